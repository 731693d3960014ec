/*
 * Reads the stored login token and user id through SharedUtil under the keys "login_token" and
 * "user_id", using App.instance as the context.
 */
package com.rennorex.controller.impl;

import com.rennorex.controller.UserController;
import com.rennorex.footapp.App;
import com.rennorex.util.SharedUtil;

public class UserControllerImpl implements UserController {

	@Override
	public String getToken() {
		return SharedUtil.getString(App.instance, "login_token");
	}

	@Override
	public String getUserId() {
		return SharedUtil.getString(App.instance, "user_id");
	}

}
