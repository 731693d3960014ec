/*
 * Shows a team's profile: a header with logo, name, area and admin badge, three tabs backed by a
 * pager of fragments, and a button for asking to join. onCreate binds the views, styles the app
 * bar, builds tabs and pages in matching order, sets click listeners and then loads the team by
 * id. The id comes from the intent or, failing that, from shared preferences. The data callback
 * fills the header, stores the admin flag and sets the join button from the team's request state
 * before posting TeamDataLoadedEvent. Pressing join opens a dialog whose text is sent through
 * JoinTeamTask, and leaving the screen posts TeamChangedEvent for the saved team id.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.internal.Finder;

import com.rennorex.app.FragmentPagerAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamChangedEvent;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.fragment.FragmentData;
import com.rennorex.fragment.RecordFragment;
import com.rennorex.fragment.SpaceFragment;
import com.rennorex.network.response.TeamDataResponse;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ImageUtils;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.view.MaskedImageView;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * 查看球队
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint("NewApi")
public class LookTeamActivity2 extends AppCompatActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * These fields are filled by LookTeamActivity2$$ViewBinder in onCreate and used by the init
     * methods, so they stay null until that call.
     */
    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.rel_title)
    protected RelativeLayout rel_title;

    @BindView(R.id.header_left)
    protected Button back;

    @BindView(R.id.logo)
    protected MaskedImageView teamLogo;

    @BindView(R.id.tv_teamname)
    protected TextView tv_teamname;

    @BindView(R.id.tv_team_address)
    protected TextView tv_team_address;

    @BindView(R.id.bt_apply_join)
    protected Button bt_apply_join;

    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    @BindView(R.id.iv_isAdmin)
    ImageView iv_isAdmin;

    /**
     * Team shown here. It is 0 until initData runs and is reused by the intro link and the join
     * request.
     */
    private int teamid;
    /**
     * Obtained from ControllerFactory when the activity is constructed, before onCreate.
     */
    private TeamController mTeamController = ControllerFactory.getController(TeamController.class);
    private FragmentPagerAdapter mPagerAdapter;

    /**
     * Text box of the most recently opened join dialog. That dialog's send button reads it when
     * pressed, and each new dialog replaces it.
     */
    private EditText ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_team2);
        // Binding must come right after setContentView and before the init calls, since each of
        // them uses the bound fields.
        new LookTeamActivity2$$ViewBinder<LookTeamActivity2>().bind(Finder.ACTIVITY, this, this);
        initAppBar();
        initView();
        initTabs();
        initViewPage();
        addListener();
        // Loading comes last so the views it fills and the join button's listener are already in
        // place.
        initData();
    }

    private void initViewPage() {

        // With three pages and a limit of 3, no page falls outside the limit, so all three
        // fragments stay alive while moving between tabs.
        mViewPager.setOffscreenPageLimit(3);
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        Bundle args = new Bundle();
        args.putString("start", "look");
        // The page order must match the tab order in initTabs, because onTabSelected uses the tab
        // position directly as the page index. All three pages get the same args, with start set
        // to look.
        mPagerAdapter.addFragment(RecordFragment.class, args).addFragment(FragmentData.class, args).addFragment(SpaceFragment.class, args);
        mViewPager.setAdapter(mPagerAdapter);


    }

    private void initView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void loadTeamData(int teamId) {
        // A null teamData leaves the screen and the stored flag untouched and posts no event.
        mTeamController.getTeamData(teamId, new AsyncTaskCallback<TeamDataResponse.TeamData>() {
            @Override
            public void onPostExecute(TeamDataResponse.TeamData teamData) {
                if (teamData != null) {


                    // Saved before TeamDataLoadedEvent is posted below, so the flag is already
                    // stored when that event goes out.
                    SharedUtil.putInt(getApplicationContext(), "create_team_isAdmin", teamData.isAdmin);

                    // 如果有队徽

                    if (!TextUtils.isEmpty(teamData.logo)) {
                        // Picasso loads in the background and shows the default placeholder until
                        // the image arrives.
                        Picasso.with(LookTeamActivity2.this).load(teamData.logo).placeholder(R.drawable.team_logo_default_normal).into(teamLogo);
                    } else { // 用默认图片
                        teamLogo.setImageResource(R.drawable.new_team_logo_default_normal);
                    }
                    tv_teamname.setText(teamData.name);
                    if (!TextUtils.isEmpty(teamData.areaName)) {
                        // 只找城市和区域
                        String[] areaNameArr = teamData.areaName.split("-");
                        // With two parts, both are shown. Otherwise the first part is dropped and
                        // the next two are shown, e.g. "A-B-C" shows "B-C". With fewer parts the
                        // area name is shown as it is.
                        if (areaNameArr.length == 2) {
                            tv_team_address.setText(areaNameArr[0] + "-" + areaNameArr[1]);
                        } else if (areaNameArr.length > 2) {
                            // Parts after the third are dropped as well, e.g. A-B-C-D shows B-C.
                            tv_team_address.setText(areaNameArr[1] + "-" + areaNameArr[2]);
                        } else {
                            // split drops trailing empty parts, so an area like A- gives one part
                            // and is shown unchanged as A-.
                            tv_team_address.setText(teamData.areaName);
                        }

                    } else {
                        // Only an empty area name leads to this message. The address text keeps
                        // its old value and the rest of the data is still applied.
                        ShowToastUtil.ShowMsg(getApplicationContext(), "该球队不存在");
                    }

                    // isAdmin values other than 1 or 0 leave the badge's visibility as the layout
                    // set it.
                    if (teamData.isAdmin == 1) {
                        iv_isAdmin.setVisibility(View.VISIBLE);
                    } else if (teamData.isAdmin == 0) {
                        iv_isAdmin.setVisibility(View.GONE);
                    }

                    // checking is read only when requests are open. A value outside -1 to 1 leaves
                    // the button's text and enabled state unchanged.
                    if (teamData.isOpenRequest == 1) {
                        switch (teamData.checking) {
                            case -1: // 没有申请过该球队
                                bt_apply_join.setText("申请加入球队");
                                bt_apply_join.setEnabled(true);
                                break;
                            case 0: // 申请已经发送，但还未审核
                                bt_apply_join.setText("审核中");
                                bt_apply_join.setEnabled(false);
                                break;
                            case 1: // 申请已经通过
                                bt_apply_join.setText("已加入");
                                bt_apply_join.setEnabled(false);
                                break;
                            default:
                                break;
                        }
                    } else { // 未开放申请
                        bt_apply_join.setText("球队暂不招新");
                        bt_apply_join.setEnabled(false);
                    }

                    // Posted only after every view above has been updated.
                    EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                }
            }
        });
    }


    private void initTabs() {
        mTabLayout.addTab(mTabLayout.newTab().setText("比赛"));
        mTabLayout.addTab(mTabLayout.newTab().setText("数据"));
        mTabLayout.addTab(mTabLayout.newTab().setText("空间"));

        // setOnTabSelectedListener replaces any earlier listener, and the activity itself handles
        // the selection.
        mTabLayout.setOnTabSelectedListener(this);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.indicator_bule));
        // Unselected tab text is white and selected tab text uses the indicator colour.
        mTabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.indicator_bule));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // false skips the scroll animation when switching pages.
        mViewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }


    private void addListener() {

        back.setOnClickListener(this);
        // All three clicks are routed to onClick, which tells them apart by view id.
        rel_title.setOnClickListener(this);

        bt_apply_join.setOnClickListener(this);
    }

    private void initAppBar() {

        // The toolbar background image is blurred through ImageUtils before it is set on the app
        // bar.
        Bitmap bkg = ImageUtils.blurBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.toolbar_background),this,10);
        BitmapDrawable drawable = new BitmapDrawable(bkg);
        mAppBarLayout.setBackground(drawable);
        // 204 out of 255 makes the background about 80 percent opaque. setAlpha acts on the
        // drawable just set, so it must follow setBackground.
        mAppBarLayout.getBackground().setAlpha(204);

        setSupportActionBar(mToolbar);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The id saved under SaveTeamId is sent in a TeamChangedEvent. With nothing saved, no
        // event is sent.
        String saveTeamId = SharedUtil.getString(getApplicationContext(), "SaveTeamId");
        if (!TextUtils.isEmpty(saveTeamId)) {
            EventBus.INSTANCE.post(new TeamChangedEvent(Integer.parseInt(saveTeamId)));
        }
    }


    private void initData() {
        // 0 is the default when the intent has no teamid and is taken to mean none was given, so
        // the stored create_team_id is used instead.
        teamid = getIntent().getIntExtra("teamid", 0);
        if (teamid == 0) {
            teamid = Integer.parseInt(SharedUtil.getString(getApplicationContext(), "create_team_id"));
        }

        loadTeamData(teamid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_title:// 跳转到球队简介
                // Opens the team intro in viewing mode for the team shown here.
                Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
                intent.putExtra("isLook", true);
                intent.putExtra("teamid", teamid);
                intent.putExtra("isOther", true);
                startActivity(intent);
                break;
            case R.id.header_left:
                // The header's back button just closes this screen.
                finish();
                break;
            case R.id.bt_apply_join://申请加入球队
                AlertDialog.Builder mbuilder = new AlertDialog.Builder(this);
                View vd = LayoutInflater.from(getApplicationContext()).inflate(R.layout.join_team_dialog, null);
                ed = (EditText) vd.findViewById(R.id.etxt_join_team_desc);
                // Prefills the request text with a greeting built from the stored user name.
                ed.setText("我是" + SharedUtil.getString(getApplicationContext(), "user_name"));
                mbuilder.setView(vd);
                // Cancel only closes the dialog.
                mbuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                mbuilder.setPositiveButton("发送", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The description is percent-encoded with Uri.encode so spaces and
                        // non-ASCII text stay intact in the query, e.g. a space becomes %20.
                        new JoinTeamTask().execute(ProtUtil.PATH + "jointeam?userid=" + SharedUtil.getString(getApplicationContext(), "user_id") + "&token=" + SharedUtil.getString(getApplicationContext(), "login_token") + "&teamid=" + teamid + "&desc=" + Uri.encode(ed.getText().toString()));
                    }
                });
                mbuilder.create().show();
                break;

            default:
                break;
        }
    }

    /**
     * Sends the join request off the main thread and updates the screen with the reply on the main
     * thread.
     */
    class JoinTeamTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the full request URL built in onClick.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty reply and a reply that cannot be parsed both end in the same server-error
            // toast.
            if (!TextUtils.isEmpty(result)) {
                try {

                    JSONObject jsobj = new JSONObject(result);
                    // A missing result or message key throws and lands in the catch below.
                    if (jsobj.getString("result").equals("ok")) {
                        Toast.makeText(getApplicationContext(), "申请成功！", Toast.LENGTH_SHORT).show();
                        // Sets the shared ProtUtil.tIntro checking to 0 and puts the button into
                        // the same pending state loadTeamData uses when checking is 0.
                        ProtUtil.tIntro.setChecking(0);
                        bt_apply_join.setText("审核中");
                        bt_apply_join.setEnabled(false);
                    } else {
                        Toast.makeText(getApplicationContext(), jsobj.getString("message"), Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
            }

        }

    }

}
