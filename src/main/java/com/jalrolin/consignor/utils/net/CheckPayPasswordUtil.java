/*
 * Asks the server whether the user has set a pay password and acts on the answer. Both check
 * overloads send the same request. The first handles a missing password itself by opening the
 * setup screen, while the second reports it through noPassword(). A non-ok response shows the
 * server message and calls no callback.
 */
package com.jalrolin.consignor.utils.net;

import com.jalrolin.base.BaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.bean.base.CheckPayPasswordBean;
import com.jalrolin.consignor.mine.activity.PayPasswordSetActivity;
import com.jalrolin.toast.SmartToast;

public class CheckPayPasswordUtil {

    public static void check(final BaseActivity activity, String token, final CheckCallBack callback) {
        HttpMethods.getInstance().checkPayPassword(token, new CallBack<BaseResponse<CheckPayPasswordBean>>() {
            @Override
            public void onNext(BaseResponse<CheckPayPasswordBean> response) {
                // The progress dialog is dismissed on every reply, before branching, but not on a
                // network error.
                activity.stopProgressDialog();
                if (response.isOk()) {
                    if (response.getData().hasPassword()) {
                        callback.success();
                    } else {
                        // Shows two toasts, the server message and then a fixed prompt, before
                        // opening the password setup screen.
                        activity.showShortToast(response.getMsg());
                        activity.showShortToast("请设置支付密码");
                        PayPasswordSetActivity.start(activity);
                    }
                } else SmartToast.show(response.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                activity.error(e);
            }
        });
    }

    /**
     * In this overload the progress dialog is dismissed only in onError, so after a reply
     * success() or noPassword() runs with any dialog still showing.
     */
    public static void check(final BaseActivity activity, String token, final CheckCallBack2 callback) {
        HttpMethods.getInstance().checkPayPassword(token, new CallBack<BaseResponse<CheckPayPasswordBean>>() {
            @Override
            public void onNext(BaseResponse<CheckPayPasswordBean> response) {

                if (response.isOk()) {
                    if (response.getData().hasPassword()) {
                        callback.success();
                    } else {
                        callback.noPassword();
                    }
                } else SmartToast.show(response.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                activity.error(e);
                activity.stopProgressDialog();
            }
        });
    }

    public interface CheckCallBack {
        void success();
    }

    public interface CheckCallBack2 {
        void success();

        void noPassword();
    }

}
