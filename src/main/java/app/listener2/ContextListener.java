package app.listener2;

import android.content.Context;

import i.j0_2;

import z5.c_2;

@Deprecated
public interface ContextListener {
    /**
     * Callback given a Context and an event; implementations may ignore it.
     */
    void onContextEvent(@j0_2 Context context, @j0_2 c_2 e);
}
