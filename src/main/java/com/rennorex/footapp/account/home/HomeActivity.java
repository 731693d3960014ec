/*
 * Hosts the five bottom tabs and a left sliding team list, and relays between them, HomePresenter,
 * the event buses and the photo screens. onCreate runs in a fixed order: it restores saved photo
 * state, registers on the bus, sets up the session helper, handles any launch bundle, then calls
 * initTabs, which uses the presenter that loadTabs creates. Presenter callbacks such as
 * showTeamsWithSelection and showTeams fill the drawer list and the team tab. The photo flows
 * share photoFile and pendingRequestType across the pickers, saved instance state and
 * onActivityResult, which chains the crop requests and uploads.
 */
package com.rennorex.footapp.account.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.JZVideoPlayer;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.account.update.UpdateAppService;
import com.rennorex.footapp.account.update.UpdateReceiver;
import com.rennorex.footapp.base.activity.BaseSlideBottomTabActivity;
import com.rennorex.footapp.base.controller.AccountController;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.bus.EventCallback;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.event.FlagEvent;
import com.rennorex.footapp.event.ResultEvent;
import com.rennorex.footapp.event.TimeEvent;
import com.rennorex.footapp.citywide.homepage.CitywideFragment;
import com.rennorex.footapp.competition.fragment.NewCompetitionFragment;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.ground.fragment.GroundFragment;
import com.rennorex.footapp.mine.fragment.MeFragment;
import com.rennorex.footapp.mine.fragment.NoLoginMeFragment;
import com.rennorex.footapp.team.adapter.TeamListAdapter;
import com.rennorex.footapp.team.home.TeamFragment;
import com.rennorex.footapp.util.clipimage.ClipImageActivity;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.ApkInstaller;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DrawableUtils;
import com.rennorex.footapp.util.common.ImageUtils;
import com.rennorex.footapp.util.common.ListenerHolder;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.util.common.ScreenShotUtil;
import com.rennorex.footapp.util.common.UpdateChecker;
import com.rennorex.footapp.widget.popup.PhotoPickerPopup;
import com.rennorex.footapp.widget.popup.PhotoSourcePopup;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;
import com.rennorex.footapp.widget.view.ConfirmDialog;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseSlideBottomTabActivity implements HomeContract.View2,BaseSlideBottomTabActivity.OnTabChangeListener
{

	/**
	 * Created in loadTabs; initTabs, the drawer's pull-down refresh and onTeamListUpdate all call
	 * it and need that to have happened first.
	 */
	private HomeContract.Presenter teamPresenter;

	private PullToRefreshListView teamListView;//从左边弹出来的listview
	private TextView emptyTeamTip;//没有创建球队的时候，提示创建球队
	/**
	 * Stays -1 until loadTabs reads the "teamid" extra, which also defaults to -1; it goes to the
	 * presenter and to loadTeamById in initTabs.
	 */
	private long teamId=-1;
	private TeamListAdapter teamAdapter;//用来填充listView的数据适配器
	/**
	 * Created anew by both pickers and read back in onActivityResult; onSaveInstanceState keeps
	 * its path so a recreated activity can still find the photo.
	 */
	private File photoFile;//照片的文件路径

	/**
	 * Starts at 0, so the first back press is always more than EXIT_TIME after it and only shows
	 * the exit hint.
	 */
	private long lastBackPressTime;//最后一次 按下退出键的时间
	
	/**
     * 更新版本的广播接收器
     */
    private UpdateReceiver updateReceiver;

	/**
	 * Set in onCreate through initSessionHelper; onResume and onPause forward to it, so it must
	 * exist before the first resume.
	 */
	public ListenerHolder sessionHelper;

	/**
	 * Set by MeTabListener and TeamTabListener to the clicked action type. onActivityResult uses 1
	 * or 3 to choose crop-then-upload over album upload, and after the crop 1 sends the result to
	 * the cover and 3 to the head.
	 */
	int pendingRequestType;

	/**
	 * The screenshot dialog's completion callback is empty, so nothing runs after the dialog
	 * finishes.
	 */
	private void initSessionHelper(){
		sessionHelper = ListenerHolder.get(this);
		// 截屏后弹出截图对话框
		sessionHelper.setScreenshotListener(imagePath -> new ScreenShotUtil().show(this,
				View.inflate(getApplicationContext(), R.layout.layout_screenshot_dialog, null),
				R.id.iv_screen_shot, imagePath, () -> {
				}));
	}

	/**
	 * 接收改变球队的球队id
	 * @param transmitData
	 */
	@com.squareup.otto.Subscribe
	public void OnSearchChangeTeam(TimeEvent transmitData){
		// The event's time value is used as the team id; 0 is ignored, and any other value is
		// loaded into the team tab.
		if (transmitData.time != 0) {
			((TeamFragment) getTabFragment(0)).loadTeamZone(transmitData.time);

		}

	}

	/**
	 * Before it builds the listener, this gives the team tab a DrawerToggleListener so that its
	 * change-team button can toggle this drawer.
	 */
	@Override
	public DrawerLayout.DrawerListener createDrawerListener(final DrawerLayout drawerLayout) {
		try {
			((TeamFragment) getTabFragment(0)).setChangeTeamListener(DrawerToggleListener.create(this,drawerLayout));
		}catch (Exception e){
			// Any exception while wiring the team tab is only printed, so the drawer listener
			// below is still returned.
			e.printStackTrace();
		}
		return new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

				// 主界面随着侧面菜单栏的拉动而改变
				// 得到contentView,根据抽屉view的偏移量进行伸缩
				View contentView = drawerLayout
						.getChildAt(0);

				// slideOffset runs from 0 when the drawer is closed to 1 when it is open, so
				// remainOffset is 1 when closed and 0 when open.
				float remainOffset = 1.0F - slideOffset;

				// 主界面缩放量，0.8 - 1.0之间变换
				float mainScaleValue = 0.8F + 0.2F * remainOffset;

				// 侧滑菜单界面缩小
				float scaleValue = 1.0F - 0.3F * remainOffset;
				// The menu scales from 0.7 when closed to 1.0 when open; at offset 0.5 it is 1 -
				// 0.3 * 0.5 = 0.85. The content scale also shrinks by 0.2 per unit of offset,
				// reaching 0.8 when open.
				ViewHelper.setScaleX(drawerView, scaleValue);
				ViewHelper.setScaleY(drawerView, scaleValue);

				// This equals slideOffset times the drawer width, so the content moves right by as
				// much drawer as is showing; for example, a 600 px drawer at offset 0.5 shifts the
				// content 300 px.
				float leftOffsetValue = (1.0F - remainOffset) * drawerView.getMeasuredWidth();

				ViewHelper.setTranslationX(contentView,leftOffsetValue);
				// With the pivot on the left edge at half height, scaling shrinks the content
				// toward its left edge, which stays next to the drawer, and keeps it vertically
				// centred.
				ViewHelper.setPivotX(contentView, 0.0F);
				ViewHelper.setPivotY(contentView, contentView.getMeasuredHeight() / 2.0F);
				contentView.invalidate();
				ViewHelper.setScaleX(contentView, mainScaleValue);
				ViewHelper.setScaleY(contentView, mainScaleValue);

			}

			@Override
			public void onDrawerStateChanged(int newState) {

			}

			@Override
			public void onDrawerOpened(View drawerView) {
			}

			@Override
			public void onDrawerClosed(View drawerView) {
			}
		};
	}

	@Override
	public View getSlidingMenuView() {
		// teamListView, emptyTeamTip and teamAdapter are created only here, so showTeams,
		// showTeamsWithSelection and initTabs need this view to have been built first.
		View view = View.inflate(this, R.layout.tab_team_slide, null);
		teamListView = (PullToRefreshListView)view.findViewById(R.id.team_list);
		emptyTeamTip = (TextView)view.findViewById(R.id.tip_create_team);
		// A pull-down reloads every team through the presenter, and the results arrive in
		// showTeams; a pull-up does nothing.
		teamListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){
				teamPresenter.loadAllTeams();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){

			}
		});

		// Consumes all touches on the drawer view so that they don't reach the content underneath
		// it.
		view.setOnTouchListener(ConsumingTouchListener.getInstance());

		teamAdapter = new TeamListAdapter(this);
		teamListView.setAdapter(teamAdapter);

		return view;
	}

	@Override
	public void onTabChanged(int index) {
		// Saves the chosen tab index as a string under "lasttab". Index 3 has no case, so choosing
		// that tab leaves the previous value stored.
		switch (index) {
            case 0:
                PreferenceStore.getInstance(this).putString("lasttab", "0");
                break;
            case 1:
                PreferenceStore.getInstance(this).putString("lasttab", "1");
                break;
            case 2:
                PreferenceStore.getInstance(this).putString("lasttab", "2");
                break;

            case 4:
                PreferenceStore.getInstance(this).putString("lasttab", "4");
                break;
        }
	}

	@Override
	public void setLoggedIn(boolean loggedIn) {

	}

	@Override
	public void showSelectedTeam(long teamId) {
		// Makes the team id the push alias; the result callback ignores the outcome.
		JPushInterface.setAlias(this,String.valueOf(teamId), (responseCode, alias, tags) -> {
		});//给推送设置Teamid为别名
	}

	@Override
	public void accept(HomeContract.Presenter presenter) {

	}

	/**
	 * With type 0 the fragment must be a MeFragment, and with any other type a TeamFragment,
	 * because the option-0 callback casts it on that basis. Option 0 uploads an empty path to the
	 * head or cover, and the popup handles the other options using photoFile.
	 */
	public void showPhotoPicker(BaseFragment fragment, int type) {

		PhotoPickerPopup photoPickerPopup = new PhotoPickerPopup(HomeActivity.this);
		// 选项0时以空路径更新头像或封面
		photoPickerPopup.setListener(option -> {
			if (option == 0) {
				if (type == 0) {
					((MeFragment) fragment).uploadHead("");
				} else {
					((TeamFragment) fragment).uploadCover("");
				}
			}
		});
		// A fresh file is stored in photoFile so that onActivityResult can read what the chosen
		// source wrote into it.
		photoFile = CommonUtils.createLogoJpgFile();
		photoPickerPopup.setImageFile(photoFile);
		photoPickerPopup.showPopup();
	}

	@Override
	public void showUpdateMessage(String msg, final String url) {
		// Confirm installs the package from url through ApkInstaller and then dismisses; no cancel
		// action is set here, and touches outside don't close the dialog.
		final ConfirmDialog dialog = new ConfirmDialog(this,R.style.MyDialog);
		dialog.setDialogListener( new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onConfirm(View v) {
				ApkInstaller.install(HomeActivity.this,url);
				dialog.dismiss();

			}

			@Override
			public String getMessage() {
				return msg;
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void showUpdateDialog(String url, String content, String md5) {
		// Starts the download service with url, content and md5 only when UpdateChecker allows an
		// update; otherwise the call has no effect.
		if (UpdateChecker.canUpdate()){
			Intent intent = new Intent(this,UpdateAppService.class);
			intent.putExtra("url", url);
			intent.putExtra("content",content);
			intent.putExtra("md5",md5);
			startService(intent);
		}
	}


	@Override
	public void loadTabs(ArrayList<TabItem> tabItems) {
		// Reads the launch team id and creates the presenter before buildTabs fills tabItems.
		teamId = getIntent().getLongExtra("teamid",-1);
		teamPresenter = new HomePresenter(teamId,this, new AccountManager());

		buildTabs(tabItems);

	}

	/**
	 * The click listener is rebuilt with the same list the adapter now holds, so a clicked
	 * position maps to the team shown there.
	 */
	public void refreshTeamList(List<MyTeamListResponse.MyTeam> teams) {
		teamAdapter.setTeams(teams);
		teamAdapter.notifyDataSetChanged();
		teamAdapter.setOnTeamClickListener(TeamSelectListener.create(this,teams));
	}

	@Override
	public void showTeamsWithSelection(List<MyTeamListResponse.MyTeam> teams, long selectedTeamId) {

		// buildTabs puts TeamFragment at index 0, which this cast relies on.
		TeamFragment fragment = (TeamFragment) getTabFragment(0);



		// A null or empty list stores "0", clears the stored team, shows the empty tip and locks
		// the drawer closed. The non-empty branch unlocks it again.
		if (teams != null && teams.size() > 0) {
			// The team count is stored as a string under "teams"; the else branch below stores
			// "0".
			PreferenceStore.getInstance(HomeActivity.this).putString("teams", String.valueOf(teams.size()));

			teamListView.setVisibility(View.VISIBLE);
			emptyTeamTip.setVisibility(View.GONE);
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

			fragment.initRecyclerView();

			refreshTeamList(teams);
			fragment.loadTeamZone(selectedTeamId);
		} else {
			PreferenceStore.getInstance(HomeActivity.this).putString("teams", String.valueOf(0));

			// The locally stored team is cleared as well, so no stale team remains once the list
			// is empty.
			DbManager.getInstance().clearTeam();
			emptyTeamTip.setVisibility(View.VISIBLE);
			teamListView.setVisibility(View.GONE);
			fragment.showNoTeamView();
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	/**
	 * Registers the update receiver for the "com.rennorex.footapp.update.receiver" action
	 * (onDestroy unregisters it), then asks the presenter for the user's teams, login state and
	 * push alias.
	 */
	public void initTabs() {
		setTabChangeListener(this);
		updateReceiver = new UpdateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.rennorex.footapp.update.receiver");
		registerReceiver(updateReceiver, filter);

		teamPresenter.loadMyTeams();
		teamPresenter.checkLoginState();
		teamPresenter.syncPushAlias();

		TeamFragment teamFragment = (TeamFragment)getTabFragment(0);
		Bundle args = new Bundle();
		// When requireLogin(this, false) returns true, the code treats the user as logged in: it
		// wires the head and team action listeners and loads teamId. Otherwise it shows the
		// empty-team tip in the drawer. Either way, the login flag reaches the team fragment
		// through its arguments.
		if (ActivityNavigator.getInstance().requireLogin(this, false)) {
			args.putInt("login", 1);
			MeFragment meFragment = (MeFragment)getTabFragment(4);
			meFragment.setHeadClickListener(MeTabListener.create(this, meFragment));
			teamFragment.setTeamActionListener(TeamTabListener.create(this, teamFragment));


			teamPresenter.loadTeamById(teamId);
		} else {
			emptyTeamTip.setVisibility(View.VISIBLE);
			teamListView.setVisibility(View.GONE);
			args.putInt("login",0);
		}

		teamFragment.setArguments(args);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores state only when a photo path was saved, matching onSaveInstanceState, which
		// writes both keys only when photoFile is set.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
			pendingRequestType = savedInstanceState.getInt("pendingRequestType");
		}

		// Needed for the Subscribe handlers in this class to receive events; onDestroy
		// unregisters.
		BusHelper.instance.register(this);

		requestPermissions();

		initSessionHelper();

		// If the launch intent carries one, opens the ground order detail before the tabs are
		// initialised.
		handleLaunchBundle();

		initTabs();

		registerFragmentSwitchListener();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
			outState.putInt("pendingRequestType", pendingRequestType);
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		sessionHelper.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sessionHelper.pause();
		// Releases every video player whenever the activity is paused.
		JZVideoPlayer.releaseAllVideos();
	}

	/**
	 * Any ResultEvent posted on the bus finishes this activity.
	 */
	@com.squareup.otto.Subscribe
	public void onHomeFinish(ResultEvent resultEvent) {
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms){

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms){

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For request code 10011, the ground tab at index 2 is asked for location, whatever the
		// grant results are.
		if (requestCode == 10011) {
			((GroundFragment) getTabFragment(2)).requestLocation();
		}
	}

	/**
	 * Opens the photo-wall source picker in result mode with from-flag 117, the value
	 * onZoneAlbumSelected checks for, and hands it a newly created photoFile.
	 */
	public void showImageSourceDialog(){
		PhotoSourcePopup photoSourcePopup = new PhotoSourcePopup(this);
		photoSourcePopup.setNeedResult(true);
		photoSourcePopup.setPhotoWallMode(true);
		photoSourcePopup.setFromFlag(117);
		photoFile = CommonUtils.createLogoJpgFile();
		photoSourcePopup.setPhotoFile(photoFile);
		photoSourcePopup.showPopup();
	}

	/**
	 * Switches to the team tab, then loads the team whose id arrives in the event's stamp.
	 */
	@com.squareup.otto.Subscribe
	public void onTeamListUpdate(FlagEvent fEvent)
	{
		setCurrentTab(0);
		teamPresenter.loadTeamById(fEvent.stamp);

	}

	public void handleLaunchBundle(){
		// Only the "orderid" long inside the "launchBundle" extra is read.
		if (getIntent().getBundleExtra("launchBundle")!=null){
			Bundle bundle = getIntent().getBundleExtra("launchBundle");
			ActivityNavigator.getInstance().openGroundOrderDetail(this, bundle.getLong("orderid"));
		}
	}

	public void registerFragmentSwitchListener() {
		// The RxBus topic "switch_home_fragment" carries the tab index as an Integer; failures are
		// ignored, and onDestroy unregisters the topic.
		RxBus.getInstance().subscribe("switch_home_fragment", new EventCallback<Integer>() {
			@Override
			public Class<Integer> getEventType() {
				return Integer.class;
			}

			@Override
			public void onEvent(Integer index) {
				HomeActivity.this.setCurrentTab(index);
			}

			@Override
			public void onFailure(Throwable e) {

			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. Request 0 with data passes the "picked_city" extra
		// to the citywide tab at index 3.
		if (resultCode == RESULT_OK) {
			//当切换了城市，接收回传的城市名称
			if(requestCode == 0 && data != null){
				String city = data.getStringExtra("picked_city");
				CitywideFragment fragment = (CitywideFragment) getTabFragment(3);
				fragment.changeCity(city);
			}
			// When pendingRequestType is neither 1 nor 3, a request-6 result uploads photoFile to
			// the user's album. When it is 1 or 3, request 4 first saves the returned image into
			// photoFile, and both 4 and 6 then start a crop.
			if (photoFile != null) {
				if (pendingRequestType != 1 && pendingRequestType != 3) {
					// An empty photoFile (length 0) is skipped, and a user id of -1 stops the
					// upload.
					if (requestCode == 6 && photoFile.length() > 0) {
						ArrayList<String> images = new ArrayList<>();
						images.add(photoFile.getAbsolutePath());
						long userId = ControllerFactory.getController(AccountController.class).getUserId();
						if (userId != -1) {
							ActivityNavigator.getInstance().openUploadPhotoToAlbum(HomeActivity.this, userId, 0, images);
						}
					}
				} else {

					if (requestCode == 4) {
						ImageUtils.saveJpegFromIntent(data, photoFile,100,this);
						// Crops photoFile at a 2:1 aspect into a new jpg path; the result comes
						// back to this method as request 6709.
						ClipImageActivity.prepare().aspectX(2).aspectY(1).inputPath(photoFile.getPath()).outputPath(CommonUtils.getJpgImagePath()).startForResult(HomeActivity.this, 6709);

					}
					if (requestCode == 6) {
						ClipImageActivity.prepare().aspectX(2).aspectY(1).inputPath(photoFile.getPath()).outputPath(CommonUtils.getJpgImagePath()).startForResult(HomeActivity.this, 6709);
					}

				}

			}
			// The cropped path goes to the team cover when pendingRequestType is 1 and to the me
			// tab's head when it is 3; any other type ignores the result.
			if (requestCode == 6709){//照片剪切结果
				if (pendingRequestType == 1) {
					((TeamFragment) getTabFragment(0)).uploadCover(ClipImageActivity.ClipResult.fromIntent(data).getClipPath());
				}
				if (pendingRequestType == 3){
					((MeFragment) getTabFragment(4)).uploadHead(ClipImageActivity.ClipResult.fromIntent(data).getClipPath());
				}
			}

		}


	}


	/**
	 * 当选中已发布的视频时，点击返回键时需要优先退出视频播放
	 */
	@Override
	public void onBackPressed()
	{
		// The default back handling runs only when the video player reports that it did not handle
		// the press.
		if (!JZVideoPlayer.backPress())
		{
			super.onBackPressed();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration option)
	{
		super.onConfigurationChanged(option);
		// Neither orientation does anything beyond the super call.
		switch (option.orientation)
		{
			case Configuration.ORIENTATION_PORTRAIT:
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				break;
		}
	}

	/**
	 * Appends five tabs with indices 0 to 4 in the order that the getTabFragment calls elsewhere
	 * assume: team, game, ground, citywide, me.
	 */
	public void buildTabs(ArrayList<TabItem> tabItems)
	{

		TabItem teamTab = new TabItem(R.string.team_str, DrawableUtils.createTintSelector("dock_team_selected", "dock_team_normal"), 0, TeamFragment.class);
		TabItem gameTab = new TabItem(R.string.game_str, DrawableUtils.createTintSelector("dock_game_selected", "dock_game_normal"), 1, NewCompetitionFragment.class);
		TabItem groundTab = new TabItem(R.string.place_str, DrawableUtils.createTintSelector("dock_ground_selected", "dock_ground_normal"), 2, GroundFragment.class);
		TabItem citywide = new TabItem(R.string.citywide, DrawableUtils.createTintSelector("dock_city_selected","dock_city_normal"), 3, CitywideFragment.class);

		TabItem meTab;

		// The me tab is a MeFragment only in this branch, so casts of tab 4 to MeFragment hold
		// only when requireLogin(this, false) returns true.
		if (ActivityNavigator.getInstance().requireLogin(this, false))
		{
			meTab = new TabItem(R.string.me_str, DrawableUtils.createTintSelector("dock_me_selected", "dock_me_normal"), 4, MeFragment.class);
		} else
		{
			meTab = new TabItem(R.string.me_str, DrawableUtils.createTintSelector("dock_me_selected", "dock_me_normal"), 4, NoLoginMeFragment.class);
		}

		tabItems.add(teamTab);
		tabItems.add(gameTab);
		tabItems.add(groundTab);
		tabItems.add(citywide);
		tabItems.add(meTab);
	}

	@com.squareup.otto.Subscribe
	public void onZoneAlbumSelected(ActionIntentHolder actionIntentEvent)
	{

		Intent _intent = actionIntentEvent.getIntent();
		// A missing "fromflag" leaves the flag at 0, so only intents that carry 117 and a
		// "selectImage" list go on to the album upload, and then only for a user id other than -1.
		int _flag = 0;
		if (_intent.hasExtra("fromflag")){
			_flag = _intent.getIntExtra("fromflag",0);
		}
		if (_intent.hasExtra("selectImage") && _flag == 117)
		{
			ArrayList<String> images = _intent.getStringArrayListExtra("selectImage");
			long userId = ControllerFactory.getController(AccountController.class).getUserId();
			if (userId != -1)
			{
				ActivityNavigator.getInstance().openUploadPhotoToAlbum(this, userId, 0, images);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Undoes the receiver registration from initTabs, the bus registration from onCreate and
		// the topic subscription from registerFragmentSwitchListener.
		unregisterReceiver(updateReceiver);

		BusHelper.instance.unregister(this);

		RxBus.getInstance().unregister("switch_home_fragment");
	}

	@Override
	public void onNoDoubleClick(View v) {
	}
	/**
	 * Window in milliseconds within which a second back press exits.
	 */
	private static final int EXIT_TIME = 2000;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. A press more than 2000 ms after the last recorded one
		// records the time and shows the exit hint; a press within 2000 ms exits the application.
		// For example, presses at 5000 and 6500 exit, while presses at 5000 and 7100 only show the
		// hint twice.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - lastBackPressTime > EXIT_TIME) {
				lastBackPressTime = System.currentTimeMillis();
				ToastUtils.showToast(R.string.toast_exitapp_str);

			} else {
				application.exit();
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showTeams(List<MyTeamListResponse.MyTeam> teams) {
		// Handles the results of the drawer's pull-down; onRefreshComplete ends the refresh
		// indicator that the pull started.
		refreshTeamList(teams);
		teamListView.onRefreshComplete();
	}

	public int getTeamIdAsInt() {
		// Returns the base class's current tab index.
		return getCurrentIndex();
	}



}
