/*
 * Shows a list of comments as single text rows, each built from small HTML fragments: a colored
 * sender name, an optional reply string plus receiver name, and the content. setComments swaps the
 * backing list and refreshes the view. getView reuses row views through a holder and installs a
 * click handler that passes the row position to an optional OnCommentClickListener.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.Comment;

import java.util.List;

public class CommentAdapter extends BaseAdapter{
    private Context context;

    /**
     * Backing list, kept by reference. It is null until setComments runs, and getCount reports 0
     * while it is null.
     */
    private List<Comment> comments;

    /**
     * Optional. While it is null, row clicks do nothing.
     */
    private OnCommentClickListener listener;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * The color is joined into the format pattern and the text is substituted through %s, so
     * wrapColor("#136EAF", "Li") yields <font color="#136EAF">Li</font>.
     */
    private String wrapColor(String color, String text) {
        return String.format("<font color=\"" + color + "\">%s</font>", text);
    }

    /**
     * Reads straight from the backing list, so setComments must have run and the position must be
     * below getCount.
     */
    public Comment getComment(int position){
        return comments.get(position);
    }

    public void setOnCommentClickListener(OnCommentClickListener listener){
        this.listener = listener;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
        // Makes the attached list view call getCount and getView again with the new data.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int i) {
        return getComment(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id follows the position and not the comment
        // when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CommentHolder commentHolder = null;
        // A new row is inflated and its text view is cached in a holder stored as the view tag.
        // Recycled rows take that holder back and skip findViewById.
        if(view == null){
            commentHolder = new CommentHolder();
            view = View.inflate(context, R.layout.item_teamzone_comment,null);
            commentHolder.contentText = (TextView) view.findViewById(R.id.space_comment_text);
            view.setTag(commentHolder);
        }else{
            commentHolder = (CommentHolder) view.getTag();
        }
        // fromperson and toperon must be non-null. The result is the sender name, then
        // the reply string and receiver name when a receiver is named, then the content after a
        // colon.
        if(this.comments.size()>0){
            Comment comment = this.comments.get(position);

            // Example: sender "Li", receiver "Wang" and content "ok" give the fragments Li, the
            // reply string, Wang and "：ok" in that order. Html.fromHtml turns them into styled
            // text.
            StringBuilder sb = new StringBuilder();
            if(!TextUtils.isEmpty(comment.fromperson.name)) {
                sb.append(wrapColor("#136EAF", comment.fromperson.name));
            }
            if(!TextUtils.isEmpty(comment.toperon.name)) {
                sb.append(wrapColor("#666666", context.getString(R.string.replay_str)));
                sb.append(wrapColor("#136EAF", comment.toperon.name));
            }else{
                sb.append("");
            }
            // The content is appended only when non-empty; the text is always set.
            if(!TextUtils.isEmpty(comment.content)) {
                sb.append(wrapColor("#666666","："+comment.content));
            }
            commentHolder.contentText.setText(Html.fromHtml(sb.toString()));
        }

        // The listener is set again on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCommentClick(position);
                }
            }
        });

        return view;
    }

    class CommentHolder {
        TextView contentText;
    }

    public interface OnCommentClickListener{
        public void onCommentClick(int position);
    }
}
