/*
 * Shows a team's statistics for one year, or for all years, as five swipeable pages: summary,
 * scorers, assists, fouls and attendance. onCreate builds the year menu from the "buildlength"
 * preference, starts the request for the current year and creates the fragments. Each successful
 * response is pushed into the fragments by setFragmentData, which then rebuilds the pager. Picking
 * an entry in the year popup repeats the request with that year and keeps the page that was open.
 * A loading dialog is shown before each request and dismissed when its callback runs.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.Assist;
import com.rennorex.entity.Foul;
import com.rennorex.entity.MyTeamDataEntity;
import com.rennorex.entity.Playerdata;
import com.rennorex.entity.Scorer;
import com.rennorex.entity.Seasondata;
import com.rennorex.fragment.TeamDataSummaryFragment;
import com.rennorex.fragment.TeamDataShooterFragment;
import com.rennorex.fragment.TeamDataAssistFragment;
import com.rennorex.fragment.TeamDataFoulFragment;
import com.rennorex.fragment.TeamDataParticipationFragment;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 我的球队界面
 */
public class TeamDataHistoryActivity extends FragmentActivity implements
		View.OnClickListener {

	private PagerTabStrip pagerTabStrip;
	private ViewPager m_vp;
	private TeamDataSummaryFragment mfragment1;
	private TeamDataShooterFragment mfragment2;
	private TeamDataAssistFragment mfragment3;
	private TeamDataFoulFragment mfragment4;
	private TeamDataParticipationFragment mfragment5;
	private ArrayList<Fragment> fragmentList;
	private TextView txt_team_data_title_date,txt_data_heard_left; // titlebar日期
	/**
	 * Tab titles in the same order as fragmentList; the pager adapter looks both up by the same
	 * position, so the two lists must stay aligned.
	 */
	ArrayList<String> titleList = new ArrayList<String>();
	PopupWindow popuWindow;
	/**
	 * Year menu labels, newest first, always ending with "全部数据".
	 */
	List<String> ls;

	private String buildlength = "";
	private LoadingDialog loadingDialog;

	private MyTeamDataEntity myTeamDataEntity;
	/**
	 * These start as immutable empty lists and are replaced wholesale by each successful load.
	 */
	private List<MyTeamDataEntity.Attendances> attendance_list = Collections.emptyList();
	private List<Scorer> scorer_list = Collections.emptyList();
	private List<Integer> recentSituation_list = Collections.emptyList();
	private Seasondata seasondata;
	private List<Assist> assist_list = Collections.emptyList();
	private List<Foul> foul_list = Collections.emptyList();
	private Playerdata playerdata;
	/**
	 * Stays -1 until the user picks a year from the popup.
	 */
	private int currentFragment = -1;
	private TeamController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.team_data_listview_activity);
		mController = ControllerFactory.getController(TeamController.class);
		ls = new ArrayList<String>();
		buildlength = SharedUtil.getString(this, "buildlength");
		int yearLength = 0;
		// buildlength is expected to start with a number followed by "年"; that number plus one
		// gives how many years to list, so "2年" yields 3 labels: this year and the two before it.
		// If "年" is missing or first, no year labels are made and only "全部数据" remains.
		if (buildlength.indexOf("年") > 0) {
			yearLength = Integer.parseInt(buildlength.substring(0,
					buildlength.indexOf("年")).trim());
			yearLength++;
		}
		// Date.getYear counts from 1900, hence the offset.
		int year = new Date().getYear() + 1900;
		for (int i = 0; i < yearLength; i++) {
			if (i == 0) {
				ls.add(year + "年数据");
			} else {
				ls.add((year - i) + "年数据");
			}
		}
		ls.add("全部数据");

		txt_team_data_title_date = (TextView) findViewById(R.id.txt_team_data_title_date);
		// The title starts on the current year, matching the first request made below.
		txt_team_data_title_date.setText(year + "年数据");
		txt_team_data_title_date.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				initPopupWindow();
			}
		});

		txt_data_heard_left = (TextView) findViewById(R.id.txt_data_heard_left);
		txt_data_heard_left.setOnClickListener(this);

		m_vp = (ViewPager) findViewById(R.id.viewpager);
		pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagertab);
		pagerTabStrip
				.setTabIndicatorColor(getResources().getColor(R.color.haif_white2));
		pagerTabStrip.setTextColor(getResources().getColor(R.color.haif_white));

		// The dialog is shown before the request and closed in the callback whether or not data
		// arrived.
		loadingDialog = createLoadingDialog();
		mController.getTeamDataOfYear(
			SharedUtil.getString(getApplicationContext(), "create_team_id"),
			String.valueOf(year),
			new AsyncTaskCallback<MyTeamDataEntity>() {
				@Override
				public void onPostExecute(MyTeamDataEntity data) {
					if(data!=null&&data.result.equals("ok")){
						setFragmentData(data);
					}
					dismissLoading();
				}
			
			}
		);

		// The fragments are only attached to the pager by initFragment after a successful load, so
		// no page appears before data has been received.
		mfragment1 = new TeamDataSummaryFragment();
		mfragment2 = new TeamDataShooterFragment();
		mfragment3 = new TeamDataAssistFragment();
		mfragment4 = new TeamDataFoulFragment();
		mfragment5 = new TeamDataParticipationFragment();

		titleList.add("球队数据");
		titleList.add("射手榜");
		titleList.add("助攻榜");
		titleList.add("犯规统计");
		titleList.add("出场/缺勤/旷赛");

	}

	private void setCurrentPage() {
		// Expects the launching intent to carry an Integer "requestCode" extra. Codes 1 to 3 open
		// the page with the same index, while 0 and 4 swap: 0 opens attendance (index 4) and 4
		// opens the summary (index 0). Any other value leaves the pager on its first page.
		int requesCode = (Integer) getIntent().getExtras().get("requestCode");
		switch (requesCode) {
		case 0:
			m_vp.setCurrentItem(4);
			break;
		case 1:
			 m_vp.setCurrentItem(1);
			break;
		case 2:
			 m_vp.setCurrentItem(2);
			break;
		case 3:
			 m_vp.setCurrentItem(3);
			break;
		case 4:
			 m_vp.setCurrentItem(0);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
			// Only the left header text is registered with this listener, so any click that
			// reaches here closes the screen.
			finish();
	}

	/**
	 * viewpager初始化
	 */
	private void initFragment() {
		// Runs after every successful load: the list and a new adapter are rebuilt around the same
		// five fragment objects.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(mfragment1);
		fragmentList.add(mfragment2);
		fragmentList.add(mfragment3);
		fragmentList.add(mfragment4);
		fragmentList.add(mfragment5);
		m_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		
		// The first load opens the page chosen by requestCode; later loads restore the page
		// recorded when a year was picked.
		if(currentFragment == -1){
			setCurrentPage();
		}else{
			m_vp.setCurrentItem(currentFragment);
		}
	}

	private void initPopupWindow() {
		// 引入窗口配置文件
		View vi = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.year_main, null);
		// 点击外部关闭后窗口不再显示时，重新创建
		if (popuWindow == null || !popuWindow.isShowing()) {
			// 创建PopupWindow对象
			popuWindow = new PopupWindow(vi, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			// 需要设置一下此参数，点击外边可消失
			popuWindow.setOutsideTouchable(true);
			// 设置弹出动画
			popuWindow.setAnimationStyle(R.style.anim_popup_dir);
			// 设置此参数获得焦点，否则无法点击
			popuWindow.setFocusable(true);
			// The background is a fully transparent colour (ARGB all zero).
			ColorDrawable cd = new ColorDrawable(0x0000);
			popuWindow.setBackgroundDrawable(cd);
			popuWindow.showAsDropDown(txt_team_data_title_date);
		}
		ListView lv = (ListView) vi.findViewById(R.id.lv_year);
		lv.setAdapter(new ArrayAdapter<String>(getApplicationContext(),R.layout.simple_spiner_item, ls));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				int year = 0;
				// "全部数据" sends -1 as the year; any other label is cut at "年" and the digits before
				// it are parsed, so a label "N年数据" requests year N.
				if(ls.get(position).equals("全部数据")){
					year = -1;
				}else{
					year =  Integer.parseInt(ls.get(
						position).toString().substring(
						0,
						ls.get(position).toString().indexOf("年"))
						.trim());
				}
				txt_team_data_title_date.setText(ls
						.get(position).toString());
				// Saved before the request so initFragment can return to this page after the
				// adapter is replaced.
				currentFragment = m_vp.getCurrentItem();
				loadingDialog = createLoadingDialog();
				mController.getTeamDataOfYear(
					SharedUtil.getString(getApplicationContext(), "create_team_id"), 
					String.valueOf(year),
					new AsyncTaskCallback<MyTeamDataEntity>() {
						@Override
						public void onPostExecute(MyTeamDataEntity data) {
						if(data!=null&&data.result.equals("ok")){
							setFragmentData(data);
						}
						dismissLoading();
					}
				});
				popuWindow.dismiss();
				// Clearing the reference makes the next title tap build a fresh popup.
				popuWindow = null;
			}
		});
	}

	/**
	 * Shows a dialog that outside touches cannot dismiss, stores it in the field and returns it,
	 * so each caller's assignment stores the same object again.
	 */
	private LoadingDialog createLoadingDialog() {
		
		loadingDialog = new LoadingDialog(this, R.style.MyDialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		return loadingDialog;
	}

	/**
	 * 追寻该状态的结束，来取消存在的loading动画。
	 */
	private void dismissLoading() {
		// Clearing the field after dismissal turns a second call into a no-op.
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
   
	/**
	 * 设置Fragment里面的数据
	 * 
	 * @param myTeamDataEntity
	 */
	private void setFragmentData(MyTeamDataEntity myTeamDataEntity) {
		// Keeps the latest response in fields, then gives each fragment its part in pager order:
		// season summary, scorers, assists, fouls and attendance.
		attendance_list = myTeamDataEntity.attendance;
		scorer_list = myTeamDataEntity.scorer;
		recentSituation_list = myTeamDataEntity.recentSituation;
		seasondata = myTeamDataEntity.seasondata;
		assist_list = myTeamDataEntity.assist;
		foul_list = myTeamDataEntity.foul;
		playerdata = myTeamDataEntity.playerdata;

		mfragment1.setSeasondata(seasondata);
		mfragment2.setScoreList(scorer_list);
		mfragment3.setAssitList(assist_list);
		mfragment4.setFoulList(foul_list);
		mfragment5.setList(attendance_list);
		initFragment();
		// The broadcast goes out only after every fragment holds the new data and the pager
		// adapter is in place.
		Intent inte1 = new Intent("com.rennorex.action.f");
		sendBroadcast(inte1);
	}

	/**
	 * Fetches a JSON string for params[0] through ProtUtil on a background thread, then on the UI
	 * thread parses it with Gson into MyTeamDataEntity and feeds setFragmentData. Unlike the
	 * controller callbacks, it does not check the result field. An empty string skips parsing but
	 * still closes the loading dialog.
	 */
	class GetMyTeamDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				myTeamDataEntity = gson.fromJson(result,
						MyTeamDataEntity.class);
				setFragmentData(myTeamDataEntity);
			}
			dismissLoading();
		}
	}

	/**
	 * 适配器
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Pages are the prebuilt fragments, so fragmentList must be filled by initFragment
			// before the pager asks for items.
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from titleList at the same index, relying on its order matching
			// fragmentList.
			return titleList.get(position);
		}
	}
}
