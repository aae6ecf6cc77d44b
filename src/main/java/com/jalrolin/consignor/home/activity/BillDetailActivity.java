/*
 * Read-only detail screen for one transport bill, opened through start() with a receipt id.
 * initData reads the id and the saved waybill type, then fetches the bill. bindView fills in the
 * fields and turns the audit state into a label and, for two states, into an action button. When
 * the bill is approved, the button asks the server for a payment page address and opens it in
 * SimpleWebActivity. When payment has succeeded, the button opens MakeInvoiceActivity for the
 * bill's vehicle number. For the simple waybill type "B", the first weighing and factory receipt
 * rows are hidden.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.ShowImageActivity;
import com.jalrolin.consignor.bean.constant.BillApprove;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.home.bean.OwnerPaySettlementModel;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.consignor.view.SimpleWebActivity;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.SPUtils;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * <br>描述：票据详情
 */
public class BillDetailActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key shared by start() and initData.
     */
    private static final String RECEIPT_ID = "receipt_id";
    /**
     * 运单类型，B为简易版
     */
    private String carguoOwnerType;

    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, BillDetailActivity.class);
        intent.putExtra(RECEIPT_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_bill_detail;
    }

    private TextView tvWeightStart;
    private TextView tvTimeStart;
    private ImageView ivBillStart;
    private TextView tvWeightEnd;
    private TextView tvTimeEnd;
    private ImageView ivBillEnd;
    private TextView tvManager;
    private TextView tvPlanteNumber;
    private TextView tvFreight;
    private LinearLayout llCheckState;
    private TextView tvCheckState;
    private Button btComplete;
    private TextView tvRemark;
    private LinearLayout iv_bill_start_line;
    private LinearLayout tv_weight_start_line;

    @Override
    protected void initView() {
        initNormalTitle("运输票据");
        tvWeightStart = findViewById(R.id.tv_weight_start);
        tvTimeStart = findViewById(R.id.tv_time_start);
        ivBillStart = findViewById(R.id.iv_bill_start);
        tvWeightEnd = findViewById(R.id.tv_weight_end);
        tvTimeEnd = findViewById(R.id.tv_time_end);
        ivBillEnd = findViewById(R.id.iv_bill_end);
        tvManager = findViewById(R.id.tv_manager);
        tvPlanteNumber = findViewById(R.id.tv_plante_number);
        tvFreight = findViewById(R.id.tv_freight);
        btComplete = findViewById(R.id.bt_complete);
        llCheckState = findViewById(R.id.ll_check_state);
        tvCheckState = findViewById(R.id.tv_check_state);
        tvRemark = findViewById(R.id.tv_remark);
        tv_weight_start_line = findViewById(R.id.tv_weight_start_line);
        iv_bill_start_line = findViewById(R.id.iv_bill_start_line);
    }

    /**
     * 查看详情的id
     */
    private String receiptId;

    @Override
    protected void initData() {
        receiptId = getIntent().getStringExtra(RECEIPT_ID);
        // A missing preference becomes an empty string, which bindView treats as the standard
        // layout.
        carguoOwnerType = SPUtils.getSharePreStr(this, "carguoOwnerType");
        if (carguoOwnerType == null)
            carguoOwnerType = "";
        else
            LogUtils.d("当前选择的运单类型是：" + (carguoOwnerType.equals("B") ? "简易版运单" : "标准版运单"));
        startProgressDialog();
        getNetData(true);
    }

    private void bindView() {
        tvManager.setText(bill.getContactName());
        tvPlanteNumber.setText(bill.getPlateNumber());
        tvFreight.setText(bill.getSumFreight());
        tvWeightStart.setText(bill.getPrimaryWeight());
        tvTimeStart.setText(bill.getPrimaryTime());

        GlideUtil.showRoundCornerImg(getActivity(), Url.ip + "/app/" + bill.getPrimaryReceiptPhoto(), ivBillStart, 6);

        tvWeightEnd.setText(bill.getWeight());
        tvTimeEnd.setText(bill.getArrivalTime());
        GlideUtil.showRoundCornerImg(getActivity(), Url.ip + "/app/" + bill.getReceiptPhoto(), ivBillEnd, 6);

        // Each state code is checked in turn. A is pending review, D is invoicing, the approve
        // constant is passed, the reject constant is failed, Q is closed, K is invoiced, and B is
        // paid. Only the approve and B branches show the action button.
        if (bill.getAuditState().equals("A")) {
            tvCheckState.setText("待审核");
        }
        if (bill.getAuditState().equals("D")) {
            tvCheckState.setText("开票中");
        }
        if (bill.getAuditState().equals(BillApprove.P)) {
            tvCheckState.setText("审核通过");

            //添加支付
            btComplete.setVisibility(View.VISIBLE);
            btComplete.setText("立即支付");
            // setOnClickListener replaces any earlier listener, so after a reload only the branch
            // that matched last stays in effect.
            btComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ownerPaySettlement();
                }
            });

        }
        if (bill.getAuditState().equals(BillApprove.R)) {
            tvCheckState.setText("审核失败");
        }
        if (bill.getAuditState().equals("Q")) {
            tvCheckState.setText("已关闭");
        }
        if (bill.getAuditState().equals("K")) {
            tvCheckState.setText("已开票");
        }
        if (bill.getAuditState().equals("B")) {
            tvCheckState.setText("支付成功");
            //如果状态为 支付成功 进行开票操作
            btComplete.setVisibility(View.VISIBLE);
            btComplete.setText("开票");
            btComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Carries the vehicle demand number to the invoice screen under the key
                    // "demindVehicleNum".
                    Intent intent = new Intent(BillDetailActivity.this, MakeInvoiceActivity.class);
                    intent.putExtra("demindVehicleNum", bill.getDemindVehicleNum());
                    startActivity(intent);
                }
            });
        }

        tvRemark.setText(bill.getLytAuditRemark());

        //如果类型为 简易版，隐藏 一次过磅and票据
        if (carguoOwnerType.equals("B")) {
            tv_weight_start_line.setVisibility(View.GONE);
            iv_bill_start_line.setVisibility(View.GONE);
        }
    }

    /**
     * Placeholder bill so image taps before loading read fields from an empty object instead of
     * null.
     */
    private BillListBean.RowsBean bill = new BillListBean.RowsBean();

    @Override
    protected void initListener() {
        ivBillStart.setOnClickListener(this);
        ivBillEnd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_complete:
                ownerPaySettlement();
                break;
            case R.id.iv_bill_end:
                ShowImageActivity.start(getActivity(), "结算票据", bill.getReceiptPhoto());
                break;
            case R.id.iv_bill_start:
                ShowImageActivity.start(getActivity(), "出厂票据", bill.getPrimaryReceiptPhoto());
                break;
        }
    }

    @Override
    protected void getNetData(boolean animation) {
        super.getNetData(animation);
        HttpMethods.getInstance().getBillDetail(getToken(), receiptId, new CallBack<BaseResponse<BillListBean.RowsBean>>() {
            @Override
            public void onNext(BaseResponse<BillListBean.RowsBean> rowsBeanBaseResponse) {
                if (rowsBeanBaseResponse.isOk()) {
                    // The bill is replaced only on an ok response. bindView runs again on every
                    // successful load, which resets the labels and button handlers.
                    bill = rowsBeanBaseResponse.getData();
                    bindView();
                } else {
                    showShortToast(rowsBeanBaseResponse.getMsg());
                }
                stopProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    /**
     * 获取货主支付结算网页地址并打开
     */
    private void ownerPaySettlement() {
        // Posts a form with an empty backUrl and the bill's vehicle demand number to a relative
        // path. RxLife.asOnMain ties the subscription to this activity's lifecycle and delivers
        // results on the main thread.
        RxHttp.postForm("/member/owner/ownerPaySettlement.html")
                .add("backUrl", "")
                .add("demindVehicleNum", bill.getDemindVehicleNum())
                .asObject(OwnerPaySettlementModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(ownerPaySettlementModel -> {
                    // A non-ok model shows its message and opens nothing. On success, its data is
                    // the page address handed to SimpleWebActivity under the "url" extra.
                    if (!ownerPaySettlementModel.isOk()) {
                        showShortToast(ownerPaySettlementModel.getMsg());
                        return;
                    }
                    Intent intent = new Intent(BillDetailActivity.this, SimpleWebActivity.class);
                    intent.putExtra("url", ownerPaySettlementModel.getData());
                    startActivity(intent);
                }, throwable ->
                {
                    // The failure is logged with its message and then passed to the shared error
                    // handler.
                    LogUtils.d("获取支付网页地址失败：" + throwable.getLocalizedMessage());
                    error(throwable);
                });
    }
}
