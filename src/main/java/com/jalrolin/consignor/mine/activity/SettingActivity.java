/*
 * Settings screen that sends each tapped row to its own screen and keeps a voice-prompt switch in
 * step with the value stored through VoiceUtils. Turning the switch on saves the new value at
 * once. Turning it off only opens a confirm dialog with id 1001, and remindOk or remindCancle then
 * decides whether the off value is saved. The three pay-password rows first pass through
 * CheckApproveStateUtil, and the forget row also passes through CheckPayPasswordUtil. Logout sends
 * a server request and then clears the local session whether that request succeeds or fails.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.base.MyWebViewActivity;
import com.jalrolin.consignor.login.activity.LoginActivity;
import com.jalrolin.consignor.utils.net.ApiService;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.CheckApproveStateUtil;
import com.jalrolin.consignor.utils.net.CheckPayPasswordUtil;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.net.IApproveState.StateCallBack2;
import com.jalrolin.utils.MActivityManager;
import com.jalrolin.view.SwitchView;
import com.example.partvoice.utils.VoiceUtils;

public class SettingActivity extends MyBaseActivity implements View.OnClickListener {
    private RelativeLayout rlChangePassword;
    private RelativeLayout rlAboutUs;
    private Button btExit;
    private RelativeLayout rlSetPayPassword;
    private RelativeLayout rlChangePayPassword;
    private LinearLayout llSetPayPassword;
    private LinearLayout llChangePayPassword;
    private RelativeLayout rlForgetPayPassword;
    private LinearLayout llForgetPayPassword;
    private RelativeLayout rlNewRead;
    private SwitchView switchview;

    /**
     * Starts this screen with a plain intent that carries no extras, so the screen needs nothing
     * from its caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        initNormalTitle("设置");
        rlChangePassword = (RelativeLayout) findViewById(R.id.rl_change_password);
        rlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        btExit = (Button) findViewById(R.id.bt_exit);
        rlSetPayPassword = (RelativeLayout) findViewById(R.id.rl_set_pay_password);
        rlChangePayPassword = (RelativeLayout) findViewById(R.id.rl_change_pay_password);
        rlForgetPayPassword = (RelativeLayout) findViewById(R.id.rl_forget_pay_password);
        llSetPayPassword = (LinearLayout) findViewById(R.id.ll_set_pay_password);
        llChangePayPassword = (LinearLayout) findViewById(R.id.ll_change_pay_password);
        llForgetPayPassword = (LinearLayout) findViewById(R.id.ll_forget_pay_password);
        rlNewRead = (RelativeLayout) findViewById(R.id.rl_new_read);
        switchview = (SwitchView) findViewById(R.id.switch_view);
        // Enables the switch so taps on it reach the state listener set up in initListener.
        switchview.setEnable(true);
        switchview.setOpenColor(getResources().getColor(R.color.utils_green_6));
    }

    @Override
    protected void initData() {
        boolean voiceState =
                VoiceUtils.getVoiceState(getApplicationContext());
        // Only shows the stored voice state on the switch and writes nothing back, so opening the
        // screen never changes the saved setting.
        switchview.setOpened(voiceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, and the override below only delegates, so any
        // loading is whatever the base class does for a first fetch.
        getNetData(true);
    }

    @Override
    protected void getNetData(boolean isFirstGetData) {
        super.getNetData(isFirstGetData);
    }

    @Override
    protected void initListener() {
        rlChangePassword.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        btExit.setOnClickListener(this);
        rlSetPayPassword.setOnClickListener(this);
        rlChangePayPassword.setOnClickListener(this);
        rlForgetPayPassword.setOnClickListener(this);
        rlNewRead.setOnClickListener(this);
        switchview.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View v) {

                // Saves the on value before the switch moves, so the stored state is already true
                // when the switch shows on.
                VoiceUtils.putVoiceState(getApplicationContext(), true);
                switchview.toggleSwitch2(true);
            }

            @Override
            public void toggleToOff(View v) {
                // Nothing is saved here and the switch is not moved; the answer arrives in
                // remindOk or remindCancle under id 1001.
                remindOKCancel("关闭后您将无法收到语音提示,是否关闭", 1001);
            }
        });
    }

    @Override
    protected void remindOk(int id) {
        super.remindOk(id);
        // Only the voice dialog id 1001 is handled, so any other confirm id gets just the base
        // behaviour.
        if (id == 1001) {
            VoiceUtils.putVoiceState(getApplicationContext(), false);
            switchview.toggleSwitch2(false);
        }
    }

    @Override
    protected void remindCancle(int id) {
        super.remindCancle(id);
        // Moves the switch back to on for every dialog id, which matches storage because an off
        // value is saved only in remindOk.
        switchview.toggleSwitch2(true);
    }

    @Override
    protected int getLayoutId() {
        // Makes the image area transparent before the layout id is returned to the base class.
        setImgTransparent();
        return R.layout.main_activity_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_password:
                changePassWord();
                break;
            case R.id.rl_about_us:
                aboutUs();
                break;
            case R.id.bt_exit:
                exit();
                break;
            case R.id.rl_set_pay_password:
                // Setting a pay password needs an approved account. The inApprove branch only
                // shows a toast, and any other state is handled inside the util.
                CheckApproveStateUtil.check(getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        setPayPassword();
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");

                    }

                });
                break;
            case R.id.rl_change_pay_password:
                CheckApproveStateUtil.check(getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        PayPasswordChangeActivity.start(getActivity());
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");

                    }

                });
                break;
            case R.id.rl_forget_pay_password:
                CheckApproveStateUtil.check(getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        // After approval a second check runs through CheckPayPasswordUtil, and the
                        // forget screen opens only from its success callback.
                        CheckPayPasswordUtil.check(getActivity(), getToken(), new CheckPayPasswordUtil.CheckCallBack() {
                            @Override
                            public void success() {
                                PayPasswordForgetActivity.start(getActivity());
                            }
                        });
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");

                    }

                });

                break;
            case R.id.rl_new_read:
                NewUserReadActivity.start(getActivity());
                break;
        }
    }

    private void exit() {
        // Both onNext and onError call exitApp, so the user is logged out locally even when the
        // server call fails, and onNext never checks the response body.
        HttpMethods.getInstance().logout(getToken(), new CallBack<BaseResponse<String>>() {
            @Override
            public void onNext(BaseResponse<String> stringBaseResponse) {
                exitApp();
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                exitApp();
            }
        });
    }

    private void exitApp() {
        // Stops voice first and then starts the login screen before anything is closed, so
        // finishOtherActivity can close every other activity while LoginActivity stays open. The
        // static MainActivity reference is null-checked because the main screen may already be
        // gone.
        VoiceUtils.close();
        LoginActivity.start(getActivity());
        if (MainActivity.mainActivity != null) {
            MainActivity.mainActivity.finish();
        }
        MActivityManager.getInstance().finishOtherActivity(LoginActivity.class);
    }

    private void setPayPassword() {
        PayPasswordSetActivity.start(getActivity());
    }

    public void changePassWord() {
        ChangePasswordActivity.start(getActivity());
    }

    public void aboutUs() {
        // Opens the about page in the shared web view, using the address held in
        // ApiService.AboutUs.
        MyWebViewActivity.start(getActivity(), "关于我们", ApiService.AboutUs);
    }


}
