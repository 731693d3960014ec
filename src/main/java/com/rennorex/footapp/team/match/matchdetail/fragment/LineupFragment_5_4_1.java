/*
 * Shows a 5-4-1 formation as eleven slot buttons over a court image, with a grid below it for the
 * players left over. onViewCreated calls bindViews, which finds the views, wires the slot buttons
 * and scales the background. It then sizes the slot container to the drawn court, sets loaded and
 * calls onDataChanged. Once both loaded and visible are true, refreshLineup clears every slot,
 * puts each okPlayers entry whose choiceposition equals a slot's tag string onto that slot, and
 * shows the rest through a new grid adapter. Taps on slots go to onSlotClick and taps on grid
 * items go to fillFirst, and both get the same selectedButtons list and adapter.
 */
package com.rennorex.footapp.team.match.matchdetail.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.EmbattlePlayer;
import com.rennorex.footapp.team.match.matchdetail.adapter.EmbattlePlayerAdapter;
import com.rennorex.footapp.team.match.matchdetail.view.PositionButton;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.common.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * One onClick serves all eleven slot buttons and tells them apart by view id, so a new slot needs
 * a field, a lookup, a listener and a case in onClick.
 */
public class LineupFragment_5_4_1 extends SuperLineupFragment implements View.OnClickListener{

    private PositionButton midfieldRightButton;
    private PositionButton defenderCentreButton;
    private PositionButton forwardCentreButton;
    private PositionButton midCentreRightButton;
    private PositionButton midCentreLeftButton;
    private PositionButton midfieldLeftButton;
    private PositionButton defenderLeftButton;
    private PositionButton defenderCentreLeftButton;
    private PositionButton defenderCentreRightButton;
    private PositionButton defenderRightButton;
    private PositionButton goalkeeperButton;

    private NoScrollGridView lineupGridView;            //备选阵容

    private RelativeLayout lineupContainer;
    private ImageView courtBackground;

    /**
     * Replaced by a new empty list on every refresh; this class only creates it and passes it to
     * onSlotClick and fillFirst, and the grid handler reads its size to choose a branch.
     */
    private List<PositionButton> selectedButtons = null;    //备选的点位列表
    /**
     * Stays null until the first refreshLineup, so a slot tapped before then passes null to
     * onSlotClick.
     */
    private EmbattlePlayerAdapter lineupAdapter = null;

