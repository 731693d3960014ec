/*
 * Routes the result of AccountManager.checkUpdate for one HomePresenter to its view. When
 * hasUpdate is true it calls showUpdateMessage with the update content and the from string.
 * Otherwise it calls showUpdateDialog with the update's url, content and md5 checksum.
 */
package com.rennorex.footapp.account.home;

import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.account.update.UpdateBean;

final class UpdateResultHandler implements AccountManager.UpdateCallback {

    private final HomePresenter presenter;

    private UpdateResultHandler(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static AccountManager.UpdateCallback create(HomePresenter presenter) {
        return new UpdateResultHandler(presenter);
    }

    @Override
    public void onUpdateChecked(boolean hasUpdate, String from, UpdateBean update) {
        if (hasUpdate) {
            presenter.view.showUpdateMessage(update.content, from);
        } else {
            presenter.view.showUpdateDialog(update.url, update.content, update.md5);
        }
    }

}
