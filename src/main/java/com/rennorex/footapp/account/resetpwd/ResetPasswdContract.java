/*
 * Links the new-password screen and its presenter: the view supplies both typed passwords and
 * handles success with a user id, and the presenter validates and submits.
 */
package com.rennorex.footapp.account.resetpwd;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;

public interface ResetPasswdContract {
	interface ResetPasswdView extends ValueCallback<ResetPasswdPresenter> {
		String getPassword();
		String getPasswordAgain();
		void showSuccessAndFinish(long uid);
	}

	interface ResetPasswdPresenter extends BasePresenter {
		void submit();
	}
}
