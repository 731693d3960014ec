/*
 * Common base for the app's screens. onCreate tints the status bar, starts LocalService and
 * RomoteService, and registers the activity with AppContextUtils. onDestroy closes any open
 * dialogs and unregisters the activity. The lifecycle callbacks forward to TCAgent, MobclickAgent
 * and JPushInterface, so subclasses get page and session tracking without extra code. Clicks pass
 * through an 800 ms throttle into the abstract onNoDoubleClick. Permissions go through
 * EasyPermissions under one request code.
 */
package com.rennorex.footapp.base.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.google.common.base.Preconditions;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.AppContextUtils;
import com.rennorex.footapp.base.controller.LocalService;
import com.rennorex.footapp.base.controller.MainApplication;
import com.rennorex.footapp.base.controller.RomoteService;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.SystemBarTint;
import com.rennorex.footapp.util.easypermissions.AppSettingsDialog;
import com.rennorex.footapp.util.easypermissions.EasyPermissions;
import com.rennorex.footapp.widget.view.LoadingDialog2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Created lazily and reset to null on hide, so at most one loading dialog exists per activity.
     */
    private LoadingDialog2 loadingDialog;
    private ProgressDialog progressDialog;
    /**
     * Time in ms of the last accepted click. It starts at 0, so the first click always passes.
     */
    private long lastClickTime = 0;
    public MainApplication application;
    /**
     * The whole set is requested together whenever any one of them is missing.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO};
    /**
     * Shared by the permission request and the AppSettingsDialog that follows a permanent denial.
     */
    private int permissionRequestCode = 10011;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        SystemBarTint mTint = new SystemBarTint(this);
        mTint.setSystemBarColor(ContextCompat.getColor(this, R.color.statubar_color), 50);

        application = (MainApplication) getApplication();
        // Runs for every activity created. Android delivers another start command to a service
        // that is already running rather than creating a second instance.
        startServices();

        // Paired with removeActivity in onDestroy.
        AppContextUtils.addActivity(this);
    }

    public void startServices() {
        startService(new Intent(this, LocalService.class));
        startService(new Intent(this, RomoteService.class));
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void requestPermissions() {
        // The request is made only when hasPermissions reports that the set is not already held.
        // The rationale string comes from title_settings_rationale.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.title_settings_rationale), permissionRequestCode, permissions);
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed before the activity is torn down so none outlives its window.
        hideLoading();
        hideProgress();
        super.onDestroy();
        AppContextUtils.removeActivity(this);
    }


    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.MyDialog);
            // Non-cancelable, so back would not close it on its own. The key listener below
            // handles that instead.
            loadingDialog.setCancelable(false);
            // 按下返回键时关闭加载框
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                // Acts only on ACTION_DOWN so a single press does not trigger twice. Returning
                // false lets the event continue.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideLoading();
                }
                return false;
            });
        }
        loadingDialog.show();

    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the reference makes the next showLoading build a fresh dialog.
            loadingDialog = null;
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showProgress(String title) {
        // Any progress dialog already showing is replaced rather than stacked.
        hideProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(title);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start is paired with page end in onStop under the same simple class name.
        TCAgent.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen pauses, before the analytics pause calls.
        KeyboardUtil.hideKeyboard(this);
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    public void trackEvent(String eventID) {

        TCAgent.onEvent(BaseActivity.this, eventID);
    }

    public void trackEventWithLabel(String eventID, String label) {

        TCAgent.onEvent(BaseActivity.this, eventID, label);
    }

    /**
     * trackAction and reportEvent are aliases of trackEvent and trackEventWithLabel.
     */
    public void trackAction(String eventID) {
        trackEvent(eventID);
    }

    public void reportEvent(String eventID, String label) {
        trackEventWithLabel(eventID, label);
    }

    public void trackEventWithParams(String eventID, String label, Map params) {

        TCAgent.onEvent(BaseActivity.this, eventID, label, params);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TCAgent.onPageEnd(this, getClass().getSimpleName());
    }


    public int getResourceId(String defType, String name) {
        // Android returns 0 when no resource of that type and name exists.
        return getResources().getIdentifier(name, defType, getPackageName());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when at least one permission was denied permanently.
        // Ordinary denials do nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRequestCode(permissionRequestCode).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    public void handleData(Object data) {

    }

    @Override
    public void onClick(View v) {
        // One throttle serves every view of the activity. With clicks at 1000, 1500 and 1900 ms,
        // the first passes (1000 − 0 > 800). The second is dropped (500 ≤ 800) without resetting
        // the timer. The third passes (900 > 800).
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - lastClickTime > 800) {
            lastClickTime = now;

            onNoDoubleClick(v);

        }
    }

    /**
     * 防止重复点击
     */
    public abstract void onNoDoubleClick(View v);

    /**
     * Views registered here go through onClick, so they get the throttle.
     */
    public void setClickListeners(View... v) {
        for (View view : v) {
            view.setOnClickListener(this);
        }
    }

    protected <T extends View> T findView(int id) {
        // Unchecked cast. A wrong target type only fails with ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }

    public void openActivity(Class<?> targetActivityClass, Bundle bundle) {
        Intent intent = new Intent(this, targetActivityClass);
        // A null bundle just starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        // Preconditions throws NullPointerException on a null manager or fragment before a
        // transaction begins.
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment);
        // commit schedules the add. The fragment is not attached when this method returns.
        transaction.commit();
    }

    /**
     * A custom target sets the loaded drawable directly. On failure it shows errorRes after
     * Glide's own error handling runs.
     */
    public void loadImage(String url, final ImageView imageView, final int errorRes) {
        Glide.with(this)
                .load(url)
                .into(new ImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Object resource) {
                        setGlideDrawable((GlideDrawable) resource);
                    }

                    protected void setGlideDrawable(GlideDrawable drawable) {
                        imageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setImageResource(errorRes);
                    }
                });
    }

}
