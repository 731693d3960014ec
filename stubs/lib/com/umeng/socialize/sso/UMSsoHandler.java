// Stand-in for Umeng social's com.umeng.socialize.sso.UMSsoHandler (a platform's sign-in handler);
// addToSocialSDK only records that the platform is enabled.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {

    private boolean added;

    public void addToSocialSDK() {
        added = true;
    }

    public boolean isAdded() {
        return added;
    }
}
