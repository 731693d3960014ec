/*
 * Shows SearchTeam entries as rows with a team name and a round logo, relying on ArrayAdapter for
 * storage and change notification. Logos load asynchronously through Universal Image Loader, with
 * placeholder images while loading or on failure. A row whose entry has no logo address shows the
 * default team logo directly. setList refreshes the rows by replacing ArrayAdapter's contents
 * rather than keeping a separate list in sync.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.SearchTeam;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class NewIssueMatchInfoListItemAdapter extends ArrayAdapter<SearchTeam> {

	private List<SearchTeam> listsSearch;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	private Context context;
	private int resource;

	/**
	 * The copy is made first because ArrayAdapter keeps the list given to its constructor, and
	 * clear() empties that list. If footList is that same list, clearing before copying would
	 * leave nothing to add. Both clear and addAll notify the view by default.
	 */
	public void setList(List<SearchTeam> footList){
		this.listsSearch = footList;
		List<SearchTeam> teams = new ArrayList<SearchTeam>(footList);
		clear();
		addAll(teams);
	}
	
	public NewIssueMatchInfoListItemAdapter(Context _context, int _resource,
			List<SearchTeam> _items) {
		super(_context, _resource, _items);
		context = _context;
		resource = _resource;
		listsSearch = _items;
		// Options are built once per adapter: the person placeholder shows while loading or on
		// failure, the team placeholder shows for an empty URI, and images are cached in memory
		// and on disk.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.person_logo_default_max) // 设置图片下载期间显示的图片
		.showImageOnFail(R.drawable.person_logo_default_max) // 设置图片加载/解码过程中错误时候显示的图片
		.showImageForEmptyUri(R.drawable.team_logo_default_max) // 设置图片Uri为空或是错误的时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.build();// 构建完成
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View currentview = null;
		SearchTeam searchTeam = getItem(position);
		if(convertView==null)
		{
			// New rows wrap the inflated layout in a RelativeLayout (attachToRoot is true), which
			// is why recycled views are cast back to RelativeLayout.
			currentview = new RelativeLayout(context);
			LayoutInflater inflater = 
			(LayoutInflater) context.getSystemService("layout_inflater");
			inflater.inflate(resource, (RelativeLayout)currentview, true);
		}
		else 
		{
			currentview = (RelativeLayout)convertView;
		}
		// There is no holder here, so both lookups repeat on every bind.
		RoundImageView circle_rel_issuematchinfo_icon = (RoundImageView) currentview.findViewById(R.id.circle_rel_issuematchinfo_icon);
		TextView text_rel_issuematchinfo_textView =(TextView) currentview.findViewById(R.id.text_rel_issuematchinfo_textView);
		text_rel_issuematchinfo_textView.setText(searchTeam.getName());
		String logo = searchTeam.getLogo();
		// Both null and empty logos skip the loader and use the default team logo.
		if (logo!=null&&!"".equals(logo)) {
			mImageLoader.displayImage(searchTeam.getLogo(), circle_rel_issuematchinfo_icon, mOptions, mAnimateFirstListener);
		}else {
			circle_rel_issuematchinfo_icon.setImageResource(R.drawable.team_logo_default_max);
		}
		return currentview;
	}

}
