/*
 * Shows a match's events, live streams and recorded videos in three stacked lists. The Match
 * object arrives over the event bus, so the fragment registers only after createContentView has
 * built all three adapters, and it unregisters in onDestroy. initMatchEvent fills the live and
 * video lists at once. When the match status is above zero, it also fetches the action list, and
 * that response fills the event list. Tapping a live or video row opens the stream URL of the item
 * at that position.
 */
package com.rennorex.footapp.competition.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bean.LiveVideo;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchVideo;
import com.rennorex.footapp.competition.adapter.CupMatchEventAdapter;
import com.rennorex.footapp.competition.adapter.MatchLiveAdapter;
import com.rennorex.footapp.competition.adapter.MatchVideoAdapter;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatus;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchStatusResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;

import java.util.List;

public class CompetitionMatchStatusFragment extends BaseFragment {
    private LinearLayout eventLayout;
    private RecyclerView eventRecycler;
    public CupMatchEventAdapter eventAdapter;

    private LinearLayout liveLayout;
    private RecyclerView liveRecycler;
    public MatchLiveAdapter liveAdapter;

    private LinearLayout videoLayout;
    private RecyclerView videoRecycler;
    public MatchVideoAdapter videoAdapter;

    /**
     * Kept as fields so the row click listeners can look items up by position. Both are replaced
     * on each Match event.
     */
    public List<LiveVideo> liveVideos;
    public List<MatchVideo> matchVideos;

    private LinearLayout notLiveLayout;
    private LinearLayout notVideoLayout;

    public View rootView;


    /**
     * No view in this fragment registers this listener, so the handler is empty; row taps go
     * through the adapters' listeners set in initMatchEvent.
     */
    @Override
    public void onViewClicked(View v) {

    }

    /**
     * Fetches the match's action list as raw JSON and parses it into MatchStatusResponse. A null
     * or empty list leaves the event section unchanged, and a failure only shows the error message
     * as a toast.
     */
    public void loadActionList(final String matchid) {
        HttpDataManager.getHttpManager().actionList(matchid, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                MatchStatusResponse statusResponse = JsonUtils.fromJson(response.toString(), MatchStatusResponse.class);
                List<MatchStatus> data = statusResponse.data;
                if (data != null && data.size() > 0) {
                    eventLayout.setVisibility(View.VISIBLE);
                    // A leading entry with time -1 is dropped before display, and only the first
                    // entry is checked. Example: times [-1, 12, 45] are shown as [12, 45].
                    if (data.get(0).getTime() == -1) {
                        data.remove(0);
                    }
                    // statusResponse.data is the same list object as data, so the adapter receives
                    // it without the removed entry.
                    eventAdapter.setEvents(statusResponse.data);
                }
            }

            @Override
            public void onFailure(String errorMessage, long errorCode) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    @Override
    protected View createContentView() {
        rootView = View.inflate(getContext(), R.layout.fragment_competition_match_status, null);
        notVideoLayout= (LinearLayout) rootView.findViewById(R.id.ll_not_video);
        notLiveLayout= (LinearLayout) rootView.findViewById(R.id.ll_not_live);

        liveLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_layout);
        liveRecycler = (RecyclerView) rootView.findViewById(R.id.rv_live);
        // All three lists turn off nested scrolling and use MyLinearLayoutManager.
        liveRecycler.setNestedScrollingEnabled(false);
        liveRecycler.setLayoutManager(new MyLinearLayoutManager(getContext()));
        liveAdapter = new MatchLiveAdapter();
        liveRecycler.setAdapter(liveAdapter);

        videoLayout = (LinearLayout) rootView.findViewById(R.id.ll_video_layout);
        videoRecycler = (RecyclerView) rootView.findViewById(R.id.rv_video);
        videoRecycler.setNestedScrollingEnabled(false);
        videoRecycler.setLayoutManager(new MyLinearLayoutManager(getContext()));
        videoAdapter = new MatchVideoAdapter(getContext());
        videoRecycler.setAdapter(videoAdapter);

        eventLayout = (LinearLayout) rootView.findViewById(R.id.ll_event_layout);
        eventRecycler = (RecyclerView) rootView.findViewById(R.id.rv_event);
        eventAdapter = new CupMatchEventAdapter(getContext());
        eventRecycler.setLayoutManager(new MyLinearLayoutManager(getContext()));
        eventRecycler.setNestedScrollingEnabled(false);
        eventRecycler.setAdapter(eventAdapter);
        // Registered once the adapters exist: a match that arrived earlier comes at once from the
        // activity's producer. Paired with unregister in onDestroy.
        BusHelper.bus.register(this);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.bus.unregister(this);
    }

    /**
     * Runs for each Match posted on the bus, possibly right at registration. The views and
     * adapters must already be set, which the registration point in createContentView ensures.
     */
    @Subscribe
    public void initMatchEvent(Match match) {
        liveVideos = match.livingList;
        matchVideos = match.vedioList;
        int matchStatus = match.matchstatus;
        // A status of 0 or below skips the event list and its request, and the event layout keeps
        // whatever visibility it had before.
        if (matchStatus > 0) {
            eventAdapter.setMatchMode(matchStatus);
            eventLayout.setVisibility(View.VISIBLE);
            loadActionList("" + match.matchid);
        }
        // The listeners are reset on every Match event. They read the list fields at tap time, so
        // a tap uses the lists from the latest event.
        liveAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            	LiveVideo video = liveVideos.get(position);
                ActivityNavigator.getInstance().openVideoLive(getContext(), video.getUrl());
            }
        });
        videoAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            	MatchVideo video = matchVideos.get(position);
                ActivityNavigator.getInstance().openVideoLive(getContext(), video.getUrl());
            }
        });
        liveAdapter.setVideos(liveVideos);
        videoAdapter.setVideos(matchVideos);
        // Each placeholder shows when its list has zero items. Both lists from the Match must be
        // non-null here, or size() throws.
        notLiveLayout.setVisibility(liveVideos.size()==0? View.VISIBLE:View.GONE);
        notVideoLayout.setVisibility(matchVideos.size()==0? View.VISIBLE:View.GONE);
    }
}
