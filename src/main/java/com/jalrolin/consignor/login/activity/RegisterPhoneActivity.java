/*
 * Registers a new account from a phone number, SMS code and password, then sends the user to
 * company approval. The phone and code fields are prefilled from MyApplication statics, and
 * onClick routes taps to the agreement pages, the SMS request or registration. registe validates
 * the input, fetches the push registration ID, and only then calls startRegister, which encrypts
 * and submits the password. newPwd is set in registe and read in startRegister and its callback,
 * so startRegister depends on registe running first.
 */
package com.jalrolin.consignor.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.MyApplication;
import com.jalrolin.consignor.base.MyWebViewActivity;
import com.jalrolin.consignor.bean.TokenBean;
import com.jalrolin.consignor.bean.UserType;
import com.jalrolin.consignor.bean.base.LoginBean;
import com.jalrolin.consignor.bean.base.RegisterBean;
import com.jalrolin.consignor.bean.constant.SmsCodeType;
import com.jalrolin.consignor.db.UserDao;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.PassWordUtil;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.CountDownTimerTextView;
import com.example.partpush.PushUtils;

public class RegisterPhoneActivity extends MyBaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private LinearLayout ll2;
    private EditText etCheckCode;
    private TextView tvGetCheckCode;
    private EditText etPwdNew;
    private EditText etPwdNew2;
    private CheckBox cbAgree;
    private TextView tvAgreement;
    private TextView tvPrivertAggreement;
    private Button btEtPwd;

    /**
     * Starts true and initView sets the checkbox to match. The listener keeps it in step
     * afterwards, and registe refuses to submit while it is false.
     */
    private boolean isAgree = true;

    /**
     * Built anew on each SMS request in startSendSms with 60000 ms total and 1000 ms steps, so a
     * started countdown has 60 one-second ticks.
     */
    private CountDownTimerTextView mCountDownTimerUtils;

    /**
     * Filled by registe after trimming; startRegister encrypts newPwd for the server and its
     * callback saves the plain value locally.
     */
    private String newPwd;
    private String new2Pwd;

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_register_1;
    }

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "注册", R.color.utils_transparent);
        etPhone = (EditText) findViewById(R.id.et_phone);
        ll2 = (LinearLayout) findViewById(R.id.ll_2);
        etCheckCode = (EditText) findViewById(R.id.et_check_code);
        tvGetCheckCode = (TextView) findViewById(R.id.tvGetCheckCode);
        etPwdNew = (EditText) findViewById(R.id.et_pwd_new);
        etPwdNew2 = (EditText) findViewById(R.id.et_pwd_new2);
        btEtPwd = (Button) findViewById(R.id.bt_et_pwd);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvPrivertAggreement = (TextView) findViewById(R.id.tv_privert_aggreement);
        cbAgree.setChecked(isAgree);
    }

    @Override
    protected void initData() {

        // The "" + prefix turns whatever the statics hold into text before it is set.
        etPhone.setText("" + MyApplication.PhoneNumTemp);
        etCheckCode.setText("" + MyApplication.SmsCheckCode);

        EditTextFilter.filterEmoji(etPwdNew,"密码",16);
        EditTextFilter.filterEmoji(etPwdNew2,"密码",16);

    }

    @Override
    protected void initListener() {
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });
        tvAgreement.setOnClickListener(this);
        tvPrivertAggreement.setOnClickListener(this);
        tvGetCheckCode.setOnClickListener(this);
        btEtPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id. The two agreement links open the same contract page under Url.ip and
        // differ only in the type parameter, X or P.
        switch (v.getId()) {
            case R.id.tv_agreement:
                MyWebViewActivity.start(getActivity(), "用户协议及声明", Url.ip + "/app/contract.html?type=X");
                break;
            case R.id.tv_privert_aggreement:
                MyWebViewActivity.start(getActivity(), "用户隐私协议", Url.ip + "/app/contract.html?type=P");
                break;
            case R.id.tvGetCheckCode:
                startSendSms();
                break;
            case R.id.bt_et_pwd:
                registe();
                break;
        }
    }

    /*注册*/
    public void registe() {
        // The dialog is shown before validation, so each early return below has to close it again.
        startProgressDialog();
        // Checks run in this order: phone format, non-empty code, both passwords non-empty, at
        // least 6 characters, passwords equal, agreement ticked. The first failure stops, so
        // "12345" typed twice fails on length, not on match.
        if (!PhoneNumUtil.isMobile(etPhone.getText().toString().trim())) {
            remind("请输入正确的手机号");
            stopProgressDialog();
            return;
        }
        if (StringUtils.isEmpty(etCheckCode.getText().toString().trim())) {
            remind("验证码不能为空");
            stopProgressDialog();
            return;
        }

        newPwd = etPwdNew.getText().toString().trim();
        new2Pwd = etPwdNew2.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(new2Pwd)) {
            remind("密码不能为空");
            stopProgressDialog();
            return;
        }

        if (newPwd.length() < 6) {
            remind("密码不能少于6位");
            stopProgressDialog();
            return;
        }

        if (!newPwd.equals(new2Pwd)) {
            remind("两次密码输入不一致");
            stopProgressDialog();
            return;
        }

        if (!isAgree) {
            showShortToast("请勾选同意大运协议");
            stopProgressDialog();
            return;
        }

        // Registration needs the push registration ID. An empty one ends with a reminder and
        // closes the dialog without calling startRegister, so the user has to tap again.
        String registId = PushUtils.getRegistrationID(getApplicationContext());
        if (StringUtils.isEmpty(registId)) {
            remind("网络超时,请稍后再试。");
            stopProgressDialog();
        } else {
            startRegister(registId);
        }
    }


    public void startSendSms() {
        // The timer is created before the phone check but started only when the server reports
        // success. An invalid number or a failed request leaves no countdown running.
        mCountDownTimerUtils = new CountDownTimerTextView(tvGetCheckCode, 60000, 1000);
        if (!PhoneNumUtil.isMobile(etPhone.getText().toString().trim())) {
            showShortToast("请输入正确手机号");
            return;
        }
        startProgressDialog();

        HttpMethods.getInstance().smsCode(SmsCodeType.REGISTER, etPhone.getText().toString().trim(),
                new CallBack<BaseResponse<TokenBean>>() {
                    @Override
                    public void onNext(BaseResponse<TokenBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            mCountDownTimerUtils.start();
                        }
                        LogUtils.e("Next======");
                        showShortToast(baseResponse.getMsg());
                        // The dialog closes on both paths, after the server message or the failure
                        // toast is shown.
                        stopProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("onError======" + e.getMessage());
                        showShortToast("获取验证码失败");
                        stopProgressDialog();
                    }

                });

    }


    public void startRegister(String registId) {
        // Reads the phone and code again from their fields at request time, so they match what
        // registe validated only if they were not edited in between.
        String encryptPWD = PassWordUtil.myEncrypt(newPwd);
        String phone = etPhone.getText().toString().trim();
        LogUtils.e(UserType.man.getUerType() + "\n" + phone);
        HttpMethods.getInstance().register(UserType.man.getUerType(),
                etPhone.getText().toString().trim(),
                etCheckCode.getText().toString().trim(),
                encryptPWD,
                registId,
                new CallBack<BaseResponse<RegisterBean>>() {

                    @Override
                    public void onNext(BaseResponse<RegisterBean> baseResponse) {
                        stopProgressDialog();
                        showShortToast(baseResponse.getMsg());
                        //进入公司认证界面
                        if (1205 == baseResponse.getCode()) {
                            finish();
                        } else {
                            if (baseResponse.isOk()) {
                                // The login bean and the local user are saved only when the
                                // response carries a non-empty token. Without one, a successful
                                // response still opens CompanyApproveActivity, but nothing is
                                // saved.
                                if (baseResponse.getData() != null && !TextUtils.isEmpty(baseResponse.getData().getToken())) {
                                    LoginBean bean = new LoginBean();
                                    bean.setToken(baseResponse.getData().getToken()).setMemberPhotoThumb(baseResponse.getData().getMemberPhotoThumb());
                                    UserUtils.getInstance().save(bean);
                                    UserDao.getInstance().addUser(phone, newPwd);
                                }
                                startActivity(CompanyApproveActivity.class);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }

}
