/*
 * Shows a list of strings, one text view per row, and reuses recycled rows passed in by
 * ArrayAdapter.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.List;

/**
 * 类说明:搜索结果列表适配器
 * 
 */
@SuppressWarnings("unused")
public class IssueMatchAddressAdapter extends ArrayAdapter<String> {
	private Context context;
	private int resource;
	private List<String> listsSearch;

	public IssueMatchAddressAdapter(Context context, int resourceId,
			List<String> list) {
		super(context, resourceId, list);
		this.context = context;
		this.resource = resourceId;
		this.listsSearch = list;
	}

	/**
	 * This replaces only this field. getItem and getCount read the list given to the super
	 * constructor, so the displayed rows stay the same.
	 */
	public void setList(List<String> footList) {
		this.listsSearch = footList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String myString = getItem(position);
		RelativeLayout relativeLayout;

		// A new row wraps the inflated resource inside a fresh RelativeLayout, attached as its
		// child. That is why a recycled convertView can be cast straight to RelativeLayout.
		if (convertView == null) {
			relativeLayout = new RelativeLayout(context);
			String serviceName = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(serviceName);
			vi.inflate(resource, relativeLayout, true);
		} else {
			relativeLayout = (RelativeLayout) convertView;
		}

		TextView text_rel_issuematchinfo_textView = (TextView) relativeLayout
				.findViewById(R.id.text_rel_issuematchinfo_textView);
		text_rel_issuematchinfo_textView.setText(myString);

		return relativeLayout;
	}
	
}
