/*
 * Runs the team home tab: it picks a login, no-team or team layout, then fills the team layout
 * from two network calls. loadCurrentTeam settles teamId, and loadTeamInfo fetches the team
 * profile. applyTeamInfo stores that profile in teamInfo, draws the header and calls
 * loadTeamIndex, whose result applyTeamIndex spreads over the notice, vote, schedule, space and
 * season-data sections. Most user actions (praise, comment, reply, delete) post to the server and
 * then reload the whole index instead of patching the lists. The fragment registers on the Otto
 * bus in createContentView and unregisters in onDestroy. The section fields the binders use are
 * assigned only by showHasTeamView, so it must run before any index is bound.
 */
package com.rennorex.footapp.team.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.core.EventBusHelper;
import com.rennorex.footapp.event.BackEvent;
import com.rennorex.footapp.event.BundleEvent;
import com.rennorex.footapp.event.CommentEvent;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.event.ScoreEvent;
import com.rennorex.footapp.event.ZoneDataEvent;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.callback.ClickListener;
import com.rennorex.footapp.base.callback.ConfirmCallback;
import com.rennorex.footapp.base.fragment.MainBaseFragment;
import com.rennorex.footapp.base.fragment.ShareFragment;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.db.Team;
import com.rennorex.footapp.ground.bean.GroundOrderListResponse;
import com.rennorex.footapp.ground.bean.GroundOrderQrCodeResponse;
import com.rennorex.footapp.mine.bean.MessageCount;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.UploadPicService;
import com.rennorex.footapp.team.adapter.MatchListAdapter;
import com.rennorex.footapp.team.adapter.VoteListAdapter;
import com.rennorex.footapp.team.space.adapter.TeamZoneAdapter2;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.team.bean.TeamIndex;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.widget.dialog.CommentInputDialog;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.team.space.bean.SpaceComment;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.teamfee.bean.TeamFeeData;
import com.rennorex.footapp.team.view.MatchMenuPopup;
import com.rennorex.footapp.team.view.PathImageView;
import com.rennorex.footapp.team.view.QrCodeDialog;
import com.rennorex.footapp.team.vote.bean.VoteList;
import com.rennorex.footapp.util.share.MatchNavigator;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.util.common.PointHintManager;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.Navigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.NoScrollListView;
import com.rennorex.footapp.widget.common.NumberCircleProgressBar;
import com.rennorex.footapp.widget.common.RoundedCornersTransform;
import com.rennorex.footapp.widget.coolrefreshview.CoolRefreshView;
import com.rennorex.footapp.widget.coolrefreshview.OnRefreshListener;
import com.rennorex.footapp.widget.coolrefreshview.header.PullHeaderView;
import com.rennorex.footapp.widget.datepicker.DateUtils;
import com.rennorex.footapp.widget.observablescrollview.ColorUtil;
import com.rennorex.footapp.widget.observablescrollview.ObservableScrollView;
import com.rennorex.footapp.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.rennorex.footapp.widget.observablescrollview.ScrollState;
import com.rennorex.footapp.widget.view.RecentMatchView;
import com.rennorex.footapp.account.popupmenu.HomePopupMenu;
import com.rennorex.footapp.widget.popup.PublishMenuPopup;
import com.rennorex.footapp.widget.popup.SpaceMenuPopup;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 球队首页
 */
public class TeamFragment extends MainBaseFragment implements ObservableScrollViewCallbacks {

    /**
     * Called when the change-team view is clicked; if it is null, that click does nothing.
     */
    public ChangeTeamListener changeTeamListener;
    /**
     * Receives tab index 1 from an admin's banner click and from the guide tap, and index 2 from
     * the space menu's second item; if it is null, those actions do nothing.
     */
    public TabSwitchListener tabSwitchListener;

    /**
     * -1 means no team chosen yet; loadCurrentTeam then falls back to the stored team (DbManager.getTeam). Only
     * ids above 0 are ever loaded.
     */
    public long teamId = -1;
    /**
     * Inflated once in createContentView; the schedule, space and notice binders search it with
     * findViewById on every bind.
     */
    public View rootView;
    /**
     * Last profile applied by applyTeamInfo and null until the first successful load; some click
     * handlers check it for null, while the binders read its fields directly.
     */
    private TeamInfoResponse teamInfo;

    /**
     * Copied from response.isadmin in applyTeamInfo; the value 1 shows the admin badge and lets
     * showGuide run, and the raw int is passed on to several navigator calls.
     */
    public int adminStatus;
    /**
     * Copied from response.iscreater; the value 1 wins over adminStatus when the header badge is
     * chosen.
     */
    public int createrStatus;
    /**
     * Cleared in initToolbarAndScroll when the arguments carry login -1, so showGuide never shows
     * its overlay in that state.
     */
    public boolean guideEnabled = true;
    /**
     * Replaced by each showCommentInput call; it is kept in a field so the delayed runnable there
     * can reach the dialog and open the keyboard.
     */
    private CommentInputDialog matchDetailDialog;

    /**
     * Reports its measured height through OnHeightListener, and the header container is placed
     * from that height.
     */
    @BindView(R.id.team_banner_img)
    PathImageView teamBannerImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Outer scroll view; its offset sets the toolbar alpha, and bindPullToRefreshTouch toggles
     * whether it may intercept touches.
     */
    @BindView(R.id.scroll)
    ObservableScrollView mScrollView;
    /**
     * Holds exactly one header at a time; the has-team, no-team and login views each clear it
     * before adding their own.
     */
    @BindView(R.id.team_container)
    FrameLayout teamContainer;

    /**
     * Shows the numeric unread count; showMessageCount never leaves it and the red point visible
     * at the same time.
     */
    @BindView(R.id.tv_message_count)
    TextView messageCountView;
    @BindView(R.id.tv_message_red_point)
    TextView messageRedPointView;

    /**
     * Null until showHasTeamView inflates the team header, which is why the delayed badge update
     * checks it before use.
     */
    private TextView adminImgView;
    private TextView teamTitleView;
    private TextView teamAddressView;
    private ImageView teamLogoView;

    /**
     * Holds exactly one body layout; each show*View method removes the old body before adding a
     * new one.
     */
    @BindView(R.id.body)
    LinearLayout bodyView;

    /**
     * Scroll distance, in pixels, at which the toolbar becomes fully opaque in onScrollChanged.
     */
    private int bannerHeight;
    /**
     * Set only by showHasTeamView (true) and by the no-team and login views (false); showTeamMenu
     * uses it to choose how menu items are shown.
     */
    private boolean hasTeam = false;

    @Override
    protected View createContentView() {
        EventBusHelper.bus.register(this);
        rootView = View.inflate(getActivity(), R.layout.tab_fragment_team, null);
        // Binding fills the @BindView fields, and initToolbarAndScroll reads toolbar, mScrollView
        // and teamBannerImg, so binding must come before that call.
        ButterKnife.bind(this, rootView);
        initToolbarAndScroll();
        return rootView;
    }

