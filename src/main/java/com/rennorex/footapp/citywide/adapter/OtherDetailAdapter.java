/*
 * Shows one city-wide detail bean as a fixed two-row list: row 0 is the post content and row 1 is
 * its comment list. The content row chooses, by title length, between a centred title with a
 * picture grid and a left title with a right image, then fills in the author and relative time.
 * The comment row builds a DetailCommentAdapter over the bean's comments and forwards its reply
 * events to the OtherDetailReplyAdapterListener. Both rows read the shared detail field at bind
 * time, so calling setDetail and then notifying rebinds them against the new bean.
 */
package com.rennorex.footapp.citywide.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.widget.PicNineGrid;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class OtherDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Read when a reply fires, not at bind time, so a listener set after binding still receives
     * replies.
     */
    OtherDetailReplyAdapterListener listener;//回复
    private CityDetailResponse.DataBean detail;

    public OtherDetailAdapter(Context mContext,  CityDetailResponse.DataBean data) {
        context = mContext;
        this.detail = data;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows whatever detail holds; with a null detail the content row is left
        // unfilled and the comment row is hidden.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new OtherDetailAdapter.ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_recomment_other_list, parent, false));
            // Only the content row gets 10dp side padding; the comment row keeps its layout's
            // padding.
            holder.itemView.setPadding(DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10), 0);
        } else {
            holder = new OtherDetailAdapter.CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_commentlist, parent, false));
        }
        return holder;
    }


    /**
     * Left empty because the payload overload below does all binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Both branches do a full rebind, so an update with payloads redraws the rows the same way
        // a full update does.
        if (payloads != null && payloads.size() > 0) {
            bindItem(holder, position);
        } else {
            bindItem(holder, position);
        }
    }

    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OtherDetailAdapter.ContentHolder) {
            // Example: a 59-character title gets the centred title and grid, while a 60-character
            // title gets the left title and right image.
            if (detail != null) {
                if (detail.title.length() < 60) { //标题小于60字 标题加九宫格，否则左标题右图片
                    bindPictureTitle((OtherDetailAdapter.ContentHolder) holder, detail);
                } else {
                    bindSideTitle((OtherDetailAdapter.ContentHolder) holder, detail);
                }
                ((ContentHolder) holder).publishName.setText(detail.author);
                ((ContentHolder) holder).publishTime.setText(TimeFormatter.formatRelativeTime(String.valueOf(detail.ctime_utc)));
            }
        } else if (holder instanceof OtherDetailAdapter.CommentHolder) {
            if (detail != null && detail.comment != null && detail.comment.size() > 0) {
                ((CommentHolder) holder).commentList.setVisibility(View.VISIBLE);
                // A fresh comment adapter is created on every bind of this row and given the
                // bean's comment list.
                DetailCommentAdapter adapter = new DetailCommentAdapter(context);
                ((CommentHolder) holder).commentList.setAdapter(adapter);
                adapter.setComments(detail.comment);
                // Each reply event is passed on unchanged, and the outer listener is checked only
                // when the event fires.
                adapter.setListener((id, familyId, name, isFooter, comment) -> {
                    if (listener != null) {
                        listener.onReply(id, familyId, name, isFooter, comment);
                    }
                });
            } else {
                ((CommentHolder) holder).commentList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定中间标题和图片-- 用于标题小于60字
     * @param holder
     * @param data
     */
    public void bindPictureTitle(OtherDetailAdapter.ContentHolder holder, CityDetailResponse.DataBean data){
        ((ContentHolder) holder).leftRightLayout.setVisibility(View.GONE);
        ((ContentHolder) holder).title.setVisibility(View.VISIBLE);
        ((ContentHolder) holder).nineGrid.setVisibility(View.VISIBLE);
        ((ContentHolder) holder).title.setText(data.title);
        // When the bean has no URL list, the grid is given a one-element list holding the single
        // cover image instead.
        if (data.urls != null && data.urls.size() > 0){
            ((ContentHolder) holder).nineGrid.setUrlList(data.urls);
        }else{
            List<String> stringList = new ArrayList<>();
            stringList.add(data.image);
            ((ContentHolder) holder).nineGrid.setUrlList(stringList);
        }
    }

    /**
     * 绑定左标题右图片
     * @param holder
     * @param data
     */
    public void bindSideTitle(OtherDetailAdapter.ContentHolder holder, CityDetailResponse.DataBean data){
        ((ContentHolder) holder).leftRightLayout.setVisibility(View.VISIBLE);
        ((ContentHolder) holder).title.setVisibility(View.GONE);
        ((ContentHolder) holder).nineGrid.setVisibility(View.GONE);
        ((ContentHolder) holder).titleLeft.setText(data.title);
        // With an empty image the right ImageView is not loaded and keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(data.image)){
            Glide.with(context).load(data.image).into(((ContentHolder) holder).imageRight);
        }
    }

    public void setListener(OtherDetailReplyAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the bean without notifying, so the caller has to notify the adapter before the rows
     * show it.
     */
    public void setDetail(CityDetailResponse.DataBean detail){
        this.detail = detail;
    }

    /**
     * Non-static so the layout manager can be built with the adapter's context.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        public RecyclerView commentList;

        public CommentHolder(View itemView) {
            super(itemView);
            commentList = (RecyclerView) itemView.findViewById(R.id.comment_list);
            LinearLayoutManager lm = new LinearLayoutManager(context);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            // With nested scrolling off, the inner list moves with the outer list instead of
            // scrolling on its own.
            commentList.setNestedScrollingEnabled(false);
            commentList.setLayoutManager(lm);
        }

    }

    /**
     * Holds the views for both title layouts; bindItem shows one set and hides the other.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        private RelativeLayout leftRightLayout;
        private TextView titleLeft;
        private ImageView imageRight;
        private TextView title; // 中标题
        private PicNineGrid nineGrid;
        private TextView publishNameAd;
        private TextView publishName;
        private TextView publishTime;

        public ContentHolder(View itemView) {
            super(itemView);
            leftRightLayout = (RelativeLayout) itemView.findViewById(R.id._left_right_layout);
            titleLeft = (TextView) itemView.findViewById(R.id.title_name_left);
            imageRight = (ImageView) itemView.findViewById(R.id.title_image_right);
            title = (TextView) itemView.findViewById(R.id.title_name);
            nineGrid = (PicNineGrid) itemView.findViewById(R.id.nine_grid);
            publishNameAd = (TextView) itemView.findViewById(R.id.publish_name_ad);
            publishName = (TextView) itemView.findViewById(R.id.publish_name);
            publishTime = (TextView) itemView.findViewById(R.id.publish_time);
        }
    }

    public interface OtherDetailReplyAdapterListener{
        void onReply(long id , long familyId, String name , boolean isFooter, String comment);
    }
}
