/*
 * Shows a 3-5-2 lineup on a pitch image: eleven position buttons are wired and labelled once the
 * view exists. Each bind then resets them, places players from okPlayers whose choiceposition
 * matches a button's tag, and puts the rest into extraPlayers, which fills a bench grid. The pitch
 * bitmap is scaled to a fixed height, and after the first layout pass the container is resized to
 * the image's measured size. Binding runs through onDataChanged only when both loaded and visible
 * are set. Taps on a button go to onSlotClick, and taps on a bench entry either just highlight it
 * or call fillFirst, depending on whether selectedButtons is empty; both paths share the current
 * selectedButtons list and adapter.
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
 * Relies on inherited state and behaviour: positionButtons, okPlayers, extraPlayers, loaded and
 * visible, plus refreshPlayers, onSlotClick and fillFirst.
 */
public class LineupFragment_3_5_2 extends SuperLineupFragment implements View.OnClickListener {

    /**
     * One field per slot of the formation; the view ids and tag strings pair each with its place,
     * and onClick maps ids back to these fields.
     */
    private PositionButton fclButton, amcButton, mlButton, mcrButton, mclButton, mrButton, dcButton, dclButton, dcrButton,
            fcrButton, gkButton;

    /**
     * Null before the first bind, then reset to a fresh empty list on every bind and passed to
     * onSlotClick and fillFirst; whether it is empty decides if a bench tap only highlights or
     * also fills.
     */
    private List<PositionButton> selectedButtons = null;
    /**
     * Replaced on every bind; onClick passes whichever instance is current, which is null before
     * the first bind.
     */
    private EmbattlePlayerAdapter lineupAdapter = null;

