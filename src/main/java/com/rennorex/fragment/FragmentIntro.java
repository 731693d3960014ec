/*
 * Shows a football team's introduction, or an entry panel for creating or joining a team,
 * depending on the global ProtUtil.is_not_team flag. After the view is inflated and bound,
 * onActivityCreated either requests team info through TeamRequsetTask or starts the shared
 * location client. The team data lives in the static ProtUtil.tIntro, which either the task's
 * result or a TeamDataLoadedEvent triggers setTextAll to render. Clicks open the map for a venue,
 * the team create, search or edit screens, or confirm leaving the team through UserTeamController.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.JoinTeamReply;
import com.rennorex.entity.LocationEntity;
import com.rennorex.entity.MyTeamDataEntity;
import com.rennorex.entity.TeamInfoEntity;
import com.rennorex.entity.TeamIntro;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamChangedEvent;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.footapp.AddSearchActivity;
import com.rennorex.footapp.App;
import com.rennorex.footapp.CreateTeamInfoActivity;
import com.rennorex.footapp.MapActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.TeamIntroEditActivity;
import com.rennorex.task.AsyncTask;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.LogUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

/**
 * 该类用于显示 我的,加入球队中所需要的team介绍
 *
 */
@SuppressLint("ValidFragment")
public class FragmentIntro extends Fragment implements View.OnClickListener {

	/**
	 * Assigned only in InitLocation, from App.mLocationClient; it stays null when the team panel
	 * is shown, and is stopped in onDestroy and before the search screen opens.
	 */
	private LocationClient mLocationClient;
	private Button btn_quit_team,btn_team_intro_update;
	private RelativeLayout rel_intro_show, rel_null_team, 
		rel_intro_null_add, rel_intro_null_create,
		rel_team_intro_site_value_one, rel_team_intro_site_value_two,
		rel_team_intro_site_value_three;

	private TextView txt_team_intro_info_create_date_value;//创建日期v
	private TextView txt_team_intro_info_create_date_long_value;//历史长度值
	private TextView txt_team_intro_info_create_property_value;//属性值
	private TextView txt_team_intro_place_team_color_value;//球队主客场颜色
	private TextView txt_team_intro_place_address_value;//地址
	private TextView txt_team_intro_site_value_one;//场地一
	private TextView txt_team_intro_site_value_two;//场地二
	private TextView txt_team_intro_site_value_three;//场地三
	private TextView txt_team_intro_team_referral_value;//简介
	private TextView txt_team_intro_join;//加入球队字体
	public String city;//城市
	public String area;//地区
	public String address;//地址点
	/**
	 * Index of the first comma in the ground string, written by setTextAll; it starts at -1,
	 * meaning no comma.
	 */
	private int indexofSeq = -1;

	private View v;
	private TeamIntro mTeamIntro;
	private LocationEntity locationEntity;
	private UserTeamController mController;
	/**
	 * Display mode. The no-argument constructor uses "main", which lets setTextAll show the edit
	 * and quit buttons; any other value hides the edit button.
	 */
	private String start;
	
