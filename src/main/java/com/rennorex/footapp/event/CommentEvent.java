/*
 * Carries a timestamp and a count from the constructor. content starts as an empty string rather
 * than null until setContent replaces it.
 */
package com.rennorex.footapp.event;

public class CommentEvent {

    public long timestamp;

    public int count;

    public String content;

    public CommentEvent(long timestamp, int count) {
        content = "";

        this.timestamp = timestamp;
        this.count = count;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
