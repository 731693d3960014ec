/*
 * Lists notices about teammates joining or quitting, each row showing the player's avatar, name,
 * notice text and an unread dot. Outside manager mode, rows for pending join requests show agree
 * and refuse buttons. Either button shows the shared loading dialog and calls handleJoinRequest,
 * which sends the decision through HttpDataManager. On success it posts a ChatEvent on the bus, on
 * failure it toasts the message, and in both cases it dismisses the dialog. setManagerMode should
 * be set before rows are bound, because binding reads it.
 */
package com.rennorex.footapp.team.player.adapter;

import android.app.Activity;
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
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.bean.NewAndQuitTeammateInfo;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ChatEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.widget.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class NewTeammateOrQuitTeamAdapter extends RecyclerView.Adapter {

    /**
     * Owned copy that setTeammates replaces in full.
     */
    private List<NewAndQuitTeammateInfo> teammates = new ArrayList<>();
    private Context context;
    /**
     * When true, bindItemHolder never touches applyJoinLayout, so the row keeps the layout's
     * default visibility or whatever a recycled row last had.
     */
    private boolean isManagerMode;

    private OnItemClickListener itemClickCallback;

    /**
     * One dialog per adapter, built with the activity context and shared by every row's buttons.
     */
    public final LoadingDialog progressDialog;

    public NewTeammateOrQuitTeamAdapter(Activity context) {
        this.context = context;
        progressDialog = new LoadingDialog(context, R.style.MyDialog);
    }

    /**
     * 接受拒绝队员
     */
    private void handleJoinRequest(String TeamId, String type, String desplayid, String checkType) {

        // Passes the team id, "check", the player id and the decision, plus fixed trailing
        // arguments "", true and false.
        HttpDataManager.getHttpManager().beInviteInterface(TeamId, type, desplayid, checkType, "", true, false, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                BusHelper.instance.post(new ChatEvent());
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
                progressDialog.dismiss();
            }
        });
    }

    public AlreadyQuitTeamHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_and_quit_team_player, parent, false);
        return new AlreadyQuitTeamHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener callback) {
        this.itemClickCallback = callback;
    }

    public void bindItemHolder(final AlreadyQuitTeamHolder holder, int position) {
        final NewAndQuitTeammateInfo info = teammates.get(position);
        holder.nameView.setText(info.getPlayername());
        holder.infoView.setText(info.getContent());
        // An isreaded value of 0 shows the unread dot; any other value hides it.
        holder.readDot.setVisibility(info.getIsreaded() == 0 ? View.VISIBLE : View.GONE);
        // The resize query is only appended to a non-empty logo URL; an empty one shows the
        // default avatar directly.
        if (!TextUtils.isEmpty(info.getPlayerlogo())) {
            Glide.with(context).load(info.getPlayerlogo() + "?imageView2/1/w/180/h/180").placeholder(R.drawable.default_header_icon).into(holder.logoView);
        } else {
            holder.logoView.setImageResource(R.drawable.default_header_icon);
        }
        if (!isManagerMode) {
            // A row counts as a pending join request only when playerstatus is 0 and noticetype is
            // "jointeam".
            if (info.getPlayerstatus() == 0 && info.getNoticetype().equals("jointeam")) {
                holder.applyJoinLayout.setVisibility(View.VISIBLE);
            } else {
                holder.applyJoinLayout.setVisibility(View.GONE);
            }
        }

        // Hides the divider only under the last row; with 3 notices, position 2 has none.
        holder.divider.setVisibility(position == teammates.size() - 1 ? View.GONE : View.VISIBLE);
        // Listeners are set again on every bind, so they capture the info of the notice now shown
        // in this recycled row.
        holder.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // Agree sends checkType "1" and refuse sends "0"; the numeric ids are turned into
                // strings by concatenation.
                handleJoinRequest("" + info.getTeamid(), "check", "" + info.getPlayerid(), "1");
            }
        });

        holder.refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                handleJoinRequest("" + info.getTeamid(), "check", "" + info.getPlayerid(), "0");
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickCallback != null) {
                    // Reports the holder's layout position at click time, which can differ from
                    // the position it was bound at if the list has moved.
                    itemClickCallback.onItemClick(holder.getLayoutPosition());
                }
            }
        });
    }

    public void setTeammates(List<NewAndQuitTeammateInfo> teammates) {
        this.teammates.clear();
        this.teammates.addAll(teammates);
        notifyDataSetChanged();
    }

    public void setManagerMode(boolean isManagerMode) {
        this.isManagerMode = isManagerMode;
    }

    @Override
    public int getItemCount() {
        return teammates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is created by createItemHolder, so the cast always holds.
        bindItemHolder((AlreadyQuitTeamHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public class AlreadyQuitTeamHolder extends RecyclerView.ViewHolder {

        public RelativeLayout playerLayout;

        public View divider;

        public CircleImageView logoView;

        public TextView nameView;

        public TextView infoView;

        public ImageView arrowView;

        public View readDot;

        public LinearLayout applyJoinLayout;

        public TextView refuseButton;

        public TextView agreeButton;

        public AlreadyQuitTeamHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.view_line);
            playerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_player);
            logoView = (CircleImageView) itemView.findViewById(R.id.iv_player_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_player_name);
            infoView = (TextView) itemView.findViewById(R.id.tv_info);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
            readDot = itemView.findViewById(R.id.view_is_read);
            applyJoinLayout = (LinearLayout) itemView.findViewById(R.id.ll_apply_join);
            refuseButton = (TextView) itemView.findViewById(R.id.bt_refuse_join);
            agreeButton = (TextView) itemView.findViewById(R.id.bt_agree_join);
        }
    }
}
