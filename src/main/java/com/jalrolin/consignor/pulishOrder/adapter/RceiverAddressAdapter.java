/*
 * Binds ReceiverListBean rows, showing each item's cust factory as the address. Edit and call
 * icons are registered as child click views. The divider is hidden under the last row, and each
 * bind logs its layout position.
 */
package com.jalrolin.consignor.pulishOrder.adapter;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.pulishOrder.ReceiverListBean;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 收货人地址
 *
 */
public class RceiverAddressAdapter extends BaseQuickAdapter<ReceiverListBean.RowsBean, BaseViewHolder> {


    public static final int CODE_ORDER_PULISH=1;
    private int typeCode;

    public RceiverAddressAdapter(int typeCode) {
        super(R.layout.main_item_receiver,null);
        this.typeCode=typeCode;
    }

    @Override
    protected void convert(BaseViewHolder helper,  ReceiverListBean.RowsBean item) {
        int layoutPosition = helper.getLayoutPosition();
        LogUtils.e(TAG,"位置======"+layoutPosition);

        // The divider shows on every row except the last. With 4 items, position 3 equals size
        // minus 1, so its line is hidden.
        helper.setVisible(R.id.view_line,layoutPosition!=getData().size()-1);
        helper.setText(R.id.tv_address,item.getCustFactory());
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.iv_call);
    }
}
