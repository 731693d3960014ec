/*
 * Drives an animated expandable list of team categories. Each group expands into a single child
 * row holding a grid of that group's teams, and the user can pick up to three of them. The checked
 * list is shared state: grid clicks add or remove teams in it, set each team's flag and report the
 * whole list through TeamCallback.onComplete. Group rows and child grids both use the image
 * loader, options and listener held by NewLikeTeamActivity, so the activity must set those up
 * before the list is shown.
 */
package com.rennorex.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.PrefTeamListEntity.PrefTeamGroup;
import com.rennorex.entity.PrefTeamListEntity.PrefTeamItem;
import com.rennorex.footapp.NewLikeTeamActivity;
import com.rennorex.footapp.R;
import com.rennorex.view.AnimatedExpandableListView.AnimatedExpandableListAdapter;
import com.rennorex.view.MyGridView;

import java.util.ArrayList;

public class NewLikeTeamAdapter extends AnimatedExpandableListAdapter {
	private static final int NUM_COLUMNS=4;
	//最大选中数
	private static final int MAX_SEL_COUNTER=3;

	private ArrayList<PrefTeamGroup> mGroupList=null;
	private ArrayList<PrefTeamItem>mChildList=null;
	/**
	 * The teams currently chosen. It is never null, because the constructor and both updateData
	 * methods replace a null argument with an empty list. It is the caller's own list and is
	 * changed in place.
	 */
	private ArrayList<PrefTeamItem>mCheckedChildList=null;
	private TeamCallback mTeamCallback=null;
	private LayoutInflater inflater;
	private NewLikeTeamActivity mContext;

	/**
	 * onComplete receives the same mutable checked list after every accepted toggle; this adapter
	 * does not call getTeamList.
	 */
	public interface TeamCallback{
		ArrayList<PrefTeamItem> getTeamList();
		void onComplete(ArrayList<PrefTeamItem> checkedList);
	}

	public NewLikeTeamAdapter(NewLikeTeamActivity context,ArrayList<PrefTeamGroup> groupList,ArrayList<PrefTeamItem> checkedList,
			TeamCallback teamCallback){
		mContext=context;
		inflater=LayoutInflater.from(context);
		mGroupList=groupList;
		mCheckedChildList=checkedList==null?new ArrayList<PrefTeamItem>():checkedList;
		mTeamCallback=teamCallback;
	}
	
    /**
     * Returns its argument unchanged and reads no adapter state.
     */
    public static ArrayList<PrefTeamItem> getList(ArrayList<PrefTeamItem> mCheckedChildList) {  
        return mCheckedChildList;  
    }  

	public void updateData(ArrayList<PrefTeamGroup> groupList, ArrayList<PrefTeamItem> checkedList){
		mGroupList=groupList;
		mCheckedChildList=checkedList==null?new ArrayList<PrefTeamItem>():checkedList;
		notifyDataSetChanged();
	}

	/**
	 * Keeps the current groups and replaces only the selection; a null argument clears it.
	 */
	public void updateData(ArrayList<PrefTeamItem> checkedList){
		mCheckedChildList=checkedList==null?new ArrayList<PrefTeamItem>():checkedList;
		notifyDataSetChanged();
	}

	/**
	 * Ignores childPosition and returns the group's whole team list. This matches
	 * getRealChildrenCount reporting one child per group, the grid that shows every team.
	 */
	@Override
	public ArrayList<PrefTeamItem> getChild(int groupPosition, int childPosition) {
		return mGroupList.get(groupPosition).value;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent){
		final ArrayList<PrefTeamItem> childList=getChild(groupPosition, childPosition);
		ChildHolder holder;
		if(convertView == null){
			holder=new ChildHolder();
			convertView=inflater.inflate(R.layout.preference_team_child_item, parent, false);
			holder.gridView=(MyGridView) convertView.findViewById(R.id.gridview);
			convertView.setTag(holder);
		}
		else{
			holder=(ChildHolder)convertView.getTag();
		}

		// A fresh grid adapter is built on every bind, so the grid always reflects the current
		// team flags.
		final NewLikeTeamChildAdapter mPreTeamChildAdapter = new NewLikeTeamChildAdapter(mContext, childList, mChildList);
		holder.gridView.setAdapter(mPreTeamChildAdapter);
		// A transparent selector keeps the press highlight from covering the background that marks
		// chosen teams.
		holder.gridView.setSelector(new ColorDrawable(0));
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				PrefTeamItem prefTeamItem=childList.get(position);
				// Membership is tested with contains and remove, so it depends on PrefTeamItem
				// equality. A team that is already chosen is unflagged and removed.
				if(mCheckedChildList.contains(prefTeamItem)){
					prefTeamItem.setFlag(false);
					mCheckedChildList.remove(prefTeamItem);
				}
				else{
					// The cap is checked only before adding, so deselecting always works. For
					// example, with 3 teams chosen, tapping a fourth shows the hint and returns
					// before the callback and the redraw.
					if(mCheckedChildList.size()==MAX_SEL_COUNTER){
						String hihtStr="最多只能选"+MAX_SEL_COUNTER+"个球队";
						mContext.showNotification(hihtStr);
						return;
					}
					prefTeamItem.setFlag(true);
					mCheckedChildList.add(prefTeamItem);
				}
				// The callback runs only after an accepted change, never after a click rejected by
				// the cap.
				if(mTeamCallback!=null){
					mTeamCallback.onComplete(mCheckedChildList);
				}
				// Redraws this grid so the changed flag shows as the item's background.
				mPreTeamChildAdapter.updateData(childList);
			}
		});
		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public PrefTeamGroup getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent){
		PrefTeamGroup item = getGroup(groupPosition);
		GroupHolder holder;
		if(convertView == null){
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.preference_team_group, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_view);
			holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
			holder.rel_preference_team_groupitem = (RelativeLayout) convertView.findViewById(R.id.rel_preference_team_groupitem);
			convertView.setTag(holder);
		}
		else{
			holder = (GroupHolder) convertView.getTag();
		}
		// An alpha of 20 out of 255 leaves the group row background mostly transparent; it is
		// applied on every bind.
		holder.rel_preference_team_groupitem.getBackground().setAlpha(20);//设置透明度
		holder.nameView.setText(item.type);

		mContext.mImageLoader.displayImage(item.logourl, holder.avatarView, mContext.mOptions, mContext.mAnimateFirstListener);

		// The expanded state chooses the down arrow and the collapsed state the up arrow, which
		// are set on every bind because indicator views are recycled.
		if(isExpanded){
			holder.indicator.setImageResource(R.drawable.newliketeam_arrowdown);
		}
		else{
			holder.indicator.setImageResource(R.drawable.newliketeam_arrowup);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they only identify the same group while the group list keeps
		// its order.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private static class ChildHolder{
		MyGridView gridView;
	}

	private static class GroupHolder{
		TextView nameView;
		ImageView avatarView;
		ImageView indicator;
		RelativeLayout rel_preference_team_groupitem;
	}

}
