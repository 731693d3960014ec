/*
 * Shows a match lineup in a RecyclerView as one flat list: attendance rows for the players from
 * the lineup's oklist and nolist, then a single text row, then rows for the badlist players.
 * getItemViewType works out each row's kind from its position alone. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it in and wires up click listeners. A tap writes
 * a new status code straight onto the player object and restyles the row through setStatues, which
 * also reads the shared isJoinStatus flag for the lower rows.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.entity.MatchLineupResponse;
import com.rennorex.footapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.MyHolder> implements Serializable {

    private Context mContext;
    /**
     * Holds oklist players followed by nolist players, and its size fixes where the text row and
     * the lower section start. The list holds the same player objects as the lineup, so status
     * changes made through it are seen there too.
     */
    public List<MatchLineupResponse.JoinMatchPlayer> attendanceList = new ArrayList<MatchLineupResponse.JoinMatchPlayer>();
    public List<MatchLineupResponse.JoinMatchPlayer> notPlayList = new ArrayList<MatchLineupResponse.JoinMatchPlayer>();
    /**
     * The most recently inflated view of each kind. MyHolder compares its itemView against these
     * to decide which child views to look up, so each must be set before the holder is
     * constructed.
     */
    private View attendanceView;
    private View notPlayView;
    private View tv;
    /**
     * Carries a selected state into setStatues case 3. It is overwritten on every lower-row bind
     * and click, so it only holds the right value just before that call.
     */
    private boolean isJoinStatus = false;
    private MatchLineupResponse.Lineup lineup;

    private final static int TEXTYPE = 1;
    private final static int ATTENDANCETYPE = 0;
    private final static int NOTPLAYTYPE = 2;


    public AttendanceAdapter(Context mContext, MatchLineupResponse.Lineup lineup) {
        this.mContext = mContext;
        this.lineup = lineup;
        // Order matters: oklist entries take the lowest positions, then nolist entries, while
        // badlist players appear only in the lower section.
        attendanceList.addAll(lineup.oklist);
        attendanceList.addAll(lineup.nolist);
        notPlayList.addAll(lineup.badlist);

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch(viewType){
            case ATTENDANCETYPE:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_attendance,parent,false);
                // This is recorded before the holder is built on the last line, and that is how
                // MyHolder recognises this layout.
                attendanceView = view;
                break;
            case TEXTYPE:
                view = LayoutInflater.from(mContext).inflate(R.layout.text_middle,parent,false);
                tv = view;
                break;
            case NOTPLAYTYPE:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_not_noticed,parent,false);
                notPlayView = view;
                break;
        }
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        // The listener captures the position at bind time, so each tap updates the player who was
        // at that position when the row was bound.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_is_play:
                        MatchLineupResponse.JoinMatchPlayer player1 = attendanceList.get(position);
                        player1.status=1;
                        setStatues(holder, 1);
                        break;
                    case R.id.tv_not_play:
                        MatchLineupResponse.JoinMatchPlayer player2 = attendanceList.get(position);
                        player2.status=0;
                        setStatues(holder, 0);
                        break;
                    case R.id.tv_is_absences:
                        MatchLineupResponse.JoinMatchPlayer player3 = attendanceList.get(position);
                        player3.status=2;
                        setStatues(holder, 2);
                        break;
                    case R.id.tv_is_join:
                        // Lower rows start one past the attendance rows because of the text row.
                        // With 3 attendance players, position 5 maps to notPlayList index 1.
                        int location = position-attendanceList.size()-1;
                        MatchLineupResponse.JoinMatchPlayer player4 = notPlayList.get(location);
                        // Toggles between status 1 and 0, and any other stored value becomes 1.
                        if (player4.status==1) {
                            player4.status=0;
                            isJoinStatus=false;
                        }else{
                            player4.status=1;
                            isJoinStatus=true;
                        }
                        setStatues(holder, 3);
                        break;
                }
            }
        };


        // The text row needs no binding, so it has no case here.
        int type = getItemViewType(position);
        switch (type){
            case ATTENDANCETYPE:
                MatchLineupResponse.JoinMatchPlayer player = attendanceList.get(position);
                holder.upPlayerName.setText(player.name);
                holder.tvIsPlay.setOnClickListener(listener);
                holder.tvIsAbsences.setOnClickListener(listener);
                holder.tvNotPlay.setOnClickListener(listener);
                setStatues(holder,player.status);
                break;
            case NOTPLAYTYPE:
                int location = position-attendanceList.size()-1;
                // location is never negative here, because getItemViewType returns this type only
                // for positions past the text row.
                if (location>=0) {
                    MatchLineupResponse.JoinMatchPlayer player3 = notPlayList.get(location);
                    holder.downPlayerName.setText(player3.name);
                    // Sets the flag from this player's stored status just before setStatues reads
                    // it.
                    isJoinStatus=player3.status==1?true:false;
                    setStatues(holder, 3);
                    holder.downPlayerStatus.setOnClickListener(listener);
                }
                break;
        }

    }

    /**
     * 设置按钮的选中/未选中样式
     */
    private void setTextPressed(TextView tv,boolean isPressed){
        if (isPressed) {
            tv.setBackgroundResource(R.drawable.text_border_pressed);
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            tv.setBackgroundResource(R.drawable.text_border);
            tv.setTextColor(mContext.getResources().getColor(R.color.blue));
        }
    }


    /**
     * 控制球员状态
     */
    private void setStatues(MyHolder holder, int statues){
        // Codes 0, 1 and 2 select exactly one of an attendance row's three buttons and set its
        // status text. Code 3 styles only the lower row's join button, using isJoinStatus. Any
        // other value changes nothing.
        switch (statues) {
            case 1://出赛
                holder.upPlayerStatus.setText("已参赛");
                setTextPressed(holder.tvNotPlay,false);
                setTextPressed(holder.tvIsAbsences,false);
                setTextPressed(holder.tvIsPlay, true);
                break;
            case 2://请假
                holder.upPlayerStatus.setText("已请假");
                setTextPressed(holder.tvNotPlay,false);
                setTextPressed(holder.tvIsAbsences,true);
                setTextPressed(holder.tvIsPlay, false);
                break;
            case 0://未反馈
                holder.upPlayerStatus.setText("未反馈");
                setTextPressed(holder.tvIsPlay, false);
                setTextPressed(holder.tvIsAbsences,false);
                setTextPressed(holder.tvNotPlay, true);
                break;
            case 3://报名
                setTextPressed(holder.downPlayerStatus, isJoinStatus);
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 attendance players and 2 others, positions 0 to 2 are attendance rows, 3 is the
        // text row and 4 to 5 are lower rows, which matches the count of 6 from getItemCount.
        if (position<attendanceList.size()) {
            return ATTENDANCETYPE;
        } else{
            if (position==attendanceList.size()) {
                return TEXTYPE;
            }else
                return NOTPLAYTYPE;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the text row, which is counted even when both lists are empty.
        return 1+attendanceList.size()+notPlayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        public TextView upPlayerName;
        public TextView upPlayerStatus;
        public TextView tvNotPlay;
        public TextView tvIsAbsences;
        public TextView tvIsPlay;
        public TextView downPlayerName;
        public TextView downPlayerStatus;

        private MyHolder(View itemView){
            super(itemView);
            // The text row's view skips all lookups, so every field of its holder stays null. The
            // row kind is found by identity against the views recorded in onCreateViewHolder.
            if (itemView!=null&&itemView!=tv) {
                if (itemView == attendanceView) {
                    upPlayerName = (TextView) itemView.findViewById(R.id.tv_player_name);
                    upPlayerStatus = (TextView) itemView.findViewById(R.id.tv_player_status);
                    tvNotPlay = (TextView) itemView.findViewById(R.id.tv_not_play);
                    tvIsAbsences = (TextView) itemView.findViewById(R.id.tv_is_absences);
                    tvIsPlay = (TextView) itemView.findViewById(R.id.tv_is_play);
                } else {
                    if (itemView == notPlayView) {
                        downPlayerName = (TextView) itemView.findViewById(R.id.tv_player);
                        downPlayerStatus = (TextView) itemView.findViewById(R.id.tv_is_join);
                    }
                }
            }

        }
    }


}
