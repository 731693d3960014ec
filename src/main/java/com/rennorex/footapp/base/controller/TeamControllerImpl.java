/*
 * Answers TeamController from the NewsItem record that DbManager.getUser() returns, read again on
 * each call. The code field serves as both the team name and the token, title as the team code,
 * and remoteId as the team id.
 */
package com.rennorex.footapp.base.controller;

import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;

/**
 * 获取球队信息实现
 */
public class TeamControllerImpl implements TeamController {

       @Override public String getTeamName() {
              NewsItem teamInfo = null;
              if(DbManager.getInstance().getUser() != null){
                     teamInfo = DbManager.getInstance().getUser();
              }
         // With no stored record the string getters return an empty string rather than null, so
         // callers need no null check.
         return teamInfo == null ? "" :  teamInfo.code;
       }

       @Override public long getTeamId() {
              NewsItem teamInfo = null;
              if(DbManager.getInstance().getUser() != null){
                     teamInfo = DbManager.getInstance().getUser();
              }
              // A missing record gives id 0 here, unlike the -1 that AccountControllerImpl
              // returns.
              return teamInfo == null ? 0: teamInfo.remoteId;
       }

       @Override public String getTeamCode() {
              NewsItem teamInfo = null;
              if(DbManager.getInstance().getUser() != null){
                     teamInfo = DbManager.getInstance().getUser();
              }
              return teamInfo == null ? "": teamInfo.title;
       }

       @Override public String getToken() {
              NewsItem user = DbManager.getInstance().getUser();
              return user == null ? "" : user.code;
       }
}
