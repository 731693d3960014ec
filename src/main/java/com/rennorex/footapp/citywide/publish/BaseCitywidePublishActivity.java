/*
 * Base for city publish screens. It collects up to nine images, or a single video, in a grid and
 * then publishes in two steps. submitMedia splits the selection by type: images go to the upload
 * presenter, whose result arrives in showImageIds and triggers submitContent; with no images,
 * submitContent runs at once. Selection changes arrive through two RxBus subscriptions made in
 * onCreate. Subclasses supply submitContent and must call initImageGrid before any event touches
 * imageGrid.
 */
package com.rennorex.footapp.citywide.publish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.album.AlbumSelectPopup;
import com.rennorex.footapp.base.album.LocalMedia;
import com.rennorex.footapp.base.album.MediaTypeUtil;
import com.rennorex.footapp.bus.EventCallback;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.widget.gridimageview.GridImageAdapter;
import com.rennorex.footapp.widget.gridimageview.GridImageItemView;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 同城发布的基类Activity
 */
public abstract class  BaseCitywidePublishActivity extends BaseTitleBarActivity implements PublishImageContract.View2 {
    /**
     * updateAddButton hides the add tile once this many items are selected, or once a video is
     * selected.
     */
    protected final int maxImageCount = 9;
    /**
     * Request parameters for subclasses; emptied in onCreate.
     */
    public HashMap<String, String> params = new HashMap<>();
    /**
     * Created in onCreate; submitMedia uses it to upload images.
     */
    private PublishImageContract.Presenter presenter;

    //城市
    public String city;
    public String videoUrl;
    public String videoId;

    //用户添加得多媒体
    protected GridImageView imageGrid;
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Both lists are rebuilt on each submitMedia call, and only imagePaths is sent on.
     */
    private List<String> videoPaths = new ArrayList<>();
    private List<String> imagePaths = new ArrayList<>();
    public String uploadedPath;
    public String videoPath;

    /**
     * Grid adapter: the add tile opens the album picker, a tapped item opens a preview, and Glide
     * draws each thumbnail.
     */
    public class MediaGridAdapter extends GridImageAdapter<LocalMedia> {

        @Override
        protected void onAddClick() {
            super.onAddClick();
            KeyboardUtil.hideKeyboard(BaseCitywidePublishActivity.this);
            // The picker gets the live selectedMedia list and the city.
            AlbumSelectPopup popup = new AlbumSelectPopup(BaseCitywidePublishActivity.this,city);
            popup.setSelectedList(selectedMedia);
            popup.setBackgroundAlpha(0.7f);
            popup.show();
        }

        @Override
        protected void onItemClick(Context context, int position, List mediaBoboList) {
            super.onItemClick(context, position, mediaBoboList);
            // The first item's type picks the preview for the whole list. The upload_video handler
            // keeps a video as the only item.
            if (MediaTypeUtil.isVideo(((LocalMedia) mediaBoboList.get(0)).getPictureType())) {
                ActivityNavigator.getInstance().openVideoPreview(BaseCitywidePublishActivity.this, mediaBoboList, position);
            } else {
                ActivityNavigator.getInstance().openAlbumPreUpload(BaseCitywidePublishActivity.this, mediaBoboList, position);
            }
        }

        @Override
        protected void convert(Context mContext, ImageView imageView, LocalMedia media) {
            if (MediaTypeUtil.isVideo(media.getPictureType())) {
                ((GridImageItemView) imageView).setVideoShow(true);
            }
            // thumbnail(0.1f) has Glide show a tenth-size image first while the full bitmap loads.
            Glide.with(mContext).load(media.getPath()).asBitmap().thumbnail(0.1f).into(imageView);
        }
    }

