/*
 * Wraps an Intent under its own event class; getIntent hands back the same reference it was given.
 */
package com.rennorex.footapp.event;

import android.content.Intent;

public class ExtraIntentHolder {

    private Intent intent;

    public ExtraIntentHolder(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
