/*
 * Weex module with one script-callable method that passes a tab index, target page name and
 * category id to the hosting TeamfeeActivity's finishWithConfig.
 */
package com.rennorex.footapp.team.teamfee.module;

import com.rennorex.footapp.team.teamfee.activity.TeamfeeActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class TeamFeeModule2 extends WXModule {

    @JSMethod
    public void refreshWeexWithIndex(String index, String targetPageName, String categoryId) {
        ((TeamfeeActivity) mWXSDKInstance.getContext()).finishWithConfig(index, targetPageName, categoryId);
    }
}
