/*
 * Supplies one shared AgentWeb title callback that ignores each title it receives. It lets the web
 * view be built with a title callback that has no effect.
 */
package com.rennorex.footapp.citywide.detail;

import android.webkit.WebView;

final class WebViewCallbackHolder implements com.just.library.ChromeClientCallbackManager.ReceivedTitleCallback {
  private static final WebViewCallbackHolder INSTANCE = new WebViewCallbackHolder();

  private WebViewCallbackHolder() {
  }

  @Override
  public void onReceivedTitle(WebView view, String url) {
    // Nothing to do with the reported value.
  }

  public static com.just.library.ChromeClientCallbackManager.ReceivedTitleCallback instance() {
    return INSTANCE;
  }
}
