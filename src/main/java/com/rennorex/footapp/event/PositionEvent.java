/*
 * Carries a position from the constructor; span stays 0 unless it is assigned directly.
 */
package com.rennorex.footapp.event;

public class PositionEvent {

    public int position;

    public int span;

    public PositionEvent(int position) {

        this.position = position;
    }
}
