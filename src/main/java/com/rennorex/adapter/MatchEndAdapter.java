/*
 * Fills the rows of a list of finished matches, each showing the start date with its weekday and
 * time, the home name and logo, the score as goals:loses, and the away logo and name. Tapping the
 * date, home name, home logo or score stores that row's Match in the static ProtUtil.match_info
 * and starts MatchInfoActivity. Tapping the away logo or name saves the away id under
 * "create_team_id", builds a teamdata request from the stored user id and token, and runs
 * TeamRequsetTask off the main thread. The task copies the reply into the shared ProtUtil.tIntro
 * and then starts APPMainActivity.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.entity.Match;
import com.rennorex.footapp.APPMainActivity;
import com.rennorex.footapp.MatchInfoActivity;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MatchEndAdapter extends BaseAdapter {

	/**
	 * Backing rows, read by position on every bind and inside every click listener, so the list
	 * must not shrink while rows stay visible.
	 */
	private List<Match> list;
	private Context context;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built once in the constructor and shared by both logo slots of every row.
	 */
	private DisplayImageOptions mOptions = null;

	public MatchEndAdapter(Context context, List<Match> list) {
		this.context = context;
		this.list = list;
		// The default team logo covers loading, failure and an empty URI, and loaded logos are
		// cached in memory and on disk.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.team_logo_default_min)
				.showImageOnFail(R.drawable.team_logo_default_min)
				.showImageForEmptyUri(R.drawable.team_logo_default_min)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its ViewHolder in the tag, so view lookups run only when
		// a row is first inflated.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.match_record_list_item, null);
			holder = new ViewHolder();
			holder.txt_match_record_item_date = (TextView) convertView
					.findViewById(R.id.txt_match_record_item_date);
			holder.txt_match_record_item_contrast_left_name = (TextView) convertView
					.findViewById(R.id.txt_match_record_item_contrast_left_name);
			holder.btn_match_record_item_contrast_left = (ImageView) convertView
					.findViewById(R.id.btn_match_record_item_contrast_left);
			holder.txt_match_record_item_contrast_score = (TextView) convertView
					.findViewById(R.id.txt_match_record_item_contrast_score);
			holder.btn_match_record_item_contrast_right = (ImageView) convertView
					.findViewById(R.id.btn_match_record_item_contrast_right);
			holder.txt_match_record_item_contrast_right_name = (TextView) convertView
					.findViewById(R.id.txt_match_record_item_contrast_right_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Assumes a start time shaped like "yyyy-MM-dd HH:mm…": the first ten characters give the
		// date, and the text from index 11 on gives the time shown after the weekday.
		String date = list.get(position).getStartTime().substring(0, 10);
		// Year comes from characters 0–4, month from characters 5–7 minus one, and day from
		// character 8 onward minus one; the Date built from them is used only for
		// ProtUtil.getWeek.
		Date dateObj = new Date(Integer.parseInt(date.substring(0, 4)),
				Integer.parseInt(date.substring(5, 7)) - 1,
				Integer.parseInt(date.substring(8)) - 1);
		holder.txt_match_record_item_date
				.setText(date
						+ " "
						+ ProtUtil.getWeek(dateObj)
						+ " "
						+ list.get(position).getStartTime()
								.substring(11));
		// Listeners are set on every bind, so a recycled view always acts on the position it is
		// bound to now rather than an earlier one.
		holder.txt_match_record_item_date
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ProtUtil.match_info = (Match) list.get(position);
						context.startActivity(new Intent(context, MatchInfoActivity.class));
					}
				});
		holder.txt_match_record_item_contrast_left_name.setText(list
				.get(position).getHomeName());
		holder.txt_match_record_item_contrast_left_name
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ProtUtil.match_info = (Match) list.get(position);
						context.startActivity(new Intent(context, MatchInfoActivity.class));
					}
				});

		// When the logo string is empty, any pending load for this reused ImageView is cancelled
		// so an earlier row's image cannot arrive late, and the default logo is set as both the
		// image and the background.
		if (list.get(position).getLogo().length() > 0) {
			mImageLoader.displayImage(list.get(position).getLogo(),
					holder.btn_match_record_item_contrast_left, mOptions,
					mAnimateFirstListener);
		} else {
			mImageLoader.cancelDisplayTask(holder.btn_match_record_item_contrast_left);
			holder.btn_match_record_item_contrast_left
					.setImageResource(R.drawable.team_logo_default_min);
			holder.btn_match_record_item_contrast_left
					.setBackgroundResource(R.drawable.team_logo_default_min);
		}

		holder.btn_match_record_item_contrast_left
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ProtUtil.match_info = (Match) list.get(position);
						context.startActivity(new Intent(context, MatchInfoActivity.class));
					}
				});

		holder.txt_match_record_item_contrast_score
				.setText(list.get(position).getGoals() + ":"
						+ list.get(position).getLoses());
		holder.txt_match_record_item_contrast_score
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ProtUtil.match_info = (Match) list.get(position);
						context.startActivity(new Intent(context, MatchInfoActivity.class));
					}
				});

		// Both branches make the same call; an empty away logo URI falls back to the default logo
		// through mOptions.
		if (!TextUtils.isEmpty(list.get(position).getAwayLogo())) {
			mImageLoader.displayImage(list.get(position).getAwayLogo(),
					holder.btn_match_record_item_contrast_right, mOptions,
					mAnimateFirstListener);
		} else {
			mImageLoader.displayImage(list.get(position).getAwayLogo(),
					holder.btn_match_record_item_contrast_right, mOptions,
					mAnimateFirstListener);
		}

		holder.btn_match_record_item_contrast_right
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An away id of 0 shows a toast that the team cannot be viewed instead of
						// sending a request.
						if (list.get(position).getAwayId() != 0) {
							SharedUtil.putString(context, "create_team_id",
									list.get(position).getAwayId() + "");
							// The teamid parameter is read back from the value stored just above,
							// so it always matches this row's away id.
							new TeamRequsetTask().execute(ProtUtil.PATH
									+ "teamdata?userid="
									+ SharedUtil.getString(context, "user_id")
									+ "&token="
									+ SharedUtil.getString(context,
											"login_token") + "&teamid="
									+ SharedUtil.getString(context, "create_team_id"));

						} else {
							Toast.makeText(context, "此球队为虚拟球队，无法查看！", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});

		holder.txt_match_record_item_contrast_right_name.setText(list.get(position).getAwayName());
		holder.txt_match_record_item_contrast_right_name
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same flow as the away logo listener, so the name and the logo behave
						// alike.
						if (list.get(position).getAwayId() != 0) {
							SharedUtil.putString(context, "create_team_id",
									list.get(position).getAwayId() + "");
							new TeamRequsetTask().execute(ProtUtil.PATH
									+ "teamdata?userid="
									+ SharedUtil.getString(context, "user_id")
									+ "&token="
									+ SharedUtil.getString(context,
											"login_token") + "&teamid="
									+ SharedUtil.getString(context, "create_team_id"));

						} else {
							Toast.makeText(context, "此球队为虚拟球队，无法查看！", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});

		return convertView;
	}

	/**
	 * Caches the six child views of a row so that rebinding skips findViewById.
	 */
	class ViewHolder {
		ImageView btn_match_record_item_contrast_left,
				btn_match_record_item_contrast_right;
		TextView txt_match_record_item_date, txt_match_record_item_contrast_left_name,
				txt_match_record_item_contrast_score,
				txt_match_record_item_contrast_right_name;
	}

	/**
	 * Fetches the team data on a worker thread and handles the reply on the main thread, where
	 * starting an activity or showing a toast is allowed.
	 */
	class TeamRequsetTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A null or non-JSON reply, or a missing key, throws here or below and is only
				// printed by the catch, so nothing happens on screen.
				JSONObject jsobj = new JSONObject(result);
				// Only a "result" of "ok" fills the shared team intro and opens the main activity;
				// any other result shows the server's message in a toast.
				if (jsobj.getString("result").equals("ok")) {
					ProtUtil.tIntro.setAreaname(jsobj.getString("areaname"));
					ProtUtil.tIntro.setBuilddate(jsobj.getString("builddate"));
					ProtUtil.tIntro
							.setBuildlength(jsobj.getString("buildlength"));
					ProtUtil.tIntro.setGround(jsobj.getString("ground"));
					ProtUtil.tIntro.setGuestcolor(jsobj
									.getString("guestcolor"));
					ProtUtil.tIntro.setHomecolor(jsobj
									.getString("homecolor"));
					ProtUtil.tIntro.setIntroduction(jsobj
									.getString("introduction"));
					ProtUtil.tIntro.setIsadmin(jsobj
									.getInt("isadmin"));
					ProtUtil.tIntro.setIsjoin(jsobj
									.getInt("isjoin"));
					ProtUtil.tIntro.setTeam_id(jsobj.getString("teamid"));
					ProtUtil.tIntro.setType(jsobj.getString("type"));

					Intent inte = new Intent(context, APPMainActivity.class);
					context.startActivity(inte);
				} else {
					Toast.makeText(context,
							jsobj.getString("message"), Toast.LENGTH_SHORT)
							.show();
				}
				// Logs the message field after either branch.
				Log.i("verify", jsobj.getString("message"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
