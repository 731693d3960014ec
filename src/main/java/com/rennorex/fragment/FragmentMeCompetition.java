/*
 * Lists the signed-in user's competitions. A GET to cup/mycup for page 1 with 100 rows is parsed
 * with fastjson into a MeCompetition, whose entries feed MeCompetitionAdapter. While drawing a
 * row, the adapter records that row's logo, name and host in position-keyed maps and its type and
 * rules in SharedUtil. onItemClick reads these back by the same position, adds fields from the
 * parsed meCompetition, and opens CompetitionDetailsActivity. The first load runs from initData
 * behind a loading dialog, and a RefreshDataEvent sends the same request again.
 */
package com.rennorex.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rennorex.base.BaseFragment;
import com.rennorex.base.MyBaseAdapter;
import com.rennorex.entity.MeApplyCompetition;
import com.rennorex.entity.MeCompetition;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.RefreshDataEvent;
import com.rennorex.footapp.CompetitionDetailsActivity;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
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

/**
 * 我的赛事
 * */
public class FragmentMeCompetition extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	private ListView lv_me_competition;
	/**
	 * Holds the last parsed response. onItemClick indexes its data by the clicked position, and
	 * rows only exist after analysisData has set it.
	 */
	private MeCompetition meCompetition;
	private LoadingDialog loadingDialog;
	/**
	 * The three maps are keyed by list position, filled in getView and never cleared. A refresh
	 * overwrites entries as rows are drawn again.
	 */
	private Map<Integer, String> logoMap;// 图标
	private Map<Integer, String> nameMap;// 名称
	private Map<Integer, String> sponsorMap;// 主办方

	public FragmentMeCompetition() {
		// 显示图片的配置
		this.mOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		logoMap = new HashMap<Integer, String>();
		nameMap = new HashMap<Integer, String>();
		sponsorMap = new HashMap<Integer, String>();
	}

	@Override
	public View initView() {
		View view = View.inflate(mActivity, R.layout.me_competition, null);
		lv_me_competition = (ListView) view
				.findViewById(R.id.lv_me_competition);
		lv_me_competition.setOnItemClickListener(this);
		// The list stays hidden and the dialog stays open until analysisData gets a non-empty
		// body. A failed initial request closes the dialog and leaves the list hidden.
		lv_me_competition.setVisibility(View.GONE);// 暂时隐藏列表，弹出窗口等待
		loadingDialog = new LoadingDialog(mActivity, R.style.MyDialog);
		loadingDialog.show();

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Paired with the unregister in onDestroyView, so RefreshDataEvent reaches refreshData
		// only while the fragment has a view.
		EventBus.INSTANCE.register(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.INSTANCE.unregister(this);
	}

	@Override
	public void initData() {
		SharedUtil.getString(mActivity, "MeCompetitionList");
		getMeCompetition();// http网络请求
		super.initData();
	}
	
	@Subscribe
	public void refreshData(RefreshDataEvent event) {
		String url = ProtUtil.PATH
				+ "cup/mycup?userid="
				+ SharedUtil.getString(getActivity(), "user_id") + "&token="
				+ SharedUtil.getString(getActivity(), "login_token")
				+ "&page=1&rows=100";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0); // 设置请求网络的方式：永远都不要本地缓存
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				analysisData(responseInfo.result);// 解析已经下载到的数据
			}
		});
	}

	/*
	 * 从服务器中获取我的赛事
	 */

	private void getMeCompetition() {
		String loginToken = SharedUtil.getString(getActivity(), "login_token");
		// With no stored token no request is sent: the dialog is closed and the list stays hidden.
		if (!TextUtils.isEmpty(loginToken)) {
			String url = ProtUtil.PATH
					+ "cup/mycup?userid="
					+ SharedUtil.getString(getActivity(), "user_id") + "&token="
					+ SharedUtil.getString(getActivity(), "login_token")
					+ "&page=1&rows=100";
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0); // 设置请求网络的方式：永远都不要本地缓存
			httpUtils.configDefaultHttpCacheExpiry(10000);// 设置缓存更新时间：10秒
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					loadingDialog.dismiss();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					analysisData(responseInfo.result);// 解析已经下载到的数据
				}
			});
		}else{
			loadingDialog.dismiss();
		}

	}

	class MeCompetitionAdapter extends MyBaseAdapter<MeApplyCompetition> {

		/**
		 * The adapter keeps its own reference to the list it was built with, and getView reads
		 * rows from it by position.
		 */
		private List<MeApplyCompetition> list;

		public MeCompetitionAdapter(Context context,
				List<MeApplyCompetition> list) {
			super(context, list);
			this.list = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CompetitionHolder holder;
			if (convertView == null) {
				holder = new CompetitionHolder();
				convertView = View.inflate(mActivity,
						R.layout.item_competition, null);
				holder.competitionIcon = (ImageView) convertView
						.findViewById(R.id.iv_competition_icon);
				holder.competitionName = (TextView) convertView
						.findViewById(R.id.tv_hot_competition_name);
				holder.competitionSponsor = (TextView) convertView
						.findViewById(R.id.tv_hot_competition_sponsor);
				holder.competitionState = (TextView) convertView
						.findViewById(R.id.tv_hot_competition_state);
				convertView.setTag(holder);
			} else {
				holder = (CompetitionHolder) convertView.getTag();
			}
			MeApplyCompetition com = list.get(position);
			mImageLoader.displayImage(
					com.getLogo() + "?imageView2/0/w/230/h/320",
					holder.competitionIcon, mOptions, mAnimateFirstListener);
			
			// Click data for a position exists only after that row has been drawn here. The
			// SharedUtil keys are the position plus a suffix; for example, row 3 writes "3Type"
			// and "3CupOutruler".
			logoMap.put(position, com.getLogo());
			nameMap.put(position, com.getName());
			sponsorMap.put(position, com.getHost());
			holder.competitionSponsor.setText("主办方：" + com.getHost());
			holder.competitionName.setText(com.getName());
			SharedUtil.putString(mActivity, position + "Type", com.getType());// 保存赛事类型
			String outruler = com.getOutruler();
			SharedUtil.putString(mActivity, position + "CupOutruler", outruler);// 保存赛事规则

			// Statuses 0, 1 and 2 set a label and a background. Any other value leaves the state
			// view unchanged, which on a recycled row means it keeps the earlier row's state.
			switch (com.getStatus()) {
			case 0:
				holder.competitionState.setText("报名中");
				holder.competitionState
						.setBackgroundResource(R.drawable.apply_ing);
				break;
			case 1:
				holder.competitionState.setText("进行中");
				holder.competitionState
						.setBackgroundResource(R.drawable.process_ing);
				break;
			case 2:
				holder.competitionState.setText("已结束");
				holder.competitionState
						.setBackgroundResource(R.drawable.already_end);
				break;
			}
			return convertView;
		}

		class CompetitionHolder {
			public ImageView competitionIcon;
			public TextView competitionName;
			public TextView competitionSponsor;
			public TextView competitionState;
		}
	}

	// 点击监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mActivity != null && mActivity != null) {
			// Logo, name and sponsor go into the intent from the position maps; a position that
			// was never drawn gives null.
			Intent intent = new Intent(mActivity.getApplicationContext(),
					CompetitionDetailsActivity.class);
			if (logoMap != null) {
				intent.putExtra("Competition_Logo", logoMap.get(position));
			}
			if (nameMap != null) {
				intent.putExtra("Competition_Name", nameMap.get(position));
			}
			if (sponsorMap != null) {
				intent.putExtra("Competition_Sponsor", sponsorMap.get(position));
			}
			// Type and rules are read back from SharedUtil under the keys getView wrote. Apply
			// status, competition status, applying team name, cup id and cup stage come from
			// meCompetition.data at the clicked position. These are stored in SharedUtil under
			// fixed keys rather than in the intent, so each click overwrites the previous values.
			intent.putExtra("Competition_Type",
					SharedUtil.getString(mActivity, position + "Type"));
			intent.putExtra("Competition_CupOutruler",
					SharedUtil.getString(mActivity, position + "CupOutruler"));
			// 个人报名状态
			SharedUtil.putInt(mActivity, "Competition_ApplyStatus",
					meCompetition.data.get(position).applystatus);
			// 赛事状态
			SharedUtil.putInt(mActivity, "Competition_Status",
					meCompetition.data.get(position).status);
			// 报名球队名称
			SharedUtil.putString(mActivity, "Competition_ApplyTeamName",
					meCompetition.data.get(position).applyteamname);
			// 比赛Id
			SharedUtil.putInt(mActivity, "Competition_Cupid",
					meCompetition.data.get(position).cupid);
			// 赛程阶段
			SharedUtil.putInt(mActivity, "Competition_Cupstage",
					meCompetition.data.get(position).cupstage);
			// 跳转
			mActivity.startActivity(intent);
		}
	}

	/*
	 * 解析数据
	 */
	private void analysisData(String result) {
		// Each non-empty body replaces meCompetition and sets a fresh adapter, so a refresh
		// rebuilds the whole list instead of merging with it.
		if (!TextUtils.isEmpty(result)) {
			meCompetition = JSON.parseObject(result, MeCompetition.class);
			MeCompetitionAdapter myAdapter = new MeCompetitionAdapter(
					getActivity(), meCompetition.getData());
			lv_me_competition.setVisibility(View.VISIBLE);// 显示列表
			loadingDialog.dismiss();// 关闭等待窗口
			lv_me_competition.setAdapter(myAdapter);
			myAdapter.notifyDataSetChanged();
		}
	}
}
