package com.rennorex.footapp.core.event;

import android.content.Intent;

/**
 * 相册选完照片的事件，带着选择结果的 Intent。
 */
public class AlbumSelectEvent {

    public Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public Intent getData() {
        return intent;
    }
}
