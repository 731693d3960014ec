package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.widget.popup.PublishCitywideDialog;

/**
 * The city is fixed when the callback is created, so later city changes are not seen. Each click
 * forwards that city and the position to handleTabSelect.
 */
final class CitywideTabSelectCallback implements PublishCitywideDialog.OnItemClickListener {
    private final CitywideFragment fragment;
    private final String city;

    private CitywideTabSelectCallback(CitywideFragment fragment, String city){
        this.fragment = fragment;
        this.city = city;
    }

    public static PublishCitywideDialog.OnItemClickListener create(CitywideFragment fragment, String city){
        return new CitywideTabSelectCallback(fragment, city);
    }
    @Override
    public void onItemClick(int position) {
        CitywideFragment.handleTabSelect(fragment, city, position);
    }
}
