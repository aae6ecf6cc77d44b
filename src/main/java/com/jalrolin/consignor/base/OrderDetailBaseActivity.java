/*
 * Shows one freight order's details: two locations with contact and map shortcuts, a
 * shipped-weight progress bar, and two title/value lists. The order arrives either as a serialized
 * bean, which is bound at once, or only as an id, in which case the screen stays unfilled until
 * data comes back. Either way initData then starts a network load through the base class's
 * getNetData, and initNetData stores the fetched order and rebinds every view. Subclasses
 * customise the screen through the state, bottom-bar and list-content hooks. A successful
 * OrderDetailEvent on the EventBus triggers a fresh load.
 */
package com.jalrolin.consignor.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.eventBus.OrderDetailEvent;
import com.jalrolin.consignor.bean.home.OrderingListBean;
import com.jalrolin.consignor.home.activity.FactoryLocationActivity;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.ProcessBarUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.view.NoScrollListView;
import com.jalrolin.view.TitleMenuDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles taps on the two phone icons and the two location icons through onClick, which dispatches
 * on view id.
 */
public class OrderDetailBaseActivity extends MyBaseActivity implements View.OnClickListener {
    private String[] titles1 = {"货物类型", "货物总吨数", "承运吨数", "已运吨数", "单价/带票"};
    private String[] values1 = {"烧结矿", "10000.00吨","10000.00吨","10000.00吨","2000.00元/吨"};

    /**
     * Intent extra keys: ORDER carries a whole RowsBean, and DEMIND_ID carries only the order id
     * for callers that have no bean.
     */
    protected static final String ORDER = "order";
    protected static final String DEMIND_ID = "DEMIND_ID";
    /**
     * Parallel arrays for the title menu, so the same index gives an entry's label and its icon;
     * keep their lengths equal.
     */
    private String[] menuTitles = {"联系客服"};
    private int[] menuIcons = {R.drawable.util_icon_title_customer_service};
    private TitleMenuDialog menuDialog;
    private TextView tvOrderState;
    private ImageView ivState;
    private TextView tvCompanyName;
    private ImageView ivCompanyLogo;
    private TextView tvShipCity;
    private ImageView ivPulisherCall;
    private ImageView ivPulisherLocation;
    private TextView tvPulishName;
    private TextView tvPulishDetailAddress;
    private TextView tvReceiveCity;
    private ImageView ivReceiverCall;
    private ImageView ivReceiverLocation;
    private TextView tvReceiverName;
    private TextView tvReceiverDetailAddress;
    private NoScrollListView lvGoodsDetail;
    private ScrollView scrollView;
    private RelativeLayout rlProgressBar;
    private ProcessBarUtils processBarUtils;
    private OrderingListBean.RowsBean order;
    private String demindId;
    private LinearLayout llButtomBar;
    private TextView tvShipProvince;
    private TextView tvReceiveProvince;
    private NoScrollListView lvOtherGoodsDetail;

    /**
     * Passes only the ORDER extra, so initData takes the bean path and binds immediately before
     * the network refresh.
     */
    public static void start(FragmentActivity activity, OrderingListBean.RowsBean data) {
        Intent intent = new Intent(activity, OrderDetailBaseActivity.class);
        intent.putExtra(ORDER, data);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The title bar is set up before any view lookup below.
        initTitle();
        tvOrderState = (TextView) findViewById(R.id.tv_order_state);
        ivCompanyLogo = (ImageView) findViewById(R.id.iv_company_logo);
        tvShipCity = (TextView) findViewById(R.id.tv_ship_city);
        tvShipProvince = (TextView) findViewById(R.id.tv_ship_province);
        tvReceiveCity = (TextView) findViewById(R.id.tv_receive_city);
        tvReceiveProvince = (TextView) findViewById(R.id.tv_receive_province);
        tvPulishName = (TextView) findViewById(R.id.tv_pulish_name);
        tvPulishDetailAddress = (TextView) findViewById(R.id.tv_pulish_detail_address);
        tvReceiverName = (TextView) findViewById(R.id.tv_receiver_name);
        tvReceiverDetailAddress = (TextView) findViewById(R.id.tv_receiver_detail_address);
        lvGoodsDetail = (NoScrollListView) findViewById(R.id.lv_goods_detail);
        lvOtherGoodsDetail = (NoScrollListView) findViewById(R.id.lv_other_goods_detail);
        rlProgressBar = (RelativeLayout) findViewById(R.id.rl_progress_bar);
        // The progress helper wraps the progress layout; bindView later feeds it total weight and
        // already-shipped weight.
        processBarUtils = new ProcessBarUtils(rlProgressBar);
        llButtomBar = (LinearLayout) findViewById(R.id.ll_buttom_bar);
        // The hook runs before the views looked up after this point (scrollView, ivState,
        // tvCompanyName and the call/location icons) are assigned, so an override must not use
        // them yet.
        initBottomBar(llButtomBar);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        ivState = (ImageView) findViewById(R.id.iv_state);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        ivPulisherCall = (ImageView) findViewById(R.id.iv_pulisher_call);
        ivPulisherLocation = (ImageView) findViewById(R.id.iv_pulisher_location);
        ivReceiverCall = (ImageView) findViewById(R.id.iv_receiver_call);
        ivReceiverLocation = (ImageView) findViewById(R.id.iv_receiver_location);
    }

