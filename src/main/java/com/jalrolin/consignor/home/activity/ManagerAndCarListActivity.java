/*
 * Shows the freight breakdown for one order. The order ID arrives through the intent extra set by
 * start, and initData uses it to load pages of carrier freight rows into a
 * TransportCarListAdapter. getNetData sends the page number and a page size of 10, then hands the
 * rows (or null on a failed response) and the refresh flag to the base class's refreshLoadeState.
 * Pull-to-refresh and load-more both route back into getNetData. The public getCarList loads a
 * vehicle list into the same adapter, and showVehicleFreightDetail shows one vehicle's freight
 * breakdown in a dialog.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrolin.base.BaseLoadingPageActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.home.FreightDetailCarrierListBean;
import com.jalrolin.consignor.bean.home.FreightDetailVehicleBean;
import com.jalrolin.consignor.bean.home.FreightDetailVehicleListBean;
import com.jalrolin.consignor.home.adapter.TransportCarListAdapter;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.CallServiceCustomerUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.view.FreightDetailDialog;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.view.LoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 运费明细
 */
public class ManagerAndCarListActivity extends BaseLoadingPageActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Intent extra key shared by start, which writes the order ID, and initData, which reads it
     * back.
     */
    private static final String DEMIND_ID = "demind_id";
    //订单详情界面传过来的运单ID
    private String demindId;
    //运费明细适配器
    private TransportCarListAdapter mAdapter;
    //显示车辆运费明细对话框
    private FreightDetailDialog carFreightDetailDialog;
    //显示经理人运费明细对话框
    private FreightDetailDialog dialog;

    /**
     * The title bar has a back option, a fixed title and a right-hand customer service icon whose
     * click dials the service line.
     */
    @Override
    protected void initView() {
        //标题栏，右侧按钮联系客服
        FitTitleUtils.getInstance()
                .initTitle(getActivity(), getRootView(), true, "运费明细", 
                        R.color.maincolorPrimary, R.drawable.util_icon_title_customer_service, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //拨打电话
                                CallServiceCustomerUtils.callKeFuTel(getActivity());
                            }
                        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Order matters here: demindId must be read and the adapter created before getNetData(true),
     * because the request uses the ID and the callbacks write into mAdapter. This activity, which
     * implements RequestLoadMoreListener, is passed to BaseAdapterUtils together with the adapter
     * and rvList.
     */
    @Override
    protected void initData() {
        //获取运单ID
        demindId = getIntent().getStringExtra(DEMIND_ID);
        //初始化适配器
        mAdapter=new TransportCarListAdapter(this);
        //初始化适配器
        BaseAdapterUtils.initRecylerAdapter(mAdapter,rvList,this,null);
        //请求网络数据
        getNetData(true);
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // The superclass call runs first, so any change it makes to page is in place before page
        // is read for this request.
        super.getNetData(isRefresh);
        // The page number and page size go out as strings; page + "" turns page 3 into "3".
        HttpMethods.getInstance().getCarrierFreight(getToken(), demindId, page + "", "10",
                new CallBack<BaseResponse<FreightDetailCarrierListBean>>() {
                    @Override
                    public void onNext(BaseResponse<FreightDetailCarrierListBean> baseResponse) {
                        // getData is read only for an ok response; otherwise null rows go to
                        // refreshLoadeState together with the response.
                        List<FreightDetailCarrierListBean.RowsBean> rowsBeans = baseResponse.isOk() ? baseResponse.getData().getRows() : null;
                        // isRefresh, captured from the call, tells refreshLoadeState whether this
                        // page came from a refresh or from a load-more.
                        refreshLoadeState(mAdapter, baseResponse, rowsBeans, isRefresh, Page.PageSize10);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors carry the same refresh flag, so the base error handler knows
                        // which kind of load failed.
                        error(e, isRefresh);
                    }
                });
    }

    /**
     * 刷新数据
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        // The base refresh work runs first, then page data is requested again as a refresh.
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more reuses getNetData with isRefresh false, the flag that both callbacks pass on.
        getNetData(false);
    }

    /**
     * 启动当前活动
     * @param activity
     * @param demindOrderId
     */
    public static void start(Activity activity,String demindOrderId) {
        // The order ID travels under DEMIND_ID, the key initData reads.
        Intent intent = new Intent(activity, ManagerAndCarListActivity.class);
        intent.putExtra(DEMIND_ID, demindOrderId);
        activity.startActivity(intent);
    }

    /**
     * 获取车辆列表数据
     */
    public void getCarList(String demindOrderId, final int page) {
        //根据运单ID获取车辆列表
        HttpMethods.getInstance().getFreightDetailVehicleList(getToken(), demindOrderId, page
                , Page.PageSize10, new CallBack<BaseResponse<FreightDetailVehicleListBean>>() {
                    @Override
                    public void onNext(BaseResponse<FreightDetailVehicleListBean> response) {
                        // Rows are applied only on an ok response; otherwise the server message is
                        // shown as a toast.
                        if (response.isOk()) {
                            FreightDetailVehicleListBean bean = response.getData();
                            List<FreightDetailVehicleListBean.RowsBean> rows = bean.getRows();
                            // The page argument chooses between replacing and appending. Page 1
                            // with rows replaces the car list through setCarListNewData, and later
                            // pages with rows append through addCarListNewData. An empty page 1
                            // shows 暂无车辆数据 and an empty page 2 shows 没有更多车辆数据; in both cases the
                            // adapter is left untouched.
                            if (page == 1) {
                                if (rows.size() > 0) {
                                    mAdapter.setCarListNewData(rows);
                                } else {
                                    showShortToast("暂无车辆数据");
                                }
                            } else {
                                if (rows.size() > 0) {
                                    mAdapter.addCarListNewData(rows);
                                } else {
                                    showShortToast("没有更多车辆数据");
                                }
                            }
                        } else {
                            showShortToast(response.getMsg());
                        }
                        // The progress dialog is closed after both the ok branch and the failed
                        // branch.
                        stopProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * 显示车辆运费明细信息
     * @param carItem
     * @param managerItem
     */
    public void showVehicleFreightDetail(FreightDetailVehicleListBean.RowsBean carItem, FreightDetailCarrierListBean.RowsBean managerItem) {
        // A progress dialog covers the detail request, which is keyed by the manager row's
        // demindCarrierId and the vehicle row's memberId. onNext closes the dialog whatever the
        // response.
        startProgressDialog();
        //根据车辆和经理人信息获取运费详情信息
        HttpMethods.getInstance().getFreightDetailsVehicle(getToken(), managerItem.getDemindCarrierId()
                , carItem.getMemberId(), new CallBack<BaseResponse<List<FreightDetailVehicleBean>>>() {
                    @Override
                    public void onNext(BaseResponse<List<FreightDetailVehicleBean>> response) {
                        // On success a new dialog is built each time from the vehicle row, the
                        // returned freight list and the manager's contact name, and it is kept in
                        // carFreightDetailDialog.
                        if (response.isOk()) {
                            //显示对话框
                            carFreightDetailDialog=new FreightDetailDialog(getActivity(), carItem, response.getData(), managerItem.getContactName());
                            carFreightDetailDialog.show();
                        }else {
                            showShortToast(response.getMsg());
                        }
                        stopProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }

    @Override
    protected void initLoadingPageContente(LoadingPage loadingPage) {
        // The loading view uses the base class's default empty-state page.
        initDefaultEmptyLoadePage(loadingPage);
    }

    @Override
    protected int getLayoutId() {
        // setImgTransparent runs here, before the layout id is returned.
        setImgTransparent(getActivity());
        return R.layout.main_activity_freight_list;
    }
}
