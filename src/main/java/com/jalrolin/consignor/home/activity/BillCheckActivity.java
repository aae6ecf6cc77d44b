/*
 * Screen for reviewing one transport bill, opened through start() with a receipt id. initData
 * reads that id and fetches the bill detail. On a successful reply bindView fills in the contact,
 * plate, freight, both weighings with their times, and two receipt photos, then locks the remark
 * field. Tapping the state row opens a picker that sets the pass or reject code and unlocks the
 * remark. The complete button runs checkBill, which validates the choice and hands off to commint.
 * commint posts the decision, broadcasts list-change events over EventBus and closes the screen. A
 * BillListChange subscriber can trigger a reload of the detail.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.ShowImageActivity;
import com.jalrolin.consignor.bean.constant.BillApprove;
import com.jalrolin.consignor.bean.home.BillFreightBean;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.home.bean.TakingOrderResult;
import com.jalrolin.consignor.utils.PickViewAudioStateUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <br>描述：票据审核
 */
public class BillCheckActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key written by start() and read back in initData; both must use the same key.
     */
    private static final String RECEIPT_ID = "receipt_id";

    private TextView tvManager;
    private TextView tvPlanteNumber;
    private TextView tvFreight;
    private TextView tvWeightStart;
    private TextView tvTimeStart;
    private ImageView ivBillStart;
    private TextView tvWeightEnd;
    private TextView tvTimeEnd;
    private ImageView ivBillEnd;
    private LinearLayout llCheckState;
    private TextView tvCheckState;
    private Button btComplete;
    private EditText etRemark;
    private TextView tvCheckRemarkTitle;

    /**
     * 是否通过的标记
     * P--审核通过，R---审核驳回
     */
    private String audioState = "";
    /**
     * A new picker is built on every tap of the state row, and this field keeps only the latest
     * one.
     */
    private PickViewAudioStateUtils wheelPick;
    /**
     * 查看详情的id
     */
    private String receiptId;

    /**
     * This is the only shown way to launch the screen with a receipt id; without it, receiptId is
     * null in initData.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, BillCheckActivity.class);
        intent.putExtra(RECEIPT_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_check_bill;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitleNoStateBar(getActivity(), getRootView(),
                true, "票据审核", R.color.maincolorPrimary, -1, null);
        changeStateBar();
        tvManager = findViewById(R.id.tv_manager);
        tvPlanteNumber = findViewById(R.id.tv_plante_number);
        tvFreight = findViewById(R.id.tv_freight);
        tvWeightStart = findViewById(R.id.tv_weight_start);
        tvTimeStart = findViewById(R.id.tv_time_start);
        ivBillStart = findViewById(R.id.iv_bill_start);
        tvWeightEnd = findViewById(R.id.tv_weight_end);
        tvTimeEnd = findViewById(R.id.tv_time_end);
        ivBillEnd = findViewById(R.id.iv_bill_end);
        llCheckState = findViewById(R.id.ll_check_state);
        tvCheckState = findViewById(R.id.tv_check_state);
        btComplete = findViewById(R.id.bt_complete);
        etRemark = findViewById(R.id.et_remark);
        tvCheckRemarkTitle = findViewById(R.id.tv_check_remark_title);
    }

    @Override
    protected void initData() {
        // The id must be set before getNetData, because the request sends it to the server.
        receiptId = getIntent().getStringExtra(RECEIPT_ID);
        startProgressDialog();
        getNetData(true);
    }

    @Override
    protected void getNetData(boolean animation) {
        super.getNetData(animation);
        HttpMethods.getInstance().getBillDetail(getToken(), receiptId, new CallBack<BaseResponse<BillListBean.RowsBean>>() {
            @Override
            public void onNext(BaseResponse<BillListBean.RowsBean> rowsBeanBaseResponse) {
                if (rowsBeanBaseResponse.isOk()) {
                    // The freshly loaded bill replaces the empty placeholder only when the
                    // response is ok. On a failed response the toast shows the server message and
                    // the previous bill stays; the progress dialog is stopped in both cases.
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

    private void bindView() {
        tvManager.setText(bill.getContactName());
        tvPlanteNumber.setText(bill.getPlateNumber());
        tvFreight.setText(bill.getSumFreight());
        tvWeightStart.setText(bill.getPrimaryWeight());
        tvTimeStart.setText(bill.getPrimaryTime());

        // The photo address is the server base plus "/app/" plus the relative path from the bill,
        // so a path "x.jpg" becomes Url.ip + "/app/x.jpg". It is drawn with a corner radius of 6.
        GlideUtil.showRoundCornerImg(getActivity(), Url.ip + "/app/" + bill.getPrimaryReceiptPhoto(), ivBillStart, 6);

        tvWeightEnd.setText(bill.getWeight());
        tvTimeEnd.setText(bill.getArrivalTime());
        GlideUtil.showRoundCornerImg(getActivity(), Url.ip + "/app/" + bill.getReceiptPhoto(), ivBillEnd, 6);

        // Maps the review code to a label: A is not reviewed, B is passed, C is failed, and D is
        // closed. The codes are distinct, so at most one branch sets the text, and any other code
        // leaves the label unchanged.
        if (bill.getLytAuditState().equals("A")) {
            tvCheckState.setText("未审核");
        }
        if (bill.getLytAuditState().equals("B")) {
            tvCheckState.setText("审核通过");
        }
        if (bill.getLytAuditState().equals("C")) {
            tvCheckState.setText("审核失败");
        }

        if (bill.getLytAuditState().equals("D")) {
            tvCheckState.setText("已关闭");
        }
        etRemark.setText(bill.getLytAuditRemark());
        // The remark stays read-only until the user picks a state, at which point stateData
        // re-enables it.
        etRemark.setEnabled(false);
    }


    /**
     * The bill starts as an empty bean, so image taps and commint have a non-null object before
     * the detail arrives.
     */
    private BillListBean.RowsBean bill = new BillListBean.RowsBean();

    @Override
    protected void initListener() {
        btComplete.setOnClickListener(this);
        llCheckState.setOnClickListener(this);
        ivBillStart.setOnClickListener(this);
        ivBillEnd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_complete:
                checkBill();
                break;
            case R.id.ll_check_state:
                // The picker reports a code and a display name. The code goes into audioState for
                // submission, and the name replaces the state label.
                wheelPick = new PickViewAudioStateUtils(getActivity(), new PickViewAudioStateUtils.PickCallBack() {
                    @Override
                    public void stateData(String code, String name) {
                        audioState = code;
                        tvCheckState.setText(name);
                        etRemark.setEnabled(true);
                    }

                    @Override
                    public void dismiss() {
                    }
                });
                break;

            case R.id.iv_bill_end:
                ShowImageActivity.start(getActivity(), "结算票据", bill.getReceiptPhoto());
                break;
            case R.id.iv_bill_start:
                ShowImageActivity.start(getActivity(), "出厂票据", bill.getPrimaryReceiptPhoto());
                break;
        }
    }

    /**
     * 票据审核
     */
    private void checkBill() {
        startProgressDialog();
        String audioRemark = etRemark.getText().toString().trim();
        // A rejection needs a remark. The toast builds its prompt from the remark title's current
        // text, asking the user to fill in the rejection reason there, and the dialog is closed
        // because no request is sent.
        if (audioState.equals(BillApprove.R) && StringUtils.isEmpty(audioRemark)) {
            showShortToast("请在" + tvCheckRemarkTitle.getText().toString().trim() + "填写驳回原因");
            stopProgressDialog();
        } else {
            // Makes sure a blank remark is sent as an empty string.
            if (StringUtils.isEmpty(audioRemark)) {
                audioRemark = "";
            }
            commint(audioState, audioRemark);
        }
    }


    private void commint(String state, String remark) {
        // bill only becomes null when a successful detail response carried no data, because it
        // starts non-null and is replaced solely by getData().
        if (bill == null) {
            stopProgressDialog();
            showShortToast("网络错误");
            return;
        }
        // Audit state "I" blocks review. The toast says the vehicle has not uploaded its
        // settlement receipt yet.
        if (bill.getAuditState().equals("I")) {
            stopProgressDialog();
            showShortToast("该车辆未上传结算票据,当前不能审核。");
            return;
        }
        // Sends the token, receipt id, chosen state, remark and the bill's receipt code. The
        // response carries the recomputed freight.
        HttpMethods.getInstance().checkBillV12(getToken(), receiptId, state, remark, bill.getReceiptCode(), new CallBack<BaseResponse<BillFreightBean>>() {
            @Override
            public void onNext(BaseResponse<BillFreightBean> response) {
                stopProgressDialog();
                if (response.isOk()) {
                    // Two events tell other screens to refresh their bill and order lists. This
                    // screen's own change handler reloads only for type 1001.
                    EventBus.getDefault().post(new BillListChange(true));
                    EventBus.getDefault().post(new TakingOrderResult(true));
                    //审核通过时保存运费
                    if (BillApprove.P.equals(state)) {
                        detailResult(response.getData().getSumFreight());
                    } else {
                        showShortToast(response.getMsg());
                        finish();
                    }
                } else {
                    showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    private void detailResult(String sumFreight) {
        bill.setSumFreight(sumFreight);
        finish();
    }


    /**
     * Delivered on the main thread, so getNetData and bindView can touch views. Only successful
     * events whose type is 1001 cause a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(BillListChange change) {
        if (change.isSuccess()) {
            if (change.getType() == 1001) {
                getNetData(true);
            }
        }
    }
}
