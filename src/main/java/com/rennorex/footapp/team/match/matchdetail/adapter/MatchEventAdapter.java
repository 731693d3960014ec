/*
 * Turns a list of MatchStatus events into rows for a match event list. Each row shows a goal,
 * yellow card, red card or substitution, with an icon, a type label, names and a minute. Rows for
 * events with isrival 0 show player names with string-resource fallbacks; other rows show shirt
 * numbers built from playerid. setStatuses swaps the data and refreshes. Tapping a row's delete
 * image reports that row's position to the registered OnDeleteListener, which is left to change
 * the data.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatus;

import java.util.List;

public class MatchEventAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setStatuses is first called; getCount treats null as an empty list.
     */
    private List<MatchStatus> statuses;

    /**
     * Receives the adapter position of the row whose delete image was tapped.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public OnDeleteListener deleteListener;

    public MatchEventAdapter(Context context) {
        this.context = context;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Keeps the caller's list reference and redraws at once. Later changes to that list show up
     * only after another notifyDataSetChanged.
     */
    public void setStatuses(List<MatchStatus> statuses) {
        this.statuses = statuses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getView and getItem are not asked for rows before data
        // arrives.
        return statuses == null ? 0 : statuses.size();
    }

    @Override
    public Object getItem(int position) {
        // Relies on the list view asking only for positions below getCount.
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null==view){
            viewHolder = new ViewHolder();
            // The layout is inflated without a parent. The holder caches every child so a recycled
            // row skips the lookups.
            view = LayoutInflater.from(context).inflate(R.layout.item_matchevent_view,null);
            viewHolder.eventIcon = (ImageView) view.findViewById(R.id.event_icon);
            viewHolder.assistName1 = (TextView) view.findViewById(R.id.assit_type_name1);
            viewHolder.assistName2 = (TextView) view.findViewById(R.id.assit_type_name2);
            viewHolder.goalType = (TextView) view.findViewById(R.id.goal_type);
            viewHolder.eventTime = (TextView) view.findViewById(R.id.event_time);
            viewHolder.changePerson1 = (ImageView) view.findViewById(R.id.change_person1);
            viewHolder.changePerson2 = (ImageView) view.findViewById(R.id.change_person2);
            viewHolder.changeName1 = (TextView) view.findViewById(R.id.assit_change_name1);
            viewHolder.changeName2 = (TextView) view.findViewById(R.id.assit_change_name2);
            viewHolder.playerName = (TextView) view.findViewById(R.id.playername_text);
            viewHolder.deleteImage = (ImageView) view.findViewById(R.id.img_deleteimage);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // Even positions get the light cF6F6F6 background and odd ones white. It is reapplied on
        // each bind because a recycled view may come from a row of the other parity.
        if(position % 2 == 0){
            view.setBackgroundColor(context.getResources().getColor(R.color.cF6F6F6));
        }else{
            view.setBackgroundColor(Color.WHITE);
        }
        // With this guard, an empty list or null entry leaves the row's views as they were last
        // bound.
        if(null!=statuses&&statuses.size()>0){
            MatchStatus status = statuses.get(position);
            if (status != null) {
                // Events of our own team show player names; rival events show shirt numbers
                if (status.isrival == 0) {
                        // event must be non-null, since equals is called on it. A value other than
                        // goal, yellow, red or subup changes no view in this row.
                        if (status.event.equals("goal")) {
                            // Each branch sets the visibility of every view it uses, because a
                            // recycled row may last have shown a different event type.
                            viewHolder.changePerson1.setVisibility(View.GONE);
                            viewHolder.changePerson2.setVisibility(View.GONE);
                            // With an assist, the goal uses the two-line layout. changeName1 holds
                            // the scorer and changeName2 the assister. assistName1 is labelled
                            // with the mark, or event_type1 when mark is null, and assistName2
                            // with the assists string.
                            if(status.assist!=null){
                                viewHolder.playerName.setVisibility(View.GONE);
                                viewHolder.goalType.setVisibility(View.GONE);
                                viewHolder.changeName1.setVisibility(View.VISIBLE);
                                viewHolder.changeName2.setVisibility(View.VISIBLE);

                                viewHolder.assistName1.setVisibility(View.VISIBLE);
                                viewHolder.assistName2.setVisibility(View.VISIBLE);
                                viewHolder.assistName1.setText(status.mark == null ? context.getString(R.string.event_type1) : status.mark);
                                viewHolder.assistName2.setText(context.getString(R.string.assists));
                                // Name fallback used throughout the own-team rows: a non-empty
                                // playername is shown as is. Otherwise playerid -100 selects the
                                // football_helper string and any other id selects team_number.
                                if(TextUtils.isEmpty(status.playername)){
                                    if(status.playerid==-100){
                                        viewHolder.changeName1.setText(context.getString(R.string.football_helper));
                                    }else{
                                        viewHolder.changeName1.setText(context.getString(R.string.team_number));
                                    }
                                }else{
                                    viewHolder.changeName1.setText(status.playername);
                                }
                                if(TextUtils.isEmpty(status.assist.playername)){
                                    if(status.assist.playerid==-100){
                                        viewHolder.changeName2.setText(context.getString(R.string.football_helper));
                                    }else{
                                        viewHolder.changeName2.setText(context.getString(R.string.team_number));
                                    }
                                }else{
                                    viewHolder.changeName2.setText(status.assist.playername);
                                }
                                // This default icon stays when mark is null or matches none of the
                                // four strings. mark is compared to the text of string resources,
                                // so it matches only when it holds exactly that resource text.
                                viewHolder.eventIcon.setImageResource(R.drawable.competion_match_goal);
                                if (status.mark != null && status.mark.equals(context.getString(R.string.event_type1))) {
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_sportgoal);
                                } else if (status.mark != null && status.mark.equals(context.getString(R.string.shoot_goal))) {
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_shoot);
                                } else if (status.mark != null && status.mark.equals(context.getString(R.string.what_goal))) {
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_whatgoal);
                                } else if (status.mark != null && status.mark.equals(context.getString(R.string.uron))) {
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_urongoal);
                                    String playername = status.playerid + "";
                                    if (playername.equals("-101")) {
                                        viewHolder.changeName1.setText(context.getString(R.string.team_number));
                                    } else {
                                        viewHolder.changeName1.setText(playername.replace("-", ""));
                                    }
                                }
                            }else{
                                // Without an assist, the single-line layout shows playerName with
                                // goalType beside it.
                                viewHolder.assistName1.setVisibility(View.GONE);
                                viewHolder.assistName2.setVisibility(View.GONE);
                                viewHolder.changeName1.setVisibility(View.GONE);
                                viewHolder.changeName2.setVisibility(View.GONE);
                                viewHolder.playerName.setVisibility(View.VISIBLE);
                                viewHolder.goalType.setVisibility(View.VISIBLE);
                                if(TextUtils.isEmpty(status.playername)){
                                    if(status.playerid==-100){
                                        viewHolder.playerName.setText(context.getString(R.string.football_helper));
                                    }else{
                                        viewHolder.playerName.setText(context.getString(R.string.team_number));
                                    }
                                }else{
                                    viewHolder.playerName.setText(status.playername);
                                }
                                // Defaults to the event_type1 icon and label. The mark checks
                                // below only replace them when mark matches one of the four
                                // resource strings.
                                viewHolder.eventIcon.setImageResource(R.drawable.competion_match_sportgoal);
                                viewHolder.goalType.setText(context.getString(R.string.event_type1));
                                if (status.mark != null && status.mark.equals(context.getString(R.string.event_type1))) {
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_sportgoal);
                                    viewHolder.goalType.setText(context.getString(R.string.event_type1));
                                } else if (status.mark != null && status.mark.equals(context.getString(R.string.shoot_goal))) {
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_shoot);
                                    viewHolder.goalType.setText(context.getString(R.string.shoot_goal));
                                } else if (status.mark != null && status.mark.equals(context.getString(R.string.what_goal))) {
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_whatgoal);
                                    viewHolder.goalType.setText(context.getString(R.string.what_goal));
                                } else if (status.mark != null && status.mark.equals(context.getString(R.string.uron))) {
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_urongoal);
                                    viewHolder.goalType.setText(context.getString(R.string.uron));
                                    // Here -101 gives the fixed literal text rather than a
                                    // resource, and any other id shows its digits without the
                                    // sign. For example, -12 shows as 12.
                                    String playername = status.playerid + "";
                                    if (playername.equals("-101")) {
                                        viewHolder.playerName.setText("对方球员");
                                    } else {
                                        viewHolder.playerName.setText(playername.replace("-", ""));
                                    }
                                }
                            }

                            // A time of 0 hides the minute. Any other value shows it followed by
                            // an apostrophe, so 45 shows as 45'. Every event branch repeats this
                            // check.
                            if (status.getTime() == 0) {
                                viewHolder.eventTime.setVisibility(View.GONE);
                            } else {
                                viewHolder.eventTime.setVisibility(View.VISIBLE);
                                viewHolder.eventTime.setText(status.getTime() + "'");
                            }
                        } else if (status.event.equals("yellow")) {
                            // Yellow and red rows share one layout: single-line playerName and
                            // goalType with the card icon. Only the icon and the rule label
                            // differ.
                            viewHolder.changePerson1.setVisibility(View.GONE);
                            viewHolder.changePerson2.setVisibility(View.GONE);
                            viewHolder.assistName1.setVisibility(View.GONE);
                            viewHolder.assistName2.setVisibility(View.GONE);
                            viewHolder.changeName1.setVisibility(View.GONE);
                            viewHolder.changeName2.setVisibility(View.GONE);
                            viewHolder.playerName.setVisibility(View.VISIBLE);
                            viewHolder.goalType.setVisibility(View.VISIBLE);
                            viewHolder.eventIcon.setImageResource(R.drawable.competion_match_yellow);
                            viewHolder.goalType.setText(context.getString(R.string.yellowrule));
                            if(TextUtils.isEmpty(status.playername)){
                                if(status.playerid==-100){
                                    viewHolder.playerName.setText(context.getString(R.string.football_helper));
                                }else{
                                    viewHolder.playerName.setText(context.getString(R.string.team_number));
                                }
                            }else{
                                viewHolder.playerName.setText(status.playername);
                            }
                            if (status.getTime() == 0) {
                                viewHolder.eventTime.setVisibility(View.GONE);
                            } else {
                                viewHolder.eventTime.setVisibility(View.VISIBLE);
                                viewHolder.eventTime.setText(status.getTime() + "'");
                            }
                        } else if (status.event.equals("red")) {
                            // Same layout and name fallback as the yellow branch, with the red
                            // icon and redrule label.
                            viewHolder.changePerson1.setVisibility(View.GONE);
                            viewHolder.changePerson2.setVisibility(View.GONE);
                            viewHolder.assistName1.setVisibility(View.GONE);
                            viewHolder.assistName2.setVisibility(View.GONE);
                            viewHolder.changeName1.setVisibility(View.GONE);
                            viewHolder.changeName2.setVisibility(View.GONE);
                            viewHolder.playerName.setVisibility(View.VISIBLE);
                            viewHolder.goalType.setVisibility(View.VISIBLE);
                            viewHolder.eventIcon.setImageResource(R.drawable.competion_match_red);
                            viewHolder.goalType.setText(context.getString(R.string.redrule));
                            if(TextUtils.isEmpty(status.playername)){
                                if(status.playerid==-100){
                                    viewHolder.playerName.setText(context.getString(R.string.football_helper));
                                }else{
                                    viewHolder.playerName.setText(context.getString(R.string.team_number));
                                }
                            }else{
                                viewHolder.playerName.setText(status.playername);
                            }

                            if (status.getTime() == 0) {
                                viewHolder.eventTime.setVisibility(View.GONE);
                            } else {
                                viewHolder.eventTime.setVisibility(View.VISIBLE);
                                viewHolder.eventTime.setText(status.getTime() + "'");
                            }
                        } else if (status.event.equals("subup")) {
                            // A substitution shows both change icons and both change names, but no
                            // playerName. changeName1 takes the status's own player and
                            // changeName2 the subdown player.
                            viewHolder.changePerson1.setVisibility(View.VISIBLE);
                            viewHolder.changePerson2.setVisibility(View.VISIBLE);
                            viewHolder.changeName1.setVisibility(View.VISIBLE);
                            viewHolder.changeName2.setVisibility(View.VISIBLE);
                            viewHolder.assistName1.setVisibility(View.GONE);
                            viewHolder.assistName2.setVisibility(View.GONE);
                            viewHolder.playerName.setVisibility(View.GONE);
                            viewHolder.goalType.setVisibility(View.VISIBLE);
                            viewHolder.eventIcon.setImageResource(R.drawable.competion_match_change);
                            viewHolder.goalType.setText(context.getString(R.string.change_person));

                            if(TextUtils.isEmpty(status.playername)){
                                if(status.playerid==-100){
                                    viewHolder.changeName1.setText(context.getString(R.string.football_helper));
                                }else{
                                    viewHolder.changeName1.setText(context.getString(R.string.team_number));
                                }
                            }else{
                                viewHolder.changeName1.setText(status.playername);
                            }
                            // Without a subdown entry, changeName2 is cleared so a recycled row
                            // does not keep a previous name.
                            if(status.subdown!=null){
                                if(TextUtils.isEmpty(status.subdown.playername)){
                                    if(status.subdown.playerid==-100){
                                        viewHolder.changeName2.setText(context.getString(R.string.football_helper));
                                    }else{
                                        viewHolder.changeName2.setText(context.getString(R.string.team_number));
                                    }
                                }else{
                                    viewHolder.changeName2.setText(status.subdown.playername);
                                }
                            }else{
                                viewHolder.changeName2.setText("");
                            }

                            if (status.getTime() == 0) {
                                viewHolder.eventTime.setVisibility(View.GONE);
                            } else {
                                viewHolder.eventTime.setVisibility(View.VISIBLE);
                                viewHolder.eventTime.setText(status.getTime() + "'");
                            }
                        }
                } else {
                        // Rival rows show shirt numbers. The playerid is turned into a string, its
                        // minus sign removed and 号 appended, with 0 shown as empty text.
                        if (status.event.equals("goal")) {
                            viewHolder.changePerson1.setVisibility(View.GONE);
                            viewHolder.changePerson2.setVisibility(View.GONE);
                            if(status.assist!=null){
                                viewHolder.playerName.setVisibility(View.GONE);
                                viewHolder.goalType.setVisibility(View.GONE);
                                viewHolder.assistName1.setVisibility(View.VISIBLE);
                                viewHolder.assistName2.setVisibility(View.VISIBLE);
                                viewHolder.changeName1.setVisibility(View.VISIBLE);
                                viewHolder.changeName2.setVisibility(View.VISIBLE);
                                viewHolder.assistName1.setText(status.mark==null?context.getString(R.string.event_type1):status.mark);
                                viewHolder.assistName2.setText(context.getString(R.string.assists));
                                // Example: playerid -9 gives 9号, and playerid 0 gives an empty
                                // label. The assister's playerid is formatted the same way.
                                String playername = status.playerid+"";
                                if(playername.equals("0")){
                                    viewHolder.changeName1.setText("");
                                }else{
                                    viewHolder.changeName1.setText(playername.replace("-","")+"号");
                                }
                                String assistname = status.assist.playerid+"";
                                if(assistname.equals("0")){
                                    viewHolder.changeName2.setText("");
                                }else{
                                    viewHolder.changeName2.setText(assistname.replace("-","")+"号");
                                }
                                // Unlike the own-team assist branch, the default icon here is
                                // sportgoal, so a null mark shows the sportgoal icon.
                                viewHolder.eventIcon.setImageResource(R.drawable.competion_match_sportgoal);
                                if(status.mark!=null&&status.mark.equals(context.getString(R.string.event_type1))){
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_sportgoal);
                                }else if(status.mark!=null&&status.mark.equals(context.getString(R.string.shoot_goal))){
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_shoot);
                                }else if(status.mark!=null&&status.mark.equals(context.getString(R.string.what_goal))){
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_whatgoal);
                                }else if(status.mark!=null&&status.mark.equals(context.getString(R.string.uron))){
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_urongoal);
                                }
                            }else{
                                viewHolder.assistName1.setVisibility(View.GONE);
                                viewHolder.assistName2.setVisibility(View.GONE);
                                viewHolder.changeName1.setVisibility(View.GONE);
                                viewHolder.changeName2.setVisibility(View.GONE);
                                viewHolder.playerName.setVisibility(View.VISIBLE);
                                viewHolder.goalType.setVisibility(View.VISIBLE);
                                viewHolder.eventIcon.setImageResource(R.drawable.competion_match_sportgoal);
                                viewHolder.goalType.setText(context.getString(R.string.event_type1));
                                // This sets the same number text that the event_type1, shoot_goal
                                // and what_goal branches write again below. Only the uron branch
                                // replaces it with a name.
                                viewHolder.playerName.setText(status.playerid==0?"":(status.playerid+"").replace("-","")+"号");
                                if(status.mark!=null&&status.mark.equals(context.getString(R.string.event_type1))){
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_sportgoal);
                                    viewHolder.goalType.setText(context.getString(R.string.event_type1));
                                    String playername = status.playerid+"";
                                    if(playername.equals("0")){
                                        viewHolder.playerName.setText("");
                                    }else{
                                        viewHolder.playerName.setText(playername.replace("-","")+"号");
                                    }

                                }else if(status.mark!=null&&status.mark.equals(context.getString(R.string.shoot_goal))){
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_shoot);
                                    viewHolder.goalType.setText(context.getString(R.string.shoot_goal));
                                    String playername = status.playerid+"";
                                    if(playername.equals("0")){
                                        viewHolder.playerName.setText("");
                                    }else{
                                        viewHolder.playerName.setText(playername.replace("-","")+"号");
                                    }
                                }else if(status.mark!=null&&status.mark.equals(context.getString(R.string.what_goal))){
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_whatgoal);
                                    viewHolder.goalType.setText(context.getString(R.string.what_goal));
                                    String playername = status.playerid+"";
                                    if(playername.equals("0")){
                                        viewHolder.playerName.setText("");
                                    }else{
                                        viewHolder.playerName.setText(playername.replace("-","")+"号");
                                    }
                                }else if(status.mark!=null&&status.mark.equals(context.getString(R.string.uron))){
                                    viewHolder.eventIcon.setImageResource(R.drawable.competion_match_urongoal);
                                    viewHolder.goalType.setText(context.getString(R.string.uron));
                                    // For a rival own goal, the row shows a name instead of a
                                    // number: playername if non-empty, else a fixed literal.
                                    if(TextUtils.isEmpty(status.playername)){
                                        viewHolder.playerName.setText("本方球员");
                                    }else{
                                        viewHolder.playerName.setText(status.playername);
                                    }
                                }
                            }
                            if (status.getTime() == 0) {
                                viewHolder.eventTime.setVisibility(View.GONE);
                            } else {
                                viewHolder.eventTime.setVisibility(View.VISIBLE);
                                viewHolder.eventTime.setText(status.getTime() + "'");
                            }
                        } else if (status.event.equals("yellow")) {
                            viewHolder.changePerson1.setVisibility(View.GONE);
                            viewHolder.changePerson2.setVisibility(View.GONE);
                            viewHolder.assistName1.setVisibility(View.GONE);
                            viewHolder.assistName2.setVisibility(View.GONE);
                            viewHolder.changeName1.setVisibility(View.GONE);
                            viewHolder.changeName2.setVisibility(View.GONE);
                            viewHolder.playerName.setVisibility(View.VISIBLE);
                            viewHolder.goalType.setVisibility(View.VISIBLE);
                            viewHolder.eventIcon.setImageResource(R.drawable.competion_match_yellow);
                            viewHolder.goalType.setText(context.getString(R.string.yellowrule));
                            // Same number format as the goal rows: 0 gives an empty label, and -5
                            // gives 5号.
                            String playername = status.playerid+"";
                            if(!playername.equals("0")){
                                viewHolder.playerName.setText(playername.replace("-","")+"号");
                            }else{
                                viewHolder.playerName.setText("");
                            }

                            if (status.getTime() == 0) {
                                viewHolder.eventTime.setVisibility(View.GONE);
                            } else {
                                viewHolder.eventTime.setVisibility(View.VISIBLE);
                                viewHolder.eventTime.setText(status.getTime() + "'");
                            }
                        } else if (status.event.equals("red")) {
                            viewHolder.changePerson1.setVisibility(View.GONE);
                            viewHolder.changePerson2.setVisibility(View.GONE);
                            viewHolder.assistName1.setVisibility(View.GONE);
                            viewHolder.assistName2.setVisibility(View.GONE);
                            viewHolder.changeName1.setVisibility(View.GONE);
                            viewHolder.changeName2.setVisibility(View.GONE);
                            viewHolder.playerName.setVisibility(View.VISIBLE);
                            viewHolder.goalType.setVisibility(View.VISIBLE);
                            viewHolder.eventIcon.setImageResource(R.drawable.competion_match_red);
                            viewHolder.goalType.setText(context.getString(R.string.redrule));
                            String playername = status.playerid+"";
                            if(!playername.equals("0")){
                                viewHolder.playerName.setText(playername.replace("-","")+"号");
                            }else{
                                viewHolder.playerName.setText("");
                            }

                            if (status.getTime() == 0) {
                                viewHolder.eventTime.setVisibility(View.GONE);
                            } else {
                                viewHolder.eventTime.setVisibility(View.VISIBLE);
                                viewHolder.eventTime.setText(status.getTime() + "'");
                            }
                        } else if (status.event.equals("subup")) {
                            viewHolder.changePerson1.setVisibility(View.VISIBLE);
                            viewHolder.changePerson2.setVisibility(View.VISIBLE);
                            viewHolder.assistName1.setVisibility(View.GONE);
                            viewHolder.assistName2.setVisibility(View.GONE);
                            viewHolder.changeName1.setVisibility(View.VISIBLE);
                            viewHolder.changeName2.setVisibility(View.VISIBLE);
                            viewHolder.playerName.setVisibility(View.GONE);
                            viewHolder.goalType.setVisibility(View.VISIBLE);
                            viewHolder.eventIcon.setImageResource(R.drawable.competion_match_change);
                            viewHolder.goalType.setText(context.getString(R.string.change_person));
                            // Unlike the goal and card rows, 0 is not blanked here, so playerid 0
                            // shows as 0号. The same holds for the subdown player.
                            String playername = status.playerid+"";
                            viewHolder.changeName1.setText(playername.replace("-","")+"号");
                            // A missing subdown clears changeName2, as in the own-team
                            // substitution branch.
                            if(status.subdown!=null){
                                String subplayername = status.subdown.playerid+"";
                                viewHolder.changeName2.setText(subplayername.replace("-","")+"号");
                            }else{
                                viewHolder.changeName2.setText("");
                            }

                            if (status.getTime() == 0) {
                                viewHolder.eventTime.setVisibility(View.GONE);
                            } else {
                                viewHolder.eventTime.setVisibility(View.VISIBLE);
                                viewHolder.eventTime.setText(status.getTime() + "'");
                            }
                        }
                }
            }
        }

        // A new listener is attached on every bind so the click reports this row's position rather
        // than that of the row the view was recycled from. If no delete listener is set, the tap
        // does nothing.
        viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener!=null){
                    deleteListener.onDelete(position);
                }
            }
        });
        return view;
    }

    /**
     * Held in each row's tag. The event branches toggle the visibility of these views to switch
     * between the single-line, assist and substitution layouts.
     */
    public class ViewHolder{
        public ImageView eventIcon;
        public TextView assistName1, assistName2, goalType, eventTime, changeName1, changeName2, playerName;
        public ImageView changePerson1, changePerson2, deleteImage;
    }

}
