/*
 * Shows a 3-3-1 lineup: eight PositionButton slots over a pitch image scaled to 400dp high, with a
 * grid below for players who got no slot. onViewCreated binds and labels the slots, scales the
 * background, sizes the slot container to it after layout, sets loaded and calls onDataChanged,
 * which runs fillLineup only when loaded and visible are both true. fillLineup empties the slots,
 * moves each okPlayers entry whose choiceposition equals a slot tag onto that slot, and hands the
 * remainder to the grid via extraPlayers. Slot and grid taps call the superclass's onSlotClick and
 * fillFirst with the shared selectedButtons and lineupAdapter.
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
 * 阵型3-3-1
 */

public class LineupFragment_3_3_1 extends SuperLineupFragment implements View.OnClickListener {
    /**
     * Grid of the players left without a slot; fillLineup feeds it from extraPlayers.
     */
    private NoScrollGridView lineupGridView;

    private PositionButton dcButton; //中后卫
    private PositionButton fcButton; //中锋
    private PositionButton mlButton; //左中场
    private PositionButton mrButton; //右中场
    private PositionButton mcButton; //中前卫
    private PositionButton dlButton; //左后卫
    private PositionButton drButton; //右后卫
    private PositionButton gkButton; //门将


    /**
     * Holds the slot buttons; fillLineup's layout callback gives it the background image's width
     * and height so the slots sit over the pitch.
     */
    private RelativeLayout containerLayout;

    //模拟阵容背景图
    private ImageView backgroundImage;

