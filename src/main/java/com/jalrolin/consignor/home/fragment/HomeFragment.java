/*
 * Home screen with an image banner from CommContent.banner, a two-tab toolbar and a ViewPager
 * holding the in-transit and completed order fragments. initView() only inflates the layout.
 * initData then calls initView(view) and initMainViewPager in that order, so the toolbar helper
 * and the status-bar spacer exist before the pager wires its listeners to them. Tab clicks and
 * page swipes keep the toolbar highlight in step with the pager. Selecting a page calls that
 * fragment's pushOrderResult directly so it reloads.
 */
package com.jalrolin.consignor.home.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrolin.Content.CommContent;
import com.jalrolin.base.BasePageFragment;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.home.bean.TakingOrderResult;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.ToolBarHorUtil2;
import com.jalrolin.utils.UiUtil;
import com.jalrolin.view.banner.BannerItem;
import com.jalrolin.view.banner.BannerView;
import com.jalrolin.view.banner.BannerViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的fragment
 */

public class HomeFragment extends BasePageFragment {

    private ViewPager viewPager;
    private LinearLayout llTab;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Titles and icons are indexed together, and each tab's index equals its pager position.
     */
    String[] toolBarTileArr = new String[]{"运输中", "已完成"};

    private OrderInTranFragment orderInTranFragment;
    private OrderCompleteFragment orderCompleteFragment;
    int[] toolBarIconArr = new int[]{R.drawable.main_selector_home_in_tran, R.drawable.main_selector_home_complete};


    private String TAG = getClass().getSimpleName();

    protected int getLayoutId() {
        return R.layout.main_fr_home_new;
    }

    @Override
    protected View initView() {
        view = View.inflate(getContext(), getLayoutId(), null);
        return view;
    }

    /**
     * Overload called from initData on the view that initView() already inflated.
     */
    public void initView(View view) {
        initBanner();
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        llTab = (LinearLayout) view.findViewById(R.id.ll_tab);
        toolBarHorUtil = new ToolBarHorUtil2();
        toolBarHorUtil.createToolBar(llTab, toolBarTileArr, toolBarIconArr);
        // Highlights the first tab to match the pager's starting page 0.
        toolBarHorUtil.changeColor(0);

        viewStateBar = view.findViewById(R.id.view_state_bar);
        initStateBar();
    }

    private void initStateBar() {
        // Sizes the spacer view to the system status-bar height so content sits below it.
        int statusHeight = UiUtil.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams layoutParams = viewStateBar.getLayoutParams();
        layoutParams.height = statusHeight;
        viewStateBar.setLayoutParams(layoutParams);
    }

    private void initBanner() {
        List<BannerItem> mList = new ArrayList<>();
        // One BannerItem per image entry, in array order.
        for (int i = 0; i < CommContent.banner.length; i++) {
            BannerItem item = new BannerItem();
            item.image = CommContent.banner[i];
            mList.add(item);
        }
        // 获取广告横幅实例
        BannerView mBannerView = (BannerView) view.findViewById(R.id.banner1);
        // 设置BannerView的工厂实例
        mBannerView.setViewFactory(new BannerViewFactory(getActivity()));
        // 填入数据源
        mBannerView.setDataList(mList);
        // 开始进行轮播
        mBannerView.start();


    }

    @Override
    protected void initData() {
        LogUtils.e(TAG, "*****************初始化开始**************");
        initView(view);
        initMainViewPager();
        LogUtils.e(TAG, "*****************初始化结束**************");
    }

    private ToolBarHorUtil2 toolBarHorUtil;

    private View viewStateBar;


    private void initMainViewPager() {
        orderInTranFragment = new OrderInTranFragment();
        orderCompleteFragment = new OrderCompleteFragment();
        fragmentList.add(orderInTranFragment);
        fragmentList.add(orderCompleteFragment);
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Called directly rather than through EventBus, so only the fragment on the selected
            // page reloads.
            @Override
            public void onPageSelected(int position) {
                LogUtils.e(TAG, "onPageSelected调用了");
                toolBarHorUtil.changeColor(position);
                switch (position) {
                    case 0:
                        orderInTranFragment.pushOrderResult(new TakingOrderResult(true));
                        break;
                    case 1:
                        orderCompleteFragment.pushOrderResult(new TakingOrderResult(true));
                        break;
                }
            }
        });
        toolBarHorUtil.setListener(new ToolBarHorUtil2.OnToolBarClickListener() {
            @Override
            public void onToolBarClickListener(int position) {
                // When the position differs, setCurrentItem triggers onPageSelected, which also
                // recolors the tab and reloads that page.
                viewPager.setCurrentItem(position);
                toolBarHorUtil.changeColor(position);
            }
        });
    }

    /**
     * Usable only after initData, since viewPager is assigned there.
     */
    public void turnPage(int page) {
        viewPager.setCurrentItem(page);
    }

}
