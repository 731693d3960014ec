// Stand-in for Umeng social's com.umeng.socialize.bean.SocializeConfig: the configured SSO handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private UMSsoHandler ssoHandler;

    public void setSsoHandler(UMSsoHandler handler) {
        this.ssoHandler = handler;
    }
}
