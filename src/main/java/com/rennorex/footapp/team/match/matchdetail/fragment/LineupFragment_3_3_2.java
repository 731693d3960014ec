/*
 * Shows a 3-3-2 lineup over a court image: nine PositionButton slots come from the layout, and
 * each available player whose choiceposition equals a slot's tag string is drawn into that slot,
 * while everyone left over goes into a grid below. bindViews runs from onViewCreated, scales the
 * court bitmap, sizes the overlay container once after layout, then sets loaded and calls
 * onDataChanged. fillLineup runs only when the inherited loaded and visible flags are both true,
 * and each run rebuilds the slots, the leftovers, the adapter and the grid listener. Slot taps and
 * grid taps share selectedButtons and adapter, which both go to the inherited onSlotClick and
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

/**
 * 3-3-2 阵型
 */
public class LineupFragment_3_3_2 extends SuperLineupFragment implements View.OnClickListener {

    // 前场
    private PositionButton fcrButton;
    private PositionButton fclButton;
    // 中场
    private PositionButton mrButton;
    private PositionButton mcButton;
    private PositionButton mlButton;
    // 后场
    private PositionButton dlButton;
    private PositionButton dcButton;
    private PositionButton drButton;
    // 门将
    private PositionButton gkButton;
    // 替补队员
    private NoScrollGridView gridView;

    /**
     * Overlay that holds the position buttons. After the first layout pass it takes the width and
     * height of background, so its parent must use FrameLayout.LayoutParams for the cast in that
     * listener to succeed.
     */
    private RelativeLayout container;
    private ImageView background;

