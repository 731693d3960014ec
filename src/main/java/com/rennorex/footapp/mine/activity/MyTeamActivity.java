/*
 * Screen listing the teams the user belongs to. loadTeamList fetches the list and switches between
 * the list and an empty-state layout. It then hands the rows to showTeamList, which fills a single
 * TeamAdapter and sets a click handler that opens a team's detail screen with an admin flag. A
 * FlagEvent on the bus reloads the list while the activity is registered. TeamAdapter keeps its
 * own copy of the rows and marks creators and admins with a coloured badge.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.FlagEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;
import com.rennorex.footapp.widget.common.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends BaseTitleBarActivity {

    private ListView teamListView;
    private TeamAdapter adapter;
    private LinearLayout noTeamLayout;

    private void loadTeamList() {
        HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.DataCallback() {
            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    MyTeamListResponse response = JsonUtils.fromJson(obj.toString(), MyTeamListResponse.class);
                    // An empty list shows the placeholder, but showTeamList still runs with it, so
                    // any rows shown earlier are cleared. Any exception while parsing or updating
                    // is only printed and leaves the views as they were.
                    if (response.rows.size() <= 0) {
                        noTeamLayout.setVisibility(View.VISIBLE);
                        teamListView.setVisibility(View.GONE);
                    } else {
                        teamListView.setVisibility(View.VISIBLE);
                        noTeamLayout.setVisibility(View.GONE);
                    }
                    showTeamList(response.rows);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_team;
    }

    /**
     * The adapter is created only once and reused for every reload; setTeams copies the rows into
     * it. The click listener is replaced on each call, so it always reads the list that was just
     * shown.
     */
    public void showTeamList(final List<MyTeamListResponse.MyTeam> list) {
        if (adapter == null) {
            adapter = new TeamAdapter(this);
            adapter.setTeams(list);
        } else {
            adapter.setTeams(list);
        }
        teamListView.setAdapter(adapter);
        // Creators always open the team with admin rights
        teamListView.setOnItemClickListener((parent, view, position, id) -> {
            if (list.get(position).iscreater == 1) {
                ActivityNavigator.getInstance().openTeamDataInfo(this, list.get(position).id, 1, 1);
            } else {
                // Any other member passes 1 or 0 from isadmin as the third argument. The last
                // argument is 1 in both branches.
                ActivityNavigator.getInstance().openTeamDataInfo(this, list.get(position).id,
                        list.get(position).isadmin ? 1 : 0, 1);
            }
        });
    }

    /**
     * Looks up the list and the empty-state layout that loadTeamList toggles. The title's left
     * icon closes the screen.
     */
    public void setupScreen() {
        setCenterTitle(R.string.my_team);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setLeftImageVisibility(View.VISIBLE);
        noTeamLayout = (LinearLayout) findViewById(R.id.no_team_layout);
        teamListView = (ListView) findViewById(R.id.my_team_list);
    }

    public void initData() {
        loadTeamList();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A FlagEvent always triggers a full reload from the server. The event's stamp is only logged.
     */
    @Subscribe
    public void onTeamListUpdate(FlagEvent event) {
        loadTeamList();
        LogUtil.log("onTeamListUpdate", "onTeamListUpdate2222222", "teamId: " + event.stamp);
    }

    /**
     * Keeps its own list, so the views show only what the last setTeams call copied in.
     */
    public class TeamAdapter extends BaseAdapter {

        private Context context;
        private List<MyTeamListResponse.MyTeam> teams = new ArrayList<>();

        public TeamAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies the given elements into the adapter's own list and refreshes the view. Later
         * changes to the caller's list do not reach the adapter.
         */
        public void setTeams(List<MyTeamListResponse.MyTeam> teams) {
            this.teams.clear();
            this.teams.addAll(teams);
            this.notifyDataSetChanged();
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
            // Returns 0 for every row. The activity's click handler works by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TeamViewHolder holder;
            // Inflates a row only when there is no view to recycle. The child views are cached in
            // a holder stored as the row's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_my_team, null);
                holder = new TeamViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.team_name);
                holder.icon = (RoundedImageView) convertView.findViewById(R.id.team_icon);
                holder.adminText = (TextView) convertView.findViewById(R.id.team_admin_text);
                convertView.setTag(holder);
            } else {
                holder = (TeamViewHolder) convertView.getTag();
            }
            if (teams != null && teams.size() > 0) {
                MyTeamListResponse.MyTeam team = teams.get(position);
                if (team != null) {
                    holder.nameText.setText(team.name);
                    // A non-empty logo URL is loaded with a fixed query suffix added. A null or
                    // empty logo loads the default drawable with rounded corners.
                    if(team.logo != null && !team.logo.equals("")) {
                        Glide.with(context).load(team.logo+"?imageView2/1/w/180/h/180").into(holder.icon);
                    }else{
                        Glide.with(context).load(R.drawable.default_team_logo).
                                transform(new RoundedCornersTransformation(context)).into(holder.icon);
                    }
                    // Creator status wins over admin status. Recycled rows keep their old badge,
                    // so every branch sets its visibility. With a badge, the name is capped at
                    // 200dp; without one it gets 220dp.
                    if (team.iscreater == 1) {
                        holder.adminText.setText(getString(R.string.creater));
                        holder.adminText.setVisibility(View.VISIBLE);
                        holder.adminText.setBackgroundResource(R.drawable.button_yellow_round_background);
                        holder.nameText.setMaxWidth(DensityUtil.dp2px(200f));
                    } else if (team.isadmin) {
                        holder.adminText.setText(getString(R.string.admin));
                        holder.adminText.setVisibility(View.VISIBLE);
                        holder.adminText.setBackgroundResource(R.drawable.button_blue_round_background);
                        holder.nameText.setMaxWidth(DensityUtil.dp2px(200f));
                    } else {
                        holder.adminText.setVisibility(View.GONE);
                        holder.nameText.setMaxWidth(DensityUtil.dp2px(220f));
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Child views of one row, cached as the row's tag so getView does not look them up again.
     */
    public static class TeamViewHolder {
        public TextView nameText;
        public RoundedImageView icon;
        public TextView adminText;
    }
}
