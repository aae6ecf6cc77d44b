/*
 * Shows one pushed message. start() passes the message id through the MEMBER_PUSH_ID extra, and
 * initData reads it and requests the detail with the session token. A successful reply fills the
 * title, time and content and shows the card. A not-ok reply hides the card and shows the server
 * message.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.PushDetailBean;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;

/**
 * 消息详情
 */

public class MessageDetailActivity extends MyBaseActivity {
    /**
     * start() and initData both use this key, so the id written is the one read.
     */
    private static final String MEMBER_PUSH_ID = "member_push_id";
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvTime;
    private CardView cardView;
    private String memberPushId;

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_message_detail;
    }

    @Override
    protected void initData() {
        // The id must be read before getData runs, because the request sends memberPushId.
        memberPushId = getIntent().getStringExtra(MEMBER_PUSH_ID);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        HttpMethods.getInstance().pushDetail(getToken(), memberPushId, new CallBack<BaseResponse<PushDetailBean>>() {
            @Override
            public void onNext(BaseResponse<PushDetailBean> object) {
                // The card is shown only after all three texts are set, so it never appears
                // half-filled from this reply.
                if (object.isOk()) {
                    tvTitle.setText(object.getData().getTitle());
                    tvTime.setText(object.getData().getPushTime());
                    tvMessage.setText(object.getData().getContent());
                    cardView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.GONE);
                    showShortToast(object.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                // On a network error the card's visibility is left unchanged.
                error(t);
            }
        });
    }

    @Override
    protected void initView() {
        initNormalTitle("消息详情");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvTime = (TextView) findViewById(R.id.tv_time);
        cardView = (CardView) findViewById(R.id.card_view);
    }

    @Override
    protected void initListener() {

    }

    /**
     * The id given here is the one sent to pushDetail when the screen loads.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra(MEMBER_PUSH_ID, id);
        activity.startActivity(intent);
    }
}
