/*
 * Carries one url string exactly as passed in.
 */
package com.rennorex.footapp.event;

public class UrlEvent {

    public String url;

    public UrlEvent(String url) {
        this.url = url;
    }
}
