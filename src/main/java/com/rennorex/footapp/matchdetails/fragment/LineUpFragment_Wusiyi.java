/*
 * Lets the user rearrange eleven player slots on a pitch and swap players between the pitch and a
 * horizontal bench list, animating each move. After the view is created, the slot buttons are
 * found and the host activity's lineup lists are spread over them. The remaining players fill the
 * bench adapter, and the slot margins are set once the background image has been laid out. A tap
 * on a slot stores it as the single pending selection; the next tap on a slot or a bench item
 * animates a floating image and then swaps the data of the two buttons. While a move runs, every
 * slot button is disabled, and a popup menu lets the user ask the activity for another page index.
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
 * The state below is shared by the click handler, the bench adapter callback and the animation
 * listeners, all of which run on the main thread.
 */
public class LineUpFragment_Wusiyi extends LinUpSuperFragment implements View.OnClickListener {

  private View lineupwusiyiinclude;
  /**
   * Eleven slot buttons; each holds a player's drawable, name, number text and LiueUpZhenxing
   * entity, and every swap moves all four together.
   */
  private MyImageButton MR;
  private MyImageButton DC;
  private MyImageButton FC;
  private MyImageButton MCR;
  private MyImageButton MCL;
  private MyImageButton ML;
  private MyImageButton DL;
  private MyImageButton DCL;
  private MyImageButton DCR;

  /**
   * Host activity, cast once in onCreateView; its matchreplylist supplies every player list read
   * in this fragment.
   */
  private ReviseLineUpShiyiActivity reviseLineUpShiyiActivity;
  private MyImageButton DR;
  private MyImageButton GK;
  /**
   * head is the reference point whose position donghua reads and which is passed to each move
   * animation; fchead, dchead and gkhead only receive bottom margins in setFootPosition.
   */
  private ImageView head,fchead;

  /**
   * Floating image that travels during a move; it is made visible when an animation starts, then
   * hidden and cleared when it ends.
   */
  private CircleImageView yidongbutton;
  /**
   * The eleven slot buttons in the order MR, DC, FC, MCR, MCL, ML, DL, DCL, DCR, DR, GK, filled at
   * the end of setData; null until the view has been created.
   */
  private List<MyImageButton> lists = null;
  /**
   * Pending slot selection. An entry is added only when the list is empty and the list is cleared
   * at the end of every move, so it holds zero or one entry.
   */
  private List<LineUpSelectView> LineUpSelectViewList = null;
  private RecyclerView linup_recyclerview;
  /**
   * Bench players shown by the recycler view; the adapter is given this same reference, and
   * setYidong edits it in place before notifying the adapter.
   */
  private List<LiueUpZhenxing> otherList = null;
  private ImageView img_beijingtusisier;
  private RelativeLayout rel_saizhiselectsisier;
  private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;
  /**
   * Shared image loader instance; every avatar is loaded through it with mOptions and the
   * first-display listener.
   */
  private ImageLoader mImageLoader = ImageLoader.getInstance();
  private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();

  /**
   * Built in onCreateView with the default person drawable for the loading, failed and empty-URI
   * cases, cached both in memory and on disk.
   */
  private DisplayImageOptions mOptions = null;
  //dchead
  private ImageView dchead;
  private TextView txt_saizhitext;
  private ImageView gkhead;

  public LineUpFragment_Wusiyi() {

  }

  /**
   * Returns the field itself, not a copy, so callers see the same buttons whose data the swaps
   * change; the result is null before onViewCreated has run setData.
   */
  public List<MyImageButton> getMyList() {
    return lists;
  }

