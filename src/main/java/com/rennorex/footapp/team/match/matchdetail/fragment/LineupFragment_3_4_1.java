/*
 * Shows a 3-4-1 lineup on a scaled court image: nine PositionButton slots are bound from the
 * layout, each available player whose choiceposition matches a slot's tag string fills that slot,
 * and the rest are shown in a grid of substitutes. onViewCreated calls bindViews, which wires the
 * slots, scales the background, sizes the overlay once after layout, then sets loaded and calls
 * onDataChanged. fillLineup only runs when the inherited loaded and visible flags are both true,
 * and each run resets every slot before placing players again. selectedButtons and adapter are
 * shared between slot taps (onSlotClick) and grid taps (fillFirst), both of which are inherited.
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

/*
 * 3-4-1 阵型
 */
public class LineupFragment_3_4_1 extends SuperLineupFragment implements View.OnClickListener {

    // 前场
    private PositionButton fcButton;
    // 中场
    private PositionButton mcrButton;
    private PositionButton mrButton;
    private PositionButton mlButton;
    private PositionButton mclButton;
    // 后场
    private PositionButton dlButton;
    private PositionButton dcButton;
    private PositionButton drButton;
    // 门将
    private PositionButton gkButton;
    // 替补队员
    private NoScrollGridView gridView;

    /**
     * Holds the position buttons over the court. Its size is copied from background once, and its
     * parent must supply FrameLayout.LayoutParams or the cast in the layout listener fails.
     */
    private RelativeLayout container;
    private ImageView background;

    /**
     * A new empty list is created at each fillLineup and passed to onSlotClick and fillFirst. The
     * grid click handles null and empty the same way, by only marking the tapped cell.
     */
    private List<PositionButton> selectedButtons = null;
    /**
     * null until some fill has leftover players. A later fill with an empty extraPlayers leaves
     * this field unchanged.
     */
    private EmbattlePlayerAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached here, because the fragment manager attaches it to
        // container.
        return inflater.inflate(R.layout.fragment_lineup_3_4_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated. bindViews finishes by setting loaded and starting the
        // first fill.
        bindViews(view);
    }

    private void bindViews(View view) {
        // Each result is cast to its widget type. An id absent from fragment_lineup_3_4_1 gives a
        // null field, and setOnClickListener below would then throw.
        mcrButton = (PositionButton) view.findViewById(R.id.MCR);
        dcButton = (PositionButton) view.findViewById(R.id.DC);
        fcButton = (PositionButton) view.findViewById(R.id.FC);
        mrButton = (PositionButton) view.findViewById(R.id.MR);
        mlButton = (PositionButton) view.findViewById(R.id.ML);
        mclButton = (PositionButton) view.findViewById(R.id.MCL);
        dlButton = (PositionButton) view.findViewById(R.id.DL);
        drButton = (PositionButton) view.findViewById(R.id.DR);
        gkButton = (PositionButton) view.findViewById(R.id.GK);
        gridView = (NoScrollGridView) view.findViewById(R.id.lineup_gridview);
        container = (RelativeLayout) view.findViewById(R.id.layout_container);
        background = (ImageView) view.findViewById(R.id.lineup_bg);

        // The fragment handles all nine slot taps in onClick, switching on the view id.
        mcrButton.setOnClickListener(this);
        dcButton.setOnClickListener(this);
        fcButton.setOnClickListener(this);
        mrButton.setOnClickListener(this);
        mlButton.setOnClickListener(this);
        mclButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        drButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);

        // These desc strings are the tag text each slot starts with. fillLineup reapplies
        // button.memberTag when it clears the slots.
        mcrButton.setMemberTag(getString(R.string.position_mcr_desc));
        dcButton.setMemberTag(getString(R.string.position_dc_desc));
        fcButton.setMemberTag(getString(R.string.position_fc_desc));
        mrButton.setMemberTag(getString(R.string.position_mr_desc));
        mlButton.setMemberTag(getString(R.string.position_ml_desc));
        mclButton.setMemberTag(getString(R.string.position_mcl_desc));
        dlButton.setMemberTag(getString(R.string.position_dl_desc));
        drButton.setMemberTag(getString(R.string.position_dr_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));

