/*
 * Dialog listing the teams the user administers and handing the chosen one to
 * SelectTeamMemberActivity. onCreate finds the views and starts an asynchronous GET to the
 * adminteamlist endpoint, using the user id and token stored in SharedUtil. The JSON reply is
 * parsed into AdminTeam items and bound by the inner adapter. Adapter and row-click handler share
 * team ids through SharedUtil: getView writes "teamid"+position for each bound row, and the click
 * copies that value to "teamid" before starting the activity for a result and dismissing.
 */
package com.rennorex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rennorex.base.MyBaseAdapter;
import com.rennorex.entity.AdminTeam;
import com.rennorex.entity.MyAdminTeam;
import com.rennorex.footapp.App;
import com.rennorex.footapp.R;
import com.rennorex.footapp.SelectTeamMemberActivity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 选择球队弹窗
 **/
public class SelectTeamDialog extends Dialog implements View.OnClickListener {

	private Button bt_cancel;
	/**
	 * Each constructor casts its Context to Activity, so the dialog must be created with an
	 * Activity or construction throws ClassCastException; startActivityForResult needs it.
	 */
	private Activity context;
	private ListView lv_team_list;
	private AVLoadingIndicatorView avloadingIndicatorView;

	public SelectTeamDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = (Activity) context;
	}

	public SelectTeamDialog(Context context, int theme) {
		super(context, theme);
		this.context = (Activity) context;
	}

	public SelectTeamDialog(Context context) {
		super(context);
		this.context = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_team);
		//点击范围以外点击弹框不消失
		setCanceledOnTouchOutside(false);
		
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		lv_team_list = (ListView) findViewById(R.id.lv_team_list);
		avloadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avloadingIndicatorView);
		
		bt_cancel.setOnClickListener(this);
		
		// The request is asynchronous; the list appears only when analysisData runs, and until
		// then the loading indicator stays visible.
		initData();
		
		lv_team_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, SelectTeamMemberActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				// The value read here was stored by the adapter when this row was bound, so it is
				// the id of the team shown at this position.
				int teamid = SharedUtil.getInt(context, "teamid"+position);
				//保存选中的球队ID
				SharedUtil.putInt(context, "teamid", teamid);
				Intent intent2 = new Intent(context, SelectTeamMemberActivity.class);
				// With request code 0, the result is delivered to the hosting activity's
				// onActivityResult, not to this dialog.
				context.startActivityForResult(intent2, 0);
				
				dismiss();
			}
		});
	}
	
	private void initData() {
		// 获取球队的数据
		String path = ProtUtil.PATH + "cup/adminteamlist?userid="
				+ SharedUtil.getString(context, "user_id") + "&token="
				+ SharedUtil.getString(context, "login_token");
		
		// Only analysisData shows the list; a failed request hides the indicator and says 加载失败.
		App.httpUtils.send(HttpRequest.HttpMethod.GET, path,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> result) {
						analysisData(result);
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						avloadingIndicatorView.setVisibility(View.GONE);
						Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void analysisData(ResponseInfo<String> result) {
		// The whole body is mapped onto MyAdminTeam, and its teamlist is handed straight to the
		// adapter, which keeps that same list for getView.
		MyAdminTeam myAdminTeam = JSON.parseObject(result.result,
				MyAdminTeam.class);
		List<AdminTeam> teamlist = myAdminTeam.getTeamlist();
		MeApplyTeamAdapter applyTeamAdapter = new MeApplyTeamAdapter(context,
				teamlist);
		lv_team_list.setAdapter(applyTeamAdapter);
		
		lv_team_list.setVisibility(View.VISIBLE);
		avloadingIndicatorView.setVisibility(View.GONE);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancel:
			dismiss();
			break;
		}
	}
	
	/**
	 * Binds each AdminTeam's logo and name to a row, alternates row backgrounds and, as a side
	 * effect, records each row's team id in SharedUtil.
	 */
	class MeApplyTeamAdapter extends MyBaseAdapter<AdminTeam> {
		// 获取ImageLoader实例
		private ImageLoader mImageLoader = ImageLoader.getInstance();
		// 用来显示图片的监听器
		private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
		// 图片加载及显示配置
		private DisplayImageOptions mOptions = null;
		private Context context;
		private List<AdminTeam> list;

		public MeApplyTeamAdapter(Context context, List<AdminTeam> list) {
			super(context, list);
			this.context = context;
			this.list = list;
			// RGB_565 uses two bytes per pixel instead of four for ARGB_8888; images are cached in
			// memory and on disk, and they are downsampled by an integer factor.
			this.mOptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MyHolder holder;

			// A recycled row already carries a MyHolder in its tag, so the findViewById lookups
			// run only for newly inflated rows.
			if (convertView == null) {
				// 赋值并获得根视图
				convertView = View.inflate(context,
						R.layout.item_apply_team, null);
				holder = new MyHolder();
				// 设置视图保持
				holder.miv_apply_team_icon = (MaskedImageView) convertView
						.findViewById(R.id.miv_apply_team_icon);
				holder.tv_apply_team_name = (TextView) convertView
						.findViewById(R.id.tv_apply_team_name);

				convertView.setTag(holder);
			} else {
				holder = (MyHolder) convertView.getTag();
			}
			
			// The background is set on every bind because a recycled row may carry the other one;
			// positions 0, 2 and 4 get item_team_backgroud, and 1 and 3 get the white variant.
			if(position%2 == 0){
				convertView.setBackgroundResource(R.drawable.item_team_backgroud);
			}else{
				convertView.setBackgroundResource(R.drawable.item_team_backgroud_white);
			}

			// 获取数据集合中指定索引的数据对象，并绑定到相应控件上
			AdminTeam adminTeam = list.get(position);

			mImageLoader.displayImage(adminTeam.getLogo(),
					holder.miv_apply_team_icon, mOptions,
					mAnimateFirstListener);
			holder.tv_apply_team_name.setText(adminTeam.getName());
			
			// For position 3 the key is "teamid3"; it is rewritten on each bind, so it follows
			// whichever team is now at that position.
			SharedUtil.putInt(context, "teamid"+position, adminTeam.getTeamid());
			
			return convertView;
		}

		class MyHolder {
			public TextView tv_apply_team_name;
			public MaskedImageView miv_apply_team_icon;
		}
	}

}
