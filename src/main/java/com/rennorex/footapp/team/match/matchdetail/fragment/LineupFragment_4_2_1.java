/*
 * Shows a lineup as eight tappable position buttons laid over a scaled court image, with players
 * who get no button shown in a grid. After onViewCreated binds the views, bindViews sets loaded
 * and calls onDataChanged, which runs fillLineup only while the fragment is also visible.
 * fillLineup clears every button and reloads the players. It puts each player whose choiceposition
 * matches a button's tag onto that button, and copies the rest into extraPlayers for the grid
 * adapter. Taps on buttons and on grid cells both pass the shared selectedButtons list and
 * gridAdapter into the base class's onSlotClick and fillFirst.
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
 * Uses positionButtons, okPlayers, extraPlayers, loaded and visible from SuperLineupFragment.
 * fillLineup removes placed players from okPlayers in place, so it calls refreshPlayers before
 * reading that list on each pass.
 */
public class LineupFragment_4_2_1 extends SuperLineupFragment implements View.OnClickListener {


    //*************************************控件******************************************//

    private PositionButton dclPosition,fcPosition,mcrPosition,mclPosition,
            dcrPosition,dlPosition,drPosition,gkPosition;

    /**
     * Lists the players left in extraPlayers after fillLineup has placed everyone it can on a
     * button.
     */
    private NoScrollGridView lineupGridView;

    private RelativeLayout containerLayout;
    private ImageView backgroundImage;

    //************************************成员变量******************************************//

    private List<PositionButton> selectedButtons = null;

    /**
     * Stays null until a fill finds at least one unplaced player. A later fill with no extras does
     * not replace it, so the previous adapter and its click listener carry over.
     */
    private EmbattlePlayerAdapter gridAdapter = null;

    //************************************成员方法********************************************//

