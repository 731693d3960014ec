package com.rennorex.footapp.citywide;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's geocoding service: it names the place of a position, as the system geocoder of a phone in that city
 * would (set by {@link CityScreens#phoneIsIn}).
 */
@Implements(Geocoder.class)
public class PhoneGeocoder {

    static final List<Address> PLACES = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> out = new ArrayList<>();
        for (Address a : PLACES) {
            if (out.size() < maxResults && Math.abs(a.getLatitude() - latitude) < 0.5 && Math.abs(a.getLongitude() - longitude) < 0.5) {
                out.add(a);
            }
        }
        return out;
    }
}
