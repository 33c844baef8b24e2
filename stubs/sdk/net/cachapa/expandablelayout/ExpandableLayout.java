// Stand-in for net.cachapa ExpandableLayout (1.x listener): expands and collapses at once, no animation; collapsed is GONE,
// and the start state is the layout's own visibility.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction);
    }

    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public void expand() {
        setExpansion(VISIBLE, 1f);
    }

    public void collapse() {
        setExpansion(GONE, 0f);
    }

    private void setExpansion(int visibility, float fraction) {
        setVisibility(visibility);
        if (listener != null) {
            listener.onExpansionUpdate(fraction);
        }
    }
}
