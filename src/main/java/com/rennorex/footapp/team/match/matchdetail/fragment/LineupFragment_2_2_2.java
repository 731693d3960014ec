/*
 * Shows a seven-slot lineup over a football-court image, placing each player whose chosen position
 * matches a slot's tag on that slot and listing every other player in a bench grid. initViews
 * binds the slots, scales the court image, sizes the slot container to it and marks the view
 * loaded. refreshLineup runs only while the inherited loaded and visible flags are both set: it
 * resets every slot, rebuilds okPlayers through refreshPlayers, fills slots and gives the
 * leftovers to a new bench adapter. Slot clicks and bench clicks share selectedButtons and
 * benchAdapter, passing them to the inherited onSlotClick and fillFirst.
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

public class LineupFragment_2_2_2 extends SuperLineupFragment implements View.OnClickListener {

    /**
     * The seven lineup slots; each is registered with positionButtons on every refresh and
     * dispatched by view id in onClick.
     */
    private PositionButton fcrButton, fclButton, mcrButton, mclButton, dclButton, dcrButton, gkButton;

    private NoScrollGridView benchGrid;
    private RelativeLayout containerLayout;
    private ImageView courtBackground;

    /**
     * Slots the user has picked but not yet filled; it is null until the first refresh and is
     * replaced by an empty list on each refresh, which drops any pending pick.
     */
    private List<PositionButton> selectedButtons = null;
    /**
     * Adapter over extraPlayers for the bench grid; it can still be null when onClick passes it to
     * onSlotClick.
     */
    private EmbattlePlayerAdapter benchAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lineup_2_2_2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Must run after inflation; it ends by setting loaded, so no lineup is drawn before every view
     * reference here is assigned.
     */
    private void initViews(View contentView) {
        // 各位置按钮
        fcrButton = (PositionButton) contentView.findViewById(R.id.FCR);
        fclButton = (PositionButton) contentView.findViewById(R.id.FCL);
        mcrButton = (PositionButton) contentView.findViewById(R.id.MCR);
        mclButton = (PositionButton) contentView.findViewById(R.id.MCL);
        dclButton = (PositionButton) contentView.findViewById(R.id.DCL);
        dcrButton = (PositionButton) contentView.findViewById(R.id.DCR);
        gkButton = (PositionButton) contentView.findViewById(R.id.GK);

        // 剩余队员 GridView
        benchGrid = (NoScrollGridView) contentView.findViewById(R.id.lineup_gridview);
        containerLayout = (RelativeLayout) contentView.findViewById(R.id.layout_container);
        // 足球场背景图片对象
        courtBackground = (ImageView) contentView.findViewById(R.id.lineup_bg);

        // 设置各个位置按钮的点击事件
        fcrButton.setOnClickListener(this);
        fclButton.setOnClickListener(this);
        mcrButton.setOnClickListener(this);
        mclButton.setOnClickListener(this);
        dclButton.setOnClickListener(this);
        dcrButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);

        // 设置各个位置按钮的Tag
        fcrButton.setMemberTag(getString(R.string.position_fcr_desc));
        fclButton.setMemberTag(getString(R.string.position_fcl_desc));
        mcrButton.setMemberTag(getString(R.string.position_mcr_desc));
        mclButton.setMemberTag(getString(R.string.position_mcl_desc));
        dclButton.setMemberTag(getString(R.string.position_dcl_desc));
        dcrButton.setMemberTag(getString(R.string.position_dcr_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));

        // 设置背景图片缩放
        Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        int originalHeight = bgBitmap.getHeight();
        // The court is scaled so its height equals the pixel size DensityUtil gives for 400 dp;
        // the width keeps the image's aspect ratio.
        int targetHeight = DensityUtil.dpToPx(400.0F);

        // Example: a bitmap 600 wide and 800 high with a target of 1200 px gives a ratio of 1.5
        // and a 900 by 1200 result; the float cast keeps the integer division from truncating to
        // 1.
        float ratio = (float) targetHeight / originalHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);

        // The filter flag smooths the scaled pixels; the scaled copy replaces the decoded bitmap
        // as the image shown.
        bgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0,
                bgBitmap.getWidth(), bgBitmap.getHeight(), matrix, true);
        courtBackground.setImageBitmap(bgBitmap);

        // 调整 container 的尺寸为背景尺寸
        courtBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the resize run on only the first layout pass;
                // otherwise setting the container's layout params would trigger further layouts
                // and run it again.
                courtBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // 获取背景尺寸
                int height = courtBackground.getHeight();
                int width = courtBackground.getWidth();

                // The cast needs the container's parent to be a FrameLayout, or a
                // ClassCastException is thrown here.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                params.height = height;
                params.width = width;

                // Making the container exactly the court's size lets the slot buttons inside it be
                // positioned relative to the court image.
                containerLayout.setLayoutParams(params);
            }
        });

        // If visible is not yet set, onDataChanged does nothing here and the lineup appears only
        // on a later onDataChanged call.
        loaded = true;
        onDataChanged();
    }

    @Override
    protected void onDataChanged() {
        // Both flags are required: without loaded the button fields may still be null, and without
        // visible the refresh is skipped.
        if (loaded && visible) {
            refreshLineup();
        }
    }

    private void refreshLineup() {
        selectedButtons = new ArrayList<>();
        try {
            // The shared list is cleared and refilled so it holds exactly this formation's seven
            // slots.
            positionButtons.clear();
            positionButtons.add(fcrButton);
            positionButtons.add(fclButton);
            positionButtons.add(mcrButton);
            positionButtons.add(mclButton);
            positionButtons.add(dclButton);
            positionButtons.add(dcrButton);
            positionButtons.add(gkButton);

            // Each slot loses its player, has any pending or finished Glide head image cleared,
            // and gets its own memberTag passed back to setMemberTag, so no previous player's
            // details survive into the new fill.
            for (PositionButton button : positionButtons) {
                button.setEmbattlePlayer(null);
                Glide.clear(button.headImage);
                button.setMemberTag(button.memberTag);
            }

            // Must run before the loop below, which reads okPlayers.
            refreshPlayers();

            // filled.add returns false for a slot that already holds a player, so each slot takes
            // at most one player; a second player with the same position stays in okPlayers and
            // ends up on the bench.
            Set<PositionButton> filled = new HashSet<>();
            for (Iterator<EmbattlePlayer> iterator = okPlayers.iterator(); iterator.hasNext(); ) {
                EmbattlePlayer player = iterator.next();

                // A null position becomes an empty string so the equals calls below can't throw.
                String position = player.choiceposition == null ? "" : player.choiceposition;

                if (position.equals(getString(R.string.position_fcr_tag)) && filled.add(fcrButton)) {
                    // A shirt number of 0 shows as blank; any other value shows as its decimal
                    // text.
                    fcrButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    fcrButton.setMemberName(player.name);
                    fcrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        // A fixed resize query is appended to the logo URL, and the image is
                        // cropped to a circle; with an empty logo the head image stays cleared.
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(fcrButton.headImage);
                    }
                    // Removing through the iterator avoids a ConcurrentModificationException and
                    // leaves okPlayers holding only the players not yet placed.
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_fcl_tag)) && filled.add(fclButton)) {
                    fclButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    fclButton.setMemberName(player.name);
                    fclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(fclButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrButton)) {
                    mcrButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mcrButton.setMemberName(player.name);
                    mcrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(mcrButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_mcl_tag)) && filled.add(mclButton)) {
                    mclButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mclButton.setMemberName(player.name);
                    mclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(mclButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_dcl_tag)) && filled.add(dclButton)) {
                    dclButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    dclButton.setMemberName(player.name);
                    dclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(dclButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrButton)) {
                    dcrButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    dcrButton.setMemberName(player.name);
                    dcrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(dcrButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {
                    gkButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    gkButton.setMemberName(player.name);
                    gkButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity())).into(gkButton.headImage);
                    }
                    iterator.remove();
                }
            }

            // Example: with nine players where seven match distinct slots, the two left in
            // okPlayers become the bench.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers); // 剩余队员
        } catch (Exception e) {
            e.printStackTrace();

            // On any failure during placement, the bench still receives the players not yet
            // removed, so slots filled before the failure keep their players.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }

        // With nothing left for the bench and no earlier adapter, none is made and benchAdapter
        // stays null.
        if (extraPlayers != null && (extraPlayers.size() > 0 || benchAdapter != null)) {
            // 替补阵容，移至GridView
            benchAdapter = new EmbattlePlayerAdapter(getActivity());
            // A new adapter is built on every refresh over the same extraPlayers list, so any
            // earlier bench selection is dropped.
            benchAdapter.setPlayers(extraPlayers);

            benchGrid.setAdapter(benchAdapter);
        }

        if (benchAdapter != null) {
            // The listener reads the benchAdapter and selectedButtons fields when clicked, not
            // copies taken here, so it always works on the latest refresh.
            benchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long itemId) {
                    // With no slot picked, a tap only highlights the bench player.
                    if (selectedButtons == null || selectedButtons.size() < 1) {
                        benchAdapter.setSelectedPosition(position);
                        return;
                    }

                    // The grid position indexes extraPlayers directly because that list is what
                    // the adapter was given.
                    benchAdapter.setSelectedPlayer(extraPlayers.get(position));
                    benchAdapter.setSelectedPosition(position);

                    // fillFirst receives both the picked slots and the adapter holding the chosen
                    // player.
                    fillFirst(selectedButtons, benchAdapter);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Each slot id maps to its own button; ids of other views fall through and nothing
        // happens.
        switch (view.getId()) {
            case R.id.FCR:
                onSlotClick(fcrButton, selectedButtons, benchAdapter);
                break;
            case R.id.FCL:
                onSlotClick(fclButton, selectedButtons, benchAdapter);
                break;
            case R.id.MCR:
                onSlotClick(mcrButton, selectedButtons, benchAdapter);
                break;
            case R.id.MCL:
                onSlotClick(mclButton, selectedButtons, benchAdapter);
                break;
            case R.id.DCL:
                onSlotClick(dclButton, selectedButtons, benchAdapter);
                break;
            case R.id.DCR:
                onSlotClick(dcrButton, selectedButtons, benchAdapter);
                break;
            case R.id.GK:
                onSlotClick(gkButton, selectedButtons, benchAdapter);
                break;
        }
    }

}
