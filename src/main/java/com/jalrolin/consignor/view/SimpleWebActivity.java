/*
 * Opens the address given in the "url" intent extra inside an AgentWeb view, under a title bar
 * with a close action that finishes the activity.
 */
package com.jalrolin.consignor.view;

import android.view.View;
import android.widget.LinearLayout;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.utils.FitTitleUtils;
import com.just.agentweb.AgentWeb;

public class SimpleWebActivity extends MyBaseActivity {

    private LinearLayout mAuthWebLine;
    private AgentWeb mAgentWeb;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_simple_web;
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        // -1 is MATCH_PARENT, so the web view fills the container in both directions.
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(mAuthWebLine, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the activity being destroyed before initData created the web view;
        // the web view is destroyed before super.onDestroy.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        FitTitleUtils.getInstance().initTitle(this, getRootView(), false, "立即支付", R.color.maincolorPrimary, true, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleWebActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        mAuthWebLine = (LinearLayout) findViewById(R.id.simple_web_line);
    }
}
