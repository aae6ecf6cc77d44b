/*
 * Binds vehicle-location rows, showing only each vehicle's plate number.
 */
package com.jalrolin.consignor.home.adapter;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.home.VehicleLocateListBean;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 车辆定位列表适配器
 */

public class CarLocationListAdapter extends BaseQuickAdapter<VehicleLocateListBean, BaseViewHolder> {


    public CarLocationListAdapter() {
        super(R.layout.main_item_car_location, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleLocateListBean item) {

        // The layout position is read only so it can be logged on each bind.
        int layoutPosition = helper.getLayoutPosition();
        LogUtils.e(TAG,"位置======"+layoutPosition );


        // The plate number is the only field this row shows.
        helper.setText(R.id.tv_plante_number,item.getPlateNumber());

    }
}
