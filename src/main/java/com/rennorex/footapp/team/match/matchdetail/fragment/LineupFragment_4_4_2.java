/*
 * Shows a 4-4-2 lineup as eleven position slots laid over a pitch image, with the players not yet
 * placed shown in a grid below. onViewCreated calls initViews, which binds the slots and the grid,
 * makes this fragment the click listener for every slot, scales the pitch image, sizes the slot
 * container to that image once it is laid out, then sets loaded and calls onDataChanged.
 * fillLineup runs only when loaded and visible are both set: it empties every slot and places
 * players from okPlayers by their choiceposition tag. Players it cannot place go into
 * extraPlayers, which feeds a freshly built grid adapter. Taps on slots go to onSlotClick and taps
 * on grid items go to fillFirst, and both share selectedPositions and lineupAdapter.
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
 * Fragment for the 4-4-2 formation; the player data, the loaded and visible flags and the
 * slot-selection helpers come from SuperLineupFragment.
 */
public class LineupFragment_4_4_2 extends SuperLineupFragment implements View.OnClickListener {
    /**
     * The eleven slot buttons below are bound by view id in initViews and are only non-null after
     * onViewCreated has run.
     */
    private PositionButton forwardCenterLeft;

    private PositionButton forwardCenterRight;

    private PositionButton midRight;

    private PositionButton midCenterRight;

    private PositionButton midCenterLeft;

    private PositionButton midLeft;

    private PositionButton defenderRight;

    private PositionButton defenderCenterRight;

    private PositionButton defenderCenterLeft;

    private PositionButton defenderLeft;

    private PositionButton goalkeeper;

    /**
     * Holds the slot buttons; initViews resizes it to match the laid-out background image so the
     * slots line up with the pitch.
     */
    private RelativeLayout containerLayout;

    private ImageView backgroundImage;

    /**
     * Grid of players that fillLineup could not place into a slot.
     */
    private NoScrollGridView playerGrid;


    /**
     * Stays null until the first fillLineup, which swaps in a new empty list on every refill, so
     * any selection made before a refill is dropped. It is passed to onSlotClick and fillFirst.
     */
    private List<PositionButton> selectedPositions = null;

    /**
     * Replaced by a new adapter on each fillLineup; a slot tap before the first fill passes null
     * to onSlotClick.
     */
    private EmbattlePlayerAdapter lineupAdapter = null;

