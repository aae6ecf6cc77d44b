/*
 * Shows a dialog with one vehicle's freight totals and a swipeable pager that has one page per
 * freight record, each page a four-row title and value list. onCreate inflates the layout and then
 * runs initView, initData and initListener in that order: binding data needs the views found
 * first, and the listeners need the dots built in initData. Under the pager sits a row of dots,
 * one per record. A separate blue dot is moved by its left margin as pages scroll, using the
 * spacing between the first two dots, which is measured once after the first layout.
 */
package com.jalrolin.consignor.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.home.FreightDetailVehicleBean;
import com.jalrolin.consignor.bean.home.FreightDetailVehicleListBean;
import com.jalrolin.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class FreightDetailDialog extends AlertDialog {

    private Activity activity;
    private FreightDetailVehicleListBean.RowsBean vehicle;
    private List<FreightDetailVehicleBean> dataList;
    private TextView tvPlanteNumber;
    private TextView tvTotleFreight;
    private TextView tvTimes;
    private ViewPager viewPager;
    private LinearLayout llGuidePointGroup;
    private List<FreightDetailLayout> layoutList;
    private LinearLayout.LayoutParams params;
    private List<View> pointList;
    private View viewGuidePointBlue;
    /**
     * Pixel gap between the left edges of two neighbouring dots; it stays 0 until the layout
     * listener measures it, and stays 0 when there is only one record.
     */
    private int pointDistance;
    private ImageView ivClose;
    private TextView tvDiverName;
    private TextView tvManagerName;
    private String managerName;

    /**
     * dataList must not be null; an empty list gives a pager with no pages and no dots.
     */
    public FreightDetailDialog(Activity activity, FreightDetailVehicleListBean.RowsBean vehicle,List<FreightDetailVehicleBean> dataList,String managerName) {
        super(activity, R.style.UtilsDialogStyle);
        this.activity = activity;
        this.dataList = dataList;
        this.vehicle = vehicle;
        this.managerName = managerName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_freight_detail);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvPlanteNumber = (TextView) findViewById(R.id.tv_plante_number);
        tvTotleFreight = (TextView) findViewById(R.id.tv_totle_freight);
        tvTimes = (TextView) findViewById(R.id.tv_times);
        tvManagerName = (TextView) findViewById(R.id.tv_manager_name);
        tvDiverName = (TextView) findViewById(R.id.tv_diver_name);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        llGuidePointGroup = (LinearLayout) findViewById(R.id.ll_guide_point_group);
        viewGuidePointBlue = findViewById(R.id.view_guide_point_blue);
    }

    private void initData() {
        tvPlanteNumber.setText(vehicle.getPlateNumber());
        tvTotleFreight.setText(vehicle.getSumFreight() + "元");
        tvTimes.setText(vehicle.getVehicleNumber() + "次");
        tvDiverName.setText(vehicle.getContactName());
        tvManagerName.setText(managerName);

        // The same 10dp value sets both the dot size and the gap between dots, so neighbouring
        // left edges are 20dp apart (40 px if dp2px returns 20).
        int dp2px = UiUtil.dp2px(activity, 10);
        layoutList = new ArrayList<FreightDetailLayout>();
        pointList = new ArrayList<>();
        // Pages and dots are built in the same loop, so dot i always stands for page i.
        for (int i = 0; i < dataList.size(); i++) {
            layoutList.add(new FreightDetailLayout(dataList.get(i)));

            ImageView pointView = new ImageView(activity);
            pointView.setBackgroundResource(R.drawable.utils_shap_circle_bg_blue_alpha);
            pointList.add(pointView);
            // A fresh LayoutParams is made for each dot because addView keeps the object it is
            // given; the field ends up holding only the last dot's params.
            params = new LinearLayout.LayoutParams(dp2px, dp2px);
            // The first dot gets no left margin, so the row starts flush and the blue dot's margin
            // of 0 lines up with dot 0.
            if (i > 0) {
                params.leftMargin = dp2px;
            }
            llGuidePointGroup.addView(pointView, params);
        }
        // The adapter is set only after layoutList is filled, because getCount reads its size.
        viewPager.setAdapter(new MyPagerAdapter());
    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Measuring is deferred to the first global layout, because the dots have no positions
        // before the dialog is laid out.
        viewGuidePointBlue.getViewTreeObserver().addOnGlobalLayoutListener(new MyGlobalListener());
        viewPager.addOnPageChangeListener(new MyPagerListener());
    }

    /**
     * Builds one pager page from one record and keeps the inflated view, so the pager reuses the
     * same view each time that page is shown.
     */
    class FreightDetailLayout {
        public View getView() {

            return view;
        }

        /**
         * Field initializers run before the constructor body, so the view is already inflated when
         * the constructor looks up the list inside it.
         */
        private View view = View.inflate(activity, R.layout.main_fr_freight_detail, null);
        private ListView listView;

        public FreightDetailLayout(FreightDetailVehicleBean bean) {
            listView = (ListView) view.findViewById(R.id.list_view);
            // titles and values are matched by index, giving four rows: waybill number, finish
            // time, freight per trip and tonnage.
            String[] titles = {"运单编号", "完成时间", "单次运费", "运输吨数"};
            String[] values = {bean.getDemindNum(), bean.getArrivalTime(),bean.getSumFreight() + "元", bean.getWeight() + "吨"};
            listView.setAdapter(new MyListAdapter(activity, titles, values));
        }
    }

    /**
     * Plain list adapter over two parallel arrays; the row count comes from titles, so values must
     * be at least as long.
     */
    class MyListAdapter extends BaseAdapter {

        String[] titles;
        String[] values;
        Activity activity;

        public MyListAdapter(Activity activity, String[] titles, String[] values) {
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
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as is, and only its two texts are overwritten.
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

    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return layoutList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FreightDetailLayout freightDetailLayout = layoutList.get(position);
            // The page's stored view is added on each instantiation; destroyItem removes it again,
            // which lets it be added once more later without already having a parent.
            container.addView(freightDetailLayout.getView());
            return freightDetailLayout.getView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, because instantiateItem returns the very view it
            // added.
            return view == object;
        }
    }

    class MyPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Margin is the scrolled distance in dots, for example pointDistance 40, position 1
            // and offset 0.5 give 40 + 20 = 60 px, halfway between dot 1 and dot 2.
            int leftMargin = (int) (pointDistance * position + positionOffset * pointDistance);
            // The cast requires the blue dot to sit inside a RelativeLayout in the dialog layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGuidePointBlue.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            viewGuidePointBlue.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    class MyGlobalListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // The listener removes itself first, so the spacing is measured only once, on the
            // first layout pass.
            viewGuidePointBlue.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // Child 1 is read before the size check, but it is used only in the branch where at
            // least two dots exist.
            View childAt = llGuidePointGroup.getChildAt(1);
            if (dataList.size() > 1) {
                View childAt0 = llGuidePointGroup.getChildAt(0);
                pointDistance = childAt.getLeft() - childAt0.getLeft();
            } else {
                pointDistance = 0;
            }

        }
    }
}
