/*
 * Shows one training session: its time, ground, ground type, jersey, remark, weather forecast and
 * attendance split into signed up, on leave and no feedback, with buttons to sign up or ask for
 * leave. onCreate registers on the event bus, setupScreen binds views and picks title bar actions
 * from the isLook, isAdmin and fake intent extras, then refreshView fills the fields from the
 * match, starts the weather lookup and calls loadLineup, whose result also sets the sign-up and
 * leave buttons. Sign-up, leave, end, cancel and delete requests go through HttpDataManager. After
 * sign-up or leave, loadMatchInfo fetches the match again and sets skipReload so refreshView keeps
 * that copy instead of the intent's. Sharing first loads the match logo as a bitmap through Glide,
 * then hands it to ShareHelper.
 */
package com.rennorex.footapp.team.match.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.AttendanceBean;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.CancelEvent;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.event.RetryEvent;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.bean.TeamJerseyResources;
import com.rennorex.footapp.team.match.adapter.AttendanceAdapter;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.team.match.matchdetail.bean.WeatherBean;
import com.rennorex.footapp.team.widget.CallEnterPopupWindow;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.ImageCacheUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.common.NoScrollGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TrainDetailActivity extends BaseTitleBarActivity {
    /**
     * Type codes passed to allotPosition; updatePosition also uses them to pick the success toast.
     * Sign-up sends ENTERANDLEAVE and a confirmed leave sends ONLYLEAVE.
     */
    private static final int ENTERANDLEAVE = 1;
    private static final int ONLYLEAVE = 2;
    /**
     * Built by hidePopMenu when null; the touch listener in createPopMenu sets it back to null, so
     * the next showPopMenu inflates a fresh menu for the current status.
     */
    public PopupWindow popMenu;
    private TextView weatherText;
    private TextView trainTimeText;
    private TextView trainGroundText;
    private TextView groundTypeText;
    private TextView markText;
    private TextView noClothesText;
    private ImageView clothesImage;
    //出勤情况
    private TextView enterCountText;
    private NoScrollGridView enterGridView;
    private TextView leaveCountText;
    private TextView noFeedbackCountText;
    private NoScrollGridView leaveGridView;
    private NoScrollGridView noEnterGridView;
    private AttendanceAdapter enterAdapter;
    private AttendanceAdapter leaveAdapter;
    private AttendanceAdapter noEnterAdapter;
    //button
    private TextView leaveTrainText;
    private TextView enterTrainText;
    private long teamId;
    private LinearLayout confirmBeoutButton;
    private String areaName;
    private LinearLayout leaveEnterLayout;
    /**
     * 1 shows the more-menu in the title bar and the attendance confirm button while the session
     * is not finished.
     */
    private int isAdmin;
    /**
     * When 1, refreshView hides the sign-up and leave buttons whatever the other flags say.
     */
    private int fakeMode;
    private ScrollView contentScrollView;
    /**
     * Set by loadMatchInfo just before refreshView so that call keeps the fetched match and team
     * id; refreshView clears it again at its start.
     */
    private boolean skipReload = false;
    /**
     * Index into the candidate area names for the next weather request; queryWeather advances it
     * and queryWeatherCities resets it to 0.
     */
    private int weatherIndex = 0;
    private RelativeLayout enterLayout;
    private RelativeLayout leaveLayout;
    private RelativeLayout noFeedLayout;
    /**
     * Maps match.color to a jersey drawable; if the lookup or setting the image throws,
     * refreshView shows the no-jersey text instead.
     */
    private TeamJerseyResources clothesColors = new TeamJerseyResources();
    FrameLayout callEnterLayout;
    private FrameLayout closeCallLayout;
    /**
     * View-only mode from the intent: hides sign-up and leave, makes updateButtons a no-op, hides
     * the call-for-sign-up hint and stops MatchUpdateEvent being posted on exit.
     */
    private boolean isLook;
    private Bitmap shareBitmap;
    /**
     * Comes from the "match" intent extra on first load and is replaced by the server copy after
     * loadMatchInfo.
     */
    Match match;

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_detail;
    }

    /**
     * Picks the forecast day whose date string equals the match's start day and writes condition,
     * temperature range and wind; for a match today it also adds PM2.5 and air quality when
     * present.
     */
    private void showWeather(WeatherBean weather) {
        // Only the first HeWeather5 entry is read; its daily list is taken as ordered, since its
        // first and last dates bound the range check.
        List<WeatherBean.HeWeather5Bean.DailyForecastBean> weatherList = weather.HeWeather5.get(0).daily_forecast;

        String matchTime = match.starttime;
        Date weatherStartTime = CommonUtils.parseDate(weatherList.get(0).date);
        Date weatherEndTime = CommonUtils.parseDate(weatherList.get(weatherList.size() - 1).date);
        Date matchBeginTime = CommonUtils.parseDate(matchTime);

        // Reads the hour from the two characters before the last three, so the start time must end
        // in "HH:mm". A tail of "19:30" gives 19; a tail of " 9:30" gives " 9", and removing the
        // space gives 9.
        int matchBenginHour = Integer.parseInt(matchTime.substring(matchTime.length() - 5, matchTime.length() - 3).replaceAll(" ", ""));
        // The first ten characters are compared as text with daily.date, so both must use the same
        // yyyy-MM-dd form.
        String matchBenginDay = matchTime.substring(0, 10);
        String nowDay = CommonUtils.formatNow("yyyy-MM-dd");

        // Only the range check and text building are guarded; the parsing above runs outside this
        // try, so a malformed start time throws from this method.
        try {
            // A start time outside the forecast range shows the unknown-weather text. Inside the
            // range, if no day string matches, the text is left unchanged.
            if (matchBeginTime.getTime() < weatherStartTime.getTime() || matchBeginTime.getTime() > weatherEndTime.getTime()) {
                //超出天气预报显示范围
                weatherText.setText(R.string.unknow_weather);
            } else {
                for (WeatherBean.HeWeather5Bean.DailyForecastBean daily : weatherList) {
                    if (matchBenginDay.equals(daily.date)) {
                        String weatherDesc;

                        // Hours 0 to 6 and 18 to 23 use the night condition text; for example hour
                        // 19 uses txt_n and hour 9 uses txt_d.
                        if (matchBenginHour <= 6 || matchBenginHour >= 18) {
                            //晚上
                            weatherDesc = daily.cond.txt_n;
                        } else {
                            weatherDesc = daily.cond.txt_d;
                        }
                        String wanDu = daily.tmp.max;
                        String ganWanDu = daily.tmp.min;
                        String fengDir = daily.wind.dir;
                        String fengLevel = daily.wind.sc;

                        StringBuilder resultNow = new StringBuilder();
                        // Air quality is only appended when the match is today and both the aqi
                        // block and its city are present; otherwise all three branches build the
                        // same basic line.
                        if (nowDay.equals(matchBenginDay)) {
                            //查看当天的天气
                            WeatherBean.HeWeather5Bean.AqiBean aqiBean = weather.HeWeather5.get(0).aqi;
                            if (aqiBean != null && aqiBean.city != null) {
                                WeatherBean.HeWeather5Bean.AqiBean.CityBean city = weather.HeWeather5.get(0).aqi.city;
                                resultNow.append(weatherDesc)
                                        .append("   ")
                                        .append(ganWanDu)
                                        .append("℃")
                                        .append(" ~")
                                        .append(wanDu)
                                        .append("℃    ")
                                        .append(fengLevel)
                                        .append("   ")
                                        .append(fengDir)
                                        .append(" PM2.5:")
                                        .append(city.pm25)
                                        .append("   ")
                                        .append(city.qlty);

                            } else {
                                resultNow.append(weatherDesc)
                                        .append("   ")
                                        .append(ganWanDu)
                                        .append("℃")
                                        .append(" ~")
                                        .append(wanDu)
                                        .append("℃    ")
                                        .append(fengLevel)
                                        .append("   ")
                                        .append(fengDir);
                            }

                        } else {
                            //比赛在未来的天气
                            resultNow.append(weatherDesc)
                                    .append("   ")
                                    .append(ganWanDu)
                                    .append("℃")
                                    .append(" ~")
                                    .append(wanDu)
                                    .append("℃    ")
                                    .append(fengLevel)
                                    .append("   ")
                                    .append(fengDir);
                        }
                        weatherText.setText(resultNow.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Title and body depend on status: status 0 adds the remark to the time and ground, status 2
     * uses time and ground only, and any other status shares empty title and body with the same
     * link.
     */
    private void share() {

        String url = ApiUrls.baseUrl + "share/matchinfo?matchid=" + match.matchid;
        String title = "";
        String content = "";
        // markText holds the no-remark placeholder when the match has no remark, so that
        // placeholder text is what gets appended then.
        String remark = markText.getText().toString();
        if (match.status == 0) {
            title = "训练通知，马上报名";
            content = trainTimeText.getText().toString() + "  " + match.groudname +
                    (TextUtils.isEmpty(remark) ? "" : "。" + remark);
        } else if (match.status == 2) {
            title = "训练已经结束";
            content = trainTimeText.getText().toString() + " " + match.groudname;
        }

        final String shareTitle = title;
        final String shareContent = content;
        // The logo URL gets a suffix asking for a 180 by 180 image. The bitmap arrives in the
        // callback, is kept in shareBitmap, and the link is shared from there.
        Glide.with(TrainDetailActivity.this).load(match.logo + "?imageView2/1/w/180/h/180").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                shareBitmap = resource;
                ShareHelper.getInstance().shareLinkWithImage(TrainDetailActivity.this, shareTitle, shareContent, url, shareBitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed logo load still shares, passing a null bitmap to the share call.
                onResourceReady(null, null);
            }
        });

    }

    /**
     * Sends the sign-up or leave request; on success it reloads the match, and the resulting
     * refreshView and loadLineup redraw both buttons and the attendance lists. On failure only the
     * server message is shown.
     */
    private void updatePosition(final int type) {
        HttpDataManager.getHttpManager().allotPosition(false, match.matchid, type, "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                switch (type) {
                    case ENTERANDLEAVE:
                        ToastUtils.showToast(TrainDetailActivity.this.getString(R.string.enter_success));
                        break;
                    case ONLYLEAVE:
                        ToastUtils.showToast(TrainDetailActivity.this.getString(R.string.leave_success));
                        break;
                }
                loadMatchInfo(match.matchid + "");
            }

            @Override
            public void onFailure(String message, long code) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Called with the platform index chosen in CallEnterPopupWindow; indexes 0 to 4 map to a
     * platform code and any other value loads the logo but shares nothing.
     */
    public void shareToPlatform(int type) {

        if (match == null) {
            return;
        }

        if (match == null) {
            return;
        }
        Glide.with(TrainDetailActivity.this).load(match.logo + "?imageView2/1/w/180/h/180").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                shareBitmap = resource;
                switch (type) {
                    case 0:
                        ShareHelper.getInstance().shareMatch(TrainDetailActivity.this, match, "", trainTimeText.getText().toString(),
                                shareBitmap, 1, "WEIXIN_FRIEND");
                        break;
                    case 1:
                        ShareHelper.getInstance().shareMatch(TrainDetailActivity.this, match, "",
                                trainTimeText.getText().toString(), shareBitmap, 1, "WEIXIN_FRIEND_ZONE");
                        break;
                    case 2:
                        ShareHelper.getInstance().shareMatch(TrainDetailActivity.this, match, "",
                                trainTimeText.getText().toString(), shareBitmap, 1, "QQ_FRIEND");
                        break;
                    case 3:
                        ShareHelper.getInstance().shareMatch(TrainDetailActivity.this, match, "",
                                trainTimeText.getText().toString(), shareBitmap, 1, "QQ_ZONE");
                        break;
                    case 4:
                        ShareHelper.getInstance().shareMatch(TrainDetailActivity.this, match, "",
                                trainTimeText.getText().toString(), shareBitmap, 1, "WEIBO_TIME_LINE");
                        break;
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // As in share, a failed logo load still shares, with a null bitmap.
                onResourceReady(null, null);
            }
        });
    }

    /**
     * @param flag 0 是可以报名，1 是已经报名，其他是已经报满
     */
    public void updateEnterButton(int flag, int count) {
        // With max_ok_num 0, flags 1 and 3 leave the label text as it was and only change colour
        // and enabled state. With a limit, the label shows count and limit, for example count 5
        // and max_ok_num 12 fill enter_limit with 5 and 12.
        if (flag == 1) {
            //没到报名限制，并且已经报名
            enterTrainText.setBackgroundResource(R.drawable.gray_3round);
            enterTrainText.setTextColor(getResources().getColor(R.color.caaaaaa));
            if (match.max_ok_num != 0) {
                enterTrainText.setText(String.format(getString(R.string.match_already_enter_limit), count, match.max_ok_num));
            }
            enterTrainText.setEnabled(false);
        } else if (flag == 0) {
            enterTrainText.setBackgroundResource(R.drawable.green_3round);
            enterTrainText.setTextColor(getResources().getColor(R.color.cffffff));
            if (match.max_ok_num != 0) {
                enterTrainText.setText(String.format(getString(R.string.enter_limit), count, match.max_ok_num));
            } else {
                enterTrainText.setText(R.string.enter);
            }
            //没到报名限制，并且没有报名
            enterTrainText.setEnabled(true);

        } else {
            //已经报满人数
            enterTrainText.setBackgroundResource(R.drawable.gray_3round);
            enterTrainText.setTextColor(getResources().getColor(R.color.caaaaaa));
            if (match.max_ok_num != 0) {
                // A full session still shows the already-signed-up label to a member whose
                // joinstatus is 1.
                if (match.joinstatus == 1) {
                    enterTrainText.setText(String.format(getString(R.string.match_already_enter_limit),
                            count, match.max_ok_num));
                } else {
                    enterTrainText.setText(String.format(getString(R.string.enter_limit_all),
                            count, match.max_ok_num));
                }

            }

            enterTrainText.setEnabled(false);
        }

    }

    /**
     * 弹出确认对话框
     *
     * @param type 0：取消训练  1：删除训练
     */
    public void showConfirmDialog(final int type, String title_str, String note_str) {
        // The type only selects the success toast in deleteTrain; both types call the same delete
        // request.
        new ConfirmDialog(this,
                title_str,
                note_str,
                getString(R.string.ok_str),
                new StringCallback() {
                    @Override
                    public void onResult(String string) {
                        deleteTrain(match.matchid + "", type);
                    }
                }).show();
    }

    /**
     * 确认结束训练
     */
    public void confirmEndTrain(String content) {
        new ConfirmDialog(TrainDetailActivity.this,
                getString(R.string.end_train),
                content,
                getString(R.string.ok_str),
                new StringCallback() {
                    @Override
                    public void onResult(String string) {
                        overTrain(match.matchid + "");
                    }
                }).show();
    }

    /**
     * On success it posts a MatchUpdateEvent with -1 and closes the screen; on failure the screen
     * stays open with a toast.
     */
    public void deleteTrain(String matchId, final int type) {
        HttpDataManager.getHttpManager().deletePlanTrain(matchId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                BusHelper.instance.post(new MatchUpdateEvent(-1L, null));

                if (type == 0) {
                    ToastUtils.showToast(R.string.cancel_success);
                } else {
                    ToastUtils.showToast(R.string.delete_success);
                }
                finish();
            }

            @Override
            public void onFailure(String message, long code) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * weatherIndex advances once for each request issued, and queryWeatherCities resets it before
     * each new lookup. A failure with code -1 calls back in and tries the next name. Other failure
     * codes stop the chain, and so does running out of names.
     */
    public void queryWeather(final String[] matches) {
        // Once the index passes the last name the chain stops and the weather text keeps its
        // previous value.
        if (weatherIndex < matches.length) {
            HttpDataManager.getHttpManager().getWeather(matches[weatherIndex], new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object object) {
                    LogUtil.log("getWeatherByCity", "object", "object:" + object.toString());
                    Gson gson = new Gson();
                    WeatherBean weather = gson.fromJson(object.toString(), WeatherBean.class);
                    showWeather(weather);
                }

                @Override
                public void onFailure(String message, long code) {
                    if (code == -1) {
                        // try the next area name
                        queryWeather(matches);
                    }
                }
            });
            // The index is advanced after the request is issued, so a retry from onFailure that
            // runs after this line reads the next name.
            weatherIndex++;
        }
    }

    public void setupScreen() {

        setCenterTitle(R.string.train_detail);
        setLeftImageVisibility(View.VISIBLE);
        // Back in the title bar behaves like the hardware back key in onKeyDown: it posts
        // MatchUpdateEvent with 1 unless in view-only mode, then finishes.
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isLook) {
                    BusHelper.instance.post(new MatchUpdateEvent(1L, null));
                }
                finish();
            }
        });
        // These flags must be read before refreshView runs, since it uses all three to decide what
        // is visible.
        isLook = getIntent().getBooleanExtra("isLook", false);
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        fakeMode = getIntent().getIntExtra("fake", 0);
        // Admins get the more-menu, which itself offers share; other users get a plain share
        // button unless in view-only mode, where no right button is set.
        if (isAdmin == 1) {
            setRightImage(R.drawable.matchdetails_more);
            setRightClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    showPopMenu(v);
                }
            });
        } else if (!isLook) {
            setRightImage(R.drawable.share);
            setRightClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    share();
                }
            });
        }

        contentScrollView = (ScrollView) findViewById(R.id.lay1);

        weatherText = (TextView) findViewById(R.id.weather_text);
        trainTimeText = (TextView) findViewById(R.id.train_time_value);
        trainGroundText = (TextView) findViewById(R.id.train_ground_value);
        groundTypeText = (TextView) findViewById(R.id.ground_type_value);
        clothesImage = (ImageView) findViewById(R.id.train_clothes);
        noClothesText = (TextView) findViewById(R.id.train_noclothes);
        markText = (TextView) findViewById(R.id.train_mark);
        leaveTrainText = (TextView) findViewById(R.id.leave_train);
        enterTrainText = (TextView) findViewById(R.id.enter_train);

        confirmBeoutButton = (LinearLayout) findViewById(R.id.confirm_beout_btn);
        callEnterLayout = (FrameLayout) findViewById(R.id.call_enter_layout);
        closeCallLayout = (FrameLayout) findViewById(R.id.close_call_layout);

        // The activity is the listener; onNoDoubleClick dispatches on these three view ids.
        leaveTrainText.setOnClickListener(this);
        enterTrainText.setOnClickListener(this);
        confirmBeoutButton.setOnClickListener(this);

        enterCountText = (TextView) findViewById(R.id.train_enetr);
        enterGridView = (NoScrollGridView) findViewById(R.id.enter_gridview);
        leaveCountText = (TextView) findViewById(R.id.leave_text);
        noFeedbackCountText = (TextView) findViewById(R.id.nofeed_text);
        leaveGridView = (NoScrollGridView) findViewById(R.id.leave_gridview);
        noEnterGridView = (NoScrollGridView) findViewById(R.id.no_enter_gridview);

        leaveEnterLayout = (LinearLayout) findViewById(R.id.leave_enter_layout);

        enterLayout = (RelativeLayout) findViewById(R.id.enter_layout);
        leaveLayout = (RelativeLayout) findViewById(R.id.leave_layout);
        noFeedLayout = (RelativeLayout) findViewById(R.id.nofeed_layout);
    }

    /**
     * On success it posts MatchUpdateEvent with -1 and closes the screen, like deleteTrain.
     */
    public void overTrain(String matchId) {

        HttpDataManager.getHttpManager().overPlanTrain(matchId, "2", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                BusHelper.instance.post(new MatchUpdateEvent(-1L, null));

                finish();
            }

            @Override
            public void onFailure(String message, long code) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Redraws the whole page from match. On the first call it reads the match and team id from the
     * intent; after loadMatchInfo it keeps the fetched match. It ends by reloading attendance.
     */
    public void refreshView() {

        if (!skipReload) {
            match = (Match) getIntent().getSerializableExtra("match");
            teamId = getIntent().getLongExtra("teamid", -1);
        } else {
            skipReload = false;
        }
        // A finished session (status 2) hides weather, sign-up and leave, and the confirm button,
        // and uses the date-with-weekday form; otherwise the time form is used.
        if (match.status == 2) {
            //训练结束
            weatherText.setVisibility(View.GONE);
            leaveEnterLayout.setVisibility(View.GONE);
            confirmBeoutButton.setVisibility(View.GONE);

            trainTimeText.setText(CommonUtils.insertWeekdayAfterDate(match.starttime));
        } else {

            if (isAdmin == 1) {
                confirmBeoutButton.setVisibility(View.VISIBLE);
            } else {
                confirmBeoutButton.setVisibility(View.GONE);
            }

            weatherText.setVisibility(View.VISIBLE);
            if (isLook) {
                leaveEnterLayout.setVisibility(View.GONE);
            } else {
                leaveEnterLayout.setVisibility(View.VISIBLE);
            }
            trainTimeText.setText(CommonUtils.insertWeekdayIntoTime(match.starttime));
        }

        // Applied after the status branch so fake mode always hides the sign-up and leave buttons.
        if (fakeMode == 1) {
            leaveEnterLayout.setVisibility(View.GONE);
        }

        trainGroundText.setText(match.groudname);

        // The type value is shown with a suffix string appended.
        groundTypeText.setText(match.type + getString(R.string.match_type_str));
        LogUtil.log("trainClothes", "", "match.color: " + match.color);
        if (TextUtils.isEmpty(match.color)) {
            //没有设置球衣颜色
            clothesImage.setVisibility(View.GONE);
            noClothesText.setVisibility(View.VISIBLE);
        } else {
            clothesImage.setVisibility(View.VISIBLE);
            noClothesText.setVisibility(View.GONE);
            try {
                clothesImage.setImageResource(clothesColors.jerseyDrawables
                        .get(match.color));
            } catch (Exception e) {
                clothesImage.setVisibility(View.GONE);
                noClothesText.setVisibility(View.VISIBLE);
            }

        }


        // A remark that is just two double-quote characters is treated as empty and shows the
        // no-remark text.
        if (!TextUtils.isEmpty(match.remark) && !match.remark.equals("\"\"")) {
            markText.setText(match.remark);
        } else {
            markText.setText(R.string.no_mark);
        }

        if (match.status == 2) {
        }
        //查询天气
        areaName = getIntent().getStringExtra("areaname");
        // skipReload was already cleared above, so the weather lookup runs on reloads as well as
        // on first load.
        if (!skipReload) {
            queryWeatherCities();
        }

        // New adapters and zero counts are set on every refresh, so lists show empty until
        // loadLineup returns.
        enterAdapter = new AttendanceAdapter(this);
        leaveAdapter = new AttendanceAdapter(this);
        noEnterAdapter = new AttendanceAdapter(this);
        enterGridView.setAdapter(enterAdapter);
        leaveGridView.setAdapter(leaveAdapter);
        noEnterGridView.setAdapter(noEnterAdapter);

        enterCountText.setText(String.format(getString(R.string.train_enter), 0));
        leaveCountText.setText(String.format(getString(R.string.train_leave), 0));
        noFeedbackCountText.setText(String.format(getString(R.string.train_no_feedback), 0));

        if (!isLook){
            if (match != null && match.status == 0) {
                //未开始才需要显示
                int isShowCallEnterHint = ImageCacheUtil.getInt(this, "showcallmatch_" + match.matchid, 0);
                if (isShowCallEnterHint == 0) {
                    //没有打开
                    callEnterLayout.setVisibility(View.VISIBLE);
                } else {
                    callEnterLayout.setVisibility(View.GONE);
                }

                callEnterLayout.setOnClickListener(v -> {
                    CallEnterPopupWindow popupWindow = new CallEnterPopupWindow(TrainDetailActivity.this);
                    popupWindow.show(v);
                    // The platform index chosen in the popup goes straight to shareToPlatform.
                    popupWindow.setOnPlatformClickListener(type -> shareToPlatform(type));
                });
                // toggles the hint based on the state read when the page was loaded
                closeCallLayout.setOnClickListener(v -> {
                    if (isShowCallEnterHint == 0) {
                        callEnterLayout.setVisibility(View.GONE);
                        ImageCacheUtil.putInt(TrainDetailActivity.this, "showcallmatch_" + match.matchid, -1);
                    } else {
                        callEnterLayout.setVisibility(View.VISIBLE);
                        ImageCacheUtil.putInt(TrainDetailActivity.this, "showcallmatch_" + match.matchid, 0);
                    }
                });
            }
        }else {
            callEnterLayout.setVisibility(View.GONE);
        }

        loadLineup();
    }

    public void queryWeatherCities() {

        try {
            // Splits the area name on "-" and reverses the parts so the last, most specific part
            // is tried first; for example "A-B-C" becomes C, B, A. A null areaName throws inside
            // the try, so no weather is requested.
            String[] array = areaName.split("-");
            String[] matches = new String[array.length];
            for (int i = 0; i < array.length; i++) {
                matches[i] = array[array.length - i - 1];
            }
            // Must be reset before each chain because queryWeather only ever increments it.
            weatherIndex = 0;
            queryWeather(matches);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog confirm sends the leave request; sign-up, by contrast, is sent without
     * confirmation.
     */
    public  void confirmLeave(String content){
        new ConfirmDialog(TrainDetailActivity.this,
                getString(R.string.ask_for_leave),
                content,
                getString(R.string.ok_str),
                new StringCallback() {
                    @Override
                    public void onResult(String string) {
                        updatePosition(ONLYLEAVE);
                    }
                }).show();
    }

    /**
     * Fetches attendance and sorts members by status: 1 into signed up, 2 into leave, 0 or 9 into
     * no feedback; any other status is left out of every list.
     */
    public void loadLineup() {
        showLoading();
        HttpDataManager.getHttpManager().lineupList(match.matchid + "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                AttendanceBean attendanceBean = JsonUtils.fromJson(object.toString(), AttendanceBean.class);
                if (attendanceBean != null) {
                    List<AttendanceBean.AttendanceItem> data = attendanceBean.data;
                    List<AttendanceBean.AttendanceItem> enterList = new ArrayList<>();
                    List<AttendanceBean.AttendanceItem> leaveList = new ArrayList<>();
                    List<AttendanceBean.AttendanceItem> noFeedList = new ArrayList<>();

                    for (int i = 0; i < data.size(); i++) {
                        AttendanceBean.AttendanceItem item = data.get(i);

                        if (item.status == 1) {
                            enterList.add(item);
                        } else if (item.status == 2) {
                            leaveList.add(item);
                        } else if (item.status == 0 || item.status == 9) {
                            noFeedList.add(item);
                        }
                    }

                    // Buttons are set from the signed-up count before sorting, since only the size
                    // matters there.
                    updateButtons(enterList.size());

                    // Signed-up and leave lists are ordered by ascending replytime so the earliest
                    // replies come first; the no-feedback list keeps server order.
                    Collections.sort(enterList, new Comparator<AttendanceBean.AttendanceItem>() {
                        @Override
                        public int compare(AttendanceBean.AttendanceItem lhs, AttendanceBean.AttendanceItem rhs) {
                            return (lhs.replytime > rhs.replytime) ? 1 : (lhs.replytime < rhs.replytime) ? -1 : 0;
                        }
                    });
                    Collections.sort(leaveList, new Comparator<AttendanceBean.AttendanceItem>() {
                        @Override
                        public int compare(AttendanceBean.AttendanceItem lhs, AttendanceBean.AttendanceItem rhs) {
                            return (lhs.replytime > rhs.replytime) ? 1 : (lhs.replytime < rhs.replytime) ? -1 : 0;
                        }
                    });

                    // Each section is hidden entirely when its list is empty.
                    if (enterList != null && enterList.size() > 0) {
                        enterLayout.setVisibility(View.VISIBLE);
                    } else {
                        enterLayout.setVisibility(View.GONE);
                    }
                    if (leaveList != null && leaveList.size() > 0) {
                        leaveLayout.setVisibility(View.VISIBLE);
                    } else {
                        leaveLayout.setVisibility(View.GONE);
                    }
                    if (noFeedList != null && noFeedList.size() > 0) {
                        noFeedLayout.setVisibility(View.VISIBLE);
                    } else {
                        noFeedLayout.setVisibility(View.GONE);
                    }

                    enterCountText.setText(String.format(getString(R.string.train_enter), enterList.size()));
                    leaveCountText.setText(String.format(getString(R.string.train_leave), leaveList.size()));
                    noFeedbackCountText.setText(String.format(getString(R.string.train_no_feedback), noFeedList.size()));

                    enterAdapter.setData(enterList);
                    leaveAdapter.setData(leaveList);
                    noEnterAdapter.setData(noFeedList);
                }

                // Posted to the main thread's queue so the scroll to the top runs after the
                // current callback, after the adapters have their new data.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        contentScrollView.scrollTo(0, 0);
                    }
                });

                // The loading indicator is hidden even when the response could not be parsed.
                hideLoading();
            }

            @Override
            public void onFailure(String message, long code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    public void loadMatchInfo(String matchId) {
        showLoading();
        HttpDataManager.getHttpManager().matchInfo(matchId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                // Set before refreshView so that call uses the match from this response instead of
                // the intent's.
                skipReload = true;

                MatchInfoResponse infoResponse = JsonUtils.fromJson(object.toString(), MatchInfoResponse.class);
                match = infoResponse.match;
                refreshView();
                hideLoading();
            }

            @Override
            public void onFailure(String message, long code) {
                hideLoading();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Dismisses an existing menu, or builds one when none exists; showPopMenu relies on this so
     * popMenu is never null when shown.
     */
    public void hidePopMenu() {
        if (popMenu != null) {
            popMenu.dismiss();
        } else {
            createPopMenu();
        }
    }

    /**
     * Chooses both button states from joinstatus, max_ok_num and the signed-up count. With no
     * limit, or a count other than the limit, joinstatus 1 disables sign-up, 2 disables leave, and
     * anything else enables both.
     */
    public void updateButtons(int entercount) {
        if (isLook) {
            return;
        }

        if (match.max_ok_num == 0) {
            //没有限制
            if (match.joinstatus == 1) {
                //已经报名
                updateEnterButton(1, entercount);
                updateLeaveButton(0);
            } else if (match.joinstatus == 2) {
                //已经请假
                updateLeaveButton(1);
                updateEnterButton(0, entercount);
            } else {
                //既没有请假，也没有报名
                updateLeaveButton(0);
                updateEnterButton(0, entercount);
            }
            return;
        }

        // The check is != rather than <, so a count above max_ok_num takes this not-full branch.
        // Example: max 10, count 10, joinstatus 1 takes the full branch, enabling leave and
        // showing the already-signed-up label.
        if (entercount != match.max_ok_num) {
            //没到报名限制
            if (match.joinstatus == 1) {
                //已经报名
                updateEnterButton(1, entercount);
                updateLeaveButton(0);
            } else if (match.joinstatus == 2) {
                //已经请假
                updateLeaveButton(1);
                updateEnterButton(0, entercount);
            } else {
                //既没有请假，也没有报名
                updateLeaveButton(0);
                updateEnterButton(0, entercount);
            }
        } else {
            //已经报满
            if (match.joinstatus == 2) {
                //已经请假
                updateLeaveButton(1);
            } else {
                updateLeaveButton(0);
            }
            updateEnterButton(3, entercount);
        }
    }

    /**
     * Inflates the menu for status 0 (end, modify, cancel, share) or status 2 (edit attendance,
     * delete, share). Each item dismisses the menu and triggers its action.
     */
    public void createPopMenu() {
        View popView = null;
        if (match.status == 0) {
            popView = getLayoutInflater().inflate(R.layout.traindetail_popwindow_enter, null, false);
            popView.findViewById(R.id.over_train_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmEndTrain(getString(R.string.whether_end_train));
                    popMenu.dismiss();
                }
            });
            popView.findViewById(R.id.modify_train_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The editor receives the current match and team id; a CancelEvent then
                    // reloads the match through onTrainModify.
                    Intent intent = new Intent(TrainDetailActivity.this, ModifyTrainActivity.class);
                    intent.putExtra("match", match);
                    intent.putExtra("teamid", teamId);
                    startActivity(intent);
                    popMenu.dismiss();
                }
            });

            popView.findViewById(R.id.cancel_train_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog(0, getString(R.string.cancel_train), getString(R.string.alert_cancel_train));
                    popMenu.dismiss();
                }
            });
            popView.findViewById(R.id.share_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popMenu.dismiss();
                    share();
                }
            });

        }

        if (match.status == 2) {
            popView = getLayoutInflater().inflate(R.layout.traindetail_popwindow_over, null, false);
            popView.findViewById(R.id.modify_trainbeout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isModify 1 marks this entry as an edit of attendance; the confirm button on
                    // the page opens the same screen with 0.
                    Intent intent = new Intent(TrainDetailActivity.this, TrainBeoutActivity.class);
                    intent.putExtra("match", match);
                    intent.putExtra("isModify", 1);
                    intent.putExtra("teamid", teamId);
                    startActivity(intent);
                    popMenu.dismiss();
                }
            });

            popView.findViewById(R.id.delete_train).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog(1, getString(R.string.delete_train), getString(R.string.alert_delete_train));
                    popMenu.dismiss();
                }
            });
            popView.findViewById(R.id.over_share_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popMenu.dismiss();
                    share();
                }
            });
        }

        // A third of the screen wide and focusable, so it takes input while shown.
        popMenu = new PopupWindow(popView, DensityUtil.screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // A touch on the menu view dismisses it and clears popMenu so the next showPopMenu
        // rebuilds it; returning false leaves the event unconsumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popMenu != null && popMenu.isShowing()) {
                    popMenu.dismiss();
                    popMenu = null;
                }
                return false;
            }
        });
    }

    /**
     * Flag 1 shows a grey, disabled already-on-leave button; any other value shows the red,
     * enabled ask-for-leave button.
     */
    public void updateLeaveButton(int flag) {
        if (flag == 1) {
            leaveTrainText.setBackgroundResource(R.drawable.gray_3round);
            leaveTrainText.setTextColor(getResources().getColor(R.color.caaaaaa));
            leaveTrainText.setText(getString(R.string.already_for_leave));
            leaveTrainText.setEnabled(false);
        } else {
            leaveTrainText.setBackgroundResource(R.drawable.red_3round);
            leaveTrainText.setTextColor(getResources().getColor(R.color.cffffff));
            leaveTrainText.setText(getString(R.string.ask_for_leave));
            leaveTrainText.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any loading so bus events from screens opened here are received;
        // onDestroy unregisters.
        BusHelper.instance.register(this);

        // setupScreen must come first because refreshView uses the views it binds and the flags it
        // reads.
        setupScreen();
        refreshView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, with the same update event and finish as the
        // title bar button; key repeats and other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (!isLook) {
                BusHelper.instance.post(new MatchUpdateEvent(1L, null));
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.leave_train:
                trackEventWithLabel(getString(R.string.event_leave),getString(R.string.label_train));
                // Leave goes through a confirmation dialog before the request is sent.
                confirmLeave(getString(R.string.alert_enter_train));
                break;
            case R.id.enter_train:
                trackEventWithLabel(getString(R.string.event_enter),getString(R.string.label_train));
                // Sign-up sends the request at once with no dialog.
                updatePosition(ENTERANDLEAVE);
                break;
            case R.id.confirm_beout_btn:
                Intent intent = new Intent(this, TrainBeoutActivity.class);
                intent.putExtra("match", match);
                intent.putExtra("isModify", 0);
                intent.putExtra("teamid", teamId);
                startActivity(intent);
                break;
        }
    }

    /**
     * A RetryEvent refreshes only the attendance lists and buttons.
     */
    @com.squareup.otto.Subscribe
    public void onTrainBeoutUpdate(RetryEvent event) {
        loadLineup();
    }

    /**
     * A CancelEvent reloads the whole match from the server and redraws the page.
     */
    @com.squareup.otto.Subscribe
    public void onTrainModify(CancelEvent event) {
        loadMatchInfo(match.matchid + "");
    }

    public void showPopMenu(View view) {
        hidePopMenu();
        // Shown 10 pixels below the anchor with no horizontal shift.
        popMenu.showAsDropDown(view, 0, 10);
    }
}
