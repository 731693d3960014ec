/*
 * Renders Leave entries as numbered rows with an avatar, a name and a line built from the shirt
 * number and position. A row is inflated fresh on every getView call. The avatar is loaded from
 * the logo URL with caching, or a local default is used when the logo is null or empty.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.Leave;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ApplyListAdapter extends BaseAdapter {
	List<Leave> list;
	Context context;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;

	public ApplyListAdapter(Context context, List<Leave> list) {
		this.context = context;
		this.list = list;
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_max)
				.showImageOnFail(R.drawable.person_logo_default_max)
				.showImageForEmptyUri(R.drawable.person_logo_default_max)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each call builds and fills a new row.
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.apply_list_item, null);

		TextView tv_position = (TextView) itemView
				.findViewById(R.id.tv_position);
		// The number shown is 1-based: position 0 shows "1".
		tv_position.setText((position + 1) + "");

		ImageView img_apply_person_icon = (ImageView) itemView
				.findViewById(R.id.img_apply_person_icon);
		// A null or empty logo skips the loader and sets the large default directly.
		if (!TextUtils.isEmpty(list.get(position).getLogo())) {
			mImageLoader.displayImage(list.get(position).getLogo(),
					img_apply_person_icon, mOptions, mAnimateFirstListener);
		} else {
			img_apply_person_icon.setImageResource(R.drawable.person_logo_default_max);
		}

		TextView txt_apply_person_name = (TextView) itemView
				.findViewById(R.id.txt_apply_person_name);
		txt_apply_person_name.setText(list.get(position).getName());

		TextView txt_apply_person_context = (TextView) itemView
				.findViewById(R.id.txt_apply_person_context);
		String pos = "";
		// The position text is passed through ProtUtil.subStrQ only when it is non-empty;
		// otherwise pos stays "".
		if (!TextUtils.isEmpty(list.get(position).getPlayerposition())) {
			pos = ProtUtil.subStrQ(list.get(position).getPlayerposition());
		}
		// -1 means no number. Examples: number 10 with pos "X" gives "10-X", number -1 gives "-X",
		// and number 7 with an empty pos gives "7-".
		if(list.get(position).getNo()!=-1){
			txt_apply_person_context.setText(list.get(position).getNo() + "-" + pos);	
		}else{
			txt_apply_person_context.setText("-"+pos);
		}
		return itemView;
	}

}
