/*
 * Lets the user rearrange a five-slot lineup (MCR, MCL, DCL, DCR, GK) drawn over a pitch image and
 * bring players in from a horizontal substitute strip, reading the players from the hosting
 * ReviseLineUpWuActivity's matchreplylist. onViewCreated binds the views, defers slot positioning
 * until the pitch image is measured, fills the slots from the lineup lists, then builds the
 * substitute strip. Tapping a slot stores it in LineUpSelectViewList; a second slot tap or a
 * substitute tap animates yidongbutton along a computed angle and distance, and when the animation
 * ends the two sides swap avatar, name, number and player data and the selection is cleared. A
 * popup menu on rel_saizhiselectsisier switches the activity's pager to another page.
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
 * onCreateView casts getActivity() to ReviseLineUpWuActivity, so hosting this fragment in any
 * other activity throws ClassCastException. The fragment itself is the click listener for the five
 * slots and the menu strip.
 */
public class LineUpFragment_Erer extends LinUpSuperFragment implements  View.OnClickListener{

    /**
     * Cached on the first onCreateView; it supplies the lineup data through matchreplylist and the
     * pager switch used by the popup menu.
     */
    private ReviseLineUpWuActivity reviseLineUpWuActivity;
    private View lineupererinclude;
    private ImageView head;
    private MyImageButton MCR;

    private MyImageButton MCL;

    private MyImageButton DCL;

    private MyImageButton DCR;
    private MyImageButton GK;
    /**
     * Floating image that is visible only while a move animation runs: it takes the moving
     * player's avatar on start and is hidden and emptied on end.
     */
    private CircleImageView yidongbutton;
    private RecyclerView linup_recyclerview;
    private RelativeLayout rel_saizhiselectsisier;
    private ImageView img_beijingtusisier;
    private ImageView dchead;
    private ImageView fchead;
    private ImageView gkhead;

    /**
     * The five slot buttons in the fixed order MCR, MCL, DCL, DCR, GK; rebuilt by setData and
     * handed out by getMyList.
     */
    private List<MyImageButton> lists=null;
    /**
     * Pending selection. onClick adds a slot only when this list is empty, so it holds at most one
     * entry, and both swap animations clear it when they end.
     */
    private List<LineUpSelectView> LineUpSelectViewList = null;
    /**
     * Substitutes shown in linup_recyclerview. The adapter is given this same list object, and it
     * is edited in place when a substitute comes on.
     */
    private List<LiueUpZhenxing> otherList=null;
    private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter=null;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Built once in onCreateView: the default person logo is shown while loading, on failure and
     * for an empty URI, and images are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = null;


