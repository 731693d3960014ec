/*
 * Hosts a competition's space feed and swaps a child fragment into container_space_fragment
 * depending on whether the loaded Zone has content. The cup id is read from shared preferences and
 * set on the CupSpaceDataController. loadZone then asks that controller for the zone
 * asynchronously, and the callback stores the result in mZone and picks CupZoneListFragment or
 * FragmentEmptySpace. The fragment stays registered on EventBus.INSTANCE from onCreate to
 * onDestroy, and its @Subscribe handlers reload on team-data, space-data and upload-success
 * events. An "IMG_PHOTO" result carrying chosen photos opens IssueZoneActivity.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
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
import com.rennorex.controller.CupSpaceDataController;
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
import com.rennorex.util.LogUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事空间Fragment
 */

@SuppressLint("ValidFragment")
public class FragmentCompetitionSpace extends Fragment {

    /**
     * Obtained in the constructor, so it exists before any lifecycle callback. It keeps the cup id
     * that loadZone reads back through getCupId.
     */
    private CupSpaceDataController mSpaceDataController;
    private Zone mZone;

    private ImageView mImgSpaceUpload;

    private ZoneUploadFragment mZoneUploadFragment;
    /**
     * -1 is treated as "no stored id"; in that case the controller keeps whatever cup id it
     * already had.
     */
    private int cup_id;

    public FragmentCompetitionSpace() {
        mSpaceDataController = ControllerFactory.getController(CupSpaceDataController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration spans onCreate to onDestroy, so events can arrive while no view exists.
        // loadZone's callback checks the activity before touching anything.
        EventBus.INSTANCE.register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cup_space_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before loadZone, because getZone is called with the controller's current cup
        // id.
        setCreateTeamId();

        //添加数据
        loadZone();

        mImgSpaceUpload = (ImageView) view.findViewById(R.id.img_space_upload);
        mImgSpaceUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created once on first tap and reused afterwards. The isAdded check keeps
                // repeated taps from showing it a second time while it is up.
                if (mZoneUploadFragment == null) {
                    mZoneUploadFragment = new ZoneUploadFragment();
                }

                if (!mZoneUploadFragment.isAdded()) {
                    mZoneUploadFragment.showAtLocation(getFragmentManager(), getActivity().getWindow().getDecorView());
                }
            }
        });
    }

    private void setCreateTeamId() {
        cup_id = SharedUtil.getInt(getContext(), "Competition_Cupid");
        if(cup_id != -1){
            mSpaceDataController.setcupId(cup_id);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.INSTANCE.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onTeamDataLoaded(TeamDataLoadedEvent event) {
        // Reads the stored id again, so the reload uses the latest value in shared preferences.
        setCreateTeamId();
        //添加数据
        loadZone();
    }

    /**
     * This handler takes the event; the private overload of the same name takes the loaded Zone.
     */
    @Subscribe
    public void onSpaceDataLoaded(SpaceDataLoadedEvent event) {
        //数据更新
        loadZone();
    }


    @Subscribe
    public void onSpaceFragmentResult(SpaceFragmentResultEvent event) {
        // Storage is checked first. When it is not mounted, only the toast runs, and even an
        // "ISSUE_SCCESS" result does not trigger a reload.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            ShowToastUtil.ShowMsg(getActivity(), "SD卡不可用");
        } else {
            Intent intent = event.getIntent();
            String result = intent.getStringExtra("result");

            // TextUtils.equals accepts a null result. A missing extra matches neither branch, so
            // nothing happens.
            if (TextUtils.equals(result, "IMG_PHOTO")) {
                List<String> photolist = (List<String>) intent.getSerializableExtra("ChoicePhoto");
                // A missing or empty photo list is ignored, and no activity is started.
                if (photolist != null && photolist.size() > 0) {
                    LogUtil.d("pmk", "photo不为空");
                    Intent intentPhotolist = new Intent(getActivity(), IssueZoneActivity.class);
                    // The cast selects the Serializable overload of putExtra. The list was read
                    // back with getSerializableExtra, so it is serializable at runtime.
                    intentPhotolist.putExtra("paths", (Serializable) photolist);

                    getActivity().startActivity(intentPhotolist);
                }
            } else if (TextUtils.equals(result, "ISSUE_SCCESS")) {
                loadZone();
            }
        }
    }


    public void loadZone() {
        mSpaceDataController.getZone(mSpaceDataController.getCupId(), new AsyncTaskCallback<Zone>() {
            @Override
            public void onPostExecute(Zone zone) {
                // The result can arrive after the fragment is detached or while the activity is
                // closing. getActivity is null then, and no fragment transaction is attempted.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    onSpaceDataLoaded(zone);
                }
            }
        });
    }


    private void onSpaceDataLoaded(Zone zone) {
        mZone = zone;

        // Shows the list when either collection is non-empty. For example, 0 notices and 2 posts
        // select CupZoneListFragment. A null zone selects the empty view. Both getters must return
        // non-null lists here.
        if (mZone != null && (mZone.getNotice().size() > 0 || mZone.getData().size() > 0)) {
            Transaction.with(this).begin().replace(R.id.container_space_fragment, CupZoneListFragment.class).end();
            // Posted only on the content branch, after the replace has been requested.
            EventBus.INSTANCE.post(new ZoneDataLoadedEvent());
        } else {
            Transaction.with(this).begin().replace(R.id.container_space_fragment, FragmentEmptySpace.class).end();
        }
    }


    public Zone getZone() {
        return mZone;
    }

    /**
     * Only stores the zone; the displayed child fragment is not changed.
     */
    public void setZone(Zone zone) {
        mZone = zone;
    }
}
