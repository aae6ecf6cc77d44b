/*
 * Shows a full-screen popup with a six-place password box and keypad, and sends a payment or
 * cash-withdrawal request once the code is complete, passing the password through
 * PassWordUtil.myEncrypt. Callers take the shared object from getInstance and call one entry
 * method. Each entry calls initView, which builds a new window and stores the context and callback
 * in fields that the later network callbacks read. Dismissing the window clears the shared
 * instance, so the next getInstance creates a fresh object. The V12 entries need a MyBaseActivity
 * context, because they show and hide its progress dialog around the request.
 */
package com.jalrolin.consignor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.codeView.CodeView;
import com.jalrolin.codeView.KeyboardView;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.PassWordUtil;

public class PayPop {
    private Context context;
    private PopupWindow popupWindow = null;
    private KeyboardView keyboardView;

    private CodeView codeView;
    /**
     * Shared object handed out by getInstance; it is set back to null whenever a window it opened
     * is dismissed.
     */
    private static PayPop instance;
    /**
     * Set by initView and read when a request answers, so a later window replaces the callback
     * that an earlier pending request will report to.
     */
    private PayCallBack payCallBack;
    private TextView tv_money;
    public static String TAG = "com.jalrolin.consignor.view.PayPop";

    /**
     * Checks twice, once outside and once inside the lock, so that only the first caller pays for
     * synchronization.
     */
    public static PayPop getInstance() {
        if (instance == null) {
            synchronized (PayPop.class) {
                if (instance == null) {
                    instance = new PayPop();
                }
            }
        }
        return instance;

    }

    private PayPop() {
    }
    /**
     * 弹出pop窗口
     */
    public void showPayWindow(Context context, View view) {

        // Builds the same window as initView but with no amount text and no callback; its
        // completion listener does nothing, so finishing the code sends no request.
        this.context = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.main_layout_pay, null);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The literal is the value 0, a fully transparent colour, so the screen behind shows
        // through the full-size window.
        ColorDrawable dw = new ColorDrawable(0000000000);

