/*
 * Paged list of the user's investors (advance-payment contacts), loaded through
 * HttpMethods.getInvestorList into an AdvanceManAddressAdapter. initData reads the edit flag and
 * wires the adapter, then loads the first page. Pull-to-refresh and load-more both go through
 * getNetData, which passes each response to the base class's refreshLoadeState. Tapping a row
 * marks the bean with the edit flag, posts it on EventBus and closes the list. Tapping a child
 * view inside a row opens that investor's detail screen instead.
 */
package com.jalrolin.consignor.pulishOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrolin.base.BaseLoadingPageActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.pulishOrder.AdvanceListBean;
import com.jalrolin.consignor.pulishOrder.adapter.AdvanceManAddressAdapter;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.view.LoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的垫资人列表
 */
public class AddressAdvanceManActivity extends BaseLoadingPageActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    private AdvanceManAddressAdapter mAdapter;
    /**
     * Copied from the IS_EDIT extra, defaulting to false, and stamped on the picked item so that
     * EventBus receivers can tell which mode the list was opened in.
     */
    private boolean isEdit;
    /**
     * Intent extra key written by start and read in initData.
     */
    public static final String IS_EDIT = "is_edit";


    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "我的垫资人", R.color.maincolorPrimary);
    }

    @Override
    protected void initData() {
        isEdit = getIntent().getBooleanExtra(IS_EDIT, false);
        mAdapter = new AdvanceManAddressAdapter();
        // A row tap sets the edit flag on the adapter's own bean before posting it, then finishes.
        // The receiver gets the same object held by the adapter.
        BaseAdapterUtils.initRecylerAdapter(mAdapter, rvList, this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                AdvanceListBean item = (AdvanceListBean) adapter.getItem(position);
                item.setEdit(isEdit);
                EventBus.getDefault().post(item);
                finish();
            }
        });
        // Child-view clicks inside a row open DetailAdvanceManActivity for that item and leave
        // this list open.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AdvanceListBean item = (AdvanceListBean) adapter.getItem(position);
                DetailAdvanceManActivity.start(getActivity(), item);
            }
        });
        getNetData(true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // Only a refresh starts the refresh indicator; a load-more call reuses the current page
        // state.
        if (isRefresh) {
            startReFresh();
        }
        // page is the base class's current page, and Page.PageSize15 sets the page size. The same
        // size is passed to refreshLoadeState along with isRefresh, so it can decide whether to
        // replace or append the data and whether more pages remain.
        HttpMethods.getInstance().getInvestorList(getToken(), page, Page.PageSize15, new CallBack<BaseResponse<List<AdvanceListBean>>>() {
            @Override
            public void onNext(BaseResponse<List<AdvanceListBean>> listBaseResponse) {
                List<AdvanceListBean> data = listBaseResponse.getData();
                refreshLoadeState(mAdapter, listBaseResponse, data, isRefresh, Page.PageSize15);
            }

            @Override
            public void onError(Throwable e) {
                // isRefresh is passed on so the base error handling can treat a failed refresh
                // differently from a failed load-more.
                error(e, isRefresh);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_pulish_man_address;
    }

    /**
     * Runs the base refresh first, then requests the first page again.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData(false);
    }

    /**
     * The isEdit value chosen by the caller travels as the IS_EDIT extra and ends up on the item
     * posted when a row is picked.
     */
    public static void start(Activity activity, boolean isEdit) {
        Intent intent = new Intent(activity, AddressAdvanceManActivity.class);
        intent.putExtra(IS_EDIT, isEdit);
        activity.startActivity(intent);
    }

    @Override
    protected void initLoadingPageContente(LoadingPage mLoadingPage) {
        initDefaultEmptyLoadePage(mLoadingPage);
    }
}
