/*
 * Shows the user's saved unloading places as a server-paged list and hands the chosen one back to
 * the screen that opened it. initData creates the adapter in CODE_ORDER_PULISH mode, wires row and
 * child-view clicks, and loads the first page. getNetData requests `page` with Page.PageSize15 and
 * lets the base class's refreshLoadeState or error apply the result. A tapped row carries the
 * isEdit flag from the launching intent and is posted on EventBus before the screen closes.
 * AddOrEditReceiver events reload the list from page 1 when they report success.
 */
package com.jalrolin.consignor.pulishOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrolin.base.BaseLoadingPageActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.pulishOrder.ReceiverListBean;
import com.jalrolin.consignor.pulishOrder.adapter.RceiverAddressAdapter;
import com.jalrolin.consignor.pulishOrder.bean.AddOrEditReceiver;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.view.LoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卸货人列表
 */
public class AddressReceiverActivity extends BaseLoadingPageActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra key written by start and read in initData; when the extra is absent, isEdit is
     * false.
     */
    public static final String IS_EDIT = "is_edit";
    private RceiverAddressAdapter mAdapter;
    private boolean isEdit;


    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "我的卸货地", R.color.maincolorPrimary, R.drawable.util_icon_title_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddReceiverActivity.start(getActivity());
            }
        });
    }

    @Override
    protected void initData() {
        isEdit = getIntent().getBooleanExtra(IS_EDIT,false);
        // The adapter is built with the CODE_ORDER_PULISH mode code.
        mAdapter = new RceiverAddressAdapter(RceiverAddressAdapter.CODE_ORDER_PULISH);
        BaseAdapterUtils.initRecylerAdapter(mAdapter,rvList,this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReceiverListBean.RowsBean rowsBean = (ReceiverListBean.RowsBean) adapter.getItem(position);
                // The picked row is flagged and posted as is, so the subscriber sees from isEdit
                // whether an edit screen asked; finish() follows the post.
                rowsBean.setEdit(isEdit);
                EventBus.getDefault().post(rowsBean);
                finish();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReceiverListBean.RowsBean item = (ReceiverListBean.RowsBean) adapter.getItem(position);
                // Only the call and edit icons act; any other child view id is ignored.
                switch (view.getId()){
                    case R.id.iv_call:
                        PhoneNumUtil.toPhone(getActivity(),item.getTelephone());
                        break;
                    case R.id.iv_edit:
                        EditReceiverActivity.start(getActivity(),item);
                        break;
                }
            }
        });
        // The first load runs as a refresh with the base class's current page.
        getNetData(true);
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // Page.PageSize15 is passed here and again to refreshLoadeState, so the two must stay
        // equal.
        HttpMethods.getInstance().getCustListPage(getToken(), page, Page.PageSize15, new CallBack<BaseResponse<List<ReceiverListBean.RowsBean>>>() {
            @Override
            public void onNext(BaseResponse<List<ReceiverListBean.RowsBean>> listBaseResponse) {
                List<ReceiverListBean.RowsBean> data = listBaseResponse.getData();
                refreshLoadeState(mAdapter,listBaseResponse,data,isRefresh,Page.PageSize15);
            }

            @Override
            public void onError(Throwable e) {
                // The failure goes back to the base class with the same isRefresh flag the request
                // was made with.
                error(e,isRefresh);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_receiver_address;
    }

    @Override
    protected void refreshData() {
        // The base refresh step runs first, then the current page is fetched as a refresh.
        super.refreshData();
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Same request with isRefresh false, so the rows are reported to the base class as a
        // load-more.
        getNetData(false);
    }

    /**
     * Launches the list; isEdit is stored under IS_EDIT and copied onto the row that is posted
     * back.
     */
    public static void start(Activity activity, boolean isEdit){
        Intent intent = new Intent(activity,AddressReceiverActivity.class);
        intent.putExtra(IS_EDIT,isEdit);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addOrEditSuccess(AddOrEditReceiver addOrEditReceiver){
        // Page and isAutoRefresh are reset only on success, and getNetData is called directly, so
        // the base refreshData step does not run here; a failure only shows a toast.
        if (addOrEditReceiver.isSuccess){
            page = 1;
            isAutoRefresh = true;
            getNetData(true);
        }else {
            showShortToast("修改失败");
        }
    }

    @Override
    protected void initLoadingPageContente(LoadingPage loadingPage) {
        // Empty-state text and button; the button opens the same add screen as the title icon.
        loadingPage.showEmptyBt("您暂时还没有卸货地信息","点击下方按钮去添加","添加卸货地");
        loadingPage.setEmptyClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                AddReceiverActivity.start(getActivity());
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
