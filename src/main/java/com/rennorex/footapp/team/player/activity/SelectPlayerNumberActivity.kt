/*
 * Lets a user pick a shirt number for one team player, either from a seven-column grid or typed
 * into an input dialog, and saves it to the server. loadData reads the "teamid" and "playerid"
 * extras, requests the team's player numbers and passes them to the adapter's markSelected. The
 * grid's onSelect and the dialog callback both write selectedNumber, so whichever fires last wins.
 * The toolbar's save action turns that value into an edit request. On success the screen posts
 * NoticeEvent and FeedbackEvent on the bus and closes.
 */
package com.rennorex.footapp.team.player.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.rennorex.footapp.R
import com.rennorex.footapp.bus.BusHelper
import com.rennorex.footapp.event.FeedbackEvent
import com.rennorex.footapp.event.NoticeEvent
import com.rennorex.footapp.base.activity.BaseTitleBarActivity
import com.rennorex.footapp.base.listener.ClickListener
import com.rennorex.footapp.base.controller.ToastUtils
import com.rennorex.footapp.base.listener.StringCallback
import com.rennorex.footapp.net.HttpDataManager
import com.rennorex.footapp.team.request.TeamPlayerRequest
import com.rennorex.footapp.team.player.adapter.PlayerNumberAdapter
import com.rennorex.footapp.team.player.bean.SelectedNumber
import com.rennorex.footapp.util.common.JsonUtils
import com.rennorex.footapp.widget.dialog.InputDialog

/**
 * 选择球员号码
 */
class SelectPlayerNumberActivity : BaseTitleBarActivity(), PlayerNumberAdapter.OnNumberSelectListener {

    /**
     * Looked up on every access; the !! throws if the layout lacks the view.
     */
    private val rv_player_number: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_player_number)!!
    private val tv_set_other_number: View get() = findViewById<View>(R.id.tv_set_other_number)!!

    /**
     * Created on the first tap of tv_set_other_number and reused afterwards, so later taps reopen
     * the same dialog.
     */
    var dialog: InputDialog? = null
        private set
    private var adapter: PlayerNumberAdapter? = null
    /**
     * Kept as text so grid picks (Int) and typed input share one field; for example, picking 10
     * stores "10". It stays null until something is chosen.
     */
    var selectedNumber: String? = null

    /**
     * Becomes -1 when the extra is absent; submitNumber sends it through toString, so that case
     * sends "-1" as playerid.
     */
    private var playerId: Int? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_player_number
    }

    override fun onSelect(number: Int) {
        selectedNumber = number.toString()
    }

    /**
     * Loading is hidden in both callbacks, so the indicator does not stay up after either outcome.
     */
    private fun submitEditRequest(params: HashMap<String, String>) {
        showLoading()
        HttpDataManager.getHttpManager().editTeamPlayer(params, object : HttpDataManager.HttpCallback {
            override fun onSuccess(obj: Any) {
                hideLoading()
                BusHelper.post(NoticeEvent())
                BusHelper.post(FeedbackEvent())
                finish()
            }

            override fun onFailure(message: String, code: Long) {
                hideLoading()
                // Only a 401 shows a message; any other failure just hides the loading view and
                // leaves the screen open.
                if (code == 401L) {
                    ToastUtils.showToast("您没有修改权限")
                }
            }
        })
    }

    private fun initToolbar() {
        setCenterTitle(R.string.set_shirt_number)
        setRightImageVisibility(View.VISIBLE)
        setLeftImageVisibility(View.VISIBLE)
        titleLayout.setBackgroundColor(resources.getColor(R.color.c009F5C))
        setRightText(R.string.save)
        setLeftClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        setRightClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                submitNumber()
            }
        })
    }


    /**
     * The value is read at save time. For example, "7" sends no=7, while null (nothing chosen) and
     * "0" both send no="".
     */
    private fun submitNumber() {
        val number = selectedNumber ?: ""
        val params = HashMap<String, String>()
        params["playerid"] = playerId.toString()
        // an empty or "0" number clears the player's shirt number
        if (TextUtils.isEmpty(number) || number == "0") {
            params["no"] = ""
        } else {
            params["no"] = number
        }
        submitEditRequest(params)
    }

    override fun initViews() {
        super.initViews()
        initToolbar()
        setClickListeners(tv_set_other_number)
        rv_player_number.layoutManager = GridLayoutManager(this, 7)
        adapter = PlayerNumberAdapter(this)
        rv_player_number.adapter = adapter
        adapter?.setSelectListener(this)
        rv_player_number.isNestedScrollingEnabled = false
    }

    fun loadData() {
        // Both extras fall back to -1 when absent, and that -1 is passed on unchanged to the
        // requests.
        val teamId = intent.getIntExtra("teamid", -1)
        playerId = intent.getIntExtra("playerid", -1)
        TeamPlayerRequest().request(teamId, object : TeamPlayerRequest.PlayerNumberCallback {
            override fun onSuccess(obj: Any?) {
                // The raw response is turned back into text with toString and parsed as
                // SelectedNumber. It depends on the adapter already existing, or the !! throws.
                val teamPlayer = JsonUtils.fromJson(obj.toString(), SelectedNumber::class.java)
                adapter!!.markSelected(teamPlayer.playernumbers)
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate has run initViews, which creates the adapter loadData's callback uses.
        loadData()
    }

    override fun onNoDoubleClick(v: View?) {
        // The !! throws if a click arrives with a null view.
        when (v!!.id) {
            R.id.tv_set_other_number -> {
                if (dialog == null) {
                    dialog = InputDialog(this, getString(R.string.ui_tv_set_other_number), null, null, object : StringCallback {
                        // The typed text is stored as-is, including null, and is only interpreted
                        // in submitNumber when saving.
                        override fun onResult(number: String?) {
                            selectedNumber = number
                        }

                    })
                }

                dialog?.show()

            }
        }
    }
}
