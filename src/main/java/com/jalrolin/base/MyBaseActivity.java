package com.jalrolin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolin.consignor.R;
import com.jalrolin.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: init() runs initView(), initData(), initListener() in that order.
 * Also holds the paging state (page, isAutoRefresh), the pull-to-refresh list helpers and the
 * confirm dialogs.
 */
public abstract class MyBaseActivity extends BaseActivity {

    /** Next page to request; 1 after a refresh. */
    protected int page = 1;
    /** Set by screens before a reload they start themselves (events, search), not by the user. */
    protected boolean isAutoRefresh;
    protected RecyclerView rvList;
    protected Activity mContext = this;

    private SwipeRefreshLayout refreshLayout;

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void init() {
        initImmersionBar();
        initView();
        initData();
        initListener();
    }

    /**
     * Loads the screen's data; a refresh starts again from page 1. Subclasses send the request.
     */
    protected void getNetData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
    }

    /**
     * Pull-to-refresh (and retry) callback: back to page 1. Subclasses then call getNetData(true).
     */
    protected void refreshData() {
        page = 1;
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * True: dark status-bar icons; false: light ones.
     */
    public boolean getStateBarIsDark() {
        return true;
    }

    /**
     * For screens with isImmersionBarEnabled() false: an opaque status bar in the primary colour,
     * icons as getStateBarIsDark() says.
     */
    protected void changeStateBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.maincolorPrimary));
        }
        setStatusBarDarkFont(getStateBarIsDark());
    }

    /**
     * Status-bar icon colour of immersive screens (their transparency comes from setImgTransparent).
     */
    void initImmersionBar() {
        if (isImmersionBarEnabled()) {
            setStatusBarDarkFont(getStateBarIsDark());
        }
    }

    private void setStatusBarDarkFont(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * OK / cancel dialog; the answer comes back through remindOk(id) or remindCancle(id).
     */
    protected void remindOKCancel(String msg, final int id) {
        MyDialog.remindOkCancle(this, msg, new MyDialog.DialogOkCancleInterface() {
            @Override
            public void okCallBack(Object o) {
                remindOk(id);
            }

            @Override
            public void cancleCallBack(Object o) {
                remindCancle(id);
            }
        });
    }

    protected void remindOKCancel(String msg, MyDialog.DialogOkCancleInterface callBack) {
        MyDialog.remindOkCancle(this, msg, callBack);
    }

    protected void remindOk(int id) {
    }

    protected void remindCancle(int id) {
    }

    /**
     * Also stops the pull-to-refresh spinner.
     */
    @Override
    public void error(Throwable e) {
        super.error(e);
        isAutoRefresh = false;
        stopReFresh();
    }

    /**
     * Pull-to-refresh on R.id.refresh_layout of this screen's layout.
     */
    protected void initRefresh(boolean enable) {
        initRefresh(enable, getRootView());
    }

    /**
     * Pull-to-refresh on R.id.refresh_layout inside view.
     */
    protected void initRefresh(boolean enable, View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnabled(enable);
        refreshLayout.setColorSchemeResources(R.color.maincolorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isAutoRefresh = false;
                refreshData();
            }
        });
    }

    /**
     * rvList = R.id.rv_list of this screen's layout, as a vertical list.
     */
    protected void initRecyclerView() {
        initRecyclerView(getRootView());
    }

    /**
     * rvList = R.id.rv_list inside view, as a vertical list.
     */
    protected void initRecyclerView(View view) {
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Shows the pull-to-refresh spinner.
     */
    protected void startReFresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    void stopReFresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Puts one page of rows into the adapter: a refresh replaces the list, a later page is
     * appended. page advances when rows came; a page shorter than pageSize ends the paging.
     */
    protected void setListData(BaseQuickAdapter adapter, boolean isRefresh, int pageSize, List list) {
        if (fillPage(adapter, isRefresh, pageSize, list) > 0) {
            page++;
        }
        isAutoRefresh = false;
        stopReFresh();
    }

    /**
     * The adapter's part of setListData (shared with the fragment base); returns the row count.
     */
    static int fillPage(BaseQuickAdapter adapter, boolean isRefresh, int pageSize, List list) {
        int size = list == null ? 0 : list.size();
        if (adapter != null) {
            if (isRefresh) {
                adapter.setNewData(list == null ? new ArrayList() : list);
            } else if (size > 0) {
                adapter.addData(list);
            }
            if (size < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
        return size;
    }

    /**
     * A failed next page: the rows stay, the footer goes and paging stops until the next refresh
     * (so a lasting failure does not request again and again).
     */
    static void stopLoadMore(BaseQuickAdapter adapter) {
        if (adapter != null) {
            adapter.loadMoreEnd(true);
        }
    }
}
