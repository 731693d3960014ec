/*
 * Shows a nine-button lineup on a pitch image above a horizontal bench strip, and lets the user
 * swap players by tapping. After the view is created, the pitch buttons are bound and wired, and
 * their margins are laid out once the background image has been measured. Starters from the host
 * activity's lineup are placed on buttons by their choiceposition, and the bench strip is bound to
 * an adapter over otherList. A first tap on a pitch button records it in LineUpSelectViewList. A
 * second tap on a pitch button or a bench item animates yidongbutton, then swaps the two players'
 * data and clears the selection. A popup menu asks the host activity to switch its pager page.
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
import com.rennorex.footapp.matchdetails.ReviseLineUpJiuActivity;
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

// 3-4-1阵型

public class LineUpFragment_Sansiyi extends LinUpSuperFragment implements View.OnClickListener {
    /**
     * Host activity, cast once in onCreateView. Its matchreplylist supplies every lineup list read
     * here, and it receives the pager index chosen in the popup menu.
     */
    private ReviseLineUpJiuActivity reviseLineUpJiuActivity;
    /**
     * head, dchead, fchead and gkhead only get bottom margins in setFootPosition. head's position
     * is also the origin used by donghua and is passed to the animator helpers.
     * img_beijingtusisier is measured to size the whole layout.
     */
    private ImageView head,dchead,
            fchead, gkhead,img_beijingtusisier;
    /**
     * Floating image that travels between two spots during a swap. It is made visible when an
     * animation starts and hidden, with its drawable cleared, when it ends.
     */
    private CircleImageView yidongbutton;

    /**
     * Returns the nine pitch buttons in the order setData adds them (MCR, DC, FC, MR, ML, MCL, DL,
     * DR, GK). It is null until onViewCreated has run setData.
     */
    public List<MyImageButton> getMyList() {
        return lists;
    }

	/**
	 * The nine tappable pitch buttons. Each one shows an avatar, name and number and carries the
	 * LiueUpZhenxing it currently holds; swaps move all four between buttons.
	 */
	private MyImageButton MCR, DC, FC, ML, MR, MCL, DL, DR, GK;

    // 配置动画数据集
    private List<MyImageButton> lists = null;
    // 配置动画数据集
    private List<LineUpSelectView> LineUpSelectViewList = null;
    // 替补数据集合
    private List<LiueUpZhenxing> otherList = null;
    // 集锦阵容替补滚动条数据
    private RecyclerView linup_recyclerview;
    /**
     * Bench-strip adapter built in initData over otherList. It is handed the edited list again
     * after every bench-to-pitch swap.
     */
    private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Shared by every displayImage call in this class.
     */
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Null until onCreateView builds it. Every avatar load here uses the same placeholder while
     * loading, on failure and for an empty URI, with memory and disk caching on.
     */
    private DisplayImageOptions mOptions = null;// DisplayImageOptions是用于设置图片显示的类
    /**
     * Tap target that opens the formation popup. Its width also sets the popup's width and
     * horizontal offset.
     */
    private RelativeLayout rel_saizhiselectsisier;

    /**
     * The cast and the option building run only while reviseLineUpJiuActivity is still null, so a
     * recreated view reuses both. The cast throws ClassCastException if the host is any other
     * activity type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (reviseLineUpJiuActivity == null) {
            reviseLineUpJiuActivity = (ReviseLineUpJiuActivity) getActivity();

            // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
            mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_person_logo_default_max) // 设置图片在下载期间显示的图片
                    .showImageOnFail(R.drawable.new_person_logo_default_max) // 设置图片加载/解码过程中错误时候显示的图片
                    .showImageForEmptyUri(R.drawable.new_person_logo_default_max)// 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .build();
        }
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_lineup_sansiyi, container, false);
    }

    /**
     * Order matters. initView fills the view fields the others read. initImageView only registers
     * a layout callback. setData must run before initData because it allocates otherList and
     * LineUpSelectViewList, which initData and its click listener use.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initImageView();
        setData();
        initData();
    }

    private View lineupsansiyiinclude;

    /**
     * Finds the views and gives each pitch button its own field name as placeholder text; setData
     * later overwrites that text on buttons that receive a player.
     */
    private void initView(View view) {
        lineupsansiyiinclude = (View) view.findViewById(R.id.lineupsansiyiinclude);
        head = (ImageView) view.findViewById(R.id.head);
        MCR = (MyImageButton) view.findViewById(R.id.MCR);
        DC = (MyImageButton) view.findViewById(R.id.DC);
        FC = (MyImageButton) view.findViewById(R.id.FC);
        MR = (MyImageButton) view.findViewById(R.id.MR);
        ML = (MyImageButton) view.findViewById(R.id.ML);
        MCL = (MyImageButton) view.findViewById(R.id.MCL);
        DL = (MyImageButton) view.findViewById(R.id.DL);
        DR = (MyImageButton) view.findViewById(R.id.DR);
        GK = (MyImageButton) view.findViewById(R.id.GK);
        yidongbutton = (CircleImageView) view.findViewById(R.id.yidongbutton);
        linup_recyclerview = (RecyclerView) view.findViewById(R.id.linup_recyclerview);

        rel_saizhiselectsisier = (RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
        img_beijingtusisier = (ImageView) view.findViewById(R.id.img_beijingtusisier);

        dchead = (ImageView) view.findViewById(R.id.dchead);
        fchead = (ImageView) view.findViewById(R.id.fchead);
        gkhead = (ImageView) view.findViewById(R.id.gkhead);
        MCR.setText("MCR");
        DC.setText("DC");
        FC.setText("FC");
        MR.setText("MR");
        ML.setText("ML");
        MCL.setText("MCL");
        DL.setText("DL");
        DR.setText("DR");
        GK.setText("GK");

        // All nine buttons and the menu area share onClick, which tells them apart by view id.
        MCR.setOnClickListener(this);
        DC.setOnClickListener(this);
        FC.setOnClickListener(this);
        MR.setOnClickListener(this);
        ML.setOnClickListener(this);
        MCL.setOnClickListener(this);
        DL.setOnClickListener(this);
        DR.setOnClickListener(this);
        GK.setOnClickListener(this);
        rel_saizhiselectsisier.setOnClickListener(this);
    }

    /**
     * Widths and heights are still zero before layout, so margins are computed in a one-shot
     * global layout callback on the background image.
     */
    private void initImageView() {
        ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                           @SuppressWarnings("deprecation")
                                           @Override
                                           public void onGlobalLayout() {
                                               // Unregistered first, so the relayout caused by the
                                               // margin changes below does not call setFootPosition
                                               // again.
                                               img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                               int height = img_beijingtusisier.getHeight();
                                               int width = img_beijingtusisier.getWidth();
                                               setFootPosition(height, width);

                                           }
                                       }
        );

    }

    /**
     * Turns the measured image size into bottom margins for the rows and mirrored side margins for
     * the left/right button pairs.
     */
    private void setFootPosition(int height, int width) {
        // Example for a 1052 x 1024 px image: realHeight 1000, realHeightItem 166; halfreadWidth
        // 1024/32 = 32, then 32/32 = 1; realWidth 32*6 = 192.
        int realHeight = height - 52;
        int realHeightItem = realHeight / 6;
        int halfreadWidth = width / 32;
        halfreadWidth = halfreadWidth / 32;
        int realWidth = width / 32;
        realWidth = realWidth * 6;


        // gkhead sits a quarter of the image height up, or half when the other list has more than
        // ten entries; for height 1052 that is 263 or 526 px. getLineupList() must be non-null
        // here.
        int gkheadBottom = 4;
        List<LiueUpZhenxing> zhenxingList = reviseLineUpJiuActivity.matchreplylist.getLineupList().getOtherList();
        if (null != zhenxingList) {
            if (zhenxingList.size() > 10) {
                gkheadBottom = 2;
            }
        }

        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gkhead.getLayoutParams();
        layoutParams0.bottomMargin = height / gkheadBottom - 0;
        gkhead.setLayoutParams(layoutParams0);

        // dchead, head and fchead all get bottom margin realHeightItem (166 in the example).
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dchead.getLayoutParams();
        layoutParams.bottomMargin = realHeightItem - 0;
        dchead.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.getLayoutParams();
        layoutParams1.bottomMargin = realHeightItem - 0;
        head.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fchead.getLayoutParams();
        layoutParams2.bottomMargin = realHeightItem - 0;
        fchead.setLayoutParams(layoutParams2);

        // Pairs get mirrored margins: right on the left-hand button, left on the right-hand one.
        // DL/DR use realWidth/2 (96 in the example), ML/MR use realWidth (192) and MCL/MCR use
        // halfreadWidth (1), so the spacing scales with the image width.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DL.getLayoutParams();
        layoutParams3.bottomMargin = realHeightItem;
        layoutParams3.rightMargin = realWidth / 2;
        DL.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) DR.getLayoutParams();
        layoutParams6.bottomMargin = realHeightItem;
        layoutParams6.leftMargin = realWidth / 2;
        DR.setLayoutParams(layoutParams6);

        // FC and DC are only given a bottom margin, with no side offset.
        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) FC.getLayoutParams();
        layoutParams7.bottomMargin = realHeightItem;
        FC.setLayoutParams(layoutParams7);

        RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) ML.getLayoutParams();
        layoutParams8.bottomMargin = realHeightItem;
        layoutParams8.rightMargin = realWidth;
        ML.setLayoutParams(layoutParams8);

        RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MR.getLayoutParams();
        layoutParams9.bottomMargin = realHeightItem;
        layoutParams9.leftMargin = realWidth;
        MR.setLayoutParams(layoutParams9);


        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) MCL.getLayoutParams();
        layoutParams10.bottomMargin = realHeightItem;
        layoutParams10.rightMargin = halfreadWidth;
        MCL.setLayoutParams(layoutParams10);

        RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) MCR.getLayoutParams();
        layoutParams11.bottomMargin = realHeightItem;
        layoutParams11.leftMargin = halfreadWidth;
        MCR.setLayoutParams(layoutParams11);

        RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) DC.getLayoutParams();
        layoutParams12.bottomMargin = realHeightItem;
        DC.setLayoutParams(layoutParams12);
    }

    /**
     * Places players on the pitch buttons. Exact position matches come first, then the leftover
     * players fill the still-free buttons, and the fixed-order lists field is built last.
     */
    private void setData() {
        lists = new ArrayList<MyImageButton>();
        LineUpSelectViewList = new ArrayList<LineUpSelectView>();
        otherList = new ArrayList<LiueUpZhenxing>();

        // All four reads assume matchreplylist and getLineupList() are non-null; any single null
        // list is simply skipped below.
        List<LiueUpZhenxing> aboveList = reviseLineUpJiuActivity.matchreplylist.getLineupList().getAboveList();
        List<LiueUpZhenxing> backList = reviseLineUpJiuActivity.matchreplylist.getLineupList().getBackList();
        List<LiueUpZhenxing> middleList = reviseLineUpJiuActivity.matchreplylist.getLineupList().getMiddleList();
        List<LiueUpZhenxing> goalkeeperList = reviseLineUpJiuActivity.matchreplylist.getLineupList().getGoalkeeperList();
        // Combined in the order above, middle, back, goalkeeper. That order decides which leftover
        // player lands on which free button.
        List<LiueUpZhenxing> allZhenxing = new ArrayList<LiueUpZhenxing>();
        if (null != aboveList) {
            allZhenxing.addAll(aboveList);
        }
        if (null != middleList) {
            allZhenxing.addAll(middleList);
        }
        if (null != backList) {
            allZhenxing.addAll(backList);
        }
        if (null != goalkeeperList) {
            allZhenxing.addAll(goalkeeperList);
        }

        // Buttons not yet claimed. Each match removes its button, so whatever remains is filled
        // later in this order. Removing a button that was already removed changes nothing.
        List<MyImageButton> shengImage = new ArrayList<MyImageButton>();
        shengImage.add(MCR);
        shengImage.add(DC);
        shengImage.add(FC);
        shengImage.add(MR);
        shengImage.add(ML);
        shengImage.add(MCL);
        shengImage.add(DL);
        shengImage.add(DR);
        shengImage.add(GK);


        // Players whose choiceposition matches none of the nine names.
        List<LiueUpZhenxing> shengxiaList = new ArrayList<LiueUpZhenxing>();
        for (LiueUpZhenxing zhenxing : allZhenxing) {
            // choiceposition must be non-null because equals is called on it. If two players share
            // a position, the later one overwrites that button's text, number and player.
            String choiceposition = zhenxing.getChoiceposition();


            if (choiceposition.equals("FC")) {
                FC.setNumberText(zhenxing.getNo() + "");
                FC.setText(zhenxing.getName());
                FC.setLiueUpOther(zhenxing);
                shengImage.remove(FC);
                // An empty avatar URL skips loading and leaves the button's existing image in
                // place.
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), FC.img_persontouxiang, mOptions,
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
            } else if (choiceposition.equals("MR")) {
                MR.setNumberText(zhenxing.getNo() + "");
                MR.setText(zhenxing.getName());
                MR.setLiueUpOther(zhenxing);
                shengImage.remove(MR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), MR.img_persontouxiang, mOptions,
                            mAnimateFirstListener);
                }
            } else if (choiceposition.equals("ML")) {
                ML.setNumberText(zhenxing.getNo() + "");
                ML.setText(zhenxing.getName());
                ML.setLiueUpOther(zhenxing);
                shengImage.remove(ML);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), ML.img_persontouxiang, mOptions,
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

        // Leftovers fill the free buttons in shengImage order, and players beyond the number of
        // free buttons are not shown. Example: if only FC and GK matched, seven buttons remain
        // (MCR, DC, MR, ML, MCL, DL, DR), and three leftovers go to MCR, DC and MR.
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
        // Same order as shengImage's starting order; getMyList returns this list.
        lists.add(MCR);
        lists.add(DC);
        lists.add(FC);
        lists.add(MR);
        lists.add(ML);
        lists.add(MCL);
        lists.add(DL);
        lists.add(DR);
        lists.add(GK);
    }


    /**
     * Fills the bench list, sizes the strip and wires bench taps to move a bench player onto the
     * selected pitch button.
     */
    private void initData() {

        // Entries are added to the new list from setData, so later removals and insertions in
        // otherList do not alter the host's list object; the entry objects themselves are shared.
        List<LiueUpZhenxing> lis = reviseLineUpJiuActivity.matchreplylist.getLineupList().getOtherList();
        if (null != lis && lis.size() > 0) {
            otherList.addAll(lis);
        }

        // With no bench players the strip is shrunk to a fixed height of 140 px. otherList is
        // non-null at this point, so only the empty case applies.
        if (otherList == null || otherList.size() < 1) {

            otherList = new ArrayList<LiueUpZhenxing>();
            RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
            layoutParamsRelative.height = 140;
            linup_recyclerview.setLayoutParams(layoutParamsRelative);

        }

        matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpJiuActivity, otherList);
        // More than eight bench entries use two horizontal rows, otherwise one row; for example, 9
        // entries give 2 rows and 8 give 1.
        int myGrid = 1;
        if (otherList.size() > 8) {
            myGrid = 2;
        } else {
            myGrid = 1;


        }


        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid,
                StaggeredGridLayoutManager.HORIZONTAL);
        linup_recyclerview.setLayoutManager(layoutManager);
        // Adapter updates will not change the RecyclerView's own size, letting it skip relayout of
        // itself.
        linup_recyclerview.setHasFixedSize(true);

        int spacingInPixels = 8;
        linup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        linup_recyclerview.setItemAnimator(new DefaultItemAnimator());

        linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);

        // A tap moves that bench player onto the selected pitch button; long taps do nothing.
        matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView outHead) {

                // position indexes otherList, so the adapter's list and otherList must keep the
                // same order.
                LiueUpZhenxing liueUpOther = otherList.get(position);
                // 那图标起始坐标
                int[] location = new int[2];
                outHead.getLocationInWindow(location);
                Log.v("yuan", "location[0]-->" + location[0] + "location[1]-->" + location[1]);
                // getLocationInWindow writes x to index 0 and y to index 1. The -20 and -160 px
                // shifts give the animation's start point.
                location[0] = location[0] - 20;
                location[1] = location[1] - 160;
                Drawable myDrwable = outHead.getDrawable();
                yidongbutton.setImageDrawable(myDrwable);
                // Temporary button that is never added to a layout and carries the bench player.
                // After the swap in setYidong it holds the displaced starter.
                MyImageButton temListImageButton = new MyImageButton(reviseLineUpJiuActivity);
                temListImageButton.setX(location[0]);
                temListImageButton.setY(location[1]);
                temListImageButton.setImgDrawable(myDrwable);
                temListImageButton.setText(liueUpOther.getName());
                temListImageButton.setNumberText(liueUpOther.getNo() + "");
                temListImageButton.setLiueUpOther(liueUpOther);

                // 要移动到球场上
                if (LineUpSelectViewList.size() < 1) {
                    Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
                } else {

                    // The selection holds at most one entry, because onClick adds only when the
                    // list is empty and every swap clears it. This loop therefore runs at most
                    // once.
                    for (LineUpSelectView shit : LineUpSelectViewList) {
                        MyImageButton myType = shit.getType();
                        float fromX = myType.getX();
                        float fromY = myType.getY();
                        float mPointX = location[0];
                        float mPointY = location[1];
                        // Distance and angle from the start point to the target. Example: target
                        // at (300,500) and start at (100,200) give distance sqrt(200*200+300*300)
                        // ≈ 360 and acos(200/360) ≈ 56 degrees. Since 500 is not less than 200,
                        // the sign stays positive. If the points coincide, 0/0 gives NaN and the
                        // int cast yields 0.
                        int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                                + (fromY - mPointY) * (fromY - mPointY));
                        // 初始旋转角度
                        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                        if (fromY < mPointY) {
                            degree = -degree;
                        }
                        // 做球员交换移动动画
                        setYidong(temListImageButton, degree, distance, myType, liueUpOther);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    // 更新UI
    private void updateUI(MyImageButton caozuoing) {
        // Runs on the second tap on a pitch button and animates from the selected button (at most
        // one) to the tapped one.
        for (LineUpSelectView shit : LineUpSelectViewList) {
            MyImageButton myType = shit.getType();
            dangedonghua(myType, caozuoing);
        }
    }

    /**
     * wode is the selected button and difang the tapped one. The distance and angle are measured
     * from wode to difang, and the player data is exchanged once the 200 ms move ends.
     */
    private void dangedonghua(MyImageButton wode, MyImageButton difang) {
        float fromX = difang.getX();
        float fromY = difang.getY();
        float mPointX = wode.getX();
        float mPointY = wode.getY();
        int distance = (int) Math.sqrt(
                (fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));
        // 初始旋转角度
        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
        if (fromY < mPointY) {
            degree = -degree;
        }
        // zhixian builds the move animator for yidongbutton from these values; the set plays it
        // for 200 ms.
        ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance, head);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        animSet.setDuration(200);
        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // All pitch buttons are disabled during the move so a tap cannot start a second
                // swap midway; onAnimationEnd enables them again.
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The swap runs before the selection is cleared, so the next tap starts a fresh
                // selection.
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                setUpdateMyImageButton(wode, difang);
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
     * Exchanges avatar drawable, name, number and player entity between two buttons. Every value
     * of both buttons is read before any write; otherwise the second set of writes would copy back
     * the first button's new data. setBackIamgeView then receives wode, which now shows difang's
     * former player.
     */
    private void setUpdateMyImageButton(MyImageButton wode, MyImageButton difang) {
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
     * The menu area opens the popup. For a pitch button, the tap becomes the selection and
     * setSelectView marks it when nothing is selected yet; otherwise the tapped button is swapped
     * with the selected one. Tapping the selected button again also takes the swap path, with zero
     * distance.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_saizhiselectsisier:

                linupMenu(v);
                break;
            // 阵容控制

            case R.id.GK:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(GK);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(GK);

                } else {
                    updateUI(GK);
                }
                break;
            case R.id.MCL:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(MCL);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(MCL);
                } else {
                    updateUI(MCL);
                }
                break;
            case R.id.MCR:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(MCR);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(MCR);
                } else {
                    updateUI(MCR);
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
            case R.id.DC:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(DC);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(DC);
                } else {
                    updateUI(DC);
                }
                break;
            case R.id.DL:

                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(DL);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(DL);
                } else {
                    updateUI(DL);
                }
                break;
            case R.id.DR:

                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(DR);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(DR);
                } else {
                    updateUI(DR);
                }
                break;

            default:
                break;
        }
    }

    // 做在我的列表中做球员交换移动动画
    private void setYidong(MyImageButton location, int startangle, int length,
                           MyImageButton myType, LiueUpZhenxing liueUpOther) {
        // location is the temporary bench button from initData and myType is the selected pitch
        // button. zhixianListViewItm builds the move starting from the bench point.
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
            public void onAnimationEnd(Animator animation) {
                // The swap puts the bench player on myType and leaves the displaced starter in the
                // temporary button.
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                setUpdateMyImageButton(myType, location);
                LineUpSelectViewList.clear();
                yidongbutton.setImageDrawable(null);

                // playerId comes from the bench player that was tapped. Its otherList entry is
                // replaced at the same index by the displaced starter, which keeps the strip
                // order. If the pitch button held no player, the entry is only removed.
                int playerId = liueUpOther.getPlayerid();

                for (int i = 0; i < otherList.size(); i++) {
                    LiueUpZhenxing liueUpZhenxing = otherList.get(i);
                    int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
                    if (playerId == zhenxingPlayerId) {
                        otherList.remove(i);
                        if (null != location.getLiueUpOther()) {
                            otherList.add(i, location.getLiueUpOther());
                        }
                    }
                }
                // An emptied bench shrinks the strip to 140 px, as in initData.
                if (otherList == null || otherList.size() < 1) {
                    otherList = new ArrayList<LiueUpZhenxing>();
                    RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
                    layoutParamsRelative.height = 140;
                    linup_recyclerview.setLayoutParams(layoutParamsRelative);


                }

                // The adapter is given otherList again, which may be the new empty list from just
                // above, and then redraws.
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
     * Waits for the next global layout of head, then starts setChushihua animations for all nine
     * buttons, measured from head's position. The listener removes itself, so each call fires
     * once.
     */
    public void donghua() {

        ViewTreeObserver vto2 = head.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removed first so the layout passes triggered by the animations do not rerun
                // xunhuan.
                head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 视图树发生大小改变时会回调这里。 布局高度
                float mPointX = head.getX();
                float mPointY = head.getY();

                xunhuan(mPointX, mPointY);

            }
        });
    }

    /**
     * The loop and switch run each case once, covering the buttons in the order MCR, DC, FC, ML,
     * MR, MCL, DL, DR, GK. Every case uses the same distance and angle formula from (mPointX,
     * mPointY) and passes head as the last argument to setChushihua.
     */
    private void xunhuan(float mPointX, float mPointY) {
        for (int i = 0; i < 9; i++) {
            switch (i) {
                case 0:

                    float fromX = MCR.getX();
                    float fromY = MCR.getY();

                    // Example: a button at (400,100) with head at (400,900) gives distance 800 and
                    // acos(0) = 90 degrees. Since 100 is less than 900, the angle becomes -90.
                    int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                            + (fromY - mPointY) * (fromY - mPointY));
                    // 初始旋转角度
                    int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {
                        degree = -degree;
                    }
                    setChushihua(MCR, degree, distance, head);
                    break;
                case 1:
                    float fromX1 = DC.getX();
                    float fromY1 = DC.getY();

                    int distance1 = (int) Math.sqrt((fromX1 - mPointX) * (fromX1 - mPointX)
                            + (fromY1 - mPointY) * (fromY1 - mPointY));
                    // 初始旋转角度
                    int degree1 = (int) (Math.acos((fromX1 - mPointX) / distance1) * 180 / Math.PI);
                    if (fromY1 < mPointY) {
                        degree1 = -degree1;
                    }
                    setChushihua(DC, degree1, distance1, head);

                    break;
                case 2:
                    float fromX2 = FC.getX();
                    float fromY2 = FC.getY();

                    int distance2 = (int) Math.sqrt((fromX2 - mPointX) * (fromX2 - mPointX)
                            + (fromY2 - mPointY) * (fromY2 - mPointY));
                    // 初始旋转角度
                    int degree2 = (int) (Math.acos((fromX2 - mPointX) / distance2) * 180 / Math.PI);
                    if (fromY2 < mPointY) {
                        degree2 = -degree2;
                    }
                    setChushihua(FC, degree2, distance2, head);

                    break;
                case 3:

                    float fromX3 = ML.getX();
                    float fromY3 = ML.getY();

                    int distance3 = (int) Math.sqrt((fromX3 - mPointX) * (fromX3 - mPointX)
                            + (fromY3 - mPointY) * (fromY3 - mPointY));
                    // 初始旋转角度
                    int degree3 = (int) (Math.acos((fromX3 - mPointX) / distance3) * 180 / Math.PI);
                    if (fromY3 < mPointY) {
                        degree3 = -degree3;
                    }
                    setChushihua(ML, degree3, distance3, head);

                    break;
                case 4:

                    float fromX4 = MR.getX();
                    float fromY4 = MR.getY();

                    int distance4 = (int) Math.sqrt((fromX4 - mPointX) * (fromX4 - mPointX)
                            + (fromY4 - mPointY) * (fromY4 - mPointY));
                    // 初始旋转角度
                    int degree4 = (int) (Math.acos((fromX4 - mPointX) / distance4) * 180 / Math.PI);
                    if (fromY4 < mPointY) {
                        degree4 = -degree4;
                    }
                    setChushihua(MR, degree4, distance4, head);

                    break;
                case 5:

                    float fromX5 = MCL.getX();
                    float fromY5 = MCL.getY();

                    int distance5 = (int) Math.sqrt((fromX5 - mPointX) * (fromX5 - mPointX)
                            + (fromY5 - mPointY) * (fromY5 - mPointY));
                    // 初始旋转角度
                    int degree5 = (int) (Math.acos((fromX5 - mPointX) / distance5) * 180 / Math.PI);
                    if (fromY5 < mPointY) {
                        degree5 = -degree5;
                    }
                    setChushihua(MCL, degree5, distance5, head);

                    break;
                case 6:

                    float fromX6 = DL.getX();
                    float fromY6 = DL.getY();

                    int distance6 = (int) Math.sqrt((fromX6 - mPointX) * (fromX6 - mPointX)
                            + (fromY6 - mPointY) * (fromY6 - mPointY));
                    // 初始旋转角度
                    int degree6 = (int) (Math.acos((fromX6 - mPointX) / distance6) * 180 / Math.PI);
                    if (fromY6 < mPointY) {
                        degree6 = -degree6;
                    }
                    setChushihua(DL, degree6, distance6, head);

                    break;
                case 7:

                    float fromX9 = DR.getX();
                    float fromY9 = DR.getY();

                    int distance9 = (int) Math.sqrt((fromX9 - mPointX) * (fromX9 - mPointX)
                            + (fromY9 - mPointY) * (fromY9 - mPointY));
                    // 初始旋转角度
                    int degree9 = (int) (Math.acos((fromX9 - mPointX) / distance9) * 180 / Math.PI);
                    if (fromY9 < mPointY) {
                        degree9 = -degree9;
                    }
                    setChushihua(DR, degree9, distance9, head);

                    break;
                case 8:

                    float fromX10 = GK.getX();
                    float fromY10 = GK.getY();

                    int distance10 = (int) Math.sqrt((fromX10 - mPointX) * (fromX10 - mPointX)
                            + (fromY10 - mPointY) * (fromY10 - mPointY));
                    // 初始旋转角度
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
     * Toggles all nine pitch buttons together; disabled buttons do not deliver onClick.
     */
    private void setMyImageFalg(boolean flag) {
        MCR.setEnabled(flag);
        DC.setEnabled(flag);
        FC.setEnabled(flag);
        ML.setEnabled(flag);
        MR.setEnabled(flag);
        MCL.setEnabled(flag);
        DL.setEnabled(flag);
        DR.setEnabled(flag);
        GK.setEnabled(flag);
    }



    /**
     * getPopupWindow either builds the popup or dismisses the existing one before it is shown
     * below v. The x offset of one eighth of the menu area's width, combined with a popup width of
     * that width minus two eighths, centres it when v is that area.
     */
    public void linupMenu(View v) {
        getPopupWindow();
        int myWidth = rel_saizhiselectsisier.getWidth();
        popupWindow.showAsDropDown(v, myWidth / 8, 0);
    }

    /**
     * 获取PopupWindow实例
     */
    public void getPopupWindow() {
        // An existing popup is dismissed and reused. The touch listener in initPopuptWindow sets
        // the field to null, so the next call builds a new one.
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
        // Inflated without a parent because the PopupWindow hosts the view.
        View popupWindow_view = reviseLineUpJiuActivity.getLayoutInflater().inflate(R.layout.lineupmenujiu, null,
                false);
        Button sansaner = (Button) popupWindow_view.findViewById(R.id.sansaner);
        sansaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sansaner selects pager index 0 and sisanyi selects index 2.
                setQiehuanButton(sansaner, 0);
            }

        });
        Button sansiyi = (Button) popupWindow_view.findViewById(R.id.sansiyi);
        // Hidden, so the menu offers only sansaner and sisanyi.
        sansiyi.setVisibility(View.GONE);

        Button sisanyi = (Button) popupWindow_view.findViewById(R.id.sisanyi);
        sisanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sisanyi, 2);
            }

        });
        int myWidth = rel_saizhiselectsisier.getWidth();
        Log.v("yuan", "---myWidth-->" + myWidth);
        // Popup width is myWidth minus two eighths; for example, 800 px gives sss = 100 and a
        // width of 600.
        int sss = myWidth / 8;
        // Passing true makes the popup focusable.
        popupWindow = new PopupWindow(popupWindow_view, myWidth - sss * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A touch on the popup content dismisses the popup and clears the field. Returning false
        // leaves the event unconsumed.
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
     * Asks the host activity to show pager page index, then closes the popup; popupWindow must be
     * non-null at this point.
     */
    private void setQiehuanButton(Button button, int index) {
        reviseLineUpJiuActivity.setViewpagerIndex(index);
        popupWindow.dismiss();
    }


}
