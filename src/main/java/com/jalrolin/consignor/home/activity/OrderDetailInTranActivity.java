/*
 * Detail screen for an order in transit, built on OrderDetailBaseActivity. getNetData fetches the
 * order by its ID. initNetData lets the base class fill the page, then sets up the title's right
 * image from the order's carry weight: a positive weight leaves only the customer service call,
 * otherwise the image opens a menu with customer service and order editing. The title's scan icon
 * starts a QR scan whose result is mapped to a receipt ID, then opens that bill or asks for a
 * rescan. The status label is always 运输中.
 */
package com.jalrolin.consignor.home.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.OrderDetailBaseActivity;
import com.jalrolin.consignor.bean.home.OrderingListBean;
import com.jalrolin.consignor.utils.CallServiceCustomerUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.view.TitleMenuDialog;
import com.vondear.rxtool.view.RxToast;
import com.yzq.zxinglibrary.android.CaptureActivity;


/**
 * 运输中的运单界面
 */
public class OrderDetailInTranActivity extends OrderDetailBaseActivity {

    /**
     * 运输情况
     */
    private TextView tvTranSituation;
    /**
     * 查看回单
     */
    private TextView tvCheckBill;
    /**
     * 运单完成
     */
    private TextView tvComplete;
    //菜单对话框
    private TitleMenuDialog menuDialog;
    //保存菜单图标
    private int[] menuIcons = new int[]{R.drawable.util_icon_title_customer_service
            , R.drawable.util_icon_title_edit};
    //菜单标题
    private String[] menuTitles = new String[]{"联系客服", "编辑运单"};
    /**
     * The title's right image, captured in initTitle and given its icon and click action only once
     * the order arrives.
     */
    private ImageView rightButton;
    /**
     * Request code that ties the scan started from the title bar to the result checked in
     * onActivityResult.
     */
    private int REQUEST_CODE_SCAN = 110;

    @Override
    protected void initTitle() {
        // The first icon is passed with a null listener; the click action of the right image is
        // set later, in initNetData.
        FitTitleUtils.getInstance()
                .initTitle(getActivity(), getRootView(), true, "运单详情"
                        , R.color.maincolorPrimary, R.drawable.util_icon_title_customer_service, null
                , R.drawable.utils_top_saoyisao,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d("二维码扫一扫");
                        //请求二维码扫描
                        Intent intent = new Intent(OrderDetailInTranActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }
                });
        // Read right after initTitle so that initNetData can reach the image; initNetData relies
        // on this having run first.
        rightButton = FitTitleUtils.getInstance().getRightImg();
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
        // does nothing.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The scanner returns its text under the codedContent extra, which is passed
                    // to scannedReceiptId.
                    String content = data.getStringExtra("codedContent");
                    LogUtils.d("扫描结果："+content);
                    String receiptID = scannedReceiptId(content);

                    // The bill page opens only when the scanned demindId matches this order's
                    // demindId and a receiptId came with it. Otherwise a toast asks for a rescan.
                    if(receiptID != null){
                        BillDetailActivity.start(getActivity(),receiptID);
                    }else {
                        RxToast.showToast("当前运单下没有该票据，请重新扫描");
                    }
                }
            }
        }
    }

    /** 显示在运输中的状态
     * @param textView
     * @param orderStateImg
     */
    @Override
    protected void initOrderState(TextView textView, ImageView orderStateImg) {
        // The label and icon are fixed; this screen does not look at the order's state.
        textView.setText("运输中");
        orderStateImg.setImageDrawable(getResources().getDrawable(R.drawable.main_icon_order_state_in_tran));

    }

    @Override
    protected void getNetData(boolean isRefresh) {
        super.getNetData(isRefresh);
        // Fetches the order by getDemindId. An ok response goes through initNetData, which sets up
        // the right title image again, and a failed one shows the server message.
        LogUtils.e("运单ID：demindId="+getDemindId());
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
     * 启动在途运单界面
     * @param activity
     * @param order
     */
    public static void startOrderDetail(FragmentActivity activity,OrderingListBean.RowsBean order){
        Intent intent = new Intent(activity, OrderDetailInTranActivity.class);
        intent.putExtra(ORDER,order);
        activity.startActivity(intent);
    }

    @Override
    protected void initNetData(OrderingListBean.RowsBean order) {
        super.initNetData(order);
        //运单承运重量大于0时右上角只能联系客服，否则显示菜单（联系客服、编辑运单）
        Double carrWeight = Double.parseDouble(getOrder().getCarryWeight());
        // Made visible in both branches; only the icon and the click action differ.
        rightButton.setVisibility(View.VISIBLE);
        // For example, "12.5" parses to 12.5, which is greater than 0 and gives a direct service
        // call, while "0" or "0.0" gives the menu.
        if (carrWeight>0) {
            rightButton.setImageResource(R.drawable.util_icon_title_customer_service);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallServiceCustomerUtils.callKeFuTel(getActivity());
                }
            });
        }else {
            rightButton.setImageResource(R.drawable.util_icon_title_menu);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示菜单对话框
                    menuDialog = new TitleMenuDialog(getActivity(), menuTitles, menuIcons, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The dialog is dismissed before the chosen action starts.
                            menuDialog.dismiss();
                            switch (position) {
                                case 0:
                                    //联系客服
                                    CallServiceCustomerUtils.callKeFuTel(getActivity());
                                    break;
                                case 1:
                                    //编辑运单
                                    EditOrderActivity.start(getActivity(),getOrder(),EditOrderActivity.NO_CARRIER);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    menuDialog.show();
                }
            });
        }
    }

    @Override
    protected void initBottomBar(LinearLayout bottomBar) {
        // Only delegates to the base bottom bar; this screen adds no buttons of its own.
        super.initBottomBar(bottomBar);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View view) {
        // Clicks go entirely to the base class handler.
        super.onClick(view);
    }
}
