/*
 * Fills a ranked list of players with their yellow and red card counts, one row per Foul in list
 * order. getView reuses rows through a ViewHolder stored in the view's tag. It writes the rank,
 * the name, an alias built from number and position, the two card totals and the avatar. Avatars
 * load through the shared Universal Image Loader, using display options built once in the
 * constructor.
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

import com.rennorex.entity.Foul;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class TeamDataFoulAdapter extends BaseAdapter {

    Context context;

    /**
     * Library-wide singleton, which must be configured before displayImage runs.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();

    private DisplayImageOptions mOptions = null;


    public TeamDataFoulAdapter(Context context,
                               List<Foul> list) {
        this.context = context;
        this.arraylist = list;
        // The default portrait shows while loading, on failure and for an empty URI. Results are
        // cached in memory and on disk, and EXIF orientation is applied.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.person_logo_default_min).showImageOnFail(R.drawable.person_logo_default_min).showImageForEmptyUri(R.drawable.person_logo_default_min).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * Kept by reference, so the caller's edits appear after notifyDataSetChanged.
     */
    List<Foul> arraylist;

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
        // Ids are positions, so they do not survive insertions or removals.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated. Recycled rows reuse the holder
        // stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.team_data_foul_item, null);
            viewHolder = new ViewHolder();
            viewHolder.txt_team_data_foul_order = (TextView) convertView
                    .findViewById(R.id.txt_team_data_foul_order);
            viewHolder.txt_team_data_foul_item_name = (TextView) convertView
                    .findViewById(R.id.txt_team_data_foul_item_name);
            viewHolder.txt_team_data_foul_item_alias = (TextView) convertView
                    .findViewById(R.id.txt_team_data_foul_item_alias);
            viewHolder.txt_team_data_yellow_card_foul_item = (TextView) convertView
                    .findViewById(R.id.txt_team_data_yellow_card_foul_item);
            viewHolder.txt_team_data_red_card_foul_item = (TextView) convertView
                    .findViewById(R.id.txt_team_data_red_card_foul_item);
            viewHolder.img_team_data_foul_item_portrait = (ImageView) convertView
                    .findViewById(R.id.img_team_data_foul_item_portrait);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The order shown is the position plus one, so the caller must pass the list already
        // ranked: position 0 shows "1".
        viewHolder.txt_team_data_foul_order.setText("" + (position + 1));
        viewHolder.txt_team_data_foul_item_name.setText(arraylist.get(position).getPlayer().getName());
        String no = "";
        String positions = "";
        if (!TextUtils.isEmpty(arraylist.get(position).getPlayer().getNo())) {
            no = arraylist.get(position).getPlayer().getNo();
        }
        // ProtUtil.subStrQ runs on the raw position, once for the test and once to keep the
        // result.
        if (!TextUtils
                .isEmpty(ProtUtil.subStrQ(arraylist.get(position).getPlayer().getPosition()))) {
            positions = ProtUtil.subStrQ(arraylist.get(position).getPlayer().getPosition());
        }
        // The alias is "no-positions" when both are present, or whichever one exists. When both
        // are empty, the alias is cleared.
        if (!TextUtils.isEmpty(no) && !TextUtils.isEmpty(positions)) {
            viewHolder.txt_team_data_foul_item_alias.setText(no + "-" + positions);
        } else {
            if (TextUtils.isEmpty(no)) {
                if (!TextUtils.isEmpty(positions)) {
                    viewHolder.txt_team_data_foul_item_alias.setText(positions);
                } else {
                    viewHolder.txt_team_data_foul_item_alias.setText("");
                }
            } else if (TextUtils.isEmpty(positions)) {
                if (!TextUtils.isEmpty(no)) {
                    viewHolder.txt_team_data_foul_item_alias.setText(no);
                }
            }
        }
        // Red and yellow totals become text through concatenation with "".
        viewHolder.txt_team_data_red_card_foul_item.setText(""
                + arraylist.get(position).getReds());
        viewHolder.txt_team_data_yellow_card_foul_item.setText(""
                + arraylist.get(position).getYellows());

        String imgUrl = arraylist.get(position).getPlayer().getAvator();
        if (!TextUtils.isEmpty(imgUrl)) {
            // With a non-empty URL the loader sets the placeholder and the final image, and
            // handles the row's earlier request.
            mImageLoader.displayImage(imgUrl,
                    viewHolder.img_team_data_foul_item_portrait, mOptions, mAnimateFirstListener);
        } else {
            // When the URL is empty, any pending load is cancelled, the image is cleared and the
            // default portrait is set as the background.
            mImageLoader.cancelDisplayTask(viewHolder.img_team_data_foul_item_portrait);
            viewHolder.img_team_data_foul_item_portrait.setImageDrawable(null);
            viewHolder.img_team_data_foul_item_portrait
                    .setBackground(context.getResources().getDrawable(
                            R.drawable.person_logo_default_min));
        }
        return convertView;
    }

    /**
     * Holds the views of one row, filled once per inflation.
     */
    public class ViewHolder {
        TextView txt_team_data_foul_order;
        TextView txt_team_data_foul_item_name;
        TextView txt_team_data_foul_item_alias;
        TextView txt_team_data_yellow_card_foul_item;
        TextView txt_team_data_red_card_foul_item;
        ImageView img_team_data_foul_item_portrait;
    }

}
