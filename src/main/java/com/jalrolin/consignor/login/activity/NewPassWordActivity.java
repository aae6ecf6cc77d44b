/*
 * Lets a user set a new password at the end of a reset flow, using the token and phone that
 * start() puts into the launching intent. initData reads those extras back, and the button runs
 * updatePwd. updatePwd validates the two fields, sends the encrypted password with the token, and
 * on success stores the phone and plain password locally before returning to the login screen. The
 * pwd1 field is shared: updatePwd fills it and saveUser reads it from the success callback.
 */
package com.jalrolin.consignor.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.db.UserDao;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.MActivityManager;
import com.jalrolin.utils.PassWordUtil;
import com.jalrolin.utils.filter.EditTextFilter;

public class NewPassWordActivity extends MyBaseActivity {

    private LinearLayout ll1;
    private EditText et1;
    private LinearLayout ll2;
    private EditText et2;
    private Button btnNext;

    private String pwd1;

    public static final String TOKEN = "token";
    public static final String PHONE = "phone";
    private String token;
    private String phone;

    /**
     * Puts the token and phone under the TOKEN and PHONE keys that initData reads back; without
     * them both fields stay null.
     */
    public static void start(Activity activity, String token, String phone) {
        Intent it = new Intent(activity, NewPassWordActivity.class);
        it.putExtra(TOKEN, token);
        it.putExtra(PHONE, phone);
        activity.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_new_password;
    }

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, R.string.utils_tn_update_password, R.color.utils_transparent);
        ll1 = (LinearLayout) findViewById(R.id.ll_1);
        et1 = (EditText) findViewById(R.id.et_1);
        ll2 = (LinearLayout) findViewById(R.id.ll_2);
        et2 = (EditText) findViewById(R.id.et_2);
        btnNext = (Button) findViewById(R.id.btn_next);

        EditTextFilter.filterEmoji(et1,"密码",16);
        EditTextFilter.filterEmoji(et2,"密码",16);
    }

    @Override
    protected void initData() {
        token = getIntent().getStringExtra(TOKEN);
        phone = getIntent().getStringExtra(PHONE);
    }

    @Override
    protected void initListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd();
            }
        });
    }

    public void updatePwd() {
        // Kept in a field because saveUser reads it later, after the server has answered; trimming
        // means "  abcde  " counts as 5 characters and fails the length check.
        pwd1 = et1.getText().toString().trim();
        String pwd2 = et2.getText().toString().trim();

        // Checks run in order (empty, too short, mismatch) and the first failure reminds and
        // returns before any request is made. Only pwd1 is length-checked, but pwd2 must equal it,
        // so it gets the same limit.
        if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
            remind("密码不能为空");
            return;
        }

        if (pwd1.length() < 6) {
            remind("密码不能少于6位");
            return;
        }

        if (!pwd1.equals(pwd2)) {
            remind("两次密码输入不一致");
            return;
        }

        startProgressDialog();
        // Only the encrypted form of pwd1 is sent; the token from the reset flow goes with it.
        HttpMethods.getInstance().retrievePwd(PassWordUtil.myEncrypt(pwd1), token, new CallBack<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // The dialog is closed and the server message shown whether or not isOk holds; on
                // failure the user stays here to retry.
                stopProgressDialog();
                showShortToast(baseResponse.getMsg());
                if (baseResponse.isOk()) {
                    saveUser();
                    // a fresh login screen replaces the one under the reset screens
                    MActivityManager.getInstance().finishOtherActivity(NewPassWordActivity.class);
                    startActivity(LoginActivity.class);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    private void saveUser() {
        // Stores the plain pwd1, not the encrypted value sent to the server, so it relies on
        // updatePwd having set pwd1 first.
        UserDao.getInstance().addUser(phone,pwd1);
    }
}
