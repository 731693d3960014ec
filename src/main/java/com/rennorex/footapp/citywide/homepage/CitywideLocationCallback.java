package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.util.lbs.Location;
import com.rennorex.footapp.util.lbs.LocationCallback;
import com.rennorex.footapp.util.common.PreferenceStore;

/**
 * The location answer for the city pages: a located city builds the pages for it, a failure opens
 * the city picker.
 */
final class CitywideLocationCallback implements LocationCallback {
    private final CitywideFragment fragment;

    private CitywideLocationCallback(CitywideFragment fragment){
        this.fragment = fragment;
    }

    public static LocationCallback create(CitywideFragment fragment){
        return new CitywideLocationCallback(fragment);
    }
    @Override
    public void onLocationResult(Location location) {
        if (location.isSuccess()) {
            fragment.city = location.getCity().replace("\u5e02", "");
            fragment.setupPages(fragment.titles, fragment.city);
            fragment.tvAreaSelect.setText(fragment.city);
            PreferenceStore.getInstance(fragment.getActivity()).putString("incity", fragment.city);
        } else {
            fragment.openCityPicker();
        }
    }
}
