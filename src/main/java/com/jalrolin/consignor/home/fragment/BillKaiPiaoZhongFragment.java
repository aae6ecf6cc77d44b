/*
 * Shows the bills with status "D" for one demindId as a paged, pull-to-refresh list, and tapping a
 * row opens its detail screen. getNetData requests one page through HttpMethods.getReceiptAudit
 * and passes the rows to the inherited refreshLoadeState; the first load, pull-to-refresh,
 * load-more and BillListChange events all call it again. Each row shows a thumbnail, plate number,
 * creation time and contact name, and the list keeps no selection state.
 */
package com.jalrolin.consignor.home.fragment;

import android.view.View;
import android.widget.ImageView;

import com.jalrolin.base.BaseLoadingPageFragment;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.home.activity.BillDetailActivity;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开票中票据列表
 */
public class BillKaiPiaoZhongFragment extends BaseLoadingPageFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private BillKaiPiaoZhongAdapter mAdapter;
    /**
     * Sent with every request; set it before initData runs, since initData fetches the first page
     * straight away.
     */
    private String demindId;

    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.main_fr_already_check_bill, null);
        initLoadingPage();
        initRefresh(true, dataView);
        initRecyclerView(dataView);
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
        // page is the inherited page counter and "10" the requested page size; the status argument
        // "D" is what sets this request apart from the same call in the other bill lists.
        HttpMethods.getInstance().getReceiptAudit(page + "", "10",getToken(),demindId,"D", new CallBack<BaseResponse<BillListBean>>() {
            @Override
            public void onNext(BaseResponse<BillListBean> response) {
                // Rows are read only from an ok response; a refused one may carry no data.
                List<BillListBean.RowsBean> rows = response.isOk() ? response.getData().getRows() : null;
                // isRefresh is true for the first load, pull-to-refresh and bus events, and false
                // only when the call comes from onLoadMoreRequested.
                refreshLoadeState(mAdapter,response,rows,isRefresh,Page.PageSize10);
            }
            @Override
            public void onError(Throwable e) {
                error(e,isRefresh);
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    private void initAdapter() {
        mAdapter = new BillKaiPiaoZhongAdapter();
        // Passes this fragment as the RequestLoadMoreListener, along with a click listener that
        // opens BillDetailActivity for the tapped row's receiptId.
        BaseAdapterUtils.initRecylerAdapter(mAdapter,rvList,this,new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every item in the adapter is a RowsBean, which holds because
                // the adapter is typed on RowsBean.
                BillListBean.RowsBean rowsBean = (BillListBean.RowsBean) adapter.getItem(position);
                BillDetailActivity.start(getActivity(),rowsBean.getReceiptId());
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData(false);
    }


    public BillKaiPiaoZhongFragment(){

    }

    public void setDemindId(String demindId) {
        this.demindId = demindId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BillListChange change){
        // Only a successful change reloads. page goes back to 1, so the list starts again at the
        // first page rather than the last one loaded.
        if(change.isSuccess()){
            isAutoRefresh = true;
            page =1;
            getNetData(true);
        }
    }
    @Override
    protected int getDataViewId() {
        return R.layout.utils_include_refresh_rv;
    }



    public class BillKaiPiaoZhongAdapter extends BaseQuickAdapter<BillListBean.RowsBean, BaseViewHolder> {
        public BillKaiPiaoZhongAdapter() {
            super(R.layout.main_item_bill_kaipiaozhong, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, BillListBean.RowsBean item) {
            ImageView iv_bill = (ImageView) holder.getView(R.id.iv_bill);
            // The thumbnail address is Url.ip, then "/app/", then the row's thumbnail path.
            GlideUtil.showImagePortrait(getActivity(), Url.ip + "/app/"+item.getVehiclephotoThumb(),iv_bill);
            holder.setText(R.id.tv_transport_account, item.getPlateNumber());
            holder.setText(R.id.tv_data, item.getCreateTime());
            holder.setText(R.id.tv_name, item.getContactName());
        }
    }
}
