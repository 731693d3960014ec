/*
 * Shows a seven-slot lineup on a pitch image and lets the user rearrange it. onViewCreated binds
 * the views, waits for the pitch image's layout to place the slots, fills the slots from the host
 * activity's lineup lists, and builds a horizontal substitute list. LineUpSelectViewList holds the
 * pending selection. A first slot tap records a slot; a second slot tap, or a tap on a substitute,
 * animates a moving image and then swaps players. While an animation runs, all seven slots are
 * disabled. A dropdown menu asks the host activity to switch its pager to another formation page.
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
 * @函数功能描述 :  222阵型（7个位置）
 */
public class LineUpFragment_Ererer extends LinUpSuperFragment implements View.OnClickListener
{
	
	//7个位置
	private MyImageButton FCR;
	private MyImageButton FCL;
	private MyImageButton MCR;
	private MyImageButton MCL;
	private MyImageButton DCL;
	private MyImageButton DCR;
	private MyImageButton GK;
	/**
	 * Image shown only while a swap animates; it takes the moving player's drawable at the start
	 * and is hidden and cleared at the end.
	 */
	private CircleImageView yidongbutton;
	private ImageView head;
	private ImageView dchead;
	private ImageView fchead;
	private ImageView img_beijingtusisier;
	private ImageView gkhead;
	/**
	 * The seven slot buttons in the fixed order FCR, FCL, MCR, MCL, DCL, DCR, GK; null until
	 * setData runs.
	 */
	private List<MyImageButton> lists = null;
	/**
	 * Host activity, cast once; it supplies matchreplylist, the source of every lineup and
	 * substitute list used here.
	 */
	private ReviseLineUpQiActivity reviseLineUpQiActivity = null;
	//替补选手列表
	private RecyclerView linup_recyclerview;
	/**
	 * Pending selection. Entries are added only in onClick and only when it is empty, so it holds
	 * at most one slot; animation ends clear it.
	 */
	private List<LineUpSelectView> LineUpSelectViewList = null;
	/**
	 * Substitutes backing the adapter; after a swap, a substitute's entry is replaced in place by
	 * the player who left the pitch.
	 */
	private List<LiueUpZhenxing> otherList = null;
	private RelativeLayout rel_saizhiselectsisier;
	private View lineuperererinclude;
	//替补
	private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;
	/**
	 * Shared Universal Image Loader instance; avatars load into each slot's img_persontouxiang
	 * with mOptions and the fade-in listener.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	
	
	/**
	 * Returns the seven slots in the fixed order above, or null if called before onViewCreated.
	 */
	public List<MyImageButton> getMyList()
	{
		return lists;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The activity cast and the image options are done only on the first onCreateView, since
		// the fields outlive a recreated view; a host that is not ReviseLineUpQiActivity throws
		// ClassCastException here.
		if(reviseLineUpQiActivity == null)
		{
			reviseLineUpQiActivity = (ReviseLineUpQiActivity) getActivity();
			
			// The same default person drawable covers loading, failure and an empty URI; images
			// are cached in memory and on disk, and EXIF orientation is honoured.
			mOptions = new DisplayImageOptions.Builder()
		    .showImageOnLoading(R.drawable.new_person_logo_default_max)
		    .showImageOnFail(R.drawable.new_person_logo_default_max) //  设置加载Image发生错误时显示的图片
			.showImageForEmptyUri(R.drawable.new_person_logo_default_max)
		    .cacheInMemory(true)
		    .cacheOnDisk(true)
		    .considerExifParams(true)
		    .build();
		}
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_lineup_ererer, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Order matters: initView sets the fields the others use, and setData creates otherList
		// before initData adds to it. initImageView only registers a listener, so slot margins are
		// applied later, after layout.
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initImageView();
		setData();
		initData();
		
	}

