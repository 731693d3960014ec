package com.rennorex.footapp.device;

import android.webkit.WebView;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The phone's web view: a page it is asked to load is reported loaded, as the phone's browser engine would once the
 * page is in (Robolectric's own WebView reports nothing, so a screen waiting for 100% keeps its loading box). After
 * the load the clients the app set hear onPageStarted, onProgressChanged up to 100 (the title being the address) and
 * onPageFinished: Robolectric's successful page load, turned on for every web view. Given to every test and the start
 * in robolectric.properties.
 */
@Implements(WebView.class)
public class PhoneWebView extends ShadowWebView {

    public PhoneWebView() {
        performSuccessfulPageLoadClientCallbacks();
    }
}
