/*
 * Handles the reply to one search request from SearchActivity, writing directly into the
 * activity's fields. It remembers the type the request was sent with and drops replies once the
 * user has picked another type. A type 0 preview reply replaces the adapter's contents. For types
 * 1 to 4, each page is appended to the activity's list for that type, the whole list goes to the
 * adapter, and loadState is set back to 0, or to -1 when the page is empty.
 */
package com.rennorex.footapp.account.search.activity;

import android.os.Handler;
import android.view.View;

import com.rennorex.footapp.account.search.bean.SearchResponse;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;

class SearchResultCallback implements HttpDataManager.DataCallback {

    final SearchActivity activity;
    /**
     * The type the request was sent with.
     */
    final int searchType;

    SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
        this.searchType = activity.searchType;
    }

    @Override
    public void onSuccess(Object object) {
        // A reply for a type the user has since left is dropped.
        if (searchType != activity.searchType) {
            return;
        }
        // The raw reply is parsed as JSON into a SearchResponse; a null result counts as no
        // results.
        SearchResponse response = JsonUtils.fromJson(object.toString(), SearchResponse.class);
        if (activity.searchType == 0) {
            if (response != null && response.data.count > 0) {
                activity.historyLayout.setVisibility(View.GONE);
                activity.noResultLayout.setVisibility(View.GONE);
                activity.searchResult.setVisibility(View.VISIBLE);
                activity.searchAdapter.setMoreState(activity.searchType);
                activity.searchAdapter.setSearchResult(response.data);
            } else {
                activity.searchResult.setVisibility(View.GONE);
                activity.noResultLayout.setVisibility(View.VISIBLE);
                activity.historyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (response != null && response.data.count > 0) {
                activity.historyLayout.setVisibility(View.GONE);
                activity.noResultLayout.setVisibility(View.GONE);
                activity.searchResult.setVisibility(View.VISIBLE);
                activity.searchAdapter.setMoreState(activity.searchType);
                switch (activity.searchType) {
                    case 1:
                        // Appends the page, then swaps the reply's list for the full gathered list
                        // so the adapter gets every page so far; with 20 teams on page 1 and 20 on
                        // page 2, the adapter receives all 40.
                        activity.teams.addAll(response.data.teamlist);
                        response.data.teamlist.clear();
                        response.data.teamlist.addAll(activity.teams);
                        break;
                    case 2:
                        activity.players.addAll(response.data.personlist);
                        response.data.personlist.clear();
                        response.data.personlist.addAll(activity.players);
                        break;
                    case 3:
                        activity.competitions.addAll(response.data.cuplist);
                        response.data.cuplist.clear();
                        response.data.cuplist.addAll(activity.competitions);
                        break;
                    case 4:
                        activity.grounds.addAll(response.data.groundlist);
                        response.data.groundlist.clear();
                        response.data.groundlist.addAll(activity.grounds);
                        break;
                }
                activity.searchAdapter.setSearchResult(response.data);
                // Reopens the scroll gate for the next page.
                activity.loadState = 0;
            } else {
                // An empty page marks the type as fully loaded. The no-result view appears only
                // when nothing at all has been gathered, so earlier pages stay visible.
                activity.loadState = -1;
                if (activity.teams.size() <= 0 && activity.players.size() <= 0 && activity.competitions.size() <= 0 && activity.grounds.size() <= 0) {
                    activity.searchResult.setVisibility(View.GONE);
                    activity.noResultLayout.setVisibility(View.VISIBLE);
                    activity.historyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // The progress view is hidden after 800 ms rather than at once.
        new Handler().postDelayed(() -> activity.hideProgress(), 800);
        KeyboardUtil.hide(activity);
    }

    @Override
    public void onFailure(String errorMessage, long id) {
        // Shows the message, hides the progress view and reopens the scroll gate; a failed next
        // page is asked for again on the next scroll rather than skipped.
        ToastUtils.showToast(errorMessage);
        // Only a failed later page, asked for while the gate was at 1, steps pageNo back; a failed
        // first search stays on page 1.
        if (activity.loadState == 1 && activity.pageNo > 1) {
            activity.pageNo--;
        }
        activity.loadState = 0;
        activity.hideProgress();
    }

}
