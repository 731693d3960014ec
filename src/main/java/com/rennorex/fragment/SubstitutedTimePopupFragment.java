/*
 * Final step of the substitution flow. It shows the outgoing and incoming players side by side,
 * with a wheel of minutes 1 to 120 for when the change happened. On next it builds a "subup"
 * MatchCaseInfo for the incoming player, with a nested "subdown" record for the outgoing one; both
 * records share one id and the chosen minute. If the activity tag equals
 * MatchEventSetActivity2.TAG, the record is posted on the event bus. Otherwise it is sent to the
 * server, and a match still at status 0 is first reported as begun.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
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
import com.rennorex.util.ToastUtils;
import com.rennorex.view.CircleImageView;
import com.rennorex.view.RecyclerWheelView.RecycleWheelView;
import com.rennorex.view.RecyclerWheelView.TextWheelAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SubstitutedTimePopupFragment extends BasePopupFragment implements View.OnClickListener {

    private ImageView mIv_cancel;
    private LinearLayout mRl_goal_player_tip;
    private NumberPicker mNp_goal_time;
    private Picasso picasso;

    private Match mMatch;
    private MatchPlayer substututed;
    /**
     * This is the player coming on, chosen in the previous step. submit builds the main "subup"
     * record from its id and name.
     */
    private MatchPlayer subBy;
    private CircleImageView goalerIcon;
    private TextView goalerType;
    private CircleImageView assistIcon;
    private TextView assistType;
    private TextView goalerName;
    private TextView assistName;
    /**
     * The chosen minute counts from 1. It starts at 1 to match the wheel's first label before any
     * selection event arrives.
     */
    private int time = 1;
    private MatchController mController;
    /**
     * This flag is true when the flow was opened from MatchEventSetActivity2. In submit it picks
     * posting on the event bus over calling the server.
     */
    private boolean isSet;

    public SubstitutedTimePopupFragment() {
    }

    public SubstitutedTimePopupFragment(Match match, MatchPlayer substututed,
                                        MatchPlayer matchPlayer) {
        this.mMatch = match;
        this.substututed = substututed;
        this.subBy = matchPlayer;
    }

    public SubstitutedTimePopupFragment(Match match, MatchPlayer substututed,
                                        MatchPlayer matchPlayer, String tag) {
        this(match, substututed, matchPlayer);
        this.activityTag = tag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same fragment shell used by the other two steps is inflated here; the step's own
        // content comes from createPopup in initPlayersView.
        mView = inflater.inflate(R.layout.fragment_popup_goal, container, false);
        this.mContext = getContext();
        picasso = Picasso.with(mContext);
        mController = ControllerFactory.getController(MatchController.class);
        // TextUtils.equals treats two nulls as equal, and a null tag against a non-null TAG as not
        // equal.
        isSet = TextUtils.equals(activityTag, MatchEventSetActivity2.TAG);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initPlayersView();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initPlayersView() {
        createPopup(R.layout.popup_goal_time);
        mIv_cancel = (ImageView) mView.findViewById(R.id.iv_cancel);
        mRl_goal_player_tip = (LinearLayout) mView.findViewById(R.id.rl_goal_player_tip);

        RelativeLayout include_goaler_msg = (RelativeLayout) mView.findViewById(R.id.include_goaler_msg);
        RelativeLayout include_assist_msg = (RelativeLayout) mView.findViewById(R.id.include_assist_msg);

        // The same included layout appears twice, so the same ids are looked up inside each
        // include. The "goaler" fields hold the outgoing player and the "assist" fields hold the
        // incoming one.
        goalerType = (TextView) include_goaler_msg.findViewById(R.id.tv_goal_main);
        goalerIcon = (CircleImageView) include_goaler_msg.findViewById(R.id.iv_goal_player);
        goalerName = (TextView) include_goaler_msg.findViewById(R.id.tv_free_kick);


        assistType = (TextView) include_assist_msg.findViewById(R.id.tv_goal_main);
        assistIcon = (CircleImageView) include_assist_msg.findViewById(R.id.iv_goal_player);
        assistName = (TextView) include_assist_msg.findViewById(R.id.tv_free_kick);

        // The view lookups above run before this check, so they happen even when the fragment is
        // about to remove itself.
        if (mMatch == null) {
            // Restored without its match: no popup is shown, and the fragment removes itself.
            popup = null;
            mManager = getFragmentManager();
            dismiss();
            return;
        }
        if (substututed != null) {
            goalerType.setText("换 下");
            goalerName.setText(substututed.name);
            picasso
                    .load(Uri.parse(substututed.logo + "?imageView2/1/w/200/h/200"))
                    .placeholder(R.drawable.person_logo_default_min)
                    .into(goalerIcon);
        }

        if(subBy!=null){
            assistType.setText("换 上");
            assistName.setText(subBy.name);
            picasso
                    .load(Uri.parse(subBy.logo + "?imageView2/1/w/200/h/200"))
                    .placeholder(R.drawable.person_logo_default_min)
                    .into(assistIcon);
        }

        LinearLayout ll_bottom = (LinearLayout) mView.findViewById(R.id.ll_bottom);
        Button leftButton = (Button) ll_bottom.findViewById(R.id.btn_bottom_leftpart);
        ImageButton iv_back = (ImageButton) ll_bottom.findViewById(R.id.iv_back);
        Button rightButton = (Button) ll_bottom.findViewById(R.id.btn_bottom_rightpart);

        RecycleWheelView wv_time = (RecycleWheelView) mView.findViewById(R.id.wv_time);
        initTimeWheelView(wv_time);

        iv_back.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.GONE);
        rightButton.setText("下一步");

        iv_back.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        mIv_cancel.setOnClickListener(this);
    }

    private void initTimeWheelView(RecycleWheelView wv_time) {
        TextWheelAdapter twAdapter = new TextWheelAdapter(mContext);
        twAdapter.setTextPadding(15);
        twAdapter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        twAdapter.setTextColor(getResources().getColor(R.color.bg_popup));
        wv_time.setOnSelectListener(new RecycleWheelView.OnSelectItemListener() {
            @Override
            public void onSelectChanged(int position) {
                // Wheel positions start at 0 while minutes start at 1. For example, position 44
                // selects the label for minute 45, so time becomes 45.
                time = position + 1;
            }
        });
        wv_time.setAdapter(twAdapter);
        List<String> dataList = new ArrayList<>();
        // This builds 120 labels, and index i - 1 holds minute i. That layout is why the listener
        // adds 1 to the position.
        for (int i = 1; i <= 120; i++) {
            dataList.add(String.format("第%d分钟", i));
        }
        twAdapter.setData(dataList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back gets only the outgoing player, so the previous step fetches its list again
                // and the incoming player is picked anew.
                BasePopupFragment substitutedByPopupFragment = new SubstitutedByPopupFragment(mMatch, substututed, activityTag);
                showFragment(substitutedByPopupFragment);
                popupDismiss();
                break;
            case R.id.btn_bottom_rightpart:
                // A matchStatus of 0 is handled as not yet begun: the begin notice goes out first,
                // and submit runs only from its success callback. popupDismiss is called right
                // away, before either request answers, so outcomes are reported only through
                // toasts or bus events.
                if(mMatch.matchStatus == 0){
                    noticeMatchBegin();
                }else {
                    submit();
                }
                popupDismiss();
                break;
            case R.id.iv_cancel:
                popupDismiss();
                break;
        }
    }

    private void noticeMatchBegin() {
        mController.notifyMatchBegin(mMatch.matchId,
                new AsyncTaskCallback<CommonResponse>() {
                    @Override
                    public void onPostExecute(CommonResponse data) {
                        if(data!=null && data.result.equals("ok")){
                            submit();
                        }else {
                            // If the begin notice fails, nothing is submitted and only the toast
                            // is shown.
                            ToastUtils.show(mContext.getApplicationContext(),"网络故障，请重试");
                        }
                    }
                });
    }

    private void submit() {
        // The current time in milliseconds is used as the id for both records, so the "subup" and
        // "subdown" entries of one substitution share it.
        long id = System.currentTimeMillis();
        MatchCaseInfo caseInfo = new MatchCaseInfo();
        caseInfo.setId(id);
        caseInfo.setPlayerid(subBy.getPlayerid());
        caseInfo.setPlayername(subBy.getPlayername());
        caseInfo.setTime(time);
        // The record built from subBy, the player coming on, gets the event "subup". The record
        // built from substututed, the player going off, gets "subdown" and is nested inside it.
        caseInfo.setEvent("subup");
        // -100 is the id of the placeholder entry added by the earlier steps. Records for that
        // entry get the mark text, which sets them apart from team players.
        if(subBy.getPlayerid()==-100){
            caseInfo.setMark("外援");
        }

        // The outgoing record is nested inside the incoming one, not sent as a separate entry.
        if (substututed != null) {
            MatchCaseInfo subdown = new MatchCaseInfo();
            subdown.setPlayerid(substututed.getPlayerid());
            subdown.setTime(time);
            subdown.setId(id);
            subdown.setPlayername(substututed.getPlayername());
            subdown.setEvent("subdown");
            caseInfo.setSubdown(subdown);
            if(substututed.getPlayerid()==-100){
                subdown.setMark("外援");
            }
        }
        // In set mode there is no network call: the screen listening on the bus gets the record.
        if(isSet){
            EventBus.INSTANCE.post(new SetMatchInfoEvent("比赛事件设置", caseInfo));
        }else {
            // The request body is caseInfo.toString() wrapped in square brackets, a list with one
            // entry.
            mController.matchEventRequest(mMatch.matchId, "[" + caseInfo.toString() + "]", new AsyncTaskCallback<CommonResponse>() {
                @Override
                public void onPostExecute(CommonResponse data) {
                    if(data!=null && data.result.equals("ok")){
                        // Success posts a RecordMatchEvent on the bus. Failure only shows a toast,
                        // and nothing is retried.
                        EventBus.INSTANCE.post(new RecordMatchEvent("比赛记录"));
                    }else{
                        ToastUtils.show(mContext.getApplicationContext(),"网络故障，请重试");
                    }
                }
            });
        }
    }
}
