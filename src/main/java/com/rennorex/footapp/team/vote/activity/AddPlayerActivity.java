/*
 * Shows a checkable list of players passed in the intent and keeps a select-all checkbox in step
 * with the individual choices. On save, it posts the list on the event bus and closes. onCreate
 * binds views, builds the title bar and adapter, then loads players, because loadPlayers needs
 * both the adapter and cbCheckAll. The adapter reports changes through onSelectChanged, which
 * copies them into players, the list that submitPlayers later posts.
 */
package com.rennorex.footapp.team.vote.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.event.VotePlayerListEvent;
import com.rennorex.footapp.team.vote.adapter.AddPlayerAdapter;
import com.rennorex.footapp.team.vote.bean.VotePlayer;
import com.rennorex.footapp.team.vote.comparator.PlayerSelectComparator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：批量添加球员
 */
public class AddPlayerActivity extends BaseTitleBarActivity implements AddPlayerAdapter.PlayerSelectListener {
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @BindView(R.id.rv_player_list)
    RecyclerView rvPlayerList;
    @BindView(R.id.tv_player_count)
    TextView tvPlayerCount;


    /**
     * Created in setupScreen; loadPlayers and the select-all click listener both rely on it being
     * set first.
     */
    public AddPlayerAdapter adapter;


    /**
     * Stays null if the intent carries no playerList extra; otherwise it is refilled in place by
     * onSelectChanged.
     */
    public List<VotePlayer> players;
    private boolean autoCheck = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_player;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must precede setupScreen, which uses cbCheckAll and rvPlayerList.
        ButterKnife.bind(this);
        setupScreen();
        // Must run after setupScreen, because it needs the adapter created there.
        loadPlayers();

    }

    /**
     * Posts the whole players list, selected and unselected alike, so subscribers must read each
     * player's isSelect flag.
     */
    private void submitPlayers() {
        VotePlayerListEvent event = new VotePlayerListEvent(players);
        BusHelper.instance.postEvent(event);
    }

    /**
     * 自动勾选全选监听
     * @param selectedPlayers    球员集合
     */
    @Override
    public void onSelectChanged(List<VotePlayer> selectedPlayers  ) {
           players.clear();
           players.addAll(selectedPlayers);
           // Select-all is checked only when every player is selected; an empty list leaves it
           // checked.
           boolean allCheck = true;
           for (VotePlayer p : players) {
               if(!p.isSelect){
                   allCheck = false;
                   break;
               }
           }
            cbCheckAll.setChecked(allCheck);

    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    /**
     * 初始化标题栏、全选按钮监听和球员列表
     */
    public void setupScreen() {

        setLeftImageVisibility(View.VISIBLE);
        setRightTitleTextVisibility(View.VISIBLE);
        setRightTitle(R.string.save);
        setCenterTitle(R.string.add_player_str);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Save posts the list and then closes, while the left button closes without
                // posting and so drops any changes.
                submitPlayers();
                finish();
            }
        });

        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // By the time onClick runs the checkbox has already toggled, so isChecked gives
                // the new state to apply to every player.
                if (cbCheckAll.isChecked()) {
                    adapter.selectAll(true);
                } else {
                    adapter.selectAll(false);
                }

            }
        });

        // 子项点击全选监听
        rvPlayerList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddPlayerAdapter(this);
        adapter.setSelectListener(this);
        rvPlayerList.setAdapter(adapter);
    }

    public void loadPlayers() {

        // A missing extra leaves players null, so the block below is skipped and the adapter gets
        // no players.
        players = (List<VotePlayer>) getIntent().getSerializableExtra("playerList");

        if (players != null && players.size() > 0) {

            // PlayerSelectComparator returns -1 for an unselected player against a selected one,
            // so unselected players come first.
            Collections.sort(players, new PlayerSelectComparator());
            boolean isAllSelect = true;
            for (VotePlayer p : players) {
                if (!p.isSelect) {
                    isAllSelect = false;
                    break;
                }
            }
            // Only sets the box when all players are selected and never unchecks it here.
            if (isAllSelect) {
                cbCheckAll.setChecked(true);
            }
            adapter.setPlayers(players);
        }

    }


}
