/*
 * Fills a ranked list of players by assist count, one row per Assist in list order. getView reuses
 * rows through a ViewHolder kept in the view's tag. It then writes the rank, the name, an alias
 * built from number and position, the assist total and the avatar. Avatars load through the shared
 * Universal Image Loader with one set of display options built in the constructor.
 */
package com.rennorex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.entity.Assist;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class TeamDataAssistAdapter extends BaseAdapter {

    Context context;

    /**
     * Library-wide singleton, which must be configured before displayImage runs.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();

    private DisplayImageOptions mOptions = null;


    public TeamDataAssistAdapter(Context context,
                                 List<Assist> list) {
        this.context = context;
        this.arraylist = list;
        // The default portrait shows while loading, on failure and for an empty URI. Images are
        // cached in memory and on disk, and EXIF orientation is applied.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.person_logo_default_min).showImageOnFail(R.drawable.person_logo_default_min).showImageForEmptyUri(R.drawable.person_logo_default_min).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * Held by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    List<Assist> arraylist;

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Only a fresh row inflates and looks up its views. A recycled row takes its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.team_data_shooter_item, null);
            viewHolder = new ViewHolder();
            viewHolder.team_data_shooter_name_item = (TextView) convertView
                    .findViewById(R.id.team_data_shooter_name_item);
            viewHolder.team_data_shooter_alias_item = (TextView) convertView
                    .findViewById(R.id.team_data_shooter_alias_item);
            viewHolder.team_data_shooter_sum_item = (TextView) convertView
                    .findViewById(R.id.team_data_shooter_sum_item);
            viewHolder.img_team_data_shooter_item = (ImageView) convertView
                    .findViewById(R.id.img_team_data_shooter_item);
            viewHolder.txt_team_data_shooter_ranking_number = (TextView) convertView
                    .findViewById(R.id.txt_team_data_shooter_ranking_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The rank is the position plus one, so the list must already be in ranking order: row 0
        // shows "1".
        viewHolder.txt_team_data_shooter_ranking_number.setText("" + (position + 1));
        viewHolder.team_data_shooter_name_item.setText(arraylist.get(position).getPlayer().getName());
        String no = "";
        String positions = "";
        if (!TextUtils.isEmpty(arraylist.get(position).getPlayer().getNo())) {
            no = arraylist.get(position).getPlayer().getNo();
        }
        // The position text is read through ProtUtil.subStrQ, which runs a second time to store
        // the value.
        if (!TextUtils.isEmpty(ProtUtil.subStrQ(arraylist.get(position).getPlayer().getPosition()))) {
            positions = ProtUtil.subStrQ(arraylist.get(position).getPlayer().getPosition());
        }
        // With both number and position present, the alias is "no-positions", for example "10-"
        // followed by the position. With one present it shows alone. With neither, the alias is
        // left empty.
        viewHolder.team_data_shooter_alias_item.setText("");
        if (!TextUtils.isEmpty(no) && !TextUtils.isEmpty(positions)) {
            viewHolder.team_data_shooter_alias_item.setText(no + "-" + positions);
        } else {
            if (TextUtils.isEmpty(no)) {
                if (!TextUtils.isEmpty(positions)) {
                    viewHolder.team_data_shooter_alias_item.setText(positions);
                }
            } else if (TextUtils.isEmpty(positions)) {
                if (!TextUtils.isEmpty(no)) {
                    viewHolder.team_data_shooter_alias_item.setText(no);
                }
            }
        }
        // Concatenating with "" turns the count into text.
        viewHolder.team_data_shooter_sum_item.setText(""
                + arraylist.get(position).getAssistNum());

        String imgUrl = arraylist.get(position).getPlayer().getAvator();
        // With a non-empty URL the loader owns the image view, including placeholders and
        // cancelling the row's earlier request.
        if (!TextUtils.isEmpty(imgUrl)) {
            mImageLoader.displayImage(imgUrl,
                    viewHolder.img_team_data_shooter_item, mOptions,
                    mAnimateFirstListener);
        } else {
            // Any pending load for a recycled view is cancelled and its image cleared, so the
            // default background shows.
            mImageLoader.cancelDisplayTask(viewHolder.img_team_data_shooter_item);
            viewHolder.img_team_data_shooter_item.setImageDrawable(null);
            viewHolder.img_team_data_shooter_item
                    .setBackground(context.getResources().getDrawable(
                            R.drawable.person_logo_default_min));
        }
        return convertView;
    }

    /**
     * Holds the row's views, which getView sets once per inflated row.
     */
    public class ViewHolder {
        TextView team_data_shooter_name_item;
        TextView team_data_shooter_alias_item;
        TextView team_data_shooter_sum_item;
        ImageView img_team_data_shooter_item;
        TextView txt_team_data_shooter_ranking_number;
    }

}
