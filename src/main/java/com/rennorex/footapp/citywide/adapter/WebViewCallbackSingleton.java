/*
 * Supplies one shared AgentWeb title callback that ignores every received title, so every caller
 * gets the same instance.
 */
package com.rennorex.footapp.citywide.adapter;

import android.webkit.WebView;

final class WebViewCallbackSingleton implements com.just.library.ChromeClientCallbackManager.ReceivedTitleCallback {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static final WebViewCallbackSingleton INSTANCE = new WebViewCallbackSingleton();

    private WebViewCallbackSingleton() {}

    public static com.just.library.ChromeClientCallbackManager.ReceivedTitleCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceivedTitle(WebView view, String url) {
        // intentionally does nothing
    }
}
