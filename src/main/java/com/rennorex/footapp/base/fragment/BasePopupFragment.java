/*
 * Fragment that carries a PopupWindow. It shows the popup at anchorView, using gravity and the
 * offsets, on each onStart, and it removes itself from fragmentManager when the popup is dismissed
 * or the view is destroyed. Nothing here assigns popupWindow, anchorView, the position fields or
 * fragmentManager, so subclasses must set them; dismissPopup needs fragmentManager to be non-null.
 */
package com.rennorex.footapp.base.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopupFragment extends Fragment implements PopupWindow.OnDismissListener{
    protected PopupWindow popupWindow;
    protected View anchorView;
    protected int gravity;
    protected int xOffset;
    protected int yOffset;
    protected FragmentManager fragmentManager;

    public void dismissPopup(){
        // Only a popup that is showing is dismissed and cleared; once it is cleared, onStart no
        // longer shows it.
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindow = null;
        }

        // commitAllowingStateLoss lets the removal go through even after the state has been saved.
        fragmentManager.beginTransaction().remove(BasePopupFragment.this).commitAllowingStateLoss();
    }
    
    @SuppressLint("NewApi") @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override public void onDestroyView() {
        super.onDestroyView();
        dismissPopup();
    }
    
    /**
     * When this fragment is registered as the popup's dismiss listener, closing the popup also
     * removes the fragment.
     */
    @Override 
    public void onDismiss() {
        dismissPopup();
    }
    
    @Override public void onStart() {
        super.onStart();
        if(popupWindow != null){
            popupWindow.showAtLocation(anchorView, gravity, xOffset, yOffset);
        }
    }
    
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
