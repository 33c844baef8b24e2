/*
 * An abstract no-op implementation of the extended callback; subclasses override it to act on the
 * Glide instance or the Registry.
 */
package app.listener2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class ExtendedListenerBase implements ExtendedListener {
    @Override
    public void onExtendedEvent(@NonNull Context context, @NonNull Glide imageLoader, @NonNull Registry e) {}
}
