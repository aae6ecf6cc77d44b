/*
 * Builds a centered dialog around a ListView whose adapter reads straight from the caller's list
 * and hands the filling of each row to the subclass's bindData. The dialog is 85% of the screen
 * width, wraps its height and closes on an outside tap. Row taps go to the caller's listener
 * unchanged.
 */
package com.jalrolin.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolin.consignor.R;

import java.util.List;

/**
 * Bank picker: a list with one row (icon + name) per entry of data; the subclass fills each row
 * in bindData. Row clicks go to the given listener (position = index in data).
 */
public abstract class BankListDialog extends Dialog {

    public BankListDialog(Activity activity, final List<?> data, AdapterView.OnItemClickListener listener) {
        super(activity, R.style.UtilsDialogStyle);
        setCanceledOnTouchOutside(true);
        View content = LayoutInflater.from(activity).inflate(R.layout.utils_dialog_bank_list, null);
        ListView listView = (ListView) content.findViewById(R.id.utils_lv_bank);
        // Count and items are read from data on each call. The item id is the position, so the
        // listener's id argument equals its position.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so a reused view still holds the previous entry's icon and
                // text. bindData must set both every time.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.utils_view_bank_item, parent, false);
                }
                bindData(data.get(position), (ImageView) convertView.findViewById(R.id.iv_bank),
                        (TextView) convertView.findViewById(R.id.bank_name));
                return convertView;
            }
        });
        listView.setOnItemClickListener(listener);
        setContentView(content);

        // Window attributes are applied after setContentView. If getWindow is null, the size and
        // gravity are left as the style gives them.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Width is 85% of the display width; for example, 1080 px gives 918 px.
            lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /** Fills one row: data is the entry of the list given to the constructor. */
    protected abstract void bindData(Object data, ImageView iv_bank, TextView bank_name);
}
