package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.util.lbs.Location;
import com.rennorex.footapp.util.lbs.LocationCallback;

/**
 * Forwards each location unchanged to the static CitywideFragment.handleLocation, keeping the
 * fragment referenced while this callback is held.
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
    public void onLocation(Location location) {
        CitywideFragment.handleLocation(fragment, location);
    }
}
