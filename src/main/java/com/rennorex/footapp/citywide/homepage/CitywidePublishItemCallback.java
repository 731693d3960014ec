/*
 * Connects the publish dialog to navigation. create stores the fragment and a city, and
 * onItemClick picks one ActivityNavigator publish method by the clicked index, always passing the
 * fragment's activity as context.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.widget.popup.PublishCitywideDialog;
import com.rennorex.footapp.util.common.ActivityNavigator;

/**
 * The city is fixed when the callback is created, so later city changes are not seen. Each click
 * opens the publish screen of that position (0 talk … 5 pickup game) for that city.
 */
final class CitywidePublishItemCallback implements PublishCitywideDialog.OnItemClickListener {
    private final CitywideFragment fragment;
    private final String city;

    private CitywidePublishItemCallback(CitywideFragment fragment, String city){
        this.fragment = fragment;
        this.city = city;
    }

    public static PublishCitywideDialog.OnItemClickListener create(CitywideFragment fragment, String city){
        return new CitywidePublishItemCallback(fragment, city);
    }
    @Override
    public void onItemClick(int position) {
        // The case order must match the dialog's item order; for example, a click on index 3 opens
        // the feedback publish screen for the stored city.
        switch (position) {
            case 0:
                // The talk screen is opened with null as its third argument.
                ActivityNavigator.getInstance().openPublishTalk(fragment.getActivity(), city, null);
                break;
            case 1:
                // The shoot screen takes an extra argument, passed here as 0.
                ActivityNavigator.getInstance().openPublishShoot(fragment.getActivity(), city, 0);
                break;
            case 2:
                ActivityNavigator.getInstance().openPublishTranspond(fragment.getActivity(), city);
                break;
            case 3:
                ActivityNavigator.getInstance().openPublishFeedback(fragment.getActivity(), city);
                break;
            case 4:
                ActivityNavigator.getInstance().openPublishAppointMatch(fragment.getActivity(), city);
                break;
            case 5:
                ActivityNavigator.getInstance().openPublishKickScattered(fragment.getActivity(), city);
                break;
            // Indexes outside 0 to 5 open nothing.
            default:
                break;
        }
    }
}
