/*
 * Shows a list of players to choose from and keeps a JSON array of selection entries, which it
 * reports to a single listener as a string. Each entry holds a string userid and a status of "0"
 * (chosen) or "-1" (un-chosen). updatePlayers seeds the array from players whose isApply flag is
 * set and whose status is not 1. getView then keeps it in step as rows are bound: a chosen row
 * adds or reactivates its entry, and an unchosen row flips a "0" entry to "-1". Entries are never
 * removed, so the array keeps growing across updatePlayers calls, and setSelectionListener must
 * run before updatePlayers or any row binding because the listener is called without a null check.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.rennorex.footapp.R;
import com.rennorex.footapp.competition.bean.ApplyPlayer;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名选择球员的列表适配器
 */
public class ApplyPlayerAdapter extends BaseAdapter {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 数据列表
     */
    private List<ApplyPlayer> players = new ArrayList<>();
    /**
     * glide请求管理器
     */
    public final RequestManager glideManager;
    /**
     * 已选择列表的监听
     */
    private ApplyPlayerAdapter.OnSelectionChangedListener listener;
    /**
     * 已选择列表
     */
    private JSONArray selectedJson = new JSONArray();

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public ApplyPlayerAdapter(Context context) {
        this.context = context;
        // The Glide request manager is created once from the context and reused for every row's
        // avatar load.
        glideManager = Glide.with(context);
    }

    /**
     * 用户成功添加到已选择列表
     *
     * @param player 列表球员对象
     */
    private void applyPlayer(ApplyPlayer player) {//选中在已报名列表
        // Builds a candidate entry in the same shape updatePlayers uses, status "0" and the userid
        // as a string, so containsApplicant can match it by userid.
        JSONObject obj = new JSONObject();
        obj.put("status", "0");
        obj.put("userid", player.getUserid() + "");
        // containsApplicant also resets an existing "-1" entry to "0", so a player who was
        // un-chosen and then chosen again is reactivated in place rather than added twice; e.g.
        // userid 12 stored as "-1" becomes "0" and the array length stays the same.
        if (!containsApplicant(obj)) {
            selectedJson.add(obj);
            listener.onSelectionChanged(selectedJson.toString());
        } else {
            listener.onSelectionChanged(selectedJson.toString());
        }
    }

    /**
     * 用户是否已经在已选择的列表中
     *
     * @param obj Json
     * @return
     */
    private boolean containsApplicant(JSONObject obj) {
        // Scans entries in order, compares userid strings and stops at the first match; on a match
        // it also turns status "-1" back to "0", so a plain membership test reactivates the entry
        // too.
        boolean result = false;
        for (int i = 0; i < selectedJson.size(); i++) {
            // The cast holds because every entry this class adds to selectedJson is a JSONObject.
            JSONObject json = (JSONObject) selectedJson.get(i);
            if (json.getString("userid").equals(obj.getString("userid"))) {
                result = true;
                if (json.getString("status").equals("-1")) {
                    json.put("status", "0");
                }
                break;
            }
        }
        return result;
    }

