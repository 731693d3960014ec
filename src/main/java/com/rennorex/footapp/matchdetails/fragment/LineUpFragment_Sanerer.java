/*
 * A screen for editing a match lineup, with eight position buttons laid out on a pitch image and
 * the remaining players in a horizontal RecyclerView. Lineup data comes from the host activity's
 * matchreplylist. setData fills the slots, initData fills the list, and a global-layout listener
 * sets the slot margins once the pitch image has been measured. LineUpSelectViewList holds the
 * first tapped slot. A second tap on a slot or on a list player starts a 200 ms animation of
 * yidongbutton, and when it ends the two sides swap their player data and the selection is
 * cleared.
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
import com.rennorex.footapp.matchdetails.ReviseLineUpBaActivity;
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
 * popupWindow, zhixian, zhixianListViewItm, setChushihua, setSelectView and setBackIamgeView are
 * not declared here, so they come from LinUpSuperFragment or its ancestors.
 */
public class LineUpFragment_Sanerer extends LinUpSuperFragment implements View.OnClickListener{

	/**
	 * The eight slot buttons. Each keeps its player as a LiueUpZhenxing via setLiueUpOther, and
	 * that object is what every swap moves between buttons.
	 */
	private MyImageButton GK,MCL,MCR,FCL,FCR,DL,DC,DR;

	private View lineupsanererinclude;
	private ImageView head;

	/**
	 * Filled at the end of setData in the fixed order DC, FCL, MCR, MCL, FCR, DL, DR, GK, so
	 * getMyList returns null until onViewCreated has run.
	 */
	private List<MyImageButton> lists=null;

	private ReviseLineUpBaActivity reviseLineUpBaActivity;

	/**
	 * Holds the slot chosen by a first tap. onClick adds to it only while it is empty, so it has
	 * at most one entry, and the end of each swap animation clears it.
	 */
	private List<LineUpSelectView> LineUpSelectViewList=null;

	/**
	 * A floating image that carries the moving player's picture during an animation. It is made
	 * visible at the start and set to GONE, with its drawable cleared, at the end.
	 */
	private CircleImageView yidongbutton;


	private RecyclerView linup_recyclerview;


	/**
	 * The players not placed in any slot, and the backing list of the adapter. It is created in
	 * setData and copied from the activity in initData.
	 */
	private List<LiueUpZhenxing> otherList=null;

	private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter=null;

	private RelativeLayout rel_saizhiselectsisier;
	private ImageView img_beijingtusisier;

	/**
	 * The loader, listener and options are shared by every avatar load in setData; mOptions stays
	 * null until the first onCreateView.
	 */
	private ImageLoader mImageLoader= ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener=new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions=null;

	private ImageView dchead;
	private ImageView fchead;
	private ImageView gkhead;