        popupWindow.setBackgroundDrawable(dw);
        // With a background set and outside touches enabled, a tap outside the content closes the
        // window and triggers the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // the closed window's Activity is no longer kept by the shared instance
                instance = null;
            }
        });
        // The window is shown against the given view's parent, so the view must already be
        // attached inside a layout.
        popupWindow.showAtLocation((View) view.getParent(), Gravity.BOTTOM, 0, 0);

        codeView = (CodeView) layout.findViewById(R.id.password_view);//密码框
        keyboardView = (KeyboardView) layout.findViewById(R.id.password_input);//键盘

        codeView.setShowType(2);
        codeView.setLength(6);
        // The keypad writes its digits into codeView, and codeView's listener is what sends the
        // request.
        keyboardView.setCodeView(codeView);

        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardView.show();
            }
        });
        codeView.setListener(new CodeView.Listener() {
            @Override
            public void onComplete(String str) {

            }

            @Override
            public void onValueChanged(String str) {

            }
        });

    }

    /**
     * Encrypts the code in the listener and passes it to toGetMoney, and only after the request
     * has been started is the window dismissed; dismissing clears the shared instance, but this
     * object keeps its fields for the reply.
     */
    public void getMoney(Activity context, View view, final String amount, final String cardId, final String token, PayCallBack payCallBack) {
        initView(context, view, payCallBack,amount);

        codeView.setListener(new CodeView.Listener() {
            @Override
            public void onComplete(String str) {
                String enPassword = PassWordUtil.myEncrypt(str);
                toGetMoney(token, cardId, amount, enPassword);
                popupWindow.dismiss();
            }

            @Override
            public void onValueChanged(String str) {

            }
        });
    }

    /**
     * Only a response whose isOk is true reaches payCallBack.success. Any other response shows the
     * server message as a toast, and a network error only shows a toast, so payCallBack.onError is
     * never called on this path.
     */
    private void toGetMoney(String token, String cardId, String amount, String str) {
        HttpMethods.getInstance().drawCash(token, cardId, amount, str,new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {
                if (responseNoData.isOk()) {
                    payCallBack.success(responseNoData);
                } else {
                    SmartToast.show(responseNoData.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

                error(e);
            }
        });

    }

    /**
     * Passes the plain code to toPay, which does the encryption itself before sending.
     */
    public void payFreight(Context context, View view, final String token, final String demindId, final String amount, PayCallBack payCallBack) {
        initView(context, view, payCallBack,amount);

        codeView.setListener(new CodeView.Listener() {
            @Override
            public void onComplete(String str) {
                toPay(token, str,demindId, amount);
                popupWindow.dismiss();
            }
            @Override
            public void onValueChanged(String str) {

            }
        });
    }


    /**
     * V12版本支付运费
     */
    public void payFreightV12(final Context context, View view, final String token,
                              final String receiptId, final String amount,
                              PayCallBack payCallBack) {
        // Same flow as payFreight, except that the progress dialog is started after the request is
        // sent and is stopped in both network callbacks.
        initView(context,view,payCallBack,amount);
        codeView.setListener(new CodeView.Listener() {
            @Override
            public void onComplete(String str) {
                toPayV12(token,str,receiptId,amount);
                popupWindow.dismiss();
                ((MyBaseActivity)context).startProgressDialog();
            }

            @Override
            public void onValueChanged(String str) {

            }
        });
    }

    /**
     * The amount is only displayed here; toPayMuchFreight sends the token, password and
     * demindNumber without it.
     */
    public void payMuchFreight(Context context, View view, final String token, final String demindNumber, final String amount, PayCallBack payCallBack) {
        initView(context, view, payCallBack,amount);
        codeView.setListener(new CodeView.Listener() {
            @Override
            public void onComplete(String str) {
                toPayMuchFreight(token, str, demindNumber);
                popupWindow.dismiss();
            }

            @Override
            public void onValueChanged(String str) {

            }
        });
    }

    public void payMuchFreightV12(final Context context, View view, final String token,
                                  final String demindNumber, final String amount,
                                  PayCallBack payCallBack) {
        initView(context, view, payCallBack,amount);
        codeView.setListener(new CodeView.Listener() {
            @Override
            public void onComplete(String str) {
                toPayMuchFreightV12(token, str, demindNumber,amount);
                popupWindow.dismiss();
                ((MyBaseActivity)context).startProgressDialog();
            }

            @Override
            public void onValueChanged(String str) {

            }
        });
    }

    /**
     * Unlike toGetMoney, every response goes to success without an isOk check, so the callback
     * must check the result itself.
     */
    private void toPayMuchFreight(String token, String str, String demindNumber) {
        String enPassword = PassWordUtil.myEncrypt(str);
        LogUtils.e(TAG, "demindNumber=" + demindNumber);
        HttpMethods.getInstance().payMuchFreight(token, enPassword, demindNumber, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {
                payCallBack.success(responseNoData);
            }

            @Override
            public void onError(Throwable e) {
                payCallBack.onError(e);
            }
        });
    }

    /**
     * Stops the progress dialog through the stored context, which must still be the MyBaseActivity
     * that started it.
     */
    private void toPayMuchFreightV12(String token, final String str, String demindNumber, String amount) {
        String enPassword = PassWordUtil.myEncrypt(str);
        LogUtils.e(TAG, "demindNumber=" + demindNumber);
        HttpMethods.getInstance().payMuchFreightV12(token, enPassword, demindNumber,amount, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {
                payCallBack.success(responseNoData);
                ((MyBaseActivity)context).stopProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                payCallBack.onError(e);
                ((MyBaseActivity)context).stopProgressDialog();
            }
        });
    }

    /**
     * The callback and context are stored before anything else, because the request callbacks read
     * these fields later rather than the arguments.
     */
    private void initView(Context context, View view, PayCallBack payCallBack, String amount) {
        this.payCallBack = payCallBack;
        this.context =context;

        View layout = LayoutInflater.from(this.context).inflate(R.layout.main_layout_pay, null);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0000000000);

        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // the closed window's Activity is no longer kept by the shared instance
                instance = null;
            }
        });
        // Same anchoring rule as in showPayWindow: the given view must have a parent.
        popupWindow.showAtLocation((View) view.getParent(), Gravity.BOTTOM, 0, 0);

        tv_money = (TextView) layout.findViewById(R.id.tv_money);

        codeView = (CodeView) layout.findViewById(R.id.password_view);//密码框
        keyboardView = (KeyboardView) layout.findViewById(R.id.password_input);//键盘

        // The amount is shown exactly as passed after the currency sign, without any formatting.
        tv_money.setText("￥"+amount);
        codeView.setShowType(2);
        codeView.setLength(6);
        keyboardView.setCodeView(codeView);

        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardView.show();
            }
        });
    }

    /**
     * Both results go straight to payCallBack with no isOk check, the same as in toPayMuchFreight.
     */
    private void toPay(String token, final String str, String demindId, String amount) {
        String enPassword = PassWordUtil.myEncrypt(str);
        LogUtils.e(TAG, "demindId=" + demindId);
        HttpMethods.getInstance().payFreight(token,enPassword,demindId,amount, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {

                payCallBack.success(responseNoData);
            }

            @Override
            public void onError(Throwable e) {
                payCallBack.onError(e);
            }
        });
    }

    private void toPayV12(String token, final String str, String receiptId, String amount) {
        String enPassword = PassWordUtil.myEncrypt(str);
        LogUtils.e(TAG, "receiptId=" + receiptId);
        HttpMethods.getInstance().payFreightV12(token, enPassword, receiptId,"B", "B",amount, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {

                payCallBack.success(responseNoData);
                ((MyBaseActivity)context).stopProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                payCallBack.onError(e);
                ((MyBaseActivity)context).stopProgressDialog();
            }
        });
    }

    /**
     * 错误状态处理
     */
    private void error(Throwable e) {
        // A null throwable shows nothing.
        if (e != null) {
            SmartToast.show(e.getMessage());
        }
    }

    /**
     * Implemented by callers; success gets the raw response, and onError gets network failures on
     * the paths that forward them.
     */
    public interface PayCallBack {
        public void success(ResponseNoData responseNoData);

        public void onError(Throwable e);
    }
}
