/*
 * Picks the team to open after the splash. It remembers the team stored in the local database,
 * fetches the user's team list from the server, and reports one team id to the callback, or -1
 * when none can be chosen.
 */
package com.rennorex.footapp.account.load;

import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;

public class LoadModel {

    /**
     * Remote id of the locally stored team. It stays 0 when the database has no team, and it keeps
     * its value across calls on the same model.
     */
    private long lastTeamId;

    interface LoadCallback {
        void onTeamLoaded(long teamId);
    }

    public void loadTeam(final LoadCallback callback) {
        MatchInfo team = null;
        if (DbManager.getInstance().getTeam() != null)
            team = DbManager.getInstance().getTeam();
        if (team != null) {
            lastTeamId = team.remoteId;
        }

        HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // -1 means no team: an empty or missing list, or a parse error, reports -1 to the
                // callback.
                long id = -1;
                try {
                    MyTeamListResponse response = JsonUtils.fromJson(data.toString(), MyTeamListResponse.class);

                    // Example: rows with ids 5 and 9 and a lastTeamId of 9 give 9. With a
                    // lastTeamId of 7 nothing matches, so the first row's id, 5, is used.
                    if (response != null && response.rows != null && response.rows.size() > 0) {
                        if (lastTeamId != -1) {
                            for (MyTeamListResponse.MyTeam team : response.rows) {
                                if (team.id == lastTeamId) {
                                    id = team.id;
                                    break;
                                }
                            }
                        }

                        if (id == -1) {
                            id = response.rows.get(0).id;
                        }
                    }
                } catch (Exception ex) {
                    // Parse errors are logged and -1 is reported to the callback.
                    ex.printStackTrace();
                }
                // Exactly one onTeamLoaded call is made per response, after the try block, whether
                // or not parsing succeeded.
                callback.onTeamLoaded(id);
            }

            @Override
            public void onFailure(String message, long code) {
                // On failure a toast is shown and -1 is reported to the callback.
                ToastUtils.showToast(message);
                callback.onTeamLoaded(-1);
            }
        });
    }
}
