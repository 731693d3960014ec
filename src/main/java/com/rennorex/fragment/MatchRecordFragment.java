/*
 * Fragment that holds one Match and, when shown, adds itself to a FragmentManager under TAG, using
 * the popup options layout as its view. showAtLocation records the anchor view, the gravity and
 * the x/y offsets before running the add transaction. The two-argument form uses bottom-centre
 * gravity with zero offsets.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.rennorex.entity.Match;
import com.rennorex.footapp.R;

/**
 * The Match arrives through the constructor instead of through arguments, and the lint check that
 * requires a no-argument fragment constructor is suppressed for the class.
 */
@SuppressLint("ValidFragment")
public class MatchRecordFragment extends Fragment {
  public static final String TAG = MatchRecordFragment.class.getSimpleName();
  private PopupWindow popup;

  private Match mMatch;
  private View mView;
  private View mParent;
  private int mGravity;
  private int mX;
  private int mY;

  public MatchRecordFragment(Match match) {
    this.mMatch = match;
  }

  public void showAtLocation(FragmentManager manager, View parent) {
    // Proceeds only when popup is null or not showing, then delegates with bottom-centre gravity
    // and zero offsets.
    if (popup == null || (!popup.isShowing())) {
      showAtLocation(manager, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
  }

  public void showAtLocation(FragmentManager manager, View parent, int gravity, int x, int y) {
    mParent = parent;
    mGravity = gravity;
    mX = x;
    mY = y;
    // commitAllowingStateLoss does not throw if the activity state was already saved, but the add
    // can then be lost on restore.
    manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is inflated with attachToRoot false because the fragment system attaches the
    // returned view; it is also kept in mView.
    mView = inflater.inflate(R.layout.match_event_popup_options, container, false);
    return mView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }
}
