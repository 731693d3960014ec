/*
 * Same row of recent results as RecentSituationView, with the results list passed straight
 * through.
 */
package com.rennorex.footapp.widget.view;

import android.content.Context;

import java.util.List;

/**
 * 近期战绩（同 RecentSituationView）
 */
public class RecentMatchView extends RecentSituationView {

    public RecentMatchView(Context context, List<Integer> results) {
        super(context, results);
    }
}
