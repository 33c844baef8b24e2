package app.listener2;

import android.content.Context;

import i.j0_2;

import z5.b_2;
import z5.i_2;

@Deprecated
public interface ExtendedListener {
    /**
     * Delivers the context, the loader and the event in one call.
     */
    void onExtendedEvent(@j0_2 Context context, @j0_2 b_2 imageLoader, @j0_2 i_2 e);
}
