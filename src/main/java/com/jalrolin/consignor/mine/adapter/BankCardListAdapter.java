/*
 * Binds each bank card row: the bank name, the number text from getBankNoHind, a card background
 * tinted from the row's colour string, and a circular logo. The logo URL is built from the server
 * root. The adapter starts empty, and the data is supplied later.
 */
package com.jalrolin.consignor.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.BankCarListBean;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BankCardListAdapter extends BaseQuickAdapter<BankCarListBean.RowsBean, BaseViewHolder> {

    public BankCardListAdapter() {
        super(R.layout.main_item_bank_card, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCarListBean.RowsBean item) {
        int layoutPosition = helper.getLayoutPosition();
        LogUtils.e(TAG, "位置======" + layoutPosition);
        helper.setText(R.id.tv_bank_name, item.getBankTypeName())
                .setText(R.id.tv_bank_number, item.getBankNoHind());

        CardView cv = helper.getView(R.id.cv_bank_card);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything else, so each row's colour must arrive in a form
        // it parses.
        cv.setCardBackgroundColor(Color.parseColor(item.getBankTypeColour()));

        ImageView ivLogo = helper.getView(R.id.iv_bank_logo);
        Context context = ivLogo.getContext();

        // The logo URL is the server root, then "/dazong/", then the icon path; an icon of "a.png"
        // loads Url.ip + "/dazong/a.png".
        GlideUtil.showCircleLogo(context, Url.ip + "/dazong/" + item.getBankTypeIcon(), ivLogo);
    }
}
