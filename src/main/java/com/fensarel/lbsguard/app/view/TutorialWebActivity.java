/*
 * Shows a web page with a title. A caller passes the title and URL through start, and onCreate
 * puts the title in its own text view and loads the URL with AgentWeb inside the container layout.
 * Tapped links reload in the same view. The activity forwards key events and the pause, resume and
 * destroy callbacks to AgentWeb, which has to be built in onCreate before any of them run.
 */
package com.fensarel.lbsguard.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aijiandu.child.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

import per.goweii.actionbarex.common.ActionBarCommon;

public class TutorialWebActivity extends AppCompatActivity {
    protected ActionBarCommon actionBar;
    protected TextView titleView;
    protected FrameLayout container;
    protected AgentWeb agentWeb;

    /**
     * The TITLE and URL extra keys must match the ones read back in onCreate and getUrl.
     */
    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, TutorialWebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        activity.startActivity(intent);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Loads the tapped link into this same WebView. Returning true tells the WebView the
            // navigation is already handled, so it does not load the link again itself.
            view.loadUrl(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? request.getUrl().toString() : request.toString());
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        actionBar = findViewById(R.id.action_bar);
        titleView = findViewById(R.id.tv_title);
        container = findViewById(R.id.container);
        // The support action bar gets a blank title so that only tv_title shows the page title.
        // With no TITLE extra, that view keeps its layout text.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(" ");
        }
        String title = getIntent().getStringExtra("TITLE");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件。
                .useDefaultIndicator(getResources().getColor(R.color.sm_blue))// 使用默认进度条
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    public String getUrl() {
        return getIntent().getStringExtra("URL");
    }

    /**
     * Subclasses can swap the layout, but it must still contain action_bar, tv_title and
     * container, which onCreate looks up.
     */
    protected int getLayoutId() {
        return R.layout.activity_web;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets each key first, and only keys it reports as unhandled reach the activity.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!agentWeb.back()) {
            finish();
        }
    }
}
