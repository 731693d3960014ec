package com.rennorex.footapp.device;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * Where the phone is: its location fix, and the system geocoder naming that place (a shadow of Geocoder, given to
 * DeviceRun and the tests by @Config(shadows = PhonePlace.class)). The person sets both with {@code place}.
 */
@Implements(Geocoder.class)
public class PhonePlace {

    private static final List<Address> PLACES = new ArrayList<>();
    private static Application phone;

    /**
     * The phone's position (its last GPS fix, with location allowed) and, when names are given, what the geocoder
     * makes of it: the province, the city (the province when no city is given) and the district, if given.
     */
    public static void set(double lat, double lng, String province, String city, String district) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(lm).simulateLocation(fix);
        List<Address> places = places();
        places.clear();
        if (province != null) {
            Address a = new Address(Locale.CHINA);
            a.setLatitude(lat);
            a.setLongitude(lng);
            a.setAdminArea(province);
            a.setLocality(city != null ? city : province);
            a.setSubLocality(district);
            a.setAddressLine(0, province + (city != null ? city : "") + (district != null ? district : ""));
            places.add(a);
        }
    }

    /** The places the geocoder knows; none on a new phone (a new test). */
    private static synchronized List<Address> places() {
        if (phone != RuntimeEnvironment.getApplication()) {
            phone = RuntimeEnvironment.getApplication();
            PLACES.clear();
        }
        return PLACES;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> out = new ArrayList<>();
        for (Address a : places()) {
            if (out.size() < maxResults && Math.abs(a.getLatitude() - latitude) < 0.5 && Math.abs(a.getLongitude() - longitude) < 0.5) {
                out.add(a);
            }
        }
        return out;
    }
}
