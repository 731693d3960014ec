package com.rennorex.footapp.citywide.detail;

import android.os.Bundle;

import com.rennorex.footapp.R;

/**
 * A talk (说说, content type 1) with its comments, opened from the talk and recommended lists,
 * "my posts" and the comment list. A link repost opens TransDetailActivity (flag 1), whose
 * reloaded counts come back through "trans_detail".
 * Extras as ActivityNavigator.openTalkDetail sends them: "id", "type", "position", "videoUrl".
 */
public class TalkDetail extends BaseDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.city_talk_detail);
    }
}
