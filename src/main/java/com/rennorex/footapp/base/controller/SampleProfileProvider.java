/*
 * Singleton EaseUI profile provider that looks up an EaseUser by user name in UserCacheManager.
 * SampleApplication registers it when it initialises EaseUI.
 */
package com.rennorex.footapp.base.controller;

import com.rennorex.footapp.util.common.UserCacheManager;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

final class SampleProfileProvider implements EaseUI.EaseUserProfileProvider {

  private static final SampleProfileProvider INSTANCE = new SampleProfileProvider();

  // cannot instantiate
  private SampleProfileProvider() {
  }

  public static EaseUI.EaseUserProfileProvider getInstance() {
    return INSTANCE;
  }

  /**
   * The cached entry is returned as is, so a name missing from the cache yields whatever
   * UserCacheManager gives for it.
   */
  @Override public EaseUser getUser(String username) {
    EaseUser avator = UserCacheManager.getInstance().getEaseUser(username);
    return avator;
  }
}
