/*
 * Renders one category's teams inside the grid built by NewLikeTeamAdapter, showing each team's
 * name and logo and marking chosen teams with a shaped background. It only reads each item's flag.
 * The parent adapter changes the selection and then calls updateData to redraw. Holder lookups and
 * mDataList come from SimpleBaseAdapter.
 */
package com.rennorex.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.PrefTeamListEntity.PrefTeamItem;
import com.rennorex.footapp.NewLikeTeamActivity;
import com.rennorex.footapp.R;

import java.util.ArrayList;

public class NewLikeTeamChildAdapter extends SimpleBaseAdapter<PrefTeamItem>{

	private int clickTemp = -1;
	private NewLikeTeamActivity mContext;
	
	

	public NewLikeTeamChildAdapter(NewLikeTeamActivity context, ArrayList<PrefTeamItem> list,ArrayList<PrefTeamItem> checkedList) {
		super(context, list);
		mContext = context;
	}

	//标识选择的Item   
    public void setSeclection(int position) {   
        clickTemp = position;   
    }   

	@Override
	public int getItemResourceId() {
		return R.layout.preference_team_child_itemtwo;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		ImageView imageView=(ImageView) holder.getView(R.id.imageView_child);
		TextView textView=(TextView) holder.getView(R.id.textView_child);
		RelativeLayout rootView=(RelativeLayout) holder.getView(R.id.rootView);

		final  PrefTeamItem prefTeamItem=mDataList.get(position);
		textView.setText(prefTeamItem.name);
		// Both branches set the background because recycled cells keep the previous team's
		// background.
		if(prefTeamItem.isFlag()){
			rootView.setBackgroundResource(R.drawable.liketeamitem_shape);
		}
		else{
			rootView.setBackgroundColor(Color.parseColor("#00000000"));
		}
		// Uses the activity's shared image loader, options and listener for the logo.
		mContext.mImageLoader.displayImage(prefTeamItem.logourl, imageView,mContext.mOptions,mContext.mAnimateFirstListener);
		return convertView;
	}
	
	/**
	 * Replaces the data list and redraws; the parent passes the same team list whose flags it has
	 * just changed.
	 */
	public void updateData(ArrayList<PrefTeamItem> checkedList){
		mDataList=checkedList;
		notifyDataSetChanged();
	}

}
