/*
 * Shows a team line-up on a pitch image and lets the user rearrange it. Nine MyImageButton slots
 * are placed in proportion to the measured background and filled from the host activity's line-up
 * lists, and a horizontal RecyclerView lists the remaining players from otherList. Tapping a slot
 * records it in LineUpSelectViewList. A second slot tap then animates yidongbutton between the two
 * slots and swaps their contents, while tapping a list player instead moves that player onto the
 * recorded slot and puts the slot's previous player back into the list. During each 200 ms
 * animation the slots are disabled, and the selection is cleared when it ends.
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

/**
 * Every slot click comes through onClick, which implements View.OnClickListener for this fragment.
 */
public class LineUpFragment_Sisanyi extends LinUpSuperFragment implements View.OnClickListener {
	/**
	 * Anchor view whose position is the origin for the setChushihua start-up placement and is
	 * passed to the animation helpers.
	 */
	private ImageView head;// 用来获取坐标的
	private MyImageButton DCR, DCL, FC;
	private MyImageButton MR, ML, MC;
	private MyImageButton DL, DR;
	private MyImageButton GK;
	/**
	 * Floating image that is made visible only while a move animation runs and is emptied again
	 * when it ends.
	 */
	private CircleImageView yidongbutton; // 移动的前端button
	/**
	 * The nine slots in the fixed order DCR, DCL, FC, MR, ML, MC, DL, DR, GK, built in setData;
	 * stays null until setData has run.
	 */
	private List<MyImageButton> lists = null;
	/**
	 * Holds the currently selected slot; only onClick adds to it, and only when it is empty, so it
	 * never holds more than one entry.
	 */
	private List<LineUpSelectView> LineUpSelectViewList = null;
	/**
	 * Players shown in the RecyclerView rather than on the pitch; it is the adapter's data and is
	 * edited in place after a list-to-slot move.
	 */
	private List<LiueUpZhenxing> otherList = null;

	private RecyclerView linup_recyclerview;
	private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;

	/**
	 * 加载图片 UNIVERSALIMAGELOADER
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Shared by every displayImage call in this fragment.
	 */
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built once in onCreateView; every avatar load falls back to the same default person image
	 * while loading, on failure and for an empty URI.
	 */
	private DisplayImageOptions mOptions = null;

	private RelativeLayout rel_saizhiselectsisier;
	private ImageView img_beijingtusisier;
	/**
	 * The host activity; its matchreplylist line-up lists are the data source, and it switches
	 * formation pages through setViewpagerIndex.
	 */
	private ReviseLineUpJiuActivity reviseLineUpJiuActivity;
	private ImageView dchead, fchead, gkhead;
	private View lineupsisanyiinclude;

	public LineUpFragment_Sisanyi() {
		super();
	}

	/**
	 * Returns null until onViewCreated has run setData.
	 */
	public List<MyImageButton> getMyList() {
		return lists;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast and the options are set up only on the first call, so a recreated view reuses
		// them; the host must be a ReviseLineUpJiuActivity or the cast throws.
		if (reviseLineUpJiuActivity == null) {
			reviseLineUpJiuActivity = (ReviseLineUpJiuActivity) getActivity();
			mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_person_logo_default_max)
					.showImageOnFail(R.drawable.new_person_logo_default_max)
					.showImageForEmptyUri(R.drawable.new_person_logo_default_max).cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();
		}

		return inflater.inflate(R.layout.fragment_lineup_sisanyi, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The order matters: setData needs the views found by initView, and initData adds to the
		// otherList that setData creates.
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initImageView();
		setData();
		initData();
	}

