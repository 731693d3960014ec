/*
 * Binds city-wide pickup-match posts into a multi-type list. The constructor maps item types 0, 1
 * and 2 to a text, a text-with-picture-grid and a text-with-video layout. convert fills the
 * type-specific part, then bindCommon fills the shared header, the match details, the enrol state
 * and the like, comment and share controls. Like taps change the item and the row views at once
 * and report the change to OnPariseListener. Share taps load a picture through Glide and pass it
 * to ShareHelper.
 */
package com.rennorex.footapp.citywide.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseActivity;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.widget.PicNineGrid;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.PageRouter;
import com.rennorex.footapp.util.common.TimeFormatter;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.ExpandableTextView;

import java.util.List;

public class RetailMatchListAdapter extends BaseMultiItemQuickAdapter<CityDetailResponse.DataBean, BaseViewHolder> {

    /**
     * Set through setPariseListener; while it is null, onPariseClick changes nothing, not even the
     * local like state.
     */
    OnPariseListener pariseListener;

    /**
     * BaseMultiItemQuickAdapter matches these keys against each item's item type to choose the
     * layout, so the numbers must agree with the types the data carries.
     */
    public RetailMatchListAdapter(List<CityDetailResponse.DataBean> data) {
        super(data);
        addItemType(0, R.layout.item_city_retailmatch_text);
        addItemType(1, R.layout.item_city_retailmatch_textpic);
        addItemType(2, R.layout.item_city_retailmatch_textvideo);
    }

    /**
     * Picks the share picture in priority order: the first post picture with a query suffix, then
     * the cover image, then the default header drawable when there is no avatar, else the avatar
     * with a query suffix. For example, with no urls, an empty image and an empty user_logo, the
     * drawable resource id is what gets loaded.
     */
    void onTransClick(CityDetailResponse.DataBean item) {
        ((BaseActivity) mContext).reportEvent("转载", "同城踢散场");
        if (item.urls != null && item.urls.size() > 0) {
            shareWithImage(item.urls.get(0) + "?imageMogr2/thumbnail/!50p", item);
        } else if (!TextUtils.isEmpty(item.image)) {
            shareWithImage(item.image, item);
        } else if (TextUtils.isEmpty(item.user_logo)) {
            shareWithImage(R.drawable.default_header_icon, item);
        } else {
            shareWithImage(item.user_logo + "?imageView2/1/w/200/h/200", item);
        }
    }

    /**
     * Acts only when the login check passes and a listener is set. A value of "1" means liked, and
     * a tap unlikes it. Any other value, including null, counts as not liked. The item and the
     * views change right away, without waiting on the listener. For example, a liked post with
     * thumbsup_total 1 drops to 0, reports "-1", and its count falls back to the placeholder
     * label.
     */
    void onPariseClick(CityDetailResponse.DataBean item, BaseViewHolder helper) {
        if (PageRouter.getInstance().checkLogin((Activity) mContext, true) && pariseListener != null) {
            if ("1".equals(item.isthumbsup)) {
                item.isthumbsup = "0";
                pariseListener.onThumbsUpChanged(item.id, "-1");
                helper.setImageResource(R.id.city_parise_icon, R.drawable.city_parise_icon);
                item.thumbsup_total--;
                helper.setText(R.id.parise_num, String.valueOf(item.thumbsup_total == 0 ? "赞" : item.thumbsup_total));
            } else {
                item.isthumbsup = "1";
                pariseListener.onThumbsUpChanged(item.id, "1");
                helper.setImageResource(R.id.city_parise_icon, R.drawable.city_parised_icon);
                item.thumbsup_total++;
                helper.setText(R.id.parise_num, String.valueOf(item.thumbsup_total == 0 ? "赞" : item.thumbsup_total));
            }
        }
    }

    /**
     * Opens the poster's player home page, keyed by the item's userid.
     */
    void openUserHome(CityDetailResponse.DataBean item) {
        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
        request.targetuserid = item.userid;
        PageRouter.getInstance().openOtherPlayerHome(mContext, request);
    }

    /**
     * Only configures the player with the video URL and loads imageUrl as its thumbnail; nothing
     * here starts playback.
     */
    public void playVideo(JZVideoPlayerStandard videoPlayer, String videoUrl, String imageUrl) {
        videoPlayer.setUp(videoUrl, 1, "");
        Glide.with(mContext).load(imageUrl).into(videoPlayer.thumbImageView);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityDetailResponse.DataBean item) {
        // Type 0 has no part of its own; every type then falls through to bindCommon.
        switch (helper.getItemViewType()) {
            case 1:
                PicNineGrid nineGrid = helper.getView(R.id.nine_grid);
                nineGrid.setUrlList(item.urls);
                break;
            case 2:
                JZVideoPlayerStandard videoPlayer = helper.getView(R.id.video_view);
                playVideo(videoPlayer, item.video, item.image);
                break;
            default:
                break;
        }
        bindCommon(helper, item);
    }


    public void setPariseListener(OnPariseListener pariseListener) {
        this.pariseListener = pariseListener;
    }


