/*
 * Shows one match's detail page: a header that depends on the match status (0 before kick-off, 1
 * in progress, 2 finished) sits above a list of comments. setupStatusViews binds the header for
 * the current status and then calls refreshStatus. refreshStatus wires the comment adapter
 * callbacks and starts the network loads for that status: the countdown, comments, MVPs, the
 * report and the event list. The isAdmin and isLook flags come from the arguments or from
 * bindMatch and decide which controls appear. Starting or ending the match sets needRefresh and
 * reloads the match, so the header is rebuilt for the new status. Bus events, registered only
 * while the view exists, reload the event list and the report.
 */
package com.rennorex.footapp.team.match.matchdetail.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.AccountController;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.LoginEvent;
import com.rennorex.footapp.event.MatchChangedEvent;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.event.TitleEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.MatchCommentAdapter;
import com.rennorex.footapp.team.match.matchdetail.adapter.MatchStatusAdapter;
import com.rennorex.footapp.team.match.matchdetail.adapter.MvpPlayerAdapter;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchCommentResponse;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatus;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatusResponse;
import com.rennorex.footapp.team.match.matchdetail.bean.MvpPlayerListResponse;
import com.rennorex.footapp.team.match.matchdetail.view.CustomViewpager;
import com.rennorex.footapp.team.widget.SharePopup;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.ListViewUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.dialog.CommentInputDialog;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.common.NoScrollListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Bus subscriptions run only between onViewCreated and onDestroyView, because the handlers touch
 * header views.
 */
public class MatchStatusFragment extends BaseFragment {
    /**
     * Set from the arguments, from bindMatch when its match is non-null, or replaced by the server
     * copy in loadMatchInfo. Nearly every network call reads matchid from it, so it must be
     * non-null before they run.
     */
    public Match currentMatch = null;
    /**
     * Compared with 1 to show admin controls in setupStatusViews, but updateReport treats any
     * value above 0 as admin; it is also passed to the comment adapter as its mode.
     */
    public int isAdmin;
    /**
     * When true, the setup branches hide the posting and admin controls for every status, even
     * when isAdmin is 1.
     */
    public boolean isLook;
    public boolean needRefresh = false;
    /**
     * Inflated on the first createContentView and reused after that; it is detached from any
     * earlier parent before being returned again.
     */
    private View rootView12;
    private CommentInputDialog inputDialog;
    private ListView detailList;
    private NoScrollListView matchList;
    /**
     * One header per match status, re-inflated on each createContentView; setupStatusViews adds
     * only the one matching the status to matchList.
     */
    private View beforeView, ongoingView, endView;
    /**
     * commentId and replyId keep the target of a pending reply from prepareReply until sendReply
     * reads them; countdownSeconds is the number of seconds left before the start and drops by one
     * on each tick.
     */
    private int commentId, replyId, countdownSeconds = 0;
    private TextView countdownDay, countdownHours, countdownMinute, countdownSecond;
    /**
     * noCommentLayout is re-pointed to the placeholder inside whichever header was set up last, so
     * loadComments toggles the visible one; mvpLayout and publishReportLayout are bound only in
     * the finished-match branch.
     */
    private RelativeLayout noCommentLayout, mvpLayout, publishReportLayout;
    private LinearLayout buttonLayout, inputLayout;
    /*button*/
    private TextView startButton;
    private TextView publishReport, editReportText, lookBeoutText, beoutText, mvpText, endMatchText;
    private MvpPlayerAdapter mvpAdapter;
    private NoScrollGridView mvpGrid;
    private CustomViewpager pager;
    private MatchCommentAdapter commentAdapter;
    private MatchStatusAdapter detailAdapter;
    Bitmap logoBitmap;
    private CountDownTimer countdownTimer;
    private EditText reportEdit;
    /**
     * Maps each player name to own-side goals. Rebuilt by each successful loadMatchActions that
     * returns events; its insertion order is the order of first goals, and shareMatch then
     * re-sorts it by count.
     */
    private LinkedHashMap<String, Integer> goalCounts = new LinkedHashMap<String, Integer>();

