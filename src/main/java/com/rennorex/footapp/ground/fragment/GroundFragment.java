/*
 * Shows a paged list of grounds fetched with the device location, plus a message badge in the
 * title bar. onViewCreated and each onTabChanged call initList, which resets paging and clears
 * groundBeans. It then goes through checkLocationPermission to requestLocation, whose callback
 * stores the coordinates and calls loadGroundList. loadGroundList appends the server's top list
 * and page list to groundBeans and hands the whole list to the adapter, so callers clear it first
 * for a fresh load. Pull-down restarts from the first page, and pull-up continues by page index or
 * by the last item's distance.
 */
package com.rennorex.footapp.ground.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.MainBaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ScoreEvent;
import com.rennorex.footapp.ground.adapter.GroundListAdapter;
import com.rennorex.footapp.ground.bean.GroundAllListResponse;
import com.rennorex.footapp.ground.bean.GroundBean;
import com.rennorex.footapp.mine.bean.MessageCount;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.lbs.Location;
import com.rennorex.footapp.util.lbs.LocationCallback;
import com.rennorex.footapp.util.lbs.LocationManager;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GroundFragment extends MainBaseFragment implements PullToRefreshBase.OnRefreshListener {

    /**
     * Set in createContentView; showMessageCount shows at most one of these two views at a time.
     */
    public TextView messageCountText;
    public TextView messageRedPoint;

    private View rootView;

    private PullToRefreshListView groundList;

    private GroundListAdapter groundAdapter;
    /**
     * Starts at 1 and is advanced only by pull-up when no location is known.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Package-visible so GroundItemClickListener can map rows to beans; holds every page loaded
     * since the last reset.
     */
    List<GroundBean> groundBeans = new ArrayList<>();

    /**
     * Sent unchanged as the source type of every list request.
     */
    private String sourceType = "loc";
    /**
     * Reset to -10 for each fresh load and replaced by the last loaded ground's distance when
     * pull-up pages by location.
     */
    private double lastDistance = -10;
    /**
     * Both stay 0 until a location fix succeeds; 0 and 0 together make pull-up page by index.
     */
    private double latitude;
    private double longitude;

    /**
     * Requests one page and appends its results; it never clears groundBeans. Both callbacks end
     * the pull-to-refresh animation and hide the loading dialog shown here.
     */
    public void loadGroundList(double latitude, double longitude, String sourcetype, double lastdistance, String postcode) {
        showLoadingDialog();
        HttpDataManager.getHttpManager().groundList(longitude, latitude, pageIndex, pageSize,
                sourcetype, lastdistance, postcode, new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        GroundAllListResponse groundAllListResponse = JsonUtils.fromJson(object.toString(),
                                GroundAllListResponse.class);

                        // When data is null nothing is appended and the adapter is not updated.
                        // Top-list entries, when present, go before the page list.
                        if (groundAllListResponse.data != null) {
                            GroundAllListResponse.DataBean data = groundAllListResponse.data;
                            if (data.toplist != null && data.toplist.size() > 0) {
                                groundBeans.addAll(data.toplist);
                            }
                            if (data.pagelist != null) {
                                groundBeans.addAll(data.pagelist);
                            }

                            groundAdapter.setGrounds(groundBeans);
                        }
                        groundList.onRefreshComplete();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(String errMsg, long code) {
                        groundList.onRefreshComplete();
                        ToastUtils.showToast(errMsg);
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    public void onViewClicked(View v) {

        switch (v.getId()) {
            case R.id.rl_message:
                if (TextUtils.isEmpty(ControllerFactory.getController(TeamController.class).getTeamName())) {
                    ActivityNavigator.getInstance().openLoginFinishing(getActivity(), 0);
                } else {
                    ActivityNavigator.getInstance().openMessage(getActivity());
                }
                break;
        }
    }

    @Override
    protected void showMessageCount(MessageCount.MessageCountData data) {
        int noticeCount = data.getAllNoticeCount();
        if (noticeCount > 0) {
            messageCountText.setVisibility(View.VISIBLE);
            messageRedPoint.setVisibility(View.GONE);
            messageCountText.setText(noticeCount + "");
        } else {
            boolean isShowRedPoint = data.getAllNoticeShowRedPoint();
            if (isShowRedPoint) {
                messageCountText.setVisibility(View.GONE);
                messageRedPoint.setVisibility(View.VISIBLE);
            } else {
                messageCountText.setVisibility(View.GONE);
                messageRedPoint.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets paging, distance and the list before loading, so the request starts again at page
        // 1 with distance -10.
        pageIndex = 1;
        lastDistance = -10f;
        groundBeans.clear();
        loadGroundList(latitude, longitude, sourceType, lastDistance, "");
        groundAdapter.notifyDataSetChanged();
    }

    /**
     * Runs from onViewCreated and from every onTabChanged, so each return to this tab clears the
     * list and reloads from the first page. The item click listener is set again each time.
     */
    public void initList() {
        pageIndex = 1;
        lastDistance = -10f;
        groundBeans.clear();
        checkLocationPermission();
        groundList.setOnItemClickListener(GroundItemClickListener.create(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Without a location, page by index; otherwise continue from the last item's distance
        if (latitude == 0 && longitude == 0) {
            pageIndex++;
            loadGroundList(latitude, longitude, sourceType, lastDistance, "");
        } else {
            // With a location, pageIndex is left unchanged. For example, if the last loaded ground
            // has distance 3.5, the next request continues from 3.5. With an empty list nothing is
            // requested.
            if (groundBeans != null && groundBeans.size() >= 1) {
                lastDistance = groundBeans.get(groundBeans.size() - 1).distance;
                loadGroundList(latitude, longitude, sourceType, lastDistance, "");
            }
        }
    }

    /**
     * Creates the adapter before any load can run. The fragment itself is the refresh listener and
     * the click listener for the message button.
     */
    @Override
    protected View createContentView() {
        rootView = View.inflate(getActivity(), R.layout.tab_fragment_ground, null);
        groundList = (PullToRefreshListView) rootView.findViewById(R.id.ground_list);
        groundList.setOnRefreshListener(this);
        rootView.findViewById(R.id.rl_message).setOnClickListener(this);
        messageCountText = (TextView) rootView.findViewById(R.id.tv_message_count);
        messageRedPoint = (TextView) rootView.findViewById(R.id.tv_message_red_point);
        TextView textView = (TextView) rootView.findViewById(R.id.center_title_text);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.place_str);
        groundAdapter = new GroundListAdapter(getActivity());
        groundList.setAdapter(groundAdapter);
        return rootView;
    }


    /**
     * Every outcome ends in a load with the postcode "null". Success stores the coordinates first,
     * and error code 12 shows the open-location toast. Other errors toast the first word of the
     * error message, ignoring any exception from that so the load still runs. On failure the
     * coordinates keep their earlier values.
     */
    public void requestLocation() {

        LocationManager.getInstance().getClient().requestLocation(new LocationCallback() {
            @Override
            public void onLocationResult(Location location) {
                if (location.isSuccess()) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    loadGroundList(latitude, longitude, sourceType, lastDistance, "null");
                } else {
                    if (location.getErrorCode() == 12) {
                        ToastUtils.showToast(R.string.toast_location_open);
                        loadGroundList(latitude, longitude, sourceType, lastDistance, "null");

                    } else {
                        try {
                            ToastUtils.showToast(location.getErrorMessage().split(" ")[0]);
                        } catch (Exception e) {
                        }

                        loadGroundList(latitude, longitude, sourceType, lastDistance, "null");
                    }
                }
            }
        });
    }

    /**
     * The message count is fetched only when a team name is stored, the same test onViewClicked
     * uses to choose between login and messages.
     */
    @Override
    public void onTabChanged(int index) {
        super.onTabChanged(index);

        initList();

        String name = ControllerFactory.getController(TeamController.class).getTeamName();
        if (!TextUtils.isEmpty(name)) {
            loadMessageCount();
        }
    }

    /**
     * On Android 6.0 and later without coarse location permission, coarse and fine are requested
     * with request code 10011, and no list load starts here. Otherwise, and on older versions
     * where permissions are granted at install time, the location is requested directly.
     */
    public void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION}, 10011);
            } else {
                requestLocation();
            }
        } else {
            requestLocation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
    }

    /**
     * Unregisters from the bus paired with the registration in onCreate, after the superclass
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
    }

    /**
     * Each ScoreEvent reloads the message count without the team-name check that onTabChanged
     * makes.
     */
    @Subscribe
    public void refreshMessage(ScoreEvent event) {
        loadMessageCount();
    }
}