    /**
     * 设置已选择列表监听
     *
     * @param listener 监听器
     */
    public void setSelectionListener(ApplyPlayerAdapter.OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 更新球员列表
     *
     * @param players 球员列表
     */
    public void updatePlayers(List<ApplyPlayer> players) {
        // Copies into the adapter's own list so later changes to the caller's list do not change
        // the rows; selectedJson is not cleared, so entries from earlier lists remain.
        this.players.clear();
        this.players.addAll(players);
        boolean selected = false;
        for (ApplyPlayer player : this.players) {
            // Seeds only players with isApply true and a status other than 1, where null counts as
            // not 1; e.g. isApply true with status null or 0 is added, while status 1 is skipped.
            if (player.getIsApply() && !(player.getStatus() != null && player.getStatus() == 1)) {
                JSONObject obj = new JSONObject();
                obj.put("status", "0");
                obj.put("userid", player.getUserid() + "");
                if (!containsApplicant(obj)) {
                    selectedJson.add(obj);
                }
                // This flag is set even when the entry already existed, so the listener still
                // fires when nothing new was appended.
                selected = true;
            }
        }
        if (selected) {
            // Fires only if at least one player qualified; an empty list, or one with no
            // qualifying players, sends nothing from this method.
            listener.onSelectionChanged(selectedJson.toString());
        }
        // Redrawing runs getView for the visible rows, which may add, reactivate or mark entries
        // and call the listener again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // selectedJson is also updated while rows are bound. Every bind of a selected row calls
        // the listener again.
        ApplyPlayer player = players.get(position);
        // A new row is inflated and tagged with its holder, and a recycled row takes the holder
        // from its tag, so the view lookups happen once per inflated row.
        ApplyPlayerAdapter.PlayerViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_competition_selector_player, null);
            holder = new ApplyPlayerAdapter.PlayerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ApplyPlayerAdapter.PlayerViewHolder) convertView.getTag();
        }
        // Shirt number 0 is shown as empty text rather than "0".
        holder.numView.setText(player.getNo() == 0 ? "" : player.getNo() + "");
        // A fixed image-processing query string is appended to the avatar URL before it is loaded
        // into the round image view.
        glideManager.load(player.getAvator() + "?imageView2/1/w/180/h/180").into(holder.picView);
        holder.nameView.setText(player.getName());
        //设置选中状态
        if (player.getIsApply()) {//被选中的球员
            holder.layoutCover.setVisibility(View.VISIBLE);
            // Status 0 gets the select_footnumber background and status 1 the gray_oval one; a
            // null or other status leaves the background as the row view already had it.
            if (player.getStatus() != null) {
                if (player.getStatus() == 0) {//已报名列表
                    holder.backgroundView.setBackgroundResource(R.drawable.select_footnumber);
                } else if (player.getStatus() == 1) {//入选列表
                    holder.backgroundView.setBackgroundResource(R.drawable.gray_oval);
                }
            }
            // Status 1 rows are drawn as chosen but never entered into selectedJson; a null or any
            // other status goes through applyPlayer.
            if (!(player.getStatus() != null && player.getStatus() == 1)) {//入选球员不能添加进报名列表
                applyPlayer(player);//选中在已報名列表
            }
        } else {//未被选中的球员
            holder.layoutCover.setVisibility(View.GONE);
            //已选择列表状态更新
            String useridJson = "";
            String statusJson = "";
            for (int i = 0; i < selectedJson.size(); i++) {
                JSONObject json = (JSONObject) selectedJson.get(i);
                useridJson = json.getString("userid");
                statusJson = json.getString("status");
                if (useridJson.equals(player.getUserid() + "")) {
                    // Only a "0" entry is flipped to "-1" and reported, so an entry already at
                    // "-1" does not fire again on later binds, and a player never chosen has no
                    // entry and nothing happens.
                    if (statusJson.equals("0")) {
                        json.put("status", "-1");
                        listener.onSelectionChanged(selectedJson.toString());
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * 已选择列表的监听接口
     */
    public interface OnSelectionChangedListener {
        /**
         * 选中事件监听
         *
         * @param positions 已选择列表的Json
         */
        void onSelectionChanged(String positions);
    }

    /**
     * ViewHolder
     */
    public class PlayerViewHolder {

        public CircleImageView picView;
        public CircleImageView backgroundView;
        public TextView numView;
        public ImageView blueLine;
        public TextView nameView;
        public RelativeLayout layoutPic;
        public RelativeLayout layoutCover;

        /**
         * Looks up each view once from the row layout ids; the holder is then reused on every bind
         * of that row.
         */
        public PlayerViewHolder(View view) {
            layoutPic = (RelativeLayout) view.findViewById(R.id.rl_player_pic);
            layoutCover = (RelativeLayout) view.findViewById(R.id.rl_selector_cover);
            picView = (CircleImageView) view.findViewById(R.id.iv_player_pic);
            backgroundView = (CircleImageView) view.findViewById(R.id.iv_background);
            blueLine = (ImageView) view.findViewById(R.id.iv_blueline);
            numView = (TextView) view.findViewById(R.id.tv_num);
            nameView = (TextView) view.findViewById(R.id.tv_player_name);
        }
    }
}
