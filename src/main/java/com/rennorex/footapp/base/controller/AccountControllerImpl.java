/*
 * Answers AccountController by reading the MatchInfo record from DbManager.getTeam() on every
 * call: remoteId serves as the id, title as the name and homeScore as the level. Nothing is
 * cached, so each call sees whatever record is stored at that moment.
 */
package com.rennorex.footapp.base.controller;

import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;

/**
 * 获取用户信息实现
 */
public class AccountControllerImpl implements AccountController {

  @Override public long getUserId() {
    MatchInfo userInfo = null;
    if (DbManager.getInstance().getTeam() != null){
      userInfo = DbManager.getInstance().getTeam();
    }
    // With no stored record the id falls back to -1, the name to an empty string and the level to
    // 0.
    return userInfo == null ? -1 : userInfo.remoteId;
  }

  @Override public String getUserName() {
    MatchInfo userInfo = null;
    if (DbManager.getInstance().getTeam() != null){
      userInfo = DbManager.getInstance().getTeam();
    }
    return userInfo == null ? "" : userInfo.title;
  }

  @Override public int getUserLevel() {
    MatchInfo userInfo = null;
    if (DbManager.getInstance().getTeam() != null){
      userInfo = DbManager.getInstance().getTeam();
    }
    return userInfo == null ? 0 : userInfo.homeScore;
  }
}
