/*
 * Supplies a list view with one avatar-only row per MoneyUser, and is hosted by any
 * FragmentActivity. Each row is inflated once and then recycled, with its CircleImageView cached
 * in a ViewHolder stored as the tag. A non-empty logo URL is loaded asynchronously with memory and
 * disk caching. A missing logo gets the small default drawable at once. The backing list can be
 * replaced through setList.
 */
package com.rennorex.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class AccountBookListViewItemDetailsAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private FragmentActivity context;

    /**
     * Read directly by every adapter method and not copied, so outside changes to this list show
     * up on the next refresh.
     */
    private List<MoneyUser> list;

    public static class ViewHolder {
        public CircleImageView accountbooklistview_item_icon;
    }

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;

    public AccountBookListViewItemDetailsAdapter(FragmentActivity context, List<MoneyUser> list) {
        this.context = context;
        this.list = list;
        // Loading uses the small default picture, and a failure or empty URI uses the large one,
        // so these two states look different.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.person_logo_default_min)
                .showImageOnFail(R.drawable.person_logo_default_max)
                .showImageForEmptyUri(R.drawable.person_logo_default_max)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * No notifyDataSetChanged here; the caller must trigger the refresh.
     */
    public void setList(List<MoneyUser> footList) {
        this.list = footList;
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
        // The id is just the position, so it does not follow an entry when the list changes.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The first sight of a row inflates the layout and stores the holder; later calls reuse
        // both through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.accountbook_listviewitem_item, null);
            viewHolder.accountbooklistview_item_icon = (CircleImageView) convertView.findViewById(R.id.accountbooklistview_item_icon);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        
        MoneyUser bean = list.get(position);
        
        String myLogo = bean.getLogo();
        // Null and empty logos both fall to the local drawable. Setting the icon in both branches
        // stops a recycled row from showing another user's avatar.
        if (!TextUtils.isEmpty(myLogo)) {
            // 网络上的图片
            mImageLoader.displayImage(myLogo, viewHolder.accountbooklistview_item_icon, mOptions, mAnimateFirstListener);
        } else {
            // 本地图片
            viewHolder.accountbooklistview_item_icon.setImageResource(R.drawable.person_logo_default_min);
        }
        
        return convertView;

    }
}
