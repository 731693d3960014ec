/*
 * Shows team players in named groups: one row per group holding a two-column grid of that group's
 * players, followed by one summary row with the player count and average age. setGroupData copies
 * the map in its original order and keeps the keys as an array, so a row position maps to a group
 * name. The setters for read-only, team id, mode, average age and the two flags affect only rows
 * bound afterwards; setGroupData is the only one that triggers a redraw. Each group row builds a
 * fresh PlayerListAdapter configured from these fields.
 */
package com.rennorex.footapp.team.player.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.Controller;
import com.rennorex.footapp.bean.TeamPlayerInfo;
import com.rennorex.footapp.widget.common.GridSpacesItemDecoration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 球员分组列表
 */

public class PlayerGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * A LinkedHashMap keeps the caller's group order, which keyArray and the row positions rely
     * on.
     */
    private Map<String, List<TeamPlayerInfo>> groups = new LinkedHashMap<>();

    private Set<String> keys;

    /**
     * A snapshot of the keys taken in setGroupData: the row at position i shows group keyArray[i].
     */
    private Object[] keyArray;

    private Controller controller = ControllerFactory.getController(Controller.class);
    private boolean readOnly;
    private long teamId;
    private int playerCount;
    /**
     * Passed as the team status to each nested PlayerListAdapter.
     */
    private int mode;

    private String averageAge;
    //退役
    private int retirementFlag;
    //足球迷
    private int fansFlag;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setAverageAge(String averageAge) {
        this.averageAge = averageAge;
    }

    public PlayerGroupListAdapter(Context context) {
        this.context = context;
    }

    public void setGroupData(Map<String, List<TeamPlayerInfo>> maps, int playerCount) {
        this.groups.clear();
        this.groups.putAll(maps);
        // keys is a live view of groups, but keyArray is a copy, so the array has to be rebuilt
        // whenever groups is refilled, as done here.
        this.keys = this.groups.keySet();
        this.keyArray = this.keys.toArray();
        this.playerCount = playerCount;
        notifyDataSetChanged();
    }

    /**
     * 设置readonly属性
     */
    public void setReadOnly(boolean isReadOnly) {
        this.readOnly = isReadOnly;
    }

    public void setRetirementFlag(int retirementFlag) {
        this.retirementFlag = retirementFlag;
    }

    public void setFansFlag(int fansFlag) {
        this.fansFlag = fansFlag;
    }


    @Override
    public int getItemViewType(int position) {
        // When groups exist, the position equal to the group count is the summary row (type 1),
        // and every earlier position is a group row (type 0). For example, with 3 groups,
        // positions 0 to 2 are type 0 and position 3 is type 1.
        if (groups != null && groups.size() > 0) {
            if (position == groups.size()) {
                return 1;
            } else {
                return 0;
            }
        } else {
            // With no groups, getItemCount is 0, so no positions are requested here.
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the summary only when there is at least one group. An empty map gives 0
        // rows and no summary.
        return groups.size() > 0 ? groups.size() + 1 : groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 0) {
            PlayerListHolder playerListHolder = (PlayerListHolder) holder;
            // This index is valid because type 0 positions are always below groups.size().
            String groupName = keyArray[position].toString();
            List<TeamPlayerInfo> players = groups.get(groupName);
            bindRetirementHint(playerListHolder,groupName);
            if (!TextUtils.isEmpty(groupName)) {
                // The title shows the group name up to its first space, so "Forward 12" becomes
                // "Forward". With no space (index -1) or a leading space (index 0), the full name
                // is shown.
                int index = groupName.indexOf(" ");
                if (index > 0 && index < groupName.length()) {
                    playerListHolder.tvPlayerGroupName.setText(groupName.substring(0, index));
                } else {
                    playerListHolder.tvPlayerGroupName.setText(groupName);
                }
            }

            // A new layout manager and adapter are set on every bind, so a recycled row does not
            // keep the previous group's players.
            playerListHolder.rvPlayerGroupList.setLayoutManager(new GridLayoutManager(context, 2));
            PlayerListAdapter playerListAdapter = new PlayerListAdapter(context);
            // readOnly hides the arrow in the nested list.
            playerListAdapter.setHideArrow(readOnly);
            playerListAdapter.setTeamStatus(mode);
            playerListAdapter.setTeamId(teamId);
            playerListHolder.rvPlayerGroupList.setAdapter(playerListAdapter);
            playerListAdapter.setPlayers(players);
        } else {
            PlayerCountHolder playerCountHolder = (PlayerCountHolder) holder;
            // If setAverageAge was never called, averageAge is null and the text shows "null".
            playerCountHolder.countText.setText("队员： " + playerCount + "人" + "  平均年龄： "+averageAge);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 0 inflates a group row; any other type inflates the summary row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_team_player_group, parent, false);
            holder = new PlayerListHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_player_count, parent, false);
            holder = new PlayerCountHolder(view);
        }
        return holder;
    }

    /**
     * Shows the hint row on the retirement group when retirementFlag > 0. Otherwise it shows it on
     * the fans group when fansFlag > 0, and hides it in every other case; the retirement check
     * takes precedence. An empty group name leaves the row's visibility as it was.
     */
    private void bindRetirementHint(PlayerListHolder holder, String groupName) {
        if (!TextUtils.isEmpty(groupName)) {
            if (retirementFlag > 0) {
                // Group names are compared with string resources, so map keys must match those
                // strings exactly for the hint to show.
                if (groupName.equals(context.getString(R.string.retirement))) {
                    holder.rl_player_retirement_hint.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_player_retirement_hint.setVisibility(View.GONE);
                }
            } else {
                if (fansFlag > 0) {
                    if (groupName.equals(context.getString(R.string.soccerfans))) {
                        holder.rl_player_retirement_hint.setVisibility(View.VISIBLE);
                    } else {
                        holder.rl_player_retirement_hint.setVisibility(View.GONE);
                    }
                } else {
                    holder.rl_player_retirement_hint.setVisibility(View.GONE);
                }
            }
        }
    }

    public class PlayerListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_player_group_name)
        TextView tvPlayerGroupName;
        @BindView(R.id.rl_player_retirement_hint)
        RelativeLayout rl_player_retirement_hint;
        @BindView(R.id.rv_player_group_list)
        RecyclerView rvPlayerGroupList;

        public PlayerListHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields through the generated binding class,
            // which must happen before rvPlayerGroupList is used on the next line.
            ButterKnife.bind(this, view);
            // The decoration is added once per holder rather than once per bind, so recycling a
            // row does not stack decorations.
            rvPlayerGroupList.addItemDecoration(new GridSpacesItemDecoration(1, 1, context.getResources().getColor(R.color.cE5E5E5)));
        }
    }

    public class PlayerCountHolder extends RecyclerView.ViewHolder {

        public TextView countText;

        public PlayerCountHolder(View itemView) {
            super(itemView);
            countText = (TextView) itemView.findViewById(R.id.tv_player_count);
        }
    }

}
