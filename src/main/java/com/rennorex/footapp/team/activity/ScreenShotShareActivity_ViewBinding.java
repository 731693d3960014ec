/*
 * Connects ScreenShotShareActivity's seven view fields to the views in a layout and later clears
 * them. The constructor looks up each id in source as a required view of the given type and
 * assigns it to the target field; unbind nulls those fields and drops the target.
 */
package com.rennorex.footapp.team.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

/**
 *        Desc :截屏分享
 */

public class ScreenShotShareActivity_ViewBinding implements Unbinder {
  private ScreenShotShareActivity target;

  public ScreenShotShareActivity_ViewBinding(ScreenShotShareActivity target, View source) {
    this.target = target;

    // The quoted label names the field in the error raised when a required view is missing or has
    // another type.
    target.ivScreenShot = Utils.findRequiredViewAsType(source, R.id.iv_screen_shot, "field 'ivScreenShot'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.weixinShare = Utils.findRequiredViewAsType(source, R.id.weixin_share, "field 'weixinShare'", LinearLayout.class);
    target.circleFrendShare = Utils.findRequiredViewAsType(source, R.id.circle_frend_share, "field 'circleFrendShare'", LinearLayout.class);
    target.qqShare = Utils.findRequiredViewAsType(source, R.id.qq_share, "field 'qqShare'", LinearLayout.class);
    target.qqqzoneShare = Utils.findRequiredViewAsType(source, R.id.qqqzone_share, "field 'qqqzoneShare'", LinearLayout.class);
    target.weiboShare = Utils.findRequiredViewAsType(source, R.id.weibo_share, "field 'weiboShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScreenShotShareActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScreenShot = null;
    target.iv_back = null;
    target.weixinShare = null;
    target.circleFrendShare = null;
    target.qqShare = null;
    target.qqqzoneShare = null;
    target.weiboShare = null;
  }
}
