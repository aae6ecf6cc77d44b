/*
 * Lets the user create a payment password by typing it twice. Tapping confirm runs setPassword,
 * which checks both fields locally and then sends the encrypted password with the session token.
 * On success it shows a toast and closes the screen. On a server rejection it shows the server
 * message and keeps the screen open for another attempt.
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

/**
 * 设置支付密码页面
 */
public class PayPasswordSetActivity extends MyBaseActivity {
    private EditText etPassword1;
    private EditText etPassword2;
    private Button btnConfirm;


    /**
     * Needs no extras; both fields start empty.
     */
    public static void start(Activity activity){
        Intent intent=new Intent(activity,PayPasswordSetActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initNormalTitle("设置支付密码");

        etPassword1=(EditText)findViewById(R.id.et_password1);
        etPassword2=(EditText)findViewById(R.id.et_password2);
        btnConfirm=(Button)findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword();
            }
        });
    }

    /**
     * 设置支付密码
     */
    private void setPassword(){
        // Checks run in this order: first field empty, second field empty, length under 6, then
        // mismatch. The first failure shows a reminder and stops.
        String payPassword1=etPassword1.getText().toString().trim();
        if(TextUtils.isEmpty(payPassword1)){
            remind("密码不能为空");
            return;
        }
        String payPassword2=etPassword2.getText().toString().trim();
        if(TextUtils.isEmpty(payPassword2)){
            remind("确认密码不能为空");
            return;
        }
        // Example: "abc123" has 6 characters and passes, while "abc12" is rejected. Trimming
        // happens first, so surrounding spaces do not count.
        if(payPassword1.length()<6){
            remind("密码不能少于6位");
            return;
        }
        if(!payPassword1.equals(payPassword2)){
            remind("两次密码输入不一致");
            return;
        }
        // Only payPassword1 is encrypted and sent. By this point it is known to equal
        // payPassword2.
        HttpMethods.getInstance().setPayPassword(getToken(), PassWordUtil.myEncrypt(payPassword1), new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {
                if(responseNoData.isOk()){
                    showShortToast("支付密码设置成功");
                    finish();
                }else{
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
        return R.layout.main_activity_set_pay_password;
    }
}
