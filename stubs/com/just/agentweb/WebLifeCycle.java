// Stand-in for AgentWeb 4.x: com.just.agentweb.WebLifeCycle, the Activity lifecycle calls AgentWeb hands on to
// its WebView.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
