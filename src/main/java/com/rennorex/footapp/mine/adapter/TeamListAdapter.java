/*
 * Lists the user's teams. Each row has a name, a rounded logo, a role badge and a divider.
 * setTeams copies the given list and redraws. getView builds the ViewHolder by hand when it
 * inflates a row and reuses it afterwards. The badge reads creator when iscreater is 1, admin when
 * isadmin is true, and is hidden otherwise.
 */
package com.rennorex.footapp.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.MeTeamInfo;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class TeamListAdapter extends BaseAdapter {
    private Context context;
    private List<MeTeamInfo> teams = new ArrayList<>();

    public TeamListAdapter(Context context) {
        this.context = context;
    }

    public void setTeams(List<MeTeamInfo> teams) {
        this.teams.clear();
        this.teams.addAll(teams);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return teams != null ? teams.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated with a null parent, so the layout params of its root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_team, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.team_name);
            viewHolder.logoView = (ImageView) convertView.findViewById(R.id.team_icon);
            viewHolder.adminText = (TextView) convertView.findViewById(R.id.team_admin_text);
            viewHolder.divider = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the last row hides its divider: with 3 teams, position 2 has none. This is set on
        // every bind because rows are reused.
        viewHolder.divider.setVisibility(position == teams.size() - 1 ? View.GONE : View.VISIBLE);
        if (teams != null && teams.size() > 0) {
            MeTeamInfo info = teams.get(position);
            // A null entry leaves the name, logo and badge as the reused row had them.
            if (info != null) {
                viewHolder.nameText.setText(info.getTeamname());
                if (!TextUtils.isEmpty(info.logo)) {
                    // A logo URL is loaded with the transformation built with 10. The default
                    // drawable uses the constructor that takes only the context.
                    Glide.with(context).load(info.logo).transform(new BitmapTransformation[]{new RoundedCornersTransformation(context, 10)}).into(viewHolder.logoView);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.default_team_logo)).transform(new BitmapTransformation[]{new RoundedCornersTransformation(context)}).into(viewHolder.logoView);
                }
                // iscreater is tested first, so a creator who is also an admin gets only the
                // yellow creator badge, and admins get a blue one. Each branch sets visibility, so
                // reused rows stay correct.
                if (info.iscreater == 1) {
                    viewHolder.adminText.setText(context.getString(R.string.creater));
                    viewHolder.adminText.setVisibility(View.VISIBLE);
                    viewHolder.adminText.setBackgroundResource(R.drawable.button_yellow_round_background);
                } else {
                    if (info.isadmin) {
                        viewHolder.adminText.setText(context.getString(R.string.admin));
                        viewHolder.adminText.setVisibility(View.VISIBLE);
                        viewHolder.adminText.setBackgroundResource(R.drawable.button_blue_round_background);
                    } else {
                        viewHolder.adminText.setVisibility(View.GONE);
                    }
                }
            }
        }
        return convertView;
    }

    public static class ViewHolder{
        public TextView nameText;
        public TextView adminText;
        public ImageView logoView;
        public View divider;
    }
}
