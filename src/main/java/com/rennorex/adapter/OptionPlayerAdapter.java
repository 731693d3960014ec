/*
 * Shows players as rows with name, avatar and checkbox, and tracks ticked rows by position in two
 * maps at once: the adapter's own map and the static ProtUtil.map. A ticked row stores the player
 * id as a string, an unticked one stores "". getView builds a new row each time and reads the tick
 * from the adapter's map. It then attaches a listener that updates both maps when the user toggles
 * the box.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.entity.Player;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionPlayerAdapter extends BaseAdapter {
	List<Player> list;
	Context cont;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener =
			new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	/** 判断选中后的状态的集合 **/
	private Map<Integer, String> map = new HashMap<Integer, String>();
	private LinearLayout ll_option_player;

	
	/**选择名单*/ 
	public OptionPlayerAdapter(List<Player> list,Context cont) {
		this.list = list;
		this.cont = cont;
		// Avatars show the default drawable while loading, on failure and for an empty URI, and
		// are cached in memory and on disk with EXIF orientation applied.
		mOptions =new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.person_logo_default_min)
			.showImageOnFail(R.drawable.person_logo_default_min)
			.showImageForEmptyUri(R.drawable.person_logo_default_min)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();
	}
	
	/**选择大名单*/
	public OptionPlayerAdapter(List<Player> list,Context cont,Map<Integer, String> map) {
		this.list = list;
		this.cont = cont;
		this.map = map;
		mOptions =new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.person_logo_default_min)
			.showImageOnFail(R.drawable.person_logo_default_min)
			.showImageForEmptyUri(R.drawable.person_logo_default_min)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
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
	public View getView(final int position, View convertView, ViewGroup parent){
		View view = LayoutInflater.from(cont).inflate(R.layout.option_player_list_item, null);
		
		TextView txt_option_player_name = (TextView) view.findViewById(R.id.txt_option_player_name);
		
		final CheckBox cbox_option_player = (CheckBox) view.findViewById(R.id.cbox_option_player);
		
		ll_option_player = (LinearLayout)view.findViewById(R.id.ll_option_player);
		
		
		
		// A null or empty name is shown as blank text.
		if(list.get(position).getName() != null && !list.get(position).getName().equalsIgnoreCase("")){
			txt_option_player_name.setText(list.get(position).getName());
		}else{
			txt_option_player_name.setText("");
		}
		
		ImageView img_option_player_icon = (ImageView) view.findViewById(R.id.img_option_player_icon);
		// With a null logo the default drawable is set directly instead of going through the image
		// loader.
		if(list.get(position).getLogo() != null){
			mImageLoader.displayImage(list.get(position).getLogo(), img_option_player_icon, mOptions,mAnimateFirstListener);
		}else{
			img_option_player_icon.setImageResource(R.drawable.person_logo_default_min);
		}
		// Rows show the selection map already holds; this runs before the listener
		// is attached, so it writes nothing.
		cbox_option_player.setChecked(map.get(position) != null && !map.get(position).equals(""));
		cbox_option_player.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// The id is cast to int before it becomes a string, so player id 12 is stored
					// as "12" in both maps.
					map.put(position, String.valueOf((int) list.get(position).getPlayerid()));
					ProtUtil.map.put(position,""+(int) list.get(position).getPlayerid());
				}else{
					map.put(position, "");
					ProtUtil.map.put(position,"");
				}
			}
		});
		
		
		return view;
	}
}
