/*
 * Lists the unpaid bills with a check box on each row, keeps the checked rows and their summed
 * freight, and sends their receipt ids with that total to PayFreightActivity. Rows checked one at
 * a time go through choiceSingleOrder, and the select-all box goes through changeAllOrderChecked.
 * Both update checkedBlillList and totalFreight together, then redraw the total and the count on
 * the pay button. Each successful load from queryUnPaidReceiptV12 first clears the selection. The
 * list reloads on pull to refresh, when BillSearchActivity posts a new BillSearchBean on the event
 * bus, or when a BillListChange is posted.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.bean.home.BillSearchBean;
import com.jalrolin.consignor.home.adapter.WaitPayBillAdapter;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 批量支付
 */
public class BillMorePayActivity extends MyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private WaitPayBillAdapter mAdapter;
    private CheckBox cbCheckAll;
    private TextView tvTotleMoney;
    private Button btPay;
    /**
     * Rows the user has checked, taken from the adapter's data. Their count appears on the pay
     * button, and their receipt ids are sent by pay.
     */
    private List<BillListBean.RowsBean> checkedBlillList = new ArrayList<>();
    /**
     * Sum of getSumFreight over the checked rows, parsed as doubles and rounded to cents by
     * setTotalMoney. pay passes it on as the amount to pay.
     */
    private double totalFreight = 0;
    private View emptyView;
    /**
     * Filter fields sent by getNetData. It starts empty in initData and is replaced when
     * pushOrderResult receives a search.
     */
    private BillSearchBean billSearch;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BillMorePayActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The search icon opens BillSearchActivity with the current filter. The edited filter
        // comes back through pushOrderResult(BillSearchBean).
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "批量支付", R.color.utils_transparent, R.drawable.main_icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入搜索界面
                BillSearchActivity.start(getActivity(), billSearch);
            }
        });
        initRecyclerView();
        initRefresh(true);
        tvTotleMoney = (TextView) findViewById(R.id.tv_totle_money);
        btPay = (Button) findViewById(R.id.bt_pay);
        cbCheckAll = (CheckBox) findViewById(R.id.cb_check_all);
    }

    @Override
    protected void initData() {
        billSearch = new BillSearchBean();
        initAdapter();
        getNetData(true);
    }

    private void initAdapter() {
        mAdapter = new WaitPayBillAdapter(getActivity(), false);
        //显示CheckBox
        mAdapter.setShowCheck(true);
        BaseAdapterUtils.initRecylerAdapter(mAdapter, rvList, this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳到运单详情界面
                BillListBean.RowsBean item = (BillListBean.RowsBean) adapter.getItem(position);
                BillDetailActivity.start(getActivity(), item.getReceiptId());
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.fl_check) {
                    choiceSingleOrder(adapter, view, position);
                }
            }
        });
        //不显示进入界面动画
        mAdapter.openLoadAnimation(null);
        mAdapter.closeLoadAnimation();
        mAdapter.setEnableLoadMore(false);
        emptyView = findViewById(R.id.rl_empty);
        TextView tvDes = (TextView) emptyView.findViewById(R.id.tv_empty_des);
        tvDes.setText("当前您已没有待支付的运单！");
    }

    /**
     * Flips the row's flag, then changes the list and the total only when they disagree with the
     * new flag. A row is added only if it is now checked and absent, and removed only if it is now
     * unchecked and present, so its freight is never counted twice. For example, checking a row
     * with sumFreight "1840.10" moves the total from 0 to 1840.1 and the button to 结算(1).
     * Unchecking it brings both back to 0.
     */
    private void choiceSingleOrder(BaseQuickAdapter adapter, View view, int position) {
        BillListBean.RowsBean item = (BillListBean.RowsBean) adapter.getItem(position);
        //选中的状态和集合中的应该是一致的
        item.setCheck(!item.isCheck());
        boolean contain = checkedBlillList.contains(item);
        //真正处理Check状态的地方，可以通过item的某个属性判断是否已经被勾选了
        CheckBox checkBox = (CheckBox) ((ViewGroup) view).getChildAt(0);
        checkBox.setChecked(item.isCheck());
        if (item.isCheck() && !contain) {
            //表示已勾选 且集合中不存在
            checkedBlillList.add(item);
            // sumFreight arrives as a string. A value that is not a number makes parseDouble throw
            // here and in changeAllOrderChecked.
            totalFreight += Double.parseDouble(item.getSumFreight());
        } else if (!item.isCheck() && contain) {
            //表示取消勾选了，且集合中存在了
            checkedBlillList.remove(item);
            totalFreight -= Double.parseDouble(item.getSumFreight());
        }
        setTotalMoney();
        setCheckNumber();
    }

    private void setTotalMoney() {
        // The sum is kept to cents (1840.10 + 2006.80 is 3846.9, not 3846.8999999999996), as shown and paid.
        totalFreight = Math.round(totalFreight * 100) / 100.0;
        tvTotleMoney.setText("￥" + totalFreight);
    }

    private void setCheckNumber() {

        btPay.setText(String.format("结算(%d)", checkedBlillList.size()));
    }

    @Override
    protected void initListener() {
        cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Runs on a user tap and also when setChecked changes the state from code, as
                // initCheck does when select-all was checked.
                changeAllOrderChecked(b);
            }
        });
        btPay.setOnClickListener(this);
    }

    /**
     * Starts from an empty selection and a zero total, then either checks every loaded row while
     * summing its freight, or unchecks every row. It then redraws the labels and rebinds all rows
     * once. For example, rows of 1840.10 and 2006.80 give two checked rows, 结算(2) and ￥3846.9.
     */
    private void changeAllOrderChecked(boolean checked) {
        List<BillListBean.RowsBean> data = mAdapter.getData();
        //真正处理Check状态的地方，可以通过item的某个属性判断是否已经被勾选了
        if (data != null) {
            totalFreight = 0;
            checkedBlillList.clear();
            if (checked) {
                for (BillListBean.RowsBean rosBean : data) {
                    rosBean.setCheck(checked);
                    totalFreight += Double.parseDouble(rosBean.getSumFreight());
                }
                checkedBlillList.addAll(data);
            } else {
                for (BillListBean.RowsBean rosBean : data) {
                    rosBean.setCheck(checked);
                }
            }
            setCheckNumber();
            setTotalMoney();
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_order_much_pay;
    }

    @Override
    protected void getNetData(boolean refresh) {
        HttpMethods.getInstance().
                queryUnPaidReceiptV12(getToken(), "T", billSearch.getOrderNumber(), billSearch.getPlantNumber(), billSearch.getStartSubDate(), billSearch.getEndSubDate(),
                        new CallBack<BaseResponse<List<BillListBean.RowsBean>>>() {

                            @Override
                            public void onNext(BaseResponse<List<BillListBean.RowsBean>> listBaseResponse) {
                                if (listBaseResponse.isOk()) {
                                    // An empty result shows the empty view over the list.
                                    if (listBaseResponse.getData().size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyView.setVisibility(View.GONE);
                                    }
                                    // The selection is reset before new rows arrive, empty or
                                    // not, so paid or filtered-out rows are not paid again.
                                    // Unchecking select-all fires its listener only if it
                                    // was checked, and that clears the flags on the rows
                                    // still shown.
                                    initCheck();
                                    setListData(mAdapter, refresh, Page.PageSize10, listBaseResponse.getData());
                                } else {
                                    // When the response is not OK, the server message is shown and
                                    // the list and the selection stay as they were.
                                    showShortToast(listBaseResponse.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                error(e);
                            }
                        });
    }

    /**
     * Unchecking select-all may first run changeAllOrderChecked on the rows still shown. The list,
     * the total and both labels are then set to their zero state.
     */
    private void initCheck() {
        cbCheckAll.setChecked(false);
        checkedBlillList.clear();
        totalFreight = 0;
        // Writes ￥0.0, the same text setTotalMoney produces for a total of 0.
        tvTotleMoney.setText("￥" + 0.0);
        btPay.setText(String.format("结算(%d)", 0));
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

    @Override
    public void onClick(View view) {
        pay();
    }


    /**
     * Joins the checked receipt ids with commas; for example, ids 101 and 205 give "101,205". It
     * passes them with the rounded total and MORE_PAY to PayFreightActivity. With nothing checked,
     * only a toast is shown.
     */
    private void pay() {
        if (checkedBlillList.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (BillListBean.RowsBean bean : checkedBlillList) {
                builder.append(bean.getReceiptId() + ",");
            }
            if (builder.length() == 0) {
                return;
            }
            // Drops the comma that follows the last id.
            builder = builder.delete(builder.length() - 1, builder.length());
            String reciptIds = builder.toString().trim();
            PayFreightActivity.start(getActivity(), PayFreightActivity.MORE_PAY, totalFreight, reciptIds);
        } else {
            showShortToast("请选择要支付的运单");
        }
    }


    /**
     * 接收搜索条件后重新请求数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushOrderResult(BillSearchBean billSearch) {
        // Sets isAutoRefresh, puts page back to 1 and replaces the filter before reloading, so
        // getNetData sends the new search. A null event is ignored.
        if (billSearch != null) {
            LogUtils.e(TAG, "修改过的BillSearch=" + billSearch.toString());
            isAutoRefresh = true;
            page = 1;
            this.billSearch = billSearch;
            getNetData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushOrderResult(BillListChange change) {
        if (change != null) {
            //直接刷新请求数据
            isAutoRefresh = true;
            page = 1;
            getNetData(true);
        }
    }
}
