// Stand-in for TwinklingRefreshLayout 1.0.x com.lcodecore.tkrefreshlayout.OnAnimEndListener (told when
// a header's finish animation is over).
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
