/*
 * Lays out a five-slot formation (MCR, MCL, DCL, DCR, GK) over a pitch image scaled to a fixed
 * height, and shows a grid of the players left unplaced. bindViews looks up the slots, scales the
 * background, matches the slot container to it and marks the fragment loaded. onDataChanged then
 * runs loadLineup only when the fragment is also visible. loadLineup clears every slot and fills
 * each one from the first okPlayers entry tagged for it. It then hands the remainder to an adapter
 * through extraPlayers, clearing the adapter and grid when nothing is left. Slot clicks and grid
 * clicks share selectedButtons and lineupAdapter through onSlotClick and fillFirst.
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
 * Reads and updates base-class state: positionButtons, okPlayers, extraPlayers, the loaded and
 * visible flags, refreshPlayers, onSlotClick and fillFirst. This subclass contributes the five
 * buttons for this formation and the layout.
 */
public class LineupFragment_2_2 extends SuperLineupFragment implements View.OnClickListener {

    private RelativeLayout layoutContainer;
    private ImageView backgroundImage;

    private PositionButton mcrButton;
    private PositionButton mclButton;
    private PositionButton dclButton;
    private PositionButton dcrButton;
    private PositionButton gkButton;

    private NoScrollGridView lineupGridView;

    /**
     * Replaced with a new empty list on each loadLineup, so a reload clears any pending selection.
     * The same instance goes to onSlotClick and fillFirst.
     */
    private List<PositionButton> selectedButtons = null;
    /**
     * Set to null whenever a load leaves no unplaced player, so onClick may pass null to
     * onSlotClick.
     */
    private EmbattlePlayerAdapter lineupAdapter = null;

    /**
     * bind views
     */
    private void bindViews(View container) {
        // These casts need the layout to declare each id with the matching view type; a missing id
        // leaves the field null and the setOnClickListener calls below fail.
        mcrButton = (PositionButton) container.findViewById(R.id.MCR);
        mclButton = (PositionButton) container.findViewById(R.id.MCL);
        dclButton = (PositionButton) container.findViewById(R.id.DCL);
        dcrButton = (PositionButton) container.findViewById(R.id.DCR);
        gkButton = (PositionButton) container.findViewById(R.id.GK);
        lineupGridView = (NoScrollGridView) container.findViewById(R.id.lineup_gridview);
        layoutContainer = (RelativeLayout) container.findViewById(R.id.layout_container);
        backgroundImage = (ImageView) container.findViewById(R.id.lineup_bg);

        mcrButton.setOnClickListener(this);
        mclButton.setOnClickListener(this);
        dclButton.setOnClickListener(this);
        dcrButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);

        // These labels show while a slot is empty; loadLineup restores them from memberTag each
        // time it clears the slots.
        mcrButton.setMemberTag(getString(R.string.position_mcr_desc));
        mclButton.setMemberTag(getString(R.string.position_mcl_desc));
        dclButton.setMemberTag(getString(R.string.position_dcl_desc));
        dcrButton.setMemberTag(getString(R.string.position_dcr_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));

        // The bitmap's height is brought to dip2px(400) pixels, with the same factor applied to
        // its width. Example: with dip2px(400) at 800 and a 500x1000 drawable, ratio is 0.8 and
        // the result is 400x800.
        Bitmap original = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        int heigth = original.getHeight();
        float ratio = (float) DensityUtil.dip2px(400.0F) / heigth;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap zoomBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        backgroundImage.setImageBitmap(zoomBitmap);

