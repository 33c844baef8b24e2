/*
 * A deprecated callback that receives an Android Context and a Glide builder as one event.
 */
package app.listener2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface ContextListener {
    void onContextEvent(@NonNull Context context, @NonNull GlideBuilder e);
}
