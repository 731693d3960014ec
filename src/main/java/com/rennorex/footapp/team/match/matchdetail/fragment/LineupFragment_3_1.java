/*
 * Shows a five-slot lineup (FC, DC, DL, DR, GK) drawn over a scaled court image, with a grid below
 * it listing the players not placed in any slot. onViewCreated calls initViews, which binds the
 * views, scales the background, sets the inherited loaded flag and calls onDataChanged; that runs
 * loadPlayers only once visible is also true. loadPlayers rebuilds the inherited positionButtons
 * list, resets every slot, calls refreshPlayers, and moves each okPlayers entry whose
 * choiceposition matches a slot tag into that slot. Whatever stays in okPlayers is copied into
 * extraPlayers and shown in the grid. Slot clicks go to onSlotClick and grid clicks to fillFirst,
 * and both receive the shared pendingButtons list and the current adapter.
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

public class LineupFragment_3_1 extends SuperLineupFragment implements View.OnClickListener {
    private PositionButton dcButton;
    private PositionButton fcButton;
    private PositionButton dlButton;
    private PositionButton drButton;
    private PositionButton gkButton;
    private NoScrollGridView playerGrid;

    private RelativeLayout container;
    private ImageView background;

    /**
     * Replaced by a new empty list on every load. This class never adds to it: it only hands it to
     * onSlotClick and fillFirst, and checks its size in the grid click handler.
     */
    private List<PositionButton> pendingButtons = null;
    /**
     * Stays null until the first load and is then replaced on every load, so slot clicks and grid
     * clicks always work with the latest grid contents.
     */
    private EmbattlePlayerAdapter adapter = null;

    /**
     * Every id looked up here must exist in fragment_lineup_3_1, or the casts or the later
     * setOnClickListener calls fail.
     */
    private void initViews(View root) {
        dcButton = (PositionButton) root.findViewById(R.id.DC);
        fcButton = (PositionButton) root.findViewById(R.id.FC);
        dlButton = (PositionButton) root.findViewById(R.id.DL);
        drButton = (PositionButton) root.findViewById(R.id.DR);
        gkButton = (PositionButton) root.findViewById(R.id.GK);
        playerGrid = (NoScrollGridView) root.findViewById(R.id.lineup_gridview);
        container = (RelativeLayout) root.findViewById(R.id.layout_container);
        background = (ImageView) root.findViewById(R.id.lineup_bg);
        dcButton.setOnClickListener(this);
        fcButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        drButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);

        // These descriptions are stored once here; each load re-applies them through memberTag
        // after clearing the slot.
        dcButton.setMemberTag(getString(R.string.position_dc_desc));
        fcButton.setMemberTag(getString(R.string.position_fc_desc));
        dlButton.setMemberTag(getString(R.string.position_dl_desc));
        drButton.setMemberTag(getString(R.string.position_dr_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));

        Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        // The scale is based on the source bitmap's height, so the scaled image's height equals
        // the value dip2px returns for 400. For example, if that value is 1200 and the bitmap is
        // 600x800, then scale is 1.5 and the result is 900x1200.
        int width = src.getHeight();
        int height = DensityUtil.dip2px(400.0F);

        float scale = (float) height / (float) width; // 算出缩放比例
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // One factor on both axes keeps the aspect ratio, and the filter flag smooths the resized
        // pixels.
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        background.setImageBitmap(bmp);
        // The size is only known after layout, so copying it to the container has to wait for a
        // layout pass.
        background.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before doing anything else, so it runs on the first
                // layout only and later layout passes don't resize the container again.
                background.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int h = background.getHeight();
                int w = background.getWidth();

                // The container's parent must be a FrameLayout for this cast to work. Giving the
                // container the image's exact size makes the slot buttons share the image's area.
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) container.getLayoutParams();
                p.height = h;
                p.width = w;
                container.setLayoutParams(p);
            }
        });
        // loaded is set only after every field above has been assigned, so the load that
        // onDataChanged may start never sees an unbound button.
        loaded = true;
        onDataChanged();
    }


    private void loadPlayers() {
        pendingButtons = new ArrayList<>();
        try {
            // The list is cleared before the buttons are added, so repeated loads don't add the
            // same buttons again.
            positionButtons.clear();
            positionButtons.add(dcButton);
            positionButtons.add(fcButton);
            positionButtons.add(dlButton);
            positionButtons.add(drButton);
            positionButtons.add(gkButton);

            // Each slot loses its player, has any pending image load into headImage cancelled, and
            // gets its stored description back, so a slot left unmatched in this load shows no
            // leftovers from an earlier one.
            for (PositionButton button : positionButtons) {
                button.setEmbattlePlayer(null);
                Glide.clear(button.headImage);
                button.setMemberTag(button.memberTag);
            }

            // refreshPlayers runs before okPlayers is iterated, and the loop below works on
            // whatever that call leaves in okPlayers.
            refreshPlayers();
            // HashSet.add returns false for a button that is already present, which is how each
            // slot accepts only one player.
            Set<PositionButton> filled = new HashSet<>();
            Iterator<EmbattlePlayer> iterator = okPlayers.iterator();
            while (iterator.hasNext()) {
                EmbattlePlayer player = iterator.next();
                // A null position is compared as an empty string, so equals cannot throw.
                String position = player.choiceposition == null ? "" : player.choiceposition;
                if (position.equals(getString(R.string.position_fc_tag)) && filled.add(fcButton)) {
                    // Number 0 shows as blank; for example, no = 9 shows "9".
                    fcButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    fcButton.setMemberName(player.name);
                    fcButton.setEmbattlePlayer(player);
                    // With an empty logo no image is requested, and headImage stays as the reset
                    // loop left it. Otherwise the fixed query suffix is added to the URL and the
                    // image is circle-cropped.
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(fcButton.headImage);
                    // A placed player is removed from okPlayers so only unplaced players remain
                    // for the grid. If two players carry the same tag, the first takes the slot
                    // and the later one stays for the grid.
                    iterator.remove();
                }
                // The DC, DL, DR and GK checks below follow the same pattern as FC, each with its
                // own tag and button.
                if (position.equals(getString(R.string.position_dc_tag)) && filled.add(dcButton)) {
                    dcButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    dcButton.setMemberName(player.name);
                    dcButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dcButton.headImage);
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_dl_tag)) && filled.add(dlButton)) {
                    dlButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    dlButton.setMemberName(player.name);
                    dlButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dlButton.headImage);
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_dr_tag)) && filled.add(drButton)) {
                    drButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    drButton.setMemberName(player.name);
                    drButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(drButton.headImage);
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {
                    gkButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    gkButton.setMemberName(player.name);
                    gkButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(gkButton.headImage);
                    iterator.remove();
                }
            }
            // After the loop okPlayers holds only the players no slot claimed, and these become
            // the grid's data.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        } catch (Exception e) {
            // On any failure the grid still gets whatever okPlayers holds at that point: the
            // players not yet placed, including any not yet visited.
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }
        // A new adapter is built on every load, so with no unplaced players the grid shows an
        // empty list instead of items from an earlier load.
        if (extraPlayers != null) {
            adapter = new EmbattlePlayerAdapter(getActivity());
            adapter.setPlayers(extraPlayers);
            playerGrid.setAdapter(adapter);
        }
        // After any load this holds, since the adapter is set whenever extraPlayers is non-null.
        if (adapter != null)
            playerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no pending slots, a tap only highlights the row.
                    if (pendingButtons == null || pendingButtons.size() < 1) {
                        adapter.setSelectedPosition(position);
                        return;
                    }
                    // position indexes extraPlayers, which is the same list the adapter was given.
                    adapter.setSelectedPlayer(extraPlayers.get(position));
                    adapter.setSelectedPosition(position);
                    fillFirst(pendingButtons, adapter);
                }
            });
    }

    @Override
    protected void onDataChanged() {
        // Both flags must be true. initViews sets loaded and then calls this method, so a fragment
        // that is already visible loads at once.
        if (loaded && visible) {
            loadPlayers();
        }
    }

    @Override
    public void onClick(View v) {
        // Each slot id maps to its own button, and ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.FC:
                // The adapter is null here if no load has run yet.
                onSlotClick(fcButton, pendingButtons, adapter);
                break;
            case R.id.DC:
                onSlotClick(dcButton, pendingButtons, adapter);
                break;
            case R.id.DL:
                onSlotClick(dlButton, pendingButtons, adapter);
                break;
            case R.id.DR:
                onSlotClick(drButton, pendingButtons, adapter);
                break;
            case R.id.GK:
                onSlotClick(gkButton, pendingButtons, adapter);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.fragment_lineup_3_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the views are bound only once the base class has handled the new
        // view.
        initViews(view);
    }
}