    /**
     * Returns null until initView has run.
     */
    protected LinearLayout getBottomBar(){
        return llButtomBar;
    }

    @Override
    protected int getLayoutId() {
        // Sets the transparent image style as a side step before handing the base class its
        // layout.
        setImgTransparent();
        return R.layout.main_activity_base_order_detail;
    }
    protected void initTitle(){
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "运单详情", R.color.maincolorPrimary, R.drawable.util_icon_title_customer_service,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap on the title icon builds a new dialog, and choosing an item
                        // only shows a toast with its position.
                        menuDialog = new TitleMenuDialog(getActivity(), menuTitles,menuIcons, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                showShortToast("点击了第"+position+"个菜单");
                            }
                        });
                        menuDialog.show();
                    }
                }, -1, null);
    }

    @Override
    protected void initData() {
        // A bean in the intent takes priority. The id extra is read only when no bean was passed,
        // and then nothing is bound until initNetData supplies data.
        order = (OrderingListBean.RowsBean) getIntent().getSerializableExtra(ORDER);
        if (order != null) {
            demindId = order.getDemindId();
            bindView();
        } else {
            demindId = getIntent().getStringExtra(DEMIND_ID);
        }
        // Both paths reload from the network, so bean data shown from the intent is a first view
        // that the fetched order replaces.
        startProgressDialog();
        getNetData(true);
    }

    /**
     * Entry point for fetched data: it replaces the held order and rebinds all views from it.
     */
    protected void initNetData(OrderingListBean.RowsBean data) {
        order = data;
        bindView();
    }

    /**
     * Empty hook that subclasses override to show the order's state text and icon; bindView calls
     * it on every bind.
     */
    protected void initOrderState(TextView tvOrderState, ImageView ivState){
    }
    /**
     * Requires a non-null order and the views from initView. It reassigns both list adapters, so
     * rebinding rebuilds the lists from the current order.
     */
    private void bindView() {
        tvCompanyName.setText(order.getCertName());
        lvGoodsDetail.setAdapter(new MyAdapter(getGoodsInfoTitles(), getGoodsInfoValues()));
        lvOtherGoodsDetail.setAdapter(new MyAdapter(getOtherInfoTitles(), getOtherInfoValues()));

        //订单状态
        initOrderState(tvOrderState, ivState);
        //设置进度
        processBarUtils.setProcess(getOrder().getWeight(),getOrder().getAlreadyWeight());

        // The logo address is the server base plus "/files/" plus the member's thumbnail path, for
        // example base + "/files/" + "a.png".
        GlideUtil.showRoundCornerPortrait(getActivity(), Url.ip + "/files/"+order.getMemberPhotoThumb(), ivCompanyLogo);

        tvShipProvince.setText(order.getOriginProvinceName());

        tvShipCity.setText(order.getOriginCityName());
        tvReceiveProvince.setText(order.getCustProvName());
        tvReceiveCity.setText(order.getCustCityName());
        tvPulishName.setText(order.getShipName());
        tvPulishDetailAddress.setText(order.getMyShipAddress());
        tvReceiverName.setText(order.getCustName());
        tvReceiverDetailAddress.setText(order.getMyCustAddress());
    }

    public String getDemindId() {
        return demindId;
    }

    /**
     * The receiptId of a scanned bill code, a JSON object carrying "receiptId" and "demindId", when
     * its demindId is this order's; null for any other text.
     */
    protected String scannedReceiptId(String content) {
        Map map = null;
        try {
            map = JSONObject.parseObject(content, Map.class);
        } catch (JSONException e) {
            // Not a JSON object: no bill code.
        }
        Object receiptId = map == null ? null : map.get("receiptId");
        // Example: the content {"receiptId":"R1","demindId":"D7"} on order D7 returns "R1". It
        // returns null when the order differs or when receiptId is not a string, such as a number.
        return receiptId instanceof String && getDemindId().equals(map.get("demindId")) ? (String) receiptId : null;
    }

    public OrderingListBean.RowsBean getOrder() {
        return order;
    }

    /**
     * The goods list has 5 rows, or 6 with the deposit row when amountState is "Y". The title list
     * must stay index-aligned with getGoodsInfoValues.
     */
    protected List<String> getGoodsInfoTitles(){
        List<String> titles = new ArrayList<>();
        titles.add("货物类型");
        titles.add("货物总吨数");
        titles.add("承运吨数");
        titles.add("已运吨数");
        titles.add("单价/带票");
        if (getOrder().getAmountState().equals("Y")) {
            titles.add("押金");
        }
        return titles;
    }
    /**
     * Values are added in the same order and under the same "Y" check as the titles. The adapter
     * pairs the two lists by position and counts rows from the titles.
     */
    protected List<String> getGoodsInfoValues(){
        List<String> values = new ArrayList<>();
        values.add(getOrder().getGoodsName());
        values.add(getOrder().getWeight()+"吨");
        values.add(getOrder().getCarryWeight()+"吨");
        values.add(getOrder().getAlreadyWeight()+"吨");
        values.add(getOrder().getFreight()+"元/吨");
        if (getOrder().getAmountState().equals("Y")) {
            values.add(getOrder().getAmount()+"元");
        }
        return values;
    }
    /**
     * The unloading-time row is inserted second only when arriveTimeState is "Y", shifting the
     * later rows down by one.
     */
    protected List<String> getOtherInfoTitles(){
        List<String> titles = new ArrayList<>();
        titles.add("装货时间");
        if (getOrder().getArriveTimeState().equals("Y")) {
            titles.add("卸货时间");
        }
        titles.add("指定经理人");
        titles.add("运单编号");
        titles.add("运单说明");
        return titles;
    }
    /**
     * The first value joins the two load times with a dash. Each row added here must match its
     * title by position.
     */
    protected List<String> getOtherInfoValues(){
        String loadStarttime = StringUtils.getTop10(getOrder().getLoadStarttime());
        String loadEndtime = StringUtils.getTop10(getOrder().getLoadEndtime());
        List<String> values = new ArrayList<>();
        values.add(loadStarttime+" —— "+StringUtils.getEnd5(loadEndtime));
        if (getOrder().getArriveTimeState().equals("Y")) {
            values.add(getOrder().getArriveTime());
        }
        // Carrier mode "C" shows the yes text, and any other mode shows no.
        values.add(getOrder().getCarrierMode().equals("C")?"是":"否");
        values.add(getOrder().getDemindNum());
        values.add(getOrder().getRemark());
        return values;
    }
    @Override
    protected void initListener() {
        ivPulisherCall.setOnClickListener(this);
        ivPulisherLocation.setOnClickListener(this);
        ivReceiverCall.setOnClickListener(this);
        ivReceiverLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Call icons pass the shipper's or customer's phone to PhoneNumUtil. Location icons open
        // the map screen with a title, factory name, address, longitude and latitude for that end.
        switch (v.getId()) {
            case R.id.iv_pulisher_call:
                PhoneNumUtil.toPhone(getActivity(), order.getShipTelephone());
                break;
            case R.id.iv_pulisher_location:
                String addressShip = getOrder().getShipFactory();
                FactoryLocationActivity.start(getActivity(), "装货地位置",addressShip,order.getMyShipAddress(),getOrder().getShipLongitude(),getOrder().getShipLatitude());
                break;
            case R.id.iv_receiver_call:
                PhoneNumUtil.toPhone(getActivity(), order.getCustTel());
                break;
            case R.id.iv_receiver_location:
                String addressCust = getOrder().getCustFactory();
                FactoryLocationActivity.start(getActivity(), "卸货地位置",addressCust,order.getMyCustAddress(),getOrder().getCustLongitude(),getOrder().getCustLatitude());
                break;
            default:
                break;
        }
    }
    /**
     * Empty hook that subclasses override to fill the bottom action bar; it is called once from
     * initView.
     */
    protected void initBottomBar(LinearLayout llButtomBar) {

    }
    /**
     * Handled on the main thread because it touches views. Only a successful event resets paging
     * to the first page, turns on auto-refresh and reloads the order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushOrderResult(OrderDetailEvent event){
        if(event.isSuccess()){
            isAutoRefresh = true;
            page = 1;
            startProgressDialog();
            getNetData(true);
        }
    }
    /**
     * Shows a list of title/value rows, where row i pairs titles[i] with values[i]. Values
     * therefore needs at least as many entries as titles.
     */
    class MyAdapter extends BaseAdapter {
        List<String> titles;
        List<String> values;
        LinkedHashMap<String, String> map;

        public MyAdapter(List<String> titles, List<String> values) {
            this.titles = titles;
            this.values = values;
        }

        @Override
        public int getCount() {
            // The row count comes from titles alone.
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and both texts are overwritten on every call so no stale
            // text shows.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.utils_item_order_goods_detail, null);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tvValue = (TextView) convertView.findViewById(R.id.tv_value);
            tvTitle.setText(titles.get(position));
            tvValue.setText(values.get(position));
            return convertView;
        }
    }
}
