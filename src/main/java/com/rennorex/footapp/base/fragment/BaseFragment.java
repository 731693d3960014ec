/*
 * Base fragment that wraps a subclass's view in a shared layout holding an empty view and a
 * container, or uses the view alone when setInitFlag(true) is set first. Clicks on views passed to
 * setClickListeners go through onClick, which drops repeats within one second and then calls
 * onViewClicked. The class also offers one reusable loading dialog and TCAgent event helpers.
 * Subclasses supply createContentView and onViewClicked, and the lifecycle overrides only call
 * super.
 */
package com.rennorex.footapp.base.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.view.LoadingDialog2;
import com.tendcloud.tenddata.TCAgent;

import java.util.Calendar;
import java.util.Map;

/**
 * Fragment基类，fragment中一些必须方法的子类实现，节省代码。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

  /**
   * Holds the subclass's view from createContentView until onDestroyView sets it to null.
   */
  protected View contentView;
  private View rootView;
  /**
   * showLoadingDialog creates this lazily and hideLoadingDialog sets it back to null, so a fresh
   * dialog is built after each hide.
   */
  public LoadingDialog2 loadingDialog;
  public View emptyView;
  public LinearLayout mainContainer;
  /**
   * Time of the last click passed on to onViewClicked; starting at 0 lets the first click through.
   */
  private long lastClickTime = 0; // 上次点击的时间
  /**
   * Read only in onCreateView, so a change made after the view exists takes effect only when the
   * view is recreated.
   */
  private boolean contentCreated = false;

  /**
   * 处理传入的Intent，默认不做处理。
   *
   * @param intent，跳转的Intent.
   */
  public void handleIntent(Intent intent) {
  }

  /**
   * Returns the view to show; in the wrapped layout a null result leaves just the base layout.
   */
  protected abstract View createContentView();

  /**
   * View的点击事件.
   *
   * @param v
   */
  public abstract void onViewClicked(View v);

  /**
   * 统计事件
   */
  public void trackEvent(String tag) {
    TCAgent.onEvent(getActivity(), tag);
  }

  /**
   * 统计带标签的事件
   */
  public void trackEventWithLabel(String tag, String label) {
    TCAgent.onEvent(getActivity(), tag, label);
  }

  /**
   * 统计带标签和参数的事件
   */
  public void trackEventWithParams(String tag, String label,
      Map keyValue) {
    TCAgent.onEvent(getActivity(), tag, label, keyValue);

  }

  /**
   * 统计带标签的事件
   */
  public void trackLabeledEvent(String tag, String label) {
    // Same as trackEventWithLabel.
    trackEventWithLabel(tag, label);
  }

  public void onTabChanged(final int id) {

  }

  public void onShown() {

  }

  public void onHidden() {

  }

  public void onReady() {
  }

  /**
   * Shows the existing dialog again if there is one, otherwise creates it on the current activity.
   * Either way the dialog is not cancelable, so back closes it only through the key listener
   * below.
   */
  public void showLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.show();
      loadingDialog.setCancelable(false);
    } else {
      loadingDialog = new LoadingDialog2(getActivity(), R.style.MyDialog);
      loadingDialog.show();
      loadingDialog.setCancelable(false);
    }

    loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Checking for ACTION_DOWN runs the hide once per back press; returning false leaves the
        // key event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_DOWN) {
          hideLoadingDialog();
        }
        return false;
      }
    });

  }

  /**
   * Dismisses the dialog and drops it; with no dialog this does nothing.
   */
  public void hideLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  /**
   * showLoading, hideLoading and dismissLoading are aliases for the dialog methods.
   */
  public void showLoading() {
    showLoadingDialog();
  }

  public void hideLoading() {
    hideLoadingDialog();
  }

  public void dismissLoading() {
    hideLoadingDialog();
  }

  /**
   * 为 true 时 onCreateView 直接使用 createContentView 的布局，不套基础布局，须在 onCreateView 之前设置。
   */
  public void setInitFlag(boolean contentCreated) {
    this.contentCreated = contentCreated;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }



  /**
   * Each view's click is routed to this fragment's onClick and so passes through the one-second
   * filter.
   */
  public void setClickListeners(View ... views) {
    for (View view:views) {
      view.setOnClickListener(this);
    }
  }

  public void setOnClickListeners(View ... views) {
    setClickListeners(views);
  }


  @Override
  public void onClick(View v) {
    // Example: with the last accepted click at 5000 ms, a click at 5800 ms is dropped (800 is not
    // over 1000) and one at 6001 ms passes. Dropped clicks do not move lastClickTime, so the
    // window always counts from the last accepted click.
    long currentTime = Calendar.getInstance().getTimeInMillis();
    // 一秒内的重复点击不处理
    if (currentTime - lastClickTime > 1 * 1000) {
      lastClickTime = currentTime;
      /** 处理view的点击事件 **/
      onViewClicked(v);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Final, so every subclass goes through one of the two layouts.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (contentCreated){
      contentView = createContentView();
      return contentView;
    }else {
      // The base layout supplies emptyView and mainContainer; the unwrapped branch leaves them
      // untouched, which is null on a fresh fragment.
      rootView = inflater.inflate(R.layout.basefagment_layout, container, false);
      emptyView = rootView.findViewById(R.id.rl_base_empty);
      mainContainer = (LinearLayout) rootView
          .findViewById(R.id.main_layout_container);
      contentView = createContentView();
      if (contentView != null) {
        //如果有显示内容就设置布局位置，没有显示内容就不用设置
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0);
        // Width -1 (MATCH_PARENT), height 0 and weight 1 let the content take the space the root
        // LinearLayout leaves after its other children.
        params.weight = 1;

        // A view that already has a parent cannot be added again, so it is detached by clearing
        // its old parent entirely.
        if (contentView.getParent() != null)
          ((ViewGroup) contentView.getParent()).removeAllViews();

        ((LinearLayout) rootView).addView(contentView, params);
      }
      return rootView;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // Drops the reference so the destroyed view is not kept while the fragment itself lives on.
    contentView = null;
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }


  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
