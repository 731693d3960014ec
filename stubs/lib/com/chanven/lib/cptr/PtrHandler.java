// Stand-in for chanven CommonPullToRefresh's com.chanven.lib.cptr.PtrHandler (refresh handler).
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
