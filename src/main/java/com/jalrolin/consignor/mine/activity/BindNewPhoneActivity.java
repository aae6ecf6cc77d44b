/*
 * Second step of changing the account's mobile number: the user enters the new number, requests an
 * SMS code for it, and submits the number and code. The token from the previous step arrives as an
 * intent extra and is sent with the change request together with the current login token. On
 * success a ChangePhoneResult carrying the new number is posted on the default EventBus and the
 * base-info screen is opened; this activity is not finished.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.mine.bean.ChangePhoneResult;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.view.CountDownTimerTextView;

import org.greenrobot.eventbus.EventBus;

public class BindNewPhoneActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent key for the token handed over by start().
     */
    private static final String NEW_TOKEN = "new_token";
    private EditText et1, et2;
    private TextView tvGetCheckCode;
    private Button btnNext;
    private String newToken;
    private CountDownTimerTextView mCountDownTimerUtils;


    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_bind_new_phone_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initNormalTitle("绑定新手机号");
        // Read in initView, so newToken is set before any click can reach change().
        newToken = getIntent().getStringExtra(NEW_TOKEN);

        et1 = (EditText) findViewById(R.id.et_1);
        et2 = (EditText) findViewById(R.id.et_2);
        tvGetCheckCode = (TextView) findViewById(R.id.tvGetCheckCode);
        btnNext = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initListener() {
        tvGetCheckCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    public static void start(Activity activity, String token) {
        Intent intent = new Intent(activity, BindNewPhoneActivity.class);
        intent.putExtra(NEW_TOKEN, token);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                next();
                break;
            case R.id.tvGetCheckCode:
                showShortToast("获取验证码");
                getCode();

                break;
        }

    }

    private void getCode() {
        // Each tap builds a fresh timer of 60000 ms with 1000 ms steps, which gives 60 ticks. It
        // starts only once the SMS request reaches onNext, and that response is not checked with
        // isOk.
        mCountDownTimerUtils = new CountDownTimerTextView(tvGetCheckCode, 60000L, 1000L);
        HttpMethods.getInstance().sendChangeSms("B", et1.getText().toString().trim(), getToken(), true, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData baseData) {
                mCountDownTimerUtils.start();

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Checks the mobile format first, then that a code was typed. Either failure shows a reminder
     * and sends nothing.
     */
    public void next() {
        String phoneNumber = et1.getText().toString().trim();
        String code = et2.getText().toString().trim();
        if (!PhoneNumUtil.isMobile(phoneNumber)) {
            remind("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            remind("请输入验证码");
            return;
        }
        change();
    }

    private void change() {
        // Reads the fields again rather than reusing the values checked in next(). This happens in
        // the same call, so they match. The event carries the number sent, not the field's later text.
        final String mobile = et1.getText().toString().trim();
        // Argument order: new mobile, SMS code, the token from the previous step, then the current
        // login token.
        HttpMethods.getInstance().changeMobile(mobile, et2.getText().toString().trim(), newToken, getToken()
                , true, new CallBack<ResponseNoData>() {
                    @Override
                    public void onNext(ResponseNoData baseData) {
                        // A refused change keeps this screen (the server's message is shown).
                        if (!baseData.isOk()) return;
                        EventBus.getDefault().post(new ChangePhoneResult(true, mobile));
                        BaseInfoActivity.start(getActivity());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

}
