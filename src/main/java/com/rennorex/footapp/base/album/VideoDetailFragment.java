/*
 * Video page for one LocalMedia inside a pager. newInstance stores the media under "localMedia",
 * onCreate reads it back, and onCreateView passes its path to the player view. Glide loads the
 * same path as the player's thumbnail, so the cover comes from the video file itself.
 */
package com.rennorex.footapp.base.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.citywide.widget.MyJZVideoPlayerStandard;

public class VideoDetailFragment extends Fragment {

    private LocalMedia media;

    public static VideoDetailFragment newInstance(LocalMedia media) {
        final VideoDetailFragment f = new VideoDetailFragment();
        final Bundle args = new Bundle();
        args.putSerializable("localMedia", media);
        f.setArguments(args);
        return f;
    }
    private MyJZVideoPlayerStandard videoView;


    public void setupPlayer(MyJZVideoPlayerStandard jzVideoPlayerStandard, String url, String cover, int res) {
        jzVideoPlayerStandard.setUp(url, 0, new Object[]{""});
        // The cover image goes straight into the player's own thumbImageView.
        Glide.with(getActivity())
                .load(cover)
                .into(jzVideoPlayerStandard.thumbImageView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        media = getArguments() != null ? (LocalMedia) getArguments().getSerializable("localMedia") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_detail, container, false);
        videoView = (MyJZVideoPlayerStandard) view.findViewById(R.id.video_view);
        // Without media, as in a fragment not created by newInstance, the inflated player is left
        // without a video.
        if (media != null) {
            setupPlayer(videoView, media.getPath(), media.getPath(), 0);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
