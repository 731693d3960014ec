/*
 * Lets the user pick up to three jersey colors for an existing team and saves them to the server.
 * onCreate registers on the event bus, builds the icon grid in initView, then reads the team id
 * from the launching intent. The grid listener swaps each tapped icon between its plain and
 * checked image and keeps selectedColors in step with those images. The save button joins the
 * picked names into one string and passes it to saveTeamColor, which on success posts a
 * SimpleEvent, shows a toast and closes the screen.
 */
package com.rennorex.footapp.team.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.SimpleEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.bean.TeamJerseyResources;
import com.rennorex.footapp.team.widget.IconGridView;

import java.util.ArrayList;
import java.util.List;

public class AddChothesActivity extends BaseTitleBarActivity{
    private LinearLayout clothesContainer;
    /**
     * Holds three arrays that are all read at the same grid position: the plain icon, the checked
     * icon and the color name.
     */
    private TeamJerseyResources colorData = new TeamJerseyResources();
    /**
     * Color names in the order they were picked, capped at three by the grid listener; it is
     * created in initView and is null before that call.
     */
    private List<String> selectedColors ;
    /**
     * Set by loadTeamId and read only when the save request is built, which happens after onCreate
     * has finished.
     */
    private long teamId ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_clothes;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * On failure only the server message is shown and the screen stays open, so the user can tap
     * save again with the same selection.
     */
    public void saveTeamColor(String color){

        HttpDataManager.getHttpManager().modifyTeamColor(teamId+"", color, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                BusHelper.instance.post(new SimpleEvent());
                ToastUtils.showToast(R.string.add_success);
                finish();
            }

           @Override
            public void onFailure(String errMsg, long errorCode) {
                ToastUtils.showToast(errMsg);
            }
        });

    }
    public void initView(){
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.add_clothes);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        clothesContainer = (LinearLayout)findViewById(R.id.clothes_lay);
        selectedColors  = new ArrayList<>();
        final IconGridView iconGridView = new IconGridView(this,colorData.jerseyIcons);
        clothesContainer.addView(iconGridView);
        iconGridView.setOnViewSelectListener(new IconGridView.OnViewSelectListener() {
            @Override
            public void onViewSelected(int position, ImageView imageView) {
                // the tag holds the icon currently shown, so a checked icon means the color is selected
                if((int)imageView.getTag() == colorData.checkedIcons[position]){
                    imageView.setImageResource(colorData.jerseyIcons[position]);
                    imageView.setTag(colorData.jerseyIcons[position]);
                    // remove works by value and drops the first matching name; the size check
                    // skips the call when nothing has been picked.
                    if(selectedColors.size() > 0){
                        selectedColors.remove(colorData.colorNames[position]);
                    }
                }else{
                    // A fourth pick is refused before the image or tag changes, so the icons and
                    // the list stay matched.
                    if(selectedColors.size() >= 3){
                        ToastUtils.showToast(R.string.limt_3_color_clothes);
                        return;
                    }
                    imageView.setImageResource(colorData.checkedIcons[position]);
                    imageView.setTag(colorData.checkedIcons[position]);
                    selectedColors.add(colorData.colorNames[position]);
                }


            }
        });

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the names with a full-width comma (U+FF0C) and no trailing separator, so
                // [A, B] becomes "A，B"; an empty selection sends an empty string.
                String colors = "";
                int index = 0;
                for(String selectColor : selectedColors){
                    if(index < selectedColors.size() - 1){
                        colors += selectColor + "\uff0c";
                    }else{
                        colors += selectColor;
                    }
                    index ++;
                }
                saveTeamColor(colors);
            }
        });
    }
    public void loadTeamId(){
        Intent intent = getIntent();
        // Falls back to -1 when the intent has no "teamid" extra, and that value is then sent as
        // "-1".
        teamId = intent.getLongExtra("teamid", -1);
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        initView();
        loadTeamId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handleData(colorData);
        BusHelper.instance.unregister(this);
    }
}
