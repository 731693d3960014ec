/*
 * Draws one team's line-up on a football pitch. A formation string picks which layout is inflated.
 * Each position button is then spaced from the measured size of the pitch image held by the
 * line-up fragment, and filled with the player whose chosen position matches the button's tag. The
 * line-up fragment, match data and formation must be passed through ShowHomeLineUpFragment before
 * the view is built, because onCreateView reads all three. The view is inflated and laid out only
 * once and then reused, so margins and player data are fixed at first display.
 */
package com.rennorex.footapp.matchdetails.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.MatchDetailsActivity;
import com.rennorex.footapp.matchdetails.entity.LiueUpZhenxing;
import com.rennorex.footapp.matchdetails.entity.Matchreplylist;
import com.rennorex.footapp.matchdetails.matchview.MyImageButton;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ShowHomeLineUpFragment extends LinUpSuperFragment {
	/**
	 * Shared image loader instance; every avatar is loaded through it with mOptions and
	 * mAnimateFirstListener.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Stays null until the first onCreateView builds it; avatar loads in setFootPosition run after
	 * that point, so it is set by then.
	 */
	private DisplayImageOptions mOptions = null;

	/**
	 * Root view inflated once per fragment instance and returned again on later onCreateView
	 * calls.
	 */
	private View showhomeView;
	private MatchDetailsActivity matchDetailsActivity;
	/**
	 * Source of the pitch image whose measured height and width drive every margin set in
	 * setFootPosition.
	 */
	private LineUpFragment lineUpFragment;

	private ImageView head, dchead, fchead, gkhead;

	private RelativeLayout rel_zhenrongrelative;

	private Matchreplylist matchreplylist;

	/**
	 * Position buttons are found by id and stay null when the chosen layout has no such slot; the
	 * null checks in setFootPosition rely on this.
	 */
	private MyImageButton FC, FCL, FCR, AML, AMC, AMR, ML, MCR, MCL, MC, MR, DL,
			DCL, DC, DCR, DR, GK;

	/**
	 * Formation such as "4-4-2", compared by exact string match both to choose the layout and to
	 * choose margins. If the setter is never called it stays empty, and setMyViewShow falls back
	 * to the 4-4-2 layout.
	 */
	String lineUpType = "";

	/**
	 * Stores the inputs that onCreateView reads later. It is a plain method, not a constructor, so
	 * it has to be called on the instance before the fragment's view is first created.
	 */
	public void ShowHomeLineUpFragment(LineUpFragment lineUpFragment,
			Matchreplylist matchreplylist, String lineUpType) {
		this.lineUpFragment = lineUpFragment;
		this.matchreplylist = matchreplylist;
		this.lineUpType = lineUpType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs once per instance. It caches the host activity, which must be a
		// MatchDetailsActivity or the cast throws. It also builds avatar options that show the
		// default head image while loading, on failure and for an empty URI, and that cache in
		// memory and on disk.
		if (matchDetailsActivity == null) {
			matchDetailsActivity = (MatchDetailsActivity) getActivity();
			mOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.matchdetails_morentouxiang)
					.showImageOnFail(R.drawable.matchdetails_morentouxiang)
					.showImageForEmptyUri(R.drawable.matchdetails_morentouxiang)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();
		}
		// The view is inflated, wired and positioned only on the first call; later calls reuse it
		// unchanged, so a lineUpType set afterwards has no effect on this instance.
		if (showhomeView == null) {
			setMyViewShow(inflater, container);

			initView(showhomeView);

			initImageView();
		}

		// A reused view may still be attached to the container from the previous creation. A View
		// can have only one parent, so it is detached before being returned, which avoids an
		// IllegalStateException when the framework adds it again.
		ViewGroup viewGroup = (ViewGroup) showhomeView.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(showhomeView);
		}
		return showhomeView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Looks up every slot the chosen layout might contain; ids absent from that layout come back
	 * null.
	 */
	private void initView(View view) {
		head = (ImageView) view
				.findViewById(R.id.head);

		dchead = (ImageView) view
				.findViewById(R.id.dchead);
		fchead = (ImageView) view
				.findViewById(R.id.fchead);
		gkhead = (ImageView) view
				.findViewById(R.id.gkhead);
		FC = (MyImageButton) view.findViewById(R.id.FC);
		FCL = (MyImageButton) view.findViewById(R.id.FCL);
		FCR = (MyImageButton) view.findViewById(R.id.FCR);
		AML = (MyImageButton) view.findViewById(R.id.AML);
		AMC = (MyImageButton) view.findViewById(R.id.AMC);
		AMR = (MyImageButton) view.findViewById(R.id.AMR);
		ML =(MyImageButton) view.findViewById(R.id.ML);
		MCR = (MyImageButton) view.findViewById(R.id.MCR);
		MCL = (MyImageButton) view.findViewById(R.id.MCL);
		MC = (MyImageButton) view.findViewById(R.id.MC);
		MR = (MyImageButton) view.findViewById(R.id.MR);
		DL = (MyImageButton) view.findViewById(R.id.DL);
		DCL = (MyImageButton) view.findViewById(R.id.DCL);
		DC = (MyImageButton) view.findViewById(R.id.DC);
		DCR = (MyImageButton) view.findViewById(R.id.DCR);
		DR = (MyImageButton) view.findViewById(R.id.DR);
		GK = (MyImageButton) view.findViewById(R.id.GK);
		rel_zhenrongrelative = (RelativeLayout) view
				.findViewById(R.id.rel_zhenrongrelative);

	}

	/**
	 * Reads the pitch image size once; both values are 0 if that image has not been laid out yet.
	 * Nothing is positioned when the line-up fragment or its image is null.
	 */
	private void initImageView() {
		if (lineUpFragment != null) {
			ImageView img_teamchangdi = lineUpFragment.img_teamchangdi;
			if (img_teamchangdi != null) {
				int height = img_teamchangdi.getHeight();
				int width = img_teamchangdi.getWidth();
				setFootPosition(height, width);
			}
		}
	}

	/**
	 * 根据明细控件的显示高度和宽度来设置play的icon位置
	 */
	private void setFootPosition(int height, int width) {
		// Makes the player container exactly as tall as the pitch image, so bottom margins
		// computed from that height are measured against the same span.
		LinearLayout.LayoutParams paramszhenrong = (LinearLayout.LayoutParams) rel_zhenrongrelative
				.getLayoutParams();
		paramszhenrong.height = height;
		rel_zhenrongrelative.setLayoutParams(paramszhenrong);

		// Vertical space subtracted from the pitch height before it is split into rows.
		int paddingheight = 30 + 22;

		// Players are gathered forwards first, then midfield, defence and goalkeeper, and null
		// lists are skipped. This order matters when two players share a position, because the
		// later one overwrites the earlier on the same button.
		List<LiueUpZhenxing> allZhenxing = new ArrayList<LiueUpZhenxing>();

		if (matchreplylist != null) {
			List<LiueUpZhenxing> aboveList = matchreplylist.getLineupList()
					.getAboveList();
			List<LiueUpZhenxing> backList = matchreplylist.getLineupList()
					.getBackList();
			List<LiueUpZhenxing> middleList = matchreplylist.getLineupList()
					.getMiddleList();
			List<LiueUpZhenxing> goalkeeperList = matchreplylist.getLineupList()
					.getGoalkeeperList();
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
		}

		// Row height is the usable height split into 6 rows, or 8 for the five formations listed.
		// For a pitch 800 tall, 800 - 52 = 748, giving 748 / 6 = 124 or 748 / 8 = 93 with integer
		// division.
		int realHeight = height - paddingheight;
		int myHeightTemp = 6;
		if (lineUpType.equals("4-3-2-1") || lineUpType.equals("4-2-3-1")
				|| lineUpType.equals("4-3-1-2") || lineUpType.equals("4-5-1")
				|| lineUpType.equals("3-5-2")) {
			myHeightTemp = 8;
		}
		int realHeightItem = realHeight / myHeightTemp;
		// Integer division truncates at each step. For a width of 1080, halfreadWidth is 1080 / 32
		// / 32 = 33 / 32 = 1, and realWidth is 1080 / 32 * 6 = 33 * 6 = 198.
		int realWidthDC = width / 32 / 32;
		int halfreadWidth = realWidthDC;
		int realWidth = width / 32 * 6;
		List<MyImageButton> curMyImageButton = new ArrayList<MyImageButton>();
		// The goalkeeper header sits one twentieth of the pitch height above the bottom, for
		// example 800 / 20 = 40.
		RelativeLayout.LayoutParams paramsgk = (RelativeLayout.LayoutParams) gkhead
				.getLayoutParams();
		paramsgk.bottomMargin = height / 20;
		gkhead.setLayoutParams(paramsgk);

		// Header images present in the layout get the row height as their bottom margin.
		if (dchead != null) {
			RelativeLayout.LayoutParams paramsDC = (RelativeLayout.LayoutParams) dchead
					.getLayoutParams();
			paramsDC.bottomMargin = realHeightItem;
			dchead.setLayoutParams(paramsDC);
		}
		if (fchead != null) {
			RelativeLayout.LayoutParams paramsDC = (RelativeLayout.LayoutParams) head
					.getLayoutParams();
			paramsDC.bottomMargin = realHeightItem;
			head.setLayoutParams(paramsDC);
		}
		if (fchead != null) {
			RelativeLayout.LayoutParams paramsDC = (RelativeLayout.LayoutParams) fchead
					.getLayoutParams();
			paramsDC.bottomMargin = realHeightItem;
			fchead.setLayoutParams(paramsDC);
		}
		// Each position block follows the same pattern. The bottom margin is set to the row height
		// and a sideways margin is chosen by formation. Then the tag and label are set to the
		// position code and the button is registered for player matching. Left-side slots use
		// rightMargin and right-side slots use leftMargin with the same values, so mirrored pairs
		// stay symmetric.
		if (DL != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) DL
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			// In 3-4-1 the full-backs sit half as wide, for example 198 / 2 = 99 for a width of
			// 1080.
			if (lineUpType.equals("3-4-1")) {
				lp.rightMargin = realWidth / 2;
			} else {
				lp.rightMargin = realWidth;
			}
			DL.setLayoutParams(lp);
			// The tag is the key matched against each player's chosen position; the text is the
			// label that remains when no player matches.
			DL.setTag("DL");
			DL.setText("DL");
			curMyImageButton.add(DL);
		}
		if (DR != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) DR
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			if (lineUpType.equals("3-4-1")) {
				lp.leftMargin = realWidth / 2;
			} else {
				lp.leftMargin = realWidth;
			}
			DR.setLayoutParams(lp);
			DR.setTag("DR");
			DR.setText("DR");
			curMyImageButton.add(DR);
		}
		if (DC != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) DC
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			DC.setLayoutParams(lp);
			DC.setTag("DC");
			DC.setText("DC");
			curMyImageButton.add(DC);
		}
		if (DCL != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) DCL
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			// Inner width depends on formation. With realWidth 198 this gives 99 for 3-5-2 or
			// 3-4-3, 49 for 5-3-2, 5-4-1 or 2-1-1, 24 for 2-3-1, 2-2-2 or 2-2, and halfreadWidth
			// otherwise.
			if (lineUpType.equals("3-5-2") || lineUpType.equals("3-4-3")) {
				lp.rightMargin = realWidth / 2;
			} else if (lineUpType.equals("5-3-2") || lineUpType.equals("5-4-1")
					|| lineUpType.equals("2-1-1")) {
				lp.rightMargin = realWidth / 4;
			} else if (lineUpType.equals("2-3-1") || lineUpType.equals("2-2-2")
					|| lineUpType.equals("2-2")) {
				lp.rightMargin = realWidth / 8;
			} else {
				lp.rightMargin = halfreadWidth;
			}
			DCL.setLayoutParams(lp);
			DCL.setTag("DCL");
			DCL.setText("DCL");
			curMyImageButton.add(DCL);
		}
		// Mirrors DCL exactly, using leftMargin with the same formation table.
		if (DCR != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) DCR
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			if (lineUpType.equals("3-5-2") || lineUpType.equals("3-4-3")) {
				lp.leftMargin = realWidth / 2;
			} else if (lineUpType.equals("5-3-2") || lineUpType.equals("5-4-1")
					|| lineUpType.equals("2-1-1")) {
				lp.leftMargin = realWidth / 4;
			} else if (lineUpType.equals("2-3-1") || lineUpType.equals("2-2-2")
					|| lineUpType.equals("2-2")) {
				lp.leftMargin = realWidth / 8;
			} else {
				lp.leftMargin = halfreadWidth;
			}
			DCR.setLayoutParams(lp);
			DCR.setTag("DCR");
			DCR.setText("DCR");
			curMyImageButton.add(DCR);
		}
		if (MCL != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) MCL
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			// Central midfielders use their own formation table. It gives half of realWidth for
			// the listed three-man midfields, an eighth or a quarter for the narrower shapes, and
			// 5 pixels less than halfreadWidth for 5-4-1.
			if (lineUpType.equals("4-3-3") || lineUpType.equals("4-3-1-2")
					|| lineUpType.equals("4-3-2-1") || lineUpType.equals("5-3-2")) {
				lp.rightMargin = realWidth / 2;
			} else if (lineUpType.equals("4-2-3-1")
					|| lineUpType.equals("3-2-2") || lineUpType.equals("2-2-2")
					|| lineUpType.equals("2-2")) {
				lp.rightMargin = realWidth / 8;
			} else if (lineUpType.equals("5-4-1")) {
				lp.rightMargin = halfreadWidth - 5;
			} else if (lineUpType.equals("3-2-1")) {
				lp.rightMargin = realWidth / 4;
			} else {
				lp.rightMargin = halfreadWidth;
			}
			MCL.setLayoutParams(lp);
			MCL.setTag("MCL");
			MCL.setText("MCL");
			curMyImageButton.add(MCL);
		}
		if (MCR != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) MCR
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;

			if (lineUpType.equals("4-3-3") || lineUpType.equals("4-3-1-2")
					|| lineUpType.equals("4-3-2-1") || lineUpType.equals("5-3-2")) {
				lp.leftMargin = realWidth / 2;
			} else if (lineUpType.equals("4-2-3-1")
					|| lineUpType.equals("3-2-2") || lineUpType.equals("2-2-2")
					|| lineUpType.equals("2-2")) {
				lp.leftMargin = realWidth / 8;
			} else if (lineUpType.equals("5-4-1")) {
				lp.leftMargin = halfreadWidth - 5;
			} else if (lineUpType.equals("3-2-1")) {
				lp.leftMargin = realWidth / 4;
			} else {
				lp.leftMargin = halfreadWidth;
			}
			MCR.setLayoutParams(lp);
			MCR.setTag("MCR");
			MCR.setText("MCR");
			curMyImageButton.add(MCR);
		}
		if (ML != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ML
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			// Wide midfielders are pulled in by 10 for 5-4-1 (198 - 10 = 188) and halved for 4-3-1
			// (99); other formations use the full realWidth.
			if (lineUpType.equals("5-4-1")) {
				lp.rightMargin = realWidth - 10;
			} else if (lineUpType.equals("4-3-1")) {
				lp.rightMargin = realWidth / 2;
			} else {
				lp.rightMargin = realWidth;
			}
			ML.setLayoutParams(lp);
			ML.setTag("ML");
			ML.setText("ML");
			curMyImageButton.add(ML);
		}
		if (MR != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) MR
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			if (lineUpType.equals("5-4-1")) {
				lp.leftMargin = realWidth - 10;
			} else if (lineUpType.equals("4-3-1")) {
				lp.leftMargin = realWidth / 2;
			} else {
				lp.leftMargin = realWidth;
			}
			MR.setLayoutParams(lp);
			MR.setTag("MR");
			MR.setText("MR");
			curMyImageButton.add(MR);
		}
		// Central slots only get the row height; their horizontal place comes from the inflated
		// layout.
		if (MC != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) MC
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			MC.setLayoutParams(lp);
			MC.setTag("MC");
			MC.setText("MC");
			curMyImageButton.add(MC);
		}
		if (FC != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) FC
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			FC.setLayoutParams(lp);
			FC.setTag("FC");
			FC.setText("FC");
			curMyImageButton.add(FC);
		}
		if (FCL != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) FCL
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			// Strikers spread to half of realWidth in 4-3-3 and 3-4-3, to an eighth in the listed
			// two-striker shapes, and otherwise to halfreadWidth.
			if (lineUpType.equals("4-3-3") || lineUpType.equals("3-4-3")) {
				lp.rightMargin = realWidth / 2;
			} else if (lineUpType.equals("4-3-1-2")
					|| lineUpType.equals("3-5-2") || lineUpType.equals("3-3-2")
					|| lineUpType.equals("3-2-2") || lineUpType.equals("2-2-2")) {
				lp.rightMargin = realWidth / 8;
			} else {
				lp.rightMargin = halfreadWidth;
			}
			FCL.setLayoutParams(lp);
			FCL.setTag("FCL");
			FCL.setText("FCL");
			curMyImageButton.add(FCL);
		}
		if (FCR != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) FCR
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			if (lineUpType.equals("4-3-3") || lineUpType.equals("3-4-3")) {
				lp.leftMargin = realWidth / 2;
			} else if (lineUpType.equals("4-3-1-2")
					|| lineUpType.equals("3-5-2") || lineUpType.equals("3-3-2")
					|| lineUpType.equals("3-2-2") || lineUpType.equals("2-2-2")) {
				lp.leftMargin = realWidth / 8;
			} else {
				lp.leftMargin = halfreadWidth;
			}
			FCR.setLayoutParams(lp);
			FCR.setTag("FCR");
			FCR.setText("FCR");
			curMyImageButton.add(FCR);
		}
		if (AML != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) AML
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			// Attacking wide slots sit close in at realWidth / 8 (24 for a width of 1080) in
			// 4-3-2-1 and 5-3-2, and at the full realWidth otherwise.
			if (lineUpType.equals("4-3-2-1") || lineUpType.equals("5-3-2")) {
				lp.rightMargin = realWidth / 8;
			} else {
				lp.rightMargin = realWidth;
			}
			AML.setLayoutParams(lp);
			AML.setTag("AML");
			AML.setText("AML");
			curMyImageButton.add(AML);
		}
		if (AMR != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) AMR
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			if (lineUpType.equals("4-3-2-1") || lineUpType.equals("5-3-2")) {
				lp.leftMargin = realWidth / 8;
			} else {
				lp.leftMargin = realWidth;
			}
			AMR.setLayoutParams(lp);
			AMR.setTag("AMR");
			AMR.setText("AMR");
			curMyImageButton.add(AMR);
		}
		if (AMC != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) AMC
					.getLayoutParams();
			lp.bottomMargin = realHeightItem;
			AMC.setLayoutParams(lp);
			AMC.setTag("AMC");
			AMC.setText("AMC");
			curMyImageButton.add(AMC);
		}
		// The goalkeeper keeps the margins from the layout; it is only tagged, labelled and
		// registered.
		if (GK != null) {
			GK.setTag("GK");
			GK.setText("GK");
			curMyImageButton.add(GK);
		}
		// Every player is compared with every registered button by position code. A player whose
		// code has no button in this layout is not shown, and a button without a match keeps its
		// position label. getChoiceposition must not return null, because equals is called on it.
		for (int i = 0; i < allZhenxing.size(); i++) {
			LiueUpZhenxing liueUpZhenxing = allZhenxing.get(i);
			String choicePosition = liueUpZhenxing.getChoiceposition();
			for (int j = 0; j < curMyImageButton.size(); j++) {
				MyImageButton myImageButton = curMyImageButton.get(j);

				Object oj = myImageButton.getTag();
				String str = oj.toString();
				if (choicePosition.equals(str)) {
					// The shirt number becomes a string by concatenation, the player object is
					// stored on the button, and the number text is made visible.
					myImageButton.setNumberText(liueUpZhenxing.getNo() + "");
					myImageButton.setText(liueUpZhenxing.getName());
					myImageButton.setLiueUpOther(liueUpZhenxing);
					myImageButton.txt_teamno_textview.setVisibility(View.VISIBLE);
					// A player without an avatar URL gets the default head image directly instead
					// of a load request.
					if (!TextUtils.isEmpty(liueUpZhenxing.getAvator())) {
						
						mImageLoader.displayImage(liueUpZhenxing.getAvator(),
								myImageButton.img_persontouxiang, mOptions,
								mAnimateFirstListener);
					} else {
						myImageButton.img_persontouxiang.setImageResource(R.drawable.matchdetails_morentouxiang);
					}
				}
			}
		}

		// 发送一个延迟一秒的消息
		Message msg = handler.obtainMessage(1);
		// Starts the handler's countdown with a message one second from now.
		handler.sendMessageDelayed(msg, 1000);
	}

	/**
	 * Ticks left in the handler countdown. It is never reset, so a later setFootPosition call
	 * posts one message that drives it below zero without reposting.
	 */
	private int recLen = 1;

	/**
	 * Created with no looper argument, so it is bound to the looper of the thread that constructs
	 * the fragment and handles messages there.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 发送消息
			case 1: {
				// Each what=1 message decrements recLen and reposts itself one second later while
				// the count stays positive. Starting from 1, the first message brings it to 0 and
				// the loop ends.
				recLen--;
				if (recLen > 0) {
					Message message = handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
				}
				break;
			}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Chooses the layout by exact match on the formation string; any other value, including an
	 * empty one, gets the 4-4-2 layout. Formations such as 3-3-1, 4-2-1 and 3-1 have layouts here
	 * but no special cases in setFootPosition, so they use its default margins.
	 */
	private void setMyViewShow(LayoutInflater inflater, ViewGroup container) {
		if (lineUpType.equals("4-4-2")) {// 4-4-2
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sisier, container, false);
		} else if (lineUpType.equals("4-5-1")) {// 4-5-1
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_siwuyi, container, false);
		} else if (lineUpType.equals("4-3-3")) {// 4-3-3
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sisansan, container, false);
		} else if (lineUpType.equals("4-3-1-2")) {// 4-3-1-2
			showhomeView = inflater
					.inflate(R.layout.fragment_showhomelineup_sisanyier,
							container, false);
		} else if (lineUpType.equals("4-2-3-1")) {// 4-2-3-1
			showhomeView = inflater
					.inflate(R.layout.fragment_showhomelineup_siersanyi,
							container, false);
		} else if (lineUpType.equals("4-3-2-1")) {// 4-3-2-1
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sisaneryi, container,
					false);
		} else if (lineUpType.equals("3-5-2")) {// 3-5-2
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sanwuer, container, false);
		} else if (lineUpType.equals("3-4-3")) {// 3-4-3
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sansisan, container,
					false);
		} else if (lineUpType.equals("5-3-2")) {// 5-3-2
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_wusaner, container, false);
		} else if (lineUpType.equals("5-4-1")) {// 5-4-1
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_wusiyi, container, false);
		} else if (lineUpType.equals("3-3-2")) {// 3-3-2
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sansaner, container, false);
		} else if (lineUpType.equals("3-4-1")) {// 3-4-1
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sansiyi, container, false);
		} else if (lineUpType.equals("4-3-1")) {// 4-3-1
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sisanyi, container, false);
		} else if (lineUpType.equals("3-3-1")) {// 3-3-1
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sansanyi, container, false);
		} else if (lineUpType.equals("3-2-2")) {// 3-2-2
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sanerer, container, false);
		} else if (lineUpType.equals("4-2-1")) {// 4-2-1
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sieryi, container, false);
		} else if (lineUpType.equals("3-2-1")) {// 3-2-1
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_saneryi, container, false);
		} else if (lineUpType.equals("2-3-1")) {// 2-3-1
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_ersanyi, container, false);
		} else if (lineUpType.equals("2-2-2")) {// 2-2-2
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_ererer, container, false);
		} else if (lineUpType.equals("3-1")) {// 3-1
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sanyi, container, false);
		} else if (lineUpType.equals("2-2")) {// 2-2
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_erer, container, false);
		} else if (lineUpType.equals("2-1-1")) {// 2-1-1
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_eryiyi, container, false);
		} else {
			showhomeView = inflater.inflate(
					R.layout.fragment_showhomelineup_sisier, container, false);
		}
	}

}
