/*
 * Shows one advance-funding party read-only. start() packs the AdvanceListBean into the launching
 * Intent under ADVANCE, and initData() reads it back and copies its certificate name, contact name
 * and telephone into the three TextViews that initView() looked up. No field is editable and no
 * request is sent.
 */
package com.jalrolin.consignor.pulishOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.pulishOrder.AdvanceListBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 垫资人详情
 */
public class DetailAdvanceManActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key that start() and initData() share. If the two strings differ,
     * getSerializableExtra returns null.
     */
    private static final String ADVANCE = "advance";
    private TextView tvCompyName;
    private TextView tvName;
    private TextView tvPhone;
    private AdvanceListBean advance;

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_detail_advance;
    }

    @Override
    protected void initView() {
        initNormalTitle("垫资人");
        tvCompyName = findViewById(R.id.tv_compy_name);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Needs initView() to have assigned the TextViews first, and needs the launch to come
        // through start(). Without the extra the cast yields null and the next line fails.
        advance = (AdvanceListBean) getIntent().getSerializableExtra(ADVANCE);
        tvCompyName.setText(advance.getCertName());
        tvName.setText(advance.getContactName());
        tvPhone.setText(advance.getTelephone());
    }

    public static void start(Activity context, AdvanceListBean item) {
        Intent intent = new Intent(context, DetailAdvanceManActivity.class);
        intent.putExtra(ADVANCE, item);
        context.startActivity(intent);
    }

    private PoiItem poi = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(PoiItem poi) {
    }


    @Override
    public void onClick(View view) {
    }

}
