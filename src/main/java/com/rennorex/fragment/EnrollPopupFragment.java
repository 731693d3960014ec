/*
 * Popup announcing the position the user won, with its image, role and description taken from the
 * StartingLineup passed in. One button posts a share event carrying the user, role and match id,
 * and the other posts a position event; both then close the popup. The FLAG read from the "flag"
 * argument decides which event class is posted. A recreated instance without a lineup dismisses
 * itself while the popup is being built.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.Match;
import com.rennorex.entity.StartingLineup;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.EnrollMatchEvent;
import com.rennorex.eventbus.event.RecordEnrollMatchEvent;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BasePopupFragment;
import com.rennorex.util.SharedUtil;
import com.squareup.picasso.Picasso;

@SuppressLint("ValidFragment")
public class EnrollPopupFragment extends BasePopupFragment {
    private ImageView mIv_position_pic;
    private RelativeLayout mRl_share;
    private RelativeLayout mRl_look_lineup;
    private TextView mTv_position_name;
    private TextView mTv_position_desc;
    private Picasso picasso;
    private Match mMatch;
    private StartingLineup lineup;
    /**
     * "isRecord" routes both buttons to RecordEnrollMatchEvent. Any other value, or none, routes them
     * to EnrollMatchEvent.
     */
    String FLAG = "";

    public EnrollPopupFragment() {
    }

    public EnrollPopupFragment(Match match, StartingLineup lineup) {
        mMatch = match;
        this.lineup = lineup;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle!=null){
            // getString yields null when the key is absent. The isEmpty checks in the click
            // handlers treat that as not "isRecord".
            FLAG = bundle.getString("flag");
        }
        mView = inflater.inflate(R.layout.fragment_popup_goal, container, false);
        mContext = getContext();
        picasso = Picasso.with(mContext);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEnrollPopup();
    }

    private void initEnrollPopup() {
        createPopup(R.layout.popup_enroll);
        mIv_position_pic = (ImageView) mView.findViewById(R.id.iv_position_pic);
        mRl_share = (RelativeLayout) mView.findViewById(R.id.rl_share);
        mRl_look_lineup = (RelativeLayout) mView.findViewById(R.id.rl_look_lineup);
        mTv_position_name = (TextView) mView.findViewById(R.id.tv_position_name);
        mTv_position_desc = (TextView) mView.findViewById(R.id.tv_position_desc);

        if(lineup==null){
            // Restored without its lineup: no popup is shown, and the fragment removes itself.
            popup = null;
            mManager = getFragmentManager();
            dismiss();
            return;
        }
        // Read once here and captured by the share handler, so the shared role matches the one
        // shown.
        StartingLineup.PositiondescEntity positiondesc = lineup.getPositiondesc();
        // The placeholder stays in the view until Picasso finishes loading the image from the
        // parsed URL.
        picasso.load(Uri.parse(positiondesc.getImgaeurl())).placeholder(R.drawable.launch_competition).into(mIv_position_pic);
        mTv_position_name.setText("你抢中了——" + positiondesc.getRole());
        mTv_position_desc.setText(positiondesc.getDesc());

        mRl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share event carries a fixed type, the stored user name, the role that was
                // won and the match id converted to a string.
                Bundle bundle = new Bundle();
                bundle.putString("type", "isIssue");
                bundle.putString("userName", SharedUtil.getString(mContext.getApplicationContext(), "user_name"));
                bundle.putString("position", positiondesc.getRole());
                bundle.putString("matchId",""+mMatch.matchId);
                if(!TextUtils.isEmpty(FLAG)&&FLAG.equals("isRecord")){
                    EventBus.INSTANCE.post(new RecordEnrollMatchEvent("share", bundle));
                }else {
                    EventBus.INSTANCE.post(new EnrollMatchEvent("share", bundle));
                }
                popupDismiss();
            }
        });

        mRl_look_lineup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(FLAG)&&FLAG.equals("isRecord")){
                    // The position event carries no bundle, unlike the share event.
                    EventBus.INSTANCE.post(new RecordEnrollMatchEvent("position"));
                }else {
                    EventBus.INSTANCE.post(new EnrollMatchEvent("position"));
                }
                popupDismiss();
            }
        });
    }

}
