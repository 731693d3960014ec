/*
 * Records a goal conceded, from a popup where the user picks the minute on a wheel of 1 to 120 and
 * may type a number. The publish button turns these into a "lose" event. If the match status is 0,
 * the match-begin notice is sent first, and the event is submitted only when that reply is ok;
 * otherwise it is submitted at once. When opened with MatchEventSetActivity2's tag, submit posts
 * the event locally over the event bus. In every other case it sends the event to the server, and
 * on an ok reply it posts a TeamDataLoadedEvent and a RecordMatchEvent.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchCaseInfo;
import com.rennorex.entity.SetMatchInfoEvent;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.RecordMatchEvent;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.footapp.MatchEventSetActivity2;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BasePopupFragment;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.view.RecyclerWheelView.RecycleWheelView;
import com.rennorex.view.RecyclerWheelView.TextWheelAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class LosePopupFragment extends BasePopupFragment implements View.OnClickListener {
    private Match mMatch;
    private String num;
    /**
     * Minute of the event, equal to the wheel position plus one, so position 44 gives minute 45.
     * It starts at 1 to match the wheel's first entry.
     */
    private int time = 1;
    private MatchController mController;
    private EditText etNum;
    /**
     * True only when activityTag equals MatchEventSetActivity2.TAG; submit uses it to decide
     * between posting the event locally and sending it to the server.
     */
    private boolean isSet;
    public LosePopupFragment() { }
    public LosePopupFragment(Match match) { mMatch = match; }
    public LosePopupFragment(Match match, String tag) {
        mMatch = match;
        activityTag = tag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMatch == null) {
            // Restored without its match: no popup is shown, and the fragment removes itself.
            mManager = getFragmentManager();
            dismiss();
            // A null view means onViewCreated is not called, so initLoseView never runs without a
            // match.
            return null;
        }
        mView = inflater.inflate(R.layout.fragment_popup_goal, container, false);
        mContext = getContext();
        mController = ControllerFactory.getController(MatchController.class);
        isSet = TextUtils.equals(activityTag, MatchEventSetActivity2.TAG);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initLoseView();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initLoseView() {
        createPopup(R.layout.popup_lose);
        TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
        ImageView iv_cancel = (ImageView) mView.findViewById(R.id.iv_cancel);
        etNum = (EditText) mView.findViewById(R.id.et_num_other_goaler);
        RecycleWheelView wv_time = (RecycleWheelView) mView.findViewById(R.id.wv_time);
        initTimeWheelView(wv_time);
        tv_title.setText("丢球了");
        LinearLayout ll_bottom = (LinearLayout) mView.findViewById(R.id.ll_bottom);
        Button leftButton = (Button) ll_bottom.findViewById(R.id.btn_bottom_leftpart);
        Button rightButton = (Button) ll_bottom.findViewById(R.id.btn_bottom_rightpart);
        ImageButton iv_back = (ImageButton) ll_bottom.findViewById(R.id.iv_back);
        leftButton.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        rightButton.setText("发布");
        iv_back.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
    }

    private void initTimeWheelView(RecycleWheelView wv_time) {
        TextWheelAdapter twAdapter = new TextWheelAdapter(mContext);
        twAdapter.setTextPadding(15);
        twAdapter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        twAdapter.setTextColor(getResources().getColor(R.color.bg_popup));
        wv_time.setOnSelectListener(new RecycleWheelView.OnSelectItemListener() {
            @Override
            public void onSelectChanged(int position) { time = position + 1; }
        });
        wv_time.setAdapter(twAdapter);
        List<String> dataList = new ArrayList<>();
        // One entry per wheel position, from minute 1 at position 0 up to minute 120.
        for (int i = 1; i <= 120; i++) {
            dataList.add(String.format("第%d分钟", i));
        }
        twAdapter.setData(dataList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_cancel:
                popupDismiss();
                break;
            case R.id.btn_bottom_rightpart:
                // An empty field is sent as player id -1. Any other text must parse as an int, or
                // Integer.parseInt in submit throws.
                num = etNum.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    num = "-1";
                }
                // For a match not yet started, the event waits for the begin notice; if that reply
                // is missing or not ok, nothing is recorded.
                if (mMatch.matchStatus == 0) {
                    mController.notifyMatchBegin(mMatch.matchId, new AsyncTaskCallback<CommonResponse>() {
                        @Override
                        public void onPostExecute(CommonResponse data) {
                            if (data != null && data.result.equals("ok")) {
                                submit();
                            }
                        }
                    });
                } else {
                    submit();
                }
                // The popup closes without waiting for either request, and a delayed submit still
                // reads num and time from this fragment's fields.
                popupDismiss();
                break;
        }
    }

    private void submit() {
        // The current time in milliseconds is used as the event id.
        long id = System.currentTimeMillis();
        MatchCaseInfo caseInfo = new MatchCaseInfo();
        caseInfo.setId(id);
        caseInfo.setEvent("lose");
        caseInfo.setPlayerid(Integer.parseInt(num));
        caseInfo.setTime(time);
        if (isSet) {
            EventBus.INSTANCE.post(new SetMatchInfoEvent("比赛事件设置", caseInfo));

        } else {
            // Wrapped in square brackets, so the request carries a one-item list built from
            // caseInfo's string form.
            mController.matchEventRequest(mMatch.matchId, "[" + caseInfo.toString() + "]", new AsyncTaskCallback<CommonResponse>() {
                @Override
                public void onPostExecute(CommonResponse data) {
                    // The follow-up events are posted only after an ok reply.
                    if (data != null && data.result.equals("ok")) {
                        EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                        EventBus.INSTANCE.post(new RecordMatchEvent("比赛记录"));
                    }
                }
            });
        }
    }
}
