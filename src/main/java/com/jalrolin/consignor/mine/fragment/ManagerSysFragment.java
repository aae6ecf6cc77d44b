/*
 * Shows the same manager list as ManagerFragment but sets the loading states itself. The empty
 * page has a refresh button. initView only inflates the view and sets up the loading page.
 * initData builds the adapter, requests the first page and registers with EventBus, so a
 * BillListChange event reloads the list. A row tap opens the manager's details; among the child
 * clicks, only the call icon is acted on, and it dials the manager's mobile.
 */
package com.jalrolin.consignor.mine.fragment;

import android.view.View;

import com.jalrolin.base.BaseLoadingPageFragment;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.mine.MyManagerBean;
import com.jalrolin.consignor.home.bean.BillListChange;
import com.jalrolin.consignor.mine.activity.SysManagerInfoActivity;
import com.jalrolin.consignor.mine.adapter.ManagerSysListAdapter;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.view.LoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的经理人系统推荐fragment
 */
public class ManagerSysFragment extends BaseLoadingPageFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private ManagerSysListAdapter adapter;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.main_fr_already_check_bill, null);
        initLoadingPage();
        return view;
    }

    @Override
    protected void initLoadingPage() {
        super.initLoadingPage();
        // The empty page's button resets page to 1 before reloading, so a retry starts from the
        // first page.
        loadingPage.setEmptyClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                page = 1;
                refreshData();
            }
        });
        // The arguments are the empty-state title, its hint and the button label.
        loadingPage.showEmptyBt("您暂时还没有系统推荐经理人信息","点击下方按钮刷新","刷新");
    }

    @Override
    protected void initData() {
        initAdapter();
        getNetData(true);
        // Registration happens after the first request is sent; from then on each BillListChange
        // delivered on the main thread calls refresh.
        EventBus.getDefault().register(this);
    }

    private void initAdapter() {
        adapter = new ManagerSysListAdapter();
        BaseAdapterUtils.initRecylerAdapter(adapter, rvList, this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyManagerBean.RowsBean item = (MyManagerBean.RowsBean) adapter.getItem(position);
                showDetail(item);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyManagerBean.RowsBean manager = (MyManagerBean.RowsBean) adapter.getItem(position);
                int id = view.getId();
                // The detail icon is also registered by the adapter, but this listener acts only
                // on the call icon and dials getMobile.
                if(id==R.id.iv_call){
                   PhoneNumUtil.toPhone(getActivity(),manager.getMobile());
                }
            }
        });
    }

    /**
     * 显示经理人详情
     * @param item
     */
    private void showDetail(MyManagerBean.RowsBean item) {
        SysManagerInfoActivity.start(getActivity(), item);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        getNetData(false);
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // The base class's own handling runs first, and then the request is sent.
        super.getNetData(isRefresh);
        HttpMethods.getInstance().getAllCarrierList(getToken(), page, Page.PageSize15, new CallBack<BaseResponse<MyManagerBean>>() {
            @Override
            public void onNext(BaseResponse<MyManagerBean> dataBaseResponse) {

                if (dataBaseResponse.isOk()) {
                    // The empty page is shown only when a reload returns zero rows; an empty later
                    // page still counts as success, so rows already shown stay visible.
                    if(dataBaseResponse.getData().getRows().size()==0&&isRefresh){
                        loadEmpty();
                    }else{
                        loadSuccess();
                    }
                    // The page size given here is the 15 the request asks for.
                    setListData(adapter,isRefresh,Page.PageSize15,dataBaseResponse.getData().getRows() );
                } else {
                    // A refused response shows the error page and toasts the server's message, and
                    // no rows are handed to the adapter.
                    loadError();
                    showShortToast(dataBaseResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e,isRefresh);
            }
        });
    }

    /**
     * 账单列表变化时刷新
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BillListChange event) {
        // The event's content is not read; any BillListChange triggers a reload with isRefresh
        // true.
        refreshData();
    }


    @Override
    protected int getDataViewId() {
        // This layout id is the data area that the base class places inside the loading page.
        return R.layout.utils_include_refresh_rv;
    }
}
