package app.listener2;

import android.content.Context;

import i.j0_2;

import z5.c_2;

/**
 * Adapter with no-op callbacks; isEnabled always reports true unless overridden.
 */
public abstract class ContextListenerBase extends ExtendedListenerBase implements ContextListener {
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onContextEvent(@j0_2 Context context, @j0_2 c_2 e) {}
}
