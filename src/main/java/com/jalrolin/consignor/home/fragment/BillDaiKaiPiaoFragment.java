/*
 * Lists the bills of one demindId that are in audit state "B", ten per request, and lets the user
 * tick rows and send them on to MakeInvoiceActivity. The inner adapter binds each row, opens
 * BillDetailActivity on a row tap, and keeps the selection list in step with each checkbox. The
 * commit button joins the selected rows' demindVehicleNum values with commas and passes them as an
 * intent extra. A reload, whether from pull-to-refresh, retry or a BillListChange event, empties
 * the selection, while loading more pages keeps it.
 */
package com.jalrolin.consignor.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.BaseLoadingPageFragment;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.home.activity.BillDetailActivity;
import com.jalrolin.consignor.home.activity.MakeInvoiceActivity;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待开票==B
 */

public class BillDaiKaiPiaoFragment extends BaseLoadingPageFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Sent with every request; set it before initData, since that starts the first request.
     */
    private String demindId;

    public void setDemindId(String demindId) {
        this.demindId = demindId;
    }

    private BillDaiKaiPiaoAdapter mBillDaiKaiPiaoAdapter;
    private Button commit_btn;
    /**
     * Holds the rows ticked in the list, in the order they were ticked. The checkbox listener
     * below changes it; a reload clears it.
     */
    private List<BillListBean.RowsBean> 选中待开票的票据数据集 = new ArrayList<BillListBean.RowsBean>();


    @Override
    public View initView() {
        LogUtils.i("进入到待开票页面");
        view = View.inflate(getActivity(), R.layout.main_fr_already_check_bill, null);
        //5.初始化加载页面
        initLoadingPage();
        //6.初始化弹性刷新控件
        initRefresh(true, dataView);
        //7.初始化列表
        initRecyclerView(dataView);

        // The button lives in the fragment layout rather than in the list; it is relabelled and
        // shown here, and a tap with nothing ticked only shows a toast.
        commit_btn = view.findViewById(R.id.commit_btn);
        commit_btn.setText("立即开票");
        commit_btn.setVisibility(View.VISIBLE);
        commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (选中待开票的票据数据集.size() > 0) {
                    立即开票();
                } else
                    RxToast.showToast("请选择要支付的票据信息");
            }
        });

        return view;
    }

    @Override
    protected void initLoadingPage() {
        super.initLoadingPage();
        //初始化默认缺省页
        initDefaultEmptyLoadePage();
    }

    @Override
    public void initData() {
        initAdapter();
        getNetData(true);
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // Only a reload clears the selection, since it replaces all rows; a load-more call appends
        // rows and keeps earlier ticks.
        if (isRefresh) 选中待开票的票据数据集.clear();
        //获取票据信息列表数据
        HttpMethods.getInstance().getReceiptAudit(page + "", "10", getToken(), demindId,"B", new CallBack<BaseResponse<BillListBean>>() {
            @Override
            public void onNext(BaseResponse<BillListBean> response) {
                LogUtils.i("待开票数据："+response.toString());
                List<BillListBean.RowsBean> list = response.isOk() ? response.getData().getRows() : null;
                refreshLoadeState(mBillDaiKaiPiaoAdapter, response, list, isRefresh, Page.PageSize10);
            }

            @Override
            public void onError(Throwable e) {
                error(e, isRefresh);
            }
        });

    }

    /**
     * 加载失败数据为空等时，点击重新刷新数据
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    private void initAdapter() {
        mBillDaiKaiPiaoAdapter = new BillDaiKaiPiaoAdapter();
        // No item click listener is passed; row taps are handled by the listener set inside
        // convert.
        BaseAdapterUtils.initRecylerAdapter(mBillDaiKaiPiaoAdapter, rvList, this, null);
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData(false);
    }


    /**
     * Inner, not static, so each binding can read the fragment's selection list and call
     * getActivity.
     */
    public class BillDaiKaiPiaoAdapter extends BaseQuickAdapter<BillListBean.RowsBean, BaseViewHolder> {

        public BillDaiKaiPiaoAdapter() {
            super(R.layout.main_item_bill_daikaipiao, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, BillListBean.RowsBean item) {
            LogUtils.i("当前渲染的位置：" + helper.getLayoutPosition());
            ImageView iv_bill = helper.getView(R.id.iv_bill);
            GlideUtil.showImagePortrait(getActivity(), Url.ip + "/dazong/" + item.getVehiclephotoThumb(), iv_bill);
            helper.setText(R.id.tv_transport_account, item.getPlateNumber());
            helper.setText(R.id.tv_data, item.getCreateTime());
            helper.setText(R.id.tv_name, item.getContactName());

            // A new listener is set on every bind, replacing the one left by the previous row this
            // recycled view showed.
            helper.getView(R.id.daikaipiao_rel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BillDetailActivity.start(getActivity(), item.getReceiptId());

                }
            });

            CheckBox checkBox = helper.getView(R.id.item_daikaipiao_check);
            // The old listener is removed before setChecked; otherwise restoring the tick on a
            // recycled view would fire the previous row's listener and add or remove that row.
            checkBox.setOnCheckedChangeListener(null);
            // contains relies on RowsBean equality, so the box shows ticked only for rows already
            // in the selection.
            checkBox.setChecked(选中待开票的票据数据集.contains(item));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    LogUtils.i("是否选中：" + checked);
                    // The listener fires only on a change, so a row is added once when going from
                    // unticked to ticked; unticking removes the first equal entry, and the indexOf
                    // check skips rows not in the list.
                    if (checked) {
                        选中待开票的票据数据集.add(item);
                    } else {
                        if (选中待开票的票据数据集.indexOf(item) != -1) {
                            LogUtils.i("数据中已存在，已找到");
                            选中待开票的票据数据集.remove(item);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BillListChange billListChange) {
        if (billListChange.isSuccess()) {
            isAutoRefresh = true;
            // Resetting page to 1 makes the reload fetch the first page, and the refresh flag also
            // clears the selection in getNetData.
            page = 1;
            getNetData(true);
        }
    }

    @Override
    protected int getDataViewId() {
        return R.layout.utils_include_refresh_rv;
    }

    /**
     * Called only from the commit button when the selection is non-empty; with no rows the string
     * would be empty and substring(0, -1) would throw.
     */
    private void 立即开票() {
        StringBuilder stringBuilder = new StringBuilder();
        for (BillListBean.RowsBean rowsBean : 选中待开票的票据数据集) {
            stringBuilder.append(rowsBean.getDemindVehicleNum())
                    .append(",");
        }
        String s = stringBuilder.toString();
        // Drops the trailing comma: rows with numbers 11 and 12 build "11,12," and the extra
        // becomes "11,12".
        String demindVehicleNum = s.substring(0, s.length() - 1);
        Intent intent = new Intent(getActivity(),MakeInvoiceActivity.class);
        intent.putExtra("demindVehicleNum",demindVehicleNum);
        startActivity(intent);
    }
}
