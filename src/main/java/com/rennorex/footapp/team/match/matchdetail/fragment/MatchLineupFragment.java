/*
 * Shows the lineup tab of a match. It fetches the players' replies, hosts a child
 * LineupMainFragment that draws the formation on a scaled court image, and fills the notice,
 * nature, format, jersey colour, leave grid and no-enter grid. Setup runs in a fixed order:
 * createContentView registers on the event bus, inflates and binds the views, then setMatch reads
 * the arguments and calls loadReplies, whose success path calls showLineup. The same load runs
 * again when the lineup editor returns a save result and on each LoadEvent. A share popup on
 * callEnterLayout loads the match logo and hands it to ShareHelper.
 */
package com.rennorex.footapp.team.match.matchdetail.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchReplyResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.LoadEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.bean.TeamJerseyResources;
import com.rennorex.footapp.team.match.matchdetail.activity.LineupType11Activity;
import com.rennorex.footapp.team.match.matchdetail.activity.LineupType5Activity;
import com.rennorex.footapp.team.match.matchdetail.activity.LineupType7Activity;
import com.rennorex.footapp.team.match.matchdetail.activity.LineupType8Activity;
import com.rennorex.footapp.team.match.matchdetail.activity.LineupType9Activity;
import com.rennorex.footapp.team.match.matchdetail.activity.MatchDetailActivity;
import com.rennorex.footapp.team.match.matchdetail.adapter.EmbattlePlayerNumberAdapter;
import com.rennorex.footapp.team.match.matchdetail.adapter.ReadonlyPlayerAdapter;
import com.rennorex.footapp.team.match.matchdetail.view.CustomViewpager;
import com.rennorex.footapp.team.widget.SharePopup;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.ImageCacheUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.NoScrollGridView;

public class MatchLineupFragment extends BaseFragment {

    private LinearLayout containerLayout;
    private FrameLayout callEnterLayout;
    private FrameLayout closeCallLayout;
    private RelativeLayout noEnterCard;
    private NoScrollGridView noEnterGridView;
    private RelativeLayout leaveCard;
    private NoScrollGridView leaveGridView;
    private NoScrollGridView enterGridView;
    private LinearLayout makeLineupButton;
    private Match match;
    /**
     * When true, both the make-lineup button and callEnterLayout stay hidden.
     */
    public boolean lookOnly;
    private View rootView11;
    /**
     * Stays 0 until setMatch runs; a value of 0 hides the make-lineup button.
     */
    private int adminLevel = 0;
    private TextView matchTypeText;
    private RelativeLayout noticeLayout;
    private TextView noticeText;
    private TextView natureText;
    private LinearLayout clothesLayout;
    private View lineView;
    private TeamJerseyResources lineupData = new TeamJerseyResources();
    private ImageView courtBg;
    /**
     * courtWidth and courtHeight hold the laid-out pixel size of the court image, recorded once by
     * the layout listener in bindViews. They are 0 until that first layout pass and are passed to
     * each new LineupMainFragment.
     */
    private int courtWidth;
    /**
     * Written by the Glide callbacks in shareMatch and read by shareToPlatform. It is null when
     * the logo failed to load.
     */
    private Bitmap shareBitmap;
    private int courtHeight;
    /**
     * Created in bindViews; showLineup swaps in a fresh instance once this one is attached.
     */
    private LineupMainFragment lineupMainFragment;
    /**
     * Must be set before createContentView, or the root view is never added as page 0.
     */
    private CustomViewpager viewPager;


