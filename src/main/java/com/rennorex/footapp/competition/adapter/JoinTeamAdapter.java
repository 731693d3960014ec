/*
 * Shows the teams entered in a competition in one of three layouts, chosen from the data that
 * setData loads and from the mode field. When groups exist there is one row per group. Otherwise
 * mode 0 gives two section rows, passed and pending, and any other mode gives one flat row per
 * passed team. Section and group rows each host a nested list driven by a new JoinTeamItemAdapter,
 * while flat rows are bound directly. Every tap opens the team detail screen and passes mode and
 * competitionName, so the setters should run before rows can be tapped; only setData refreshes the
 * list.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.competition.bean.CompetitionGroup;
import com.rennorex.footapp.competition.bean.CompetitionTeam;
import com.rennorex.footapp.competition.bean.CompetitionTeamList;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述:</b>报名参赛适配器<br/><br/>
 */
public class JoinTeamAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Filled by setData; in flat mode the row position indexes this list directly.
     */
    public List<CompetitionTeam> passedTeams = new ArrayList<>();
    public List<CompetitionTeam> applyTeams = new ArrayList<>();
    public List<CompetitionGroup> groups = new ArrayList<>();
    /**
     * Indexed by section position: 0 labels the passed section, 1 the pending section.
     */
    private String[] titles = new String[]{"审核通过球队", "待审核球队"};
    /**
     * Read only by group rows; section and flat rows take the cup id from each team instead.
     */
    public String cupId;
    /**
     * Group rows are shown whenever groups exist. Otherwise mode 0 shows the two review sections
     * and any other mode one row per passed team. The value is also forwarded to the team detail screen on
     * every click.
     */
    public int mode;
    public String competitionName;


    public JoinTeamAdapter(Context context) {
        this.context = context;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }
    /**
     * Replaces the contents of all three lists, then redraws. Each list in data must be non-null,
     * because addAll throws NullPointerException on null.
     */
    public void setData(CompetitionTeamList.CompetitionTeamListData data){
        passedTeams.clear();
        passedTeams.addAll(data.getPasslist());
        applyTeams.clear();
        applyTeams.addAll(data.getApplylist());
        groups.clear();
        groups.addAll(data.getGroupList());
        notifyDataSetChanged();
    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    @Override
    public int getItemCount() {
        // With 3 groups this gives 3 rows. With no groups and mode 0 it always gives 2, even when
        // both lists are empty, and each section then shows its empty layout. With mode 1 and 5
        // passed teams it gives 5, and with none it gives 0.
        return groups.size() > 0 ? groups.size() : mode == 0? 2:
                passedTeams.size() > 0 ? passedTeams.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: 5 for group rows, 0 for section rows, 4 for flat
        // rows.
        return groups.size()>0?5: mode== 0? 0:4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            ApplyHolder applyHolder = (ApplyHolder) holder;
            applyHolder.titleView.setText(titles[position]);
            // The layout manager and inner adapter are recreated on each bind, because a recycled
            // holder may have shown the other section before.
            applyHolder.teamList.setLayoutManager(new MyLinearLayoutManager(context));
            // Nested scrolling is turned off so the inner list moves with the outer list instead
            // of scrolling on its own.
            applyHolder.teamList.setNestedScrollingEnabled(false);
            JoinTeamItemAdapter adapter = new JoinTeamItemAdapter(context);
            if (position == 0 && passedTeams != null) {
                if (passedTeams.size() == 0) {
                    // An empty section shows a placeholder image and hint. The else branch hides
                    // them again, since a recycled holder may still have them visible.
                    applyHolder.emptyLayout.setVisibility(View.VISIBLE);
                    applyHolder.hintImage.setImageResource(R.drawable.default_not_pass_team);
                    applyHolder.hintView.setText("暂无审核通过球队！");
                } else {
                    applyHolder.emptyLayout.setVisibility(View.GONE);
                }
                adapter.setTeams(passedTeams);
                // The inner position indexes passedTeams, the same list given to setTeams. The
                // true flag marks the team as approved.
                adapter.setItemListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        //审核通过球队跳转到联赛球队资料界面
                        ActivityNavigator.getInstance().openTeamDetailWithStatus(context,"" + passedTeams.get(position).getCupid(),
                                passedTeams.get(position).getTeamid(),true, mode,competitionName);
                    }
                });
            } else if (position == 1 && applyTeams != null) {
                if (applyTeams.size() == 0) {
                    applyHolder.emptyLayout.setVisibility(View.VISIBLE);
                    applyHolder.hintImage.setImageResource(R.drawable.default_not_review_team);
                    applyHolder.hintView.setText("暂无待审核球队！");
                } else {
                    applyHolder.emptyLayout.setVisibility(View.GONE);
                }
                adapter.setTeams(applyTeams);
                // Pending teams open the same screen with false in place of true.
                adapter.setItemListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        //待审核球队跳转到联赛球队资料界面
                        ActivityNavigator.getInstance().openTeamDetailWithStatus(context,"" + applyTeams.get(position).getCupid(),
                                applyTeams.get(position).getTeamid(),false,mode,competitionName);
                    }
                });
            }
            applyHolder.teamList.setAdapter(adapter);

        }else if(type == 4){    //未分组的条目
            // In flat mode the row count equals passedTeams.size(), so position is a valid index
            // here.
            final CompetitionTeam team = passedTeams.get(position);
            NotGroupHolder notGroupHolder = (NotGroupHolder) holder;
            // The listener is replaced on each bind. The position it receives comes from
            // getLayoutPosition and indexes passedTeams.
            notGroupHolder.setItemListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //展示审核通过的球队
                    ActivityNavigator.getInstance().openTeamDetailWithStatus(context,"" + passedTeams.get(position).getCupid(),
                            passedTeams.get(position).getTeamid(),true, mode,competitionName);
                }
            });
            // The number shown is one-based: row 0 shows 1.
            notGroupHolder.numberView.setText(position+1+"");
            // A fixed query suffix is appended to the logo URL. The placeholder shows until the
            // image loads, and corners are rounded with radius 3.
            Glide.with(context)
                    .load(team.getLogo() + "?imageView2/1/w/180/h/180")
                    .placeholder(R.drawable.default_team_logo)
                    .transform(new RoundedCornersTransformation(context, 3))
                    .into(notGroupHolder.logoView);
            notGroupHolder.nameView.setText(team.getName());
        } else{       //已分组的条目
            final CompetitionGroup group = groups.get(position);
            GroupHolder groupHolder = (GroupHolder) holder;
            // The title is the group name followed by 组.
            groupHolder.titleView.setText(group.getGroupname() + "组");
            groupHolder.teamList.setLayoutManager(new MyLinearLayoutManager(context));
            groupHolder.teamList.setNestedScrollingEnabled(false);
            JoinTeamItemAdapter adapter = new JoinTeamItemAdapter(context);
            // The list is captured as final so a tap resolves against this bind's group.
            final List<CompetitionTeam> teams = group.getTeamlist();
            adapter.setTeams(teams);
            groupHolder.teamList.setAdapter(adapter);
            adapter.setItemListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int itemPosition) {
                    // Group rows use the adapter's cupId, not a per-team cup id.
                    ActivityNavigator.getInstance().openTeamDetailWithStatus(context,cupId,
                            teams.get(itemPosition).getTeamid(),true, mode,competitionName);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 0 and 5 inflate the same section layout, and type 4 inflates the single-team row
        // layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_competition_jointeam, parent, false);
            viewHolder = new ApplyHolder(view);
        }else if(viewType == 4){
            View view = inflater.inflate(R.layout.item_competition_applyteam, parent, false);
            viewHolder = new NotGroupHolder(view);
        }else{
            View view = inflater.inflate(R.layout.item_competition_jointeam, parent, false);
            viewHolder = new GroupHolder(view);
        }
        return viewHolder;
    }

    /**
     * Row holding a section title, an empty-state block and a nested team list.
     */
    public class ApplyHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView hintView;
        public LinearLayout emptyLayout;
        public ImageView hintImage;
        public RecyclerView teamList;
        public View titleUpLine;

        public ApplyHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
            hintView = (TextView) itemView.findViewById(R.id.tv_not_team_hint);
            emptyLayout = (LinearLayout) itemView.findViewById(R.id.ll_not_team);
            hintImage = (ImageView) itemView.findViewById(R.id.iv_hint);
            teamList = (RecyclerView) itemView.findViewById(R.id.rv_teamlist);
            titleUpLine = itemView.findViewById(R.id.view_title_up_line);
        }
    }

    /**
     * Uses the same layout as ApplyHolder but does not look up the hint image.
     */
    public class GroupHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView hintView;
        public LinearLayout emptyLayout;
        public RecyclerView teamList;
        public GroupHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
            hintView = (TextView) itemView.findViewById(R.id.tv_not_team_hint);
            emptyLayout = (LinearLayout) itemView.findViewById(R.id.ll_not_team);
            teamList = (RecyclerView) itemView.findViewById(R.id.rv_teamlist);
        }
    }

    /**
     * The click handler is installed once in the constructor. It forwards getLayoutPosition to
     * whichever listener was set last, and does nothing until one is set.
     */
    public class NotGroupHolder extends RecyclerView.ViewHolder{
        public TextView numberView;
        public ImageView logoView;
        public TextView nameView;
        public OnItemClickListener itemListener;

        public NotGroupHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
            logoView = (ImageView) itemView.findViewById(R.id.iv_team_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_team_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }

        public void setItemListener(OnItemClickListener itemListener) {
            this.itemListener = itemListener;
        }
    }

}
