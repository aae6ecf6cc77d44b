/*
 * Shows the consignor's account and company details and lets the user edit the contact name,
 * mobile number and fixed telephone. The account name comes from the local UserDao record, and the
 * rest comes from a server request made in initData. The three inputs start locked; the edit icon
 * in the title toggles isEdit, which unlocks them and shows the save button. Saving validates and
 * submits the inputs, writes the new contact name into the UserUtils copy of the logged-in user,
 * posts that user on the default EventBus and closes the screen.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.UserBean;
import com.jalrolin.consignor.bean.base.LoginBean;
import com.jalrolin.consignor.bean.mine.BaseInfoBean;
import com.jalrolin.consignor.db.UserDao;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.Utils;
import com.jalrolin.utils.filter.EditTextFilter;

import org.greenrobot.eventbus.EventBus;

public class BaseInfoActivity extends MyBaseActivity {


    private TextView tvAccount;
    private TextView tvCompanyName;
    private TextView tvClicense;
    private RelativeLayout llChangePhone;

    private Button btChange;
    /**
     * Mirrors whether the inputs are unlocked and the save button is shown; enableEdit,
     * unenableEdit and changeEditState each set both together.
     */
    private boolean isEdit = false;
    private RelativeLayout llTelephone;
    private EditText etContactName;
    private EditText etPhone;
    private EditText etTelephone;

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "基本信息", R.color.maincolorPrimary, R.drawable.util_icon_title_edit,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //改变是否编辑
                        changeEditState();

                    }
                });

        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        tvClicense = (TextView) findViewById(R.id.tv_clicense);
        llChangePhone = (RelativeLayout) findViewById(R.id.ll_change_phone);
        llTelephone = (RelativeLayout) findViewById(R.id.ll_telephone);
        etTelephone = (EditText) findViewById(R.id.et_telephone);
        btChange = (Button) findViewById(R.id.bt_change);
        etContactName = (EditText) findViewById(R.id.et_contact_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        EditTextFilter.filterOnlyText(etContactName, "联系人姓名", 15);
        EditTextFilter.filterLength(etPhone, "联系电话", 11);
        EditTextFilter.filterLength(etTelephone, "固定电话", 15);
        // The fields begin locked, matching the initial isEdit = false.
        editEnable(false);

    }

    /**
     * Forces edit mode on whatever the current state. It runs after a failed save so the user can
     * correct the input without tapping the edit icon again.
     */
    private void enableEdit() {
        isEdit = true;
        if (isEdit) {
            btChange.setVisibility(View.VISIBLE);
            editEnable(true);
        }
    }

    /**
     * Forces edit mode off. Unlike the toggle, it does not hide the soft keyboard; the success
     * path in change() hides it before calling this.
     */
    private void unenableEdit() {
        isEdit = false;
        btChange.setVisibility(View.GONE);
        editEnable(false);
    }

    /**
     * Toggle behind the title's edit icon. Leaving edit mode also hides the soft keyboard,
     * anchored on btChange.
     */
    private void changeEditState() {
        isEdit = !isEdit;
        if (isEdit) {
            btChange.setVisibility(View.VISIBLE);
            editEnable(true);
        } else {
            editEnable(false);
            btChange.setVisibility(View.GONE);
            Utils.hideInput(getActivity(), btChange);
        }
    }

    /**
     * Clickable and both focusable flags change together so each EditText either accepts or
     * refuses taps and typing. The contact-name field gets focus, with the cursor at the end of
     * its text, in both states.
     */
    private void editEnable(boolean isEnable) {
        //可编辑
        etContactName.setClickable(isEnable);
        etPhone.setClickable(isEnable);
        etTelephone.setClickable(isEnable);
        //获取焦点
        etContactName.setFocusable(isEnable);
        etPhone.setFocusable(isEnable);
        etTelephone.setFocusable(isEnable);
        etContactName.setFocusableInTouchMode(isEnable);
        etPhone.setFocusableInTouchMode(isEnable);
        etTelephone.setFocusableInTouchMode(isEnable);
        etContactName.requestFocus();
        etContactName.setSelection(etContactName.getText().length());
    }


    @Override
    protected void initData() {


        UserBean user = UserDao.getInstance().getUser();
        tvAccount.setText(user.getUserName());
        getDataFromNet();

    }

    private void getDataFromNet() {

        HttpMethods.getInstance().getBaseinfo(getToken(), new CallBack<BaseResponse<BaseInfoBean>>() {
            @Override
            public void onNext(BaseResponse<BaseInfoBean> baseInfoBeanBaseResponse) {
                if (baseInfoBeanBaseResponse.isOk()) {
                    BaseInfoBean data = baseInfoBeanBaseResponse.getData();

                    tvCompanyName.setText(data.getCertName());
                    tvClicense.setText(data.getCertNo());
                    etContactName.setText(data.getContactName());
                    etPhone.setText(data.getTelephone());
                    etTelephone.setText(data.getFixedTelephone());
                } else {
                    showShortToast(baseInfoBeanBaseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

                error(e);
            }
        });
    }

    @Override
    protected void initListener() {
        llChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the field's current text, so an unsaved edit of the number is what the
                // next screen receives.
                CheckPhoneActivity.start(getActivity(), etPhone.getText().toString().trim());
            }
        });

        btChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change();
            }
        });
    }

    /**
     * Only the contact name and mobile are required, and the mobile must pass
     * PhoneNumUtil.isMobile. The fixed line is sent as typed, even when empty. Each failure
     * re-enables editing so the form stays open.
     */
    private void change() {
        final String contactName = etContactName.getText().toString().trim();
        if (StringUtils.isEmpty(contactName)) {
            showShortToast("联系人姓名不能为空");
            enableEdit();
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showShortToast("手机号不能为空");
            enableEdit();
            return;
        }
        if (!PhoneNumUtil.isMobile(phone)) {
            showShortToast("请输入正确手机号");
            enableEdit();
            return;
        }
        String telephone = etTelephone.getText().toString().trim();
        HttpMethods.getInstance().updateBaseInfo(getToken(), contactName, phone, telephone, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {
                // The server message is shown both on success and on refusal.
                showShortToast(responseNoData.getMsg());
                if (responseNoData.isOk()) {
                    Utils.hideInput(getActivity(), getRootView());

                    // Only the contact name is copied into the locally saved user; the two phone
                    // numbers are not.
                    LoginBean user = UserUtils.getInstance().getUser();
                    user.setContactName(contactName);
                    UserUtils.getInstance().save(user);
                    EventBus.getDefault().post(UserUtils.getInstance().getUser());
                    unenableEdit();
                    finish();
                } else {
                    enableEdit();
                }

            }

            @Override
            public void onError(Throwable e) {
                enableEdit();
                error(e);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_base_info;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BaseInfoActivity.class));
    }
}
