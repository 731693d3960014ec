/*
 * Runs the publish form for a kick scattered match. Each input is gathered into the shared params
 * request map. Time and location are written into params as soon as they are picked. Ground, note
 * and person limit are read from their fields only at submit time. The right title checks that a
 * time and a ground were entered, then hands off to submitMedia. submitContent adds the text
 * fields and any video id or URL and passes params to presenter4. The reply comes back in
 * showMessage, which posts the new item on the bus and closes the screen. Media and location
 * choices come back through onActivityResult.
 */
package com.rennorex.footapp.citywide.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

import java.util.List;

/**
 * @description 发布_踢散赛
 */

public class PublishKickScatteredMatchActivity extends BaseCitywidePublishActivity implements StringDataContract.View2 {

    /**
     * Row that opens the date-time picker. The click is routed through onNoDoubleClick by
     * setClickListeners.
     */
    @BindView(R.id.matchtime_layout)
    RelativeLayout matchTimeLayout;

    /**
     * Shows the chosen time as date, weekday and time. Its text is also what the picker is seeded
     * from on the next open.
     */
    @BindView(R.id.tv_kick_ball_date_value)
    TextView tvKickBallDateValue;

    @BindView(R.id.et_kick_ball_ground_value)
    EditText etKickBallGroundValue;

    @BindView(R.id.et_limit_person_value)
    EditText etLimitPersonValue;

    @BindView(R.id.et_kick_ball_explain_value)
    EditText etKickBallExplainValue;

    /**
     * 九宫格图片
     */
    @BindView(R.id.giv_image)
    GridImageView givImage;

    @BindView(R.id.tv_location_city)
    TextView tvLocationCity;

    /**
     * Presenter whose submit call sends params. The reply arrives in showMessage through the View2
     * interface.
     */
    public StringDataContract.Presenter presenter4;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kick_scattered_match;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must happen before setupViews, which reads the bound views.
        ButterKnife.bind(this);
        presenter4 = new StringDataPresenter(this, new CitywideApi());

