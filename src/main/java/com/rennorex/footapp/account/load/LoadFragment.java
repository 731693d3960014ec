/*
 * Splash view that shows a full-screen image and asks the presenter to check login while its view
 * is created. The presenter answers by calling gotoMain or gotoTeam. Both open the next screen and
 * finish the host activity.
 */
package com.rennorex.footapp.account.load;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;

public class LoadFragment extends BaseFragment implements LoadContract.View2 {

    private LoadContract.Presenter presenter;
    private ImageView logoView;

    public static LoadFragment newInstance() {
        Bundle args = new Bundle();
        LoadFragment fragment = new LoadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void gotoMain() {
        // Navigates through openLoginFinishing with 0, then finishes the host activity so the
        // splash is not left on the back stack.
        ActivityNavigator.getInstance().openLoginFinishing(getActivity(), 0);
        getActivity().finish();
    }

    @Override
    public void gotoTeam(long teamId) {
        // gotoTeam is reached from the network callback in LoadModel, when the fragment may no
        // longer be attached; in that case nothing happens.
        if (getActivity() == null) {
            return;
        }
        // A launchBundle extra on the launching intent is forwarded to the home screen. Without
        // it, a null bundle is passed.
        if (getActivity().getIntent().getBundleExtra("launchBundle") != null) {
            ActivityNavigator.getInstance().openHome(getActivity(), teamId, getActivity().getIntent().getBundleExtra("launchBundle"));
        } else {
            ActivityNavigator.getInstance().openHome((Activity) getActivity(), teamId, (Bundle) null);
        }
        getActivity().finish();
    }

    @Override
    public void onViewClicked(View view) {

    }

    @Override
    public void accept(LoadContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected View createContentView() {
        View loadView = View.inflate(getContext(), R.layout.fragment_load, null);
        logoView = (ImageView) loadView.findViewById(R.id.iv_launcher);

        // Stretch the splash image over the whole screen
        logoView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight));
        logoView.setImageResource(R.drawable.splash);

        // The presenter must already be set through accept, because the login check starts here
        // and may navigate away at once.
        presenter.checkLoggedIn();
        return loadView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // release is called on every resume; in LoadPresenter it does nothing.
        presenter.release();
    }
}
