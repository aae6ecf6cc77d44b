/*
 * Lists the user's unloading addresses with a local search, and either hands a chosen address back
 * or opens it for editing. The typeCode extra picks the mode: with CODE_ORDER_PULISH a tapped row
 * is posted on EventBus and the screen closes; any other value opens the edit screen. Rows fetched
 * 15 per page collect in receiverList. Typing in the search box filters that list by factory name,
 * and the result is shown through setNewData. An AddOrEditReceiver event resets to page 1 and
 * reloads after an add or edit.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jalrolin.base.BaseLoadingPageActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.pulishOrder.ReceiverListBean;
import com.jalrolin.consignor.pulishOrder.activity.AddReceiverActivity;
import com.jalrolin.consignor.pulishOrder.activity.EditReceiverActivity;
import com.jalrolin.consignor.pulishOrder.adapter.RceiverAddressAdapter;
import com.jalrolin.consignor.pulishOrder.bean.AddOrEditReceiver;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.PhoneNumUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.view.LoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyReceiverListActivity extends BaseLoadingPageActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra key read in initData; CODE_ORDER_PULISH is the value that turns row taps into a
     * selection.
     */
    private static final String TYPE_CODE = "TYPE_CODE";
    public static final int CODE_ORDER_PULISH = 1;
    private RceiverAddressAdapter adapter;
    private int typeCode;
    private EditText etSearch;
    /**
     * receiverList holds every row loaded since the last refresh and is the source for search;
     * filterList is reused for each set of search results.
     */
    private List<ReceiverListBean.RowsBean> receiverList = new ArrayList<>();
    private List<ReceiverListBean.RowsBean> filterList = new ArrayList<>();

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_my_receiver_list;
    }

    public static void start(Activity activity,int typeCode){
        Intent intent = new Intent(activity, MyReceiverListActivity.class);
        intent.putExtra(TYPE_CODE,typeCode);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        initTransportTitle("我的卸货地");

        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "我的卸货地",
                R.color.maincolorPrimary,
                R.drawable.util_icon_title_add,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddReceiverActivity.start(getActivity());
                    }
                });

        etSearch = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void initData() {
        // With no extra, typeCode is 0, so a tap opens the edit screen rather than returning the
        // row.
        typeCode = getIntent().getIntExtra(TYPE_CODE, 0);

        adapter = new RceiverAddressAdapter(typeCode);
        // Load-more is turned off and marked finished before the first fetch.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreEnd();

        BaseAdapterUtils.initRecylerAdapter(adapter, rvList, this, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (typeCode == CODE_ORDER_PULISH){
                    // The RowsBean itself is posted, so subscribers receive the row object, and
                    // the list closes at once.
                    EventBus.getDefault().post(adapter.getItem(position));
                    finish();
                }else {
                    EditReceiverActivity.start(getActivity(),((ReceiverListBean.RowsBean)adapter.getItem(position)));
                }
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Child taps: iv_call dials the row's telephone through PhoneNumUtil, and iv_edit
                // opens the same edit screen as a plain tap.
                switch (view.getId()){
                    case R.id.iv_call:
                        String telephone = ((ReceiverListBean.RowsBean) adapter.getItem(position)).getTelephone();

                        PhoneNumUtil.toPhone(getActivity(),telephone);

                        break;

                    case R.id.iv_edit:
                        EditReceiverActivity.start(getActivity(),((ReceiverListBean.RowsBean)adapter.getItem(position)));
                        break;

                }
            }
        });

        // The first load starts here, once, not on each resume; later reloads come from
        // pull-to-refresh or the add/edit event.
        getNetData(true);


    }

    @Override
    protected void getNetData(final boolean isRefresh) {
        super.getNetData(isRefresh);

        HttpMethods.getInstance().getCustListPage(getToken(), page, Page.PageSize15, new CallBack<BaseResponse<List<ReceiverListBean.RowsBean>>>() {
            @Override
            public void onNext(BaseResponse<List<ReceiverListBean.RowsBean>> response) {

                List<ReceiverListBean.RowsBean> list = response.getData();
                // The loaded rows are the source list that search filters.
                if (isRefresh) receiverList.clear();
                // A null list leaves receiverList unchanged, or empty after a refresh. For
                // example, a refresh with 15 rows gives 15, and a following page of 7 gives 22.
                if (list != null) receiverList.addAll(list);
                refreshLoadeState(adapter,response,list,isRefresh,Page.PageSize15);

            }

            @Override
            public void onError(Throwable e) {
                error(e,isRefresh);
            }
        });


    }


    @Override
    protected void initListener() {

        // Only onTextChanged acts. Blank or whitespace-only text restores the full list as a new
        // ArrayList copy, so the adapter never holds receiverList itself.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s!=null && !StringUtils.isEmpty(s.toString().trim())){
                    search(s.toString().trim());
                }else {
                    setNewData(new ArrayList<>(receiverList));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Matching is a case-sensitive substring test on getCustFactory over all loaded rows. For
     * example, the key "A" matches "AB Works" but not "ab works".
     */
    private void search(String key){
        filterList.clear();

        for (ReceiverListBean.RowsBean rowsBean :receiverList) {
            if (rowsBean.getCustFactory().contains(key)){
                filterList.add(rowsBean);
            }
        }

        setNewData(filterList);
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
     * Runs on the main thread. page and isAutoRefresh are reset whether or not the event reports
     * success. On success the visible list is emptied before the reload, and on failure a toast
     * shows instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addOrEditSuccess(AddOrEditReceiver event){

        this.page = 1;
        isAutoRefresh = true;

        if (event.isSuccess){

            filterList.clear();
            setNewData(filterList);

            getNetData(true);
        }else {
            showShortToast("修改失败");
        }


    }

    /**
     * Replaces the adapter's data and marks load-more complete and then ended. The true argument
     * hides the end-of-list footer, so search results never offer more pages.
     */
    private void setNewData(List<ReceiverListBean.RowsBean> list){
        adapter.setNewData(list);
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(true);
    }

    @Override
    protected void initLoadingPageContente(LoadingPage page) {

        // The empty state has a button that opens AddReceiverActivity, the same screen as the
        // title's add icon.
        page.showEmptyBt("您暂时还没有卸货地信息","点击下方按钮去添加", "添加卸货地");
        page.setEmptyClickListener(new LoadingPage.ClickListener() {
            @Override
            public void click() {
                AddReceiverActivity.start(getActivity());
            }
        });

    }
}
