package com.rennorex.footapp.net;

final class UserInfoCallback implements FootballApi.ResultListener {
  private final HttpDataManager manager;
  private final HttpDataManager.DataCallback callback;

  private UserInfoCallback(HttpDataManager manager,
      HttpDataManager.DataCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  public static FootballApi.ResultListener create(HttpDataManager manager,
                                           HttpDataManager.DataCallback callback) {
    return new UserInfoCallback(manager, callback);
  }

  @Override
  public void onResult(boolean isSuccess, String object) {
    HttpDataManager.handleUserInfoResult(manager, callback, isSuccess, object);
  }
}
