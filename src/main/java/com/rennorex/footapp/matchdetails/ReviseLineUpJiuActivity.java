/*
 * Shows three other formations on a pager and posts the players placed on the chosen one to the
 * server. initView reads the Matchreplylist and Match extras, then setData fills the adapter with
 * three fragments and opens the page matching the stored formation string. Save runs setSave,
 * which fetches the fragment at mCurrentPageIndex, collects a playerid and position entry for each
 * filled button into jsonArray, and hands the form map to setAdjustPositionTask. The task blocks
 * the save button during the post, then either returns RESULT_OK and finishes or shows the
 * server's message.
 */
package com.rennorex.footapp.matchdetails;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.entity.Match;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.entity.LiueUpZhenxing;
import com.rennorex.footapp.matchdetails.entity.Matchreplylist;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sansaner;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sansiyi;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sisanyi;
import com.rennorex.footapp.matchdetails.matchview.MyImageButton;
import com.rennorex.footapp.matchdetails.matchview.NoScrollViewPager;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviseLineUpJiuActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener,View.OnClickListener{
	/**
	 * Public, as is viewpager, so other classes can reach the pager and its adapter.
	 */
	public MyFragmentPagerAdapter myFragmentPagerAdapter;
	public NoScrollViewPager viewpager;
	private List<Fragment> list;
	private LineUpFragment_Sansaner lineUpFragment_sansaner;
	private LineUpFragment_Sansiyi lineUpFragment_sansiyi;
	private LineUpFragment_Sisanyi lineUpFragment_sisanyi;
	/**
	 * Intent extra whose lineup type chooses the first page shown.
	 */
	public Matchreplylist matchreplylist;
	private RelativeLayout rel_tiaozhenglineup_left,rel_modifiedlineupshiyi_savebutton;
	private Match mMatch;
	/**
	 * Starts at 0 and changes only in onPageSelected, and setSave uses it to choose which page's
	 * fragment to read.
	 */
	private int mCurrentPageIndex;
	/**
	 * Emptied at the start of each save and filled by getMyPosition.
	 */
	private JSONArray jsonArray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reviselineupzhenxing);
		
		initView();
		setData();
	}

	/**
	 * Has to run before setData, which dereferences matchreplylist and viewpager.
	 */
	private void initView() {
		matchreplylist = (Matchreplylist) getIntent().getSerializableExtra(
				"matchreplylist");
		mMatch = (Match) getIntent().getSerializableExtra("match");

		viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
		rel_tiaozhenglineup_left = (RelativeLayout) findViewById(R.id.rel_tiaozhenglineup_left);
		rel_modifiedlineupshiyi_savebutton = (RelativeLayout) findViewById(R.id.rel_modifiedlineupshiyi_savebutton);
		
		rel_modifiedlineupshiyi_savebutton.setOnClickListener(this);
		rel_tiaozhenglineup_left.setOnClickListener(this);

	}
	private void setData() {
		// Indices 0, 1 and 2 of this list pair with "3-3-2", "3-4-1" and "4-3-1" here and in
		// setSave, so reordering must change both places.
		list = new ArrayList<Fragment>();
		lineUpFragment_sansaner = new LineUpFragment_Sansaner();
		lineUpFragment_sansiyi = new LineUpFragment_Sansiyi();
		lineUpFragment_sisanyi = new LineUpFragment_Sisanyi();
		
		list.add(lineUpFragment_sansaner);
		list.add(lineUpFragment_sansiyi);
		list.add(lineUpFragment_sisanyi);
		viewpager.setOnPageChangeListener(this);
		myFragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), list);
		viewpager.setAdapter(myFragmentPagerAdapter);
		viewpager.setNoScroll(false);
		// An unknown type keeps page 0, and a null type throws because equals is called on it.
		String lineUpType = matchreplylist.getLineuptype();
		if (lineUpType.equals("3-3-2")) {
			viewpager.setCurrentItem(0);
		}

		if (lineUpType.equals("3-4-1")) {

			viewpager.setCurrentItem(1);

		}

		if (lineUpType.equals("4-3-1")) {
			viewpager.setCurrentItem(2);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// This is the index setSave reads, so the lineup that gets saved follows the last page
		// selected.
		mCurrentPageIndex = arg0;

	}

	class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> listMyFragment;

		public MyFragmentPagerAdapter(FragmentManager fm,
				List<Fragment> listMyFragments) {

			super(fm);

			listMyFragment = listMyFragments;

		}

		/**
		 * With an empty body, fragments stay attached after their pages move out of the pager
		 * window.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		@Override
		public Fragment getItem(int arg0) {
			// Hands out the instances from list.
			return listMyFragment.get(arg0);
		}

		@Override
		public int getCount() {
			return listMyFragment.size();
		}

	}

	/**
	 * Switches the pager from outside this class; valid indices are 0 to 2.
	 */
	public void setViewpagerIndex(int index) {
		viewpager.setCurrentItem(index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_tiaozhenglineup_left:
			finish();
			break;
		case R.id.rel_modifiedlineupshiyi_savebutton:
			setSave();
			break;

		default:
			break;
		}
	}

	/**
	 * Collects the lineup of the tracked page into a form map and starts the upload; a failure
	 * before execute means nothing is sent.
	 */
	private void setSave() {
		String lineuptype = "";
		try {
			jsonArray = new JSONArray();
			// Returns the fragment already held for that position, or gets it from getItem, which
			// hands back the same instance from the list.
			Fragment fragment = (Fragment) myFragmentPagerAdapter
					.instantiateItem(viewpager, mCurrentPageIndex);
			// Each of the three pages matches one branch; if no branch ran, lineuptype would
			// remain "".
			if (fragment instanceof LineUpFragment_Sansaner) {
				LineUpFragment_Sansaner lineUpFragment_sansaner1 = (LineUpFragment_Sansaner) fragment;
				List<MyImageButton> myImageButtons = lineUpFragment_sansaner1
						.getMyList();
				getMyPosition(myImageButtons);
				lineuptype = "3-3-2";

			}
			if (fragment instanceof LineUpFragment_Sansiyi) {
				LineUpFragment_Sansiyi lineUpFragment_sansiyi1 = (LineUpFragment_Sansiyi) fragment;
				List<MyImageButton> myImageButtons = lineUpFragment_sansiyi1
						.getMyList();
				getMyPosition(myImageButtons);
				lineuptype = "3-4-1";
			}
			if (fragment instanceof LineUpFragment_Sisanyi) {
				LineUpFragment_Sisanyi lineUpFragment_sisanyi1 = (LineUpFragment_Sisanyi) fragment;
				List<MyImageButton> myImageButtons = lineUpFragment_sisanyi1
						.getMyList();
				getMyPosition(myImageButtons);
				lineuptype = "4-3-1";
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("matchid", String.valueOf(mMatch.getMatchId()));
			map.put("lineuptype", lineuptype);
			// Either branch puts "[]" for an empty lineup, so the server always gets lineupArray.
			if(jsonArray.size()>0){
				map.put("lineupArray", jsonArray.toJSONString());
			}else{
			map.put("lineupArray", new JSONArray().toJSONString());
			}

			StringBuffer stringBuffer = new StringBuffer();
			// The query string carries the user id and login token from shared preferences, and
			// the body carries the map.
			stringBuffer.append(ProtUtil.PATH + "v2/adjustposition")
					.append("?userid=")
					.append(SharedUtil.getString(this, "user_id")).append("&")
					.append("token=").append(SharedUtil.getString(this, "login_token"));
			String result = stringBuffer.toString();
			new setAdjustPositionTask(map).execute(result);
		} catch (Exception e) {

			// The exception is only printed, so the user sees no message and no request is made.
			e.printStackTrace();
		}
	}

	/**
	 * For each button with a non-null getLiueUpOther, adds {"playerid", "choiceposition"} using
	 * the button tag; two filled buttons tagged "3" and "7" give two entries in that order.
	 */
	private void getMyPosition(List<MyImageButton> myImageButtons) {
		for (MyImageButton myImaButton : myImageButtons) {
			LiueUpZhenxing liueUpZhenxing = myImaButton.getLiueUpOther();
			if (liueUpZhenxing != null) {
				// A filled button whose tag is null throws here, and the save stops inside
				// setSave's catch.
				String positionStr = myImaButton.getTag().toString();
				int playerid = liueUpZhenxing.getPlayerid();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("playerid", playerid);
				jsonObject.put("choiceposition", positionStr);
				jsonArray.add(jsonObject);
			}
		}
		

	}

	/**
	 * Posts the form map in the background and handles the JSON reply on the UI thread.
	 */
	public class setAdjustPositionTask extends AsyncTask<String, Void, String> {
		Map<String, String> map = new HashMap<String, String>();

		public setAdjustPositionTask(Map<String, String> ma) {
			map = ma;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocks repeat taps while this post is running.
			rel_modifiedlineupshiyi_savebutton.setEnabled(false);
		}

		@Override
		protected String doInBackground(String... params) {
			// Uses the one URL passed to execute.
			return ProtUtil.Post(params[0], map);
		}

		@Override
		protected void onPostExecute(String result) {
			String hihtStr = null;
			// An empty or null reply shows the server-error toast and re-enables save in the else
			// branch.
			if (!TextUtils.isEmpty(result)) {
				org.json.JSONObject jsobj;
				try {
					jsobj = new org.json.JSONObject(result);
					// A missing "result" key or invalid JSON throws into the catch, which shows
					// the server-error toast.
					if (jsobj.getString("result").equals("ok")) {
						hihtStr = "调整成功";
						Toast.makeText(ReviseLineUpJiuActivity.this, hihtStr,
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						// 获取编辑信息，用于返回更新
						intent.putExtra("button", "baocun");
						// RESULT_OK and the "button" extra go back to the caller before finish.
						ReviseLineUpJiuActivity.this.setResult(RESULT_OK, intent);
						ReviseLineUpJiuActivity.this.finish();
					} else {
						// For any result other than "ok", the server's "message" is shown and the
						// screen stays open.
						hihtStr = jsobj.getString("message");
						Toast.makeText(ReviseLineUpJiuActivity.this, hihtStr,
								Toast.LENGTH_SHORT).show();

					}
				} catch (Exception e) {

					e.printStackTrace();
					Toast.makeText(ReviseLineUpJiuActivity.this, "服务器异常！",
							Toast.LENGTH_SHORT).show();
				}finally {
					// Re-enables save after every parsed reply, whether it succeeded, was refused
					// or failed to parse.
					rel_modifiedlineupshiyi_savebutton.setEnabled(true);
				}
			} else {
				hihtStr = "服务器异常！";
				Toast.makeText(ReviseLineUpJiuActivity.this, hihtStr,
						Toast.LENGTH_SHORT).show();
				rel_modifiedlineupshiyi_savebutton.setEnabled(true);

			}
		}
	}
}
