/*
 * Shows a match lineup as eleven position buttons laid over a court image, with a grid below for
 * players who get no button. After the views are bound, onDataChanged calls fillPlayers once both
 * the loaded and visible flags are set. fillPlayers resets every button and walks okPlayers,
 * putting each player whose choiceposition matches a button's tag string on that button. Whoever
 * is left is copied into extraPlayers and shown in the grid. Taps on buttons and grid items go to
 * onSlotClick and fillFirst, which get slotButtons and the adapter.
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
 * Uses a single click listener for all eleven position buttons, and tells them apart by view id in
 * onClick.
 */
public class LineupFragment_3_4_3 extends SuperLineupFragment implements
		View.OnClickListener {

	private ImageView lineupBg;
	private RelativeLayout layoutContainer;
	private PositionButton fclButton;
	private PositionButton fcButton;
	private PositionButton fcrButton;
	private PositionButton mlButton;
	private PositionButton mcrButton;
	private PositionButton mclButton;
	private PositionButton mrButton;
	private PositionButton dcButton;
	private PositionButton dclButton;
	private PositionButton dcrButton;
	private PositionButton gkButton;
	private NoScrollGridView gridView;

	/**
	 * Replaced with a new empty list on each fill; grid taps read it to choose between a plain
	 * selection and fillFirst.
	 */
	private List<PositionButton> slotButtons = null;
	/**
	 * Rebuilt on each fill from extraPlayers, so its indexes match extraPlayers.
	 */
	private EmbattlePlayerAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_lineup_3_4_3, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The views must be bound before anything reads the button fields, and bindViews ends by
		// starting the first fill.
		bindViews(view);
	}

	private void bindViews(View view) {
		fclButton = (PositionButton) view.findViewById(R.id.FCL);
		fcButton = (PositionButton) view.findViewById(R.id.FC);

		mlButton = (PositionButton) view.findViewById(R.id.ML);
		mcrButton = (PositionButton) view.findViewById(R.id.MCR);
		mclButton = (PositionButton) view.findViewById(R.id.MCL);
		mrButton = (PositionButton) view.findViewById(R.id.MR);

		dcButton = (PositionButton) view.findViewById(R.id.DC);
		dclButton = (PositionButton) view.findViewById(R.id.DCL);
		dcrButton = (PositionButton) view.findViewById(R.id.DCR);

		fcrButton = (PositionButton) view.findViewById(R.id.FCR);
		gkButton = (PositionButton) view.findViewById(R.id.GK);
		gridView = (NoScrollGridView) view.findViewById(R.id.lineup_gridview);
		layoutContainer = (RelativeLayout) view
				.findViewById(R.id.layout_container);
		lineupBg = (ImageView) view.findViewById(R.id.lineup_bg);

		fclButton.setOnClickListener(this);
		fcButton.setOnClickListener(this);
		mlButton.setOnClickListener(this);
		mcrButton.setOnClickListener(this);
		mclButton.setOnClickListener(this);
		mrButton.setOnClickListener(this);
		dcButton.setOnClickListener(this);
		dclButton.setOnClickListener(this);
		dcrButton.setOnClickListener(this);
		fcrButton.setOnClickListener(this);
		gkButton.setOnClickListener(this);
		// These display strings differ from the *_tag strings that fillPlayers compares against
		// choiceposition.
		fclButton.setMemberTag(getString(R.string.position_fcl_desc));
		fcButton.setMemberTag(getString(R.string.position_fc_desc));
		mlButton.setMemberTag(getString(R.string.position_ml_desc));
		mcrButton.setMemberTag(getString(R.string.position_mcr_desc));
		mclButton.setMemberTag(getString(R.string.position_mcl_desc));
		mrButton.setMemberTag(getString(R.string.position_mr_desc));
		dcButton.setMemberTag(getString(R.string.position_dc_desc));
		dclButton.setMemberTag(getString(R.string.position_dcl_desc));
		dcrButton.setMemberTag(getString(R.string.position_dcr_desc));
		fcrButton.setMemberTag(getString(R.string.position_fcr_desc));
		gkButton.setMemberTag(getString(R.string.position_gk_desc));
		// 设置背景图片高度
		Bitmap lineupBgBitmap = BitmapFactory
				.decodeResource(getResources(),
						R.drawable.matchdetails_court_bg);
		Bitmap resultBitmap;
		// The image is scaled by one factor on both axes, so its height comes out as the dip2px
		// value for 400 and the width keeps the aspect ratio. Example: if that value is 1200 and
		// the bitmap is 600 x 500, the factor is 2.0 and the result is 1200 x 1000.
		int bitmapHeight = lineupBgBitmap.getHeight();
		float deVideoHeight = (float) DensityUtil.dip2px((float) 400) / bitmapHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(deVideoHeight, deVideoHeight);
		// The last argument, true, turns on filtering, which smooths the image while it is scaled.
		resultBitmap = Bitmap.createBitmap(lineupBgBitmap, 0, 0,
				lineupBgBitmap.getWidth(), lineupBgBitmap.getHeight(), matrix,
				true);
		lineupBg.setImageBitmap(resultBitmap);
		// The image's final size is known only after layout, so the container is sized in a layout
		// callback.
		lineupBg.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// The listener is removed first, so it runs only once. Setting the
						// container's params below starts another layout pass, which would
						// otherwise call it again.
						lineupBg.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);

						int height = lineupBg.getHeight();
						int width = lineupBg.getWidth();
						// The cast needs the container's parent to be a FrameLayout. Giving the
						// container the image's size lines the buttons up with the court.
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutContainer
								.getLayoutParams();
						layoutParams.height = height;
						layoutParams.width = width;
						layoutContainer.setLayoutParams(layoutParams);
					}
				});
		// Until this flag is set, onDataChanged does nothing, so an early call cannot reach the
		// button fields while they are still null.
		loaded = true;
		onDataChanged();
	}

	@Override
	protected void onDataChanged() {
		// Both flags must hold, so data that arrives while the fragment is hidden or unbound waits
		// for a later call.
		if (loaded && visible) {
			fillPlayers();
		}
	}

	private void fillPlayers() {
		slotButtons = new ArrayList<PositionButton>();
		try {
			// Cleared before the buttons are added again, so repeated fills don't add duplicates.
			positionButtons.clear();
			positionButtons.add(fclButton);
			positionButtons.add(fcButton);
			positionButtons.add(mlButton);
			positionButtons.add(mcrButton);
			positionButtons.add(mclButton);
			positionButtons.add(mrButton);
			positionButtons.add(dcButton);
			positionButtons.add(dclButton);
			positionButtons.add(dcrButton);
			positionButtons.add(fcrButton);
			positionButtons.add(gkButton);

			for (PositionButton button : positionButtons) {
				button.setEmbattlePlayer(null);
				// Cancels any image load into this head view that is still running from an earlier
				// fill, so an old picture can't land on a button that has been reset.
				Glide.clear(button.headImage);
				// Puts the button's own stored tag back after its player has been cleared.
				button.setMemberTag(button.memberTag);
			}
			refreshPlayers();
			// 填充gridview
			// 按位置填充
			Set<PositionButton> filled = new HashSet<>();
			// The explicit iterator is what allows matched players to be taken out of okPlayers
			// while looping.
			Iterator<EmbattlePlayer> iterator = okPlayers.iterator();
			while (iterator.hasNext()) {
				EmbattlePlayer embattlePlayer = iterator.next();
				// A null position becomes "", so the equals calls below can't throw.
				String position = embattlePlayer.choiceposition == null ? ""
						: embattlePlayer.choiceposition;
				// These are separate ifs, not else-if. Each matched player is removed through the
				// iterator, which is the only removal allowed during this loop. If two players
				// share a tag, the first keeps the button and the later one stays in okPlayers
				// for the grid.
				if (position.equals(getString(R.string.position_fcl_tag)) && filled.add(fclButton)) {
					fclButton
							.setNumberText(embattlePlayer.no == 0 ? ""
									: ("" + embattlePlayer.no));
					fclButton.setMemberName(embattlePlayer.name);
					fclButton.setEmbattlePlayer(embattlePlayer);
					// With an empty logo no load is started, and the head image stays as reset above.
					if (!TextUtils.isEmpty(embattlePlayer.logo)) {
						// A fixed query string is added to the logo URL, and the loaded image goes
						// through CircleCropTransform before it is shown.
						Glide.with(getActivity())
								.load(embattlePlayer.logo
										+ "?imageView2/1/w/200/h/200")
								.transform(
										new CircleCropTransform(getActivity()))
								.into(fclButton.headImage);
					}
					iterator.remove();
				}
				// The same steps repeat for every other button: set the number, name and player,
				// load the logo if there is one, and remove the player from okPlayers.
				if (position.equals(getString(R.string.position_fc_tag)) && filled.add(fcButton)) {
					fcButton.setNumberText(embattlePlayer.no == 0 ? ""
							: ("" + embattlePlayer.no));
					fcButton.setMemberName(embattlePlayer.name);
					fcButton.setEmbattlePlayer(embattlePlayer);
					if (!TextUtils.isEmpty(embattlePlayer.logo)) {
						Glide.with(getActivity())
								.load(embattlePlayer.logo
										+ "?imageView2/1/w/200/h/200")
								.transform(
										new CircleCropTransform(getActivity())).into(
										fcButton.headImage);
					}
					iterator.remove();
				}
				if (position.equals(getString(R.string.position_fcr_tag)) && filled.add(fcrButton)) {
					fcrButton.setNumberText(embattlePlayer.no == 0 ? ""
							: ("" + embattlePlayer.no));
					fcrButton.setMemberName(embattlePlayer.name);
					fcrButton.setEmbattlePlayer(embattlePlayer);
					if (!TextUtils.isEmpty(embattlePlayer.logo)) {
						Glide.with(getActivity())
								.load(embattlePlayer.logo
										+ "?imageView2/1/w/200/h/200")
								.transform(
										new CircleCropTransform(getActivity())).into(
										fcrButton.headImage);
					}
					iterator.remove();
				}

				// Compares only the player's own choiceposition, so one player takes at most the
				// button whose tag equals it.
				if (position.equals(getString(R.string.position_ml_tag)) && filled.add(mlButton)) {
					// 中场队员
					mlButton.setNumberText(embattlePlayer.no == 0 ? ""
							: ("" + embattlePlayer.no));
					mlButton.setMemberName(embattlePlayer.name);
					mlButton.setEmbattlePlayer(embattlePlayer);
					if (!TextUtils.isEmpty(embattlePlayer.logo)) {
						Glide.with(getActivity())
						.load(embattlePlayer.logo
								+ "?imageView2/1/w/200/h/200")
						.transform(
								new CircleCropTransform(getActivity()))
								.into(mlButton.headImage);
					}
					iterator.remove();
				}

				if (position.equals(getString(R.string.position_mcr_tag)) && filled.add(mcrButton)) {
					// 中场队员
					mcrButton.setNumberText(embattlePlayer.no == 0 ? ""
							: ("" + embattlePlayer.no));
					mcrButton.setMemberName(embattlePlayer.name);
					mcrButton.setEmbattlePlayer(embattlePlayer);
					if (!TextUtils.isEmpty(embattlePlayer.logo)) {
						Glide.with(getActivity())
								.load(embattlePlayer.logo
										+ "?imageView2/1/w/200/h/200")
								.transform(
										new CircleCropTransform(getActivity())).into(
												mcrButton.headImage);
					}
					iterator.remove();
				}
				if (position.equals(getString(R.string.position_mcl_tag)) && filled.add(mclButton)) {
					// 中场队员
					mclButton.setNumberText(embattlePlayer.no == 0 ? ""
							: ("" + embattlePlayer.no));
					mclButton.setMemberName(embattlePlayer.name);
					mclButton.setEmbattlePlayer(embattlePlayer);
					if (!TextUtils.isEmpty(embattlePlayer.logo)) {
						Glide.with(getActivity())
								.load(embattlePlayer.logo
										+ "?imageView2/1/w/200/h/200")
								.transform(
										new CircleCropTransform(getActivity())).into(
												mclButton.headImage);
					}
					iterator.remove();
				}
				if (position.equals(getString(R.string.position_mr_tag)) && filled.add(mrButton)) {
					// 中场队员
					mrButton.setNumberText(embattlePlayer.no == 0 ? ""
							: ("" + embattlePlayer.no));
					mrButton.setMemberName(embattlePlayer.name);
					mrButton.setEmbattlePlayer(embattlePlayer);
					if (!TextUtils.isEmpty(embattlePlayer.logo)) {
						Glide.with(getActivity())
						.load(embattlePlayer.logo
								+ "?imageView2/1/w/200/h/200")
						.transform(
								new CircleCropTransform(getActivity())).into(
										mrButton.headImage);
					}
					iterator.remove();
				}
				if (position.equals(getString(R.string.position_dc_tag)) && filled.add(dcButton)) {
					dcButton.setNumberText(embattlePlayer.no == 0 ? ""
							: ("" + embattlePlayer.no));
					dcButton.setMemberName(embattlePlayer.name);
					dcButton.setEmbattlePlayer(embattlePlayer);
					if (!TextUtils.isEmpty(embattlePlayer.logo)) {
						Glide.with(getActivity())
						.load(embattlePlayer.logo
								+ "?imageView2/1/w/200/h/200")
						.transform(
								new CircleCropTransform(getActivity())).into(
										dcButton.headImage);
					}
					iterator.remove();
				}
				if (position.equals(getString(R.string.position_dcl_tag)) && filled.add(dclButton)) {
					dclButton.setNumberText(embattlePlayer.no == 0 ? ""
							: ("" + embattlePlayer.no));
					dclButton.setMemberName(embattlePlayer.name);
					dclButton.setEmbattlePlayer(embattlePlayer);
					if (!TextUtils.isEmpty(embattlePlayer.logo)) {
						Glide.with(getActivity())
								.load(embattlePlayer.logo
										+ "?imageView2/1/w/200/h/200")
								.transform(
										new CircleCropTransform(getActivity())).into(
												dclButton.headImage);
					}
					iterator.remove();
				}
				if (position.equals(getString(R.string.position_dcr_tag)) && filled.add(dcrButton)) {
					dcrButton.setNumberText(embattlePlayer.no == 0 ? ""
							: ("" + embattlePlayer.no));
					dcrButton.setMemberName(embattlePlayer.name);
					dcrButton.setEmbattlePlayer(embattlePlayer);
					if (!TextUtils.isEmpty(embattlePlayer.logo)) {
						Glide.with(getActivity())
								.load(embattlePlayer.logo
										+ "?imageView2/1/w/200/h/200")
								.transform(
										new CircleCropTransform(getActivity())).into(
												dcrButton.headImage);
					}
					iterator.remove();
				}
				// The goalkeeper button follows the same rule; there is no fallback, so an
				// unmatched keeper goes to the grid like anyone else.
				if (position.equals(getString(R.string.position_gk_tag)) && filled.add(gkButton)) {

					gkButton.setNumberText(embattlePlayer.no == 0 ? ""
							: ("" + embattlePlayer.no));
					gkButton.setMemberName(embattlePlayer.name);
					gkButton.setEmbattlePlayer(embattlePlayer);
					if (!TextUtils.isEmpty(embattlePlayer.logo)) {
						Glide.with(getActivity())
								.load(embattlePlayer.logo
										+ "?imageView2/1/w/200/h/200")
								.transform(
										new CircleCropTransform(getActivity())).into(
												gkButton.headImage);
					}
					iterator.remove();
				}
			}
			// okPlayers now holds only the players without a button. Example: with 13 players and
			// 11 distinct matching tags, 2 players end up in the grid.
			extraPlayers.clear();
			extraPlayers.addAll(okPlayers);
		} catch (Exception e) {
			// Buttons filled before the failure keep their players, and everyone still in
			// okPlayers goes to the grid.
			e.printStackTrace();
			extraPlayers.clear();
			extraPlayers.addAll(okPlayers);
		}
		// gridview 填充数据
		if (extraPlayers != null) {
			// A new adapter is made on every fill, which drops any selection from an earlier fill.
			adapter = new EmbattlePlayerAdapter(getActivity());
			adapter.setPlayers(extraPlayers);
			gridView.setAdapter(adapter);
		}
		if (adapter != null) {
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// While slotButtons has no entries, a tap only marks the grid item. Once it
					// has an entry, the tapped player is selected and fillFirst places them.
					if (slotButtons != null && slotButtons.size() >= 1) {
						// The grid position indexes extraPlayers directly, because that list backs
						// the adapter.
						adapter.setSelectedPlayer(extraPlayers.get(position));
						adapter.setSelectedPosition(position);
						fillFirst(slotButtons, adapter);
					} else {
						adapter.setSelectedPosition(position);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Each id goes to its own button with the shared slot list and adapter; any id not listed
		// is ignored.
		switch (v.getId()) {
			case R.id.FC:
				onSlotClick(fcButton, slotButtons, adapter);
				break;
			case R.id.DCL:
				onSlotClick(dclButton, slotButtons, adapter);
				break;
			case R.id.DCR:
				onSlotClick(dcrButton, slotButtons, adapter);
				break;
			case R.id.GK:
				onSlotClick(gkButton, slotButtons, adapter);
				break;
			case R.id.MCL:
				onSlotClick(mclButton, slotButtons, adapter);
				break;
			case R.id.MCR:
				onSlotClick(mcrButton, slotButtons, adapter);
				break;
			case R.id.FCL:
				onSlotClick(fclButton, slotButtons, adapter);
				break;
			case R.id.FCR:
				onSlotClick(fcrButton, slotButtons, adapter);
				break;
			case R.id.ML:
				onSlotClick(mlButton, slotButtons, adapter);
				break;
			case R.id.MR:
				onSlotClick(mrButton, slotButtons, adapter);
				break;
			case R.id.DC:
				onSlotClick(dcButton, slotButtons, adapter);
				break;
			default:
				break;
		}
	}

}