    /**
     * Example: three images show the add tile; nine images, or one video, hide it; an empty
     * selection always shows it.
     */
    public void updateAddButton(int imageCount) {
        if (imageCount > 0) {
            // imageCount must be selectedMedia's size, because the first element is read whenever
            // the count is positive.
            if (imageCount < maxImageCount && !MediaTypeUtil.isVideo(selectedMedia.get(0).getPictureType())) {
                imageGrid.setAddViewVisiable(View.VISIBLE);
            } else {
                imageGrid.setAddViewVisiable(View.GONE);
            }
        } else {
            imageGrid.setAddViewVisiable(View.VISIBLE);
        }
    }

    /**
     * The presenter passed here is ignored; the field is set in onCreate instead.
     */
    @Override
    public void accept(PublishImageContract.Presenter presenter) {

    }

    /**
     * 初始化 GridImageView
     */
    protected void initImageGrid(GridImageView imageGrid) {
        imageGrid.setAddView(true, 1);
        imageGrid.setAddViewResource(R.drawable.upload_photo_icon);
        imageGrid.setAdapter(new MediaGridAdapter());
        // Stored last, because the bus handlers and updateAddButton read this field.
        this.imageGrid = imageGrid;
    }

    @Override
    public void showImageIds(String ids) {
        // Receives the ids of the uploaded images, stores them in videoUrl, and submits the
        // content right away.
        this.videoUrl = ids;
        submitContent();
    }

    public void setupScreen() {
        // A chosen video replaces the whole selection, so the grid then holds that one video and
        // no images.
        RxBus.getInstance().subscribe("upload_video", new EventCallback<LocalMedia>() {
            @Override
            public Class<LocalMedia> getEventType() {
                return LocalMedia.class;
            }

            @Override
            public void onEvent(LocalMedia media) {
                videoPath = media.getLoadPath();
                videoId = media.videoId;
                selectedMedia.clear();
                selectedMedia.add(media);
                updateAddButton(selectedMedia.size());
                imageGrid.setImages(selectedMedia, true);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });

        // The event carries the media left after a deletion and replaces the selection. When
        // nothing remains, the video fields are cleared too.
        RxBus.getInstance().subscribe("del_media_event", new EventCallback<List>() {
            @Override
            public Class<List> getEventType() {
                return List.class;
            }

            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onEvent(List remainingMedia) {
                selectedMedia.clear();
                if (remainingMedia != null && remainingMedia.size() > 0) {
                    selectedMedia.addAll(remainingMedia);
                    imageGrid.setImages(selectedMedia, true);
                } else {
                    imageGrid.clearImages();
                    videoPath = "";
                    uploadedPath = "";
                    videoId = "";
                }
                updateAddButton(selectedMedia.size());
            }

        });
    }

    @Override
    public void showUploadLoading() {
        showLoading();
    }

    @Override
    public void hideUploadLoading() {
        hideLoading();
    }

    protected void submitMedia() {
        // New lists on each call, so a repeated submit carries no paths over from an earlier one.
        videoPaths = new ArrayList<>();
        imagePaths = new ArrayList<>();
        if (selectedMedia != null) {
            for (LocalMedia path : selectedMedia) {
                if (MediaTypeUtil.isVideo(path.getPictureType())) {
                    videoPaths.add(path.getPath());
                } else {
                    imagePaths.add(path.getPath());
                }
            }
        }
        // Video paths are gathered but not sent here. With images, submitContent runs later from
        // showImageIds; without them, it runs now.
        if (imagePaths.size() > 0) {
            presenter.onImagesUploaded(imagePaths);
        } else {
            submitContent();
        }
    }

    /**
     * Runs once media handling is done, either directly from submitMedia or after the image upload
     * through showImageIds.
     */
    public abstract void submitContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ImageUploadPresenter(this, new CitywideApi());
        // city is read from the launching intent's city extra.
        city = getIntent().getStringExtra("city");
        params.clear();
        // Subscriptions are made only after the presenter and city are set.
        setupScreen();
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions from setupScreen are removed by their keys. A key renamed
        // in one place must be renamed in the other.
        super.onDestroy();
        RxBus.getInstance().unregister("del_media_event");
        RxBus.getInstance().unregister("upload_video");
    }
}
