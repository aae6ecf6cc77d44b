/*
 * Shows the user's push messages as a paged list under a header with the unread count, and opens a
 * message's detail screen when it is tapped. Each time the screen resumes, the list reloads from
 * page 1. Pull-to-refresh and the adapter's load-more callback both go through getNetData, which
 * asks for 10 rows per page. Every response goes to the inherited refreshLoadeState together with
 * the adapter, the rows and the refresh flag. The inherited page and isAutoRefresh fields are
 * shared with the base class.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalrolin.base.BaseLoadingPageActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.constant.Page;
import com.jalrolin.consignor.bean.mine.PushListBean;
import com.jalrolin.consignor.mine.adapter.MessageAdapter;
import com.jalrolin.consignor.utils.BaseAdapterUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.view.LoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * Implements the adapter's load-more listener, so reaching the end of the list calls
 * onLoadMoreRequested.
 */
public class MessageListActivity extends BaseLoadingPageActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    private TextView unReadMsg;
    private MessageAdapter messageAdapter;

    @Override
    protected void initView() {
        initNormalTitle("我的消息");
    }

    @Override
    protected void initData() {

        // The header view must be bound before the first response arrives, because every ok
        // response writes the unread count into it.
        unReadMsg = (TextView) findViewById(R.id.tv_msg_count);

        messageAdapter = new MessageAdapter();
        // A tap casts the tapped row to PushListBean.RowsBean and opens MessageDetailActivity with
        // that row's member push id.
        BaseAdapterUtils.initRecylerAdapter(messageAdapter,rvList,this,new OnItemClickListener(){
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                PushListBean.RowsBean item = (PushListBean.RowsBean) adapter.getItem(position);
                MessageDetailActivity.start(getActivity(),item.getMemberPushId());
            }
        });

        messageAdapter.closeLoadAnimation();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resetting to page 1 on every resume means the list and unread count are fetched again
        // when the user comes back, for example after reading a message.
        page = 1;
        isAutoRefresh = true;
        getNetData(true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getNetData(final boolean isRefresh) {

        // Requests page number page with 10 rows; network failures go to the inherited error
        // handler with the same refresh flag.
        HttpMethods.getInstance().pushList(getToken(), page, Page.PageSize10, new CallBack<BaseResponse<PushListBean>>() {
            @Override
            public void onNext(BaseResponse<PushListBean> response) {

                // The unread header is rebuilt from every ok response, including load-more pages.
                if (response.isOk()) unReadMsg.setText(Html.fromHtml(getHeaderText(response.getData().getUnReadPushCount().getUnReadPush())));

                // A response that is not ok yields null rows, but refreshLoadeState is still
                // called, so the base class handles the failed response as well.
                List<PushListBean.RowsBean> rows = response.isOk() ? response.getData().getPushData().getRows() : null;
                refreshLoadeState(messageAdapter,response,rows,isRefresh,Page.PageSize10);

            }

            @Override
            public void onError(Throwable e) {
                error(e,isRefresh);
            }
        });
    }

    /**
     * Builds the unread line as HTML: grey text around the count, which is coloured with
     * utils_yellow. An unReadCount of 3 renders as 您有 3 条未读消息.
     */
    public String getHeaderText(int unReadCount) {
        return "<font color=\"#666666\">您有</font>" +
                "<font color=" + getResources().getColor(R.color.utils_yellow) + ">" + unReadCount + "</font>" +
                "<font color=\"#666666\">条未读消息</font>";

    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_message;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        getNetData(true);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity,MessageListActivity.class));
    }

    @Override
    public void onLoadMoreRequested() {
        getNetData(false);
    }

    @Override
    protected void initLoadingPageContente(LoadingPage page) {
        initDefaultEmptyLoadePage(page);
    }
}
