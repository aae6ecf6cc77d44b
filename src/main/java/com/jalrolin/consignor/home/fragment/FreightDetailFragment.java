/*
 * Shows a fixed four-row list of labels and values (waybill number, finish time, freight per trip
 * and tonnage) in a NoScrollListView. The values are hard-coded in initData and nothing is loaded
 * from the network.
 */
package com.jalrolin.consignor.home.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolin.base.BasePageFragment;
import com.jalrolin.consignor.R;
import com.jalrolin.view.NoScrollListView;

public class FreightDetailFragment extends BasePageFragment {

    private NoScrollListView listView;

    @Override
    protected View initView() {
        View view = View.inflate(getActivity(), R.layout.main_fr_freight_detail, null);
        listView = (NoScrollListView) view.findViewById(R.id.list_view);
        return view;
    }

    @Override
    protected void initData() {
        String[] titles = new String[]{"运单编号", "完成时间", "单次运费", "运输吨数"};
        // Values pair with titles by index; getCount uses titles.length, so values must be at
        // least as long.
        String[] values = new String[]{"", "00:00", "0.0元", "0.0吨"};
        listView.setAdapter(new MyAdapter(getActivity(), titles, values));
    }

    public class MyAdapter extends BaseAdapter {
        String[] titles;
        String[] values;

        Activity activity;

        public MyAdapter(Activity activity, String[] titles, String[] values) {
            this.titles = titles;
            this.values = values;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            // Only the title is returned as the item; the value is read straight from the array in
            // getView.
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row view is inflated only when there is no recycled one, but both text views are
            // looked up again on every call.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.utils_item_lv_freight_detail, null);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tvValue = (TextView) convertView.findViewById(R.id.tv_value);
            tvTitle.setText(titles[position]);
            tvValue.setText(values[position]);
            return convertView;
        }
    }
}
