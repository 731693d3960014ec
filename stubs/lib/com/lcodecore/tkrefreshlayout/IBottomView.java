// Stand-in for TwinklingRefreshLayout 1.0.x com.lcodecore.tkrefreshlayout.IBottomView: the load-more
// footer as the layout drives it.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {

    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();
}
