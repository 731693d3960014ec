/*
 * TeamApi calls this callback back after TeamPresenter.replyToSpaceComment. It ignores the reply
 * result and calls showEmptyState on the presenter's current view field.
 */
package com.rennorex.footapp.team.home;

import com.rennorex.footapp.team.api.TeamApi;

final class CommentRepliedCallback implements TeamApi.Callback2 {
    private final TeamPresenter presenter;

    private CommentRepliedCallback(TeamPresenter presenter) {
        this.presenter = presenter;
    }

    public static TeamApi.Callback2 create(TeamPresenter presenter) {
        return new CommentRepliedCallback(presenter);
    }

    @Override
    public void onResult(Object result) {

        presenter.view.showEmptyState();
    }
}