	  /**
	   * 此构造函数用于加入球队中.
	   * @param s
	   */
	  @SuppressLint("ValidFragment") 
	  public FragmentIntro(String s) {
		  this.start=s;
	}
   /**
	 * 此构造函数用于我的中.
	 */
	public FragmentIntro() {
		// Delegates so that the "my team" usage always runs in "main" mode.
		this("main");
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lets onTeamDataLoaded receive bus events; it is paired with the unregister
		// in onDestroy.
		EventBus.INSTANCE.register(this);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 * 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated root must be stored before initView, because every lookup in initView goes
		// through v.
		v = inflater.inflate(R.layout.team_intro_show, container, false);
		
		// Kept for the leave-team request sent from the quit confirmation dialog.
		mController = ControllerFactory.getController(UserTeamController.class);
		initView(); // 加载布局
		
		return v;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.INSTANCE.unregister(this);
		if (mLocationClient != null) {
			// The client was started with a repeating scan span, so it keeps requesting locations
			// until it is stopped.
			mLocationClient.stop();
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 * 
	 * 该方法中根据是否加入球队加载界面并填充相应的数据.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The flag chooses which of the two panels is visible. In the team branch both start
		// values lead to the same initData request.
		if (ProtUtil.is_not_team) {
			rel_intro_show.setVisibility(View.VISIBLE);
			rel_null_team.setVisibility(View.GONE);
			if(start.equals("main"))
				initData();
			else
				initData();

		} else {
			// Location is only needed in the no-team panel, where joining a team searches near the
			// current city, area and address.
			InitLocation();
			rel_intro_show.setVisibility(View.GONE);
			rel_null_team.setVisibility(View.VISIBLE);
		}
		
		Bundle b=getArguments();
		// A "start" argument of "look" issues a team info request regardless of which panel was
		// chosen above.
		if(b!=null && b.getString("start").equals("look"))
		{
			initData();
		}
	}
	
	@Subscribe
	public void onTeamDataLoaded(TeamDataLoadedEvent event) { // 进一步加载数据
		// Switches to the team panel and renders whatever ProtUtil.tIntro currently holds, so that
		// object must already be set.
		rel_intro_show.setVisibility(View.VISIBLE);
		rel_null_team.setVisibility(View.GONE);

		setTextAll();
	}
	
	/**
	 * 定位
	 */
	private void InitLocation() {

		// Uses the application-wide client rather than a new one, so stopping it here also stops
		// it for the rest of the app.
		mLocationClient = App.mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option
				.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		// Results come back in gcj02 coordinates with address details included.
		option.setCoorType("gcj02");// 设置返回结果的坐标类型
		// Repeats every 1000 ms until onClick stops it after a location has been found, or until
		// onDestroy stops it.
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息

		mLocationClient.setLocOption(option);
		mLocationClient.start();

	}
	
	/*
	 *  加入或者加 team , 取得addTeam时生成的team ID
	 */
	private void initData() {
		// Builds a GET URL from stored preferences, without encoding, for example PATH +
		// "teaminfo?userid=U&token=T&teamid=C".
		String s = ProtUtil.PATH
				+ "teaminfo?" + "userid="
				+ SharedUtil.getString(this.getActivity(), "user_id") + "&token="
				+ SharedUtil.getString(this.getActivity(), "login_token") + "&teamid="
				+ SharedUtil.getString(this.getActivity(), "create_team_id");
		// Only the base path is logged, so the token stays out of the log.
		LogUtil.d("pmk", "s--" + ProtUtil.PATH + "teaminfo");
		new TeamRequsetTask().execute(s);
	}
	
	/**
	 * Copies a parsed team entity into a new TeamIntro, replaces the shared ProtUtil.tIntro with
	 * it, then renders. It also stores the creator name; the numeric team id is kept as a string.
	 */
	private void setTeamInfo(TeamInfoEntity teamInfo) {
		
		SharedUtil.putString(this.getActivity(), "creatername", teamInfo.creatername);
		
		mTeamIntro = new TeamIntro();
		mTeamIntro.setAreaname(teamInfo.areaname);
		mTeamIntro.setBuilddate(teamInfo.builddate);
		mTeamIntro.setBuildlength(teamInfo.buildlength);
		mTeamIntro.setGround(teamInfo.ground);
		mTeamIntro.setGuestcolor(teamInfo.guestcolor);
		mTeamIntro.setHomecolor(teamInfo.homecolor);
		mTeamIntro.setIntroduction(teamInfo.introduction);
		mTeamIntro.setIsadmin(teamInfo.isadmin);
		mTeamIntro.setIsjoin(teamInfo.isjoin);
		mTeamIntro.setName(teamInfo.name);
		mTeamIntro.setLogo(teamInfo.logo);
		mTeamIntro.setTeam_id(String.valueOf(teamInfo.teamid));
		mTeamIntro.setType(teamInfo.type);
		ProtUtil.tIntro = mTeamIntro;
		
		setTextAll();
	}
	
	/**
	 * 没有加入球队时调用.
	 */
	private void initViewNotTeam() {
		// The add entry is null-checked before a listener is attached, but the create entry is
		// used directly, so the layout must contain it.
		rel_intro_null_add = (RelativeLayout) v
			.findViewById(R.id.rel_intro_null_add);
		if (rel_intro_null_add != null) {
		  rel_intro_null_add.setOnClickListener(this);
		}
		rel_intro_null_create = (RelativeLayout) v
				.findViewById(R.id.rel_intro_null_create);
		rel_intro_null_create.setOnClickListener(this);
	}
	
/*
 * 加载各个控件 
 * 设置监听器.
 */
	private void initView() {
		// Finds both panels and every field, and routes the update button, the three venue texts
		// and the quit button to onClick.
		rel_intro_show = (RelativeLayout) v.findViewById(R.id.rel_intro_show);
		rel_null_team = (RelativeLayout) v.findViewById(R.id.rel_null_team);
	
		initViewNotTeam();
		
		btn_team_intro_update = (Button) v.findViewById(R.id.btn_team_intro_update);
		if (btn_team_intro_update != null) {
			btn_team_intro_update.setOnClickListener(this);
		}
		
		rel_team_intro_site_value_one = (RelativeLayout) v
				.findViewById(R.id.rel_team_intro_site_value_one);
		rel_team_intro_site_value_two = (RelativeLayout) v
				.findViewById(R.id.rel_team_intro_site_value_two);
		rel_team_intro_site_value_three = (RelativeLayout) v
				.findViewById(R.id.rel_team_intro_site_value_three);
		txt_team_intro_info_create_date_value = (TextView) v
				.findViewById(R.id.txt_team_intro_info_create_date_value);
		txt_team_intro_info_create_date_long_value = (TextView) v
				.findViewById(R.id.txt_team_intro_info_create_date_long_value);
		txt_team_intro_info_create_property_value = (TextView) v
				.findViewById(R.id.txt_team_intro_info_create_property_value);
		txt_team_intro_place_team_color_value = (TextView) v
				.findViewById(R.id.txt_team_intro_place_team_color_value);
		txt_team_intro_place_address_value = (TextView) v
				.findViewById(R.id.txt_team_intro_place_address_value);
		txt_team_intro_site_value_one = (TextView) v
				.findViewById(R.id.txt_team_intro_site_value_one);
		if (txt_team_intro_site_value_one != null) {
			txt_team_intro_site_value_one.setOnClickListener(this);
		}
		txt_team_intro_site_value_two = (TextView) v
				.findViewById(R.id.txt_team_intro_site_value_two);
		if (txt_team_intro_site_value_two != null) {
			txt_team_intro_site_value_two.setOnClickListener(this);
		}
		txt_team_intro_site_value_three = (TextView) v
				.findViewById(R.id.txt_team_intro_site_value_three);
		if (txt_team_intro_site_value_three != null) {
			txt_team_intro_site_value_three.setOnClickListener(this);
		}
		txt_team_intro_team_referral_value = (TextView) v
				.findViewById(R.id.txt_team_intro_team_referral_value);
		 btn_quit_team = (Button) v.findViewById(R.id.btn_quit_team);
	
	     btn_quit_team.setOnClickListener(this);
	}
	
	/**
	 * Renders ProtUtil.tIntro into the bound views. Colours show as "home,guest", and the ground
	 * string is split on commas into up to three venue rows.
	 */
	public void setTextAll() {

		txt_team_intro_info_create_date_value.setText(ProtUtil.tIntro
				.getBuilddate());
		txt_team_intro_info_create_date_long_value
				.setText(ProtUtil.tIntro.getBuildlength());
		txt_team_intro_info_create_property_value.setText(ProtUtil.tIntro
				.getType());
		txt_team_intro_place_team_color_value.setText(ProtUtil.tIntro
				.getHomecolor()
				+ ","
				+ ProtUtil.tIntro.getGuestcolor());
		txt_team_intro_place_address_value.setText(ProtUtil.tIntro
				.getAreaname());
		
		// A null ground leaves indexofSeq at its previous value.
		if (ProtUtil.tIntro.getGround() != null)
		{
			indexofSeq = ProtUtil.tIntro.getGround().indexOf(",");
		}
		// With no comma, a non-empty ground such as "A" fills only row one; an empty one sets
		// placeholder text but hides all three rows.
		if (indexofSeq == -1) {
			if (!TextUtils.isEmpty(ProtUtil.tIntro.getGround())) {
				
				txt_team_intro_site_value_one.setText(ProtUtil.tIntro
						.getGround());
				rel_team_intro_site_value_one.setVisibility(View.VISIBLE);
				rel_team_intro_site_value_two.setVisibility(View.GONE);
				rel_team_intro_site_value_three.setVisibility(View.GONE);

			} else {
				txt_team_intro_site_value_one.setText("该球队没有活动场所");
				rel_team_intro_site_value_one.setVisibility(View.GONE);
				rel_team_intro_site_value_two.setVisibility(View.GONE);
				rel_team_intro_site_value_three.setVisibility(View.GONE);
			}
		} else {
			
			// For "A,B,C", indexofSeq is 1, so row one gets "A" and the rest "B,C" is split again
			// below.
			if (!TextUtils.isEmpty(ProtUtil.tIntro.getGround())) {
				txt_team_intro_site_value_one.setText(ProtUtil.tIntro
						.getGround().substring(0, indexofSeq));
			}

			rel_team_intro_site_value_one.setVisibility(View.VISIBLE);
			
			if (!TextUtils.isEmpty(ProtUtil.tIntro.getGround())) {
				// A trailing comma, as in "A,", leaves an empty rest, so rows two and three are
				// hidden.
				if (ProtUtil.tIntro.getGround().substring(indexofSeq + 1)
						.length() > 0) {
					String str = ProtUtil.tIntro.getGround().substring(
							indexofSeq + 1);
					rel_team_intro_site_value_two.setVisibility(View.VISIBLE);
					// For the rest "B,C", row two gets "B" and row three gets "C". With "A,B,C,D",
					// row three shows "C,D", because only the first two commas split.
					if (str.indexOf(",") != -1) {
						String st = str.substring(str.indexOf(",") + 1);
						if (str.indexOf(",") != -1) {
							rel_team_intro_site_value_two
									.setVisibility(View.VISIBLE);
							rel_team_intro_site_value_three
									.setVisibility(View.VISIBLE);
							txt_team_intro_site_value_two.setText(str
									.substring(0, str.indexOf(",")));
							txt_team_intro_site_value_three.setText(st);
						} else {
							if (st.length() > 0) {
								rel_team_intro_site_value_two
										.setVisibility(View.VISIBLE);
								txt_team_intro_site_value_two
										.setText(st);

							} else {
								rel_team_intro_site_value_two
										.setVisibility(View.GONE);
							}
							rel_team_intro_site_value_three
									.setVisibility(View.GONE);
						}
					} else {
						// For "A,B" the rest has no comma, so row two shows "B" and row three is
						// hidden.
						txt_team_intro_site_value_two.setText(str);
						rel_team_intro_site_value_two.setVisibility(View.VISIBLE);
						rel_team_intro_site_value_three
								.setVisibility(View.GONE);
					}
				} else {
					rel_team_intro_site_value_two.setVisibility(View.GONE);
					rel_team_intro_site_value_three.setVisibility(View.GONE);
				}

			}
		}

		txt_team_intro_team_referral_value.setText(ProtUtil.tIntro
				.getIntroduction());
		if(start.equals("main"))
		{
		    // In main mode, a joined admin sees edit but not quit, a joined member sees quit but
		    // not edit, and a non-member sees neither.
		    if(ProtUtil.tIntro.getIsjoin()==1)
		    {
				//如果是管理员
			if(ProtUtil.tIntro.getIsadmin()==1)
				{
					btn_team_intro_update.setVisibility(View.VISIBLE);
					btn_quit_team.setVisibility(View.GONE);
				}
				else
				{
					btn_team_intro_update.setVisibility(View.GONE);
					btn_quit_team.setVisibility(View.VISIBLE);
				}
		    }
			else
			{
			    //没有加入
				 btn_quit_team.setVisibility(View.GONE);
				 btn_team_intro_update.setVisibility(View.GONE);
			}
		}
		else
		{
			// Outside main mode, the quit button keeps whatever visibility the layout gives it.
			btn_team_intro_update.setVisibility(View.GONE);
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * 实现了添加和加入按钮的监听
	 */
	@Override
	public void onClick(View v) {

		// Created up front but used only by the three venue cases, which pass the venue text under
		// the "city" key.
		Intent inte = new Intent(getActivity(), MapActivity.class);
		switch (v.getId()) {
		case R.id.rel_intro_null_create:
			startActivity(new Intent(getActivity(),
					CreateTeamInfoActivity.class));
			break;

		case R.id.rel_intro_null_add:

			city = App.city;
			area = App.area;
			address = App.address;
			// Joining needs all three App location values to be non-empty. Location updates stop
			// before the search screen opens with those values.
			if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)
					&& !TextUtils.isEmpty(address)) {
				mLocationClient.stop();
				Intent intent = new Intent(getActivity(), AddSearchActivity.class);
				intent.putExtra("city", city);
				intent.putExtra("area", area);
				intent.putExtra("address", address);
				startActivity(intent);

			} else {
				ShowToastUtil.ShowMsg(getActivity(), "定位失败");
			}

			break;
		case R.id.txt_team_intro_site_value_one:
			inte.putExtra("city", txt_team_intro_site_value_one.getText()
					.toString());
			startActivity(inte);
			break;
		case R.id.txt_team_intro_site_value_two:
			inte.putExtra("city", txt_team_intro_site_value_two.getText()
					.toString());
			startActivity(inte);
			break;
		case R.id.txt_team_intro_site_value_three:
			inte.putExtra("city", txt_team_intro_site_value_three.getText()
					.toString());
			startActivity(inte);
			break;
		case R.id.btn_team_intro_update:
			//修改球队资料
			getActivity().startActivity(new Intent(getActivity(), TeamIntroEditActivity.class));
		    break;
		case R.id.btn_quit_team:
			//弹出对话框,询问是否退出球队
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("您确定要退出球队吗?");
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 退出球队.调用退出api
					String create_team_id= SharedUtil.getString(getActivity(), "create_team_id");
					
					mController.leaveTeamApply(create_team_id,new AsyncTaskCallback<JoinTeamReply>() {

							@Override
							public void onPostExecute(JoinTeamReply data) {
								// A null reply is only logged, and the user gets no feedback.
								if(data!=null)
								{
									// On success it tells the user, posts TeamChangedEvent,
									// broadcasts "action.refreshFriend" and closes the host
									// activity. The getActivity checks cover a reply that arrives
									// after the fragment has detached.
									if(data.result.equals("ok"))
									{
									if (getActivity() != null)
										Toast.makeText(getActivity(), "退出球队成功",Toast.LENGTH_SHORT).show();;
									
									// 更新用户数据
									EventBus.INSTANCE.post(new TeamChangedEvent());
									
									if (getActivity() != null) {
									Intent intent = new Intent("action.refreshFriend");  
									getActivity().sendBroadcast(intent); 
									getActivity().finish();
									}
									}else if (getActivity() != null)
									{
										// Any result other than "ok" is reported as the user not
										// having joined this team.
										Toast.makeText(getActivity(), "您还没有加入该球队", Toast.LENGTH_SHORT).show();
									}
								}
								else
								{
									LogUtil.d("pmk", "leave--data--null");
								}
								
							}	
					});
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();// 关闭dialog
				}
			});
			
