/*
 * Shows a match's pre-match sheet (shirt colour, formation grid, bench and two reply lists) from
 * the MatchLineupResponse, MatchEmbattlePlayer and Match passed to the three-argument constructor.
 * onViewCreated stores the context and a Picasso instance, then initView finds the views and picks
 * a column count and per-position span sizes from embattle.matchtype. It then fills each
 * RecyclerView with a LineupAdapter or MatchPlayerAdapter. The shared listener, passed to the
 * lineup and reply-list adapters, opens LookMeActivity for a tapped player. The renotice label
 * asks MatchController to resend the match invitation. An instance built with the empty
 * constructor has null data and shows only placeholder texts and empty grids.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.adapter.LineupAdapter;
import com.rennorex.adapter.MatchPlayerAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.controller.listener.OnMatchPlayerClickListener;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.entity.MatchLineupResponse;
import com.rennorex.footapp.LookMeActivity;
import com.rennorex.footapp.R;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.footapp.util.common.MyGridLayoutManager;
import com.rennorex.util.SpanSizeGridLayoutManager;
import com.rennorex.util.ToastUtils;
import com.rennorex.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is silenced because the data arrives through a constructor with arguments, not an arguments
 * bundle. If the system recreates the fragment through the empty constructor, embattle and mMatch
 * are null and initView only sets placeholders.
 */
@SuppressLint("ValidFragment")
public class PreMatchFragment extends Fragment implements View.OnClickListener {
    public final static String TAG = PreMatchFragment.class.getSimpleName();
    private TextView mTv_shirt_color, mTv_embattle, mTv_notenroll, mTv_renotice, mTv_askforleave;
    private RecyclerView mRecycler_not_groud, mRecycler_not_enroll, mRecycler_askforleave, mRecycler_lineup11;
    private MatchLineupResponse lineupData;
    private MatchEmbattlePlayer embattle;
    private Match mMatch;
    /**
     * Fetched once when the fragment object is created; only onClick uses it, for the renotice
     * request.
     */
    private MatchController mController = ControllerFactory.getController(MatchController.class);


    public PreMatchFragment() {
    }

    /**
     * None of the arguments is checked here: initView tests mMatch and embattle for null before
     * reading them.
     */
    public PreMatchFragment(MatchLineupResponse lineupResponse, MatchEmbattlePlayer embattle, Match match) {
        this.lineupData = lineupResponse;
        this.embattle = embattle;
        this.mMatch = match;
    }

    private Context mContext;

