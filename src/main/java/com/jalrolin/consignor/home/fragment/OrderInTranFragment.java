/*
 * Shows the shipper's in-transit orders as a paged list with a sort bar and a search entry.
 * initData builds the sort bar, sets up the adapter, requests the first page and registers with
 * EventBus. getNetData asks for ten rows in the OWNER_IN_TRAN state, using the current sort value
 * and search parameters, and passes the reply to the base class's refreshLoadeState. Sort taps,
 * load-more requests, successful TakingOrderResult events and type-1001 search events all set the
 * inherited page and isAutoRefresh fields and then request data again. EventBus registration is
 * made in initData and undone in onDestroy.
 */
package com.jalrolin.consignor.home.fragment;

import android.view.View;

import com.jalrolin.Content.CommContent;
import com.jalrolin.base.BaseLoadingPageFragment;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.bean.OrderSearchParam;
import com.jalrolin.consignor.bean.constant.OrderState;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.home.OrderingListBean;
import com.jalrolin.consignor.home.activity.OrderSearchActivity;
import com.jalrolin.consignor.home.adapter.OrderInTranAdapter;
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

/**
 * 运输中
 */
public class OrderInTranFragment extends BaseLoadingPageFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private OrderInTranAdapter mAdapter;
    private SortView sortView;
    private SortView.SortBean sort;
    private List<SortView.SortBean> sortList;
    /**
     * Type 1001 tags this list's search parameters, and search() ignores any event with another
     * type, so a search made for a different list leaves this one unchanged.
     */
    private OrderSearchParam searchParam = new OrderSearchParam(1001);

    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.main_fr_order_list, null);
        initLoadingPage();
        sortView = view.findViewById(R.id.sort_view);
        return view;
    }

    @Override
    protected void initLoadingPage() {
        super.initLoadingPage();
        // The empty-state button asks the host to switch to page index 1, which is why the empty
        // text points the user to publishing an order; the cast requires the host to be a
        // MainActivity.
        loadingPage.setEmptyClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                ((MainActivity) getActivity()).turnPage(1);
            }
        });
        loadingPage.showEmptyBt("暂无数据", "点击下方发布运单", "去发布运单");
    }

    @Override
    public void initData() {
        // Order matters: initSortView sets sort, which getNetData reads, and initAdapter creates
        // mAdapter, which the response callback uses, so both run before the first request.
        initSortView();
        initAdapter();
        getNetData(true);
        EventBus.getDefault().register(this);
    }

    private void initSortView() {
        sortList = new ArrayList<>();
        for (int i = 0; i < CommContent.sortTitles.length; i++) {
            // Entry 1 is created as the selected one and also kept in sort, so the first request
            // sorts by sortValues[1]; every other entry is added unselected.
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
                OrderSearchActivity.start(getActivity(), "运输中运单", searchParam);
            }

            @Override
            public void sort(int position) {
                // Choosing a sort goes back to page 1 with isAutoRefresh false, then refreshData
                // reloads with the new sort value.
                sort = sortList.get(position);
                page = 1;
                isAutoRefresh = false;
                refreshData();
            }
        });
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // Page number and page size are sent as strings; the size "10" has to stay in step with
        // Page.PageSize10, which is handed to refreshLoadeState below.
        HttpMethods.getInstance().getOrderingV12(page + "", "10", getToken(),
                OrderState.OWNER_IN_TRAN, "A", sort.getValue(),
                searchParam,
                new CallBack<BaseResponse<OrderingListBean>>() {
                    @Override
                    public void onNext(BaseResponse<OrderingListBean> data) {
                        // A reply that is not OK passes a null list, so refreshLoadeState works
                        // from the response alone in that case.
                        List<OrderingListBean.RowsBean> list = data.isOk() ? data.getData().getRows() : null;
                        refreshLoadeState(mAdapter, data, list, isRefresh, Page.PageSize10);
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e, isRefresh);
                    }
                });
    }

    private void initAdapter() {
        mAdapter = new OrderInTranAdapter(getActivity());
        // Passing this makes the fragment the load-more listener, so reaching the end of the list
        // calls onLoadMoreRequested.
        BaseAdapterUtils.initRecylerAdapter(mAdapter, rvList, this, null);
    }


    @Override
    public void onLoadMoreRequested() {
        // false asks refreshLoadeState to append the rows rather than replace the list.
        getNetData(false);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so EventBus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushOrderResult(TakingOrderResult result) {
        // Only a successful result reloads: the page goes back to 1 and the loading state is shown
        // before the request.
        if (result.isSuccess()) {
            isAutoRefresh = true;
            page = 1;
            loadingPage.initState(LoadingPage.ResultState.STATE_LOADING);
            getNetData(true);
        }
    }

    //收到搜索
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(OrderSearchParam searchParam) {
        if (searchParam.getType() == 1001) {
            this.searchParam = searchParam;
            // Marks the search button as selected when the new parameters describe an active
            // search.
            sortView.setSearchSelected(this.searchParam.isSearch());
            isAutoRefresh = true;
            page = 1;
            getNetData(true);
        }

    }

    @Override
    protected int getDataViewId() {
        return R.layout.utils_include_refresh_rv;
    }
}
