/*
 * Pairs a list of names with a page number; the list is kept by reference, not copied.
 */
package com.rennorex.footapp.event;

import java.util.List;

public class PagedNameListEvent {

    public List<String> names;
    public int page;

    public PagedNameListEvent(List<String> names, int page) {
        this.names = names;
        this.page = page;
    }
}
