/*
 * A horizontal bar of equal-width TextViews built by setSortList: one per SortBean, plus a
 * trailing search item. Selection lives in the SortBean objects of the caller's list, and
 * refreshColors paints each item from them, in the primary color when selected and gray otherwise.
 * The search highlight is a separate flag set by setSearchSelected. A sort tap makes that bean the
 * only selected one before calling Callback.sort, while a search tap only calls Callback.search.
 */
package com.jalrolin.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.consignor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sort bar: one item per SortBean (tag "sort_" + index) and a search item (tag "search") at the
 * end. Tapping a sort item selects it and calls Callback.sort(index); tapping search calls
 * Callback.search().
 */
public class SortView extends LinearLayout {

    public interface Callback {
        void search();

        void sort(int position);
    }

    /**
     * selected is changed in place by SortView.select, so the caller's own list always holds the
     * current choice.
     */
    public static class SortBean {
        private String title;
        private String value;
        private boolean selected;

        public SortBean(String title, String value) {
            this(title, value, false);
        }

        public SortBean(String title, String value, boolean selected) {
            this.title = title;
            this.value = value;
            this.selected = selected;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * sortItems.get(i) is the view for sortList.get(i); refreshColors relies on the two having
     * matching indices.
     */
    private final List<TextView> sortItems = new ArrayList<>();
    private List<SortBean> sortList;
    private TextView searchItem;
    private boolean searchSelected;
    private Callback callback;

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.utils_white_f));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Each call rebuilds every view from scratch. The list itself is kept, so taps update its
     * selected flags in place.
     */
    public void setSortList(List<SortBean> list) {
        sortList = list;
        removeAllViews();
        sortItems.clear();
        for (int i = 0; i < sortList.size(); i++) {
            // Copied into a final local so that each listener keeps its own index.
            final int position = i;
            TextView item = createItem(sortList.get(i).getTitle());
            item.setTag("sort_" + i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (callback != null) {
                        callback.sort(position);
                    }
                }
            });
            sortItems.add(item);
            addView(item);
        }
        searchItem = createItem("筛选");
        searchItem.setTag("search");
        searchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.main_icon_search, 0);
        searchItem.setCompoundDrawablePadding(dp(4));
        searchItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.search();
                }
            }
        });
        addView(searchItem);
        // The first paint comes from the beans' own flags, so any number may show as selected
        // until the first tap.
        refreshColors();
    }

    /** Highlights the search item (a search filter is active). */
    public void setSearchSelected(boolean selected) {
        searchSelected = selected;
        refreshColors();
    }

    /**
     * Clears every other bean, so after a tap exactly one is selected. Tapping the already
     * selected item keeps it selected and still calls sort.
     */
    private void select(int position) {
        for (int i = 0; i < sortList.size(); i++) {
            sortList.get(i).setSelected(i == position);
        }
        refreshColors();
    }

    private void refreshColors() {
        int on = ContextCompat.getColor(getContext(), R.color.maincolorPrimary);
        int off = ContextCompat.getColor(getContext(), R.color.utils_view_text_gray);
        for (int i = 0; i < sortItems.size(); i++) {
            boolean selected = sortList.get(i).isSelected();
            sortItems.get(i).setTextColor(selected ? on : off);
            // The view's selected state is kept in step with its color.
            sortItems.get(i).setSelected(selected);
        }
        if (searchItem != null) {
            searchItem.setTextColor(searchSelected ? on : off);
            searchItem.setSelected(searchSelected);
        }
    }

    private TextView createItem(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(dp(4), dp(12), dp(4), dp(12));
        // Width 0 with weight 1 gives every item, the search item included, an equal share of the
        // bar.
        tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, 4 dp at density 2.625 is 10.5 + 0.5, which
        // gives 11 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
