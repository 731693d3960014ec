package com.rennorex.eventbus.event;

import android.content.Intent;

/**
 * 看大图页面返回给相册页的结果
 */
public class AlbumFragmentEvent {

    private final Intent intent;

    public AlbumFragmentEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
