/*
 * Renders one row per schedule title, each with a round label, two arrow texts and a nested match
 * list driven by a fresh GroupScheduleAdapter. Binding a row builds a RoundIndex list from its
 * rounds, starts on the highest-index round that has matches and colors the arrows. Each arrow
 * click moves a per-row index held in a one-element array, shows the shared loading dialog and
 * fetches that round through CompetitionHttpManager, whose callback refills the nested adapter and
 * hides the dialog. setCupId and setIsAdmin should be called before rows are bound or clicked,
 * since their values are read at those moments.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.competition.bean.RoundIndex;
import com.rennorex.footapp.competition.bean.ScheduleMatch;
import com.rennorex.footapp.competition.bean.ScheduleRound;
import com.rennorex.footapp.competition.bean.ScheduleTitle;
import com.rennorex.footapp.competition.fragment.GroupScheduleFragment;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:小组赛赛制赛程adapter
 */

public class GroupStageScheduleAdapter extends RecyclerView.Adapter<GroupStageScheduleAdapter.GroupStageScheduleHolder> {
    /**
     * Owned copy of the titles; setTitles replaces its contents, and each entry becomes one row.
     */
    private List<ScheduleTitle> titles = new ArrayList<>();
    private Context context;
    /**
     * Adapter-wide rather than per row: a click handler writes it just before loadSchedule reads
     * it to recolor that row's arrows.
     */
    private int selectedPosition = 0;
    private GroupScheduleFragment fragment;
    /**
     * One dialog shared by every row; it is shown before each fetch and hidden in both callbacks.
     */
    public final LoadingDialog loadingDialog;
    /**
     * Copied into each nested adapter at bind time, so a later change reaches only rows bound
     * afterwards.
     */
    public int isAdmin;
    /**
     * Sent with every round request made by loadSchedule.
     */
    private String cupId;

    /**
     * Context and activity are taken once from the fragment, so the fragment should be attached
     * when the adapter is created.
     */
    public GroupStageScheduleAdapter(GroupScheduleFragment fragment) {
        context = fragment.getContext();
        this.fragment = fragment;
        loadingDialog = new LoadingDialog(fragment.getActivity(), R.style.MyDialog);
    }

