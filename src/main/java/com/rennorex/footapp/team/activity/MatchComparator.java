package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.bean.Match;

import java.util.Comparator;

/**
 * Holds no state, so one shared instance serves every sort.
 */
final class MatchComparator implements Comparator {
  private MatchComparator() {  }

  private static final MatchComparator INSTANCE = new MatchComparator();

  public static Comparator getInstance() {
    return INSTANCE;
  }

  @Override public int compare(Object first, Object second) {
    // Every element must be a Match. Anything else throws ClassCastException here.
    return TeamScheduleActivity.access$2600((Match) first, (Match) second);
  }
}
