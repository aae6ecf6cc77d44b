/*
 * Shows a paged list of managers fetched by getAllCarrierList and bound through
 * ManagerSysListAdapter. initView sets up the loading page, pull-to-refresh and the list. initData
 * builds the adapter and requests the first page. Load-more requests the next one, and both pass
 * their result to the base class's refreshLoadeState, which fills the adapter and the page state.
 * A row tap or the detail icon opens SysManagerInfoActivity, and the call icon dials the manager's
 * telephone. The page counter is the base class's shared page field.
 */
package com.jalrolin.consignor.mine.fragment;

import android.view.View;

import com.jalrolin.base.BaseLoadingPageFragment;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.mine.MyManagerBean;
import com.jalrolin.consignor.mine.activity.SysManagerInfoActivity;
import com.jalrolin.consignor.mine.adapter.ManagerSysListAdapter;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.PhoneNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * 我的经理人fragment（直接在当前页操作适配器的fragment）
 */
public class ManagerFragment extends BaseLoadingPageFragment implements BaseQuickAdapter.RequestLoadMoreListener {



    private ManagerSysListAdapter mAdapter;
    private String demindId;

    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.main_fr_already_check_bill, null);
        // The loading page is set up before the refresh and list setup that follow, since both of
        // those are handed dataView.
        initLoadingPage();
        initRefresh(true, dataView);
        initRecyclerView(dataView);
        return view;
    }

    @Override
    protected void initLoadingPage() {
        super.initLoadingPage();
        // This fragment uses the default empty page; it has no refresh button of its own.
        initDefaultEmptyLoadePage();
    }

    @Override
    public void initData() {
        // The adapter must exist before the first request, because the callback hands mAdapter to
        // refreshLoadeState.
        initAdapter();
        getNetData(true);
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // The request asks for the current value of page with 15 rows per page; isRefresh is final
        // so the callback can tell a reload from an append.
        HttpMethods.getInstance().getAllCarrierList(getToken(), page, Page.PageSize15, new CallBack<BaseResponse<MyManagerBean>>() {
            @Override
            public void onNext(BaseResponse<MyManagerBean> dataBaseResponse) {
                // The rows are read only from an ok response; a refused one may carry no body.
                List<MyManagerBean.RowsBean> list = dataBaseResponse.isOk() ? dataBaseResponse.getData().getRows() : null;
                // The list, the response and the page size go together to the base class, which
                // decides how to update the adapter and which state the page shows.
                refreshLoadeState(mAdapter, dataBaseResponse, list, isRefresh, Page.PageSize15);
            }

            @Override
            public void onError(Throwable e) {
                // Network failures go to the base class with the same refresh flag, so it can
                // react differently to a failed reload and a failed append.
                error(e, isRefresh);
            }
        });
    }

    @Override
    protected void refreshData() {
        // The base class's refresh handling runs first, and then the request is made with
        // isRefresh true.
        super.refreshData();
        getNetData(true);
    }

    private void initAdapter() {
        mAdapter = new ManagerSysListAdapter();
        BaseAdapterUtils.initRecylerAdapter(mAdapter, rvList, this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed in is mAdapter, so its items are manager rows.
                MyManagerBean.RowsBean item = (MyManagerBean.RowsBean) adapter.getItem(position);
                SysManagerInfoActivity.start(getActivity(), item);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                MyManagerBean.RowsBean manager = (MyManagerBean.RowsBean) adapter.getItem(position);
                // Only the two ids registered in the adapter can arrive here: the call icon dials
                // and the detail icon opens the same screen as a row tap.
                switch (id) {
                    case R.id.iv_call:
                        //打电话
                        PhoneNumUtil.toPhone(getActivity(), manager.getTelephone());
                        break;
                    case R.id.iv_detail:
                        SysManagerInfoActivity.start(getActivity(), manager);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // false marks this as an append of the next page instead of a reload.
        getNetData(false);
    }

    public void setDemindId(String demindId){
        this.demindId = demindId;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // page is reset first, so the reload that follows asks for page 1 and not the page last
        // loaded.
        page = 1;
        refreshData();
    }

    @Override
    protected int getDataViewId() {
        // This layout id is the data area that the base class places inside the loading page.
        return R.layout.utils_include_refresh_rv;
    }
}
