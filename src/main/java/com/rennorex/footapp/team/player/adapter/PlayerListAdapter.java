/*
 * Shows a team's players as rows followed by one footer row with the player count. getItemCount
 * adds the footer only when the list is non-empty, getItemViewType marks the index equal to the
 * list size as the footer, and creation and binding both branch on that type. A player row shows
 * the avatar, a badge for admin or creator, a birthday cake link, position, shirt number and an
 * invite status that can resend an invitation through HttpDataManager. The team id, team status
 * and arrow setters feed values read during binding, so they should be called before setPlayers
 * refreshes the list.
 */
package com.rennorex.footapp.team.player.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.bean.TeamPlayerInfo;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.FeedbackEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 队员列表
 */

public class PlayerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TeamPlayerInfo> players = new ArrayList<>();
    private Context context;
    /**
     * 球队的状态
     */
    private int teamStatus;
    /**
     * Fetched once when the adapter is built; its team id is compared with each player's userid to
     * decide the isMine flag passed on a cake click.
     */
    private TeamController loginSession;
    private OnItemClickListener itemClickCallback;
    /**
     * 球队的id
     */
    private long teamId;

    public PlayerListAdapter(Context context) {
        this.context = context;
        loginSession = ControllerFactory.getController(TeamController.class);
    }

    public void setTeamStatus(int teamStatus) {
        this.teamStatus = teamStatus;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setOnItemClickListener(OnItemClickListener callback) {
        this.itemClickCallback = callback;
    }
    /**
     * 加载头像
     */
    public void loadAvatar(String url, final PlayerListHolder holder) {
        // A custom target so that a failed load replaces the image with the default avatar after
        // the base class handles the failure.
        Glide.with(context).load(url).into(new ImageViewTarget(holder.avatarView) {
            protected void showAvatar(GlideDrawable resource) {
                holder.avatarView.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                holder.avatarView.setImageResource(R.drawable.default_header_icon);
            }

            @Override
            protected void setResource(Object resource) {
                // Assumes the loaded resource is a GlideDrawable, which showAvatar then sets on
                // the avatar view.
                showAvatar((GlideDrawable) resource);
            }
        });
    }

    public void setPlayers(List<TeamPlayerInfo> players) {
        this.players.clear();
        this.players.addAll(players);
        this.notifyDataSetChanged();
    }

    /**
     * When true, the arrow is made INVISIBLE, so rows keep its space and stay aligned.
     */
    private boolean hideArrow;

    public void setHideArrow(boolean hideArrow) {
        this.hideArrow = hideArrow;
    }

    @Override
    public int getItemCount() {
        // Five players give six rows, the last being the count footer; an empty list gives no rows
        // at all, not even a footer.
        return players.size() > 0 ? players.size() + 1 : players.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (players != null && players.size() > 0) {
            // With 5 players, positions 0 to 4 are players (type 0) and position 5 is the footer
            // (type 1).
            return position == players.size() ? 1 : 0;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            final PlayerListHolder playerHolder = (PlayerListHolder) holder;
            final TeamPlayerInfo player = players.get(position);
            /**
             * 每列队员的生日信息
             */
            if (player.birthday_tips == 1) {
                playerHolder.birthdayCakeView.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.birthday_cake).into(playerHolder.birthdayCakeView);
                /**
                 * 点击生日蛋糕跳到生日界面
                 */
                playerHolder.birthdayCakeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isMine is true when the controller's team id equals the player's userid;
                        // it is sent with the player id to the birthday screen.
                        boolean isMine = loginSession.getTeamId() == player.userid;
                        ActivityNavigator.getInstance().openPlayerBirthdayRemind(context, player.playerid + "", isMine);
                    }
                });
            } else {
                playerHolder.birthdayCakeView.setVisibility(View.GONE);
            }
            // Players with no avatar URL get the default icon, which replaces any avatar a
            // recycled row was showing.
            if (!TextUtils.isEmpty(player.getAvator())) {
                loadAvatar(player.getAvator() + "?imageView2/1/w/180/h/180", playerHolder);
            } else {
                playerHolder.avatarView.setImageResource(R.drawable.default_header_icon);
            }
            // Admin 0 hides the badge but keeps its space; 1 shows the blue admin badge and 2 the
            // yellow creator badge. Any other value leaves the badge as the recycled row last had
            // it.
            switch (player.getAdmin()) {
                case 0:
                    playerHolder.statusView.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    playerHolder.statusView.setText(R.string.admin);
                    playerHolder.statusView.setBackgroundResource(R.drawable.button_blue_round_background);
                    playerHolder.statusView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    playerHolder.statusView.setText(R.string.creater);
                    playerHolder.statusView.setBackgroundResource(R.drawable.button_yellow_round_background);
                    playerHolder.statusView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            playerHolder.arrowView.setVisibility(hideArrow ? View.INVISIBLE : View.VISIBLE);

            playerHolder.nameView.setText(player.getRemarkname());
            // Only the text before the first space is shown. For example, "CF LW" becomes "CF".
            // With no space, or a leading space, the whole string is shown. An empty position
            // empties the view, so a reused row drops the position it showed before.
            String positionStr = player.getPosition();
            if (!TextUtils.isEmpty(positionStr)) {
                int index = positionStr.indexOf(" ");
                if (index > 0 && index < positionStr.length()) {
                    playerHolder.positionView.setText(positionStr.substring(0, index));
                } else {
                    playerHolder.positionView.setText(positionStr);
                }
            } else {
                playerHolder.positionView.setText("");
            }

            // A shirt number of 0 is shown as blank text rather than "0".
            playerHolder.numberView.setText(player.getNo() == 0 ? "" : "" + player.getNo());

            // Invite status only shows for player type 2 while teamStatus is above 0: red
            // "inviting" text until isreinvite is set, then green "invite again" text.
            if (player.getType() == 2 && teamStatus > 0) {
                playerHolder.inviteStatusView.setVisibility(View.VISIBLE);
                if (!player.isreinvite) {
                    playerHolder.inviteStatusView.setText(R.string.invite_ing);
                    playerHolder.inviteStatusView.setTextColor(context.getResources().getColor(R.color.cF14B4B));
                } else {
                    playerHolder.inviteStatusView.setText(R.string.invite_again);
                    playerHolder.inviteStatusView.setTextColor(context.getResources().getColor(R.color.c009F5C));
                }
            } else {
                playerHolder.inviteStatusView.setVisibility(View.GONE);
            }
            // Set on every row whatever its visibility; a request is only sent when the player's
            // isreinvite flag is true.
            playerHolder.inviteStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player.isreinvite) {
                        HttpDataManager.getHttpManager().inviteOrApplyJoinTeam(String.valueOf(teamId), "" + player.getUserid(), "invit", "", new HttpDataManager.DataCallback() {

                            @Override
                            public void onSuccess(Object data) {
                                // On success the user gets a toast and a FeedbackEvent is posted
                                // on the bus; a failure shows nothing.
                                ToastUtils.showToast("邀请成功，等待对方接受");
                                BusHelper.instance.post(new FeedbackEvent());
                            }

                            @Override
                            public void onFailure(String msg, long code) {
                            }

                        });
                    }
                }
            });

            playerHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickCallback != null) {
                        // Reports the holder's layout position at click time; the footer sets no
                        // item listener.
                        itemClickCallback.onItemClick(playerHolder.getLayoutPosition());
                    }
                }
            });
        } else {
            PlayerCountHolder countHolder = (PlayerCountHolder) holder;
            // The footer shows the player count followed by the fixed text 位球员, so 5 players read
            // 5位球员.
            countHolder.countView.setText(players.size() + "位球员");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        // Any view type other than 0 gets the count footer layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_team_player, parent, false);
            holder = new PlayerListHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_player_count, parent, false);
            holder = new PlayerCountHolder(view);
        }
        return holder;
    }

    public class PlayerListHolder extends RecyclerView.ViewHolder {

        public View divider;

        public CircleImageView avatarView;

        public TextView nameView;

        public TextView statusView;

        public TextView positionView;

        public TextView numberView;

        public TextView inviteStatusView;

        public ImageView arrowView;
        /**
         * 生日信息
         */
        public ImageView birthdayCakeView;

        public PlayerListHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.view_line);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_player_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_player_name);
            statusView = (TextView) itemView.findViewById(R.id.tv_team_status);
            numberView = (TextView) itemView.findViewById(R.id.tv_player_number);
            positionView = (TextView) itemView.findViewById(R.id.tv_player_postition);
            inviteStatusView = (TextView) itemView.findViewById(R.id.tv_invite_status);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
            birthdayCakeView = (ImageView) itemView.findViewById(R.id.iv_birthday_cake);
        }
    }

    public class PlayerCountHolder extends RecyclerView.ViewHolder {
        public TextView countView;

        public PlayerCountHolder(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.tv_player_count);
        }
    }

}
