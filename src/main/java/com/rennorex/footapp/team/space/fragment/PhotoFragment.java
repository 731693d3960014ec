/*
 * Lists a team's photo album in a RecyclerView, grouped as PhotoList.TeamPhotoItem entries, and
 * keeps it current through Otto events. createContentView binds the views and, when arguments
 * exist, calls initParams, which builds the adapter and click listener and starts loadPhotos.
 * While registered on BusHelper.bus, a ZoneEvent either reloads the list or prepends a locally
 * built entry, and a NoteEvent reloads it. photoItems is the one list handed to the adapter, so
 * every path changes it and then calls setPhotos and notifyDataSetChanged.
 */
package com.rennorex.footapp.team.space.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.NoteEvent;
import com.rennorex.footapp.event.ZoneEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.space.adapter.PhotoAdapter;
import com.rennorex.footapp.team.space.bean.PhotoList;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoFragment extends BaseFragment {
    @BindView(R.id.space_photo_list)
    RecyclerView photoListview;
    @BindView(R.id.photo_null_layout)
    RelativeLayout spaceNullLayout;

    /**
     * Sent as a string in the teamphotos request; -1 until initParams runs.
     */
    private long teamId = -1;
    private int isAdmin;
    private PhotoAdapter photoAdapter;
    /**
     * Backing list shared with the adapter; the reload paths clear it first because loadPhotos
     * only appends.
     */
    private List<PhotoList.TeamPhotoItem> photoItems = new ArrayList<>();
    /**
     * The position of the last ZoneEvent. A value of 1 makes clicks on the local entry's photos,
     * the first imageUrls.size() of the list, open the plain image pager over imageUrls.
     */
    private int mode;
    /**
     * URLs of the locally prepended entry, read by the image pager when mode is 1.
     */
    private List<String> imageUrls = new ArrayList<>();

    public void loadPhotos() {
        showLoadingDialog();
        HttpDataManager.getHttpManager().teamphotos(String.valueOf(teamId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                // A null parse result or a missing or empty photoList shows the empty layout
                // instead of the list.
                PhotoList photoList = JsonUtils.fromJson(data.toString(), PhotoList.class);
                if (photoList != null && photoList.data.photoList != null && photoList.data
                        .photoList.size() > 0) {
                    // The whole list is reversed in place after appending, so a response of A, B,
                    // C is shown as C, B, A.
                    photoItems.addAll(photoList.data.photoList);
                    Collections.reverse(photoItems);
                    photoAdapter.setPhotos(photoItems);
                    photoAdapter.notifyDataSetChanged();
                    photoListview.setVisibility(View.VISIBLE);
                    spaceNullLayout.setVisibility(View.GONE);
                } else {
                    photoListview.setVisibility(View.GONE);
                    spaceNullLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msg, long errorCode) {
                // On failure the list keeps its previous contents and the server message is
                // toasted.
                hideLoadingDialog();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Configures photoListview, so the views must already be bound; it ends by fetching the album.
     */
    public void initParams(long teamId, int isAdmin) {
        this.teamId = teamId;
        this.isAdmin = isAdmin;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        photoListview.setLayoutManager(layoutManager);

        photoAdapter = new PhotoAdapter(getActivity());
        photoListview.setAdapter(photoAdapter);
        photoAdapter.setListener(new PhotoAdapter.PhotoClickListener() {
            @Override
            public void onPhotoClick(int position, List<SpacePhotoDetail> urls) {
                // Any click outside that local range opens the big-photo screen with the adapter's
                // detail list, teamId and isAdmin.
                if (mode == 1 && position < imageUrls.size()) {
                    ActivityNavigator.getInstance().openImagePager(getActivity(), imageUrls, position);
                } else {
                    ActivityNavigator.getInstance().openSpaceBigPhoto(getActivity(), teamId,
                            isAdmin, urls, position);
                }
            }
        });
        loadPhotos();
    }

    @Override
    public void onViewClicked(View view) {
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_space_photo, null);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys "teamid" and "isadmin" are read with getLong and getInt; without arguments no
            // adapter is created and nothing loads.
            initParams(bundle.getLong("teamid"), bundle.getInt("isadmin"));
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so both @Subscribe handlers receive events for
        // the whole fragment lifetime, not only while visible.
        BusHelper.bus.register(this);
    }

    @Override
    public void onDestroy() {
        BusHelper.bus.unregister(this);
        super.onDestroy();
    }

    /**
     * 上传完成更新列表
     */
    @Subscribe
    public void onSpaceAlbumPhotoUpload(ZoneEvent event) {
        // Any position other than 1 discards the list and refetches it from the server.
        mode = event.position;
        if (event.position != 1) {
            photoItems.clear();
            loadPhotos();
        } else {
            // Position 1 builds one entry on the client: the zone's create time as date, one
            // TeamPhoto whose UrlBeans carry zero counts and an empty objectId, plus the author's
            // name and avatar; it goes to index 0 without a network call.
            TeamZoneDynamic.TeamZoneData zoneData = event.zoneData;
            PhotoList.TeamPhotoItem teamPhotoItem = new PhotoList.TeamPhotoItem();
            teamPhotoItem.date = zoneData.teamzone.createtime;
            PhotoList.TeamPhoto photoItem = new PhotoList.TeamPhoto();
            photoItem.urls = new ArrayList<>();
            // imageUrls is replaced, not appended, so it describes only the newest local entry.
            imageUrls.clear();
            imageUrls.addAll(zoneData.teamzone.imageUrls);
            for (String url : zoneData.teamzone.imageUrls) {
                TeamZoneDynamic.UrlBean urlBean = new TeamZoneDynamic.UrlBean();
                urlBean.commentcount = 0;
                urlBean.objectId = "";
                urlBean.thumbsupcount = 0;
                urlBean.url = url;
                photoItem.urls.add(urlBean);
            }
            photoItem.personavator = zoneData.teamzone.personavator;
            photoItem.personname = zoneData.teamzone.personname;
            photoItem.type = "";
            teamPhotoItem.everydayphoto = new ArrayList<>();
            teamPhotoItem.everydayphoto.add(photoItem);
            photoItems.add(0, teamPhotoItem);
            photoAdapter.setPhotos(photoItems);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片删除刷新列表
     */
    @Subscribe
    public void onSpaceDeletePhoto(NoteEvent event) {
        // A deletion refreshes the whole album from the server.
        photoItems.clear();
        loadPhotos();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
