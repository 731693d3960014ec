package com.rennorex.footapp.device;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;

/**
 * Switchers (ViewAnimator, ViewSwitcher, TextSwitcher, ViewFlipper) as a phone runs them. Robolectric's ViewAnimator
 * shadow keeps the shown child in a field of its own, so the framework's ViewSwitcher.getNextView, which reads the
 * framework's field, always gives the same child: every TextSwitcher.setText writes that child while the switcher
 * flips between its two. With this shadow (given to every test and the start in robolectric.properties) they run as
 * the framework's.
 */
@Implements(ViewAnimator.class)
public class PhoneSwitchers extends org.robolectric.shadows.ShadowViewGroup {
}
