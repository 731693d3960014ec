/*
 * Shows a football lineup as eleven tappable slot buttons laid over a pitch image, with players
 * who have no slot listed in a grid underneath. onViewCreated calls initViews, which wires the
 * buttons, scales the pitch background, sets loaded and calls onDataChanged, and onDataChanged
 * runs bindPlayers only once the inherited visible flag is also true. bindPlayers clears every
 * slot, matches each player in okPlayers to a button by comparing choiceposition with the position
 * tag strings, and copies whoever is left into extraPlayers, which feeds the grid adapter. Taps on
 * slots go to the inherited onSlotClick and taps on grid items to fillFirst, and both receive the
 * selectedButtons list and lineupAdapter that the fragment keeps between binds.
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

public class LineupFragment_4_2_3_1 extends SuperLineupFragment implements View.OnClickListener {
    private NoScrollGridView lineupGridView;
    /**
     * Each field holds the button whose view ID has the same letters, and initViews gives each one
     * the matching position_*_desc text as its member tag.
     */
    private PositionButton amrButton, amcButton, amlButton, mclButton, mcrButton, fcButton;
    private PositionButton dlButton, dclButton, dcrButton, drButton;
    private PositionButton gkButton;
    private RelativeLayout containerLayout;
    private ImageView backgroundImage;
    /**
     * Stays null until the first bindPlayers, so a slot tapped before then passes null to
     * onSlotClick.
     */
    private List<PositionButton> selectedButtons = null;
    /**
     * Stays null until a bind finds at least one unplaced player, and onClick passes it to
     * onSlotClick as it is, even when null.
     */
    private EmbattlePlayerAdapter lineupAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lineup_4_2_3_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass call, on the freshly inflated view, so every findViewById
        // below looks inside this fragment's layout.
        initViews(view);
    }

    /**
     * Everything here must finish before the final onDataChanged call, because bindPlayers reads
     * the button fields and each button's memberTag, which are set below.
     */
    private void initViews(View view) {
        amrButton = (PositionButton) view.findViewById(R.id.AMR);
        amcButton = (PositionButton) view.findViewById(R.id.AMC);
        amlButton = (PositionButton) view.findViewById(R.id.AML);

        mcrButton = (PositionButton) view.findViewById(R.id.MCR);
        mclButton = (PositionButton) view.findViewById(R.id.MCL);

        fcButton = (PositionButton) view.findViewById(R.id.FC);

        dlButton = (PositionButton) view.findViewById(R.id.DL);
        dclButton = (PositionButton) view.findViewById(R.id.DCL);
        dcrButton = (PositionButton) view.findViewById(R.id.DCR);
        drButton = (PositionButton) view.findViewById(R.id.DR);

        gkButton = (PositionButton) view.findViewById(R.id.GK);

        lineupGridView = (NoScrollGridView) view.findViewById(R.id.lineup_gridview);

        containerLayout = (RelativeLayout) view.findViewById(R.id.layout_container);
        backgroundImage = (ImageView) view.findViewById(R.id.lineup_bg);

        amrButton.setOnClickListener(this);
        amcButton.setOnClickListener(this);
        amlButton.setOnClickListener(this);

        mcrButton.setOnClickListener(this);
        mclButton.setOnClickListener(this);

        fcButton.setOnClickListener(this);

        dlButton.setOnClickListener(this);
        dclButton.setOnClickListener(this);
        dcrButton.setOnClickListener(this);
        drButton.setOnClickListener(this);

        gkButton.setOnClickListener(this);

        // bindPlayers later restores each button's text from its memberTag field, so the
        // description set here is what an empty slot shows.
        amrButton.setMemberTag(getString(R.string.position_amr_desc));
        amcButton.setMemberTag(getString(R.string.position_amc_desc));
        amlButton.setMemberTag(getString(R.string.position_aml_desc));

        fcButton.setMemberTag(getString(R.string.position_fc_desc));

        mcrButton.setMemberTag(getString(R.string.position_mcr_desc));
        mclButton.setMemberTag(getString(R.string.position_mcl_desc));

        dlButton.setMemberTag(getString(R.string.position_dl_desc));
        dclButton.setMemberTag(getString(R.string.position_dcl_desc));
        dcrButton.setMemberTag(getString(R.string.position_dcr_desc));
        drButton.setMemberTag(getString(R.string.position_dr_desc));

        gkButton.setMemberTag(getString(R.string.position_gk_desc));

        // Scales the pitch image evenly so that its height becomes 400dp. For example, at a
        // density where dp2px gives 800 px and a bitmap 1600 px high, scaleRate is 0.5 and both
        // sides are halved, which keeps the aspect ratio.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        int bitmapHeight = bitmap.getHeight();
        int desHeight = DensityUtil.dp2px(400.0F);
        // The float cast is what yields 0.5 in that example; with integer division 800 / 1600
        // would give 0 and the bitmap would be scaled to nothing.
        float scaleRate = desHeight / ((float) bitmapHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleRate, scaleRate);
        // The last argument turns on filtering, so the downscaled pitch is smoothed and not just
        // sampled pixel by pixel.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
        backgroundImage.setImageBitmap(bitmap);

        // The image view has no size until layout has run, so the container is sized from inside a
        // global layout callback, not here.
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the container is resized once
                // and later layout passes don't trigger it again.
                backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int imageHeight = backgroundImage.getHeight();
                int imageWidth = backgroundImage.getWidth();

                // This cast only works when containerLayout sits directly inside a FrameLayout.
                // Giving it the pitch image's measured width and height keeps the buttons it holds
                // lined up with the pitch drawing.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                layoutParams.height = imageHeight;
                layoutParams.width = imageWidth;
                containerLayout.setLayoutParams(layoutParams);
            }
        });

        // Set only after all views are wired, so onDataChanged can't reach bindPlayers while a
        // button field is still null.
        loaded = true;
        onDataChanged();
    }

    /**
     * 绑定球员数据到阵型界面
     */
    private void bindPlayers() {
        // selectedButtons is replaced with a fresh empty list on every bind. The grid click
        // handler and onClick both pass this list along, and the grid handler only calls fillFirst
        // when it is non-empty.
        selectedButtons = new ArrayList<>();
        // If anything in this block throws, the catch still copies whatever okPlayers holds at
        // that moment into extraPlayers, so the grid shows the players not yet placed.
        try {
            positionButtons.clear();
            positionButtons.add(amrButton);
            positionButtons.add(amcButton);
            positionButtons.add(amlButton);

            positionButtons.add(mcrButton);
            positionButtons.add(mclButton);

            positionButtons.add(fcButton);

            positionButtons.add(dlButton);
            positionButtons.add(dclButton);
            positionButtons.add(dcrButton);
            positionButtons.add(drButton);

            positionButtons.add(gkButton);

            // Clears every slot before matching. Glide.clear cancels any pending head-image load,
            // so a picture from an earlier bind can't land on a button that now holds someone
            // else.
            for (PositionButton positionButton : positionButtons) {
                positionButton.setEmbattlePlayer(null);
                Glide.clear(positionButton.headImage);
                positionButton.setMemberTag(positionButton.memberTag);
            }

            // Runs after the slots are cleared and before okPlayers is read below.
            refreshPlayers();


            // 按选中的位置填充阵型上的对应球员信息
            Set<PositionButton> filled = new HashSet<>();
            // An explicit Iterator lets matched players be removed from okPlayers during the loop
            // without a ConcurrentModificationException.
            Iterator<EmbattlePlayer> it = okPlayers.iterator();
            while (it.hasNext()) {
                EmbattlePlayer player = it.next();

                // A null or empty choiceposition becomes "", so the equals calls below never run
                // on null.
                String position = TextUtils.isEmpty(player.choiceposition) ? "" : player.choiceposition;
                // filled.add returns false when the button is already taken. So if two players
                // both carry the AMR tag, the first one fills amrButton and the second stays in
                // okPlayers, which later puts them in extraPlayers.
                if (position.equals(getString(R.string.position_amr_tag)) && filled.add(amrButton)) {
                    // A shirt number of 0 is shown as blank; number 10 is shown as "10".
                    amrButton.setNumberText(player.no == 0 ? "" : player.no +"");
                    amrButton.setMemberName(player.name);
                    amrButton.setEmbattlePlayer(player);

                    if (!TextUtils.isEmpty(player.logo)) {
                        // The appended query asks the image server for a 200×200 thumbnail. When
                        // logo is empty, no load is started and the head image stays as reset.
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(amrButton.headImage);
                    }

                    // Taking the matched player out of okPlayers is what leaves that list holding
                    // only players with no slot.
                    it.remove();
                }

                if (position.equals(getString(R.string.position_aml_tag)) && filled.add(amlButton)) {
                    amlButton.setNumberText(player.no == 0 ? "" : player.no +"");
                    amlButton.setMemberName(player.name);
                    amlButton.setEmbattlePlayer(player);

                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(amlButton.headImage);
                    }

                    it.remove();
                }

                if (position.equals(getString(R.string.position_amc_tag)) && filled.add(amcButton)) {
                    amcButton.setNumberText(player.no == 0 ? "" : player.no +"");
                    amcButton.setMemberName(player.name);
                    amcButton.setEmbattlePlayer(player);

                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(amcButton.headImage);
                    }

                    it.remove();
                }

                if (position.equals(getString(R.string.position_fc_tag)) && filled.add(fcButton)) {
                    fcButton.setNumberText(player.no == 0 ? "" : player.no +"");
                    fcButton.setMemberName(player.name);
                    fcButton.setEmbattlePlayer(player);

                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(fcButton.headImage);
                    }

                    it.remove();
                }

                if (position.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrButton)) {
                    mcrButton.setNumberText(player.no == 0 ? "" : player.no +"");
                    mcrButton.setMemberName(player.name);
                    mcrButton.setEmbattlePlayer(player);

                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mcrButton.headImage);
                    }

                    it.remove();
                }

                if (position.equals(getString(R.string.position_mcl_tag)) && filled.add(mclButton)) {
                    mclButton.setNumberText(player.no == 0 ? "" : player.no +"");
                    mclButton.setMemberName(player.name);
                    mclButton.setEmbattlePlayer(player);

                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mclButton.headImage);
                    }

                    it.remove();
                }

                if (position.equals(getString(R.string.position_dl_tag)) && filled.add(dlButton)) {
                    dlButton.setNumberText(player.no == 0 ? "" : player.no +"");
                    dlButton.setMemberName(player.name);
                    dlButton.setEmbattlePlayer(player);

                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dlButton.headImage);
                    }

                    it.remove();
                }

                if (position.equals(getString(R.string.position_dcl_tag)) && filled.add(dclButton)) {
                    dclButton.setNumberText(player.no == 0 ? "" : player.no +"");
                    dclButton.setMemberName(player.name);
                    dclButton.setEmbattlePlayer(player);

                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dclButton.headImage);
                    }

                    it.remove();
                }

                if (position.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrButton)) {
                    dcrButton.setNumberText(player.no == 0 ? "" : player.no +"");
                    dcrButton.setMemberName(player.name);
                    dcrButton.setEmbattlePlayer(player);

                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dcrButton.headImage);
                    }

                    it.remove();
                }

                if (position.equals(getString(R.string.position_dr_tag)) && filled.add(drButton)) {
                    drButton.setNumberText(player.no == 0 ? "" : player.no +"");
                    drButton.setMemberName(player.name);
                    drButton.setEmbattlePlayer(player);

                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(drButton.headImage);
                    }

                    it.remove();
                }

                if (position.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {
                    gkButton.setNumberText(player.no == 0 ? "" : player.no +"");
                    gkButton.setMemberName(player.name);
                    gkButton.setEmbattlePlayer(player);

                    if (!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity()).load(player.logo + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(gkButton.headImage);
                    }

                    it.remove();
                }
            }

            // extraPlayers gets the players that found no slot. okPlayers has been shortened in
            // place by the removals above, so it no longer holds the placed players.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        } catch (Exception e) {
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }

        // Rebuilt after the try in the same order, so the list always ends up with all eleven
        // buttons, even when the try failed before filling it.
        positionButtons.clear();
        positionButtons.add(amrButton);
        positionButtons.add(amcButton);
        positionButtons.add(amlButton);
        positionButtons.add(mcrButton);
        positionButtons.add(mclButton);
        positionButtons.add(fcButton);
        positionButtons.add(dlButton);
        positionButtons.add(dclButton);
        positionButtons.add(dcrButton);
        positionButtons.add(drButton);
        positionButtons.add(gkButton);

        // A new adapter is only created when there are unplaced players. If extraPlayers is empty,
        // the existing adapter, which shares that list, is set again so the grid reloads it, and
        // lineupAdapter keeps its previous value.
        if (extraPlayers != null && extraPlayers.size() > 0) {
            lineupAdapter = new EmbattlePlayerAdapter(getActivity());
            lineupAdapter.setPlayers(extraPlayers);
            lineupGridView.setAdapter(lineupAdapter);
        } else if (lineupAdapter != null) {
            lineupGridView.setAdapter(lineupAdapter);
        }

        if (lineupAdapter != null) {
            // The listener is set again on each bind and reads the lineupAdapter and
            // selectedButtons fields when tapped, so it always uses the values from the latest
            // bind.
            lineupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no slot selected, a tap only highlights the grid item and assigns
                    // nothing.
                    if (selectedButtons == null || selectedButtons.size() < 1) {
                        lineupAdapter.setSelectedPosition(position);
                        return;
                    }

                    // Indexing extraPlayers by grid position holds because the adapter was given
                    // that same list.
                    lineupAdapter.setSelectedPlayer(extraPlayers.get(position));
                    lineupAdapter.setSelectedPosition(position);

                    // Hands the selected slots and the adapter, now carrying the chosen player and
                    // position, to the inherited fillFirst.
                    fillFirst(selectedButtons, lineupAdapter);
                }
            });

        }
    }

    @Override
    protected void onDataChanged() {
        // Both flags are needed: loaded is only set at the end of initViews, so a data change that
        // arrives before the views exist, or while visible is false, binds nothing.
        if (loaded && visible) {
            bindPlayers();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case passes the button whose ID was tapped, along with the current selectedButtons
        // and lineupAdapter. Any other view ID falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.AMR:
                onSlotClick(amrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.AMC:
                onSlotClick(amcButton, selectedButtons, lineupAdapter);
                break;
            case R.id.AML:
                onSlotClick(amlButton, selectedButtons, lineupAdapter);
                break;
            case R.id.FC:
                onSlotClick(fcButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MCR:
                onSlotClick(mcrButton, selectedButtons, lineupAdapter);
                break;
            case R.id.MCL:
                onSlotClick(mclButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DL:
                onSlotClick(dlButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DCL:
                onSlotClick(dclButton, selectedButtons, lineupAdapter);
                break;
            case R.id.DCR:
                onSlotClick(dcrButton, selectedButtons, lineupAdapter);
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
