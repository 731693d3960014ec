/*
 * Builds the lineup editor for a 4-3-2-1 formation: eleven position buttons drawn over a court
 * image, plus a grid of players who have not been placed. onViewCreated calls bindViews, which
 * wires the buttons, scales the background, sets the inherited loaded flag and calls
 * onDataChanged; fillLineup runs only once both loaded and visible are set. fillLineup clears
 * every button, puts each player from okPlayers whose choiceposition matches a button's tag string
 * onto that button, and copies the rest into extraPlayers for the grid. Taps on buttons go to the
 * inherited onSlotClick, and grid taps go to fillFirst, both sharing selectedButtons and
 * lineupAdapter.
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
 * 说明:阵型4-3-2-1阵容编辑界面
 */

public class LineupFragment_4_3_2_1 extends SuperLineupFragment implements View.OnClickListener{

    /**
     * One button per slot of the formation; onClick maps each layout id to one of these fields,
     * and fillLineup adds all eleven to positionButtons.
     */
    private PositionButton fcButton, amrButton, amlButton, //
            mcrButton, mclButton, mcButton, dlButton, dclButton, //
            dcrButton,drButton, gkButton;

    private NoScrollGridView lineupGridView;


    /**
     * Null until the first fillLineup, which replaces it with a new empty list each time, so any
     * earlier selection is dropped on every refill; it is read by the grid tap handler and passed
     * to onSlotClick.
     */
    private List<PositionButton> selectedButtons = null;

    private RelativeLayout containerLayout;
    private ImageView backgroundImage;
    /**
     * Stays null until a fillLineup call finds leftover players; onClick passes it to onSlotClick
     * even while null.
     */
    private EmbattlePlayerAdapter lineupAdapter = null;

    /**
     * Must run after the layout is inflated, since every findViewById result is cast and used at
     * once; it ends by marking the fragment loaded, so it is the step that first allows fillLineup
     * to run.
     */
    private void bindViews(View view) {
        amrButton = (PositionButton) view.findViewById(R.id.AMR);
        fcButton = (PositionButton) view.findViewById(R.id.FC);
        amlButton = (PositionButton) view.findViewById(R.id.AML);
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
        amrButton.setOnClickListener(this);
        fcButton.setOnClickListener(this);
        amlButton.setOnClickListener(this);
        mcrButton.setOnClickListener(this);
        mclButton.setOnClickListener(this);
        mcButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        dclButton.setOnClickListener(this);
        dcrButton.setOnClickListener(this);
        drButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);


        // Each button gets its position description as its tag; the reset loop in fillLineup
        // re-applies the stored memberTag to clear a previously placed player.
        fcButton.setMemberTag(getString(R.string.position_fc_desc));
        amrButton.setMemberTag(getString(R.string.position_amr_desc));
        amlButton.setMemberTag(getString(R.string.position_aml_desc));
        mcrButton.setMemberTag(getString(R.string.position_mcr_desc));
        mclButton.setMemberTag(getString(R.string.position_mcl_desc));
        mcButton.setMemberTag(getString(R.string.position_mc_desc));
        drButton.setMemberTag(getString(R.string.position_dr_desc));
        dcrButton.setMemberTag(getString(R.string.position_dcr_desc));
        dclButton.setMemberTag(getString(R.string.position_dcl_desc));
        dlButton.setMemberTag(getString(R.string.position_dl_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));


