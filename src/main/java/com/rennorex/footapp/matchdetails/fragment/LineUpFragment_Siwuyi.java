/*
 * Lets the user edit an eleven-player lineup, shown as position buttons over a pitch image, with
 * the other players in a horizontal strip below. onCreateView builds the layout once and keeps it;
 * onViewCreated then places the buttons after layout, fills them from the host activity's lineup
 * lists and binds the strip to otherList. A tap on a position button stores it as the single
 * pending selection. A tap on a second button, or on a strip player, plays a 200 ms move of a
 * floating avatar and then swaps the two players, clearing the selection. Slot buttons stay
 * disabled while a move runs, and a drop-down menu asks the host activity to switch to another
 * pager index.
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
 * Uses popupWindow and the helpers zhixian, zhixianListViewItm, setSelectView, setBackIamgeView
 * and setChushihua, which are not declared in this class and so come from LinUpSuperFragment.
 */
public class LineUpFragment_Siwuyi extends LinUpSuperFragment implements View.OnClickListener {
    /**
     * Inflated once and then kept across onCreateView calls, so the button views and their
     * filled-in players outlive a recreated fragment view.
     */
    private View rootView;
    /**
     * Added to the RecyclerView no more than once; the null check in initData stops repeated
     * onViewCreated calls from stacking extra spacing on the same view.
     */
    private RecyclerView.ItemDecoration mSpacesDecoration = null;

    /**
     * Host activity, cached on the first onCreateView; every lineup list is read through its
     * matchreplylist field.
     */
    private ReviseLineUpShiyiActivity reviseLineUpShiyiActivity;
    private RecyclerView linup_recyclerview;
    /**
     * The eleven slot buttons, each labelled with its own position code until setData puts a
     * player in it.
     */
    private MyImageButton FC, AMC, ML, MCL, MCR, MR, DL, DCL, DCR, DR, GK;
    /**
     * Slot buttons in the order FC, AMC, ML, MCR, MCL, MR, DL, DCL, DCR, DR, GK as filled by
     * setData; null until setData has run.
     */
    private List<MyImageButton> lists = null;
    /**
     * Pending selection. A slot is added only while this list is empty, so it holds zero or one
     * entry, and both swap animations clear it when they end.
     */
    private List<LineUpSelectView> LineUpSelectViewList = null;
    /**
     * Players who are not on the pitch. The adapter gets this same list object, and setYidong
     * edits it in place before it asks the adapter to redraw.
     */
    private List<LiueUpZhenxing> otherList = null;

    /**
     * Floating avatar that is visible only while a swap animation runs; it is hidden and its
     * drawable cleared when the animation ends.
     */
    private CircleImageView yidongbutton;
    private ImageView head;
    private ImageView img_beijingtusisier, dchead, fchead, gkhead;
    private RelativeLayout rel_saizhiselectsisier, rel_zhenrongrelative;
    private TextView txt_saizhitext;
    /**
     * Strip adapter, created in initData over otherList and refreshed after each strip-to-slot
     * swap.
     */
    private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new
            AnimateFirstDisplayListener();
    /**
     * Built once in onCreateView; shows the default person logo while loading, on failure and for
     * an empty URI, and caches in memory and on disk.
     */
    private DisplayImageOptions mOptions = null;

