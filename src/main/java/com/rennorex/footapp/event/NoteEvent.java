/*
 * Holds one note string exactly as passed in.
 */
package com.rennorex.footapp.event;

public class NoteEvent {

    public String note;

    public NoteEvent(String note) {
        this.note = note;
    }
}
