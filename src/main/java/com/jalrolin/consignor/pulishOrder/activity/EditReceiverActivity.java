/*
 * Shows a saved unloading-place record with its inputs locked, and lets the user unlock, correct
 * and resubmit it through updateCust, or delete it through deleteCust. start() puts the
 * ReceiverListBean.RowsBean in the Intent, and initData() fills the form and stores the city code,
 * city name and coordinates in fields. The bottom button alternates via changeEditState(): one
 * press unlocks, and the next locks and runs checkData(). checkData() reopens editing at the first
 * failing check or calls edit(). getLocation() takes a picked MyPoiItem and replaces the detail
 * address and coordinates, and a successful update or delete posts AddOrEditReceiver(true) and
 * finishes.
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
import com.jalrolin.consignor.bean.MyPoiItem;
import com.jalrolin.consignor.bean.pulishOrder.ReceiverListBean;
import com.jalrolin.consignor.pulishOrder.bean.AddOrEditReceiver;
import com.jalrolin.consignor.utils.PickViewAreaTwoUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.Utils;
import com.jalrolin.utils.filter.EditTextFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditReceiverActivity extends MyBaseActivity implements View.OnClickListener {
    private EditText etCompyName;
    private EditText etPulishManName;
    private EditText etPulishPhone;
    private EditText etDetailAddress;
    private Button btComplete;
    private TextView tvAddress;
    private TextView tvChoiceLocation;
    /**
     * Starts empty rather than null and is passed to the location picker. initData() and
     * pickArea() overwrite it.
     */
    private String cityName = "";
    /**
     * Extra key that start() and initData() must share.
     */
    private static final String RECEIVER = "receiver";
    private ReceiverListBean.RowsBean receiver;//要编辑的收货人对象
    /**
     * True while the inputs are unlocked. enableEdit() forces it back to true after a failed check
     * or request.
     */
    private boolean isEdit = false;
    /**
     * Sent unchanged as the area code to updateCust.
     */
    private String regionId = "";
    /**
     * Loaded from the record and replaced by getLocation(). edit() reads these fields, not
     * arguments.
     */
    private String latitude;
    private String longitude;

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "卸货地信息", R.color.maincolorPrimary, R.drawable.util_icon_title_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is passed back to remindOk(), which ignores it.
                remindOKCancel("确定要删除该卸货地信息吗?", 1);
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
     * Every confirmation runs the delete request after the base handling.
     */
    @Override
    protected void remindOk(int index) {
        super.remindOk(index);
        delete();
    }

    private void delete() {
        LogUtils.e(TAG, "receiver==" + receiver.toString());
        // Deletes by custId. Success notifies listeners and finishes, and a refusal only shows the
        // server message.
        HttpMethods.getInstance().deleteCust(receiver.getCustId(), getToken(), true, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData o) {
                stopProgressDialog();
                if (o.isOk()) {
                    EventBus.getDefault().post(new AddOrEditReceiver(true));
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
        btComplete.setText("编辑");
        // Locks the inputs and detaches the area and location listeners before filling the form.
        editEnable(false);
        receiver = (ReceiverListBean.RowsBean) getIntent().getSerializableExtra(RECEIVER);
        etCompyName.setText(receiver.getCustFactory());
        etDetailAddress.setText(receiver.getAddress());
        etPulishManName.setText(receiver.getCustName());
        etPulishPhone.setText(receiver.getTelephone());
        // Shows province, city and county joined, so 广东省 + 广州市 + 天河区 reads 广东省广州市天河区. Null parts
        // print as null.
        tvAddress.setText(String.format("%s%s%s", receiver.getProvName(), receiver.getCityName(), receiver.getCountyName()));
        // Keeping the record's code and point lets an unchanged record pass checkData() and be
        // resubmitted as it was.
        regionId = receiver.getCityCode();
        latitude = receiver.getLatitude();
        longitude = receiver.getLongitude();
        cityName = receiver.getCityName();
    }

    @Override
    protected void initListener() {
        // Only the button listens from the start. editEnable() wires the address and location
        // views while editing.
        btComplete.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_add_receiver;
    }

    public static void start(Activity context, ReceiverListBean.RowsBean rowsBean) {
        Intent intent = new Intent(context, EditReceiverActivity.class);
        intent.putExtra(RECEIVER, rowsBean);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The address and location cases can fire only in edit mode, because editEnable() attaches
        // this listener only then.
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
     * The second press locks, then validates. Any failed check calls enableEdit(), which returns
     * the button to 完成 and unlocks the inputs.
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
     * Sets the listeners, the color and clickability of the location view, and the focusability of
     * the four inputs from one flag. It then focuses the company name with the cursor at its end.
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
        tvChoiceLocation.setBackgroundColor(getResources().getColor(isEdit ? R.color.util_blue_nor : R.color.utils_white_c));
        tvChoiceLocation.setClickable(isEdit ? true : false);
        updateEditState(isEdit, etCompyName, etPulishManName, etPulishPhone, etDetailAddress);
        etCompyName.requestFocus();
        etCompyName.setSelection(etCompyName.getText().length());
    }

    /**
     * Changes clickable, focusable and focusableInTouchMode together so locked fields cannot take
     * focus by touch.
     */
    private void updateEditState(boolean isEdit, EditText... edits) {
        for (EditText edit : edits) {
            edit.setClickable(isEdit);
            edit.setFocusable(isEdit);
            edit.setFocusableInTouchMode(isEdit);
        }
    }

    private void edit(String name, String contact, String telephone, String areaCode, String address) {
        // areaCode fills both area parameters of updateCust, and the coordinates come from the
        // fields, so a point from getLocation() is the one saved.
        HttpMethods.getInstance().updateCust(receiver.getCustId(), name, contact, telephone, areaCode, areaCode, address, getToken(), latitude, longitude, true, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData o) {
                if (o.isOk()) {
                    EventBus.getDefault().post(new AddOrEditReceiver(true));
                    finish();
                } else {
                    // A refused update reopens editing and shows the server message.
                    enableEdit();
                    showShortToast(o.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                enableEdit();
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
        // The area counts as unchosen only while the label still equals the main_choose_area
        // placeholder.
        if (address.equals(getResources().getString(R.string.main_choose_area))) {
            showShortToast("请选择卸货区域");
            enableEdit();
            return;
        }

        // Either a picked point or a stored latitude satisfies this check. A record with latitude
        // 31.2 that is never re-picked passes.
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
            showShortToast("请填写卸货地姓名");
            enableEdit();
            return;
        }
        String phone = etPulishPhone.getText().toString().trim();
        // An empty number or one PhoneNumUtil.isMobile rejects fails. Input is already limited to
        // 11 characters.
        if (StringUtils.isEmpty(phone) || !PhoneNumUtil.isMobile(phone)) {
            showShortToast("请填写正确卸货地手机号");
            enableEdit();
            return;
        }
        // Checks run in a fixed order, so only the first problem gets a toast per press.
        edit(companyName, factoryMan, phone, regionId, detailAddress);
    }

    /**
     * Set only in getLocation(). checkData() returns before submitting while it is null and the record has no point.
     */
    private MyPoiItem poi = null;

    /**
     * 选择地址
     */
    private void pickArea() {
        PickViewAreaTwoUtils.chooseArea(getActivity(), new PickViewAreaTwoUtils.PickCallBack() {
            @Override
            public void areaData(String province, String city, String town, String code) {
                // The label, regionId and cityName are updated together from one pick.
                tvAddress.setText(String.format("%s%s%s", province, city, town));
                regionId = code;
                cityName = city;
            }
        });
    }

    /**
     * Delivered on the main thread, so the detail address can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(MyPoiItem poi) {
        // Null events change nothing. A pick overwrites the detail address with the POI snippet
        // and turns the point into strings, so 31.23 becomes "31.23".
        if (poi != null) {
            this.poi = poi;
            etDetailAddress.setText(poi.getPoiItem().getSnippet());
            LatLonPoint latLonPoint = poi.getPoiItem().getLatLonPoint();
            latitude = latLonPoint.getLatitude() + "";
            longitude = latLonPoint.getLongitude() + "";
        }
    }

}
