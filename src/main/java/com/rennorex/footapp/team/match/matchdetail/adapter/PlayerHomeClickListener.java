/*
 * Opens the player home page of a comment's author when the avatar is tapped. It builds an
 * OtherPlayerHomeRequest for the author and passes it, with the comment adapter's context, to
 * ActivityNavigator.openOtherPlayerHomeIfLoggedIn. Instances are made only through create, with a
 * new one for each bind.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.view.View;

import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchComment;
import com.rennorex.footapp.util.common.ActivityNavigator;

/**
 *   跳转到个人主页
 */

final class PlayerHomeClickListener implements View.OnClickListener {
    private final MatchCommentAdapter adapter;
    private final MatchComment comment;

    private PlayerHomeClickListener(MatchCommentAdapter adapter, MatchComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public static View.OnClickListener create(MatchCommentAdapter adapter, MatchComment comment) {
        return new PlayerHomeClickListener(adapter, comment);
    }

    @Override
    public void onClick(View v){
        // Turns the int author id into a long by way of its decimal string, which gives the same
        // value.
        long id = Long.valueOf(String.valueOf(comment.creater.id));
        OtherPlayerHomeRequest otherPlayerHomeRequest = new OtherPlayerHomeRequest();
        otherPlayerHomeRequest.targetuserid = id;
        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(adapter.context,otherPlayerHomeRequest);
    }
}
