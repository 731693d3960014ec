// Stand-in for AMap's com.amap.api.maps.model.MarkerOptions (position and snippet of a new marker).
package com.amap.api.maps.model;

public final class MarkerOptions {

    private LatLng position;
    private String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }
}
