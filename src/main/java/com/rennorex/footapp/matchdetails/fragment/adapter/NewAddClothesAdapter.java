/*
 * Shows one jersey icon per entry of a list of color maps, picking the checked or plain drawable
 * by whether the entry's key is in the hosting NewAddClothesActivity's selectList. Only the map
 * keys are read here, and each key is compared against a fixed set of color names. The activity's
 * selectList is read again on every getView, so icons reflect a changed selection only once the
 * list is redrawn, for example after notifyDataSetChanged. Rows reuse inflated views through a
 * ViewHolder kept in each view's tag.
 */
package com.rennorex.footapp.matchdetails.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennorex.footapp.NewAddClothesActivity;
import com.rennorex.footapp.R;

import java.util.List;
import java.util.Map;

public class NewAddClothesAdapter extends BaseAdapter{
	
	/**
	 * Serves both as the inflater context and as the owner of selectList, which decides the
	 * checked state of every icon.
	 */
	private NewAddClothesActivity context;
	/**
	 * Each map is keyed by a color name; the Integer values are not read by this adapter.
	 */
	private List<Map<String,Integer>> lists;
	private int myPosition=-1;
	
	public NewAddClothesAdapter(NewAddClothesActivity context, List<Map<String,Integer>> list) {
		this.context =context;
		this.lists =list;
	}

	/**
	 * Only swaps the backing list reference; the list shows the new data only after the adapter is
	 * told to refresh.
	 */
	public void setList(List<Map<String,Integer>> footList) {
		this.lists =footList;
	}
	public void setMyPosition(int position) {
		this.myPosition =position;
	}
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		// A null view means no recycled row is available, so a new row is inflated and its child
		// views are looked up once.
		if(view == null){
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_newaddclothes,null);
			viewHolder.img_imageView = (ImageView) view.findViewById(R.id.img_imageView);
			viewHolder.view_baisexianview =view.findViewById(R.id.view_baisexianview);
			// Storing the holder in the tag lets recycled rows skip findViewById on later binds.
			view.setTag(viewHolder);
		}else{
			// A recycled view brings its holder back, and the code below overwrites its image for
			// the new position.
			viewHolder = (ViewHolder) view.getTag();
		}
		
		Map<String, Integer> map=lists.get(position);
		// Every entry is checked, so in a map with several color keys the last matching key in
		// iteration order sets the image.
		for (Map.Entry<String, Integer> entry:map.entrySet()) {
			String string =entry.getKey();
			if("白".equals(string)){
				// Example: for key "红", if selectList contains "红" the red checked drawable is
				// shown, otherwise the plain red one.
				if(context.selectList.contains(string)){
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_white_checked);
				}else{
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_white);
				}
			}
			if("红".equals(string)){
				if(context.selectList.contains(string)){
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_red_checked);
				}else{
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_red);
				}
			}
			if("玫瑰红".equals(string)){
				if(context.selectList.contains(string)){
					viewHolder.img_imageView.setImageResource(R.drawable.team_jeresy_rosered_checked);
				}else{
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_rosered);
				}
			}
			if("蓝".equals(string)){
				if(context.selectList.contains(string)){
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_blue_checked);
				}else{
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_blue);
				}
			}
			if("天蓝".equals(string)){
				if(context.selectList.contains(string)){
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_skyblue_checked);
				}else{
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_skyblue);
				}
			}
			if("绿".equals(string)){
				if(context.selectList.contains(string)){
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_green_checked);
				}else{
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_green);
				}
			}
			if("荧光绿".equals(string)){
				if(context.selectList.contains(string)){
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_fluorescencegreen_checked);
				}else{
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_fluorescencegreen);
				}
			}
			if("黄".equals(string)){
				if(context.selectList.contains(string)){
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_yellow_checked);
				}else{
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_yellow);
				}
			}
			if("橙".equals(string)){
				if(context.selectList.contains(string)){
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_orange_checked);
				}else{
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_orange);
				}
			}
			if("紫".equals(string)){
				if(context.selectList.contains(string)){
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_purple_checked);
				}else{
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_purple);
				}
			}
			if("黑".equals(string)){
				if(context.selectList.contains(string)){
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_black_checked);
				}else{
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_black);
				}
			}
			if("粉".equals(string)){
				if(context.selectList.contains(string)){
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_pink_checked);
				}else{
					viewHolder.img_imageView.setImageResource(R.drawable.team_jersey_pink);
				}
			}
		}
		
		// Items at index 6 and beyond, the seventh onward, hide the divider view. Earlier items
		// show it.
		if(position>5){
			viewHolder.view_baisexianview.setVisibility(View.GONE);
		}else{
			viewHolder.view_baisexianview.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	public class ViewHolder {
		public ImageView img_imageView;
		public View view_baisexianview;
	}
}
