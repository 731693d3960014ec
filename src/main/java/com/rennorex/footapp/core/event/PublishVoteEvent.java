package com.rennorex.footapp.core.event;

import android.os.Bundle;

/**
 * 发起投票的事件，带着打开投票页面的参数。
 */
public class PublishVoteEvent {

    public Bundle bundle;
}
