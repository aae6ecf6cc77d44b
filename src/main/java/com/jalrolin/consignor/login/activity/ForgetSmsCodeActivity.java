/*
 * Runs the two-step forgot-password flow. The user first requests an SMS code for a phone number,
 * sent with type FIND_PASSWORD. They then submit the phone and code to retrieveCheck, whose token
 * is passed with the phone to NewPassWordActivity. initListener attaches handlers to views found
 * in initView, so the views must be looked up first.
 */
package com.jalrolin.consignor.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.TokenBean;
import com.jalrolin.consignor.bean.constant.SmsCodeType;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.view.CountDownTimerTextView;

public class ForgetSmsCodeActivity extends MyBaseActivity implements View.OnClickListener{

    private Button btnNext;
    private EditText et1;
    private EditText et2;
    private TextView tvGetCheckCode;
    private LinearLayout ll1;
    private LinearLayout ll2;

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_check_phonecode;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // 找回密码
        FitTitleUtils.getInstance() .initTitle(getActivity(), getRootView(),true,"忘记密码",R.color.utils_transparent);
        ll1 = (LinearLayout) findViewById(R.id.ll_1);
        et1 = (EditText) findViewById(R.id.et_1);
        ll2 = (LinearLayout) findViewById(R.id.ll_2);
        et2 = (EditText) findViewById(R.id.et_2);
        tvGetCheckCode = (TextView) findViewById(R.id.tvGetCheckCode);
        btnNext = (Button) findViewById(R.id.btn_next);
    }
    @Override
    protected void initListener() {
        tvGetCheckCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // One click handler serves both buttons, switching on the view id.
        switch (view.getId()) {
            case R.id.tvGetCheckCode:
                startSendSms();
                break;
            case R.id.btn_next:
                next();
                break;
        }
    }

    //下一步
    public void next() {
        final String phone = et1.getText().toString().trim();
        // The phone is validated before the code. Both read the trimmed text, so input that is
        // only spaces counts as empty.
        if (!PhoneNumUtil.isMobile(phone)) {
            remind("请输入正确的手机号");
        }else if (TextUtils.isEmpty(et2.getText().toString().trim() )){
            remind("请输入验证码");
        }else{
            // A progress dialog is shown for the request and is stopped in onNext on both
            // outcomes.
            startProgressDialog();
            HttpMethods.getInstance().retrieveCheck(phone, et2.getText().toString().trim(), new CallBack<BaseResponse<TokenBean>>() {
                @Override
                public void onNext(BaseResponse<TokenBean> result) {
                    stopProgressDialog();
                    if (result.isOk()) {
                        // The token from the verification response, together with the phone, is
                        // all the next screen receives.
                        NewPassWordActivity.start(getActivity(),result.getData().getToken(),phone);
                    } else {
                        showShortToast(result.getMsg());
                    }
                }
                @Override
                public void onError(Throwable throwable) {
                    error(throwable);
                }
            });
        }
    }

    /**
     * 开始发送验证码
     */
    public void startSendSms() {
        if (!PhoneNumUtil.isMobile(et1.getText().toString().trim())){
            remind("请输入正确的手机号");
        }else{
            // The countdown is built here but started only when the server accepts the request, so
            // it never begins on a rejected send. The phone is re-read from et1 for the request.
            final  CountDownTimerTextView mCountDownTimerUtils = new CountDownTimerTextView(tvGetCheckCode, 60000, 1000);
            startProgressDialog();
            HttpMethods.getInstance().smsCode(SmsCodeType.FIND_PASSWORD, et1.getText().toString().trim(),new CallBack<BaseResponse< TokenBean>>() {
                @Override
                public void onNext(BaseResponse<TokenBean> result) {
                    stopProgressDialog();
                    if (result.isOk()){
                        mCountDownTimerUtils.start();
                    }
                    // The server's message is toasted whether or not the send succeeded.
                    showShortToast(result.getMsg());
                }

                @Override
                public void onError(Throwable throwable) {
                    error(throwable);
                }
            });
        }
    }

}
