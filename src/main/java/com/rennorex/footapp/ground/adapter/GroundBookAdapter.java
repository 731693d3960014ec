/*
 * Drives the ground detail screen as four fixed rows: a header with a picture pager, the ground's
 * facts and contact, a horizontal strip of days, a horizontal list of bookable places with their
 * slots, and a comment section. Row type comes from position alone and getItemCount is always 4,
 * so each row is always present and binds whatever data has arrived so far. setGroundDetail and
 * setBookDataList store data and trigger a full rebind through the payload-aware onBindViewHolder;
 * setComments only stores, and a payload notification re-runs just the comment binding. Day taps
 * flow from the week strip through updateScheduleForDay into the shared bookListAdapter, while
 * slot, comment, like, location and more-comment events are passed to listeners the host
 * registers.
 */
package com.rennorex.footapp.ground.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.callback.StringCallback;
import com.rennorex.footapp.ground.activity.GroundDetailActivity;
import com.rennorex.footapp.ground.bean.GroundBook;
import com.rennorex.footapp.ground.bean.GroundComment;
import com.rennorex.footapp.ground.bean.GroundDeatilResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.rennorex.footapp.widget.common.ExpandableTextView;

import java.util.List;

public class GroundBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes; getItemViewType hands them out by position in this order, so the row order
     * on screen is fixed by these values.
     */
    public static int TYPE_HEADER = 0;
    public static int TYPE_WEEK = 1;
    public static int TYPE_BOOK = 2;
    public static int TYPE_COMMENT = 3;

    /**
     * One entry per day, indexed the same way as the week strip and selectedIndex; on a full
     * rebind the book row always shows entry 0.
     */
    public List<GroundBook.DataBean> bookDataList;

    /**
     * Recreated on every week-row bind and kept here so updateScheduleForDay can move the
     * highlighted day afterwards.
     */
    private GroundBookWeekAdapter weekAdapter;
    /**
     * Built once in the constructor and reused across binds, so updateScheduleForDay can swap data
     * into the same instance the book row displays.
     */
    private GroundBookListAdapter bookListAdapter;
    private GroundCommentAdapter commentAdapter;

    /**
     * Last day tapped in the week strip; written by the week click handler before the schedule is
     * refreshed, and not read by bindItem.
     */
    private int selectedIndex;

    public GroundDeatilResponse.DataBean groundDetail;
    public List<GroundComment> comments;

    public Context context;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * The context must be an Activity, and for the header a GroundDetailActivity, because bindItem
     * casts it for the pager, for navigation and to read isSelf and bebooked.
     */
    public GroundBookAdapter(Context context) {
        this.context = context;
        bookListAdapter = new GroundBookListAdapter(context);
    }

    /**
     * Binds one row according to the holder's class. Each full bind builds fresh child adapters
     * for the pager, week strip and comments, which resets the pager counter to "1/N" and the
     * highlighted day to the first.
     */
    public void bindItem(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderHolder) {
            if (groundDetail != null) {
                // A new pager adapter per bind; the page listener below captures this instance,
                // which is why old listeners are cleared first so a previous adapter is not
                // updated.
                final GroundDetailPagerAdapter pagerAdapter = new GroundDetailPagerAdapter((Activity) context, groundDetail.urls);
                ((HeaderHolder) holder).viewPager.clearOnPageChangeListeners();
                ((HeaderHolder) holder).viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Page indexes are zero-based while the counter is one-based: selecting
                        // the third of five pictures shows "3/5".
                        pagerAdapter.setPosition(i);
                        ((HeaderHolder) holder).indexText.setText((i + 1) + "/" + groundDetail.urls.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                // Start at the first page because the adapter was just replaced and the pager
                // shows its first page.
                pagerAdapter.setPosition(0);
                ((HeaderHolder) holder).indexText.setText("1/" + groundDetail.urls.size());

                ((HeaderHolder) holder).viewPager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                // Tapping a picture opens the full-screen viewer at that index with the whole URL
                // list, so the viewer can page through every picture.
                pagerAdapter.setPageListener(index ->
                        ActivityNavigator.getInstance().openGroundPicture((Activity) context, index, groundDetail.urls));

                ((HeaderHolder) holder).groundName.setText(groundDetail.name);
                ((HeaderHolder) holder).infoText.setText(groundDetail.info);

                ((HeaderHolder) holder).addressText.setText(groundDetail.address);

                // Distances of 1000 or more are divided by 1000 and given "km", smaller ones keep
                // "m"; for example 800 shows "800m".
                if (groundDetail.distance >= 1000) {
                    ((HeaderHolder) holder).locationDistance.setText(groundDetail.distance / 1000 + "km");
                } else {
                    ((HeaderHolder) holder).locationDistance.setText(groundDetail.distance + "m");
                }

                // These badges read flags from the hosting activity, not from groundDetail; only
                // the value 1 shows a badge and any other value hides it.
                if (((GroundDetailActivity) context).isSelf == 1) {
                    ((HeaderHolder) holder).selfText.setVisibility(View.VISIBLE);
                } else {
                    ((HeaderHolder) holder).selfText.setVisibility(View.GONE);
                }

                if (((GroundDetailActivity) context).bebooked == 1) {
                    ((HeaderHolder) holder).bookText.setVisibility(View.VISIBLE);
                } else {
                    ((HeaderHolder) holder).bookText.setVisibility(View.GONE);
                }

                ((HeaderHolder) holder).lineLayout.setOnClickListener(view -> {
                    // Taps before the host registers a location listener are ignored.
                    if (locationListener != null) {
                        locationListener.onLocationClick();
                    }
                });

                // dial the first contact's number, if any
                ((HeaderHolder) holder).infoLayout.setOnClickListener(view -> {
                    // Nothing happens when the contact list is missing or empty; otherwise
                    // callPhone asks for confirmation before dialling.
                    if (groundDetail.linkmanlist != null && groundDetail.linkmanlist.size() > 0) {
                        callPhone(groundDetail.linkmanlist.get(0).phone);
                    }
                });
            }
        } else if (holder instanceof WeekHolder) {

            // With no day data the strip is left untouched, so on the first bind it stays without
            // an adapter.
            if (bookDataList != null && bookDataList.size() > 0) {

                weekAdapter = new GroundBookWeekAdapter(context, bookDataList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                ((WeekHolder) holder).weekRecycler.setLayoutManager(layoutManager);
                ((WeekHolder) holder).weekRecycler.setAdapter(weekAdapter);
                weekAdapter.notifyDataSetChanged();
                // Every rebind highlights the first day again, matching the book row, which also
                // binds day 0.
                weekAdapter.setSelectedPosition(0);

                // A day tap records the index and then moves the highlight and reloads the place
                // list for that day.
                weekAdapter.setWeekClickListener(day -> {
                    setSelectedIndex(day);
                    updateScheduleForDay(day);
                });
            }

        } else if (holder instanceof BookHolder) {
            // The shared list adapter is attached even when there is no day data, so the row shows
            // an empty list rather than nothing.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            ((BookHolder) holder).bookRecycler.setLayoutManager(layoutManager);
            ((BookHolder) holder).bookRecycler.setAdapter(bookListAdapter);

            if (bookDataList != null && bookDataList.size() > 0 && bookDataList.get(0) != null
                    && bookDataList.get(0).groundPlaceList != null && bookDataList.get(0).groundPlaceList.size() > 0) {

                // Longest slot list among day 0's places; the list adapter uses it to give every
                // place a divider of equal height. Places with 5 and 8 slots give 8.
                int maxCount = 0;

                for (GroundBook.DataBean.GroundPlaceListBean bean : bookDataList.get(0).groundPlaceList) {
                    maxCount = Math.max(bean.groundSchedule.size(), maxCount);
                }

                bookListAdapter.setMaxScheduleCount(maxCount);

                bookListAdapter.setBookPlaces(bookDataList.get(0).groundPlaceList);
                bookListAdapter.notifyDataSetChanged();

                // Re-registered on every bind; slot taps reach the host only once
                // setScheduleListener has been called.
                bookListAdapter.setScheduleListener((index, schedule, isSelected) -> {
                    if (scheduleListener != null) {
                        scheduleListener.onScheduleSelected(index, schedule, isSelected);
                    }
                });
            }
        } else if (holder instanceof CommentHolder) {
            bindCommentHolder((CommentHolder) holder);
        }
    }

    /**
     * Fills the comment row. It needs groundDetail because both ways into the compose screen use
     * its groundid; with comments it shows the list, and without any it shows an entry prompt.
     */
    public void bindCommentHolder(final CommentHolder holder) {
        if (groundDetail == null) {
            return;
        }

        if (holder != null) {

            if (comments != null && comments.size() > 0) {

                // More than three comments shows the "more" link and a heading with the total: 7
                // comments shows the user_comment text followed by "(7)". With three or fewer both
                // are hidden.
                if (comments.size() > 3) {
                    holder.moreCommentLayout.setVisibility(View.VISIBLE);
                    holder.pointText.setVisibility(View.VISIBLE);

                    holder.pointText.setText(context.getString(R.string.user_comment) + "(" + comments.size() + ")");

                } else {
                    holder.moreCommentLayout.setVisibility(View.GONE);

                    holder.pointText.setVisibility(View.GONE);
                }

                // A new comment adapter per bind, given the full comments list; this row decides
                // only whether the "more" link is shown.
                commentAdapter = new GroundCommentAdapter(context, false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                holder.commentList.setLayoutManager(layoutManager);
                holder.commentList.setAdapter(commentAdapter);

                holder.editLayout.setVisibility(View.GONE);
                holder.commentList.setVisibility(View.VISIBLE);

                commentAdapter.setComments(comments);
                commentAdapter.notifyDataSetChanged();
                // Reply and like taps are passed on without a null check, so the host is expected
                // to set the reply and like listeners before comments are shown.
                commentAdapter.setCommentListener(new GroundCommentAdapter.OnCommentClickListener() {
                    @Override
                    public void onCommentClick(int position, int subposition) {
                        commentReplyListener.onCommentReply(position, subposition);
                    }
                });
                commentAdapter.setThumbsUpListener(new GroundCommentAdapter.OnThumbsUpClickListener() {
                    @Override
                    public void onThumbsUpClick(int position, boolean isFav, int subposition) {
                        commentLikeListener.onCommentLike(position, isFav, subposition);
                    }
                });

            } else {
                // With no comments the list is hidden and the prompt opens the compose screen for
                // this ground with the same arguments as the section tap below.
                holder.editLayout.setVisibility(View.VISIBLE);
                holder.commentList.setVisibility(View.GONE);

                holder.moreCommentLayout.setVisibility(View.GONE);

                holder.editLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.getInstance().
                                openGroundComment((Activity) context, 0, groundDetail.groundid, -1, null);
                    }
                });
            }

            // Registered in both branches; it only has an effect while the link is visible, that
            // is with more than three comments.
            holder.moreCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreCommentListener != null) {
                        moreCommentListener.onMoreCommentClick();
                    }
                }
            });

            // Tapping anywhere in the comment section opens the compose screen for this ground.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.getInstance().
                            openGroundComment((Activity) context, 0, groundDetail.groundid, -1, null);
                }
            });
        }
    }

    /**
     * Left empty because RecyclerView calls the payload overload, and all binding happens there.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The base payload method forwards to the two-argument version above, which does nothing,
        // so this call has no visible effect.
        super.onBindViewHolder(holder, position, payloads);

        // Any non-empty payload is treated as a comment refresh and the holder is cast to
        // CommentHolder, so payload notifications must target position 3 only.
        if (payloads != null && !payloads.isEmpty()) {
            bindCommentHolder((CommentHolder) holder);
        } else {
            bindItem(holder, position);
        }
    }

    /**
     * Receives slot selections from the nested lists; while it is null they are dropped.
     */
    OnScheduleClickListener scheduleListener;

    public void setScheduleListener(OnScheduleClickListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    public OnCommentReplyListener commentReplyListener;

    public void setCommentReplyListener(OnCommentReplyListener commentListener) {
        this.commentReplyListener = commentListener;
    }

    public OnMoreCommentClickListener moreCommentListener;

    public void setMoreCommentListener(OnMoreCommentClickListener moreCommentListener) {
        this.moreCommentListener = moreCommentListener;
    }

    public OnCommentLikeListener commentLikeListener;

    public void setCommentLikeListener(OnCommentLikeListener commentLikeListener) {
        this.commentLikeListener = commentLikeListener;
    }

    /**
     * Holds the header row's views, looked up once so bindItem can refill them on each bind.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public ViewPager viewPager;
        public TextView indexText;
        public TextView selfText;
        public TextView bookText;
        public ExpandableTextView infoText;

        public TextView groundName;
        public TextView locationDistance;
        public RelativeLayout lineLayout;
        public TextView addressText;

        public LinearLayout infoLayout;

        public HeaderHolder(View itemView) {
            super(itemView);

            viewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
            indexText = (TextView) itemView.findViewById(R.id.text_index);
            selfText = (TextView) itemView.findViewById(R.id.self_text);
            bookText = (TextView) itemView.findViewById(R.id.book_text);
            infoText = (ExpandableTextView) itemView.findViewById(R.id.info_text);

            groundName = (TextView) itemView.findViewById(R.id.ground_name);
            locationDistance = (TextView) itemView.findViewById(R.id.location_dis);
            lineLayout = (RelativeLayout) itemView.findViewById(R.id.line_layout);
            addressText = (TextView) itemView.findViewById(R.id.ground_address);

            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll2);
        }
    }

    public static class WeekHolder extends RecyclerView.ViewHolder {
        public RecyclerView weekRecycler;

        public WeekHolder(View itemView) {
            super(itemView);

            weekRecycler = (RecyclerView) itemView.findViewById(R.id.week_recylerview);
        }
    }


    public static class BookHolder extends RecyclerView.ViewHolder {
        public RecyclerView bookRecycler;

        public BookHolder(View itemView) {
            super(itemView);
            bookRecycler = (RecyclerView) itemView.findViewById(R.id.book_recylerview);
        }
    }

    public static class CommentHolder extends RecyclerView.ViewHolder {
        public RecyclerView commentList;

        public RelativeLayout editLayout;
        public TextView goCommentText;
        public RelativeLayout layout;
        public TextView pointText;
        public RelativeLayout moreCommentLayout;

        public CommentHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.comment_layout);
            editLayout = (RelativeLayout) itemView.findViewById(R.id.edit_lay);
            commentList = (RecyclerView) itemView.findViewById(R.id.comment_list);
            goCommentText = (TextView) itemView.findViewById(R.id.go_comment);
            pointText = (TextView) itemView.findViewById(R.id.point_text);

            moreCommentLayout = (RelativeLayout) itemView.findViewById(R.id.more_comment_layout);
        }
    }

    /**
     * Stores the detail and rebinds every row, since the header and the comment row both depend on
     * it.
     */
    public void setGroundDetail(GroundDeatilResponse.DataBean groundDetail) {
        this.groundDetail = groundDetail;

        notifyDataSetChanged();
    }

    /**
     * Shows a confirmation dialog for the number; on confirm, the call is started only if
     * CALL_PHONE is already granted, otherwise nothing happens and no permission is requested.
     */
    public void callPhone(final String phone) {
        ConfirmDialog dialog = new ConfirmDialog(context, phone, "", context.getString(R.string.call),
                new StringCallback() {
                    @Override
                    public void onResult(String phone) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        if (ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            context.startActivity(intent);
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Always four rows, header, week, book and comments, whether or not their data has loaded.
        return 4;
    }

    /**
     * A full rebind follows, which also puts the week highlight and the book row back on day 0.
     */
    public void setBookDataList(List<GroundBook.DataBean> list) {
        this.bookDataList = list;

        notifyDataSetChanged();
    }

    /**
     * Moves the week highlight and loads the places of day into the shared list adapter. day must
     * be a valid index into bookDataList. If that day has no places, the highlight still moves but
     * the list keeps showing the previous day.
     */
    public void updateScheduleForDay(int day) {
        if (weekAdapter != null) {
            weekAdapter.setSelectedPosition(day);
        }

        if (bookListAdapter != null) {
            int maxCount = 0;
            if (bookDataList.get(day) != null && bookDataList.get(day).groundPlaceList != null
                    && bookDataList.get(day).groundPlaceList.size() > 0) {
                for (GroundBook.DataBean.GroundPlaceListBean bean : bookDataList.get(day).groundPlaceList) {
                    maxCount = Math.max(bean.groundSchedule.size(), maxCount);
                }

                bookListAdapter.setMaxScheduleCount(maxCount);

                bookListAdapter.setBookPlaces(bookDataList.get(day).groundPlaceList);
                bookListAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, 1 the week strip, 2 the place list, and any later position the
        // comment row.
        return position == 0 ? TYPE_HEADER : position == 1 ? TYPE_WEEK : position == 2 ? TYPE_BOOK : TYPE_COMMENT;
    }

    /**
     * No notification here: the comments appear on the next full rebind or a payload notification
     * for position 3.
     */
    public void setComments(List<GroundComment> comments) {
        this.comments = comments;
    }

    /**
     * Inflates one layout per view type; any type other than the first three gets the comment
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_ground_detail_header, parent, false));
        } else if (viewType == TYPE_WEEK) {
            return new WeekHolder(LayoutInflater.from(context).inflate(R.layout.item_ground_detail_week, parent, false));
        } else if (viewType == TYPE_BOOK) {
            return new BookHolder(LayoutInflater.from(context).inflate(R.layout.item_ground_detail_book, parent, false));
        } else {
            return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_ground_detail_comment, parent, false));
        }
    }

    /**
     * Carries the slot's position within its place, the slot data and whether it is now selected.
     */
    public interface OnScheduleClickListener {
        void onScheduleSelected(int position, GroundBook.DataBean.GroundPlaceListBean.GroundScheduleBean bean, boolean isSelected);
    }

    public interface OnCommentReplyListener {
        void onCommentReply(int position, int subposition);
    }

    public interface OnMoreCommentClickListener {
        void onMoreCommentClick();
    }

    public interface OnCommentLikeListener {
        void onCommentLike(int position, boolean isFav, int subposition);
    }

    /**
     * Receives taps on the header's location area; set through setLocationListener.
     */
    OnLocationClickListener locationListener;

    public interface OnLocationClickListener {
        void onLocationClick();
    }

    public void setLocationListener(OnLocationClickListener locationListener) {
        this.locationListener = locationListener;
    }
}
