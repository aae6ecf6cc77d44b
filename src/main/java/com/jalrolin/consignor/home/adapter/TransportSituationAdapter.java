/*
 * Lists carriers as rows showing photo, name, carried and delivered weight and vehicle count, and
 * lets one row at a time expand into a nested list of that carrier's vehicles. Tapping a row's see
 * button collapses the previously open row, stores the tapped row's views and bean in the current*
 * fields, and asks TransportSituationActivity for a page of vehicles. Pages come back through
 * setCarListNewData, which replaces the nested list, expands the row and wires the add-more
 * button, or through addCarListNewData, which appends. Both also store the cargo owner type, which
 * decides which per-vehicle controls are shown.
 */
package com.jalrolin.consignor.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.Content.CarState;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.home.TransportCarList;
import com.jalrolin.consignor.bean.home.TransportSituation;
import com.jalrolin.consignor.bean.home.TransportSituationListBean;
import com.jalrolin.consignor.home.activity.CarHistoryRouteActivity;
import com.jalrolin.consignor.home.activity.CarInfoTranActivity;
import com.jalrolin.consignor.home.activity.LocationSingleCarActivity;
import com.jalrolin.consignor.home.activity.TransportSituationActivity;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.view.NoScrollListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TransportSituationAdapter extends BaseQuickAdapter<TransportSituationListBean.Carrier, BaseViewHolder> {
    private TransportSituationActivity activity;
    private VehicleListAdapter adapter;
    private TransportSituationListBean.Carrier currentItem;
    /**
     * Page to request next; closeOther resets it to 1 and each delivered page increments it, so
     * opening requests page 1 and the first add-more requests page 2.
     */
    private int page = 1;
    private LinearLayout currentLlCarList;
    private NoScrollListView currentLvCarList;
    private TextView currentTvAddMore;
    private TextView currentTvSeeCar;
    /**
     * Empty starting list, so the nested adapter reports zero rows before any load.
     */
    private List<TransportCarList.RowsBean> nullVehicleBeanList = new ArrayList<>();
    /**
     * Owner type from the last delivered page. It starts as an empty string rather than null, so
     * the equals("B") checks are safe before any data arrives; the value "B" hides ll4 and the
     * route button.
     */
    private String carguoOwnerType = "";

    public TransportSituationAdapter(TransportSituationActivity activity) {
        super(R.layout.main_item_transport_situation_head, null);
        this.activity = activity;
        adapter = new VehicleListAdapter(nullVehicleBeanList);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final TransportSituationListBean.Carrier carrier) {
        ImageView ivHead = holder.getView(R.id.iv_manager_photo);
        // Portrait URL is Url.ip followed by /files/ and the thumbnail name.
        GlideUtil.ShowCirclePortraitImg(activity, Url.ip + "/files/" + carrier.getMemberPhotoThumb(), ivHead);
        holder.setText(R.id.tv_name, carrier.getContactName());
        holder.setText(R.id.tv_weight, carrier.getCarryWeight());
        holder.setText(R.id.tv_alreay_weight, carrier.getWeight());
        holder.setText(R.id.tv_car_number, carrier.getVehicleNumber());
        View llCarList = holder.getView(R.id.ll_car_list);
        TextView tvSee = holder.getView(R.id.tv_see);
        // Expanded state lives on the bean, so a recycled view is restyled from it on each bind.
        if (carrier.isExplan()) {
            llCarList.setVisibility(View.VISIBLE);
            tvSee.setText("收起");
            tvSee.setTextColor(activity.getResources().getColor(R.color.utils_white_f));
            tvSee.setBackground(activity.getResources().getDrawable(R.drawable.utils_shap_bg_rectangle_blue_blue_corner_all));
        } else {
            tvSee.setText("查看");
            tvSee.setTextColor(activity.getResources().getColor(R.color.utils_blue_6));
            tvSee.setBackground(activity.getResources().getDrawable(R.drawable.utils_shap_bg_rectangle_blue_tran_corner_all));
            llCarList.setVisibility(View.GONE);
        }

        // Reattached per bind so the recycled view targets the carrier it now shows.
        holder.getView(R.id.tv_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandCarList(holder, carrier);
            }
        });


        // Registers ll_manager for BaseQuickAdapter's item-child click callback, which goes to
        // whatever child-click listener is set on this adapter.
        holder.addOnClickListener(R.id.ll_manager);


    }

    /**
     * A tap on the open row only collapses it. A tap on a closed row first collapses the other
     * row, which also resets page to 1, and then loads this one; visible expansion waits for
     * setCarListNewData.
     */
    private void expandCarList(BaseViewHolder holder, TransportSituationListBean.Carrier carrier) {

        if (carrier.isExplan()) {
            closeOther();
        } else {
            closeOther();
            openCurrent(holder, carrier);
        }
    }

    /**
     * page is not reset here, so the request uses whatever page holds: 1 at start, or 1 after
     * closeOther has collapsed a previously opened row.
     */
    public void openCurrent(BaseViewHolder holder, TransportSituationListBean.Carrier carrier) {
        currentLlCarList = holder.getView(R.id.ll_car_list);
        currentLvCarList = (NoScrollListView) holder.getView(R.id.list_view);
        currentTvAddMore = (TextView) holder.getView(R.id.tv_add_more);
        currentTvSeeCar = (TextView) holder.getView(R.id.tv_see);
        currentItem = carrier;
        activity.startProgressDialog();
        activity.getCarList(page, carrier.getDemindCarrierId());
        // Tapping a vehicle opens its member's info screen; the row is read from the shared
        // adapter at tap time.
        currentLvCarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TransportCarList.RowsBean rowsBean = adapter.getItem(position);
                CarInfoTranActivity.start(activity, rowsBean.getMemberId());
            }
        });
    }

    /**
     * Returns ten default-constructed TransportSituation objects.
     */
    private List<TransportSituation> getCarList() {
        List<TransportSituation> vehicleList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TransportSituation vehicleBean = new TransportSituation();
            vehicleList.add(vehicleBean);
        }
        return vehicleList;
    }

    /**
     * ListView adapter over the open carrier's vehicles; setDiverList swaps in a new list
     * reference, addDiverList appends in place, and both refresh the list.
     */
    public class VehicleListAdapter extends BaseAdapter {

        List<TransportCarList.RowsBean> diverList;

        public VehicleListAdapter(List<TransportCarList.RowsBean> diverList) {
            this.diverList = diverList;
        }

        public void setDiverList(List<TransportCarList.RowsBean> diverList) {
            this.diverList = diverList;
            notifyDataSetChanged();
        }

        /**
         * Makes a list when none is held, then appends to the referenced list, which may be the
         * caller's list from setDiverList.
         */
        public void addDiverList(List<TransportCarList.RowsBean> diverList) {
            if (this.diverList == null) {
                this.diverList = new ArrayList<>();
            }
            this.diverList.addAll(diverList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return diverList.size();
        }

        @Override
        public TransportCarList.RowsBean getItem(int position) {
            return diverList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the layout and looks up its views once per new row, caching them in the tag
            // for reuse.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.main_item_transport_situation_car, null);
                holder = new ViewHolder();
                holder.ivCarPhoto = (ImageView) convertView.findViewById(R.id.iv_car_photo);
                holder.tvPlateNumber = (TextView) convertView.findViewById(R.id.tv_plant_number);
                holder.tvCarState = (TextView) convertView.findViewById(R.id.tv_car_state);
                holder.tvTimeTitle = (TextView) convertView.findViewById(R.id.tv_time_title);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvArriveTime = (TextView) convertView.findViewById(R.id.tv_arrive_time);
                holder.tvAlreadyWeight = (TextView) convertView.findViewById(R.id.tv_already_weight);
                holder.ivLocation = (ImageView) convertView.findViewById(R.id.iv_location);
                holder.ivRouteLine = (ImageView) convertView.findViewById(R.id.iv_route_line);
                holder.ll4 = (LinearLayout) convertView.findViewById(R.id.ll4);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvPlateNumber.setText(getItem(position).getPlateNumber());
            GlideUtil.showRoundCornerPortrait(activity, Url.ip + "/files/" + getItem(position).getVehiclephotoThumb(), holder.ivCarPhoto);
            // CarState turns the state code into display text; the time label becomes 邀请时间 when
            // CarState reports the vehicle as waiting for an order, and 接单时间 otherwise.
            holder.tvCarState.setText(CarState.getStateDes(getItem(position).getState()));
            holder.tvTime.setText(getItem(position).getCreateTime());
            holder.tvAlreadyWeight.setText(getItem(position).getWeight() + "吨");

            // Runs on every bind because a recycled view keeps the previous row's button
            // visibility.
            holder.initState(getItem(position).getState());
            holder.tvTimeTitle.setText(CarState.isWaitOrder(getItem(position).getState()) ? "邀请时间" : "接单时间");


            // Owner type "B" hides the ll4 block; any other value, including the initial empty
            // string, shows it.
            if (carguoOwnerType.equals("B")) {
                holder.ll4.setVisibility(View.GONE);
            } else {
                holder.ll4.setVisibility(View.VISIBLE);
            }

            // Both buttons read getItem(position) at click time, so they act on whatever vehicle
            // is then at that position.
            holder.ivLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocationSingleCarActivity.start(activity, getItem(position));
                }
            });

            holder.ivRouteLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarHistoryRouteActivity.start(activity, getItem(position).getDemindVehicleId());
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView tvPlateNumber;
            public TextView tvCarState;
            public TextView tvTimeTitle;
            public TextView tvTime;
            public TextView tvArriveTime;
            public TextView tvAlreadyWeight;
            public ImageView ivLocation;
            public ImageView ivRouteLine;
            public ImageView ivCarPhoto;
            public LinearLayout ll4;

            /**
             * State "T" shows only the location button. A state that CarState counts as complete
             * shows only the route button, or nothing when the owner type is "B". Any other state
             * hides both. state must be non-null, since equals is called on it.
             */
            public void initState(String state) {
                if (state.equals("T")) {
                    ivLocation.setVisibility(View.VISIBLE);
                    ivRouteLine.setVisibility(View.GONE);
                } else {
                    if (CarState.isComplete(state)) {
                        ivLocation.setVisibility(View.GONE);
                        if (!carguoOwnerType.equals("B")) {
                            ivRouteLine.setVisibility(View.VISIBLE);
                        } else {
                            ivRouteLine.setVisibility(View.GONE);
                        }
                    } else {
                        ivLocation.setVisibility(View.GONE);
                        ivRouteLine.setVisibility(View.GONE);

                    }
                }
            }
        }

    }

    /**
     * Returns early when no row has been opened yet. Otherwise it collapses the stored row,
     * restyles its button as see, clears its expanded flag and restarts paging at 1.
     */
    private void closeOther() {
        if (currentLlCarList == null) {
            return;
        }
        currentLlCarList.setVisibility(View.GONE);
        currentTvSeeCar.setTextColor(activity.getResources().getColor(R.color.utils_blue_6));
        currentTvSeeCar.setBackground(activity.getResources().getDrawable(R.drawable.utils_shap_bg_rectangle_blue_tran_corner_all));
        currentTvSeeCar.setText("查看");
        currentItem.setExplan(false);
        page = 1;

    }

    /**
     * Stores the owner type before refreshing the list so that rebinds use it. It then marks the
     * open row expanded, advances page, and sets the add-more listener, which requests the current
     * page at click time. openCurrent must have run first, because the current* fields are used
     * without a null check.
     */
    public void setCarListNewData(List<TransportCarList.RowsBean> vehicleList, String carguoOwnerType) {
        this.carguoOwnerType = carguoOwnerType;
        adapter.setDiverList(vehicleList);
        currentLvCarList.setAdapter(adapter);
        currentLlCarList.setVisibility(View.VISIBLE);
        currentItem.setExplan(true);
        page++;
        currentTvSeeCar.setTextColor(activity.getResources().getColor(R.color.utils_white_f));
        currentTvSeeCar.setBackground(activity.getResources().getDrawable(R.drawable.utils_shap_bg_rectangle_blue_blue_corner_all));
        currentTvSeeCar.setText("收起");


        currentTvAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startProgressDialog();
                activity.getCarList(page, currentItem.getDemindCarrierId());
            }
        });
    }

    /**
     * Appends a further page; for example, after page 2 arrives, page becomes 3. The owner type is
     * refreshed as well, so the next rebind applies it.
     */
    public void addCarListNewData(List<TransportCarList.RowsBean> vehicleList, String carguoOwnerType) {
        this.carguoOwnerType = carguoOwnerType;
        adapter.addDiverList(vehicleList);
        page++;

    }


}
