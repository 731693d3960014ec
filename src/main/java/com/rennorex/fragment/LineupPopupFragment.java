/*
 * Shows a match's lineup in a popup built from the match and formation data passed to the
 * constructor. onViewCreated first runs initView, which creates the popup and looks up its views,
 * and then initData, which fills them, so initData depends on initView's lookups. When formation
 * data is present, the starting players go into a grid whose column count and per-position widths
 * depend on the match type. Substitute and bench groups are merged into one list. Two reply lists
 * are each shown, or their section hidden, depending on whether they have entries.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.adapter.LineupAdapter;
import com.rennorex.adapter.MatchPlayerAdapter;
import com.rennorex.controller.listener.OnMatchPlayerClickListener;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BasePopupFragment;
import com.rennorex.footapp.util.common.MyGridLayoutManager;
import com.rennorex.util.SpanSizeGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's check against fragments with non-default constructors is suppressed here. The match and
 * formation are kept only in fields, so a fragment the system recreates through the empty
 * constructor has both set to null.
 */
@SuppressLint("ValidFragment")
public class LineupPopupFragment extends BasePopupFragment{
    private Match mMatch;
    private TextView tvShirtColor;
    private MatchEmbattlePlayer embattle;
    private RecyclerView mRecyclerLineup11;
    private RecyclerView mRecyclerNotGroud;
    private RecyclerView mRecyclerNotEnroll;
    private RecyclerView mRecyclerAskforleave;
    private RelativeLayout rlAskforleave;
    private RelativeLayout rlNotEnroll;
    /**
     * Collects the players from the SUB and DB1 to DB6 groups and backs the mRecyclerNotGroud
     * grid.
     */
    private List<MatchEmbattlePlayer.EmbattlePlayer> subArray = new ArrayList<>();
    private TextView tvStyleEmbattle;
    /**
     * Shared by the lineup adapter and the two reply-list adapters; its handler ignores the
     * clicked user id, so clicking those players does nothing here.
     */
    private OnMatchPlayerClickListener listener = new OnMatchPlayerClickListener() {
        @Override
        public void onMatchPlayerClick(int userid) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the host layout is inflated here; the popup body is built later by createPopup in
        // initView.
        mView = inflater.inflate(R.layout.fragment_popup_goal, container, false);
        mContext = getContext();
        return mView;
    }

    public LineupPopupFragment() {
    }

