/*
 * Lets the user edit an existing match's player count, jersey colours and the named player groups
 * taking part, then sends the changes to the server. onCreate binds the views, reads the match
 * details passed in the Intent, and creates the shared lists and adapters. It then starts two
 * background requests: one fills the colour grid and the default player count, the other fills the
 * group list. Taps on the grid and list toggle items in selectColor and mySelectGroup. The confirm
 * button joins those selections into comma-separated strings for
 * MatchController.modifyMatchProperty, and returning from the group editor reloads the groups.
 */
package com.rennorex.footapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.NewIssueEditmatchColorGridViewAdapter;
import com.rennorex.adapter.NewIssueEditmatchMyGroupAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.FootballEditGroupAdd;
import com.rennorex.entity.IssueMatchGroupList;
import com.rennorex.entity.Match;
import com.rennorex.entity.ModifyMatchPropertyResponse;
import com.rennorex.entity.NewIssueColor;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own clicks for the back, confirm, add-colour and edit-group views, which initView
 * registers.
 */
public class NewEditMatchPropertyActivity extends BaseActivity implements View.OnClickListener{

	private RadioButton personnumber_three,personnumber_eight,
	personnumber_five,personnumber_seven,personnumber_nine,personnumber_eleven;//人数三,五,七,八,九,十一
	private RadioGroup rel_matchproperty_number;//人数父容器
	/**
	 * Player count sent as the match type. It starts at 11 and changes only through the radio
	 * group listener, so it stays 11 if the server default matches no button.
	 */
	private int type=11;//人数类型
	private Match mMatch;//原比赛实体类
	/**
	 * Groups loaded by GetTeamGroup, shared with the group adapter and cleared and refilled on
	 * each reload.
	 */
	private List<IssueMatchGroupList> issueMatchGroupLists=null;//所有球队的名单