	public List<MyImageButton> getMyList() {
		return lists;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The null check makes the activity cast and the options build run only on the first view
		// creation; the cast throws ClassCastException if the host is not ReviseLineUpBaActivity.
		if (reviseLineUpBaActivity==null) {
			reviseLineUpBaActivity=(ReviseLineUpBaActivity) getActivity();

			mOptions=new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.new_person_logo_default_max)
			.showImageOnFail(R.drawable.new_person_logo_default_max)
	        .showImageForEmptyUri(R.drawable.new_person_logo_default_max)
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .considerExifParams(true)
	        .build();
		}


		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_lineup_sanerer, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The order matters: initView must run first because the others use its fields, and
		// setData must run before initData because initData calls addAll on the otherList that
		// setData creates.
		initView(view);
		// This only registers a layout listener, so the margins are applied later, after the first
		// layout pass.
		initImageView();
		setData();
		initData();
	}




	private void initView(View view) {
		lineupsanererinclude=view.findViewById(R.id.lineupsanererinclude);

		head =(ImageView) view.findViewById(R.id.head) ;

		DC=(MyImageButton) view.findViewById(R.id.DC);
		FCL=(MyImageButton) view.findViewById(R.id.FCL);
		MCR=(MyImageButton) view.findViewById(R.id.MCR);
		MCL=(MyImageButton) view.findViewById(R.id.MCL);
		FCR=(MyImageButton) view.findViewById(R.id.FCR);
		DL=(MyImageButton) view.findViewById(R.id.DL);
		DR=(MyImageButton) view.findViewById(R.id.DR);
		GK=(MyImageButton) view.findViewById(R.id.GK);

		yidongbutton=(CircleImageView)view.findViewById(R.id.yidongbutton);

		linup_recyclerview=(RecyclerView) view.findViewById(R.id.linup_recyclerview);


		rel_saizhiselectsisier=(RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
		img_beijingtusisier=(ImageView) view.findViewById(R.id.img_beijingtusisier);

		dchead=(ImageView)view.findViewById(R.id.dchead);
		fchead=(ImageView)view.findViewById(R.id.fchead);
		gkhead=(ImageView)view.findViewById(R.id.gkhead);


		// These labels show only on slots that setData leaves empty, since a placed player's name
		// replaces them.
		FCL.setText("FCL");
		MCR.setText("MCR");
		MCL.setText("MCL");
		FCR.setText("FCR");
		DL.setText("DL");
		DC.setText("DC");
		DR.setText("DR");
		GK.setText("GK");

		DC.setOnClickListener(this);
		FCL.setOnClickListener(this);
		MCR.setOnClickListener(this);
		MCL.setOnClickListener(this);
		FCR.setOnClickListener(this);
		DL.setOnClickListener(this);
		DR.setOnClickListener(this);
		GK.setOnClickListener(this);

		// The header container opens the formation popup through onClick and linupMenu.
		rel_saizhiselectsisier.setOnClickListener(this);
	}


	private void initImageView() {

		// Width and height are zero before layout. The listener waits for the first pass and
		// removes itself, so setFootPosition runs once per view creation.
		ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int height = img_beijingtusisier.getHeight();
				int width = img_beijingtusisier.getWidth();

				setFootPosition(height,width);

			}
		});
	}

	private void setFootPosition(int height, int width) {

		// Example: height 1000 gives realHeight 948 and a row step realHeightItem of 158. Width
		// 1080 gives 1080/32 = 33, then 33*12/2 = 198 for realWidth, and 198/8 = 24 for the four
		// inner slots. Integer division truncates at each step.
		int realHeight=height-52;
		int realHeightItem=(realHeight)/6;
		int i=width/32/32;

		int realWidth=(width/32)*12/2;

		// The divisor is 4 by default and 2 when more than 10 other players exist, so with height
		// 1000 the gkhead bottom margin is 250 or 500. A null other list keeps 4. getLineupList()
		// must not be null here.
		int gkheadBottom=4;
				List<LiueUpZhenxing> zhenxingList=reviseLineUpBaActivity.matchreplylist.getLineupList().getOtherList();
				if (zhenxingList!=null && zhenxingList.size()>10) {
					gkheadBottom=2;
				}

		// Each cast assumes the view sits in a RelativeLayout. DL and DR get mirrored side margins
		// of realWidth, and FCL/MCL and MCR/FCR get realWidth/8.
		RelativeLayout.LayoutParams layoutParams0=(RelativeLayout.LayoutParams) gkhead.getLayoutParams();
		layoutParams0.bottomMargin=height/gkheadBottom;
		gkhead.setLayoutParams(layoutParams0);

		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) dchead.getLayoutParams();
		layoutParams.bottomMargin=realHeightItem;
		dchead.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams) head.getLayoutParams();
		layoutParams1.bottomMargin=realHeightItem;
		head.setLayoutParams(layoutParams1);

		RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams) fchead.getLayoutParams();
		layoutParams2.bottomMargin=realHeightItem;
		fchead.setLayoutParams(layoutParams2);

		RelativeLayout.LayoutParams layoutParams3=(RelativeLayout.LayoutParams) DL.getLayoutParams();
		layoutParams3.bottomMargin=realHeightItem;
		layoutParams3.rightMargin=realWidth;
		DL.setLayoutParams(layoutParams3);

		RelativeLayout.LayoutParams layoutParams6=(RelativeLayout.LayoutParams) DR.getLayoutParams();
		layoutParams6.bottomMargin=realHeightItem;
		layoutParams6.leftMargin=realWidth;
		DR.setLayoutParams(layoutParams6);

		RelativeLayout.LayoutParams layoutParams7=(RelativeLayout.LayoutParams) FCL.getLayoutParams();
		layoutParams7.bottomMargin=realHeightItem;
		layoutParams7.rightMargin=realWidth/8;
		FCL.setLayoutParams(layoutParams7);

		RelativeLayout.LayoutParams layoutParams8=(RelativeLayout.LayoutParams) MCL.getLayoutParams();
		layoutParams8.bottomMargin=realHeightItem;
		layoutParams8.rightMargin=realWidth/8;
		MCL.setLayoutParams(layoutParams8);

		RelativeLayout.LayoutParams layoutParams9=(RelativeLayout.LayoutParams) MCR.getLayoutParams();
		layoutParams9.bottomMargin=realHeightItem;
		layoutParams9.leftMargin=realWidth/8;
		MCR.setLayoutParams(layoutParams9);

		RelativeLayout.LayoutParams layoutParams10=(RelativeLayout.LayoutParams) FCR.getLayoutParams();
		layoutParams10.bottomMargin=realHeightItem;
		layoutParams10.leftMargin=realWidth/8;
		FCR.setLayoutParams(layoutParams10);

		RelativeLayout.LayoutParams layoutParams12=(RelativeLayout.LayoutParams) DC.getLayoutParams();
		layoutParams12.bottomMargin=realHeightItem;
		DC.setLayoutParams(layoutParams12);
	}

	/**
	 * 数据
	 */
	private void setData() {
		// New lists are created on every view creation, so state from an earlier view is dropped.
		lists=new ArrayList<MyImageButton>();
		LineUpSelectViewList=new ArrayList<LineUpSelectView>();
		otherList=new ArrayList<LiueUpZhenxing>();

		List<LiueUpZhenxing> aboveList=reviseLineUpBaActivity.matchreplylist.getLineupList().getAboveList();
		List<LiueUpZhenxing> backList=reviseLineUpBaActivity.matchreplylist.getLineupList().getBackList();
		List<LiueUpZhenxing> middleList=reviseLineUpBaActivity.matchreplylist.getLineupList().getMiddleList();
		List<LiueUpZhenxing> goalkeeperList=reviseLineUpBaActivity.matchreplylist.getLineupList().getGoalkeeperList();

		// Players are gathered in the order above, middle, back, goalkeeper, and null lists are
		// skipped; this order decides which leftover player lands in which free slot.
		List<LiueUpZhenxing> allZhenxing=new ArrayList<LiueUpZhenxing>();
		if (aboveList!=null) {
			allZhenxing.addAll(aboveList);
		}
		if (middleList!=null) {
			allZhenxing.addAll(middleList);
		}
		if (backList!=null) {
			allZhenxing.addAll(backList);
		}
		if (goalkeeperList!=null) {
			allZhenxing.addAll(goalkeeperList);
		}


		// The list starts with all eight slots. Each slot claimed by an exact position match is
		// removed, which leaves the unclaimed slots in this order for the leftover pass.
		List<MyImageButton> shengImage=new ArrayList<MyImageButton>();
		shengImage.add(DC);
		shengImage.add(FCL);
		shengImage.add(MCR);
		shengImage.add(MCL);
		shengImage.add(FCR);
		shengImage.add(DL);
		shengImage.add(DR);
		shengImage.add(GK);

		List<LiueUpZhenxing> shengxiaList=new ArrayList<LiueUpZhenxing>();
		for (LiueUpZhenxing zhenxing:allZhenxing) {
			// choiceposition must not be null, or equals throws. Matching is case-sensitive. If
			// two players share a position, the later one overwrites that slot, and the second
			// remove finds nothing to remove.
			String choiceposition=zhenxing.getChoiceposition();
			if (choiceposition.equals("FCL")) {
				FCL.setNumberText(""+zhenxing.getNo());
				FCL.setText(zhenxing.getName());
				FCL.setLiueUpOther(zhenxing);
				shengImage.remove(FCL);
				// An avatar load starts only for a non-empty URL. For null or empty, no load is
				// issued.
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), FCL.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if (choiceposition.equals("FCR")) {
				FCR.setNumberText(""+zhenxing.getNo());
				FCR.setText(zhenxing.getName());
				FCR.setLiueUpOther(zhenxing);
				shengImage.remove(FCR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), FCR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if (choiceposition.equals("MCR")) {
				MCR.setNumberText(""+zhenxing.getNo());
				MCR.setText(zhenxing.getName());
				MCR.setLiueUpOther(zhenxing);
				shengImage.remove(MCR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), MCR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if (choiceposition.equals("MCL")) {
				MCL.setNumberText(""+zhenxing.getNo());
				MCL.setText(zhenxing.getName());
				MCL.setLiueUpOther(zhenxing);
				shengImage.remove(MCL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), MCL.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if (choiceposition.equals("DC")) {
				DC.setNumberText(""+zhenxing.getNo());
				DC.setText(zhenxing.getName());
				DC.setLiueUpOther(zhenxing);
				shengImage.remove(DC);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DC.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if (choiceposition.equals("DL")) {
				DL.setNumberText(""+zhenxing.getNo());
				DL.setText(zhenxing.getName());
				DL.setLiueUpOther(zhenxing);
				shengImage.remove(DL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DL.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if (choiceposition.equals("DR")) {
				DR.setNumberText(""+zhenxing.getNo());
				DR.setText(zhenxing.getName());
				DR.setLiueUpOther(zhenxing);
				shengImage.remove(DR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), DR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else if (choiceposition.equals("GK")) {
				GK.setNumberText(""+zhenxing.getNo());
				GK.setText(zhenxing.getName());
				GK.setLiueUpOther(zhenxing);
				shengImage.remove(GK);
				if (!TextUtils.isEmpty(zhenxing.getAvator())) {
					mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}else {
				shengxiaList.add(zhenxing);
			}
		}
		// Leftover players fill free slots by index. Example: if 6 players match exact positions,
		// 2 slots stay free, so with 3 leftovers only the first 2 get slots and the third goes
		// into neither a slot nor otherList.
		int myIndex=shengImage.size();

		for (int i = 0; i < shengxiaList.size(); i++) {
			if (i<myIndex) {
				shengImage.get(i).setNumberText(""+shengxiaList.get(i).getNo());
				shengImage.get(i).setText(shengxiaList.get(i).getName());
				shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
				if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
					mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}
		}
		lists.add(DC);
		lists.add(FCL);
		lists.add(MCR);
		lists.add(MCL);
		lists.add(FCR);
		lists.add(DL);
		lists.add(DR);
		lists.add(GK);
	}


	private void initData() {

		// addAll copies the references into the fragment's own list, so the removals in setYidong
		// change this list and not the activity's.
		List<LiueUpZhenxing> lis=reviseLineUpBaActivity.matchreplylist.getLineupList().getOtherList();
		if (lis!=null && lis.size()>0) {
			otherList.addAll(lis);
		}

		// With no other players, the list is given a fixed height of 140 pixels.
		if (otherList==null || otherList.size()<1) {
			otherList=new ArrayList<LiueUpZhenxing>();
			RelativeLayout.LayoutParams layoutParamsRelative=(RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
			layoutParamsRelative.height=140;
			linup_recyclerview.setLayoutParams(layoutParamsRelative);
		}
		matchDetailsGridViewAdapter=new MatchDetailsGridViewAdapter(reviseLineUpBaActivity, otherList);

		// The span count is the number of rows in a horizontal staggered grid; for example, 9
		// players give 2 rows and 8 give 1.
		int myGrid=1;
		if (otherList.size()>8) {
			myGrid=2;
		}

		RecyclerView.LayoutManager manager = new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);
		linup_recyclerview.setLayoutManager(manager);
		linup_recyclerview.setHasFixedSize(true);

		int spacingInPixels=8;
		linup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
		linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
		linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);


		matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position, ImageView imageView) {

				// position indexes otherList, the same list reference the adapter was built with,
				// so the two must be changed together.
				final LiueUpZhenxing liueUpOther=otherList.get(position);


				int location[] = new int[2] ;


				// Window coordinates are shifted by -20 and -160 to form the animation start
				// point. temListImageButton is never added to a view hierarchy here; it only
				// carries the start position and the player's data into setYidong.
				imageView.getLocationInWindow( location) ; //获取在当前窗口内的绝对坐标 


				Log.v("lineup", "location[0]-->"+location[0]+"location[1]-->"+location[1]);

				location[0]=location[0]-20;
				location[1]=location[1]-160;
				Drawable myDrwable=imageView.getDrawable();

				yidongbutton.setImageDrawable(myDrwable);


				final MyImageButton temListImageButton=new MyImageButton(reviseLineUpBaActivity);
				temListImageButton.setX(location[0]);
				temListImageButton.setY(location[1]);
				temListImageButton.setImgDrawable(myDrwable);
				temListImageButton.setText(liueUpOther.getName());
				temListImageButton.setNumberText(liueUpOther.getNo()+"");
				temListImageButton.setLiueUpOther(liueUpOther);


				// A slot must be tapped before a list player; otherwise only a toast is shown and
				// nothing moves.
				if (LineUpSelectViewList.size()<1) {
					Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
				}else {
					for (LineUpSelectView shit:LineUpSelectViewList) {

						MyImageButton myType=shit.getType();

						float fromX = myType.getX();
						float fromY = myType.getY();
						float x = location[0];
						float y = location[1];
						// degree is acos(dx/distance) in degrees, negated when the slot lies above
						// the start point. Example: with the slot 100 px straight above, distance
						// is 100, acos(0) is 90, and the result is -90. At distance 0, 0/0 gives
						// NaN, and the int cast makes it 0.
						int distance=(int) Math.sqrt((fromX - x)* (fromX - x)+ (fromY - y)* (fromY - y));
						int degree = (int) (Math.acos((fromX - x) / distance) * 180 / Math.PI);
						if (fromY < y) {
							degree = -degree;
						}
						setYidong(temListImageButton,degree, distance,myType,liueUpOther);
					}
				}
			}

			@Override
			public void onItemLongClick(View view, int position) {
			}
		});
	}

	/**
	 * This runs on the second slot tap and animates from the stored slot toward the tapped one,
	 * using the same angle formula as the list path.
	 */
	private void updateUI(MyImageButton caozuoing) {
		for (LineUpSelectView shit:LineUpSelectViewList) {
			MyImageButton myType=shit.getType();
			dangedonghua(myType,caozuoing);
		}
	}

	private void dangedonghua(final MyImageButton wode,final MyImageButton difang) {
		float fromX = difang.getX();
		float fromY = difang.getY();
		float x = wode.getX();
		float y = wode.getY();
		int distance=(int) Math.sqrt((fromX - x)* (fromX - x)+ (fromY - y)* (fromY - y));
		int degree = (int) (Math.acos((fromX - x) / distance) * 180 / Math.PI);
		if (fromY < y) {
			degree = -degree;
		}
		// The stored slot (wode) is the start point, and the angle and distance point toward the
		// tapped slot (difang).
		ValueAnimator shopanim=zhixian(yidongbutton,wode, degree,distance, head);

		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(200);

		shopanim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				// All eight slots are disabled for the whole animation, so a further tap cannot
				// start a second swap before this one ends.
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				// The swap happens only at animation end. Clearing the selection afterwards makes
				// the next tap start a new selection; tapping the same slot twice swaps it with
				// itself, which changes nothing.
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
	 * Both buttons are read in full before either is written. Writing wode first without these
	 * snapshots would make difang receive wode's new values.
	 */
	private void setUpdateMyImageButton(MyImageButton wode,MyImageButton difang) {
		Drawable wodeDra=wode.img_persontouxiang.getDrawable();
		String wodeName=wode.getText();
		String wodeNo=wode.getNumberText();
		LiueUpZhenxing wodeZhenxing=wode.getLiueUpOther();

		Drawable difangDra=difang.img_persontouxiang.getDrawable();
		String difangName=difang.getText();
		String difangNo=difang.getNumberText();
		LiueUpZhenxing difangZhenxing=difang.getLiueUpOther();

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
		// Each slot case follows the same rule: with no stored selection it records the slot and
		// calls setSelectView, and otherwise it swaps with the stored slot.
		switch (v.getId()) {
		case R.id.rel_saizhiselectsisier:
			linupMenu(v);
			break;
		case R.id.GK:
			if (LineUpSelectViewList.size()<1) {
				LineUpSelectView LineUpSelectView1=new LineUpSelectView();
				LineUpSelectView1.setType(GK);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(GK);
			}else {
				updateUI(GK);
			}
			break;

		case R.id.MCL:
			if (LineUpSelectViewList.size()<1) {
				LineUpSelectView LineUpSelectView1=new LineUpSelectView();
				LineUpSelectView1.setType(MCL);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(MCL);
			}else {
				updateUI(MCL);
			}

			break;
		case R.id.MCR:
			if (LineUpSelectViewList.size()<1) {
				LineUpSelectView LineUpSelectView1=new LineUpSelectView();
				LineUpSelectView1.setType(MCR);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(MCR);
			}else {
				updateUI(MCR);
			}

			break;
		case R.id.FCL:
			if (LineUpSelectViewList.size()<1) {
				LineUpSelectView LineUpSelectView1=new LineUpSelectView();
				LineUpSelectView1.setType(FCL);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(FCL);
			}else {
				updateUI(FCL);
			}
			break;
		case R.id.FCR:
			if (LineUpSelectViewList.size()<1) {
				LineUpSelectView LineUpSelectView1=new LineUpSelectView();
				LineUpSelectView1.setType(FCR);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(FCR);
			}else {
				updateUI(FCR);
			}
			break;
		case R.id.DC:
			if (LineUpSelectViewList.size()<1) {
				LineUpSelectView LineUpSelectView1=new LineUpSelectView();
				LineUpSelectView1.setType(DC);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DC);
			}else {
				updateUI(DC);
			}
			break;
		case R.id.DL:
			if (LineUpSelectViewList.size()<1) {
				LineUpSelectView LineUpSelectView1=new LineUpSelectView();
				LineUpSelectView1.setType(DL);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DL);
			}else {
				updateUI(DL);
			}
			break;
		case R.id.DR:
			if (LineUpSelectViewList.size()<1) {
				LineUpSelectView LineUpSelectView1=new LineUpSelectView();
				LineUpSelectView1.setType(DR);
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DR);
			}else {
				updateUI(DR);
			}
			break;
		default:
			break;
		}
	}


	/**
	 * location is the temporary button built from a list player, and myType is the chosen slot. At
	 * the end the slot takes the list player, and the temporary button takes whatever the slot
	 * held.
	 */
	private void setYidong(final MyImageButton location,int startangle,int length,final MyImageButton myType,final LiueUpZhenxing liueUpOther) {
		ValueAnimator shopanim=zhixianListViewItm(yidongbutton, location, startangle, length, head);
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
				setUpdateMyImageButton(myType, location);
				LineUpSelectViewList.clear();
				yidongbutton.setImageDrawable(null);

				// Every otherList entry with the moved player's id is replaced by the slot's
				// former player. When the slot was empty, the entry is removed and i is stepped
				// back. Example: removing B from [A,B,C] at index 1 gives [A,C], and i returns to
				// 1 to check C.
				int playerId=liueUpOther.getPlayerid();

				for (int i = 0; i < otherList.size(); i++) {
					LiueUpZhenxing liueUpZhenxing=otherList.get(i);
					int zhenxingPlayerId=liueUpZhenxing.getPlayerid();
					if (playerId==zhenxingPlayerId) {
						otherList.remove(i);
						if (location.getLiueUpOther()!=null) {
							otherList.add(i, location.getLiueUpOther());
						} else {
							i--;
						}
					}
				}

				// If the list is now empty, it gets the same 140-pixel height as in initData.
				if (otherList==null || otherList.size()<1) {
					otherList=new ArrayList<LiueUpZhenxing>();
					RelativeLayout.LayoutParams layoutParamsRelative=(RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
					layoutParamsRelative.height=140;
					linup_recyclerview.setLayoutParams(layoutParamsRelative);
				}


				// The adapter receives the current list reference again, because otherList may
				// have just been reassigned to a new object.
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
	 * This waits for head's next layout pass, removes its listener so it fires once, and uses
	 * head's position as the origin for every slot.
	 */
	public void donghua() {
		ViewTreeObserver vto2 = head.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				float x = head.getX();
				float y = head.getY();

				xunhuan(x,y);

			}
		});

	}

	/**
	 * The loop visits each switch case exactly once, in the order DC, FCL, MCL, MCR, FCR, DL, DR,
	 * GK. Each case computes the distance and the signed angle from head to that slot, as in the
	 * list click path.
	 */
	private void xunhuan(float x,float y) {
		for(int i=0;i<8;i++){
			switch(i){
			case 0:
				float fromX1 = DC.getX();
				float fromY1 = DC.getY();
				int distance1=(int) Math.sqrt((fromX1 - x)* (fromX1 - x)+ (fromY1 - y)* (fromY1 - y));
				int degree1 = (int) (Math.acos((fromX1 - x) / distance1) * 180 / Math.PI);
				if (fromY1 < y) {
					degree1 = -degree1;
				}
				setChushihua(DC,degree1, distance1, head);
				break;
			case 1:
				float fromX2 = FCL.getX();
				float fromY2 = FCL.getY();
				int distance2=(int) Math.sqrt((fromX2 - x)* (fromX2 - x)+ (fromY2 - y)* (fromY2 - y));
				int degree2 = (int) (Math.acos((fromX2 - x) / distance2) * 180 / Math.PI);
				if (fromY2 < y) {
					degree2 = -degree2;
				}
				setChushihua(FCL,degree2, distance2, head);
				break;
			case 2:
				float fromX3 = MCL.getX();
				float fromY3 = MCL.getY();
				int distance3=(int) Math.sqrt((fromX3 - x)* (fromX3 - x)+ (fromY3 - y)* (fromY3 - y));
				int degree3 = (int) (Math.acos((fromX3 - x) / distance3) * 180 / Math.PI);
				if (fromY3 < y) {
					degree3 = -degree3;
				}
				setChushihua(MCL,degree3, distance3, head);
				break;
			case 3:
				float fromX4 = MCR.getX();
				float fromY4 = MCR.getY();
				int distance4=(int) Math.sqrt((fromX4 - x)* (fromX4 - x)+ (fromY4 - y)* (fromY4 - y));
				int degree4 = (int) (Math.acos((fromX4 - x) / distance4) * 180 / Math.PI);
				if (fromY4 < y) {
					degree4 = -degree4;
				}
				setChushihua(MCR,degree4, distance4, head);
				break;
			case 4:
				float fromX5 = FCR.getX();
				float fromY5 = FCR.getY();
				int distance5=(int) Math.sqrt((fromX5 - x)* (fromX5 - x)+ (fromY5 - y)* (fromY5 - y));
				int degree5 = (int) (Math.acos((fromX5 - x) / distance5) * 180 / Math.PI);
				if (fromY5 < y) {
					degree5 = -degree5;
				}
				setChushihua(FCR,degree5, distance5, head);
				break;
			case 5:
				float fromX6 = DL.getX();
				float fromY6 = DL.getY();
				int distance6=(int) Math.sqrt((fromX6 - x)* (fromX6 - x)+ (fromY6 - y)* (fromY6 - y));
				int degree6 = (int) (Math.acos((fromX6 - x) / distance6) * 180 / Math.PI);
				if (fromY6 < y) {
					degree6 = -degree6;
				}
				setChushihua(DL,degree6, distance6, head);
				break;
			case 6:
				float fromX9 = DR.getX();
				float fromY9 = DR.getY();
				int distance9=(int) Math.sqrt((fromX9 - x)* (fromX9 - x)+ (fromY9 - y)* (fromY9 - y));
				int degree9 = (int) (Math.acos((fromX9 - x) / distance9) * 180 / Math.PI);
				if (fromY9 < y) {
					degree9 = -degree9;
				}
				setChushihua(DR,degree9, distance9, head);
				break;
			case 7:
				float fromX10 = GK.getX();
				float fromY10 = GK.getY();
				int distance10=(int) Math.sqrt((fromX10 - x)* (fromX10 - x)+ (fromY10 - y)* (fromY10 - y));
				int degree10 = (int) (Math.acos((fromX10 - x) / distance10) * 180 / Math.PI);
				if (fromY10 < y) {
					degree10 = -degree10;
				}
				setChushihua(GK,degree10, distance10, head);
				break;
			}
		}
	}

	/**
	 * Enables or disables all eight slots together; the swap animations use it to lock out taps
	 * while they run.
	 */
	private void setMyImageFalg(boolean flag) {
		DC.setEnabled(flag);
		FCL.setEnabled(flag);
		MCL.setEnabled(flag);
		MCR.setEnabled(flag);
		FCR.setEnabled(flag);
		DL.setEnabled(flag);
		DR.setEnabled(flag);
		GK.setEnabled(flag);
	}


	/**
	 * getPopupWindow builds the window only when popupWindow is null. Otherwise it dismisses the
	 * existing one, which is then shown again here. The offset myWidth/8 matches the width set in
	 * initPopuptWindow, which centres the popup under the header.
	 */
	public void linupMenu(View v){
		getPopupWindow();
		int myWidth=rel_saizhiselectsisier.getWidth();
		popupWindow.showAsDropDown(v,myWidth/8, 0);
	}

	/**
	 * 获取PopupWindow
	 */
	public void getPopupWindow() {
		if (null != popupWindow) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}


	/**
	 * 创建PopupWindow
	 */
	public void initPopuptWindow() {
		LayoutInflater layoutInflater = reviseLineUpBaActivity.getLayoutInflater();
		// The layout is inflated with a null root because the PopupWindow becomes its container.
		View popupWindow_view = layoutInflater.inflate(R.layout.lineupmenuba, null, false);
		Button sanerer=(Button) popupWindow_view.findViewById(R.id.sanerer);
		final Button sansanyi=(Button) popupWindow_view.findViewById(R.id.sansanyi);

		sansanyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The sansanyi button switches the activity's pager to index 0, and sieryi
				// switches it to index 2.
				setQiehuanButton(sansanyi,0);
			}
		});

		// With sanerer hidden, the menu offers only the sansanyi and sieryi choices.
		sanerer.setVisibility(View.GONE);

		final Button sieryi=(Button) popupWindow_view.findViewById(R.id.sieryi);

		sieryi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setQiehuanButton(sieryi,2);
			}
		});

		int myWidth=rel_saizhiselectsisier.getWidth();
		Log.v("lineup", "---myWidth-->"+myWidth);

		// Example: a header 800 px wide gives sss = 100, so the popup is 600 px wide and is shown
		// 100 px in from the header's left edge.
		int sss=myWidth/8;

		popupWindow = new PopupWindow(popupWindow_view,
				myWidth-sss*2, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// Any touch that reaches the popup's content view dismisses the popup and nulls it, so the
		// next linupMenu builds a fresh one. Returning false leaves the event unconsumed.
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
	 * The popup is dismissed but popupWindow is not nulled, so the next linupMenu reuses this
	 * window.
	 */
	private void setQiehuanButton(final Button button,int index){
		reviseLineUpBaActivity.setViewpagerIndex(index);
		popupWindow.dismiss();
	}

}
