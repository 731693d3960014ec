package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.bean.CityMatchResponse;

import java.util.Comparator;

/**
 * Raw Comparator that casts both sides to MatchBean, so sorting any other element type throws
 * ClassCastException. Matches are ordered by starttime compared as text, as CityMatchFragment sorts them.
 */
final class MatchComparator implements Comparator {
    private static final MatchComparator INSTANCE = new MatchComparator();

    private MatchComparator() {}

    public static Comparator getInstance() {
        return INSTANCE;
    }
    @Override
    public int compare(Object o1, Object o2) {
        return ((CityMatchResponse.DataBean.MatchBean) o1).starttime.compareTo(
                ((CityMatchResponse.DataBean.MatchBean) o2).starttime);
    }
}
