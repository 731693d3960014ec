/*
 * Builds one match-timeline row per MatchCaseInfo, using the event type to decide the layout.
 * Own-team events ("goal", "subup", "red", "yellow") fill the left column; opponent events
 * ("lose", "rivalred", "rivalyellow") fill the right column. getView stores the current row's
 * views in instance fields and then calls showMyEvent and showOnlyLine, which act on those fields,
 * so the fields must be set before either helper runs. Each delete icon posts a RecordMatchEvent
 * carrying the row position on the shared EventBus; a match status of 2 hides both icons.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.MatchCaseInfo;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.RecordMatchEvent;
import com.rennorex.footapp.R;
import com.rennorex.util.UIUtils;

import java.util.List;

public class FusionAdapter extends BaseAdapter {
    List<MatchCaseInfo> list;
    Context context;
    Handler mHandler;
    /**
     * These view fields are overwritten on every getView call and read by the two helper methods,
     * so they always refer to the row being built and hold no state between rows.
     */
    LinearLayout line_left;
    LinearLayout line_right;
    ImageView iv_event_delete_left;
    ImageView iv_event_delete_right;
    private View lineview2;
    /**
     * A value of 2 makes showMyEvent hide both delete icons whatever the event side.
     */
    int mMatchStatus;
    /**
     * Persists between getView calls; an event string that matches no branch leaves the value set
     * by the previously built row.
     */
    boolean onlyLine = true;

    public FusionAdapter(List<MatchCaseInfo> list, Context context, Handler h, int matchStatus) {
        super();
        this.list = list;
        this.context = context;
        this.mHandler = h;
        this.mMatchStatus = matchStatus;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not used, so no visibility or
        // background set for an earlier row can carry over.
        View view = LayoutInflater.from(context).inflate(R.layout.fusion_list_item, null);
        RelativeLayout rel_left_2 = (RelativeLayout) view.findViewById(R.id.rel_left_2);
        RelativeLayout rel_left_1 = (RelativeLayout) view.findViewById(R.id.rel_left_1);
        RelativeLayout rel_right_2 = (RelativeLayout) view.findViewById(R.id.rel_right_2);
        RelativeLayout rel_right_1 = (RelativeLayout) view.findViewById(R.id.rel_right_1);
        lineview2 = view.findViewById(R.id.view_2);
        iv_event_delete_left = (ImageView) view.findViewById(R.id.iv_event_delete_left);
        iv_event_delete_right = (ImageView) view.findViewById(R.id.iv_event_delete_right);
        TextView txt_show_time = (TextView) view.findViewById(R.id.image);
        MatchCaseInfo info = list.get(position);
        // A time of -1 leaves the layout's own text in place; otherwise the number is shown as is,
        // so 45 becomes "45".
        if (info.getTime() != -1) {
            txt_show_time.setText("" + info.getTime());
        }

        line_left = (LinearLayout) view.findViewById(R.id.line_left);
        ImageView img_left_icon_one = (ImageView) view.findViewById(R.id.img_left_icon_one);
        TextView txt_left_name_one = (TextView) view.findViewById(R.id.txt_left_name_one);
        TextView txt_left_score_one = (TextView) view.findViewById(R.id.txt_left_score_one);
        TextView txt_left_name_two = (TextView) view.findViewById(R.id.txt_left_name_two);
        ImageView img_left_icon_two = (ImageView) view.findViewById(R.id.img_left_icon_two);
        line_right = (LinearLayout) view.findViewById(R.id.line_right);
        ImageView img_right_icon_one = (ImageView) view.findViewById(R.id.img_right_icon_one);
        TextView txt_right_name_one = (TextView) view.findViewById(R.id.txt_right_name_one);
        TextView txt_right_score_one = (TextView) view.findViewById(R.id.txt_right_score_one);
        TextView txt_right_name_two = (TextView) view.findViewById(R.id.txt_right_name_two);
        ImageView img_right_icon_two = (ImageView) view.findViewById(R.id.img_right_icon_two);
        // getEvent must not return null, since equalsIgnoreCase is called on it; case is ignored,
        // so "Goal" and "GOAL" both match.
        if (info.getEvent().equalsIgnoreCase("goal")) {
            showMyEvent(true);

            // An empty mark or "运动进球" takes the plain goal path further down; every other mark is
            // matched below.
            if (!TextUtils.isEmpty(info.getMark()) && !info.getMark().equals("运动进球")) {
                txt_left_name_one.setText(info.getPlayername());
                // Here the player name set just above is kept and only the icon changes.
                if (info.getMark().equals("点球")) {
                    txt_left_name_one.setText(info.getPlayername());
                    img_left_icon_one.setBackgroundResource(R.drawable.fuisondianqiu);
                } else if (info.getMark().equals("乌龙")) {// 乌龙球

                    // The player id is shown with the "号" suffix, so id 7 reads "7号".
                    txt_left_name_one.setText(info.getPlayerid() + "号");
                    img_left_icon_one.setBackgroundResource(R.drawable.shiguangzhoushiqiu);
                } else if (info.getMark().equals("对方乌龙")) {

                    txt_left_name_one.setText("乌龙");
                    img_left_icon_one.setBackgroundResource(R.drawable.shiguangzhoushiqiu);
                } else if (info.getMark().equals("外援")) {

                    txt_left_name_one.setText("外援");
                    img_left_icon_one.setBackgroundResource(R.drawable.shiguangzhoushiqiu);
                } else {
                    // Any mark not matched above, including unknown values, falls through to this
                    // text and the standard goal icon.
                    txt_left_name_one.setText("任意球");
                    img_left_icon_one.setBackgroundResource(R.drawable.shiguangzhou_jinqiu);
                }

            } else {// 进球
                txt_left_name_one.setText(info.getPlayername());
                img_left_icon_one.setBackgroundResource(R.drawable.shiguangzhou_jinqiu);
            }


            // The score slot is filled for goals only; the other own-team events hide it.
            txt_left_score_one.setText(info.getDesc());
            // With an assist the second slot stays visible and names the assisting player; without
            // one that slot is hidden and a darker line background is used.
            if (info.getAssist() != null) {
                img_left_icon_two.setBackgroundResource(R.drawable.zhugong);

                txt_left_name_two.setText(info.getAssist().getPlayername());
                // A player id of -100 is shown as "外援" in place of the assist player's name, the
                // same rule applied to the main player in the other branches.
                if (info.getAssist().getPlayerid() == -100) {
                    txt_left_name_two.setText("外援");
                }
                onlyLine = false;
                line_left.setBackgroundResource(R.drawable.left_light);

            } else {
                onlyLine = true;
                line_left.setBackgroundResource(R.drawable.left_dark);
                rel_left_2.setVisibility(View.GONE);
            }
        } else if (info.getEvent().equalsIgnoreCase("subup")) {

            // Unlike goals, a substitution never shows the score text and always clears onlyLine.
            showMyEvent(true);

            // For a substitution, name one, by the up icon, is this event's own player and name two
            // is the getSubdown player.
            img_left_icon_one.setBackgroundResource(R.drawable.huan_shang);
            txt_left_score_one.setVisibility(View.GONE);
            if (info.getPlayerid() == -100) {
                txt_left_name_one.setText("外援");
            } else {
                txt_left_name_one.setText(info.getPlayername());
            }
            // With no getSubdown entry the second slot is hidden, so only the incoming player
            // appears.
            if (info.getSubdown() != null) {
                if (info.getSubdown().getPlayerid() == -100) {
                    txt_left_name_two.setText("外援");
                } else {
                    txt_left_name_two.setText(info.getSubdown().getPlayername());
                }
                img_left_icon_two.setBackgroundResource(R.drawable.huang_xia);
            } else {
                line_left.setBackgroundResource(R.drawable.fusion_left_1);
                rel_left_2.setVisibility(View.GONE);
            }

            line_left.setBackgroundResource(R.drawable.left_light);
            onlyLine = false;
        } else if (info.getEvent().equalsIgnoreCase("red")) {
            // Red and yellow cards are single-slot events: the score and the second slot are
            // hidden and onlyLine is set.
            showMyEvent(true);

            img_left_icon_one.setBackgroundResource(R.drawable.red_card);
            if (info.getPlayerid() == -100) {
                txt_left_name_one.setText("外援");
            } else {
                txt_left_name_one.setText(info.getPlayername());
            }
            onlyLine = true;
            txt_left_score_one.setVisibility(View.GONE);
            line_left.setBackgroundResource(R.drawable.left_light);
            rel_left_2.setVisibility(View.GONE);
        } else if (info.getEvent().equalsIgnoreCase("yellow")) {
            showMyEvent(true);

            img_left_icon_one.setBackgroundResource(R.drawable.yellow_card);
            if (info.getPlayerid() == -100) {
                txt_left_name_one.setText("外援");
            } else {
                txt_left_name_one.setText(info.getPlayername());
            }
            onlyLine = true;
            txt_left_score_one.setVisibility(View.GONE);
            line_left.setBackgroundResource(R.drawable.left_light);
            rel_left_2.setVisibility(View.GONE);
        } else if (info.getEvent().equalsIgnoreCase("lose")) {

            // Opponent events use the right column, and showMyEvent(false) switches the visible
            // delete icon to the left side.
            showMyEvent(false);

            img_right_icon_one.setBackgroundResource(R.drawable.shiguangzhoushiqiu);
            // Only a positive id is shown, as "N号"; 0 or a negative id such as -100 gives an empty
            // name.
            if (info.getPlayerid() > 0) {
                txt_right_name_one.setText(info.getPlayerid() + "号");
            } else {
                txt_right_name_one.setText("");
            }
            txt_right_score_one.setVisibility(View.VISIBLE);
            txt_right_score_one.setText(info.getDesc());
            onlyLine = true;
            line_right.setBackgroundResource(R.drawable.right_dark);
            rel_right_2.setVisibility(View.GONE);
        } else if (info.getEvent().equalsIgnoreCase("rivalred")) {
            // Opponent cards follow the "lose" layout but hide the score text and use the light
            // background.
            showMyEvent(false);
            onlyLine = true;

            img_right_icon_one.setBackgroundResource(R.drawable.red_card);
            if (info.getPlayerid() > 0) {
                txt_right_name_one.setText(info.getPlayerid() + "号");
            } else {
                txt_right_name_one.setText("");
            }
            txt_right_score_one.setVisibility(View.GONE);
            line_right.setBackgroundResource(R.drawable.right_light);
            rel_right_2.setVisibility(View.GONE);

        } else if (info.getEvent().equalsIgnoreCase("rivalyellow")) {
            showMyEvent(false);
            onlyLine = true;
            img_right_icon_one.setBackgroundResource(R.drawable.yellow_card);
            if (info.getPlayerid() > 0) {
                txt_right_name_one.setText(info.getPlayerid() + "号");
            } else {
                txt_right_name_one.setText("");
            }
            txt_right_score_one.setVisibility(View.GONE);
            line_right.setBackgroundResource(R.drawable.right_light);
            rel_right_2.setVisibility(View.GONE);
        }
        // Must run after the branch above, because lineview2 was assigned at the start of this
        // call and onlyLine was just updated.
        showOnlyLine(onlyLine);
        // The listener captures this row's position, so the event tells the receiver which list
        // index to remove; the adapter changes nothing itself.
        View.OnClickListener deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.INSTANCE.post(new RecordMatchEvent("删除比赛事件", Integer.valueOf(position)));
            }
        };
        // One listener serves both icons; which icon is visible is decided by showMyEvent.
        iv_event_delete_left.setOnClickListener(deleteListener);//删除
        iv_event_delete_right.setOnClickListener(deleteListener);

        return view;
    }

    private void showOnlyLine(boolean onlyLine) {
        // The height is converted from dp to pixels through UIUtils.dip2px, and setLayoutParams is
        // called again so the view gets laid out with the new size.
        ViewGroup.LayoutParams params = lineview2.getLayoutParams();
        if (onlyLine) {
            params.height = UIUtils.dip2px(30);
        } else {
            params.height = UIUtils.dip2px(30);
        }
        lineview2.setLayoutParams(params);
    }

    /**
     * 我的事件
     * @param isMyEvent
     */
    private void showMyEvent(boolean isMyEvent) {
        // The delete icon sits on the side opposite the event column: own events show the right
        // icon and opponent events the left.
        if (isMyEvent) {
            line_right.setVisibility(View.GONE);
            line_left.setVisibility(View.VISIBLE);

            iv_event_delete_left.setVisibility(View.GONE);
            iv_event_delete_right.setVisibility(View.VISIBLE);
        } else {
            line_right.setVisibility(View.VISIBLE);
            line_left.setVisibility(View.GONE);

            iv_event_delete_left.setVisibility(View.VISIBLE);
            iv_event_delete_right.setVisibility(View.GONE);
        }
        // Checked last so it overrides the choice above and leaves the row with no delete icon.
        if (mMatchStatus == 2) {
            iv_event_delete_left.setVisibility(View.GONE);
            iv_event_delete_right.setVisibility(View.GONE);
        }
    }
}
