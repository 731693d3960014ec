/*
 * Shows city matches passed in through setMatches, with one layout per row that switches between a
 * finished-match block (status 2) and an upcoming or live block. RecyclerView calls the payload
 * overload of onBindViewHolder, which always does a full bind through bindMatchItem. The last row
 * can show a "look more" button when setShowMoreButton(true) has been called. Row taps and
 * look-more taps go to listeners that callers set. Because visibilities, sizes and texts are set
 * on both sides of each branch, a recycled row keeps nothing from its previous match.
 */
package com.rennorex.footapp.citywide.adapter;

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
import com.rennorex.footapp.citywide.bean.CityMatchResponse;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;
import com.rennorex.footapp.widget.common.RoundedImageView;

import java.util.List;

/**
 * 同城赛事列表适配器
 *
 */
public class CityMatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is null until setMatches is called, and getItemCount reports 0 until then. The list is
     * held by reference, not copied here.
     */
    private List<CityMatchResponse.DataBean.MatchBean> matches;
    private Context context;

    //是否显示查看更多按钮
    private boolean showMoreButton;
    /**
     * Only the context is stored. Rows appear once setMatches supplies data.
     */
    public CityMatchListAdapter(Context context) {

        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout whatever the viewType, and bindMatchItem switches
        // between blocks inside it.
        return new MatchHolder(LayoutInflater.from(context).inflate(R.layout.item_city_match, parent, false));
    }

    /**
     * RecyclerView calls the three-argument overload when it is overridden, and that overload does
     * the binding, so this one stays empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads){

        // Both branches do a full rebind, so the payloads never narrow what gets updated.
        if (payloads != null && payloads.size() > 0) {

            bindMatchItem(holder, position);

        } else {

            bindMatchItem(holder, position);
        }
    }

    /**
     * Holders that are not MatchHolder are skipped. For a match, status 2 selects the finished
     * block and any other status selects the upcoming or live block.
     */
    public void bindMatchItem(RecyclerView.ViewHolder holderRef, int position){

        if (holderRef instanceof  MatchHolder) {

            MatchHolder holder = (MatchHolder)holderRef;

            CityMatchResponse.DataBean.MatchBean match = matches.get(position);

            //已结束赛事
            if(match.status == 2){

                // Finished rows are 100dp tall and the others are 145dp, both at full screen
                // width. The height is reset on every bind because recycled rows switch between
                // the two kinds.
                holder.rootLayout.setLayoutParams(new LinearLayout.LayoutParams
                        (DensityUtil.screenWidth, DensityUtil.dp2px(100.0f)));

                holder.noEndMatchLayout.setVisibility(View.GONE);
                holder.endMatchLayout.setVisibility(View.VISIBLE);

                // The winner's score gets white text on the dark background, and the loser's score
                // or both draw scores get grey text on the light background. For example, 3-1
                // highlights the host, 2-2 highlights neither and 0-1 highlights the guest.
                holder.endHostScoreText.setText(String.valueOf(match.goals));
                holder.endGuestScoreText.setText(String.valueOf(match.loses));

                //比较比分大小
                if(match.goals > match.loses){

                    holder.endHostScoreText.setTextColor(context.getResources().getColor(R.color.cffffff));
                    holder.endHostScoreText.setBackgroundResource(R.drawable.score_c999_round1);

                    holder.endGuestScoreText.setBackgroundResource(R.drawable.score_ceee_round1);
                    holder.endGuestScoreText.setTextColor(context.getResources().getColor(R.color.c666666));

                }else  if(match.goals == match.loses){

                    holder.endHostScoreText.setTextColor(context.getResources().getColor(R.color.c666666));
                    holder.endHostScoreText.setBackgroundResource(R.drawable.score_ceee_round1);

                    holder.endGuestScoreText.setBackgroundResource(R.drawable.score_ceee_round1);
                    holder.endGuestScoreText.setTextColor(context.getResources().getColor(R.color.c666666));

                } else{

                    holder.endHostScoreText.setTextColor(context.getResources().getColor(R.color.c666666));
                    holder.endHostScoreText.setBackgroundResource(R.drawable.score_ceee_round1);

                    holder.endGuestScoreText.setBackgroundResource(R.drawable.score_c999_round1);
                    holder.endGuestScoreText.setTextColor(context.getResources().getColor(R.color.cffffff));
                }

                holder.endHostTeamName.setText(match.name);
                holder.endGuestTeamName.setText(match.rivalname);

                // In finished rows the logos are requested at 180px with corners rounded to 5. An
                // empty logo loads the default drawable without rounding.
                if(!TextUtils.isEmpty(match.rivallogo)){

                    Glide.with(context)
                            .load(match.rivallogo+"?imageView2/1/w/180/h/180")
                            .transform(new RoundedCornersTransformation(context, 5))
                            .into(holder.endGuestTeamIcon);

                }else{
                    Glide.with(context)
                            .load(R.drawable.default_team_logo)
                            .into(holder.endGuestTeamIcon);
                }

                if(!TextUtils.isEmpty(match.logo)){

                    Glide.with(context)
                            .load(match.logo+"?imageView2/1/w/180/h/180")
                            .transform(new RoundedCornersTransformation(context, 5))
                            .into(holder.endHostTeamIcon);

                }else{
                    Glide.with(context)
                            .load(R.drawable.default_team_logo)
                            .into(holder.endHostTeamIcon);
                }

            } else {

                holder.rootLayout.setLayoutParams(new LinearLayout.LayoutParams
                        (DensityUtil.screenWidth, DensityUtil.dp2px(145.0f)));

                holder.endMatchLayout.setVisibility(View.GONE);
                holder.noEndMatchLayout.setVisibility(View.VISIBLE);

                // Status 1 shows the live score in place of "VS". Any other status outside 2 shows
                // "VS" and hides the score. The scores here are not coloured.
                if(match.status == 1){

                    holder.scoreLayout.setVisibility(View.VISIBLE);
                    holder.teamVs.setVisibility(View.GONE);

                    holder.homeTeamScore.setText(String.valueOf(match.goals));
                    holder.guestTeamScore.setText(String.valueOf(match.loses));

                }else{

                    holder.scoreLayout.setVisibility(View.GONE);
                    holder.teamVs.setVisibility(View.VISIBLE);

                }

                // Upcoming rows request logos at 200px with no corner transform, and an empty logo
                // falls back to the default drawable.
                if(!TextUtils.isEmpty(match.logo)){

                    Glide.with(context)
                            .load(match.logo+"?imageView2/1/w/200/h/200")
                            .into(holder.homeTeamLogo);

                }else{
                    Glide.with(context)
                            .load(R.drawable.default_team_logo)
                            .into(holder.homeTeamLogo);
                }

                if(!TextUtils.isEmpty(match.rivallogo)){

                    Glide.with(context)
                            .load(match.rivallogo+"?imageView2/1/w/200/h/200")
                            .into(holder.guestTeamLogo);

                }else{
                    Glide.with(context)
                            .load(R.drawable.default_team_logo)
                            .into(holder.guestTeamLogo);
                }

                holder.homeTeamName.setText(match.name);
                holder.guestTeamName.setText(match.rivalname);
                // The ground name fills the address line of the upcoming or live block.
                holder.addressText.setText(match.ground);

                // starttime is split on a space and only the second token is shown, e.g. "date
                // 19:30" gives "19:30". A null value or one with no space throws. The exception is
                // swallowed and the field is cleared.
                try{

                    String time = match.starttime.split(" ")[1];
                    holder.matchTime.setText(time);

                }catch (Exception e){
                    holder.matchTime.setText("");
                }
            }


            // Set only when a distance exists; otherwise the text is cleared.
            if(!TextUtils.isEmpty(match.dis_text)){
                // This sits outside the status branch, so finished and unfinished rows both show
                // the distance line.
                holder.localText.setText("距您"+match.dis_text);
            }else{
                holder.localText.setText("");
            }


            // The button appears only on the last row while the flag is set. For example, with 5
            // matches it is at position 4. Every other row hides it, so a recycled last row does
            // not carry the button elsewhere. The listener is read at tap time, so it may be set
            // after binding.
            if(showMoreButton && position == matches.size()-1){

                holder.lookMore.setVisibility(View.VISIBLE);

                holder.lookMore.setOnClickListener(v->{

                    if(lookMoreListener != null){

                        lookMoreListener.onLookMore();
                    }
                });

            }else {

                holder.lookMore.setVisibility(View.GONE);
            }

            // The matchid is captured at bind time. The listener is checked when the tap happens.
            holder.itemView.setOnClickListener(v->{

                if(null != matchClickListener) {

                    matchClickListener.onMatchClick(match.matchid);
                }
            });
        }
    }

    /**
     * Set through setMatchClickListener. While it is null, row taps are ignored.
     */
    MatchClickListener matchClickListener;

    public void setMatchClickListener(MatchClickListener matchClickListener) {
        this.matchClickListener = matchClickListener;
    }

    /**
     * Set through setLookMoreListener. While it is null, the button still shows but its taps do
     * nothing.
     */
    LookMoreListener lookMoreListener;

    public void setLookMoreListener(LookMoreListener lookMoreListener) {
        this.lookMoreListener = lookMoreListener;
    }

    /**
     * Called with no arguments when the look-more button on the last row is tapped.
     */
    public interface LookMoreListener {

        void onLookMore();
    }

    /**
     * Receives the matchid of the tapped row.
     */
    public interface MatchClickListener{

        void onMatchClick(long matchId);
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setMatches(List<CityMatchResponse.DataBean.MatchBean> matches) {

        this.matches = matches;
        notifyDataSetChanged();
    }

    /**
     * This does not notify the adapter, so the change shows only when rows are next bound, for
     * example after setMatches.
     */
    public void setShowMoreButton(boolean show){
        this.showMoreButton = show;
    }

    @Override
    public int getItemCount() {
        return matches == null ? 0 : matches.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binding does no view searches.
     * The casts assume the item_city_match layout has these view types.
     */
    public static class MatchHolder extends RecyclerView.ViewHolder{

        //全部布局
        private RelativeLayout rootLayout;

        //已结束赛事布局
        private RelativeLayout endMatchLayout;

        //未结束赛事布局
        private RelativeLayout noEndMatchLayout;

        //主队图标
        private RoundedImageView homeTeamLogo;

        //主队名称
        private TextView homeTeamName;

        //客队图标
        private RoundedImageView guestTeamLogo;

        //客队名称
        private TextView guestTeamName;

        //比分布局
        private LinearLayout scoreLayout;

        //主队比分
        private TextView homeTeamScore;
        private TextView tvPoint;
        private TextView teamVs;

        //客队比分
        private TextView guestTeamScore;

        //赛事地址
        private TextView addressText;
        /**
         * Shows the distance line, which is used in both blocks.
         */
        private TextView localText;

        //查看更多
        private TextView lookMore;

        //已结束比赛客队布局
        public RelativeLayout endGuestTeamLayout;

        //已结束比赛比分
        public TextView endHostScoreText;
        public TextView endGuestScoreText;
        public TextView endHostTeamName;

        //客队名称
        public TextView endGuestTeamName;
        public ImageView endHostTeamIcon;
        public ImageView endGuestTeamIcon;

        /**
         * Shows the time part of starttime, or is cleared when that cannot be split out.
         */
        private TextView matchTime;

        public MatchHolder(View itemView) {
            super(itemView);

            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_layout);

            endMatchLayout = (RelativeLayout) itemView.findViewById(R.id.endmatch_layout);
            noEndMatchLayout = (RelativeLayout)itemView.findViewById(R.id.no_endmatch_layout);

            homeTeamLogo = (RoundedImageView)itemView.findViewById(R.id.home_team_logo);
            homeTeamName = (TextView) itemView.findViewById(R.id.home_team_name);

            teamVs = (TextView) itemView.findViewById(R.id.tv_team_vs);

            scoreLayout = (LinearLayout) itemView.findViewById(R.id.score_layout);
            homeTeamScore = (TextView)itemView.findViewById(R.id.home_team_score);
            tvPoint = (TextView)itemView.findViewById(R.id.tv_point);
            guestTeamScore = (TextView)itemView.findViewById(R.id.guest_team_score);

            guestTeamLogo = (RoundedImageView)itemView.findViewById(R.id.guest_team_logo);
            guestTeamName = (TextView) itemView.findViewById(R.id.guest_team_name);

            addressText = (TextView)itemView.findViewById(R.id.address_text);
            localText = (TextView) itemView.findViewById(R.id.local_text);

            matchTime = (TextView) itemView.findViewById(R.id.match_time);

            lookMore = (TextView) itemView.findViewById(R.id.look_more);

            endGuestTeamLayout = (RelativeLayout) itemView.findViewById(R.id.end_guest_team_layout);
            endHostScoreText = (TextView) itemView.findViewById(R.id.end_host_socre_text);
            endGuestScoreText = (TextView) itemView.findViewById(R.id.end_guest_socre_text);

            endHostTeamName = (TextView) itemView.findViewById(R.id.end_host_team_name);
            endGuestTeamName = (TextView) itemView.findViewById(R.id.end_guest_team_name);

            endHostTeamIcon = (ImageView) itemView.findViewById(R.id.end_host_team_icon);
            endGuestTeamIcon = (ImageView) itemView.findViewById(R.id.end_guest_team_icon);

        }
    }
}
