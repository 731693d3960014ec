package com.rennorex.footapp.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.mine.bean.ChatUserLogo;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One row per chat conversation. Display names and logos come from userInfos, matched by
 * conversation id.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageListHolder> {

    Context context;
    List<EMConversation> conversations = new ArrayList<>();
    List<ChatUserLogo.DataEntity> userInfos = new ArrayList<>();
    public ConversationClickCallback clickCallback;

    public MessageListAdapter(Context context){
        this.context = context;
    }

    // Click handler body for a conversation row
    static void dispatchConversationClick(MessageListAdapter adapter, String id, String name, View view) {
        // Dereferences clickCallback without a check. Listeners are only attached while it is
        // non-null, and each carries the id and name resolved at bind time.
        adapter.clickCallback.onConversationClick(id, name);
    }

    @Override
    public MessageListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_private_letter, parent, false);
        return new MessageListHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageListHolder holder, int position) {
        EMConversation conversation = conversations.get(position);
        String currentUserId = conversation.conversationId();
        EaseUserUtils.setUserNick(currentUserId, holder.tvPlayerName);
        // The conversation must have a last message, because its digest and time are read without
        // a null check.
        EMMessage lastMessage = conversation.getLastMessage();
        holder.tvMessageInfo.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, context)), TextView.BufferType.SPANNABLE);
        holder.tvTime.setText(DateTimeUtils.getRelativeTimeText(new Date(lastMessage.getMsgTime())));
        if(conversation.getUnreadMsgCount() > 0){
            holder.unread_msg_number.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.unread_msg_number.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            holder.unread_msg_number.setVisibility(View.INVISIBLE);
        }
        // Falls back to the conversation id when no user info matches.
        String currentUserName = currentUserId;
        for (ChatUserLogo.DataEntity userInfo : userInfos) {
            // Conversation ids are the user id with a "u" prefix, so userid 42 matches "u42". The
            // loop does not stop at a match, so the last matching entry wins. With no match, the
            // logo view keeps what it last showed.
            if (currentUserId.equals("u" + userInfo.getUserid())) {
                currentUserName = userInfo.getName();
                if (!TextUtils.isEmpty(userInfo.getLogo())) {
                    Glide.with(context)
                            .load(userInfo.getLogo())
                            .transform(new CircleCropTransform(context))
                            .into(holder.ivPlayerLogo);
                } else {
                    holder.ivPlayerLogo.setImageResource(R.drawable.default_header_icon);
                }
            }
        }

        // Without a callback no listener is set, and a recycled row keeps its previous listener.
        if(clickCallback != null){
            holder.itemView.setOnClickListener(MessageLinkClickListener.create(this, currentUserId, currentUserName));
        }
    }

    public void setItemClickCallback(ConversationClickCallback callback){
        clickCallback = callback;
    }

    /**
     * Copies the list, so later changes by the caller are not seen. A null argument throws
     * NullPointerException.
     */
    public void setConversations(List<EMConversation> conversations){
        this.conversations.clear();
        this.conversations.addAll(conversations);
        notifyDataSetChanged();
    }

    /**
     * Copies the list. Rows are rebound so names and logos pick up the new entries.
     */
    public void setUserInfos(List<ChatUserLogo.DataEntity> userInfos) {
        this.userInfos.clear();
        this.userInfos.addAll(userInfos);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return conversations.size();
    }

    public interface ConversationClickCallback{
        public void onConversationClick(String id, String name);
    }


    public class MessageListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_player_logo)
        ImageView ivPlayerLogo;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_player_name)
        TextView tvPlayerName;
        @BindView(R.id.tv_message_info)
        TextView tvMessageInfo;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.unread_msg_number)
        TextView unread_msg_number;
        @BindView(R.id.rl_player)
        RelativeLayout rlPlayer;


        public MessageListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
