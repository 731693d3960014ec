/*
 * Drives a 3-2-1 lineup editor: seven position buttons are filled from the parent activity's match
 * lineup, bench players appear in a horizontal grid, and taps swap players between spots or bring
 * a bench player on. onViewCreated binds the views, defers button placement until the pitch image
 * has been measured, fills the positions, then builds the bench grid. A tap on a position records
 * it in LineUpSelectViewList. The next tap on a position or a bench player starts a 200 ms move of
 * yidongbutton, with all seven buttons disabled until it ends. The end of the move swaps the data
 * and clears the selection. A drop-down menu lets the parent activity switch to another formation
 * page.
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
 * 三二一阵型（3-2-1）
 */
public class LineUpFragment_Saneryi extends LinUpSuperFragment implements
        View.OnClickListener {

    private View lineupsaneryiinclude;

    /**
     * The pitch background; its measured height and width drive every margin that setFootPosition
     * sets.
     */
    private ImageView img_beijingtusisier;//设置宽度的

    /**
     * Each position button carries a player's avatar, name, number and LiueUpZhenxing record, and
     * swaps move those four values between buttons.
     */
    private MyImageButton DC;
    private MyImageButton FC;
    private MyImageButton MCR;
    private MyImageButton MCL;
    private MyImageButton DL;
    private MyImageButton DR;
    private MyImageButton GK;

    /**
     * Marker views whose bottom margins setFootPosition adjusts along with the rows.
     */
    private ImageView dchead;
    private ImageView fchead;
    private ImageView gkhead;

    //移动动画用的按钮
    private CircleImageView yidongbutton;


    private RecyclerView linup_recyclerview;//替补球员
    /**
     * Built by setData in the fixed order DC, FC, MCR, MCL, DL, DR, GK and returned by getMyList;
     * it stays null until the view has been created.
     */
    private List<MyImageButton> lists = null;
    /**
     * Holds the pending first tap: an entry is added only when the list is empty, and every
     * animation end clears it, so it never has more than one element.
     */
    private List<LineUpSelectView> LineUpSelectViewList = null;//选中的按钮

    /**
     * Bench players shown by the adapter; setData creates it empty, initData fills it, and each
     * substitution edits it in place.
     */
    private List<LiueUpZhenxing> otherList = null;//替补球员的集合

    private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;
    /**
     * Cast from getActivity on the first view creation; its matchreplylist supplies all lineup
     * data, and setViewpagerIndex switches formations.
     */
    private ReviseLineUpQiActivity reviseLineUpQiActivity;//上级窗口

    /**
     * Tapping this opens the formation menu, and its width sizes and offsets that popup.
     */
    private RelativeLayout rel_saizhiselectsisier;//选择阵型的

    /**
     * Universal Image Loader singleton; every avatar loads with mOptions and
     * mAnimateFirstListener.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();//通过universal Loader加载图片
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Built once in onCreateView: the default person logo shows while loading, on failure and for
     * an empty URI, and images are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = null;// 设置装载图片的属性
    /**
     * Returns the live list rather than a copy, so callers see the same buttons whose data later
     * swaps change.
     */
    public List<MyImageButton> getMyList() {
        return lists;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The null check makes this setup run only for the first view this fragment instance
        // creates; later view recreations reuse the cached activity and options.
        if (reviseLineUpQiActivity == null) {
            reviseLineUpQiActivity = (ReviseLineUpQiActivity) getActivity();
            mOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.new_person_logo_default_max)
                    .showImageOnFail(R.drawable.new_person_logo_default_max)
                    .showImageForEmptyUri(R.drawable.new_person_logo_default_max)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .build();
        }

        // Not attached to the container here; the fragment framework adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_lineup_saneryi, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because every later step reads the views it binds.
        initView(view);
        // Only registers a layout listener; the actual positioning happens later, once the pitch
        // image has a size.
        initImageView();
        // setData also creates otherList, which initData appends to, so swapping these two calls
        // would leave initData working on a null list.
        setData();//先设置位置数据
        initData();//后显示替补
    }

    /**
     * Anchor view: donghua measures from its position, and it is passed to the animator helpers as
     * the reference view.
     */
    private ImageView head;//球头像的标识

    /**
     * Binds every view, gives each position button a label, and routes all seven position buttons
     * plus the formation selector to onClick.
     */
    private void initView(View view) {
        lineupsaneryiinclude = view.findViewById(R.id.lineupsaneryiinclude);
        head = (ImageView) view.findViewById(R.id.head);
        DC = (MyImageButton) view.findViewById(R.id.DC);//中后卫
        FC = (MyImageButton) view.findViewById(R.id.FC);//中锋
        MCR = (MyImageButton) view.findViewById(R.id.MCR);//右中场
        MCL = (MyImageButton) view.findViewById(R.id.MCL);//左中场
        DL = (MyImageButton) view.findViewById(R.id.DL);//左后卫
        DR = (MyImageButton) view.findViewById(R.id.DR);//右后卫
        GK = (MyImageButton) view.findViewById(R.id.GK);//守门员

        yidongbutton = (CircleImageView) view.findViewById(R.id.yidongbutton);//移动动画用的按钮
        linup_recyclerview = (RecyclerView) view.findViewById(R.id.linup_recyclerview);
        rel_saizhiselectsisier = (RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);//选择阵型
        img_beijingtusisier = (ImageView) view.findViewById(R.id.img_beijingtusisier);
        dchead = (ImageView) view.findViewById(R.id.dchead);
        fchead = (ImageView) view.findViewById(R.id.fchead);
        gkhead = (ImageView) view.findViewById(R.id.gkhead);
        // Placeholder labels; setData overwrites the name on any button that receives a player.
        DC.setText("DC");
        FC.setText("FC");
        MCR.setText("MCR");
        MCL.setText("MCL");
        DL.setText("DL");
        DR.setText("DR");
        GK.setText("GK");

        // Every position tap goes through onClick, which decides between selecting a spot and
        // swapping two spots.
        DC.setOnClickListener(this);
        FC.setOnClickListener(this);
        MCR.setOnClickListener(this);
        MCL.setOnClickListener(this);
        DL.setOnClickListener(this);
        DR.setOnClickListener(this);
        GK.setOnClickListener(this);

        rel_saizhiselectsisier.setOnClickListener(this);


    }

    /**
     * The positions depend on the pitch image's size, which is zero before layout, so the work
     * waits for the first global layout.
     */
    private void initImageView() {
        ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so the margins are applied a single time
                // rather than on every later layout pass.
                img_beijingtusisier.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                int height = img_beijingtusisier.getHeight();
                int width = img_beijingtusisier.getWidth();
                setFootPosition(height, width);
            }
        });
    }

    /**
     * Converts the measured pitch size into margins. All rows share one bottom margin of (height -
     * 52) / 6; for example, a height of 1200 gives 1148 / 6 = 191. The side offset is realWidth =
     * (width / 32) * 6 with the integer division done first; for example, a width of 1080 gives 33
     * * 6 = 198.
     */
    private void setFootPosition(int height, int width) {
        int realHeight = height - 52;
        int realHeightItem = (int) (realHeight / 6);

        int realWidthPiAn = (int) (width / 32 / 32);
        int realWidth = (int) ((width / 32) * 6);

        // The GK marker sits a quarter of the height from the bottom, or half when the bench has
        // more than ten players; for example, a height of 1200 gives 300 or 600. A null bench list
        // keeps the quarter.
        int gkheadBottom = 4;//GK头像底边距按高度的比例
        List<LiueUpZhenxing> zhenxingList = reviseLineUpQiActivity.matchreplylist
                .getLineupList().getOtherList();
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

        // DL gets a right margin and DR a left margin of the same realWidth, which mirrors the two
        // backs.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DL.getLayoutParams();
        layoutParams3.bottomMargin = realHeightItem;
        layoutParams3.rightMargin = realWidth;
        DL.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) DR.getLayoutParams();
        layoutParams6.bottomMargin = realHeightItem;
        layoutParams6.leftMargin = realWidth;
        DR.setLayoutParams(layoutParams6);

        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) FC.getLayoutParams();
        layoutParams7.bottomMargin = realHeightItem;
        FC.setLayoutParams(layoutParams7);

        // The midfield pair uses a quarter of the backs' offset; for example, 198 / 4 gives 49.
        RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) MCL.getLayoutParams();
        layoutParams8.bottomMargin = realHeightItem;
        layoutParams8.rightMargin = realWidth / 4;
        MCL.setLayoutParams(layoutParams8);

        RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MCR.getLayoutParams();
        layoutParams9.bottomMargin = realHeightItem;
        layoutParams9.leftMargin = realWidth / 4;
        MCR.setLayoutParams(layoutParams9);

        RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) DC.getLayoutParams();
        layoutParams12.bottomMargin = realHeightItem;
        DC.setLayoutParams(layoutParams12);

    }

    /**
     * 设置阵型
     */
    private void setData() {
        // All three lists are recreated on every view creation, so no buttons, selection or bench
        // entries carry over from an earlier view.
        lists = new ArrayList<>();
        LineUpSelectViewList = new ArrayList<>();
        otherList = new ArrayList<>();
        // 根据传递过来的值更改List按钮的参数
        List<LiueUpZhenxing> aboveList = reviseLineUpQiActivity.matchreplylist
                .getLineupList().getAboveList();//前锋的集合

        List<LiueUpZhenxing> backList = reviseLineUpQiActivity.matchreplylist
                .getLineupList().getBackList();//后卫的集合

        List<LiueUpZhenxing> middleList = reviseLineUpQiActivity.matchreplylist
                .getLineupList().getMiddleList();//中场的集合

        List<LiueUpZhenxing> goalkeeperList = reviseLineUpQiActivity.matchreplylist
                .getLineupList().getGoalkeeperList();//守门员的集合

        //上场球员集合，主要是先把有位置的球员筛选出来
        List<LiueUpZhenxing> allZhenxing = new ArrayList<>();

        // Players are gathered as forwards, midfield, backs, then goalkeeper. This order decides
        // which player wins a shared position code and which unplaced player lands on which free
        // button. Null groups are skipped.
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
        // The free-button list: each button that a player claims by its own code is removed, and
        // the buttons left over go to the unplaced players.
        List<MyImageButton> shengImage = new ArrayList<MyImageButton>();
        shengImage.add(DC);//中后卫
        shengImage.add(FC);//中锋
        shengImage.add(MCR);//右中场
        shengImage.add(MCL);//左中场
        shengImage.add(DL);//左后卫
        shengImage.add(DR);//右后卫
        shengImage.add(GK);//守门员

        List<LiueUpZhenxing> shengxiaList = new ArrayList<>();
        // equals is called on each player's choiceposition, so every entry needs a non-null code.
        // If two players claim the same code, the later one overwrites the button, and the
        // repeated remove leaves the free list unchanged.
        for (LiueUpZhenxing zhenxing : allZhenxing) {
            String choiceposition = zhenxing.getChoiceposition();
            if (choiceposition.equals("FC")) {
                FC.setNumberText(zhenxing.getNo() + "");
                FC.setText(zhenxing.getName());
                FC.setLiueUpOther(zhenxing);
                shengImage.remove(FC);
                // An empty avatar URL skips loading and leaves the button's image untouched.
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), FC.img_persontouxiang,
                            mOptions, mAnimateFirstListener);
                }

            } else if (choiceposition.equals("MCR")) {
                MCR.setNumberText(zhenxing.getNo() + "");
                MCR.setText(zhenxing.getName());
                MCR.setLiueUpOther(zhenxing);
                shengImage.remove(MCR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), MCR.img_persontouxiang,
                            mOptions, mAnimateFirstListener);
                }
            } else if (choiceposition.equals("MCL")) {
                MCL.setNumberText(zhenxing.getNo() + "");
                MCL.setText(zhenxing.getName());
                MCL.setLiueUpOther(zhenxing);
                shengImage.remove(MCL);

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), MCL.img_persontouxiang,
                            mOptions, mAnimateFirstListener);
                }
            } else if (choiceposition.equals("DC")) {
                DC.setNumberText(zhenxing.getNo() + "");
                DC.setText(zhenxing.getName());
                DC.setLiueUpOther(zhenxing);
                shengImage.remove(DC);

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DC.img_persontouxiang,
                            mOptions, mAnimateFirstListener);
                }
            } else if (choiceposition.equals("DL")) {
                DL.setNumberText(zhenxing.getNo() + "");
                DL.setText(zhenxing.getName());
                DL.setLiueUpOther(zhenxing);
                shengImage.remove(DL);

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DL.img_persontouxiang,
                            mOptions, mAnimateFirstListener);
                }
            } else if (choiceposition.equals("DR")) {
                DR.setNumberText(zhenxing.getNo() + "");
                DR.setText(zhenxing.getName());
                DR.setLiueUpOther(zhenxing);
                shengImage.remove(DR);

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DR.img_persontouxiang,
                            mOptions, mAnimateFirstListener);
                }
            } else if (choiceposition.equals("GK")) {
                GK.setNumberText(zhenxing.getNo() + "");
                GK.setText(zhenxing.getName());
                GK.setLiueUpOther(zhenxing);
                shengImage.remove(GK);

                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang,
                            mOptions, mAnimateFirstListener);
                }
            } else {
                // Players whose code matches none of the seven positions wait here for a free
                // button.
                shengxiaList.add(zhenxing);
            }
        }
        // Unplaced players fill the free buttons in free-list order, and any beyond the free count
        // get no button. For example, four matched players leave three free buttons; with five
        // unplaced players, the first three take those buttons and the other two are not shown.
        int myIndex = shengImage.size();

        for (int i = 0; i < shengxiaList.size(); i++) {
            if (i < myIndex) {

                shengImage.get(i).setNumberText(shengxiaList.get(i).getNo() + "");
                shengImage.get(i).setText(shengxiaList.get(i).getName());
                shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
                if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
                    mImageLoader.displayImage(shengxiaList.get(i).getAvator(),
                            shengImage.get(i).img_persontouxiang, mOptions,
                            mAnimateFirstListener);
                }
            }
        }

        // A fixed order for getMyList, independent of which player filled which button.
        lists.add(DC);
        lists.add(FC);
        lists.add(MCR);
        lists.add(MCL);
        lists.add(DL);
        lists.add(DR);
        lists.add(GK);
    }

    /**
     * 替补列表的显示
     */
    private void initData() {
        List<LiueUpZhenxing> lis = reviseLineUpQiActivity.matchreplylist
                .getLineupList().getOtherList();
        // The players are copied into this fragment's own list, so removing and inserting bench
        // players later does not touch the activity's list object.
        if (lis != null && lis.size() > 0) {
            otherList.addAll(lis);
        }
        // With no bench players, the grid is shrunk to a fixed height of 140 px.
        if (otherList == null || otherList.size() < 1) {
            otherList = new ArrayList<LiueUpZhenxing>();
            RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
            layoutParamsRelative.height = 140;
            linup_recyclerview.setLayoutParams(layoutParamsRelative);
        }
        matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(
                reviseLineUpQiActivity, otherList);
        // More than eight bench players get two horizontal rows, otherwise one; for example, nine
        // players give two rows and eight give one.
        int myGrid = otherList.size() > 8 ? 2 : 1;
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid,
                StaggeredGridLayoutManager.HORIZONTAL);
        linup_recyclerview.setLayoutManager(layoutManager);
        linup_recyclerview.setHasFixedSize(true);
        int spacingInPixels = 8;
        // Passes 8 as the spacing to the shared decoration between bench items.
        linup_recyclerview.addItemDecoration(new LinUpSuperFragment.SpacesItemDecoration(spacingInPixels));
        linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
        linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
        // A bench tap brings that player onto the selected position. It builds a temporary
        // MyImageButton at the tapped avatar's window position, animates from there toward the
        // selected button, and swaps on completion.
        matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView imgView) {
                //替补头像点击后移动动画效果
                //position 可以直接取LiueUpZhenxing
                LiueUpZhenxing liueUpOther = otherList.get(position);
                int[] location = new int[2];
                imgView.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
                Log.v("LineUp", "location[0]-->" + location[0] + "location[1]-->" + location[1]);
                // 对坐标做固定偏移
                location[0] = location[0] - 20;
                location[1] = location[1] - 160;

                Drawable myDrwable = imgView.getDrawable();
                yidongbutton.setImageDrawable(myDrwable);

                // The temporary button is not added to a layout here; it carries the bench
                // player's drawable, name, number and record, and its X and Y mark where the
                // animation starts.
                MyImageButton temListImageButton = new MyImageButton(reviseLineUpQiActivity);
                temListImageButton.setX(location[0]);//位置X
                temListImageButton.setY(location[1]);//位置Y
                temListImageButton.setImgDrawable(myDrwable);
                temListImageButton.setText(liueUpOther.getName());
                temListImageButton.setNumberText(liueUpOther.getNo() + "");
                temListImageButton.setLiueUpOther(liueUpOther);
                // Without a prior position tap, the substitution is refused with a short toast
                // asking the user to pick a position.
                if (LineUpSelectViewList.size() < 1) {
                    Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
                } else {
                    // The list holds at most one entry, so this starts at most one animation.
                    for (LineUpSelectView shit : LineUpSelectViewList) {
                        MyImageButton myType = shit.getType();
                        float fromX = myType.getX();
                        float fromY = myType.getY();
                        float mPointX = location[0];
                        float mPointY = location[1];

                        // Measures the distance and angle from the start point to the selected
                        // button: the angle is acos(dx / distance) in degrees, truncated to int,
                        // and negated when the button lies above the start point. For a start of
                        // (0, 100) and a button at (100, 0), the distance is 141, acos(100 / 141)
                        // gives 44, and the sign flips to -44.
                        int distance = (int) Math.sqrt((fromX - mPointX)
                                * (fromX - mPointX) + (fromY - mPointY)
                                * (fromY - mPointY));// 求出直线距离
                        // When both points coincide, 0 / 0 in float is NaN, and the int cast turns
                        // the angle into 0.
                        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

                        if (fromY < mPointY) {
                            degree = -degree;
                        }
                        setYidong(temListImageButton, degree, distance, myType, liueUpOther);
                    }

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                //先占位用的
            }
        });

    }

    /**
     * Handles a second tap on a position: it animates from the pending selection to the tapped
     * button and swaps their players. Tapping the same button again gives distance 0 and angle 0,
     * and the swap writes back the same values while the selection is still cleared.
     */
    private void updateUI(MyImageButton caozuoing) {

        for (LineUpSelectView shit : LineUpSelectViewList) {
            MyImageButton myType = shit.getType();
            dangedonghua(myType, caozuoing);
        }

    }

    /**
     * wode is the pending selection and difang the tapped button. The angle and distance describe
     * the vector from wode to difang, using the same acos and sign rule as bench taps.
     */
    private void dangedonghua(MyImageButton wode, MyImageButton difang) {

        float fromX = difang.getX();
        float fromY = difang.getY();
        float mPointX = wode.getX();
        float mPointY = wode.getY();

        int distance = (int) Math.sqrt((fromX - mPointX)
                * (fromX - mPointX) + (fromY - mPointY)
                * (fromY - mPointY));// 求出直线距离
        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);

        if (fromY < mPointY) {
            degree = -degree;
        }
        ValueAnimator shopanim = zhixian(yidongbutton, wode,
                degree, distance, head);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        // The set's duration is applied to its child animator, so the move lasts 200 ms; the
        // listener is attached to that child.
        animSet.setDuration(200);
        shopanim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Disabling all seven buttons blocks further taps that would start a second swap
                // before this one finishes.
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton.setImageDrawable(wode.img_persontouxiang
                        .getDrawable());

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The order is: re-enable the buttons, hide the overlay, swap the data, then clear
                // the selection so the next tap starts a fresh selection.
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                setUpdateMyImageButton(wode, difang);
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
     * Swaps the avatar drawable, name, number and player record between two buttons. All four
     * values of both buttons are read before any is written; writing one side first would copy it
     * onto both.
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
        setBackIamgeView(wode);//清空原有控制按钮的值
    }


    @Override
    public void onClick(View v) {
        // Every position case follows one rule: with no pending selection, the tap records this
        // button and marks it through setSelectView; otherwise it swaps with the pending button
        // through updateUI.
        switch (v.getId()) {

            case R.id.rel_saizhiselectsisier:
                linupMenu(v);
                break;
            case R.id.DC:
                //中后卫
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(DC);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(DC);

                } else {
                    updateUI(DC);
                }
                break;
            case R.id.FC:
                //中锋
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(FC);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(FC);
                } else {
                    updateUI(FC);
                }
                break;
            case R.id.MCR:
                //右中场
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(MCR);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(MCR);
                } else {
                    updateUI(MCR);
                }
                break;
            case R.id.MCL:
                //左中场
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(MCL);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(MCL);
                } else {
                    updateUI(MCL);
                }
                break;
            case R.id.DL:
                //左后卫
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(DL);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(DL);
                } else {
                    updateUI(DL);
                }
                break;
            case R.id.DR:
                //右后卫
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(DR);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(DR);

                } else {
                    updateUI(DR);
                }
                break;
            case R.id.GK:
                //守门员
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView = new LineUpSelectView();
                    LineUpSelectView.setType(GK);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(GK);

                } else {
                    updateUI(GK);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs the substitution animation. location is the temporary bench button, myType the selected
     * position, and liueUpOther the incoming player. At the end, the position takes the bench
     * player, the temporary button takes the displaced starter, and that starter then replaces the
     * bench player in the bench list.
     */
    private void setYidong(MyImageButton location, int startangle, int length,
                           MyImageButton myType, LiueUpZhenxing liueUpOther) {

        ValueAnimator shopanim = zhixianListViewItm(yidongbutton, location,
                startangle, length, head);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        animSet.setDuration(200);
        shopanim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animatidon) {
                // 还原动画开启时需要的参数
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                // The overlay shows the bench player's avatar while it moves.
                yidongbutton.setImageDrawable(location.img_persontouxiang.getDrawable());
            }

            @Override
            public void onAnimationRepeat(Animator animatiadfon) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 还原动画结束时需要的参数
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                // After this swap, myType holds the incoming player and location holds the former
                // starter's data.
                setUpdateMyImageButton(myType, location);
                LineUpSelectViewList.clear();
                yidongbutton.setImageDrawable(null);

                // Finds the incoming player by player id and puts the displaced starter in the
                // same slot, so the bench keeps its order and size. If the position had no player
                // record, the bench player is only removed.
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
                // An emptied bench shrinks the grid to 140 px, the same height initData uses.
                if (otherList == null || otherList.size() < 1) {
                    otherList = new ArrayList<>();
                    RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
                    layoutParamsRelative.height = 140;
                    linup_recyclerview.setLayoutParams(layoutParamsRelative);
                }
                // The adapter gets the edited list and redraws; the row count stays as chosen in
                // initData.
                matchDetailsGridViewAdapter.setZhenxingList(otherList);
                matchDetailsGridViewAdapter.notifyDataSetChanged();

            }


            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animSet.start();


    }

    /**
     * A public entry point: it waits for head's next global layout, reads head's X and Y, and
     * hands them to xunhuan. The listener removes itself, so each call reads the position once.
     */
    public void donghua() {
        ViewTreeObserver vto2 = head.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                head.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                float mPointX = head.getX();
                float mPointY = head.getY();
                xunhuan(mPointX, mPointY);
            }
        });

    }

    /**
     * Visits the seven buttons in the order DC, FC, MCL, MCR, DL, DR, GK. For each, it measures
     * the distance and angle from head's point to the button with the same acos and sign rule as
     * bench taps, then passes them with head to setChushihua. The switch inside the 0..6 loop hits
     * each case exactly once.
     */
    private void xunhuan(float mPointX, float mPointY) {

        for (int i = 0; i < 7; i++) {
            switch (i) {

                case 0:
                    float fromX1 = DC.getX();
                    float fromY1 = DC.getY();

                    int distance1 = (int) Math.sqrt((fromX1 - mPointX)
                            * (fromX1 - mPointX) + (fromY1 - mPointY)
                            * (fromY1 - mPointY));// 求出直线距离
                    // A button sitting exactly on head's point gives 0 / 0, which is NaN, and the
                    // cast turns the angle into 0.
                    int degree1 = (int) (Math.acos((fromX1 - mPointX) / distance1) * 180 / Math.PI);

                    if (fromY1 < mPointY) {
                        degree1 = -degree1;
                    }
                    setChushihua(DC, degree1, distance1, head);

                    break;
                case 1:
                    float fromX2 = FC.getX();
                    float fromY2 = FC.getY();

                    int distance2 = (int) Math.sqrt((fromX2 - mPointX)
                            * (fromX2 - mPointX) + (fromY2 - mPointY)
                            * (fromY2 - mPointY));// 求出直线距离
                    int degree2 = (int) (Math.acos((fromX2 - mPointX) / distance2) * 180 / Math.PI);

                    if (fromY2 < mPointY) {
                        degree2 = -degree2;
                    }
                    setChushihua(FC, degree2, distance2, head);
                    break;
                case 2:
                    float fromX3 = MCL.getX();
                    float fromY3 = MCL.getY();

                    int distance3 = (int) Math.sqrt((fromX3 - mPointX)
                            * (fromX3 - mPointX) + (fromY3 - mPointY)
                            * (fromY3 - mPointY));// 求出直线距离
                    int degree3 = (int) (Math.acos((fromX3 - mPointX) / distance3) * 180 / Math.PI);

                    if (fromY3 < mPointY) {
                        degree3 = -degree3;
                    }
                    setChushihua(MCL, degree3, distance3, head);
                    break;
                case 3:
                    float fromX4 = MCR.getX();
                    float fromY4 = MCR.getY();

                    int distance4 = (int) Math.sqrt((fromX4 - mPointX)
                            * (fromX4 - mPointX) + (fromY4 - mPointY)
                            * (fromY4 - mPointY));// 求出直线距离
                    int degree4 = (int) (Math.acos((fromX4 - mPointX) / distance4) * 180 / Math.PI);

                    if (fromY4 < mPointY) {
                        degree4 = -degree4;
                    }

                    setChushihua(MCR, degree4, distance4, head);
                    break;

                case 4:
                    float fromX6 = DL.getX();
                    float fromY6 = DL.getY();

                    int distance6 = (int) Math.sqrt((fromX6 - mPointX)
                            * (fromX6 - mPointX) + (fromY6 - mPointY)
                            * (fromY6 - mPointY));// 求出直线距离
                    int degree6 = (int) (Math.acos((fromX6 - mPointX) / distance6) * 180 / Math.PI);

                    if (fromY6 < mPointY) {
                        degree6 = -degree6;
                    }
                    setChushihua(DL, degree6, distance6, head);
                    break;
                case 5:
                    float fromX9 = DR.getX();
                    float fromY9 = DR.getY();

                    int distance9 = (int) Math.sqrt((fromX9 - mPointX)
                            * (fromX9 - mPointX) + (fromY9 - mPointY)
                            * (fromY9 - mPointY));// 求出直线距离
                    int degree9 = (int) (Math.acos((fromX9 - mPointX) / distance9) * 180 / Math.PI);

                    if (fromY9 < mPointY) {
                        degree9 = -degree9;
                    }
                    setChushihua(DR, degree9, distance9, head);
                    break;
                case 6:
                    float fromX10 = GK.getX();
                    float fromY10 = GK.getY();

                    int distance10 = (int) Math.sqrt((fromX10 - mPointX)
                            * (fromX10 - mPointX) + (fromY10 - mPointY)
                            * (fromY10 - mPointY));// 求出直线距离
                    int degree10 = (int) (Math.acos((fromX10 - mPointX)
                            / distance10) * 180 / Math.PI);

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
     * Enables or disables all seven position buttons together; each animation turns them off at
     * its start and back on at its end.
     */
    private void setMyImageFalg(boolean flag) {

        DC.setEnabled(flag);
        FC.setEnabled(flag);
        MCL.setEnabled(flag);
        MCR.setEnabled(flag);
        DL.setEnabled(flag);
        DR.setEnabled(flag);
        GK.setEnabled(flag);
    }

    /**
     * The popup is offset by one eighth of the selector width, and initPopuptWindow makes it the
     * width minus two eighths. For example, 800 px gives a 600 px popup starting 100 px in, which
     * leaves equal 100 px margins.
     */
    public void linupMenu(View v) {
        getPopupWindow();
        int myWidth = rel_saizhiselectsisier.getWidth();
        popupWindow.showAsDropDown(v, (myWidth / 8), 0);
    }

    /**
     * An existing popup is dismissed and then reused, not rebuilt; only a null field triggers
     * initPopuptWindow. The touch handler clears the field, so a popup closed by touch is rebuilt
     * the next time the menu opens.
     */
    public void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    /**
     * Builds the formation menu: the button for this 3-2-1 page is hidden, and the other two
     * switch the parent's pager to index 1 or 2.
     */
    public void initPopuptWindow() {
        View popupWindow_view = reviseLineUpQiActivity.getLayoutInflater().inflate(
                R.layout.lineupmenuqi, null, false);

        Button saneryi = (Button) popupWindow_view.findViewById(R.id.saneryi);
        saneryi.setVisibility(View.GONE);
        Button ersanyi = (Button) popupWindow_view.findViewById(R.id.ersanyi);
        ersanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(ersanyi, 1);//这个里切换到具体要显示的页面
            }
        });

        Button ererer = (Button) popupWindow_view.findViewById(R.id.ererer);
        ererer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(ererer, 2);//这个里切换到具体要显示的页面
            }
        });

        int myWidth = rel_saizhiselectsisier.getWidth();
        Log.v("LineUp", "---myWidth-->" + myWidth);
        int sss = myWidth / 8;
        // Created focusable, with the computed width and a height that wraps its content.
        popupWindow = new PopupWindow(popupWindow_view, (myWidth - sss * 2),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);


        // A touch that reaches the popup's root view dismisses it and clears the field; returning
        // false leaves the event unconsumed.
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
     * Switches the parent's pager to the chosen formation page, then dismisses the popup while
     * keeping the field for reuse.
     */
    private void setQiehuanButton(Button button, int index) {
        reviseLineUpQiActivity.setViewpagerIndex(index);
        popupWindow.dismiss();

    }

}
