/*
 * Lists matches in one RecyclerView: starting or running matches appear first as large cards, then
 * finished matches appear as compact rows. The data comes from the parent RecordFragment. It is
 * read once when the view is created and again each time a MatchListLoadedEvent arrives on the
 * event bus, and each time it is passed to NewMatchAdapter.setMatchListResponse, which sorts and
 * redraws. Tapping a card opens MatchDetailsActivity directly, while tapping a finished row is
 * forwarded to the parent through OnItemClickListener. Bus registration is tied to onCreate and
 * onDestroy.
 */
package com.rennorex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.adapter.OnItemClickListener;
import com.rennorex.entity.Match;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.MatchListLoadedEvent;
import com.rennorex.footapp.App;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.MatchDetailsActivity;
import com.rennorex.network.response.MatchListResponse;
import com.rennorex.util.DateUtil;
import com.rennorex.view.MaskedImageView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewMatchListFragment extends ListFragment<NewMatchListFragment.NewMatchAdapter>
{

    /**
     * Set to the parent fragment in onViewCreated; clicks on finished rows are ignored while it is
     * null.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Shared image loader built on the application context, used by the adapter for every team
     * logo it shows.
     */
    public Picasso picasso = Picasso.with(App.instance);
    private MatchInfoFragment mMatchInfoFragment;
    /**
     * Parent kept for event-driven reloads and for the isLook flag passed to match details;
     * cleared in onDestroy.
     */
    public RecordFragment parentFragment;

    public void setOnItemClickListener(OnItemClickListener l)
    {
        mOnItemClickListener = l;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMatchListLoaded is called only
        // between these two lifecycle points.
        EventBus.INSTANCE.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The parent must be a RecordFragment or the cast throws ClassCastException; because it is
        // also passed as the click listener, RecordFragment must implement OnItemClickListener.
        RecordFragment parentFragment = (RecordFragment)getParentFragment();
        setOnItemClickListener(parentFragment);
        // Loads whatever response the parent already holds; a null response leaves the adapter's
        // current lists in place.
        getAdapter().setMatchListResponse(parentFragment.getMatchListResponse());
        // The local variable above shadows this field; the field is what onMatchListLoaded and
        // startMatchActivity read later.
        this.parentFragment=(RecordFragment)getParentFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        parentFragment =null;
        EventBus.INSTANCE.unregister(this);
    }

    @Override
    protected NewMatchAdapter onCreateAdapter(Bundle savedInstanceState)
    {
        return new NewMatchAdapter(this);
    }

    /**
     * Delivered by the event bus once the parent has new data; the data is re-read from
     * parentFragment rather than taken from the event.
     */
    @Subscribe
    public void onMatchListLoaded(MatchListLoadedEvent event){
        getAdapter().setMatchListResponse(parentFragment.getMatchListResponse());
    }

    /**
     * Rows are laid out as all starting matches first, then all finished matches, so the item
     * count is the sum of both lists.
     */
    public class NewMatchAdapter extends RecyclerView.Adapter<BaseHolder>
    {

        private static final int VIEW_TYPE_HEADER = 0;
        private static final int VIEW_TYPE_ITEM = 1;

        /**
         * Both lists start empty so getItemCount and getItemViewType work before any response has
         * arrived.
         */
        private List<Match> mFinishedMatches = Collections.emptyList();
        private List<Match> mStartingMatched = Collections.emptyList();
        private int mCheckingCount;
        private String mCheckinLogo;
        private NewMatchListFragment mFragment;

        public NewMatchAdapter(NewMatchListFragment fragment)
        {
            mFragment = fragment;
        }


        /**
         * Replaces both lists and the check-in values from the response, sorts the starting
         * matches, then redraws everything. A null response skips the replacement but still
         * re-sorts and notifies.
         */
        public void setMatchListResponse(MatchListResponse response)
        {
            if (response != null)
            {
                mFinishedMatches = response.getFinishedMatches();
                mStartingMatched = response.getStartingMatches();
                mCheckingCount = response.checkinCount;
                mCheckinLogo = response.checkinlogo;
            }
            //进行中的比赛排在前面，同为报名中或进行中的按开始时间排序
            Collections.sort(mStartingMatched,new Comparator<Match>() {
                @Override
                public int compare(Match lhs, Match rhs) {
                    // Traced cases: lhs status 1 and rhs status 0 give -1; lhs 0 and rhs 1 keep
                    // the initial 1; lhs 0 and rhs 2 fall through to the last branch and give 0;
                    // equal statuses of 0 or 1 compare by startTime.
                    int i = 1;
                    if(lhs.matchStatus==0&&rhs.matchStatus==0){
                        i=lhs.startTime.compareTo(rhs.startTime);
                    }else if(lhs.matchStatus==1&&rhs.matchStatus==1){
                        i=lhs.startTime.compareTo(rhs.startTime);
                    }else if(lhs.matchStatus==1){
                        i=-1;
                    }else if(rhs.matchStatus!=1){
                        i=0;
                    }
                    return i;
                }

            });
            // A full refresh is used because both the split between cards and rows and their order
            // may have changed.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position)
        {
            // Positions below the starting-match count are cards. With 2 starting and 3 finished
            // matches, positions 0 and 1 are cards and positions 2 to 4 are rows.
            return mStartingMatched.size() > 0 && position < mStartingMatched.size() ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
        }

        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Cards inflate match_card and rows inflate match_list_item; any other view type
            // throws.
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            BaseHolder holder = null;
            switch (viewType)
            {
                case VIEW_TYPE_HEADER:
                    final View v = inflater.inflate(R.layout.match_card, parent, false);
                    holder = new HeaderHolder(v);
                    break;
                case VIEW_TYPE_ITEM:
                    holder = new MatchHolder(inflater.inflate(R.layout.match_list_item, parent, false));
                    break;
                default:
                    throw new IllegalArgumentException("invalid view tpe " + viewType);
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(BaseHolder holder, final int position) {
            final int type = getItemViewType(position);
            if (VIEW_TYPE_ITEM == type) {
                final MatchHolder matchHolder = (MatchHolder) holder;
                // Subtracts the card count to index into the finished list. With 2 starting
                // matches, position 3 shows finished match 1.
                final Match match = mFinishedMatches.get(position-mStartingMatched.size());
                String format = DateUtil.getFormat(match.startTime);
                if(!TextUtils.isEmpty(format)){
                    // Keeps only the text after the first hyphen of the formatted start time; with
                    // no hyphen, indexOf returns -1 and the whole string stays. An empty format
                    // leaves a recycled row's previous date text unchanged.
                    int i = format.indexOf("-");
                    format=format.substring(i+1);
                    matchHolder.dateView.setText(format);
                }
                // Score is shown as goals:loses, so 2 and 1 give "2:1".
                matchHolder.scoreView.setText(String.format("%d:%d", match.goals, match.loses));
                matchHolder.leftNameView.setText(match.homeName);
                matchHolder.rightNameView.setText(match.awayName);

                // Each logo is reset to the default before loading, so a recycled row does not
                // keep the previous team's logo while the new one loads or when this match has no
                // logo URL.
                matchHolder.rightImageView.setImageResource(R.drawable.new_team_default_logo_mini);

                if (!TextUtils.isEmpty(match.awayLogo))
                {
                    picasso.load(Uri.parse(match.awayLogo)).placeholder(R.drawable.new_team_default_logo_mini)
                            .into(matchHolder.rightImageView);
                }

                matchHolder.leftImageView.setImageResource(R.drawable.new_team_default_logo_mini);

                if (!TextUtils.isEmpty(match.logo))
                {
                    picasso.load(Uri.parse(match.logo)).placeholder(R.drawable.new_team_default_logo_mini)
                            .into(matchHolder.leftImageView);
                }
                matchHolder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mFragment.mOnItemClickListener != null)
                        {
                            // Passes the adapter position, which counts the card rows, not the
                            // index into the finished list.
                            mFragment.mOnItemClickListener.onItemClick(position);
                        }
                    }
                });
            } else if (VIEW_TYPE_HEADER == type) {
                final HeaderHolder headerHolder = (HeaderHolder) holder;
                // Both the whole card and its details button open the same match details screen.
                headerHolder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        startMatchActivity(position);
                    }
                });
                headerHolder.mBt_look_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startMatchActivity(position);
                    }
                });
                // Card positions map directly to indexes in the sorted starting list.
                final Match match = mStartingMatched.get(position);
                headerHolder.mTv_home_team_name.setText(match.getHomeName());
                headerHolder.mTv_away_team_name.setText(match.getAwayName());
                // Here the default logo is set only when there is no URL; when there is one, the
                // placeholder covers the view until the load finishes.
                if (!TextUtils.isEmpty(match.awayLogo))
                {
                    picasso.load(Uri.parse(match.awayLogo)).placeholder(R.drawable.new_team_default_logo_mini)
                            .into(headerHolder.mIv_away_team_logo);
                }
                else {
                    headerHolder.mIv_away_team_logo.setImageResource(R.drawable.new_team_default_logo_mini);
                }

                if (!TextUtils.isEmpty(match.logo))
                {
                    picasso.load(Uri.parse(match.logo)).placeholder(R.drawable.new_team_default_logo_mini)
                            .into(headerHolder.mIv_home_team_logo);
                }
                else {
                    headerHolder.mIv_home_team_logo.setImageResource(R.drawable.new_team_default_logo_mini);
                }

                headerHolder.mTxt_result_show_address.setText(match.getGround());

                String format = DateUtil.getFormat(match.startTime);
                if(!TextUtils.isEmpty(format)){
                    int i = format.indexOf("-");
                    format=format.substring(i+1);
                    headerHolder.mTxt_result_show_date.setText(format);
                }

                // Scores are written for every card; the status switch below decides whether the
                // score block is visible.
                headerHolder.mTv_home_team_score.setText(""+match.getGoals());
                headerHolder.mTv_away_team_score.setText(""+match.getLoses());

                // Join status 1 shows the applied badge, 2 shows the not-applied badge and 9 hides
                // it; any other value leaves the badge as the recycled view last had it.
                switch (match.getJoinStatus()){
                    case 1:
                        headerHolder.mIv_apply_state.setVisibility(View.VISIBLE);
                        headerHolder.mIv_apply_state.setImageResource(R.drawable.is_apply);
                        break;
                    case 2:
                        headerHolder.mIv_apply_state.setVisibility(View.VISIBLE);
                        headerHolder.mIv_apply_state.setImageResource(R.drawable.is_not_apply);
                        break;
                    case 9:
                        headerHolder.mIv_apply_state.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                // Status 0 shows the sign-up label and the vs marker and hides the score; status 1
                // shows the in-progress label and the score. Other values change none of these
                // views.
                switch (match.matchStatus){
                    case 0:
                        headerHolder.mTv_match_state.setText("报名中");
                        headerHolder.rel_team_score.setVisibility(View.GONE);
                        headerHolder.mTv_team_vs.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        headerHolder.mTv_match_state.setText("进行中");
                        headerHolder.rel_team_score.setVisibility(View.VISIBLE);
                        headerHolder.mTv_team_vs.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Opens details for the card at this position, passing the match id, the parent's isLook
         * flag and the whole Match object, which putSerializable requires to be Serializable.
         */
        private void startMatchActivity(int position)
        {
            final Match curr = mStartingMatched.get(position);
            Intent intent=new Intent(getActivity(), MatchDetailsActivity.class);
            Bundle bundle=new Bundle();
            bundle.putInt("matchId",curr.getMatchId());
            bundle.putBoolean("isLook",NewMatchListFragment.this.parentFragment.isLook);
            bundle.putSerializable("match",curr);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        private boolean isHeaderEnabled()
        {
            return mStartingMatched != null && mStartingMatched.size() > 0;
        }

        @Override
        public int getItemCount() {
            return mFinishedMatches.size() + mStartingMatched.size();
        }
    }


    /**
     * Common holder type, so one adapter can create and bind both card and row holders.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {
         public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of a match_card layout, looked up once at creation so that binding does not
     * search the view tree again.
     */
    public static class HeaderHolder extends BaseHolder{
        public MaskedImageView mIv_home_team_logo;//主队logo图标
        public MaskedImageView mIv_away_team_logo;//客队logo图标
        public TextView mTv_home_team_name;//主队队名
        public TextView mTv_away_team_name;//客队队名
        public RelativeLayout mRel_result_show_center;//中间部分
        public TextView mTxt_result_show_address;//比赛地点
        public TextView mTxt_result_show_date;//比赛时间
        public RelativeLayout mRel_result_info_match_team;//右边队伍
        public TextView mTv_team_vs;//vs图标
        public RelativeLayout rel_team_score;//比分布局
        public TextView mTv_match_state;//报名中 进行中
        public TextView mTv_home_team_score;//主队得分
        public TextView mTv_away_team_score;//客队得分
        public Button mBt_look_details;//查看详情
        public ImageView mIv_apply_state;//报名成功/失败


        public HeaderHolder(View itemView) {
            super(itemView);
            mRel_result_show_center = (RelativeLayout) itemView.findViewById(R.id.rel_result_show_center);
            rel_team_score= (RelativeLayout) itemView.findViewById(R.id.rel_team_score);
            mTv_match_state= (TextView) itemView.findViewById(R.id.tv_match_state);
            mTxt_result_show_date = (TextView) itemView.findViewById(R.id.txt_result_show_date);
            mTxt_result_show_address = (TextView) itemView.findViewById(R.id.txt_result_show_address);
            mRel_result_info_match_team = (RelativeLayout) itemView.findViewById(R.id.rel_result_info_match_team);
            mTv_team_vs = (TextView) itemView.findViewById(R.id.tv_team_vs);
            mTv_home_team_score = (TextView) itemView.findViewById(R.id.tv_home_team_score);
            mTv_away_team_score = (TextView) itemView.findViewById(R.id.tv_away_team_score);//客队得分
            mIv_home_team_logo = (MaskedImageView) itemView.findViewById(R.id.iv_home_team_logo);
            mTv_home_team_name = (TextView) itemView.findViewById(R.id.tv_home_team_name);
            mIv_away_team_logo = (MaskedImageView) itemView.findViewById(R.id.iv_away_team_logo);
            mTv_away_team_name = (TextView) itemView.findViewById(R.id.tv_away_team_name);
            mBt_look_details = (Button) itemView.findViewById(R.id.bt_look_details);
            mIv_apply_state= (ImageView) itemView.findViewById(R.id.iv_apply_state);
        }
    }

    /**
     * Holds the views of a match_list_item row; binding puts the home team on the left and the
     * away team on the right.
     */
    public static class MatchHolder extends BaseHolder
    {
        public TextView dateView;
        public TextView scoreView;
        public TextView leftNameView;
        public TextView rightNameView;
        public MaskedImageView leftImageView;
        public MaskedImageView rightImageView;

        public MatchHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.txt_match_record_item_date);
            scoreView = (TextView) itemView.findViewById(R.id.txt_match_record_item_contrast_score);
            leftNameView = (TextView) itemView.findViewById(R.id.txt_match_record_item_contrast_left_name);
            rightNameView = (TextView) itemView.findViewById(R.id.txt_match_record_item_contrast_right_name);
            leftImageView = (MaskedImageView) itemView.findViewById(R.id.btn_match_record_item_contrast_left);
            rightImageView = (MaskedImageView) itemView.findViewById(R.id.btn_match_record_item_contrast_right);
        }
    }

}
