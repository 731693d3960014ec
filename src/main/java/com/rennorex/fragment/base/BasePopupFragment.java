/*
 * Base fragment that controls a PopupWindow through fragment transactions. Subclasses build the
 * popup with createPopup, and callers place it with showAtLocation, which stores the manager,
 * anchor and placement and adds the fragment under TAG. onStart shows the popup if one exists, and
 * closing it or destroying the view calls dismiss, which removes the fragment through the stored
 * manager.
 */
package com.rennorex.fragment.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.rennorex.footapp.R;

public class BasePopupFragment extends Fragment implements PopupWindow.OnDismissListener
{
    /**
     * Used as the tag in add; it is null unless a subclass assigns it.
     */
    protected String TAG;
    protected PopupWindow popup;

    protected View mView;
    protected Context mContext;
    protected View mParent;
    protected int mGravity;
    protected int mX;
    protected int mY;
    protected String activityTag;

    /**
     * Applied to each popup built by createPopup.
     */
    private int animStyle = R.style.anim_popup_dir_hori;

    /**
     * Set only in onCreate, which runs after the fragment is added, so the first showAtLocation
     * sees false.
     */
    protected boolean isDestroyed;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Activity.isDestroyed needs a newer API level, hence the lint suppression.
        isDestroyed = getActivity().isDestroyed();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (popup != null)
        {
            // Shows only when a subclass built the popup before onStart, at the stored anchor and
            // offsets.
            popup.showAtLocation(mParent, mGravity, mX, mY);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        dismiss();
    }

    @Override
    public void onDismiss()
    {
        // Called after the popup has closed, so in dismiss only the fragment removal does
        // anything.
        dismiss();
    }

    public void dismiss()
    {
        if (popup != null && popup.isShowing())
        {
            popup.dismiss();
            popup = null;
        }
        // mManager must have been set through showAtLocation.
        mManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    protected FragmentManager mManager;

    public void showAtLocation(FragmentManager manager, View parent)
    {
        // Skips the call while a popup is showing; defaults to bottom centre with no offset.
        if (popup == null || !popup.isShowing())
        {
            mManager = manager;
            showAtLocation(mManager, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void showAtLocation(FragmentManager manager, View parent, int gravity, int x, int y)
    {
        mManager = manager;
        mParent = parent;
        mGravity = gravity;
        mX = x;
        mY = y;

        // Skips adding when the host activity was recorded as destroyed.
        if (!isDestroyed)
        {
            mManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        }
    }

    protected void createPopup(int resouceId)
    {
        // Inflates with mContext, which this class never assigns, so a subclass must set it first.
        mView = LayoutInflater.from(mContext).inflate(resouceId, null);
        // Full-screen in both directions and focusable, so it takes all input while shown.
        popup = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setOnDismissListener(this);
        popup.setAnimationStyle(animStyle);
        popup.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Closes the popup; its dismiss listener then removes the fragment too.
     */
    protected void popupDismiss()
    {
        if (popup != null && popup.isShowing())
        {
            popup.dismiss();
            popup = null;
        }
    }

    protected void showFragment(BasePopupFragment fragment)
    {
        if (fragment != null)
        {
            // Anchors the other popup to this host window's decor view, using the activity's
            // support fragment manager.
            fragment.showAtLocation(getActivity().getSupportFragmentManager(), getActivity().getWindow().getDecorView());
        }
    }
}
