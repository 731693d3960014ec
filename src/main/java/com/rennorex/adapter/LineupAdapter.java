/*
 * Lays out a football lineup in a RecyclerView, where the match type string decides how many slots
 * exist and which position in the PositionArray each slot index reads. getItemCount turns
 * matchtype into a slot count. onBindViewHolder dispatches by matchtype to one of the embattleN
 * methods, which call showPlayer to set the slot's visibility and fetch the first player filed
 * under that position. initPlayer then loads the picture, number and name, or the slot is reset to
 * defaults when no player is found. A tap on a slot's picture reports either the slot index or the
 * player's userid to the listener, depending on isPosition.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.controller.listener.OnMatchPlayerClickListener;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.entity.MatchEmbattlePlayer.EmbattlePlayer;
import com.rennorex.entity.MatchEmbattlePlayer.PositionArray;
import com.rennorex.entity.MatchEmbattlePlayer.PositionEntity;
import com.rennorex.footapp.R;
import com.rennorex.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LineupAdapter extends RecyclerView.Adapter<LineupAdapter.LineupHolder> {
    /**
     * Receives the slot index or userid from a picture tap; only the three- and four-argument
     * constructors set it.
     */
    private OnMatchPlayerClickListener listener;
    private Context mContext;
    private MatchEmbattlePlayer embattle;
    /**
     * Taken from embattle.positionarray once in the constructor, and the embattleN methods read
     * every position through this reference.
     */
    private PositionArray positions;
    private MatchEmbattlePlayer.EmbattlePlayer mPlayer;
    /**
     * One Picasso instance for the adapter's context, used both to load pictures and to cancel
     * loads on recycled holders.
     */
    private final Picasso picasso;
    /**
     * When true, a tap reports the adapter position instead of a userid; it stays false for the
     * two shorter constructors.
     */
    private boolean isPosition = false;
    public MatchEmbattlePlayer.EmbattlePlayer user;

    /**
     * embattle must be non-null here because its positionarray is read immediately.
     */
    public LineupAdapter(Context context, MatchEmbattlePlayer embattle) {
        this.mContext = context;
        this.embattle = embattle;
        this.positions = embattle.positionarray;
        picasso = Picasso.with(mContext);
    }

    public LineupAdapter(Context context, MatchEmbattlePlayer embattle, OnMatchPlayerClickListener listener) {
        this(context, embattle);
        this.listener = listener;
    }

    /**
     * Chains through the other constructors, then switches to position mode when isPosition is
     * true.
     */
    public LineupAdapter(Context context, MatchEmbattlePlayer embattle, OnMatchPlayerClickListener listener, boolean isPosition) {
        this(context, embattle,listener);
        this.isPosition = isPosition;
    }

    @Override
    public LineupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every slot uses the same match_player layout, and viewType is not used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.match_player, parent, false);
        return new LineupHolder(view);
    }

    @Override
    public void onBindViewHolder(LineupHolder holder, final int position) {
        MatchEmbattlePlayer.EmbattlePlayer player = null;
        // Each branch handles one matchtype string; any other value leaves player null, but
        // getItemCount returns 0 for those types, so no slot is bound then.
        switch (embattle.matchtype) {
            case "3":
                player = embattle3(holder, position);
                break;
            case "5":
                player = embattle5(holder, position);
                break;
            case "7":
                player = embattle7(holder, position);
                break;
            case "8":
                player = embattle8(holder, position);
                break;
            case "9":
                player = embattle9(holder, position);
                break;
            case "11":
                player = embattle11(holder, position);
                break;
        }

        // Picture, number and name are set from the player, or cleared when the slot has none.
        if (player != null) {
            initPlayer(holder, player);
        } else {
            // Cancelling first stops a Picasso load started for an earlier binding of this
            // recycled holder from replacing the default picture afterwards.
            picasso.cancelRequest(holder.mIv_player_pic);
            holder.mIv_player_pic.setImageResource(R.drawable.person_logo_default_min);
            holder.mTv_num.setText("");
            holder.mTv_player_name.setText("");
        }

        mPlayer = player;
        // A final copy is needed for the anonymous listener; the player and position captured here
        // belong to this binding, and a rebind installs a new listener.
        final EmbattlePlayer clickedPlayer = player;
        holder.mRl_player_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isPosition the slot index is sent, for example 4 for the slot that reads DL
                // under matchtype "7"; otherwise the player's userid is sent, or -1 for an empty
                // slot.
                listener.onMatchPlayerClick(isPosition ? position : (clickedPlayer == null ? -1 : clickedPlayer.userid));
            }
        });

        mPlayer = null;
    }

    /**
     * Sets the slot container visible or gone on every call, since recycled holders keep their
     * last visibility, and returns the first player filed under the given position entity. A null
     * entity, a null list or an empty list gives null, and players after the first are never
     * shown.
     */
    private EmbattlePlayer showPlayer(LineupHolder holder, PositionEntity arrays, boolean isShow) {
        EmbattlePlayer player = null;
        List<EmbattlePlayer> array = null;
        holder.mRl_match_player.setVisibility(isShow ? View.VISIBLE : View.GONE);
        //有数据
        if (arrays != null) {
            array = arrays.array;

        }

        if (array != null && array.size() > 0)
            player = array.get(0);

        return player;
    }

    /**
     * Matchtype "3" has four slots: FC, DCL and DCR, plus slot 3, which is hidden and has no
     * player.
     */
    private EmbattlePlayer embattle3(LineupHolder holder, int position) {
        EmbattlePlayer player = null;
        switch (position) {
            case 0:
                player = showPlayer(holder, positions.FC, true);
                break;
            case 1:
                player = showPlayer(holder, positions.DCL, true);

                break;
            case 2:
                player = showPlayer(holder, positions.DCR, true);
                break;
            case 3:
                player = showPlayer(holder, null, false);
                break;
        }
        return player;
    }

    /**
     * Matchtype "5" maps slots 0 to 4 to FC, DCL, MC, DCR and GK, all visible.
     */
    private EmbattlePlayer embattle5(LineupHolder holder, int position) {

        EmbattlePlayer player = null;
        switch (position) {
            case 0:
                player = showPlayer(holder, positions.FC, true);

                break;
            case 1:
                player = showPlayer(holder, positions.DCL, true);
                break;
            case 2:
                player = showPlayer(holder, positions.MC, true);
                break;
            case 3:
                player = showPlayer(holder, positions.DCR, true);
                break;
            case 4:
                player = showPlayer(holder, positions.GK, true);
                break;
        }
        return player;
    }

    /**
     * Matchtype "7" has eight slots; slot 2 is hidden yet still returns the GK player, so the
     * player bound to slot 7 is also loaded into the hidden view.
     */
    private EmbattlePlayer embattle7(LineupHolder holder, int position) {
        EmbattlePlayer player = null;
        switch (position) {
            case 0:
                player = showPlayer(holder, positions.FC, true);
                break;
            case 1:
                player = showPlayer(holder, positions.MCL, true);

                break;
            case 2:
                player = showPlayer(holder, positions.GK, false);
                break;
            case 3:
                player = showPlayer(holder, positions.MCR, true);
                break;
            case 4:
                player = showPlayer(holder, positions.DL, true);
                break;
            case 5:
                player = showPlayer(holder, positions.DC, true);
                break;
            case 6:
                player = showPlayer(holder, positions.DR, true);
                break;
            case 7:
                player = showPlayer(holder, positions.GK, true);

                break;
        }
        return player;
    }

    /**
     * Matchtype "8" maps eight visible slots, from FC at 0 down to GK at 7.
     */
    private EmbattlePlayer embattle8(LineupHolder holder, int position) {
        EmbattlePlayer player = null;
        switch (position) {
            case 0:
                player = showPlayer(holder, positions.FC, true);
                break;
            case 1:
                player = showPlayer(holder, positions.ML, true);

                break;
            case 2:
                player = showPlayer(holder, positions.MC, true);
                break;
            case 3:
                player = showPlayer(holder, positions.MR, true);
                break;
            case 4:
                player = showPlayer(holder, positions.DL, true);
                break;
            case 5:
                player = showPlayer(holder, positions.DC, true);
                break;
            case 6:
                player = showPlayer(holder, positions.DR, true);
                break;
            case 7:
                player = showPlayer(holder, positions.GK, true);
                break;
        }
        return player;
    }

    /**
     * Matchtype "9" fills nine visible slots in the order FCL, FCR, ML, MC, MR, DL, DC, DR, GK.
     */
    private EmbattlePlayer embattle9(LineupHolder holder, int position) {
        EmbattlePlayer player = null;
        switch (position) {
            case 0:
                player = showPlayer(holder, positions.FCL, true);
                break;
            case 1:
                player = showPlayer(holder, positions.FCR, true);

                break;
            case 2:
                player = showPlayer(holder, positions.ML, true);
                break;
            case 3:
                player = showPlayer(holder, positions.MC, true);
                break;
            case 4:
                player = showPlayer(holder, positions.MR, true);
                break;
            case 5:
                player = showPlayer(holder, positions.DL, true);
                break;
            case 6:
                player = showPlayer(holder, positions.DC, true);
                break;

            case 7:
                player = showPlayer(holder, positions.DR, true);
                break;
            case 8:
                player = showPlayer(holder, positions.GK, true);

                break;
        }
        return player;
    }

    /**
     * Matchtype "11" fills eleven visible slots, with the forward and central midfield positions
     * split into left and right entries.
     */
    private EmbattlePlayer embattle11(LineupHolder holder, int position) {
        EmbattlePlayer player = null;
        switch (position) {
            case 0:
                player = showPlayer(holder, positions.FCL, true);
                break;
            case 1:
                player = showPlayer(holder, positions.FCR, true);

                break;
            case 2:
                player = showPlayer(holder, positions.ML, true);
                break;
            case 3:
                player = showPlayer(holder, positions.MCL, true);
                break;
            case 4:
                player = showPlayer(holder, positions.MCR, true);
                break;

            case 5:
                player = showPlayer(holder, positions.MR, true);
                break;

            case 6:
                player = showPlayer(holder, positions.DL, true);
                break;
            case 7:
                player = showPlayer(holder, positions.DCL, true);
                break;
            case 8:
                player = showPlayer(holder, positions.DCR, true);

                break;
            case 9:
                player = showPlayer(holder, positions.DR, true);
                break;
            case 10:
                player = showPlayer(holder, positions.GK, true);

                break;
        }

        return player;
    }

    /**
     * The logo URL gets a fixed image query appended, and the default picture is shown while the
     * load is in progress.
     */
    private void initPlayer(LineupHolder holder, EmbattlePlayer player) {
//加载头像图片
        picasso.load(Uri.parse(player.logo + "?imageView2/1/w/200/h/200"))
                .placeholder(R.drawable.person_logo_default_min)
                .into(holder.mIv_player_pic);

        // If no is not a number, the exception is only logged and tv_num keeps the text the
        // recycled holder already had.
        try {
            if (player.no != null && !TextUtils.isEmpty(String.valueOf(player.no))) {
                // Parsing as a double accepts values such as "7.0", which becomes 7; "10.9" is
                // truncated to 10, and 0 or a negative number shows as blank.
                int i = (int) Double.parseDouble(String.valueOf(player.no));

                holder.mTv_num.setText(i > 0 ? String.valueOf(i) : "");
            } else {
                holder.mTv_num.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The name is set outside the try block, so it still shows when the number fails to parse.
        holder.mTv_player_name.setText(player.name);
    }

    /**
     * Works in two steps: matchtype is mapped to a type index from 0 to 5, then that index to a
     * slot count, for example "3" to 0 to 4 slots and "7" to 2 to 8. An unknown matchtype gives
     * -1, which no case matches, so the count stays 0; a null embattle also gives 0.
     */
    @Override
    public int getItemCount() {
        int num = 0;
        if (embattle == null) {
            num = 0;
        } else {
            int type = 0;
            switch (embattle.matchtype) {
                case "3":
                    type = 0;
                    break;
                case "5":
                    type = 1;
                    break;
                case "7":
                    type = 2;
                    break;
                case "8":
                    type = 3;
                    break;
                case "9":
                    type = 4;
                    break;
                case "11":
                    type = 5;
                    break;
                default:
                    type = -1;
            }
            switch (type) {
                case 0:
                    num = 4;
                    break;
                case 1:
                    num = 5;
                    break;
                case 2:
                    num = 8;
                    break;
                case 3:
                    num = 8;
                    break;
                case 4:
                    num = 9;
                    break;
                case 5:
                    num = 11;
                    break;
            }
        }

        return num;
    }

    /**
     * Looks up the five views of the match_player layout by id once per inflated row, so binding
     * does no lookups.
     */
    public class LineupHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRl_match_player;
        public RelativeLayout mRl_player_pic;
        public CircleImageView mIv_player_pic;
        public TextView mTv_num;
        public TextView mTv_player_name;

        public LineupHolder(View itemView) {
            super(itemView);
            mRl_match_player = (RelativeLayout) itemView.findViewById(R.id.rl_match_player);
            mRl_player_pic = (RelativeLayout) itemView.findViewById(R.id.rl_player_pic);
            mIv_player_pic = (CircleImageView) itemView.findViewById(R.id.iv_player_pic);
            mTv_num = (TextView) itemView.findViewById(R.id.tv_num);
            mTv_player_name = (TextView) itemView.findViewById(R.id.tv_player_name);
        }
    }


}
