/*
 * Lists MoneyUser members as rows that show a name, the value of getIn, and a round avatar.
 * Avatars come from Universal Image Loader, which shows a default picture while loading, on
 * failure, or for an empty URI. Row views are reused through a ViewHolder stored in the view's
 * tag, so each row's views are looked up only once.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class MyAccountBookDetailsListViewItemAdapter extends BaseAdapter {

	private Context context;
	private List<MoneyUser> arraylist;
	/**
	 * The shared loader must be initialised with a configuration before the first getView, because
	 * displayImage depends on it.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;

	public MyAccountBookDetailsListViewItemAdapter(Context context, List<MoneyUser> arraylist) {
		this.context = context;
		this.arraylist = arraylist;
		
		// Results are cached in memory and on disk, and EXIF orientation is honoured when
		// decoding.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.person_logo_default_max)
		.showImageOnFail(R.drawable.person_logo_default_max)
		.showImageForEmptyUri(R.drawable.person_logo_default_max).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.myaccountbok_detilslistview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imge_myaccountdetail_icon = (CircleImageView) convertView.findViewById(R.id.imge_myaccountdetail_icon);
			viewHolder.txt_myaccountdetail_name = (TextView) convertView.findViewById(R.id.txt_myaccountdetail_name);
			viewHolder.txt_myaccountdetails_jine = (TextView) convertView.findViewById(R.id.txt_myaccountdetails_jine);
			viewHolder.rel_myaccountbook_realtiall = (RelativeLayout) convertView.findViewById(R.id.rel_myaccountbook_realtiall);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MoneyUser moneyUser = arraylist.get(position);
		viewHolder.txt_myaccountdetail_name.setText(moneyUser.getName());
		// The amount is shown as the plain string form of getIn, with no fixed decimal formatting.
		viewHolder.txt_myaccountdetails_jine.setText(moneyUser.getIn()+"");
		
		String mLogo = moneyUser.getLogo();
		// For a null or empty logo, setting the default drawable directly also replaces an avatar
		// left over in a recycled row.
		if (!TextUtils.isEmpty(mLogo)) {
			mImageLoader.displayImage(mLogo, viewHolder.imge_myaccountdetail_icon, mOptions, mAnimateFirstListener);
		} else {
			viewHolder.imge_myaccountdetail_icon.setImageResource(R.drawable.person_logo_default_max);
		}

		return convertView;
	}

	/**
	 * Looked-up views of one row, attached as the row's tag when it is inflated.
	 */
	public class ViewHolder {
		CircleImageView imge_myaccountdetail_icon;
		TextView txt_myaccountdetail_name;
		TextView txt_myaccountdetails_jine;
		RelativeLayout rel_myaccountbook_realtiall;
	}

}
