/*
 * Lets the user pick up to three MVP players for a match and send the choice to the server.
 * onCreate registers on the event bus. initView reads the match id, team id and mode from the
 * intent and wires the title bar, then initAdapters attaches both grids and calls loadSelected.
 * The getMvps success callback starts loadPlayers, whose result goes to showPlayers. Selection
 * state lives both in the flag on each entry of players and in the selectedPlayers list, matched
 * by player id. Saving runs submitMvps, which joins the ids and picks submitModify or submitNew
 * from the mode.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.MVPNumberBean;
import com.rennorex.footapp.bean.ModifyEndMatchResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.MatchEvent;
import com.rennorex.footapp.event.RefreshEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.MvpNumberAdapter;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.common.NoScrollGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subscribes on the bus: a RefreshEvent closes it, and in modify mode a successful save posts a
 * MatchEvent.
 */
public class MatchSetMVPActivity extends BaseTitleBarActivity {

    private NoScrollGridView mvpGridView;
    private NoScrollGridView mvpView;
    private MvpNumberAdapter adapter;
    private PlayerHeadAdapter headAdapter;

    private TextView launchVoteView;
    private FrameLayout voteLayout;

    /**
     * Full player list from the server. The flag on each entry marks whether it is currently
     * chosen, and the player grid renders from this list.
     */
    private List<MVPNumberBean.MVPNumberItem> players;
    /**
     * Chosen MVPs, at most three when added through togglePlayer. Stays null until the getMvps
     * call succeeds; after that success it holds at least an empty list.
     */
    private List<MVPNumberBean.MVPNumberItem> selectedPlayers;

    /**
     * Read from the int extra "matchid" and widened to long. Zero means no match, and loading is
     * skipped.
     */
    private long matchId;
    /**
     * Taken from the extra named "modify". The values "modify" and "normal" select the title bar
     * setup and the submit call.
     */
    private String mode;

    /**
     * Team whose players are listed. Zero skips loading players.
     */
    private long teamId;

    /**
     * Fills the fixed row of three MVP slots in the head grid from the selected players, in
     * selection order.
     */
    public class PlayerHeadAdapter extends BaseAdapter {

        private List<MVPNumberBean.MVPNumberItem> items = new ArrayList<>();

        private Context context;

        public PlayerHeadAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies into its own list, so the adapter keeps the entries as of this call. Callers pass
         * the list again after every change to refresh it.
         */
        public void setItems(List<MVPNumberBean.MVPNumberItem> items) {
            this.items.clear();
            this.items.addAll(items);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Always three cells, one per MVP slot, whether or not they are filled.
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mvp_head, null);
                holder.image = (ImageView) convertView.findViewById(R.id.mvp_img);
                holder.name = (TextView) convertView.findViewById(R.id.mvp_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Slots beyond the selected count, or all slots when nothing is selected, show an
            // empty name and the default icon. For example, with two selected, position 2 is
            // blank.
            if (items != null && items.size() > 0) {
                if (position < items.size()) {
                    MVPNumberBean.MVPNumberItem item = items.get(position);
                    holder.name.setText(item.getName());
                    String logo = item.getLogo();
                    if (!TextUtils.isEmpty(logo)) {
                        // A fixed query suffix is appended to the logo URL, and the image is
                        // cropped to a circle.
                        Glide.with(context).load(logo + "?imageView2/1/w/180/h/180")
                                .transform(new CircleCropTransform(context))
                                .into(holder.image);
                    } else {
                        holder.image.setImageResource(R.drawable.default_header_icon);
                    }
                } else {
                    holder.name.setText("");
                    holder.image.setImageResource(R.drawable.default_header_icon);
                }
            } else {
                holder.name.setText("");
                holder.image.setImageResource(R.drawable.default_header_icon);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView image;
            TextView name;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMVPSetFinish receives RefreshEvent
        // only while the screen exists.
        BusHelper.instance.register(this);
        // initView must run first: it finds the grids that initAdapters attaches adapters to, and
        // it sets the ids that loadSelected reads.
        initView();
        initAdapters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    /**
     * Marks each player whose id appears in selectedPlayers, shows the list, and wires taps: the
     * player grid toggles a player, and the head grid removes the tapped slot. Click listeners are
     * set only here, so both grids ignore taps until a non-empty player list arrives.
     */
    private void showPlayers(List<MVPNumberBean.MVPNumberItem> items) {
        if (adapter != null) {
            adapter.setItems(items);
        }

        // Flags are set on the fetched player entries so saved MVPs show as chosen. Matching is by
        // id because these objects differ from those in selectedPlayers.
        if (selectedPlayers != null && selectedPlayers.size() > 0) {
            for (MVPNumberBean.MVPNumberItem item1 : selectedPlayers) {
                for (MVPNumberBean.MVPNumberItem item2 : items) {
                    if (item1.getPlayerid() == item2.getPlayerid()) {
                        item2.setFlag(true);
                    }
                }
            }

            adapter.setItems(items);
        }

        mvpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                togglePlayer(position);
            }
        });

