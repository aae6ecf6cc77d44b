/*
 * Shows the owner's completed orders (OrderState.OWNER_COMPLETE) as a paged list, with a sort bar
 * and a search entry. State shared by the methods — the current sort, the searchParam and the
 * inherited page and isAutoRefresh fields — decides what getNetData requests. Changing the sort, a
 * successful TakingOrderResult event, or an OrderSearchParam event of type 1004 each reset to page
 * 1 and reload. Scrolling to the end of the list asks for more rows. Responses go through
 * refreshLoadeState with a page size of 10.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;

import com.jalrolin.Content.CommContent;
import com.jalrolin.base.BaseLoadingPageActivity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完成运单活动
 */
public class CompleteOrderActivity extends BaseLoadingPageActivity implements BaseQuickAdapter
        .RequestLoadMoreListener {

    private OrderCompleteAdapter mAdapter;
    private SortView sortView;

    private List<SortView.SortBean> sortList;
    private SortView.SortBean sort;
    /**
     * Type 1004 tags search parameters as belonging to this screen; search() uses it to ignore
     * events meant for other lists.
     */
    private OrderSearchParam searchParam = new OrderSearchParam(1004);

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_complete_order;
    }

    @Override
    protected void initData() {
        // The sort view is set up before the first request because getNetData reads
        // sort.getValue().
        initSortView();
        mAdapter = new OrderCompleteAdapter(getActivity());
        BaseAdapterUtils.initRecylerAdapter(mAdapter, rvList, this,null);
        getNetData(true);
    }

    @Override
    protected void initView() {
        initNormalTitle("完成运单");
        sortView = (SortView) findViewById(R.id.sort_view);
    }

    private void initSortView() {
        sortList = new ArrayList<>();
        for (int i = 0; i < CommContent.sortTitles.length; i++) {
            // The entry at index 1 is created selected and becomes the initial sort, so the first
            // load uses the second sort value.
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
                // The current searchParam is handed to the search screen, which is expected to
                // post a new one back through the event bus to search().
                OrderSearchActivity.start(getActivity(), "已完成运单", searchParam);
            }

            @Override
            public void sort(int index) {
                // A new sort invalidates the loaded pages, so the list restarts at page 1;
                // isAutoRefresh is set to false for a refresh the user triggered.
                sort = sortList.get(index);
                page = 1;
                isAutoRefresh = false;
                refreshData();
            }
        });
    }

    @Override
    protected void refreshData() {
        // The base class refresh runs first, then the first page is fetched.
        super.refreshData();
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches with isRefresh false so refreshLoadeState appends rows instead of replacing
        // them.
        getNetData(false);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CompleteOrderActivity.class));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // The page number and the page size are sent as strings, and the current sort value and
        // searchParam go with every page request.
        HttpMethods.getInstance().getOrderingV12(page + "", Page.PageSize10 + "", getToken(),
                OrderState.OWNER_COMPLETE, "A", sort.getValue(), searchParam, new CallBack<BaseResponse<OrderingListBean>>() {
                    @Override
                    public void onNext(BaseResponse<OrderingListBean> object) {
                        // A not-ok reply passes null rows, leaving refreshLoadeState to handle the
                        // failed state using the response itself.
                        List<OrderingListBean.RowsBean> rows = object.isOk() ? object.getData().getRows() : null;
                        refreshLoadeState(mAdapter, object, rows, isRefresh, Page.PageSize10);
                    }

                    @Override
                    public void onError(Throwable t) {
                        error(t, isRefresh);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushOrderResult(TakingOrderResult result) {
        // Any successful order result reloads the list from page 1 as an automatic refresh.
        if (result.isSuccess()) {
            isAutoRefresh = true;
            page = 1;
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(OrderSearchParam searchParam) {
        // After an accepted search, the search marker follows isSearch() and page 1 is fetched
        // directly, without calling the base refreshData.
        if (searchParam.getType() == 1004) {
            this.searchParam = searchParam;
            sortView.setSearchSelected(this.searchParam.isSearch());

            isAutoRefresh = true;
            page = 1;
            getNetData(true);
        }
    }

    @Override
    protected void initLoadingPageContente(LoadingPage page) {
        initDefaultEmptyLoadePage(page);
    }

}
