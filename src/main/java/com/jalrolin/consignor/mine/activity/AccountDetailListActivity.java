/*
 * Shows a paged list of account entries. initData builds the adapter with a load-more listener and
 * a one-column grid, then asks for the first page. getNetData fetches one page of ten rows and
 * passes the response and its rows to refreshLoadeState. Pull-to-refresh and the error-retry path
 * (refreshData) send isRefresh true, and scrolling to the end (onLoadMoreRequested) sends false,
 * so the same request serves both replacing the list and appending to it.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;

import com.jalrolin.base.BaseLoadingPageActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.mine.AccountListBeanLevel0;
import com.jalrolin.consignor.bean.mine.AccountListDataBean;
import com.jalrolin.consignor.mine.adapter.AccountListAdapter;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.view.LoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 账目明细
 */
public class AccountDetailListActivity extends BaseLoadingPageActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private AccountListAdapter adapter;

    public static void start(Activity context) {
        Intent intent = new Intent(context, AccountDetailListActivity.class);
        context.startActivity(intent);
    }

    private static final String ORDER = "order";

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_account_list;
    }

    @Override
    protected void initLoadingPageContente(LoadingPage page) {
        initDefaultEmptyLoadePage(page);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        initNormalTitle("账目明细");
    }

    @Override
    protected void initData() {
        adapter = new AccountListAdapter(getActivity());
        // Registers this activity so the adapter calls onLoadMoreRequested when the list reaches
        // its end.
        adapter.setOnLoadMoreListener(this, rvList);
        // With a span count of 1 and every item spanning 1, the grid behaves as a single-column
        // list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 根据不同的view type 返回 不同的size.这里指的是1份.
                return 1;
            }
        });
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(layoutManager);
        getNetData(true);
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        super.getNetData(isRefresh);
        // page is the inherited counter, and PageSize10 is passed both here and to
        // refreshLoadeState, so the request and the check of the reply use the same page size.
        HttpMethods.getInstance().getAccountDetail2(getToken(), page, Page.PageSize10, new CallBack<BaseResponse<AccountListDataBean>>() {
            @Override
            public void onError(Throwable e) {
                // The refresh flag is passed on, so the error handling can tell a failed reload
                // from a failed page append.
                error(e, isRefresh);
            }

            @Override
            public void onNext(BaseResponse<AccountListDataBean> response) {
                // getData() is read only from an ok response, and the whole response goes to
                // refreshLoadeState.
                List<AccountListBeanLevel0> rows = response.isOk() ? response.getData().getRows() : null;
                // On a failed response rows is null, and the full response still goes to
                // refreshLoadeState.
                refreshLoadeState(adapter, response, rows, isRefresh, Page.PageSize10);
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // A refresh always asks again with isRefresh true.
        getNetData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page without clearing the list.
        getNetData(false);
    }
}
