/*
 * Shows an editable eleven-player lineup as position buttons laid over a background image, with
 * the remaining players in a horizontal list below it. The first onViewCreated sizes the buttons
 * once the image has been laid out, fills them from the host activity's lineup lists (setData),
 * and then builds the bench list (initData). A first tap on a slot stores it in
 * LineUpSelectViewList. A second tap on another slot, or a tap on a list player, animates a swap
 * through the shared yidongbutton overlay, and the selection is cleared when the animation ends.
 * During each animation the slot buttons are disabled. The menu area opens a popup whose buttons
 * tell the activity to switch pages by an index from 1 to 9.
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
 *
 * Description: 阵容fragment 442阵型
 *
 */
public class LineUpFragment_Sisier extends LinUpSuperFragment implements View.OnClickListener {
	/**
	 * Kept across onCreateView calls, so the inflated tree and the buttons already filled with
	 * players are reused instead of rebuilt.
	 */
	private View rootView;
	/**
	 * One button per slot; each two-letter name matches both the default label set in initView and
	 * the choiceposition string that setData matches on.
	 */
	private MyImageButton FCL, FCR, ML, DCR, DCL, MCL, MCR, DL, DR, MR, GK;
	/**
	 * A single overlay shared by every swap animation; it is VISIBLE only between onAnimationStart
	 * and onAnimationEnd, then set GONE with its drawable cleared.
	 */
	private CircleImageView yidongbutton;
	private RelativeLayout rel_zhenrongrelative,rel_saizhiselectsisier;
	private TextView txt_saizhitext;
	private ImageView img_beijingtusisier, head, dchead, fchead, gkhead;
	private RecyclerView linup_recyclerview;
	private View lineupsisierinclude;
	/**
	 * Filled from getActivity() and cast, so the fragment only works inside that activity; every
	 * lineup read goes through its matchreplylist.
	 */
	private ReviseLineUpShiyiActivity reviseLineUpShiyiActivity; // act
	/**
	 * The eleven slot buttons in a fixed order, rebuilt by setData and returned by getMyList.
	 */
	private List<MyImageButton> lists = null;
	/**
	 * Pending slot selection: empty means no slot is chosen. onClick adds an entry only when the
	 * list is empty, so it never holds more than one, and the end of every swap animation clears
	 * it.
	 */
	private List<LineUpSelectView> LineUpSelectViewList = null;
	/**
	 * Players not placed on the pitch; its indexes are the adapter positions passed to
	 * onItemClick, so it and the adapter's list must stay in the same order.
	 */
	private List<LiueUpZhenxing> otherList = null;
	private MatchDetailsGridViewAdapter matchDetailsGridViewAdapter = null;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built once, on the first onCreateView, and used for every avatar load.
	 */
	private DisplayImageOptions mOptions = null;
	/**
	 * Created and added only once, so that running initData again on a reused RecyclerView does
	 * not stack a second spacing decoration.
	 */
	private RecyclerView.ItemDecoration mSpacesDecoration = null;

	/**
	 * Returns null until setData has run in the first onViewCreated.
	 */
	public List<MyImageButton> getMyList() {
		return lists;
	}