	/**
	 * Looks up every view and gives each slot its position label as placeholder text, which
	 * setData replaces with a player name when one is assigned.
	 */
	private void initView(View view) {
		lineupsisanyiinclude = (View) view.findViewById(R.id.lineupsisanyiinclude);
		head = (ImageView) view.findViewById(R.id.head);
		DCR = (MyImageButton) view.findViewById(R.id.DCR);
		DCL = (MyImageButton) view.findViewById(R.id.DCL);
		FC = (MyImageButton) view.findViewById(R.id.FC);
		MR = (MyImageButton) view.findViewById(R.id.MR);
		ML = (MyImageButton) view.findViewById(R.id.ML);
		MC = (MyImageButton) view.findViewById(R.id.MC);
		DL = (MyImageButton) view.findViewById(R.id.DL);
		DR = (MyImageButton) view.findViewById(R.id.DR);
		GK = (MyImageButton) view.findViewById(R.id.GK);

		yidongbutton = (CircleImageView) view.findViewById(R.id.yidongbutton);
		linup_recyclerview = (RecyclerView) view.findViewById(R.id.linup_recyclerview);
		rel_saizhiselectsisier = (RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
		img_beijingtusisier = (ImageView) view.findViewById(R.id.img_beijingtusisier);
		dchead = (ImageView) view.findViewById(R.id.dchead);
		fchead = (ImageView) view.findViewById(R.id.fchead);
		gkhead = (ImageView) view.findViewById(R.id.gkhead);

		DCR.setText("DCR");
		DCL.setText("DCL");
		FC.setText("FC");
		MR.setText("MR");
		ML.setText("ML");
		MC.setText("MC");
		DL.setText("DL");
		DR.setText("DR");
		GK.setText("GK");
		DCR.setOnClickListener(this);
		DCL.setOnClickListener(this);
		FC.setOnClickListener(this);
		MR.setOnClickListener(this);
		ML.setOnClickListener(this);
		MC.setOnClickListener(this);
		DL.setOnClickListener(this);
		DR.setOnClickListener(this);
		GK.setOnClickListener(this);
		// The formation selector goes through the same onClick switch as the slots.
		rel_saizhiselectsisier.setOnClickListener(this);
	}

	private void initImageView() {
		// Width and height are still zero before the first layout, so the margins are computed in
		// a global layout callback.
		ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes the positioning run only once, so later layout
				// passes do not set the margins again.
				img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				final int height = img_beijingtusisier.getHeight(); // 获取高度
				final int width = img_beijingtusisier.getWidth(); // 获取宽度
				setFootPosition(height, width);
			}
		});
	}

	/**
	 * Sets margins proportional to the pitch image. For height 1000 and width 640: realHeight 948,
	 * realHeightItem 158, realWidth (640/32)*6 = 120, and halfreadWidth (640/32)/32 = 0; any width
	 * below 1024 gives 0.
	 */
	private void setFootPosition(int height, int width) {
		int realHeight = (height - 52);
		int realHeightItem = realHeight / 6;
		int halfreadWidth = (width / 32) / 32;
		int realWidth = (width / 32) * 6;
		int gkheadBottom = 4;
		// More than ten bench players halve the divisor, so the goalkeeper marker sits at height/2
		// instead of height/4, for example 500 rather than 250 px on a 1000 px image. The
		// activity's matchreplylist and line-up object must be non-null here.
		List<LiueUpZhenxing> zhenxingList = reviseLineUpJiuActivity.matchreplylist.getLineupList().getOtherList();
		if (zhenxingList != null) {
			if (zhenxingList.size() > 10) {
				gkheadBottom = 2;
			}
		}
		RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gkhead.getLayoutParams();
		layoutParams0.bottomMargin = height / gkheadBottom;
		gkhead.setLayoutParams(layoutParams0);

		// Every marker and slot gets the same bottom margin of one sixth of the reduced height;
		// the layout rules decide what each margin is measured from.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dchead.getLayoutParams();
		layoutParams.bottomMargin = realHeightItem;
		dchead.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.getLayoutParams();
		layoutParams1.bottomMargin = realHeightItem;
		head.setLayoutParams(layoutParams1);

		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fchead.getLayoutParams();
		layoutParams2.bottomMargin = realHeightItem;
		fchead.setLayoutParams(layoutParams2);

		// DL and DR get mirrored side margins of realWidth, and ML and MR get half of that, for
		// example 120 and 60 px at width 640.
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DL.getLayoutParams();
		layoutParams3.bottomMargin = realHeightItem;
		layoutParams3.rightMargin = realWidth;
		DL.setLayoutParams(layoutParams3);

		RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) DR.getLayoutParams();
		layoutParams6.bottomMargin = realHeightItem;
		layoutParams6.leftMargin = realWidth;
		DR.setLayoutParams(layoutParams6);

		RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) FC.getLayoutParams();
		layoutParams7.bottomMargin = realHeightItem;
		FC.setLayoutParams(layoutParams7);

		RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) ML.getLayoutParams();
		layoutParams8.bottomMargin = realHeightItem;
		layoutParams8.rightMargin = realWidth / 2;
		ML.setLayoutParams(layoutParams8);

		RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MR.getLayoutParams();
		layoutParams9.bottomMargin = realHeightItem;
		layoutParams9.leftMargin = realWidth / 2;
		MR.setLayoutParams(layoutParams9);

		RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) MC.getLayoutParams();
		layoutParams10.bottomMargin = realHeightItem;
		MC.setLayoutParams(layoutParams10);

		RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) DCR.getLayoutParams();
		layoutParams11.bottomMargin = realHeightItem;
		layoutParams11.leftMargin = halfreadWidth;
		DCR.setLayoutParams(layoutParams11);

		RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) DCL.getLayoutParams();
		layoutParams12.bottomMargin = realHeightItem;
		layoutParams12.rightMargin = halfreadWidth;
		DCL.setLayoutParams(layoutParams12);
	}

	/**
	 * Merges the above, middle, back and goalkeeper lists in that order, and drops any list that
	 * is null. Each player whose choiceposition equals one of the nine labels fills that slot. The
	 * other players then fill the slots left unclaimed, in list order.
	 */
	private void setData() {
		lists = new ArrayList<>();
		LineUpSelectViewList = new ArrayList<>();

		// Created here and filled in initData, so initData must run after this.
		otherList = new ArrayList<>();
		List<LiueUpZhenxing> aboveList = reviseLineUpJiuActivity.matchreplylist.getLineupList().getAboveList();
		List<LiueUpZhenxing> backList = reviseLineUpJiuActivity.matchreplylist.getLineupList().getBackList();
		List<LiueUpZhenxing> middleList = reviseLineUpJiuActivity.matchreplylist.getLineupList().getMiddleList();
		List<LiueUpZhenxing> goalkeeperList = reviseLineUpJiuActivity.matchreplylist.getLineupList().getGoalkeeperList();
		List<LiueUpZhenxing> allZhenxing = new ArrayList<>();
		if (aboveList != null) {
			allZhenxing.addAll(aboveList);
		}
		if (middleList != null) {
			allZhenxing.addAll(middleList);
		}
		if (backList != null) {
			allZhenxing.addAll(backList);
		}
		if (goalkeeperList != null) {
			allZhenxing.addAll(goalkeeperList);
		}
		// Starts as all nine slots; each slot a player claims is removed, leaving the free slots
		// in DCR, DCL, FC, MR, ML, MC, DL, DR, GK order.
		List<MyImageButton> shengImage = new ArrayList<>();
		shengImage.add(DCR);
		shengImage.add(DCL);
		shengImage.add(FC);
		shengImage.add(MR);
		shengImage.add(ML);
		shengImage.add(MC);
		shengImage.add(DL);
		shengImage.add(DR);
		shengImage.add(GK);
		List<LiueUpZhenxing> shengxiaList = new ArrayList<>();
		for (LiueUpZhenxing zhenxing : allZhenxing) {
			// choiceposition must be non-null, since equals is called on it. If two players share
			// a label, the later one overwrites the slot, and the second remove finds nothing to
			// remove.
			String choiceposition = zhenxing.getChoiceposition();
			if (choiceposition.equals("DCR")) {
				// The jersey number is turned into text by concatenating it with an empty string.
				DCR.setNumberText("" + zhenxing.getNo());
				DCR.setText(zhenxing.getName());
				DCR.setLiueUpOther(zhenxing);
				shengImage.remove(DCR);
				// A player with an empty avatar keeps whatever image the slot already shows.
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DCR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("FC")) {
				FC.setNumberText("" + zhenxing.getNo());
				FC.setText(zhenxing.getName());
				FC.setLiueUpOther(zhenxing);
				shengImage.remove(FC);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), FC.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("MR")) {
				MR.setNumberText("" + zhenxing.getNo());
				MR.setText(zhenxing.getName());
				MR.setLiueUpOther(zhenxing);
				shengImage.remove(MR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), MR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("ML")) {
				ML.setNumberText("" + zhenxing.getNo());
				ML.setText(zhenxing.getName());
				ML.setLiueUpOther(zhenxing);
				shengImage.remove(ML);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), ML.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("MC")) {
				MC.setNumberText("" + zhenxing.getNo());
				MC.setText(zhenxing.getName());
				MC.setLiueUpOther(zhenxing);
				shengImage.remove(MC);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), MC.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DCL")) {
				DCL.setNumberText("" + zhenxing.getNo());
				DCL.setText(zhenxing.getName());
				DCL.setLiueUpOther(zhenxing);
				shengImage.remove(DCL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DCL.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DL")) {
				DL.setNumberText("" + zhenxing.getNo());
				DL.setText(zhenxing.getName());
				DL.setLiueUpOther(zhenxing);
				shengImage.remove(DL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DL.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DR")) {
				DR.setNumberText("" + zhenxing.getNo());
				DR.setText(zhenxing.getName());
				DR.setLiueUpOther(zhenxing);
				shengImage.remove(DR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("GK")) {
				GK.setNumberText("" + zhenxing.getNo());
				GK.setText(zhenxing.getName());
				GK.setLiueUpOther(zhenxing);
				shengImage.remove(GK);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else {
				// Players whose position matches no label wait here for a free slot.
				shengxiaList.add(zhenxing);
			}
		}
		// Free slots are paired with unmatched players by index. For example, with DCL and GK
		// unclaimed and two unmatched players, the first goes to DCL and the second to GK, and any
		// players beyond the number of free slots are not shown.
		int myIndex = shengImage.size();
		for (int i = 0; i < shengxiaList.size(); i++) {
			if (i < myIndex) {
				shengImage.get(i).setNumberText("" + shengxiaList.get(i).getNo());
				shengImage.get(i).setText(shengxiaList.get(i).getName());
				shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
				if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
					mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang,
							mOptions, mAnimateFirstListener);
				}
			}
		}
		// Same order as getMyList callers receive.
		lists.add(DCR);
		lists.add(DCL);
		lists.add(FC);
		lists.add(MR);
		lists.add(ML);
		lists.add(MC);
		lists.add(DL);
		lists.add(DR);
		lists.add(GK);
	}

	/**
	 * Fills the bench list and sets up its horizontal grid, then handles list taps that move a
	 * bench player onto the selected slot.
	 */
	private void initData() {
		List<LiueUpZhenxing> lis = reviseLineUpJiuActivity.matchreplylist.getLineupList().getOtherList();
		if (lis != null && lis.size() > 0) {
			otherList.addAll(lis);
		}
		// With no bench players the RecyclerView is fixed at 140 px, not dp, so the empty strip
		// keeps a set height.
		if (otherList == null || otherList.size() < 1) {
			otherList = new ArrayList<>();
			RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
			layoutParamsRelative.height = 140;
			linup_recyclerview.setLayoutParams(layoutParamsRelative);
		}
		matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpJiuActivity, otherList);
		// One row for up to eight bench players and two rows from nine; the horizontal
		// StaggeredGridLayoutManager treats this count as rows.
		int myGrid = 1;
		if (otherList.size() > 8) {
			myGrid = 2;
		}
		RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);
		linup_recyclerview.setLayoutManager(layoutManager);
		linup_recyclerview.setHasFixedSize(true);
		// Spacing is a raw pixel value handed to SpacesItemDecoration.
		int spacingInPixels = 8;
		linup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
		linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
		linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
		matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {

			@Override
			public void onItemLongClick(View view, int position) {
			}

			@Override
			public void onItemClick(View view, int position, ImageView imageView) {
				// position indexes otherList, the same list instance the adapter was given.
				LiueUpZhenxing liueUpOther = otherList.get(position);
				int[] location = new int[2];

				// Window coordinates are shifted by -20 and -160 px so the start point lines up
				// with the slots' own coordinate space, which getX and getY give.
				imageView.getLocationInWindow(location); // 在窗口（window）内，获取组件坐标
				Log.v("yuan", "location[0]-->" + location[0] + "location[1]-->" + location[1]);
				location[0] -= 20;
				location[1] -= 160;
				Drawable myDrwable = imageView.getDrawable();
				yidongbutton.setImageDrawable(myDrwable);
				// Temporary button that is never added to a layout; it carries the bench player's
				// data and start point into setYidong, and after the move it receives the slot's
				// previous player.
				MyImageButton temListImageButton = new MyImageButton(reviseLineUpJiuActivity);
				temListImageButton.setX(location[0]);
				temListImageButton.setY(location[1]);
				temListImageButton.setImgDrawable(myDrwable);
				temListImageButton.setText(liueUpOther.getName());
				temListImageButton.setNumberText("" + liueUpOther.getNo());
				temListImageButton.setLiueUpOther(liueUpOther);
				// A slot must be selected first; otherwise only a toast is shown and nothing
				// moves.
				if (LineUpSelectViewList.size() < 1) {
					Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
				} else {
					for (LineUpSelectView shit : LineUpSelectViewList) {
						MyImageButton myType = shit.getType();
						float fromX = myType.getX();
						float fromY = myType.getY();
						float mPointX = location[0];
						float mPointY = location[1];
						// Straight-line distance and angle from the start point to the slot. For
						// slot (400,100) and point (100,500): dx 300, dy -400, distance 500,
						// acos(300/500) gives 53 degrees, negated to -53 because the slot is
						// higher.
						int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
								+ (fromY - mPointY) * (fromY - mPointY));

						// If the two points coincide, distance is 0, the division gives NaN, and
						// the int cast turns the angle into 0.
						int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
						if (fromY < mPointY) {
							degree = -degree;
						}
						setYidong(temListImageButton, degree, distance, myType, liueUpOther);
					}
				}
			}

		});
	}

	/**
	 * Animates from the one selected slot toward the slot just tapped.
	 */
	private void updateUI(MyImageButton caozuoing) {
		for (LineUpSelectView shit : LineUpSelectViewList) {
			MyImageButton myType = shit.getType();
			dangedonghua(myType, caozuoing);
		}
	}

	/**
	 * 当点击自己后，移动方法
	 * 
	 * @param wode
	 *            我的位置
	 * @param difang
	 *            选择要到达的位置
	 */
	private void dangedonghua(final MyImageButton wode, final MyImageButton difang) {
		// Uses the same distance and angle formula as the bench move, taking the tapped slot as
		// the from point and the selected slot as the origin. Tapping the selected slot again
		// gives distance 0 and angle 0, and the later swap leaves it unchanged.
		float fromX = difang.getX();
		float fromY = difang.getY();
		float mPointX = wode.getX();
		float mPointY = wode.getY();
		int distance = (int) Math.sqrt(
				(fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));

		int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
		if (fromY < mPointY) {
			degree = -degree;
		}
		// The helper builds the path for yidongbutton; the set then sets a 200 ms duration for it.
		ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance, head);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		shopanim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

				// Slots are disabled while the image moves so that no second selection or move can
				// start mid-animation.
				LineUpFragment_Sisanyi.this.setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// At the end the slots are re-enabled and the contents are swapped. Clearing the
				// selection means the next tap starts a new pick.
				LineUpFragment_Sisanyi.this.setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				LineUpFragment_Sisanyi.this.setUpdateMyImageButton(wode, difang);
				LineUpSelectViewList.clear();
				yidongbutton.setImageDrawable(null);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		animSet.start();
	}

	/**
	 * Reads image, name, number and player object from both buttons before writing any of them, so
	 * the contents really swap rather than copy one way; afterwards only the first button is
	 * passed to setBackIamgeView.
	 */
	private void setUpdateMyImageButton(MyImageButton wode, MyImageButton difang) {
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

	/**
	 * Every slot case follows one rule: with no selection, the tap records that slot and marks it
	 * through setSelectView; with a selection, it starts the slot-to-slot swap animation.
	 */
	@Override
	public void onClick(View v) {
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
		case R.id.DCL:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView = new LineUpSelectView();
				LineUpSelectView.setType(DCL);
				LineUpSelectViewList.add(LineUpSelectView);
				setSelectView(DCL);
			} else {
				updateUI(DCL);
			}
			break;
		case R.id.DCR:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView = new LineUpSelectView();
				LineUpSelectView.setType(DCR);
				LineUpSelectViewList.add(LineUpSelectView);
				setSelectView(DCR);
			} else {
				updateUI(DCR);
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
		case R.id.FC:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView = new LineUpSelectView();
				LineUpSelectView.setType(FC);
				LineUpSelectViewList.add(LineUpSelectView);
				setSelectView(FC);
			} else {
				updateUI(FC);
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
	 * Moves a bench player onto a slot: location is the temporary button carrying the bench
	 * player, and myType is the selected slot.
	 */
	private void setYidong(final MyImageButton location, int startangle, int length, final MyImageButton myType,
			final LiueUpZhenxing liueUpOther) {
		ValueAnimator shopanim = zhixianListViewItm(yidongbutton, location, startangle, length, head);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		shopanim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animatidon) {
				LineUpFragment_Sisanyi.this.setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(location.img_persontouxiang.getDrawable());
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				LineUpFragment_Sisanyi.this.setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				// The swap puts the bench player into the slot and the slot's previous player into
				// the temporary button. For example, with slot player 7 and bench player 12, the
				// slot shows 12 and player 7 becomes the bench entry.
				LineUpFragment_Sisanyi.this.setUpdateMyImageButton(myType, location);
				LineUpSelectViewList.clear();
				yidongbutton.setImageDrawable(null);
				// Finds the bench entry by player id and replaces it at the same index with the
				// slot's previous player, or just removes it when the slot held no player object.
				int playerId = liueUpOther.getPlayerid();
				for (int i = 0; i < otherList.size(); i++) {
					LiueUpZhenxing liueUpZhenxing = otherList.get(i);
					int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
					if (playerId == zhenxingPlayerId) {
						otherList.remove(i);
						if (location.getLiueUpOther() != null) {
							otherList.add(i, location.getLiueUpOther());
						}
					}
				}
				// When the bench becomes empty, the strip shrinks to the same fixed 140 px height
				// used in initData.
				if (otherList == null || otherList.size() < 1) {
					otherList = new ArrayList<>();
					RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
					layoutParamsRelative.height = 140;
					linup_recyclerview.setLayoutParams(layoutParamsRelative);
				}
				// The adapter is given the edited list and redrawn.
				matchDetailsGridViewAdapter.setZhenxingList(otherList);
				matchDetailsGridViewAdapter.notifyDataSetChanged();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		animSet.start();
	}

	/**
	 * 开启移动的动画
	 */
	public void donghua() {
		// Waits for head to be laid out so its coordinates are real, then lays out every slot
		// relative to it once.
		ViewTreeObserver vto2 = head.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				float mPointX = head.getX();
				float mPointY = head.getY();
				xunhuan(mPointX, mPointY);
			}
		});
	}

	// 居中箱子的初始化状态
	private void xunhuan(float mPointX, float mPointY) {
		// The loop with a switch visits each of the nine slots exactly once, in the order DCR,
		// DCL, FC, ML, MR, MC, DL, DR, GK. For each slot it computes the same distance and signed
		// angle from head's position and passes them to setChushihua.
		for (int i = 0; i < 9; i++) {

			switch (i) {
			case 0:
				float fromX = DCR.getX();
				float fromY = DCR.getY();
				int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
						+ (fromY - mPointY) * (fromY - mPointY));

				int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
				if (fromY < mPointY) {
					degree = -degree;
				}
				setChushihua(DCR, degree, distance, head);
				break;
			case 1:
				float fromX1 = DCL.getX();
				float fromY1 = DCL.getY();
				int distance1 = (int) Math.sqrt((fromX1 - mPointX) * (fromX1 - mPointX)
						+ (fromY1 - mPointY) * (fromY1 - mPointY));

				int degree1 = (int) (Math.acos((fromX1 - mPointX) / distance1) * 180 / Math.PI);
				if (fromY1 < mPointY) {
					degree1 = -degree1;
				}
				setChushihua(DCL, degree1, distance1, head);
				break;
			case 2:
				float fromX2 = FC.getX();
				float fromY2 = FC.getY();
				int distance2 = (int) Math.sqrt((fromX2 - mPointX) * (fromX2 - mPointX)
						+ (fromY2 - mPointY) * (fromY2 - mPointY));

				int degree2 = (int) (Math.acos((fromX2 - mPointX) / distance2) * 180 / Math.PI);
				if (fromY2 < mPointY) {
					degree2 = -degree2;
				}
				setChushihua(FC, degree2, distance2, head);
				break;
			case 3:
				float fromX3 = ML.getX();
				float fromY3 = ML.getY();
				int distance3 = (int) Math.sqrt((fromX3 - mPointX) * (fromX3 - mPointX)
						+ (fromY3 - mPointY) * (fromY3 - mPointY));

				int degree3 = (int) (Math.acos((fromX3 - mPointX) / distance3) * 180 / Math.PI);
				if (fromY3 < mPointY) {
					degree3 = -degree3;
				}
				setChushihua(ML, degree3, distance3, head);
				break;
			case 4:
				float fromX4 = MR.getX();
				float fromY4 = MR.getY();
				int distance4 = (int) Math.sqrt((fromX4 - mPointX) * (fromX4 - mPointX)
						+ (fromY4 - mPointY) * (fromY4 - mPointY));

				int degree4 = (int) (Math.acos((fromX4 - mPointX) / distance4) * 180 / Math.PI);
				if (fromY4 < mPointY) {
					degree4 = -degree4;
				}
				setChushihua(MR, degree4, distance4, head);
				break;
			case 5:
				float fromX5 = MC.getX();
				float fromY5 = MC.getY();
				int distance5 = (int) Math.sqrt((fromX5 - mPointX) * (fromX5 - mPointX)
						+ (fromY5 - mPointY) * (fromY5 - mPointY));

				int degree5 = (int) (Math.acos((fromX5 - mPointX) / distance5) * 180 / Math.PI);
				if (fromY5 < mPointY) {
					degree5 = -degree5;
				}
				setChushihua(MC, degree5, distance5, head);
				break;
			case 6:
				float fromX6 = DL.getX();
				float fromY6 = DL.getY();
				int distance6 = (int) Math.sqrt((fromX6 - mPointX) * (fromX6 - mPointX)
						+ (fromY6 - mPointY) * (fromY6 - mPointY));

				int degree6 = (int) (Math.acos((fromX6 - mPointX) / distance6) * 180 / Math.PI);
				if (fromY6 < mPointY) {
					degree6 = -degree6;
				}
				setChushihua(DL, degree6, distance6, head);
				break;
			case 7:
				float fromX9 = DR.getX();
				float fromY9 = DR.getY();
				int distance9 = (int) Math.sqrt((fromX9 - mPointX) * (fromX9 - mPointX)
						+ (fromY9 - mPointY) * (fromY9 - mPointY));

				int degree9 = (int) (Math.acos((fromX9 - mPointX) / distance9) * 180 / Math.PI);
				if (fromY9 < mPointY) {
					degree9 = -degree9;
				}
				setChushihua(DR, degree9, distance9, head);
				break;
			case 8:
				float fromX10 = GK.getX();
				float fromY10 = GK.getY();
				int distance10 = (int) Math.sqrt((fromX10 - mPointX) * (fromX10 - mPointX)
						+ (fromY10 - mPointY) * (fromY10 - mPointY));

				int degree10 = (int) (Math.acos((fromX10 - mPointX) / distance10) * 180 / Math.PI);
				if (fromY10 < mPointY) {
					degree10 = -degree10;
				}
				setChushihua(GK, degree10, distance10, head);
				break;
			}
		}
	}

	// 判断按钮是否能够点击
	private void setMyImageFalg(boolean flag) {
		// Only the nine slots are toggled; the formation selector stays clickable during
		// animations.
		DCR.setEnabled(flag);
		DCL.setEnabled(flag);
		FC.setEnabled(flag);
		ML.setEnabled(flag);
		MR.setEnabled(flag);
		MC.setEnabled(flag);
		DL.setEnabled(flag);
		DR.setEnabled(flag);
		GK.setEnabled(flag);
	}

	/**
	 * 显示阵型切换菜单
	 */
	public void linupMenu(View v) {
		// Shows the formation menu as a drop-down shifted right by one eighth of the selector
		// width; with its width reduced by two eighths, it sits centred under the selector.
		getPopupWindow();
		int myWidth = rel_saizhiselectsisier.getWidth();
		popupWindow.showAsDropDown(v, myWidth / 8, 0);
	}

	/**
	 * When popupWindow already exists it is dismissed but kept, so linupMenu shows that same
	 * instance again; a new window is built only when the field is null.
	 */
	public void getPopupWindow() {
		if (null != popupWindow) {
			popupWindow.dismiss();
			return;
		} else {
			initPopuptWindow();
		}
	}

	/**
	 * Builds the formation menu. The sansaner button asks the activity for page 0 and sansiyi for
	 * page 1, and the sisanyi button is hidden.
	 */
	public void initPopuptWindow() {
		// 获取自定义布局文件.xml的视图
		View popupWindow_view = reviseLineUpJiuActivity.getLayoutInflater().inflate(R.layout.lineupmenujiu, null,
				false);

		Button sansaner = (Button) popupWindow_view.findViewById(R.id.sansaner);
		sansaner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setQiehuanButton(sansaner, 0);
			}
		});
		Button sansiyi = (Button) popupWindow_view.findViewById(R.id.sansiyi);
		sansiyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setQiehuanButton(sansiyi, 1);
			}
		});
		Button sisanyi = (Button) popupWindow_view.findViewById(R.id.sisanyi);
		sisanyi.setVisibility(View.GONE);
		int myWidth = rel_saizhiselectsisier.getWidth();
		Log.v("yuan", "---myWidth-->" + myWidth);
		// For an 800 px selector, sss is 100 and the popup is 600 px wide; the final true makes it
		// focusable.
		int sss = myWidth / 8;
		popupWindow = new PopupWindow(popupWindow_view, myWidth - sss * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// A touch on the popup content that its buttons do not take dismisses it and clears the
		// field, so the next linupMenu builds a new window; returning false leaves the event
		// unconsumed.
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

	private void setQiehuanButton(Button button, int index) {
		// Switching the page dismisses the popup but keeps the field set, so the next linupMenu
		// call shows this same window again.
		reviseLineUpJiuActivity.setViewpagerIndex(index);
		popupWindow.dismiss();
	}

}
