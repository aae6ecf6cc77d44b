/*
 * Lists the user's bank cards inside a LoadingPage that switches between loading, empty, error and
 * list views. The type extra decides what a tap does: CHOICE_CARD posts the chosen card on
 * EventBus and closes, any other value opens the unbind screen. getNetData fetches ten cards per
 * page and sets the page state from the reply. addCard reloads from page 1 after a card is added.
 * initView creates loadingPage before initData calls getNetData, which uses it.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.mine.BankCarListBean;
import com.jalrolin.consignor.mine.adapter.BankCardListAdapter;
import com.jalrolin.consignor.mine.bean.AddCardResult;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.view.LoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的银行卡
 */
public class BankCardActivity extends MyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private BankCardListAdapter bankCardListAdapter;
    private LoadingPage loadingPage;
    /**
     * Read in initData with a default of 0, which is not CHOICE_CARD, so a start without the extra
     * opens the unbind screen on tap.
     */
    private int type;

    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, BankCardActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    public static final String TYPE = "type";

    public static final int CHOICE_CARD = 0x0001;

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_bank_card;
    }

    @Override
    protected void initView() {
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "我的银行卡", R.color.maincolorPrimary, R.drawable.util_icon_title_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankCardAddActivity.start(getActivity());
            }
        });
        initLoadingPage();
    }

    private void initLoadingPage() {
        loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View onCreateSuccessView() {
                // The list view is built only when the LoadingPage first needs its success view,
                // and refresh and the RecyclerView are set up on that inflated view.
                View view = View.inflate(BankCardActivity.this.getActivity(), R.layout.utils_include_refresh_rv, null);
                BankCardActivity.this.initRefresh(true, view);
                BankCardActivity.this.initRecyclerView(view);
                return view;
            }
        };
        // The root view is cast to LinearLayout, so the layout root must be one, otherwise a
        // ClassCastException is thrown. The page is added with full width and height and a layout
        // weight.
        LinearLayout rootView = (LinearLayout) getRootView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17);
        rootView.addView(loadingPage, layoutParams);
        // The empty state offers an add-card button, and the error state's click retries the first
        // page.
        loadingPage.showEmptyBt("您暂时还没有银行卡信息", "点击下方按钮去添加", "添加银行卡");
        loadingPage.setEmptyClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                BankCardAddActivity.start(getActivity());
            }
        });
        loadingPage.setErrorClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                getNetData(true);
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra(TYPE, 0);
        bankCardListAdapter = new BankCardListAdapter();
        BaseAdapterUtils.initRecylerAdapter(bankCardListAdapter, rvList, this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to RowsBean, the type the list is filled with in getNetData.
                BankCarListBean.RowsBean data = (BankCarListBean.RowsBean) adapter.getItem(position);
                if (type == CHOICE_CARD) {
                    // Posting the RowsBean itself lets any screen subscribed to that type receive
                    // the chosen card before this one finishes.
                    EventBus.getDefault().post(data);
                    finish();
                } else {
                    BankCardUnbindActivity.start(getActivity(), data);
                }
            }
        });
        getNetData(true);
    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        super.getNetData(isRefresh);
        HttpMethods.getInstance().getBankCarList(getToken(), page, Page.PageSize10, new CallBack<BaseResponse<BankCarListBean>>() {
            @Override
            public void onError(Throwable e) {
                // Switches to the error view, where a click retries through the listener set in
                // initLoadingPage, and then hands the exception to the shared error handler.
                loadingPage.initState(LoadingPage.ResultState.STATE_ERROR);
                error(e);
            }

            @Override
            public void onNext(BaseResponse<BankCarListBean> baseResponse) {
                if (baseResponse.isOk()) {
                    List<BankCarListBean.RowsBean> rows = baseResponse.getData().getRows();
                    // An empty first page shows the empty view. An empty later page leaves the
                    // state as it is, so the cards already listed stay on screen.
                    if (rows == null || rows.size() == 0) {
                        if (isRefresh) {
                            loadingPage.initState(LoadingPage.ResultState.STATE_EMPTY);
                        }
                    } else {
                        loadingPage.initState(LoadingPage.ResultState.STATE_SUCCESS);
                    }
                    // getRows() is read again and passed on even when it is null or empty, so
                    // setListData decides how the adapter reacts to a short page.
                    setListData(bankCardListAdapter, isRefresh, Page.PageSize10, baseResponse.getData().getRows());
                } else {
                    // A reply that is not OK shows the error view, even during load-more, and
                    // toasts the server message.
                    loadingPage.initState(LoadingPage.ResultState.STATE_ERROR);
                    showShortToast(baseResponse.getMsg());
                }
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
        getNetData(false);
    }

    /**
     * Runs on the main thread because it changes views. Only a successful add triggers a reload:
     * page is reset to 1, isAutoRefresh is set and the loading view is shown before the fresh
     * first page is fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addCard(AddCardResult result) {
        if (result.isSuccess) {
            page = 1;
            isAutoRefresh = true;
            loadingPage.initState(LoadingPage.ResultState.STATE_LOADING);
            getNetData(true);
        }
    }

}
