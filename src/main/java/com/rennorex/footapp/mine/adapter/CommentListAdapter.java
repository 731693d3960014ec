/*
 * Shows comment and like notifications in a ListView. setData replaces or appends entries, and
 * getView reuses a CommentListHolder stored in each row's tag. Each row shows one reply line or
 * two nested lines, depending on whether the entry has intermediate content. Rows and avatars get
 * click listeners built from the adapter and entry. notifyZoneClick and notifyCommentClick hand
 * the entry's ids to the OnCommentActionListener set with setListener.
 */
package com.rennorex.footapp.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.mine.bean.CommentMessageList;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.widget.common.CircleCropTransform;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Put before the second-level name in two-level rows, giving "@" followed by getTwoname().
     */
    private String atPrefix = "@" ;
    private List<CommentMessageList.DataEntity> comments = new ArrayList<>();
    /**
     * notifyCommentClick and notifyZoneClick read this on every click. getView attaches row
     * listeners only while it is non-null.
     */
    OnCommentActionListener listener;
    public CommentListAdapter(Context context) {
        this.context = context;
    }

    /**
     * zoneType is read from getUgctype and contentType from getZonetype. ugctype 1 always gives
     * the comment-like text, ugctype 4 picks a text by zonetype (-1, 1, 2, 3 or 9), and any other
     * pair returns an empty string.
     */
    private String getActionText(CommentMessageList.DataEntity dataEntity){
        int zoneType = dataEntity.getUgctype();
        int contentType = dataEntity.getZonetype() ;
        String actionStr ="";
        if(zoneType == 1){ //评论
            actionStr= "赞了这条评论";
        }else if(zoneType==4){//帖子的点赞
            switch(contentType) {
                case -1: //转载
                    actionStr = "赞了这条转载内容";
                    break;
                case 1: //说说
                    actionStr = "赞了这条说说";
                    break;
                case 2: //约战
                    actionStr = "赞了这条约战";
                    break;
                case 3: //踢散场
                    actionStr = "赞了这条踢散场";
                    break;
                case 9://意见反馈
                    actionStr = "赞了这条意见反馈";
                    break;
                default:
                    break;

            }
        }
        return actionStr;
    }

    static void notifyCommentClick(CommentListAdapter adapter, CommentMessageList.DataEntity dataEntity, View view) {
        // The value passed to the position parameter is the entry's recid.
        adapter.listener.onCommentLike(dataEntity.getRecid());
    }

    static void notifyZoneClick(CommentListAdapter adapter, CommentMessageList.DataEntity dataEntity, View view) {
        // Hands on the entry's zonetype and zoneid unchanged.
        adapter.listener.onZoneAction(dataEntity.getZonetype(), dataEntity.getZoneid());
    }

    public interface OnCommentActionListener{

        void onCommentLike(int position);

        void onZoneAction(int zoneType,long zoneId);
    }

    public void setListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * With isLoadMore false the list is cleared first. For example, 20 entries followed by a
     * load-more of 10 gives 30 rows, while a refresh of 10 gives 10.
     */
    public void setData(List<CommentMessageList.DataEntity> list,boolean isLoadMore){
        if(!isLoadMore){
            comments.clear();
        }
        comments.addAll(list);
        notifyDataSetChanged();

    }



    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; entries are read only by position inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        CommentListHolder holder;
        if (convertView == null) {
            // A new row gets a holder stored in its tag and a recycled row reads it back, so each
            // row's views are looked up once.
            convertView = inflater.inflate(R.layout.item_comment_message, parent,
                    false);
            holder = new CommentListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentListHolder) convertView.getTag();
        }
        final CommentMessageList.DataEntity dataEntity = comments.get(position);
        if(listener!=null){
            holder.rootView.setOnClickListener(CommentZoneClickListener.create(CommentListAdapter.this,dataEntity));
            holder.ivPlayerLogo.setOnClickListener(CommentLikeClickListener.create(CommentListAdapter.this,dataEntity));
        }
        // Empty avatar or picture URLs fall back to default drawables instead of loading through
        // Glide.
        if(!TextUtils.isEmpty(dataEntity.getFromavatar())){
            Glide.with(context).load(dataEntity.getFromavatar())
                    .bitmapTransform(new CircleCropTransform(context))
                    .into(holder.ivPlayerLogo);
        }else{
            holder.ivPlayerLogo.setImageResource(R.drawable.default_header_icon);

        }
        if(!TextUtils.isEmpty(dataEntity.getPic())){
            Glide.with(context).load(dataEntity.getPic()).into(holder.ivCardImg);
        }else{
            holder.ivCardImg.setImageResource(R.drawable.default_comment_pic);
        }

        holder.tvPlayerName.setText(dataEntity.getFromname());
        holder.tvPublisher.setText(dataEntity.getRecname());
        holder.tvContent.setText(dataEntity.getContent());
        // getCreattime is wrapped in a Date and shown as relative time text.
        holder.tvPublishTime.setText(DateTimeUtils.getRelativeTimeText(new Date(dataEntity.getCreattime())));
        // Two-level row: tvReply2 shows the entry's own text, which is fromcontent or the like
        // text when fromcontent is empty. tvReply1 shows a colored "@name" prefix followed by the
        // intermediate content.
        if(!TextUtils.isEmpty(dataEntity.getIntercontent())){
            //第二层
            if(!TextUtils.isEmpty(dataEntity.getFromcontent())){
                //评论
                holder.tvReply2.setText(dataEntity.getFromcontent());
            }else{
                String actionStr = getActionText(dataEntity);
                holder.tvReply2.setText(actionStr);
            }
            holder.tvReply2.setVisibility(View.VISIBLE);
            holder.tvReply1.setText(Html.fromHtml("<font color=\"#0E83BD\">"+atPrefix+dataEntity.getTwoname()+"</font>: "+dataEntity.getIntercontent()));
            // The two row styles swap background colors between rl_outer and rl_content, so each
            // bind sets both and undoes a recycled row's colors.
            holder.rl_outer.setBackgroundColor(context.getResources().getColor(R.color.cF6F6F6));
            holder.rl_content.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            //第一层
            if(!TextUtils.isEmpty(dataEntity.getFromcontent())){ //评论
                holder.tvReply1.setText(dataEntity.getFromcontent());
            }else{
                String actionStr = getActionText(dataEntity);
                holder.tvReply1.setText(actionStr);
            }
            // tvReply2 is hidden again for one-level rows, since a recycled view may have shown
            // it.
            holder.tvReply2.setVisibility(View.GONE);
            holder.rl_outer.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.rl_content.setBackgroundColor(context.getResources().getColor(R.color.cF6F6F6));
        }
        return convertView;
    }

    public class CommentListHolder {


        @BindView(R.id.rl_item_title)
        RelativeLayout rlItemTitle;
        @BindView(R.id.rl_content)
        RelativeLayout rl_content;
        @BindView(R.id.rl_outer)
        RelativeLayout rl_outer;
        @BindView(R.id.iv_player_logo)
        ImageView ivPlayerLogo;
        @BindView(R.id.tv_player_name)
        TextView tvPlayerName;
        @BindView(R.id.tv_publish_time)
        TextView tvPublishTime;
        @BindView(R.id.tv_reply_2)
        TextView tvReply2;
        @BindView(R.id.tv_reply_1)
        TextView tvReply1;
        @BindView(R.id.iv_card_img)
        ImageView ivCardImg;
        @BindView(R.id.tv_publisher)
        TextView tvPublisher;
        @BindView(R.id.tv_content)
        TextView tvContent;
        /**
         * Kept for the whole-row click listener; ButterKnife.bind fills only the annotated fields.
         */
        View rootView;

        CommentListHolder(View view) {
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }
}
