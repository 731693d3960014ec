/*
 * Carries one long time value, stored as given.
 */
package com.rennorex.footapp.event;

public class TimeEvent {

    public long time;

    public TimeEvent(long time) {
        this.time = time;
    }
}
