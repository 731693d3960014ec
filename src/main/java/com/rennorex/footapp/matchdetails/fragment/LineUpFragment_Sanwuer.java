/*
 * Shows an editable starting eleven on a pitch image and a sideways-scrolling bench list, both
 * read from the host activity's matchreplylist lineup, and lets the user swap players with short
 * animations. onViewCreated runs initView, initImageView, setData and initData in that order.
 * setData fills the eleven position buttons and creates the lists that initData relies on, while
 * initImageView waits until the pitch image has a size before it sets the margins. A first tap on
 * a position records it in LineUpSelectViewList. A second tap on a position, or a tap on a bench
 * item, animates the overlay icon yidongbutton, then swaps the two players' contents and clears
 * the selection. A popup menu sends a formation index back to the host's view pager.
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
 * One onClick serves all eleven position buttons and the formation bar. The popupWindow field and
 * the helpers setSelectView, setBackIamgeView, zhixian, zhixianListViewItm and setChushihua are
 * inherited from LinUpSuperFragment.
 */
public class LineUpFragment_Sanwuer extends LinUpSuperFragment implements View.OnClickListener {
    private View lineupsanwuerinclude;
	/**
	 * 首发位置的11个人员图标
	 */
	private MyImageButton FCL,AMC,ML,MCR,MCL,MR,DC,DCL,DCR,FCR,GK;
	/**
	 * head is the anchor passed to every move animation, and xunhuan uses its position as the
	 * origin. dchead, fchead and gkhead only receive margins, in setFootPosition.
	 */
	private ImageView head,dchead,fchead,img_beijingtusisier,gkhead;
	private RelativeLayout rel_saizhiselectsisier;
    private TextView txt_saizhitext;
	/**
	 * 存放11个人员 用来循环控制 有无置灰 控制选中
	 */
	private List<MyImageButton> lists=null;
	/**
	 * 记录我选中的相应位置
	 */
	private List<LineUpSelectView> LineUpSelectViewList=null;
    /**
     *存放其他确认的 其他球员
     */
    private List<LiueUpZhenxing> otherList=null;
    /**
     *用于RecyclerView显示其他球员
     */
    private RecyclerView linup_recyclerview;
    /**
     *RecyclerView适配器
     */
    private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter =null;
    /**
     *图片加载设置
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     *图片加载设置
     */
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     *图片加载设置
     */
    private DisplayImageOptions mOptions = null;
	/**
	 * 选择首发的时候 我要从这里拖动到中间已确定好的位置
	 * 这个小图标
	 */
	private CircleImageView yidongbutton;
    /**
     * Set once in onCreateView. Every lineup list this fragment reads comes from its
     * matchreplylist, and setQiehuanButton reports formation choices back to it.
     */
    private ReviseLineUpShiyiActivity reviseLineUpShiyiActivity;

