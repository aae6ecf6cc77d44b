/*
 * Shows the user's real-name verification details, read-only. initData sets the title, hides the
 * next button and calls getDataFromNet. That method fetches the record with the session token,
 * fills the name, ID number, phone numbers and contact name, and loads the certificate image. It
 * also keeps the image path in certThumb, which the image tap later passes to ShowImageActivity.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.ShowImageActivity;
import com.jalrolin.consignor.bean.base.RealNameBean;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.LogUtils;

/**
 * 实名认证页面
 */
public class RealNameActivity extends MyBaseActivity {
    private ImageView ivYunshu;
    private TextView tv1;
    private TextView tv2;
    private TextView tv4;
    private Button btnNext;
    /**
     * Holds the relative image path, without the server prefix. It stays null until a fetch
     * succeeds, so a tap before then passes null.
     */
    private String certThumb;
    private TextView tvContactName;
    private TextView tv3;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RealNameActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        ivYunshu = (ImageView) findViewById(R.id.iv_yunshu);
        btnNext = (Button) findViewById(R.id.btn_next);
        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
        tvContactName = (TextView) findViewById(R.id.tv_contact_name);
        tv3 = (TextView) findViewById(R.id.tv_3);
        tv4 = (TextView) findViewById(R.id.tv_4);
    }

    @Override
    protected void initData() {

        initNormalTitle("实名认证");
        // The next button is hidden, and this screen offers no submit step.
        btnNext.setVisibility(View.GONE);
        getDataFromNet();
    }

    private void getDataFromNet() {
        HttpMethods.getInstance().getRealName(getToken(), new CallBack<BaseResponse<RealNameBean>>() {
            @Override
            public void onNext(BaseResponse<RealNameBean> realNameBeanBaseResponse) {
                if (realNameBeanBaseResponse.isOk()) {
                    tv1.setText(realNameBeanBaseResponse.getData().getCertName());
                    tv2.setText(realNameBeanBaseResponse.getData().getCertNo());
                    tv3.setText(realNameBeanBaseResponse.getData().getTelephone());
                    tv4.setText(realNameBeanBaseResponse.getData().getFixedTelephone());
                    tvContactName.setText(realNameBeanBaseResponse.getData().getContactName());
                    // The image URL is Url.ip, then "/dazong/", then the stored path. For example,
                    // path "a.jpg" gives Url.ip + "/dazong/a.jpg". The same string is logged just
                    // below.
                    GlideUtil.showImage(getActivity(), Url.ip + "/dazong/" + realNameBeanBaseResponse.getData().getCertThumb(), ivYunshu);

                    // Only the relative path is stored. ShowImageActivity receives it without the
                    // Url.ip prefix.
                    certThumb = realNameBeanBaseResponse.getData().getCertThumb();
                    LogUtils.e(TAG, "url:" + Url.ip + "/dazong/" + realNameBeanBaseResponse.getData().getCertThumb());
                } else {
                    showShortToast(realNameBeanBaseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any network failure shows a generic toast, and the fields keep their layout
                // defaults. Unlike the other screens, this one does not go through error(e).
                showShortToast("网络错误");

            }
        });
    }

    @Override
    protected void initListener() {
        ivYunshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer titled "营业执照" with the stored path.
                ShowImageActivity.start(getActivity(), "营业执照", certThumb);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_real_name;
    }
}
