/*
 * Shows a dropdown of radio choices just below an anchor view, placed so that its arrow points at
 * the center of the anchor's content. The constructor inflates and measures the content once and
 * caches its size and the arrow's offset. showAtAnchor uses those cached values to place the
 * window. Picking any option reports it to the registered listener and closes the popup.
 */
package app.driver.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class FlowPopupWindow extends PopupWindow implements RadioGroup.OnCheckedChangeListener {
    public Context context;
    public int contentWidth;
    public int contentHeight;
    /**
     * With no gravity bits, showAtLocation takes x and y as offsets from the window's top-left
     * corner.
     */
    public int gravity = 0;
    public int arrowOffset = 0;
    public FlowPopupWindow.OnFlowCheckedListener flowListener;
    public View anchorView;


    public FlowPopupWindow(Context context) {
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Setting a non-null background lets touches outside the popup and the back key dismiss
        // it.
        this.setBackgroundDrawable(new ColorDrawable());

        View view = View.inflate(context, R.layout.accepted_popup, null);
        this.setContentView(view);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.liushui_radio);

        radioGroup.setOnCheckedChangeListener(this);

        // The window has not been laid out yet, so the content is measured with unconstrained
        // specs to get its natural size for positioning.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(widthSpec, heightSpec);
        contentWidth = view.getMeasuredWidth();
        contentHeight = view.getMeasuredHeight();

        View jianTou = view.findViewById(R.id.popup_jiantou);
        jianTou.measure(widthSpec, heightSpec);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) jianTou.getLayoutParams();

        // Offset of the arrow's center, counted from the right edge because rightMargin is used.
        // For example, a 12 px margin plus half of a 16 px arrow gives 20.
        arrowOffset = layoutParams.rightMargin;
        arrowOffset += jianTou.getMeasuredWidth() / 2;
    }


    public void showAtAnchor(View anchor) {
        anchorView = anchor;

        int xy[] = new int[2];
        anchorView.getLocationInWindow(xy);

        int paddingStart = anchorView.getPaddingLeft();
        int paddingEnd = anchorView.getPaddingRight();
        int width = anchorView.getWidth() - paddingStart - paddingEnd;

        // Puts the popup's right edge arrowOffset past the center of the anchor's content.
        // Example: anchor at x 100 with padding 10 and 10 and width 220 has its center at 210;
        // with arrowOffset 20 and contentWidth 150, xPos = 100 + 100 + 20 - 150 + 10 = 80, and the
        // arrow lands at 80 + 150 - 20 = 210.
        int xPos = xy[0] + width / 2 + arrowOffset - contentWidth + paddingStart;

        showAtLocation(anchor, gravity, xPos, xy[1] + anchor.getHeight());
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (flowListener != null) {
            flowListener.onChecked(group, checkedId);
        }
        // Dismisses after forwarding, so every selection closes the popup, even when no listener
        // is set.
        dismiss();
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnClickListener(FlowPopupWindow.OnFlowCheckedListener listener) {
        flowListener = listener;
    }

    public interface OnFlowCheckedListener {
        void onChecked(RadioGroup group, int checkedId);
    }

}
