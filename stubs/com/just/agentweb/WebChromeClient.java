// Stand-in for AgentWeb 4.x: com.just.agentweb.WebChromeClient, the WebChromeClient callers hand to AgentWeb. It
// moves AgentWeb's default indicator with the page progress and hides it when the page is loaded; the two
// openFileChooser hooks are the ones old WebViews call to pick a file.
package com.just.agentweb;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {
    ProgressBar indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    public void openFileChooser(ValueCallback<Uri> callback) {
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
    }
}
