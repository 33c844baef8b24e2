package app.listener2;

import android.content.Context;

import i.j0_2;

import z5.b_2;
import z5.i_2;

/**
 * No-op default, so subclasses override only the callbacks they need.
 */
public abstract class ExtendedListenerBase implements ExtendedListener {
    @Override
    public void onExtendedEvent(@j0_2 Context context, @j0_2 b_2 imageLoader, @j0_2 i_2 e) {}
}
