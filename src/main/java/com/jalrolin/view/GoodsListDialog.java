package com.jalrolin.view;

import android.app.Dialog;
import android.content.Context;

import com.jalrolin.consignor.R;

/** Goods list dialog. The app only declares a field of this type (OrderPublishFragment), never builds one. */
public class GoodsListDialog extends Dialog {

    public GoodsListDialog(Context context) {
        super(context, R.style.UtilsDialogStyle);
    }
}
