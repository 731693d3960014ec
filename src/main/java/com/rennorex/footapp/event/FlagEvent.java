/*
 * Pairs a long stamp with a flag; the no-argument constructor leaves them at 0 and false.
 */
package com.rennorex.footapp.event;

public class FlagEvent {

    public long stamp;
    public boolean enabled;

    public FlagEvent() {


    }

    public FlagEvent(long stamp, boolean enabled) {
        this.stamp = stamp;
        this.enabled = enabled;
    }
}
