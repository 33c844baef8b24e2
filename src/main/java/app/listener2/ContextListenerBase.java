/*
 * A base class giving empty defaults for both the context and extended callbacks, so subclasses
 * override only what they need.
 */
package app.listener2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class ContextListenerBase extends ExtendedListenerBase implements ContextListener {
    /**
     * Always reports enabled unless a subclass overrides it.
     */
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onContextEvent(@NonNull Context context, @NonNull GlideBuilder e) {}
}
