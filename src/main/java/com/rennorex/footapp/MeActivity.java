/*
 * Shows a player profile page, either for the signed-in user or for another user named by the
 * intent. onCreate reads the intent extras, registers with the event bus and binds every view in
 * initView, then initData starts GetUserInfoTask. That task fetches JSON from the userinfo
 * endpoint off the UI thread, parses it into the shared field me, and calls initViewData to fill
 * positions, teams, certification badge, logo, stats and liked teams. Click handlers read the same
 * me field. initData runs again, rebuilding the whole page, whenever the tab host reports an
 * activity result or a TeamChangedEvent arrives.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.adapter.MeTeamsAdapter;
import com.rennorex.entity.ME;
import com.rennorex.entity.MeTeamInfo;
import com.rennorex.entity.Player;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamChangedEvent;
import com.rennorex.fragment.ShareFragment;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ImageUtils;
import com.rennorex.util.ListViewForScrollView;
import com.rennorex.util.LogUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.JoinMatchCardDialog;
import com.rennorex.footapp.mine.activity.MySettingActivity;
import com.rennorex.footapp.widget.pictureviewer.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人详细信息页面
 *
 */
@SuppressWarnings("deprecation")
public class MeActivity extends FragmentActivity implements OnClickListener,APPMainActivity.OnTabActivityResultListener{
	private RelativeLayout rel_me_header;//顶部区域
	private RelativeLayout rel_me_place_one;//球员位置1
	private RelativeLayout rel_me_place_two;//球员位置2
	private RelativeLayout rel_me_place_three;//球员位置3
	private RelativeLayout rel_me_message;//消息区域
	private RelativeLayout rel_attestation_status;
	private TextView txt_me_like_team_hint;
	private ImageView iv_attestation_status;
	private TextView tv_attestation_status;
	private TextView txt_me_place_one_title;
	private TextView txt_me_place_two_title;
	private TextView txt_me_place_three_title;
	private TextView txt_me_place_one_value;
	private TextView txt_me_place_two_value;
	private TextView txt_me_place_three_value;
	private TextView txt_me_weight_value;
	private TextView txt_me_height_value;
	private TextView txt_me_age_value;
	private TextView txt_me_teams_hint;
	private TextView txt_me_head_team_name;
	private TextView txt_me_patch_yellow_card_value;
	private TextView txt_me_patch_red_card_value;
	private TextView txt_me_patch_appear_value;
	private TextView txt_me_patch_goal_value;
	private TextView txt_me_patch_assist_value;
	private TextView txt_me_patch_mvp_value;
	private Button btn_me_header_right;
	private Button btn_me_header_left;
	private Button btn_me_header_left_back;
	private ImageView img_me_header_team_logo;
	private ListViewForScrollView lv_me_teams;
	/**
	 * User whose profile is requested; 0 (the extra's default) means none was given, and initData
	 * then loads the signed-in user's own profile.
	 */
	private long targetuserid;
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Built in onCreate and shared by every displayImage call, so the header logo and the
	 * liked-team logos use the same caching settings.
	 */
	private DisplayImageOptions mOptions = null;
	/**
	 * Last response parsed by GetUserInfoTask; it stays null until the first load finishes and is
	 * replaced on each reload.
	 */
	private ME me;
	/**
	 * Selects the viewing mode: true opens tapped teams in LookTeamActivity2 and disables the
	 * certification tap; false switches tabs and posts a team change instead.
	 */
	private boolean isOther;
	/**
	 * Null when this activity is not hosted inside APPMainActivity, since getParent() then returns
	 * null and the cast passes null through; the team list click checks for this.
	 */
	private APPMainActivity parentActivity;

