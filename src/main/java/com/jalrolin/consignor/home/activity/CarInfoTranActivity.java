/*
 * Loads one vehicle's details by the member id from the intent and fills the screen: plate number,
 * contact name, maximum load in 吨, and phone number. It also shows three thumbnails, each fetched
 * with GlideUtil from Url.ip plus "/files/" plus the stored path. Tapping the licence or vehicle
 * image opens ShowImageActivity with that stored path, and tapping the phone row hands the shown
 * number to PhoneNumUtil.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.ShowImageActivity;
import com.jalrolin.consignor.bean.home.MyCarListBean;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.PhoneNumUtil;

public class CarInfoTranActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key written by start and read in initData.
     */
    private static final String CAR_MEMBER_ID = "car_member_id";
    private String carMemberId;
    private TextView tvPlanteNumber;
    private TextView tvDiverName;
    private TextView tvBearWeight;
    private ImageView ivDiveCard;
    private ImageView ivCarImg;
    private TextView tvPhone;
    private LinearLayout llPhone;
    private ImageView ivPlantImg;

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "车辆信息", R.color.maincolorPrimary);

        tvPlanteNumber = (TextView) findViewById(R.id.tv_plante_number);
        tvDiverName = (TextView) findViewById(R.id.tv_diver_name);
        tvBearWeight = (TextView) findViewById(R.id.tv_bear_weight);
        ivDiveCard = (ImageView) findViewById(R.id.iv_dive_card);
        ivCarImg = (ImageView) findViewById(R.id.iv_car_img);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        ivPlantImg = (ImageView) findViewById(R.id.iv_plant_img);
    }

    @Override
    protected void initData() {
        carMemberId = getIntent().getStringExtra(CAR_MEMBER_ID);
        getNetData(true);
    }

    @Override
    protected void getNetData(boolean isRefresh) {
        super.getNetData(isRefresh);
        // The progress dialog is stopped whether or not the reply is ok; a failed request goes to
        // error(e).
        HttpMethods.getInstance().getCarDetailSys(getToken(), carMemberId, new CallBack<BaseResponse<MyCarListBean.CarBean>>() {
            @Override
            public void onNext(BaseResponse<MyCarListBean.CarBean> result) {
                if (result.isOk()) {
                    setViewData(result.getData());
                } else {
                    showShortToast(result.getMsg());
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
     * finalCar is final so the click listeners can capture it. Each image URL is url_base followed
     * by a path from the reply, while ShowImageActivity gets only the bare path. ivPlantImg gets
     * an image but no click handler.
     */
    private void setViewData(final MyCarListBean.CarBean finalCar) {
        tvPlanteNumber.setText(finalCar.getPlateNumber());
        tvDiverName.setText(finalCar.getContactName());
        tvBearWeight.setText(finalCar.getMaxLoad() + "吨");
        tvPhone.setText(finalCar.getMobile());
        String url_base = Url.ip + "/files/";
        GlideUtil.showImage(getActivity(), url_base + finalCar.getVehiclelicenceThumb(), ivDiveCard);
        GlideUtil.showImage(getActivity(), url_base + finalCar.getVehiclephotoThumb(), ivCarImg);
        GlideUtil.showImage(getActivity(), url_base + finalCar.getMemberPhotoThumb(), ivPlantImg);


        // These listeners are attached only after data arrives, so taps on the images before that
        // do nothing here.
        ivDiveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowImageActivity.start(getActivity(),"驾驶证",finalCar.getVehiclelicenceThumb());
            }
        });
        ivCarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowImageActivity.start(getActivity(),"车辆照片",finalCar.getVehiclephotoThumb());
            }
        });
    }

    @Override
    protected void initListener() {
        // The phone row is clickable from the start and passes whatever tvPhone shows at the
        // moment of the tap.
        llPhone.setOnClickListener(this);
    }

    public static void start(Activity activity, String carMemberId) {
        Intent i = new Intent(activity, CarInfoTranActivity.class);
        i.putExtra(CAR_MEMBER_ID, carMemberId);
        activity.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_tran_car_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone:
                PhoneNumUtil.toPhone(getActivity(), tvPhone.getText().toString().trim());
        }
    }
}
