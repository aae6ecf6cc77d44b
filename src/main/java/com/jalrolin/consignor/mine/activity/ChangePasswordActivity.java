/*
 * Lets a signed-in user change their password. initView caps all three password fields, and a
 * click on the confirm button runs change(). change() checks the input locally, then sends the old
 * and new passwords, each passed through PassWordUtil.myEncrypt, together with the session token.
 * A progress dialog covers the request, and the screen closes only when the server reports
 * success.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.PassWordUtil;
import com.jalrolin.utils.filter.EditTextFilter;

public class ChangePasswordActivity extends MyBaseActivity {

    private EditText etOldPassword;
    private EditText etNewPassword1;
    private EditText etNewPassword2;
    private Button btnConfirm;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        initNormalTitle("修改密码");
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNewPassword1 = (EditText) findViewById(R.id.et_new_password1);
        etNewPassword2 = (EditText) findViewById(R.id.et_new_password2);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        //限制密码输入长度
        EditTextFilter.filterLength(etOldPassword, "密码", 16);
        // The same 16-character cap is applied to both new-password fields, so the two copies
        // compared in change() are bounded alike.
        EditTextFilter.filterLength(etNewPassword1, "密码", 16);
        EditTextFilter.filterLength(etNewPassword2, "密码", 16);
    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change();
            }
        });
    }

    /**
     * Each check below works on trimmed text and returns after its first failure, so the user sees
     * one reminder at a time. The checks run in order: all three fields filled, new password at
     * least 6 characters, new password different from the old one, and both new entries equal. For
     * example, old "abc123" with new "abc123" passes the length check, then stops at the
     * same-password reminder.
     */
    private void change() {
        if (!TextUtils.isEmpty(etOldPassword.getText().toString().trim()) && !TextUtils.isEmpty(etNewPassword1.getText().toString().trim()) &&
            !TextUtils.isEmpty(etNewPassword2.getText().toString().trim())) {
            // This length counts the trimmed text, as the comparisons below and the request use it.
            if (etNewPassword1.getText().toString().trim().length() < 6) {
                remind("密码不能少于6位");
                return;
            }
            if (etOldPassword.getText().toString().trim().equals(etNewPassword1.getText().toString().trim())) {
                remind("新旧密码不能相同");
                return;
            }
            if (!etNewPassword1.getText().toString().trim().equals(etNewPassword2.getText().toString().trim())) {
                remind("两次密码输入不一致");
                return;
            }
            // The dialog opened here is closed in both onNext and onError, so a finished request
            // never leaves it showing.
            startProgressDialog();
            HttpMethods.getInstance().updatePwd(PassWordUtil.myEncrypt(etOldPassword.getText().toString().trim()),
                    PassWordUtil.myEncrypt(etNewPassword1.getText().toString().trim()), getToken(), new CallBack<ResponseNoData>() {
                        @Override
                        public void onNext(ResponseNoData o) {
                            stopProgressDialog();
                            // The server message is shown whatever the outcome; on failure the
                            // activity stays open with the typed values, so the user can correct
                            // them and retry.
                            showShortToast(o.getMsg());
                            if (o.isOk()) {
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            stopProgressDialog();
                            error(t);

                        }
                    });
        } else {
            // Reached when any one of the three fields is empty or only whitespace.
            remind("密码不能为空");
        }

    }

    @Override
    protected int getLayoutId() {
        // Called inside getLayoutId so the transparent image setting is applied whenever the base
        // class asks for the layout.
        setImgTransparent();
        return R.layout.main_activity_change_password;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
    }
}
