/*
 * Handles login. On startup it prefills the saved username, and the password only when the
 * remember flag is on. It also starts a version check that may mark an update as forced. A login
 * click either shows the forced-update dialog or validates the input and posts the encrypted
 * password with the push registration ID. isCanLogin blocks a second request while one is in
 * flight, and every failure path resets it. On success the credentials and LoginBean are stored,
 * and approveState routes the user by certification state.
 */
package com.jalrolin.consignor.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.bean.UserBean;
import com.jalrolin.consignor.bean.base.LoginBean;
import com.jalrolin.consignor.db.UserDao;
import com.jalrolin.consignor.utils.CacheUtil;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.consignor.utils.client.NetworkDetector;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.CheckApproveStateUtil;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.net.IApproveState.StateCallBack2;
import com.jalrolin.consignor.utils.net.NewVer;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.MActivityManager;
import com.jalrolin.utils.MyString;
import com.jalrolin.utils.PassWordUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.example.partpush.PushUtils;

public class LoginActivity extends MyBaseActivity implements View.OnClickListener {
    private EditText loginEtUserName;
    private EditText loginEtPassword;
    private TextView loginBtLogin;
    /**
     * Set only by the NewVer callback. It stays false until the version check answers, so a login
     * before then proceeds normally.
     */
    private boolean ifFocedUpdate;
    private NewVer apkVer;
    private TextView tvRegister;
    private TextView tvVersionName;

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    private TextView tvForget;
    private CheckBox etRemberPassword;
    /**
     * True when no login request is in flight. onLogin clears it before calling startLoging. Each
     * early return, server failure and error sets it back, and approveState resets it on success.
     */
    private boolean isCanLogin=true;
    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_login;
    }

    @Override
    protected void initView() {
        changeStateBar();
        tvVersionName = (TextView) findViewById(R.id.tv_version_name);
        loginEtUserName = (EditText) findViewById(R.id.login_et_userName);
        loginEtPassword = (EditText) findViewById(R.id.login_et_password);
        etRemberPassword = (CheckBox) findViewById(R.id.et_rember_password);
        loginBtLogin = (TextView) findViewById(R.id.login_bt_login);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvForget = (TextView) findViewById(R.id.tv_forget);
        EditTextFilter.filterLength(loginEtUserName, "账号", 18);
        EditTextFilter.filterEmoji(loginEtPassword, "密码", 16);



    }

    @Override
    protected void initData() {
        // The remember flag is saved as soon as the checkbox changes, not at login time.
        boolean remberPassword = CacheUtil.getRemberPassword();
        etRemberPassword .setChecked(remberPassword);
        String appVersionName = NewVer.getAppVersionName(getApplicationContext());
        tvVersionName.setText("货主版 "+appVersionName);
        UserBean user = UserDao.getInstance().getUser();
        if(user !=null){
            loginEtUserName.setText(user.getUserName());
            // UserDao always stores the password on a successful login, but it is shown here only
            // when the flag is on.
            if(remberPassword){
                loginEtPassword.setText(user.getPassword());
            }
        }
        apkVer = new NewVer( this ) {
            @Override
            public void ifFocedUpdate(boolean isForced) {
                LogUtils.d("更新======"+isForced  );
                ifFocedUpdate=isForced;
            }
        };
        apkVer.checkVersionAndDownLoad(false);
    }

    @Override
    protected void initListener() {
        loginBtLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        etRemberPassword .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CacheUtil.putRemberPassword(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bt_login:
                onLogin();
                break;

            case R.id.tv_forget:
                forget();
                break;

            case R.id.tv_register:
                register();
                break;
        }
    }
    public void onLogin() {
        // The network check's result is not used; login continues either way.
        NetworkDetector.checkNetWorkAndSetting(this);  //检测网络

        // When an update is forced, the notice dialog replaces the login attempt entirely.
        if (ifFocedUpdate) {
            //是强制更新版本
            LogUtils.d("000000000000000000000");
            apkVer.showNoticeDialog(ifFocedUpdate);
        } else {
            //不需要强制更新版本
            if (TextUtils.isEmpty(loginEtUserName.getText().toString()) || TextUtils.isEmpty(loginEtPassword.getText().toString())) {
                SmartToast.show("请输入账号和密码...");
                isCanLogin =true;
            } else {
                // Ignores repeated clicks while a request is pending.
                if (isCanLogin){
                    isCanLogin =false;
                    startLoging(loginEtUserName.getText().toString().trim(), loginEtPassword.getText().toString().trim());
                }
            }
        }
    }

    protected void register() {
        //跳转到注册界面
        startActivity(RegisterPhoneActivity.class);
    }

    protected void forget() {
        //跳转到忘记密码
        startActivity(ForgetSmsCodeActivity.class);
    }

    protected void  startLoging(final String userName, final String pwd ) {
        //登陆
        String registrationID = PushUtils.getRegistrationID(getApplicationContext());
        // Without a push registration ID no request is sent, and the guard is reopened.
        if(StringUtils.isEmpty(registrationID)){
            remind("网络超时,请稍后再试。");
            isCanLogin =true;
        }else{
            if (MyString.isEmpty(userName, pwd)) {
                remind("请填写用户名和密码");
                isCanLogin =true;
            }else  if(userName.length()<6){
                remind("用户名不能小于6位");
                isCanLogin =true;
            }else  if(pwd.length()<6){
                remind("密码不能少于6位");
                isCanLogin =true;
            }else{
                startProgressDialog();
                // The password is sent through PassWordUtil.myEncrypt, while saveData stores the
                // plain value in UserDao.
                HttpMethods.getInstance().login(userName, PassWordUtil.myEncrypt(pwd), registrationID,  new CallBack<BaseResponse<LoginBean>>() {
                    @Override
                    public void onNext(BaseResponse<LoginBean> result) {
                        LogUtils.d("登录结果："+result.toString());
                        // The success path does not stop the progress dialog here; onStop
                        // dismisses it once the next screen covers this one.
                        if (result.isOk()) {

                            LoginBean data = result.getData();
                            saveData(userName,pwd,data);

                        }else{
                            isCanLogin =true;
                            stopProgressDialog();
                        }

                        showShortToast( result.getMsg());
                    }
                    @Override
                    public void onError(Throwable throwable) {

                        error(throwable);  isCanLogin =true;
                    }
                });
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // This dismisses any progress dialog left over from a login that moved on to another
        // activity.
        stopProgressDialog();
    }

    /**
     * Persists the credentials and the LoginBean before routing, because approveState reads the
     * user back through UserUtils.
     */
    private void saveData(String userName, String pwd, LoginBean data) {
        //存入数据库
        UserDao.getInstance().addUser(userName,pwd);
        UserUtils.getInstance().save(data);
        approveState(data);

    }

    /**
     * 登录成功 - 由后台返回认证状态存入状态后,根据认证类型进行跳转
     */
    private void approveState(LoginBean data) {
        isCanLogin =true;
        LogUtils.d("CertState="+data.toString());
        // A cert state of "A" sends the user to CompanyApproveActivity, clears the stored
        // check-approve state to " ", and returns without finishing, so this screen stays
        // underneath.
        if("A".equals(data.getCertState())){
            showShortToast("您还未填写实名认证信息");
            startActivity(CompanyApproveActivity.class);

            isCanLogin =true;
            LoginBean user = UserUtils.getInstance().getUser();
            user.setCheckApproveState(" ") ;
            UserUtils.getInstance().save(user);
            return;
        }
        // Any user whose data is not isOkApprove has the check-approve state reset to " ". This
        // also overwrites the "A" set by CompanyApproveDownActivity.
        if (!data.isOkApprove()) {//除了审核通过情况,全部清空审核中标识
            LoginBean user = UserUtils.getInstance().getUser();
            user.setCheckApproveState(" ") ;
            UserUtils.getInstance().save(user);
        }
        // Both callbacks close every other activity, open MainActivity and finish this one.
        CheckApproveStateUtil.check(getActivity(), new StateCallBack2() {
            @Override
            public void approveOk() {
                //审核通过
                MActivityManager.getInstance().finishOtherActivity(LoginActivity.class);
                MainActivity.start(getActivity());
                finish();
            }

            @Override
            public void inApprove() {
                //审核中
                MActivityManager.getInstance().finishOtherActivity(LoginActivity.class);
                MainActivity.start(getActivity());
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to NewVer. apkVer is created in initData, so it must exist
        // before any result arrives.
        apkVer.callBackResult(requestCode,permissions,grantResults);
    }
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class ));
    }
}
