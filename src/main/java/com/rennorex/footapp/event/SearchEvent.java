/*
 * Carries one query string exactly as passed in.
 */
package com.rennorex.footapp.event;

public class SearchEvent {
    public String query;

    public SearchEvent(String query) {
        this.query = query;
    }
}
