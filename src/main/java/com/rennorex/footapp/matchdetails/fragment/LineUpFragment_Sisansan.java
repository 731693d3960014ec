/*
 * Shows an eleven-position lineup on a pitch background and lets the user rearrange it. Once the
 * view exists, the background's measured size sets the margins of the position buttons. The host
 * activity's above, middle, back and goalkeeper lists are placed onto the buttons by their chosen
 * position, and its other list fills a horizontal grid of bench players. Tapping a position
 * selects it; tapping a second position or a bench player then plays a 200 ms animation of a
 * floating image and swaps the player data between the two spots, updating the bench when a bench
 * player comes on. All position buttons are disabled while an animation runs, the selection is
 * cleared when it ends, and a header bar opens a popup that asks the activity to switch its pager
 * to another formation.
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
 * Position buttons are kept in fields, and the lists below carry the selection and the bench
 * between click handlers and animation callbacks.
 */
public class LineUpFragment_Sisansan extends LinUpSuperFragment implements View.OnClickListener{
	private RecyclerView linup_recyclerview;
	private ImageView dchead;
	private ImageView fchead;//前锋位置图片
	private ImageView gkhead;//守门位置图片
	
	private View lineupsisansaninclude;//433阵型
	private ImageView head;//中场位置图片

	/**
	 * Floating image moved between spots during a swap; it is hidden and emptied at the end of
	 * each animation.
	 */
	private CircleImageView yidongbutton;//移动形象
	private MyImageButton FC;
	private MyImageButton FCL;
	private MyImageButton FCR;
	private MyImageButton MCR;
	private MyImageButton MCL;
	private MyImageButton MC;
	private MyImageButton DL;
	private MyImageButton DCL;
	private MyImageButton DCR;
	private MyImageButton DR;
	private MyImageButton GK;
	/**
	 * Buttons in the order FC, FCL, FCR, MCR, MCL, MC, DL, DCL, DCR, DR, GK. The list is rebuilt
	 * by each setData call, so it is null until the first onViewCreated.
	 */
	private List<MyImageButton> lists=null;
	/**
	 * Holds the position the user tapped first. The click handler adds an entry only when the list
	 * is empty, so it holds at most one, and each swap animation clears it when it ends.
	 */
	private List<LineUpSelectView> LineUpSelectViewList=null;//替补增加到选择里
	/**
	 * Bench players copied from the host activity's other list. The same list is handed to the
	 * grid adapter and read by position on item clicks, so the two must stay in step.
	 */
	private List<LiueUpZhenxing> otherList=null;//替补列表
	
	/**
	 * Returns the field itself rather than a copy, in the order set at the end of setData.
	 */
	public List<MyImageButton> getMyList(){
		return lists;
	}
	private View rootView;
	private RelativeLayout rel_saizhiselectsisier;//赛制选择(4.3.3)
	/**
	 * Host activity, cast once in onCreateView. Its matchreplylist supplies every player list, and
	 * its setViewpagerIndex switches formations.
	 */
	private ReviseLineUpShiyiActivity reviseLineUpShiyiActivity;
 
	private ImageView img_beijingtusisier;//背景图片
	
	private TextView txt_saizhitext;//赛制选择
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built once, together with the activity reference, with the same default drawable for
	 * loading, failure and an empty address.
	 */
	private DisplayImageOptions mOptions = null; 
 
	private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter=null;
	/**
	 * Kept so initData can remove the previous decoration before adding a new one; the reused root
	 * view would otherwise collect one more spacing decoration on each call.
	 */
	private RecyclerView.ItemDecoration spacesItemDecoration=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs only on the first call; later calls keep the cast activity and the options already
		// built.
		if(reviseLineUpShiyiActivity==null){
			reviseLineUpShiyiActivity=((ReviseLineUpShiyiActivity)getActivity());
			mOptions = new DisplayImageOptions.Builder() 
			.showImageOnLoading(R.drawable.new_person_logo_default_max) 
			.showImageOnFail(R.drawable.new_person_logo_default_max)
			.showImageForEmptyUri(R.drawable.new_person_logo_default_max)
			.cacheInMemory(true) 
			.cacheOnDisk(true) 
			.considerExifParams(true) 
			.build();

		}
		// The root is inflated and wired only once and then reused whenever the fragment's view is
		// recreated, so the view fields stay valid across calls.
		if(rootView==null){
		  rootView = inflater.inflate(R.layout.fragment_lineup_sisansan, container, false);
		 
	     
		/**
		 * 初始化View
		 */
		initView(rootView); 
		}
		
		// A reused root may still be attached to the previous container; detaching it first avoids
		// returning a view that already has a parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		


