/*
 * Hosts a Weex page for an organization account. It checks a remote version endpoint, then renders
 * dist/App.js from the app cache, unpacking it from the packaged dist.zip asset or downloading a
 * zip when needed. checkJsUpdate chooses between downloadBundle and loadLocalBundle, and both end
 * in renderBundle, which builds the params map and starts an asynchronous render whose view is
 * installed in onViewCreated. The params and pendingVersion fields are shared across these
 * callbacks. pendingVersion carries the server version from the check to a successful download, so
 * it is stored only once the new bundle is unpacked. A relaunch carrying a hashMap extra skips the
 * check and renders the cached bundle with the saved configMap.
 */
package com.rennorex.footapp.team.teamfee.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.constants.PathConstants;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.team.teamfee.bean.JsUpdate;
import com.rennorex.footapp.team.teamfee.bean.TeamFeeData;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.FileUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.util.zip.ZipUtil;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Activity-组织账户
 */
public class TeamfeeActivity extends AppCompatActivity implements IWXRenderListener {
    /**
     * 组织账户页面的weex实例
     */
    private WXSDKInstance wxInstance;

    /**
     * 页面传参
     */
    private HashMap<String, Object> params;

    /**
     * 进度条对象
     */
    private ProgressDialog progressDialog;

    /**
     * 下载成功后待保存的JS版本号
     */
    private String pendingVersion;

    /**
     * Dismisses only the dialog most recently created by showLoading, and does nothing if none was
     * ever shown.
     */
    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 创建加载框
     *
     * @param str 提示文字
     */
    public void showLoading(String str) {
        // A new dialog replaces the field on every call, so an earlier dialog still on screen can
        // no longer be reached by dismissLoading.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(str);
        progressDialog.show();
    }

    /**
     * 生命周期-创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with the event bus here and unregistered in onDestroy, so the two calls stay
        // paired.
        BusHelper.instance.register(this);

        wxInstance = new WXSDKInstance(this);
        // The listener has to be set before any render so that onViewCreated receives the root
        // view.
        wxInstance.registerRenderListener(this); // must register


        // 通过hashMap控制此界面是否为初始加载
        if (getIntent().getSerializableExtra("hashMap") != null) {
            // 读取保存的 configMap
            params =
                    (HashMap<String, Object>)PreferenceStore
                            .getInstance(TeamfeeActivity.this).getObject("configMap");
            // On the relaunch path the bundle is expected to be unpacked in the cache already. The
            // params saved by finishWithConfig go straight to the page without a version check.
            wxInstance.render(getPackageName(), WXFileUtils
                            .loadFileOrAsset(getCacheDir().getAbsolutePath() + "/dist/App.js",
                                    TeamfeeActivity.this), params,
                    null, WXRenderStrategy.APPEND_ASYNC);
        } else {
            // On the first-launch path the version check decides whether to download or reuse a
            // bundle, and it always ends in renderBundle.
            checkJsUpdate("weex_user");
        }

    }

    /**
     * 保存配置信息，关闭当前页面并重新打开
     */
    public void finishWithConfig(String goTeamFeeIndex,String haveAccount,String admin) {
        // params must already be set, either by renderBundle or by the configMap read in onCreate.
        // The three arguments are stored under selectIndex, year and yearIndex and persisted so
        // the relaunched activity can read them back.
        params.put("selectIndex", goTeamFeeIndex);
        params.put("year", haveAccount);
        params.put("yearIndex", admin);
        PreferenceStore.getInstance(this).putObject("configMap", params);
        // The activity finishes before a fresh instance is opened, so the page is rebuilt from the
        // persisted map rather than updated in place.
        this.finish();
        // 刷新Activity界面展示
        ActivityNavigator.getInstance().openTeamFee(this, null, params);
    }

    /**
     * 加载本地bundle
     */
    public void loadLocalBundle() {
        // A bundle already unpacked in the cache takes priority over both the asset and the
        // network.
        if (FileUtils.isFileExists(getCacheDir().getAbsolutePath() + "/dist/App.js")) {
            renderBundle(getCacheDir().getAbsolutePath());
        } else {
            try {
                // 本地没有bundle时从APK的assets中拷贝
                String[] list = this.getAssets().list("");
                // Any non-empty asset listing leads to the copy from dist.zip. The old dist
                // directory is removed first so files from an earlier bundle do not mix with the
                // new ones.
                if (list.length > 0) {
                    FileUtils
                            .deleteRecursively(getCacheDir().getAbsolutePath()
                                    + "/dist");
                    FileUtils
                            .copyAssetsDir(this, "dist.zip",
                                    getCacheDir().getAbsolutePath()
                                            + "dist.zip");

                    // The zip is unpacked into the cache root, where renderBundle looks for
                    // dist/App.js.
                    ZipUtil.unzip(new File(getCacheDir().getAbsolutePath()
                                    + "dist.zip"),
                            new File(getCacheDir().getAbsolutePath()));

                    renderBundle(getCacheDir().getAbsolutePath());
                } else {
                    // 从网络下载资源
                    downloadBundle(PathConstants.distZipUrl);
                }
            } catch (Exception e) {
                // Any failure while copying or unpacking falls back to downloading the zip.
                e.printStackTrace();
                downloadBundle(PathConstants.distZipUrl);
            }
        }
    }