  /**
   * The cast requires the fragment to be attached to a ReviseLineUpShiyiActivity, otherwise it
   * throws ClassCastException; the null check limits the cast and the options build to one per
   * fragment instance.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    if (reviseLineUpShiyiActivity == null) {
      reviseLineUpShiyiActivity = (ReviseLineUpShiyiActivity) getActivity();
      mOptions = new DisplayImageOptions.Builder().showImageOnLoading(
          R.drawable.new_person_logo_default_max)
          .showImageOnFail(R.drawable.new_person_logo_default_max)
          .showImageForEmptyUri(R.drawable.new_person_logo_default_max)
          .cacheInMemory(true)
          .cacheOnDisk(true).considerExifParams(true).build();
    }

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_lineup_wusiyi, container, false);
  }

  /**
   * Order matters: initView must find the views before anything uses them, and setData must create
   * otherList before initData appends bench players to it. initImageView only registers a layout
   * listener, so setFootPosition runs later, after the first layout pass.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initView(view);
    initImageView();
    setData();
    initData();
  }

  /**
   * 初始化数据
   */
  private void initData() {
    // Reads the bench players from the activity and copies them into otherList, which setData has
    // just created empty.
    List<LiueUpZhenxing> lis =
        reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
    if (lis != null && lis.size() > 0) {
      otherList.addAll(lis);
    }
    // With no bench players the recycler view height is fixed at 140 pixels.
    if (otherList == null || otherList.size() < 1) {
      otherList = new ArrayList<LiueUpZhenxing>();
      RelativeLayout.LayoutParams layoutParamsRelative =
          (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
      layoutParamsRelative.height = 140;
      linup_recyclerview.setLayoutParams(layoutParamsRelative);
    }
    matchDetailsGridViewAdapter =
        new MatchDetailsGridViewAdapter(reviseLineUpShiyiActivity, otherList);
    // A single horizontal row holds up to ten bench entries; more than ten switch to two rows, so
    // 12 players give a grid with 2 spans and 10 players a grid with 1.
    int myGrid = 1;
    if (otherList.size() > 10) {
      myGrid = 2;
    }
    RecyclerView.LayoutManager layoutManager =
        new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);
    linup_recyclerview.setLayoutManager(layoutManager);
    linup_recyclerview.setHasFixedSize(true);
    // Adds a 10-pixel spacing decoration; initData runs once per view creation, so one decoration
    // is added per created view.
    int spacingInPixels = 10;
    linup_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
    linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
    linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
    // A bench tap moves that player into the selected slot: a throwaway button carries the
    // player's data, and setYidong swaps it with the slot once the animation ends.
    matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {
      @Override public void onItemClick(View view, int position, ImageView imageView) {
        final LiueUpZhenxing liueUpOther = otherList.get(position);
        int[] location = new int[2];
        // getLocationInWindow gives window coordinates; they are shifted 20 pixels left and 160
        // up, and the result becomes the start point of the move.
        imageView.getLocationInWindow(location);
        Log.v("lineup", "location[0]-->" + location[0] + "location[1]-->" + location[1]);
        location[0] = location[0] - 20;
        location[1] = location[1] - 160;
        Drawable myDrwable = imageView.getDrawable();
        yidongbutton.setImageDrawable(myDrwable);

        // This button is not added to any layout here; it only carries the tapped player's
        // drawable, name, number and entity plus the start coordinates, so the end-of-animation
        // swap can treat a bench player like a slot.
        final MyImageButton temListImageButton =
            new MyImageButton(reviseLineUpShiyiActivity);
        temListImageButton.setX(location[0]);
        temListImageButton.setY(location[1]);
        temListImageButton.setImgDrawable(myDrwable);
        temListImageButton.setText(liueUpOther.getName());
        temListImageButton.setNumberText(liueUpOther.getNo() + "");
        temListImageButton.setLiueUpOther(liueUpOther);
        //首先选中的界面
        if (LineUpSelectViewList.size() < 1) {
          Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
        } else {
          //动起来
          for (LineUpSelectView shit : LineUpSelectViewList) {
            MyImageButton myType = shit.getType();
            float fromX = myType.getX();
            float fromY = myType.getY();

            // Distance and direction run from the start point to the slot. acos of dx over
            // distance gives 0 to 180 degrees and is negated when the slot lies above, covering
            // the full circle; a slot at (100, 50) and a start at (100, 150) give distance 100,
            // acos(0) = 90, then -90. If both points coincide, distance is 0, the division yields
            // NaN and the int cast turns the angle into 0.
            float mPointX = location[0];
            float mPointY = location[1];
            //两点之间的距离
            int distance = (int) Math.sqrt(
                (fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));
            //相反的角度
            int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
            // Screen y grows downward, so fromY < mPointY means the target lies above the start
            // point.
            if (fromY < mPointY) {
              degree = -degree;
            }
            // The temporary button is the moving element; myType is the selected slot and
            // liueUpOther the bench entry to be replaced after the animation.
            setYidong(temListImageButton, degree, distance, myType, liueUpOther);
          }
        }
      }

      @Override public void onItemLongClick(View view, int position) {

      }
    });
  }

  /**
   * Handles the second tap on a slot: the player moves from the pending slot to caozuoing and the
   * two swap data. Tapping the same slot twice swaps a button with itself, which leaves its data
   * unchanged.
   */
  private void updateUI(MyImageButton caozuoing) {
    //动起来
    for (LineUpSelectView shit : LineUpSelectViewList) {
      MyImageButton myType = shit.getType();
      dangedonghua(myType, caozuoing);
    }
  }

  /**
   * wode is the pending slot, where the floating image starts, and difang is the slot just tapped;
   * angle and distance are measured from wode to difang with the same formula used for a bench
   * tap.
   */
  private void dangedonghua(MyImageButton wode, MyImageButton difang) {
    float fromX = difang.getX();
    float fromY = difang.getY();

    float mPointX = wode.getX();
    float mPointY = wode.getY();
    //两点之间的距离
    int distance = (int) Math.sqrt(
        (fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));
    //相反的角度
    int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
    if (fromY < mPointY) {
      degree = -degree;
    }
    ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance, head);
    AnimatorSet animSet = new AnimatorSet();
    animSet.playTogether(shopanim);
    // Setting the duration on the set applies it to its one child, so the move always takes 200 ms
    // whatever zhixian configured.
    animSet.setDuration(200);
    // The listener sits on the child animator. At start it disables every slot, so no second
    // selection or move can begin, and shows the floating image with wode's avatar.
    shopanim.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        setMyImageFalg(false);
        yidongbutton.setVisibility(View.VISIBLE);
        yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
      }

      // The selection is cleared only after the data swap, so the next tap always starts a fresh
      // selection instead of another move.
      @Override public void onAnimationEnd(Animator animation) {

        //修改图片的相关信息
        setMyImageFalg(true);
        yidongbutton.setVisibility(View.GONE);
        setUpdateMyImageButton(wode, difang);
        LineUpSelectViewList.clear();
        yidongbutton.setImageDrawable(null);
      }

      // A cancelled animator still calls onAnimationEnd, which re-enables the slots and performs
      // the swap.
      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    animSet.start();
  }

  /**
   * Swaps all four pieces of data between the two buttons: drawable, name, number text and entity.
   * Every value is read before any is written, so passing the same button twice leaves it
   * unchanged.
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
   * Every slot case follows one pattern. With no pending selection, the slot becomes the selection
   * and setSelectView marks it; otherwise updateUI moves the pending slot's player to this slot.
   * The header view opens the page menu.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rel_saizhiselectsisier:
        linupMenu(v);break;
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
      default:
        break;
    }
  }

  /**
   * 角度，两点之间的距离
   */
  private void setYidong(MyImageButton location, int startangle, int length,
      final MyImageButton myType, final LiueUpZhenxing liueUpOther) {
    // zhixianListViewItm supplies the animator for a bench move; as in dangedonghua, the set fixes
    // its duration at 200 ms.
    ValueAnimator shopanim = zhixianListViewItm(yidongbutton, location, startangle, length, head);

    AnimatorSet animSet = new AnimatorSet();
    animSet.playTogether(shopanim);
    animSet.setDuration(200);
    shopanim.addListener(new Animator.AnimatorListener() {
      // At start every slot is disabled and the floating image shows the bench player's avatar,
      // taken from the temporary button.
      @Override public void onAnimationStart(Animator animatidon) {

        setMyImageFalg(false);
        yidongbutton.setVisibility(View.VISIBLE);
        yidongbutton.setImageDrawable(location.img_persontouxiang.getDrawable());
      }

      // After the swap, myType holds the bench player and location holds whoever was in the slot
      // before, possibly nobody.
      @Override public void onAnimationEnd(Animator animation) {
        //影藏掉
        setMyImageFalg(true);
        yidongbutton.setVisibility(View.GONE);
        setUpdateMyImageButton(myType, location);
        LineUpSelectViewList.clear();
        yidongbutton.setImageDrawable(null);
        //从集合里面移除，添加新加入球员到集合中
        int playerId = liueUpOther.getPlayerid();
        LiueUpZhenxing liueUpZhenxing = null;
        int zhenxingPlayerId = 0;
        for (int i = 0; i < otherList.size(); i++) {
          liueUpZhenxing = otherList.get(i);
          zhenxingPlayerId = liueUpZhenxing.getPlayerid();
          if (playerId == zhenxingPlayerId) {
            otherList.remove(i);
            if(location.getLiueUpOther() != null){
              otherList.add(i, location.getLiueUpOther());
            }
          }
        }
        // An emptied bench fixes the recycler height at 140 pixels, as in initData.
        if (otherList == null || otherList.size() < 1) {
          otherList = new ArrayList<LiueUpZhenxing>();
          RelativeLayout.LayoutParams layoutParamsRelative =
              (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams();
          layoutParamsRelative.height = 140;
          linup_recyclerview.setLayoutParams(layoutParamsRelative);
        }
        // The list is handed to the adapter again because the field may now refer to a new empty
        // list, and then the adapter is refreshed.
        matchDetailsGridViewAdapter.setZhenxingList(otherList);
        matchDetailsGridViewAdapter.notifyDataSetChanged();
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    animSet.start();
  }

  /**
   * 进行动画
   */
  public void donghua() {
    // Public entry for the opening animation. It waits for the next global layout so head and the
    // slots have real positions, removes its listener so it fires once, and starts xunhuan from
    // head's position.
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

  /**
   * 球员的动画
   */
  private void xunhuan(float mPointX, float mPointY) {
    // The loop and switch run each case exactly once, so this is a fixed sequence of one
    // setChushihua per slot in the order MR, DC, FC, MCL, MCR, ML, DL, DCL, DCR, DR, GK. Each case
    // measures distance and angle from head to the slot with the same formula as a bench tap.
    for (int i = 0; i < 11; i++) {
      switch (i) {
        case 0:
          float fromX = MR.getX();
          float fromY = MR.getY();

          //两点之间的距离
          int distance = (int) Math.sqrt(
              (fromX - mPointX) * (fromX - mPointX) + (fromY - mPointY) * (fromY - mPointY));
          //相反的角度
          int degree = (int) (Math.acos((fromX - mPointX) / distance) * 180 / Math.PI);
          // Negating for slots above head gives angles from -180 to 180; a slot straight above
          // head gets -90 and one straight below gets 90.
          if (fromY < mPointY) {
            degree = -degree;
          }
          setChushihua(MR, degree, distance, head);
          break;
        case 1:
          float fromX1 = DC.getX();
          float fromY1 = DC.getY();

          //两点之间的距离
          int distance1 = (int) Math.sqrt(
              (fromX1 - mPointX) * (fromX1 - mPointX) + (fromY1 - mPointY) * (fromY1 - mPointY));
          //相反的角度
          int degree1 = (int) (Math.acos((fromX1 - mPointX) / distance1) * 180 / Math.PI);
          if (fromY1 < mPointY) {
            degree1 = -degree1;
          }
          setChushihua(DC, degree1, distance1, head);
          break;
        case 2:
          float fromX2 = FC.getX();
          float fromY2 = FC.getY();

          //两点之间的距离
          int distance2 = (int) Math.sqrt(
              (fromX2 - mPointX) * (fromX2 - mPointX) + (fromY2 - mPointY) * (fromY2 - mPointY));
          //相反的角度
          int degree2 = (int) (Math.acos((fromX2 - mPointX) / distance2) * 180 / Math.PI);
          if (fromY2 < mPointY) {
            degree2 = -degree2;
          }
          setChushihua(FC, degree2, distance2, head);
          break;
        case 3:

          float fromX3 = MCL.getX();
          float fromY3 = MCL.getY();

          //两点之间的距离
          int distance3 = (int) Math.sqrt(
              (fromX3 - mPointX) * (fromX3 - mPointX) + (fromY3 - mPointY) * (fromY3 - mPointY));
          //相反的角度
          int degree3 = (int) (Math.acos((fromX3 - mPointX) / distance3) * 180 / Math.PI);
          if (fromY3 < mPointY) {
            degree3 = -degree3;
          }
          setChushihua(MCL, degree3, distance3, head);
          break;
        case 4:
          float fromX4 = MCR.getX();
          float fromY4 = MCR.getY();

          //两点之间的距离
          int distance4 = (int) Math.sqrt(
              (fromX4 - mPointX) * (fromX4 - mPointX) + (fromY4 - mPointY) * (fromY4 - mPointY));
          //相反的角度
          int degree4 = (int) (Math.acos((fromX4 - mPointX) / distance4) * 180 / Math.PI);
          if (fromY4 < mPointY) {
            degree4 = -degree4;
          }
          setChushihua(MCR, degree4, distance4, head);
          break;
        case 5:
          float fromX5 = ML.getX();
          float fromY5 = ML.getY();

          //两点之间的距离
          int distance5 = (int) Math.sqrt(
              (fromX5 - mPointX) * (fromX5 - mPointX) + (fromY5 - mPointY) * (fromY5 - mPointY));
          //相反的角度
          int degree5 = (int) (Math.acos((fromX5 - mPointX) / distance5) * 180 / Math.PI);
          if (fromY5 < mPointY) {
            degree5 = -degree5;
          }
          setChushihua(ML, degree5, distance5, head);
          break;
        case 6:
          float fromX6 = DL.getX();
          float fromY6 = DL.getY();

          //两点之间的距离
          int distance6 = (int) Math.sqrt(
              (fromX6 - mPointX) * (fromX6 - mPointX) + (fromY6 - mPointY) * (fromY6 - mPointY));
          //相反的角度
          int degree6 = (int) (Math.acos((fromX6 - mPointX) / distance6) * 180 / Math.PI);
          if (fromY6 < mPointY) {
            degree6 = -degree6;
          }
          setChushihua(DL, degree6, distance6, head);
          break;
        case 7:
          float fromX7 = DCL.getX();
          float fromY7 = DCL.getY();

          //两点之间的距离
          int distance7 = (int) Math.sqrt(
              (fromX7 - mPointX) * (fromX7 - mPointX) + (fromY7 - mPointY) * (fromY7 - mPointY));
          //相反的角度
          int degree7 = (int) (Math.acos((fromX7 - mPointX) / distance7) * 180 / Math.PI);
          if (fromY7 < mPointY) {
            degree7 = -degree7;
          }
          setChushihua(DCL, degree7, distance7, head);
          break;
        case 8:
          float fromX8 = DCR.getX();
          float fromY8 = DCR.getY();

          //两点之间的距离
          int distance8 = (int) Math.sqrt(
              (fromX8 - mPointX) * (fromX8 - mPointX) + (fromY8 - mPointY) * (fromY8 - mPointY));
          //相反的角度
          int degree8 = (int) (Math.acos((fromX8 - mPointX) / distance8) * 180 / Math.PI);
          if (fromY8 < mPointY) {
            degree8 = -degree8;
          }
          setChushihua(DCR, degree8, distance8, head);
          break;
        case 9:
          float fromX9 = DR.getX();
          float fromY9 = DR.getY();

          //两点之间的距离
          int distance9 = (int) Math.sqrt(
              (fromX9 - mPointX) * (fromX9 - mPointX) + (fromY9 - mPointY) * (fromY9 - mPointY));
          //相反的角度
          int degree9 = (int) (Math.acos((fromX9 - mPointX) / distance9) * 180 / Math.PI);
          if (fromY9 < mPointY) {
            degree9 = -degree9;
          }
          setChushihua(DR, degree9, distance9, head);
          break;

        case 10:
          float fromX10 = GK.getX();
          float fromY10 = GK.getY();

          //两点之间的距离
          int distance10 = (int) Math.sqrt(
              (fromX10 - mPointX) * (fromX10 - mPointX) + (fromY10 - mPointY) * (fromY10
                  - mPointY));
          //相反的角度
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
   * Enables or disables all eleven slots together; the move animations pass false at start and
   * true at end, so taps on slots are ignored while a move runs.
   */
  private void setMyImageFalg(boolean flag) {
    MR.setEnabled(flag);
    DC.setEnabled(flag);
    FC.setEnabled(flag);
    MCL.setEnabled(flag);
    MCR.setEnabled(flag);
    ML.setEnabled(flag);
    DL.setEnabled(flag);
    DCL.setEnabled(flag);
    DCR.setEnabled(flag);
    DR.setEnabled(flag);
    GK.setEnabled(flag);
  }

  /**
   * 初始化界面
   */
  private void initView(View view) {
    // Must run before every other setup step, since setData, initData and the layout listener all
    // read the fields assigned here.
    lineupwusiyiinclude = view.findViewById(R.id.lineupwusiyiinclude);
    head = (ImageView) view.findViewById(R.id.head);
    MR = (MyImageButton) view.findViewById(R.id.MR);
    DC = (MyImageButton) view.findViewById(R.id.DC);
    FC = (MyImageButton) view.findViewById(R.id.FC);
    MCR = (MyImageButton) view.findViewById(R.id.MCR);
    MCL = (MyImageButton) view.findViewById(R.id.MCL);
    ML = (MyImageButton) view.findViewById(R.id.ML);
    DL = (MyImageButton) view.findViewById(R.id.DL);
    DCL = (MyImageButton) view.findViewById(R.id.DCL);
    DCR = (MyImageButton) view.findViewById(R.id.DCR);
    DR = (MyImageButton) view.findViewById(R.id.DR);
    GK = (MyImageButton) view.findViewById(R.id.GK);
    yidongbutton = (CircleImageView) view.findViewById(R.id.yidongbutton);
    linup_recyclerview = (RecyclerView) view.findViewById(R.id.linup_recyclerview);
    rel_saizhiselectsisier = (RelativeLayout) view.findViewById(R.id.rel_saizhiselectsisier);
    img_beijingtusisier = (ImageView) view.findViewById(R.id.img_beijingtusisier);
    dchead = (ImageView)view.findViewById(R.id.dchead);
    fchead = (ImageView)view.findViewById(R.id.fchead);
    txt_saizhitext = (TextView)view.findViewById(R.id.txt_saizhitext);
    gkhead = (ImageView)view.findViewById(R.id.gkhead);

    // Each slot first shows its own code as its name; setData then overwrites the text of every
    // slot that receives a player.
    MR.setText("MR");
    DC.setText("DC");
    FC.setText("FC");
    MCR.setText("MCR");
    MCL.setText("MCL");
    ML.setText("ML");
    DL.setText("DL");
    DCL.setText("DCL");
    DCR.setText("DCR");
    DR.setText("DR");
    GK.setText("GK");

    // All slots and the header share this fragment's onClick, which dispatches by view id.
    MR.setOnClickListener(this);
    DC.setOnClickListener(this);
    FC.setOnClickListener(this);
    MCR.setOnClickListener(this);
    MCL.setOnClickListener(this);
    ML.setOnClickListener(this);
    DL.setOnClickListener(this);
    DCL.setOnClickListener(this);
    DCR.setOnClickListener(this);
    DR.setOnClickListener(this);
    GK.setOnClickListener(this);
    rel_saizhiselectsisier.setOnClickListener(this);
  }

  /**
   * View sizes are zero before layout, so the pitch margins wait for the background image's first
   * global layout; the listener removes itself, so setFootPosition runs only once.
   */
  private void initImageView() {
    ViewTreeObserver vto2 = img_beijingtusisier.getViewTreeObserver();
    vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int height = img_beijingtusisier.getHeight();
        int width = img_beijingtusisier.getWidth();
        setFootPosition(height, width);
      }
    });
  }

  /**
   * 动态设置球员的容器
   */
  private void setFootPosition(int height, int width) {
    // Converts the background's measured size into margins. 52 pixels are removed from the height
    // and the rest is split into six rows; a height of 652 gives 600 and a bottom margin of 100
    // for every slot and head view.
    int realHeight = height - 52;
    int realHeightItem = realHeight / 6;
    int halfreadWidth = width / 32 / 32;
    // realWidth is the width in thirty-seconds times six, with integer division first: width 640
    // gives 20 * 6 = 120, so DL and DR get 120, DCL and DCR 30, ML and MR 110.
    int realWidth = width / 32 * 6;
    // gkhead's bottom margin is a quarter of the full height, or half when the bench has more than
    // ten players; a height of 652 gives 163 or 326.
    int gkheadBottom = 4;
    List<LiueUpZhenxing> zhenxingList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
    if(zhenxingList != null && zhenxingList.size() > 10){
      gkheadBottom = 2;
    }
    RelativeLayout.LayoutParams layoutParams0 =(android.widget.RelativeLayout.LayoutParams) gkhead.getLayoutParams();
    layoutParams0.bottomMargin = (height / gkheadBottom);
    gkhead.setLayoutParams(layoutParams0);

    //dchead
    RelativeLayout.LayoutParams layoutParams00 =(android.widget.RelativeLayout.LayoutParams) dchead.getLayoutParams();
    layoutParams00.bottomMargin = realHeightItem;
    dchead.setLayoutParams(layoutParams00);

    RelativeLayout.LayoutParams layoutParams000 =(android.widget.RelativeLayout.LayoutParams) head.getLayoutParams();
    layoutParams000.bottomMargin = realHeightItem;
    head.setLayoutParams(layoutParams000);

    RelativeLayout.LayoutParams layoutParams0000 =(android.widget.RelativeLayout.LayoutParams) fchead.getLayoutParams();
    layoutParams0000.bottomMargin = realHeightItem;
    fchead.setLayoutParams(layoutParams0000);

    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) DL.getLayoutParams();
    layoutParams.bottomMargin = realHeightItem;
    layoutParams.rightMargin = realWidth;
    DL.setLayoutParams(layoutParams);

    RelativeLayout.LayoutParams layoutParams1 =
        (RelativeLayout.LayoutParams) DCL.getLayoutParams();
    layoutParams1.bottomMargin = realHeightItem;
    layoutParams1.rightMargin = realWidth / 4;
    DCL.setLayoutParams(layoutParams1);

    RelativeLayout.LayoutParams layoutParams2 =
        (RelativeLayout.LayoutParams) DCR.getLayoutParams();
    layoutParams2.bottomMargin = realHeightItem;
    layoutParams2.leftMargin = realWidth / 4;
    DCR.setLayoutParams(layoutParams2);

    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) DR.getLayoutParams();
    layoutParams3.bottomMargin = realHeightItem;
    layoutParams3.leftMargin = realWidth;
    DR.setLayoutParams(layoutParams3);

    RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) FC.getLayoutParams();
    layoutParams4.bottomMargin = realHeightItem;
    FC.setLayoutParams(layoutParams4);

    RelativeLayout.LayoutParams layoutParams5 =
        (RelativeLayout.LayoutParams) MCL.getLayoutParams();
    layoutParams5.bottomMargin = realHeightItem;
    layoutParams5.rightMargin = halfreadWidth - 5;
    MCL.setLayoutParams(layoutParams5);

    RelativeLayout.LayoutParams layoutParams6 =
        (RelativeLayout.LayoutParams) MCR.getLayoutParams();
    layoutParams6.bottomMargin = realHeightItem;
    layoutParams6.leftMargin = halfreadWidth - 5;
    MCR.setLayoutParams(layoutParams6);

    RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) ML.getLayoutParams();
    layoutParams7.bottomMargin = realHeightItem;
    layoutParams7.rightMargin = realWidth - 10;
    ML.setLayoutParams(layoutParams7);

    RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) MR.getLayoutParams();
    layoutParams8.bottomMargin = realHeightItem;
    layoutParams8.leftMargin = realWidth - 10;
    MR.setLayoutParams(layoutParams8);

    RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) DC.getLayoutParams();
    layoutParams9.bottomMargin = realHeightItem;
    DC.setLayoutParams(layoutParams9);
  }

  /**
   * 初始化数据
   */
  private void setData() {
    // Creates the three lists the rest of the fragment uses, so it must run before initData and
    // before getMyList can return anything.
    lists = new ArrayList<MyImageButton>();
    LineUpSelectViewList = new ArrayList<LineUpSelectView>();
    otherList = new ArrayList<LiueUpZhenxing>();
    List<LiueUpZhenxing> aboveList =
        reviseLineUpShiyiActivity.matchreplylist.getLineupList().getAboveList();
    List<LiueUpZhenxing> backList =
        reviseLineUpShiyiActivity.matchreplylist.getLineupList().getBackList();
    List<LiueUpZhenxing> middleList =
        reviseLineUpShiyiActivity.matchreplylist.getLineupList().getMiddleList();
    List<LiueUpZhenxing> goalkeeperList =
        reviseLineUpShiyiActivity.matchreplylist.getLineupList().getGoalkeeperList();
    // Collects every listed player in the order above, middle, back, goalkeeper; null lists are
    // skipped.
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
    // Slots that are still free. Each slot that gets a player by code is removed, and the slots
    // left over are filled, in this order, with the unmatched players.
    List<MyImageButton> shengImage = new ArrayList<MyImageButton>();
    shengImage.add(FC);
    shengImage.add(ML);
    shengImage.add(MCL);
    shengImage.add(MCR);
    shengImage.add(MR);
    shengImage.add(DL);
    shengImage.add(DCL);
    shengImage.add(DC);
    shengImage.add(DCR);
    shengImage.add(DR);
    shengImage.add(GK);

    List<LiueUpZhenxing> shengxiaList = new ArrayList<LiueUpZhenxing>();
    // choiceposition must not be null, as equals is called on it. A player whose code names a slot
    // goes straight onto that slot with number, name, entity and, if present, avatar. When two
    // players share a code, the later one ends up on the slot.
    for (LiueUpZhenxing zhenxing : allZhenxing) {
      String choiceposition = zhenxing.getChoiceposition();
      if (choiceposition.equals("FC")) {
        FC.setNumberText(zhenxing.getNo() + "");
        FC.setText(zhenxing.getName());
        FC.setLiueUpOther(zhenxing);
        shengImage.remove(FC);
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
      } else if (choiceposition.equals("MCL")) {
        MCL.setNumberText(zhenxing.getNo() + "");
        MCL.setText(zhenxing.getName());
        MCL.setLiueUpOther(zhenxing);
        shengImage.remove(MCL);
        if (!TextUtils.isEmpty(zhenxing.getAvator())) {
          mImageLoader.displayImage(zhenxing.getAvator(), MCL.img_persontouxiang, mOptions,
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
      } else if (choiceposition.equals("MR")) {
        MR.setNumberText(zhenxing.getNo() + "");
        MR.setText(zhenxing.getName());
        MR.setLiueUpOther(zhenxing);
        shengImage.remove(MR);
        if (!TextUtils.isEmpty(zhenxing.getAvator())) {
          mImageLoader.displayImage(zhenxing.getAvator(), MR.img_persontouxiang, mOptions,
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
      } else if (choiceposition.equals("DCL")) {
        DCL.setNumberText(zhenxing.getNo() + "");
        DCL.setText(zhenxing.getName());
        DCL.setLiueUpOther(zhenxing);
        shengImage.remove(DCL);
        if (!TextUtils.isEmpty(zhenxing.getAvator())) {
          mImageLoader.displayImage(zhenxing.getAvator(), DCL.img_persontouxiang, mOptions,
              mAnimateFirstListener);
        }
      } else if (choiceposition.equals("DCR")) {
        DCR.setNumberText(zhenxing.getNo() + "");
        DCR.setText(zhenxing.getName());
        DCR.setLiueUpOther(zhenxing);
        shengImage.remove(DCR);
        if (!TextUtils.isEmpty(zhenxing.getAvator())) {
          mImageLoader.displayImage(zhenxing.getAvator(), DCR.img_persontouxiang, mOptions,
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
        // Any other code marks the player for the next free slot.
        shengxiaList.add(zhenxing);
      }
    }
    // Unmatched players fill the free slots in order, and any beyond the number of free slots are
    // not shown. For example, if only FC and ML stay free, the first two unmatched players go to
    // FC and ML and any third is dropped.
    int myIndex = shengImage.size();
    for(int i = 0; i < shengxiaList.size();i++){
      if(i < myIndex){
        shengImage.get(i).setNumberText(shengxiaList.get(i).getNo() + "");
        shengImage.get(i).setText(shengxiaList.get(i).getName());
        shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
        if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())) {
          mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang, mOptions,
              mAnimateFirstListener);
        }

      }
    }

    // lists is built in its own fixed order, which differs from the filling order above.
    lists.add(MR);
    lists.add(DC);
    lists.add(FC);
    lists.add(MCR);
    lists.add(MCL);
    lists.add(ML);
    lists.add(DL);
    lists.add(DCL);
    lists.add(DCR);
    lists.add(DR);
    lists.add(GK);
  }

  /**
   * Builds the menu on first use or dismisses a showing one, then shows it below the header,
   * shifted right by an eighth of the header's width.
   */
  public void linupMenu(View v) {
    getPopupWindow();

    int myWidth = rel_saizhiselectsisier.getWidth();
    popupWindow.showAsDropDown(v, myWidth/8, 0);
  }

  /**
   * Keeps a single popup instance. An existing one is only dismissed so linupMenu can show it
   * again; a new one is built only when the field is null, which is the case at first use and
   * after a touch has cleared it.
   */
  public void getPopupWindow(){
    if(popupWindow !=null){
      popupWindow.dismiss();
    }else{
      initPopuptWindow();
    }
  }

  public void initPopuptWindow(){

    View popupWindow_view = reviseLineUpShiyiActivity.getLayoutInflater().inflate(R.layout.lineupmenushiyi,null,false);
    // Each menu button passes its fixed index, from 0 to 8, to setQiehuanButton.
    Button sisier = (Button) popupWindow_view.findViewById(R.id.sisier);
    sisier.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setQiehuanButton(sisier,0);
      }
    });
    Button siwuyi = (Button) popupWindow_view.findViewById(R.id.siwuyi);
    siwuyi.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setQiehuanButton(siwuyi,1);
      }
    });
    Button sisansan = (Button) popupWindow_view.findViewById(R.id.sisansan);
    sisansan.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setQiehuanButton(sisansan,2);
      }
    });
    Button sisanyier = (Button) popupWindow_view.findViewById(R.id.sisanyier);
    sisanyier.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setQiehuanButton(sisanyier,3);
      }
    });
    Button siersanyi = (Button) popupWindow_view.findViewById(R.id.siersanyi);
    siersanyi.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setQiehuanButton(siersanyi,4);
      }
    });
    Button sisaneryi = (Button) popupWindow_view.findViewById(R.id.sisaneryi);
    sisaneryi.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setQiehuanButton(siersanyi,5);
      }
    });
    Button sanwuer = (Button) popupWindow_view.findViewById(R.id.sanwuer);
    sanwuer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setQiehuanButton(sanwuer,6);
      }
    });
    Button sansisan = (Button) popupWindow_view.findViewById(R.id.sansisan);
    sansisan.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setQiehuanButton(sansisan,7);
      }
    });
    Button wusaner = (Button) popupWindow_view.findViewById(R.id.wusaner);
    wusaner.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setQiehuanButton(wusaner,8);
      }
    });
    // The wusiyi entry is hidden in this fragment's menu.
    Button wusiyi = (Button) popupWindow_view.findViewById(R.id.wusiyi);
    wusiyi.setVisibility(View.GONE);
    int myWidth = rel_saizhiselectsisier.getWidth();
    Log.v("lineup","---myWidth-->"+myWidth);
    // Popup width is the header width less two eighths; a width of 400 gives sss = 50 and a popup
    // 300 wide. The last constructor argument makes the popup focusable.
    int sss = myWidth/8;
    popupWindow = new PopupWindow(popupWindow_view,myWidth -sss*2, ViewGroup.LayoutParams.WRAP_CONTENT,true);
    // A touch on the menu view dismisses the popup and nulls the field, so the next linupMenu
    // builds a new one; returning false leaves the event unconsumed.
    popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if(popupWindow!=null&&popupWindow.isShowing()){
          popupWindow.dismiss();
          popupWindow =null;
        }
        return false;
      }
    });
  }

  /**
   * Asks the host activity to switch its view pager to the chosen index, then closes the menu.
   */
  private void setQiehuanButton(Button button,int index){

    reviseLineUpShiyiActivity.setViewpagerIndex(index);
    popupWindow.dismiss();
  }
}
