/*
 * Shows a nine-slot pitch and a horizontal strip of remaining players, fills both from the host
 * activity's lineup data, and lets the user rearrange them with short animations. onCreateView
 * caches the host activity and image options. onViewCreated then binds views, sizes the pitch
 * after layout, places players and builds the strip, in that order, because each step uses what
 * the one before it set. A first tap on a slot is stored in LineUpSelectViewList. A second tap on
 * a slot swaps the two, while a tap on a strip player moves that player into the stored slot and
 * puts the slot's former occupant back in the strip. During each animation all nine slots are
 * disabled and the shared overlay yidongbutton carries the avatar; a drop-down menu passes index 1
 * or 2 to the activity's setViewpagerIndex.
 */
package com.rennorex.footapp.matchdetails.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.ReviseLineUpJiuActivity;
import com.rennorex.footapp.matchdetails.entity.LineUpSelectView;
import com.rennorex.footapp.matchdetails.entity.LiueUpZhenxing;
import com.rennorex.footapp.matchdetails.fragment.adapter.MatchDetailsGridViewAdapter;
import com.rennorex.footapp.matchdetails.matchview.MyImageButton;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class LineUpFragment_Sansaner extends LinUpSuperFragment implements
		View.OnClickListener {

	private ImageView img_beijingtusisier;
	private RelativeLayout rel_saizhiselectsisier;
	private MyImageButton FCL;
	private MyImageButton FCR;
	private MyImageButton DC;
	private MyImageButton MR;
	private MyImageButton MC;
	private MyImageButton ML;
	private MyImageButton DL;
	private MyImageButton DR;
	private MyImageButton GK;
	private ImageView head;
	private ImageView dchead;
	private ImageView fchead;
	private ImageView gkhead;
	private CircleImageView yidongbutton;
	private View lineupsansanerinclude;
	/**
	 * The nine slots in the fixed order FCR, DC, FCL, MR, ML, MC, DL, DR, GK, filled by setData;
	 * it stays null until onViewCreated has run.
	 */
	private List<MyImageButton> lists = null;
	/**
	 * Pending selection. Empty means no slot is chosen. onClick adds only when the list is empty,
	 * so it holds at most one entry, and every animation end clears it.
	 */
	private List<LineUpSelectView> LineUpSelectViewList = null;
	/**
	 * Players not placed on the pitch, backing the strip; the adapter is built on this list, and
	 * setYidong replaces entries in it after each move.
	 */
	private List<LiueUpZhenxing> otherList = null;
	private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;
	private RecyclerView linup_recyclerview;
	private ReviseLineUpJiuActivity reviseLineUpJiuActivity;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built on the first onCreateView; every displayImage call in setData passes it.
	 */
	private DisplayImageOptions mOptions = null;

	/**
	 * Returns the live slot list rather than a copy, so callers see null before the view exists
	 * and the FCR-to-GK order afterwards.
	 */
	public List<MyImageButton> getMyList() {

		return lists;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Only the first view creation casts the host and builds options, so a recreated view
		// reuses both. The cast requires the host to be a ReviseLineUpJiuActivity.
		if (reviseLineUpJiuActivity == null) {
			reviseLineUpJiuActivity = (ReviseLineUpJiuActivity) getActivity();
			// Every avatar shows the default person image while loading, on failure and for an
			// empty URL, is cached in memory and on disk, and follows EXIF orientation.
			mOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(
							R.drawable.new_person_logo_default_max)
					.showImageOnFail(R.drawable.new_person_logo_default_max)
					.showImageForEmptyUri(R.drawable.new_person_logo_default_max)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();
		}

		return inflater
				.inflate(R.layout.fragment_lineup_sansaner, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// initView must come first because setData and initData call into the buttons and recycler
		// view it looks up; setData also creates otherList, which initData then fills.
		initView(view);

		initImageView();

		setData();

		initData();

	}

	private void initView(View view) {

		lineupsansanerinclude = view.findViewById(R.id.lineupsansanerinclude);

		head = (ImageView) view.findViewById(R.id.head);

		FCR = (MyImageButton) view.findViewById(R.id.FCR);

		DC = (MyImageButton) view.findViewById(R.id.DC);

		FCL = (MyImageButton) view.findViewById(R.id.FCL);

		MR = (MyImageButton) view.findViewById(R.id.MR);

		ML = (MyImageButton) view.findViewById(R.id.ML);

		MC = (MyImageButton) view.findViewById(R.id.MC);

		DL = (MyImageButton) view.findViewById(R.id.DL);

		DR = (MyImageButton) view.findViewById(R.id.DR);

		GK = (MyImageButton) view.findViewById(R.id.GK);

		yidongbutton = (CircleImageView) view.findViewById(R.id.yidongbutton);

		linup_recyclerview = (RecyclerView) view
				.findViewById(R.id.linup_recyclerview);

		rel_saizhiselectsisier = (RelativeLayout) view
				.findViewById(R.id.rel_saizhiselectsisier);

		img_beijingtusisier = (ImageView) view
				.findViewById(R.id.img_beijingtusisier);

		dchead = (ImageView) view.findViewById(R.id.dchead);

		fchead = (ImageView) view.findViewById(R.id.fchead);

		gkhead = (ImageView) view.findViewById(R.id.gkhead);

		// Default labels; setData overwrites them with a player name wherever it places a player,
		// so a slot left empty keeps its code as text.
		FCL.setText("FCL");

		FCR.setText("FCR");

		MC.setText("MC");

		MR.setText("MR");

		ML.setText("ML");

		DL.setText("DL");

		DC.setText("DC");

		DR.setText("DR");

		GK.setText("GK");

		// All nine slots and the menu bar share onClick, which dispatches on the view id.
		FCR.setOnClickListener(this);

		DC.setOnClickListener(this);

		FCL.setOnClickListener(this);

		MR.setOnClickListener(this);

		ML.setOnClickListener(this);

		MC.setOnClickListener(this);

		DL.setOnClickListener(this);

		DR.setOnClickListener(this);

		GK.setOnClickListener(this);

		rel_saizhiselectsisier.setOnClickListener(this);

	}

	private void initImageView() {
		// Before the first layout pass the background image reports zero width and height, so
		// sizing waits for the global layout callback.
		ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes the sizing run once, since global layout fires
				// on every later layout pass too.
				img_beijingtusisier.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);

				int height = img_beijingtusisier.getHeight();
				int width = img_beijingtusisier.getWidth();

				setFootPosition(height, width);

			}
		});

	}

	/**
	 * Spreads the slots over the measured pitch with margins. Example with height 600 and width
	 * 1024: realHeight = 548, realHeightItem = 548 / 6 = 91, realWidth = (1024 / 32) * 6 = 192.
	 * Every slot and the three marker images then get bottomMargin 91, ML and DL get rightMargin
	 * 192, MR and DR get leftMargin 192, and FCL and FCR get 192 / 8 = 24. All divisions are
	 * integer, so remainders are dropped.
	 */
	private void setFootPosition(int height, int width) {
		int realHeight = height - 52;
		int realHeightItem = realHeight / 6;
		int realWidthItem = (width / 32) / 32;
		int realWidth = (width / 32) * 6;
		int gkheadBottom = 4;

		// gkhead sits a quarter of the height up (150 for height 600), or half (300) when the
		// activity's other list holds more than 10 players; a null list keeps the quarter.
		List<LiueUpZhenxing> zhenxingList = reviseLineUpJiuActivity.matchreplylist
				.getLineupList().getOtherList();
		if (zhenxingList != null && zhenxingList.size() > 10) {
			gkheadBottom = 2;
		}

		// Each cast requires the view's parent to be a RelativeLayout, since its layout params
		// must be RelativeLayout.LayoutParams.
		RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gkhead
				.getLayoutParams();
		layoutParams0.bottomMargin = height / gkheadBottom;
		gkhead.setLayoutParams(layoutParams0);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dchead
				.getLayoutParams();
		layoutParams.bottomMargin = realHeightItem;
		dchead.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head
				.getLayoutParams();
		layoutParams1.bottomMargin = realHeightItem;
		head.setLayoutParams(layoutParams1);

		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fchead
				.getLayoutParams();
		layoutParams2.bottomMargin = realHeightItem;
		fchead.setLayoutParams(layoutParams2);

		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DL
				.getLayoutParams();
		layoutParams3.bottomMargin = realHeightItem;
		layoutParams3.rightMargin = realWidth;
		DL.setLayoutParams(layoutParams3);

		RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) DR
				.getLayoutParams();
		layoutParams6.bottomMargin = realHeightItem;
		layoutParams6.leftMargin = realWidth;
		DR.setLayoutParams(layoutParams6);

		RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) FCL
				.getLayoutParams();
		layoutParams7.bottomMargin = realHeightItem;
		layoutParams7.rightMargin = realWidth / 8;
		FCL.setLayoutParams(layoutParams7);

		RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) ML
				.getLayoutParams();
		layoutParams8.bottomMargin = realHeightItem;
		layoutParams8.rightMargin = realWidth;
		ML.setLayoutParams(layoutParams8);

		RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MR
				.getLayoutParams();
		layoutParams9.bottomMargin = realHeightItem;
		layoutParams9.leftMargin = realWidth;
		MR.setLayoutParams(layoutParams9);

		RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) MC
				.getLayoutParams();
		layoutParams10.bottomMargin = realHeightItem;
		MC.setLayoutParams(layoutParams10);

		RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) FCR
				.getLayoutParams();
		layoutParams11.bottomMargin = realHeightItem;
		layoutParams11.leftMargin = realWidth / 8;
		FCR.setLayoutParams(layoutParams11);

		RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) DC
				.getLayoutParams();
		layoutParams12.bottomMargin = realHeightItem;
		DC.setLayoutParams(layoutParams12);
	}

	/**
	 * Places players into slots: explicit position codes first, then unmatched players into
	 * whatever slots remain, and finally records the slot order for getMyList.
	 */
	private void setData() {

		lists = new ArrayList<MyImageButton>();


		LineUpSelectViewList = new ArrayList<LineUpSelectView>();

		otherList = new ArrayList<>();

		// Players are gathered in the order above, middle, back, goalkeeper, and a null group is
		// skipped. Because a later match overwrites a slot, when two players share a code the one
		// later in this order stays visible.
		List<LiueUpZhenxing> aboveList = reviseLineUpJiuActivity.matchreplylist
				.getLineupList().getAboveList();

		List<LiueUpZhenxing> backList = reviseLineUpJiuActivity.matchreplylist
				.getLineupList().getBackList();

		List<LiueUpZhenxing> middleList = reviseLineUpJiuActivity.matchreplylist
				.getLineupList().getMiddleList();

		List<LiueUpZhenxing> goalkeeperList = reviseLineUpJiuActivity.matchreplylist
				.getLineupList().getGoalkeeperList();

		List<LiueUpZhenxing> shenMiList = new ArrayList<LiueUpZhenxing>();

		if (aboveList != null)
			shenMiList.addAll(aboveList);
		if (middleList != null)
			shenMiList.addAll(middleList);
		if (backList != null)
			shenMiList.addAll(backList);
		if (goalkeeperList != null)
			shenMiList.addAll(goalkeeperList);

		// Slots still free. A code that claims a slot removes it here. Removing a slot that is
		// already gone does nothing, so duplicate codes leave the list intact.
		List<MyImageButton> shengImage = new ArrayList<>();
		shengImage.add(FCR);
		shengImage.add(DC);
		shengImage.add(FCL);
		shengImage.add(MR);
		shengImage.add(ML);
		shengImage.add(MC);
		shengImage.add(DL);
		shengImage.add(DR);
		shengImage.add(GK);

		List<LiueUpZhenxing> shengxiaList = new ArrayList<>();
		for (LiueUpZhenxing h : shenMiList) {
			// choiceposition must be non-null, as equals is called on it; any value other than the
			// nine slot codes sends the player to shengxiaList.
			String choiceposition = h.getChoiceposition();
			if (choiceposition.equals("FCR")) {
				FCR.setNumberText(h.getNo() + "");
				FCR.setText(h.getName());
				FCR.setLiueUpOther(h);
				shengImage.remove(FCR);
				if (!TextUtils.isEmpty(h.getAvator())) {
					mImageLoader.displayImage(h.getAvator(),
							FCR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("FCL")) {
				FCL.setNumberText(h.getNo() + "");
				FCL.setText(h.getName());
				FCL.setLiueUpOther(h);
				shengImage.remove(FCL);
				if (!TextUtils.isEmpty(h.getAvator())) {
					mImageLoader.displayImage(h.getAvator(),
							FCL.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("MR")) {
				MR.setNumberText(h.getNo() + "");
				MR.setText(h.getName());
				MR.setLiueUpOther(h);
				shengImage.remove(MR);
				if (!TextUtils.isEmpty(h.getAvator())) {
					mImageLoader.displayImage(h.getAvator(),
							MR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("ML")) {
				ML.setNumberText(h.getNo() + "");
				ML.setText(h.getName());
				ML.setLiueUpOther(h);
				shengImage.remove(ML);
				if (!TextUtils.isEmpty(h.getAvator())) {
					mImageLoader.displayImage(h.getAvator(),
							ML.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("MC")) {
				MC.setNumberText(h.getNo() + "");
				MC.setText(h.getName());
				MC.setLiueUpOther(h);
				shengImage.remove(MC);
				if (!TextUtils.isEmpty(h.getAvator())) {
					mImageLoader.displayImage(h.getAvator(),
							MC.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DC")) {
				DC.setNumberText(h.getNo() + "");
				DC.setText(h.getName());
				DC.setLiueUpOther(h);
				shengImage.remove(DC);
				if (!TextUtils.isEmpty(h.getAvator())) {
					mImageLoader.displayImage(h.getAvator(),
							DC.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DL")) {
				DL.setNumberText(h.getNo() + "");
				DL.setText(h.getName());
				DL.setLiueUpOther(h);
				shengImage.remove(DL);
				if (!TextUtils.isEmpty(h.getAvator())) {
					mImageLoader.displayImage(h.getAvator(),
							DL.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DR")) {
				DR.setNumberText(h.getNo() + "");
				DR.setText(h.getName());
				DR.setLiueUpOther(h);
				shengImage.remove(DR);
				if (!TextUtils.isEmpty(h.getAvator())) {
					mImageLoader.displayImage(h.getAvator(),
							DR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("GK")) {
				GK.setNumberText(h.getNo() + "");
				GK.setText(h.getName());
				GK.setLiueUpOther(h);
				shengImage.remove(GK);
				if (!TextUtils.isEmpty(h.getAvator())) {
					mImageLoader.displayImage(h.getAvator(),
							GK.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else {
				shengxiaList.add(h);
			}
		}
		// Unmatched players fill the free slots in shengImage order, and any beyond the number of
		// free slots are not placed. Example: with only DR and GK free and three unmatched
		// players, the first goes to DR, the second to GK and the third appears nowhere on the
		// pitch.
		int myIndex = shengImage.size();
		for (int i = 0; i < shengxiaList.size(); i++) {
			if (i < myIndex) {
				shengImage.get(i).setNumberText(shengxiaList.get(i).getNo()+"");
				shengImage.get(i).setText(shengxiaList.get(i).getName());
				shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
				if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
					mImageLoader.displayImage(shengxiaList.get(i).getAvator(),
							shengImage.get(i).img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			}
		}

		// This order is what getMyList hands out, so callers indexing it rely on FCR first and GK
		// last.
		lists.add(FCR);
		lists.add(DC);
		lists.add(FCL);
		lists.add(MR);
		lists.add(ML);
		lists.add(MC);
		lists.add(DL);
		lists.add(DR);
		lists.add(GK);



	}

	private void initData() {
		List<LiueUpZhenxing> lis = reviseLineUpJiuActivity.matchreplylist
				.getLineupList().getOtherList();
		// Copies the entries into this fragment's own list, so removals and inserts in setYidong
		// do not change the activity's list structure.
		if (lis != null && lis.size() > 0)
			otherList.addAll(lis);

		// otherList is never null at this point. With no remaining players the strip is shrunk to
		// a height of 140, in pixels as layout params use.
		if (otherList == null || otherList.size() < 1) {
			otherList = new ArrayList<LiueUpZhenxing>();
			RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview
					.getLayoutParams();
			layoutParamsRelative.height = 140;
			linup_recyclerview.setLayoutParams(layoutParamsRelative);
		}

		matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(
				reviseLineUpJiuActivity, otherList);
		int myGrid;
		// In a horizontal staggered grid the span count is the number of rows: 9 or more players
		// use two rows, 8 or fewer use one.
		if (otherList.size() > 8) {
			myGrid = 2;
		} else {
			myGrid = 1;
		}
		RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(
				myGrid, StaggeredGridLayoutManager.HORIZONTAL);
		linup_recyclerview.setLayoutManager(layoutManager);
		linup_recyclerview.setHasFixedSize(true);
		// Passed in pixels to SpacesItemDecoration.
		int spacingInPixels = 8;
		linup_recyclerview.addItemDecoration(new SpacesItemDecoration(
				spacingInPixels));
		linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
		linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);

		matchDetailsGridViewAdapter
				.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position,
							ImageView imageView) {

						// position indexes otherList, the same list the adapter was built on, so
						// the tapped item and the entity match while both refer to one list.
						final LiueUpZhenxing liueUpOther = otherList
								.get(position);
						// The tapped avatar's window coordinates, shifted 20 left and 160 up,
						// become the start point; the log shows the unshifted values.
						int location[] = new int[2];
						imageView.getLocationInWindow(location);

						Log.v("lineup_dev", "location[0]-->" + location[0]
								+ "location[1]-->" + location[1]);
						location[0] = location[0] - 20;
						location[1] = location[1] - 160;

						Drawable myDrwable = imageView.getDrawable();

						yidongbutton.setImageDrawable(myDrwable);

						// A detached button carrying the strip player's avatar, name, number and
						// entity. It acts as the second party in setUpdateMyImageButton, so the
						// selected slot can trade contents with it as if it were a slot.
						final MyImageButton temListImageButton = new MyImageButton(
								reviseLineUpJiuActivity);
						temListImageButton.setX(location[0]);
						temListImageButton.setY(location[1]);
						temListImageButton.setImgDrawable(myDrwable);
						temListImageButton.setText(liueUpOther.getName());
						temListImageButton.setNumberText(liueUpOther.getNo()+"");
						temListImageButton.setLiueUpOther(liueUpOther);

						// With no stored slot nothing moves and a short toast asks the user to
						// pick a position first.
						if (LineUpSelectViewList.size() < 1) {
							Toast.makeText(getActivity(), "\t请选择好位置",
									Toast.LENGTH_SHORT).show();
						} else {

							for (LineUpSelectView shit : LineUpSelectViewList) {

								final MyImageButton myType = shit.getType();

								float fromX = myType.getX();
								float fromY = myType.getY();
								float mPointX = location[0];
								float mPointY = location[1];
								// Distance and signed angle from the start point to the slot.
								// Example: slot at (100, 300) and start point (400, 700) give dx =
								// -300, dy = -400, distance 500, and acos(-0.6) ≈ 126.87°
								// truncated to 126, then negated to -126 because the slot lies
								// higher. If the points coincide, 0f / 0 is NaN and the int cast
								// yields 0 degrees.
								int distance = (int) Math.sqrt((fromX - mPointX)
										* (fromX - mPointX) + (fromY - mPointY)
										* (fromY - mPointY));
								int degree = (int) (Math.acos((fromX - mPointX)
										/ distance) * 180 / Math.PI);
								if (fromY < mPointY) {
									degree = -degree;
								}
								setYidong(temListImageButton, degree, distance,
										myType, liueUpOther);

							}
						}
					}

					// Long presses on the strip are ignored.
					@Override
					public void onItemLongClick(View view, int position) {
					}
				});
	}

	/**
	 * Starts a swap between the stored slot and the tapped one; since the list holds a single
	 * entry, one animation runs.
	 */
	private void updateUI(final MyImageButton caozuoing) {

		for (LineUpSelectView shit : LineUpSelectViewList) {

			final MyImageButton myType = shit.getType();
			dangedonghua(myType, caozuoing);

		}

	}

	/**
	 * wode is the stored slot and difang the tapped one. The angle is measured from wode toward
	 * difang with the same formula as the strip handler. Tapping the same slot twice gives
	 * distance 0 and angle 0, and the swap then exchanges a button with itself, leaving it
	 * unchanged.
	 */
	private void dangedonghua(final MyImageButton wode, final MyImageButton difang) {
		float fromX = difang.getX();
		float fromY = difang.getY();
		float mPointX = wode.getX();
		float mPointY = wode.getY();
		int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
				+ (fromY - mPointY) * (fromY - mPointY));
		int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
		if (fromY < mPointY) {
			degree = -degree;
		}

		ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance,
				head);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		// AnimatorSet.setDuration applies 200 ms to every child animation, overriding the
		// animator's own duration.
		animSet.setDuration(200);

		shopanim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				// Disabling all slots while the overlay moves keeps further taps from adding a
				// selection or starting a second swap mid-flight.
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(wode.img_persontouxiang
						.getDrawable());

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// The end order is fixed: re-enable slots, hide the overlay, swap contents, then
				// clear the selection so the next tap begins a new pick.
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				setUpdateMyImageButton(wode, difang);
				LineUpSelectViewList.clear();
				yidongbutton.setImageDrawable(null);

			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});

		animSet.start();

	}

	/**
	 * Exchanges avatar drawable, name, number and player entity between two buttons. All four
	 * values of both are read before any is written; writing first would hand the second button
	 * its own values back. setBackIamgeView is then called on the first argument only.
	 */
	private void setUpdateMyImageButton(MyImageButton wode,
			MyImageButton difang) {
		Drawable wodeDra = wode.img_persontouxiang.getDrawable();
		String wodeName = wode.getText();
		String wodeNo = wode.getNumberText();
		LiueUpZhenxing wodeZhenxing = wode.getLiueUpOther();

		Drawable difangDra = difang.img_persontouxiang.getDrawable();
		String difangName = difang.getText();
		String difangNo = difang.getNumberText();
		LiueUpZhenxing difangZhenxing = difang.getLiueUpOther();

		wode.setImgDrawable(difangDra);
		wode.setText(difangName);
		wode.setNumberText(difangNo);
		wode.setLiueUpOther(difangZhenxing);

		difang.setImgDrawable(wodeDra);
		difang.setText(wodeName);
		difang.setNumberText(wodeNo);
		difang.setLiueUpOther(wodeZhenxing);

		setBackIamgeView(wode);

	}

	@Override
	public void onClick(View v) {
		// Each slot case follows one pattern: with nothing stored, the tap stores that slot and
		// calls setSelectView; otherwise it swaps the stored slot with the tapped one. The menu
		// bar opens the drop-down instead.
		switch (v.getId()) {
		case R.id.rel_saizhiselectsisier:
			linupMenu(v);
			break;
		case R.id.GK:

			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView = new LineUpSelectView();
				LineUpSelectView.setType(GK);
				LineUpSelectViewList.add(LineUpSelectView);

				setSelectView(GK);
			} else {

				updateUI(GK);

			}

			break;
		case R.id.FCL:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView = new LineUpSelectView();
				LineUpSelectView.setType(FCL);
				LineUpSelectViewList.add(LineUpSelectView);

				setSelectView(FCL);
			} else {

				updateUI(FCL);

			}

			break;
		case R.id.FCR:

			if (LineUpSelectViewList.size() < 1) {

				LineUpSelectView LineUpSelectView = new LineUpSelectView();
				LineUpSelectView.setType(FCR);
				LineUpSelectViewList.add(LineUpSelectView);

				setSelectView(FCR);
			} else {

				updateUI(FCR);

			}

			break;
		case R.id.ML:

			if (LineUpSelectViewList.size() < 1) {

				LineUpSelectView LineUpSelectView = new LineUpSelectView();
				LineUpSelectView.setType(ML);
				LineUpSelectViewList.add(LineUpSelectView);

				setSelectView(ML);
			} else {

				updateUI(ML);

			}

			break;
		case R.id.MR:
			if (LineUpSelectViewList.size() < 1) {

				LineUpSelectView LineUpSelectView = new LineUpSelectView();
				LineUpSelectView.setType(MR);
				LineUpSelectViewList.add(LineUpSelectView);

				setSelectView(MR);
			} else {

				updateUI(MR);

			}

			break;
		case R.id.MC:

			if (LineUpSelectViewList.size() < 1) {

				LineUpSelectView LineUpSelectView = new LineUpSelectView();
				LineUpSelectView.setType(MC);
				LineUpSelectViewList.add(LineUpSelectView);

				setSelectView(MC);
			} else {
				updateUI(MC);
			}

			break;
		case R.id.DC:
			if (LineUpSelectViewList.size() < 1) {

				LineUpSelectView LineUpSelectView = new LineUpSelectView();
				LineUpSelectView.setType(DC);
				LineUpSelectViewList.add(LineUpSelectView);

				setSelectView(DC);
			} else {

				updateUI(DC);

			}

			break;
		case R.id.DL:
			if (LineUpSelectViewList.size() < 1) {

				LineUpSelectView LineUpSelectView = new LineUpSelectView();
				LineUpSelectView.setType(DL);
				LineUpSelectViewList.add(LineUpSelectView);

				setSelectView(DL);
			} else {

				updateUI(DL);

			}

			break;
		case R.id.DR:

			if (LineUpSelectViewList.size() < 1) {

				LineUpSelectView LineUpSelectView = new LineUpSelectView();
				LineUpSelectView.setType(DR);
				LineUpSelectViewList.add(LineUpSelectView);

				setSelectView(DR);
			} else {

				updateUI(DR);

			}

			break;
		}

	}

	/**
	 * location is the detached strip button, myType the stored slot, and liueUpOther the strip
	 * player being moved in.
	 */
	private void setYidong(final MyImageButton location, int startangle,
			int length, final MyImageButton myType, final LiueUpZhenxing liueUpOther) {
		ValueAnimator shopanim = zhixianListViewItm(yidongbutton, location,
				startangle, length, head);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(200);

		shopanim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animatidon) {
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(location.img_persontouxiang
						.getDrawable());
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				// After this swap the slot shows the strip player and the detached button holds
				// the slot's former occupant, possibly null if the slot had no entity.
				setUpdateMyImageButton(myType, location);
				LineUpSelectViewList.clear();
				yidongbutton.setImageDrawable(null);

				// Finds the moved player in otherList by playerid and puts the slot's former
				// occupant at the same index, so the strip keeps its order. Example: strip [A, B,
				// C], B moved into a slot holding X, gives [A, X, C]. If the slot had no entity, B
				// is only removed.
				int playerId = liueUpOther.getPlayerid();

				for (int i = 0; i < otherList.size(); i++) {

					LiueUpZhenxing liueUpZhenxing = otherList.get(i);
					int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
					if (playerId == zhenxingPlayerId) {
						otherList.remove(i);
						if (location.getLiueUpOther() != null)
							otherList.add(i, location.getLiueUpOther());
					}

				}
				// otherList is never null here; a strip emptied by this move shrinks to 140
				// pixels, as in initData.
				if (otherList == null || otherList.size() < 1) {
					otherList = new ArrayList<LiueUpZhenxing>();
					RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview
							.getLayoutParams();
					layoutParamsRelative.height = 140;
					linup_recyclerview.setLayoutParams(layoutParamsRelative);
				}
				// Hands the updated list to the adapter and redraws the strip.
				matchDetailsGridViewAdapter.setZhenxingList(otherList);
				matchDetailsGridViewAdapter.notifyDataSetChanged();

			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});

		animSet.start();
	}

	/**
	 * Public entry that waits for head's next layout pass and then uses head's position as the
	 * common origin for all nine slots. The listener removes itself, so each call runs the step
	 * once.
	 */
	public void donghua() {

		ViewTreeObserver vto2 = head.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				head.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				View headId = head;
				float mPointX = headId.getX();
				float mPointY = headId.getY();
				xunhuan(mPointX, mPointY);

			}
		});

	}

	/**
	 * For each slot, in the order FCR, DC, FCL, ML, MR, MC, DL, DR, GK, computes distance and
	 * signed angle from the given point with the same formula as the tap handlers, and passes them
	 * with head to setChushihua. The loop and switch amount to nine sequential steps.
	 */
	private void xunhuan(float mPointX, float mPointY) {
		for (int i = 0; i < 9; i++) {

			switch (i) {
			case 0:
				float fromX = FCR.getX();
				float fromY = FCR.getY();
				int distance = (int) Math.sqrt((fromX - mPointX)
						* (fromX - mPointX) + (fromY - mPointY)
						* (fromY - mPointY));
				int degree = (int) (Math.acos((fromX - mPointX) / distance)
						* 180 / Math.PI);
				if (fromY < mPointY) {
					degree = -degree;
				}
				setChushihua(FCR, degree, distance, head);

				break;
			case 1:
				float fromX2 = DC.getX();
				float fromY2 = DC.getY();
				int distance2 = (int) Math.sqrt((fromX2 - mPointX)
						* (fromX2 - mPointX) + (fromY2 - mPointY)
						* (fromY2 - mPointY));
				int degree2 = (int) (Math.acos((fromX2 - mPointX) / distance2)
						* 180 / Math.PI);
				if (fromY2 < mPointY) {
					degree2 = -degree2;
				}
				setChushihua(DC, degree2, distance2, head);

				break;
			case 2:
				float fromX3 = FCL.getX();
				float fromY3 = FCL.getY();
				int distance3 = (int) Math.sqrt((fromX3 - mPointX)
						* (fromX3 - mPointX) + (fromY3 - mPointY)
						* (fromY3 - mPointY));
				int degree3 = (int) (Math.acos((fromX3 - mPointX) / distance3)
						* 180 / Math.PI);
				if (fromY3 < mPointY) {
					degree3 = -degree3;
				}
				setChushihua(FCL, degree3, distance3, head);

				break;
			case 3:
				float fromX4 = ML.getX();
				float fromY4 = ML.getY();
				int distance4 = (int) Math.sqrt((fromX4 - mPointX)
						* (fromX4 - mPointX) + (fromY4 - mPointY)
						* (fromY4 - mPointY));
				int degree4 = (int) (Math.acos((fromX4 - mPointX) / distance4)
						* 180 / Math.PI);
				if (fromY4 < mPointY) {
					degree4 = -degree4;
				}
				setChushihua(ML, degree4, distance4, head);

				break;
			case 4:
				float fromX5 = MR.getX();
				float fromY5 = MR.getY();
				int distance5 = (int) Math.sqrt((fromX5 - mPointX)
						* (fromX5 - mPointX) + (fromY5 - mPointY)
						* (fromY5 - mPointY));
				int degree5 = (int) (Math.acos((fromX5 - mPointX) / distance5)
						* 180 / Math.PI);
				if (fromY5 < mPointY) {
					degree5 = -degree5;
				}
				setChushihua(MR, degree5, distance5, head);

				break;
			case 5:
				float fromX6 = MC.getX();
				float fromY6 = MC.getY();
				int distance6 = (int) Math.sqrt((fromX6 - mPointX)
						* (fromX6 - mPointX) + (fromY6 - mPointY)
						* (fromY6 - mPointY));
				int degree6 = (int) (Math.acos((fromX6 - mPointX) / distance6)
						* 180 / Math.PI);
				if (fromY6 < mPointY) {
					degree6 = -degree6;
				}
				setChushihua(MC, degree6, distance6, head);

				break;
			case 6:
				float fromX7 = DL.getX();
				float fromY7 = DL.getY();
				int distance7 = (int) Math.sqrt((fromX7 - mPointX)
						* (fromX7 - mPointX) + (fromY7 - mPointY)
						* (fromY7 - mPointY));
				int degree7 = (int) (Math.acos((fromX7 - mPointX) / distance7)
						* 180 / Math.PI);
				if (fromY7 < mPointY) {
					degree7 = -degree7;
				}
				setChushihua(DL, degree7, distance7, head);

				break;

			case 7:
				float fromX8 = DR.getX();
				float fromY8 = DR.getY();
				int distance8 = (int) Math.sqrt((fromX8 - mPointX)
						* (fromX8 - mPointX) + (fromY8 - mPointY)
						* (fromY8 - mPointY));
				int degree8 = (int) (Math.acos((fromX8 - mPointX) / distance8)
						* 180 / Math.PI);
				if (fromY8 < mPointY) {
					degree8 = -degree8;
				}
				setChushihua(DR, degree8, distance8, head);

				break;

			case 8:
				float fromX9 = GK.getX();
				float fromY9 = GK.getY();
				int distance9 = (int) Math.sqrt((fromX9 - mPointX)
						* (fromX9 - mPointX) + (fromY9 - mPointY)
						* (fromY9 - mPointY));
				int degree9 = (int) (Math.acos((fromX9 - mPointX) / distance9)
						* 180 / Math.PI);
				if (fromY9 < mPointY) {
					degree9 = -degree9;
				}
				setChushihua(GK, degree9, distance9, head);

				break;
			}
		}
	}

	/**
	 * Switches all nine slots together. Animation starts pass false and animation ends pass true.
	 */
	private void setMyImageFalg(boolean flag) {
		FCR.setEnabled(flag);
		DC.setEnabled(flag);
		FCL.setEnabled(flag);
		ML.setEnabled(flag);
		MR.setEnabled(flag);
		MC.setEnabled(flag);
		DL.setEnabled(flag);
		DR.setEnabled(flag);
		GK.setEnabled(flag);
	}

	/**
	 * Makes sure a popup exists, then shows it below v shifted right by an eighth of the bar
	 * width. Since the popup is three quarters as wide, this centres it: a bar 800 wide gives
	 * offset 100 and width 600.
	 */
	public void linupMenu(View v) {

		getPopupWindow();

		int myWidth = rel_saizhiselectsisier.getWidth();

		popupWindow.showAsDropDown(v, myWidth / 8, 0);

	}

	/**
	 * An existing popup is only dismissed, not rebuilt, so linupMenu reshows the same instance. A
	 * new one is inflated only when the field is null.
	 */
	public void getPopupWindow() {
		if (null != popupWindow) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	public void initPopuptWindow() {

		View popupWindow_view = reviseLineUpJiuActivity.getLayoutInflater()
				.inflate(R.layout.lineupmenujiu, null, false);
		// The sansaner button is hidden in this menu; the two remaining buttons pass index 1 or 2
		// to the activity.
		Button sansaner = (Button) popupWindow_view.findViewById(R.id.sansaner);
		sansaner.setVisibility(View.GONE);

		final Button sansiyi = (Button) popupWindow_view
				.findViewById(R.id.sansiyi);
		sansiyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setQiehuanButton(sansiyi, 1);

			}
		});
		final Button sisanyi = (Button) popupWindow_view
				.findViewById(R.id.sisanyi);
		sisanyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setQiehuanButton(sisanyi, 2);

			}
		});

		int myWidth = rel_saizhiselectsisier.getWidth();
		Log.v("lineup_dev", "---myWidth-->" + myWidth);
		// Integer eighth of the bar width, removed from both sides to size the popup; the final
		// true makes the window focusable.
		int sss = myWidth / 8;


		popupWindow = new PopupWindow(popupWindow_view, myWidth - sss * 2,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);



		// Any touch on the popup content dismisses it and nulls the field, so the next opening
		// inflates a fresh menu. Returning false lets the same touch reach the buttons.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * Hands the index to the activity's setViewpagerIndex and dismisses the popup while keeping
	 * the field set, so getPopupWindow reuses this instance.
	 */
	private void setQiehuanButton(Button button, int index) {

		reviseLineUpJiuActivity.setViewpagerIndex(index);
		popupWindow.dismiss();

	}
}
