/*
 * Lays out a grid of picked image files followed by an add cell, decoding each file into a bitmap
 * as its cell is drawn. Tapping an image removes it from the list and redraws the grid; tapping
 * the add cell hands its view to the registered ResultCallBack.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennorex.footapp.R;
import com.rennorex.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZoneIssueGridAdapter extends BaseAdapter {
	public interface ResultCallBack {
		public void onResult(View v);
	}

	private List<String> list;
	private Context context;
	private ResultCallBack resultCallBack;

	/**
	 * A null list becomes an empty one, which gives a grid with no cells. The list is kept by
	 * reference, so the removals below change the caller's list.
	 */
	public ZoneIssueGridAdapter(List<String> list, Context context) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<String>();
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// The last cell is the add button; image cells show the item after their position
		if (position == list.size() - 1) {
			// Example: the list ["s", "a.jpg", "b.jpg"] gives three cells, a.jpg, b.jpg and then
			// the add cell, so the entry at index 0 is never drawn.
			view = View
					.inflate(context, R.layout.team_space_grid_additem, null);
			ImageView img_team_space_gridadd = (ImageView) view
					.findViewById(R.id.img_team_space_addgrid);
			img_team_space_gridadd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// setResultCallBack must be called before the add cell is tapped, because
					// resultCallBack is read at click time.
					resultCallBack.onResult(v);
				}
			});
		} else {
			view = View.inflate(context, R.layout.team_space_addimg_item, null);
			ImageView img_team_space_grid = (ImageView) view
					.findViewById(R.id.img_team_addimg_grid);
			File file = new File(getItem(position + 1));
			Bitmap bmp = BitmapUtil.decodeFile(file);
			img_team_space_grid.setImageBitmap(bmp);
			img_team_space_grid.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This removes the index the cell displayed, position + 1, so the add cell
					// stays last after the redraw.
					list.remove(position + 1);
					notifyDataSetChanged();
				}

			});

		}
		return view;
	}

	public void setResultCallBack(ResultCallBack resultCallBack) {
		this.resultCallBack = resultCallBack;
	}

}
