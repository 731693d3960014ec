/*
 * A screen with a title bar. Its layout comes from getLayoutId, and onCreate sets the title text
 * and a left button that closes the screen. The base class onCreate runs before the title bar is
 * configured.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;

public final class TypeInHistoryActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        init();
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    /**
     * 初始化titleBar
     */
    public void initTitleBar() {
        setTitleText(R.string.type_in_history);
        // 0 is the value of View.VISIBLE, so the left button is shown.
        setLeftButtonVisibility(0);
        // The base class listener filters out double clicks; a single click calls finish() and
        // closes the screen.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_type_in_history;
    }

    public void init() {

    }
}