    /**
     * Either value may be null. A null match makes initData dismiss the fragment, and a null
     * formation leaves only the shirt colour and the placeholder formation label filled in.
     */
    public LineupPopupFragment(Match match, MatchEmbattlePlayer embattle) {
        mMatch = match;
        this.embattle = embattle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView();
        initData();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(){
        createPopup(R.layout.popup_lineup);

        tvShirtColor = (TextView) mView.findViewById(R.id.tv_shirt_color);
        tvStyleEmbattle = (TextView) mView.findViewById(R.id.tv_embattle);
        rlAskforleave = (RelativeLayout) mView.findViewById(R.id.rl_askforleave);
        rlNotEnroll = (RelativeLayout) mView.findViewById(R.id.rl_not_enroll);
        RelativeLayout rlLeave = (RelativeLayout) mView.findViewById(R.id.rl_leave);

        mRecyclerLineup11 = (RecyclerView) mView.findViewById(R.id.recycler_lineup11);
        mRecyclerNotGroud = (RecyclerView) mView.findViewById(R.id.recycler_not_groud);
        mRecyclerNotEnroll = (RecyclerView) mView.findViewById(R.id.recycler_not_enroll);
        mRecyclerAskforleave = (RecyclerView) mView.findViewById(R.id.recycler_askforleave);
        rlLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDismiss();
            }
        });
    }

    private void initData(){
        if (mMatch == null) {
            // Restored without its match: no popup is shown, and the fragment removes itself.
            popup = null;
            mManager = getFragmentManager();
            dismiss();
            return;
        }
        tvShirtColor.setText("球衣颜色:" + mMatch.color);
        // Placeholder label that stays unless the formation's match type is one of the six handled
        // below; the column count then also stays at its default of four.
        tvStyleEmbattle.setText("阵容：---");

        // The three secondary grids always use four columns, whatever the formation, and they get
        // adapters only when formation data exists.
        mRecyclerNotGroud.setLayoutManager(new MyGridLayoutManager(mContext, 4));

        mRecyclerNotEnroll.setLayoutManager(new MyGridLayoutManager(mContext, 4));

        mRecyclerAskforleave.setLayoutManager(new MyGridLayoutManager(mContext, 4));

        if(embattle != null){
            GridLayoutManager manager = null;
            int spansize = 4;
            switch (embattle.matchtype){
                case "3":
                    tvStyleEmbattle.setText("阵容：21");
                    spansize = 2;
                    break;
                case "5":
                    tvStyleEmbattle.setText("阵容：31");
                    spansize = 3;
                    break;
                case "7":
                    tvStyleEmbattle.setText("阵容：321");
                    spansize = 3;
                    break;
                case "8":
                    tvStyleEmbattle.setText("阵容：331");
                    spansize = 3;
                    break;
                case "9":
                    tvStyleEmbattle.setText("阵容：332");
                    spansize = 4;
                    break;
                case "11":
                    tvStyleEmbattle.setText("阵容：442");
                    spansize = 4;
                    break;
            }
            // The span lookup decides how many columns each position fills, which puts some
            // positions on a row of their own. For example, type "9" has four columns: positions 0
            // and 1 take two each and share a row, 2, 3 and 4 take 1, 2 and 1, then 5, 6 and 7 do
            // the same, and 8 takes all four. That gives rows of 2, 3, 3 and 1 players.
            manager = new SpanSizeGridLayoutManager(mContext, spansize);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
                @Override
                public int getSpanSize(int position) {
                    int size = 0;
                    switch (embattle.matchtype){
                        // Two columns: positions 0 and 3 each fill a row, and 1 and 2 share the
                        // row between them.
                        case "3":
                            switch (position){
                                case 0:
                                case 3:
                                    size = 2;
                                    break;
                                default:
                                    size = 1;
                            }
                            break;
                        case "5":
                            switch (position){
                                case 0:
                                case 4:
                                    size = 3;
                                    break;
                                default:
                                    size = 1;
                            }
                            break;
                        // Three columns: positions 0 and 7 each fill a row, with 1 to 3 and 4 to 6
                        // as full rows between them; type 8 uses the same spans.
                        case "7":
                            switch (position){
                                case 0:
                                case 7:
                                    size = 3;
                                    break;
                                default:
                                    size = 1;
                            }
                            break;
                        case "8":
                            switch (position){
                                case 0:
                                case 7:
                                    size = 3;
                                    break;
                                default:
                                    size = 1;
                            }
                            break;
                        case "9":
                            switch (position){
                                case 0:
                                case 1:
                                case 3:
                                case 6:
                                    size = 2;
                                    break;
                                case 8:
                                    size = 4;
                                    break;
                                default:
                                    size = 1;
                            }
                            break;
                        // Four columns: positions 0 and 1 share the first row, 2 to 9 fill two
                        // rows of four, and 10 fills the last row alone.
                        case "11":
                            switch (position){
                                case 0:
                                case 1:
                                    size = 2;
                                    break;
                                case 10:
                                    size = 4;
                                    break;
                                default:
                                    size = 1;
                            }
                            break;
                    }
                    return size;
                }
            });
            mRecyclerLineup11.setLayoutManager(manager);

            // The adapter receives the whole formation object, and the span rules above apply to
            // the item positions it produces.
            LineupAdapter lineupAdapter = new LineupAdapter(mContext, embattle, listener);
            mRecyclerLineup11.setAdapter(lineupAdapter);

            // Groups are appended from SUB through DB6, which becomes the list order; a null
            // group, or a group with a null array, adds nothing.
            setSubData(embattle.positionarray.SUB);
            setSubData(embattle.positionarray.DB1);
            setSubData(embattle.positionarray.DB2);
            setSubData(embattle.positionarray.DB3);
            setSubData(embattle.positionarray.DB4);
            setSubData(embattle.positionarray.DB5);
            setSubData(embattle.positionarray.DB6);

            // With no substitutes this grid gets no adapter, and unlike the two sections below,
            // its container is not hidden.
            if(subArray.size() != 0){
                MatchPlayerAdapter notGrondAdapter = new MatchPlayerAdapter(mContext, subArray);
                mRecyclerNotGroud.setAdapter(notGrondAdapter);
            }

            List<MatchEmbattlePlayer.EmbattlePlayer> badarray = embattle.matchreplylist.badarray;

            List<MatchEmbattlePlayer.EmbattlePlayer> noarray = embattle.matchreplylist.noarray;

            // badarray fills the rlNotEnroll section and noarray fills the rlAskforleave section.
            setLayoutVisible(badarray, rlNotEnroll, mRecyclerNotEnroll);
            setLayoutVisible(noarray, rlAskforleave, mRecyclerAskforleave);

        }
    }

    /**
     * The section is shown, with an adapter wired to the shared listener, only for a non-empty
     * list; a null or empty list sets it to GONE and attaches no adapter.
     */
    private void setLayoutVisible(List<MatchEmbattlePlayer.EmbattlePlayer> list, RelativeLayout relativeLayout, RecyclerView recyclerView) {
        if(list != null && list.size() > 0){
            relativeLayout.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(
                    new MatchPlayerAdapter(mContext, list, listener)
                );
        }else{
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only appends to subArray and never clears it.
     */
    private void setSubData(MatchEmbattlePlayer.PositionEntity list){
        if(list != null && list.array != null){
            for (MatchEmbattlePlayer.EmbattlePlayer obj : list.array) {
                subArray.add(obj);
            }
        }
    }
}
