/*
 * Shows eight position buttons over a pitch image, fills them from the host activity's lineup
 * lists, and lets the user swap players between positions or bring in players from a horizontal
 * list. onViewCreated binds the views, waits for layout to place the buttons from the background
 * image's measured size, assigns players to buttons, then builds the list. Swaps take two taps:
 * the first tap on a position records it in LineUpSelectViewList. The next tap, on a position or
 * on a list item, runs a 200 ms animation of yidongbutton; when it ends, the two buttons' image,
 * name, number and LiueUpZhenxing are exchanged and the selection is cleared. A popup opened from
 * rel_saizhiselectsisier asks the activity to change its view pager page.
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
 * Holds the eight position buttons, the pending selection and the extra-player list for one lineup
 * screen. The helpers it calls (zhixian, zhixianListViewItm, setChushihua, setSelectView,
 * setBackIamgeView) and the popupWindow field are not declared here, so they come from
 * LinUpSuperFragment.
 */
public class LineUpFragment_Sieryi extends LinUpSuperFragment implements View.OnClickListener {
    private ImageView head;
    /**
     * One button per position code. initView labels each button with its own code, and setData
     * overwrites that label with a player's name when it assigns a player.
     */
    private MyImageButton DCL,FC,MCR,MCL,DCR,DL,DR,GK;
    /**
     * The eight buttons in the fixed order DCL, FC, MCR, MCL, DCR, DL, DR, GK. It stays null until
     * setData runs from onViewCreated.
     */
    private List<MyImageButton> lists = null;
    /**
     * Records the first tap of a swap. An entry is added only while the list is empty, so it never
     * holds more than one. It is emptied only when a swap animation ends.
     */
    private List<LineUpSelectView> LineUpSelectViewList = null;
    /**
     * Image seen only while a swap animation runs. Each animation start shows it with the moving
     * player's avatar, and each end hides it and clears its drawable.
     */
    private CircleImageView yidongbutton ;
    /**
     * Host activity, cast once in onCreateView. Every read of lineup data goes through its
     * matchreplylist.
     */
    private ReviseLineUpBaActivity reviseLineUpBaActivity;
    private View lineupsieryiinclude;//整个视图
    private RecyclerView linup_recyclerview;
    /**
     * Players shown in the horizontal list. It starts null and is created in setData, so initData
     * must run after setData. setYidong replaces entries in it and hands it back to the adapter.
     */
    private List<LiueUpZhenxing> otherList = null;
    private  MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;
    /**
     * Tapping this area opens the formation popup through onClick.
     */
    private RelativeLayout rel_saizhiselectsisier;
    private ImageView img_beijingtusisier,//背景图
            dchead,fchead,gkhead;//人物默认头像
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * The same listener is passed to every avatar load in setData.
     */
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;
    /**
     * Returns the list built by setData, or null if the view has not been created yet.
     */
    public List<MyImageButton> getMyList(){
        return lists;
    }
    public LineUpFragment_Sieryi() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The null check means the activity cast and the image options are built only on the first
        // call. Later view re-creations on the same instance reuse them.
        if (reviseLineUpBaActivity==null) {
            reviseLineUpBaActivity = (ReviseLineUpBaActivity) getActivity();
            mOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.new_person_logo_default_max) // 设置图片下载期间显示的图片
                    .showImageOnFail(R.drawable.new_person_logo_default_max) // 设置图片加载或解码过程中发生错误显示的图片
                    .showImageForEmptyUri(R.drawable.new_person_logo_default_max) // 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 设置图片可以设置从sd卡中读取时旋转，If false 就不设置旋转方向
                    .build(); // 构建完成
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lineup_sieryi, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because every later step reads the bound views. setData must
        // come before initData because it creates otherList and LineUpSelectViewList, which
        // initData adds to and its click handler reads. initImageView only registers a layout
        // listener, so setFootPosition runs later, after the first layout pass.
        initView(view);
        initImageView();
        setData();
        initData();
    }
    /**
     * Binds the views, labels each position button with its code, and routes all eight buttons
     * plus the formation area to onClick.
     */
    private void initView(View view){
        lineupsieryiinclude = (View)view.findViewById(R.id.lineupsieryiinclude);
        head = (ImageView)view.findViewById(R.id.head);
        DCL = (MyImageButton)view.findViewById(R.id.DCL);
        FC = (MyImageButton)view.findViewById(R.id.FC);
        MCR = (MyImageButton)view.findViewById(R.id.MCR);
        MCL = (MyImageButton)view.findViewById(R.id.MCL);
        DCR = (MyImageButton)view.findViewById(R.id.DCR);
        DL = (MyImageButton)view.findViewById(R.id.DL);
        DR = (MyImageButton)view.findViewById(R.id.DR);
        GK = (MyImageButton)view.findViewById(R.id.GK);
        yidongbutton = (CircleImageView)view.findViewById(R.id.yidongbutton);
        linup_recyclerview = (RecyclerView)view.findViewById(R.id.linup_recyclerview);
        rel_saizhiselectsisier = (RelativeLayout)view.findViewById(R.id.rel_saizhiselectsisier);
        img_beijingtusisier = (ImageView)view.findViewById(R.id.img_beijingtusisier);
        dchead = (ImageView)view.findViewById(R.id.dchead);
        fchead = (ImageView)view.findViewById(R.id.fchead);
        gkhead = (ImageView)view.findViewById(R.id.gkhead);
        DCL.setText("DCL");
        FC.setText("FC");
        MCR.setText("MCR");
        MCL.setText("MCL");
        DCR.setText("DCR");
        DL.setText("DL");
        DR.setText("DR");
        GK.setText("GK");
        DCL.setOnClickListener(this);
        FC.setOnClickListener(this);
        MCR.setOnClickListener(this);
        MCL.setOnClickListener(this);
        DCR.setOnClickListener(this);
        DL.setOnClickListener(this);
        DR.setOnClickListener(this);
        GK.setOnClickListener(this);
        rel_saizhiselectsisier.setOnClickListener(this);
    }
    private void initImageView(){
        // Width and height read zero before layout, so positioning waits for the background
        // image's first global layout. The listener removes itself first, so setFootPosition runs
        // once rather than on every later layout.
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
    /**
     * 设置球员位置
     * @param height
     * @param width
     */
    private void setFootPosition(int height,int width){
        // Margins are derived from the background size using integer division. Example: height
        // 1200 and width 1080 give realHeightTotal 1148 and realHeight 191. halfreadWidth is
        // 1080/32 = 33, then 33/32 = 1, and realWidth is 33*6 = 198.
        int realHeightTotal = height-52;
        int realHeight = realHeightTotal/6;
        int halfreadWidth = width/32/32;
        int realWidth = width/32*6;
        // gkhead's bottom margin is a quarter of the height, or half when the activity's other
        // list has more than 10 entries; a null list keeps the quarter. Example: height 1200 gives
        // 300 or 600.
        int gkheadBottom = 4;
        List<LiueUpZhenxing> zhenxingList =  reviseLineUpBaActivity.matchreplylist.getLineupList().getOtherList();
        if (zhenxingList!=null&&zhenxingList.size()>10) {
            gkheadBottom = 2 ;
        }
        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams)gkhead.getLayoutParams();
        layoutParams0.bottomMargin = height/gkheadBottom;
        gkhead.setLayoutParams(layoutParams0);
        // Each other head image and position button gets the same bottom margin, realHeight; only
        // the horizontal margins differ between buttons.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dchead.getLayoutParams();
        layoutParams.bottomMargin = realHeight;
        dchead.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)head.getLayoutParams();
        layoutParams1.bottomMargin = realHeight;
        head.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)fchead.getLayoutParams();
        layoutParams2.bottomMargin = realHeight;
        fchead.setLayoutParams(layoutParams2);
        // Left-side buttons (DL, MCL, DCL) get a right margin and right-side buttons (DR, MCR,
        // DCR) a left margin. The outer pair DL/DR uses realWidth, and the centre pairs use
        // halfreadWidth.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams)DL.getLayoutParams();
        layoutParams3.bottomMargin = realHeight;
        layoutParams3.rightMargin = realWidth;
        DL.setLayoutParams(layoutParams3);
        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams)DR.getLayoutParams();
        layoutParams6.bottomMargin = realHeight;
        layoutParams6.leftMargin = realWidth;
        DR.setLayoutParams(layoutParams6);
        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams)FC.getLayoutParams();
        layoutParams7.bottomMargin = realHeight;
        FC.setLayoutParams(layoutParams7);
        RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams)MCL.getLayoutParams();
        layoutParams8.bottomMargin = realHeight;
        layoutParams8.rightMargin = halfreadWidth;
        MCL.setLayoutParams(layoutParams8);
        RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams)MCR.getLayoutParams();
        layoutParams9.bottomMargin = realHeight;
        layoutParams9.leftMargin = halfreadWidth;
        MCR.setLayoutParams(layoutParams9);
        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams)DCR.getLayoutParams();
        layoutParams10.bottomMargin = realHeight;
        layoutParams10.leftMargin = halfreadWidth;
        DCR.setLayoutParams(layoutParams10);
        RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams)DCL.getLayoutParams();
        layoutParams12.bottomMargin = realHeight;
        layoutParams12.rightMargin = halfreadWidth;
        DCL.setLayoutParams(layoutParams12);
    }
    private void setData(){
        lists = new ArrayList<>();
        LineUpSelectViewList = new ArrayList<>();
        otherList = new ArrayList<>();
        // Players are gathered in the order above, middle, back, goalkeeper; null lists are
        // skipped. That order decides which player wins a shared code and which free button each
        // unmatched player gets.
        List<LiueUpZhenxing> aboveList = reviseLineUpBaActivity.matchreplylist.getLineupList().getAboveList();
        List<LiueUpZhenxing> backList = reviseLineUpBaActivity.matchreplylist.getLineupList().getBackList();
        List<LiueUpZhenxing> middleList = reviseLineUpBaActivity.matchreplylist.getLineupList().getMiddleList();
        List<LiueUpZhenxing> goalkeeperList = reviseLineUpBaActivity.matchreplylist.getLineupList().getGoalkeeperList();
        List<LiueUpZhenxing> allZhenxing = new ArrayList<>();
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
        // shengImage starts with all eight buttons and loses each one whose code a player claims,
        // leaving the free buttons in their original order.
        List<MyImageButton> shengImage = new ArrayList<>();
        shengImage.add(DCL);
        shengImage.add(FC);
        shengImage.add(MCR);
        shengImage.add(MCL);
        shengImage.add(DCR);
        shengImage.add(DL);
        shengImage.add(DR);
        shengImage.add(GK);
        List<LiueUpZhenxing> shengxiaList = new ArrayList<>();
        // Each entry must have a non-null choiceposition, since equals is called on it. If two
        // players share a code, the later one overwrites that button's text, number and data, and
        // the second remove does nothing.
        for (LiueUpZhenxing zhenxing: allZhenxing) {
            String choiceposition = zhenxing.getChoiceposition();
            if (choiceposition.equals("FC")) {
                FC.setNumberText(zhenxing.getNo()+"");
                FC.setText(zhenxing.getName());
                FC.setLiueUpOther(zhenxing);
                shengImage.remove(FC);
                // An empty avatar skips the image request, so the button keeps whatever image it
                // already shows.
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), FC.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else if (choiceposition.equals("MCR")) {
                MCR.setNumberText(zhenxing.getNo()+"");
                MCR.setText(zhenxing.getName());
                MCR.setLiueUpOther(zhenxing);
                shengImage.remove(MCR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), MCR.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else if (choiceposition.equals("MCL")) {
                MCL.setNumberText(zhenxing.getNo()+"");
                MCL.setText(zhenxing.getName());
                MCL.setLiueUpOther(zhenxing);
                shengImage.remove(MCL);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), MCL.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else if (choiceposition.equals("DCL")) {
                DCL.setNumberText(zhenxing.getNo()+"");
                DCL.setText(zhenxing.getName());
                DCL.setLiueUpOther(zhenxing);
                shengImage.remove(DCL);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DCL.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else if (choiceposition.equals("DL")) {
                DL.setNumberText(zhenxing.getNo()+"");
                DL.setText(zhenxing.getName());
                DL.setLiueUpOther(zhenxing);
                shengImage.remove(DL);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DL.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else if (choiceposition.equals("DCR")) {
                DCR.setNumberText(zhenxing.getNo()+"");
                DCR.setText(zhenxing.getName());
                DCR.setLiueUpOther(zhenxing);
                shengImage.remove(DCR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DCR.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else if (choiceposition.equals("DR")) {
                DR.setNumberText(zhenxing.getNo()+"");
                DR.setText(zhenxing.getName());
                DR.setLiueUpOther(zhenxing);
                shengImage.remove(DR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DR.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else if (choiceposition.equals("GK")) {
                GK.setNumberText(zhenxing.getNo()+"");
                GK.setText(zhenxing.getName());
                GK.setLiueUpOther(zhenxing);
                shengImage.remove(GK);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else {
                // Players whose code matches no button wait for a free one.
                shengxiaList.add(zhenxing);
            }
        }
        // Unmatched players fill the free buttons in shengImage order, and any players beyond the
        // number of free buttons are not shown. Example: codes FC, GK, XX, YY leave six free
        // buttons (DCL, MCR, MCL, DCR, DL, DR), so XX goes to DCL and YY to MCR.
        int myIndex = shengImage.size();
        for (int i = 0; i < shengxiaList.size(); i++) {
            if (i<myIndex) {
                shengImage.get(i).setNumberText(shengxiaList.get(i).getNo()+"");
                shengImage.get(i).setText(shengxiaList.get(i).getName());
                shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
                if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
                    mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }
        }
        // lists always gets the buttons in this fixed order, regardless of which players were
        // assigned where.
        lists.add(DCL);
        lists.add(FC);
        lists.add(MCR);
        lists.add(MCL);
        lists.add(DCR);
        lists.add(DL);
        lists.add(DR);
        lists.add(GK);
    }
    /**
     * 孤立的补位区域
     */
    private void initData(){
        // Copies the activity's other list into the fragment's own list, so the removals and
        // insertions in setYidong change only otherList.
        List<LiueUpZhenxing> lis = reviseLineUpBaActivity.matchreplylist.getLineupList().getOtherList();
        if (lis!=null&&lis.size()>0) {
            otherList.addAll(lis);
        }
        // With no extra players, the RecyclerView is shrunk to a fixed height of 140 pixels.
        if (otherList == null || otherList.size()<1) {
            otherList = new ArrayList<>();
            RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
            layoutParamsRelative.height = 140;
            linup_recyclerview.setLayoutParams(layoutParamsRelative);
        }
        matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpBaActivity, otherList);
        // In a horizontal StaggeredGridLayoutManager the span count is the number of rows: one row
        // for up to 8 players, and two rows from 9 on.
        int myGrid = 1;
        if (otherList.size()>8) {
            myGrid = 2;
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(myGrid,StaggeredGridLayoutManager.HORIZONTAL);
        linup_recyclerview.setLayoutManager(staggeredGridLayoutManager);
        // Items are spaced with SpacesItemDecoration(8). The adapter receives the same otherList
        // instance that setYidong later edits.
        linup_recyclerview.setHasFixedSize(true);
        int spacingInPixels = 8 ;
        linup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
        linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
        matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }
            @Override
            public void onItemClick(View view, int position,  ImageView imageView) {
                // position indexes straight into otherList, so the adapter's data must stay the
                // same list. setYidong keeps them aligned by passing otherList back through
                // setZhenxingList.
                LiueUpZhenxing liueUpOther = otherList.get(position);
                int [] location = new int[2];
                imageView.getLocationInWindow(location);
                Log.v("lineup","location[0]-->"+location[0] +"location[1]-->"+location[1]);
                // The tapped avatar's window position is shifted 20 left and 160 up. That point is
                // used for the angle and distance below and is set as the temporary button's X and
                // Y.
                location[0] = location[0] - 20;
                location[1] = location[1] - 160;
                Drawable myDrwable = imageView.getDrawable();
                yidongbutton.setImageDrawable(myDrwable);
                // The temporary MyImageButton carries the tapped player's image, name, number and
                // data into setYidong, where it is swapped with the selected position.
                MyImageButton temListImageButton = new MyImageButton(reviseLineUpBaActivity);
                temListImageButton.setX(location[0]);
                temListImageButton.setY(location[1]);
                temListImageButton.setImgDrawable(myDrwable);
                temListImageButton.setText(liueUpOther.getName());
                temListImageButton.setNumberText(liueUpOther.getNo()+"");
                temListImageButton.setLiueUpOther(liueUpOther);
                // A list tap with no position selected only shows a toast; the list entry stays as
                // it is.
                if (LineUpSelectViewList.size()<1) {
                    Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
                }else {
                    for (LineUpSelectView shit : LineUpSelectViewList) {
                        MyImageButton myType = shit.getType();
                        float fromX = myType.getX();
                        float fromY = myType.getY();
                        float mPointX = location[0];
                        float mPointY = location[1];
                        // The distance and angle run from the selected button to the shifted
                        // point. acos of dx over the truncated distance gives 0 to 180 degrees,
                        // negated when the button lies above the point. Example: a button at
                        // (100,300) and a point at (100,100) give distance 200 and acos(0) = 90
                        // degrees, kept positive. If both coincide, 0.0/0 is NaN and the int cast
                        // makes the angle 0.
                        int distance = (int)Math.sqrt((fromX - mPointX)*(fromX - mPointX) + (fromY - mPointY)*(fromY - mPointY));
                        int degree = (int) ((Math.acos((double)(fromX - mPointX)/(double) distance)) * 180 / Math.PI);
                        if (fromY < mPointY) {
                            degree = -degree;
                        }
                        setYidong(temListImageButton, degree, distance,myType,liueUpOther);
                    }
                }
            }
        });
    }
    ///////以上是初始化
    //////以下为方法实现
    private void updateUI(MyImageButton caozuoing){
        // Runs the swap between the recorded position and the tapped one. The loop runs at most
        // once, because LineUpSelectViewList never holds more than one entry.
        for (LineUpSelectView shit : LineUpSelectViewList) {
            MyImageButton myType = shit.getType();
            dangedonghua(myType, caozuoing);
        }
    }
    /**
     * Animates yidongbutton from wode, the recorded position, towards difang, the tapped one,
     * using the same distance and angle formula as the list click, then swaps their contents.
     * Tapping the recorded button again gives distance 0, angle 0 and a swap of a button with
     * itself, which leaves its contents as they were and clears the selection.
     */
    private void dangedonghua(MyImageButton wode , MyImageButton difang){
        float fromX = difang.getX();
        float fromY = difang.getY();
        float mPointX = wode.getX();
        float mPointY = wode.getY();
        int distance = (int)Math.sqrt((fromX - mPointX)*(fromX - mPointX) + (fromY - mPointY)*(fromY - mPointY));
        int degree = (int) ((Math.acos((double)(fromX - mPointX)/(double) distance)) * 180 / Math.PI);
        if (fromY<mPointY) {
            degree = -degree;
        }
        // zhixian is handed head together with the angle and length; its returned animator is the
        // one whose listener drives the swap.
        ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance,head);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        // Setting the duration on the set applies 200 ms to the single animator it plays. The
        // listener is attached to that animator, not to the set.
        animSet.setDuration(200);
        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animatidon) {
                // All eight buttons are disabled during the move, so a mid-animation tap cannot
                // start another selection or swap.
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                // The moving image shows wode's avatar, the player leaving the recorded position.
                yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
            }
            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Buttons are re-enabled before the swap. The selection is cleared after it, so
                // the next tap starts a new pair.
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                setUpdateMyImageButton(wode,difang);
                LineUpSelectViewList.clear();
                yidongbutton.setImageDrawable(null);
            }
            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        animSet.start();
    }
    private void setUpdateMyImageButton(MyImageButton wode , MyImageButton difang ){
        // Reads all four values from both buttons before writing any, because writing wode first
        // would overwrite what difang needs. wode is then passed to setBackIamgeView.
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
        switch (v.getId()) {
            // The formation area opens the popup menu; every other case is a position button.
            case R.id.rel_saizhiselectsisier:
                linupMenu(v);
                break;
            // A first tap records the button and passes it to setSelectView. A later tap on any
            // position, including the same one, goes to updateUI as the swap target. Each case
            // below repeats this for its own button.
            case R.id.GK:
                if (LineUpSelectViewList.size()<1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(GK);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(GK);
                }else {
                    updateUI(GK);
                }
                break;
            case R.id.MCL:
                if (LineUpSelectViewList.size()<1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(MCL);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(MCL);
                }else {
                    updateUI(MCL);
                }
                break;
            case R.id.MCR:
                if (LineUpSelectViewList.size()<1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(MCR);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(MCR);
                }else {
                    updateUI(MCR);
                }
                break;
            case R.id.DCL:
                if (LineUpSelectViewList.size()<1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(DCL);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(DCL);
                }else {
                    updateUI(DCL);
                }
                break;
            case R.id.DCR:
                if (LineUpSelectViewList.size()<1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(DCR);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(DCR);
                }else {
                    updateUI(DCR);
                }
                break;
            case R.id.FC:
                if (LineUpSelectViewList.size()<1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(FC);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(FC);
                }else {
                    updateUI(FC);
                }
                break;
            case R.id.DL:
                if (LineUpSelectViewList.size()<1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(DL);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(DL);
                }else {
                    updateUI(DL);
                }
                break;
            case R.id.DR:
                if (LineUpSelectViewList.size()<1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(DR);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(DR);
                }else {
                    updateUI(DR);
                }
                break;
        }
    }
    /**
     * location is the temporary list button, myType the recorded position, and liueUpOther the
     * tapped list player. startangle and length come from the list click's calculation.
     */
    private void setYidong(final MyImageButton location,final int startangle, final int length,final MyImageButton myType,final LiueUpZhenxing liueUpOther){
        ValueAnimator shopanim = zhixianListViewItm(yidongbutton, location, startangle, length,head);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        animSet.setDuration(200);
        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animatidon) {
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                // The moving image starts with the list player's avatar, taken from the temporary
                // button.
                yidongbutton.setImageDrawable(location.img_persontouxiang.getDrawable());
            }
            @Override
            public void onAnimationRepeat(Animator arg0) {
            }
            @Override
            public void onAnimationEnd(Animator arg0) {
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                // After the swap, myType shows the list player, and location holds the player who
                // was on that position before.
                setUpdateMyImageButton(myType, location);
                LineUpSelectViewList.clear();
                yidongbutton.setImageDrawable(null);
                // Each list entry whose player id matches the tapped player is replaced, at the
                // same index, by the position's former player. If the position held no data, the
                // entry is only removed.
                int playerId = liueUpOther.getPlayerid();
                for (int i = 0; i < otherList.size(); i++) {
                    LiueUpZhenxing liueUpZhenxing = otherList.get(i);
                    int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
                    if (playerId== zhenxingPlayerId) {
                        otherList.remove(i);
                        if (location.getLiueUpOther()!=null) {
                            otherList.add(i,location.getLiueUpOther());
                        }
                    }
                }
                // An emptied list shrinks the RecyclerView to 140 pixels, as in initData. The
                // adapter is then re-pointed at otherList and redrawn to show the replacement.
                if (otherList == null || otherList.size()<1) {
                    otherList = new ArrayList<>();
                    RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
                    layoutParamsRelative.height = 140;
                    linup_recyclerview.setLayoutParams(layoutParamsRelative);
                }
                matchDetailsGridViewAdapter.setZhenxingList(otherList);
                matchDetailsGridViewAdapter.notifyDataSetChanged();
            }
            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        animSet.start();
    }
    /////////////////////////////////最初设置阵型
    public void donghua(){
        // Waits for head's first layout so its X and Y are real, then sets up every position
        // relative to head. The listener removes itself, so each call to donghua acts once.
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
    //循环初始化各位置,以head为圆心计算距离和角度
    private void xunhuan(float mPointX , float mPointY){
        // For each of the eight buttons, in the order DCL, FC, MCL, MCR, DCR, DL, DR, GK, computes
        // the distance and angle from head with the same acos formula and sign rule as the swap
        // code. It then passes them, with head, to setChushihua. Example: a button 150 to the
        // right of head and level with it gives distance 150 and angle 0.
        for (int i = 0; i < 8; i++) {
            switch (i) {
                case 0:
                    float fromX1 = DCL.getX();
                    float fromY1 = DCL.getY();
                    int distance1 = (int)Math.sqrt((fromX1 - mPointX)*(fromX1 - mPointX) + (fromY1 - mPointY)*(fromY1 - mPointY));
                    int degree1 = (int) ((Math.acos((double)(fromX1 - mPointX)/(double) distance1)) * 180 / Math.PI);
                    if (fromY1<mPointY) {
                        degree1 = -degree1;
                    }
                    setChushihua(DCL, degree1, distance1,head);
                    break;
                case 1:
                    float fromX2 = FC.getX();
                    float fromY2 = FC.getY();
                    int distance2 = (int)Math.sqrt((fromX2 - mPointX)*(fromX2 - mPointX) + (fromY2 - mPointY)*(fromY2 - mPointY));
                    int degree2 = (int) ((Math.acos((double)(fromX2 - mPointX)/(double) distance2)) * 180 / Math.PI);
                    if (fromY2<mPointY) {
                        degree2 = -degree2;
                    }
                    setChushihua(FC, degree2, distance2,head);
                    break;
                case 2:
                    float fromX3 = MCL.getX();
                    float fromY3 = MCL.getY();
                    int distance3 = (int)Math.sqrt((fromX3 - mPointX)*(fromX3 - mPointX) + (fromY3 - mPointY)*(fromY3 - mPointY));
                    int degree3 = (int) ((Math.acos((double)(fromX3 - mPointX)/(double) distance3)) * 180 / Math.PI);
                    if (fromY3<mPointY) {
                        degree3 = -degree3;
                    }
                    setChushihua(MCL, degree3, distance3,head);
                    break;
                case 3:
                    float fromX4 = MCR.getX();
                    float fromY4 = MCR.getY();
                    int distance4 = (int)Math.sqrt((fromX4 - mPointX)*(fromX4 - mPointX) + (fromY4 - mPointY)*(fromY4 - mPointY));
                    int degree4 = (int) ((Math.acos((double)(fromX4 - mPointX)/(double) distance4)) * 180 / Math.PI);
                    if (fromY4<mPointY) {
                        degree4 = -degree4;
                    }
                    setChushihua(MCR, degree4, distance4,head);
                    break;
                case 4:
                    float fromX5 = DCR.getX();
                    float fromY5 = DCR.getY();
                    int distance5 = (int)Math.sqrt((fromX5 - mPointX)*(fromX5 - mPointX) + (fromY5 - mPointY)*(fromY5 - mPointY));
                    int degree5 = (int) ((Math.acos((double)(fromX5 - mPointX)/(double) distance5)) * 180 / Math.PI);
                    if (fromY5<mPointY) {
                        degree5 = -degree5;
                    }
                    setChushihua(DCR, degree5, distance5,head);
                    break;
                case 5:
                    float fromX6 = DL.getX();
                    float fromY6 = DL.getY();
                    int distance6 = (int)Math.sqrt((fromX6 - mPointX)*(fromX6 - mPointX) + (fromY6 - mPointY)*(fromY6 - mPointY));
                    int degree6 = (int) ((Math.acos((double)(fromX6 - mPointX)/(double) distance6)) * 180 / Math.PI);
                    if (fromY6<mPointY) {
                        degree6 = -degree6;
                    }
                    setChushihua(DL, degree6, distance6,head);
                    break;
                case 6:
                    float fromX9 = DR.getX();
                    float fromY9 = DR.getY();
                    int distance9 = (int)Math.sqrt((fromX9 - mPointX)*(fromX9 - mPointX) + (fromY9 - mPointY)*(fromY9 - mPointY));
                    int degree9 = (int) ((Math.acos((double)(fromX9 - mPointX)/(double) distance9)) * 180 / Math.PI);
                    if (fromY9<mPointY) {
                        degree9 = -degree9;
                    }
                    setChushihua(DR, degree9, distance9,head);
                    break;
                case 7:
                    float fromX10 = GK.getX();
                    float fromY10 = GK.getY();
                    int distance10 = (int)Math.sqrt((fromX10 - mPointX)*(fromX10 - mPointX) + (fromY10 - mPointY)*(fromY10 - mPointY));
                    int degree10 = (int) ((Math.acos((double)(fromX10 - mPointX)/(double) distance10)) * 180 / Math.PI);
                    if (fromY10<mPointY) {
                        degree10 = -degree10;
                    }
                    setChushihua(GK, degree10, distance10,head);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Enables or disables all eight position buttons together. It is called with false at each
     * swap animation's start and true at its end.
     */
    private void setMyImageFalg(boolean flag){
        DCL.setEnabled(flag);
        FC.setEnabled(flag);
        MCL.setEnabled(flag);
        MCR.setEnabled(flag);
        DCR.setEnabled(flag);
        DL.setEnabled(flag);
        DR.setEnabled(flag);
        GK.setEnabled(flag);
    }
    public void linupMenu(View v) {
        // getPopupWindow either builds the popup or, if one is held, dismisses it. The show call
        // below then displays it, so a held popup is reopened rather than rebuilt.
        getPopupWindow();
        int myWidth = rel_saizhiselectsisier.getWidth();
        // The popup is anchored to the tapped view and shifted right by one eighth of the
        // formation area's width.
        popupWindow.showAsDropDown(v, myWidth/8, 0);
    }
    public void getPopupWindow() {
        // A popup kept from an earlier open is dismissed but not cleared. A new one is built only
        // when the field is null, which happens the first time and after the touch listener below
        // has reset it.
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }
    public void initPopuptWindow() {
        // The first two menu buttons ask the activity for pager pages 0 and 1; the third button is
        // hidden.
        View popupWindow_view = reviseLineUpBaActivity.getLayoutInflater().inflate(R.layout.lineupmenuba, null, false);
        final Button sansanyi = (Button)popupWindow_view.findViewById(R.id.sansanyi);
        sansanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sansanyi, 0);
            }
        });
        final Button sanerer = (Button)popupWindow_view.findViewById(R.id.sanerer);
        sanerer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sanerer, 1);
            }
        });
        Button sieryi = (Button)popupWindow_view.findViewById(R.id.sieryi);
        sieryi.setVisibility(View.GONE);
        int myWidth = rel_saizhiselectsisier.getWidth();
        Log.v("lineup", "---myWidth-->"+myWidth);
        int sss = myWidth/8;
        // The width is the area width minus two eighths, which together with linupMenu's
        // one-eighth x offset centres the popup under the area. Example: width 800 gives sss 100,
        // a popup width of 600 and an offset of 100. The last argument makes the popup focusable.
        popupWindow = new PopupWindow(popupWindow_view,myWidth-(2*sss) , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch reaching the popup's root view dismisses the popup and nulls the field,
                // forcing a fresh popup on the next open. Returning false leaves the event
                // unconsumed by this listener.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
    }
    private void setQiehuanButton(Button button,int index){
        // Switches the activity's page and dismisses the popup but keeps the field, so the next
        // open reuses it.
        reviseLineUpBaActivity.setViewpagerIndex(index);
        popupWindow.dismiss();
    }
}
