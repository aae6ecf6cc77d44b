/*
 * Draws a two-state switch that reports taps without changing its own state. performClick asks the
 * listener for the opposite of the current state, and only setOpened (or toggleSwitch2, which
 * calls it) changes opened and redraws. onMeasure asks for 50×30 dp unless the parent's spec says
 * otherwise. onDraw fills the padded area with a pill in openColor or offColor and puts a white
 * thumb at the right end when opened and at the left end otherwise.
 */
package com.jalrolin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.jalrolin.consignor.R;

/**
 * On/off switch drawn as a rounded track with a white thumb. A tap does not change the state by
 * itself: it calls the listener's toggleToOn/toggleToOff, which confirms with toggleSwitch2.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private int openColor;
    private int offColor;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both colours are read once here; setOpenColor can later replace the open colour, while
        // the off colour keeps the loaded value.
        openColor = ContextCompat.getColor(context, R.color.utils_green_6);
        offColor = ContextCompat.getColor(context, R.color.utils_view_switch_off);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /** Whether taps are taken at all. */
    public void setEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setOpenColor(int openColor) {
        this.openColor = openColor;
        invalidate();
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public boolean isOpened() {
        return opened;
    }

    /** Sets the state chosen by the listener after a tap. */
    public void toggleSwitch2(boolean opened) {
        setOpened(opened);
    }

    @Override
    public boolean performClick() {
        // The super call keeps the platform click handling, such as any set OnClickListener.
        // Returning true marks the click as handled even without a listener, in which case the
        // state does not change.
        super.performClick();
        if (listener != null) {
            if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wanted size unless the spec limits it: at density 2 the 50 dp
        // become 100 px, cut to 80 under AT_MOST 80 and replaced outright by an EXACTLY size.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? openColor : offColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Worked at 100×60 px with no padding: radius 30, gap max(2, 4.2) = 4.2, thumb radius
        // 25.8, centre x 70 when opened and 30 when off, so the thumb sits 4.2 px inside the track
        // at either end.
        float gap = Math.max(2f, h * 0.07f);
        float thumbRadius = radius - gap;
        float cx = opened ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }
}
