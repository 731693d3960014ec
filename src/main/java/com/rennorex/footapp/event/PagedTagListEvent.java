/*
 * Pairs a tag list with a page number; the list is shared with the caller, not copied.
 */
package com.rennorex.footapp.event;

import java.util.List;

public class PagedTagListEvent {

    public List<String> tags;
    public int page;

    public PagedTagListEvent(List<String> tags, int page) {
        this.tags = tags;
        this.page = page;
    }
}
