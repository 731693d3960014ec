/*
 * Carries a single int count exactly as passed in.
 */
package com.rennorex.footapp.event;

public class CountEvent {

    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}
