// Stand-in for AgentWeb 1.x com.just.library.WebLifeCycle (forwards the host's lifecycle to the WebView).
package com.just.library;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}