    /**
     * Must run on the inflated fragment_lineup_5_4_1 view; each cast assumes that id holds a
     * PositionButton, so a layout change to another view type throws here.
     */
    private void bindViews(View v) {
        midfieldRightButton = (PositionButton) v.findViewById(R.id.MR);
        defenderCentreButton = (PositionButton) v.findViewById(R.id.DC);
        forwardCentreButton = (PositionButton) v.findViewById(R.id.FC);
        midCentreRightButton = (PositionButton) v.findViewById(R.id.MCR);
        midCentreLeftButton = (PositionButton) v.findViewById(R.id.MCL);
        midfieldLeftButton = (PositionButton) v.findViewById(R.id.ML);
        defenderLeftButton = (PositionButton) v.findViewById(R.id.DL);
        defenderCentreLeftButton = (PositionButton) v.findViewById(R.id.DCL);
        defenderCentreRightButton = (PositionButton) v.findViewById(R.id.DCR);
        defenderRightButton = (PositionButton) v.findViewById(R.id.DR);
        goalkeeperButton = (PositionButton) v.findViewById(R.id.GK);

        lineupGridView = (NoScrollGridView) v.findViewById(R.id.lineup_gridview);

        lineupContainer = (RelativeLayout) v.findViewById(R.id.layout_container);
        courtBackground = (ImageView) v.findViewById(R.id.lineup_bg);

        // Every slot gets this fragment as its listener; onClick then dispatches by id.
        midfieldRightButton.setOnClickListener(this);
        forwardCentreButton.setOnClickListener(this);
        midCentreRightButton.setOnClickListener(this);
        midCentreLeftButton.setOnClickListener(this);
        midfieldLeftButton.setOnClickListener(this);
        defenderLeftButton.setOnClickListener(this);
        defenderCentreLeftButton.setOnClickListener(this);
        defenderCentreButton.setOnClickListener(this);
        defenderCentreRightButton.setOnClickListener(this);
        defenderRightButton.setOnClickListener(this);
        goalkeeperButton.setOnClickListener(this);

        // These descriptions are the resting labels; refreshLineup passes each button's memberTag
        // field back to setMemberTag when it clears the slot.
        forwardCentreButton.setMemberTag(getString(R.string.position_fc_desc));
        midfieldRightButton.setMemberTag(getString(R.string.position_mr_desc));
        midCentreRightButton.setMemberTag(getString(R.string.position_mcr_desc));
        midCentreLeftButton.setMemberTag(getString(R.string.position_mcl_desc));
        midfieldLeftButton.setMemberTag(getString(R.string.position_ml_desc));
        defenderRightButton.setMemberTag(getString(R.string.position_dr_desc));
        defenderCentreRightButton.setMemberTag(getString(R.string.position_dcr_desc));
        defenderCentreLeftButton.setMemberTag(getString(R.string.position_dcl_desc));
        defenderCentreButton.setMemberTag(getString(R.string.position_dc_desc));
        defenderLeftButton.setMemberTag(getString(R.string.position_dl_desc));
        goalkeeperButton.setMemberTag(getString(R.string.position_gk_desc));

        // 将球场背景缩放到 400dp 高
        Bitmap src = BitmapFactory.decodeResource(this.getResources(), R.drawable.matchdetails_court_bg);
        // Worked example: a 800 px tall source with dpToPx(400) giving 1200 px on a 3x screen
        // gives ratio 1.5, so a 600 x 800 bitmap becomes 900 x 1200, with the aspect ratio kept.
        int srcHeight = src.getHeight();

        float dst = DensityUtil.dpToPx(400.0F);
        float ratio = dst / srcHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        // The last argument turns on filtering so the scaled court is smoothed, not pixel-doubled.
        Bitmap bg = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        courtBackground.setImageBitmap(bg);

        // The image's width and height are 0 until layout has run, so the container is sized in a
        // global layout callback, not directly here.
        courtBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the callback runs once; setLayoutParams below requests another
                // layout, which would otherwise call it again on each pass.
                courtBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int courtHeight = courtBackground.getHeight();
                int courtWidth = courtBackground.getWidth();

                // The cast assumes lineupContainer sits directly in a FrameLayout; any other
                // parent throws ClassCastException here.
                FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) lineupContainer.getLayoutParams();
                containerParams.height = courtHeight;
                containerParams.width = courtWidth;

