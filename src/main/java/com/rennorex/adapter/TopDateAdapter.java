/*
 * Lists the topDate strings as clickable text rows and reports the tapped string through a
 * ResultCallBack, reusing row views through a ViewHolder kept in each view's tag.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.List;

public class TopDateAdapter extends BaseAdapter {

	private List<String> topDate;
	private Context context;
	public ResultCallBack callback;

	public TopDateAdapter(List<String> topDate, Context context) {
		this.topDate = topDate;
		this.context = context;
	}

	public int getCount() {
		return topDate.size();
	}

	public String getItem(int position) {
		return topDate.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled view already carries its holder in the tag, so only the text and the click
	 * listener are rebound. The listener is replaced on each bind so that it reports this
	 * position's string.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_pop_layout, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView
					.findViewById(R.id.tv_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(getItem(position));
		holder.text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The callback is read at click time, so setResultListener must be called before
				// any row is tapped; if callback is null, this line throws.
				callback.onResult(getItem(position));
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView text;
	}

	public void setResultListener(ResultCallBack resultListener) {
		this.callback = resultListener;
	}

	public interface ResultCallBack {
		public void onResult(String result);
	}
}
