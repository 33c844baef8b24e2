/*
 * Dropdown popup with a radio group of date ranges that opens below an anchor view and reports the
 * chosen option. The constructor inflates the given layout, preselects today or yesterday,
 * measures the content without limits, and finds how far the arrow's centre sits from the right
 * edge. showAtAnchor uses those sizes to set the popup's position. Any change of selection
 * notifies the listener and closes the popup.
 */
package app.settle;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class TransactionFilterPopup extends PopupWindow implements RadioGroup.OnCheckedChangeListener {

    public Context context;
    public int contentWidth;
    public int contentHeight;
    /**
     * Passed to showAtLocation; with NO_GRAVITY the x and y given there count from the window's
     * top-left corner.
     */
    public int gravity = Gravity.NO_GRAVITY;
    public int arrowOffset = 0;

    public OnFilterSelectedListener filterListener;
    public View anchorView;

    public TransactionFilterPopup(Context context, int contentViewId, String whichbtn) {
        super();
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches dismiss the popup on platform versions that
        // require one.
        setBackgroundDrawable(new ColorDrawable());
        View contentView = View.inflate(context, contentViewId, null);
        setContentView(contentView);

        // The inflated layout must contain each of these ids, or a null lookup fails further down.
        RadioGroup liushuiRadiogroup = (RadioGroup) contentView.findViewById(R.id.liushui_radio);
        RadioButton radioToday = (RadioButton) contentView.findViewById(R.id.radio_today);
        RadioButton radioYesterday = (RadioButton) contentView.findViewById(R.id.radio_yesterday);
        RadioButton radioLastMonth = (RadioButton) contentView.findViewById(R.id.radio_last_month);
        RadioButton radioThisMonth = (RadioButton) contentView.findViewById(R.id.radio_this_month);

        // whichbtn must not be null; a value other than these two leaves the layout's default
        // check unchanged.
        if (whichbtn.equals("today")) {
            radioToday.setChecked(true);
        } else if (whichbtn.equals("yesterday")) {
            radioYesterday.setChecked(true);
        }

        // Registered only after preselecting, so the initial check neither notifies the listener
        // nor dismisses the popup.
        liushuiRadiogroup.setOnCheckedChangeListener(this);

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        contentWidth = contentView.getMeasuredWidth();
        contentHeight = contentView.getMeasuredHeight();

        // Setup the jiantou
        View jiantou = contentView.findViewById(R.id.popup_jiantou);
        jiantou.measure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) jiantou.getLayoutParams();
        // Arrow's right margin plus half its width; a margin of 12 and a width of 16 give 20.
        arrowOffset = marginLayoutParams.rightMargin + jiantou.getMeasuredWidth() / 2;
    }

    public void showAtAnchor(View anchor) {
        anchorView = anchor;
        int arr[] = new int[2];
        anchor.getLocationInWindow(arr);
        int pLeft = anchor.getPaddingLeft();
        int pRight = anchor.getPaddingRight();
        int anchorWidth = anchor.getWidth() - pLeft - pRight;

        // The popup's right edge lands arrowOffset past the centre of the anchor's content,
        // putting the arrow under that centre. With anchor x 100, width 200, padding 10 per side,
        // contentWidth 300 and arrowOffset 20, x is 100+20+90-300+10 = -80.
        showAtLocation(anchor, gravity, arr[0] + arrowOffset + (anchorWidth / 2) - contentWidth
                +anchor.getPaddingLeft(), arr[1] + anchor.getHeight());
    }

    @Override
    public void dismiss() {
        // Dismiss the popup window.
        super.dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The listener may be unset; the popup closes on every change either way.
        if (filterListener != null) {
            filterListener.onFilterChanged(group, checkedId);
        }
        dismiss();
    }

    /**
     * Stores a single listener, replacing any earlier one.
     */
    public void setOnClickListener(OnFilterSelectedListener listener) {
        filterListener = listener;
    }

    public interface OnFilterSelectedListener {
        void onFilterChanged(RadioGroup group, int checkedId);
    }
}
