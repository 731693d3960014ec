// Stand-in for AgentWeb 1.x com.just.library.ChromeClientCallbackManager: here only its
// ReceivedTitleCallback (told the page title once a page is loaded).
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
