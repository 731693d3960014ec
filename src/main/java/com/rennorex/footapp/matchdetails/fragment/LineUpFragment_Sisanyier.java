/*
 * Lays out eleven formation slots on a pitch image, fills them with players from the host
 * activity's lineup data, and lists the remaining bench players in a horizontal grid below.
 * onViewCreated runs a fixed sequence: find views, wait for the pitch image's first layout to
 * position the slots, place players into slots, then build the bench grid. Tapping a slot stores
 * it as the single pending selection in LineUpSelectViewList; a second slot tap animates and swaps
 * the two slots' players, while a bench tap animates that player into the selected slot and puts
 * the slot's old player back into the bench list. The selection list is cleared at the end of
 * every swap animation, and all slots stay disabled while an animation runs. The formation
 * selector opens a popup whose buttons switch the activity's pager to another formation page.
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
 * 4-3-1-2
 * 阵型
 */

public class LineUpFragment_Sisanyier extends LinUpSuperFragment implements View.OnClickListener {
    /**
     * Host activity, cast once in onCreateView; every data read goes through its matchreplylist
     * lineup, and formation switches go through its setViewpagerIndex.
     */
    private ReviseLineUpShiyiActivity reviseLineUpShiyiActivity;
    /**
     * Filled only by setData, in the order FCR, AMC, FCL, MCR, MCL, MC, DL, DCL, DCR, DR, GK; it
     * stays null until onViewCreated has run.
     */
    private List<MyImageButton> lists = null; // 上面的阵型

    /**
     * Pending selection; onClick adds an entry only when the list is empty and both swap
     * animations clear it at their end, so it holds zero or one slot. Empty means no slot is
     * selected yet.
     */
    private List<LineUpSelectView> LineUpSelectViewList = null;  //key value 保持到多少位置

    /**
     * Returns null if called before the view has been created, because setData is what builds the
     * list.
     */
    public List<MyImageButton> getMyList(){ // 获得上面的阵型
        return lists;
    }

    /**
     * Floating avatar shown only while a swap animation runs; it is made visible at animation
     * start and set to GONE with its drawable cleared at the end.
     */
    private CircleImageView yidongbutton; // 移动的button

    /**
     * Bench players shown by the grid adapter; created in setData, filled in initData, and edited
     * in place when a bench player is swapped onto the pitch.
     */
    private List<LiueUpZhenxing> otherList = null; // 下面的阵型
    private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;

    private View lineupsisanyierinclude; //阵型
    private RecyclerView linup_recyclerview; //下面阵型的

    private RelativeLayout rel_saizhiselectsisier; //选择阵型
    private TextView txt_saizhitext; // 比赛阵型

    private ImageView img_beijingtusisier; // 背景图
    /**
     * head is the reference point for donghua's start-up animations and is passed as the last
     * argument to every animator helper.
     */
    private ImageView head, fchead, dchead, gkhead; // 中间，前锋，后卫，守门员

    // 顶前面

    private MyImageButton FCR,AMC,FCL;

    // 中场

    private MyImageButton MCR,MCL,MC;

    // 后卫

    private MyImageButton DL,DCL,DCR,DR;

    // 守门员

    private MyImageButton GK;

