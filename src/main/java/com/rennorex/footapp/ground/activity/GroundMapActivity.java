/*
 * Shows a ground's position on an AMap view and offers navigation to it. onCreate passes the saved
 * state to the MapView, takes its map and sets up the title bar. initMap then places a marker at
 * the 'endlng' position, centres the camera on it and shows an info window with the 'groundName'
 * extra. Tapping that window opens the navigation screen with the 'startlng' and 'endlng'
 * positions, and each lifecycle callback is forwarded to the MapView as the map SDK requires.
 */
package com.rennorex.footapp.ground.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.util.common.ActivityNavigator;

/**
 * 此类描述的是：场地位置导航
 */
public class GroundMapActivity extends BaseTitleBarActivity {

    private MapView mapView;
    private AMap aMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_map;
    }

    public void setupScreen() {
        setCenterTitle(R.string.mapstr);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    public void initMap() {

        final NaviLatLng start = getIntent().getParcelableExtra("startlng");
        final NaviLatLng end = getIntent().getParcelableExtra("endlng");
        final String groundName = getIntent().getStringExtra("groundName");
        // The end position is required, because both the marker and the camera come from it,
        // converted from the navigation type to a map LatLng.
        final LatLng latLng = new LatLng(end.getLatitude(), end.getLongitude());
        final Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).snippet("DefaultMarker"));
        // Centred on the ground at zoom 17, tilted 30 degrees, with bearing 0 so north is up.
        CameraPosition instance = new CameraPosition(latLng, 17, 30, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(instance);
        aMap.moveCamera(cameraUpdate);
        // getInfoWindow returns a full custom view holding the ground name, so getInfoContents
        // returns null.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View inflate = getLayoutInflater().inflate(R.layout.activity_map_makercontent, null);
                TextView view = (TextView) inflate.findViewById(R.id.ground_name);
                view.setText(groundName);
                return inflate;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // Shown right away, so the name appears without a tap on the marker.
        marker.showInfoWindow();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false keeps the map's default marker click handling.
                return false;
            }
        });
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                ToastUtils.showToast("导航开始");
                ActivityNavigator.getInstance().openGroundMapNavi(GroundMapActivity.this, start, end);
            }
        });

    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);//必须要写
        mapView = (MapView) findViewById(R.id.map);
        // Runs before getMap so the map is created with any saved state.
        mapView.onCreate(bundle);
        aMap = mapView.getMap();
        setupScreen();
        initMap();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
