/*
 * Shows a match's photo album in a grid and lets admins add photos. Setup reads the match id and
 * admin flag from the arguments, builds the grid adapter and starts the first album load. Each
 * load response either fills the grid or switches to the empty layout. The upload button and, for
 * admins, the first grid cell both open the image-source popup; other cells open the detail
 * activity with the whole photo list and a zero-based index. The fragment is registered on the
 * event bus from onCreate to onDestroy, and each OpenEvent posted there reloads the album.
 */
package com.rennorex.footapp.competition.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.OpenEvent;
import com.rennorex.footapp.competition.activity.CupDetailsImageActivity;
import com.rennorex.footapp.competition.adapter.PhotoGridAdapter;
import com.rennorex.footapp.competition.bean.CupPhoto;
import com.rennorex.footapp.competition.bean.MatchAlBum;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.popup.ImageSourcePopup;
import com.rennorex.footapp.widget.view.MyGridView;

import java.io.File;
import java.util.ArrayList;

public class CompetitionMatchPhotosFragment extends BaseFragment {
    public LinearLayout emptyLayout;
    public MyGridView photoGrid;
    public Button uploadButton;

    public PhotoGridAdapter photoAdapter;

    public ImageSourcePopup photoUploader;

    public String matchId;
    /**
     * A value of 1 means admin. It decides whether the grid has an upload cell, the offset applied
     * to clicked positions, and whether the upload button shows on the empty state.
     */
    public int adminMode;
    public File cameraImageFile;

    @Override
    @TargetApi(21)
    protected View createContentView() {
        View view =View.inflate(getContext(), R.layout.fragment_competition_match_photos,null);
        emptyLayout= (LinearLayout) view.findViewById(R.id.ll_not_photos);
        photoGrid= (MyGridView) view.findViewById(R.id.gv_album);
        // Nested scrolling is turned off for the grid; this call needs API 21, which is why the
        // method carries the TargetApi annotation.
        photoGrid.setNestedScrollingEnabled(false);
        uploadButton= (Button) view.findViewById(R.id.bt_upload);
        uploadButton.setOnClickListener(this);
        // initData needs photoGrid to be assigned already, and the loaders need the other views,
        // so it runs after all lookups.
        initData();
        return view;
    }
    /**
     * The last photo list from the album response. It is null until the first load succeeds, and
     * it is handed to the detail activity on each click.
     */
    public ArrayList<CupPhoto> photos;
    @Override
    public void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.bt_upload:
                openUploader();
                break;
        }
    }
    /**
     * Requires arguments with the match id under "matchid" and the admin flag under "isAdmin". A
     * missing int reads as 0, which is the non-admin case.
     */
    private void initData(){
        Bundle bundle = getArguments();
        matchId = bundle.getString("matchid");
        adminMode = bundle.getInt("isAdmin");
        photoAdapter = new PhotoGridAdapter(getContext(),adminMode);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.setOnPhotoClickListener(new PhotoGridAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // for admins the first cell is the upload entry
                if (adminMode==1){
                    if(position==0){
                        openUploader();
                    }else if(position>=1){
                        // Example: an admin taps cell 3, which is photo index 2 in photos, because
                        // cell 0 is the upload entry.
                        showPhotoDetail(position-1,photos);
                    }
                }else {
                    showPhotoDetail(position,photos);
                }
            }
        });
        showLoadingDialog();
        loadAlbum(matchId);
    }

    /**
     * The popup is created once and reused, but its settings are reapplied on every open so each
     * upload targets this match's album.
     */
    private void openUploader(){
        if(photoUploader==null){
            photoUploader=new ImageSourcePopup(getActivity());
        }
        photoUploader.setUseAlbumActivity(true);
        photoUploader.setCup(true);
        photoUploader.setIdAndType(matchId,"matchid");
        cameraImageFile = CommonUtils.createLogoJpgFile();
        photoUploader.setPhotoFile(CommonUtils.createLogoJpgFile());
        photoUploader.showAtBottom();
    }
    public void showPhotoDetail(int index, ArrayList<CupPhoto> photoList) {
        Intent intent= new Intent(getActivity(), CupDetailsImageActivity.class);
        intent.putExtra("image_urls", photoList);
        intent.putExtra("image_index", index);
        // The detail activity gets the full list, the index to start at and the admin flag.
        intent.putExtra("isAdmin",adminMode);
        getActivity().startActivity(intent);
    }

    /**
     * The request is asynchronous. The loading dialog shown by the caller is hidden in every
     * outcome: a filled album, an empty album, a response without data, or an error.
     */
    private void loadAlbum(final String matchid){
        CompetitionHttpManager.getHttpManager().getMatchAlbum(matchid, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                MatchAlBum album = (MatchAlBum) response;
                // A response without data is handled like an error and shows the empty state.
                if (album.data!=null){
                    photos=album.data.getPhotos();
                    photoAdapter.replacePhotos(photos);
                    hideLoadingDialog();
                    if (photos == null || photos.size() == 0) {
                        photoGrid.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        // On an empty album the upload button is shown only to admins, the same
                        // rule showEmptyState applies.
                        uploadButton.setVisibility(adminMode== 1?View.VISIBLE:View.GONE);
                    } else {
                        photoGrid.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }

                } else {
                    showEmptyState();
                }
            }
            @Override
            public void onError(String msg, long code) {
                showEmptyState();
            }
        });
    }

    private void showEmptyState(){
        hideLoadingDialog();
        photoGrid.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        uploadButton.setVisibility(adminMode== 1?View.VISIBLE:View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.bus.unregister(this);
    }

    /**
     * Any OpenEvent on the bus triggers a full reload of this match's album, with the loading
     * dialog.
     */
    @Subscribe
    public void refreshPhotos(OpenEvent event){
        showLoadingDialog();
        loadAlbum(matchId);
    }
}
