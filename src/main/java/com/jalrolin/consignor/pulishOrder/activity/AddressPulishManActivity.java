/*
 * Shows the user's saved loading places as a server-paged list and hands the chosen one back to
 * the screen that opened it. initData builds the adapter, wires row and child-view clicks, and
 * requests the first page. getNetData fetches `page` and passes the rows to the base class's
 * refreshLoadeState, and refresh and load-more reuse the same call. A tapped row is stamped with
 * the edit flag from the launching intent and posted on EventBus, and the screen closes. Add and
 * edit results arrive as AddOrEditPulish events and restart the list from page 1.
 */
package com.jalrolin.consignor.pulishOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrolin.base.BaseLoadingPageActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.pulishOrder.ShipListBean;
import com.jalrolin.consignor.pulishOrder.adapter.PulishManAddressAdapter;
import com.jalrolin.consignor.pulishOrder.bean.AddOrEditPulish;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.view.LoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 装货人列表
 */
public class AddressPulishManActivity extends BaseLoadingPageActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra key written by start and read in initData; when the extra is absent, isEdit is
     * false.
     */
    public static final String IS_EDIT = "is_edit";
    private PulishManAddressAdapter mAdapter;

    private boolean isEdit;//是否从修改界面进来的

    /**
     * The same value goes to the request and to refreshLoadeState, so the two stay in step if the
     * page size changes.
     */
    private int pageSize = Page.PageSize15;
    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "我的装货地", R.color.maincolorPrimary, R.drawable.util_icon_title_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title icon only opens the add screen; the list reloads when an
                // AddOrEditPulish event comes back.
                AddPulishManActivity.start(getActivity());
            }
        });
    }

    @Override
    protected void initData() {
        isEdit = getIntent().getBooleanExtra(IS_EDIT,false);
        mAdapter = new PulishManAddressAdapter();
        BaseAdapterUtils.initRecylerAdapter(mAdapter,rvList,this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row object itself is flagged and posted, so the receiver learns from isEdit
                // whether the pick came from an edit screen; finish() follows the post, closing
                // this list right after the hand-off.
                ShipListBean.RowsBean rowsBean = (ShipListBean.RowsBean) adapter.getItem(position);
                rowsBean.setEdit(isEdit);
                EventBus.getDefault().post(rowsBean);
                finish();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                ShipListBean.RowsBean rowsBean = (ShipListBean.RowsBean) adapter.getItem(position);
                // Only the call and edit icons are handled; any other child view falls through the
                // switch.
                switch (id){
                    case R.id.iv_call:
                        PhoneNumUtil.toPhone(getActivity(),rowsBean.getTelephone());
                        break;
                    case R.id.iv_edit:
                        EditPulishManActivity.start(getActivity(),rowsBean);
                        break;
                }
            }
        });
        // The first load runs as a refresh, using whatever page the base class currently holds.
        getNetData(true);
    }


    @Override
    protected void getNetData(final boolean isRefresh) {
        startReFresh();
        LogUtils.e(TAG,"token:"+getToken());
        // Success and failure both go back through the base class with the same isRefresh flag, so
        // refreshLoadeState and error know whether a refresh or a load-more produced them.
        HttpMethods.getInstance().getShipList(getToken(), page,pageSize, new CallBack<BaseResponse<List<ShipListBean.RowsBean>>>() {
            @Override
            public void onNext(BaseResponse<List<ShipListBean.RowsBean>> shipListBeanBaseResponse) {
                List<ShipListBean.RowsBean> data = shipListBeanBaseResponse.getData();
                refreshLoadeState(mAdapter,shipListBeanBaseResponse,data,isRefresh,pageSize);
            }
            @Override
            public void onError(Throwable e) {
                error(e,isRefresh);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_pulish_man_address;
    }

    @Override
    protected void refreshData() {
        // The base refresh step runs before the request, then the current page is fetched as a
        // refresh.
        super.refreshData();
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Same request with isRefresh false, so the result is reported to the base class as a
        // load-more.
        getNetData(false);
    }

    /**
     * Launches the list; isEdit travels as the IS_EDIT extra and ends up on each row posted back.
     */
    public static void start(Activity activity, boolean isEdit){
        Intent intent = new Intent(activity,AddressPulishManActivity.class);
        intent.putExtra(IS_EDIT,isEdit);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addOrEditSuccess(AddOrEditPulish addOrEditPulish){
        // The page is reset to 1 and isAutoRefresh is set before the success check, whatever the
        // event reports; only a successful event triggers refreshData.
        page = 1;
        isAutoRefresh = true;
        if (addOrEditPulish.isSuccess){
            refreshData();
        }else {
            showShortToast("修改失败");
        }
    }

    @Override
    protected void initLoadingPageContente(LoadingPage loadingPage) {
        // Empty-state text and button; the button opens the same add screen as the title icon.
        loadingPage.showEmptyBt("您暂时还没有装货地信息","点击下方按钮去添加","添加装货地");
        loadingPage.setEmptyClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                AddPulishManActivity.start(getActivity());
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
