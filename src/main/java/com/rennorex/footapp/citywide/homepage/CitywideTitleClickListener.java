package com.rennorex.footapp.citywide.homepage;

import android.view.View;

/**
 * A page title of the indicator: shows the page at the captured position (without smooth scrolling),
 * hides the publish button on pages 4 to 6 and pushes the city into the page.
 */
final class CitywideTitleClickListener implements View.OnClickListener {
    private final CitywideFragment owner;
    private final int position;

    private CitywideTitleClickListener(CitywideFragment owner, int position){
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(CitywideFragment owner, int position){
        return new CitywideTitleClickListener(owner, position);
    }
    @Override
    public void onClick(View v) {
        if (position == 4 || position == 5 || position == 6) {
            owner.ivPublish.setVisibility(View.GONE);
        } else {
            owner.ivPublish.setVisibility(View.VISIBLE);
        }
        owner.vpCitywide.setCurrentItem(position, false);
        owner.applyCityToPage(position);
    }
}
