/*
 * Shows one row per carrier with its photo, total weight, freight and trip count, and lets one row
 * at a time expand into a nested list of that carrier's vehicles. Tapping a row's see button
 * collapses the previously open row, records the tapped row's views and bean in the current*
 * fields, and asks ManagerAndCarListActivity for page 1 of that carrier's vehicles. Results come
 * back through setCarListNewData, which replaces the list, or addCarListNewData, which appends to
 * it. Both fill the one shared DiverListAdapter and advance the page counter.
 */
package com.jalrolin.consignor.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.home.FreightDetailCarrierListBean;
import com.jalrolin.consignor.bean.home.FreightDetailVehicleListBean;
import com.jalrolin.consignor.bean.home.FreightList;
import com.jalrolin.consignor.home.activity.ManagerAndCarListActivity;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.view.NoScrollListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TransportCarListAdapter extends BaseQuickAdapter<FreightDetailCarrierListBean.RowsBean, BaseViewHolder> {
    private ManagerAndCarListActivity activity;
    /**
     * Empty starting list, so the inner adapter reports zero rows before any vehicles are loaded.
     */
    private List<FreightDetailVehicleListBean.RowsBean> nullVehicleBeanList = new ArrayList<>();
    /**
     * One inner adapter shared by every row's nested list view; it holds whatever vehicles were
     * loaded last.
     */
    private DiverListAdapter adapter;
    /**
     * Carrier whose nested list is open or loading; closeOther clears its expanded flag, and the
     * detail button passes it along with the chosen vehicle.
     */
    private FreightDetailCarrierListBean.RowsBean currentItem;
    /**
     * Next page to request for the current carrier: reset to 1 on open and incremented after each
     * delivered page, so after the first load the add-more button asks for page 2.
     */
    private int page = 1;
    /**
     * Views of the open row, captured in openCurrent and reused by closeOther and the data
     * setters; null until a row has been opened, which is what closeOther checks.
     */
    private LinearLayout currentLlCarList;
    private NoScrollListView currentLvCarList;
    private TextView currentTvAddMore;
    private TextView currentTvSeeCar;

    public TransportCarListAdapter(ManagerAndCarListActivity activity) {
        super(R.layout.main_item_tran_car_list, null);
        this.activity = activity;
        adapter = new DiverListAdapter(nullVehicleBeanList);

    }

    @Override
    protected void convert(BaseViewHolder helper, final FreightDetailCarrierListBean.RowsBean rowsBean) {
        int position = helper.getLayoutPosition();
        LogUtils.e(TAG, "位置======" + position);

        ImageView ivManagerHead = helper.getView(R.id.iv_manager);

        GlideUtil.ShowCirclePortraitImg(activity, Url.ip + "/files/" + rowsBean.getMemberPhotoThumb(), ivManagerHead);
        helper.setText(R.id.tv_mangeer_name, rowsBean.getContactName());
        helper.setText(R.id.tv_total_weight, rowsBean.getWeight() + "吨");
        helper.setText(R.id.tv_freight, rowsBean.getSumFreight() + "元");
        helper.setText(R.id.tv_times, rowsBean.getVehicleNumber() + "次");
        TextView tvSeeCar = helper.getView(R.id.tv_see_car);
        NoScrollListView lvCarList = (NoScrollListView) helper.getView(R.id.list_view);
        LinearLayout llCarList = helper.getView(R.id.ll_car_list);

        // Every bound row gets the same adapter, so the visibility of ll_car_list, not the
        // adapter, decides which row shows vehicles.
        lvCarList.setAdapter(adapter);

        // The expanded flag on the bean, not the recycled view, drives the button style and list
        // visibility, so a row scrolled out and back keeps its state.
        if (rowsBean.isExplan()) {
            tvSeeCar.setTextColor(activity.getResources().getColor(R.color.utils_white_f));
            tvSeeCar.setBackground(activity.getResources().getDrawable(R.drawable.utils_shap_bg_rectangle_blue_blue_corner_all));
            tvSeeCar.setText("收起");
            llCarList.setVisibility(View.VISIBLE);
        } else {
            tvSeeCar.setTextColor(activity.getResources().getColor(R.color.utils_blue_6));
            tvSeeCar.setBackground(activity.getResources().getDrawable(R.drawable.utils_shap_bg_rectangle_blue_tran_corner_all));
            tvSeeCar.setText("查看");
            llCarList.setVisibility(View.GONE);
        }


        // Reattached on every bind so a recycled view acts on the bean it now shows.
        helper.getView(R.id.tv_see_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandCarList(helper, rowsBean);
            }
        });


    }

    /**
     * Tapping an expanded row only collapses the stored current row; tapping a collapsed one first
     * collapses any other open row and then starts loading this one. The row becomes visibly
     * expanded only when setCarListNewData runs, not here.
     */
    private void expandCarList(BaseViewHolder helper, FreightDetailCarrierListBean.RowsBean rowsBean) {

        if (rowsBean.isExplan()) {
            closeOther();
        } else {
            closeOther();
            openCurrent(helper, rowsBean);
        }

    }

    private void openCurrent(BaseViewHolder helper, FreightDetailCarrierListBean.RowsBean rowsBean) {
        currentLlCarList = helper.getView(R.id.ll_car_list);
        currentLvCarList = (NoScrollListView) helper.getView(R.id.list_view);
        currentTvAddMore = (TextView) helper.getView(R.id.tv_add_more);
        currentTvSeeCar = (TextView) helper.getView(R.id.tv_see_car);
        currentItem = rowsBean;
        page = 1;
        activity.startProgressDialog();
        activity.getCarList(currentItem.getDemindCarrierId(), page);
        // Add-more reads page at click time; by then the data setters have moved it past the last
        // loaded page.
        currentTvAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startProgressDialog();
                activity.getCarList(currentItem.getDemindCarrierId(), page);
            }
        });

    }

    /**
     * Builds ten default-constructed vehicle beans with no fields set.
     */
    private List<FreightList.VehicleBean> getCarList() {
        List<FreightList.VehicleBean> vehicleList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            FreightList.VehicleBean vehicleBean = new FreightList.VehicleBean();
            vehicleList.add(vehicleBean);
        }
        return vehicleList;
    }

    /**
     * ListView adapter over the open carrier's vehicles; setVehicleList swaps the backing list
     * reference and addDiverList appends to it, and both refresh the view.
     */
    public class DiverListAdapter extends BaseAdapter {
        List<FreightDetailVehicleListBean.RowsBean> vehicleList;

        public DiverListAdapter(List<FreightDetailVehicleListBean.RowsBean> vehicleList) {
            this.vehicleList = vehicleList;
        }

        public void setVehicleList(List<FreightDetailVehicleListBean.RowsBean> vehicleList) {
            this.vehicleList = vehicleList;
            notifyDataSetChanged();
        }

        /**
         * Creates a list first if none is held, then appends in place to the referenced list,
         * which may be the one passed to setVehicleList.
         */
        public void addDiverList(List<FreightDetailVehicleListBean.RowsBean> diverList) {
            if (vehicleList == null) {
                vehicleList = new ArrayList<>();

            }
            vehicleList.addAll(diverList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return vehicleList.size();
        }

        @Override
        public FreightDetailVehicleListBean.RowsBean getItem(int position) {
            return vehicleList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the item layout and looks up its views once, then caches them in the view's
            // tag for recycled views.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.main_item_car_list, null);
                holder = new ViewHolder();
                holder.ivCarPhoto = (ImageView) convertView.findViewById(R.id.iv_car_photo);
                holder.tvPlateNumber = (TextView) convertView.findViewById(R.id.tv_plant_number);
                holder.tvFreight = (TextView) convertView.findViewById(R.id.tv_freight);
                holder.tvWeight = (TextView) convertView.findViewById(R.id.tv_weight);
                holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
                holder.btDetail = (Button) convertView.findViewById(R.id.bt_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FreightDetailVehicleListBean.RowsBean item = getItem(position);

            GlideUtil.showRoundCornerImg(activity, Url.ip + "/files/" + item.getVehiclephotoThumb(), holder.ivCarPhoto, 7);
            holder.tvPlateNumber.setText(item.getPlateNumber());
            holder.tvFreight.setText(item.getSumFreight() + "元");
            holder.tvWeight.setText(item.getWeight() + "吨");
            holder.tvCount.setText(item.getVehicleNumber() + "次");

            // Passes both the vehicle and the open carrier to the activity; currentItem is read at
            // click time.
            holder.btDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showVehicleFreightDetail(item, currentItem);
                }
            });

            return convertView;
        }

        class ViewHolder {
            private ImageView ivCarPhoto;
            private TextView tvPlateNumber;
            private TextView tvFreight;
            private TextView tvWeight;
            private TextView tvCount;
            private Button btDetail;
        }
    }

    /**
     * Collapses the stored row's views and clears its bean's expanded flag; page is left alone
     * because openCurrent resets it.
     */
    private void closeOther() {
        if (currentLlCarList == null) {
            return;
        }
        currentLlCarList.setVisibility(View.GONE);
        currentTvSeeCar.setTextColor(activity.getResources().getColor(R.color.utilsColorAccent));
        currentTvSeeCar.setBackground(activity.getResources().getDrawable(R.drawable.utils_shap_bg_rectangle_blue_tran_corner_all));
        currentTvSeeCar.setText("查看");
        currentItem.setExplan(false);


    }

    /**
     * Replaces the inner list with a fresh first page, rebinds it to the open row's list view,
     * marks the row expanded, styles its button as collapse, and advances page. openCurrent must
     * have run first, because the current* views are used without a null check.
     */
    public void setCarListNewData(List<FreightDetailVehicleListBean.RowsBean> vehicleList) {
        adapter.setVehicleList(vehicleList);
        currentLvCarList.setAdapter(adapter);
        currentLlCarList.setVisibility(View.VISIBLE);
        currentItem.setExplan(true);
        currentTvSeeCar.setTextColor(activity.getResources().getColor(R.color.utils_white_f));
        currentTvSeeCar.setBackground(activity.getResources().getDrawable(R.drawable.utils_shap_bg_rectangle_blue_blue_corner_all));
        currentTvSeeCar.setText("收起");
        page++;
    }

    /**
     * Appends a further page and advances page; for example, loading page 2 moves it to 3.
     */
    public void addCarListNewData(List<FreightDetailVehicleListBean.RowsBean> vehicleList) {
        adapter.addDiverList(vehicleList);
        page++;

    }

}
