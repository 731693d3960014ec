/*
 * Shows a popup for recording a yellow or red card against one player. It displays the player,
 * lets the user pick the minute from a wheel of 1 to 120, and on publish builds a MatchCaseInfo
 * record. onCreateView inflates the base layout and uses activityTag to decide whether the record
 * stays inside the app. onViewCreated then fills the popup before the base class's onViewCreated
 * runs. Publishing either posts the record on the EventBus or sends it to the server through
 * MatchController; when the match status is 0, the server is first notified that the match has
 * begun.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchCaseInfo;
import com.rennorex.entity.MatchPlayer;
import com.rennorex.entity.SetMatchInfoEvent;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.RecordMatchEvent;
import com.rennorex.footapp.MatchEventSetActivity2;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BasePopupFragment;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ToastUtils;
import com.rennorex.view.CircleImageView;
import com.rennorex.view.RecyclerWheelView.RecycleWheelView;
import com.rennorex.view.RecyclerWheelView.TextWheelAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Match, player and card data come in only through the constructors and are not kept in arguments.
 * A copy made again through the no-argument constructor therefore has a null fouler, which
 * initFoulTimeView handles.
 */
@SuppressLint("ValidFragment")
public class FoulTimePopupFragment extends BasePopupFragment implements View.OnClickListener {
	private TextView mTv_title, goalerType, goalerName;
	private ImageView mIv_cancel;
	private View mV_line_division;
	private CircleImageView goalerIcon;
	private Match mMatch;
	private MatchPlayer fouler;
	private boolean isYellowCard = true, isOurTeam = true;
	/**
	 * The chosen minute, from 1 to 120. It stays 1 until the wheel reports a selection, which
	 * matches the wheel's first entry.
	 */
	private int time = 1;
	private MatchController mController;
	private Picasso picasso;
	/**
	 * True when the popup was opened from MatchEventSetActivity2. submit then posts the record
	 * locally instead of calling the server.
	 */
	private boolean isSet;

	public FoulTimePopupFragment() {
	}

	public FoulTimePopupFragment(Match match, MatchPlayer player, boolean isYellowCard, boolean isOurTeam) {
		this.mMatch = match;
		this.fouler = player;
		this.isYellowCard = isYellowCard;
		this.isOurTeam = isOurTeam;
	}

