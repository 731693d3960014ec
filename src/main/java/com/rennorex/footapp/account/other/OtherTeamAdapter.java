/*
 * Renders a team profile page as a fixed list of six rows, all drawn from one
 * OtherTeamAdapterBean: the header, votes, schedule, space posts, season statistics and players.
 * setBean stores the bean and rebinds every row. RecyclerView binds through the payload overload
 * of onBindViewHolder into bindItem, which picks a bind method by holder type and skips a section
 * whose data is null. Each list section gets a fresh child adapter on every bind, set into a
 * nested RecyclerView that onCreateViewHolder configured once. Taps go to the two listener
 * interfaces or to PageRouter pages, and the latter cast context to Activity.
 */
package com.rennorex.footapp.account.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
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
import com.rennorex.footapp.bean.Seasondata;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.bean.TeamPlayer;
import com.rennorex.footapp.team.adapter.LatelySpaceAdapter;
import com.rennorex.footapp.team.adapter.TeamReMatchListAdapter;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.team.vote.bean.VoteList;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.PageRouter;
import com.rennorex.footapp.widget.common.NumberCircleProgressBar;
import com.rennorex.footapp.widget.common.RecycleDecoration;
import com.rennorex.footapp.widget.common.RoundedImageView;
import com.rennorex.footapp.widget.view.RecentSituationView;

import java.util.ArrayList;
import java.util.List;

