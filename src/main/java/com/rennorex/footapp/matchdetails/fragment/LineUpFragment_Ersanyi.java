/*
 * Shows a seven-position lineup (MC, FC, MR, ML, DCL, DCR, GK) and a horizontal list of
 * substitutes, and lets the user swap players by tapping. onViewCreated binds the buttons, waits
 * for the first layout pass to place them on the pitch, fills them from the activity's lineup
 * data, and then builds the substitute list. A first tap on a position button records it as the
 * only selection. Tapping a second position, or a substitute, plays a 200 ms move of the floating
 * image and then swaps name, number, avatar and entity between the two, clearing the selection.
 * The selection list, otherList and the seven buttons are shared by every handler, and all buttons
 * are disabled while an animation runs. A popup menu from the settings area switches the
 * activity's pager to another formation page.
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
import com.rennorex.footapp.matchdetails.ReviseLineUpQiActivity;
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
 * 比赛详情-阵容-二三一(有)
 */
public class LineUpFragment_Ersanyi extends LinUpSuperFragment implements View.OnClickListener {
	private View lineupersanyiinclude;
	/**
	 * The seven position buttons; each button's text is set to its own position code before
	 * setData replaces it with a player name.
	 */
	private MyImageButton MC, FC, MR, ML, DCL, DCR, GK;
	/**
	 * Floating image that is shown only while a swap animation runs, and is hidden and cleared
	 * again when the animation ends.
	 */
	private CircleImageView yidongbutton;
	/**
	 * All seven buttons in the fixed order MC, FC, MR, ML, DCL, DCR, GK, built by setData and
	 * returned by getMyList.
	 */
	private List<MyImageButton> lists = null;
	private ImageView head, fchead, dchead, gkhead, img_beijingtusisier;
	private RecyclerView linup_recyclerview;// 替补列表
	/**
	 * Holds the currently selected position button. An entry is added only when the list is empty,
	 * so it holds at most one, and each swap clears it when its animation ends.
	 */
	private List<LineUpSelectView> LineUpSelectViewList = null;// 已选中的位置
	/**
	 * Working copy of the substitutes. It backs the adapter and is edited in place when a
	 * substitute is moved onto the pitch.
	 */
	private List<LiueUpZhenxing> otherList = null;// 替补数据
	private ReviseLineUpQiActivity reviseLineUpQiActivity;
	private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;
	private ImageLoader mImageLoader = ImageLoader.getInstance();// 图片加载对象
	private DisplayImageOptions mOptions = null;// 图片显示参数
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private RelativeLayout rel_saizhiselectsisier;

