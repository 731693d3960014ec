// Stand-in for TwinklingRefreshLayout 1.0.x com.lcodecore.tkrefreshlayout.IHeaderView: the refresh
// header as the layout drives it (pulling, refreshing, finished, reset).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
