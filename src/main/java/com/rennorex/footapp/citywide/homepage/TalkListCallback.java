/*
 * Parses a talk list JSON response with Gson, stores paging state in the presenter, then hands the
 * response to the presenter's view. A null parse result reaches neither the presenter nor the
 * view.
 */
package com.rennorex.footapp.citywide.homepage;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.TalkListResponse;

final class TalkListCallback implements CitywideApi.StringCallback {
  private final TalkListPresenter presenter;

  private TalkListCallback(TalkListPresenter presenter) {
    this.presenter = presenter;
  }

  public static CitywideApi.StringCallback create(TalkListPresenter presenter) {
    return new TalkListCallback(presenter);
  }

  @Override
   public void onSuccess(String response) {
      TalkListResponse listResponse = new Gson().fromJson(response, TalkListResponse.class);
      if(listResponse!=null) {
          if(listResponse.data!=null) {
              // Copied whenever data is present. A null data still reaches showTalkList.
              presenter.index = listResponse.data.index;
              if(listResponse.data.talk!=null && listResponse.data.talk.size() > 0) {
                  // For example, a page of 20 talks stores the ctime_utc of talk 19. An empty page
                  // keeps the previous lastCtime.
                  int lastIndex = listResponse.data.talk.size()-1;
                  presenter.lastCtime = listResponse.data.talk.get(lastIndex).ctime_utc;
              }
          }

          presenter.view.showTalkList(listResponse);
      }
  }
}
