/*
 * Shows a five-slot lineup (MC, FC, DCL, DCR, GK) on a pitch image and, below it, a horizontal
 * grid of the players returned by getOtherList, all read from the host activity's matchreplylist.
 * onViewCreated binds the views, sizes the slot margins once the pitch image is measured, fills
 * the slots in setData, then builds the grid in initData. Tapping a slot stores it in
 * LineUpSelectViewList; tapping a second slot, or a grid player, animates a floating image from
 * one point to the other and then swaps the two players' image, name, number and entity. A grid
 * swap also puts the slot's old player into otherList where the picked player was. A popup menu
 * lets the user switch the activity's pager to another formation.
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
import com.rennorex.footapp.matchdetails.ReviseLineUpWuActivity;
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
 * 对战信息界面 阵型
 */
public class LineUpFragment_Eryiyi extends LinUpSuperFragment implements View.OnClickListener {

    /**
     * Returns the five slot buttons in the order MC, FC, DCL, DCR, GK; null until setData has run
     * from onViewCreated.
     */
    public List<MyImageButton> getMyList() {
        return lists;
    }

    // 中场
    private MyImageButton MC;
    // 前锋
    private MyImageButton FC;
    // 左后卫
    private MyImageButton DCL;
    // 右后卫
    private MyImageButton DCR;
    // 守门员
    private MyImageButton GK;
    // 点击后的移动按钮
    private CircleImageView yidongbutton;
    /**
     * Horizontal grid showing otherList through matchDetailsGridViewAdapter; its height is forced
     * to 140 pixels whenever that list is empty.
     */
    private RecyclerView linup_recyclerview;

    /**
     * Tapping this area opens the formation popup, and its width sets both the popup width and its
     * horizontal offset.
     */
    private RelativeLayout rel_saizhiselectsisier;


    /**
     * Pitch image whose measured height and width drive every margin set in setFootPosition.
     */
    private ImageView img_beijingtusisier;

    /**
     * Host activity, cast once in onCreateView; a host of any other type throws
     * ClassCastException. It supplies matchreplylist and receives setViewpagerIndex calls from the
     * popup.
     */
    private ReviseLineUpWuActivity reviseLineUpWuActivity = null;
    private ImageView head;


    /**
     * The three head images below only get bottom margins in setFootPosition; nothing else in this
     * class changes them.
     */
    private ImageView dchead;
    private ImageView fchead;
    private ImageView gkhead;
    /**
     * Rebuilt by every setData call, so it always holds the same five buttons in a fixed order.
     */
    private List<MyImageButton> lists = null;
    /**
     * Holds the slot picked by the first tap. onClick adds only while the list is empty, so it has
     * zero or one entry, and both swap animations clear it when they end.
     */
    private List<LineUpSelectView> LineUpSelectViewList = null;
    /**
     * Created empty in setData, filled in initData, and edited in place by setYidong; the adapter
     * is built on this same list object and is handed it again after every grid swap.
     */
    private List<LiueUpZhenxing> otherList = null;
    private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;

