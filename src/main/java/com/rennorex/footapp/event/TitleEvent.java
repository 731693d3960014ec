/*
 * Carries a single title string, unchanged.
 */
package com.rennorex.footapp.event;

public class TitleEvent {
    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
