/*
 * Shows a read-only order detail built on OrderDetailBaseActivity. The screen can be opened with a
 * whole order or with only its demand id. getNetData fetches the order by getDemindId() and hands
 * it to initNetData. The order state is hidden, and a bottom bar is inflated whose buttons onClick
 * routes to transport situation, manager and vehicle list, bill list or payment screens, each
 * keyed by the loaded order's demand id. initListener uses the four buttons that initBottomBar
 * creates, so initBottomBar must run first or the listener calls hit null fields.
 */
package com.jalrolin.consignor.mine.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.OrderDetailBaseActivity;
import com.jalrolin.consignor.bean.home.OrderingListBean;
import com.jalrolin.consignor.home.activity.BillListActivity;
import com.jalrolin.consignor.home.activity.BillWaitPayActivity;
import com.jalrolin.consignor.home.activity.ManagerAndCarListActivity;
import com.jalrolin.consignor.home.activity.TransportSituationActivity;
import com.jalrolin.consignor.utils.CallServiceCustomerUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.LogUtils;

/**
 * 账本运单详情
 */
public class AccountOrderDetailActivity extends OrderDetailBaseActivity implements View.OnClickListener {

    /**
     * Passes the whole order under ORDER, while the overload below passes only the id under
     * DEMIND_ID. Both keys come from the base class.
     */
    public static void startOrderDetail(FragmentActivity activity, OrderingListBean.RowsBean order) {
        Intent intent = new Intent(activity, AccountOrderDetailActivity.class);
        intent.putExtra(ORDER, order);
        activity.startActivity(intent);
    }

    public static void startOrderDetail(FragmentActivity activity, String demindId) {
        Intent intent = new Intent(activity, AccountOrderDetailActivity.class);
        intent.putExtra(DEMIND_ID, demindId);
        activity.startActivity(intent);
    }

    private TextView tvCarrieSituation;
    private TextView tvSeeDetail;
    private TextView tvBill;
    private TextView tvPayNow;

    @Override
    protected void initTitle() {
        // The title's right icon places a customer service call instead of opening another screen.
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "运单详情", R.color.maincolorPrimary, R.drawable.util_icon_title_customer_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallServiceCustomerUtils.callKeFuTel(getActivity());
            }
        });
    }

    @Override
    protected void initOrderState(TextView tvOrderState, ImageView ivOrderState) {
        // INVISIBLE hides the state text and icon but, unlike GONE, keeps the space they take in
        // the layout.
        tvOrderState.setVisibility(View.INVISIBLE);
        ivOrderState.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initBottomBar(LinearLayout bottomBar) {
        super.initBottomBar(bottomBar);
        // Inflated with attachToRoot false so the layout params come from bottomBar, then added
        // explicitly below once the buttons are set up.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.main_layout_order_detail_bottom_bar_wait_pay, bottomBar, false);
        tvCarrieSituation = (TextView) inflate.findViewById(R.id.tv_tran_situation);
        tvSeeDetail = (TextView) inflate.findViewById(R.id.tv_see_detail);
        tvBill = (TextView) inflate.findViewById(R.id.tv_bill);
        tvPayNow = (TextView) inflate.findViewById(R.id.tv_pay_now);
        // The bill and pay-now buttons are hidden, but they are still bound because initListener
        // sets a listener on all four buttons.
        tvBill.setVisibility(View.GONE);
        tvPayNow.setVisibility(View.GONE);
        bottomBar.addView(inflate);
    }

    @Override
    protected void getNetData(boolean isRefresh) {
        super.getNetData(isRefresh);
        LogUtils.e(TAG, "demindId=" + getDemindId());
        // A response that is not OK only shows its message, and the progress dialog is stopped in
        // both branches of onNext. Failures go through error(e).
        HttpMethods.getInstance().getOrderDetail(getToken(), getDemindId(),
                new CallBack<BaseResponse<OrderingListBean.RowsBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }

                    @Override
                    public void onNext(BaseResponse<OrderingListBean.RowsBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            initNetData(baseResponse.getData());
                        } else {
                            showShortToast(baseResponse.getMsg());
                        }
                        stopProgressDialog();
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvCarrieSituation.setOnClickListener(this);
        tvSeeDetail.setOnClickListener(this);
        tvBill.setOnClickListener(this);
        tvPayNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own view ids first. Ids not matched by the switch do nothing
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tran_situation:
                // Each case reads getOrder(), so the order has to be loaded or passed in before
                // the buttons are tapped.
                TransportSituationActivity.start(this, getOrder().getDemindId(), getOrder().getCarguoOwnerType());
                break;
            case R.id.tv_see_detail:
                ManagerAndCarListActivity.start(getActivity(), getOrder().getDemindId());
                break;
            case R.id.tv_bill:
                BillListActivity.start(getActivity(), getOrder().getDemindId(), "运输票据");
                break;
            case R.id.tv_pay_now:
                BillWaitPayActivity.start(getActivity(), getOrder().getDemindId());
                break;
        }
    }
}
