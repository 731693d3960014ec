/*
 * Popup that lets the user claim a lineup position in a match, either by tapping a slot or by
 * letting the submit button pick one at random. The match type string in the embattle data chooses
 * three things: the code array, the grid's span count and the width of each cell. A tapped adapter
 * position in the main grid is then turned into a position code, while taps in the two bench lists
 * map through a separate shared array. Every choice goes through postNewPosition, which sends it
 * with MatchController and, on an "ok" result, dismisses the popup and posts a refresh
 * EnrollMatchEvent. The match and embattle data arrive only through the two-argument constructor,
 * so a no-argument instance removes itself in onCreateView.
 */
package com.rennorex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.adapter.LineupAdapter;
import com.rennorex.adapter.MatchDBPlayerAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.controller.listener.OnMatchPlayerClickListener;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Match;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.EnrollMatchEvent;
import com.rennorex.footapp.R;
import com.rennorex.fragment.base.BasePopupFragment;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;
import com.rennorex.util.SpanSizeGridLayoutManager;
import com.rennorex.util.ToastUtils;

import java.util.Random;

@SuppressLint("ValidFragment")
public class EmbattlePopupFragment extends BasePopupFragment implements View.OnClickListener {
    private MatchController mController;
    private RelativeLayout mRl_header;
    private RelativeLayout mRl_title_embattle;
    private RelativeLayout mRl_embattle_groud;
    private TextView mTv_title;
    private TextView mTv_submit;
    private ImageView mIv_cancel;
    private RecyclerView mRecycler_embattle;
    private LineupAdapter mAdapter;
    private Match mMatch;
    /**
     * Set by the grid listener just before postNewPosition. Because it is a field, it keeps its
     * last value between taps.
     */
    private String positionDesc;
    /**
     * Array for the current match type, chosen in onCreateView. It stays null when embattle is
     * null or the type is unknown, and then the submit button sends nothing.
     */
    private String[] positions;
    /**
     * Position codes indexed by adapter position in the main grid, one array per match type. After
     * the field slots, each array ends with DB1 to DB6 and SUB. The span lookup in initPopup has
     * to stay in step with these indexes.
     */
    private String[] positions11 = {"FCL", "FCR", "ML", "MCL", "MCR", "MR", "DL", "DCL", "DCR", "DR", "GK", "DB1", "DB2", "DB3", "DB4", "DB5", "DB6", "SUB"};
    private String[] positions9 = {"FCL", "FCR", "ML", "MC", "MR", "DL", "DC", "DR", "GK", "DB1", "DB2", "DB3", "DB4", "DB5", "DB6", "SUB"};
    private String[] positions8 = {"FC", "ML", "MC", "MR", "DL", "DC", "DR", "GK", "DB1", "DB2", "DB3", "DB4", "DB5", "DB6", "SUB"};
    /**
     * Index 2 is an empty code, so a tap on that cell, or a random pick that lands on it, ends in
     * the error toast in postNewPosition and sends no request.
     */
    private String[] positions7 = {"FC", "MCL", "","MCR", "DL", "DC", "DR", "GK", "DB1", "DB2", "DB3", "DB4", "DB5", "DB6", "SUB"};
    private String[] positions5 = {"FC", "DCL", "MC", "DCR", "GK", "DB1", "DB2", "DB3", "DB4", "DB5", "DB6", "SUB"};
    private String[] positions3 = {"FC","DCL","DCR", "DB1", "DB2", "DB3", "DB4", "DB5", "DB6","SUB"};
    /**
     * Shared by both bench lists, so position p in either list maps to positionsSub[p].
     */
    private String[] positionsSub = { "DB1", "DB2", "DB3", "DB4", "DB5", "DB6", "SUB"};
    private RecyclerView mRecycler_dbs1;
    private RecyclerView mRecycler_dbs2;
    private MatchEmbattlePlayer embattle;
    private OnMatchPlayerClickListener listener = new OnMatchPlayerClickListener() {
        @Override
        public void onMatchPlayerClick(int position) {
            // The try turns an index past the end of the chosen array, or a null embattle, into a
            // logged stack trace instead of a crash.
            try {
                // Example: in an "11" match, position 10 gives "GK". An unknown type leaves
                // positionDesc as it was.
                switch (embattle.matchtype) {
                    case "11":
                        positionDesc = positions11[position];
                        break;

                    case "9":
                        positionDesc = positions9[position];
                        break;

                    case "8":
                        positionDesc = positions8[position];
                        break;

                    case "7":
                        positionDesc = positions7[position];
                        break;

                    case "5":
                        positionDesc = positions5[position];
                        break;

                    case "3":
                        positionDesc = positions3[position];
                        break;

                    default:
                        break;
                }
                postNewPosition(positionDesc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private OnMatchPlayerClickListener subListener = new OnMatchPlayerClickListener() {
        @Override
        public void onMatchPlayerClick(int position) {
            postNewPosition(positionsSub[position]);
        }
    };

    /**
     * Used when the system recreates the fragment. mMatch stays null, so onCreateView dismisses
     * it.
     */
    public EmbattlePopupFragment() {
    }

    public EmbattlePopupFragment(Match match, MatchEmbattlePlayer embattle) {
        mMatch = match;
        this.embattle = embattle;
    }

    /**
     * Rejects a null or empty code with a toast before any request is made. On an "ok" result the
     * popup closes and then the refresh event is posted. Any other non-null response shows the
     * server's message and leaves the popup open.
     */
    private void postNewPosition(String positionDesc) {
        if (TextUtils.isEmpty(positionDesc)) {
            ToastUtils.show(mContext.getApplicationContext(), "位置错误");
            return;
        }
        mController.chooseMatchPosition(mMatch.matchId, positionDesc, new AsyncTaskCallback<CommonResponse>() {
            @Override
            public void onPostExecute(CommonResponse data) {
                if (data == null) {
                    ToastUtils.show(mContext.getApplicationContext(), "数据异常，操作失败");
                } else if (data.result.equals("ok")) {
                    ToastUtils.show(mContext.getApplicationContext(), "设置成功");
                    popupDismiss();
                    EventBus.INSTANCE.post(new EnrollMatchEvent("refresh"));
                } else {
                    ToastUtils.show(mContext.getApplicationContext(), data.message);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMatch == null) {
            // Restored without its match: no popup is shown, and the fragment removes itself.
            mManager = getFragmentManager();
            dismiss();
            return null;
        }
        // Inflates a generic container. The popup_embattle content is set up later by createPopup
        // in initPopup, and its views are then looked up through mView.
        mView = inflater.inflate(R.layout.fragment_popup_goal, container, false);
        mContext = getContext();
        // Obtained here, before any tap or submit can reach postNewPosition.
        mController = ControllerFactory.getController(MatchController.class);
        if(embattle!=null){
            // Mirrors the listener's mapping so that the random pick uses the same codes. Unknown
            // types leave positions null.
            switch (embattle.matchtype) {
                case "11":
                    positions = positions11;
                    break;

                case "9":
                    positions = positions9;
                    break;

                case "8":
                    positions = positions8;
                    break;

                case "7":
                    positions = positions7;
                    break;

                case "5":
                    positions = positions5;
                    break;

                case "3":
                    positions = positions3;
                    break;

                default:
                    break;
            }
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initPopup runs before the base onViewCreated, so the popup views and adapters already
        // exist when the base class handles the view.
        initPopup();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initPopup() {
        createPopup(R.layout.popup_embattle);
        mRl_header = (RelativeLayout) mView.findViewById(R.id.rl_header);
        mRl_title_embattle = (RelativeLayout) mView.findViewById(R.id.rl_title_embattle);
        mRl_embattle_groud = (RelativeLayout) mView.findViewById(R.id.rl_embattle_groud);
        mTv_title = (TextView) mView.findViewById(R.id.tv_title);
        mTv_submit = (TextView) mView.findViewById(R.id.tv_submit);
        mIv_cancel = (ImageView) mView.findViewById(R.id.iv_cancel);
        mRecycler_embattle = (RecyclerView) mView.findViewById(R.id.recycler_embattle);
        mRecycler_embattle.setHasFixedSize(true);
        mRecycler_dbs1 = (RecyclerView) mView.findViewById(R.id.recycler_dbs1);
        mRecycler_dbs2 = (RecyclerView) mView.findViewById(R.id.recycler_dbs2);
        // Both bench lists share embattle and subListener. They differ only in the final boolean
        // passed to MatchDBPlayerAdapter.
        mRecycler_dbs1.setLayoutManager(new MyLinearLayoutManager(mContext));
        mRecycler_dbs2.setLayoutManager(new MyLinearLayoutManager(mContext));
        mRecycler_dbs1.setHasFixedSize(true);
        mRecycler_dbs2.setHasFixedSize(true);
        mRecycler_dbs1.setAdapter(new MatchDBPlayerAdapter(mContext, embattle, subListener, true));
        mRecycler_dbs2.setAdapter(new MatchDBPlayerAdapter(mContext, embattle, subListener, false));
        // Without embattle the main grid gets no layout manager or adapter, and only the bench
        // lists and buttons are set up.
        if(embattle!=null){
            // Span count per type: 4 for "11" and "9", 3 for "8", "7" and "5", and 2 for "3". An
            // unknown type keeps 4.
            int spansize = 4;
            switch (embattle.matchtype) {
                case "11":
                    spansize = 4;
                    break;

                case "9":
                    spansize = 4;
                    break;

                case "8":
                    spansize = 3;
                    break;

                case "7":
                    spansize = 3;
                    break;

                case "5":
                    spansize = 3;
                    break;

                case "3":
                    spansize = 2;
                    break;

                default:
                    break;
            }
            SpanSizeGridLayoutManager manager = new SpanSizeGridLayoutManager(mContext, spansize);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize=0;
                    switch (embattle.matchtype) {
                    case "11":
                        if ( position ==10) {
                            spanSize = 4;
                        } else if (position == 0 ||position == 1) {
                            spanSize = 2;
                        } else {
                            spanSize = 1;
                        }
                        break;

                    case "9":
                        if ( position ==8) {
                            spanSize = 4;
                        } else if (position == 0 ||position == 1 || position == 3|| position == 6) {
                            spanSize = 2;
                        } else {
                            spanSize = 1;
                        }
                        break;

                    // With 3 spans, FC at position 0 and GK at position 7 each fill a row. The six
                    // cells between them form two rows of three.
                    case "8":
                        if (position == 0 || position ==7) {
                            spanSize = 3;
                        } else {
                            spanSize = 1;
                        }
                        break;

                    case "7":
                        if (position == 0 || position ==7) {
                            spanSize = 3;
                        } else {
                            spanSize = 1;
                        }
                        break;

                    // With 3 spans, FC at position 0 and GK at position 4 each fill a row. DCL, MC
                    // and DCR share the row between them.
                    case "5":
                        if (position == 0 || position ==4) {
                            spanSize = 3;
                        } else {
                            spanSize = 1;
                        }
                        break;

                    // With 2 spans, positions 0 and 3 each fill a row, and positions 1 and 2 share
                    // the row between them.
                    case "3":
                        if (position == 0||position == 3) {
                            spanSize = 2;
                        } else {
                            spanSize = 1;
                        }
                        break;

                    default:
                        break;
                }
                    return spanSize;
                }
            });
            mRecycler_embattle.setLayoutManager(manager);
            mAdapter = new LineupAdapter(mContext, embattle, listener, true);
            mRecycler_embattle.setAdapter(mAdapter);
        }
        // These listeners are attached even without embattle, so cancel still closes the popup.
        // Submit then finds positions null and does nothing.
        mIv_cancel.setOnClickListener(this);
        mTv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_cancel:
            popupDismiss();
            break;

        case R.id.tv_submit:
            if (positions != null) {
                // Picks a uniformly random index, so any entry of the type's array can be sent,
                // including the DB and SUB codes.
                postNewPosition(positions[new Random().nextInt(positions.length)]);
            }
            break;

        default:
            break;
        }
    }
}
