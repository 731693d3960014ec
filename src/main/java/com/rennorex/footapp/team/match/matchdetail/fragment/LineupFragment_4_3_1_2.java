/*
 * Lays out a 4-3-1-2 formation as eleven position buttons over a pitch image, with a grid below
 * for players not placed on any button. onViewCreated calls bindViews, which wires the buttons,
 * sizes the pitch and container, sets loaded, and asks onDataChanged to fill the lineup.
 * fillLineup runs only once loaded and the inherited visible flag are both true. It clears every
 * button, calls refreshPlayers, puts each okPlayers entry whose choiceposition matches a position
 * tag onto that button, and hands the rest to the grid as extraPlayers. Button taps go to
 * onSlotClick and grid taps to fillFirst; both share selectedButtons and lineupAdapter.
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

public class LineupFragment_4_3_1_2 extends SuperLineupFragment implements View.OnClickListener {

    /**
     * One button per slot in the formation; bindViews looks each up by its layout id, and
     * fillLineup adds them to the inherited positionButtons list.
     */
    private PositionButton fcrButton;
    private PositionButton amcButton;
    private PositionButton fclButton;
    private PositionButton mcrButton;
    private PositionButton mclButton;
    private PositionButton mcButton;
    private PositionButton dlButton;
    private PositionButton dclButton;
    private PositionButton dcrButton;
    private PositionButton drButton;
    private PositionButton gkButton;

    private NoScrollGridView lineupGridView; // 球员表
    private RelativeLayout layoutContainer; // 装载的容器
    private ImageView lineupBackground;//背景

    /**
     * Stays null until the first fillLineup call, so a button tap before then passes null to
     * onSlotClick; each fillLineup call replaces it with an empty list.
     */
    private List<PositionButton> selectedButtons = null;

    /**
     * Replaced only when fillLineup finds unplaced players, so it can keep the adapter from an
     * earlier call or stay null.
     */
    private EmbattlePlayerAdapter lineupAdapter = null;

    /**
     * Must run after the layout is inflated, because every lookup below reads from the given view;
     * a missing id makes the matching setOnClickListener or setMemberTag call throw.
     */
    private void bindViews(View view) {
        fcrButton = (PositionButton) view.findViewById(R.id.FCR);
        amcButton = (PositionButton) view.findViewById(R.id.AMC);
        fclButton = (PositionButton) view.findViewById(R.id.FCL);

        mcrButton = (PositionButton) view.findViewById(R.id.MCR);
        mclButton = (PositionButton) view.findViewById(R.id.MCL);
        mcButton = (PositionButton) view.findViewById(R.id.MC);

        dlButton = (PositionButton) view.findViewById(R.id.DL);
        dclButton = (PositionButton) view.findViewById(R.id.DCL);
        dcrButton = (PositionButton) view.findViewById(R.id.DCR);
        drButton = (PositionButton) view.findViewById(R.id.DR);

        gkButton = (PositionButton) view.findViewById(R.id.GK);

        lineupGridView = (NoScrollGridView) view.findViewById(R.id.lineup_gridview);
        layoutContainer = (RelativeLayout) view.findViewById(R.id.layout_container);
        lineupBackground = (ImageView) view.findViewById(R.id.lineup_bg);

        // All eleven buttons share this fragment as their listener, and onClick tells them apart
        // by view id.
        fcrButton.setOnClickListener(this);
        amcButton.setOnClickListener(this);
        fclButton.setOnClickListener(this);
        mcrButton.setOnClickListener(this);
        mclButton.setOnClickListener(this);
        mcButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);
        dclButton.setOnClickListener(this);
        dcrButton.setOnClickListener(this);
        drButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);

        // Each button starts with its position description; fillLineup later re-applies this same
        // text from p.memberTag after clearing a player.
        fcrButton.setMemberTag(getString(R.string.position_fcr_desc));
        amcButton.setMemberTag(getString(R.string.position_amc_desc));
        fclButton.setMemberTag(getString(R.string.position_fcl_desc));

        mcrButton.setMemberTag(getString(R.string.position_mcr_desc));
        mclButton.setMemberTag(getString(R.string.position_mcl_desc));
        mcButton.setMemberTag(getString(R.string.position_mc_desc));

        drButton.setMemberTag(getString(R.string.position_dr_desc));
        dcrButton.setMemberTag(getString(R.string.position_dcr_desc));
        dclButton.setMemberTag(getString(R.string.position_dcl_desc));
        dlButton.setMemberTag(getString(R.string.position_dl_desc));

        gkButton.setMemberTag(getString(R.string.position_gk_desc));

        // The decoded bitmap is only read here to build a resized copy, and both are local to this
        // call.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        int h = bitmap.getHeight();
        // The pitch is scaled so its height matches DensityUtil.dip2px(400) pixels, with width
        // scaled by the same factor. For example, if that returns 1200 and the image is 800 px
        // tall, scale is 1.5, and an 600 x 800 image becomes 900 x 1200.
        float scale = (float) DensityUtil.dip2px(400.0F) / (float) h; // 缩放比例
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The whole source bitmap is passed with the matrix, so the output is the scaled image;
        // true asks for filtering while scaling.
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() , bitmap.getHeight(), matrix, true);
        lineupBackground.setImageBitmap(resizeBmp);
        // The image view's size is known only after layout, so the container is resized in a
        // layout callback rather than here.
        lineupBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs once; otherwise every later layout
                // pass would reset the container size.
                lineupBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = lineupBackground.getHeight();
                int width = lineupBackground.getWidth();
                // The cast requires layoutContainer's parent to be a FrameLayout; any other parent
                // type makes this throw a ClassCastException.
                FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) layoutContainer.getLayoutParams();
                linearParams.height = height;// 控件的高
                linearParams.width = width;// 控件的宽
                layoutContainer.setLayoutParams(linearParams);
            }
        });

        // Setting loaded last means onDataChanged cannot fill the lineup before all the button
        // fields above are assigned.
        loaded = true;
        // Fills at once only if the visible flag is already set; otherwise the fill waits for a
        // later onDataChanged call.
        onDataChanged();
    }

    /**
     * Rebuilds the whole lineup on each call, so it can run repeatedly, for example after each
     * data change, without leaving earlier players on the buttons.
     */
    private void fillLineup() {
        // A fresh empty list drops any buttons the user had marked before this refresh.
        selectedButtons = new ArrayList<>(); // 初始化点选列表
        try {
            // positionButtons is cleared and refilled so repeated calls don't add the same button
            // twice.
            positionButtons.clear();
            positionButtons.add(fcrButton);
            positionButtons.add(amcButton);
            positionButtons.add(fclButton);

            positionButtons.add(mcrButton);
            positionButtons.add(mclButton);
            positionButtons.add(mcButton);

            positionButtons.add(dlButton);
            positionButtons.add(dclButton);
            positionButtons.add(dcrButton);
            positionButtons.add(drButton);
            positionButtons.add(gkButton);

            // Each button is reset before refreshPlayers so players from the last fill don't
            // linger on positions that are now empty.
            for (PositionButton p : positionButtons) {// 初始化重置显示
                p.setEmbattlePlayer(null);
                // Clearing the head image cancels any pending load, so an old photo cannot land on
                // a button after a new player is placed.
                Glide.clear(p.headImage);
                p.setMemberTag(p.memberTag);
            }

            // Reloads okPlayers and related inherited state before the matching loop below reads
            // okPlayers.
            refreshPlayers();

            // An explicit iterator lets placed players be removed while looping, so okPlayers ends
            // up holding only unplaced players. The checks are separate ifs, not else-if. That is
            // only correct while every position tag string is distinct, because a second
            // it.remove() on the same element throws IllegalStateException and drops into the
            // catch. If two players share a tag, the first keeps the button and the later one stays
            // for the grid.
            Set<PositionButton> filled = new HashSet<>();
            Iterator<EmbattlePlayer> it = okPlayers.iterator();
            while (it.hasNext()) {// 替换位置上的球员
                EmbattlePlayer player = it.next();
                // A null choiceposition becomes an empty string so the equals calls below don't
                // throw.
                String choicePosition = player.choiceposition == null ? "" : player.choiceposition;
                // filled.add returns false if this button was already given to a player, so the &&
                // skips the block and the later player stays in okPlayers.
                if (choicePosition.equals(getString(R.string.position_fcr_tag)) && filled.add(fcrButton)) {
                    // A shirt number of 0 shows as blank; any other number shows as text, for
                    // example 7 becomes "7".
                    fcrButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    fcrButton.setMemberName(player.name);
                    fcrButton.setEmbattlePlayer(player);
                    // The photo is fetched only when logo is set; a fixed query string is appended
                    // to the URL, and the image is cropped to a circle before it goes into the
                    // head view.
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(fcrButton.headImage);
                    // Removing the placed player is what keeps the player out of the grid list
                    // built after the loop.
                    it.remove();
                }
                if (choicePosition.equals(getString(R.string.position_fcl_tag)) && filled.add(fclButton)) {
                    fclButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    fclButton.setMemberName(player.name);
                    fclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(fclButton.headImage);
                    it.remove();
                }
                if (choicePosition.equals(getString(R.string.position_amc_tag)) && filled.add(amcButton)) {
                    amcButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    amcButton.setMemberName(player.name);
                    amcButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(amcButton.headImage);
                    it.remove();
                }
                if (choicePosition.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrButton)) {
                    mcrButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mcrButton.setMemberName(player.name);
                    mcrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mcrButton.headImage);
                    it.remove();
                }
                if (choicePosition.equals(getString(R.string.position_mcl_tag)) && filled.add(mclButton)) {
                    mclButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mclButton.setMemberName(player.name);
                    mclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mclButton.headImage);
                    it.remove();
                }
                if (choicePosition.equals(getString(R.string.position_mc_tag)) && filled.add(mcButton)) {
                    mcButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    mcButton.setMemberName(player.name);
                    mcButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mcButton.headImage);
                    it.remove();
                }
                if (choicePosition.equals(getString(R.string.position_dl_tag)) && filled.add(dlButton)) {
                    dlButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    dlButton.setMemberName(player.name);
                    dlButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dlButton.headImage);
                    it.remove();
                }
                if (choicePosition.equals(getString(R.string.position_dcl_tag)) && filled.add(dclButton)) {
                    dclButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    dclButton.setMemberName(player.name);
                    dclButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dclButton.headImage);
                    it.remove();
                }
                if (choicePosition.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrButton)) {
                    dcrButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    dcrButton.setMemberName(player.name);
                    dcrButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dcrButton.headImage);
                    it.remove();
                }
                if (choicePosition.equals(getString(R.string.position_dr_tag)) && filled.add(drButton)) {
                    drButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    drButton.setMemberName(player.name);
                    drButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(drButton.headImage);
                    it.remove();
                }
                // The goalkeeper check is the last of the eleven; a player whose tag matches none
                // of them stays in okPlayers and ends up in the grid.
                if (choicePosition.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {
                    gkButton.setNumberText(player.no == 0 ? "" : player.no + "");
                    gkButton.setMemberName(player.name);
                    gkButton.setEmbattlePlayer(player);
                    if (!TextUtils.isEmpty(player.logo))
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(gkButton.headImage);
                    it.remove();
                }
            }

            // After the loop okPlayers holds only unplaced players, so the grid shows exactly
            // those.
            extraPlayers.clear(); // 重置替补列表
            extraPlayers.addAll(okPlayers);
        } catch (Exception e) {
            // The grid is still rebuilt on error; players already placed were removed from
            // okPlayers, so only the rest appear.
            e.printStackTrace();
            extraPlayers.clear(); // 重置替补列表
            extraPlayers.addAll(okPlayers);
        }
        // With no unplaced players no adapter is made, and the grid keeps whatever adapter it was
        // last given.
        if (extraPlayers != null && extraPlayers.size() > 0) {
            // A new adapter is made on each fill that has unplaced players, so the old selection
            // state goes away with it.
            lineupAdapter = new EmbattlePlayerAdapter(getActivity());
            lineupAdapter.setPlayers(extraPlayers);
            lineupGridView.setAdapter(lineupAdapter);
        }
        // The listener is set whenever an adapter exists from this call or an earlier one.
        if (lineupAdapter != null) {
            lineupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no button marked, a tap only highlights the cell; the player is not
                    // placed.
                    if (selectedButtons == null || selectedButtons.size() < 1) { // 如果没有选中占位的
                        lineupAdapter.setSelectedPosition(position);
                    } else {
                        // Position indexes extraPlayers because that is the list given to the
                        // adapter, so the two orders match.
                        lineupAdapter.setSelectedPlayer(extraPlayers.get(position));
                        lineupAdapter.setSelectedPosition(position);
                        // fillFirst gets the marked buttons and the adapter holding the chosen
                        // player, so the placement logic lives there.
                        fillFirst(selectedButtons, lineupAdapter);
                    }
                }
            });
        }
    }

    /**
     * Runs from bindViews and from wherever the inherited code calls it; it does nothing until
     * both flags are true.
     */
    @Override
    protected void onDataChanged() {
        if (loaded && visible)
            fillLineup();
    }


    /**
     * Each case sends the tapped button with the current selection list and adapter to the shared
     * onSlotClick; unknown ids fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.FCL:
                onSlotClick(fclButton, selectedButtons, lineupAdapter);
                break;
            case R.id.FCR:
                onSlotClick(fcrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DL:
                onSlotClick(dlButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DR:
                onSlotClick(drButton, selectedButtons, lineupAdapter);
                break;
            case R.id.AMC:
                onSlotClick(amcButton, selectedButtons, lineupAdapter);
                break;
        }
    }

    /**
     * The false argument inflates the layout without attaching it; the fragment system adds the
     * returned view to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lineup_4_3_1_2, container, false);
    }

    /**
     * bindViews runs for each new view, so when the view is created again the buttons are re-bound
     * and the lineup is filled again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }
}
