/*
 * Shows a system message passed as an intent extra. The message is wrapped in a simple HTML
 * paragraph and rendered through Html.fromHtml into a TextView inside a card. start adds
 * FLAG_ACTIVITY_NEW_TASK, so any Context, not only an Activity, can launch it.
 */
package com.jalrolin.consignor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;

public class NotifyDetailActivity extends MyBaseActivity {

    private static final String MESSAGE ="message" ;
    private TextView tvMessage;
    private String message;
    private CardView cardView;

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_notify_detail;
    }

    @Override
    protected void initView() {
        initNormalTitle("系统消息");

        tvMessage = (TextView) findViewById(R.id.tv_message);

        cardView = (CardView) findViewById(R.id.card_view);
    }

    @Override
    protected void initData() {
        cardView.setVisibility(View.VISIBLE);
        // If the message extra is missing, String.format inserts the text "null" into the
        // paragraph.
        message = String.format("<html>\n" +
                "<body>\n" +
                "<p style=\"text-indent:20px\">\n" +
                "%s</p>\n" +
                "</body>\n" +
                "</html>",getIntent().getStringExtra(MESSAGE));

        tvMessage.setText(Html.fromHtml(message));
    }

    @Override
    protected void initListener() {

    }

    public static void start(Context context,String message){
        Intent i = new Intent(context,NotifyDetailActivity.class);
        i.putExtra(MESSAGE,message);
        // NEW_TASK is required when the context passed in is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }


    private void getData() {
    }
}
