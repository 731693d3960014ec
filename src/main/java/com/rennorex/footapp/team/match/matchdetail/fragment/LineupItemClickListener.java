/*
 * Forwards every grid item click to the static LineupMainFragment.handleItemClick, passing the
 * fragment captured at creation and all click arguments unchanged, so that fragment owns the click
 * logic.
 */
package com.rennorex.footapp.team.match.matchdetail.fragment;

import android.view.View;
import android.widget.AdapterView;

final class LineupItemClickListener implements AdapterView.OnItemClickListener {
    private final LineupMainFragment fragment;

    private LineupItemClickListener(LineupMainFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(LineupMainFragment fragment) {
        return new LineupItemClickListener(fragment);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LineupMainFragment.handleItemClick(fragment, parent, view, position, id);
    }
}
