/*
 * Shows the shipper's unpaid orders as a paged list, built the same way as the in-transit list but
 * using the WAIT_PAY state and type-1002 search parameters. initData builds the sort bar, creates
 * the adapter, requests the first page, sets up the pay-all button and registers with EventBus.
 * getNetData asks for ten rows with the current sort and search, and passes the reply to the base
 * class's refreshLoadeState. Sort taps, load-more, the empty-state button, successful
 * TakingOrderResult events and matching search events all reset or reuse the inherited page and
 * isAutoRefresh fields before requesting again. onDestroy unregisters from EventBus.
 */
package com.jalrolin.consignor.home.fragment;

import android.view.View;
import android.widget.ImageButton;

import com.jalrolin.Content.CommContent;
import com.jalrolin.base.BaseLoadingPageFragment;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.OrderSearchParam;
import com.jalrolin.consignor.bean.constant.OrderState;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.home.OrderingListBean;
import com.jalrolin.consignor.home.activity.BillMorePayActivity;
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

public class OrderWaitPayFragment extends BaseLoadingPageFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private ImageButton ibPayMuch;
    private SortView sortView;
    private SortView.SortBean sort;
    private List<SortView.SortBean> sortList;
    private OrderCompleteAdapter mAdapter;
    /**
     * Type 1002 identifies this list's search parameters; search() drops events of any other type.
     */
    private OrderSearchParam searchParam = new OrderSearchParam(1002);

    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.main_fr_order_list, null);
        initLoadingPage();
        // The pay-all button is found in the data view (the main_fr_wait_pay layout from
        // getDataViewId), not in the outer view, so initLoadingPage must have run before this
        // lookup.
        ibPayMuch = getDataView().findViewById(R.id.ib_pay_much);
        sortView = view.findViewById(R.id.sort_view);
        return view;
    }

    @Override
    protected void initLoadingPage() {
        super.initLoadingPage();
        loadingPage.setEmptyClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                // Here the empty-state button reloads page 1 in place, unlike the in-transit list,
                // which switches pages.
                isAutoRefresh = true;
                page = 1;
                getNetData(true);
            }
        });
        loadingPage.showEmptyBt("您暂时还没有未支付运单", "点击下方按钮去刷新", "刷新");
    }

    @Override
    public void initData() {
        initSortView();
        initAdapter();
        getNetData(true);
        ibPayMuch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillMorePayActivity.start(getActivity());
            }
        });

        // The click listener is attached, but the button starts hidden, so it stays unreachable
        // until something makes it visible.
        ibPayMuch.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
    }

    private void initSortView() {
        sortList = new ArrayList<>();
        for (int i = 0; i < CommContent.sortTitles.length; i++) {
            if (i == 1) {
                // Entry 1 is preselected and stored in sort, giving the first request its sort
                // value.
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
                OrderSearchActivity.start(getActivity(), "待支付运单", searchParam);
            }
            @Override
            public void sort(int position) {
                // A new sort resets to page 1 with isAutoRefresh false, and refreshData then
                // requests the first page again.
                sort = sortList.get(position);
                page = 1;
                isAutoRefresh = false;
                refreshData();
            }
        });
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // Fallback when no sort has been chosen, so sort.getValue() below always has an object to
        // read; "B" is used as the sort value.
        if (sort == null) {
            sort = new SortView.SortBean("", "B", true);
        }
        // The page size "10" matches Page.PageSize10, which is passed to refreshLoadeState in the
        // callback.
        HttpMethods.getInstance().getOrderingV12(page + "", "10", getToken(),
                OrderState.WAIT_PAY, "A", sort.getValue(),
                searchParam,
                new CallBack<BaseResponse<OrderingListBean>>() {
                    @Override
                    public void onNext(BaseResponse<OrderingListBean> data) {
                        // A failed reply yields a null list; refreshLoadeState then works from the
                        // response alone.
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
        mAdapter = new OrderCompleteAdapter(getActivity());
        // Registers this fragment as the load-more listener, which calls getNetData(false) to
        // append rows.
        BaseAdapterUtils.initRecylerAdapter(mAdapter, rvList, this, null);
    }

    @Override
    protected int getDataViewId() {
        return R.layout.main_fr_wait_pay;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushOrderResult(TakingOrderResult result) {
        if (result.isSuccess()) {
            isAutoRefresh = true;
            page = 1;
            // Shows the loading state and then reloads through refreshData, which also runs the
            // base class refresh before requesting page 1.
            loading();
            refreshData();
        }
    }

    //收到搜索
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(OrderSearchParam searchParam) {
        if (searchParam.getType() == 1002) {
            this.searchParam = searchParam;
            // Marks the search button as selected when the received parameters describe an active
            // search.
            sortView.setSearchSelected(this.searchParam.isSearch());
            isAutoRefresh = true;
            page = 1;
            getNetData(true);
        }
    }
}
