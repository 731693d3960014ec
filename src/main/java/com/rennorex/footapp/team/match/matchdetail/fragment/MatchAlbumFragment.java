/*
 * Shows and extends the photo album of one match inside a tab page. setMatch stores the match and
 * calls loadPhotos. loadPhotos flattens the server's zone entries into one list of
 * SpacePhotoDetail, one per image URL, and shows the grid, the upload prompt or a no-album
 * message. Upload entry points open a photo-source popup tagged 121. A bus event carrying the
 * selection with that tag then opens the upload screen. Bus events either reload from the server
 * or add local pre-upload URLs to the grid, and albumSource records which of the two last filled
 * it, which gates opening the large-photo view.
 */
package com.rennorex.footapp.team.match.matchdetail.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchZone;
import com.rennorex.footapp.bean.MatchZoneData;
import com.rennorex.footapp.bean.MatchZoneUrls;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.event.DismissEvent;
import com.rennorex.footapp.event.LogoutEvent;
import com.rennorex.footapp.event.NameListEvent;
import com.rennorex.footapp.event.NoteEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.view.CustomViewpager;
import com.rennorex.footapp.team.space.bean.SpacePhotoDetail;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.widget.gridimageview.GridImageAdapter;
import com.rennorex.footapp.widget.gridimageview.GridImageView;
import com.rennorex.footapp.widget.popup.PhotoSourcePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 活动相册
 */
public class MatchAlbumFragment extends BaseFragment {
    /**
     * Its adapter is set in initViews, and its images are replaced by loadPhotos and by
     * onMatchPhotoPreUpload.
     */
    public GridImageView photoGrid;
    private TextView uploadPhotoButton;
    private View rootView10;
    /**
     * Replaced by a new JPEG file each time either upload entry point opens the popup. The popup
     * is handed that same file.
     */
    public File photoFile;
    private CustomViewpager viewPager;
    /**
     * Gathers every URL received through NameListEvent. loadPhotos does not clear it, so it keeps
     * growing across reloads.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    private ArrayList<SpacePhotoDetail> photoDetails = new ArrayList<>();
    /**
     * First read from the "islook" argument in initViews and overwritten by each setMatch call.
     */
    private boolean lookOnly = false;
    private Match match;
    public TextView noAlbumText;
    //1:已从服务器加载，0:本地预上传
    private int albumSource;
    private LinearLayout uploadLayout;

