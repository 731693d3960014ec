/*
 * Draws a 4-3-1 lineup of nine position slots over a court picture and lists leftover players in a
 * grid below it. After the layout is inflated, bindViews wires the slots, scales the background,
 * marks the fragment loaded and asks for a fill; fillLineup then runs only when the fragment is
 * both loaded and visible. Each fill resets every slot, calls refreshPlayers, and places each
 * player from okPlayers into the slot whose tag matches the player's choiceposition; the players
 * that remain go to extraPlayers for the grid. Taps on slots go to onSlotClick and taps on grid
 * items go to fillFirst, and both receive the shared selectedSlots list and the current adapter.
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
 * 431型阵容图
 */
public class LineupFragment_4_3_1 extends SuperLineupFragment implements View.OnClickListener{

	/**
	 * One button per slot, each found by its layout id; bindViews gives each a click listener and
	 * a default label.
	 */
	private PositionButton dcrButton;
	private PositionButton dclButton;
	private PositionButton fcButton;
	private PositionButton mlButton;
	private PositionButton mrButton;
	private PositionButton mcButton;
	private PositionButton dlButton;
	private PositionButton drButton;
	private PositionButton gkButton;
	/**
	 * The scaled court image; layoutContainer is resized to match it once its real size is known.
	 */
	private ImageView courtBackground;
	private RelativeLayout layoutContainer;
	private NoScrollGridView lineupGridView;
	
	/**
	 * Recreated empty on every fill, so any selection from an earlier fill is dropped; a grid tap
	 * places a player only while this list holds at least one entry.
	 */
	private List<PositionButton> selectedSlots = null;
	
	/**
	 * Null whenever no players are left over for the grid; onSlotClick can receive it as null.
	 */
	private EmbattlePlayerAdapter lineupAdapter = null;
	
	
	/**
	 * Must run after inflation, because fillLineup uses every field set here; loaded is set only
	 * at the end, so no fill can see unbound views.
	 */
	private void bindViews(View view){
		dcrButton = (PositionButton)view.findViewById(R.id.DCR);
		dclButton = (PositionButton)view.findViewById(R.id.DCL);
		fcButton = (PositionButton)view.findViewById(R.id.FC);
		mrButton = (PositionButton)view.findViewById(R.id.MR);
		mlButton = (PositionButton)view.findViewById(R.id.ML);
		mcButton = (PositionButton)view.findViewById(R.id.MC);
		dlButton = (PositionButton)view.findViewById(R.id.DL);
		drButton = (PositionButton)view.findViewById(R.id.DR);
		gkButton = (PositionButton)view.findViewById(R.id.GK);
		
		layoutContainer = (RelativeLayout)view.findViewById(R.id.layout_container);
		lineupGridView = (NoScrollGridView)view.findViewById(R.id.lineup_gridview);
		courtBackground = (ImageView)view.findViewById(R.id.lineup_bg);
		
		dcrButton.setOnClickListener(this);
		dclButton.setOnClickListener(this);
		fcButton.setOnClickListener(this);
		mrButton.setOnClickListener(this);
		mlButton.setOnClickListener(this);
		mcButton.setOnClickListener(this);
		dlButton.setOnClickListener(this);
		drButton.setOnClickListener(this);
		gkButton.setOnClickListener(this);
		
		// These labels become each slot's memberTag, which fillLineup re-applies to clear any name
		// shown by a previous fill.
		fcButton.setMemberTag(getString(R.string.position_fc_desc));
		mrButton.setMemberTag(getString(R.string.position_mr_desc));
		mlButton.setMemberTag(getString(R.string.position_ml_desc));
		mcButton.setMemberTag(getString(R.string.position_mc_desc));
		drButton.setMemberTag(getString(R.string.position_dr_desc));
		dcrButton.setMemberTag(getString(R.string.position_dcr_desc));
		dclButton.setMemberTag(getString(R.string.position_dcl_desc));
		dlButton.setMemberTag(getString(R.string.position_dl_desc));
		gkButton.setMemberTag(getString(R.string.position_gk_desc));
		
		
		
		// 将球场背景图缩放到400dp高
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
		// Kept as a float so the division below is not integer division; e.g. an 800 px bitmap
		// with 400dp equal to 1200 px gives a scale of 1.5.
		float originHeight = bitmap.getHeight();
		float scaleDest = DensityUtil.dip2px(400.0F)/originHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleDest, scaleDest);
		// The same factor is applied to width and height, so the aspect ratio is kept; true turns
		// on filtering while scaling.
		Bitmap scaleBitmap =  Bitmap.createBitmap(
				bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(),matrix,true); 
		
		courtBackground.setImageBitmap(scaleBitmap);
		
		
		// The view's size is zero until layout has run, so the container is sized in the first
		// layout callback.
		courtBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removed at once so the callback fires only one time; otherwise every later
				// layout pass would reset the container's size again.
				courtBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int height = courtBackground.getHeight();
				int width = courtBackground.getWidth();
				
