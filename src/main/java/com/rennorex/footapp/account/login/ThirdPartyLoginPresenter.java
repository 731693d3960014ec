/*
 * Starts WeChat or QQ sign-in by calling d.a with the host activity, a platform tag and a
 * callback, then sends the token and user id it gets back to AccountManager.login3rd. The two
 * login methods differ only in the platform strings they pass. The login3rd answer is routed three
 * ways. A null OAuthUserInfo with a positive info-full flag logs the user in. A null one with a
 * flag of zero or less opens profile completion with an empty phone. A non-null one hands the user
 * id and info to the view for binding.
 */
package com.rennorex.footapp.account.login;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.util.common.LogUtil;

import taltadex.cn.shareloginlib.OAuthUserInfo;
import taltadex.cn.shareloginlib.d;

public class ThirdPartyLoginPresenter implements LoginFragmentContract.LoginFragmentPresenter {

    private AccountManager accountApi;
    private LoginFragmentContract.LoginFragmentView view;

    /**
     * Throws on a null view. The presenter registers with the view only after both fields are
     * assigned, so the view can use it right away.
     */
    public ThirdPartyLoginPresenter(LoginFragmentContract.LoginFragmentView view, AccountManager accountApi) {
        this.accountApi = accountApi;
        this.view = Preconditions.checkNotNull(view);
        this.view.accept(this);
    }

    @Override
    public void release() {

    }

    @Override
    public void loginWithWeixin(){
        // Of the three overrides, the no-argument one does nothing, the single-string one shows
        // its message as a toast, and the four-argument one forwards the token and user id to
        // login3rd.
        d.a(view.getHostActivity(), "WEIXIN", new d.a_2() {
            @Override
            public void a() {

            }

            @Override
            public void a(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void a(final String loginTocken, String userId, long expires, String userToken) {
                LogUtil.log("login3rdloginWechat","code","00code:"+userId);
                // The platform is named twice, in lowercase and uppercase. loginWithQq passes "qq"
                // and "QQ" the same way.
                accountApi.login3rd(userId, loginTocken, "weixin", "WEIXIN", new AccountManager.ThirdPartyLoginCallback() {
                    @Override
                    public void onThirdPartyLogin(String userId, OAuthUserInfo userInfo, long userInfoUserId, int isinfofull) {
                        if( userInfo == null){
                            // 已绑定
                            // 是否需要注册
                            LogUtil.log("isinfofull","isinfofull","isinfofull:"+isinfofull);
                            if (isinfofull > 0) {
                                view.onLoginSuccess(userInfoUserId);
                            } else {
                                view.openRegisterProfile("");
                            }
                        }else {
                            // 待绑定
                            view.onThirdPartyLogin(userId, userInfo);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loginWithQq(){
        // Same flow as loginWithWeixin with the QQ tags. A change to the routing below must be
        // made in both methods.
        d.a(view.getHostActivity(), "QQ", new d.a_2() {
            @Override
            public void a() {

            }

            @Override
            public void a(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void a(final String loginTocken, String userId, long expires, String userToken) {
                LogUtil.log("login3rdloginQQ","code","00code:"+userId);
                accountApi.login3rd(userId, loginTocken, "qq", "QQ", new AccountManager.ThirdPartyLoginCallback() {
                    @Override
                    public void onThirdPartyLogin(String userId, OAuthUserInfo userInfo, long userInfoUserId, int isinfofull) {
                        if( userInfo == null){
                            // 已绑定
                            // 是否需要注册
                            LogUtil.log("isinfofull","isinfofull","isinfofull:"+isinfofull);
                            if (isinfofull > 0) {
                                view.onLoginSuccess(userInfoUserId);
                            } else {
                                view.openRegisterProfile("");
                            }
                        }else {
                            // 待绑定
                            view.onThirdPartyLogin(userId, userInfo);
                        }
                    }
                });
            }
        });
    }
}