        mvpView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                removeSelected(position);
            }
        });
    }

    /**
     * Builds a comma-separated id list. For example, selected ids 11 then 27 give "11,27", and a
     * single id is sent with no comma.
     */
    private void submitMvps() {
        String str = "";
        if (selectedPlayers != null && selectedPlayers.size() > 0) {
            int cnt = 0;
            for (MVPNumberBean.MVPNumberItem item : selectedPlayers) {
                // Every id except the last gets a trailing comma.
                if (cnt < selectedPlayers.size() - 1) {
                    str += item.getPlayerid() + ",";
                } else {
                    str += item.getPlayerid();
                }
                cnt++;
            }
        } else {
            // With nothing selected, modify mode sends "none" while new mode sends the empty
            // string.
            if (mode.equals("modify")) {
                str = "none";
            }
        }

        if (mode.equals("modify")) {
            submitModify(str);
        } else {
            submitNew(str);
        }
    }

    /**
     * Position comes from the head grid, and taps on empty slots (position at or past the
     * selection size) do nothing. The matching player loses its flag, and both grids are
     * refreshed.
     */
    public void removeSelected(int position) {
        if (position < selectedPlayers.size()) {
            MVPNumberBean.MVPNumberItem item = selectedPlayers.get(position);
            for (MVPNumberBean.MVPNumberItem item1 : players) {
                if (item.getPlayerid() == item1.getPlayerid()) {
                    item1.setFlag(false);
                }
            }

            // remove(Object) drops this exact entry from the selection.
            selectedPlayers.remove(item);
            headAdapter.setItems(selectedPlayers);
            adapter.setItems(players);
        }
    }

    /**
     * Tapping a chosen player deselects it. Tapping an unchosen one selects it only while fewer
     * than three are chosen; otherwise a tip toast is shown and nothing changes.
     */
    private void togglePlayer(int position) {
        MVPNumberBean.MVPNumberItem item = players.get(position);
        if (item.isFlag()) {
            item.setFlag(false);
            // Removes every entry with the same id through the iterator, which allows removal
            // during the loop. Saved MVPs are distinct objects from players, so matching by
            // identity alone would miss them.
            Iterator<MVPNumberBean.MVPNumberItem> itr = selectedPlayers.iterator();
            while (itr.hasNext()) {
                MVPNumberBean.MVPNumberItem item1 = itr.next();
                if (item.getPlayerid() == item1.getPlayerid()) {
                    itr.remove();
                }
            }
        } else {
            if (selectedPlayers.size() < 3) {
                item.setFlag(true);
                // The player entry itself is added, so its flag and the selection share one
                // object.
                selectedPlayers.add(item);
            } else {
                ToastUtils.showToast(R.string.mvp_select_tip);
            }
        }

        // Both adapters are refreshed after either branch, including a rejected fourth pick.
        headAdapter.setItems(selectedPlayers);
        adapter.setItems(players);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_setmvp;
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.launch_vote:
                // Opens the vote screen for this team with the two fixed arguments shown.
                ActivityNavigator.openLaunchVote(this, teamId, 1, 1);
                break;
        }
    }

    public void initView() {
        Intent intent = getIntent();
        matchId = intent.getIntExtra("matchid", 0);
        mode = intent.getStringExtra("modify");
        teamId = intent.getLongExtra("teamid", 0);

        // Modify mode: Save submits and Cancel closes without saving. Normal mode: the back arrow
        // on the left submits the selection before closing. Any other mode leaves the title bar
        // buttons unset.
        if (mode.equals("modify")) {
            setCenterTitle(getString(R.string.modify_mvp));

            setRightTitle(R.string.save);
            setLeftTitle(R.string.cancel);

            setRightClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    submitMvps();
                }
            });

            setLeftClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    finish();
                }
            });
        } else if (mode.equals("normal")) {
            setCenterTitle(getString(R.string.mvp));
            setLeftImageVisibility(View.VISIBLE);
            setLeftClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    submitMvps();
                }
            });
        }

        mvpGridView = (NoScrollGridView) findViewById(R.id.mvp_gridview);
        mvpView = (NoScrollGridView) findViewById(R.id.mvp_view);

        launchVoteView = (TextView) findViewById(R.id.launch_vote);
        voteLayout = (FrameLayout) findViewById(R.id.vote_layout);

        setClickListeners(new View[]{launchVoteView});
    }

    /**
     * Sends the id list to the modify endpoint. On success, any returned match data is posted as a
     * MatchEvent for bus subscribers and the screen closes. On failure, the server message is
     * shown and the screen stays open.
     */
    public void submitModify(String mvps) {
        showLoading();
        String matchid = "" + matchId;
        HttpDataManager.getHttpManager().modifyEndMatchMvps(matchid, mvps, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                ModifyEndMatchResponse rs = JsonUtils.fromJson(result.toString(), ModifyEndMatchResponse.class);
                if (rs != null && rs.data != null) {
                    BusHelper.instance.postEvent(new MatchEvent(rs.data));
                }
                hideLoading();
                MatchSetMVPActivity.this.finish();
            }

            @Override
            public void onFailure(String message, long errorCode) {
                ToastUtils.showToast(message);
                hideLoading();
            }
        });
    }

    /**
     * Sends the id list through setMvps. The response body is not read, and success just closes
     * the screen.
     */
    public void submitNew(String mvps) {
        String matchid = "" + matchId;
        showLoading();
        HttpDataManager.getHttpManager().setMvps(matchid, mvps, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                MatchSetMVPActivity.this.finish();
            }

            @Override
            public void onFailure(String message, long errorCode) {
                ToastUtils.showToast(message);
                hideLoading();
            }
        });
    }

    public void initAdapters() {

        adapter = new MvpNumberAdapter(this);
        mvpGridView.setAdapter(adapter);

        headAdapter = new PlayerHeadAdapter(this);
        mvpView.setAdapter(headAdapter);

        loadSelected();
    }

    /**
     * Fetches the saved MVPs when a match id is present. loadPlayers is started from the success
     * callback, so players are requested only after the saved MVPs arrive. selectedPlayers is set
     * to an empty list when the response has none.
     */
    public void loadSelected() {
        if (matchId != 0) {
            String matcheid = "" + matchId;
            HttpDataManager.getHttpManager().getMvps(matcheid, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object result) {

                    loadPlayers();
                    MVPNumberBean rs = JsonUtils.fromJson(result.toString(), MVPNumberBean.class);
                    if (rs != null) {
                        selectedPlayers = rs.getMvps();
                        if (selectedPlayers != null && selectedPlayers.size() > 0) {
                            headAdapter.setItems(selectedPlayers);
                        }
                    }
                    if (selectedPlayers == null) {
                        selectedPlayers = new ArrayList<>();
                    }
                }

                @Override
                public void onFailure(String message, long errorCode) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    /**
     * Requests the team's players for this match. showPlayers runs only when the list is
     * non-empty.
     */
    public void loadPlayers() {
        if (teamId != 0) {
            HttpDataManager.getHttpManager().playerGroupListForMatch("" + teamId, "-mvps", matchId + "", new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object result) {
                    MVPNumberBean rs = JsonUtils.fromJson(result.toString(), MVPNumberBean.class);
                    if (rs != null) {
                        players = rs.getData();
                        if (players != null && players.size() > 0) {
                            showPlayers(players);
                        }
                    }
                }

                @Override
                public void onFailure(String message, long errorCode) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    /**
     * Closes this screen whenever a RefreshEvent is posted on the bus.
     */
    @Subscribe
    public void onMVPSetFinish(RefreshEvent refreshEvent) {
        finish();
    }
}
