/*
 * Binds each bill row of a BillListBean page into the wait-pay item layout: a portrait vehicle
 * thumbnail, plate number, creation time and contact name, plus a checkbox frame shown or hidden
 * by a flag the host sets. A badge image is chosen from the row's audit state, and the pay button
 * in the layout is hidden on every bind. Taps on the checkbox frame are reported as child clicks,
 * so the host reacts through the adapter's child-click listener.
 */
package com.jalrolin.consignor.home.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.BillApprove;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WaitPayBillAdapter extends BaseQuickAdapter<BillListBean.RowsBean, BaseViewHolder> {
    private Activity activity;
    private boolean isShowCheck = false;
    private boolean isShowBt = true;


    public WaitPayBillAdapter(Activity activity, boolean isShowBt) {
        // Starts with no data; rows arrive later through the adapter's data methods.
        super(R.layout.main_item_bill_wait_pay, null);
        this.activity = activity;
        this.isShowBt = isShowBt;
    }

    /**
     * Only rows bound after the call see the new flag; rows already drawn change once the host
     * asks the adapter to redraw them.
     */
    public void setShowCheck(boolean ShowCheck) {
        isShowCheck = ShowCheck;
    }


    @Override
    protected void convert(BaseViewHolder helper, BillListBean.RowsBean item) {
        int layoutPosition = helper.getLayoutPosition();
        LogUtils.e(TAG, "位置======" + layoutPosition);
        ImageView iv_bill = helper.getView(R.id.iv_bill);
        // The image URL is Url.ip, then "/dazong/", then the thumbnail path, so a thumbnail of
        // "a.jpg" loads Url.ip + "/dazong/a.jpg".
        GlideUtil.showImagePortrait(activity, Url.ip + "/dazong/" + item.getVehiclephotoThumb(), iv_bill);
        helper.setText(R.id.tv_transport_account, item.getPlateNumber());
        helper.setText(R.id.tv_data, item.getCreateTime());
        helper.setText(R.id.tv_name, item.getContactName());//联系人

        View fl_check = helper.getView(R.id.fl_check);
        helper.setChecked(R.id.cb_pay, item.isCheck());
        //判断，是否 显示复选框
        if (isShowCheck) {
            fl_check.setVisibility(View.VISIBLE);
        } else {
            fl_check.setVisibility(View.GONE);
        }
        View bt_to_pay = helper.getView(R.id.bt_to_pay);
        bt_to_pay.setVisibility(View.GONE);
        ImageView iv_state = helper.getView(R.id.iv_state);
        // Made visible before the state checks so a recycled row that was hidden for state
        // BillApprove.P shows its badge again; a state matching none of the branches keeps
        // whatever drawable the view last held.
        iv_state.setVisibility(View.VISIBLE);
        if (item.getAuditState().equals(BillApprove.P)) {
            iv_state.setVisibility(View.GONE);
            iv_state.setImageResource(R.drawable.main_img_bill_wait_pay);
        } else if (item.getAuditState().equals(BillApprove.R)) {
            iv_state.setImageResource(R.drawable.main_img_bill_already_reject);
        } else if (item.getAuditState().equals("A")) {
            iv_state.setImageResource(R.drawable.main_img_bill_wait_check);
        } else if (item.getAuditState().equals("B")) {
            iv_state.setImageResource(R.drawable.main_img_bill_already_pay);
        } else if (item.getAuditState().equals("I")) {
            iv_state.setImageResource(R.drawable.main_img_bill_already_leaving);
        } else if (item.getAuditState().equals("Q")) {
            iv_state.setImageResource(R.drawable.main_img_bill_close);
        } else if (item.getAuditState().equals("D")) {
            iv_state.setImageResource(R.drawable.kai_piao_zhong_icon);
        }
        helper.addOnClickListener(R.id.fl_check);
    }
}