	@Override
	public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		// The activity reference and the image options are set only on the first call; later calls
		// keep both.
		if (reviseLineUpShiyiActivity == null) {
			reviseLineUpShiyiActivity = (ReviseLineUpShiyiActivity) getActivity();
			mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_person_logo_default_max) // 设置图片下载期间显示的图片
					.showImageOnFail(R.drawable.new_person_logo_default_max) // 设置图片加载/解码过程中错误时候显示的图片
					.showImageForEmptyUri(R.drawable.new_person_logo_default_max) // 设置图片Uri为空的时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.build();
		}
		// Inflates and binds views only once; later calls return the same tree.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_lineup_sisier, container, false);
			initView(rootView);
		}
		// A cached rootView can still be attached to its previous container, and adding a view
		// that already has a parent throws IllegalStateException, so it is detached before being
		// returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onViewCreated( View view,  Bundle savedInstanceState) {
		// Order matters: initImageView only registers a layout callback that runs later, and
		// setData must run before initData because setData creates the otherList that initData
		// adds to.
		super.onViewCreated(view, savedInstanceState);
		initImageView();
		setData();
		initData();
	}

	/**
	 * Binds every view and gives each slot its position code as a default label, which setData
	 * overwrites with a player's name wherever it places one. Only the eleven slots and the menu
	 * area get this fragment as their click listener.
	 */
	private void initView(View view) {
		rel_zhenrongrelative = (RelativeLayout) view.findViewById(R.id.rel_zhenrongrelative);
		head = (ImageView) view.findViewById(R.id.head);
		FCL = (MyImageButton) view.findViewById(R.id.FCL);
		FCR = (MyImageButton) view.findViewById(R.id.FCR);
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

		FCL.setText("FCL");
		FCR.setText("FCR");
		ML.setText("ML");
		MCR.setText("MCR");
		MCL.setText("MCL");
		MR.setText("MR");
		DL.setText("DL");
		DCL.setText("DCL");
		DCR.setText("DCR");
		DR.setText("DR");
		GK.setText("GK");

		FCL.setOnClickListener(this);
		FCR.setOnClickListener(this);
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
	 * Width and height read 0 before layout, so the sizing waits for the first global layout pass
	 * of the background image.
	 */
	private void initImageView() {
		ViewTreeObserver vto2;
		vto2 = img_beijingtusisier.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed first because setFootPosition changes layout params, which triggers
				// another layout pass that would otherwise call this callback again.
				img_beijingtusisier.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int height = img_beijingtusisier.getHeight();
				int width = img_beijingtusisier.getWidth();
				setFootPosition(height, width); // 按背景图大小设置各位置的布局
			}
		});
	}

	/**
	 * 按背景图的宽高设置各位置按钮的边距
	 * 
	 * @param h
	 * @param w
	 */
	private void setFootPosition(int h, int w) {
		// Turns the image size into margins using integer division. Example h=1040, w=1080:
		// reah=988, reahitem=164, s_w=1080/32/32=1, laferight=33*6=198.
		int reah = h - 52;
		int reahitem = reah / 6;

		// Dividing by 32 twice truncates at each step, so this value stays small: 1080 gives 33,
		// then 1.
		int s_w = w / 32 / 32;
		int laferight = w / 32 * 6;
		int fil = 4;
		// Uses the same "more than 10 entries" test that initData uses to switch the bench list to
		// two rows; with h=1040 the gkhead margin goes from 1040/4=260 to 1040/2=520.
		List<LiueUpZhenxing> zhenxingList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
		if (zhenxingList != null && zhenxingList.size() > 10) {
			fil = 2;
		}
		// Each cast assumes the view's parent is a RelativeLayout; any other parent throws
		// ClassCastException.
		RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) gkhead.getLayoutParams();
		layoutParams0.bottomMargin = h / fil;
		gkhead.setLayoutParams(layoutParams0);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dchead.getLayoutParams();
		layoutParams.bottomMargin = reahitem;
		dchead.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) head.getLayoutParams();
		layoutParams1.bottomMargin = reahitem;
		head.setLayoutParams(layoutParams1);

		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fchead.getLayoutParams();
		layoutParams2.bottomMargin = reahitem;
		fchead.setLayoutParams(layoutParams2);

		// Mirrored margins: buttons on the left side take rightMargin and those on the right take
		// leftMargin, with laferight for the outer pair of a row and s_w for the centre pair.
		RelativeLayout.LayoutParams DLlayoutParams = (RelativeLayout.LayoutParams) DL.getLayoutParams();
		DLlayoutParams.bottomMargin = reahitem;
		DLlayoutParams.rightMargin = laferight;
		DL.setLayoutParams(DLlayoutParams);

		RelativeLayout.LayoutParams DCLlayoutParams = (RelativeLayout.LayoutParams) DCL.getLayoutParams();
		DCLlayoutParams.bottomMargin = reahitem;
		DCLlayoutParams.rightMargin = s_w;
		DCL.setLayoutParams(DCLlayoutParams);

		RelativeLayout.LayoutParams DCRlayoutParams = (RelativeLayout.LayoutParams) DCR.getLayoutParams();
		DCRlayoutParams.bottomMargin = reahitem;
		DCRlayoutParams.leftMargin = s_w;
		DCR.setLayoutParams(DCRlayoutParams);

		RelativeLayout.LayoutParams DRlayoutParams = (RelativeLayout.LayoutParams) DR.getLayoutParams();
		DRlayoutParams.bottomMargin = reahitem;
		DRlayoutParams.leftMargin = laferight;
		DR.setLayoutParams(DRlayoutParams);

		RelativeLayout.LayoutParams MLlayoutParams = (RelativeLayout.LayoutParams) ML.getLayoutParams();
		MLlayoutParams.bottomMargin = reahitem;
		MLlayoutParams.rightMargin = laferight;
		ML.setLayoutParams(MLlayoutParams);

		RelativeLayout.LayoutParams MCLlayoutParams = (RelativeLayout.LayoutParams) MCL.getLayoutParams();
		MCLlayoutParams.bottomMargin = reahitem;
		MCLlayoutParams.rightMargin = s_w;
		MCL.setLayoutParams(MCLlayoutParams);

		RelativeLayout.LayoutParams MCRlayoutParams = (RelativeLayout.LayoutParams) MCR.getLayoutParams();
		MCRlayoutParams.bottomMargin = reahitem;
		MCRlayoutParams.leftMargin = s_w;
		MCR.setLayoutParams(MCRlayoutParams);

		RelativeLayout.LayoutParams MRlayoutParams = (RelativeLayout.LayoutParams) MR.getLayoutParams();
		MRlayoutParams.bottomMargin = reahitem;
		MRlayoutParams.leftMargin = laferight;
		MR.setLayoutParams(MRlayoutParams);

		RelativeLayout.LayoutParams FCLParams = (RelativeLayout.LayoutParams) FCL.getLayoutParams();
		FCLParams.bottomMargin = reahitem;
		FCLParams.rightMargin = s_w;
		FCL.setLayoutParams(FCLParams);

		RelativeLayout.LayoutParams FCRParams = (RelativeLayout.LayoutParams) FCR.getLayoutParams();
		FCRParams.bottomMargin = reahitem;
		FCRParams.leftMargin = s_w;
		FCR.setLayoutParams(FCRParams);

	}

	/**
	 * 初始化数据
	 */
	private void setData() {
		// Fresh lists on every call, which also drops any pending selection and any earlier bench
		// contents on a reused view.
		lists = new ArrayList<MyImageButton>();
		LineUpSelectViewList = new ArrayList<LineUpSelectView>();
		otherList = new ArrayList<LiueUpZhenxing>();
		List<LiueUpZhenxing> aboveList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getAboveList();
		List<LiueUpZhenxing> backList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getBackList();
		List<LiueUpZhenxing> middleList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getMiddleList();
		List<LiueUpZhenxing> goalkeeperList = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getGoalkeeperList();
		// Merge order is above, middle, back, then goalkeeper, and null lists are skipped; this
		// order decides which unmatched players fill which free slots below.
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
		// shengImage holds the slots still free: each player whose code matches removes its slot.
		List<MyImageButton> shengImage = new ArrayList<MyImageButton>();
		shengImage.add(FCL);
		shengImage.add(FCR);
		shengImage.add(ML);
		shengImage.add(MCL);
		shengImage.add(MCR);
		shengImage.add(MR);
		shengImage.add(DL);
		shengImage.add(DCL);
		shengImage.add(DCR);
		shengImage.add(DR);
		shengImage.add(GK);
		// choiceposition
		List<LiueUpZhenxing> shengxiaList = new ArrayList<LiueUpZhenxing>();
		// Exact, case-sensitive matching on choiceposition. A match sets the number, name and data
		// object, and loads the avatar only when its URL is non-empty, so a player without a URL
		// keeps whatever image the button already shows. If two players share a code, the later
		// one in merge order overwrites the first on that button.
		for (LiueUpZhenxing zhenxing : allZhenxing) {
			String choiceposition = zhenxing.getChoiceposition();
			if (choiceposition.equals("FCL")) {
				FCL.setNumberText("" + zhenxing.getNo());
				FCL.setText(zhenxing.getName());
				FCL.setLiueUpOther(zhenxing);
				shengImage.remove(FCL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), FCL.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			} else if (choiceposition.equals("FCR")) {
				FCR.setNumberText(zhenxing.getNo() + "");
				FCR.setText(zhenxing.getName());
				FCR.setLiueUpOther(zhenxing);
				shengImage.remove(FCR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), FCR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			} else if (choiceposition.equals("ML")) {
				ML.setNumberText(zhenxing.getNo() + "");
				ML.setText(zhenxing.getName());
				ML.setLiueUpOther(zhenxing);
				shengImage.remove(ML);
				if (!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), ML.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			} else if (choiceposition.equals("MCR")) {
				MCR.setNumberText(zhenxing.getNo() + "");
				MCR.setText(zhenxing.getName());
				MCR.setLiueUpOther(zhenxing);
				shengImage.remove(MCR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), MCR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			} else if (choiceposition.equals("MCL")) {
				MCL.setNumberText(zhenxing.getNo() + "");
				MCL.setText(zhenxing.getName());
				MCL.setLiueUpOther(zhenxing);
				shengImage.remove(MCL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), MCL.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			} else if (choiceposition.equals("MR")) {
				MR.setNumberText(zhenxing.getNo() + "");
				MR.setText(zhenxing.getName());
				MR.setLiueUpOther(zhenxing);
				shengImage.remove(MR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), MR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DL")) {
				DL.setNumberText(zhenxing.getNo() + "");
				DL.setText(zhenxing.getName());
				DL.setLiueUpOther(zhenxing);
				shengImage.remove(DL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), DL.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DCL")) {
				DCL.setNumberText(zhenxing.getNo() + "");
				DCL.setText(zhenxing.getName());
				DCL.setLiueUpOther(zhenxing);
				shengImage.remove(DCL);
				if (!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), DCL.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DCR")) {
				DCR.setNumberText(zhenxing.getNo() + "");
				DCR.setText(zhenxing.getName());
				DCR.setLiueUpOther(zhenxing);
				shengImage.remove(DCR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), DCR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			} else if (choiceposition.equals("DR")) {
				DR.setNumberText(zhenxing.getNo() + "");
				DR.setText(zhenxing.getName());
				DR.setLiueUpOther(zhenxing);
				shengImage.remove(DR);
				if (!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), DR.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			} else if (choiceposition.equals("GK")) {
				GK.setNumberText(zhenxing.getNo() + "");
				GK.setText(zhenxing.getName());
				GK.setLiueUpOther(zhenxing);
				shengImage.remove(GK);
				if (!TextUtils.isEmpty(zhenxing.getAvator())){
					mImageLoader.displayImage(zhenxing.getAvator(), GK.img_persontouxiang, mOptions, mAnimateFirstListener);
				}
			} else {
				// Any code that is not one of the eleven exact strings sends the player here to be
				// placed later.
				shengxiaList.add(zhenxing);
			}
		}
		// Unmatched players fill the free slots in shengImage order (FCL, FCR, ML, MCL, MCR, MR,
		// DL, DCL, DCR, DR, GK). Example: with only FCR and DR free and unmatched players A then
		// B, A goes to FCR and B to DR. Players beyond the number of free slots are not shown on
		// the pitch.
		int myIndex = shengImage.size();
		for (int i = 0; i < shengxiaList.size(); i++) {
				if (i < myIndex) {
					shengImage.get(i).setNumberText(shengxiaList.get(i).getNo() + "");
					shengImage.get(i).setText(shengxiaList.get(i).getName());
					shengImage.get(i).setLiueUpOther(shengxiaList.get(i));
					if (!TextUtils.isEmpty(shengxiaList.get(i).getAvator())){
						mImageLoader.displayImage(shengxiaList.get(i).getAvator(), shengImage.get(i).img_persontouxiang, mOptions, mAnimateFirstListener);
					}
				}
		}

		// Note that MCR comes before MCL in this order, unlike shengImage.
		lists.add(FCL);
		lists.add(FCR);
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
	
		private void initData() {
			// Copies the activity's other list into otherList, which setData has already created.
			List<LiueUpZhenxing> lis = reviseLineUpShiyiActivity.matchreplylist.getLineupList().getOtherList();
			if (lis != null && lis.size()>0){
				otherList.addAll(lis);
			}
			// An empty bench forces the list height to 140 pixels instead of leaving it at its
			// layout value.
			if (otherList == null || otherList.size() < 1) {
				otherList = new ArrayList<LiueUpZhenxing>();// 其他的为null则 然后设置个高度
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams(); // 取控件当前的布局参数
				linearParams.height = 140;// 控件的高强制设成140
				linup_recyclerview.setLayoutParams(linearParams);
			}

			// The adapter receives the otherList reference itself; setYidong later changes this
			// list and hands it back through setZhenxingList.
			matchDetailsGridViewAdapter = new MatchDetailsGridViewAdapter(getActivity(), otherList);
			int myGrid;
			// Example: 11 bench players give 2 spans and 10 give 1; with HORIZONTAL orientation
			// the spans are rows.
			if (otherList.size() > 10){ // 超过10个就两行 不然就是一行
				myGrid =2;
			} else {
				myGrid =1;
			}
	        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(myGrid, StaggeredGridLayoutManager.HORIZONTAL);
	        linup_recyclerview.setLayoutManager(layoutManager);
			linup_recyclerview.setHasFixedSize(true);  // 让RecyclerView保持固定的大小
			int spacingInPixels = 10;
			if (mSpacesDecoration == null) {
				mSpacesDecoration = new SpacesItemDecoration(spacingInPixels);
				linup_recyclerview.addItemDecoration(mSpacesDecoration);
			}
			linup_recyclerview.setItemAnimator(new DefaultItemAnimator());
			linup_recyclerview.setAdapter(matchDetailsGridViewAdapter);
			matchDetailsGridViewAdapter.setOnItemClickLitener(new MatchDetailsGridViewAdapter.OnItemClickLitener() {

				@Override
				public void onItemClick(View view, int position, ImageView imageView) {

					// Position indexes otherList, which relies on the adapter showing otherList in
					// the same order.
					LiueUpZhenxing liueUpOther = otherList.get(position);
					int[] location = new int[2];
					// Window coordinates of the tapped avatar, moved by fixed offsets; the shifted
					// point is both where the temporary button is placed and the start of the
					// distance and angle sums below.
					imageView.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
					Log.v("yuan", "location[0]-->" + location[0] + "location[1]-->" + location[1]);
					location[0] -= 20;
					location[1] -= 150;
					Drawable myDrwable = imageView.getDrawable();
					yidongbutton.setImageDrawable(myDrwable);
					// Not added to any layout here; it carries the list player's drawable, name,
					// number and data into setYidong, where it swaps contents with the chosen
					// slot.
					final MyImageButton temListImageButton = new MyImageButton(reviseLineUpShiyiActivity);
					temListImageButton.setX(location[0]);
					temListImageButton.setY(location[1]);
					temListImageButton.setImgDrawable(myDrwable);
					temListImageButton.setText(liueUpOther.getName());
					temListImageButton.setNumberText(liueUpOther.getNo() + "");
					temListImageButton.setLiueUpOther(liueUpOther);
					// With no slot selected the tap only shows a toast and nothing moves.
					if (LineUpSelectViewList.size() < 1) {
						Toast.makeText(getActivity(), "\t请选择好位置", Toast.LENGTH_SHORT).show();
					} else {
						// Runs at most once, because the selection list never holds more than one
						// slot.
						for (final LineUpSelectView shit : LineUpSelectViewList) {
							final MyImageButton myType = shit.getType(); // 获取到位置
							float fromX = myType.getX();
							float fromY = myType.getY();
							float mPointX = location[0];
							float mPointY = location[1];
							// Distance and angle from the start point to the slot, in whole pixels
							// and degrees. Example: slot (300,400), point (100,200): dx=200,
							// dy=200, distance=282, acos(200/282) is about 44.8, giving 44; the
							// sign flips to -44 only when the slot's y is above the point's.
							int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
							int degree = (int) ((Math.acos((fromX - mPointX) / distance)) * 180 / Math.PI);
							if (fromY < mPointY) {
								degree = -degree;
							}
							setYidong(temListImageButton, degree, distance, myType, liueUpOther);
						}
					}

				}

				@Override
				public void onItemLongClick(View view, int position) {
				}
			});
		}

	/**
	 * 先出现一个动画
	 * @param caozuoing
	 */
	private void updateUI(MyImageButton caozuoing) {
		// Runs at most once: the stored slot moves toward the slot tapped now.
		for (final LineUpSelectView shit : LineUpSelectViewList) {
			final MyImageButton myType = shit.getType(); // 获取到位置
			dangedonghua(myType, caozuoing);
		}
	}

	/**
	 * 单独的动画
	 * @param wode
	 * @param difang
	 */
	private void dangedonghua(final MyImageButton wode, final MyImageButton difang) {

		// Vector from wode (the stored slot) to difang (the slot tapped now), using the same
		// truncated distance and signed-angle sums as onItemClick.
		float fromX = difang.getX();
		float fromY = difang.getY();
		float mPointX = wode.getX();
		float mPointY = wode.getY();
		int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
		int degree = (int) ((Math.acos((fromX - mPointX) / distance)) * 180 / Math.PI);
		if (fromY < mPointY) {
			degree = -degree;
		}

		ValueAnimator shopanim = zhixian(yidongbutton, wode, degree, distance, head);
		AnimatorSet animSet = new AnimatorSet();
		// An AnimatorSet's setDuration applies to its child animators, so the move lasts 200 ms
		// whatever zhixian set.
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		shopanim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				// All slots are disabled while the overlay moves, so a tap cannot start another
				// swap mid-animation.
				setMyImageFalg(false); // 初始的时候设置为false
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(wode.img_persontouxiang.getDrawable());
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Android calls onAnimationEnd after a cancel as well, so the swap and the
				// clearing of the selection happen either way.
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
	 * 先移动 再讲下面的item加入进来
	 * @param location
	 * @param startangle
	 * @param length
	 * @param myType
	 * @param liueUpOther
	 */
	private void setYidong(final MyImageButton location, int startangle, int length, final MyImageButton myType, final LiueUpZhenxing liueUpOther) {
		// location is the temporary button built from the list player, and myType is the selected
		// slot.
		final ValueAnimator shopanim = zhixianListViewItm(yidongbutton, location, startangle, length,head);
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(shopanim);
		animSet.setDuration(200);
		shopanim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animatidon) {

				setMyImageFalg(false); // 初始的时候设置为false
				yidongbutton.setVisibility(View.VISIBLE);
				yidongbutton.setImageDrawable(location.img_persontouxiang.getDrawable());
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {

				// Same wrap-up as a slot-to-slot swap; afterward myType shows the list player and
				// location holds the slot's former player, or null if the slot had none.
				setMyImageFalg(true);
				yidongbutton.setVisibility(View.GONE);
				setUpdateMyImageButton(myType, location);
				LineUpSelectViewList.clear();
				yidongbutton.setImageDrawable(null);
				// Each bench entry with the moved player's id is removed, and the slot's former
				// player, when there was one, is inserted at that same index. The list length
				// stays the same when a player is exchanged and shrinks by one when the slot was
				// empty.
				int playerId = liueUpOther.getPlayerid();
				for (int i = 0; i < otherList.size(); i++) {
					LiueUpZhenxing liueUpZhenxing = otherList.get(i);
					int zhenxingPlayerId = liueUpZhenxing.getPlayerid();
					if (playerId == zhenxingPlayerId) {
						otherList.remove(i);
						if (location.getLiueUpOther()!=null){
							otherList.add(i,location.getLiueUpOther());
						}
					}
				}
				// Emptying the bench shrinks the list to 140 pixels, as initData does; the span
				// count stays as initData set it.
				if (otherList==null || otherList.size()<1){
					otherList = new ArrayList<LiueUpZhenxing>();// 其他的为null则 然后设置个高度
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) linup_recyclerview.getLayoutParams(); // 取控件当前的布局参数
					linearParams.height = 140;// 控件的高强制设成140
					linup_recyclerview.setLayoutParams(linearParams);
				}
				// 把和 location的换控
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
	 * Reads all four values from both buttons before writing any, so neither side is lost. Then
	 * wode, now showing difang's former content, is passed to setBackIamgeView.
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

		// wode的赋值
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
	public void onClick( View v) {
		// Every slot case follows one pattern: the first tap stores that slot and calls
		// setSelectView, and a tap while a slot is stored animates a swap between the stored slot
		// and the tapped one.
		switch (v.getId()) {

		// The menu area opens the formation popup under itself.
		case R.id.rel_saizhiselectsisier:
			linupMenu(v);
			break;

		case R.id.GK:

			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(GK); // 设置一个值 总的
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(GK);
			} else {
				updateUI(GK); // 判断是 清除还是移动
			}

			break;
		case R.id.MCL:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(MCL); // 设置一个值 总的
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(MCL);
			} else {
				updateUI(MCL);
			}
			break;

		case R.id.MCR:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(MCR); // 设置一个值 总的
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(MCR);
			} else {
				updateUI(MCR);
			}
			break;
		case R.id.DCL:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(DCL); // 设置一个值 总的
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DCL);
			} else {
				updateUI(DCL);
			}
			break;
		case R.id.DCR:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(DCR); // 设置一个值 总的
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DCR);
			} else {
				updateUI(DCR);
			}
			break;
		case R.id.FCL:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(FCL); // 设置一个值 总的
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(FCL);
			} else {
				updateUI(FCL);
			}
			break;
		case R.id.FCR:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(FCR); // 设置一个值 总的
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(FCR);
			} else {
				updateUI(FCR);
			}
			break;
		case R.id.ML:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(ML); // 设置一个值 总的
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(ML);
			} else {
				updateUI(ML);
			}
			break;
		case R.id.MR:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(MR); // 设置一个值 总的
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(MR);
			} else {
				updateUI(MR);
			}
			break;
		case R.id.DL:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(DL); // 设置一个值 总的
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DL);
			} else {
				updateUI(DL);
			}
			break;
		case R.id.DR:
			if (LineUpSelectViewList.size() < 1) {
				LineUpSelectView LineUpSelectView1 = new LineUpSelectView();
				LineUpSelectView1.setType(DR); // 设置一个值 总的
				LineUpSelectViewList.add(LineUpSelectView1);
				setSelectView(DR);
			} else {
				updateUI(DR);
			}
			break;
		}
	}

	// 回复动画效果
	public void donghua() {
		// Public entry point; it waits for head's first layout pass because getX/getY read 0 until
		// then, and removes the listener so the loop runs only once.
		ViewTreeObserver vto2;
		vto2 = head.getViewTreeObserver();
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
	 * For each of the eleven slots in order FCL, FCR, ML, MCL, MCR, MR, DL, DCL, DCR, DR, GK, it
	 * computes the truncated distance and signed angle from head to that slot and passes them to
	 * setChushihua together with head. Each case repeats the sums shown in onItemClick, only with
	 * a different button.
	 */
	private void xunhuan(float mPointX, float mPointY) {
		for (int i = 0; i < 11; i++) {
			float fromX = 0;
			float fromY = 0;
			switch (i) {
			case 0:
				fromX = FCL.getX();
				fromY = FCL.getY();
				int distance = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
				int degree = (int) ((Math.acos((fromX - mPointX) / distance)) * 180 / Math.PI);
				if (fromY < mPointY) {
					degree = -degree;
				}
				setChushihua(FCL, degree, distance, head);
				break;
			case 1:
				fromX = FCR.getX();
				fromY = FCR.getY();
				int distance1 = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
				int degree1 = (int) ((Math.acos((fromX - mPointX) / distance1)) * 180 / Math.PI);
				if (fromY < mPointY) {
					degree1 = -degree1;
				}
				setChushihua(FCR, degree1, distance1, head);
				break;

			case 2:
				fromX = ML.getX();
				fromY = ML.getY();
				int distance2 = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
				int degree2 = (int) ((Math.acos((fromX - mPointX) / distance2)) * 180 / Math.PI);
				if (fromY < mPointY) {
					degree2 = -degree2;
				}
				setChushihua(ML, degree2, distance2, head);
				break;
			case 3:
				fromX = MCL.getX();
				fromY = MCL.getY();
				int distance3 = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
				int degree3 = (int) ((Math.acos((fromX - mPointX) / distance3)) * 180 / Math.PI);
				if (fromY < mPointY) {
					degree3 = -degree3;
				}
				setChushihua(MCL, degree3, distance3, head);
				break;
			case 4:
				fromX = MCR.getX();
				fromY = MCR.getY();
				int distance4 = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
				int degree4 = (int) ((Math.acos((fromX - mPointX) / distance4)) * 180 / Math.PI);
				if (fromY < mPointY) {
					degree4 = -degree4;
				}
				setChushihua(MCR, degree4, distance4, head);
				break;
			case 5:
				fromX = MR.getX();
				fromY = MR.getY();
				int distance5 = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
				int degree5 = (int) ((Math.acos((fromX - mPointX) / distance5)) * 180 / Math.PI);
				if (fromY < mPointY) {
					degree5 = -degree5;
				}
				setChushihua(MR, degree5, distance5, head);
				break;
			case 6:
				fromX = DL.getX();
				fromY = DL.getY();
				int distance6 = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
				int degree6 = (int) ((Math.acos((fromX - mPointX) / distance6)) * 180 / Math.PI);
				if (fromY < mPointY) {
					degree6 = -degree6;
				}
				setChushihua(DL, degree6, distance6, head);
				break;
			case 7:
				fromX = DCL.getX();
				fromY = DCL.getY();
				int distance7 = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
				int degree7 = (int) ((Math.acos((fromX - mPointX) / distance7)) * 180 / Math.PI);
				if (fromY < mPointY) {
					degree7 = -degree7;
				}
				setChushihua(DCL, degree7, distance7, head);
				break;
			case 8:
				fromX = DCR.getX();
				fromY = DCR.getY();
				int distance8 = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
				int degree8 = (int) ((Math.acos((fromX - mPointX) / distance8)) * 180 / Math.PI);
				if (fromY < mPointY) {
					degree8 = -degree8;
				}
				setChushihua(DCR, degree8, distance8, head);
				break;
			case 9:
				fromX = DR.getX();
				fromY = DR.getY();
				int distance9 = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
				int degree9 = (int) ((Math.acos((fromX - mPointX) / distance9)) * 180 / Math.PI);
				if (fromY < mPointY) {
					degree9 = -degree9;
				}
				setChushihua(DR, degree9, distance9, head);
				break;
			case 10:
				fromX = GK.getX();
				fromY = GK.getY();
				int distance10 = (int) Math.sqrt((fromX - mPointX) * (fromX - mPointX)+ (fromY - mPointY) * (fromY - mPointY));
				int degree10 = (int) ((Math.acos((fromX - mPointX) / distance10)) * 180 / Math.PI);
				if (fromY < mPointY) {
					degree10 = -degree10;
				}
				setChushihua(GK, degree10, distance10, head);
				break;
			}
		}
	}

	// 设置各位置按钮是否可点击
	private void setMyImageFalg(boolean flag) {

		// Covers only the eleven slots; the menu area stays clickable during animations.
		FCL.setEnabled(flag);
		FCR.setEnabled(flag);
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
	 * 呼出菜单 linupMenu----
	 * 
	 * @param v
	 */
	public void linupMenu( View v) {
		// Example: an area 800 pixels wide gives an offset of 800/8=100 and a popup width of 600,
		// so the popup spans pixels 100 to 700 under the area.
		getPopupWindow();
		int myWidth = rel_saizhiselectsisier.getWidth();
		popupWindow.showAsDropDown(v, myWidth / 8, 0);
	}

	/**
	 * An existing window is dismissed but kept, so the following showAsDropDown reopens that same
	 * window; a new one is built only after the touch listener has set popupWindow to null.
	 */
	public void getPopupWindow() {
		if (null != popupWindow) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	/**
	 * 创建POPUPWINDOW
	 */
	public void initPopuptWindow() {
		// 获取自定义布局文件的视图
		View popupWindow_view = reviseLineUpShiyiActivity.getLayoutInflater().inflate(R.layout.lineupmenushiyi, null, false);
		// The sisier button is hidden, leaving nine buttons that map in order to pager indexes 1
		// to 9.
		Button sisier = (Button) popupWindow_view.findViewById(R.id.sisier);
		sisier.setVisibility(View.GONE);
		final Button siwuyi = (Button) popupWindow_view.findViewById(R.id.siwuyi);
		siwuyi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View v) {
				setQiehuanButton(siwuyi, 1);
			}
		});
		final Button sisansan = (Button) popupWindow_view.findViewById(R.id.sisansan);
		sisansan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View v) {
				setQiehuanButton(sisansan, 2);
			}
		});
		final Button sisanyier = (Button) popupWindow_view.findViewById(R.id.sisanyier);
		sisanyier.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View v) {
				setQiehuanButton(sisanyier, 3);
			}
		});
		final Button siersanyi = (Button) popupWindow_view.findViewById(R.id.siersanyi);
		siersanyi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View v) {
				setQiehuanButton(siersanyi, 4);
			}
		});
		final Button sisaneryi = (Button) popupWindow_view.findViewById(R.id.sisaneryi);
		sisaneryi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View v) {
				setQiehuanButton(sisaneryi, 5);
			}
		});
		final Button sanwuer = (Button) popupWindow_view.findViewById(R.id.sanwuer);
		sanwuer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View v) {
				setQiehuanButton(sanwuer, 6);
			}
		});
		final Button sansisan = (Button) popupWindow_view.findViewById(R.id.sansisan);
		sansisan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View v) {
				setQiehuanButton(sansisan, 7);
			}
		});
		final Button wusaner = (Button) popupWindow_view.findViewById(R.id.wusaner);
		wusaner.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View v) {
				setQiehuanButton(wusaner, 8);
			}
		});
		final Button wusiyi = (Button) popupWindow_view.findViewById(R.id.wusiyi);
		wusiyi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View v) {
				setQiehuanButton(wusiyi, 9);
			}
		});
		
		int myWidth = rel_saizhiselectsisier.getWidth();
		Log.v("yuan", "---myWidth-->" + myWidth );
		int sss = myWidth / 8;
		// Width is the area width less two eighths, and the window is focusable so it takes input
		// while shown.
		popupWindow = new PopupWindow(popupWindow_view, myWidth - (sss * 2), RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		// A touch that reaches the content view while the window is showing dismisses it and sets
		// popupWindow to null, so the next menu opening builds a new window. Returning false
		// leaves the event unconsumed.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch( View v,  MotionEvent event) {
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});

	}
	
	/**
	 * Switches the activity's pager to the given index, then closes the popup but keeps its
	 * reference for reuse by getPopupWindow.
	 */
	private void setQiehuanButton(Button button,int index){
		 reviseLineUpShiyiActivity.setViewpagerIndex(index);
		 popupWindow.dismiss();
	}

}
