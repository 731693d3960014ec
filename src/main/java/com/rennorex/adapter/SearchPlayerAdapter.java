package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.SearchPlayer;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Player search results. Each name is split into three text views around the search text so the
 * match can be styled apart.
 */
public class SearchPlayerAdapter extends BaseAdapter 
{
	List<SearchPlayer> list;
	Context context;
	/**
	 * Search text. It must not be null, since getView reads its length.
	 */
	String like;
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null; 
	
	public SearchPlayerAdapter(List<SearchPlayer> list,Context context,String like)
	{
		this.list = list;
		this.context = context;
		this.like = like;
		
		mOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.person_logo_default_min)
						.showImageOnFail(R.drawable.person_logo_default_min)
						.showImageForEmptyUri(R.drawable.person_logo_default_min)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.considerExifParams(true)
						.build();
	}
	
	@Override
	public int getCount() //Number of items
	{
		return list.size();
	}

	@Override
	public Object getItem(int position) //Returns the item
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position) //Get the item ID
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) //Gets to display the view
	{
		//convertView is not reused; a new item view is inflated on every call
		View itemView= LayoutInflater.from(context).inflate(R.layout.search_person_list_item, null);
		
		ImageView img_search_person_icon=(ImageView) itemView.findViewById(R.id.img_search_person_icon);
		// A null or empty logo shows the default icon as background. The image options also show a
		// default while loading or on failure.
		if(list.get(position).getLogo()!=null&&list.get(position).getLogo().length()>0)
		{
			mImageLoader.displayImage(list.get(position).getLogo(), img_search_person_icon, mOptions, mAnimateFirstListener);
		}
		else
		{
			img_search_person_icon.setBackgroundResource(R.drawable.person_logo_default_normal);
		}
		
		//Display Player Name Edit Box
		TextView txt_search_person_name_left = (TextView) itemView.findViewById(R.id.txt_search_person_name_left);
		TextView txt_search_person_name_center = (TextView) itemView.findViewById(R.id.txt_search_person_name_center);
		TextView txt_search_person_name_right = (TextView) itemView.findViewById(R.id.txt_search_person_name_right);
		
		// With no search text, only the placeholder line is shown.
		if(like.length()>0)
		{
			
			String str=list.get(position).getName();
			
			// Match the input case-insensitively and split the name into the parts before, at and after the match
			String upstr=str.toLowerCase();
			String uplike=like.toLowerCase();
			int ii=upstr.indexOf(uplike);
			if(ii>-1)	//The input was found in the player's name
			{
				// For the name "Zhang Wei" and input "wei": left "Zhang ", centre "wei", right
				// empty. The centre shows the input as typed, not the name's own casing.
				txt_search_person_name_left.setText(str.substring(0, ii));
				if(like.length()+ii==str.length()) //The match reaches the end of the name, so nothing is left for the right part
				{
					txt_search_person_name_center.setText(like);
					txt_search_person_name_right.setText("");
				}
				else
				{
					txt_search_person_name_center.setText(like);
					txt_search_person_name_right.setText(str.substring(ii+like.length()));
				}			
			}
			else
			{
				// If there is no match and the lengths differ, no text is set. The item view is
				// freshly inflated, so only layout defaults show.
				if(str.length()==like.length())	//Same length as the input: show the full name
				{
					// 8 is View.GONE, so the side views take no space.
					txt_search_person_name_left.setVisibility(View.GONE);
					txt_search_person_name_center.setText(list.get(position).getName());
					txt_search_person_name_right.setVisibility(View.GONE);
				}
			}
			
		}
		else
		{
			
			// Placeholder text for an empty search.
			txt_search_person_name_left.setText("该球员很懒什么都没留下!");
		}


		
		
		return itemView;
	}

}
