/*
 * Adapts a FootballApi.ResultListener onto an HttpDataManager.DataCallback. A successful raw
 * result is passed to manager.getResponse, and whichever ResponseCallback branch that invokes is
 * relayed unchanged to callback. An unsuccessful result skips getResponse and calls onFailure with
 * the result text as message and code -1. Because the constructor is private, instances come only
 * from create.
 */
package com.rennorex.footapp.net;

import com.rennorex.footapp.base.callback.ResponseCallback;

import org.json.JSONObject;

final class SecurityCodeCallback implements FootballApi.ResultListener {
  private final HttpDataManager manager;
  private final HttpDataManager.DataCallback callback;

  private SecurityCodeCallback(HttpDataManager manager,
      HttpDataManager.DataCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  public static FootballApi.ResultListener create(HttpDataManager manager,
                                           HttpDataManager.DataCallback callback) {
    return new SecurityCodeCallback(manager, callback);
  }

  @Override
  public void onResult(boolean isSuccess, String result) {
    if (isSuccess) {
      manager.getResponse(result, new ResponseCallback() {
        @Override
        public void onFailure(String message, long code) {
          callback.onFailure(message, code);
        }

        @Override
        public void onSuccess(JSONObject response) {
          callback.onSuccess(response);
        }
      });
    } else {
      callback.onFailure(result, -1);
    }
  }
}
