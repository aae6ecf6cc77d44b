/*
 * Detail screen for an order that is waiting for payment or is complete, built on
 * OrderDetailBaseActivity. getNetData fetches the order by its ID. initNetData lets the base class
 * fill the page, then replaces the bottom bar with the transport-situation, freight-detail and
 * bill buttons, each routed through onClick to its own screen. The title bar's scan icon starts a
 * QR scan for a result; onActivityResult maps the scanned text to a receipt ID through
 * scannedReceiptId, then opens that bill or asks for a rescan. initOrderState shows the order as
 * unpaid only for OrderState.WAIT_PAY.
 */
package com.jalrolin.consignor.home.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.OrderDetailBaseActivity;
import com.jalrolin.consignor.bean.constant.OrderState;
import com.jalrolin.consignor.bean.home.OrderingListBean;
import com.jalrolin.consignor.utils.CallServiceCustomerUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.vondear.rxtool.view.RxToast;
import com.yzq.zxinglibrary.android.CaptureActivity;


/**
 * 运单详情 --》 待支付和已完成 的运单界面
 */
public class OrderDetailCompleteAndWaitPayActivity extends OrderDetailBaseActivity implements View.OnClickListener {

    /**
     * 运输情况
     */
    private TextView tvCarrieSituation;
    /**
     * 查看详情
     */
    private TextView tvSeeDetail;
    /**
     * 查看回单
     */
    private TextView tvBill;
    /**
     * 待支付 --》 立即支付
     */
    private TextView tvPayNow;
    /**
     * Request code that ties the scan started from the title bar to the result checked in
     * onActivityResult.
     */
    private int REQUEST_CODE_SCAN = 110;

