/*
 * Serves as the base for plain screens. Unless useCustomLayout is set, onCreate inflates a shared
 * frame, places the subclass layout in its content area and caches the title-bar views that the
 * setters write to. Clicks registered through setClickListeners pass an 800 ms filter before they
 * reach onNoDoubleClick. onCreate also tints the status bar, registers the activity with
 * AppContextUtils and gives both HTTP managers an invalid-token handler that clears stored
 * preferences and closes this screen. Lifecycle callbacks report to the analytics and push SDKs,
 * and onDestroy dismisses a loading dialog that is built only when needed.
 */
package com.rennorex.footapp.base.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.ClickListener;
import com.rennorex.footapp.base.controller.AppContextUtils;
import com.rennorex.footapp.base.controller.ActivityTracker;
import com.rennorex.footapp.base.controller.MainApplication;
import com.rennorex.footapp.base.controller.TokenInvalidListener;
import com.rennorex.footapp.core.EventBusHelper;
import com.rennorex.footapp.core.event.HomeFinishEvent;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.Navigator;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.util.common.SystemBarTint;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Map;

/**
 * Base Activity extending AppCompatActivity.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null whenever no dialog is held. showLoading creates it on demand, and hideLoading dismisses
     * it and clears the reference.
     */
    private LoadingDialog loadingDialog;
    public MainApplication app;

    /**
     * These frame and title-bar fields are filled only by initViews, which onCreate skips when
     * useCustomLayout is true. In that mode they stay null, so the title setters below must not be
     * called.
     */
    public LinearLayout rootLayout;
    public LinearLayout titleLayout;
    public LinearLayout contentLayout;

    public TextView leftTitleText;
    public TextView centerTitleText;
    public TextView rightTitleText;
    public ImageView leftImageView;
    public ImageView centerImageView;
    public ImageView rightImageView;
    public LinearLayout leftTitleLayout;
    public LinearLayout rightTitleLayout;
    public LinearLayout centerLayout;

    /**
     * Read only in onCreate, so changing it later has no effect on the layout already set.
     */
    private boolean useCustomLayout = false;

    /**
     * @return the resource id of layout xml
     */
    public abstract int getLayoutId();

    /**
     * Called for a click that is not a double click.
     * you can use {@code switch(v.getId){}} to distinguish which view is clicked.
     *
     * @param view which view is clicked.
     */
    public abstract void onNoDoubleClick(View view);

    /**
     * A null listener is ignored, so the current click handler on the left title area stays in
     * place. This requires the default frame, because leftTitleLayout is set only by initViews.
     */
    public void setLeftClickListener(ClickListener clickListener) {
        if (clickListener != null) {
            this.leftTitleLayout.setOnClickListener(clickListener);
        }
    }

    public void trackEvent(String statistics_key, String label, Map map) {
        TCAgent.onEvent(this, statistics_key, label, map);
    }

    public void trackSimpleEvent(String statistics_key) {
        TCAgent.onEvent(this, statistics_key);
    }

    /**
     * Routes each given view to this activity's onClick, so its clicks pass the 800 ms filter and
     * end in onNoDoubleClick. The array must not contain null.
     */
    public void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public int getResourceId(String defType, String name) {
        return this.getResources().getIdentifier(name, defType, this.getPackageName());
    }

    /**
     * The cast is unchecked, so T is whatever the caller assigns the result to. A mismatched view
     * type fails with ClassCastException at that assignment.
     */
    protected <T extends View> T findView(int viewId) {
        return (T) findViewById(viewId);
    }

    public void setRightClickListener(ClickListener clickListener) {
        if (clickListener != null) {
            this.rightTitleLayout.setOnClickListener(clickListener);
        }
    }

    public void setUseCustomLayout(boolean useCustomLayout) {
        this.useCustomLayout = useCustomLayout;
    }

    /**
     * Same as setUseCustomLayout; must be called before this class's onCreate runs.
     */
    public void beforeCreate(boolean useCustomLayout) {
        setUseCustomLayout(useCustomLayout);
    }

    public void setRightTitleColor(int currentColor) {
        this.rightTitleText.setTextColor(currentColor);
    }

    /**
     * Takes a literal string, while setCenterTitleRes takes a string resource id. Both make the
     * text visible before setting it.
     */
    public void setCenterTitle(String title) {
        this.centerTitleText.setVisibility(View.VISIBLE);
        this.centerTitleText.setText(title);
    }

    public void trackEventWithLabel(String action, String label) {
        TCAgent.onEvent(this, action, label);
    }

    public void setTitleLayoutVisibility(int visibility) {
        this.titleLayout.setVisibility(visibility);
    }

    public void setTitleBarVisibility(int visibility) {
        setTitleLayoutVisibility(visibility);
    }

    public void setRightTitleLayoutVisibility(int visibility) {
        this.rightTitleLayout.setVisibility(visibility);
    }

    public void setLeftImageVisibility(int visibility) {
        this.leftImageView.setVisibility(visibility);
    }

    /**
     * activity_base_layout must supply every id looked up here. When getLayoutId returns 0, the
     * frame's content area keeps what it already holds. Otherwise the area is emptied, and the
     * subclass layout is inflated without a parent and added so that it fills the area in both
     * directions.
     */
    private void initViews() {
        rootLayout = (LinearLayout) this.findViewById(R.id.root_layout);
        titleLayout=(LinearLayout)this.findViewById(R.id.title_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        if (this.getLayoutId() != 0) {
            contentLayout.removeAllViews();
            View mainView = View.inflate(this, this.getLayoutId(), null);
            contentLayout.addView(mainView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        leftTitleLayout = (LinearLayout) findViewById(R.id.left_title_layout);
        leftTitleText = (TextView) findViewById(R.id.left_title_text);
        leftImageView = (ImageView) findViewById(R.id.left_image_view);
        centerLayout = (LinearLayout) findViewById(R.id.center_layout);
        centerTitleText = (TextView) findViewById(R.id.center_title_text);
        centerImageView = (ImageView) findViewById(R.id.center_image_view);
        rightTitleLayout = (LinearLayout) findViewById(R.id.right_title_layout);
        rightTitleText = (TextView) findViewById(R.id.right_title_text);
        rightImageView = (ImageView) findViewById(R.id.right_image_view);
    }

    public void setRightImageVisibility(int visibility) {
        this.rightImageView.setVisibility(visibility);
    }

    /**
     * Reuses a held dialog or creates one, then shows it as non-cancelable. The key listener is
     * set again on every call and replaces the previous one, so a back-key press still closes the
     * dialog through hideLoading.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        } else {
            loadingDialog = new LoadingDialog(BaseAppCompatActivity.this, R.style.MyDialog);
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideLoading();
                }
                return false;
            }
        });

    }

    public void setRightTitleVisibility(int visibility) {
        this.rightTitleText.setVisibility(visibility);
    }

    /**
     * Does nothing when no dialog is held, so it can be called repeatedly, as onDestroy does.
     * Clearing the reference makes the next showLoading build a new dialog.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Takes a string resource id and makes the left text visible first. setRightTitle does the
     * same for the right text.
     */
    public void setLeftTitle(int leftTitle) {
        this.leftTitleText.setVisibility(View.VISIBLE);
        this.leftTitleText.setText(leftTitle);
    }

    public void setCenterTitleRes(int centerTitle) {
        this.centerTitleText.setVisibility(View.VISIBLE);
        this.centerTitleText.setText(centerTitle);
    }

    public void setRightTitle(int rightTitle) {
        this.rightTitleText.setVisibility(View.VISIBLE);
        this.rightTitleText.setText(rightTitle);
    }

    public void setRightImage(int resId) {
        this.setRightImageVisibility(View.VISIBLE);
        this.rightImageView.setImageResource(resId);
    }

    /**
     * Wall-clock time in milliseconds of the last accepted click. It is shared by every view that
     * uses this listener, so an accepted click on one view blocks clicks on all the others for 800
     * ms.
     */
    private long lastClickTime = 0;

    /**
     * Ignores clicks that come within 800 ms of the previous accepted click.
     *
     * @param v The view clicked.
     */
    @Override
    public void onClick(View v) {
        long current = Calendar.getInstance().getTimeInMillis();
        // Ignored clicks do not move lastClickTime. After an accepted click at 1000, a click at
        // 1500 gives 500 and is dropped, and a click at 1801 gives 801 and is accepted.
        if (current - lastClickTime > 800) {
            lastClickTime = current;
            onNoDoubleClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SystemBarTint(this).setSystemBarColor(ContextCompat.getColor(this, R.color.statubar_color), 50);
        // With a custom layout, the subclass layout becomes the whole content and initViews is
        // skipped, so no title-bar field is set.
        if (this.useCustomLayout) {
            this.setContentView(this.getLayoutId());
        } else {
            setContentView(R.layout.activity_base_layout);
            this.initViews();
        }
        this.app = (MainApplication) this.getApplication();
        AppContextUtils.addActivity(this);
        // Both HTTP managers get the same handler. On an invalid token it clears the stored
        // preferences, posts HomeFinishEvent on the event bus, finishes this activity and
        // navigates from it with argument 0.
        HttpDataManager.getHttpManager().setTokenInvalidListener(new TokenInvalidListener() {
            @Override
            public void onTokenInvalid() {
                PreferenceStore.getInstance(BaseAppCompatActivity.this).clear();
                EventBusHelper.bus.post(new HomeFinishEvent());
                BaseAppCompatActivity.this.finish();
                Navigator.getInstance().navigate(BaseAppCompatActivity.this, 0);
            }
        });
        CompetitionHttpManager.getHttpManager().setTokenInvalidListener(new TokenInvalidListener() {
            @Override
            public void onTokenInvalid() {
                PreferenceStore.getInstance(BaseAppCompatActivity.this).clear();
                EventBusHelper.bus.post(new HomeFinishEvent());
                BaseAppCompatActivity.this.finish();
                Navigator.getInstance().navigate(BaseAppCompatActivity.this, 0);
            }
        });
    }
    @Override
    protected void onStart(){
        super.onStart();
        // The page name is the runtime subclass's simple name, which matches the onPageEnd call in
        // onStop.
        TCAgent.onPageStart(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it is not left attached to a window
        // that is going away.
        hideLoading();
        super.onDestroy();
        AppContextUtils.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(this);
        MobclickAgent.onPause(this);
        ActivityTracker.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ActivityTracker.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TCAgent.onPageEnd(this, this.getClass().getSimpleName());
    }
}
