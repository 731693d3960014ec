/*
 * Runs the main screen shown after login: a TabHost whose three tabs ("team", "find", "me") each
 * host a child activity through the LocalActivityManager, switched by a custom bottom navigation
 * bar that this class highlights itself. On creation it checks the server's version, and if the
 * version differs it offers an update dialog that downloads an APK, shows the progress in a
 * notification, and opens the installer only when the file's package name and signatures match the
 * running app. It also fetches the user's profile into SharedUtil, and it picks the team tab's
 * content from the cached team list: MainActivity when teams exist, IntroNullActivity otherwise.
 * Broadcasts received by MeReceiver either switch to the team tab or refetch the team list, and
 * the refetch clears and rebuilds all three tabs. initView must run before initData, and
 * tabHost.setup(localAcManager) must run before any tab is added, because tabs whose content is an
 * Intent need the activity manager.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.APPBaseActivity;
import com.rennorex.entity.ME;
import com.rennorex.entity.TeamListInfo;
import com.rennorex.network.request.Request;
import com.rennorex.network.response.GetMyTeamListResponse;
import com.rennorex.network.response.GetMyTeamListResponse.MyTeam;
import com.rennorex.util.LogUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.SplashUpdateDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录之后的主界面
 */
public class APPMainActivity extends APPBaseActivity implements
        OnClickListener, OnTabChangeListener {
    //若球队列表不为空，进入到Main_activity界面；若为空，进入到IntroNullAvtivity.
    private TabHost tabHost;
    /**
     * Owns the child activities that back each tab; onActivityResult asks it for the current child
     * so results can be forwarded.
     */
    private LocalActivityManager localAcManager;
    private LayoutInflater inflater;
    //下方导航按钮
    private RelativeLayout rel_navi_below_left, rel_navi_below_center, rel_navi_below_right;
    private ImageView img_navigation_below_left, img_navigation_below_center, img_navigation_below_right;
    private TextView txt_navigation_below_left, txt_navigation_below_center, txt_navigation_below_right;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first back
     * press always shows the toast instead of exiting.
     */
    private long mExitTime;
    //广播接收器，用于切换到球队tab及刷新球队列表
    private MeReceiver meReceiver;


    /**
     * Content intents for the "team" and "me" tabs, reassigned by initTab and by GetMyTeamListTask
     * each time the tabs are built.
     */
    private Intent team_inte, me_inte;

    /**
     * Built in initView and shown only from examineUpdate's success callback when the server
     * version differs from the installed one.
     */
    private SplashUpdateDialog updateDialog;
    private TextView tv_update_dialog_content;
    /**
     * Filled by examineUpdate; versionContent is what the dialog's textContent() hands back for
     * display.
     */
    private String versionName, versionContent;
    // APK下载链接
    private String url;
    /**
     * Created in examineUpdate and reused by the dialog's download click, which can only happen
     * after examineUpdate has shown the dialog, so it is set by then.
     */
    private HttpUtils httpUtils;
    // 声明一个NotificationManager
    private NotificationManager mNotificationManager = null;
    // 声明一个notification
    private Notification notification;
    /**
     * Holds the cached team list: initData reads it to choose the team tab's content, and
     * GetMyTeamListTask writes it after a successful fetch.
     */
    private UserTeamController mUserTeamController = ControllerFactory.getController(UserTeamController.class);

    /**
     * Order matters here: the receiver is registered before anything can broadcast, initView finds
     * tabHost, and setup(localAcManager) runs before initData adds intent-backed tabs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);
        // 注册广播
        RegisterReceiverToThis();
        initView();
        examineUpdate();

        // Registers the stored user id as this device's push alias; the callback ignores the
        // result, so a failed registration goes unnoticed here.
        JPushInterface.setAlias(this, SharedUtil.getString(getApplicationContext(),"user_id"), new TagAliasCallback() {

            @Override
            public void gotResult(int arg0, String arg1, Set<String> arg2) {
            }
        });

        inflater = LayoutInflater.from(this);
        localAcManager = getLocalActivityManager();
        tabHost.setup(localAcManager);
        initData();
    }

    /**
     * Posts to the version endpoint and compares the returned "version" with the installed
     * versionName using plain string equality, so any difference shows the dialog, whether the
     * server is newer or older (e.g. "1.3" vs "1.2", or "1.1" vs "1.2"). A failed request is
     * ignored.
     */
    private void examineUpdate() {
        httpUtils = new HttpUtils();
        StringBuilder sb = new StringBuilder();
        sb.append(ProtUtil.PATH).append("version?channel=android");
        httpUtils.send(HttpRequest.HttpMethod.POST, sb.toString(), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    String info = result.result;
                    JSONObject json = new JSONObject(info);
                    versionName = json.getString("version");
                    versionContent = json.getString("content");
                    System.out.println(getVersion());
                    // Saved for the download started from the dialog's update button.
                    url = json.getString("url");

                    // Both strings must be non-empty; getVersion returns "" when the package
                    // lookup fails, which skips the dialog.
                    if (!TextUtils.isEmpty(versionName)
                            && !TextUtils.isEmpty(getVersion())) {
                        if (!getVersion().equals(versionName)) {
                            updateDialog.show();
                            // Touching outside cannot dismiss it, so the user must choose update
                            // or cancel.
                            updateDialog.setCanceledOnTouchOutside(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Logged in: fetches the profile and builds the tabs from the cached team list. Not logged in:
     * builds the tabs directly, with the intro screen as "team" and the login screen as "me".
     */
    private void initData() {
        // 判断是否是可以直接进入到球队界面。
        if (ProtUtil.isLogin) {
            String user_id = SharedUtil.getString(
                    App.instance, "user_id");

            StringBuilder path = new StringBuilder();
            StringBuilder data = new StringBuilder();
            // The user's own id is sent as both userid and targetuserid, so the request asks for
            // the user's own profile.
            data.append("?userid=")
                    .append(user_id)
                    .append("&token=")
                    .append(SharedUtil.getString(getApplicationContext(), "login_token"))
                    .append("&targetuserid=")
                    .append(user_id)
                    .append("&version=1.0");
            path.append(ProtUtil.PATH).append("userinfo").append(data.toString());
            HttpUtils httpUtils = new HttpUtils();
            // Asynchronous: the tabs below are built right away and do not wait for this profile
            // response.
            httpUtils.send(HttpRequest.HttpMethod.GET, path.toString(),
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                Gson gson = new Gson();
                                // If the parsed object has no userinfo, getName throws, and the
                                // catch below swallows it, so nothing is stored.
                                ME myInfo = gson.fromJson(responseInfo.result, ME.class);
                                if (myInfo != null) {
                                    String name = myInfo.getUserinfo().getName();
                                    SharedUtil.putString(getApplicationContext(), "username", name);
                                    SharedUtil.putString(getApplicationContext(), "user_logo", myInfo.getUserinfo().getLogo());
                                    LogUtil.d("pmk", "======" + name);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Uses whatever list the controller holds at this moment; this method does not fetch
            // it.
            List<MyTeam> teams = mUserTeamController.getMyTeamList();
            // A null list and an empty list both give false, which leads initTab to the intro
            // screen.
            boolean hasTeams = teams != null && !teams.isEmpty();
            initTab(hasTeams);

        } else {
            if (tabHost != null) {
                // Same three tags and order as initTab, so index 0 is "team" in both paths and
                // setCurrentTab(0) keeps working.
                tabHost.addTab(tabHost.newTabSpec("team").setIndicator("球队").setContent(new Intent(APPMainActivity.this, IntroNullActivity.class)));
                tabHost.addTab(tabHost.newTabSpec("find").setIndicator("发现").setContent(new Intent(APPMainActivity.this, GrassRootsCompetitionActivity.class)));
                // Set before the login tab is created, matching initTab's logged-out branch.
                ProtUtil.me_tiaoguo = true;
                Intent intent = new Intent(APPMainActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tabHost.addTab(tabHost.newTabSpec("me").setIndicator("我").setContent(intent));

                tabHost.setCurrentTabByTag("team");
            }
        }
    }

    /**
     * Results started from a child tab are delivered to this host activity; they reach the child
     * only if the current child implements OnTabActivityResultListener, otherwise only super
     * handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理子TabActivity的返回结果
        // 需要让TabActivity和子TabActivity都要继承于同一个OnTabActivityResultListener接口，实现相关的方法才行
        Activity subActivity = localAcManager.getCurrentActivity();
        if (subActivity instanceof OnTabActivityResultListener) {
            OnTabActivityResultListener listener = (OnTabActivityResultListener) subActivity;
            if (listener != null) {
                listener.onTabActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Looks up the TabHost and the bottom bar views. Click listeners are attached only to the
     * layouts that were found, while the image and text views are used later without checks.
     */
    private void initView() {
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setOnTabChangedListener(this);
        rel_navi_below_left = (RelativeLayout) findViewById(R.id.rel_navi_below_left);
        rel_navi_below_center = (RelativeLayout) findViewById(R.id.rel_navi_below_center);
        rel_navi_below_right = (RelativeLayout) findViewById(R.id.rel_navi_below_right);
        if (rel_navi_below_left != null) {
            rel_navi_below_left.setOnClickListener(this);
        }
        if (rel_navi_below_right != null) {
            rel_navi_below_right.setOnClickListener(this);
        }
        if (rel_navi_below_center != null) {
            rel_navi_below_center.setOnClickListener(this);
        }
        img_navigation_below_left = (ImageView) findViewById(R.id.img_navigation_below_left);
        txt_navigation_below_left = (TextView) findViewById(R.id.txt_navigation_below_left);
        img_navigation_below_center = (ImageView) findViewById(R.id.img_navigation_below_center);
        txt_navigation_below_center = (TextView) findViewById(R.id.txt_navigation_below_center);
        img_navigation_below_right = (ImageView) findViewById(R.id.img_navigation_below_right);
        txt_navigation_below_right = (TextView) findViewById(R.id.txt_navigation_below_right);

        // The dialog's listener handles the update and cancel buttons and supplies the body text
        // through textContent.
        updateDialog = new SplashUpdateDialog(APPMainActivity.this,
                R.style.MyDialog, new SplashUpdateDialog.LeaveMyDialogListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_update_dialog_update:
                        Toast.makeText(getApplicationContext(), "开始下载...", Toast.LENGTH_SHORT).show();
                        updateDialog.dismiss();

                        // The download runs only when external storage is mounted; otherwise the
                        // click just shows the toast and dismisses the dialog.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // The APK is saved to a fixed path under the external storage root, so
                            // each download writes to the same file.
                            String target = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iKicker/footApp.apk";

                            //显示通知栏
                            notificationInit();


                            // 执行下载链接
                            httpUtils.download(url, target, null, new RequestCallBack<File>() {

                                @Override
                                public void onLoading(long total, long current, boolean isUploading) {
                                    super.onLoading(total, current, isUploading);
                                    // Progress is passed to handler in a Bundle. notificationInit
                                    // has already run, so the notification and its manager that
                                    // handler updates exist by now.
                                    Message msg = new Message();

                                    Bundle bundle = new Bundle();
                                    bundle.putInt("total", (int) total);
                                    bundle.putInt("current", (int) current);
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    Toast.makeText(getApplicationContext(), "下载失败!", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    // The file is checked before anything launches it.
                                    File file = responseInfo.result;

                                    // Rejects a file that cannot be parsed as a package, has
                                    // another package name, or is signed differently; a rejected
                                    // file is deleted and reported as a failed download.
                                    if (file == null || !matchesInstalledPackage(file)) {
                                        if (file != null) {
                                            file.delete();
                                        }
                                        Toast.makeText(getApplicationContext(), "下载失败!", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                    // Opens the system installer for the file with request code 0;
                                    // the result passes through onActivityResult's forwarding to
                                    // the current tab.
                                    startActivityForResult(intent, 0);
                                    Toast.makeText(getApplicationContext(), "已下载成功!", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        break;
                    case R.id.tv_update_dialog_cancel:
                        updateDialog.dismiss();
                        break;

                }
            }

            @Override
            public String textContent() {
                // Returns the text saved by examineUpdate, which runs before show(), so the text
                // is already set when the dialog displays it.
                return versionContent;

            }
        });
        // Must be called before the dialog is first shown for the no-title feature to take effect.
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 通知栏的显示
     */
    private void notificationInit() {
        // Uses notification id 1, the same id handler updates and cancels, so all progress goes to
        // a single entry.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.icon;

        notification.contentView = new RemoteViews(getPackageName(), R.layout.view_notification_updata);

        mNotificationManager.notify(1, notification);
    }

    /**
     * Turns a progress message into a percentage and progress bar on the id-1 notification.
     * Example: total 2,000,000 and current 500,000 give 500,000*100/2,000,000 = 25, shown as "25
     * %". Casting to long first keeps current*100 from overflowing int: for current 30,000,000 the
     * product 3,000,000,000 is larger than Integer.MAX_VALUE.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int total = bundle.getInt("total");    //总长度
            int current = bundle.getInt("current");   //当前进度

            int percent = (int) ((long) current * 100 / total);
            // 更新数据
            notification.contentView.setTextViewText(R.id.tv_percentage, percent + " %");
            notification.contentView.setProgressBar(R.id.progress_bar_updata, total, current, false);

            mNotificationManager.notify(1, notification);

            // When current reaches total, the final update is posted and then the notification is
            // removed.
            if (total == current) {
                // 关闭
                mNotificationManager.cancel(1);
            }
        }

    };

    /**
     * Resets all three buttons with clearColor, then highlights only the one that was clicked.
     */
    @Override
    public void onClick(View v) {
        clearColor();
        switch (v.getId()) {
            case R.id.rel_navi_below_left:
                // setCurrentTab(0) already selects and highlights the team tab. When logged in,
                // the broadcast makes MeReceiver refetch the team list and rebuild the tabs.
                setCurrentTab(0);

                if (ProtUtil.isLogin) {
                    Intent inte = new Intent("com.rennorex.action.main");
                    sendBroadcast(inte);
                } else {
                    tabHost.setCurrentTabByTag("team");
                }

                img_navigation_below_left.setBackgroundResource(R.drawable.dock_fc_press);
                txt_navigation_below_left.setTextColor(getResources().getColor(R.color.navigation_below_txt));
                break;
            case R.id.rel_navi_below_center:
                tabHost.setCurrentTabByTag("find");
                img_navigation_below_center.setBackgroundResource(R.drawable.saishi_icon_p);
                txt_navigation_below_center.setTextColor(getResources().getColor(R.color.navigation_below_txt));
                break;
            case R.id.rel_navi_below_right:
                tabHost.setCurrentTabByTag("me");
                img_navigation_below_right.setBackgroundResource(R.drawable.dock_me_press);
                txt_navigation_below_right.setTextColor(getResources().getColor(R.color.navigation_below_txt));

                // When not logged in, the "me" tab is selected, then LoginActivity is started and
                // this activity finishes.
                if (!ProtUtil.isLogin) {
                    Intent intent = new Intent(APPMainActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;

        }
    }

    /**
     * Puts all three bottom buttons back to their normal icon and white text; every highlight path
     * calls it first.
     */
    public void clearColor() {
        img_navigation_below_left.setBackgroundResource(R.drawable.dock_fc_normal);
        img_navigation_below_center.setBackgroundResource(R.drawable.saishi_icon);
        img_navigation_below_right.setBackgroundResource(R.drawable.dock_me_normal);

        txt_navigation_below_left.setTextColor(getResources().getColor(R.color.white));
        txt_navigation_below_center.setTextColor(getResources().getColor(R.color.white));
        txt_navigation_below_right.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Registers for the two actions MeReceiver handles; onDestroy unregisters the same instance,
     * so each create has a matching destroy.
     */
    private void RegisterReceiverToThis() {
        meReceiver = new MeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rennorex.action.me.team");
        intentFilter.addAction("com.rennorex.action.main");

        registerReceiver(meReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(meReceiver);
        super.onDestroy();
    }

    /**
     * An inner class, so it works directly on this activity's tabHost and navigation views.
     */
    class MeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Switches to the team tab, highlights the left button, then broadcasts
            // "com.rennorex.action.me" through the application context.
            if (action.equals("com.rennorex.action.me.team")) {
                clearColor();
                tabHost.setCurrentTabByTag("team");
                img_navigation_below_left
                        .setBackgroundResource(R.drawable.dock_fc_press);
                txt_navigation_below_left.setTextColor(getResources().getColor(R.color.navigation_below_txt));
                Intent inte = new Intent("com.rennorex.action.me");
                getApplication().sendBroadcast(inte);
            }
            if (action.equals("com.rennorex.action.main")) {
                // Passes is_action 1, so the task clears the existing tabs before adding them
                // again.
                new GetMyTeamListTask(1).execute(ProtUtil.PATH + "getmyteamlist.json?" + "userid="
                        + SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
                        + SharedUtil.getString(getApplicationContext(), "login_token"));
            }
        }
    }

    /**
     * Picks the content for the "team" and "me" tabs and adds the three tabs in the order team,
     * find, me. The team tab shows MainActivity only when the user is logged in and hasTeams is
     * true; every other case shows IntroNullActivity.
     */
    private void initTab(boolean hasTeams) {
        if (ProtUtil.isRegister) {
            me_inte = new Intent(APPMainActivity.this, MeActivity.class);
        }
        /*
         * 情况一：
		 * 判断是否是登录状态, 是:直接判断球队是否为空 |否:直接跳转至未登录页面
		 * 
		 */
        if (ProtUtil.isLogin) {
            me_inte = new Intent(APPMainActivity.this, MeActivity.class);
            // 情况二：
            // 球队为空:跳转至空页面|不为空：直接进入球队界面
            if (hasTeams) {
                team_inte = new Intent(APPMainActivity.this, MainActivity.class);
            } else {
                team_inte = new Intent(APPMainActivity.this, IntroNullActivity.class);
            }
        } else {
            team_inte = new Intent(APPMainActivity.this, IntroNullActivity.class);
            ProtUtil.me_tiaoguo = true;
            me_inte = new Intent(APPMainActivity.this, LoginActivity.class);
        }

        // Adding "team" first makes it index 0, which setCurrentTab(0) and the left bottom button
        // rely on.
        tabHost.addTab(tabHost.newTabSpec("team").setIndicator("球队").setContent(team_inte));

        tabHost.addTab(tabHost.newTabSpec("find").setIndicator("发现").setContent(new Intent(APPMainActivity.this, GrassRootsCompetitionActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("me").setIndicator("我").setContent(me_inte));
        tabHost.setCurrentTabByTag("team");
    }

    /**
     * Fetches the team list off the main thread and parses it in onPostExecute, where it updates
     * the controller cache and ProtUtil.menu_list and then adds the tabs.
     */
    class GetMyTeamListTask extends AsyncTask<String, Void, String> {
        /**
         * 0 (the no-argument constructor) adds tabs without clearing them first; 1 clears first.
         */
        int is_action = 0;

        public GetMyTeamListTask() {

        }

        public GetMyTeamListTask(int is_action) {
            this.is_action = is_action;
        }

        @Override
        protected String doInBackground(String... params) {
            // The fetched text is handed to onPostExecute; an empty result there leaves the cache,
            // the list and the tabs unchanged.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            boolean empty = TextUtils.isEmpty(result);
            try {
                if (!empty) {
                    // The typed response is stored in the controller only when its result is "ok";
                    // the JSON is then parsed again below to build menu_list.
                    GetMyTeamListResponse response = Request.getGson().fromJson(result, GetMyTeamListResponse.class);
                    if ("ok".equals(response.result)) {
                        mUserTeamController.setMyTeamList(response.teams);
                    }

                    // Cleared before parsing, so the list never keeps teams from an earlier fetch.
                    ProtUtil.menu_list.clear();
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        if (jsobj != null) {
                            if (!jsobj.isNull("rows")) {
                                JSONArray jsary = jsobj.getJSONArray("rows");
                                if (jsary != null && jsary.length() > 0) {
                                    for (int i = 0; i < jsary.length(); i++) {
                                        JSONObject js = jsary.getJSONObject(i);
                                        TeamListInfo t = new TeamListInfo();
                                        t.setTeam_id(js.optInt("id"));
                                        t.setName(js.optString("name"));
                                        t.setLogo_url(js.optString("logo"));
                                        t.setShowyellow(js.optInt("showyellow"));//是否显示黄色
                                        ProtUtil.menu_list.add(t);
                                    }
                                    // A null entry is appended after the teams, but only when rows
                                    // is non-empty. One team gives size 2, no rows gives size 0,
                                    // so the size > 1 test below means at least one team.
                                    ProtUtil.menu_list.add(null);
                                }
                            }
                            if (ProtUtil.isRegister) { // 如果是注册完成的话 直接跳到空的Intent
                                me_inte = new Intent(
                                        APPMainActivity.this,
                                        MeActivity.class);
                                team_inte = new Intent(
                                        APPMainActivity.this,
                                        IntroNullActivity.class);
                            }
                            /*
							 * 情况一：
							 * 判断是否是登录状态, 是:直接判断球队是否为空 |否:直接跳转至未登录页面
							 * 
							 */
                            if (ProtUtil.isLogin) {
                                me_inte = new Intent(APPMainActivity.this, MeActivity.class);
                                // 情况二：
                                // 球队为空:跳转至空页面|不为空：直接进入球队界面
                                if (ProtUtil.menu_list.size() > 1) {
                                    team_inte = new Intent(APPMainActivity.this, MainActivity.class);
                                } else {
                                    team_inte = new Intent(APPMainActivity.this, IntroNullActivity.class);
                                }
                            } else {
                                team_inte = new Intent(APPMainActivity.this, IntroNullActivity.class);
                                ProtUtil.me_tiaoguo = true;
                                me_inte = new Intent(APPMainActivity.this, LoginActivity.class);
                            }
                            // When refreshing (is_action 1, sent by the "com.rennorex.action.main"
                            // receiver), the existing tabs are removed first so the "team", "find"
                            // and "me" tags are not added a second time.
                            if (is_action == 1) {
                                // 改变管理组件
                                tabHost.clearAllTabs();
                            }
                            // Re-adds the three tabs in the same order as initTab, so index 0
                            // stays "team".
                            tabHost.addTab(tabHost.newTabSpec("team").setIndicator("球队").setContent(team_inte));
                            tabHost.addTab(tabHost.newTabSpec("find").setIndicator("发现").setContent(new Intent(APPMainActivity.this, GrassRootsCompetitionActivity.class)));
                            tabHost.addTab(tabHost.newTabSpec("me").setIndicator("我").setContent(me_inte));
                            tabHost.setCurrentTabByTag("team");
                        }
                    } else {
                        // For a result other than "ok", shows the server's message; a missing
                        // "message" key throws and is swallowed by the catch below.
                        Toast.makeText(APPMainActivity.this, jsobj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only index 0 gets highlighted here; any other index just clears the highlights and selects
     * that tab.
     */
    public void setCurrentTab(int index) {

        clearColor();

        if (index == 0) {
            img_navigation_below_left.setBackgroundResource(R.drawable.dock_fc_press);
            txt_navigation_below_left.setTextColor(getResources().getColor(R.color.navigation_below_txt));
        }
        tabHost.setCurrentTab(index);
    }


    /**
     * Back must be pressed twice within 2000 ms to exit. Example: a press at 10,000 ms shows the
     * toast and stores that time; a press at 11,500 (gap 1,500) finishes, while one at 12,500 (gap
     * 2,500) shows the toast again. Back is always consumed here, so the child tab activities
     * never receive it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    // 获取当前版本
    private String getVersion() {
        // Returns the installed versionName, or "" if the package lookup fails; examineUpdate
        // treats "" as nothing to compare.
        PackageManager manager = this.getPackageManager();
        String version = null;
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }

    // 校验安装包的包名和签名与当前应用一致
    private boolean matchesInstalledPackage(File file) {
        // True only when the archive parses, has this app's package name, has at least one
        // signature, and its set of signatures equals the installed app's set.
        PackageManager manager = getPackageManager();
        PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            // A missing signature array on either side, or an archive with no signatures, counts
            // as a mismatch.
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and duplicates: {A} against {A} matches, while {A,B}
            // against {A} does not.
            return new HashSet<Signature>(Arrays.asList(archiveSigs))
                    .equals(new HashSet<Signature>(Arrays.asList(installedSigs)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a JSON string with "mac" and "device_id". The device id falls back to the Wi-Fi MAC
     * and then to ANDROID_ID when empty; any exception, such as a missing service or a denied
     * permission, makes it return null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Implemented by the child tab activities that need results, which the host passes on in
     * onActivityResult.
     */
    public interface OnTabActivityResultListener {
        /**
         * 处理onActivityResult
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        public void onTabActivityResult(int requestCode, int resultCode,
                                        Intent data);
    }


    /**
     * Left empty: the highlighting is done in onClick, setCurrentTab and MeReceiver instead of on
     * tab change.
     */
    @Override
    public void onTabChanged(String tabId) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can track this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * An intent with "type" equal to "invit" opens the member request list; other non-null types
     * do nothing. An intent with no type finishes this activity and starts a fresh one, which
     * rebuilds the tabs through onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null && intent.getStringExtra("type") != null) {
            if (intent.getStringExtra("type").equals("invit")) {
                Intent intent1 = new Intent(APPMainActivity.this, FootballMemberRequestListActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }
        } else {
            finish();
            intent = new Intent(APPMainActivity.this, APPMainActivity.class);

            startActivity(intent);
        }
        // In the no-type branch, intent now refers to the restart intent, so that is what super
        // receives.
        super.onNewIntent(intent);
    }
}
