/*
 * Holds a key string and a value string, both stored unchanged.
 */
package com.rennorex.footapp.event;

public class PairEvent {

    public String key;

    public String value;

    public PairEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
