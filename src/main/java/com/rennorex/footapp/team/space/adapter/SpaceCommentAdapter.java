/*
 * Shows a post's comments as one coloured line each: getView joins font-tagged segments from
 * formatColor into an HTML string and renders it into the row's TextView through Html.fromHtml.
 * The sender name comes first, then the reply word and recipient name when a recipient is set,
 * then the content after a full-width colon. Rows are recycled through CommentViewHolder, and a
 * row click reports its position to the CommentItemClickListener set by the owner.
 */
package com.rennorex.footapp.team.space.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.team.space.bean.SpaceComment;

import java.util.List;

public class SpaceCommentAdapter extends BaseAdapter {

    private Context context;
    private List<SpaceComment> comments;
    private CommentItemClickListener listener;

    public SpaceCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * The colour is concatenated into the pattern while content goes through %s, so ("#136EAF",
     * "abc") gives <font color="#136EAF">abc</font>.
     */
    private String formatColor(String color, String content) {
        return String.format("<font color=\"" + color + "\">%s</font>", content);
    }

    public SpaceComment getComment(int position) {
        return comments.get(position);
    }

    public void setCommentItemClickListener(CommentItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws; a null list makes getCount return 0.
     */
    public void setComments(List<SpaceComment> data) {
        comments = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item across setComments calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null){
            holder = new CommentViewHolder();
            convertView = View.inflate(context, R.layout.item_teamzone_comment,null);
            holder.commentText = (TextView) convertView.findViewById(R.id.space_comment_text);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        if (comments.size() > 0){
            SpaceComment comment = comments.get(position);
            StringBuilder builder = new StringBuilder();
            // Empty names are skipped, so a comment that has only content renders as just
            // "：content".
            if (!TextUtils.isEmpty(comment.frompersonname)){
                builder.append(formatColor("#136EAF", comment.frompersonname));
            }
            if (!TextUtils.isEmpty(comment.topersonname)){
                builder.append(formatColor("#666666", context.getString(R.string.replay_str)));
                builder.append(formatColor("#136EAF", comment.topersonname));
            } else {
                builder.append("");
            }
            // The content is appended only when non-empty; the text is always set.
            if (!TextUtils.isEmpty(comment.content)){
                builder.append(formatColor("#666666", "："+comment.content));
            }
            holder.commentText.setText(Html.fromHtml(builder.toString()));
        }
        // The listener is set again on every bind so that a recycled row reports its current
        // position, not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
    
    class CommentViewHolder{
        TextView commentText;
    }
    
    public interface CommentItemClickListener{
        void onItemClick(int position);
    }
}