    @Override
    protected void initTitle() {
        // The title bar gets two right-hand actions: the customer service icon dials the service
        // line, and the scan icon starts CaptureActivity.
        FitTitleUtils.getInstance()
                .initTitle(getActivity(), getRootView(), true, "运单详情"
                        , R.color.maincolorPrimary, R.drawable.util_icon_title_customer_service, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CallServiceCustomerUtils.callKeFuTel(getActivity());
                            }
                        }, R.drawable.utils_top_saoyisao, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.d("二维码扫一扫");
                                //请求二维码扫描
                                Intent intent = new Intent(OrderDetailCompleteAndWaitPayActivity.this, CaptureActivity.class);
                                // Started for a result, so the scanned text comes back through
                                // onActivityResult under REQUEST_CODE_SCAN.
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            }
                        });
    }

    /**
     * Activity返回时调用的方法
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the scan request, a RESULT_OK result and non-null data; a cancelled scan
        // falls through with nothing shown.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The scanner returns its text under the codedContent extra, which is logged
                    // and then passed to scannedReceiptId.
                    String content = data.getStringExtra("codedContent");
                    LogUtils.d("扫描结果："+content);
                    String receiptID = scannedReceiptId(content);

                    // The bill page opens only when the scanned demindId equals this order's
                    // demindId and a receiptId came with it. It opens with the scanned receiptId,
                    // and any other code shows a rescan toast.
                    if(receiptID != null){
                        BillDetailActivity.start(getActivity(),receiptID);
                    }else {
                        RxToast.showToast("当前运单下没有该票据，请重新扫描");
                    }
                }
            }
        }
    }

    @Override
    protected void initNetData(OrderingListBean.RowsBean order) {
        // super.initNetData runs first, so the base page is filled before the bottom buttons are
        // added.
        super.initNetData(order);
        addComplete();
    }

    /**
     * 添加已完成运单的底部按钮
     */
    private void addComplete() {
        // The view is inflated against the bottom bar to get layout params but is not attached. It
        // is added explicitly once the bar is emptied, so calling this again after a reload leaves
        // a single set of buttons.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_layout_order_detail_bottom_complete, getBottomBar(), false);
        tvCarrieSituation = (TextView) view.findViewById(R.id.tv_tran_situation);
        tvSeeDetail = (TextView) view.findViewById(R.id.tv_see_detail);
        tvBill = (TextView) view.findViewById(R.id.tv_bill);

        //先清空，再添加对应的
        getBottomBar().removeAllViews();
        getBottomBar().addView(view);

        // This activity is the listener; its onClick opens the screen of each button.
        tvCarrieSituation.setOnClickListener(this);
        tvSeeDetail.setOnClickListener(this);
        tvBill.setOnClickListener(this);
    }

    private void addWaitBottomBar() {
        View complete = LayoutInflater.from(getActivity()).inflate(R.layout.main_layout_order_detail_bottom_bar_wait_pay, getBottomBar(), false);
        tvCarrieSituation = (TextView) complete.findViewById(R.id.tv_tran_situation);
        tvSeeDetail = (TextView) complete.findViewById(R.id.tv_see_detail);
        tvBill = (TextView) complete.findViewById(R.id.tv_bill);
        tvPayNow = (TextView) complete.findViewById(R.id.tv_pay_now);

        tvCarrieSituation.setOnClickListener(this);
        tvSeeDetail.setOnClickListener(this);
        tvBill.setOnClickListener(this);
        tvPayNow.setOnClickListener(this);
    }

    @Override
    protected void initOrderState(TextView textView, ImageView orderStateImg) {
        // Only OrderState.WAIT_PAY shows 未支付 with the wait-pay icon; every other state shows 已完成
        // with the complete icon.
        if (getOrder().getState().equals(OrderState.WAIT_PAY)) {
            textView.setText("未支付");
            orderStateImg.setImageDrawable(getResources().getDrawable(R.drawable.main_icon_order_state_wait_pay));
        } else {
            textView.setText("已完成");
            orderStateImg.setImageDrawable(getResources().getDrawable(R.drawable.main_icon_order_state_complete));
        }
    }

    @Override
    protected void initBottomBar(LinearLayout bottomBar) {
        // Adds nothing to the base bottom bar setup; the buttons are added after the order loads,
        // in addComplete.
        super.initBottomBar(bottomBar);
    }

    @Override
    protected void getNetData(boolean isRefresh) {
        // Fetches the order again by getDemindId. An ok response goes through initNetData, which
        // rebuilds the bottom bar, and a failed one shows the server message.
        super.getNetData(isRefresh);
        LogUtils.e("demindId="+getDemindId());
        HttpMethods.getInstance().getOrderDetail(getToken(), getDemindId(), new CallBack<BaseResponse<OrderingListBean.RowsBean>>() {
            @Override
            public void onNext(BaseResponse<OrderingListBean.RowsBean> rowsBeanBaseResponse) {
                if (rowsBeanBaseResponse.isOk()) {
                    initNetData(rowsBeanBaseResponse.getData());
                } else {
                    showShortToast(rowsBeanBaseResponse.getMsg());
                }
                // The progress dialog closes after either branch.
                stopProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    /**
     * 启动当前的Activity
     * @param activity
     * @param order
     */
    public static void startOrderDetail(FragmentActivity activity,OrderingListBean.RowsBean order) {
        Intent intent=new Intent(activity,OrderDetailCompleteAndWaitPayActivity.class);
        // The order travels under the base class's ORDER key.
        intent.putExtra(ORDER, order);
        activity.startActivity(intent);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View view) {
        // The base class handles its call and location icons; the bottom bar buttons are handled here.
        super.onClick(view);
        // Each bottom button opens a screen keyed by the order's demindId. The transport situation
        // screen also gets carguoOwnerType, freight detail opens ManagerAndCarListActivity, and
        // the bill list gets the title 运输票据. Any other id does nothing here.
        switch (view.getId()) {
            case R.id.tv_tran_situation:
                TransportSituationActivity.start(this, getOrder().getDemindId(), getOrder().getCarguoOwnerType());
                break;
            case R.id.tv_see_detail:
                ManagerAndCarListActivity.start(getActivity(), getOrder().getDemindId());
                break;
            case R.id.tv_bill:
                BillListActivity.start(getActivity(), getOrder().getDemindId(), "运输票据");
                break;
        }
    }
}
