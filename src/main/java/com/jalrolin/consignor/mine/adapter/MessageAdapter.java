/*
 * Binds each message row with a title, body and time, and shows an unread marker only for unread
 * items. The adapter starts empty, and the list is supplied later.
 */
package com.jalrolin.consignor.mine.adapter;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.PushListBean;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 消息页面的交易通知和系统通知适配器
 */
public class MessageAdapter extends BaseQuickAdapter<PushListBean.RowsBean, BaseViewHolder> {


    public MessageAdapter() {
        super(R.layout.main_item_message, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushListBean.RowsBean item) {
        int layoutPosition = helper.getLayoutPosition();
        LogUtils.e(TAG,"位置======"+layoutPosition);

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_message, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());
        //未读时显示未读标记
        if(item.isUnread()){
            // Both branches set the visibility because rows are recycled, and a read message would
            // otherwise keep the marker left by a previous unread one.
            helper.setVisible(R.id.iv_is_read,true);
        }else {
            helper.setVisible(R.id.iv_is_read,false);
        }

    }
}
