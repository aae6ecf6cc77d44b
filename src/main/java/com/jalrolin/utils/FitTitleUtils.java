package com.jalrolin.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolin.consignor.R;

import java.lang.ref.WeakReference;

/**
 * Fills in the title bar included from @layout/utils_include_title inside a screen's root view:
 * background colour, back arrow (finishes the activity), centred title, up to two right icons or
 * a right text button. When the screen draws under the status bar (setImgTransparent) the
 * status-bar spacer is sized so the title colour also fills the status bar.
 * Text and arrow are white on dark backgrounds and dark on light or transparent ones.
 * getRightImg(), getTvTitleName() and getTitle() refer to the title built last.
 */
public class FitTitleUtils {

    private static final String TAG = "FitTitleUtils";
    /** Resource value meaning "no icon". */
    private static final int NONE = -1;

    private static FitTitleUtils instance;

    private WeakReference<View> lastTitle = new WeakReference<>(null);
    private WeakReference<TextView> lastTitleName = new WeakReference<>(null);
    private WeakReference<ImageView> lastRightImg = new WeakReference<>(null);

    private FitTitleUtils() {
    }

    public static synchronized FitTitleUtils getInstance() {
        if (instance == null) {
            instance = new FitTitleUtils();
        }
        return instance;
    }

    public void initTitle(Activity activity, View root, boolean back, String title, int colorRes) {
        build(activity, root, back, title, colorRes, null, true, NONE, null, NONE, null, false, null, null);
    }

    public void initTitle(Activity activity, View root, boolean back, int titleRes, int colorRes) {
        build(activity, root, back, activity.getString(titleRes), colorRes, null, true,
                NONE, null, NONE, null, false, null, null);
    }

    public void initTitle(Activity activity, View root, boolean back, String title, int colorRes,
                          int rightImgRes, View.OnClickListener rightListener) {
        build(activity, root, back, title, colorRes, null, true, rightImgRes, rightListener, NONE, null,
                false, null, null);
    }

    public void initTitle(Activity activity, View root, boolean back, String title, int colorRes,
                          boolean showRightText, String rightText, View.OnClickListener rightListener) {
        build(activity, root, back, title, colorRes, null, true, NONE, null, NONE, null,
                showRightText, rightText, rightListener);
    }

    /**
     * Two right icons: right1 at the far right, right2 left of it. -1 / null mean none.
     */
    public void initTitle(Activity activity, View root, boolean back, String title, int colorRes,
                          int right1Res, View.OnClickListener right1Listener,
                          int right2Res, View.OnClickListener right2Listener) {
        build(activity, root, back, title, colorRes, null, true, right1Res, right1Listener, right2Res,
                right2Listener, false, null, null);
    }

    /**
     * Same as initTitle with one right icon, but the status-bar spacer stays collapsed (for
     * screens that do not draw under the status bar).
     */
    public void initTitleNoStateBar(Activity activity, View root, boolean back, String title, int colorRes,
                                    int rightImgRes, View.OnClickListener rightListener) {
        build(activity, root, back, title, colorRes, null, false, rightImgRes, rightListener, NONE, null,
                false, null, null);
    }

    /**
     * The right icon (every_top_bt) of the title built last.
     */
    public ImageView getRightImg() {
        return lastRightImg.get();
    }

    /**
     * The title text view of the title built last.
     */
    public TextView getTvTitleName() {
        return lastTitleName.get();
    }

    /**
     * The whole title bar (ll_title_root) of the title built last.
     */
    public View getTitle() {
        return lastTitle.get();
    }

    /**
     * Builds the title; textColor null picks white or dark from the background.
     */
    void build(final Activity activity, View root, boolean back, CharSequence title, int colorRes,
               Integer textColor, boolean fitStateBar,
               int right1Res, View.OnClickListener right1Listener,
               int right2Res, View.OnClickListener right2Listener,
               boolean showRightText, String rightText, View.OnClickListener rightTextListener) {
        View titleRoot = root == null ? null : root.findViewById(R.id.ll_title_root);
        if (titleRoot == null) {
            Log.w(TAG, "no @layout/utils_include_title in the layout of " + activity.getClass().getSimpleName());
            return;
        }
        int background = ContextCompat.getColor(activity, colorRes);
        titleRoot.setBackgroundColor(background);
        int foreground = textColor != null ? textColor : pickTextColor(activity, background);

        View stateBar = titleRoot.findViewById(R.id.view_statebar);
        if (stateBar != null) {
            ViewGroup.LayoutParams params = stateBar.getLayoutParams();
            params.height = fitStateBar && drawsUnderStatusBar(activity) ? UiUtil.getStatusBarHeight(activity) : 0;
            stateBar.setLayoutParams(params);
        }

        ImageView ivBack = (ImageView) titleRoot.findViewById(R.id.every_top_back);
        if (back) {
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setColorFilter(foreground);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        } else {
            ivBack.setVisibility(View.GONE);
            ivBack.setOnClickListener(null);
        }

        TextView tvTitle = (TextView) titleRoot.findViewById(R.id.every_top_title);
        tvTitle.setText(title);
        tvTitle.setTextColor(foreground);

        ImageView ivRight = (ImageView) titleRoot.findViewById(R.id.every_top_bt);
        setIcon(ivRight, right1Res, right1Listener);
        ImageView ivRight2 = (ImageView) titleRoot.findViewById(R.id.every_top_bt_2);
        setIcon(ivRight2, right2Res, right2Listener);

        TextView tvRight = (TextView) titleRoot.findViewById(R.id.tv_right);
        if (showRightText) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightText);
            tvRight.setTextColor(foreground);
            tvRight.setOnClickListener(rightTextListener);
        } else {
            tvRight.setVisibility(View.GONE);
            tvRight.setOnClickListener(null);
        }

        lastTitle = new WeakReference<>(titleRoot);
        lastTitleName = new WeakReference<>(tvTitle);
        lastRightImg = new WeakReference<>(ivRight);
    }

    private static void setIcon(ImageView iv, int res, View.OnClickListener listener) {
        if (res > 0) {
            iv.setImageResource(res);
            iv.setVisibility(View.VISIBLE);
            iv.setOnClickListener(listener);
        } else {
            iv.setImageDrawable(null);
            iv.setVisibility(View.GONE);
            iv.setOnClickListener(null);
        }
    }

    private static int pickTextColor(Activity activity, int background) {
        boolean light = Color.alpha(background) < 128
                || 0.299 * Color.red(background) + 0.587 * Color.green(background) + 0.114 * Color.blue(background) > 170;
        return ContextCompat.getColor(activity, light ? R.color.utils_base_text_dark : R.color.utils_white_f);
    }

    /**
     * True when the activity's content is laid out under the status bar.
     */
    private static boolean drawsUnderStatusBar(Activity activity) {
        Window window = activity.getWindow();
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }
}
