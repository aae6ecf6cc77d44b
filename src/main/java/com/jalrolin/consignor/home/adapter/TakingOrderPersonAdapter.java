/*
 * Binds each carrier to one inflated row, filling the name, carried weight and vehicle number
 * fields from the carrier's getters; the constructor passes null data, so the list starts empty
 * until data is supplied through BaseQuickAdapter.
 */
package com.jalrolin.consignor.home.adapter;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.home.TransportSituationListBean;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TakingOrderPersonAdapter extends BaseQuickAdapter<TransportSituationListBean.Carrier, BaseViewHolder> {
    public TakingOrderPersonAdapter() {
        super(R.layout.main_item_order_taking_men, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransportSituationListBean.Carrier carrier) {
        int position = helper.getLayoutPosition();
        LogUtils.e(TAG, "位置======" + position);
        helper.setText(R.id.tv_name, carrier.getContactName());
        helper.setText(R.id.tv_weight, carrier.getCarryWeight());
        helper.setText(R.id.tv_car_number, carrier.getVehicleNumber());

    }


}
