/*
 * Lets a user view or change each player's attendance for one match. The player list is fetched by
 * match id and split by status into three grids: attending, on leave and undecided. Outside look
 * mode, tapping a player opens a popup that moves them to another grid. Each move edits the shared
 * object in allItems, appends it to selectedItems and rebuilds all three grids from allItems. On
 * submit, selectedItems become a JSON array of player id and status, sent either to the
 * end-of-match modify request or to the lineup update request, as chosen by mode.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.AttendanceBean;
import com.rennorex.footapp.bean.AttendanceBean.AttendanceItem;
import com.rennorex.footapp.bean.ModifyEndMatchResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.LoadEvent;
import com.rennorex.footapp.event.MatchEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.AttendanceAdapter;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.common.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class MatchAttendanceActivity extends BaseTitleBarActivity {

    /**
     * Left empty; the title-bar actions use the listeners set in setupScreen.
     */
    @Override
    public void onNoDoubleClick(View v) {

    }

    private NoScrollGridView enterGridView;
    private NoScrollGridView leaveGridView;
    private NoScrollGridView noEnterGridView;
    private AttendanceAdapter enterAdapter;
    private AttendanceAdapter leaveAdapter;
    private AttendanceAdapter noEnterAdapter;
    /**
     * Read from the intent extra matchid with a default of 0, and sent as a string in each of the
     * three requests.
     */
    private int matchId;
    // 编辑（modify)
    private String mode;
    /**
     * Popup for the most recently tapped player; it is replaced on every tap, and updateSelection
     * reads it to close the popup before regrouping.
     */
    private PopupWindow pop = null;
    /**
     * These radio buttons are looked up again each time a popup is built, so they always belong to
     * the current popup.
     */
    private RadioButton enter_btn = null;
    private RadioButton leave_btn = null;
    private RadioButton no_enter_btn = null;

    /**
     * Master list; the three adapters receive sublists holding these same objects, so a status
     * edited here is what the grids show after redistribution.
     */
    private List<AttendanceBean.AttendanceItem> allItems = new ArrayList<AttendanceBean.AttendanceItem>();
    /**
     * Items whose status changed, in the order of the changes; a player changed twice is added
     * twice, with the later status after the earlier one. It is created anew in initListeners.
     */
    private List<AttendanceBean.AttendanceItem> selectedItems;

    /**
     * preStatus is the index of the tapped grid (0 attending, 1 leave, 2 undecided), not a status
     * code; position indexes that grid's adapter list.
     */
    private void showStatusPopup(View v, final int preStatus, final int position) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View pop_view = mLayoutInflater.inflate(R.layout.match_beout_popwindow, null);

        LinearLayout ll_quit = (LinearLayout) pop_view.findViewById(R.id.ll_quit);
        RadioGroup radioGroup = (RadioGroup) pop_view.findViewById(R.id.beout_group);
        enter_btn = (RadioButton) pop_view.findViewById(R.id.enter_button);
        leave_btn = (RadioButton) pop_view.findViewById(R.id.leave_button);
        no_enter_btn = (RadioButton) pop_view.findViewById(R.id.no_enter_btn);
        pop = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                    pop = null;
                }
                return false;
            }
        });
        // The current grid's button is checked and disabled before the change listener is attached
        // below, so this initial check never reaches updateSelection.
        switch (preStatus) {
            case 0:
                enter_btn.setChecked(true);
                enter_btn.setEnabled(false);
                enter_btn.setTextColor(getResources().getColor(R.color.c666666));
                break;
            case 1:
                leave_btn.setChecked(true);
                leave_btn.setTextColor(getResources().getColor(R.color.c666666));
                leave_btn.setEnabled(false);
                break;
            case 2:
                no_enter_btn.setChecked(true);
                no_enter_btn.setTextColor(getResources().getColor(R.color.c666666));
                no_enter_btn.setEnabled(false);
                break;
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                // Each choice maps to a status code (attend 1, leave 2, undecided 9); the guards
                // skip a choice that equals the tapped grid.
                switch (checkedId) {
                    // 出席
                    case R.id.enter_button:
                        enter_btn.setTextColor(getResources().getColor(R.color.c666666));
                        leave_btn.setTextColor(getResources().getColor(R.color.cffffff));
                        no_enter_btn.setTextColor(getResources().getColor(R.color.cffffff));
                        if (preStatus != 0) {
                            updateSelection(preStatus, position, 1);
                        }
                        break;
                    // 请假
                    case R.id.leave_button:
                        leave_btn.setTextColor(getResources().getColor(R.color.c666666));
                        enter_btn.setTextColor(getResources().getColor(R.color.cffffff));
                        no_enter_btn.setTextColor(getResources().getColor(R.color.cffffff));
                        if (preStatus != 1) {
                            updateSelection(preStatus, position, 2);
                        }
                        break;
                    // 待定
                    case R.id.no_enter_btn:
                        no_enter_btn.setTextColor(getResources().getColor(R.color.c666666));
                        enter_btn.setTextColor(getResources().getColor(R.color.cffffff));
                        leave_btn.setTextColor(getResources().getColor(R.color.cffffff));
                        if (preStatus != 2) {
                            updateSelection(preStatus, position, 9);
                        }
                        break;
                }
            }
        });
        // Dims the whole activity window while the popup is open; DismissListener sets it back to
        // 1.0.
        setWindowAlpha(0.8f);
        // 设置pop关闭监听，用于改变背景透明度
        pop.setOnDismissListener(new DismissListener());
        // The popup content has not been laid out yet, so it is measured with UNSPECIFIED specs to
        // get its natural size for the offsets.
        ll_quit.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The x offset centres the popup over the tapped cell: width 300 and cell 100 give -(300 -
        // 100) / 2 = -100. The y offset lifts it from below the cell to above it: height 120 and
        // cell 80 give -200, so the popup's bottom sits at the cell's top.
        int popupWidth = ll_quit.getMeasuredWidth();
        int popupHeight = ll_quit.getMeasuredHeight();
        // 显示窗口
        pop.showAsDropDown(v, (-(popupWidth - v.getWidth()) / 2), (-(popupHeight + v.getHeight())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirmattendance;
    }

    /**
     * Runs on every close, whether from a touch or a selection; it clears the highlight in all
     * three grids and restores full window opacity.
     */
    class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            enterAdapter.setSelectedPosition(-1);
            enterAdapter.notifyDataSetChanged();
            leaveAdapter.setSelectedPosition(-1);
            leaveAdapter.notifyDataSetChanged();
            noEnterAdapter.setSelectedPosition(-1);
            noEnterAdapter.notifyDataSetChanged();
            setWindowAlpha(1.0f);
        }
    }

    /**
     * Sets the alpha of the activity window itself, which affects every view in the screen rather
     * than the popup alone.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams mWindowParams = getWindow().getAttributes();
        mWindowParams.alpha = alpha;
        getWindow().setAttributes(mWindowParams);
    }

    /**
     * oldStatus is a grid index and newStatus a status code. The item at position in that grid is
     * looked up, then every entry of allItems with the same userid gets the new status and is
     * appended to selectedItems. Example: choosing attend for the third player of the leave grid
     * calls updateSelection(1, 2, 1), sets that item to 1, and redistribution moves it into the
     * attending grid. A position past the grid's end changes nothing beyond closing the popup.
     */
    public void updateSelection(int oldStatus, int position, int newStatus) {
        // Dismissing fires DismissListener, which already clears and refreshes the highlights; the
        // resets below leave the adapters unselected before their lists are replaced.
        pop.dismiss();
        enterAdapter.setSelectedPosition(-1);
        leaveAdapter.setSelectedPosition(-1);
        noEnterAdapter.setSelectedPosition(-1);
        switch (oldStatus) {
            case 0:
                List<AttendanceItem> enterList = enterAdapter.getItems();
                if (enterList != null && enterList.size() > position) {
                    AttendanceItem item = enterList.get(position);
                    // The loop does not stop at the first match, so every entry sharing this
                    // userid is changed and recorded.
                    for (AttendanceItem att : allItems) {
                        if (att.userid == item.userid) {
                            att.status = newStatus;
                            selectedItems.add(att);
                        }
                    }
                    distributeItems(allItems);
                }
                break;
            case 1:
                List<AttendanceItem> leaveList = leaveAdapter.getItems();
                if (leaveList != null && leaveList.size() > position) {
                    AttendanceItem item = leaveList.get(position);
                    for (AttendanceItem att : allItems) {
                        if (att.userid == item.userid) {
                            att.status = newStatus;
                            selectedItems.add(att);
                        }
                    }
                    distributeItems(allItems);
                }
                break;
            case 2:
                List<AttendanceItem> noEnterList = noEnterAdapter.getItems();
                if (noEnterList != null && noEnterList.size() > position) {
                    AttendanceItem item = noEnterList.get(position);
                    for (AttendanceItem att : allItems) {
                        if (att.userid == item.userid) {
                            att.status = newStatus;
                            selectedItems.add(att);
                        }
                    }
                    distributeItems(allItems);
                }
                break;
        }
    }

    /**
     * Each entry writes the player's playerid (not the userid used for matching) with its status.
     * An empty selection gives an empty JSON array, and any exception while building yields an
     * empty string.
     */
    private String buildStatusJson() {
        String statusJson = "";
        try {
            JSONArray statusArray = new JSONArray();
            for (AttendanceItem item : selectedItems) {
                long userId = item.playerid;
                int status = item.status;
                JSONObject status_obj = new JSONObject();
                status_obj.put("playerid", userId);
                status_obj.put("status", status);
                statusArray.add(status_obj);
            }
            statusJson = statusArray.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusJson;
    }

    /**
     * Modes modify and mvpVote go to the end-of-match modify request; any other mode, including
     * normal, goes to the lineup update.
     */
    private void submit() {
        String json = buildStatusJson();
        if (mode.equals("modify") || mode.equals("mvpVote")) {
            saveModifiedMatch(json);
        } else {
            submitLineup(json);
        }
    }

    /**
     * On success, a MatchEvent is posted only when the response parses and carries data, then the
     * screen closes either way. On failure, only a toast is shown, so the edits stay on screen and
     * saving can be retried.
     */
    public void saveModifiedMatch(String statusJson) {
        showLoading();
        HttpDataManager.getHttpManager().modifyEndMatch(matchId + "", statusJson, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object data) {

                ModifyEndMatchResponse resp = JsonUtils.fromJson(data.toString(), ModifyEndMatchResponse.class);
                if (resp != null && resp.data != null) {
                    BusHelper.instance.postEvent(new MatchEvent(resp.data));
                }
                hideLoading();
                finish();
            }

            @Override
            public void onFailure(String msg, long failureError) {
                ToastUtils.showToast(msg);
                hideLoading();
            }
        });
    }

    /**
     * Builds three fresh lists on every call. Status 1 goes to attending, 2 to leave, and 0 or 9
     * to undecided; any other status stays in allItems but appears in no grid. Example: statuses
     * 1, 9, 2, 5, 0 give one attending, one on leave, two undecided, and the 5 is shown nowhere.
     */
    public void distributeItems(List<AttendanceItem> items) {
        List<AttendanceItem> enterList = new ArrayList<AttendanceItem>();
        List<AttendanceItem> leaveList = new ArrayList<AttendanceItem>();
        List<AttendanceItem> noEnterList = new ArrayList<AttendanceItem>();
        for (int j = 0; j < items.size(); j++) {
            AttendanceItem match = items.get(j);
            // 出席
            if (match.status == 1) {
                enterList.add(match);
            }
            // 请假
            else if (match.status == 2) {
                leaveList.add(match);
            }
            // 待定
            else if (match.status == 0 || match.status == 9) {
                noEnterList.add(match);
            }
        }
        enterAdapter.setItems(enterList);
        leaveAdapter.setItems(leaveList);
        noEnterAdapter.setItems(noEnterList);
    }

    /**
     * Mode is read from the string extra under the key modify and then compared with equals, so
     * the launching intent is expected to carry it. In modify mode, the left button cancels and
     * the right saves. In normal and mvpVote modes, the left button submits, so leaving by that
     * button also sends the changes. Look mode only closes and uses six columns. A mode matching
     * none of these sets no title or button listeners.
     */
    public void setupScreen() {
        enterGridView = (NoScrollGridView) findViewById(R.id.enter_gridview);
        leaveGridView = (NoScrollGridView) findViewById(R.id.leave_gridview);
        noEnterGridView = (NoScrollGridView) findViewById(R.id.no_enter_gridview);
        matchId = getIntent().getIntExtra("matchid", 0);
        mode = getIntent().getStringExtra("modify");
        if (mode.equals("modify")) {
            setCenterTitle(getString(R.string.modify_beout));
            setLeftTitle(R.string.cancel);
            setRightTitle(R.string.save);
            setRightClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    submit();
                }
            });
            setLeftClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    finish();
                }
            });
            enterGridView.setNumColumns(5);
            leaveGridView.setNumColumns(5);
            noEnterGridView.setNumColumns(5);
        } else if (mode.equals("normal") || mode.equals("mvpVote")) {
            setCenterTitle(getString(R.string.confirm_beout));
            setLeftImageVisibility(View.VISIBLE);
            setLeftClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    submit();
                }
            });
            enterGridView.setNumColumns(5);
            leaveGridView.setNumColumns(5);
            noEnterGridView.setNumColumns(5);
        } else if (mode.equals("look")) {
            setCenterTitle(getString(R.string.look_beout));
            setLeftImageVisibility(View.VISIBLE);
            setLeftClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    finish();
                }
            });
            enterGridView.setNumColumns(6);
            leaveGridView.setNumColumns(6);
            noEnterGridView.setNumColumns(6);
        }
    }

    /**
     * On success, a LoadEvent is posted before closing. On failure, the toast is shown and the
     * screen still closes, so the changes are not kept on this screen.
     */
    public void submitLineup(String statusJson) {
        showLoading();
        HttpDataManager.getHttpManager().updateLineup(matchId + "", statusJson, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object data) {
                BusHelper.instance.postEvent(new LoadEvent());
                hideLoading();
                finish();
            }

            @Override
            public void onFailure(String msg, long failureError) {
                ToastUtils.showToast(msg);
                hideLoading();
                finish();
            }
        });
    }

    /**
     * Clears allItems and starts a new selectedItems so a load begins from empty. This must run
     * after setupScreen, because it uses the grid views and mode set there.
     */
    public void initListeners() {
        allItems.clear();
        selectedItems = new ArrayList<AttendanceItem>();
        enterAdapter = new AttendanceAdapter(this);
        leaveAdapter = new AttendanceAdapter(this);
        noEnterAdapter = new AttendanceAdapter(this);
        enterGridView.setAdapter(enterAdapter);
        leaveGridView.setAdapter(leaveAdapter);
        noEnterGridView.setAdapter(noEnterAdapter);
        // Each grid passes its own index (0, 1 or 2) to showStatusPopup; taps are ignored in look
        // mode.
        enterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (!mode.equals("look")) {
                    // Highlights the tapped cell until the popup's dismiss listener clears it.
                    enterAdapter.setSelectedPosition(position);
                    enterAdapter.notifyDataSetChanged();
                    showStatusPopup(arg1, 0, position);
                }
            }
        });
        leaveGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (!mode.equals("look")) {
                    leaveAdapter.setSelectedPosition(position);
                    leaveAdapter.notifyDataSetChanged();
                    showStatusPopup(arg1, 1, position);
                }
            }
        });
        noEnterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (!mode.equals("look")) {
                    noEnterAdapter.setSelectedPosition(position);
                    noEnterAdapter.notifyDataSetChanged();
                    showStatusPopup(arg1, 2, position);
                }
            }
        });
        // Loading runs last, after the adapters are attached, because its callback hands the
        // results to distributeItems.
        loadLineupList();
    }

    /**
     * Appends the server's items to allItems and regroups them. A response that fails to parse
     * leaves the grids empty. The loading indicator is hidden on both paths.
     */
    public void loadLineupList() {
        showLoading();
        HttpDataManager.getHttpManager().lineupList(matchId + "", new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object data) {

                AttendanceBean lineup = JsonUtils.fromJson(data.toString(), AttendanceBean.class);
                if (lineup != null) {
                    allItems.addAll(lineup.data);
                    distributeItems(allItems);
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg, long failureError) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration with the event bus here is paired with the unregister in onDestroy, which
        // ties it to the activity's lifetime.
        BusHelper.instance.register(this);
        setupScreen();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }
}
