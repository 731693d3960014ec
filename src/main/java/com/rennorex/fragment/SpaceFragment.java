/*
 * Loads the current team's zone data through SpaceDataController and places one of two child
 * fragments in a container, depending on whether anything came back. The fragment is registered on
 * the event bus from onCreate to onDestroy and reloads when team data, space data or an
 * upload-result event arrives. The stored team id is copied into the controller before the first
 * load and on every team event, and loadZone always asks for the controller's current id.
 */
package com.rennorex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.SpaceDataController;
import com.rennorex.entity.Zone;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.SpaceDataLoadedEvent;
import com.rennorex.eventbus.event.SpaceFragmentResultEvent;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.eventbus.event.ZoneDataLoadedEvent;
import com.rennorex.footapp.IssueZoneActivity;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.Transaction;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

/**
 * 球队空间页：读取当前球队（create_team_id）的动态和公告，有内容时显示 SpaceListFragment，
 * 没有时显示空提示；右下角按钮发布动态
 */
public class SpaceFragment extends Fragment {

    /**
     * Sent to the controller unchanged as the list of content kinds to fetch.
     */
    private static final String TYPE = "zone,match,notice";

    private final SpaceDataController mSpaceDataController = ControllerFactory.getController(SpaceDataController.class);
    private Zone mZone;
    /**
     * Created on first tap and reused afterwards.
     */
    private ZoneUploadFragment mZoneUploadFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets events arrive even when the view is not showing; onDestroy
        // removes the registration.
        EventBus.INSTANCE.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cup_space_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The team id has to be in the controller before the first load reads it.
        setCreatedTeamId();
        loadZone();

        ImageView upload = (ImageView) view.findViewById(R.id.img_space_upload);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mZoneUploadFragment == null) {
                    mZoneUploadFragment = new ZoneUploadFragment();
                }
                // Skips the show call while the popup fragment is already added, so repeated taps
                // do not add it twice.
                if (!mZoneUploadFragment.isAdded()) {
                    mZoneUploadFragment.showAtLocation(getFragmentManager(), getActivity().getWindow().getDecorView());
                }
            }
        });
    }

    private void setCreatedTeamId() {
        String teamId = SharedUtil.getString(getContext(), "create_team_id");
        if (!TextUtils.isEmpty(teamId)) {
            // A non-numeric stored id makes parseInt throw; an empty or missing one leaves the
            // controller's previous id in place.
            mSpaceDataController.setCreatedTeamId(Integer.parseInt(teamId));
        }
    }

    @Override
    public void onDestroy() {
        EventBus.INSTANCE.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onTeamDataLoaded(TeamDataLoadedEvent event) {
        // The team may have changed, so the id is read again before reloading.
        setCreatedTeamId();
        loadZone();
    }

    @Subscribe
    public void onSpaceDataLoaded(SpaceDataLoadedEvent event) {
        loadZone();
    }

    /**
     * 选图页返回 IMG_PHOTO 时带着所选图片打开发布页；发布成功（ISSUE_SCCESS）后重新读取
     */
    @Subscribe
    public void onSpaceFragmentResult(SpaceFragmentResultEvent event) {
        // Every result event is checked first, so with storage unmounted even an ISSUE_SCCESS
        // result only shows the toast and does not reload.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ShowToastUtil.ShowMsg(getActivity(), "SD卡不可用");
            return;
        }
        Intent intent = event.getIntent();
        String result = intent.getStringExtra("result");
        if (TextUtils.equals(result, "IMG_PHOTO")) {
            // Only a non-empty photo list opens the issue page; a null or empty one does nothing.
            List<String> photolist = (List<String>) intent.getSerializableExtra("ChoicePhoto");
            if (photolist != null && photolist.size() > 0) {
                Intent issue = new Intent(getActivity(), IssueZoneActivity.class);
                issue.putExtra("paths", (Serializable) photolist);
                getActivity().startActivity(issue);
            }
        } else if (TextUtils.equals(result, "ISSUE_SCCESS")) {
            loadZone();
        }
    }

    public void loadZone() {
        mSpaceDataController.getZone(mSpaceDataController.getCreatedTeamId(), TYPE, new AsyncTaskCallback<Zone>() {
            @Override
            public void onPostExecute(Zone zone) {
                // The callback can return after the fragment has left its activity; the checks
                // stop a fragment transaction from running then.
                if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                    onZoneLoaded(zone);
                }
            }
        });
    }

    private void onZoneLoaded(Zone zone) {
        mZone = zone;
        // A null zone, or null or empty lists, counts as no content; e.g. no notices but two data
        // items still shows the list.
        boolean hasNotice = zone != null && zone.getNotice() != null && zone.getNotice().size() > 0;
        boolean hasData = zone != null && zone.getData() != null && zone.getData().size() > 0;
        if (hasNotice || hasData) {
            // mZone is assigned before the event is posted, so anything reacting to it can read
            // the new data through getZone.
            Transaction.with(this).begin().replace(R.id.container_space_fragment, SpaceListFragment.class).end();
            EventBus.INSTANCE.post(new ZoneDataLoadedEvent());
        } else {
            // No event is posted in the empty case.
            Transaction.with(this).begin().replace(R.id.container_space_fragment, FragmentEmptySpace.class).end();
        }
    }

    /**
     * 最近一次读到的空间数据，读完之前为 null
     */
    public Zone getZone() {
        return mZone;
    }
}
