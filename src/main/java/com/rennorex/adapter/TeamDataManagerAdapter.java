/*
 * Lists a team's players with their portrait, their name, and an alias built from the shirt number
 * and role values. Rows are recycled through a ViewHolder kept in the view's tag. Every field is
 * rewritten on each getView so reused rows do not keep old content. Portraits load through the
 * shared Universal Image Loader, whose options here set only caching and EXIF handling.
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

import com.rennorex.entity.Player;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class TeamDataManagerAdapter extends BaseAdapter {

    Context context;

    private ImageLoader mImageLoader = ImageLoader.getInstance();

    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();

    private DisplayImageOptions mOptions = null;


    public TeamDataManagerAdapter(Context context,
                                  List<Player> list) {
        this.context = context;
        this.arraylist = list;
        // No loading, failure or empty-URI images are set, so a row shows nothing while its
        // portrait loads.
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * Held by reference, so changes show after notifyDataSetChanged.
     */
    List<Player> arraylist;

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
        // Ids are positions.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Only a fresh row inflates and looks up its views. A recycled row gets its holder from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.team_data_manager_player_item1, null);
            viewHolder = new ViewHolder();

            viewHolder.txt_apply_person_name = (TextView) convertView
                    .findViewById(R.id.txt_apply_person_name);
            viewHolder.txt_team_data_group_manager_name_item = (TextView) convertView
                    .findViewById(R.id.txt_team_data_group_manager_name_item);
            viewHolder.img_team_manager_person_icon = (ImageView) convertView
                    .findViewById(R.id.img_team_manager_person_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String imgUrl = arraylist.get(position).getLogo();
        // Only null takes the else branch. An empty string still goes to the loader.
        if (imgUrl != null) {
            mImageLoader.displayImage(imgUrl, viewHolder.img_team_manager_person_icon, mOptions, mAnimateFirstListener);
        } else {
            viewHolder.img_team_manager_person_icon.setImageResource(R.drawable.person_logo_default_min);
        }
        viewHolder.txt_apply_person_name.setText(arraylist.get(position).getName());
        // With a null role list the alias line is never set, even when a number exists. It is
        // cleared first so a recycled row does not keep its old text.
        viewHolder.txt_team_data_group_manager_name_item.setText("");
        if (arraylist.get(position).getRole() != null) {
            String posi = "";
            // Joins every role value, each followed by a comma. Roles "a" and "b" give "a,b,", and
            // the trailing comma is cut below.
            int len = arraylist.get(position).getRole().size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    posi += arraylist.get(position).getRole().get(i).value + ",";
                }
            }
            if (!TextUtils.isEmpty(arraylist.get(position).getNo())) {
                String no = arraylist.get(position).getNo();
                // Example: number "7" with roles "a" and "b" gives "7-a,b". Number "7" with an
                // empty role list gives "7".
                if (posi.length() > 0) {
                    posi = posi.substring(0, posi.length() - 1);
                    viewHolder.txt_team_data_group_manager_name_item.setText(no + "-" + posi);
                } else {
                    viewHolder.txt_team_data_group_manager_name_item.setText(no);
                }
            } else {
                // With no number, only the joined roles are shown. With no roles either, the alias
                // stays empty.
                if (posi.length() > 0) {
                    posi = posi.substring(0, posi.length() - 1);
                    viewHolder.txt_team_data_group_manager_name_item.setText(posi);
                }
            }
        }
        // Every row gets the default portrait as its background, behind whatever image is set.
        viewHolder.img_team_manager_person_icon.setBackground(context.getResources().getDrawable(R.drawable.person_logo_default_min));
        return convertView;
    }

    /**
     * Holds one row's views, set once when the row is inflated.
     */
    public class ViewHolder {
        TextView txt_apply_person_name;
        TextView txt_team_data_group_manager_name_item;
        ImageView img_team_manager_person_icon;
    }

}
