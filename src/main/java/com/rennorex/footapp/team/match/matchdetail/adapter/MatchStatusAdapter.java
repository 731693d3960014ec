/*
 * Renders a match timeline in which each MatchStatus becomes one row of item_match_status. Rows
 * whose event is "start" or "end" use a centered caption layout. Other rows are drawn on the home
 * side (team* views) or the guest side (guest* views) according to isrival, with separate branches
 * for "goal", "yellow", "red" and "subup". Each bind first resets the visibility and text that
 * other branches may have changed, because rows are recycled through MatchStatusHolder. The score
 * text comes from each row's desc, and an end row rebuilds its score by scanning the rows above
 * it.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatus;
import com.rennorex.footapp.widget.common.CircleCropTransform;

import java.util.List;

public class MatchStatusAdapter extends BaseAdapter{
    private Context context;

    /**
     * Timeline rows in display order, kept by reference. The end-row score scan depends on this
     * order, and null is treated as empty.
     */
    private List<MatchStatus> matchStatusList;

    public MatchStatusAdapter(Context context) {
        this.context = context;
    }
    /**
     * Last score text bound. Every bound row with a non-empty desc overwrites it, so it holds the
     * desc of whichever row was bound most recently. That is not necessarily the latest row in
     * the list.
     */
    private String lastScore = "0 : 0";
    /**
     * Replaces the rows and makes the attached list view rebind them.
     */
    public void setMatchStatusList(List<MatchStatus> matchStatusList) {
        this.matchStatusList = matchStatusList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView is called only while the list has entries.
        return matchStatusList != null && matchStatusList.size()>0 ? matchStatusList.size() : 0 ;
    }

    @Override
    public Object getItem(int i) {
        // No null check, because the list view only asks for positions below getCount.
        return matchStatusList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id.
        return i;
    }
    /**
     * Caches every child view of a row so findViewById runs only when a row is inflated. Fields
     * ending in 2 belong to the second line of a row, which holds the assist of a goal or the
     * player coming off in a substitution.
     */
    public class MatchStatusHolder{
        //开赛
        public RelativeLayout scoreLayout;
        /**
         * Holds the caption of start and end rows, inside matchStartLayout.
         */
        public TextView matchStartText;
        public RelativeLayout matchStartLayout;

        //客队
        public RelativeLayout guestStatusLayout;
        /**
         * The home-side container. isrival 0 rows make it visible and every other row hides it.
         */
        public RelativeLayout teamStatusLayout;
        public TextView guestStatusMinText;
        public TextView guestStatusMinText2;
        public ImageView guestStatusMiddleIcon;
        public ImageView guestStatusMiddleIcon2;
        public TextView guestStatusNumberText;
        public TextView guestStatusNumberText2;
        public TextView guestStatusCaptionText1;
        public TextView guestStatusCaptionText2;

        //主队
        public ImageView teamNumberLogo1;
        public ImageView teamNumberLogo2;
        public TextView teamNumberName1;
        public TextView teamNumberName2;
        public TextView teamStatusMinText1;
        public TextView teamStatusMinText2;
        public ImageView teamStatusMiddleIcon;
        public ImageView teamStatusMiddleIcon2;
        public TextView teamStatusCaptionText1;
        public TextView teamStatusCaptionText2;
        /**
         * bottomLine is hidden on end rows and shown again at the start of every other bind.
         * topLine is not changed here.
         */
        public View topLine,bottomLine;
        /**
         * Score shown on a row: "0 : 0" for start, a computed score for end, and desc for other
         * rows that carry one.
         */
        public TextView scoreText;
        //事件类型
        public ImageView eventIcon;
        // 主队 插入二行时间布局
        public RelativeLayout teamTimeLayout2;
        // 客队 插入二行时间布局
        public RelativeLayout guestTimeLayout2;
        //乌龙球
        public TextView guestUronText;
        /**
         * teamUronLogo and teamUronName are shown only for own-goal marks on guest-side goal rows,
         * where they carry the avatar and name.
         */
        public ImageView teamUronLogo;
        public TextView teamUronName;
    }

    /**
     * Binds row i. Every branch below only changes the views it needs, so the resets at the top of
     * each path keep a recycled row from showing an earlier event's leftovers.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MatchStatusHolder holder;
        // Inflated without a parent, and the holder is stored as the tag for later reuse.
        if (convertView == null) {
            holder = new MatchStatusHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_match_status, null);
            //比分
            holder.scoreLayout = (RelativeLayout) convertView.findViewById(R.id.socre_layout);
            //开赛
            holder.matchStartText = (TextView) convertView.findViewById(R.id.match_start_text);
            holder.matchStartLayout = (RelativeLayout) convertView.findViewById(R.id.match_start_layout);
            //客队
            holder.guestStatusLayout = (RelativeLayout) convertView.findViewById(R.id.guest_status_layout);
            holder.teamStatusLayout = (RelativeLayout) convertView.findViewById(R.id.team_status_layout);
            holder.guestStatusMinText = (TextView) convertView.findViewById(R.id.guest_status_min_text);
            holder.guestStatusMinText2 = (TextView) convertView.findViewById(R.id.guest_status_min_text2);

            holder.guestStatusMiddleIcon = (ImageView) convertView.findViewById(R.id.guest_status_middle_icon);
            holder.guestStatusMiddleIcon2 = (ImageView) convertView.findViewById(R.id.guest_status_middle_icon2);
            holder.guestStatusNumberText = (TextView) convertView.findViewById(R.id.guest_status_number_text);
            holder.guestStatusNumberText2 = (TextView) convertView.findViewById(R.id.guest_status_number_text2);
            holder.guestStatusCaptionText1 = (TextView) convertView.findViewById(R.id.guest_status_caption_text_1);
            holder.guestStatusCaptionText2 = (TextView) convertView.findViewById(R.id.guest_status_caption_text2);
            //主队
            holder.teamNumberLogo1 = (ImageView) convertView.findViewById(R.id.team_number_logo_1);
            holder.teamNumberLogo2 = (ImageView) convertView.findViewById(R.id.team_number_logo_2);
            holder.teamNumberName1 = (TextView) convertView.findViewById(R.id.team_number_name_1);
            holder.teamNumberName2 = (TextView) convertView.findViewById(R.id.team_number_name_2);
            holder.teamStatusMinText1 = (TextView) convertView.findViewById(R.id.team_status_min_text1);
            holder.teamStatusMinText2 = (TextView) convertView.findViewById(R.id.team_status_min_text2);
            holder.teamStatusMiddleIcon = (ImageView) convertView.findViewById(R.id.team_status_middle_icon);
            holder.teamStatusMiddleIcon2 = (ImageView) convertView.findViewById(R.id.team_status_middle_icon2);
            holder.teamStatusCaptionText1 = (TextView) convertView.findViewById(R.id.team_status_caption_text_1);
            holder.teamStatusCaptionText2 = (TextView) convertView.findViewById(R.id.team_status_caption_text2);
            holder.topLine = convertView.findViewById(R.id.view_topline);
            holder.bottomLine = convertView.findViewById(R.id.view_bottomline);
            holder.scoreText = (TextView) convertView.findViewById(R.id.text_socre);
            holder.eventIcon = (ImageView) convertView.findViewById(R.id.img_event_icon);
            holder.teamTimeLayout2 = (RelativeLayout) convertView.findViewById(R.id.team_time_layout_2);
            holder.guestTimeLayout2 = (RelativeLayout) convertView.findViewById(R.id.guest_time_layout_2);
            //乌龙球
            holder.guestUronText = (TextView) convertView.findViewById(R.id.guest_uron_textview);
            holder.teamUronLogo = (ImageView) convertView.findViewById(R.id.team_uron_logo);
            holder.teamUronName = (TextView) convertView.findViewById(R.id.team_uron_name);
            convertView.setTag(holder);
        } else {
            holder = (MatchStatusHolder) convertView.getTag();
        }

        if (matchStatusList != null && matchStatusList.size() > 0) {
            MatchStatus matchStatus = matchStatusList.get(i);
            // These two may have been hidden by an earlier card, substitution or end row that used
            // this view, so they are shown again before branching.
            holder.scoreLayout.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
            // event is compared with equals on the field itself, so it must not be null.
            if(matchStatus.event.equals("start")|| matchStatus.event.equals("end")){
                if (matchStatus.event.equals("start")) {
                    holder.guestStatusLayout.setVisibility(View.GONE);
                    holder.teamStatusLayout.setVisibility(View.GONE);
                    holder.matchStartLayout.setVisibility(View.VISIBLE);
                    holder.matchStartText.setText(matchStatus.caption);
                    // A start row always shows a fixed 0 : 0 score, whatever its desc holds.
                    holder.scoreText.setText("0 : 0");
                }
                if (matchStatus.event.equals("end")) {
                    holder.guestStatusLayout.setVisibility(View.GONE);
                    holder.teamStatusLayout.setVisibility(View.GONE);
                    holder.matchStartLayout.setVisibility(View.VISIBLE);
                    holder.eventIcon.setImageResource(R.drawable.match_end_icon);
                    holder.matchStartText.setText(matchStatus.caption);
                    // Uses the last non-empty desc among the rows above this one. If none of
                    // them carried a desc, it is "0 : 0".
                    String endScore = "0 : 0";
                    // Example: desc values "", "1 : 0", "", "2 : 0" at positions 0 to 3 and an end
                    // row at 4. The loop keeps overwriting endScore and finishes with "2 : 0". The
                    // scan costs one pass over the earlier rows each time the end row is bound.
                    for (int j = 0; j < i; j++) {
                        if (!TextUtils.isEmpty(matchStatusList.get(j).desc)) {
                            endScore = matchStatusList.get(j).desc;
                        }
                    }
                    holder.scoreText.setText(endScore);
                    // Hides the line below the end row. The reset at the top of the next bind
                    // shows it again for other rows.
                    holder.bottomLine.setVisibility(View.GONE);
                }
            }else {
                // A non-empty desc replaces the score text and is kept in lastScore. An empty
                // desc leaves the score text as it was.
                if(!TextUtils.isEmpty(matchStatus.desc)){
                    holder.scoreText.setText(matchStatus.desc);
                    lastScore = matchStatus.desc;
                }
                // isrival 0 draws on the home side and 1 on the guest side. Any other value shows
                // neither side.
                holder.matchStartLayout.setVisibility(View.GONE);
                holder.teamStatusLayout.setVisibility(View.GONE);
                holder.guestStatusLayout.setVisibility(View.GONE);
                holder.teamStatusCaptionText1.setVisibility(View.VISIBLE);
                holder.guestStatusCaptionText1.setVisibility(View.VISIBLE);
                holder.teamStatusMinText1.setText("");
                holder.guestStatusMinText.setText("");
                holder.teamNumberLogo1.setVisibility(View.VISIBLE);
                holder.teamNumberName1.setVisibility(View.VISIBLE);
                holder.guestUronText.setVisibility(View.GONE);
                holder.teamTimeLayout2.setVisibility(View.GONE);
                holder.guestTimeLayout2.setVisibility(View.GONE);
                holder.guestStatusNumberText.setVisibility(View.VISIBLE);
                holder.teamUronLogo.setVisibility(View.GONE);
                holder.teamUronName.setVisibility(View.GONE);
                // Picks the side that draws the event. The inner branches then pick the kind of
                // event by its event string.
                switch (matchStatus.isrival) {
                    case 0:   //主队事件
                        holder.teamStatusLayout.setVisibility(View.VISIBLE);
                        // Home goal: avatar, name, caption, minute, an icon chosen by mark, and an
                        // optional assist line.
                        if (matchStatus.event.equals("goal")) {
                            //主队事件 进球
                            if (matchStatus.avator != null && !"".equals(matchStatus.avator)) {
                                // A non-empty avatar URL gets a fixed query suffix before loading.
                                // A null or empty one falls back to the bundled default header.
                                // Both are cropped to a circle.
                                Glide.with(context).load(matchStatus.avator + "?imageView2/1/w/180/h/180").transform(new CircleCropTransform(context)).into(holder.teamNumberLogo1);
                            } else {
                                Glide.with(context).load(R.drawable.default_header_icon).transform(new CircleCropTransform(context)).into(holder.teamNumberLogo1);
                            }

                            // Name fallback: playername when present, otherwise the
                            // football_helper string for playerid -100, otherwise the generic
                            // team_number string.
                            if (!TextUtils.isEmpty(matchStatus.playername)) {
                                holder.teamNumberName1.setText(matchStatus.playername);
                            } else {
                                if(matchStatus.playerid == -100){
                                    holder.teamNumberName1.setText(context.getString(R.string.football_helper));
                                }else{
                                    holder.teamNumberName1.setText(context.getString(R.string.team_number));
                                }

                            }

                            if (TextUtils.isEmpty(matchStatus.caption)) {
                                holder.teamStatusCaptionText1.setVisibility(View.GONE);
                            } else {
                                holder.teamStatusCaptionText1.setText(matchStatus.caption);
                            }

                            // A time of 0 means no minute, and the minute text stays empty.
                            // Otherwise a time of 23 is shown as 23'.
                            if(matchStatus.time !=0){
                                holder.teamStatusMinText1.setText(matchStatus.time + "\'");
                            }

                            // mark is matched against localized string resources, so it has to
                            // equal the resource text of the current locale. A null or unmatched
                            // mark falls through to the plain goal icon.
                            if (matchStatus.mark !=null && matchStatus.mark.equals(context.getString(R.string.event_type1))) {
                                holder.eventIcon.setImageResource(R.drawable.matchdetails_jinqiu);
                            }else if(matchStatus.mark!=null && matchStatus.mark.equals(context.getString(R.string.shoot_goal))){
                                holder.eventIcon.setImageResource(R.drawable.matchdetails_dianqiu);
                            }else if(matchStatus.mark!=null && matchStatus.mark.equals(context.getString(R.string.what_goal))){
                                holder.eventIcon.setImageResource(R.drawable.matchdetails_rengyiqiu);
                            }else if(matchStatus.mark!=null && matchStatus.mark.equals(context.getString(R.string.uron))){
                                // Own-goal marks hide the home avatar and name and show
                                // guestUronText in their place.
                                holder.eventIcon.setImageResource(R.drawable.matchdetails_wulongqiu);
                                holder.teamNumberLogo1.setVisibility(View.GONE);
                                holder.teamNumberName1.setVisibility(View.GONE);
                                holder.guestUronText.setVisibility(View.VISIBLE);
                                // The id is turned into text. "-101" and "0" leave the text empty,
                                // and any other value loses its minus sign, so -7 shows "7" and 12
                                // shows "12".
                                String playerId = matchStatus.playerid+"";
                                if(playerId.equals("-101") || playerId.equals("0")){
                                    holder.guestUronText.setText("");
                                }else{
                                    holder.guestUronText.setText(playerId.replace("-",""));
                                }
                            }else{
                                holder.eventIcon.setImageResource(R.drawable.matchdetails_jinqiu);
                            }
                            //助攻
                            if (matchStatus.assist != null) {
                                holder.teamTimeLayout2.setVisibility(View.VISIBLE);
                                holder.teamStatusCaptionText2.setVisibility(View.VISIBLE);
                                if(matchStatus.assist.time != 0){
                                    holder.teamStatusMinText2.setText(matchStatus.assist.time + "\'");
                                }
                                holder.teamStatusMinText2.setVisibility(View.INVISIBLE);
                                if (TextUtils.isEmpty(matchStatus.assist.caption)) {
                                    holder.teamStatusCaptionText2.setVisibility(View.GONE);
                                } else {
                                    holder.teamStatusCaptionText2.setText(matchStatus.assist.caption);
                                }
                                holder.teamStatusMiddleIcon2.setVisibility(View.VISIBLE);
                                holder.teamStatusMiddleIcon2.setImageResource(R.drawable.matchdetails_zhugong);
                                if (!TextUtils.isEmpty(matchStatus.assist.playername)) {
                                    holder.teamNumberName2.setText(matchStatus.assist.playername);
                                } else {
                                    // Same fallback as the scorer: the football_helper string for
                                    // playerid -100 and team_number otherwise.
                                    if(matchStatus.assist.playerid == -100){
                                        holder.teamNumberName2.setText(context.getString(R.string.football_helper));
                                    }else{
                                        holder.teamNumberName2.setText(context.getString(R.string.team_number));
                                    }
                                }
                                if (matchStatus.assist.avator != null && !"".equals(matchStatus.assist.avator)) {
                                    // The assist avatar is loaded without the size suffix that the
                                    // scorer's avatar gets.
                                    Glide.with(context).load(matchStatus.assist.avator).transform(new CircleCropTransform(context)).into(holder.teamNumberLogo2);
                                } else {
                                    Glide.with(context).load(R.drawable.default_header_icon).transform(new CircleCropTransform(context)).into(holder.teamNumberLogo2);
                                }
                            }

                        } else if (matchStatus.event.equals("yellow")) {
                            holder.scoreLayout.setVisibility(View.GONE);
                            holder.eventIcon.setImageResource(R.drawable.matchdetails_huangpai);

                            if (TextUtils.isEmpty(matchStatus.caption)) {
                                holder.teamStatusCaptionText1.setVisibility(View.GONE);
                            } else {
                                holder.teamStatusCaptionText1.setText(matchStatus.caption);
                            }

                            if (matchStatus.time != 0) {
                                holder.teamStatusMinText1.setText(matchStatus.time + "\'");
                            }
                            if (matchStatus.avator != null && !"".equals(matchStatus.avator)) {
                                Glide.with(context).load(matchStatus.avator + "?imageView2/1/w/180/h/180").transform(new CircleCropTransform(context)).into(holder.teamNumberLogo1);
                            } else {
                                Glide.with(context).load(R.drawable.default_header_icon).transform(new CircleCropTransform(context)).into(holder.teamNumberLogo1);
                            }
                            if (!TextUtils.isEmpty(matchStatus.playername)) {
                                holder.teamNumberName1.setText(matchStatus.playername);
                            } else {
                                if(matchStatus.playerid == -100){
                                    holder.teamNumberName1.setText(context.getString(R.string.football_helper));
                                }else{
                                    holder.teamNumberName1.setText(context.getString(R.string.team_number));
                                }

                            }
                        } else if (matchStatus.event.equals("red")) {
                            holder.scoreLayout.setVisibility(View.GONE);
                            holder.eventIcon.setImageResource(R.drawable.matchdetails_hongpai);

                            if (TextUtils.isEmpty(matchStatus.caption)) {
                                holder.teamStatusCaptionText1.setVisibility(View.GONE);
                            } else {
                                holder.teamStatusCaptionText1.setText(matchStatus.caption);
                            }

                            if (matchStatus.time != 0) {
                                holder.teamStatusMinText1.setText(matchStatus.time + "\'");
                            }
                            if (matchStatus.avator != null && !"".equals(matchStatus.avator)) {
                                Glide.with(context).load(matchStatus.avator + "?imageView2/1/w/180/h/180").transform(new CircleCropTransform(context)).into(holder.teamNumberLogo1);
                            } else {
                                Glide.with(context).load(R.drawable.default_header_icon).transform(new CircleCropTransform(context)).into(holder.teamNumberLogo1);
                            }
                            if (!TextUtils.isEmpty(matchStatus.playername)) {
                                holder.teamNumberName1.setText(matchStatus.playername);
                            } else {
                                if(matchStatus.playerid == -100){
                                    holder.teamNumberName1.setText(context.getString(R.string.football_helper));
                                }else{
                                    holder.teamNumberName1.setText(context.getString(R.string.team_number));
                                }

                            }
//換人上
                        } else if ("subup".equals(matchStatus.event)) {
                            // A substitution hides the score. The first line is the player coming
                            // on, marked by the middle icon, and subdown, when present, fills the
                            // second line with the player going off.
                            holder.scoreLayout.setVisibility(View.GONE);
                            //网络请求的头像
                            if (matchStatus.avator != null && !"".equals(matchStatus.avator)) {
                                Glide.with(context).load(matchStatus.avator + "?imageView2/1/w/180/h/180").transform(new CircleCropTransform(context)).into(holder.teamNumberLogo1);
                            } else {
                                Glide.with(context).load(R.drawable.default_header_icon).transform(new CircleCropTransform(context)).into(holder.teamNumberLogo1);
                            }
                            if (!TextUtils.isEmpty(matchStatus.playername)) {
                                holder.teamNumberName1.setText(matchStatus.playername);
                            } else {
                                if(matchStatus.playerid == -100){
                                    holder.teamNumberName1.setText(context.getString(R.string.football_helper));
                                }else{
                                    holder.teamNumberName1.setText(context.getString(R.string.team_number));
                                }

                            }
                            if (TextUtils.isEmpty(matchStatus.caption)) {
                                holder.teamStatusCaptionText1.setVisibility(View.GONE);
                            } else {
                                holder.teamStatusCaptionText1.setText(matchStatus.caption);
                            }
                            if (matchStatus.time != 0) {
                                holder.teamStatusMinText1.setText(matchStatus.time + "\'");
                            }
                            holder.eventIcon.setImageResource(R.drawable.matchdetails_huanren);
                            holder.teamStatusMiddleIcon.setVisibility(View.VISIBLE);
                            holder.teamStatusMiddleIcon.setImageResource(R.drawable.huan_shang);
                            if (matchStatus.subdown != null) {
                                holder.teamTimeLayout2.setVisibility(View.VISIBLE);
                                holder.teamStatusCaptionText2.setVisibility(View.VISIBLE);
                                // As with the assist, the subdown minute is set when time is not 0
                                // but kept INVISIBLE.
                                holder.teamStatusMinText2.setVisibility(View.INVISIBLE);
                                if (matchStatus.subdown.time != 0) {
                                    holder.teamStatusMinText2.setText(matchStatus.subdown.time + "\'");
                                }
                                if (TextUtils.isEmpty(matchStatus.subdown.caption)) {
                                    holder.teamStatusCaptionText2.setVisibility(View.GONE);
                                } else {
                                    holder.teamStatusCaptionText2.setText(matchStatus.subdown.caption);
                                }

                                holder.teamStatusMiddleIcon2.setVisibility(View.VISIBLE);
                                holder.teamStatusMiddleIcon2.setImageResource(R.drawable.huang_xia);
                                if (!TextUtils.isEmpty(matchStatus.subdown.playername)) {
                                    holder.teamNumberName2.setText(matchStatus.subdown.playername);
                                } else {
                                    if(matchStatus.subdown.playerid == -100){
                                        holder.teamNumberName2.setText(context.getString(R.string.football_helper));
                                    }else{
                                        holder.teamNumberName2.setText(context.getString(R.string.team_number));
                                    }
                                }
                                if (matchStatus.subdown.avator != null && !matchStatus.subdown.avator.equals("")) {
                                    // A subdown avatar gets a different size suffix from the one
                                    // used on the first line.
                                    Glide.with(context).load(matchStatus.subdown.avator + "?imageView2/1/w/200/h/200").transform(new CircleCropTransform(context)).into(holder.teamNumberLogo2);
                                } else {
                                    Glide.with(context).load(R.drawable.default_header_icon).transform(new CircleCropTransform(context)).into(holder.teamNumberLogo2);
                                }
                            }
                        }
                        break;
                    case 1:  //客队事件
                        // Guest-side rows show a player number taken from playerid in
                        // guestStatusNumberText instead of an avatar and name. The id formatting
                        // is the same as on the home side.
                        holder.guestStatusLayout.setVisibility(View.VISIBLE);
                        if (matchStatus.event.equals("goal")) {

                            String playerid = matchStatus.playerid+"";
                            if(playerid.equals("-101") || playerid.equals("0")){
                                holder.guestStatusNumberText.setText("");
                            }else{
                                holder.guestStatusNumberText.setText(playerid.replace("-",""));
                            }
                            if (TextUtils.isEmpty(matchStatus.caption)) {
                                holder.guestStatusCaptionText1.setVisibility(View.GONE);
                            } else {
                                holder.guestStatusCaptionText1.setText(matchStatus.caption);
                            }
                            if (matchStatus.time != 0) {
                                holder.guestStatusMinText.setText(matchStatus.time + "\'");
                            }

                            if (matchStatus.mark !=null && matchStatus.mark.equals(context.getString(R.string.event_type1))) {
                                holder.eventIcon.setImageResource(R.drawable.matchdetails_jinqiu);
                            }else if(matchStatus.mark!=null && matchStatus.mark.equals(context.getString(R.string.shoot_goal))){
                                holder.eventIcon.setImageResource(R.drawable.matchdetails_dianqiu);
                            }else if(matchStatus.mark!=null && matchStatus.mark.equals(context.getString(R.string.what_goal))){
                                holder.eventIcon.setImageResource(R.drawable.matchdetails_rengyiqiu);
                            }else if(matchStatus.mark!=null && matchStatus.mark.equals(context.getString(R.string.uron))){
                                // On a guest own goal the number is hidden, and the home-side
                                // own-goal logo and name show the avatar and playername. A fixed
                                // literal is used when the name is empty.
                                holder.eventIcon.setImageResource(R.drawable.matchdetails_wulongqiu);
                                holder.guestStatusNumberText.setVisibility(View.GONE);
                                holder.teamUronLogo.setVisibility(View.VISIBLE);
                                if (matchStatus.avator != null && !"".equals(matchStatus.avator)) {
                                    Glide.with(context).load(matchStatus.avator + "?imageView2/1/w/180/h/180").transform(new CircleCropTransform(context)).into(holder.teamUronLogo);
                                } else {
                                    Glide.with(context).load(R.drawable.default_header_icon).transform(new CircleCropTransform(context)).into(holder.teamUronLogo);
                                }
                                holder.teamUronName.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(matchStatus.playername)){
                                    holder.teamUronName.setText("本方球员");
                                }else{
                                    holder.teamUronName.setText(matchStatus.playername);
                                }
                            }else{
                                holder.eventIcon.setImageResource(R.drawable.matchdetails_jinqiu);
                            }

                            // The guest assist fills the second line with a number taken from
                            // assist.playerid, formatted the same way as the scorer's number.
                            if (matchStatus.assist != null) {
                                holder.guestTimeLayout2.setVisibility(View.VISIBLE);
                                holder.guestStatusCaptionText2.setVisibility(View.VISIBLE);
                                holder.guestStatusMinText2.setVisibility(View.INVISIBLE);
                                //Assist
                                if(matchStatus.assist.time != 0){
                                    // Unlike the other minute texts, no apostrophe is added here,
                                    // and the text stays INVISIBLE either way.
                                    holder.guestStatusMinText2.setText(matchStatus.assist.time+"");
                                }
                                if (TextUtils.isEmpty(matchStatus.assist.caption)) {
                                    holder.guestStatusCaptionText2.setVisibility(View.GONE);
                                } else {
                                    holder.guestStatusCaptionText2.setText(matchStatus.assist.caption);
                                }

                                holder.guestStatusMiddleIcon2.setVisibility(View.VISIBLE);
                                holder.guestStatusMiddleIcon2.setImageResource(R.drawable.matchdetails_zhugong);
                                String playerId = matchStatus.assist.playerid+"";
                                if(playerId.equals("-101") || playerId.equals("0")){
                                    holder.guestStatusNumberText2.setText("");
                                }else{
                                    holder.guestStatusNumberText2.setText(playerId.replace("-",""));
                                }
                            }

                        } else if (matchStatus.event.equals("yellow")) {
                            // A guest yellow card hides the score and shows caption, minute and
                            // player number.
                            holder.scoreLayout.setVisibility(View.GONE);
                            holder.eventIcon.setImageResource(R.drawable.matchdetails_huangpai);

                            if (TextUtils.isEmpty(matchStatus.caption)) {
                                holder.guestStatusCaptionText1.setVisibility(View.GONE);
                            } else {
                                holder.guestStatusCaptionText1.setText(matchStatus.caption);
                            }

                            if (matchStatus.time != 0) {
                                holder.guestStatusMinText.setText(matchStatus.time + "\'");
                            }
                            String playerid = matchStatus.playerid+"";
                            if(playerid.equals("-101") || playerid.equals("0")){
                                holder.guestStatusNumberText.setText("");
                            }else{
                                holder.guestStatusNumberText.setText(playerid.replace("-",""));
                            }

                        } else if (matchStatus.event.equals("red")) {
                            // A guest red card matches the guest yellow branch except for the
                            // icon.
                            holder.scoreLayout.setVisibility(View.GONE);
                            holder.eventIcon.setImageResource(R.drawable.matchdetails_hongpai);

                            if (TextUtils.isEmpty(matchStatus.caption)) {
                                holder.guestStatusCaptionText1.setVisibility(View.GONE);
                            } else {
                                holder.guestStatusCaptionText1.setText(matchStatus.caption);
                            }

                            if (matchStatus.time != 0) {
                                holder.guestStatusMinText.setText(matchStatus.time + "\'");
                            }

                            String playerid = matchStatus.playerid+"";
                            if(playerid.equals("-101") || playerid.equals("0")){
                                holder.guestStatusNumberText.setText("");
                            }else{
                                holder.guestStatusNumberText.setText(playerid.replace("-",""));
                            }

                            //换人上
                        } else if ("subup".equals(matchStatus.event)) {
                            // A guest substitution always hides the first caption and shows the
                            // number of the player coming on, with the up icon.
                            holder.scoreLayout.setVisibility(View.GONE);
                            String playerid = matchStatus.playerid+"";
                            if(playerid.equals("-101") || playerid.equals("0")){
                                holder.guestStatusNumberText.setText("");
                            }else{
                                holder.guestStatusNumberText.setText(playerid.replace("-",""));
                            }
                            holder.guestStatusCaptionText1.setVisibility(View.GONE);
                            if (matchStatus.time != 0) {
                                holder.guestStatusMinText.setText(matchStatus.time + "\'");
                            }
                            holder.eventIcon.setImageResource(R.drawable.matchdetails_huanren);
                            holder.guestStatusMiddleIcon.setVisibility(View.VISIBLE);
                            holder.guestStatusMiddleIcon.setImageResource(R.drawable.huan_shang);
                            // subdown shows the outgoing player's number with the down icon. Its
                            // caption is always hidden and its minute stays INVISIBLE.
                            if (matchStatus.subdown != null) {
                                holder.guestTimeLayout2.setVisibility(View.VISIBLE);
                                String downPlayerid = matchStatus.subdown.playerid+"";
                                if(downPlayerid.equals("-101") || downPlayerid.equals("0")){
                                    holder.guestStatusNumberText2.setText("");
                                }else{
                                    holder.guestStatusNumberText2.setText(downPlayerid.replace("-",""));
                                }
                                holder.guestStatusCaptionText2.setVisibility(View.GONE);
                                holder.guestStatusMinText2.setVisibility(View.INVISIBLE);
                                if (matchStatus.subdown.time != 0) {
                                    holder.guestStatusMinText2.setText(matchStatus.subdown.time + "\'");
                                }
                                holder.guestStatusMiddleIcon2.setVisibility(View.VISIBLE);
                                holder.guestStatusMiddleIcon2.setImageResource(R.drawable.huang_xia);
                            }

                        }
                        break;
                }
            }
        }
        // The view is returned even when the list is empty, so the row keeps whatever it showed
        // before.
        return convertView;
    }
}
