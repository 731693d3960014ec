/*
 * Wraps an Intent as a distinct event type, stored as given.
 */
package com.rennorex.footapp.event;

import android.content.Intent;

public class DeepLinkIntentHolder {

    private Intent intent;

    public DeepLinkIntentHolder(Intent intent) {
        this.intent = intent;
    }
}
