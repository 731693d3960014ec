/*
 * Shows a popup offering ways to post to a team space: pick photos, write a topic, take a picture
 * and, only when the stored admin flag is 1, post a notice. A caller runs showAtLocation, which
 * records the anchor, gravity and offsets and adds this fragment by TAG without a container, so
 * the inflated layout appears only inside the popup. onCreateView inflates the layout,
 * onViewCreated wraps it in a PopupWindow, and onStart shows it at the recorded place. Cancel,
 * most choices, closing the popup and an OnDissMissEvent all lead to removing the fragment again.
 */
package com.rennorex.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.OnDissMissEvent;
import com.rennorex.footapp.IssueZoneActivity;
import com.rennorex.footapp.IssueZoneNoticeActivity;
import com.rennorex.footapp.IssueZoneTextActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.ZoneGetPhotoActivity;
import com.rennorex.util.SharedUtil;
import com.squareup.otto.Subscribe;

import java.io.File;

public class ZoneUploadFragment extends Fragment implements View.OnClickListener,
                                                            PopupWindow.OnDismissListener
{

    /**
     * Tag under which showAtLocation adds the fragment to the manager.
     */
    public static final String TAG = ZoneUploadFragment.class.getSimpleName();

    private View mView;
    /**
     * mX, mY and mGravity are stored by the five-argument showAtLocation and read only in onStart.
     */
    private int mX;
    private int mY;
    private int mGravity;
    /**
     * Read from shared preferences under "create_team_isAdmin"; only the value 1 shows the notice
     * entry.
     */
    private int isAdmin;
    /**
     * Set only by showAtLocation, so it stays null for an instance the framework creates on its
     * own.
     */
    private View mParent;

    /**
     * Built in onViewCreated and cleared by dismiss once it has been closed.
     */
    private PopupWindow mSpaceUploadPopup;
    /**
     * 车队空间弹出上传窗
     */
    private RelativeLayout rl_team_space_cancel;
    private LinearLayout txt_team_space_photograph;
    private LinearLayout txt_team_space_topic;
    private LinearLayout txt_team_space_gonggao;
    private LinearLayout txt_team_space_photo;

    /**
     * Manager passed to the two-argument showAtLocation; dismiss prefers it and falls back to
     * getFragmentManager.
     */
    private FragmentManager mManager;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Registration is paired with the unregister in onDestroyView, so events arrive only while
        // the view exists.
        EventBus.INSTANCE.register(this);

        isAdmin = SharedUtil.getInt(getContext(), "create_team_isAdmin");
        mView = inflater.inflate(R.layout.team_spcae_popup_select, container, false);

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {

        rl_team_space_cancel = (RelativeLayout) view.findViewById(R.id.rl_team_space_cancel);
        rl_team_space_cancel.setOnClickListener(this);

        txt_team_space_photo = (LinearLayout) view.findViewById(R.id.txt_team_space_photo);
        txt_team_space_photo.setOnClickListener(this);

        txt_team_space_topic = (LinearLayout) view.findViewById(R.id.txt_team_space_topic);
        txt_team_space_topic.setOnClickListener(this);

        txt_team_space_photograph = (LinearLayout) view.findViewById(R.id.txt_team_space_photograph);
        txt_team_space_photograph.setOnClickListener(this);

        txt_team_space_gonggao = (LinearLayout) view.findViewById(R.id.txt_team_space_gonggao);
        // Any other value hides the notice entry and leaves it without a click listener, so it can
        // never fire.
        if (isAdmin == 1)
        {
            txt_team_space_gonggao.setVisibility(View.VISIBLE);
            txt_team_space_gonggao.setOnClickListener(this);
        } else
        {
            txt_team_space_gonggao.setVisibility(View.GONE);
        }

        // The popup wraps the same view returned from onCreateView, at full width and content
        // height; the final true makes it focusable so it takes key and touch input.
        mSpaceUploadPopup = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mSpaceUploadPopup.setBackgroundDrawable(new ColorDrawable(0));
        // Any closing of the popup, including by outside touch or the back key, calls onDismiss,
        // which removes the fragment.
        mSpaceUploadPopup.setOnDismissListener(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {

        // Closes the popup and removes the fragment before the bus registration is dropped.
        dismiss();

        EventBus.INSTANCE.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDismiss()
    {
        // commitAllowingStateLoss keeps the removal from throwing when the host state has already
        // been saved.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onStart()
    {
         super.onStart();
         // A fragment re-created by the system has no anchor, so it removes itself instead.
         if (mParent == null)
         {
             getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
             return;
         }
         mSpaceUploadPopup.showAtLocation(mParent, mGravity, mX, mY);
    }

    public void showAtLocation(FragmentManager manager,View parent)
    {
        // A second call while the popup is showing does nothing, so the fragment is not added
        // twice.
        if (mSpaceUploadPopup == null || !mSpaceUploadPopup.isShowing())
        {
            mManager = manager;
            // Default placement is bottom centre of the anchor's window with no offset.
            showAtLocation(mManager,parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * This overload does not store the manager; if it is called directly, dismiss uses
     * getFragmentManager instead.
     */
    public void showAtLocation(FragmentManager manager, View parent, int gravity, int x, int y)
    {

        mParent = parent;
        mGravity = gravity;
        mX = x;
        mY = y;

        // Adding without a container id attaches no view to the layout; onStart later shows the
        // popup.
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    private void dismiss()
    {
        // Dismissing the popup also fires onDismiss, which queues its own removal of this
        // fragment.
        if (mSpaceUploadPopup != null && mSpaceUploadPopup.isShowing())
        {
            mSpaceUploadPopup.dismiss();
            mSpaceUploadPopup = null;
        }
        FragmentManager manager = mManager != null ? mManager : getFragmentManager();
        if (manager != null)
        {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.rl_team_space_cancel:
        {
            dismiss();
        }
            break;
        case R.id.txt_team_space_photo:
        {
            Intent intentPhoto = new Intent(getActivity(), ZoneGetPhotoActivity.class);
            // The activity is started through the host activity's parent activity rather than the
            // host itself.
            getActivity().getParent().startActivity(intentPhoto);
            dismiss();
        }
            break;
        case R.id.txt_team_space_topic:
        {
            Intent intentTopic = new Intent(getActivity(), IssueZoneTextActivity.class);
            getActivity().getParent().startActivity(intentTopic);
            dismiss();
        }
            break;
        case R.id.txt_team_space_photograph:
        {

            // The camera writes its picture to temp.png in the external storage root, the same
            // path onActivityResult reads back.
            Intent intentGraph = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentGraph.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.png")));
            // Request code 3 goes to the parent activity, and the popup stays open for this
            // choice.
            getActivity().getParent().startActivityForResult(intentGraph, 3);
        }
            break;
        case R.id.txt_team_space_gonggao:
        {
            Intent intentNotice = new Intent(getActivity(), IssueZoneNoticeActivity.class);
            getActivity().getParent().startActivity(intentNotice);
            dismiss();
        }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Neither requestCode nor resultCode is checked, so any result delivered here opens
        // IssueZoneActivity with the temp.png path.
        File picture = new File(Environment.getExternalStorageDirectory() + "/temp.png");
        Intent intent = new Intent(getActivity(), IssueZoneActivity.class);
        intent.putExtra("path", picture.getPath());
        getActivity().getParent().startActivity(intent);
    }

    /**
     * Runs when an OnDissMissEvent is posted on the bus registered in onCreateView, closing the
     * popup and removing the fragment.
     */
    @Subscribe
    public void onDissMissEvent(OnDissMissEvent event)
    {
        dismiss();
    }
}
