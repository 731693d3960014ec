/*
 * Passes a share choice from SharePopup on to the fragment for one vote.
 */
package com.rennorex.footapp.team.home;

import com.rennorex.footapp.event.BundleEvent;
import com.rennorex.footapp.team.widget.SharePopup;

/**
 * Keeps the BundleEvent from creation and passes its bundle with the chosen index to
 * TeamFragment.shareVote.
 */
final class VoteShareSelectListener implements SharePopup.CallSelectListener {
  private final BundleEvent bundleEvent;
  private final TeamFragment fragment;

  private VoteShareSelectListener(TeamFragment fragment, BundleEvent bundleEvent) {
    this.fragment = fragment;
    this.bundleEvent = bundleEvent;
  }

  public static SharePopup.CallSelectListener create(TeamFragment fragment,
      BundleEvent bundleEvent) {
    return new VoteShareSelectListener(fragment, bundleEvent);
  }

  @Override
  public void onCallSelected(int which) {
    // bundleEvent.bundle is read on every click rather than copied at creation, so a bundle
    // replaced on that event is the one that gets shared.
    fragment.shareVote(which, bundleEvent.bundle);
  }
}
