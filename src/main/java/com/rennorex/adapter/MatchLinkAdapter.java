/*
 * Fills a ListView with one past match per row: the date with its weekday, the home name and logo,
 * the score as goals:loses, then the away logo and name. Rows are recycled through convertView
 * with a ViewHolder stored in its tag. Logos load through the shared ImageLoader with one set of
 * options that falls back to the default team logo while loading, on failure or for an empty URI.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.Match;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Date;
import java.util.List;

public class MatchLinkAdapter extends BaseAdapter {

	private Context context;
	private List<Match> list;
	// 获取图片框架对象
	private ImageLoader mImageLoader = null;
	// 设置加载图片监听
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	// 图片框架可选项
	private DisplayImageOptions mOptions = null;

	public MatchLinkAdapter(Context context, List<Match> list) {
		mImageLoader = ImageLoader.getInstance();
		this.context = context;
		this.list = list;
		// Logos are cached in memory and on disk, and EXIF orientation is respected; the same
		// options serve both logos in every row.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.new_team_logo_default_min)
				.showImageOnFail(R.drawable.new_team_logo_default_min)
				.showImageForEmptyUri(R.drawable.new_team_logo_default_min)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		// Assumes a non-null list, unlike the null check in the RecyclerView adapters.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row looks up its views once and stores the holder as its tag; a recycled row
		// reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.match_list_item, null);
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
		// startTime must start with a yyyy-MM-dd style date: characters 0 to 3 give the year, 5
		// and 6 the month, and 8 and 9 the day. Any non-numeric part throws a
		// NumberFormatException.
		String date = list.get(position).startTime.substring(0, 10);
		// The deprecated Date(int, int, int) constructor expects the year minus 1900 and a
		// zero-based month, hence the two offsets.
		Date da = new Date(Integer.parseInt(date.substring(0, 4)) - 1900,
				Integer.parseInt(date.substring(5, 7)) - 1,
				Integer.parseInt(date.substring(8)));
		// The full startTime string is shown, followed by the weekday that ProtUtil.getWeek
		// computes from the parsed date.
		holder.txt_match_record_item_date.setText(list.get(position).startTime
				+ " " + ProtUtil.getWeek(da));
		holder.txt_match_record_item_contrast_left_name
				.setText(list.get(position).homeName);
		// An empty logo cancels any pending load on the recycled view before clearing it, so a
		// late load for an earlier row cannot draw into this row.
		if (list.get(position).getLogo().length() > 0) {
			mImageLoader.displayImage(list.get(position).getLogo(),
					holder.btn_match_record_item_contrast_left, mOptions,
					mAnimateFirstListener);
		} else {
			mImageLoader.cancelDisplayTask(holder.btn_match_record_item_contrast_left);
			holder.btn_match_record_item_contrast_left.setImageDrawable(null);
			holder.btn_match_record_item_contrast_left
					.setBackgroundResource(R.drawable.new_team_logo_default_min);
		}
		// The score reads goals first and losses second, for example "3:1".
		holder.txt_match_record_item_contrast_score.setText(list.get(position)
				.getGoals()
				+ ":" + list.get(position).getLoses());
		// The away logo follows the same rules as the home logo: load when non-empty, otherwise
		// cancel, clear and show the default.
		if (list.get(position).awayLogo.length() > 0) {
			mImageLoader.displayImage(list.get(position).awayLogo,
					holder.btn_match_record_item_contrast_right, mOptions,
					mAnimateFirstListener);
		} else {
			mImageLoader.cancelDisplayTask(holder.btn_match_record_item_contrast_right);
			holder.btn_match_record_item_contrast_right.setImageDrawable(null);
			holder.btn_match_record_item_contrast_right
					.setBackgroundResource(R.drawable.new_team_logo_default_min);
		}
		holder.txt_match_record_item_contrast_right_name
				.setText(list.get(position).awayName);
		return convertView;
	}

	/**
	 * Caches the six row views so that getView does not look them up again on recycled rows.
	 */
	class ViewHolder {
		TextView txt_match_record_item_date;
		TextView txt_match_record_item_contrast_left_name;
		ImageView btn_match_record_item_contrast_left;
		TextView txt_match_record_item_contrast_score;
		ImageView btn_match_record_item_contrast_right;
		TextView txt_match_record_item_contrast_right_name;
	}
}