    /**
     * Shared image loader used with mOptions and mAnimateFirstListener for every avatar display
     * call in setData.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Built once in onCreateView so that it is already set when setData starts loading avatars.
     */
    private DisplayImageOptions mOptions = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check makes the activity cast and the options build happen once per fragment
        // instance, even if onCreateView runs again when the view is recreated; the cast throws if
        // the fragment is hosted by any other activity.
        if(reviseLineUpShiyiActivity==null){
            reviseLineUpShiyiActivity = (ReviseLineUpShiyiActivity) getActivity();
            mOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.new_person_logo_default_max)
                    .showImageOnFail(R.drawable.new_person_logo_default_max)
                    .showImageForEmptyUri(R.drawable.new_person_logo_default_max)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .build();
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lineup_sisanyier, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order below is required: initView must run first because every later step uses the
        // found views, and setData must come before initData because initData calls addAll on the
        // otherList that setData creates.
        super.onViewCreated(view, savedInstanceState);
        initView(view);  // 初始方法
        // Only registers a layout listener; the slot margins are applied later, once the pitch
        // image has a measured size.
        initImageView(); // 初始话图片
        setData();      // 设置数据
        initData();    // 初始化数据
    }
    /**
     * Looks up the pitch, slots, bench grid and selector views. Each slot starts labelled with its
     * own position code, and that label stays visible for any slot setData leaves without a
     * player.
     */
    private void initView(View view){
         lineupsisanyierinclude = view.findViewById(R.id.lineupsisanyierinclude);
         head = (ImageView) view.findViewById(R.id.head);
         FCR =  (MyImageButton) view.findViewById(R.id.FCR);
         AMC =  (MyImageButton) view.findViewById(R.id.AMC);
         FCL =  (MyImageButton) view.findViewById(R.id.FCL);

         MCR =  (MyImageButton) view.findViewById(R.id.MCR);
         MCL =  (MyImageButton) view.findViewById(R.id.MCL);
         MC  =  (MyImageButton) view.findViewById(R.id.MC);

         DL  =  (MyImageButton) view.findViewById(R.id.DL);
         DCL =  (MyImageButton) view.findViewById(R.id.DCL);
         DCR =  (MyImageButton) view.findViewById(R.id.DCR);
         DR  =  (MyImageButton) view.findViewById(R.id.DR);

         GK  =   (MyImageButton) view.findViewById(R.id.GK);

         yidongbutton = (CircleImageView) view.findViewById(R.id.yidongbutton);
         linup_recyclerview  = (RecyclerView) view.findViewById(R.id.linup_recyclerview);

         rel_saizhiselectsisier  = (RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
         img_beijingtusisier = (ImageView) view.findViewById(R.id.img_beijingtusisier);
         dchead = (ImageView) view.findViewById(R.id.dchead);
         fchead = (ImageView) view.findViewById(R.id.fchead);
         txt_saizhitext = (TextView) view.findViewById(R.id.txt_saizhitext);
         gkhead = (ImageView) view.findViewById(R.id.gkhead);
        // 初始化
        FCR.setText("FCR");
        AMC.setText("AMC");
        FCL.setText("FCL");

        MCR.setText("MCR");
        MCL.setText("MCL");
        MC.setText("MC");

        DL.setText("DL");
        DCL.setText("DCL");
        DCR.setText("DCR");
        DR.setText("DR");

        GK.setText("GK");

        // All eleven slots and the formation selector share this fragment's onClick, which
        // dispatches on the view id.
        FCR.setOnClickListener(this);
        AMC.setOnClickListener(this);
        FCL.setOnClickListener(this);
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
     * Width and height read as zero before the first layout pass, so the slot positions are
     * computed inside a global-layout callback that uses the pitch image's measured size.
     */
    private void initImageView(){
        //获取控件的宽和高
        ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener(){
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener is removed before the margins change, because each setLayoutParams
                // call starts another layout pass that would otherwise run setFootPosition again.
                img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height  = img_beijingtusisier.getHeight();
                int width = img_beijingtusisier.getWidth();
                setFootPosition(height,width);
            }

        });
    }
    /**
     * All values are integer pixels. For height 852 and width 1080: realHeight is 800,
     * realHeightItem is 100, halfreadWidth is 1080/32 = 33 then 33/32 = 1, and realWidth is 33*6 =
     * 198.
     */
    private void setFootPosition(int height,int width){
        // The image height minus a fixed 52 pixels is split into eight equal bands; each band
        // height becomes the bottom margin shared by every row below.
        int realHeight = height - 52;
        int realHeightItem = realHeight/8;

        int halfreadWidth = width/32/32;  // 一半

        int realWidth = width/32*6;

        // Divisor for the goalkeeper row's bottom margin: height/4 normally, or height/2 when the
        // bench has more than ten players, which is the same threshold at which initData switches
        // the bench grid to two rows. With height 852 that gives 213 or 426.
        int i = 4;

        // The bench list may be null; the null check keeps the divisor at 4 in that case.
        List<LiueUpZhenxing> zhenxingList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();

        if(zhenxingList!=null&&zhenxingList.size()>10){
            i = 2;
        }

        // 每一块 距离底部的  值


        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gkhead.getLayoutParams();
        layoutParams0.bottomMargin =height/i;
        gkhead.setLayoutParams(layoutParams0);

        Log.v("yuan","sisanyier->"+height/i);

        // The three row-marker images all get the same one-band bottom margin; in a RelativeLayout
        // that margin is the gap kept below each view.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dchead.getLayoutParams();
        layoutParams.bottomMargin=realHeightItem;
        dchead.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.getLayoutParams();
        layoutParams1.bottomMargin=realHeightItem;
        head.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fchead.getLayoutParams();
        layoutParams2.bottomMargin=realHeightItem;
        fchead.setLayoutParams(layoutParams2);

        // 后卫
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DL.getLayoutParams();
        layoutParams3.bottomMargin=realHeightItem;
        layoutParams3.rightMargin=realWidth;
        DL.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) DCL.getLayoutParams();
        layoutParams4.bottomMargin=realHeightItem;
        layoutParams4.rightMargin=halfreadWidth;
        DCL.setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) DCR.getLayoutParams();
        layoutParams5.bottomMargin=realHeightItem;
        layoutParams5.leftMargin=halfreadWidth;
        DCR.setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) DR.getLayoutParams();
        layoutParams6.bottomMargin=realHeightItem;
        layoutParams6.leftMargin=realWidth;
        DR.setLayoutParams(layoutParams6);
        // 前锋
        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) FCL.getLayoutParams();
        layoutParams7.bottomMargin=realHeightItem;
        layoutParams7.rightMargin=realWidth/8;
        FCL.setLayoutParams(layoutParams7);

        RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) MCL.getLayoutParams();
        layoutParams8.bottomMargin=realHeightItem;
        layoutParams8.rightMargin=realWidth/2;
        MCL.setLayoutParams(layoutParams8);

        RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MCR.getLayoutParams();
        layoutParams9.bottomMargin=realHeightItem;
        layoutParams9.leftMargin=realWidth/2;
        MCR.setLayoutParams(layoutParams9);

        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) MC.getLayoutParams();
        layoutParams10.bottomMargin=realHeightItem;
        MC.setLayoutParams(layoutParams10);

        RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) FCR.getLayoutParams();
        layoutParams11.bottomMargin=realHeightItem;
        layoutParams11.leftMargin=realWidth/8;
        FCR.setLayoutParams(layoutParams11);

        RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) AMC.getLayoutParams();
        layoutParams12.bottomMargin=realHeightItem;
        AMC.setLayoutParams(layoutParams12);
    }
    /**
     * Merges the above, middle, back and goalkeeper lists in that order, skipping any that are
     * null, then places each player into the slot named by their choiceposition. Players whose
     * code matches no slot fill the still-empty slots afterwards, and the board order is recorded
     * in lists.
     */
    private void setData(){
        lists = new ArrayList<>();
        LineUpSelectViewList = new ArrayList<>();
        otherList = new ArrayList<>();

        List<LiueUpZhenxing> aboveList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getAboveList();

        List<LiueUpZhenxing> backList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getBackList();

        List<LiueUpZhenxing> middleList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getMiddleList();

        List<LiueUpZhenxing> goalkeeperList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getGoalkeeperList();

        List<LiueUpZhenxing> allZhenxing = new ArrayList<>();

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

        // 所有的 myimagebutton 集合

        List<MyImageButton> shengImage = new ArrayList<>();
        shengImage.add(FCL);
        shengImage.add(FCR);
        shengImage.add(AMC);

        shengImage.add(MCL);
        shengImage.add(MC);
        shengImage.add(MCR);

        shengImage.add(DL);
        shengImage.add(DCL);
        shengImage.add(DCR);
        shengImage.add(DR);
        shengImage.add(GK);

        List<LiueUpZhenxing> shengxiaList= new ArrayList<>();

        // If two players share a position code, the later one in merge order overwrites the slot;
        // the second remove finds nothing, and the earlier player is left off the board.
        for(LiueUpZhenxing zhenxing:allZhenxing){
            // choiceposition must not be null, since equals is called on it directly.
            String choiceposition = zhenxing.getChoiceposition();
            if(choiceposition.equals("FCR")){
                FCR.setNumberText(""+zhenxing.getNo());
                FCR.setText(zhenxing.getName());
                FCR.setLiueUpOther(zhenxing);
                shengImage.remove(FCR);

                // With an empty avatar no load is started, so the slot keeps whatever image it
                // already shows.
                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), FCR.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if(choiceposition.equals("FCL")){
                FCL.setNumberText(""+zhenxing.getNo());
                FCL.setText(zhenxing.getName());
                FCL.setLiueUpOther(zhenxing);
                shengImage.remove(FCL);

                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), FCL.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if(choiceposition.equals("AMC")){
                AMC.setNumberText(""+zhenxing.getNo());
                AMC.setText(zhenxing.getName());
                AMC.setLiueUpOther(zhenxing);
                shengImage.remove(AMC);

                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), AMC.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if(choiceposition.equals("MCR")){
                MCR.setNumberText(""+zhenxing.getNo());
                MCR.setText(zhenxing.getName());
                MCR.setLiueUpOther(zhenxing);
                shengImage.remove(MCR);

                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), MCR.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if(choiceposition.equals("MCL")){
                MCL.setNumberText(""+zhenxing.getNo());
                MCL.setText(zhenxing.getName());
                MCL.setLiueUpOther(zhenxing);
                shengImage.remove(MCL);

                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), MCL.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if(choiceposition.equals("MC")){
                MC.setNumberText(""+zhenxing.getNo());
                MC.setText(zhenxing.getName());
                MC.setLiueUpOther(zhenxing);
                shengImage.remove(MC);

                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), MC.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if(choiceposition.equals("DL")){
                DL.setNumberText(""+zhenxing.getNo());
                DL.setText(zhenxing.getName());
                DL.setLiueUpOther(zhenxing);
                shengImage.remove(DL);

                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), DL.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if(choiceposition.equals("DCL")){
                DCL.setNumberText(""+zhenxing.getNo());
                DCL.setText(zhenxing.getName());
                DCL.setLiueUpOther(zhenxing);
                shengImage.remove(DCL);

                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), DCL.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if(choiceposition.equals("DCR")){
                DCR.setNumberText(""+zhenxing.getNo());
                DCR.setText(zhenxing.getName());
                DCR.setLiueUpOther(zhenxing);
                shengImage.remove(DCR);

                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), DCR.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if(choiceposition.equals("DR")){
                DR.setNumberText(""+zhenxing.getNo());
                DR.setText(zhenxing.getName());
                DR.setLiueUpOther(zhenxing);
                shengImage.remove(DR);

                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), DR.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if(choiceposition.equals("GK")){
                GK.setNumberText(""+zhenxing.getNo());
                GK.setText(zhenxing.getName());
                GK.setLiueUpOther(zhenxing);
                shengImage.remove(GK);

                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
                continue;
            }
            // Only players whose code names none of the eleven slots reach this line.
            shengxiaList.add(zhenxing);
        }

        // Number of free slots. For example, with nine matched players and three unmatched, the
        // first two unmatched players go to the first two free slots and the third is not shown on
        // the board.
        int myIndex= shengImage.size();
        for(int i= 0;i<shengxiaList.size();i++){
            if(i<myIndex){
                shengImage.get(i).setNumberText(""+shengxiaList.get(i).getNo());
                shengImage.get(i).setText(shengxiaList.get(i).getName());
                shengImage.get(i).setLiueUpOther(shengxiaList.get(i));

                if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())){
                    mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }
        }

        // This order differs from shengImage's; callers of getMyList receive this one.
        lists.add(FCR);
        lists.add(AMC);
        lists.add(FCL);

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
     * Copies the activity's bench list into otherList, wires up the horizontal grid, and handles
     * bench taps, which move a bench player into the currently selected slot.
     */
    private void initData(){
        List<LiueUpZhenxing> lis = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
        if(lis!=null&&lis.size()>0){
            otherList.addAll(lis);

        }

        // With an empty bench the strip is fixed at 20*7 = 140 pixels so it keeps some height on
        // screen.
        if(otherList==null||otherList.size()<1){

            otherList = new ArrayList<>();

            RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
            layoutParamsRelative.height= 20*7;
            linup_recyclerview.setLayoutParams(layoutParamsRelative);
        }
        // The adapter is given the same otherList instance that setYidong later edits in place.
        matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpShiyiActivity, otherList);

        // With a HORIZONTAL staggered grid the span count is the number of rows: for example, 11
        // bench players give two rows, and 10 or fewer give one.
        int myGrid = 1;
        if(otherList.size()>10){
            myGrid = 2;
        }else{
            myGrid = 1;
        }
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);

        linup_recyclerview.setLayoutManager(layoutManager);
        linup_recyclerview.setHasFixedSize(true);

        // 10 pixels of spacing is passed to SpacesItemDecoration for each item.
        int spacingInPixels = 10;
        linup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
        linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);

        matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView) {
                // position indexes otherList, the same list the adapter displays.
                LiueUpZhenxing liueUpOther = otherList.get(position);
                // 取得 imageview 在窗口中的位置 x,y
                int[] location = new int[2] ;
                imageView.getLocationInWindow(location);
                Log.v("yuan","location[0]-->"+location[0]+"location[1]-->"+location[1]);
                // The window coordinates are shifted by fixed amounts before use as the start
                // point; for example, (300, 1500) becomes (280, 1340).
                location[0]=location[0]-20;
                location[1]=location[1]-100-60;

                Drawable myDrwable= imageView.getDrawable();
                yidongbutton.setImageDrawable(myDrwable);

                // 新建一个 MyImageButton
                MyImageButton temListImageButton = new MyImageButton(reviseLineUpShiyiActivity);
                temListImageButton.setX(location[0]);
                temListImageButton.setY(location[1]);

                temListImageButton.setImgDrawable(myDrwable);
                temListImageButton.setText(liueUpOther.getName());
                temListImageButton.setNumberText(""+liueUpOther.getNo());
                temListImageButton.setLiueUpOther(liueUpOther);

                // A slot has to be tapped first; without a pending selection the tap only shows a
                // toast and nothing moves.
                if(LineUpSelectViewList.size()<1){
                    Toast.makeText(getActivity(),"\t请选择好位置",Toast.LENGTH_SHORT).show();
                    return; // 没有选中的位置
                }

                // The selection list holds at most one entry, so this loop starts a single
                // animation.
                for(LineUpSelectView shit:LineUpSelectViewList){
                    MyImageButton myType = shit.getType();
                    float fromX = myType.getX();
                    float fromY = myType.getY();

                    float mPointX = location[0];
                    float mPointY = location[1];

                    // Distance and signed angle from the bench point to the slot. acos of
                    // dx/distance gives 0 to 180 degrees, negated when the slot lies above the
                    // point. Example: slot at (280, 340) and point at (280, 1340) give dx 0,
                    // distance 1000, acos 90, so degree is -90.
                    int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
                    int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                    if (fromY < mPointY) {
                        degree = -degree;
                    }

                    setYidong(temListImageButton,degree, distance,myType,liueUpOther); // 开始移动
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * 碰撞 换位
     * @param caozuoing
     */
    private void updateUI(MyImageButton caozuoing){
        for(LineUpSelectView shit:LineUpSelectViewList){
            MyImageButton myType = shit.getType();
            dangedonghua(myType,caozuoing);
        }
    }
    /**
     * wode is the previously selected slot and difang is the newly tapped one; the vector runs
     * from wode to difang.
     */
    private void dangedonghua(final MyImageButton wode,final MyImageButton difang){

        float fromX = difang.getX();
        float fromY = difang.getY();

        float mPointX = wode.getX();
        float mPointY = wode.getY();

        int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

        if (fromY < mPointY) {
            degree = -degree;
        }

        final ValueAnimator shopanim  = zhixian(yidongbutton,wode,degree, distance,head);

        // 创建动画集合并设置前置动画
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        // An AnimatorSet duration applies to every child animation, so the move lasts 200 ms
        // whatever zhixian set.
        animSet.setDuration(200);

        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Disabling all eleven slots during the flight stops further taps from changing
                // the selection list mid-move.
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);

                // The data swap runs only after the flight, so the moving image shows the old
                // avatar on the way. Clearing the selection afterwards means the next tap starts a
                // new selection.
                setUpdateMyImageButton(wode,difang);
                LineUpSelectViewList.clear();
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
     * 取得数据更换
     */
    private void setUpdateMyImageButton(MyImageButton wode,MyImageButton difang){
        Drawable wodeDra = wode.img_persontouxiang.getDrawable();
        String wodeName = wode.getText();
        String wodeNo = wode.getNumberText();
        LiueUpZhenxing wodeZhenxing = wode.getLiueUpOther();

        Drawable difangDra =difang.img_persontouxiang.getDrawable();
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

    @Override // 控件的点击事件
    public void onClick(View v) {
        int id = v.getId();
        switch (id){

            case R.id.rel_saizhiselectsisier:
                linupMenu(v);
                break;
            case R.id.GK: // 守门员的点击的事件

                if(LineUpSelectViewList.size()<1){

                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(GK);

                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(GK);
                }else {
                    // 已经有一个了
                    updateUI(GK);
                }

                break;
            case R.id.MCL: // 中场
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(MCL);

                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(MCL);
                }else {
                    // 已经有一个了
                    updateUI(MCL);
                }
                break;
            case R.id.MCR: // 中场
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(MCR);

                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(MCR);
                }else {
                    // 已经有一个了
                    updateUI(MCR);
                }

                break;
            case R.id.DCL: // 中卫
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(DCL);

                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(DCL);
                }else {
                    // 已经有一个了
                    updateUI(DCL);
                }
                break;
            case R.id.DCR: //  中卫
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(DCR);

                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(DCR);
                }else {
                    // 已经有一个了
                    updateUI(DCR);
                }

                break;
            case R.id.FCL: // 前锋
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(FCL);

                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(FCL);

                }else {
                    // 已经有一个了
                    updateUI(FCL);
                }
                break;
            case R.id.FCR: // 前锋
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(FCR);

                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(FCR);

                }else {
                    // 已经有一个了
                    updateUI(FCR);
                }

                break;
            case R.id.MC: // 中场
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(MC);

                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(MC);
                }else {
                    // 已经有一个了
                    updateUI(MC);
                }

                break;
            case R.id.DL: // 后卫
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(DL);

                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(DL);
                }else {
                    // 已经有一个了
                    updateUI(DL);
                }

                break;
            case R.id.DR: // 后卫

                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(DR);

                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(DR);
                }else {
                    // 已经有一个了
                    updateUI(DR);
                }

                break;
            case R.id.AMC: // 前腰
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(AMC);

                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(AMC);
                }else {
                    // 已经有一个了
                    updateUI(AMC);
                }

                break;
        }
    }
    /**
     * location is the temporary button carrying the bench player, and myType is the selected slot.
     * After the 200 ms flight the two swap data, so the slot gets the bench player and location
     * gets the slot's previous player, who then replaces the bench entry. Example: bench [A, B],
     * slot holds C; tapping B yields slot B and bench [A, C].
     */
    private  void setYidong( final MyImageButton location, int startangle, int length, final MyImageButton myType, final LiueUpZhenxing liueUpOther){
        final ValueAnimator shopanim  = zhixianListViewItm(yidongbutton,location,startangle, length,head);
        // 创建动画集合并设置前置动画
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        animSet.setDuration(200);

        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Same locking as in dangedonghua: slots stay disabled until the flight ends.
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton.setImageDrawable(location.img_persontouxiang.getDrawable());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
               setMyImageFalg(true);
               yidongbutton.setVisibility(View.GONE);

                setUpdateMyImageButton(myType,location);
                LineUpSelectViewList.clear();
                yidongbutton.setImageDrawable(null);

                // Bench entries are matched by player id. When the slot had a player, that player
                // is inserted at the same index, so the bench keeps its length and order.
                int playerId = liueUpOther.getPlayerid();
                for (int i = 0; i < otherList.size(); i++) {
                    LiueUpZhenxing liueUpZhenxing = otherList.get(i);
                    int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
                    if (playerId == zhenxingPlayerId) {
                        otherList.remove(i);

                        // An empty slot has no entity to hand back, so the bench entry is only
                        // removed and the bench shrinks by one.
                        if(location.getLiueUpOther()!=null){ // 如果 location 不是空的。那么放进去
                            otherList.add(i,location.getLiueUpOther());
                        }
                    }
                }

                // If the bench is now empty, the strip shrinks to the same 140-pixel height that
                // initData uses.
                if(otherList==null||otherList.size()<1){
                    otherList = new ArrayList<>();

                    RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
                    layoutParamsRelative.height= 20*7;
                    linup_recyclerview.setLayoutParams(layoutParamsRelative);
                }

                // The adapter is re-pointed at otherList before refreshing, because the list may
                // have been replaced above.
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
     * Waits for head's layout pass so that its getX and getY are real positions, then starts the
     * per-slot animations from there; the listener removes itself, so it runs once per call.
     */
    public void donghua(){
        //获取控件的宽和高
        ViewTreeObserver vto2 = head.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener(){
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                head.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                float mPointX = head.getX();
                float mPointY = head.getY(); // head 中间头像位置

                xunhuan(mPointX,mPointY);

            }
        });
    }

    /**
     * Visits the slots in the order FCR, AMC, FCL, MCL, MCR, MC, DL, DCL, DCR, DR, GK, computing
     * each slot's distance and signed angle from head and passing them to setChushihua. Example:
     * head at (500, 800) and FCR at (600, 400) give distance sqrt(170000) ≈ 412, acos(100/412) ≈
     * 75.9 truncated to 75, then -75 because FCR is higher.
     */
    private void xunhuan(float mPointX,float mPointY){
        for(int i =0;i<11;i++){
            switch (i){
                case 0:
                    float fromX = FCR.getX();
                    float fromY = FCR.getY();
                    int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
                    int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                    if (fromY < mPointY) {
                        degree = -degree; // 如果 fromY 小于 head 的 y，取负值
                    }
                    setChushihua(FCR,degree, distance,head);

                    break;
                case 1:
                    // The variables declared in case 0 share the switch's single scope, so the
                    // later cases assign them without redeclaring.
                    fromX = AMC.getX();
                    fromY = AMC.getY();
                    distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                    if (fromY < mPointY) {
                        degree = -degree; // 如果 fromY 小于 head 的 y，取负值
                    }
                    setChushihua(AMC,degree, distance,head);
                    break;
                case 2:
                    fromX = FCL.getX();
                    fromY = FCL.getY();
                    distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                    if (fromY < mPointY) {
                        degree = -degree; // 如果 fromY 小于 head 的 y，取负值
                    }

                    setChushihua(FCL,degree, distance,head);
                    break;
                case 3:
                    fromX = MCL.getX();
                    fromY = MCL.getY();
                    distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                    if (fromY < mPointY) {
                        degree = -degree; // 如果 fromY 小于 head 的 y，取负值
                    }
                    setChushihua(MCL,degree, distance,head);
                    break;
                case 4:
                    fromX = MCR.getX();
                    fromY = MCR.getY();
                    distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                    if (fromY < mPointY) {
                        degree = -degree; // 如果 fromY 小于 head 的 y，取负值
                    }
                    setChushihua(MCR,degree, distance,head);
                    break;
                case 5:
                    fromX = MC.getX();
                    fromY = MC.getY();
                    distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                    if (fromY < mPointY) {
                        degree = -degree; // 如果 fromY 小于 head 的 y，取负值
                    }
                    setChushihua(MC,degree, distance,head);
                    break;
                case 6:
                    fromX = DL.getX();
                    fromY = DL.getY();
                    distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                    if (fromY < mPointY) {
                        degree = -degree; // 如果 fromY 小于 head 的 y，取负值
                    }
                    setChushihua(DL,degree, distance,head);
                    break;
                case 7:
                    fromX = DCL.getX();
                    fromY = DCL.getY();
                    distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                    if (fromY < mPointY) {
                        degree = -degree; // 如果 fromY 小于 head 的 y，取负值
                    }
                    setChushihua(DCL,degree, distance,head);
                    break;
                case 8:
                    fromX = DCR.getX();
                    fromY = DCR.getY();
                    distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                    if (fromY < mPointY) {
                        degree = -degree; // 如果 fromY 小于 head 的 y，取负值
                    }
                    setChushihua(DCR,degree, distance,head);
                    break;
                case 9:
                    fromX = DR.getX();
                    fromY = DR.getY();
                    distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                    if (fromY < mPointY) {
                        degree = -degree; // 如果 fromY 小于 head 的 y，取负值
                    }
                    setChushihua(DR,degree, distance,head);
                    break;
                case 10:
                    fromX = GK.getX();
                    fromY = GK.getY();
                    distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY)); // 两点距离
                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                    if (fromY < mPointY) {
                        degree = -degree; // 如果 fromY 小于 head 的 y，取负值
                    }
                    setChushihua(GK,degree, distance,head);
                    break;
            }
        }
    }
    /**
     * Enables or disables all eleven slots together; the swap animations call it with false at
     * start and true at end.
     */
    private void setMyImageFalg(boolean flag){
        FCR.setEnabled(flag);
        AMC.setEnabled(flag);
        FCL.setEnabled(flag);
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
     * 获取阵型
     * @param v
     */
    public void linupMenu(View v){
        // The x offset myWidth/8 matches the popup width myWidth - 2*(myWidth/8) set in
        // initPopuptWindow, so the popup sits centred under the selector. For width 800 the popup
        // is 600 wide with a 100-pixel offset.
        getPopupWindow();
        int myWidth = rel_saizhiselectsisier.getWidth();
        popupWindow.showAsDropDown(v,(myWidth/8),0);
    }
    /**
     * An existing popup is dismissed and then reused by the show call that follows; a new one is
     * built only when the reference is null, which the touch handler sets after a dismissal.
     */
    public void getPopupWindow(){
        if(null != popupWindow){
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }
    /**
     * Each menu button passes its page index to setQiehuanButton. The sisanyier button is hidden
     * and no listener uses index 3.
     */
    public void initPopuptWindow(){
        View popupWindow_view = reviseLineUpShiyiActivity.getLayoutInflater().inflate(R.layout.lineupmenushiyi, null, false);
        Button sisier = (Button) popupWindow_view.findViewById(R.id.sisier);
        sisier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sisier,0);
            }
        });
        Button siwuyi = (Button) popupWindow_view.findViewById(R.id.siwuyi);
        siwuyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(siwuyi,1);
            }
        });
        Button sisansan = (Button) popupWindow_view.findViewById(R.id.sisansan);
        sisansan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sisansan,2);
            }
        });
        Button sisanyier = (Button) popupWindow_view.findViewById(R.id.sisanyier);
        sisanyier.setVisibility(View.GONE);

        Button siersanyi = (Button) popupWindow_view.findViewById(R.id.siersanyi);
        siersanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(siersanyi,4);
            }
        });
        Button sisaneryi = (Button) popupWindow_view.findViewById(R.id.sisaneryi);
        sisaneryi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sisaneryi,5);
            }
        });
        Button sanwuer = (Button) popupWindow_view.findViewById(R.id.sanwuer);
        sanwuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sanwuer,6);
            }
        });
        Button sansisan = (Button) popupWindow_view.findViewById(R.id.sansisan);
        sansisan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sansisan,7);
            }
        });
        Button wusaner = (Button) popupWindow_view.findViewById(R.id.wusaner);
        wusaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(wusaner,8);
            }
        });
        Button wusiyi = (Button) popupWindow_view.findViewById(R.id.wusiyi);
        wusiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(wusiyi,9);
            }
        });
        int myWidth = rel_saizhiselectsisier.getWidth();
        Log.v("yuan","---myWidth-->"+myWidth);
        int sss = myWidth/8;
        // Width is the selector width minus one eighth on each side; the final true makes the
        // popup focusable.
        popupWindow = new PopupWindow(popupWindow_view,(myWidth-sss-sss),ViewGroup.LayoutParams.WRAP_CONTENT,true);

        // A touch on the popup's content that no button consumes dismisses the popup and drops the
        // reference, so the next open builds a fresh one. Returning false leaves the event
        // unconsumed.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event){
                if(popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

    }
    /**
     * Switches the activity's pager to the page at index and closes the menu; the button argument
     * is not read.
     */
    private void setQiehuanButton(Button button,int index){
        reviseLineUpShiyiActivity.setViewpagerIndex(index);
        popupWindow.dismiss();
    }
}
