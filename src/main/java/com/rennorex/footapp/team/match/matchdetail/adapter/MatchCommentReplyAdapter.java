/*
 * Lists the replies under one match comment in a RecyclerView. A reply shows as "sender:" and the
 * text, or as "sender 回复 receiver:" and the text when it names a receiver. MatchCommentAdapter
 * creates one instance per row, swaps in each comment's reply list through setComments, and then
 * calls notifyDataSetChanged itself. Clicks and long clicks are forwarded to a ReplyItemListener
 * when one is present.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.team.match.matchdetail.bean.Comment;

import java.util.List;

public class MatchCommentReplyAdapter extends RecyclerView.Adapter {

    private ReplyItemListener listener;
    private Context context;
    /**
     * Held by reference, not copied; it must be non-null whenever the RecyclerView asks for a
     * count.
     */
    private List<Comment> comments = null;

    public MatchCommentReplyAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;//发送者
        TextView contentText;//内容
        TextView replyLabel;//回复
        TextView toNameText;//接受者

        public ReplyViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.txt_fromPerson);
            toNameText=(TextView)view.findViewById(R.id.txt_toPerson);
            contentText = (TextView) view.findViewById(R.id.txt_content);
            replyLabel=(TextView) view.findViewById(R.id.txt_reply);
        }
    }
    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the change to show.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ReplyViewHolder) holder, position);
    }

    public void bindViewHolder(final ReplyViewHolder holder, int position) {

        // fromperson must be non-null for every reply; toperon may be null.
        Comment comment = comments.get(position);
        String fromPerson=comment.fromperson.name;
        int f_userid=comment.fromperson.id;
        String toPerson=comment.toperon != null ? comment.toperon.name : null;
        int toid=comment.toperon != null ? comment.toperon.id : 0;
        String content=comment.content;
        // A missing receiver and an empty receiver name both give the short form, the sender's
        // name plus ":" then the text. The label and receiver are cleared so a recycled row keeps
        // nothing from an earlier reply.
        if (comment.toperon == null || TextUtils.isEmpty(comment.toperon.name)) {
            holder.nameText.setText(fromPerson+":");
            holder.replyLabel.setText("");
            holder.toNameText.setText("");
            holder.contentText.setText(content);
        }else{
            // Otherwise the row reads as the sender, then the reply label, then the receiver
            // followed by ":".
            holder.nameText.setText(fromPerson);
            holder.replyLabel.setText("回复");
            holder.toNameText.setText(toPerson+":");
            holder.contentText.setText(content);
        }

        // Handlers are attached only when a listener exists. They read getLayoutPosition at click
        // time, so the reported position matches the row's current place.
        if( listener != null ) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView,pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView,pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReplyViewHolder(parent,viewType);
    }

    public ReplyViewHolder createReplyViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_matchdetail_commet_reply, parent, false);
        return new ReplyViewHolder(v);
    }

    public interface ReplyItemListener{
        void onItemClick(View view, int postion);
        void onItemLongClick(View view, int postion);
    }
}
