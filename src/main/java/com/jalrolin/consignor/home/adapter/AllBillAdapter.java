/*
 * Binds each waybill row: it loads a thumbnail from the server, fills in the plate number,
 * creation time and contact name, and picks a status stamp image from the row's audit-state code.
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

/**
 * 全部运单列表适配器
 */

public class AllBillAdapter extends BaseQuickAdapter<BillListBean.RowsBean, BaseViewHolder> {

    /**
     * Used as the Glide context when loading thumbnails.
     */
    private Activity activity;

    public AllBillAdapter(Activity activity) {
        // A null list makes BaseQuickAdapter start with an empty data set, and rows are supplied
        // later.
        super(R.layout.main_item_bill_all, null);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillListBean.RowsBean item) {


        ImageView  imgPortrait= helper.getView(R.id.iv_bill);
        // The image URL is the server base plus "/app/" plus the relative thumbnail path, e.g. a
        // thumb "v/1.jpg" gives Url.ip + "/app/v/1.jpg".
        String url=Url.ip + "/app/"+item.getVehiclephotoThumb();
        GlideUtil.showImagePortrait(activity,url,imgPortrait);
        LogUtils.e(TAG,"url:"+url);
        helper.setText(R.id.tv_transport_account,item.getPlateNumber());
        helper.setText(R.id.tv_data,item.getCreateTime());
        helper.setText(R.id.tv_name,item.getContactName());

        ImageView imageView=helper.getView(R.id.iv_state);
        // Visibility is set back to VISIBLE on every bind because holders are reused, and a holder
        // that last showed a P row would otherwise keep its stamp hidden.
        imageView.setVisibility(View.VISIBLE);
        // The codes are checked in order and the first match wins; for P the stamp is hidden even
        // though an image is still set.
        if (item.getAuditState().equals(BillApprove.P)){
            imageView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.main_img_bill_wait_pay);
        }else if (item.getAuditState().equals(BillApprove.R)){
            imageView.setImageResource(R.drawable.main_img_bill_already_reject);
        }else if (item.getAuditState().equals("A")){
            imageView.setImageResource(R.drawable.main_img_bill_wait_check);
        }else if (item.getAuditState().equals("B")){
            imageView.setImageResource(R.drawable.main_img_bill_already_pay);
        }else if (item.getAuditState().equals("I")){
            imageView.setImageResource(R.drawable.main_img_bill_already_leaving);
        }else if (item.getAuditState().equals("Q")){
            imageView.setImageResource(R.drawable.main_img_bill_close);
        } else if (item.getAuditState().equals("D")) {
            imageView.setImageResource(R.drawable.kai_piao_zhong_icon);
        }

    }

}
