package com.rennorex.eventbus.event;

import android.content.Intent;

/**
 * 发布动态或选图页面返回给空间页的结果（Intent 里带 result 和所选图片）
 */
public class SpaceFragmentResultEvent {

    private final Intent intent;

    public SpaceFragmentResultEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