        // Views are set up before fillCity, which writes into tvLocationCity.
        setupViews();
        fillCity();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.matchtime_layout:
                // Passes the current label text, which is empty before the first pick, so the
                // picker can start from the last chosen time.
                showDatePicker(tvKickBallDateValue.getText().toString());
                break;
            case R.id.tv_location_city:
                //位置
                ActivityNavigator.getInstance().openPublishLocation(this, city);
                break;
        }
    }

    private void showDatePicker(String _timestr) {
        try {
            DateTimePicker datetimePicker = new DateTimePicker(this, 8);
            // Any exception from parsing or from the picker lands in the catch below. If it
            // happens before show(), no picker appears.
            int[] dateArray = CommonUtils.parseDateTimeParts(_timestr);
            datetimePicker.setDate(dateArray[0], dateArray[1], dateArray[2], dateArray[3], dateArray[4]);
            datetimePicker.show();

            // 为日期选择控件添加事件监听器
            datetimePicker.setOnDateTimeSetListener((year, month, day, hour, minute) -> {
                // Parts are joined without zero padding: month 3, day 5, hour 9, minute 7 become
                // "-3-5" and "9:7". parseToMillis and getWeekdayOfDate receive exactly this text.
                String date = year + "-" + month + "-" + day;
                String time = hour + ":" + minute;
                long timeUtc = CommonUtils.parseToMillis(date + " " + time);
                StringBuilder builder = new StringBuilder();
                builder.append(date);
                builder.append(" ").append(CommonUtils.getWeekdayOfDate(date));
                builder.append(" " + time);
                tvKickBallDateValue.setText(builder.toString());
                // The time reaches the request only here, as epoch milliseconds in string form.
                // The publish check looks at the label text, not at this key.
                params.put("time_utc", String.valueOf(timeUtc));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void showMessage(String message) {
        // The fragment switch is posted before the reply is parsed, so it is sent even if parsing
        // then fails.
        RxBus.getInstance().post("switch_fragment", new Integer(3));
        // A non-empty videoPath means a video was picked. The posted item then carries that local
        // path and the item type and hide flag set here. Otherwise the item's id is set to -1
        // instead.
        if (!TextUtils.isEmpty(videoPath)) {
            CityDetailResponse response = new Gson().fromJson(message, CityDetailResponse.class);
            response.data.itemType = 2;
            response.data.video = videoPath;
            response.data.ishide = 1;
            RxBus.getInstance().post("union_list", response.data);
        } else {
            CityDetailResponse response = new Gson().fromJson(message, CityDetailResponse.class);
            response.data.id = -1;
            RxBus.getInstance().post("union_list", response.data);
        }
        // The screen closes in both branches once the item is posted.
        finish();
    }

    @Override
    public void submitContent() {
        // Trimmed values are stored even when empty. Only the ground is checked for emptiness
        // before publishing, and that check happens in the right-title handler.
        String ground = etKickBallGroundValue.getText().toString().trim();
        String note = etKickBallExplainValue.getText().toString().trim();
        String maxnum = etLimitPersonValue.getText().toString().trim();
        params.put("ground", ground);
        params.put("note", note);
        params.put("max_num", maxnum);

        // The video URL and id keys are added only when present, so a picture-only post leaves
        // them out.
        if (!TextUtils.isEmpty(videoUrl)) {
            params.put("urls", videoUrl);
        }

        if (!TextUtils.isEmpty(videoId)) {
            params.put("videoid", videoId);
        }

        // This is the last step of publishing. The outcome is delivered to showMessage.
        presenter4.submit(params);
    }

    /**
     * Builds the title bar, its two actions, the image grid and the click routing for the time and
     * location rows.
     */
    public void setupViews() {
        //标题栏
        setLeftTitle(R.string.cancel);
        setCenterTitle(R.string.kick_scattered_match);
        setRightTitleColor(getResources().getColor(R.color.c009F5C));
        setRightTitle(R.string.publish_str);

        //左标题点击事件
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });

        //右标题点击事件
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //验证数据
                if (TextUtils.isEmpty(tvKickBallDateValue.getText().toString())) {
                    ToastUtils.showToast(R.string.select_time_please);
                    return;
                }
                if (TextUtils.isEmpty(etKickBallGroundValue.getText().toString().trim())) {
                    ToastUtils.showToast(R.string.toast_match_ground);
                    return;
                }

                //提交数据，并等待回调
                submitMedia();
            }
        });

        //九宫格图片
        initImageGrid(givImage);

        // Only these two views are routed to onNoDoubleClick.
        setClickListeners(matchTimeLayout, tvLocationCity);
    }

    /**
     * Sets both city and place to the city name. When nothing else is picked, place stays equal to
     * the city.
     */
    public void fillCity() {
        if (!TextUtils.isEmpty(city)) {
            //加入请求参数
            params.put("city", city);
            params.put("place", city);
            //更新显示
            tvLocationCity.setText(city);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // One returned item: a video replaces the whole selection and records its load path
            // and image as videoPath and uploadedPath. A picture is appended to what is already
            // selected.
            case 199:
                LocalMedia media = (LocalMedia) data.getSerializableExtra("media");
                if (media != null) {
                    //Picture或Video类型
                    if (MediaTypeUtil.isVideo(media.getPictureType())) {
                        selectedMedia.clear();
                        videoPath = media.getLoadPath();
                        uploadedPath = media.getImage();
                        selectedMedia.add(media);
                    } else {
                        selectedMedia.add(media);
                    }
                    //刷新相关
                    givImage.setImages(selectedMedia, true);
                    // The add button is refreshed from the new count after either kind of item.
                    updateAddButton(selectedMedia.size());
                }
                break;
            // A returned list replaces the selection outright. If the list is missing, the
            // selection stays cleared and the button is refreshed for a count of zero.
            case 188:
                selectedMedia.clear();
                List<LocalMedia> results = (List<LocalMedia>) data.getSerializableExtra("medialist");
                if (results != null) {
                    selectedMedia.addAll(results);
                    //刷新相关
                    givImage.setImages(selectedMedia, true);
                }
                updateAddButton(selectedMedia.size());
                break;
            // A picked place overwrites coordinates, city and place. String.valueOf turns a null
            // cityName into the text "null". A result with no poiBean extra leaves the earlier
            // values untouched.
            case 1:
                //返回位置选择
                PoiBean poiBean = (PoiBean) data.getSerializableExtra("poiBean");
                if (poiBean != null) {
                    //加入请求参数
                    params.put("latY", String.valueOf(poiBean.latY));
                    params.put("lngX", String.valueOf(poiBean.lngX));
                    params.put("city", String.valueOf(poiBean.cityName));
                    params.put("place", poiBean.selectLocation);
                    //更新显示
                    tvLocationCity.setText(poiBean.selectLocation);
                }
                break;
        }
    }
}
