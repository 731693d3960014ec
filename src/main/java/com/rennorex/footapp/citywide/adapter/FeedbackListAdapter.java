/*
 * Binds city-wide feedback posts into a multi-type list, picking each row's layout from the bean's
 * item type. convert fills the views for that type and then always calls bindInfo, which binds the
 * shared avatar, counters and thumbs-up icon. The thumbs-up toggle edits the bound bean in place
 * and reports the change through the ThumbsUpListener, so a later rebind shows the new state
 * without reloading.
 */
package com.rennorex.footapp.citywide.adapter;

import android.app.Activity;
import android.text.TextUtils;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.R;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.widget.PicNineGrid;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.TimeFormatter;
import com.rennorex.footapp.widget.common.ExpandableTextView;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class FeedbackListAdapter extends BaseMultiItemQuickAdapter<CityDetailResponse.DataBean,BaseViewHolder>{

    /**
     * Stays null until setThumbsUpListener is called; while it is null, taps on the thumbs-up area
     * change nothing.
     */
    ThumbsUpListener thumbsUpListener;

    public FeedbackListAdapter(List<CityDetailResponse.DataBean> data) {
        super(data);
        // 0: text, 1: text + pictures, 2: text + video
        addItemType(0,R.layout.item_city_feedback_text);
        addItemType(1,R.layout.item_city_feedback_textpic);
        addItemType(2,R.layout.item_city_feedback_textvideo);
    }

    /**
     * Hands the video URL to the player with a one-element empty-string array, and loads the cover
     * into the player's own thumbnail view through Glide.
     */
    public void playVideo(JZVideoPlayerStandard player ,String  videoUrl , String coverUrl ){
        player.setUp(videoUrl, 1, new Object[]{""});
        Glide.with(mContext).load(coverUrl).into(player.thumbImageView);
    }


    @Override
    protected void convert(BaseViewHolder holder, CityDetailResponse.DataBean dataBean) {
        switch (holder.getItemViewType()){
            case 0:
                ((ExpandableTextView)holder.getView(R.id.text_content)).setText(dataBean.desc);
                break;
            case 1:
                ((ExpandableTextView)holder.getView(R.id.text_content)).setText(dataBean.desc);
                ((PicNineGrid)holder.getView(R.id.nine_grid)).setUrlList(dataBean.urls);
                break;
            case 2:
                ((ExpandableTextView)holder.getView(R.id.text_content)).setText(dataBean.desc);
                playVideo((JZVideoPlayerStandard) holder.getView(R.id.video_view),dataBean.video,dataBean.image);
                break;
        }
        // Runs after the switch for every type, so a type outside 0 to 2 gets only this shared
        // binding.
        bindInfo(holder,dataBean);
    }

    public void setThumbsUpListener(ThumbsUpListener thumbsUp){
        thumbsUpListener = thumbsUp;
    }

    public void bindInfo(BaseViewHolder holder,CityDetailResponse.DataBean data){
        // A null or empty logo falls back to the bundled default header; otherwise a fixed query
        // suffix is appended to the logo URL before loading.
        if (TextUtils.isEmpty(data.user_logo)) {
            Glide.with(mContext).load(R.drawable.default_header_icon).into((CircleImageView) holder.getView(R.id.image_header));
        } else {
            Glide.with(mContext).load(data.user_logo+"?imageView2/1/w/200/h/200").into((CircleImageView) holder.getView(R.id.image_header));
        }
        holder.getView(R.id.image_header).setOnClickListener(view -> {
            OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
            request.targetuserid = data.userid;
            ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(mContext, request);
        });
        holder.setText(R.id.persion_name,data.user_name);
        holder.setText(R.id.publish_time, TimeFormatter.formatRelativeTime(data.ctime_utc+""));
        holder.setText(R.id.team_name,data.team_name);
        // The ternary yields either the label text or the boxed count, and String.valueOf turns
        // both into text, so a zero count shows the label instead of 0.
        holder.setText(R.id.comment_num,String.valueOf(data.comment_total == 0 ? "评论" : data.comment_total));
        holder.setText(R.id.parise_num,String.valueOf(data.thumbsup_total == 0 ? "赞" : data.thumbsup_total));
        if ("1".equals(data.isthumbsup)){ //1 -- true(已赞过)
            holder.getView(R.id.city_parise_icon).setTag("1");
            holder.setImageResource(R.id.city_parise_icon,R.drawable.city_parised_icon);
        }else{
            holder.getView(R.id.city_parise_icon).setTag("0");
            holder.setImageResource(R.id.city_parise_icon,R.drawable.city_parise_icon);
        }
        holder.getView(R.id.city_parise_layout).setOnClickListener(view -> {
            // mContext is cast to Activity here, so the adapter must be built with an Activity
            // context; when requireLogin returns false or no listener is set, nothing changes.
            if (ActivityNavigator.getInstance().requireLogin((Activity) mContext, true) && thumbsUpListener != null) {
                // toggle the thumbs-up state and update the count locally
                if ("1".equals(data.isthumbsup)) {
                    data.isthumbsup = "0";
                    thumbsUpListener.onThumbsUp(data.id, "-1");
                    holder.setImageResource(R.id.city_parise_icon, R.drawable.city_parise_icon);
                    // The count changes locally right away: a total of 1 drops to 0 and the text
                    // falls back to the label.
                    data.thumbsup_total--;
                    holder.setText(R.id.parise_num, String.valueOf(data.thumbsup_total == 0 ? "赞" : data.thumbsup_total));
                } else {
                    data.isthumbsup = "1";
                    thumbsUpListener.onThumbsUp(data.id, "1");
                    holder.setImageResource(R.id.city_parise_icon, R.drawable.city_parised_icon);
                    data.thumbsup_total++;
                    holder.setText(R.id.parise_num, String.valueOf(data.thumbsup_total == 0 ? "赞" : data.thumbsup_total));
                }
            }
        });
        // Registers the comment area as a child view, so its taps go to the adapter's item-child
        // click listener instead of being handled here.
        holder.addOnClickListener(R.id.city_comment_layout);
    }

    public interface ThumbsUpListener{
        void onThumbsUp(long id,String type);
    }

}
