/*
 * Shows an eleven-button football formation over a pitch image, with a horizontal list of players
 * who are not on the pitch, and lets the user swap players between buttons or bring a listed
 * player onto the pitch. onViewCreated binds views, waits for the pitch image to be measured
 * before placing the buttons, fills them from the host activity's lineup lists in setData, and
 * builds the list in initData. LineUpSelectViewList holds the pending selection: the first tap on
 * a pitch button records it, and a second tap on a button or a list item runs a 200 ms move
 * animation through yidongbutton and then swaps the two players' data. A popup menu from the
 * formation selector passes a page index to the activity to switch formation.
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
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.ReviseLineUpShiyiActivity;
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

public class LineUpFragment_Siersanyi extends LinUpSuperFragment implements
		View.OnClickListener {
	/**
	 * Reference view passed to the animation helpers and used by donghua as the common origin;
	 * setFootPosition also sets its bottom margin.
	 */
	private ImageView head;// 头
	/**
	 * Host activity, cast once in onCreateView; supplies matchreplylist for every lineup read and
	 * receives setViewpagerIndex from the formation menu.
	 */
	private ReviseLineUpShiyiActivity reviseLineUpShiyiActivity;
	/**
	 * Each position button carries a player object via setLiueUpOther, and a swap exchanges
	 * avatar, name, number and that object between two buttons.
	 */
	private MyImageButton AMR, AMC, AML;// 中场
	private MyImageButton MCR, MCL, FC;
	private MyImageButton DL, DCL, DCR, DR;// 后卫
	private MyImageButton GK;// 守门员
	/**
	 * Overlay avatar that is visible only while a move animation runs; it is hidden and its
	 * drawable cleared when the animation ends.
	 */
	private CircleImageView yidongbutton;// 移动按钮

	/**
	 * The eleven buttons in the fixed order AMR, AMC, AML, MCR, MCL, FC, DL, DCL, DCR, DR, GK;
	 * null until setData runs.
	 */
	private List<MyImageButton> lists = null;
	/**
	 * Pending selection. Empty means the next button tap starts a selection; one entry means the
	 * next button tap or list item completes a swap. Cleared at the end of every move animation.
	 */
	private List<LineUpSelectView> LineUpSelectViewList = null;
	private View lineupsiersanyiinclude;
	private RecyclerView linup_recyclerview;
	/**
	 * Players shown in the horizontal list and the adapter's data; setYidong replaces entries in
	 * it as players move onto the pitch.
	 */
	private List<LiueUpZhenxing> otherList = null;
	private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;
	private RelativeLayout rel_saizhiselectsisier;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built only in the first onCreateView; setData passes it to every avatar load, so
	 * onCreateView must have run before setData.
	 */
	private DisplayImageOptions mOptions = null;
	private ImageView img_beijingtusisier;
	private ImageView dchead;
	private ImageView fchead;
	private TextView txt_saizhitext;
	private ImageView gkhead;

	/**
	 * Returns the field itself, so callers see later changes to the list and get null before
	 * onViewCreated has run.
	 */
	public List<MyImageButton> getMyList() {
		return lists;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The guard makes the activity cast and the image options run once per fragment instance,
		// even when the view is created again.
		if (reviseLineUpShiyiActivity == null) {
			reviseLineUpShiyiActivity = (ReviseLineUpShiyiActivity) getActivity();
			mOptions = new DisplayImageOptions.Builder()
					// 设置图片在下载期间显示的图片
					.showImageOnLoading(R.drawable.new_person_logo_default_max)
					// 设置图片加载或解码过程中发生错误显示的图片
					.showImageOnFail(R.drawable.new_person_logo_default_max)
					// 设置图片Uri为空时显示的图片
					.showImageForEmptyUri(
							R.drawable.new_person_logo_default_max)
					// 设置下载的图片是否缓存在内存和SD卡中
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.build();
		}
		// attachToRoot is false because the fragment's view is added to the container by the
		// fragment manager, not here.
		return inflater.inflate(R.layout.fragment_lineup_siersanyi, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Order matters: initView binds the fields the rest uses, initImageView only defers the
		// layout work, setData creates lists, LineUpSelectViewList and otherList, and initData
		// appends to otherList, so setData must come before initData.
		initView(view);
		initImageView();
		setData();
		initData();
	}

	/**
	 * Binds every view, gives each position button its position code as default text and registers
	 * this fragment as click listener for the eleven buttons and the formation selector.
	 */
	private void initView(View view) {
		lineupsiersanyiinclude = (View) view
				.findViewById(R.id.lineupsiersanyiinclude);

		head = (ImageView) view.findViewById(R.id.head);

		AMR = (MyImageButton) view.findViewById(R.id.AMR);
		AMC = (MyImageButton) view.findViewById(R.id.AMC);
		AML = (MyImageButton) view.findViewById(R.id.AML);

		MCR = (MyImageButton) view.findViewById(R.id.MCR);
		MCL = (MyImageButton) view.findViewById(R.id.MCL);
		FC = (MyImageButton) view.findViewById(R.id.FC);

		DL = (MyImageButton) view.findViewById(R.id.DL);
		DCL = (MyImageButton) view.findViewById(R.id.DCL);
		DCR = (MyImageButton) view.findViewById(R.id.DCR);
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
		txt_saizhitext = (TextView) view.findViewById(R.id.txt_saizhitext);
		gkhead = (ImageView) view.findViewById(R.id.gkhead);

		// These codes stay visible only on buttons that setData does not fill with a player name.
		AMR.setText("AMR");
		AMC.setText("AMC");
		AML.setText("AML");

		MCR.setText("MCR");
		MCL.setText("MCL");
		FC.setText("FC");

		DL.setText("DL");
		DCL.setText("DCL");
		DCR.setText("DCR");
		DR.setText("DR");
		GK.setText("GK");

		AMR.setOnClickListener(this);
		AMC.setOnClickListener(this);
		AML.setOnClickListener(this);

		MCR.setOnClickListener(this);
		MCL.setOnClickListener(this);
		FC.setOnClickListener(this);

		DL.setOnClickListener(this);
		DCL.setOnClickListener(this);
		DCR.setOnClickListener(this);
		DR.setOnClickListener(this);
		GK.setOnClickListener(this);

		rel_saizhiselectsisier.setOnClickListener(this);
	}

	/**
	 * The pitch image has zero width and height until it has been laid out, so the margin work
	 * waits for the first global layout.
	 */
	private void initImageView() {
		ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Removed before changing any margins: each setLayoutParams requests a new layout,
				// and a listener still attached would fire again and recompute the positions each
				// time.
				img_beijingtusisier.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);

				int height = img_beijingtusisier.getHeight();
				int width = img_beijingtusisier.getWidth();
				setFootPosition(height, width);
			}
		});
	}

	/**
	 * Derives all margins from the measured pitch image using integer division. Example with
	 * height 852 and width 640: realHeight 800, realHeightItem 100, halfreadWidth 640/32=20 then
	 * 20/32=0, realWidth 20*6=120; so DL and AML get right margin 120, DR and AMR left margin 120,
	 * MCL and MCR 120/8=15, DCL and DCR 0.
	 */
	private void setFootPosition(int height, int width) {
		int realHeight = height - 52;// 总高
		int realHeightItem = realHeight / 8;
		int halfreadWidth = width / 32 / 32;
		int realWidth = width / 32 * 6;

		// gkhead's bottom margin is a quarter of the image height, or half when the activity's
		// other list has more than 10 players, the same count at which initData switches the list
		// to two rows. With height 852 that gives 213 or 426.
		int gkheadBottom = 4;
		List<LiueUpZhenxing> zhenxingList = reviseLineUpShiyiActivity.matchreplylist
				.getLineupList().getOtherList();
		if (zhenxingList != null && zhenxingList.size() > 10) {
			gkheadBottom = 2;
		}

		// Each view's existing RelativeLayout params are edited and then set again, which is what
		// makes the view re-measure with the new margins.
		RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gkhead.getLayoutParams();
		layoutParams0.bottomMargin = height / gkheadBottom;
		gkhead.setLayoutParams(layoutParams0);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dchead.getLayoutParams();
		layoutParams.bottomMargin = realHeightItem;
		dchead.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.getLayoutParams();
		layoutParams1.bottomMargin = realHeightItem;
		head.setLayoutParams(layoutParams1);

		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fchead.getLayoutParams();
		layoutParams2.bottomMargin = realHeightItem;
		fchead.setLayoutParams(layoutParams2);

		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DL.getLayoutParams();
		layoutParams3.bottomMargin = realHeightItem;
		layoutParams3.rightMargin = realWidth;
		DL.setLayoutParams(layoutParams3);

		RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) DCL.getLayoutParams();
		layoutParams4.bottomMargin = realHeightItem;
		layoutParams4.rightMargin = halfreadWidth;
		DCL.setLayoutParams(layoutParams4);

		RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) DCR.getLayoutParams();
		layoutParams5.bottomMargin = realHeightItem;
		layoutParams5.leftMargin = halfreadWidth;
		DCR.setLayoutParams(layoutParams5);

		RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) DR.getLayoutParams();
		layoutParams6.bottomMargin = realHeightItem;
		layoutParams6.leftMargin = realWidth;
		DR.setLayoutParams(layoutParams6);

		RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) AML.getLayoutParams();
		layoutParams7.bottomMargin = realHeightItem;
		layoutParams7.rightMargin = realWidth;
		AML.setLayoutParams(layoutParams7);

		RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) MCL.getLayoutParams();
		layoutParams8.bottomMargin = realHeightItem;
		layoutParams8.rightMargin = realWidth / 8;
		MCL.setLayoutParams(layoutParams8);

		RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MCR.getLayoutParams();
		layoutParams9.bottomMargin = realHeightItem;
		layoutParams9.leftMargin = realWidth / 8;
		MCR.setLayoutParams(layoutParams9);

		RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) FC.getLayoutParams();
		layoutParams10.bottomMargin = realHeightItem;
		FC.setLayoutParams(layoutParams10);

		RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) AMR.getLayoutParams();
		layoutParams11.bottomMargin = realHeightItem;
		layoutParams11.leftMargin = realWidth;
		AMR.setLayoutParams(layoutParams11);

		RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) AMC.getLayoutParams();
		layoutParams12.bottomMargin = realHeightItem;
		AMC.setLayoutParams(layoutParams12);
	}

	/**
	 * Merges the above, middle, back and goalkeeper lists in that order, skipping null lists. A
	 * player whose choiceposition equals one of the eleven codes goes to that button; all others
	 * are collected and later placed on the buttons left empty.
	 */
	private void setData() {
		lists = new ArrayList<MyImageButton>();
		LineUpSelectViewList = new ArrayList<LineUpSelectView>();
		otherList = new ArrayList<LiueUpZhenxing>();

		List<LiueUpZhenxing> aboveList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getAboveList();
		List<LiueUpZhenxing> backList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getBackList();
		List<LiueUpZhenxing> middleList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getMiddleList();
		List<LiueUpZhenxing> goalkeeperList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getGoalkeeperList();
		List<LiueUpZhenxing> allZhenxing = new ArrayList<LiueUpZhenxing>();
		if(aboveList!=null){
			allZhenxing.addAll(aboveList);
		}
		if(middleList!=null){
			allZhenxing.addAll(middleList);
		}
		if(backList!=null){
			allZhenxing.addAll(backList);
		}
		if(goalkeeperList!=null){
			allZhenxing.addAll(goalkeeperList);
		}
		// Starts with every button; each exact code match removes its button, so what remains is
		// the unfilled buttons in this order: FC, AML, AMC, AMR, MCL, MCR, DL, DCL, DCR, DR, GK.
		List<MyImageButton> shengImage = new ArrayList<MyImageButton>();
		shengImage.add(FC);
		shengImage.add(AML);
		shengImage.add(AMC);
		shengImage.add(AMR);
		shengImage.add(MCL);
		shengImage.add(MCR);
		shengImage.add(DL);
		shengImage.add(DCL);
		shengImage.add(DCR);
		shengImage.add(DR);
		shengImage.add(GK);
		List<LiueUpZhenxing> shengxiaList = new ArrayList<LiueUpZhenxing>();
		// Every merged entry must have a non-null choiceposition, since equals is called on it. If
		// two players share a code, the later one overwrites that button and the second remove
		// finds nothing.
		for (LiueUpZhenxing zhenxing : allZhenxing) {
			String choiceposition = zhenxing.getChoiceposition();
			if (choiceposition.equals("AMR")) {
				AMR.setNumberText(""+zhenxing.getNo());
				AMR.setText(zhenxing.getName());
				AMR.setLiueUpOther(zhenxing);
				shengImage.remove(AMR);
				// The avatar is loaded only for a non-empty URL; otherwise the button keeps the
				// image it already shows.
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), AMR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("AML")) {
				AML.setNumberText(""+zhenxing.getNo());
				AML.setText(zhenxing.getName());
				AML.setLiueUpOther(zhenxing);
				shengImage.remove(AML);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), AML.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("AMC")) {
				AMC.setNumberText(""+zhenxing.getNo());
				AMC.setText(zhenxing.getName());
				AMC.setLiueUpOther(zhenxing);
				shengImage.remove(AMC);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), AMC.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("FC")) {
				FC.setNumberText(""+zhenxing.getNo());
				FC.setText(zhenxing.getName());
				FC.setLiueUpOther(zhenxing);
				shengImage.remove(FC);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), FC.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("MCR")) {
				MCR.setNumberText(""+zhenxing.getNo());
				MCR.setText(zhenxing.getName());
				MCR.setLiueUpOther(zhenxing);
				shengImage.remove(MCR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), MCR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("MCL")) {
				MCL.setNumberText(""+zhenxing.getNo());
				MCL.setText(zhenxing.getName());
				MCL.setLiueUpOther(zhenxing);
				shengImage.remove(MCL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), MCL.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DL")) {
				DL.setNumberText(""+zhenxing.getNo());
				DL.setText(zhenxing.getName());
				DL.setLiueUpOther(zhenxing);
				shengImage.remove(DL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DL.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DCL")) {
				DCL.setNumberText(""+zhenxing.getNo());
				DCL.setText(zhenxing.getName());
				DCL.setLiueUpOther(zhenxing);
				shengImage.remove(DCL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DCL.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DCR")) {
				DCR.setNumberText(""+zhenxing.getNo());
				DCR.setText(zhenxing.getName());
				DCR.setLiueUpOther(zhenxing);
				shengImage.remove(DCR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DCR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DR")) {
				DR.setNumberText(""+zhenxing.getNo());
				DR.setText(zhenxing.getName());
				DR.setLiueUpOther(zhenxing);
				shengImage.remove(DR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("GK")) {
				GK.setNumberText(""+zhenxing.getNo());
				GK.setText(zhenxing.getName());
				GK.setLiueUpOther(zhenxing);
				shengImage.remove(GK);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else {
				// Players with any other code wait here and are assigned to free buttons after the
				// loop.
				shengxiaList.add(zhenxing);
			}
		}
		// Only as many leftover players as there are free buttons get placed. Example: 9 exact
		// matches and 3 leftovers leave 2 free buttons, so the first two leftovers go to FC and
		// AML order slots and the third appears on no button.
		int myIndex = shengImage.size();
		for (int i = 0; i < shengxiaList.size(); i++) {
			if (i < myIndex) {
				shengImage.get(i).setNumberText("" + shengxiaList.get(i).getNo());
				shengImage.get(i).setText(shengxiaList.get(i).getName());
				shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
				if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
					mImageLoader.displayImage(
							shengxiaList.get(i).getAvator(),
							shengImage.get(i).img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			}
		}
		// Filled in fixed order regardless of which buttons were assigned, so getMyList callers
		// can rely on this index order.
		lists.add(AMR);
		lists.add(AMC);
		lists.add(AML);
		lists.add(MCR);
		lists.add(MCL);
		lists.add(FC);
		lists.add(DL);
		lists.add(DCL);
		lists.add(DCR);
		lists.add(DR);
		lists.add(GK);
	}

	/**
	 * Copies the activity's other list into otherList, shrinks the list to 140 pixels when it is
	 * empty, and shows one row for up to 10 players or two rows for more; 11 players give two
	 * rows.
	 */
	private void initData() {
		List<LiueUpZhenxing> lis=reviseLineUpShiyiActivity.matchreplylist
				.getLineupList().getOtherList();
		if(lis!=null&&lis.size()>0){
			otherList.addAll(lis);
		}
		// After setData otherList is never null, so this branch runs exactly when there are no
		// extra players.
		if (otherList == null || otherList.size() < 1) {
			otherList = new ArrayList<LiueUpZhenxing>();
			RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview
					.getLayoutParams();
			layoutParamsRelative.height = 140;
			linup_recyclerview.setLayoutParams(layoutParamsRelative);
		}
		matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(
				reviseLineUpShiyiActivity, otherList);

		int myGrid;
		if (otherList.size() > 10) {
			myGrid = 2;
		} else {
			myGrid = 1;
		}

		// With HORIZONTAL orientation the span count is the number of rows, and the list scrolls
		// sideways.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
				myGrid, StaggeredGridLayoutManager.HORIZONTAL);
		linup_recyclerview.setLayoutManager(layoutManager);
		linup_recyclerview.setHasFixedSize(true);
		// Items are spaced by 10 pixels through SpacesItemDecoration.
		int spacingInPixels = 10;
		linup_recyclerview.addItemDecoration(new SpacesItemDecoration(
				spacingInPixels));
		linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
		linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);

		// A list player can only be moved onto the pitch after a pitch button has been tapped;
		// without a pending selection a toast is shown and nothing moves.
		matchDetailsGridViewAdapter
				.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position,
							ImageView imageView) {
						// position indexes otherList, which is the same list the adapter was
						// given.
						final LiueUpZhenxing liueUpOther = otherList
								.get(position);
						// Start point is the tapped avatar's window position shifted 20 left and
						// 160 up; the target button's coordinates come from getX and getY.
						int[] location = new int[2];
						imageView.getLocationInWindow(location);
						Log.v("yuan", "location[0]-->" + location[0]
								+ "location[1]-->" + location[1]);
						location[0] -= 20;
						location[1] -= 160;
						final Drawable myDrwable = imageView.getDrawable();
						yidongbutton.setImageDrawable(myDrwable);
						// This button is not added to any parent here; it only carries the listed
						// player's drawable, name, number and object into setYidong as the other
						// side of the swap.
						final MyImageButton temListImageButton = new MyImageButton(
								reviseLineUpShiyiActivity);
						temListImageButton.setX(location[0]);
						temListImageButton.setY(location[1]);
						temListImageButton.setImgDrawable(myDrwable);
						temListImageButton.setText(liueUpOther.getName());
						temListImageButton.setNumberText("" + liueUpOther.getNo());
						temListImageButton.setLiueUpOther(liueUpOther);
						if (LineUpSelectViewList.size() < 1) {
							Toast.makeText(getActivity(), "\t请选择好位置",
									Toast.LENGTH_SHORT).show();
						} else {
							// LineUpSelectViewList holds at most one entry, so this loop runs
							// once.
							for (LineUpSelectView shit : LineUpSelectViewList) {
								MyImageButton myType = shit.getType();
								float fromX = myType.getX();
								float fromY = myType.getY();

								float mPointX = (int) location[0];
								float mPointY = (int) location[1];
								// Distance and signed angle from the start point to the selected
								// button: acos of dx over distance in degrees, negated when the
								// button is above the start point. Example: dx 30 and dy -40 give
								// distance 50, acos(0.6) is about 53, and the sign flip makes it
								// -53.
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

					@Override
					public void onItemLongClick(View view, int position) {
					}
				});
	}

	/**
	 * Second tap on a pitch button: animates from the pending button to caozuoing and swaps them.
	 */
	private void updateUI(final MyImageButton caozuoing) {
		for (LineUpSelectView shit : LineUpSelectViewList) {
			final MyImageButton myType = shit.getType();

			dangedonghua(myType, caozuoing);
		}
	}

	/**
	 * wode is the button selected first and difang the one just tapped; the angle and distance run
	 * from wode to difang and, with yidongbutton and head, are handed to zhixian to build the move
	 * animator.
	 */
	private void dangedonghua(final MyImageButton wode,
			final MyImageButton difang) {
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
		// The set holds one animator; setDuration on the set gives it 200 ms.
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		shopanim.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
				// All eleven buttons are disabled during the move so no tap can change the pending
				// selection before the swap finishes.
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(wode.img_persontouxiang
						.getDrawable());
			}

			public void onAnimationRepeat(Animator animation) {
			}

			// Re-enables the buttons, hides the overlay, swaps the two players and clears the
			// selection so the next tap starts fresh.
			public void onAnimationEnd(Animator animation) {
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				setUpdateMyImageButton(wode, difang);
				LineUpSelectViewList.clear();

				yidongbutton.setImageDrawable(null);
			}

			public void onAnimationCancel(Animator animation) {
			}
		});
		animSet.start();
	}

	/**
	 * Exchanges avatar, name, number and player object between two buttons. All four values of
	 * both are read before any write, because writing wode first would otherwise lose its values.
	 * Example: AMR holding player 7 and GK holding player 1 end up with 1 and 7. setBackIamgeView
	 * is then called on wode.
	 */
	private void setUpdateMyImageButton(MyImageButton wode, MyImageButton difang) {
		Drawable wodeDra = wode.img_persontouxiang.getDrawable();
		String wodeName = wode.getText();
		String wodeNo=wode.getNumberText();
		LiueUpZhenxing wodeZhenxing = wode.getLiueUpOther();

		Drawable difangDra = difang.img_persontouxiang.getDrawable();
		String difangName = difang.getText();
		String difangNo=difang.getNumberText();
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
	 * The formation selector opens the popup. Each position button either records itself as the
	 * pending selection and calls setSelectView on the first tap, or completes a swap through
	 * updateUI when a selection already exists.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.rel_saizhiselectsisier:
				linupMenu(v);
				break;
			case R.id.GK:// 守门员
				if (LineUpSelectViewList.size() < 1) {
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(GK);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(GK);
				} else {
					updateUI(GK);
				}
				break;
			case R.id.MCL:
				if (LineUpSelectViewList.size() < 1) {
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(MCL);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(MCL);
				} else {
					updateUI(MCL);
				}
				break;


			case R.id.MCR:
				if (LineUpSelectViewList.size() < 1) {
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(MCR);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(MCR);
				} else {
					updateUI(MCR);
				}
				break;
			case R.id.DCL:// 中卫
				if (LineUpSelectViewList.size() < 1) {
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(DCL);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(DCL);
				} else {
					updateUI(DCL);
				}
				break;
			case R.id.DCR:// 中卫
				if (LineUpSelectViewList.size() < 1) {
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(DCR);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(DCR);
				} else {
					updateUI(DCR);
				}
				break;
			case R.id.FC:// 中锋
				if (LineUpSelectViewList.size() < 1) {
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(FC);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(FC);
				} else {
					updateUI(FC);
				}
				break;
			case R.id.DL:// 后卫
				if (LineUpSelectViewList.size() < 1) {
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(DL);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(DL);
				} else {
					updateUI(DL);
				}
				break;
			case R.id.DR:// 后卫
				if (LineUpSelectViewList.size() < 1) {
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(DR);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(DR);
				} else {
					updateUI(DR);
				}
				break;

			case R.id.AMC:// 前卫
				if (LineUpSelectViewList.size() < 1) {
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(AMC);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(AMC);
				} else {
					updateUI(AMC);
				}
				break;
			case R.id.AML:// 前卫
				if (LineUpSelectViewList.size() < 1) {
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(AML);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(AML);
				} else {
					updateUI(AML);
				}
				break;
			case R.id.AMR:// 前卫
				if (LineUpSelectViewList.size() < 1) {
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(AMR);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(AMR);
				} else {
					updateUI(AMR);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * location is the temporary button carrying the list player and myType the selected pitch
	 * button. After the move the two swap, so the pitch shows the list player and location holds
	 * the displaced pitch player.
	 */
	private void setYidong(final MyImageButton location, int startangle,
			int length, final MyImageButton myType, final LiueUpZhenxing liueUpOther) {
		ValueAnimator shopanim = zhixianListViewItm(yidongbutton, location,
				startangle, length, head);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		shopanim.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animatidon) {
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(location.img_persontouxiang
						.getDrawable());
			}

			public void onAnimationRepeat(Animator animation) {
			}

			public void onAnimationEnd(Animator animation) {
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				// After the swap location holds the displaced pitch player, and that object
				// replaces the moved player's entry in otherList.
				setUpdateMyImageButton(myType, location);
				LineUpSelectViewList.clear();

				yidongbutton.setImageDrawable(null);
				// The moved player's entry is found by playerid and replaced in place by the
				// displaced pitch player, or removed when the pitch button held no player.
				// Example: list [A, B, C], moving B onto a button holding X gives [A, X, C].
				int playerId = liueUpOther.getPlayerid();
				for(int i = 0; i < otherList.size(); i++){
					LiueUpZhenxing liueUpZhenxing = otherList.get(i);
					int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
					if (playerId ==  zhenxingPlayerId) {
						otherList.remove(i);
						if (location.getLiueUpOther() != null) {
							otherList.add(i, location.getLiueUpOther());
						}

					}
				}
				// An emptied list shrinks to 140 pixels, the same height initData uses for no
				// extra players.
				if (otherList==null||otherList.size() < 1) {
					otherList = new ArrayList<LiueUpZhenxing>();
					RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
					layoutParamsRelative.height=140;
					linup_recyclerview.setLayoutParams(layoutParamsRelative);
				}
				// The adapter is re-pointed at otherList and redrawn so the list shows the
				// replacement.
				matchDetailsGridViewAdapter.setZhenxingList(otherList);
				matchDetailsGridViewAdapter.notifyDataSetChanged();


			}

			public void onAnimationCancel(Animator animation) {
			}
		});
		animSet.start();
	}

	/**
	 * Waits for head to be laid out so its position is valid, then xunhuan measures every button
	 * from it.
	 */
	public void donghua() {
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

	/**
	 * For each of the eleven buttons in the order AMR, AMC, AML, MCL, MCR, FC, DL, DCL, DCR, DR,
	 * GK, computes distance and signed angle from the head position to the button, negated when
	 * the button is above, and passes them to setChushihua with head.
	 */
	private void xunhuan(float mPointX, float mPointY) {
		for (int i = 0; i < 11; i++) {
			switch (i) {
				case 0:
					float AMRfromX = AMR.getX();
					float AMRfromY = AMR.getY();
					int AMRdistance = (int) Math.sqrt((AMRfromX - mPointX)
							* (AMRfromX - mPointX) + (AMRfromY - mPointY)
							* (AMRfromY - mPointY));
					int AMRdegree = (int) (Math.acos((AMRfromX - mPointX)
							/ AMRdistance) * 180 / Math.PI);
					if (AMRfromY < mPointY) {
						AMRdegree = -AMRdegree;
					}
					setChushihua(AMR, AMRdegree, AMRdistance, head);
					break;
				case 1:
					float AMCfromX = AMC.getX();
					float AMCfromY = AMC.getY();
					int AMCdistance = (int) Math.sqrt((AMCfromX - mPointX)
							* (AMCfromX - mPointX) + (AMCfromY - mPointY)
							* (AMCfromY - mPointY));
					int AMCdegree = (int) (Math.acos((AMCfromX - mPointX)
							/ AMCdistance) * 180 / Math.PI);
					if (AMCfromY < mPointY) {
						AMCdegree = -AMCdegree;
					}
					setChushihua(AMC, AMCdegree, AMCdistance, head);
					break;
				case 2:
					float AMLfromX = AML.getX();
					float AMLfromY = AML.getY();
					int AMLdistance = (int) Math.sqrt((AMLfromX - mPointX)
							* (AMLfromX - mPointX) + (AMLfromY - mPointY)
							* (AMLfromY - mPointY));
					int AMLdegree = (int) (Math.acos((AMLfromX - mPointX)
							/ AMLdistance) * 180 / Math.PI);
					if (AMLfromY < mPointY) {
						AMLdegree = -AMLdegree;
					}
					setChushihua(AML, AMLdegree, AMLdistance, head);
					break;

				case 3:
					float MCLfromX = MCL.getX();
					float MCLfromY = MCL.getY();
					int MCLdistance = (int) Math.sqrt((MCLfromX - mPointX)
							* (MCLfromX - mPointX) + (MCLfromY - mPointY)
							* (MCLfromY - mPointY));
					int MCLdegree = (int) (Math.acos((MCLfromX - mPointX)
							/ MCLdistance) * 180 / Math.PI);
					if (MCLfromY < mPointY) {
						MCLdegree = -MCLdegree;
					}
					setChushihua(MCL, MCLdegree, MCLdistance, head);
					break;
				case 4:
					float MCRfromX = MCR.getX();
					float MCRfromY = MCR.getY();
					int MCRdistance = (int) Math.sqrt((MCRfromX - mPointX)
							* (MCRfromX - mPointX) + (MCRfromY - mPointY)
							* (MCRfromY - mPointY));
					int MCRdegree = (int) (Math.acos((MCRfromX - mPointX)
							/ MCRdistance) * 180 / Math.PI);
					if (MCRfromY < mPointY) {
						MCRdegree = -MCRdegree;
					}
					setChushihua(MCR, MCRdegree, MCRdistance, head);
					break;

				case 5:
					float FCfromX = FC.getX();
					float FCfromY = FC.getY();
					int FCdistance = (int) Math.sqrt((FCfromX - mPointX)
							* (FCfromX - mPointX) + (FCfromY - mPointY)
							* (FCfromY - mPointY));
					int FCdegree = (int) (Math.acos((FCfromX - mPointX)
							/ FCdistance) * 180 / Math.PI);
					if (FCfromY < mPointY) {
						FCdegree = -FCdegree;
					}
					setChushihua(FC, FCdegree, FCdistance, head);
					break;
				case 6:
					float DLfromX = DL.getX();
					float DLfromY = DL.getY();
					int DLdistance = (int) Math.sqrt((DLfromX - mPointX)
							* (DLfromX - mPointX) + (DLfromY - mPointY)
							* (DLfromY - mPointY));
					int DLdegree = (int) (Math.acos((DLfromX - mPointX)
							/ DLdistance) * 180 / Math.PI);
					if (DLfromY < mPointY) {
						DLdegree = -DLdegree;
					}
					setChushihua(DL, DLdegree, DLdistance, head);
					break;

				case 7:
					float DCLfromX = DCL.getX();
					float DCLfromY = DCL.getY();
					int DCLdistance = (int) Math.sqrt((DCLfromX - mPointX)
							* (DCLfromX - mPointX) + (DCLfromY - mPointY)
							* (DCLfromY - mPointY));
					int DCLdegree = (int) (Math.acos((DCLfromX - mPointX)
							/ DCLdistance) * 180 / Math.PI);
					if (DCLfromY < mPointY) {
						DCLdegree = -DCLdegree;
					}
					setChushihua(DCL, DCLdegree, DCLdistance, head);
					break;
				case 8:
					float DCRfromX = DCR.getX();
					float DCRfromY = DCR.getY();
					int DCRdistance = (int) Math.sqrt((DCRfromX - mPointX)
							* (DCRfromX - mPointX) + (DCRfromY - mPointY)
							* (DCRfromY - mPointY));
					int DCRdegree = (int) (Math.acos((DCRfromX - mPointX)
							/ DCRdistance) * 180 / Math.PI);
					if (DCRfromY < mPointY) {
						DCRdegree = -DCRdegree;
					}
					setChushihua(DCR, DCRdegree, DCRdistance, head);
					break;
				case 9:
					float DRfromX = DR.getX();
					float DRfromY = DR.getY();
					int DRdistance = (int) Math.sqrt((DRfromX - mPointX)
							* (DRfromX - mPointX) + (DRfromY - mPointY)
							* (DRfromY - mPointY));
					int DRdegree = (int) (Math.acos((DRfromX - mPointX)
							/ DRdistance) * 180 / Math.PI);
					if (DRfromY < mPointY) {
						DRdegree = -DRdegree;
					}
					setChushihua(DR, DRdegree, DRdistance, head);
					break;
				case 10:
					float GKfromX = GK.getX();
					float GKfromY = GK.getY();
					int GKdistance = (int) Math.sqrt((GKfromX - mPointX)
							* (GKfromX - mPointX) + (GKfromY - mPointY)
							* (GKfromY - mPointY));
					int GKdegree = (int) (Math.acos((GKfromX - mPointX)
							/ GKdistance) * 180 / Math.PI);
					if (GKfromY < mPointY) {
						GKdegree = -GKdegree;
					}
					setChushihua(GK, GKdegree, GKdistance, head);
					break;
			}
		}
	}

	/**
	 * Enables or disables only the eleven position buttons; the formation selector stays
	 * clickable.
	 */
	private void setMyImageFalg(boolean flag) {
		AMR.setEnabled(flag);
		AMC.setEnabled(flag);
		AML.setEnabled(flag);

		MCL.setEnabled(flag);
		MCR.setEnabled(flag);
		FC.setEnabled(flag);

		DL.setEnabled(flag);
		DCL.setEnabled(flag);
		DCR.setEnabled(flag);
		DR.setEnabled(flag);
		GK.setEnabled(flag);
	}

	/**
	 * Shows the menu below v, shifted right by one eighth of the selector width. With a selector
	 * 800 wide the popup is 600 wide and shifted 100, leaving equal space on each side.
	 */
	public void linupMenu(View v) {
		getPopupWindow();
		int myWidth = rel_saizhiselectsisier.getWidth();
		popupWindow.showAsDropDown(v, myWidth / 8, 0);
	}

	/**
	 * An existing popup is dismissed and kept instead of built again; a popup is created only when
	 * the field is null.
	 */
	public  void getPopupWindow() {
		if (null != popupWindow ) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	public  void initPopuptWindow() {
		View popupWindow_view = reviseLineUpShiyiActivity.getLayoutInflater()
				.inflate(R.layout.lineupmenushiyi, null, false);
		Button sisier = (Button) popupWindow_view.findViewById(R.id.sisier);
		sisier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(sisier, 0);
			}
		});
		Button siwuyi = (Button) popupWindow_view.findViewById(R.id.siwuyi);
		siwuyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(siwuyi, 1);
			}
		});

		Button sisansan = (Button) popupWindow_view.findViewById(R.id.sisansan);
		sisansan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(sisansan, 2);
			}
		});
		Button sisanyier = (Button) popupWindow_view
				.findViewById(R.id.sisanyier);
		sisanyier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(sisanyier, 3);
			}
		});

		Button siersanyi = (Button) popupWindow_view
				.findViewById(R.id.siersanyi);
		// Its own formation's button is hidden, so the menu offers indices 0 to 3 and 5 to 9 and
		// never 4.
		siersanyi.setVisibility(View.GONE);

		Button sisaneryi = (Button) popupWindow_view
				.findViewById(R.id.sisaneryi);
		sisaneryi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(sisaneryi, 5);
			}
		});

		Button sanwuer = (Button) popupWindow_view.findViewById(R.id.sanwuer);
		sanwuer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(sanwuer, 6);
			}
		});

		Button sansisan = (Button) popupWindow_view.findViewById(R.id.sansisan);
		sansisan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(sansisan, 7);
			}
		});

		Button wusaner = (Button) popupWindow_view.findViewById(R.id.wusaner);
		wusaner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(wusaner, 8);
			}
		});
		Button wusiyi = (Button) popupWindow_view.findViewById(R.id.wusiyi);
		wusiyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(wusiyi, 9);
			}
		});
		// The selector width is read when the popup is built, so it must already be laid out for a
		// non-zero popup width.
		int myWidth = rel_saizhiselectsisier.getWidth();
		Log.v("yuan", "---myWidth-->" + myWidth);
		int sss = myWidth / 8;
		// The popup is focusable, so it takes touch input while shown.
		popupWindow = new PopupWindow(popupWindow_view, myWidth - sss * 2,
				RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		// Touches that reach the content view itself dismiss the popup and null the field, so the
		// next open builds it again; returning false does not consume the event.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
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
	 * Tells the activity which formation page to show, then dismisses the popup; the field stays
	 * set, so the next getPopupWindow dismisses this popup instead of building a new one.
	 */
	private void setQiehuanButton(Button button, int index) {
		reviseLineUpShiyiActivity.setViewpagerIndex(index);
		popupWindow.dismiss();
	}
}
