/*
 * Shows eight on-pitch position buttons and a horizontal list of other players, and lets the user
 * rearrange the lineup by tapping. onViewCreated looks up the views, defers margin layout until
 * the background image has been measured, fills the buttons from the activity's lineup data
 * (setData), then fills the list from its other-players list (initData). A first tap on a position
 * button records it as the single selection in LineUpSelectViewList. A second tap on a button, or
 * a tap on a list item, plays a 200 ms animation of yidongbutton and, when it ends, swaps the
 * player data between the two and clears the selection. All eight buttons stay disabled while an
 * animation runs, and the header opens a popup that asks the activity to switch pages.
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

public class LineUpFragment_Sansanyi extends LinUpSuperFragment implements View.OnClickListener {
    /**
     * The eight position buttons. Each one holds the player data (name, number, avatar,
     * LiueUpZhenxing) shown at that spot, and swaps exchange those four values.
     */
    private MyImageButton DC, FC, MR, ML, MC, DL, DR, GK;
    private CircleImageView yidongbutton;//移动控件
    private ImageView head, dchead, fchead, gkhead;
    private View lineupsansanyiinclude;
    private RecyclerView linup_recyclerview;
    /**
     * Built by setData in the fixed order DC, FC, MR, ML, MC, DL, DR, GK. It stays null until
     * onViewCreated has run.
     */
    private List<MyImageButton> lists = null;/*存放8个位置控件的集合*/
    /**
     * Holds at most one entry: onClick adds only when the list is empty, and each animation's end
     * callback clears it.
     */
    private List<LineUpSelectView> LineUpSelectViewList = null;/*选中的控件集合 默认只有一个控件被选中*/
    /**
     * Players not on the pitch, backing the RecyclerView. setYidong edits it in place when a
     * listed player is moved onto a position.
     */
    private List<LiueUpZhenxing> otherList = null;
    private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;
    private ReviseLineUpBaActivity reviseLineUpBaActivity = null;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();//图片显示监听器
    private DisplayImageOptions mOptions = null;//图片显示选项

    private ImageView img_beijingtusisier;
    private RelativeLayout rel_saizhiselectsisier;

    /**
     * @return 返回各位置控件的集合
     */
    public List<MyImageButton> getMyList() {
        // Returns the same list instance that setData fills, not a copy, so callers see later
        // changes to it.
        return lists;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity is cast and the image options are built only on the first creation. A
        // recreated view reuses both, because the fields survive on this fragment instance.
        if (reviseLineUpBaActivity == null) {
            reviseLineUpBaActivity = (ReviseLineUpBaActivity) this.getActivity();
            mOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.new_person_logo_default_max) // resource or drawable
                    .showImageOnFail(R.drawable.new_person_logo_default_max) // resource or drawable
                    .showImageForEmptyUri(R.drawable.new_person_logo_default_max) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        return inflater.inflate(R.layout.fragment_lineup_sansanyi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters. initView must bind every view before any other step reads it, and
        // setData creates otherList, which initData then fills with addAll.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Only registers a layout listener. The margins are applied later, after the background
        // image has a measured size.
        initImageView();

        setData();
        initData();
    }


    /**
     * Binds views and sets each button's label to its position code. That label stays only while
     * setData puts no player on the button, because an assigned player's name replaces it.
     */
    @SuppressWarnings("all")
    private void initView(View view) {
        lineupsansanyiinclude = (View) view.findViewById(R.id.lineupsansanyiinclude);
        head = (ImageView) view.findViewById(R.id.head);
        DC = (MyImageButton) view.findViewById(R.id.DC);
        FC = (MyImageButton) view.findViewById(R.id.FC);
        MR = (MyImageButton) view.findViewById(R.id.MR);
        ML = (MyImageButton) view.findViewById(R.id.ML);
        MC = (MyImageButton) view.findViewById(R.id.MC);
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

        FC.setText("FC");
        MC.setText("MC");
        MR.setText("MR");
        ML.setText("ML");
        DL.setText("DL");
        DC.setText("DC");
        DR.setText("DR");
        GK.setText("GK");

        DC.setOnClickListener(this);
        FC.setOnClickListener(this);
        MR.setOnClickListener(this);
        ML.setOnClickListener(this);
        MC.setOnClickListener(this);
        DL.setOnClickListener(this);
        DR.setOnClickListener(this);
        GK.setOnClickListener(this);
        rel_saizhiselectsisier.setOnClickListener(this);
    }

    private void initImageView() {
        // The listener removes itself on the first layout pass, so setFootPosition runs once per
        // view with the measured height and width of img_beijingtusisier.
        ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("all")
            public void onGlobalLayout() {
                img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = img_beijingtusisier.getHeight();
                int width = img_beijingtusisier.getWidth();
                setFootPosition(height, width);
            }

        });
    }

    /**
     * 设置球员位置
     *
     * @param height 图片的高度
     * @param width  图片的宽度
     */
    @SuppressWarnings("all")
    private void setFootPosition(int height, int width) {
        // Spreads the rows evenly. For example, a height of 1000 gives realHeight 948 and a
        // per-row bottom margin of 948 / 6 = 158, and a width of 720 gives 720 / 32 = 22, then 22
        // * 6 = 132 for the side players.
        int realHeight = height - 52;
        int realHeightItem = realHeight / 6;/* 上下球员的内边距*/
        int i = width / 32 / 32;
        int realWidth = width / 32 * 6;//左右球员内边距
        int gkheadBottom = 4;
        // The goalkeeper head's bottom margin is height / 4. It becomes height / 2 when more than
        // ten other players exist, so a height of 1000 gives 250 or 500.
        List<LiueUpZhenxing> zhenxingList = reviseLineUpBaActivity.matchreplylist.getLineupList().getOtherList();
        if(zhenxingList != null && zhenxingList.size() > 10){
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

        // The left-side buttons (DL, ML) get a right margin and the right-side ones (DR, MR) a
        // left margin, using the same realWidth. This keeps the two sides symmetric.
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

        RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) ML.getLayoutParams();
        layoutParams8.bottomMargin = realHeightItem;
        layoutParams8.rightMargin = realWidth;
        ML.setLayoutParams(layoutParams8);

        RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) MR.getLayoutParams();
        layoutParams9.bottomMargin = realHeightItem;
        layoutParams9.leftMargin = realWidth;
        MR.setLayoutParams(layoutParams9);

        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) MC.getLayoutParams();
        layoutParams10.bottomMargin = realHeightItem;
        MC.setLayoutParams(layoutParams10);

        RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) DC.getLayoutParams();
        layoutParams12.bottomMargin = realHeightItem;
        DC.setLayoutParams(layoutParams12);
    }

    /**
     * 将阵容中的球员分配到各位置控件上
     */
    private void setData() {
        // Creates fresh lists on every call, so a repeated onViewCreated does not add to stale
        // data.
        lists = new ArrayList<>();
        LineUpSelectViewList = new ArrayList<>();
        otherList = new ArrayList<>();

        // The four groups are merged in the order above, middle, back, goalkeeper. Any null group
        // is skipped.
        List<LiueUpZhenxing> aboveList = reviseLineUpBaActivity.matchreplylist.getLineupList().getAboveList();
        List<LiueUpZhenxing> backList = reviseLineUpBaActivity.matchreplylist.getLineupList().getBackList();
        List<LiueUpZhenxing> middleList = reviseLineUpBaActivity.matchreplylist.getLineupList().getMiddleList();
        List<LiueUpZhenxing> goalkeeperList = reviseLineUpBaActivity.matchreplylist.getLineupList().getGoalkeeperList();

        List<LiueUpZhenxing> allZhenxing = new ArrayList<>();
        if(aboveList != null){
            allZhenxing.addAll(aboveList);
        }
        if(middleList != null){
            allZhenxing.addAll(middleList);
        }
        if(backList != null){
            allZhenxing.addAll(backList);
        }
        if(goalkeeperList != null){
            allZhenxing.addAll(goalkeeperList);
        }
        // Tracks the buttons still free. Each player placed by an exact position code removes its
        // button from this list.
        List<MyImageButton> shengImage = new ArrayList<>();
        shengImage.add(DC);
        shengImage.add(FC);
        shengImage.add(MR);
        shengImage.add(ML);
        shengImage.add(MC);
        shengImage.add(DL);
        shengImage.add(DR);
        shengImage.add(GK);

        List<LiueUpZhenxing> shengxiaList = new ArrayList<>();/*存放上面未使用完的数据*/

        // Each player's choiceposition must be non-null, because equals is called on it. If two
        // players share a code, the later one overwrites the button, and the second remove does
        // nothing.
        for(LiueUpZhenxing zhenxing : allZhenxing){
            String choiceposition = zhenxing.getChoiceposition();/*当前球员的位置*/
            if(choiceposition.equals("FC")){
                FC.setNumberText(zhenxing.getNo()+"");
                FC.setText(zhenxing.getName());
                FC.setLiueUpOther(zhenxing);
                shengImage.remove(FC);
                // The avatar is loaded only for a non-empty URL, and mOptions supplies the default
                // image while loading and on failure.
                if(!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), FC.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("MR")){
                MR.setNumberText(zhenxing.getNo()+"");
                MR.setText(zhenxing.getName());
                MR.setLiueUpOther(zhenxing);
                shengImage.remove(MR);
                if(!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), MR.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("ML")){
                ML.setNumberText(zhenxing.getNo()+"");
                ML.setText(zhenxing.getName());
                ML.setLiueUpOther(zhenxing);
                shengImage.remove(ML);
                if(!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), ML.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("MC")){
                MC.setNumberText(zhenxing.getNo()+"");
                MC.setText(zhenxing.getName());
                MC.setLiueUpOther(zhenxing);
                shengImage.remove(MC);
                if(!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), MC.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("DC")){
                DC.setNumberText(zhenxing.getNo()+"");
                DC.setText(zhenxing.getName());
                DC.setLiueUpOther(zhenxing);
                shengImage.remove(DC);
                if(!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DC.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("DL")){
                DL.setNumberText(zhenxing.getNo()+"");
                DL.setText(zhenxing.getName());
                DL.setLiueUpOther(zhenxing);
                shengImage.remove(DL);
                if(!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), DL.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("DR")){
                DR.setNumberText(zhenxing.getNo()+"");
                DR.setText(zhenxing.getName());
                DR.setLiueUpOther(zhenxing);
                shengImage.remove(DR);
                if(!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(),DR.img_persontouxiang,mOptions,mAnimateFirstListener);
                }
            }else if(choiceposition.equals("GK")) {
                GK.setNumberText(zhenxing.getNo() + "");
                GK.setText(zhenxing.getName());
                GK.setLiueUpOther(zhenxing);
                shengImage.remove(GK);
                if (!TextUtils.isEmpty(zhenxing.getAvator())) {
                    mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }else{
                // Players whose code matches none of the eight buttons wait here and are placed
                // after the loop.
                shengxiaList.add(zhenxing);/*没有对应位置的球员*/
            }
        }
        // Leftover players fill the free buttons in shengImage order, and any beyond the free
        // count are not shown. For example, with only FC and MC taken, shengImage is [DC, MR, ML,
        // DL, DR, GK], so the first two leftovers go to DC and MR.
        int myIndex = shengImage.size();
        for(int i = 0;i < shengxiaList.size();i++){
            if(i < myIndex){
                shengImage.get(i).setNumberText(shengxiaList.get(i).getNo()+"");
                shengImage.get(i).setText(shengxiaList.get(i).getName());
                shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
                if(!TextUtils.isEmpty(shengxiaList.get(i).getAvator())){
                    mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang, mOptions, mAnimateFirstListener);
                }
            }
        }

        // This order must match the one getMyList callers expect, and it is the same order as
        // shengImage.
        lists.add(DC);
        lists.add(FC);
        lists.add(MR);
        lists.add(ML);
        lists.add(MC);
        lists.add(DL);
        lists.add(DR);
        lists.add(GK);
    }

    /**
     * 初始化数据
     */
    @SuppressWarnings("all")
    private void initData() {
        // Copies the activity's other-players list into otherList rather than keeping a reference
        // to it, so later edits here leave the activity's list alone.
        List<LiueUpZhenxing> lis = reviseLineUpBaActivity.matchreplylist.getLineupList().getOtherList();
        if (lis != null && lis.size() > 0) {
            otherList.addAll(lis);
        }

        // With no other players, the list's height is fixed at 140 px.
        if (otherList == null || otherList.size() < 1) {
            otherList = new ArrayList<>();
            RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
            layoutParamsRelative.height = 140;
            linup_recyclerview.setLayoutParams(layoutParamsRelative);
        }

        matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(reviseLineUpBaActivity, otherList);
        // More than eight other players uses two horizontal rows, otherwise one. For example, nine
        // players give two rows, and eight give one.
        int myGrid;
        if(otherList.size() > 8){
            myGrid = 2;

        }else{
            myGrid = 1;
        }
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);

        linup_recyclerview.setLayoutManager(layoutManager);
        linup_recyclerview.setHasFixedSize(true);
        // Adds an 8 px gap between items through SpacesItemDecoration.
        int spacingInPixels = 8;//八个像素的
        linup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        linup_recyclerview.setItemAnimator(new DefaultItemAnimator());

        linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
        matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position,ImageView imageView) {
                // The adapter position indexes otherList directly, so the adapter must show
                // otherList in the same order.
                final LiueUpZhenxing liueUpOther = otherList.get(position);

                // getLocationInWindow gives window coordinates. The fixed offsets of -20 and -160
                // then shift that point before it is used as the start of the animation.
                int[] location = new int[2];
                ((ImageView) imageView).getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                Log.v("LineUp","location[0]-->"+location[0] + "location[1]-->" + location[1]);
                location[0] = location[0] - 20;
                location[1] = location[1] - 160;
                Drawable myDrwable = ((ImageView) imageView).getDrawable();
                yidongbutton.setImageDrawable(myDrwable);
                // A temporary button that carries the tapped player's image, name, number and
                // data. setYidong swaps it with the selected position, so after the swap it holds
                // the player who left the pitch.
                final MyImageButton temListImageButton = new MyImageButton(reviseLineUpBaActivity);
                temListImageButton.setX(location[0]);
                temListImageButton.setY(location[1]);
                temListImageButton.setImgDrawable(myDrwable);
                temListImageButton.setText(liueUpOther.getName());
                temListImageButton.setNumberText(liueUpOther.getNo() + "");
                temListImageButton.setLiueUpOther(liueUpOther);
                // A list tap does nothing but show a toast until a position button has been
                // selected.
                if (LineUpSelectViewList.size() < 1) {
                    Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
                } else {
                    for (LineUpSelectView shit : LineUpSelectViewList) {
                        final MyImageButton myType = shit.getType();
                        float fromX = myType.getX();
                        float fromY = myType.getY();
                        float mPointX = location[0];
                        float mPointY = location[1];
                        // Distance and angle from the tap point to the selected button. For
                        // example, a button at (100, 50) and a tap at (0, 150) give a distance of
                        // 141 and acos(100 / 141) ≈ 45°, which becomes -45 because the button lies
                        // higher on screen. A distance of 0 gives 0 / 0 = NaN, which the int cast
                        // turns into 0.
                        int distance = (int) (Math.sqrt(((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY))));
                        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
                        if (fromY < mPointY)/*说明在屏幕上面*/ {
                            degree = -degree;
                        }
                        setYidong(temListImageButton, degree, distance, myType,liueUpOther);
                    }

                }
            }
        });

    }


    /**
     * UI变化
     */
    @SuppressWarnings("all")
    private void updateUI(MyImageButton caozuoing) {

        // At most one entry is present, so this animates the selected button toward the tapped one
        // once.
        for (LineUpSelectView shit : LineUpSelectViewList) {
            final MyImageButton myType = shit.getType();/*获取操作中控件*/
            dangedonghua(myType, caozuoing);
        }
    }

    /**
     * @param wode    我选中的控件
     * @param difang  我要去的地方控件
     */
    @SuppressWarnings("all")
    private void dangedonghua(final MyImageButton wode, final MyImageButton difang) {
        // The angle is measured from the selected button (wode) to the target (difang). Tapping
        // the already-selected button gives a distance of 0 and an angle of 0, swaps the button
        // with itself and only clears the selection.
        float fromX = difang.getX();
        float fromY = difang.getY();
        float mPointX = wode.getX();/*我选中的控件*/
        float mPointY = wode.getY();/*我选中的控件*/

        int distance = (int) (Math.sqrt(((fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY))));
        int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
        if (fromY < mPointY)/*说明在屏幕上面*/ {
            degree = -degree;
        }

        // The animator comes from the inherited zhixian. The set only applies the 200 ms duration,
        // and the listener is attached to the inner animator.
        ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance, head);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(shopanim);
        animSet.setDuration(200);
        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Disabling all eight buttons blocks new taps from changing LineUpSelectViewList
                // until the end callback re-enables them.
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                // The swap happens only after the animation finishes. Clearing the selection
                // afterwards makes the next tap start a fresh selection.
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
     * 交换两个控件上的球员信息
     */
    private void setUpdateMyImageButton(MyImageButton wode, MyImageButton difang) {
        // Reads all four values from both buttons before writing any, so neither side is
        // overwritten before it is copied. Afterwards setBackIamgeView is applied to wode only.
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
     * The header opens the page-switch popup. Each position button either becomes the selection,
     * when none exists, or becomes the target that the current selection is swapped with.
     */
    @Override
    @SuppressWarnings("all")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_saizhiselectsisier:
                linupMenu(v);
                break;
            case R.id.GK:
                // The same pattern is repeated for every position: an empty selection list means
                // this is the first tap.
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(GK);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(((MyImageButton) GK));
                } else {
                    updateUI(GK);
                }
                break;
            case R.id.ML:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(ML);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(((MyImageButton) ML));
                } else {
                    updateUI(ML);
                }
                break;
            case R.id.MR:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(MR);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(((MyImageButton) MR));
                } else {
                    updateUI(MR);
                }
                break;
            case R.id.MC:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(MC);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(((MyImageButton) MC));
                } else {
                    updateUI(MC);
                }
                break;
            case R.id.FC:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(FC);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(((MyImageButton) FC));
                } else {
                    updateUI(FC);
                }
                break;
            case R.id.DC:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(DC);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(((MyImageButton) DC));
                } else {
                    updateUI(DC);
                }
                break;
            case R.id.DL:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(DL);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(((MyImageButton) DL));
                } else {
                    updateUI(DL);
                }
                break;
            case R.id.DR:
                if (LineUpSelectViewList.size() < 1) {
                    LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
                    LineUpSelectView1.setType(DR);
                    LineUpSelectViewList.add(LineUpSelectView1);
                    setSelectView(((MyImageButton) DR));
                } else {
                    updateUI(DR);
                }
                break;
        }

    }

    /**
     * @param location   移动的位置 即点击的位置
     */
    @SuppressWarnings("all")
    private void setYidong(final MyImageButton location, final int startangle, final int length, final MyImageButton myType,final LiueUpZhenxing liueUpOther) {
        // Here location is the temporary button for the tapped list player, and myType is the
        // selected pitch button. The animation runs from the list item toward that position.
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
                // After this swap, myType shows the list player, and location holds the player who
                // was on the pitch.
                setUpdateMyImageButton(myType, location);

                LineUpSelectViewList.clear();
                yidongbutton.setImageDrawable(null);
                // Replaces, at the same index, every otherList entry with the moved player's id by
                // the player who came off the pitch. For example, with [A(id 7), B(id 9)], moving
                // B onto a position held by C gives [A, C]. If the position held no player, the
                // entry is only removed.
                int playerId = liueUpOther.getPlayerid();
                for(int i = 0;i < otherList.size();i++){
                    LiueUpZhenxing liueUpZhenxing = otherList.get(i);
                    int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
                    if(playerId == zhenxingPlayerId){
                        otherList.remove(i);
                        if(location.getLiueUpOther() != null){
                            otherList.add(i,location.getLiueUpOther());
                        }
                    }
                }

                // Uses the same 140 px height as initData when the list ends up empty.
                if (otherList == null || otherList.size() < 1) {
                    otherList = new ArrayList<>();
                    RelativeLayout.LayoutParams layoutParamsRelative = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
                    layoutParamsRelative.height = 140;
                    linup_recyclerview.setLayoutParams(layoutParamsRelative);
                }
                // The adapter is handed the list and refreshed in full after every move, because
                // entries are replaced in place.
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
     * 移动动画
     */
    @SuppressWarnings("all")
    public void donghua() {
        // Waits for head's first layout so its position is known, then removes the listener so
        // this runs only once.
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

    private void xunhuan(float mPointX, float mPointY) {
        // The loop and switch visit each position once, in the order DC, FC, ML, MR, MC, DL, DR,
        // GK. Each button gets its distance and signed angle from head, computed as in the tap
        // handling, and the result goes to setChushihua.
        for (int i = 0; i < 8; i++) {
            switch (i) {
                case 0:
                    float fromX1 = DC.getX();
                    float fromY1 = DC.getY();

                    int distance1 = (int) (Math.sqrt(((fromX1 - mPointX) * (fromX1 - mPointX) + (fromY1 - mPointY) * (fromY1 - mPointY))));
                    int degree1 = (int) (Math.acos((fromX1 - mPointX) / distance1) * 180 / Math.PI);

                    if (fromY1 < mPointY)/*说明在屏幕上面*/ {
                        degree1 = -degree1;
                    }
                    setChushihua(DC, degree1, distance1, head);
                    break;
                case 1:
                    float fromX2 = FC.getX();
                    float fromY2 = FC.getY();

                    int distance2 = (int) (Math.sqrt(((fromX2 - mPointX) * (fromX2 - mPointX) + (fromY2 - mPointY) * (fromY2 - mPointY))));
                    int degree2 = (int) (Math.acos((fromX2 - mPointX) / distance2) * 180 / Math.PI);

                    if (fromY2 < mPointY)/*说明在屏幕上面*/ {
                        degree2 = -degree2;
                    }
                    setChushihua(FC, degree2, distance2, head);
                    break;
                case 2:
                    float fromX3 = ML.getX();
                    float fromY3 = ML.getY();

                    int distance3 = (int) (Math.sqrt(((fromX3 - mPointX) * (fromX3 - mPointX) + (fromY3 - mPointY) * (fromY3 - mPointY))));
                    int degree3 = (int) (Math.acos((fromX3 - mPointX) / distance3) * 180 / Math.PI);
                    if (fromY3 < mPointY)/*说明在屏幕上面*/ {
                        degree3 = -degree3;
                    }
                    setChushihua(ML, degree3, distance3, head);
                    break;
                case 3:
                    float fromX4 = MR.getX();
                    float fromY4 = MR.getY();

                    int distance4 = (int) (Math.sqrt(((fromX4 - mPointX) * (fromX4 - mPointX) + (fromY4 - mPointY) * (fromY4 - mPointY))));
                    int degree4 = (int) (Math.acos((fromX4 - mPointX) / distance4) * 180 / Math.PI);
                    if (fromY4 < mPointY)/*说明在屏幕上面*/ {
                        degree4 = -degree4;
                    }
                    setChushihua(MR, degree4, distance4, head);
                    break;
                case 4:
                    float fromX5 = MC.getX();
                    float fromY5 = MC.getY();

                    int distance5 = (int) (Math.sqrt(((fromX5 - mPointX) * (fromX5 - mPointX) + (fromY5 - mPointY) * (fromY5 - mPointY))));
                    int degree5 = (int) (Math.acos((fromX5 - mPointX) / distance5) * 180 / Math.PI);
                    if (fromY5 < mPointY)/*说明在屏幕上面*/ {
                        degree5 = -degree5;
                    }
                    setChushihua(MC, degree5, distance5, head);
                    break;
                case 5:
                    float fromX6 = DL.getX();
                    float fromY6 = DL.getY();

                    int distance6 = (int) (Math.sqrt(((fromX6 - mPointX) * (fromX6 - mPointX) + (fromY6 - mPointY) * (fromY6 - mPointY))));
                    int degree6 = (int) (Math.acos((fromX6 - mPointX) / distance6) * 180 / Math.PI);
                    if (fromY6 < mPointY)/*说明在屏幕上面*/ {
                        degree6 = -degree6;
                    }
                    setChushihua(DL, degree6, distance6, head);
                    break;
                case 6:
                    float fromX9 = DR.getX();
                    float fromY9 = DR.getY();

                    int distance9 = (int) (Math.sqrt(((fromX9 - mPointX) * (fromX9 - mPointX) + (fromY9 - mPointY) * (fromY9 - mPointY))));
                    int degree9 = (int) (Math.acos((fromX9 - mPointX) / distance9) * 180 / Math.PI);
                    if (fromY9 < mPointY)/*说明在屏幕上面*/ {
                        degree9 = -degree9;
                    }
                    setChushihua(DR, degree9, distance9, head);
                    break;
                case 7:
                    float fromX10 = GK.getX();
                    float fromY10 = GK.getY();

                    int distance10 = (int) (Math.sqrt(((fromX10 - mPointX) * (fromX10 - mPointX) + (fromY10 - mPointY) * (fromY10 - mPointY))));
                    int degree10 = (int) (Math.acos((fromX10 - mPointX) / distance10) * 180 / Math.PI);
                    if (fromY10 < mPointY)/*说明在屏幕上面*/ {
                        degree10 = -degree10;
                    }
                    setChushihua(GK, degree10, distance10, head);
                    break;
            }
        }
    }

    /**
     * 设置是否可以选择
     *
     * @param flag 是否选择
     */
    private void setMyImageFalg(boolean flag) {
        // Controls only the eight position buttons. The header and the RecyclerView stay enabled
        // during animations.
        DC.setEnabled(flag);
        FC.setEnabled(flag);
        ML.setEnabled(flag);
        MR.setEnabled(flag);
        MC.setEnabled(flag);
        DL.setEnabled(flag);
        DR.setEnabled(flag);
        GK.setEnabled(flag);
    }

    public void linupMenu(View v) {
        getPopupWindow();
        int myWidth = rel_saizhiselectsisier.getWidth();
        // The x offset of width / 8 matches the side inset used in initPopuptWindow. For example,
        // an 800 px header gives a 100 px offset, so the 600 px popup lines up centered under the
        // header.
        popupWindow.showAsDropDown(v, myWidth / 8, 0);
    }

    /**
     * 获取PopupWindow实例
     */
    public void getPopupWindow() {
        // An existing popup is dismissed but kept, so linupMenu shows the same instance again.
        // Only a null popup, set after a touch on its content, is rebuilt.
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
        View popupWindow_view = reviseLineUpBaActivity.getLayoutInflater().inflate(R.layout.lineupmenuba, null, false);

        Button sansanyi = (Button) popupWindow_view.findViewById(R.id.sansanyi);
        // The button for this page is hidden. The other two map to page indexes 1 and 2.
        sansanyi.setVisibility(View.GONE);
        final Button sanerer = (Button) popupWindow_view.findViewById(R.id.sanerer);
        sanerer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setQiehuanButton(sanerer, 1);
            }
        });
        final Button sieryi = (Button) popupWindow_view.findViewById(R.id.sieryi);
        sieryi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setQiehuanButton(sieryi, 2);
            }
        });

        int myWidth = rel_saizhiselectsisier.getWidth();
        Log.v("LineUp", "---myWidth-->" + myWidth);
        // The popup width is the header width minus width / 8 on each side. For example, 800 - 2 *
        // 100 = 600.
        int sss = myWidth / 8;
        popupWindow = new PopupWindow(popupWindow_view, myWidth - sss * 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Any touch on the popup content dismisses it and sets the field to null, so
        // getPopupWindow builds a new one next time. Returning false lets the touch go on to the
        // buttons.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if ((null != popupWindow) && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
    }

    /**
     * 选择阵型
     *
     * @param i 要切换到的页面下标
     */
    private void setQiehuanButton(Button button, int i) {
        // The activity changes pages first, then the popup is dismissed.
        reviseLineUpBaActivity.setViewpagerIndex(i);
        popupWindow.dismiss();
    }

}
