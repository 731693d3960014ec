/*
 * Shows one team's profile and lets the user dissolve or leave the team. onCreate registers on the
 * event bus, setupScreen binds the title bar and views, and initData reads the team id from the
 * Intent and, when it is non-zero, fetches the team. The reply is parsed and handed to
 * bindTeamInfo, which fills the views and builds the popup opened by the title bar's right button.
 * That popup leads to a confirm dialog whose request, on success, is followed by
 * refreshMyTeamList, which posts a FlagEvent and finishes the activity. A CodeEvent on the bus
 * rebuilds the screen for the id it carries.
 */
package com.rennorex.footapp.mine.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.callback.NoDoubleClickListener;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.CodeEvent;
import com.rennorex.footapp.event.FlagEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.bean.TeamJerseyResources;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.common.RoundedImageView;

public class TeamDataInfoActivity extends BaseTitleBarActivity {

	private TextView teamName;
	private RoundedImageView teamLogo;
	private TextView teamDateView;
	private TextView teamAddressView;
	private TextView teamPropertyView;
	private TextView teamInfoView;
	private TextView editButton;
	/**
	 * Team id from the Intent extra "teamid"; 0 means none was given. The edit and leave actions
	 * send this value.
	 */
	private long teamId = 0;
	private RelativeLayout groundLayout2;
	private RelativeLayout groundLayout3;
	private TextView groundName1;
	private TextView groundName2;
	private TextView groundName3;
	private ImageView clothesImage1;
	private ImageView clothesImage2;
	private ImageView clothesImage3;
	/**
	 * Created in initData; bindTeamInfo finds each jersey color by its index in colorNames and
	 * shows the icon at the same index in jerseyIcons.
	 */
	private TeamJerseyResources colorTable;
	/**
	 * Created anew by each bindTeamInfo call, so it stays null until the first team reply is
	 * bound; until then the right title button does nothing.
	 */
	PopupWindow popupWindow;
	/**
	 * Read from the Intent extra "isadmin" in initData and passed as the option when the popup
	 * entry is tapped.
	 */
	int isAdmin;

	/**
	 * Intent extra "flag": 0 shows the team-info title, and any other value shows the my-team
	 * title.
	 */
	private int entryFlag;

	@Override
	public int getLayoutId() {
		return R.layout.activity_team_datainfo;
	}

