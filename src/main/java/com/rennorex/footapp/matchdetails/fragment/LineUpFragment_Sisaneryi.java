/*
 * Shows an eleven-slot lineup on a pitch image, fills the slots from the hosting activity's lineup
 * lists, and lets the user swap players between slots or bring in a player from a horizontal list
 * of the remaining players. onViewCreated runs initView, initImageView, setData and initData in
 * that order: views are bound and listeners attached, slot margins wait until the background image
 * is laid out, slots are filled, and then the list of remaining players is set up. A first tap on
 * a slot records it in LineUpSelectViewList. A second tap on a slot or a list item animates the
 * floating image, swaps the player data and clears the selection. While an animation runs, every
 * slot button is disabled, and a dropdown menu hands an index to the activity's setViewpagerIndex.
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

/**
 * The fragment is the click listener for all eleven slot buttons and for the menu row, and onClick
 * dispatches on the view id.
 */
public class LineUpFragment_Sisaneryi extends LinUpSuperFragment implements
           View.OnClickListener{
	/**
	 * The eleven pitch slots. initView gives each a position label, and setData overwrites the
	 * label with a player name for every slot it fills.
	 */
	private MyImageButton FC, AML, AMR, MCL, MCR, MC, DL, DCL, DCR, DR, GK;
	/**
	 * Host activity, cast and stored on the first onCreateView. Its matchreplylist supplies every
	 * lineup list read here, and the cast throws ClassCastException under any other activity.
	 */
	private ReviseLineUpShiyiActivity reviseLineUpShiyiActivity = null;
	private ImageView img_beijingtusisier;// 背景图
	/**
	 * head is the reference point passed to every animation helper, and its laid-out position is
	 * the origin used by donghua.
	 */
	private ImageView gkhead,fchead,dchead,head;//守门员后卫线前锋线分割线
	private TextView txt_saizhitext;
	/**
	 * Built by setData in the fixed order AMR, FC, AML, MCR, MCL, MC, DL, DCL, DCR, DR, GK and
	 * exposed through getMyList; it stays null until onViewCreated has run.
	 */
	private List<MyImageButton> lists = null;//十一个
	/**
	 * Selection state for swaps: empty means no slot is chosen. onClick adds an entry only while
	 * it is empty, so it holds at most one, and the end listener of each swap animation clears it
	 * again.
	 */
	private List<LineUpSelectView> LineUpSelectViewList = null;
	private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;
	private RecyclerView linup_recyclerview=null;
	/**
	 * Players not placed on the pitch, shown in the recycler. The same list object is handed to
	 * the adapter, and setYidong edits it in place when a listed player moves onto the pitch.
	 */
	private List<LiueUpZhenxing> otherList = null;
	private View lineupsisaneryiinclude=null;
	private RelativeLayout rel_saizhiselectsisier=null;
	/**
	 * Floating image that travels between positions during an animation; it is made visible on
	 * start and hidden with its drawable cleared on end.
	 */
	private CircleImageView  yidongbutton=null;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built once in onCreateView: the same placeholder drawable is used for loading, failure and
	 * an empty URI, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = null;
	/**
	 * Returns null if called before setData has run in onViewCreated.
	 */
	public List<MyImageButton> getMyList() {
		return lists;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The activity and image options are set only on the first onCreateView of this instance,
		// so a recreated view reuses them.
		if (reviseLineUpShiyiActivity==null) {
			reviseLineUpShiyiActivity = (ReviseLineUpShiyiActivity) getActivity();
			mOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.new_person_logo_default_max)
					.showImageOnFail(R.drawable.new_person_logo_default_max)
					.showImageForEmptyUri(R.drawable.new_person_logo_default_max)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_lineup_sisaneryi, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The order matters: every later step dereferences fields bound in initView, and initData
		// appends to the otherList that setData creates, so swapping the last two calls fails with
		// a null reference.
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initImageView();
		setData();
		initData();

	}
	private void initView(View view) {
		lineupsisaneryiinclude=(View) view.findViewById(R.id.lineupsisaneryiinclude);
		head = (ImageView) view.findViewById(R.id.head);
		AMR = (MyImageButton) view.findViewById(R.id.AMR);
		FC = (MyImageButton) view.findViewById(R.id.FC);
		AML = (MyImageButton) view.findViewById(R.id.AML);
		MCR = (MyImageButton) view.findViewById(R.id.MCR);
		MCL = (MyImageButton) view.findViewById(R.id.MCL);
		MC = (MyImageButton) view.findViewById(R.id.MC);
		DL = (MyImageButton) view.findViewById(R.id.DL);
		DCL = (MyImageButton) view.findViewById(R.id.DCL);
		DCR = (MyImageButton) view.findViewById(R.id.DCR);
		DR = (MyImageButton) view.findViewById(R.id.DR);
		GK = (MyImageButton) view.findViewById(R.id.GK);
		yidongbutton=(CircleImageView) view.findViewById(R.id.yidongbutton);
		linup_recyclerview=(RecyclerView) view.findViewById(R.id.linup_recyclerview);
		rel_saizhiselectsisier=(RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
		img_beijingtusisier=(ImageView) view.findViewById(R.id.img_beijingtusisier);
		dchead=(ImageView) view.findViewById(R.id.dchead);
		fchead=(ImageView) view.findViewById(R.id.fchead);
		txt_saizhitext=(TextView) view.findViewById(R.id.txt_saizhitext);
		gkhead=(ImageView) view.findViewById(R.id.gkhead);
		// These labels are placeholders; setData replaces the text of every slot it assigns a
		// player to.
		AMR.setText("AMR");
		FC.setText("FC");
		AML.setText("AML");
		MCR.setText("MCR");
		MCL.setText("MCL");
		MC.setText("MC");
		DL.setText("DL");
		DCL.setText("DCL");
		DCR.setText("DCR");
		DR.setText("DR");
		GK.setText("GK");
		// Taps on all eleven slots and on the menu row go to this fragment's onClick.
		AMR.setOnClickListener(this);
		FC.setOnClickListener(this);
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

	/**
	 * 控制图片
	 */
	private void initImageView() {
		// Width and height are zero before layout, so the margins are computed in a global layout
		// listener that removes itself first and therefore runs only once.
		ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				img_beijingtusisier.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				int height = img_beijingtusisier.getHeight();
				int width = img_beijingtusisier.getWidth();
				setFootPosition(height, width);
			}
		});
	}
	/**
	 * Positions the dividers and slots from the image size using integer division. Example with
	 * height 852 and width 640: realHeight = (852-52)/8 = 100, realWidth = 640/32 = 20,
	 * halfreadWidth = 20/32 = 0, then realWidth becomes 120. halfreadWidth is taken before the
	 * multiplication, so it stays 0 until the width reaches 1024.
	 */
	private void setFootPosition(int height,int width){
		int realHeight = (height-52)/8;
		int realWidth = width/32;
		int halfreadWidth = realWidth/32;
		realWidth = realWidth*6;
		// The goalkeeper divider sits at height/4 by default and at height/2 when the
		// other-players list has more than ten entries, the same threshold that gives the recycler
		// two rows. For a height of 852 that is 213 or 426.
		int gkheadBottom=4;
		List<LiueUpZhenxing> zhenxingList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
		if (zhenxingList!=null && zhenxingList.size()>10){
			gkheadBottom=2;
		}
		RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gkhead.getLayoutParams();
		layoutParams0.bottomMargin=((height/gkheadBottom));
		gkhead.setLayoutParams(layoutParams0);
		// The three dividers and every outfield slot share the bottom margin realHeight, so
		// horizontal spread comes only from the left and right margins; GK's layout params are not
		// changed here.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dchead.getLayoutParams();
		layoutParams.bottomMargin=realHeight;
		dchead.setLayoutParams(layoutParams);
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.getLayoutParams();
		layoutParams1.bottomMargin=realHeight;
		head.setLayoutParams(layoutParams1);
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fchead.getLayoutParams();
		layoutParams2.bottomMargin=realHeight;
		fchead.setLayoutParams(layoutParams2);
		// DL and DR are pushed out by realWidth on opposite sides, and DCL and DCR by
		// halfreadWidth. With the example numbers that is 120 and 0 pixels.
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DL.getLayoutParams();
		layoutParams3.bottomMargin=realHeight*1;
		layoutParams3.rightMargin=realWidth;
		DL.setLayoutParams(layoutParams3);
		RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) DCL.getLayoutParams();
		layoutParams4.bottomMargin=realHeight*1;
		layoutParams4.rightMargin=halfreadWidth;
		DCL.setLayoutParams(layoutParams4);
		RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) DCR.getLayoutParams();
		layoutParams5.bottomMargin=realHeight*1;
		layoutParams5.leftMargin=halfreadWidth;
		DCR.setLayoutParams(layoutParams5);
		RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) DR.getLayoutParams();
		layoutParams6.bottomMargin=realHeight*1;
		layoutParams6.leftMargin=realWidth;
		DR.setLayoutParams(layoutParams6);
		//中前卫
		RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) AML.getLayoutParams();
		layoutParams7.bottomMargin=realHeight;
		layoutParams7.rightMargin=realWidth/8;
		AML.setLayoutParams(layoutParams7);
		RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) MCL.getLayoutParams();
		layoutParams8.bottomMargin=realHeight*1;
		layoutParams8.rightMargin=realWidth/2;
		MCL.setLayoutParams(layoutParams8);
		RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MCR.getLayoutParams();
		layoutParams9.bottomMargin=realHeight*1;
		layoutParams9.leftMargin=realWidth/2;
		MCR.setLayoutParams(layoutParams9);
		RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) MC.getLayoutParams();
		layoutParams10.bottomMargin=realHeight*1;
		MC.setLayoutParams(layoutParams10);
		
		RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) AMR.getLayoutParams();
		layoutParams11.bottomMargin=realHeight;
		layoutParams11.leftMargin=realWidth/8;
		AMR.setLayoutParams(layoutParams11);
		RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) FC.getLayoutParams();
		layoutParams12.bottomMargin=realHeight*1;
		FC.setLayoutParams(layoutParams12);
	}
	/**
	 * 设置阵容数据
	 */
	private void setData(){
		// Fresh lists are created on each call, so running setData again drops any current
		// selection and the other-players contents.
		lists = new ArrayList<>();
		LineUpSelectViewList = new ArrayList<>();
		this.otherList=new ArrayList<>();
		List<LiueUpZhenxing> aboveList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getAboveList();
		List<LiueUpZhenxing> backList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getBackList();
		List<LiueUpZhenxing> middleList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getMiddleList();
		List<LiueUpZhenxing> goalkeeperList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getGoalkeeperList();
		// All players from the above, middle, back and goalkeeper lists are merged in that order,
		// and null lists are skipped.
		List<LiueUpZhenxing> isNull=new ArrayList<>();
		if (aboveList!=null){
			isNull.addAll(aboveList);
		}
		if (middleList!=null){
			isNull.addAll(middleList);
		}
		if (backList!=null){
			isNull.addAll(backList);
		}
		if (goalkeeperList!=null){
			isNull.addAll(goalkeeperList);
		}
		// Starts with all eleven slots; each slot claimed by a matching choiceposition is removed,
		// so what remains are the slots still empty after the loop.
		List<MyImageButton> shengImage=new ArrayList<>();
		shengImage.add(FC);
		shengImage.add(AML);
		shengImage.add(AMR);
		shengImage.add(MCL);
		shengImage.add(MC);
		shengImage.add(MCR);
		shengImage.add(DL);
		shengImage.add(DCL);
		shengImage.add(DCR);
		shengImage.add(DR);
		shengImage.add(GK);
		List<LiueUpZhenxing> shengxiaList=new ArrayList<>();
		// A player whose choiceposition exactly equals a slot label (case-sensitive) goes into
		// that slot: number, name, data object, and the avatar when its URL is non-empty.
		// choiceposition must be non-null because equals is called on it. If two players name the
		// same slot, the later one overwrites it, and the second remove does nothing. Any other
		// value sends the player to shengxiaList.
		for (LiueUpZhenxing list:isNull) {
			String choiceposition=list.getChoiceposition();
			if (choiceposition.equals("AMR")){
				AMR.setNumberText(""+list.getNo());
				AMR.setText(list.getName());
				AMR.setLiueUpOther(list);
				shengImage.remove(AMR);
				if (!TextUtils.isEmpty(list.getAvator())){
					mImageLoader.displayImage(list.getAvator(), AMR.img_persontouxiang,mOptions,mAnimateFirstListener);
				}
			}else if (choiceposition.equals("AML")){
				AML.setNumberText(""+list.getNo());
				AML.setText(list.getName());
				AML.setLiueUpOther(list);
				shengImage.remove(AML);
				if (!TextUtils.isEmpty(list.getAvator())){
					mImageLoader.displayImage(list.getAvator(), AML.img_persontouxiang,mOptions,mAnimateFirstListener);
				}
			}else if (choiceposition.equals("FC")){
				FC.setNumberText(""+list.getNo());
				FC.setText(list.getName());
				FC.setLiueUpOther(list);
				shengImage.remove(FC);
				if (!TextUtils.isEmpty(list.getAvator())){
					mImageLoader.displayImage(list.getAvator(), FC.img_persontouxiang,mOptions,mAnimateFirstListener);
				}
			}else if (choiceposition.equals("MCR")){
				MCR.setNumberText(""+list.getNo());
				MCR.setText(list.getName());
				MCR.setLiueUpOther(list);
				shengImage.remove(MCR);
				if (!TextUtils.isEmpty(list.getAvator())){
					mImageLoader.displayImage(list.getAvator(), MCR.img_persontouxiang,mOptions,mAnimateFirstListener);
				}
			}else if (choiceposition.equals("MCL")){
				MCL.setNumberText(""+list.getNo());
				MCL.setText(list.getName());
				MCL.setLiueUpOther(list);
				shengImage.remove(MCL);
				if (!TextUtils.isEmpty(list.getAvator())){
					mImageLoader.displayImage(list.getAvator(), MCL.img_persontouxiang,mOptions,mAnimateFirstListener);
				}
			}else if (choiceposition.equals("MC")){
				MC.setNumberText(""+list.getNo());
				MC.setText(list.getName());
				MC.setLiueUpOther(list);
				shengImage.remove(MC);
				if (!TextUtils.isEmpty(list.getAvator())){
					mImageLoader.displayImage(list.getAvator(), MC.img_persontouxiang,mOptions,mAnimateFirstListener);
				}
			}else if (choiceposition.equals("DL")){
				DL.setNumberText(""+list.getNo());
				DL.setText(list.getName());
				DL.setLiueUpOther(list);
				shengImage.remove(DL);
				if (!TextUtils.isEmpty(list.getAvator())){
					mImageLoader.displayImage(list.getAvator(), DL.img_persontouxiang,mOptions,mAnimateFirstListener);
				}
			}else if (choiceposition.equals("DCL")){
				DCL.setNumberText(""+list.getNo());
				DCL.setText(list.getName());
				DCL.setLiueUpOther(list);
				shengImage.remove(DCL);
				if (!TextUtils.isEmpty(list.getAvator())){
					mImageLoader.displayImage(list.getAvator(), DCL.img_persontouxiang,mOptions,mAnimateFirstListener);
				}
			}else if (choiceposition.equals("DCR")){
				DCR.setNumberText(""+list.getNo());
				DCR.setText(list.getName());
				DCR.setLiueUpOther(list);
				shengImage.remove(DCR);
				if (!TextUtils.isEmpty(list.getAvator())){
					mImageLoader.displayImage(list.getAvator(), DCR.img_persontouxiang,mOptions,mAnimateFirstListener);
				}
			}else if (choiceposition.equals("DR")){
				DR.setNumberText(""+list.getNo());
				DR.setText(list.getName());
				DR.setLiueUpOther(list);
				shengImage.remove(DR);
				if (!TextUtils.isEmpty(list.getAvator())){
					mImageLoader.displayImage(list.getAvator(), DR.img_persontouxiang,mOptions,mAnimateFirstListener);
				}
			}else if (choiceposition.equals("GK")){
				GK.setNumberText(""+list.getNo());
				GK.setText(list.getName());
				GK.setLiueUpOther(list);
				shengImage.remove(GK);
				if (!TextUtils.isEmpty(list.getAvator())){
					mImageLoader.displayImage(list.getAvator(), GK.img_persontouxiang,mOptions,mAnimateFirstListener);
				}
			}else{
				shengxiaList.add(list);
			}
		}
		// Unmatched players fill the still-empty slots in shengImage's order, and players beyond
		// the number of empty slots are placed nowhere. Example: 9 matched and 3 unmatched leaves
		// 2 empty slots, which take the first two unmatched players, and the third is dropped.
		int  MMIndex=shengImage.size();
		for (int i = 0; i <shengxiaList.size() ; i++) {
			if (i<MMIndex){
				shengImage.get(i).setNumberText(""+shengxiaList.get(i).getNo());
				shengImage.get(i).setText(shengxiaList.get(i).getName());
				shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
				if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())){
					mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang,mOptions,mAnimateFirstListener);
				}
			}
		}
		// This order differs from shengImage's fill order, and callers of getMyList see this one.
		lists.add(AMR);
		lists.add(FC);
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
	private void initData() {
		// The activity's other-players list is copied into otherList, so later edits here do not
		// touch the activity's list object.
		List<LiueUpZhenxing> lis=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
		if (lis!=null&&lis.size()>0){
			otherList.addAll(lis);
		}
		// With no other players, the recycler's height is forced to 140 pixels, a value setYidong
		// reapplies when the list empties.
		if (otherList==null||otherList.size()<1){
			otherList=new ArrayList<>();
			RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
			layoutParamsRelative.height=140;
			linup_recyclerview.setLayoutParams(layoutParamsRelative);
		}

		// The adapter receives the otherList reference itself, which is why setYidong can edit the
		// list and then call notifyDataSetChanged.
		matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpShiyiActivity,otherList);
		 // Span count for a horizontal staggered grid: one row for up to ten players and two rows
		 // above ten, so 11 players gives 2 rows.
		 int myGrid=1;
		if (otherList.size()>10){
			myGrid=2;
		}else{
			myGrid=1;
		}
		 RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid,StaggeredGridLayoutManager.HORIZONTAL);
		linup_recyclerview.setLayoutManager(layoutManager);
		linup_recyclerview.setHasFixedSize(true);
		int spacingInPixels=10;
		// Adds the superclass's 10-pixel spacing decoration between items.
		linup_recyclerview.addItemDecoration(new LinUpSuperFragment.SpacesItemDecoration(spacingInPixels));
		linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
		linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
		// Tapping a listed player animates it into the selected slot; without a selected slot,
		// only a toast prompt is shown.
		matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position, ImageView ima) {
				LiueUpZhenxing liueUpOther=otherList.get(position);
				int[] location = new int[2];
				// The tapped item's window position becomes the start point, shifted by the fixed
				// offsets of 20 and 160 pixels below.
				ima.getLocationInWindow(location);
				Log.v("yuan","location[0]-->"+location[0]+"location[1]-->"+location[1]);
				location[0]=location[0]-20;
				location[1]=location[1]-160;

				Drawable myDrwable=(Drawable)ima.getDrawable();
				yidongbutton.setImageDrawable(myDrwable);

				// A button that is not added to any layout here. It carries the start position,
				// avatar, name, number and player data into setYidong, where its contents are
				// swapped with the selected slot.
				MyImageButton temListImageButton=new MyImageButton(reviseLineUpShiyiActivity);
				temListImageButton.setX(location[0]);
				temListImageButton.setY(location[1]);
				temListImageButton.setImgDrawable(myDrwable);
				temListImageButton.setText(liueUpOther.getName());
				temListImageButton.setNumberText(""+liueUpOther.getNo());
				temListImageButton.setLiueUpOther(liueUpOther);
				if (LineUpSelectViewList.size()<1){
					Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
				}else{
					// For the selected slot, length is the distance from the start point, and acos
					// of dx/length gives 0 to 180 degrees, negated when the slot lies above the
					// point. Example: slot (300,200) and point (100,400) give length 282, then
					// acos(200/282) is about 44.8, which becomes 44 and then -44.
					for (LineUpSelectView shit : LineUpSelectViewList) {
						MyImageButton myType=shit.getType();
						float fromX=myType.getX();
						float fromY=myType.getY();
						float mPointX=location[0];
						float mPointY=location[1];
						Double aDouble = Math.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));
						int length = (int) aDouble.doubleValue();
						Double aa = Math.acos((fromX - mPointX) / length);
						double h = aa * 180 / Math.PI;
						int startAngles = (int) h;
						if (fromY < mPointY) {
							startAngles = -startAngles;
						}
						setYidong(temListImageButton, startAngles, length,myType,liueUpOther);
					}
				}
			}
			@Override
			public void onItemLongClick(View view, int position) {
			}
		});
	}

	/**
	 * 更新另外一张图片
	 */
	private void updateUI(MyImageButton caozuoing) {
		for (LineUpSelectView shit : LineUpSelectViewList) {
			MyImageButton myType=shit.getType();
			dangedonghua(myType, caozuoing);
		}
	}

	/**
	 * 移动操作
	 *
	 * @param wode
	 *            要移动的Button
	 * @param difang
	 *            被移动的Button
	 */
	private void dangedonghua(MyImageButton wode, MyImageButton difang) {
		// Distance and angle from wode to difang use the same formula as the list-item path, and
		// the result drives a 200 ms animation of the floating image.
		float fromX=difang.getX();
		float fromY=difang.getY();
		float mPointX=wode.getX();
		float mPointY=wode.getY();
		Double aDouble = Math.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));
		int length = (int) aDouble.doubleValue();
		Double aa = Math.acos((fromX - mPointX) / length);
		double h = aa * 180 / Math.PI;
		int startAngles = (int) h;
		if (fromY < mPointY) {
			startAngles = -startAngles;
		}
		final ValueAnimator shopanim = zhixian(yidongbutton, wode,startAngles,length, head);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		shopanim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// All slots are disabled for the duration, so no further tap can start a second
				// swap while this one is in flight.
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// On end, the slots are re-enabled, the two slots' contents are swapped, and
				// clearing the selection returns the next tap to selection mode.
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				setUpdateMyImageButton(wode, difang);
				LineUpSelectViewList.clear();;
				yidongbutton.setImageDrawable(null);
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		animSet.start();
	}

	/**
	 * 设置另外图片的信息
	 */
	private void setUpdateMyImageButton(MyImageButton wode, MyImageButton difang){
		// Reads all four values of both slots before writing any, so the swap loses nothing.
		// Afterwards wode is passed to setBackIamgeView.
		Drawable wodeDra=wode.img_persontouxiang.getDrawable();
		String wodeName = wode.getText();
		String wodeNo = wode.getNumberText();
		LiueUpZhenxing wodeZhenxing=wode.getLiueUpOther();

		Drawable difangDra=difang.img_persontouxiang.getDrawable();
		String difangName = difang.getText();
		String difangNo = difang.getNumberText();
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
			// For each slot, an empty selection records the slot, calls setSelectView and returns;
			// otherwise the tap becomes the swap target through updateUI. GK and DCL omit the
			// else, but behave the same because of the early return.
			switch (v.getId()) {

				case R.id.rel_saizhiselectsisier:
					linupMenu(v);
					break;
				case R.id.GK:
					if (LineUpSelectViewList.size()<1){
						LineUpSelectView LineUpSelectView1=new LineUpSelectView();
						LineUpSelectView1.setType(GK);
						LineUpSelectViewList.add(LineUpSelectView1);
						setSelectView(GK);
						return;
					}
					updateUI(GK);
					break;
				case R.id.MCL:
					if (LineUpSelectViewList.size()<1){
						LineUpSelectView LineUpSelectView1=new LineUpSelectView();
						LineUpSelectView1.setType(MCL);
						LineUpSelectViewList.add(LineUpSelectView1);
						setSelectView(MCL);
						return;
					}else {
						updateUI(MCL);
					}
					break;
				case R.id.MCR:
					if (LineUpSelectViewList.size()<1){
						LineUpSelectView LineUpSelectView1=new LineUpSelectView();
						LineUpSelectView1.setType(MCR);
						LineUpSelectViewList.add(LineUpSelectView1);
						setSelectView(MCR);
						return;
					}else {
						updateUI(MCR);
					}
					break;
				case R.id.DCL:
					if (LineUpSelectViewList.size()<1){
						LineUpSelectView LineUpSelectView1=new LineUpSelectView();
						LineUpSelectView1.setType(DCL);
						LineUpSelectViewList.add(LineUpSelectView1);
						setSelectView(DCL);
						return;
					}
					updateUI(DCL);
					break;
				case R.id.DCR:
					if (LineUpSelectViewList.size()<1){
						LineUpSelectView LineUpSelectView1=new LineUpSelectView();
						LineUpSelectView1.setType(DCR);
						LineUpSelectViewList.add(LineUpSelectView1);
						setSelectView(DCR);
						return;
					}else {
						updateUI(DCR);
					}
					break;
				case R.id.MC:
					if (LineUpSelectViewList.size()<1){
						LineUpSelectView LineUpSelectView1=new LineUpSelectView();
						LineUpSelectView1.setType(MC);
						LineUpSelectViewList.add(LineUpSelectView1);
						setSelectView(MC);
						return;
					}else {
						updateUI(MC);
					}
					break;
				case R.id.FC:
					if (LineUpSelectViewList.size()<1){
						LineUpSelectView LineUpSelectView1=new LineUpSelectView();
						LineUpSelectView1.setType(FC);
						LineUpSelectViewList.add(LineUpSelectView1);
						setSelectView(FC);
						return;
					}else {
						updateUI(FC);
					}
					break;
				case R.id.DL:
					if (LineUpSelectViewList.size()<1){
						LineUpSelectView LineUpSelectView1=new LineUpSelectView();
						LineUpSelectView1.setType(DL);
						LineUpSelectViewList.add(LineUpSelectView1);
						setSelectView(DL);
						return;
					}else {
						updateUI(DL);
					}
					break;
				case R.id.DR:
					if (LineUpSelectViewList.size()<1){
						LineUpSelectView LineUpSelectView1=new LineUpSelectView();
						LineUpSelectView1.setType(DR);
						LineUpSelectViewList.add(LineUpSelectView1);
						setSelectView(DR);
						return;
					}else {
						updateUI(DR);
					}
					break;
				case R.id.AML:
					if (LineUpSelectViewList.size()<1){
						LineUpSelectView LineUpSelectView1=new LineUpSelectView();
						LineUpSelectView1.setType(AML);
						LineUpSelectViewList.add(LineUpSelectView1);
						setSelectView(AML);
						return;
					}else {
						updateUI(AML);
					}
					break;
				case R.id.AMR:
					if (LineUpSelectViewList.size()<1){
						LineUpSelectView LineUpSelectView1=new LineUpSelectView();
						LineUpSelectView1.setType(AMR);
						LineUpSelectViewList.add(LineUpSelectView1);
						setSelectView(AMR);
						return;
					}else {
						updateUI(AMR);
					}
					break;
			}
	}

	/**
	 * 按钮做轨迹动画 (ListViewitm里的数据)
	 * @param difangloction  被移动的位置
	 * @param startAngles  位移的角度
	 * @param startD   位移的距离
	 * @param wode  要移动的按钮
	 * @param wodeliueUpOther  列表中被选中的球员
	 */
	private void setYidong(MyImageButton difangloction, int startAngles, int startD,MyImageButton wode,LiueUpZhenxing wodeliueUpOther){
		// Same 200 ms pattern as dangedonghua, but the start point is the list item carried by
		// difangloction, and the end step also updates the other-players list.
		final ValueAnimator shopanim = zhixianListViewItm(yidongbutton, difangloction, startAngles, startD, head);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		shopanim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animatidon) {
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(difangloction.img_persontouxiang.getDrawable());
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				// After the swap, difangloction holds whatever the slot held before, so it is the
				// displaced player that goes back into the list.
				setUpdateMyImageButton(wode, difangloction);
				LineUpSelectViewList.clear();;
				yidongbutton.setImageDrawable(null);
				// The list entry whose playerid matches the chosen player is replaced at the same
				// index by the displaced player, or just removed when the slot held no player
				// data. Example: list [A, B, C] with B moved into a slot holding X becomes [A, X,
				// C].
				int playerId = wodeliueUpOther.getPlayerid();
				for (int i = 0; i < otherList.size(); i++) {
					LiueUpZhenxing liueUpZhenxing=otherList.get(i);
					int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
					if (playerId==zhenxingPlayerId) {
						otherList.remove(i);
						if (difangloction.getLiueUpOther()!=null){
							otherList.add(i,difangloction.getLiueUpOther());
						}
					}
				}
				// An emptied list shrinks the recycler to 140 pixels, as in initData, before the
				// adapter is given the list and refreshed.
				if (otherList==null||otherList.size()<1){
					otherList=new ArrayList<>();
					RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
					layoutParamsRelative.height=140;
					linup_recyclerview.setLayoutParams(layoutParamsRelative);
				}
				matchDetailsGridViewAdapter.setZhenxingList(otherList);
				matchDetailsGridViewAdapter.notifyDataSetChanged();
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		animSet.start();
	}

	/**
	 * 动画效果
	 */
	public void donghua() {
		// Waits for head to be laid out so that its position is valid, then animates every slot
		// relative to it through xunhuan.
		ViewTreeObserver vto2 = head.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				float mPointX=head.getX();
				float mPointY=head.getY();
				xunhuan(mPointX, mPointY);
			}
		});
	}
	private void xunhuan(float mPointX,float mPointY){
		// Visits the eleven slots once each in the order AMR, FC, AML, MCL, MCR, MC, DL, DCL, DCR,
		// DR, GK. For each it computes the distance and the signed acos angle from head's position
		// to the slot and passes them to setChushihua.
		for (int i = 0; i < 11; i++) {
			switch (i) {
			case 0:
				float fromX=AMR.getX();
				float fromY=AMR.getY();
				
				Double aDouble = Math
						.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY)
								* (fromY - mPointY));
				int length = (int) aDouble.doubleValue();

				Double aa = Math.acos((fromX - mPointX) / length);
				double h = aa * 180 / Math.PI;
				int startAngles = (int) h;
				if (fromY < mPointY) {
					startAngles = -startAngles;
				}
				setChushihua(AMR, startAngles, length, head);
				break;
			case 1:
				fromX=FC.getX();
				fromY=FC.getY();
				
				Double aDouble0 = Math
						.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY)
								* (fromY - mPointY));
				int length0 = (int) aDouble0.doubleValue();

				Double aa0 = Math.acos((fromX - mPointX) / length0);
				double h0 = aa0 * 180 / Math.PI;
				int startAngles0 = (int) h0;
				if (fromY < mPointY) {
					startAngles0 = -startAngles0;
				}
				setChushihua(FC, startAngles0, length0, head);
				break;
			case 2:
				fromX=AML.getX();
				fromY=AML.getY();
				
				Double aDouble1 = Math
						.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY)
								* (fromY - mPointY));
				int length1 = (int) aDouble1.doubleValue();

				Double aa1 = Math.acos((fromX - mPointX) / length1);
				double h1 = aa1 * 180 / Math.PI;
				int startAngles1 = (int) h1;
				if (fromY < mPointY) {
					startAngles1 = -startAngles1;
				}
				setChushihua(AML, startAngles1, length1, head);
				break;
			case 3:
				fromX=MCL.getX();
				fromY=MCL.getY();
				
				Double aDouble2 = Math
						.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY)
								* (fromY - mPointY));
				int length2 = (int) aDouble2.doubleValue();

				Double aa2 = Math.acos((fromX - mPointX) / length2);
				double h2 = aa2 * 180 / Math.PI;
				int startAngles2 = (int) h2;
				if (fromY < mPointY) {
					startAngles2 = -startAngles2;
				}
				setChushihua(MCL, startAngles2, length2, head);
				break;
			case 4:
				fromX=MCR.getX();
				fromY=MCR.getY();
				
				Double aDouble3 = Math
						.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY)
								* (fromY - mPointY));
				int length3 = (int) aDouble3.doubleValue();

				Double aa3 = Math.acos((fromX - mPointX) / length3);
				double h3 = aa3 * 180 / Math.PI;
				int startAngles3 = (int) h3;
				if (fromY < mPointY) {
					startAngles3 = -startAngles3;
				}
				setChushihua(MCR, startAngles3, length3, head);
				break;
			case 5:
				fromX=MC.getX();
				fromY=MC.getY();
				
				Double aDouble4 = Math
						.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY)
								* (fromY - mPointY));
				int length4 = (int) aDouble4.doubleValue();

				Double aa4 = Math.acos((fromX - mPointX) / length4);
				double h4 = aa4 * 180 / Math.PI;
				int startAngles4 = (int) h4;
				if (fromY < mPointY) {
					startAngles4 = -startAngles4;
				}
				setChushihua(MC, startAngles4, length4, head);
				break;
			case 6:
				fromX=DL.getX();
				fromY=DL.getY();
				
				Double aDouble5 = Math
						.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY)
								* (fromY - mPointY));
				int length5 = (int) aDouble5.doubleValue();

				Double aa5 = Math.acos((fromX - mPointX) / length5);
				double h5 = aa5 * 180 / Math.PI;
				int startAngles5 = (int) h5;
				if (fromY < mPointY) {
					startAngles5 = -startAngles5;
				}
				setChushihua(DL, startAngles5, length5, head);
				break;
			case 7:
				fromX=DCL.getX();
				fromY=DCL.getY();
				
				Double aDouble6 = Math
						.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY)
								* (fromY - mPointY));
				int length6 = (int) aDouble6.doubleValue();

				Double aa6 = Math.acos((fromX - mPointX) / length6);
				double h6 = aa6 * 180 / Math.PI;
				int startAngles6 = (int) h6;
				if (fromY < mPointY) {
					startAngles6 = -startAngles6;
				}
				setChushihua(DCL, startAngles6, length6, head);
				break;
			case 8:
				fromX=DCR.getX();
				fromY=DCR.getY();
				
				Double aDouble7 = Math
						.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY)
								* (fromY - mPointY));
				int length7 = (int) aDouble7.doubleValue();

				Double aa7 = Math.acos((fromX - mPointX) / length7);
				double h7 = aa7 * 180 / Math.PI;
				int startAngles7 = (int) h7;
				if (fromY < mPointY) {
					startAngles7 = -startAngles7;
				}
				setChushihua(DCR, startAngles7, length7, head);
				break;
			case 9:
				fromX=DR.getX();
				fromY=DR.getY();
				
				Double aDouble8 = Math
						.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY)
								* (fromY - mPointY));
				int length8 = (int) aDouble8.doubleValue();

				Double aa8 = Math.acos((fromX - mPointX) / length8);
				double h8 = aa8 * 180 / Math.PI;
				int startAngles8 = (int) h8;
				if (fromY < mPointY) {
					startAngles8 = -startAngles8;
				}
				setChushihua(DR, startAngles8, length8, head);
				break;
				
			case 10:
				fromX=GK.getX();
				fromY=GK.getY();
				
				Double aDouble9 = Math
						.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY)
								* (fromY - mPointY));
				int length9 = (int) aDouble9.doubleValue();

				Double aa9 = Math.acos((fromX - mPointX) / length9);
				double h9 = aa9 * 180 / Math.PI;
				int startAngles9 = (int) h9;
				if (fromY < mPointY) {
					startAngles9 = -startAngles9;
				}
				setChushihua(GK, startAngles9, length9, head);
				break;
			}
		}
	}

	
	/**
	 * Enables or disables all eleven slots together; a disabled view does not fire its click
	 * listener, which is how animations block new taps.
	 */
	private void setMyImageFalg(boolean flag){
		AMR.setEnabled(flag);
		FC.setEnabled(flag);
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

	//阵型选择菜单
	public void linupMenu(View v) {
		// Called only with the menu row as v. The popup's width is the row width minus two
		// eighths, and the x offset is one eighth, so the popup sits inset by one eighth on each
		// side; a row of 800 gives a width of 600 and an offset of 100.
		getPopupWindow();
		int myWidth=rel_saizhiselectsisier.getWidth();
		this.popupWindow.showAsDropDown(v, myWidth/8, 0);
	}
	/**
	 * Dismisses and then reuses an existing popup; a new one is built only after the touch
	 * listener has set the field to null, or on first use. The popupWindow field is inherited, not
	 * declared here.
	 */
	public void getPopupWindow() {
		if (null != this.popupWindow) {
			this.popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}
	// 初始化popupWindow
	public void initPopuptWindow() {
		// Inflating with a null parent means the attributes of the menu layout's root view are not
		// applied as layout params.
		View popupWindow_view = reviseLineUpShiyiActivity.getLayoutInflater().inflate(R.layout.lineupmenushiyi, null, false);
		//设置popupWindow_view中控件的点击事件
		//四四二
		final Button sisier=(Button) popupWindow_view.findViewById(R.id.sisier);
		// Each visible menu button passes its own fixed index to setQiehuanButton. No button
		// passes index 5, and the button with id sisaneryi is hidden.
		sisier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(sisier,0);
			}
		});
		//四五一
		final Button siwuyi=(Button) popupWindow_view.findViewById(R.id.siwuyi);
		siwuyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(siwuyi,1);
			}
		});
		//四三三
		final Button sisansan=(Button) popupWindow_view.findViewById(R.id.sisansan);
		sisansan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(sisansan,2);
			}
		});
		//四三一二
		final Button sisanyier=(Button) popupWindow_view.findViewById(R.id.sisanyier);
		sisanyier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(sisanyier,3);
			}
		});
		//四二三一
		final Button siersanyi=(Button) popupWindow_view.findViewById(R.id.siersanyi);
		siersanyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(siersanyi,4);
			}
		});
		//四三二一 (当前阵型，隐藏)
		final Button sisaneryi=(Button) popupWindow_view.findViewById(R.id.sisaneryi);
		sisaneryi.setVisibility(View.GONE);

		//三五二
		final Button sanwuer=(Button) popupWindow_view.findViewById(R.id.sanwuer);
		sanwuer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(sanwuer,6);
			}
		});
		//三四三
		final Button sansisan=(Button) popupWindow_view.findViewById(R.id.sansisan);
		sansisan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(sansisan,7);
			}
		});
		//五三二
		final Button wusaner=(Button) popupWindow_view.findViewById(R.id.wusaner);
		wusaner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(wusaner,8);
			}
		});
		//五四一
		final Button wusiyi=(Button) popupWindow_view.findViewById(R.id.wusiyi);
		wusiyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQiehuanButton(wusiyi,9);
			}
		});

		int myWidth=rel_saizhiselectsisier.getWidth();
		Log.v("yuan","---myWidth-->"+myWidth);
		int sss=myWidth/8;
		// Width is myWidth - 2*(myWidth/8), matching the offset in linupMenu, and the last
		// argument makes the popup focusable.
		popupWindow = new PopupWindow(popupWindow_view, myWidth-(sss*2), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		//触摸菜单内容时关闭popupWindow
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
	 * the field, so getPopupWindow will reuse this instance next time.
	 */
	private void setQiehuanButton(Button sisier,int str){
		reviseLineUpShiyiActivity.setViewpagerIndex(str);
		this.popupWindow.dismiss();
	}
}
