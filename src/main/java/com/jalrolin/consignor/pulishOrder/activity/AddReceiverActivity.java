/*
 * Screen for adding an unloading-place customer, collecting company name, region, map position,
 * detail address, contact name and mobile number. The area picker callback fills regionId,
 * cityName and the area label. The EventBus handler getLocation stores a posted MyPoiItem and
 * prefills the detail address from it. The complete button runs checkData, which opens a progress
 * dialog, validates in a fixed order and passes the values to add. add sends them with the point's
 * coordinates through HttpMethods.addCust; an ok reply posts AddOrEditReceiver(true) on EventBus
 * and finishes the screen.
 */
package com.jalrolin.consignor.pulishOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.AreaFahuoBean;
import com.jalrolin.consignor.bean.MyPoiItem;
import com.jalrolin.consignor.pulishOrder.bean.AddOrEditReceiver;
import com.jalrolin.consignor.utils.PickViewAreaTwoUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.Utils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.ListDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加
 */
public class AddReceiverActivity extends MyBaseActivity implements View.OnClickListener {


    private EditText etCompyName;
    private EditText etPulishManName;
    private EditText etPulishPhone;
    private Button btComplete;
    private TextView tvAddress;
    private List<AreaFahuoBean.AreaListBean> mAreaFahuoList = new ArrayList<>();
    private ListDialog areaDialog;
    private EditText etDetailAddress;
    private TextView tvChoiceLocation;
    /**
     * Region id from the last area pick; it starts as an empty string rather than null, so the
     * value sent by checkData is empty until a region is picked.
     */
    private String regionId = "";
    /**
     * City from the last area pick, handed to the map location screen; empty until a pick is made.
     */
    private String cityName = "";
    /**
     * Point chosen on the map. checkData blocks submission while it is null, and add reads its
     * coordinates from it.
     */
    private MyPoiItem poi = null;

    @Override
    protected void initView() {
        initNormalTitle("添加卸货地");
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

        return R.layout.main_activity_add_receiver;
    }

    /**
     * Starts this screen from the given activity; it needs no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddReceiverActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Routes the three clicks wired in initListener by view id: submit, area picker and map
        // picker.
        int id = v.getId();
        if (id == R.id.bt_complete) {
            checkData();
        } else if (id == R.id.tv_address) {
            // The keyboard is hidden before the area picker opens so that it does not cover the
            // picker.
            Utils.hideInput(getActivity(), tvAddress);
            pickArea();
        } else if (id == R.id.tv_choice_location) {
            // The map screen receives the trimmed company name and the current cityName, which is
            // empty if no area has been chosen yet.
            ChoiceTargetLocationActivity.start(getActivity(), etCompyName.getText().toString().trim(), cityName);
        }

    }

    private void pickArea() {
            // The pick writes the label (province, city and district joined directly), regionId
            // and cityName in a single callback, so all three stay consistent with each other.
            PickViewAreaTwoUtils.chooseArea(getActivity(), new PickViewAreaTwoUtils.PickCallBack() {
                @Override
                public void areaData(String province, String city, String district, String regionId) {
                    tvAddress.setText(province + city + district);
                    AddReceiverActivity.this.regionId = regionId;
                    AddReceiverActivity.this.cityName = city;
                }
            });


    }

    /**
     * @param companyName   公司名称
     * @param manName       客户姓名
     * @param phone         手机号
     * @param regionId      区域id
     * @param detailAddress 详情地址
     */
    private void add(String companyName, String manName, String phone, String regionId, String detailAddress) {
        // poi is guaranteed to be non-null here because checkData returns early when it is
        // missing. The point is read once and its latitude and longitude are passed to addCust as
        // numbers.
        final LatLonPoint latLonPoint = poi.getPoiItem().getLatLonPoint();
        HttpMethods.getInstance().addCust(companyName, manName, phone, regionId, regionId, detailAddress, getToken(), latLonPoint.getLatitude(),
                latLonPoint.getLongitude(), false, new CallBack<ResponseNoData>() {
                    @Override
                    public void onNext(ResponseNoData responseNoData) {
                        // The server message is shown for both ok and failed replies.
                        showShortToast(responseNoData.getMsg());
                        // On an ok reply, subscribers to AddOrEditReceiver are notified and the
                        // screen finishes. Otherwise only the dialog is closed, so the user can
                        // correct the form and submit again.
                        if (responseNoData.isOk()) {
                            //发出eventbus
                            EventBus.getDefault().post(new AddOrEditReceiver(true));
                            finish();
                        } else {
                            stopProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the dialog before passing the throwable to the base activity's
                        // error handling, so a network failure does not leave the dialog up.
                        stopProgressDialog();
                        error(e);
                    }
                });
    }

    /**
     * 校验
     */
    private void checkData() {
        // The dialog is shown before any check, so each failing branch below closes it before
        // returning. When all checks pass, it is left open for add's callbacks to close.
        startProgressDialog();
        String companyName = etCompyName.getText().toString().trim();
        if (StringUtils.isEmpty(companyName)) {
            showShortToast("请输入厂家名称");
            stopProgressDialog();
            return;
        }
        String area = tvAddress.getText().toString().trim();
        // A label still equal to the main_choose_area resource means no area was picked, because
        // pickArea overwrites it with the joined names.
        if (area.equals(getResources().getString(R.string.main_choose_area))) {
            showShortToast("请选择卸货区域");
            stopProgressDialog();
            return;
        }
        // Only getLocation sets poi, so the user must choose a point on the map before this check
        // passes.
        if (poi==null){
            showShortToast("请点击选取位置按钮,确定厂家位置");
            stopProgressDialog();
            return;
        }
        String detailAddress = etDetailAddress.getText().toString().trim();
        if (StringUtils.isEmpty(detailAddress)) {
            showShortToast("请输入详细地址");
            stopProgressDialog();
            return;
        }
        String manName = etPulishManName.getText().toString().trim();
        if (StringUtils.isEmpty(manName)) {
            showShortToast("请填写卸货地");
            stopProgressDialog();
            return;
        }

        String phone = etPulishPhone.getText().toString().trim();
        // The check rejects both an empty number and one that PhoneNumUtil.isMobile does not
        // accept.
        if (StringUtils.isEmpty(phone)||!PhoneNumUtil.isMobile(phone)) {
            showShortToast("请填写正确卸货地手机号");
            stopProgressDialog();
            return;
        }
        // The order matches add's parameters: company, name, phone, region, detail address.
        // regionId is already a String and is concatenated with an empty string before being
        // passed.
        add(companyName, manName, phone, regionId + "", detailAddress);
    }

    /**
     * EventBus handler run on the main thread so it can set the field text. A null item is
     * skipped; otherwise the point is kept for submission and its snippet replaces the detail
     * address text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(MyPoiItem poiItem) {
        if (poiItem != null) {
            this.poi = poiItem;
            etDetailAddress.setText(poiItem.getPoiItem().getSnippet());
        }

    }
}