	/**
	 * @param view
	 * @函数功能描述 ：对控件初始化
	 */
	private void initView(View view)
	{
		lineuperererinclude = view.findViewById(R.id.lineuperererinclude);
		head = (ImageView) view.findViewById(R.id.head);
		//设置7个位置
		FCR = (MyImageButton) view.findViewById(R.id.FCR);
		FCL = (MyImageButton) view.findViewById(R.id.FCL);
		MCR = (MyImageButton) view.findViewById(R.id.MCR);
		MCL = (MyImageButton) view.findViewById(R.id.MCL);
		DCL = (MyImageButton) view.findViewById(R.id.DCL);
		DCR = (MyImageButton) view.findViewById(R.id.DCR);
		GK = (MyImageButton) view.findViewById(R.id.GK);
		//动画ImageView
		yidongbutton = (CircleImageView) view.findViewById(R.id.yidongbutton);
		//选手列表
		linup_recyclerview = (RecyclerView) view.findViewById(R.id.linup_recyclerview);
		//切换
		rel_saizhiselectsisier = (RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
		img_beijingtusisier = (ImageView) view.findViewById(R.id.img_beijingtusisier);
		
		dchead = (ImageView) view.findViewById(R.id.dchead);
		fchead = (ImageView) view.findViewById(R.id.fchead);
		gkhead = (ImageView) view.findViewById(R.id.gkhead);
		
		//设置文字
		FCR.setText("FCR");
		FCL.setText("FCL");
		MCR.setText("MCR");
		MCL.setText("MCL");
		DCL.setText("DCL");
		DCR.setText("DCR");
		GK.setText("GK");
		
		// All seven slots and the formation selector share this fragment's onClick, which
		// dispatches on view id; the slot labels set above are placeholders that setData replaces
		// with player names.
		FCR.setOnClickListener(this);
		FCL.setOnClickListener(this);
		MCR.setOnClickListener(this);
		MCL.setOnClickListener(this);
		DCL.setOnClickListener(this);
		DCR.setOnClickListener(this);
		GK.setOnClickListener(this);
		rel_saizhiselectsisier.setOnClickListener(this);
		
	}
	
	//initImageView
	private void initImageView()
	{
    	// Width and height are zero before layout, so slot margins are computed in a one-shot
    	// global layout listener.
    	ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
    	vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout()
		{
				// The listener removes itself first, so the margins are applied once and not on
				// every later layout pass.
				img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int height = img_beijingtusisier.getHeight();
				int width = img_beijingtusisier.getWidth();
				setFootPosition(height,width);
			}
		});
	}
	//设置7个位置 
	private void setFootPosition(int height,int width)
	{
		//720/6
		int realHeight = height-52;
		// Example: a 1000 px tall image gives (1000 - 52) / 6 = 158 px, used as the bottom margin
		// of every slot and of the three head markers.
		int realHeightItem = realHeight/6;
		
		//720/32
		int realwidth =width/32/32;
		// Integer division happens first: a 720 px wide image gives 720 / 32 = 22, then 22 * 6 =
		// 132; the slots below use 132 / 8 = 16 px.
		int realWidth = (width/32)*6;
		
		//门将
		int gkheadBottom = 4;
		List<LiueUpZhenxing> zhenxingList = reviseLineUpQiActivity.matchreplylist.getLineupList().getOtherList();
		// The goalkeeper marker's bottom margin is height / 4, or height / 2 when there are more
		// than ten substitutes; with a 1000 px image that is 250 or 500 px.
		if(zhenxingList!=null && zhenxingList.size()>10)
		{
			gkheadBottom = 2;
		}
		RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gkhead.getLayoutParams();
		layoutParams0.bottomMargin = height/gkheadBottom;
		gkhead.setLayoutParams(layoutParams0);
		
		//后卫
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dchead.getLayoutParams();
		layoutParams.bottomMargin = realHeightItem;
		dchead.setLayoutParams(layoutParams);
		
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.getLayoutParams();
		layoutParams1.bottomMargin = realHeightItem;
		head.setLayoutParams(layoutParams1);
		
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fchead.getLayoutParams();
		layoutParams2.bottomMargin = realHeightItem;
		fchead.setLayoutParams(layoutParams2);
		
		//设置DCL
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DCL.getLayoutParams();
		layoutParams3.bottomMargin = realHeightItem;
		// Left-side slots (DCL, MCL, FCL) take the offset as a right margin and right-side slots
		// (DCR, MCR, FCR) as a left margin, so each pair spreads apart by the same amount.
		layoutParams3.rightMargin = realWidth/8;
		DCL.setLayoutParams(layoutParams3);
		
		//设置DCR
		RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) DCR.getLayoutParams();
		layoutParams6.bottomMargin = realHeightItem;
		layoutParams6.leftMargin = realWidth/8;
		DCR.setLayoutParams(layoutParams6);
		
		//设置FCL
		RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) FCL.getLayoutParams();
		layoutParams7.bottomMargin = realHeightItem;
		layoutParams7.rightMargin = realWidth/8;
		FCL.setLayoutParams(layoutParams7);
		
		//设置MCL
		RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) MCL.getLayoutParams();
		layoutParams8.bottomMargin = realHeightItem;
		layoutParams8.rightMargin = realWidth/8;
		MCL.setLayoutParams(layoutParams8);
		
		//设置MCR
		RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MCR.getLayoutParams();
		layoutParams9.bottomMargin = realHeightItem;
		layoutParams9.leftMargin = realWidth/8;
		MCR.setLayoutParams(layoutParams9);
		 
		//设置FCR
		RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) FCR.getLayoutParams();
		layoutParams12.bottomMargin = realHeightItem;
		layoutParams12.leftMargin = realWidth/8;
		FCR.setLayoutParams(layoutParams12);
		
		
	}

	/**
	 * @函数功能描述 ：设置7个按钮值
	 */
	private void setData()
	{
		// Fills the seven slots. Players whose choiceposition names a slot go straight there, and
		// the rest fill the still-empty slots in list order.
		lists = new ArrayList<MyImageButton>();
		LineUpSelectViewList = new ArrayList<LineUpSelectView>();
		otherList = new ArrayList<LiueUpZhenxing>();
				
		List<LiueUpZhenxing> aboveList = reviseLineUpQiActivity.matchreplylist.getLineupList().getAboveList();
		List<LiueUpZhenxing> backList = reviseLineUpQiActivity.matchreplylist.getLineupList().getBackList();
		List<LiueUpZhenxing> middleList = reviseLineUpQiActivity.matchreplylist.getLineupList().getMiddleList();
		List<LiueUpZhenxing> goalkeeperList = reviseLineUpQiActivity.matchreplylist.getLineupList().getGoalkeeperList();
		
		// Merged in the order forwards, midfielders, defenders, goalkeepers; a null list is
		// skipped. This order decides which unplaced player gets which free slot.
		List<LiueUpZhenxing> zhenxingList = new ArrayList<LiueUpZhenxing>();
		if(aboveList!=null)
		{
			zhenxingList.addAll(aboveList);
		}
		
		if(middleList!=null)
		{
			zhenxingList.addAll(middleList);
		}
		
		if(backList!=null)
		{
			zhenxingList.addAll(backList);
		}
		
		if(goalkeeperList!=null)
		{
			zhenxingList.addAll(goalkeeperList);
		}
		
		//7个位置
		List<MyImageButton> shengImage = new ArrayList<MyImageButton>();
		shengImage.add(FCR);
		shengImage.add(FCL);
		shengImage.add(MCR);
		shengImage.add(MCL);
		shengImage.add(DCL);
		shengImage.add(DCR);
		shengImage.add(GK);
		//多出来的阵型
		List<LiueUpZhenxing> shengxiaList = new ArrayList<LiueUpZhenxing>();

		// Each player sets the slot's number, name, data object and, when an avatar URL is
		// present, its image.
		for (LiueUpZhenxing zhenxing:zhenxingList) 
		{
			String choiceposition = zhenxing.getChoiceposition();
			// Matching is exact and case-sensitive, and every entry must have a non-null
			// choiceposition because equals is called on it.
			if(choiceposition.equals("FCR"))
			{
				FCR.setNumberText(""+zhenxing.getNo());
				FCR.setText(zhenxing.getName());
				FCR.setLiueUpOther(zhenxing);
				// Removing the slot from shengImage marks it as taken. A second player with the
				// same position overwrites the slot again, and the remove is then a no-op.
				shengImage.remove(FCR);
				if( !TextUtils.isEmpty(zhenxing.getAvator()) )
				{
					mImageLoader.displayImage(zhenxing.getAvator() ,FCR.img_persontouxiang,mOptions, mAnimateFirstListener);
				}
				continue;
			}
			
			if(choiceposition.equals("FCL"))
			{
				FCL.setNumberText(""+zhenxing.getNo());
				FCL.setText(zhenxing.getName());
				FCL.setLiueUpOther(zhenxing);
				shengImage.remove(FCL);
				if( !TextUtils.isEmpty(zhenxing.getAvator()) )
				{
					mImageLoader.displayImage(zhenxing.getAvator() ,FCL.img_persontouxiang,mOptions, mAnimateFirstListener);
				}
				continue;
			}
			
			if(choiceposition.equals("MCR"))
			{
				MCR.setNumberText(""+zhenxing.getNo());
				MCR.setText(zhenxing.getName());
				MCR.setLiueUpOther(zhenxing);
				shengImage.remove(MCR);
				if( !TextUtils.isEmpty(zhenxing.getAvator()) )
				{
					mImageLoader.displayImage(zhenxing.getAvator() ,MCR.img_persontouxiang,mOptions, mAnimateFirstListener);
				}
				continue;
			}
			
			if(choiceposition.equals("MCL"))
			{
				MCL.setNumberText(""+zhenxing.getNo());
				MCL.setText(zhenxing.getName());
				MCL.setLiueUpOther(zhenxing);
				shengImage.remove(MCL);
				if( !TextUtils.isEmpty(zhenxing.getAvator()) )
				{
					mImageLoader.displayImage(zhenxing.getAvator() ,MCL.img_persontouxiang,mOptions, mAnimateFirstListener);
				}
				continue;
			}
			
			if(choiceposition.equals("DCL"))
			{
				DCL.setNumberText(""+zhenxing.getNo());
				DCL.setText(zhenxing.getName());
				DCL.setLiueUpOther(zhenxing);
				shengImage.remove(DCL);
				if( !TextUtils.isEmpty(zhenxing.getAvator()) )
				{
					mImageLoader.displayImage(zhenxing.getAvator() ,DCL.img_persontouxiang,mOptions, mAnimateFirstListener);
				}
				continue;
			}
			
			if(choiceposition.equals("DCR"))
			{
				DCR.setNumberText(""+zhenxing.getNo());
				DCR.setText(zhenxing.getName());
				DCR.setLiueUpOther(zhenxing);
				shengImage.remove(DCR);
				if( !TextUtils.isEmpty(zhenxing.getAvator()) )
				{
					mImageLoader.displayImage(zhenxing.getAvator() ,DCR.img_persontouxiang,mOptions, mAnimateFirstListener);
				}
				continue;
			}
			
			if(choiceposition.equals("GK"))
			{
				GK.setNumberText(""+zhenxing.getNo());
				GK.setText(zhenxing.getName());
				GK.setLiueUpOther(zhenxing);
				shengImage.remove(GK);
				if( !TextUtils.isEmpty(zhenxing.getAvator()) )
				{
					mImageLoader.displayImage(zhenxing.getAvator() ,GK.img_persontouxiang,mOptions, mAnimateFirstListener);
				}
				continue;
			}
			// Reached only when choiceposition matched none of the seven codes.
			shengxiaList.add(zhenxing);
		}
		
		// Example: if the matched positions are FCR and GK, shengImage is FCL, MCR, MCL, DCL, DCR,
		// so the first two unmatched players go to FCL and MCR.
		int myIndex = shengImage.size();
		for (int i=0; i<shengxiaList.size(); i++) 
		{
			// Unmatched players beyond the number of free slots are not shown.
			if(i<myIndex)
			{
				shengImage.get(i).setNumberText(""+shengxiaList.get(i).getNo());
				shengImage.get(i).setText(shengxiaList.get(i).getName());
				shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
				
				if( !TextUtils.isEmpty(shengxiaList.get(i).getAvator()) )
				{
					mImageLoader.displayImage(shengxiaList.get(i).getAvator() ,shengImage.get(i).img_persontouxiang,mOptions, mAnimateFirstListener);
				}
			}
		}
		
		// Rebuilt in the fixed order, whatever order the slots were filled in.
		lists.add(FCR);
		lists.add(FCL);
		lists.add(MCR);
		lists.add(MCL);
		lists.add(DCL);
		lists.add(DCR);
		lists.add(GK);
		
	}

	/**
	 * @函数功能描述 ：初始化替补数据
	 */
	private void initData()
	{
		// Copies the activity's substitutes into otherList and sets up the horizontal substitute
		// strip.
		List<LiueUpZhenxing> lis = reviseLineUpQiActivity.matchreplylist.getLineupList().getOtherList();
		if(lis !=null && lis.size()>0)
		{
			otherList.addAll(lis);
		}
		
		// With no substitutes, the strip gets a fixed height of 140 px so it keeps its space while
		// empty.
		if(otherList == null || otherList.size()<1 )
		{
			otherList = new ArrayList<LiueUpZhenxing>();
			//没有替补时固定linup_recyclerview高度
    		RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams)linup_recyclerview.getLayoutParams();
    		layoutParamsRelative.height = 140;
    		linup_recyclerview.setLayoutParams(layoutParamsRelative);
		}
		
		matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpQiActivity, otherList);
		// One row for up to eight substitutes and two rows for more; for example, nine substitutes
		// give a two-row horizontal grid.
		int myGrid = 1;
		if(otherList.size()>8)
		{
			myGrid = 2;
		}
		RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);
		linup_recyclerview.setLayoutManager(layoutManager);
		linup_recyclerview.setHasFixedSize(true);
		int spacingInPixels = 8;
		linup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
		linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
		linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
		// A substitute tap with a slot already chosen moves that substitute into the slot. Long
		// presses do nothing.
		matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener()
        {
            @Override
            public void onItemClick(View view, int position, ImageView imageView)
            {
            	
            	// position indexes otherList directly, so the adapter must be showing the same
            	// list.
            	LiueUpZhenxing liueUpOther = otherList.get(position);
            	
            	
            	int[] location = new int[2] ;
            	imageView.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
            	Log.v("yuan", "location[0]-->"+location[0]+"location[1]-->"+location[1]);
            	// Window coordinates are shifted 20 px left and 160 px up before being used as the
            	// start point of the movement.
            	location[0] = location[0] - 20;
            	location[1] = location[1] -160;
            	
            	Drawable myDrwable = imageView.getDrawable();
            	yidongbutton.setImageDrawable(myDrwable);
            	
            	
            	//自定义有数据的btn
            	MyImageButton temListImageButton = new MyImageButton(reviseLineUpQiActivity);
            	temListImageButton.setX(location[0]);
            	temListImageButton.setY(location[1]);
            	temListImageButton.setImgDrawable(myDrwable);
            	temListImageButton.setText(liueUpOther.getName());
            	temListImageButton.setNumberText(""+liueUpOther.getNo());
            	temListImageButton.setLiueUpOther(liueUpOther);
            	
            	// Without a chosen slot, the tap only shows a prompt to pick a position first.
            	if(LineUpSelectViewList.size()<1)
            	{
            		Toast.makeText(getActivity(), "	请选择好位置", Toast.LENGTH_SHORT).show();
            	}
            	else
            	{
            		// Runs at most once, since the selection never holds more than one slot.
            		for (LineUpSelectView shit:LineUpSelectViewList
        			) {
            			MyImageButton myType = shit.getType();
            			//fromX,fromY
            			//坐标1,坐标2,距离,角度
            			float fromX = myType.getX();
            			float fromY = myType.getY();
            			float mPointX = location[0];
            			float mPointY = location[1];
            			
        				// Distance is truncated to int, and the angle is acos(dx / distance) in
        				// degrees, made negative when the slot lies above the start point.
        				// Example: slot (100, 50), start (40, 130): dx 60, dy -80, distance 100,
        				// acos(0.6) = 53 degrees, negated to -53. If the distance truncates to 0,
        				// the division yields NaN or infinity, and the angle casts to 0.
        				int distance = (int) Math.sqrt(((fromX-mPointX)*(fromX-mPointX)  +   (fromY-mPointY)*(fromY-mPointY)));
        				int degree = (int)(Math.acos((fromX-mPointX)/distance) * 180 /Math.PI);
        				if(fromY<mPointY) { degree =-degree;}
    					//替补球员进行移动
            			setYidong(temListImageButton,degree,distance,myType,liueUpOther);
            		}
            	}
            	
            	
            }
            @Override
            public void onItemLongClick(View view, int position)
            {
            	
            }
        });
	}
	
	/**
	 * @param caozuoing
	 * @函数功能描述 ：处理替换事件初始化动画 
	 */
	private void updateUI(final MyImageButton caozuoing)
	{
		// Animates from the previously chosen slot to the slot just tapped; tapping the chosen
		// slot again runs with zero distance.
		for (LineUpSelectView shit:LineUpSelectViewList
			) {
			MyImageButton myType = shit.getType();
			dangedonghua(myType,caozuoing);
		}
	}

	/**
	 * @param wode
	 * @param difang
	 * @函数功能描述 ：动画
	 */
	private void dangedonghua(final MyImageButton wode, final MyImageButton difang)
	{	
		//坐标1,坐标2,距离,角度
		float fromX = difang.getX();
		float fromY = difang.getY();
		float mPointX = wode.getX();
		float mPointY = wode.getY();
		// Same distance and signed-angle formula as the substitute tap, measured from the chosen
		// slot wode to the tapped slot difang.
		int distance = (int) Math.sqrt(((fromX-mPointX)*(fromX-mPointX)  +   (fromY-mPointY)*(fromY-mPointY)));
		int degree = (int)(Math.acos((fromX-mPointX)/distance) * 180 /Math.PI);
		if(fromY<mPointY) { degree =-degree;}
		
		// zhixian builds the only animator in the set, and setDuration gives it 200 ms.
		ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance, head);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration( 200 );
		shopanim.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				// Slots are disabled during the motion, so a tap cannot change the selection
				// before the swap is applied.
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
			}
			@Override
			public void onAnimationRepeat(Animator animation)
			{
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation)
			{
				//点击事件的释放
				setMyImageFalg(true);
				// When the motion ends, the slots are re-enabled, the moving image is hidden, the
				// two slots swap players, and the selection is cleared so the next tap starts a
				// new pick.
				yidongbutton.setVisibility(View.GONE);
				
				//Update UI
				setUpdateMyImageButton(wode,difang);
				//清除选中
				LineUpSelectViewList.clear();
				yidongbutton.setImageDrawable(null);
			}
			@Override
			public void onAnimationCancel(Animator animation)
			{
				
			}
		});
		animSet.start();
	}
	
	/**
	 * @函数功能描述 ：动画结束后处理数据
	 */
	private void setUpdateMyImageButton(MyImageButton wode,MyImageButton difang)
	{
		// All four values are read from both buttons before either is written, so the exchange is
		// symmetric: image, name, number and data object trade places.
		Drawable wodeDra = wode.img_persontouxiang.getDrawable();
		String wodeName = wode.getText();
		String wodeNo = wode.getNumberText();
		LiueUpZhenxing wodeZhenxing = wode.getLiueUpOther();
		
		Drawable difangDra = difang.img_persontouxiang.getDrawable();
		String difangName = difang.getText();
		String difangNo = difang.getNumberText();
		LiueUpZhenxing difangZhenxing = difang.getLiueUpOther();
		
		//设置值
		wode.setImgDrawable(difangDra);
		wode.setText(difangName);
		wode.setNumberText(difangNo);
		wode.setLiueUpOther(difangZhenxing);
		
		difang.setImgDrawable(wodeDra);
		difang.setText(wodeName);
		difang.setNumberText(wodeNo);
		difang.setLiueUpOther(wodeZhenxing);
		
		// Only wode, the button that received difang's player, is passed on.
		setBackIamgeView(wode);
	}

	@Override
	public void onClick(View v)
	{
		// For each slot the pattern is the same: with nothing chosen the tap records that slot,
		// otherwise it animates and swaps with the chosen slot.
		switch (v.getId())
		{	
			case R.id.rel_saizhiselectsisier://单点选项
				linupMenu(v);
			break;
			
			case R.id.GK://门将
				// The first tap records the goalkeeper slot as the selection and hands it to
				// setSelectView.
				if(LineUpSelectViewList.size()<1)
				{
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(GK);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(GK);
				}
				else
				{
					updateUI(GK);
					
				}
				
				break;
				
			case R.id.MCL:
				
				if(LineUpSelectViewList.size()<1)
				{
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(MCL);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(MCL);
				}
				else
				{
					updateUI(MCL);
					
				}
				
				break;
				
			case R.id.MCR:
				if(LineUpSelectViewList.size()<1)
				{
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(MCR);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(MCR);
				}
				else
				{
					updateUI(MCR);
					
				}
				
				break;
				
			case R.id.DCL:
				if(LineUpSelectViewList.size()<1)
				{
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(DCL);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(DCL);
				}
				else
				{
					updateUI(DCL);
					
				}
				
				break;
				
			case R.id.DCR:
				if(LineUpSelectViewList.size()<1)
				{
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(DCR);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(DCR);
				}
				else
				{
					updateUI(DCR);
					
				}
				
				break;
				
			case R.id.FCL:
				if(LineUpSelectViewList.size()<1)
				{
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(FCL);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(FCL);
				}
				else
				{
					updateUI(FCL);
					
				}
				
				break;
				
			case R.id.FCR:
				if(LineUpSelectViewList.size()<1)
				{
					LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
					LineUpSelectView1.setType(FCR);
					LineUpSelectViewList.add(LineUpSelectView1);
					setSelectView(FCR);
				}
				else
				{
					updateUI(FCR);
					
				}
				
				break;
				
			default:
				break;
				
		}
	}
	
	/**
	 * @param location
	 * @param startangle
	 * @param length
	 * @param myType
	 * @param liueUpOther
	 * @函数功能描述 ：替补球员进行移动
	 */
	private void setYidong(final MyImageButton location, int startangle, int length, final MyImageButton myType, final LiueUpZhenxing liueUpOther)
	{	
		// Animates the substitute image toward the chosen slot. At the end, the slot takes the
		// substitute, and the displaced player takes the substitute's place in otherList.
		ValueAnimator shopanim = zhixianListViewItm(yidongbutton, location, startangle, length, head);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration( 200 );
		shopanim.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animatidon)
			{
				// Disables every slot and shows the moving image with the substitute's avatar.
				setMyImageFalg(false);
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(location.img_persontouxiang.getDrawable());
			}
			@Override
			public void onAnimationRepeat(Animator animation)
			{
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation)
			{
				//点击事件的释放
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				
				//Update UI
				setUpdateMyImageButton(myType,location);
				//清除选中
				LineUpSelectViewList.clear();
				yidongbutton.setImageDrawable(null);
				
				// Example: if the substitute at index 3 is moved onto the pitch, index 3 is
				// removed and the player who left the slot is inserted back at index 3. If the
				// slot had no data object, the list just shrinks by one.
				int playerId = liueUpOther.getPlayerid();
				for (int i=0; i<otherList.size(); i++)
				{
					LiueUpZhenxing liueUpZhenxing = otherList.get(i);
					int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
					if(playerId == zhenxingPlayerId)
					{
						otherList.remove(i);
						//处理Index位置
						if(location.getLiueUpOther()!= null)
						{
							otherList.add(i, location.getLiueUpOther());
						}
					}
				}
				// Same empty-strip rule as initData: the strip keeps a fixed 140 px height once
				// the last substitute is gone.
				if(otherList == null || otherList.size()<1 )
				{
					otherList = new ArrayList<LiueUpZhenxing>();
					//没有替补时固定linup_recyclerview高度
		    		RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams)linup_recyclerview.getLayoutParams();
		    		layoutParamsRelative.height = 140;
		    		linup_recyclerview.setLayoutParams(layoutParamsRelative);
				}
				// The adapter is given the list again and refreshed, so the strip shows the
				// replacement.
				matchDetailsGridViewAdapter.setZhenxingList(otherList);
				matchDetailsGridViewAdapter.notifyDataSetChanged();
			}
			@Override
			public void onAnimationCancel(Animator animation)
			{
				
			}
		});
		animSet.start();
	}
	
	/**
	 * @函数功能描述 ：初始化7个点
	 */
	 public void donghua()
		{
			// Waits for head's layout so its position is known, then runs xunhuan once from that
			// point.
			ViewTreeObserver vto2 = head.getViewTreeObserver();  
		    vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		   {  
		    	@SuppressWarnings("deprecation")
				@Override  
		        public void onGlobalLayout() 
		    	{  
		           head.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
		           float mPointX = head.getX();
		           float mPointY = head.getY();
		           
		           xunhuan(mPointX,mPointY);
		       }  
		    });  
		}
	 
	 private void xunhuan(float mPointX,float mPointY)
	 {
		 // Visits each slot once, in the order FCR, FCL, MCL, MCR, DCL, DCR, GK. Each gets the
		 // same distance and signed angle from head and is passed to setChushihua.
		 for(int i=0; i<7; i++)
		 {
			switch (i)
			{
			case 0:
				
				//坐标1,坐标2,距离,角度
				float fromX1 = FCR.getX();
				float fromY1 = FCR.getY();
				int distance1 = (int) Math.sqrt(((fromX1-mPointX)*(fromX1-mPointX)  +   (fromY1-mPointY)*(fromY1-mPointY)));
				int degree1 = (int)(Math.acos((fromX1-mPointX)/distance1) * 180/Math.PI);
				if(fromY1<mPointY) { degree1 =-degree1;}
				setChushihua(FCR,degree1,distance1,head);
				break;
				
			case 1:
				float fromX2 = FCL.getX();
				float fromY2 = FCL.getY();
				int distance2 = (int) Math.sqrt(((fromX2-mPointX)*(fromX2-mPointX)  +   (fromY2-mPointY)*(fromY2-mPointY)));
				int degree2 = (int)(Math.acos((fromX2-mPointX)/distance2) * 180/Math.PI);
				if(fromY2<mPointY) { degree2 =-degree2;}
				setChushihua(FCL,degree2,distance2,head);
				
				break;
				
			case 2:
				//坐标1,坐标2,距离,角度
				float fromX3 = MCL.getX();
				float fromY3 = MCL.getY();
				int distance3 = (int) Math.sqrt(((fromX3-mPointX)*(fromX3-mPointX)  +   (fromY3-mPointY)*(fromY3-mPointY)));
				int degree3 = (int)(Math.acos((fromX3-mPointX)/distance3) * 180/Math.PI);
				if(fromY3<mPointY) { degree3 =-degree3;}
				setChushihua(MCL,degree3,distance3,head);
				
				break;
			case 3:
				//坐标1,坐标2,距离,角度
				float fromX4 = MCR.getX();
				float fromY4 = MCR.getY();
				int distance4 = (int) Math.sqrt(((fromX4-mPointX)*(fromX4-mPointX)  +   (fromY4-mPointY)*(fromY4-mPointY)));
				int degree4 = (int)(Math.acos((fromX4-mPointX)/distance4) * 180/Math.PI);
				if(fromY4<mPointY) { degree4 =-degree4;}
				setChushihua(MCR,degree4,distance4,head);
				
				break;
				
			case 4:
				//坐标1,坐标2,距离,角度
				float fromX6 = DCL.getX();
				float fromY6 = DCL.getY();
				int distance6 = (int) Math.sqrt(((fromX6-mPointX)*(fromX6-mPointX)  +   (fromY6-mPointY)*(fromY6-mPointY)));
				int degree6 = (int)(Math.acos((fromX6-mPointX)/distance6) * 180/Math.PI);
				if(fromY6<mPointY) { degree6 =-degree6;}
				setChushihua(DCL,degree6,distance6,head);
				
				break;
			
				
			case 5:
				//坐标1,坐标2,距离,角度
				float fromX9 = DCR.getX();
				float fromY9 = DCR.getY();
				int distance9 = (int) Math.sqrt(((fromX9-mPointX)*(fromX9-mPointX)  +   (fromY9-mPointY)*(fromY9-mPointY)));
				int degree9 = (int)(Math.acos((fromX9-mPointX)/distance9) * 180/Math.PI);
				if(fromY9<mPointY) { degree9 =-degree9;}
				setChushihua(DCR,degree9,distance9,head);
				
				break;
			
			case 6:
				//坐标1,坐标2,距离,角度
				float fromX10 = GK.getX();
				float fromY10 = GK.getY();
				int distance10 = (int) Math.sqrt(((fromX10-mPointX)*(fromX10-mPointX)  +   (fromY10-mPointY)*(fromY10-mPointY)));
				int degree10 = (int)(Math.acos((fromX10-mPointX)/distance10) * 180/Math.PI);
				if(fromY10<mPointY) { degree10 =-degree10;}
				setChushihua(GK,degree10,distance10,head);
				
				break;

				default:
					break;
				}
		 }
	 }
	 
	/**
	 * Enables or disables all seven slots together. Animation starts pass false and animation ends
	 * pass true.
	 */
	private void setMyImageFalg(boolean flag)
	{
		FCR.setEnabled(flag);
		FCL.setEnabled(flag);
		MCL.setEnabled(flag);
		MCR.setEnabled(flag);
		DCL.setEnabled(flag);
		DCR.setEnabled(flag);
		GK.setEnabled(flag);
	}
	 
    /**
     *  阵型切换菜单
     **/
    public void linupMenu(View v)
    {
 	   // The dropdown is shifted right by one eighth of the selector's width, matching the margin
 	   // left on each side of the popup.
 	   getPopupWindow();
 	   int myWidth = rel_saizhiselectsisier.getWidth();
 	   popupWindow.showAsDropDown(v,myWidth/8,0);
    }
    
    public void getPopupWindow()
    {
 	   // An existing window is dismissed rather than rebuilt, and linupMenu then shows it again. A
 	   // new one is built only when the field is null.
 	   if(popupWindow != null)
 	   {
 		   popupWindow.dismiss();
 	   } else 
 	   {
 		   initPopuptWindow();
 	   }
    }
    
    //初始化
    public void initPopuptWindow()
    {
    	// Each visible menu button asks the host activity for a pager page; the entry for this
    	// formation is hidden.
    	View popupWindow_view = reviseLineUpQiActivity.getLayoutInflater().inflate(R.layout.lineupmenuqi, null, false);
        Button saneryi = (Button) popupWindow_view.findViewById(R.id.saneryi);
        saneryi.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				setQiehuanButton(saneryi,0);
			}
		});
        
        Button ersanyi = (Button) popupWindow_view.findViewById(R.id.ersanyi);
        ersanyi.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				setQiehuanButton(ersanyi,1);
			}
		});
        
        Button ererer = (Button) popupWindow_view.findViewById(R.id.ererer);
        ererer.setVisibility(View.GONE);
			
        int myWidth = rel_saizhiselectsisier.getWidth();
        Log.v("yuan", "---myWidth-->"+myWidth);
        int sss = myWidth/8;
        // Popup width is the selector's width minus one eighth on each side; for an 800 px
        // selector that is 800 - 2 * 100 = 600 px. Focusable is true, so it takes input while
        // shown.
        popupWindow = new PopupWindow(popupWindow_view, myWidth-(sss*2), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow_view.setOnTouchListener(new View.OnTouchListener()
        {
 		   @Override
 		   public boolean onTouch(View v, MotionEvent event) 
 		   {
 			   // A touch on the popup content dismisses the popup and nulls the field, so the next
 			   // menu open builds a new window. Returning false lets the touch reach the buttons.
 			   if (popupWindow != null && popupWindow.isShowing()) 
 			   {
 				   popupWindow.dismiss();
 				   popupWindow = null;
 			   }
 			   return false;
 		   }
        }); 
    }
    
    private void setQiehuanButton(Button button,int index)
    {
   	 // The pager switch is requested before the popup is dismissed; the field stays set, so the
   	 // next menu open reuses this window.
   	 reviseLineUpQiActivity.setViewpagerIndex(index);
   	 popupWindow.dismiss();
    }
}
