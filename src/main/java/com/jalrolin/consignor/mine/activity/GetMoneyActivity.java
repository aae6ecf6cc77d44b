/*
 * Withdrawal screen. initData loads the balance, which fills three labels and is kept for
 * validation. Picking a card opens BankCardActivity in CHOICE_CARD mode, and the chosen card
 * arrives back through the event-bus subscriber getCard. A tap on next runs check(): it needs both
 * a card and a balance, validates the amount, then verifies the pay password through
 * CheckPayPasswordUtil before PayPop sends the withdrawal. The screen finishes only on a
 * successful reply.
 */
package com.jalrolin.consignor.mine.activity;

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
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.BalanceBean;
import com.jalrolin.consignor.bean.mine.BankCarListBean;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.CheckPayPasswordUtil;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.consignor.view.PayPop;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.filter.EditDoubleInputFilter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现
 */
public class GetMoneyActivity extends MyBaseActivity implements View.OnClickListener {

    private Button btNext;
    private TextView tvTotleMoney, tvCardType,tvCardNumber;
    private EditText etMoney;
    private ImageView ivBankLogo;
    private TextView tvBalance, tvCanUseMoney, tvLockMoney;

    private LinearLayout llBankCard;
    /**
     * Stays null until getCard receives a card; check() refuses to proceed without it.
     */
    private BankCarListBean.RowsBean card;
    /**
     * Null until the balance request succeeds, and a failed or not-ok reply leaves it null, which
     * both check() and the total-money tap guard against.
     */
    private BalanceBean balance;

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_get_money;
    }

    @Override
    protected void initData() {
        getBalance();
    }

    /**
     * 余额
     */
    private void getBalance() {
        HttpMethods.getInstance().getBalance(getToken(), new CallBack<BaseResponse<BalanceBean>>() {
            @Override
            public void onNext(BaseResponse<BalanceBean> object) {
                if (object.isOk()) {
                    balance = object.getData();
                    // The three amounts are shown as returned by the server, with no formatting.
                    tvCanUseMoney.setText("当前可用余额为:" + balance.getDrawAmounts() + "元");
                    tvTotleMoney.setText("总金额:" + balance.getBalance() + "元");
                    tvLockMoney.setText("锁定金额:" + balance.getLockAmounts() + "元");
                }
            }

            @Override
            public void onError(Throwable t) {
                error(t);
            }
        });
    }

    @Override
    protected void initView() {

        initNormalTitle("提现");
        btNext = (Button) findViewById(R.id.bt_next);
        tvTotleMoney = (TextView) findViewById(R.id.tv_totle_money);
        etMoney = (EditText) findViewById(R.id.et_money);

        //设置小数点过滤
        EditDoubleInputFilter.getInstance().setFilter(etMoney, 99999999, "金额");

        llBankCard = (LinearLayout) findViewById(R.id.ll_bank_card);
        ivBankLogo = (ImageView) findViewById(R.id.iv_bank_logo);
        tvCardType = (TextView) findViewById(R.id.tv_card_type);
        tvCardNumber = (TextView) findViewById(R.id.tv_card_number);
        tvBalance = (TextView) findViewById(R.id.tv_balance);

        tvCanUseMoney = (TextView) findViewById(R.id.tv_can_use_money);
        tvLockMoney = (TextView) findViewById(R.id.tv_lock_money);
    }

    @Override
    protected void initListener() {
        llBankCard.setOnClickListener(this);
        btNext.setOnClickListener(this);
        tvTotleMoney.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bank_card:
                BankCardActivity.start(getActivity(), BankCardActivity.CHOICE_CARD);

                break;
            case R.id.bt_next:
                check();

                break;
            case R.id.tv_totle_money:
                if (balance != null) {
                    // Tapping the total label fills in the withdrawable amount (getDrawAmounts),
                    // not the total balance shown on that label.
                    etMoney.setText(balance.getDrawAmounts());
                }
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure: card chosen, balance loaded, amount
     * not empty, amount above 0, amount not above the withdrawable sum. For example, with a
     * withdrawable "150.00", an input of "200" fails the last check and "0" fails the one before
     * it.
     */
    private void check() {
        if (card == null) {
            showShortToast("请选择提现银行卡");
            return;
        }

        if (balance == null) {
            showShortToast("未获取到余额数据，请检查网络");
            return;
        }

        String money = etMoney.getText().toString().trim();

        if (StringUtils.isEmpty(money)) {
            showShortToast("请输入提现金额");
            return;
        }

        double d = Double.parseDouble(money);

        if (d <= 0) {
            showShortToast("提现金额不能小于0");
            return;
        }

        // The withdrawable amount arrives as a string and is parsed here for the numeric
        // comparison.
        if (d > Double.parseDouble(balance.getDrawAmounts())) {
            showShortToast("金额已超过可提现金额");

            return;
        }

        //检查支付密码
        CheckPayPasswordUtil.check(getActivity(), getToken(), new CheckPayPasswordUtil.CheckCallBack() {
            @Override
            public void success() {
                //检查成功弹出
              String money = etMoney.getText().toString().trim();
                // btNext is passed to the pop-up along with the amount string, the chosen card's
                // id and the token.
                PayPop.getInstance().getMoney(getActivity(), btNext, money, card.getCardId(), getToken(),
                        new PayPop.PayCallBack() {

                            @Override
                            public void success(ResponseNoData object) {
                                // The reply message is shown in every case; only an ok reply
                                // closes the screen.
                                showShortToast(object.getMsg());

                                if (object.isOk()) {
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                error(t);
                            }
                        });

            }
        });
    }


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GetMoneyActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCard(BankCarListBean.RowsBean card) {
        // A null card event is ignored, so the previously chosen card stays.
        if (card != null) {
            this.card = card;
            tvCardType.setText(card.getBankTypeName());
            tvCardNumber.setText(card.getBankNoHind());
            // The logo address is the server base Url.ip, then "/images/", then the card's icon
            // name.
            GlideUtil.showCircleLogo(getActivity(), Url.ip + "/images/" + card.getBankTypeIcon(), ivBankLogo);
        }
    }
}