        // The height is scaled to dp2px(400) pixels, and the width follows at the same ratio. For
        // example, a 720×1080 decode with dp2px(400) returning 1050 gives a ratio of about 0.972
        // and a bitmap near 700×1050.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.matchdetails_court_bg);
        int height = bitmap.getHeight();
        float ratio = (float) DensityUtil.dp2px(400.0F) / (float) height;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap img = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        background.setImageBitmap(img);
        // The listener waits for layout so that getWidth and getHeight are non-zero. It
        // unregisters itself at once, so the container is sized a single time.
        background.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                background.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = background.getHeight();
                int width = background.getWidth();
                // Giving the container the background's exact width and height keeps the slots
                // aligned with the drawn court.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                container.setLayoutParams(layoutParams);
            }
        });
        // The flag comes before onDataChanged, since that method fills only when loaded and
        // visible are both true.
        loaded = true;
        onDataChanged();
    }

    // 布置阵容
    private void fillLineup() {
        // Starts every fill with no slot selected.
        selectedButtons = new ArrayList<>();
        try {
            // The inherited list is emptied first so that the nine buttons are not appended again
            // on each refill.
            positionButtons.clear();
            positionButtons.add(mcrButton);
            positionButtons.add(dcButton);
            positionButtons.add(fcButton);
            positionButtons.add(mrButton);
            positionButtons.add(mlButton);
            positionButtons.add(mclButton);
            positionButtons.add(dlButton);
            positionButtons.add(drButton);
            positionButtons.add(gkButton);

            // Clears the previous state of each slot: the player reference, the Glide image on
            // headImage, and the text, which goes back to the stored tag. A slot nobody matches
            // this time ends up blank.
            for (PositionButton button : positionButtons) {
                button.setEmbattlePlayer(null);
                Glide.clear(button.headImage);
                button.setMemberTag(button.memberTag);
            }

            // okPlayers is iterated only after this call. Placed players are removed from it while
            // iterating.
            refreshPlayers();

            // Tracks the buttons that received a player in this pass. HashSet.add returns false
            // for a repeat, and that false blocks a second placement in the same slot.
            Set<PositionButton> filled = new HashSet<>();
            Iterator<EmbattlePlayer> okIter = okPlayers.iterator();

            while (okIter.hasNext()) {
                EmbattlePlayer player = okIter.next();
                // A null choiceposition becomes an empty string, so equals can be called safely.
                String choicePosTag = player.choiceposition == null ? "" : player.choiceposition;
                // Each tag gets its own if, so all tags are tested per player. When two players
                // carry the same tag, the button shows the first and the later one stays in
                // okPlayers for the grid.
                if (choicePosTag.equals(getString(R.string.position_fc_tag)) && filled.add(fcButton)) {
                    // Empty number text when no is 0, otherwise the decimal text of no, so 10
                    // gives "10". The remaining slot blocks repeat this pattern.
                    fcButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    fcButton.setMemberName(player.name);
                    fcButton.setEmbattlePlayer(player);
                    // Only a non-empty logo triggers a Glide load, with a fixed query suffix and
                    // CircleCropTransform. Otherwise headImage stays cleared.
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(fcButton.headImage);
                    }
                    // Iterator removal avoids a ConcurrentModificationException and keeps a placed
                    // player out of the substitute grid.
                    okIter.remove();
                }
                if (choicePosTag.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrButton)) {
                    mcrButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mcrButton.setMemberName(player.name);
                    mcrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mcrButton.headImage);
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
                if (choicePosTag.equals(getString(R.string.position_mcl_tag)) && filled.add(mclButton)) {
                    mclButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mclButton.setMemberName(player.name);
                    mclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mclButton.headImage);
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
            // okPlayers now holds only the players that no slot took, and they are copied into
            // extraPlayers in the same order.
            extraPlayers.addAll(okPlayers);
        } catch (Exception e) {
            // Whatever is thrown, the grid still gets okPlayers in its current state. Players
            // placed before the error are already removed from it.
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }

        // The grid adapter is replaced only when there is at least one leftover. Otherwise
        // gridView keeps its previous adapter.
        if (extraPlayers != null && extraPlayers.size() > 0) {
            adapter = new EmbattlePlayerAdapter(getActivity());
            adapter.setPlayers(extraPlayers);
            gridView.setAdapter(adapter);
        }

        // The listener is set again on each fill and uses position as a direct index into
        // extraPlayers.
        if (adapter != null) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no slot chosen, a tap only records the position. Once a slot is chosen,
                    // the tapped player is selected in the adapter and fillFirst gets the chosen
                    // slots and the adapter.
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
        // Fills only when both flags hold. A bound but hidden fragment waits for a later call that
        // finds visible true.
        if (loaded && visible) fillLineup();
    }

    @Override
    public void onClick(View v) {
        // Maps each slot id to its button field and passes the shared selection list and adapter
        // along. Any other id does nothing.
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
            case R.id.FC:
                onSlotClick(fcButton, selectedButtons, adapter);
                break;
            case R.id.GK:
                onSlotClick(gkButton, selectedButtons, adapter);
                break;
            case R.id.MCL:
                onSlotClick(mclButton, selectedButtons, adapter);
                break;
            case R.id.MCR:
                onSlotClick(mcrButton, selectedButtons, adapter);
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
