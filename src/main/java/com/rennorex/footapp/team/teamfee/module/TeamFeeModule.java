/*
 * Weex module whose script-callable methods cast the instance's context to TeamfeeActivity, then
 * show or hide its loading indicator or close it.
 */
package com.rennorex.footapp.team.teamfee.module;

import com.rennorex.footapp.team.teamfee.activity.TeamfeeActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class TeamFeeModule extends WXModule {


    @JSMethod
    public void showProgressHUD(String text) {
        // The cast assumes the Weex page is rendered inside a TeamfeeActivity, and the script
        // supplies the loading text.
        TeamfeeActivity activity = ((TeamfeeActivity) mWXSDKInstance.getContext());
        activity.showLoading(text);
    }

    @JSMethod
    public void hideProgressHUD() {
        ((TeamfeeActivity) mWXSDKInstance.getContext()).dismissLoading();
    }

    @JSMethod
    public void popViewController(){
        TeamfeeActivity activity = ((TeamfeeActivity) mWXSDKInstance.getContext());
        activity.finish();
    }
}