	private String dsName,addressName;//比赛名字和位置
	private Long timeName;//比赛时间
	private GridView grid_issuematchcolor_gridview;//球衣颜色容器
	private NewIssueEditmatchColorGridViewAdapter newIssuematchColorGridViewAdapter;//球衣颜色adapter
	private CheckBox allmemebercheck;//和全队选择checkbox
	private ListView lv_team_bianjigroup_list;//名单ListView
	private NewIssueEditmatchMyGroupAdapter newIssuematchMyGroupAdapter;//我的名单adapter
	private Button btn_issue_match_property_header_left,btn_issue_match_ok;//左侧和确定
	private RelativeLayout rel_editgroup,rel_mygridViewRelativeLayout;
	private TextView txt_addFootballColor_TextView;
	private TextView txt_addFootballColor_editgroup;
	private MatchController mController;
	/**
	 * Groups the user ticked, used on save only while the whole-team box is unchecked. It stores
	 * the tapped list items themselves.
	 */
	private List<IssueMatchGroupList> mySelectGroup=null;
	/**
	 * Every colour offered in the grid: the server's home and guest colours plus any the user
	 * adds. selectColor holds the chosen ones.
	 */
	private List<NewIssueColor> colorList=null;
	private List<NewIssueColor> selectColor=null;
	private int dsTeamId;
	private Toast toast;
	private ProgressBar colorgroup_progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newedit_matchproperty);
		// Added to App.register_activity, the set that App.exitRegister is called on after a
		// successful save.
		App.register_activity.add(this);
		mController=ControllerFactory.getController(MatchController.class);
		// Order matters: init uses the views found by initView, and the two requests started next
		// write into the lists and adapters that init creates.
		initView();
		init();
		initColor();
		initData();
	}

	private void initView() {
		rel_matchproperty_number=(RadioGroup)findViewById(R.id.rel_matchproperty_number);
		personnumber_three=(RadioButton)findViewById(R.id.personnumber_three);//人数三
		personnumber_five=(RadioButton)findViewById(R.id.personnumber_five);//人数五
		personnumber_seven=(RadioButton)findViewById(R.id.personnumber_seven);//人数七
		personnumber_eight=(RadioButton)findViewById(R.id.personnumber_eight);//人数八
		personnumber_nine=(RadioButton)findViewById(R.id.personnumber_nine);//人数九
		personnumber_eleven=(RadioButton)findViewById(R.id.personnumber_eleven);//人数十一
		grid_issuematchcolor_gridview=(GridView)findViewById(R.id.grid_issuematchcolor_gridview);//球衣颜色容器
		btn_issue_match_property_header_left=(Button)findViewById(R.id.btn_issue_match_property_header_left);//左侧
		btn_issue_match_ok=(Button)findViewById(R.id.btn_issue_match_ok);//确定
		txt_addFootballColor_TextView=(TextView)findViewById(R.id.txt_addFootballColor_TextView);//添加颜色
		txt_addFootballColor_editgroup=(TextView)findViewById(R.id.txt_addFootballColor_editgroup);//编辑名单
		lv_team_bianjigroup_list=(ListView)findViewById(R.id.lv_team_bianjigroup_list);//球队名单列表
		rel_mygridViewRelativeLayout=(RelativeLayout)findViewById(R.id.rel_mygridViewRelativeLayout);//添加颜色容器
		rel_editgroup=(RelativeLayout)findViewById(R.id.rel_editgroup);//编辑名单容器
		allmemebercheck=(CheckBox)findViewById(R.id.allmemebercheck);//全队checkbox
		colorgroup_progressbar=(ProgressBar)findViewById(R.id.colorgroup_progressbar);
		btn_issue_match_property_header_left.setOnClickListener(this);
		btn_issue_match_ok.setOnClickListener(this);
		rel_mygridViewRelativeLayout.setOnClickListener(this);
		rel_editgroup.setOnClickListener(this);
	}

	private void init() {
		dsName = getIntent().getStringExtra("dsName");
		// dsTeamId and timeName default to 0 when the extras are missing, and both are passed
		// through unchanged on save.
		dsTeamId=getIntent().getIntExtra("dsTeamId", 0);
		timeName = getIntent().getLongExtra("timeName", 0);
		addressName = getIntent().getStringExtra("addressName");
		// mMatch supplies the match id and the fallback group name and colour used on save.
		mMatch=(Match) this.getIntent().getSerializableExtra("match");
		// Checked before its listener is attached below, so the listener does not run here; the
		// lists are still empty at this point anyway.
		allmemebercheck.setChecked(true);
		colorList=new ArrayList<NewIssueColor>();
		issueMatchGroupLists=new ArrayList<IssueMatchGroupList>();
		mySelectGroup=new ArrayList<IssueMatchGroupList>();
		selectColor=new ArrayList<NewIssueColor>();
		newIssuematchColorGridViewAdapter=new NewIssueEditmatchColorGridViewAdapter(NewEditMatchPropertyActivity.this, colorList);
		grid_issuematchcolor_gridview.setAdapter(newIssuematchColorGridViewAdapter);
		newIssuematchMyGroupAdapter=new NewIssueEditmatchMyGroupAdapter(NewEditMatchPropertyActivity.this, issueMatchGroupLists);
		lv_team_bianjigroup_list.setAdapter(newIssuematchMyGroupAdapter);	
		// Registered before initColor's result arrives, so when setMyColor checks the server's
		// default button, type is also updated through this listener.
		rel_matchproperty_number.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.personnumber_three:
					type=3;
					break;
				case R.id.personnumber_five:
					type=5;
					break;
				case R.id.personnumber_seven:
					type=7;
					break;
				case R.id.personnumber_eight:
					type=8;
					break;
				case R.id.personnumber_nine:
					type=9;
					break;
				case R.id.personnumber_eleven:
					type=11;
					break;
				}
			}
		});
		allmemebercheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking whole team drops every individual pick. Unticking does nothing here, so
				// picks made afterwards start from an empty selection.
				if(isChecked){//和全队选中
					for(IssueMatchGroupList list:issueMatchGroupLists){
						list.setIsCheck(false);
					}
					mySelectGroup.clear();
					newIssuematchMyGroupAdapter.setList(issueMatchGroupLists);
					newIssuematchMyGroupAdapter.notifyDataSetChanged();
				}
			}
		});
		lv_team_bianjigroup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				ListView listView = (ListView) parent;
				// Items come from issueMatchGroupLists itself, so setMyAdapter finds this same
				// object in mySelectGroup on a second tap.
				IssueMatchGroupList issueMatchGroupList = (IssueMatchGroupList) listView.getItemAtPosition(position);
				setMyAdapter(issueMatchGroupList);
			}
		});
		grid_issuematchcolor_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				GridView gridView = (GridView) parent;
				NewIssueColor issueColor = (NewIssueColor) gridView.getItemAtPosition(position);
				setMyColorAdapter(issueColor);
			}
		});
	}

	//自己编辑的颜色处理
	public void setMyColorAdapter(NewIssueColor issueColor) {
			// Toggles the tapped colour. For each colorList entry with the same name, it removes
			// the colour from selectColor and clears the flag if the colour was already chosen, or
			// adds it and sets the flag otherwise. The grid is refreshed afterwards so the flags
			// show.
			String name=issueColor.getColorName();	
				for(NewIssueColor issUe:colorList){
					String coloNa=issUe.getColorName();
					if(name.equals(coloNa)){
						if(selectColor.contains(issueColor)){//这个元素已经a去掉了
							selectColor.remove(issueColor);
							issUe.setFlag(false);
						}else{//没有去掉加入进去
							selectColor.add(issueColor);
							issUe.setFlag(true);
					}
				}		
			}	
			newIssuematchColorGridViewAdapter.setList(colorList);
			newIssuematchColorGridViewAdapter.notifyDataSetChanged();
		}
	//自己编辑的那个队名单选,多选
	public void setMyAdapter(IssueMatchGroupList issueMatchGroupList) {
		// Picking any single group unticks whole team. That listener ignores unchecking, so
		// existing picks are kept.
		allmemebercheck.setChecked(false);
		// Same toggle as the colours: tapping group A once adds it and ticks it, and tapping it
		// again removes it and clears the tick.
		String name=issueMatchGroupList.getName();
			for(IssueMatchGroupList myGro:issueMatchGroupLists){
				String myNmae=myGro.getName();			
				if(name.equals(myNmae)){
					if(mySelectGroup.contains(issueMatchGroupList)){
							mySelectGroup.remove(issueMatchGroupList);
							myGro.setIsCheck(false);
						}else{
							mySelectGroup.add(issueMatchGroupList);   
							myGro.setIsCheck(true);
					}
				}
			}
			newIssuematchMyGroupAdapter.setList(issueMatchGroupLists);
			newIssuematchMyGroupAdapter.notifyDataSetChanged();
		}
	
	//从后台获得的颜色名字,默认人数处理
	private void initColor() {	
		// The query carries the stored user id, login token and created-team id from SharedUtil,
		// and GetTeamColor.onPostExecute handles the reply on the main thread.
		new GetTeamColor().execute(ProtUtil.PATH+"getmatchtype.json?userid="+SharedUtil.getString(getApplicationContext(), "user_id")+"&token="+
				SharedUtil.getString(getApplicationContext(),"login_token")
				+"&teamid="+SharedUtil.getString(getApplicationContext(),"create_team_id"));
	}
	//获得球衣颜色和默认人数
	public class GetTeamColor extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String result=ProtUtil.getJsonString(params[0]);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			// An empty body shows the server-error notice. A reply whose result is not ok is
			// dropped with no message.
			if(!TextUtils.isEmpty(result)){
				try {
					JSONObject jsobj = new JSONObject(result);
					// getString throws if a key is absent. Failures inside setMyColor also land in
					// this catch, leaving the grid as far as it got.
					if(jsobj.getString("result").equals("ok")){
						String homeColor=jsobj.getString("homecolor");
						String guestcolor=jsobj.getString("guestcolor");
						String defaultType=jsobj.getString("defaultType");
						setMyColor(homeColor,guestcolor,defaultType);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
    			String hihtStr = "服务器异常！";
    			showNotification(hihtStr);
    		}	
		}
	
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_issue_match_ok:
			//拼接比赛属性类型,包括队名单,颜色,比赛形式,足球场
			setCreateMathch();			
			break;	
		case R.id.btn_issue_match_property_header_left:
			//finish当前页面				
			finish();			
			break;
		case R.id.rel_mygridViewRelativeLayout://弹出编辑颜色框
			//添加颜色
			setColor();
			break;
		// Request code 101 is matched in onActivityResult, which reloads the groups.
		case R.id.rel_editgroup:{//编辑名单
			Intent intent=new Intent(this,NewFootballEditGroupActivity.class);
			startActivityForResult(intent, 101);
			break;
		}
		}
		
	}
	//获得编辑名单球队列表,球队名单adapter
	private void initData() {
		//球队名单
		new GetTeamGroup().execute(ProtUtil.PATH+"playergroup?userid="+SharedUtil.getString(getApplicationContext(), "user_id")+"&token="+
				SharedUtil.getString(getApplicationContext(),"login_token")
				+"&teamid="+SharedUtil.getString(getApplicationContext(),"create_team_id"));
	}
	
	//添加颜色处理,可以多选
	public void setColor(){
		//点击弹出dialog输入颜色名字添加到color集合中，对要设置的adapter中加入效果
		editColorNameDialog footDialog = new editColorNameDialog(NewEditMatchPropertyActivity.this, R.style.phone_dialog, new CallBackInterface() {
			
			@Override
			public void callBackFunction(String string) {
				//得到string,然后添加到colorList中,然后传到adapter中,重新加载绑定
				NewIssueColor newIssueColor=new NewIssueColor();
				// New colours start unselected; the user must tap them in the grid before they
				// count toward the saved colours.
				newIssueColor.setColorName(string);
				newIssueColor.setFlag(false);
				colorList.add(newIssueColor);
				newIssuematchColorGridViewAdapter.setList(colorList);
				newIssuematchColorGridViewAdapter.notifyDataSetChanged();
			}
		});
		footDialog.show();
	}
		
	//从后台得到颜色名字
		private void setMyColor(String homeColor, String guestcolor,String defaultType) {
			// Home and guest colours are added only when non-empty, and are appended after any
			// colours already in the list.
			if(!TextUtils.isEmpty(homeColor)){
			NewIssueColor newIssueColor=new NewIssueColor();
			newIssueColor.setColorName(homeColor);
			newIssueColor.setFlag(false);
			colorList.add(newIssueColor);
			}
			if(!TextUtils.isEmpty(guestcolor)){
				NewIssueColor newIssueColor=new NewIssueColor();
				newIssueColor.setColorName(guestcolor);
				newIssueColor.setFlag(false);
				colorList.add(newIssueColor);
				}
			newIssuematchColorGridViewAdapter.setList(colorList);
			newIssuematchColorGridViewAdapter.notifyDataSetChanged();
			//处理人数
			if(!TextUtils.isEmpty(defaultType)){
				// A non-numeric value throws here. The caller's catch swallows it after the
				// colours are already shown. Values other than 3, 5, 7, 8, 9 and 11 check no
				// button and leave type unchanged.
				int myChe=Integer.parseInt(defaultType);
				switch (myChe){
				case 3:
					personnumber_three.setChecked(true);
					break;
				case 5:
					personnumber_five.setChecked(true);
					break;
				case 7:
					personnumber_seven.setChecked(true);
					break;
				case 8:
					personnumber_eight.setChecked(true);
					break;
				case 9:
					personnumber_nine.setChecked(true);
					break;
				case 11:
					personnumber_eleven.setChecked(true);
					break;
				}
			}else{
				// With no default from the server, eleven is checked, which sets type to 11.
				personnumber_eleven.setChecked(true);
			}
			
		}
	//比赛属性设置处理提交给后台,修改比赛属性保存
	private void setCreateMathch() {
		// Blocks repeat taps while the request runs. Both callback branches enable the button
		// again.
		btn_issue_match_ok.setEnabled(false);//避免刘连点
		String groupNames="";
		//动态拼装比赛名单属性
		boolean myCheck=allmemebercheck.isChecked();
		// Whole team leaves groupNames empty, so the fallback below sends the match's existing
		// group name rather than a list of every group.
		if(myCheck){//全队
		}else{//部分 加入选中的名单
			for(int i=0;i<mySelectGroup.size();i++){
				IssueMatchGroupList groupList=mySelectGroup.get(i);
				groupNames+=groupList.getName()+",";			
			}
		}
		if(!TextUtils.isEmpty(groupNames)){
			// Drops the trailing comma: picks A and B give "A,B," and then "A,B".
			groupNames=groupNames.substring(0, groupNames.length()-1).trim();
		}else{
			// Also reached when whole team is unticked but nothing is picked, for example after a
			// reload has cleared mySelectGroup.
			groupNames=mMatch.getGroupname();
		}
		String colorNames="";
		for(int i=0;i<selectColor.size();i++){
			NewIssueColor newIssueColor=selectColor.get(i);
			colorNames+=newIssueColor.getColorName()+",";		
		}
		if(!TextUtils.isEmpty(colorNames)){
			// Same joining as the groups: red and blue give "red,blue". With no colour picked, the
			// match's existing colour is sent.
			colorNames=colorNames.substring(0, colorNames.length()-1).trim();
		}else{
			colorNames=mMatch.getColor();
		}
	
		// Sends the created-team id, the name, address and time from the Intent, dsTeamId, the
		// player count, the joined colours and groups, and the match id. The argument built from
		// String.valueOf(1) is always "1".
		mController.modifyMatchProperty(SharedUtil.getString(getApplicationContext(),"create_team_id"), dsName, addressName, timeName,
				String.valueOf(dsTeamId), String.valueOf(type), colorNames, String.valueOf(1), mMatch.matchId, groupNames,
				
				new AsyncTaskCallback<ModifyMatchPropertyResponse>() {

					@Override
					public void onPostExecute(ModifyMatchPropertyResponse data) {
						// A null response and a non-ok result both take the failure branch.
						if(data != null&&data.getResult().equals("ok")){							
							if(data.getResult().equals("ok")){							
								String hihtStr = "比赛修改成功";
				    			showNotification(hihtStr);
								btn_issue_match_ok.setEnabled(true);
								// Posts TeamDataLoadedEvent to subscribers before App.exitRegister
								// runs.
								EventBus.INSTANCE.post(new TeamDataLoadedEvent());
								App.exitRegister();
								//一键清空,退到首页
								
							}
						}else{
							String hihtStr = "比赛修改失败";
			    			showNotification(hihtStr);
							btn_issue_match_ok.setEnabled(true);
						}
					}
				});		
	}
	
	public class GetTeamGroup extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			// Cleared before every reload, since initData runs again after returning from the
			// group editor. The adapter is notified of the clearing and again once parsing succeeds.
			issueMatchGroupLists.clear();
			mySelectGroup.clear();
			newIssuematchMyGroupAdapter.notifyDataSetChanged();
			colorgroup_progressbar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; an empty result is reported as a server error in
			// onPostExecute.
			String result=ProtUtil.getJsonString(params[0]);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			if(!TextUtils.isEmpty(result)){
				try {
			JSONObject jsobj = new JSONObject(result);
			if(jsobj.getString("result").equals("ok")){				
			if(!jsobj.isNull("data")){
			JSONArray ja_name=jsobj.getJSONArray("data");	
			// Each data entry becomes one group named by its name field, holding one
			// FootballEditGroupAdd per playerlist item, and every item starts unselected.
			for(int i=0;i<ja_name.length();i++){
				JSONObject joc=ja_name.getJSONObject(i);
				String myGoru=joc.getString("name");
				JSONArray jsonArray=joc.getJSONArray("playerlist");
				IssueMatchGroupList issueMatchGroupList=new IssueMatchGroupList();		
				List<FootballEditGroupAdd>myListAdd=new ArrayList<FootballEditGroupAdd>();
				for(int j=0;j<jsonArray.length();j++){
					JSONObject jsonObject2=jsonArray.getJSONObject(j);
					FootballEditGroupAdd footbarMemberAdd=new FootballEditGroupAdd();
					footbarMemberAdd.setDesc(jsonObject2.getString("desc"));
					footbarMemberAdd.setLogo(jsonObject2.getString("logo"));
					footbarMemberAdd.setName(jsonObject2.getString("name"));
					footbarMemberAdd.setPlayerid(jsonObject2.getInt("playerid"));
					footbarMemberAdd.setUserid(jsonObject2.getInt("userid"));
					// "no" is optional and becomes -1 when absent. The other fields throw if
					// missing, which stops parsing and skips the adapter refresh below.
					footbarMemberAdd.setNo(jsonObject2.optInt("no",-1));		
					footbarMemberAdd.setFlag(false);
					myListAdd.add(footbarMemberAdd);
				}
				issueMatchGroupList.setName(myGoru);
				issueMatchGroupList.setFootballEditGroupAddList(myListAdd);
				issueMatchGroupList.setIsCheck(false);
				issueMatchGroupLists.add(issueMatchGroupList);
			}
			newIssuematchMyGroupAdapter.setList(issueMatchGroupLists);
			newIssuematchMyGroupAdapter.notifyDataSetChanged();				
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		}else{
			String hihtStr = "服务器异常！";
			showNotification(hihtStr);
		}
			// The progress bar is hidden after every outcome, including empty replies and parse
			// failures.
			colorgroup_progressbar.setVisibility(View.GONE);
	}
		
	}
	
	private void showNotification(String hihtString) {
		// The notification is anchored to the R.id.mLyout view and slides in from the top.
		NiftyNotificationView.build(this, hihtString, Effects.slideOnTop, R.id.mLyout).show();
	}

	/**
	 * Dialog for typing a new colour name; the confirm button passes each accepted name to the
	 * callback and then closes.
	 */
	public class editColorNameDialog extends Dialog {

		public String colorName;//颜色名字
		private CallBackInterface callBackInterface;
		public Button dialog_editcolor_cancel,dialog_editcolor_phone;
		public EditText dialog_editcolor_vale;
		private Context context;

		public editColorNameDialog(Context context, int theme,CallBackInterface callBackInterfac) {
			super(context, theme);
			this.context=context;
			this.callBackInterface=callBackInterfac;
			setContentView(R.layout.dialog_editcolorname);
			dialog_editcolor_vale=(EditText)findViewById(R.id.dialog_editcolor_vale);
			dialog_editcolor_cancel=(Button)findViewById(R.id.dialog_editcolor_cancel);//取消
			dialog_editcolor_phone=(Button)findViewById(R.id.dialog_editcolor_phone);//确定
			
			dialog_editcolor_cancel.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {					
					editColorNameDialog.this.dismiss();
				}
			});
			dialog_editcolor_phone.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Rejects empty text, and text equal to a name already in colorList, with a
					// centred toast and keeps the dialog open. The comparison is case-sensitive
					// and the text is not trimmed, so "Red" still passes when "red" exists.
					String myStr=dialog_editcolor_vale.getText().toString();
					if(!TextUtils.isEmpty(myStr)){
						for(NewIssueColor colorNewIs: colorList){
							String nmae=colorNewIs.getColorName();
							if(nmae.equals(myStr)){
								//已经有啦以后不要了
								toast = Toast.makeText(editColorNameDialog.this.context, "已经有这个颜色啦！", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								return;
							}						
						}
						colorName=myStr;
						callBackInterface.callBackFunction(colorName);
						editColorNameDialog.this.dismiss();
					}else{//球衣不能为空
						toast = Toast.makeText(editColorNameDialog.this.context, "球衣颜色不能为空！", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();					
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case 101:{//编辑名单
			// Reloads the groups for request 101 whatever the result code, so cancelling the
			// editor also refetches them and clears the current picks.
			initData();
			break;
		}
		}
	}
}
