/*
 * Partner-company screen built from three tabs over a ViewPager that holds three fragments. Tab
 * taps and page swipes both call initTab, so the underline and selected text always follow the
 * page being shown. Selecting a page also refreshes the fragment on that page. The add icon in the
 * title opens a two-item menu that starts either the add-loading-party screen or the add-receiver
 * screen.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.mine.fragment.ManagerFragment;
import com.jalrolin.consignor.mine.fragment.ReceiverFragment;
import com.jalrolin.consignor.mine.fragment.ShipperFragment;
import com.jalrolin.consignor.pulishOrder.activity.AddPulishManActivity;
import com.jalrolin.consignor.pulishOrder.activity.AddReceiverActivity;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.view.TitleMenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：合作企业
 */
public class WorkTogetherActivity extends MyBaseActivity implements View.OnClickListener {

    private static final String TITLE = "title";
    private static final String DEMIND_ID = "demind_id";
    private LinearLayout llTab1;
    private TextView tvTab1;
    private View viewTab1;
    private LinearLayout llTab2;
    private TextView tvTab2;
    private View viewTab2;
    private LinearLayout llTab3;
    private TextView tvTab3;
    private View viewTab3;
    private ViewPager view_pager;
    private ShipperFragment shipperFragment;
    private ReceiverFragment receiverFragment;
    private ManagerFragment managerFragment;
    /**
     * Page order is receiver, shipper, manager, and the tab indices in onClick and onPageSelected
     * depend on this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private BillListChange billListChange;
    private TitleMenuDialog menuDialog;
    /**
     * The array index matches the switch cases in addListener: 0 is the loading place and 1 is the
     * unloading place.
     */
    private String menuTitles[] = {"添加装货地", "添加卸货地"};

    @Override
    protected int getLayoutId() {
        setImgTransparent(getActivity());
        return R.layout.main_activity_work_together;
    }

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "合作企业", R.color.maincolorPrimary, R.drawable.util_icon_title_add, addListener);
        llTab1 = (LinearLayout) findViewById(R.id.ll_tab1);
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        viewTab1 = findViewById(R.id.view_tab1);
        llTab2 = (LinearLayout) findViewById(R.id.ll_tab2);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        viewTab2 = findViewById(R.id.view_tab2);
        llTab3 = (LinearLayout) findViewById(R.id.ll_tab3);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);
        viewTab3 = findViewById(R.id.view_tab3);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
    }

    /**
     * Assigned when the activity object is constructed, so it is already non-null when initView
     * passes it to the title.
     */
    private View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new dialog is built on each tap and kept in menuDialog so the item listener can
            // dismiss it before starting the next screen.
            menuDialog = new TitleMenuDialog(getActivity(), menuTitles, null, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    menuDialog.dismiss();
                    switch (i) {
                        case 0:
                            //添加装货方
                            AddPulishManActivity.start(getActivity());
                            break;
                        case 1:
                            //添加卸货方
                            AddReceiverActivity.start(getActivity());
                            break;

                        default:
                            break;
                    }
                }
            });
            menuDialog.show();
        }
    };

    @Override
    protected void initData() {
        // The pager is built before the first tab is highlighted, so tab 1 matches page 0. No
        // onPageSelected call happens for page 0 here, so no fragment refresh runs at startup.
        initMainViewPager();
        initTab(viewTab1, tvTab1);
    }

    @Override
    protected void initListener() {
        llTab1.setOnClickListener(this);
        llTab2.setOnClickListener(this);
        llTab3.setOnClickListener(this);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WorkTogetherActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 初始化viewPager
     */
    private void initMainViewPager() {
        shipperFragment = new ShipperFragment();
        receiverFragment = new ReceiverFragment();
        managerFragment = new ManagerFragment();
        // The add order sets the page positions, and receiverFragment sits at position 0 under tab
        // 1.
        fragmentList.add(receiverFragment);
        fragmentList.add(shipperFragment);
        fragmentList.add(managerFragment);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

        };
        view_pager.setAdapter(adapter);
        // A limit of 4 is more than the three pages, so all fragments stay alive and the refresh
        // calls below always reach existing instances.
        view_pager.setOffscreenPageLimit(4);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page highlights its tab and reloads its fragment; for example
                // swiping to position 1 selects tab 2 and calls shipperFragment.refresh().
                switch (position) {
                    case 0:
                        initTab(viewTab1, tvTab1);
                        receiverFragment.refresh();
                        break;
                    case 1:
                        initTab(viewTab2, tvTab2);
                        shipperFragment.refresh();
                        break;
                    case 2:
                        initTab(viewTab3, tvTab3);
                        managerFragment.refresh();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clears all three tabs before marking the one passed in, so exactly one tab is highlighted.
     * The view and textView must belong to the same tab.
     */
    private void initTab(View view, TextView textView) {
        viewTab1.setVisibility(View.INVISIBLE);
        viewTab2.setVisibility(View.INVISIBLE);
        viewTab3.setVisibility(View.INVISIBLE);
        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        tvTab3.setSelected(false);
        textView.setSelected(true);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tab1:
                // If the tab leads to a different page, setCurrentItem triggers onPageSelected,
                // which highlights the tab again and refreshes the fragment. Tapping the tab that
                // is already open changes nothing and does not refresh.
                initTab(viewTab1, tvTab1);
                view_pager.setCurrentItem(0);
                break;
            case R.id.ll_tab2:
                initTab(viewTab2, tvTab2);
                view_pager.setCurrentItem(1);
                break;
            case R.id.ll_tab3:
                initTab(viewTab3, tvTab3);
                view_pager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }
}
