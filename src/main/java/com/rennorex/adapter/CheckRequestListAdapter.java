/*
 * Lists pending requests to join a team, each row showing the requester's name, description and
 * logo, with reject and accept buttons. Reject sends a checkplayer request with permit=0 through
 * HandleTask, and an "ok" result is signalled to the Handler passed in by the owner. Accept opens
 * RatifyEnqueueActivity for the player and leaves the chosen request in ProtUtil.cr. Tapping the
 * icon opens AccessedTeamActivity for the requesting user.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.CheckRequest;
import com.rennorex.footapp.AccessedTeamActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.RatifyEnqueueActivity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import org.json.JSONObject;

public class CheckRequestListAdapter extends BaseAdapter {
	Context cont;
	List<CheckRequest> list;

	private ImageLoader mImageLoader = ImageLoader.getInstance();

	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();

	private DisplayImageOptions mOptions = null;
	/**
	 * Receives one empty Message for each reject request the server answers with result "ok".
	 * Nothing is sent for any other answer or on failure.
	 */
	Handler handler;

	public CheckRequestListAdapter(Context ctx, List<CheckRequest> list, Handler handler) {
		super();
		this.cont = ctx;
		this.list = list;
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.person_logo_default_normal).showImageOnFail(R.drawable.person_logo_default_normal)
				.showImageForEmptyUri(R.drawable.person_logo_default_normal).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		this.handler = handler;
	}

	@Override
	public int getCount() { 
		return list.size();
	}

	@Override
	public Object getItem(int position) { 
		return list.get(position);
	}

	@Override
	public long getItemId(int position) { 
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) { 
		// A fresh row is inflated on every call, so the listeners are attached anew with this
		// position each time.
		View v = LayoutInflater.from(cont).inflate(R.layout.check_request_list_item, null);
		TextView txt_check_request_name = (TextView) v.findViewById(R.id.txt_check_request_name);
		txt_check_request_name.setText(list.get(position).getName());
		TextView txt_request_content = (TextView) v.findViewById(R.id.txt_request_content);
		txt_request_content.setText(list.get(position).getDesc());
		Button btn_check_request_no = (Button) v.findViewById(R.id.btn_check_request_no);
		Button btn_check_request_yes = (Button) v.findViewById(R.id.btn_check_request_yes);
		btn_check_request_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				// The user id, login token and team id are read from SharedUtil each time the
				// button is tapped, and the request's player id is sent as joinplayerid.
				new HandleTask().execute(ProtUtil.PATH + "checkplayer?userid=" + SharedUtil.getString(cont, "user_id") + "&token=" + SharedUtil.getString(cont, "login_token") + "&teamid="
						+ SharedUtil.getString(cont, "create_team_id") + "&joinplayerid=" + list.get(position).getPlayerid() + "&permit=0");
			}
		});
		btn_check_request_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				Intent inte = new Intent(cont, RatifyEnqueueActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that may not be an
				// Activity.
				inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				inte.putExtra("playerid", list.get(position).getPlayerid());
				cont.startActivity(inte);

				// The selected request is published through the static ProtUtil.cr after the
				// activity is started. The refresh redraws the rows but does not change the list.
				ProtUtil.cr = list.get(position);
				CheckRequestListAdapter.this.notifyDataSetChanged();
			}
		});
		RelativeLayout rel_check_request_icon = (RelativeLayout) v.findViewById(R.id.rel_check_request_icon);
		rel_check_request_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 

				Intent inte = new Intent(cont, AccessedTeamActivity.class);
				inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The requester's user id, not the player id, identifies the target here.
				long id = list.get(position).getUserid();
				inte.putExtra("targetuserid", id);
				cont.startActivity(inte);
			}
		});
		ImageView img_check_request_icon = (ImageView) v.findViewById(R.id.img_check_request_icon);
		// A logo of 5 characters or fewer counts as missing, and the default image is shown
		// instead.
		if (list.get(position).getLogo() != null && list.get(position).getLogo().toString().length() > 5) {
			mImageLoader.displayImage(list.get(position).getLogo(), img_check_request_icon, mOptions, mAnimateFirstListener);
		} else {
			img_check_request_icon.setImageResource(R.drawable.person_logo_default_normal);
		}
		return v;
	}

	private class HandleTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread, and the returned text is parsed in onPostExecute on the
			// main thread.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A missing "result" key, a body that is not JSON or any other exception is caught and
			// printed, and no message is sent.
			try {
				JSONObject jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					Log.i("request", jsobj.toString());
					handler.sendMessage(new Message());
				} else {
					Log.i("request", jsobj.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

}