        // scale the court background to a height of 400dp
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // The cast makes the division floating-point, so the ratio is not cut down to a whole
        // number. If dp2px(400) gave 1200 and the bitmap height were 800, the scale would be 1.5.
        float scaleValue = (float) DensityUtil.dp2px(400.0F) / height;
        Matrix matrix = new Matrix();
        // The same factor on both axes keeps the aspect ratio, so with the numbers above a 600 px
        // wide bitmap becomes 900 by 1200.
        matrix.postScale(scaleValue, scaleValue);
        Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        backgroundImage.setImageBitmap(scaleBitmap);
        // size the button container to match the laid-out background
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call so the container is resized only
                // once. The image's width and height are known only after layout, which is why
                // they are not read directly in bindViews.
                backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = backgroundImage.getHeight();
                int width = backgroundImage.getWidth();
                // The cast requires the container's parent to be a FrameLayout; any other parent
                // would throw a ClassCastException here.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                params.height = height;
                params.width = width;
                containerLayout.setLayoutParams(params);

            }
        });
        // The grid is filled only once the inherited visible flag is also set; if it is not,
        // onDataChanged does nothing here.
        loaded = true;
        onDataChanged();
    }

    /**
     * Rebuilds the whole lineup on each call, so it can be called again whenever onDataChanged
     * fires.
     */
    private void fillLineup() {
        selectedButtons = new ArrayList<>();
        try {
            // Clearing before re-adding keeps positionButtons at exactly these eleven entries
            // across repeated calls.
            this.positionButtons.clear();
            this.positionButtons.add(amrButton);
            this.positionButtons.add(fcButton);
            this.positionButtons.add(amlButton);
            this.positionButtons.add(mcrButton);
            this.positionButtons.add(mclButton);
            this.positionButtons.add(mcButton);
            this.positionButtons.add(dlButton);
            this.positionButtons.add(dclButton);
            this.positionButtons.add(dcrButton);
            this.positionButtons.add(drButton);
            this.positionButtons.add(gkButton);
            for (PositionButton pb : this.positionButtons) {
                pb.setEmbattlePlayer(null);
                // Cancels any pending or shown head image load, so an earlier player's picture
                // cannot land on a button that is now empty.
                Glide.clear(pb.headImage);
                pb.setMemberTag(pb.memberTag);
            }
            // okPlayers is read only after refreshPlayers has run.
            refreshPlayers();
            Set<PositionButton> filled = new HashSet<>();
            // An explicit Iterator is used because placed players are removed during the walk;
            // removing through the list inside a for-each would throw
            // ConcurrentModificationException.
            for(Iterator<EmbattlePlayer> iter = okPlayers.iterator(); iter.hasNext(); ) {
                EmbattlePlayer p = iter.next();
                // A null position becomes an empty string so the equals calls below cannot throw.
                String pos = p.choiceposition == null ? "" : p.choiceposition;
                // Because of &&, filled.add runs only when the tag matches, so a button counts as
                // filled only once a player is put on it. If two players share a tag, add returns
                // false for the second, who stays in okPlayers and ends up in the grid.
                if (pos.equals(getString(R.string.position_amr_tag)) && filled.add(amrButton)) {
                    // A number of 0 shows as blank; for example, 7 shows as "7".
                    amrButton.setNumberText(p.no == 0 ? "" : p.no + "");
                    amrButton.setMemberName(p.name);
                    amrButton.setEmbattlePlayer(p);
                    if(!TextUtils.isEmpty(p.logo)) {
                        // The fixed suffix is appended to the logo URL, and the result is
                        // circle-cropped into the button's head image; with no logo, the image
                        // cleared above stays empty.
                        Glide.with(getActivity()).load(p.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(amrButton.headImage);
                    }
                    // Removing the placed player leaves okPlayers holding only unplaced players,
                    // which become extraPlayers.
                    iter.remove();
                }
                if (pos.equals(getString(R.string.position_aml_tag)) && filled.add(amlButton)) {
                    amlButton.setNumberText(p.no == 0 ? "" : p.no + "");
                    amlButton.setMemberName(p.name);
                    amlButton.setEmbattlePlayer(p);
                    if(!TextUtils.isEmpty(p.logo)) {
                        Glide.with(getActivity()).load(p.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(amlButton.headImage);
                    }
                    iter.remove();
                }
                if (pos.equals(getString(R.string.position_fc_tag)) && filled.add(fcButton)) {
                    fcButton.setNumberText(p.no == 0 ? "" : p.no + "");
                    fcButton.setMemberName(p.name);
                    fcButton.setEmbattlePlayer(p);
                    if(!TextUtils.isEmpty(p.logo)) {
                        Glide.with(getActivity()).load(p.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(fcButton.headImage);
                    }
                    iter.remove();
                }
                if (pos.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrButton)) {
                    mcrButton.setNumberText(p.no == 0 ? "" : p.no + "");
                    mcrButton.setMemberName(p.name);
                    mcrButton.setEmbattlePlayer(p);
                    if(!TextUtils.isEmpty(p.logo)) {
                        Glide.with(getActivity()).load(p.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mcrButton.headImage);
                    }
                    iter.remove();
                }
                if (pos.equals(getString(R.string.position_mcl_tag)) && filled.add(mclButton)) {
                    mclButton.setNumberText(p.no == 0 ? "" : p.no + "");
                    mclButton.setMemberName(p.name);
                    mclButton.setEmbattlePlayer(p);
                    if(!TextUtils.isEmpty(p.logo)) {
                        Glide.with(getActivity()).load(p.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mclButton.headImage);
                    }
                    iter.remove();
                }
                if (pos.equals(getString(R.string.position_mc_tag)) && filled.add(mcButton)) {
                    mcButton.setNumberText(p.no == 0 ? "" : p.no + "");
                    mcButton.setMemberName(p.name);
                    mcButton.setEmbattlePlayer(p);
                    if(!TextUtils.isEmpty(p.logo)) {
                        Glide.with(getActivity()).load(p.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mcButton.headImage);
                    }
                    iter.remove();
                }
                if (pos.equals(getString(R.string.position_dl_tag)) && filled.add(dlButton)) {
                    dlButton.setNumberText(p.no == 0 ? "" : p.no + "");
                    dlButton.setMemberName(p.name);
                    dlButton.setEmbattlePlayer(p);
                    if(!TextUtils.isEmpty(p.logo)) {
                        Glide.with(getActivity()).load(p.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dlButton.headImage);
                    }
                    iter.remove();
                }
                if (pos.equals(getString(R.string.position_dcl_tag)) && filled.add(dclButton)) {
                    dclButton.setNumberText(p.no == 0 ? "" : p.no + "");
                    dclButton.setMemberName(p.name);
                    dclButton.setEmbattlePlayer(p);
                    if(!TextUtils.isEmpty(p.logo)) {
                        Glide.with(getActivity()).load(p.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dclButton.headImage);
                    }
                    iter.remove();
                }
                if (pos.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrButton)) {
                    dcrButton.setNumberText(p.no == 0 ? "" : p.no + "");
                    dcrButton.setMemberName(p.name);
                    dcrButton.setEmbattlePlayer(p);
                    if(!TextUtils.isEmpty(p.logo)) {
                        Glide.with(getActivity()).load(p.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dcrButton.headImage);
                    }
                    iter.remove();
                }
                if (pos.equals(getString(R.string.position_dr_tag)) && filled.add(drButton)) {
                    drButton.setNumberText(p.no == 0 ? "" : p.no + "");
                    drButton.setMemberName(p.name);
                    drButton.setEmbattlePlayer(p);
                    if(!TextUtils.isEmpty(p.logo)) {
                        Glide.with(getActivity()).load(p.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(drButton.headImage);
                    }
                    iter.remove();
                }
                if (pos.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {
                    gkButton.setNumberText(p.no == 0 ? "" : p.no + "");
                    gkButton.setMemberName(p.name);
                    gkButton.setEmbattlePlayer(p);
                    if(!TextUtils.isEmpty(p.logo)) {
                        Glide.with(getActivity()).load(p.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(gkButton.headImage);
                    }
                    iter.remove();
                }
            }
            // extraPlayers keeps its own list reference, so it is cleared and refilled rather than
            // replaced.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        } catch (Exception e) {
            // On any exception, players placed before the failure were already removed from
            // okPlayers, so the grid still receives only the players that were not placed.
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }


        // With no leftovers, no new adapter is built; lineupAdapter then keeps any value from an
        // earlier call, or stays null on a first call.
        if (extraPlayers != null && extraPlayers.size() > 0) {
            lineupAdapter = new EmbattlePlayerAdapter(getActivity());
            lineupAdapter.setPlayers(extraPlayers);
            lineupGridView.setAdapter(lineupAdapter);
        }
        // The click listener is attached only when an adapter exists, so with no adapter, grid
        // taps do nothing here.
        if (lineupAdapter != null) {
            lineupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // With no entries in selectedButtons, a tap only marks the grid cell. No
                    // player is placed.
                    if (selectedButtons == null || selectedButtons.size() < 1) {
                        lineupAdapter.setSelectedPosition(position);
                        return;
                    }
                    // The tap position indexes extraPlayers, which is the same list given to the
                    // adapter, so the chosen player matches the tapped cell.
                    lineupAdapter.setSelectedPlayer(extraPlayers.get(position));
                    lineupAdapter.setSelectedPosition(position);
                    fillFirst(selectedButtons, lineupAdapter);
                }
            });
        }
    }

    @Override
    protected void onDataChanged() {
        // Both flags are needed: loaded means the views are bound, and fillLineup uses the buttons
        // and the grid.
        if (loaded && visible) {
            fillLineup();
        }
    }


    @Override
    public void onClick(View view) {
        // Each button id maps to its own field; selectedButtons and lineupAdapter are passed as
        // they are, so either may still be null if fillLineup has not run.
        switch (view.getId()) {
            case R.id.FC:
                onSlotClick(fcButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MC:
                onSlotClick(mcButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DCL:
                onSlotClick(dclButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DCR:
                onSlotClick(dcrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.GK:
                onSlotClick(gkButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MCL:
                onSlotClick(mclButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MCR:
                onSlotClick(mcrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DL:
                onSlotClick(dlButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DR:
                onSlotClick(drButton, selectedButtons, lineupAdapter);
                break;
            case R.id.AML:
                onSlotClick(amlButton, selectedButtons, lineupAdapter);
                break;
            case R.id.AMR:
                onSlotClick(amrButton, selectedButtons, lineupAdapter);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lineup_4_3_2_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after super, because the views exist only once onCreateView has
        // returned the inflated layout.
        bindViews(view);
    }
}
