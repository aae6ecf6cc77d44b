/*
 * Shows the carriers booked on one waybill as a paged list, for the demand id and owner type that
 * start() puts into the launching Intent. initData reads both extras, builds the adapter and asks
 * for the first page, and getNetData then fetches rows using the inherited page counter and hands
 * them to refreshLoadeState. Pull-to-refresh, load-more and a successful TranSituationChange event
 * all come back into getNetData. getCarList is a separate request that loads one manager's
 * vehicles into the same adapter, replacing them on page 1 and appending on later pages.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.BaseLoadingPageActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.eventBus.TranSituationChange;
import com.jalrolin.consignor.bean.home.TransportCarList;
import com.jalrolin.consignor.bean.home.TransportSituationListBean;
import com.jalrolin.consignor.home.adapter.TransportSituationAdapter;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.CallServiceCustomerUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.view.LoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 承运情况
 */
public class TransportSituationActivity extends BaseLoadingPageActivity implements  BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Intent extra key for the demand id; start() writes it and initData reads it, so both must
     * use this constant.
     */
    private  static  final  String DEMIND_ID="demind_id";
    /**
     * Intent extra key for the owner type, which initData keeps and getCarList hands to the
     * adapter with each vehicle batch.
     */
    private  static  final  String carguoOwnerType_ID="carguoOwnerType_id";
    private TransportSituationAdapter adapter;
    private String demindId;
    private String carguoOwnerType;

    /**
     * Opening this screen any other way leaves both extras absent, and initData would then read
     * null for demindId and carguoOwnerType.
     */
    public static void start(Activity activity,String demindId,String carguoOwnerType){
        Intent intent=new Intent(activity,TransportSituationActivity.class);
        intent.putExtra(DEMIND_ID,demindId);
        intent.putExtra(carguoOwnerType_ID,carguoOwnerType);
         activity.startActivity(intent);
    }



    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // The title's right icon is the customer-service icon, and tapping it calls the
        // customer-service number through CallServiceCustomerUtils.
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(),true,"承运情况", R.color.maincolorPrimary, R.drawable.util_icon_title_customer_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallServiceCustomerUtils.callKeFuTel(getActivity());
            }
        });

    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the key is missing, and demindId is sent unchanged with
        // every carrier request.
        demindId=getIntent().getStringExtra(DEMIND_ID);
        carguoOwnerType=getIntent().getStringExtra(carguoOwnerType_ID);
        LogUtils.d("运单id："+demindId);
        LogUtils.d("运单版本（A为标准版运单，B为简易版运单）："+carguoOwnerType);
        adapter=new TransportSituationAdapter(this);
        BaseAdapterUtils.initRecylerAdapter(adapter,rvList,this,null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's bean is looked up by adapter position; only the ll_manager child is
                // handled, and taps on other children do nothing.
                TransportSituationListBean.Carrier item = (TransportSituationListBean.Carrier) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_manager: // 运输经理
                        // The carrier's member id is what identifies the transport manager on
                        // ManagerInfoActivity.
                        ManagerInfoActivity.start(getActivity(),item.getMemberId());
                        break;
                }

            }
        });
        // The first load counts as a refresh, so the list starts from an empty state rather than
        // appending.
        getNetData(true);
    }

    @Override
    protected void getNetData(boolean isRefresh) {
        super.getNetData(isRefresh);
        // The page number and the literal page size "10" go to the server as strings;
        // refreshLoadeState is given Page.PageSize10, so both must describe the same page size.
        HttpMethods.getInstance().getCarrier(page+"", "10", getToken(),demindId , new CallBack<BaseResponse<TransportSituationListBean>>() {
            @Override
            public void onNext(BaseResponse<TransportSituationListBean> response) {
                // A failure carries no data: refreshLoadeState shows its message and the error page.
                List<TransportSituationListBean.Carrier> listData = response.isOk() ? response.getData().getRows() : null;
                // isRefresh is passed through so the helper can tell a first or refreshed page
                // from a load-more page.
                refreshLoadeState(adapter, response, listData, isRefresh,Page.PageSize10);
            }

            @Override
            public void onError(Throwable e) {
                // The failure is reported with the same isRefresh flag, so it is handled as either
                // a refresh error or a load-more error.
                error(e, isRefresh);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The transparent-image setup is a side effect of the base class asking for the layout id,
        // so it runs whenever that call is made.
        setImgTransparent();
        return R.layout.main_activity_transport_situation;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // A refresh always asks again with isRefresh true.
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more passes false so the rows returned are added after the existing ones.
        getNetData(false);
    }

    @Override
    protected void initLoadingPageContente(LoadingPage mLoadingPage) {
        initDefaultEmptyLoadePage(mLoadingPage);
    }

    /**
     * EventBus delivers this on the main thread because the refresh it starts changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushOrderResult(TranSituationChange result){
        if(result.isSuccess()){
            // The page counter is reset to 1 before refreshData, so the new request fetches the
            // first page, not the page reached by earlier load-more calls.
            isAutoRefresh = true;
            this.page = 1;
            refreshData();
        }
    }


    /**
     * The page parameter hides the inherited page field, so this vehicle paging is independent of
     * the carrier list paging.
     */
    public void getCarList(int page,String  managerId){
        LogUtils.d("运单经理人id："+managerId);
        HttpMethods.getInstance().getCarrierVehicle(getToken(),page+"", "10", managerId, new CallBack<BaseResponse<TransportCarList>>() {
            @Override
            public void onNext(BaseResponse<TransportCarList> response) {
                if (response.isOk()){//返回成功
                    List<TransportCarList.RowsBean> rows = response.getData().getRows();
                     // Page 1 replaces the adapter's vehicle data and a later page appends to it;
                     // with zero rows nothing changes and a toast appears, e.g. page 1 with no
                     // rows shows "暂无车辆数据", and page 3 with no rows shows "没有更多车辆数据".
                     if (page ==1 ){
                         if (rows.size()>0){
                             // 刷新  加载
                             adapter.setCarListNewData(rows,carguoOwnerType);
                         }else {
                             showShortToast("暂无车辆数据");
                         }
                     }else {
                         if (rows.size()>0){
                             // 加载更多
                             adapter.addCarListNewData(rows,carguoOwnerType);
                         }else {
                             showShortToast("没有更多车辆数据");
                         }
                     }
                }else {
                    // On a non-ok response the server's message is shown and no rows are read.
                    showShortToast(response.getMsg());
                }
                // The progress dialog is closed after both the ok and the non-ok branches of
                // onNext.
                stopProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // This error call takes no refresh flag, unlike the one used by getNetData.
                error(e);
            }
        });

    }



}
