/*
 * Carries a single message string, stored unchanged.
 */
package com.rennorex.footapp.event;

public class MessageEvent {

    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