    /**
     * getArguments must be non-null here, since "islook" is read at once and "isadmin" is read
     * later in the item click.
     */
    private void initViews(View view) {
        final Bundle arguments = getArguments();
        lookOnly = arguments.getBoolean("islook");

        uploadLayout = (LinearLayout) view.findViewById(R.id.upload_layout);
        uploadPhotoButton = (TextView) view.findViewById(R.id.upload_photo_btn);
        // Does the same as the grid's add tile: a popup with result needed, photo-wall mode, flag
        // 121 and a fresh photoFile.
        uploadPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoSourcePopup popup = new PhotoSourcePopup(getActivity());
                popup.setNeedResult(true);
                popup.setPhotoWallMode(true);
                // 121 is the flag onSpaceAlbumSelected checks before it acts on a selection, so
                // the two values must stay equal.
                popup.setFromFlag(121);
                photoFile = CommonUtils.createLogoJpgFile();
                popup.setPhotoFile(photoFile);
                popup.showAtBottom();
            }
        });

        photoGrid = (GridImageView) view.findViewById(R.id.img_grid);
        noAlbumText = (TextView) view.findViewById(R.id.no_album);
        // Uses the argument value at view creation. A later setMatch with a different lookOnly
        // does not add or remove the add tile.
        if (!lookOnly) {
            photoGrid.setAddView(true, 0);
        }
        photoGrid.setAddViewResource(R.drawable.add_pic_first);
        photoGrid.setAdapter(new GridImageAdapter<SpacePhotoDetail>() {
            @Override
            protected void onAddClick() {
                super.onAddClick();
                PhotoSourcePopup popup = new PhotoSourcePopup(getActivity());
                popup.setNeedResult(true);
                popup.setPhotoWallMode(true);
                popup.setFromFlag(121);
                photoFile = CommonUtils.createLogoJpgFile();
                popup.setPhotoFile(photoFile);
                popup.showAtBottom();
            }

            @Override
            protected void loadImage(Context context, ImageView i, SpacePhotoDetail path) {
                String spacePhotoUrlStr = path.url;
                // Only URLs containing "http" get the 200x200 crop suffix. Local paths from
                // pre-upload are loaded as they are, with a 10% thumbnail first.
                if (spacePhotoUrlStr.contains("http")) {
                    spacePhotoUrlStr = spacePhotoUrlStr + "?imageView2/1/w/200/h/200";
                }
                Glide.with(context).load(spacePhotoUrlStr).thumbnail(0.1f).into(i);
            }

            @Override
            protected void onItemClick(Context context, int position, List<SpacePhotoDetail> images) {
                super.onItemClick(context, position, images);
                // The large-photo view opens only when the grid was last filled from the server.
                // After a local pre-upload sets albumSource to 0, taps are ignored until the next
                // reload.
                if (albumSource == 1) {
                    ActivityNavigator.getInstance()
                            .openSpaceBigPhoto(getActivity(), images.get(position).teamid, arguments.getInt("isadmin"), images, position);
                }
            }
        });
    }

    @Override
    public void onViewClicked(View view) {

    }

    /**
     * Ignored while the fragment is detached or when match is null. In that case neither match nor
     * lookOnly is stored, so later bus reloads also do nothing.
     */
    public void setMatch(Match match, boolean lookOnly) {
        if (getActivity() != null && null != match) {
            this.lookOnly = lookOnly;
            this.match = match;
            loadPhotos(String.valueOf(match.matchid));
        }
    }

    public void setViewPager(CustomViewpager viewPager) {
        this.viewPager = viewPager;
    }


    /**
     * Requests the "match" zone for the given id and rebuilds the album from the reply. On failure
     * only a toast with the reason is shown, and the current grid is kept.
     */
    public void loadPhotos(String matchId) {
        String type = "match";
        HttpDataManager.getHttpManager().getTeamzone(type, matchId + "", "1", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.log("getPicture", "getPicture", "object:" + object.toString());
                MatchZone matchZone = JsonUtils.fromJson(object.toString(), MatchZone.class);
                List<MatchZoneData> datas = matchZone.data;
                // Cleared before refilling, so any local pre-upload entries are dropped once a
                // server reload succeeds.
                photoDetails.clear();
                // Each zone entry may hold several URLs. For example, entries with 3 and 1 URLs
                // give 4 grid items, and each copies its entry's creator, text and team plus its
                // own URL's counts and size.
                for (int i = 0; i < datas.size(); i++) {
                    MatchZoneData data = datas.get(i);
                    List<MatchZoneUrls> urlsList = data.getUrls();
                    for (MatchZoneUrls zoneUrls : urlsList) {
                        SpacePhotoDetail photoDetail = new SpacePhotoDetail();
                        photoDetail.createtime = data.createtime;
                        photoDetail.desc = data.desc;
                        photoDetail.id = data.id;
                        photoDetail.personavator = data.getCreater().avator;
                        photoDetail.personid = data.getCreater().id;
                        photoDetail.personname = data.getCreater().name;
                        photoDetail.teamid = data.teamid;
                        photoDetail.type = data.type;
                        photoDetail.thumbsupcount = zoneUrls.thumbsupcount;
                        photoDetail.commentcount = zoneUrls.commentcount;
                        photoDetail.objectId = zoneUrls.objectId;
                        photoDetail.url = zoneUrls.url;
                        photoDetail.size = zoneUrls.size;
                        photoDetails.add(photoDetail);
                    }
                }

                albumSource = 1;
                // In the empty case the editable mode shows the upload prompt and leaves
                // noAlbumText as it was, while look-only mode shows the no-album text.
                if (photoDetails.size() == 0) {
                    photoGrid.setVisibility(View.GONE);
                    if (!lookOnly) {
                        uploadLayout.setVisibility(View.VISIBLE);
                    } else {
                        noAlbumText.setVisibility(View.VISIBLE);
                        uploadLayout.setVisibility(View.GONE);
                    }
                } else {
                    noAlbumText.setVisibility(View.GONE);
                    uploadLayout.setVisibility(View.GONE);
                    photoGrid.setVisibility(View.VISIBLE);
                    photoGrid.setmColumnCount(4);
                    photoGrid.setShowNine(false);
                    photoGrid.setShowMore(false);
                    photoGrid.setImages(photoDetails, true);
                }
            }

            @Override
            public void onFailure(String reason, long errorCode) {
                ToastUtils.showToast(reason);
            }
        });
    }


    @Override
    protected View createContentView() {
        // setViewPager must be called before this for the page to be added at index 2. Any
        // exception from addPageView is silently dropped.
        rootView10 = View.inflate(getActivity(), R.layout.fragment_album, null);
        initViews(rootView10);
        if (null != viewPager) {
            try {
                viewPager.addPageView(rootView10, 2);
            } catch (Exception e) {
            }
        }
        return rootView10;
    }

    @Subscribe
    public void onAlbumNotify(DismissEvent event) {
        if (null != match) {
            setMatch(match, lookOnly);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, from onCreate to onDestroy, not just while its
        // view exists.
        BusHelper.instance.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onMatchAlbum(LogoutEvent event) {
        // Does nothing until setMatch has stored a match.
        if (null != match) {
            loadPhotos(String.valueOf(match.matchid));
        }
    }

    @Subscribe
    public void onMatchPhotoPreUpload(NameListEvent names) {
        List<String> urls = names.names;
        if (urls != null && urls.size() > 0) {
            uploadedUrls.addAll(urls);
            for (String url : urls) {
                SpacePhotoDetail photoDetail = new SpacePhotoDetail();
                photoDetail.commentcount = 0;
                photoDetail.objectId = "";
                photoDetail.desc = "";
                photoDetail.thumbsupcount = 0;
                photoDetail.url = url;
                photoDetail.id = 0;
                photoDetail.personname = "";
                photoDetail.createtime = "";
                photoDetail.personavator = "";
                photoDetails.add(photoDetail);
            }

            noAlbumText.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.GONE);
            photoGrid.setVisibility(View.VISIBLE);
            photoGrid.setmColumnCount(4);
            photoGrid.setShowNine(false);
            photoGrid.setShowMore(false);
            albumSource = 0;
            photoGrid.setImages(photoDetails, true);
        }
    }

    @Subscribe
    public void onSpaceAlbumSelected(ActionIntentHolder event) {
        Intent intent = event.getIntent();
        int fromFlag = 0;
        if (intent.hasExtra("fromflag")) {
            fromFlag = intent.getIntExtra("fromflag", 0);
        }
        if (intent.hasExtra("selectImage") && fromFlag == 121) {
            ArrayList<String> result = intent.getStringArrayListExtra("selectImage");
            if (result != null && result.size() > 0) {
                ActivityNavigator.getInstance().openPutPhoto(getActivity(), String.valueOf(match.matchid), match.teamid, result);
            }
        }
    }

    @Subscribe
    public void onSpacePhotoDetailDelete(NoteEvent event) {
        if (null != match) {
            loadPhotos(String.valueOf(match.matchid));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
