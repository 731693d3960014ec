/*
 * Shows a list of hot competitions near the user's location and opens a detail screen when one is
 * tapped. The location comes from static fields on App. They are either already filled when
 * initData runs, or they arrive later through a LocationReceivedEvent on the event bus, after
 * which the shared location client is stopped. Once city, area and address are all non-empty, a
 * GET to the cup/hotcup endpoint is sent, and analysisData parses the JSON into a HotCompetition
 * whose list feeds a new adapter. As the adapter binds each row, it records logo, name, sponsor,
 * type and out rule under that row's position, and onItemClick reads them back by the same
 * position.
 */
package com.rennorex.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rennorex.base.BaseFragment;
import com.rennorex.base.MyBaseAdapter;
import com.rennorex.entity.Competition;
import com.rennorex.entity.HotCompetition;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.LocationReceivedEvent;
import com.rennorex.eventbus.event.RefreshDataEvent;
import com.rennorex.footapp.App;
import com.rennorex.footapp.CompetitionDetailsActivity;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.MaskedImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHotCompetition extends BaseFragment implements AdapterView.OnItemClickListener {

	private ListView lv_hot_competition; // 热门赛事的ListView
	private HotCompetition hotCompetition; // 存放热门赛事数据的实体类
	private HotCompetitionAdapter competitionAdapter; // ListView适配器
	private LoadingDialog loadingDialog; // 加载条
	private String city; // 城市
	private String area; // 市区
	private String address; // 详细地址
	/**
	 * Kept across responses: the first parsed list is adopted as is, and later lists are copied
	 * into it, so the adapter's list reference stays the same object.
	 */
	private List<Competition> data = null;
	private LocationClient mLocationClient;
	/**
	 * Set true when all three location strings are non-empty in initData, or when a location event
	 * arrives; initData uses it to decide whether to request right away.
	 */
	boolean isLocation = false; // 判断是否定位过
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	// 将热门赛事比赛Logo,名字,主办方信息保存起来
	private Map<Integer, String> logoMap = null;
	/**
	 * Keys are list positions, and each getView call overwrites its position, so the maps hold
	 * whatever was bound most recently; a position that was never bound yields null.
	 */
	private Map<Integer, String> nameMap = null;
	private Map<Integer, String> sponsorMap = null;

	public FragmentHotCompetition() {

		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving memory for decoded
		// logos; IN_SAMPLE_INT scales down by whole-number factors, and results are cached in
		// memory and on disk.
		mOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		logoMap = new HashMap<Integer, String>();
		nameMap = new HashMap<Integer, String>();
		sponsorMap = new HashMap<Integer, String>();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Registration here is paired with unregistration in onDestroyView, so the two @Subscribe
		// methods only run while the view exists.
		EventBus.INSTANCE.register(this);
		initLocation();
	}

	@Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.INSTANCE.unregister(this);
    }

	/**
	 * 地址获取成功
	 * @param event
	 */
	@Subscribe
	public void onLocationReceived(LocationReceivedEvent event){
		// The client was started with a 5 s scan span, so stopping it on the first fix prevents
		// further periodic updates; it is null if initLocation ran without an activity.
		if (mLocationClient != null)
			mLocationClient.stop();

		city = App.city;
		area = App.area;
		address = App.address;
		// getHotCompetition repeats the non-empty check, so an incomplete location here shows the
		// location-failed toast instead of sending a request.
		getHotCompetition(city, area, address);

		isLocation = true;
	}

	@Subscribe
	public void refreshData(RefreshDataEvent event){
		// Reuses the city, area and address fields from the last fix or initData, and always adds
		// userid and token, even if they are empty.
		String url = ProtUtil.PATH + "cup/hotcup?" + "userid="
				+ SharedUtil.getString(getActivity(), "user_id") + "&token="
				+ SharedUtil.getString(getActivity(), "login_token")
				+ "&page=1&rows=100&city=" + city + "&area=" + area + "&address=" + address;
		HttpUtils httpUtils = new HttpUtils();
		// An expiry of 0 for this request keeps xUtils from answering the GET from its HTTP cache,
		// so a refresh always hits the server.
		httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {

				analysisData(result.result);
			}
		});
    }

	@Override
	public View initView() {
		View view = View.inflate(getActivity(), R.layout.hot_competition, null);
		lv_hot_competition = (ListView) view.findViewById(R.id.lv_hot_competition);
		lv_hot_competition.setOnItemClickListener(this);
		// The list stays hidden and the dialog stays up until analysisData dismisses the dialog
		// and shows the list, or a failed request dismisses it.
		lv_hot_competition.setVisibility(View.GONE);
		loadingDialog = new LoadingDialog(mActivity, R.style.MyDialog);
		loadingDialog.show();
		return view;
	}

	@Override
	public void initData() {
		if (mActivity != null) {
			// 去获取城市
			city =App.city;
			// 去获取区
			area =App.area;
			// 去获取详细地址
			address =App.address;

			// All three parts are required; if any one is empty, the request waits for
			// onLocationReceived.
			if(!TextUtils.isEmpty(city)&&!TextUtils.isEmpty(area)&&!TextUtils.isEmpty(address)){
				isLocation = true;
			}else{
				isLocation = false;
				ShowToastUtil.ShowMsg(getActivity(), "正在获取位置...");
			}
			if (isLocation) {
                getHotCompetition(city, area, address);
            }

		}

		super.initData();
	}

	/**
	 * ListView的条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mActivity != null) {
			Intent intent = new Intent(mActivity.getApplicationContext(), CompetitionDetailsActivity.class);
			if (logoMap != null) {
                intent.putExtra("Competition_Logo", logoMap.get(position));
            }
			if (nameMap != null) {
                intent.putExtra("Competition_Name", nameMap.get(position));
            }
			if (sponsorMap != null) {
                intent.putExtra("Competition_Sponsor", sponsorMap.get(position));
            }
			// Read back from SharedUtil keys built from the position, for example "3Type" and
			// "3CupOutruler" for the fourth row, written when getView bound that row.
			intent.putExtra("Competition_Type",
					SharedUtil.getString(mActivity, position + "Type"));
			intent.putExtra("Competition_CupOutruler",
					SharedUtil.getString(mActivity, position + "CupOutruler"));
			// 将赛事的ID保存起来
			SharedUtil.putInt(mActivity, "Competition_Cupid", hotCompetition.data.get(position).cupid);
			// Unlike the maps, these values come from the last parsed response at the same
			// position.
			SharedUtil.putInt(mActivity, "Competition_ApplyStatus", hotCompetition.data.get(position).applystatus);
			SharedUtil.putInt(mActivity, "Competition_Status", hotCompetition.data.get(position).status);
			SharedUtil.putString(mActivity, "Competition_ApplyTeamName", hotCompetition.data.get(position).applyteamname);
			SharedUtil.putInt(mActivity, "Competition_Cupstage", hotCompetition.data.get(position).cupstage);
			mActivity.startActivity(intent);
		}
	}

	private void getHotCompetition(String city, String area, String address) {

		// For example, city and area set but address empty skips the request and only shows the
		// failure toast.
		if (!TextUtils.isEmpty(city)&&!TextUtils.isEmpty(area)&&!TextUtils.isEmpty(address)) {
			String url = "";
			// With a stored login token, the request carries userid and token; otherwise only
			// paging and location are sent. Both ask for page 1 with up to 100 rows.
			if (!TextUtils.isEmpty(SharedUtil.getString(getActivity(), "login_token"))) {
				url = ProtUtil.PATH + "cup/hotcup?" + "userid="
						+ SharedUtil.getString(getActivity(), "user_id") + "&token="
						+ SharedUtil.getString(getActivity(), "login_token")
						+ "&page=1&rows=100&city=" + city + "&area=" + area + "&address=" + address;
			} else {
				url = ProtUtil.PATH + "cup/hotcup?"
						+ "page=1&rows=100&city=" + city + "&area=" + area + "&address=" + address;
			}
			// 只记录接口地址，不记录带有token的参数
			Log.i("url", ProtUtil.PATH + "cup/hotcup");
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			// The current request bypasses the cache, while any later request on this instance
			// would default to a 10000 ms cache lifetime.
			httpUtils.configDefaultHttpCacheExpiry(10000);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// On failure, the list stays hidden and only the dialog closes, with a toast.
					loadingDialog.dismiss();
					ShowToastUtil.ShowMsg(mActivity, "加载失败");
				}

				@Override
				public void onSuccess(ResponseInfo<String> result) {
					analysisData(result.result);
				}
			});
		} else {
			ShowToastUtil.ShowMsg(mActivity, "定位失败");
		}
	}

	private void analysisData(String result) {
		// The whole response is mapped by fastjson onto HotCompetition, whose data list holds one
		// Competition per row.
		hotCompetition = JSON.parseObject(result, HotCompetition.class);
		if (data != null) {
			data.clear();
			data.addAll(hotCompetition.getData());
		} else {
			data = hotCompetition.getData();
		}
		// A new adapter is built on every response rather than notifying the old one, so getView
		// runs again for every visible row and rewrites the position-keyed maps and SharedUtil
		// keys.
		competitionAdapter = new HotCompetitionAdapter(mActivity, data );
		loadingDialog.dismiss();
		lv_hot_competition.setVisibility(View.VISIBLE);
		lv_hot_competition.setAdapter(competitionAdapter);
	}

	/**
	 * 请求定位成功服务
	 */
	private void initLocation() {

		if (mActivity != null) {
			mLocationClient = App.mLocationClient;

			LocationClientOption option = new LocationClientOption();
			// High-accuracy mode, with gcj02 as the coordinate system, and an address requested
			// with each fix.
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("gcj02");
			option.setScanSpan(5 * 1000); // 5s就定位一次
			option.setIsNeedAddress(true);
			mLocationClient.setLocOption(option);
            // 启动定位
            mLocationClient.start();
		}
	}

	/**
	 * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	class CompetitionHolder {
		public TextView competitionName; // 赛事名称
		public TextView competitionSponsor; // 赛事主办方信息
		public MaskedImageView competitionIcon; // 赛事Icon
		public TextView competitionState; // 赛事状态
	}

	/**
	 * 适配器
	 */
	class HotCompetitionAdapter extends MyBaseAdapter<Competition> {

		/**
		 * The same list object as the fragment's data field when passed from analysisData.
		 */
		List<Competition> list;

		public HotCompetitionAdapter(Context context, List<Competition> list) {
			super(context, list);

			this.list = list;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CompetitionHolder holder;
			// A null convertView means no recycled row is available, so one is inflated and its
			// holder stored as the tag; otherwise the holder is taken back from the tag.
			if (convertView == null) {
				holder = new CompetitionHolder();
				convertView = View.inflate(mActivity, R.layout.item_competition, null);
				holder.competitionIcon = (MaskedImageView) convertView.findViewById(R.id.iv_competition_icon);
				holder.competitionName = (TextView) convertView.findViewById(R.id.tv_hot_competition_name);
				holder.competitionSponsor = (TextView) convertView.findViewById(R.id.tv_hot_competition_sponsor);
				holder.competitionState = (TextView) convertView.findViewById(R.id.tv_hot_competition_state);
				convertView.setTag(holder);
			} else {
				holder = (CompetitionHolder) convertView.getTag();
			}
			Competition competition = list.get(position);
            // 赛事Logo
            mImageLoader.displayImage(competition.getLogo() + "?imageView2/0/w/230/h/320", holder.competitionIcon, mOptions,
                    mAnimateFirstListener);
            // 将赛事Logo保存，方便其他界面使用
            logoMap.put(position, competition.getLogo());
            // Sponsor text is stored raw here, while the row shows it with the "主办方：" prefix.
            nameMap.put(position, competition.getName());
            sponsorMap.put(position, competition.getHost());
            // 设置热门赛事主办方名字
            holder.competitionSponsor.setText("主办方：" + competition.getHost());
            // 设置热门赛事名字
            holder.competitionName.setText(competition.getName());

            // 将赛事类型保存起来
            SharedUtil.putString(mActivity, position + "Type", competition.getType());
            // Saved under a key built from the position so that onItemClick can forward it for the
            // same row.
            String outruler = competition.getOutruler();
            SharedUtil.putString(mActivity, position + "CupOutruler", outruler);
            // 设置状态
            switch (competition.getStatus()) {
                case 0:    // 未开始
                    holder.competitionState.setText("报名中");
                    holder.competitionState.setBackgroundResource(R.drawable.apply_ing);
                    break;
                case 1:    // 进行中
                    holder.competitionState.setText("进行中");
                    holder.competitionState.setBackgroundResource(R.drawable.process_ing);
                    break;
                case 2:    // 已结束
                    holder.competitionState.setText("已结束");
                    holder.competitionState.setBackgroundResource(R.drawable.already_end);
                    break;
            }
			// A status outside 0–2 sets nothing, so a recycled row keeps the text and background
			// it showed before.
			return convertView;
		}
	}
}