                lineupContainer.setLayoutParams(containerParams);
            }
        });

        // Set only after every view is bound, because onDataChanged refuses to refresh until this
        // flag is true.
        loaded = true;
        onDataChanged();
    }

    /**
     * Rebuilds the whole board from scratch on each call, so it can run repeatedly without
     * leftover players on slots.
     */
    private void refreshLineup() {
        //先从正选取出来，填入几个位置点，再将正选中剩余的部分放到备选
        selectedButtons = new ArrayList<>();

        try {
            // positionButtons is inherited and rebuilt here in a fixed order, so any code that
            // reads it sees all eleven slots after each refresh.
            positionButtons.clear();
            positionButtons.add(midfieldRightButton);
            positionButtons.add(defenderCentreButton);
            positionButtons.add(forwardCentreButton);
            positionButtons.add(midCentreRightButton);
            positionButtons.add(midCentreLeftButton);
            positionButtons.add(midfieldLeftButton);
            positionButtons.add(defenderLeftButton);
            positionButtons.add(defenderCentreLeftButton);
            positionButtons.add(defenderCentreRightButton);
            positionButtons.add(defenderRightButton);
            positionButtons.add(goalkeeperButton);

            for (PositionButton positionButton : positionButtons) {
                positionButton.setEmbattlePlayer(null);
                // Cancels any head image still loading from an earlier refresh, so a late image
                // can't land on a slot that is now empty.
                Glide.clear(positionButton.headImage);
                positionButton.setMemberTag(positionButton.memberTag);
            }

            // Called only after the slots are cleared and before okPlayers is read below.
            refreshPlayers();

            // Each player whose choiceposition matches a slot tag is placed on that button and
            // removed from okPlayers. Whatever is left becomes the bench shown in the grid. If two
            // players share a tag, the first ends up on the button and the later one stays.
            Set<PositionButton> filled = new HashSet<>();
            // An explicit iterator is used because remove() on it is the only legal way to drop
            // players from okPlayers during this loop; removing through the list would throw
            // ConcurrentModificationException.
            Iterator<EmbattlePlayer> iterators = okPlayers.iterator();
            while (iterators.hasNext()) {
                EmbattlePlayer embattlePlayer = iterators.next();

                // A null choiceposition becomes a non-null string so the equals calls below can't
                // throw.
                String position = embattlePlayer.choiceposition == null ? "" : embattlePlayer.choiceposition;

                // The tag test comes before filled.add, so a player who doesn't match never marks
                // the slot as taken; swapping the order would block slots for the wrong players.
                if (position.equals(getString(R.string.position_fc_tag)) && filled.add(forwardCentreButton)) {        //中锋
                    // A number of 0 shows as blank; for example no = 7 shows "7".
                    forwardCentreButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    forwardCentreButton.setMemberName(embattlePlayer.name);
                    forwardCentreButton.setEmbattlePlayer(embattlePlayer);

                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        // A fixed query asking for a 200 by 200 image is appended to the logo URL,
                        // and the result is cropped to a circle before it goes into the slot's
                        // head image.
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(forwardCentreButton.headImage);
                    }

                    // Removes the player from okPlayers itself, so after the loop okPlayers holds
                    // only players who were not placed.
                    iterators.remove();
                }

                if (position.equals(getString(R.string.position_mcr_tag)) && filled.add(midCentreRightButton)) {        //右中前卫
                    midCentreRightButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    midCentreRightButton.setMemberName(embattlePlayer.name);
                    midCentreRightButton.setEmbattlePlayer(embattlePlayer);

                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(midCentreRightButton.headImage);
                    }

                    iterators.remove();
                }

                if (position.equals(getString(R.string.position_mcl_tag)) && filled.add(midCentreLeftButton)) { //左中前卫
                    midCentreLeftButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    midCentreLeftButton.setMemberName(embattlePlayer.name);
                    midCentreLeftButton.setEmbattlePlayer(embattlePlayer);

                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(midCentreLeftButton.headImage);
                    }

                    iterators.remove();
                }

                if (position.equals(getString(R.string.position_ml_tag)) && filled.add(midfieldLeftButton)) { //左中场

                    midfieldLeftButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    midfieldLeftButton.setMemberName(embattlePlayer.name);
                    midfieldLeftButton.setEmbattlePlayer(embattlePlayer);

                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(midfieldLeftButton.headImage);
                    }

                    iterators.remove();
                }

                if (position.equals(getString(R.string.position_mr_tag)) && filled.add(midfieldRightButton)) { //右中场

                    midfieldRightButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    midfieldRightButton.setMemberName(embattlePlayer.name);
                    midfieldRightButton.setEmbattlePlayer(embattlePlayer);

                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(midfieldRightButton.headImage);
                    }

                    iterators.remove();
                }

                // Same steps as the other slots: number, name and player object are set, then the
                // head image loads only if a logo URL is present.
                if (position.equals(getString(R.string.position_dc_tag)) && filled.add(defenderCentreButton)) { //中后卫

                    defenderCentreButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    defenderCentreButton.setMemberName(embattlePlayer.name);
                    defenderCentreButton.setEmbattlePlayer(embattlePlayer);

                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(defenderCentreButton.headImage);
                    }

                    iterators.remove();
                }

                if (position.equals(getString(R.string.position_dl_tag)) && filled.add(defenderLeftButton)) { //左后卫
                    defenderLeftButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    defenderLeftButton.setMemberName(embattlePlayer.name);
                    defenderLeftButton.setEmbattlePlayer(embattlePlayer);

                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(defenderLeftButton.headImage);
                    }

                    iterators.remove();
                }

                if (position.equals(getString(R.string.position_dcl_tag)) && filled.add(defenderCentreLeftButton)) {    //左中后卫
                    defenderCentreLeftButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    defenderCentreLeftButton.setMemberName(embattlePlayer.name);
                    defenderCentreLeftButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(defenderCentreLeftButton.headImage);
                    }

                    iterators.remove();
                }

                if (position.equals(getString(R.string.position_dcr_tag)) && filled.add(defenderCentreRightButton)) {    //右中后卫
                    defenderCentreRightButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    defenderCentreRightButton.setMemberName(embattlePlayer.name);
                    defenderCentreRightButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(defenderCentreRightButton.headImage);
                    }

                    iterators.remove();
                }

                if (position.equals(getString(R.string.position_dr_tag)) && filled.add(defenderRightButton)) { //右后卫
                    defenderRightButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    defenderRightButton.setMemberName(embattlePlayer.name);
                    defenderRightButton.setEmbattlePlayer(embattlePlayer);

                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(defenderRightButton.headImage);
                    }

                    iterators.remove();
                }

                // The goalkeeper is matched last, but since each slot is tested against its own
                // tag, the order of these blocks does not change which slot a player gets.
                if (position.equals(getString(R.string.position_gk_tag)) && filled.add(goalkeeperButton)) {    //守门员
                    goalkeeperButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    goalkeeperButton.setMemberName(embattlePlayer.name);
                    goalkeeperButton.setEmbattlePlayer(embattlePlayer);

                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(goalkeeperButton.headImage);
                    }

                    iterators.remove();
                }
            }

            // The players left over, including those with no or unknown choiceposition, become the
            // bench list.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        } catch (Exception e) {
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }

        // A new adapter is created on every refresh, so an empty bench also clears the grid.
        if (extraPlayers != null) {
            lineupAdapter = new EmbattlePlayerAdapter(getActivity());
            lineupAdapter.setPlayers(extraPlayers);
            lineupGridView.setAdapter(lineupAdapter);
        }

        // The handler reads extraPlayers by grid position, which works because the adapter was
        // just given that same list.
        if (lineupAdapter != null) {
            lineupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no selected slots, a tap only highlights the grid item; otherwise the
                    // tapped player is also set on the adapter and fillFirst is run with the
                    // selected slots.
                    if (selectedButtons == null || selectedButtons.size() < 1) {
                        lineupAdapter.setSelectedPosition(position);
                    } else {
                        lineupAdapter.setSelectedPlayer(extraPlayers.get(position));
                        lineupAdapter.setSelectedPosition(position);
                        fillFirst(selectedButtons, lineupAdapter);
                    }
                }
            });
        }
    }

    @Override
    protected void onDataChanged() {
        // Both flags must hold: loaded is set at the end of bindViews and visible is inherited, so
        // a call while either is false leaves the board as it was.
        if (loaded && visible) {
            refreshLineup();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not in this list fall to default and are ignored.
        switch (v.getId()) {
            case R.id.FC:
                onSlotClick(forwardCentreButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DCL:
                onSlotClick(defenderCentreLeftButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DCR:
                onSlotClick(defenderCentreRightButton, selectedButtons, lineupAdapter);
                break;
            case R.id.GK:
                onSlotClick(goalkeeperButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MCL:
                onSlotClick(midCentreLeftButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MCR:
                onSlotClick(midCentreRightButton, selectedButtons, lineupAdapter);
                break;
            case R.id.ML:
                onSlotClick(midfieldLeftButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MR:
                onSlotClick(midfieldRightButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DL:
                onSlotClick(defenderLeftButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DC:
               onSlotClick(defenderCentreButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DR:
                onSlotClick(defenderRightButton, selectedButtons, lineupAdapter);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the views are bound later in onViewCreated.
        return inflater.inflate(R.layout.fragment_lineup_5_4_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the inherited setup in SuperLineupFragment is done before bindViews
        // triggers the first refresh.
        bindViews(view);
    }
}
