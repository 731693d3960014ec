/*
 * Lists competitions with a fixed banner image inserted at list position 2. getCount adds one slot
 * for the banner, and getItemViewType marks position 2 as the banner type. For every other
 * position, getView maps back to a competition index and binds the logo, name, area, date range,
 * host, status and the admin and joined flags. The list given to setCompetitions is held by
 * reference rather than copied, and a null list gives an empty list view.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.RoundedImageView;

import java.util.List;

public class CompetitionListAdapter extends BaseAdapter {

    private Context context;
    private List<Competition> competitions;


    public CompetitionListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Maps the status code to a label, colour and left icon: 0 signing up, 1 in progress, 2 ended,
     * 3 waiting to start. Any other code sets no text or colour, so the view keeps what a recycled
     * row had. Its icon is cleared, though, because the drawable stays null.
     */
    private void bindStatus(TextView statusText, Competition competition) {

        int status = competition.getStatus();
        Drawable drawable = null;
        switch (status) {
            case 0:
                statusText.setText("报名中");
                statusText.setTextColor(Color.parseColor("#F14B4B"));
                drawable = context.getResources().getDrawable(R.drawable.cup_apply_icon);
                break;
            case 1:
                statusText.setText("进行中");
                statusText.setTextColor(Color.parseColor("#87AB4C"));
                drawable = context.getResources().getDrawable(R.drawable.cup_start_icon);
                break;
            case 2:
                statusText.setText("已结束");
                statusText.setTextColor(Color.parseColor("#999999"));
                drawable = context.getResources().getDrawable(R.drawable.cup_end_icon);
                break;
            case 3:
                statusText.setText("待开赛");
                statusText.setTextColor(Color.parseColor("#7BC9F1"));
                drawable = context.getResources().getDrawable(R.drawable.cup_wait_start_icon);
                break;
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds it is drawn at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        statusText.setCompoundDrawables(drawable, null, null, null);
    }

    public void setCompetitions(List<Competition> competitions) {
        this.competitions = competitions;
        notifyDataSetChanged();
    }

    // The banner only takes a slot once there are items before position 2
    @Override
    public int getCount() {
        if (competitions == null) {
            return 0;
        }
        // Worked numbers: 1 competition gives 1 row, 2 give 3 rows (two competitions with the
        // banner at 2), and 5 give 6.
        return competitions.size() < 2 ? competitions.size() : competitions.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make the list hand getView a recycled view of the same type only, so a banner
        // ImageView is never cast to a CompetitionViewHolder row.
        return 2;
    }

    // Position 2 shows the banner; competitions after it shift by one
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (position == 2) {
            type = 1;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            CompetitionViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_competitionlist, parent, false);
                holder = new CompetitionViewHolder();
                holder.logo = (RoundedImageView) convertView.findViewById(R.id.iv_competition_icon);
                holder.name = (TextView) convertView.findViewById(R.id.tv_competition_name);
                holder.address = (TextView) convertView.findViewById(R.id.tv_address);
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.sponsor = (TextView) convertView.findViewById(R.id.tv_sponsor);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_cup_status);
                holder.adminLabel = (TextView) convertView.findViewById(R.id.tv_isadmin);
                holder.joinIcon = (ImageView) convertView.findViewById(R.id.iv_isjoin);
                convertView.setTag(holder);
            } else {
                holder = (CompetitionViewHolder) convertView.getTag();
            }

            // With 5 competitions, positions 0 and 1 bind indexes 0 and 1, position 3 binds index
            // 2, and position 5 binds index 4.
            int compPos = position < 2 ? position : position - 1;
            Competition competition = competitions.get(compPos);

            // Appends a fixed query string to the logo URL and loads it as a bitmap sized 112 dp
            // square, with the default competition logo shown until it arrives.
            Glide.with(parent.getContext()).load(competition.getLogo()+"?imageView2/1/w/180/h/180").asBitmap().override(DensityUtil.dip2px(112.0f), DensityUtil.dip2px(112.0f)).placeholder(R.drawable.normal_competition_logo).into(holder.logo);
            holder.name.setText(competition.getName());
            holder.address.setText(competition.getAreaname());
            // Start and end times each pass through CommonUtils.formatDotDate and are joined with
            // a full-width dash.
            holder.date.setText(CommonUtils.formatDotDate(competition.getStarttime())
                    + "－" + CommonUtils.formatDotDate(competition.getEndtime()));
            holder.sponsor.setText(parent.getContext().getResources().getString(R.string.zhubanfang) + competition.getHost());
            bindStatus(holder.statusText, competition);
            // Each flag shows its view only when it equals 1; any other value uses GONE, which
            // also frees the view's space.
            holder.adminLabel.setVisibility(competition.getIsadmin() == 1 ? View.VISIBLE : View.GONE);
            holder.joinIcon.setVisibility(competition.getIsjoin() == 1 ? View.VISIBLE : View.GONE);
        } else {
            // The banner is built anew on each call, full width and 60 dp tall, with its image
            // stretched to fill it.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.cup_banner_icon);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(60.0f));
            imageView.setLayoutParams(params);
            convertView = imageView;
        }
        return convertView;
    }

    /**
     * Kept in the row's tag, so a recycled row skips the findViewById lookups.
     */
    public class CompetitionViewHolder {
        public RoundedImageView logo;
        public TextView name;
        public TextView address;
        public TextView date;
        public TextView sponsor;
        public TextView statusText;
        public TextView adminLabel;
        public ImageView joinIcon;
    }
}
