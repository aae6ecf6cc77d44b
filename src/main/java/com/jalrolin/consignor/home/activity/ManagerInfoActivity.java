/*
 * Shows one manager's details. The member ID arrives through the intent extra set by start, and
 * initData passes control to getNetData. The getCarrierInfo response then fills the name, phone
 * and company views through bindView. A progress dialog covers the request, and tapping the phone
 * row dials whatever number the phone view currently shows.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.MyManagerBean;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.StringUtils;

public class ManagerInfoActivity extends MyBaseActivity implements View.OnClickListener{

    /**
     * Intent extra key shared by start, which writes the member ID, and initData, which reads it.
     */
    private static final String MEMBER_ID = "member_id";
    private TextView tvPhone;
    private View llPhone;
    private String memberId;
    private TextView tvCompanyName;
    private TextView tvManagerName;
    private LinearLayout llCompany;

    @Override
    protected void initView() {
        initNormalTitle("经理人信息");
        // Views are looked up here, before initListener attaches the click listener to llPhone and
        // before the response writes into them.
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llPhone = findViewById(R.id.ll_phone);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        tvManagerName = (TextView) findViewById(R.id.tv_manager_name);
        llCompany = (LinearLayout) findViewById(R.id.ll_company);
    }

    @Override
    protected void initData() {
        memberId = getIntent().getStringExtra(MEMBER_ID);
        getNetData(true);
    }

    @Override
    protected void initListener() {
        llPhone.setOnClickListener(this);
    }

    @Override
    protected void getNetData(boolean isRefresh) {
        // The dialog is started before the request and closed in onNext after either branch.
        startProgressDialog();
        super.getNetData(isRefresh);
        HttpMethods.getInstance().getCarrierInfo(getToken(), memberId, new CallBack<BaseResponse<MyManagerBean.RowsBean>>() {
            @Override
            public void onNext(BaseResponse<MyManagerBean.RowsBean> response) {
                if (response.isOk()) {
                    MyManagerBean.RowsBean bean = response.getData();
                    bindView(bean);
                } else {
                    showShortToast(response.getMsg());
                }
                stopProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    /**
     * Company row visibility follows certName: an empty name hides the whole row with GONE, and a
     * non-empty one makes the row VISIBLE and sets its text.
     */
    private void bindView(MyManagerBean.RowsBean bean) {
        tvManagerName.setText(bean.getContactName());
        tvPhone.setText(bean.getTelephone());
        if (StringUtils.isEmpty(bean.getCertName())) {
            llCompany.setVisibility(View.GONE);
        }else{
            llCompany.setVisibility(View.VISIBLE);
            tvCompanyName.setText(bean.getCertName());
        }
    }

    public static void start(Activity activity, String memberId) {
        Intent intent = new Intent(activity, ManagerInfoActivity.class);
        intent.putExtra(MEMBER_ID, memberId);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone:
                // Dials the trimmed text of tvPhone, so before the response arrives it uses
                // whatever text the layout holds.
                PhoneNumUtil.toPhone(getActivity(), tvPhone.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // setImgTransparent runs before the layout id is returned.
        setImgTransparent();
        return R.layout.main_activity_manager_info;
    }
}
