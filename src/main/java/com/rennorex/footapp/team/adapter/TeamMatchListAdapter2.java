/*
 * Feeds a RecyclerView with a team's schedule: upcoming items first, then ended ones. Each entry
 * is shown as a match, training or event card, chosen from its plantype and from which list it is
 * in. getItemCount refreshes the two public counts that getItemViewType and bindItem use to split
 * a position between the lists, so they stay in step only because RecyclerView asks for the count
 * before it asks for types and binds. Binding goes through the payload overload of
 * onBindViewHolder into bindItem, which picks a bind method by holder class. Upcoming cards show
 * the join state unless actions are hidden, and taps go to three optional listener interfaces or
 * open the rival team's page.
 */
package com.rennorex.footapp.team.adapter;

import android.animation.ObjectAnimator;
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

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.RoundedCornersTransform;

import java.util.List;

/**
 * Keeps the list references handed to setUpcomingMatches and setEndedMatches rather than copying
 * them, and reads them at count, type and bind time.
 */
public class TeamMatchListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_UPCOMING_MATCH    待进行比赛
     * TYPE_UPCOMING_TRAIN    待进行训练
     * TYPE_UPCOMING_EVENT    待进行活动
     * TYPE_ENDED_MATCH       已完成比赛
     * TYPE_ENDED_TRAIN       已完成训练
     * TYPE_ENDED_EVENT       已完成活动
     */
    private static final int TYPE_UPCOMING_MATCH = 0;
    private static final int TYPE_UPCOMING_TRAIN = 1;
    private static final int TYPE_UPCOMING_EVENT = 2;
    /**
     * Ended types follow the three upcoming ones. onCreateViewHolder tests the types in order, and
     * any value outside 0 to 4 gets the ended-event card.
     */
    private static final int TYPE_ENDED_MATCH = 3;
    private static final int TYPE_ENDED_TRAIN = 4;
    private static final int TYPE_ENDED_EVENT = 5;


    /**
     * Click callbacks for the three card kinds, and each may stay null. Ended cards reuse the
     * listener of their upcoming kind, so ended matches also go to matchClickListener.
     */
    public MatchClickListener matchClickListener;
    public TrainClickListener trainClickListener;
    public EventClickListener eventClickListener;


    /**
     * Rows 0 to upcomingCount - 1 come from this list, and a null list counts as empty.
     */
    private List<Match> upcomingMatches;
    private Context context;


    /**
     * Rows after the upcoming ones come from this list at position - upcomingCount, and null
     * counts as empty.
     */
    private List<Match> endedMatches;

    private int displayMode;

    /**
     * When true, the join-state area of each upcoming card is set to GONE. Training and event
     * cards then skip their join-state update, while match cards still run it.
     */
    private boolean hideActions;


    /**
     * The context is used for inflating cards, reading strings and colours, loading images with
     * Glide and opening team pages through ActivityNavigator.
     */
    public TeamMatchListAdapter2(Context context) {
        this.context = context;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }


    /**
     * Besides returning the total, this refreshes upcomingCount and endedCount from the current
     * lists, which getItemViewType and bindItem read later. For example, 3 upcoming and 2 ended
     * items give 5 rows.
     */
    @Override
    public int getItemCount() {
        endedCount = endedMatches == null ? 0 : endedMatches.size();
        upcomingCount = upcomingMatches == null ? 0 : upcomingMatches.size();
        return endedCount + upcomingCount;
    }

    /**
     * Positions below upcomingCount read upcomingMatches, and the rest read endedMatches at
     * position - upcomingCount. In both lists, plantype 1 means a training card, 2 an event card
     * and any other value a match card. With 3 upcoming and 2 ended, position 4 reads
     * endedMatches.get(1), and a plantype of 0 there gives TYPE_ENDED_MATCH.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        if (upcomingCount > 0) {
            if (position < upcomingCount) {
                Match match = upcomingMatches.get(position);
                if (match.plantype == 1) {
                    viewType = TYPE_UPCOMING_TRAIN;
                } else if (match.plantype == 2) {
                    viewType = TYPE_UPCOMING_EVENT;
                } else {
                    viewType = TYPE_UPCOMING_MATCH;
                }
            } else {
                Match match = endedMatches.get(position - upcomingCount);
                if (match.plantype == 1) {
                    viewType = TYPE_ENDED_TRAIN;
                } else if (match.plantype == 2) {
                    viewType = TYPE_ENDED_EVENT;
                } else {
                    viewType = TYPE_ENDED_MATCH;
                }
            }
        } else if (endedCount > 0) {
            Match match = endedMatches.get(position);
            if (match.plantype == 1) {
                viewType = TYPE_ENDED_TRAIN;
            } else if (match.plantype == 2) {
                viewType = TYPE_ENDED_EVENT;
            } else {
                viewType = TYPE_ENDED_MATCH;
            }
        }
        // Stays -1 only when both counts are 0, and then there is no row to ask about.
        return viewType;
    }

    /**
     * Written only in getItemCount, so these reflect the lists as of the last count, not as of the
     * last setter call.
     */
    public int upcomingCount, endedCount;

    /**
     * The holder class, made by onCreateViewHolder for this position's type, tells which list to
     * read. Upcoming holders index upcomingMatches by position, and ended holders index
     * endedMatches by position - upcomingCount. Callers from outside must pass a holder and
     * position that match in the same way.
     */
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrainHolder) {
            final Match match = upcomingMatches.get(position);
            bindTrainHolder(match, holder);
        } else if (holder instanceof EventHolder) {
            final Match match = upcomingMatches.get(position);
            bindEventHolder(match, holder);
        } else if (holder instanceof MatchHolder) {
            final Match match = upcomingMatches.get(position);
            bindMatchHolder(match, holder);
        } else if (holder instanceof EndMatchHolder) {
            final Match match = endedMatches.get(position - upcomingCount);
            bindEndMatchHolder(match, holder);
        } else if (holder instanceof EndTrainHolder) {
            final Match match = endedMatches.get(position - upcomingCount);
            bindEndTrainHolder(match, holder);
        } else {
            final Match match = endedMatches.get(position - upcomingCount);
            bindEndEventHolder(match, holder);
        }
    }


    /**
     * RecyclerView binds through the three-argument overload below, which this class overrides, so
     * binding does not happen here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A full bind comes with an empty payload list
        if (payloads != null && !payloads.isEmpty()) {
            ToastUtils.showToast("payloads");
        } else {
            // A full bind sets every view and click handler of the card again from the item at
            // this position.
            bindItem(holder, position);
        }
    }


    /**
     * Inflates the card layout for the view type without attaching it to parent, because
     * RecyclerView adds it itself. The view is wrapped in the matching holder, which caches its
     * child views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_UPCOMING_MATCH) {
            final View view = LayoutInflater.from(context).inflate(R.layout.match_card, parent, false);
            holder = new MatchHolder(view);
        } else if (viewType == TYPE_UPCOMING_TRAIN) {
            final View view = LayoutInflater.from(context).inflate(R.layout.match_train_card, parent, false);
            holder = new TrainHolder(view);
        } else if (viewType == TYPE_UPCOMING_EVENT) {
            final View view = LayoutInflater.from(context).inflate(R.layout.match_event_card, parent, false);
            holder = new EventHolder(view);
        } else if (viewType == TYPE_ENDED_MATCH) {
            final View view = LayoutInflater.from(context).inflate(R.layout.match_end_card, parent, false);
            holder = new EndMatchHolder(view);
        } else if (viewType == TYPE_ENDED_TRAIN) {
            final View view = LayoutInflater.from(context).inflate(R.layout.match_endtrain_card, parent, false);
            holder = new EndTrainHolder(view);
        } else {
            final View view = LayoutInflater.from(context).inflate(R.layout.match_endevent_card, parent, false);
            holder = new EndEventHolder(view);
        }
        return holder;
    }


    /**
     * Caches the views of an upcoming training card so bindTrainHolder does not look them up on
     * each bind.
     */
    public static class TrainHolder extends RecyclerView.ViewHolder {
        public LinearLayout enterTrainLayout;
        public TextView trainDate;
        public LinearLayout enterAnimLayout;
        public TextView trainAddress;
        public TextView enterTrainText;
        public TextView trainNum;
        public ImageView enterTrainImage;

        public TrainHolder(View itemView) {
            super(itemView);
            enterTrainLayout = (LinearLayout) itemView.findViewById(R.id.enter_train_layout);
            trainDate = (TextView) itemView.findViewById(R.id.train_date);
            enterAnimLayout = (LinearLayout) itemView.findViewById(R.id.enter_anim_layout);
            trainAddress = (TextView) itemView.findViewById(R.id.train_address);
            enterTrainText = (TextView) itemView.findViewById(R.id.enter_train_text);
            trainNum = (TextView) itemView.findViewById(R.id.train_num);
            enterTrainImage = (ImageView) itemView.findViewById(R.id.enter_train_image);
        }
    }

    /**
     * Views of an upcoming event card, filled by bindEventHolder.
     */
    public static class EventHolder extends RecyclerView.ViewHolder {
        public LinearLayout enterEventLayout;
        public LinearLayout enterAnimLayout;
        public TextView eventTitle;
        public TextView eventAddress;
        public TextView eventDate;
        public TextView enterEventText;
        public ImageView enterEventImage;

        public EventHolder(View itemView) {
            super(itemView);
            enterEventLayout = (LinearLayout) itemView.findViewById(R.id.enter_event_layout);
            enterAnimLayout = (LinearLayout) itemView.findViewById(R.id.enter_anim_layout);
            eventTitle = (TextView) itemView.findViewById(R.id.event_title);
            eventAddress = (TextView) itemView.findViewById(R.id.event_address);
            eventDate = (TextView) itemView.findViewById(R.id.event_date);
            enterEventText = (TextView) itemView.findViewById(R.id.enter_event_text);
            enterEventImage = (ImageView) itemView.findViewById(R.id.enter_event_image);
        }
    }

    /**
     * Views of an upcoming match card, filled by bindMatchHolder. tvTeamVs and scoreLayout take
     * turns depending on matchstatus.
     */
    public static class MatchHolder extends RecyclerView.ViewHolder {
        private LinearLayout enterMatchLayout;
        public LinearLayout enterAnimLayout;
        public TextView matchDate;
        public TextView matchAddress;
        public TextView tvTeamVs;
        public TextView homeTeamScore;
        public TextView guestTeamScore;
        public ImageView homeTeamLogo;
        public TextView homeTeamName;
        public ImageView guestTeamLogo;
        public LinearLayout matchGuestTeamLayout;
        public TextView guestTeamName;
        public LinearLayout scoreLayout;
        public TextView enterMatchText;
        public ImageView enterMatchImage;

        public MatchHolder(View itemView) {
            super(itemView);

            enterMatchLayout = (LinearLayout) itemView.findViewById(R.id.enter_match_layout);
            enterAnimLayout = (LinearLayout) itemView.findViewById(R.id.enter_anim_layout);
            matchDate = (TextView) itemView.findViewById(R.id.match_date);
            matchAddress = (TextView) itemView.findViewById(R.id.match_address);
            tvTeamVs = (TextView) itemView.findViewById(R.id.tv_team_vs);
            homeTeamScore = (TextView) itemView.findViewById(R.id.home_team_score);
            guestTeamScore = (TextView) itemView.findViewById(R.id.guest_team_score);
            homeTeamLogo = (ImageView) itemView.findViewById(R.id.home_team_logo);
            homeTeamName = (TextView) itemView.findViewById(R.id.home_team_name);
            guestTeamLogo = (ImageView) itemView.findViewById(R.id.guest_team_logo);
            matchGuestTeamLayout = (LinearLayout) itemView.findViewById(R.id.match_guestteam_layout);
            guestTeamName = (TextView) itemView.findViewById(R.id.guest_team_name);
            scoreLayout = (LinearLayout) itemView.findViewById(R.id.score_layout);
            enterMatchText = (TextView) itemView.findViewById(R.id.enter_match_text);
            enterMatchImage = (ImageView) itemView.findViewById(R.id.enter_match_image);

        }
    }


    /**
     * Views of an ended match card. bindEndMatchHolder restyles the two score texts for a win,
     * draw or loss.
     */
    public static class EndMatchHolder extends RecyclerView.ViewHolder {
        public RelativeLayout guestTeamLayout;
        public TextView matchEndDate;
        public TextView hostScoreText;
        public TextView guestScoreText;
        public TextView hostTeamName;
        public TextView guestTeamName;
        public ImageView hostTeamIcon;
        public ImageView guestTeamIcon;

        public EndMatchHolder(View itemView) {
            super(itemView);
            guestTeamLayout = (RelativeLayout) itemView.findViewById(R.id.guest_team_layout);
            matchEndDate = (TextView) itemView.findViewById(R.id.match_end_date);
            hostScoreText = (TextView) itemView.findViewById(R.id.host_socre_text);
            guestScoreText = (TextView) itemView.findViewById(R.id.guest_socre_text);
            hostTeamName = (TextView) itemView.findViewById(R.id.host_team_name);
            guestTeamName = (TextView) itemView.findViewById(R.id.guest_team_name);
            hostTeamIcon = (ImageView) itemView.findViewById(R.id.host_team_icon);
            guestTeamIcon = (ImageView) itemView.findViewById(R.id.guest_team_icon);
        }
    }

    /**
     * Text fields of an ended training card, filled by bindEndTrainHolder.
     */
    public static class EndTrainHolder extends RecyclerView.ViewHolder {
        public TextView endTrainDate;
        public TextView endTrainAddress;
        public TextView endTrainNumber;

        public EndTrainHolder(View itemView) {
            super(itemView);
            endTrainDate = (TextView) itemView.findViewById(R.id.end_train_date);
            endTrainAddress = (TextView) itemView.findViewById(R.id.end_train_address);
            endTrainNumber = (TextView) itemView.findViewById(R.id.end_train_number);
        }
    }

    /**
     * Text fields of an ended event card, filled by bindEndEventHolder.
     */
    public static class EndEventHolder extends RecyclerView.ViewHolder {
        public TextView endEventDate;
        public TextView endEventTheme;
        public TextView endEventAddress;

        public EndEventHolder(View itemView) {
            super(itemView);
            endEventDate = (TextView) itemView.findViewById(R.id.end_event_date);
            endEventTheme = (TextView) itemView.findViewById(R.id.end_event_theme);
            endEventAddress = (TextView) itemView.findViewById(R.id.end_event_address);
        }
    }

    /**
     * Listeners are read when a card is tapped, not when it is bound, so one set later still
     * reaches cards that are already bound.
     */
    public void setEventClickListener(EventClickListener eventClickListener) {
        this.eventClickListener = eventClickListener;
    }

    public void setMatchClickListener(MatchClickListener matchClickListener) {
        this.matchClickListener = matchClickListener;
    }


    public void setTrainClickListener(TrainClickListener trainClickListener) {
        this.trainClickListener = trainClickListener;
    }

    /**
     * Only stores the reference. The RecyclerView must be told of the change through a notify call
     * before counts and types are read again.
     */
    public void setEndedMatches(List<Match> endedMatches) {
        this.endedMatches = endedMatches;
    }

    /**
     * Read during binding, so a change shows on cards only once they are bound again.
     */
    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
    }

    /**
     * Fills a training card with the date plus weekday from CommonUtils, the ground name, and the
     * labelled head count followed by 人. When actions show and status is 0, joinstatus picks the
     * state line: 1 and 2 show a fixed label in their own colour with the animation area hidden,
     * and 9 shows the enter2 prompt and starts the shake on the image. The tap handler is replaced
     * on every bind so it captures this item.
     */
    public void bindTrainHolder(final Match match, RecyclerView.ViewHolder holder) {
        ((TrainHolder) holder).trainDate.setText(CommonUtils.insertWeekdayIntoTime(match.starttime));
        ((TrainHolder) holder).trainAddress.setText(match.groudname);
        ((TrainHolder) holder).trainNum.setText(context.getString(R.string.train_number) + match.count + "人");
        if (hideActions) {
            ((TrainHolder) holder).enterTrainLayout.setVisibility(View.GONE);
        } else {
            ((TrainHolder) holder).enterTrainLayout.setVisibility(View.VISIBLE);

            // Only status 0 updates the join state; for any other status the join-state views are
            // not touched here.
            if (match.status == 0) {
                switch (match.joinstatus) {
                    case 1:
                        ((TrainHolder) holder).enterAnimLayout.setVisibility(View.GONE);
                        ((TrainHolder) holder).enterTrainText.setText(context.getString(R.string.match_already_enter));
                        ((TrainHolder) holder).enterTrainText.setTextColor(context.getResources().getColor(R.color.c87AB4C));
                        ((TrainHolder) holder).enterTrainImage.setVisibility(View.GONE);
                        break;
                    case 2:
                        ((TrainHolder) holder).enterAnimLayout.setVisibility(View.GONE);
                        ((TrainHolder) holder).enterTrainText.setText(context.getString(R.string.already_for_leave));
                        ((TrainHolder) holder).enterTrainText.setTextColor(context.getResources().getColor(R.color.cF88C52));
                        ((TrainHolder) holder).enterTrainImage.setVisibility(View.GONE);
                        break;
                    case 9:
                        ((TrainHolder) holder).enterAnimLayout.setVisibility(View.VISIBLE);
                        ((TrainHolder) holder).enterTrainText.setText(R.string.enter2);
                        ((TrainHolder) holder).enterTrainText.setTextColor(context.getResources().getColor(R.color.cF14B4B));
                        ((TrainHolder) holder).enterTrainImage.setVisibility(View.VISIBLE);
                        // The animator is stored in the image's tag, so a later bind of the same
                        // recycled view cancels it before starting a new one.
                        startShakeAnimation(((TrainHolder) holder).enterTrainImage);
                        break;
                }
            }
        }

        ((TrainHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing.
                if (trainClickListener != null) {
                    trainClickListener.onTrainClick(match);
                }
            }
        });

    }

    /**
     * Same flow as bindTrainHolder, for an event card, with the title shown instead of a head
     * count.
     */
    public void bindEventHolder(final Match match, RecyclerView.ViewHolder holder) {
        ((EventHolder) holder).eventTitle.setText(match.title);
        ((EventHolder) holder).eventDate.setText(CommonUtils.insertWeekdayIntoTime(match.starttime));
        ((EventHolder) holder).eventAddress.setText(match.groudname);
        if (hideActions) {
            ((EventHolder) holder).enterEventLayout.setVisibility(View.GONE);
        } else {
            ((EventHolder) holder).enterEventLayout.setVisibility(View.VISIBLE);

            if (match.status == 0) {
                switch (match.joinstatus) {
                    case 1:
                        ((EventHolder) holder).enterAnimLayout.setVisibility(View.GONE);
                        ((EventHolder) holder).enterEventImage.setVisibility(View.GONE);
                        ((EventHolder) holder).enterEventText.setText(context.getString(R.string.match_already_enter));
                        ((EventHolder) holder).enterEventText.setTextColor(context.getResources().getColor(R.color.c87AB4C));
                        break;
                    case 2:
                        ((EventHolder) holder).enterAnimLayout.setVisibility(View.GONE);
                        ((EventHolder) holder).enterEventText.setText(context.getString(R.string.already_for_leave));
                        ((EventHolder) holder).enterEventText.setTextColor(context.getResources().getColor(R.color.cF88C52));
                        ((EventHolder) holder).enterEventImage.setVisibility(View.GONE);
                        break;
                    // Case 9 is the only join state that shows the animated image; 1 and 2 hide
                    // it.
                    case 9:
                        ((EventHolder) holder).enterAnimLayout.setVisibility(View.VISIBLE);
                        ((EventHolder) holder).enterEventText.setTextColor(context.getResources().getColor(R.color.cF14B4B));
                        ((EventHolder) holder).enterEventText.setText(R.string.enter2);
                        ((EventHolder) holder).enterEventImage.setVisibility(View.VISIBLE);
                        startShakeAnimation(((EventHolder) holder).enterEventImage);
                        break;
                }
            }
        }
        ((EventHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventClickListener != null) {
                    eventClickListener.onEventClick(match);
                }
            }
        });

    }

    /**
     * Same rule as setEndedMatches: only the reference is kept, and counts refresh at the next
     * getItemCount.
     */
    public void setUpcomingMatches(List<Match> upcomingMatches) {
        this.upcomingMatches = upcomingMatches;
    }

    /**
     * Fills an upcoming match card. The tap handler is set before the null check, so a null item
     * still gets a handler, which passes null to the listener. Text, logos and states are set only
     * for a non-null item.
     */
    public void bindMatchHolder(final Match match, RecyclerView.ViewHolder holder) {
        ((MatchHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (matchClickListener != null) {
                    matchClickListener.onMatchClick(match);
                }
            }
        });

        if (match != null) {
            ((MatchHolder) holder).homeTeamName.setText(match.name);
            ((MatchHolder) holder).guestTeamName.setText(match.rivalname);
            // A non-empty logo URL gets a fixed query string appended and is drawn with rounded
            // corners of radius 10. A null or empty one loads the default team logo instead.
            if (!TextUtils.isEmpty(match.rivallogo)) {
                Glide.with(context).load(match.rivallogo + "?imageView2/1/w/180/h/180").transform(
                        new RoundedCornersTransform(context, 10)).into(((MatchHolder) holder).guestTeamLogo);

            } else {
                Glide.with(context).load(R.drawable.new_team_logo_default_normal).into(((MatchHolder) holder).guestTeamLogo);
            }

            if (!TextUtils.isEmpty(match.logo)) {
                Glide.with(context).load(match.logo + "?imageView2/1/w/180/h/180").transform(
                        new RoundedCornersTransform(context, 10)).into(((MatchHolder) holder).homeTeamLogo);

            } else {
                Glide.with(context).load(R.drawable.new_team_logo_default_normal).into(((MatchHolder) holder).homeTeamLogo);
            }
            ((MatchHolder) holder).matchAddress.setText(match.ground);
            ((MatchHolder) holder).matchDate.setText(CommonUtils.insertWeekdayIntoTime(match.starttime));
            ((MatchHolder) holder).homeTeamScore.setText("" + match.goals);
            ((MatchHolder) holder).guestTeamScore.setText("" + match.loses);

            // Unlike on training and event cards, this visibility does not stop the matchstatus
            // switch below, so the state texts are set even while the area is hidden.
            if (hideActions) {
                ((MatchHolder) holder).enterMatchLayout.setVisibility(View.GONE);
            } else {
                ((MatchHolder) holder).enterMatchLayout.setVisibility(View.VISIBLE);
            }

            // matchstatus 0 shows the vs label and hides the score. 1 hides the vs label and shows
            // the score from goals and loses. Any other value leaves these views unchanged.
            switch (match.matchstatus) {
                case 0:
                    ((MatchHolder) holder).tvTeamVs.setVisibility(View.VISIBLE);
                    ((MatchHolder) holder).scoreLayout.setVisibility(View.GONE);
                    // Same join-state mapping as trainings. For 9 the text shows enter2 in
                    // cF14B4B, and the shake starts on enterMatchImage.
                    switch (match.joinstatus) {
                        case 1:
                            ((MatchHolder) holder).enterAnimLayout.setVisibility(View.GONE);
                            ((MatchHolder) holder).enterMatchText.setVisibility(View.VISIBLE);
                            ((MatchHolder) holder).enterMatchText.setText(context.getString(R.string.match_already_enter));
                            ((MatchHolder) holder).enterMatchText.setTextColor(context.getResources().getColor(R.color.c87AB4C));
                            break;
                        case 2:
                            ((MatchHolder) holder).enterAnimLayout.setVisibility(View.GONE);
                            ((MatchHolder) holder).enterMatchText.setVisibility(View.VISIBLE);
                            ((MatchHolder) holder).enterMatchText.setText(context.getString(R.string.already_for_leave));
                            ((MatchHolder) holder).enterMatchText.setTextColor(context.getResources().getColor(R.color.cF88C52));
                            break;
                        case 9:
                            ((MatchHolder) holder).enterAnimLayout.setVisibility(View.VISIBLE);
                            ((MatchHolder) holder).enterMatchText.setVisibility(View.VISIBLE);
                            ((MatchHolder) holder).enterMatchText.setText(R.string.enter2);
                            ((MatchHolder) holder).enterMatchText.setTextColor(context.getResources().getColor(R.color.cF14B4B));
                            startShakeAnimation(((MatchHolder) holder).enterMatchImage);
                            break;
                        default:
                            break;
                    }
                    break;
                // A match with matchstatus 1 first hides the state line and animation area, then
                // shows only the joined or on-leave label. Any other joinstatus keeps the line
                // hidden.
                case 1:
                    ((MatchHolder) holder).tvTeamVs.setVisibility(View.GONE);
                    ((MatchHolder) holder).scoreLayout.setVisibility(View.VISIBLE);
                    ((MatchHolder) holder).enterMatchText.setVisibility(View.GONE);
                    ((MatchHolder) holder).enterAnimLayout.setVisibility(View.GONE);

                    switch (match.joinstatus) {
                        case 1:
                            ((MatchHolder) holder).enterMatchText.setVisibility(View.VISIBLE);
                            ((MatchHolder) holder).enterMatchText.setText(context.getString(R.string.match_already_enter));
                            ((MatchHolder) holder).enterMatchText.setTextColor(context.getResources().getColor(R.color.c87AB4C));
                            break;
                        case 2:
                            ((MatchHolder) holder).enterMatchText.setVisibility(View.VISIBLE);
                            ((MatchHolder) holder).enterMatchText.setText(context.getString(R.string.already_for_leave));
                            ((MatchHolder) holder).enterMatchText.setTextColor(context.getResources().getColor(R.color.cF88C52));
                            break;
                        default:
                            break;
                    }
                    break;
            }
            ((MatchHolder) holder).matchGuestTeamLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A rivalid of 0 makes a tap on the guest team do nothing; any other id opens
                    // that team's page through ActivityNavigator.
                    if (match.rivalid != 0) {
                        ActivityNavigator.getInstance().openOtherTeam((Context) context, match.rivalid);
                    }
                }
            });

        }
    }

    /**
     * Fills an ended match card. As in bindMatchHolder, the tap handler is set before the null
     * check and everything else only for a non-null item. The date uses insertWeekdayAfterDate
     * rather than insertWeekdayIntoTime.
     */
    public void bindEndMatchHolder(final Match match, RecyclerView.ViewHolder holder) {
        ((EndMatchHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (matchClickListener != null) {
                    matchClickListener.onMatchClick(match);
                }
            }
        });

        if (match != null) {
            ((EndMatchHolder) holder).matchEndDate.setText(CommonUtils.insertWeekdayAfterDate(match.starttime));

            ((EndMatchHolder) holder).hostScoreText.setText(String.valueOf(match.goals));
            ((EndMatchHolder) holder).guestScoreText.setText(String.valueOf(match.loses));
            // Compares goals with loses to style both score boxes. At 3 to 1 the host box gets
            // cffffff text on score_c999_round1 and the guest box c666666 on score_ceee_round1. A
            // draw such as 2 to 2 gives both boxes the score_ceee_round1 style, and 1 to 3 mirrors
            // the first case. Every branch sets both text colour and background, so a recycled
            // holder never keeps an earlier result's style.
            if (match.goals > match.loses) {
                ((EndMatchHolder) holder).hostScoreText.setTextColor(context.getResources().getColor(R.color.cffffff));
                ((EndMatchHolder) holder).hostScoreText.setBackgroundResource(R.drawable.score_c999_round1);
                ((EndMatchHolder) holder).guestScoreText.setBackgroundResource(R.drawable.score_ceee_round1);
                ((EndMatchHolder) holder).guestScoreText.setTextColor(context.getResources().getColor(R.color.c666666));
            } else if (match.goals == match.loses) {
                ((EndMatchHolder) holder).hostScoreText.setTextColor(context.getResources().getColor(R.color.c666666));
                ((EndMatchHolder) holder).hostScoreText.setBackgroundResource(R.drawable.score_ceee_round1);
                ((EndMatchHolder) holder).guestScoreText.setBackgroundResource(R.drawable.score_ceee_round1);
                ((EndMatchHolder) holder).guestScoreText.setTextColor(context.getResources().getColor(R.color.c666666));
            } else {
                ((EndMatchHolder) holder).hostScoreText.setTextColor(context.getResources().getColor(R.color.c666666));
                ((EndMatchHolder) holder).hostScoreText.setBackgroundResource(R.drawable.score_ceee_round1);
                ((EndMatchHolder) holder).guestScoreText.setBackgroundResource(R.drawable.score_c999_round1);
                ((EndMatchHolder) holder).guestScoreText.setTextColor(context.getResources().getColor(R.color.cffffff));
            }
            ((EndMatchHolder) holder).hostTeamName.setText(match.name);
            ((EndMatchHolder) holder).guestTeamName.setText(match.rivalname);
            // Same logo rule as upcoming cards, but with a corner radius of 5.
            if (!TextUtils.isEmpty(match.rivallogo)) {
                Glide.with(context).load(match.rivallogo + "?imageView2/1/w/180/h/180").transform(
                        new RoundedCornersTransform(context, 5)).into(((EndMatchHolder) holder).guestTeamIcon);
            } else {
                Glide.with(context).load(R.drawable.new_team_logo_default_normal).into(((EndMatchHolder) holder).guestTeamIcon);
            }
            if (!TextUtils.isEmpty(match.logo)) {
                Glide.with(context).load(match.logo + "?imageView2/1/w/180/h/180").transform(
                        new RoundedCornersTransform(context, 5)).into(((EndMatchHolder) holder).hostTeamIcon);
            } else {
                Glide.with(context).load(R.drawable.new_team_logo_default_normal).into(((EndMatchHolder) holder).hostTeamIcon);
            }
            ((EndMatchHolder) holder).guestTeamIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the guest icon opens the rival page on this card. An exception from
                    // opening the page is printed instead of propagating out of the click handler.
                    if (match.rivalid != 0) {
                        try {
                            ActivityNavigator.getInstance().openOtherTeam((Context) context, match.rivalid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills an ended training card with the date, ground name and head count followed by 人, with
     * no label prefix, and sends taps to trainClickListener.
     */
    public void bindEndTrainHolder(final Match match, RecyclerView.ViewHolder holder) {
        ((EndTrainHolder) holder).endTrainDate.setText(CommonUtils.insertWeekdayAfterDate(match.starttime));
        ((EndTrainHolder) holder).endTrainAddress.setText(match.groudname);
        ((EndTrainHolder) holder).endTrainNumber.setText(match.count + "人");
        ((EndTrainHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (trainClickListener != null) {
                    trainClickListener.onTrainClick(match);
                }
            }
        });
    }


    /**
     * Fills an ended event card with the title, date and ground name, and sends taps to
     * eventClickListener.
     */
    public void bindEndEventHolder(final Match match, RecyclerView.ViewHolder holder) {
        ((EndEventHolder) holder).endEventTheme.setText(match.title);
        ((EndEventHolder) holder).endEventDate.setText(CommonUtils.insertWeekdayAfterDate(match.starttime));
        ((EndEventHolder) holder).endEventAddress.setText(match.groudname);

        ((EndEventHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventClickListener != null) {
                    eventClickListener.onEventClick(match);
                }
            }
        });
    }

    /**
     * Moves the view 10 px to the right over 800 ms and repeats without end. With the default
     * restart mode, each cycle jumps back to 0 before moving again. The animator is kept in the
     * view's tag and cancelled when the same view is animated again.
     */
    public void startShakeAnimation(View view) {
        // Cancelling the animator left in the tag keeps a recycled view from running two endless
        // loops at once.
        Object previous = view.getTag();
        if (previous instanceof ObjectAnimator) {
            ((ObjectAnimator) previous).cancel();
        }
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX",
                0,10);
        view.setTag(translationX);
        // 执行次数，
        translationX.setRepeatCount(ObjectAnimator.INFINITE);
        translationX.setDuration(800);
        translationX.start();
    }

    /**
     * Receives the item behind an upcoming or ended match card when it is tapped. For upcoming and
     * ended match cards the item may be null, since the handler is set before the null check.
     */
    public interface MatchClickListener {
        void onMatchClick(Match match);
    }

    /**
     * Receives the item behind an upcoming or ended event card when it is tapped.
     */
    public interface EventClickListener {
        void onEventClick(Match match);
    }

    /**
     * Receives the item behind an upcoming or ended training card when it is tapped.
     */
    public interface TrainClickListener {
        void onTrainClick(Match match);
    }


}
