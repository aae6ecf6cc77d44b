/*
 * Status screen shown after a real-name submission, with a single close button. start passes a
 * target code as an Intent extra, and initData reads it back. close() opens MainActivity for
 * either known code, finishes this screen, and asks MActivityManager to finish every activity
 * except MainActivity. When a RealNameApproveResult arrives on the main thread, a pass closes the
 * screen; a failure fetches the real-name record and, if that request succeeds, opens
 * CompanyApproveDownActivity with it.
 */
package com.jalrolin.consignor.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.bean.base.RealNameApproveResult;
import com.jalrolin.consignor.bean.base.RealNameBean;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.MActivityManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//认证没通过/通过跳转的页面
public class ApproveStateActivity extends MyBaseActivity {
    private Button btClose;
    /**
     * Intent extra key linking start() to initData().
     */
    private static final String TO_ACTIVITY="to_activity";
    private int toCode;
    public static final int LOGIN_CODE=1;
    public static final int MAIN_CODE=2;

    @Override
    protected int getLayoutId() {
        LogUtils.e(TAG,"审核状态页面启动了");
        setImgTransparent();
        return R.layout.main_activity_approve_state;
    }

    @Override
    protected void initView() {
        btClose=findViewById(R.id.bt_close);
    }

    @Override
    protected void initData() {
        // Falls back to 0 if the extra is missing; close() then skips both cases and only finishes
        // the other activities.
        toCode = getIntent().getIntExtra(TO_ACTIVITY, 0);
    }

    @Override
    protected void initListener() {
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                close();
            }
        });
    }

    public void close(){
        // LOGIN_CODE and MAIN_CODE currently lead to the same steps: open MainActivity and finish
        // this screen.
        switch (toCode){
            case LOGIN_CODE:
                MainActivity.start(getActivity());
                finish();
                break;
            case MAIN_CODE:
                MainActivity.start(getActivity());
                finish();
                break;
        }
        // Runs for every code, clearing everything but MainActivity, so back navigation cannot
        // return to the login or approval screens.
        MActivityManager.getInstance().finishOtherActivity(MainActivity.class);
    }

    public static void start(Activity activity,int toCode){
        Intent intent=new Intent(activity,ApproveStateActivity.class);
        intent.putExtra(TO_ACTIVITY,toCode);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void approveResult(RealNameApproveResult result) {
        LogUtils.e(TAG,"收到回调消息了");
        if (result.isPass()) {
            close();
            showShortToast("审核通过");
        }else{
            // On a failed review the current real-name record is loaded so the next screen can
            // show it; an error reply only shows its message and this screen stays open.
            HttpMethods.getInstance().getRealName(getToken(), new CallBack<BaseResponse<RealNameBean>>() {
                @Override
                public void onNext(BaseResponse<RealNameBean> data) {

                    if(data.isOk()){
                        CompanyApproveDownActivity.start(getActivity(),data.getData());
                        finish();
                    }else {
                        showShortToast(data.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    error(e);

                }
            });
        }

    }
}