        // After the first layout pass, the slot container is given the image view's measured size,
        // so slot positions inside it follow the pitch.
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This is the older name of the same removal call; removing the listener on its
                // first run keeps the resize from repeating after the layout that setLayoutParams
                // requests.
                backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int heigth = backgroundImage.getHeight();
                int width = backgroundImage.getWidth();
                // Works only while layoutContainer sits inside a FrameLayout; with another parent
                // this cast throws ClassCastException.
                FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) layoutContainer.getLayoutParams();
                layout.height = heigth;
                layout.width = width;
                layoutContainer.setLayoutParams(layout);
            }
        });
        // Set after all lookups and listeners are in place, so the onDataChanged call that follows
        // can fill the slots right away.
        loaded = true;
        onDataChanged();
    }

    private void loadLineup() {
        selectedButtons = new ArrayList<>();
        try {
            // The buttons are re-added in a fixed order on every load, so positionButtons holds
            // exactly this formation's five slots.
            this.positionButtons.clear();
            this.positionButtons.add(mcrButton);
            this.positionButtons.add(mclButton);
            this.positionButtons.add(dclButton);
            this.positionButtons.add(dcrButton);
            this.positionButtons.add(gkButton);
            for (PositionButton button : this.positionButtons) {
                // Each slot is reset: its player is cleared, any Glide request still aimed at its
                // head image is cancelled, and the label saved in memberTag is shown again.
                button.setEmbattlePlayer(null);
                Glide.clear(button.headImage);
                button.setMemberTag(button.memberTag);
            }
            // refreshPlayers comes before the loop because the loop reads okPlayers and takes
            // placed players out of it.
            refreshPlayers();
            // A slot joins this set when it is filled; a later player with the same position fails
            // filled.add and stays in okPlayers. Example: if three players are tagged DCL, only
            // the first goes into dclButton, and the other two end up in the grid.
            Set<PositionButton> filled = new HashSet<>();
            for (Iterator<EmbattlePlayer> it = okPlayers.iterator(); it.hasNext(); ) {
                EmbattlePlayer player = it.next();
                // Turning a null choiceposition into the empty string lets every equals() below
                // run without a null check.
                String position = player.choiceposition == null ? "" : player.choiceposition;
                if (position.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrButton)) {
                    // A player.no of 0 is shown as blank, and any other value as its digits, for
                    // example 4 becomes "4".
                    mcrButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    mcrButton.setMemberName(player.name);
                    mcrButton.setEmbattlePlayer(player);
                    // The logo is fetched only when it is non-empty, with a fixed query suffix
                    // appended, then circle-cropped into the slot's head image.
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mcrButton.headImage);
                    }
                    // Using the iterator's remove is what takes a placed player out of okPlayers
                    // during the loop without a ConcurrentModificationException, so the player
                    // does not also appear in the grid.
                    it.remove();
                }
                if (position.equals(getString(R.string.position_mcl_tag)) && filled.add(mclButton)) {
                    mclButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    mclButton.setMemberName(player.name);
                    mclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mclButton.headImage);
                    }
                    it.remove();
                }
                if (position.equals(getString(R.string.position_dcl_tag)) && filled.add(dclButton)) {
                    dclButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    dclButton.setMemberName(player.name);
                    dclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dclButton.headImage);
                    }
                    it.remove();
                }
                if (position.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrButton)) {
                    dcrButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    dcrButton.setMemberName(player.name);
                    dcrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dcrButton.headImage);
                    }
                    it.remove();
                }
                if (position.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {
                    gkButton.setNumberText(player.no == 0 ? "" : "" + player.no);
                    gkButton.setMemberName(player.name);
                    gkButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(gkButton.headImage);
                    }
                    it.remove();
                }
            }
            // The players still left in okPlayers become the grid's list.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        } catch (Exception e) {
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }
        // A fresh adapter is made when unplaced players remain; its item order is the order of
        // extraPlayers.
        if (extraPlayers != null && extraPlayers.size() > 0) {
            lineupAdapter = new EmbattlePlayerAdapter(getActivity());
            lineupAdapter.setPlayers(extraPlayers);
            lineupGridView.setAdapter(lineupAdapter);
        } else {
            // With no unplaced players the adapter and the grid are both cleared, so an earlier
            // adapter does not keep showing players who are now placed.
            lineupAdapter = null;
            lineupGridView.setAdapter(null);
        }
        if(lineupAdapter != null){
            lineupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // If a slot is already selected, tapping a grid player hands both to
                    // fillFirst. Otherwise the tap only marks the grid position.
                    if (selectedButtons != null && selectedButtons.size() >= 1) {
                        // The tapped position is used as an index into extraPlayers, which matches
                        // because the adapter was built from that list.
                        lineupAdapter.setSelectedPlayer(extraPlayers.get(position));
                        lineupAdapter.setSelectedPosition(position);
                        fillFirst(selectedButtons, lineupAdapter);
                    } else {
                        lineupAdapter.setSelectedPosition(position);
                    }
                }
            });
        }
    }

    @Override
    protected void onDataChanged() {
        // Both flags must be true: loaded comes from bindViews and visible from the base class.
        // This keeps loadLineup from running before the buttons are bound.
        if (loaded && visible) {
            loadLineup();
        }
    }

    @Override
    public void onClick(View view) {
        // Each slot id is routed to its own button together with the current selection list and
        // adapter, which may be null; other ids are ignored.
        switch (view.getId()) {
            case R.id.MCR:
                onSlotClick(mcrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MCL:
                onSlotClick(mclButton, selectedButtons, lineupAdapter);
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_lineup_2_2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews needs the inflated view to look up its children, and it may call loadLineup
        // immediately, so it runs here after super.
        bindViews(view);
    }
}
