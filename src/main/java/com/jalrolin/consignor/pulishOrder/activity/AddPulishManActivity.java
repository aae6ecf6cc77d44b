/*
 * Screen for adding a loading-place contact: company name, region, map position, detail address,
 * contact name and mobile number. The region comes from PickViewAreaTwoUtils, whose callback fills
 * cityName, regionId and the area label. The map position arrives as a MyPoiItem through the
 * EventBus handler getLocation, which also prefills the detail address. The complete button runs
 * checkData, which opens a progress dialog, checks the fields in a fixed order and hands them to
 * add. add sends them with the point's coordinates through HttpMethods.addShip; an ok reply posts
 * AddOrEditPulish(true) on EventBus and closes the screen.
 */
package com.jalrolin.consignor.pulishOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.MyPoiItem;
import com.jalrolin.consignor.pulishOrder.bean.AddOrEditPulish;
import com.jalrolin.consignor.utils.PickViewAreaTwoUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.Utils;
import com.jalrolin.utils.filter.EditTextFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布人的添加界面
 */
public class AddPulishManActivity extends MyBaseActivity implements View.OnClickListener {


    private EditText etCompyName;
    private EditText etPulishManName;
    private EditText etPulishPhone;
    private Button btComplete;
    private TextView tvAddress;
    /**
     * City from the last area pick, passed on to the map location screen; it stays empty until an
     * area is chosen.
     */
    private String cityName = "";
    /**
     * Region id delivered by the area picker; null until the first pick, and sent as the region
     * when the form is submitted.
     */
    public String regionId;
    private EditText etDetailAddress;
    private TextView tvChoiceLocation;
    /**
     * Map point chosen on the location screen. checkData refuses to submit while it is null, and
     * add reads its latitude and longitude from it.
     */
    private MyPoiItem poi;

    @Override
    protected void initView() {
        initNormalTitle("添加装货地");
        etCompyName = (EditText) findViewById(R.id.et_compy_name);
        etPulishManName = (EditText) findViewById(R.id.et_pulish_man_name);
        etPulishPhone = (EditText) findViewById(R.id.et_pulish_phone);
        btComplete = (Button) findViewById(R.id.bt_complete);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        // Each input gets an EditTextFilter with a label and a numeric limit: 40 for company, 15
        // for contact name, 11 for phone and 50 for detail address.
        EditTextFilter.filterOnlyText(etCompyName, "公司名称", 40);
        EditTextFilter.filterOnlyText(etPulishManName, "联系人姓名", 15);
        EditTextFilter.filterLength(etPulishPhone, "联系电话", 11);
        etDetailAddress = (EditText) findViewById(R.id.et_detail_address);
        EditTextFilter.filterOnlyText(etDetailAddress, "公司详细地址", 50);
        tvChoiceLocation = (TextView) findViewById(R.id.tv_choice_location);
    }

    @Override
    protected void initData() {
        btComplete.setText("完成");
    }

    @Override
    protected void initListener() {
        btComplete.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvChoiceLocation.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_add_pulish_man;
    }

