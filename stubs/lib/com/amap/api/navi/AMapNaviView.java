// Stand-in for AMap navi's com.amap.api.navi.AMapNaviView: a plain FrameLayout (no guidance is drawn)
// that accepts the activity lifecycle calls and reports onNaviViewLoaded to its listener once created.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {

    private AMapNaviViewListener listener;
    private boolean created;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a listener set after onCreate gets onNaviViewLoaded here; AMap reports it once its view
     * has loaded, whenever the listener was set.
     */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
        if (created && listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (AMapNaviView.this.listener != null) {
                        AMapNaviView.this.listener.onNaviViewLoaded();
                    }
                }
            });
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
