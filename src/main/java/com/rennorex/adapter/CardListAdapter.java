/*
 * Lists LeavePlayer entries, each row showing a 1-based position, an avatar and the name. It also
 * shows the player's number joined to the text that ProtUtil.subStrQ returns for the position
 * field. Every getView call inflates a fresh row.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.LeavePlayer;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class CardListAdapter extends BaseAdapter {
	Context context;

	List<LeavePlayer> list;

	private ImageLoader mImageLoader = ImageLoader.getInstance();

	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();

	private DisplayImageOptions mOptions = null;

	public CardListAdapter(Context ctx, List<LeavePlayer> list) {
		super();
		this.context = ctx;
		this.list = list;
		// The same default person image is shown while loading, on failure and for an empty URI.
		// Images are cached in memory and on disk, and EXIF orientation is applied.
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.person_logo_default_max).showImageOnFail(R.drawable.person_logo_default_max).showImageForEmptyUri(R.drawable.person_logo_default_max).cacheInMemory(true).cacheOnDisk(true)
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
	public View getView(final int position, View view, ViewGroup parent) { 
		View v = LayoutInflater.from(context).inflate(R.layout.leave_list_item, null);
		TextView tv_position = (TextView) v.findViewById(R.id.tv_position);
		// Positions are shown starting from 1, so position 0 reads "1".
		tv_position.setText("" + (position + 1));
		ImageView img_leave_person_icon = (ImageView) v.findViewById(R.id.img_leave_person_icon);
		// An empty avatar string skips loading and sets the default image as the view's background
		// rather than its image.
		if (list.get(position).getAvator().length() > 0) {
			mImageLoader.displayImage(list.get(position).getAvator(), img_leave_person_icon, mOptions, mAnimateFirstListener);
		} else {
			img_leave_person_icon.setBackgroundResource(R.drawable.person_logo_default_max);
		}
		TextView txt_leave_person_name = (TextView) v.findViewById(R.id.txt_leave_person_name);
		txt_leave_person_name.setText(list.get(position).getName());
		TextView txt_leave_person_context = (TextView) v.findViewById(R.id.txt_leave_person_context);
		// For a player with number 7, the text reads "7-" followed by whatever subStrQ returns for
		// the position field.
		txt_leave_person_context.setText(list.get(position).getNo() + "-" + ProtUtil.subStrQ(list.get(position).getPlayerposition()));
		return v;
	}

}
