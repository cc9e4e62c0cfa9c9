/*
 * Shows a web page in an AgentWeb-hosted WebView, with the title and URL passed as intent extras
 * by start(). onCreate builds the AgentWeb view inside the container and loads getUrl(), and the
 * activity forwards key events and pause, resume and destroy to AgentWeb. When the page asks for a
 * file, the chrome client stores the WebView's callback in one of two fields and opens an image
 * picker. onActivityResult then hands the picked URI or URIs to whichever callback is pending and
 * clears it. A sticky event-bus Message with a matching code is passed to
 * ActivityStack.onLoggedOut.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aijiandu.child.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.fensarel.lbsguard.app.utils.ActivityStack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

public class WebActivity extends AppCompatActivity {

    /**
     * Tags the image-picker launch so onActivityResult can recognise its result.
     */
    private final int fileChooserRequestCode = 1001;
    protected FrameLayout container;
    protected ActionBarCommon actionBar;
    protected TextView titleView;

    /**
     * The "TITLE" and "URL" extras set here are read back in onCreate and getUrl.
     */
    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        activity.startActivity(intent);
    }

    protected AgentWeb agentWeb;
    /**
     * Pending callbacks from the single-file and multi-file chooser paths; each is set just before
     * the picker opens and cleared once it has been given a result.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        actionBar = (ActionBarCommon) findViewById(R.id.action_bar);
        titleView = findViewById(R.id.tv_title);
        container = findViewById(R.id.container);
        // The support action bar is null when the theme provides none; a single space as its title
        // keeps it from showing text, since titleView shows the title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(" ");
        }

        String title = getIntent().getStringExtra("TITLE");
        // A missing or empty title extra leaves titleView with the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The -1 width and height are MATCH_PARENT, so the web view fills the container.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .createAgentWeb()
                .ready()
                .go(getUrl());

        // JavaScript and DOM storage are switched on after go() has already been called on the
        // URL.
        WebSettings webSettings = agentWeb.getWebCreator().getWebView().getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * Limits the picker to images and wraps it in a system chooser; its result comes back tagged
     * with fileChooserRequestCode.
     */
    private void startFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), fileChooserRequestCode);
    }

    private WebViewClient webViewClient=new WebViewClient(){
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            super.shouldOverrideUrlLoading(view, request);
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    };

    private WebChromeClient webChromeClient=new WebChromeClient(){
        @Override
        public void openFileChooser(ValueCallback<Uri> callback) {
            filePathCallback = callback;
            startFileChooser();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            filePathCallback = callback;
            startFileChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
            filePathCallbacks = callback;
            startFileChooser();
            return true;
        }
    };

    /**
     * Subclasses can override this and getUrl to use another layout or URL source.
     */
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    public String getUrl() {
        return getIntent().getStringExtra("URL");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If AgentWeb handles the key, the event is consumed here and the activity's default
        // handling is skipped.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == fileChooserRequestCode) {
            // A result with no pending callback is ignored.
            if (filePathCallback == null && filePathCallbacks == null) {
                return;
            }

            // A cancelled pick or an empty intent gives null, which the single-file callback then
            // receives.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            // When both callbacks are set, only the multi-file one is answered.
            if (filePathCallbacks != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                }
            }
        }
    }

    // Delivers the picked files to the multi-file callback; a single data URI wins over clip data
    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != fileChooserRequestCode || filePathCallbacks == null) return;
        Uri[] results = null;
        Uri singleUri;

        // On cancel, results stays null and null is delivered, which ends the page's file request
        // with no file.
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();

            // Each clip item's URI is copied in order, so three picked images give an array of
            // three URIs.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null) {
                singleUri = Uri.parse(dataString);
                results = new Uri[]{singleUri};
            }
        }

        filePathCallbacks.onReceiveValue(results);
        // Cleared so a later picker result cannot be delivered to a callback that has already been
        // answered.
        filePathCallbacks = null;
    }

    /**
     * Sticky main-thread subscriber, so a matching Message posted earlier is still received; only
     * what == 100001 is passed on to ActivityStack.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(Message message) {
        if (message.what == 100001) {
            ActivityStack.onLoggedOut(this, message);
        }
    }
}
