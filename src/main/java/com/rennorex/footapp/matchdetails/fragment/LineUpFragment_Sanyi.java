/*
 * Shows a five-slot lineup (DC, FC, DL, DR, GK) over a pitch image, with the remaining players in
 * a horizontal list below it. Player data comes from the host activity's lineup lists. setData
 * fills the slots and initData fills the list once the view exists. A tap on a slot records it as
 * the pending selection. A second tap on a slot animates a marker between the two and swaps their
 * players. A tap on a list item while a slot is selected animates the item into that slot, and the
 * player it displaces takes the item's place in the list. The selection list, the five slot
 * buttons and otherList are the state these handlers share; the slot buttons are disabled while
 * any swap animation runs.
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
import com.rennorex.footapp.matchdetails.ReviseLineUpWuActivity;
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
 * The popupWindow, setSelectView, setBackIamgeView, zhixian, zhixianListViewItm and setChushihua
 * used below are inherited from LinUpSuperFragment, not declared here.
 */
public class LineUpFragment_Sanyi extends LinUpSuperFragment implements View.OnClickListener {
	private RelativeLayout rel_saizhiselectsisier;
	private ImageView img_beijingtusisier;
	private ReviseLineUpWuActivity reviseLineUpWuActivity;
	private View lineupsanyiinclude;
	private ImageView head;
	private MyImageButton DC, FC, DL, DR, GK;
	private CircleImageView yidongbutton;

	/**
	 * Returns the slot buttons in DC, FC, DL, DR, GK order; null until onViewCreated has run
	 * setData.
	 */
	public List<MyImageButton> getMyList() {
		return lists;
	}

	private List<MyImageButton> lists = null;
	/**
	 * Holds the pending slot selection; entries are added only when it is empty and it is cleared
	 * at the end of every swap animation, so it has zero or one entry.
	 */
	private List<LineUpSelectView> LineUpSelectViewList = null;
	/**
	 * Players shown in the horizontal list; the adapter reads this list, and setYidong edits it in
	 * place after each swap.
	 */
	private List<LiueUpZhenxing> otherList = null;
	private RecyclerView linup_recyclerview;
	private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;

	private ImageView dchead, fchead, gkhead;

