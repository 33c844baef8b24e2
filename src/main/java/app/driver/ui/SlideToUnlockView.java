package app.driver.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.AppUtil;

/**
 * Slide-to-unlock control: a SeekBar with a custom thumb over a background, with a label that
 * fades as the thumb moves. Dragging to full progress fires onUnlock.
 */
public class SlideToUnlockView extends RelativeLayout {

    public TextView label;
    public SeekBar seekBar;
    public View sliderBackground;

    public int thumbWidth;
    public OnUnlockListener unlockListener;

    public Drawable backgroundDrawable;

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public SlideToUnlockView(Context context) {
        super(context);
        init(context, null);
    }

    public SlideToUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SlideToUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Initiate this view
     * @param context context of the view
     * @param attrs attributes of the view
     */

    private void init(Context context, AttributeSet attrs) {

        // In the layout editor nothing is inflated and every field stays null. onMeasure returns
        // early there for the same reason.
        if (isInEditMode()) return;

        // Inflate slider layout
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.slidetounlock_lt, this, true);


        label = (TextView) findViewById(R.id.slider_label);
        seekBar = (SeekBar) findViewById(R.id.slider_seekbar);
        sliderBackground = findViewById(R.id.slider_bg);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView);

        // Attributes are read by position in R.styleable.SlideToUnlockView: 0 is the background, 1
        // the label text and 2 the thumb. These positions must follow that styleable's order.
        String labelText = styledAttrs.getString(1);
        Drawable sliderThumb = styledAttrs.getDrawable(2);

        if (sliderThumb==null) {
            sliderThumb = AppUtil.getDrawable(R.mipmap.slidetounlock_thumb);
        }

        backgroundDrawable = styledAttrs.getDrawable(0);

        // All values are read before recycling, and the TypedArray must not be touched after this.
        styledAttrs.recycle();

        // get sliderThumb width before using it the first time
        thumbWidth = sliderThumb.getIntrinsicWidth();


        if (backgroundDrawable != null) {
            sliderBackground.setBackgroundDrawable(backgroundDrawable);
        }

        if (labelText != null) {
            label.setText(labelText);
        }

        // Left padding equal to the thumb width keeps the label text clear of the thumb when it is
        // at rest.
        label.setPadding(thumbWidth, 0, 0, 0);

        // Remember thumb offset
        int thumboffset = seekBar.getThumbOffset();

        // apply slider thumb to SeekBar
        seekBar.setThumb(sliderThumb);
        // setThumb resets the SeekBar's thumb offset to fit the new drawable, so the offset saved
        // before the call is put back.
        seekBar.setThumbOffset(thumboffset);

        seekBar.setOnTouchListener(new OnTouchListener() {
            private boolean startedOnThumb;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A down touch past the first thumbWidth pixels is consumed here, together
                        // with its moves and up. So the SeekBar only tracks gestures that begin
                        // over the resting thumb, and tapping the track cannot jump the progress.
                        startedOnThumb = event.getX() > thumbWidth;
                        return startedOnThumb;

                    case MotionEvent.ACTION_MOVE:
                        return startedOnThumb;

                    case MotionEvent.ACTION_UP:
                        return startedOnThumb;
                }
                // Other actions, such as cancel, always reach the SeekBar.
                return false;
            }
        });
        // Add OnSeekBarChangeListener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Unlock fires only at progress 100. Any earlier release animates back to 0 over
                // the platform's short animation time.
                if (seekBar.getProgress() < 100) {
                    // If the thumb is released too early then we set the progress to zero again
                    ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", 0);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                    anim.start();
                } else {
                    // Otherwise we notify the listener about the unlock step
                    if (unlockListener != null) unlockListener.onUnlock();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // When the progress changes, we hide the label step by step
                label.setAlpha(1.0F - progress * 0.02F);
            }
        });

    }

    /**
     * Reset the SeekBar progress, so it can be used again
     */

    public void reset() {
        // The jump back to 0 is not animated. onProgressChanged still runs, so the label returns
        // to full alpha.
        seekBar.setProgress(0);
    }

    /**
     * Called upon measure, sets the background height from the SeekBar height when this view wraps its content
     */

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isInEditMode()) return;

        // This only applies when the view wraps its content. It uses the SeekBar height from the
        // previous layout pass, which is 0 before the first one, and the new background height
        // takes effect on the next layout.
        if (this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {

            android.view.ViewGroup.LayoutParams lp = sliderBackground.getLayoutParams();
            // Height of the view is determined by height of seekBar layout + 3dp margin
            lp.height = seekBar.getHeight()+dpToPx(3);
        }
    }

    /**
     * Set the listener to get notified upon unlock event.
     * @param l
     */

    public void setOnUnlockListener(OnUnlockListener l) {
        this.unlockListener = l;
    }

    /**
     * Interface declaration for unlock listener. Called when the seekbar has been dragged 100%
     */
    public static interface OnUnlockListener {
        void onUnlock();
    }
}
