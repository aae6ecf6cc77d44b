package com.jalrolin.consignor.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.home.fragment.HomeFragment;
import com.jalrolin.consignor.mine.fragment.MineFragment;
import com.jalrolin.consignor.pulishOrder.fragment.OrderPublishFragment;

/**
 * The main screen after login: three pages (首页 orders, 发布 publish an order, 我的 mine)
 * switched by the bottom tab bar or by turnPage.
 */
public class MainActivity extends MyBaseActivity implements View.OnClickListener {
    private static final int PAGE_HOME = 0;
    private static final int PAGE_PUBLISH = 1;
    private static final int PAGE_MINE = 2;
    private static final String[] FRAGMENT_TAGS = {"main_home", "main_publish", "main_mine"};

    /** The running main screen, or null (finished from elsewhere, e.g. on logout). */
    public static MainActivity mainActivity;

    private Fragment[] fragments;
    private TextView[] tabs;

    /**
     * Brings the main screen to the front: an existing one is reused and the screens above it are
     * closed.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_main;
    }

    @Override
    protected void initView() {
        mainActivity = this;
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_home),
                (TextView) findViewById(R.id.tv_tab_publish),
                (TextView) findViewById(R.id.tv_tab_mine)};
        // After a re-creation the fragment manager already holds the pages; reuse them.
        FragmentManager fm = getSupportFragmentManager();
        fragments = new Fragment[FRAGMENT_TAGS.length];
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fm.findFragmentByTag(FRAGMENT_TAGS[i]);
        }
        if (fragments[PAGE_HOME] == null) {
            fragments[PAGE_HOME] = new HomeFragment();
        }
        if (fragments[PAGE_PUBLISH] == null) {
            fragments[PAGE_PUBLISH] = new OrderPublishFragment();
        }
        if (fragments[PAGE_MINE] == null) {
            fragments[PAGE_MINE] = new MineFragment();
        }
    }

    @Override
    protected void initData() {
        turnPage(PAGE_HOME);
    }

    @Override
    protected void initListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                turnPage(PAGE_HOME);
                break;
            case R.id.tv_tab_publish:
                turnPage(PAGE_PUBLISH);
                break;
            case R.id.tv_tab_mine:
                turnPage(PAGE_MINE);
                break;
        }
    }

    /**
     * Shows page 0 (home), 1 (publish) or 2 (mine) and marks its tab.
     */
    public void turnPage(int page) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (i == page) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fl_main_container, fragment, FRAGMENT_TAGS[i]);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            tabs[i].setSelected(i == page);
            tabs[i].setTextColor(getResources().getColor(i == page ? R.color.maincolorPrimary : R.color.main_tab_text_normal));
        }
        // Committed at once so that a quick second call sees the page as added.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }
}
