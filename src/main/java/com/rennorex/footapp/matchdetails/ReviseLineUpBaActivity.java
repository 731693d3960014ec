/*
 * Lets the user pick one of three formations on a pager and send the players placed on it to the
 * server. onCreate reads the Matchreplylist and Match extras in initView, then setData builds
 * three fragments, gives them to the pager adapter and opens the page whose formation string
 * matches the stored one. Tapping save runs setSave, which takes the fragment on the current page,
 * turns each of its buttons that holds a player into a JSON entry in the shared jsonArray, and
 * starts setAdjustPositionTask. The task disables save while posting, and on an "ok" reply returns
 * RESULT_OK and finishes.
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
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sanerer;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sansanyi;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment_Sieryi;
import com.rennorex.footapp.matchdetails.matchview.MyImageButton;
import com.rennorex.footapp.matchdetails.matchview.NoScrollViewPager;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviseLineUpBaActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener,View.OnClickListener {
	private MyFragmentPagerAdapter myFragmentPagerAdapter;
	private NoScrollViewPager viewpager;
	private RelativeLayout rel_tiaozhenglineup_left,rel_modifiedlineupshiyi_savebutton;
	private List<Fragment> list;
	private LineUpFragment_Sansanyi lineUpFragment_sansanyi;
	private LineUpFragment_Sanerer lineUpFragment_sanerer;
	private LineUpFragment_Sieryi lineUpFragment_sieryi;
	/**
	 * Recreated empty at the start of every save and filled by getMyPosition, so it only holds
	 * entries from the latest save.
	 */
	private JSONArray jsonArray;
	private Match mMatch;
	/**
	 * Written by onPageSelected, but setSave reads the pager's current item directly instead of
	 * this value.
	 */
	private int mCurrentPageIndex;
	/**
	 * Comes in through the intent, and its lineup type picks the page shown first in setData.
	 */
	public Matchreplylist matchreplylist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reviselineupzhenxing);
		
		initView();
		setData();
	}
	/**
	 * Must run before setData, because setData reads matchreplylist and uses viewpager.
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
		// The order of this list fixes the page indices: 0, 1 and 2 pair with "3-3-1", "3-2-2" and
		// "4-2-1" both here and in setSave.
		list = new ArrayList<Fragment>();
		lineUpFragment_sansanyi = new LineUpFragment_Sansanyi();
		lineUpFragment_sanerer = new LineUpFragment_Sanerer();
		lineUpFragment_sieryi = new LineUpFragment_Sieryi();
		list.add(lineUpFragment_sansanyi);
		list.add(lineUpFragment_sanerer);
		list.add(lineUpFragment_sieryi);
		viewpager.setOnPageChangeListener(this);
		myFragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), list);
		viewpager.setAdapter(myFragmentPagerAdapter);
		viewpager.setNoScroll(false);
		// A type matching none of the three strings leaves the pager on page 0, and a null type
		// throws here because equals is called on it.
		String lineUpType = matchreplylist.getLineuptype();
		if (lineUpType.equals("3-3-1")) {
			viewpager.setCurrentItem(0);
		}

		if (lineUpType.equals("3-2-2")) {

			viewpager.setCurrentItem(1);

		}

		if (lineUpType.equals("4-2-1")) {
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
		mCurrentPageIndex = arg0;

	}

	/**
	 * Serves the fixed fragment list, so getCount is 3 in this screen.
	 */
	class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> listMyFragment;

		public MyFragmentPagerAdapter(FragmentManager fm,
				List<Fragment> listMyFragments) {

			super(fm);

			listMyFragment = listMyFragments;

		}

		/**
		 * The body is empty, so the base class's removal of a page's fragment never runs when the
		 * page leaves the pager.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		@Override
		public Fragment getItem(int arg0) {
			// Returns the same instances held in list, not new ones.
			return listMyFragment.get(arg0);
		}

		@Override
		public int getCount() {
			return listMyFragment.size();
		}

	}

	/**
	 * Lets code outside this class switch pages; only 0 to 2 are valid indices here.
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
	 * Builds the request from whatever formation page is showing and posts it in the background;
	 * nothing is sent if any step before execute throws.
	 */
	private void setSave() {
		String lineuptype = "";
		try {
			jsonArray = new JSONArray();
			// instantiateItem returns the fragment the adapter already tracks for this position,
			// so the lineup read is the one on screen, not a new copy.
			Fragment fragment = (Fragment) myFragmentPagerAdapter.instantiateItem(viewpager, viewpager.getCurrentItem());
			// One branch matches for each of the three pages; if none did, lineuptype would stay
			// "" and the array empty.
			if (fragment instanceof LineUpFragment_Sansanyi) {
				LineUpFragment_Sansanyi lineUpFragment_sansanyi = (LineUpFragment_Sansanyi) fragment;
				List<MyImageButton> myImageButtons = lineUpFragment_sansanyi
						.getMyList();
				getMyPosition(myImageButtons);
				
				lineuptype = "3-3-1";

			}
			if (fragment instanceof LineUpFragment_Sanerer) {
				LineUpFragment_Sanerer lineUpFragment_sanerer = (LineUpFragment_Sanerer) fragment;
				List<MyImageButton> myImageButtons = lineUpFragment_sanerer
						.getMyList();
				getMyPosition(myImageButtons);
				lineuptype = "3-2-2";
			}
			if (fragment instanceof LineUpFragment_Sieryi) {
				LineUpFragment_Sieryi lineUpFragment_sieryi = (LineUpFragment_Sieryi) fragment;
				List<MyImageButton> myImageButtons = lineUpFragment_sieryi
						.getMyList();
				getMyPosition(myImageButtons);
				lineuptype = "4-2-1";
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("matchid", String.valueOf(mMatch.getMatchId()));
			map.put("lineuptype", lineuptype);
			// Both branches put "[]" when no button holds a player, so the lineupArray field is
			// always present.
			if (jsonArray.size() > 0) {
				map.put("lineupArray", jsonArray.toJSONString());
			} else {
				map.put("lineupArray", new JSONArray().toJSONString());
			}

			StringBuffer stringBuffer = new StringBuffer();
			// The user id and token from shared preferences go in the query string, while the form
			// fields travel in the POST body through the task's map.
			stringBuffer.append(ProtUtil.PATH + "v2/adjustposition")
					.append("?userid=")
					.append(SharedUtil.getString(this, "user_id")).append("&")
					.append("token=").append(SharedUtil.getString(this, "login_token"));
			String result = stringBuffer.toString();
			new setAdjustPositionTask(map).execute(result);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Adds one object per button whose getLiueUpOther is non-null, using the button's tag as the
	 * position; for example, a button tagged "5" holding player 12 adds
	 * {"playerid":12,"choiceposition":"5"}.
	 */
	private void getMyPosition(List<MyImageButton> myImageButtons) {
		for (MyImageButton myImaButton : myImageButtons) {
			LiueUpZhenxing liueUpZhenxing = myImaButton.getLiueUpOther();
			if (liueUpZhenxing != null) {
				// A filled button with a null tag throws here, and the catch in setSave ends the
				// save silently.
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
	 * Posts the form map to the URL given to execute and reports the outcome with a toast.
	 */
	public class setAdjustPositionTask extends AsyncTask<String, Void, String> {
		Map<String, String> map = new HashMap<String, String>();

		public setAdjustPositionTask(Map<String, String> ma) {
			map = ma;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Disabling save on the UI thread keeps a second tap from posting again while this
			// request is running.
			rel_modifiedlineupshiyi_savebutton.setEnabled(false);
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread, and params[0] is the single URL passed to execute.
			return ProtUtil.Post(params[0], map);
		}

		@Override
		protected void onPostExecute(String result) {
			String hihtStr = null;
			// A null or empty reply skips parsing and shows the "server error" toast ("服务器异常！")
			// from the else branch.
			if (!TextUtils.isEmpty(result)) {
				org.json.JSONObject jsobj;
				try {
					jsobj = new org.json.JSONObject(result);
					// A reply without a "result" key makes getString throw, which lands in the
					// catch and shows the server-error toast.
					if (jsobj.getString("result").equals("ok")) {
						hihtStr = "调整成功";
						Toast.makeText(ReviseLineUpBaActivity.this, hihtStr,
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						// 获取编辑信息，用于返回更新
						intent.putExtra("button", "baocun");
						// The caller gets RESULT_OK with the "button" extra before this screen
						// closes.
						ReviseLineUpBaActivity.this.setResult(RESULT_OK, intent);
						ReviseLineUpBaActivity.this.finish();
					} else {
						// For any result other than "ok", the server's "message" is shown
						// unchanged and the screen stays open for another try.
						hihtStr = jsobj.getString("message");
						Toast.makeText(ReviseLineUpBaActivity.this, hihtStr,
								Toast.LENGTH_SHORT).show();

					}
				} catch (Exception e) {

					e.printStackTrace();
					Toast.makeText(ReviseLineUpBaActivity.this, "服务器异常！",
							Toast.LENGTH_SHORT).show();
				}finally {
					// Runs on every path that parsed the reply, including success just before
					// finish, so save is never left disabled after a reply.
					rel_modifiedlineupshiyi_savebutton.setEnabled(true);
				}
			} else {
				hihtStr = "服务器异常！";
				Toast.makeText(ReviseLineUpBaActivity.this, hihtStr,
						Toast.LENGTH_SHORT).show();
				rel_modifiedlineupshiyi_savebutton.setEnabled(true);

			}
		}
	}
}
