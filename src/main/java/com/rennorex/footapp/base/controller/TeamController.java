/*
 * Read-only access to the current team's name, id, code and token, handed out through
 * ControllerFactory.
 */
package com.rennorex.footapp.base.controller;

/**
 * 获取球队信息接口
 */
public interface TeamController extends Controller {

       String getTeamName();

       long getTeamId();

       String getTeamCode();

       String getToken();

}
