/*
 * Shows a cup's photo albums in a two-column grid with pull-to-refresh, and lets an admin create
 * albums or upload photos. createContentView wires the views and clicks, then calls loadArguments,
 * which reads cupid and the Competition from the arguments, sets upload visibility from isadmin
 * and starts the first album request; onReady turns on the spinner and requests again. Each
 * successful response replaces albumList and the adapter's data, switches the empty and upload
 * layouts, and stops the spinner. The fragment listens on the event bus between onCreate and
 * onDestroy and reloads on every OpenEvent. A camera result with request code 6 is forwarded to
 * the upload screen.
 */
package com.rennorex.footapp.competition.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.OpenEvent;
import com.rennorex.footapp.competition.adapter.CupAlbumAdapter;
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.competition.bean.CupAlbum;
import com.rennorex.footapp.competition.bean.CupAlbumData;
import com.rennorex.footapp.competition.dialog.CreateAlbumDialog;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.MyGridLayoutManager;
import com.rennorex.footapp.widget.popup.ImageSourcePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompetitionAlbumFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    public SwipeRefreshLayout refreshLayout;
    private LinearLayout albumLayout;
    private LinearLayout uploadLayout;
    private LinearLayout uploadPhotoLayout;
    private Button uploadPhotoButton;
    private Button createAlbumButton;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private Button createAlbumBigButton;
    private Button uploadPhotoBigButton;

    public CupAlbumAdapter adapter;
    /**
     * Starts empty and is replaced, not appended to, by each successful load; onItemClick indexes
     * into it, so it must match what the adapter was last given.
     */
    public List<CupAlbumData> albumList = new ArrayList<>();
    public ImageSourcePopup uploadDialog;
    /** 临时拍照文件 */
    public File photoFile;

    // 杯赛Id
    public String cupId;
    /**
     * 1 means admin; both visibility checks treat any other value as non-admin.
     */
    public int isAdmin;
    /**
     * Created lazily on first use and then reused; its cup id is reset before every show.
     */
    public CreateAlbumDialog createAlbumDialog;

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_competition_album, null);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.c009F5C);
        albumLayout = (LinearLayout) view.findViewById(R.id.ll_album_layout);
        uploadLayout = (LinearLayout) view.findViewById(R.id.ll_upload_layout);
        uploadPhotoLayout = (LinearLayout) view.findViewById(R.id.ll_upload_photo);
        uploadPhotoButton = (Button) view.findViewById(R.id.bt_upload_photo);
        createAlbumButton = (Button) view.findViewById(R.id.bt_create_album);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_albumlist);
        // Lays the albums out in two columns.
        recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(), 2));
        adapter = new CupAlbumAdapter(getContext());
        // Adapter item taps come back to onItemClick on this fragment.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_not_photos_layout);
        createAlbumBigButton = (Button) view.findViewById(R.id.bt_create_album_big);
        uploadPhotoBigButton = (Button) view.findViewById(R.id.bt_upload_photo_big);
        // All four buttons share this fragment as their click handler, so taps land in
        // onViewClicked, where both big and small variants map to the same action.
        bindClickListeners(createAlbumBigButton, uploadPhotoBigButton, uploadPhotoButton, createAlbumButton);
        // Must run after every view above is found, because it sets layout visibility and starts a
        // request whose callback touches the layouts and adapter.
        loadArguments();
        return view;
    }

    @Override
    public void onReady() {
        super.onReady();
        // Posted to the view's queue, so the spinner turns on after the current pass, while the
        // request below starts at once; this request comes in addition to the one loadArguments
        // already started.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so refreshAlbum can be called at any point between
        // the two.
        BusHelper.instance.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // cupId stays a String; onRefresh skips loading when it is null or empty.
        cupId = bundle.getString("cupid");
        // Expects the arguments bundle to hold a Competition under "competition"; if the bundle or
        // that entry is missing, the next line throws.
        Competition competition = (Competition) bundle.getSerializable("competition");
        this.isAdmin = competition.getIsadmin();
        updateUploadVisibility(isAdmin);
        loadAlbums(cupId);
    }

    private void loadAlbums(String cupId) {
        CompetitionHttpManager.getHttpManager().getCupAlbumList(cupId, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object resp) {
                CupAlbum cupAlbum = (CupAlbum) resp;
                // May be null; the check below treats null the same as an empty list.
                albumList = cupAlbum.data;
                // With no albums, the empty layout is shown. An admin (isAdmin 1) also sees the
                // upload layout with its create buttons but not the small upload row, while others
                // see only the empty layout. With albums, only the empty layout is hidden, and the
                // upload layouts keep their earlier state.
                if (albumList == null || albumList.size() == 0) {
                    if (isAdmin == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        uploadLayout.setVisibility(View.VISIBLE);
                        uploadPhotoLayout.setVisibility(View.GONE);
                    } else {
                        // 非管理员
                        emptyLayout.setVisibility(View.VISIBLE);
                        uploadLayout.setVisibility(View.GONE);
                        uploadPhotoLayout.setVisibility(View.GONE);
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // Hands the same list, possibly null, to the adapter, so the grid and albumList
                // stay in step.
                adapter.setAlbums(cupAlbum.data);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String msg, long errorCode) {
                // A failed load leaves albumList and all layouts unchanged and only stops the
                // spinner.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Reuses one popup and sets it up for a cup album upload with id "0" and type "albumid", the
     * same pair that onActivityResult passes on. photoFile keeps the path that onActivityResult
     * later reads.
     */
    private void openUploadPhoto() {
        if (uploadDialog == null) {
            uploadDialog = new ImageSourcePopup(getActivity());
        }
        uploadDialog.setUseAlbumActivity(true);
        uploadDialog.setCup(true);
        uploadDialog.setIdAndType("0", "albumid");
        photoFile = CommonUtils.createLogoJpgFile();
        uploadDialog.setPhotoFile(CommonUtils.createLogoJpgFile());
        uploadDialog.showAtBottom();
    }

    private void updateUploadVisibility(int isAdmin) {
        // The small upload row is shown only for isAdmin 1 and hidden for any other value.
        if (isAdmin == 1) {
            uploadPhotoLayout.setVisibility(View.VISIBLE);
        } else {
            uploadPhotoLayout.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
        // The pull-to-refresh listener is set here too, which routes swipes to onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }

    private void showCreateAlbumDialog() {
        if (createAlbumDialog == null) {
            createAlbumDialog = new CreateAlbumDialog(getContext(), R.style.MyDialog);
        }
        // Set on every show, so the dialog always uses the current cupId even though the dialog
        // itself is reused.
        createAlbumDialog.setCupId(cupId);
        createAlbumDialog.show();
    }

    @Override
    public void onRefresh() {
        // Skips the request when cupId is null or empty; in that case the spinner started in
        // onReady is not stopped by this path.
        if ( !TextUtils.isEmpty(cupId)) {
            loadAlbums(cupId);
        }
    }

    @Override
    public void onViewClicked(View v) {
        // Any id other than these four falls through the switch and does nothing.
        switch (v.getId()){
            case R.id.bt_upload_photo_big:
            case R.id.bt_upload_photo:  // 上传照片
                openUploadPhoto();
                break;
            case R.id.bt_create_album:  // 创建相册
            case R.id.bt_create_album_big:
                showCreateAlbumDialog();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter and is used as an index into albumList, which holds
        // the list last passed to the adapter.
        CupAlbumData album = albumList.get(position);
        ActivityNavigator.getInstance().openAlbumDetail(getContext(), album, isAdmin);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 6 with RESULT_OK. It wraps the single photoFile path in a
        // one-item list and opens the upload screen with the same "albumid" and "0" pair used by
        // the popup.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(photoFile.getAbsolutePath());
            ActivityNavigator.getInstance().openUploadPhotos(getContext(), photos, "albumid", "0",null);
        }
    }

    /**
     * Reloads albums on any OpenEvent; unlike onRefresh, it does not check cupId first.
     */
    @Subscribe
    public void refreshAlbum(OpenEvent event){
        loadAlbums(cupId);
    }
}
