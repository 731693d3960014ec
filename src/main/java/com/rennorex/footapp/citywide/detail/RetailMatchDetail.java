package com.rennorex.footapp.citywide.detail;

import android.os.Bundle;

import com.rennorex.footapp.R;

/**
 * A pickup game (踢散场, content type 3) with its entered players and comments; the enter
 * button signs the user up. Opened from the pickup-game and recommended lists, "my posts" and the
 * comment list.
 * Extras as ActivityNavigator.openRetailMatchDetail sends them: "id", "type", "position", "videoUrl".
 */
public class RetailMatchDetail extends BaseDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.city_retail_match_detail);
    }
}
