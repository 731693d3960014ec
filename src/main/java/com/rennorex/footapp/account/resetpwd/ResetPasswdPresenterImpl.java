/*
 * Validates the new password and applies it. submit checks the view's two fields and shows a toast
 * for the first rule that fails. Otherwise it sets the password through AccountManager; on success
 * it logs in with the stored phone and that password, and the view opens home for the returned
 * user id.
 */
package com.rennorex.footapp.account.resetpwd;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.R;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.controller.ToastUtils;

public class ResetPasswdPresenterImpl implements ResetPasswdContract.ResetPasswdPresenter {
	private ResetPasswdContract.ResetPasswdView view;
	private AccountManager accountModel;
	private String phone;

	/**
	 * The phone is used only for the login after the password change and is not checked for null.
	 */
	public ResetPasswdPresenterImpl(String phone, ResetPasswdContract.ResetPasswdView view, AccountManager accountModel) {
		this.phone = phone;
		this.view=Preconditions.checkNotNull(view, "mView not null");
		this.accountModel = Preconditions.checkNotNull(accountModel, "accountModel not null");
		this.view.accept(this);
	}

	@Override
	public void submit() {
		// 显示错误
		if (TextUtils.isEmpty(view.getPassword()) || TextUtils.isEmpty(view.getPasswordAgain()) || !(view.getPassword().equals(view.getPasswordAgain()))) {
			// Empty or differing entries fail first: "abc123" against "abc124" shows this toast
			// before any length check.
			ToastUtils.showToast(R.string.passnotequals);
		} else if (view.getPassword().length() < 6 || view.getPassword().length() > 16) {
			// Equal entries must be 6 to 16 characters long: "abc12" (5 characters) or any
			// 17-character entry shows the length toast.
			ToastUtils.showToast(R.string.passlength);
		} else {
			accountModel.setPassword(view.getPassword(), new AccountManager.PasswordCallback() {
				@Override
				public void onPasswordSet(boolean success) {
					// A failed set ends the flow here without a message; no login is attempted.
					if (!success)
						return;

					// Reads the field again when the callback runs, rather than keeping the value
					// checked above.
					resetPassword(view.getPassword());
				}
			});
		}
	}

	public void resetPassword(String password) {
		accountModel.login(phone, password, new AccountManager.LoginCallback() {
			@Override
			public void onLoginSuccess(long userId, int isImport) {
				view.showSuccessAndFinish(userId);
			}
		});
	}

	@Override
	public void onDestroy() {

	}
}
