/*
 * Runnable that calls CityTalkFragment.scrollToTop for the fragment given to create when run.
 */
package com.rennorex.footapp.citywide.homepage;

final class TalkScrollToTop implements Runnable {
  private final CityTalkFragment fragment;

  private TalkScrollToTop(CityTalkFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CityTalkFragment fragment) {
    return new TalkScrollToTop(fragment);
  }

  @Override
   public void run() {
    CityTalkFragment.scrollToTop(fragment);
  }
}
