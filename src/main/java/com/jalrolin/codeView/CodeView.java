/*
 * Keeps the typed characters in a StringBuilder that input and delete change one at a time, and
 * draws them in a bordered row of equal cells. Every change goes through changed, which requests a
 * redraw and reports the new value. Input also reports the whole code when the last cell fills.
 * onMeasure asks for 48dp per cell and 48dp of height. onDraw splits the width inside the padding
 * evenly among length cells and centres a dot or the character in each filled one.
 */
package com.jalrolin.codeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.jalrolin.consignor.R;

/**
 * Row of `length` boxes for a numeric code typed on a KeyboardView. Shows a dot per digit when
 * the show type is 2 (password), the digits otherwise. Calls Listener.onValueChanged on every
 * change and Listener.onComplete once all boxes are filled.
 */
public class CodeView extends View {

    /** show type that hides the digits behind dots */
    private static final int SHOW_TYPE_PASSWORD = 2;

    public interface Listener {
        void onComplete(String content);

        void onValueChanged(String value);
    }

    private final StringBuilder code = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int length = 6;
    private int showType = SHOW_TYPE_PASSWORD;
    private Listener listener;

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1f, density));
        borderPaint.setColor(ContextCompat.getColor(context, R.color.utils_white_c));
        contentPaint.setColor(ContextCompat.getColor(context, R.color.utils_view_text_dark));
        contentPaint.setTextAlign(Paint.Align.CENTER);
        contentPaint.setTextSize(22 * density);
    }

    public void setShowType(int showType) {
        this.showType = showType;
        invalidate();
    }

    public void setLength(int length) {
        this.length = length;
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Appends a digit (ignored when all boxes are full). */
    public void input(String digit) {
        // A full code drops further input, so onComplete fires only on the step that reaches
        // length; with length 6 the sixth digit fires it and a seventh is ignored.
        if (code.length() >= length) {
            return;
        }
        // Only the first character is kept; KeyboardView never sends its empty corner key because
        // that cell has no click listener.
        code.append(digit.charAt(0));
        changed();
        // changed runs first, so the listener gets onValueChanged with the full value before
        // onComplete.
        if (code.length() == length && listener != null) {
            listener.onComplete(code.toString());
        }
    }

    /** Removes the last digit. */
    public void delete() {
        if (code.length() == 0) {
            return;
        }
        code.deleteCharAt(code.length() - 1);
        changed();
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onValueChanged(code.toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 with length 6 this asks for 6*48*2 = 576 px by 96 px, and resolveSize lets
        // the parent's spec limit or override it.
        int w = resolveSize((int) (length * 48 * density), widthMeasureSpec);
        int h = resolveSize((int) (48 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps the outer border
        // inside the view.
        float half = borderPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        if (right <= left || bottom <= top) {
            return;
        }
        // With a 576 px view, a 2 px stroke and no padding, left is 1 and right is 575, so each
        // cell is 574/6 ≈ 95.7 px.
        float cell = (right - left) / length;
        rect.set(left, top, right, bottom);
        canvas.drawRect(rect, borderPaint);
        for (int i = 1; i < length; i++) {
            float x = left + cell * i;
            canvas.drawLine(x, top, x, bottom, borderPaint);
        }
        float cy = (top + bottom) / 2;
        for (int i = 0; i < code.length(); i++) {
            float cx = left + cell * i + cell / 2;
            if (showType == SHOW_TYPE_PASSWORD) {
                // The dot radius is an eighth of the smaller of the cell width and the inner
                // height, so dots stay inside square or flat cells.
                canvas.drawCircle(cx, cy, Math.min(cell, bottom - top) / 8, contentPaint);
            } else {
                Paint.FontMetrics fm = contentPaint.getFontMetrics();
                // Moving the baseline by half of ascent plus descent centres the glyph vertically
                // on cy.
                canvas.drawText(String.valueOf(code.charAt(i)), cx, cy - (fm.ascent + fm.descent) / 2, contentPaint);
            }
        }
    }
}
