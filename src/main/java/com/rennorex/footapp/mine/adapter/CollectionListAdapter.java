/*
 * Binds a user's collected posts to a RecyclerView, picking one of eight row layouts from each
 * item's type and view_mode in getItemViewType and creating the matching holder in
 * onCreateViewHolder. All binding goes through the payload overload of onBindViewHolder into
 * bindHolder, which sends each item to bindContent, bindMatchContent or bindRetailMatchContent.
 * Each of those fills the content area and then calls bindCommon for the header, counters and
 * click handlers; applyEditMode adds the selection state on top. The context is cast to
 * MyCollectionActivity, BaseActivity and Activity along these paths, and the adapter reads and
 * changes that activity's selectedIds directly. Thumbs-up taps and share taps change the stored
 * bean in place and report through the listener interfaces or ShareHelper.
 */
package com.rennorex.footapp.mine.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseActivity;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.widget.PicNineGrid;
import com.rennorex.footapp.mine.activity.MyCollectionActivity;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.PageRouter;
import com.rennorex.footapp.util.common.TimeFormatter;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.ExpandableTextView;
import com.rennorex.footapp.widget.view.CircleImageView;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页面适配器
 */
public class CollectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, image loading and string lookup, and cast to activity types in several
     * handlers, so it must be a MyCollectionActivity for the edit-mode and delete paths to work.
     */
    Context context;
    /**
     * Stays null until setData is called; getItemCount returns 0 in that state, so no bind runs
     * against a null list.
     */
    private List<CityDetailResponse.DataBean> dataList; // 收藏列表
    /**
     * Read on every bind, so changing it only takes effect through setEditMode, which rebinds all
     * rows.
     */
    private boolean editMode; // 编辑模式
    /**
     * The type argument is the value the bind method passed to bindCommon: 1 from bindContent, 2
     * from bindMatchContent, 3 from bindRetailMatchContent.
     */
    public interface ItemActionListener {
        void onItemAction(int type, int position, long ugc_id);
    }
    /**
     * Checked for null on row clicks, but the comment-area click handler calls it without that
     * check.
     */
    ItemActionListener itemListener;

    /**
     * type is "1" when a like is added and "-1" when it is removed, sent after the bean's local
     * state has already flipped.
     */
    public interface ThumbsUpListener {
        void onThumbsUp(long ugc_id, String type);
    }
    /**
     * When null, praise taps do nothing at all, including the local icon and count change.
     */
    ThumbsUpListener thumbsUpListener;

    /**
     * Set this before rows are tapped; each handler reads the field when the tap happens, so
     * replacing the listener later takes effect without a rebind.
     */
    public void setThumbsUpListener(ThumbsUpListener listener) {
        this.thumbsUpListener = listener;
    }

    public void setItemListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * No data is set here; the list stays empty until setData is called.
     */
    public CollectionListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the header, counters, hide overlay, select box and text views that every post layout
     * shares, so bindCommon and applyEditMode can work on any subclass.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {

        // 删除布局
        public View coverView;
        public RelativeLayout hideLayout;
        public RelativeLayout deleteLayout;
        public LinearLayout bottomLayout;
        // 选择布局
        public RelativeLayout selectLayout;
        public ImageView selectImage;
        // 行为布局
        public CircleImageView headerImage;
        public TextView nameText;
        public TextView timeText;
        public LinearLayout locationLayout;
        public TextView locationText;
        public RelativeLayout transLayout;
        public TextView transNumText;
        public RelativeLayout commentLayout;
        public TextView commentNumText;
        public RelativeLayout praiseLayout;
        public TextView praiseNumText;
        public LinearLayout contentLayout;
        public ExpandableTextView contentText;
        public ImageView praiseIcon;

        /**
         * Each layout inflated for these holders must contain all of the ids looked up here,
         * because the bind methods use the fields without null checks.
         */
        public BaseHolder(View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.cover_view);
            hideLayout = (RelativeLayout) itemView.findViewById(R.id.hide_layout);
            deleteLayout = (RelativeLayout) itemView.findViewById(R.id.delete_item);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom_layout);

            selectLayout = (RelativeLayout) itemView.findViewById(R.id.select_layout);
            selectImage = (ImageView) itemView.findViewById(R.id.select_img);

            headerImage = (CircleImageView) itemView.findViewById(R.id.image_header);
            nameText = (TextView) itemView.findViewById(R.id.persion_name);
            timeText = (TextView) itemView.findViewById(R.id.publish_time);
            locationLayout = (LinearLayout) itemView.findViewById(R.id.location_layout);
            locationText = (TextView) itemView.findViewById(R.id.location_name);
            transLayout = (RelativeLayout) itemView.findViewById(R.id.city_trans_layout);
            transNumText = (TextView) itemView.findViewById(R.id.trans_num);
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.city_comment_layout);
            commentNumText = (TextView) itemView.findViewById(R.id.comment_num);
            praiseLayout = (RelativeLayout) itemView.findViewById(R.id.city_parise_layout);
            praiseNumText = (TextView) itemView.findViewById(R.id.parise_num);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.item_content);

            praiseIcon = (ImageView) itemView.findViewById(R.id.city_parise_icon);

            locationLayout = (LinearLayout) itemView.findViewById(R.id.location_layout);

            // 可展开的文本
            contentText = (ExpandableTextView) itemView.findViewById(R.id.text_content);
        }
    }

    /**
     * Created for view type 0, a plain-text row with no extra widgets.
     */
    public static class TextHolder extends BaseHolder {
        public TextHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Created for view type 1, used when view_mode is 1 and the url list is not empty.
     */
    public static class TextPicHolder extends BaseHolder {
        public PicNineGrid nineGrid;
        public TextPicHolder(View itemView) {
            super(itemView);

            nineGrid = (PicNineGrid) itemView.findViewById(R.id.nine_grid);
        }
    }

    /**
     * Created for view type 2, used when view_mode is 2.
     */
    public static class TextVideoHolder extends BaseHolder {
        public JZVideoPlayerStandard videoView;
        public TextVideoHolder(View itemView) {
            super(itemView);

            videoView = (JZVideoPlayerStandard) itemView.findViewById(R.id.video_view);
        }
    }

    /**
     * Created for view type 3, a shared-link row that shows a preview image and a title or link
     * text.
     */
    public static class TextTransHolder extends BaseHolder {
        private RelativeLayout transRootLayout;
        private ImageView transImage;
        private TextView transText;
        public TextTransHolder(View itemView) {
            super(itemView);

            transImage = (ImageView) itemView.findViewById(R.id.trans_image);
            transText = (TextView) itemView.findViewById(R.id.trans_text);
            transRootLayout = (RelativeLayout) itemView.findViewById(R.id.trans_layout);
        }
    }

    /**
     * 散场基础ViewHolder
     */
    public static class RetailMatchBaseHolder extends BaseHolder {

        /**
         * enterLayout is shown while the user has not signed up and enterImageAl once they have;
         * enterImage carries the shake animation.
         */
        public LinearLayout enterLayout;
        public ImageView enterImage;
        public ImageView enterImageAl;

        public RetailMatchBaseHolder(View itemView) {
            super(itemView);

            enterLayout = (LinearLayout) itemView.findViewById(R.id.enter_layout);
            enterImage = (ImageView) itemView.findViewById(R.id.enter_image);
            enterImageAl = (ImageView) itemView.findViewById(R.id.enter_image_al);
        }
    }

    /**
     * Created for view type 7, which getItemViewType also returns as the fallback for type 3
     * items.
     */
    public static class RetailMatchTextHolder extends RetailMatchBaseHolder {
        public RetailMatchTextHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Created for view type 8: a type 3 item with view_mode 1 and at least one url.
     */
    public static class RetailMatchPicHolder extends RetailMatchBaseHolder {
        public PicNineGrid nineGrid;
        public RetailMatchPicHolder(View itemView) {
            super(itemView);

            nineGrid = (PicNineGrid) itemView.findViewById(R.id.nine_grid);
        }
    }

    /**
     * Created for view type 9: a type 3 item with view_mode 2.
     */
    public static class RetailMatchVideoHolder extends RetailMatchBaseHolder {
        public JZVideoPlayerStandard videoView;
        public RetailMatchVideoHolder(View itemView) {
            super(itemView);

            videoView = (JZVideoPlayerStandard) itemView.findViewById(R.id.video_view);
        }
    }

    /**
     * Declared as an inner class instead of static because its constructor needs the adapter's
     * context for the layout manager.
     */
    public class OtherHolder extends RecyclerView.ViewHolder {

        public RecyclerView otherList;
        public OtherHolder(View itemView) {
            super(itemView);

            // The nested list is set up once per holder here; bindHolder then gives it a new
            // adapter on every bind.
            otherList = (RecyclerView) itemView.findViewById(R.id.recomment_other_list);
            LinearLayoutManager llm = new LinearLayoutManager(context);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            // With nested scrolling off, the inner vertical list leaves scrolling to the outer
            // RecyclerView.
            otherList.setNestedScrollingEnabled(false);
            otherList.setLayoutManager(llm);
        }
    }

    /**
     * 配置视频播放器
     * @param videoPlayer
     * @param videoUrl
     */
    public void setupVideo(JZVideoPlayerStandard videoPlayer, String videoUrl, final String coverUrl, int position) {
        // Gives the player its source on every bind, so a recycled player is switched to the new
        // row's video.
        videoPlayer.setUp(videoUrl, 1, "");

        // The cover is loaded into the player's thumbnail view so a still image shows before
        // playback starts.
        Glide.with(context).load(coverUrl).into(videoPlayer.thumbImageView);
    }

    /**
     * 设置编辑模式
     * @param baseHolder
     */
    public void applyEditMode(final BaseHolder baseHolder, int position) {

        // The tag holds the selection state, "0" for unselected and "1" for selected. It is reset
        // on every bind because holders are recycled between rows; in edit mode the tag and icon
        // are then restored from the stored selection.
        baseHolder.selectImage.setTag("0");
        // The bean is looked up by position again, not passed in, so it matches the id that the
        // click handler adds to or removes from selectedIds.
        final CityDetailResponse.DataBean bean = dataList.get(position);
        if (editMode) {
            // Ids are stored as strings, so the same String.valueOf conversion must be used when
            // adding, removing and checking.
            boolean selected = ((MyCollectionActivity) context).selectedIds.contains(String.valueOf(bean.id));
            baseHolder.selectImage.setTag(selected ? "1" : "0");
            baseHolder.selectImage.setImageResource(selected ? R.drawable.select_icon : R.drawable.unselect_icon);
            // Moves the whole row 50 dp to the right in edit mode; the else branch puts it back to
            // 0 so a recycled holder does not keep the offset.
            ViewHelper.setTranslationX(baseHolder.itemView, DensityUtil.dpToPx(50));
            // A new listener is set on each edit-mode bind, so the closure always holds the bean
            // of the row now shown; outside edit mode the old listener is left in place.
            baseHolder.selectLayout.setOnClickListener(v -> {
                // 切换选中状态
                if (baseHolder.selectImage.getTag().toString().equals("0")) {
                    baseHolder.selectImage.setImageResource(R.drawable.select_icon);
                    baseHolder.selectImage.setTag("1");
                    ((MyCollectionActivity) context).selectedIds.add(String.valueOf(bean.id));
                } else {
                    baseHolder.selectImage.setImageResource(R.drawable.unselect_icon);
                    baseHolder.selectImage.setTag("0");
                    ((MyCollectionActivity) context).selectedIds.remove(String.valueOf(bean.id));
                }
                ((MyCollectionActivity) context).setDeleteNum(((MyCollectionActivity) context).selectedIds.size());
            });
        } else {
            // Resets the offset that an earlier edit-mode bind may have left on this recycled
            // view.
            ViewHelper.setTranslationX(baseHolder.itemView, DensityUtil.dpToPx(0));
        }
    }

    /**
     * Keeps at most one running animator per view, which matters because the same enterImage is
     * rebound many times while scrolling.
     */
    public void startShakeAnimation(View view) {
        // The animator is stored in the view's tag under the enter_image id, which
        // bindRetailMatchContent also reads to cancel it.
        Object running = view.getTag(R.id.enter_image);
        if (running instanceof ObjectAnimator && ((ObjectAnimator) running).isRunning()) {
            return;
        }
        // Each cycle moves the view from 0 to 10 pixels and, in the default restart mode, jumps
        // back to 0 when the cycle begins again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 10);
        view.setTag(R.id.enter_image, animator);
        // The repeat count is infinite, so the animation only stops when bindRetailMatchContent
        // cancels it for a signed-up row.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(400 * 2);
        animator.start();
    }

    /**
     * 散场绑定
     * @param holder
     * @param bean
     */
    public void bindRetailMatchContent(BaseHolder holder, CityDetailResponse.DataBean bean, int position) {

        // Builds the text block from time and ground; lines for player count and note are appended
        // only when data exists.
        StringBuilder matchInfoBuilder = new StringBuilder();
        matchInfoBuilder.append(context.getString(R.string.match_time) + ": " + TimeFormatter.formatTimestamp(bean.data.time_utc) + "\n"
                + context.getString(R.string.match_ground) + ": " + bean.data.ground);
        // shareImage later uses shareDate for type 3 shares, so a share works only after this bind
        // has run for the bean.
        bean.shareDate = TimeFormatter.formatTimestamp(bean.data.time_utc);
        // Player count line cases: 3 users with max_num 10 gives "3/10", 3 users with max_num 0
        // gives "3", no users with max_num 10 gives "0/10", and no users with max_num 0 adds no
        // line.
        if (bean.data.users != null && bean.data.users.size() > 0) {
            if (bean.data.max_num != 0) {
                matchInfoBuilder.append("\n" + context.getString(R.string.retailmatch_num) + ": "
                        + bean.data.users.size() + "/" + bean.data.max_num + "人");
            } else {
                matchInfoBuilder.append("\n" + context.getString(R.string.retailmatch_num) + ": "
                        + bean.data.users.size() + "人");
            }
        } else {
            // Here users is null or empty; without a max_num there is nothing useful to show, so
            // the count line is left out.
            if (bean.data.max_num != 0) {
                matchInfoBuilder.append("\n" + context.getString(R.string.retailmatch_num) + ": "
                        + "0/" + bean.data.max_num + "人");
            }
        }
        if (!TextUtils.isEmpty(bean.data.note)) {
            matchInfoBuilder.append("\n" + context.getString(R.string.match_explain) + ": " + bean.data.note);
        }

        // 设置行距
        holder.contentText.setSpacingMultiplier(1.6f);

        // 判断是否已报名
        if (bean.data.isapply != null && bean.data.isapply.equals("1")) {
            // 已报名
            ((RetailMatchBaseHolder) holder).enterLayout.setVisibility(View.GONE);
            ((RetailMatchBaseHolder) holder).enterImageAl.setVisibility(View.VISIBLE);
            // A recycled enterImage may still carry a running animator from an earlier
            // not-signed-up row, so it is stopped here.
            Object shake = ((RetailMatchBaseHolder) holder).enterImage.getTag(R.id.enter_image);
            if (shake instanceof ObjectAnimator) {
                ((ObjectAnimator) shake).cancel();
            }
        } else {
            // 未报名
            ((RetailMatchBaseHolder) holder).enterLayout.setVisibility(View.VISIBLE);
            ((RetailMatchBaseHolder) holder).enterImageAl.setVisibility(View.GONE);
            // startShakeAnimation returns early if the tagged animator is already running, so
            // rebinding the same row does not stack animations.
            startShakeAnimation(((RetailMatchBaseHolder) holder).enterImage);
        }

        // 根据类型展示帖子
        switch (bean.view_mode) {
            // The pic-or-text choice must match getItemViewType's rule (urls not null and not
            // empty), or the cast to the holder type fails.
            case 1:
                if (bean.urls != null && bean.urls.size() > 0) {
                    ((RetailMatchPicHolder) holder).nineGrid.setUrlList(bean.urls);
                    ((RetailMatchPicHolder) holder).contentText.setText(matchInfoBuilder.toString());
                } else {
                    ((RetailMatchTextHolder) holder).contentText.setText(matchInfoBuilder.toString());
                }
                // Passes type 3 so shares and item actions for this row use the retail-match path.
                bindCommon(holder, position, 3);
                break;
            case 2:
                ((RetailMatchVideoHolder) holder).contentText.setText(matchInfoBuilder.toString());
                setupVideo(((RetailMatchVideoHolder) holder).videoView, bean.video, bean.image, position);
                bindCommon(holder, position, 3);
                break;
        }
    }

    /**
     * 足迹详情绑定
     * @param baseHolder
     * @param bean
     * @param position
     */
    public void bindContent(final BaseHolder baseHolder, CityDetailResponse.DataBean bean, int position) {

        // 设置行距
        baseHolder.contentText.setSpacingMultiplier(1.0f);
        // 根据类型展示帖子
        switch (bean.view_mode) {
            // In view_mode 1 the holder class depends on urls the same way getItemViewType
            // decided, so the TextPicHolder and TextHolder casts line up with the created holders.
            case 1:
                if (bean.urls != null && bean.urls.size() > 0) {
                    // An empty description hides the text view; it is shown again on the next bind
                    // that has text, because holders are recycled.
                    if (TextUtils.isEmpty(bean.desc)) {
                        ((TextPicHolder) baseHolder).contentText.setVisibility(View.GONE);
                    } else {
                        ((TextPicHolder) baseHolder).contentText.setVisibility(View.VISIBLE);
                        ((TextPicHolder) baseHolder).contentText.setText(bean.desc);
                    }

                    ((TextPicHolder) baseHolder).nineGrid.setUrlList(bean.urls);
                } else {
                    ((TextHolder) baseHolder).contentText.setText(bean.desc);
                }
                // applyEditMode also runs right after this in bindHolder for type 1 items.
                bindCommon(baseHolder, position, 1);
                applyEditMode(baseHolder, position);
                break;
            // Video rows use TextVideoHolder; its text view follows the same hide-when-empty rule
            // as the picture branch.
            case 2:
                if (TextUtils.isEmpty(bean.desc)) {
                    ((TextVideoHolder) baseHolder).contentText.setVisibility(View.GONE);
                } else {
                    ((TextVideoHolder) baseHolder).contentText.setVisibility(View.VISIBLE);
                    ((TextVideoHolder) baseHolder).contentText.setText(bean.desc);
                }

                setupVideo(((TextVideoHolder) baseHolder).videoView, bean.video, bean.image, position);
                bindCommon(baseHolder, position, 1);
                break;
            // Shared-link rows load bean.image with a fallback drawable through BaseActivity, so
            // the context must be a BaseActivity.
            case 3:
                if (TextUtils.isEmpty(bean.desc)) {
                    ((TextTransHolder) baseHolder).contentText.setVisibility(View.GONE);
                } else {
                    ((TextTransHolder) baseHolder).contentText.setVisibility(View.VISIBLE);
                    ((TextTransHolder) baseHolder).contentText.setText(bean.desc);
                }
                ((BaseActivity) context).loadImage(bean.image, ((TextTransHolder) baseHolder).transImage, R.drawable.city_trans_empty_img);
                // Shows the link itself when there is no title, so the row always has some text to
                // show.
                if (TextUtils.isEmpty(bean.title)) {
                    ((TextTransHolder) baseHolder).transText.setText(bean.link);
                } else {
                    ((TextTransHolder) baseHolder).transText.setText(bean.title);
                }
                bindCommon(baseHolder, position, 1);
                break;
        }
    }

    /**
     * 赛事详情绑定
     * @param baseHolder
     * @param bean
     * @param position
     */
    public void bindMatchContent(BaseHolder baseHolder, CityDetailResponse.DataBean bean, int position) {

        // Match rows replace the description with a generated block of time, ground and an
        // optional note.
        StringBuilder matchInfoBuilder = new StringBuilder();
        matchInfoBuilder.append(context.getString(R.string.match_time) + ": " + TimeFormatter.formatTimestamp(bean.data.time_utc) + "\n"
                + context.getString(R.string.match_ground) + ": " + bean.data.ground);
        // Stores the formatted date that shareImage needs for type 2 shares.
        bean.shareDate = TimeFormatter.formatTimestamp(bean.data.time_utc);
        if (!TextUtils.isEmpty(bean.data.note)) {
            matchInfoBuilder.append("\n" + context.getString(R.string.match_explain) + ": " + bean.data.note);
        }
        // 设置行距
        baseHolder.contentText.setSpacingMultiplier(1.6f);
        // Holders for view types 0 to 2 are shared with bindContent, which may have hidden the
        // text view and set a different line spacing, so both are reset here.
        baseHolder.contentText.setVisibility(View.VISIBLE);

        // 根据类型展示帖子
        switch (bean.view_mode) {
            // Type 2 items with view_mode 3 get a TextTransHolder from getItemViewType, but this
            // switch only has cases for view_mode 1 and 2.
            case 1:
                if (bean.urls != null && bean.urls.size() > 0) {
                    ((TextPicHolder) baseHolder).nineGrid.setUrlList(bean.urls);
                    ((TextPicHolder) baseHolder).contentText.setText(matchInfoBuilder.toString());
                } else {
                    ((TextHolder) baseHolder).contentText.setText(matchInfoBuilder.toString());
                }
                bindCommon(baseHolder, position, 2);
                break;
            case 2:
                ((TextVideoHolder) baseHolder).contentText.setText(matchInfoBuilder.toString());
                setupVideo(((TextVideoHolder) baseHolder).videoView, bean.video, bean.image, position);
                bindCommon(baseHolder, position, 2);
                break;
        }
    }

    /**
     * 绑定通用数据
     * @param baseHolder
     * @param position
     */
    public void bindCommon(BaseHolder baseHolder, int position, final int type) {

        // Reads the bean from dataList by position, so bindHolder must have already written any
        // payload bean into the list.
        final CityDetailResponse.DataBean bean = dataList.get(position);
        // ishide == 1 marks a collected post that can no longer be viewed: the overlay and delete
        // button replace the bottom action bar.
        if (bean.ishide == 1) {
            baseHolder.coverView.setVisibility(View.VISIBLE);
            baseHolder.hideLayout.setVisibility(View.VISIBLE);
            baseHolder.bottomLayout.setVisibility(View.GONE);
            // Deletes just this item by passing a list of one id to the activity's bulk delete.
            baseHolder.deleteLayout.setOnClickListener(v -> {
                List<String> list = new ArrayList<>();
                list.add(String.valueOf(bean.id));
                ((MyCollectionActivity) context).deleteItems(list);
            });
        } else {
            baseHolder.coverView.setVisibility(View.GONE);
            baseHolder.hideLayout.setVisibility(View.GONE);
            baseHolder.bottomLayout.setVisibility(View.VISIBLE);
        }
        // Match rows (type 2) show the team's name and logo in the header; every other type shows
        // the posting user.
        if (type == 2) {
            baseHolder.nameText.setText(bean.data.team_name);
            if (TextUtils.isEmpty(bean.data.team_logo)) {
                Glide.with(context).load(R.drawable.default_team_logo).into(baseHolder.headerImage);
            } else {
                // The same fixed query suffix is added to every remote avatar or logo url loaded
                // here and in shareImage.
                Glide.with(context).load(bean.data.team_logo + "?imageView2/1/w/200/h/200").into(baseHolder.headerImage);
            }
        } else {
            baseHolder.nameText.setText(bean.user_name);
            if (TextUtils.isEmpty(bean.user_logo)) {
                Glide.with(context).load(R.drawable.default_header_icon).into(baseHolder.headerImage);
            } else {
                Glide.with(context).load(bean.user_logo + "?imageView2/1/w/200/h/200").into(baseHolder.headerImage);
            }
        }

        // ctime_utc is turned into a string before it is formatted as relative time.
        baseHolder.timeText.setText(TimeFormatter.formatRelativeTime(String.valueOf(bean.ctime_utc)));
        if (TextUtils.isEmpty(bean.place)) {
            baseHolder.locationLayout.setVisibility(View.GONE);
        } else {
            baseHolder.locationLayout.setVisibility(View.VISIBLE);
            baseHolder.locationText.setText(bean.place);
        }

        // 判断是否已点赞
        if (bean.isthumbsup != null && bean.isthumbsup.equals("1")) {
            baseHolder.praiseIcon.setImageResource(R.drawable.city_parised_icon);
        } else {
            baseHolder.praiseIcon.setImageResource(R.drawable.city_parise_icon);
        }

        // A zero count shows a word label instead of 0; the ternary yields either a String or the
        // number, and String.valueOf turns either one into text.
        baseHolder.commentNumText.setText(String.valueOf(bean.comment_total == 0 ? "评论" : bean.comment_total));
        baseHolder.praiseNumText.setText(String.valueOf(bean.thumbsup_total == 0 ? "赞" : bean.thumbsup_total));
        // The toggle changes the bean in dataList directly, so the new state survives rebinding
        // without a reload.
        baseHolder.praiseLayout.setOnClickListener(v -> {
            // Nothing changes unless the login check passes and a thumbs-up listener is set.
            if (PageRouter.getInstance().checkLogin((Activity) context, true) && thumbsUpListener != null) {
                // 切换点赞状态
                if ("1".equals(bean.isthumbsup)) {
                    // Example: liked with total 1 becomes unliked with total 0, and the counter
                    // then shows the word label.
                    bean.isthumbsup = "0";
                    thumbsUpListener.onThumbsUp(bean.id, "-1");
                    baseHolder.praiseIcon.setImageResource(R.drawable.city_parise_icon);
                    // The count is changed only on the client; the listener is told of the change
                    // but this code does not wait for or read its result.
                    bean.thumbsup_total--;
                    baseHolder.praiseNumText.setText(String.valueOf(bean.thumbsup_total == 0 ? "赞" : bean.thumbsup_total));
                } else {
                    bean.isthumbsup = "1";
                    thumbsUpListener.onThumbsUp(bean.id, "1");
                    baseHolder.praiseIcon.setImageResource(R.drawable.city_parised_icon);
                    bean.thumbsup_total++;
                    baseHolder.praiseNumText.setText(String.valueOf(bean.thumbsup_total == 0 ? "赞" : bean.thumbsup_total));
                }
            }
        });

        // Row clicks report the bind-time position and the post id; the position is fixed inside
        // the closure until the row is bound again.
        baseHolder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemAction(type, position, bean.id);
            }
        });
        // Share image priority: first url, then bean.image, then the placeholder drawable for link
        // posts, then the team logo for type 2, then the user logo.
        baseHolder.transLayout.setOnClickListener(v -> {
            // 选择分享图片
            if (bean.urls != null && bean.urls.size() > 0) {
                // view_mode 3 shares use style 1, which shareImage treats as sharing the post's
                // own title and link.
                if (bean.view_mode == 3) {
                    shareImage(bean.urls.get(0) + "?imageMogr2/thumbnail/!50p", bean, bean.type, 1);
                } else {
                    shareImage(bean.urls.get(0) + "?imageMogr2/thumbnail/!50p", bean, bean.type, 0);
                }
            } else if (!TextUtils.isEmpty(bean.image)) {
                shareImage(bean.image, bean, bean.type, 0);
            } else if (!TextUtils.isEmpty(bean.link)) {
                // The resource id is passed as the load source, so link posts without any image
                // still share with the placeholder picture.
                shareImage(R.drawable.city_trans_empty_img, bean, bean.type, 1);
            } else if (bean.type == 2) {
                shareImage(bean.data.team_logo + "?imageView2/1/w/200/h/200", bean, bean.type, 0);
            } else {
                shareImage(bean.user_logo + "?imageView2/1/w/200/h/200", bean, bean.type, 0);
            }
        });
        // Opens the same item action as a row click, but only after the login check passes.
        baseHolder.commentLayout.setOnClickListener(v -> {
            if (PageRouter.getInstance().checkLogin((Activity) context, true)) {
                itemListener.onItemAction(type, position, bean.id);
            }
        });
        // The header opens the team home for match rows and the poster's player home for all
        // others, matching the header chosen above.
        baseHolder.headerImage.setOnClickListener(v -> {
            if (type == 2) {
                PageRouter.getInstance().openTeamHome(context, bean.data.teamid);
            } else {
                OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
                request.targetuserid = bean.userid;
                PageRouter.getInstance().openPlayerHome(context, request);
            }
        });

    }

    /**
     * 分享足迹
     * @param url
     * @param type  帖子类型
     * @param style 分享样式 1 - 链接
     */
    public void shareImage(final Object url, final CityDetailResponse.DataBean bean, final int type, final int style) {
        // Loads the picture as a Bitmap, skipping the memory cache, and shares only once the
        // bitmap is ready; the url can be a string or a drawable resource id.
        Glide.with(context).load(url).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Types other than 1, 2 and 3 have no case here, so the loaded bitmap is not
                // shared for them.
                switch (type) {
                    case 1:
                        // Style 1 shares the post's own link with its title; style 0 shares the
                        // post's detail page built from the base url, detail path and id.
                        if (style == 1) {
                            ShareHelper.getInstance().shareLinkWithImage(context, bean.desc,
                                    bean.title,
                                    bean.link, resource);
                        } else {
                            // The detail url is built as ApiUrls.baseUrl + ApiUrls.ugcDetailPath +
                            // id, the same form used for match and retail-match shares.
                            ShareHelper.getInstance().shareLinkWithImage(context, bean.desc,
                                    "来自 " + bean.user_name,
                                    ApiUrls.baseUrl + ApiUrls.ugcDetailPath + bean.id, resource);
                        }
                        break;
                    // Match and retail-match shares read shareDate, which only their bind methods
                    // fill in.
                    case 2:
                        // 赛事
                        ShareHelper.getInstance().shareLinkWithImage(context,
                                bean.data.team_name + "，求对手",
                                CommonUtils.formatDateWithWeek(bean.shareDate),
                                ApiUrls.baseUrl + ApiUrls.ugcDetailPath + bean.id, resource);
                        break;
                    case 3:
                        // 散场
                        ShareHelper.getInstance().shareLinkWithImage(context,
                                "踢散场，快来报名",
                                CommonUtils.formatDateWithWeek(bean.shareDate),
                                ApiUrls.baseUrl + ApiUrls.ugcDetailPath + bean.id, resource);
                        break;
                }
            }
        });
    }

    /**
     * The list is held by reference, not copied, and every row is rebound.
     */
    public void setData(List<CityDetailResponse.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * A full rebind is needed because each holder's translation and select listener are only set
     * inside applyEditMode.
     */
    public void setEditMode(boolean selectable) {
        this.editMode = selectable;

        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Returns 0 when setData has not been called, so no bind can run against a null list.
     */
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * View types: 0 text, 1 pictures, 2 video, 3 shared link, 7 to 9 the retail-match text,
     * picture and video forms, 10 a recommendation row.
     */
    @Override
    public int getItemViewType(int position) {

        CityDetailResponse.DataBean bean = dataList.get(position);
        // Post and match items share view types 0 to 3, so their holders are recycled between
        // bindContent and bindMatchContent.
        if (bean.type == 1 || bean.type == 2) {
            // 足迹和赛事类型
            switch (bean.view_mode) {
                case 1:
                    // Example: view_mode 1 with two urls gives 1 (TextPicHolder); with null or
                    // empty urls it gives 0 (TextHolder).
                    return (bean.urls != null && bean.urls.size() > 0) ? 1 : 0;
                case 2:
                    return 2;
                case 3:
                    return 3;
            }
        } else if (bean.type == 3){
            // 散场类型
            switch (bean.view_mode) {
                case 1:
                    // Example: a type 3 item with view_mode 1 and one url gives 8; with no urls it
                    // gives 7.
                    return (bean.urls != null && bean.urls.size() > 0) ? 8 : 7;
                case 2:
                    return 9;
            }
            // Retail-match items with any other view_mode still get the text holder, so the
            // RetailMatchBaseHolder cast in bindRetailMatchContent holds.
            return 7;
        } else if (bean.type == -1) {
            // Type 10 has no case of its own in onCreateViewHolder and reaches the default
            // OtherHolder branch.
            return 10;
        }
        // Type 1 or 2 items with an unknown view_mode and items of any other type fall back to the
        // plain text layout.
        return 0;
    }

    /**
     * Each case must build the holder class that the bind code casts to for that view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new TextHolder(LayoutInflater.from(context).inflate(R.layout.item_city_collection_text, parent, false));
                break;
            case 1:
                holder = new TextPicHolder(LayoutInflater.from(context).inflate(R.layout.item_city_collection_textpic, parent, false));
                break;
            case 2:
                holder = new TextVideoHolder(LayoutInflater.from(context).inflate(R.layout.item_city_collection_textvideo, parent, false));
                break;
            case 3:
                holder = new TextTransHolder(LayoutInflater.from(context).inflate(R.layout.item_city_collection_texttrans, parent, false));
                break;
            case 7:
                holder = new RetailMatchTextHolder(LayoutInflater.from(context).inflate(R.layout.item_city_retailmatch_collec_text, parent, false));
                break;
            case 8:
                holder = new RetailMatchPicHolder(LayoutInflater.from(context).inflate(R.layout.item_city_retailmatch_collec_textpic, parent, false));
                break;
            case 9:
                holder = new RetailMatchVideoHolder(LayoutInflater.from(context).inflate(R.layout.item_city_retailmatch_collec_textvideo, parent, false));
                break;
            // Any view type without its own case, including 10, gets the recommendation row
            // layout.
            default:
                holder = new OtherHolder(LayoutInflater.from(context).inflate(R.layout.item_city_recomment_other, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Left empty because RecyclerView calls the payload overload below for every bind, and that
     * overload does all the work.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Runs for full binds and for partial updates alike; a partial update passes a replacement
     * bean as the first payload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // Only the first payload is used, and it must be a DataBean, or the cast throws.
        if (payloads != null && payloads.size() > 0) {
            CityDetailResponse.DataBean bean = (CityDetailResponse.DataBean) payloads.get(0);
            bindHolder(holder, position, bean);
        } else {
            bindHolder(holder, position, null);
        }
    }

    /**
     * 绑定控件数据
     * @param holder
     * @param position
     */
    public void bindHolder(RecyclerView.ViewHolder holder, int position, CityDetailResponse.DataBean bean) {

        // A payload bean replaces the stored one, so later binds and click handlers see the
        // updated data.
        if (bean != null) {
            dataList.set(position, bean);
        }

        // Re-read from the list so full and partial binds use the same path below.
        bean = dataList.get(position);
        if (bean != null) {
            // 根据类型绑定
            if (bean.type == 1) {
                bindContent((BaseHolder) holder, bean, position);
                // Edit mode is applied after the content bind for every post, match and
                // retail-match row.
                applyEditMode((BaseHolder) holder, position);
            } else if (bean.type == 2) {
                bindMatchContent((BaseHolder) holder, bean, position);
                applyEditMode((BaseHolder) holder, position);
            } else if (bean.type == 3) {
                bindRetailMatchContent((BaseHolder) holder, bean, position);
                applyEditMode((BaseHolder) holder, position);
            } else if (bean.type == -1){
                // 别人的推荐
                List<CityDetailResponse.DataBean> list = new ArrayList<>();
                // The recommendation row wraps this single bean in a new one-item list for its own
                // adapter.
                list.add(bean);

                // A new nested adapter is created on each bind, so the recycled inner list never
                // shows an earlier row's data.
                CollectionOtherAdapter adapter = new CollectionOtherAdapter(context);
                ((OtherHolder) holder).otherList.setAdapter(adapter);
                adapter.setItems(list);
                // Passes the current edit mode to the nested adapter so recommendation rows follow
                // setEditMode on the next full rebind.
                adapter.setSelectable(editMode);
            }
        }
    }
}
