/*
 * Shows a match's starting formation as a pitch of position buttons, with the players left over
 * listed in a substitute grid below it. The host calls setLineupData to supply the match reply,
 * the pixel size and the grid, and it must do so before the first onCreateView. The first
 * onCreateView then picks a formation layout from the lineup type, sizes it, looks up every
 * position button and runs refreshLineup once. refreshLineup places each player on the first empty
 * button whose tag equals the player's chosen position and sends everyone else to the grid. Taps
 * on a button or a grid cell go through handlePlayerClick to the player's home page.
 */
package com.rennorex.footapp.team.match.matchdetail.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.EmbattlePlayer;
import com.rennorex.footapp.bean.MatchReplyResponse;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.team.match.matchdetail.adapter.EmbattlePlayerAdapter2;
import com.rennorex.footapp.team.match.matchdetail.view.PositionButton;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.common.NoScrollGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p/>
 * lineup:阵型
 */

/**
 * 包括各个阵型的view
 */
public class LineupMainFragment extends Fragment {

    /**
     * Supplied by the host through setLineupData rather than found in rootView. It stays null
     * until then, and refreshLineup skips all grid work while it is null.
     */
    public NoScrollGridView lineupGridView;
    /**
     * Inflated only once and reused by later onCreateView calls, so the formation and size in
     * place at the first inflation stay fixed for this instance.
     */
    private View rootView;
    private RelativeLayout containerLayout;
    /**
     * Each button is looked up by id in the chosen formation layout and is null when that layout
     * has no such id, which is why refreshLineup checks every one before use.
     */
    private PositionButton forwardLeftButton;
    private PositionButton forwardCenterButton;
    private PositionButton forwardRightButton;
    private PositionButton attackLeftMidButton;
    private PositionButton attackCenterMidButton;
    private PositionButton attackRightMidButton;
    private PositionButton midLeftButton;
    private PositionButton centerLeftMidButton;
    private PositionButton centerMidButton;
    private PositionButton centerRightMidButton;
    private PositionButton midRightButton;

    private PositionButton defenderLeftButton;
    private PositionButton centerBackLeftButton;
    private PositionButton centerBackButton;
    private PositionButton centerBackRightButton;
    private PositionButton defenderRightButton;
    private PositionButton goalkeeperButton;    //GK


    /**
     * Pixel size given to layout_container on inflation. Both are 0 if setLineupData was never
     * called.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Starts empty so that, without setLineupData, no formation string matches and inflation falls
     * back to the 4-4-2 layout.
     */
    private String lineupType = "";
    private MatchReplyResponse matchReply;
    /**
     * Substitutes only, meaning players no button took. The grid adapter is built on this list,
     * and handleItemClick reads it by grid position.
     */
    public List<EmbattlePlayer> players = new ArrayList<>();


