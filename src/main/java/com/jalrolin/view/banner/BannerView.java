/*
 * Shows BannerItem pages in a ViewPager, with one dot per page laid over its bottom edge, and
 * turns pages by itself on a main-thread Handler. setDataList replaces the items, rebuilds the
 * pages and dots and returns to page 0. start marks the banner as started and schedules nextPage,
 * which turns one page and posts itself again. Touch, attach and detach only stop or restart that
 * schedule, and only once start has been called. A BannerViewFactory must be set before pages are
 * built, because the adapter creates every page through it.
 */
package com.jalrolin.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalrolin.consignor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-playing banner: a ViewPager of pages made by the BannerViewFactory, with a row of dots at
 * the bottom. After start() it moves to the next page every few seconds (wrapping to the first),
 * pauses while touched and stops when detached from the window.
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between automatic turns; it is also the wait before the first turn after start
     * or after a touch ends.
     */
    private static final long INTERVAL = 3500;

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BannerItem> dataList = new ArrayList<>();
    private BannerViewFactory viewFactory;
    private boolean started;

    /**
     * Turns one page and wraps with the modulo: with 3 items, page 2 goes to (2 + 1) % 3 = 0. With
     * fewer than two items it turns nothing but still posts itself again, so the loop runs until
     * stop removes it.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = dataList.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(8);
        addView(dotLayout, dotParams);

        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public void setViewFactory(BannerViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public void setDataList(List<BannerItem> list) {
        dataList.clear();
        dataList.addAll(list);
        // getItemPosition returns POSITION_NONE for every page, so this notification drops all
        // current pages and builds new ones from the new list.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        dotLayout.removeAllViews();
        // Zero or one item gets no dots, and updateDots then has no children to colour.
        if (dataList.size() > 1) {
            for (int i = 0; i < dataList.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                dotLayout.addView(dot, lp);
            }
        }
        updateDots(0);
    }

    /** Starts the automatic paging. */
    public void start() {
        started = true;
        // Removing first keeps a repeated start, whether from a touch or from onAttachedToWindow,
        // from queuing a second loop that would turn pages twice as often.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, INTERVAL);
    }

    private void stop() {
        handler.removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (started) {
            int action = ev.getActionMasked();
            // A press stops paging, and a release or cancel restarts it with a full interval, so
            // no page turns under the finger. The event still goes to super, so swiping works as
            // usual.
            if (action == MotionEvent.ACTION_DOWN) {
                stop();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                start();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // stop leaves started set, so onAttachedToWindow resumes paging if the view is attached
        // again.
        stop();
        super.onDetachedFromWindow();
    }

    private void updateDots(int selected) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            dotLayout.getChildAt(i).setBackgroundResource(i == selected
                    ? R.drawable.utils_view_banner_dot_selected : R.drawable.utils_view_banner_dot_normal);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6 dp at density 1.5 gives 9.0 + 0.5, which becomes 9, and 3
        // dp at 1.75 gives 5.25 + 0.5, which becomes 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = viewFactory.create(dataList.get(position), container);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
