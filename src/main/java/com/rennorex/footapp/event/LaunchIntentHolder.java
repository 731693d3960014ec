/*
 * Stores an Intent under its own event class, exactly as given.
 */
package com.rennorex.footapp.event;

import android.content.Intent;

public class LaunchIntentHolder {

    private Intent intent;

    public LaunchIntentHolder(Intent intent) {
        this.intent = intent;
    }
}