    public void initToolbarAndScroll() {
        AppCompatActivity mainActivity = (AppCompatActivity) getActivity();
        // The cast requires the host activity to be an AppCompatActivity; the bound toolbar then
        // serves as its action bar.
        mainActivity.setSupportActionBar(toolbar);
        mScrollView.setScrollViewCallbacks(this);

        bannerHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height2);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so only an explicit value of -1 switches
            // to the login view; 0 or any other value leaves the body empty here.
            int loginFrom = bundle.getInt("login");
            if (loginFrom == -1) {
                showLoginView();
                // Set after showLoginView, so any later applyTeamInfo call skips the first-run
                // guide for this fragment.
                guideEnabled = false;
            }
        }
        // Clicks on these five views are dispatched by id to onViewClicked.
        setOnClickListeners(rootView.findViewById(R.id.change_team), rootView.findViewById(R.id.search_layout),
                rootView.findViewById(R.id.team_banner_img), rootView.findViewById(R.id.menu_btn), rootView.findViewById(R.id.message_btn));

        // Each height report moves the header so it overlaps the bottom of the banner by 45dp,
        // then shows the logo area and schedules the role badge.
        teamBannerImg.setOnHeightListener(new PathImageView.OnHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Top margin is the banner height minus 45dp; for example a 600 px banner at
                // density 2 gives 600 - 90 = 510 px.
                rlp.setMargins(0, height - DensityUtil.dpToPx(45), 0, 0);
                teamContainer.setLayoutParams(rlp);
                teamContainer.findViewById(R.id.team_logo_lay).setVisibility(View.VISIBLE);

                // The badge is set half a second later and reads createrStatus and adminStatus as
                // they are then. A creator gets the creator badge even when also an admin; neither
                // role hides the badge.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (adminImgView != null) {
                            if (createrStatus == 1) {
                                adminImgView.setBackgroundResource(R.drawable.team_creater_icon);
                                adminImgView.setVisibility(View.VISIBLE);
                                adminImgView.setText(getString(R.string.creater));
                            } else if (adminStatus == 1) {
                                adminImgView.setBackgroundResource(R.drawable.icon_admin);
                                adminImgView.setVisibility(View.VISIBLE);
                                adminImgView.setText(getString(R.string.admin));
                            } else {
                                adminImgView.setVisibility(View.GONE);
                            }
                            // Asks the badge view to redraw after its background, text and
                            // visibility changed, and is safe to call from any thread.
                            adminImgView.postInvalidate();
                        }
                    }
                }, 500);
                // The title stays hidden until the banner height is known and the header has been
                // placed.
                if (teamTitleView != null) {
                    teamTitleView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Opaque base colour; calculateColor is given the scroll-based alpha for it.
        int baseColor = getResources().getColor(R.color.c_292929);
        // Alpha grows linearly with scroll and is capped at 1; with bannerHeight 400, scrollY 100
        // gives 0.25, and scrollY 800 still gives 1.
        float alpha = Math.min(1, (float) scrollY / bannerHeight);
        toolbar.setBackgroundColor(ColorUtil.calculateColor(alpha, baseColor));
        LogUtil.debug("onScrollChanged", "scrollY", "scrollY:" + scrollY);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.DOWN && mScrollView.getCurrentScrollY() <= 0) {
        } else if (scrollState == ScrollState.UP) {
        }
    }

    /**
     * Team data and the unread count load only when the controller holds a non-empty token, so a
     * guest switching to this tab triggers no requests.
     */
    @Override
    public void onTabChanged(int type) {
        super.onTabChanged(type);
        if (!TextUtils.isEmpty(ControllerFactory.getController(TeamController.class).getToken())) {
            loadMessageCount();
            loadCurrentTeam();
        }
    }

    /**
     * Handles the five views registered in initToolbarAndScroll; search, message and menu send a
     * guest to the login screen first.
     */
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_team:
                if (changeTeamListener != null) {
                    changeTeamListener.onChangeTeam();
                }
                break;
            case R.id.search_layout:
                // An empty token means no signed-in user, so the login screen opens with argument
                // 0 and the search screen does not.
                if (TextUtils.isEmpty(ControllerFactory.getController(TeamController.class).getToken())) {
                    ActivityNavigator.getInstance().openLogin(getActivity(), 0);
                    break;
                }
                ActivityNavigator.getInstance().openSearch(getActivity(), "");
                break;
            case R.id.message_btn:
                // The event is tracked before the token check, so guest taps are counted too.
                trackEvent(getString(R.string.event_message_btn));
                if (TextUtils.isEmpty(ControllerFactory.getController(TeamController.class).getToken())) {
                    ActivityNavigator.getInstance().openLogin(getActivity(), 0);
                    break;
                }
                ActivityNavigator.getInstance().openMessage(getActivity());
                break;
            case R.id.menu_btn:
                if (TextUtils.isEmpty(ControllerFactory.getController(TeamController.class).getToken())) {
                    ActivityNavigator.getInstance().openLogin(getActivity(), 0);
                    break;
                }
                showTeamMenu(view);
                break;
            case R.id.team_banner_img:
                // Only a loaded profile with isadmin above 0 switches to tab 1; for other users,
                // or before the profile loads, a banner tap does nothing.
                if (teamInfo != null && teamInfo.isadmin > 0) {
                    if (tabSwitchListener != null) {
                        tabSwitchListener.onSelectTab(1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the share popup for a match over the whole window; the chosen item type goes with the
     * match and matchType to showMatchPage, which maps it to a share target.
     */
    public void showMatchMenu(final Match match, final int matchType) {
        MatchMenuPopup menuPopup = new MatchMenuPopup(getActivity());
        // The popup is not dismissed by touches outside it.
        menuPopup.setOutsideTouchable(false);
        menuPopup.show(getActivity().getWindow().getDecorView());
        menuPopup.setOnMenuItemClickListener(new MatchMenuPopup.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int type) {
                showMatchPage(type, match, matchType);
            }
        });
    }

    /**
     * Positions 0 to 6 map to team fee, create, join by code, scan, publish a notice, share and launch
     * a vote (the items of HomePopupMenu). Positions 5 and 6 log label_7 and label_6, in that order.
     */
    public void showTeamMenu(View parent) {
        // Each selection logs an analytics event with its own label and then opens the matching
        // screen; unknown positions do nothing.
        HomePopupMenu menuPopup = new HomePopupMenu(getActivity(), new HomePopupMenu.OnMenuItemListener() {
            @Override
            public void onItemSelected(int position) {
                switch (position) {
                    case 0:
                        trackEventWithLabel(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_1));
                        ActivityNavigator.getInstance().openTeamFee((Activity) getActivity(), (TeamFeeData) null, (HashMap) null);
                        break;
                    case 1:
                        trackEventWithLabel(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_2));
                        ActivityNavigator.getInstance().openCreateTeam(getActivity(), "0");
                        break;
                    case 2:
                        trackEventWithLabel(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_3));
                        ActivityNavigator.getInstance().openInviteCode(getActivity(), "");
                        break;
                    case 3:
                        trackEventWithLabel(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_4));
                        // Runtime permissions exist only from API 23, so older devices open the
                        // scanner at once; newer ones ask for the camera first when it is not
                        // granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int checkSelfPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                                requestCameraPermission();
                            } else {
                                ActivityNavigator.getInstance().openQrcodeScan(getActivity());
                            }
                        } else {
                            ActivityNavigator.getInstance().openQrcodeScan(getActivity());
                        }
                        break;
                    case 4:
                        trackEventWithLabel(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_5));
                        // Passes the current teamId, which is still -1 if no team has been
                        // resolved.
                        ActivityNavigator.getInstance().openPublishNotice(getActivity(), teamId);
                        break;
                    case 5:
                        trackEventWithLabel(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_7));
                        shareTeam();
                        break;
                    case 6:
                        trackEventWithLabel(getString(R.string.event_clickmenu), getString(R.string.event_clickmenu_label_6));
                        ActivityNavigator.openLaunchVote(getActivity(), teamId, 0, 0);
                        break;
                    default:
                        break;
                }
            }
        });
        // With a team, the badge follows adminStatus; without one, setMenuItemsVisible receives
        // false to hide the team-only items.
        if (hasTeam) {
            menuPopup.setBadgeVisibility(adminStatus);
        } else {
            menuPopup.setMenuItemsVisible(hasTeam);
        }
        // Drops the menu below the anchor, moved 10 px upward.
        menuPopup.showAsDropDown(parent, 0, -10);
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // Uses the fragment's own permission request with request code 1, so the result comes back
        // to this fragment rather than to the activity.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
    }

    /**
     * 打开赛事
     */
    public void openMatch(Match matchInfo, boolean isAdmin, String areaName) {
        // Fetches fresh match data first; loadMatchDetail decides whether a detail screen opens.
        loadMatchDetail(matchInfo, isAdmin, areaName);
    }

    public void loadCurrentTeam() {
        // Only the unset value -1 falls back to the stored team; any other value, including 0, is
        // kept as it is.
        if (teamId == -1) {
            MatchInfo teamRecord = null;
            // If the database has no team record, teamRecord stays null and teamId stays -1.
            if (DbManager.getInstance().getTeam() != null) {
                teamRecord = DbManager.getInstance().getTeam();
            }
            if (teamRecord != null) {
                teamId = teamRecord.remoteId;
            }
        }
        // Ids of 0 or below load nothing, so no loading indicator or request appears.
        if (teamId > 0) {
            loadTeamInfo(teamId);
        }
    }

    /**
     * Shows the chosen cover at once, or the default banner for an empty path, and then hands the
     * path to UploadPicService with flag 0 and the current team id.
     */
    public void loadCover(String path) {
        if (!TextUtils.isEmpty(path)) {
            loadBanner(path);
        } else {
            teamBannerImg.setImageResource(R.drawable.team_banner_bg);
        }
        // The service is started even when the path is empty, with that empty path as its
        // imagePath extra.
        Intent intent = new Intent(getActivity(), UploadPicService.class);
        intent.putExtra("flag", 0);
        intent.putExtra("teamid", teamId);
        intent.putExtra("imagePath", path);
        getActivity().startService(intent);
    }

    public void loadBanner(String path) {
        // thumbnail(0.1f) also loads a tenth-size version, so the target can receive a quick
        // low-resolution bitmap before the full one; both are drawn with setImageBitmap.
        Glide.with(getActivity()).load(path).asBitmap().thumbnail(0.1f).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                showBitmap(resource, glideAnimation);
            }

            public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                teamBannerImg.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Stores the profile, starts the index and message-count loads, then draws logo, banner, title
     * and area. Any exception is printed and swallowed, so steps already done stay done.
     */
    public void applyTeamInfo(TeamInfoResponse response) {
        try {
            if (response != null) {
                teamInfo = response;
                // The profile is persisted locally before anything is drawn.
                DbManager.getInstance().saveTeamInfo(teamInfo);
                // teamId is taken from the server response, so later reloads and click handlers
                // use the server's id.
                teamId = response.teamid;
                // The index load is asynchronous; its binders read teamInfo, which was assigned a
                // few lines earlier.
                loadTeamIndex(teamId);
                loadMessageCount();
                //*************Team Logo*************
                if (!TextUtils.isEmpty(response.logo)) {
                    // A non-empty logo URL gets a fixed suffix and a 10-pixel rounded-corner
                    // transform; otherwise the default logo drawable uses the transform's default
                    // constructor.
                    Glide.with(getActivity()).load(response.logo + "?imageView2/1/w/180/h/180")
                            .transform(new RoundedCornersTransform(getActivity(), 10)).into(teamLogoView);
                } else {
                    Glide.with(getActivity()).load(R.drawable.new_team_logo_default_normal)
                            .transform(new RoundedCornersTransform(getActivity())).into(teamLogoView);
                }
                // showGuide reads adminStatus and createrStatus, so they are assigned first.
                adminStatus = response.isadmin;
                createrStatus = response.iscreater;
                // With a cover the guide is skipped; without one the guide may run and the default
                // banner is shown, so the guide can appear only for teams without a cover.
                if (!TextUtils.isEmpty(response.coverurl)) {
                    loadBanner(response.coverurl + "?imageslim");
                } else {
                    showGuide();
                    teamBannerImg.setImageResource(R.drawable.team_banner_bg);
                }
                // teamTitleView and teamAddressView belong to the header inflated by
                // showHasTeamView.
                teamTitleView.setText(response.name);
                // An empty area name leaves the address view with whatever text it already had.
                if (!TextUtils.isEmpty(response.areaname)) {
                    // Two parts such as "A-B" are shown as given. More parts show parts 1 and 2,
                    // so "X-Y-Z" becomes "Y-Z". A single part is shown as it is.
                    String areaNames[] = response.areaname.split("-");
                    if (areaNames.length == 2) {
                        teamAddressView.setText(areaNames[0] + "-" + areaNames[1]);
                    } else if (areaNames.length > 2) {
                        teamAddressView.setText(areaNames[1] + "-" + areaNames[2]);
                    } else {
                        teamAddressView.setText(response.areaname);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first-run overlay once, only to an admin or creator, and only while guide is
     * enabled. The stored update record must exist with points 0. Tapping R.id.rl_click switches
     * to tab 1 and persists points = 1, so the overlay is not shown again.
     */
    private void showGuide() {
        if(guideEnabled && (adminStatus == 1 || createrStatus == 1)){
            Team appSettings;
            if (DbManager.getInstance().getUpdate() != null) {
                appSettings = DbManager.getInstance().getUpdate();
            } else {
                return;
            }
            if (appSettings.points == 0) {
                PointHintManager guideHelper = PointHintManager.getInstance();
                View view = View.inflate(getContext(), R.layout.layout_teamfragment_guide, null);
                // Returning true consumes every touch that reaches the overlay's root view.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                guideHelper.showPointHint(getActivity(), view, R.id.rl_click, new MainBaseFragment.Refreshable() {
                    @Override
                    public void refresh() {
                        if (tabSwitchListener != null) {
                            tabSwitchListener.onSelectTab(1);
                        }
                        appSettings.points = 1;
                        DbManager.getInstance().saveUpdate(appSettings);
                    }
                });
            }
        }
    }

    /**
     * Shows the loading indicator, asks the server for the team, parses the JSON into
     * TeamInfoResponse and hands it to applyTeamInfo; a null result just hides the indicator.
     */
    public void loadTeamInfo(long teamId) {
        showLoading();
        // The parameter, not the field, is sent; pull-to-refresh and the bus handlers pass the
        // field.
        HttpDataManager.getHttpManager().teamInfo(String.valueOf(teamId), new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                if (result != null) {
                    try {
                        // Parse errors are printed and swallowed, so the screen keeps its previous
                        // content.
                        TeamInfoResponse response = JsonUtils.fromJson(result.toString(), TeamInfoResponse.class);
                        applyTeamInfo(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                // On failure the server's error message is shown as a toast.
                dismissLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Three exclusive states: a positive count shows the number, no count with the red-point flag
     * shows only the point, and otherwise both are hidden; for example count 3 shows "3".
     */
    @Override
    protected void showMessageCount(MessageCount.MessageCountData messageCount) {
        try {
            int count = messageCount.getAllNoticeCount();
            if (count > 0) {
                messageCountView.setVisibility(View.VISIBLE);
                messageRedPointView.setVisibility(View.GONE);
                messageCountView.setText("" + count);
            } else if (messageCount.getAllNoticeShowRedPoint()) {
                messageCountView.setVisibility(View.GONE);
                messageRedPointView.setVisibility(View.VISIBLE);
            } else {
                messageCountView.setVisibility(View.GONE);
                messageRedPointView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the parsed index in the teamIndex field before binding, because handleTouch and
     * onTeamFragmentUpdate read that field later.
     */
    public void loadTeamIndex(long teamId) {
        HttpDataManager.getHttpManager().index(String.valueOf(teamId), new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                teamIndex = JsonUtils.fromJson(result.toString(), TeamIndex.class);
                applyTeamIndex(teamIndex);
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                // A failed index load shows the error and stops the pull-to-refresh spinner.
                ToastUtils.showToast(errorMsg);
                refreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Binds notice, schedule, space and season data in that order. An exception in one binder is
     * swallowed silently and skips the binders after it.
     */
    public void applyTeamIndex(TeamIndex teamIndex) {
        try {
            if (teamIndex != null && teamIndex.data != null) {
                bindNotice(teamIndex);
                bindScheduleList(teamIndex);
                bindSpaceList(teamIndex);
                bindTeamData(teamIndex);
            }
        } catch (Exception e) {
        }
        // The spinner is stopped after the try, so it stops even when a binder throws; refreshView
        // is null until showHasTeamView runs.
        if (refreshView != null) {
            refreshView.setRefreshing(false);
        }
    }

    /**
     * The comment is deleted only after the user confirms; the dialog's result string is not used.
     */
    public void confirmDeleteComment(final String commendId) {
        new ConfirmDialog(getActivity(), getString(R.string.tip), getString(R.string.sure_delete),
                getString(R.string.ok_str), new ConfirmCallback() {
            @Override
            public void onConfirm(String result) {
                deleteComment(commendId);
            }
        }).show();
    }

    /**
     * 打开赛事信息
     */
    public void showMatchPage(int type, Match matchInfo, int matchType) {
        // Builds a share bundle from the match and opens one of five share targets; a null match
        // builds nothing.
        Bundle bundle = new Bundle();
        if (matchInfo != null) {
            String starttime;
            try {
                // The first ten characters are taken as a yyyy-MM-dd date and the rest as the
                // time; substring(5) drops the year, giving "MM-dd weekday" followed by the time
                // part.
                String dateStr = matchInfo.starttime.substring(0, 10);
                // The time part keeps the character at index 10, so the separator after the date
                // stays in the output.
                String timeStr = matchInfo.starttime.substring(10, matchInfo.starttime.length());
                starttime = dateStr.substring(5, dateStr.length()) + " " + CommonUtils.getWeekdayOfDate(dateStr) + " " + timeStr;
            } catch (Exception e) {
                // A null start time, or one shorter than ten characters, throws, and the raw
                // string is used instead.
                starttime = matchInfo.starttime;
            }
            // matchType 1 is a match, 2 a training and 3 an event; the match reads matchstatus,
            // ground and its own logo, while the other two read status, groudname and the team's
            // logo.
            if (matchType == 1) {
                bundle.putString("type", "isMatchInfo");
                bundle.putInt("matchStatus", matchInfo.matchstatus);
                bundle.putString("ground", matchInfo.ground);
                bundle.putString("teamLogo", matchInfo.logo);
            } else if (matchType == 2) {
                bundle.putString("type", "isTrainInfo");
                bundle.putInt("matchStatus", matchInfo.status);
                bundle.putString("ground", matchInfo.groudname);
                bundle.putString("teamLogo", teamInfo.logo);
            } else if (matchType == 3) {
                bundle.putString("type", "isEventInfo");
                bundle.putInt("matchStatus", matchInfo.status);
                bundle.putString("ground", matchInfo.groudname);
                bundle.putString("eventTheme", matchInfo.title);
                bundle.putString("teamLogo", teamInfo.logo);
            }
            // These keys are set for every matchType, including values outside 1 to 3, which get
            // no type key.
            bundle.putString("homeName", matchInfo.name);
            bundle.putString("remark", matchInfo.remark);
            bundle.putString("starttime", starttime);
            bundle.putString("awayName", matchInfo.rivalname);
            bundle.putString("matchId", "" + matchInfo.matchid);
            bundle.putInt("goals", matchInfo.goals);
            bundle.putInt("loses", matchInfo.loses);
            MatchNavigator navigator = new MatchNavigator(getActivity(), bundle);
            // Menu types 0 to 4 pick a share target; any other type builds the bundle but shares
            // nothing.
            switch (type) {
                case 0:
                    navigator.shareWechat();
                    break;
                case 1:
                    navigator.shareWechatMoments();
                    break;
                case 2:
                    navigator.shareQQ();
                    break;
                case 3:
                    navigator.shareQzone();
                    break;
                case 4:
                    navigator.shareWeibo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds the team logo into the given bundle (so the caller's bundle changes) and opens the
     * share target for the type; a null bundle does nothing.
     */
    public void openPage(int type, Bundle bundle) {
        if (bundle != null) {
            bundle.putString("teamLogo", teamInfo.logo);
            MatchNavigator navigator = new MatchNavigator(getActivity(), bundle);
            switch (type) {
                case 0:
                    navigator.shareWechat();
                    break;
                case 1:
                    navigator.shareWechatMoments();
                    break;
                case 2:
                    navigator.shareQQ();
                    break;
                case 3:
                    navigator.shareQzone();
                    break;
                case 4:
                    navigator.shareWeibo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows a ground-order QR code at most once per order: the preference holds the last order id
     * shown, and the request is skipped when it matches.
     */
    private void checkAndShowQrCode(final String orderid, final String groundName) {
        String savedOrderId = PreferenceStore.getInstance(getActivity()).getString("qrcode_order_id");
        //如果当前订单QRCODE没显示过
        if (TextUtils.isEmpty(savedOrderId) || !savedOrderId.equals(orderid)) {
            HttpDataManager.getHttpManager().getAiQRCode(orderid, new HttpDataManager.HttpCallback() {
                @Override
                public void onSuccess(Object result) {
                    GroundOrderQrCodeResponse response = JsonUtils.fromJson(result.toString(),
                            GroundOrderQrCodeResponse.class);
                    // The order id is saved only after a non-empty code is shown, so a failed
                    // request or an empty code lets a later check try again.
                    if (!TextUtils.isEmpty(response.data.code)) {
                        showQrCodeDialog(response.data.code, groundName);
                        //记录已显示过的订单号
                        PreferenceStore.getInstance(getActivity()).putString(
                                "qrcode_order_id", orderid);
                    }
                }

                @Override
                public void onFailure(String errorMsg, long errorCode) {

                }
            });
        }
    }

    /**
     * Fills the dialog with the code and ground name and shows it over the whole window.
     */
    private void showQrCodeDialog(String code, String groundName) {
        QrCodeDialog qrCodeDialog = new QrCodeDialog(getActivity());
        qrCodeDialog.setQrCode(code);
        qrCodeDialog.setGroundName(groundName);
        qrCodeDialog.show(getActivity().getWindow().getDecorView());
    }

    /**
     * Scans the first page of ground orders for an order with isai 1 and shows its QR code when
     * its first slot is near; at most one order is handled per call because of the break.
     */
    public void loadGroundOrders(int page, int count) {
        // The first argument is an empty string; page and count pass straight through.
        HttpDataManager.getHttpManager().groundOrderList("", page, count, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                GroundOrderListResponse response = JsonUtils.fromJson(result.toString(), GroundOrderListResponse.class);
                List<GroundOrderListResponse.DataBean> data = response.data;
                for (int i = 0, z = data.size(); i < z; i++) {
                    GroundOrderListResponse.DataBean dataBean = data.get(i);
                    if (dataBean.isai == 1) {
                        // Only the first goods entry is checked; orders without goods are skipped.
                        if (dataBean.goods_data != null && dataBean.goods_data.size() > 0) {
                            List<GroundOrderListResponse.DataBean.GoodsDataBean> dataBeen = dataBean.goods_data;
                            GroundOrderListResponse.DataBean.GoodsDataBean goodsDataBean = dataBeen.get(0);
                            // The slot start is parsed from the entry's date and start time in
                            // "yyyy-MM-dd HH:mm" form.
                            Date date1 = DateUtils.parse(goodsDataBean.date + " " + goodsDataBean.starttime, "yyyy-MM-dd HH:mm");
                            // Uses the server's now from the response, not the device clock, as
                            // the reference time.
                            Date now = DateUtils.parse(response.now);
                            // The slot time is pushed 15 minutes later: 15 * 60 * 1000 = 900000
                            // ms.
                            date1.setTime(date1.getTime() + 15 * 60 * 1000);
                            long diffMillis = DateUtils.diffMinutes(now, date1);
                            // Only a difference strictly between 0 and 45, as returned by
                            // diffMinutes, triggers the QR check; 0, 45 or more, and negative
                            // values are ignored.
                            if (diffMillis < 45 && diffMillis > 0) {
                                checkAndShowQrCode("" + dataBean.order_id, goodsDataBean.groundname);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {

            }
        });
    }

    /**
     * Last index returned by loadTeamIndex; onTeamFragmentUpdate changes its zone list in place.
     */
    private TeamIndex teamIndex;

    /**
     * 绑定球队动态
     */
    public void bindSpaceList(final TeamIndex teamIndex) {
        // Finds the section's views again on each bind and resets the publish icon's listener, so
        // repeated binds do not stack listeners.
        NoScrollListView listView = (NoScrollListView) rootView.findViewById(R.id.space_list);
        LinearLayout noLatelyLayout = (LinearLayout) rootView.findViewById(R.id.no_lately_space);
        TextView lookMoreView = (TextView) rootView.findViewById(R.id.look_more_space);
        ImageView publishIcon = (ImageView) rootView.findViewById(R.id.publish_space_icon);
        publishIcon.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                showSpaceMenu(v);
            }
        });
        // A non-empty zone list shows the list and the "more" link; an empty or null list shows
        // the empty layout instead.
        if (teamIndex.data.zone != null && teamIndex.data.zone.size() > 0) {
            for (int i = 0; i < teamIndex.data.zone.size(); i++) {
                TeamZoneDynamic.TeamZoneData data = teamIndex.data.zone.get(i);
                // Entries with isLocal 1, added by onTeamFragmentUpdate, keep their image URLs
                // unchanged.
                if (data.isLocal != 1) {
                    TeamZoneDynamic.TeamZone teamZone = data.teamzone;
                    if (teamZone != null) {
                        if (teamZone.urls.size() > 0) {
                            // imageUrls is rebuilt from scratch for each server entry, so binding
                            // the same index twice does not duplicate URLs.
                            teamZone.imageUrls = new ArrayList<>();
                            for (TeamZoneDynamic.UrlBean urlBean : teamZone.urls) {
                                // Original-size images get a fixed suffix and others keep their
                                // URL, in their original order.
                                if (urlBean.isorigin == 1) {
                                    teamZone.imageUrls.add(urlBean.url + "?imageslim");
                                } else {
                                    teamZone.imageUrls.add(urlBean.url);
                                }
                            }
                        }
                    }
                }
            }
            listView.setVisibility(View.VISIBLE);
            noLatelyLayout.setVisibility(View.GONE);
            lookMoreView.setVisibility(View.VISIBLE);
            // A new adapter is made for each bind; its mode comes from the index's isadmin value.
            final TeamZoneAdapter2 adapter = new TeamZoneAdapter2(getActivity());
            adapter.setMode(teamIndex.data.isadmin);
            adapter.setShowMore(false);
            listView.setAdapter(adapter);
            adapter.setData(teamIndex.data.zone);
            // Copies the tapped entry's post, comments and likes into a fresh TeamZoneData for the
            // detail screen; position indexes the same zone list the adapter shows.
            adapter.setCommentClickListener(new TeamZoneAdapter2.CommentClickListener() {
                @Override
                public void onItemClick(int position) {
                    TeamZoneDynamic.TeamZoneData data = new TeamZoneDynamic.TeamZoneData();
                    data.teamzone = teamIndex.data.zone.get(position).teamzone;
                    data.comment = teamIndex.data.zone.get(position).comment;
                    data.thumbsup = teamIndex.data.zone.get(position).thumbsup;
                    ActivityNavigator.getInstance().openSpaceDetail(getActivity(), teamInfo.teamid,
                            teamIndex.data.isadmin, data, position);
                }
            });
            // Deletion needs confirmation in a dialog with an empty title; after deleteZone
            // succeeds the index reloads.
            adapter.setDeleteListener(new TeamZoneAdapter2.DeleteListener() {
                @Override
                public void delete(final int position, final int zoneId) {
                    new ConfirmDialog(getActivity(), "", getString(R.string.sure_delete),
                            getString(R.string.ok_str), new ConfirmCallback() {
                        @Override
                        public void onConfirm(String result) {
                            deleteZone(position, zoneId);
                        }
                    }).show();
                }
            });
            // Type 1 means a comment on the post itself, so the zone id becomes the target and the
            // hint is empty.
            adapter.setCommentLayoutListener(new TeamZoneAdapter2.CommentLayoutClickListener() {
                @Override
                public void onCommentLayoutClick(int zonePosition, int teamzoneId) {
                    showCommentInput(zonePosition, 0, "" + teamzoneId, 1, "", "");
                }
            });
            // Replies go through replyZoneComment, which decides between deleting one's own
            // comment and replying.
            adapter.setReplyListener(new TeamZoneAdapter2.CommentReplyListener() {
                @Override
                public void onCommentReply(int zonePosition, int commentPosition, int commentId) {
                    replyZoneComment(teamIndex.data.zone, zonePosition, commentPosition, "" + commentId);
                }
            });
            // A post's photo: album and match photos open the photo viewer, one detail a photo, as the team space does.
            adapter.setImageListener(new TeamZoneAdapter2.ImageClickListener() {
                @Override
                public void onImageClick(int position, int index, List<TeamZoneDynamic.UrlBean> urls) {
                    TeamZoneDynamic.TeamZone zone = teamIndex.data.zone.get(position).teamzone;
                    if ("teamalbum".equals(zone.type) || "match".equals(zone.type)) {
                        List<SpacePhotoDetail> photos = new ArrayList<>();
                        for (TeamZoneDynamic.UrlBean urlBean : urls) {
                            // Shared fields come from the post; likes, comment counts, object id,
                            // URL and size come from each photo's own URL entry.
                            SpacePhotoDetail photo = new SpacePhotoDetail();
                            photo.createtime = zone.createtime;
                            photo.desc = zone.desc;
                            photo.id = zone.id;
                            photo.lastCommentId = zone.lastCommentId;
                            photo.personavator = zone.personavator;
                            photo.personid = zone.personid;
                            photo.personname = zone.personname;
                            photo.teamid = zone.teamid;
                            photo.type = zone.type;
                            photo.thumbsupcount = urlBean.thumbsupcount;
                            photo.commentcount = urlBean.commentcount;
                            // A null object id becomes an empty string.
                            photo.objectId = urlBean.objectId == null ? "" : urlBean.objectId;
                            photo.url = urlBean.url;
                            photo.size = urlBean.size;
                            photos.add(photo);
                        }
                        ActivityNavigator.getInstance().openSpaceBigPhoto(getActivity(), zone.teamid, teamIndex.data.isadmin, photos, index);
                    } else {
                        ActivityNavigator.getInstance().openSpaceSpeakImage(getActivity(), urls, index);
                    }
                }
            });
            //动态点赞
            adapter.setPraiseListener(new TeamZoneAdapter2.PraiseClickListener() {
                @Override
                public void onPraiseClick(int position, boolean isPraised, int id) {
                    // A praised state sends type "1" and an unpraised one "2"; either way
                    // praiseZone reloads the index.
                    if (isPraised) {
                        praiseZone("" + id, "1");
                    } else {
                        praiseZone("" + id, "2");
                    }
                }
            });
        } else {
            listView.setVisibility(View.GONE);
            noLatelyLayout.setVisibility(View.VISIBLE);
            lookMoreView.setVisibility(View.GONE);
        }
        // The link's listener is set on both branches, though the link is hidden when there are no
        // posts.
        lookMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openTeamSpace(getActivity(), teamId, teamInfo.isadmin);
            }
        });

    }

    /**
     * Sends the like or unlike, then reloads the whole index instead of updating the adapter in
     * place.
     */
    public void praiseZone(String teamZoneId, String type) {
        showLoading();
        HttpDataManager.getHttpManager().addPraise(teamZoneId, type,
                new HttpDataManager.HttpCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissLoading();
                        loadTeamIndex(teamId);
                    }

                    @Override
                    public void onFailure(String errorMsg, long errorCode) {
                        dismissLoading();
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * Sends commentId, content and personId to the reply endpoint; on success the index reloads,
     * on failure the error is shown.
     */
    public void replyComment(int zonePosition, final int commentPosition, String commentId,
                             String content, String personName, String personId) {
        showLoading();
        HttpDataManager.getHttpManager().spaceReplyComment(commentId, content, personId,
                new HttpDataManager.HttpCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissLoading();
                        loadTeamIndex(teamId);
                    }

                    @Override
                    public void onFailure(String errorMsg, long errorCode) {
                        dismissLoading();
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * Item 0 opens the post editor with teamId and adminStatus; item 1 switches to tab 2; other
     * items do nothing.
     */
    public void showSpaceMenu(View v) {
        SpaceMenuPopup menuPopup = new SpaceMenuPopup(getActivity(), new SpaceMenuPopup.OnSpaceMenuClickListener() {
            @Override
            public void onMenuClick(int position) {
                if (position == 0) {
                    ActivityNavigator.getInstance().openPublishSpeak(getActivity(), teamId, adminStatus);
                } else if (position == 1) {
                    if (tabSwitchListener != null) {
                        tabSwitchListener.onSelectTab(2);
                    }
                }
            }
        });
        menuPopup.show(v);
    }

    /**
     * Deletes the post on the server, shows a success toast and reloads the index so the list no
     * longer shows it.
     */
    public void deleteZone(final int position, int zoneId) {
        showLoading();
        HttpDataManager.getHttpManager().deleteTeamZone(zoneId, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                ToastUtils.showToast(R.string.delete_success);
                loadTeamIndex(teamId);
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                dismissLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 球队数据
     */
    public void bindTeamData(TeamIndex teamIndex) {
        // Looks up the data section's views under bodyView on each bind.
        LinearLayout recentMatchLayout = (LinearLayout) bodyView.findViewById(R.id.recent_match);
        TextView dataTitleView = (TextView) bodyView.findViewById(R.id.team_data_year);
        TextView lookMoreView = (TextView) bodyView.findViewById(R.id.look_more_data);

        // The current year is read in the GMT+8 zone and used as a prefix of the match total.
        Time time = new Time("GMT+8");
        time.setToNow();
        dataTitleView.setText(getString(R.string.team_data));

        // Either the recent-results view or a 42dp white centred tip replaces the layout's
        // children, so repeated binds never stack views.
        if (teamIndex.data.recentSituation != null && teamIndex.data.recentSituation.size() > 0) {
            RecentMatchView matchView = new RecentMatchView(getActivity(), teamIndex.data.recentSituation);
            recentMatchLayout.removeAllViews();
            recentMatchLayout.addView(matchView);
        } else {
            TextView noMatchTipView = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(42));
            noMatchTipView.setGravity(Gravity.CENTER);
            noMatchTipView.setTextColor(getResources().getColor(R.color.c999999));
            noMatchTipView.setBackgroundColor(Color.WHITE);
            noMatchTipView.setTextSize(14);
            noMatchTipView.setLayoutParams(params);
            noMatchTipView.setText(R.string.not_have_match);
            recentMatchLayout.removeAllViews();
            recentMatchLayout.addView(noMatchTipView);
        }
        // A null season record hides the whole data block; otherwise each result type gets a
        // progress value, a percentage and a count.
        if (teamIndex.data.seasondata != null) {
            teamDataLayout.setVisibility(View.VISIBLE);
            NumberCircleProgressBar progressBar1 = (NumberCircleProgressBar) bodyView.findViewById(R.id.win_bar_1);
            NumberCircleProgressBar progressBar2 = (NumberCircleProgressBar) bodyView.findViewById(R.id.flat_bar_1);
            NumberCircleProgressBar progressBar3 = (NumberCircleProgressBar) bodyView.findViewById(R.id.lose_bar_1);
            TextView winPer = (TextView) bodyView.findViewById(R.id.win_precent_text);
            TextView winNumber = (TextView) bodyView.findViewById(R.id.win_text);
            TextView drawPer = (TextView) bodyView.findViewById(R.id.flat_precent_text);
            TextView drawNumber = (TextView) bodyView.findViewById(R.id.flat_text);
            TextView lostPer = (TextView) bodyView.findViewById(R.id.lose_precent_text);
            TextView lostNumber = (TextView) bodyView.findViewById(R.id.lose_text);
            TextView total = (TextView) bodyView.findViewById(R.id.match_num);
            try {
                // The rates go straight to the progress bars and the percentage text; for example
                // wins_rate 60 shows 60 on the bar and "60%".
                progressBar1.setProgress(teamIndex.data.seasondata.wins_rate);
                winPer.setText(teamIndex.data.seasondata.wins_rate + "%");
                winNumber.setText(getString(R.string.win) + teamIndex.data.seasondata.wins);

                progressBar2.setProgress(teamIndex.data.seasondata.draws_rate);
                drawPer.setText(teamIndex.data.seasondata.draws_rate + "%");
                drawNumber.setText(getString(R.string.flat) + teamIndex.data.seasondata.draws);

                progressBar3.setProgress(teamIndex.data.seasondata.fails_rate);
                lostPer.setText(teamIndex.data.seasondata.fails_rate + "%");
                lostNumber.setText(getString(R.string.lose) + teamIndex.data.seasondata.fails);
                // Total text is the year, a fixed label and the match count.
                total.setText(time.year + getString(R.string.match_count_2) + teamIndex.data.seasondata.matchNum);
            } catch (Exception e) {
                // If anything in the try throws, every bar and text is reset to zero, and the
                // total uses a label without the year.
                e.printStackTrace();
                progressBar1.setProgress((int) 0);
                winPer.setText(0 + "%");
                winNumber.setText(getString(R.string.win) + 0);

                progressBar2.setProgress((int) 0);
                drawPer.setText(0 + "%");
                drawNumber.setText(getString(R.string.flat) + 0);

                progressBar3.setProgress((int) 0);
                lostPer.setText(0 + "%");
                lostNumber.setText(getString(R.string.lose) + 0);
                total.setText(getString(R.string.match_count_1) + 0);
            }
        } else {
            teamDataLayout.setVisibility(View.GONE);
        }
        // The "more" link opens team data with adminStatus as it is at click time.
        lookMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openTeamData(getActivity(), teamId, adminStatus);
            }
        });

    }

    /**
     * Builds the team layout: new body and header, all section fields and the pull-to-refresh
     * setup; these fields stay null until this runs.
     */
    public void showHasTeamView() {
        bodyView.removeAllViews();
        View view = View.inflate(getActivity(), R.layout.has_team_view, null);
        bodyView.addView(view);
        // Section fields are reassigned from the new body, so views from an earlier body are no
        // longer referenced.
        refreshView = (CoolRefreshView) view.findViewById(R.id.refresh_view);
        teamDataLayout = (LinearLayout) view.findViewById(R.id.team_data_layout);
        noticeLayout = (LinearLayout) view.findViewById(R.id.notice_layout);
        voteLayout = (LinearLayout) view.findViewById(R.id.vote_layout);
        voteListView = (NoScrollListView) view.findViewById(R.id.vote_list);
        playerLayout = (FrameLayout) view.findViewById(R.id.player_layout);
        spaceLayout = (LinearLayout) view.findViewById(R.id.space_layout);
        scheduleLayout = (LinearLayout) view.findViewById(R.id.team_schedule);
        teamPlayerLayout = (LinearLayout) view.findViewById(R.id.team_player);
        teamDataView = (LinearLayout) view.findViewById(R.id.team_data);
        teamZoneLayout = (LinearLayout) view.findViewById(R.id.team_zone);
        teamFeeLayout = (LinearLayout) view.findViewById(R.id.team_fee);

        hasTeam = true;

        // The team header replaces the current one, and its logo, badge, title and address views
        // become the targets of applyTeamInfo.
        View headView = View.inflate(getActivity(), R.layout.team_fragment_hasteam, null);
        teamContainer.removeAllViews();
        teamContainer.addView(headView);

        teamLogoView = (ImageView) headView.findViewById(R.id.team_logo);
        adminImgView = (TextView) headView.findViewById(R.id.admin_img);
        teamTitleView = (TextView) headView.findViewById(R.id.team_title);
        teamAddressView = (TextView) headView.findViewById(R.id.team_address);
        teamLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openTeamInfo(getActivity(), teamId);
            }
        });
        // The player screen gets teamInfo.isadmin as it is at click time.
        playerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openTeamPlayer(getActivity(), teamId, teamInfo.isadmin);
            }
        });

        // A pull reloads the team profile, which reloads the index; applyTeamIndex or a failed
        // index load then stops the spinner.
        refreshView.setCanRefresh(true);
        refreshView.setPullHeader(new PullHeaderView());
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(CoolRefreshView view) {
                loadTeamInfo(teamId);
            }
        });
        // Must follow the refreshView assignment, because it attaches to that view's first child.
        bindPullToRefreshTouch();
    }

    /**
     * Layout for a signed-in user without a team: tapping the body shows a toast, and the header
     * buttons open team creation with "0" or the invite-code screen.
     */
    public void showNoTeamView() {
        bodyView.removeAllViews();
        View view = View.inflate(getActivity(), R.layout.team_fragment_noteam_body, null);
        view.findViewById(R.id.home_buttons_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(R.string.no_team_create);
            }
        });
        bodyView.addView(view);

        hasTeam = false;

        teamContainer.removeAllViews();
        View headView = View.inflate(getActivity(), R.layout.team_fragment_noteam, null);
        teamContainer.addView(headView);

        TextView createBtn = (TextView) headView.findViewById(R.id.login_create_team_btn);
        TextView inviteBtn = (TextView) headView.findViewById(R.id.register_invit_team_btn);

        createBtn.setText(getString(R.string.create_team));
        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openCreateTeam(getActivity(), "0");
            }
        });

        inviteBtn.setText(getString(R.string.enterteam_code_str));
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openInviteCode(getActivity(), "");
            }
        });

        teamBannerImg.setImageResource(R.drawable.team_banner_bg);
    }

    /**
     * Layout for a guest: tapping the body opens login and finishes the host activity, and the
     * header buttons open login or registration.
     */
    public void showLoginView() {
        bodyView.removeAllViews();
        View view = View.inflate(getActivity(), R.layout.team_fragment_noteam_body, null);
        view.findViewById(R.id.home_buttons_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openLogin(getActivity(), 0);
                // Finishing the activity means the user lands on the login screen without this one
                // behind it.
                getActivity().finish();
            }
        });
        bodyView.addView(view);

        hasTeam = false;

        teamContainer.removeAllViews();
        View headView = View.inflate(getActivity(), R.layout.team_fragment_noteam, null);
        teamContainer.addView(headView);

        TextView loginBtn = (TextView) headView.findViewById(R.id.login_create_team_btn);
        TextView registerBtn = (TextView) headView.findViewById(R.id.register_invit_team_btn);

        loginBtn.setText(getString(R.string.login));
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openLogin(getActivity(), 0);
            }
        });

        registerBtn.setText(getString(R.string.register));
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration opens with 0 and three empty strings.
                Navigator.getInstance().toRegister(getActivity(), 0, "", "", "");
            }
        });
        teamBannerImg.setImageResource(R.drawable.team_banner_bg);
    }

    /**
     * Fields from here on are assigned only by showHasTeamView and stay null before it runs.
     */
    CoolRefreshView refreshView;
    LinearLayout teamDataLayout;
    LinearLayout noticeLayout;
    LinearLayout voteLayout;
    FrameLayout playerLayout;

    LinearLayout spaceLayout;
    LinearLayout scheduleLayout;
    LinearLayout teamPlayerLayout;
    LinearLayout teamDataView;
    LinearLayout teamZoneLayout;
    LinearLayout teamFeeLayout;
    NoScrollListView voteListView;

    /**
     * Shares the team's profile through ShareFragment; nothing is shown until teamInfo has loaded.
     */
    public void shareTeam() {
        ShareFragment shareFragment = new ShareFragment();
        shareFragment.setArguments(new Bundle());
        // "teaminfo" tells ShareFragment which kind of share this is; the team fields follow only
        // when a profile exists.
        shareFragment.getArguments().putString("type", "teaminfo");
        if (teamInfo != null) {
            shareFragment.getArguments().putString("teamName", teamInfo.name);
            shareFragment.getArguments().putString("teamBuild", teamInfo.builddate);
            shareFragment.getArguments().putString("teamArea", teamInfo.areaname);
            shareFragment.getArguments().putString("teamGround", teamInfo.ground);
            shareFragment.getArguments().putString("teamId", String.valueOf(teamInfo.teamid));
            shareFragment.getArguments().putString("teamLogo", teamInfo.logo);
            shareFragment.showShare(getFragmentManager(), getActivity().getWindow().getDecorView());
        }
    }

    /**
     * 底部导航跳转监听
     */
    public interface TabSwitchListener {
        /**
         * position of tab
         */
        void onSelectTab(int position);
    }

    /**
     * 切换球队回调定义
     */
    public interface ChangeTeamListener {
        void onChangeTeam();
    }

    /**
     * 设置切换球队监听
     */
    public void setChangeTeamListener(ChangeTeamListener changeTeamListener) {
        this.changeTeamListener = changeTeamListener;
    }

    /**
     * 设置tab导航监听
     */
    public void setTabSwitchListener(TabSwitchListener tabSwitchListener) {
        this.tabSwitchListener = tabSwitchListener;
    }

    /**
     * Pairs with the register call in createContentView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.bus.unregister(this);
    }

    /**
     * Any match update reloads the full team profile, which also reloads the index.
     */
    @com.squareup.otto.Subscribe
    public void onMatchUpdate(MatchUpdateEvent event) {
        loadTeamInfo(teamId);
    }

    /**
     * Position 1 shows the posted entry at once, without a network call; any other position
     * reloads the whole team.
     */
    @com.squareup.otto.Subscribe
    public void onTeamFragmentUpdate(ZoneDataEvent event) {
        if (event.position != 1) {
            loadTeamInfo(teamId);
        } else {
            TeamZoneDynamic.TeamZoneData data = event.zoneData;
            if (data != null) {
                TeamZoneDynamic.TeamZoneData newZone = new TeamZoneDynamic.TeamZoneData();
                // Marking the entry local makes bindSpaceList skip rebuilding its image URLs.
                newZone.isLocal = 1;
                newZone.teamzone = data.teamzone;
                // The stored index's zone list is cleared and left with only the new entry until
                // the next loadTeamIndex replaces the index.
                teamIndex.data.zone.clear();
                teamIndex.data.zone.add(newZone);
                bindSpaceList(teamIndex);
            }
        }
    }

    /**
     * Only the vote section reloads; notices and other sections stay as they are.
     */
    @com.squareup.otto.Subscribe
    public void onVoteUpdate(BackEvent event) {
        loadVoteList();
    }

    @com.squareup.otto.Subscribe
    public void onPublishMatch(CommentEvent event) {
        // Counts 1, 2 and 3 become the matchType and the timestamp is used as the match id; for
        // example count 2 loads match timestamp as a training. Other counts are ignored.
        if (event.count == 1) {
            loadMatchInfo(String.valueOf(event.timestamp), 1);
        } else if (event.count == 2) {
            loadMatchInfo(String.valueOf(event.timestamp), 2);
        } else if (event.count == 3) {
            loadMatchInfo(String.valueOf(event.timestamp), 3);
        }
    }

    /**
     * Offers the share popup, titled for a vote call, over the whole window; the chosen type and
     * the event's bundle go to openPage.
     */
    @com.squareup.otto.Subscribe
    public void onPublishVote(final BundleEvent event) {
        MatchMenuPopup menuPopup = new MatchMenuPopup(getActivity());
        menuPopup.setTitle(getString(R.string.call_vote_title));
        menuPopup.setOutsideTouchable(false);
        menuPopup.show(getActivity().getWindow().getDecorView());
        menuPopup.setOnMenuItemClickListener(new MatchMenuPopup.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int type) {
                openPage(type, event.bundle);
            }
        });
    }

    /**
     * Fetches the match by id and opens its share menu with the given matchType; the loading
     * indicator is dismissed after the menu is shown.
     */
    public void loadMatchInfo(String matchId, final int matchType) {
        showLoading();
        HttpDataManager.getHttpManager().matchInfo(matchId, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                MatchInfoResponse response = JsonUtils.fromJson(result.toString(),
                        MatchInfoResponse.class);
                showMatchMenu(response.match, matchType);
                dismissLoading();
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                dismissLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Raw Y of the last ACTION_DOWN; ACTION_MOVE compares against it to tell an upward finger move
     * from a downward one.
     */
    private float touchStartY = 0;

    /**
     * Shares a gesture between the outer scroll view and the pull-to-refresh view, and treats the
     * lift as a tap handled by handleTouch.
     */
    public void bindPullToRefreshTouch() {
        View view = refreshView.getChildAt(0);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getRawY();
                        // At or within 5 px of the top, the outer scroll view is stopped from
                        // intercepting, so a downward pull can reach the refresh view.
                        if (mScrollView.getCurrentScrollY() <= 5) {
                            mScrollView.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Interception is allowed again on each lift, and handleTouch then
                        // hit-tests the lift position.
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                        handleTouch(v, event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A positive difference means the finger moved up, for example down at 800
                        // and now at 760 gives 40, so the outer view may scroll again; downward
                        // moves near the top keep it blocked.
                        if (touchStartY - event.getRawY() > 0) {
                            mScrollView.requestDisallowInterceptTouchEvent(false);
                        } else {
                            if (mScrollView.getCurrentScrollY() <= 5) {
                                mScrollView.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                        LogUtil.debug("mScrollView", "ACTION_MOVE__getRawY", "" + event.getRawY());
                        break;
                    default:
                        break;
                }
                // Returning true keeps this view receiving the rest of the gesture once it has
                // accepted the down event.
                return true;
            }
        });
    }

    /**
     * Hit-tests a lift against six sections in a fixed order, and the first one containing the
     * point wins.
     */
    public void handleTouch(View v, MotionEvent event) {
        LogUtil.debug("touchViewEvent", "", "x: " + event.getX() + " y: " + event.getY());
        // Event coordinates are relative to v and each rect uses the section's position in its own
        // parent, so the test matches when the sections sit directly inside v.
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect scheduleRect = new Rect(scheduleLayout.getLeft(), scheduleLayout.getTop(), scheduleLayout.getRight(), scheduleLayout.getBottom());
        Rect teamDataRect = new Rect(teamDataView.getLeft(), teamDataView.getTop(), teamDataView.getRight(), teamDataView.getBottom());
        Rect teamPlayerRect = new Rect(teamPlayerLayout.getLeft(), teamPlayerLayout.getTop(), teamPlayerLayout.getRight(), teamPlayerLayout.getBottom());
        Rect teamZoneRect = new Rect(teamZoneLayout.getLeft(), teamZoneLayout.getTop(), teamZoneLayout.getRight(), teamZoneLayout.getBottom());
        Rect teamFeeRect = new Rect(teamFeeLayout.getLeft(), teamFeeLayout.getTop(), teamFeeLayout.getRight(), teamFeeLayout.getBottom());
        Rect noticeRect = new Rect(noticeLayout.getLeft(), noticeLayout.getTop(), noticeLayout.getRight(), noticeLayout.getBottom());

        if (scheduleRect.contains(x, y)) {
            if (teamInfo != null) {
                ActivityNavigator.getInstance().openTeamSchedule(getActivity(), teamId, teamInfo.isadmin, teamInfo.areaname);
            }
        } else if (teamDataRect.contains(x, y)) {
            if (teamInfo != null) {
                ActivityNavigator.getInstance().openTeamData(getActivity(), teamId, teamInfo.isadmin);
            }
        } else if (teamPlayerRect.contains(x, y)) {
            if (teamInfo != null) {
                ActivityNavigator.getInstance().openTeamPlayer(getActivity(), teamId, teamInfo.isadmin);
            }
        } else if (teamZoneRect.contains(x, y)) {
            if (teamInfo != null) {
                ActivityNavigator.getInstance().openTeamSpace(getActivity(), teamId, teamInfo.isadmin);
            }
        } else if (teamFeeRect.contains(x, y)) {
            // Team fee opens a web page with role, team id, token and the controller's getTeamId
            // value as userid.
            if (teamInfo != null) {
                TeamFeeData data = new TeamFeeData();
                data.admin = String.valueOf(teamInfo.isadmin);
                data.teamid = String.valueOf(teamInfo.teamid);
                data.token = ControllerFactory.getController(TeamController.class).getToken();
                data.userid = "" + String.valueOf(ControllerFactory.getController(TeamController.class).getTeamId());
                // The system property footapp.teamFeeUrl, when set, replaces the built-in default
                // address.
                data.url = System.getProperty("footapp.teamFeeUrl", "http://www.teamapp.example/");
                ActivityNavigator.getInstance().openTeamFee(getActivity(), data, null);
            }
        } else if (noticeRect.contains(x, y)) {
            // Only the first notice opens, and only when the stored index has at least one.
            if (teamIndex != null && teamIndex.data != null && teamIndex.data.notice != null && teamIndex.data.notice.size() > 0) {
                ActivityNavigator.getInstance().openNoticeDetail(getActivity(), teamIndex.data.notice.get(0), adminStatus);
            }
        }
    }

    /**
     * Fetches fresh match data; a non-admin always gets the detail screen, while an admin gets it
     * only when matchstatus is not 1.
     */
    public void loadMatchDetail(final Match matchInfo, final boolean isAdmin, final String areaName) {
        showLoading();
        HttpDataManager.getHttpManager().matchInfo("" + matchInfo.matchid,
                new HttpDataManager.HttpCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissLoading();
                        MatchInfoResponse response = JsonUtils.fromJson(result.toString(), MatchInfoResponse.class);
                        if (isAdmin) {
                            if (response.match.matchstatus != 1) {
                                ActivityNavigator.getInstance().openMatchDetail(getActivity(), isAdmin, adminStatus, areaName, response.match, 0);
                            }
                        } else {
                            ActivityNavigator.getInstance().openMatchDetail(getActivity(), isAdmin, adminStatus, areaName, response.match, 0);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, long errorCode) {
                        dismissLoading();
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * 球队赛程
     */
    public void bindScheduleList(TeamIndex teamIndex) {
        // Looks up the schedule views under rootView on each bind; the publish entry is shown only
        // for an admin or creator (values above 0).
        NoScrollListView scheduleList = (NoScrollListView) rootView.findViewById(R.id.schedule_list);
        RelativeLayout noLatelyLayout = (RelativeLayout) rootView.findViewById(R.id.no_lately_schedule);
        TextView scheduleMoreTv = (TextView) rootView.findViewById(R.id.look_more_schedule);
        LinearLayout publishLayout1 = (LinearLayout) rootView.findViewById(R.id.publish_schedule);
        if (teamInfo.isadmin > 0 || teamInfo.iscreater > 0) {
            publishLayout1.setVisibility(View.VISIBLE);
            publishLayout1.setOnClickListener(new ClickListener() {
                @Override
                public void onClicked(View v) {
                    showPublishMenu(v);
                }
            });
        } else {
            publishLayout1.setVisibility(View.GONE);
        }
        // A non-empty list splits matches into played and not played and gives both lists to a new
        // adapter.
        if (teamIndex.data.matchlist != null && teamIndex.data.matchlist.size() > 0) {
            noLatelyLayout.setVisibility(View.GONE);
            scheduleList.setVisibility(View.VISIBLE);
            //点击查看更多
            scheduleMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.getInstance().openTeamSchedule(getActivity(), teamId, adminStatus, teamInfo.areaname);
                }
            });
            List<Match> playedList = new ArrayList<>();
            List<Match> nonPlayList = new ArrayList<>();
            if (teamIndex.data.matchlist != null && teamIndex.data.matchlist.size() > 0) {
                for (Match matchInfo : teamIndex.data.matchlist) {
                    // An entry counts as played when either matchstatus or status is 2, so a
                    // training with status 2 lands in the played list.
                    if (matchInfo.matchstatus == 2|| matchInfo.status == 2) {
                        playedList.add(matchInfo);
                    } else {
                        nonPlayList.add(matchInfo);
                    }
                }
            }
            MatchListAdapter matchListAdapter = new MatchListAdapter(getActivity());
            matchListAdapter.setShowMore(false);
            matchListAdapter.setNoEndMatches(nonPlayList);
            matchListAdapter.setEndMatches(playedList);
            matchListAdapter.notifyDataSetChanged();
            scheduleList.setAdapter(matchListAdapter);
            //赛事列表回调
            matchListAdapter.setMatchClickListener(new MatchListAdapter.MatchClickListener() {
                @Override
                public void onMatchClick(Match matchInfo) {
                    trackEventWithLabel(getString(R.string.event_lookmatch), getString(R.string.label_home));
                    openMatch(matchInfo, false, teamInfo.areaname);
                }
            });
            //训练赛条目回调
            matchListAdapter.setMatchActionListener(new MatchListAdapter.MatchActionListener() {
                @Override
                public void onMatchClick(Match matchInfo) {
                    trackEventWithLabel(getString(R.string.event_looktrain), getString(R.string.label_home));
                    ActivityNavigator.getInstance().openTrainDetail(getActivity(), matchInfo, teamId, adminStatus, teamInfo.areaname, 0, false);
                }
            });
            //活动赛事条目事件
            matchListAdapter.setMatchLongClickListener(new MatchListAdapter.MatchLongClickListener() {
                @Override
                public void onMatchClick(Match matchInfo) {
                    trackEventWithLabel(getString(R.string.event_lookevent), getString(R.string.label_home));
                    ActivityNavigator.getInstance().openEventDetail(getActivity(), matchInfo, teamId, adminStatus, teamInfo.areaname, false);
                }
            });
        } else {
            scheduleList.setVisibility(View.GONE);
            noLatelyLayout.setVisibility(View.VISIBLE);
            scheduleMoreTv.setVisibility(View.GONE);
        }
        // The "more" link is shown only for three or more entries, overriding the empty-list
        // branch: 2 entries hide it, 3 show it.
        if (teamIndex.data.matchlist != null && teamIndex.data.matchlist.size() >= 3) {
            scheduleMoreTv.setVisibility(View.VISIBLE);
        } else {
            scheduleMoreTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first notice's title behind a fixed prefix, then always loads votes, whose top
     * margin depends on whether the notice is visible.
     */
    public void bindNotice(TeamIndex teamIndex) {
        if (teamIndex.data.notice != null && teamIndex.data.notice.size() > 0) {
            noticeLayout.setVisibility(View.VISIBLE);
            TextView noticeTitle = (TextView) rootView.findViewById(R.id.notice_title);
            noticeTitle.setText(getString(R.string.notice_str) + teamIndex.data.notice.get(0).title);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
        loadVoteList();
    }

    private void loadVoteList() {
        // Requests votes for the current team with the fixed arguments 10, 1 and an empty string.
        HttpDataManager.getHttpManager().votelist(teamId, 10, 1, "", new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Parses with Gson directly; a parse error or an empty list hides the vote
                    // section.
                    VoteList list = new Gson().fromJson(result.toString(), VoteList.class);
                    if (list != null && list.data != null && list.data.size() > 0) {
                        voteLayout.setVisibility(View.VISIBLE);
                        // A new adapter gets adminStatus and the team logo, so it needs teamInfo
                        // to be loaded.
                        VoteListAdapter adapter = new VoteListAdapter(getActivity(), adminStatus, teamInfo.logo);
                        adapter.setData(list.data);
                        voteListView.setAdapter(adapter);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) voteListView.getLayoutParams();
                        // No top gap under a visible notice, 10dp otherwise; at density 3 that is
                        // 30 px.
                        if (noticeLayout.getVisibility() == View.VISIBLE) {
                            params.setMargins(0, 0, 0, 0);
                        } else {
                            params.setMargins(0, DensityUtil.dpToPx(10), 0, 0);
                        }
                        voteListView.setLayoutParams(params);
                    } else {
                        voteLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    voteLayout.setVisibility(View.GONE);
                }
            }

            // A failed request leaves the vote section as it was.
            @Override
            public void onFailure(String errorMsg, long errorCode) {
            }
        });
    }

    /**
     * A score event only refreshes the unread-message count.
     */
    @com.squareup.otto.Subscribe
    public void refreshMessage(ScoreEvent event) {
        loadMessageCount();
    }

    /**
     * 显示弹出创建赛事菜单
     */
    public void showPublishMenu(View v) {
        // Items 0, 1 and 2 open the match, training and event editors with type codes 1, 2 and 3,
        // the same values showMatchPage handles as matchType.
        PublishMenuPopup menuPopup = new PublishMenuPopup(getActivity(), new PublishMenuPopup.OnPublishMenuClickListener() {
            @Override
            public void onMenuClick(int position) {
                switch (position) {
                    case 0:
                        //比赛
                        ActivityNavigator.getInstance().openPublishMatch((Activity) getActivity(), teamId, 1);
                        break;
                    case 1:
                        //训练赛
                        ActivityNavigator.getInstance().openPublishTrain(getActivity(), teamId, 2);
                        break;
                    case 2:
                        //活动赛事
                        ActivityNavigator.getInstance().openPublishEvent(getActivity(), teamId, 3);
                        break;
                    default:
                        break;
                }

            }
        });
        menuPopup.show(v);

    }

    /**
     * Adds a comment to a space post; showCommentInput passes the post id as matchId. The index
     * then reloads.
     */
    public void addComment(String matchId, String text) {
        showLoading();
        HttpDataManager.getHttpManager().addComment(matchId, text, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                loadTeamIndex(teamId);
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                dismissLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 打开评论输入，type 为 1 时评论动态，否则回复评论
     *
     * @param targetId      被评论的实体对象ID
     * @param commentIndex  多级评论的索引
     * @param depart2Userid 被评对象的用户ID
     */
    private void showCommentInput(final int zonePosition, final int commentIndex, final String targetId, final int type,
                                  String commentId, final String depart2Userid) {
        // The callback routes the typed text by type: 1 comments on the post, anything else
        // replies to a comment.
        matchDetailDialog = new CommentInputDialog(getActivity(), new StringCallback() {
            @Override
            public void onResult(String result) {
                if (type == 1) {//评论动态
                    addComment(targetId, result);
                } else {//回复评论
                    replyComment(zonePosition, commentIndex, targetId, result, commentId, depart2Userid);
                }
            }
        });
        // commentId carries the hint text: empty for a new comment, or the name of the person
        // being answered for a reply.
        matchDetailDialog.setHint(commentId);
        Window window = matchDetailDialog.getWindow();
        // The animation is set before show, and the size is set after show, when the window's
        // attributes exist.
        window.setWindowAnimations(R.style.ani_dialog);
        matchDetailDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Height is 8% of the screen, truncated by the cast; a 1920 px screen gives 153 px. Width
        // is the full screen and the dialog sits at the bottom.
        lp.height = (int) (DensityUtil.screenHeight * 0.08);
        lp.width = DensityUtil.screenWidth;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // The keyboard opens 200 ms after the dialog shows, through the field holding the dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                matchDetailDialog.showKeyboard();
            }
        }, 200);
        matchDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After dismissal the keyboard is hidden 200 ms later, and only while the fragment
                // is still attached to an activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            KeyboardUtil.hide(getActivity());
                        }
                    }
                }, 200);
            }
        });
    }

    /**
     * 回复评论
     */
    public void replyZoneComment(final List<TeamZoneDynamic.TeamZoneData> data, final int zonePosition, final int commentPosition,
                                 String commentId) {
        // Tapping a comment: one's own comment asks for deletion, anyone else's opens a reply
        // addressed to its author. Index errors are printed and swallowed.
        try {
            TeamZoneDynamic.TeamZoneData dynamicBody = data.get(zonePosition);
            SpaceComment currentUser = new SpaceComment();
            NewsItem userInfo = null;
            // The stored user record supplies the id, name and avatar; without one the current
            // user's fields keep their defaults.
            if (DbManager.getInstance().getUser() != null) {
                userInfo = DbManager.getInstance().getUser();
            }
            if (userInfo != null) {
                currentUser.id = userInfo.remoteId;
                currentUser.frompersonname = userInfo.title;
                currentUser.frompersonavator = userInfo.description;
            }
            // A post without comments, or a null entry, does nothing.
            if (dynamicBody != null && dynamicBody.comment != null && dynamicBody.comment.size() > 0) {
                SpaceComment replyComment = dynamicBody.comment.get(commentPosition);
                //点击自己的评论时删除
                if (replyComment.frompersonid == currentUser.id) {
                    confirmDeleteComment(String.valueOf(replyComment.id));
                } else {
                    // Type 2 makes showCommentInput reply; the author's name becomes the hint and
                    // the author's id the target user.
                    showCommentInput(zonePosition, commentPosition, "" + commentId, 2,
                            replyComment.frompersonname, "" + replyComment.frompersonid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a space comment on the server and reloads the index; on failure the error is shown
     * as a toast.
     */
    public void deleteComment(String commentId) {
        showLoading();
        HttpDataManager.getHttpManager().deleteZoneComment(commentId, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                loadTeamIndex(teamId);
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                dismissLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }
}
