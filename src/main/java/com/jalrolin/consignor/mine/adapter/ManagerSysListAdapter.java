/*
 * Binds each manager row with a name and a round portrait loaded from the server. It registers the
 * call and detail icons as child views, so their taps reach the fragment's
 * OnItemChildClickListener. A separator line is shown on every row except the last.
 */
package com.jalrolin.consignor.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.MyManagerBean;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我的经理人 -> 系统推荐适配器
 */
public class ManagerSysListAdapter extends BaseQuickAdapter<MyManagerBean.RowsBean, BaseViewHolder> {


    public ManagerSysListAdapter() {
        super(R.layout.main_item_manager_sys, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyManagerBean.RowsBean item) {
        int layoutPosition = helper.getLayoutPosition();
        LogUtils.e(TAG,"位置======"+layoutPosition);


        helper.setText(R.id.tv_manager_name, item.getContactName());
        ImageView mImageView = helper.getView(R.id.iv_manager);
        Context context = mImageView.getContext();
        String memberPic = item.getMemberPhotoThumb();//头像图片
        // The portrait URL follows the same pattern as other images: Url.ip, then "/dazong/", then
        // the thumbnail path.
        GlideUtil.ShowCirclePortraitImg(context,Url.ip + "/dazong/"+memberPic,mImageView);

        // Registering these ids is what routes taps on the icons to the fragment's child click
        // listener instead of the row click.
        helper.addOnClickListener(R.id.iv_call);
        helper.addOnClickListener(R.id.iv_detail);
        // The line is hidden only when this row's layout position equals the last data index; with
        // 3 items, the row at position 2 hides it.
        helper.setVisible(R.id.view_line,layoutPosition!=getData().size()-1);


    }


}
