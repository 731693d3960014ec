/*
 * Lists team search results, and for each team a fresh row shows its logo and name plus one extra
 * line. When the team has a non-empty link, the line shows the search text followed by the rest of
 * the link after the first match. Otherwise it shows a joined-team message when isjoin is 1, and
 * otherwise both text views are hidden.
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

import com.rennorex.entity.SearchTeam;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class SearchTeamAdapter extends BaseAdapter 
{
	List<SearchTeam> list;
	Context context;
	/**
	 * The search text matched against each team's link; the match is case-sensitive.
	 */
	String like;
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;  
	
	public SearchTeamAdapter(List<SearchTeam> list,Context context,String like)
	{
		this.list = list;
		this.context = context;
		this.like = like;
		
		// No loading, failure or empty-URI placeholder is set, so the view shows nothing until a
		// logo loads.
		mOptions = new DisplayImageOptions.Builder()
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
		// Ids are positions.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) //Gets to display the view
	{
		//convertView is not reused; a new item view is inflated on every call
		View itemView= LayoutInflater.from(context).inflate(R.layout.search_team_list_item, null);

		ImageView img_search_team_icon=(ImageView) itemView.findViewById(R.id.img_search_team_icon);
		
		// Only a null logo falls back to the default drawable; an empty string still goes to the
		// loader.
		if(list.get(position).getLogo()!=null)
		{	
			mImageLoader.displayImage(list.get(position).getLogo(), img_search_team_icon, mOptions, mAnimateFirstListener);
		}
		else
		{
			img_search_team_icon.setImageResource(R.drawable.new_team_logo_default_min);
		}
		
		//Display Team Name
		TextView txt_search_team_name = (TextView) itemView.findViewById(R.id.txt_search_team_name);
		txt_search_team_name.setText(list.get(position).getName());
		
		//Display Player Name Edit Box
		TextView txt_search_person_name  = (TextView) itemView.findViewById(R.id.txt_search_person_name);
		TextView txt_search_person_name_hint  = (TextView) itemView.findViewById(R.id.txt_search_person_name_hint);
		
		if(!TextUtils.isEmpty(list.get(position).getLink())) //A matching player is linked to this team
		{
			
			// Finds the first occurrence, e.g. link "John Smith" with like "Smi" gives index 5.
			int index_like=list.get(position).getLink().indexOf(like);
			if(index_like!=-1)//The input was found in the link
			{
				// Keeps only the text after the match: for the example, index 5 + length 3 = 8
				// gives "th", and the text before the match is not shown.
				String rightStr=list.get(position).getLink().substring(index_like+like.length());
				txt_search_person_name.setText(like);
				txt_search_person_name_hint.setText(rightStr);
			}
			else
			{
				// With no match the highlight view is removed from the layout, and the hint shows
				// the full link.
				txt_search_person_name.setVisibility(View.GONE);
				txt_search_person_name_hint.setText(list.get(position).getLink());
			}
		}
		else if(list.get(position).isjoin==1)	//1: the user has joined this team
		{
			txt_search_person_name_hint.setVisibility(View.VISIBLE);
			txt_search_person_name.setVisibility(View.VISIBLE);
			txt_search_person_name.setText("你"); 
			txt_search_person_name_hint.setText("加入的球队");
		}
		else
		{
			// INVISIBLE hides both views but keeps their space, so rows stay the same height.
			txt_search_person_name_hint.setVisibility(View.INVISIBLE);
			txt_search_person_name.setVisibility(View.INVISIBLE); 
		}
		
		return itemView;
	}

}
