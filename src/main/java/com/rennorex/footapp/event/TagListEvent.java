/*
 * Carries a list of tag strings by reference.
 */
package com.rennorex.footapp.event;

import java.util.List;

public class TagListEvent {

    public List<String> tags;

    public TagListEvent(List<String> tags) {
        this.tags = tags;
    }
}