    /**
     * Needs the inflated layout, because every findViewById result is used without a null check.
     * It ends by marking the fragment loaded and requesting a fill.
     */
    private void initViews(View v) {

        forwardCenterLeft = (PositionButton) v.findViewById(R.id.FCL);
        forwardCenterRight = (PositionButton) v.findViewById(R.id.FCR);
        midLeft = (PositionButton) v.findViewById(R.id.ML);
        midCenterRight = (PositionButton) v.findViewById(R.id.MCR);
        midCenterLeft = (PositionButton) v.findViewById(R.id.MCL);
        midRight = (PositionButton) v.findViewById(R.id.MR);
        defenderLeft = (PositionButton) v.findViewById(R.id.DL);
        defenderCenterLeft = (PositionButton) v.findViewById(R.id.DCL);
        defenderCenterRight = (PositionButton) v.findViewById(R.id.DCR);
        defenderRight = (PositionButton) v.findViewById(R.id.DR);
        goalkeeper = (PositionButton) v.findViewById(R.id.GK);


        playerGrid = (NoScrollGridView) v.findViewById(R.id.lineup_gridview);
        containerLayout = (RelativeLayout) v.findViewById(R.id.layout_container);
        backgroundImage = (ImageView) v.findViewById(R.id.lineup_bg);


        // One listener handles every slot; onClick tells them apart by view id.
        forwardCenterLeft.setOnClickListener(this);
        forwardCenterRight.setOnClickListener(this);
        midLeft.setOnClickListener(this);
        midCenterRight.setOnClickListener(this);
        midCenterLeft.setOnClickListener(this);
        midRight.setOnClickListener(this);
        defenderLeft.setOnClickListener(this);
        defenderCenterLeft.setOnClickListener(this);
        defenderCenterRight.setOnClickListener(this);
        defenderRight.setOnClickListener(this);
        goalkeeper.setOnClickListener(this);


        // fillLineup later passes each button's memberTag field back to setMemberTag when it
        // clears the slot.
        forwardCenterLeft.setMemberTag(getString(R.string.position_fcl_desc));
        forwardCenterRight.setMemberTag(getString(R.string.position_fcr_desc));
        midRight.setMemberTag(getString(R.string.position_mr_desc));
        midCenterRight.setMemberTag(getString(R.string.position_mcr_desc));
        midCenterLeft.setMemberTag(getString(R.string.position_mcl_desc));
        midLeft.setMemberTag(getString(R.string.position_ml_desc));
        defenderRight.setMemberTag(getString(R.string.position_dr_desc));
        defenderCenterRight.setMemberTag(getString(R.string.position_dcr_desc));
        defenderCenterLeft.setMemberTag(getString(R.string.position_dcl_desc));
        defenderLeft.setMemberTag(getString(R.string.position_dl_desc));
        goalkeeper.setMemberTag(getString(R.string.position_gk_desc));



        // Scales the pitch image uniformly so that its height becomes 400 dp in pixels. For
        // example, a 1200 px tall image on a density-2 screen gives 800 / 1200 ≈ 0.667, so both
        // width and height shrink to about two thirds and the aspect ratio is kept.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        int dest_height = bitmap.getHeight();
        float scale = (float) DensityUtil.dp2px(400.0f) / dest_height;
        Matrix matrix = new Matrix(); // 创建操作图片用的矩阵对象
        matrix.postScale(scale, scale); // 执行图片的缩放
        // The final true argument turns on bilinear filtering for the scaled copy.
        Bitmap dest_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        backgroundImage.setImageBitmap(dest_bitmap);

        // Size the position container to match the laid-out background image
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the container is sized once; left in place,
                // each layout pass would reset the params and request another layout.
                backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = backgroundImage.getHeight();
                int width = backgroundImage.getWidth();

                // This cast holds only while the container's parent in the layout is a
                // FrameLayout; any other parent would throw a ClassCastException here.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                params.height = height;
                params.width = width;
                containerLayout.setLayoutParams(params);
            }
        });

        // Set only after every view field is bound, because fillLineup writes to those views; if
        // the fragment is not yet visible, the call below does nothing.
        loaded = true;
        onDataChanged();

    }

    /**
     * Rebuilds the whole lineup from okPlayers. It clears all slots, fills each slot with the
     * first player whose choiceposition equals that slot's tag string, removes each placed player
     * from okPlayers, and copies what remains into extraPlayers for the grid.
     */
    private void fillLineup() {
        selectedPositions = new ArrayList<>();
        try {
            // The shared list is refilled in a fixed order: forwards, then midfielders, then
            // defenders, then the goalkeeper.
            positionButtons.clear();
            positionButtons.add(forwardCenterLeft);
            positionButtons.add(forwardCenterRight);
            positionButtons.add(midLeft);
            positionButtons.add(midCenterRight);
            positionButtons.add(midCenterLeft);
            positionButtons.add(midRight);
            positionButtons.add(defenderLeft);
            positionButtons.add(defenderCenterLeft);
            positionButtons.add(defenderCenterRight);
            positionButtons.add(defenderRight);
            positionButtons.add(goalkeeper);

            // Empties each slot and clears any pending or finished Glide load on its head image,
            // so an image from an earlier fill cannot land on a slot that is now empty.
            for (PositionButton positionButton : positionButtons) {
                positionButton.setEmbattlePlayer(null);
                Glide.clear(positionButton.headImage);
                positionButton.setMemberTag(positionButton.memberTag);
            }
            // Runs after the slots are cleared and before okPlayers is iterated.
            refreshPlayers();
            
            // Set.add returns false for a slot that is already taken, so the first player with a
            // given tag wins. For example, if two players are tagged goalkeeper, the first one
            // fills the goalkeeper slot and the second stays in okPlayers and ends up in the grid.
            Set<PositionButton> filled = new HashSet<>();
            Iterator<EmbattlePlayer> iterator = okPlayers.iterator();
            while (iterator.hasNext()) {
                EmbattlePlayer embattlePlayer = iterator.next();
                // A null choiceposition is treated as an empty string, so the equals checks below
                // cannot throw on it.
                String choicepositionTag = embattlePlayer.choiceposition == null ? "" : embattlePlayer.choiceposition;
                if (choicepositionTag.equals(getString(R.string.position_fcl_tag)) && filled.add(forwardCenterLeft)) {
                    // A shirt number of 0 shows as blank; a number of 9 shows as "9".
                    forwardCenterLeft.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    forwardCenterLeft.setMemberName(embattlePlayer.name);
                    forwardCenterLeft.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        // Loads the logo with a fixed 200-by-200 image query appended to its URL
                        // and crops it to a circle; a slot whose player has no logo keeps the
                        // image cleared above.
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(forwardCenterLeft.headImage);
                    }
                    // Taking the placed player out of okPlayers means that, once the loop ends,
                    // okPlayers holds only players that no slot accepted.
                    iterator.remove();
                }

                if (choicepositionTag.equals(getString(R.string.position_fcr_tag)) && filled.add(forwardCenterRight)) {
                    forwardCenterRight.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    forwardCenterRight.setMemberName(embattlePlayer.name);
                    forwardCenterRight.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(forwardCenterRight.headImage);
                    }
                    iterator.remove();
                }
                if (choicepositionTag.equals(getString(R.string.position_ml_tag)) && filled.add(midLeft)) {
                    midLeft.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    midLeft.setMemberName(embattlePlayer.name);
                    midLeft.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(midLeft.headImage);
                    }
                    iterator.remove();
                }
                if (choicepositionTag.equals(getString(R.string.position_mcr_tag)) && filled.add(midCenterRight)) {
                    midCenterRight.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    midCenterRight.setMemberName(embattlePlayer.name);
                    midCenterRight.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(midCenterRight.headImage);
                    }
                    iterator.remove();
                }
                if (choicepositionTag.equals(getString(R.string.position_mcl_tag)) && filled.add(midCenterLeft)) {
                    midCenterLeft.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    midCenterLeft.setMemberName(embattlePlayer.name);
                    midCenterLeft.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(midCenterLeft.headImage);
                    }
                    iterator.remove();
                }
                if (choicepositionTag.equals(getString(R.string.position_mr_tag)) && filled.add(midRight)) {
                    midRight.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    midRight.setMemberName(embattlePlayer.name);
                    midRight.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(midRight.headImage);
                    }
                    iterator.remove();
                }
                if (choicepositionTag.equals(getString(R.string.position_dl_tag)) && filled.add(defenderLeft)) {
                    defenderLeft.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    defenderLeft.setMemberName(embattlePlayer.name);
                    defenderLeft.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(defenderLeft.headImage);
                    }
                    iterator.remove();
                }
                if (choicepositionTag.equals(getString(R.string.position_dcl_tag)) && filled.add(defenderCenterLeft)) {
                    defenderCenterLeft.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    defenderCenterLeft.setMemberName(embattlePlayer.name);
                    defenderCenterLeft.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(defenderCenterLeft.headImage);
                    }
                    iterator.remove();
                }
                if (choicepositionTag.equals(getString(R.string.position_dcr_tag)) && filled.add(defenderCenterRight)) {
                    defenderCenterRight.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    defenderCenterRight.setMemberName(embattlePlayer.name);
                    defenderCenterRight.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(defenderCenterRight.headImage);
                    }
                    iterator.remove();
                }
                if (choicepositionTag.equals(getString(R.string.position_dr_tag)) && filled.add(defenderRight)) {
                    defenderRight.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    defenderRight.setMemberName(embattlePlayer.name);
                    defenderRight.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(defenderRight.headImage);
                    }
                    iterator.remove();
                }
                if (choicepositionTag.equals(getString(R.string.position_gk_tag)) && filled.add(goalkeeper)) {
                    goalkeeper.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    goalkeeper.setMemberName(embattlePlayer.name);
                    goalkeeper.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(goalkeeper.headImage);
                    }
                    iterator.remove();
                }
            }

            // The grid list is always a copy of what is left in okPlayers, so the slots and the
            // grid never show the same player.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        } catch (Exception e) {
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        } 

        // A new adapter is built on every refill, even when no player is left unplaced.
        if (extraPlayers != null) {
            lineupAdapter = new EmbattlePlayerAdapter(getActivity());
            lineupAdapter.setPlayers(extraPlayers);
            playerGrid.setAdapter(lineupAdapter);
        }
        if (lineupAdapter != null) {
            // The listener reads the selectedPositions and lineupAdapter fields at tap time rather
            // than capturing them, so it sees whatever the latest refill set.
            playerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // With no slot selected, a tap only highlights the player; with a slot
                    // selected, the tapped player is also recorded and handed to fillFirst
                    // together with the selected slots.
                    if (selectedPositions == null || selectedPositions.size() < 1) {
                        lineupAdapter.setSelectedPosition(position);
                    } else {
                        // position indexes extraPlayers directly, because that exact list was
                        // handed to the adapter above.
                        lineupAdapter.setSelectedPlayer(extraPlayers.get(position));
                        lineupAdapter.setSelectedPosition(position);
                        fillFirst(selectedPositions, lineupAdapter);
                    }
                }
            });
        }
    }

    @Override
    protected void onDataChanged() {
        // Both conditions are needed: loaded guarantees that the views exist, and the inherited
        // visible flag delays the fill until the fragment is shown. Whichever one becomes true
        // last triggers the fill through this method.
        if (loaded && visible) {
            fillLineup();
        }
    }

    @Override
    public void onClick(View v) {
        // Each slot id is mapped to its own button and handed to onSlotClick along with the
        // current selection list and adapter; ids that are not slots are ignored.
        switch (v.getId()) {
            case R.id.DCL:
                onSlotClick(defenderCenterLeft, selectedPositions, lineupAdapter);
                break;
            case R.id.DCR:
                onSlotClick(defenderCenterRight, selectedPositions, lineupAdapter);
                break;
            case R.id.GK:
                onSlotClick(goalkeeper, selectedPositions, lineupAdapter);
                break;
            case R.id.MCL:
                onSlotClick(midCenterLeft, selectedPositions, lineupAdapter);
                break;
            case R.id.MCR:
                onSlotClick(midCenterRight, selectedPositions, lineupAdapter);
                break;
            case R.id.FCL:
                onSlotClick(forwardCenterLeft, selectedPositions, lineupAdapter);
                break;
            case R.id.FCR:
                onSlotClick(forwardCenterRight, selectedPositions, lineupAdapter);
                break;
            case R.id.ML:
                onSlotClick(midLeft, selectedPositions, lineupAdapter);
                break;
            case R.id.MR:
                onSlotClick(midRight, selectedPositions, lineupAdapter);
                break;
            case R.id.DL:
                onSlotClick(defenderLeft, selectedPositions, lineupAdapter);
                break;
            case R.id.DR:
                onSlotClick(defenderRight, selectedPositions, lineupAdapter);
                break;
            default:
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lineup_4_4_2, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews runs after super so the base class has finished its own setup before the first
        // fill is requested.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