    private ImageLoader mImageLoader = ImageLoader.getInstance();

    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Built once on the first onCreateView. It shows the default person logo while loading, on
     * failure and for an empty URI, and caches avatars in memory and on disk.
     */
    private DisplayImageOptions mOptions = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check runs the activity cast and the options build only on the first view
        // creation; later view creations reuse both.
        if (reviseLineUpWuActivity == null) {
            reviseLineUpWuActivity = (ReviseLineUpWuActivity) getActivity();
            mOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.new_person_logo_default_max)
                    .showImageOnFail(R.drawable.new_person_logo_default_max)
                    .showImageForEmptyUri(R.drawable.new_person_logo_default_max)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();

        }
        return inflater.inflate(R.layout.fragment_lineup_eryiyi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initView must bind the views before the others touch them, and setData
        // creates otherList, which initData appends to.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initImageView();
        setData();
        initData();
    }


    private View lineuperyiyiinclude;

    /**
     * Binds every view and sets each slot's label to its position code; setData overwrites that
     * label with a player name when it fills the slot. All five slots and the menu area report
     * taps to onClick.
     */
    private void initView(View view) {
        lineuperyiyiinclude = view.findViewById(R.id.lineuperyiyiinclude);
        head = (ImageView) view.findViewById(R.id.head);
        MC = (MyImageButton) view.findViewById(R.id.MC);
        FC = (MyImageButton) view.findViewById(R.id.FC);
        DCL = (MyImageButton) view.findViewById(R.id.DCL);
        DCR = (MyImageButton) view.findViewById(R.id.DCR);
        GK = (MyImageButton) view.findViewById(R.id.GK);
        yidongbutton = (CircleImageView) view.findViewById(R.id.yidongbutton);
        linup_recyclerview = (RecyclerView) view.findViewById(R.id.linup_recyclerview);
        rel_saizhiselectsisier = (RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
        img_beijingtusisier = (ImageView) view.findViewById(R.id.img_beijingtusisier);
        dchead = (ImageView) view.findViewById(R.id.dchead);
        fchead = (ImageView) view.findViewById(R.id.fchead);
        gkhead = (ImageView) view.findViewById(R.id.gkhead);
        MC.setText("MC");
        FC.setText("FC");
        DCL.setText("DCL");
        DCR.setText("DCR");
        GK.setText("GK");
        MC.setOnClickListener(this);
        FC.setOnClickListener(this);
        DCL.setOnClickListener(this);
        DCR.setOnClickListener(this);
        GK.setOnClickListener(this);
        rel_saizhiselectsisier.setOnClickListener(this);
    }

    private void initImageView() {
        // Width and height read 0 before the first layout pass, so the margins are computed in a
        // global layout callback that removes itself, which makes it run only once.
        ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = img_beijingtusisier.getHeight();
                int width = img_beijingtusisier.getWidth();

                setFootPosition(height, width);

            }
        });
    }


    /**
     * Margins come from the measured pitch size using integer division. For example, with a height
     * of 1000 and a width of 640: realHeight is 948 and realHeightItem is 158, which is the bottom
     * margin of every slot and of the three heads except gkhead. realWidth is 640/32*6 = 120, so
     * DCL gets a right margin of 30 and DCR a left margin of 30. gkhead gets 1000/4 = 250.
     */
    private void setFootPosition(int height, int width) {
        int realHeight = (height - 52);
        int realHeightItem = realHeight / 6;
        int i = width / 32 / 32;
        int realWidth = width / 32 * 6;
        int gkheadBottom = 4;
        List<LiueUpZhenxing> zhenxingList = reviseLineUpWuActivity.matchreplylist.getLineupList().getOtherList();
        // When the grid list has more than 10 players, the divisor drops to 2. With a height of
        // 1000, gkhead's bottom margin then becomes 500 instead of 250.
        if (zhenxingList != null && zhenxingList.size() > 10) {
            gkheadBottom = 2;
        }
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


        // DCL and DCR get matching side margins of a quarter of realWidth on opposite sides, which
        // spreads them apart evenly.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DCL.getLayoutParams();
        layoutParams3.bottomMargin = realHeightItem;
        layoutParams3.rightMargin = realWidth / 4;
        DCL.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) DCR.getLayoutParams();
        layoutParams6.bottomMargin = realHeightItem;
        layoutParams6.leftMargin = realWidth / 4;
        DCR.setLayoutParams(layoutParams6);

        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) FC.getLayoutParams();
        layoutParams7.bottomMargin = realHeightItem;
        FC.setLayoutParams(layoutParams7);

        RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) MC.getLayoutParams();
        layoutParams12.bottomMargin = realHeightItem;
        MC.setLayoutParams(layoutParams12);

    }


    /**
     * Gathers every placed player in the order above, middle, back, goalkeeper, skipping any list
     * that is null. That order decides which player wins a duplicated position and which players
     * fill the free slots.
     */
    private void setData() {
        lists = new ArrayList<>();
        LineUpSelectViewList = new ArrayList<>();
        otherList = new ArrayList<>();
        List<LiueUpZhenxing> aboveList = reviseLineUpWuActivity.matchreplylist.getLineupList().getAboveList();
        List<LiueUpZhenxing> backList = reviseLineUpWuActivity.matchreplylist.getLineupList().getBackList();
        List<LiueUpZhenxing> middleList = reviseLineUpWuActivity.matchreplylist.getLineupList().getMiddleList();
        List<LiueUpZhenxing> goalkeeperList = reviseLineUpWuActivity.matchreplylist.getLineupList().getGoalkeeperList();



        List<LiueUpZhenxing> allZhenxing = new ArrayList<>();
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

        // shengImage starts with all five slots. Each player whose choiceposition names a slot
        // fills it and removes it from this list, so what remains are the slots nobody claimed.
        List<MyImageButton> shengImage = new ArrayList<>();
        shengImage.add(MC);
        shengImage.add(FC);
        shengImage.add(DCL);
        shengImage.add(DCR);
        shengImage.add(GK);
        List<LiueUpZhenxing> shengxiaList = new ArrayList<>();
        // getChoiceposition must not be null, because equals is called on it. If two players give
        // the same position, the later one overwrites the slot; the second remove call changes
        // nothing.
        for (LiueUpZhenxing zhenxing : allZhenxing) {
            String choiceposition = zhenxing.getChoiceposition();
            if (choiceposition.equals("FC")) {
                FC.setNumberText("" + zhenxing.getNo());
                FC.setText(zhenxing.getName());

                FC.setLiueUpOther(zhenxing);
                shengImage.remove(FC);
                // TextUtils.isEmpty covers both null and "", so a player without an avatar leaves
                // the slot's current image in place.
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), FC.img_persontouxiang, mOptions,
                            mAnimateFirstListener);
                }
            } else if (choiceposition.equals("MC")) {
                MC.setNumberText("" + zhenxing.getNo());
                MC.setText(zhenxing.getName());
                MC.setLiueUpOther(zhenxing);
                shengImage.remove(MC);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), MC.img_persontouxiang, mOptions,
                            mAnimateFirstListener);
                }

            } else if (choiceposition.equals("DCL")) {
                DCL.setNumberText("" + zhenxing.getNo());
                DCL.setText(zhenxing.getName());
                DCL.setLiueUpOther(zhenxing);
                shengImage.remove(DCL);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DCL.img_persontouxiang, mOptions,
                            mAnimateFirstListener);
                }
            } else if (choiceposition.equals("DCR")) {
                DCR.setNumberText("" + zhenxing.getNo());
                DCR.setText(zhenxing.getName());
                DCR.setLiueUpOther(zhenxing);
                shengImage.remove(DCR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DCR.img_persontouxiang, mOptions,
                            mAnimateFirstListener);
                }
            } else if (choiceposition.equals("GK")) {
                GK.setNumberText("" + zhenxing.getNo());
                GK.setText(zhenxing.getName());
                GK.setLiueUpOther(zhenxing);
                shengImage.remove(GK);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang, mOptions,
                            mAnimateFirstListener);
                }
            } else {
                // Players whose position matches none of the five codes wait here for a free slot.
                shengxiaList.add(zhenxing);
            }
        }
        // Unmatched players fill the free slots in order, and any beyond the number of free slots
        // are not shown. For example, if only FC and GK were claimed, shengImage is [MC, DCL,
        // DCR], so unmatched players 0, 1 and 2 go to MC, DCL and DCR, and a fourth is dropped.
        int myIndex = shengImage.size();
        for (int i = 0; i < shengxiaList.size(); i++) {
            if (i < myIndex) {
                shengImage.get(i).setNumberText("" + shengxiaList.get(i).getNo());
                shengImage.get(i).setText(shengxiaList.get(i).getName());
                shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
                if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
                    mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang, mOptions,
                            mAnimateFirstListener);
                }
            }

        }
        lists.add(MC);
        lists.add(FC);
        lists.add(DCL);
        lists.add(DCR);
        lists.add(GK);


    }

    /**
     * Copies getOtherList into the otherList created by setData. An empty or null source leaves
     * otherList empty, and the grid is then shrunk to a height of 140.
     */
    private void initData() {
        List<LiueUpZhenxing> lis = reviseLineUpWuActivity.matchreplylist.getLineupList().getOtherList();
        if (lis != null && lis.size() > 0) {
            otherList.addAll(lis);
        }
        if (otherList == null || otherList.size() < 1) {
            otherList = new ArrayList<>();
            RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
            layoutParamsRelative.height = 140;
            linup_recyclerview.setLayoutParams(layoutParamsRelative);
        }

        matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpWuActivity, otherList);
        int myGrid = 1;
        // The span count is the number of rows of the horizontal grid. Up to 8 players use one
        // row; 9 or more use two.
        if (otherList.size() > 8) {
            myGrid = 2;
        } else {
            myGrid = 1;
        }
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);
        linup_recyclerview.setLayoutManager(layoutManager);
        linup_recyclerview.setHasFixedSize(true);
        int spacingInPixels = 8;
        linup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
        linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
        matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView imageView) {
                // The position indexes otherList, which is the same list the adapter was given, so
                // the tapped cell and the entry stay in step.
                final LiueUpZhenxing liueUpOther = otherList.get(position);
                int location[] = new int[2];
                imageView.getLocationInWindow(location);
                Log.v("yuan", "location[0]-->" + location[0] + "location[1]-->" + location[1]);
                // The tapped image's window position is shifted by fixed pixel offsets. The result
                // is both the temporary button's position and the point from which distances to
                // the selected slot are measured.
                location[0] = location[0] - 20;

                location[1] = location[1] - 160;

                final Drawable myDrwable = imageView.getDrawable();
                yidongbutton.setImageDrawable(myDrwable);
                // This button is never added to a layout. It only carries the tapped player's
                // image, name, number and entity, and setYidong swaps them with the selected slot.
                final MyImageButton temListImageButton = new MyImageButton(reviseLineUpWuActivity);
                temListImageButton.setX(location[0]);
                temListImageButton.setY(location[1]);
                temListImageButton.setImgDrawable(myDrwable);
                temListImageButton.setText(liueUpOther.getName());
                temListImageButton.setNumberText("" + liueUpOther.getNo());
                temListImageButton.setLiueUpOther(liueUpOther);
                // A grid tap does nothing but show a toast unless a slot was tapped first.
                if (LineUpSelectViewList.size() < 1) {
                    Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
                } else {


                    // The list holds at most one slot, so this starts a single animation.
                    for (LineUpSelectView shit : LineUpSelectViewList) {
                        MyImageButton myType = shit.getType();
                        final float fromX = myType.getX();
                        final float fromY = myType.getY();
                        final float mPointX = location[0];
                        final float mPointY = location[1];
                        // Distance and angle run from the tapped point to the slot. For example,
                        // with the slot at (300,500) and the point at (100,200): distance is
                        // sqrt(200²+300²) = 360, and acos(200/360) is about 56.25°, truncated to
                        // 56. It stays positive because the slot's Y is below the point's; a slot
                        // above the point gives a negative angle.
                        int distance = (int) Math.sqrt(((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY)));
                        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                        if (fromY < mPointY) {
                            degree = -degree;
                        }

                        setYidong(temListImageButton, degree, distance, myType,liueUpOther);
                    }

                }
            }


            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


    }


    /**
     * Runs on a slot tap while a slot is already selected. It animates from the selected slot
     * toward the tapped one, after which the two swap their players.
     */
    private void updateUI(MyImageButton caozuoing) {

        for (LineUpSelectView shit : LineUpSelectViewList) {

            MyImageButton myType = shit.getType();
            dangedonghua(myType,caozuoing);
        }
    }


    /**
     * wode is the slot selected earlier and difang is the slot just tapped. The angle is taken
     * from wode to difang in the same way as in onItemClick.
     */
    private void dangedonghua(MyImageButton wode,MyImageButton difang) {
        final float fromX =  difang.getX();
        final float fromY =  difang.getY();
        final float mPointX = wode.getX();
        final float mPointY = wode.getY();
        int distance = (int) Math.sqrt(((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY)));
        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
        if (fromY < mPointY) {
            degree = -degree;
        }

        // The floating button yidongbutton carries wode's avatar while zhixian moves it. head is
        // passed along as a further argument.
        ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance, head);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        // The 200 ms duration set on the AnimatorSet applies to the single animator it plays.
        animSet.setDuration(200);

        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animidon) {
                // All five slots stay disabled until the move ends, so a tap during the animation
                // can't start a second selection or swap.
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);

                // The swap happens only after the animation ends. Clearing the selection
                // afterwards means the next slot tap starts a new selection.
                setUpdateMyImageButton(wode,difang);
                LineUpSelectViewList.clear();
                yidongbutton.setImageDrawable(null);
            }

            @Override
            public void onAnimationCancel(Animator animidon) {

            }

            @Override
            public void onAnimationRepeat(Animator animidon) {

            }

        });
        animSet.start();
    }

    /**
     * Swaps image, name, number and entity between two buttons. All four values of both sides are
     * read before any is written, so neither player is lost. setBackIamgeView is then called on
     * the first button.
     */
    private void setUpdateMyImageButton(MyImageButton wode,MyImageButton difang){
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
     * A first tap on any slot stores it and calls setSelectView. With a slot already stored, a tap
     * on any slot, including the same one, runs updateUI instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_saizhiselectsisier:
                linupMenu(v);
                break;

            case R.id.GK:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(GK);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(GK);
                }else{
                    updateUI(GK);
                }

                break;
            case R.id.DCL:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(DCL);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(DCL);
                }else{
                    updateUI(DCL);
                }
                break;
            case R.id.DCR:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(DCR);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(DCR);
                }else{
                    updateUI(DCR);
                }
                break;
            case R.id.MC:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(MC);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(MC);
                }else{
                    updateUI(MC);
                }
                break;
            case R.id.FC:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(FC);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(FC);
                }else{
                    updateUI(FC);
                }
                break;
        }
    }


    /**
     * location is the temporary button from a grid tap and myType is the selected slot. Once the
     * floating image arrives, the two swap, so location ends up holding the slot's former player.
     */
    private void setYidong(MyImageButton location, int startangle, int length, MyImageButton myType, LiueUpZhenxing liueUpOther) {
        ValueAnimator shopanim = zhixianListViewItm(yidongbutton, location, startangle, length, head);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        animSet.setDuration(200);

        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animidon) {
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton.setImageDrawable(location.img_persontouxiang.getDrawable());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                setUpdateMyImageButton(myType, location);

                LineUpSelectViewList.clear();
                yidongbutton.setImageDrawable(null);


               // The picked player is found in otherList by player id and replaced at the same
               // index by the slot's former player. If the slot had no entity, the player is only
               // removed, which shortens the list.
               int playerId = liueUpOther.getPlayerid();
                for(int i=0;i<otherList.size();i++) {
                    LiueUpZhenxing  liueUpZhenxing = otherList.get(i);
                    int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
                    if(playerId == zhenxingPlayerId){
                        otherList.remove(i);

                        if(location.getLiueUpOther()!=null) {
                            otherList.add(i,location.getLiueUpOther());
                        }

                    }
                }
                // After a removal empties the list, the grid shrinks to 140 in the same way as in
                // initData.
                if(otherList==null||otherList.size()<1) {
                    otherList = new ArrayList<LiueUpZhenxing>();
                    RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
                    layoutParamsRelative.height = 140;
                    linup_recyclerview.setLayoutParams(layoutParamsRelative);
                }

                // The adapter is given the current list again before the refresh, which keeps it
                // in step with the list that otherList now points to.
                matchDetailsGridViewAdapter.setZhenxingList(otherList);
                matchDetailsGridViewAdapter.notifyDataSetChanged();

            }

            @Override
            public void onAnimationCancel(Animator animidon) {

            }

            @Override
            public void onAnimationRepeat(Animator animidon) {

            }

        });
        animSet.start();
    }

    /**
     * Waits until head has been laid out, so its X and Y are real, and then starts xunhuan once
     * from that point; the listener removes itself on its first call.
     */
    public void donghua() {

        ViewTreeObserver vto2 = head.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                head.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                final float mPointX = head.getX();
                final float mPointY = head.getY();
                xunhuan(mPointX, mPointY);

            }
        });
    }


    /**
     * The loop visits cases 0 to 4 once each, so setChushihua runs for MC, FC, DCL, DCR and GK in
     * that order. Each call gets the distance and signed angle from head's position to that slot,
     * computed as in onItemClick.
     */
    private void xunhuan(float mPointX, float mPointY) {
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    float fromX = MC.getX();
                    float fromY = MC.getY();
                    int distance1 = (int) Math.sqrt(((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY)));
                    int degree = (int) (Math.acos((fromX - mPointX) / distance1) * 180 / Math.PI);
                    if (fromY < mPointY) {
                        degree = -degree;
                    }
                    setChushihua(MC, degree, distance1, head);
                    break;
                case 1:
                    float fromX1 = FC.getX();
                    float fromY1 = FC.getY();

                    int distance2 = (int) Math.sqrt(((fromX1 - mPointX) * (fromX1 - mPointX) + (fromY1 - mPointY) * (fromY1 - mPointY)));
                    int degree1 = (int) (Math.acos((fromX1 - mPointX) / distance2) * 180 / Math.PI);
                    if (fromY1 < mPointY) {
                        degree1 = -degree1;
                    }
                    setChushihua(FC, degree1, distance2, head);
                    break;
                case 2:
                    float fromX6 = DCL.getX();
                    float fromY6 = DCL.getY();
                    int distance6 = (int) Math.sqrt(((fromX6 - mPointX) * (fromX6 - mPointX) + (fromY6 - mPointY) * (fromY6 - mPointY)));
                    int degree6 = (int) (Math.acos((fromX6 - mPointX) / distance6) * 180 / Math.PI);
                    if (fromY6 < mPointY) {
                        degree6 = -degree6;
                    }
                    setChushihua(DCL, degree6, distance6, head);
                    break;
                case 3:
                    float fromX9 = DCR.getX();
                    float fromY9 = DCR.getY();
                    int distance9 = (int) Math.sqrt(((fromX9 - mPointX) * (fromX9 - mPointX) + (fromY9 - mPointY) * (fromY9 - mPointY)));
                    int degree9 = (int) (Math.acos((fromX9 - mPointX) / distance9) * 180 / Math.PI);
                    if (fromY9 < mPointY) {
                        degree9 = -degree9;
                    }
                    setChushihua(DCR, degree9, distance9, head);

                    break;
                case 4:
                    float fromX10 = GK.getX();
                    float fromY10 = GK.getY();
                    int distance10 = (int) Math.sqrt(((fromX10 - mPointX) * (fromX10 - mPointX) + (fromY10 - mPointY) * (fromY10 - mPointY)));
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
     * Only the five slot buttons are toggled. The grid and the menu area stay tappable during an
     * animation.
     */
    private void setMyImageFalg(boolean flag) {
        MC.setEnabled(flag);
        FC.setEnabled(flag);
        DCL.setEnabled(flag);
        DCR.setEnabled(flag);
        GK.setEnabled(flag);
    }


    /**
     * 创建menu菜单
     *
     * @param view
     */
    public void linupMenu(View view) {
        // The popup is offset right by one eighth of the menu area's width, and initPopuptWindow
        // makes it that width minus two eighths. For example, a width of 800 gives an offset of
        // 100 and a popup 600 wide, which leaves 100 on each side.
        getPopupWindow();
        int myWidth = rel_saizhiselectsisier.getWidth();
        popupWindow.showAsDropDown(view, myWidth / 8, 0);
    }

    /**
     * An existing popup is dismissed and then reused, because linupMenu shows it again right after
     * this call. A new popup is built only when the field is null.
     */
    public void getPopupWindow() {

        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    /**
     * Sanyi switches the pager to index 0 and erer to index 1, while the eryiyi button is hidden,
     * so the menu offers only those two choices.
     */
    public void initPopuptWindow() {

        View popupWindow_view = reviseLineUpWuActivity.getLayoutInflater().inflate(
                R.layout.lineupmenuwu, null, false);
        Button sanyi = (Button) popupWindow_view.findViewById(R.id.sanyi);
        sanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setQiehuanButton(sanyi, 0);
            }
        });
        Button erer = (Button) popupWindow_view.findViewById(R.id.erer);
        erer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setQiehuanButton(erer, 1);
            }
        });
        Button eryiyi = (Button) popupWindow_view.findViewById(R.id.eryiyi);
        eryiyi.setVisibility(View.GONE);

        int myWidth = rel_saizhiselectsisier.getWidth();
        Log.v("yuan", "---myWidth-->" + myWidth);
        int sss = myWidth / 8;

        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(popupWindow_view, myWidth - sss * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击空白区域，pop隐藏
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the popup's root view dismisses the popup and nulls the
                // field, so the next linupMenu builds a fresh one. Returning false leaves the
                // event to the view's normal handling.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
    }


    /**
     * Switches the activity's pager to the given index and closes the popup. The field is not
     * nulled here, so the same popup is reused the next time the menu opens.
     */
    private void setQiehuanButton(Button button, int index) {
        reviseLineUpWuActivity.setViewpagerIndex(index);
        popupWindow.dismiss();
    }


}
