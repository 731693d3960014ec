/*
 * Pairs a title string with a count; the constructor stores the title exactly as passed.
 */
package com.rennorex.footapp.event;

public class TitledCountEvent {

    public String title;
    public int count;

    public TitledCountEvent(String title, int count) {
        this.title = "";

        this.title = title;
        this.count = count;
    }
}
