/*
 * Carries a Bundle by reference; later changes to the bundle show through this event.
 */
package com.rennorex.footapp.event;

import android.os.Bundle;

public class BundleEvent {

    public Bundle bundle;

    public BundleEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}
