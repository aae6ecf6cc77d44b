package com.jalrolin.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Weight progress bar (loaded / total) drawn inside an EMPTY RelativeLayout given by the layout.
 * The first time a RelativeLayout is bound, this class adds its own children to it: a grey
 * rounded track holding a blue fill (sized by layout weights to done/total) and a percent label
 * on the right. Later binds of the same RelativeLayout (e.g. a recycled list row) only update them.
 * Null, empty, non-numeric or zero values show 0%; values above the total show 100%.
 */
public class ProcessBarUtils {

    private static final String TAG_TRACK = "utils_process_track";
    private static final String TAG_FILL = "utils_process_fill";
    private static final String TAG_REST = "utils_process_rest";
    private static final String TAG_LABEL = "utils_process_label";

    private static final int COLOR_TRACK = Color.parseColor("#E5E5E5");
    private static final int COLOR_FILL = Color.parseColor("#2F7CF6");
    private static final int COLOR_LABEL = Color.parseColor("#666666");

    private RelativeLayout relativeLayout;

    /** For adapters: one instance serves every row through {@link #bindView}. */
    public ProcessBarUtils() {
    }

    /** For a single bar: builds it in the layout at once; update it with {@link #setProcess}. */
    public ProcessBarUtils(RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
        ensureViews(relativeLayout);
    }

    /**
     * Binds the bar of one list row.
     *
     * @param total   total weight
     * @param already weight loaded so far
     */
    public void bindView(RelativeLayout relativeLayout, String total, String already) {
        update(relativeLayout, total, already);
    }

    /**
     * Updates the bar given to the constructor.
     */
    public void setProcess(String total, String done) {
        update(relativeLayout, total, done);
    }

    private static void update(RelativeLayout layout, String total, String done) {
        ensureViews(layout);
        float ratio = ratio(total, done);
        View fill = layout.findViewWithTag(TAG_FILL);
        View rest = layout.findViewWithTag(TAG_REST);
        TextView label = (TextView) layout.findViewWithTag(TAG_LABEL);
        setWeight(fill, ratio);
        setWeight(rest, 1f - ratio);
        label.setText(String.format(Locale.US, "%d%%", (int) Math.floor(ratio * 100f + 0.0001f)));
    }

    private static void setWeight(View view, float weight) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.weight = weight;
        view.setLayoutParams(lp);
    }

    /** done / total clamped to [0, 1]; 0 for missing, invalid or non-positive values. */
    private static float ratio(String total, String done) {
        double t = parse(total);
        double d = parse(done);
        if (t <= 0 || d <= 0) {
            return 0f;
        }
        double r = d / t;
        if (r > 1) {
            r = 1;
        }
        return (float) r;
    }

    private static double parse(String value) {
        if (value == null || value.trim().length() == 0) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds the track, fill and label to the layout unless they are already there. */
    private static void ensureViews(RelativeLayout layout) {
        if (layout.findViewWithTag(TAG_TRACK) != null) {
            return;
        }
        Context context = layout.getContext();
        int barHeight = UiUtil.dp2px(context, 8);
        float radius = barHeight / 2f;

        TextView label = new TextView(context);
        label.setTag(TAG_LABEL);
        label.setId(View.generateViewId());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTextColor(COLOR_LABEL);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        label.setMinWidth(UiUtil.dp2px(context, 40));
        label.setText("0%");
        RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        labelLp.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(label, labelLp);

        LinearLayout track = new LinearLayout(context);
        track.setTag(TAG_TRACK);
        track.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable trackBg = new GradientDrawable();
        trackBg.setColor(COLOR_TRACK);
        trackBg.setCornerRadius(radius);
        track.setBackground(trackBg);
        RelativeLayout.LayoutParams trackLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
        trackLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        trackLp.addRule(RelativeLayout.LEFT_OF, label.getId());
        trackLp.addRule(RelativeLayout.CENTER_VERTICAL);
        trackLp.rightMargin = UiUtil.dp2px(context, 8);
        layout.addView(track, trackLp);

        View fill = new View(context);
        fill.setTag(TAG_FILL);
        GradientDrawable fillBg = new GradientDrawable();
        fillBg.setColor(COLOR_FILL);
        fillBg.setCornerRadius(radius);
        fill.setBackground(fillBg);
        track.addView(fill, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0f));

        View rest = new View(context);
        rest.setTag(TAG_REST);
        track.addView(rest, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }
}