public class OtherTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared state read by every bind method; it stays null until setBean, and bindItem does
     * nothing while it is null.
     */
    OtherTeamAdapterBean bean;
    Context context;
    /**
     * The space-row callbacks call this without a null check, so it needs to be set through
     * setListener before those rows can be tapped.
     */
    public ItemActionListener listener;
    /**
     * Optional; every use in bindSchedule checks it for null first.
     */
    MatchItemListener matchListener;

    /**
     * The context inflates layouts, loads images, reads resources and is cast to Activity for
     * PageRouter, so it has to be an Activity for the navigation taps to work.
     */
    public OtherTeamAdapter(Context context) {
        this.context = context;
    }

    /**
     * Dispatches on holder class. The final else can only receive a PlayerHolder, because that is
     * the one remaining class onCreateViewHolder creates. The header row is bound even without
     * teamData, since bindTitle handles a null itself.
     */
    public void bindItem(RecyclerView.ViewHolder holder,int index,Object data){
        if (bean==null)
            return;

        if (holder instanceof TitleHolder){
            bindTitle((TitleHolder) holder,bean.teamData);
        }else if (holder instanceof VoteHolder){
            if (bean==null || bean.voteList==null)
                return;
            // bindVote hides the row itself when the vote list holds no entries.
            bindVote((VoteHolder) holder,bean.voteList);
        }else if (holder instanceof ScheduleHolder){
            if (bean.data==null || bean.data.matchlist==null)
                return;
            bindSchedule((ScheduleHolder) holder,bean.data.matchlist);
        }else if (holder instanceof SpaceHolder){
            if (bean.data==null || bean.data.zone==null)
                return;
            bindSpace((SpaceHolder) holder,bean.data.zone);
        }else if(holder instanceof TeamdataHolder){
            if (bean.data==null || bean.data.seasondata==null)
                return;
            // recentSituation is passed unchecked; bindTeamData reads its size whenever teamData
            // is set.
            bindTeamData((TeamdataHolder) holder,bean.data.seasondata,bean.data.recentSituation);
        }else {
            if (bean.playerData==null)
                return;
            bindPlayers((PlayerHolder) holder,bean.playerData);
        }
    }

    /**
     * A new RePlayerAdapter is built on each bind, so nothing carries over from an earlier bean.
     * The count label is the list size followed by the "人" suffix.
     */
    public void bindPlayers(PlayerHolder holder,TeamPlayer.TeamPlayerData data){
        RePlayerAdapter adapter=new RePlayerAdapter(context);
        adapter.setPlayers(data.playerList);
        holder.playerList.setAdapter(adapter);
        holder.playerNum.setText(data.playerList.size()+"人");
    }

    /**
     * Acts only when teamData is set. A non-empty list shows the schedule and wires "look more" to
     * the schedule page with the team id and admin flag. An empty or null list shows the
     * placeholder instead.
     */
    public void bindSchedule(ScheduleHolder holder, List<Match> data){
        TeamReMatchListAdapter mAdapter=new TeamReMatchListAdapter(context);

        if (bean.teamData!=null){
            if (data!=null && data.size()>0){
                holder.noLatelySchedule.setVisibility(View.GONE);
                holder.scheduleList.setVisibility(View.VISIBLE);
                holder.scheduleList.setAdapter(mAdapter);
                holder.lookMoreSchedule.setOnClickListener(view -> PageRouter.getInstance()
                        .toTeamSchedule((Activity) context, bean.teamData.teamid, bean.teamData.isadmin));

                // split finished matches from the others
                List<Match> endMatches = new ArrayList<>();
                List<Match> matches = new ArrayList<>();
                for (Match match : data) {
                    // A match counts as finished if either status field equals 2. For example,
                    // matchstatus 1 with status 2 goes to endMatches, while 1 and 1 stays in
                    // matches.
                    if (match.matchstatus == 2 || match.status == 2) {
                        endMatches.add(match);
                        continue;
                    }
                    matches.add(match);
                }

                // Both lists are handed over before the single notifyDataSetChanged, so the child
                // list redraws once with complete data.
                mAdapter.setHideActions(true);
                mAdapter.setMatches(matches);
                mAdapter.setEndMatches(endMatches);
                mAdapter.notifyDataSetChanged();

                // The second argument tells the receiver which tap happened: 0 for a match row, 1
                // for its event action, 2 for a finished match. The view argument is always null.
                mAdapter.setMatchClickListener((position, match) -> {
                    if (matchListener != null) {
                        matchListener.onMatchClick(null, 0, match);
                    }
                });
                mAdapter.setEventClickListener((position, match) -> {
                    if (matchListener != null) {
                        matchListener.onMatchClick(null, 1, match);
                    }
                });
                mAdapter.setEndMatchClickListener((position, match) -> {
                    if (matchListener != null) {
                        matchListener.onMatchClick(null, 2, match);
                    }
                });

            }else {
                // lookMoreSchedule is hidden here, and the non-empty branch only resets its click
                // listener, not its visibility.
                holder.scheduleList.setVisibility(View.GONE);
                holder.noLatelySchedule.setVisibility(View.VISIBLE);
                holder.lookMoreSchedule.setVisibility(View.GONE);
            }
        }else {
            mAdapter.setMatches(null);
            mAdapter.setEndMatches(null);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Before display, rebuilds imageUrls on every non-local post from its urls. This mutates the
     * shared items in place. Because a new list is assigned on each pass, rebinding does not pile
     * up duplicate URLs.
     */
    public void bindSpace(SpaceHolder holder, List<TeamZoneDynamic.TeamZoneData> data){
        LatelySpaceAdapter mAdapter=new LatelySpaceAdapter(context);

        if (bean.teamData!=null){
            if (data.size()>0){
                for (int i = 0; i < data.size(); i++) {
                    // This local shadows the bean field only inside the loop. The listener lambdas
                    // below it refer to the adapter's field.
                    TeamZoneDynamic.TeamZoneData bean = data.get(i);
                    // Posts with isLocal == 1 keep whatever imageUrls they already had.
                    if (bean.isLocal == 1)
                        continue;

                    TeamZoneDynamic.TeamZone zoneBean = bean.teamzone;
                    if (zoneBean != null && zoneBean.urls.size() > 0) {
                        zoneBean.imageUrls = new ArrayList<>();
                        for (TeamZoneDynamic.UrlBean urlbean : zoneBean.urls) {
                            // Entries flagged isorigin == 1 get a query suffix appended to the
                            // URL. All others are used unchanged.
                            if (urlbean.isorigin == 1) {
                                zoneBean.imageUrls.add(urlbean.url + "?imageslim");
                            } else {
                                zoneBean.imageUrls.add(urlbean.url);
                            }
                        }
                    }
                }

                holder.spaceList.setVisibility(View.VISIBLE);
                holder.noLatelySpace.setVisibility(View.GONE);
                holder.lookMoreSpace.setVisibility(View.VISIBLE);
                // Read-only mode is set before the adapter is attached and given items.
                mAdapter.setReadOnly(true);
                holder.spaceList.setAdapter(mAdapter);
                mAdapter.setItems(data);

                // The last onAction argument is a type code: 1 comment, 2 reply, 3 praise with msg
                // "1", 4 un-praise with msg "2". A reply also passes both indices and the full
                // zone list.
                mAdapter.setCommentListener((index, position) ->
                        listener.onAction(position, 0, 1, null, "", 1));
                mAdapter.setReplyListener((index, subIndex, position) ->
                        listener.onAction(position, index, subIndex, bean.data.zone, "", 2));
                mAdapter.setPraiseListener((index, checked, position) -> {
                    if (checked) {
                        listener.onAction(position, 0, 0, null, "1", 3);
                    } else {
                        listener.onAction(position, 0, 0, null, "2", 4);
                    }
                });
            }else{
                holder.spaceList.setVisibility(View.GONE);
                holder.noLatelySpace.setVisibility(View.VISIBLE);
                holder.lookMoreSpace.setVisibility(View.GONE);
            }
            // Set in both branches. The tap is ignored while teamid is 0.
            holder.lookMoreSpace.setOnClickListener(view -> {
                if (bean.teamData.teamid != 0L) {
                    PageRouter.getInstance().toTeamSpace((Activity) context, bean.teamData.teamid);
                }
            });
        }else {
            mAdapter.setItems(null);
        }
    }

    /**
     * Does nothing when teamData is null, leaving the holder's views as they were.
     */
    public void bindTeamData(TeamdataHolder holder, Seasondata data,List<Integer> result){
        if (bean.teamData!=null){
            // The clock is read in the GMT+8 zone. Its year prefixes the match-count label, giving
            // year + match_count_2 text + matchNum.
            Time t=new Time("GMT+8");
            t.setToNow();
            holder.teamDataYear.setText(context.getString(R.string.team_data));

            // removeAllViews runs before each addView, so rebinding swaps the content instead of
            // stacking views. An empty result shows a 42dp-high centered grey "no match" text.
            if (result.size()>0){
                RecentSituationView situation=new RecentSituationView(context,result);
                holder.recentMatch.removeAllViews();
                holder.recentMatch.addView(situation);
            }else {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(42.0f));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.c999999));
                textView.setBackgroundColor(0xffffffff);
                textView.setTextSize(14);
                textView.setLayoutParams(lp);
                textView.setText(R.string.not_have_match);
                holder.recentMatch.removeAllViews();
                holder.recentMatch.addView(textView);
            }

            if (data!=null){
                holder.itemView.setVisibility(View.VISIBLE);
                // If any step below throws, every stat falls back to 0 and the count label
                // switches to the match_count_1 text with no year. Views set before the failure
                // are overwritten too.
                try {
                    holder.winBar.setProgress(data.wins_rate);
                    holder.winPercentText.setText(data.wins_rate + "%");
                    holder.winText.setText(context.getString(R.string.win) + data.wins);

                    holder.flatBar.setProgress(data.draws_rate);
                    holder.flatPercentText.setText(data.draws_rate + "%");
                    holder.flatText.setText(context.getString(R.string.flat) + data.draws);

                    holder.loseBar.setProgress(data.fails_rate);
                    holder.losePercentText.setText(data.fails_rate + "%");
                    holder.loseText.setText(context.getString(R.string.lose) + data.fails);

                    holder.matchNum.setText(t.year + context.getString(R.string.match_count_2) + data.matchNum);
                }catch (Exception e){
                    e.printStackTrace();

                    holder.winBar.setProgress(0);
                    holder.winPercentText.setText("0%");
                    holder.winText.setText(context.getString(R.string.win) +"0");

                    holder.flatBar.setProgress(0);
                    holder.flatPercentText.setText("0%");
                    holder.flatText.setText(context.getString(R.string.flat) + "0");

                    holder.loseBar.setProgress(0);
                    holder.losePercentText.setText("0%");
                    holder.loseText.setText(context.getString(R.string.lose)+"0");

                    holder.matchNum.setText(context.getString(R.string.match_count_1)+"0");
                }
            }else {
                holder.itemView.setVisibility(View.GONE);
            }

            // Opens the full statistics page, passing the team's id and area name.
            holder.lookMoreData.setOnClickListener(view -> PageRouter.getInstance()
                    .toTeamData((Activity) context, bean.teamData.teamid, bean.teamData.areaname));

        }
    }

    /**
     * All work sits in one try block, so a failure is only logged and leaves the views set before
     * it in place. The player count reads bean.playerData directly; if that throws, the earlier
     * header fields are already set.
     */
    public void bindTitle(TitleHolder holder,TeamInfoResponse data){
        try {
            if (data != null) {

                if (data.isjoin == 1) {
                }

                //初始化队徽
                if (!TextUtils.isEmpty(data.logo)) {
                    // Loads the logo URL with a fixed query suffix appended. Without a logo, the
                    // bundled default drawable is loaded instead.
                    Glide.with(context).load(data.logo + "?imageView2/1/w/180/h/180").into(holder.logo);
                } else {
                    Glide.with(context).load(R.drawable.default_team_logo).into(holder.logo);
                }

                holder.logo.setOnClickListener(view -> PageRouter.getInstance().toTeamInfo((Activity) context, data.teamid));

                //初始化封面
                if (!TextUtils.isEmpty(data.coverurl)) {
                    // Loads the cover URL with a query suffix, showing a thumbnail at 0.1 of full
                    // size first. Without a cover, the bundled banner bitmap is decoded on the
                    // calling thread.
                    Glide.with(context).load(data.coverurl + "?imageslim").thumbnail(0.1f).into(holder.bannerImage);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.team_banner_bg);

                    holder.bannerImage.setImageBitmap(bitmap);
                }

                holder.teamName.setText(data.name);

                if (!TextUtils.isEmpty(data.areaname)) {
                    String[] area = data.areaname.split("-");
                    // Two parts are shown as they are. More parts show parts 1 and 2, e.g.
                    // "A-B-C" becomes "B-C". A single part is shown as it is.
                    if (area.length == 2) {
                        holder.teamAddress.setText(area[0] + "-" + area[1]);
                    } else if (area.length > 2) {
                        holder.teamAddress.setText(area[1] + "-" + area[2]);
                    } else {
                        holder.teamAddress.setText(data.areaname);
                    }
                }
                if (!TextUtils.isEmpty(data.buildlength)) {
                    // Removes every space character from the build length text before showing it.
                    holder.buildDate.setText(data.buildlength.replace(" ",""));
                }

                holder.ageAverage.setText(data.avgage);
                holder.teamPlayerNum.setText(bean.playerData.playerList.size() + "人");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the vote list only when it has at least one entry. Otherwise the whole row and its
     * list are hidden.
     */
    public void bindVote(VoteHolder holder,VoteList data){
        OtherVoteAdapter voteAdapter=new OtherVoteAdapter(context);
        if (data!=null && data.data!=null && data.data.size()>0){
            holder.itemView.setVisibility(View.VISIBLE);
            holder.voteList.setVisibility(View.VISIBLE);
            voteAdapter.setData(data.data);
            holder.voteList.setAdapter(voteAdapter);
        }else {
            holder.itemView.setVisibility(View.GONE);
            holder.voteList.setVisibility(View.GONE);
            voteAdapter.setData(null);
        }
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Forwards the first payload if there is one, or null for a full bind. Either way bindItem
        // rebinds the whole section from the bean.
        if (payloads!=null && payloads.size()>0){
            bindItem(holder,position,payloads.get(0));
        }else {
            bindItem(holder,position,null);
        }
    }

    /**
     * viewType matches row position, see getItemViewType. Each holder with a nested list gets a
     * vertical LinearLayoutManager, a divider and nested scrolling disabled, so it lays out inside
     * the outer list without scrolling on its own.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;

        if (viewType==0){
            holder=new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_other_team_info_view,null,false));
        }else if (viewType==1){
            holder=new VoteHolder(LayoutInflater.from(context).inflate(R.layout.team_fragment_votelist,null,false));
            LinearLayoutManager manager=new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);

            ((VoteHolder) holder).voteList.setNestedScrollingEnabled(false);
            ((VoteHolder) holder).voteList.setLayoutManager(manager);
            ((VoteHolder) holder).voteList.addItemDecoration(new RecycleDecoration(context,0,R.drawable.divider));
        }else if (viewType==2){
            holder=new ScheduleHolder(LayoutInflater.from(context).inflate(R.layout.other_team_schedule,null,false));
            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            ((ScheduleHolder) holder).scheduleList.setNestedScrollingEnabled(false);
            ((ScheduleHolder) holder).scheduleList.setLayoutManager(layoutManager);
            ((ScheduleHolder) holder).scheduleList.addItemDecoration(new RecycleDecoration(context,0, R.drawable.divider_schdule));
        }else if (viewType==3){
            holder=new SpaceHolder(LayoutInflater.from(context).inflate(R.layout.other_team_space,null,false));
            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            ((SpaceHolder) holder).spaceList.setNestedScrollingEnabled(false);
            ((SpaceHolder) holder).spaceList.setLayoutManager(layoutManager);
            ((SpaceHolder) holder).spaceList.addItemDecoration(new RecycleDecoration(context,0, R.drawable.divider_schdule));
        }else if (viewType==4){
            holder=new TeamdataHolder(LayoutInflater.from(context).inflate(R.layout.other_team_data,null,false));
        }else {
            holder=new PlayerHolder(LayoutInflater.from(context).inflate(R.layout.other_team_player,null,false));
            // Players are laid out four to a row.
            GridLayoutManager manager = new GridLayoutManager(context,4);
            ((PlayerHolder) holder).playerList.setNestedScrollingEnabled(false);
            ((PlayerHolder) holder).playerList.setLayoutManager(manager);
        }

        return holder;
    }

    /**
     * Type equals position for 0 to 4, and anything higher maps to 5, the player row. With a count
     * of 6, type 5 occurs only at position 5.
     */
    @Override
    public int getItemViewType(int position) {
        //0:基本信息,1:投票,2:赛程
        if (position==0)
            return 0;
        else if (position==1)
            return 1;
        else if (position==2)
            return 2;
        else if (position==3)
            return 3;
        else if (position==4)
            return 4;
        else
            return 5;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setMatchListener(MatchItemListener listener){
        this.matchListener=listener;
    }

    /**
     * Replaces the whole data set and rebinds all six rows, which builds new child adapters for
     * every section.
     */
    public void setBean(OtherTeamAdapterBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Always 6, whatever the bean holds. Sections without data are hidden by their bind method or
     * left unbound.
     */
    @Override
    public int getItemCount() {
        return 6;
    }

    /**
     * View lookups happen once here, so binds only set content.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder{

        private ImageView bannerImage;
        private RoundedImageView logo;
        private TextView teamName;
        private TextView teamAddress;
        private TextView buildDate;
        private TextView ageAverage;//平均年龄
        private TextView teamPlayerNum;

        public TitleHolder(View view){
            super(view);
            bannerImage=(ImageView)view.findViewById(R.id.team_banner_img);
            logo=(RoundedImageView)view.findViewById(R.id.team_logo);
            teamName=(TextView)view.findViewById(R.id.team_name);
            teamAddress=(TextView)view.findViewById(R.id.team_address);
            buildDate=(TextView)view.findViewById(R.id.build_date);
            teamPlayerNum=(TextView)view.findViewById(R.id.team_player_num);
            ageAverage=(TextView)view.findViewById(R.id.age_average);
        }
    }

    public static class VoteHolder extends RecyclerView.ViewHolder{
        RecyclerView voteList;

        public VoteHolder(View view){
            super(view);

            voteList=(RecyclerView)view.findViewById(R.id.vote_list);
        }
    }

    public static class ScheduleHolder extends RecyclerView.ViewHolder{
        RecyclerView scheduleList;
        RelativeLayout noLatelySchedule;
        TextView lookMoreSchedule;

        public ScheduleHolder(View view){
            super(view);

            scheduleList=(RecyclerView) view.findViewById(R.id.schedule_list);
            noLatelySchedule=(RelativeLayout)view.findViewById(R.id.no_lately_schedule);
            lookMoreSchedule=(TextView)view.findViewById(R.id.look_more_schedule);
        }
    }

    public static class SpaceHolder extends RecyclerView.ViewHolder{
        RecyclerView spaceList;
        LinearLayout noLatelySpace;
        TextView lookMoreSpace;

        public SpaceHolder(View view){
            super(view);

            spaceList=(RecyclerView)view.findViewById(R.id.space_list);
            noLatelySpace=(LinearLayout)view.findViewById(R.id.no_lately_space);
            lookMoreSpace=(TextView)view.findViewById(R.id.look_more_space);
        }
    }

    public static class TeamdataHolder extends RecyclerView.ViewHolder{
        LinearLayout recentMatch;
        TextView teamDataYear;
        TextView lookMoreData;
        NumberCircleProgressBar winBar;
        NumberCircleProgressBar flatBar;
        NumberCircleProgressBar loseBar;
        TextView winPercentText;
        TextView winText;
        TextView flatPercentText;
        TextView flatText;
        TextView losePercentText;
        TextView loseText;
        TextView matchNum;

        public TeamdataHolder(View view){
            super(view);

            recentMatch=(LinearLayout)view.findViewById(R.id.recent_match);
            teamDataYear=(TextView)view.findViewById(R.id.team_data_year);
            lookMoreData=(TextView)view.findViewById(R.id.look_more_data);
            winBar=(NumberCircleProgressBar)view.findViewById(R.id.win_bar);
            flatBar=(NumberCircleProgressBar)view.findViewById(R.id.flat_bar);
            loseBar=(NumberCircleProgressBar)view.findViewById(R.id.lose_bar);
            winPercentText=(TextView) view.findViewById(R.id.win_precent_text);
            winText=(TextView) view.findViewById(R.id.win_text);
            flatPercentText=(TextView) view.findViewById(R.id.flat_precent_text);
            flatText=(TextView) view.findViewById(R.id.flat_text);
            losePercentText=(TextView) view.findViewById(R.id.lose_precent_text);
            loseText=(TextView) view.findViewById(R.id.lose_text);
            matchNum=(TextView)view.findViewById(R.id.match_num);
        }
    }

    /**
     * Unlike the other holders, this one is a non-static inner class and keeps a reference to the
     * adapter.
     */
    public class PlayerHolder extends RecyclerView.ViewHolder{
        RecyclerView playerList;
        TextView playerNum;

        public PlayerHolder(View view){
            super(view);

            playerList=(RecyclerView)view.findViewById(R.id.player_list);
            playerNum=(TextView)view.findViewById(R.id.player_num);
        }
    }

    /**
     * group receives the tapped post position, and i and index the reply indices. msg is "1" or
     * "2" for praise changes, and type is the code listed in bindSpace.
     */
    public interface ItemActionListener{
        void onAction(int group,int i,int index,List<TeamZoneDynamic.TeamZoneData> list,String msg,int type);
    }

    /**
     * index is 0, 1 or 2 for match row, event action or finished match, and data is the Match
     * tapped.
     */
    public interface MatchItemListener{
        void onMatchClick(View view,int index,Object data);
    }
}
