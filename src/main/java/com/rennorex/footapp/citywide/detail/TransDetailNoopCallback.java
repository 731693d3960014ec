/*
 * Provides one shared StringCallback that ignores every server reply, for requests whose result
 * needs no handling. Callers get it from instance.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;

final class TransDetailNoopCallback implements StringCallback {
  private static final StringCallback INSTANCE = new TransDetailNoopCallback();

  private TransDetailNoopCallback() {
  }

  @Override
  public void onSuccess(String json) {
  }

  public static StringCallback instance() {
    return INSTANCE;
  }
}
