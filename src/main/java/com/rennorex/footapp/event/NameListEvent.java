/*
 * Carries a list of names by reference, not copied.
 */
package com.rennorex.footapp.event;

import java.util.List;

public class NameListEvent {

    public List<String> names;

    public NameListEvent(List<String> names) {
        this.names = names;
    }
}
