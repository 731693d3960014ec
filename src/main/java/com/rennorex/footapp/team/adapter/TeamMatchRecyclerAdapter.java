/*
 * Feeds a RecyclerView with a team's schedule built from two lists laid end to end: upcoming items
 * from matches come first, then finished items from endMatches. Each item's plantype picks one of
 * six card layouts, which are a match, training and event card in an upcoming form and in an ended
 * form. getItemCount refreshes the matchCount and endCount fields, and getItemViewType and
 * bindHolder then use them to split an adapter position between the two lists. Binding always runs
 * through the payload overload, which can swap in an updated Match before the card is filled.
 * Upcoming cards whose joinstatus is 9 start a looping nudge on their enter arrow, and those
 * animators are tracked per view so that rebinding or recycling can cancel them.
 */
package com.rennorex.footapp.team.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The six view types are numbered 0 to 5. Types 0, 1 and 2 are upcoming match, training and event
 * cards, and 3, 4 and 5 are their ended forms. onCreateViewHolder, getItemViewType and bindHolder
 * must all keep to this same numbering.
 */
public class TeamMatchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts, resolve strings and colours, start Glide loads and open other
     * screens.
     */
    private Context context;
    /**
     * Upcoming items, which take adapter positions 0 to matchCount - 1. A null list counts as
     * empty, and the list must accept set() because payload binds write updated items back into
     * it.
     */
    private List<Match> matches;
    /**
     * Finished items, placed after all upcoming ones. A null list counts as empty, and like
     * matches it must accept set() for payload updates.
     */
    private List<Match> endMatches;
    private int filterType;
    /**
     * Each click handler checks its listener for null at tap time, so a listener can be set or
     * cleared at any point.
     */
    public EventClickListener eventClickListener;
    public TrainClickListener trainClickListener;
    public MatchClickListener matchClickListener;
    /**
     * Size of matches as of the last getItemCount call. Positions below it read matches, and
     * positions at or above it read endMatches at position minus this value.
     */
    public int matchCount;
    /**
     * Size of endMatches as of the last getItemCount call. getItemViewType falls back to it only
     * when matchCount is 0.
     */
    public int endCount;
    /**
     * When true, the sign-up area is hidden on upcoming training, event and match cards. Ended
     * cards have no sign-up area.
     */
    private boolean readOnly;
    /**
     * Only the value 1 is checked. It hides the sign-up area on upcoming training and match cards,
     * and event cards ignore it.
     */
    public int state;
    /**
     * A weak-keyed map, so the entry for a view that is otherwise unreachable can be dropped.
     * animateView cancels any animator already recorded for a view before adding a new one, so
     * each view holds at most one.
     */
    private final Map<View, ObjectAnimator> animators = new WeakHashMap<View, ObjectAnimator>();

    /**
     * Both lists start null, so getItemCount returns 0 until setMatches or setEndMatches supplies
     * data.
     */
    public TeamMatchRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * RecyclerView's default three-argument overload delegates to this method. The override below
     * replaces that overload, so RecyclerView's normal bind path does not reach this method and
     * all filling happens in bindHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // RecyclerView passes an empty payload list for a full bind, and the else branch then uses
        // the stored item. Only the first payload is read, and it must be a Match or the cast
        // throws ClassCastException.
        if (payloads != null && payloads.size() > 0) {
            Match notifyMatch = (Match) payloads.get(0);
            bindHolder(holder, position, notifyMatch);
        } else {
            bindHolder(holder, position, null);
        }
    }

    /**
     * Dispatches on the holder's class. Upcoming holders index matches by position, and ended
     * holders index endMatches by position - matchCount. For example, with 3 matches and 2
     * endMatches, position 4 reads endMatches.get(1). A non-null notifyMatch is stored back into
     * its list, so a later full rebind, for example after scrolling, shows the update and not the
     * old item.
     */
    public void bindHolder(RecyclerView.ViewHolder holder, int position, Match notifyMatch) {
        if (holder instanceof TrainHolder) {
            Match match = matches.get(position);
            if (notifyMatch != null) {
                match = notifyMatch;
                matches.set(position, notifyMatch);
            }
            bindTrainHolder(position, match, holder);
        } else if (holder instanceof EventHolder) {
            Match match = matches.get(position);
            if (notifyMatch != null) {
                match = notifyMatch;
                matches.set(position, notifyMatch);
            }
            bindEventHolder(position, match, holder);
        } else if (holder instanceof MatchHolder) {
            Match match = matches.get(position);
            if (notifyMatch != null) {
                match = notifyMatch;
                matches.set(position, notifyMatch);
            }
            bindMatchHolder(position, match, holder);
        } else {
            // Past this point the holder is one of the ended types, so the index is offset by
            // matchCount.
            if (holder instanceof EndMatchHolder) {
                Match match = endMatches.get(position - matchCount);
                if (notifyMatch != null) {
                    match = notifyMatch;
                    endMatches.set(position - matchCount, notifyMatch);
                }
                bindEndMatchHolder(position, match, holder);
            } else if (holder instanceof EndTrainHolder) {
                Match match = endMatches.get(position - matchCount);
                if (notifyMatch != null) {
                    match = notifyMatch;
                    endMatches.set(position - matchCount, notifyMatch);
                }
                bindEndTrainHolder(position, match, holder);
            } else {
                Match match = endMatches.get(position - matchCount);
                if (notifyMatch != null) {
                    match = notifyMatch;
                    endMatches.set(position - matchCount, notifyMatch);
                }
                bindEndEventHolder(position, match, holder);
            }
        }
    }

    /**
     * Makes the view slide 10 px right and snap back every 800 ms, and repeat this forever. Each
     * call cancels the view's previous animator before starting a new one.
     */
    public void animateView(View view) {
        // Cancelling first keeps a recycled view that is rebound with joinstatus 9 from stacking a
        // second infinite animator on the same view.
        cancelAnimation(view);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 10);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(800);
        // Recorded before start so that cancelAnimation and onViewRecycled can find it later.
        animators.put(view, animator);
        animator.start();
    }

    private void cancelAnimation(View view) {
        // remove() both looks up the animator and drops it from the map, so a cancelled animator
        // is not kept around.
        ObjectAnimator running = animators.remove(view);
        if (running != null) {
            running.cancel();
        }
    }

    /**
     * Stops the infinite animators of upcoming cards when their views return to the pool. Ended
     * cards never animate, so they need nothing here. Cancelling a view that has no entry does
     * nothing.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof TrainHolder) {
            cancelAnimation(((TrainHolder) holder).enterImage);
        } else if (holder instanceof EventHolder) {
            cancelAnimation(((EventHolder) holder).enterImage);
        } else if (holder instanceof MatchHolder) {
            cancelAnimation(((MatchHolder) holder).enterMatchImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps view types 0 to 4 to their layouts. Any other value, which includes 5, produces an
        // EndEventHolder.
        return viewType == 0 ? new TeamMatchRecyclerAdapter.MatchHolder(LayoutInflater.from(context).inflate(R.layout.match_card, parent, false)) : viewType == 1 ?
                new TeamMatchRecyclerAdapter.TrainHolder(LayoutInflater.from(context).inflate(R.layout.match_train_card, parent, false)) : viewType == 2 ?
                new TeamMatchRecyclerAdapter.EventHolder(LayoutInflater.from(context).inflate(R.layout.match_event_card, parent, false)) : viewType == 3 ?
                new TeamMatchRecyclerAdapter.EndMatchHolder(LayoutInflater.from(context).inflate(R.layout.match_end_card, parent, false)) : viewType == 4 ?
                new TeamMatchRecyclerAdapter.EndTrainHolder(LayoutInflater.from(context).inflate(R.layout.match_endtrain_card, parent, false)) : new TeamMatchRecyclerAdapter.EndEventHolder(LayoutInflater.from(context).inflate(R.layout.match_endevent_card, parent, false));
    }

    /**
     * Relies on matchCount and endCount being current, which getItemCount guarantees because
     * RecyclerView asks for the count before it asks for types. A plantype of 1 means training and
     * 2 means event, and anything else means match. For example, with 2 matches, position 3 reads
     * endMatches.get(1), and a plantype of 1 there gives type 4. The value -1 is returned only
     * when both counts are 0, and then there are no positions to ask about.
     */
    @Override
    public int getItemViewType(int position) {
        Match match = null;
        int type = -1;
        if (matchCount > 0) {
            if (position < matchCount) {
                match = this.matches.get(position);
                type = match.plantype == 1 ? 1 : match.plantype == 2 ? 2 : 0;
            } else {
                match = endMatches.get(position - matchCount);
                type = match.plantype == 1 ? 4 : match.plantype == 2 ? 5 : 3;
            }
        } else if (endCount > 0) {
            // With no upcoming items, positions index endMatches directly, which is the same as an
            // offset of 0.
            match = endMatches.get(position);
            type = match.plantype == 1 ? 4 : match.plantype == 2 ? 5 : 3;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Recounts on every call and treats a null list as empty. This is what keeps the public
        // counts in step with list changes.
        endCount = endMatches == null ? 0 : endMatches.size();
        matchCount = matches == null ? 0 : matches.size();
        return endCount + matchCount;
    }

    /**
     * Stores the reference without notifying. The caller must trigger a notify call for the list
     * to redraw.
     */
    public void setMatches(List<Match> matches) {
        this.matches = matches;
    }

    public void setEndMatches(List<Match> matches) {
        this.endMatches = matches;
    }

    public void setTrainClickListener(TrainClickListener clickListener) {
        this.trainClickListener = clickListener;
    }

    public void setEventClickListener(EventClickListener clickListener) {
        this.eventClickListener = clickListener;
    }

    public void setMatchClickListener(MatchClickListener clickListener) {
        this.matchClickListener = clickListener;
    }

    /**
     * Fills the date through CommonUtils, the ground name and a count line made of the
     * train_number string, the count and a suffix. It then sets up the sign-up badge and the tap
     * handler.
     */
    public void bindTrainHolder(final int position, final Match match, RecyclerView.ViewHolder holder) {
        ((TrainHolder) holder).dateText.setText(CommonUtils.insertWeekdayIntoTime(match.starttime));
        ((TrainHolder) holder).addressText.setText(match.groudname);
        ((TrainHolder) holder).numText.setText(context.getString(R.string.train_number) + match.count + "人");
        // 只读或状态为1时不显示报名标签
        if (readOnly || state == 1) {
            ((TrainHolder) holder).enterTrainLayout.setVisibility(View.GONE);
        } else {
            ((TrainHolder) holder).enterTrainLayout.setVisibility(View.VISIBLE);
            // Badge content is set only when status is 0. Other status values leave the badge
            // views as they are.
            if (match.status == 0) {
                // A joinstatus of 1 or 2 shows fixed text in the c87AB4C or cF88C52 colour with no
                // arrow. A value of 9 shows the enter2 prompt in cF14B4B with the looping arrow.
                // Any other value changes nothing.
                switch (match.joinstatus) {
                    case 1:
                        ((TrainHolder) holder).enterAnimLayout.setVisibility(View.GONE);
                        ((TrainHolder) holder).enterText.setText(context.getString(R.string.match_already_enter));
                        ((TrainHolder) holder).enterText.setTextColor(context.getResources().getColor(R.color.c87AB4C));
                        ((TrainHolder) holder).enterImage.setVisibility(View.GONE);
                        break;
                    case 2:
                        ((TrainHolder) holder).enterAnimLayout.setVisibility(View.GONE);
                        ((TrainHolder) holder).enterText.setText(context.getString(R.string.already_for_leave));
                        ((TrainHolder) holder).enterText.setTextColor(context.getResources().getColor(R.color.cF88C52));
                        ((TrainHolder) holder).enterImage.setVisibility(View.GONE);
                        break;
                    case 9:
                        ((TrainHolder) holder).enterAnimLayout.setVisibility(View.VISIBLE);
                        ((TrainHolder) holder).enterText.setText(R.string.enter2);
                        ((TrainHolder) holder).enterText.setTextColor(context.getResources().getColor(R.color.cF14B4B));
                        ((TrainHolder) holder).enterImage.setVisibility(View.VISIBLE);
                        animateView(((TrainHolder) holder).enterImage);
                        break;
                    default:
                        break;
                }
            }
        }
        ((TrainHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (trainClickListener != null) {
                    trainClickListener.onItemClick(position, match);
                }
            }
        });
    }

    /**
     * Works like bindTrainHolder without the count line. Only readOnly gates the sign-up area
     * here, and state is not consulted.
     */
    public void bindEventHolder(final int position, final Match match, RecyclerView.ViewHolder holder) {
        ((EventHolder) holder).titleText.setText(match.title);
        ((EventHolder) holder).dateText.setText(CommonUtils.insertWeekdayIntoTime(match.starttime));
        ((EventHolder) holder).addressText.setText(match.groudname);

        if (readOnly) {
            ((EventHolder) holder).enterEventLayout.setVisibility(View.GONE);
        } else {
            ((EventHolder) holder).enterEventLayout.setVisibility(View.VISIBLE);
            if (match.status == 0) {
                switch (match.joinstatus) {
                    case 1:
                        ((EventHolder) holder).enterAnimLayout.setVisibility(View.GONE);
                        ((EventHolder) holder).enterImage.setVisibility(View.GONE);
                        ((EventHolder) holder).enterText.setText(context.getString(R.string.match_already_enter));
                        ((EventHolder) holder).enterText.setTextColor(context.getResources().getColor(R.color.c87AB4C));
                        break;
                    case 2:
                        ((EventHolder) holder).enterAnimLayout.setVisibility(View.GONE);
                        ((EventHolder) holder).enterText.setText(context.getString(R.string.already_for_leave));
                        ((EventHolder) holder).enterText.setTextColor(context.getResources().getColor(R.color.cF88C52));
                        ((EventHolder) holder).enterImage.setVisibility(View.GONE);
                        break;
                    case 9:
                        ((EventHolder) holder).enterAnimLayout.setVisibility(View.VISIBLE);
                        ((EventHolder) holder).enterText.setTextColor(context.getResources().getColor(R.color.cF14B4B));
                        ((EventHolder) holder).enterText.setText(R.string.enter2);
                        ((EventHolder) holder).enterImage.setVisibility(View.VISIBLE);
                        animateView(((EventHolder) holder).enterImage);
                        break;
                    default:
                        break;
                }
            }
        }
        ((EventHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventClickListener != null) {
                    eventClickListener.onItemClick(position, match);
                }
            }
        });
    }

    /**
     * The tap handler is set before the null check, so a card bound with a null match still
     * reports the tap, with null as the match.
     */
    public void bindMatchHolder(final int position, final Match match, RecyclerView.ViewHolder holder) {
        ((MatchHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (matchClickListener != null) {
                    matchClickListener.onItemClick(position, match);
                }
            }
        });

        if (match != null) {
            ((MatchHolder) holder).homeNameText.setText(match.name);
            ((MatchHolder) holder).guestNameText.setText(match.rivalname);
            //图标
            if (!TextUtils.isEmpty(match.rivallogo)) {
                // Appends a fixed query suffix to the logo URL and rounds the corners with 10. An
                // empty or null logo loads the default drawable, which also replaces any logo left
                // over from the item this recycled view showed before.
                Glide.with(context).load(match.rivallogo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundedCornersTransformation(context, 10))
                        .into(((MatchHolder) holder).guestLogo);
            }else {
                Glide.with(context).load(R.drawable.default_team_logo).into(((MatchHolder) holder).guestLogo);
            }

            if (!TextUtils.isEmpty(match.logo)) {
                Glide.with(context).load(match.logo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundedCornersTransformation(context, 10))
                        .into(((MatchHolder) holder).homeLogo);
            }else {
                Glide.with(context).load(R.drawable.default_team_logo).into(((MatchHolder) holder).homeLogo);
            }

            ((MatchHolder) holder).addressText.setText(match.ground);
            ((MatchHolder) holder).dateText.setText(CommonUtils.insertWeekdayIntoTime(match.starttime));
            ((MatchHolder) holder).homeScoreText.setText("" + match.goals);
            ((MatchHolder) holder).guestScoreText.setText("" + match.loses);
            // 只读或状态为1时不显示报名标签
            if (readOnly || state == 1) {
                ((MatchHolder) holder).enterMatchLayout.setVisibility(View.GONE);
            } else {
                ((MatchHolder) holder).enterMatchLayout.setVisibility(View.VISIBLE);
            }
            // matchstatus 0 shows the vs text and hides the score, and 1 does the reverse. Other
            // values leave both as they were.
            switch (match.matchstatus) {
                case 0:// 未开始
                    ((MatchHolder) holder).vsText.setVisibility(View.VISIBLE);
                    ((MatchHolder) holder).scoreLayout.setVisibility(View.GONE);
                    // The three joinstatus cases match the training card, except that the arrow
                    // image is not hidden here. Its visibility is left to enterAnimLayout.
                    switch (match.joinstatus) {
                        case 1:// 已报名
                            ((MatchHolder) holder).enterAnimLayout.setVisibility(View.GONE);
                            ((MatchHolder) holder).enterMatchText.setVisibility(View.VISIBLE);
                            ((MatchHolder) holder).enterMatchText.setText(context.getString(R.string.match_already_enter));
                            ((MatchHolder) holder).enterMatchText.setTextColor(context.getResources().getColor(R.color.c87AB4C));
                            break;
                        case 2:// 已请假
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
                            animateView(((MatchHolder) holder).enterMatchImage);
                            break;
                        default:
                            break;
                    }
                    break;
                // The text and arrow area are hidden first and the text is shown again only for
                // joinstatus 1 or 2. A finished match with any other joinstatus therefore shows no
                // badge and never keeps an old prompt.
                case 1:// 结束
                    ((MatchHolder) holder).vsText.setVisibility(View.GONE);
                    ((MatchHolder) holder).scoreLayout.setVisibility(View.VISIBLE);
                    ((MatchHolder) holder).enterMatchText.setVisibility(View.GONE);
                    ((MatchHolder) holder).enterAnimLayout.setVisibility(View.GONE);
                    switch (match.joinstatus) {
                        case 1:// 已报名
                            ((MatchHolder) holder).enterMatchText.setVisibility(View.VISIBLE);
                            ((MatchHolder) holder).enterMatchText.setText(context.getString(R.string.match_already_enter));
                            ((MatchHolder) holder).enterMatchText.setTextColor(context.getResources().getColor(R.color.c87AB4C));
                            break;
                        case 2:// 已请假
                            ((MatchHolder) holder).enterMatchText.setVisibility(View.VISIBLE);
                            ((MatchHolder) holder).enterMatchText.setText(context.getString(R.string.already_for_leave));
                            ((MatchHolder) holder).enterMatchText.setTextColor(context.getResources().getColor(R.color.cF88C52));
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            ((MatchHolder) holder).guestTeamLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A rivalid of 0 is taken as having no team page to open, so the tap is
                    // ignored.
                    if (match.rivalid != 0) {
                        ActivityNavigator.getInstance().openOtherTeam(context, match.rivalid);
                    }
                }
            });
        }
    }

    /**
     * Ended match card. It uses the other CommonUtils date helper, corner rounding of 5, and
     * colours the scores by result.
     */
    public void bindEndMatchHolder(final int position, final Match match, RecyclerView.ViewHolder holder) {
        ((EndMatchHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (matchClickListener != null) {
                    matchClickListener.onItemClick(position, match);
                }
            }
        });
        if (match != null) {
            ((EndMatchHolder) holder).dateText.setText(CommonUtils.insertWeekdayAfterDate(match.starttime));
            ((EndMatchHolder) holder).hostScoreText.setText(String.valueOf(match.goals));
            ((EndMatchHolder) holder).guestScoreText.setText(String.valueOf(match.loses));
            // The side with more goals gets cffffff text on score_c999_round1, and the other side
            // gets c666666 on score_ceee_round1. For example, 3-1 highlights the host, 2-2
            // highlights neither side, and 0-1 highlights the guest.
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
            ((EndMatchHolder) holder).hostNameText.setText(match.name);
            ((EndMatchHolder) holder).guestNameText.setText(match.rivalname);
            //图标
            if (!TextUtils.isEmpty(match.rivallogo)) {
                Glide.with(context).load(match.rivallogo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundedCornersTransformation(context, 5))
                        .into(((EndMatchHolder) holder).guestIcon);
            }else {
                Glide.with(context).load(R.drawable.default_team_logo).into(((EndMatchHolder) holder).guestIcon);
            }

            if (!TextUtils.isEmpty(match.logo)) {
                Glide.with(context).load(match.logo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundedCornersTransformation(context, 5))
                        .into(((EndMatchHolder) holder).hostIcon);
            }else {
                Glide.with(context).load(R.drawable.default_team_logo).into(((EndMatchHolder) holder).hostIcon);
            }
            ((EndMatchHolder) holder).guestIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (match.rivalid != 0) {
                        try {
                            ActivityNavigator.getInstance().openOtherTeam(context, match.rivalid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Ended training card. It has no sign-up badge or animation, and the count line is the number
     * plus the suffix without the train_number prefix.
     */
    public void bindEndTrainHolder(final int position, final Match match, RecyclerView.ViewHolder holder) {
        ((EndTrainHolder) holder).dateText.setText(CommonUtils.insertWeekdayAfterDate(match.starttime));
        ((EndTrainHolder) holder).addressText.setText(match.groudname);
        ((EndTrainHolder) holder).numberText.setText("" + match.count + "人");
        ((EndTrainHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (trainClickListener != null) {
                    trainClickListener.onItemClick(position, match);
                }
            }
        });
    }

    /**
     * Ended event card, showing the title, date and ground name. Taps go to the same
     * eventClickListener as upcoming events.
     */
    public void bindEndEventHolder(final int position, final Match match, RecyclerView.ViewHolder holder) {
        ((EndEventHolder) holder).themeText.setText(match.title);
        ((EndEventHolder) holder).dateText.setText(CommonUtils.insertWeekdayAfterDate(match.starttime));
        ((EndEventHolder) holder).addressText.setText(match.groudname);
        ((EndEventHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventClickListener != null) {
                    eventClickListener.onItemClick(position, match);
                }
            }
        });
    }

    /**
     * Looks up every view once when the holder is created. Each id must exist in match_card, or
     * the matching field is null and binding fails. enterMatchLayout is private, but the enclosing
     * adapter can still read it because this is a nested class.
     */
    public static class MatchHolder extends RecyclerView.ViewHolder {
        public TextView dateText;//match_date
        public TextView addressText;//match_address
        public TextView vsText;
        public TextView homeScoreText;//home_team_score
        public TextView guestScoreText;//guest_team_score
        public ImageView homeLogo;//home_team_logo
        public TextView homeNameText;//home_team_name
        public ImageView guestLogo;//guest_team_logo
        public LinearLayout guestTeamLayout;
        public TextView guestNameText;//guest_team_name
        public LinearLayout scoreLayout;
        public TextView enterMatchText;
        public ImageView enterMatchImage;
        public LinearLayout enterAnimLayout;
        private LinearLayout enterMatchLayout;

        public MatchHolder(View view) {
            super(view);
            enterMatchLayout = (LinearLayout) view.findViewById(R.id.enter_match_layout);
            enterAnimLayout = (LinearLayout) view.findViewById(R.id.enter_anim_layout);

            dateText = (TextView) view.findViewById(R.id.match_date);
            addressText = (TextView) view.findViewById(R.id.match_address);
            vsText = (TextView) view.findViewById(R.id.tv_team_vs);

            homeScoreText = (TextView) view.findViewById(R.id.home_team_score);
            guestScoreText = (TextView) view.findViewById(R.id.guest_team_score);

            homeLogo = (ImageView) view.findViewById(R.id.home_team_logo);
            homeNameText = (TextView) view.findViewById(R.id.home_team_name);
            guestLogo = (ImageView) view.findViewById(R.id.guest_team_logo);
            guestTeamLayout = (LinearLayout) view.findViewById(R.id.match_guestteam_layout);
            guestNameText = (TextView) view.findViewById(R.id.guest_team_name);
            scoreLayout = (LinearLayout) view.findViewById(R.id.score_layout);
            enterMatchText = (TextView) view.findViewById(R.id.enter_match_text);
            enterMatchImage = (ImageView) view.findViewById(R.id.enter_match_image);
        }
    }


    /**
     * View references for the upcoming training card, resolved once from match_train_card.
     * enterImage is the view that animateView moves and onViewRecycled cancels.
     */
    public static class TrainHolder extends RecyclerView.ViewHolder {
        public LinearLayout enterTrainLayout;
        public TextView dateText;//train_date
        public TextView addressText;//train_address
        public TextView numText;//train_num
        public TextView enterText;
        public ImageView enterImage;
        public LinearLayout enterAnimLayout;

        public TrainHolder(View view) {
            super(view);
            enterTrainLayout = (LinearLayout) view.findViewById(R.id.enter_train_layout);
            dateText = (TextView) view.findViewById(R.id.train_date);
            enterAnimLayout = (LinearLayout) view.findViewById(R.id.enter_anim_layout);
            addressText = (TextView) view.findViewById(R.id.train_address);
            enterText = (TextView) view.findViewById(R.id.enter_train_text);
            numText = (TextView) view.findViewById(R.id.train_num);
            enterImage = (ImageView) view.findViewById(R.id.enter_train_image);
        }
    }

    /**
     * View references for the upcoming event card, resolved once from match_event_card. enterImage
     * is the view that animateView moves and onViewRecycled cancels.
     */
    public static class EventHolder extends RecyclerView.ViewHolder {
        public LinearLayout enterEventLayout;
        public LinearLayout enterAnimLayout;

        public TextView titleText;//event_title
        public TextView addressText;//event_address
        public TextView dateText;//event_date

        public TextView enterText;
        public ImageView enterImage;

        public EventHolder(View view) {
            super(view);
            enterEventLayout = (LinearLayout) view.findViewById(R.id.enter_event_layout);
            enterAnimLayout = (LinearLayout) view.findViewById(R.id.enter_anim_layout);
            titleText = (TextView) view.findViewById(R.id.event_title);
            addressText = (TextView) view.findViewById(R.id.event_address);
            dateText = (TextView) view.findViewById(R.id.event_date);
            enterText = (TextView) view.findViewById(R.id.enter_event_text);
            enterImage = (ImageView) view.findViewById(R.id.enter_event_image);
        }
    }

    /**
     * View references for the ended match card, resolved once from match_end_card. Binding
     * attaches the rival-team tap to guestIcon.
     */
    public static class EndMatchHolder extends RecyclerView.ViewHolder {
        public RelativeLayout guestTeamLayout;
        public TextView dateText;//match_end_date
        public TextView hostScoreText;//host_socre_text
        public TextView guestScoreText;//guest_socre_text
        public TextView hostNameText;//host_team_name
        public TextView guestNameText;//guest_team_name
        public ImageView hostIcon;//host_team_icon
        public ImageView guestIcon;//guest_team_icon

        public EndMatchHolder(View view) {
            super(view);
            guestTeamLayout = (RelativeLayout) view.findViewById(R.id.guest_team_layout);
            dateText = (TextView) view.findViewById(R.id.match_end_date);
            hostScoreText = (TextView) view.findViewById(R.id.host_socre_text);
            guestScoreText = (TextView) view.findViewById(R.id.guest_socre_text);
            hostNameText = (TextView) view.findViewById(R.id.host_team_name);
            guestNameText = (TextView) view.findViewById(R.id.guest_team_name);
            hostIcon = (ImageView) view.findViewById(R.id.host_team_icon);
            guestIcon = (ImageView) view.findViewById(R.id.guest_team_icon);
        }
    }

    /**
     * View references for the ended training card, resolved once from match_endtrain_card.
     */
    public static class EndTrainHolder extends RecyclerView.ViewHolder {
        public TextView dateText;//end_train_date
        public TextView addressText;//end_train_address
        public TextView numberText;//end_train_number

        public EndTrainHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.end_train_date);
            addressText = (TextView) view.findViewById(R.id.end_train_address);
            numberText = (TextView) view.findViewById(R.id.end_train_number);
        }
    }

    /**
     * View references for the ended event card, resolved once from match_endevent_card.
     */
    public static class EndEventHolder extends RecyclerView.ViewHolder {
        public TextView dateText;//end_event_date
        public TextView themeText;//end_event_theme
        public TextView addressText;//end_event_address

        public EndEventHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.end_event_date);
            themeText = (TextView) view.findViewById(R.id.end_event_theme);
            addressText = (TextView) view.findViewById(R.id.end_event_address);
        }
    }

    /**
     * Receives taps on upcoming and ended training cards, with the position the card was bound at
     * and its Match.
     */
    public interface TrainClickListener {
        void onItemClick(int position, Match match);
    }

    /**
     * Receives taps on upcoming and ended event cards, with the bind-time position and Match.
     */
    public interface EventClickListener {
        void onItemClick(int position, Match match);
    }

    /**
     * Receives taps on upcoming and ended match cards. On an upcoming match card bound with a null
     * item, the Match passed is null.
     */
    public interface MatchClickListener {
        void onItemClick(int position, Match match);
    }

    /**
     * Read only during binding, so cards already on screen change only after the caller notifies
     * the adapter.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Like setReadOnly, this takes effect at the next bind, and only training and match cards read
     * it.
     */
    public void setState(int state) {
        this.state = state;
    }
}
