/*
 * Each call logs an outgoing line, proceeds down the OkHttp chain, logs the reply line and returns
 * the reply untouched.
 */
package com.jalrolin.consignor.utils.net;

import com.jalrolin.utils.LogUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Logs each request (url, form fields except the token) and its reply (code, body).
 * The reply body is read through peekBody, so the converter still gets it.
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";
    /**
     * Cap for the logged copy: a body over 65,536 bytes appears cut off in the log, while the
     * returned reply stays whole.
     */
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.d(TAG, "--> " + request.method() + " " + request.url() + formFields(request.body()));
        Response response = chain.proceed(request);
        LogUtils.d(TAG, "<-- " + response.code() + " " + request.url() + " " + response.peekBody(MAX_LOGGED_BODY).string());
        return response;
    }

    private static String formFields(RequestBody body) {
        // Null, JSON or multipart bodies add nothing to the line.
        if (!(body instanceof FormBody)) {
            return "";
        }
        FormBody form = (FormBody) body;
        StringBuilder sb = new StringBuilder(" {");
        for (int i = 0; i < form.size(); i++) {
            if ("token".equals(form.name(i))) {
                continue;
            }
            // sb starts as " {" (length 2), so a comma goes only before the second and later
            // fields; fields token=t, a=1, b=2 log as " {a=1, b=2}".
            if (sb.length() > 2) {
                sb.append(", ");
            }
            sb.append(form.name(i)).append('=').append(form.value(i));
        }
        return sb.append('}').toString();
    }
}
