/*
 * Feeds a RecyclerView with a team's schedule. Upcoming items from matches come first, then
 * finished items from endMatches, and each is shown as one of six card kinds chosen by plantype.
 * getItemCount caches the two list sizes in matchListSize and endListSize, and getItemViewType and
 * bindItem rely on those cached values to split positions between the lists. Binding goes through
 * the payload overload of onBindViewHolder into bindItem, which may replace the stored Match with
 * a payload object before calling the bind method for that card kind. Upcoming cards show a
 * sign-up entry whose state comes from status/joinstatus, with a looping shake animation kept on
 * the image's tag and cancelled on rebind and recycle; taps go to three optional listener
 * interfaces.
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
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.util.List;

/**
 * 俱乐部比赛列表适配器
 */
public class TeamReMatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for string, color and layout lookups, and as the Glide and navigation context for every
     * card.
     */
    Context context;
    /**
     * Upcoming items, at adapter positions 0 to matchListSize - 1. The adapter keeps the caller's
     * list object and may overwrite its entries with payloads; null counts as empty.
     */
    private List<Match> matches;
    /**
     * Finished items, placed after all upcoming items, so adapter position p maps to index p -
     * matchListSize; null counts as empty.
     */
    private List<Match> endMatches;

    /**
     * Both sizes are recomputed only in getItemCount; getItemViewType and bindItem read them
     * without recomputing, so they hold the sizes seen by the last count.
     */
    public int endListSize;
    public int matchListSize;

    /**
     * When true, the sign-up entry of upcoming match, training and event cards is hidden; a change
     * shows only on the next bind because the setter does not notify.
     */
    private boolean hideActions;
    private int viewMode;//为1时隐藏报名入口
    /**
     * Both lists start null, so the adapter reports zero items until setMatches or setEndMatches
     * is called.
     */
    public TeamReMatchListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fills an upcoming training card with date, ground name and a participant count built from a
     * label string, matchData.count and a fixed suffix; tapping reports through matchClickListener
     * with the position captured at bind time.
     */
    public void bindTrainHolder(final int position, final Match matchData, RecyclerView.ViewHolder viewHold) {
        ((TrainHolder) viewHold).dateText.setText(CommonUtils.insertWeekdayIntoTime(matchData.starttime));
        ((TrainHolder) viewHold).addressText.setText(matchData.groudname);
        // For example a count of 12 yields the train_number label followed by "12人".
        String trainPeople = context.getString(R.string.train_number) + matchData.count + "人";
        ((TrainHolder) viewHold).numberText.setText(trainPeople);
        // The entry is hidden when actions are hidden or viewMode is 1. Its contents are set only
        // for status 0 with joinstatus 1, 9 or 2; for any other values the entry is left empty.
        stopShake(((TrainHolder) viewHold).enterTrainImage);
        // viewMode is tested only here and in bindMatchHolder; event cards respond to hideActions
        // alone.
        if (hideActions||viewMode==1) {
            ((TrainHolder) viewHold).enterTrainLayout.setVisibility(View.GONE);
        } else {
            ((TrainHolder) viewHold).enterTrainLayout.setVisibility(View.VISIBLE);
            ((TrainHolder) viewHold).enterAnimLayout.setVisibility(View.GONE);
            ((TrainHolder) viewHold).enterTrainText.setText("");
            ((TrainHolder) viewHold).enterTrainImage.setVisibility(View.GONE);
            // The resets just above are needed because holders are reused; without them a recycled
            // card could keep a previous item's label, color or visible image.
            switch (matchData.status) {
                case 0:
                    switch (matchData.joinstatus) {
                        case 1:
                            ((TrainHolder) viewHold).enterAnimLayout.setVisibility(View.GONE);
                            ((TrainHolder) viewHold).enterTrainText.setText(context.getString(R.string.match_already_enter));
                            ((TrainHolder) viewHold).enterTrainText.setTextColor(context.getResources().getColor(R.color.c87AB4C));
                            ((TrainHolder) viewHold).enterTrainImage.setVisibility(View.GONE);
                            break;
                        // Joinstatus 9 is the only state that shows the animated layout and starts
                        // the shake; 1 and 2 show static text in different colors.
                        case 9:
                            ((TrainHolder) viewHold).enterAnimLayout.setVisibility(View.VISIBLE);
                            ((TrainHolder) viewHold).enterTrainText.setText(R.string.enter2);
                            ((TrainHolder) viewHold).enterTrainText.setTextColor(context.getResources().getColor(R.color.cF14B4B));
                            ((TrainHolder) viewHold).enterTrainImage.setVisibility(View.VISIBLE);
                            startShake(((TrainHolder) viewHold).enterTrainImage);
                            break;
                        case 2:
                            ((TrainHolder) viewHold).enterAnimLayout.setVisibility(View.GONE);
                            ((TrainHolder) viewHold).enterTrainText.setText(context.getString(R.string.already_for_leave));
                            ((TrainHolder) viewHold).enterTrainText.setTextColor(context.getResources().getColor(R.color.cF88C52));
                            ((TrainHolder) viewHold).enterTrainImage.setVisibility(View.GONE);
                            break;
                    }
                    break;
            }
        }
        ((TrainHolder) viewHold).itemView.setOnClickListener(v -> {
            // The listener field is read at tap time, so a listener set after binding still
            // receives the tap.
            if (matchClickListener != null) {
                matchClickListener.onItemClick(position, matchData);
            }
        });
    }

    /**
     * Dispatches on the holder's class and reads the item from the list that class belongs to. A
     * non-null matchData, coming from a payload, is first written into that list at the same
     * index, so later full binds see it. Example: with 3 upcoming and 2 finished items, position 4
     * on an EndMatchHolder reads and writes endMatches index 1.
     */
    public void bindItem(RecyclerView.ViewHolder viewHold,int position,Match matchData){
        if (viewHold instanceof TrainHolder) {
            // Upcoming holders index matches directly by adapter position.
            Match localMatch = matches.get(position);
            if (matchData != null) {
                matches.set(position, matchData);
                localMatch = matchData;
            }
            bindTrainHolder(position, localMatch, viewHold);
        } else if (viewHold instanceof EventHolder) {
            Match localMatch = matches.get(position);
            if (matchData != null) {
                matches.set(position, matchData);
                localMatch = matchData;
            }
            bindEventHolder(position, localMatch, viewHold);
        } else if (viewHold instanceof MatchHolder) {
            Match localMatch = matches.get(position);
            if (matchData != null) {
                matches.set(position, matchData);
                localMatch = matchData;
            }
            bindMatchHolder(position, localMatch, viewHold);
        } else if (viewHold instanceof EndMatchHolder) {
            // Subtracting the cached matchListSize turns the adapter position into an endMatches
            // index; this relies on getItemCount having run after the last list change.
            Match localMatch = endMatches.get(position - matchListSize);
            if (matchData != null) {
                endMatches.set(position - matchListSize, matchData);
                localMatch = matchData;
            }
            bindEndMatchHolder(position, localMatch, viewHold);
        } else if (viewHold instanceof EndTrainHolder) {
            Match localMatch = endMatches.get(position - matchListSize);
            if (matchData != null) {
                endMatches.set(position - matchListSize, matchData);
                localMatch = matchData;
            }
            bindEndTrainHolder(position,localMatch,viewHold);
        } else {
            // Any other holder is taken to be an EndEventHolder, matching the final else of
            // onCreateViewHolder.
            Match localMatch = endMatches.get(position - matchListSize);
            if (matchData != null) {
                endMatches.set(position - matchListSize, matchData);
                localMatch = matchData;
            }
            bindEndEventHolder(position,localMatch,viewHold);
        }

    }

    /**
     * 报名动画
     * @param view
     */
    public void startShake(View view) {
        // Moves the view from 0 to 10 px to the right over 800 ms and, with the default restart
        // mode, snaps back to 0 each cycle. Each call builds a new animator and first cancels the
        // one kept on the view.
        stopShake(view);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", 0f, 10f);
        anim.setRepeatCount(ObjectAnimator.INFINITE);  //无限循环
        anim.setDuration(800);
        // Keeping the animator on the view's tag under R.id.enter_anim_layout is what lets
        // stopShake find and cancel it later, including from onViewRecycled.
        view.setTag(R.id.enter_anim_layout, anim);
        anim.start();
    }

    /**
     * Cancels the animator stored on the view tag, if any, clears the tag, and resets translation
     * to 0 so a reused image is not left offset; with no stored animator only the reset happens.
     */
    private void stopShake(View view) {
        Object anim = view.getTag(R.id.enter_anim_layout);
        if (anim instanceof ObjectAnimator) {
            ((ObjectAnimator) anim).cancel();
            view.setTag(R.id.enter_anim_layout, null);
        }
        view.setTranslationX(0f);
    }

    /**
     * Stops the shake when a holder is recycled so an infinitely repeating animator does not keep
     * running on a view that left the screen; finished-card holders have no shake image and are
     * skipped.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof TrainHolder) stopShake(((TrainHolder) holder).enterTrainImage);
        else if (holder instanceof EventHolder) stopShake(((EventHolder) holder).enterEventImage);
        else if (holder instanceof MatchHolder) stopShake(((MatchHolder) holder).enterMatchImage);
    }

    /**
     * Reports taps on upcoming training and match cards with the bind-time position and item.
     */
    public static interface MatchClickListener {
        public void onItemClick(int position, Match matchData);
    }
    /**
     * Reports taps on finished training and event cards.
     */
    public static interface EventClickListener {
        public void onItemClick(int position, Match matchData);
    }
    /**
     * Reports taps on finished match cards and also on upcoming event cards.
     */
    public static interface EndMatchClickListener {
        public void onItemClick(int position, Match matchData);
    }

    public EndMatchClickListener endMatchClickListener;

    public void setEndMatchClickListener(EndMatchClickListener endMatchClickListener) {
        this.endMatchClickListener = endMatchClickListener;
    }

    public MatchClickListener matchClickListener;

    public void setMatchClickListener(MatchClickListener l) {
        this.matchClickListener = l;
    }

    public EventClickListener eventClickListener;

    public void setEventClickListener(EventClickListener eventClickListener) {
        this.eventClickListener = eventClickListener;
    }

    /**
     * Stores the given list object as the finished list and rebinds everything; null counts as no
     * finished items.
     */
    public void setEndMatches(List<Match> matchList) {
        this.endMatches = matchList;
        this.notifyDataSetChanged();
    }

    /**
     * 隐藏报名，活动的所有按钮
     * @param b
     */
    public void setHideActions(boolean b){
        // No notify follows, so cards already bound keep their entry visibility until rebound.
        this.hideActions=b;
    }

    /**
     * Returns the position itself as the id, so an item's id changes when it moves.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Fills an upcoming event card with title, date and ground name, using the same
     * reset-then-switch entry logic as training cards.
     */
    public void bindEventHolder(final int position, final Match info, RecyclerView.ViewHolder viewHold) {
        ((EventHolder) viewHold).titleText.setText(info.title);
        ((EventHolder) viewHold).dateText.setText(CommonUtils.insertWeekdayIntoTime(info.starttime));
        ((EventHolder) viewHold).addressText.setText(info.groudname);

        // Cancels any shake left from the previous item bound to this holder before the entry is
        // recomputed.
        stopShake(((EventHolder) viewHold).enterEventImage);
        if (hideActions) {
            ((EventHolder) viewHold).enterEventLayout.setVisibility(View.GONE);
        } else {
            ((EventHolder) viewHold).enterEventLayout.setVisibility(View.VISIBLE);
            ((EventHolder) viewHold).enterAnimLayout.setVisibility(View.GONE);
            ((EventHolder) viewHold).enterEventText.setText("");
            ((EventHolder) viewHold).enterEventImage.setVisibility(View.GONE);
            // Only status 0 with joinstatus 1, 2 or 9 gives the entry content; any other values
            // leave it blank after the resets above.
            switch (info.status) {
                case 0:
                    switch (info.joinstatus) {
                        case 1:
                            ((EventHolder) viewHold).enterAnimLayout.setVisibility(View.GONE);
                            ((EventHolder) viewHold).enterEventImage.setVisibility(View.GONE);
                            ((EventHolder) viewHold).enterEventText.setText(context.getString(R.string.match_already_enter));
                            ((EventHolder) viewHold).enterEventText.setTextColor(context.getResources().getColor(R.color.c87AB4C));
                            break;
                        case 2:
                            ((EventHolder) viewHold).enterAnimLayout.setVisibility(View.GONE);
                            ((EventHolder) viewHold).enterEventText.setText(context.getString(R.string.already_for_leave));
                            ((EventHolder) viewHold).enterEventText.setTextColor(context.getResources().getColor(R.color.cF88C52));
                            ((EventHolder) viewHold).enterEventImage.setVisibility(View.GONE);
                            break;
                        case 9:
                            ((EventHolder) viewHold).enterAnimLayout.setVisibility(View.VISIBLE);
                            ((EventHolder) viewHold).enterEventText.setTextColor(context.getResources().getColor(R.color.cF14B4B));
                            ((EventHolder) viewHold).enterEventText.setText(R.string.enter2);
                            ((EventHolder) viewHold).enterEventImage.setVisibility(View.VISIBLE);
                            startShake(((EventHolder) viewHold).enterEventImage);
                            break;
                    }
                    break;
            }
        }

        ((EventHolder) viewHold).itemView.setOnClickListener(v -> {
            // Tapping an upcoming event card is reported through endMatchClickListener.
            if (endMatchClickListener != null) {
                endMatchClickListener.onItemClick(position, info);
            }
        });
    }

    /**
     * Stores the upcoming list object and rebinds everything; null counts as no upcoming items.
     */
    public void setMatches(List<Match> matches) {
        this.matches = matches;
        notifyDataSetChanged();
    }


    /**
     * Fills an upcoming match card with team names, logos, ground, date, scores and a sign-up
     * entry; tapping the guest-team area opens that team's page.
     */
    public void bindMatchHolder(final int position, final Match info, RecyclerView.ViewHolder viewHold) {
        ((MatchHolder)viewHold).itemView.setOnClickListener(v -> {
            if (matchClickListener != null) {
                matchClickListener.onItemClick(position, info);
            }
        });
        // The tap listener is attached before this check, so a null item still gets a clickable
        // card that reports a null Match.
        if (info == null) return;
        ((MatchHolder) viewHold).homeTeamName.setText(info.name);
        ((MatchHolder) viewHold).guestTeamName.setText(info.rivalname);
        // A non-empty logo URL gets a fixed query suffix appended and is drawn with corner radius
        // 10; an empty or null URL falls back to the bundled default logo.
        if (!TextUtils.isEmpty(info.rivallogo))
            Glide.with(context).load(info.rivallogo + "?imageView2/1/w/180/h/180").transform(new RoundedCornersTransformation(context, 10)).into(((MatchHolder) viewHold).guestTeamLogo);
        else
            Glide.with(context).load(R.drawable.default_team_logo).into(((MatchHolder) viewHold).guestTeamLogo);
        if (!TextUtils.isEmpty(info.logo))
            Glide.with(context).load(info.logo + "?imageView2/1/w/180/h/180").transform(new RoundedCornersTransformation(context, 10)).into(((MatchHolder) viewHold).homeTeamLogo);
        else
            Glide.with(context).load(R.drawable.default_team_logo).into(((MatchHolder) viewHold).homeTeamLogo);
        ((MatchHolder) viewHold).addressText.setText(info.ground);
        ((MatchHolder) viewHold).dateText.setText(CommonUtils.insertWeekdayIntoTime(info.starttime));
        ((MatchHolder) viewHold).homeScoreText.setText(info.goals + "");//主
        ((MatchHolder) viewHold).guestScoreText.setText(info.loses + "");//客
        // Any shake from the previous item is stopped first; only joinstatus 9 under matchstatus 0
        // starts it again.
        stopShake(((MatchHolder) viewHold).enterMatchImage);
        // hideActions or viewMode 1 hides the whole entry container, while the switch below still
        // sets the views inside it.
        if (hideActions|| viewMode == 1){
            ((MatchHolder) viewHold).enterMatchLayout.setVisibility(View.GONE);
        }else {
            ((MatchHolder) viewHold).enterMatchLayout.setVisibility(View.VISIBLE);
        }

        // matchstatus 0 shows the versus label in place of the score; matchstatus 1 shows the
        // score, hides the animated layout and shows text only for joinstatus 1 or 2. Values other
        // than 0 and 1 change none of these views.
        switch (info.matchstatus) {
            case 0:
                ((MatchHolder) viewHold).scoreLayout.setVisibility(View.GONE);
                ((MatchHolder) viewHold).versusText.setVisibility(View.VISIBLE);

                switch (info.joinstatus) {
                    case 1:
                        ((MatchHolder) viewHold).enterAnimLayout.setVisibility(View.GONE);
                        ((MatchHolder) viewHold).enterMatchText.setVisibility(View.VISIBLE);
                        ((MatchHolder) viewHold).enterMatchText.setText(context.getString(R.string.match_already_enter));
                        ((MatchHolder) viewHold).enterMatchText.setTextColor(context.getResources().getColor(R.color.c87AB4C));
                        break;
                    case 9:
                        ((MatchHolder) viewHold).enterAnimLayout.setVisibility(View.VISIBLE);
                        ((MatchHolder) viewHold).enterMatchText.setVisibility(View.VISIBLE);
                        ((MatchHolder) viewHold).enterMatchText.setText(R.string.enter2);
                        ((MatchHolder) viewHold).enterMatchText.setTextColor(context.getResources().getColor(R.color.cF14B4B));
                        startShake(((MatchHolder) viewHold).enterMatchImage);
                        break;
                    case 2:
                        ((MatchHolder) viewHold).enterAnimLayout.setVisibility(View.GONE);
                        ((MatchHolder) viewHold).enterMatchText.setVisibility(View.VISIBLE);
                        ((MatchHolder) viewHold).enterMatchText.setText(context.getString(R.string.already_for_leave));
                        ((MatchHolder) viewHold).enterMatchText.setTextColor(context.getResources().getColor(R.color.cF88C52));
                        break;
                }
                break;
            case 1:
                ((MatchHolder) viewHold).scoreLayout.setVisibility(View.VISIBLE);
                ((MatchHolder) viewHold).versusText.setVisibility(View.GONE);
                ((MatchHolder) viewHold).enterMatchText.setVisibility(View.GONE);
                ((MatchHolder) viewHold).enterAnimLayout.setVisibility(View.GONE);

                switch (info.joinstatus) {
                    case 1:
                        ((MatchHolder) viewHold).enterMatchText.setVisibility(View.VISIBLE);
                        ((MatchHolder) viewHold).enterMatchText.setText(context.getString(R.string.match_already_enter));
                        ((MatchHolder) viewHold).enterMatchText.setTextColor(context.getResources().getColor(R.color.c87AB4C));

                        break;

                    case 2:
                        ((MatchHolder) viewHold).enterMatchText.setVisibility(View.VISIBLE);
                        ((MatchHolder) viewHold).enterMatchText.setText(context.getString(R.string.already_for_leave));
                        ((MatchHolder) viewHold).enterMatchText.setTextColor(context.getResources().getColor(R.color.cF88C52));
                        break;

                }
                break;
        }

        //点击客队区域
        ((MatchHolder) viewHold).guestTeamLayout.setOnClickListener(v -> {
            // rivalid 0 means there is no team to open, so the tap does nothing; an exception
            // thrown by navigation is caught and printed.
            if (info.rivalid != 0L) {
                try {
                    ActivityNavigator.getInstance().openOtherTeam(context, info.rivalid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Fills a finished match card; it uses the date format with the weekday after the date and
     * logo corner radius 5.
     */
    public void bindEndMatchHolder(final int position, final Match info, RecyclerView.ViewHolder viewHold) {
        ((EndMatchHolder) viewHold).itemView.setOnClickListener(v -> {
            if (endMatchClickListener != null) {
                endMatchClickListener.onItemClick(position, info);
            }
        });

        // As with upcoming matches, the tap listener is set before the null check, so a null item
        // reports null.
        if (info == null) return;
        ((EndMatchHolder) viewHold).dateText.setText(CommonUtils.insertWeekdayAfterDate(info.starttime));
        ((EndMatchHolder) viewHold).hostScoreText.setText(String.valueOf(info.goals));
        ((EndMatchHolder) viewHold).guestScoreText.setText(String.valueOf(info.loses));

        // The side with more goals gets cffffff text on score_c999_round1 and the other gets
        // c666666 on score_ceee_round1; a draw gives both sides the second style. Example: goals
        // 3, loses 1 highlights the host score; goals 1, loses 3 highlights the guest score.
        if (info.goals > info.loses) {
            ((EndMatchHolder) viewHold).hostScoreText.setTextColor(context.getResources().getColor(R.color.cffffff));
            ((EndMatchHolder) viewHold).hostScoreText.setBackgroundResource(R.drawable.score_c999_round1);
            ((EndMatchHolder) viewHold).guestScoreText.setBackgroundResource(R.drawable.score_ceee_round1);
            ((EndMatchHolder) viewHold).guestScoreText.setTextColor(context.getResources().getColor(R.color.c666666));

        } else if (info.goals == info.loses) {
            ((EndMatchHolder) viewHold).hostScoreText.setTextColor(context.getResources().getColor(R.color.c666666));
            ((EndMatchHolder) viewHold).hostScoreText.setBackgroundResource(R.drawable.score_ceee_round1);
            ((EndMatchHolder) viewHold).guestScoreText.setBackgroundResource(R.drawable.score_ceee_round1);
            ((EndMatchHolder) viewHold).guestScoreText.setTextColor(context.getResources().getColor(R.color.c666666));
        } else {
            ((EndMatchHolder) viewHold).hostScoreText.setTextColor(context.getResources().getColor(R.color.c666666));
            ((EndMatchHolder) viewHold).hostScoreText.setBackgroundResource(R.drawable.score_ceee_round1);
            ((EndMatchHolder) viewHold).guestScoreText.setBackgroundResource(R.drawable.score_c999_round1);
            ((EndMatchHolder) viewHold).guestScoreText.setTextColor(context.getResources().getColor(R.color.cffffff));
        }
        ((EndMatchHolder) viewHold).hostTeamName.setText(info.name);
        ((EndMatchHolder) viewHold).guestTeamName.setText(info.rivalname);

        if (!TextUtils.isEmpty(info.rivallogo))
            Glide.with(context).load(info.rivallogo + "?imageView2/1/w/180/h/180").transform(new RoundedCornersTransformation(context, 5)).into(((EndMatchHolder) viewHold).guestTeamIcon);
        else
            Glide.with(context).load(R.drawable.default_team_logo).into(((EndMatchHolder) viewHold).guestTeamIcon);

        if (!TextUtils.isEmpty(info.logo))
            Glide.with(context).load(info.logo + "?imageView2/1/w/180/h/180").transform(new RoundedCornersTransformation(context, 5)).into(((EndMatchHolder) viewHold).hostTeamIcon);
        else
            Glide.with(context).load(R.drawable.default_team_logo).into(((EndMatchHolder) viewHold).hostTeamIcon);

        //点击客队图标
        ((EndMatchHolder) viewHold).guestTeamIcon.setOnClickListener(v -> {
            // rivalid 0 disables navigation from the guest icon.
            if (info.rivalid != 0L) {
                ActivityNavigator.getInstance().openOtherTeam(context, info.rivalid);
            }
        });
    }

    /**
     * Fills a finished training card; the count is shown as the bare number plus the same suffix,
     * without the label used on upcoming cards. There is no null check, so info must be non-null.
     */
    public void bindEndTrainHolder(final int position, final Match info, RecyclerView.ViewHolder viewHold) {
        ((EndTrainHolder) viewHold).dateText.setText(CommonUtils.insertWeekdayAfterDate(info.starttime));
        ((EndTrainHolder) viewHold).addressText.setText(info.groudname);
        ((EndTrainHolder) viewHold).numberText.setText(info.count + "人");

        ((EndTrainHolder) viewHold).itemView.setOnClickListener(v -> {
            if (eventClickListener != null) {
                eventClickListener.onItemClick(position, info);
            }
        });
    }

    /**
     * Fills a finished event card with title, date and ground name; taps go to eventClickListener,
     * and info must be non-null.
     */
    public void bindEndEventHolder(final int position, final Match info, RecyclerView.ViewHolder viewHold) {
        ((EndEventHolder) viewHold).themeText.setText(info.title);
        ((EndEventHolder) viewHold).dateText.setText(CommonUtils.insertWeekdayAfterDate(info.starttime));
        ((EndEventHolder) viewHold).addressText.setText(info.groudname);

        ((EndEventHolder) viewHold).itemView.setOnClickListener(v -> {
            if (eventClickListener != null) {
                eventClickListener.onItemClick(position, info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Refreshing the cached sizes here is what getItemViewType and bindItem depend on.
        // Example: 3 upcoming and 2 finished items give a count of 5.
        endListSize = endMatches == null ? 0 : endMatches.size();
        matchListSize = matches == null ? 0 : matches.size();

        return endListSize + matchListSize;

    }

    /**
     * Upcoming items map plantype 1 to type 1 (training), 2 to type 2 (event) and any other value
     * to type 0 (match); finished items map the same plantypes to 4, 5 and 3. Example: with 3
     * upcoming items, position 3 reads endMatches index 0, and plantype 2 there yields 5.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        if (matchListSize > 0) {
            if (position < matchListSize) {
                Match match = matches.get(position);
                if (match.plantype == 1) {
                    type = 1;
                }else if (match.plantype == 2) {
                    type = 2;
                }else {
                    type = 0;
                }
            } else {
                Match match = endMatches.get(position - matchListSize);
                if (match.plantype == 1) {
                    type = 4;
                }else if (match.plantype == 2) {
                    type = 5;
                }else {
                    type = 3;
                }
            }
        } else if (endListSize > 0) {
            Match match = endMatches.get(position);
            if (match.plantype == 1) {
                type = 4;
            }else if (match.plantype == 2) {
                type = 5;
            }else {
                type = 3;
            }

        }
        return type;
    }

    /**
     * Left empty because the three-argument overload below is overridden and does all binding, so
     * RecyclerView's default forwarding to this method does not happen.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A non-empty payload list is a partial update whose first element must be a Match; it
        // replaces the stored item before binding. An empty or null list binds from the stored
        // item. Example: notifyItemChanged(2, updated) with 3 upcoming items rebinds position 2
        // and writes updated into matches index 2.
        if(payloads != null&&payloads.size()>0){
            Match data = (Match) payloads.get(0);
            bindItem(holder, position, data);
        }else{
            bindItem(holder, position, null);
        }

    }

    /**
     * Inflates one of six layouts by view type; the final else covers type 5 and any other value,
     * creating an EndEventHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View matchCard = LayoutInflater.from(context).inflate(R.layout.match_card, parent, false);
            viewHolder = new MatchHolder(matchCard);
        } else if (viewType == 1) {//训练
            View trainCard = LayoutInflater.from(context).inflate(R.layout.match_train_card, parent, false);
            viewHolder = new TrainHolder(trainCard);
        }else if (viewType == 2) {//活动
            View eventCard = LayoutInflater.from(context).inflate(R.layout.match_event_card, parent, false);
            viewHolder = new EventHolder(eventCard);
        }else if (viewType == 3) {
            View matchCard = LayoutInflater.from(context).inflate(R.layout.match_end_card, parent, false);
            viewHolder = new EndMatchHolder(matchCard);
        } else if (viewType == 4) {
            View trainCard = LayoutInflater.from(context).inflate(R.layout.match_endtrain_card, parent, false);
            viewHolder = new EndTrainHolder(trainCard);
        } else {
            View eventCard = LayoutInflater.from(context).inflate(R.layout.match_endevent_card, parent, false);
            viewHolder = new EndEventHolder(eventCard);
        }
        return viewHolder;
    }

    /**
     * Common base of all six card holders, adding nothing to RecyclerView.ViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Views of an upcoming match card, looked up once by id when the holder is created.
     */
    public static class MatchHolder extends ViewHolder {

        public LinearLayout guestTeamLayout;
        public LinearLayout scoreLayout;
        public LinearLayout enterAnimLayout;
        private LinearLayout enterMatchLayout;
        public TextView dateText;
        public TextView addressText;
        public TextView versusText;
        public TextView homeScoreText;
        public TextView guestScoreText;
        public TextView guestTeamName;
        public TextView homeTeamName;

        public ImageView guestTeamLogo;
        public ImageView homeTeamLogo;
        public TextView enterMatchText;
        public ImageView enterMatchImage;


        public MatchHolder(View itemView) {
            super(itemView);
            enterMatchLayout = (LinearLayout) itemView.findViewById(R.id.enter_match_layout);
            // The same enter_anim_layout id appears in the match, event and training layouts and
            // is also the tag key under which the shake animator is kept.
            enterAnimLayout = (LinearLayout) itemView.findViewById(R.id.enter_anim_layout);
            dateText = (TextView) itemView.findViewById(R.id.match_date);
            addressText = (TextView) itemView.findViewById(R.id.match_address);
            versusText = (TextView) itemView.findViewById(R.id.tv_team_vs);
            homeScoreText = (TextView) itemView.findViewById(R.id.home_team_score);
            guestScoreText = (TextView) itemView.findViewById(R.id.guest_team_score);
            homeTeamLogo = (ImageView) itemView.findViewById(R.id.home_team_logo);
            homeTeamName = (TextView) itemView.findViewById(R.id.home_team_name);
            guestTeamLogo = (ImageView) itemView.findViewById(R.id.guest_team_logo);
            guestTeamLayout = (LinearLayout) itemView.findViewById(R.id.match_guestteam_layout);
            guestTeamName = (TextView) itemView.findViewById(R.id.guest_team_name);
            scoreLayout = (LinearLayout) itemView.findViewById(R.id.score_layout);
            enterMatchText = (TextView) itemView.findViewById(R.id.enter_match_text);
            enterMatchImage = (ImageView) itemView.findViewById(R.id.enter_match_image);
        }
    }

    /**
     * Views of an upcoming event card, looked up once by id.
     */
    public static class EventHolder extends ViewHolder {

        public LinearLayout enterEventLayout;
        public LinearLayout enterAnimLayout;
        public TextView titleText;
        public TextView addressText;
        public TextView dateText;
        public TextView enterEventText;
        public ImageView enterEventImage;


        public EventHolder(View itemView) {
            super(itemView);
            enterEventLayout = (LinearLayout) itemView.findViewById(R.id.enter_event_layout);
            enterAnimLayout = (LinearLayout) itemView.findViewById(R.id.enter_anim_layout);
            titleText = (TextView) itemView.findViewById(R.id.event_title);
            addressText = (TextView) itemView.findViewById(R.id.event_address);
            dateText = (TextView) itemView.findViewById(R.id.event_date);
            enterEventText = (TextView) itemView.findViewById(R.id.enter_event_text);
            enterEventImage = (ImageView) itemView.findViewById(R.id.enter_event_image);
        }
    }

    /**
     * Views of an upcoming training card, looked up once by id.
     */
    public static class TrainHolder extends ViewHolder {

        public LinearLayout enterTrainLayout;
        public TextView dateText;
        public TextView addressText;
        public TextView enterTrainText;
        public TextView numberText;
        public LinearLayout enterAnimLayout;
        public ImageView enterTrainImage;

        public TrainHolder(View itemView) {
            super(itemView);
            enterTrainLayout= (LinearLayout) itemView.findViewById(R.id.enter_train_layout);
            dateText = (TextView) itemView.findViewById(R.id.train_date);
            enterAnimLayout = (LinearLayout) itemView.findViewById(R.id.enter_anim_layout);
            addressText = (TextView) itemView.findViewById(R.id.train_address);
            enterTrainText = (TextView) itemView.findViewById(R.id.enter_train_text);
            numberText=(TextView) itemView.findViewById(R.id.train_num);
            enterTrainImage = (ImageView) itemView.findViewById(R.id.enter_train_image);
        }
    }

    /**
     * Views of a finished match card, looked up once by id.
     */
    public static class EndMatchHolder extends ViewHolder {

        public RelativeLayout guestTeamLayout;
        public TextView dateText;
        //自己进ball
        public TextView hostScoreText;
        //对方进ball
        public TextView guestScoreText;
        public TextView hostTeamName;
        public TextView guestTeamName;
        public ImageView hostTeamIcon;
        public ImageView guestTeamIcon;

        public EndMatchHolder(View itemView) {
            super(itemView);
            guestTeamLayout = (RelativeLayout)itemView.findViewById(R.id.guest_team_layout);
            dateText = (TextView)itemView.findViewById(R.id.match_end_date);
            hostScoreText = (TextView) itemView.findViewById(R.id.host_socre_text);
            guestScoreText = (TextView) itemView.findViewById(R.id.guest_socre_text);
            hostTeamName = (TextView) itemView.findViewById(R.id.host_team_name);
            guestTeamName = (TextView) itemView.findViewById(R.id.guest_team_name);
            hostTeamIcon = (ImageView) itemView.findViewById(R.id.host_team_icon);
            guestTeamIcon = (ImageView) itemView.findViewById(R.id.guest_team_icon);
        }
    }

    /**
     * Views of a finished training card: date, ground name and participant count.
     */
    public static class EndTrainHolder extends ViewHolder {

        public TextView dateText;
        public TextView addressText;
        public TextView numberText;

        public EndTrainHolder(View itemView) {
            super(itemView);
            dateText =(TextView) itemView.findViewById(R.id.end_train_date);
            addressText=(TextView) itemView.findViewById(R.id.end_train_address);
            numberText=(TextView) itemView.findViewById(R.id.end_train_number);
        }
    }

    /**
     * Views of a finished event card: date, title and ground name.
     */
    public static class EndEventHolder extends ViewHolder {

        public TextView dateText;
        public TextView themeText;
        public TextView addressText;

        public EndEventHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.end_event_date);
            themeText = (TextView) itemView.findViewById(R.id.end_event_theme);
            addressText = (TextView) itemView.findViewById(R.id.end_event_address);
        }
    }

}
