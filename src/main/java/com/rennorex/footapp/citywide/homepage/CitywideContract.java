/*
 * Declares a view and presenter pair for the city page that adds no methods to its base types.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;

public class CitywideContract {
    interface CitywideView extends ValueCallback<CitywidePresenter> {

    }

    interface CitywidePresenter extends BasePresenter {

    }
}