		return rootView;

	}

	/**
	 * initImageView only registers a layout listener, so the pitch margins are applied on a later
	 * layout pass. setData must run before initData because it creates the fresh otherList that
	 * initData appends to, which also keeps a recreated view from doubling the bench.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	 
	    initImageView();
	    setData();
	    initData();
	   
	}
	/**
	 * 初始化View
	 * @param view
	 */
	private void initView(View view) {
		lineupsisansaninclude=(View) view.findViewById(R.id.lineupsisansaninclude);
		head=(ImageView) view.findViewById(R.id.head);

		FC=(MyImageButton) view.findViewById(R.id.FC);
		FCL=(MyImageButton) view.findViewById(R.id.FCL);
		FCR=(MyImageButton) view.findViewById(R.id.FCR);
		MCR=(MyImageButton) view.findViewById(R.id.MCR);
		MCL=(MyImageButton) view.findViewById(R.id.MCL);
		MC=(MyImageButton) view.findViewById(R.id.MC);
		DL=(MyImageButton) view.findViewById(R.id.DL);
		DCL=(MyImageButton) view.findViewById(R.id.DCL);
		DCR=(MyImageButton) view.findViewById(R.id.DCR);
		DR=(MyImageButton) view.findViewById(R.id.DR);
		GK=(MyImageButton) view.findViewById(R.id.GK);
		yidongbutton=(CircleImageView) view.findViewById(R.id.yidongbutton);
		linup_recyclerview=(RecyclerView) view.findViewById(R.id.linup_recyclerview);
		
		rel_saizhiselectsisier=(RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
		img_beijingtusisier=(ImageView) view.findViewById(R.id.img_beijingtusisier);
		
		dchead=(ImageView) view.findViewById(R.id.dchead);
		fchead=(ImageView) view.findViewById(R.id.fchead);
		txt_saizhitext=(TextView) view.findViewById(R.id.txt_saizhitext);
		gkhead=(ImageView) view.findViewById(R.id.gkhead);

		FC.setText("FC");
		FCL.setText("FCL");
		FCR.setText("FCR");
		MC.setText("MC");
		MCR.setText("MCR");
		MCL.setText("MCL");
		DL.setText("DL");
		DCL.setText("DCL");
		DCR.setText("DCR");
		DR.setText("DR");
		GK.setText("GK");
		
		FC.setOnClickListener(this);
		FCL.setOnClickListener(this);
		FCR.setOnClickListener(this);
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
	 * The background has no size until it is laid out, so its height and width are read in a
	 * one-shot global layout listener that removes itself before positioning the buttons.
	 */
	private void initImageView() {
		ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();  
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
		public void onGlobalLayout() {
			img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
				final int height = img_beijingtusisier.getHeight();  
		        final int width = img_beijingtusisier .getWidth(); 
		        setFootPosition(height,width);
		  
		       }  
		    });   
		
	}
	/**
	 * Sets bottom and side margins in pixels from the background's size, using integer division.
	 * Example: height 1200 and width 1080 give realHeight 1148 and realHeightItem 191. They also
	 * give width/32 = 33, so realWidth is 198 and halfreadWidth is 33/32 = 1.
	 */
	private void setFootPosition(int height,int width){
		int realHeight=height-52;
		int realHeightItem=realHeight/6;
		int halfreadWidth=width/32/32;//左右衔接量
		int realWidth=width/32*6;//左右间隔量
		// The goalkeeper marker sits at a quarter of the height by default, or at half when the
		// activity's other list has more than ten entries; with height 1200 that is 300 or 600.
		int gkheadBottom=4;
		
		List<LiueUpZhenxing> zhenxingList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
		if(zhenxingList!=null&&zhenxingList.size()>10){
		 gkheadBottom=2;
		}
		RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams)gkhead.getLayoutParams();
		layoutParams0.bottomMargin=height/gkheadBottom;//蹲姿守门员
		gkhead.setLayoutParams(layoutParams0);
		Log.v("yuan", "sisansan->"+(height/gkheadBottom));
		
		// Every row marker and button below gets the same realHeightItem bottom margin; only the
		// side margins differ from button to button.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dchead.getLayoutParams();
		layoutParams.bottomMargin=realHeightItem;
		dchead.setLayoutParams(layoutParams);
		
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)head.getLayoutParams();
		layoutParams1.bottomMargin=realHeightItem;//中场位置图片
		head.setLayoutParams(layoutParams1);
		
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)fchead.getLayoutParams();
		layoutParams2.bottomMargin=realHeightItem;//前锋位置图片
		fchead.setLayoutParams(layoutParams2);
		
		// Outer defenders take realWidth and the two centre backs take halfreadWidth. DL and DCL
		// get it as a right margin, DCR and DR as a left margin.
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams)DL.getLayoutParams();
		layoutParams3.bottomMargin=realHeightItem;
		layoutParams3.rightMargin=realWidth;
		DL.setLayoutParams(layoutParams3);
		
		RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams)DCL.getLayoutParams();
		layoutParams4.bottomMargin=realHeightItem;
		layoutParams4.rightMargin=halfreadWidth;
		DCL.setLayoutParams(layoutParams4);
		
		RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams)DCR.getLayoutParams();
		layoutParams5.bottomMargin=realHeightItem;
		layoutParams5.leftMargin=halfreadWidth;
		DCR.setLayoutParams(layoutParams5);
		
		RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams)DR.getLayoutParams();
		layoutParams6.bottomMargin=realHeightItem;
		layoutParams6.leftMargin=realWidth;
		DR.setLayoutParams(layoutParams6);
		
		// Wide forwards and wide midfielders use half of realWidth, 99 px in the example above; FC
		// and MC get no side margin.
		RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams)FCR.getLayoutParams();
		layoutParams7.bottomMargin=realHeightItem;
		layoutParams7.leftMargin=realWidth/2;
		FCR.setLayoutParams(layoutParams7);
		
		RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams)MCL.getLayoutParams();
		layoutParams8.bottomMargin=realHeightItem;
		layoutParams8.rightMargin=realWidth/2;
		MCL.setLayoutParams(layoutParams8);
		
		RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams)MCR.getLayoutParams();
		layoutParams9.bottomMargin=realHeightItem;
		layoutParams9.leftMargin=realWidth/2;
		MCR.setLayoutParams(layoutParams9);
		
		RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams)MC.getLayoutParams();
		layoutParams10.bottomMargin=realHeightItem;
		MC.setLayoutParams(layoutParams10);
		
		RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams)FC.getLayoutParams();
		layoutParams11.bottomMargin=realHeightItem;
		FC.setLayoutParams(layoutParams11);
		
		
		RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams)FCL.getLayoutParams();
		layoutParams12.bottomMargin=realHeightItem;
		layoutParams12.rightMargin=realWidth/2;
		FCL.setLayoutParams(layoutParams12);
		
		
	}
	
	/**
	 * Places the activity's on-pitch players onto the eleven buttons and records the button order
	 * for getMyList. Players are matched by their choiceposition code first. Players with any
	 * other code then fill the buttons still unclaimed, in the order FCL, FC, FCR, MCL, MC, MCR,
	 * DL, DCL, DCR, DR, GK.
	 */
	private void setData() {
		// All three lists are recreated here, so the selection and bench left from a previous view
		// are dropped.
		lists=new ArrayList<MyImageButton>();
		LineUpSelectViewList=new ArrayList<LineUpSelectView>();
		otherList=new ArrayList<LiueUpZhenxing>();
		
		//对比替补和上下的集合
		List<LiueUpZhenxing> aboveList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getAboveList();//上
		List<LiueUpZhenxing> backList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getBackList();//后
		List<LiueUpZhenxing> middleList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getMiddleList();//中
		List<LiueUpZhenxing> goalkeeperList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getGoalkeeperList();//守门员

		// Merged in the order above, middle, back, goalkeeper, with null lists skipped. This order
		// decides which unmatched player gets which free button.
		List<LiueUpZhenxing> allZhenxing=new ArrayList<LiueUpZhenxing>();
		
		if(aboveList!=null)
		allZhenxing.addAll(aboveList);
		if(middleList!=null)
		allZhenxing.addAll(middleList);
		if(backList!=null)
		allZhenxing.addAll(backList);
		if(goalkeeperList!=null)
		allZhenxing.addAll(goalkeeperList);
		
		
		// Buttons not yet claimed by a matching code. Each match removes its button, and removing
		// the same button twice changes nothing.
		List<MyImageButton> shengImage=new ArrayList<MyImageButton>();
		shengImage.add(FCL);
		shengImage.add(FC);
		shengImage.add(FCR);
		shengImage.add(MCL);
		shengImage.add(MC);
		shengImage.add(MCR);
		shengImage.add(DL);
		shengImage.add(DCL);
		shengImage.add(DCR);
		shengImage.add(DR);
		shengImage.add(GK);
		
		// Players whose code matches none of the eleven positions.
		List<LiueUpZhenxing> shengxiaList=new ArrayList<LiueUpZhenxing>();
		//先对应集合开始取值
		for(LiueUpZhenxing zhenxing:allZhenxing){
			String choiceposition=zhenxing.getChoiceposition();
			
			// When two players share a code, the later one overwrites the earlier on that button,
			// and the earlier player is not placed anywhere else.
			if(choiceposition.equals("FC")){
				FC.setNumberText(zhenxing.getNo()+"");
				FC.setText(zhenxing.getName());
				FC.setLiueUpOther(zhenxing);
				shengImage.remove(FC);
				
				// The avatar load starts only for a non-empty address.
				if(!TextUtils.isEmpty(zhenxing.getAvator())){
				 mImageLoader.displayImage(zhenxing.getAvator(), FC.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
				
			}else if(choiceposition.equals("FCL")){
				FCL.setNumberText(zhenxing.getNo()+"");
				FCL.setText(zhenxing.getName());
				FCL.setLiueUpOther(zhenxing);
				shengImage.remove(FCL);
				
				if(!TextUtils.isEmpty(zhenxing.getAvator())){
				 mImageLoader.displayImage(zhenxing.getAvator(), FCL.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
				 
				
			}else if(choiceposition.equals("FCR")){
				FCR.setNumberText(zhenxing.getNo()+"");
				FCR.setText(zhenxing.getName());
				FCR.setLiueUpOther(zhenxing);
				shengImage.remove(FCR);
				
				if(!TextUtils.isEmpty(zhenxing.getAvator())){
				 mImageLoader.displayImage(zhenxing.getAvator(), FCR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
				
				
			}else if(choiceposition.equals("MCR")){
				MCR.setNumberText(zhenxing.getNo()+"");
				MCR.setText(zhenxing.getName());
				MCR.setLiueUpOther(zhenxing);
				shengImage.remove(MCR);
				
				if(!TextUtils.isEmpty(zhenxing.getAvator())){
				 mImageLoader.displayImage(zhenxing.getAvator(), MCR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
				
				
			}else if(choiceposition.equals("MCL")){
				MCL.setNumberText(zhenxing.getNo()+"");
				MCL.setText(zhenxing.getName());
				MCL.setLiueUpOther(zhenxing);
				shengImage.remove(MCL);

				if(!TextUtils.isEmpty(zhenxing.getAvator())){
				 mImageLoader.displayImage(zhenxing.getAvator(), MCL.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
				
			}else if(choiceposition.equals("MC")){
				MC.setNumberText(zhenxing.getNo()+"");
				MC.setText(zhenxing.getName());
				MC.setLiueUpOther(zhenxing);
				shengImage.remove(MC);

				if(!TextUtils.isEmpty(zhenxing.getAvator())){
				 mImageLoader.displayImage(zhenxing.getAvator(), MC.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
				
			}else if(choiceposition.equals("DL")){
				DL.setNumberText(zhenxing.getNo()+"");
				DL.setText(zhenxing.getName());
				DL.setLiueUpOther(zhenxing);
				shengImage.remove(DL);

				if(!TextUtils.isEmpty(zhenxing.getAvator())){
				 mImageLoader.displayImage(zhenxing.getAvator(), DL.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
				
			}else if(choiceposition.equals("DCL")){
				DCL.setNumberText(zhenxing.getNo()+"");
				DCL.setText(zhenxing.getName());
				DCL.setLiueUpOther(zhenxing);
				shengImage.remove(DCL);

				if(!TextUtils.isEmpty(zhenxing.getAvator())){
				 mImageLoader.displayImage(zhenxing.getAvator(), DCL.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
				
			}else if(choiceposition.equals("DCR")){
				DCR.setNumberText(zhenxing.getNo()+"");
				DCR.setText(zhenxing.getName());
				DCR.setLiueUpOther(zhenxing);
				shengImage.remove(DCR);

				if(!TextUtils.isEmpty(zhenxing.getAvator())){
				 mImageLoader.displayImage(zhenxing.getAvator(), DCR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
				
			}else if(choiceposition.equals("DR")){
				DR.setNumberText(zhenxing.getNo()+"");
				DR.setText(zhenxing.getName());
				DR.setLiueUpOther(zhenxing);
				shengImage.remove(DR);

				if(!TextUtils.isEmpty(zhenxing.getAvator())){
				 mImageLoader.displayImage(zhenxing.getAvator(), DR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
				
			}else if(choiceposition.equals("GK")){
				GK.setNumberText(zhenxing.getNo()+"");
				GK.setText(zhenxing.getName());
				GK.setLiueUpOther(zhenxing);
				shengImage.remove(GK);

				if(!TextUtils.isEmpty(zhenxing.getAvator())){
				 mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
				
			}else{
				shengxiaList.add(zhenxing);	
			}
			
			
		}
		
		
		
		
		// Unmatched players go to free buttons by index. With nine codes matched and FCL and GK
		// left free, the first unmatched player lands on FCL and the second on GK. Players beyond
		// the number of free buttons are not shown.
		int myIndex=shengImage.size();
		
		for (int i=0;i<shengxiaList.size();i++){
			if(i<myIndex){
			shengImage.get(i).setNumberText(shengxiaList.get(i).getNo()+"");
			shengImage.get(i).setText(shengxiaList.get(i).getName());
			shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
			if(!TextUtils.isEmpty(shengxiaList.get(i).getAvator())){
				 mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			}
		}
		
		// getMyList exposes this order, which differs from the fill order used above.
		lists.add(FC);
		lists.add(FCL);
		lists.add(FCR);
		lists.add(MCR);
		lists.add(MCL);
		lists.add(MC);
		lists.add(DL);
		lists.add(DCL);
		lists.add(DCR);
		lists.add(DR);
		lists.add(GK);
		
	}
	
	/**
	 * Fills the bench grid from the activity's other list and wires the tap that brings a bench
	 * player onto the selected position.
	 */
	private void initData() {
		List<LiueUpZhenxing> lis=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
		if(lis!=null&&lis.size()>0){
		 otherList.addAll(lis);
		}
		// With an empty bench the grid height is set to 140 px.
		if(otherList==null||otherList.size()<1){
			otherList=new ArrayList<LiueUpZhenxing>();
			RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
			layoutParamsRelative.height=140;
			linup_recyclerview.setLayoutParams(layoutParamsRelative);
		}
		matchDetailsGridViewAdapter=new MatchDetailsGridViewAdapter(reviseLineUpShiyiActivity, otherList);
		// One horizontal row, or two once the bench exceeds ten players. This is the same
		// threshold setFootPosition uses to raise the goalkeeper marker.
		int myGrid=1;
		if(otherList.size()>10){
			myGrid=2;
		}
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);  
        linup_recyclerview.setLayoutManager(layoutManager);  
        linup_recyclerview.setHasFixedSize(true);  
        int spacingInPixels=10;
        if(spacesItemDecoration!=null){
        	linup_recyclerview.removeItemDecoration(spacesItemDecoration);
        }
        spacesItemDecoration=new SpacesItemDecoration(spacingInPixels);
        linup_recyclerview.addItemDecoration(spacesItemDecoration);  
        linup_recyclerview.setItemAnimator(new DefaultItemAnimator());  
        linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);  
        matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener()  
        {  
          @Override  
          public void onItemClick(View view, int position,ImageView imageView)  
          {  
            // position indexes otherList directly, so the adapter must be showing this same list.
            LiueUpZhenxing liueUpOther=otherList.get(position);
            // Window coordinates of the tapped avatar, shifted 20 px left and 160 px up, become
            // the start point of the animation.
            int[] location = new int[2];  
            imageView.getLocationInWindow(location); 
            Log.v("yuan", "location[0]-->"+location[0]+"location[1]-->"+location[1]);
    		location[0]-=20;
    		location[1]=location[1]-160;
    		Drawable myDrwable=imageView.getDrawable();
    		
    		

    		yidongbutton.setImageDrawable(myDrwable);
    		
    		// Temporary button carrying the bench player's image, name, number and data. It is not
    		// added to the layout and serves as the swap partner for the selected position.
    		MyImageButton temListImageButton=new MyImageButton(reviseLineUpShiyiActivity);
    		temListImageButton.setX(location[0]);
    		temListImageButton.setY(location[1]);
    		temListImageButton.setImgDrawable(myDrwable);
    		temListImageButton.setText(liueUpOther.getName());
    		temListImageButton.setNumberText(liueUpOther.getNo()+"");
    		temListImageButton.setLiueUpOther(liueUpOther);
    		
    		// Without a selected position nothing moves, and a toast asks the user to pick one.
    		if(LineUpSelectViewList.size()<1){
    			Toast.makeText(getActivity(),"\t请选择好位置", Toast.LENGTH_SHORT).show();
    		}else{
    			// The list holds at most one entry, so this starts a single animation.
    			for(LineUpSelectView shit:LineUpSelectViewList){
					MyImageButton myType=shit.getType();
					
					float fromX=myType.getX();
					float fromY=myType.getY();
					float mPointX=location[0];
					float mPointY=location[1];
					
					// Distance and angle from the start point to the selected button. Example: a
					// button at (300, 100) and a start at (100, 100) give l = 200 and acos(1) = 0
					// degrees. A button at (100, 300) gives dx = 0 and acos(0) = 90, kept positive
					// because the button is lower. When both points coincide, l is 0, the division
					// yields NaN and the int cast turns the angle into 0.
					int l = (int) Math.sqrt((fromX-mPointX)*(fromX-mPointX)+(fromY-mPointY)*(fromY-mPointY));//两点之间长度
					int angle = (int) (Math.acos((fromX-mPointX)/l)*180/Math.PI);//转化角度
					int alpha;
					
					// Screen y grows downward, so a target above the start point gets a negative
					// angle.
					if(fromY<mPointY){

						alpha=-angle;
					}else{

						alpha=angle;
					}
    				


					setYidong(temListImageButton, alpha, l, myType,liueUpOther);

    			 
    			}
    		}
    		
            
          }  
          
          // A long press on a bench player does nothing.
          @Override  
          public void onItemLongClick(View view, int position)  
          {  
          }  
        });  
		
	}
	/**
	 * 设定可交换之数据
	 * @param caozuoing
	 */
	private void updateUI(MyImageButton caozuoing) {

		for(LineUpSelectView shit:LineUpSelectViewList){
			MyImageButton myType=shit.getType();
			dangedonghua(myType,caozuoing);
		}
		
	}
	/**
	 * wode is the button selected first and difang the one tapped second. The angle and length use
	 * the same formula as the bench tap, measured from wode toward difang.
	 */
	private void dangedonghua(MyImageButton wode,MyImageButton difang){
		
		float fromX=difang.getX();
		float fromY=difang.getY();
		float mPointX=wode.getX();
		float mPointY=wode.getY();
		
		int l = (int) Math.sqrt((fromX-mPointX)*(fromX-mPointX)+(fromY-mPointY)*(fromY-mPointY));//两点之间长度
		int angle = (int) (Math.acos((fromX-mPointX)/l)*180/Math.PI);//转化角度
		int alpha;
		if(fromY<mPointY){//反向
			alpha=-angle;
		}else{
			alpha=angle;
		}

		ValueAnimator shopanim=zhixian(yidongbutton,wode,alpha,l,head);
		// The set's 200 ms duration applies to the one animator it plays.
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		
		shopanim.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
				// Disabling every position blocks further taps for the whole animation, so the
				// selection cannot change while it runs.
				setMyImageFalg(false);//不可点击
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());

			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				setMyImageFalg(true);//可点击
				yidongbutton.setVisibility(View.GONE);
		 
				// The data swap, re-enabling and clearing all happen on end; the cancel callback
				// does none of them.
				setUpdateMyImageButton(wode,difang);

				// Clearing after the swap lets the next tap start a new selection.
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
	 * 交换两个位置上的球员信息
	 * @param wode
	 * @param difang
	 */
	private void setUpdateMyImageButton(MyImageButton wode,MyImageButton difang){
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
		
		// Called with wode, the first of the pair, after the exchange.
		setBackIamgeView(wode);

	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
 
		case R.id.rel_saizhiselectsisier:
			linupMenu(v);
			break;
		case R.id.GK:
			// First tap: record this button as the selection and pass it to setSelectView; the
			// other position cases follow the same pattern.
			if(LineUpSelectViewList.size()<1){
			LineUpSelectView LineUpSelectView=new LineUpSelectView();
			LineUpSelectView.setType(GK);
			LineUpSelectViewList.add(LineUpSelectView);
			setSelectView(GK); }else{
				//设定好后点击的另外一个集合图片
				updateUI(GK);
			}
			break;
		case R.id.MCL:
			if(LineUpSelectViewList.size()<1){
			LineUpSelectView LineUpSelectView=new LineUpSelectView();
			LineUpSelectView.setType(MCL);
			LineUpSelectViewList.add(LineUpSelectView);
			setSelectView(MCL); }else{
				//设定好后点击的另外一个集合图片
				updateUI(MCL);
			}
			break;
		case R.id.MCR:
			if(LineUpSelectViewList.size()<1){
			LineUpSelectView LineUpSelectView=new LineUpSelectView();
			LineUpSelectView.setType(MCR);
			LineUpSelectViewList.add(LineUpSelectView);
			setSelectView(MCR); }else{
				//设定好后点击的另外一个集合图片
				updateUI(MCR);
			}
			break;
		case R.id.DCL:
			if(LineUpSelectViewList.size()<1){
			LineUpSelectView LineUpSelectView=new LineUpSelectView();
			LineUpSelectView.setType(DCL);
			LineUpSelectViewList.add(LineUpSelectView);
			setSelectView(DCL); }else{
				//设定好后点击的另外一个集合图片
				updateUI(DCL);
			}
			break;
		case R.id.DCR:
			if(LineUpSelectViewList.size()<1){
			LineUpSelectView LineUpSelectView=new LineUpSelectView();
			LineUpSelectView.setType(DCR);
			LineUpSelectViewList.add(LineUpSelectView);
			setSelectView(DCR); }else{
				//设定好后点击的另外一个集合图片
				updateUI(DCR);
			}
			break;
		case R.id.FCL:
			if(LineUpSelectViewList.size()<1){
			LineUpSelectView LineUpSelectView=new LineUpSelectView();
			LineUpSelectView.setType(FCL);
			LineUpSelectViewList.add(LineUpSelectView);
			setSelectView(FCL); }else{
				//设定好后点击的另外一个集合图片
				updateUI(FCL);
			}
			break;
		case R.id.FCR:
			if(LineUpSelectViewList.size()<1){
			LineUpSelectView LineUpSelectView=new LineUpSelectView();
			LineUpSelectView.setType(FCR);
			LineUpSelectViewList.add(LineUpSelectView);
			setSelectView(FCR); }else{
				//设定好后点击的另外一个集合图片
				updateUI(FCR);
			}
			break;
		case R.id.MC:
			if(LineUpSelectViewList.size()<1){
			LineUpSelectView LineUpSelectView=new LineUpSelectView();
			LineUpSelectView.setType(MC);
			LineUpSelectViewList.add(LineUpSelectView);
			setSelectView(MC); }else{
				//设定好后点击的另外一个集合图片
				updateUI(MC);
			}
			break;
		case R.id.FC:
			if(LineUpSelectViewList.size()<1){
			LineUpSelectView LineUpSelectView=new LineUpSelectView();
			LineUpSelectView.setType(FC);
			LineUpSelectViewList.add(LineUpSelectView);
			setSelectView(FC); }else{
				//设定好后点击的另外一个集合图片
				updateUI(FC);
			}
			break;
		case R.id.DL:
			if(LineUpSelectViewList.size()<1){
			LineUpSelectView LineUpSelectView=new LineUpSelectView();
			LineUpSelectView.setType(DL);
			LineUpSelectViewList.add(LineUpSelectView);
			setSelectView(DL); }else{
				//设定好后点击的另外一个集合图片
				updateUI(DL);
			}
			break;
		case R.id.DR:
			if(LineUpSelectViewList.size()<1){
			LineUpSelectView LineUpSelectView=new LineUpSelectView();
			LineUpSelectView.setType(DR);
			LineUpSelectViewList.add(LineUpSelectView);
			setSelectView(DR); }else{
				//设定好后点击的另外一个集合图片
				updateUI(DR);
			}
			break;

		}
		
	}
    /**
     * 列表中的球员移动到MyImageButton的动画
     * @param location
     * @param startangle
     * @param length
     * @param myType
     * @param liueUpOther 
     */
	private void setYidong(MyImageButton location,int startangle,int length,MyImageButton myType, final LiueUpZhenxing liueUpOther){
		
		// The temporary button is the animated target, with the angle and length computed from the
		// tap point.
		ValueAnimator shopanim=zhixianListViewItm(yidongbutton,location,startangle,length,head);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		
		shopanim.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animatidon) {
				setMyImageFalg(false);//不可点击
				yidongbutton.setVisibility(View.VISIBLE);
				// The floating image shows the bench player's avatar during the move.
				yidongbutton.setImageDrawable(location.img_persontouxiang.getDrawable());
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				setMyImageFalg(true);//可点击
				yidongbutton.setVisibility(View.GONE);
		 
				// After this swap myType holds the bench player, and the temporary button holds
				// whoever occupied the position before.
				setUpdateMyImageButton(myType,location);

				LineUpSelectViewList.clear();
				
				yidongbutton.setImageDrawable(null);
				
				//原位置删除被去除的选手
			 
				int playerId=liueUpOther.getPlayerid();
				for(int i=0; i<otherList.size(); i++){
					LiueUpZhenxing liueUpZhenxing=otherList.get(i);
					int zhenxingPlayerId=liueUpZhenxing.getPlayerid();
					if(playerId==zhenxingPlayerId){
						otherList.remove(i);
						if(location.getLiueUpOther()!=null){
						otherList.add(i, location.getLiueUpOther());
						}
					}
				}
				// If the bench becomes empty, the grid shrinks to 140 px.
				if(otherList==null||otherList.size()<1){
					otherList=new ArrayList<LiueUpZhenxing>();
					RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
					layoutParamsRelative.height=140;
					linup_recyclerview.setLayoutParams(layoutParamsRelative);
				}
				// The adapter is given otherList again before the refresh because the empty branch
				// above may have replaced the list object.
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
	 * 将球员依次排列到11个点上
	 */
	public void donghua(){
		ViewTreeObserver vto2 = head.getViewTreeObserver();  
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
		public void onGlobalLayout() {
			head.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
		
		    float mPointX=head.getX();
			float mPointY=head.getY();
			xunhuan(mPointX,mPointY);

		       }  
		    });   
		
		
	}
	/**
	 * Handles the buttons in the order FC, FCL, FCR, MCL, MCR, MC, DL, DCL, DCR, DR, GK. For each,
	 * it measures the distance and angle from (mPointX, mPointY) with the same formula as the
	 * swaps and passes them to setChushihua. The loop index only picks a switch case, so the calls
	 * always run in that fixed order.
	 */
	private void xunhuan(float mPointX,float mPointY){
		for(int i=0;i<11;i++){

			switch(i){
			case 0:
				float fromX=FC.getX();
				float fromY=FC.getY();
				int l = (int) Math.sqrt((fromX-mPointX)*(fromX-mPointX)+(fromY-mPointY)*(fromY-mPointY));//两点之间长度
				int angle = (int) (Math.acos((fromX-mPointX)/l)*180/Math.PI);//转化角度
				int alpha;
				// Negative angle when the button lies above the marker, as in the swap animations.
				if(fromY<mPointY){

					alpha=-angle;
				}else{

					alpha=angle;
				}
				setChushihua(FC,alpha,l,head);
				break;
			case 1:
				float fromX1=FCL.getX();
				float fromY1=FCL.getY();
				int l1 = (int) Math.sqrt((fromX1-mPointX)*(fromX1-mPointX)+(fromY1-mPointY)*(fromY1-mPointY));//两点之间长度
				int angle1 = (int) (Math.acos((fromX1-mPointX)/l1)*180/Math.PI);//转化角度
				int alpha1;
				if(fromY1<mPointY){
					alpha1=-angle1;
				}else{
					alpha1=angle1;
				}
				setChushihua(FCL,alpha1,l1,head);
				break;
			case 2:
				float fromX2=FCR.getX();
				float fromY2=FCR.getY();
				int l2 = (int) Math.sqrt((fromX2-mPointX)*(fromX2-mPointX)+(fromY2-mPointY)*(fromY2-mPointY));//两点之间长度
				int angle2 = (int) (Math.acos((fromX2-mPointX)/l2)*180/Math.PI);//转化角度
				int alpha2;
				if(fromY2<mPointY){

					alpha2=-angle2;
				}else{

					alpha2=angle2;
				}
				setChushihua(FCR,alpha2,l2,head);
				break;
			case 3:
				float fromX3=MCL.getX();
				float fromY3=MCL.getY();
				int l3= (int) Math.sqrt((fromX3-mPointX)*(fromX3-mPointX)+(fromY3-mPointY)*(fromY3-mPointY));//两点之间长度
				int angle3 = (int) (Math.acos((fromX3-mPointX)/l3)*180/Math.PI);//转化角度
				int alpha3;
				if(fromY3<mPointY){

					alpha3=-angle3;
				}else{

					alpha3=angle3;
				}
				setChushihua(MCL,alpha3,l3,head);
				break;
			case 4:
				float fromX4=MCR.getX();
				float fromY4=MCR.getY();
				int l4= (int) Math.sqrt((fromX4-mPointX)*(fromX4-mPointX)+(fromY4-mPointY)*(fromY4-mPointY));//两点之间长度
				int angle4 = (int) (Math.acos((fromX4-mPointX)/l4)*180/Math.PI);//转化角度
				int alpha4;
				if(fromY4<mPointY){

					alpha4=-angle4;
				}else{

					alpha4=angle4;
				}
				setChushihua(MCR,alpha4,l4,head);
				break;
			case 5:
				float fromX5=MC.getX();
				float fromY5=MC.getY();
				int l5= (int) Math.sqrt((fromX5-mPointX)*(fromX5-mPointX)+(fromY5-mPointY)*(fromY5-mPointY));//两点之间长度
				int angle5 = (int) (Math.acos((fromX5-mPointX)/l5)*180/Math.PI);//转化角度
				int alpha5;
				if(fromY5<mPointY){

					alpha5=-angle5;
				}else{

					alpha5=angle5;
				}
				setChushihua(MC,alpha5,l5,head);
				break;
			case 6:
				float fromX6=DL.getX();
				float fromY6=DL.getY();
				int l6= (int) Math.sqrt((fromX6-mPointX)*(fromX6-mPointX)+(fromY6-mPointY)*(fromY6-mPointY));//两点之间长度
				int angle6 = (int) (Math.acos((fromX6-mPointX)/l6)*180/Math.PI);//转化角度
				int alpha6;
				if(fromY6<mPointY){

					alpha6=-angle6;
				}else{

					alpha6=angle6;
				}
				setChushihua(DL,alpha6,l6,head);
				break;
			case 7:
				float fromX7=DCL.getX();
				float fromY7=DCL.getY();
				int l7= (int) Math.sqrt((fromX7-mPointX)*(fromX7-mPointX)+(fromY7-mPointY)*(fromY7-mPointY));//两点之间长度
				int angle7= (int) (Math.acos((fromX7-mPointX)/l7)*180/Math.PI);//转化角度
				int alpha7;
				if(fromY7<mPointY){
					alpha7=-angle7;
				}else{
					alpha7=angle7;
				}
				setChushihua(DCL,alpha7,l7,head);
				break;
			case 8:
				float fromX8=DCR.getX();
				float fromY8=DCR.getY();
				int l8= (int) Math.sqrt((fromX8-mPointX)*(fromX8-mPointX)+(fromY8-mPointY)*(fromY8-mPointY));//两点之间长度
				int angle8 = (int) (Math.acos((fromX8-mPointX)/l8)*180/Math.PI);//转化角度
				int alpha8;
				if(fromY8<mPointY){

					alpha8=-angle8;
				}else{

					alpha8=angle8;
				}
				setChushihua(DCR,alpha8,l8,head);
				break;
			case 9:
				float fromX9=DR.getX();
				float fromY9=DR.getY();
				int l9= (int) Math.sqrt((fromX9-mPointX)*(fromX9-mPointX)+(fromY9-mPointY)*(fromY9-mPointY));//两点之间长度
				int angle9= (int) (Math.acos((fromX9-mPointX)/l9)*180/Math.PI);//转化角度
				int alpha9;
				if(fromY9<mPointY){
					alpha9=-angle9;
				}else{
					alpha9=angle9;
				}
				setChushihua(DR,alpha9,l9,head);
				break;
			case 10:
				float fromX10=GK.getX();
				float fromY10=GK.getY();
				int l10= (int) Math.sqrt((fromX10-mPointX)*(fromX10-mPointX)+(fromY10-mPointY)*(fromY10-mPointY));//两点之间长度
				int angle10= (int) (Math.acos((fromX10-mPointX)/l10)*180/Math.PI);//转化角度
				int alpha10;
				if(fromY10<mPointY){

					alpha10=-angle10;
				}else{

					alpha10=angle10;
				}
				setChushihua(GK,alpha10,l10,head);
				break;
			

			}
		}
		
	}
	/**
	 * 设定各位置是否可点击
	 * @param flag
	 */
	private void setMyImageFalg(boolean flag){
		FC.setEnabled(flag);
		FCL.setEnabled(flag);
		FCR.setEnabled(flag);
		MCL.setEnabled(flag);
		MCR.setEnabled(flag);
		MC.setEnabled(flag);
		DL.setEnabled(flag);
		DCL.setEnabled(flag);
		DCR.setEnabled(flag);
		DR.setEnabled(flag);
		GK.setEnabled(flag);
	}

   /**
    * Shows the formation menu under the bar, shifted right by an eighth of the bar width so that
    * the narrower popup sits centred.
    */
   public void linupMenu(View v){
       getPopupWindow();
       int myWidth=rel_saizhiselectsisier.getWidth();
       popupWindow.showAsDropDown(v,myWidth/8, 0);
       
   }
   /**
    * Builds the popup only when the field is null; an existing popup is dismissed here and then
    * shown again by linupMenu. The field returns to null only through the touch listener in
    * initPopuptWindow, so after a formation pick the same window is reused.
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
   * Inflates the formation menu and maps its visible buttons to pager indices 0, 1, 3, 4, 5, 6, 7,
   * 8 and 9.
   */
  public void initPopuptWindow() {

      View popupWindow_view = reviseLineUpShiyiActivity.getLayoutInflater().inflate(R.layout.lineupmenushiyi, null, false);
      Button sisier = (Button) popupWindow_view
              .findViewById(R.id.sisier);//4.4.2
      sisier.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              setQiehuanButton(sisier,0);
          }
      });
      Button siwuyi = (Button) popupWindow_view
              .findViewById(R.id.siwuyi);//4.5.1
      siwuyi.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              setQiehuanButton(siwuyi,1);
          }
      });
      
      Button sisansan = (Button) popupWindow_view
              .findViewById(R.id.sisansan);//4.3.3
      // The 4.3.3 button is hidden and gets no listener, so index 2 is never requested from this
      // menu.
      sisansan.setVisibility(View.GONE);
      Button sisanyier = (Button) popupWindow_view
              .findViewById(R.id.sisanyier);//4.3.1.2
      sisanyier.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              setQiehuanButton(sisanyier,3);
          }
      });
      Button siersanyi = (Button) popupWindow_view
              .findViewById(R.id.siersanyi);//4.2.3.1
      siersanyi.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              setQiehuanButton(siersanyi,4);
          }
      });
      Button sisaneryi = (Button) popupWindow_view
              .findViewById(R.id.sisaneryi);//4.3.2.1
      sisaneryi.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              setQiehuanButton(sisaneryi,5);
          }
      });
      Button sanwuer = (Button) popupWindow_view
              .findViewById(R.id.sanwuer);//3.5.2
      sanwuer.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              setQiehuanButton(sanwuer,6);
          }
      });
      Button sansisan = (Button) popupWindow_view
              .findViewById(R.id.sansisan);//3.4.3
      sansisan.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              setQiehuanButton(sansisan,7);
          }
      });
      Button wusaner = (Button) popupWindow_view
              .findViewById(R.id.wusaner);//5.3.2
      wusaner.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              setQiehuanButton(wusaner,8);
          }
      });

      Button wusiyi = (Button) popupWindow_view
              .findViewById(R.id.wusiyi);//5.4.1
      wusiyi.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              setQiehuanButton(wusiyi,9);
          }
      });
      
      int myWidth=rel_saizhiselectsisier.getWidth();
      Log.v("yuan", "---myWidth-->"+myWidth);
      // The popup width is the bar width minus an eighth on each side; a bar of 800 px gives sss
      // 100 and a 600 px popup.
      int sss=myWidth/8;
      
      // The final true makes the popup focusable.
      popupWindow = new PopupWindow(popupWindow_view, myWidth-(sss*2),ViewGroup.LayoutParams.WRAP_CONTENT, true);
       
      // A touch reaching the menu root dismisses the popup and nulls the field, so the next open
      // builds a fresh one. Returning false leaves the event unconsumed.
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
   /**
    * 切换到所选阵型
    * @param button
    * @param index
    */
  private void setQiehuanButton(Button button,int index) {
	  reviseLineUpShiyiActivity.setViewpagerIndex(index);
      popupWindow.dismiss();
 
  }

  
}
