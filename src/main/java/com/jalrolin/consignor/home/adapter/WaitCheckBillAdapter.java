/*
 * Binds each bill row to its image, plate number, creation time and contact name; the list starts
 * empty because null data is passed to BaseQuickAdapter.
 */
package com.jalrolin.consignor.home.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WaitCheckBillAdapter extends BaseQuickAdapter<BillListBean.RowsBean, BaseViewHolder> {
    private Activity activity;

    public WaitCheckBillAdapter(Activity activity) {
        super(R.layout.main_item_bill_wait_check,null);
        this.activity=activity;
    }
    @Override
    protected void convert(BaseViewHolder helper, BillListBean.RowsBean rowsBean) {
        int position = helper.getLayoutPosition();
        LogUtils.e(TAG,"位置======"+ position);
        ImageView ivReceipt=helper.getView(R.id.iv_bill);
        // The image shown is the vehicle thumbnail, while the next log line records the receipt
        // photo URL; both paths are Url.ip plus /files/ plus a file name.
        GlideUtil.showImagePortrait(activity,Url.ip + "/files/"+rowsBean.getVehiclephotoThumb(),ivReceipt);
        LogUtils.e(TAG,"url:" + Url.ip + "/files/"+rowsBean.getReceiptPhoto());




        helper.setText(R.id.tv_transport_account,rowsBean.getPlateNumber());
        helper.setText(R.id.tv_data,rowsBean.getCreateTime());
        helper.setText(R.id.tv_name,rowsBean.getContactName());

    }
}
