package com.rennorex.footapp.account.other;

import com.rennorex.footapp.base.callback.StringCallback;

/**
 * Once the dialog is confirmed, deletes the comment fixed at creation through
 * OtherTeamActivity.deleteComment, with the two ints fixed at creation.
 */
final class TeamCommentDeleteCallback implements StringCallback {

private final OtherTeamActivity activity;
private final String commentId;
private final int position;
private final int info;

private TeamCommentDeleteCallback(OtherTeamActivity activity, String commentId, int position, int info) {

this.activity = activity;
this.commentId = commentId;
this.position = position;
this.info = info;
}

public static StringCallback create(OtherTeamActivity activity, String commentId, int position, int info) {

return new TeamCommentDeleteCallback(activity, commentId, position, info);
}

@Override
public void onResult(String result) {

activity.deleteComment(commentId, position, info);
}
}
