/*
 * Collects delivery and requirement details for an invoice and submits them for the order ids
 * handed in by the launching screen. The region comes from an area picker, the attachment type
 * from a two-item option picker, and the rest from text fields. invoiceApply reads every field,
 * rejects the first empty one, maps the attachment to a code and posts a form. On a success reply
 * it posts BillListChange on EventBus and closes.
 */
package com.jalrolin.consignor.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.utils.PickViewAreaTwoUtils;
import com.jalrolin.consignor.utils.rxhttp.RxBaseM;
import com.jalrolin.utils.Utils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.utils.PickViewStyleUtil;
import com.rxjava.rxlife.RxLife;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class MakeInvoiceActivity extends MyBaseActivity {

    private View mViewStatebar;
    private ImageView mEveryTopBack;
    private TextView mEveryTopTitle;
    private ImageView mEveryTopBt2;
    private ImageView mEveryTopBt;
    private TextView mTvRight;
    private RelativeLayout mRlEveryTop;
    private LinearLayout mLlTitleRoot;
    private EditText mEtShoujianren;
    private EditText mEtShoujianrenPhone;
    private EditText mEtShouhuodizhi;
    private TextView mEtFujian;
    private EditText mEtBeizhu;
    private EditText mEtQita;
    private Button mBtComplete;
    private TextView tv_xingzheng;

    /**
     * Options for the attachment picker, filled in initData. The picker's first index selects the
     * text shown in mEtFujian, and invoiceApply maps that text to a code.
     */
    private List<String> fujianList = new ArrayList<>();
    /**
     * initData overwrites this with the extra named demindVehicleNum, which is sent as orderIds.
     * getStringExtra yields null when that extra is absent.
     */
    private String demindVehicleNum = "";

    private  String 收件人 = "";
    private  String 收件人电话 = "";
    /**
     * Province, city and district are set only by the area picker, never read back from a view.
     * Validation checks just the province, and all three are joined ahead of the street address.
     */
    private  String 省 = "";
    private String 市 = "";
    private String 区 = "";
    private String 详细地址 = "";
    private String 备注 = "";
    private String 其他要求 = "";
    private String 所需附件 = "";
    private View mViewLine;




    @Override
    protected void initView() {

        initNormalTitle("开票");
        mViewStatebar = findViewById(R.id.view_statebar);
        mEveryTopBack = (ImageView) findViewById(R.id.every_top_back);
        mEveryTopTitle = (TextView) findViewById(R.id.every_top_title);
        mEveryTopBt2 = (ImageView) findViewById(R.id.every_top_bt_2);
        mEveryTopBt = (ImageView) findViewById(R.id.every_top_bt);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mRlEveryTop = (RelativeLayout) findViewById(R.id.rl_every_top);
        mLlTitleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        mEtShoujianren = (EditText) findViewById(R.id.et_shoujianren);
        mViewLine = findViewById(R.id.view_line);
        mEtShoujianrenPhone = (EditText) findViewById(R.id.et_shoujianren_phone);
        tv_xingzheng = (TextView) findViewById(R.id.tv_xingzheng);
        mEtShouhuodizhi = (EditText) findViewById(R.id.et_shouhuodizhi);
        mEtFujian = (TextView) findViewById(R.id.et_fujian);
        mEtBeizhu = (EditText) findViewById(R.id.et_beizhu);
        mEtQita = (EditText) findViewById(R.id.et_qita);
        mBtComplete = (Button) findViewById(R.id.bt_complete);

    }

    @Override
    protected void initData() {
        fujianList.add("销货清单");
        fujianList.add("对账单");

        demindVehicleNum = getIntent().getStringExtra("demindVehicleNum");
    }

    @Override
    protected void initListener() {

        tv_xingzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideInput(getActivity(),tv_xingzheng);
                pickArea();
            }
        });

        mEtFujian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideInput(getActivity(),tv_xingzheng);


                OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes fujianList. A single-level picker uses only the first
                        // index, so options2 and options3 are ignored.
                        mEtFujian.setText(fujianList.get(options1));

                    }
                });
                // PickViewStyleUtil applies the shared picker style to the builder before build. A
                // fresh picker is built on each tap.
                OptionsPickerView pvOptions = PickViewStyleUtil.setStyle(mContext, builder).build();
                pvOptions.setPicker(fujianList);

                pvOptions.show();

            }
        });
        mBtComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invoiceApply();
            }
        });
    }


    private void pickArea(){
        PickViewAreaTwoUtils.chooseArea(getActivity(), new PickViewAreaTwoUtils.PickCallBack() {
            @Override
            public void areaData(String provice, String city, String district, String areaCode) {
                省 = provice;
                市 = city;
                区 = district;
                // The three names are joined without separators; for example, province A, city B
                // and district C show as ABC.
                tv_xingzheng.setText(省+市+区);
            }
        });
    }


    private void invoiceApply(){

        // Every field is re-read and trimmed on each tap, so the request uses the latest edits and
        // surrounding spaces are not sent.
        收件人 = mEtShoujianren.getText().toString().trim();
        收件人电话 = mEtShoujianrenPhone.getText().toString().trim();
        详细地址 = mEtShouhuodizhi.getText().toString().trim();
        所需附件 = mEtFujian.getText().toString().trim();
        备注 = mEtBeizhu.getText().toString().trim();
        其他要求 = mEtQita.getText().toString().trim();

        // The attachment code is "0" for 销货清单 and "1" for any other text, such as 对账单. The mapping
        // runs before validation, but an empty choice is rejected below before any request is
        // made.
        String fujian = "1";
        if(所需附件.equals("销货清单")){
            fujian = "0";
        }

        // Checks run in form order and stop at the first empty field with a toast naming it. The
        // request is sent only when all seven pass.
        if(RxDataTool.isEmpty(收件人)){
            RxToast.showToast("请输入收件人");
            return;
        }
        if(RxDataTool.isEmpty(收件人电话)){
            RxToast.showToast("请输入收件人电话");
            return;
        }
        if(RxDataTool.isEmpty(省)){
            RxToast.showToast("请选择行政区域");
            return;
        }
        if(RxDataTool.isEmpty(详细地址)){
            RxToast.showToast("请输入详细地址");
            return;
        }
        if(RxDataTool.isEmpty(所需附件)){
            RxToast.showToast("请选择所需附件");
            return;
        }
        if(RxDataTool.isEmpty(备注)){
            RxToast.showToast("请输入备注");
            return;
        }
        if(RxDataTool.isEmpty(其他要求)){
            RxToast.showToast("请输入其他要求");
            return;
        }


        // toAddress joins region and street without separators; for example, ABC plus D becomes
        // ABCD. RxLife.asOnMain delivers the result on the main thread and ends the subscription
        // with the activity's lifecycle.
        RxHttp.postForm("/member/owner/invoiceApply.html")
                .add("orderIds", demindVehicleNum)
                .add("remark", 备注)
                .add("toRealName", 收件人)
                .add("toMobileNumber", 收件人电话)
                .add("toAddress", 省+市+区+详细地址)
                .add("additionalRequirement", fujian)
                .add("otherRequirement", 其他要求)
                .asObject(RxBaseM.class)
                .as(RxLife.asOnMain( this))
                .subscribe((rbm)->{
                    if(rbm.isOk()){
                        // The screen closes only when the server reports success, and the bill lists
                        // reload. Otherwise its message is shown and the form stays filled.
                        EventBus.getDefault().post(new BillListChange(true));
                        finish();
                    }else{
                        RxToast.showToast(rbm.getMsg());
                    }
                }, (throwable)->{
                    // Network or parse failures show the network error; the form stays open.
                    LogUtils.d("开票失败："+throwable.getLocalizedMessage());
                    error(throwable);
                });



    }


    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_make_invoice;
    }
}
