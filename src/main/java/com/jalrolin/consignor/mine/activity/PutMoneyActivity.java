/*
 * Handles a balance top-up. The caller passes the current balance as an extra, the user types an
 * amount and picks one of three payment rows, and tapping pay routes by whichever flag is set. The
 * WeChat and Alipay branches ask the server for an order and hand it to the matching SDK helper.
 * The bank-card branch opens PutMoneyBankCardActivity with the amount. Alipay results arrive
 * through a PayCallBack, while WeChat results arrive later as a BaseResp posted to wxPayCallback
 * on the main thread. Both success paths end in paySuccess, which closes the screen.
 */
package com.jalrolin.consignor.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolin.base.BaseActivity;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.MyApplication;
import com.jalrolin.consignor.bean.base.PayOrderInfo;
import com.jalrolin.consignor.bean.base.WxOrderInfoBean;
import com.jalrolin.consignor.utils.AliPay.AliPayUtil;
import com.jalrolin.consignor.utils.AliPay.PayCallBack;
import com.jalrolin.consignor.utils.WxPayUtil;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值页面
 */
public class PutMoneyActivity extends MyBaseActivity {
    /**
     * The extra key is shared by start, which writes it, and initData, which reads it.
     */
    private static final String BALANCE = "balance";
    private RelativeLayout rlBankCardPay;
    private ImageView iv2;
    private CheckBox cbBankCardPay;
    private RelativeLayout rlWeAliPay;
    private ImageView iv3;

    private CheckBox cbAliPay;
    private RelativeLayout rlWeChatPay;
    private ImageView iv1;
    private CheckBox cbWeChatPay;
    private TextView tvPayNow;
    private EditText etMoney;
    private TextView tvBalance;
    /**
     * The balance is shown exactly as it was passed in. If the extra is missing, string
     * concatenation makes the label read "null".
     */
    private String balance;
    //mWeChatPay:是否是微信支付
    private boolean mWeChatPay = false;
    //mAliPay:是否是支付宝支付
    private boolean mAliPay = false;
    //mBankCardPay:是否是银行卡支付
    private boolean mBankCardPay = false;
    /**
     * Set by isCanPut on every pay tap, then read by wxPay, aliPay and the bank-card branch. It
     * holds the trimmed text, not a parsed number.
     */
    private String amount;

    @Override
    protected void initView() {
        initNormalTitle("充值");
        rlBankCardPay = (RelativeLayout) findViewById(R.id.rl_bank_card_pay);
        iv2 = (ImageView) findViewById(R.id.iv2);
        cbBankCardPay = (CheckBox) findViewById(R.id.cb_bank_card_pay);
        rlWeAliPay = (RelativeLayout) findViewById(R.id.rl_we_ali_pay);
        iv3 = (ImageView) findViewById(R.id.iv3);
        cbAliPay = (CheckBox) findViewById(R.id.cb_ali_pay);
        rlWeChatPay = (RelativeLayout) findViewById(R.id.rl_we_chat_pay);
        iv1 = (ImageView) findViewById(R.id.iv1);
        cbWeChatPay = (CheckBox) findViewById(R.id.cb_we_chat_pay);
        tvPayNow = (TextView) findViewById(R.id.tv_pay_now);
        etMoney = (EditText) findViewById(R.id.et_money);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        // Input rules for the amount come from EditTextFilter. isCanPut still rejects empty and
        // non-positive amounts on its own.
        EditTextFilter.filterDouble(etMoney,99999999,"金额");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        balance = intent.getStringExtra(BALANCE);
        tvBalance.setText("当前可用余额为:" + balance + "元");
    }

