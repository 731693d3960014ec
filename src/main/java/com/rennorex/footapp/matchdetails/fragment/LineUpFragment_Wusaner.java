/*
 * Shows an eleven-player lineup on a pitch image and lets the user swap two pitch slots or bring
 * in a substitute from a horizontal list. onViewCreated looks up the views, places the slot
 * markers once the pitch image has been measured, fills the eleven MyImageButton slots from the
 * host activity's matchreplylist lineup data, and then fills the substitute RecyclerView. A first
 * tap on a slot stores it in LineUpSelectViewList. A second slot tap, or a substitute tap, plays a
 * 200 ms move of yidongbutton, swaps the two sides' data when it ends and clears the selection. A
 * popup opened from the format selector passes a page index to the host activity.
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

/***
 * 五三二阵型
 */
public class LineUpFragment_Wusaner extends LinUpSuperFragment implements View.OnClickListener {
	private View lineupwusanerinclude;
	/**
	 * Host activity, cast in onCreateView; every read of lineup data in this fragment goes through
	 * its matchreplylist field.
	 */
	private ReviseLineUpShiyiActivity reviseLineUpShiyiActivity;
	/**
	 * Each slot label starts as its position code and is replaced by a player name in setData; the
	 * LiueUpZhenxing attached through setLiueUpOther moves with the name, number and avatar on
	 * every swap.
	 */
	private MyImageButton AMR; // 右边锋
	private MyImageButton DC; // 中后卫
	private MyImageButton AML; // 左边锋
	private MyImageButton MCR; // 右前腰
	private MyImageButton MCL; // 左前腰
	private MyImageButton MC; // 中前腰
	private MyImageButton DL; // 左后卫
	private MyImageButton DCL; // 左中后卫
	private MyImageButton DCR; // 右中后卫
	private MyImageButton DR; // 右后卫
	private MyImageButton GK; // 门将

	/**
	 * Null until setData fills it in the fixed order AMR, DC, AML, MCR, MCL, MC, DL, DCL, DCR, DR,
	 * GK.
	 */
	private List<MyImageButton> lists = null;

	/**
	 * Returns null if called before onViewCreated has run setData; otherwise it returns the eleven
	 * slots in the order setData added them.
	 */
	public List<MyImageButton> getMyList() {
		return lists;
	}

	private ImageView head; // 中间的足球
	/**
	 * Shared by both swap animations: it is made visible with the moving player's avatar when an
	 * animation starts, then hidden and emptied when it ends.
	 */
	private CircleImageView yidongbutton; // 移动的button

	/**
	 * Holds the slot picked by the first tap. onClick adds an entry only while the list is empty,
	 * and both animations clear it when they end, so it never holds more than one entry.
	 */
	private List<LineUpSelectView> LineUpSelectViewList = null;

	/**
	 * Backing list for the substitute adapter, created in setData, filled in initData and
	 * rewritten in place after each substitution.
	 */
	private List<LiueUpZhenxing> otherList = null; // 替补人员的集合
	private RecyclerView linup_recyclerview;
	private RelativeLayout rel_saizhiselectsisier;
	private ImageView img_beijingtusisier;
	private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;

	private ImageView dchead;
	private ImageView fchead;
	private TextView txt_saizhitext;
	private ImageView gkhead;
	
