/*
 * Carries one long code; the no-argument constructor leaves it at 0.
 */
package com.rennorex.footapp.event;

public class CodeEvent {

    public long code;

    public CodeEvent() {

    }

    public CodeEvent(long code) {
        this.code = code;
    }
}
