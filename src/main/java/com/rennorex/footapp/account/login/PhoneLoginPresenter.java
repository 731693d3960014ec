/*
 * Validates phone-login input, turns it into AccountManager calls and reports each outcome through
 * the LoginPhoneView it was built with. Input arrives through sendPhoneCode and login. login first
 * asks AccountManager whether the phone is registered, then loginWithPassword picks between
 * password login (type 0) and code verification (any other type, via checkPhoneBinding). Every
 * path ends in a toast, the register dialog, onLoginSuccess with the returned id, or
 * openRegisterProfile when the account's info-full flag is not positive.
 */
package com.rennorex.footapp.account.login;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.R;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.VerifyRegisterResponse;
import com.rennorex.footapp.util.common.CommonUtils;

public class PhoneLoginPresenter implements LoginPhoneContract.LoginPhonePresenter {

    private LoginPhoneContract.LoginPhoneView view;
    private AccountManager accountApi;

    /**
     * Throws a NullPointerException on a null view, while accountApi is stored unchecked. The view
     * receives the presenter only after both fields are set, so it may call back into it at once.
     */
    public PhoneLoginPresenter(LoginPhoneContract.LoginPhoneView view, AccountManager accountApi) {
        this.view = Preconditions.checkNotNull(view);
        this.accountApi =  accountApi;
        this.view.accept(this);
    }

    /**
     * Checks registration for the phone the view currently shows. Status 1002 opens the register
     * dialog instead of sending. Any other status starts the view's countdown and then asks
     * AccountManager to send the code with the flag false.
     */
    @Override
    public void sendPhoneCode() {
        // 发送验证码
        accountApi.checkPhoneRegistered(view.getPhone(), new AccountManager.PhoneCheckCallback() {
            @Override
            public void onPhoneChecked(long status) {
                if( status == 1002L){
                    view.showRegisterDialog(view.getPhone());
                }else {
                    view.startCountdown();
                    accountApi.sendRegisterCode(false, view.getPhone());
                }
            }
        });
    }

    @Override
    public void release() {

    }

    @Override
    public void login(final int type, final String phone, final String code) {
        // The registration check answers only an 11-character phone; any other input goes straight to
        // the login checks below, which prompt for it.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            loginWithPassword(type, phone, code);
            return;
        }
        // 校验手机号
        accountApi.checkPhoneRegistered(view.getPhone(), new AccountManager.PhoneCheckCallback() {
            @Override
            public void onPhoneChecked(long status) {
                // 未注册
                if( status == 1002L){
                    view.showRegisterDialog(view.getPhone());
                }else {
                    loginWithPassword(type, phone, code);
                }
            }
        });

    }

    /**
     * 校验验证码后登录
     */
    public void checkPhoneBinding(final String phone, String code){
        // A null verify response ends the flow silently. Otherwise the team id is refreshed, and
        // only after that does the view navigate.
        accountApi.verifyRegister(phone, code, new AccountManager.RegisterCallback() {
            @Override
            public void onRegisterVerified(final VerifyRegisterResponse registerResponse) {
                if (registerResponse == null) {
                    return;
                }
                accountApi.refreshTeamId(new AccountManager.LoginCallback() {
                    @Override
                    public void onLoginSuccess(long registerResponseData, int isInfoFull) {
                        // The branch reads isinfofull from the verify response captured above, not
                        // the isInfoFull argument this callback receives.
                        if (registerResponse.isinfofull > 0 ) {
                            view.onLoginSuccess(registerResponseData);
                        } else {
                            view.openRegisterProfile(phone);
                        }
                    }
                });
            }
        });
    }

    /**
     * 手机登录
     */
    public void loginWithPassword(int type, final String phone, String code) {
        // Type 0 is password login. Checks run in order, and the first one that fails shows its
        // toast and stops: empty phone, bad mobile format, empty password, then length outside 6
        // to 16 inclusive. For example, a 5-character password fails, 6 and 16 pass, and 17 fails.
        if (type == 0){
            if (!TextUtils.isEmpty(phone)) {
                if(CommonUtils.isMobileFormat(phone)){
                    if(!TextUtils.isEmpty(code)){
                        if(code.length() >=6 && code.length() <= 16){
                            accountApi.login(phone, code, new AccountManager.LoginCallback() {
                                @Override
                                public void onLoginSuccess(long registerResponseData, int isInfoFull) {
                                    // An isInfoFull above zero completes login with the returned
                                    // id. Zero or a negative value opens profile completion for
                                    // this phone.
                                    if (isInfoFull > 0) {
                                        view.onLoginSuccess(registerResponseData);
                                    } else {
                                        view.openRegisterProfile(phone);
                                    }
                                }
                            });
                        }else {
                            ToastUtils.showToast(R.string.toast_password_len);
                        }
                    } else {
                        ToastUtils.showToast(R.string.toast_password_null);
                    }
                }else {
                    ToastUtils.showToast(R.string.phonenum_error);
                }
            } else {
                ToastUtils.showToast(R.string.toast_phone_null);
            }
        } else {
            // Any non-zero type is code login. The phone must be non-empty and in mobile format
            // and the code non-empty; no length rule applies to the code before checkPhoneBinding.
            if (!TextUtils.isEmpty(phone)) {
                if(CommonUtils.isMobileFormat(phone)){
                    if(!TextUtils.isEmpty(code)){
                        checkPhoneBinding(phone, code);
                    } else {
                        ToastUtils.showToast(R.string.phonecodenull);
                    }
                }else {
                    ToastUtils.showToast(R.string.phonenum_error);
                }
            } else {
                ToastUtils.showToast(R.string.toast_phone_null);
            }
        }

    }

}
