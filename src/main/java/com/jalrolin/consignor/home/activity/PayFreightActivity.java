/*
 * Collects freight for either one bill or a merged group of receipts, through WeChat Pay, Alipay
 * or the wallet balance. The launch mode passed to start decides which extras getData reads.
 * SINGLE_PAY reads a serialized bill, and MORE_PAY reads a total, a receipt id string and a demind
 * id. The pay button routes by the selected method and by that mode to one of six server calls.
 * WeChat results come back later as an EventBus BaseResp, while Alipay and wallet results return
 * through callbacks. Every successful route ends in paySuccess, which posts refresh events, opens
 * the success screen and closes this screen and the bill detail screen.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.MyWebViewActivity;
import com.jalrolin.consignor.bean.base.PayOrderInfo;
import com.jalrolin.consignor.bean.base.WxOrderInfoBean;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.bean.mine.BalanceBean;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.home.bean.TakingOrderResult;
import com.jalrolin.consignor.utils.AliPay.AliPayUtil;
import com.jalrolin.consignor.utils.AliPay.PayCallBack;
import com.jalrolin.consignor.utils.WxPayUtil;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.CheckPayPasswordUtil;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.consignor.view.PayPop;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.FitTitleWhiteText;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.MActivityManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 运费支付
 */
public class PayFreightActivity extends MyBaseActivity {

    public static final String DEMIND_ID = "demind_id";
    private static final String TOTAL_FREIGHT = "total_freight";
    private static final String RECEIPT_IDS = "receipt_ids";
    private static final String ORDER = "bill";
    public static final String PAY_TYPE = "pay_type";
    /**
     * Values for the PAY_TYPE extra. Any other value, including the default 0 when the extra is
     * missing, matches neither mode, so getData leaves bill, receiptIds and demindId null and
     * totalFreight at 0.
     */
    public static final int SINGLE_PAY = 1002;
    public static final int MORE_PAY = 1001;

    //支付方式选择状态
    private boolean mWeChatPay = false;
    private boolean mAliPay = false;
    /**
     * Wallet is the starting choice, matching cbWalletPay being checked in initData. After
     * initPayMode runs with any of the three layouts, exactly one of these flags is true.
     */
    private boolean mWalletPay = true;

    //支付方式
    private RelativeLayout rlWeChatPay;
    private RelativeLayout rlWalletPay;
    private RelativeLayout rlWeAliPay;
    private Button btPay;

    //运费
    private double totalFreight;
    private String receiptIds;
    private BillListBean.RowsBean bill;
    private String demindId;
    private int payType;
    private TextView tvAgreement;
    private TextView tvMoney;
    private CheckBox cbWeChatPay;
    private CheckBox cbWalletPay;
    private CheckBox cbAliPay;
    private TextView tvNoEnoughMoney;

    /**
     * Boxed so that null can mean the balance has not arrived or the request failed; canPay treats
     * null as not enough.
     */
    private Double balance;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;

    /**
     * Launch for a single bill; pass SINGLE_PAY so getData reads the bill. The bill travels as a
     * Serializable extra and must carry the receipt id, demind id and sum freight that getData and
     * the pay calls read.
     */
    public static void start(Activity activity, BillListBean.RowsBean bill, int payType) {
        Intent intent = new Intent(activity, PayFreightActivity.class);
        intent.putExtra(ORDER, bill);
        intent.putExtra(PAY_TYPE, payType);
        activity.startActivity(intent);
    }


