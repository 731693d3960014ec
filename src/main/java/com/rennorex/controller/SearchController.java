/*
 * Declares a keyed search that takes team and compete ids plus an index, and a search by team and
 * match id; each delivers its own entity type.
 */
package com.rennorex.controller;

import com.rennorex.entity.AllGroudSearchResponse;
import com.rennorex.entity.SearchEntity;
import com.rennorex.task.AsyncTaskCallback;

public interface SearchController extends Controller {

	public void searchAll(int own_team_id, int compete_id, String key,
			int index, AsyncTaskCallback<SearchEntity> callback);

	public void searchAllGroud(String teamId, String matchId,
			AsyncTaskCallback<AllGroudSearchResponse> callback);

}
