/*
 * Lets the user edit an order search filter (goods, a loading date range, and start and end areas)
 * and hands the result back through EventBus. start() packs an OrderSearchParam and a title into
 * the Intent. initData reads the parameter, bindView copies it into the fields and views, and the
 * picker callbacks then overwrite those fields as the user chooses. Search copies the fields back
 * into the same parameter object and posts it, while reset clears it and posts it, and both then
 * close the screen. The start and end millisecond fields are shared by both date callbacks, each
 * of which checks a new pick against the other bound.
 */
package com.jalrolin.consignor.home.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.OrderSearchParam;
import com.jalrolin.consignor.bean.pulishOrder.GoodsListBean;
import com.jalrolin.consignor.utils.PickViewAreaTwoUtils;
import com.jalrolin.consignor.utils.net.WheelPickViewGoodsUtils2;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.view.MyTimeDialog;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class OrderSearchActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tvStartCity;
    private TextView tvEndCity;
    private TextView tvReset;
    private TextView tvSearch;
    /**
     * The filter being edited, read from the Intent in initData and changed in place before it is
     * posted on search or reset.
     */
    private OrderSearchParam searchParam;
    private WheelPickViewGoodsUtils2 pickGoodsView;
    private TextView tvGoods;
    private TextView tvGoodsOne;
    private LinearLayout llGoods;
    /**
     * The current child and parent goods choice, seeded by bindView and replaced together by the
     * goods picker; initSearchParam writes both back.
     */
    private GoodsListBean.ChildListBean goods;
    private GoodsListBean parentgoods;
    /**
     * Intent extra keys shared by start() and the reads in initView and initData.
     */
    private static final String SEARCH_PARAM="search_param";
    private static final String TITLE="title";

    @Override
    protected void initView() {
        initNormalTitle(getIntent().getStringExtra(TITLE));

        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        tvStartCity = (TextView) findViewById(R.id.tv_start_city);
        tvEndCity = (TextView) findViewById(R.id.tv_end_city);
        tvReset = (TextView) findViewById(R.id.tv_reset);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvGoods=(TextView) findViewById(R.id.tv_goods);
        tvGoodsOne=(TextView) findViewById(R.id.tv_goods_one);
        llGoods=(LinearLayout) findViewById(R.id.ll_goods);

    }
    /**
     * Passes the extras this screen reads back; initData uses getSerializableExtra and a cast, so
     * the parameter travels as a Serializable OrderSearchParam.
     */
    public static void start(FragmentActivity context,String title, OrderSearchParam searchParam){
        Intent intent=new Intent(context,OrderSearchActivity.class);
        intent.putExtra(SEARCH_PARAM,searchParam);
        intent.putExtra(TITLE,title);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // bindView runs right after this read and uses the views looked up in initView, so those
        // must already be set.
        searchParam = (OrderSearchParam) getIntent().getSerializableExtra(SEARCH_PARAM);
        bindView();
        // The callback replaces both goods fields and both labels in one step, so the child and
        // parent shown stay a matching pair.
        pickGoodsView = new WheelPickViewGoodsUtils2(getActivity(), new WheelPickViewGoodsUtils2.PickCallBack() {
            @Override
            public void goodsData(GoodsListBean parentgoods, GoodsListBean.ChildListBean goods) {
                OrderSearchActivity.this.goods = goods;
                OrderSearchActivity.this.parentgoods=parentgoods;
                tvGoods.setText(goods.getGoodsName());
                tvGoodsOne.setText(parentgoods.getGoodsName());
                LogUtils.e(TAG,parentgoods.getGoodsName());

            }
        });
    }

    /**
     * Every getter result used here is dereferenced, so the incoming parameter must already carry
     * goods, parent goods and both addresses. The millisecond bounds are copied so the date
     * callbacks compare new picks against the incoming range.
     */
    private void bindView() {
        goods = searchParam.getGoods();
        parentgoods=searchParam.getParentGoods();
        tvGoodsOne.setText(searchParam.getParentGoods().getGoodsName());
        tvGoods.setText(goods.getGoodsName());
        tvStartDate.setText(searchParam.getLoadStarttime());
        tvEndDate.setText(searchParam.getLoadEndtime());
        startMills = searchParam.getLoadStartMill();
        endMillis = searchParam.getLoadEndMill();
        // The label joins province and city with no separator, the same form the area pickers
        // write.
        tvStartCity.setText(searchParam.getStartAddress().getProviceName() + searchParam.getStartAddress().getCityname());
        tvEndCity.setText(searchParam.getEndAddress().getProviceName() + searchParam.getEndAddress().getCityname());
    }

    @Override
    protected void initListener() {
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvStartCity.setOnClickListener(this);
        tvEndCity.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        llGoods.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Called for its side effect before the layout id is returned.
        setImgTransparent();
        return R.layout.main_activity_order_search;
    }

    private String startDate="";
    private String endDate="";
    /**
     * Null until an area is picked on this screen; initSearchParam only overwrites the parameter's
     * address when these are set.
     */
    private OrderSearchParam.Address startAddress;
    private OrderSearchParam.Address endAddress;
    /**
     * The bounds of the dates shown, taken from the incoming parameter and from each pick. A value
     * of 0 means no date is set; the range checks in the date callbacks rely on this.
     */
    private long startMills;
    private long endMillis;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goods:
                choiceGoods();
                break;
            case R.id.tv_start_date:
                chooseStartData();
                break;
            case R.id.tv_end_date:
                chooseEndtData();
                break;
            case R.id.tv_start_city:
                choiceStartAddress();

                break;
            case R.id.tv_end_city:
                choiceEndAddress();
                break;
            case R.id.tv_reset:
                // Reset empties the parameter in place and still posts it, so listeners receive
                // the cleared filter rather than no event.
                searchParam.clean();
                EventBus.getDefault().post(searchParam);
                finish();
                break;
            case R.id.tv_search:
                // The fields must be copied into the parameter before posting, or listeners would
                // see only the values that came in with the Intent.
                initSearchParam();
                EventBus.getDefault().post(searchParam);
                finish();

                break;
        }
    }

    private void choiceGoods() {
        pickGoodsView.showPicker();
    }

    // Copies the current selections into the search parameter before it is posted
    private void initSearchParam() {

        searchParam.setGoods(goods);
        searchParam.setParentGoods(parentgoods);
        // The millisecond fields and the time strings both hold the dates shown: those bindView
        // took from the incoming parameter, or those picked on this screen.
        searchParam.setLoadStartMill(startMills);
        searchParam.setLoadStarttime(tvStartDate.getText().toString().trim());
        searchParam.setLoadEndMill(endMillis);
        searchParam.setLoadEndtime(tvEndDate.getText().toString().trim());
        // Without a new pick, the address that bindView displayed stays in the parameter as it
        // was.
        if (startAddress != null) {
            searchParam.setStartAddress(startAddress);
        }

        if (endAddress != null) {
            searchParam.setEndAddress(endAddress);
        }

        // Set only on the search path; reset posts without calling it.
        searchParam.setSearch(true);
    }

    private void choiceStartAddress() {

        PickViewAreaTwoUtils.chooseArea(getActivity(), new PickViewAreaTwoUtils.PickCallBack() {
            @Override
            public void areaData(String proviceName, String cityName, String districtName, String code) {
                // districtName is dropped; the address keeps province, city and the area code.
                startAddress = new OrderSearchParam.Address(proviceName, cityName, code);
                tvStartCity.setText(proviceName + cityName);
            }
        });
    }

    private void choiceEndAddress() {
        PickViewAreaTwoUtils.chooseArea(getActivity(), new PickViewAreaTwoUtils.PickCallBack() {
            @Override
            public void areaData(String proviceName, String cityName, String districtName, String code) {
                endAddress = new OrderSearchParam.Address(proviceName, cityName, code);
                tvEndCity.setText(proviceName + cityName);
            }
        });
    }

    private void chooseStartData() {

        MyTimeDialog.createDay(getActivity(), tvStartDate, new MyTimeDialog.ChooseDataCallBack() {

            @Override
            public void callBack(String date, long timeInMillis) {
                // An end time of 0 means no end date is set yet, so any start is
                // accepted; a rejected pick leaves the previous start and its text unchanged.
                if (endMillis != 0 && timeInMillis > endMillis) {
                    showShortToast("起始时间不能晚于结束时间");
                    return;
                }
                // Example: with endMillis at 1000, a pick of 1500 is refused and startMills keeps
                // its old value, while a pick of 1000 is accepted because the test is strictly
                // greater.
                startMills = timeInMillis;
                SimpleDateFormat sdf=new SimpleDateFormat("yy-MM-dd");
                startDate = sdf.format(timeInMillis);
                tvStartDate.setText(date);
            }
        });
    }

    private void chooseEndtData() {
        MyTimeDialog.createDay(getActivity(), tvEndDate, new MyTimeDialog.ChooseDataCallBack() {

            @Override
            public void callBack(String date, long timeInMillis) {
                // With no start set, startMills is 0, so any later end time passes; a rejected
                // pick keeps the previous end value and text.
                if (timeInMillis < startMills) {
                    showShortToast("结束时间不能早于起始时间");
                    return;
                }
                // Example: with startMills at 1000, an end of 1000 is accepted, since only
                // strictly earlier picks are refused.
                tvEndDate.setText(date);
                endMillis = timeInMillis;
                SimpleDateFormat sdf=new SimpleDateFormat("yy-MM-dd");
                endDate=sdf.format(timeInMillis);

            }
        });
    }


}
