/*
 * Supplies a list view with one row per MoneyUser, and each row shows only a circular avatar. Rows
 * are recycled through a ViewHolder kept in the view's tag. The avatar comes from the user's logo
 * URL through the shared Universal Image Loader instance, cached in memory and on disk, or from a
 * local default drawable when the logo is null or empty. setList swaps the backing list that all
 * the other methods read.
 */
package com.rennorex.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.footapp.MyAccountBookActivity;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class AccountBookListViewItemAdapter extends BaseAdapter {
    
    private MyAccountBookActivity context;

    /**
     * Held by reference and never copied; getCount, getItem and getView read it directly, so it
     * must not be null when the list view asks for rows.
     */
    private List<MoneyUser> list;

    public static class ViewHolder {
        public CircleImageView accountbooklistview_item_icon;
    }

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;

    
    public AccountBookListViewItemAdapter(MyAccountBookActivity context, List<MoneyUser> list) {
        this.context = context;
        this.list = list;
        // The small default picture shows while loading, and the large default shows when the load
        // fails or the URI is empty.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.person_logo_default_min)
                .showImageOnFail(R.drawable.person_logo_default_max)
                .showImageForEmptyUri(R.drawable.person_logo_default_max)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }


    /**
     * Only swaps the reference and triggers no refresh, so the list view keeps showing old rows
     * until notifyDataSetChanged is called.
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
        // The position doubles as the id, so ids change whenever entries shift.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered; the holder then caches the icon
        // lookup so recycled rows skip findViewById.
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
        // TextUtils.isEmpty treats null and "" alike, so both take the local branch. Both branches
        // overwrite the icon, so a recycled row never keeps the previous user's avatar.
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
