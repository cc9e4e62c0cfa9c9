// Stand-in for AgentWeb 4.x: com.just.agentweb.WebViewClient, the WebViewClient that callers hand to AgentWeb.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