    /**
     * Replaced by a new empty list at the start of every fillLineup and handed to onSlotClick and
     * fillFirst. The grid click treats null or empty as no slot chosen and only marks the tapped
     * cell.
     */
    private List<PositionButton> selectedButtons = null;
    /**
     * Stays null until a fill finds at least one leftover player. A fill with no leftovers does
     * not touch this field, so whatever instance it held before remains.
     */
    private EmbattlePlayerAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_lineup_3_3_2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after the superclass has seen the view. bindViews ends by starting
        // the first fill, so no slot is filled before onViewCreated.
        bindViews(view);
    }

    private void bindViews(View view) {
        // Each lookup is cast to its widget type. An id missing from fragment_lineup_3_3_2 leaves
        // a null field, and the listener calls below would then throw.
        fcrButton = (PositionButton) view.findViewById(R.id.FCR);
        dcButton = (PositionButton) view.findViewById(R.id.DC);
        fclButton = (PositionButton) view.findViewById(R.id.FCL);
        mrButton = (PositionButton) view.findViewById(R.id.MR);
        mlButton = (PositionButton) view.findViewById(R.id.ML);
        mcButton = (PositionButton) view.findViewById(R.id.MC);
        dlButton = (PositionButton) view.findViewById(R.id.DL);
        drButton = (PositionButton) view.findViewById(R.id.DR);
        gkButton = (PositionButton) view.findViewById(R.id.GK);
        gridView = (NoScrollGridView) view.findViewById(R.id.lineup_gridview);
        container = (RelativeLayout) view.findViewById(R.id.layout_container);
        background = (ImageView) view.findViewById(R.id.lineup_bg);

        // All nine slots report to onClick, which tells them apart by view id.
        fcrButton.setOnClickListener(this);
        dcButton.setOnClickListener(this);
        fclButton.setOnClickListener(this);
        mrButton.setOnClickListener(this);
        mlButton.setOnClickListener(this);
        mcButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        drButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);

        // The desc strings become each button's tag text. fillLineup later passes button.memberTag
        // back to setMemberTag when it resets the slots.
        fcrButton.setMemberTag(getString(R.string.position_fcr_desc));
        dcButton.setMemberTag(getString(R.string.position_dc_desc));
        fclButton.setMemberTag(getString(R.string.position_fcl_desc));
        mrButton.setMemberTag(getString(R.string.position_mr_desc));
        mcButton.setMemberTag(getString(R.string.position_mc_desc));
        mlButton.setMemberTag(getString(R.string.position_ml_desc));
        dlButton.setMemberTag(getString(R.string.position_dl_desc));
        drButton.setMemberTag(getString(R.string.position_dr_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));

        // The court bitmap is scaled so its height becomes dp2px(400) pixels and its width keeps
        // the same aspect ratio. For example, if the drawable decodes at 600×900 and dp2px(400)
        // returns 1200, ratio is 1200/900 ≈ 1.333, and createBitmap returns about 800×1200 with
        // filtering on.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.matchdetails_court_bg);
        int height = bitmap.getHeight();
        float ratio = (float) DensityUtil.dp2px(400.0F) / (float) height;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap img = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        background.setImageBitmap(img);
        // Runs after layout, so background reports real dimensions. The listener removes itself
        // first, so the container is resized only once and not on every later layout pass.
        background.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                background.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = background.getHeight();
                int width = background.getWidth();
                // The container takes exactly the background's size, so buttons placed inside it
                // line up with the scaled court.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                container.setLayoutParams(layoutParams);
            }
        });
        // loaded must be set before onDataChanged, because that method fills nothing until loaded
        // and visible are both true.
        loaded = true;
        onDataChanged();
    }

    // 布置阵容
    private void fillLineup() {
        // A fresh empty list means no slot is selected after a refill.
        selectedButtons = new ArrayList<>();
        try {
            // positionButtons is inherited and cleared first, so repeated fills do not add the
            // nine buttons a second time.
            positionButtons.clear();
            positionButtons.add(fcrButton);
            positionButtons.add(dcButton);
            positionButtons.add(fclButton);
            positionButtons.add(mrButton);
            positionButtons.add(mlButton);
            positionButtons.add(mcButton);
            positionButtons.add(dlButton);
            positionButtons.add(drButton);
            positionButtons.add(gkButton);

            // Every slot is emptied before placement. Its player is unset, Glide.clear cancels or
            // clears any image on headImage, and the stored tag text is applied again. A slot that
            // matches no player this time therefore shows nothing left over from an earlier fill.
            for (PositionButton button : positionButtons) {
                button.setEmbattlePlayer(null);
                Glide.clear(button.headImage);
                button.setMemberTag(button.memberTag);
            }

            // okPlayers is read only after this call. The loop below removes placed players from
            // that list in place.
            refreshPlayers();

            // filled records the buttons already given a player in this pass. HashSet.add returns
            // false for a button that is already present, and that false skips the button in the
            // checks below.
            Set<PositionButton> filled = new HashSet<>();
            Iterator<EmbattlePlayer> okIter = okPlayers.iterator();

            while (okIter.hasNext()) {
                EmbattlePlayer player = okIter.next();
                // Replacing null with an empty string lets equals run without a separate null
                // check.
                String choicePosTag = player.choiceposition == null ? "" : player.choiceposition;
                // These are separate ifs, so every tag is compared for every player. If two
                // players share a tag, the first keeps the button and the later one stays in
                // okPlayers for the grid.
                if (choicePosTag.equals(getString(R.string.position_fcr_tag)) && filled.add(fcrButton)) {
                    // setNumberText gets an empty string when no is 0 and the decimal text of no
                    // otherwise, so 7 gives "7". Every slot block below follows the same pattern.
                    fcrButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    fcrButton.setMemberName(player.name);
                    fcrButton.setEmbattlePlayer(player);
                    // When logo is null or empty, headImage stays cleared. Otherwise Glide loads
                    // the logo URL with a fixed query suffix appended, through
                    // CircleCropTransform.
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(fcrButton.headImage);
                    }
                    // Removing through the iterator keeps the while loop valid, and it keeps a
                    // placed player out of extraPlayers.
                    okIter.remove();
                }
                if (choicePosTag.equals(getString(R.string.position_fcl_tag)) && filled.add(fclButton)) {
                    fclButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    fclButton.setMemberName(player.name);
                    fclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(fclButton.headImage);
                    }
                    okIter.remove();
                }
                if (choicePosTag.equals(getString(R.string.position_mr_tag)) && filled.add(mrButton)) {
                    mrButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mrButton.setMemberName(player.name);
                    mrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mrButton.headImage);
                    }
                    okIter.remove();
                }
                if (choicePosTag.equals(getString(R.string.position_ml_tag)) && filled.add(mlButton)) {
                    mlButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mlButton.setMemberName(player.name);
                    mlButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mlButton.headImage);
                    }
                    okIter.remove();
                }
                if (choicePosTag.equals(getString(R.string.position_mc_tag)) && filled.add(mcButton)) {
                    mcButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mcButton.setMemberName(player.name);
                    mcButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mcButton.headImage);
                    }
                    okIter.remove();
                }
                if (choicePosTag.equals(getString(R.string.position_dc_tag)) && filled.add(dcButton)) {
                    dcButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    dcButton.setMemberName(player.name);
                    dcButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dcButton.headImage);
                    }
                    okIter.remove();
                }
                if (choicePosTag.equals(getString(R.string.position_dl_tag)) && filled.add(dlButton)) {
                    dlButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    dlButton.setMemberName(player.name);
                    dlButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dlButton.headImage);
                    }
                    okIter.remove();
                }
                if (choicePosTag.equals(getString(R.string.position_dr_tag)) && filled.add(drButton)) {
                    drButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    drButton.setMemberName(player.name);
                    drButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(drButton.headImage);
                    }
                    okIter.remove();
                }
                if (choicePosTag.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {
                    gkButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    gkButton.setMemberName(player.name);
                    gkButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(gkButton.headImage);
                    }
                    okIter.remove();
                }
            }
            // 剩下的是替补
            extraPlayers.clear();
            // After the loop, okPlayers holds only unplaced players. extraPlayers is cleared and
            // then refilled with them in their existing order.
            extraPlayers.addAll(okPlayers);
        } catch (Exception e) {
            // On any exception, okPlayers is still copied as it stands. Players placed before the
            // failure stay off the grid, and all others are listed.
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }

        // A new adapter is built only when there are leftovers. With none, gridView keeps whatever
        // adapter it had before.
        if (extraPlayers != null && extraPlayers.size() > 0) {
            adapter = new EmbattlePlayerAdapter(getActivity());
            adapter.setPlayers(extraPlayers);
            gridView.setAdapter(adapter);
        }

        // The listener is set again on every fill. position is used directly as an index into
        // extraPlayers.
        if (adapter != null) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no slot chosen, a tap only records the cell position. With at least one
                    // slot chosen, the tapped player becomes the adapter's selection and fillFirst
                    // receives the chosen slots together with the adapter.
                    if (selectedButtons == null || selectedButtons.size() < 1) {
                        adapter.setSelectedPosition(position);
                        return;
                    }
                    adapter.setSelectedPlayer(extraPlayers.get(position));
                    adapter.setSelectedPosition(position);
                    fillFirst(selectedButtons, adapter);
                }
            });
        }
    }

    @Override
    protected void onDataChanged() {
        // Both flags must be true. If the view is bound but visible is false, nothing is filled
        // until a later call finds visible true.
        if (loaded && visible) fillLineup();
    }

    @Override
    public void onClick(View v) {
        // Each id maps to its own button field. The shared selectedButtons and adapter are passed
        // along, so slot taps and grid taps act on the same state. Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.DC:
                onSlotClick(dcButton, selectedButtons, adapter);
                break;
            case R.id.DL:
                onSlotClick(dlButton, selectedButtons, adapter);
                break;
            case R.id.DR:
                onSlotClick(drButton, selectedButtons, adapter);
                break;
            case R.id.FCL:
                onSlotClick(fclButton, selectedButtons, adapter);
                break;
            case R.id.FCR:
                onSlotClick(fcrButton, selectedButtons, adapter);
                break;
            case R.id.GK:
                onSlotClick(gkButton, selectedButtons, adapter);
                break;
            case R.id.MC:
                onSlotClick(mcButton, selectedButtons, adapter);
                break;
            case R.id.MR:
                onSlotClick(mrButton, selectedButtons, adapter);
                break;
            case R.id.ML:
                onSlotClick(mlButton, selectedButtons, adapter);
                break;
            default:
                break;
        }
    }
}
