/*
 * Shows attendance members in a list, each row with an avatar, a name, a number and a check mark.
 * setData copies the given items into the adapter's own list and refreshes. getView reuses row
 * views through a holder kept in the view tag and loads avatars with Glide, using a default image
 * when there is no logo or the load fails. Only the row whose position equals selectedPosition
 * shows the check icon.
 */
package com.rennorex.footapp.team.match.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.AttendanceBean;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 出席列表适配器
 */
public class AttendanceAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter owns this list. Later changes to the caller's list do not show until setData is
     * called again.
     */
    private List<AttendanceBean.AttendanceItem> items = new ArrayList<>();
    /**
     * -1 matches no row, so no check icon is shown.
     */
    private int selectedPosition = -1;

    public AttendanceAdapter(Context context) {
        this.context = context;
    }

    /**
     * On success the target puts the drawable on the holder's avatar. On failure it sets the
     * default header icon after the base handling runs.
     */
    public void loadHeadIcon(String url, final AttendanceViewHolder viewHolder) {
        Glide.with(context).load(url)
                .into(new ImageViewTarget<GlideDrawable>(viewHolder.headIcon) {
                    protected void showDrawable(GlideDrawable drawable) {
                        viewHolder.headIcon.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        viewHolder.headIcon.setImageResource(R.drawable.default_header_icon);
                    }

                    @Override
                    protected void setResource(GlideDrawable resource) {
                        showDrawable(resource);
                    }
                });
    }

    /**
     * 设置适配器数据
     */
    public void setData(List<AttendanceBean.AttendanceItem> items) {
        // The list passed in must not be null, since addAll reads it.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Items cannot be read back through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttendanceViewHolder attendanceViewHolder;
        if (convertView == null) {
            // Inflated without a parent, and the holder is stored in the tag so reused rows skip
            // the findViewById calls.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_adapter_beout, null);
            attendanceViewHolder = new AttendanceViewHolder();
            attendanceViewHolder.headIcon = (CircleImageView) convertView.findViewById(R.id.head_icon);
            attendanceViewHolder.nameText = (TextView) convertView.findViewById(R.id.mumber_name);
            attendanceViewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.select_img);
            attendanceViewHolder.numberText = (TextView) convertView.findViewById(R.id.number_text);
            convertView.setTag(attendanceViewHolder);
        } else {
            attendanceViewHolder = (AttendanceViewHolder) convertView.getTag();
        }
        if (items != null && items.size() > 0) {
            AttendanceBean.AttendanceItem item = items.get(position);
            attendanceViewHolder.nameText.setText(item.name);
            // A member number of 0 is shown as blank text instead of "0".
            attendanceViewHolder.numberText.setText(item.no == 0 ? "" : item.no + "");
            String url = item.logo;
            if (!TextUtils.isEmpty(url)) {
                // The suffix carries w/180/h/180 size parameters on the image URL.
                loadHeadIcon(url + "?imageView2/1/w/180/h/180", attendanceViewHolder);
            } else {
                // The default icon also goes through Glide, so a request still pending for a
                // reused row is replaced.
                Glide.with(context).load(R.drawable.default_header_icon).into(attendanceViewHolder.headIcon);
            }
            // Both branches set the visibility because reused rows keep the state of their earlier
            // position.
            if (selectedPosition == position) {
                attendanceViewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                attendanceViewHolder.checkIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class AttendanceViewHolder {
        CircleImageView headIcon;
        TextView nameText;
        ImageView checkIcon;
        TextView numberText;
    }
}
