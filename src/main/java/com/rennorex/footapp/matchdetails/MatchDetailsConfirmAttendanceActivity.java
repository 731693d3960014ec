/*
 * Shows a match's members in three grids and lets the user move members between them, then sends
 * the changes. onCreate binds the views and reads the matchid and modify extras.
 * GetFootMembeManagerTask then fetches the lineup and sorts its items by status into
 * dataAppearance (1), dataAbsence (2) and dataKuangsai (0 or 9), and only after that are the
 * adapters attached. Except in "look" mode, tapping an item opens a popup whose radio buttons move
 * the item to another list and record its new status in map. Back or save serializes map through
 * getPlayerlist and sends it with SetChuQinTask, which sets a result and finishes on an "ok"
 * reply.
 */
package com.rennorex.footapp.matchdetails;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.rennorex.entity.AttendanceBean;
import com.rennorex.entity.Match;
import com.rennorex.entity.ModifyendMatch;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity;
import com.rennorex.footapp.matchdetails.fragment.adapter.ConfirmAttendanceAdapter;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDetailsConfirmAttendanceActivity extends MatchDetailsBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.yibaoming_recyclerview)
    RecyclerView yibaoming_recyclerview;
    @BindView(R.id.yiqingjia_recyclerview)
    RecyclerView yiqingjia_recyclerview;
    @BindView(R.id.weibaoming_recyclerview)
    RecyclerView weibaoming_recyclerview;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_chuqin)
    RelativeLayout rl_chuqin;
    @BindView(R.id.rl_modify_chuqin)
    RelativeLayout rl_modify_chuqin;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_save)
    TextView tv_save;

    /**
     * Each adapter wraps the list of the same group declared below. All three stay null until the
     * lineup reply is parsed and initViewData runs, so notifyDataSetChanged and the item clicks
     * rely on that having happened.
     */
    private ConfirmAttendanceAdapter appearanceAdapter;
    private ConfirmAttendanceAdapter absenceAdapter;
    private ConfirmAttendanceAdapter kuangsaiAdapter;

    /**
     * data holds the server's raw list. The three lists below are what the grids show, and a move
     * edits them directly by removing the item object from one list and appending it to another.
     */
    private List<AttendanceBean.AttendanceItem> data;
    private List<AttendanceBean.AttendanceItem> dataAppearance;
    private List<AttendanceBean.AttendanceItem> dataAbsence;
    private List<AttendanceBean.AttendanceItem> dataKuangsai;

    /**
     * Views of the three popups. Each PopupWindow reference is null whenever that popup must be
     * inflated again on the next tap.
     */
    private LinearLayout ll_quit_absence;
    private RadioGroup rg_attendance;
    private RadioButton rb_appearance;
    private RadioButton rb_absence;
    private RadioButton rb_kuangsai;
    private LinearLayout ll_quit_appearance;
    private PopupWindow popupWindow_absence;
    private PopupWindow popupWindow_appearance;
    private LinearLayout ll_quit_kuangsai;
    private PopupWindow popupWindow_kuangsai;

    /**
     * matchid falls back to 0 when the extra is absent. modify selects the mode and is compared
     * against "modify", "normal" and "look".
     */
    private int matchid;
    private String modify;
    /**
     * Pending changes, keyed by userid. A later move of the same user replaces the earlier entry,
     * so only the last chosen status is sent. For example, moving user 7 to dataAbsence and then
     * on to dataKuangsai leaves one entry, with status 9.
     */
    private Map<Long, AttendanceBean.AttendanceItem> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmattendance);
        // Binding has to follow setContentView, because the binder searches the activity's view
        // hierarchy. init and initData both use the bound fields, so they come after it.
        new MatchDetailsConfirmAttendanceActivity$$ViewBinder<MatchDetailsConfirmAttendanceActivity>().bind(Finder.ACTIVITY, this, this);

        init();

        initData();
    }

    private void init() {
        matchid = getIntent().getIntExtra("matchid", 0);
        modify = getIntent().getStringExtra("modify");
        // The "modify" mode shows rl_modify_chuqin and keeps the layout's title. "normal" and
        // "look" show rl_chuqin and set their own titles. Any other value leaves both bars as the
        // layout declares them.
        if (modify.equals("modify")) {
            rl_chuqin.setVisibility(View.GONE);
            rl_modify_chuqin.setVisibility(View.VISIBLE);
        } else if (modify.equals("normal")) {
            rl_chuqin.setVisibility(View.VISIBLE);
            tv_title.setText("确认出勤");
            rl_modify_chuqin.setVisibility(View.GONE);
        } else if (modify.equals("look")) {
            rl_chuqin.setVisibility(View.VISIBLE);
            tv_title.setText("查看出勤");
            rl_modify_chuqin.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The three lists are created here, before the request starts, because onPostExecute
        // appends to them. The adapters are built only once the reply has arrived.
        map = new HashMap<>();
        dataAppearance = new ArrayList<>();
        dataAbsence = new ArrayList<>();
        dataKuangsai = new ArrayList<>();
        yibaoming_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        yiqingjia_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        weibaoming_recyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        // The lineup request carries the stored login token, the user id and matchid as query
        // parameters. The task fetches it off the UI thread.
        String url = ProtUtil.PATH + "lineuplist?"
                + "token=" + SharedUtil.getString(getApplicationContext(), "login_token")
                + "&userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
                + "&matchid=" + matchid;
        new GetFootMembeManagerTask().execute(url);
    }

    /**
     * Called only from onPostExecute after a parse that returned a bean, so each grid gets its
     * adapter with its list already filled.
     */
    private void initViewData() {
        initDataYibaoming();

        initDataYiqingjia();

        initDataWeibaoming();
    }

    private void initDataYibaoming() {
        appearanceAdapter = new ConfirmAttendanceAdapter(this, dataAppearance);
        // Five columns, scrolling vertically. Each grid gets its own layout manager, because a
        // layout manager can be attached to only one RecyclerView.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        yibaoming_recyclerview.setLayoutManager(layoutManager);
        yibaoming_recyclerview.setHasFixedSize(true);
        yibaoming_recyclerview.setItemAnimator(new DefaultItemAnimator());
        yibaoming_recyclerview.setAdapter(appearanceAdapter);

        appearanceAdapter.setOnItemClickLitener(new ConfirmAttendanceAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView iv) {
                // In "look" mode taps do nothing. Otherwise the tapped position is marked on the
                // adapter and the grid redrawn, and the item at that position is passed to the
                // popup, whose listeners capture it for the move.
                if (!modify.equals("look")) {
                    appearanceAdapter.setMyPosition(position);
                    appearanceAdapter.notifyDataSetChanged();
                    AttendanceBean.AttendanceItem attendanceItemBean = dataAppearance.get(position);
                    initAppearancePop(view, attendanceItemBean);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    private void initAppearancePop(View view, final AttendanceBean.AttendanceItem attendanceItemBean) {
        // The popup is built lazily and reused while its reference is non-null. Touching the popup
        // or finishing a move nulls the reference, so the next tap inflates a fresh one. The
        // rg_/rb_ fields are shared by all three popups; the rb_ fields are pointed at this popup
        // again before each show.
        if (popupWindow_appearance == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_appearance, null);

            ll_quit_appearance = (LinearLayout) popView.findViewById(R.id.ll_quit);
            rg_attendance = (RadioGroup) popView.findViewById(R.id.rg_attendance);
            rb_appearance = (RadioButton) popView.findViewById(R.id.rb_appearance);
            rb_absence = (RadioButton) popView.findViewById(R.id.rb_absence);
            rb_kuangsai = (RadioButton) popView.findViewById(R.id.rb_kuangsai);

            // The last argument makes the popup focusable, so it receives key events such as back
            // while it is shown.
            popupWindow_appearance = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

            // Any touch reaching the popup's root dismisses the popup and drops the reference.
            // Returning false leaves the event unconsumed.
            popView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (popupWindow_appearance != null && popupWindow_appearance.isShowing()) {
                        popupWindow_appearance.dismiss();
                        popupWindow_appearance = null;
                    }
                    return false;
                }
            });
        }
        // The radio fields are read again from this popup's own content view, because building
        // another popup may have pointed them elsewhere since this one was created.
        View contentView = popupWindow_appearance.getContentView();
        rb_appearance = (RadioButton) contentView.findViewById(R.id.rb_appearance);
        rb_absence = (RadioButton) contentView.findViewById(R.id.rb_absence);
        rb_kuangsai = (RadioButton) contentView.findViewById(R.id.rb_kuangsai);
        // Dimming here pairs with poponDismissListener, which restores alpha 1 however the popup
        // is closed. The listener is set on every show because the popup may be a newly built one.
        backgroundAlpha(0.6f);
        popupWindow_appearance.setOnDismissListener(new poponDismissListener());
        // Measuring ll_quit with UNSPECIFIED specs yields its natural size before it is shown,
        // which the offsets below need.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ll_quit_appearance.measure(w, h);
        int width = ll_quit_appearance.getMeasuredWidth();
        int height = ll_quit_appearance.getMeasuredHeight();
        // showAsDropDown places the popup at the anchor's bottom-left corner. x centres the popup
        // over the item, and y lifts it by the anchor height plus the popup height so that it sits
        // just above the item. Example: a 300x80 popup over a 100x120 item gives x = -(200)/2 =
        // -100 and y = -200.
        int x = -(width - view.getWidth()) / 2;
        int y = -(view.getHeight() + height);
        popupWindow_appearance.showAsDropDown(view, x, y);
        // All three listeners are replaced on every show, so they act on the item tapped this time
        // and not on an earlier one. The option for the popup's own group does nothing.
        rb_appearance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        rb_absence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A move removes the item from its current list and appends it to the target list.
                // It passes -1 to setMyPosition in place of the tapped position, and stores a new
                // item holding only playerid and the new status, here 2, under the userid.
                // notifyDataSetChanged then redraws all grids and closes the popups.
                if (dataAppearance != null) {
                    AttendanceBean.AttendanceItem attendanceItem = new AttendanceBean().new AttendanceItem();
                    int status = attendanceItemBean.getStatus();
                    long userid = attendanceItemBean.getUserid();
                    long playerid = attendanceItemBean.getPlayerid();
                    dataAppearance.remove(attendanceItemBean);
                    dataAbsence.add(attendanceItemBean);
                    appearanceAdapter.setMyPosition(-1);
                    attendanceItem.setStatus(2);
                    attendanceItem.setPlayerid(playerid);
                    map.put(userid, attendanceItem);
                    notifyDataSetChanged();
                }
            }
        });
        rb_kuangsai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (dataAppearance != null) {
                    AttendanceBean.AttendanceItem attendanceItem = new AttendanceBean().new AttendanceItem();
                    int status = attendanceItemBean.getStatus();
                    long userid = attendanceItemBean.getUserid();
                    long playerid = attendanceItemBean.getPlayerid();
                    dataAppearance.remove(attendanceItemBean);
                    dataKuangsai.add(attendanceItemBean);
                    appearanceAdapter.setMyPosition(-1);
                    // The same move, to dataKuangsai with status 9.
                    attendanceItem.setStatus(9);
                    attendanceItem.setPlayerid(playerid);
                    map.put(userid, attendanceItem);
                    notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Same grid setup as initDataYibaoming, for dataAbsence, opening the absence popup on tap.
     */
    private void initDataYiqingjia() {
        absenceAdapter = new ConfirmAttendanceAdapter(this, dataAbsence);
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        yiqingjia_recyclerview.setLayoutManager(layoutManager);
        yiqingjia_recyclerview.setHasFixedSize(true);
        yiqingjia_recyclerview.setItemAnimator(new DefaultItemAnimator());
        yiqingjia_recyclerview.setAdapter(absenceAdapter);

        absenceAdapter.setOnItemClickLitener(new ConfirmAttendanceAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView iv) {
                if (!modify.equals("look")) {
                    absenceAdapter.setMyPosition(position);
                    absenceAdapter.notifyDataSetChanged();
                    AttendanceBean.AttendanceItem attendanceItemBean = dataAbsence.get(position);
                    initAbsencePop(view, attendanceItemBean);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Same lazy build, re-reading of the radio fields, dimming and placement as initAppearancePop,
     * using the pop_absence layout and its own popup reference.
     */
    private void initAbsencePop(View view, final AttendanceBean.AttendanceItem attendanceItemBean) {
        if (popupWindow_absence == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_absence, null);

            ll_quit_absence = (LinearLayout) popView.findViewById(R.id.ll_quit);
            rg_attendance = (RadioGroup) popView.findViewById(R.id.rg_attendance);
            rb_appearance = (RadioButton) popView.findViewById(R.id.rb_appearance);
            rb_absence = (RadioButton) popView.findViewById(R.id.rb_absence);
            rb_kuangsai = (RadioButton) popView.findViewById(R.id.rb_kuangsai);

            popupWindow_absence = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

            popView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (popupWindow_absence != null && popupWindow_absence.isShowing()) {
                        popupWindow_absence.dismiss();
                        popupWindow_absence = null;
                    }
                    return false;
                }
            });
        }
        View contentView = popupWindow_absence.getContentView();
        rb_appearance = (RadioButton) contentView.findViewById(R.id.rb_appearance);
        rb_absence = (RadioButton) contentView.findViewById(R.id.rb_absence);
        rb_kuangsai = (RadioButton) contentView.findViewById(R.id.rb_kuangsai);
        backgroundAlpha(0.6f);
        popupWindow_absence.setOnDismissListener(new poponDismissListener());
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ll_quit_absence.measure(w, h);
        int width = ll_quit_absence.getMeasuredWidth();
        int height = ll_quit_absence.getMeasuredHeight();
        int x = -(width - view.getWidth()) / 2;
        int y = -(view.getHeight() + height);
        popupWindow_absence.showAsDropDown(view, x, y);
        rb_appearance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (dataAbsence != null) {
                    AttendanceBean.AttendanceItem attendanceItem = new AttendanceBean().new AttendanceItem();
                    int status = attendanceItemBean.getStatus();
                    long userid = attendanceItemBean.getUserid();
                    long playerid = attendanceItemBean.getPlayerid();
                    dataAbsence.remove(attendanceItemBean);
                    dataAppearance.add(attendanceItemBean);
                    absenceAdapter.setMyPosition(-1);
                    // Moves the item back to dataAppearance and records status 1.
                    attendanceItem.setStatus(1);
                    attendanceItem.setPlayerid(playerid);
                    map.put(userid, attendanceItem);
                    notifyDataSetChanged();
                }
            }
        });
        rb_absence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        rb_kuangsai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (dataAbsence != null) {
                    AttendanceBean.AttendanceItem attendanceItem = new AttendanceBean().new AttendanceItem();
                    int status = attendanceItemBean.getStatus();
                    long userid = attendanceItemBean.getUserid();
                    long playerid = attendanceItemBean.getPlayerid();
                    dataAbsence.remove(attendanceItemBean);
                    dataKuangsai.add(attendanceItemBean);
                    absenceAdapter.setMyPosition(-1);
                    // Moves the item to dataKuangsai and records status 9.
                    attendanceItem.setStatus(9);
                    attendanceItem.setPlayerid(playerid);
                    map.put(userid, attendanceItem);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same grid setup for dataKuangsai, which receives the items loaded with status 0 or 9.
     */
    private void initDataWeibaoming() {
        kuangsaiAdapter = new ConfirmAttendanceAdapter(this, dataKuangsai);
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        weibaoming_recyclerview.setLayoutManager(layoutManager);
        weibaoming_recyclerview.setHasFixedSize(true);
        weibaoming_recyclerview.setItemAnimator(new DefaultItemAnimator());
        weibaoming_recyclerview.setAdapter(kuangsaiAdapter);
        kuangsaiAdapter.setOnItemClickLitener(new ConfirmAttendanceAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, ImageView iv) {
                if (!modify.equals("look")) {
                    kuangsaiAdapter.setMyPosition(position);
                    kuangsaiAdapter.notifyDataSetChanged();
                    AttendanceBean.AttendanceItem attendanceItemBean = dataKuangsai.get(position);
                    initKuangsaiPop(view, attendanceItemBean);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Builds, places and shows the pop_kuangsai popup the same way as the other two popups.
     */
    private void initKuangsaiPop(View view, final AttendanceBean.AttendanceItem attendanceItemBean) {
        if (popupWindow_kuangsai == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_kuangsai, null);

            ll_quit_kuangsai = (LinearLayout) popView.findViewById(R.id.ll_quit);
            rg_attendance = (RadioGroup) popView.findViewById(R.id.rg_attendance);
            rb_appearance = (RadioButton) popView.findViewById(R.id.rb_appearance);
            rb_absence = (RadioButton) popView.findViewById(R.id.rb_absence);
            rb_kuangsai = (RadioButton) popView.findViewById(R.id.rb_kuangsai);

            popupWindow_kuangsai = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

            popView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (popupWindow_kuangsai != null && popupWindow_kuangsai.isShowing()) {
                        popupWindow_kuangsai.dismiss();
                        popupWindow_kuangsai = null;
                    }
                    return false;
                }
            });
        }
        View contentView = popupWindow_kuangsai.getContentView();
        rb_appearance = (RadioButton) contentView.findViewById(R.id.rb_appearance);
        rb_absence = (RadioButton) contentView.findViewById(R.id.rb_absence);
        rb_kuangsai = (RadioButton) contentView.findViewById(R.id.rb_kuangsai);
        backgroundAlpha(0.6f);
        popupWindow_kuangsai.setOnDismissListener(new poponDismissListener());
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ll_quit_kuangsai.measure(w, h);
        int width = ll_quit_kuangsai.getMeasuredWidth();
        int height = ll_quit_kuangsai.getMeasuredHeight();
        int x = -(width - view.getWidth()) / 2;
        int y = -(view.getHeight() + height);
        popupWindow_kuangsai.showAsDropDown(view, x, y);
        rb_appearance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (dataKuangsai != null) {
                    AttendanceBean.AttendanceItem attendanceItem = new AttendanceBean().new AttendanceItem();
                    int status = attendanceItemBean.getStatus();
                    long userid = attendanceItemBean.getUserid();
                    long playerid = attendanceItemBean.getPlayerid();
                    dataKuangsai.remove(attendanceItemBean);
                    dataAppearance.add(attendanceItemBean);
                    kuangsaiAdapter.setMyPosition(-1);
                    // Moves the item to dataAppearance with status 1. The next listener moves it
                    // to dataAbsence with status 2. Only 1, 2 or 9 are ever written into map, so
                    // an item loaded with 0 is recorded as one of those.
                    attendanceItem.setStatus(1);
                    attendanceItem.setPlayerid(playerid);
                    map.put(userid, attendanceItem);
                    notifyDataSetChanged();
                }
            }
        });
        rb_absence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (dataKuangsai != null) {
                    AttendanceBean.AttendanceItem attendanceItem = new AttendanceBean().new AttendanceItem();
                    int status = attendanceItemBean.getStatus();
                    long userid = attendanceItemBean.getUserid();
                    long playerid = attendanceItemBean.getPlayerid();
                    dataKuangsai.remove(attendanceItemBean);
                    dataAbsence.add(attendanceItemBean);
                    kuangsaiAdapter.setMyPosition(-1);
                    attendanceItem.setStatus(2);
                    attendanceItem.setPlayerid(playerid);
                    map.put(userid, attendanceItem);
                    notifyDataSetChanged();
                }
            }
        });
        rb_kuangsai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    /**
     * Back saves any pending changes in non-"look" modes and then leaves finishing to
     * SetChuQinTask. Cancel discards changes. Save leaves finishing to SetChuQinTask
     * unless there is nothing to send.
     */
    @OnClick({R.id.tv_back, R.id.tv_cancel, R.id.tv_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // The inner break skips finish and leaves closing to SetChuQinTask. With no
                // pending changes, or in "look" mode, back closes at once.
                if (!modify.equals("look")) {
                    String playerlist = getPlayerlist();
                    if (!TextUtils.isEmpty(playerlist)) {
                        setChuQin();
                        break;
                    }
                }
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                // Save sends whatever map holds whatever the mode. An empty result from
                // getPlayerlist means nothing to send, so the activity simply closes.
                String playerlist = getPlayerlist();
                if (!TextUtils.isEmpty(playerlist)) {
                    setChuQin();
                } else {
                    finish();
                }
                break;
        }
    }

    private String getPlayerlist() {
        // Returns an empty string when map is empty or serialization throws, which callers read as
        // nothing to send. Otherwise each entry becomes an object with playerid and status, taken
        // in HashMap order, giving for example [{"playerid":15,"status":2}]. The userid keys
        // themselves are not sent.
        String playerlist = "";
        try {
            JSONArray jsonArray = new JSONArray();
            if (map != null && map.size() > 0) {
                Set<Long> set = map.keySet();
                for (Long key : set) {
                    AttendanceBean.AttendanceItem value = map.get(key);
                    long playerid = value.getPlayerid();
                    int status = value.getStatus();
                    JSONObject jo = new JSONObject();
                    jo.put("playerid", playerid);
                    jo.put("status", status);
                    jsonArray.put(jo);
                }
                // URL-encoding as UTF-8 lets the JSON text sit inside a query parameter of the
                // request URL.
                playerlist = URLEncoder.encode(String.valueOf(jsonArray), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playerlist;
    }

    private void setChuQin() {
        // The list is rebuilt from map at send time. The "modify" mode calls match/modifyendmatch
        // and every other mode calls updatelineup, both with the same parameters and with
        // playerlist already encoded.
        String playerlist = getPlayerlist();
        String url = "";
        if (modify.equals("modify")) {
            url = ProtUtil.PATH + "match/modifyendmatch?"
                    + "token=" + SharedUtil.getString(getApplicationContext(), "login_token")
                    + "&userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
                    + "&matchid=" + matchid
                    + "&playerlist=" + playerlist;

        } else {
            url = ProtUtil.PATH + "updatelineup?"
                    + "token=" + SharedUtil.getString(getApplicationContext(), "login_token")
                    + "&userid=" + SharedUtil.getString(getApplicationContext(), "user_id")
                    + "&matchid=" + matchid
                    + "&playerlist=" + playerlist;

        }

        // the request url carries the login token, so only the non-secret parameters are logged
        Log.e("PAOPAO", "设置出勤请求参数matchid==" + matchid + "&playerlist=" + playerlist);
        SetChuQinTask setChuQinTask = new SetChuQinTask();
        setChuQinTask.execute(url);
    }

    /**
     * Every non-null popup, checked in the order appearance, absence, kuangsai, is
     * dismissed and cleared per call.
     */
    private void notifyDataSetChanged() {
        // A move always changes two lists, so all three adapters are refreshed. Dismissing a popup
        // also fires poponDismissListener, which restores full opacity, and clearing the reference
        // makes the next tap inflate a new popup.
        appearanceAdapter.notifyDataSetChanged();
        absenceAdapter.notifyDataSetChanged();
        kuangsaiAdapter.notifyDataSetChanged();
        if (popupWindow_appearance != null) {
            popupWindow_appearance.dismiss();
            popupWindow_appearance = null;
        }
        if (popupWindow_absence != null) {
            popupWindow_absence.dismiss();
            popupWindow_absence = null;
        }
        if (popupWindow_kuangsai != null) {
            popupWindow_kuangsai.dismiss();
            popupWindow_kuangsai = null;
        }
    }

    /**
     * 此方法用于改变窗口的透明度
     *
     * @param bgAlpha 透明度值从0.0f到1.0f
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha is applied to the whole activity window behind the popup, by writing it into
        // the window's attributes and setting them back.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Attached on every show, so each dismissal path, including the touch handler and
            // notifyDataSetChanged, undims the window.
            backgroundAlpha(1f);
        }

    }

    /**
     * Loads the lineup. The dialog is created along with the task, shown on the UI thread before
     * the background fetch, and dismissed at the end of onPostExecute whether or not a reply
     * arrived.
     */
    class GetFootMembeManagerTask extends AsyncTask<String, Void, String> {
        private LoadingDialog loadingDialog = new LoadingDialog(MatchDetailsConfirmAttendanceActivity.this, R.style.MyDialog);

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty reply shows the error toast and leaves every grid without an adapter, so no
            // item can be tapped.
            if (!TextUtils.isEmpty(result)) {
                AttendanceBean bean = JSON.parseObject(result, AttendanceBean.class);
                if (bean != null) {
                    data = bean.getData();
                    if (data != null) {
                        int size = data.size();
                        for (int i = 0; i < size; i++) {
                            // Items are sorted by status: 1 to dataAppearance, 2 to dataAbsence,
                            // and 0 or 9 to dataKuangsai. Any other status lands in no grid and
                            // cannot be moved. Example: statuses [1, 0, 5, 2] put one item in each
                            // list and skip the item with 5.
                            if (data.get(i).getStatus() == 1) {
                                dataAppearance.add(data.get(i));
                            } else if (data.get(i).getStatus() == 2) {
                                dataAbsence.add(data.get(i));
                            } else if (data.get(i).getStatus() == 0 || data.get(i).getStatus() == 9) {
                                dataKuangsai.add(data.get(i));
                            }
                        }
                    }
                    // Runs even when data is null, giving three empty grids.
                    initViewData();
                }
            } else {
                Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
            }
            loadingDialog.dismiss();
        }
    }


    /**
     * Sends the attendance change. The activity closes only on a reply whose result is "ok".
     * Otherwise it stays open with map unchanged, so the user can send again.
     */
    class SetChuQinTask extends AsyncTask<String, Void, String> {
        private LoadingDialog loadingDialog = new LoadingDialog(MatchDetailsConfirmAttendanceActivity.this, R.style.MyDialog);


        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (!TextUtils.isEmpty(result)) {
                ModifyendMatch modifyendMatch = JSON.parseObject(result, ModifyendMatch.class);
                // On "ok", a Match is built from the reply, with the rival fields mapped to the
                // away side and name to the home name. It is returned with result code 200 under
                // the extras "matchId" and "match".
                if (modifyendMatch.getResult().equals("ok")) {
                    ModifyendMatch.ModifyendMatchData data = modifyendMatch.getData();
                    if (data != null) {
                        Match match = new Match();
                        match.setAwayId(data.getRivalid());
                        match.setLogo(data.getLogo());
                        match.setAwayLogo(data.getRivallogo());
                        match.setColor(data.getColor());
                        match.setAwayName(data.getRivalname());
                        match.setGoals(data.getGoals());
                        match.setGround(data.getGround());
                        match.setLoses(data.getLoses());
                        match.setMatchId(data.getMatchid());
                        match.setMatchStatus(data.getMatchstatus());
                        match.setHomeName(data.getName());
                        match.setStartTime(data.getStarttime());
                        match.setTeamId(data.getTeamid());
                        match.setType(data.getType());
                        match.setStarttimems(data.getStarttimems());
                        match.setNature(data.getNature());
                        if (match != null) {
                            Intent intent = new Intent();
                            intent.putExtra("matchId", match.getMatchId());
                            intent.putExtra("match", match);
                            MatchDetailsConfirmAttendanceActivity.this.setResult(200, intent);
                        }
                        Toast.makeText(getApplicationContext(), "修改出勤成功!", Toast.LENGTH_SHORT).show();
                    }
                    // finish runs on any "ok" reply, even when data is null and no result was set.
                    // The dialog is still dismissed below, because finish does not destroy the
                    // activity at once.
                    finish();
                }
            }
            loadingDialog.dismiss();
        }
    }


}
