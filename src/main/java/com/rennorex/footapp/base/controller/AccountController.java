/*
 * Read-only access to the user's id, name and level, handed out through ControllerFactory.
 */
package com.rennorex.footapp.base.controller;

/**
 * 获取用户信息接口
 */
public interface AccountController extends Controller {
       long getUserId();
       String getUserName();
       int  getUserLevel();
}
