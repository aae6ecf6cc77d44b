package com.jalrolin.base;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.view.LoadingPage;

import java.util.List;

/**
 * A list screen whose list sits in a LoadingPage (loading / error / empty / list). The page is
 * added to the root, which must be a LinearLayout (below the title and whatever else it holds), after
 * initView(), with @layout/utils_include_refresh_rv as its list, so rvList exists in initData().
 */
public abstract class BaseLoadingPageActivity extends MyBaseActivity {

    protected LoadingPage loadingPage;

    /**
     * Lets the screen set up the empty page (texts, button).
     */
    protected abstract void initLoadingPageContente(LoadingPage loadingPage);

    @Override
    protected void init() {
        initImmersionBar();
        initView();
        addLoadingPage();
        initLoadingPageContente(loadingPage);
        initData();
        initListener();
    }

    private void addLoadingPage() {
        loadingPage = new LoadingPage(this) {
            @Override
            public View onCreateSuccessView() {
                View view = View.inflate(BaseLoadingPageActivity.this, R.layout.utils_include_refresh_rv, null);
                initRefresh(true, view);
                initRecyclerView(view);
                return view;
            }
        };
        loadingPage.setErrorClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                refreshData();
            }
        });
        ((LinearLayout) getRootView()).addView(loadingPage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * A reload the screen started itself (isAutoRefresh) shows the refresh spinner.
     */
    @Override
    protected void getNetData(boolean isRefresh) {
        super.getNetData(isRefresh);
        if (isRefresh && isAutoRefresh) {
            startReFresh();
        }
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
                loadingPage.initState(LoadingPage.ResultState.STATE_EMPTY);
            } else {
                loadingPage.initState(LoadingPage.ResultState.STATE_SUCCESS);
            }
            setListData(adapter, isRefresh, pageSize, list);
        } else {
            isAutoRefresh = false;
            stopReFresh();
            if (isRefresh) {
                loadingPage.initState(LoadingPage.ResultState.STATE_ERROR);
            } else {
                MyBaseActivity.stopLoadMore(adapter);
            }
            showShortToast(response == null ? getString(R.string.utils_net_error) : response.getMsg());
        }
    }

    /**
     * Request failure of a list: the message and, for a refresh, the error page; a failed
     * load-more keeps the rows (pull to refresh to try again).
     */
    protected void error(Throwable e, boolean isRefresh) {
        error(e);
        if (isRefresh) {
            loadingPage.initState(LoadingPage.ResultState.STATE_ERROR);
        } else if (rvList != null && rvList.getAdapter() instanceof BaseQuickAdapter) {
            MyBaseActivity.stopLoadMore((BaseQuickAdapter) rvList.getAdapter());
        }
    }

    /**
     * Default empty page: "暂无数据" with a refresh button.
     */
    protected void initDefaultEmptyLoadePage(final LoadingPage page) {
        page.showEmptyBt("暂无数据", "点击下方按钮刷新", "刷新");
        page.setEmptyClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                page.initState(LoadingPage.ResultState.STATE_LOADING);
                refreshData();
            }
        });
    }

    /**
     * Title with a back arrow on a transparent background.
     */
    protected void initTransportTitle(String title) {
        FitTitleUtils.getInstance().initTitle(this, getRootView(), true, title, R.color.utils_transparent);
    }
}
