/*
 * Lists the receipts of one demand that are awaiting settlement, fetched 10 per page with status
 * filter "B,C". The user can pay a single receipt or tick several receipts for a batch payment.
 * Each adapter row carries its own check flag, and checkedBill and totalFreight mirror the ticked
 * rows. choiceSingleOrder, changeAllOrderChecked and the refresh branch of getNetData keep these
 * in step, and refreshCheckedData then writes them to the total label and the pay button. demindId
 * goes out with every request, so set it before initData runs the first load. A successful
 * BillListChange event reloads the list from page 1.
 */
package com.jalrolin.consignor.home.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.BaseLoadingPageFragment;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.home.activity.BillDetailActivity;
import com.jalrolin.consignor.home.activity.PayFreightActivity;
import com.jalrolin.consignor.home.adapter.WaitPayBillAdapter;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.view.LoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：小票页面-待结算fragment
 */

public class BillWaitPayFragment extends BaseLoadingPageFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private ImageButton ibPayMuch;
    private LinearLayout llMorePayBar;
    private CheckBox cbCheckAll;
    private TextView tvCancle;
    private TextView tvTotleMoney;
    private Button btPay;
    private WaitPayBillAdapter mAdapter;

    /**
     * Sent with every list request and handed to the batch payment screen; set only through
     * setDemindId.
     */
    private String demindId;

    private String TAG = getClass().getSimpleName();
    /**
     * 已选中要支付的的小票
     */
    private List<BillListBean.RowsBean> checkedBill = new ArrayList<>();
    /**
     * 已选小票的总运费
     */
    private double totalFreight;

    public void setDemindId(String demindId) {
        this.demindId = demindId;
    }

    @Override
    public View initView() {
        // Inflated before initLoadingPage, because that method looks up ll_loading_page inside
        // this view.
        this.view = View.inflate(getActivity(), R.layout.main_fr_wait_pay_bill, null);
        initLoadingPage();

        ibPayMuch = (ImageButton) view.findViewById(R.id.ib_pay_much);
        llMorePayBar = (LinearLayout) view.findViewById(R.id.ll_more_pay_bar);
        cbCheckAll = (CheckBox) view.findViewById(R.id.cb_check_all);
        tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        tvTotleMoney = (TextView) view.findViewById(R.id.tv_totle_money);
        btPay = (Button) view.findViewById(R.id.bt_pay);
        return view;
    }

    @Override
    protected int getDataViewId() {
        return R.layout.utils_include_refresh_rv;
    }

    @Override
    protected void initLoadingPage() {
        loadingPage = new LoadingPage(getActivity()) {

            @Override
            public View onCreateSuccessView() {
                // The refresh layout and recycler view only exist once the loading page builds its
                // success view, so rvList is ready only after this runs.
                dataView = View.inflate(getActivity(), getDataViewId(), null);
                initRefresh(true, dataView);
                initRecyclerView(dataView);
                return dataView;
            }
        };
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17);
        ((LinearLayout) view.findViewById(R.id.ll_loading_page)).addView(loadingPage, params);

        // Retrying after an error restarts from page 1 as a full refresh.
        loadingPage.setErrorClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                page = 1;
                isAutoRefresh = true;
                getNetData(true);
            }
        });
        initDefaultEmptyLoadePage();
    }

    @Override
    public void initData() {
        mAdapter = new WaitPayBillAdapter(getActivity(), true);
        // Tapping a row opens the detail screen for that receipt's id.
        BaseAdapterUtils.initRecylerAdapter(mAdapter, rvList, this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BillListBean.RowsBean rowsBean = (BillListBean.RowsBean) adapter.getItem(position);
                BillDetailActivity.start(getActivity(), rowsBean.getReceiptId());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BillListBean.RowsBean rowsBean = (BillListBean.RowsBean) adapter.getItem(position);
                switch (view.getId()) {
                    // The check area toggles this row's selection, while bt_to_pay starts a single
                    // payment for this row alone and ignores the batch selection.
                    case R.id.fl_check:
                        choiceSingleOrder(adapter, view, position);
                        break;
                    case R.id.bt_to_pay:
                        PayFreightActivity.start(getActivity(), rowsBean, PayFreightActivity.SINGLE_PAY);
                        break;
                }
            }
        });
        getNetData(true);

        ibPayMuch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayMore();
            }
        });
        /*隐藏批量支付按钮*/
        ibPayMuch.setVisibility(View.GONE);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePayMore();
            }
        });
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
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 全选或者取消选中所有小票
     *
     * @param isChecked
     */
    private void changeAllOrderChecked(boolean isChecked) {
        List<BillListBean.RowsBean> data = mAdapter.getData();
        if (data == null) return;
        // The selection is rebuilt from scratch rather than adjusted. For example, ticking all
        // with loaded rows of freight 12.5 and 7.5 gives total 20.0 and count 2. Unticking leaves
        // total 0 and an empty list.
        totalFreight = 0;
        checkedBill.clear();
        if (isChecked) {
            for (BillListBean.RowsBean rowsBean : data) {
                rowsBean.setCheck(isChecked);
                totalFreight += Double.parseDouble(rowsBean.getSumFreight());
            }
            // Only rows already loaded are selected; rows from later pages arrive unticked.
            checkedBill.addAll(data);
        } else {
            for (BillListBean.RowsBean rowsBean : data) {
                rowsBean.setCheck(isChecked);
            }
        }
        refreshCheckedData();
        // A full redraw, so every row's checkbox reflects its new flag.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Leaving batch mode hides the checkboxes but keeps checkedBill and totalFreight as they are.
     */
    private void hidePayMore() {
        ibPayMuch.setVisibility(View.VISIBLE);
        llMorePayBar.setVisibility(View.GONE);
        mAdapter.setShowCheck(false);
        mAdapter.notifyDataSetChanged();
    }

    private void showPayMore() {
        ibPayMuch.setVisibility(View.GONE);
        llMorePayBar.setVisibility(View.VISIBLE);
        mAdapter.setShowCheck(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 批量支付
     */
    private void pay() {
        // The ids are joined with commas and the trailing comma is dropped, so receipts 5 and 9
        // become "5,9".
        if (checkedBill.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (BillListBean.RowsBean rowsBean : checkedBill) {
                sb.append(rowsBean.getReceiptId() + ",");
            }
            if (sb.length() == 0) return;
            sb.delete(sb.length() - 1, sb.length());
            String ids = sb.toString().trim();
            Log.e(TAG, "批量支付小票IDs=" + ids);
            // Batch payment gets the summed freight, the joined ids and demindId.
            PayFreightActivity.start(getActivity(), PayFreightActivity.MORE_PAY, totalFreight, ids, demindId);
        } else {
            showShortToast("请选择要支付的运单");
        }
    }

    private void choiceSingleOrder(BaseQuickAdapter adapter, View view, int position) {
        BillListBean.RowsBean rowsBean = (BillListBean.RowsBean) adapter.getItem(position);
        // The flag is flipped first, and the list is changed only when flag and membership
        // disagree, so a row is never added or subtracted twice.
        rowsBean.setCheck(!rowsBean.isCheck());
        boolean isContain = checkedBill.contains(rowsBean);
        // Reads the first child of the fl_check container as the checkbox and sets it directly, so
        // the row updates without a full adapter refresh.
        CheckBox checkBox = (CheckBox) ((ViewGroup) view).getChildAt(0);
        checkBox.setChecked(rowsBean.isCheck());
        if (rowsBean.isCheck() && !isContain) {
            checkedBill.add(rowsBean);
            totalFreight += Double.parseDouble(rowsBean.getSumFreight());
        } else if (!rowsBean.isCheck() && isContain) {
            checkedBill.remove(rowsBean);
            totalFreight -= Double.parseDouble(rowsBean.getSumFreight());
        }

        refreshCheckedData();
    }

    /**
     * 刷新选中的小票数据
     */
    private void refreshCheckedData() {
        // The double is concatenated as is, so a total of 20 shows as "￥20.0".
        tvTotleMoney.setText("￥" + totalFreight);
        btPay.setText(String.format("结算(%d)", checkedBill.size()));
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // Page number and size go as strings; "10" matches Page.PageSize10 passed to
        // refreshLoadeState below.
        HttpMethods.getInstance().getReceiptAudit(page + "", "10", getToken(), demindId, "B,C", new CallBack<BaseResponse<BillListBean>>() {
            @Override
            public void onNext(BaseResponse<BillListBean> response) {
                // A successful refresh clears the selection and resets the total to zero; a
                // load-more keeps the rows already ticked.
                if (response.isOk() && isRefresh) {
                    // If the box was ticked, this fires its listener, which unticks every row
                    // before the selection is cleared.
                    cbCheckAll.setChecked(false);
                    checkedBill.clear();
                    totalFreight = 0;
                    refreshCheckedData();
                }
                // Rows are read only from an ok response; a refused one may carry no data.
                List<BillListBean.RowsBean> rows = response.isOk() ? response.getData().getRows() : null;
                refreshLoadeState(mAdapter, response, rows, isRefresh, Page.PageSize10);
            }

            @Override
            public void onError(Throwable e) {
                error(e, isRefresh);
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Passes false, so the current selection and total survive loading more rows.
        getNetData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*收到小票列表变化的通知后刷新页面*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BillListChange change) {
        // Only a change reported as successful triggers a reload from page 1.
        if (change.isSuccess()) {
            isAutoRefresh = true;
            page = 1;
            getNetData(true);
        }
    }
}
