/*
 * Second step of a bank-card top-up. It shows the amount received as an extra, lets the user
 * choose a card, and blocks the next button until a card is chosen. Tapping the bank row opens
 * BankCardActivity in CHOICE_CARD mode. The chosen card comes back as a BankCarListBean.RowsBean
 * event to getCard on the main thread, which stores it and shows the bank name with the card's
 * last four digits.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.BankCarListBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PutMoneyBankCardActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView tvBank;
    private Button btNext;
    /**
     * Null until getCard receives a card. The next button checks it.
     */
    private BankCarListBean.RowsBean card;
    private String money;
    /**
     * Extra key written by start and read by initData.
     */
    private static final String MONEY="money";
    private TextView tvMoney;
    private TextView tv1;

    @Override
    protected void initView() {
        initNormalTitle("充值");
        tvBank = (TextView) findViewById(R.id.tv_bank);
        btNext = (Button) findViewById(R.id.bt_next);
        tvMoney = (TextView) findViewById(R.id.tv_money);
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        money=intent.getStringExtra(MONEY);
        // The amount is shown after a "￥" sign exactly as it was received, with no number
        // formatting.
        tvMoney.setText("￥"+money);
    }

    @Override
    protected void initListener() {
        tvBank.setOnClickListener(this);
        btNext.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_bank_card_put_money;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_bank:
                BankCardActivity.start(getActivity(),BankCardActivity.CHOICE_CARD);
                break;
            case R.id.bt_next:

                // Without a selected card the tap only shows a reminder and goes no further.
                if(card==null){
                    showShortToast("请选择银行卡");
                    return;
                }
                showShortToast("调起银联支付");
                break;
        }
    }

    public static void start(Activity activity,String money) {
        Intent intent = new Intent(activity, PutMoneyBankCardActivity.class);
        intent.putExtra(MONEY,money);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCard(BankCarListBean.RowsBean rowsBean){
        // Null events are ignored, so any previous selection stays in place.
        if(rowsBean!=null){
            card=rowsBean;
            String bankno=rowsBean.getBankNo();
            // Takes the last four characters of the card number. For example, "1234567890123456"
            // gives "3456", shown as the bank type name followed by "(3456)".
            String lastFour=bankno.substring(bankno.length()-4,bankno.length());
            tvBank.setText(rowsBean.getBankTypeName()+"("+ lastFour+")");
        }
    }
}
