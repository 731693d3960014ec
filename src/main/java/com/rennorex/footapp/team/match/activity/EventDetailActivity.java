/*
 * Shows one team event with its title, time, ground, remark, forecast weather and three attendance
 * lists. It sends the viewer's sign-up or leave request and, when the isAdmin extra is 1, offers
 * end, edit, cancel, delete and share actions from a title-bar menu. onCreate runs setupScreen to
 * bind views and title-bar buttons, then fillMatchInfo, which fills the text from the current
 * Match, starts the weather lookup and calls loadLineup for the attendance lists. A sign-up, leave
 * or ResumeEvent calls loadMatchInfo, which replaces the match field with the server copy and sets
 * skipLoad so that fillMatchInfo keeps it instead of rereading the intent. Ending, cancelling or
 * deleting posts a MatchUpdateEvent on the bus and closes the screen.
 */
package com.rennorex.footapp.team.match.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.AttendanceBean;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.event.ResumeEvent;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.adapter.AttendanceAdapter;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.team.match.matchdetail.bean.WeatherBean;
import com.rennorex.footapp.team.widget.SharePopup;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.ImageCacheUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class EventDetailActivity extends BaseTitleBarActivity {

    /**
     * Read from the "isAdmin" extra; only the value 1 gives the title bar the menu button that
     * opens the end, edit, cancel, delete and share popup.
     */
    private int isAdmin;
    /**
     * Built lazily by buildPopMenu and reused by showPopMenu; the touch listener on its content
     * sets it back to null, which makes the next showPopMenu build a fresh menu.
     */
    public  PopupWindow popupWindow;
    /**
     * 活动主题
     */
    private TextView eventThemeText;
    /**
     * 时间
     */
    private TextView eventTimeText;
    /**
     * 天气
     */
    private TextView weatherText;
    /**
     * 场地
     */
    private TextView eventGroundText;
    /**
     * 备注
     */
    private TextView eventMarkText;
    private TextView leaveEventText;
    private TextView enterEventText;
    /**
     * Set by loadMatchInfo just before it calls fillMatchInfo, so that call keeps the server Match
     * rather than reading the intent again; fillMatchInfo clears it at its start.
     */
    private boolean skipLoad = false;
    /**
     * From the "isLook" extra; when true the screen is view-only: no sign-up and leave buttons, no
     * call-to-enter banner, no share button for non-admins, and leaving posts no MatchUpdateEvent.
     */
    private boolean isLook;
    /**
     * The event shown; first taken from the "match" intent extra, later replaced by the server
     * copy from loadMatchInfo. Apart from shareToPlatform, the methods that read it do so without
     * first checking for null, so it must be set before they run.
     */
    private Match match;
    private LinearLayout enterLeaveLayout;
    /**
     * Team id from the "teamid" extra, -1 when absent; it is only passed on to
     * ModifyEventActivity.
     */
    private long teamId;
    private FrameLayout callEnterLayout;
    private FrameLayout closeCallLayout;
    /**
     * Last logo bitmap delivered by a Glide load in share or shareToPlatform; null until one of
     * those loads finishes.
     */
    private Bitmap logoBitmap;
    private NoScrollGridView enterGridView;
    private NoScrollGridView leaveGridView;
    private NoScrollGridView noEnterGridView;
    private AttendanceAdapter enterAdapter;
    private AttendanceAdapter leaveAdapter;
    private AttendanceAdapter noFeedAdapter;
    private TextView enterNumText;
    private TextView leaveNumText;
    private TextView noFeedNumText;
    private RelativeLayout enterLayout;
    private RelativeLayout leaveLayout;
    private RelativeLayout noFeedLayout;
    /**
     * The "areaname" extra, reread on every fillMatchInfo; its dash-separated parts become the
     * weather lookup names.
     */
    private String areaName;
    /**
     * Position in the reversed area-name array of the next weather request; reset to 0 by
     * loadWeatherForArea and advanced by fetchWeather.
     */
    private int weatherIndex = 0;

    /**
     * Writes one line of weather for the event day into weatherText, using the first HeWeather5
     * entry of the response. If the event date lies outside the first and last forecast dates, the
     * unknown-weather text is shown; if it lies inside but no forecast date string matches, the
     * text is left as it was.
     */
    private void showWeather(WeatherBean bean){
        // The first and last entries of this list serve as the bounds of the range check below.
        List<WeatherBean.HeWeather5Bean.DailyForecastBean> forecastBeens = bean.HeWeather5.get(0).daily_forecast;
        String matchDate = match.starttime;
        Date firstDate = CommonUtils.parseDate(forecastBeens.get(0).date);
        Date lastDate = CommonUtils.parseDate(forecastBeens.get(forecastBeens.size()-1).date);
        Date curMatchdate = CommonUtils.parseDate(matchDate);
        // Reads the two characters from five to three places before the end of starttime as the
        // hour, dropping spaces; a starttime ending in "14:30" gives 14.
        int curHour = Integer.parseInt(matchDate.substring(matchDate.length() - 5, matchDate.length() - 3).replaceAll(" ", ""));
        // The first ten characters are the date part, compared with each forecast's date string
        // and with today's date in yyyy-MM-dd form.
        String curMatchDateFormat = matchDate.substring(0, 10);
        String curDateFormat = CommonUtils.formatNow("yyyy-MM-dd");
        //活动日期在预报的范围内
        if((curMatchdate.getTime() >= firstDate.getTime()) && (curMatchdate.getTime() <= lastDate.getTime())){
                // Every forecast entry whose date equals the event date overwrites weatherText, so
                // the last such entry wins.
                for (WeatherBean.HeWeather5Bean.DailyForecastBean day : forecastBeens) {
                    //查找日期相同
                    if(curMatchDateFormat.equals(day.date)){
                        String days="";
                        // Hours 7 to 17 take the daytime condition text and any other hour the
                        // night text: 14 gives txt_d, while 6 and 18 give txt_n.
                        if(curHour>6 && curHour<18){
                             days = day.cond.txt_d;
                        }else{
                             days = day.cond.txt_n;
                        }
                        String tpm_max = day.tmp.max;
                        String tpm_min = day.tmp.min;
                        String drags = day.wind.dir;
                        String drag = day.wind.sc;
                        String weatherStr = "";
                        // PM2.5 and its quality text are appended only when the event is today and
                        // the response carries city air data; other days show condition,
                        // temperature range, wind scale and direction only.
                        if(curDateFormat.equals(curMatchDateFormat)){
                            if(null != bean.HeWeather5.get(0).aqi.city) {
                                WeatherBean.HeWeather5Bean.AqiBean.CityBean cityBean = bean.HeWeather5.get(0).aqi.city;
                                weatherStr = days + "   " + tpm_min + "℃ ~" + tpm_max + "℃" + "    " + drag + "   " + drags + " PM2.5:"
                                        + cityBean.pm25 + "   " + cityBean.qlty;
                            }else {
                                weatherStr= days+"   "+tpm_min+"℃ ~" + tpm_max+"℃"+"    "+drag+"   "+drags;
                            }
                        }else {
                            weatherStr= days+"   "+tpm_min+"℃ ~" + tpm_max+"℃"+"    "+drag+"   "+drags;
                        }
                        weatherText.setText(weatherStr);
                    }
                }
        }else {
            // Reached when the event date falls before the first or after the last forecast date.
            weatherText.setText(R.string.unknow_weather);
        }
    }

    /**
     * Shares a link to the event's page with a title and description built from the status and the
     * displayed text. It attaches the logo when Glide can load it and sends no image when the load
     * fails.
     */
    private void share() {
        String shareUrl = ApiUrls.baseUrl + "share/matchinfo?matchid=" + match.matchid;
        String title = match.title;
        //1. 活动通知，马上报名 {活动主题} 
        //{活动时间} {场地}。
        //{备注}
        //2. 活动已经结束 {活动主题}
        //{活动时间} {场地}  
        String shareTitle = "";
        String shareDesc = "";
        // Read from eventMarkText, so when the match has no remark this holds the no_mark text,
        // and the empty check below drops it only if that text is empty.
        String remark = eventMarkText.getText().toString();
        // Status 0 builds a sign-up notice with theme, time, ground and remark; status 2 builds an
        // ended notice without the remark. Any other status leaves title and description empty.
        if (match.status == 0) {
            shareTitle = "活动通知，马上报名";
            shareDesc =
                    title + "  " + eventTimeText.getText().toString() + "  " + match.groudname + (TextUtils.isEmpty(remark) ? ""
                            : "。" + remark);
        } else if (match.status == 2) {
            shareTitle = "活动已经结束";
            shareDesc = title + " " + eventTimeText.getText().toString() + " " + match.groudname;
        }
        // The image is delivered later through the callback, and the link is shared from there.
        final String finalShareTitle = shareTitle;
        final String finalShareDesc = shareDesc;
        final String finalShareUrl = shareUrl;
        // The share is issued from whichever of the two callbacks runs, so nothing is shared until
        // the load either completes or fails.
        Glide.with(this).load(match.logo + "?imageView2/1/w/180/h/180").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                logoBitmap = resource;
                ShareHelper.getInstance().shareLinkWithImage(EventDetailActivity.this, finalShareTitle, finalShareDesc, finalShareUrl, logoBitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                ShareHelper.getInstance().shareLinkWithImage(EventDetailActivity.this, finalShareTitle, finalShareDesc, finalShareUrl, null);
            }
        });
    }

    /**
     * Sends the viewer's attendance choice for this event, 1 to sign up or 2 to ask for leave. On
     * success it shows the matching toast and reloads through loadMatchInfo, which refills the
     * screen and the attendance lists. On failure only the server message is shown and nothing is
     * reloaded.
     */
    private void updatePosition(final int position) {
        HttpDataManager.getHttpManager().allotPosition(false, match.matchid, position, "",new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object jsonData) {

                // Only positions 1 and 2 have a toast; any other value reloads without one.
                switch (position){
                    case 1:
                        ToastUtils.showToast(getString(R.string.enter_success));
                        break;

                    case 2:
                        ToastUtils.showToast(getString(R.string.leave_success));
                        break;
                }
                //刷新
                loadMatchInfo(match.matchid + "");
            }

            @Override
            public void onFailure(String msg, long error) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_detail;
    }


    /**
     * Shares the event to the platform chosen in SharePopup, passing the displayed time text and
     * the cached logo; does nothing while match is null.
     */
    public void shareToPlatform(int type) {
        if(match != null){
            // This load only stores the bitmap for later; it does not trigger a share.
            Glide.with(this).load(match.logo+"?imageView2/1/w/180/h/180").asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    logoBitmap = resource;
                }

            });

            // Types 0 to 4 are the values SharePopup reports through onCallSelected; any other value
            // shares nothing.
            switch (type) {
                case 0:
                    // The share calls run straight after the load starts, so they pass whatever
                    // logoBitmap held before this call, or null if no load has finished yet.
                    ShareHelper.getInstance().shareMatch(this, match, "", eventTimeText.getText().toString(), logoBitmap, 2, "WEIXIN_FRIEND");
                    break;
                case 1:
                    ShareHelper.getInstance().shareMatch(this, match, "", eventTimeText.getText().toString(), logoBitmap, 2, "WEIXIN_FRIEND_ZONE");
                    break;

                case 2:
                    ShareHelper.getInstance().shareMatch(this, match, "", eventTimeText.getText().toString(), logoBitmap, 2, "QQ_FRIEND");
                    break;
                case 3:
                    ShareHelper.getInstance().shareMatch(this, match, "", eventTimeText.getText().toString(), logoBitmap, 2, "QQ_ZONE");
                    break;
                case 4:
                    ShareHelper.getInstance().shareMatch(this, match, "", eventTimeText.getText().toString(), logoBitmap, 2, "WEIBO_TIME_LINE");
                    break;
            }
        }
    }

    /**
     * Styles the sign-up button from flag: 1 means already signed up, 0 means open, and any other
     * value (updateJoinState passes 3) means the limit is reached. Only flag 0 leaves the button
     * enabled, and a max_ok_num of 0 means no limit, so no count text is shown.
     */
    public void refreshEnterButton(int flag, int num){
        if(flag == 1){
            enterEventText.setBackgroundResource(R.drawable.gray_3round);
            enterEventText.setTextColor(getResources().getColor(R.color.caaaaaa));
            // With no limit the text is not changed here, so it keeps whatever it showed before.
            if(match.max_ok_num != 0){
                enterEventText.setText(String.format(getString(R.string.match_already_enter_limit),num,match.max_ok_num));
            }
            enterEventText.setEnabled(false);
        }else if(flag == 0){
            // Open state: with a limit of 20 and 12 signed up, the text is formatted from 12 and
            // 20; with no limit it is the plain enter text.
            enterEventText.setBackgroundResource(R.drawable.green_3round);
            enterEventText.setTextColor(getResources().getColor(R.color.cffffff));
            if(match.max_ok_num != 0){
                enterEventText.setText(String.format(getString(R.string.enter_limit),num,match.max_ok_num));
            }else {
                enterEventText.setText(R.string.enter);
            }
            enterEventText.setEnabled(true);
        }else {
            // Full state; a viewer who is already signed up still sees the already-entered text
            // rather than the limit-reached text.
            enterEventText.setBackgroundResource(R.drawable.gray_3round);
            enterEventText.setTextColor(getResources().getColor(R.color.caaaaaa));
            if(match.max_ok_num != 0){
                if(match.joinstatus == 1){
                    enterEventText.setText(String.format(getString(R.string.match_already_enter_limit),num,match.max_ok_num));
                }else {
                    enterEventText.setText(String.format(getString(R.string.enter_limit_all),num,match.max_ok_num));
                }
            }
            enterEventText.setEnabled(false);
        }
    }

    /**
     * Asks for confirmation and then deletes the event through deletePlan; type 0 is the cancel
     * action and 1 the delete action, and only the success toast differs between them.
     */
    public void showActionConfirm(final int type,String title,String content) {
        new ConfirmDialog(this, title, content,
                getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String result) {
                deletePlan(match.matchid + "",type);
            }
        }).show();
    }

    /**
     * Marks the event over by sending status "2" for it. On success it posts MatchUpdateEvent(-1L,
     * null) on the bus and closes the screen, while a failure only shows the server message.
     */
    public void overPlan(String matchid){
        HttpDataManager.getHttpManager().overPlanTrain(matchid, "2", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object jsonData) {
                BusHelper.instance.postEvent(new MatchUpdateEvent(-1L, null));
                finish();
            }

            @Override
            public void onFailure(String msg, long error) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Deletes the event on the server; on success it posts the same MatchUpdateEvent as overPlan,
     * shows the toast for type 0 or 1, and closes the screen.
     */
    public void deletePlan(String matchid,final int type){
        HttpDataManager.getHttpManager().deletePlanTrain(matchid, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object jsonData) {
                BusHelper.instance.postEvent(new MatchUpdateEvent(-1L, null));
                if(type == 0){
                    ToastUtils.showToast(R.string.cancel_success);
                }else {
                    ToastUtils.showToast(R.string.delete_success);
                }
                finish();
            }

            @Override
            public void onFailure(String msg, long error) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Requests weather for area[weatherIndex] and passes the parsed response to showWeather. A
     * failure with error code -1 moves on to the next name, and any other failure code ends the
     * lookup, so a three-name array leads to at most three requests.
     */
    public void fetchWeather(final String[] area){
        if(weatherIndex < area.length){
            HttpDataManager.getHttpManager().getWeather(area[weatherIndex], new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object jsonData) {
                    WeatherBean bean = new Gson().fromJson(jsonData.toString(),WeatherBean.class);
                    showWeather(bean);
                }

                @Override
                public void onFailure(String msg, long error) {
                    if(error == -1){
                        fetchWeather(area);
                    }
                }
            });
            // The index advances as soon as the request is issued, so a retry from onFailure asks
            // for the next area name. Once every name has been tried, nothing more is fetched. The
            // index is reset by loadWeatherForArea before each new lookup.
            weatherIndex += 1;
        }
    }

    /**
     * Sets up the title bar and binds every view field; it must run before fillMatchInfo,
     * loadLineup or any button refresh.
     */
    public void setupScreen(){
        setCenterTitle(R.string.event_detail);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // isLook is read when the button is pressed, so the value assigned below is the
                // one used.
                if(!isLook) {
                    BusHelper.instance.postEvent(new MatchUpdateEvent(1L,null));
                }
                finish();
            }
        });
        isLook = getIntent().getBooleanExtra("isLook", false);
        isAdmin = getIntent().getIntExtra("isAdmin",0);
        // Admins get the action menu, non-admins in normal mode get a direct share button, and
        // non-admins in view-only mode get no right button at all.
        if(isAdmin == 1){
            setRightImage(R.drawable.matchdetails_more);
            setRightClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    showPopMenu(v);
                }
            });
        }else if(!isLook){
            setRightImage(R.drawable.share);
            setRightClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    EventDetailActivity.this.share();
                }
            });
        }
        eventThemeText = (TextView)findViewById(R.id.event_theme_value);
        eventTimeText = (TextView)findViewById(R.id.event_time_value);
        eventGroundText = (TextView)findViewById(R.id.event_ground_value);
        eventMarkText = (TextView)findViewById(R.id.event_mark);
        weatherText = (TextView)findViewById(R.id.weather_text);
        callEnterLayout = (FrameLayout)findViewById(R.id.call_enter_layout);
        closeCallLayout = (FrameLayout)findViewById(R.id.close_call_layout);

        enterGridView = (NoScrollGridView)findViewById(R.id.enter_gridview);
        leaveGridView = (NoScrollGridView)findViewById(R.id.leave_gridview);
        noEnterGridView = (NoScrollGridView)findViewById(R.id.no_enter_gridview);

        leaveEventText = (TextView)findViewById(R.id.leave_event);
        // This activity is the listener for both buttons; onNoDoubleClick below switches on their
        // ids.
        leaveEventText.setOnClickListener(this);

        enterEventText = (TextView)findViewById(R.id.enter_event);
        enterEventText.setOnClickListener(this);

        enterLeaveLayout = (LinearLayout)findViewById(R.id.event_enterleave_layout);
        enterNumText = (TextView)findViewById(R.id.enter_num);
        leaveNumText = (TextView)findViewById(R.id.leave_num);
        noFeedNumText = (TextView)findViewById(R.id.nofeed_num);
        enterLayout = (RelativeLayout)findViewById(R.id.enter_layout);
        leaveLayout = (RelativeLayout)findViewById(R.id.leave_layout);
        noFeedLayout = (RelativeLayout)findViewById(R.id.nofeed_layout);
    }

    /**
     * Asks the viewer to confirm leave and, once it is confirmed, sends position 2 through
     * updatePosition.
     */
    public void showLeaveDialog(String content){
        new ConfirmDialog(this, getString(R.string.ask_for_leave), content,
                getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String result) {
                updatePosition(2);
            }
        }).show();
    }

    /**
     * Fills the detail texts from match, chooses which parts show by status and isLook, resets the
     * attendance adapters and counts to zero, and then calls loadLineup to fill them from the
     * server. The first call reads match and teamid from the intent, while a call from
     * loadMatchInfo keeps the Match it just stored.
     */
    public void fillMatchInfo(){
        if (!skipLoad) {
            match = (Match) getIntent().getSerializableExtra("match");
            teamId = getIntent().getLongExtra("teamid", -1);
        }else {
            // Cleared here so that a later fillMatchInfo reads the intent again unless another
            // loadMatchInfo sets it first.
            skipLoad = false;
        }

        eventThemeText.setText(match.title);
        eventGroundText.setText(match.groudname);

        if (TextUtils.isEmpty(match.remark)) {
            eventMarkText.setText(R.string.no_mark);
        } else {
            eventMarkText.setText(match.remark);
        }

        // Status 2 hides the weather and the sign-up and leave buttons and formats starttime with
        // insertWeekdayAfterDate. Other statuses show the weather and, unless view-only, the
        // buttons, and format it with insertWeekdayIntoTime.
        if (match.status == 2) {
            weatherText.setVisibility(View.GONE);
            enterLeaveLayout.setVisibility(View.GONE);
            eventTimeText.setText(CommonUtils.insertWeekdayAfterDate(match.starttime));
        } else {
            weatherText.setVisibility(View.VISIBLE);
            if (!isLook) {
                enterLeaveLayout.setVisibility(View.VISIBLE);
            } else {
                enterLeaveLayout.setVisibility(View.GONE);
            }
            eventTimeText.setText(CommonUtils.insertWeekdayIntoTime(match.starttime));
        }
        if(match.status ==2){
        }

        areaName = getIntent().getStringExtra("areaname");

        // skipLoad was cleared above on both paths, so this check always passes and the weather is
        // looked up on every call.
        if(!skipLoad) {
            loadWeatherForArea();
        }

        // New adapters are created on every call, so lists from an earlier load disappear until
        // loadLineup delivers new data.
        enterAdapter=new AttendanceAdapter(EventDetailActivity.this);
        leaveAdapter=new AttendanceAdapter(EventDetailActivity.this);
        noFeedAdapter=new AttendanceAdapter(EventDetailActivity.this);

        enterGridView.setAdapter(enterAdapter);
        leaveGridView.setAdapter(leaveAdapter);
        noEnterGridView.setAdapter(noFeedAdapter);
        enterNumText.setText(String.format(getString(R.string.train_enter),0));
        leaveNumText.setText(String.format(getString(R.string.train_leave),0));
        noFeedNumText.setText(String.format(getString(R.string.train_no_feedback),0));

        if(!isLook){
            if(match != null){
                if (match.status == 0) {
                    // The banner's visibility is stored per match under "showcallmatch_" plus the
                    // match id; 0, which is also the default, shows it, and the close button
                    // stores -1 to hide it.
                    final int showCallFlag = ImageCacheUtil.getInt(this,"showcallmatch_"+match.matchid,0);
                    if (showCallFlag == 0) {
                        callEnterLayout.setVisibility(View.VISIBLE);
                    } else {
                        callEnterLayout.setVisibility(View.GONE);
                    }

                    callEnterLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharePopup sharePopup = new SharePopup(EventDetailActivity.this);
                            sharePopup.show(v);
                            sharePopup.setCallSelectListener(new SharePopup.CallSelectListener() {
                                @Override
                                public void onCallSelected(int shareType) {
                                    shareToPlatform(shareType);
                                }
                            });
                        }
                    });

                    closeCallLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // showCallFlag is the value read when the screen was filled, not the
                            // current one. Starting from a shown banner each tap hides it and
                            // stores -1, and from a hidden banner each tap shows it and stores 0,
                            // until fillMatchInfo runs again.
                            if (showCallFlag == 0) {
                                callEnterLayout.setVisibility(View.GONE);
                                ImageCacheUtil.putInt(EventDetailActivity.this,"showcallmatch_"+match.matchid,-1);
                            } else {
                                callEnterLayout.setVisibility(View.VISIBLE);
                                ImageCacheUtil.putInt(EventDetailActivity.this,"showcallmatch_"+match.matchid,0);
                            }
                        }
                    });
                }
            }
        }else{
            callEnterLayout.setVisibility(View.GONE);
        }

        loadLineup();
    }
    //更新天气
    public void loadWeatherForArea(){
        // Turns areaName into lookup names in reverse order and starts fetchWeather from the
        // first, so "A-B-C" tries C, then B, then A. A null areaName throws inside the try; the
        // exception is caught and printed, and no weather is requested.
        try{
            String[] areas = areaName.split("-");
            String[] weatherArea = new String[areas.length];
            for (int i = 0; i < areas.length; i++) {
                weatherArea[i] = areas[areas.length - i - 1];
            }
            // Reset before each lookup, since fetchWeather leaves it one past the last name it
            // requested.
            weatherIndex = 0;
            fetchWeather(weatherArea);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Confirms ending the event and then calls overPlan.
     */
    public void showOverDialog(String content){
        new ConfirmDialog(this, getString(R.string.over_event), content,
                getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String result) {
                overPlan(match.matchid + "");
            }
        }).show();
    }

    /**
     * Builds the menu when none exists and otherwise dismisses the existing one; showPopMenu
     * relies on this so that it always has a popupWindow to show.
     */
    public void dismissPopup(){
        if (popupWindow != null) {
            popupWindow.dismiss();
        }else {
            buildPopMenu();
        }
    }

    /**
     * Fetches the event from the server and rebuilds the screen from it. On success it stores the
     * response's Match and sets skipLoad first, so that fillMatchInfo uses it rather than the
     * intent's copy.
     */
    public void loadMatchInfo(String matchid){
        showLoading();
        HttpDataManager.getHttpManager().matchInfo( matchid,new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object jsonData) {
                skipLoad = true;
                MatchInfoResponse response = JsonUtils.fromJson(jsonData.toString(),MatchInfoResponse.class);
                match = response.match;
                fillMatchInfo();
                hideLoading();
            }

            @Override
            public void onFailure(String msg, long error) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Inflates the menu for the event's status: status 0 offers end, edit, cancel and share, and
     * status 2 offers delete and share. The popup is a third of the screen wide and focusable, and
     * every item closes it as well as starting its action.
     */
    public void buildPopMenu(){
        View contentView = null;
        if(match.status == 0){
            contentView = getLayoutInflater().inflate(R.layout.eventdetail_popwindow_enter, null, false);

            contentView.findViewById(R.id.over_event_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOverDialog(getString(R.string.alert_over_event));
                    popupWindow.dismiss();
                }
            });

            contentView.findViewById(R.id.modify_event_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit hands the current match and team id to ModifyEventActivity.
                    Intent intent = new Intent(EventDetailActivity.this, ModifyEventActivity.class);
                    intent.putExtra("match",match);
                    intent.putExtra("teamid",teamId);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });

            contentView.findViewById(R.id.cancel_event_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActionConfirm(0,getString(R.string.cancel_event),getString(R.string.alert_cancel_event));
                    popupWindow.dismiss();
                }
            });

            contentView.findViewById(R.id.share_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    share();
                }
            });
        }

        if(match.status == 2){
            contentView = getLayoutInflater().inflate(R.layout.eventdetail_popwindow_over, null, false);

            contentView.findViewById(R.id.delete_event).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActionConfirm(1,getString(R.string.delete_event),getString(R.string.alert_delete_event));
                    popupWindow.dismiss();
                }
            });

            contentView.findViewById(R.id.over_share_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    share();
                }
            });
        }
        popupWindow = new PopupWindow(contentView, DensityUtil.screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A touch on the menu's content dismisses it and clears popupWindow, so the next
        // showPopMenu builds a fresh menu; returning false leaves the touch unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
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
     * Sets both buttons from the sign-up count, the limit and the viewer's joinstatus (1 signed
     * up, 2 on leave, anything else no answer yet); in view-only mode they are left untouched.
     */
    public void updateJoinState(int joinNum){
        if(!isLook){
            if(match.max_ok_num != 0){
                // With a limit of 20, a count of 20 takes the full branch below, while a count of
                // 19 takes the normal joinstatus branch.
                if(joinNum !=  match.max_ok_num){
                    if(match.joinstatus == 1){
                        refreshEnterButton(1,joinNum);
                        setLeaveButton(0);
                    }else if(match.joinstatus == 2){
                        setLeaveButton(1);
                        refreshEnterButton(0,joinNum);
                    }else {
                        setLeaveButton(0);
                        refreshEnterButton(0,joinNum);
                    }
                }else {
                    // Once the limit is reached, only a viewer on leave keeps the leave button
                    // disabled, and the sign-up button is always set to the full state.
                    if(match.joinstatus == 2){
                        setLeaveButton(1);
                    }else {
                        setLeaveButton(0);
                    }
                    refreshEnterButton(3,joinNum);
                }
            }else {
                if(match.joinstatus == 1){
                    refreshEnterButton(1,joinNum);
                    setLeaveButton(0);
                }else if(match.joinstatus == 2){
                    setLeaveButton(1);
                    refreshEnterButton(0,joinNum);
                }else {
                    setLeaveButton(0);
                    refreshEnterButton(0,joinNum);
                }
            }
        }
    }


    /**
     * Fetches the attendance list for the event and splits it by status into signed up, on leave
     * and no answer. It then updates the buttons from the sign-up count, sorts the first two
     * lists, and fills the three sections, hiding any that are empty.
     */
    public void loadLineup(){
        showLoading();
        HttpDataManager.getHttpManager().lineupList(match.matchid+"",
                new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object jsonData) {
                        AttendanceBean bean = JsonUtils.fromJson(jsonData.toString(), AttendanceBean.class);
                        if(null != bean){
                            List<AttendanceBean.AttendanceItem> dataArr = bean.data;
                            List<AttendanceBean.AttendanceItem> enterList = new ArrayList<>();
                            List<AttendanceBean.AttendanceItem> leaveList =  new ArrayList<>();
                            List<AttendanceBean.AttendanceItem> noFeedList = new ArrayList<>();

                            // Status 1 goes to the sign-up list, 2 to leave, and 0 or 9 to no
                            // answer; items with any other status are counted nowhere.
                            for(int i = 0; i < dataArr.size(); ++i){
                                AttendanceBean.AttendanceItem item =  dataArr.get(i);
                                if(item.status == 1){
                                    enterList.add(item);
                                }else if(item.status == 2){
                                    leaveList.add(item);
                                }else if(item.status == 0 || item.status == 9) {
                                    //未反馈
                                    noFeedList.add(item);
                                }
                            }
                            // Called before sorting, since only the count matters for the buttons.
                            updateJoinState(enterList.size());

                            Collections.sort(enterList, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compareByReplyTime((AttendanceBean.AttendanceItem) o1, (AttendanceBean.AttendanceItem) o2);
                                }

                                private int compareByReplyTime(AttendanceBean.AttendanceItem o1, AttendanceBean.AttendanceItem o2) {
                                    // Ascending by reply time, so the earliest reply comes first;
                                    // equal times compare as 0 and keep their server order because
                                    // Collections.sort is stable.
                                    return o1.replytime > o2.replytime ? 1 : (o1.replytime < o2.replytime ? -1 : 0);
                                }
                            });

                            // The leave list is sorted the same way, while the no-answer list
                            // stays in server order.
                            Collections.sort(leaveList, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compareByReplyTime((AttendanceBean.AttendanceItem) o1, (AttendanceBean.AttendanceItem) o2);
                                }

                                private int compareByReplyTime(AttendanceBean.AttendanceItem o1, AttendanceBean.AttendanceItem o2) {
                                    return o1.replytime > o2.replytime ? 1 : (o1.replytime < o2.replytime ? -1 : 0);
                                }
                            });

                            if(enterList != null && enterList.size() > 0){
                                enterLayout.setVisibility(View.VISIBLE);
                            }else {
                                enterLayout.setVisibility(View.GONE);
                            }

                            if(leaveList != null && leaveList.size() > 0){
                                leaveLayout.setVisibility(View.VISIBLE);
                            }else {
                                leaveLayout.setVisibility(View.GONE);
                            }

                            if(noFeedList != null && noFeedList.size() > 0){
                                noFeedLayout.setVisibility(View.VISIBLE);
                            }else {
                                noFeedLayout.setVisibility(View.GONE);
                            }
                            enterNumText.setText(String.format(getString(R.string.train_enter),enterList.size()));
                            leaveNumText.setText(String.format(getString(R.string.train_leave),leaveList.size()));
                            noFeedNumText.setText(String.format(getString(R.string.train_no_feedback),noFeedList.size()));

                            // Hands the new lists to the adapters that fillMatchInfo created.
                            enterAdapter.setData(enterList);
                            leaveAdapter.setData(leaveList);
                            noFeedAdapter.setData(noFeedList);
                        }
                        // Runs whether or not the response parsed, so on success the loading
                        // indicator shown above is always hidden.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(String msg, long error) {
                        hideLoading();
                        ToastUtils.showToast(msg);
                    }
        });
    }

    /**
     * flag 0显示请假 1显示已请假
     * @param flag
     */
    public void setLeaveButton(int flag){
        // Flag 1 shows a disabled already-on-leave button, and any other value an enabled
        // ask-for-leave button.
        if(flag ==1){
            leaveEventText.setBackgroundResource(R.drawable.gray_3round);
            leaveEventText.setTextColor(getResources().getColor(R.color.caaaaaa));
            leaveEventText.setText(getString(R.string.already_for_leave));
            leaveEventText.setEnabled(false);
        }else {
            leaveEventText.setBackgroundResource(R.drawable.red_3round);
            leaveEventText.setTextColor(getResources().getColor(R.color.cffffff));
            leaveEventText.setText(getString(R.string.ask_for_leave));
            leaveEventText.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupScreen must run before fillMatchInfo, because it binds the views that
        // fillMatchInfo writes to.
        BusHelper.instance.register(this);
        setupScreen();
        fillMatchInfo();
    }
    /**
     * Unregisters from the bus registered in onCreate, so no ResumeEvent reaches this screen after
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    /**
     * Any ResumeEvent posted on the bus while this screen is registered reloads the current event
     * from the server.
     */
    @com.squareup.otto.Subscribe
    public void onEventModify(ResumeEvent e){
        loadMatchInfo(String.valueOf(match.matchid));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event of a press, ignoring repeats, and acts like the
        // title-bar back button: outside view-only mode it posts MatchUpdateEvent(1L, null) before
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(!isLook) {
                BusHelper.instance.postEvent(new MatchUpdateEvent(1L,null));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Leave asks for confirmation before calling updatePosition(2), while sign-up calls
        // updatePosition(1) at once; each is tracked with its event label first.
        switch (v.getId()) {
            case R.id.leave_event:
                trackEventWithLabel(getString(R.string.event_leave), getString(R.string.label_event));
                showLeaveDialog(getString(R.string.alert_enter_event));

                break;
            case R.id.enter_event:
                trackEventWithLabel(getString(R.string.event_enter), getString(R.string.label_event));
                updatePosition(1);
                break;
        }
    }

    /**
     * Popupwindow 显示方法
     *
     * @param view 触发事件的view
     */
    public void showPopMenu(View view) {
        // Builds the menu on first use or dismisses one that is still open, then shows it below
        // the tapped view, offset 10 pixels down. The same window is reused until the touch
        // listener clears it, so its items follow the status at the time it was built.
        this.dismissPopup();
        popupWindow.showAsDropDown(view, 0, 10);
    }
}
