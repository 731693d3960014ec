/*
 * Fills a grid of record tiles from three parallel arrays holding, per position, a background
 * resource, a picture resource and a label. The count comes from bgArr alone, so picArr and
 * nameArr need at least as many entries or getView throws ArrayIndexOutOfBoundsException.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.view.CircleImageView;

public class RecordGridAdapter extends BaseAdapter {

	/**
	 * Drawable resource ids; this array's length is the item count.
	 */
	private int[] bgArr;
	private int[] picArr;
	private String[] nameArr;
	private Context mContext;
	
	public RecordGridAdapter(Context context, int[] bgArr, int[] picArr, String[] nameArr) {
		this.mContext = context;
		this.bgArr = bgArr;
		this.picArr = picArr;
		this.nameArr = nameArr;
	}
	
	@Override
	public int getCount() {
		return bgArr.length;
	}

	/**
	 * Returns the background resource id of the position, boxed as an Integer.
	 */
	@Override
	public Object getItem(int position) {
		return bgArr[position];
	}

	/**
	 * Every item reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no recycled view, and its child views are cached in
		// a ViewHolder kept as the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.unit_record_match, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both resources are set as view backgrounds, not as image sources.
		holder.mIv_record_pic_bg.setBackgroundResource(bgArr[position]);
		holder.mIv_record_pic.setBackgroundResource(picArr[position]);
		holder.mTv_record.setText(nameArr[position]);
		
		return convertView;
	}
	
	public class ViewHolder {
		public RelativeLayout mRl_record_pic;
		public CircleImageView mIv_record_pic_bg;
		public ImageView mIv_record_pic;
		public TextView mTv_record;
		
		
		public ViewHolder(View view) {
			mRl_record_pic = (RelativeLayout) view.findViewById(R.id.rl_record_pic);
			mIv_record_pic_bg = (CircleImageView) view.findViewById(R.id.iv_record_pic_bg);
			mIv_record_pic = (ImageView) view.findViewById(R.id.iv_record_pic);
			mTv_record = (TextView) view.findViewById(R.id.tv_record);
		}
	}
}
