/*
 * Loads one team's profile from the server and shows it. initData builds a teaminfo URL from the
 * stored user id, login token and teamId, and runs TeamRequsetTask in the background. On an "ok"
 * reply the task copies the JSON fields into the shared ProtUtil.tIntro, posts TeamDataBackEvent,
 * then calls setTextAll to fill the views. A load starts from onActivityCreated (a "look" argument
 * or ProtUtil.is_not_team) and on every TeamDataLoadedEvent; the fragment listens on the EventBus
 * from onCreate to onDestroy. Clicks open a map for a ground, open the edit screen, or leave the
 * team after a confirm dialog.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.JoinTeamReply;
import com.rennorex.entity.LocationEntity;
import com.rennorex.entity.TeamIntro;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamChangedEvent;
import com.rennorex.eventbus.event.TeamDataBackEvent;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.footapp.AddSearchActivity;
import com.rennorex.footapp.App;
import com.rennorex.footapp.CreateTeamInfoActivity;
import com.rennorex.footapp.EditTeamIntroActivity;
import com.rennorex.footapp.MapActivity;
import com.rennorex.footapp.R;
import com.rennorex.task.AsyncTask;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.LogUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.MaskedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

/**
 * 俱乐部简介页面
 */
@SuppressLint("ValidFragment")
public class NewFragmentIntro extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initView finds every child view from it, so it must be
     * set before initView runs.
     */
    private View v;
    /**
     * Last parsed teaminfo reply, set by TeamRequsetTask; setTextAll reads it to check for a
     * "logo" key, so setTextAll needs a reply to have been parsed first.
     */
    private JSONObject jsobj;
    private Button btn_quit_team, btn_team_intro_update;
    private TextView tv_team_name, txt_team_intro_site_value_one,
            txt_team_intro_site_value_two, txt_team_intro_site_value_three,
            txt_team_intro_info_create_date_value, txt_team_intro_info_create_property_value,
            txt_team_intro_team_referral_value, txt_team_place_address_value,
            txt_team_intro_join;
    /**
     * From the "isOther" argument, default false; when true in "look" mode, setTextAll returns
     * before it can show the edit button.
     */
    private boolean isOther;
    public String city;
    public String area;
    public String address;
    private String start;
    /**
     * From the "teamid" argument, and 0 when there are no arguments; sent as the teamid request
     * parameter and passed to EditTeamIntroActivity.
     */
    private int teamId;
    /**
     * Value of the "start" argument; "look" starts an immediate load and lets setTextAll show the
     * edit button.
     */
    private String start_look;
    /**
     * Set by setTextAll from the reply and sent to EditTeamIntroActivity as the "logoUrl" extra.
     */
    private String logoUrl;
    private UserTeamController mController;
    private RelativeLayout rel_team_intro_site_value_one,
            rel_team_intro_site_value_two, rel_team_intro_site_value_three,
            rel_intro_show, rel_intro_null_create, rel_intro_null_add;
    /**
     * Built in onCreate: the default team logo drawable is shown while loading, on failure and for
     * an empty URI, and images are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = null;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private MaskedImageView iv_team_logo;
    private ImageView iv_team_jersey1, iv_team_jersey2;
    private LocationEntity locationEntity;
    private LocationClient mLocationClient;
    private TeamIntro mTeamIntro;

    /**
     * The no-argument constructor passes "main" as the start value.
     */
    public NewFragmentIntro() {
        this("main");
    }

    public NewFragmentIntro(String start) {
        this.start = start;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so TeamDataLoadedEvent is delivered for
        // the whole fragment lifetime, not only while the view exists.
        EventBus.INSTANCE.register(this);
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.new_team_logo_default_max)
                .showImageOnFail(R.drawable.new_team_logo_default_max)
                .showImageForEmptyUri(R.drawable.new_team_logo_default_max)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.new_team_intro_show, container, false);
        mController = ControllerFactory
                .getController(UserTeamController.class);
        // Views are bound before any load starts; onActivityCreated and the event handler both
        // depend on rel_intro_show being found here.
        initView();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.INSTANCE.unregister(this);
    }

    /**
     * Index of the first ASCII comma in the ground string, or -1 when there is none. It is only
     * updated when getGround is non-null, so a null ground keeps the value from an earlier call.
     */
    private int indexofSeq = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are optional; with none, teamId stays 0, isOther false and start_look null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            teamId = bundle.getInt("teamid");
            isOther = bundle.getBoolean("isOther", false);
            start_look = bundle.getString("start");
            // In "look" mode the data loads at once. If ProtUtil.is_not_team is also set, initData
            // runs a second time below, so two requests are sent.
            if ("look".equals(start_look)) {
                initData();
            }
        }
        if (ProtUtil.is_not_team) {
            rel_intro_show.setVisibility(View.VISIBLE);
            initData();
        } else {
            // The section stays hidden until a TeamDataLoadedEvent arrives and shows it.
            rel_intro_show.setVisibility(View.GONE);
        }
    }

    /**
     * Otto subscriber: each TeamDataLoadedEvent shows the section and sends a new request.
     */
    @Subscribe
    public void onTeamDataLoaded(TeamDataLoadedEvent event) {
        rel_intro_show.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        String token = SharedUtil.getString(getActivity(), "login_token");
        // Query values are joined without URL encoding; for example user id 7, token abc and team
        // 12 give PATH + "teaminfo?userid=7&token=abc&teamid=12".
        String url = ProtUtil.PATH + "teaminfo" + "?userid="
                + SharedUtil.getString(getActivity(), "user_id") + "&token="
                + token
                + "&teamid=" + teamId;
        // the login token is masked in the log
        Log.e("PAOPAO", "我的NewFragmentIntro球队请求数据url-----" + url.replace("&token=" + token, "&token=***"));
        // A new task object is made for each load, and its constructor needs getActivity() for the
        // loading dialog.
        new TeamRequsetTask().execute(url);
    }

    private void initView() {
        iv_team_jersey1 = (ImageView) v.findViewById(R.id.iv_team_jersey1);
        iv_team_jersey2 = (ImageView) v.findViewById(R.id.iv_team_jersey2);
        rel_intro_show = (RelativeLayout) v.findViewById(R.id.rel_intro_show);
        tv_team_name = (TextView) v.findViewById(R.id.tv_team_name_value);
        iv_team_logo = (MaskedImageView) v.findViewById(R.id.iv_team_logo);

        btn_team_intro_update = (Button) v.findViewById(R.id.btn_team_intro_update);
        // The edit button and the three ground texts get listeners only when the layout contains
        // them. The quit button below is used without a check, so the layout must contain it.
        if (btn_team_intro_update != null) {
            btn_team_intro_update.setOnClickListener(this);
        }

        rel_team_intro_site_value_one = (RelativeLayout) v.findViewById(R.id.rel_team_intro_site_value_one);
        rel_team_intro_site_value_two = (RelativeLayout) v.findViewById(R.id.rel_team_intro_site_value_two);
        rel_team_intro_site_value_three = (RelativeLayout) v.findViewById(R.id.rel_team_intro_site_value_three);

        txt_team_intro_info_create_date_value = (TextView) v.findViewById(R.id.txt_team_intro_info_create_date_value);
        txt_team_intro_info_create_property_value = (TextView) v.findViewById(R.id.txt_team_intro_info_create_property_value);
        txt_team_place_address_value = (TextView) v.findViewById(R.id.txt_team_place_address_value);

        txt_team_intro_site_value_one = (TextView) v.findViewById(R.id.txt_team_intro_site_value_one);
        if (txt_team_intro_site_value_one != null) {
            txt_team_intro_site_value_one.setOnClickListener(this);
        }
        txt_team_intro_site_value_two = (TextView) v.findViewById(R.id.txt_team_intro_site_value_two);
        if (txt_team_intro_site_value_two != null) {
            txt_team_intro_site_value_two.setOnClickListener(this);
        }
        txt_team_intro_site_value_three = (TextView) v.findViewById(R.id.txt_team_intro_site_value_three);
        if (txt_team_intro_site_value_three != null) {
            txt_team_intro_site_value_three.setOnClickListener(this);
        }

        txt_team_intro_team_referral_value = (TextView) v.findViewById(R.id.txt_team_intro_team_referral_value);

        btn_quit_team = (Button) v.findViewById(R.id.btn_quit_team);
        btn_quit_team.setOnClickListener(this);
    }

    /**
     * Fills the views from ProtUtil.tIntro after TeamRequsetTask has copied the reply into it.
     * Jersey images, logo, name, date, type, area, grounds and introduction are set in that order.
     */
    public void setTextAll() {
        setTeamColor();
        if (jsobj.has("logo")) {
            logoUrl = ProtUtil.tIntro.getLogo();
            // With an empty logo value no image is requested, so the logo view keeps whatever it
            // showed before.
            if (!TextUtils.isEmpty(logoUrl)) {
                mImageLoader.displayImage(ProtUtil.tIntro.getLogo(), iv_team_logo, mOptions, mAnimateFirstListener);
            }
        } else {
            // When the reply has no "logo" key, a fixed placeholder string is kept and later
            // passed to EditTeamIntroActivity.
            logoUrl = "垃圾";
        }
        tv_team_name.setText(ProtUtil.tIntro.getName());

        txt_team_intro_info_create_date_value.setText(ProtUtil.tIntro.getBuilddate());
        txt_team_intro_info_create_property_value.setText(ProtUtil.tIntro.getType());
        txt_team_place_address_value.setText(ProtUtil.tIntro.getAreaname());
        if (ProtUtil.tIntro.getGround() != null) {
            indexofSeq = ProtUtil.tIntro.getGround().indexOf(",");
        }
        // The ground field holds up to three places separated by ASCII commas, one per row.
        // Examples: "A" shows row one only. "A,B" shows A and B. "A,B,C" shows A, B and C. "A,"
        // shows A and hides rows two and three. "A,B,C,D" shows "C,D" in row three.
        if (indexofSeq == -1) {
            if (ProtUtil.tIntro != null && ProtUtil.tIntro.getGround() != null && ProtUtil.tIntro.getGround().length() > 0) {
                txt_team_intro_site_value_one.setText(ProtUtil.tIntro.getGround());
                rel_team_intro_site_value_one.setVisibility(View.VISIBLE);
                rel_team_intro_site_value_two.setVisibility(View.GONE);
                rel_team_intro_site_value_three.setVisibility(View.GONE);
            } else {
                // An empty or null ground hides all three rows, so the text set here does not
                // appear.
                txt_team_intro_site_value_one.setText("该球队没有活动场所");
                rel_team_intro_site_value_one.setVisibility(View.GONE);
                rel_team_intro_site_value_two.setVisibility(View.GONE);
                rel_team_intro_site_value_three.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(ProtUtil.tIntro.getGround())) {
                txt_team_intro_site_value_one.setText(ProtUtil.tIntro.getGround().substring(0, indexofSeq));
            }

            rel_team_intro_site_value_one.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(ProtUtil.tIntro.getGround())) {
                // Everything after the first comma; when it is empty, as in "A,", rows two and
                // three are hidden.
                if (ProtUtil.tIntro.getGround().substring(indexofSeq + 1).length() > 0) {

                    String str = ProtUtil.tIntro.getGround().substring(indexofSeq + 1);
                    rel_team_intro_site_value_two.setVisibility(View.VISIBLE);
                    if (str.indexOf(",") != -1) {
                        // Text after the second comma goes to row three, and any later commas stay
                        // in it.
                        String st = str.substring(str.indexOf(",") + 1);
                        if (str.indexOf(",") != -1) {
                            rel_team_intro_site_value_two.setVisibility(View.VISIBLE);
                            rel_team_intro_site_value_three.setVisibility(View.VISIBLE);
                            txt_team_intro_site_value_two.setText(str.substring(0, str.indexOf(",")));
                            txt_team_intro_site_value_three.setText(st);
                        } else {
                            if (st.length() > 0) {
                                rel_team_intro_site_value_two.setVisibility(View.VISIBLE);
                                txt_team_intro_site_value_two.setText(st);
                            } else {
                                rel_team_intro_site_value_two.setVisibility(View.GONE);
                            }
                            rel_team_intro_site_value_three.setVisibility(View.GONE);
                        }

                    } else {
                        txt_team_intro_site_value_two.setText(str);
                        rel_team_intro_site_value_two.setVisibility(View.VISIBLE);
                        rel_team_intro_site_value_three.setVisibility(View.GONE);
                    }
                } else {
                    rel_team_intro_site_value_two.setVisibility(View.GONE);
                    rel_team_intro_site_value_three.setVisibility(View.GONE);
                }
            }
        }
        // The introduction is an empty string when the reply lacked it, so an earlier team's text
        // is cleared.
        txt_team_intro_team_referral_value.setText(ProtUtil.tIntro.getIntroduction());

        // The edit button is only made visible in "look" mode, for a team that is not marked
        // isOther, and when both isjoin and isadmin are 1. Otherwise it keeps the visibility it
        // has in the layout.
        if ("look".equals(start_look)) {
            if (isOther) {
                return;
            } else {
                if (ProtUtil.tIntro.getIsjoin() == 1 && ProtUtil.tIntro.getIsadmin() == 1) {
                    btn_team_intro_update.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * For each index x, matches the team's home colour names against ProtUtil.teamColor[x] and
     * shows ProtUtil.teamJersey[x], so teamJersey must be at least as long as teamColor. Colours
     * are separated by the full-width comma "，", not the ASCII comma used for grounds. One name
     * fills jersey one and hides jersey two. "X，Y" fills both. A trailing separator, as in "X，",
     * splits to one name. Three or more names change no image.
     */
    private void setTeamColor() {
        for (int x = 0; x < ProtUtil.teamColor.length; x++) {
            // An empty home colour leaves both jersey views as they were.
            String homeColor = ProtUtil.tIntro.getHomecolor();
            if (!TextUtils.isEmpty(homeColor)) {
                if (homeColor.contains("，")) {
                    String[] colors = homeColor.split("，");
                    switch (colors.length) {
                        case 1:
                            if (colors[0].equals(ProtUtil.teamColor[x])) {
                                iv_team_jersey1.setImageResource(ProtUtil.teamJersey[x]);
                                iv_team_jersey1.setVisibility(View.VISIBLE);
                                iv_team_jersey2.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            if (colors[0].equals(ProtUtil.teamColor[x])) {
                                iv_team_jersey1.setImageResource(ProtUtil.teamJersey[x]);
                                iv_team_jersey1.setVisibility(View.VISIBLE);
                            }
                            if (colors[1].equals(ProtUtil.teamColor[x])) {
                                iv_team_jersey2.setImageResource(ProtUtil.teamJersey[x]);
                                iv_team_jersey2.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } else {
                    if (homeColor.equals(ProtUtil.teamColor[x])) {
                        iv_team_jersey1.setImageResource(ProtUtil.teamJersey[x]);
                        iv_team_jersey1.setVisibility(View.VISIBLE);
                        iv_team_jersey2.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This map intent is only used by the three ground cases; it carries the clicked ground
        // text under the "city" key.
        Intent inte = new Intent(getActivity(), MapActivity.class);
        switch (v.getId()) {
            case R.id.rel_intro_null_create:
                Intent intent0 = new Intent(getActivity(), CreateTeamInfoActivity.class);
                startActivity(intent0);
                break;
            case R.id.rel_intro_null_add:

                // The location comes from static fields on App, and all three values must be
                // non-empty before the search screen opens.
                city = App.city;
                area = App.area;
                address = App.address;
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(address)) {
                    mLocationClient.stop();
                    Intent intent = new Intent(getActivity(), AddSearchActivity.class);
                    intent.putExtra("city", city);
                    intent.putExtra("area", area);
                    intent.putExtra("address", address);
                    startActivity(intent);
                } else {
                    ShowToastUtil.ShowMsg(getActivity(), "定位失败");
                }

                break;
            case R.id.txt_team_intro_site_value_one:
                inte.putExtra("city", txt_team_intro_site_value_one.getText().toString());
                startActivity(inte);
                break;
            case R.id.txt_team_intro_site_value_two:
                inte.putExtra("city", txt_team_intro_site_value_two.getText().toString());
                startActivity(inte);
                break;
            case R.id.txt_team_intro_site_value_three:
                inte.putExtra("city", txt_team_intro_site_value_three.getText().toString());
                startActivity(inte);
                break;
            // The edit screen gets this fragment's teamId and the logoUrl chosen in setTextAll.
            case R.id.btn_team_intro_update:
                Intent intent1 = new Intent(getActivity(), EditTeamIntroActivity.class);
                intent1.putExtra("teamid", teamId);
                intent1.putExtra("logoUrl", logoUrl);
                startActivity(intent1);
                break;
            case R.id.btn_quit_team:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("您确定要退出球队吗?");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // 退出
                                String create_team_id = SharedUtil
                                        .getString(getActivity(),
                                                "create_team_id");

                                // The team id sent is the stored "create_team_id" preference, not
                                // this fragment's teamId.
                                mController
                                        .leaveTeamApply(
                                                create_team_id,
                                                new AsyncTaskCallback<JoinTeamReply>() {

                                                    @Override
                                                    public void onPostExecute(
                                                            JoinTeamReply data) {
                                                        // getActivity() is null when the reply arrives after
                                                        // the fragment has detached. Nothing can be shown
                                                        // then, but a successful leave is still posted.
                                                        if (getActivity() == null) {
                                                            // Left while detached: other screens still learn of it.
                                                            if (data != null && data.result.equals("ok")) {
                                                                EventBus.INSTANCE.post(new TeamChangedEvent());
                                                            }
                                                            return;
                                                        }
                                                        if (data != null) {
                                                            if (data.result.equals("ok")) {
                                                                Toast.makeText(
                                                                        getActivity(),
                                                                        "退出球队成功",
                                                                        Toast.LENGTH_SHORT)
                                                                        .show();
                                                                // Subscribers get TeamChangedEvent first, then any
                                                                // receiver of the "action.refreshFriend" broadcast,
                                                                // and only then is the host activity finished.
                                                                EventBus.INSTANCE.post(new TeamChangedEvent());
                                                                Intent intent = new Intent(
                                                                        "action.refreshFriend");
                                                                getActivity()
                                                                        .sendBroadcast(
                                                                                intent);
                                                                getActivity()
                                                                        .finish();
                                                            } else {
                                                                // Any result other than "ok" shows this same
                                                                // not-joined message, whatever the cause.
                                                                Toast.makeText(
                                                                        getActivity(),
                                                                        "您还没有加入该球队",
                                                                        Toast.LENGTH_SHORT)
                                                                        .show();
                                                            }
                                                        } else {
                                                            // A null reply is only logged; the user sees no
                                                            // message and the activity stays open.
                                                            LogUtil.d("pmk",
                                                                    "leave--data--null");
                                                        }
                                                    }
                                                });
                            }
                        });

                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
                break;
        }
    }

    /**
     * Background fetch of the teaminfo URL, with a loading dialog shown from onPreExecute until
     * onPostExecute. The result is a raw JSON string parsed on the UI thread.
     */
    class TeamRequsetTask extends AsyncTask<String, Void, String> {
        private LoadingDialog loadingDialog;

        /**
         * The dialog needs the host activity, so the task must be built while the fragment is
         * attached.
         */
        public TeamRequsetTask() {
            // 初始化
            loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialog);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the URL built by initData; ProtUtil.getJsonString returns the response
            // body, and onPostExecute treats null or empty as a server failure.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty body skips parsing and only shows the server error toast.
            if (!TextUtils.isEmpty(result)) {

                try {
                    Log.e("PAOPAO", "我的NewFragmentIntro球队返回结果 result-----" + result);
                    jsobj = new JSONObject(result);
                    // getString and getInt throw when a required key is missing. The catch below
                    // then ends the update with tIntro partly overwritten and setTextAll not
                    // called.
                    if (jsobj.getString("result").equals("ok")) {
                        // 记录创始人名字
                        SharedUtil.putString(getActivity(), "creatername", jsobj.getString("creatername"));
                        ProtUtil.tIntro.setAreaname(jsobj.getString("areaname"));
                        ProtUtil.tIntro.setBuilddate(jsobj.getString("builddate"));
                        ProtUtil.tIntro.setBuildlength(jsobj.getString("buildlength"));
                        ProtUtil.tIntro.setGround(jsobj.getString("ground"));
                        // Optional keys (guestcolor, introduction, logo) are set to an empty
                        // string when absent, so no earlier team's value remains.
                        ProtUtil.tIntro.setGuestcolor(jsobj.optString("guestcolor"));
                        ProtUtil.tIntro.setHomecolor(jsobj.getString("homecolor"));
                        ProtUtil.tIntro.setIntroduction(jsobj.optString("introduction"));
                        ProtUtil.tIntro.setIsadmin(jsobj.getInt("isadmin"));
                        ProtUtil.tIntro.setIsjoin(jsobj.getInt("isjoin"));

                        ProtUtil.tIntro.setName(jsobj.getString("name"));
                        ProtUtil.tIntro.setLogo(jsobj.optString("logo"));
                        ProtUtil.tIntro.setTeam_id(jsobj.getString("teamid"));
                        ProtUtil.tIntro.setType(jsobj.getString("type"));
                        ProtUtil.tIntro.setCreatername(jsobj.getString("creatername"));
                        ProtUtil.tIntro.setPlayercount(jsobj.getInt("playercount"));
                        // The event is posted after every field is set, so subscribers see the
                        // complete new data, and before the views are filled.
                        EventBus.INSTANCE.post(new TeamDataBackEvent(ProtUtil.tIntro));
                        setTextAll();
                    } else {
                        // A non-"ok" reply shows the server's "message" text; a reply without
                        // "message" throws and is caught below.
                        Toast.makeText(getContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse and missing-key errors are only printed; the dialog is still dismissed
                    // below.
                    e.printStackTrace();
                }
            } else {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }
            // The dialog is only dismissed while the fragment is attached; after detach it is left
            // as it is.
            if (getActivity() != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
