/*
 * Shows a match's attendance in three grids (attending, on leave, not attending), lets the user
 * move a player between them through a popup, and submits the whole list. onCreate runs initView,
 * which reads the mode and finds the grids, and then initData, which builds the adapters and calls
 * loadLineup. Loaded items are kept in attendanceItems, and dispatchAttendance splits them by
 * status into the three adapters. A tap on a cell opens showPopWindow, whose radio choice calls
 * updateStatus to change the status in attendanceItems and split the list again. Submitting
 * serializes attendanceItems with buildBeoutJson and sends it through updateBeout.
 */
package com.rennorex.footapp.team.match.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.AttendanceBean;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.RetryEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.match.matchdetail.adapter.AttendanceAdapter;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.common.NoScrollGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 确认或修改训练出勤状态
 */
public class TrainBeoutActivity extends BaseTitleBarActivity {

    /* 状态：1参加 2请假 0、9未参加 */
    private long teamId;//球队id
    private RadioButton enterButton = null;
    private RadioButton leaveButton = null;
    private RadioButton noEnterButton = null;
    /**
     * Holds the popup that is open now; the content touch listener sets this to null after
     * dismissing, and updateStatus dismisses through it.
     */
    private PopupWindow popupWindow = null;
    /**
     * Read from the "isModify" extra: 1 gives cancel and save buttons, 0 gives a back arrow that
     * submits, and any other value sets up no title bar actions.
     */
    private int modifyMode;
    //参加/请假/未参加
    private NoScrollGridView enterGridView;
    private NoScrollGridView leaveGridView;
    private NoScrollGridView noEnterGridView;
    private AttendanceAdapter enterAdapter;
    private AttendanceAdapter leaveAdapter;
    private AttendanceAdapter noEnterAdapter;
    /**
     * Master list and the only thing submitted; the three adapters get subsets holding the same
     * item objects, so status edits are made here and then redistributed.
     */
    private List<AttendanceBean.AttendanceItem> attendanceItems = new ArrayList<>();
    /**
     * Its matchid is the key for both loading the lineup and submitting attendance.
     */
    private Match match;

    /**
     * tab is the grid the tapped cell belongs to (0 attending, 1 on leave, 2 not attending) and
     * position is the cell's index in that grid's adapter list.
     */
    private void showPopWindow(final View view, final int tab, final int position) {

        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.train_beout_popwindow, null);

        LinearLayout ll_quit = contentView.findViewById(R.id.ll_quit);
        RadioGroup group = (RadioGroup) contentView.findViewById(R.id.beout_group);
        enterButton = (RadioButton) contentView.findViewById(R.id.enter_button);
        leaveButton = (RadioButton) contentView.findViewById(R.id.leave_button);
        noEnterButton = (RadioButton) contentView.findViewById(R.id.no_enter_btn);

