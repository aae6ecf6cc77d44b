/*
 * Shows the bills for one demand on four pages in a ViewPager, each page a fragment that gets the
 * demand id from the launching intent, with a row of four tab headers kept in step with the pager.
 * Clicking a header or settling on a page calls initTab, which marks that header. When the pager
 * settles on a new page, that page's fragment also gets refresh with the shared BillListChange.
 * Every tab change, and every BillListChange posted on the bus, requests the four counts again
 * from the server and writes them into the header labels. initData builds the pager and marks the
 * first tab with the views that initView looked up.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.home.bean.GetReceiptAuditnumModel;
import com.jalrolin.consignor.home.fragment.BillDaiKaiPiaoFragment;
import com.jalrolin.consignor.home.fragment.BillDaiZhiFuFragment;
import com.jalrolin.consignor.home.fragment.BillKaiPiaoZhongFragment;
import com.jalrolin.consignor.home.fragment.BillWaitCheckFragment;
import com.jalrolin.utils.FitTitleUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 账单列表
 */
public class BillListActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Keys for the two intent extras that start writes and that initView and initData read back.
     */
    private static final String TITLE = "title";
    private static final String DEMIND_ID = "demind_id";
    private ViewPager view_pager;
    /**
     * Each tab index has a clickable container, a label that carries its count, and an indicator
     * view that is shown only under the selected tab.
     */
    private LinearLayout llTab1, llTab2, llTab3, llTab4;
    private TextView tvTab1, tvTab2, tvTab3, tvTab4;
    private View viewTab1, viewTab2, viewTab3, viewTab4;
    /**
     * Pager pages in order: index 0 to 3 match the labels 待审核, 待支付, 待开票 and 开票中 set in
     * getReceiptAuditnum, and getItem and getCount both read this list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private BillDaiZhiFuFragment mBillDaiZhiFuFragment;
    private BillDaiKaiPiaoFragment mBillDaiKaiPiaoFragment;
    private BillKaiPiaoZhongFragment mBillKaiPiaoZhongFragment;
    private BillWaitCheckFragment waitCheckBillFragment;//待审核
    private String demindId;
    /**
     * One instance, built in initData, is handed to whichever fragment's refresh runs when its
     * page is selected.
     */
    private BillListChange billListChange;
    private String carguoOwnerType;

    @Override
    protected int getLayoutId() {
        setImgTransparent(getActivity());//透明状态栏
        return R.layout.main_activity_bill_list;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra(TITLE);
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, title, R.color.maincolorPrimary);
        llTab1 = (LinearLayout) findViewById(R.id.ll_tab1);
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        viewTab1 = findViewById(R.id.view_tab1);

        llTab2 = (LinearLayout) findViewById(R.id.ll_tab2);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        viewTab2 = findViewById(R.id.view_tab2);

        llTab3 = (LinearLayout) findViewById(R.id.ll_tab3);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);
        viewTab3 = findViewById(R.id.view_tab3);

        llTab4 = (LinearLayout) findViewById(R.id.ll_tab4);
        tvTab4 = (TextView) findViewById(R.id.tv_tab4);
        viewTab4 = findViewById(R.id.view_tab4);

        view_pager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        // demindId must be set before initMainViewPager and before the first count request, since
        // both pass it on.
        demindId = getIntent().getStringExtra(DEMIND_ID);
        carguoOwnerType = getIntent().getStringExtra("carguoOwnerType");
        billListChange = new BillListChange(true);
        // The pager is built before the first tab is marked. ViewPager does not call
        // onPageSelected for the page it starts on, so the initTab call here is what marks tab 1
        // and makes the first count request.
        initMainViewPager();
        initTab(viewTab1, tvTab1);
    }

    @Override
    protected void initListener() {
        llTab1.setOnClickListener(this);
        llTab2.setOnClickListener(this);
        llTab3.setOnClickListener(this);
        llTab4.setOnClickListener(this);
    }

    public static void start(Activity activity, String demindId, String title) {
        Intent intent = new Intent(activity, BillListActivity.class);
        intent.putExtra(DEMIND_ID, demindId);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    private void initMainViewPager() {
        // Whether page returns a restored fragment or the new one, setDemindId is called on it, so
        // the shown fragment carries the current demand id either way.
        waitCheckBillFragment = page(0, new BillWaitCheckFragment());
        waitCheckBillFragment.setDemindId(demindId);
        fragmentList.add(waitCheckBillFragment);

        mBillDaiZhiFuFragment = page(1, new BillDaiZhiFuFragment());
        mBillDaiZhiFuFragment.setDemindId(demindId);
        fragmentList.add(mBillDaiZhiFuFragment);
        mBillDaiKaiPiaoFragment = page(2, new BillDaiKaiPiaoFragment());
        mBillDaiKaiPiaoFragment.setDemindId(demindId);
        fragmentList.add(mBillDaiKaiPiaoFragment);
        mBillKaiPiaoZhongFragment = page(3, new BillKaiPiaoZhongFragment());
        mBillKaiPiaoZhongFragment.setDemindId(demindId);
        fragmentList.add(mBillKaiPiaoZhongFragment);
        // getItem hands back the prebuilt instances, and after a recreation the adapter reuses the
        // restored ones that page() took, so the fields above are the same fragments the pager
        // shows and refresh is called on.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        view_pager.setAdapter(fragmentPagerAdapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            // Fires when the pager settles on a new page, whether by a swipe or by setCurrentItem
            // from onClick. Positions follow the order of fragmentList, and any other position
            // does nothing.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        initTab(viewTab1, tvTab1);
                        waitCheckBillFragment.refresh(billListChange);
                        break;
                    case 1:
                        initTab(viewTab2, tvTab2);
                        mBillDaiZhiFuFragment.refresh(billListChange);
                        break;
                    case 2:
                        initTab(viewTab3, tvTab3);
                        mBillDaiKaiPiaoFragment.refresh(billListChange);
                        break;
                    case 3:
                        initTab(viewTab4, tvTab4);
                        mBillKaiPiaoZhongFragment.refresh(billListChange);
                        break;
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The page's fragment that the fragment manager restored when this activity was recreated
     * (under the adapter's tag), else the new one.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(int position, T fresh) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return restored != null ? (T) restored : fresh;
    }

    /**
     * Clears the indicator and the selected state of all four tabs first and only then marks the
     * given pair, so exactly one tab is marked whatever was marked before.
     */
    private void initTab(View view, TextView textView) {
        // Each tab change fetches the counts for all four labels again.
        getReceiptAuditnum();
        viewTab1.setVisibility(View.INVISIBLE);
        viewTab2.setVisibility(View.INVISIBLE);
        viewTab3.setVisibility(View.INVISIBLE);
        viewTab4.setVisibility(View.INVISIBLE);

        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        tvTab3.setSelected(false);
        tvTab4.setSelected(false);

        textView.setSelected(true);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Each tab marks itself and moves the pager to its page. If that changes the page,
        // onPageSelected then also refreshes that page's fragment.
        int id = view.getId();
        if (id == R.id.ll_tab1) {
            initTab(viewTab1, tvTab1);
            view_pager.setCurrentItem(0);
        } else if (id == R.id.ll_tab2) {
            initTab(viewTab2, tvTab2);
            view_pager.setCurrentItem(1);
        } else if (id == R.id.ll_tab3) {
            initTab(viewTab3, tvTab3);
            view_pager.setCurrentItem(2);
        } else if (id == R.id.ll_tab4) {
            initTab(viewTab4, tvTab4);
            view_pager.setCurrentItem(3);
        }

    }

    /**
     * A check, a payment, an invoice request or a bill push changes the counts: read them again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BillListChange change) {
        getReceiptAuditnum();
    }

    private void getReceiptAuditnum() {
        // Posts demindId as a form field. The subscription is bound to this activity through
        // RxLife, and its result is handled on the main thread.
        RxHttp.postForm("/member/owner/getReceiptAuditnum.html")
                .add("demindId", demindId)
                .asObject(GetReceiptAuditnumModel.class)
                .as(RxLife.asOnMain(this))
                .subscribe(model -> {
                    // Each label is its name followed by its count in brackets; for example, an
                    // audit size of 3 gives 待审核(3). A failed request leaves all four labels as
                    // they were.
                    tvTab1.setText(String.format("待审核(%s)", model.getData().getAuditSize()));
                    tvTab2.setText(String.format("待支付(%s)", model.getData().getArrearage()));
                    tvTab3.setText(String.format("待开票(%s)", model.getData().getInvoiced()));
                    tvTab4.setText(String.format("开票中(%s)", model.getData().getInvoicing()));
                }, throwable -> {
                });
    }
}
