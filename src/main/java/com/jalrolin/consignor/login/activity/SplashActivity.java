/*
 * Shows a start-page image fetched from the server and then moves on to the login screen. init
 * resets the stored token and requests the image path. The handler performs the navigation after a
 * delay: 2000 ms when the image loads and 500 ms when the request fails. onDestroy drops any
 * pending message, so the navigation cannot run after the splash is gone.
 */
package com.jalrolin.consignor.login.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.jalrolin.base.BaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.login.model.GetStartPageModel;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.SPUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class SplashActivity extends BaseActivity {

    private ImageView main_splash_img;
    /**
     * Any message it receives opens LoginActivity and closes the splash; both request callbacks
     * send message 0 with a delay.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity.start(getActivity());
            finish();
        }
    };

    @Override
    protected void init() {
        main_splash_img = (ImageView) findViewById(R.id.main_splash_img);
        SPUtils.putToken(this,"");
        // RxLife.asOnMain delivers results on the main thread and ends the subscription with this
        // activity's lifecycle.
        RxHttp.postForm("app/StartPage/getStartPage.html?pageType=V")
                .asObject(GetStartPageModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<GetStartPageModel>() {//成功回调
                    @Override
                    public void accept(GetStartPageModel getStartPageModel) throws Exception {
                        // The image URL is Url.ip + "/app/" + the returned data, so the data is
                        // used as a path under that folder.
                        GlideUtil.showImage(SplashActivity.this,Url.ip + "/app/"+getStartPageModel.getData(),main_splash_img);
                        handler.sendEmptyMessageDelayed(0,2000);
                    }
                }, new Consumer<Throwable>() {//失败回调
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.sendEmptyMessageDelayed(0,500);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so leaving the splash early stops the
        // delayed jump to login.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_splash;
    }
}
