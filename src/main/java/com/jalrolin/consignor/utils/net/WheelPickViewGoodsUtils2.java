package com.jalrolin.consignor.utils.net;

import android.app.Activity;

import com.jalrolin.consignor.utils.PickViewGoodsUtils;

/**
 * Two-level goods picker (category, sub category) that is shown on demand: showPicker loads the
 * goods list and shows it through PickViewGoodsUtils.
 */
public class WheelPickViewGoodsUtils2 {
    private Activity mContext;
    private PickCallBack callBack;

    public WheelPickViewGoodsUtils2(Activity context, PickCallBack pickCallBack) {
        this.mContext = context;
        this.callBack = pickCallBack;
    }

    public void showPicker() {
        new PickViewGoodsUtils(mContext, callBack);
    }

    public interface PickCallBack extends PickViewGoodsUtils.PickCallBack {
    }
}
