/*
 * Starts an Alipay payment for a server-built order string and reports the outcome through
 * PayCallBack. getInstance lazily creates one shared instance. payV2 stores the activity and
 * callback in fields, runs PayTask.payV2 on a new thread, and posts the result map or a failure
 * flag to mHandler. mHandler turns a "9000" result status into success(), any other status into
 * error(), and the failure flag into faild(). Because the fields are shared, a second payV2 made
 * before the first result arrives sends that first result to the newer callback.
 */
package com.jalrolin.consignor.utils.AliPay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.NToast;

import java.util.Map;

public class AliPayUtil {

    /**
     * Message codes: SDK_PAY_FLAG carries the SDK result map in obj, and PAY_FAILD carries
     * nothing.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int PAY_FAILD = 2;

    private Activity activity = null;
    private static String TAG=AliPayUtil.class.getName();
    private static AliPayUtil instance = null;

    private PayCallBack callBack = null;

    /**
     * The first call also builds mHandler, which binds to the calling thread's Looper, so that
     * first call must come from a thread with a Looper; results are then delivered on that thread.
     */
    public static AliPayUtil getInstance() {
        if (instance == null) {
            synchronized (AliPayUtil.class) {
                if (instance == null) {
                    instance = new AliPayUtil();
                }
            }
        }
        return instance;
    }

    private AliPayUtil() {
    }


    /**
     * 支付宝支付业务
     *
     * @param activity  当前Activity
     * @param orderInfo 调用服务器端，获得的 支付宝订单id
     */
    public void payV2(final Activity activity, final String orderInfo, PayCallBack callBack) {
        // These fields persist after the call, and mHandler reads them when the result arrives,
        // not when the payment starts.
        this.activity = activity;//保存Activity
        this.callBack = callBack;//保存回调接口

        //在异步中调起支付
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AliPayUtil.this.activity);//构造支付宝支付对象
                if (alipay == null && orderInfo == null) {
                    //订单信息为空
                    mHandler.sendEmptyMessage(PAY_FAILD);
                } else {
                    LogUtils.e(TAG, "AliPayVersion=" + alipay.getVersion());
                    // Runs on the worker thread and waits here until the SDK's payment flow
                    // returns its result map.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    // The result goes through mHandler so that the callbacks run on the handler's
                    // thread, not on this worker thread.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }
        };
        Thread payThread = new Thread(payRunnable);//异步
        payThread.start();
    }


    /**
     * 处理支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {//支付标志已发起
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    //获取支付宝返回的详细支付结果
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only "9000" counts as success. Every other status, including an empty one,
                    // is logged and goes to error().
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        SmartToast.show("支付成功");
                        if (callBack != null)
                            callBack.success();//回调
                    } else {
                        Log.i(TAG, "resultStatus = " + resultStatus);
                        SmartToast.show("支付失败");
                        if (callBack != null)
                            callBack.error();//回调
                    }
                    break;
                }
                case PAY_FAILD: {//支付失败
                    // Uses the activity saved by the latest payV2 call.
                    NToast.shortToast(activity, "支付失败");
                    if (callBack != null)
                        callBack.faild();//回调
                    break;
                }
                default:
                    break;
            }
        }
    };



}
