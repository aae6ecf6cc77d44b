/*
 * Shows a paged list of bills for one demindId whose audit state is in "A,B,C,D", ten rows per
 * request. Pull-to-refresh, the retry on the empty or error page, and successful BillListChange
 * events each reload, while the adapter's load-more callback fetches further pages. Tapping a row
 * opens BillCheckActivity when its state is "A" and BillDetailActivity for any other state,
 * passing the receipt id. The fragment subscribes to EventBus in initData and unsubscribes in
 * onDestroy.
 */
package com.jalrolin.consignor.home.fragment;

import android.view.View;

import com.jalrolin.base.BaseLoadingPageFragment;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.home.activity.BillCheckActivity;
import com.jalrolin.consignor.home.activity.BillDetailActivity;
import com.jalrolin.consignor.home.adapter.AllBillAdapter;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有状态
 */

public class BillAllFragment extends BaseLoadingPageFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private String demindId;

    /**
     * Must be set before initData runs, because the first request already sends demindId.
     */
    public void setDemindId(String demindId) {
        this.demindId = demindId;
    }

    private AllBillAdapter mAdapter;
    private String TAG = this.getClass().getSimpleName();
    private View ibPayMuch;

    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.main_fr_all_bill, null);
        //5.初始化加载页面
        initLoadingPage();
        //6.初始化弹性刷新控件
        initRefresh(true, dataView);
        //7.初始化列表
        initRecyclerView(dataView);
        return view;
    }

    @Override
    protected void initLoadingPage() {
        super.initLoadingPage();
        //初始化默认缺省页
        initDefaultEmptyLoadePage();
    }

    @Override
    public void initData() {
        mAdapter = new AllBillAdapter(getActivity());
        BaseAdapterUtils.initRecylerAdapter(mAdapter, rvList, this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BillListBean.RowsBean rowsBean = (BillListBean.RowsBean) adapter.getItem(position);
                // Any state other than "A", including B, C and D, goes to the detail screen.
                if (rowsBean.getAuditState().equals("A")) {
                    BillCheckActivity.start(getActivity(), rowsBean.getReceiptId());
                } else {
                    BillDetailActivity.start(getActivity(), rowsBean.getReceiptId());
                }

            }
        });
        getData(true);
        // Registered after the first request is started; the matching unregister is in onDestroy,
        // so events stop once the fragment is destroyed.
        EventBus.getDefault().register(this);

    }

    protected void getData(final boolean isRefresh) {
        // page is the base class's counter sent as text, so page 2 sends "2"; the page size "10"
        // also travels as a String.
        HttpMethods.getInstance().getReceiptAudit("" + page, "10", getToken(), demindId, "A,B,C,D", new CallBack<BaseResponse<BillListBean>>() {
            @Override
            public void onNext(BaseResponse<BillListBean> response) {
                // When the response is not ok the list passed on is null; the response itself is
                // handed over as well.
                List<BillListBean.RowsBean> list = response.isOk() ? response.getData().getRows() : null;
                refreshLoadeState(mAdapter, response, list, isRefresh, Page.PageSize10);
            }

            @Override
            public void onError(Throwable e) {
                error(e, isRefresh);
            }
        });
    }


    /**
     * 加载失败数据为空等时，点击重新刷新数据
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        getData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // false marks this as a load-more call for refreshLoadeState and error, as opposed to a
        // reload.
        getData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BillListChange billListChange) {
        if (billListChange.isSuccess()) {
            isAutoRefresh = true;
            // page is reset to 1 before the call so the reload fetches the first page rather than
            // continuing from the last loaded one.
            page = 1;
            getData(true);
        }
    }

    @Override
    protected int getDataViewId() {
        return R.layout.utils_include_refresh_rv;
    }

}
