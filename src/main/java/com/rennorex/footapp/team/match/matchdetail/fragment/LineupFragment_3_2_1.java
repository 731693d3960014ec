/*
 * Shows a seven-slot lineup (GK, DL, DC, DR, MCL, MCR, FC) over a scaled court image, with a grid
 * of the players left unplaced. onViewCreated calls initViews, which binds the views, scales the
 * background to fit, sets the inherited loaded flag and calls onDataChanged; loadPlayers runs only
 * once visible is also true. Each load rebuilds the inherited positionButtons list, clears every
 * slot and calls refreshPlayers. It then gives each slot the first okPlayers entry whose
 * choiceposition equals that slot's tag, removing that entry, and copies the rest into
 * extraPlayers for the grid. Slot clicks go to onSlotClick and grid clicks to fillFirst, both with
 * pendingButtons and the current adapter, which is null whenever the grid is empty.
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

public class LineupFragment_3_2_1 extends SuperLineupFragment implements View.OnClickListener {
    /**
     * The slot fields are bound in initViews. Their order here differs from the order of the
     * matching checks in loadPlayers, but that order only matters when a player could match more
     * than one tag.
     */
    private PositionButton gkButton;
    private PositionButton dcButton;
    private PositionButton dlButton;
    private PositionButton drButton;
    private PositionButton mclButton;
    private PositionButton mcrButton;
    private PositionButton fcButton;

    private NoScrollGridView playerGrid;

    private RelativeLayout container;
    private ImageView background;

    /**
     * A new empty list is created on each load. This class only passes it to onSlotClick and
     * fillFirst and reads its size when a grid row is tapped.
     */
    private List<PositionButton> pendingButtons = null;
    /**
     * Null before the first load, and also after any load that leaves no unplaced players. That
     * null then reaches onSlotClick.
     */
    private EmbattlePlayerAdapter adapter = null;

    /**
     * The layout fragment_lineup_3_2_1 must contain every id looked up below, or the casts or the
     * listener calls fail.
     */
    private void initViews(View root) {
        dcButton = (PositionButton) root.findViewById(R.id.DC);
        fcButton = (PositionButton) root.findViewById(R.id.FC);
        mcrButton = (PositionButton) root.findViewById(R.id.MCR);
        mclButton = (PositionButton) root.findViewById(R.id.MCL);
        dlButton = (PositionButton) root.findViewById(R.id.DL);
        drButton = (PositionButton) root.findViewById(R.id.DR);
        gkButton = (PositionButton) root.findViewById(R.id.GK);
        playerGrid = (NoScrollGridView) root.findViewById(R.id.lineup_gridview);
        container = (RelativeLayout) root.findViewById(R.id.layout_container);
        background = (ImageView) root.findViewById(R.id.lineup_bg);

        dcButton.setOnClickListener(this);
        fcButton.setOnClickListener(this);
        mcrButton.setOnClickListener(this);
        mclButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        drButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);

        // Each description is kept on its button. Every load clears the slot and then restores the
        // description from memberTag.
        fcButton.setMemberTag(getString(R.string.position_fc_desc));
        mcrButton.setMemberTag(getString(R.string.position_mcr_desc));
        mclButton.setMemberTag(getString(R.string.position_mcl_desc));
        dlButton.setMemberTag(getString(R.string.position_dl_desc));
        dcButton.setMemberTag(getString(R.string.position_dc_desc));
        drButton.setMemberTag(getString(R.string.position_dr_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));

        Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        // The factor is based on the source bitmap's height, so the scaled image is exactly as
        // tall as dip2px(400) returns. For example, if that returns 1200 and the bitmap is
        // 600x800, then scale is 1.5 and the output is 900x1200.
        int width = src.getHeight();
        int height = DensityUtil.dip2px(400.0F);

        float scale = (float) height / (float) width; // 算出缩放比例
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Scaling both axes by the same factor keeps the court's proportions, and filtering
        // smooths the resized image.
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        background.setImageBitmap(bmp);
        // The image's final size is only known after layout, so the container is resized from
        // inside a layout callback.
        background.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener unregisters itself first, so the resize happens on the first layout
                // pass only.
                background.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int h = background.getHeight();
                int w = background.getWidth();

                // This cast works only if the container sits in a FrameLayout. Matching the
                // image's size keeps the slot buttons over the image.
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) container.getLayoutParams();
                p.height = h;
                p.width = w;
                container.setLayoutParams(p);
            }
        });
        // Setting loaded after all views are bound means any load started by onDataChanged finds
        // every field assigned.
        loaded = true;
        onDataChanged();
    }


    private void loadPlayers() {
        pendingButtons = new ArrayList<>();
        try {
            // Clearing first keeps repeated loads from stacking duplicate entries. The order added
            // here is the order in which the reset loop below walks the buttons.
            positionButtons.clear();
            positionButtons.add(dcButton);
            positionButtons.add(fcButton);
            positionButtons.add(mcrButton);
            positionButtons.add(mclButton);
            positionButtons.add(dlButton);
            positionButtons.add(drButton);
            positionButtons.add(gkButton);

            // Each slot is emptied, any image load still pending into it is cancelled, and its
            // description is restored, so a slot with no match in this load shows nothing from an
            // earlier one.
            for (PositionButton button : positionButtons) {
                button.setEmbattlePlayer(null);
                Glide.clear(button.headImage);
                button.setMemberTag(button.memberTag);
            }

            // This must come before the iterator is created, since the loop walks whatever
            // refreshPlayers leaves in okPlayers.
            refreshPlayers();
            Iterator<EmbattlePlayer> iterator = okPlayers.iterator();
            // HashSet.add returns false when a button is already present, so a later player with a
            // tag whose slot is taken is skipped.
            Set<PositionButton> filled = new HashSet<>();
            while (iterator.hasNext()) {
                EmbattlePlayer player = iterator.next();
                // Mapping null to an empty string lets the equals calls below run without a null
                // check.
                String position = player.choiceposition == null ? "" : player.choiceposition;
                if (position.equals(getString(R.string.position_fc_tag)) && filled.add(fcButton)) {
                    // A number of 0 leaves the text blank, and any other value is shown in
                    // decimal; for example, 10 becomes "10".
                    fcButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    fcButton.setMemberName(player.name);
                    fcButton.setEmbattlePlayer(player);
                    // If the logo is empty, no load is started and the cleared headImage stays
                    // empty. Otherwise the fixed query suffix is added to the URL and the result
                    // is circle-cropped.
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(fcButton.headImage);
                    // Removing the placed player leaves only unplaced players in okPlayers. When
                    // two players share a tag, the first keeps the slot and the later one stays
                    // for the grid.
                    iterator.remove();
                }
                // The MCR, MCL, DC, DL, DR and GK checks repeat the FC pattern, each with its own
                // tag string and button.
                if (position.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrButton)) {
                    mcrButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mcrButton.setMemberName(player.name);
                    mcrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mcrButton.headImage);
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_mcl_tag)) && filled.add(mclButton)) {
                    mclButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mclButton.setMemberName(player.name);
                    mclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mclButton.headImage);
                    iterator.remove();
                }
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
            // At this point okPlayers holds only the players no slot claimed.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        } catch (Exception e) {
            // If anything throws, the grid still gets what okPlayers holds at that moment: the
            // players not yet placed, including any not yet visited.
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }
        // A fresh adapter is created only when players remain. Otherwise the grid's adapter is
        // cleared.
        if (extraPlayers != null && extraPlayers.size() > 0) {
            adapter = new EmbattlePlayerAdapter(getActivity());
            adapter.setPlayers(extraPlayers);
            playerGrid.setAdapter(adapter);
        } else {
            // Clearing the grid's adapter here drops items shown by an earlier load. Because the
            // grid then has no items, the item listener attached by an earlier load gets no taps.
            adapter = null;
            playerGrid.setAdapter(null);
        }
        // The listener is attached only when a new adapter was built, so the click handler never
        // dereferences a null adapter.
        if (adapter != null)
            playerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no pending slots, a tap only moves the highlight.
                    if (pendingButtons == null || pendingButtons.size() < 1) {
                        adapter.setSelectedPosition(position);
                        return;
                    }
                    // position indexes extraPlayers, the same list the adapter displays, so the
                    // tapped row and the chosen player match.
                    adapter.setSelectedPlayer(extraPlayers.get(position));
                    adapter.setSelectedPosition(position);
                    fillFirst(pendingButtons, adapter);
                }
            });
    }

    @Override
    protected void onDataChanged() {
        // Loads only when the views are bound and visible is true. initViews calls this right
        // after setting loaded.
        if (loaded && visible) {
            loadPlayers();
        }
    }

    @Override
    public void onClick(View v) {
        // Each slot id sends its own button to onSlotClick, and any other id is ignored.
        switch (v.getId()) {
            case R.id.FC:
                onSlotClick(fcButton, pendingButtons, adapter);
                break;
            case R.id.MCR:
                onSlotClick(mcrButton, pendingButtons, adapter);
                break;
            case R.id.MCL:
                onSlotClick(mclButton, pendingButtons, adapter);
                break;
            case R.id.DR:
                onSlotClick(drButton, pendingButtons, adapter);
                break;
            case R.id.DL:
                onSlotClick(dlButton, pendingButtons, adapter);
                break;
            case R.id.DC:
                onSlotClick(dcButton, pendingButtons, adapter);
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
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_lineup_3_2_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after super so the base class sees the new view first.
        initViews(view);
    }
}