    /**
     * Requests the reply lists by matchid and parses them into MatchReplyResponse; a null match
     * sends no request. A parsed reply redraws the tab through showLineup and, when the host is
     * MatchDetailActivity, passes it the size of okarray. A failure only toasts the server message
     * and leaves the previous lineup on screen.
     */
    private void loadReplies(Match matchDetail) {
        if (matchDetail != null) {
            HttpDataManager.getHttpManager().yetChoice(matchDetail.matchid, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object obj) {
                    MatchReplyResponse player = JsonUtils.fromJson(obj.toString(), MatchReplyResponse.class);
                    if (player != null) {
                        showLineup(matchDetail, player);

                        if (getActivity() instanceof MatchDetailActivity) {
                            try {
                                ((MatchDetailActivity) getActivity()).updateEnterStatus(player.matchreplylist.okarray.size());
                            } catch (Exception e) {
                            }
                        }
                    }

                }

                @Override
                public void onFailure(String msg, long retCode) {
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * Rebuilds the tab from one reply. An attached child fragment is never reused: the old one is
     * removed and a fresh one carrying the new data is added in the same transaction.
     * executePendingTransactions runs that transaction at once, so the child is attached before
     * the rest of this method runs. commitAllowingStateLoss lets the commit go ahead even after
     * the host state has been saved.
     */
    private void showLineup(Match match, MatchReplyResponse matchReply) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (lineupMainFragment.isAdded()) {
                transaction.remove(lineupMainFragment);
                lineupMainFragment = null;
                lineupMainFragment = new LineupMainFragment();
                lineupMainFragment.setLineupData(matchReply, courtWidth, courtHeight, enterGridView);
                transaction.add(R.id.lineup_container, lineupMainFragment);
                transaction.commitAllowingStateLoss();
            } else {
                lineupMainFragment.setLineupData(matchReply, courtWidth, courtHeight, enterGridView);
                transaction.add(R.id.lineup_container, lineupMainFragment);
                transaction.commitAllowingStateLoss();
            }
            fragmentManager.executePendingTransactions();
        }

        // Read here for the make-lineup visibility check further down.
        int matchstatus = match.matchstatus;
        // A non-empty remark shows the notice bar. Nature 0 and 1 each set their own label, and
        // any other value leaves the text as it was. The format label is matchtype followed by 人制.
        try {
            if (!TextUtils.isEmpty(match.remark)) {
                if (noticeLayout != null)
                    noticeLayout.setVisibility(View.VISIBLE);
                noticeText.setText(match.remark);
            } else {
                if (noticeLayout != null)
                    noticeLayout.setVisibility(View.GONE);
            }
            switch (match.nature) {
                case 0:
                    natureText.setText(R.string.friend_match);
                    break;
                case 1:
                    natureText.setText(R.string.normal_match);
                    break;
            }
            matchTypeText.setText(matchReply.matchtype + "人制");
        } catch (Exception e) {
        }

        String colorData;
        String clothesColor;
        colorData = match.color;
        if (!TextUtils.isEmpty(colorData)) {
            clothesColor = colorData;

            // Only the first colour from splitColorList is drawn, as an 18dp icon. clothesLayout
            // is cleared first so repeated loads do not stack icons.
            String[] color = CommonUtils.splitColorList(clothesColor);
            clothesLayout.removeAllViews();
            if (color != null && color.length > 0) {
                for (int i = 0; i < 1; i++) {
                    if (getActivity() != null) {
                        ImageView imageView = new ImageView(getActivity());
                        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(DensityUtil.dp(18), DensityUtil.dp(18));
                        imgParams.rightMargin = DensityUtil.dp(5);
                        imgParams.topMargin = DensityUtil.dp(2);
                        imgParams.gravity = Gravity.CENTER_VERTICAL;
                        imageView.setLayoutParams(imgParams);
                        // Removes 色 so the rest of the name is used as the clothesDrawables key. A
                        // failed lookup is caught and no icon is added.
                        if (color[i].contains("色")) {
                            color[i] = color[i].replace("色", "");
                        }
                        try {
                            imageView.setImageResource(lineupData.clothesDrawables.get(color[i]));
                            clothesLayout.addView(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }

        //是否可以比赛编辑
        if (lookOnly) {
            // The branches are checked in order: lookOnly, then matchstatus 2, then adminLevel 0.
            // Any of them hides the button; it shows only when none applies.
            makeLineupButton.setVisibility(View.GONE);
        } else if (matchstatus == 2) {
            makeLineupButton.setVisibility(View.GONE);
        } else if (adminLevel == 0) {
            makeLineupButton.setVisibility(View.GONE);
        } else {
            makeLineupButton.setVisibility(View.VISIBLE);
        }


        // Replaced on every load, so it captures that load's reply and match. Type "0" opens
        // nothing. Types 11, 9, 8, 7 and 5 each open their own editor with the reply and match as
        // serializable extras. Request code 1 is the code onActivityResult checks before
        // reloading.
        makeLineupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(getString(R.string.event_makelineup));

                String type = match.type;
                if (!"0".equals(type)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("matchreplylist", matchReply);
                    bundle.putSerializable("match", match);
                    intent.putExtras(bundle);
                    if (type.equals("11")) {
                        intent.setClass(getActivity(), LineupType11Activity.class);
                    } else if (type.equals("9")) {
                        intent.setClass(getActivity(), LineupType9Activity.class);
                    } else if (type.equals("8")) {
                        intent.setClass(getActivity(), LineupType8Activity.class);
                    } else if (type.equals("7")) {
                        intent.setClass(getActivity(), LineupType7Activity.class);
                    } else if (type.equals("5")) {
                        intent.setClass(getActivity(), LineupType5Activity.class);
                    }
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Adds 65dp of bottom padding while matchstatus is 0, the same status for which setMatch
        // wires callEnterLayout.
        if (match != null && match.matchstatus == 0)
            containerLayout.setPadding(0, 0, 0, DensityUtil.dp(65));
        else
            containerLayout.setPadding(0, 0, 0, 0);
        //添加不能出场和缺席
        if ((matchReply.matchreplylist.noarray != null && matchReply.matchreplylist.noarray.size() > 0) || (matchReply.matchreplylist.badarray != null && matchReply.matchreplylist.badarray.size() > 0)) {
            // The divider shows if either list has entries, and each card then shows only when its
            // own list is non-empty.
            lineView.setVisibility(View.VISIBLE);
            if (matchReply.matchreplylist.noarray != null && matchReply.matchreplylist.noarray.size() > 0) {
                EmbattlePlayerNumberAdapter leaveAdapter = new EmbattlePlayerNumberAdapter(getActivity(), matchReply.matchreplylist.noarray);
                leaveGridView.setAdapter(leaveAdapter);
                // The listener gets the same reply as the adapter, so a tap position indexes
                // noarray.
                leaveGridView.setOnItemClickListener(LeaveItemClickListener.create(this, matchReply));
                leaveCard.setVisibility(View.VISIBLE);
            } else {
                leaveCard.setVisibility(View.GONE);
            }
            if (matchReply.matchreplylist.badarray != null && matchReply.matchreplylist.badarray.size() > 0) {
                ReadonlyPlayerAdapter noEnterAdapter = new ReadonlyPlayerAdapter(getActivity(), matchReply.matchreplylist.badarray);
                noEnterGridView.setAdapter(noEnterAdapter);
                // Built the same way as the leave grid, with tap positions indexing badarray.
                noEnterGridView.setOnItemClickListener(NoEnterItemClickListener.create(this, matchReply));
                noEnterCard.setVisibility(View.VISIBLE);
            } else {
                noEnterCard.setVisibility(View.GONE);
            }
        } else {
            lineView.setVisibility(View.GONE);
            leaveCard.setVisibility(View.GONE);
            noEnterCard.setVisibility(View.GONE);

        }
    }

    /**
     * Must run before setMatch or showLineup, which use the views it assigns.
     */
    private void bindViews(View view) {
        containerLayout = (LinearLayout) view.findViewById(R.id.container_layout);
        callEnterLayout = (FrameLayout) view.findViewById(R.id.call_enter_layout);
        closeCallLayout = (FrameLayout) view.findViewById(R.id.close_call_layout);
        enterGridView = (NoScrollGridView) view.findViewById(R.id.enter_gridview);
        noEnterGridView = (NoScrollGridView) view.findViewById(R.id.no_enter_gridview);
        leaveGridView = (NoScrollGridView) view.findViewById(R.id.leave_gridview);
        makeLineupButton = (LinearLayout) view.findViewById(R.id.make_lineup);

        matchTypeText = (TextView) view.findViewById(R.id.match_type);
        noticeLayout = (RelativeLayout) view.findViewById(R.id.notice_layout);
        noticeText = (TextView) view.findViewById(R.id.notice_text);
        natureText = (TextView) view.findViewById(R.id.match_type_2);
        clothesLayout = (LinearLayout) view.findViewById(R.id.clothes_layout);
        lineView = view.findViewById(R.id.line_33);
        leaveCard = (RelativeLayout) view.findViewById(R.id.cardview1);
        noEnterCard = (RelativeLayout) view.findViewById(R.id.cardview2);


        courtBg = (ImageView) view.findViewById(R.id.lineup_bg);

        //球场背景按400dp高度缩放
        Bitmap courtBgPic = BitmapFactory.decodeResource(getResources(), R.drawable.matchdetails_court_bg);
        int courtbgheight = courtBgPic.getHeight();
        // Uses one scale on both axes so the court keeps its shape at a height of
        // DensityUtil.dp(400). For example, an 800-pixel-tall resource with dp(400) returning 1200
        // gives a scale of 1.5, so a 600 by 800 bitmap becomes 900 by 1200.
        float scaleHeight = (float) DensityUtil.dp(400) / (float) courtbgheight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleHeight, scaleHeight);
        Bitmap newbit = Bitmap.createBitmap(courtBgPic, 0, 0, courtBgPic.getWidth(), courtBgPic.getHeight(), matrix, true);
        courtBg.setImageBitmap(newbit);

        lineupMainFragment = new LineupMainFragment();

        //布局完成后记录球场背景的实际宽高
        courtBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                courtWidth = courtBg.getWidth();
                courtHeight = courtBg.getHeight();

                // Removed after the first call so later layout passes keep the first recorded
                // size.
                courtBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Builds a display time from starttime. Its first ten characters are taken as the date and
     * passed to getWeekdayOfDate, and only characters 5 to 9 of that date are kept, followed by
     * the weekday and the rest of starttime. If starttime has fewer than ten characters, substring
     * throws and the raw value is shown instead. The logo is then requested through a URL query
     * for a 180 by 180 image. Success and failure both go on to share, the latter with no picture.
     */
    public void shareMatch(final int platform) {
        if (match != null) {
            String showtime;
            try {
                String date = match.starttime.substring(0, 10);
                String time = match.starttime.substring(10, match.starttime.length());
                showtime = date.substring(5, date.length()) + " " + CommonUtils.getWeekdayOfDate(date) + " " + time;
            } catch (Exception e) {
                showtime = match.starttime;
            }
            // Fixed copies so the later Glide callbacks use the values from this call even if
            // match changes.
            final String shareTime = showtime;
            final Match shareMatchData = match;
            Glide.with(MatchLineupFragment.this)
                    .load(match.logo + "?imageView2/1/w/180/h/180")
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            shareBitmap = bitmap;
                            shareToPlatform(platform, shareMatchData, shareTime);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            shareBitmap = null;
                            shareToPlatform(platform, shareMatchData, shareTime);
                        }
                    });
        }
    }

    /**
     * Maps platform indexes 0 to 4 to ShareHelper channel strings; any other index shares nothing.
     * The image comes from shareBitmap, which shareMatch's callback sets before calling here.
     */
    private void shareToPlatform(int platform, Match match, String showtime) {
        {
            switch (platform) {
                case 0:
                    ShareHelper.getInstance().shareMatch(getActivity(), match, "", showtime, shareBitmap, 0, "WEIXIN_FRIEND");
                    break;
                case 1:
                    ShareHelper.getInstance().shareMatch(getActivity(), match, "", showtime, shareBitmap, 0, "WEIXIN_FRIEND_ZONE");
                    break;
                case 2:
                    ShareHelper.getInstance().shareMatch(getActivity(), match, "", showtime, shareBitmap, 0, "QQ_FRIEND");
                    break;
                case 3:
                    ShareHelper.getInstance().shareMatch(getActivity(), match, "", showtime, shareBitmap, 0, "QQ_ZONE");
                    break;
                case 4:
                    ShareHelper.getInstance().shareMatch(getActivity(), match, "", showtime, shareBitmap, 0, "WEIBO_TIME_LINE");
                    break;
            }
        }
    }

    @Override
    public void onViewClicked(View view) {
    }

    /**
     * Stores the match and viewing rights, then loads the replies. It uses bound views, so
     * bindViews must have run first. For matchstatus 0, callEnterLayout starts visible only when
     * the value stored under showcallmatch_ plus matchid is 0 (the default when nothing is stored)
     * and the view is not lookOnly.
     */
    public void setMatch(Match match, boolean lookOnly, final int adminLevel) {
        this.match = match;
        this.adminLevel = adminLevel;
        this.lookOnly = lookOnly;
        if (match != null && match.matchstatus == 0) {
            final int showCall = ImageCacheUtil.getInt(getActivity(), "showcallmatch_" + match.matchid, 0);
            if (showCall == 0 && !lookOnly) {
                callEnterLayout.setVisibility(View.VISIBLE);
            } else {
                callEnterLayout.setVisibility(View.GONE);
            }
            callEnterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share type chosen in the popup goes straight to shareMatch as the
                    // platform index.
                    SharePopup popup = new SharePopup(getActivity());
                    popup.show(v);
                    popup.setCallSelectListener(new SharePopup.CallSelectListener() {
                        @Override
                        public void onCallSelected(int shareType) {
                            shareMatch(shareType);
                        }
                    });

                }
            });
            // Decides by showCall as read when setMatch ran, not by the currently stored value. If
            // it was 0, the bar is hidden and -1 is stored; otherwise the bar is shown and 0 is
            // stored. The stored value sets the starting state the next time setMatch runs.
            closeCallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCall == 0) {
                        callEnterLayout.setVisibility(View.GONE);
                        ImageCacheUtil.putInt(getActivity(), "showcallmatch_" + match.matchid, -1);
                    } else {
                        callEnterLayout.setVisibility(View.VISIBLE);
                        ImageCacheUtil.putInt(getActivity(), "showcallmatch_" + match.matchid, 0);
                    }
                }
            });
        }


        // Also runs for a null match, in which case loadReplies sends nothing.
        loadReplies(match);
    }

    public void setViewPager(CustomViewpager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * The bus registration here is paired with the unregister in onDestroy. When arguments are
     * present they supply the match under match, lookOnly under islook and adminLevel under
     * isadmin. Without them nothing loads until setMatch is called.
     */
    @Override
    protected View createContentView() {
        BusHelper.bus.register(this);
        rootView11 = View.inflate(getActivity(), R.layout.fragment_lineup, null);
        bindViews(rootView11);
        // Exceptions from addPageView are printed and view creation continues.
        if (viewPager != null) {
            try {
                viewPager.addPageView(rootView11, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Bundle argument = getArguments();
        if (argument != null) {
            setMatch((Match) argument.getSerializable("match"), argument.getBoolean("islook"), argument.getInt("isadmin"));
        }
        return rootView11;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reloads only for request code 1 with a button extra equal to baocun, whatever resultCode is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String button = data.getStringExtra("button");
                    if (!TextUtils.isEmpty(button)) {
                        if ("baocun".equals(button)) {
                            loadReplies(match);
                        }
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.bus.unregister(this);
    }

    /**
     * Each LoadEvent posted on the bus refetches the replies for the current match.
     */
    @com.squareup.otto.Subscribe
    public void onLineupUpdate(LoadEvent event) {
        loadReplies(match);
    }
}
