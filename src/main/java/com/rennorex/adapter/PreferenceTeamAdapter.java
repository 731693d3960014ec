/*
 * Shows favourite-team choices as an animated expandable list: each group row shows the group's
 * type text, logo and an expand arrow, and its single child row is a grid of that group's teams
 * backed by a PreferenceTeamChildAdapter kept per group. Clicking a grid cell toggles that team in
 * one checked list, which this adapter shares with every child adapter it creates. The list holds
 * at most three teams, and after each accepted toggle it goes to TeamCallback. Group logos and
 * cell logos both load through the ImageLoader singleton that the constructor configures.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.PrefTeamListEntity.PrefTeamGroup;
import com.rennorex.entity.PrefTeamListEntity.PrefTeamItem;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.view.AnimatedExpandableListView;
import com.rennorex.view.MyGridView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public class PreferenceTeamAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	
	/**
	 * Column count for every child grid, so one grid row holds four teams.
	 */
	private static final int NUM_COLUMNS = 4;
	/**
	 * Size cap on the checked list; an add is refused once the list already holds this many teams.
	 */
	private static final int MAX_SEL_COUNTER = 3;
	
	/**
	 * Pixel sizes read from dimension resources, used only to work out each grid's explicit
	 * height.
	 */
	private float pre_team_item_height;
	private float pre_team_item_vertical_spacing;
	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<PrefTeamGroup> mGroupList = null;
	private ArrayList<PrefTeamItem> mCheckedChildList = null;
	private TeamCallback mTeamCallback = null;
	
	/**
	 * Maps a group position to its child adapter so that adapter, and its highlighted cell,
	 * survives view recycling; cleared when the groups are replaced.
	 */
	private HashMap<Integer, PreferenceTeamChildAdapter> itemMap=new HashMap<Integer, PreferenceTeamChildAdapter>();
	/**
	 * Set to whichever child adapter getRealChildView fetched or created last; the click handler
	 * captures its own copy instead of reading this field.
	 */
	private PreferenceTeamChildAdapter mPreTeamChildAdapter = null;
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoaderConfiguration configuration;
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null; 
	
	public PreferenceTeamAdapter(Context context, ArrayList<PrefTeamGroup> list, ArrayList<PrefTeamItem> checkedList, TeamCallback teamCallback) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		pre_team_item_height = context.getResources().getDimension(R.dimen.pre_team_item_height);
		pre_team_item_vertical_spacing = context.getResources().getDimension(R.dimen.pre_team_item_vertical_spacing);
		
		this.mGroupList = list;
		// A null checked list becomes an empty one, so contains, size and add in the click handler
		// never hit null.
		this.mCheckedChildList = checkedList == null ? new ArrayList<PrefTeamItem>() : checkedList;
		mTeamCallback = teamCallback;
		
		//Create global configuration and initialize ImageLoader with this configuration
		configuration = new ImageLoaderConfiguration.Builder(context)
						.writeDebugLogs()
						.threadPoolSize(3)
						.memoryCache(new WeakMemoryCache())
						.build();
		// RGB_565 stores two bytes per pixel, and IN_SAMPLE_INT decodes logos downscaled by an
		// integer sample factor to save memory.
		mOptions = new DisplayImageOptions.Builder()
						.bitmapConfig(Bitmap.Config.RGB_565)
						.cacheInMemory(true) // Whether the cache is loaded in memory
						.cacheOnDisk(true) // Whether the load cache disk
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
						.build();
		// Configures the process-wide singleton with three loader threads and a weakly referenced
		// memory cache.
		mImageLoader.init(configuration);
	}
	
	/**
	 * Replaces groups and checked list. Child adapters in itemMap are dropped and rebuilt for the
	 * new groups.
	 */
	public void updateData(ArrayList<PrefTeamGroup> list, ArrayList<PrefTeamItem> checkedList) {
		this.mGroupList = list;
		// Cached child adapters hold the old team lists, so clearing them makes getRealChildView
		// build new ones from the new groups.
		itemMap.clear();
		this.mCheckedChildList = checkedList == null ? new ArrayList<PrefTeamItem>() : checkedList;
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces only the checked list and keeps the cached child adapters.
	 */
	public void updateData(ArrayList<PrefTeamItem> list) {
		this.mCheckedChildList = list == null ? new ArrayList<PrefTeamItem>() : list;
		notifyDataSetChanged();
	}

	/**
	 * Returns the group's whole team list whatever childPosition is, because each group has
	 * exactly one child row holding all its teams.
	 */
	@Override
	public ArrayList<PrefTeamItem> getChild(int groupPosition, int childPosition) {
		return this.mGroupList.get(groupPosition).value;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getRealChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ArrayList<PrefTeamItem> childList = getChild(groupPosition, childPosition);
		int size = childList!=null?childList.size():0;
		// Rounds up the team count over four: 10 teams give 2 full rows plus 1 partial, so 3 rows.
		int rowNumber = size / 4 + (size % 4 != 0 ? 1 : 0);
		
		ChildHolder holder;
		
		if (convertView == null) {
			holder = new ChildHolder();
			convertView  = inflater.inflate(R.layout.preference_team_child_item, parent, false);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview);
			holder.gridView.setNumColumns(NUM_COLUMNS);
			holder.gridView.setSelector(new ColorDrawable(0));
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		AbsListView.LayoutParams linearParams = (AbsListView.LayoutParams)holder.gridView.getLayoutParams();
		// Sets the grid height to rows × item height plus the gaps between rows, e.g. 3 rows give
		// 3h + 2s, so the grid shows every row inside the list row.
		linearParams.height = (int)(rowNumber * pre_team_item_height + (rowNumber - 1) * pre_team_item_vertical_spacing);
		holder.gridView.setLayoutParams(linearParams);
		
		mPreTeamChildAdapter = itemMap.get(groupPosition);
		// First bind for this group creates its adapter over the group's teams and the shared
		// checked list.
		if(null==mPreTeamChildAdapter){
			mPreTeamChildAdapter = new PreferenceTeamChildAdapter(mContext, childList, mCheckedChildList);
			itemMap.put(groupPosition, mPreTeamChildAdapter);
		}else{
			mPreTeamChildAdapter = itemMap.get(groupPosition);
		}
		holder.gridView.setAdapter(mPreTeamChildAdapter);
		holder.gridView.setSelector(new ColorDrawable(0));
		
		// The click handler works on this group's own child adapter
		final PreferenceTeamChildAdapter childAdapter = mPreTeamChildAdapter;
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

					// Records the clicked position for highlighting before the toggle is checked.
					childAdapter.setSeclection(position);
					PrefTeamItem prefTeamItem = (PrefTeamItem)childList.get(position);
					
					// Membership uses PrefTeamItem equality; clicking a checked team removes it.
					if (mCheckedChildList.contains(prefTeamItem)) {
						mCheckedChildList.remove(prefTeamItem);
					} else {
						// With three teams already checked, a new team is refused with a toast,
						// and the method returns before the callback and the grid refresh.
						if (mCheckedChildList.size() == MAX_SEL_COUNTER) {
							ShowToastUtil.ShowMsg(mContext, "最多选" + MAX_SEL_COUNTER + "个球队");
							return;
						}
						mCheckedChildList.add(prefTeamItem);
					}
					
					itemMap.put(groupPosition, childAdapter);
					if (mTeamCallback != null) {
						// The callback receives the shared list itself, which later clicks keep
						// changing.
						mTeamCallback.onComplete(mCheckedChildList);
					}
					// Passes the list back and redraws the grid so the highlighted cell updates.
					childAdapter.updateData(mCheckedChildList);
				}

		});

		return convertView;
	}

	/**
	 * Always one child per group: the grid row.
	 */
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
		return this.mGroupList.size();
	}

	/**
	 * Ids are group positions, which hasStableIds reports as stable.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		PrefTeamGroup item = getGroup(groupPosition);

		if (convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.preference_team_group, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_view);
			holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
			holder.rel_preference_team_groupitem = (RelativeLayout) convertView.findViewById(R.id.rel_preference_team_groupitem);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		
		// Alpha 20 out of 255 leaves the row background nearly transparent.
		holder.rel_preference_team_groupitem.getBackground().setAlpha(20);
		holder.nameView.setText(item.type);
		mImageLoader.displayImage(item.logourl, holder.avatarView, mOptions, mAnimateFirstListener);

		// Arrow points down when the group is expanded and up when it is collapsed.
		if (isExpanded) {
			holder.indicator.setImageResource(R.drawable.newliketeam_arrowdown);
		} else {
			holder.indicator.setImageResource(R.drawable.newliketeam_arrowup);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private static class GroupHolder {
		TextView nameView;
		ImageView indicator;
		ImageView avatarView;
		RelativeLayout rel_preference_team_groupitem;
	}

	private static class ChildHolder {
		MyGridView gridView;
	}
	
	public interface TeamCallback {
		public void onComplete(ArrayList<PrefTeamItem> checkedList);
		public ArrayList<PrefTeamItem> getTeamList();
	}
	
	/**
	 * Returns the given list unchanged.
	 */
	public static ArrayList<PrefTeamItem> getList(ArrayList<PrefTeamItem> list) {
		return list;
	}
	
	
}
