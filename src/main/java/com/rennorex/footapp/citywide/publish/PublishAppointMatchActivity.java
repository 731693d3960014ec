/*
 * Screen for publishing a match challenge, where the user picks a team, a date and time, a ground,
 * an optional note, a location and media, and each choice is written into the inherited params
 * map. onCreate binds the views, creates a TeamListPresenter and fills in defaults from the
 * account and the inherited city. Tapping the team row asks presenter2 for teams, which come back
 * through showTeams as a selection popup. The publish button checks that team, time and ground are
 * set before calling submitMedia. submitContent adds the text fields and any video identifiers and
 * passes params to presenter2.fetchTeams, and showError parses the JSON reply, posts it on RxBus
 * and closes the screen.
 */
package com.rennorex.footapp.citywide.publish;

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
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.AccountController;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.bean.PoiBean;
import com.rennorex.footapp.citywide.bean.TeamList;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;
import com.rennorex.footapp.widget.gridimageview.GridImageView;
import com.rennorex.footapp.widget.popup.TextSelectPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 约战发布
 */

public class PublishAppointMatchActivity extends BaseCitywidePublishActivity implements TeamListContract.View2{

    /**
     * Serves both the team lookup and the final submission; it is created in onCreate after view
     * binding, so it is null before then.
     */
    public TeamListContract.Presenter presenter2;
    @BindView(R.id.rel_team_name)
    RelativeLayout selectTeam;
    @BindView(R.id.tv_team_name_value)
    TextView tvTeamNameValue;
    @BindView(R.id.tv_match_date_value)
    TextView tvMatchDateValue;
    @BindView(R.id.et_match_ground_value)
    EditText etMatchGroundValue;

    @BindView(R.id.et_match_explain_value)
    EditText etMatchExplainValue;
    @BindView(R.id.giv_image)
    GridImageView givImage;
    @BindView(R.id.tv_location_city)
    TextView tvLocationCity;


