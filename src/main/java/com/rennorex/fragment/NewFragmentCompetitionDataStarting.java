/*
 * Shows a competition's data as four swipeable pages, each tied to one of four radio buttons.
 * initView inflates the layout, wires the listeners and checks the first button. initData requests
 * the data over HTTP, analysisData parses the reply, and a Handler then builds the pager with four
 * child fragments that all receive the parsed object. Page swipes and button clicks both update
 * index so the checked button and the visible page stay in step.
 */
package com.rennorex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.rennorex.app.FragmentPagerAdapter;
import com.rennorex.base.BaseFragment;
import com.rennorex.entity.CompetitionStartingData;
import com.rennorex.footapp.App;
import com.rennorex.footapp.R;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事资料
 *
 */
public class NewFragmentCompetitionDataStarting extends BaseFragment implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private CompetitionStartingData data;

	private ViewPager vp_competition_date;

	private FragmentPagerAdapter pagerAdapter;

	private RadioGroup rg_radioGroup;

	private FragmentManager fragmentManager;

	private FragmentTransaction fragmentTransaction;

	private int cupstage;

	private int index = 0;

	/**
	 * Buttons in page order; onPageSelected looks a button up here by page position, so this order
	 * must match the adapter's fragment order.
	 */
	private List<RadioButton> rbList = new ArrayList<RadioButton>();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public View initView() {
		View view = View.inflate(mActivity,
				R.layout.new_fragment_competition_data_starting, null);

		vp_competition_date = (ViewPager) view
				.findViewById(R.id.vp_competition_date);

		// 监听器
		vp_competition_date.addOnPageChangeListener(this);

		rg_radioGroup = (RadioGroup) view.findViewById(R.id.rg_radioGroup);
		// 监听器
		rg_radioGroup.setOnCheckedChangeListener(this);

		RadioButton rb_integral = (RadioButton) view
				.findViewById(R.id.rb_integral);
		rb_integral.setOnClickListener(this);
		rb_integral.setChecked(true);
		// Added first because it maps to page 0, the integral page.
		rbList.add(rb_integral);

		RadioButton rb_shooter = (RadioButton) view
				.findViewById(R.id.rb_shooter);
		rb_shooter.setOnClickListener(this);
		rbList.add(rb_shooter);

		RadioButton rb_assists = (RadioButton) view
				.findViewById(R.id.rb_assists);
		rb_assists.setOnClickListener(this);
		rbList.add(rb_assists);

		RadioButton rb_foul = (RadioButton) view.findViewById(R.id.rb_foul);
		rb_foul.setOnClickListener(this);
		rbList.add(rb_foul);

		return view;
	}

	private void initViewPager() {

		// With only four pages, a limit of four keeps every page within range of any current page,
		// so none is torn down while swiping.
		vp_competition_date.setOffscreenPageLimit(4);
		pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());

		Bundle dataBundle = new Bundle();
		// One bundle holding the parsed data is passed to all four fragments under the key they
		// read it by.
		dataBundle.putSerializable("CompetitionData", data);

		pagerAdapter.addFragment(FragmentIntegral.class, dataBundle)
				.addFragment(FragmentShooter.class, dataBundle)
				.addFragment(FragmentAssists.class, dataBundle)
				.addFragment(FragmentFoul.class, dataBundle);

		vp_competition_date.setAdapter(pagerAdapter);

	}

	/**
	 * 网络连接以获得 数据 / 联网获取数据
	 */

	@Override
	public void initData() {
		super.initData();

		// User id and token come from shared preferences, and the cup id is stored as an int under
		// its own key.
		String url = ProtUtil.PATH
				+ "cup/cupdata?userid="
				+ SharedUtil.getString(getActivity(), "user_id") + "&token="
				+ SharedUtil.getString(getActivity(), "login_token") + "&"
				+ "cupid="
				+ SharedUtil.getInt(getActivity(), "Competition_Cupid");

		HttpUtils httpUtils = App.httpUtils;
		// A zero-millisecond cache expiry keeps a cached response from being reused for this
		// request.
		httpUtils.configCurrentHttpCacheExpiry(0 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {

						analysisData(response.result);

					}

					@Override
					public void onFailure(HttpException e, String errMsg) {
						// On failure only a toast appears; the pager never gets an adapter, so the
						// pages stay empty.
						Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
					}
				});
		// 不记录带 token 的完整地址
		Log.i("url", ProtUtil.PATH + "cup/cupdata");

	}

	/**
	 * 解析数据
	 * 
	 * @param result
	 */
	private void analysisData(String result) {

		// A parse error or a null result returns silently, again leaving the pager without an
		// adapter.
		try {
			data = JSON.parseObject(result, CompetitionStartingData.class);
		} catch (JSONException e) {
			return;
		}
		if (data == null) {
			return;
		}
		data.getCuptype();

		// The message code is not read; any message sent to myHandler triggers the pager setup.
		myHandler.sendEmptyMessage(0);

	}

	/**
	 * A Handler built with no looper uses the looper of the thread that creates this fragment, so
	 * handleMessage runs on that thread.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initViewPager();

			super.handleMessage(msg);
		};
	};

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// Positions 0 to 3 map to rbList, so a swipe re-checks the matching button;
		// onCheckedChanged does nothing with the change.
		rg_radioGroup.check(rbList.get(position).getId());
		index = position;

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	@Override
	public void onClick(View v) {
		// Each case sets index before switching pages and skips setCurrentItem when that page is
		// already shown; onPageSelected then stores the same position.
		switch (v.getId()) {
		case R.id.rb_integral:
			if (index != 0) {
				index = 0;
				vp_competition_date.setCurrentItem(index);
			}
			break;
		case R.id.rb_shooter:
			if (index != 1) {
				index = 1;
				vp_competition_date.setCurrentItem(index);
			}
			break;
		case R.id.rb_assists:
			if (index != 2) {
				index = 2;
				vp_competition_date.setCurrentItem(index);
			}
			break;
		case R.id.rb_foul:
			if (index != 3) {
				index = 3;
				vp_competition_date.setCurrentItem(index);
			}
			break;

		default:
			break;
		}
	}

}
