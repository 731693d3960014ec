/*
 * Orders Match objects so that those with matchstatus 1 come before others, sorting by starttime
 * where both share a status; one stateless instance is shared.
 */
package com.rennorex.footapp.team.activity;

import com.rennorex.footapp.bean.Match;

import java.util.Comparator;

final class MatchComparator implements Comparator {
  private MatchComparator() {  }

  private static final MatchComparator INSTANCE = new MatchComparator();

  public static Comparator getInstance() {
    return INSTANCE;
  }

  @Override public int compare(Object first, Object second) {
    Match match1 = (Match) first;
    Match match2 = (Match) second;
    // Stays 1 only when match2.matchstatus is 1 and match1's is not, with no earlier branch
    // applying; for example, 2 and 1 give 1, placing match1 after.
    int result = 1;
    if (match1.matchstatus == 0 && match2.matchstatus == 0 || match1.status == 0 && match2.status == 0) {
      result = match1.starttime.compareTo(match2.starttime);
    } else if (match1.matchstatus == 1 && match2.matchstatus == 1) {
      result = match1.starttime.compareTo(match2.starttime);
    } else if (match1.matchstatus == 1) {
      result = -1;
    } else if (match2.matchstatus != 1) {
      result = 0;
    }
    return result;
  }
}
