/*
 * Renders a cup match's event timeline as a start row at position 0, one row per MatchStatus
 * event, and an end row only when matchMode is 2. Every event row uses a FusionHolder with a left
 * and a right half. bindItem reads the event's minute and type string, and dispatchEvent routes
 * the row to a per-type binder. Each binder first calls updateRowVisibility with isrival to show
 * one half, then fills that half's shared slots: two icons, two name texts, a score text and two
 * detail blocks. Holders are recycled across event types, so the binders set container visibility
 * on both branches of their checks instead of relying on layout defaults.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatus;

import java.util.ArrayList;
import java.util.List;

public class CupMatchEventAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MatchStatus> events = new ArrayList<>();
    /**
     * View type codes. startViewType (0) also serves as the start row's adapter position in
     * getItemViewType, and the literals 0, 1 and 9 in createHolder's switch must match these
     * values.
     */
    private int startViewType = 0, endViewType = 9, eventViewType = 1;
    /**
     * The start and end views most recently inflated by createHolder. FusionHolder's constructor
     * compares its itemView against them to skip child lookups for those rows.
     */
    private View startView, endView;
    /**
     * A value of 2 adds an end row after the events; any other value leaves it off.
     */
    public int matchMode;

    /**
     * Setting the mode does not notify the adapter, so call this before setEvents so that the item
     * count and view types include the end row.
     */
    public void setMatchMode(int mode) {
        this.matchMode = mode;
    }

    //处理插入到那边
    private void updateRowVisibility(int blockId, FusionHolder holder) {
        // blockId 0 shows the left half and its arrow; any other value shows the right half.
        // divider2's ALIGN_BOTTOM anchor is re-pointed to the visible container on each bind.
        // addRule replaces the earlier anchor for that rule, so a recycled row that switched sides
        // stops aligning to the now-hidden container.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider2.getLayoutParams();
        if (blockId == 0) {
            holder.leftContainer.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.GONE);
            holder.rightArrow.setVisibility(View.GONE);
            holder.leftArrow.setVisibility(View.VISIBLE);

            params.addRule(RelativeLayout.ALIGN_BOTTOM, holder.leftContainer.getId());
        } else {
            holder.leftContainer.setVisibility(View.GONE);
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.rightArrow.setVisibility(View.VISIBLE);
            holder.leftArrow.setVisibility(View.GONE);

            params.addRule(RelativeLayout.ALIGN_BOTTOM, holder.rightContainer.getId());
        }
        holder.divider2.setLayoutParams(params);
    }

    //事件细节
    private void bindSubDown(LinearLayout eventContainer, RelativeLayout subDownContainer, RelativeLayout subDetailsContainer,
                             ImageView arrowIcon, ImageView upIcon, final TextView subDown, TextView subUp, TextView time, View lineView, MatchStatus status) {
        // The incoming player is the event's own player name, shown in the first name slot with
        // the change-up icon. The view passed as time is the score text, which is hidden here. The
        // outgoing player comes from getSubdown() and fills the second block. That block is hidden
        // when there is no subdown, so a recycled row drops stale content.
        upIcon.setBackgroundResource(R.drawable.competion_match_changeup);
        subUp.setText(status.getPlayername());
        time.setVisibility(View.INVISIBLE);
        if (status.getSubdown() != null) {
            subDownContainer.setVisibility(View.VISIBLE);
            arrowIcon.setBackgroundResource(R.drawable.competion_match_changedown);
            subDown.setText(status.getSubdown().getPlayername());
            // This check reads the event's own playerid. A value of -100 replaces the outgoing
            // name with the label 外援, and any other id keeps the subdown name that was just set.
            if (status.getPlayerid() != -100) {
                subDown.setText(status.getSubdown().getPlayername());
            } else {
                subDown.setText("外援");
            }
            eventContainer.setBackgroundResource(R.drawable.white_3round);
        } else {
            subDownContainer.setVisibility(View.GONE);
            eventContainer.setBackgroundResource(R.drawable.white_3round);
        }
    }

    //乌龙
    private void bindOwnGoal(RelativeLayout subDetailsContainer, LinearLayout eventContainer,
                             ImageView eventIcon, TextView eventNumber, TextView eventText, View lineView, MatchStatus status) {
        // Used for the "lose" event. A positive playerid is shown in the name slot with the suffix
        // 号, so 7 becomes "7号"; zero and negative ids, including -100, leave the slot empty. The
        // description goes into the score slot, which is made visible again because the card and
        // substitution binders hide it on recycled rows.
        eventIcon.setBackgroundResource(R.drawable.competion_match_urongoal);
        if (status.getPlayerid() > 0) {
            eventNumber.setText(status.getPlayerid() + "号");
        } else {
            eventNumber.setText("");
        }
        eventText.setText(status.getDesc());
        eventText.setVisibility(View.VISIBLE);

        eventContainer.setBackgroundResource(R.drawable.white_3round);
        subDetailsContainer.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }


    private void bindCard(RelativeLayout subDetailsContainer, LinearLayout eventContainer,
                          ImageView ownCardIcon, TextView number, TextView nameText, View lineView, MatchStatus status, boolean isRedCard) {
        // Red and yellow cards share one layout and differ only in the icon. A playerid of -100
        // shows 外援 instead of the name. The score slot is hidden, and the detail block and line
        // view are removed because a card row has no second person.
        ownCardIcon.setBackgroundResource(isRedCard ? R.drawable.competion_match_red : R.drawable.competion_match_yellow);
        if (status.getPlayerid() != -100) {
            nameText.setText(status.getPlayername());
        } else {
            nameText.setText("外援");
        }
        number.setVisibility(View.INVISIBLE);
        eventContainer.setBackgroundResource(R.drawable.white_3round);
        subDetailsContainer.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

    private void bindGoal(RelativeLayout subDetailsContainer,
                          TextView shooterText, TextView assistText, ImageView assistIcon, ImageView shooterIcon,
                          LinearLayout eventContainer, TextView eventText, View lineView, MatchStatus status) {
        // The mark chooses the shooter icon and text. A null or empty mark, 运动进球, or any unlisted
        // mark uses the open-play icon with the player name. 点球 uses the shot icon and 任意球 uses
        // its own icon. 乌龙, 对方乌龙 and 外援 all use the own-goal icon, and the last two show a fixed
        // label in place of the name.
        if (!TextUtils.isEmpty(status.getMark()) && !status.getMark().equals("运动进球")) {
            if (status.getMark().equals("点球")) {
                shooterText.setText(status.getPlayername());
                shooterIcon.setBackgroundResource(R.drawable.competion_match_shoot);
            } else if (status.getMark().equals("乌龙")) {
                shooterText.setText(status.getPlayername());
                shooterIcon.setBackgroundResource(R.drawable.competion_match_urongoal);
            } else if (status.getMark().equals("对方乌龙")) {
                shooterText.setText("乌龙");
                shooterIcon.setBackgroundResource(R.drawable.competion_match_urongoal);
            } else if (status.getMark().equals("外援")) {
                shooterText.setText("外援");
                shooterIcon.setBackgroundResource(R.drawable.competion_match_urongoal);
            } else if (status.getMark().equals("任意球")) {
                shooterText.setText(status.getPlayername());
                shooterIcon.setBackgroundResource(R.drawable.competion_match_whatgoal);
            } else {
                shooterText.setText(status.getPlayername());
                shooterIcon.setBackgroundResource(R.drawable.competion_match_sportgoal);
            }
        } else {
            shooterText.setText(status.getPlayername());
            shooterIcon.setBackgroundResource(R.drawable.competion_match_sportgoal);
        }
        // The score slot holds the description, and its visibility is restored because card and
        // substitution rows set it to INVISIBLE.
        eventText.setText(status.getDesc());
        eventText.setVisibility(View.VISIBLE);
        // When there is an assist, the second block shows the assist icon and the assister's name,
        // or 外援 when the assist's own playerid is -100. Without an assist, the block and the line
        // view are hidden.
        if (status.getAssist() != null) {
            subDetailsContainer.setVisibility(View.VISIBLE);
            assistIcon.setBackgroundResource(R.drawable.competion_match_assit);
            if (status.getAssist().getPlayerid()==-100) {
                assistText.setText("外援");
            } else {
                assistText.setText(status.getAssist().getPlayername());
            }
            eventContainer.setBackgroundResource(R.drawable.white_3round);
        } else {
            eventContainer.setBackgroundResource(R.drawable.white_3round);
            subDetailsContainer.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    private void bindLoseEvent(FusionHolder holder, MatchStatus status) {
        // updateRowVisibility runs before the fill so that only the half about to be populated is
        // visible. An isrival of 0 fills the left half, and any other value fills the right.
        updateRowVisibility(status.getIsrival(), holder);
        int blockId = status.getIsrival();
        if (blockId == 0) {
            bindOwnGoal(holder.leftSecond, holder.leftContainer,
                    holder.leftIconOne, holder.leftNameOne, holder.leftScoreOne, holder.leftLineView, status);
        } else {
            bindOwnGoal(holder.rightSecond, holder.rightContainer,
                    holder.rightIconOne, holder.rightNameOne, holder.rightScoreOne, holder.rightLineView, status);
        }
    }

    private void bindCardEvent(FusionHolder holder, MatchStatus status, boolean isRedCard) {
        updateRowVisibility(status.getIsrival(), holder);
        int blockId = status.getIsrival();
        if (blockId == 0) {
            // Unlike bindOwnGoal, the score text goes in as the number slot and the name text as
            // the name slot, so the player name lands in the name text.
            bindCard(holder.leftSecond, holder.leftContainer,
                    holder.leftIconOne, holder.leftScoreOne, holder.leftNameOne, holder.leftLineView, status, isRedCard);
        } else {
            bindCard(holder.rightSecond, holder.rightContainer,
                    holder.rightIconOne, holder.rightScoreOne, holder.rightNameOne, holder.rightLineView, status, isRedCard);
        }
    }

    private void dispatchEvent(String eventType, FusionHolder holder, MatchStatus status) {
        // Maps the event string to a binder. rivalred and rivalyellow reuse the plain card binder,
        // and the side comes from isrival, not from the event name. Any other string binds
        // nothing, which leaves only the minute text that bindItem set.
        switch (eventType) {
            case "goal":
                bindGoalEvent(holder, status);
                break;
            case "subup":
                bindSubUpEvent(holder, status);
                break;
            case "red":
                bindCardEvent(holder, status, true);
                break;
            case "yellow":
                bindCardEvent(holder, status, false);
                break;
            case "lose":
                bindLoseEvent(holder, status);
                break;
            case "rivalred":
                bindCardEvent(holder, status, true);
                break;
            case "rivalyellow":
                bindCardEvent(holder, status, false);
                break;
        }
    }

    private void bindSubUpEvent(FusionHolder holder, MatchStatus status) {
        updateRowVisibility(status.getIsrival(), holder);
        int blockId = status.getIsrival();
        if (blockId == 0) {
            // Slot mapping for a substitution: the second block holds the outgoing player, the
            // first name slot holds the incoming one, and the score text is passed as the time
            // view so that it gets hidden.
            bindSubDown(holder.leftContainer, holder.leftSecond,
                    holder.leftFirst, holder.leftIconTwo, holder.leftIconOne, holder.leftNameTwo, holder.leftNameOne, holder.leftScoreOne, holder.leftLineView, status);
        } else {
            bindSubDown(holder.rightContainer, holder.rightSecond,
                    holder.rightFirst, holder.rightIconTwo, holder.rightIconOne, holder.rightNameTwo, holder.rightNameOne, holder.rightScoreOne, holder.rightLineView, status);
        }
    }

    private void bindGoalEvent(FusionHolder holder, MatchStatus status) {
        updateRowVisibility(status.getIsrival(), holder);
        int blockId = status.getIsrival();
        if (blockId == 0) {
            // The first icon and name take the shooter, the second ones take the assist, and the
            // score text takes the description.
            bindGoal(holder.leftSecond, holder.leftNameOne, holder.leftNameTwo, holder.leftIconTwo, holder.leftIconOne,
                    holder.leftContainer, holder.leftScoreOne, holder.leftLineView, status);
        } else {
            bindGoal(holder.rightSecond, holder.rightNameOne, holder.rightNameTwo, holder.rightIconTwo, holder.rightIconOne,
                    holder.rightContainer, holder.rightScoreOne, holder.rightLineView, status);
        }
    }

    /**
     * Inflates a layout by type code: 0 for start, 1 for event, 9 for end. The start and end views
     * are stored before the holder is constructed, because FusionHolder's constructor compares
     * itemView against them to decide whether to look up the event row's children.
     */
    public FusionHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_cup_match_event_start, parent, false);
                startView = itemView;
                break;
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_cup_match_event, parent, false);
                break;
            case 9:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_cup_match_event_end, parent, false);
                endView = itemView;
        }
        return new FusionHolder(itemView);
    }

    public void bindItem(FusionHolder holder, int pos) {
        // Start and end rows carry no data. Event rows are offset by the start row, so position p
        // binds events[p - 1]; for example, position 1 shows the first event, and its minute 45 is
        // rendered as "45'".
        if (getItemViewType(pos) == startViewType || getItemViewType(pos) == endViewType) {
        } else {
            MatchStatus status = events.get(pos - 1);
            String event = status.getEvent();
            int time = status.getTime();
            holder.timeText.setText(time + "'");
            dispatchEvent(event, holder, status);
        }
    }

    public CupMatchEventAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the list's contents into the adapter's own list, so later changes to the caller's
     * list do not appear until the next call. The argument must not be null, because addAll
     * rejects null.
     */
    public void setEvents(List<MatchStatus> events) {
        this.events.clear();
        this.events.addAll(events);
        notifyDataSetChanged();
    }

    /**
     * One holder class serves all three row types. Only event rows get their children looked up,
     * so on start and end holders every field stays null, and bindItem never reads them for those
     * rows.
     */
    public class FusionHolder extends RecyclerView.ViewHolder {
        public RelativeLayout leftFirst, leftSecond, rightFirst, rightSecond;
        public LinearLayout leftContainer, rightContainer;
        public TextView leftNameOne, leftNameTwo, rightNameOne, rightNameTwo, timeText, leftScoreOne, rightScoreOne;
        public View divider1, divider2, leftLineView, rightLineView;
        public ImageView leftArrow, rightArrow, leftIconOne, leftIconTwo, rightIconOne, rightIconTwo;

        public FusionHolder(View itemView) {
            super(itemView);
            if (itemView == startView || itemView == endView) {
            } else {
                leftLineView = itemView.findViewById(R.id.view_line_left);
                rightLineView = itemView.findViewById(R.id.view_line_right);

                divider1 = itemView.findViewById(R.id.view_1);
                timeText = (TextView) itemView.findViewById(R.id.tv_time);
                divider2 = itemView.findViewById(R.id.view_2);
                rightArrow = (ImageView) itemView.findViewById(R.id.iv_arrow_right);

                rightContainer = (LinearLayout) itemView.findViewById(R.id.ll_right);
                rightFirst = (RelativeLayout) itemView.findViewById(R.id.rel_right_1);
                rightIconOne = (ImageView) itemView.findViewById(R.id.img_right_icon_one);
                rightNameOne = (TextView) itemView.findViewById(R.id.txt_right_name_one);
                rightScoreOne = (TextView) itemView.findViewById(R.id.txt_right_score_one);

                rightSecond = (RelativeLayout) itemView.findViewById(R.id.rel_right_2);
                rightIconTwo = (ImageView) itemView.findViewById(R.id.img_right_icon_two);
                rightNameTwo = (TextView) itemView.findViewById(R.id.txt_right_name_two);

                leftArrow = (ImageView) itemView.findViewById(R.id.iv_arrow_left);
                leftContainer = (LinearLayout) itemView.findViewById(R.id.ll_left);

                leftFirst = (RelativeLayout) itemView.findViewById(R.id.rel_left_1);
                leftIconOne = (ImageView) itemView.findViewById(R.id.img_left_icon_one);
                leftNameOne = (TextView) itemView.findViewById(R.id.txt_left_name_one);
                leftScoreOne = (TextView) itemView.findViewById(R.id.txt_left_score_one);

                leftSecond = (RelativeLayout) itemView.findViewById(R.id.rel_left_2);
                leftIconTwo = (ImageView) itemView.findViewById(R.id.img_left_icon_two);
                leftNameTwo = (TextView) itemView.findViewById(R.id.txt_left_name_two);
            }
        }
    }


    @Override
    public int getItemCount() {
        // With no events there are no rows at all, not even the start row. Otherwise the count
        // adds one start row, plus an end row in mode 2: 5 events give 6 rows, or 7 rows in mode
        // 2.
        if (events.size() > 0) {
            if (matchMode == 2) {
                return events.size() + 2;
            } else {
                return events.size() + 1;
            }
        } else {
            return events.size();
        }
    }

    @Override
    public int getItemViewType(int pos) {
        // Position 0 is the start row. Position events.size() + 1 exists only in mode 2, where it
        // is the end row; every position in between is an event row.
        if (pos == startViewType) {
            return startViewType;
        }
        if (pos == events.size() + 1) {
            if (matchMode == 2) {
                return endViewType;
            } else {
                return eventViewType;
            }
        } else {
            return eventViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FusionHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
