/*
 * Binds a list of comments to rows that each show one styled line. The commenter's name and the
 * comment text are each passed through CommonUtils.wrapColorFont with their own color, then joined
 * and parsed by Html.fromHtml. setComments replaces the list and refreshes the view. A row click
 * is passed on as its position to the OnCommentClickListener set through
 * setOnCommentClickListener.
 */
package com.rennorex.footapp.team.vote.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.team.vote.bean.VoteComment;
import com.rennorex.footapp.util.common.CommonUtils;

import java.util.List;

public class VoteCommentAdapter extends BaseAdapter {
    public Context context;
    public List<VoteComment.VoteCommentListBean> comments;
    /**
     * Optional. It is read only when a row is clicked, so it may be set or replaced after rows are
     * already bound.
     */
    private OnCommentClickListener listener;

    public VoteCommentAdapter(Context context) {
        this.context = context;
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    public void setComments(List<VoteComment.VoteCommentListBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        if (convertView == null) {
            holder = new CommentViewHolder();
            // The layout is inflated without a parent, and the holder is kept as the row's tag so
            // reused rows skip the lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vote_comment, null, false);
            holder.commentText = (TextView) convertView.findViewById(R.id.comment_text);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // The list is not null-checked here: getCount returns 0 for a null list, so no rows are
        // requested.
        final VoteComment.VoteCommentListBean commentBean = comments.get(position);
        if (null != commentBean) {
            // A null name or content becomes an empty string. The content is prefixed with a
            // full-width colon, so name A with content hi yields A followed by "：hi".
            String name = CommonUtils.wrapColorFont("#136EAF", commentBean.name == null ? "" : commentBean.name);
            String content = CommonUtils.wrapColorFont("#151515", "：" + (commentBean.content == null ? "" : commentBean.content));
            holder.commentText.setText(Html.fromHtml(name + content));
            // The click listener is set again on every bind, so a reused row reports its current
            // position rather than the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onCommentClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    public static class CommentViewHolder {
        TextView commentText;
    }

    /**
     * 点击item的接口
     */
    public interface OnCommentClickListener {
        /**
         * 点击某条评论
         *
         * @param position 被点击评论的位置
         */
        void onCommentClick(int position);
    }
}
