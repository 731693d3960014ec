/*
 * Lists leave requests, each row showing its 1-based position and the person's avatar, name and
 * reason. Avatars load through the shared Universal Image Loader instance, using options built
 * once in the constructor. Rows are inflated fresh on every call.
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

import com.rennorex.entity.Leave;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 类说明:请假列表适配器
 *
 */
public class LeaveListAdapter extends BaseAdapter{

    Context context;
    List<Leave> list;
    /**
     * This is the library's global singleton. Universal Image Loader requires it to be configured
     * with init before displayImage is called.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;

    public LeaveListAdapter(Context context, List<Leave> list){
        this.context = context;
        this.list = list;
        // The same default avatar covers loading, failure and an empty URI. Images are cached in
        // memory and on disk, and EXIF orientation is applied.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.person_logo_default_max)
                .showImageOnFail(R.drawable.person_logo_default_max)
                .showImageForEmptyUri(R.drawable.person_logo_default_max)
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.leave_list_item, null);
        TextView tv_position = (TextView) view.findViewById(R.id.tv_position);
        // Numbering is 1-based, so the first leave shows "1".
        tv_position.setText((position+1)+"");
        ImageView img_leave_person_icon=(ImageView) view.findViewById(R.id.img_leave_person_icon);
        // An empty or null logo skips the loader and sets the default avatar directly. That is the
        // same image the loader would show for an empty URI.
        if (!TextUtils.isEmpty(list.get(position).getLogo())) {
            mImageLoader.displayImage(list.get(position).getLogo(),
                    img_leave_person_icon, mOptions,mAnimateFirstListener);
        } else {
            img_leave_person_icon
                    .setImageResource(R.drawable.person_logo_default_max);
        }
        TextView txt_leave_person_name=(TextView) view.findViewById(R.id.txt_leave_person_name);
        txt_leave_person_name.setText(list.get(position).getName());
        TextView txt_leave_person_context=(TextView) view.findViewById(R.id.txt_leave_person_context);
        txt_leave_person_context.setText(list.get(position).getReason());
        return view;
    }
}
