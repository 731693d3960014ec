/*
 * Declares two parameterless String getters that callers read directly, without a callback.
 */
package com.rennorex.controller;

public interface UserController extends Controller {

	/**
	 * 返回当前登录用户
	 * */
	public String getUserId();

	/**
	 * 用登录标示
	 * */
	public String getToken();
}