    /**
     * Returns null until setData has run during onViewCreated.
     */
    public List<MyImageButton> getMyList() {
        return lists;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
         // The activity cast and the image options survive view recreation, so they are set only
         // the first time a view is created for this fragment instance.
         if(reviseLineUpWuActivity==null) {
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
        return inflater.inflate(R.layout.fragment_lineup_erer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setData needs the buttons bound by initView, and initData appends to the
        // otherList that setData creates. initImageView only registers a layout listener, so the
        // slot margins are applied later.
        initView(view);
        initImageView();
        setData();
        initData();
    }


    private void initView(View view){
        lineupererinclude=view.findViewById(R.id.lineupererinclude);
        head=(ImageView)view.findViewById(R.id.head);
        MCR=(MyImageButton)view.findViewById(R.id.MCR);
        MCL=(MyImageButton)view.findViewById(R.id.MCL);
        DCL=(MyImageButton)view.findViewById(R.id.DCL);
        DCR=(MyImageButton)view.findViewById(R.id.DCR);
        GK=(MyImageButton)view.findViewById(R.id.GK);
        yidongbutton=(CircleImageView)view.findViewById(R.id.yidongbutton);
        linup_recyclerview=(RecyclerView)view.findViewById(R.id.linup_recyclerview);
        rel_saizhiselectsisier=(RelativeLayout)view.findViewById(R.id.rel_saizhiselectsisier);
        img_beijingtusisier=(ImageView)view.findViewById(R.id.img_beijingtusisier);
        dchead=(ImageView)view.findViewById(R.id.dchead);
        fchead=(ImageView)view.findViewById(R.id.fchead);
        gkhead=(ImageView)view.findViewById(R.id.gkhead);

        // The position code is the default label, so a slot that receives no player still shows
        // its code.
        MCR.setText("MCR");
        MCL.setText("MCL");
        DCL.setText("DCL");
        DCR.setText("DCR");
        GK.setText("GK");

        MCR.setOnClickListener(this);
        MCL.setOnClickListener(this);
        DCL.setOnClickListener(this);
        DCR.setOnClickListener(this);
        GK.setOnClickListener(this);
        rel_saizhiselectsisier.setOnClickListener(this);
    }




    /**
     * 获取球场背景大小。
     */
    private void initImageView(){
        // Width and height read as zero before layout, so the measuring waits for the first global
        // layout and unregisters itself at once, applying the margins a single time.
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
     * Margins derive from the measured pitch with integer division. Example: height 1000 and width
     * 720 give realHeight 948 and realHeightItem 158 bottom margin; realWidth is (720/32 = 22) * 6
     * = 132, so the side margins are 132/8 = 16 px.
     */
    private void setFootPosition(int height,int width){
        int realHeight=height-52;

        int realHeightItem=realHeight/6;
        int i=width/32/32;
        int realWidth=width/32*6;
        int gkheadBottom=4;
        List<LiueUpZhenxing> zhenxingList=reviseLineUpWuActivity.matchreplylist.getLineupList().getOtherList();
        // More than ten substitutes halve the divisor: gkhead's bottom margin becomes height/2
        // (500 for height 1000) instead of height/4 (250). A null substitute list keeps 4.
        if(zhenxingList!=null&&zhenxingList.size()>10){
            gkheadBottom=2;
        }
        // These casts require that each positioned view sits directly in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams0=(RelativeLayout.LayoutParams)gkhead.getLayoutParams();
        layoutParams0.bottomMargin=height/gkheadBottom;
        gkhead.setLayoutParams(layoutParams0);

        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)dchead.getLayoutParams();
        layoutParams.bottomMargin=realHeightItem;
        dchead.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)head.getLayoutParams();
        layoutParams1.bottomMargin=realHeightItem;
        head.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams)fchead.getLayoutParams();
        layoutParams2.bottomMargin=realHeightItem;
        fchead.setLayoutParams(layoutParams2);


        // DCL and MCL get a right margin and DCR and MCR a left margin, all of realWidth/8,
        // besides the shared bottom margin.
        RelativeLayout.LayoutParams layoutParams3=(RelativeLayout.LayoutParams)DCL.getLayoutParams();
        layoutParams3.bottomMargin=realHeightItem;
        layoutParams3.rightMargin=realWidth/8;
        DCL.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams6=(RelativeLayout.LayoutParams)DCR.getLayoutParams();
        layoutParams6.bottomMargin=realHeightItem;
        layoutParams6.leftMargin=realWidth/8;
        DCR.setLayoutParams(layoutParams6);

        RelativeLayout.LayoutParams layoutParams7=(RelativeLayout.LayoutParams)MCL.getLayoutParams();
        layoutParams7.bottomMargin=realHeightItem;
        layoutParams7.rightMargin=realWidth/8;
        MCL.setLayoutParams(layoutParams7);

        RelativeLayout.LayoutParams layoutParams12=(RelativeLayout.LayoutParams)MCR.getLayoutParams();
        layoutParams12.bottomMargin=realHeightItem;
        layoutParams12.leftMargin=realWidth/8;
        MCR.setLayoutParams(layoutParams12);

    }
    /**
     *  初始化数据。
     *
     */
    private void setData(){
        /** 阵型 上中后 门将*/
        lists=new ArrayList<>();
        LineUpSelectViewList=new ArrayList<>();
        otherList=new ArrayList<>();
        // The four lists are merged in the order aboveList, middleList, backList, goalkeeperList;
        // a null list is skipped, so an all-null lineup leaves every slot with its code label.
        List<LiueUpZhenxing> aboveList=reviseLineUpWuActivity.matchreplylist.getLineupList().getAboveList();
        List<LiueUpZhenxing> backList=reviseLineUpWuActivity.matchreplylist.getLineupList().getBackList();
        List<LiueUpZhenxing> middleList=reviseLineUpWuActivity.matchreplylist.getLineupList().getMiddleList();
        List<LiueUpZhenxing> goalkeeperList=reviseLineUpWuActivity.matchreplylist.getLineupList().getGoalkeeperList();
        List<LiueUpZhenxing> allZhenxing=new ArrayList<LiueUpZhenxing>();
        if(aboveList!=null) {
            allZhenxing.addAll(aboveList);
        }
        if(middleList!=null) {

            allZhenxing.addAll(middleList);
        }
        if(backList!=null) {
            allZhenxing.addAll(backList);
        }
         if(goalkeeperList!=null) {
             allZhenxing.addAll(goalkeeperList);
         }

        // shengImage holds the slots not yet claimed by a player whose choiceposition names them;
        // a slot is removed once claimed.
        List<MyImageButton> shengImage=new ArrayList<>();
        shengImage.add(MCR);
        shengImage.add(MCL);
        shengImage.add(DCL);
        shengImage.add(DCR);
        shengImage.add(GK);
        List<LiueUpZhenxing> shengxiaList=new ArrayList<>();
        // Matching is exact, case-sensitive string equality. If two players name the same code,
        // the later one overwrites the slot's display and its second remove has no effect.
        for (LiueUpZhenxing zhenxing : allZhenxing) {
            String choiceposition=zhenxing.getChoiceposition();
            if(choiceposition.equals("MCR")){
                MCR.setNumberText(zhenxing.getNo()+"");
                MCR.setText(zhenxing.getName());
                MCR.setLiueUpOther(zhenxing);
                shengImage.remove(MCR);
                // With no avatar URL no load is started, so the button keeps the image it already
                // shows.
                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), MCR.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else if(choiceposition.equals("MCL")){
                MCL.setNumberText(zhenxing.getNo()+"");
                MCL.setText(zhenxing.getName());
                MCL.setLiueUpOther(zhenxing);
                shengImage.remove(MCL);
                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(), MCL.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else  if(choiceposition.equals("DCL")){
                DCL.setNumberText(zhenxing.getNo()+"");
                DCL.setText(zhenxing.getName());
                DCL.setLiueUpOther(zhenxing);
                shengImage.remove(DCL);
                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(),  DCL.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else  if(choiceposition.equals("DCR")){
                DCR.setNumberText(zhenxing.getNo()+"");
                DCR.setText(zhenxing.getName());
                DCR.setLiueUpOther(zhenxing);
                shengImage.remove(DCR);
                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(),  DCR.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else  if(choiceposition.equals("GK")){
                GK.setNumberText(zhenxing.getNo()+"");
                GK.setText(zhenxing.getName());
                GK.setLiueUpOther(zhenxing);
                shengImage.remove(GK);
                if (!TextUtils.isEmpty(zhenxing.getAvator())){
                    mImageLoader.displayImage(zhenxing.getAvator(),  GK.img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }else{
                // Players whose choiceposition matches none of the five codes wait here for a free
                // slot.
                shengxiaList.add(zhenxing);
            }
        }

        // Leftover players fill the unclaimed slots in MCR, MCL, DCL, DCR, GK order, and any
        // beyond the free count are not shown. Example: MCR and GK claimed leaves [MCL, DCL, DCR];
        // with four leftovers the first three go there and the fourth is dropped.
        int myIndex=shengImage.size();
        for (int i=0;i<shengxiaList.size();i++){
            if(i<myIndex){
                shengImage.get(i).setNumberText(shengxiaList.get(i).getNo()+"");
                shengImage.get(i).setText(shengxiaList.get(i).getName());
                shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
                if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())){
                    mImageLoader.displayImage(shengxiaList.get(i).getAvator(),  shengImage.get(i).img_persontouxiang,mOptions, mAnimateFirstListener);
                }
            }
        }

        // The exposed order is fixed and does not depend on which player ended up in which slot.
        lists.add(MCR);
        lists.add(MCL);
        lists.add(DCL);
        lists.add(DCR);
        lists.add(GK);
    }

    private void initData(){
        /**
         * 替补
         */
        List<LiueUpZhenxing> lis=reviseLineUpWuActivity.matchreplylist.getLineupList().getOtherList();
        // Copying into the fragment's own list means the removals and inserts made later in
        // setYidong leave the activity's substitute list as it was.
        if(lis!=null&&lis.size()>0){
            otherList.addAll(lis);
        }
        // With no substitutes the strip is shrunk to a fixed height of 140 pixels.
        if(otherList==null||otherList.size()<1){
            otherList=new ArrayList<>();
            RelativeLayout.LayoutParams  layoutParamsRelative=(RelativeLayout.LayoutParams)linup_recyclerview.getLayoutParams();
            layoutParamsRelative.height=140;
            linup_recyclerview.setLayoutParams(layoutParamsRelative);
        }
        matchDetailsGridViewAdapter=new MatchDetailsGridViewAdapter(reviseLineUpWuActivity,otherList);
        int myGrid;
        // The grid is horizontal, so the span count is the number of rows: nine or more
        // substitutes use two rows, eight or fewer use one.
        if(otherList.size()>8){
            myGrid=2;
        }else{
            myGrid=1;
        }
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid,StaggeredGridLayoutManager.HORIZONTAL);
        linup_recyclerview.setLayoutManager(layoutManager);
        linup_recyclerview.setHasFixedSize(true);
        int spacingInPixels=8;
        linup_recyclerview.addItemDecoration(new LinUpSuperFragment.SpacesItemDecoration(spacingInPixels));
        linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
        linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
        matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position,ImageView imageView) {
                // position indexes otherList, which is also the adapter's list, so the two must
                // stay in step.
                final LiueUpZhenxing liueUpOther=otherList.get(position);
                int[] location = new int[2];
                imageView.getLocationInWindow(location);
                Log.v("yuan","location[0]-->"+location[0]+"location[1]-->"+location[1]);
                // The tapped image's window position is shifted 20 left and 160 up to become the
                // start point of the move.
                location[0]=location[0]-20;
                location[1]=location[1]-160;
                Drawable myDrwable=imageView.getDrawable();
                yidongbutton.setImageDrawable(myDrwable);
                // This temporary button is never added to a layout here; it carries the
                // substitute's drawable, name, number and data so that the swap in setYidong can
                // move them into the selected slot.
                final MyImageButton temListImageButton=new  MyImageButton(reviseLineUpWuActivity);
                temListImageButton.setX(location[0]);
                temListImageButton.setY(location[1]);
                temListImageButton.setImgDrawable(myDrwable);
                temListImageButton.setText(liueUpOther.getName());
                temListImageButton.setNumberText(liueUpOther.getNo()+"");
                temListImageButton.setLiueUpOther(liueUpOther);
                // Without a selected slot the tap only shows a toast asking the user to choose a
                // position first.
                if(LineUpSelectViewList.size()<1){
                    Toast.makeText(getActivity(),"\t请选择好位置",Toast.LENGTH_SHORT).show();
                }else{
                    for (LineUpSelectView shit:LineUpSelectViewList){
                        MyImageButton myType=shit.getType();
                        float fromX = myType.getX();
                        float fromY = myType.getY();
                        float mPointX = location[0];
                        float mPointY = location[1];
                        // Distance and angle from the start point to the selected slot: acos
                        // yields 0 to 180 degrees and the sign flips when the slot lies above the
                        // point, since screen y grows downward. Example: point (100,300), slot
                        // (300,100) gives distance 282, acos(200/282) ≈ 44.8, cast to 44, then
                        // −44. Coinciding points give 0/0 = NaN, which the int cast turns into 0.
                        int  distance=(int) Math.sqrt((fromX-mPointX)*(fromX-mPointX)+(fromY-mPointY)*(fromY-mPointY));
                        int degree = (int) (Math.acos((fromX-mPointX) /distance) *180.0 / Math.PI) ;
                        if(fromY<mPointY){
                            degree=-degree;
                        }
                       setYidong(temListImageButton,degree,distance,myType,liueUpOther);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Runs the swap animation between the pending slot and the tapped one; the list holds at most
     * one entry, so a single animation starts.
     */
    private void updateUI(MyImageButton caozuoing){
        for (LineUpSelectView shit:LineUpSelectViewList){
            MyImageButton myType=shit.getType();
            dangedonghua(myType,caozuoing);
        }

    }

    /**
     * wode is the previously selected slot and difang the tapped one; the angle and distance are
     * measured from wode to difang as in the substitute tap. Tapping the selected slot again gives
     * distance 0 and angle 0, and the swap of a button with itself changes nothing but clears the
     * selection.
     */
    private void dangedonghua(final MyImageButton wode,final MyImageButton difang){
        float fromX = difang.getX();
        float fromY = difang.getY();
        float mPointX = wode.getX();
        float mPointY = wode.getY();
        int  distance=(int) Math.sqrt((fromX-mPointX)*(fromX-mPointX)+(fromY-mPointY)*(fromY-mPointY));
        int degree = (int) (Math.acos((fromX-mPointX) /distance) *180.0 / Math.PI) ;
        if(fromY<mPointY){
            degree=-degree;
        }
        // zhixian receives the floating image, the start button, the angle, the distance and head,
        // and returns the animator whose listener performs the swap.
        final ValueAnimator shopanim = zhixian(yidongbutton, wode,degree,distance,head);

        AnimatorSet animSet = new AnimatorSet();//组合动画
        animSet.playTogether(shopanim);//设置动画
        // A duration set on the AnimatorSet applies to the animator it plays.
        animSet.setDuration(200);//设置动画时间
        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // All five slots are disabled for the length of the animation so no tap can start
                // a second swap while one is in flight.
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                // The swap happens only at the end of the animation, and the selection is cleared
                // so the next slot tap starts a new selection.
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
     * Every value of both buttons is read before any is written; writing first would hand the
     * second button the first one's already replaced values.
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
        // setBackIamgeView is applied to wode after it has received difang's player.
        setBackIamgeView(wode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_saizhiselectsisier:
                linupMenu(v);
                break;
            case R.id.GK:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView LineUpSelectView=new LineUpSelectView();
                    LineUpSelectView.setType(GK);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(GK);
                }else{
                    updateUI(GK);
                }
                break;
            case R.id.MCL:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView   LineUpSelectView=new LineUpSelectView();
                    LineUpSelectView.setType(MCL);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(MCL);
                }else{
                    updateUI(MCL);
                }
                break;
            case R.id.MCR:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView   LineUpSelectView=new LineUpSelectView();
                    LineUpSelectView.setType(MCR);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(MCR);
                }else{
                    updateUI(MCR);
                }
                break;
            case R.id.DCL:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView   LineUpSelectView=new LineUpSelectView();
                    LineUpSelectView.setType(DCL);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(DCL);
                }else{
                    updateUI(DCL);
                }
                break;
            case R.id.DCR:
                if(LineUpSelectViewList.size()<1){
                    LineUpSelectView   LineUpSelectView=new LineUpSelectView();
                    LineUpSelectView.setType(DCR);
                    LineUpSelectViewList.add(LineUpSelectView);
                    setSelectView(DCR);
                }else{
                    updateUI(DCR);
                }
                break;
            default:
                break;
        }
    }


    /**
     * location is the temporary button built from a substitute tap and myType the selected slot;
     * the end of the animation moves the substitute into the slot and the slot's former player
     * into the strip.
     */
    private void setYidong(final MyImageButton location,int startangle,int length,final MyImageButton myType,final LiueUpZhenxing liueUpOther){
        // zhixianListViewItm builds the animator from the floating image, the temporary button's
        // position, the angle, the distance and head.
        final ValueAnimator shopanim = zhixianListViewItm(yidongbutton, location,startangle,length,head);
        AnimatorSet animSet = new AnimatorSet();//组合动画
        animSet.playTogether(shopanim);//设置动画
        animSet.setDuration(200);//设置动画时间
        shopanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animatidon) {
                setMyImageFalg(false);
                yidongbutton.setVisibility(View.VISIBLE);
                yidongbutton.setImageDrawable(location.img_persontouxiang.getDrawable());

            }

            @Override
            public  void onAnimationEnd(Animator animation) {
                setMyImageFalg(true);
                yidongbutton.setVisibility(View.GONE);
                // After this swap the slot holds the substitute and the temporary button holds the
                // slot's former player, whose data is null if the slot was empty.
                setUpdateMyImageButton(myType,location);
                LineUpSelectViewList.clear();
                yidongbutton.setImageDrawable(null);
            /** 把球员自动添加到首发里面*/
                int playerId=liueUpOther.getPlayerid();
                for(int i=0;i<otherList.size();i++){
                    LiueUpZhenxing liueUpZhenxing=otherList.get(i);
                    int zhenxingPlayerId=liueUpZhenxing.getPlayerid();
                    if(playerId==zhenxingPlayerId){
                        otherList.remove(i);
                        if(location.getLiueUpOther()!=null){
                            otherList.add(i,location.getLiueUpOther());

                        }
                    }
                }
                // If the removal emptied the strip, it is shrunk to 140 pixels as in initData.
                if(otherList==null||otherList.size()<1){
                    otherList=new ArrayList<>();
                    RelativeLayout.LayoutParams  layoutParamsRelative=(RelativeLayout.LayoutParams)linup_recyclerview.getLayoutParams();
                    layoutParamsRelative.height=140;
                    linup_recyclerview.setLayoutParams(layoutParamsRelative);
                }
                // The adapter is handed the possibly new list object and redrawn so the strip
                // matches otherList.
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
     *  球员属性动画
     */
    public   void donghua() {
        ViewTreeObserver vto2 = head.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                float mPointX = head.getX();
                float mPointY = head.getY();
                xunhuan(mPointX,mPointY);
            }
        });
    }

    /**
     * For the five slots in the order MCR, MCL, DCL, DCR, GK it computes the distance and signed
     * angle from head's point to the slot with the same formula as the tap handlers and passes
     * them, with the slot and head, to setChushihua.
     */
    private void xunhuan(float mPointX,float mPointY){
        for (int i=0;i<5;i++){
            switch (i){
                case  0:
                    float fromX1 = MCR.getX();
                    float fromY1 = MCR.getY();
                    int  distance1=(int) Math.sqrt((fromX1-mPointX)*(fromX1-mPointX)+(fromY1-mPointY)*(fromY1-mPointY));
                    int degree1 = (int) (Math.acos((fromX1-mPointX) /distance1) *180.0 / Math.PI) ;
                    if(fromY1<mPointY){
                        degree1=-degree1;
                    }
                    setChushihua(MCR,degree1,distance1,head);
                    break;
                case  1:
                    float fromX2 = MCL.getX();
                    float fromY2 = MCL.getY();
                    int  distance2=(int) Math.sqrt((fromX2-mPointX)*(fromX2-mPointX)+(fromY2-mPointY)*(fromY2-mPointY));
                    int degree2 = (int) (Math.acos((fromX2-mPointX) /distance2) *180.0 / Math.PI) ;
                    if(fromY2<mPointY){
                        degree2=-degree2;
                    }
                    setChushihua(MCL,degree2,distance2,head);
                    break;
                case  2:
                    float fromX6 = DCL.getX();
                    float fromY6 = DCL.getY();
                    int   distance6=(int) Math.sqrt((fromX6-mPointX)*(fromX6-mPointX)+(fromY6-mPointY)*(fromY6-mPointY));
                    int degree6 = (int) (Math.acos((fromX6-mPointX) /distance6) *180.0 / Math.PI) ;
                    if(fromY6<mPointY){
                        degree6=-degree6;
                    }
                    setChushihua(DCL,degree6,distance6,head);
                    break;
                case  3:
                    float fromX9 = DCR.getX();
                    float fromY9 = DCR.getY();
                    int   distance9=(int) Math.sqrt((fromX9-mPointX)*(fromX9-mPointX)+(fromY9-mPointY)*(fromY9-mPointY));
                    int degree9 = (int) (Math.acos((fromX9-mPointX) /distance9) *180.0 / Math.PI) ;
                    if(fromY9<mPointY){
                        degree9=-degree9;
                    }
                    setChushihua(DCR,degree9,distance9,head);
                    break;
                case  4:
                    float fromX10 = GK.getX();
                    float fromY10 = GK.getY();
                    int   distance10=(int) Math.sqrt((fromX10-mPointX)*(fromX10-mPointX)+(fromY10-mPointY)*(fromY10-mPointY));
                    int degree10 = (int) (Math.acos((fromX10-mPointX) /distance10) *180.0 / Math.PI) ;
                    if(fromY10<mPointY){
                        degree10=-degree10;
                    }
                    setChushihua(GK,degree10,distance10,head);
                    break;
            }
        }
    }

    /**
     * Enables or disables the five slots together; both swap animations disable them on start and
     * re-enable them on end.
     */
    private void setMyImageFalg(boolean flag){
        MCR.setEnabled(flag);
        MCL.setEnabled(flag);
        DCL.setEnabled(flag);
        DCR.setEnabled(flag);
        GK.setEnabled(flag);
    }


    /**
     * Opens the menu below the tapped strip, shifted right by one eighth of the strip's width.
     */
    public void linupMenu(View v){
         getPopupWindow();
        int myWidth=rel_saizhiselectsisier.getWidth();
        popupWindow.showAsDropDown(v, myWidth / 8, 0);

    }
    /**
     * Switches the activity's pager to the given page and closes the menu.
     */
    private void setQiehuanButton(Button button,int index){
       reviseLineUpWuActivity.setViewpagerIndex(index);
        popupWindow.dismiss();
    }
    /**
     * An existing window is only dismissed here and then shown again by linupMenu; a new one is
     * built only when the field is null.
     */
    public void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }else {

            initPopuptWindow();
        }
    }
    /**
     * 创建PopupWindow
     */
    public void initPopuptWindow() {
        // 获取自定义布局文件的视图
        View popupWindow_view = reviseLineUpWuActivity.getLayoutInflater().inflate(
                R.layout.lineupmenuwu, null, false);
       // sanyi switches to page 0 and eryiyi to page 2, while the erer button is hidden.
       final Button sanyi= (Button) popupWindow_view.findViewById(R.id.sanyi);
        sanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(sanyi,0);
            }
        });

        final Button erer= (Button) popupWindow_view.findViewById(R.id.erer);
        erer.setVisibility(View.GONE);
        final Button eryiyi= (Button) popupWindow_view.findViewById(R.id.eryiyi);
        eryiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQiehuanButton(eryiyi,2);
            }
        });


        // The width leaves one eighth of the strip on each side: a strip 800 wide gives 100 per
        // side and a 600-wide window, which with the 100 offset in linupMenu places it centered
        // under the strip. The window is focusable.
        int myWidth=rel_saizhiselectsisier.getWidth();
        Log.v("yuan","---myWidth-->"+myWidth);
        int sss=myWidth/8;
        popupWindow = new PopupWindow(popupWindow_view, myWidth-sss*2,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 非PopupWindow区域触摸响应
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            // A touch reaching the content view dismisses the window and clears the field so the
            // next linupMenu builds a fresh one; returning false leaves the event unconsumed.
            public boolean onTouch(View v, MotionEvent event) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
    }
}