    private void bindViews(View v){
        // Each cast needs the layout's view with that id to be a PositionButton, or bindViews
        // throws ClassCastException before loaded is set.
        dclPosition = (PositionButton) v.findViewById(R.id.DCL);
        fcPosition = (PositionButton) v.findViewById(R.id.FC);
        mcrPosition = (PositionButton) v.findViewById(R.id.MCR);
        mclPosition = (PositionButton) v.findViewById(R.id.MCL);
        dcrPosition = (PositionButton) v.findViewById(R.id.DCR);
        dlPosition = (PositionButton) v.findViewById(R.id.DL);
        drPosition = (PositionButton) v.findViewById(R.id.DR);
        gkPosition = (PositionButton) v.findViewById(R.id.GK);

        lineupGridView = (NoScrollGridView) v.findViewById(R.id.lineup_gridview);

        containerLayout = (RelativeLayout) v.findViewById(R.id.layout_container);
        backgroundImage = (ImageView) v.findViewById(R.id.lineup_bg);

        // All eight buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        dclPosition.setOnClickListener(this);
        fcPosition.setOnClickListener(this);
        mcrPosition.setOnClickListener(this);
        mclPosition.setOnClickListener(this);
        dcrPosition.setOnClickListener(this);
        dlPosition.setOnClickListener(this);
        drPosition.setOnClickListener(this);
        gkPosition.setOnClickListener(this);

        // Sets the buttons' label text before any player is placed. fillLineup later reapplies the
        // stored memberTag after clearing each button.
        dclPosition.setMemberTag(getString(R.string.position_dcl_desc));
        fcPosition.setMemberTag(getString(R.string.position_fc_desc));
        mcrPosition.setMemberTag(getString(R.string.position_mcr_desc));
        mclPosition.setMemberTag(getString(R.string.position_mcl_desc));
        dlPosition.setMemberTag(getString(R.string.position_dl_desc));
        dcrPosition.setMemberTag(getString(R.string.position_dcr_desc));
        drPosition.setMemberTag(getString(R.string.position_dr_desc));
        gkPosition.setMemberTag(getString(R.string.position_gk_desc));

        // Scale the court background so its height becomes 400dp
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.matchdetails_court_bg);
        // Despite its name, initWidth holds the bitmap's height, because the scale is meant to fit
        // the height to desWidth.
        int initWidth = bitmap.getHeight();
        int desWidth = DensityUtil.dp2px(400.0F);
        // The float cast avoids integer division. With desWidth 1200 and a height of 800, scale is
        // 1.5, where int math would give 1.
        float scale = desWidth/(float)initWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scale,scale);
        // Applies the same factor on both axes, so the aspect ratio is kept: an 600x800 image at
        // 1.5 becomes 900x1200. Passing true smooths the resampling.
        Bitmap bitmap_after = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        backgroundImage.setImageBitmap(bitmap_after);

        // Once laid out, size the container to match the background image
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the resize runs once. Otherwise every later layout pass
                        // would call back and set the params again.
                        backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int mHeight = backgroundImage.getHeight();
                        int mWidth = backgroundImage.getWidth();
                        // The cast needs containerLayout's parent to be a FrameLayout. Any other
                        // parent gives params of another type and a ClassCastException here.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)containerLayout.getLayoutParams();
                        lp.height = mHeight;
                        lp.width = mWidth;
                        containerLayout.setLayoutParams(lp);
                    }
                }
        );

        // Set only after every view field is bound, so onDataChanged can never reach fillLineup
        // while the buttons are still null.
        loaded = true;
        onDataChanged();
    }


    private void fillLineup(){

        // A new list on each fill drops any slots selected before the data changed.
        selectedButtons = new ArrayList<>();

        try{
            // Rebuilt on each fill so the shared list holds exactly these eight buttons, with no
            // duplicates from an earlier pass.
            positionButtons.clear();
            positionButtons.add(dclPosition);
            positionButtons.add(fcPosition);
            positionButtons.add(mcrPosition);
            positionButtons.add(mclPosition);
            positionButtons.add(dcrPosition);
            positionButtons.add(dlPosition);
            positionButtons.add(drPosition);
            positionButtons.add(gkPosition);
            for(PositionButton button:positionButtons){
                button.setEmbattlePlayer(null);
                // Cancels any avatar load still pending from a previous fill, so an old image
                // cannot land on a button after it has been reset.
                Glide.clear(button.headImage);
                button.setMemberTag(button.memberTag);
            }
            refreshPlayers();
            // HashSet.add returns false for a button already in the set. Because add runs only
            // after the tag matches, a button is marked filled only by the first player with its
            // tag. For example, with two FC players, the first is placed and removed, and the
            // second fails add and stays in okPlayers.
            Set<PositionButton> filled = new HashSet<>();
            Iterator<EmbattlePlayer> iterator = okPlayers.iterator();
            while(iterator.hasNext()) {
                EmbattlePlayer player = iterator.next();
                // Turns a null choiceposition into an empty string, because equals is called on
                // playerPosition and a null would throw.
                String playerPosition = player.choiceposition==null ? "" : player.choiceposition;
                if (playerPosition.equals(getString(R.string.position_fc_tag)) && filled.add(fcPosition)) {
                    // A shirt number of 0 shows blank text, while 7 shows "7".
                    fcPosition.setNumberText(player.no==0?"":(player.no+""));
                    fcPosition.setMemberName(player.name);
                    fcPosition.setEmbattlePlayer(player);
                    // With no logo URL no load starts, and the head image stays as Glide.clear
                    // left it during the reset.
                    if(!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(fcPosition.headImage);
                    }
                    // Removing the placed player from okPlayers is what keeps them out of
                    // extraPlayers. The checks are separate ifs, not else-if. If two players share
                    // a tag, the first keeps the button and the later one stays for the grid.
                    iterator.remove();
                }
                // This block and those after it repeat the FC steps, each for its own tag string
                // and button.
                if (playerPosition.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrPosition)) {
                    mcrPosition.setNumberText(player.no==0?"":(player.no+""));
                    mcrPosition.setMemberName(player.name);
                    mcrPosition.setEmbattlePlayer(player);
                    if(!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mcrPosition.headImage);
                    }
                    iterator.remove();
                }
                if (playerPosition.equals(getString(R.string.position_mcl_tag)) && filled.add(mclPosition)) {
                    mclPosition.setNumberText(player.no==0?"":(player.no+""));
                    mclPosition.setMemberName(player.name);
                    mclPosition.setEmbattlePlayer(player);
                    if(!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(mclPosition.headImage);
                    }
                    iterator.remove();
                }
                if (playerPosition.equals(getString(R.string.position_dcl_tag)) && filled.add(dclPosition)) {
                    dclPosition.setNumberText(player.no==0?"":(player.no+""));
                    dclPosition.setMemberName(player.name);
                    dclPosition.setEmbattlePlayer(player);
                    if(!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dclPosition.headImage);
                    }
                    iterator.remove();
                }
                if (playerPosition.equals(getString(R.string.position_dl_tag)) && filled.add(dlPosition)) {
                    dlPosition.setNumberText(player.no==0?"":(player.no+""));
                    dlPosition.setMemberName(player.name);
                    dlPosition.setEmbattlePlayer(player);
                    if(!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dlPosition.headImage);
                    }
                    iterator.remove();
                }
                if (playerPosition.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrPosition)) {
                    dcrPosition.setNumberText(player.no==0?"":(player.no+""));
                    dcrPosition.setMemberName(player.name);
                    dcrPosition.setEmbattlePlayer(player);
                    if(!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(dcrPosition.headImage);
                    }
                    iterator.remove();
                }
                if (playerPosition.equals(getString(R.string.position_dr_tag)) && filled.add(drPosition)) {
                    drPosition.setNumberText(player.no==0?"":(player.no+""));
                    drPosition.setMemberName(player.name);
                    drPosition.setEmbattlePlayer(player);
                    if(!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(drPosition.headImage);
                    }
                    iterator.remove();
                }
                if (playerPosition.equals(getString(R.string.position_gk_tag)) && filled.add(gkPosition)) {
                    gkPosition.setNumberText(player.no==0?"":(player.no+""));
                    gkPosition.setMemberName(player.name);
                    gkPosition.setEmbattlePlayer(player);
                    if(!TextUtils.isEmpty(player.logo)) {
                        Glide.with(getActivity())
                                .load(player.logo + "?imageView2/1/w/200/h/200")
                                .transform(new CircleCropTransform(getActivity()))
                                .into(gkPosition.headImage);
                    }
                    iterator.remove();
                }
            }
            // By now okPlayers holds only the players that were not placed, so they are all that
            // reach the grid.
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }catch (Exception e){
            // On failure, the players already placed have been removed from okPlayers. The grid
            // therefore gets only the rest, with no player shown twice.
            e.printStackTrace();
            extraPlayers.clear();
            extraPlayers.addAll(okPlayers);
        }

        // A new adapter is created only when some player is still unplaced. An empty extras list
        // leaves the grid's current adapter in place.
        if(extraPlayers!=null && extraPlayers.size()>0){
            gridAdapter = new EmbattlePlayerAdapter(getActivity());
            gridAdapter.setPlayers(extraPlayers);
            lineupGridView.setAdapter(gridAdapter);
        }


        // The listener is attached whenever an adapter exists, including one kept from an earlier
        // fill.
        if(gridAdapter!=null) {

            lineupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no slot selected, a grid tap only highlights the player. With slots
                    // selected, the tapped player is handed to fillFirst along with them.
                    if(selectedButtons == null || selectedButtons.size()<1){
                        gridAdapter.setSelectedPosition(position);
                    }else {
                        // Grid positions index straight into extraPlayers, because the adapter was
                        // given that same list.
                        gridAdapter.setSelectedPlayer(extraPlayers.get(position));
                        gridAdapter.setSelectedPosition(position);
                        fillFirst(selectedButtons, gridAdapter);
                    }
                }
            });
        }


    }

    @Override
    protected void onDataChanged() {
        // Both flags must be true. Before bindViews has run, or while the fragment is not visible,
        // a data change does nothing here.
        if(loaded && visible) {
            fillLineup();
        }
    }

    //**************************************控件监听*****************************************//

    @Override
    public void onClick(View view) {
        // gridAdapter is still null if no fill has yet left a player unplaced, and that null is
        // passed to onSlotClick as it is.
        switch (view.getId()){
            case R.id.FC:
                onSlotClick(fcPosition,selectedButtons,gridAdapter);
                break;
            case R.id.DCL:
                onSlotClick(dclPosition,selectedButtons,gridAdapter);
                break;
            case R.id.DCR:
                onSlotClick(dcrPosition,selectedButtons,gridAdapter);
                break;
            case R.id.GK:
                onSlotClick(gkPosition,selectedButtons,gridAdapter);
                break;
            case R.id.MCL:
                onSlotClick(mclPosition,selectedButtons,gridAdapter);
                break;
            case R.id.MCR:
                onSlotClick(mcrPosition,selectedButtons,gridAdapter);
                break;
            case R.id.DL:
                onSlotClick(dlPosition,selectedButtons,gridAdapter);
                break;
            case R.id.DR:
                onSlotClick(drPosition,selectedButtons,gridAdapter);
                break;
            default:
                break;
        }
    }

    //*************************************生命周期****************************************//
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lineup_4_2_1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after the view exists, and it triggers the first fill through
        // onDataChanged.
        bindViews(view);

    }

}
