/*
 * Feeds the order-detail bottom grid from two parallel arrays: each cell shows the icon at a
 * position and the name at the same position. The number of cells comes from the icon array, and
 * cells are reused through convertView.
 */
package com.jalrolin.consignor.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolin.consignor.R;

/**
 * 订单详情底部 ---- gridview 的适配器
 */
public class OrderDetailBtBarAdapter extends BaseAdapter {

    //定义数组存放图标icon、icon名称
    private int[] img;
    /**
     * Indexed with the same positions as img, so it must hold at least as many entries as img.
     */
    private String[] name;
    private Activity activity;

    public OrderDetailBtBarAdapter(Activity activity, int[] img, String[] name) {
        this.img = img;
        this.name = name;
        this.activity = activity;
    }


    @Override
    public int getCount() {//这里返回需要加载的item的个数
        // The cell count comes only from img, and name is then read at each of those positions.
        return img.length;
    }

    @Override
    public Integer getItem(int position) {
        // The item at a position is its drawable resource id.
        return img[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when there is no view to reuse; a reused cell has its icon
        // and text overwritten below.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.main_include_item_gv_detail_bt, null);
        }

        // Both child views are looked up again on every call because nothing caches them on the
        // cell.
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_name);

        //对图标和文字填装数据
        iv.setImageResource(img[position]);
        tv.setText(name[position]);

        return convertView;
    }

}
