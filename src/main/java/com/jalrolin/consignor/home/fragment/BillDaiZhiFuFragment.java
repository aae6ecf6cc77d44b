/*
 * Shows the bills awaiting payment for one demindId as a paged, pull-to-refresh list in which rows
 * can be ticked, and sends the ticked rows as a payment request. getNetData fetches one page
 * through HttpMethods.getReceiptAudit and hands the rows to the inherited refreshLoadeState; the
 * first load, pull-to-refresh, load-more and BillListChange events all lead back to it. The
 * adapter's check boxes and the pay button share one selection list: ticking adds a row, unticking
 * removes it, and any reload with isRefresh set clears it. The pay button posts the selected
 * vehicle numbers and, for any code other than "0", opens the returned address in
 * SimpleWebActivity.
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
import com.jalrolin.consignor.bean.constant.BillApprove;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.home.activity.BillDetailActivity;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.home.bean.OwnerPaySettlementModel;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.consignor.view.SimpleWebActivity;
import com.jalrolin.glide.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rxjava.rxlife.RxLife;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 待支付票据列表
 */
public class BillDaiZhiFuFragment extends BaseLoadingPageFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private BillDaiZhiFuAdapter mBillDaiZhiFuAdapter;
    private String demindId;
    private Button commit_btn;

    /**
     * Rows the user has ticked, in tick order. Membership is tested with List.contains, indexOf
     * and remove, so it relies on RowsBean.equals; ownerPaySettlement runs only when this holds at
     * least one row.
     */
    private List<BillListBean.RowsBean> 选中待支付的票据数据集 = new ArrayList<>();

    @Override
    public View initView() {
        LogUtils.i("进入到待支付页面");
        view = View.inflate(getActivity(), R.layout.main_fr_already_check_bill, null);
        initLoadingPage();
        initRefresh(true, dataView);
        initRecyclerView(dataView);
        commit_btn = view.findViewById(R.id.commit_btn);
        // The three bill lists inflate the same layout, and only this fragment sets the button's
        // label and makes it visible for the pay action.
        commit_btn.setText("立即支付");
        commit_btn.setVisibility(View.VISIBLE);
        commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中票据信息
                if (选中待支付的票据数据集.size() > 0)
                    ownerPaySettlement();
                else
                    RxToast.showToast("请选择要支付的票据信息");

            }
        });
        return view;
    }

    @Override
    protected void initLoadingPage() {
        super.initLoadingPage();
        initDefaultEmptyLoadePage();
    }

    @Override
    public void initData() {
        initAdapter();
        getNetData(true);
    }

    @Override
    protected void getNetData(boolean isRefresh) {
        // A reload starts with nothing ticked.
        if (isRefresh) 选中待支付的票据数据集.clear();
        // The page number is the inherited page field turned into a string, the page size is the
        // literal "10", and BillApprove.P is the status argument. demindId is read here on every
        // call, so it has to be set before initData fetches the first page.
        HttpMethods.getInstance().getReceiptAudit(page + "", "10", getToken(), demindId, BillApprove.P, new CallBack<BaseResponse<BillListBean>>() {
            @Override
            public void onNext(BaseResponse<BillListBean> response) {
                LogUtils.i("待支付数据：" + response.toString());

                // Rows are read only from an ok response; a refused one may carry no data.
                List<BillListBean.RowsBean> rows = response.isOk() ? response.getData().getRows() : null;
                // isRefresh is true for the first load, pull-to-refresh and bus events, and false
                // only when the call comes from onLoadMoreRequested.
                refreshLoadeState(mBillDaiZhiFuAdapter, response, rows, isRefresh, Page.PageSize10);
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

    private void initAdapter() {
        mBillDaiZhiFuAdapter = new BillDaiZhiFuAdapter();
        BaseAdapterUtils.initRecylerAdapter(mBillDaiZhiFuAdapter, rvList, this, null);
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData(false);
    }


    public BillDaiZhiFuFragment() {

    }

    public void setDemindId(String demindId) {
        this.demindId = demindId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BillListChange change) {
        if (change.isSuccess()) {
            // page goes back to 1 before reloading, so an event that arrives after later pages
            // were loaded fetches the first page again.
            isAutoRefresh = true;
            page = 1;
            getNetData(true);
        }
    }

    /**
     * Posts the selected rows for payment and opens the page the server answers with; the progress
     * dialog stays up until one of the two callbacks closes it.
     */
    private void ownerPaySettlement() {
        startProgressDialog();

        // Joins the selected vehicle numbers with commas: A1 and B2 give "A1,B2," and then "A1,B2"
        // once the last character is cut. The cut needs a non-empty selection, which the pay
        // button checks before calling.
        StringBuilder builder = new StringBuilder();
        for (BillListBean.RowsBean rowsBean : 选中待支付的票据数据集) {
            builder.append(rowsBean.getDemindVehicleNum());
            builder.append(",");
        }
        //去掉末尾的逗号
        String str = builder.toString();
        str = str.substring(0, str.length() - 1);

        // The form sends the literal string "backUrl" as backUrl. RxLife.asOnMain delivers the
        // result on the main thread and ties the subscription to this fragment's lifecycle.
        RxHttp.postForm("/member/owner/ownerPaySettlement.html")
                .add("backUrl", "backUrl")
                .add("demindVehicleNum", str)
                .asObject(OwnerPaySettlementModel.class)
                //感知生命周期
                .as(RxLife.asOnMain(this))
                .subscribe(ownerPaySettlementModel -> {
                    stopProgressDialog();
                    // A code of "0" shows the server's message as a toast; every other code is
                    // taken as success, and getData is used as the page address.
                    if (ownerPaySettlementModel.getCode().equals("0")) {
                        RxToast.showToast(ownerPaySettlementModel.getMsg());
                    } else {
                        //成功,跳转网页
                        Intent intent = new Intent(getActivity(), SimpleWebActivity.class);
                        intent.putExtra("url", ownerPaySettlementModel.getData());
                        startActivity(intent);
                    }
                }, throwable -> {
                    // A failed request closes the dialog, logs the error and shows it as a toast.
                    stopProgressDialog();
                    LogUtils.d("获取支付网页地址失败：" + throwable.getLocalizedMessage());
                    RxToast.showToast(throwable.getLocalizedMessage());
                });

    }

    @Override
    protected int getDataViewId() {
        return R.layout.utils_include_refresh_rv;
    }


    public class BillDaiZhiFuAdapter extends BaseQuickAdapter<BillListBean.RowsBean, BaseViewHolder> {
        public BillDaiZhiFuAdapter() {
            super(R.layout.main_item_bill_daizhifu, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, final BillListBean.RowsBean item) {
            LogUtils.i("当前渲染的位置：" + holder.getLayoutPosition());
            ImageView iv_bill = (ImageView) holder.getView(R.id.iv_bill);
            // The thumbnail address is Url.ip, then "/app/", then the row's thumbnail path.
            GlideUtil.showImagePortrait(getActivity(), Url.ip + "/app/" + item.getVehiclephotoThumb(), iv_bill);
            holder.setText(R.id.tv_transport_account, item.getPlateNumber());
            holder.setText(R.id.tv_data, item.getCreateTime());
            holder.setText(R.id.tv_name, item.getContactName());

            // initAdapter passes no item click listener, so tapping this row area is the only way
            // to open the detail screen, which is keyed by receiptId.
            View rel = holder.getView(R.id.daizhifu_rel);
            rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BillDetailActivity.start(getActivity(),item.getReceiptId());
                }
            });


            CheckBox checkBox = holder.getView(R.id.item_daizhifu_check);
            // The tick shows whether this row is in the selection; the old listener is dropped first.
            checkBox.setOnCheckedChangeListener(null);
            // Without clearing first, setChecked on a recycled view would fire the previous row's
            // listener and add or remove that older item instead.
            checkBox.setChecked(选中待支付的票据数据集.contains(item));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtils.i("是否选中：" + isChecked);
                    if (isChecked) {
                        //选中了票据数据，添加进集合中
                        选中待支付的票据数据集.add(item);
                    } else {
                        // The indexOf check makes unticking a row that is not in the list do
                        // nothing; remove(Object) drops only the first equal entry.
                        if (选中待支付的票据数据集.indexOf(item) != -1) {
                            LogUtils.i("数据中已存在，已找到");
                            //选中待支付的票据数据集已存在该数据,则移除
                            选中待支付的票据数据集.remove(item);
                        }
                    }
                }
            });
        }

    }

}
