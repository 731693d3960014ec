/*
 * Shows the comments of a detail page as rows, each with the author's avatar, name, relative time,
 * counts, a thumbs-up icon and an optional nested list of replies. Each user action on a row
 * becomes one OnCommentActionListener call, and the arguments tell the kinds apart: a thumbs-up
 * toggle, a reply to the comment, a reply to a reply's author, or a tap on an own reply sent with
 * isOwnReply true. The list comes in through setComments, and every bind reads the comment at its
 * position afresh. A long press opens a CommentPopup, which needs the context to be an Activity,
 * with reply, copy and open-profile choices.
 */
package com.rennorex.footapp.citywide.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.widget.CommentPopup;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.TimeFormatter;
import com.rennorex.footapp.widget.popup.listener.PopupDismissListener;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class DetailCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CityDetailResponse.DataBean.CommentBeanX> comments;
    /**
     * Set through setListener and read only when an action fires, so it can be set after rows are
     * bound.
     */
    OnCommentActionListener listener;

    public DetailCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One row layout for every comment, inflated with the constructor's context rather than
        // the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_detail_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // Both branches do a full rebind, so a partial update with a payload redraws the whole row
        // just like a plain bind.
        if (payloads != null && payloads.size() > 0) {
            bindComment(holder, position);
        } else {
            bindComment(holder, position);
        }
    }

    public void bindComment(final RecyclerView.ViewHolder holder, final int position) {
        // Needs comments to be set and position to lie within it; getItemCount returns 0 while the
        // list is null, so no bind happens before setComments.
        final CityDetailResponse.DataBean.CommentBeanX comment = comments.get(position);
        if (comment != null) {
            // An empty or null logo falls back to the bundled default avatar; otherwise a fixed
            // query suffix is appended to the logo address.
            if (TextUtils.isEmpty(comment.fromperson.logo)) {
                Glide.with(context).load(R.drawable.default_header_icon).into(((ViewHolder) holder).headerImage);
            } else {
                Glide.with(context).load(comment.fromperson.logo + "?imageView2/1/w/200/h/200").into(((ViewHolder) holder).headerImage);
            }
            ((ViewHolder) holder).commentText.setText(comment.content);
            ((ViewHolder) holder).commentNum.setText(String.valueOf(comment.comment_num));
            ((ViewHolder) holder).pariseNum.setText(String.valueOf(comment.thumbsup_num));
            ((ViewHolder) holder).dateText.setText(TimeFormatter.formatRelativeTime(String.valueOf(comment.ctime_utc)));
            ((ViewHolder) holder).nameText.setText(comment.fromperson.name);
            // The icon's tag records the current state, "1" for thumbed up and "-1" for not, and
            // the praise click below reads it to decide which state to request.
            if (comment.isthumbsup.equals("1")) {
                ((ViewHolder) holder).praiseIcon.setTag("1");
                ((ViewHolder) holder).praiseIcon.setImageResource(R.drawable.city_parised_icon);
            } else {
                ((ViewHolder) holder).praiseIcon.setTag("-1");
                ((ViewHolder) holder).praiseIcon.setImageResource(R.drawable.city_parise_icon);
            }


            // Replies are shown only when the comment has at least one; a fresh
            // CommentListAdapter2 is made on every bind, so a recycled row never keeps an old
            // reply adapter.
            if (comment.comment != null && comment.comment.size() > 0) {
                ((ViewHolder) holder).replyList.setVisibility(View.VISIBLE);
                CommentListAdapter2 replyAdapter = new CommentListAdapter2(context);
                ((ViewHolder) holder).replyList.setAdapter(replyAdapter);
                replyAdapter.setComments(comment.comment);
                ((ViewHolder) holder).replyList.setOnItemClickListener((parent, view, replyPosition, id) -> {
                    // replyPosition indexes the same list given to the reply adapter, so it picks
                    // the tapped reply.
                    CityDetailResponse.DataBean.CommentBeanX.CommentBean reply = comment.comment.get(replyPosition);
                    try {
                        // tapping one's own reply reports the reply itself, otherwise a reply to its author
                        if (ControllerFactory.getController(TeamController.class).getTeamId() == reply.fromperson.userid) {
                            if (listener != null) {
                                // Own reply: the reply's own id goes out, with user id 0, no name
                                // and isOwnReply true.
                                listener.onCommentAction(reply.id, 0L, null, true, "");
                            }
                        } else {
                            // Otherwise the parent comment's id goes out with the reply author's
                            // id and name. Any exception here is logged by the catch below.
                            listener.onCommentAction(comment.id, reply.fromperson.userid, null, false, reply.fromperson.name);
                        }
                    } catch (Exception e) {
                        // A failure in the tap handler is logged and not rethrown, so it never
                        // reaches the list's click dispatch.
                        Log.e("DetailCommentAdapter", "Reply tap could not be handled", e);
                    }
                });
            } else {
                ((ViewHolder) holder).replyList.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).praiseLayout.setOnClickListener(v -> {
                if (listener != null) {
                    // Requests the opposite of the current state: tag "-1" sends "1", anything
                    // else sends "-1". The icon itself is not changed here; it flips only when the
                    // row is bound again with new data.
                    if (((ViewHolder) holder).praiseIcon.getTag().equals("-1")) {
                        listener.onCommentAction(comment.id, 0L, "1", false, "");
                    } else {
                        listener.onCommentAction(comment.id, 0L, "-1", false, "");
                    }
                }
            });

            ((ViewHolder) holder).commentLayout.setOnClickListener(v -> {
                if (listener != null) {
                    // A row tap and a text tap (below) send the same call: the comment's id, user
                    // id 0, no thumbs-up state and isOwnReply false.
                    listener.onCommentAction(comment.id, 0L, null, false, "");
                }
            });

            ((ViewHolder) holder).commentText.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCommentAction(comment.id, 0L, null, false, "");
                }
            });

            ((ViewHolder) holder).pariseLayout.setOnLongClickListener(v -> {
                // A long press opens the menu with the comment's id, author id and text; returning
                // false leaves the long click unconsumed.
                showCommentMenu((ViewHolder) holder, comment.id, comment.fromperson.userid, comment.content);
                return false;
            });

        }
    }


    /**
     * Tints the pressed area while the popup is open and restores the cffffff color once it
     * closes. Menu position 0 sends the same reply call as a row tap, position 1 copies the
     * comment text to the clipboard and shows a toast, and position 2 opens the author's profile
     * through openOtherPlayerHomeIfLoggedIn. Other positions do nothing.
     */
    public void showCommentMenu(final ViewHolder holder, final long commentId, final long userId, final String content) {

        holder.pariseLayout.setBackgroundColor(context.getResources().getColor(R.color.c1a333333));
        // The cast requires the context given to the constructor to be an Activity.
        CommentPopup popup = new CommentPopup((Activity) context) {
            @Override
            public void onItemSelected(int position) {
                switch (position) {
                    case 0:
                        if (listener != null)
                            listener.onCommentAction(commentId, 0L, null, false, "");
                        break;
                    case 1:
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip label is null; only the comment text is placed on the
                        // clipboard.
                        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
                        ToastUtils.showToast(context.getString(R.string.copy_success));
                        break;
                    case 2:
                        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
                        request.targetuserid = userId;
                        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(context, request);
                        break;
                    default:
                        break;
                }

            }
        };
        popup.showAt(holder.pariseLayout);
        // Attached right after showAt; this listener is the only place the highlight is undone.
        popup.setDismissListener(new PopupDismissListener() {
            @Override
            public void onDismiss() {
                holder.pariseLayout.setBackgroundColor(context.getResources().getColor(R.color.cffffff));
            }
        });
    }

    public void setListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    public void setComments(List<CityDetailResponse.DataBean.CommentBeanX> comments) {
        // Keeps the caller's list reference as it is and redraws every row.
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public long getItemId(int position) {

        // The position itself serves as the id.
        return position;
    }


    /**
     * commentId is the comment or reply acted on, and userId is 0L in every call except a reply to
     * a reply's author. thumbsUpState is null except for praise taps, where it holds the requested
     * state, "1" or "-1". isOwnReply is true only for a tap on an own reply, and replyName holds
     * the reply author's name or an empty string.
     */
    public interface OnCommentActionListener {
        void onCommentAction(long commentId, long userId, String thumbsUpState, boolean isOwnReply, String replyName);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout commentView;
        /**
         * Target of the long press and of the popup highlight, apart from praiseLayout, which
         * handles the thumbs-up tap.
         */
        private LinearLayout pariseLayout;
        private CircleImageView headerImage;
        private TextView nameText;
        private TextView dateText;
        private RelativeLayout praiseLayout;
        /**
         * Its tag holds the thumbs-up state as a string; bindComment sets it and the praise click
         * reads it.
         */
        ImageView praiseIcon;
        private TextView pariseNum;
        private RelativeLayout commentLayout;
        private TextView commentNum;
        private TextView commentText;
        private ListViewForScrollView replyList;


        public ViewHolder(View itemView) {
            super(itemView);

            commentView = (LinearLayout) itemView.findViewById(R.id.comment_view);
            pariseLayout = (LinearLayout) itemView.findViewById(R.id.comment_parise_layout);
            headerImage = (CircleImageView) itemView.findViewById(R.id.image_header);
            nameText = (TextView) itemView.findViewById(R.id.comment_name);
            dateText = (TextView) itemView.findViewById(R.id.comment_date);
            praiseLayout = (RelativeLayout) itemView.findViewById(R.id.praise_layout);
            praiseIcon = (ImageView) itemView.findViewById(R.id.praise_icon);
            pariseNum = (TextView) itemView.findViewById(R.id.parise_num);
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.comment_layout);
            commentNum = (TextView) itemView.findViewById(R.id.comment_num);
            commentText = (TextView) itemView.findViewById(R.id.comment_text);
            replyList = (ListViewForScrollView) itemView.findViewById(R.id.reply_comment_list);


        }
    }


}
