/*
 * A deprecated callback that receives a Context, the Glide instance and its component Registry as
 * one event.
 */
package app.listener2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface ExtendedListener {
    void onExtendedEvent(@NonNull Context context, @NonNull Glide imageLoader, @NonNull Registry e);
}
