package com.jalrolin.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.view.LoadingPage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A list fragment whose content sits in a LoadingPage. initView() inflates the fragment layout
 * into view and calls initLoadingPage(), which puts the page into R.id.ll_loading_page with
 * getDataViewId() as its success view (dataView, with pull-to-refresh and rvList set up).
 * After the first initData() the fragment is put on EventBus if it has @Subscribe methods and
 * did not register itself.
 */
public abstract class BaseLoadingPageFragment extends BasePageFragment {

    protected View dataView;
    protected LoadingPage loadingPage;
    protected RecyclerView rvList;
    /** Next page to request; 1 after a refresh. */
    protected int page = 1;
    /** Set before a reload the fragment starts itself (events, search), not by the user. */
    protected boolean isAutoRefresh;

    private SwipeRefreshLayout refreshLayout;
    private boolean busChecked;

    /**
     * Layout of the success view (usually R.layout.utils_include_refresh_rv).
     */
    protected abstract int getDataViewId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!busChecked) {
            busChecked = true;
            if (BaseActivity.hasSubscribeMethod(getClass()) && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Runs after the subclasses' onDestroy, which may unregister by themselves.
     */
    @Override
    public void onDetach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }

    protected void initLoadingPage() {
        loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View onCreateSuccessView() {
                dataView = View.inflate(getActivity(), getDataViewId(), null);
                initRefresh(true, dataView);
                initRecyclerView(dataView);
                return dataView;
            }
        };
        loadingPage.setErrorClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                page = 1;
                isAutoRefresh = true;
                getNetData(true);
            }
        });
        ((LinearLayout) view.findViewById(R.id.ll_loading_page)).addView(loadingPage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    protected View getDataView() {
        return dataView;
    }

    /**
     * Loads the list; a refresh starts again from page 1 (with the spinner if the fragment started
     * it itself). Subclasses send the request.
     */
    protected void getNetData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            if (isAutoRefresh && refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * Pull-to-refresh callback: back to page 1. Subclasses then call getNetData(true).
     */
    protected void refreshData() {
        page = 1;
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
     * rvList = R.id.rv_list inside view, as a vertical list.
     */
    protected void initRecyclerView(View view) {
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(view.getContext()));
    }

    /**
     * Default empty page: "暂无数据" with a refresh button.
     */
    protected void initDefaultEmptyLoadePage() {
        loadingPage.showEmptyBt("暂无数据", "点击下方按钮刷新", "刷新");
        loadingPage.setEmptyClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                loading();
                refreshData();
            }
        });
    }

    /**
     * Handles one list reply: ok shows the list (or the empty page when a refresh brought no rows)
     * and fills the adapter; not ok shows the error page (refresh) or ends a failed load-more, and
     * the server's message.
     */
    protected void refreshLoadeState(BaseQuickAdapter adapter, ResponseNoData response, List list,
                                     boolean isRefresh, int pageSize) {
        if (response != null && response.isOk()) {
            if (isRefresh && (list == null || list.isEmpty())) {
                loadEmpty();
            } else {
                loadSuccess();
            }
            setListData(adapter, isRefresh, pageSize, list);
        } else {
            isAutoRefresh = false;
            stopRefreshing();
            if (isRefresh) {
                loadError();
            } else {
                MyBaseActivity.stopLoadMore(adapter);
            }
            if (response != null) {
                showShortToast(response.getMsg());
            } else if (getActivity() != null) {
                showShortToast(getActivity().getString(R.string.utils_net_error));
            }
        }
    }

    /**
     * Puts one page of rows into the adapter: a refresh replaces the list, a later page is
     * appended. page advances when rows came; a page shorter than pageSize ends the paging.
     */
    protected void setListData(BaseQuickAdapter adapter, boolean isRefresh, int pageSize, List list) {
        if (MyBaseActivity.fillPage(adapter, isRefresh, pageSize, list) > 0) {
            page++;
        }
        isAutoRefresh = false;
        stopRefreshing();
    }

    /**
     * Request failure of a list: the message and, for a refresh, the error page; a failed
     * load-more keeps the rows (pull to refresh to try again).
     */
    protected void error(Throwable e, boolean isRefresh) {
        error(e);
        isAutoRefresh = false;
        stopRefreshing();
        if (isRefresh) {
            loadError();
        } else if (rvList != null && rvList.getAdapter() instanceof BaseQuickAdapter) {
            MyBaseActivity.stopLoadMore((BaseQuickAdapter) rvList.getAdapter());
        }
    }

    protected void loading() {
        loadingPage.initState(LoadingPage.ResultState.STATE_LOADING);
    }

    protected void loadEmpty() {
        loadingPage.initState(LoadingPage.ResultState.STATE_EMPTY);
    }

    protected void loadError() {
        loadingPage.initState(LoadingPage.ResultState.STATE_ERROR);
    }

    protected void loadSuccess() {
        loadingPage.initState(LoadingPage.ResultState.STATE_SUCCESS);
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
