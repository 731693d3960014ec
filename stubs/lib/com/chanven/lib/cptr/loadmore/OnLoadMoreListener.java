// Stand-in for chanven cptr's com.chanven.lib.cptr.loadmore.OnLoadMoreListener.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