    @Override
    protected void initListener() {
        rlWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPayMode(rlWeChatPay);

            }
        });
        rlBankCardPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPayMode(rlBankCardPay);
            }
        });
        rlWeAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPayMode(rlWeAliPay);
            }
        });

        tvPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCanPut must run first because it fills amount, which every payment branch
                // reads.
                boolean canPut = isCanPut();
                if (!canPut) {
                    return;
                }
                // initPayMode keeps at most one flag true, so the order of these checks never
                // changes the outcome. When no row has been picked, control falls through to the
                // reminder at the end.
                if (mWeChatPay) {
                    //微信支付
                    wxPay();
                    return;
                }
                if (mAliPay) {
                    //支付宝支付
                    aliPay();
                    return;
                }

                if (mBankCardPay) {
                    // The amount string is passed on unchanged. The next screen only displays it.
                    PutMoneyBankCardActivity.start(getActivity(), amount);
                    return;
                }
                showShortToast("请选择充值方式");

            }
        });
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        // The third argument differs from the one in the Alipay request. Both it and the user type
        // are sent to the server as given. payV2 takes no callback, so the payment outcome is
        // handled in wxPayCallback, not here.
        HttpMethods.getInstance().wxRecharge(getToken(), amount, "D", MyApplication.userType.getUerType(), new CallBack<BaseResponse<WxOrderInfoBean>>() {
            @Override
            public void onNext(BaseResponse<WxOrderInfoBean> wxOrderBaseResponse) {
                if (wxOrderBaseResponse.isOk()) {
                    WxOrderInfoBean data = wxOrderBaseResponse.getData();
                    WxPayUtil.getInstance().payV2(data);
                } else {
                    showShortToast(wxOrderBaseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);

            }
        });
    }


    /**
     * 初始化支付方式
     *
     * @param payRow
     */
    private void initPayMode(RelativeLayout payRow) {
        // Clears every box and flag first, so exactly one method ends up selected, keyed by the
        // clicked row's id. The parameter payRow holds whichever row was clicked.
        cbWeChatPay.setChecked(false);
        cbAliPay.setChecked(false);
        cbBankCardPay.setChecked(false);
        mWeChatPay = false;
        mAliPay = false;
        mBankCardPay = false;
        // Each case marks exactly one box and one flag. An id outside the three rows leaves
        // everything cleared.
        int id = payRow.getId();
        switch (id) {
            case R.id.rl_we_chat_pay:
                cbWeChatPay.setChecked(true);
                mWeChatPay = true;
                break;
            case R.id.rl_we_ali_pay:
                cbAliPay.setChecked(true);
                mAliPay = true;
                break;
            case R.id.rl_bank_card_pay:
                cbBankCardPay.setChecked(true);
                mBankCardPay = true;

                break;
        }
    }

    /**
     * Stores the trimmed text in amount as a side effect and returns whether a payment may start.
     * Each rejection shows its own toast.
     */
    private boolean isCanPut() {
        amount = etMoney.getText().toString().trim();
        if (StringUtils.isEmpty(amount)) {
            showShortToast("充值金额不能为空");
            return false;
        }
        // Example: "0" and "-5" give v <= 0 and are rejected, while "0.01" passes.
        double v = Double.parseDouble(amount);
        if (v <= 0) {
            showShortToast("请输入有效金额");
            return false;
        }
        return true;
    }

    /**
     * 支付宝支付
     */
    private void aliPay() {
        // The third argument is sent unchanged. On success, the order string taken from
        // data.getResponse() is handed to AliPayUtil together with this activity.
        HttpMethods.getInstance().aliRecharge(getToken(), amount, "C", MyApplication.userType.getUerType(), new CallBack<BaseResponse<PayOrderInfo>>() {
            @Override
            public void onNext(BaseResponse<PayOrderInfo> aliPayOrderInfoBaseResponse) {

                if (aliPayOrderInfoBaseResponse.isOk()) {
                    AliPayUtil instance = AliPayUtil.getInstance();
                    PayOrderInfo data = aliPayOrderInfoBaseResponse.getData();
                    String orderInfo = data.getResponse();
                    // Only success leads to paySuccess. Both faild and error show the same failure
                    // toast and leave the screen open for another attempt.
                    instance.payV2(getActivity(), orderInfo, new PayCallBack() {
                        @Override
                        public void success() {
                            paySuccess();
                        }

                        @Override
                        public void faild() {
                            SmartToast.show("支付失败");

                        }

                        @Override
                        public void error() {
                            SmartToast.show("支付失败");
                        }
                    });
                } else {
                    showShortToast(aliPayOrderInfoBaseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    /**
     * Shared end point of the Alipay and WeChat success paths.
     */
    private void paySuccess() {
        showShortToast("充值成功");
        finish();
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_put_money;
    }

    /**
     * The balance is passed as a string and displayed by initData without any formatting.
     */
    public static void start(BaseActivity activity, String balance) {
        Intent intent = new Intent(activity, PutMoneyActivity.class);
        intent.putExtra(BALANCE, balance);
        activity.startActivity(intent);
    }

    /**
     * Runs on the main thread, so it can touch views and finish the activity. In the WeChat SDK,
     * errCode 0 means the payment succeeded; that case logs the response fields and calls
     * paySuccess. Any other code, such as a cancel, shows a failure toast and keeps the screen
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayCallback(BaseResp baseResp){

        if(baseResp.errCode==0){
            LogUtils.e(TAG,"errCode="+baseResp.errCode+"   errStr="+baseResp.errStr+"   transaction="+baseResp.transaction+"   openId="+baseResp.openId);
            paySuccess();
        }else {
            SmartToast.show("充值失败");
        }

    }

}
