/*
 * Shows one account bill entry that arrives as a serializable AccountListBaseBean in the launching
 * Intent. initView binds every row view, then initData fills the fields shared by all bills and
 * shows one extra row chosen by the bill type code. initData writes into the views that initView
 * looks up, so initView has to run first. initListener's click handlers read the account field
 * that initData stores, and open the related order or bill screen.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolin.Content.PayMode;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.AccountListBaseBean;
import com.jalrolin.consignor.home.activity.BillDetailActivity;

/**
 * 账单详情
 */
public class AccountDetailActivity extends MyBaseActivity {

    private TextView tvMoney;
    private RelativeLayout rlDemindNumber;
    private LinearLayout llOrderNumber;
    private TextView tvOrderNumber;
    private TextView tvCreateTime;
    private TextView tvPayMode;
    private TextView tvAccountDes;
    private TextView tvFlowNumber;
    private TextView tvBankCardNumber;
    private RelativeLayout rlBankCardNumber;
    private RelativeLayout rlFlowNumber;
    private RelativeLayout rlCreateTime;
    private RelativeLayout rlPayMode;
    private AccountListBaseBean account;
    private LinearLayout llBillDetail;
    private TextView tvBill;
    private RelativeLayout rlBill;

    /**
     * Puts the bean under ACCOUNT_DETAIL, the same key initData reads back with
     * getSerializableExtra, so the bean has to be Serializable for the cast there to succeed.
     */
    public static void start(Activity context, AccountListBaseBean account) {
        Intent starter = new Intent(context, AccountDetailActivity.class);
        starter.putExtra(ACCOUNT_DETAIL, account);
        context.startActivity(starter);
    }

    private static final String ACCOUNT_DETAIL = "account_detail";

    @Override
    protected int getLayoutId() {
        setImgTransparent(getActivity());
        return R.layout.main_activity_account_detail;
    }

    @Override
    protected void initView() {
        initNormalTitle("账单详情");
        tvAccountDes = (TextView) findViewById(R.id.tv_account_des);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        rlDemindNumber = (RelativeLayout) findViewById(R.id.rl_demind_number);
        llOrderNumber = (LinearLayout) findViewById(R.id.ll_order_number);
        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        rlFlowNumber = (RelativeLayout) findViewById(R.id.rl_flow_number);
        tvFlowNumber = (TextView) findViewById(R.id.tv_flow_number);
        rlCreateTime = (RelativeLayout) findViewById(R.id.rl_create_time);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        rlPayMode = (RelativeLayout) findViewById(R.id.rl_pay_mode);
        tvPayMode = (TextView) findViewById(R.id.tv_pay_mode);
        rlBankCardNumber = (RelativeLayout) findViewById(R.id.rl_bank_card_number);
        tvBankCardNumber = (TextView) findViewById(R.id.tv_bank_card_number);
        llBillDetail = (LinearLayout) findViewById(R.id.ll_bill_detail);
        tvBill = (TextView) findViewById(R.id.tv_bill);
        rlBill = (RelativeLayout) findViewById(R.id.rl_bill);
    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when the activity was started without the extra, and
        // the next line then throws a NullPointerException, so this screen should only be opened
        // through start.
        account = (AccountListBaseBean) getIntent().getSerializableExtra(ACCOUNT_DETAIL);
        tvFlowNumber.setText(account.getSerialNumber());
        tvCreateTime.setText(account.getCreateTime());
        // The amount is concatenated after a yuan sign, so if getAmount() returns 120.5 the text
        // reads "￥120.5".
        tvMoney.setText("￥" + account.getAmount());
        tvAccountDes.setText(account.getBillName());
        // Calling equals on getBillType() throws if the type is null. A code other than R, E or A
        // runs none of the three setters, so only the common fields above are filled.
        if (account.getBillType().equals("R")) {//充值
            setRechargeData();
        } else if (account.getBillType().equals("E")) {//余额提现
            setBalanceDrawData();
        } else if (account.getBillType().equals("A")) {//运费
            setFreightData();
        }
    }

    /**
     * A freight bill is the only kind whose demand-number row and bill row are made visible here.
     */
    private void setFreightData() {
        rlDemindNumber.setVisibility(View.VISIBLE);
        tvOrderNumber.setText(account.getDemindNum());
        rlBill.setVisibility(View.VISIBLE);
    }

    /**
     * A balance withdrawal shows the bank card number the money went to.
     */
    private void setBalanceDrawData() {
        rlBankCardNumber.setVisibility(View.VISIBLE);
        tvBankCardNumber.setText(account.getBankNo());
    }

    private void setRechargeData() {
        rlPayMode.setVisibility(View.VISIBLE);
        // The raw pay-mode value from the bean is turned into display text by PayMode.getPayMode
        // before it is shown.
        String payMode = PayMode.getPayMode(account.getPayMode());
        tvPayMode.setText(payMode);
    }

    @Override
    protected void initListener() {
        // Both listeners are set for every bill type, and they read account only when tapped,
        // which is after initData has filled it.
        llOrderNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the String overload of startOrderDetail, so the order screen loads the
                // order itself from the demand id.
                AccountOrderDetailActivity.startOrderDetail(getActivity(), account.getDemindId());
            }
        });
        llBillDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bill detail by receipt id.
                BillDetailActivity.start(getActivity(), account.getReceiptId());
            }
        });
    }
}
