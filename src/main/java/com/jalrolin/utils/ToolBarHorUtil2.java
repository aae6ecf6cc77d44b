/*
 * createToolBar rebuilds the container from scratch and fills two parallel lists, tabs and
 * tabTexts, with one entry per title. changeColor walks those lists by index, and each tab's click
 * handler reports its index to the listener. A click does not change the selection by itself: the
 * caller has to call changeColor. Calling changeColor before createToolBar does nothing because
 * the lists are still empty.
 */
package com.jalrolin.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.consignor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal tab bar built into a LinearLayout: one equally weighted tab per title, its icon
 * above its text. The selected tab is setSelected (so selector icons switch) and its text takes
 * the accent colour; the others are grey.
 */
public class ToolBarHorUtil2 {

    public interface OnToolBarClickListener {
        void onToolBarClickListener(int position);
    }

    /**
     * Index i in tabs and index i in tabTexts are the same tab, so both lists must be cleared and
     * filled together.
     */
    private final List<LinearLayout> tabs = new ArrayList<>();
    private final List<TextView> tabTexts = new ArrayList<>();
    /**
     * Read when a click happens, not when the tab is built, so setListener works before or after
     * createToolBar.
     */
    private OnToolBarClickListener listener;

    /**
     * iconRes needs at least titles.length entries, otherwise iconRes[i] throws
     * ArrayIndexOutOfBoundsException; extra icons are ignored.
     */
    public void createToolBar(LinearLayout container, String[] titles, int[] iconRes) {
        Context context = container.getContext();
        // Clearing both the views and the lists lets createToolBar be called again with new titles
        // without old tabs staying behind.
        container.removeAllViews();
        container.setOrientation(LinearLayout.HORIZONTAL);
        tabs.clear();
        tabTexts.clear();
        int padding = UiUtil.dp2px(context, 6);
        for (int i = 0; i < titles.length; i++) {
            // The anonymous listener needs a final copy of i, so each tab reports its own index.
            final int position = i;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);

            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes[i]);
            tab.addView(icon, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView text = new TextView(context);
            text.setText(titles[i]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(ContextCompat.getColor(context, R.color.utils_base_text_gray));
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.topMargin = UiUtil.dp2px(context, 4);
            tab.addView(text, textParams);

            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onToolBarClickListener(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the container evenly: four tabs in 360px get 90px each.
            container.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            tabTexts.add(text);
        }
    }

    /**
     * Marks tab index as selected and all others as not.
     */
    public void changeColor(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            // An index outside 0..size-1, such as -1, leaves every tab unselected and grey.
            boolean selected = i == index;
            LinearLayout tab = tabs.get(i);
            tab.setSelected(selected);
            tabTexts.get(i).setTextColor(ContextCompat.getColor(tab.getContext(),
                    selected ? R.color.utilsColorAccent : R.color.utils_base_text_gray));
        }
    }

    public void setListener(OnToolBarClickListener listener) {
        this.listener = listener;
    }
}
