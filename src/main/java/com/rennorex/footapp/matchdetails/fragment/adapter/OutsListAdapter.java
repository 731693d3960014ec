/*
 * Fills the comment list of an OutsFragment with MatchComment rows. A row whose id is -100 shows
 * only a blank placeholder block. Any other row shows the author, time, text, avatar, a thumbs-up
 * icon, a horizontal strip of thumbs-up avatars and a vertical list of replies. Each recycled row
 * keeps its own two nested RecyclerViews and their adapters, built once when the row is inflated
 * and refilled on every bind. Taps go back to the fragment's setHuifuButton, setThing and
 * deletePinglun methods, and a tap on the avatar opens AccessedTeamActivity. The fragment's
 * matchDetailsActivity supplies the context, the team_isAdmin flag and the stored user id.
 */
package com.rennorex.footapp.matchdetails.fragment.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.AccessedTeamActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.entity.Comment;
import com.rennorex.footapp.matchdetails.entity.MatchComment;
import com.rennorex.footapp.team.match.matchdetail.adapter.MatchPraiseHeaderAdapter;
import com.rennorex.footapp.team.match.matchdetail.bean.Thumbsup;
import com.rennorex.footapp.matchdetails.fragment.OutsFragment;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 观点 Adapter类
 * 
 */

public class OutsListAdapter extends BaseAdapter {

    /**
     * Used both to reach matchDetailsActivity and as the target of every click callback.
     */
    private OutsFragment context;
    private List<MatchComment> list;
    /**
     * Shared singleton loader, so avatar caching spans all rows and adapters.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Built once in the constructor and reused for every avatar request.
     */
    private DisplayImageOptions mOptions = null;

