/*
 * Carries a list of group strings by reference, not copied.
 */
package com.rennorex.footapp.event;

import java.util.List;

public class GroupListEvent {

    public List<String> groups;

    public GroupListEvent(List<String> groups) {
        this.groups = groups;
    }
}
