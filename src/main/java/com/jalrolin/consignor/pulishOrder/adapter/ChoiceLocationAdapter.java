/*
 * Lists MyPoiItem places with at most one check mark. The checked state lives on each item, not in
 * the adapter. changeCheck and clearCheck rewrite those flags and redraw the whole list, and
 * getChecked scans for the first checked item.
 */
package com.jalrolin.consignor.pulishOrder.adapter;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.MyPoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位
 *
 */
public class ChoiceLocationAdapter extends BaseQuickAdapter<MyPoiItem, BaseViewHolder> {
    public ChoiceLocationAdapter() {
        super(R.layout.main_item_location, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPoiItem myPoiItem) {
        // Title and snippet are read from the wrapped poi item.
        helper.setText(R.id.tv_title, myPoiItem.getPoiItem().getTitle());
        helper.setText(R.id.tv_address, myPoiItem.getPoiItem().getSnippet());
        helper.setVisible(R.id.iv_check, myPoiItem.isCheck());
    }

    public void changeCheck(int position) {
        List<MyPoiItem> data = getData();
        for (MyPoiItem item : data) {
            item.setCheck(false);
        }
        // position must be a valid index into the current data. After the loop clears every flag,
        // exactly this one item is checked.
        data.get(position).setCheck(true);

        notifyDataSetChanged();
    }

    public void clearCheck() {
        List<MyPoiItem> data = getData();
        for (MyPoiItem item : data) {
            item.setCheck(false);
        }
        notifyDataSetChanged();
    }

    public MyPoiItem getChecked() {
        List<MyPoiItem> data = getData();
        MyPoiItem checked = null;
        for (MyPoiItem item : data) {
            boolean check = item.isCheck();
            if (check) {
                checked = item;
                break;
            }
        }
        // Returns null when nothing is checked, for example after clearCheck or clearData.
        return checked;
    }

    public void clearData() {
        setNewData(new ArrayList<MyPoiItem>());
    }
}
