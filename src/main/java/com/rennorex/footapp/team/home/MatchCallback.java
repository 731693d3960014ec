/*
 * Turns a loaded match result into a view call. It keeps the payload and the dialog flag from the
 * loadMatch call until TeamApi answers.
 */
package com.rennorex.footapp.team.home;

import android.text.TextUtils;

import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.team.api.TeamApi;

final class MatchCallback implements TeamApi.Callback2 {
    private final TeamPresenter presenter;
    private final String payload;
    private final boolean isInputDlg;

    private MatchCallback(TeamPresenter presenter, String payload, boolean isInputDlg) {
        this.presenter = presenter;
        this.payload = payload;
        this.isInputDlg = isInputDlg;
    }

    public static TeamApi.Callback2 create(TeamPresenter presenter, String payload, boolean isInputDlg) {
        return new MatchCallback(presenter, payload, isInputDlg);
    }

    @Override
    public void onResult(Object result) {
        // TextUtils.isEmpty is true for both null and "", and either gives the plain showMatch.
        // Otherwise the tip variant receives the flag and the payload; TeamItemClickListener, for
        // example, passes teamInfo.areaname here.
        if (TextUtils.isEmpty(payload))
            presenter.view.showMatch((Match) result);
        else
            presenter.view.showMatchWithTip((Match) result, isInputDlg, payload);
    }
}