    /**
     * Type 1 posts a new top-level comment and type 2 sends a reply to the ids stored by
     * prepareReply; any other type makes submission do nothing. The reply text is shown only as
     * the input hint.
     */
    private void showInputDialog(final int type, String reply) {
        inputDialog = new CommentInputDialog(getActivity(), new StringCallback() {
            @Override
            public void onResult(String content) {
                if (type == 1) {
                    postComment(content);
                }
                if (type == 2) {
                    sendReply(content);
                }

            }
        });
        inputDialog.setHint(reply);
        Window dialogWindow = inputDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.ani_dialog);
        inputDialog.show();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (DensityUtil.screenHeight * 0.08);            // 高度设置为屏幕的0.08
        p.width = DensityUtil.screenWidth;                            // 宽度设置为屏幕宽度
        p.gravity = Gravity.BOTTOM;  //底部
        // The window size is set after show() and written back onto the window; on a
        // 1920-pixel-high screen the cast truncates 153.6 to a height of 153 pixels.
        dialogWindow.setAttributes(p);

        // The keyboard is requested once, 200 ms after show, on the Timer's background thread;
        // cancelling the timer inside its own task ends that thread after the single run.
        final Timer timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                inputDialog.showKeyboard();
                timer.cancel();
            }
        };
        timer.schedule(tt, 200);

        // Dismissing the dialog hides the keyboard with the same one-shot 200 ms timer pattern,
        // through the current activity.
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                final Timer timer = new Timer();
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        KeyboardUtil.hideKeyboard(getActivity());
                        timer.cancel();
                    }
                };
                timer.schedule(tt, 200);
            }
        });
    }

    /**
     * An empty list hides the MVP section. The adapter is built once and then only receives new
     * lists through setPlayers. Needs mvpLayout and mvpGrid, which are bound only when the
     * finished-match header is set up.
     */
    private void showMvpList(List<MvpPlayerListResponse.MvpPlayer> mvpPlayers) {
        if (mvpPlayers.size() <= 0) {
            mvpLayout.setVisibility(View.GONE);
        } else {
            mvpLayout.setVisibility(View.VISIBLE);
            if (mvpAdapter == null) {
                mvpAdapter = new MvpPlayerAdapter(getActivity(), mvpPlayers);
            }
            mvpGrid.setAdapter(mvpAdapter);
            mvpAdapter.setPlayers(mvpPlayers);
        }

    }

    /**
     * The header branches require an attached activity. A status outside 0 to 2 binds no header
     * but still gets a new comment adapter and a refreshStatus call.
     */
    private void setupStatusViews(Match match) {
        final int matchStatus = match.matchstatus;
        if (matchStatus == 0 && getActivity() != null) {
            countdownDay = (TextView) beforeView.findViewById(R.id.txt_starttime_shoucount_day);
            countdownHours = (TextView) beforeView.findViewById(R.id.txt_starttime_shoucount_hours);
            countdownMinute = (TextView) beforeView.findViewById(R.id.txt_starttime_shoucount_minute);
            countdownSecond = (TextView) beforeView.findViewById(R.id.txt_starttime_shoucount_second);
            startButton = (TextView) beforeView.findViewById(R.id.button_startouts);
            LinearLayout speakLayout = (LinearLayout) beforeView.findViewById(R.id.anyway_speak_layout);
            // Removing before adding keeps repeated calls, such as a rebuild after a status
            // change, from stacking the same header twice.
            matchList.removeHeaderView(beforeView);
            matchList.addHeaderView(beforeView, null, true);
            speakLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int commentId = 1;
                    showInputDialog(commentId, "");
                }
            });
            // Clicks from views given the fragment as their listener are dispatched by view id in
            // onViewClicked.
            startButton.setOnClickListener(this);
            /*权限*/
            if (isLook) {
                startButton.setVisibility(View.GONE);
                speakLayout.setVisibility(View.GONE);
            } else {
                if (isAdmin == 1) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.GONE);
                }
            }
            noCommentLayout= (RelativeLayout) beforeView.findViewById(R.id.no_comment_layout);
        }
        if (matchStatus == 1 && getActivity() != null) {
            LinearLayout speakLayout1 = (LinearLayout) ongoingView.findViewById(R.id.anyway_speak_layout);

            inputLayout = (LinearLayout) ongoingView.findViewById(R.id.input_match_event);
            beoutText = (TextView) ongoingView.findViewById(R.id.beout_textview);
            mvpText = (TextView) ongoingView.findViewById(R.id.mvp_textview);
            endMatchText = (TextView) ongoingView.findViewById(R.id.endmatch_textview);
            // The button row holds the attendance, MVP and end-match actions; onViewClicked routes
            // each by id.
            buttonLayout = (LinearLayout) ongoingView.findViewById(R.id.button_3_layout);
         /*权限*/
            if (isAdmin == 1) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
            speakLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int commentId = 1;
                    showInputDialog(commentId, "");
                }
            });
            inputLayout.setOnClickListener(this);
            beoutText.setOnClickListener(this);
            mvpText.setOnClickListener(this);
            endMatchText.setOnClickListener(this);
            detailList = (ListView) ongoingView.findViewById(R.id.match_detail_list);
            // A fresh detail adapter is created per setup, and loadMatchActions fills whichever
            // adapter was created last.
            detailAdapter = new MatchStatusAdapter(getActivity());
            detailList.setAdapter(detailAdapter);
            matchList.removeHeaderView(ongoingView);
            matchList.addHeaderView(ongoingView, null, true);
            // This check runs after the admin check above, so look mode hides the button row even
            // for admins.
            if (isLook) {
                inputLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                speakLayout1.setVisibility(View.GONE);
            } else {
                inputLayout.setVisibility(View.VISIBLE);
            }
            noCommentLayout= (RelativeLayout) ongoingView.findViewById(R.id.no_comment_layout);
        }
        if (matchStatus == 2 && getActivity() != null) {
            reportEdit = (EditText) endView.findViewById(R.id.edit_report);
            LinearLayout speakLayout2 = (LinearLayout) endView.findViewById(R.id.anyway_speak_layout);
            publishReportLayout = (RelativeLayout) endView.findViewById(R.id.publish_report_layout);
            publishReport = (TextView) endView.findViewById(R.id.publish_report);
            editReportText = (TextView) endView.findViewById(R.id.edit_report_textview);
            lookBeoutText = (TextView) endView.findViewById(R.id.look_beout);
            mvpGrid = (NoScrollGridView) endView.findViewById(R.id.match_end_mvplist);
            mvpLayout = (RelativeLayout) endView.findViewById(R.id.match_end_mvp_layout);


         /*权限*/
            if (isLook) {
                publishReportLayout.setVisibility(View.GONE);
                lookBeoutText.setVisibility(View.GONE);
                speakLayout2.setVisibility(View.GONE);
            } else {
                // For non-admins the publish and edit controls keep whatever visibility the layout
                // gives them.
                if (isAdmin == 1) {
                    publishReport.setVisibility(View.VISIBLE);
                    editReportText.setVisibility(View.VISIBLE);
                }
                // A zero starttimems hides attendance and the MVP section here, but a later
                // loadMvps that returns players makes the MVP section visible again.
                if (match.starttimems == 0) {
                    lookBeoutText.setVisibility(View.GONE);
                    mvpLayout.setVisibility(View.GONE);
                }
            }

            lookBeoutText.setOnClickListener(this);
            speakLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int commentId = 1;
                    showInputDialog(commentId, "");
                }
            });
            editReportText.setOnClickListener(this);
            publishReport.setOnClickListener(this);
            detailList = (ListView) endView.findViewById(R.id.matchend_detail_list);
            detailAdapter = new MatchStatusAdapter(getActivity());
            detailList.setAdapter(detailAdapter);
            matchList.removeHeaderView(endView);
            matchList.addHeaderView(endView, null, true);
            noCommentLayout= (RelativeLayout) endView.findViewById(R.id.no_comment_layout);
        }
        if (getActivity() != null) {
            // The comment adapter is recreated on every setup, so the list stays empty until
            // loadComments fills it.
            commentAdapter = new MatchCommentAdapter(getActivity());
            matchList.setAdapter(commentAdapter);
        }
        refreshStatus(match);
    }

    /*post comment*/
    private void postComment(String content) {
        // starttime has the form yyyy-MM-dd HH:mm (secondsUntil appends ":00" to parse it), so the
        // last five characters are the clock time; a start ending in 19:30 sends "19:30". A string
        // shorter than five characters makes substring throw.
        String strTime = currentMatch.starttime;
        strTime = strTime.substring(strTime.length() - 5, strTime.length());
        long userId = ControllerFactory.getController(AccountController.class).getUserId();
        // The poster's user id, as a decimal string, is sent as the comment tag.
        String tag = userId + "";
        HttpDataManager.getHttpManager().addComment(tag, "match", String.valueOf(currentMatch.matchid), strTime, content, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                loadComments();
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });

    }

    /*update report*/
    private void updateReport(String summary) {
        // Acts only for finished matches. A non-empty summary is shown in the report box and the
        // publish button is hidden; an empty or null summary hides the report box and shows
        // publish only to non-look users with isAdmin above 0.
        if (currentMatch.matchstatus == 2) {
            if (!TextUtils.isEmpty(summary)) {
                reportEdit.setText(summary);
                publishReportLayout.setVisibility(View.VISIBLE);
                publishReport.setVisibility(View.GONE);
            } else {
                publishReportLayout.setVisibility(View.GONE);
                if (isLook || isAdmin <= 0) {
                    publishReport.setVisibility(View.GONE);
                } else {
                    publishReport.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    /*countdown begin*/
    private void startCountdown() {
        // The previous timer is cancelled first, so a second call never leaves two timers writing
        // the same fields.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // The 1000L literal keeps the duration in long arithmetic; ticks come once per second.
        countdownTimer = new CountDownTimer(countdownSeconds * 1000L, 1000) {
            @Override
            public void onTick(long l) {
                // The text comes from the countdownSeconds counter, not from the tick's remaining
                // milliseconds, and a negative count is never shown. Example: 93784 gives day 1
                // (86400 s), 7384 left gives hour 2, 93784 % 3600 = 184 gives minute 3 and second
                // 4, shown as 01 02 03 04.
                if (countdownSeconds >= 0) {
                    long day = 0, hour = 0, minute = 0, second = 0;
                    day = countdownSeconds / (60 * 60 * 24);
                    hour = (countdownSeconds % (60 * 60 * 24)) / (60 * 60);
                    minute = (countdownSeconds % (60 * 60)) / 60;
                    second = countdownSeconds % 60;
                    String dayStr = day + "", hourStr = hour + "", minuteStr = minute + "", secondStr = second + "";
                    // Values up to 9 get a leading zero; more than 99 days are shown with all
                    // their digits.
                    if (day <= 9) {
                        dayStr = "0" + day;
                    }
                    if (hour <= 9) {
                        hourStr = "0" + hour;
                    }
                    if (minute <= 9) {
                        minuteStr = "0" + minute;
                    }
                    if (second <= 9) {
                        secondStr = "0" + second;
                    }

                    // The counter drops after the fields for this tick are built, so the first
                    // tick shows the full remaining time.
                    countdownSeconds--;
                    countdownDay.setText(dayStr);
                    countdownHours.setText(hourStr);
                    countdownMinute.setText(minuteStr);
                    countdownSecond.setText(secondStr);
                }
            }

            @Override
            public void onFinish() {
                // On finish each field shows a single "0", not the padded "00" used while ticking.
                countdownDay.setText("0");
                countdownHours.setText("0");
                countdownMinute.setText("0");
                countdownSecond.setText("0");
            }
        }.start();
    }

    // 当前时间与传参时间的秒数
    public int secondsUntil(String isoDate) {
        // SimpleDateFormat uses the default locale and time zone, so the input is read as
        // device-local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int seconds = 0;
        try {
            Date now = new Date();
            Date date = format.parse(isoDate);
            long mills = date.getTime() - now.getTime();
            // Positive for a future date and negative for a past one; the int cast truncates
            // toward zero, so 1500 ms becomes 1 and -1500 ms becomes -1. An unparseable string
            // returns 0.
            seconds = (int) (mills / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /*start match*/
    public void startMatch() {
        // On success the pre-start header is removed and needRefresh is set, so the reload
        // rebuilds the in-progress header without a share popup. MatchChangedEvent tells other bus
        // subscribers that this match changed. A failure only shows the server message.
        HttpDataManager.getHttpManager().startMatch(currentMatch.matchid + "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                matchList.removeHeaderView(beforeView);
                needRefresh = true;
                loadMatchInfo(String.valueOf(currentMatch.matchid), false);
                MatchChangedEvent matchChangedEvent = new MatchChangedEvent(currentMatch.matchid);
                BusHelper.instance.postEvent(matchChangedEvent);
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });

    }

    public void loadMvps(final int matchID) {
        HttpDataManager.getHttpManager().getMvps(matchID + "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {

                // The response is parsed from the callback object's string form, as the other
                // loaders do.
                MvpPlayerListResponse mvpPlayerListResponse = JsonUtils.fromJson(object.toString(), MvpPlayerListResponse.class);
                LogUtil.log("getMvp", "", "" + mvpPlayerListResponse.toString());
                showMvpList(mvpPlayerListResponse.mvps);
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * refreshStatus passes the comment's dynamic id as commentId and the replied-to comment id as
     * replyId. A second call before submitting overwrites the stored target.
     */
    public void prepareReply(int commentId, int replyID, String atUser) {
        this.commentId = commentId;
        this.replyId = replyID;
        showInputDialog(2, atUser);

    }

    /*share match begin*/
    public void shareMatch(int index, Match match) {
        // The logo is loaded asynchronously into logoBitmap with a fixed query suffix appended;
        // the share calls below pass whatever value the field holds when they run.
        Glide.with(this).load(match.logo + "?imageView2/1/w/180/h/180").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                logoBitmap = bitmap;
            }

        });
        if (match != null) {
            LinkedHashMap<String, Integer> map = getGoalCounts();
            //通过ArrayList构造函数把map.entrySet()转换成list
            List<Map.Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
            //通过比较器实现比较排序
            Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
                public int compare(Map.Entry<String, Integer> mapping1, Map.Entry<String, Integer> mapping2) {
                    // Sorts by goal count, highest first; Collections.sort is stable, so players
                    // with equal counts keep their first-goal order.
                    return mapping2.getValue() - mapping1.getValue();
                }
            });

            // Joins name(count) entries with the separator, leaving none after the last: counts
            // {A=1, B=3} give "B(3)、A(1)". An empty map gives an empty string.
            StringBuilder shareGoal = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                Map.Entry<String, Integer> item = list.get(i);
                if (i == list.size() - 1) {
                    shareGoal.append(item.getKey()).append("(" + item.getValue() + ")");
                } else {
                    shareGoal.append(item.getKey()).append("(" + item.getValue() + ")").append("、");
                }

            }
            String clockFormat = null;
            try {
                // For a yyyy-MM-dd HH:mm start, the first ten characters are the date and the rest
                // keeps its leading space. The result is MM-dd, the weekday from CommonUtils, then
                // the time. Any exception falls back to the raw starttime.
                String date = match.starttime.substring(0, 10);
                String times = match.starttime.substring(10, match.starttime.length());
                clockFormat = date.substring(5, date.length()) + " " + CommonUtils.getWeekdayOfDate(date) + " " + times;
            } catch (Exception e) {
                clockFormat = match.starttime;
            }
            // Indexes 0 to 4 each pick one share channel tag for ShareHelper; any other index
            // shares nothing.
            switch (index) {
                case 0:
                    ShareHelper.getInstance().shareMatch(getActivity(), match,
                            shareGoal.toString(), clockFormat, logoBitmap, 0, "WEIXIN_FRIEND");
                    break;
                case 1:
                    ShareHelper.getInstance().shareMatch(getActivity(), match, shareGoal.toString()
                            , clockFormat, logoBitmap, 0, "WEIXIN_FRIEND_ZONE");
                    break;
                case 2:
                    ShareHelper.getInstance().shareMatch(getActivity(), match, shareGoal.toString()
                            , clockFormat, logoBitmap, 0, "QQ_FRIEND");
                    break;
                case 3:
                    ShareHelper.getInstance().shareMatch(getActivity(), match, shareGoal.toString()
                            , clockFormat, logoBitmap, 0, "QQ_ZONE");
                    break;
                case 4:
                    ShareHelper.getInstance().shareMatch(getActivity(), match, shareGoal.toString()
                            , clockFormat, logoBitmap, 0, "WEIBO_TIME_LINE");
                    break;
            }
        }

    }

    /*点赞*/
    public void praiseComment(long dynamicId, String owner) {
        // Success reloads the comments so the new praise count shows; failures are ignored without
        // a toast.
        HttpDataManager.getHttpManager().addPraise(String.valueOf(dynamicId), owner, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                loadComments();
            }

            @Override
            public void onFailure(String msg, long code) {
            }
        });

    }

    /*refresh match status*/
    public void refreshStatus(Match origin) {
        // Listeners are rebound on each call to the current adapter. Deleting asks for
        // confirmation first; thumbs-up and reply route to praiseComment and prepareReply.
        final int matchStatus = origin.matchstatus;
        if (commentAdapter != null) {
            commentAdapter.setMode(isAdmin);
            commentAdapter.setDeleteListener(new MatchCommentAdapter.OnCommentDeleteListener() {
                @Override
                public void onCommentDelete(int mDynamicId) {
                    confirmDeleteComment(mDynamicId);
                }
            });
            commentAdapter.setThumbsUpListener(new MatchCommentAdapter.OnThumbsUpListener() {
                @Override
                public void onThumbsUp(int commentId, String itemOnwer) {
               /*点赞*/
                    praiseComment(commentId, itemOnwer);

                }
            });
            commentAdapter.setActionListener(new MatchCommentAdapter.OnCommentActionListener() {
                @Override
                public void onCommentAction(int dynamicId, int commentId, String atUser) {
                    prepareReply(dynamicId, commentId, atUser);
                }
            });
        }
        if (matchStatus == 0) {
            // starttime stops at minutes, so ":00" is appended to fit the seconds pattern in
            // secondsUntil.
            String customTime = origin.starttime + ":00";
            int seconds = secondsUntil(customTime);
            countdownSeconds = seconds;
            startCountdown();
        }
        // Comments load for every status, while MVPs and the report load only for finished matches
        // and the event list for any non-zero status.
        loadComments();
        if (matchStatus == 2) {
            loadMvps(origin.matchid);
            updateReport(origin.summary);
        }
        if (matchStatus != 0) {
            loadMatchActions();
        }
        // reportEdit is bound only by the finished-match setup and stays set after that. The
        // watcher only warns with a toast once the text reaches 1000 characters; it does not
        // shorten the text.
        if (reportEdit != null) {
            reportEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String contentString = editable.toString();
                    if (!TextUtils.isEmpty(contentString)) {

                        if (contentString.length() >= 1000) {
                            ToastUtils.showToast("字数不能超过1000");
                        }
                    }
                }
            });
        }
    }

    /*bind match*/
    public void bindMatch(Match currentMatch, int isAdmin, boolean isLook, boolean refresh) {
        // A null match keeps the previous currentMatch, while both flags are always overwritten.
        // With refresh true the views are rebuilt from this.currentMatch, which must then be
        // non-null.
        if (currentMatch != null) {
            this.currentMatch = currentMatch;
        }
        this.isLook = isLook;
        this.isAdmin = isAdmin;
        if (refresh) {
            setupStatusViews(this.currentMatch);
        }

    }

    /**
     * Must be set before createContentView for the root view to be added to the pager as page 1.
     */
    public void setViewPager(CustomViewpager pager) {
        this.pager = pager;
    }

    /*获取赛事信息*/
    public void loadMatchInfo(final String matchid, final boolean isDialog) {
        // Replaces currentMatch with the server copy. isDialog true, as passed by endMatch, also
        // opens the share popup for the reloaded match.
        HttpDataManager.getHttpManager().matchInfo(matchid, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                MatchInfoResponse matchInfoResponse = JsonUtils.fromJson(object.toString(), MatchInfoResponse.class);
                currentMatch = matchInfoResponse.match;
                // needRefresh is a one-shot flag set by startMatch and endMatch, so the headers
                // are rebuilt only after a status change.
                if (needRefresh) {
                    setupStatusViews(currentMatch);
                    needRefresh = false;
                }
                if (isDialog) {
                    showShareDialog(currentMatch);
                }
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /*获取赛事事件列表*/
    public void loadMatchActions() {
        // Requires a header with a detail list, so the status 1 or 2 branch of setupStatusViews
        // must have run.
        HttpDataManager.getHttpManager().actionList(currentMatch.matchid + "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                MatchStatusResponse matchStatusResponse = JsonUtils.fromJson(object.toString(), MatchStatusResponse.class);
                LogUtil.log("getMatchStatus", "getMatchStatus", "object:" + object.toString());
                // A null or empty event list leaves the detail list, its adapter and goalCounts as
                // they were.
                if (matchStatusResponse.data != null && matchStatusResponse.data.size() > 0) {
                    detailList.setVisibility(View.VISIBLE);
                    List<MatchStatus> matchStatuses = matchStatusResponse.data;
                    goalCounts.clear();
                    for (MatchStatus matchStatus : matchStatuses) {
                        // An opponent "lose" event is rewritten as a goal with isrival 1, so it is
                        // shown as a goal but never counted. Events goal A, goal A, lose and goal
                        // B (isrival 0) give {A=2, B=1}.
                        if (matchStatus.event.equals("lose")) {
                            matchStatus.isrival = 1;
                            matchStatus.event = "goal";
                        }
                        if (matchStatus.event.equals("goal")) {
                            if (matchStatus.isrival == 0) {
                                // Own-side goals without a player name are shown but not counted.
                                if (matchStatus.playername != null) {
                                    if (goalCounts.containsKey(matchStatus.playername)) {
                                        int goalNumber = goalCounts.get(matchStatus.playername);
                                        goalCounts.put(matchStatus.playername, goalNumber + 1);
                                    } else {
                                        goalCounts.put(matchStatus.playername, 1);
                                    }
                                    LogUtil.log("goalname", "getMatchStatus", "goal:" + matchStatus.playername);
                                }

                            }
                        }
                    }
                    detailAdapter.setMatchStatusList(matchStatuses);
                    // Called after the new data is set, so the list is resized for the new rows.
                    ListViewUtils.setListViewHeightWithFooter(detailList);
                }
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    public void confirmDeleteComment(final int commentId) {
        // The delete request is sent only from the dialog's confirm callback.
        new ConfirmDialog(getActivity(), "确定删除此评论?", "", getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String result) {
                deleteComment(commentId);
            }
        }).show();
    }

    public void showShareDialog(final Match match) {
        // The popup is anchored on the activity's decor view; the type picked is passed to
        // shareMatch as its channel index, with the match given here.
        SharePopup sharePopup = new SharePopup(getActivity());
        sharePopup.show(getActivity().getWindow().getDecorView());
        sharePopup.setTitle(getString(R.string.share_end_match));
        sharePopup.setCallSelectListener(new SharePopup.CallSelectListener() {
            @Override
            public void onCallSelected(int type) {
                shareMatch(type, match);
            }
        });

    }

    public void sendReply(String content) {
        // Uses the ids stored by the most recent prepareReply; success reloads the comments.
        HttpDataManager.getHttpManager().replyComment(String.valueOf(commentId),
                String.valueOf(replyId), content, new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        loadComments();
                    }

                    @Override
                    public void onFailure(String msg, long code) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    @Override
    protected View createContentView() {
        // The root is reused, but the three headers are removed from the list before being
        // re-inflated, so headers from an earlier call do not stay attached.
        if (rootView12 == null) {
            rootView12 = View.inflate(getActivity(), R.layout.fragment_match_status, null);
        }
        matchList = (NoScrollListView) rootView12.findViewById(R.id.match_status_listview);
        matchList.removeHeaderView(beforeView);
        matchList.removeHeaderView(ongoingView);
        matchList.removeHeaderView(endView);
        beforeView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_matchstatus_before, null);
        ongoingView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_matchstatus_ing, null);
        endView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_matchstatus_end, null);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The arguments supply the keys "match", "isadmin" and "islook"; bindMatch is called
            // without refresh so the views are set up only once, just below.
            currentMatch = (Match) arguments.getSerializable("match");
            bindMatch(currentMatch, arguments.getInt("isadmin"), arguments.getBoolean("islook"), false);
        }
        if (currentMatch != null) {
            setupStatusViews(currentMatch);
        }


        // The reused root may still be attached to a parent from an earlier call and must be
        // detached before it is returned or added to the pager.
        ViewGroup parent = (ViewGroup) rootView12.getParent();
        if (parent != null) {
            parent.removeView(rootView12);
        }
        // Exceptions from adding the page are swallowed, so the root is returned either way.
        if (pager != null) {
            try {
                pager.addPageView(rootView12, 1);
            } catch (Exception e) {
            }
        }
        return rootView12;
    }

    @Override
    public void onViewClicked(View v) {
        // Publishing opens the report editor in mode 0 with empty text, and editing opens mode 1
        // with the current report. Attendance opens in "look" mode from the finished header and in
        // "normal" mode from the in-progress row.
        switch (v.getId()) {
            case R.id.button_startouts:
                startMatch();
                break;
            case R.id.publish_report:
                ActivityNavigator.getInstance().openEditReport(getActivity(), currentMatch.matchid, 0, "");
                break;
            case R.id.edit_report_textview:
                ActivityNavigator.getInstance().openEditReport(getActivity(), currentMatch.matchid, 1, reportEdit.getText().toString());
                break;
            case R.id.look_beout:
                ActivityNavigator.getInstance().openMatchAttendance(getActivity(), currentMatch.matchid, "look");
                break;
            case R.id.input_match_event:
                ActivityNavigator.getInstance().openMatchInputEvent(getActivity(), currentMatch);
                break;
            case R.id.mvp_textview:
                ActivityNavigator.getInstance().openMatchSetMvp(getActivity(), currentMatch.matchid, currentMatch.teamid, "normal");
                break;
            case R.id.beout_textview:
                ActivityNavigator.getInstance().openMatchAttendance(getActivity(), currentMatch.matchid, "normal");
                break;
            case R.id.endmatch_textview:
                confirmEndMatch();
                break;
        }
    }

    public void deleteComment(int commentId) {
        // Comments are deleted through the team-zone delete call using the comment's dynamic id;
        // success reloads the list.
        HttpDataManager.getHttpManager().deleteTeamZone(commentId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                loadComments();

            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /*加载评论*/
    public void loadComments() {
        // Fetches the "match" zone entries for this match. Needs noCommentLayout and
        // commentAdapter, which setupStatusViews binds, and an empty result shows the placeholder
        // in the current header.
        HttpDataManager.getHttpManager().getTeamzone("match", String.valueOf(currentMatch.matchid), "0", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.log("getComment", "object", "object:" + object.toString());
                MatchCommentResponse matchCommentResponse = JsonUtils.fromJson(object.toString(), MatchCommentResponse.class);
                if (matchCommentResponse.data.size() <= 0) {
                    noCommentLayout.setVisibility(View.VISIBLE);
                } else {
                    noCommentLayout.setVisibility(View.GONE);
                }
                commentAdapter.setComments(matchCommentResponse.data);
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });

    }


    /*end match begin*/
    public void confirmEndMatch() {
        // endMatch runs only from the confirm callback.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), getString(R.string.over_match), getString(R.string.alert_end_match), getString(R.string.ok_str), new StringCallback() {
            @Override
            public void onResult(String s) {
                endMatch();
            }
        });
        confirmDialog.show();
    }

    /**
     * Mirrors startMatch, but the reload also opens the share popup for the finished match. It
     * also posts MatchUpdateEvent(-1L, null).
     */
    public void endMatch() {
        HttpDataManager.getHttpManager().endMatch(String.valueOf(currentMatch.matchid), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                // The in-progress header is removed before the reload; needRefresh makes
                // loadMatchInfo rebuild the finished-match header.
                matchList.removeHeaderView(ongoingView);
                needRefresh = true;
                loadMatchInfo(String.valueOf(currentMatch.matchid), true);
                MatchChangedEvent matchChangedEvent = new MatchChangedEvent(currentMatch.matchid);
                BusHelper.instance.postEvent(matchChangedEvent);
                MatchUpdateEvent matchUpdateEvent = new MatchUpdateEvent(-1L, null);
                BusHelper.instance.postEvent(matchUpdateEvent);
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }
        });

    }
    /*end match finish*/

    public LinkedHashMap<String, Integer> getGoalCounts() {
        // Returns the field itself, not a copy, so callers see each later rebuild by
        // loadMatchActions.
        return goalCounts;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register in onViewCreated, so handlers never run
        // against a destroyed view.
        BusHelper.instance.unregister(this);
    }

    @Subscribe
    public void onMatchActionChanged(LoginEvent matchChangedEvent) {
        loadMatchActions();
    }

    @Subscribe
    public void onMatchReport(TitleEvent titleEvent) {
        // The event's title is taken as the new report summary, which updateReport applies only to
        // finished matches.
        updateReport(titleEvent.title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BusHelper.instance.register(this);
    }

}
