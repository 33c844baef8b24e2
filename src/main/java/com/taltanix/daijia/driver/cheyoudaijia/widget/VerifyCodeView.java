/*
 * Draws a row of codeLength square boxes and fills them with characters typed on the soft keyboard
 * or set through setCode. Touching the view focuses it and opens the keyboard. onKeyDown appends
 * or deletes characters in the code buffer; once the buffer is full it hides the keyboard and
 * passes the string to the StringCallback. onDraw outlines the box at the next input index and,
 * with showCursor, blinks a bar there by scheduling redraws while the view is attached and
 * visible. Box size and layout come from font metrics computed once in the constructor.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.KeyboardUtils;
import app.util.StringUtils2;

import app.driver.ui.StringCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 验证码输入框
 */
public class VerifyCodeView extends View {

    /**
     * Width in px of the cursor bar drawn in the active box.
     */
    public static final float INNER_PADDING = 4F;

    public float textSize;
    public float itemSpacing;
    public int codeLength;
    public int borderColor;
    public float borderWidth;
    public int textColor;
    public int fillColor;
    public float cornerRadius;
    public int focusedBorderColor;
    public boolean showCursor;
    /**
     * "text", "phone" or "number"; it picks the keyboard type, and only "text" accepts letter
     * keys. A blank value becomes "text".
     */
    public String inputType;

    public float textHeight;
    public float digitWidth;
    public float textAscent;
    /**
     * Side length of every square box, derived from the font metrics.
     */
    public float boxSize;

    public StringBuilder code;
    public Paint paint;
    public RectF boxRect;

    /**
     * Flips each time the active box is drawn with showCursor set, so the cursor shows on every
     * other redraw.
     */
    public boolean cursorHidden;

    /**
     * True while the view is detached or not VISIBLE, which stops onDraw from scheduling blink
     * redraws.
     */
    public boolean hidden;

    public long lastBlinkTime;

