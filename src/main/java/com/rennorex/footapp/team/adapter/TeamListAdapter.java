/*
 * Shows the user's teams as rows with a logo, a name and a role badge, fed by setTeams, which also
 * triggers a redraw. getView reuses rows through a TeamViewHolder in the view tag, sizes the logo
 * and loads it with Glide. It also sets a logo click that reports the row position to the
 * OnTeamClickListener given through setOnTeamClickListener.
 */
package com.rennorex.footapp.team.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.RoundedImageView;

import java.util.List;

public class TeamListAdapter extends BaseAdapter {

    private Context context;
    private List<MyTeamListResponse.MyTeam> teams;

    public TeamListAdapter(Context context){
        this.context = context;
    }

    /**
     * This field is public and may be null; the logo click checks it on every tap, so it can be
     * set or replaced after rows are bound.
     */
    public TeamListAdapter.OnTeamClickListener listener;

    public void setOnTeamClickListener(TeamListAdapter.OnTeamClickListener l){
        this.listener = l;
    }

    public void setTeams(List<MyTeamListResponse.MyTeam> teams){
        this.teams = teams;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return teams == null ? 0 : teams.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows expose no item object here, so the click callback gives only the position and the
        // caller resolves the team from it.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        TeamViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_teamlist, null);
            holder = new TeamViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.team_name);
            holder.logoView = (RoundedImageView) view.findViewById(R.id.team_logo);
            holder.adminView = (TextView) view.findViewById(R.id.admin_text);
            holder.dividerView = view.findViewById(R.id.line0);
            view.setTag(holder);
        }else {
            holder = (TeamViewHolder)view.getTag();
        }
        if (teams != null && teams.size() > 0) {
            holder.dividerView.setVisibility(View.VISIBLE);
            MyTeamListResponse.MyTeam team = teams.get(position);
            if (team != null) {
                // Creator status wins: a team with iscreater 1 shows the creater string even when
                // isadmin is also true.
                if (team.iscreater == 1) {   //  创建者
                    holder.adminView.setText(context.getString(R.string.creater));
                    holder.adminView.setVisibility(View.VISIBLE);
                }else if (team.isadmin) {   //  管理员
                    holder.adminView.setText(context.getString(R.string.admin));
                    holder.adminView.setVisibility(View.VISIBLE);
                }else {
                    // Hiding the badge matters because a reused row may still show the badge from
                    // the team it displayed before.
                    holder.adminView.setVisibility(View.GONE);
                }

                holder.nameView.setText(team.name);
                holder.nameView.setTextColor(0xffffffff);
                // 大小 60*60 底部间距 10 水平居中
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(60), DensityUtil.dp2px(60));
                rlp.bottomMargin = DensityUtil.dp2px(10);
                rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Fresh params are built and applied on every bind, replacing whatever params the
                // inflated layout gave the logo.
                holder.logoView.setLayoutParams(rlp);

                if (!TextUtils.isEmpty(team.logo)) {
                    // The suffix asks the image host for a 180 by 180 version, and an empty logo
                    // falls back to default_team_logo.
                    Glide.with(context).load(team.logo + "?imageView2/1/w/180/h/180").into(holder.logoView);
                }else {
                    Glide.with(context).load(R.drawable.default_team_logo).into(holder.logoView);
                }
            }
            // A new listener is attached on each bind, so it carries this call's final position.
            holder.logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onTeamClick(position);
                    }
                }
            });
        }
        return view;
    }


    public class TeamViewHolder {
        public TextView nameView;
        public RoundedImageView logoView;
        public TextView adminView;
        public View dividerView;
    }

    public interface OnTeamClickListener{
        void onTeamClick(int position);
    }
}