    private void refreshLineup() {
        // 填充列表
        List<EmbattlePlayer> okPlayers = new ArrayList<>();
        // A null matchreplylist or okarray throws here. Any exception is only printed, which
        // leaves okPlayers empty, so every button stays blank and the bench is empty.
        try {
            if (matchReply != null) {
                okPlayers.addAll(matchReply.matchreplylist.okarray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 填充阵型
        List<PositionButton> positionList = new ArrayList<>();
        // Only buttons that exist in the inflated layout get a label and join positionList. The
        // order they are added is the order each player scans them.
        if (defenderLeftButton != null) {
            defenderLeftButton.setMemberTag(getString(R.string.position_dl_desc));
            positionList.add(defenderLeftButton);
        }
        if (defenderRightButton != null) {
            defenderRightButton.setMemberTag(getString(R.string.position_dr_desc));
            positionList.add(defenderRightButton);
        }
        if (centerBackButton != null) {
            centerBackButton.setMemberTag(getString(R.string.position_dc_desc));
            positionList.add(centerBackButton);
        }
        if (centerBackLeftButton != null) {
            centerBackLeftButton.setMemberTag(getString(R.string.position_dcl_desc));
            positionList.add(centerBackLeftButton);
        }
        if (centerBackRightButton != null) {
            centerBackRightButton.setMemberTag(getString(R.string.position_dcr_desc));
            positionList.add(centerBackRightButton);
        }
        if (centerLeftMidButton != null) {
            centerLeftMidButton.setMemberTag(getString(R.string.position_mcl_desc));
            positionList.add(centerLeftMidButton);
        }
        if (centerRightMidButton != null) {
            centerRightMidButton.setMemberTag(getString(R.string.position_mcr_desc));
            positionList.add(centerRightMidButton);
        }
        if (midLeftButton != null) {
            midLeftButton.setMemberTag(getString(R.string.position_ml_desc));
            positionList.add(midLeftButton);
        }
        if (midRightButton != null) {
            midRightButton.setMemberTag(getString(R.string.position_mr_desc));
            positionList.add(midRightButton);
        }
        if (centerMidButton != null) {
            centerMidButton.setMemberTag(getString(R.string.position_mc_desc));
            positionList.add(centerMidButton);
        }
        if (forwardCenterButton != null) {
            forwardCenterButton.setMemberTag(getString(R.string.position_fc_desc));
            positionList.add(forwardCenterButton);
        }
        if (forwardLeftButton != null) {
            forwardLeftButton.setMemberTag(getString(R.string.position_fcl_desc));
            positionList.add(forwardLeftButton);
        }
        if (forwardRightButton != null) {
            forwardRightButton.setMemberTag(getString(R.string.position_fcr_desc));
            positionList.add(forwardRightButton);
        }
        if (attackLeftMidButton != null) {
            attackLeftMidButton.setMemberTag(getString(R.string.position_aml_desc));
            positionList.add(attackLeftMidButton);
        }
        if (attackRightMidButton != null) {
            attackRightMidButton.setMemberTag(getString(R.string.position_amr_desc));
            positionList.add(attackRightMidButton);
        }
        if (attackCenterMidButton != null) {
            attackCenterMidButton.setMemberTag(getString(R.string.position_amc_desc));
            positionList.add(attackCenterMidButton);
        }
        if (goalkeeperButton != null) {
            goalkeeperButton.setMemberTag(getString(R.string.position_gk_desc));
            positionList.add(goalkeeperButton);
        }

        // 根据球员当前阵型更新对应的阵型按钮
        Iterator<EmbattlePlayer> okPlayerListIterator = okPlayers.iterator();
        // Example: if two players both chose DL, the first fills the DL button and is removed. The
        // second finds that button taken, stays in okPlayers and ends up on the bench. A position
        // with no button in this layout also keeps its player on the bench.
        while (okPlayerListIterator.hasNext()) {
            EmbattlePlayer okPlayer = okPlayerListIterator.next();
            String okPlayerPosition = okPlayer.choiceposition;
            //遍历所有阵型按钮, 根据球员自身的阵型更新对应的阵型按钮
            for (PositionButton positionButton : positionList) {
                // The view tag, not the label set above, is what gets matched. Every button
                // present must carry a tag, since toString is called without a null check.
                String positionTag = positionButton.getTag().toString();
                //当阵型按钮的位置匹配球员的位置的时候更新按钮的信息
                if (okPlayerPosition != null && okPlayerPosition.equals(positionTag) && positionButton.getEmbattlePlayer() == null) {
                    // A shirt number of 0 is shown as blank. For example, no 7 becomes "7".
                    positionButton.setNumberText(0 == okPlayer.no ? "" : okPlayer.no + "");
                    positionButton.setMemberName(okPlayer.name);
                    positionButton.setEmbattlePlayer(okPlayer);
                    positionButton.numberText.setVisibility(View.VISIBLE);
                    positionButton.setOnClickListener(LineupPlayerClickListener.create(this, okPlayer));
                    //更新按钮里面的图片
                    if (!TextUtils.isEmpty(okPlayer.logo)) {
                        // The query suffix asks the image host for a 200x200 crop before the
                        // circle transform is applied. A player with no logo gets the default
                        // header icon instead.
                        Glide.with(getActivity())
                                .load(okPlayer.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(positionButton.headImage);
                    } else {
                        positionButton.headImage.setImageResource(R.drawable.default_header_icon);
                    }
                    // Removing through the iterator itself is what lets the outer loop shrink
                    // okPlayers without a ConcurrentModificationException. What is left afterwards
                    // is exactly the bench.
                    okPlayerListIterator.remove();
                }
            }
        }

        // 更新替补
        players.clear();
        players.addAll(okPlayers);
        // A new adapter is created on every refresh, wrapping the shared players list.
        EmbattlePlayerAdapter2 adapter = new EmbattlePlayerAdapter2(getActivity(), players);
        if (lineupGridView != null) {
            lineupGridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lineupGridView.setOnItemClickListener(LineupItemClickListener.create(this));
            // With no substitutes the grid height is set to 140 pixels. The cast requires the
            // grid's parent to be a RelativeLayout.
            if (players.size() <= 0) {
                RelativeLayout.LayoutParams gridLayoutParams = (RelativeLayout.LayoutParams) lineupGridView.getLayoutParams();
                gridLayoutParams.height = 140;
                lineupGridView.setLayoutParams(gridLayoutParams);
            }
        }
    }

    /**
     * Builds a home-page request from the player's id with inviteType 10 and hands it to the
     * navigator's openOtherPlayerHomeIfLoggedIn, using the fragment's activity as context.
     */
    static void handlePlayerClick(LineupMainFragment fragment, EmbattlePlayer player, View v) {
        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
        request.playerId = player.playerid;
        request.inviteType = 10;
        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(fragment.getActivity(), request);
    }

    static void handleItemClick(LineupMainFragment fragment, AdapterView<?> parent, View view, int position, long id) {
        // Guards against a grid position past the end of players, in which case the click is
        // ignored.
        if (fragment.players.size() > position) {
            handlePlayerClick(fragment, fragment.players.get(position), view);
        }
    }

    /**
     * Chooses the formation layout by comparing lineupType with each formation string resource in
     * turn, then sizes the container, looks up all the buttons and fills them. Any lineup type not
     * listed falls through to the 4-4-2 layout.
     */
    private void inflateLineupView(LayoutInflater inflater, ViewGroup container) {
        if (lineupType.equals(getString(R.string.lineup442))) {
            rootView = inflater.inflate(R.layout.lineup_4_4_2, container, false);
        } else if (lineupType.equals(getString(R.string.lineup451))) {
            rootView = inflater.inflate(R.layout.lineup_4_5_1, container, false);
        } else if (lineupType.equals(getString(R.string.lineup433))) {
            rootView = inflater.inflate(R.layout.lineup_4_3_3, container, false);
        } else if (lineupType.equals(getString(R.string.lineup4312))) {
            rootView = inflater.inflate(R.layout.lineup_4_3_1_2, container, false);
        } else if (lineupType.equals(getString(R.string.lineup4231))) {
            rootView = inflater.inflate(R.layout.lineup_4_2_3_1, container, false);
        } else if (lineupType.equals(getString(R.string.lineup4321))) {
            rootView = inflater.inflate(R.layout.lineup_4_3_2_1, container, false);
        } else if (lineupType.equals(getString(R.string.lineup352))) {
            rootView = inflater.inflate(R.layout.lineup_3_5_2, container, false);
        } else if (lineupType.equals(getString(R.string.lineup343))) {
            rootView = inflater.inflate(R.layout.lineup_3_4_3, container, false);
        } else if (lineupType.equals(getString(R.string.lineup532))) {
            rootView = inflater.inflate(R.layout.lineup_5_3_2, container, false);
        } else if (lineupType.equals(getString(R.string.lineup541))) {
            rootView = inflater.inflate(R.layout.lineup_5_4_1, container, false);
        } else if (lineupType.equals(getString(R.string.lineup332))) {
            rootView = inflater.inflate(R.layout.lineup_3_3_2, container, false);
        } else if (lineupType.equals(getString(R.string.lineup341))) {
            rootView = inflater.inflate(R.layout.lineup_3_4_1, container, false);
        } else if (lineupType.equals(getString(R.string.lineup431))) {
            rootView = inflater.inflate(R.layout.lineup_4_3_1, container, false);
        } else if (lineupType.equals(getString(R.string.lineup331))) {
            rootView = inflater.inflate(R.layout.lineup_3_3_1, container, false);
        } else if (lineupType.equals(getString(R.string.lineup322))) {
            rootView = inflater.inflate(R.layout.lineup_3_2_2, container, false);
        } else if (lineupType.equals(getString(R.string.lineup421))) {
            rootView = inflater.inflate(R.layout.lineup_4_2_1, container, false);
        } else if (lineupType.equals(getString(R.string.lineup321))) {
            rootView = inflater.inflate(R.layout.lineup_3_2_1, container, false);
        } else if (lineupType.equals(getString(R.string.lineup231))) {
            rootView = inflater.inflate(R.layout.lineup_2_3_1, container, false);
        } else if (lineupType.equals(getString(R.string.lineup222))) {
            rootView = inflater.inflate(R.layout.lineup_2_2_2, container, false);
        } else if (lineupType.equals(getString(R.string.lineup31))) {
            rootView = inflater.inflate(R.layout.lineup_3_1, container, false);
        } else if (lineupType.equals(getString(R.string.lineup22))) {
            rootView = inflater.inflate(R.layout.lineup_2_2, container, false);
        } else if (lineupType.equals(getString(R.string.lineup211))) {
            rootView = inflater.inflate(R.layout.lineup_2_1_1, container, false);
        } else {
            rootView = inflater.inflate(R.layout.lineup_4_4_2, container, false);
        }
        // Every formation layout must contain layout_container whose parent is a FrameLayout,
        // because its layout params are cast to FrameLayout.LayoutParams without a check.
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.layout_container);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.height = viewHeight;
        layoutParams.width = viewWidth;
        containerLayout.setLayoutParams(layoutParams);


        // FC
        forwardCenterButton = (PositionButton) rootView.findViewById(R.id.FC);
        forwardLeftButton = (PositionButton) rootView.findViewById(R.id.FCL);
        forwardRightButton = (PositionButton) rootView.findViewById(R.id.FCR);
        //前卫
        attackLeftMidButton = (PositionButton) rootView.findViewById(R.id.AML);
        attackCenterMidButton = (PositionButton) rootView.findViewById(R.id.AMC);
        attackRightMidButton = (PositionButton) rootView.findViewById(R.id.AMR);
        //中场
        midLeftButton = (PositionButton) rootView.findViewById(R.id.ML);
        centerRightMidButton = (PositionButton) rootView.findViewById(R.id.MCR);
        centerLeftMidButton = (PositionButton) rootView.findViewById(R.id.MCL);
        centerMidButton = (PositionButton) rootView.findViewById(R.id.MC);
        midRightButton = (PositionButton) rootView.findViewById(R.id.MR);

        //后卫
        defenderLeftButton = (PositionButton) rootView.findViewById(R.id.DL);
        centerBackLeftButton = (PositionButton) rootView.findViewById(R.id.DCL);
        centerBackButton = (PositionButton) rootView.findViewById(R.id.DC);
        centerBackRightButton = (PositionButton) rootView.findViewById(R.id.DCR);
        defenderRightButton = (PositionButton) rootView.findViewById(R.id.DR);
        //门将
        goalkeeperButton = (PositionButton) rootView.findViewById(R.id.GK);


        // Runs only after all the findViewById lookups, because refreshLineup decides which
        // positions exist from which button fields are non-null.
        refreshLineup();
    }

    /**
     * Only stores the values and does not redraw a view that is already inflated, so it must run
     * before the first onCreateView. matchReply must not be null, since lineuptype is read from it
     * directly.
     */
    public void setLineupData(MatchReplyResponse matchReply, int viewWidth, int viewHeight, NoScrollGridView lineupGridView) {
        this.matchReply = matchReply;
        this.lineupGridView = lineupGridView;
        this.lineupType = matchReply.lineuptype;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls return the cached view, whose formation and
        // players are unchanged.
        if (rootView == null) {
            inflateLineupView(inflater, container);
        }
        // A View can have only one parent. A cached rootView still attached to its previous
        // container would make the framework throw when it adds the view again, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
