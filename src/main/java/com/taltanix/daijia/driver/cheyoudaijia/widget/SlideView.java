/*
 * Draws a slide-to-confirm bar: a text label with a moving light band, and a bitmap slider that
 * the user drags to the right. A SafeHandler tick every SLIDE_DELAY_MS shifts the gradient shader
 * under the text. That tick is stopped while a finger is down and started again on release, reset
 * or attach. Touch events move slideOffset directly; on release a ValueAnimator either carries the
 * slider to slidableLength and calls SlideListener.onSlideComplete, or returns it to zero.
 * onMeasure recomputes slidableLength, effectiveLength and the text's left margin from the
 * measured width, replacing the XML values, so the thresholds depend on layout having run.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.SafeHandler;

/**
 * 滑动解锁
 */
public class SlideView extends View {

    public Paint textPaint;
    /**
     * slideOffset is the slider's x shift from sliderMarginLeft. downX and downY hold the last
     * ACTION_DOWN point and also decide whether the rest of that gesture is handled. currentX is
     * the last finger x after clamping.
     */
    public float slideOffset, downX, downY, currentX;
    public ValueAnimator animator;
    /**
     * Release distance beyond which the slide completes; onMeasure overwrites it with 60% of
     * slidableLength.
     */
    public int effectiveLength;
    /**
     * Release speed in px/s that also completes the slide, and the lowest speed animateSlide will
     * animate at.
     */
    public float effectiveVelocity;
    public int textSize, sliderMarginLeft, sliderMarginTop, sliderHeight;
    /**
     * Furthest distance the slider may travel, and also the point where the shimmer offset wraps
     * back to 0.
     */
    public int slidableLength;
    public Bitmap sliderBitmap;//滑动块图片
    public String text;
    public LinearGradient gradient;
    public int[] gradientColors;
    public Rect sliderRect;
    public Interpolator interpolator;
    public int textMarginLeft, textMarginTop;
    public Matrix shaderMatrix;
    public int iconResId;
    public int sliderWidth;
    public SlideListener slideListener;
    public float density;
    public int maxFlingVelocity;
    public VelocityTracker velocityTracker;

    /**
     * 文字渐变高光的平移量
     */
    public int offset;

    /**
     * One shimmer tick moves the highlight SLIDE_STEP_PX dp every SLIDE_DELAY_MS ms; at density 2
     * that is 10 px per 50 ms, or 200 px per second.
     */
    public static final int SLIDE_MESSAGE = 1;
    public static final int SLIDE_DELAY_MS = 50;
    public static final int SLIDE_STEP_PX = 5;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Caps the release velocity measured by the VelocityTracker in ACTION_UP.
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        interpolator = new AccelerateDecelerateInterpolator();

