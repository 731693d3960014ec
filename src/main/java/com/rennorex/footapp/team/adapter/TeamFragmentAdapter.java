/*
 * Drives a team home screen as a RecyclerView of exactly seven fixed rows: title banner, notice,
 * votes, schedule, team space, invite and season data. Each position maps to its own view type,
 * onCreateViewHolder inflates one layout and holder per type, and the vote, schedule and space
 * rows also get a nested vertical list. Binding goes through the payload overload into bindHolder,
 * which picks a bind method by holder class and feeds it a slice of the shared teamBean. Nothing
 * is drawn until setTeamBean supplies data and the caller triggers a rebind. Taps either open
 * screens through PageRouter or are passed out through itemClickListener and actionListener with
 * integer codes.
 */
package com.rennorex.footapp.team.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchListNotice;
import com.rennorex.footapp.bean.Seasondata;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.team.bean.TeamAdapterBean;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.teamfee.bean.TeamFeeData;
import com.rennorex.footapp.team.vote.bean.VoteList;
import com.rennorex.footapp.team.widget.PathImageView;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.PageRouter;
import com.rennorex.footapp.widget.common.NumberCircleProgressBar;
import com.rennorex.footapp.widget.common.RecycleDecoration;
import com.rennorex.footapp.widget.common.RoundedImageView;
import com.rennorex.footapp.widget.view.RecentSituationView;

import java.util.ArrayList;
import java.util.List;

