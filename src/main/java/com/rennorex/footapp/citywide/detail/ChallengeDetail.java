package com.rennorex.footapp.citywide.detail;

import android.os.Bundle;

import com.rennorex.footapp.R;

/**
 * A challenge (约战, content type 2) with its comments, opened from the challenge and
 * recommended lists, "my posts" and the comment list.
 * Extras as ActivityNavigator.openChallengeDetail sends them: "id", "type", "position", "videoUrl".
 */
public class ChallengeDetail extends BaseDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.city_challenge_detail);
    }
}