	private TextView txt_like_team_one;
	private TextView txt_like_team_two;
	private TextView txt_like_team_three;
	private ImageView img_like_team_one;
	private ImageView img_like_team_two;
	private ImageView img_like_team_three;
	private LinearLayout line_selected_like_team;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me);
		mOptions =  new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		// Must run before initView, because the list click listener set there reads
		// parentActivity.
		parentActivity=(APPMainActivity) getParent();
		Intent intent=getIntent();
		// Defaults to 0 when the extra is absent, which initData treats as "no other user".
		targetuserid=intent.getLongExtra("targetuserid", 0);
		isOther=intent.getBooleanExtra("isOther",false);
		// Paired with the unregister in onDestroy; registering here means onTeamChanged can reload
		// this page for the activity's whole lifetime.
		EventBus.INSTANCE.register(this);
		initView();
		initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.INSTANCE.unregister(this);
	}

	//初始化控件
	@SuppressLint("NewApi")
	private void initView() {
		// The toolbar image is decoded, blurred through ImageUtils with the value 20, and set as
		// the header background; setBackground needs API 16, which is why the method suppresses
		// NewApi.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.toolbar_background);
		Bitmap blurBitmap = ImageUtils.blurBitmap(bitmap, MeActivity.this, 20);
		BitmapDrawable bmpDraw = new BitmapDrawable(blurBitmap);
		rel_me_header=(RelativeLayout) findViewById(R.id.rel_me_header);
		rel_me_header.setBackground(bmpDraw);
		rel_attestation_status= (RelativeLayout) findViewById(R.id.rel_attestation_status);
		rel_attestation_status.setOnClickListener(this);
		iv_attestation_status= (ImageView) findViewById(R.id.iv_attestation_status);
		tv_attestation_status= (TextView) findViewById(R.id.tv_attestation_status);
		txt_me_like_team_hint= (TextView) findViewById(R.id.txt_me_like_team_hint);

		txt_like_team_one=(TextView)findViewById(R.id.txt_like_team_one);
		txt_like_team_two=(TextView)findViewById(R.id.txt_like_team_two);
		txt_like_team_three=(TextView)findViewById(R.id.txt_like_team_three);
		// The font is loaded from assets once and applied to the six statistics value views below.
		Typeface face=Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaNeueCE35Thin.ttf");
		img_like_team_one=(ImageView)findViewById(R.id.img_like_team_one);
		img_like_team_two=(ImageView)findViewById(R.id.img_like_team_two);
		img_like_team_three=(ImageView)findViewById(R.id.img_like_team_three);

		line_selected_like_team=(LinearLayout)findViewById(R.id.line_selected_like_team);

		img_me_header_team_logo=(ImageView) findViewById(R.id.img_me_header_team_logo);
		btn_me_header_right=(Button) findViewById(R.id.btn_me_header_right);
		btn_me_header_left=(Button) findViewById(R.id.btn_me_header_left);
		btn_me_header_left_back=(Button) findViewById(R.id.btn_me_header_left_back);//个人主页界面 非自己 的时候返回按钮
		btn_me_header_left_back.setOnClickListener(this);
		txt_me_weight_value=(TextView) findViewById(R.id.txt_me_weight_value);
		txt_me_height_value=(TextView) findViewById(R.id.txt_me_height_value);
		txt_me_age_value=(TextView) findViewById(R.id.txt_me_age_value);
		//球员位置区域
		rel_me_place_one=(RelativeLayout) findViewById(R.id.rel_me_place_one);
		rel_me_place_two=(RelativeLayout) findViewById(R.id.rel_me_place_two);
		rel_me_place_three=(RelativeLayout) findViewById(R.id.rel_me_place_three);
		//设置球员擅长位置
		txt_me_place_one_title=(TextView) findViewById(R.id.txt_me_place_one_title);
		txt_me_place_two_title=(TextView) findViewById(R.id.txt_me_place_two_title);
		txt_me_place_three_title=(TextView) findViewById(R.id.txt_me_place_three_title);
		txt_me_place_one_value=(TextView) findViewById(R.id.txt_me_place_one_value);
		txt_me_place_two_value=(TextView) findViewById(R.id.txt_me_place_two_value);
		txt_me_place_three_value=(TextView) findViewById(R.id.txt_me_place_three_value);

		//设置球员数据值
		txt_me_patch_appear_value=(TextView) findViewById(R.id.txt_me_patch_appear_value);
		txt_me_patch_appear_value.setTypeface(face);
		txt_me_patch_goal_value=(TextView) findViewById(R.id.txt_me_patch_goal_value);
		txt_me_patch_goal_value.setTypeface(face);
		txt_me_patch_assist_value=(TextView) findViewById(R.id.txt_me_patch_assist_value);
		txt_me_patch_assist_value.setTypeface(face);
		txt_me_patch_mvp_value=(TextView) findViewById(R.id.txt_me_patch_mvp_value);
		txt_me_patch_mvp_value.setTypeface(face);

		rel_me_message=(RelativeLayout) findViewById(R.id.rel_me_message);
		rel_me_message.setOnClickListener(this);

		txt_me_patch_yellow_card_value=(TextView) findViewById(R.id.txt_me_patch_yellow_card_value);
		txt_me_patch_yellow_card_value.setTypeface(face);
		txt_me_patch_red_card_value=(TextView) findViewById(R.id.txt_me_patch_red_card_value);
		txt_me_patch_red_card_value.setTypeface(face);
		txt_me_head_team_name=(TextView) findViewById(R.id.txt_me_head_team_name);

		lv_me_teams=(ListViewForScrollView) findViewById(R.id.lv_me_teams);
		// Keeps the nested list from taking focus inside the scroll view.
		lv_me_teams.setFocusable(false);
		lv_me_teams.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Own profile: jump to the parent's first tab and announce the tapped team through
				// the event bus; because this activity also subscribes to TeamChangedEvent, it
				// reloads itself as well.
				if(!isOther){
					if(parentActivity!=null){
						parentActivity.setCurrentTab(0);
					}
					else{
						LogUtil.d("pmk","无法获取到AppMainActivity对象");
					}
					// position indexes the same teamarray list that initViewData gave to the
					// adapter, so row and team stay in step.
					int i=((MeTeamInfo) me.getTeamarray().get(position)).getTeamid();
					EventBus.INSTANCE.post(new TeamChangedEvent(i));

				}else{
					/** 跳转到球队详情前，把当前的 create_team_id 保存到 SaveTeamId 里面
					 */
					SharedUtil.putString(MeActivity.this,"SaveTeamId", SharedUtil.getString(MeActivity.this,"create_team_id"));
					Intent i=new Intent(MeActivity.this,LookTeamActivity2.class);
					SharedUtil.putString(getApplicationContext(),"create_team_id", ""+((MeTeamInfo) me.getTeamarray().get(position)).getTeamid());
					startActivity(i);
				}


			}
		});
		txt_me_teams_hint=(TextView) findViewById(R.id.txt_me_teams_hint);
		txt_me_teams_hint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});



	}



	private void initData() {


		// Other-user mode needs both conditions; with isOther true but targetuserid 0, the else
		// branch loads the signed-in user's own data while isOther stays true.
		if(isOther&&targetuserid!=0){
			btn_me_header_left.setVisibility(View.GONE);
			btn_me_header_left_back.setVisibility(View.VISIBLE);
			GetUserInfoTask task=new GetUserInfoTask();
			// The query carries the caller's user_id and login_token from preferences, the target
			// id, and version=1.0.
			task.execute(ProtUtil.PATH+"userinfo?userid="+SharedUtil.getString(getApplicationContext(), "user_id")+
					"&token="+SharedUtil.getString(getApplicationContext(), "login_token")+"&targetuserid="+targetuserid+"&version=1.0");
			String url= ProtUtil.PATH+"userinfo?userid="+SharedUtil.getString(getApplicationContext(), "user_id")+
					"&token="+SharedUtil.getString(getApplicationContext(), "login_token")+"&targetuserid="+targetuserid+"&version=1.0";
		}else{
			GetUserInfoTask task=new GetUserInfoTask();
			// Here the target id is the caller's own user_id, so the server returns the signed-in
			// user's profile.
			task.execute(ProtUtil.PATH+"userinfo?userid="+SharedUtil.getString(getApplicationContext(), "user_id")+
					"&token="+SharedUtil.getString(getApplicationContext(), "login_token")+"&targetuserid="+SharedUtil.getString(getApplicationContext(), "user_id")+"&version=1.0");
			String url= ProtUtil.PATH+"userinfo?userid="+SharedUtil.getString(getApplicationContext(), "user_id")+
					"&token="+SharedUtil.getString(getApplicationContext(), "login_token")+"&targetuserid="+SharedUtil.getString(getApplicationContext(), "user_id")+"&version=1.0";
		}


	}

	//异步获取外部传递进来的用户的信息
	class GetUserInfoTask extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		/**
		 * Only the first URL is used; the network call runs on a background thread and its JSON
		 * text is returned to onPostExecute on the UI thread.
		 */
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			// An empty or null response shows the server-error toast and leaves me unchanged.
			if(!TextUtils.isEmpty(result)){
				try {
					Gson g=new Gson();
					// me is assigned before the views are filled, so if initViewData throws, the
					// catch shows the same toast while me already holds the new data.
					me=g.fromJson(result, ME.class);
					initViewData();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MeActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}

			}else{
				Toast.makeText(MeActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_me_header_left://左侧按钮
			{
				// Opens the settings screen with the loaded profile under "Me"; it is started from
				// the parent with request code 1, and onTabActivityResult reloads the page
				// whatever result comes back.
				Intent intent2 = new Intent(MeActivity.this,
						MySettingActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("Me", me);
				intent2.putExtras(bundle);
				getParent().startActivityForResult(intent2, 1);
			}
			break;
			case R.id.btn_me_header_left_back:
				finish();
				break;
			case R.id.btn_me_header_right://右侧分享按钮
			{
				// The share panel is created once and reused; its argument bundle is overwritten
				// with the current user's name and logo on every tap.
				if (mShareFragment == null) {
					mShareFragment = new ShareFragment();
					mShareFragment.setArguments(new Bundle());
				}
				mShareFragment.getArguments().putString("type", "isMe");
				mShareFragment.getArguments().putString("userName",
						me.getUserinfo().getName());
				mShareFragment.getArguments().putString("userLogo",
						me.getUserinfo().getLogo());
				mShareFragment.showAtLocation(getSupportFragmentManager(),
						getWindow().getDecorView());
			}
			break;
			case R.id.rel_attestation_status://界面中显示的认证
			{
				// Only the viewer's own profile reacts, and only after a load: a certified user
				// (iscert 1) sees the card dialog, anyone else is sent to
				// AutonymAttestationActivity with the full profile.
				if(!isOther&&me!=null){
					int isCert=me.getSelfcert().getIscert();
					if(isCert==1){
						JoinMatchCardDialog dialog=new JoinMatchCardDialog(MeActivity.this, R.style.MyDialog,me.getSelfcert());
						dialog.show();
					}else{
						Intent i=new Intent(MeActivity.this,AutonymAttestationActivity.class);
						i.putExtra("MeData",me);
						startActivity(i);
					}
				}
			}


			break;
			case R.id.rel_me_message://消息列表
			{
				// Opens the request list screen with no extras.
				Intent i=new Intent(MeActivity.this,FootballMemberRequestListActivity.class);
				startActivity(i);
			}



			break;
			default:
				break;
		}
	}

	private void initViewData() {
		// Runs first, so a malformed position string aborts the rest of the binding through the
		// exception caught in onPostExecute.
		setPosition();//设置球员参加比赛的位置


		// With no teams the adapter is removed, so a list set by an earlier load does not stay on
		// screen.
		if(me.getTeamarray()!=null&&me.getTeamarray().size()>0){
			MeTeamsAdapter mtAdapter=new MeTeamsAdapter(me.getTeamarray(),getApplicationContext());
			lv_me_teams.setAdapter(mtAdapter);
			mtAdapter.notifyDataSetChanged();//更新适配器
		}else{
			lv_me_teams.setAdapter(null);
		}
		// Only iscert 1 changes the badge; any other value leaves the layout's own look in place.
		int iscert=me.getSelfcert().getIscert();
		if(iscert==1){
			rel_attestation_status.setBackgroundResource(R.drawable.background_blue_round);
			iv_attestation_status.setImageResource(R.drawable.right);
			tv_attestation_status.setText("已认证");
		}
		// The header buttons get their listener only here, so taps on them do nothing until the
		// first profile load succeeds.
		if(btn_me_header_left!=null){
			btn_me_header_left.setOnClickListener(this);
		}
		if(btn_me_header_right!=null){
			btn_me_header_right.setOnClickListener(this);
		}
		// A null or empty logo URL falls back to the default drawable, set as background rather
		// than image.
		if(me.getUserinfo().getLogo()!=null&&me.getUserinfo().getLogo().length()>0){
			mImageLoader.displayImage(me.getUserinfo().getLogo(), img_me_header_team_logo,mOptions,mAnimateFirstListener);
		}else{
			img_me_header_team_logo.setBackgroundResource(R.drawable.person_logo_default_max);
		}
		img_me_header_team_logo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				   // The viewer always gets a one-item list opened at index 0.
				   ArrayList<String> urls2 = new ArrayList<>(); 
				   urls2.add(me.getUserinfo().getLogo());
				   imageBrower(0, urls2);
			}
		});
		txt_me_head_team_name.setText(me.getUserinfo().getName());
		// For example weight 70, height 180 and age 25 give " 70kg", " 180cm |" and "25岁 |".
		txt_me_weight_value.setText(" "+me.getUserinfo().getWeight()+"kg");
		txt_me_height_value.setText(" "+me.getUserinfo().getHeight()+"cm"+" |");
		txt_me_age_value.setText(""+me.getUserinfo().getAge()+"岁"+" |");

		txt_me_patch_appear_value.setText(""+me.getPlayerdata().getShowTimes());
		txt_me_patch_goal_value.setText(""+me.getPlayerdata().getGoals());
		txt_me_patch_assist_value.setText(""+me.getPlayerdata().getAssists());
		txt_me_patch_mvp_value.setText(""+me.getPlayerdata().getMvps());
		txt_me_patch_red_card_value.setText(""+me.getPlayerdata().getReds());
		txt_me_patch_yellow_card_value.setText(""+me.getPlayerdata().getYellows());

		// Up to three liked teams fill the fixed slots in order; unused slots become INVISIBLE so
		// the filled ones keep their place, zero hides the row and its hint, and more than three
		// falls to default and changes nothing.
		switch (me.userinfo.liketeam.size()) {
			case 0:

				line_selected_like_team.setVisibility(View.GONE);
				txt_me_like_team_hint.setVisibility(View.GONE);
				break;
			case 1:

				txt_like_team_one.setVisibility(View.VISIBLE);
				img_like_team_one.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(me.userinfo.liketeam.get(0).getLogourl(), img_like_team_one,mOptions,mAnimateFirstListener);
				txt_like_team_one.setText(me.userinfo.liketeam.get(0).getName());

				txt_like_team_two.setVisibility(View.INVISIBLE);
				img_like_team_two.setVisibility(View.INVISIBLE);
				txt_like_team_three.setVisibility(View.INVISIBLE);
				img_like_team_three.setVisibility(View.INVISIBLE);
				break;
			case 2:

				txt_like_team_one.setVisibility(View.VISIBLE);
				img_like_team_one.setVisibility(View.VISIBLE);

				txt_like_team_two.setVisibility(View.VISIBLE);
				img_like_team_two.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(me.userinfo.liketeam.get(0).getLogourl()))mImageLoader.displayImage(me.userinfo.liketeam.get(0).getLogourl(), img_like_team_one,mOptions,mAnimateFirstListener);
				txt_like_team_one.setText(me.userinfo.liketeam.get(0).getName());
				if(!TextUtils.isEmpty(me.userinfo.liketeam.get(1).getLogourl()))mImageLoader.displayImage(me.userinfo.liketeam.get(1).getLogourl(), img_like_team_two,mOptions,mAnimateFirstListener);
				txt_like_team_two.setText(me.userinfo.liketeam.get(1).getName());

				txt_like_team_three.setVisibility(View.INVISIBLE);
				img_like_team_three.setVisibility(View.INVISIBLE);
				break;
			case 3:
				txt_like_team_one.setVisibility(View.VISIBLE);
				img_like_team_one.setVisibility(View.VISIBLE);

				txt_like_team_two.setVisibility(View.VISIBLE);
				img_like_team_two.setVisibility(View.VISIBLE);

				txt_like_team_three.setVisibility(View.VISIBLE);
				img_like_team_three.setVisibility(View.VISIBLE);

				if(!TextUtils.isEmpty(me.userinfo.liketeam.get(0).getLogourl()))mImageLoader.displayImage(me.userinfo.liketeam.get(0).getLogourl(), img_like_team_one,mOptions,mAnimateFirstListener);
				txt_like_team_one.setText(me.userinfo.liketeam.get(0).getName());
				if(!TextUtils.isEmpty(me.userinfo.liketeam.get(1).getLogourl()))mImageLoader.displayImage(me.userinfo.liketeam.get(1).getLogourl(), img_like_team_two,mOptions,mAnimateFirstListener);
				txt_like_team_two.setText(me.userinfo.liketeam.get(1).getName());
				if(!TextUtils.isEmpty(me.userinfo.liketeam.get(2).getLogourl()))mImageLoader.displayImage(me.userinfo.liketeam.get(2).getLogourl(), img_like_team_three,mOptions,mAnimateFirstListener);
				txt_like_team_three.setText(me.userinfo.liketeam.get(2).getName());
				break;

			default:
				break;
		}
	}
	/**
	 * The viewer receives the URL list and the starting index as extras.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	//设置球员参加比赛的位置（擅长踢球的位置）
	private void setPosition() {

		// Each entry's value holds a title and a value separated by the first space.
		List<Player.pos> list=me.getUserinfo().getPosition();
		if(list!=null){
			// Sizes 1 to 3 show that many slots; 0 or more than 3 leaves the slots' visibility as
			// it was.
			switch (list.size()) {
				case 1:
					rel_me_place_one.setVisibility(View.VISIBLE);
					rel_me_place_two.setVisibility(View.INVISIBLE);
					rel_me_place_three.setVisibility(View.INVISIBLE);
					break;
				case 2:
					rel_me_place_one.setVisibility(View.VISIBLE);
					rel_me_place_two.setVisibility(View.VISIBLE);
					rel_me_place_three.setVisibility(View.INVISIBLE);
					break;
				case 3:
					rel_me_place_one.setVisibility(View.VISIBLE);
					rel_me_place_two.setVisibility(View.VISIBLE);
					rel_me_place_three.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
			for(int i=0;i<list.size();i++)
			{
				//设置值
				int  indexValue=list.get(i).value.indexOf(" ");
				// Entries past the third have no slot and are skipped.
				switch (i) {
					case 0:

						txt_me_place_one_title.setText(list.get(i).value.substring(0, indexValue));
						txt_me_place_one_value.setText(list.get(i).value.substring(indexValue+1));

						break;
					case 1:
						txt_me_place_two_title.setText(list.get(i).value.substring(0, indexValue));
						txt_me_place_two_value.setText(list.get(i).value.substring(indexValue+1));
						break;
					case 2:
						txt_me_place_three_title.setText(list.get(i).value.substring(0, indexValue));
						txt_me_place_three_value.setText(list.get(i).value.substring(indexValue+1));
						break;
					default:
						break;
				}
			}
		}

	}

	/**
	 * The request and result codes are ignored; any result reported by the tab host reloads the
	 * profile.
	 */
	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		initData();
	}

	/**
	 * Otto calls this for each posted TeamChangedEvent while the activity is registered, including
	 * those this activity posts itself, and the event's team id is not used.
	 */
	@Subscribe
	public void onTeamChanged(TeamChangedEvent event){
		initData();
	}

	// 分享面板
	private ShareFragment mShareFragment;

}
