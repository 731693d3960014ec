/*
 * BaseFragment for root pages that adds message-count loading. loadMessageCount asks
 * HttpDataManager for the count, parses the response into MessageCount and passes its data to the
 * subclass's showMessageCount. The class also declares Refreshable and OnGuideClickListener for
 * other code to implement.
 */
package com.rennorex.footapp.base.fragment;

import android.os.Bundle;

import com.rennorex.footapp.mine.bean.MessageCount;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;

/**
 * Root Fragments
 */

public abstract class MainBaseFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface Refreshable{
        void refresh();
    }

    /**
     * 新手引导遮罩的点击监听
     */
    public interface OnGuideClickListener {
        void onGuideClick();
    }

    protected  void loadMessageCount() {
        HttpDataManager.getHttpManager().getMessageCount(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object jsonString) {
                // The response is turned into a string and parsed; any exception here is printed
                // and showMessageCount is not called.
                try {
                    MessageCount messageCount = JsonUtils.fromJson(jsonString.toString(), MessageCount.class);
                    MessageCount.MessageCountData data = messageCount.data;
                    showMessageCount(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so whatever the subclass last displayed stays as it is.
            @Override
            public void onFailure(String error, long statusCode) {

            }
        });
    }

    protected abstract void showMessageCount(MessageCount.MessageCountData data);

}
