package com.jalrolin.view;

import android.app.Dialog;
import android.content.Context;

import com.jalrolin.consignor.R;

/** List dialog. The app only declares fields of this type (AddReceiver/EditPulishMan), never builds one. */
public class ListDialog extends Dialog {

    public ListDialog(Context context) {
        super(context, R.style.UtilsDialogStyle);
    }
}
