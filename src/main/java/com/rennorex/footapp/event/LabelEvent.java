/*
 * Carries one label string, which may be null if passed.
 */
package com.rennorex.footapp.event;

public class LabelEvent {

    public String label;

    public LabelEvent(String label) {
        this.label = label;
    }
}