        // Passing true makes the popup focusable, so it takes input until dismissed.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 点击弹出框内容时关闭弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Returning false leaves the touch unconsumed after dismissing.
                return false;
            }
        });

        // The button for the player's current status starts checked and disabled, so the user can
        // only pick a different status.
        switch (tab) {
            case 0:
                enterButton.setChecked(true);
                enterButton.setEnabled(false);
                enterButton.setTextColor(getResources().getColor(R.color.c666666));
                break;
            case 1:
                leaveButton.setChecked(true);
                leaveButton.setTextColor(getResources().getColor(R.color.c666666));
                leaveButton.setEnabled(false);
                break;
            case 2:
                noEnterButton.setChecked(true);
                noEnterButton.setTextColor(getResources().getColor(R.color.c666666));
                noEnterButton.setEnabled(false);
                break;
        }
        // Each case greys the chosen label and whitens the other two, then maps the choice to a
        // status code (enter 1, leave 2, not attending 9). The tab guard skips the update when the
        // choice matches the grid the player is already in.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.enter_button:
                        enterButton.setTextColor(getResources().getColor(R.color.c666666));
                        leaveButton.setTextColor(getResources().getColor(R.color.cffffff));
                        noEnterButton.setTextColor(getResources().getColor(R.color.cffffff));
                        if (tab != 0) {
                            updateStatus(tab, position, 1);
                        }
                        break;
                    case R.id.leave_button:
                        leaveButton.setTextColor(getResources().getColor(R.color.c666666));
                        enterButton.setTextColor(getResources().getColor(R.color.cffffff));
                        noEnterButton.setTextColor(getResources().getColor(R.color.cffffff));

                        if (tab != 1) {
                            updateStatus(tab, position, 2);
                        }
                        break;
                    case R.id.no_enter_btn:
                        noEnterButton.setTextColor(getResources().getColor(R.color.c666666));
                        enterButton.setTextColor(getResources().getColor(R.color.cffffff));
                        leaveButton.setTextColor(getResources().getColor(R.color.cffffff));
                        if (tab != 2) {
                            updateStatus(tab, position, 9);
                        }
                        break;
                }
            }
        });
        //设置背景颜色变暗
        setBackgroundAlpha(0.8f);
        //监听关闭
        popupWindow.setOnDismissListener(new PopupDismissListener());
        // 设置好参数之后再show
        ll_quit.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The measured size of ll_quit is used as the popup size to place it before it is shown.
        int popupWidth = ll_quit.getMeasuredWidth();// 获取测量后的宽度
        int popupHeight = ll_quit.getMeasuredHeight();//高度
        // The x offset centres the popup on the cell and the y offset lifts it above the cell:
        // with popupWidth 300, cell width 100, popupHeight 120 and cell height 80, the offsets are
        // -100 and -200, so the popup's bottom sits at the cell's top.
        popupWindow.showAsDropDown(view, -(popupWidth - view.getWidth()) / 2, -(popupHeight + view.getHeight()));//显示

    }


    /**
     * Runs on every dismissal, however it is triggered, so the highlighted cell and the dimmed
     * background are always reset together.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // -1 clears the highlight set by the grid click listener in initData.
            enterAdapter.setSelectedPosition(-1);
            enterAdapter.notifyDataSetChanged();
            leaveAdapter.setSelectedPosition(-1);
            leaveAdapter.notifyDataSetChanged();
            noEnterAdapter.setSelectedPosition(-1);
            noEnterAdapter.notifyDataSetChanged();
            setBackgroundAlpha(1.0f);
        }
    }

    /**
     * Builds a JSON array of {playerid, status} for every item in attendanceItems, including items
     * whose status puts them in no grid. It returns an empty string if building throws.
     */
    private String buildBeoutJson() {
        String beoutJson = "";
        try {
            JSONArray array = new JSONArray();
            for (AttendanceBean.AttendanceItem item : attendanceItems) {
                long playerId = item.playerid;
                int status = item.status;
                JSONObject object = new JSONObject();
                object.put("playerid",playerId);
                object.put("status",status);
                array.add(object);
            }
            beoutJson = array.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beoutJson;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_beout;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // alpha 1.0 is fully opaque; lower values dim the whole activity window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Left empty; clicks on this screen go through the listeners set in initView and initData.
     */
    @Override
    public void onNoDoubleClick(View v) {

    }


    //更改某个用户的状态 status 1参加 2请假 9缺席
    public void updateStatus(int tab, int position, int status) {
        // The popup is dismissed first, which also runs PopupDismissListener and clears the
        // highlight before the grids are refilled.
        popupWindow.dismiss();
        switch (tab) {
            case 0:
                // Finds the tapped player by position in the grid's current list, then changes the
                // status on every master item with that userid. Example: leave-grid position 0
                // with status 1 sets that player's item from 2 to 1, and dispatchAttendance then
                // shows it in the attending grid. A position past the end of the list changes
                // nothing.
                List<AttendanceBean.AttendanceItem> enterList = enterAdapter.getItems();
                if (enterList != null && enterList.size() > position) {
                    AttendanceBean.AttendanceItem item = enterList.get(position);
                    for (AttendanceBean.AttendanceItem _item : attendanceItems) {
                        if (_item.userid == item.userid) {
                            _item.status = status;
                        }
                    }
                    dispatchAttendance(attendanceItems);
                }
                break;
            case 1:
                List<AttendanceBean.AttendanceItem> leaveList = leaveAdapter.getItems();
                if (leaveList != null && leaveList.size() > position) {
                    AttendanceBean.AttendanceItem item = leaveList.get(position);
                    for (AttendanceBean.AttendanceItem _item : attendanceItems) {
                        if (_item.userid == item.userid) {
                            _item.status = status;
                        }
                    }
                    dispatchAttendance(attendanceItems);
                }
                break;
            case 2:
                List<AttendanceBean.AttendanceItem> noEnterList = noEnterAdapter.getItems();
                if (noEnterList != null && noEnterList.size() > position) {
                    AttendanceBean.AttendanceItem item = noEnterList.get(position);
                    for (AttendanceBean.AttendanceItem _item : attendanceItems) {
                        if (_item.userid == item.userid) {
                            _item.status = status;
                        }
                    }
                    dispatchAttendance(attendanceItems);
                }
                break;
        }
    }

    //提交出勤状态并关闭页面
    public void updateBeout(String beoutJson) {
        // Submits the whole list for this match. On success a RetryEvent is posted so subscribers
        // reload and the screen closes; on failure the error is shown and the screen stays open
        // with the edits, so the user can submit again.
        showLoading();
        HttpDataManager.getHttpManager().updatePlanBeout("" + match.matchid, beoutJson, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object objects) {
                BusHelper.instance.postEvent(new RetryEvent());
                hideLoading();
                TrainBeoutActivity.this.finish();
            }

            @Override
            public void onFailure(String e, long code) {
                ToastUtils.showToast(e);
                hideLoading();
            }
        });
    }

    //按出勤状态分类显示
    public void dispatchAttendance(List<AttendanceBean.AttendanceItem> attendanceList) {
        // Fresh lists are built on every call, so the adapters are fully replaced rather than
        // patched.
        List<AttendanceBean.AttendanceItem> enterList = new ArrayList<>();
        List<AttendanceBean.AttendanceItem> leaveList = new ArrayList<>();
        List<AttendanceBean.AttendanceItem> noEnterList = new ArrayList<>();
        for (int i = 0; i < attendanceList.size(); i++) {
            AttendanceBean.AttendanceItem item = attendanceList.get(i);
            if (item.status == 1) {
                enterList.add(item);
            } else if (item.status == 2) {
                leaveList.add(item);
            } else if (item.status == 0 || item.status == 9) {
                noEnterList.add(item);
            }
        }
        // Newest reply first: a larger replytime sorts earlier. Comparing with > and < avoids
        // subtraction. The not-attending list is not sorted and keeps the master list order.
        Collections.sort(enterList, new Comparator() {
            public int compare(Object arg0, Object arg1) {
                AttendanceBean.AttendanceItem item1 = (AttendanceBean.AttendanceItem) arg0;
                AttendanceBean.AttendanceItem item2 = (AttendanceBean.AttendanceItem) arg1;
                return item1.replytime > item2.replytime ? -1 : (item1.replytime < item2.replytime ? 1 : 0); //从大到小，时间越大说明离现在越近
            }
        });

        Collections.sort(leaveList, new Comparator() {
            public int compare(Object arg0, Object arg1) {
                AttendanceBean.AttendanceItem item1 = (AttendanceBean.AttendanceItem) arg0;
                AttendanceBean.AttendanceItem item2 = (AttendanceBean.AttendanceItem) arg1;
                return item1.replytime > item2.replytime ? -1 : (item1.replytime < item2.replytime ? 1 : 0); //从大到小，时间越大说明离现在越近
            }
        });

        enterAdapter.setItems(enterList);
        leaveAdapter.setItems(leaveList);
        noEnterAdapter.setItems(noEnterList);
    }


    public void initView() {
        // Defaults to 0 when the extra is absent, which gives confirm mode.
        modifyMode = getIntent().getIntExtra("isModify", 0);

        if (modifyMode == 1) {
            setCenterTitle(getString(R.string.modify_beout));
            setLeftTitle(R.string.cancel);
            setRightTitle(R.string.save);
            // In modify mode the right button saves and the left button leaves without submitting.
            setRightClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    String beoutJson = buildBeoutJson();
                    updateBeout(beoutJson);
                }
            });

            setLeftClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    TrainBeoutActivity.this.finish();
                }
            });
        } else if (modifyMode == 0) {
            setCenterTitle(getString(R.string.confirm_beout));

            //设置左侧箭头可见
            setLeftImageVisibility(View.VISIBLE);
            // In confirm mode going back is itself the submit, so leaving the screen always sends
            // the current list.
            setLeftClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    String beoutJson = buildBeoutJson();
                    updateBeout(beoutJson);
                }
            });
        }

        // initData sets adapters on these views, so initView must run first.
        enterGridView = (NoScrollGridView) findViewById(R.id.enter_gridview);
        leaveGridView = (NoScrollGridView) findViewById(R.id.leave_gridview);
        noEnterGridView = (NoScrollGridView) findViewById(R.id.no_enter_gridview);
    }

    public void initData() {
        // Cleared before loading because loadLineup appends to this list rather than replacing it.
        attendanceItems.clear();
        match = (Match) getIntent().getSerializableExtra("match");
        // Defaults to -1 when the extra is absent.
        teamId = getIntent().getLongExtra("teamid", -1);

        enterAdapter = new AttendanceAdapter(this);
        leaveAdapter = new AttendanceAdapter(this);
        noEnterAdapter = new AttendanceAdapter(this);

        enterGridView.setAdapter(enterAdapter);
        leaveGridView.setAdapter(leaveAdapter);
        noEnterGridView.setAdapter(noEnterAdapter);

        // Each grid click clears the selection in the other two adapters, highlights the tapped
        // cell, and passes its grid index (0, 1 or 2) to showPopWindow.
        enterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leaveAdapter.setSelectedPosition(-1);
                noEnterAdapter.setSelectedPosition(-1);
                enterAdapter.setSelectedPosition(position);
                enterAdapter.notifyDataSetChanged();
                showPopWindow(view, 0, position);
            }
        });

        leaveGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enterAdapter.setSelectedPosition(-1);
                noEnterAdapter.setSelectedPosition(-1);
                leaveAdapter.setSelectedPosition(position);
                leaveAdapter.notifyDataSetChanged();
                showPopWindow(view, 1, position);
            }
        });

        noEnterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enterAdapter.setSelectedPosition(-1);
                leaveAdapter.setSelectedPosition(-1);
                noEnterAdapter.setSelectedPosition(position);
                noEnterAdapter.notifyDataSetChanged();
                showPopWindow(view, 2, position);
            }
        });
        loadLineup();
    }

    /*加载阵容数据*/
    public void loadLineup() {
        showLoading();
        HttpDataManager.getHttpManager().lineupList("" + match.matchid, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object objects) {
                // If parsing returns null the list stays empty and the grids are not filled, but
                // the loading indicator is still hidden.
                AttendanceBean attendanceBean = JsonUtils.fromJson(objects.toString(), AttendanceBean.class);
                if (attendanceBean != null) {
                    attendanceItems.addAll(attendanceBean.data);
                    dispatchAttendance(attendanceItems);
                }
                hideLoading();
            }

            @Override
            public void onFailure(String e, long code) {
                hideLoading();
                ToastUtils.showToast(e);
            }
        });
    }

    /*************************** Activity 生命周期 *****************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the activity stays on the bus only
        // while it exists.
        BusHelper.instance.register(this);
        // initView must come before initData, which sets adapters on the grids it finds.
        initView();
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }
}
