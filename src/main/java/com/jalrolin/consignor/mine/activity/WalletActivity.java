/*
 * Wallet screen that shows the account balance and opens four related screens. The balance is
 * fetched again on every resume, and a successful response updates both the label and the cached
 * balance field. That cached string is the value the fl_put_money entry hands to PutMoneyActivity.
 * A failed response shows the server message or error, and the last shown balance stays in place.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.BalanceBean;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleWhiteText;

public class WalletActivity extends MyBaseActivity implements View.OnClickListener {
    private FrameLayout flGetMoney;
    private FrameLayout flPutMoney;
    private RelativeLayout rlBankCard;
    private RelativeLayout rlAccountDetail;
    private TextView tvMoney;
    /**
     * Stays null until the first successful balance response, so tapping fl_put_money before then
     * passes null to PutMoneyActivity.
     */
    private String balance;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Draws the title in white on a transparent background, which goes with getStateBarIsDark
        // returning false below.
        new FitTitleWhiteText(getRootView(), getActivity()).initTitle("我的钱包", R.color.utils_transparent, true);
        flGetMoney = (FrameLayout) findViewById(R.id.fl_get_money);
        flPutMoney = (FrameLayout) findViewById(R.id.fl_put_money);
        rlBankCard = (RelativeLayout) findViewById(R.id.rl_bank_card);
        rlAccountDetail = (RelativeLayout) findViewById(R.id.rl_account_detail);
        tvMoney = (TextView) findViewById(R.id.tv_money);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        flGetMoney.setOnClickListener(this);
        flPutMoney.setOnClickListener(this);
        rlBankCard.setOnClickListener(this);
        rlAccountDetail.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.activity_wallet;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_get_money:
                GetMoneyActivity.start(getActivity());
                break;
            case R.id.fl_put_money:
                // Passes the cached balance string as it was last fetched, not a new value.
                PutMoneyActivity.start(getActivity(), balance);
                break;
            case R.id.rl_bank_card:
                BankCardActivity.start(getActivity(), 0);
                break;
            case R.id.rl_account_detail:
                AccountDetailListActivity.start(getActivity());
                break;
        }
    }

    @Override
    public boolean getStateBarIsDark() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData, which is empty, refreshes the amount each time
        // the user comes back from a screen such as top-up or the account details.
        getBalance();
    }

    /**
     * 获取余额
     */
    private void getBalance() {
        HttpMethods.getInstance().getBalance(getToken(), new CallBack<BaseResponse<BalanceBean>>() {
            @Override
            public void onNext(BaseResponse<BalanceBean> balanceBeanBaseResponse) {
                // Only an ok response changes the cached value and the label; for example a
                // balance of "25.50" is shown as "¥25.50".
                if (balanceBeanBaseResponse.isOk()) {
                    balance = balanceBeanBaseResponse.getData().getBalance();
                    tvMoney.setText("¥" + balance);
                } else {
                    // Shows the server's message, and both balance and tvMoney keep their previous
                    // values.
                    showShortToast(balanceBeanBaseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Error handling is left to the base class, so the label keeps its last amount.
                error(e);
            }
        });
    }
}
