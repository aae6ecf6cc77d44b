/*
 * Lists the consignor's receipts that still await payment for one demand id, ten per page, and
 * lets each receipt be paid alone or several be paid together. getNetData loads the rows, and its
 * reply decides whether the batch-pay button shows. choiceSingleOrder and changeAllOrderChecked
 * tick rows and keep checkedBill and totalFreight in step, and refreshCheckedData redraws the
 * total and the count on the pay button. pay joins the ticked rows into one id string and opens
 * PayFreightActivity. A successful BillListChange event reloads the first page, which also empties
 * the selection.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.BillApprove;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.home.adapter.WaitPayBillInPayNowAdapter;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillWaitPayActivity extends MyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra key under which start stores the demand id and initData reads it back.
     */
    private static final String DEMIND_ID = "demind_id";
    /**
     * Sent as a filter in every list request and passed on to the batch payment; a single-row
     * payment is started without it.
     */
    private String demindId;

    /**
     * Entry point to batch mode: visible only while the server reports at least one receipt, and
     * swapped with llMorePayBar by showPayMore and hidePayMore.
     */
    private ImageButton ibPayMuch;
    private LinearLayout llMorePayBar;
    private CheckBox cbCheckAll;
    private TextView tvCancle;
    private TextView tvTotleMoney;
    private Button btPay;
    private WaitPayBillInPayNowAdapter mAdapter;
    /**
     * Rows the user has ticked, in tick order. Together with totalFreight it forms the selection
     * state, so every ticking path and every refresh must update both.
     */
    private List<BillListBean.RowsBean> checkedBill = new ArrayList<>();
    /**
     * Sum of getSumFreight over checkedBill, rounded to cents in refreshCheckedData; with ticked
     * rows of 120.5 and 80 it holds 200.5.
     */
    private double totalFreight;

    public static void start(Activity activity, String demindId) {
        Intent i = new Intent(activity, BillWaitPayActivity.class);
        i.putExtra(DEMIND_ID, demindId);
        activity.startActivity(i);
    }

    @Override
    protected void initView() {
        initNormalTitle("待支付票据");

        initRefresh(true);
        initRecyclerView();

        ibPayMuch = (ImageButton) findViewById(R.id.ib_pay_much);

        llMorePayBar = (LinearLayout) findViewById(R.id.ll_more_pay_bar);
        cbCheckAll = (CheckBox) findViewById(R.id.cb_check_all);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        tvTotleMoney = (TextView) findViewById(R.id.tv_totle_money);
        btPay = (Button) findViewById(R.id.bt_pay);
    }

    @Override
    protected void initData() {
        demindId = getIntent().getStringExtra(DEMIND_ID);

        mAdapter = new WaitPayBillInPayNowAdapter(getActivity());
        BaseAdapterUtils.initRecylerAdapter(
                mAdapter, rvList, this, new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tap on the row body opens that receipt's detail page by its receipt
                        // id.
                        BillListBean.RowsBean rowsBean = (BillListBean.RowsBean) adapter.getItem(position);
                        BillDetailActivity.start(getActivity(), rowsBean.getReceiptId());
                    }
                }
        );
        // Clicks on a row's children: the check area moves the row into or out of the batch, and
        // the row's own pay button starts a payment for that row alone.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BillListBean.RowsBean rowsBean = (BillListBean.RowsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.fl_check:
                        choiceSingleOrder(adapter, view, position);
                        break;
                    case R.id.bt_pay:
                        PayFreightActivity.start(getActivity(), rowsBean, PayFreightActivity.SINGLE_PAY);
                        break;
                }
            }
        });

        // The first page loads only after demindId has been read, because the request sends it.
        getNetData(true);
    }

    @Override
    protected void initListener() {
        ibPayMuch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayMore();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePayMore();
            }
        });
        // Fires only when the box actually changes state. That includes getNetData unticking it on
        // a refresh, which then unticks every row already loaded.
        cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeAllOrderChecked(isChecked);
            }
        });

        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_bill_wait_pay;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData(false);
    }

    /**
     * Rebuilds the selection from scratch rather than adjusting it. Ticking marks and adds every
     * loaded row and sets totalFreight to their sum; unticking leaves both empty. Rows that a
     * later load-more brings in stay out until the box is toggled again. Each getSumFreight must
     * parse as a number, or parseDouble throws.
     */
    private void changeAllOrderChecked(boolean isChecked) {
        List<BillListBean.RowsBean> mData = mAdapter.getData();
        if (mData != null) {      //清空选中的票据
            totalFreight = 0;
            checkedBill.clear();

            if (isChecked) {
                for (BillListBean.RowsBean bean : mData) {
                    bean.setCheck(isChecked);
                    totalFreight += Double.parseDouble(bean.getSumFreight());
                }
                checkedBill.addAll(mData);
            } else {
                for (BillListBean.RowsBean bean : mData) { //遍历修改票据是否选中状态
                    bean.setCheck(isChecked);
                }
            }
            refreshCheckedData();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves batch mode but leaves checkedBill and totalFreight as they are; notifyDataSetChanged
     * makes the rows redraw without check areas.
     */
    private void hidePayMore() {
        ibPayMuch.setVisibility(View.VISIBLE);
        llMorePayBar.setVisibility(View.GONE);
        mAdapter.setShowCheck(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Enters batch mode; setShowCheck(true) plus notifyDataSetChanged redraws the rows with their
     * check areas.
     */
    private void showPayMore() {
        ibPayMuch.setVisibility(View.GONE);
        llMorePayBar.setVisibility(View.VISIBLE);
        mAdapter.setShowCheck(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Flips the row's flag and copies it onto the CheckBox, which must be the first child of the
     * clicked check area. It then adds or subtracts the row's freight. The contains test stops a
     * row from being counted twice: after 全选 has added every row, tapping one unticks it, finds it
     * in the list and subtracts it, e.g. 200.5 - 120.5 = 80.0. contains depends on how RowsBean
     * defines equality.
     */
    private void choiceSingleOrder(BaseQuickAdapter adapter, View view, int position) {
        BillListBean.RowsBean rowsBean = (BillListBean.RowsBean) adapter.getItem(position);
        rowsBean.setCheck(!rowsBean.isCheck());

        boolean contains = checkedBill.contains(rowsBean);

        CheckBox checkBox = (CheckBox) ((ViewGroup) view).getChildAt(0);
        checkBox.setChecked(rowsBean.isCheck());

        if (rowsBean.isCheck() && !contains) {
            checkedBill.add(rowsBean);
            totalFreight += Double.parseDouble(rowsBean.getSumFreight());
        } else if (!rowsBean.isCheck() && contains) {
            checkedBill.remove(rowsBean);
            totalFreight -= Double.parseDouble(rowsBean.getSumFreight());
        }
        refreshCheckedData();
    }

    private String TAG = getClass().getSimpleName();

    /**
     * Joins the receipt ids of the ticked rows in tick order, each followed by a comma (ids A and
     * B give "A,B,"). It passes the result through StringUtils.deleteLast and opens the batch
     * payment with the rounded total and demindId. With nothing ticked it only shows a toast.
     */
    private void pay() {
        if (checkedBill.size() != 0) {
            StringBuilder sbChooseOrderIDs = new StringBuilder();
            for (BillListBean.RowsBean rowsBean : checkedBill) {
                sbChooseOrderIDs.append(rowsBean.getReceiptId() + ",");
            }
            if (sbChooseOrderIDs.length() == 0) {
                return;
            }
            String ids = StringUtils.deleteLast(sbChooseOrderIDs.toString().trim());
            PayFreightActivity.start(getActivity(), PayFreightActivity.MORE_PAY, totalFreight, ids,demindId);
            // The log shows the joined ids before deleteLast is applied.
            Log.e(TAG, "批量支付小票IDs=" + sbChooseOrderIDs.toString().trim());
        } else {
            showShortToast("请选择要支付的运单");
        }
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        super.getNetData(isRefresh);
        // Requests page number page with page size "10", filtered by demindId and BillApprove.P;
        // setListData gets the matching Page.PageSize10.
        HttpMethods.getInstance().getReceiptAudit(page + "", "10", getToken(), demindId, BillApprove.P,
                new CallBack<BaseResponse<BillListBean>>() {
                    @Override
                    public void onNext(BaseResponse<BillListBean> result) {
                        if (result.isOk()) {
                            // A total of zero hides both the batch button and the batch bar, so
                            // batch mode cannot stay open on an empty list.
                            if (result.getData().getTotal() > 0) {
                                ibPayMuch.setVisibility(View.VISIBLE);
                            } else {
                                ibPayMuch.setVisibility(View.GONE);
                                llMorePayBar.setVisibility(View.GONE);
                            }
                            // A refresh empties the selection and the total, and unticks 全选; a
                            // load-more keeps the rows already ticked.
                            if (isRefresh) {
                                cbCheckAll.setChecked(false);
                                checkedBill.clear();
                                totalFreight = 0;
                                refreshCheckedData();
                            }
                            setListData(mAdapter, isRefresh, Page.PageSize10, result.getData().getRows());
                        } else {
                            showShortToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Runs after every change to the selection, so the shown total and the n in 结算(n) match
     * checkedBill.
     */
    private void refreshCheckedData() {
        // The sum is kept to cents (1840.10 + 2006.80 is 3846.9, not 3846.8999999999996), as shown and paid.
        totalFreight = Math.round(totalFreight * 100) / 100.0;
        tvTotleMoney.setText("￥" + totalFreight);
        btPay.setText(String.format("结算(%d)", checkedBill.size()));
    }

    /**
     * Delivered on the main thread. Only a successful change reloads, and page is reset to 1 so
     * the request fetches the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BillListChange event) {
        if (event.isSuccess()) {
            isAutoRefresh = true;
            page = 1;
            getNetData(true);
        }
    }
}