    /**
     * The bitmap skips the memory cache. Sharing happens only inside onResourceReady, so if the
     * load fails nothing is shared. shareDate is read here but written by bindCommon, which runs
     * before the share control can be tapped.
     */
    public void shareWithImage(final Object url, final CityDetailResponse.DataBean item) {
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        ShareHelper.getInstance().shareLinkWithImage(mContext,
                                "踢散场，快来报名",
                                CommonUtils.formatDateWithWeek(item.shareDate),
                                ApiUrls.baseUrl + ApiUrls.ugcDetailPath + item.id,
                                bitmap);
                    }
                });
    }

    /**
     * Reads item.data throughout, so the nested match data must be non-null. Listeners are set
     * again on every bind, so a recycled row always acts on its current item.
     */
    public void bindCommon(final BaseViewHolder helper, final CityDetailResponse.DataBean item) {
        // An isapply of "1" shows the enrolled image; any other value shows the enter layout and
        // keeps its image shaking.
        if ("1".equals(item.data.isapply)) {
            helper.setVisible(R.id.enter_layout, false);
            helper.setVisible(R.id.enter_image_al, true);
        } else {
            helper.setVisible(R.id.enter_layout, true);
            helper.setVisible(R.id.enter_image_al, false);
            startShakeAnimation(helper.getView(R.id.enter_image));
        }

        ((BaseActivity) mContext).loadImage(item.user_logo + "?imageView2/1/w/200/h/200", (ImageView) helper.getView(R.id.image_header), R.drawable.default_header_icon);
        helper.getView(R.id.image_header).setOnClickListener(v -> openUserHome(item));
        helper.setText(R.id.persion_name, item.user_name);
        helper.setText(R.id.publish_time, TimeFormatter.formatRelativeTime(String.valueOf(item.ctime_utc)));

        StringBuilder contentBuilder = new StringBuilder();
        // Builds the multi-line body: match time, ground, headcount, then the optional note.
        contentBuilder.append(mContext.getString(R.string.match_time) + ": " + TimeFormatter.formatTimestamp(item.data.time_utc) + "\n");
        contentBuilder.append(mContext.getString(R.string.match_ground) + ": " + item.data.ground);
        // Cached on the item so that shareWithImage can use the formatted match time later.
        item.shareDate = TimeFormatter.formatTimestamp(item.data.time_utc);

        // Headcount cases: 3 users with max_num 10 gives "3/10人", 3 users with max_num 0 gives
        // "3人", no users with max_num 10 gives "0/10人", and no users with max_num 0 leaves out the
        // line.
        if (item.data.users != null && item.data.users.size() > 0) {
            if (item.data.max_num != 0) {
                contentBuilder.append("\n" + mContext.getString(R.string.retailmatch_num) + ": " + item.data.users.size() + "/" + item.data.max_num + "人");
            } else {
                contentBuilder.append("\n" + mContext.getString(R.string.retailmatch_num) + ": " + item.data.users.size() + "人");
            }
        } else {
            if (item.data.max_num != 0) {
                contentBuilder.append("\n" + mContext.getString(R.string.retailmatch_num) + ": 0/" + item.data.max_num + "人");
            }
        }

        if (!TextUtils.isEmpty(item.data.note)) {
            contentBuilder.append("\n" + mContext.getString(R.string.match_explain) + ": " + item.data.note);
        }

        ((ExpandableTextView) helper.getView(R.id.text_content)).setSpacingMultiplier(1.6f);
        ((ExpandableTextView) helper.getView(R.id.text_content)).setText(contentBuilder.toString());

        // The location row appears only when place is non-empty.
        if (TextUtils.isEmpty(item.place)) {
            helper.setVisible(R.id.location_layout, false);
        } else {
            helper.setVisible(R.id.location_layout, true);
            helper.setText(R.id.location_name, item.place);
        }


        if ("1".equals(item.isthumbsup)) {
            helper.setImageResource(R.id.city_parise_icon, R.drawable.city_parised_icon);
        } else {
            helper.setImageResource(R.id.city_parise_icon, R.drawable.city_parise_icon);
        }


        // Zero counts show placeholder labels instead of "0".
        helper.setText(R.id.comment_num, String.valueOf(item.comment_total == 0 ? "评论" : item.comment_total));
        helper.setText(R.id.parise_num, String.valueOf(item.thumbsup_total == 0 ? "赞" : item.thumbsup_total));

        helper.getView(R.id.city_parise_layout).setOnClickListener(v -> onPariseClick(item, helper));
        helper.getView(R.id.city_trans_layout).setOnClickListener(v -> onTransClick(item));
        // Comment taps go through the adapter's child-click mechanism to the host, while like and
        // share taps are handled here.
        helper.addOnClickListener(R.id.city_comment_layout);
    }

    /**
     * The running animator is kept as a tag on the view under R.id.enter_image. Rebinding a
     * recycled row therefore returns early instead of stacking a second animator. Each cycle moves
     * the view from 0 to 10 pixels along X over 800 ms, repeating without end.
     */
    public void startShakeAnimation(View target) {
        Object running = target.getTag(R.id.enter_image);
        if (running instanceof ObjectAnimator && ((ObjectAnimator) running).isRunning()) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", 0.0f, 10.0f);
        target.setTag(R.id.enter_image, animator);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(800);
        animator.start();
    }

    public interface OnPariseListener {
        /**
         * 点赞按钮点击事件
         *
         * @param id          数据项ID
         * @param isthumbsups -1取消点赞，1点赞
         */
        void onThumbsUpChanged(long id, String isthumbsups);
    }
}
