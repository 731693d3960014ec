package com.rennorex.footapp.citywide.homepage;

import android.view.View;

/**
 * The position is captured at creation, so every click reports that position, even if the item
 * there has changed since.
 */
final class CitywideClickListener implements View.OnClickListener {
    private final CitywideFragment$1 owner;
    private final int position;

    private CitywideClickListener(CitywideFragment$1 owner, int position){
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(CitywideFragment$1 owner, int position){
        return new CitywideClickListener(owner, position);
    }
    @Override
    public void onClick(View v) {
        CitywideFragment$1.handleClick(owner,position, v);
    }
}
