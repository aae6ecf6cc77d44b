/*
 * Verifies the account's current phone number before it is replaced. start() passes the number in
 * through the TELEPHONE extra, and initData copies it into the first field. The code button
 * requests an SMS code and starts a countdown on the button. The next button sends the typed code
 * with the session token; on success it opens BindNewPhoneActivity with the token from the reply
 * and closes this screen. initData writes into et1, so it depends on initView having assigned the
 * views first.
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
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.TokenBean;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.view.CountDownTimerTextView;

public class CheckPhoneActivity extends MyBaseActivity implements View
        .OnClickListener {

    private EditText et1;
    private EditText et2;
    private TextView tvGetCheckCode;
    private Button btnNext;

    private CountDownTimerTextView mCountDownTimerUtils;
    private String telephone;

    /**
     * The same key is used to write the extra in start() and to read it in initData, so the two
     * must stay equal.
     */
    private static final String TELEPHONE = "telephone";


    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_check_old_phone_activity;
    }

    @Override
    protected void initData() {
        // If the extra is absent, this gives null and the field is set with it.
        telephone = getIntent().getStringExtra(TELEPHONE);
        et1.setText(telephone);
    }

    @Override
    protected void initView() {
        initNormalTitle("验证原手机号");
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

    public static void start(Activity activity, String telephone) {
        Intent i = new Intent(activity, CheckPhoneActivity.class).putExtra(TELEPHONE, telephone);
        activity.startActivity(i);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvGetCheckCode:
                // The number is checked before any request; an invalid number only shows a
                // reminder and starts no countdown.
                if (PhoneNumUtil.isMobile(et1.getText().toString().trim())) {
                    getCode();
                } else {
                    remind("请输入正确的手机号");
                }
                break;
            case R.id.btn_next:
                next();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void getCode() {
        // A new countdown is built on each request, lasting 60000 ms and ticking every 1000 ms. It
        // is started only in onNext, so a failed request leaves the button without a countdown.
        mCountDownTimerUtils = new CountDownTimerTextView(tvGetCheckCode, 60000, 1000);
        HttpMethods.getInstance()
                .sendChangeSms("A", et1.getText().toString().trim(), getToken(),
                        true, new CallBack<ResponseNoData>() {
                            @Override
                            public void onNext(ResponseNoData bean) {
                                // The countdown starts on any delivered response; the response's
                                // ok flag is not checked here.
                                mCountDownTimerUtils.start();
                            }

                            @Override
                            public void onError(Throwable t) {
                            }
                        });
    }

    /**
     * 进入下一步
     */
    public void next() {
        // The number is checked again because the field can be edited after the code was sent. The
        // check request itself carries only the code and token, not the number.
        if (!PhoneNumUtil.isMobile(et1.getText().toString().trim())) {
            remind("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(et2.getText().toString().trim())) {
            remind("请输入验证码");
            return;
        }
        HttpMethods.getInstance()
                .changeMobileCheck(et2.getText().toString().trim(), getToken(),
                        false,
                        new CallBack<BaseResponse<TokenBean>>() {
                            @Override
                            public void onNext(BaseResponse<TokenBean> response) {
                                // On a not-ok reply, the server message is shown and the user
                                // stays on this screen to re-enter the code.
                                if (!response.isOk()) {
                                    showShortToast(response.getMsg());
                                    return;
                                }
                                // The token returned by the check is what the next screen
                                // receives, and this screen finishes so that going back does not
                                // return to it.
                                BindNewPhoneActivity
                                        .start(getActivity(), response.getData().getToken());
                                finish();
                            }

                            @Override
                            public void onError(Throwable t) {
                                error(t);
                            }
                        });
    }

}
