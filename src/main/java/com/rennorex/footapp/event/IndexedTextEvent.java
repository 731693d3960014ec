/*
 * Pairs an int index with a text string, both stored as given.
 */
package com.rennorex.footapp.event;

public class IndexedTextEvent {
    public int index;
    public String text;

    public IndexedTextEvent(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
