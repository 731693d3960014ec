/*
 * Shows a match lineup in a 5-3-2 formation: eleven position buttons sit on a scaled pitch image,
 * and the players not placed on it are listed in a grid below. initViews binds the views and
 * scales the background, then marks the fragment loaded. onDataChanged rebuilds the lineup only
 * when both the loaded and visible flags are set. loadLineup clears every slot and matches each
 * player in okPlayers to the first free button whose position tag equals the player's
 * choiceposition, then copies the rest into extraPlayers for the grid adapter. Slot clicks and
 * grid clicks share the selectedButtons list and the adapter, which go to onSlotClick and
 * fillFirst.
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

public class LineupFragment_5_3_2 extends SuperLineupFragment implements View.OnClickListener {

    private PositionButton fclButton;
    private PositionButton fcrButton;
    private PositionButton dcButton;
    private PositionButton mclButton;
    private PositionButton mcrButton;
    private PositionButton mcButton;
    private PositionButton dlButton;
    private PositionButton dclButton;
    private PositionButton dcrButton;
    private PositionButton drButton;
    private PositionButton gkButton;

    private NoScrollGridView lineupGridView;
    /**
     * Null until the first loadLineup, which replaces it with a new empty list on every reload, so
     * any slot selection made before a reload is dropped. The grid click listener reads the field
     * at click time and so always sees the current list.
     */
    private List<PositionButton> selectedButtons = null;
    /**
     * Stays null until some reload finds at least one unplaced player; while it is null, no grid
     * click listener is installed.
     */
    private EmbattlePlayerAdapter lineupAdapter = null;
    private RelativeLayout containerLayout;
    private ImageView backgroundImage;

    /**
     * Needs the inflated view from onViewCreated. It must run before any loadLineup call, since
     * loadLineup reads the button fields and the grid set here.
     */
    private void initViews(View view) {
        fclButton = (PositionButton) view.findViewById(R.id.FCL);
        dcButton = (PositionButton) view.findViewById(R.id.DC);
        fcrButton = (PositionButton) view.findViewById(R.id.FCR);
        mcrButton = (PositionButton) view.findViewById(R.id.MCR);
        mclButton = (PositionButton) view.findViewById(R.id.MCL);
        mcButton = (PositionButton) view.findViewById(R.id.MC);
        dlButton = (PositionButton) view.findViewById(R.id.DL);
        dclButton = (PositionButton) view.findViewById(R.id.DCL);
        dcrButton = (PositionButton) view.findViewById(R.id.DCR);
        drButton = (PositionButton) view.findViewById(R.id.DR);
        gkButton = (PositionButton) view.findViewById(R.id.GK);
        lineupGridView = (NoScrollGridView) view.findViewById(R.id.lineup_gridview);
        containerLayout = (RelativeLayout) view.findViewById(R.id.layout_container);
        backgroundImage = (ImageView) view.findViewById(R.id.lineup_bg);
        /** 设置点击事件 */
        fcrButton.setOnClickListener(this);
        dcButton.setOnClickListener(this);
        fclButton.setOnClickListener(this);
        mcrButton.setOnClickListener(this);
        mclButton.setOnClickListener(this);
        mcButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        dclButton.setOnClickListener(this);
        dcrButton.setOnClickListener(this);
        drButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);
        // The member tag is the slot's position label. loadLineup restores it from
        // button.memberTag after it clears a slot, so it must be set before the first load.
        fclButton.setMemberTag(getString(R.string.position_fcl_desc));
        fcrButton.setMemberTag(getString(R.string.position_fcr_desc));
        mcrButton.setMemberTag(getString(R.string.position_mcr_desc));
        mclButton.setMemberTag(getString(R.string.position_mcl_desc));
        mcButton.setMemberTag(getString(R.string.position_mc_desc));
        drButton.setMemberTag(getString(R.string.position_dr_desc));
        dcrButton.setMemberTag(getString(R.string.position_dcr_desc));
        dclButton.setMemberTag(getString(R.string.position_dcl_desc));
        dcButton.setMemberTag(getString(R.string.position_dc_desc));
        dlButton.setMemberTag(getString(R.string.position_dl_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        int bh = bitmap.getHeight();
        // The scale factor makes the bitmap 400 dp tall. For example, if dip2px(400F) returns 1200
        // and the bitmap is 800 px tall, t is 1.5, and an 600x800 bitmap becomes 900x1200. Both
        // axes use the same factor, so the aspect ratio is kept.
        float t = (float) DensityUtil.dip2px(400F) / bh;
        Matrix matrix = new Matrix();
        matrix.postScale(t, t);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        backgroundImage.setImageBitmap(bitmap1);
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this body run only once, on the first layout
                // pass after the image has its real size.
                backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int oh = backgroundImage.getHeight();
                int ow = backgroundImage.getWidth();
                // The container's parent must be a FrameLayout; with any other parent this cast
                // throws. Giving the container the image's measured size keeps buttons placed
                // inside it aligned with the pitch drawing.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                layoutParams.height = oh;
                layoutParams.width = ow;
                containerLayout.setLayoutParams(layoutParams);
            }
        });
        // Set before calling onDataChanged, because onDataChanged only loads when this flag is
        // true.
        loaded = true;
        onDataChanged();
    }

    /**
     * 加载并呈现阵容数据
     */
    private void loadLineup() {
        // A fresh list is made here, outside the try, so it is never null once a load has started,
        // even if the assignment below fails.
        selectedButtons = new ArrayList<>();
        try {
            // Rebuilds the shared positionButtons list with all eleven slots on each load. It is
            // cleared first so that repeated loads do not add the buttons again.
            positionButtons.clear();
            positionButtons.add(fcrButton);
            positionButtons.add(dcButton);
            positionButtons.add(fclButton);
            positionButtons.add(mcrButton);
            positionButtons.add(mclButton);
            positionButtons.add(mcButton);
            positionButtons.add(dlButton);
            positionButtons.add(dclButton);
            positionButtons.add(dcrButton);
            positionButtons.add(drButton);
            positionButtons.add(gkButton);
            for (PositionButton button : positionButtons) {
                // Resets the slot: the player is detached, any pending or shown head image is
                // cancelled with Glide.clear, and the text goes back to the position label. This
                // way slots from the previous load do not keep stale players.
                button.setEmbattlePlayer(null);
                Glide.clear(button.headImage);
                button.setMemberTag(button.memberTag);
            }
            /** 抽取所有球员 */
            refreshPlayers();
            /** 为按钮分配球员 */
            Set<PositionButton> filled = new HashSet<>();
            // An explicit Iterator is used so that placed players can be removed from okPlayers
            // while it is walked. The filled set stops two players from sharing a slot: filled.add
            // returns false once a button is taken, so only the first player with a given tag gets
            // that slot, and later ones stay in okPlayers.
            Iterator<EmbattlePlayer> iter = okPlayers.iterator();
            while (iter.hasNext()) {
                EmbattlePlayer player = iter.next();
                // A null choiceposition becomes the empty string, so equals can be called on it
                // without a null check.
                String playerPosition = player.choiceposition == null ? "" : player.choiceposition;
                /** 右前锋 */
                if (playerPosition.equals(getString(R.string.position_fcr_tag)) && filled.add(fcrButton)) {
                    // A shirt number of 0 is shown as empty text rather than "0". The same number,
                    // name and player binding is repeated for each of the eleven slots below.
                    fcrButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    fcrButton.setMemberName(player.name);
                    fcrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        // The head image loads only when a logo URL is present. A fixed image-size
                        // query string is appended, and the image is circle-cropped into the
                        // slot's headImage.
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(fcrButton.headImage);
                    }
                    // Removing the placed player leaves only unplaced players in okPlayers, and
                    // those become extraPlayers after the loop.
                    iter.remove();
                }
                /** 左前锋 */
                if (playerPosition.equals(getString(R.string.position_fcl_tag)) && filled.add(fclButton)) {
                    // Fills the left forward slot in the same way as the right forward slot above.
                    fclButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    fclButton.setMemberName(player.name);
                    fclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(fclButton.headImage);
                    }
                    iter.remove();
                }
                /** 右边前卫 */
                if (playerPosition.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrButton)) {
                    // Fills the right midfield slot.
                    mcrButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    mcrButton.setMemberName(player.name);
                    mcrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(mcrButton.headImage);
                    }
                    iter.remove();
                }
                /** 左边前卫 */
                if (playerPosition.equals(getString(R.string.position_mcl_tag)) && filled.add(mclButton)) {
                    // Fills the left midfield slot.
                    mclButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    mclButton.setMemberName(player.name);
                    mclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(mclButton.headImage);
                    }
                    iter.remove();
                }
                /** 前腰 */
                if (playerPosition.equals(getString(R.string.position_mc_tag)) && filled.add(mcButton)) {
                    // Fills the central midfield slot.
                    mcButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    mcButton.setMemberName(player.name);
                    mcButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(mcButton.headImage);
                    }
                    iter.remove();
                }
                /** 中后卫 */
                if (playerPosition.equals(getString(R.string.position_dc_tag)) && filled.add(dcButton)) {
                    // Fills the centre-back slot.
                    dcButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    dcButton.setMemberName(player.name);
                    dcButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(dcButton.headImage);
                    }
                    iter.remove();
                }
                /** 左边后卫 */
                if (playerPosition.equals(getString(R.string.position_dl_tag)) && filled.add(dlButton)) {
                    // Fills the left-back slot.
                    dlButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    dlButton.setMemberName(player.name);
                    dlButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(dlButton.headImage);
                    }
                    iter.remove();
                }
                /** 左中卫 */
                if (playerPosition.equals(getString(R.string.position_dcl_tag)) && filled.add(dclButton)) {
                    // Fills the left centre-back slot.
                    dclButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    dclButton.setMemberName(player.name);
                    dclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(dclButton.headImage);
                    }
                    iter.remove();
                }
                /** 右中卫 */
                if (playerPosition.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrButton)) {
                    // Fills the right centre-back slot.
                    dcrButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    dcrButton.setMemberName(player.name);
                    dcrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(dcrButton.headImage);
                    }
                    iter.remove();
                }
                /** 右边后卫 */
                if (playerPosition.equals(getString(R.string.position_dr_tag)) && filled.add(drButton)) {
                    // Fills the right-back slot.
                    drButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    drButton.setMemberName(player.name);
                    drButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(drButton.headImage);
                    }
                    iter.remove();
                }
                /** 门将 */
                if (playerPosition.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {
                    // Fills the goalkeeper slot. A second player tagged as goalkeeper fails
                    // filled.add and stays in the grid.
                    gkButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    gkButton.setMemberName(player.name);
                    gkButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(gkButton.headImage);
                    }
                    iter.remove();
                }
            }
            // After a full pass, extraPlayers holds exactly the unplaced players.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        } catch (Exception ex) {
            // If any step throws, the players already placed have been removed from okPlayers. So
            // extraPlayers gets whatever is left, and the grid can still show them.
            ex.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }
        /** 抽取剩余的所有球员 */
        if (extraPlayers != null && extraPlayers.size() > 0) {
            // A new adapter is built whenever there is at least one unplaced player, and it
            // replaces any earlier one.
            lineupAdapter = new EmbattlePlayerAdapter(getActivity());
            lineupAdapter.setPlayers(extraPlayers);
            lineupGridView.setAdapter(lineupAdapter);
        } else if (lineupAdapter != null) {
            // With no unplaced players, the adapter from an earlier load is attached again rather
            // than showing an empty grid.
            lineupGridView.setAdapter(lineupAdapter);
        }
        if (lineupAdapter != null) {
            lineupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no slot selected, a grid click only marks that grid item as selected.
                    if (selectedButtons == null || selectedButtons.size() < 1) {
                        lineupAdapter.setSelectedPosition(position);
                    } else {
                        // With slots selected, the clicked player is taken from extraPlayers at
                        // the same index as the grid item, so the adapter order must match
                        // extraPlayers. fillFirst then receives both the selected slots and the
                        // adapter.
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
        // Both flags must be true. initViews sets loaded, so a call made before the views exist
        // does nothing.
        if (loaded && visible) {
            loadLineup();
        }
    }

    /** 点击选择时处理焦点的变换 */
    @Override
    public void onClick(View v) {
        // Maps each slot's view id to its button field. Every slot goes through onSlotClick with
        // the same selection list and adapter, and clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.FCL:
                onSlotClick(fclButton, selectedButtons, lineupAdapter);
                break;
            case R.id.FCR:
                onSlotClick(fcrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MCL:
                onSlotClick(mclButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MC:
                onSlotClick(mcButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MCR:
                onSlotClick(mcrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DL:
                onSlotClick(dlButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DCL:
                onSlotClick(dclButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DC:
                onSlotClick(dcButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DCR:
                onSlotClick(dcrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DR:
                onSlotClick(drButton, selectedButtons, lineupAdapter);
                break;
            case R.id.GK:
                onSlotClick(gkButton, selectedButtons, lineupAdapter);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, since the fragment
        // framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_lineup_5_3_2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only after the view exists, and initViews then starts the first lineup
        // load through onDataChanged.
        initViews(view);
    }
}
