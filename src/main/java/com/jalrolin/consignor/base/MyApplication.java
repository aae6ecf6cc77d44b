package com.jalrolin.consignor.base;

import android.app.Application;
import android.content.Context;

import com.example.partpush.PushUtils;
import com.jalrolin.consignor.bean.UserType;
import com.jalrolin.consignor.utils.rxhttp.RxHttpConfig;
import com.jalrolin.toast.SmartToast;

import okhttp3.OkHttpClient;

/**
 * App-wide state and start-up: the application context, the account type of this app (shipper),
 * toasts, RxHttp and push.
 */
public class MyApplication extends Application {
    private static Context context;

    /** Account type of this app, sent as accountType/apkType. */
    public static UserType userType = UserType.man;
    /** Phone number and SMS code carried into the register form; empty unless set. */
    public static String PhoneNumTemp = "";
    public static String SmsCheckCode = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SmartToast.init(this);
        RxHttpConfig.init(this, new OkHttpClient(), false);
        PushUtils.init(this);
    }

    public static Context getContext() {
        return context;
    }

    public static UserType getUserType() {
        return userType;
    }
}
