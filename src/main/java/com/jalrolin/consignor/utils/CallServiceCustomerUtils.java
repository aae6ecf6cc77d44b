/*
 * Asks the server for the customer-service phone number and passes it to PhoneNumUtil.toPhone with
 * the given activity. A response that is not ok shows its message as a toast, while a network
 * error is only logged, so the user sees nothing in that case.
 */
package com.jalrolin.consignor.utils;

import android.app.Activity;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.bean.SettingBean;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.PhoneNumUtil;

public class CallServiceCustomerUtils {

    private static String TAG = "CallServiceCustomerUtils";
    public static void callKeFuTel(final Activity activity) {
        HttpMethods.getInstance().getKeFuTell(new CallBack<BaseResponse<SettingBean>>() {
            @Override
            public void onNext(BaseResponse<SettingBean> response) {
                if (response.isOk()) {
                    PhoneNumUtil.toPhone(activity, response.getData().getServiceTel());
                } else {
                    SmartToast.show(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, e.getMessage());
            }
        });
    }

}