			builder.show();
			
			break;
		}
	}
	
	/**
	 * 获取数据的异步请求类
	 *
	 */
	class TeamRequsetTask extends AsyncTask<String, Void, String> {

		/*
		 * 请求球队信息的json数据.
		 */
		@Override
		protected String doInBackground(String params[]) {

			// Runs off the main thread and returns the raw response body for the given URL.
			return ProtUtil.getJsonString(params[0]);
		}
		
		/*
		 * 解析数据.
		 */
		@Override
		protected void onPostExecute(String result) {

			// An empty or null body is reported as a server error and leaves the views unchanged.
			if (!TextUtils.isEmpty(result)) {

				try {
					
					Gson gson = new Gson();
					// The Gson result is only logged; the fields actually shown are read with
					// JSONObject below.
					MyTeamDataEntity entity = gson.fromJson(result, MyTeamDataEntity.class);
					
					if (entity == null) {
						LogUtil.d("pmk", "what's the fox say!");
					} else {
						LogUtil.d("pmk", "what's the fox say!-----" + entity.result);
					}
					
					JSONObject jsobj = new JSONObject(result); 
				
					// On "ok", every key must be present, since getString and getInt throw
					// JSONException on a missing key. That exception lands in the catch, so
					// rendering is skipped.
					if (jsobj.getString("result").equals("ok")) {
						SharedUtil.putString(getActivity(), "creatername", jsobj.getString("creatername"));
						// Fields are written into the existing shared ProtUtil.tIntro in place, so
						// it must already exist before this callback runs.
						ProtUtil.tIntro.setAreaname(jsobj.getString("areaname"));
						ProtUtil.tIntro.setBuilddate(jsobj.getString("builddate"));
						ProtUtil.tIntro.setBuildlength(jsobj.getString("buildlength"));
						ProtUtil.tIntro.setGround(jsobj.getString("ground"));
						ProtUtil.tIntro.setGuestcolor(jsobj.getString("guestcolor"));
						ProtUtil.tIntro.setHomecolor(jsobj.getString("homecolor"));
						ProtUtil.tIntro.setIntroduction(jsobj.getString("introduction"));
						ProtUtil.tIntro.setIsadmin(jsobj.getInt("isadmin"));
						ProtUtil.tIntro.setIsjoin(jsobj.getInt("isjoin"));
						System.out.println(jsobj.getInt("isjoin")+"-----isjoin");
						ProtUtil.tIntro.setName(jsobj.getString("name"));
						ProtUtil.tIntro.setLogo(jsobj.getString("logo"));
						ProtUtil.tIntro.setTeam_id(jsobj.getString("teamid")); 
						ProtUtil.tIntro.setType(jsobj.getString("type"));
						setTextAll();
			
					} else {
						// 没有资料,显示服务器返回的提示
						Toast.makeText(getActivity(),  jsobj.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Any parse or missing-field failure only prints a stack trace, so the user
					// sees no change and no message.
					e.printStackTrace();
				}

			} else {
				// 请求失败
				Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