    /**
     * Returns the list built at the end of setData, in the order FCL, AMC, ML, MCR, MCL, MR, DC,
     * DCL, DCR, FCR, GK. It is null until onViewCreated has run setData.
     */
    public List<MyImageButton> getMyList(){
        return lists;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast and the image options are set up once per fragment instance; when the same
        // instance creates its view again, this block is skipped. The cast throws
        // ClassCastException if the fragment is attached to another activity type. The loading,
        // failure and empty-URI images are all the same default avatar, and images are cached in
        // memory and on disk.
        if (reviseLineUpShiyiActivity==null){
            reviseLineUpShiyiActivity = (ReviseLineUpShiyiActivity) getActivity();
            mOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.new_person_logo_default_max)
                    .showImageOnFail(R.drawable.new_person_logo_default_max)
                    .showImageForEmptyUri(R.drawable.new_person_logo_default_max)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).build();
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lineup_sanwuer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initView binds every view the later steps touch. initImageView only
        // registers a layout listener, so the margins are set after this method returns. setData
        // must run before initData because it creates otherList, which initData appends to.
        initView(view);
        initImageView();
        setData();
        initData();
    }

    private void initView(View view) {
        lineupsanwuerinclude = view.findViewById(R.id.lineupsanwuerinclude);
		head=(ImageView) view.findViewById(R.id.head);
		//左前锋
        FCL = (MyImageButton) view.findViewById(R.id.FCL);
       	//前腰
        AMC = (MyImageButton) view.findViewById(R.id.AMC);
       	//左前卫
        ML = (MyImageButton) view.findViewById(R.id.ML);
	     //右中场
      	MCR = (MyImageButton) view.findViewById(R.id.MCR);
	     //左中场
      	MCL = (MyImageButton) view.findViewById(R.id.MCL);
	    // 	右前卫
        MR= (MyImageButton) view.findViewById(R.id.MR);
	    // 中后卫
        DC= (MyImageButton) view.findViewById(R.id.DC);
	   //    左后卫
        DCL= (MyImageButton) view.findViewById(R.id.DCL);
	  //    右后卫
        DCR= (MyImageButton) view.findViewById(R.id.DCR);
	  //    右前锋
        FCR= (MyImageButton) view.findViewById(R.id.FCR);
	  //    守门员
        GK= (MyImageButton) view.findViewById(R.id.GK);
        // yidongbutton is the overlay icon that travels during a swap. Both animations make it
        // visible on start, then hide it with GONE and clear its drawable on end.
        yidongbutton=(CircleImageView) view.findViewById(R.id.yidongbutton);
        linup_recyclerview = (RecyclerView) view.findViewById(R.id.linup_recyclerview);
        rel_saizhiselectsisier = (RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
        img_beijingtusisier = (ImageView) view.findViewById(R.id.img_beijingtusisier);

        dchead = (ImageView) view.findViewById(R.id.dchead);
        fchead = (ImageView) view.findViewById(R.id.fchead);
        txt_saizhitext=(TextView) view.findViewById(R.id.txt_saizhitext);

        gkhead = (ImageView) view.findViewById(R.id.gkhead);

        // These position codes remain visible only on buttons that setData leaves empty. They are
        // the same strings that setData compares against each player's choiceposition.
        FCL.setText("FCL");
        AMC.setText("AMC");
        ML.setText("ML");
        MCR.setText("MCR");
        MCL.setText("MCL");
        MR.setText("MR");
        DC.setText("DC");
        DCL.setText("DCL");
        DCR.setText("DCR");
        FCR.setText("FCR");
        GK.setText("GK");

        // All eleven buttons share this fragment as listener, so onClick tells them apart by view
        // id.
        FCL.setOnClickListener(this);
        AMC.setOnClickListener(this);
        ML.setOnClickListener(this);
        MCR.setOnClickListener(this);
        MCL.setOnClickListener(this);
        MR.setOnClickListener(this);
        DC.setOnClickListener(this);
        DCL.setOnClickListener(this);
        DCR.setOnClickListener(this);
        FCR.setOnClickListener(this);
        GK.setOnClickListener(this);

        // 赛制选择显示的 点击事件
        rel_saizhiselectsisier.setOnClickListener(this);
    }
    private void initImageView() {
        // The image's width and height are zero until the first layout pass, so the geometry is
        // read in a one-shot global layout listener. The listener removes itself first, so the
        // margin changes made in setFootPosition, which request another layout, do not run it
        // again.
        final ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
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
     * All arithmetic here is integer division. For a 1080 x 900 image: realHeight is 848 and
     * realHeightItem is 106. width/32 is 33, so realWidth is 198 and halfreadWidth is 33/32 = 1.
     * DCL and DCR then get horizontal margins of 99, ML and MR 198, FCL and FCR 198/8 = 24, and
     * MCL, MCR and AMC 1.
     */
    private void setFootPosition(int height, int width) {
        /**
         * 52是字体的高度
         */
        int realHeight = height - 52;
        int realHeightItem = realHeight / 8;
        int halfreadWidth = width / 32 / 32;
        int realWidth = (width / 32) * 6;

        //设置守门员
        int gkheadBottom = 4;
        // gkhead's bottom margin is a quarter of the image height, or half when the host's bench
        // list has more than 10 players; with height 900 that is 225 or 450. initData uses the
        // same "more than 10" test to give the bench two rows. A null bench list keeps the
        // quarter.
        List<LiueUpZhenxing> zhenxingList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
        if (zhenxingList!=null&&zhenxingList.size()>10) gkheadBottom=2;
        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gkhead
                .getLayoutParams();
        layoutParams0.bottomMargin = height / gkheadBottom;
        gkhead.setLayoutParams(layoutParams0);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dchead
                .getLayoutParams();
        // Every other head and every position button gets the same bottom margin, realHeightItem:
        // one eighth of the height left after reserving 52 px for text. Only the horizontal
        // margins set below differ between buttons.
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

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DC
                .getLayoutParams();
        layoutParams3.bottomMargin = realHeightItem;
        DC.setLayoutParams(layoutParams3);


        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) DCL
                .getLayoutParams();
        layoutParams4.bottomMargin = realHeightItem;
        layoutParams4.rightMargin = (realWidth) / 2;
        DCL.setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) DCR
                .getLayoutParams();
        layoutParams5.bottomMargin = realHeightItem;
        layoutParams5.leftMargin = (realWidth) / 2;
        DCR.setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) FCR
                .getLayoutParams();
        layoutParams6.bottomMargin = realHeightItem;
        layoutParams6.leftMargin = realWidth / 8;
        FCR.setLayoutParams(layoutParams6);

        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) ML
                .getLayoutParams();
        layoutParams7.bottomMargin = realHeightItem;
        layoutParams7.rightMargin = realWidth;
        ML.setLayoutParams(layoutParams7);

        RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) MCL
                .getLayoutParams();
        layoutParams8.bottomMargin = realHeightItem;
        layoutParams8.rightMargin = halfreadWidth;
        MCL.setLayoutParams(layoutParams8);

        RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MCR
                .getLayoutParams();
        layoutParams9.bottomMargin = realHeightItem;
        layoutParams9.leftMargin = halfreadWidth;
        MCR.setLayoutParams(layoutParams9);

        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) MR
                .getLayoutParams();
        layoutParams10.bottomMargin = realHeightItem;
        layoutParams10.leftMargin = realWidth;
        MR.setLayoutParams(layoutParams10);

        RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) FCL
                .getLayoutParams();
        layoutParams11.bottomMargin = realHeightItem;
        layoutParams11.rightMargin = realWidth / 8;
        FCL.setLayoutParams(layoutParams11);

        RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) AMC
                .getLayoutParams();
        layoutParams12.bottomMargin = realHeightItem;
        layoutParams12.leftMargin = halfreadWidth;
        AMC.setLayoutParams(layoutParams12);
    }
    /**
     * Creates lists, LineUpSelectViewList and otherList as new empty lists, then places the
     * starters on the eleven buttons in two passes.
     */
    private void setData() {
        lists=new ArrayList<MyImageButton>();
        LineUpSelectViewList=new ArrayList<LineUpSelectView>();
        otherList=new ArrayList<LiueUpZhenxing>();

        List<LiueUpZhenxing> aboveList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getAboveList();
        List<LiueUpZhenxing> backList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getBackList();
        List<LiueUpZhenxing> middleList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getMiddleList();
        List<LiueUpZhenxing> goalkeeperList=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getGoalkeeperList();

        // Starters are gathered in the order above, middle, back, goalkeeper, and a null group is
        // skipped. This order decides which unmatched player lands on which free button in the
        // second pass.
        List<LiueUpZhenxing> allZhenxing=new ArrayList<LiueUpZhenxing>();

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
        // shengImage starts with the buttons in fill order: FCL, FCR, AMC, ML, MCL, MCR, MR, DCL,
        // DC, DCR, GK. Each button filled by an exact position code is removed from it, so what is
        // left are the free slots, still in this order.
        List<MyImageButton> shengImage=new ArrayList<MyImageButton>();

        shengImage.add(FCL);
        shengImage.add(FCR);

        shengImage.add(AMC);
        shengImage.add(ML);
        shengImage.add(MCL);
        shengImage.add(MCR);
        shengImage.add(MR);

        shengImage.add(DCL);
        shengImage.add(DC);
        shengImage.add(DCR);

        shengImage.add(GK);

        List<LiueUpZhenxing> shengxiaList=new ArrayList<LiueUpZhenxing>();
        // First pass. choiceposition must be non-null, because equals is called on it. A player
        // whose code exactly matches one of the eleven fills that button with number, name and
        // entity, and with the avatar when its URL is non-empty. If two players share a code, the
        // later one overwrites the button and the second remove does nothing. Any other code sends
        // the player to shengxiaList.
        for(LiueUpZhenxing zhenxing:allZhenxing){
            String choiceposition = zhenxing.getChoiceposition();
            if(choiceposition.equals("FCL")){
                FCL.setNumberText(""+zhenxing.getNo());
                FCL.setText(zhenxing.getName());
                FCL.setLiueUpOther(zhenxing);
                shengImage.remove(FCL);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator()
                            , FCL.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("AMC")){
                AMC.setNumberText(""+zhenxing.getNo());
                AMC.setText(zhenxing.getName());
                AMC.setLiueUpOther(zhenxing);
                shengImage.remove(AMC);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator()
                            , AMC.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("FCR")){
                FCR.setNumberText(""+zhenxing.getNo());
                FCR.setText(zhenxing.getName());
                FCR.setLiueUpOther(zhenxing);
                shengImage.remove(FCR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator()
                            , FCR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("ML")){
                ML.setNumberText(""+zhenxing.getNo());
                ML.setText(zhenxing.getName());
                ML.setLiueUpOther(zhenxing);
                shengImage.remove(ML);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator()
                            , ML.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("MCR")){
                MCR.setNumberText(""+zhenxing.getNo());
                MCR.setText(zhenxing.getName());
                MCR.setLiueUpOther(zhenxing);
                shengImage.remove(MCR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator()
                            , MCR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("MCL")){
                MCL.setNumberText(""+zhenxing.getNo());
                MCL.setText(zhenxing.getName());
                MCL.setLiueUpOther(zhenxing);
                shengImage.remove(MCL);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator()
                            , MCL.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("MR")){
                MR.setNumberText(""+zhenxing.getNo());
                MR.setText(zhenxing.getName());
                MR.setLiueUpOther(zhenxing);
                shengImage.remove(MR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator()
                            , MR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("DC")){
                DC.setNumberText(""+zhenxing.getNo());
                DC.setText(zhenxing.getName());
                DC.setLiueUpOther(zhenxing);
                shengImage.remove(DC);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator()
                            , DC.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("DCL")){
                DCL.setNumberText(""+zhenxing.getNo());
                DCL.setText(zhenxing.getName());
                DCL.setLiueUpOther(zhenxing);
                shengImage.remove(DCL);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator()
                            , DCL.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("DCR")){
                DCR.setNumberText(""+zhenxing.getNo());
                DCR.setText(zhenxing.getName());
                DCR.setLiueUpOther(zhenxing);
                shengImage.remove(DCR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator()
                            , DCR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("GK")){
                GK.setNumberText(""+zhenxing.getNo());
                GK.setText(zhenxing.getName());
                GK.setLiueUpOther(zhenxing);
                shengImage.remove(GK);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator()
                            , GK.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else{
                shengxiaList.add(zhenxing);
            }
        }

        // Second pass. Unmatched players fill the free buttons index by index. Example: only FCL
        // and GK matched, and three players carry other codes. The free list is FCR, AMC, ML, MCL,
        // MCR, MR, DCL, DC, DCR, so the three go to FCR, AMC and ML. Players beyond the number of
        // free buttons are not placed.
        int myIndex=shengImage.size();
        for (int i=0;i<shengxiaList.size();i++){
            if (i<myIndex){
                shengImage.get(i).setNumberText(""+shengxiaList.get(i).getNo());
                shengImage.get(i).setText(shengxiaList.get(i).getName());
                shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
                if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
                    mImageLoader.displayImage(shengxiaList.get(i).getAvator()
                            , shengImage.get(i).img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }
        }

        // lists uses a different order from shengImage, and getMyList returns it.
        lists.add(FCL);
        lists.add(AMC);
        lists.add(ML);
        lists.add(MCR);
        lists.add(MCL);
        lists.add(MR);
        lists.add(DC);
        lists.add(DCL);
        lists.add(DCR);
        lists.add(FCR);
        lists.add(GK);
    }

    /**
     * Builds the bench from the host's otherList and wires the item click that moves a bench
     * player into the selected position.
     */
    private void initData() {
        List<LiueUpZhenxing> lis=reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
        // The entries are copied into the list setData created, so the adapter and later swaps
        // change this fragment's list and not the host's list object.
        if (lis!=null&&lis.size()>0) otherList.addAll(lis);

        // otherList is never null here because setData created it. This branch only handles an
        // empty bench: it swaps in a fresh empty list and fixes the recycler height at 140 px.
        if (otherList==null || otherList.size()<1){
            otherList=new ArrayList<LiueUpZhenxing>();
            RelativeLayout.LayoutParams  layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
            layoutParamsRelative.height=140;
            linup_recyclerview.setLayoutParams(layoutParamsRelative);

        }
        matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpShiyiActivity, otherList);
        // The bench has one row, or two once it holds more than 10 players. With HORIZONTAL
        // orientation the span count is the number of rows, and items run sideways.
        int myGrid=1;
        if (otherList.size()>10){
            myGrid=2;
        }
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);
        linup_recyclerview.setLayoutManager(layoutManager);
        linup_recyclerview.setHasFixedSize(true);
        int spacingInPixels = 10;
        linup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
        linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);

        // The click resolves the bench entry by adapter position, so otherList must stay in step
        // with what the adapter shows. setYidong keeps them aligned by giving the same list back
        // to the adapter after each move.
        matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener()
        {
            @Override
            public void onItemClick(View view, int position,ImageView imageView)
            {
                /**
                 *location[0] 表示x  location[1] 表示y
                 */
                LiueUpZhenxing liueUpOther = otherList.get(position);
                int[]   location = new int[2] ;
                //获取在当前窗口内的绝对坐标
                imageView.getLocationInWindow(location);
                Log.v("yuan", "location[0]-->"+location[0]+"location[1]-->"+location[1]);
                // The item's window coordinates are moved 20 px left and 160 px up to give the
                // start point of the move. The temporary button is placed there and carries the
                // bench player's avatar, name, number and entity, so that setYidong can swap it
                // into the selected slot.
                location[0]=location[0]-20;
                location[1]=location[1]-160;
                // The tapped item's drawable is reused for both the overlay icon and the temporary
                // button, so the avatar is not loaded again.
                Drawable myDrwable = imageView.getDrawable();
                yidongbutton.setImageDrawable(myDrwable);
                MyImageButton temListImageButton=new MyImageButton(reviseLineUpShiyiActivity);
                temListImageButton.setX(location[0]);
                temListImageButton.setY(location[1]);
                temListImageButton.setImgDrawable(myDrwable);
                temListImageButton.setText(liueUpOther.getName());
                temListImageButton.setNumberText(""+liueUpOther.getNo());
                temListImageButton.setLiueUpOther(liueUpOther);
                // With no position selected, only a toast asking the user to choose a position
                // first is shown, and nothing moves.
                if(LineUpSelectViewList.size()<1){
                    Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
                }else {
                    //控制所有球员 相对我选中位置 移动距离
                    for(LineUpSelectView shit:LineUpSelectViewList){
                        MyImageButton myType=shit.getType();
                        float fromX=  myType.getX();
                        float fromY=  myType.getY();
                        float mPointX=location[0];
                        float mPointY=location[1];
                        // distance is the Euclidean distance, truncated to int. acos of
                        // dx/distance gives 0 to 180 degrees, and the sign is flipped when the
                        // slot lies above the start point, giving a signed direction. Example:
                        // slot at (300,100), start at (100,300). distance is 282, acos(200/282) is
                        // about 44.8, truncated to 44, then negated to -44. If the two points
                        // coincide, 0/0 is NaN and the int cast gives 0.
                        int distance = (int) Math.sqrt((fromX - mPointX)* (fromX - mPointX)
                                +( fromY - mPointY)*(fromY - mPointY));
                        int degree=(int)( Math.acos((fromX - mPointX)/distance)*180/Math.PI);
                        if (fromY < mPointY) {
                            degree = -degree;
                        }
                        setYidong(temListImageButton,degree, distance,myType,liueUpOther);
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
     * 选择一个位置之后 执行这个方法
     */
    private void updateUI(MyImageButton caozuoing) {
        /**
         * 给每个人同步拖动  移动指定位置
         */
        //控制所有球员 相对我选中位置 移动距离
        for(LineUpSelectView shit:LineUpSelectViewList){
            // onClick adds an entry only when LineUpSelectViewList is empty, so it never holds
            // more than one. This loop therefore runs once, for the selected button, which
            // dangedonghua swaps with the one just tapped.
            MyImageButton myType=shit.getType();
            dangedonghua(myType,caozuoing);
        }
    }
    /**
     * Moves the overlay icon between the selected button wode and the tapped button difang over
     * 200 ms, then swaps their contents. The angle and distance use the same signed-acos
     * calculation as the bench click, with difang as the from point and wode as the origin.
     */
    private void dangedonghua(MyImageButton wode,MyImageButton difang) {
        float fromX=  difang.getX();
        float fromY=  difang.getY();
        float mPointX=wode.getX();
        float mPointY=wode.getY();
        //计算出两点间的距离
        int distance = (int) Math.sqrt((fromX - mPointX)* (fromX - mPointX)
                +( fromY - mPointY)*(fromY - mPointY));
        //这里需要注意强制类型转换
        int degree=(int)( Math.acos((fromX - mPointX)/distance)*180/Math.PI);
        if (fromY < mPointY) {
            degree = -degree;
        }
        //移动动画
        final ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance,head);
        // 同时执行组合动画
        AnimatorSet animSet = new AnimatorSet();
        // setDuration on the set applies 200 ms to the animator it plays. The listener is added to
        // that inner animator, so its start and end callbacks fire while the set runs it.
        animSet.playTogether(shopanim);
        animSet.setDuration(200);
        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // All eleven buttons are disabled while the animation runs, so no tap can change
                // LineUpSelectViewList before the swap completes. The overlay shows the selected
                // player's avatar during the move.
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the buttons are enabled again, the overlay is hidden, the two buttons
                // swap contents, and the selection is cleared, so the next tap starts a new
                // selection.
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                setUpdateMyImageButton(wode,difang);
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
     * Swaps avatar drawable, name, number and entity between two buttons. All four values of both
     * buttons are read before any write; writing wode first and reading it afterwards would hand
     * difang its own values back. Only wode is then passed to setBackIamgeView.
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

        //    对点的东西 覆盖 我点击的东西
        wode.setImgDrawable(difangDra);
        wode.setText(difangName);
        wode.setNumberText(difangNo);
        wode.setLiueUpOther(difangZhenxing);
        //    我点击的东西  覆盖 对点的东西
        difang.setImgDrawable(wodeDra);
        difang.setText(wodeName);
        difang.setNumberText(wodeNo);
        difang.setLiueUpOther(wodeZhenxing);
        setBackIamgeView(wode);
    }

    //前锋	后卫	中前卫 	中后卫	门将
    @Override
    public void onClick(View v) {
        // Every position case follows the same rule. With nothing selected, the tapped button
        // becomes the single selection and setSelectView marks it. Otherwise updateUI swaps the
        // selected and tapped players. Tapping the selected button again gives distance 0 and
        // angle 0 and swaps the button with itself, which leaves its content unchanged but still
        // clears the selection.
        switch (v.getId()) {
            //赛制选择显示的 点击事件
            case R.id.rel_saizhiselectsisier:
                linupMenu(v);
                break;
            //    门将
            case R.id.GK:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1=new LineUpSelectView();
                    LineUpSelectView1.setType(GK);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(GK);
                }else {
                    updateUI(GK);
                }
                break;
            //    左中场
            case R.id.MCL:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1=new LineUpSelectView();
                    LineUpSelectView1.setType(MCL);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(MCL);
                }else {
                    updateUI(MCL);
                }
                break;
            //    右中场
            case R.id.MCR:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1=new LineUpSelectView();
                    LineUpSelectView1.setType(MCR);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(MCR);
                }else {
                    updateUI(MCR);
                }
                break;
            //    左后卫
            case R.id.DCL:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1=new LineUpSelectView();
                    LineUpSelectView1.setType(DCL);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(DCL);
                }else {
                    updateUI(DCL);
                }
                break;
            //右后卫
            case R.id.DCR:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1=new LineUpSelectView();
                    LineUpSelectView1.setType(DCR);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(DCR);
                }else {
                    updateUI(DCR);
                }
                break;
            //左前锋
            case R.id.FCL:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1=new LineUpSelectView();
                    LineUpSelectView1.setType(FCL);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(FCL);
                }else {
                    updateUI(FCL);
                }
                break;
            //右前锋
            case R.id.FCR:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1=new LineUpSelectView();
                    LineUpSelectView1.setType(FCR);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(FCR);
                }else {
                    updateUI(FCR);
                }
                break;
            //左前卫
            case R.id.ML:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1=new LineUpSelectView();
                    LineUpSelectView1.setType(ML);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(ML);
                }else {
                    updateUI(ML);
                }
                break;
            //右前卫
            case R.id.MR:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1=new LineUpSelectView();
                    LineUpSelectView1.setType(MR);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(MR);
                }else {
                    updateUI(MR);
                }
                break;
            //中后卫
            case R.id.DC:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1=new LineUpSelectView();
                    LineUpSelectView1.setType(DC);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(DC);
                }else {
                    updateUI(DC);
                }
                break;
            //前腰
            case R.id.AMC:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1=new LineUpSelectView();
                    LineUpSelectView1.setType(AMC);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(AMC);
                }else {
                    updateUI(AMC);
                }
                break;
            default:
                break;
        }
    }
    //从列表选中某个球员 移动到已选中的位置
    //动画结束后交换两者的内容 清空 LineUpSelectViewList 并刷新列表
    private void setYidong(MyImageButton location,int startangle,final int length,final MyImageButton myType,final LiueUpZhenxing liueUpOther) {
        // startangle and length come from the click handler's signed-acos calculation. The
        // location parameter is the temporary button built in that handler, and head is passed to
        // zhixianListViewItm as the anchor.
        final ValueAnimator shopanim = zhixianListViewItm(yidongbutton, location, startangle, length, head);
        // 同时执行组合动画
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
                // myType is the selected slot and location is the temporary button. After the swap
                // the slot shows the bench player, and the temporary button holds the starter who
                // was displaced. That starter's entity is null if the slot never had one set.
                setUpdateMyImageButton(myType,location);
                LineUpSelectViewList.clear();
                yidongbutton.setImageDrawable(null);
                // The bench entry whose playerid matches the moved player is removed. When a
                // displaced starter exists, it is inserted at the same index, which keeps the
                // bench order and length unchanged. Matching is by playerid, not by object
                // identity.
                int playerId = liueUpOther.getPlayerid();
                for (int i = 0; i < otherList.size(); i++) {
                    LiueUpZhenxing liueUpZhenxing = otherList.get(i);
                    int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
                    if(playerId==zhenxingPlayerId){
                        otherList.remove(i);
                        /**
                         * 其他位置界面 之前没有上面的球员 这里就不能执行操作了
                         */
                        if (location.getLiueUpOther()!=null){
                            otherList.add(i,location.getLiueUpOther());
                        }
                    }
                }
                // A bench emptied by the move shrinks the recycler to 140 px, as in initData. The
                // adapter is then given the current list and redrawn.
                if (otherList==null || otherList.size()<1){
                    otherList=new ArrayList<LiueUpZhenxing>();
                    RelativeLayout.LayoutParams  layoutParamsRelative = (RelativeLayout.LayoutParams ) linup_recyclerview.getLayoutParams();
                    layoutParamsRelative.height=140;
                    linup_recyclerview.setLayoutParams(layoutParamsRelative);
                }
                matchDetailsGridViewAdapter.setZhenxingList(otherList);
                matchDetailsGridViewAdapter.notifyDataSetChanged(); // 通知数据发生改变，重绘图样
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animSet.start();
    }
    /**
     * Public entry point that waits for head's next layout, then passes head's position to
     * xunhuan. The listener removes itself, so each call runs xunhuan once.
     */
    public void donghua() {
        final ViewTreeObserver vto2 = head.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                head.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                 float mPointX=head.getX();
                 float mPointY=head.getY();
               xunhuan(mPointX,mPointY);

            }
        });
    }
    /**
     * 循环为每个人设置好角度
     * @param mPointX
     * @param mPointY
     */
    private void xunhuan(float mPointX, float mPointY) {
        // Visits the buttons in the order FCL, AMC, ML, MCL, MCR, MR, DC, DCL, DCR, FCR, GK. For
        // each one it computes the distance and signed angle from head's position to the button,
        // and passes them with head to setChushihua. The switch on i only picks the button; every
        // case repeats the bench click's math, so a button exactly on head's position gets angle
        // 0.
        for(int i=0;i<11;i++){
            switch(i){
                case 0:
                    //左前锋
                    float fromX=  FCL.getX();
                    float fromY=  FCL.getY();
                    //计算出两点间的距离
                    int distance = (int) Math.sqrt((fromX - mPointX)* (fromX - mPointX)
                            +( fromY - mPointY)*(fromY - mPointY));
                    //这里需要注意强制类型转换
                    int degree=(int)( Math.acos((fromX - mPointX)/distance)*180/Math.PI);
                    if (fromY < mPointY) {
                        degree = -degree;
                    }
                    setChushihua(FCL, degree, distance,head);
                    break;
                case 1:
                    //前腰
                    float fromX1=  AMC.getX();
                    float fromY1=  AMC.getY();
                    int distance1 = (int) Math.sqrt((fromX1 - mPointX)* (fromX1 - mPointX)
                            +( fromY1 - mPointY)*(fromY1 - mPointY));
                    int degree1=(int)( Math.acos((fromX1 - mPointX)/distance1)*180/Math.PI);
                    if (fromY1 < mPointY) {
                        degree1 = -degree1;
                    }
                    setChushihua(AMC, degree1, distance1,head);
                    break;
                case 2:
                    //左前卫
                    float fromX2=  ML.getX();
                    float fromY2=  ML.getY();
                    int distance2 = (int) Math.sqrt((fromX2 - mPointX)* (fromX2 - mPointX)
                            +( fromY2 - mPointY)*(fromY2 - mPointY));
                    int degree2=(int)( Math.acos((fromX2 - mPointX)/distance2)*180/Math.PI);
                    if (fromY2 < mPointY) {
                        degree2 = -degree2;
                    }
                    setChushihua(ML, degree2, distance2,head);
                    break;
                case 3:
                    //左中场
                    float fromX3=  MCL.getX();
                    float fromY3=  MCL.getY();
                    int distance3 = (int) Math.sqrt((fromX3 - mPointX)* (fromX3 - mPointX)
                            +( fromY3 - mPointY)*(fromY3 - mPointY));
                    int degree3=(int)( Math.acos((fromX3 - mPointX)/distance3)*180/Math.PI);
                    if (fromY3 < mPointY) {
                        degree3 = -degree3;
                    }
                    setChushihua(MCL, degree3, distance3,head);
                    break;
                case 4:
                    //右中场
                    float fromX4=  MCR.getX();
                    float fromY4=  MCR.getY();
                    int distance4 = (int) Math.sqrt((fromX4 - mPointX)* (fromX4 - mPointX)
                            +( fromY4 - mPointY)*(fromY4 - mPointY));
                    int degree4=(int)( Math.acos((fromX4 - mPointX)/distance4)*180/Math.PI);
                    if (fromY4 < mPointY) {
                        degree4 = -degree4;
                    }
                    setChushihua(MCR, degree4, distance4,head);
                    break;
                case 5:
                    //右前卫
                    float fromX5=  MR.getX();
                    float fromY5=  MR.getY();
                    int distance5 = (int) Math.sqrt((fromX5 - mPointX)* (fromX5 - mPointX)
                            +( fromY5 - mPointY)*(fromY5 - mPointY));
                    int degree5=(int)( Math.acos((fromX5 - mPointX)/distance5)*180/Math.PI);
                    if (fromY5 < mPointY) {
                        degree5 = -degree5;
                    }
                    setChushihua(MR, degree5, distance5,head);
                    break;
                case 6:
                    //中后卫
                    float fromX6=  DC.getX();
                    float fromY6=  DC.getY();
                    int distance6 = (int) Math.sqrt((fromX6 - mPointX)* (fromX6 - mPointX)
                            +( fromY6 - mPointY)*(fromY6 - mPointY));
                    int degree6=(int)( Math.acos((fromX6 - mPointX)/distance6)*180/Math.PI);
                    if (fromY6 < mPointY) {
                        degree6 = -degree6;
                    }
                    setChushihua(DC, degree6, distance6,head);
                    break;
                case 7:
                    //左后卫
                    float fromX7=  DCL.getX();
                    float fromY7=  DCL.getY();
                    int distance7 = (int) Math.sqrt((fromX7 - mPointX)* (fromX7 - mPointX)
                            +( fromY7 - mPointY)*(fromY7 - mPointY));
                    int degree7=(int)( Math.acos((fromX7 - mPointX)/distance7)*180/Math.PI);
                    if (fromY7 < mPointY) {
                        degree7 = -degree7;
                    }
                    setChushihua(DCL, degree7, distance7,head);
                    break;
                case 8:
                    //右后卫
                    float fromX8=  DCR.getX();
                    float fromY8=  DCR.getY();
                    int distance8 = (int) Math.sqrt((fromX8 - mPointX)* (fromX8 - mPointX)
                            +( fromY8 - mPointY)*(fromY8 - mPointY));
                    int degree8=(int)( Math.acos((fromX8 - mPointX)/distance8)*180/Math.PI);
                    if (fromY8 < mPointY) {
                        degree8 = -degree8;
                    }
                    setChushihua(DCR, degree8, distance8,head);
                    break;
                case 9:
                    //右前锋
                    float fromX9=  FCR.getX();
                    float fromY9=  FCR.getY();
                    int distance9 = (int) Math.sqrt((fromX9 - mPointX)* (fromX9 - mPointX)
                            +( fromY9 - mPointY)*(fromY9 - mPointY));
                    int degree9=(int)( Math.acos((fromX9 - mPointX)/distance9)*180/Math.PI);
                    if (fromY9 < mPointY) {
                        degree9 = -degree9;
                    }
                    setChushihua(FCR, degree9, distance9,head);
                    break;
                case 10:
                    //守门员
                    float fromX10=  GK.getX();
                    float fromY10=  GK.getY();
                    int distance10 = (int) Math.sqrt((fromX10 - mPointX)* (fromX10 - mPointX)
                            +( fromY10 - mPointY)*(fromY10 - mPointY));
                    int degree10=(int)( Math.acos((fromX10 - mPointX)/distance10)*180/Math.PI);
                    if (fromY10 < mPointY) {
                        degree10 = -degree10;
                    }
                    setChushihua(GK, degree10, distance10,head);
                    break;
            }
        }
    }
    /**
     * Enables or disables all eleven position buttons together. Both swap animations call it with
     * false on start and true on end, so disabled buttons receive no clicks while a swap is
     * running.
     */
    private void setMyImageFalg(boolean flag) {
        FCL.setEnabled(flag);
        AMC.setEnabled(flag);
        ML.setEnabled(flag);
        MCL.setEnabled(flag);
        MCR.setEnabled(flag);
        MR.setEnabled(flag);
        DC.setEnabled(flag);
        DCL.setEnabled(flag);
        DCR.setEnabled(flag);
        FCR.setEnabled(flag);
        GK.setEnabled(flag);
    }

    //-----------------------------赛制选择 开始---------------------------
    //    选择赛制确定阵型
    public void linupMenu(View v) {
        //设置位置
        getPopupWindow();
        // After getPopupWindow, popupWindow is always non-null. The x offset of one eighth of the
        // bar width centres the popup, whose width is three quarters of the bar: a bar 800 px wide
        // gives a 600 px popup starting 100 px in.
        int myWidth = rel_saizhiselectsisier.getWidth();//获取赛制选择栏的width
        //在指定View下面显示，并设置x偏移 宽度的1/8 高偏移 0
        popupWindow.showAsDropDown(v, myWidth / 8, 0);
    }
    /**
     * If a popup already exists it is dismissed and the same instance is shown again by linupMenu.
     * If the touch listener has nulled the field, a new popup is built.
     */
    public void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }
    /**
     * Inflates the formation menu and wires its buttons to setQiehuanButton with indices 0 to 9.
     */
    public void initPopuptWindow() {
        //实例化一个视图
        View popupWindow_view = reviseLineUpShiyiActivity.getLayoutInflater().inflate(R.layout.lineupmenushiyi, null, false);
        Button sisier = (Button) popupWindow_view.findViewById(R.id.sisier);
        sisier.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setQiehuanButton(sisier,0);
            }
        });
        Button siwuyi = (Button) popupWindow_view.findViewById(R.id.siwuyi);
        siwuyi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setQiehuanButton(siwuyi,1);
            }
        });
        Button sisansan= (Button) popupWindow_view.findViewById(R.id.sisansan);
        sisansan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setQiehuanButton(sisansan,2);
            }
        });
        Button sisanyier = (Button) popupWindow_view.findViewById(R.id.sisanyier);
        sisanyier.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setQiehuanButton(sisanyier,3);
            }
        });
        Button siersanyi = (Button) popupWindow_view.findViewById(R.id.siersanyi);
        siersanyi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setQiehuanButton(siersanyi,4);
            }
        });
        Button sisaneryi = (Button) popupWindow_view.findViewById(R.id.sisaneryi);
        sisaneryi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setQiehuanButton(sisaneryi,5);
            }
        });
        Button sanwuer = (Button) popupWindow_view.findViewById(R.id.sanwuer);
        // Only the sanwuer entry is hidden and given no listener, so index 6 is never sent from
        // this menu.
        sanwuer.setVisibility(View.GONE);
        Button sansisan= (Button) popupWindow_view.findViewById(R.id.sansisan);
        sansisan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setQiehuanButton(sansisan,7);
            }
        });
        Button wusaner= (Button) popupWindow_view.findViewById(R.id.wusaner);
        wusaner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setQiehuanButton(wusaner,8);
            }
        });
        Button wusiyi= (Button) popupWindow_view.findViewById(R.id.wusiyi);
        wusiyi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setQiehuanButton(wusiyi,9);
            }
        });

        //创建PopupWindow实例,宽度为赛制选择栏宽度的3/4 高度自适应
        int myWidth = rel_saizhiselectsisier.getWidth();//获取赛制选择栏的width
        Log.v("yuan", "---myWidth-->"+myWidth);
        // sss is one eighth of the bar width and is trimmed from each side. With integer division,
        // an 801 px bar gives sss 100 and a popup 601 px wide. The final true makes the popup
        // focusable.
        int sss = myWidth / 8;
        popupWindow = new PopupWindow(popupWindow_view, myWidth - sss*2,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A touch that reaches this listener dismisses the popup and nulls the field, so the next
        // linupMenu builds a new instance. Returning false leaves the event unconsumed.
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
     * Passes the formation index to the host's view pager, then dismisses the popup without
     * nulling popupWindow, so the next linupMenu shows this same instance again.
     */
    private void setQiehuanButton(Button button, int i) {
        reviseLineUpShiyiActivity.setViewpagerIndex(i);
        popupWindow.dismiss();
    }
//-----------------------------赛制选择 结束---------------------------


}
