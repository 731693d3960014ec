/*
 * A bottom popup menu built with the BasePopupFragment helpers (createPopup, mView, popup,
 * dismiss). The match and fusion come only through the two-argument constructor. Each tap starts
 * the chosen activity with them as extras and then closes the menu.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.entity.Fusion;
import com.rennorex.entity.Match;
import com.rennorex.footapp.MatchEventSetActivity2;
import com.rennorex.footapp.NewEditMatchInfoActivity;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BasePopupFragment;

/**
 * 比赛详情页右上角"更多"：底部弹出菜单，编辑比赛信息（NewEditMatchInfoActivity）、
 * 录入比赛事件（MatchEventSetActivity2，比赛事件读到之后才有）、取消
 */
@SuppressLint("ValidFragment")
public class MoreSelectFragment extends BasePopupFragment implements View.OnClickListener {

    private Match mMatch;
    private Fusion mFusion;

    /**
     * Used when the system recreates the fragment; the fields then stay null and initPopup closes
     * the fragment.
     */
    public MoreSelectFragment() {
    }

    /**
     * The values live only in fields, not in arguments, so they do not survive recreation; the
     * ValidFragment suppression permits this constructor.
     */
    public MoreSelectFragment(Match match, Fusion fusion) {
        mMatch = match;
        mFusion = fusion;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set here, before onStart builds the popup.
        mContext = getContext();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initPopup() {
        if (mMatch == null) {
            // 系统恢复时没有比赛数据：不显示弹出菜单，Fragment 自行移除
            mManager = getFragmentManager();
            dismiss();
            return;
        }
        createPopup(R.layout.popup_more_select);
        mView.findViewById(R.id.rl_more_select_edit_match).setOnClickListener(this);
        View event = mView.findViewById(R.id.rl_more_select_match_event);
        event.setOnClickListener(this);
        // The match-event row is removed from the layout (GONE) when no fusion was passed, so it
        // can't be tapped.
        event.setVisibility(mFusion != null ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.rl_more_select_cancel).setOnClickListener(this);
    }

    /**
     * 这个 Fragment 没有自己的 View，弹出菜单在 onStart 里建好，由 BasePopupFragment.onStart 显示
     */
    @Override
    public void onStart() {
        // Builds the popup only once; a later onStart reuses the existing one.
        if (popup == null) {
            initPopup();
        }
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_more_select_edit_match: {
                Intent intent = new Intent(getActivity(), NewEditMatchInfoActivity.class);
                intent.putExtra("match", mMatch);
                startActivity(intent);
                break;
            }
            case R.id.rl_more_select_match_event: {
                Intent intent = new Intent(getActivity(), MatchEventSetActivity2.class);
                intent.putExtra("match", mMatch);
                intent.putExtra("fusion", mFusion);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
        // Runs for every tap, including cancel and unknown ids, after any activity has been
        // started.
        dismiss();
    }
}
