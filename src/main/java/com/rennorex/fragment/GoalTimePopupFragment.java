/*
 * Last step of recording a goal: it shows the scorer with the goal type label, shows the assist if
 * there is one, and offers a wheel of minutes 1 to 120. Publishing dismisses the popup and submits
 * a goal record, nesting the assist record inside it when there is an assist. When activityTag
 * equals MatchEventSetActivity2.TAG, the record is posted on the event bus instead of being sent
 * to the server. A match with status 0 is first reported as begun, and submit runs only after that
 * call succeeds. The back arrow reopens GoalAssistPopupFragment.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchCaseInfo;
import com.rennorex.entity.MatchPlayer;
import com.rennorex.entity.SetMatchInfoEvent;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.RecordMatchEvent;
import com.rennorex.footapp.MatchEventSetActivity2;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BasePopupFragment;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ConstantUtil;
import com.rennorex.util.ToastUtils;
import com.rennorex.view.CircleImageView;
import com.rennorex.view.RecyclerWheelView.RecycleWheelView;
import com.rennorex.view.RecyclerWheelView.TextWheelAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class GoalTimePopupFragment extends BasePopupFragment implements View.OnClickListener {

    private ImageView mIv_cancel;
    private LinearLayout mRl_goal_player_tip;
    private TextView goalerType;
    private CircleImageView goalerIcon;
    private TextView goalerName;
    private TextView assistType;
    private CircleImageView assistIcon;
    private TextView assistName;
    private Picasso picasso;
    private Match mMatch;
    private MatchPlayer goaler;
    private MatchPlayer assist;
    /**
     * Starts at 1 to match the wheel's first entry; the wheel listener keeps it at position + 1.
     */
    private int time = 1;
    private int goalType;
    private MatchController mController;
    /**
     * Set in onCreateView; true switches submit from a server request to a local event.
     */
    private boolean isSet;

    public GoalTimePopupFragment() {
    }

    /**
     * assist may be null when no assist was chosen.
     */
    public GoalTimePopupFragment(Match match, MatchPlayer goaler, MatchPlayer assist, int goalType) {
        this.mMatch = match;
        this.goaler = goaler;
        this.assist = assist;
        this.goalType = goalType;
    }

    public GoalTimePopupFragment(Match match, MatchPlayer goaler, MatchPlayer assist, int goalType, String tag) {
        this(match, goaler, assist, goalType);
        activityTag = tag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the other two steps, this one has no mMatch check; the restore guard is the
        // goaler check in initGoalTimeView.
        mView = inflater.inflate(R.layout.fragment_popup_goal, container, false);
        mContext = getContext();
        picasso = Picasso.with(mContext);
        mController = ControllerFactory.getController(MatchController.class);
        // TextUtils.equals returns false for a null activityTag rather than throwing.
        isSet = TextUtils.equals(activityTag, MatchEventSetActivity2.TAG);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initGoalTimeView();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initGoalTimeView() {
        createPopup(R.layout.popup_goal_time);

        mIv_cancel = (ImageView) mView.findViewById(R.id.iv_cancel);
        mRl_goal_player_tip = (LinearLayout) mView.findViewById(R.id.rl_goal_player_tip);

        RelativeLayout include_goaler_msg = (RelativeLayout) mView.findViewById(R.id.include_goaler_msg);
        RelativeLayout include_assist_msg = (RelativeLayout) mView.findViewById(R.id.include_assist_msg);

        goalerType = (TextView) include_goaler_msg.findViewById(R.id.tv_goal_main);
        goalerIcon = (CircleImageView) include_goaler_msg.findViewById(R.id.iv_goal_player);
        goalerName = (TextView) include_goaler_msg.findViewById(R.id.tv_free_kick);

        assistType = (TextView) include_assist_msg.findViewById(R.id.tv_goal_main);
        assistIcon = (CircleImageView) include_assist_msg.findViewById(R.id.iv_goal_player);
        assistName = (TextView) include_assist_msg.findViewById(R.id.tv_free_kick);

        RecycleWheelView wv_time = (RecycleWheelView) mView.findViewById(R.id.wv_time);
        // The wheel is built before the goaler check, so it is set up even on the path that
        // dismisses.
        initTimeWheelView(wv_time);

        if (goaler == null) {
            // Restored without its scorer: no popup is shown, and the fragment removes itself.
            popup = null;
            mManager = getFragmentManager();
            dismiss();
            return;
        }
        // goalType indexes ConstantUtil.goalTypes, as in the assist step.
        goalerType.setText(ConstantUtil.goalTypes[goalType]);
        goalerName.setText(goaler.name);
        picasso.load(Uri.parse(goaler.logo + "?imageView2/1/w/200/h/200")).placeholder(R.drawable.person_logo_default_min).into(goalerIcon);

        // The assist block appears only with an assist, under a fixed label and with the same
        // resized photo load.
        if (assist != null) {
            include_assist_msg.setVisibility(View.VISIBLE);
            assistType.setText("助  攻");
            assistName.setText(assist.name);
            picasso.load(Uri.parse(assist.logo + "?imageView2/1/w/200/h/200")).placeholder(R.drawable.person_logo_default_min).into(assistIcon);
        } else {
            include_assist_msg.setVisibility(View.GONE);
        }

        LinearLayout ll_bottom = (LinearLayout) mView.findViewById(R.id.ll_bottom);
        Button leftButton = (Button) ll_bottom.findViewById(R.id.btn_bottom_leftpart);
        Button rightButton = (Button) ll_bottom.findViewById(R.id.btn_bottom_rightpart);
        ImageView iv_back = (ImageView) ll_bottom.findViewById(R.id.iv_back);

        // Same bottom bar as the assist step: back arrow and publish, no left button.
        leftButton.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);

        rightButton.setText("发布");


        iv_back.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        mIv_cancel.setOnClickListener(this);
    }

    private void initTimeWheelView(RecycleWheelView wv_time) {
        TextWheelAdapter twAdapter = new TextWheelAdapter(mContext);
        // Padding of 15 and a 25sp text size.
        twAdapter.setTextPadding(15);
        twAdapter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        twAdapter.setTextColor(getResources().getColor(R.color.bg_popup));
        wv_time.setOnSelectListener(new RecycleWheelView.OnSelectItemListener() {
            @Override
            public void onSelectChanged(int position) {
                time = position + 1;
            }
        });
        wv_time.setAdapter(twAdapter);
        List<String> dataList = new ArrayList<>();
        // Produces 120 entries "第1分钟" to "第120分钟"; positions start at 0, so position 44 gives time
        // 45.
        for (int i = 1; i <= 120; i++) {
            dataList.add(String.format("第%d分钟", i));
        }
        twAdapter.setData(dataList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Goes back with the same scorer and goal type; the chosen assist is not passed
                // back.
                BasePopupFragment popupFragment = new GoalAssistPopupFragment(mMatch, goaler, goalType, activityTag);
                showFragment(popupFragment);
                popupDismiss();
                break;
            case R.id.btn_bottom_rightpart:
                // The popup is dismissed before the requests start; the callbacks still use
                // mMatch, mController and mContext afterwards.
                popupDismiss();
                // Status 0 sends the begin notice first, and submit then runs only from its
                // success callback.
                if (mMatch.matchStatus == 0) {
                    noticeMatchBegin();
                    return;
                }
                submit();
                break;
            case R.id.iv_cancel:
                popupDismiss();
                break;
        }
    }

    private void submit() {
        // A single millisecond timestamp is the id of both the goal and its assist, linking the
        // two records.
        long id = System.currentTimeMillis();
        MatchCaseInfo caseInfo = new MatchCaseInfo();
        int playerid = goaler.playerid;
        caseInfo.setTime(time);
        caseInfo.setPlayerid(playerid);
        caseInfo.setEvent("goal");
        String mark;
        // Checks run in order, so the -100 entry gets "外援" even when the type is a penalty. For
        // type 3, a typed number like 12 gives "乌龙", while the empty-field id -1 gives "对方乌龙".
        // Types 0 and 2 get an empty mark.
        if (playerid == -100) {
            mark = "外援";
        } else if (goalType == 1) {
            mark = "点球";
        } else if (goalType == 3) {//乌龙球
            if (goaler.playerid > 0) {
                mark = "乌龙";
            } else {
                mark = "对方乌龙";
            }
        } else {
            mark = "";
        }
        caseInfo.setMark(mark);
        caseInfo.setPlayername(goaler.getPlayername());
        caseInfo.setId(id);


        // The assist is nested inside the goal record with the event "assist" and the same time
        // and id.
        if (assist != null) {
            MatchCaseInfo assistPlayer = new MatchCaseInfo();
            assistPlayer.setPlayerid(assist.playerid);
            assistPlayer.setTime(time);
            assistPlayer.setEvent("assist");
            assistPlayer.setId(id);
            assistPlayer.setPlayername(assist.getPlayername());
            caseInfo.setAssist(assistPlayer);
        }
        // In the setting screen the record only goes onto the event bus. Otherwise
        // caseInfo.toString() is wrapped in square brackets as a one-element list and sent to the
        // server. Only an "ok" response posts RecordMatchEvent; any other response is dropped
        // without a message.
        if (isSet) {
            EventBus.INSTANCE.post(new SetMatchInfoEvent("比赛事件设置", caseInfo));
        } else {
            mController.matchEventRequest(mMatch.matchId, "[" + caseInfo.toString() + "]", new AsyncTaskCallback<CommonResponse>() {
                @Override
                public void onPostExecute(CommonResponse data) {
                    if (data != null && data.result.equals("ok")) {
                        EventBus.INSTANCE.post(new RecordMatchEvent("比赛记录"));
                        popupDismiss();
                    }
                }
            });
        }
    }

    private void noticeMatchBegin() {
        // On failure the user sees a retry toast and no goal is recorded.
        mController.notifyMatchBegin(mMatch.matchId, new AsyncTaskCallback<CommonResponse>() {

            @Override
            public void onPostExecute(CommonResponse data) {
                if (data != null && data.result.equals("ok")) {
                    submit();
                } else {
                    ToastUtils.show(mContext.getApplicationContext(), "网络故障，请重试");
                }
            }
        });

    }
}
