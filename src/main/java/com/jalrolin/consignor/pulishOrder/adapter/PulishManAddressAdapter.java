/*
 * Binds ShipListBean rows, showing each item's ship factory as the address. It hides the divider
 * under the last row and registers the edit and call icons as child click views for the host's
 * listener.
 */
package com.jalrolin.consignor.pulishOrder.adapter;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.pulishOrder.ShipListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 发货人地址
 *
 */
public class PulishManAddressAdapter extends BaseQuickAdapter<ShipListBean.RowsBean, BaseViewHolder> {
    public PulishManAddressAdapter() {
        super(R.layout.main_item_pulish_man,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShipListBean.RowsBean item) {
        int layoutPosition = helper.getLayoutPosition();
        helper.setText(R.id.tv_address,item.getShipFactory());
        // The divider shows on every row except the last. With 3 rows, positions 0 and 1 show it
        // and position 2 hides it.
        helper.setVisible(R.id.view_line,layoutPosition!=getData().size()-1);
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.iv_call);
    }
}