    //上阵按钮集合
    private List<PositionButton> selectedButtons = null;
    //预备替补适配器
    private EmbattlePlayerAdapter lineupAdapter = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_lineup_3_3_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass setup; bindViews ends with onDataChanged, so the first fill
        // may happen here if the fragment is already visible.
        bindViews(view);
    }

    /**
     * Looks up the eight slots, grid, container and background, sends every slot click to onClick,
     * and sets each slot's label through setMemberTag; fillLineup passes each slot's memberTag
     * back to setMemberTag whenever it empties the slot.
     */
    private void bindViews(View view) {
        dcButton = (PositionButton) view.findViewById(R.id.DC);
        fcButton = (PositionButton) view.findViewById(R.id.FC);
        mrButton = (PositionButton) view.findViewById(R.id.MR);
        mlButton = (PositionButton) view.findViewById(R.id.ML);
        mcButton = (PositionButton) view.findViewById(R.id.MC);
        dlButton = (PositionButton) view.findViewById(R.id.DL);
        drButton = (PositionButton) view.findViewById(R.id.DR);
        gkButton = (PositionButton) view.findViewById(R.id.GK);
        lineupGridView = (NoScrollGridView) view.findViewById(R.id.lineup_gridview);
        containerLayout = (RelativeLayout) view.findViewById(R.id.layout_container);
        backgroundImage = (ImageView) view.findViewById(R.id.lineup_bg);

        dcButton.setOnClickListener(this);
        fcButton.setOnClickListener(this);
        mrButton.setOnClickListener(this);
        mlButton.setOnClickListener(this);
        mcButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        drButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);
        dcButton.setMemberTag(getString(R.string.position_dc_desc));
        fcButton.setMemberTag(getString(R.string.position_fc_desc));
        mrButton.setMemberTag(getString(R.string.position_mr_desc));
        mcButton.setMemberTag(getString(R.string.position_mc_desc));
        mlButton.setMemberTag(getString(R.string.position_ml_desc));
        dlButton.setMemberTag(getString(R.string.position_dl_desc));
        drButton.setMemberTag(getString(R.string.position_dr_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));

        //背景图按400dp的高度缩放
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        int bitmapHeight = bitmap.getHeight();
        // Scale example: if dp2px returns 1200 and the bitmap is 1600 px tall, scale is 0.75; one
        // factor serves both axes, so a 1000 px wide bitmap becomes 750 px and its proportions are
        // kept.
        int contentHeight = DensityUtil.dp2px(400.0F);
        float scale = (float) contentHeight / (float) bitmapHeight;
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        // createBitmap applies the matrix to the whole source bitmap, and the filter flag smooths
        // the scaled pixels.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, true);
        backgroundImage.setImageBitmap(resizedBitmap);
        // The image view's size is only known after layout, so the container is sized from a
        // layout callback that runs once.
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so later layout passes don't resize the container again, since
                // setLayoutParams itself requests another layout.
                backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获取到背景图的高度
                int backgroundHeight = backgroundImage.getHeight();
                int backgroundWidth = backgroundImage.getWidth();
                // The cast needs containerLayout's parent to be a FrameLayout; any other parent
                // type throws ClassCastException here.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                layoutParams.height = backgroundHeight;
                layoutParams.width = backgroundWidth;
                containerLayout.setLayoutParams(layoutParams);
            }
        });
        // loaded is set before onDataChanged because the fill runs only when both loaded and
        // visible are true.
        loaded = true;
        onDataChanged();
    }


    /**
     * Rebuilds the lineup from nothing on each call, so repeated data or visibility changes never
     * leave earlier players on a slot.
     */
    private void fillLineup() {
        // A new empty list on every fill; it is passed to onSlotClick and fillFirst, and this
        // class itself never adds to it.
        selectedButtons = new ArrayList<>();
        try {
            // positionButtons is refilled with this formation's eight slots so any code reading it
            // sees the current buttons.
            positionButtons.clear();
            positionButtons.add(dcButton);
            positionButtons.add(fcButton);
            positionButtons.add(mrButton);
            positionButtons.add(mlButton);
            positionButtons.add(mcButton);
            positionButtons.add(dlButton);
            positionButtons.add(drButton);
            positionButtons.add(gkButton);


            // Each slot is emptied: its player is cleared, Glide.clear cancels or drops its head
            // image, and its label goes back to memberTag.
            for (PositionButton positionButton : positionButtons) {
                positionButton.setEmbattlePlayer(null);
                Glide.clear(positionButton.headImage);
                positionButton.setMemberTag(positionButton.memberTag);
            }
            // Called after the slots are emptied and before okPlayers is read; the loop works on
            // okPlayers as it stands after this call.
            refreshPlayers();
            // filled holds the slots already given a player; Set.add returns false for a slot
            // already present, so the first matching player keeps it.
            Set<PositionButton> filled = new HashSet<>();
            // An explicit iterator lets placed players be removed from okPlayers during the loop;
            // okPlayers must therefore support removal.
            Iterator<EmbattlePlayer> iterator = okPlayers.iterator();
            while (iterator.hasNext()) {
                EmbattlePlayer embattlePlayer = iterator.next();
                // A null position is turned into an empty string so the equals calls below cannot
                // throw.
                String position = embattlePlayer.choiceposition == null ? "" : embattlePlayer.choiceposition;
                // These are separate ifs, not else-ifs. If two players share a tag, the first
                // keeps the slot and the later one stays for the grid.
                if (position.equals(getString(R.string.position_fc_tag)) && filled.add(fcButton)) {
                    // Shirt number 0 is shown blank; any other number, for example 10, is shown as
                    // "10".
                    fcButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    fcButton.setMemberName(embattlePlayer.name);
                    fcButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        // A fixed query suffix is appended to the logo URL, and
                        // CircleCropTransform crops the image round before it is put in the slot;
                        // with no logo the head image stays cleared.
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(fcButton.headImage);
                    }
                    // Removing the placed player means okPlayers ends up holding only players with
                    // no slot.
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_mr_tag)) && filled.add(mrButton)) {
                    mrButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    mrButton.setMemberName(embattlePlayer.name);
                    mrButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mrButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_ml_tag)) && filled.add(mlButton)) {
                    mlButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    mlButton.setMemberName(embattlePlayer.name);
                    mlButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mlButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_mc_tag)) && filled.add(mcButton)) {
                    mcButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    mcButton.setMemberName(embattlePlayer.name);
                    mcButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mcButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_dc_tag)) && filled.add(dcButton)) {
                    dcButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    dcButton.setMemberName(embattlePlayer.name);
                    dcButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dcButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_dl_tag)) && filled.add(dlButton)) {
                    dlButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    dlButton.setMemberName(embattlePlayer.name);
                    dlButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dlButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_dr_tag)) && filled.add(drButton)) {
                    drButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    drButton.setMemberName(embattlePlayer.name);
                    drButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(drButton.headImage);
                    }
                    iterator.remove();
                }
                if (position.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {
                    gkButton.setNumberText(embattlePlayer.no == 0 ? "" : embattlePlayer.no + "");
                    gkButton.setMemberName(embattlePlayer.name);
                    gkButton.setEmbattlePlayer(embattlePlayer);
                    if (!TextUtils.isEmpty(embattlePlayer.logo)) {
                        Glide.with(getActivity()).load(embattlePlayer.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(gkButton.headImage);
                    }
                    iterator.remove();
                }
            }

            // okPlayers now holds only unplaced players, and extraPlayers becomes a copy of them
            // for the grid.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        } catch (Exception e) {
            // On any exception placement stops where it was; slots already filled keep their
            // players and whatever remains in okPlayers still goes to the grid.
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }
        // A new adapter is made when there are extras, or to replace an adapter from an earlier
        // fill so the grid shows the current list.
        if (extraPlayers != null && (extraPlayers.size() > 0 || lineupAdapter != null)) {
            lineupAdapter = new EmbattlePlayerAdapter(getActivity());
            lineupAdapter.setPlayers(extraPlayers);
            lineupGridView.setAdapter(lineupAdapter);
        }
        // The listener is set only once an adapter exists; it reads selectedButtons and
        // lineupAdapter at click time, so it follows whatever the latest fill left there.
        if (lineupAdapter != null) {
            lineupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no selected slots a tap only marks the grid item; otherwise the tapped
                    // player is read from extraPlayers, the list the adapter shows so position
                    // indexes it directly, and passed to fillFirst.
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
        // Both flags must be true, so a fill waits until the views are bound and the fragment is
        // visible.
        if (loaded && visible) fillLineup();
    }

    @Override
    public void onClick(View v) {
        // Maps each slot's view id to its button and passes it, with the shared selection list and
        // adapter, to onSlotClick; any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.DC:
                onSlotClick(dcButton, selectedButtons, lineupAdapter);
                break;
            case R.id.FC:
                onSlotClick(fcButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MR:
                onSlotClick(mrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.ML:
                onSlotClick(mlButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MC:
                onSlotClick(mcButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DL:
                onSlotClick(dlButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DR:
                onSlotClick(drButton, selectedButtons, lineupAdapter);
                break;
            case R.id.GK:
                onSlotClick(gkButton, selectedButtons, lineupAdapter);
                break;
        }
    }
}
