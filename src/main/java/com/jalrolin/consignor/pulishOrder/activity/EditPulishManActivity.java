/*
 * Shows a saved loading-place record and lets the user unlock, correct and resubmit it, or delete
 * it. start() passes the ShipListBean.RowsBean in the Intent, and initData() fills the form with
 * the inputs locked and copies the region code, city and coordinates into fields. The bottom
 * button toggles through changeEditState(): one press unlocks, and the next locks and runs
 * checkData(). checkData() either reopens editing at the first failed check or calls edit() to
 * send updateShip. A MyPoiItem event in getLocation() replaces the address and coordinates that
 * request uses, and a successful update or delete posts AddOrEditPulish(true) and closes the
 * screen.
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
import com.jalrolin.consignor.bean.pulishOrder.ShipListBean;
import com.jalrolin.consignor.pulishOrder.bean.AddOrEditPulish;
import com.jalrolin.consignor.utils.PickViewAreaTwoUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.LogUtils;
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

public class EditPulishManActivity extends MyBaseActivity implements View.OnClickListener {
    private EditText etCompyName;
    private EditText etPulishManName;
    private EditText etPulishPhone;
    private EditText etDetailAddress;
    private Button btComplete;
    private TextView tvAddress;
    private TextView tvChoiceLocation;
    private static final String PULISH_MAN = "pulish_man";
    private List<AreaFahuoBean.AreaListBean> mAreaFahuoList = new ArrayList<>();
    private ShipListBean.RowsBean pulishMan;//要编辑的装货人
    /**
     * True while the form is unlocked. changeEditState() flips it, and enableEdit() forces it back
     * to true after any failed check or request.
     */
    private boolean isEdit = false;
    private ListDialog areaDialog;
    /**
     * Sent as the area code. initData() sets it from the record's city code and pickArea() from
     * the picker's code.
     */
    private String regionId = "";
    /**
     * Coordinates held as strings. They are loaded from the record, overwritten by getLocation()
     * and read directly by edit(). A non-empty latitude alone satisfies the position check in
     * checkData().
     */
    private String latitude;
    private String longitude;
    /**
     * Handed to the location picker in onClick(). It follows the last city chosen in pickArea().
     */
    private String cityName;
    /**
     * Set only in getLocation(). checkData() stops before submitting while it is null and the record has no point.
     */
    private MyPoiItem poi = null;

    @Override
    protected void initView() {

        FitTitleUtils.getInstance().initTitle(getActivity(),
                getRootView(), true, "装货地信息", R.color.maincolorPrimary,
                R.drawable.util_icon_title_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index 1 comes back through remindOk(), which does not inspect it.
                        remindOKCancel("确定要删除该装货地信息吗?", 1);
                    }
                });
        etCompyName = (EditText) findViewById(R.id.et_compy_name);
        etPulishManName = (EditText) findViewById(R.id.et_pulish_man_name);
        etPulishPhone = (EditText) findViewById(R.id.et_pulish_phone);
        btComplete = (Button) findViewById(R.id.bt_complete);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        EditTextFilter.filterOnlyText(etCompyName, "公司名称", 40);
        EditTextFilter.filterOnlyText(etPulishManName, "联系人姓名", 15);
        EditTextFilter.filterLength(etPulishPhone, "联系电话", 11);
        etDetailAddress = (EditText) findViewById(R.id.et_detail_address);
        EditTextFilter.filterOnlyText(etDetailAddress, "公司详细地址", 50);
        tvChoiceLocation = (TextView) findViewById(R.id.tv_choice_location);
    }

    /**
     * Any confirmation of the prompt sends the delete request, after the base class's handling.
     */
    @Override
    protected void remindOk(int index) {
        super.remindOk(index);
        delete();
    }

    private void delete() {
        // Deletes by the record's shipId. Success posts AddOrEditPulish(true) so listeners can
        // refresh, then finishes. A refusal shows the server message and leaves the screen open.
        HttpMethods.getInstance().deleteShip(pulishMan.getShipId(), getToken(), true, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData o) {
                stopProgressDialog();
                if (o.isOk()) {
                    EventBus.getDefault().post(new AddOrEditPulish(true));
                    finish();
                } else {
                    showShortToast(o.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                stopProgressDialog();
                error(e);
            }
        });
    }

    @Override
    protected void initData() {
        // Starts locked. editEnable(false) detaches the area and location listeners before the
        // record is shown.
        btComplete.setText("编辑");
        editEnable(false);
        pulishMan = (ShipListBean.RowsBean) getIntent().getSerializableExtra(PULISH_MAN);
        etCompyName.setText(pulishMan.getShipFactory());
        // Joins province, city and county, so 广东省 + 广州市 + 天河区 gives 广东省广州市天河区. A null part prints
        // as the text null.
        tvAddress.setText(String.format("%s%s%s", pulishMan.getProvName(), pulishMan.getCityName(), pulishMan.getCountyName()));
        etDetailAddress.setText(pulishMan.getAddress());
        etPulishManName.setText(pulishMan.getShipName());
        etPulishPhone.setText(pulishMan.getTelephone());
        // These copies let an untouched record pass checkData() and be resubmitted with its stored
        // area and point.
        regionId = pulishMan.getCityCode();
        latitude = pulishMan.getLatitude();
        longitude = pulishMan.getLongitude();
        cityName = pulishMan.getCityName();
    }

    @Override
    protected void initListener() {
        // Only the button is wired here. The address and location views get this listener from
        // editEnable() while the form is unlocked.
        btComplete.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_add_pulish_man;
    }

    public static void start(Activity context, ShipListBean.RowsBean pulishMan) {
        Intent intent = new Intent(context, EditPulishManActivity.class);
        intent.putExtra(PULISH_MAN, pulishMan);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The tv_address and tv_choice_location cases run only in edit mode, because only then
        // does editEnable() attach this listener.
        switch (view.getId()) {
            case R.id.bt_complete:
                changeEditState();
                break;
            case R.id.tv_address://选择地址
                Utils.hideInput(getActivity(), tvAddress);//隐藏键盘
                pickArea();
                break;
            case R.id.tv_choice_location:
                ChoiceTargetLocationActivity.start(getActivity(), etCompyName.getText().toString().trim(), cityName);
                break;
        }
    }

    /**
     * 使输入框可以修改
     */
    private void enableEdit() {
        isEdit = true;
        if (isEdit) {
            btComplete.setText("完成");
            editEnable(isEdit);
        }
    }

    /**
     * Locks the form before validating. If a check fails, checkData() calls enableEdit(), so the
     * form ends up editable again with 完成 on the button.
     */
    private void changeEditState() {
        isEdit = !isEdit;
        if (isEdit) {
            btComplete.setText("完成");
            editEnable(true);
        } else {
            editEnable(false);
            btComplete.setText("编辑");
            checkData();
        }
    }

    /**
     * Attaches or detaches the listener for the area and location views and toggles the four
     * inputs. It also recolors the location view and puts focus on the company name with the
     * cursor at the end.
     */
    private void editEnable(boolean isEdit) {
        if (isEdit) {
            tvAddress.setOnClickListener(this);
            tvChoiceLocation.setOnClickListener(this);
        } else {
            tvAddress.setOnClickListener(null);
            tvChoiceLocation.setOnClickListener(null);
        }
        tvChoiceLocation.setOnClickListener(isEdit ? this : null);
        updateEditState(isEdit, etCompyName, etPulishManName, etPulishPhone, etDetailAddress);
        tvChoiceLocation.setBackgroundColor(getResources().getColor(isEdit ? R.color.util_blue_nor : R.color.utils_white_c));
        tvChoiceLocation.setClickable(isEdit ? true : false);
        etCompyName.requestFocus();
        etCompyName.setSelection(etCompyName.getText().length());
    }

    /**
     * All three flags change together, so a locked field can be neither clicked nor focused by
     * touch.
     */
    private void updateEditState(boolean isEdit, EditText... edits) {
        for (EditText edit : edits) {
            edit.setClickable(isEdit);
            edit.setFocusable(isEdit);
            edit.setFocusableInTouchMode(isEdit);
        }
    }

    /**
     * 选择地址
     */
    private void pickArea() {
        // The callback keeps the label, regionId and cityName in step with one another.
        PickViewAreaTwoUtils.chooseArea(getActivity(), new PickViewAreaTwoUtils.PickCallBack() {
            @Override
            public void areaData(String province, String city, String town, String code) {
                tvAddress.setText(String.format("%s%s%s", province, city, town));
                regionId = code;
                cityName = city;
            }
        });
    }

    /**
     * On success it posts AddOrEditPulish(true) and finishes. A refusal or a network error calls
     * enableEdit(), so the user can correct the form and press 完成 again.
     */
    private void edit(String id, String name, String contact, String telephone, String areaCode, String address, String token) {
        LogUtils.e(TAG, "pulishMan======" + pulishMan.toString());
        LogUtils.e(TAG, "areaCode======" + areaCode);
        startProgressDialog();
        // areaCode fills both area parameters of updateShip. Latitude and longitude come from the
        // fields, not from arguments.
        HttpMethods.getInstance().updateShip(id, name, contact, telephone, areaCode, areaCode, address, token, latitude, longitude, true, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData o) {
                stopProgressDialog();
                if (o.isOk()) {
                    EventBus.getDefault().post(new AddOrEditPulish(true));
                    finish();
                } else {
                    enableEdit();
                    showShortToast(o.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                enableEdit();
                stopProgressDialog();
                error(e);
            }
        });
    }

    private void checkData() {
        String companyName = etCompyName.getText().toString().trim();
        if (StringUtils.isEmpty(companyName)) {
            showShortToast("请输入厂家名称");
            enableEdit();
            return;
        }
        String address = tvAddress.getText().toString().trim();
        // The area counts as missing only while the label still equals the main_choose_area
        // placeholder.
        if (address.equals(getResources().getString(R.string.main_choose_area))) {
            showShortToast("请选择装货区域");
            enableEdit();
            return;
        }

        // Passes if a point was picked here or the record has a latitude. For example, a record
        // with latitude 23.1 and no new pick still submits.
        if (poi == null && StringUtils.isEmpty(latitude)) {
            showShortToast("请点击选取位置按钮,确定厂家位置");
            enableEdit();
            return;
        }

        String detailAddress = etDetailAddress.getText().toString().trim();
        if (StringUtils.isEmpty(detailAddress)) {
            showShortToast("请输入详细地址");
            enableEdit();
            return;
        }
        String factoryMan = etPulishManName.getText().toString().trim();
        if (StringUtils.isEmpty(factoryMan)) {
            showShortToast("请填写装货地姓名");
            enableEdit();
            return;
        }
        String phone = etPulishPhone.getText().toString().trim();
        // Fails if the phone is empty or PhoneNumUtil.isMobile rejects it. The filter set in
        // initView() limits input to 11 characters.
        if (StringUtils.isEmpty(phone) || !PhoneNumUtil.isMobile(phone)) {
            showShortToast("请填写正确装货地手机号");
            enableEdit();
            return;
        }
        // "" + regionId turns a null code into the text null. The order of the checks above
        // decides which toast appears when several fields are wrong.
        edit(pulishMan.getShipId(), companyName, factoryMan, phone, "" + regionId, detailAddress, getToken());
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(MyPoiItem poi) {
        // Null events are ignored. A picked point overwrites the detail address with the POI
        // snippet and replaces the stored coordinates, so latitude 23.12 becomes the string 23.12.
        if (poi != null) {
            this.poi = poi;
            etDetailAddress.setText(poi.getPoiItem().getSnippet());
            LatLonPoint latLonPoint = poi.getPoiItem().getLatLonPoint();
            latitude = latLonPoint.getLatitude() + "";
            longitude = latLonPoint.getLongitude() + "";
        }
    }

}