	public FoulTimePopupFragment(Match match, MatchPlayer fouler, boolean isYellowCard, boolean isOurTeam, String tag) {
		this(match, fouler, isYellowCard, isOurTeam);
		activityTag = tag;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_popup_goal, container, false);
		mContext = getContext();
		picasso = Picasso.with(mContext);
		mController = ControllerFactory.getController(MatchController.class);
		// TextUtils.equals returns false for a null tag, so a fragment built without a tag takes
		// the server path.
		isSet = TextUtils.equals(activityTag, MatchEventSetActivity2.TAG);
		return mView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		initFoulTimeView();
		super.onViewCreated(view, savedInstanceState);
	}

	private void initFoulTimeView() {
		createPopup(R.layout.popup_goal_time);   //加载布局文件
		//解析控件
		mTv_title = (TextView) mView.findViewById(R.id.tv_title);
		mIv_cancel = (ImageView) mView.findViewById(R.id.iv_cancel);
		RelativeLayout viewPlaer = (RelativeLayout) mView.findViewById(R.id.include_goaler_msg);
		mV_line_division = mView.findViewById(R.id.v_line_division);
		RelativeLayout viewAssit = (RelativeLayout) mView.findViewById(R.id.include_assist_msg);
		goalerType = (TextView) viewPlaer.findViewById(R.id.tv_goal_main);
		goalerIcon = (CircleImageView) viewPlaer.findViewById(R.id.iv_goal_player);
		goalerName = (TextView) viewPlaer.findViewById(R.id.tv_free_kick);
		RecycleWheelView wv_time = (RecycleWheelView) mView.findViewById(R.id.wv_time);//自定义控件

		// The wheel is set up before the null check, so it exists even when the fragment closes
		// itself right after.
		initTimeWheelView(wv_time);

		if (fouler == null) {
			// Restored without its fouler: no popup is shown, and the fragment removes itself.
			popup = null;
			mManager = getFragmentManager();
			dismiss();
			return;
		}
		goalerType.setText(isYellowCard ? "黄牌" : "红牌");
		goalerType.setTextColor(getResources().getColor(isYellowCard ? R.color.card_yellow : R.color.card_red));
		// Only our own players' photos are loaded. For a rival player the icon is left as the
		// layout defines it.
		if (isOurTeam) {
			picasso.load(Uri.parse(fouler.logo + "?imageView2/1/w/200/h/200"))//上传的图片的url
					.placeholder(R.drawable.person_logo_default_min)//Loading时的预览图
					.into(goalerIcon);//显示图片
		}
		goalerName.setText(fouler.name);//设置球员名字
		mTv_title.setText("犯规了");
		mV_line_division.setVisibility(View.GONE); //设置分割线控件
		viewAssit.setVisibility(View.GONE);
		LinearLayout ll_bottom = (LinearLayout) mView.findViewById(R.id.ll_bottom); //底部布局


		Button leftButton = (Button) ll_bottom.findViewById(R.id.btn_bottom_leftpart);//左边按钮
		Button rightButton = (Button) ll_bottom.findViewById(R.id.btn_bottom_rightpart);//右边按钮
		ImageButton iv_back = (ImageButton) ll_bottom.findViewById(R.id.iv_back);//上一步按钮

		leftButton.setVisibility(View.GONE);//设置左边按钮是否可见
		iv_back.setVisibility(View.VISIBLE);
		rightButton.setText("发布");
		iv_back.setOnClickListener(this);
		rightButton.setOnClickListener(this);//右击事件
		mIv_cancel.setOnClickListener(this);//点击取消按钮
	}

	private void initTimeWheelView(RecycleWheelView wv_time) {
		TextWheelAdapter twAdapter = new TextWheelAdapter(mContext);
		twAdapter.setTextPadding(15);           //设置文本的边距
		twAdapter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);//设置字体的大小
		twAdapter.setTextColor(getResources().getColor(R.color.bg_popup));  //设置颜色
		wv_time.setOnSelectListener(new RecycleWheelView.OnSelectItemListener() {  //设置滚轮事件
			@Override
			public void onSelectChanged(int position) {
				// Positions start at zero: position 0 is minute 1 and position 119 is minute 120.
				time = position + 1;
			}
		});
		wv_time.setAdapter(twAdapter);
		List<String> dataList = new ArrayList<>();
		// Builds 120 labels, one per minute, in the same order as the wheel positions.
		for (int i = 1; i <= 120; i++) {
			dataList.add(String.format("第%d分钟", i));
		}
		twAdapter.setData(dataList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				// Back returns to FoulPopupFragment with the same match and tag, then closes this
				// popup.
				showFragment(new FoulPopupFragment(mMatch, activityTag));
				popupDismiss();
				break;
			case R.id.btn_bottom_rightpart:
				// With status 0 the match-begin notice goes out first, and the record is sent only
				// if that reply is ok. In both branches the popup is dismissed at once, before any
				// reply arrives.
				if (mMatch.matchStatus == 0) {
					noticeMatchBegin();   //发布
				} else {
					submit();
				}
				popupDismiss();
				break;
			case R.id.iv_cancel:
				popupDismiss();
				break;
		}
	}

	private void noticeMatchBegin() {
		mController.notifyMatchBegin(mMatch.matchId, new AsyncTaskCallback<CommonResponse>() {
			@Override
			public void onPostExecute(CommonResponse data) {
				// A null reply, or any result other than ok, shows a toast and nothing is
				// submitted.
				if (data != null && data.result.equals("ok")) {
					submit();
				} else {
					ToastUtils.show(mContext.getApplicationContext(), "网络故障，请重试");
				}
			}
		});
	}

	private void submit() {//点击发布按钮的操作
		// The current time in milliseconds serves as the record id.
		long id = System.currentTimeMillis();
		MatchCaseInfo caseInfo = new MatchCaseInfo();
		caseInfo.setId(id);
		caseInfo.setPlayerid(fouler.getPlayerid());
		caseInfo.setPlayername(fouler.getPlayername());
		caseInfo.setTime(time);

		// A player id of -100 gets the extra mark set on the record.
		if (fouler.getPlayerid() == -100) {
			caseInfo.setMark("外援");
		}
		// Event codes are yellow or red for our team, and rivalyellow or rivalred for the
		// opponent.
		if (isOurTeam) {
			caseInfo.setEvent(isYellowCard ? "yellow" : "red");
		} else {
			caseInfo.setEvent(isYellowCard ? "rivalyellow" : "rivalred");
		}
		if (isSet) {
			EventBus.INSTANCE.post(new SetMatchInfoEvent("比赛事件设置", caseInfo));
		} else {
			// The server call sends this one record wrapped in brackets, built from
			// caseInfo.toString().
			mController.matchEventRequest(mMatch.matchId, "[" + caseInfo.toString() + "]", new AsyncTaskCallback<CommonResponse>() {
				@Override
				public void onPostExecute(CommonResponse data) {
					// The refresh event is posted only on "ok". Other replies show a toast.
					if (data != null && data.result.equals("ok")) {
						EventBus.INSTANCE.post(new RecordMatchEvent("比赛记录"));
					} else {
						ToastUtils.show(mContext.getApplicationContext(), "网络故障，请重试");
					}
				}
			});
		}
	}
}
