/*
 * Binds AdvanceListBean rows, showing each item's cert name in tv_address. iv_detail is registered
 * as a child click view, so taps on it reach the host's item-child listener. Every bind also logs
 * the row's layout position.
 */
package com.jalrolin.consignor.pulishOrder.adapter;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.pulishOrder.AdvanceListBean;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AdvanceManAddressAdapter extends BaseQuickAdapter<AdvanceListBean, BaseViewHolder> {
    public AdvanceManAddressAdapter() {
        super(R.layout.main_item_advance_man,null);
    }

    @Override
    protected void convert(BaseViewHolder helper,  AdvanceListBean item) {
        int layoutPosition = helper.getLayoutPosition();
        LogUtils.e(TAG,"位置======"+layoutPosition);
        helper.addOnClickListener(R.id.iv_detail);

        helper.setText(R.id.tv_address,item.getCertName());
    }
}