    /**
     * Returns the slot buttons in setData's order, not the on-pitch or shengImage order; null if
     * onViewCreated has not yet run setData.
     */
    public List<MyImageButton> getMyList() {
        return lists;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast makes this fragment usable only inside ReviseLineUpShiyiActivity; a different
        // host throws ClassCastException here.
        if (null == reviseLineUpShiyiActivity) {
            reviseLineUpShiyiActivity = (ReviseLineUpShiyiActivity) this.getActivity();
            mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_person_logo_default_max)
                    .showImageOnFail(R.drawable.new_person_logo_default_max)
                    .showImageForEmptyUri(R.drawable.new_person_logo_default_max)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
        // The layout is inflated and wired only on the first call; later calls hand back the same
        // tree, so initView and its listeners are never registered twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_lineup_siwuyi, container, false);
            initView(rootView);
        }
        // A kept root may still be attached to the container of the previous view. A View can have
        // only one parent, so returning it attached would make the framework's addView throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initImageView only registers a layout callback, so positions are set
        // later. setData creates otherList, which initData then fills, so calling initData first
        // would dereference a null list.
        initImageView();
        setData();
        initData();
    }

    /**
     * Finds each view in the inflated tree, labels the slots with their codes and routes clicks on
     * the eleven slots and the formation selector to onClick. It runs once per inflated root.
     */
    private void initView(View view) {

        rel_zhenrongrelative = (RelativeLayout) view.findViewById(R.id.rel_zhenrongrelative);
        head = (ImageView) view.findViewById(R.id.head);
        FC = (MyImageButton) view.findViewById(R.id.FC);
        AMC = (MyImageButton) view.findViewById(R.id.AMC);
        ML = (MyImageButton) view.findViewById(R.id.ML);
        MCR = (MyImageButton) view.findViewById(R.id.MCR);
        MCL = (MyImageButton) view.findViewById(R.id.MCL);
        MR = (MyImageButton) view.findViewById(R.id.MR);
        DL = (MyImageButton) view.findViewById(R.id.DL);
        DCL = (MyImageButton) view.findViewById(R.id.DCL);
        DCR = (MyImageButton) view.findViewById(R.id.DCR);
        DR = (MyImageButton) view.findViewById(R.id.DR);
        GK = (MyImageButton) view.findViewById(R.id.GK);

        yidongbutton = (CircleImageView) view.findViewById(R.id.yidongbutton);
        linup_recyclerview = (RecyclerView) view.findViewById(R.id.linup_recyclerview);

        rel_saizhiselectsisier = (RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
        img_beijingtusisier = (ImageView) view.findViewById(R.id.img_beijingtusisier);

        dchead = (ImageView) view.findViewById(R.id.dchead);
        fchead = (ImageView) view.findViewById(R.id.fchead);
        txt_saizhitext = (TextView) view.findViewById(R.id.txt_saizhitext);
        gkhead = (ImageView) view.findViewById(R.id.gkhead);
        // These labels show only for slots that setData leaves empty; an assigned player's name
        // replaces them.
        FC.setText("FC");
        AMC.setText("AMC");
        ML.setText("ML");
        MCR.setText("MCR");
        MCL.setText("MCL");
        MR.setText("MR");
        DL.setText("DL");
        DCL.setText("DCL");
        DCR.setText("DCR");
        DR.setText("DR");
        GK.setText("GK");

        // The same listener serves all slots; onClick tells them apart by view id.
        FC.setOnClickListener(this);
        AMC.setOnClickListener(this);
        ML.setOnClickListener(this);
        MCR.setOnClickListener(this);
        MCL.setOnClickListener(this);
        MR.setOnClickListener(this);
        DL.setOnClickListener(this);
        DCL.setOnClickListener(this);
        DCR.setOnClickListener(this);
        DR.setOnClickListener(this);
        GK.setOnClickListener(this);
        rel_saizhiselectsisier.setOnClickListener(this);
    }

    /**
     * Width and height read as zero before the first layout pass. This waits for that pass,
     * removes itself so the margins are computed only once, and then passes the measured pitch
     * size on.
     */
    private void initImageView() {
        ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = img_beijingtusisier.getHeight();
                int width = img_beijingtusisier.getWidth();
                setFootPosition(height, width);
            }
        });
    }

    /**
     * Sets bottom and side margins for the three marker images and the ten outfield slots from the
     * measured pitch size, using integer division throughout.
     */
    private void setFootPosition(int height, int width) {
        // Height minus 52 pixels is split into eight equal steps; for a 1652-pixel-high image,
        // realHeight is 1600 and each bottom margin is 200.
        int realHeight = height - 52;


        int realHeightItem = realHeight / 8;
        // Both values are truncated integer divisions. For width 1080, 1080 / 32 = 33 and 33 / 32
        // = 1, so halfreadWidth is 1 pixel, while realWidth = 33 * 6 = 198 pixels.
        int halfreadWidth = width / 32 / 32;
        int realWidth = width / 32 * 6;
        // The goalkeeper marker sits at a quarter of the height normally and at half of it when
        // more than ten other players exist; for height 1652 that is 413 or 826 pixels. Over ten
        // players is also when initData gives the strip two rows.
        int gkheadBottom = 4;
        List<LiueUpZhenxing> zhenxingList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
        if (zhenxingList != null && zhenxingList.size() > 10) {
            gkheadBottom = 2;
        }
        // Each cast assumes the view's parent is a RelativeLayout; the changed params take effect
        // only once set back on the view.
        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gkhead.getLayoutParams();
        layoutParams0.bottomMargin = height / gkheadBottom;
        gkhead.setLayoutParams(layoutParams0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dchead.getLayoutParams();
        layoutParams.bottomMargin = realHeightItem;
        dchead.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.getLayoutParams();
        layoutParams1.bottomMargin = realHeightItem;
        head.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fchead.getLayoutParams();
        layoutParams2.bottomMargin = realHeightItem;
        fchead.setLayoutParams(layoutParams2);
        // The outer buttons DL, DR, ML and MR are pushed out by realWidth, and the inner pairs by
        // halfreadWidth. Left-hand buttons take a right margin and right-hand buttons take a left
        // margin, so each pair spreads evenly.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DL.getLayoutParams();
        layoutParams3.bottomMargin = realHeightItem;
        layoutParams3.rightMargin = realWidth;
        DL.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) DCL.getLayoutParams();
        layoutParams4.bottomMargin = realHeightItem;
        layoutParams4.rightMargin = halfreadWidth;
        DCL.setLayoutParams(layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) DCR.getLayoutParams();
        layoutParams5.bottomMargin = realHeightItem;
        layoutParams5.leftMargin = halfreadWidth;
        DCR.setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) DR.getLayoutParams();
        layoutParams6.bottomMargin = realHeightItem;
        layoutParams6.leftMargin = realWidth;
        DR.setLayoutParams(layoutParams6);
        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) ML.getLayoutParams();
        layoutParams7.bottomMargin = realHeightItem;
        layoutParams7.rightMargin = realWidth;
        ML.setLayoutParams(layoutParams7);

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

        RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) FC.getLayoutParams();
        layoutParams11.bottomMargin = realHeightItem;
        layoutParams11.rightMargin = halfreadWidth;
        FC.setLayoutParams(layoutParams11);

        RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) AMC.getLayoutParams();
        layoutParams12.bottomMargin = realHeightItem;
        layoutParams12.leftMargin = halfreadWidth;
        AMC.setLayoutParams(layoutParams12);

    }

    /**
     * Fills the eleven slots from the lineup. Players whose choiceposition names a slot go there,
     * and the rest fill the remaining free slots in a fixed order. It recreates lists, the
     * selection list and otherList on each call, so a recreated view starts with no pending
     * selection and an empty strip list.
     */
    private void setData() {
        lists = new ArrayList<MyImageButton>();
        LineUpSelectViewList = new ArrayList<LineUpSelectView>();
        otherList = new ArrayList<LiueUpZhenxing>();
        // Null sublists are skipped. The order above, middle, back, goalkeeper decides which
        // unmatched player reaches which free slot.
        List<LiueUpZhenxing> aboveList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getAboveList();
        List<LiueUpZhenxing> backList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getBackList();
        List<LiueUpZhenxing> middleList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getMiddleList();
        List<LiueUpZhenxing> goalkeeperList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getGoalkeeperList();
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
        // Starts as every slot in pitch order (FC, AMC, ML, MCL, MCR, MR, DL, DCL, DCR, DR, GK);
        // each slot claimed by an exact position match is removed, leaving the free slots.
        List<MyImageButton> shengImage = new ArrayList<MyImageButton>();
        shengImage.add(FC);
        shengImage.add(AMC);
        shengImage.add(ML);
        shengImage.add(MCL);
        shengImage.add(MCR);
        shengImage.add(MR);
        shengImage.add(DL);
        shengImage.add(DCL);
        shengImage.add(DCR);
        shengImage.add(DR);
        shengImage.add(GK);
        List<LiueUpZhenxing> shengxiaList = new ArrayList<LiueUpZhenxing>();
        // Position codes are matched with case-sensitive equals. If two players name the same
        // code, the later one overwrites the earlier one on that button; the second remove is a
        // no-op, and the earlier player appears on no button.
        for (LiueUpZhenxing zhenxing : allZhenxing) {
            String choiceposition = zhenxing.getChoiceposition();
            if (choiceposition.equals("FC")) {
                FC.setNumberText(zhenxing.getNo() + "");
                FC.setText(zhenxing.getName());
                FC.setLiueUpOther(zhenxing);
                shengImage.remove(FC);
                // The avatar is loaded only for a non-empty URL; otherwise the button keeps
                // whatever image it already shows.
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), FC.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("AMC")) {
                AMC.setNumberText(zhenxing.getNo() + "");
                AMC.setText(zhenxing.getName());
                AMC.setLiueUpOther(zhenxing);
                shengImage.remove(AMC);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), AMC.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("ML")) {
                ML.setNumberText(zhenxing.getNo() + "");
                ML.setText(zhenxing.getName());
                ML.setLiueUpOther(zhenxing);
                shengImage.remove(ML);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), ML.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("MCR")) {
                MCR.setNumberText(zhenxing.getNo() + "");
                MCR.setText(zhenxing.getName());
                MCR.setLiueUpOther(zhenxing);
                shengImage.remove(MCR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), MCR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("MCL")) {
                MCL.setNumberText(zhenxing.getNo() + "");
                MCL.setText(zhenxing.getName());
                MCL.setLiueUpOther(zhenxing);
                shengImage.remove(MCL);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), MCL.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("MR")) {
                MR.setNumberText(zhenxing.getNo() + "");
                MR.setText(zhenxing.getName());
                MR.setLiueUpOther(zhenxing);
                shengImage.remove(MR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), MR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("DL")) {
                DL.setNumberText(zhenxing.getNo() + "");
                DL.setText(zhenxing.getName());
                DL.setLiueUpOther(zhenxing);
                shengImage.remove(DL);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DL.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("DCL")) {
                DCL.setNumberText(zhenxing.getNo() + "");
                DCL.setText(zhenxing.getName());
                DCL.setLiueUpOther(zhenxing);
                shengImage.remove(DCL);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DCL.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("DCR")) {
                DCR.setNumberText(zhenxing.getNo() + "");
                DCR.setText(zhenxing.getName());
                DCR.setLiueUpOther(zhenxing);
                shengImage.remove(DCR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DCR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("DR")) {
                DR.setNumberText(zhenxing.getNo() + "");
                DR.setText(zhenxing.getName());
                DR.setLiueUpOther(zhenxing);
                shengImage.remove(DR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            if (choiceposition.equals("GK")) {
                GK.setNumberText(zhenxing.getNo() + "");
                GK.setText(zhenxing.getName());
                GK.setLiueUpOther(zhenxing);
                shengImage.remove(GK);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
                continue;
            }
            // Players whose code matches no slot are kept to fill the free slots in the next loop.
            shengxiaList.add(zhenxing);
        }
        // The i-th unmatched player goes to the i-th free slot. For example, with only FC and GK
        // matched and three unmatched players, they fill AMC, ML and MCL. Unmatched players beyond
        // the number of free slots are placed nowhere.
        int myIndex = shengImage.size();
        for (int i = 0; i < shengxiaList.size(); i++) {

            if (i < myIndex) {
                shengImage.get(i).setNumberText(shengxiaList.get(i).getNo() + "");
                shengImage.get(i).setText(shengxiaList.get(i).getName());
                shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
                if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
                    mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }
        }

        // Note MCR comes before MCL here, unlike shengImage; callers of getMyList see this order.
        lists.add(FC);
        lists.add(AMC);
        lists.add(ML);
        lists.add(MCR);
        lists.add(MCL);
        lists.add(MR);
        lists.add(DL);
        lists.add(DCL);
        lists.add(DCR);
        lists.add(DR);
        lists.add(GK);
    }

    /**
     * Fills the strip from the lineup's other list, picks one or two grid rows, attaches the
     * adapter and sets the strip tap handler that starts a move into the selected slot.
     */
    private void initData() {
        List<LiueUpZhenxing> lis = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
        // otherList was just recreated empty by setData, so this append does not duplicate players
        // when the view is created again.
        if (null != lis && lis.size() > 0) {
            otherList.addAll(lis);
        }
        // otherList cannot be null here because setData created it. When no other players exist,
        // the strip is shrunk to a fixed 140-pixel height.
        if (null == otherList || otherList.size() < 1) {
            otherList = new ArrayList<LiueUpZhenxing>();
            RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
            layoutParamsRelative.height = 140;
            linup_recyclerview.setLayoutParams(layoutParamsRelative);
        }

        matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpShiyiActivity, otherList);
        RecyclerView.LayoutManager layoutManager;
        int myGrid;
        // More than ten other players gives a horizontal staggered grid with two rows; for
        // example, 12 players lay out as two rows of about six columns.
        if (otherList.size() > 10) {
            myGrid = 2;
        } else {
            myGrid = 1;
        }
        layoutManager = new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);
        linup_recyclerview.setLayoutManager(layoutManager);
        linup_recyclerview.setHasFixedSize(true);
        int spacingInPixels = 10;
        // The null check means the first call adds the decoration; a later call on the same view
        // skips it.
        if (mSpacesDecoration == null) {
            mSpacesDecoration = new SpacesItemDecoration(spacingInPixels);
            linup_recyclerview.addItemDecoration(mSpacesDecoration);
        }
        linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
        linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);

        // A strip tap does nothing to the pitch unless a slot is already selected; otherwise the
        // tapped player moves into that slot and the slot's old player takes the strip position.
        matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView) {
                // The position indexes otherList, the same list the adapter was given, so the
                // tapped row and this record stay in step.
                LiueUpZhenxing liueUpOther = otherList.get(position);

                // The tapped image's window position, shifted 20 pixels left and 160 pixels up, is
                // the starting point for the move animation.
                int[] location = new int[2];
                imageView.getLocationInWindow(location);
                Log.v("lineup", "location[0]-->" + location[0] + "location[1]-->" + location[1]);
                location[0] = location[0] - 20;
                location[1] = location[1] - 160;
                Drawable myDrwable = imageView.getDrawable();
                yidongbutton.setImageDrawable(myDrwable);

                // This button is never added to a layout. It only carries the strip player's
                // avatar, name, number and record, so setUpdateMyImageButton can swap it with a
                // slot as if it were a second slot.
                MyImageButton temListImageButton = new MyImageButton(reviseLineUpShiyiActivity);
                temListImageButton.setX(location[0]);
                temListImageButton.setY(location[1]);
                temListImageButton.setImgDrawable(myDrwable);
                temListImageButton.setText(liueUpOther.getName());
                temListImageButton.setNumberText(liueUpOther.getNo() + "");
                temListImageButton.setLiueUpOther(liueUpOther);
                // With no slot selected, a short toast prompt is shown and nothing moves.
                if (LineUpSelectViewList.size() < 1) {
                    Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
                } else {
                    for (LineUpSelectView shit : LineUpSelectViewList) {
                        MyImageButton myType = shit.getType();
                        float fromX = myType.getX();
                        float fromY = myType.getY();
                        float mPointX = location[0];
                        float mPointY = location[1];
                        // Distance and signed angle from the start point to the slot, truncated to
                        // int. For a slot at (300, 500) and a start at (100, 900): dx = 200 and dy
                        // = -400, so distance is 447 and acos(200 / 447) is about 63 degrees. The
                        // slot is higher on screen, so the angle becomes -63.
                        int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));
                        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                        if (fromY < mPointY) {
                            degree = -degree;
                        }
                        // The selection holds at most one slot, so this starts a single animation.
                        setYidong(temListImageButton, degree, distance, myType, liueUpOther);
                    }
                }
            }

            // Long presses on a strip item are ignored.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }


    /**
     * Starts the swap between the selected slot and the slot just tapped; the selection list has
     * one entry when this is reached from onClick.
     */
    private void updateUI(MyImageButton caozuoing) {

        for (LineUpSelectView shit : LineUpSelectViewList) {
            MyImageButton myType = shit.getType();
            dangedonghua(myType, caozuoing);

        }

    }

    /**
     * Moves the floating avatar from the selected slot (wode) toward the tapped slot (difang) and
     * swaps the two players when the animation ends.
     */
    private void dangedonghua(MyImageButton wode, MyImageButton difang) {

        float fromX = difang.getX();
        float fromY = difang.getY();
        float mPointX = wode.getX();
        float mPointY = wode.getY();
        // When the same slot is tapped twice, distance is 0, so 0 / 0 gives NaN, acos(NaN) is NaN
        // and the int cast yields 0. The swap then trades the slot with itself, leaving it
        // unchanged but clearing the selection.
        int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));
        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
        if (fromY < mPointY) {
            degree = -degree;
        }
        // The returned animator is built by zhixian from the angle and distance; this method only
        // times it and reacts to its start and end.
        ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance, head);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        // Duration set on the AnimatorSet overrides the child's own duration, so the move always
        // takes 200 ms.
        animSet.setDuration(200);
        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // All slots are disabled for the whole move, so no second tap can start an
                // overlapping swap or change the selection mid-animation.
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                // The swap happens before the selection is cleared, and both happen only on end; a
                // cancelled animation runs neither and leaves the slots disabled.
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
     * Exchanges avatar drawable, name, number and player record between two buttons. Both sides
     * are read into locals first, because writing wode first would otherwise overwrite the values
     * difang needs.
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

        // Only the first argument is passed on: the selected slot in slot swaps, and the target
        // slot in strip swaps.
        setBackIamgeView(wode);
    }

    /**
     * The formation selector opens the menu. Each slot tap either becomes the pending selection,
     * when none exists, or starts a swap with the one already selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_saizhiselectsisier:
                linupMenu(v);
                break;
            case R.id.GK:
                // The same two-step pattern repeats for every slot below: select on the first tap,
                // swap on the second. setSelectView receives the newly selected button.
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
            case R.id.AMC:

                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(AMC);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(AMC);
                } else {
                    updateUI(AMC);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Moves a strip player (held in the temporary button) into the selected slot myType, then puts
     * the slot's previous player back into the strip at the same index.
     */
    private void setYidong(MyImageButton location, int startangle, int length, MyImageButton myType, final LiueUpZhenxing liueUpOther) {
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

                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                // After this swap, location holds the slot's previous player record, which the
                // loop below writes into the strip.
                setUpdateMyImageButton(myType, location);
                LineUpSelectViewList.clear();
                yidongbutton.setImageDrawable(null);
                // Finds the moved player in otherList by player id, removes it and inserts the
                // slot's previous player at the same index. If that slot was empty, its record is
                // null and the strip simply loses one entry.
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
                // When the strip becomes empty, it is shrunk to 140 pixels as in initData, and a
                // fresh empty list replaces otherList.
                if (null == otherList || otherList.size() < 1) {
                    otherList = new ArrayList<LiueUpZhenxing>();
                    RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
                    layoutParamsRelative.height = 140;
                    linup_recyclerview.setLayoutParams(layoutParamsRelative);
                }
                // The adapter is handed the current list before the redraw, since otherList may
                // have just been replaced by a new empty list.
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
     * Waits until the head marker has been laid out, because getX and getY are not final before
     * then, and then starts the per-slot setup from the head position.
     */
    public void donghua() {

        ViewTreeObserver vto2 = head.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the positions are taken and the setup runs only once per call.
                head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                float mPointX, mPointY;

                mPointX = head.getX();
                mPointY = head.getY();
                xunhuan(mPointX, mPointY);
            }
        });
    }

    /**
     * Works out the distance and signed angle from the head marker to each slot in turn, FC
     * through GK, with the same formula as the swap code, and hands them to setChushihua. A slot
     * at the head's exact position gets distance 0 and angle 0.
     */
    private void xunhuan(float mPointX, float mPointY) {
        for (int i = 0; i < 11; i++) {
            switch (i) {
                case 0:
                    float fromX = FC.getX();
                    float fromY = FC.getY();
                    int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));
                    int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                    if (fromY < mPointY) {
                        degree = -degree;
                    }
                    setChushihua(FC, degree, distance, head);
                    break;
                case 1:
                    float fromX1 = AMC.getX();
                    float fromY1 = AMC.getY();
                    int distance1 = (int) Math.sqrt((fromX1 - mPointX) * (fromX1 - mPointX) + (fromY1 - mPointY) * (fromY1 - mPointY));
                    int degree1 = (int) (Math.acos((fromX1 - mPointX) / distance1) * 180 / Math.PI);
                    if (fromY1 < mPointY) {
                        degree1 = -degree1;
                    }
                    setChushihua(AMC, degree1, distance1, head);
                    break;
                case 2:
                    float fromX2 = ML.getX();
                    float fromY2 = ML.getY();
                    int distance2 = (int) Math.sqrt((fromX2 - mPointX) * (fromX2 - mPointX) + (fromY2 - mPointY) * (fromY2 - mPointY));
                    int degree2 = (int) (Math.acos((fromX2 - mPointX) / distance2) * 180 / Math.PI);
                    if (fromY2 < mPointY) {
                        degree2 = -degree2;
                    }
                    setChushihua(ML, degree2, distance2, head);
                    break;
                case 3:
                    float fromX3 = MCL.getX();
                    float fromY3 = MCL.getY();
                    int distance3 = (int) Math.sqrt((fromX3 - mPointX) * (fromX3 - mPointX) + (fromY3 - mPointY) * (fromY3 - mPointY));
                    int degree3 = (int) (Math.acos((fromX3 - mPointX) / distance3) * 180 / Math.PI);
                    if (fromY3 < mPointY) {
                        degree3 = -degree3;
                    }
                    setChushihua(MCL, degree3, distance3, head);
                    break;
                case 4:
                    float fromX4 = MCR.getX();
                    float fromY4 = MCR.getY();
                    int distance4 = (int) Math.sqrt((fromX4 - mPointX) * (fromX4 - mPointX) + (fromY4 - mPointY) * (fromY4 - mPointY));
                    int degree4 = (int) (Math.acos((fromX4 - mPointX) / distance4) * 180 / Math.PI);
                    if (fromY4 < mPointY) {
                        degree4 = -degree4;
                    }
                    setChushihua(MCR, degree4, distance4, head);
                    break;
                case 5:
                    float fromX5 = MR.getX();
                    float fromY5 = MR.getY();
                    int distance5 = (int) Math.sqrt((fromX5 - mPointX) * (fromX5 - mPointX) + (fromY5 - mPointY) * (fromY5 - mPointY));
                    int degree5 = (int) (Math.acos((fromX5 - mPointX) / distance5) * 180 / Math.PI);
                    if (fromY5 < mPointY) {
                        degree5 = -degree5;
                    }
                    setChushihua(MR, degree5, distance5, head);
                    break;
                case 6:
                    float fromX6 = DL.getX();
                    float fromY6 = DL.getY();
                    int distance6 = (int) Math.sqrt((fromX6 - mPointX) * (fromX6 - mPointX) + (fromY6 - mPointY) * (fromY6 - mPointY));
                    int degree6 = (int) (Math.acos((fromX6 - mPointX) / distance6) * 180 / Math.PI);
                    if (fromY6 < mPointY) {
                        degree6 = -degree6;
                    }
                    setChushihua(DL, degree6, distance6, head);
                    break;
                case 7:
                    float fromX7 = DCL.getX();
                    float fromY7 = DCL.getY();
                    int distance7 = (int) Math.sqrt((fromX7 - mPointX) * (fromX7 - mPointX) + (fromY7 - mPointY) * (fromY7 - mPointY));
                    int degree7 = (int) (Math.acos((fromX7 - mPointX) / distance7) * 180 / Math.PI);
                    if (fromY7 < mPointY) {
                        degree7 = -degree7;
                    }
                    setChushihua(DCL, degree7, distance7, head);
                    break;
                case 8:
                    float fromX8 = DCR.getX();
                    float fromY8 = DCR.getY();
                    int distance8 = (int) Math.sqrt((fromX8 - mPointX) * (fromX8 - mPointX) + (fromY8 - mPointY) * (fromY8 - mPointY));
                    int degree8 = (int) (Math.acos((fromX8 - mPointX) / distance8) * 180 / Math.PI);
                    if (fromY8 < mPointY) {
                        degree8 = -degree8;
                    }
                    setChushihua(DCR, degree8, distance8, head);
                    break;
                case 9:
                    float fromX9 = DR.getX();
                    float fromY9 = DR.getY();
                    int distance9 = (int) Math.sqrt((fromX9 - mPointX) * (fromX9 - mPointX) + (fromY9 - mPointY) * (fromY9 - mPointY));
                    int degree9 = (int) (Math.acos((fromX9 - mPointX) / distance9) * 180 / Math.PI);
                    if (fromY9 < mPointY) {
                        degree9 = -degree9;
                    }
                    setChushihua(DR, degree9, distance9, head);
                    break;
                case 10:
                    float fromX10 = GK.getX();
                    float fromY10 = GK.getY();
                    int distance10 = (int) Math.sqrt((fromX10 - mPointX) * (fromX10 - mPointX) + (fromY10 - mPointY) * (fromY10 - mPointY));
                    int degree10 = (int) (Math.acos((fromX10 - mPointX) / distance10) * 180 / Math.PI);
                    if (fromY10 < mPointY) {
                        degree10 = -degree10;
                    }
                    setChushihua(GK, degree10, distance10, head);
                    break;
            }
        }
    }

    /**
     * Switches all eleven slot buttons on or off together. The animations turn them off at start
     * and back on at end to serialise swaps.
     */
    private void setMyImageFalg(boolean flag) {
        FC.setEnabled(flag);
        AMC.setEnabled(flag);
        ML.setEnabled(flag);

        MCL.setEnabled(flag);
        MCR.setEnabled(flag);

        MR.setEnabled(flag);
        DL.setEnabled(flag);

        DCL.setEnabled(flag);
        DCR.setEnabled(flag);

        DR.setEnabled(flag);

        GK.setEnabled(flag);
    }

    /**
     * Shows the formation menu under the selector, shifted right by an eighth of the selector's
     * width, so it lines up with the popup width set in initPopuptWindow.
     */
    public void linupMenu(View v) {
        getPopupWindow();
        int myWidth = rel_saizhiselectsisier.getWidth();

        popupWindow.showAsDropDown(v, myWidth / 8, 0);
    }

    /**
     * Builds the popup only when none exists. If one exists it is dismissed and kept, and
     * linupMenu then shows that same instance again.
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
     * Builds the formation menu. Each visible button asks the host activity for a fixed pager
     * index: 0, or 2 to 9. The siwuyi button is hidden and has no listener, and no button passes
     * index 1.
     */
    public void initPopuptWindow() {
        View popupWindow_view = reviseLineUpShiyiActivity.getLayoutInflater().inflate(R.layout.lineupmenushiyi, null, false);
        final Button sisier = (Button) popupWindow_view.findViewById(R.id.sisier);
        sisier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sisier, 0);
            }
        });
        final Button siwuyi = (Button) popupWindow_view.findViewById(R.id.siwuyi);
        siwuyi.setVisibility(View.GONE);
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
                setQiehuanButton(sisaneryi, 5);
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
        sansisan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sansisan, 7);
            }
        });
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
        Log.v("lineup", "---myWidth-->" + myWidth);
        // The popup is the selector's width minus an eighth on each side; for width 800 that is
        // 800 - 100 * 2 = 600 pixels.
        int sss = myWidth / 8;
        popupWindow = new PopupWindow(popupWindow_view, myWidth - sss * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A touch that reaches the popup's root dismisses it and nulls the field, so the next menu
        // tap builds a new popup. It returns false, so the touch is not consumed.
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
     * Asks the host activity to switch to the given pager index and hides the menu; the popup
     * object is kept for the next menu tap.
     */
    private void setQiehuanButton(Button button, int index) {
        reviseLineUpShiyiActivity.setViewpagerIndex(index);
        popupWindow.dismiss();
    }
}
