/*
 * Carries one notice string, stored as given.
 */
package com.rennorex.footapp.event;

public class NoticeTextEvent {

    public String notice;

    public NoticeTextEvent(String notice) {
        this.notice = notice;
    }
}