	public List<MyImageButton> getMyList() {
		return lists;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The activity cast and the image options are built only on the first call, so re-creating
		// the view keeps the same options object. The cast assumes the host is always
		// ReviseLineUpQiActivity.
		if (reviseLineUpQiActivity == null) {
			reviseLineUpQiActivity = (ReviseLineUpQiActivity) this.getActivity();
			mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_person_logo_default_max)
					.showImageOnFail(R.drawable.new_person_logo_default_max)
					.showImageForEmptyUri(R.drawable.new_person_logo_default_max).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true).build();// 构建完成
		}
		// The layout is inflated without attaching it, because the fragment manager adds the
		// returned view to the container itself.
		return inflater.inflate(R.layout.fragment_lineup_ersanyi, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters here. initView must bind the buttons before setData fills them, and
		// setData creates otherList and the selection list that initData and the click handlers
		// then use. initImageView only registers a listener, so the geometry runs later.
		initView(view);
		initImageView();
		setData();
		initData();
	}

	private void initView(View view) {
		lineupersanyiinclude = (View) view.findViewById(R.id.lineupersanyiinclude);
		head = (ImageView) view.findViewById(R.id.head);
		MC = (MyImageButton) view.findViewById(R.id.MC);
		FC = (MyImageButton) view.findViewById(R.id.FC);
		MR = (MyImageButton) view.findViewById(R.id.MR);
		ML = (MyImageButton) view.findViewById(R.id.ML);
		DCL = (MyImageButton) view.findViewById(R.id.DCL);
		DCR = (MyImageButton) view.findViewById(R.id.DCR);
		GK = (MyImageButton) view.findViewById(R.id.GK);
		yidongbutton = (CircleImageView) view.findViewById(R.id.yidongbutton);
		linup_recyclerview = (RecyclerView) view.findViewById(R.id.linup_recyclerview);
		rel_saizhiselectsisier = (RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
		img_beijingtusisier = (ImageView) view.findViewById(R.id.img_beijingtusisier);
		dchead = (ImageView) view.findViewById(R.id.dchead);
		fchead = (ImageView) view.findViewById(R.id.fchead);
		gkhead = (ImageView) view.findViewById(R.id.gkhead);
		MC.setText("MC");
		FC.setText("FC");
		MR.setText("MR");
		ML.setText("ML");
		DCL.setText("DCL");
		DCR.setText("DCR");
		GK.setText("GK");
		MC.setOnClickListener(this);
		FC.setOnClickListener(this);
		MR.setOnClickListener(this);
		ML.setOnClickListener(this);
		DCL.setOnClickListener(this);
		DCR.setOnClickListener(this);
		GK.setOnClickListener(this);
		rel_saizhiselectsisier.setOnClickListener(this);
	}

	private void initImageView() {
		// Width and height are still zero at this point, so the margins are set from a one-shot
		// global-layout listener instead.
		ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first, so the margins are applied once rather than
				// on every layout pass.
				img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int height = img_beijingtusisier.getHeight();
				int width = img_beijingtusisier.getWidth();
				setFootPosition(height, width);
			}
		});
	}

	private void setFootPosition(int height, int width) {
		// All rows are spaced from the background height minus 52 px, split into six equal steps.
		// For a 652 px background that gives realHeight 600 and a step of 100 px.
		int realHeight = height - 52;// 52==实际实际高度
		int realHeightItem = realHeight / 6;
		int i = width / 32 / 32;
		// The horizontal offset uses integer division. For a 1080 px width, 1080/32 = 33 and 33*6
		// = 198, so ML and MR sit 198 px from center and DCL and DCR sit 198/8 = 24 px from it.
		width = width / 32 * 6;
		int gkheadBottom = 4;
		List<LiueUpZhenxing> zhenxingList = reviseLineUpQiActivity.matchreplylist.getLineupList().getOtherList();
		// When there are more than 10 substitutes, the goalkeeper's bottom margin becomes half the
		// height instead of a quarter. For height 652 that is 326 px instead of 163 px. This call
		// reads the activity's lineup data, so that data must already be loaded.
		if (zhenxingList != null && zhenxingList.size() > 10) {
			gkheadBottom = 2;
		}
		// 设置GK守门员
		RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gkhead.getLayoutParams();
		// The goalkeeper margin is taken from the full height, while every other row below uses
		// the 52 px-reduced step.
		layoutParams0.bottomMargin = height / gkheadBottom;
		gkhead.setLayoutParams(layoutParams0);
		/* 设置DC */
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dchead.getLayoutParams();
		layoutParams.bottomMargin = realHeightItem;
		dchead.setLayoutParams(layoutParams);
		// 设置MC
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.getLayoutParams();
		layoutParams1.bottomMargin = realHeightItem;
		head.setLayoutParams(layoutParams1);
		/* 设置FC */
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fchead.getLayoutParams();
		layoutParams2.bottomMargin = realHeightItem;
		fchead.setLayoutParams(layoutParams2);
		/* 设置DCL */
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DCL.getLayoutParams();
		layoutParams3.bottomMargin = realHeightItem;
		// DCL takes a right margin and DCR a left margin of the same value, which pushes the two
		// center backs apart by equal amounts.
		layoutParams3.rightMargin = width / 8;
		DCL.setLayoutParams(layoutParams3);
		/* 设置DCR */
		RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) DCR.getLayoutParams();
		layoutParams6.bottomMargin = realHeightItem;
		layoutParams6.leftMargin = width / 8;
		DCR.setLayoutParams(layoutParams6);
		/* 设置FC */
		RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) FC.getLayoutParams();
		layoutParams7.bottomMargin = realHeightItem;
		FC.setLayoutParams(layoutParams7);
		/* 设置ML */
		RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) ML.getLayoutParams();
		layoutParams8.bottomMargin = realHeightItem;
		// ML and MR use the full derived width, so they sit farther out than the two center backs.
		layoutParams8.rightMargin = width;
		ML.setLayoutParams(layoutParams8);
		/* 设置MR */
		RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MR.getLayoutParams();
		layoutParams9.bottomMargin = realHeightItem;
		layoutParams9.leftMargin = width;
		MR.setLayoutParams(layoutParams9);
		/* 设置MC */
		RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) MC.getLayoutParams();
		layoutParams12.bottomMargin = realHeightItem;
		MC.setLayoutParams(layoutParams12);
	}

	private void setData() {
		// These lists are created fresh on every view creation. Any earlier selection or
		// substitute edits are therefore dropped when the view is rebuilt.
		lists = new ArrayList<MyImageButton>();
		LineUpSelectViewList = new ArrayList<LineUpSelectView>();
		otherList = new ArrayList<LiueUpZhenxing>();
		//获取所有阵型
		List<LiueUpZhenxing> aboveList = reviseLineUpQiActivity.matchreplylist.getLineupList().getAboveList();
		List<LiueUpZhenxing> backList = reviseLineUpQiActivity.matchreplylist.getLineupList().getBackList();
		List<LiueUpZhenxing> middleList = reviseLineUpQiActivity.matchreplylist.getLineupList().getMiddleList();
		List<LiueUpZhenxing> goalkeeperList = reviseLineUpQiActivity.matchreplylist.getLineupList().getGoalkeeperList();
		// Starters are merged in the order forwards, midfield, back, goalkeeper, and a null group
		// is skipped. That order decides which leftover player lands on which free button below.
		List<LiueUpZhenxing> allZhenxing =new ArrayList<LiueUpZhenxing>();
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
		
		// Buttons that have not yet been claimed by a player whose choiceposition matches their
		// code exactly.
		List<MyImageButton> shengImage =new ArrayList<MyImageButton>();
		shengImage.add(MC);
		shengImage.add(FC);
		shengImage.add(MR);
		shengImage.add(ML);
		shengImage.add(DCL);
		shengImage.add(DCR);
		shengImage.add(GK);
		List<LiueUpZhenxing> shengxiaList=new ArrayList<LiueUpZhenxing>();
		// Each player whose choiceposition equals a button code fills that button and removes it
		// from the free list. If two players name the same code, the later one overwrites the
		// button, and the second remove does nothing.
		for(LiueUpZhenxing zhenxing :allZhenxing){
			String choiceposition = zhenxing.getChoiceposition();
			if(choiceposition.equals("FC")){
				FC.setNumberText(zhenxing.getNo()+"");
				FC.setText(zhenxing.getName());
				FC.setLiueUpOther(zhenxing);
				shengImage.remove(FC);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), FC.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if(choiceposition.equals("MR")){
				MR.setNumberText(zhenxing.getNo()+"");
				MR.setText(zhenxing.getName());
				MR.setLiueUpOther(zhenxing);
				shengImage.remove(MR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), MR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if(choiceposition.equals("ML")){
				ML.setNumberText(zhenxing.getNo()+"");
				ML.setText(zhenxing.getName());
				ML.setLiueUpOther(zhenxing);
				shengImage.remove(ML);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), ML.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if(choiceposition.equals("MC")){
				MC.setNumberText(zhenxing.getNo()+"");
				MC.setText(zhenxing.getName());
				MC.setLiueUpOther(zhenxing);
				shengImage.remove(MC);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), MC.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if(choiceposition.equals("DCL")){
				DCL.setNumberText(zhenxing.getNo()+"");
				DCL.setText(zhenxing.getName());
				DCL.setLiueUpOther(zhenxing);
				shengImage.remove(DCL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DCL.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if(choiceposition.equals("DCR")){
				DCR.setNumberText(zhenxing.getNo()+"");
				DCR.setText(zhenxing.getName());
				DCR.setLiueUpOther(zhenxing);
				shengImage.remove(DCR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DCR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if(choiceposition.equals("GK")){
				GK.setNumberText(zhenxing.getNo()+"");
				GK.setText(zhenxing.getName());
				GK.setLiueUpOther(zhenxing);
				shengImage.remove(GK);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else{
				// Players whose position matches no code here are placed on free buttons
				// afterwards.
				shengxiaList.add(zhenxing);
			}
		}
		// Leftovers fill the free buttons in order. For example, if FC and GK are claimed, the
		// free order is MC, MR, ML, DCL, DCR, so the first leftover goes to MC. Leftovers beyond
		// the number of free buttons get no button.
		int myIndex=shengImage.size();
		for(int i=0 ;i<shengxiaList.size();i++){
			if(i<myIndex){
				shengImage.get(i).setNumberText(shengxiaList.get(i).getNo()+"");
				shengImage.get(i).setText(shengxiaList.get(i).getName());
				shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
				if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
					mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}
		}
		// The exposed list is rebuilt in the same fixed order regardless of which players matched.
		lists.add(MC);
		lists.add(FC);
		lists.add(MR);
		lists.add(ML);
		lists.add(DCL);
		lists.add(DCR);
		lists.add(GK);
	}

	private void initData() {
		List<LiueUpZhenxing> lis = reviseLineUpQiActivity.matchreplylist.getLineupList().getOtherList();
		if(lis!=null&&lis.size()>0){
			// The substitutes are copied rather than aliased, so later swaps change otherList but
			// not the activity's list.
			otherList.addAll(lis);
		}
		// With no substitutes, the list is collapsed to a fixed 140 px height. The emptiness check
		// runs on the copy, so it reflects the loaded data.
		if(otherList==null||otherList.size()<1){
			otherList=new ArrayList<LiueUpZhenxing>();
			RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
			layoutParamsRelative.height=140;
			linup_recyclerview.setLayoutParams(layoutParamsRelative);
		}
		matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpQiActivity, otherList);
		// More than 8 substitutes switches the horizontal grid from one row to two.
		int myGrid = 1;
		if (otherList.size() > 8) {
			myGrid = 2;
		}
		RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);
		linup_recyclerview.setLayoutManager(layoutManager);
		linup_recyclerview.setHasFixedSize(true);
		// RecyclerView三步骤，重写ItemDecoration类，自定义属性
		int spacingInPixels = 8;
		// Spacing is added as an item decoration each time initData runs, using the
		// SpacesItemDecoration helper.
		linup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
		linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
		linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
		matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position, ImageView imageView) {
				// The clicked substitute is read from otherList by adapter position, so otherList
				// must stay in step with the adapter's list.
				final LiueUpZhenxing liueUpOther = otherList.get(position);
				int[] location = new int[2];
				imageView.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
				Log.v("lineup_debug", "location[0]-->" + location[0] + "location[1]-->" + location[1]);
				// The temporary button is placed 20 px left of and 160 px above the avatar's
				// window position, and that point is the start of the move animation.
				location[0] = location[0] - 20;
				location[1] = location[1] - 160;
				final Drawable myDrwable = imageView.getDrawable();
				yidongbutton.setImageDrawable(myDrwable);
				// This button is created but not added to the layout in this code. It serves as
				// the swap partner that carries the substitute's avatar, name, number and entity.
				final MyImageButton temListImageButton = new MyImageButton(reviseLineUpQiActivity);
				temListImageButton.setX(location[0]);
				temListImageButton.setY(location[1]);
				temListImageButton.setImgDrawable(myDrwable);
				temListImageButton.setText(liueUpOther.getName());
				temListImageButton.setNumberText(liueUpOther.getNo()+"");
				temListImageButton.setLiueUpOther(liueUpOther);
				// A substitute can only go onto the pitch after a position button has been
				// selected. Otherwise the user gets only a toast.
				if (LineUpSelectViewList.size() < 1) {
					Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
				} else {
					// 循环加移动动画
					for (LineUpSelectView shit : LineUpSelectViewList) {
						MyImageButton myType = shit.getType();
						float fromX = myType.getX();
						float fromY = myType.getY();
						float mPointX = location[0];
						float mPointY = location[1];
						// The vector runs from the temporary point to the selected button. acos of
						// dx over the length gives the angle in degrees, negated when the button
						// lies above. For example, dx = 0 and dy = 100 gives 90°.
						int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));
						int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
						if (fromY < mPointY) {
							degree = -degree;
						}
						// The temporary button is passed as the first argument, which setYidong
						// names location.
						setYidong(temListImageButton, degree, distance, myType,liueUpOther);
					}
				}
			}
			@Override
			public void onItemLongClick(View view, int position) {
			}
		});
	}

	private void updateUI(MyImageButton caozuoing) {
		// Each selected button, at most one, is animated toward the tapped button, and the two are
		// then swapped.
		for (LineUpSelectView shit : LineUpSelectViewList) {
			MyImageButton myType = shit.getType();
			dangedonghua(myType, caozuoing);
		}
	}

	/**
	 * wode is the previously selected button and difang is the button just tapped. The animation
	 * runs from wode toward difang.
	 */
	private void dangedonghua(final MyImageButton wode, final MyImageButton difang) {
		float fromX = difang.getX();
		float fromY = difang.getY();
		float mPointX = wode.getX();
		float mPointY = wode.getY();
		// Same distance and angle scheme as the substitute move. For example, wode at (100,400)
		// and difang at (300,400) give a distance of 200 and an angle of 0°.
		int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));
		int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
		if (fromY < mPointY) {
			degree = -degree;
		}
		// 执行动画
		ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance, head);
		AnimatorSet animSet = new AnimatorSet();// 实例化AnimatorSet
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		shopanim.addListener(new Animator.AnimatorListener() { // 动画监听事件
			@Override
			public void onAnimationStart(android.animation.Animator animation) {
				// Disabling every button during the 200 ms run prevents a second tap from starting
				// another swap before the selection is cleared.
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
			}

			@Override
			public void onAnimationRepeat(android.animation.Animator animation) {
			}

			@Override
			public void onAnimationEnd(android.animation.Animator animation) {
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				// The data is swapped only after the animation ends, so the buttons keep their old
				// contents while the image is moving.
				setUpdateMyImageButton(wode, difang);
				// Clearing the selection means the next position tap starts a new selection.
				LineUpSelectViewList.clear();
				yidongbutton.setImageDrawable(null);
			}

			@Override
			public void onAnimationCancel(android.animation.Animator animation) {

			}
		});
		animSet.start();
	}

	/**
	 * 交换两个位置按钮上的球员信息
	 */
	private void setUpdateMyImageButton(MyImageButton wode, MyImageButton difang) {
		// All four values from both buttons are read before any is written. Writing first would
		// overwrite one side and copy it onto both.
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

		// Only wode is passed to the inherited setBackIamgeView after the swap.
		setBackIamgeView(wode);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The settings area opens or refreshes the formation popup instead of selecting a
		// position.
		case R.id.rel_saizhiselectsisier:
			linupMenu(v);
			break;
		case R.id.GK:// FC 前锋 DCL 左后卫 DCR 右后卫 ML左前卫 MR右前卫 MC中前卫
			// GK 门将
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(GK);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(GK);
			} else {
				updateUI(GK);
			}
			break;
		case R.id.DCL:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(DCL);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DCL);
			} else {
				updateUI(DCL);
			}
			break;
		case R.id.DCR:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(DCR);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DCR);
			} else {
				updateUI(DCR);
			}
			break;
		case R.id.ML:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(ML);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(ML);
			} else {
				updateUI(ML);
			}
			break;
		case R.id.MR:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(MR);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(MR);
			} else {
				updateUI(MR);
			}
			break;
		case R.id.MC:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(MC);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(MC);
			} else {
				updateUI(MC);
			}
			break;
		case R.id.FC:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(FC);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(FC);
			} else {
				updateUI(FC);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * location is the temporary button built from the tapped substitute, and myType is the
	 * selected pitch button. The animation is built by the inherited zhixianListViewItm.
	 */
	private void setYidong(final MyImageButton location, int startangle, int length, final MyImageButton myType, final LiueUpZhenxing liueUpOther) {
		ValueAnimator shopanim;
		shopanim = zhixianListViewItm(yidongbutton, location, startangle, length, head);
		AnimatorSet animSet = new AnimatorSet();// 实例化AnimatorSet
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		shopanim.addListener(new Animator.AnimatorListener() { // 动画监听事件
			@Override
			public void onAnimationStart(android.animation.Animator animatidon) {
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				// The floating image shows the substitute's avatar, taken from the temporary
				// button, while it moves.
				yidongbutton.setImageDrawable(location.img_persontouxiang.getDrawable());
			}

			@Override
			public void onAnimationRepeat(android.animation.Animator animation) {
			}

			@Override
			public void onAnimationEnd(android.animation.Animator animation) {
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				// After this swap the pitch button holds the substitute, and the temporary button
				// holds whoever was on the pitch before, which may be null.
				setUpdateMyImageButton(myType, location);
				LineUpSelectViewList.clear();
				yidongbutton.setImageDrawable(null);
				// The substitute is found by player id and replaced in place by the displaced
				// player. For example, if substitute 12 at index 3 moves onto FC, which held
				// player 9, index 3 becomes player 9. If the pitch button held no player, the
				// substitute is simply removed.
				int playerId = liueUpOther.getPlayerid();
				for (int i =0;i<otherList.size();i++){
					LiueUpZhenxing liueUpZhenxing = otherList.get(i);
					int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
					if(playerId==zhenxingPlayerId){
						otherList.remove(i);
						if(location.getLiueUpOther()!=null){
							otherList.add(i,location.getLiueUpOther());
						}
					}
				}
				// If the last substitute has left the list, the list is collapsed to 140 px, just
				// as initData does for an empty bench.
				if(otherList==null||otherList.size()<1){
					otherList=new ArrayList<LiueUpZhenxing>();
					RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
					layoutParamsRelative.height=140;
					linup_recyclerview.setLayoutParams(layoutParamsRelative);
				}
				// The adapter is handed the edited list and fully refreshed, so the row positions
				// match otherList again.
				matchDetailsGridViewAdapter.setZhenxingList(otherList);
				matchDetailsGridViewAdapter.notifyDataSetChanged();
			}

			@Override
			public void onAnimationCancel(android.animation.Animator animation) {

			}
		});
		animSet.start();

	}

	/**
	 * 准备好初始化
	 */
	public void donghua() {
		// A public hook that waits for head to be laid out, then reads its position as the common
		// origin for the start-up animations.
		ViewTreeObserver vto2 = head.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself, so the start-up animations run only once per call.
				head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				float mPointX = head.getX();
				float mPointY = head.getY();
				xunhuan(mPointX, mPointY);
			}
		});
	}

	private void xunhuan(float mPointX, float mPointY) {
		// The loop and switch simply visit the seven buttons in the order MC, FC, ML, MR, DCL,
		// DCR, GK. Each gets the distance and signed angle from head's position, which are handed
		// to the inherited setChushihua.
		for (int i = 0; i < 7; i++) {
			switch (i) {
			case 0:
				float fromX1 = MC.getX();
				float fromY1 = MC.getY();

				int distance1 = (int) Math.sqrt((fromX1 - mPointX) * (fromX1 - mPointX) + (fromY1 - mPointY) * (fromY1 - mPointY));
				int degree1 = (int) (Math.acos((fromX1 - mPointX) / distance1) * 180 / Math.PI);
				if (fromY1 < mPointY) {
					degree1 = -degree1;
				}
				setChushihua(MC, degree1, distance1, head);
				break;
			case 1:
				float fromX2 = FC.getX();
				float fromY2 = FC.getY();
				int distance2 = (int) Math.sqrt((fromX2 - mPointX) * (fromX2 - mPointX) + (fromY2 - mPointY) * (fromY2 - mPointY));
				int degree2 = (int) (Math.acos((fromX2 - mPointX) / distance2) * 180 / Math.PI);
				if (fromY2 < mPointY) {
					degree2 = -degree2;
				}
				setChushihua(FC, degree2, distance2, head);
				break;
			case 2:
				float fromX3 = ML.getX();
				float fromY3 = ML.getY();

				int distance3 = (int) Math.sqrt((fromX3 - mPointX) * (fromX3 - mPointX) + (fromY3 - mPointY) * (fromY3 - mPointY));
				int degree3 = (int) (Math.acos((fromX3 - mPointX) / distance3) * 180 / Math.PI);
				if (fromY3 < mPointY) {
					degree3 = -degree3;
				}
				setChushihua(ML, degree3, distance3, head);
				break;
			case 3:
				float fromX4 = MR.getX();
				float fromY4 = MR.getY();
				int distance4 = (int) Math.sqrt((fromX4 - mPointX) * (fromX4 - mPointX) + (fromY4 - mPointY) * (fromY4 - mPointY));
				int degree4 = (int) (Math.acos((fromX4 - mPointX) / distance4) * 180 / Math.PI);
				if (fromY4 < mPointY) {
					degree4 = -degree4;
				}
				setChushihua(MR, degree4, distance4, head);
				break;
			case 4:
				float fromX6 = DCL.getX();
				float fromY6 = DCL.getY();
				int distance6 = (int) Math.sqrt((fromX6 - mPointX) * (fromX6 - mPointX) + (fromY6 - mPointY) * (fromY6 - mPointY));
				int degree6 = (int) (Math.acos((fromX6 - mPointX) / distance6) * 180 / Math.PI);
				if (fromY6 < mPointY) {
					degree6 = -degree6;
				}
				setChushihua(DCL, degree6, distance6, head);

				break;

			case 5:
				float fromX9 = DCR.getX();
				float fromY9 = DCR.getY();
				int distance9 = (int) Math.sqrt((fromX9 - mPointX) * (fromX9 - mPointX) + (fromY9 - mPointY) * (fromY9 - mPointY));
				int degree9 = (int) (Math.acos((fromX9 - mPointX) / distance9) * 180 / Math.PI);
				if (fromY9 < mPointY) {
					degree9 = -degree9;
				}
				setChushihua(DCR, degree9, distance9, head);

				break;

			case 6:
				float fromX10 = GK.getX();
				float fromY10 = GK.getY();
				int distance10 = (int) Math.sqrt((fromX10 - mPointX) * (fromX10 - mPointX) + (fromY10 - mPointY) * (fromY10 - mPointY));
				int degree10 = (int) (Math.acos((fromX10 - mPointX) / distance10) * 180 / Math.PI);
				if (fromY10 < mPointY) {
					degree10 = -degree10;
				}
				setChushihua(GK, degree10, distance10, head);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Enables or disables all seven position buttons together. Swap animations call it with false
	 * at start and true at end, so taps are ignored while a move is running.
	 */
	private void setMyImageFalg(boolean flag) {
		MC.setEnabled(flag);
		FC.setEnabled(flag);
		ML.setEnabled(flag);
		MR.setEnabled(flag);
		DCL.setEnabled(flag);
		DCR.setEnabled(flag);
		GK.setEnabled(flag);
	}
	
	/**
	 * 更改lineup菜单
	 */
	public void linupMenu(View v) {
		getPopupWindow();
		// The drop-down is shifted right by an eighth of the settings area's width. Together with
		// the popup width set in initPopuptWindow, this centers it under that area.
		int myWidth = rel_saizhiselectsisier.getWidth();
		popupWindow.showAsDropDown(v, myWidth / 8, 0);
	}
	
	/**
	 * 已有菜单则关闭，否则创建菜单
	 */
	public void getPopupWindow() {
		// If a window already exists it is only dismissed here, and linupMenu then shows that same
		// instance again. A new window is built only when the field is null.
		if (null != popupWindow) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}
	/**
	 * 初始参数
	 */
	public void initPopuptWindow() {
		// The popup offers the other formation pages. The button for this page is hidden, and the
		// remaining two switch the pager to index 0 or 2.
		View popupWindow_view = reviseLineUpQiActivity.getLayoutInflater().inflate(R.layout.lineupmenuqi, null, false);
		final Button saneryi = (Button) popupWindow_view.findViewById(R.id.saneryi);
		saneryi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(saneryi, 0);
			}
		});
		Button ersanyi = (Button) popupWindow_view.findViewById(R.id.ersanyi);
		ersanyi.setVisibility(View.GONE);
		final Button ererer = (Button) popupWindow_view.findViewById(R.id.ererer);
		ererer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(ererer, 2);
			}
		});
		int myWidth = rel_saizhiselectsisier.getWidth();
		Log.v("lineup_debug", "---myWidth-->" + myWidth);
		// The popup is the settings width minus an eighth on each side. For an 800 px width, sss
		// is 100 and the popup is 600 px wide.
		int sss = myWidth / 8;
		popupWindow = new PopupWindow(popupWindow_view, myWidth - sss * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A touch on the popup's root dismisses it and nulls the field, so the next menu tap
		// builds a new window. Returning false leaves the event unconsumed.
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
	 * 切换阵型页面
	 */
	private void setQiehuanButton(Button button, int index) {
		// The activity switches pages first, and then the popup is closed.
		reviseLineUpQiActivity.setViewpagerIndex(index);
		popupWindow.dismiss();
	}
}
