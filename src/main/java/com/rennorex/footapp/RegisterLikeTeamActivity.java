/*
 * Lets a user choose favourite teams from a grouped list fetched from the server, then either
 * saves them to the user's profile or returns them to the calling screen. onCreate reads the
 * is_update flag, sets up the image loader, binds the views and starts LikeTeamTask. Its JSON
 * result builds the PreferenceTeamAdapter, whose TeamCallback stores each selection change in
 * mCheckedChildList and calls setResultView. setResultView shows up to three selected logos in the
 * header slots and saves their URLs under the shared-preference keys logourl1 to logourl3, which
 * initLikeTeam reads and removes the next time the screen is created. The confirm button either
 * sends the selected ids through UserInfoTask or, when is_update is set, returns names and ids
 * through setResult.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rennorex.adapter.PreferenceTeamAdapter;
import com.rennorex.adapter.PreferenceTeamAdapter.TeamCallback;
import com.rennorex.entity.PrefTeamListEntity;
import com.rennorex.entity.PrefTeamListEntity.PrefTeamItem;
import com.rennorex.entity.RegisterBaseActivity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.view.AnimatedExpandableListView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 注册时 赛事,球队选择界面
 * 
 */
public class RegisterLikeTeamActivity extends RegisterBaseActivity implements
		View.OnClickListener{
	
	/**
	 * Created once, on the first successful list load in setAdapter; later loads and slot taps
	 * only push new data into this same instance.
	 */
	private PreferenceTeamAdapter mAdapter;
	private AnimatedExpandableListView lv_like_team_match; // 赛事列表
	private Button btn_register_like_team_header_left;
	private ImageView img_like_team_one,img_like_team_two,img_like_team_three;
	private Button btn_register_ok;// 确定按钮
	/**
	 * Last parsed response of LikeTeamTask; it is set to null when the body is not valid JSON for
	 * the entity.
	 */
	private PrefTeamListEntity prefTeamListEntity;
	private boolean is_update = false;// 用来标识是否是修改喜爱球队
	/**
	 * Selection as last reported by the adapter's onComplete callback. It stays null until the
	 * first report, and the confirm button treats null the same as an empty selection.
	 */
	private ArrayList<PrefTeamListEntity.PrefTeamItem> mCheckedChildList = null;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoaderConfiguration configuration;
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Shared by every logo display call: RGB_565 bitmaps, memory and disk caching, and in-sample
	 * downscaling.
	 */
	private DisplayImageOptions mOptions = null;
	/**
	 * Holds the items currently shown in the logo slots, at most three. The adapter reads this
	 * same instance through getTeamList, so it is cleared and refilled in place and never
	 * replaced.
	 */
	private ArrayList<PrefTeamItem> likeTeamList = new ArrayList<PrefTeamItem>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_like_team);
		Intent myIntent = getIntent();
		
		// Must be read before initView, which changes the confirm button text based on this flag.
		is_update = myIntent.getBooleanExtra("is_update", false);
		
		configuration = new ImageLoaderConfiguration.Builder(
				RegisterLikeTeamActivity.this).writeDebugLogs().threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()).build();
		mOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		// The loader has to be initialised before initLikeTeam calls displayImage.
		mImageLoader.init(configuration);
		initView();
		addListener();
		// initData only starts the request; the team list appears later in
		// LikeTeamTask.onPostExecute, while initLikeTeam fills the logo slots right away from
		// stored URLs.
		initData();
		
		initLikeTeam();
	}
	
	/**
	 * Restores logos saved by setResultView, filling the slots from the first one onward. Each key
	 * is removed after it is shown, so a stored logo is displayed once until the selection changes
	 * again.
	 */
	private void initLikeTeam(){
		String logourl1 = SharedUtil.getString(getApplicationContext(), "logourl1", null);
		String logourl2 = SharedUtil.getString(getApplicationContext(), "logourl2", null);
		String logourl3 = SharedUtil.getString(getApplicationContext(), "logourl3", null);
		// Only the prefixes 1-2-3, 1-2 and 1 are handled. For example, if only logourl1 and
		// logourl3 are stored, the last branch shows slot one only, removes only logourl1, and
		// leaves logourl3 stored.
		if(logourl1!=null&&logourl2!=null&&logourl3!=null){
			mImageLoader.displayImage(logourl1,
					img_like_team_one, mOptions,
					mAnimateFirstListener);
			mImageLoader.displayImage(logourl2,
					img_like_team_two, mOptions,
					mAnimateFirstListener);
			mImageLoader.displayImage(logourl3,
					img_like_team_three, mOptions,
					mAnimateFirstListener);
			
			SharedUtil.remove(getApplicationContext(), "logourl1");
			SharedUtil.remove(getApplicationContext(), "logourl2");
			SharedUtil.remove(getApplicationContext(), "logourl3");
		}else if(logourl1!=null&&logourl2!=null){
			mImageLoader.displayImage(logourl1,
					img_like_team_one, mOptions,
					mAnimateFirstListener);
			mImageLoader.displayImage(logourl2,
					img_like_team_two, mOptions,
					mAnimateFirstListener);
			
			SharedUtil.remove(getApplicationContext(), "logourl1");
			SharedUtil.remove(getApplicationContext(), "logourl2");
		}else if(logourl1 != null){
			mImageLoader.displayImage(logourl1, img_like_team_one, mOptions, mAnimateFirstListener);
			SharedUtil.remove(getApplicationContext(), "logourl1");
		}
		
	}

	private void initView() {
		lv_like_team_match = (AnimatedExpandableListView) findViewById(R.id.aelv_like_team_listview);
		// A null indicator hides the default expand arrow on group rows.
		lv_like_team_match.setGroupIndicator(null);
		img_like_team_one = (ImageView) findViewById(R.id.img_like_team_one);
		img_like_team_two = (ImageView) findViewById(R.id.img_like_team_two);
		img_like_team_three = (ImageView) findViewById(R.id.img_like_team_three);
		
		btn_register_ok = (Button) findViewById(R.id.btn_register_ok);
		
		btn_register_like_team_header_left = (Button) this.findViewById(R.id.btn_register_like_team_header_left);
		
		if (is_update) {
			btn_register_ok.setText("完成");
		}
		
	}

	private void addListener() {
		btn_register_like_team_header_left.setOnClickListener(this);
		btn_register_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_like_team_header_left:
			finish();
			break;
		case R.id.btn_register_ok:
			if (!is_update) {
				// When nothing is selected, a toast is shown and no request is made.
				if (mCheckedChildList != null && mCheckedChildList.size() > 0) {
					// Ids are joined with a trailing comma that substring then cuts off, e.g. ids
					// 5 and 9 give "5,9," and then "5,9". The non-empty check means at least one
					// comma is always there to remove.
					String liketean = "";
					for (int i = 0; i < mCheckedChildList.size(); i++) {
						liketean = liketean + mCheckedChildList.get(i).id + ",";
					}
					// 调用接口
					new UserInfoTask().execute(ProtUtil.PATH + "saveuserinfo?userid="
							+ SharedUtil.getString(getApplicationContext(), "user_id") + "&token="+SharedUtil.getString(getApplicationContext(), "login_token")+"&liketeam="
							+ liketean.substring(0, liketean.length() - 1));
				}else{
					ShowToastUtil.ShowMsg(this, "请选择喜爱的球队");
				}
			} else {
				if (mCheckedChildList != null && mCheckedChildList.size() > 0) {
					String liketeam = "";
					String liketeamID = "";
					for (int i = 0; i < mCheckedChildList.size(); i++) {
						liketeam = liketeam + mCheckedChildList.get(i).name + ",";
						liketeamID = liketeamID+mCheckedChildList.get(i).id+",";
					}
					// team and teamID are comma-joined in the same order, e.g. names A,B go with
					// ids 5,9, so the caller can pair them by position.
					Intent data=new Intent();   
		               
		                 data.putExtra("team", liketeam.substring(0, liketeam.length() - 1));   
		                 data.putExtra("teamID", liketeamID.substring(0, liketeamID.length() - 1));
		               
		                 setResult(RESULT_OK,data);    
		               
		                 finish(); 				
				}else{
					ShowToastUtil.ShowMsg(this, "请选择喜爱的球队");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加载信息
	 */
	private void initData() {
		new LikeTeamTask().execute(ProtUtil.PATH + "getliketeam.json?userid="
				+ SharedUtil.getString(getApplicationContext(), "user_id") + "&token="
				+ SharedUtil.getString(getApplicationContext(), "login_token"));
	}

	/**
	 * 显示球队列表
	 */
	private void setAdapter(ArrayList<PrefTeamListEntity.PrefTeamGroup> list, ArrayList<PrefTeamListEntity.PrefTeamItem> checkedList) {
		// First load: build the adapter with both callbacks, open group 0 and install the animated
		// group toggle. Later loads only refresh the data.
		if (mAdapter == null) {
			mAdapter = new PreferenceTeamAdapter(this, list, checkedList, new TeamCallback() {

				@Override
				public void onComplete(ArrayList<PrefTeamItem> checkedChildList) {
					mCheckedChildList = checkedChildList;
					setResultView();
				}

				@Override
				public ArrayList<PrefTeamItem> getTeamList() {
					// The adapter reads this list. setResultView rebuilds it from the current
					// selection on each selection change.
					return likeTeamList;
				}});
			lv_like_team_match.setAdapter(mAdapter);
			//默认展开第一组
			lv_like_team_match.expandGroup(0, true);
			// Returning true consumes the tap, so the list's built-in expand and collapse is
			// skipped and the animated versions run instead.
			lv_like_team_match.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				
				@Override
				public boolean onGroupClick(ExpandableListView parent,
						View v, int groupPosition, long id) {
					
					if (lv_like_team_match.isGroupExpanded(groupPosition)) {
						lv_like_team_match.collapseGroupWithAnimation(groupPosition);
                    } else {
                    	lv_like_team_match.expandGroupWithAnimation(groupPosition);
                    }
					return true;
				}
			});
		} else {
			// Passes the current selection back in so a reload keeps the existing checks.
			mAdapter.updateData(list, checkedList);
		}
	}
	/**
	 * Rebuilds the header from mCheckedChildList: it refills likeTeamList, writes or removes the
	 * logourl keys, loads the logos, and attaches a remove-on-tap listener to each filled slot.
	 */
	private void setResultView(){
		int count = 0;
		if (mCheckedChildList != null) {
			count = mCheckedChildList.size();
		}
		
		likeTeamList.clear();
		// With no selection, all three keys are removed and every slot shows the placeholder
		// drawable.
		if (count == 0) {
			SharedUtil.remove(getApplicationContext(), "logourl1");
			SharedUtil.remove(getApplicationContext(), "logourl2");
			SharedUtil.remove(getApplicationContext(), "logourl3");
			img_like_team_one.setImageResource(R.drawable.like_team);
			img_like_team_two.setImageResource(R.drawable.like_team);
			img_like_team_three.setImageResource(R.drawable.like_team);
		} else {
			// Slot n shows the n-th selected item. For example, with two items logourl1 and
			// logourl2 are written, logourl3 is removed, and slot three shows the placeholder.
			switch (count) {
				case 1:
					final PrefTeamItem item0 = mCheckedChildList.get(0);
					likeTeamList.add(item0);
					SharedUtil.putString(getApplicationContext(), "logourl1", item0.logourl);
					SharedUtil.remove(getApplicationContext(), "logourl2");
					SharedUtil.remove(getApplicationContext(), "logourl3");
					mImageLoader.displayImage(item0.logourl,
							img_like_team_one, mOptions,
							mAnimateFirstListener);
					img_like_team_two.setImageResource(R.drawable.like_team);
					img_like_team_three.setImageResource(R.drawable.like_team);
					// Tapping a filled slot removes that team from the selection, pushes the
					// shorter list to the adapter, and resets the slot image.
					img_like_team_one.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mCheckedChildList.remove(item0);
							mAdapter.updateData(mCheckedChildList);
							img_like_team_one.setImageResource(R.drawable.like_team);
						}
					});
					break;
				case 2:
					final PrefTeamItem item00 = mCheckedChildList.get(0);
					final PrefTeamItem item01 = mCheckedChildList.get(1);
					likeTeamList.add(item00);
					likeTeamList.add(item01);
					PreferenceTeamAdapter.getList(mCheckedChildList);
					SharedUtil.putString(getApplicationContext(), "logourl1", item00.logourl);
					SharedUtil.putString(getApplicationContext(), "logourl2", item01.logourl);
					SharedUtil.remove(getApplicationContext(), "logourl3");
					mImageLoader.displayImage(item00.logourl,
							img_like_team_one, mOptions,
							mAnimateFirstListener);
					mImageLoader.displayImage(item01.logourl,
							img_like_team_two, mOptions,
							mAnimateFirstListener);
					img_like_team_three.setImageResource(R.drawable.like_team);
					img_like_team_one.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mCheckedChildList.remove(item00);
							mAdapter.updateData(mCheckedChildList);
							img_like_team_one.setImageResource(R.drawable.like_team);
						}
					});
					// Same pattern for the second slot: it removes item01 from the selection and
					// refreshes the adapter.
					img_like_team_two.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mCheckedChildList.remove(item01);
							mAdapter.updateData(mCheckedChildList);
							img_like_team_two.setImageResource(R.drawable.like_team);
						}
					});
					
					break;
				case 3:
					final PrefTeamItem item10 = mCheckedChildList.get(0);
					final PrefTeamItem item11 = mCheckedChildList.get(1);
					final PrefTeamItem item12 = mCheckedChildList.get(2);
					likeTeamList.add(item10);
					likeTeamList.add(item11);
					likeTeamList.add(item12);
					SharedUtil.putString(getApplicationContext(), "logourl1", item10.logourl);
					SharedUtil.putString(getApplicationContext(), "logourl2", item11.logourl);
					SharedUtil.putString(getApplicationContext(), "logourl3", item12.logourl);
					mImageLoader.displayImage(item10.logourl,
							img_like_team_one, mOptions,
							mAnimateFirstListener);
					mImageLoader.displayImage(item11.logourl,
							img_like_team_two, mOptions,
							mAnimateFirstListener);
					mImageLoader.displayImage(item12.logourl,
							img_like_team_three, mOptions,
							mAnimateFirstListener);
					img_like_team_one.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mCheckedChildList.remove(item10);
							mAdapter.updateData(mCheckedChildList);
							img_like_team_one.setImageResource(R.drawable.like_team);
						}
					});
					img_like_team_two.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mCheckedChildList.remove(item11);
							mAdapter.updateData(mCheckedChildList);
							img_like_team_two.setImageResource(R.drawable.like_team);
						}
					});
					// Each of the three slots gets its own listener, bound to the item captured
					// when this selection was shown.
					img_like_team_three.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mCheckedChildList.remove(item12);
							mAdapter.updateData(mCheckedChildList);
							img_like_team_three.setImageResource(R.drawable.like_team);
						}
					});
					break;
				// Counts above three change neither the slots nor the stored keys, and leave
				// likeTeamList empty.
				default:
					break;
			}
		}
	}
	/**
	 * Fetches the grouped team list and hands it to setAdapter on the UI thread.
	 */
	public class LikeTeamTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread; the raw body is returned as a string for onPostExecute
			// to parse.
			return ProtUtil.getJsonString(params[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			// An empty or null body is the only case that shows the server-error toast.
			if (!TextUtils.isEmpty(result)) {

				Gson gson = new Gson();
				try {
					prefTeamListEntity = gson.fromJson(result, PrefTeamListEntity.class);
				} catch (JsonSyntaxException e) {
					prefTeamListEntity = null;
				}
				// A body that does not parse, or a result other than "ok", leaves the list unbuilt
				// without any message.
				if (prefTeamListEntity != null) {
					if ("ok".equals(prefTeamListEntity.result)) {
						setAdapter(prefTeamListEntity.data, mCheckedChildList);
					}
				}

			} else {
				ShowToastUtil.ShowMsg(RegisterLikeTeamActivity.this, "服务器异常");
			}
		}

	}

	/**
	 * Saves the chosen team ids to the user's profile during registration and moves on to the main
	 * screen when the server accepts them.
	 */
	class UserInfoTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Expects the full saveuserinfo URL built in onClick as its only parameter.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A null or malformed body throws here. It is logged and reported with a message,
				// and the user stays on this screen.
				JSONObject jsonObject = new JSONObject(result);
				// getString throws if the result key is absent, and that case also goes to the
				// catch below.
				if (jsonObject.getString("result").equals("ok")) {
					// 注册成功，进入主界面
					startActivity(new Intent(getApplicationContext(), APPMainActivity.class));
					
					// Called after starting the main activity, once the server has answered "ok".
					App.exitRegister();
				} else {
					ShowToastUtil.ShowMsg(RegisterLikeTeamActivity.this, "服务器异常");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ShowToastUtil.ShowMsg(RegisterLikeTeamActivity.this, "服务器异常");
			}

		}
	}
	
}
