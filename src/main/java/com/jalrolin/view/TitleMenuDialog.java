/*
 * Lists the given titles in a dialog, each with its matching icon when iconRes is given, and
 * anchors the window near the top-right of the activity. Item clicks go straight to the caller's
 * OnItemClickListener with the index into titles as position. The dialog does not dismiss itself
 * on a click, only on a touch outside it.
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

/**
 * Drop-down menu under the title bar's right button. Item clicks go to the given listener
 * (position = index in titles); the listener dismisses the dialog when it wants to.
 */
public class TitleMenuDialog extends Dialog {

    public TitleMenuDialog(Activity activity, final String[] titles, final int[] iconRes,
                           AdapterView.OnItemClickListener listener) {
        super(activity, R.style.UtilsDialogStyle);
        setCanceledOnTouchOutside(true);
        View content = LayoutInflater.from(activity).inflate(R.layout.utils_dialog_title_menu, null);
        ListView listView = (ListView) content.findViewById(R.id.utils_lv_menu);
        // The adapter reads titles and iconRes at the same position, so a non-null iconRes needs
        // at least as many entries as titles.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Object getItem(int position) {
                return titles[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.utils_view_title_menu_item, parent, false);
                }
                TextView tvTitle = (TextView) convertView.findViewById(R.id.utils_tv_menu_title);
                ImageView ivIcon = (ImageView) convertView.findViewById(R.id.utils_iv_menu_icon);
                tvTitle.setText(titles[position]);
                // Visibility is set in both branches because a recycled row keeps whatever an
                // earlier bind gave it.
                if (iconRes != null) {
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(iconRes[position]);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
                return convertView;
            }
        });
        listView.setOnItemClickListener(listener);
        setContentView(content);

        // top right, just below the title bar
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // With END gravity, lp.x is an offset in from the right edge and lp.y an offset down
            // from the top; at density 3 these come to 24 px and 210 px.
            lp.gravity = Gravity.TOP | Gravity.END;
            float density = activity.getResources().getDisplayMetrics().density;
            lp.x = (int) (8 * density);
            lp.y = (int) (70 * density);
            // WRAP_CONTENT sizes the window to the inflated menu rather than stretching it.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
