/*
 * Shows a completed payment from three strings passed to start: the method label, the amount and a
 * hint. initData writes them into the views and appends 元 to the amount. One button opens the main
 * screen, and the other just closes this one.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.utils.FitTitleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class PaySuccessActivity extends MyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private static final String PAY_MONEY = "pay_money";
    private static final String PAY_MODEL = "pay_model";
    private static final String HINT = "hint";
    private TextView tvHint;
    private TextView tvPayMode;
    private TextView tvPayMoney;
    private TextView btToHome;
    private TextView btToPay;


    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), false, "支付成功", R.color.maincolorPrimary);
        tvPayMode = findViewById(R.id.tv_pay_mode);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvHint = findViewById(R.id.tv_hint);
        btToHome = findViewById(R.id.bt_to_home);
        btToPay = findViewById(R.id.bt_to_pay);
    }

    @Override
    protected void initData() {
        String payModeText = getIntent().getStringExtra(PAY_MODEL);
        String payMoneyText = getIntent().getStringExtra(PAY_MONEY);
        String hintText = getIntent().getStringExtra(HINT);

        tvPayMode.setText(payModeText);
        // The amount is shown exactly as given, so "100.5" appears as 100.5元 and a merged total of
        // 250 as 250.0元.
        tvPayMoney.setText(payMoneyText + "元");
        tvHint.setText(hintText);
    }

    @Override
    protected void initListener() {
        btToPay.setOnClickListener(this);
        btToHome.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_to_home:
                // Going home does not finish this screen; only the other button closes it.
                MainActivity.start(getActivity());
                break;
            case R.id.bt_to_pay:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_pay_success;
    }

    @Override
    public void onLoadMoreRequested() {

    }


    /**
     * PayFreightActivity passes a label such as 余额支付, the amount text and a fixed hint.
     */
    public static void start(Activity activity, String payMode, String payMoney, String hint) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra(PAY_MODEL, payMode);
        intent.putExtra(PAY_MONEY, payMoney);
        intent.putExtra(HINT, hint);
        activity.startActivity(intent);
    }

}
