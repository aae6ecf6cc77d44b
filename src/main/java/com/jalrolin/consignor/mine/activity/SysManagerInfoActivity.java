/*
 * Shows one manager's contact name, mobile number and certificate name, taken from a serializable
 * extra that start puts in. The company row is shown only for company managers. Tapping the phone
 * row passes the number on screen to PhoneNumUtil.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.MyManagerBean;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.PhoneNumUtil;

public class SysManagerInfoActivity extends MyBaseActivity implements View.OnClickListener {

    private static final String MANAGER = "manager";
    private TextView tvPhone;
    private LinearLayout llPhone;
    private MyManagerBean.RowsBean manager;
    private TextView tvCompanyName;
    private TextView tvManagerName;
    private LinearLayout llCompany;

    /**
     * Precondition: this is the only path that puts the MANAGER extra, and the bean must be
     * Serializable for getSerializableExtra to read it back.
     */
    public static void start(Activity activity, MyManagerBean.RowsBean manager) {
        Intent intent = new Intent(activity, SysManagerInfoActivity.class);
        intent.putExtra(MANAGER, manager);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_manager_sys_info;
    }

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "经理人信息", R.color.maincolorPrimary);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        tvManagerName = (TextView) findViewById(R.id.tv_manager_name);
        llCompany = (LinearLayout) findViewById(R.id.ll_company);
    }

    @Override
    protected void initData() {
        // Without the MANAGER extra this reads null, and the getIsCompany call on the next line
        // would then throw.
        manager = (MyManagerBean.RowsBean) getIntent().getSerializableExtra(MANAGER);
        // The company row is only ever made visible here and there is no else branch, so for
        // non-company managers it keeps its layout default.
        if(manager.getIsCompany()) {
            llCompany.setVisibility(View.VISIBLE);
        }
        tvManagerName.setText(manager.getContactName());
        tvPhone.setText(manager.getMobile());
        tvCompanyName.setText(manager.getCertName());
    }

    @Override
    protected void initListener() {
        llPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_phone) {
            // Dials the trimmed text shown in tvPhone, not the bean field, so the number always
            // matches what the user sees.
            PhoneNumUtil.toPhone(getActivity(), tvPhone.getText().toString().trim());
        }
    }
}
