/*
 * Screen for writing a short text post with optional images or one video, sent through a
 * MapRequestPresenter and announced to the rest of the app by bus events. onCreate binds the
 * views, creates the presenter, sets up the title bar, then reads any media passed in by the
 * intent. onActivityResult updates selectedMedia, the video fields and params, which are all
 * inherited from BaseCitywidePublishActivity. The publish button calls submitMedia, submitContent
 * (an override) adds the text and video fields before the request, and showResult receives the raw
 * reply.
 */
package com.rennorex.footapp.citywide.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.album.LocalMedia;
import com.rennorex.footapp.base.album.MediaTypeUtil;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.bean.PoiBean;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

import java.util.List;

public class PublishTalkTalkActivity extends BaseCitywidePublishActivity implements ResultContract.View2 {

    @BindView(R.id.et_talktalk) EditText etTalktalk;
    @BindView(R.id.giv_image) GridImageView givImage;
    @BindView(R.id.tv_location_city) TextView tvLocationCity;
    private ResultContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_citywide_publish_talktalk;
    }

    @Override
    public void showResult(String rawData) {
        RxBus.getInstance().post("switch_fragment", new Integer(1));

        // Both branches parse the reply the same way. Without a local video path, the item is
        // posted with id -1. With one, it becomes itemType 2, gets the local path as video and
        // ishide 1, and is then posted.
        if (TextUtils.isEmpty(videoPath)) {
            CityDetailResponse detailResponse = new Gson().fromJson(rawData, CityDetailResponse.class);
            detailResponse.data.id = -1;
            RxBus.getInstance().post("talk_list", detailResponse.data);
        } else {
            CityDetailResponse detailResponse = new Gson().fromJson(rawData, CityDetailResponse.class);
            detailResponse.data.itemType = 2;
            detailResponse.data.video = videoPath;
            detailResponse.data.ishide = 1;
            RxBus.getInstance().post("talk_list", detailResponse.data);
        }

        finish();
    }

    @Override
    public void submitContent() {
        String content = etTalktalk.getText().toString().trim();
        // Text may be empty when a video URL or video id exists; only when all three are empty is
        // the toast shown and nothing sent. Example: an empty box with videoId set still submits,
        // with desc as an empty string.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(videoId)) {
            ToastUtils.showToast(R.string.talk_empty);
        } else {
            params.put("desc", content);
            if (!TextUtils.isEmpty(videoUrl)) {
                params.put("urls", videoUrl);
            }
            if (!TextUtils.isEmpty(videoId)) {
                params.put("videoid", videoId);
            }
            presenter.fetchData(params);
        }
    }

    public void initTitleBar() {
        setCenterTitle(R.string.speak_speak);
        setLeftTitle(R.string.cancel);
        setRightTitle(R.string.publish_str);
        setRightTitleColor(getResources().getColor(R.color.c009F5C));
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitMedia();
            }
        });
        // tvLocationCity sends its clicks to onNoDoubleClick. The grid is prepared here, before
        // initData fills it.
        setClickListeners(tvLocationCity);
        initImageGrid(givImage);
    }

    public void initData() {
        Intent intent = getIntent();
        // A video from the intent also sets videoPath, videoId and uploadedPath, while an image
        // only joins selectedMedia. The grid and the add button are refreshed only when media was
        // passed in.
        LocalMedia media = (LocalMedia) intent.getSerializableExtra("localMedia");
        if (media != null) {
            int type = media.getPictureType();
            if (MediaTypeUtil.isVideo(type)) {
                videoPath = media.getLoadPath();
                videoId = media.videoId;
                uploadedPath = media.getImage();
                selectedMedia.add(media);
            } else {
                selectedMedia.add(media);
            }

            givImage.setImages(selectedMedia, true);
            updateAddButton(selectedMedia.size());
        }

        // city comes from the base class. Both city and place start as that name and are replaced
        // when a PoiBean returns under request 1.
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
            params.put("place", city);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored. Request 1 carries a PoiBean, 188
        // a full media list and 199 a single media item.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    PoiBean bean = (PoiBean) data.getSerializableExtra("poiBean");
                    if (bean != null) {
                        params.put("latY", String.valueOf(bean.latY));
                        params.put("lngX", String.valueOf(bean.lngX));
                        params.put("city", String.valueOf(bean.cityName));
                        params.put("place", bean.selectLocation);
                        tvLocationCity.setText(bean.selectLocation);
                    }
                    break;

                case 188:
                    // The selection is cleared even if the list extra is missing, and the add
                    // button is then updated with the new size, possibly 0. The grid is redrawn
                    // only when a list came back.
                    selectedMedia.clear();
                    List<LocalMedia> medialist = (List<LocalMedia>) data.getSerializableExtra("medialist");
                    if (medialist != null) {
                        selectedMedia.addAll(medialist);
                        givImage.setImages(selectedMedia, true);
                    }
                    updateAddButton(selectedMedia.size());
                    break;
                case 199:
                    LocalMedia localMedia = (LocalMedia) data.getSerializableExtra("media");
                    if (localMedia != null) {
                        int type = localMedia.getPictureType();
                        // A video replaces everything chosen so far; an image is appended. Unlike
                        // initData, this branch leaves videoId unchanged.
                        if (MediaTypeUtil.isVideo(type)) {
                            selectedMedia.clear();
                            videoPath = localMedia.getLoadPath();
                            uploadedPath = localMedia.getImage();
                            selectedMedia.add(localMedia);
                        } else {
                            selectedMedia.add(localMedia);
                        }
                        givImage.setImages(selectedMedia, true);
                        updateAddButton(selectedMedia.size());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initTitleBar and initData touch them, and the presenter must
        // exist before any submit.
        ButterKnife.bind(this);
        presenter = new MapRequestPresenter(this, new CitywideApi());
        initTitleBar();
        initData();
    }


    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location_city:
                ActivityNavigator.getInstance().openPublishLocation(this, city);
                break;
            default:
                break;
        }
    }
}
