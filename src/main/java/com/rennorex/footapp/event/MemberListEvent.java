/*
 * Carries a list of member strings by reference.
 */
package com.rennorex.footapp.event;

import java.util.List;

public class MemberListEvent {

    public List<String> members;

    public MemberListEvent(List<String> members) {
        this.members = members;
    }
}