	// 加载图片的
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built once in onCreateView, with the same default avatar for loading, failure and empty URI,
	 * and caching in memory and on disk.
	 */
	private DisplayImageOptions mOptions = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The null check means the activity cast and the image options are done only the first
		// time this fragment instance creates its view, so a recreated view reuses both.
		if (reviseLineUpShiyiActivity == null) {
			reviseLineUpShiyiActivity = (ReviseLineUpShiyiActivity) getActivity();
			mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_person_logo_default_max)
					.showImageOnFail(R.drawable.new_person_logo_default_max)
					.showImageForEmptyUri(R.drawable.new_person_logo_default_max).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true).build();
		}

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_lineup_wusaner, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Order matters: initView must run first because every later step reads the view fields,
		// and setData must run before initData because initData adds to otherList, which setData
		// creates.
		super.onViewCreated(view, savedInstanceState);
		initView(view); // 初始化控件
		initImageView(); // 初始化足球场
		setData(); // 设置阵型数据
		initData();
	}

	private void initView(View view) {
		// Besides looking up views, this resets every slot label to its position code and
		// registers this fragment as the click listener for the eleven slots and the format
		// selector, so onClick can dispatch them by view id.
		lineupwusanerinclude = view.findViewById(R.id.lineupwusanerinclude);
		head = (ImageView) view.findViewById(R.id.head);
		AMR = (MyImageButton) view.findViewById(R.id.AMR);
		DC = (MyImageButton) view.findViewById(R.id.DC);
		AML = (MyImageButton) view.findViewById(R.id.AML);
		MCR = (MyImageButton) view.findViewById(R.id.MCR);
		MCL = (MyImageButton) view.findViewById(R.id.MCL);
		MC = (MyImageButton) view.findViewById(R.id.MC);
		DL = (MyImageButton) view.findViewById(R.id.DL);
		DCL = (MyImageButton) view.findViewById(R.id.DCL);
		DCR = (MyImageButton) view.findViewById(R.id.DCR);
		DR = (MyImageButton) view.findViewById(R.id.DR);
		GK = (MyImageButton) view.findViewById(R.id.GK);
		yidongbutton = (CircleImageView) view.findViewById(R.id.yidongbutton);

		linup_recyclerview = (RecyclerView) view.findViewById(R.id.linup_recyclerview);
		rel_saizhiselectsisier = (RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
		img_beijingtusisier = (ImageView) view.findViewById(R.id.img_beijingtusisier);

		dchead = (ImageView) view.findViewById(R.id.dchead);
		fchead = (ImageView) view.findViewById(R.id.fchead);
		txt_saizhitext = (TextView) view.findViewById(R.id.txt_saizhitext);
		gkhead = (ImageView) view.findViewById(R.id.gkhead);

		// These codes are placeholders; setData overwrites the label of any slot that receives a
		// player.
		AMR.setText("AMR");
		DC.setText("DC");
		AML.setText("AML");

		MCR.setText("MCR");
		MCL.setText("MCL");
		MC.setText("MC");

		DL.setText("DL");
		DCL.setText("DCL");
		DCR.setText("DCR");
		DR.setText("DR");

		GK.setText("GK");

		AMR.setOnClickListener(this);
		DC.setOnClickListener(this);
		AML.setOnClickListener(this);
		MCR.setOnClickListener(this);
		MCL.setOnClickListener(this);
		MC.setOnClickListener(this);
		DL.setOnClickListener(this);
		DCL.setOnClickListener(this);
		DCR.setOnClickListener(this);
		DR.setOnClickListener(this);
		GK.setOnClickListener(this);
		rel_saizhiselectsisier.setOnClickListener(this);
	}

	/***
	 * 初始化足球场的位置
	 */
	private void initImageView() {
		// The pitch image reports zero width and height until layout, so the listener waits for a
		// global layout pass before it reads the size and hands it to setFootPosition.
		ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first, so each registration runs setFootPosition
				// once instead of on every later layout pass.
				img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int height = img_beijingtusisier.getHeight();
				int width = img_beijingtusisier.getWidth();
				setFootPosition(height, width);
			}
		});
	}

	/**
	 * Every row marker and slot gets a bottom margin of one sixth of the height minus 52 pixels,
	 * and horizontal offsets are fractions of realWidth. Integer division truncates at each step:
	 * height 1252 and width 1080 give realHeight 1200, realHeightItem 200, width / 32 = 33 and
	 * realWidth 198.
	 */
	private void setFootPosition(int height, int width) {
		int realHeight = height - 52;
		int realHeightItem = realHeight / 6;

		int i = width / 32 / 32;
		int realWidth = width / 32 * 6;

		// The keeper marker sits at a quarter of the height, or at half of it once there are more
		// than 10 substitutes, the same count at which initData switches the list to two rows.
		// With height 1252 that is a margin of 313 or 626.
		int gkheadBottom = 4;
		List<LiueUpZhenxing> zhenxingList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
		if (zhenxingList != null && zhenxingList.size() > 10) {
			gkheadBottom = 2;
		}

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

		// Slots are spread symmetrically: DL and DR are offset by the full realWidth on opposite
		// sides, DCL and DCR by a quarter, MCL and MCR by a half, AML and AMR by an eighth, while
		// MC and DC get no horizontal margin. With realWidth 198 the offsets are 198, 49, 99 and
		// 24.
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DL.getLayoutParams();
		layoutParams3.bottomMargin = realHeightItem;
		layoutParams3.rightMargin = realWidth;
		DL.setLayoutParams(layoutParams3);

		RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) DCL.getLayoutParams();
		layoutParams4.bottomMargin = realHeightItem;
		layoutParams4.rightMargin = realWidth / 4;
		DCL.setLayoutParams(layoutParams4);

		RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) DCR.getLayoutParams();
		layoutParams5.bottomMargin = realHeightItem;
		layoutParams5.leftMargin = realWidth / 4;
		DCR.setLayoutParams(layoutParams5);

		RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) DR.getLayoutParams();
		layoutParams6.bottomMargin = realHeightItem;
		layoutParams6.leftMargin = realWidth;
		DR.setLayoutParams(layoutParams6);

		RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) AML.getLayoutParams();
		layoutParams7.bottomMargin = realHeightItem;
		layoutParams7.rightMargin = realWidth / 8;
		AML.setLayoutParams(layoutParams7);

		RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) MCL.getLayoutParams();
		layoutParams8.bottomMargin = realHeightItem;
		layoutParams8.rightMargin = realWidth / 2;
		MCL.setLayoutParams(layoutParams8);

		RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MCR.getLayoutParams();
		layoutParams9.bottomMargin = realHeightItem;
		layoutParams9.leftMargin = realWidth / 2;
		MCR.setLayoutParams(layoutParams9);

		RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) MC.getLayoutParams();
		layoutParams10.bottomMargin = realHeightItem;
		MC.setLayoutParams(layoutParams10);

		RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) AMR.getLayoutParams();
		layoutParams11.bottomMargin = realHeightItem;
		layoutParams11.leftMargin = realWidth / 8;
		AMR.setLayoutParams(layoutParams11);

		RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) DC.getLayoutParams();
		layoutParams12.bottomMargin = realHeightItem;
		DC.setLayoutParams(layoutParams12);
	}

	/***
	 * 设置阵型的数据
	 */
	@SuppressWarnings("deprecation")
	private void setData() {
		// All three lists are recreated here, so a second call drops earlier selections and
		// substitutes. Players are merged in the order above, middle, back and goalkeeper, and a
		// null group is skipped.
		lists = new ArrayList<MyImageButton>();
		LineUpSelectViewList = new ArrayList<LineUpSelectView>();
		otherList = new ArrayList<LiueUpZhenxing>();

		List<LiueUpZhenxing> aboveList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getAboveList();
		List<LiueUpZhenxing> backList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getBackList();
		List<LiueUpZhenxing> middleList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getMiddleList();
		List<LiueUpZhenxing> goalkeeperList = reviseLineUpShiyiActivity.matchreplylist.getLineupList()
				.getGoalkeeperList();
		List<LiueUpZhenxing> allZhenxing = new ArrayList<LiueUpZhenxing>();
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
		// Slots still without a player, in order forwards, midfield, defence, goalkeeper. Each
		// player whose code matches a slot removes that slot from this list.
		List<MyImageButton> shengImage = new ArrayList<MyImageButton>(); // 剩下的位置
		shengImage.add(AML);
		shengImage.add(AMR);
		shengImage.add(MCL);
		shengImage.add(MC);
		shengImage.add(MCR);
		shengImage.add(DL);
		shengImage.add(DCL);
		shengImage.add(DC);
		shengImage.add(DCR);
		shengImage.add(DR);
		shengImage.add(GK);

		List<LiueUpZhenxing> shengxiaList = new ArrayList<LiueUpZhenxing>(); // 剩下没有显示位置的人员
		// Only an exact match with one of the eleven codes places a player directly; any other
		// code sends the player to shengxiaList. If two players carry the same code, the later one
		// in merged order overwrites the slot, and the earlier one is no longer shown.
		for (LiueUpZhenxing zhenxing : allZhenxing) {
			String choiceposition = zhenxing.getChoiceposition();
			if (choiceposition.equals("AMR")) {
				// The shirt number is turned into text by string concatenation, because
				// setNumberText takes a String.
				AMR.setNumberText(zhenxing.getNo() + "");
				AMR.setText(zhenxing.getName());
				AMR.setLiueUpOther(zhenxing);
				shengImage.remove(AMR);
				// An avatar load is started only for a non-empty URL; otherwise no image request
				// is made for this slot.
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), AMR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("AML")) {
				AML.setNumberText(zhenxing.getNo() + "");
				AML.setText(zhenxing.getName());
				AML.setLiueUpOther(zhenxing);
				shengImage.remove(AML);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), AML.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("MCR")) {
				MCR.setNumberText(zhenxing.getNo() + "");
				MCR.setText(zhenxing.getName());
				MCR.setLiueUpOther(zhenxing);
				shengImage.remove(MCR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), MCR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("MCL")) {
				MCL.setNumberText(zhenxing.getNo() + "");
				MCL.setText(zhenxing.getName());
				MCL.setLiueUpOther(zhenxing);
				shengImage.remove(MCL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), MCL.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("MC")) {
				MC.setNumberText(zhenxing.getNo() + "");
				MC.setText(zhenxing.getName());
				MC.setLiueUpOther(zhenxing);
				shengImage.remove(MC);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), MC.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DC")) {
				DC.setNumberText(zhenxing.getNo() + "");
				DC.setText(zhenxing.getName());
				DC.setLiueUpOther(zhenxing);
				shengImage.remove(DC);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DC.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DL")) {
				DL.setNumberText(zhenxing.getNo() + "");
				DL.setText(zhenxing.getName());
				DL.setLiueUpOther(zhenxing);
				shengImage.remove(DL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DL.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DCL")) {
				DCL.setNumberText(zhenxing.getNo() + "");
				DCL.setText(zhenxing.getName());
				DCL.setLiueUpOther(zhenxing);
				shengImage.remove(DCL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DCL.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DCR")) {
				DCR.setNumberText(zhenxing.getNo() + "");
				DCR.setText(zhenxing.getName());
				DCR.setLiueUpOther(zhenxing);
				shengImage.remove(DCR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DCR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DR")) {
				DR.setNumberText(zhenxing.getNo() + "");
				DR.setText(zhenxing.getName());
				DR.setLiueUpOther(zhenxing);
				shengImage.remove(DR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DR.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else if (choiceposition.equals("GK")) {
				GK.setNumberText(zhenxing.getNo() + "");
				GK.setText(zhenxing.getName());
				GK.setLiueUpOther(zhenxing);
				shengImage.remove(GK);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}
			} else {
				shengxiaList.add(zhenxing);
			}
		}

		// Leftover players fill the free slots by index, and anyone past the number of free slots
		// is not placed. Example: with AML and GK free and three leftover players, the first goes
		// to AML, the second to GK, and the third is not shown.
		int myIndex = shengImage.size();
		for (int i = 0; i < shengxiaList.size(); i++) {
			if (i < myIndex) {
				shengImage.get(i).setNumberText(shengxiaList.get(i).getNo() + "");
				shengImage.get(i).setText(shengxiaList.get(i).getName());
				shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
				if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
					mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang,
							mOptions, mAnimateFirstListener);
				}
			}
		}

		// The order here differs from shengImage; callers of getMyList see the slots in this
		// order.
		lists.add(AMR);
		lists.add(DC);
		lists.add(AML);
		lists.add(MCR);
		lists.add(MCL);
		lists.add(MC);
		lists.add(DL);
		lists.add(DCL);
		lists.add(DCR);
		lists.add(DR);
		lists.add(GK);
	}

	/***
	 * 初始化替补人员
	 */
	private void initData() {
		// Copies the substitutes from the activity's lineup data into the otherList that setData
		// created. A null or empty source leaves otherList empty.
		List<LiueUpZhenxing> lis = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
		if (lis != null && lis.size() > 0) {
			otherList.addAll(lis);
		}
		// With no substitutes, the list is given a fixed height of 140 pixels instead of the
		// height from its layout.
		if (otherList == null || otherList.size() < 1) {
			otherList = new ArrayList<LiueUpZhenxing>();
			RelativeLayout.LayoutParams layoutParamsRelative = (android.widget.RelativeLayout.LayoutParams) linup_recyclerview
					.getLayoutParams();
			layoutParamsRelative.height = 140; // 像素
			linup_recyclerview.setLayoutParams(layoutParamsRelative);
		}
		// The adapter is built on otherList itself, so a later in-place change plus
		// notifyDataSetChanged is enough to refresh it.
		matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpShiyiActivity, otherList);
		// Substitutes scroll horizontally in one row for up to 10 players and in two rows from 11
		// up, so 12 substitutes give two rows of six.
		int myGrid = 1;
		if (otherList.size() > 10) {
			myGrid = 2;
		}
		RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid,
				StaggeredGridLayoutManager.HORIZONTAL);
		linup_recyclerview.setLayoutManager(layoutManager);
		linup_recyclerview.setHasFixedSize(true);
		// The 10-pixel spacing is passed to SpacesItemDecoration, which adds it around each
		// substitute item.
		int spacingInPixels = 10; // 像素
		linup_recyclerview.addItemDecoration(new LinUpSuperFragment.SpacesItemDecoration(spacingInPixels));
		linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
		linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);

		matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position, ImageView imageView) {
				// The adapter position indexes otherList directly, because the adapter shows that
				// same list.
				LiueUpZhenxing liueUpOther = otherList.get(position); // 集合中正在移动的对象
				int[] location = new int[2];
				imageView.getLocationInWindow(location);
				Log.v("lineup", "location[0]-->" + location[0] + "location[1]-->" + location[1]);

				// The start point is the tapped avatar's window position shifted 20 pixels left
				// and 160 pixels up, so a location of (300, 1800) becomes (280, 1640).
				location[0] = location[0] - 20;
				location[1] = location[1] - 160;

				Drawable myDrwable = imageView.getDrawable();
				yidongbutton.setImageDrawable(myDrwable);

				// A temporary button, not added to any layout here, carries the substitute's
				// image, name, number and data. This lets setUpdateMyImageButton swap it with a
				// pitch slot exactly as it swaps two real slots.
				final MyImageButton temListImageButton = new MyImageButton(reviseLineUpShiyiActivity);
				temListImageButton.setX(location[0]);
				temListImageButton.setY(location[1]);
				temListImageButton.setImgDrawable(myDrwable);
				temListImageButton.setText(liueUpOther.getName());
				temListImageButton.setNumberText(liueUpOther.getNo() + "");
				temListImageButton.setLiueUpOther(liueUpOther);

				// Without a previously tapped slot nothing moves; the toast asks the user to
				// choose a slot first, and the substitute stays in the list.
				if (LineUpSelectViewList.size() < 1) { // 还没有选择位置，提示去选择
					Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
				} else { // 选择后就移动
					// Since the selection holds at most one slot, this loop starts at most one
					// animation.
					for (LineUpSelectView shit : LineUpSelectViewList) {
						final MyImageButton myType = shit.getType();
						// 计算两个点的距离和角度
						float fromX = myType.getX();
						float fromY = myType.getY();

						float mPointX = location[0];
						float mPointY = location[1];

						// The distance is Euclidean and truncated to int. acos of dx / distance
						// gives 0 to 180 degrees, and the sign flip below extends this to -180 to
						// 180. Slot (400, 600) against start (280, 1640) gives distance 1046 and
						// acos(0.1147), which is 83, negated to -83. If the points coincide, 0 / 0
						// is NaN and the int cast yields 0.
						int distance = (int) Math.sqrt(((fromX - mPointX) * (fromX - mPointX)
								+ ((fromY - mPointY) * (fromY - mPointY))));
						int degree = (int) (Math.acos(((fromX - mPointX) / distance)) * 180 / Math.PI);
						if (fromY < mPointY) { // 证明角度在180~360
							degree = -degree;
						}
						setYidong(temListImageButton, degree, distance, myType, liueUpOther);
					}
				}
			}

			// Long presses on a substitute are ignored.
			@Override
			public void onItemLongClick(View view, int position) {
			}
		});

	}

	/**
	 * Runs on a second slot tap: it animates from the previously selected slot toward caozuoing
	 * and then swaps the two. Tapping the selected slot again gives distance 0, and the swap
	 * exchanges the slot's data with itself.
	 */
	private void updateUI(MyImageButton caozuoing) {
		for (LineUpSelectView shit : LineUpSelectViewList) {
			final MyImageButton myType = shit.getType();
			dangedonghua(myType, caozuoing); // 单个动画
		}
	}

	/*** 移动单个队员 */
	private void dangedonghua(final MyImageButton wode, final MyImageButton difang) {
		// The vector runs from the selected slot wode to the tapped slot difang, using the same
		// distance and angle formula as the substitute move.
		float fromX = difang.getX();
		float fromY = difang.getY();
		float mPointX = wode.getX();
		float mPointY = wode.getY();

		int distance = (int) Math
				.sqrt(((fromX - mPointX) * (fromX - mPointX) + ((fromY - mPointY) * (fromY - mPointY))));
		int degree = (int) (Math.acos(((fromX - mPointX) / distance)) * 180 / Math.PI);
		if (fromY < mPointY) { // 证明角度在180~360
			degree = -degree;
		}

		// The animator from zhixian is the only member of the set, and the set's setDuration gives
		// it 200 ms; the listener is attached to the inner animator.
		ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance, head);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		shopanim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				// All eleven slots are disabled while the move runs, so no further tap can change
				// the selection mid-animation.
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The slots are re-enabled only after the move has finished. The data swap then
				// happens before the selection is cleared, and clearing it makes the next tap a
				// fresh first tap.
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				setUpdateMyImageButton(wode, difang);
				LineUpSelectViewList.clear();
				yidongbutton.setImageDrawable(null);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animSet.start();
	}

	/** 移动后的wode和difang的数据互换 */
	@SuppressWarnings("deprecation")
	private void setUpdateMyImageButton(MyImageButton wode, MyImageButton difang) {
		// All four values are read from both buttons before any is written, so neither side's
		// avatar, name, number or LiueUpZhenxing is lost in the exchange.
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
		// Every slot case follows the same two-step rule. While nothing is selected, the tap
		// records the slot and marks it with setSelectView. Otherwise, the tap swaps it with the
		// stored slot through updateUI.
		switch (v.getId()) {
		case R.id.rel_saizhiselectsisier: // 选择赛制
			linupMenu(v);
			break;
		case R.id.GK: // 门将
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(GK);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(GK);
			} else {
				updateUI(GK);
			}
			break;
		case R.id.MCL: // 左前腰
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(MCL);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(MCL);
			} else {
				updateUI(MCL);
			}
			break;
		case R.id.MCR: // 右前腰
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(MCR);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(MCR);
			} else {
				updateUI(MCR);
			}
			break;

		case R.id.DCL: // 左中后卫
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(DCL);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DCL);
			} else {
				updateUI(DCL);
			}
			break;
		case R.id.DCR: // 右中后卫
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(DCR);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DCR);
			} else {
				updateUI(DCR);
			}
			break;
		case R.id.MC: // 中前卫
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(MC);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(MC);
			} else {
				updateUI(MC);
			}
			break;
		case R.id.DC: // 中后卫
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(DC);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DC);
			} else {
				updateUI(DC);
			}
			break;
		case R.id.DL: // 左后卫
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(DL);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DL);
			} else {
				updateUI(DL);
			}
			break;

		case R.id.DR: // 右后卫
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(DR);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DR);
			} else {
				updateUI(DR);
			}
			break;
		case R.id.AML: // 左边锋
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(AML);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(AML);
			} else {
				updateUI(AML);
			}
			break;

		case R.id.AMR: // 右边锋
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
	 * location is the temporary substitute button and myType the pitch slot chosen earlier. The
	 * animator from zhixianListViewItm is played for 200 ms, and the bench list is rewritten when
	 * the animation ends.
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
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(location.img_persontouxiang.getDrawable());
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				// After this swap, the temporary button holds the player who was on the slot, and
				// the slot holds the substitute.
				setUpdateMyImageButton(myType, location);
				LineUpSelectViewList.clear();
				yidongbutton.setImageDrawable(null);

				/*** 左右两边的交换队员 */
				int playerId = liueUpOther.getPlayerid(); // 替补队员的playerid
				// The entry with the substitute's playerid is replaced by the displaced player at
				// the same index, so the bench keeps its order and length. If the slot had no
				// player, the entry is only removed and the list shrinks by one.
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
				// An emptied bench shrinks to the same fixed 140 pixels as in initData. The row
				// count set in initData is not recomputed here.
				if (otherList == null || otherList.size() < 1) {
					otherList = new ArrayList<LiueUpZhenxing>();
					RelativeLayout.LayoutParams layoutParamsRelative = (android.widget.RelativeLayout.LayoutParams) linup_recyclerview
							.getLayoutParams();
					layoutParamsRelative.height = 140; // 像素
					linup_recyclerview.setLayoutParams(layoutParamsRelative);
				}
				// otherList may be a new object at this point, so it is handed back to the adapter
				// before a full redraw.
				matchDetailsGridViewAdapter.setZhenxingList(otherList);
				matchDetailsGridViewAdapter.notifyDataSetChanged();

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animSet.start();
	}

	/** 开始进行跳转动画 */
	public void donghua() {
		// Waits for the next global layout pass so that head has a real position, removes the
		// listener, and then starts xunhuan from head's x and y.
		ViewTreeObserver vto2 = head.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				head.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				// head's position is the common point that all eleven slots are measured against.
				float mPointX = head.getX();
				float mPointY = head.getY();
				xunhuan(mPointX, mPointY);
			}
		});
	}

	/*** 循环设置队员的位置，开始动画 */
	private void xunhuan(float mPointX, float mPointY) {
		// Visits the slots in the order AMR, DC, AML, MCL, MCR, MC, DL, DCL, DCR, DR, GK and
		// passes each one's angle and distance from head to setChushihua. Example: head at (500,
		// 900) and a slot at (500, 300) give dx 0, distance 600 and acos(0) = 90, negated to -90
		// because the slot is higher.
		for (int i = 0; i < 11; i++) {
			switch (i) {
			case 0: // 右边锋
				float fromX = AMR.getX();
				float fromY = AMR.getY();
				int distance = (int) Math
						.sqrt(((fromX - mPointX) * (fromX - mPointX) + ((fromY - mPointY) * (fromY - mPointY))));
				int degree = (int) (Math.acos(((fromX - mPointX) / distance)) * 180 / Math.PI);
				if (fromY < mPointY) { // 证明角度在180~360
					degree = -degree;
				}
				setChushihua(AMR, degree, distance, head);
				break;
			case 1: // 中后卫
				float fromX1 = DC.getX();
				float fromY1 = DC.getY();
				int distance1 = (int) Math
						.sqrt(((fromX1 - mPointX) * (fromX1 - mPointX) + ((fromY1 - mPointY) * (fromY1 - mPointY))));
				int degree1 = (int) (Math.acos(((fromX1 - mPointX) / distance1)) * 180 / Math.PI);
				if (fromY1 < mPointY) { // 证明角度在180~360
					degree1 = -degree1;
				}
				setChushihua(DC, degree1, distance1, head);
				break;
			case 2: // 左边锋
				float fromX2 = AML.getX();
				float fromY2 = AML.getY();
				int distance2 = (int) Math
						.sqrt(((fromX2 - mPointX) * (fromX2 - mPointX) + ((fromY2 - mPointY) * (fromY2 - mPointY))));
				int degree2 = (int) (Math.acos(((fromX2 - mPointX) / distance2)) * 180 / Math.PI);
				if (fromY2 < mPointY) { // 证明角度在180~360
					degree2 = -degree2;
				}
				setChushihua(AML, degree2, distance2, head);
				break;
			case 3: // 左前腰
				float fromX3 = MCL.getX();
				float fromY3 = MCL.getY();
				int distance3 = (int) Math
						.sqrt(((fromX3 - mPointX) * (fromX3 - mPointX) + ((fromY3 - mPointY) * (fromY3 - mPointY))));
				int degree3 = (int) (Math.acos(((fromX3 - mPointX) / distance3)) * 180 / Math.PI);
				if (fromY3 < mPointY) { // 证明角度在180~360
					degree3 = -degree3;
				}
				setChushihua(MCL, degree3, distance3, head);
				break;
			case 4: // 右前腰
				float fromX4 = MCR.getX();
				float fromY4 = MCR.getY();
				int distance4 = (int) Math
						.sqrt(((fromX4 - mPointX) * (fromX4 - mPointX) + ((fromY4 - mPointY) * (fromY4 - mPointY))));
				int degree4 = (int) (Math.acos(((fromX4 - mPointX) / distance4)) * 180 / Math.PI);
				if (fromY4 < mPointY) { // 证明角度在180~360
					degree4 = -degree4;
				}
				setChushihua(MCR, degree4, distance4, head);
				break;
			case 5: // 中前腰
				float fromX5 = MC.getX();
				float fromY5 = MC.getY();
				int distance5 = (int) Math
						.sqrt(((fromX5 - mPointX) * (fromX5 - mPointX) + ((fromY5 - mPointY) * (fromY5 - mPointY))));
				int degree5 = (int) (Math.acos(((fromX5 - mPointX) / distance5)) * 180 / Math.PI);
				if (fromY5 < mPointY) { // 证明角度在180~360
					degree5 = -degree5;
				}
				setChushihua(MC, degree5, distance5, head);
				break;

			case 6: // 左后卫
				float fromX6 = DL.getX();
				float fromY6 = DL.getY();
				int distance6 = (int) Math
						.sqrt(((fromX6 - mPointX) * (fromX6 - mPointX) + ((fromY6 - mPointY) * (fromY6 - mPointY))));
				int degree6 = (int) (Math.acos(((fromX6 - mPointX) / distance6)) * 180 / Math.PI);
				if (fromY6 < mPointY) { // 证明角度在180~360
					degree6 = -degree6;
				}
				setChushihua(DL, degree6, distance6, head);
				break;
			case 7: // 左中后卫
				float fromX7 = DCL.getX();
				float fromY7 = DCL.getY();
				int distance7 = (int) Math
						.sqrt(((fromX7 - mPointX) * (fromX7 - mPointX) + ((fromY7 - mPointY) * (fromY7 - mPointY))));
				int degree7 = (int) (Math.acos(((fromX7 - mPointX) / distance7)) * 180 / Math.PI);
				if (fromY7 < mPointY) { // 证明角度在180~360
					degree7 = -degree7;
				}
				setChushihua(DCL, degree7, distance7, head);
				break;
			case 8: // 右中后卫
				float fromX8 = DCR.getX();
				float fromY8 = DCR.getY();
				int distance8 = (int) Math
						.sqrt(((fromX8 - mPointX) * (fromX8 - mPointX) + ((fromY8 - mPointY) * (fromY8 - mPointY))));
				int degree8 = (int) (Math.acos(((fromX8 - mPointX) / distance8)) * 180 / Math.PI);
				if (fromY8 < mPointY) { // 证明角度在180~360
					degree8 = -degree8;
				}
				setChushihua(DCR, degree8, distance8, head);
				break;
			case 9: // 右后卫
				float fromX9 = DR.getX();
				float fromY9 = DR.getY();
				int distance9 = (int) Math
						.sqrt(((fromX9 - mPointX) * (fromX9 - mPointX) + ((fromY9 - mPointY) * (fromY9 - mPointY))));
				int degree9 = (int) (Math.acos(((fromX9 - mPointX) / distance9)) * 180 / Math.PI);
				if (fromY9 < mPointY) { // 证明角度在180~360
					degree9 = -degree9;
				}
				setChushihua(DR, degree9, distance9, head);
				break;
			case 10: // 门将
				float fromX10 = GK.getX();
				float fromY10 = GK.getY();
				int distance10 = (int) Math
						.sqrt(((fromX10 - mPointX) * (fromX10 - mPointX) + ((fromY10 - mPointY) * (fromY10 - mPointY))));
				int degree10 = (int) (Math.acos(((fromX10 - mPointX) / distance10)) * 180 / Math.PI);
				if (fromY10 < mPointY) { // 证明角度在180~360
					degree10 = -degree10;
				}
				setChushihua(GK, degree10, distance10, head);
				break;

			default:
				break;
			}
		}
	}

	/** 设置是否有点击的标记和移动的时候，button是否可以点击 */
	private void setMyImageFalg(boolean flag) {
		// Covers only the eleven slots; the format selector stays clickable. Both animations call
		// this with false at start and with true at end.
		AMR.setEnabled(flag);
		DC.setEnabled(flag);
		AML.setEnabled(flag);
		MCL.setEnabled(flag);
		MCR.setEnabled(flag);
		MC.setEnabled(flag);
		DL.setEnabled(flag);
		DCL.setEnabled(flag);
		DCR.setEnabled(flag);
		DR.setEnabled(flag);
		GK.setEnabled(flag);

	}

	public void linupMenu(View v) {
		// The x offset of one eighth of the selector width, paired with a popup that is two
		// eighths narrower, centres the popup under the selector. With a width of 800 the popup is
		// 600 wide and starts 100 pixels in.
		getPopupWindow();
		int myWidth = rel_saizhiselectsisier.getWidth();
		popupWindow.showAsDropDown(v, myWidth / 8, 0);
	}

	/*** 单例化 popupWindow */
	public void getPopupWindow() {
		// The popup is built only when the field is null. Otherwise it is just dismissed, and
		// linupMenu shows the same instance again.
		if (null != popupWindow) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	/*** 创建popupWindow的菜单 */
	@SuppressWarnings("deprecation")
	public void initPopuptWindow() {
		// 创建 popupWindow要显示的布局
		View popupWindow_view = reviseLineUpShiyiActivity.getLayoutInflater().inflate(R.layout.lineupmenushiyi, null,
				false);
		// Each visible format button passes a fixed index to setQiehuanButton, which forwards it
		// to the host activity's setViewpagerIndex and closes the popup.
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
		Button sisanyier = (Button) popupWindow_view.findViewById(R.id.sisanyier);
		sisanyier.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setQiehuanButton(sisanyier, 3);
			}
		});

		Button siersanyi = (Button) popupWindow_view.findViewById(R.id.siersanyi);
		siersanyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setQiehuanButton(siersanyi, 4);
			}
		});

		Button sisaneryi = (Button) popupWindow_view.findViewById(R.id.sisaneryi);
		sisaneryi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setQiehuanButton(siersanyi, 5);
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

		// 当前就是五三二阵型，隐藏该选项
		Button wusaner = (Button) popupWindow_view.findViewById(R.id.wusaner);
		wusaner.setVisibility(View.GONE);

		Button wusiyi = (Button) popupWindow_view.findViewById(R.id.wusiyi);
		wusiyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setQiehuanButton(wusiyi, 9);
			}
		});

		int myWidth = rel_saizhiselectsisier.getWidth();
		Log.v("lineup", "---myWidth-->" + myWidth);

		// Example: a selector 800 pixels wide gives sss = 100 and a popup 600 pixels wide.
		int sss = myWidth / 8;
		// The final true makes the popup focusable.
		popupWindow = new PopupWindow(popupWindow_view, myWidth - (sss * 2),
				RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		// A touch on the content view that no button consumes dismisses the popup and nulls the
		// field, so the next getPopupWindow builds a new one. Returning false leaves the event
		// unconsumed.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
	}

	/** 阵型菜单设置改变 */
	private void setQiehuanButton(Button button, int index) {
		// The page switch is requested before the popup closes; the button argument is not read.
		reviseLineUpShiyiActivity.setViewpagerIndex(index);
		popupWindow.dismiss();
	}

}
