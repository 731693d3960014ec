/*
 * Shows one match's detail screen and lets the user enter, ask for leave, share, and run admin
 * actions from a popup menu. onCreate reads the match and flags from the Intent, builds the views
 * and a three-page pager in setupScreen, then fills the header through refreshMatchInfo. Network
 * callbacks and bus events reload the match via loadMatchInfo, which sets needRefresh so that
 * refreshMatchInfo rebinds the pager fragments. Otherwise refreshMatchInfo schedules the weather
 * lookup. Scrolling keeps a second tab bar pinned and swaps the title bar between the date row and
 * the VS row. Other classes read and write many public fields directly, including match, the
 * pager, the fragments and the score switchers.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MatchChangedEvent;
import com.rennorex.footapp.event.MatchEvent;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.account.register.RegisterProfileActivity;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.FragmentPagerAdapter;
import com.rennorex.footapp.team.match.matchdetail.bean.EnterBean;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.team.match.matchdetail.bean.WeatherBean;
import com.rennorex.footapp.team.match.matchdetail.fragment.MatchAlbumFragment;
import com.rennorex.footapp.team.match.matchdetail.fragment.MatchLineupFragment;
import com.rennorex.footapp.team.match.matchdetail.fragment.MatchStatusFragment;
import com.rennorex.footapp.team.match.matchdetail.view.CustomViewpager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.common.PullPushLayout;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MatchDetailActivity extends BaseTitleBarActivity
        implements TabLayout.OnTabSelectedListener, View.OnClickListener, PullPushLayout.OnScrollListener {

    /**
     * Region path split on "-" by loadWeatherForArea; filled from the "areaname" extra and passed
     * on when the screenshot screen opens.
     */
    public String areaName = "";
    /**
     * Current match; replaced whole by loadMatchInfo and by bus events, and read by nearly every
     * method, so it must be non-null before any view handler runs.
     */
    public Match match = null;
    /**
     * A value above 0 shows the admin "more" menu instead of the share button and is passed to
     * every fragment.
     */
    public int isAdmin = 0;
    /**
     * When true the screen is read-only: the leave bar, menu and share button are hidden, and
     * leaving does not post a MatchUpdateEvent.
     */
    public boolean isLook;
    /**
     * A value of 1 keeps the enter/leave bar hidden on every path that could show it.
     */
    public int fake = 0;

    private TabLayout tabLayout, tabLayoutTop;
    public CustomViewpager viewPager;
    PullPushLayout pullLayout;
    public FragmentPagerAdapter pagerAdapter;

    //titlebar
    private RelativeLayout headerShareLayout, headerMoreLayout;
    private ImageView moreIcon, titlebarHomeLogo, titlebarGuestLogo, screenShotIcon;
    private RelativeLayout titlebarVsLayout;
    private LinearLayout matchDateLayout;
    public LinearLayout matchLeaveLayout;
    private TextView matchDate, matchWeek, matchTime;
    public PopupWindow popupWindow;
    private TextView modifyMvpText, modifyBeoutText, shareText, modifyMatchText, modifyMatchEventText,
            cancelMatchText, deleteMatchText;
    private Bitmap shareBitmap;


    //topbar
    private TextView leaveBtn, enteredBtn;
    private RelativeLayout backLayout;
    private RelativeLayout headMatchLayout;
    private TextView weatherText;
    private View weatherBottomLayout;
    private TextView addressText, homeTeamName, guestTeamName;
    private ImageView homeTeamLogo, guestTeamLogo;
    public RelativeLayout matchAddress;
    public TextView mainVsText, barVsText;
    public TextSwitcher homeScoreSwitch, guestScoreSwitch;
    public RelativeLayout scoreSwitchLayout;

    /**
     * Drag positions reported by PullPushLayout at which the title bar flips between the date row
     * and the VS row.
     */
    private int maxScrollPos = 255, minScrollPos = 0;
    /**
     * Selected page index, always 0 (lineup), 1 (status) or 2 (album), matching the order in which
     * setupTabs adds the fragments.
     */
    private int curItem = 0;
    public String scoreText = "";
    /**
     * Previous drag position, used to avoid toggling the title bar again when the same end
     * position is reported twice.
     */
    private int lastScrollPos = 0;
    /**
     * Index of the next name loadWeather will request; it moves forward once per request.
     */
    private int weatherIndex = 0;

    /**
     * Pager pages in fixed order lineup, status, album; pagerAdapter.getItem casts elsewhere
     * depend on that order.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * joinStatus is copied from the match in refreshMatchInfo and read by the button updaters;
     * enteredCount keeps the last count given to updateEnterStatus.
     */
    public int joinStatus, enteredCount;
    /**
     * Set by loadMatchInfo and the MatchEvent handler so that the next refreshMatchInfo rebinds
     * fragments through selectTab, then cleared there.
     */
    public boolean needRefresh = false;
    /**
     * Built as "MM-dd weekday time" in refreshMatchInfo and used as share content before the match
     * starts.
     */
    public String matchDateTimeText = "";


    /**
     * Sends an enter (type 1) or leave (type 2) request, toasts the outcome, and reloads the match
     * on both success and failure so the buttons reflect server state.
     */
    private void enterOrLeave(final int type, final boolean enter) {
        HttpDataManager.getHttpManager().allotPosition(enter, match.matchid, type, "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.d("enterOrLeave", "", "object: " + object.toString());
                // Only type 1 looks at the enter flag. With enter true the reply is parsed as an
                // EnterBean, and a non-positive isinfofull opens profile registration with flag 1
                // instead of the toast.
                switch (type) {
                    case 1:
                        if (enter) {
                            EnterBean entity = JsonUtils.fromJson(object.toString(), EnterBean.class);
                            if (entity.isinfofull <= 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("flag", 1);
                                openActivity(RegisterProfileActivity.class, bundle);
                            } else {
                                ToastUtils.showToast(getString(R.string.enter_success));
                            }
                        } else {
                            ToastUtils.showToast(getString(R.string.enter_success));
                        }
                        // Counts successful enters in preferences; the increment only happens when
                        // the key already holds a value, which onEnterClicked guarantees by
                        // writing "0" first.
                        if (!TextUtils.isEmpty(PreferenceStore.from(MatchDetailActivity.this).getString("enter_count")))
                            PreferenceStore.from(MatchDetailActivity.this).putString("enter_count", String.valueOf(Integer.parseInt(PreferenceStore.from(MatchDetailActivity.this).getString("enter_count")) + 1));
                        break;
                    case 2:
                        ToastUtils.showToast(getString(R.string.leave_success));
                        break;
                }
                // The reload sets needRefresh, so the fragments are rebound with the new join
                // state.
                loadMatchInfo(match.matchid + "");
            }

            @Override
            public void onFailure(String errMsg, long errCode) {
                ToastUtils.showToast(errMsg);
                loadMatchInfo(match.matchid + "");
            }
        });
    }

    /**
     * Fills weatherText from the first forecast block when the match day falls inside the forecast
     * range, otherwise shows the unknown-weather text; any parse or index error is printed and
     * leaves the text unchanged.
     */
    private void showWeather(WeatherBean weatherBean) {
        try {
            List<WeatherBean.HeWeather5Bean.DailyForecastBean> daily_forecast = weatherBean.HeWeather5.get(0).daily_forecast;
            String d1 = match.starttime;
            Date date1 = CommonUtils.parseDate(daily_forecast.get(0).date);
            Date date2 = CommonUtils.parseDate(daily_forecast.get(daily_forecast.size() - 1).date);
            Date date3 = CommonUtils.parseDate(d1);
            // Takes the two characters before the last three of starttime as the hour; for a value
            // ending " 9:30" this yields " 9", the space is stripped, and h becomes 9.
            int h = Integer.parseInt(d1.substring(d1.length() - 5, d1.length() - 3).replaceAll(" ", ""));
            // First ten characters are the yyyy-MM-dd part, compared below both with forecast
            // dates and with today's date.
            String mathDate = d1.substring(0, 10);
            String nowDate = CommonUtils.formatNow("yyyy-MM-dd");
            // Inclusive range check against the first and last forecast days; a match outside it
            // falls to the unknown-weather text.
            if (date3.getTime() >= date1.getTime() && date3.getTime() <= date2.getTime()) {
                for (WeatherBean.HeWeather5Bean.DailyForecastBean forecast : daily_forecast) {
                    if (mathDate.equals(forecast.date)) {
                        // Hours 7 through 17 use the daytime condition text; every other hour,
                        // including 6 and 18, uses the night text.
                        String cond = (h > 6 && h < 18) ? forecast.cond.txt_d : forecast.cond.txt_n;
                        String tmax = forecast.tmp.max;
                        String tmin = forecast.tmp.min;
                        String dir = forecast.wind.dir;
                        String sc = forecast.wind.sc;
                        String res;
                        // Air quality is appended only when the match is today and the response
                        // carries a city AQI block.
                        if (nowDate.equals(mathDate) && weatherBean.HeWeather5.get(0).aqi != null && weatherBean.HeWeather5.get(0).aqi.city != null) {
                            WeatherBean.HeWeather5Bean.AqiBean.CityBean cityBean = weatherBean.HeWeather5.get(0).aqi.city;
                            res = cond + " " + tmin + "℃ ~" + tmax + "℃  " + sc + " " + dir + " " + "PM2.5:" + cityBean.pm25 + " " + cityBean.qlty;
                        } else {
                            res = cond + " " + tmin + "℃ ~" + tmax + "℃  " + sc + " " + dir;
                        }
                        weatherText.setText(res);
                    }
                }
            } else {
                weatherText.setText(R.string.unknow_weather);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the popup items; each popup layout holds only some of these views, so each one is
     * null-checked before use and every handler dismisses the popup first.
     */
    private void setPopupClickListeners() {
        if (deleteMatchText != null) {
            deleteMatchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    showDeleteMatchDialog();
                }
            });
        }
        if (modifyMatchEventText != null) {
            modifyMatchEventText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    ActivityNavigator.getInstance().openModifyMatchEvent(MatchDetailActivity.this, match);
                }
            });
        }
        if (modifyMatchText != null) {
            // A starttimems of 0 hides the modify items for the match, MVP and attendance, while
            // cancel, delete and share stay available.
            if (match.starttimems == 0) modifyMatchText.setVisibility(View.GONE);
            modifyMatchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    ActivityNavigator.getInstance().openModifyMatch(MatchDetailActivity.this, match);
                }
            });
        }
        if (cancelMatchText != null) {
            cancelMatchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    showCancelMatchDialog();
                }
            });
        }
        if (modifyMvpText != null) {
            if (match.starttimems == 0) modifyMvpText.setVisibility(View.GONE);
            modifyMvpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    ActivityNavigator.getInstance().openMatchSetMvp(MatchDetailActivity.this, match.matchid, match.teamid, "modify");
                }
            });
        }
        if (modifyBeoutText != null) {
            if (match.starttimems == 0) modifyBeoutText.setVisibility(View.GONE);
            modifyBeoutText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    ActivityNavigator.getInstance().openMatchAttendance(MatchDetailActivity.this, match.matchid, "modify");
                }
            });
        }
        if (shareText != null) {
            shareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    shareMatch();
                }
            });
        }
    }

    /**
     * Builds share title, content and link from the match status and the goal list, then loads the
     * home logo as a bitmap and shares once the load succeeds or fails.
     */
    private void shareMatch() {
        String url = "";
        String imageUrl = match.logo + "?imageView2/1/w/180/h/180";
        String title = "";
        String content = "";

        // Goal counts come from the status page at index 1; the map is copied to a list and sorted
        // by count, highest first.
        MatchStatusFragment fragment = (MatchStatusFragment) pagerAdapter.getItem(1);
        LinkedHashMap<String, Integer> map = fragment.getGoalCounts();
        //将map.entrySet()转换成list
        List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(map.entrySet());
        //通过比较器来实现排序

        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {

            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                //降序排序
                return o2.getValue() - o1.getValue();
            }

        });
        // Joins entries as name(count) with a separator between them, e.g. {A=1, B=3} becomes
        // "B(3)、A(1)".
        StringBuilder builderName = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Map.Entry<String, Integer> entry = list.get(i);
            if (i == list.size() - 1) {
                builderName.append(entry.getKey()).append("(" + entry.getValue() + ")");
            } else {
                builderName.append(entry.getKey()).append("(" + entry.getValue() + ")").append("、");
            }
        }
        // Status 0 links to the match info page and uses the date, ground and optional remark;
        // status 1 and any other status link to the match record page.
        if (match.matchstatus == 0) {
            url = ApiUrls.baseUrl + "share/matchinfo?matchid=" + match.matchid;
            content = matchDateTimeText + " " + match.ground + (TextUtils.isEmpty(match.remark) ? "" : "。" + match.remark);
            title = "“" + match.name + "”VS“" + match.rivalname + "”大战在即！最已阵只差你！";
        } else if (match.matchstatus == 1) {
            url = ApiUrls.baseUrl + "share/matchrecord?matchid=" + match.matchid;
            title = match.name + match.goals + ":" + match.loses + match.rivalname + "！快来看比赛直播！";
            content = "";
            if (!TextUtils.isEmpty(builderName.toString())) {
                content = "进球：" + builderName.toString();
            }
            if (match.goals == 0) {
                content = "点击查看比赛进程";
            }
        } else {
            // This local hides the field of the same name; the field keeps its value from
            // refreshMatchInfo.
            String scoreText = match.goals + ":" + match.loses;
            String suffix = "";
            // Suffix chosen by goal difference d = goals - loses: 1–2, then 3 or more (2 is
            // already taken by the first test), then 0, then -1 to -2, then -3 or less; e.g. 5:1
            // gives d = 4 and the second suffix.
            if (match.goals - match.loses >= 1 && match.goals - match.loses <= 2) {
                suffix = "，胜利属于每位队员！";
            } else if (match.goals - match.loses >= 2) {
                suffix = "！酣畅淋漓！";
            } else if (match.goals - match.loses == 0) {
                suffix = "！艰苦的比赛！";
            } else if (match.loses - match.goals >= 1 && match.loses - match.goals <= 2) {
                suffix = "！胜败常事，下周再来！";
            } else if (match.loses - match.goals >= 2) {
                suffix = "！整个周末都不好了！";
            }
            url = ApiUrls.baseUrl + "share/matchrecord?matchid=" + match.matchid;
            title = match.name + scoreText + match.rivalname + suffix;
            content = "";
            if (!TextUtils.isEmpty(builderName.toString())) {
                content = "进球：" + builderName.toString();
            }
            // A goalless home side overrides any scorer list with the fixed "view progress" text.
            if (match.goals == 0) {
                content = "点击查看比赛进程";
            }

        }

        final String shareTitle = title;
        final String shareContent = content;
        final String shareUrl = url;
        // Both outcomes share. A failed load passes the bitmap kept from an earlier successful
        // share, which is null if none has loaded yet.
        SimpleTarget target = new SimpleTarget() {

            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                onBitmapReady((Bitmap) resource, glideAnimation);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                ShareHelper.getInstance().shareLinkWithImage(MatchDetailActivity.this, shareTitle, shareContent, shareUrl, shareBitmap);
            }

            public void onBitmapReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                shareBitmap = bitmap;
                ShareHelper.getInstance().shareLinkWithImage(MatchDetailActivity.this, shareTitle, shareContent, shareUrl, shareBitmap);
            }
        };

        // Uses the same size suffix as the header logos, so the request matches what
        // refreshMatchInfo loaded.
        Glide.with(this).load(imageUrl).asBitmap().into(target);
    }

    //setup viewpager with tab
    private void setupTabs(int index) {
        // A limit of 3 keeps all three pages alive, so the fragments built here stay the instances
        // that getItem returns.
        viewPager.setOffscreenPageLimit(3);
        try {
            Bundle bundle = new Bundle();
            // All three fragments share one Bundle holding the match as it was when the tabs were
            // built; later changes reach them through setMatch or bindMatch.
            bundle.putSerializable("match", match);
            bundle.putBoolean("islook", isLook);
            bundle.putInt("isadmin", isAdmin);
            MatchLineupFragment matchLineupFragment = new MatchLineupFragment();
            matchLineupFragment.setViewPager(viewPager);
            matchLineupFragment.setArguments(bundle);
            MatchStatusFragment matchStatusFragment = new MatchStatusFragment();
            matchStatusFragment.setViewPager(viewPager);
            matchStatusFragment.setArguments(bundle);
            MatchAlbumFragment matchFragmentAlbum = new MatchAlbumFragment();
            matchFragmentAlbum.setArguments(bundle);
            matchFragmentAlbum.setViewPager(viewPager);
            // Order fixes the page indexes 0, 1 and 2 that selectTab, onTabSelected, shareMatch
            // and onActivityResult cast against.
            fragments.add(matchLineupFragment);
            fragments.add(matchStatusFragment);
            fragments.add(matchFragmentAlbum);
            pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(index);
            viewPager.setCurrentPage(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tabLayout = (TabLayout) findViewById(R.id.viewpager_tab);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lineup));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.match_status));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.picture));
        tabLayout.setOnTabSelectedListener(this);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.c009F5C));
        tabLayout.setTabTextColors(getResources().getColor(R.color.c333333),
                getResources().getColor(R.color.c009F5C));

        // Second tab bar pinned over the content by onScrollChanged; both bars report to
        // onTabSelected.
        tabLayoutTop = (TabLayout) findViewById(R.id.viewpager_tab_top);
        tabLayoutTop.addTab(tabLayoutTop.newTab().setText(R.string.lineup));
        tabLayoutTop.addTab(tabLayoutTop.newTab().setText(R.string.match_status));
        tabLayoutTop.addTab(tabLayoutTop.newTab().setText(R.string.picture));
        tabLayoutTop.setOnTabSelectedListener(this);
        tabLayoutTop.setSelectedTabIndicatorColor(getResources().getColor(R.color.c009F5C));
        tabLayoutTop.setTabTextColors(getResources().getColor(R.color.c333333),
                getResources().getColor(R.color.c009F5C));
        tabLayoutTop.setOnTabSelectedListener(this);
        // index comes from the "curItem" extra and must be 0–2, or getTabAt returns null.
        tabLayout.getTabAt(index).select();
        tabLayoutTop.getTabAt(index).select();
    }

    /**
     * After confirmation, cancels the match on the server, posts a MatchUpdateEvent with id -1 and
     * no match, and closes the screen; a failure only toasts.
     */
    private void showCancelMatchDialog() {
        new ConfirmDialog(this, getString(R.string.cancel_match),
                getString(R.string.alert_cancel_match),
                getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String result) {
                HttpDataManager.getHttpManager().cancelMatch(match.matchid, new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        ToastUtils.showToast(getString(R.string.cancel_match_success));
                        BusHelper.bus.post(new MatchUpdateEvent(-1L, null));
                        finish();
                    }

                    @Override
                    public void onFailure(String errMsg, long errCode) {
                        ToastUtils.showToast(errMsg);
                    }
                });
            }
        }).show();
    }

    /**
     * Same flow as cancelling, but calls deleteMatch and shows the delete messages.
     */
    private void showDeleteMatchDialog() {
        new ConfirmDialog(this, getString(R.string.delete_match),
                getString(R.string.alert_delete_match),
                getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String result) {
                HttpDataManager.getHttpManager().deleteMatch(match.matchid, new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        ToastUtils.showToast(getString(R.string.delete_match_success));
                        BusHelper.bus.post(new MatchUpdateEvent(-1L, null));
                        finish();
                    }

                    @Override
                    public void onFailure(String errMsg, long errCode) {
                        ToastUtils.showToast(errMsg);
                    }
                });
            }
        }).show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_match_detail;
    }

    /**
     * Pushes the current match into the visible page at once; for pages 0 and 1 the other of the
     * two is updated 2000 ms later. Page 2 updates only the album, and other values only skip the
     * update.
     */
    public void selectTab(int curItem) {
        switch (curItem) {
            case 0:
                this.curItem = 0;
                MatchLineupFragment lineupFragment = (MatchLineupFragment) pagerAdapter.getItem(0);
                lineupFragment.setMatch(match, isLook, isAdmin);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MatchStatusFragment fragment = (MatchStatusFragment) pagerAdapter.getItem(1);
                        fragment.bindMatch(match, isAdmin, isLook, true);
                    }
                }, 2000);
                break;
            case 1:
                this.curItem = 1;
                MatchStatusFragment fragment = (MatchStatusFragment) pagerAdapter.getItem(1);
                fragment.bindMatch(match, isAdmin, isLook, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MatchLineupFragment lineupFragment = (MatchLineupFragment) pagerAdapter.getItem(0);
                        lineupFragment.setMatch(match, isLook, isAdmin);
                    }
                }, 2000);
                break;
            case 2:
                this.curItem = 2;
                MatchAlbumFragment fragmentAlbum = (MatchAlbumFragment) pagerAdapter.getItem(2);
                fragmentAlbum.setMatch(match, isLook);
                break;
        }
    }

    //update the enter button
    public void updateEnterButton(int stage, int count) {
        // stage 1 disables the button in gray, stage 0 enables it in green, and any other value
        // marks it full and disabled.
        if (stage == 1) {
            enteredBtn.setBackgroundResource(R.drawable.gray_3round);
            enteredBtn.setTextColor(getResources().getColor(R.color.caaaaaa));
            // With no limit (max_ok_num 0) the gray states leave the text unchanged; with a limit,
            // e.g. 10 and a count of 4, the format gets (4, 10).
            if (match.max_ok_num != 0) {
                enteredBtn.setText(String.format(getString(R.string.match_already_enter_limit), count, match.max_ok_num));
            }
            enteredBtn.setEnabled(false);
        } else if (stage == 0) {
            enteredBtn.setBackgroundResource(R.drawable.green_3round);
            enteredBtn.setTextColor(getResources().getColor(R.color.cffffff));
            if (match.max_ok_num != 0) {
                enteredBtn.setText(String.format(getString(R.string.enter_limit), count, match.max_ok_num));
            } else {
                enteredBtn.setText(R.string.enter);
            }
            enteredBtn.setEnabled(true);
        } else {
            enteredBtn.setBackgroundResource(R.drawable.gray_3round);
            enteredBtn.setTextColor(getResources().getColor(R.color.caaaaaa));
            // Full state: a user whose joinStatus is 1 sees the already-entered text, everyone
            // else the all-full text.
            if (match.max_ok_num != 0) {
                if (joinStatus == 1) {
                    enteredBtn.setText(String.format(getString(R.string.match_already_enter_limit), count, match.max_ok_num));
                } else {
                    enteredBtn.setText(String.format(getString(R.string.enter_limit_all), count, match.max_ok_num));
                }
            }
            enteredBtn.setEnabled(false);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Shared by both tab bars. Moving the pager without animation keeps the two bars and the
        // pager in step.
        curItem = tab.getPosition();
        viewPager.setCurrentItem(tab.getPosition(), false);
        // Status and album pages hide the leave bar and show the date row; the album fragment is
        // refreshed for both.
        if (curItem == 2 || curItem == 1) {
            matchLeaveLayout.setVisibility(View.GONE);
            MatchAlbumFragment albumFragment = (MatchAlbumFragment) pagerAdapter.getItem(2);
            albumFragment.setMatch(match, isLook);
            titlebarVsLayout.setVisibility(View.GONE);
            matchDateLayout.setVisibility(View.VISIBLE);
        } else {
            // The lineup page shows the leave bar only for a match with status 0 that is neither
            // read-only nor fake; the title row is left to the scroll listener.
            if (match.matchstatus > 0) {
                matchLeaveLayout.setVisibility(View.GONE);
            } else if (!isLook && fake != 1) {
                matchLeaveLayout.setVisibility(View.VISIBLE);
            }
        }
        switch (curItem) {
            case 0:
                trackEventWithLabel(getString(R.string.event_matchdetail), getString(R.string.event_matchdetail_label_1));
                break;
            case 1:
                trackEventWithLabel(getString(R.string.event_matchdetail), getString(R.string.event_matchdetail_label_2));
                break;
            case 2:
                trackEventWithLabel(getString(R.string.event_matchdetail), getString(R.string.event_matchdetail_label_3));
                break;
        }
    }


    /**
     * Shows loading, fetches the match by id, replaces the field and refreshes the screen; on
     * failure it only hides loading and toasts.
     */
    public void loadMatchInfo(String matchId) {
        showLoading();
        HttpDataManager.getHttpManager().matchInfo(matchId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                // Set before refreshMatchInfo so that method rebinds the pages instead of
                // scheduling another weather load.
                needRefresh = true;
                MatchInfoResponse response = JsonUtils.fromJson(object.toString(), MatchInfoResponse.class);
                match = response.match;
                refreshMatchInfo();
                hideLoading();
            }

            @Override
            public void onFailure(String errMsg, long errCode) {
                hideLoading();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * Tries names in array order. The index advances after each request, so a failure with errCode
     * -1 calls this again with the next name and stops once all names are used.
     */
    public void loadWeather(final String[] areaName) {
        if (weatherIndex >= areaName.length) {
            return;
        }
        // Uses the shared weatherIndex field rather than a parameter, so progress persists across
        // calls.
        HttpDataManager.getHttpManager().getWeather(areaName[weatherIndex], new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.d("getWeatherByCity", "object", "object:" + object.toString());
                WeatherBean weatherBean = new Gson().fromJson(object.toString(), WeatherBean.class);
                showWeather(weatherBean);
            }

            @Override
            public void onFailure(String errMsg, long errCode) {
                // try the next, broader area name
                if (errCode == -1) {
                    loadWeather(areaName);
                }
            }
        });
        // Runs after getWeather returns, so a retry started from a failure callback sees the
        // advanced index.
        weatherIndex++;
    }


    /**
     * Creates or dismisses the popup through toggleMenu, then anchors it 10 px below the given
     * view.
     */
    public void alterMatchMenu(View view) {
        toggleMenu();
        popupWindow.showAsDropDown(view, 0, 10);
    }


    /**
     * Binds views, score switchers and listeners, then builds the pager; it must run before
     * refreshMatchInfo, which writes into these views.
     */
    public void setupScreen() {
        setTitleBarVisibility(View.GONE);
        pullLayout = (PullPushLayout) findViewById(R.id.pull_layout);
        pullLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        pullLayout.setFocusable(true);
        pullLayout.setFocusableInTouchMode(true);
        // The touch listener's class is used only by name here; handleTouch below requests focus
        // and returns false without consuming the event.
        pullLayout.setOnTouchListener(MatchDetailTouchListener.getInstance());
        enteredBtn = (TextView) findViewById(R.id.entered_btn);
        leaveBtn = (TextView) findViewById(R.id.leave_btn);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        viewPager = (CustomViewpager) findViewById(R.id.viewpager);
        headerMoreLayout = (RelativeLayout) findViewById(R.id.header_more_layout);
        headerShareLayout = (RelativeLayout) findViewById(R.id.header_share_layout);
        moreIcon = (ImageView) findViewById(R.id.img_more_icon);
        screenShotIcon = (ImageView) findViewById(R.id.iv_screen_shot_icon);
        titlebarVsLayout = (RelativeLayout) findViewById(R.id.titlebar_match_vs_layout);
        matchDateLayout = (LinearLayout) findViewById(R.id.match_date_layout);
        matchLeaveLayout = (LinearLayout) findViewById(R.id.match_leave_layout);
        matchDate = (TextView) findViewById(R.id.match_date);
        matchWeek = (TextView) findViewById(R.id.match_week);
        matchTime = (TextView) findViewById(R.id.match_time);
        titlebarHomeLogo = (ImageView) findViewById(R.id.titlebar_home_team_logo);
        titlebarGuestLogo = (ImageView) findViewById(R.id.titlebar_guest_team_logo);
        barVsText = (TextView) findViewById(R.id.bar_vs_flag);
        headMatchLayout = (RelativeLayout) findViewById(R.id.head_match_lay_top);
        weatherText = (TextView) headMatchLayout.findViewById(R.id.weatherforecast);
        weatherBottomLayout = findViewById(R.id.weather_bottom_layout);
        addressText = (TextView) headMatchLayout.findViewById(R.id.match_address_text);
        homeTeamName = (TextView) headMatchLayout.findViewById(R.id.txt_matchteam_name);
        guestTeamName = (TextView) headMatchLayout.findViewById(R.id.txt_matchgeustteam_name);
        homeTeamLogo = (ImageView) headMatchLayout.findViewById(R.id.home_team_logo);
        guestTeamLogo = (ImageView) headMatchLayout.findViewById(R.id.guest_team_logo);
        matchAddress = (RelativeLayout) headMatchLayout.findViewById(R.id.match_address);
        mainVsText = (TextView) headMatchLayout.findViewById(R.id.main_vs_flag);

        scoreSwitchLayout = (RelativeLayout) headMatchLayout.findViewById(R.id.socre_switch_layout);
        homeScoreSwitch = (TextSwitcher) headMatchLayout.findViewById(R.id.home_sorce_switch_text);
        guestScoreSwitch = (TextSwitcher) headMatchLayout.findViewById(R.id.guest_socre_switch_text);

        // setFactory builds the switcher's child TextViews through textViewFactory, so the factory
        // must exist before this call.
        homeScoreSwitch.setFactory(textViewFactory);
        guestScoreSwitch.setFactory(textViewFactory);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.textswicher_in_bottom);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.textswicher_out_up);
        homeScoreSwitch.setInAnimation(in);
        homeScoreSwitch.setOutAnimation(out);
        guestScoreSwitch.setInAnimation(in);
        guestScoreSwitch.setOutAnimation(out);

        // Starts both scores at 0 so the first real score in refreshMatchInfo animates from 0.
        homeScoreSwitch.setText(String.valueOf(0));
        guestScoreSwitch.setText(String.valueOf(0));


        pullLayout.setOnScrollListener(this);
        setClickListeners(leaveBtn, enteredBtn, backLayout, headerShareLayout, headerMoreLayout, matchAddress, screenShotIcon);
        pullLayout.setOnTouchEventMoveListenre(new PullPushLayout.OnTouchEventMoveListener() {
            @Override
            public void onPositionChanged(int dragPosition) {
                // Reaching 0 shows the date row and reaching 255 shows the VS row; the guards
                // compare with the previous position, which the last statement stores.
                if (dragPosition == minScrollPos) {
                    if (lastScrollPos != maxScrollPos) {
                        titlebarVsLayout.setVisibility(View.GONE);
                        matchDateLayout.setVisibility(View.VISIBLE);
                    }
                    lastScrollPos = maxScrollPos;
                }
                if (dragPosition == maxScrollPos) {
                    if (lastScrollPos != minScrollPos) {
                        titlebarVsLayout.setVisibility(View.VISIBLE);
                        matchDateLayout.setVisibility(View.GONE);
                    }
                    lastScrollPos = minScrollPos;
                }
                lastScrollPos = dragPosition;
            }

            @Override
            public void onDragStart(int initX, int initY) {

            }

            @Override
            public void onDragEnd(int x, int y) {

            }
        });
        // One-shot listener that records the header's top after the first layout; onScrollChanged
        // compares the scroll offset with it.
        headMatchLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headMatchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerTop = headMatchLayout.getTop();
            }
        });
        View parent = findViewById(R.id.parent_layout);
        // re-position the pinned tab bar after every layout pass
        parent.getViewTreeObserver().addOnGlobalLayoutListener(MatchDetailLayoutListener.create(this));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Built last because the tab setup reads the match and curItem that onCreate set
        // beforehand.
        setupTabs(curItem);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


    /**
     * On confirmation sends a leave request (type 2), which reloads the match afterwards.
     */
    public void showLeaveDialog(String text) {
        new ConfirmDialog(this, getString(R.string.ask_for_leave),
                text,
                getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String result) {
                enterOrLeave(2, false);
            }
        }).show();
    }

    /**
     * Rebuilds the header from the current match: visibility by role and status, score or VS text,
     * date, time, logos and the rival link; it ends by rebinding the pages or scheduling weather.
     */
    public void refreshMatchInfo() {
        String d1 = match.starttime;
        int status = match.matchstatus;
        // Read-only viewers lose all actions; otherwise admins get the menu and others the share
        // button.
        if (isLook) {
            matchLeaveLayout.setVisibility(View.GONE);
            headerMoreLayout.setVisibility(View.GONE);
            headerShareLayout.setVisibility(View.GONE);
        } else {
            if (isAdmin > 0) {
                headerMoreLayout.setVisibility(View.VISIBLE);
                headerShareLayout.setVisibility(View.GONE);
            } else {
                headerMoreLayout.setVisibility(View.GONE);
                headerShareLayout.setVisibility(View.VISIBLE);
            }
            if (status > 0) {
                matchLeaveLayout.setVisibility(View.GONE);
            } else if (curItem == 0) {
                matchLeaveLayout.setVisibility(View.VISIBLE);
            }
            // joinStatus is only refreshed here, so the button updaters use the value from the
            // latest refresh.
            joinStatus = match.joinstatus;
            if (fake == 1) {
                matchLeaveLayout.setVisibility(View.GONE);
            }
        }
        // A finished match (status 2) hides the weather text and divider, and every status hides
        // the bottom weather layout.
        if (status == 2) {
            weatherText.setVisibility(View.INVISIBLE);
            findViewById(R.id.line_view1).setAlpha(0);
            weatherBottomLayout.setVisibility(View.GONE);
        } else {
            weatherBottomLayout.setVisibility(View.INVISIBLE);
        }

        // Any started match shows the animated score and puts "goals : loses" in the title bar,
        // e.g. 2 and 1 give "2 : 1".
        if (status > 0) {
            mainVsText.setVisibility(View.GONE);
            scoreSwitchLayout.setVisibility(View.VISIBLE);

            scoreText = match.goals + " : " + match.loses;
            barVsText.setText(scoreText);
            // Scores are set through the views' post queues instead of directly; each setText
            // plays the switcher animation.
            homeScoreSwitch.post(new Runnable() {
                @Override
                public void run() {
                    homeScoreSwitch.setText(match.goals + "");
                }
            });
            guestScoreSwitch.post(new Runnable() {
                @Override
                public void run() {
                    guestScoreSwitch.setText(match.loses + "");
                }
            });
        } else {
            barVsText.setText("VS");
            mainVsText.setVisibility(View.VISIBLE);
            scoreSwitchLayout.setVisibility(View.GONE);
        }

        try {
            // starttime is cut at character 10 into date and time; substring errors are caught
            // below and leave the remaining fields unset.
            String date = d1.substring(0, 10);
            String time = d1.substring(10, d1.length());
            addressText.setText(match.ground);
            homeTeamName.setText(match.name);
            guestTeamName.setText(match.rivalname);

            if (status == 2) {
                matchDate.setText(date);
            } else {
                // Unfinished matches drop the first five characters, so "yyyy-MM-dd" shows as
                // "MM-dd".
                matchDate.setText(date.substring(5, date.length()));
            }
            matchWeek.setText(CommonUtils.getWeekdayOfDate(date));
            matchTime.setText(time);
            // Saved for shareMatch; it always uses the short MM-dd form regardless of status.
            matchDateTimeText = date.substring(5, date.length()) + " " + CommonUtils.getWeekdayOfDate(date) + " " + time;

            if (!TextUtils.isEmpty(match.logo)) {
                Glide.with(this).load(match.logo + "?imageView2/1/w/180/h/180").transform(new RoundedCornersTransformation(this, 10)).into(homeTeamLogo);
                Glide.with(this).load(match.logo + "?imageView2/1/w/180/h/180").transform(new RoundedCornersTransformation(this, 5)).into(titlebarHomeLogo);
            } else {
                homeTeamLogo.setImageResource(R.drawable.default_team_logo);
                titlebarHomeLogo.setImageResource(R.drawable.default_team_logo);
            }
            if (!TextUtils.isEmpty(match.rivallogo)) {
                Glide.with(this).load(match.rivallogo + "?imageView2/1/w/180/h/180").transform(new RoundedCornersTransformation(this, 10)).into(guestTeamLogo);
                Glide.with(this).load(match.rivallogo + "?imageView2/1/w/180/h/180").transform(new RoundedCornersTransformation(this, 5)).into(titlebarGuestLogo);
            } else {
                guestTeamLogo.setImageResource(R.drawable.default_team_logo);
                titlebarGuestLogo.setImageResource(R.drawable.default_team_logo);
            }
            guestTeamLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A rivalid of 0 makes the logo tap do nothing.
                    if (match.rivalid != 0) {
                        ActivityNavigator.getInstance().openOtherTeam(MatchDetailActivity.this, match.rivalid);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a reload the pages get the new match; on the first call from onCreate the
        // fragments already hold it from their arguments, so only weather is loaded, 2000 ms
        // later.
        if (needRefresh) {
            selectTab(curItem);
            needRefresh = false;
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadWeatherForArea();
                }
            }, 2000);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Reverses the "-" separated area path so the last segment is requested first, e.g. "A-B-C"
     * becomes C, B, A; a null areaName throws inside the try and is only printed.
     */
    public void loadWeatherForArea() {
        try {
            String[] cityName = areaName.split("-");
            String[] loadName = new String[cityName.length];
            for (int i = 0; i < cityName.length; i++) {
                loadName[i] = cityName[cityName.length - i - 1];
            }
            loadWeather(loadName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the popup on first use; when one already exists it is dismissed, and alterMatchMenu
     * shows it again right after.
     */
    public void toggleMenu() {
        if (popupWindow != null) {
            popupWindow.dismiss();

        } else
            createMenuPopup();
    }


    /**
     * Chooses the popup layout by status 0, 1 or 2, binds whichever items that layout contains,
     * and creates a focusable window one third of the screen wide.
     */
    public void createMenuPopup() {

        View view = null;
        if (match.matchstatus == 0) {
            view = getLayoutInflater().inflate(R.layout.matchdetail_popwindow_enter, null, false);
        }
        if (match.matchstatus == 1) {
            view = getLayoutInflater().inflate(R.layout.matchdetails_popwindow_gaming, null, false);
        }
        if (match.matchstatus == 2) {
            view = getLayoutInflater().inflate(R.layout.matchdetails_popwindow_end, null, false);
        }
        modifyMvpText = (TextView) view.findViewById(R.id.modify_mvp_text);
        modifyBeoutText = (TextView) view.findViewById(R.id.modify_beout_text);
        shareText = (TextView) view.findViewById(R.id.share_text);
        modifyMatchText = (TextView) view.findViewById(R.id.modify_match_text);
        modifyMatchEventText = (TextView) view.findViewById(R.id.modify_match_text_event);
        cancelMatchText = (TextView) view.findViewById(R.id.cancel_match_text);
        deleteMatchText = (TextView) view.findViewById(R.id.delete_match_text);
        // Listeners are attached before the window exists, but they only dismiss it on click,
        // after it has been shown.
        setPopupClickListeners();
        popupWindow = new PopupWindow(view, DensityUtil.screenWidth / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Any touch on the menu's content dismisses it and clears the field, so the next
        // toggleMenu builds a new popup that reflects the current status.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

    }

    /**
     * Header top in pixels, captured once after the first layout; it stays 0 until then, so any
     * positive scroll hides the screenshot icon.
     */
    public int headerTop;


    @Override
    public void onScrollChanged(int dy) {
        // Pins the top tab bar at whichever is lower, the inline bar's top or the scroll offset.
        // With the inline bar at 600, dy 200 places it at 600 and dy 800 places it at 800.
        final int top = tabLayout.getTop();
        int topMax = Math.max(dy, top);
        // layout() is called directly, so any later layout pass moves it back. The global layout
        // listener in setupScreen reapplies it each time.
        tabLayoutTop.layout(0, topMax, tabLayoutTop.getWidth(), topMax + tabLayoutTop.getHeight());
        // The screenshot icon is shown only while the scroll offset is at or above the header's
        // top.
        if (dy > headerTop) {
            screenShotIcon.setVisibility(View.GONE);
            LogUtil.d("recyclerViewTop", "" + headerTop);
            LogUtil.d("scrollY", "" + dy);
        } else {
            screenShotIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the stored enter counter, creating it as "0" if missing. A value of 2 or more sends
     * enter with the flag true and resets it to 0, and smaller values send the flag false.
     */
    public void onEnterClicked() {
        String entyerCount = "0";
        if (!TextUtils.isEmpty(PreferenceStore.from(MatchDetailActivity.this).getString("enter_count")))
            entyerCount = PreferenceStore.from(MatchDetailActivity.this).getString("enter_count");
        else
            PreferenceStore.from(MatchDetailActivity.this).putString("enter_count", "0");
        // Trace from empty: false and counter 1, false and counter 2, then true with reset to 0
        // and the success callback raising it to 1; after that every second click sends true.
        if (Integer.parseInt(entyerCount) >= 2) {
            enterOrLeave(1, true);
            PreferenceStore.from(MatchDetailActivity.this).putString("enter_count", String.valueOf(0));
            return;
        }
        enterOrLeave(1, false);
    }

    /**
     * Maps joinStatus and the count onto both buttons: 1 locks enter, 2 locks leave, and other
     * values enable both.
     */
    public void updateEnterStatus(int enterNum) {
        enteredCount = enterNum;
        if (match.max_ok_num != 0) {
            // With a limit, the full branch is taken only when the count equals max_ok_num
            // exactly; it disables enter and keeps leave locked only for joinStatus 2.
            if (enterNum != match.max_ok_num) {
                if (joinStatus == 1) {
                    updateEnterButton(1, enterNum);
                    updateLeaveButton(0);

                } else if (joinStatus == 2) {
                    updateLeaveButton(1);
                    updateEnterButton(0, enterNum);
                } else {
                    updateLeaveButton(0);
                    updateEnterButton(0, enterNum);
                }
            } else {
                if (joinStatus == 2) {
                    updateLeaveButton(1);
                } else {
                    updateLeaveButton(0);
                }
                updateEnterButton(3, enterNum);
            }
        } else {
            if (joinStatus == 1) {
                updateEnterButton(1, enterNum);
                updateLeaveButton(0);

            } else if (joinStatus == 2) {
                updateLeaveButton(1);
                updateEnterButton(0, enterNum);
            } else {
                updateLeaveButton(0);
                updateEnterButton(0, enterNum);
            }
        }
    }

    /**
     * stage 1 shows the already-asked text, gray and disabled; any other stage shows the
     * ask-for-leave text, red and enabled.
     */
    public void updateLeaveButton(int stage) {

        if (stage == 1) {
            leaveBtn.setBackgroundResource(R.drawable.gray_3round);
            leaveBtn.setTextColor(getResources().getColor(R.color.caaaaaa));
            leaveBtn.setText(getString(R.string.already_for_leave));
            leaveBtn.setEnabled(false);
        } else {
            leaveBtn.setBackgroundResource(R.drawable.red_3round);
            leaveBtn.setTextColor(getResources().getColor(R.color.cffffff));
            leaveBtn.setText(getString(R.string.ask_for_leave));
            leaveBtn.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album page (index 2) owns the photo file; with no file set, every result is ignored.
        final MatchAlbumFragment matchAlbumFragmentAlbum = (MatchAlbumFragment) pagerAdapter.getItem(2);
        // Request code 6 with a non-empty file forwards match id, team id and file path to
        // PutPhotoActivity.
        if (matchAlbumFragmentAlbum.photoFile == null) return;
        switch (requestCode) {
            case 6:
                if (matchAlbumFragmentAlbum.photoFile.length() > 0) {
                    Intent intent = new Intent(this, PutPhotoActivity.class);
                    intent.putExtra("matchid", match.matchid + "");
                    intent.putExtra("teamid", match.teamid);
                    intent.putExtra("photoPath", matchAlbumFragmentAlbum.photoFile.getAbsolutePath());
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads all extras before setupScreen because setupTabs bundles the match and uses curItem;
     * the header is only filled when a match was passed.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BusHelper.bus.register(this);
        // Registers on the bus first, so match events can arrive once the screen is built;
        // onDestroy unregisters.
        areaName = getIntent().getStringExtra("areaname");
        isLook = getIntent().getBooleanExtra("isLook", false);
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        fake = getIntent().getIntExtra("fake", 0);
        match = (Match) getIntent().getSerializableExtra("match");
        curItem = getIntent().getIntExtra("curItem", 0);
        setupScreen();
        if (null != match) {
            refreshMatchInfo();
        }
    }

    /**
     * Builds each score TextView centered, 20 sp and gray; it is called when the switchers get the
     * factory.
     */
    public ViewSwitcher.ViewFactory textViewFactory =
            new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView myText = new TextView(MatchDetailActivity.this);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    myText.setLayoutParams(params);
                    myText.setGravity(Gravity.CENTER);
                    myText.setTextColor(getResources().getColor(R.color.c666666));
                    myText.setTextSize(20);
                    return myText;
                }
            };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
        // activity.
        BusHelper.bus.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled: non-read-only users post the match with id 1
        // before finishing, and repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isLook) {
                BusHelper.bus.post(new MatchUpdateEvent(1L, match));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @com.squareup.otto.Subscribe
    public void onMatchStatusChanged(MatchEvent event) {
        // Takes the event's match and reloads it from the server, which rebinds the pages.
        match = event.match;
        needRefresh = true;
        loadMatchInfo(match.matchid + "");
    }

    /**
     * Gives the touched view focus and returns false so the touch still reaches normal handling.
     */
    static boolean handleTouch(View v, MotionEvent event) {
        v.requestFocusFromTouch();
        return false;
    }

    /**
     * Re-applies the pinned tab bar position from the pull layout's current scroll offset.
     */
    static void handleGlobalLayout(MatchDetailActivity activity) {
        activity.onScrollChanged(activity.pullLayout.getScrollY());
    }

    @com.squareup.otto.Subscribe
    public void onModifyMatch(MatchChangedEvent event) {
        // Status 1 or a finished flag closes the screen; any other change reloads the match by the
        // event's id.
        if (event.status == 1 || event.finished) {
            finish();
        } else {
            loadMatchInfo(event.matchId + "");
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.header_more_layout:
                alterMatchMenu(moreIcon);
                break;
            case R.id.header_share_layout:
                shareMatch();
                break;
            case R.id.back_layout:
                if (!isLook)
                    BusHelper.bus.post(new MatchUpdateEvent(1L, match));
                finish();
                break;
            case R.id.entered_btn:
                trackEventWithLabel(getString(R.string.event_enter), getString(R.string.label_match));
                onEnterClicked();
                break;
            case R.id.leave_btn:
                trackEventWithLabel(getString(R.string.event_leave), getString(R.string.label_match));
                showLeaveDialog(getString(R.string.alert_enter_match));
                break;
            case R.id.iv_screen_shot_icon:
                // Weather text is passed to the screenshot screen only while it is visible, so a
                // finished match passes an empty string.
                String weather = "";
                if (weatherText.getVisibility() == View.VISIBLE) {
                    weather = weatherText.getText().toString();
                }
                ActivityNavigator.getInstance().openMatchDetailCut(this, isLook, isAdmin, areaName, match, fake, weather, curItem);
                break;
            case R.id.match_address:
                String address = addressText.getText().toString();
                // An empty address skips opening the map.
                if (!TextUtils.isEmpty(address)) {
                    ActivityNavigator.getInstance().openMatchMap(this, address);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