public class TeamFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Used to inflate layouts, load images with Glide and read strings. Most tap handlers cast it
     * to Activity for PageRouter, so those taps need an Activity here.
     */
    Context context;
    /**
     * Shared data read by every bind method. It stays null until setTeamBean, and while it is null
     * bindHolder leaves every row unbound.
     */
    TeamAdapterBean teamBean;
    /**
     * Optional receiver for tap codes: 0 match, 1 training, 2 event, 3 publish space, 4 publish
     * schedule and 5 banner. Every call site null-checks it before use.
     */
    ItemClickListener itemClickListener;

    /**
     * Only stores the context. The data and both listeners arrive later through their setters.
     */
    public TeamFragmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count stays at seven whatever the data holds. A section with no content hides its
        // own views instead of removing its row.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // For positions 0 to 5 the view type equals the position, and position 6 or any higher one
        // gives type 6. For example, position 3 gives type 3, which onCreateViewHolder turns into
        // a ScheduleHolder.
        if (position == 0){
            return 0;
        }else if (position == 1){
            return 1;
        }else if (position == 2){
            return 2;
        }else if (position == 3){
            return 3;
        }else if (position == 4){
            return 4;
        }else if (position == 5){
            return 5;
        }else {
            return 6;
        }
    }

    /**
     * RecyclerView calls the payload overload below. Because that overload is overridden and does
     * not delegate here, this two-argument version does no work.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is passed on. A full bind with an empty payload list passes null.
        if (payloads != null && payloads.size() > 0){
            Object payload = payloads.get(0);
            bindHolder(holder,position,payload);
        }else {
            bindHolder(holder,position,null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The final else covers every type from 6 upward, so a holder is always created and null
        // is never returned.
        RecyclerView.ViewHolder holder = null;
        if(viewType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.item_teamfragment_title,null,false);
            holder = new TitleHolder(view);
        }else if(viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.item_teamfragment_notice,null,false);
            holder = new NoticeHolder(view);
        }else if(viewType == 2){
            View view = LayoutInflater.from(context).inflate(R.layout.item_teamfragment_vote,null,false);
            holder = new VoteHolder(view);
            // Each nested list gets its own vertical layout manager and a divider decoration, and
            // nested scrolling is turned off so the outer list does the scrolling. This is done
            // once per holder at creation because decorations added during binding would pile up
            // each time a holder is reused.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((VoteHolder) holder).voteList.setNestedScrollingEnabled(false);
            ((VoteHolder) holder).voteList.setLayoutManager(layoutManager);
            ((VoteHolder) holder).voteList.addItemDecoration(new RecycleDecoration(context,0,R.drawable.divider));
        }else if(viewType == 3){
            // The schedule list uses the divider_schdule drawable, the same one as the space list
            // and different from the vote list's divider.
            View view = LayoutInflater.from(context).inflate(R.layout.item_teamfragment_schedule,null,false);
            holder = new ScheduleHolder(view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((ScheduleHolder) holder).scheduleList.setNestedScrollingEnabled(false);
            ((ScheduleHolder) holder).scheduleList.setLayoutManager(layoutManager);
            ((ScheduleHolder) holder).scheduleList.addItemDecoration(new RecycleDecoration(context,0,R.drawable.divider_schdule));
        }else if(viewType == 4){
            View view = LayoutInflater.from(context).inflate(R.layout.item_teamfragment_space,null,false);
            holder = new SpaceHolder(view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((SpaceHolder) holder).spaceList.setNestedScrollingEnabled(false);
            ((SpaceHolder) holder).spaceList.setLayoutManager(layoutManager);
            ((SpaceHolder) holder).spaceList.addItemDecoration(new RecycleDecoration(context,0,R.drawable.divider_schdule));
        }else if(viewType == 5){
            View view = LayoutInflater.from(context).inflate(R.layout.item_teamfragment_invite,null,false);
            holder = new InviteHolder(view);
        }else{
            // Type 6, which covers the last position, shows the season data.
            View view = LayoutInflater.from(context).inflate(R.layout.item_teamfragment_teamdata,null,false);
            holder = new TeamdataHolder(view);
        }
        return holder;
    }

    /**
     * Chooses a bind method by the holder's runtime class. Each section binds only when its slice
     * of teamBean is non-null. Otherwise nothing is reset, so a reused holder keeps the views it
     * showed before.
     */
    public void bindHolder(RecyclerView.ViewHolder holder , int position , Object payload){
        //数据填充
        if (teamBean != null){
            if (holder instanceof TitleHolder){
                // The title binds even when teamData is null because bindTitle checks for null
                // itself.
                bindTitle((TitleHolder) holder,teamBean.teamData);
            }else if (holder instanceof NoticeHolder){
                if (teamBean.data != null && teamBean.data.notice != null){
                    bindNotice((NoticeHolder) holder,teamBean.data.notice);
                }
            }else if (holder instanceof VoteHolder){
                if (teamBean != null){
                    // The vote row needs only teamBean here. bindVote itself checks teamData
                    // before building its adapter.
                    bindVote((VoteHolder) holder,teamBean.voteList);
                }
            }else if (holder instanceof ScheduleHolder){
                if (teamBean.data != null && teamBean.data.matchlist != null){
                    bindSchedule((ScheduleHolder) holder,teamBean.data.matchlist);
                }
            }else if (holder instanceof SpaceHolder){
                if (teamBean.data != null && teamBean.data.zone != null){
                    bindSpace((SpaceHolder) holder,teamBean.data.zone);
                }
            }else if (holder instanceof InviteHolder){
                // The invite row reads no data section until it is tapped.
                bindInvite((InviteHolder) holder);
            }else {
                // The cast holds because onCreateViewHolder only ever builds these seven holder
                // classes, and this else covers the last one.
                if (teamBean.data != null && teamBean.data.seasondata != null){
                    bindTeamData((TeamdataHolder) holder,teamBean.data.seasondata,teamBean.data.recentSituation);
                }
            }
        }
    }

    /**
     * Fills the banner, logo, name and role tag, then wires the shortcut rows. The drawing part
     * runs inside a try that only prints exceptions, so the click listeners further down are
     * attached even if drawing fails. Those listeners check teamInfo for null when tapped, not
     * when bound.
     */
    public void bindTitle(final TitleHolder holder , TeamInfoResponse teamInfo){
        try {
            if (teamInfo != null){
                // A null or empty logo falls back to the default team drawable. Otherwise a fixed
                // query suffix is appended to the logo address before loading.
                if(!TextUtils.isEmpty(teamInfo.logo))
                    Glide.with(context).load(teamInfo.logo+"?imageView2/1/w/180/h/180").into(holder.logoImage);
                else
                    Glide.with(context).load(R.drawable.default_team_logo).into(holder.logoImage);
                // Tapping the logo opens the team info screen for this team's teamid.
                holder.logoImage.setOnClickListener(v -> PageRouter.getInstance().startTeamInfo((Activity) context, teamInfo.teamid));
                if (!TextUtils.isEmpty(teamInfo.coverurl)){
                    // A cover value containing "http" gets "?imageslim" appended, and any other
                    // value is loaded unchanged. Both paths go through loadImage rather than a
                    // plain Glide into().
                    if (teamInfo.coverurl.contains("http"))
                        loadImage(teamInfo.coverurl + "?imageslim", holder.bannerImage);
                    else
                        loadImage(teamInfo.coverurl,holder.bannerImage);
                }else{
                    holder.bannerImage.setImageResource(R.drawable.team_banner_bg);
                }
                // 横幅高度确定后，把球队信息区域下移到横幅底部并显示身份标签
                holder.bannerImage.setOnHeightListener(height -> {
                    // The container's top margin is the reported banner height minus 45dp, so its
                    // lower part overlaps the bottom of the banner. For example, a 600px banner on
                    // a density where 45dp is 135px gives a 465px margin.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, height - DensityUtil.dp2px(45f), 0, 0);
                    holder.teamContainer.setLayoutParams(params);
                    // Creator outranks admin: when iscreater is 1 the creator badge shows even if
                    // isadmin is also 1. Only when neither equals 1 is the tag hidden.
                    if (teamInfo.iscreater == 1) {
                        holder.adminImage.setBackgroundResource(R.drawable.team_creater_icon);
                        holder.adminImage.setVisibility(View.VISIBLE);
                        holder.adminImage.setText(context.getString(R.string.creater));
                    } else if (teamInfo.isadmin == 1) {
                        holder.adminImage.setBackgroundResource(R.drawable.icon_admin);
                        holder.adminImage.setVisibility(View.VISIBLE);
                        holder.adminImage.setText(context.getString(R.string.admin));
                    } else {
                        holder.adminImage.setVisibility(View.GONE);
                    }
                    holder.adminImage.postInvalidate();
                    // The title and logo card are made visible only inside this callback, so they
                    // keep their layout-defined visibility until the banner reports a height.
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.logoLayout.setVisibility(View.VISIBLE);
                });
                // Requests a redraw so the banner measures and draws again, which can trigger the
                // height callback above.
                holder.bannerImage.postInvalidate();
                holder.titleText.setText(teamInfo.name);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A banner tap reports code 5 with no view and no object. This listener is attached even
        // when teamInfo is null.
        holder.bannerImage.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(null, 5, null);
        });
        // These four shortcut rows open their screens with the team's id and admin flag. The
        // schedule screen also gets the area name.
        holder.scheduleLayout.setOnClickListener(v -> { if (teamInfo != null) PageRouter.getInstance().startSchedule((Activity) context, teamInfo.teamid, teamInfo.isadmin, teamInfo.areaname); });
        holder.dataLayout.setOnClickListener(v -> { if (teamInfo != null) PageRouter.getInstance().startTeamData((Activity) context, teamInfo.teamid, teamInfo.isadmin); });
        holder.playerLayout.setOnClickListener(v -> { if (teamInfo != null) PageRouter.getInstance().startPlayers((Activity) context, teamInfo.teamid, teamInfo.isadmin); });
        holder.zoneLayout.setOnClickListener(v -> { if (teamInfo != null) PageRouter.getInstance().startSpace((Activity) context, teamInfo.teamid, teamInfo.isadmin); });
        // The fee screen gets a TeamFeeData whose fields are all strings. The admin flag and team
        // id are converted with String.valueOf, and the token and id are read from TeamController
        // each time the row is tapped.
        holder.feeLayout.setOnClickListener(v -> {
            if (teamInfo == null) return;
            TeamFeeData feeData = new TeamFeeData();
            feeData.admin = String.valueOf(teamInfo.isadmin);
            feeData.teamid = String.valueOf(teamInfo.teamid);
            feeData.token = ControllerFactory.getController(TeamController.class).getToken();
            feeData.userid = String.valueOf(ControllerFactory.getController(TeamController.class).getTeamId());
            // The page address comes from the system property footapp.teamFeeUrl, with a built-in
            // default used when that property is not set.
            feeData.url = System.getProperty("footapp.teamFeeUrl", "http://www.teamapp.example/");
            PageRouter.getInstance().startTeamFee((Activity) context, feeData, null);
        });
    }

    /**
     * Creates a new VoteAdapter on every bind, configured with the viewer's admin flag and the
     * team logo. A null or empty vote list is passed as null, for example a list with zero entries
     * calls setVoteList(null). Without teamData the nested list keeps whatever adapter it had
     * before.
     */
    public void bindVote(VoteHolder holder, VoteList votelist){
        if (teamBean.teamData != null){
            VoteAdapter voteAdapter = new VoteAdapter(context , teamBean.teamData.isadmin , teamBean.teamData.logo);
            holder.voteList.setAdapter(voteAdapter);
            if (votelist != null && votelist.data.size() > 0){
                voteAdapter.setVoteList(votelist.data);
            }else {
                voteAdapter.setVoteList(null);
            }
        }
    }

    public void bindNotice(NoticeHolder holder,List<MatchListNotice> noticeList){
        // Only the first notice is shown, its title prefixed with the notice_str string. The row
        // is 45dp high when there is a notice and is collapsed to 0 by 0 and set to GONE
        // otherwise, so no blank band is left.
        if (noticeList != null && noticeList.size() > 0){
            holder.noticeLayout.setVisibility(View.VISIBLE);
            holder.noticeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(45f)));
            holder.noticeTitle.setText(context.getString(R.string.notice_str)+noticeList.get(0).title);
        }else {
            holder.noticeLayout.setVisibility(View.GONE);
            holder.noticeLayout.setLayoutParams(new LinearLayout.LayoutParams(0,0));
        }
        // Tapping the row opens the detail of that first notice and passes the viewer's admin
        // flag.
        holder.noticeLayout.setOnClickListener(v -> PageRouter.getInstance().startNoticeDetail((Activity) context, noticeList.get(0), teamBean.teamData.isadmin));
    }

    /**
     * Sorts matches into finished and not finished and hands both lists to a new
     * TeamMatchRecyclerAdapter. Taps on its items come back out as codes 0, 1 or 2.
     */
    public void bindSchedule(final ScheduleHolder holder,List<Match> matches){
        final TeamMatchRecyclerAdapter adapter = new TeamMatchRecyclerAdapter(context);
        if (teamBean.teamData != null){
            // The publish button shows for admins or creators, using a value greater than 0 rather
            // than equal to 1. Its NoDoubleClickListener sends code 4 with the button as the view.
            if (teamBean.teamData.isadmin > 0 || teamBean.teamData.iscreater > 0 ){
                holder.publishScheduleLayout.setVisibility(View.VISIBLE);
                holder.publishScheduleLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if(itemClickListener!=null)
                            itemClickListener.onItemClick(holder.publishScheduleLayout,4,null);
                    }
                });
            }else{
                holder.publishScheduleLayout.setVisibility(View.GONE);
            }
            if (matches!= null && matches.size() > 0){
                holder.noLatelyScheduleLayout.setVisibility(View.GONE);
                holder.scheduleList.setVisibility(View.VISIBLE);
                holder.scheduleList.setAdapter(adapter);
                holder.lookMoreScheduleText.setOnClickListener(v -> PageRouter.getInstance().startSchedule((Activity) context, teamBean.teamData.teamid, teamBean.teamData.isadmin, teamBean.teamData.areaname));
                // A match counts as finished when either matchstatus or status equals 2. For
                // example, with statuses 2, 0 and 1 the first goes to endMatches and the other two
                // go to matches1.
                List<Match> endMatches = new ArrayList<>();
                List<Match> matches1 = new ArrayList<>();
                for (Match match : matches) {
                    if (match.matchstatus == 2 || match.status == 2) {
                        endMatches.add(match);
                    }else{
                        matches1.add(match);
                    }
                }
                // Passes the data's fake flag as the adapter's state and makes the list editable,
                // before the lists are set and the adapter is notified.
                adapter.setState(teamBean.data.fake);
                adapter.setReadOnly(false);
                adapter.setMatches(matches1);
                adapter.setEndMatches(endMatches);
                adapter.notifyDataSetChanged();
                // Match, training and event taps report action codes 0, 1 and 2, with the tapped
                // Match as the object.
                adapter.setMatchClickListener((position, match) -> {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(null, 0, match);
                });
                adapter.setEventClickListener((position, match) -> {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(null, 2, match);
                });
                adapter.setTrainClickListener((position, match) -> {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(null, 1, match);
                });
            }else {
                holder.scheduleList.setVisibility(View.GONE);
                holder.noLatelyScheduleLayout.setVisibility(View.VISIBLE);
                holder.lookMoreScheduleText.setVisibility(View.GONE);
            }
            // This decides the "look more" link last and overrides the earlier setting. With 3 or
            // more matches it shows, and with 2 it is hidden.
            if (matches.size() >= 3){
                holder.lookMoreScheduleText.setVisibility(View.VISIBLE);
            }else {
                holder.lookMoreScheduleText.setVisibility(View.GONE);
            }
        }else {
            adapter.setMatches(null);
            adapter.setEndMatches((List<Match>) null);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Prepares image addresses for each space post, then binds them to a new LatelySpaceAdapter.
     * Delete, comment, reply and praise events are turned into actionListener calls, each with its
     * own action type.
     */
    public void bindSpace(final SpaceHolder holder,List<TeamZoneDynamic.TeamZoneData> zones){
        final LatelySpaceAdapter adapter = new LatelySpaceAdapter(context);
        if (teamBean.teamData != null){
            // The publish icon reports code 3 with the icon as the view. It is wired whether or
            // not there are posts.
            holder.publishSpaceIcon.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if(itemClickListener!=null)
                        itemClickListener.onItemClick(holder.publishSpaceIcon,3,null);
                }
            });
            if (zones.size() > 0){
                for (int i = 0;i < zones.size();i++){
                    TeamZoneDynamic.TeamZoneData teamZone = zones.get(i);
                    // Posts with isLocal equal to 1 are skipped and keep whatever imageUrls they
                    // already have.
                    if (teamZone.isLocal != 1){
                        if (teamZone.teamzone != null && teamZone.teamzone.urls.size() > 0){
                            // imageUrls is rebuilt from scratch on each bind so that binding again
                            // does not add duplicate entries. Original images (isorigin 1) get
                            // "?imageslim" appended, and others use their url as is.
                            teamZone.teamzone.imageUrls = new ArrayList<>();
                            for (int k = 0; k < teamZone.teamzone.urls.size(); k++) {
                                TeamZoneDynamic.UrlBean bean = teamZone.teamzone.urls.get(k);
                                if (bean.isorigin == 1)
                                    teamZone.teamzone.imageUrls.add(bean.url + "?imageslim");
                                else
                                    teamZone.teamzone.imageUrls.add(bean.url);
                            }
                        }
                    }
                }
                holder.spaceList.setVisibility(View.VISIBLE);
                holder.noLatelySpaceLayout.setVisibility(View.GONE);
                holder.lookMoreSpaceText.setVisibility(View.VISIBLE);
                // The viewer's admin flag is passed as the role, so the adapter can decide per
                // post what this viewer may do.
                adapter.setViewerRole(teamBean.teamData.isadmin);
                adapter.setReadOnly(false);
                holder.spaceList.setAdapter(adapter);
                adapter.setItems(zones);
                adapter.setItemClickListener(position -> {
                    // The detail screen gets a new TeamZoneData holding only the post, comments
                    // and likes of the tapped item, plus its position in the list.
                    TeamZoneDynamic.TeamZoneData zoneData = new TeamZoneDynamic.TeamZoneData();
                    zoneData.teamzone = zones.get(position).teamzone;
                    zoneData.comment = zones.get(position).comment;
                    zoneData.thumbsup = zones.get(position).thumbsup;
                    PageRouter.getInstance().startSpaceDetail((Activity) context, teamBean.teamData.teamid, teamBean.teamData.isadmin, zoneData, position);
                });
                // Action types: 0 delete, 1 comment (sent with 1 as the reply position), 2 reply
                // (sent with the full zone list and both child indexes), 3 praise with "1", and 4
                // unpraise with "2".
                adapter.setDeleteListener((id, position) -> actionListener.onTeamAction(position, 0, 0, null, "", 0));
                adapter.setCommentListener((id, position) -> actionListener.onTeamAction(position, 0, 1, null, "", 1));
                adapter.setReplyListener((childPosition, replyPosition, position) ->
                        actionListener.onTeamAction(position, childPosition, replyPosition, teamBean.data.zone, "", 2));
                adapter.setPraiseListener((id, praised, position) -> {
                    if (praised) {
                        actionListener.onTeamAction(position, 0, 0, null, "1", 3);
                    } else {
                        actionListener.onTeamAction(position, 0, 0, null, "2", 4);
                    }
                });
            }else {
                holder.spaceList.setVisibility(View.GONE);
                holder.noLatelySpaceLayout.setVisibility(View.VISIBLE);
                holder.lookMoreSpaceText.setVisibility(View.GONE);
            }
            // The "look more" link is wired even when the list is empty. It is hidden in that
            // case, so it cannot be tapped.
            holder.lookMoreSpaceText.setOnClickListener(v -> PageRouter.getInstance().startSpace((Activity) context, teamBean.teamData.teamid, teamBean.teamData.isadmin));
        }else {
            adapter.setItems(null);
        }
    }

    /**
     * Shows recent results and season rates only when teamData is present, and otherwise leaves
     * the row untouched.
     */
    public void bindTeamData(TeamdataHolder holder,Seasondata seasondata,List<Integer> matchResult){
        if (teamBean.teamData != null){
            // The clock is set to now in the GMT+8 zone and is used only for the year in the
            // match-count label.
            Time time = new Time("GMT+8");
            time.setToNow();
            holder.yearText.setText(context.getString(R.string.team_data));
            // Old children are removed before adding new ones, so rebinding never stacks views.
            // With no results, a centered grey 42dp-high "no match" text takes the place of the
            // results view.
            if (matchResult.size() > 0){
                RecentSituationView recentSituationView = new RecentSituationView(context, matchResult);
                holder.recentMatchLayout.removeAllViews();
                holder.recentMatchLayout.addView(recentSituationView);
            }else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(42f));
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.c999999));
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextSize(14);
                textView.setLayoutParams(params);
                textView.setText(R.string.not_have_match);
                holder.recentMatchLayout.removeAllViews();
                holder.recentMatchLayout.addView(textView);
            }
            // A null seasondata hides the whole row through itemView, and it is shown again on a
            // later bind that has data.
            if (seasondata != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                try {
                    // Each bar gets the raw rate and each label shows it with "%" added. For
                    // example, a wins_rate of 60 gives a 60 progress value and the text "60%".
                    holder.winBar.setProgress(seasondata.wins_rate);
                    holder.winPercentText.setText(seasondata.wins_rate + "%");
                    holder.winText.setText(context.getString(R.string.win) + seasondata.wins);
                    holder.flatBar.setProgress(seasondata.draws_rate);
                    holder.flatPercentText.setText(seasondata.draws_rate + "%");
                    holder.flatText.setText(context.getString(R.string.flat) + seasondata.draws);
                    holder.loseBar.setProgress(seasondata.fails_rate);
                    holder.losePercentText.setText(seasondata.fails_rate + "%");
                    holder.loseText.setText(context.getString(R.string.lose) + seasondata.fails);
                    // The label is the current year, then the match_count_2 string, then matchNum.
                    holder.matchNumText.setText(time.year + context.getString(R.string.match_count_2) + seasondata.matchNum);
                } catch (Exception e) {
                    // If any of these views throws, every bar and count is reset to 0. The label
                    // then uses match_count_1 with no year.
                    e.printStackTrace();
                    holder.winBar.setProgress(0);
                    holder.winPercentText.setText("0%");
                    holder.winText.setText(context.getString(R.string.win) + 0);
                    holder.flatBar.setProgress(0);
                    holder.flatPercentText.setText("0%");
                    holder.flatText.setText(context.getString(R.string.flat) + 0);
                    holder.loseBar.setProgress(0);
                    holder.losePercentText.setText("0%");
                    holder.loseText.setText(context.getString(R.string.lose) + 0);
                    holder.matchNumText.setText(context.getString(R.string.match_count_1) + 0);
                }
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
            // Opens the full team data screen with the team's id and admin flag.
            holder.lookMoreDataText.setOnClickListener(v -> PageRouter.getInstance().startTeamData((Activity) context, teamBean.teamData.teamid, teamBean.teamData.isadmin));
        }
    }

    public void bindInvite(InviteHolder holder){
        // Passes the context directly rather than casting it to Activity, and an empty string as
        // the last argument.
        holder.playerLayout.setOnClickListener(v -> PageRouter.getInstance().startInvite(context, teamBean.teamData.teamid, teamBean.teamData.isadmin, ""));
    }

    /**
     * Only stores the reference. It is read when the space-row delete, comment, reply and praise
     * events fire.
     */
    public void setActionListener(TeamActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public TeamActionListener actionListener;

    /**
     * Only swaps the reference. Rows redraw only after the caller triggers a rebind, such as a
     * notify call.
     */
    public void setTeamBean(TeamAdapterBean teamBean){
        this.teamBean = teamBean;
    }

    /**
     * Looks up all banner-row views once, so binding does no view searches.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder{
        private PathImageView bannerImage;
        private RoundedImageView logoImage;
        TextView titleText;
        TextView adminImage;
        FrameLayout teamContainer;
        private LinearLayout scheduleLayout;
        private LinearLayout dataLayout;
        private LinearLayout playerLayout;
        private LinearLayout zoneLayout;
        private LinearLayout feeLayout;
        CardView logoLayout;

        public TitleHolder(View itemView) {
            super(itemView);
            bannerImage = (PathImageView) itemView.findViewById(R.id.team_banner_img);
            logoImage = (RoundedImageView) itemView.findViewById(R.id.team_logo);
            adminImage = (TextView) itemView.findViewById(R.id.admin_img);
            titleText = (TextView) itemView.findViewById(R.id.team_title);
           teamContainer = (FrameLayout) itemView.findViewById(R.id.team_container);
            scheduleLayout = (LinearLayout) itemView.findViewById(R.id.team_schedule);
            dataLayout = (LinearLayout) itemView.findViewById(R.id.team_data);
            playerLayout = (LinearLayout) itemView.findViewById(R.id.team_player);
            zoneLayout = (LinearLayout) itemView.findViewById(R.id.team_zone);
            feeLayout = (LinearLayout) itemView.findViewById(R.id.team_fee);
            logoLayout = (CardView) itemView.findViewById(R.id.team_logo_lay);
        }
    }

    /**
     * The schedule row: nested list, empty-state block, publish button and "look more" link. Its
     * layout manager and decoration are set in onCreateViewHolder.
     */
    public static class ScheduleHolder extends RecyclerView.ViewHolder{
        RecyclerView scheduleList;
        RelativeLayout noLatelyScheduleLayout;
        LinearLayout publishScheduleLayout;
        TextView lookMoreScheduleText;
        public ScheduleHolder(View itemView) {
            super(itemView);
            scheduleList = (RecyclerView) itemView.findViewById(R.id.schedule_listview);
            noLatelyScheduleLayout = (RelativeLayout) itemView.findViewById(R.id.no_lately_schedule);
            publishScheduleLayout = (LinearLayout) itemView.findViewById(R.id.publish_schedule);
            lookMoreScheduleText = (TextView) itemView.findViewById(R.id.look_more_schedule);
        }
    }

    /**
     * Holds only the nested vote list. Its adapter is replaced on each bind that has teamData.
     */
    public static class VoteHolder extends RecyclerView.ViewHolder{
        RecyclerView voteList;
        public VoteHolder(View itemView) {
            super(itemView);
            voteList = (RecyclerView) itemView.findViewById(R.id.vote_list);
        }
    }

    /**
     * noticeLayout is both the visible row and the tap target for the first notice.
     */
    public static class NoticeHolder extends RecyclerView.ViewHolder{
        LinearLayout noticeLayout;
        TextView noticeTitle;
        public NoticeHolder(View itemView) {
            super(itemView);
            noticeLayout = (LinearLayout) itemView.findViewById(R.id.notice_layout);
            noticeTitle = (TextView) itemView.findViewById(R.id.notice_title);
        }
    }

    /**
     * The three circular bars pair with their percent and count labels, and recentMatchLayout
     * receives a child view added at bind time.
     */
    public static class TeamdataHolder extends RecyclerView.ViewHolder{
        LinearLayout recentMatchLayout;
        NumberCircleProgressBar winBar;
        NumberCircleProgressBar flatBar;
        NumberCircleProgressBar loseBar;
        TextView lookMoreDataText;
        TextView winPercentText;
        TextView winText;
        TextView flatPercentText;
        TextView flatText;
        TextView losePercentText;
        TextView loseText;
        TextView matchNumText;
        TextView yearText;
        public TeamdataHolder(View itemView) {
            super(itemView);
            recentMatchLayout = (LinearLayout) itemView.findViewById(R.id.recent_match);
            yearText = (TextView) itemView.findViewById(R.id.team_data_year);
            lookMoreDataText = (TextView) itemView.findViewById(R.id.look_more_data);
            winBar = (NumberCircleProgressBar) itemView.findViewById(R.id.win_bar_1);
            flatBar = (NumberCircleProgressBar) itemView.findViewById(R.id.flat_bar_1);
            loseBar = (NumberCircleProgressBar) itemView.findViewById(R.id.lose_bar_1);
            winPercentText = (TextView) itemView.findViewById(R.id.win_precent_text);
            winText = (TextView) itemView.findViewById(R.id.win_text);
            flatPercentText = (TextView) itemView.findViewById(R.id.flat_precent_text);
            flatText = (TextView) itemView.findViewById(R.id.flat_text);
            losePercentText = (TextView) itemView.findViewById(R.id.lose_precent_text);
            loseText = (TextView) itemView.findViewById(R.id.lose_text);
            matchNumText = (TextView) itemView.findViewById(R.id.match_num);
        }
    }

    /**
     * Its list, empty-state block and "look more" link are toggled together when binding.
     */
    public static class SpaceHolder extends RecyclerView.ViewHolder{
        RecyclerView spaceList;
        LinearLayout noLatelySpaceLayout;
        TextView lookMoreSpaceText;
        ImageView publishSpaceIcon;
        public SpaceHolder(View itemView) {
            super(itemView);
            spaceList = (RecyclerView) itemView.findViewById(R.id.space_list);
            noLatelySpaceLayout = (LinearLayout) itemView.findViewById(R.id.no_lately_space);
            lookMoreSpaceText = (TextView) itemView.findViewById(R.id.look_more_space);
            publishSpaceIcon = (ImageView) itemView.findViewById(R.id.publish_space_icon);
        }
    }

    /**
     * The single tap target that opens the invite screen.
     */
    public static class InviteHolder extends RecyclerView.ViewHolder{
        FrameLayout playerLayout;
        public InviteHolder(View itemView) {
            super(itemView);
            playerLayout = (FrameLayout) itemView.findViewById(R.id.player_layout);
        }
    }

    /**
     * What the parameters mean depends on actionType (0 to 4 from bindSpace). position is always
     * the post's index, the two middle ints carry reply indexes only for type 2, and replyId is
     * "1" or "2" only for praise and unpraise.
     */
    public interface TeamActionListener{
        void onTeamAction(int position , int chirldPosition,int replyPosition, List<TeamZoneDynamic.TeamZoneData> teamZones , String replyId ,int actionType);
    }


    /**
     * Loads the image as a bitmap, first showing a thumbnail at one tenth the size. The result is
     * set by hand through a SimpleTarget instead of letting Glide bind the ImageView directly.
     */
    public void loadImage(String url,final ImageView imageView){
        Glide.with(context).load(url)
                .asBitmap()
                .thumbnail(0.1f)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,GlideAnimation<? super
                            Bitmap> animation) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * positon carries the action code, not a list position (codes are listed on the
     * itemClickListener field). changeObj is the tapped Match for codes 0 to 2 and null for the
     * rest.
     */
    public interface ItemClickListener{
        void onItemClick(View view,int positon,Object changeObj);
    }



}