	/**
	 * The activity cast and image options are set up only on the first call, so a recreated view
	 * reuses them; the cast throws ClassCastException if the host is not ReviseLineUpWuActivity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (reviseLineUpWuActivity == null) {
			reviseLineUpWuActivity = (ReviseLineUpWuActivity) getActivity();

			mOptions = new DisplayImageOptions.Builder()
					// 设置图片在下载期间显示的图片
					.showImageOnLoading(R.drawable.new_person_logo_default_max)
					// 设置图片加载/解码过程中错误时候显示的图片
					.showImageOnFail(R.drawable.new_person_logo_default_max)
					// 设置图片Uri为空的时候显示的图片
					.showImageForEmptyUri(
							R.drawable.new_person_logo_default_max)
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在SD卡中
					.cacheOnDisk(true)
					// 考虑EXIF参数（图片源的Exif）在显示图片中
					.considerExifParams(true).build();
		}
		return inflater.inflate(R.layout.fragment_lineup_sanyi, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// initView must run first because every later step reads the found views; setData must
		// precede initData because initData adds into the otherList that setData creates.
		initView(view);
		initImageView();
		setData();
		initData();
	}

	private void initView(View view) {
		lineupsanyiinclude = view.findViewById(R.id.lineupsanyiinclude);
		head = (ImageView) view.findViewById(R.id.head);
		DC = (MyImageButton) view.findViewById(R.id.DC);
		FC = (MyImageButton) view.findViewById(R.id.FC);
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

		DC.setText("DC");
		FC.setText("FC");
		DL.setText("DL");
		DR.setText("DR");
		GK.setText("GK");
		DC.setOnClickListener(this);
		FC.setOnClickListener(this);
		DL.setOnClickListener(this);
		DR.setOnClickListener(this);
		GK.setOnClickListener(this);
		rel_saizhiselectsisier.setOnClickListener(this);
	}

	/**
	 * Slot margins depend on the pitch image's real size, which is only known after layout, so the
	 * measuring is deferred to a one-shot global layout listener.
	 */
	private void initImageView() {
		ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed at once so the margins are computed a single time rather than on every
				// later layout pass.
				img_beijingtusisier.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				int height = img_beijingtusisier.getHeight();
				int width = img_beijingtusisier.getWidth();
				setFootPosition(height, width);
			}
		});

	}

	/**
	 * Derives margins from the measured pitch size; the slots and heads share one bottom margin,
	 * while DL and DR are pushed outward by the same horizontal margin.
	 */
	private void setFootPosition(int height, int width) {

		// Example: height 652 gives realHeight 600 and realHeightItem 100.
		int realHeight = (height - 52);
		int realHeightItem = realHeight / 6;

		int i = (width / 32) / 32;
		// Example: width 640 gives 640 / 32 = 20, so realWidth is 120.
		int realWidth = (width / 32) * 6;

		int gkheadBottom = 4;

		List<LiueUpZhenxing> zhenxingList = reviseLineUpWuActivity.matchreplylist
				.getLineupList().getOtherList();

		// With more than ten list players the goalkeeper head sits at half the height instead of a
		// quarter; for height 652 that is 326 rather than 163.
		if (zhenxingList != null && zhenxingList.size() > 10) {
			gkheadBottom = 2;
		}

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

		RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) FC
				.getLayoutParams();
		layoutParams7.bottomMargin = realHeightItem;
		FC.setLayoutParams(layoutParams7);

		RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) DC
				.getLayoutParams();
		layoutParams12.bottomMargin = realHeightItem;
		DC.setLayoutParams(layoutParams12);

	}

	/**
	 * Merges the above, middle, back and goalkeeper lists in that order, then places each player
	 * either in the slot named by their choiceposition or in a queue of unplaced players.
	 */
	private void setData() {
		lists = new ArrayList<MyImageButton>();
		LineUpSelectViewList = new ArrayList<LineUpSelectView>();
		otherList = new ArrayList<LiueUpZhenxing>();
		List<LiueUpZhenxing> aboveList = reviseLineUpWuActivity.matchreplylist
				.getLineupList().getAboveList();

		List<LiueUpZhenxing> backList = reviseLineUpWuActivity.matchreplylist
				.getLineupList().getBackList();
		List<LiueUpZhenxing> middleList = reviseLineUpWuActivity.matchreplylist
				.getLineupList().getMiddleList();
		List<LiueUpZhenxing> goalkeeperList = reviseLineUpWuActivity.matchreplylist
				.getLineupList().getGoalkeeperList();

		// Null sublists are skipped, so a missing group adds nothing.
		List<LiueUpZhenxing> allZhenxing = new ArrayList<LiueUpZhenxing>();

		if (aboveList != null)
			allZhenxing.addAll(aboveList);
		if (middleList != null)
			allZhenxing.addAll(middleList);
		if (backList != null)
			allZhenxing.addAll(backList);
		if (goalkeeperList != null)
			allZhenxing.addAll(goalkeeperList);

		// Starts with all five slots as free; each slot claimed by a matching choiceposition is
		// removed, and removing an already removed slot changes nothing, so a later player with
		// the same position overwrites the earlier one's display.
		List<MyImageButton> shengImage = new ArrayList<MyImageButton>();
		shengImage.add(DC);
		shengImage.add(FC);
		shengImage.add(DL);
		shengImage.add(DR);
		shengImage.add(GK);

		List<LiueUpZhenxing> shengxiaList = new ArrayList<LiueUpZhenxing>();
		for (LiueUpZhenxing zhenxing : allZhenxing) {
			String choiceposition = zhenxing.getChoiceposition();
			if (choiceposition.equals("FC")) {
				FC.setNumberText(zhenxing.getNo() + "");
				FC.setText(zhenxing.getName());
				FC.setLiueUpOther(zhenxing);
				shengImage.remove(FC);
				if(!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), FC.img_persontouxiang,
							mOptions, mAnimateFirstListener);
				}
				
			} else if (choiceposition.equals("DC")) {
				DC.setNumberText(zhenxing.getNo() + "");
				DC.setText(zhenxing.getName());
				DC.setLiueUpOther(zhenxing);
				shengImage.remove(DC);
				if(!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), DC.img_persontouxiang,
							mOptions, mAnimateFirstListener);
				}
				
			} else if (choiceposition.equals("DL")) {
				DL.setNumberText(zhenxing.getNo() + "");
				DL.setText(zhenxing.getName());
				DL.setLiueUpOther(zhenxing);
				shengImage.remove(DL);
				if(!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), DL.img_persontouxiang,
							mOptions, mAnimateFirstListener);
				}
				
			} else if (choiceposition.equals("DR")) {
				DR.setNumberText(zhenxing.getNo() + "");
				DR.setText(zhenxing.getName());
				DR.setLiueUpOther(zhenxing);
				shengImage.remove(DR);
				if(!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), DR.img_persontouxiang,
							mOptions, mAnimateFirstListener);
				}
				
			} else if (choiceposition.equals("GK")) {
				GK.setNumberText(zhenxing.getNo() + "");
				GK.setText(zhenxing.getName());
				GK.setLiueUpOther(zhenxing);
				shengImage.remove(GK);
				if(!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang,
							mOptions, mAnimateFirstListener);
				}
				
			} else {
				shengxiaList.add(zhenxing);
			}
		}
		// Unplaced players fill the still-free slots in DC, FC, DL, DR, GK order. Example: if FC
		// and GK were claimed, three slots remain, and with four queued players the first three go
		// to DC, DL and DR while the fourth is not shown.
		int myIndex = shengImage.size();
		for (int i = 0; i < shengxiaList.size(); i++) {
			if (i < myIndex) {
				shengImage.get(i).setNumberText(
						shengxiaList.get(i).getNo() + "");
				shengImage.get(i).setText(shengxiaList.get(i).getName());
				shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
				if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
					mImageLoader.displayImage(shengxiaList.get(i).getAvator(),
							shengImage.get(i).img_persontouxiang, mOptions,
							mAnimateFirstListener);
				}

			}
		}
		// Fixed order that getMyList exposes.
		lists.add(DC);
		lists.add(FC);
		lists.add(DL);
		lists.add(DR);
		lists.add(GK);
	}

	/**
	 * Copies the activity's other list into otherList, sizes the list view, and wires item taps to
	 * the slot-swap animation.
	 */
	private void initData() {
		List<LiueUpZhenxing> lis = reviseLineUpWuActivity.matchreplylist
				.getLineupList().getOtherList();

		if (lis != null && lis.size() > 0) {
			otherList.addAll(lis);
		}
		// An empty list is shrunk to a fixed height of 140 pixels.
		if (otherList == null || otherList.size() < 1) {
			otherList = new ArrayList<LiueUpZhenxing>();
			RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview
					.getLayoutParams();
			layoutParamsRelative.height = 140;
			linup_recyclerview.setLayoutParams(layoutParamsRelative);
		}

		matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(
				reviseLineUpWuActivity, otherList);
		// More than eight players split the horizontal grid into two rows; otherwise a single row
		// is used.
		int myGrid = 1;
		if (otherList.size() > 8) {
			myGrid = 2;
		} else {
			myGrid = 1;
		}
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
				myGrid, StaggeredGridLayoutManager.HORIZONTAL);
		linup_recyclerview.setLayoutManager(layoutManager);

		linup_recyclerview.setHasFixedSize(true);

		int spacingInPixels = 8;
		linup_recyclerview.addItemDecoration(new SpacesItemDecoration(
				spacingInPixels));

		linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
		linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
		matchDetailsGridViewAdapter
				.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
					@Override
					public void onItemLongClick(View view, int position) {
					}

					@Override
					public void onItemClick(View view, int position,
							ImageView imageView) {
						final LiueUpZhenxing liueUpOther = otherList
								.get(position);
						int[] location = new int[2];
						imageView.getLocationInWindow(location);

						Log.v("lineup_dev", "location[0]-->" + location[0]
								+ "location[1]-->" + location[1]);

						// Shifts the tapped item's window position by fixed offsets; the resulting
						// point is where the temporary button starts.
						location[0] = location[0] - 20;
						location[1] = location[1] - 160;

						Drawable myDrwable = imageView.getDrawable();
						yidongbutton.setImageDrawable(myDrwable);

						// The temporary button is never added to a layout; it carries the tapped
						// player's drawable, name, number and entity into the swap.
						final MyImageButton temListImageButton = new MyImageButton(
								reviseLineUpWuActivity);
						temListImageButton.setX(location[0]);
						temListImageButton.setY(location[1]);

						temListImageButton.setImgDrawable(myDrwable);
						temListImageButton.setText(liueUpOther.getName());
						temListImageButton.setNumberText(liueUpOther.getNo()
								+ "");
						temListImageButton.setLiueUpOther(liueUpOther);

						// Without a selected slot nothing moves; only a short toast asking to pick
						// a position is shown.
						if (LineUpSelectViewList.size() < 1) {

							Toast.makeText(getActivity(), "\t请选择好位置",
									Toast.LENGTH_SHORT).show();

						} else {
							for (LineUpSelectView shit : LineUpSelectViewList) {
								MyImageButton myType = shit.getType();
								float fromX = myType.getX();
								float fromY = myType.getY();

								float mPointX = location[0];
								float mPointY = location[1];

								// Distance and angle from the tapped point to the selected slot.
								// Example: slot at (100, 0), point at (0, 100) gives distance 141
								// and acos(100 / 141) of about 44 degrees, negated to -44 because
								// the slot lies above the point.
								int distance = (int) Math.sqrt((fromX - mPointX)
										* (fromX - mPointX) + (fromY - mPointY)
										* (fromY - mPointY));

								// If the two points coincide, 0/0 is NaN and casting NaN to int
								// yields 0, so the angle becomes 0.
								int degree = (int) (Math.acos((fromX - mPointX)/ distance)* 180/ Math.PI);
								if (fromY < mPointY) {
									degree = -degree;
								}
								setYidong(temListImageButton, degree, distance,	myType ,liueUpOther);

							}
						}
					}
				});
	}

	/**
	 * Animates from the pending selection to the tapped slot; with a single pending entry this
	 * runs at most once per tap.
	 */
	private void updateUI(MyImageButton caozuoing) {
		for (LineUpSelectView shit : LineUpSelectViewList) {
			MyImageButton myType = shit.getType();
			dangedonghua(myType, caozuoing);
		}
	}

	/**
	 * wode is the earlier-selected slot and difang the newly tapped one; the angle and distance
	 * run from wode to difang and feed the inherited straight-line animator on the moving marker.
	 */
	private void dangedonghua(final MyImageButton wode,
			final MyImageButton difang) {
		float fromX = difang.getX();
		float fromY = difang.getY();

		float mPointX = wode.getX();
		float mPointY = wode.getY();

		int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)	+ (fromY - mPointY) * (fromY - mPointY));

		int degree = (int) (Math.acos((fromX - mPointX) / distance)* 180/ Math.PI);
		if (fromY < mPointY) {
			degree = -degree;
		}
		ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance,	head);

		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(200);

		shopanim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				// Disabling all slots during the 200 ms animation keeps a tap from starting a
				// second swap mid-flight.
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);

				yidongbutton.setImageDrawable(wode.img_persontouxiang
						.getDrawable());
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				// Tapping the selected slot again swaps it with itself, so nothing changes and the
				// clear below acts as a deselect.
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

	/**
	 * Exchanges the avatar drawable, name, number and player entity between the two buttons, then
	 * passes wode to the inherited setBackIamgeView.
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

	/**
	 * The formation bar opens the menu; for each slot, the first tap records a selection and a
	 * later tap swaps with it.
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
		default:
			break;
		}
	}

	/**
	 * location is the temporary list button and myType the selected slot; once the marker
	 * animation ends, the slot and the temporary button swap contents, so the temporary button
	 * then holds the displaced slot player.
	 */
	private void setYidong(final MyImageButton location, int startangle,
			int length, final MyImageButton myType , final LiueUpZhenxing liueUpOther) {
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
			public void onAnimationEnd(Animator animation) {
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				setUpdateMyImageButton(myType, location);
				LineUpSelectViewList.clear();

				yidongbutton.setImageDrawable(null);
				
				// The tapped player's entry in otherList is replaced in place by the displaced
				// slot player, or simply removed when the slot was empty.
				int playerId = liueUpOther.getPlayerid();

				for (int i = 0; i < otherList.size(); i++) {
					LiueUpZhenxing liueUpZhenxing = otherList.get(i);
					int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
					if(playerId == zhenxingPlayerId){
						otherList.remove(i);
						if(location.getLiueUpOther() != null){
							otherList.add(i, location.getLiueUpOther());
						}
					}
				}
				// Re-applies the 140-pixel height when the list becomes empty, then hands the
				// edited list back to the adapter and refreshes it.
				if (otherList == null || otherList.size() < 1) {
					otherList = new ArrayList<LiueUpZhenxing>();
					RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview
							.getLayoutParams();
					layoutParamsRelative.height = 140;
					linup_recyclerview.setLayoutParams(layoutParamsRelative);
				}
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
	 * Waits for the head view's first layout so its position is real, then runs the per-slot start
	 * animations.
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
	 * For each of the five slots in turn, computes distance and angle from the head position to
	 * the slot with the same formula and sign rule as above, then passes them to setChushihua.
	 */
	private void xunhuan(float mPointX, float mPointY) {

		for (int i = 0; i < 5; i++) {
			switch (i) {
			case 0:
				float fromX1 = DC.getX();
				float fromY1 = DC.getY();

				int distance1 = (int) Math.sqrt((fromX1 - mPointX) * (fromX1 - mPointX)	+ (fromY1 - mPointY) * (fromY1 - mPointY));

				int degree1 = (int) (Math.acos((fromX1 - mPointX) / distance1)
						* 180 / Math.PI);
				if (fromY1 < mPointY) {
					degree1 = -degree1;
				}

				setChushihua(DC, degree1, distance1, head);
				break;
			case 1:
				float fromX2 = FC.getX();
				float fromY2 = FC.getY();

				int distance2 = (int) Math.sqrt((fromX2 - mPointX) * (fromX2 - mPointX)	+ (fromY2 - mPointY) * (fromY2 - mPointY));

				int degree2 = (int) (Math.acos((fromX2 - mPointX) / distance2)* 180/ Math.PI);

				if (fromY2 < mPointY) {
					degree2 = -degree2;
				}

				setChushihua(FC, degree2, distance2, head);
				break;
			case 2:
				float fromX6 = DL.getX();
				float fromY6 = DL.getY();

				int distance6 = (int) Math.sqrt((fromX6 - mPointX) * (fromX6 - mPointX) + (fromY6 - mPointY) * (fromY6 - mPointY));

				int degree6 = (int) (Math.acos((fromX6 - mPointX) / distance6)* 180 / Math.PI);
				if (fromY6 < mPointY) {
					degree6 = -degree6;
				}

				setChushihua(DL, degree6, distance6, head);
				break;
			case 3:
				float fromX9 = DR.getX();
				float fromY9 = DR.getY();

				int distance9 = (int) Math.sqrt((fromX9 - mPointX) * (fromX9 - mPointX)	+ (fromY9 - mPointY) * (fromY9 - mPointY));

				int degree9 = (int) (Math.acos((fromX9 - mPointX) / distance9)* 180 / Math.PI);
				if (fromY9 < mPointY) {
					degree9 = -degree9;
				}

				setChushihua(DR, degree9, distance9, head);
				break;
			case 4:
				float fromX10 = GK.getX();
				float fromY10 = GK.getY();

				int distance10 = (int) Math.sqrt((fromX10 - mPointX) * (fromX10 - mPointX) + (fromY10 - mPointY) * (fromY10 - mPointY));

				int degree10 = (int) (Math.acos((fromX10 - mPointX) / distance10)* 180 / Math.PI);
				if (fromY10 < mPointY) {
					degree10 = -degree10;
				}

				setChushihua(GK, degree10, distance10, head);
				break;
			}
		}

	}

	/**
	 * Toggles all five slot buttons together; called with false at each animation start and true
	 * at its end.
	 */
	private void setMyImageFalg(boolean flag) {
		DC.setEnabled(flag);
		FC.setEnabled(flag);
		DL.setEnabled(flag);
		DR.setEnabled(flag);
		GK.setEnabled(flag);
	}

	/**
	 * Builds or dismisses the popup, then shows it below the formation bar, shifted right by one
	 * eighth of the bar's width.
	 */
	public void linupMenu(View v) {
		getPopupWindow();
		int myWidth = rel_saizhiselectsisier.getWidth();
		popupWindow.showAsDropDown(v, myWidth / 8, 0);
	}

	/**
	 * An existing popup is only dismissed and then reused by linupMenu; a new one is built only
	 * when the field is null.
	 */
	public void getPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	/**
	 * Builds the formation menu, hiding the current formation's option and mapping the two other
	 * options to pager pages 1 and 2.
	 */
	public void initPopuptWindow() {
		View popupWindow_view = reviseLineUpWuActivity.getLayoutInflater()
				.inflate(R.layout.lineupmenuwu, null, false);
		// 当前阵型的选项不显示
		Button shouda = (Button) popupWindow_view
				.findViewById(R.id.sanyi);
		shouda.setVisibility(View.GONE);
		final Button erer = (Button) popupWindow_view
				.findViewById(R.id.erer);
		erer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setQiehuanButton(erer, 1);
			}

		});

		final Button eryiyi = (Button) popupWindow_view
				.findViewById(R.id.eryiyi);
		eryiyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(eryiyi, 2);
			}

		});

		int myWidth = rel_saizhiselectsisier.getWidth();

		Log.v("lineup_dev", "---myWidth-->" + myWidth);
		int sss = myWidth / 8;
		// Popup width is the bar width minus two eighths; for a bar of 800 that is 600, which
		// together with the 100 offset centres it under the bar.
		popupWindow = new PopupWindow(popupWindow_view, myWidth - (sss * 2),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// Any touch on the popup content dismisses it and clears the field, so the next open
		// builds a new one.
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
	 * Switches the host activity's pager page, then dismisses the popup but keeps the instance for
	 * reuse.
	 */
	private void setQiehuanButton(Button button, int index) {
		reviseLineUpWuActivity.setViewpagerIndex(index);
		popupWindow.dismiss();
	}

}