    public OutsListAdapter(OutsFragment context, List<MatchComment> list) {
        this.context = context;
        this.list = list;
        // The launcher icon stands in while loading, on failure and for an empty URI, and images
        // are cached in memory and on disk with EXIF orientation applied.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    public void setList(List<MatchComment> footList) {
        this.list = footList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflation goes through the fragment's matchDetailsActivity, which must already be
            // set when the first row is built.
            view = LayoutInflater.from(context.matchDetailsActivity).inflate(R.layout.outslist_item, null);
            viewHolder.touxianglist_recyclerview = (RecyclerView) view.findViewById(R.id.touxianglist_recyclerview);// 头像
            List<Thumbsup> touxiang = new ArrayList<>();
            // Starts empty; the comment's real thumbs-up list is pushed in on each bind.
            viewHolder.matchDetailsGridViewAdapter = new MatchPraiseHeaderAdapter(context.matchDetailsActivity, touxiang);

            //设置布局管理器
            viewHolder.layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            // One span with horizontal orientation lays the thumbs-up avatars out as a single
            // scrolling row.
            viewHolder.touxianglist_recyclerview.setLayoutManager(viewHolder.layoutManager);
            // Tells the RecyclerView that changes to its items do not change its own size.
            viewHolder.touxianglist_recyclerview.setHasFixedSize(true);
            //添加分割线
            int spacingInPixels = 2;
            // Adds 2 pixels on every side of each item, so two neighbouring avatars end up 4
            // pixels apart.
            viewHolder.touxianglist_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
            //设置增加或删除条目的动画
            viewHolder.touxianglist_recyclerview.setItemAnimator(new DefaultItemAnimator());
            //设置适配器
            viewHolder.touxianglist_recyclerview.setAdapter(viewHolder.matchDetailsGridViewAdapter);

            viewHolder.huifulist_recyclerview = (RecyclerView) view.findViewById(R.id.huifulist_recyclerview);// 回复列表
            List<Comment> comments = new ArrayList<>();
            // The replies adapter also starts empty and is refilled with the comment's replies on
            // every bind.
            viewHolder.matchDetailsOutsListsHuifuAdapter = new MatchDetailsOutsListsHuifuAdapter(context.matchDetailsActivity, comments);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.matchDetailsActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.huifulist_recyclerview.setLayoutManager(linearLayoutManager);
            viewHolder.huifulist_recyclerview.setHasFixedSize(true);
            //添加分割线
            viewHolder.huifulist_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
            //设置增加或删除条目的动画
            viewHolder.huifulist_recyclerview.setItemAnimator(new DefaultItemAnimator());
            //设置适配器
            viewHolder.huifulist_recyclerview.setAdapter(viewHolder.matchDetailsOutsListsHuifuAdapter);

            viewHolder.txt_touxiangname = (TextView) view.findViewById(R.id.txt_touxiangname);
            viewHolder.txt_commentshijian = (TextView) view.findViewById(R.id.txt_commentshijian);
            viewHolder.txt_mypinglun = (TextView) view.findViewById(R.id.txt_mypinglun);
            viewHolder.img_mytouxiang = (CircleImageView) view.findViewById(R.id.img_mytouxiang);
            viewHolder.img_editimageview = (TextView) view.findViewById(R.id.img_editimageview);
            viewHolder.img_zanimageview = (ImageView) view.findViewById(R.id.img_zanimageview);
            viewHolder.rel_iamgeView = (RelativeLayout) view.findViewById(R.id.rel_iamgeView);
            viewHolder.rel_outslistitem_one = (RelativeLayout) view.findViewById(R.id.rel_outslistitem_one);
            viewHolder.rel_outslistitem_two = (RelativeLayout) view.findViewById(R.id.rel_outslistitem_two);
            viewHolder.rel_zhantouxianglist = (RelativeLayout) view.findViewById(R.id.rel_zhantouxianglist);
            viewHolder.btn_deletepinglun = (Button) view.findViewById(R.id.btn_deletepinglun);
            viewHolder.rel_huifureletive = (RelativeLayout) view.findViewById(R.id.rel_huifureletive);
            // The holder keeps the nested adapters, so a recycled row reuses them rather than
            // building new RecyclerView setups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Declared final so the click listeners below can capture it. They are set again on every
        // bind, so a recycled row's taps always act on the comment now shown.
        final MatchComment matchComment = list.get(position);
        //如果id=-100显示一个空白文字表达版块
        //如果id！=-100显示正常的正文版块
        if (matchComment.getId() != -100) {
            // Shows the content block and hides the placeholder block; the placeholder branch
            // below does the reverse.
            viewHolder.rel_outslistitem_one.setVisibility(View.VISIBLE);
            viewHolder.rel_outslistitem_two.setVisibility(View.GONE);
            // For any non-placeholder comment, getCreater() is dereferenced here and in the
            // listeners, so it must be non-null.
            viewHolder.txt_touxiangname.setText(matchComment.getCreater().getName());
            viewHolder.txt_commentshijian.setText(matchComment.getCreatetime());
            viewHolder.txt_mypinglun.setText(matchComment.getDesc());
            viewHolder.rel_huifureletive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the comment id with the author's id and name so the fragment can set
                    // up a reply to this comment.
                    context.setHuifuButton(matchComment.getId(), matchComment.getCreater().getId(), matchComment.getCreater().getName());
                }
            });
            viewHolder.rel_iamgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchComment.getIsthumbsup().equals("0"))//0:未赞 1：赞过了
                    {
                        // Sends the opposite of the current state: "0" requests "1", and any other
                        // value requests "0".
                        context.setThing(matchComment.getId(), "1");
                    } else {
                        context.setThing(matchComment.getId(), "0");
                    }
                }
            });
            viewHolder.btn_deletepinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.deletePinglun(matchComment.getId());
                }
            });
            // Only "1" shows the pressed icon; every other value shows the plain one.
            if (matchComment.getIsthumbsup().equals("1")) {
                viewHolder.img_zanimageview.setImageResource(R.drawable.matchdetails_praisedown);
            } else {
                viewHolder.img_zanimageview.setImageResource(R.drawable.matchdetails_praise);
            }
            // An empty thumbs-up list hides the strip and leaves the nested adapter's old data in
            // place, hidden from view.
            if (matchComment.getThumbsups().size() > 0) {
                viewHolder.matchDetailsGridViewAdapter.setThumbsups(matchComment.getThumbsups());
                viewHolder.matchDetailsGridViewAdapter.notifyDataSetChanged();
                viewHolder.rel_zhantouxianglist.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rel_zhantouxianglist.setVisibility(View.GONE);
            }
            // Replies are replaced on every bind, even when the list is empty, so a recycled row
            // never shows another comment's replies.
            viewHolder.matchDetailsOutsListsHuifuAdapter.setMyList(matchComment.getComments());
            viewHolder.matchDetailsOutsListsHuifuAdapter.notifyDataSetChanged();
            // team_isAdmin 为 0 时，只有评论者本人显示删除按钮
            if (context.matchDetailsActivity.team_isAdmin == 0) {
                // Compares as strings. Example: a stored user_id of "42" and a creator id of 42
                // give "42" equals "42", so the delete button becomes visible.
                String userIdStr = SharedUtil.getString(context.matchDetailsActivity, "user_id");
                String myId = String.valueOf(matchComment.getCreater().getId());
                if (userIdStr.equals(myId)) {
                    viewHolder.btn_deletepinglun.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.btn_deletepinglun.setVisibility(View.GONE);
                }
            }

            viewHolder.img_mytouxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String myId = String.valueOf(matchComment.getCreater().getId());
                    Intent inte = new Intent(context.matchDetailsActivity, AccessedTeamActivity.class);
                    inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Turns the id back into a long so the target activity gets a long extra under
                    // "targetuserid".
                    long id = Long.valueOf(myId);
                    inte.putExtra("targetuserid", id); // 评论者的用户ID
                    context.matchDetailsActivity.startActivity(inte);
                }
            });
            String logoStr = matchComment.getCreater().getAvator();
            // Loads the avatar from the URL when one is present.
            if (!TextUtils.isEmpty(logoStr)) {
                mImageLoader.displayImage(logoStr, viewHolder.img_mytouxiang, mOptions, mAnimateFirstListener);
            } else {
                // With no URL, any pending load for this recycled view is cancelled first, so an
                // earlier comment's avatar cannot arrive late and cover the default image.
                mImageLoader.cancelDisplayTask(viewHolder.img_mytouxiang);
                viewHolder.img_mytouxiang.setImageResource(R.drawable.new_team_logo_default_normal);
            }
        } else {
            // Placeholder rows show only the second block; none of the content fields are filled.
            viewHolder.rel_outslistitem_one.setVisibility(View.GONE);
            viewHolder.rel_outslistitem_two.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * One instance per inflated row, holding its views and both nested adapters for reuse.
     */
    public class ViewHolder {
        public TextView txt_touxiangname, txt_commentshijian, txt_mypinglun, img_editimageview;
        public CircleImageView img_mytouxiang;
        public ImageView img_zanimageview;
        public RelativeLayout rel_iamgeView, rel_outslistitem_one, rel_outslistitem_two, rel_zhantouxianglist, rel_huifureletive;
        public Button btn_deletepinglun;
        public RecyclerView touxianglist_recyclerview, huifulist_recyclerview;

        public RecyclerView.LayoutManager layoutManager;
        public MatchPraiseHeaderAdapter matchDetailsGridViewAdapter;
        public MatchDetailsOutsListsHuifuAdapter matchDetailsOutsListsHuifuAdapter;
    }

    //添加分割线
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Inset in pixels, applied the same on all four sides of each item.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
