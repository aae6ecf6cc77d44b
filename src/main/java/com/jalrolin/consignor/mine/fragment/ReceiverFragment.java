/*
 * Shows a paged, pull-to-refresh list of the entries returned by getCustListPage, fetched 15 at a
 * time (Page.PageSize15) from the page counter in the base class. initView builds the loading
 * page, refresh layout and recycler view, and initData creates the adapter before loading the
 * first page, because each response is passed with mAdapter to refreshLoadeState. A row tap or the
 * edit icon opens EditReceiverActivity for that row, and the call icon dials its telephone. An
 * AddOrEditReceiver event on EventBus reloads from page 1.
 */
package com.jalrolin.consignor.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalrolin.base.BaseLoadingPageFragment;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.pulishOrder.ReceiverListBean;
import com.jalrolin.consignor.pulishOrder.activity.EditReceiverActivity;
import com.jalrolin.consignor.pulishOrder.adapter.RceiverAddressAdapter;
import com.jalrolin.consignor.pulishOrder.bean.AddOrEditReceiver;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.PhoneNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiverFragment extends BaseLoadingPageFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created in initData; getNetData's callback hands it to refreshLoadeState, so initAdapter has
     * to run before the first request.
     */
    private RceiverAddressAdapter mAdapter;
    private String TAG = getClass().getSimpleName();
    private String demindId;

    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.main_fr_already_check_bill, null);
        // Sets up the loading page first; the refresh and recycler set-up that follow both work on
        // dataView.
        initLoadingPage();
        initRefresh(true, dataView);
        initRecyclerView(dataView);
        return view;
    }

    @Override
    protected void initLoadingPage() {
        super.initLoadingPage();
        // Adds the base class's default empty state to the loading page.
        initDefaultEmptyLoadePage();
    }

    @Override
    protected int getDataViewId() {
        // Layout used for dataView: a refresh wrapper around a recycler view.
        return R.layout.utils_include_refresh_rv;
    }

    @Override
    public void initData() {
        initAdapter();

        getNetData(true);
    }


    @Override
    protected void getNetData(final boolean isRefresh) {
        // isRefresh is captured so the same flag reaches refreshLoadeState on success and error on
        // failure, letting the base class tell a first-page load from a next-page load.
        HttpMethods.getInstance().getCustListPage(getToken(), page, Page.PageSize15, new CallBack<BaseResponse<List<ReceiverListBean.RowsBean>>>() {
            @Override
            public void onNext(BaseResponse<List<ReceiverListBean.RowsBean>> entity) {
                List<ReceiverListBean.RowsBean> data = entity.getData();
                refreshLoadeState(mAdapter, entity, data, isRefresh, Page.PageSize15);
            }

            @Override
            public void onError(Throwable e) {
                error(e, isRefresh);
            }

        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    private void initAdapter() {
        // Same-shaped adapter as the publish-order screens, constructed with -1.
        mAdapter = new RceiverAddressAdapter(-1);
        // Attaches the adapter to rvList, registers this fragment as load-more listener and opens
        // the edit screen for a tapped row.
        BaseAdapterUtils.initRecylerAdapter(mAdapter, rvList, this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReceiverListBean.RowsBean rowsBean = (ReceiverListBean.RowsBean) adapter.getItem(position);
                EditReceiverActivity.start(getActivity(), rowsBean);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child views of a row: the call icon dials that row's telephone, and the edit
                // icon opens the same edit screen as a row tap.
                switch (view.getId()) {
                    case R.id.iv_call:
                        ReceiverListBean.RowsBean rowsBean = (ReceiverListBean.RowsBean) adapter.getItem(position);
                        PhoneNumUtil.toPhone(getActivity(), rowsBean.getTelephone());

                        break;
                    case R.id.iv_edit:
                        ReceiverListBean.RowsBean item = (ReceiverListBean.RowsBean) adapter.getItem(position);
                        EditReceiverActivity.start(getActivity(), item);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the list nears its end; false marks a next-page load, not a
        // refresh.
        getNetData(false);
    }

    public void setDemindId(String demindId) {
        this.demindId = demindId;
    }

    /**
     * Public entry point so a host screen can force a reload.
     */
    public void refresh() {
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach it through the
        // fragment's whole life, even while it is not visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //收到了关联数据成功的通知,刷新主界面数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addOrEditSuccess(AddOrEditReceiver addOrEditReceiver) {
        // On success the page counter is reset to 1 and isAutoRefresh set before reloading, so the
        // list is fetched again from the start; on failure only a toast is shown and the list is
        // left as it is.
        if (addOrEditReceiver.isSuccess) {
            page = 1;
            isAutoRefresh = true;
            getNetData(true);
        } else {
            showShortToast("修改失败");
        }
    }
}
