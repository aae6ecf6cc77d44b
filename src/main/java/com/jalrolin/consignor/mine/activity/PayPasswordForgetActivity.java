/*
 * Lets the user reset the payment password by proving ownership of a phone number with an SMS
 * code. initView binds the widgets, and initListener wires two taps. The code link runs
 * startSendSms, which requests a FIND_PASSWORD code and starts a countdown on that link only when
 * the server accepts. The confirm button runs change, which checks every field locally and then
 * sends the phone, the code and the encrypted new password with the session token. A successful
 * reset closes the screen, and every other server reply is shown as a toast.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.TokenBean;
import com.jalrolin.consignor.bean.constant.SmsCodeType;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.PassWordUtil;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.view.CountDownTimerTextView;

public class PayPasswordForgetActivity extends MyBaseActivity {

    private EditText etPhone;
    private LinearLayout ll2;
    private EditText etCheckCode;
    private TextView tvGetCheckCode;
    private EditText etNewPassword1;
    private EditText etNewPassword2;
    private Button btnConfirm;

    /**
     * Needs no extras, because every value on this screen is typed in by the user.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PayPasswordForgetActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initNormalTitle("忘记支付密码");
        etPhone = (EditText) findViewById(R.id.et_phone);
        ll2 = (LinearLayout) findViewById(R.id.ll_2);
        etCheckCode = (EditText) findViewById(R.id.et_check_code);
        tvGetCheckCode = (TextView) findViewById(R.id.tvGetCheckCode);
        etNewPassword1 = (EditText) findViewById(R.id.et_new_password1);
        etNewPassword2 = (EditText) findViewById(R.id.et_new_password2);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change();
            }
        });
        tvGetCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSendSms();
            }
        });
    }

    /**
     * 验证码
     */
    public void startSendSms() {
        // The phone is checked here before any network call, so a malformed number never reaches
        // the server.
        String phone=etPhone.getText().toString().trim();
        if (!PhoneNumUtil.isMobile(phone)){
            remind("请输入正确的手机号");
            return;
        }
        // The timer is built before the request so that the callback can start it, but it only
        // runs on an ok reply. It is bound to the code link with 60000 ms in total and 1000 ms
        // ticks, which gives 60 one-second steps. A failed or rejected request leaves the link as
        // it was, so the user can tap again.
        CountDownTimerTextView mCountDownTimerUtils = new CountDownTimerTextView(tvGetCheckCode, 60000, 1000);
        // The dialog is dismissed in both onNext and onError, so neither outcome leaves it on
        // screen.
        startProgressDialog();
        HttpMethods.getInstance().smsCode(SmsCodeType.FIND_PASSWORD, etPhone.getText().toString().trim(), new CallBack<BaseResponse<TokenBean>>() {
            @Override
            public void onNext(BaseResponse<TokenBean> tokenBeanBaseResponse) {
                stopProgressDialog();
                if (tokenBeanBaseResponse.isOk()) {
                    mCountDownTimerUtils.start();
                }
                // The server message is toasted whether or not the request succeeded, so both
                // outcomes give feedback.
                showShortToast(tokenBeanBaseResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                stopProgressDialog();
                error(e);
            }


        });
    }

    /**
     * 修改支付密码
     */
    private void change() {
        String phone=etPhone.getText().toString().trim();
        // Checks run in screen order and return at the first failure, so each tap shows only one
        // reminder.
        if(TextUtils.isEmpty(phone)|| !PhoneNumUtil.isMobile(phone)){
            remind("请输入正确手机号");
            return;
        }
        String checkCode=etCheckCode.getText().toString().trim();
        if(TextUtils.isEmpty(checkCode)){
            remind("验证码不能为空");
            return;
        }
        String newPsw=etNewPassword1.getText().toString().trim();
        if(TextUtils.isEmpty(newPsw)){
            remind("新密码不能为空");
            return;
        }
        String newPswRepeat=etNewPassword2.getText().toString().trim();
        if(TextUtils.isEmpty(newPswRepeat)){
            remind("确认新密码不能为空");
            return;
        }
        // Length is measured after trimming, so " 12345 " counts as 5 characters and is rejected.
        // The repeat field needs no length check because it must equal this one.
        if (newPsw.length()<6){
            remind("新密码不能少于6位");
            return;
        }
        if (!newPsw.equals(newPswRepeat)){
            remind("两次新密码输入不一致");
            return;
        }
        // Only the encrypted form of the new password is sent. The phone and the code go as
        // trimmed text.
        HttpMethods.getInstance().forgetPayPassword(getToken(),phone,checkCode,PassWordUtil.myEncrypt(newPsw),new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {
                if(responseNoData.isOk()){
                    showShortToast("支付密码修改成功");
                    // The screen closes only on success. On a rejection it stays open with the
                    // inputs intact, so the user can correct them.
                    finish();
                }else {
                    showShortToast(responseNoData.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
               error(e);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_forget_pay_password;
    }
}
