/*
 * Binds bill rows into the pay-now item layout: vehicle thumbnail, contact name, creation time,
 * plate number and the row's audit state text. The checkbox takes its ticked state from the row
 * itself, and its frame is shown only while the show-check flag is on. Both the pay button and the
 * checkbox frame are registered as child clicks, so the host handles them by view id.
 */
package com.jalrolin.consignor.home.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WaitPayBillInPayNowAdapter extends BaseQuickAdapter<BillListBean.RowsBean, BaseViewHolder> {

    private boolean isShowCheck = false;
    private Activity activity;

    public WaitPayBillInPayNowAdapter(Activity activity) {
        super(R.layout.main_item_wait_pay_bill_in_pay_now, null);
        this.activity = activity;
    }

    public void setShowCheck(boolean ShowCheck) {
        isShowCheck = ShowCheck;
    }


    @Override
    protected void convert(BaseViewHolder helper, BillListBean.RowsBean item) {
        int layoutPosition = helper.getLayoutPosition();
        LogUtils.e(TAG,"位置======"+layoutPosition);
        ImageView iv_car = helper.getView(R.id.iv_car);
        GlideUtil.showImage(activity, Url.ip + "/dazong/"+item.getVehiclephotoThumb(),iv_car);
        helper.setText(R.id.tv_name, item.getContactName());
        helper.setText(R.id.tv_data, item.getCreateTime());
        helper.setText(R.id.tv_state, item.getAuditStateDesc());
        helper.setText(R.id.tv_transport_account, item.getPlateNumber());

        View fl_check = helper.getView(R.id.fl_check);
        // The tick comes from the row's own check flag, so the host changes selection by updating
        // the row and rebinding it.
        helper.setChecked(R.id.cb_pay, item.isCheck());
        //判断，是否 显示复选框
        if (isShowCheck) {
            fl_check.setVisibility(View.VISIBLE);
        } else {
            fl_check.setVisibility(View.GONE);
        }
        //立即支付
        helper.addOnClickListener(R.id.bt_pay);
        helper.addOnClickListener(R.id.fl_check);
    }
}
