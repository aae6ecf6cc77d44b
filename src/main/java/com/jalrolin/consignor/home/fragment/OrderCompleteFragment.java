/*
 * Lists completed orders (state OWNER_COMPLETE) 10 per page, with a sort bar and a search entry.
 * The field sort holds the chosen sort option and searchParam the current filters. Both go into
 * every request, and every sort change, search or pushed result resets to page 1. Updates arrive
 * as TakingOrderResult and OrderSearchParam events on the main thread, registered in initData and
 * unregistered in onDestroy; HomeFragment also calls pushOrderResult directly when its page is
 * selected.
 */
package com.jalrolin.consignor.home.fragment;

import android.view.View;

import com.jalrolin.Content.CommContent;
import com.jalrolin.base.BaseLoadingPageFragment;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.OrderSearchParam;
import com.jalrolin.consignor.bean.constant.OrderState;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.home.OrderingListBean;
import com.jalrolin.consignor.home.activity.OrderSearchActivity;
import com.jalrolin.consignor.home.adapter.OrderCompleteAdapter;
import com.jalrolin.consignor.home.bean.TakingOrderResult;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.view.LoadingPage;
import com.jalrolin.view.SortView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCompleteFragment extends BaseLoadingPageFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private SortView sortView;
    private List<SortView.SortBean> sortList;
    private SortView.SortBean sort;
    private OrderCompleteAdapter mAdapter;

    /**
     * Type 1003 tags this screen's search parameters; search() drops any OrderSearchParam of
     * another type, so several list screens can listen for the same event.
     */
    private OrderSearchParam searchParam = new OrderSearchParam(1003);

    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.main_fr_order_list, null);
        initLoadingPage();
        sortView = (SortView) view.findViewById(R.id.sort_view);
        return view;
    }

    @Override
    protected void initLoadingPage() {
        super.initLoadingPage();
        // The empty page offers a refresh button that reloads from page 1.
        loadingPage.setEmptyClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                isAutoRefresh = true;
                page = 1;
                getNetData(true);
            }
        });
        loadingPage.showEmptyBt("暂无数据", "", "刷新");
    }

    @Override
    public void initData() {
        initSortView();
        initAdapter();
        getNetData(true);
        EventBus.getDefault().register(this);
    }

    private void initSortView() {
        sortList = new ArrayList<>();
        for (int i = 0; i < CommContent.sortTitles.length; i++) {
            // Index 1 is the sort selected by default and becomes the initial sort.
            if (i == 1) {
                sort = new SortView.SortBean(CommContent.sortTitles[i], CommContent.sortValues[i], true);
                sortList.add(sort);
            } else {
                sortList.add(new SortView.SortBean(CommContent.sortTitles[i], CommContent.sortValues[i]));
            }
        }
        sortView.setSortList(sortList);
        sortView.setCallback(new SortView.Callback() {
            @Override
            public void search() {
                // Opens the search screen with the current parameters; a matching OrderSearchParam
                // posted back is handled by search().
                OrderSearchActivity.start(getActivity(),"已完成运单",searchParam);
            }

            @Override
            public void sort(int position) {
                // Picks the tapped sort option and reloads from the first page.
                sort = sortList.get(position);
                page = 1;
                isAutoRefresh = false;
                refreshData();
            }
        });
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // Fallback if a request runs before initSortView has chosen a sort; it sends sort value
        // "B".
        if (sort == null) {
            sort = new SortView.SortBean("", "B", true);
        }
        HttpMethods.getInstance().getOrderingV12("" + page, "10", getToken(), OrderState.OWNER_COMPLETE, "A",sort.getValue(),searchParam, new CallBack<BaseResponse<OrderingListBean>>() {
            @Override
            public void onNext(BaseResponse<OrderingListBean> response) {
                // Rows are taken only from an ok response; otherwise null is passed and
                // refreshLoadeState handles the failed state.
                List<OrderingListBean.RowsBean> rows = response.isOk() ? response.getData().getRows() : null;
                refreshLoadeState(mAdapter, response, rows, isRefresh, Page.PageSize10);
            }

            @Override
            public void onError(Throwable e) {
                error(e, isRefresh);
            }
        });
    }

    @Override
    protected int getDataViewId() {
        return R.layout.main_fr_complete;
    }

    private void initAdapter() {
        mAdapter = new OrderCompleteAdapter(getActivity());
        BaseAdapterUtils.initRecylerAdapter(mAdapter, rvList, this, null);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到成功结果后重新加载列表
     *
     * @param result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushOrderResult(TakingOrderResult result) {
        if (result.isSuccess()) {
            isAutoRefresh = true;
            page = 1;
            // Switches to the loading state before refreshing, so the stale list is not shown
            // while the request runs.
            loading();
            refreshData();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(OrderSearchParam param) {
        if(param.getType()!=1003)return;
        searchParam=param;
        // Marks the search button as active when the new parameters describe a search.
        sortView.setSearchSelected(searchParam.isSearch());
        isAutoRefresh = true;
        page = 1;
        getNetData(true);
    }

}
