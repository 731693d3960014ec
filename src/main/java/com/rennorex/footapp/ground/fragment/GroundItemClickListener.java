/*
 * Turns a tap on a ground list row into opening that ground's detail screen and logging an event
 * through the fragment. Row positions are mapped onto the fragment's groundBeans, skipping one
 * non-ground row.
 */
package com.rennorex.footapp.ground.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.ground.bean.GroundBean;
import com.rennorex.footapp.util.common.ActivityNavigator;

final class GroundItemClickListener implements AdapterView.OnItemClickListener {

    private final GroundFragment fragment;

    private GroundItemClickListener(GroundFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(GroundFragment fragment) {
        return new GroundItemClickListener(fragment);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 2 (or the last row, with fewer than two grounds) is not a ground item; rows after it are shifted by one
        if (fragment.groundBeans == null || position == Math.min(2, fragment.groundBeans.size())) {
            return;
        }
        // For example, with 5 grounds, rows 0 and 1 map to beans 0 and 1, row 2 is ignored, and
        // row 3 maps to bean 2.
        int index = position;
        if (position >= 2) {
            index -= 1;
        }
        GroundBean groundBean = fragment.groundBeans.get(index);

        // A bebooked value of 1 opens the detail screen with the isself and bebooked flags; any
        // other value opens the other detail screen with only the id.
        if (groundBean.bebooked == 1) {
            ActivityNavigator.getInstance().openGroundDetail((Context) fragment.getActivity(), groundBean.groundid,
                    groundBean.isself, groundBean.bebooked);
        } else {
            ActivityNavigator.getInstance().openGroundOtherDetail(fragment.getActivity(), groundBean.groundid);
        }

        fragment.trackEvent(fragment.getString(R.string.event_ground_detail));
    }
}