        density = getResources().getDisplayMetrics().density;

        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideView);
        text = typedArray.getString(R.styleable.SlideView_text);
        textSize = typedArray.getDimensionPixelSize(R.styleable.SlideView_textSize,
                getResources().getDimensionPixelSize(R.dimen.mask_text_size));
        textMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SlideView_textMarginLeft,
                getResources().getDimensionPixelSize(R.dimen.mask_text_margin_left));
        textMarginTop = typedArray.getDimensionPixelSize(R.styleable.SlideView_textMarginTop,
                getResources().getDimensionPixelSize(R.dimen.mask_text_margin_top));
        iconResId = typedArray.getResourceId(R.styleable.SlideView_bitmap,
                R.mipmap.ic_launcher);
        sliderMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SlideView_sliderMarginLeft,
                getResources().getDimensionPixelSize(R.dimen.slider_margin_left));
        sliderMarginTop = typedArray.getDimensionPixelSize(R.styleable.SlideView_sliderMarginTop,
                getResources().getDimensionPixelSize(R.dimen.slider_margin_top));
        sliderHeight = typedArray.getDimensionPixelSize(R.styleable.SlideView_rectHeight,
                getResources().getDimensionPixelSize(R.dimen.slider_height));
        sliderWidth = typedArray.getDimensionPixelSize(R.styleable.SlideView_rectWidth,
                getResources().getDimensionPixelSize(R.dimen.slider_width));
        // The slider is scaled to sliderWidth by sliderHeight, so sliderRect and, later,
        // slidableLength are based on the scaled size.
        sliderBitmap = loadSliderBitmap(getResources(), iconResId, sliderWidth, sliderHeight);
        //关于滑块矩形的用途目前仅用了一次,当手指按下的位置在滑块上方才会处理滑动.
        sliderRect = new Rect(sliderMarginLeft, sliderMarginTop,
                sliderMarginLeft + sliderBitmap.getWidth(),
                sliderMarginTop + sliderBitmap.getHeight());
        
        slidableLength = typedArray.getDimensionPixelSize(R.styleable.SlideView_slidableLength,
                getResources().getDimensionPixelSize(R.dimen.slidable_length));
        effectiveLength = typedArray.getDimensionPixelSize(R.styleable.SlideView_effectiveLength,
                getResources().getDimensionPixelSize(R.dimen.effective_length));
        effectiveVelocity = typedArray
                .getDimensionPixelSize(R.styleable.SlideView_effectiveVelocity,
                        getResources().getDimensionPixelSize(R.dimen.effective_velocity));

        typedArray.recycle();

        gradientColors = new int[]{Color.argb(255, 120, 120, 120),
                Color.argb(255, 120, 120, 120), Color.argb(255, 255, 255, 255)};

        // The band is 100 dp wide, grey for its first 70% and fading to white at the end. MIRROR
        // tiling repeats it across the text, so translating the shader's local matrix slides the
        // white highlight along the label.
        gradient = new LinearGradient(0, 0, 100 * density, 0, gradientColors,
                new float[]{0f, .7f, 1f},
                Shader.TileMode.MIRROR);
        offset = 0;

        textPaint = new Paint();
        shaderMatrix = new Matrix();
        textPaint.setTextSize(textSize);

        // Field initializers run before the constructor body, so handler already exists here.
        // shaderMatrix is created just above, so the first tick can use both.
        handler.sendEmptyDelayed(SLIDE_MESSAGE, SLIDE_DELAY_MS);
    }

    /**
     * Obtains a tracker lazily on the first handled event of a gesture; recycleVelocityTracker
     * releases it after the release, so the next gesture starts with fresh samples.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Each SLIDE_MESSAGE applies the current offset to the shader, redraws, advances the offset
     * and queues the next tick. The loop therefore keeps running until a removeMessage call stops
     * it.
     */
    public SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SLIDE_MESSAGE) {
                shaderMatrix.setTranslate(offset, 0);
                gradient.setLocalMatrix(shaderMatrix);
                invalidate();
                // The int cast truncates the sum: at density 1.5 each step adds 7.5 and the offset
                // grows by 7 px per tick.
                offset = (int) (offset + density * SLIDE_STEP_PX);
                if (offset > slidableLength) {
                    offset = 0;
                }
                handler.sendEmptyDelayed(SLIDE_MESSAGE, SLIDE_DELAY_MS);
            }
            return false;
        }
    });

    /**
     * Animates slideOffset from startValue to endValue at the release speed and fades the text on
     * the way; complete selects the forward run, which reports onSlideComplete.
     */
    private void animateSlide(float startValue, float endValue, float velocity,
            final boolean complete) {
        // A slow or leftward release (a negative velocity) is raised to effectiveVelocity, so the
        // animation never runs slower than that speed.
        if (velocity < effectiveVelocity) {
            velocity = effectiveVelocity;
        }
        // Duration in ms equals distance divided by speed in px/s: 300 px at 1500 px/s gives 200
        // ms.
        int duration = (int) ((1000F * Math.abs(endValue - startValue)) / velocity);
        animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideOffset = (Float) animation.getAnimatedValue();
                // Same fade as dragging: at density 2 an offset of 100 px gives alpha 105, and
                // alpha is 0 from about 169 px on.
                int textAlpha = ((int) (255 - slideOffset * 3 / density));
                if (textAlpha > 1) {
                    textPaint.setAlpha(textAlpha);
                } else {
                    textPaint.setAlpha(0);
                }
                invalidate();
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        // Only the forward run reports completion. ValueAnimator also calls onAnimationEnd after
        // cancel(), so reset() removes this listener before cancelling the run.
        if (complete) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (slideListener != null) {
                        slideListener.onSlideComplete();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
        }
        animator.start();
    }

    /**
     * 加载slider图片并缩放到指定大小
     *
     * @param width  缩放后的宽度
     * @param height 缩放后的高度
     */
    public Bitmap loadSliderBitmap(Resources resources, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outHeight = height;
        options.outWidth = width;
        // Decodes the resource and then scales it to width by height with filtering. The unscaled
        // bitmap is stored in sliderBitmap for a moment, until the constructor assigns the scaled
        // result.
        sliderBitmap = BitmapFactory.decodeResource(resources, resId, options);
        return Bitmap.createScaledBitmap(sliderBitmap, width, height, true);
    }

    /**
     * Puts the slider back at the start, restores full text opacity and restarts the shimmer at
     * once. After a completed slide, the slider stays at slidableLength and the shimmer stays
     * stopped until this is called.
     */
    public void reset() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        slideOffset = 0f;
        textPaint.setAlpha(255);
        // Removing any queued tick first keeps a single tick loop running, rather than two
        // advancing the offset at once.
        handler.removeMessage(SLIDE_MESSAGE);
        handler.sendEmpty(SLIDE_MESSAGE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeMessage(SLIDE_MESSAGE);
        handler.sendEmptyDelayed(SLIDE_MESSAGE, SLIDE_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick loop before detaching, so it does not keep invalidating a view that is
        // off screen.
        handler.removeMessage(SLIDE_MESSAGE);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setShader(gradient);
        canvas.drawText(text, textMarginLeft, textMarginTop, textPaint);
        // The slider is drawn at its margin plus the current drag or animation offset.
        canvas.drawBitmap(sliderBitmap, sliderMarginLeft + slideOffset, sliderMarginTop, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With a measured width of 1000 and a 120 px slider, slidableLength becomes 880 and
        // effectiveLength becomes 528.
        slidableLength = measureWidth - sliderBitmap.getWidth();
        effectiveLength = (int) (slidableLength * 0.6);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text);
        // Centres the label horizontally, replacing the textMarginLeft read from XML.
        textMarginLeft = (int) ((measureWidth - textWidth) * .5);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_DOWN is always processed. Later events are handled only if that down point lay
        // inside sliderRect; otherwise they go to the default View handling, and on UP or CANCEL
        // the shimmer stopped at DOWN is restarted.
        if ((event.getAction() != MotionEvent.ACTION_DOWN) && !sliderRect.contains((int) downX, (int) downY)) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.sendEmptyDelayed(SLIDE_MESSAGE, SLIDE_DELAY_MS);
            }
            return super.onTouchEvent(event);
        }

        trackVelocity(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                currentX = downX;
                handler.removeMessage(SLIDE_MESSAGE);
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                // Only rightward movement moves the slider, and the text fades by the same formula
                // used in animateSlide.
                if (currentX > downX) {
                    int textAlpha = ((int) (255 - (currentX - downX) * 3 / density));
                    if (textAlpha > 1) {
                        textPaint.setAlpha(textAlpha);
                    } else {
                        textPaint.setAlpha(0);
                    }
                    // Clamps at the track end, so both the drawn offset and the release distance
                    // stop at slidableLength.
                    if (currentX - downX > slidableLength) {
                        currentX = downX + slidableLength;
                        slideOffset = slidableLength;
                    } else {
                        slideOffset = (int) (currentX - downX);
                    }
                } else {
                    // Movement left of the down point pins the slider at the start.
                    currentX = downX;
                    slideOffset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is given in px/s because of the 1000 unit, and is capped at
                // maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getXVelocity();
                // Dragging past effectiveLength or flinging faster than effectiveVelocity
                // completes the slide. With values 880 and 528, a release at 600 px runs on to 880
                // and reports completion; a slow release at 300 px springs back to 0.
                if (currentX - downX > effectiveLength || velocity > effectiveVelocity) {
                    animateSlide(currentX - downX, slidableLength, velocity, true);
                } else {
                    animateSlide(currentX - downX, 0, velocity, false);
                    // The shimmer restarts only on the spring-back path; after completion it waits
                    // for reset.
                    handler.sendEmptyDelayed(SLIDE_MESSAGE, SLIDE_DELAY_MS);
                }
                recycleVelocityTracker();
                break;
        }
        // The view is clickable, so the default handling consumes the gesture.
        return super.onTouchEvent(event);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * Neither redraws nor re-measures; the centred text margin is recomputed only in onMeasure.
     */
    public void setText(String text) {
        this.text = text;
    }

    public interface SlideListener {
        void onSlideComplete();
    }
}