    /**
     * 检测js版本更新
     */
    public void checkJsUpdate(String ChannelType) {
        // The channel parameter is sent as a query parameter of the version request, and the
        // response is parsed into JsUpdate.
        OkHttpUtils.get().url(PathConstants.versionUrl)
                .addParams("channel", ChannelType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JsUpdate jsUpdate =
                                    JsonUtils.fromJson(response,
                                            JsUpdate.class);
                            LogUtil.log("checkJs", "", "response: " + jsUpdate.version);
                            LogUtil.log("checkJs", "", "response: " + jsUpdate.url);
                            if (jsUpdate != null) {
                                // Versions are compared as integers after the dots are removed,
                                // e.g. "1.2.3" becomes 123. A non-numeric value throws and ends in
                                // the catch, which loads the local bundle.
                                int minAppVersion = Integer.parseInt(jsUpdate.minAppVersion.replace(".", ""));
                                int version = Integer.parseInt(jsUpdate.version.replace(".", ""));
                                String sdcardVersion = PreferenceStore.getInstance(TeamfeeActivity.this).getString("version");
                                if (!TextUtils.isEmpty(sdcardVersion)) {
                                    int sdcardVersionCode = Integer.parseInt(sdcardVersion);
                                    // Only a stored version strictly between the minimum and the
                                    // server version starts a download. For example, stored 110,
                                    // min 100 and server 120 downloads, while stored 120 or 100
                                    // loads the local bundle. The server version waits in
                                    // pendingVersion until the download succeeds.
                                    if (sdcardVersionCode > minAppVersion && sdcardVersionCode < version) {
                                        pendingVersion = String.valueOf(version);
                                        downloadBundle(jsUpdate.url);
                                    } else {
                                        loadLocalBundle();
                                    }
                                } else {
                                    // With no stored version there is nothing to compare, so the
                                    // cached or packaged bundle is used.
                                    loadLocalBundle();
                                }
                                // 保存JS版本号
                                if (pendingVersion == null) {
                                    // With no download pending, the server version is recorded at
                                    // once; otherwise downloadBundle stores it after unpacking.
                                    PreferenceStore.getInstance(TeamfeeActivity.this).putString("version", String.valueOf(version));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse or version error still shows the page from the local bundle.
                            loadLocalBundle();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 版本更新检测失败
                        ToastUtils.showToast(e.getMessage());
                        // A failed check does not block the page; the cached or packaged bundle is
                        // loaded instead.
                        loadLocalBundle();
                    }
                });
    }

    /**
     * 下载js-Bundle
     */
    public void downloadBundle(String url) {
        // The dialog stays up until one of the two callbacks below dismisses it.
        showLoading(getString(R.string.load_ing));
        final File cacheDir = getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The zip is written to the cache directory as dist.zip, replacing any earlier download
        // with that name.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(cacheDir.getAbsolutePath(),
                "dist.zip") {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Clearing pendingVersion keeps a failed download from being recorded as the
                // installed version. If an older bundle is still unpacked it is rendered;
                // otherwise the page stays empty.
                pendingVersion = null;
                dismissLoading();
                ToastUtils.showToast(e.getMessage());
                if (FileUtils.isFileExists(getCacheDir().getAbsolutePath() + "/dist/App.js")) {
                    renderBundle(getCacheDir().getAbsolutePath());
                }
            }

            @Override
            public void onResponse(File response, int id) {
                LogUtil.log("downloadJs", "", "response: "
                        + response.getAbsolutePath());
                // The old dist directory is deleted before unpacking so stale files do not survive
                // the update.
                FileUtils.deleteRecursively(getCacheDir().getAbsolutePath() + "/dist");
                ZipUtil.unzip(response, new File(getCacheDir().getAbsolutePath()));
                renderBundle(getCacheDir().getAbsolutePath());
                // The version is persisted only here, after the new bundle is unpacked and
                // rendering has started.
                if (pendingVersion != null) {
                    PreferenceStore.getInstance(TeamfeeActivity.this).putString("version", pendingVersion);
                    pendingVersion = null;
                }
                dismissLoading();
            }
        });
    }

    /**
     * 渲染Bundle
     */
    public void renderBundle(String appJsPath) {
        // params is rebuilt on every render, which drops any values saved earlier;
        // finishWithConfig later writes into this map.
        params = new HashMap<String, Object>();
        params.put("bundleUrl", appJsPath);
        // 判断传入参数是否为空
        if (getIntent().getSerializableExtra("teamFeeData") != null) {
            // When the activity is launched with account data, the data is wrapped as {data:
            // teamFeeData} under dataVal, and the three selection keys start empty.
            TeamFeeData teamFeeData = (TeamFeeData)getIntent().getSerializableExtra("teamFeeData");
            JSONObject data = new JSONObject();
            data.put("data", teamFeeData);
            params.put("dataVal", data);
            params.put("selectIndex", "");
            params.put("year", "");
            params.put("yearIndex", "");
        }
        // APPEND_ASYNC renders in the background, and the resulting root view arrives in
        // onViewCreated.
        wxInstance.render(getPackageName(), WXFileUtils
                        .loadFileOrAsset(appJsPath + "/dist/App.js",
                                TeamfeeActivity.this), params,
                null, WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * 生命周期-释放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
        if (wxInstance != null) {
            // Lets the Weex instance release its page along with the activity.
            wxInstance.onActivityDestroy();
        }
    }

    /**
     * 异常捕获
     */
    @Override
    public void onException(WXSDKInstance instance, String s, String s1) {

    }

    /**
     * 页面暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (wxInstance != null) {
            // Pause, resume and stop are forwarded so the Weex page follows the activity
            // lifecycle.
            wxInstance.onActivityPause();
        }
    }

    /**
     * 重新刷新
     */
    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int i, int i1) {

    }

    /**
     * 渲染成功
     */
    @Override
    public void onRenderSuccess(WXSDKInstance instance, int i, int i1) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wxInstance != null) {
            wxInstance.onActivityResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wxInstance != null) {
            wxInstance.onActivityStop();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // The rendered root view becomes the whole content of the activity; no layout resource is
        // used.
        setContentView(view);
    }
}
