/*
 * Shows a three-four-three lineup as eleven position buttons on a pitch, lets the user swap
 * players between positions or bring players in from a horizontal list, and offers a popup for
 * switching to another formation page. onCreateView caches the host activity and the image
 * options. onViewCreated then finds the views, fills the buttons from the activity's lineup lists
 * and builds the list of remaining players, and it defers pitch positioning until the background
 * has been measured. A first tap on a position records it in LineUpSelectViewList; a second tap on
 * a position, or a tap on a list player, runs a 200 ms move animation that swaps the data of the
 * two places when it ends. While an animation runs, all position buttons are disabled, and the
 * selection is cleared when it ends.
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
 * 三四三阵型
 */
public class LineUpFragment_Sansisan extends LinUpSuperFragment implements
        View.OnClickListener {

    // 前锋左,前锋,左边中场,中右中场,中左中场,右边中场,后卫中,后卫左,后卫右,前锋右,守门员,
    private MyImageButton FCL, FC, ML, MCR, MCL, MR, DC, DCL, DCR, FCR, GK;

    /**
     * Anchor image: setFootPosition gives it the shared row margin, and both move animations and
     * donghua pass it, or its position, to the animation helpers.
     */
    private ImageView head;

    /**
     * The eleven position buttons in the order getMyList exposes; it is built in setData, so it is
     * null until the view has been created.
     */
    private List<MyImageButton> lists = null;

    /**
     * Holds the tapped position that waits for its partner. An entry is added only when the list
     * is empty, so it never has more than one, and every move animation clears it when it ends.
     */
    private List<LineUpSelectView> LineUpSelectViewList = null;
    private View lineupsansisaninclude;

    /**
     * Players shown in the horizontal list: created empty in setData, filled in initData, and
     * edited in setYidong when a list player moves onto the pitch.
     */
    private List<LiueUpZhenxing> otherList = null;
    private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;
    private RecyclerView linup_recyclerview;

    /**
     * Host activity, cast on the first onCreateView; it supplies matchreplylist, the inflater for
     * the popup and setViewpagerIndex. The cast throws if the fragment is hosted by any other
     * activity type.
     */
    private ReviseLineUpShiyiActivity reviseLineUpShiyiActivity = null;

    /**
     * Tappable bar that opens the formation popup; its measured width also sizes and offsets that
     * popup.
     */
    private RelativeLayout rel_saizhiselectsisier;

    /**
     * img_beijingtusisier is the pitch background whose measured size drives setFootPosition;
     * dchead and fchead are row markers that receive the shared bottom margin.
     */
    private ImageView img_beijingtusisier, dchead, fchead;


    private TextView txt_saizhitext;
    /**
     * Goalkeeper marker; its bottom margin depends on how many rows the player list uses.
     */
    private ImageView gkhead;

    /**
     * Returns the live list rather than a copy; null before setData runs.
     */
    public List<MyImageButton> getMyList() {
        return lists;
    }


    /**
     * Floating image that is visible only while a move animation plays and is hidden again when
     * the animation ends.
     */
    private CircleImageView yidongbutton;

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Built once in onCreateView. Every avatar load shows the same default drawable while loading,
     * on failure and for an empty URI, and is cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded so the cast and the options build happen once per fragment instance, even when
        // the view is recreated.
        if (reviseLineUpShiyiActivity == null) {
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
        return inflater.inflate(R.layout.fragment_lineup_sansisan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. initView assigns the fields every later step reads, and setData creates
        // otherList, which initData then adds to; with the two swapped, addAll would run on a null
        // list. initImageView only registers a listener, so positioning runs later, once the data
        // is already in place.
        initView(view);
        initImageView();
        setData();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView(View view) {

        lineupsansisaninclude = view.findViewById(R.id.lineupsansisaninclude);
        head = (ImageView) view.findViewById(R.id.head);
        FCL = (MyImageButton) view.findViewById(R.id.FCL);
        FC = (MyImageButton) view.findViewById(R.id.FC);
        ML = (MyImageButton) view.findViewById(R.id.ML);
        MCR = (MyImageButton) view.findViewById(R.id.MCR);
        MCL = (MyImageButton) view.findViewById(R.id.MCL);
        MR = (MyImageButton) view.findViewById(R.id.MR);
        DC = (MyImageButton) view.findViewById(R.id.DC);
        DCL = (MyImageButton) view.findViewById(R.id.DCL);
        DCR = (MyImageButton) view.findViewById(R.id.DCR);
        FCR = (MyImageButton) view.findViewById(R.id.FCR);
        GK = (MyImageButton) view.findViewById(R.id.GK);
        yidongbutton = (CircleImageView) view.findViewById(R.id.yidongbutton);
        linup_recyclerview = (RecyclerView) view.findViewById(R.id.linup_recyclerview);

        rel_saizhiselectsisier = (RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
        img_beijingtusisier = (ImageView) view.findViewById(R.id.img_beijingtusisier);
        dchead = (ImageView) view.findViewById(R.id.dchead);
        fchead = (ImageView) view.findViewById(R.id.fchead);
        txt_saizhitext = (TextView) view.findViewById(R.id.txt_saizhitext);
        gkhead = (ImageView) view.findViewById(R.id.gkhead);
        // Placeholder labels: setData overwrites the label of every button that receives a player,
        // so the codes stay visible only on empty positions.
        FCL.setText("FCL");
        FC.setText("FC");
        ML.setText("ML");
        MCR.setText("MCR");
        MCL.setText("MCL");
        MR.setText("MR");
        DC.setText("DC");
        DCL.setText("DCL");
        DCR.setText("DCR");
        FCR.setText("FCR");
        GK.setText("GK");

        // All eleven position buttons and the formation bar share this fragment's onClick, which
        // dispatches on the view id.
        FCL.setOnClickListener(this);
        FC.setOnClickListener(this);
        ML.setOnClickListener(this);
        MCR.setOnClickListener(this);
        MCL.setOnClickListener(this);
        MR.setOnClickListener(this);
        DC.setOnClickListener(this);
        DCL.setOnClickListener(this);
        DCR.setOnClickListener(this);
        FCR.setOnClickListener(this);
        GK.setOnClickListener(this);
        rel_saizhiselectsisier.setOnClickListener(this);
    }


    /**
     * Waits for the first layout pass, because the background's width and height are zero until it
     * has been measured.
     */
    private void initImageView() {
        ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs once; the margin changes made in
                // setFootPosition trigger another layout that would otherwise call it again.
                img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(
                        this);
                int height = img_beijingtusisier.getHeight();
                int width = img_beijingtusisier.getWidth();
                setFootPosition(height, width);
            }
        });
    }


    /**
     * Spreads the buttons from measured pixels using integer division. Example: height 1052 and
     * width 1080 give realHeight 1000 and realHeightItem 166; width/32 is 33, so halfreadWidth is
     * 33/32 = 1 and realWidth is 198. DCL and FCL then get a right margin of 99, ML a right margin
     * of 198 and MCL a right margin of 1.
     */
    private void setFootPosition(int height, int width) {
        int realHeight = height - 52;
        int realHeightItem = realHeight / 6;
        int halfreadWidth = (width / 32) / 32;
        int realWidth = (width / 32) * 6;

        // gkhead sits a quarter of the height up by default and half the height when the other
        // list holds more than ten players, the same count at which initData switches to two rows.
        // Example: height 1052 gives 263 or 526.
        int gkheadBottom = 4;
        // Read from the activity rather than from otherList, so the count reflects the activity's
        // data at layout time.
        List<LiueUpZhenxing> zhenxingList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
        if (zhenxingList != null && zhenxingList.size() > 10) {
            gkheadBottom = 2;
        }
        // Each cast expects the view's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gkhead.getLayoutParams();
        layoutParams0.bottomMargin = height / gkheadBottom;
        gkhead.setLayoutParams(layoutParams0);

        // Every marker and button gets the same bottom margin, realHeightItem; only the horizontal
        // margins below differ between positions.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dchead.getLayoutParams();
        layoutParams.bottomMargin = realHeightItem;
        dchead.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.getLayoutParams();
        layoutParams1.bottomMargin = realHeightItem;
        head.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fchead.getLayoutParams();
        layoutParams2.bottomMargin = realHeightItem;
        fchead.setLayoutParams(layoutParams2);


        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DC.getLayoutParams();
        layoutParams3.bottomMargin = realHeightItem;
        DC.setLayoutParams(layoutParams3);


        // Left and right partners mirror each other: DCL takes a right margin and DCR a left
        // margin of the same realWidth/2.
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) DCL.getLayoutParams();
        layoutParams4.bottomMargin = realHeightItem;
        layoutParams4.rightMargin = realWidth / 2;
        DCL.setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) DCR.getLayoutParams();
        layoutParams5.bottomMargin = realHeightItem;
        layoutParams5.leftMargin = realWidth / 2;
        DCR.setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) FCR.getLayoutParams();
        layoutParams6.bottomMargin = realHeightItem;
        layoutParams6.leftMargin = realWidth / 2;
        FCR.setLayoutParams(layoutParams6);

        // The wide midfielders get the full realWidth, twice the spread of the defender and
        // forward pairs.
        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) ML.getLayoutParams();
        layoutParams7.bottomMargin = realHeightItem;
        layoutParams7.rightMargin = realWidth;
        ML.setLayoutParams(layoutParams7);

        // The central midfielders are pushed apart by halfreadWidth, which is 1 pixel for a
        // 1080-pixel width.
        RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) MCL.getLayoutParams();
        layoutParams8.bottomMargin = realHeightItem;
        layoutParams8.rightMargin = halfreadWidth;
        MCL.setLayoutParams(layoutParams8);

        RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MCR.getLayoutParams();
        layoutParams9.bottomMargin = realHeightItem;
        layoutParams9.leftMargin = halfreadWidth;
        MCR.setLayoutParams(layoutParams9);

        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) MR.getLayoutParams();
        layoutParams10.bottomMargin = realHeightItem;
        layoutParams10.leftMargin = realWidth;
        MR.setLayoutParams(layoutParams10);

        // FCL mirrors FCR, both at realWidth/2; FC gets only the bottom margin and stays centred.
        RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) FCL.getLayoutParams();
        layoutParams11.bottomMargin = realHeightItem;
        layoutParams11.rightMargin = realWidth / 2;
        FCL.setLayoutParams(layoutParams11);

        RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) FC.getLayoutParams();
        layoutParams12.bottomMargin = realHeightItem;
        FC.setLayoutParams(layoutParams12);

    }

    /**
     * Fills the eleven buttons in two passes. First, each player whose choiceposition equals a
     * position code takes that button, and the button is removed from shengImage; players with any
     * other code go to shengxiaList. Then those players fill the remaining buttons in shengImage
     * order until the empty buttons run out. Example: ten matched and two unmatched players leave
     * one empty button, so only the first unmatched player is shown and the second appears nowhere
     * on the pitch.
     */
    private void setData() {
        lists = new ArrayList<MyImageButton>();
        // All three lists are created fresh here, so this must run before initData, which adds to
        // otherList.
        LineUpSelectViewList = new ArrayList<LineUpSelectView>();
        otherList = new ArrayList<LiueUpZhenxing>();

        List<LiueUpZhenxing> aboveList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getAboveList();
        List<LiueUpZhenxing> backList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getBackList();
        List<LiueUpZhenxing> middleList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getMiddleList();
        List<LiueUpZhenxing> goalkeeperList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getGoalkeeperList();

        // The concatenation order (above, middle, back, goalkeeper) decides which unmatched player
        // gets which empty button. When two players name the same code, the later one overwrites
        // that button's texts and data.
        List<LiueUpZhenxing> allZhenxing = new ArrayList<LiueUpZhenxing>();
        if (aboveList != null) {
            allZhenxing.addAll(aboveList);
        }
        if (middleList != null) {
            allZhenxing.addAll(middleList);
        }
        if (backList != null) {
            allZhenxing.addAll(backList);
        }
        if (goalkeeperList != null) {
            allZhenxing.addAll(goalkeeperList);
        }
        // Candidate empty buttons, front line first and goalkeeper last; the second pass uses this
        // order, not the order of lists.
        List<MyImageButton> shengImage = new ArrayList<MyImageButton>();
        shengImage.add(FCL);
        shengImage.add(FC);
        shengImage.add(FCR);
        shengImage.add(ML);
        shengImage.add(MCL);
        shengImage.add(MCR);
        shengImage.add(MR);
        shengImage.add(DCL);
        shengImage.add(DC);
        shengImage.add(DCR);
        shengImage.add(GK);

        List<LiueUpZhenxing> shengxiaList = new ArrayList<LiueUpZhenxing>();

        for (LiueUpZhenxing zhenxing : allZhenxing) {
            // choiceposition must not be null, since equals is called on it directly; the
            // comparison is case-sensitive.
            String choiceposition = zhenxing.getChoiceposition();
            if (choiceposition.equals("FCL")) {
                // Concatenating with an empty string turns the number into text.
                FCL.setNumberText("" + zhenxing.getNo());
                FCL.setText(zhenxing.getName());
                FCL.setLiueUpOther(zhenxing);
                // Removing a button that is already gone, as with a duplicate code, returns false
                // and changes nothing.
                shengImage.remove(FCL); //将有值的对象从剩余的MyImageButton里面移除

                // A null or empty avatar skips the load, so no image request is made for that
                // button.
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(),
                            FCL.img_persontouxiang, mOptions, mAnimateFirstListener);
                }

                // continue skips the remaining codes and keeps a matched player out of
                // shengxiaList.
                continue;

            }

            if (choiceposition.equals("FC")) {

                FC.setNumberText("" + zhenxing.getNo());
                FC.setText(zhenxing.getName());
                FC.setLiueUpOther(zhenxing);
                shengImage.remove(FC); //将有值的对象从剩余的MyImageButton里面移除

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(),
                            FC.img_persontouxiang, mOptions, mAnimateFirstListener);
                }


                continue;

            }

            if (choiceposition.equals("FCR")) {

                FCR.setNumberText("" + zhenxing.getNo());
                FCR.setText(zhenxing.getName());
                FCR.setLiueUpOther(zhenxing);
                shengImage.remove(FCR); //将有值的对象从剩余的MyImageButton里面移除

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(),
                            FCR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }

                continue;
            }
            if (choiceposition.equals("ML")) {
                ML.setNumberText("" + zhenxing.getNo());
                ML.setText(zhenxing.getName());
                ML.setLiueUpOther(zhenxing);
                shengImage.remove(ML); //将有值的对象从剩余的MyImageButton里面移除

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(),
                            ML.img_persontouxiang, mOptions, mAnimateFirstListener);
                }


                continue;


            }


            if (choiceposition.equals("MCR")) {
                MCR.setNumberText("" + zhenxing.getNo());
                MCR.setText(zhenxing.getName());
                MCR.setLiueUpOther(zhenxing);
                shengImage.remove(MCR); //将有值的对象从剩余的MyImageButton里面移除

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(),
                            MCR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("MCL")) {
                MCL.setNumberText("" + zhenxing.getNo());
                MCL.setText(zhenxing.getName());
                MCL.setLiueUpOther(zhenxing);

                shengImage.remove(MCL); //将有值的对象从剩余的MyImageButton里面移除

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(),
                            MCL.img_persontouxiang, mOptions, mAnimateFirstListener);
                }

                continue;
            }
            if (choiceposition.equals("MR")) {

                MR.setNumberText("" + zhenxing.getNo());
                MR.setText(zhenxing.getName());
                MR.setLiueUpOther(zhenxing);
                shengImage.remove(MR); //将有值的对象从剩余的MyImageButton里面移除

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(),
                            MR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("DC")) {
                DC.setNumberText("" + zhenxing.getNo());
                DC.setText(zhenxing.getName());
                DC.setLiueUpOther(zhenxing);
                shengImage.remove(DC); //将有值的对象从剩余的MyImageButton里面移除

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(),
                            DC.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("DCL")) {
                DCL.setNumberText("" + zhenxing.getNo());
                DCL.setText(zhenxing.getName());
                DCL.setLiueUpOther(zhenxing);
                shengImage.remove(DCL); //将有值的对象从剩余的MyImageButton里面移除

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(),
                            DCL.img_persontouxiang, mOptions, mAnimateFirstListener);
                }


                continue;
            }

            if (choiceposition.equals("DCR")) {
                DCR.setNumberText("" + zhenxing.getNo());
                DCR.setText(zhenxing.getName());
                DCR.setLiueUpOther(zhenxing);
                shengImage.remove(DCR); //将有值的对象从剩余的MyImageButton里面移除

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(),
                            DCR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }

                continue;
            }
            if (choiceposition.equals("GK")) {
                GK.setNumberText("" + zhenxing.getNo());
                GK.setText(zhenxing.getName());
                GK.setLiueUpOther(zhenxing);

                shengImage.remove(GK); //将有值的对象从剩余的MyImageButton里面移除
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(),
                            GK.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }

            // Reached only when the code matched none of the eleven positions.
            shengxiaList.add(zhenxing);//将未匹配到位置的对象添加到集合里面

        }


        int myIndex = shengImage.size();  //剩余的空位置个数

        //将未匹配到位置的对象信息填入剩余的空位，填入的数量不能超过空位置的个数
        for (int i = 0; i < shengxiaList.size(); i++) {

            // Caps placement at the number of empty buttons; any further unmatched players are
            // skipped.
            if (i < myIndex) {
                shengImage.get(i).setNumberText("" + shengxiaList.get(i).getNo());
                shengImage.get(i).setText(shengxiaList.get(i).getName());
                shengImage.get(i).setLiueUpOther(shengxiaList.get(i));

                if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
                    mImageLoader.displayImage(shengxiaList.get(i).getAvator(),
                            shengImage.get(i).img_persontouxiang, mOptions, mAnimateFirstListener);
                }

            }
        }


        // Built after both passes; this is the order callers of getMyList see.
        lists.add(FCL);
        lists.add(FC);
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
     * Feeds the horizontal player list from the activity's other list and wires item taps to the
     * move animation.
     */
    private void initData() {
        List<LiueUpZhenxing> lis = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
        // Copies the entries into the list created by setData, so later structural edits in
        // setYidong change this fragment's list and not the activity's.
        if (lis != null && lis.size() > 0) {
            otherList.addAll(lis);
        }

        // With no players, the list view is shrunk to a fixed height of 140 pixels.
        if (otherList == null || otherList.size() < 1) {
            otherList = new ArrayList<LiueUpZhenxing>();
            RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
            layoutParamsRelative.height = 140;
            linup_recyclerview.setLayoutParams(layoutParamsRelative);
        }

        matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpShiyiActivity, otherList);

        // In a horizontal layout the span count is the number of rows: one row, or two when there
        // are more than ten players. Example: eleven players give two rows.
        int myGrid = 1;
        if (otherList.size() > 10) {
            myGrid = 2;

        }
        RecyclerView.LayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);
        linup_recyclerview.setLayoutManager(staggeredGridLayoutManager);
        linup_recyclerview.setHasFixedSize(true);
        int spacingInPixels = 10;
        // SpacesItemDecoration is given a fixed spacing of 10.
        linup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
        linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
        // A list tap moves a player only when a position has been selected first; otherwise a
        // toast asks the user to pick a position.
        matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView) {

                // Looked up by adapter position in otherList, which must therefore match the list
                // the adapter shows; setYidong hands the edited list back to the adapter to keep
                // them in step.
                final LiueUpZhenxing liueUpOther = otherList.get(position);

                int[] location = new int[2];
//        获取在窗口内的坐标，注意这里使用getLocationInWindow
                imageView.getLocationInWindow(location);
                Log.v("lineup", "location[0]-->" + location[0] + "location[1]-->" + location[1]);
                // Fixed pixel offsets are subtracted from the window position before it is used as
                // the start point.
                location[0] = location[0] - 20;
                location[1] = location[1] - 160;

                Drawable myDrwable = imageView.getDrawable();
                // yidongbutton takes the tapped avatar's image here, and onAnimationStart in
                // setYidong sets it again from the temporary button.
                yidongbutton.setImageDrawable(myDrwable);
                // Temporary button that is never added to the view tree; it only carries the start
                // point, image, name, number and player data. After the swap in setYidong it holds
                // the displaced pitch player.
                final MyImageButton temListImageButton = new MyImageButton(reviseLineUpShiyiActivity);
                temListImageButton.setX(location[0]);
                temListImageButton.setY(location[1]);
                temListImageButton.setImgDrawable(myDrwable);
                temListImageButton.setText(liueUpOther.getName());
                temListImageButton.setNumberText(liueUpOther.getNo() + "");
                temListImageButton.setLiueUpOther(liueUpOther);

                if (LineUpSelectViewList.size() < 1) {
                    Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
                } else {

                    // The selection list holds at most one entry, so this starts a single
                    // animation toward the selected position.
                    for (LineUpSelectView shit : LineUpSelectViewList) {
                        MyImageButton myType = shit.getType();
                        float fromX = myType.getX();
                        float fromY = myType.getY();
                        float mPointX = location[0];
                        float mPointY = location[1];
                        // Distance and angle from the start point to the position. Example: a
                        // position at (100, 200) and a start at (400, 600) give dx −300 and dy
                        // −400, so the distance is 500. acos(−0.6) is about 126.9°, truncated to
                        // 126 and negated to −126 because the position lies above the start point
                        // in screen coordinates.
                        int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));
                        // If the two points coincide, the distance is 0, the float division gives
                        // NaN and the int cast turns the angle into 0.
                        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                        if (fromY < mPointY) {
                            degree = -degree;
                        }
                        setYidong(
                                temListImageButton, degree, distance,
                                myType,
                                liueUpOther
                        );
                    }
                }
            }

            // Long presses do nothing.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Second tap on a position: animates from the selected position to the tapped one; the loop
     * runs at most once.
     */
    private void updateUI(MyImageButton caozuoing) {

        for (LineUpSelectView shit : LineUpSelectViewList) {
            MyImageButton myType = shit.getType();
            dangedonghua(myType, caozuoing);

        }
    }

    /***
     * 单个动画
     *                  */
    private void dangedonghua(final MyImageButton wode,
                              final MyImageButton difang) {
        // The angle is measured from wode, the first-selected position, toward difang, the tapped
        // one, with the same rule as the list tap handler. Tapping the same button twice gives
        // distance 0 and angle 0, and the swap at the end leaves that button unchanged.
        float fromX = difang.getX();
        float fromY = difang.getY();
        float mPointX = wode.getX();
        float mPointY = wode.getY();
        int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)
                + (fromY - mPointY) * (fromY - mPointY));

        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
        if (fromY < mPointY) {

            degree = -degree;
        }

        // zhixian builds the animator from the floating image, the start button, the angle, the
        // distance and head; wrapping it in a set lets the 200 ms duration apply to it.
        ValueAnimator shopanim = zhixian(
                yidongbutton, wode, degree, distance, head);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        // AnimatorSet.setDuration overrides the duration of every child animation.
        animSet.setDuration(200);
        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Disabling every position button blocks new taps, so the pending selection cannot
                // change during the animation.
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton
                        .setImageDrawable(wode.img_persontouxiang.getDrawable());

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Order on end: re-enable the buttons, hide the floating image, swap the two
                // buttons, then clear the selection so the next tap starts a new one.
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                setUpdateMyImageButton(wode, difang);
                LineUpSelectViewList.clear();
                // Drops the drawable reference so the hidden view no longer holds the avatar.
                yidongbutton.setImageDrawable(null);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animSet.start();
    }

    private void setUpdateMyImageButton(MyImageButton wode,
                                        MyImageButton difang) {
        // Swaps image, name, number and player data between two buttons. Every value is read from
        // both buttons before any is written, so neither side is lost, and passing the same button
        // twice leaves it unchanged. setBackIamgeView is then called on the first button only.
        Drawable wodeDra = wode.img_persontouxiang.getDrawable();
        String wodeName = wode.getText();
        String wodeNo = wode.getNumberText();
        LiueUpZhenxing wodeZhenxing = wode.getLiueUpOther();

        Drawable difangDra = difang.img_persontouxiang.getDrawable();
        String difangName = difang.getText();
        String difangNo = difang.getNumberText();
        LiueUpZhenxing difangZhenxing = difang.getLiueUpOther();


        // Writing wode first works only because difang's values were saved above.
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
        // Every position follows one pattern: with no selection, the tap is recorded and
        // setSelectView marks it; with a selection, updateUI animates and swaps.
        switch (v.getId()) {
            case R.id.rel_saizhiselectsisier:
                // The formation bar opens the switch popup instead of taking part in selection.
                linupMenu(v);
                break;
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

            case R.id.FCL:

                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(FCL);
                    LineUpSelectViewList.add(LineUpSelectView1);

                    setSelectView(FCL);

                } else {
                    updateUI(FCL);

                }

                break;
            case R.id.FCR:


                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(FCR);
                    LineUpSelectViewList.add(LineUpSelectView1);

                    setSelectView(FCR);

                } else {
                    updateUI(FCR);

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
        }
    }


    /**
     * Moves a list player onto the selected pitch position. location is the temporary button from
     * the list tap, myType is the selected pitch button and liueUpOther is the player being moved;
     * startangle and length come from the tap handler. When the 200 ms animation ends, the two
     * buttons swap, so the pitch shows the list player and the temporary button holds whoever was
     * on the pitch before.
     */
    private void setYidong(final MyImageButton location, int startangle, int length, final MyImageButton myType,
                           final LiueUpZhenxing liueUpOther) {
        ValueAnimator shopanim = zhixianListViewItm(yidongbutton, location,
                startangle, length, head);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        animSet.setDuration(200);

        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animatidon) {
                // Same guard as in dangedonghua: the position buttons stay disabled until the
                // animation ends.
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton
                        .setImageDrawable(location.img_persontouxiang.getDrawable());

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                // After this call, location.getLiueUpOther() returns the former pitch occupant,
                // which the loop below puts back into the list.
                setUpdateMyImageButton(myType,
                        location);
                LineUpSelectViewList.clear();
                yidongbutton.setImageDrawable(null);
                // The moved player's list entry is found by player id and replaced in place by the
                // former occupant, or dropped when the position was empty. Example: with list [A,
                // B] and the pitch holding C, tapping B turns the list into [A, C].
                int playerId = liueUpOther.getPlayerid();
                for (int i = 0; i < otherList.size(); i++) {
                    LiueUpZhenxing liueUpZhenxing = otherList.get(i);
                    int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
                    if (playerId == zhenxingPlayerId) {
                        otherList.remove(i);
                        if (location.getLiueUpOther() != null) {
                            otherList.add(i, location.getLiueUpOther());
                        }

                    }
                }

                // Moving the last list player onto an empty position leaves the list empty, and
                // the list view shrinks to the same 140 pixels used in initData.
                if (otherList == null || otherList.size() < 1) {
                    otherList = new ArrayList<LiueUpZhenxing>();
                    RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
                    layoutParamsRelative.height = 140;
                    linup_recyclerview.setLayoutParams(layoutParamsRelative);
                }

                // The adapter is given the list again because otherList may have been replaced by
                // a new instance just above.
                matchDetailsGridViewAdapter.setZhenxingList(otherList);
                matchDetailsGridViewAdapter.notifyDataSetChanged();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animSet.start();
    }

    // 开始自动归位
    public void donghua() {

        // Public entry point: waits until head has been laid out, because its position is zero
        // before layout, then animates every button from there through xunhuan.
        ViewTreeObserver vto2 = head.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the lookup and the animations run once per call.
                head.getViewTreeObserver().removeGlobalOnLayoutListener(
                        this);
                float mPointX = head.getX();
                float mPointY = head.getY();

                xunhuan(mPointX,
                        mPointY);
            }
        });

    }

    /**
     * Runs setChushihua once for each of the eleven buttons, in the order FCL, FC, ML, MCL, MCR,
     * MR, DC, DCL, DCR, FCR, GK. head is the start point and each button the target, with the same
     * distance and angle rule as the tap handlers. Example: head at (540, 900) and GK at (540,
     * 1000) give distance 100 and acos(0) = 90°, which stays positive because GK is not above
     * head.
     */
    private void xunhuan(float mPointX, float mPointY) {

        // The loop visits cases 0 to 10 once each; later cases reuse the variables declared in
        // case 0, which Java allows because a switch body is one scope.
        for (int i = 0; i < 11; i++) {

            switch (i) {

                case 0:
                    float fromX = FCL.getX();
                    float fromY = FCL.getY();
                    int distance = (int) Math.sqrt((fromX - mPointX)
                            * (fromX - mPointX) + (fromY - mPointY)
                            * (fromY - mPointY));

                    int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {

                        degree = -degree;
                    }
                    // start Animation
                    setChushihua(
                            FCL, degree, distance,
                            head);
                    break;
                case 1:
                    fromX = FC.getX();
                    fromY = FC.getY();
                    distance = (int) Math.sqrt((fromX - mPointX)
                            * (fromX - mPointX) + (fromY - mPointY)
                            * (fromY - mPointY));

                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {
                        degree = -degree;
                    }
                    // start Animation
                    setChushihua(
                            FC, degree, distance,
                            head);
                    break;

                case 2:
                    fromX = ML.getX();
                    fromY = ML.getY();
                    distance = (int) Math.sqrt((fromX - mPointX)
                            * (fromX - mPointX) + (fromY - mPointY)
                            * (fromY - mPointY));

                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {

                        degree = -degree;
                    }
                    // start Animation
                    setChushihua(
                            ML, degree, distance,
                            head);
                    break;


                case 3:
                    fromX = MCL.getX();
                    fromY = MCL.getY();
                    distance = (int) Math.sqrt((fromX - mPointX)
                            * (fromX - mPointX) + (fromY - mPointY)
                            * (fromY - mPointY));

                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {

                        degree = -degree;
                    }
                    // start Animation
                    setChushihua(
                            MCL, degree, distance,
                            head);
                    break;
                case 4:
                    fromX = MCR.getX();
                    fromY = MCR.getY();
                    distance = (int) Math.sqrt((fromX - mPointX)
                            * (fromX - mPointX) + (fromY - mPointY)
                            * (fromY - mPointY));

                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {

                        degree = -degree;
                    }
                    // start Animation
                    setChushihua(
                            MCR, degree, distance,
                            head);
                    break;
                case 5:
                    fromX = MR.getX();
                    fromY = MR.getY();
                    distance = (int) Math.sqrt((fromX - mPointX)
                            * (fromX - mPointX) + (fromY - mPointY)
                            * (fromY - mPointY));

                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {
                        degree = -degree;
                    }
                    // start Animation
                    setChushihua(
                            MR, degree, distance,
                            head);
                    break;

                case 6:
                    fromX = DC.getX();
                    fromY = DC.getY();
                    distance = (int) Math.sqrt((fromX - mPointX)
                            * (fromX - mPointX) + (fromY - mPointY)
                            * (fromY - mPointY));

                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {

                        degree = -degree;
                    }
                    // start Animation
                    setChushihua(
                            DC, degree, distance,
                            head);
                    break;

                case 7:
                    fromX = DCL.getX();
                    fromY = DCL.getY();
                    distance = (int) Math.sqrt((fromX - mPointX)
                            * (fromX - mPointX) + (fromY - mPointY)
                            * (fromY - mPointY));

                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {

                        degree = -degree;
                    }
                    // start Animation
                    setChushihua(
                            DCL, degree, distance,
                            head);
                    break;

                case 8:
                    fromX = DCR.getX();
                    fromY = DCR.getY();
                    distance = (int) Math.sqrt((fromX - mPointX)
                            * (fromX - mPointX) + (fromY - mPointY)
                            * (fromY - mPointY));

                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {

                        degree = -degree;
                    }
                    // start Animation
                    setChushihua(
                            DCR, degree, distance,
                            head);
                    break;

                case 9:
                    fromX = FCR.getX();
                    fromY = FCR.getY();
                    distance = (int) Math.sqrt((fromX - mPointX)
                            * (fromX - mPointX) + (fromY - mPointY)
                            * (fromY - mPointY));

                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {

                        degree = -degree;
                    }
                    // start Animation
                    setChushihua(
                            FCR, degree, distance,
                            head);
                    break;

                case 10:
                    fromX = GK.getX();
                    fromY = GK.getY();
                    distance = (int) Math.sqrt((fromX - mPointX)
                            * (fromX - mPointX) + (fromY - mPointY)
                            * (fromY - mPointY));

                    degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {

                        degree = -degree;
                    }
                    // start Animation
                    setChushihua(
                            GK, degree, distance,
                            head);
                    break;
            }
        }

    }

    /**
     * Toggles only the eleven position buttons; the player list and the formation bar stay
     * tappable.
     */
    private void setMyImageFalg(boolean flag) {
        FCL.setEnabled(flag);
        FC.setEnabled(flag);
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


    /**
     * After getPopupWindow the field always holds a window, which is shown below the tapped view
     * and shifted right by an eighth of the bar's width.
     */
    public void linupMenu(View v){
        getPopupWindow();
        int myWidth = rel_saizhiselectsisier.getWidth();
        popupWindow.showAsDropDown(v, myWidth/8, 0 );
    }

    /**
     * An existing popup is dismissed and reused rather than rebuilt; a new one is built only after
     * the touch handler below has cleared the field.
     */
    public void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    /**
     * Each button passes a page index to setQiehuanButton. The sansisan button is hidden and gets
     * no listener, and index 7 is the only value from 0 to 9 that no button passes.
     */
    public void initPopuptWindow() {

        View popupWindow_view = reviseLineUpShiyiActivity.getLayoutInflater().
                inflate(R.layout.lineupmenushiyi, null, false);

        final Button sisier = (Button) popupWindow_view.findViewById(R.id.sisier);
        sisier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sisier,0);
            }
        });

        final Button siwuyi = (Button) popupWindow_view.findViewById(R.id.siwuyi);
        siwuyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(siwuyi, 1);
            }
        });
        final Button sisansan = (Button) popupWindow_view.findViewById(R.id.sisansan);
        sisansan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sisansan, 2);
            }
        });
        final Button sisanyier = (Button) popupWindow_view.findViewById(R.id.sisanyier);
        sisanyier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sisanyier, 3);
            }
        });
        final Button siersanyi = (Button) popupWindow_view.findViewById(R.id.siersanyi);
        siersanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(siersanyi, 4);
            }
        });
        final Button sisaneryi = (Button) popupWindow_view.findViewById(R.id.sisaneryi);
        sisaneryi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(siersanyi, 5);
            }
        });
        final Button sanwuer = (Button) popupWindow_view.findViewById(R.id.sanwuer);
        sanwuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sanwuer, 6);
            }
        });

        final Button sansisan = (Button) popupWindow_view.findViewById(R.id.sansisan);
        sansisan.setVisibility(View.GONE);

        final Button wusaner = (Button) popupWindow_view.findViewById(R.id.wusaner);
        wusaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(wusaner, 8);
            }
        });

        final Button wusiyi = (Button) popupWindow_view.findViewById(R.id.wusiyi);
        wusiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(wusiyi, 9);
            }
        });

        int myWidth = rel_saizhiselectsisier.getWidth();
        Log.v("lineup","---myWidth-->"+myWidth);
        int sss = myWidth/8;
        // Sized to the bar's width minus an eighth on each side; together with the drop-down
        // offset of one eighth, it sits centred under the bar. Example: a width of 800 gives sss
        // 100 and a 600-pixel popup starting 100 pixels in. The final true makes the popup
        // focusable.
        popupWindow = new PopupWindow(popupWindow_view,myWidth- (sss*2), ViewGroup.LayoutParams.WRAP_CONTENT, true);


        // A touch on the popup's root dismisses it and clears the field, so the next open builds a
        // fresh window; returning false leaves the event unconsumed.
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
     * Asks the host activity to switch its pager to the given index, then closes the popup while
     * keeping the instance, so the next open reuses it.
     */
    private void setQiehuanButton(Button button,int index) {
        reviseLineUpShiyiActivity.setViewpagerIndex(index);
        popupWindow.dismiss();
    }

}
