/*
 * Binds city-wide talk posts into a multi-type list with four layouts: text, text with a picture
 * grid, text with video, and text with a shared link preview. convert fills the type-specific
 * part, then bindCommon fills the header, location, counts and controls. Header, like and comment
 * taps go through the adapter's child-click mechanism to the host. Share taps pick a picture and
 * load it through Glide, and ShareHelper then shares either the post's own link or its detail
 * page.
 */
package com.rennorex.footapp.citywide.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.util.common.TimeFormatter;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.ExpandableTextView;

import java.util.List;

public class TalkListAdapter extends BaseMultiItemQuickAdapter<CityDetailResponse.DataBean, BaseViewHolder> {

    /**
     * Type 3 is the link-preview layout; a type must be registered here to have a layout.
     */
    public TalkListAdapter(List<CityDetailResponse.DataBean> data) {
        super(data);
        addItemType(0, R.layout.item_city_talk_text);
        addItemType(1, R.layout.item_city_talk_textpic);
        addItemType(2, R.layout.item_city_talk_textvideo);
        addItemType(3, R.layout.item_city_talk_texttrans);
    }

    /**
     * Priority order: the first picture, the cover image, then, for a link post, a placeholder
     * drawable shared as the link itself (shareType 1), then the default header when there is no
     * avatar, else the avatar. For example, a post with only a link shares its link with the
     * placeholder picture.
     */
    void onTransClick(CityDetailResponse.DataBean item) {
        ((BaseActivity) mContext).reportEvent("转载", "同城说说");
        if (item.urls != null && item.urls.size() > 0) {
            shareWithImage(item.urls.get(0) + "?imageMogr2/thumbnail/!50p", item, 0);
        } else if (!TextUtils.isEmpty(item.image)) {
            shareWithImage(item.image, item, 0);
        } else if (!TextUtils.isEmpty(item.link)) {
            shareWithImage(R.drawable.city_trans_empty_img, item, 1);
        } else if (TextUtils.isEmpty(item.user_logo)) {
            shareWithImage(R.drawable.default_header_icon, item, 0);
        } else {
            shareWithImage(item.user_logo + "?imageView2/1/w/200/h/200", item, 0);
        }
    }

    /**
     * Only configures the player and loads the thumbnail; nothing here starts playback.
     */
    public void playVideo(JZVideoPlayerStandard videoPlayer, String videoUrl, String imageUrl) {
        videoPlayer.setUp(videoUrl, 1, "");
        Glide.with(mContext).load(imageUrl).into(videoPlayer.thumbImageView);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityDetailResponse.DataBean item) {
        switch (helper.getItemViewType()) {
            // Type 0 sets desc even when it is empty. Types 1 to 3 hide the text view when desc is
            // empty.
            case 0:
                ExpandableTextView textView = helper.getView(R.id.text_content);
                textView.setText(item.desc);
                break;
            case 1:
                if (TextUtils.isEmpty(item.desc)) {
                    helper.setVisible(R.id.text_content, false);
                } else {
                    helper.setVisible(R.id.text_content, true);
                    ExpandableTextView content = helper.getView(R.id.text_content);
                    content.setText(item.desc);
                }
                PicNineGrid nineGrid = helper.getView(R.id.nine_grid);
                nineGrid.setUrlList(item.urls);
                break;
            case 2:
                if (TextUtils.isEmpty(item.desc)) {
                    helper.setVisible(R.id.text_content, false);
                } else {
                    helper.setVisible(R.id.text_content, true);
                    ExpandableTextView content = helper.getView(R.id.text_content);
                    content.setText(item.desc);
                }
                JZVideoPlayerStandard videoPlayer = helper.getView(R.id.video_view);
                playVideo(videoPlayer, item.video, item.image);
                break;
            case 3:
                if (TextUtils.isEmpty(item.desc)) {
                    helper.setVisible(R.id.text_content, false);
                } else {
                    helper.setVisible(R.id.text_content, true);
                    ExpandableTextView content = helper.getView(R.id.text_content);
                    content.setText(item.desc);
                }
                ((BaseActivity) mContext).loadImage(item.image, (ImageView) helper.getView(R.id.trans_image), R.drawable.city_trans_empty_img);

                // An empty title falls back to the raw link, so a titled link shows its title and
                // an untitled one shows its URL.
                if (TextUtils.isEmpty(item.title)) {
                    helper.setText(R.id.trans_text, item.link);
                } else {
                    helper.setText(R.id.trans_text, item.title);
                }
                break;
        }
        bindCommon(helper, item);
    }

    /**
     * With shareType 1 the post's own link is shared, titled by desc and title. Any other value
     * shares the post's detail page, built from the base URL, the detail path and the item id,
     * with the poster's name as subtitle. Nothing is shared if the bitmap never loads.
     */
    public void shareWithImage(final Object url, final CityDetailResponse.DataBean item, final int shareType) {
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (shareType == 1) {
                            ShareHelper.getInstance().shareLinkWithImage(mContext, item.desc, item.title, item.link, bitmap);
                        } else {
                            ShareHelper.getInstance().shareLinkWithImage(mContext, item.desc, "来自 " + item.user_name, ApiUrls.baseUrl + ApiUrls.ugcDetailPath + item.id, bitmap);
                        }
                    }
                });
    }

    /**
     * Unlike the match list, header and like taps are not handled here; they go through
     * addOnClickListener to the host, which must update the like state itself.
     */
    public void bindCommon(BaseViewHolder helper, final CityDetailResponse.DataBean item) {
        ((BaseActivity) mContext).loadImage(item.user_logo + "?imageView2/1/w/200/h/200", (ImageView) helper.getView(R.id.image_header), R.drawable.default_header_icon);
        helper.addOnClickListener(R.id.image_header);
        helper.setText(R.id.persion_name, item.user_name);
        helper.setText(R.id.publish_time, TimeFormatter.formatRelativeTime(String.valueOf(item.ctime_utc)));

        if (TextUtils.isEmpty(item.place)) {
            helper.setVisible(R.id.location_layout, false);
        } else {
            helper.setVisible(R.id.location_layout, true);
            helper.setText(R.id.location_name, item.place);
        }

        // Only "1" counts as liked; any other value shows the unliked icon.
        if ("1".equals(item.isthumbsup)) {
            helper.setImageResource(R.id.city_parise_icon, R.drawable.city_parised_icon);
        } else {
            helper.setImageResource(R.id.city_parise_icon, R.drawable.city_parise_icon);
        }

        // Zero counts show placeholder labels instead of "0".
        helper.setText(R.id.comment_num, String.valueOf(item.comment_total == 0 ? "评论" : item.comment_total));
        helper.setText(R.id.parise_num, String.valueOf(item.thumbsup_total == 0 ? "赞" : item.thumbsup_total));

        helper.addOnClickListener(R.id.city_parise_layout);
        helper.addOnClickListener(R.id.city_comment_layout);
        // Set again on each bind, so a recycled row shares the item it currently shows.
        helper.getView(R.id.city_trans_layout).setOnClickListener(v -> onTransClick(item));
    }
}
