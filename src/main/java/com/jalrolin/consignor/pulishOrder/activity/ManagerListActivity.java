/*
 * Shows a paged list of managers fetched from the server with the stored token, and returns the
 * row the user taps to whoever opened it. The tapped row is marked with the edit flag read from
 * the launch intent, posted on the default EventBus, and the screen closes, so the caller gets the
 * choice as an event rather than an activity result. Each row's call icon dials the row's
 * telephone and its detail icon opens SysManagerInfoActivity for that row. Loading and paging go
 * through getNetData, which hands each reply or error to the loading-page base class together with
 * the refresh flag.
 */
package com.jalrolin.consignor.pulishOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrolin.base.BaseLoadingPageActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.mine.MyManagerBean;
import com.jalrolin.consignor.mine.activity.SysManagerInfoActivity;
import com.jalrolin.consignor.mine.adapter.ManagerSysListAdapter;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.view.LoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 经理人列表
 *
 */
public class ManagerListActivity extends BaseLoadingPageActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra key. start writes it, and initData reads it back with a default of false when
     * the extra is missing.
     */
    public static final String IS_EDIT="is_edit";

    private ManagerSysListAdapter mAdapter;
    /**
     * Copied onto every row the user picks, so the subscriber of the posted row can tell which
     * mode the list was opened in.
     */
    private   boolean isEdit;

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(),getRootView(),true,"经理人",R.color.maincolorPrimary);
    }

    @Override
    protected void initData() {
        isEdit=getIntent().getBooleanExtra(IS_EDIT,false);
        mAdapter=new ManagerSysListAdapter();
        // This activity is passed in here; it implements RequestLoadMoreListener, whose
        // onLoadMoreRequested asks for the next page.
        BaseAdapterUtils.initRecylerAdapter(mAdapter, rvList, this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyManagerBean.RowsBean item = (MyManagerBean.RowsBean) adapter.getItem(position);
                // The flag is set on the row object before it is posted, so the subscriber sees
                // it. finish then closes the list once the event is out.
                item.setEdit(isEdit);
                EventBus.getDefault().post(item);
                finish();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                MyManagerBean.RowsBean item = (MyManagerBean.RowsBean) adapter.getItem(position);
                // Only the call and detail icons are handled; taps on any other child view are
                // ignored.
                switch (id){
                    case R.id.iv_call:
                        PhoneNumUtil.toPhone(getActivity(),item.getTelephone());
                        break;
                    case R.id.iv_detail:
                        SysManagerInfoActivity.start(getActivity(),item);
                        break;
                    default:
                        break;
                }
            }
        });

        // The first load runs as a refresh, so the list starts from the base class's page counter
        // rather than appending.
        getNetData(true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        // The page number comes from the inherited page field and the size from Page.PageSize15,
        // and the same size is passed to refreshLoadeState.
        HttpMethods.getInstance().getAllCarrierList(getToken(), page, Page.PageSize15, new CallBack<BaseResponse<MyManagerBean>>() {
            @Override
            public void onNext(BaseResponse<MyManagerBean> response) {
                List<MyManagerBean.RowsBean> rows = response.isOk() ? response.getData().getRows() : null;
                // Rows come from response.getData() of an ok response; a refused one may have no body.
                refreshLoadeState(mAdapter,response,rows,isRefresh,Page.PageSize15);
            }

            @Override
            public void onError(Throwable e) {
                // The error goes to the base class with the same isRefresh flag, so it can tell a
                // failed first load from a failed next page.
                error(e,isRefresh);
            }
        });
    }

    @Override
    protected void initLoadingPageContente(LoadingPage loadingPage) {
        initDefaultEmptyLoadePage(loadingPage);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_pulish_man_address;
    }

    @Override
    protected void refreshData() {
        // The base refresh runs first and the first page is then fetched again.
        super.refreshData();
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // false marks this as a next-page load rather than a reload.
        getNetData(false);
    }

    /**
     * Launches the list with the edit flag that each picked row will later carry.
     */
    public static void start(Activity activity, boolean isEdit){
        Intent intent = new Intent(activity, ManagerListActivity.class);
        intent.putExtra(IS_EDIT,isEdit);
        activity.startActivity(intent);
    }



}
