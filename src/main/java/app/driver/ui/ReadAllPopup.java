/*
 * Popup with one read-all action, placed just under an anchor view with its right edge lined up to
 * the anchor's right edge. The constructor measures the content once to learn its natural width.
 * show swaps an ImageView anchor to a close icon and dismiss swaps it back. A click goes to the
 * listener and then dismisses; with no listener set it is ignored and the popup stays open.
 */
package app.driver.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

/**
 * 全部已读弹出框
 */

public class ReadAllPopup extends PopupWindow implements View.OnClickListener {

    public Context context;
    public View anchorView;
    /**
     * With NO_GRAVITY the x and y passed to showAtLocation are window coordinates from the
     * top-left.
     */
    public int gravity = Gravity.NO_GRAVITY;

    public int contentWidth;

    public OnReadAllClickListener listener;

    public ReadAllPopup(Context context) {

        this.context = context;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(new ColorDrawable());

        View view = View.inflate(context,R.layout.read_all_popup, null);
        setContentView(view);
        //测量内容宽度
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measured with UNSPECIFIED specs, so this is the content's natural width.
        contentWidth = view.getMeasuredWidth();

        TextView readAll = view.findViewById(R.id.read_all);
        readAll.setOnClickListener(this);

    }

    public void show(View anchorView) {

        this.anchorView = anchorView;

        if (anchorView instanceof ImageView) {
            ((ImageView) anchorView).setImageResource(R.mipmap.close);
        }

        int[] anchorLoc = new int[2];
        anchorView.getLocationInWindow(anchorLoc);

        int offX = anchorView.getPaddingLeft();
        int offX1 = anchorView.getPaddingRight();
        int w = anchorView.getWidth();

        // Example: anchor at x=900, width 60, content 200 wide gives x=760; y is the anchor's
        // bottom edge.
        showAtLocation(anchorView, gravity, (anchorLoc[0] + anchorView.getWidth()) - contentWidth, anchorLoc[1] + anchorView.getHeight());
    }

    @Override
    public void dismiss() {
        // PopupWindow also calls dismiss on outside touches, so the icon is restored on that path
        // too; before any show the anchor is null and the check is false.
        if (anchorView instanceof ImageView) {
            ((ImageView) anchorView).setImageResource(R.mipmap.icon_more);

        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        listener.onClick2(v);
        dismiss();
    }

    public void setOnClickListener(OnReadAllClickListener listener) {
        this.listener = listener;
    }

    public interface OnReadAllClickListener {
        void onClick2(View v);
    }
}
