/*
 * Shows players as rows with a checkbox, an avatar and a name, so the user can pick which players
 * to add. The selection is not stored in the adapter but in the static ProtUtil.map, keyed by row
 * position. A checked box stores the player's id as a string, and an unchecked box stores "". Rows
 * are rebuilt on every getView call and restore their checkbox from that map.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.Player;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class AddPlayerAdapter extends BaseAdapter {
	List<Player> list;
	Context context;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;


	
	/**
	 * The list is kept by reference, and its order decides which position keys in ProtUtil.map
	 * refer to which player.
	 */
	public AddPlayerAdapter(List<Player> list, Context context) {
		this.list = list;
		this.context = context;
		// The normal-size default picture is used for loading, failure and an empty URI alike.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_normal)
				.showImageOnFail(R.drawable.person_logo_default_normal)
				.showImageForEmptyUri(R.drawable.person_logo_default_normal)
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so each checkbox and listener is new and a recycled
		// view never carries a stale listener.
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.team_data_add_player_list_item, null);
		CheckBox cbox_add_player = (CheckBox) itemView
				.findViewById(R.id.cbox_add_player);
		// The checkbox state is restored from ProtUtil.map before the listener is attached, so a
		// re-inflated row shows the recorded selection.
		Object selected = ProtUtil.map.get(position);
		// A key that was never set (null) and "" both mean unchecked; any other value means
		// checked.
		cbox_add_player.setChecked(selected != null && !"".equals(selected));
		cbox_add_player
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("str", list.get(position).getName());
							// Example: checking row 2 for a player whose id is 15 stores map[2] =
							// "15". The key is the position, so the entry stays valid only while
							// the list order is unchanged.
							ProtUtil.map.put(position, list.get(position).getPlayerid()+"");
						} else {
							// Unchecking stores "" instead of removing the key, and getView reads
							// that as unchecked.
							ProtUtil.map.put(position, "");
						}

					}
				});

		ImageView img_add_player_icon = (ImageView) itemView
				.findViewById(R.id.img_add_player_icon);
		// Without a usable logo, the default is set as the background rather than the image.
		if(list.get(position).getLogo() != null && list.get(position).getLogo().length()>0){
			mImageLoader.displayImage(list.get(position).getLogo(), img_add_player_icon, mOptions,
	                mAnimateFirstListener);
		}else{
			img_add_player_icon.setBackgroundResource(R.drawable.person_logo_default_normal);
		}
		
		TextView txt_add_player_name = (TextView) itemView
				.findViewById(R.id.txt_add_player_name);
		txt_add_player_name.setText(list.get(position).getName());
		return itemView;
	}

}