				// The cast requires layoutContainer's parent to be a FrameLayout, or it throws
				// ClassCastException.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layoutContainer.getLayoutParams();
				params.height = height;
				params.width = width;
				layoutContainer.setLayoutParams(params);
			}
		});
		
		loaded = true;
		onDataChanged();
	}

	
	private void fillLineup(){
		
		selectedSlots = new ArrayList<PositionButton>();  
			
			
		try{
			
			// Cleared before refilling, because fillLineup runs on each data change and would
			// otherwise add the nine buttons again.
			positionButtons.clear();
			positionButtons.add(dcrButton);
			positionButtons.add(dclButton);
			positionButtons.add(fcButton);
			positionButtons.add(mrButton);
			positionButtons.add(mlButton);
			positionButtons.add(mcButton);
			positionButtons.add(dlButton);
			positionButtons.add(drButton);
			positionButtons.add(gkButton);
			
			for(PositionButton positionButton: positionButtons){
				// Each slot is reset here: its player is detached, any pending or shown Glide
				// image is cleared, and its default label is restored.
				positionButton.setEmbattlePlayer(null);
				Glide.clear(positionButton.headImage);
				positionButton.setMemberTag(positionButton.memberTag);
			}
			
			refreshPlayers();
			
			// Players placed in a slot are removed from okPlayers. Whatever is left after the loop
			// becomes the bench list shown in the grid. If two players carry the same tag, the
			// first is shown in the slot and the later one stays for the grid.
			Set<PositionButton> filled = new HashSet<>();
			// okPlayers is read after refreshPlayers returns; it is edited in place through the
			// iterator.
			Iterator<EmbattlePlayer>  iterator = okPlayers.iterator();
			while(iterator.hasNext()){
				EmbattlePlayer player = iterator.next();
				
				// A null choiceposition is turned into a string so equals cannot throw.
				String tag = player.choiceposition == null ? "":player.choiceposition;
				
				// filled.add returns false once the slot is taken, so only the first player with
				// this tag is placed; for example, two players tagged for this slot leave the
				// second in okPlayers.
				if(tag.equals(getString(R.string.position_fc_tag)) && filled.add(fcButton)){
					
					// A shirt number of 0 shows as blank; for example, no = 9 shows "9".
					fcButton.setNumberText(player.no == 0 ? "":(player.no+""));
					fcButton.setMemberName(player.name);
					fcButton.setEmbattlePlayer(player);
					if(!TextUtils.isEmpty(player.logo)){
						// A fixed 200 by 200 query is appended to the logo URL, and the image is
						// circle-cropped into the slot's head image; with no logo, the head image
						// stays cleared.
						Glide.with(getActivity()).load(player.logo+"?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(fcButton.headImage);
					}
					// The placed player is removed through the iterator, which avoids
					// ConcurrentModificationException while the loop is still running.
					iterator.remove();
				}
				
				if(tag.equals(getString(R.string.position_mr_tag)) && filled.add(mrButton)){
					mrButton.setNumberText(player.no == 0 ? "":(player.no+""));
					mrButton.setMemberName(player.name);
					mrButton.setEmbattlePlayer(player);
					if(!TextUtils.isEmpty(player.logo)){
						Glide.with(getActivity()).load(player.logo+"?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mrButton.headImage);
					}
					iterator.remove();
				}
				
				if(tag.equals(getString(R.string.position_ml_tag)) && filled.add(mlButton)){
					mlButton.setNumberText(player.no == 0 ? "":(player.no+""));
					mlButton.setMemberName(player.name);
					mlButton.setEmbattlePlayer(player);
					if(!TextUtils.isEmpty(player.logo)){
						Glide.with(getActivity()).load(player.logo+"?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mlButton.headImage);
					}
					iterator.remove();
				}
				
				if(tag.equals(getString(R.string.position_mc_tag)) && filled.add(mcButton)){
					mcButton.setNumberText(player.no == 0 ? "":(player.no+""));
					mcButton.setMemberName(player.name);
					mcButton.setEmbattlePlayer(player);
					if(!TextUtils.isEmpty(player.logo)){
						Glide.with(getActivity()).load(player.logo+"?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(mcButton.headImage);
					}
					iterator.remove();
				}
				
				
				if(tag.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrButton)){
					dcrButton.setNumberText(player.no == 0 ? "":(player.no+""));
					dcrButton.setMemberName(player.name);
					dcrButton.setEmbattlePlayer(player);
					if(!TextUtils.isEmpty(player.logo)){
						Glide.with(getActivity()).load(player.logo+"?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dcrButton.headImage);
					}
					iterator.remove();
				}
				
				if(tag.equals(getString(R.string.position_dcl_tag)) && filled.add(dclButton)){
					dclButton.setNumberText(player.no == 0 ? "":(player.no+""));
					dclButton.setMemberName(player.name);
					dclButton.setEmbattlePlayer(player);
					if(!TextUtils.isEmpty(player.logo)){
						Glide.with(getActivity()).load(player.logo+"?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dclButton.headImage);
					}
					iterator.remove();
				}
				
				if(tag.equals(getString(R.string.position_dl_tag)) && filled.add(dlButton)){
					dlButton.setNumberText(player.no == 0 ? "":(player.no+""));
					dlButton.setMemberName(player.name);
					dlButton.setEmbattlePlayer(player);
					if(!TextUtils.isEmpty(player.logo)){
						Glide.with(getActivity()).load(player.logo+"?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(dlButton.headImage);
					}
					iterator.remove();
				}
				
				if(tag.equals(getString(R.string.position_dr_tag)) && filled.add(drButton)){
					drButton.setNumberText(player.no == 0 ? "":(player.no+""));
					drButton.setMemberName(player.name);
					drButton.setEmbattlePlayer(player);
					if(!TextUtils.isEmpty(player.logo)){
						Glide.with(getActivity()).load(player.logo+"?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(drButton.headImage);
					}
					iterator.remove();
				}
				
				if(tag.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)){
					gkButton.setNumberText(player.no == 0 ? "":(player.no+""));
					gkButton.setMemberName(player.name);
					gkButton.setEmbattlePlayer(player);
					if(!TextUtils.isEmpty(player.logo)){
						Glide.with(getActivity()).load(player.logo+"?imageView2/1/w/200/h/200").transform(new CircleCropTransform(getActivity())).into(gkButton.headImage);
					}
					iterator.remove();
				}
				
			}
			
			// Whatever remains in okPlayers is unplaced and becomes the grid's content.
			extraPlayers.clear();
			extraPlayers.addAll(okPlayers);
			
		}catch (Exception e) {
			// After a failure, slots filled before it stay filled, and every player not yet
			// removed goes to the grid.
			e.printStackTrace();
			extraPlayers.clear();
			extraPlayers.addAll(okPlayers);
		}
		
		// An adapter is created only when players are left over. If none are left, the grid is
		// cleared of any adapter an earlier fill set.
		if(extraPlayers != null && extraPlayers.size() > 0){
			// A new adapter is built on each fill so the grid shows the current extraPlayers.
			lineupAdapter = new EmbattlePlayerAdapter(getActivity());
			lineupAdapter.setPlayers(extraPlayers);
			lineupGridView.setAdapter(lineupAdapter);
		}else{
			lineupAdapter = null;
			lineupGridView.setAdapter(null);
		}
		
		if(lineupAdapter != null){
			// The listener is set only with an adapter, so it can dereference lineupAdapter
			// without a null check.
			lineupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					// extraPlayers.get(position) relies on the adapter showing this same list in
					// the same order, which setPlayers above passes to it.
					if(selectedSlots != null && selectedSlots.size() >=1){
						lineupAdapter.setSelectedPlayer(extraPlayers.get(position));
						lineupAdapter.setSelectedPosition(position);
						fillFirst(selectedSlots,lineupAdapter);
					}else{
						// With no slot selected, a tap only marks the grid item as selected and
						// places nobody.
						lineupAdapter.setSelectedPosition(position);
					}
				}
			});
		}
		
	}
	
	
	@Override
	protected void onDataChanged() {
		// loaded is set at the end of bindViews, and visible is not set in this class; a change
		// that arrives before both are true is not drawn until onDataChanged runs again.
		if(loaded && visible){
			fillLineup();
		}
	}


	@Override
	public void onClick(View v) {
		
		// Each case sends the matching slot, the current selection list and the adapter, which may
		// be null, to the shared slot handler.
		switch (v.getId()) {
		case R.id.DCR:

			onSlotClick(dcrButton, selectedSlots, lineupAdapter);
			break;
			
		case R.id.DCL:

			onSlotClick(dclButton, selectedSlots, lineupAdapter);
			break;
			
		case R.id.FC:

			onSlotClick(fcButton, selectedSlots, lineupAdapter);
			break;
			
		case R.id.MR:

			onSlotClick(mrButton, selectedSlots, lineupAdapter);
			break;
			
		case R.id.ML:

			onSlotClick(mlButton, selectedSlots, lineupAdapter);
			break;
			
		case R.id.MC:

			onSlotClick(mcButton, selectedSlots, lineupAdapter);
			break;
			
		case R.id.DL:

			onSlotClick(dlButton, selectedSlots, lineupAdapter);
			break;
			
		case R.id.DR:

			onSlotClick(drButton, selectedSlots, lineupAdapter);
			break;
			
		case R.id.GK:

			onSlotClick(gkButton, selectedSlots, lineupAdapter);
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is not attached here; the fragment manager adds it to the container itself.
		return inflater.inflate(R.layout.fragment_lineup_4_3_1, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound only after super.onViewCreated, and bindViews ends by triggering the
		// first fill.
		bindViews(view);
	}

}
