package com.rennorex.footapp.net;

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
  public void onResult(boolean isSuccess, String object) {
    HttpDataManager.handleSecurityCodeResult(manager, callback, isSuccess, object);
  }
}
