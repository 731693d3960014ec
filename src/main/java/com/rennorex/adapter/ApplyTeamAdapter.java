/*
 * Lists CompetitionTeam entries, each row showing a masked logo and a team name. A divider line
 * appears under every row except the last. The list is handed to MyBaseAdapter and also kept here
 * for getView. Rows are recycled through an AuditTeamHolder stored in the view's tag.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.base.MyBaseAdapter;
import com.rennorex.entity.CompetitionTeam;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.MaskedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ApplyTeamAdapter extends MyBaseAdapter<CompetitionTeam> {

	/**
	 * The same list given to the super constructor; getView reads this reference for the size
	 * check and the row data.
	 */
	List<CompetitionTeam> list;
	private Context context;
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	
	public ApplyTeamAdapter(Context context, List<CompetitionTeam> list) {
		super(context, list);
		this.context = context;
		this.list = list;
		
		// RGB_565 halves bitmap memory, and IN_SAMPLE_INT downsamples by a whole power-of-two
		// factor while decoding. No placeholder images are set; the view is cleared before each load.
		mOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(true)
				.build();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; otherwise the holder from the
		// tag supplies the cached views.
		AuditTeamHolder holder;
		if (convertView == null) {
			holder = new AuditTeamHolder();
			convertView = View.inflate(parent.getContext(),
					R.layout.item_competition_team, null);

			holder.img_competition_team_icon = (MaskedImageView) convertView
					.findViewById(R.id.img_competition_team_icon);
			holder.tv_competition_team_name = (TextView) convertView
					.findViewById(R.id.tv_competition_team_name);
			holder.view_line = convertView.findViewById(R.id.view_line);

			convertView.setTag(holder);
		} else {
			holder = (AuditTeamHolder) convertView.getTag();
		}

		// Example: with 5 teams only position 4 hides the line. Both branches set visibility
		// because a recycled row may arrive in either state.
		if (position == list.size() - 1) {
			holder.view_line.setVisibility(View.GONE);
		} else {
			holder.view_line.setVisibility(View.VISIBLE);
		}

		

		// The fixed query suffix is always appended, so the URL passed to the loader is never
		// empty, even when the logo is null.
		mImageLoader.displayImage(list.get(position).getLogo() + "?imageView2/0/w/60/h/60", holder.img_competition_team_icon,
				mOptions, mAnimateFirstListener);

		holder.tv_competition_team_name.setText(list.get(position).getName());

		return convertView;
	}

	/**
	 * Caches the three row views so that a recycled row skips findViewById.
	 */
	class AuditTeamHolder {
		MaskedImageView img_competition_team_icon;
		TextView tv_competition_team_name;
		View view_line;
	}

}
