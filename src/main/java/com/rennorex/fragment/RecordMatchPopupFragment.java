/*
 * Shows a full-screen popup of action buttons for a match and turns a tap into an event on
 * EventBus.INSTANCE. It builds up to two grids: match-event buttons (four labels) and media/finish
 * buttons (two or three labels). Which grids and buttons appear depends on the match status, on
 * whether the popup was opened from MatchEventSetActivity2 (isSet), and on the stored admin flag.
 * A tap posts SetMatchInfoEvent in set mode or RecordMatchEvent otherwise, carrying the tapped
 * label, then dismisses. mView, popup, mManager, activityTag and dismiss are inherited from
 * BasePopupFragment.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.rennorex.adapter.RecordGridAdapter;
import com.rennorex.entity.Match;
import com.rennorex.entity.SetMatchInfoEvent;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.RecordMatchEvent;
import com.rennorex.footapp.MatchEventSetActivity2;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BasePopupFragment;
import com.rennorex.util.SharedUtil;

/**
 * The match comes in through a constructor. A recreated instance has a null mMatch, which
 * onViewCreated handles by dismissing.
 */
@SuppressLint("ValidFragment")
public class RecordMatchPopupFragment extends BasePopupFragment implements AdapterView.OnItemClickListener {
    public final static String TAG = RecordMatchPopupFragment.class.getSimpleName();

    private Context mContext;

    private ImageView img_popup_cancel;
    private GridView gv_event_record, gv_match_record;
    private Match mMatch;
    private String[] nameArr;
    private String[] nameArr1;
    private String[] nameArr2;
    private boolean isSet;
    private int isAdmin;

    public RecordMatchPopupFragment() {
    }

    public RecordMatchPopupFragment(Match match) {
        this.mMatch = match;
    }

    /**
     * @param match 当前比赛
     * @param tag   区别来自哪个页面
     */
    public RecordMatchPopupFragment(Match match, String tag) {
        this(match);
        this.activityTag = tag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.popop_record_match, container, false);
        mContext = getContext();
        // True only when the tag equals MatchEventSetActivity2.TAG; TextUtils.equals accepts a
        // null tag, so the one-argument constructor gives false.
        isSet = TextUtils.equals(activityTag, MatchEventSetActivity2.TAG);

        // Read once per view; only 1 counts as admin in the match grid below.
        isAdmin = SharedUtil.getInt(getContext(), "create_team_isAdmin");
        return mView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        img_popup_cancel = view.findViewById(R.id.img_popup_cancel);
        gv_event_record = view.findViewById(R.id.gv_event_record);
        gv_match_record = view.findViewById(R.id.gv_match_record);

        if (mMatch == null) {
            // Restored without its match: no popup is shown, and the fragment removes itself.
            mManager = getFragmentManager();
            dismiss();
            return;
        }
        // The event grid is hidden only for status 2 outside set mode; in set mode it shows for
        // any status.
        if (mMatch.getMatchStatus() == 2 && !isSet) {//已结束并没有点击设置
            gv_event_record.setVisibility(View.GONE);
        } else {
            //所有人都能看到
            gv_event_record.setVisibility(View.VISIBLE);
            // The background, icon and label arrays are parallel: index i of each describes the
            // same button.
            int[] bgArr1 = new int[]{R.drawable.green_roundbtn2x, R.drawable.blue_roundbtn2x, R.drawable.yellow_roundbtn2x,
                    R.drawable.red_roundbtn2x};
            int[] picArr1 = new int[]{R.drawable.goal_roundbtn2x, R.drawable.change_roundbtn2x, R.drawable.foul_roundbtn2x,
                    R.drawable.goal_roundbtn2x};
            nameArr1 = new String[]{"进球", "换人", "犯规", "失球"};
            initGridView(gv_event_record, bgArr1, picArr1, nameArr1);
        }
        // In set mode only the event grid is shown, so the only labels posted are the four event
        // labels.
        if (!isSet) {
            gv_match_record.setVisibility(View.VISIBLE);
            int[] bgArr2 = new int[]{R.drawable.purple_roundbtn2x, R.drawable.cyan_roundbtn2x, R.drawable.blue_roundbtn2x};
            int[] picArr2 = new int[]{R.drawable.photo_roundbtn2x, R.drawable.camera_roundbtn2x, R.drawable.stop_roundbtn2x};
            nameArr2 = new String[]{"相册", "照相", "比赛结束"};
            // The finish button, the third entry, is dropped when the status is 2 or the user is
            // not an admin. For example, an admin with a match of any other status gets three
            // buttons, and a non-admin gets two.
            if (mMatch.matchStatus == 2 || isAdmin != 1) {
                bgArr2 = new int[]{R.drawable.purple_roundbtn2x, R.drawable.cyan_roundbtn2x};
                picArr2 = new int[]{R.drawable.photo_roundbtn2x, R.drawable.camera_roundbtn2x};
                nameArr2 = new String[]{"相册", "照相"};
            }
            initGridView(gv_match_record, bgArr2, picArr2, nameArr2);
        } else {
            gv_match_record.setVisibility(View.GONE);
        }


        img_popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Full-screen and focusable, with a transparent background drawable so only mView's own
        // drawing shows. Dismissal is reported back to this fragment as the listener.
        popup = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setOnDismissListener(this);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Both grids share this fragment as click listener; onItemClick tells them apart by view id.
     */
    private void initGridView(GridView gv, int[] bgArr, int[] picArr, String[] nameArray) {
        RecordGridAdapter recordGridAdapter = new RecordGridAdapter(mContext, bgArr, picArr, nameArray);
        gv.setAdapter(recordGridAdapter);
        gv.setSelector(new ColorDrawable(0)); // 去掉GridView中条目的背景颜色
        gv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // nameArr holds the label array of the grid tapped most recently. The length check ignores
        // positions outside it. For example, a tap at position 2 of the match grid outside set
        // mode posts RecordMatchEvent with the third label of nameArr2, and the popup is then
        // dismissed.
        if (parent.getId() == R.id.gv_event_record) {
            nameArr = nameArr1;
        }
        if (parent.getId() == R.id.gv_match_record) {
            nameArr = nameArr2;
        }
        if (nameArr != null && nameArr.length > position) {
            if (isSet) {
                EventBus.INSTANCE.post(new SetMatchInfoEvent(nameArr[position]));
            } else {
                EventBus.INSTANCE.post(new RecordMatchEvent(nameArr[position]));
            }
            dismiss();
        }
    }

}
