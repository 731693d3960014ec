/*
 * Lays out a detail page as exactly four rows over one DataBean. The rows are: a header with the
 * poster's avatar, name, time and a message button; the body as text, text with a picture grid, or
 * text with a video; a row with the comment count and the names of people who gave a thumbs-up;
 * and a nested list of comments. onCreateViewHolder picks the body layout from view_mode and urls,
 * and bindItem repeats the same tests so it only touches views that layout has. Comment actions
 * from the nested DetailCommentAdapter are passed on unchanged to this adapter's
 * OnFeedbackActionListener.
 */
package com.rennorex.footapp.citywide.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.widget.MyJZVideoPlayerStandard;
import com.rennorex.footapp.citywide.widget.PicNineGrid;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.TimeFormatter;
import com.rennorex.footapp.widget.common.ExpandableTextView;
import com.rennorex.footapp.widget.common.FlowLayout;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class FeedbackDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The single record every row reads; onCreateViewHolder and the count row use it without a
     * null check, so it must be set before rows are created.
     */
    CityDetailResponse.DataBean data;
    OnFeedbackActionListener listener;

    public FeedbackDetailAdapter(Context context, CityDetailResponse.DataBean data) {
        this.context = context;
        this.data = data;

    }


    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 each get their own type; any later position gets 3, which with a
        // count of 4 means position 3 only.
        int viewType = 0;
        if (position == 0) { //标题
            viewType = 0;
        } else if (position == 1) {

            viewType = 1;
        } else if (position == 2) {
            viewType = 2;
        } else {
            viewType = 3;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_title, parent, false));
        } else if (viewType == 1) {
            // view_mode 1 with at least one url uses the picture layout, view_mode 1 without urls
            // uses the plain text layout, 2 uses the video layout, and any other value also uses
            // plain text. Example: view_mode 1 with an empty urls list inflates
            // item_city_detail_text, and binding then sets only the text.
            if (data.view_mode == 1) {
                if (data.urls != null && data.urls.size() > 0) {
                    // view_mode is passed so ContentHolder looks up only the extra view that
                    // layout is meant to carry.
                    holder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_textpic, parent, false), data.view_mode);
                } else {
                    holder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_text, parent, false), data.view_mode);

                }
            } else if (data.view_mode == 2) {
                holder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_textvideo, parent, false), data.view_mode);
            } else {
                holder = new ContentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_text, parent, false), data.view_mode);
            }
        } else if (viewType == 2) {
            holder = new PriseHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_parise_comment, parent, false));

        } else {
            holder = new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_commentlist, parent, false));
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // With or without a payload, the row is fully rebound.
        if (payloads != null && payloads.size() > 0) {
            bindItem(holder, position);
        } else {
            bindItem(holder, position);
        }
    }

    /**
     * Dispatches on the holder's class, which follows the view type, so each of the four positions
     * is filled by one branch; the final else handles the comment list.
     */
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder) {
            if (data != null) {
                if (TextUtils.isEmpty(data.user_logo)) {
                    Glide.with(context).load(R.drawable.default_header_icon).into(((TitleHolder) holder).headerImage);
                } else {
                    // A non-empty logo address gets a fixed query suffix; an empty or null one
                    // shows the bundled default avatar.
                    Glide.with(context).load(data.user_logo + "?imageView2/1/w/200/h/200").into(((TitleHolder) holder).headerImage);
                }
                ((TitleHolder) holder).personName.setText(data.user_name);
                ((TitleHolder) holder).sendMessage.setOnClickListener(v -> {
                    // only a logged-in user can send a message, otherwise go to login
                    if (DbManager.getInstance().getUser() != null) {
                        // The chat target id is "u" followed by the poster's user id.
                        ActivityNavigator.getInstance().openChat(context, String.valueOf("u" + data.userid), data.user_name);
                    } else {
                        // The login screen is opened with the context cast to Activity, so the
                        // context must be one here.
                        ActivityNavigator.getInstance().openLogin((Activity) context, 0);
                    }
                });
                ((TitleHolder) holder).publishTime.setText(TimeFormatter.formatRelativeTime(String.valueOf(data.ctime_utc)));
            }

        } else if (holder instanceof ContentHolder) {
            if (data != null) {
                // Uses the same view_mode and urls tests as onCreateViewHolder; for any other
                // view_mode nothing is set.
                switch (data.view_mode) {
                    case 1:
                        // nineGrid exists only in the picture layout, which was inflated on
                        // exactly this condition.
                        if (data.urls != null && data.urls.size() > 0) {
                            ((ContentHolder) holder).contentText.setText(data.desc);
                            ((ContentHolder) holder).nineGrid.setUrlList(data.urls);
                        } else {
                            ((ContentHolder) holder).contentText.setText(data.desc);
                        }
                        break;
                    case 2:
                        ((ContentHolder) holder).contentText.setText(data.desc);
                        // videoView is looked up only for view_mode 2, which matches this case.
                        bindVideo(((ContentHolder) holder).videoView, data.video, data.image);
                        break;
                    default:
                        break;
                }
            }
        } else if (holder instanceof PriseHolder) {
            // The count line is hidden when comment_num is 0 or less.
            if (data.comment_num > 0) {
                ((PriseHolder) holder).commentNumLayout.setVisibility(View.VISIBLE);
                ((PriseHolder) holder).commentTotal.setText("评论 " + data.comment_num);
            } else {
                ((PriseHolder) holder).commentNumLayout.setVisibility(View.GONE);
            }
            // A null or empty thumbsup list hides the name area.
            if (data.thumbsup != null && data.thumbsup.size() > 0) {
                ((PriseHolder) holder).praiseGrid.setVisibility(View.VISIBLE);
                ((PriseHolder) holder).praiseGrid.removeAllViews();
                // Because the grid was just emptied, a rebind does not add the names twice; one
                // TextView is added per person, with a separator between names. Example: three
                // people produce five children: name, separator, name, separator, name.
                for (int i = 0; i < data.thumbsup.size(); i++) {
                    final CityDetailResponse.DataBean.CommentPeronBean commentPeronBean = data.thumbsup.get(i);
                    String person = commentPeronBean.name;
                    TextView personName = new TextView(context);
                    // Only the first name carries the thumbs-up icon in front of it.
                    if (i == 0) {
                        Drawable nav_up = context.getResources().getDrawable(R.drawable.parise_blue_icon2);
                        // setCompoundDrawables draws nothing without bounds, so the icon's bounds
                        // are set to its minimum size first.
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        personName.setCompoundDrawables(nav_up, null, null, null);
                        personName.setCompoundDrawablePadding(DensityUtil.dipToPx(5.0F));
                    }

                    personName.setText(person);
                    personName.setGravity(Gravity.CENTER);
                    personName.setTextColor(context.getResources().getColor(R.color.c136EAF));
                    // The one-argument setTextSize takes scaled pixels.
                    personName.setTextSize(13);
                    // Each name gets its own request object captured by its click listener, so a
                    // tap opens that person's profile when the user is logged in.
                    final OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
                    request.targetuserid = commentPeronBean.userid;
                    personName.setOnClickListener(v -> ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(context, request));

                    ((PriseHolder) holder).praiseGrid.addView(personName);
                    // No separator follows the last name.
                    if (i != data.thumbsup.size() - 1) {
                        TextView splitText = new TextView(context);
                        splitText.setText("，");
                        splitText.setTextColor(context.getResources().getColor(R.color.c136EAF));

                        ((PriseHolder) holder).praiseGrid.addView(splitText);
                    }
                }
            } else {
                ((PriseHolder) holder).praiseGrid.setVisibility(View.GONE);
            }

        } else {

            // Shown only when data and its comment list are present and non-empty; a new
            // DetailCommentAdapter is built on every bind.
            if (data != null && data.comment != null && data.comment.size() > 0) {
                ((CommentHolder) holder).commentList.setVisibility(View.VISIBLE);
                DetailCommentAdapter commentAdapter = new DetailCommentAdapter(context);
                ((CommentHolder) holder).commentList.setAdapter(commentAdapter);
                commentAdapter.setComments(data.comment);
                // The inner listener reads this adapter's listener field when an action fires, so
                // setListener may be called after the list is bound; the five arguments pass
                // through unchanged.
                commentAdapter.setListener((commentId, userId, thumbsUpState, isOwnReply, replyName) -> {
                    if (listener != null) {
                        listener.onFeedbackAction(commentId, userId, thumbsUpState, isOwnReply, replyName);
                    }
                });

            } else {
                ((CommentHolder) holder).commentList.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(OnFeedbackActionListener listener) {
        this.listener = listener;
    }

    public void setData(CityDetailResponse.DataBean data) {
        // Only swaps the reference and sends no notify call, so rows already on screen keep their
        // content until they are bound again.
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Always four rows, one per view type, whatever data holds.
        return 4;
    }

    /**
     * contentText is looked up in every body layout; nineGrid is set only for view mode 1 and
     * videoView only for 2, so the other one stays null.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        private ExpandableTextView contentText;
        private MyJZVideoPlayerStandard videoView;
        private PicNineGrid nineGrid;

        public ContentHolder(View itemView, int viewMode) {
            super(itemView);
            contentText = (ExpandableTextView) itemView.findViewById(R.id.text_content);
            switch (viewMode) {
                case 1:
                    nineGrid = (PicNineGrid) itemView.findViewById(R.id.nine_grid);
                    break;
                case 2:
                    videoView = (MyJZVideoPlayerStandard) itemView.findViewById(R.id.video_view);
                    break;
                default:
                    break;
            }
        }
    }

    // 视频
    public void bindVideo(MyJZVideoPlayerStandard videoView, String uri, String imageUrl) {

        // setUp gets the video address with fixed extra arguments; the cover image then loads into
        // the player's own thumbnail view.
        videoView.setUp(uri, 0, new Object[]{""});
        Glide.with(context).load(imageUrl).into(videoView.thumbImageView);
    }

    /**
     * An inner class because its constructor needs the adapter's context for the layout manager.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        public RecyclerView commentList;


        public CommentHolder(View itemView) {
            super(itemView);
            commentList = (RecyclerView) itemView.findViewById(R.id.comment_list);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // Nested scrolling is turned off so the inner list does not take part in nested
            // scrolling with the outer one.
            commentList.setNestedScrollingEnabled(false);
            commentList.setLayoutManager(manager);
        }
    }

    /**
     * Holds the flow of thumbs-up names and the comment count line for position 2.
     */
    public class PriseHolder extends RecyclerView.ViewHolder {

        private FlowLayout praiseGrid;
        private LinearLayout commentNumLayout;
        private TextView commentTotal;

        public PriseHolder(View itemView) {
            super(itemView);
            praiseGrid = (FlowLayout) itemView.findViewById(R.id.praise_grid);
            commentNumLayout = (LinearLayout) itemView.findViewById(R.id.comment_num_layout);
            commentTotal = (TextView) itemView.findViewById(R.id.comment_total);
        }
    }


    /**
     * Header views for position 0; persion_name is the layout id used for the poster's name.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {

        private CircleImageView headerImage;
        private TextView personName;
        private TextView publishTime;
        private TextView sendMessage;

        public TitleHolder(View itemView) {
            super(itemView);
            headerImage = (CircleImageView) itemView.findViewById(R.id.image_header);
            personName = (TextView) itemView.findViewById(R.id.persion_name);
            publishTime = (TextView) itemView.findViewById(R.id.publish_time);
            sendMessage = (TextView) itemView.findViewById(R.id.send_message);

        }
    }

    /**
     * Takes the same five arguments as DetailCommentAdapter.OnCommentActionListener, which are
     * forwarded to it unchanged.
     */
    public interface OnFeedbackActionListener {
        void onFeedbackAction(long commentId, long userId, String thumbsUpState, boolean isOwnReply, String replyName);
    }

}