    private NoScrollGridView lineupGridView;
    private RelativeLayout layoutContainer;
    private ImageView backgroundImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_lineup_3_5_2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Views are looked up only after super has run, and initViews ends by trying the first
        // bind.
        super.onViewCreated(view, bundle);
        initViews(view);
    }

    @SuppressWarnings("deprecation")
    private void initViews(View view) {
        // Each cast needs the view with that id to be a PositionButton; a missing id gives null
        // and the listener calls below then throw.
        fclButton = (PositionButton) view.findViewById(R.id.FCL);
        amcButton = (PositionButton) view.findViewById(R.id.AMC);
        mlButton = (PositionButton) view.findViewById(R.id.ML);
        mcrButton = (PositionButton) view.findViewById(R.id.MCR);
        mclButton = (PositionButton) view.findViewById(R.id.MCL);
        mrButton = (PositionButton) view.findViewById(R.id.MR);
        dcButton = (PositionButton) view.findViewById(R.id.DC);
        dclButton = (PositionButton) view.findViewById(R.id.DCL);
        dcrButton = (PositionButton) view.findViewById(R.id.DCR);
        fcrButton = (PositionButton) view.findViewById(R.id.FCR);
        gkButton = (PositionButton) view.findViewById(R.id.GK);

        lineupGridView = (NoScrollGridView) view.findViewById(R.id.lineup_gridview);

        layoutContainer = (RelativeLayout) view.findViewById(R.id.layout_container);
        backgroundImage = (ImageView) view.findViewById(R.id.lineup_bg);

        // All eleven buttons share this fragment as listener; onClick tells them apart by view id.
        fclButton.setOnClickListener(this);
        amcButton.setOnClickListener(this);
        mlButton.setOnClickListener(this);
        mcrButton.setOnClickListener(this);
        mclButton.setOnClickListener(this);
        mrButton.setOnClickListener(this);
        dcButton.setOnClickListener(this);
        dclButton.setOnClickListener(this);
        dcrButton.setOnClickListener(this);
        fcrButton.setOnClickListener(this);
        gkButton.setOnClickListener(this);

        // Labels for empty slots; bindPlayers later applies each button's memberTag again after
        // dropping its player.
        fclButton.setMemberTag(getString(R.string.position_fcl_desc));
        amcButton.setMemberTag(getString(R.string.position_amc_desc));
        mlButton.setMemberTag(getString(R.string.position_ml_desc));
        mcrButton.setMemberTag(getString(R.string.position_mcr_desc));
        mclButton.setMemberTag(getString(R.string.position_mcl_desc));
        mrButton.setMemberTag(getString(R.string.position_mr_desc));
        dcButton.setMemberTag(getString(R.string.position_dc_desc));
        dclButton.setMemberTag(getString(R.string.position_dcl_desc));
        dcrButton.setMemberTag(getString(R.string.position_dcr_desc));
        fcrButton.setMemberTag(getString(R.string.position_fcr_desc));
        gkButton.setMemberTag(getString(R.string.position_gk_desc));

        // The pitch image is decoded at full size and then scaled so its height equals the pixel
        // value DensityUtil gives for 400 dp.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        int height = bitmap.getHeight();
        int realHeight = DensityUtil.dpToPx(400.0F);
        // The float cast keeps the division from truncating; both axes get the same factor, so the
        // aspect ratio holds: with 400 dp at 1200 px and a 600 x 800 bitmap, scale is 1.5 and the
        // result is 900 x 1200.
        float scale = realHeight / (float) height;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The filter flag true smooths pixels while scaling.
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        backgroundImage.setImageBitmap(newbm);
        // The image's real size is known only after layout, so the container is resized from a
        // one-shot global layout callback.
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the layout pass triggered by setLayoutParams below does not run
                // this again; this deprecated call is why initViews suppresses warnings.
                backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int outHeight = backgroundImage.getHeight();
                int outWidth = backgroundImage.getWidth();
                // The cast holds only while the container's parent is a FrameLayout.
                FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) layoutContainer.getLayoutParams();
                params.height = outHeight;
                params.width = outWidth;
                layoutContainer.setLayoutParams(params);
            }
        });

        // Marks the views as ready; onDataChanged binds now only if the fragment is also visible.
        loaded = true;
        onDataChanged();
    }

    private void bindPlayers() {
        // Any buttons picked before this bind are forgotten.
        selectedButtons = new ArrayList<>();
        //添加已选队员位置
        try {
            {
                // The shared list is cleared and refilled rather than appended to, so repeated
                // binds keep exactly these eleven entries in this order.
                positionButtons.clear();
                positionButtons.add(fclButton);
                positionButtons.add(amcButton);
                positionButtons.add(mlButton);
                positionButtons.add(mcrButton);
                positionButtons.add(mclButton);
                positionButtons.add(mrButton);
                positionButtons.add(dcButton);
                positionButtons.add(dclButton);
                positionButtons.add(dcrButton);
                positionButtons.add(fcrButton);
                positionButtons.add(gkButton);

                // Every slot is emptied before placing: its player is dropped, any pending or
                // shown head photo is cleared through Glide, and its memberTag is applied again so
                // the empty label returns.
                for (PositionButton pb : positionButtons) {
                    pb.setEmbattlePlayer(null);
                    Glide.clear(pb.headImage);
                    pb.setMemberTag(pb.memberTag);
                }

                // okPlayers is read only after this call returns.
                refreshPlayers();

                // Records buttons already taken. position.equals is checked first, so add runs
                // only on a tag match; HashSet.add returns false for a button already in the set,
                // which skips the block for a second player with the same tag.
                Set<PositionButton> filled = new HashSet<>();
                for (Iterator<EmbattlePlayer> it = okPlayers.iterator(); it.hasNext(); ) {
                    String position;
                    EmbattlePlayer ep = it.next();
                    // A null choice becomes an empty string so the equals calls below cannot
                    // throw.
                    if (ep.choiceposition == null) {
                        position = "";
                    } else {
                        position = ep.choiceposition;
                    }

                    // 左前卫 LF
                    if (position.equals(getString(R.string.position_fcl_tag)) && filled.add(fclButton)) {
                        // A number of 0 is shown blank; 10 is shown as "10".
                        fclButton.setNumberText(ep.no == 0 ? "" : ep.no + "");
                        fclButton.setMemberName(ep.name);
                        fclButton.setEmbattlePlayer(ep);
                        if (!TextUtils.isEmpty(ep.logo)) {
                            // The photo is loaded only for a non-empty logo, with a fixed query
                            // suffix added to its address and a circular crop applied.
                            Glide.with(getActivity())
                                    .load(ep.logo + "?imageView2/1/w/200/h/200")
                                    .transform(new CircleCropTransform(getActivity()))
                                    .into(fclButton.headImage);
                        }
                        // If two players share one tag, the first keeps the button and the later
                        // one stays for the bench.
                        it.remove();
                    }

                    // 攻击型中场（核心中场）AM
                    if (position.equals(getString(R.string.position_amc_tag)) && filled.add(amcButton)) {
                        // Same steps as the block above, for the AM tag; each of the eleven blocks
                        // differs only in its tag string and button.
                        amcButton.setNumberText(ep.no == 0 ? "" : ep.no + "");
                        amcButton.setMemberName(ep.name);
                        amcButton.setEmbattlePlayer(ep);
                        if (!TextUtils.isEmpty(ep.logo)) {
                            Glide.with(getActivity())
                                    .load(ep.logo + "?imageView2/1/w/200/h/200")
                                    .transform(new CircleCropTransform(getActivity()))
                                    .into(amcButton.headImage);
                        }
                        // Removing through the iterator keeps the loop valid while okPlayers
                        // shrinks.
                        it.remove();
                    }

                    // 右前卫 RF
                    if (position.equals(getString(R.string.position_fcr_tag)) && filled.add(fcrButton)) {
                        fcrButton.setNumberText(ep.no == 0 ? "" : ep.no + "");
                        fcrButton.setMemberName(ep.name);
                        fcrButton.setEmbattlePlayer(ep);
                        if (!TextUtils.isEmpty(ep.logo)) {
                            Glide.with(getActivity())
                                    .load(ep.logo + "?imageView2/1/w/200/h/200")
                                    .transform(new CircleCropTransform(getActivity()))
                                    .into(fcrButton.headImage);
                        }
                        it.remove();
                    }

                    // 左中场（左边线锋 LM）
                    if (position.equals(getString(R.string.position_ml_tag)) && filled.add(mlButton)) {
                        mlButton.setNumberText(ep.no == 0 ? "" : ep.no + "");
                        mlButton.setMemberName(ep.name);
                        mlButton.setEmbattlePlayer(ep);
                        if (!TextUtils.isEmpty(ep.logo)) {
                            Glide.with(getActivity())
                                    .load(ep.logo + "?imageView2/1/w/200/h/200")
                                    .transform(new CircleCropTransform(getActivity()))
                                    .into(mlButton.headImage);
                        }
                        it.remove();
                    }

                    // 中右场 MCR
                    if (position.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrButton)) {
                        mcrButton.setNumberText(ep.no == 0 ? "" : ep.no + "");
                        mcrButton.setMemberName(ep.name);
                        mcrButton.setEmbattlePlayer(ep);
                        if (!TextUtils.isEmpty(ep.logo)) {
                            Glide.with(getActivity())
                                    .load(ep.logo + "?imageView2/1/w/200/h/200")
                                    .transform(new CircleCropTransform(getActivity()))
                                    .into(mcrButton.headImage);
                        }
                        it.remove();
                    }

                    // 中场左场 MCL
                    if (position.equals(getString(R.string.position_mcl_tag)) && filled.add(mclButton)) {
                        mclButton.setNumberText(ep.no == 0 ? "" : ep.no + "");
                        mclButton.setMemberName(ep.name);
                        mclButton.setEmbattlePlayer(ep);
                        if (!TextUtils.isEmpty(ep.logo)) {
                            Glide.with(getActivity())
                                    .load(ep.logo + "?imageView2/1/w/200/h/200")
                                    .transform(new CircleCropTransform(getActivity()))
                                    .into(mclButton.headImage);
                        }
                        it.remove();
                    }

                    // 右中场（右锋 MR）
                    if (position.equals(getString(R.string.position_mr_tag)) && filled.add(mrButton)) {
                        mrButton.setNumberText(ep.no == 0 ? "" : ep.no + "");
                        mrButton.setMemberName(ep.name);
                        mrButton.setEmbattlePlayer(ep);
                        if (!TextUtils.isEmpty(ep.logo)) {
                            Glide.with(getActivity())
                                    .load(ep.logo + "?imageView2/1/w/200/h/200")
                                    .transform(new CircleCropTransform(getActivity()))
                                    .into(mrButton.headImage);
                        }
                        it.remove();
                    }

                    // 中卫 DC
                    if (position.equals(getString(R.string.position_dc_tag)) && filled.add(dcButton)) {
                        dcButton.setNumberText(ep.no == 0 ? "" : ep.no + "");
                        dcButton.setMemberName(ep.name);
                        dcButton.setEmbattlePlayer(ep);
                        if (!TextUtils.isEmpty(ep.logo)) {
                            Glide.with(getActivity())
                                    .load(ep.logo + "?imageView2/1/w/200/h/200")
                                    .transform(new CircleCropTransform(getActivity()))
                                    .into(dcButton.headImage);
                        }
                        it.remove();
                    }
                    // 左后卫 LB
                    if (position.equals(getString(R.string.position_dcl_tag)) && filled.add(dclButton)) {
                        dclButton.setNumberText(ep.no == 0 ? "" : ep.no + "");
                        dclButton.setMemberName(ep.name);
                        dclButton.setEmbattlePlayer(ep);
                        if (!TextUtils.isEmpty(ep.logo)) {
                            Glide.with(getActivity())
                                    .load(ep.logo + "?imageView2/1/w/200/h/200")
                                    .transform(new CircleCropTransform(getActivity()))
                                    .into(dclButton.headImage);
                        }
                        it.remove();
                    }

                    // 右后卫 RB
                    if (position.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrButton)) {
                        dcrButton.setNumberText(ep.no == 0 ? "" : ep.no + "");
                        dcrButton.setMemberName(ep.name);
                        dcrButton.setEmbattlePlayer(ep);
                        if (!TextUtils.isEmpty(ep.logo)) {
                            Glide.with(getActivity())
                                    .load(ep.logo + "?imageView2/1/w/200/h/200")
                                    .transform(new CircleCropTransform(getActivity()))
                                    .into(dcrButton.headImage);
                        }
                        it.remove();
                    }
                    // 守门员 G
                    if (position.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {
                        // Same placement steps for the keeper slot, the last of the checks made
                        // for each player.
                        gkButton.setNumberText(ep.no == 0 ? "" : ep.no + "");
                        gkButton.setMemberName(ep.name);
                        gkButton.setEmbattlePlayer(ep);
                        if (!TextUtils.isEmpty(ep.logo)) {
                            Glide.with(getActivity())
                                    .load(ep.logo + "?imageView2/1/w/200/h/200")
                                    .transform(new CircleCropTransform(getActivity()))
                                    .into(gkButton.headImage);
                        }
                        it.remove();
                    }
                }

                // Placed players were removed from okPlayers through it.remove(), so only unplaced
                // players are copied here as the bench.
                extraPlayers.clear();
                extraPlayers.addAll(okPlayers);
            }
        } catch (Exception e) {
            // On any failure the bench gets whatever okPlayers holds at that point; players placed
            // before the failure were already removed, so they stay on their buttons and off the
            // bench.
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }
        // The adapter is replaced on every bind, so an emptied bench also clears the grid.
        if (extraPlayers != null) {
            // 设置候补名单
            lineupAdapter = new EmbattlePlayerAdapter(getActivity());
            // The click handler below indexes extraPlayers by grid position, which matches only
            // while the adapter shows this list in the same order.
            lineupAdapter.setPlayers(extraPlayers);
            lineupGridView.setAdapter(lineupAdapter);
        }

        if (lineupAdapter != null) {
            // The listener reads the fields selectedButtons, lineupAdapter and extraPlayers when a
            // tap happens, so it always sees the latest bind's values.
            lineupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no button picked, a bench tap only marks that entry; otherwise the
                    // tapped player is chosen and fillFirst gets the picked buttons and the
                    // adapter.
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
        // Both flags must be set: loaded once initViews has found the views, and visible, which
        // this class never sets; any call before that does nothing.
        if (loaded && visible) {
            // Each bind starts over from the current okPlayers, so repeated calls rebuild the
            // slots and bench instead of adding to them.
            bindPlayers();
        }
    }

    @Override
    public void onClick(View view) {
        // Each id maps to its own field; any other id does nothing. The current selectedButtons
        // and lineupAdapter are passed, and both are null before the first bind.
        switch (view.getId()) {// 先补上先发名单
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
            case R.id.ML:
                onSlotClick(mlButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MR:
                onSlotClick(mrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DC:
                onSlotClick(dcButton, selectedButtons, lineupAdapter);
                break;
            case R.id.AMC:
                onSlotClick(amcButton, selectedButtons, lineupAdapter);
                break;
        }
    }
}
