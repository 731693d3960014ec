/*
 * Shows a team's players in a five-column grid so one can be picked, then passes the team id and
 * the picked value to ImageViewerManager.turnOver when OK is pressed. initViews runs during
 * super.onCreate: it builds the adapter and registers this activity as its select listener.
 * onCreate then calls loadData, which reads the "teamid" extra and requests the player list. The
 * request callback filters the list and hands it to the adapter. The adapter's onSelect callback
 * stores the value that the OK handler reads.
 */
package com.rennorex.footapp.mine.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.rennorex.footapp.R
import com.rennorex.footapp.base.activity.BaseTitleBarActivity
import com.rennorex.footapp.base.listener.ClickListener
import com.rennorex.footapp.base.controller.ControllerFactory
import com.rennorex.footapp.base.controller.TeamController
import com.rennorex.footapp.base.controller.ToastUtils
import com.rennorex.footapp.bean.TeamPlayer
import com.rennorex.footapp.mine.adapter.SelectTurnOverAdapter
import com.rennorex.footapp.net.HttpDataManager
import com.rennorex.footapp.util.common.ImageViewerManager

class SelectTurnOverActivity : BaseTitleBarActivity(), SelectTurnOverAdapter.OnItemSelectListener {

    /**
     * Looked up on every access rather than cached; the !! throws if the layout lacks this view.
     */
    private val gv_players: RecyclerView get() = findViewById<RecyclerView>(R.id.gv_players)!!
    private val bt_ok: View get() = findViewById<View>(R.id.bt_ok)!!

    private val controller = ControllerFactory.getController(TeamController::class.java)
    var adapter: SelectTurnOverAdapter? = null
        private set
    /**
     * Set from the "teamid" extra in loadData; stays -1 when the extra is missing, and that -1 is
     * still sent as "-1" in both requests.
     */
    private var teamId: Long = -1
    /**
     * -1 means nothing picked yet, so the OK handler shows a hint instead of calling turnOver;
     * onSelect overwrites it with the position the adapter reports.
     */
    private var selectedPlayerId: Int = -1

    private fun loadTeamPlayers(teamId: String) {
        HttpDataManager.getHttpManager().getTeamPlayerList(teamId, object : HttpDataManager.HttpCallback {
            override fun onSuccess(obj: Any?) {
                // A response of any other type is ignored and the grid stays empty.
                if (obj is TeamPlayer) {
                    val players = obj.data.playerList
                    // Removing through the iterator drops entries during the walk without a
                    // ConcurrentModificationException.
                    val iterable = players.iterator()

                    // the current user cannot hand the team over to himself
                    while (iterable.hasNext()) {
                        val player = iterable.next()
                        val userId = controller.getTeamId()
                        if (player.userid == userId.toInt())
                            iterable.remove()
                    }
                    // Needs the adapter created in initViews, or the !! throws; the list passed is
                    // the already filtered one.
                    adapter!!.setPlayers(players)
                }
            }

            // A failed request shows nothing and leaves the grid empty.
            override fun onFailure(message: String?, code: Long) {}
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_turn_over
    }

    override fun onSelect(position: Int) {
        selectedPlayerId = position
    }

    override fun initViews() {
        super.initViews()
        setCenterTitle(R.string.select_turn_over)
        setLeftImageVisibility(View.VISIBLE)
        setLeftClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        setClickListeners(bt_ok)
        adapter = SelectTurnOverAdapter(this)
        adapter!!.setSelectListener(this)
        gv_players.layoutManager = GridLayoutManager(this, 5)
        gv_players.adapter = adapter
    }

    fun loadData() {
        teamId = intent.getLongExtra("teamid", -1)
        loadTeamPlayers(teamId.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews (run by super.onCreate) must come first: it creates the adapter that the
        // player-list callback dereferences.
        loadData()
    }

    override fun onNoDoubleClick(v: View?) {
        // The !! throws if a click arrives with a null view.
        when (v!!.id) {
            R.id.bt_ok -> {
                if (selectedPlayerId == -1) {
                    ToastUtils.showToast(R.string.select_player_hint)
                } else {
                    ImageViewerManager.getInstance().turnOver(this, teamId.toString(), selectedPlayerId.toString())
                }
            }
        }
    }
}
