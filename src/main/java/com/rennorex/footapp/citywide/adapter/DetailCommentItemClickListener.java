/*
 * Handles taps on a nested reply row. The reply at the tapped position is looked up in the parent
 * comment's list, and the listener is told either to act on that reply itself or to reply to its
 * author within the parent comment.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.base.controller.TeamController;

import com.rennorex.footapp.base.controller.ControllerFactory;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

final class DetailCommentItemClickListener implements AdapterView.OnItemClickListener {
    private final DetailCommentAdapter adapter;
    private final CityDetailResponse.DataBean.CommentBeanX commentBeanX;

    private DetailCommentItemClickListener(DetailCommentAdapter adapter, CityDetailResponse.DataBean.CommentBeanX commentBeanX) {
        this.adapter = adapter;
        this.commentBeanX = commentBeanX;
    }

    public static AdapterView.OnItemClickListener create(DetailCommentAdapter adapter, CityDetailResponse.DataBean.CommentBeanX commentBeanX) {
        return new DetailCommentItemClickListener(adapter, commentBeanX);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes commentBeanX.comment directly, so the list view must show that list
        // in the same order. This lookup sits outside the try.
        CityDetailResponse.DataBean.CommentBeanX.CommentBean reply = commentBeanX.comment.get(position);
        try {
            // When the team id from TeamController equals the reply author's user id, the reply's
            // own id is sent with isPublic true. Otherwise the parent comment id is sent, with the
            // author's user id in the type slot and the author's name.
            if (ControllerFactory.getController(TeamController.class).getTeamId() == reply.fromperson.userid) {
                if (adapter.listener != null) {
                    adapter.listener.onCommentAction(reply.id, 0L, null, true, "");
                }
            } else {
                adapter.listener.onCommentAction(commentBeanX.id, reply.fromperson.userid, null, false, reply.fromperson.name);
            }
        } catch (Exception e) {
            Log.e("DetailCommentItemClick", "Failed to handle reply click at position " + position, e);
        }
    }
}
