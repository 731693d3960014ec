/*
 * Carries an event string and an optional MatchCaseInfo; the one-argument constructor leaves
 * caseinfo null.
 */
package com.rennorex.entity;

public class SetMatchInfoEvent {
    public String event;
    public MatchCaseInfo caseinfo;

    public SetMatchInfoEvent(String event) {
        this.event = event;
    }

    public SetMatchInfoEvent(String event, MatchCaseInfo caseInfo) {
        this.event = event;
        this.caseinfo = caseInfo;
    }
}