    private CircleImageView iconGK;
    private TextView nameGK, numGK;
    private Picasso picasso;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pre_match, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context and Picasso must be set before initView, whose layout managers and adapters
        // are built from mContext.
        mContext = getContext();
        picasso = Picasso.with(mContext);
        initView(view);
    }

    private void initView(View v) {
        mTv_shirt_color = v.findViewById(R.id.tv_shirt_color);
        mTv_embattle = v.findViewById(R.id.tv_embattle);
        mTv_notenroll = v.findViewById(R.id.tv_notenroll);
        mTv_renotice = v.findViewById(R.id.tv_renotice);
        mTv_askforleave = v.findViewById(R.id.tv_askforleave);
        mRecycler_not_groud = v.findViewById(R.id.recycler_not_groud);
        mRecycler_not_enroll = v.findViewById(R.id.recycler_not_enroll);
        mRecycler_askforleave = v.findViewById(R.id.recycler_askforleave);
        mRecycler_lineup11 = v.findViewById(R.id.recycler_lineup11);

        RelativeLayout rlNotEnroll = v.findViewById(R.id.rl_not_enroll);
        RelativeLayout rlAskforleave = v.findViewById(R.id.rl_askforleave);

        if (mMatch != null) {
            mTv_shirt_color.setText("球衣颜色:" + mMatch.color);
        }
        // Placeholder formation label; the switch below replaces it only for the six known match
        // types.
        mTv_embattle.setText("阵容：---");
        mTv_renotice.setOnClickListener(this);
        // The bench and both reply lists always use four columns, whatever the match type.
        mRecycler_not_groud.setLayoutManager(new MyGridLayoutManager(mContext, 4));
        mRecycler_not_enroll.setLayoutManager(new MyGridLayoutManager(mContext, 4));
        mRecycler_askforleave.setLayoutManager(new MyGridLayoutManager(mContext, 4));
        if (embattle != null) {
            // Starts at 4 so that an unknown matchtype still gets a four-column grid and keeps the
            // placeholder label.
            int spansize = 4;
            switch (embattle.matchtype) {
                case "3":
                    mTv_embattle.setText("阵容：21");
                    spansize = 2;
                    break;
                case "5":
                    mTv_embattle.setText("阵容：31");
                    spansize = 3;
                    break;
                case "7":
                    mTv_embattle.setText("阵容：321");
                    spansize = 3;
                    break;
                case "8":
                    mTv_embattle.setText("阵容：331");
                    spansize = 3;
                    break;
                case "9":
                    mTv_embattle.setText("阵容：332");
                    spansize = 4;
                    break;
                case "11":
                    mTv_embattle.setText("阵容：442");
                    spansize = 4;
                    break;
                default:
                    break;
            }
            // spansize is the number of columns, and getSpanSize says how many of them each lineup
            // item takes; an item given the full count sits alone on its row.
            SpanSizeGridLayoutManager manager = new SpanSizeGridLayoutManager(mContext, spansize);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Called for every lineup item on each layout pass, re-reading
                    // embattle.matchtype. Worked case "11" with 4 columns: positions 0 and 1 take
                    // 2 each (row one), 2 to 5 and 6 to 9 take 1 each (rows two and three), and 10
                    // takes all 4 (row four). Case "7" with 3 columns: position 0 alone, 1 to 3
                    // and 4 to 6 in rows, and 7 alone.
                    int res = 0;
                    switch (embattle.matchtype) {
                        case "3":
                            res = position == 0 || position == 3 ? 2 : 1;
                            break;
                        case "5":
                            res = position == 0 || position == 4 ? 3 : 1;
                            break;
                        case "7":
                            res = position == 0 || position == 7 ? 3 : 1;
                            break;
                        case "8":
                            res = position == 0 || position == 7 ? 3 : 1;
                            break;
                        case "9":
                            // Case "9" with 4 columns: 0 and 1 fill row one (2+2), then 2, 3, 4
                            // give 1+2+1, then 5, 6, 7 give 1+2+1, and 8 takes the last row alone.
                            if (position == 8) {
                                res = 4;
                            } else {
                                res = position == 0 || position == 1 || position == 3 || position == 6 ? 2 : 1;
                            }
                            break;
                        case "11":
                            if (position == 10) {
                                res = 4;
                            } else {
                                res = position == 0 || position == 1 ? 2 : 1;
                            }
                            break;
                        default:
                            break;
                    }
                    return res;

                }
            });
            mRecycler_lineup11.setLayoutManager(manager);

            // The lineup adapter gets the same listener as the reply lists, so a tap on a lineup
            // player also goes to onMatchPlayerClick.
            LineupAdapter lineupAdapter = new LineupAdapter(mContext, embattle, listener);
            mRecycler_lineup11.setAdapter(lineupAdapter);

            // subArray is a field that outlives the view, while initView runs each time the view
            // is created. Clearing it first keeps the bench from filling up with repeated players.
            subArray.clear();
            // Bench order is SUB first, then DB1 to DB6; setSubData skips any position that is
            // null or has no array.
            setSubData(embattle.positionarray.SUB);
            setSubData(embattle.positionarray.DB1);
            setSubData(embattle.positionarray.DB2);
            setSubData(embattle.positionarray.DB3);
            setSubData(embattle.positionarray.DB4);
            setSubData(embattle.positionarray.DB5);
            setSubData(embattle.positionarray.DB6);
            // With no bench players the RecyclerView gets no adapter and stays empty.
            if (subArray.size() != 0) {
                //替补
                MatchPlayerAdapter oNotGrondAdapter = new MatchPlayerAdapter(mContext, subArray);
                mRecycler_not_groud.setAdapter(oNotGrondAdapter);
            }


            // badarray drives the rl_not_enroll block, and noarray drives the rl_askforleave
            // block.
            List<MatchEmbattlePlayer.EmbattlePlayer> badarray = embattle.matchreplylist.badarray;
            List<MatchEmbattlePlayer.EmbattlePlayer> noarray = embattle.matchreplylist.noarray;
            setLayoutVisible(badarray, rlNotEnroll, mRecycler_not_enroll);
            setLayoutVisible(noarray, rlAskforleave, mRecycler_askforleave);

        }
    }

    /**
     * Shows the header layout and attaches a MatchPlayerAdapter wired to the shared listener when
     * the list has items. Otherwise it hides the layout and leaves the RecyclerView without an
     * adapter.
     */
    private void setLayoutVisible(List<MatchEmbattlePlayer.EmbattlePlayer> list, RelativeLayout layout, RecyclerView recycler) {
        if (list.size() > 0) {
            layout.setVisibility(View.VISIBLE);
            recycler.setAdapter(new MatchPlayerAdapter(mContext, list, listener));
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the renotice label is registered with this listener; without a match, the click
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_renotice:
                if (mMatch == null) {
                    break;
                }
                mController.matchReNotice(mMatch.matchId, new AsyncTaskCallback<CommonResponse>() {
                    @Override
                    public void onPostExecute(CommonResponse data) {
                        // A toast appears only for a non-null response whose result is "ok"; any
                        // other outcome produces no message.
                        if (data != null && data.result.equals("ok")) {
                            ToastUtils.show(mContext, "邀请通知已发送");
                        }
                    }
                });

                break;
            default:
                break;
        }

    }


    /**
     * Cleared and refilled each time initView builds the bench list.
     */
    private List<MatchEmbattlePlayer.EmbattlePlayer> subArray = new ArrayList<>();

    /**
     * Appends every player of one position to subArray without removing duplicates, so a player
     * listed under two positions appears twice on the bench.
     */
    private void setSubData(MatchEmbattlePlayer.PositionEntity list) {

        if (list != null && list.array != null) {
            for (MatchEmbattlePlayer.EmbattlePlayer s : list.array) {
                subArray.add(s);
            }
        }
    }

    /**
     * Shared by the lineup and reply-list adapters. A userid of -1 or less is ignored; otherwise
     * it is passed as the "user_id" extra to LookMeActivity.
     */
    private OnMatchPlayerClickListener listener = new OnMatchPlayerClickListener() {

        @Override
        public void onMatchPlayerClick(int userid) {
            if (userid > -1) {
                Intent intent = new Intent(mContext.getApplicationContext(), LookMeActivity.class);
                intent.putExtra("user_id", userid);
                mContext.startActivity(intent);
            }
        }
    };

}
