/*
 * Screen for publishing a feedback post with text, an optional location and media, all collected
 * into the inherited params map. onCreate binds the views, creates a ContentPresenter and writes
 * the inherited city as the default place. The publish button requires non-empty feedback text
 * before calling submitMedia. submitContent adds that text and any video url or id and hands
 * params to presenter3.submit, and showMessage parses the JSON reply, posts it on RxBus and closes
 * the screen.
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
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.bean.PoiBean;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

import java.util.List;

/**
 * 发布反馈
 */

public class PublishFeedbackActivity extends BaseCitywidePublishActivity implements ContentContract.View2{

    private ContentContract.Presenter presenter3;
    @BindView(R.id.giv_image)
    GridImageView givImage;
    @BindView(R.id.tv_location_city)
    TextView tvLocationCity;
    @BindView(R.id.et_feedback)
    EditText et_feedback;
    /**
     * Set from the text box only when publish is pressed and read later by submitContent as the
     * desc value; it is null until the first press.
     */
    private String feedbackText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        presenter3 = new ContentPresenter(this, new CitywideApi());
        setupTitleBar();
        loadDefaultLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handling matches the match screen: request code 1 sets place and coordinates, 188
        // replaces the media list, and 199 either replaces it with one video or appends an image.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case 1:{
                PoiBean bean = (PoiBean) data.getSerializableExtra("poiBean");
                if(bean != null){
                    params.put("latY", String.valueOf(bean.latY));
                    params.put("lngX", String.valueOf(bean.lngX));
                    params.put("city", String.valueOf(bean.cityName));
                    params.put("place", bean.selectLocation);
                    tvLocationCity.setText(bean.selectLocation);
                }
            }
            break;
            case 188: {
                // Even a missing list clears the selection and updates the add button with zero.
                selectedMedia.clear();
                List<LocalMedia> medias = (List<LocalMedia>) data.getSerializableExtra("medialist");
                if (medias != null){
                    selectedMedia.addAll(medias);
                    givImage.setImages(selectedMedia, true);
                }
                updateAddButton(selectedMedia.size());
            }
            break;
            case 199: {
                LocalMedia media = (LocalMedia) data.getSerializableExtra("media");
                if (media != null){
                    if(MediaTypeUtil.isVideo(media.getPictureType())) {
                        selectedMedia.clear();
                        videoPath = media.getLoadPath();
                        uploadedPath = media.getImage();
                        selectedMedia.add(media);
                    }else{
                        selectedMedia.add( media );
                    }
                    givImage.setImages(selectedMedia, true);
                    updateAddButton(selectedMedia.size());
                }
            }
            break;
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch(v.getId()){
            // The location label is the only view registered for clicks here, in setupTitleBar.
            case R.id.tv_location_city:
                ActivityNavigator.getInstance().openPublishLocation(PublishFeedbackActivity.this, city);
                break;
        }
    }

    public void setupTitleBar() {
        setLeftTitle( R.string.cancel );
        setCenterTitle( R.string.feed_back );
        setRightTitle( R.string.publish_str );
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
                // The trimmed text is stored in the field so submitContent sends exactly what was
                // checked here; input of only whitespace counts as empty.
                feedbackText = et_feedback.getText().toString().trim();
                if(TextUtils.isEmpty( feedbackText )){
                    ToastUtils.showToast(R.string.feedback_empty);
                }else{
                    submitMedia();
                }
            }
        });
        initImageGrid(givImage);
        setClickListeners(tvLocationCity);
    }

    public void loadDefaultLocation() {
        // Unlike the match screen, the default city is also shown in the location label.
        if(!TextUtils.isEmpty( city )){
            params.put("city", city);
            params.put("place", city);
            tvLocationCity.setText(city);
        }
    }

    @Override
    public void showMessage(String message) {
        // Same reply handling as the match screen, but with switch_fragment 7 and the
        // feedback_list channel; with a video the item gets itemType 2, the local path and ishide
        // 1, otherwise id -1.
        RxBus.getInstance().post( "switch_fragment", new Integer( 7 ) );
        if(!TextUtils.isEmpty(videoPath)){
            CityDetailResponse response = new Gson().fromJson(message, CityDetailResponse.class);
            response.data.itemType = 2;
            response.data.video = videoPath;
            response.data.ishide = 1;
            RxBus.getInstance().post( "feedback_list", response.data );
        }else{
            CityDetailResponse response = new Gson().fromJson(message, CityDetailResponse.class);
            response.data.id = -1;
            RxBus.getInstance().post( "feedback_list", response.data );
        }
        finish();
    }

    @Override
    public void submitContent() {
        // desc is whatever the last publish click stored; urls and videoid are added only when
        // non-empty.
        params.put("desc", feedbackText);
        if(!TextUtils.isEmpty( videoUrl )) {
            params.put("urls", videoUrl);
        }
        if(!TextUtils.isEmpty( videoId )) {
            params.put("videoid", videoId);
        }
        presenter3.submit( params );
    }
}
