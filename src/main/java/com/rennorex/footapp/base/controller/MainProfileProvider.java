/*
 * Singleton EaseUI profile provider that hands each user lookup to MainApplication.getUserInfo.
 */
package com.rennorex.footapp.base.controller;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

final class MainProfileProvider implements EaseUI.EaseUserProfileProvider {

  private static final MainProfileProvider INSTANCE = new MainProfileProvider();

  // cannot instantiate
  private MainProfileProvider() {
  }

  public static EaseUI.EaseUserProfileProvider getInstance() {
    return INSTANCE;
  }

  /**
   * Whatever MainApplication.getUserInfo returns goes straight back to EaseUI unchanged.
   */
  @Override public EaseUser getUser(String username) {
    return MainApplication.getUserInfo(username);
  }
}