    /**
     * The second argument is the view type from onCreateViewHolder and is not used; inflating with
     * attach set to false leaves attaching to the RecyclerView.
     */
    public GroupStageScheduleHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schdeule_groupstagematch, parent, false);
        return new GroupStageScheduleHolder(view);
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    // 填充数据
    public void bindHolder(final GroupStageScheduleHolder holder, final int position) {

        // Built on each bind and captured by both click listeners, which look up round text and
        // round order by index.
        final List<RoundIndex> roundIndexes = new ArrayList<>();
        final List<ScheduleRound> rounds = titles.get(position).getRound();

        // A new layout manager and adapter on each bind keep a recycled holder from showing the
        // previous row's matches.
        holder.scheduleList.setLayoutManager(new MyLinearLayoutManager(context));
        final GroupScheduleAdapter scheduleAdapter = new GroupScheduleAdapter(context);
        scheduleAdapter.setIsAdmin(isAdmin);
        holder.scheduleList.setAdapter(scheduleAdapter);
        // Nested scrolling is off so the outer list does the scrolling.
        holder.scheduleList.setNestedScrollingEnabled(false);
        // Restores a list that an earlier failed load hid on this recycled holder.
        holder.scheduleList.setVisibility(View.VISIBLE);

        int count = rounds.size();
        // A one-element array lets the anonymous listeners change the index, which a plain local
        // could not, since captured locals must be effectively final.
        final int[] currentIndex = {0};
        // 默认显示最后一个有比赛的轮次
        for (int i = 0; i < count; i++) {
            ScheduleRound round = rounds.get(i);
            RoundIndex roundIndex = new RoundIndex();
            roundIndex.setIndex(i);
            roundIndex.setRound_order(round.getRound_order());
            roundIndex.setRoundText(round.getText());
            roundIndexes.add(roundIndex);

            // Later non-empty rounds overwrite earlier ones: with matches only in rounds 0 and 2
            // of four, the row ends on round 2. If no round has matches, the index stays 0, the
            // label is left unset and the list stays empty.
            if (round.getMatchs() != null && round.getMatchs().size() > 0) {
                holder.roundText.setText(round.getText());
                scheduleAdapter.setGroups(round.getMatchs());
                currentIndex[0] = i;
            }
        }
        updateNavColors(currentIndex[0], holder, count);

        // 点击上一轮（索引值加）
        final int roundCount = roundIndexes.size();
        holder.lastRoundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the upper end: with four rounds and the index at 3, the click does
                // nothing.
                if (currentIndex[0] + 1 < roundCount) {
                    currentIndex[0]++;
                    holder.roundText.setText(roundIndexes.get(currentIndex[0]).getRoundText());
                    // Must be set before loadSchedule, which colors the arrows from this field
                    // rather than from its arguments.
                    selectedPosition = currentIndex[0];
                    loadingDialog.show();
                    loadSchedule(cupId, roundIndexes.get(currentIndex[0]).getRound_order(), holder, roundIndexes.size(), scheduleAdapter);
                }
            }
        });

        // 点击下一轮（索引值减）
        holder.nextRoundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at zero, mirroring the upper bound of the other arrow.
                if (currentIndex[0] - 1 >= 0) {
                    currentIndex[0]--;
                    holder.roundText.setText(roundIndexes.get(currentIndex[0]).getRoundText());
                    selectedPosition = currentIndex[0];
                    loadingDialog.show();
                    loadSchedule(cupId, roundIndexes.get(currentIndex[0]).getRound_order(), holder, roundIndexes.size(), scheduleAdapter);
                }
            }
        });


    }

    /**
     * 获取赛程
     */
    private void loadSchedule(String cupId, int round, final GroupStageScheduleHolder holder, int count, final GroupScheduleAdapter scheduleAdapter) {
        // Colors are updated before the request, so the arrows reflect the new round even if
        // loading fails.
        updateNavColors(selectedPosition, holder, count);

        // The numeric round order is turned into a string for the request.
        CompetitionHttpManager.getHttpManager().getScheduleList(cupId + "", "0", round + "", new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                ScheduleMatch scheduleMatch = (ScheduleMatch) response;
                // Replaces the nested adapter's matches with the round just fetched.
                scheduleAdapter.setGroups(scheduleMatch.data.getMatch_list());
                // Undoes a GONE set by an earlier error on this row.
                holder.scheduleList.setVisibility(View.VISIBLE);
                loadingDialog.hide();
            }

            @Override
            public void onError(String errorMsg, long code) {
                // The dialog is hidden on both success and error, so a failed load does not leave
                // it open. The old round's matches are hidden so they are not shown under the new label.
                loadingDialog.hide();
                holder.scheduleList.setVisibility(View.GONE);
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 控制上一轮、下一轮文字颜色（第一轮，最后一轮时）
     */
    private void updateNavColors(int index, GroupStageScheduleHolder holder, int count) {
        // lastRoundText is greyed at the top index because its click can go no higher, and
        // nextRoundText is greyed at index 0; with a single round both are grey.
        if (index == count - 1) {
            holder.lastRoundText.setTextColor(context.getResources().getColor(R.color.c999999));
        } else
            holder.lastRoundText.setTextColor(context.getResources().getColor(R.color.c009F5C));
        if (index == 0) {
            holder.nextRoundText.setTextColor(context.getResources().getColor(R.color.c999999));
        } else {
            holder.nextRoundText.setTextColor(context.getResources().getColor(R.color.c009F5C));
        }

    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not affect the rows; a null
     * list throws.
     */
    public void setTitles(List<ScheduleTitle> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    @Override
    public GroupStageScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GroupStageScheduleHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Holds the views of one title row, looked up once per inflated view.
     */
    public class GroupStageScheduleHolder extends RecyclerView.ViewHolder {
        public TextView lastRoundText;
        public TextView roundText;
        public TextView nextRoundText;
        public RecyclerView scheduleList;

        public GroupStageScheduleHolder(View itemView) {
            super(itemView);
            lastRoundText = (TextView) itemView.findViewById(R.id.tv_last_round);
            roundText = (TextView) itemView.findViewById(R.id.tv_round);
            nextRoundText = (TextView) itemView.findViewById(R.id.tv_next_round);
            scheduleList = (RecyclerView) itemView.findViewById(R.id.rv_group_stage_schedule);
        }
    }
}
