/*
 * Binds reply comments into rows of four text views: sender, the reply word, receiver and content.
 * A reply with no receiver name reads "sender:" with the middle two fields blank; otherwise the
 * row reads sender, "回复", "receiver:". The list can be swapped with setMyList, and a null list
 * counts as empty.
 */
package com.rennorex.footapp.matchdetails.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.entity.Comment;

import java.util.List;

/**
 * 赛况评论下的回复列表：“发送者:内容”，或“发送者 回复 接收者:内容”
 */
public class MatchDetailsOutsListsHuifuAdapter extends RecyclerView.Adapter<MatchDetailsOutsListsHuifuAdapter.MyViewHolder> {

    private Context context;
    private List<Comment> myList;

    public MatchDetailsOutsListsHuifuAdapter(Context context, List<Comment> myList) {
        this.context = context;
        this.myList = myList;
    }

    /**
     * Only the reference changes; the adapter sends no change notice, so the caller must call
     * notifyDataSetChanged for visible rows to update.
     */
    public void setMyList(List<Comment> myList) {
        this.myList = myList;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before any data has arrived.
        return myList == null ? 0 : myList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_matchdetail_commet_reply, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Comment comment = myList.get(position);
        // A missing sender becomes an empty name, so such a row shows only ":" before the content.
        String fromName = comment.getFromperson() != null ? comment.getFromperson().name : "";
        // Both branches write all three name fields because holders are recycled: a row reused
        // after "A 回复 B:" would otherwise keep "回复" and "B:" next to a reply that has no receiver.
        if (comment.getToperon() == null || TextUtils.isEmpty(comment.getToperon().name)) {
            holder.txt_fromPerson.setText(fromName + ":");
            holder.txt_reply.setText("");
            holder.txt_toPerson.setText("");
        } else {
            holder.txt_fromPerson.setText(fromName);
            holder.txt_reply.setText("回复");
            holder.txt_toPerson.setText(comment.getToperon().name + ":");
        }
        holder.txt_content.setText(comment.getContent());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_fromPerson, txt_reply, txt_toPerson, txt_content;

        public MyViewHolder(View view) {
            super(view);
            txt_fromPerson = (TextView) view.findViewById(R.id.txt_fromPerson);
            txt_reply = (TextView) view.findViewById(R.id.txt_reply);
            txt_toPerson = (TextView) view.findViewById(R.id.txt_toPerson);
            txt_content = (TextView) view.findViewById(R.id.txt_content);
        }
    }
}