    /**
     * Launch for a merged payment of several receipts with a total computed by the caller; pass
     * MORE_PAY so getData reads these extras.
     */
    public static void start(Activity activity, int payType, double totalFreight, String receiptIds, String demindId) {
        Intent intent = new Intent(activity, PayFreightActivity.class);
        intent.putExtra(TOTAL_FREIGHT, totalFreight);
        intent.putExtra(RECEIPT_IDS, receiptIds);
        intent.putExtra(DEMIND_ID, demindId);
        intent.putExtra(PAY_TYPE, payType);
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above but without a demind id, so getData reads null for it.
     */
    public static void start(Activity activity, int payType, double totalFreight, String receiptIds) {
        Intent intent = new Intent(activity, PayFreightActivity.class);
        intent.putExtra(TOTAL_FREIGHT, totalFreight);
        intent.putExtra(RECEIPT_IDS, receiptIds);
        intent.putExtra(PAY_TYPE, payType);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        new FitTitleWhiteText(getRootView(), getActivity()).initTitle("立即支付", R.color.utils_transparent, true);

        //协议
        tvAgreement = findViewById(R.id.tv_agreement);

        //微信
        rlWeChatPay = (RelativeLayout) findViewById(R.id.rl_we_chat_pay);
        cbWeChatPay = findViewById(R.id.cb_we_chat_pay);

        //钱包
        rlWalletPay = (RelativeLayout) findViewById(R.id.rl_wallet_pay);
        cbWalletPay = findViewById(R.id.cb_wallet_pay);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        btPay = findViewById(R.id.bt_pay);

        tvMoney = findViewById(R.id.tv_money);
        tvNoEnoughMoney = findViewById(R.id.tv_no_enough_money);

        //支付宝
        rlWeAliPay = (RelativeLayout) findViewById(R.id.rl_we_ali_pay);
        iv3 = findViewById(R.id.iv3);
        cbAliPay = findViewById(R.id.cb_ali_pay);
    }

    @Override
    protected void initData() {
        // getData must run first, because the amount text below and every later canPay check read
        // totalFreight.
        getData();
        tvAgreement.setText(getResources().getString(R.string.utils_read_detail) + getResources().getString(R.string.utils_agreement_freight));
        // The checkboxes only mirror the choice. Taps land on the surrounding layouts, whose
        // listeners call initPayMode.
        cbWeChatPay.setClickable(false);
        cbAliPay.setClickable(false);
        cbWalletPay.setClickable(false);
        cbWalletPay.setChecked(true);
        // Shows the raw double, so 100.5 becomes ¥100.5 and 100 becomes ¥100.0.
        tvMoney.setText("¥" + totalFreight);

        getBalance();

    }

    /**
     * In single mode the total comes from parsing the bill's sum freight string, so a non-numeric
     * value throws NumberFormatException here. In merged mode a missing total defaults to 0.
     */
    private void getData() {
        payType = getIntent().getIntExtra(PAY_TYPE, 0);
        if (payType == SINGLE_PAY) {
            bill = (BillListBean.RowsBean) getIntent().getSerializableExtra(ORDER);
            demindId = bill.getDemindId();
            totalFreight = Double.parseDouble(bill.getSumFreight());
        } else if (payType == MORE_PAY) {
            totalFreight = getIntent().getDoubleExtra(TOTAL_FREIGHT, 0);
            receiptIds = getIntent().getStringExtra(RECEIPT_IDS);
            demindId = getIntent().getStringExtra(DEMIND_ID);
        }
    }

    /**
     * Fetches the withdrawable amount asynchronously, and balance stays null until it arrives. The
     * warning is only shown here and never hidden again. The pay button re-checks canPay on its
     * own, so a tap before the response is refused as insufficient.
     */
    private void getBalance() {
        HttpMethods.getInstance().getBalance(getToken(), new CallBack<BaseResponse<BalanceBean>>() {
            @Override
            public void onNext(BaseResponse<BalanceBean> response) {
                if (response.isOk()) {
                    // The amount arrives as a decimal string. For example, 80.00 against a freight
                    // of 100.0 makes canPay false and reveals the warning.
                    balance = Double.parseDouble(response.getData().getDrawAmounts());
                    if (!canPay()) {
                        tvNoEnoughMoney.setVisibility(View.VISIBLE);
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

    /**
     * A balance equal to the freight (100.0 vs 100.0) covers it.
     */
    private boolean canPay() {
        //余额未加载时视为不足
        return balance != null && balance >= totalFreight;
    }

    @Override
    protected void initListener() {
        //微信支付
        rlWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPayMode(rlWeChatPay);
            }
        });

        //钱包支付
        rlWalletPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPayMode(rlWalletPay);
            }
        });

        //支付宝支付
        rlWeAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPayMode(rlWeAliPay);
            }
        });

        //立即支付
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the flags in this order, though initPayMode keeps only one set. WeChat
                // and Alipay choose the single or merged endpoint through isSinglePay. The wallet
                // path checks the cached balance, then the pay password, and only the password
                // check's success callback chooses between walletPay and walletPayMore.
                if (mWeChatPay) {
                    if (isSinglePay()) {
                        wxPay();
                    } else {
                        wxPayMore();
                    }
                } else if (mAliPay) {
                    if (isSinglePay()) {
                        aliPay();
                    } else {
                        aliPayMore();
                    }
                } else if (mWalletPay) {
                    if (canPay()) {
                        checkPayPassword();
                    } else {
                        showShortToast("余额不足,请充值");
                    }
                }
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWebViewActivity.start(getActivity(), "运费协议", Url.ip + "/app/contract.html?type=X");
            }
        });
    }

    private void payRemind() {
        remind("平台已向您钱包充值，此次请使用余额支付，感谢配合！如有疑问，请联系客服为您详细解答。");
    }

    /**
     * @description 单个运费的微信支付
     */
    private void wxPay() {
        // Sends the bill's receipt id and its sum freight string as given, and passes the returned
        // WeChat order data to WxPayUtil.payV2. The payment outcome is handled in wxPayCallback,
        // not here.
        HttpMethods.getInstance().wxPay(getToken(), bill.getReceiptId(), bill.getSumFreight(), new CallBack<BaseResponse<WxOrderInfoBean>>() {
            @Override
            public void onError(Throwable e) {
                error(e);
            }

            @Override
            public void onNext(BaseResponse<WxOrderInfoBean> response) {
                if (response.isOk()) {
                    //调起微信支付
                    WxPayUtil.getInstance().payV2(response.getData());
                } else {
                    showShortToast(response.getMsg());
                }
            }
        });
    }

    /**
     * @description 合并支付的微信支付
     */
    private void wxPayMore() {
        // The amount is sent as the double's string form, so a total of 250.5 goes out as "250.5"
        // and 250 as "250.0".
        HttpMethods.getInstance().payWxMuchFreight(getToken(), receiptIds, totalFreight + "", new CallBack<BaseResponse<WxOrderInfoBean>>() {
            @Override
            public void onError(Throwable e) {
                error(e);
            }

            @Override
            public void onNext(BaseResponse<WxOrderInfoBean> response) {
                if (response.isOk()) {
                    WxPayUtil.getInstance().payV2(response.getData());
                } else {
                    showShortToast(response.getMsg());
                }

            }
        });
    }

    /**
     * @description 合并支付的支付宝支付
     */
    private void aliPayMore() {
        HttpMethods.getInstance().payAliMuchFreight(getToken(), receiptIds, totalFreight + "", new CallBack<BaseResponse<PayOrderInfo>>() {
            @Override
            public void onError(Throwable e) {
                error(e);
            }

            @Override
            public void onNext(BaseResponse<PayOrderInfo> response) {
                if (response.isOk()) {
                    // getResponse holds the order data from the server that AliPayUtil submits.
                    // Only success leads to paySuccess, and both failure and error just show a
                    // toast.
                    AliPayUtil.getInstance().payV2(getActivity(), response.getData().getResponse(), new PayCallBack() {
                        @Override
                        public void success() {
                            paySuccess("支付宝");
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
                    showShortToast(response.getMsg());
                }

            }
        });
    }

    /**
     * @description 单个运费的支付宝支付
     */
    private void aliPay() {
        // Same flow as aliPayMore, but it sends the bill's receipt id and sum freight string
        // instead of the merged ids and total.
        HttpMethods.getInstance().aliPay(getToken(), bill.getReceiptId(), bill.getSumFreight(), new CallBack<BaseResponse<PayOrderInfo>>() {
            @Override
            public void onError(Throwable e) {
                error(e);
            }

            @Override
            public void onNext(BaseResponse<PayOrderInfo> response) {
                if (response.isOk()) {
                    AliPayUtil.getInstance().payV2(getActivity(), response.getData().getResponse(), new PayCallBack() {
                        @Override
                        public void success() {
                            paySuccess("支付宝");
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
                    showShortToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Clears every checkbox and flag before setting the one that matches the tapped layout's id,
     * so at most one method stays selected. An unmatched id leaves none selected, and the pay
     * button then does nothing.
     */
    private void initPayMode(RelativeLayout rl) {
        cbWeChatPay.setChecked(false);
        cbAliPay.setChecked(false);
        cbWalletPay.setChecked(false);
        mWeChatPay = false;
        mAliPay = false;
        mWalletPay = false;
        switch (rl.getId()) {
            case R.id.rl_we_chat_pay:
                cbWeChatPay.setChecked(true);
                mWeChatPay = true;
                break;
            case R.id.rl_wallet_pay:
                cbWalletPay.setChecked(true);
                mWalletPay = true;
                break;
            case R.id.rl_we_ali_pay:
                cbAliPay.setChecked(true);
                mAliPay = true;
                break;
            default:
                break;
        }
    }

    /**
     * Any value other than SINGLE_PAY, including an unset mode, routes WeChat and Alipay to the
     * merged endpoints.
     */
    private boolean isSinglePay() {
        if (payType == SINGLE_PAY) {
            return true;
        } else if (payType == MORE_PAY) {
            return false;
        }
        return false;
    }

    private void checkPayPassword() {
        // The wallet call is made only from the success callback. When payType matches neither
        // constant, that callback does nothing.
        CheckPayPasswordUtil.check(getActivity(), getToken(), new CheckPayPasswordUtil.CheckCallBack() {
            @Override
            public void success() {
                if (payType == SINGLE_PAY) {
                    walletPay();
                } else if (payType == MORE_PAY) {
                    walletPayMore();
                }
            }
        });
    }

    /**
     * @description 多个运费同时钱包支付
     */
    private void walletPayMore() {
        // Unlike walletPay, the server message is shown for both outcomes before paySuccess runs,
        // and transport errors go to the shared error handler.
        PayPop.getInstance().payMuchFreightV12(getActivity(), getRootView(), getToken(), receiptIds, totalFreight + "", new PayPop.PayCallBack() {
            @Override
            public void success(ResponseNoData data) {
                showShortToast(data.getMsg());
                if (data.isOk()) {
                    paySuccess("余额");
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    /**
     * @description 单个运费钱包支付
     */
    private void walletPay() {
        // Anchors the popup on the wallet row and sends the bill's sum freight string. A rejected
        // payment shows the server message, and a transport error shows a fixed failure toast.
        PayPop.getInstance().payFreightV12(getActivity(), rlWalletPay, getToken(), bill.getReceiptId(), bill.getSumFreight() + "", new PayPop.PayCallBack() {
            @Override
            public void success(ResponseNoData data) {
                if (data.isOk()) {
                    paySuccess("余额");
                } else {
                    showShortToast(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                showShortToast("余额支付失败");
            }
        });
    }

    /**
     * @description 支付成功之后的操作
     * @param type 支付方式
     */
    private void paySuccess(String type) {
        // The TakingOrderResult and BillListChange events let other screens refresh. The amount
        // shown is the bill's string in single mode, the total as a double string in merged mode,
        // and null when payType matches neither mode.
        showShortToast(type + "支付成功");
        //上一个页面刷新
        EventBus.getDefault().post(new TakingOrderResult(true));
        String showMoney = null;
        if (payType == SINGLE_PAY) {
            showMoney = bill.getSumFreight();
        } else if (payType == MORE_PAY) {
            showMoney = totalFreight + "";
        }
        //支付成功跳转
        PaySuccessActivity.start(getActivity(), type +"支付", showMoney, "此票据已支付成功。");
        EventBus.getDefault().post(new BillListChange(true));
        // Closes the bill detail screen too, then this one, leaving the success screen on top.
        MActivityManager.getInstance().finishActivity(BillDetailActivity.class);
        finish();
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_pay_freight;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayCallback(BaseResp resp) {
        LogUtils.e(TAG, "errCode=" + resp.errCode + "   errStr=" + resp.errStr + "   transaction=" + resp.transaction + "   openId=" + resp.openId);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            paySuccess("微信");
        } else {
            SmartToast.show("支付失败");
        }
    }
}
