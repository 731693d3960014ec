/*
 * Callback handed the Comment being replied to and its ZoneData.
 */
package com.rennorex.controller.listener;

import com.rennorex.entity.Comment;
import com.rennorex.entity.ZoneData;

public interface OnReplyListener {

    void onReply(Comment replyComment, ZoneData commentedZone);
}