    public StringCallback codeListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusableInTouchMode(true);

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeView, defStyleAttr, 0);

        textSize =
                typedArray.getDimension(R.styleable.VerifyCodeView_codeTextSize, 14F);
        itemSpacing =
                typedArray.getDimension(R.styleable.VerifyCodeView_codeItemSpacing, 2F);
        float innerMargin =
                typedArray.getDimension(R.styleable.VerifyCodeView_codeInnerMargin, 0F);
        codeLength = typedArray.getInteger(R.styleable.VerifyCodeView_codeLength, 1);
        borderColor =
                typedArray.getColor(R.styleable.VerifyCodeView_codeBorderColor, Color.BLACK);
        borderWidth =
                typedArray.getDimension(R.styleable.VerifyCodeView_codeBorderWidth, 2F);
        textColor = typedArray.getColor(R.styleable.VerifyCodeView_codeTextColor, Color.BLACK);
        fillColor = typedArray.getColor(R.styleable.VerifyCodeView_codeItemFillColor, Color.WHITE);
        cornerRadius = typedArray.getDimension(R.styleable.VerifyCodeView_codeCornerRadius, 0F);
        focusedBorderColor = typedArray.getColor(R.styleable.VerifyCodeView_codeFocusedBorderColor,
                Color.BLACK);
        showCursor =
                typedArray.getBoolean(R.styleable.VerifyCodeView_codeShowCursor, false);
        inputType = typedArray.getString(R.styleable.VerifyCodeView_codeInputType);

        typedArray.recycle();

        if (StringUtils2.isBlank(inputType)) {
            inputType = "text";
        }

        Paint fontPaint = new Paint();
        fontPaint.setTextSize(textSize);
        fontPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = fontPaint.getFontMetrics();
        textHeight = fontMetrics.bottom - fontMetrics.top;
        digitWidth = fontPaint.measureText("0");
        textAscent = Math.abs(fontMetrics.top);
        // Example: textHeight 40, digitWidth 22, innerMargin 10 and borderWidth 2 give a box of 52
        // px.
        boxSize = innerMargin + Math.max(textHeight, digitWidth) + borderWidth;

        code = new StringBuilder(codeLength);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxRect = new RectF();
    }

    public String getCode() {
        return code.toString();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        hidden = false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Values other than the three names leave outAttrs.inputType as passed in.
        if (this.inputType.equals("text")) {
            outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        } else if (this.inputType.equals("phone")) {
            outAttrs.inputType = InputType.TYPE_CLASS_PHONE;
        } else if (this.inputType.equals("number")) {
            outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        }
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hidden = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        int codeLen = code.length();
        // A stroke is centred on its path, so insetting by half the border width keeps the border
        // inside the box.
        float offset = borderWidth / 2F;
        float cursorExpand = boxSize / 4F;
        // Centres a bar INNER_PADDING wide: for a 52 px box it runs from x 24 to 28 and, with
        // cursorExpand 13, from y 13 to 39.
        float cursorOffset = boxSize - INNER_PADDING;
        cursorOffset /= 2F;
        for (int index = 0; index < codeLength; index++) {
            float startX = index * (boxSize + itemSpacing);
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(
                    startX + borderWidth,
                    borderWidth,
                    startX + boxSize - borderWidth,
                    boxSize - borderWidth,
                    paint);
            // The box at index codeLen is the first empty one; when the code is full, no box gets
            // the focused colour.
            int borderColor =
                    (index == codeLen) ? focusedBorderColor : this.borderColor;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            boxRect.set(startX + offset, offset, startX + boxSize - offset, boxSize - offset);
            canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, paint);
            if (showCursor && index == codeLen) {
                if (!cursorHidden) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(
                            startX + cursorOffset,
                            cursorExpand,
                            startX + boxSize - cursorOffset,
                            boxSize - cursorExpand,
                            paint);
                }
                cursorHidden = !cursorHidden;
            }
        }
        if (code.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            // Puts the baseline so that the font's top-to-bottom height sits vertically centred in
            // the box.
            float baseY = textAscent + (boxSize - textHeight) / 2F;
            // Centres a glyph as wide as "0" horizontally in its box.
            float offsetX = (boxSize - digitWidth) / 2F;
            char[] textChars = code.toString().toCharArray();
            for (int index = 0; index < textChars.length; index++) {
                canvas.drawText(
                        textChars,
                        index,
                        1,
                        index * (boxSize + itemSpacing) + offsetX,
                        baseY,
                        paint
                );
            }
        }
        if (code.length() < codeLength) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // Schedules a redraw 800 ms ahead at most once per 800 ms, and only while the code is
            // incomplete, visible and showing a cursor.
            if (!hidden && showCursor && uptimeMillis - lastBlinkTime >= 800) {
                lastBlinkTime = uptimeMillis;
                this.postInvalidateDelayed(800);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && code.length() > 0) {
            code.deleteCharAt(code.length() - 1);
            invalidate();
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9
                && code.length() < codeLength) {
            // append(int) adds the decimal digit: KEYCODE_7 minus KEYCODE_0 is 7, giving "7".
            code.append(keyCode - KeyEvent.KEYCODE_0);
            invalidate();
        } else if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z && this.inputType.equals("text") && code.length() < codeLength) {
            code.append(KeyboardUtils.keyCodeToLetter(keyCode));
            invalidate();
        }
        // Checked after every key, so each key press while the buffer is full hides the keyboard
        // and calls the listener again.
        if (code.length() >= codeLength) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            if (codeListener != null) {
                codeListener.onResult(code.toString());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Boxes plus the gaps between them: 4 boxes of 52 with spacing 8 measure 208 + 24 = 232
        // px.
        int measureWidth = (int) (boxSize * codeLength + itemSpacing * codeLength - itemSpacing);
        int measureHeight = (int) boxSize;
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event, not only ACTION_DOWN, requests focus and asks for the soft keyboard.
        requestFocus();
        KeyboardUtils.showSoftInput(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE counts as hidden for cursor blinking.
        hidden = visibility != VISIBLE;
    }

    public void setCode(String code) {
        // A null or empty string leaves the current code unchanged.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // A full-length string is cut to codeLength ("123456" becomes "1234" when codeLength is
        // 4). The keyboard is hidden and the listener is called before the buffer is updated.
        if (code.length() >= codeLength) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            code = code.substring(0, codeLength);
            if (codeListener != null) {
                codeListener.onResult(code);
            }
        }
        // Replaces rather than appends; a shorter string fills only the leading boxes and does not
        // call the listener.
        if (this.code.length() > 0) {
            this.code.delete(0, this.code.length());
        }
        this.code.append(code);
        invalidate();
    }

    public void setOnCodeListener(StringCallback stringCallback) {
        this.codeListener = stringCallback;
    }
}