	/**
	 * 加载球队信息
	 */
	public void loadTeamInfo(long id) {
		// The loading indicator is hidden on both success and failure. A null reply leaves the
		// views untouched, and a parse or bind exception is only printed.
		showLoading();
		HttpDataManager.getHttpManager().teamInfo(String.valueOf(id), new HttpDataManager.DataCallback() {
			@Override
			public void onSuccess(Object data) {
				hideLoading();
				if (data != null) {
					try {
						TeamInfoResponse response = JsonUtils.fromJson(data.toString(), TeamInfoResponse.class);
						bindTeamInfo(response);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(String message, long code) {
				hideLoading();
				ToastUtils.showToast(message);
			}
		});
	}

	/**
	 * 显示球队信息
	 */
	public void bindTeamInfo(TeamInfoResponse teamData) {

		LogUtil.log("teamDataInfo", "teamData", "teamData:" + teamData.toString());
		// The popup is rebuilt on every bind, and its action branches on iscreater. A creator can
		// dissolve the team only when playercount is at most 1 and otherwise gets a toast. Anyone
		// else gets the leave dialog.
		showQuitPopup(teamData.iscreater, option -> {
			if (teamData.iscreater == 1) {
				if (teamData.playercount > 1) {
					ToastUtils.showToast("球员未全部退出球队,不可解散");
				} else {
					// playercount is checked again inside the dialog; the dissolve request sends the
					// team id.
					showDissolveConfirm(teamData.playercount, teamData.teamid);
				}
			} else {
				showLeaveConfirm();
			}
		});
		// Only admins (isadmin == 1) see the edit button, and only members (isjoin == 1) see the
		// right title button that opens the quit popup.
		if (teamData.isadmin == 1) {
			editButton.setVisibility(View.VISIBLE);
		} else {
			editButton.setVisibility(View.GONE);
		}
		if (teamData.isjoin == 1) {
			setRightTitleVisibility(View.VISIBLE);
		} else {
			setRightTitleVisibility(View.GONE);
		}
		teamName.setText(teamData.name);
		// A fixed query string is appended to the logo URL; if the load fails, loadLogo falls back
		// to the default team logo.
		loadLogo(teamData.logo + "?imageView2/1/w/180/h/180", teamLogo);
		teamDateView.setText(teamData.builddate);
		String area = teamData.areaname;
		// areaname is split on dashes. With three or more parts, the second and third are shown,
		// e.g. "A-B-C" gives "B-C"; with two parts, "A-B" shows as "A-B". A single part makes
		// areas[1] throw, and a null area throws on split; both land in the catch, which shows the
		// raw value.
		try {
			String[] areas = area.split("-");
			if (areas.length >= 3) {
				teamAddressView.setText(areas[1] + "-" + areas[2]);
			} else {
				teamAddressView.setText(areas[0] + "-" + areas[1]);
			}
		} catch (Exception e) {
			teamAddressView.setText(area);
			e.printStackTrace();
		}
		teamPropertyView.setText(teamData.type);
		teamInfoView.setText(teamData.introduction);
		// Rows 2 and 3 are hidden and all names cleared first, so a rebind after a CodeEvent keeps
		// no rows from the previous data.
		groundLayout2.setVisibility(View.GONE);
		groundLayout3.setVisibility(View.GONE);
		groundName1.setText("");
		groundName2.setText("");
		groundName3.setText("");
		// Only a value containing a comma is split. Three parts fill all three rows, two parts
		// fill rows 1 and 2, and any other count shows only the first part. A value without a
		// comma, or null, goes straight into row 1.
		if (teamData.ground != null && teamData.ground.contains(",")) {
			String[] colorList = CommonUtils.splitColorList(teamData.ground);
			if (colorList.length == 3) {
				groundLayout2.setVisibility(View.VISIBLE);
				groundLayout3.setVisibility(View.VISIBLE);
				groundName1.setText(colorList[0]);
				groundName2.setText(colorList[1]);
				groundName3.setText(colorList[2]);
			} else if (colorList.length == 2) {
				groundLayout2.setVisibility(View.VISIBLE);
				groundName1.setText(colorList[0]);
				groundName2.setText(colorList[1]);
			} else {
				groundName1.setText(colorList[0]);
			}
		} else {
			groundName1.setText(teamData.ground);
		}

		// Jerseys follow the grounds pattern: all three images are hidden first, then one is made
		// visible per split color. Each name is matched against colorTable.colorNames, and a match
		// sets the icon at the same index. A visible image with no match keeps whatever drawable
		// it had before.
		if (teamData.homecolor != null) {
			clothesImage1.setVisibility(View.GONE);
			clothesImage2.setVisibility(View.GONE);
			clothesImage3.setVisibility(View.GONE);
			String[] clothesList = CommonUtils.splitColorList(teamData.homecolor);
			if (clothesList.length == 3) {
				clothesImage2.setVisibility(View.VISIBLE);
				clothesImage3.setVisibility(View.VISIBLE);
				clothesImage1.setVisibility(View.VISIBLE);
				for (int i = 0; i < colorTable.colorNames.length; i++) {
					if (clothesList[2].equals(colorTable.colorNames[i]))
						clothesImage3.setImageResource(colorTable.jerseyIcons[i]);
					if (clothesList[1].equals(colorTable.colorNames[i]))
						clothesImage2.setImageResource(colorTable.jerseyIcons[i]);
					if (clothesList[0].equals(colorTable.colorNames[i]))
						clothesImage1.setImageResource(colorTable.jerseyIcons[i]);
				}
			} else if (clothesList.length == 2) {
				clothesImage2.setVisibility(View.VISIBLE);
				clothesImage1.setVisibility(View.VISIBLE);
				for (int i = 0; i < colorTable.colorNames.length; i++) {
					if (clothesList[1].equals(colorTable.colorNames[i]))
						clothesImage2.setImageResource(colorTable.jerseyIcons[i]);
					if (clothesList[0].equals(colorTable.colorNames[i]))
						clothesImage1.setImageResource(colorTable.jerseyIcons[i]);
				}
			} else {
				// With a single color, the image becomes visible only when its name is found in
				// the table, so an unknown single color shows no jersey.
				for (int i = 0; i < colorTable.colorNames.length; i++) {
					if (clothesList[0].equals(colorTable.colorNames[i])) {
						clothesImage1.setVisibility(View.VISIBLE);
						clothesImage1.setImageResource(colorTable.jerseyIcons[i]);
					}
				}
			}
		} else {
			clothesImage1.setVisibility(View.GONE);
			clothesImage2.setVisibility(View.GONE);
			clothesImage3.setVisibility(View.GONE);
		}
	}

	/**
	 * The custom ImageViewTarget puts the loaded drawable straight on the view. On failure, the
	 * base target applies any error drawable first, and then R.drawable.default_team_logo replaces
	 * it.
	 */
	public void loadLogo(String logoUrl, final ImageView logoView) {
		Glide.with(this).load(logoUrl).into(new ImageViewTarget<GlideDrawable>(logoView) {
			@Override
			protected void setResource(GlideDrawable resource) {
				showDrawable(resource);
			}

			protected void showDrawable(GlideDrawable resource) {
				logoView.setImageDrawable(resource);
			}

			@Override
			public void onLoadFailed(Exception glideException, Drawable errorDrawable) {
				super.onLoadFailed(glideException, errorDrawable);
				logoView.setImageResource(R.drawable.default_team_logo);
			}
		});
	}

	public void setupScreen() {
		// setupScreen runs in onCreate and again on every CodeEvent; each run sets the title,
		// listeners and view references anew.
		entryFlag = getIntent().getIntExtra("flag", 0);
		if (entryFlag == 0) {
			setCenterTitle(R.string.teaminfo);
		} else {
			setCenterTitle(R.string.my_team);
		}
		setLeftImageVisibility(View.VISIBLE);
		setLeftClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				finish();
			}
		});

		setRightImage(R.drawable.matchdetails_more);
		setRightClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// The popup exists only after bindTeamInfo has run; it drops below the button with
				// a 5 dp vertical offset.
				if (popupWindow != null) {
					popupWindow.showAsDropDown(v, 0, DensityUtil.dp2px(5.0F));
				}
			}
		});

		teamName = (TextView) findViewById(R.id.team_name);
		teamLogo = (RoundedImageView) findViewById(R.id.team_logo);
		teamDateView = (TextView) findViewById(R.id.tv_team_date_show);
		teamAddressView = (TextView) findViewById(R.id.tv_team_address_show);
		teamPropertyView = (TextView) findViewById(R.id.team_property);
		teamInfoView = (TextView) findViewById(R.id.team_info);
		editButton = (TextView) findViewById(R.id.edit_btn);
		// The click goes to the activity itself, which dispatches by view id in onNoDoubleClick.
		editButton.setOnClickListener(this);
		groundLayout2 = (RelativeLayout) findViewById(R.id.ground_layout_2);
		groundLayout3 = (RelativeLayout) findViewById(R.id.ground_layout_3);
		groundName1 = (TextView) findViewById(R.id.ground_name_1);
		groundName2 = (TextView) findViewById(R.id.ground_name_2);
		groundName3 = (TextView) findViewById(R.id.ground_name_3);

		clothesImage1 = (ImageView) findViewById(R.id.clothes_image_1);
		clothesImage2 = (ImageView) findViewById(R.id.clothes_image_2);
		clothesImage3 = (ImageView) findViewById(R.id.clothes_image_3);
	}

	public void initData() {
		colorTable = new TeamJerseyResources();
		teamId = getIntent().getLongExtra("teamid", 0);
		isAdmin = getIntent().getIntExtra("isadmin", 0);
		// Without a team id, no request is made and the views keep their layout defaults.
		if (teamId != 0)
			loadTeamInfo(teamId);
	}

	private void showQuitPopup(final int flag, final QuitOptionAction action) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.popwindow_quit_team, null);
		TextView tvQuit = (TextView) popupView.findViewById(R.id.tv_quit);
		LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.ll_quit);

		// The popup is sized 120x50 dp; with a background set and outside touch on, a tap outside
		// it dismisses it.
		popupWindow = new PopupWindow(popupView, DensityUtil.dp2px(120.0F), DensityUtil.dp2px(50.0F), false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		// flag is iscreater: 1 labels the single entry as dissolving the team, and any other value
		// labels it as leaving.
		if (flag == 1) {
			tvQuit.setText("解散球队");
		} else {
			tvQuit.setText("退出球队");
		}
		// The popup is dismissed before the action runs, so the confirm dialog opens with the
		// popup already gone.
		layout.setOnClickListener(v -> {
			popupWindow.dismiss();
			action.onQuitOption(isAdmin);
		});

	}

	public interface QuitOptionAction {
		void onQuitOption(int option);
	}

	/**
	 * Asks for confirmation, then sends the dissolve request for teamId only when option is at
	 * most 1; bindTeamInfo passes playercount and calls this only when that holds. Success toasts
	 * and refreshes the team list, which closes the activity. Failure only toasts the server
	 * message.
	 */
	void showDissolveConfirm(int option, long teamId) {
		ConfirmDialog dialog = new ConfirmDialog(this, "提示", "三思而后行,确认解散?", getString(R.string.ok_str), result -> {
			if (option <= 1) {
				HttpDataManager.getHttpManager().outTeam("" + teamId, new HttpDataManager.DataCallback() {
					@Override
					public void onSuccess(Object data) {
						ToastUtils.showToast("解散球队成功");
						refreshMyTeamList();
					}

					@Override
					public void onFailure(String msg, long code) {
						ToastUtils.showToast(msg);
					}
				});
			}
		});
		dialog.show();
	}

	/**
	 * Asks for confirmation, then sends the leave request for the teamId field read from the
	 * Intent. Success toasts and refreshes the team list, which closes the screen. Failure only
	 * toasts.
	 */
	final void showLeaveConfirm() {
		ConfirmDialog dialog = new ConfirmDialog(this, "提示", "您确定要退出球队吗?", getString(R.string.ok_str), new StringCallback() {
			@Override
			public void onResult(String result) {
				HttpDataManager.getHttpManager().leaveTeam(teamId + "", new HttpDataManager.DataCallback() {
					@Override
					public void onSuccess(Object data) {
						ToastUtils.showToast("退出球队成功");
						refreshMyTeamList();
					}

					@Override
					public void onFailure(String msg, long code) {
						ToastUtils.showToast(msg);
					}
				});
			}
		});
		dialog.show();
	}

	/**
	 * 解散球队，退出球队刷新我的球队列表
	 */
	public void refreshMyTeamList() {
		// Runs after a successful dissolve or leave. It reloads the user's team list and posts
		// FlagEvent(-1, noTeams) on the bus: noTeams is true when the response or its rows are
		// null or empty, and false when at least one team remains.
		HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.DataCallback() {
			@Override
			public void onSuccess(Object data) {
				MyTeamListResponse response = JsonUtils.fromJson(data.toString(), MyTeamListResponse.class);
				if (response != null && response.rows != null && response.rows.size() > 0) {
					BusHelper.instance.post(new FlagEvent(-1, false));
				} else {
					BusHelper.instance.post(new FlagEvent(-1, true));
				}
				// Both branches finish the activity, so a failed list reload still closes the
				// screen after the team change.
				finish();
			}

			@Override
			public void onFailure(String msg, long code) {
				ToastUtils.showToast(msg);
				finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers before any loading, so a CodeEvent posted while the screen is open reaches
		// onTeamChanged; onDestroy unregisters.
		BusHelper.instance.register(this);
		setupScreen();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handleData(colorTable);
		BusHelper.instance.unregister(this);
	}

	/** 点击事件 */
	@Override
	public void onNoDoubleClick(View v) {
		// Only the edit button is routed here; it opens the edit screen for teamId.
		switch (v.getId()) {
		case R.id.edit_btn:
			ActivityNavigator.getInstance().openEditTeam(this, teamId);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Subscribe
	public void onTeamChanged(CodeEvent event) {
		// The event's code is used as the team id to reload, after the views and listeners are set
		// up again.
		setupScreen();
		loadTeamInfo(event.code);
	}
}