    /**
     * Launches this screen from the given activity without any extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddPulishManActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Dispatches the three clicks registered in initListener by view id: submit, area picker
        // and map location picker.
        int id = v.getId();
        if (id == R.id.bt_complete) {
            checkData();
        } else if (id == R.id.tv_address) {
            LogUtils.e("将要去选择省市区，打开三级联动选择器");
            // The input is hidden first so that an open soft keyboard does not stay over the area
            // picker.
            Utils.hideInput(getActivity(), tvAddress);
            pickArea();
        } else if (id == R.id.tv_choice_location) {
            // The map screen gets the trimmed company name and the current cityName, which is
            // still empty if no area has been picked yet.
            ChoiceTargetLocationActivity.start(getActivity(), etCompyName.getText().toString().trim(), cityName);
        }

    }

    private void pickArea() {
        // The callback updates cityName, the area label (province, city and district joined with
        // no separator) and regionId together, so all three describe the same pick.
        PickViewAreaTwoUtils.chooseArea(getActivity(), new PickViewAreaTwoUtils.PickCallBack() {
            @Override
            public void areaData(String province, String city, String district, String regionId) {
                cityName = city;
                tvAddress.setText(province + city + district);
                AddPulishManActivity.this.regionId = regionId;
            }
        });
    }

    /**
     * 校验数据
     */
    private void checkData() {
        // The dialog opens before validation, so each early return below has to close it again.
        // When every check passes, it stays open until the request's onNext or onError closes it.
        startProgressDialog();
        String companyName = etCompyName.getText().toString().trim();
        if (StringUtils.isEmpty(companyName)) {
            showShortToast("请输入厂家名称");
            stopProgressDialog();
            return;
        }

        String area = tvAddress.getText().toString().trim();
        // If the label still equals the main_choose_area string, no region has been picked,
        // because pickArea replaces the label with the joined names.
        if (area.equals(getResources().getString(R.string.main_choose_area))) {
            showShortToast("请选择装货区域");
            stopProgressDialog();
            return;
        }
        // poi is set only by getLocation, so a map pick is required before the form can be
        // submitted.
        if (poi==null){
            showShortToast("请点击选取位置按钮,确定厂家位置");
            stopProgressDialog();
            return;
        }
        String detailAddress = etDetailAddress.getText().toString().trim();
        if (StringUtils.isEmpty(detailAddress)) {
            showShortToast("请填写厂家详细地址");
            stopProgressDialog();
            return;
        }
        String manName = etPulishManName.getText().toString().trim();
        if (StringUtils.isEmpty(manName)) {
            showShortToast("请填写装货地姓名");
            stopProgressDialog();
            return;
        }

        String phone = etPulishPhone.getText().toString().trim();
        // An empty number, or one that PhoneNumUtil.isMobile rejects, stops submission with a
        // toast.
        if (StringUtils.isEmpty(phone)||!PhoneNumUtil.isMobile(phone)) {
            showShortToast("请填写正确装货地手机号");
            stopProgressDialog();
            return;
        }
        // Arguments are in add's own order: company, detail address, region, name, phone.
        add(companyName, detailAddress, regionId, manName, phone);
    }

    /**
     * @param companyName
     * @param detailAddress 公司详情地址（除去省市区）
     * @param regionId      区域id
     * @param manName       名字
     * @param phone
     */
    private void add(String companyName, String detailAddress, String regionId, String manName, String phone) {
        // checkData has already made sure poi is not null, so its coordinates can be read
        // directly; they are turned into strings by concatenating with an empty string, and the
        // token from getToken goes with the request.
        HttpMethods.getInstance().addShip(companyName, manName, phone, regionId + "", regionId + "", detailAddress,
                getToken(), poi.getPoiItem().getLatLonPoint().getLatitude()+"", poi.getPoiItem().getLatLonPoint().getLongitude()+"",
                false, new CallBack<ResponseNoData>() {
                    @Override
                    public void onNext(ResponseNoData responseNoData) {
                        // The server message is shown and the dialog closed whether or not the
                        // request succeeded.
                        showShortToast(responseNoData.getMsg());
                        stopProgressDialog();
                        // Only an ok reply notifies AddOrEditPulish subscribers and closes the
                        // screen; otherwise the form stays open for correction and a new submit.
                        if (responseNoData.isOk()) {
                            //发出eventbus
                            EventBus.getDefault().post(new AddOrEditPulish(true));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopProgressDialog();
                        // Closes the dialog first, then hands the throwable to the base activity's
                        // error handling.
                        error(e);
                    }
                });
    }

    /**
     * EventBus handler delivered on the main thread, so it can update views directly; a null item
     * is ignored. The snippet of the chosen point replaces the current detail address text, and
     * the user can still edit it before submitting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(MyPoiItem poiItem) {
        if (poiItem != null) {
            this.poi = poiItem;
            LogUtils.d("地图选点回调");
            etDetailAddress.setText(this.poi.getPoiItem().getSnippet());

        }

    }
}
