/*
 * Sets up RxHttp with the given OkHttp client and installs two global hooks. One hook logs each
 * response body. The other adds the stored login token to form requests and logs their address and
 * parameters. init must run before any request is built, and the token is read from SPUtils each
 * time a request is assembled, so a token saved later is picked up by later requests.
 */
package com.jalrolin.consignor.utils.rxhttp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.utils.SPUtils;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import rxhttp.wrapper.entity.KeyValuePair;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.RxHttp;

public class RxHttpConfig {

    public static void init(Context context, OkHttpClient okHttpClient, boolean debug) {
        // The client is registered before the hooks are installed, so every hook applies to
        // requests made through this client.
        RxHttp.init(okHttpClient, debug);
        initInterceptor(context, debug);

    }

    private static void initInterceptor(final Context context, boolean debug) {
        RxHttp.setOnConverter(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // The body is parsed only so it can be logged; text that is not a JSON object
                // makes this constructor throw JSONException, which leaves the converter instead
                // of returning the string.
                JSONObject jsonObject = new JSONObject(s);
                LogUtils.w("RxHttp请求结果："+jsonObject);
                return s;
            }
        });
        RxHttp.setOnParamAssembly(new Function<Param, Param>() {
            @Override
            public Param apply(Param param) throws Exception {
                // Only form requests get the token and parameter logging; any other Param type is
                // returned unchanged after the error log below.
                FormParam formParam = param instanceof FormParam ? (FormParam) param : null;
                if (formParam != null) {
                    LogUtils.w("RxHttp请求地址："+formParam.getSimpleUrl());
                    String token = SPUtils.getToken(context);
                    // A null or empty stored token adds no token field, so the request goes out
                    // without one.
                    if (token != null && !token.equals("")) {
                        formParam.set("token", token);
                    }
                    List<KeyValuePair> keyValuePairs = formParam.getKeyValuePairs();
                    if (keyValuePairs != null && keyValuePairs.size() > 0) {
                        // A HashMap keeps one value per key, so a key sent twice shows only its
                        // last value in the log.
                        Map<String, Object> map = new HashMap<>();
                        for (KeyValuePair keyValuePair : keyValuePairs) {
                            // the session token is kept out of the log
                            if (!keyValuePair.getKey().equals("encoded") && !keyValuePair.getKey().equals("token")) {
                                map.put(keyValuePair.getKey(), keyValuePair.getValue());
                            }
                        }
                        LogUtils.w("RxHttp请求参数："+ JSON.toJSONString(map));
                    }
                } else {
                    LogUtils.e("param 强转 FormParam 失败，null");
                }
                return param;
            }
        });
    }

}