    /**
     * Created on first use in showDatePicker and kept for the life of the activity, so later
     * openings reuse the same picker while its pick listener is set again each time.
     */
    private DateTimePicker datePicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_appoint_match;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because setupTitleBar and loadDefaultLocation both touch the
        // bound views.
        ButterKnife.bind( this );
        presenter2 = new TeamListPresenter( this, new CitywideApi() );
        setupTitleBar();
        loadDefaultLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without an Intent, leaves params and the media selection
        // as they were.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case 1: {
                // Request code 1 carries the chosen place, and its coordinates, city and place
                // text overwrite the defaults written by loadDefaultLocation.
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
                // The returned list replaces the whole selection; if the list is missing, the
                // selection stays empty and updateAddButton receives 0.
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
                    // A video replaces every earlier item and records its load path and image path
                    // in the inherited videoPath and uploadedPath; an image is appended, so images
                    // add up across picks.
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
            case R.id.rel_team_name:
                presenter2.loadTeams();
                break;
            case R.id.tv_match_date_value:
                showDatePicker( tvMatchDateValue.getText().toString() );
                break;
            case R.id.tv_location_city:
                ActivityNavigator.getInstance().openPublishLocation( PublishAppointMatchActivity.this, city );
                break;
        }
    }

    public void setupTitleBar() {
        setLeftTitle( R.string.cancel );
        setCenterTitle( R.string.yuezhan );
        setRightTitle( R.string.publish_str );
        setRightTitleColor( getResources().getColor( R.color.c009F5C ) );
        setLeftClickListener( new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        } );
        setRightClickListener( new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The checks run in the order team, time, ground, so only the first missing field
                // is reported, and the team name is checked untrimmed while the other two are
                // trimmed; the note and media are optional.
                if (TextUtils.isEmpty( tvTeamNameValue.getText().toString() )) {
                    ToastUtils.showToast( R.string.select_team_hint );
                } else if (TextUtils.isEmpty( tvMatchDateValue.getText().toString().trim() )) {
                    ToastUtils.showToast( R.string.select_time_please );
                } else if (TextUtils.isEmpty( etMatchGroundValue.getText().toString().trim() )) {
                    ToastUtils.showToast( R.string.toast_match_ground );
                } else {
                    submitMedia();
                }
            }
        } );
        initImageGrid(givImage);
        setClickListeners( tvLocationCity, tvMatchDateValue, selectTeam);
    }

    public void loadDefaultLocation() {
        // The account's own user name and id serve as the default team, so publishing can go ahead
        // without opening the team list; an empty name leaves both the label and teamid unset, so
        // the team check fails until a team is picked.
        String name = ControllerFactory.getController( AccountController.class ).getUserName();
        long id = ControllerFactory.getController( AccountController.class ).getUserId();
        if(!TextUtils.isEmpty( name )){
            params.put("teamid", String.valueOf(id));
            tvTeamNameValue.setText( name );
        }
        // The city goes into params as both city and place but, unlike on the feedback screen, is
        // not shown in tvLocationCity.
        if(!TextUtils.isEmpty( city )){
            params.put("city", city );
            params.put("place", city );
        }
    }

    private void showDatePicker(String oldDate){
        try {
            if (datePicker == null) {
                datePicker = new DateTimePicker(this, 8);
            }
            // The current label text is parsed back into year, month, day, hour and minute to
            // preselect the picker; any exception from parsing or showing is caught below and
            // leaves the label and params unchanged.
            int[] time = CommonUtils.parseDateTimeParts(oldDate);
            datePicker.setSelectedDateTime(time[0], time[1], time[2], time[3], time[4]);
            datePicker.show();
            datePicker.setOnDateTimePickListener((year, month, day, hour, minute) -> {
                // The parts are joined without zero padding; for example, month 3, day 7, hour 9
                // and minute 5 give a date ending in -3-7 and a clock of 9:5, and this same text
                // is what parseToMillis reads.
                String date = year + "-" + month + "-" + day;
                String clock = hour + ":" + minute;
                long timeUtc = CommonUtils.parseToMillis(date + " " + clock);
                // shown as "date label time"
                tvMatchDateValue.setText(date + " " + CommonUtils.getRelativeDayLabelForward(date) + " " + clock);
                // Only the epoch value from parseToMillis is sent; the label text is for display
                // only.
                params.put("time_utc", String.valueOf(timeUtc));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showTeams(TeamList mTeamList) {
        // A null or empty team list shows a hint instead of the popup.
        if(mTeamList.data != null && mTeamList.data.size() > 0){
            ArrayList<String> mTeamName = new ArrayList<>();
            for (TeamList.DataBean team : mTeamList.data) {
                mTeamName.add( team.teamname );
            }
            TextSelectPopup popup = new TextSelectPopup( this );
            popup.setItems( mTeamName );
            popup.setTitle( getString( R.string.select_team ) );
            String teamName = tvTeamNameValue.getText().toString();
            // Preselects the team currently shown, whether it came from the account default or
            // from an earlier pick.
            if(mTeamName.contains( teamName )){
                int index = mTeamName.indexOf( teamName );
                popup.setSelection( index );
            }
            popup.showPopup(getContentView());
            popup.setListener(selected -> {
                tvTeamNameValue.setText( selected );
                // Every team whose name equals the choice writes its id, so if names repeat, the
                // last match in the list wins.
                for (TeamList.DataBean team : mTeamList.data) {
                    if (selected.equals( team.teamname )) {
                        params.put("teamid", String.valueOf( team.teamid ));
                    }
                }
            });
        }else{
            ToastUtils.showToast( R.string.no_select_team_hint );
        }
    }

    @Override
    public void showError(String message) {
        // The reply is treated as the published item: the bus first receives switch_fragment with
        // 2, then the parsed data on match_list.
        RxBus.getInstance().post( "switch_fragment", new Integer( 2 ) );
        if(!TextUtils.isEmpty(videoPath)){
            // With a video, the item is marked with itemType 2, the local video path and ishide 1
            // before posting; without one, its id is set to -1.
            CityDetailResponse response = new Gson().fromJson(message, CityDetailResponse.class);
            response.data.itemType = 2;
            response.data.video = videoPath;
            response.data.ishide = 1;
            RxBus.getInstance().post( "match_list", response.data );
        }else{
            CityDetailResponse response = new Gson().fromJson(message, CityDetailResponse.class);
            response.data.id = -1;
            RxBus.getInstance().post( "match_list", response.data );
        }
        finish();
    }

    @Override
    public void submitContent() {
        String feedbackText = etMatchGroundValue.getText().toString().trim();
        String matchNote = etMatchExplainValue.getText().toString().trim();
        // Ground and note are trimmed, and an empty note is still sent as an empty string.
        params.put("ground", String.valueOf( feedbackText ));
        params.put("note", String.valueOf( matchNote ));
        // The video url and id are added only when non-empty; because params is shared across the
        // screen, the request also carries the team, time, city, place and coordinates set
        // earlier.
        if(!TextUtils.isEmpty( videoUrl )) {
            params.put("urls", videoUrl);
        }
        if(!TextUtils.isEmpty( videoId )) {
            params.put("videoid", videoId);
        }

        presenter2.fetchTeams( params );
    }
}
