/*
 * Lets the user change the payment password. When the confirm button is tapped, change checks the
 * three fields in turn, encrypts the new and old passwords with PassWordUtil.myEncrypt and sends
 * them to changePayPassword. On success a toast is shown and the screen finishes; otherwise the
 * server's message is shown and the form stays open.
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


public class PayPasswordChangeActivity extends MyBaseActivity {

    private EditText etOldPassword;
    private EditText etNewPassword1;
    private EditText etNewPassword2;
    private Button btnConfirm;

    @Override
    protected void initView() {
        initNormalTitle("修改支付密码");
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNewPassword1 = (EditText) findViewById(R.id.et_new_password1);
        etNewPassword2 = (EditText) findViewById(R.id.et_new_password2);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initData() {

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
     * The checks run on trimmed text in a fixed order, and the first failure shows a reminder and
     * returns. For example, "12345" fails the 6-character minimum, and "123456" with "1234567"
     * fails the match check.
     */
    private void change() {

        if (TextUtils.isEmpty(etOldPassword.getText().toString().trim())){
            remind("原密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(etNewPassword1.getText().toString().trim())){
            remind("新密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(etNewPassword2.getText().toString().trim())){
            remind("确认新密码不能为空");
            return;
        }

        // Only the first new-password field is checked for length; the match check below then
        // covers the second field.
        if (etNewPassword1.getText().toString().trim().length() < 6){
            remind("新密码不能少于6位");
            return;
        }

        if (!etNewPassword1.getText().toString().trim().equals(etNewPassword2.getText().toString().trim())){
            remind("两次新密码输入不一致");
            return;
        }

        // changePayPassword takes the encrypted new password first and the old one second.
        HttpMethods.getInstance().changePayPassword(getToken(), PassWordUtil.myEncrypt(etNewPassword1.getText().toString().trim()), PassWordUtil.myEncrypt(etOldPassword.getText().toString().trim()), new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData response) {

                // On a non-ok response the screen stays open, so the user can correct the input
                // and try again.
                if (response.isOk()){
                    showShortToast("支付密码修改成功");
                    finish();

                }else {
                    showShortToast(response.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network failures go to the inherited error handler.
                error(e);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_change_pay_password;
    }


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity,PayPasswordChangeActivity.class));
    }
}
