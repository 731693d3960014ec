/*
 * Builds a match-time vote from option rows and submits it. Each row pairs a date text view, whose
 * tag holds "yyyy-MM-dd weekday", with a radio group whose checked button's tag gives the time.
 * timeGroups keeps those pairs in on-screen order: onViewCreated seeds the two fixed rows and
 * addOptionRow appends more. buildOptionsJson walks timeGroups to make the JSON array that publish
 * hands to submitVote. For editing, setVoteId must run before the view is created so that
 * loadVoteDetail fills the rows from the "voteDetail" argument and records server option ids in
 * optionIds, which stays index-aligned with timeGroups.
 */
package com.rennorex.footapp.team.vote.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.event.BackEvent;
import com.rennorex.footapp.event.BundleEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.vote.bean.PublishVote;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.widget.datepicker.DateTimePicker;
import com.rennorex.footapp.widget.view.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MatchTimeVoteFragment extends BaseFragment {

    @BindView(R.id.tv_select_match_time)
    TextView tvSelectMatchTime;
    @BindView(R.id.rg_select_time)
    RadioGroup rgSelectTime;
    @BindView(R.id.tv_option_number2)
    TextView tvOptionNumber2;
    @BindView(R.id.tv_select_match_time2)
    TextView tvSelectMatchTime2;
    @BindView(R.id.rg_select_time2)
    RadioGroup rgSelectTime2;
    @BindView(R.id.tv_add_option)
    TextView tvAddOption;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_option_number)
    TextView tvOptionNumber;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.ll_match_time_vote_options)
    LinearLayout llMatchTimeVoteOptions;
    @BindView(R.id.rel_issue_match_date)
    RelativeLayout relIssueMatchDate;
    @BindView(R.id.rl_anonymity_vote)
    RelativeLayout rl_anonymity_vote;
    @BindView(R.id.tv_stop_time)
    TextView tvStopTime;
    @BindView(R.id.tv_stop_time_value)
    TextView tvStopTimeValue;
    @BindView(R.id.img_arraw)
    ImageView imgArraw;
    @BindView(R.id.tb_anonymity_vote)
    ToggleButton tbAnonymityVote;
    @BindView(R.id.tb_multi_select)
    ToggleButton tbMultiSelect;
    @BindView(R.id.rb_forenoon)
    RadioButton rbForenoon;
    @BindView(R.id.rb_afternoon)
    RadioButton rbAfternoon;
    @BindView(R.id.rb_evening)
    RadioButton rbEvening;
    @BindView(R.id.rb_forenoon2)
    RadioButton rbForenoon2;
    @BindView(R.id.rb_afternoon2)
    RadioButton rbAfternoon2;
    @BindView(R.id.rb_evening2)
    RadioButton rbEvening2;

    /**
     * Number labels of added rows only; the two fixed rows are not in it, so refreshOptionNumbers
     * can number its entries from 3.
     */
    List<TextView> optionNumbers = new ArrayList<>();
    /**
     * Divider of the second fixed row first, then one per added row; the last one is kept hidden.
     */
    List<View> dividerLines = new ArrayList<>();
    /**
     * Insertion order gives both the option order in the JSON and the position used to pair each
     * row with optionIds.
     */
    Map<TextView, RadioGroup> timeGroups = new LinkedHashMap<>();
    /**
     * Server ids of existing options, in row order; entry i belongs to the i-th key of timeGroups.
     */
    List<Integer> optionIds = new ArrayList<>();

    public View rootView;
    /**
     * Last values from any picker; they are shared by all pickers and overwritten on each pick.
     */
    private String selectedDate = "";
    private String selectedTime = "";
    private String title = "比赛时间投票";
    /**
     * 1 matches the toggle being turned on in onViewCreated; the toggle listener and
     * fillVoteDetail change it.
     */
    private int multiSelect = 1;
    private int showType = 1;
    private int voteType = 3;

    /**
     * Returns "" after showing a toast when a row has no date, no time tag, or fewer than two
     * options result, so callers treat "" as abort. Each row becomes {"date": tag, "time": checked
     * button's tag}, plus "id" in edit mode. Example: three rows with optionIds [11, 12] give ids
     * 11 and 12 to the first two rows, and none to the third, a newly added row.
     */
    private String buildOptionsJson(Map<TextView, RadioGroup> timeGroups, boolean isEdit) {
        JSONArray optionsArray = new JSONArray();
        int i = 0;
        for (Map.Entry<TextView, RadioGroup> entry : timeGroups.entrySet()) {
            TextView tvTime = entry.getKey();
            RadioGroup radioGroup = entry.getValue();
            JSONObject jo = new JSONObject();
            Object date = tvTime.getTag();
            // The tag is set only by the picker or by fillVoteDetail, so a row never picked stops
            // the whole build.
            if (date == null) {
                ToastUtils.showToast("有未填写的投票信息");
                return "";
            }
            String dates = date.toString();
            if (!TextUtils.isEmpty(dates)) {
                jo.put("date", dates);
            }
            int checkedId = radioGroup.getCheckedRadioButtonId();
            // The button is looked up through rootView, so rootView must already be set by
            // createContentView.
            RadioButton rb = rootView.findViewById(checkedId);
            if (rb.getTag() == null) {
                ToastUtils.showToast("选择比赛当天时间");
                return "";
            }
            jo.put("time", rb.getTag());
            // i only advances in edit mode, pairing ids by position; rows past the end of
            // optionIds are sent without an id.
            if (isEdit) {
                if (optionIds.size() > i) {
                    jo.put("id", optionIds.get(i));
                }
                i++;
            }
            if (jo.size() > 0) {
                optionsArray.add(jo);
            }
        }
        if (optionsArray.size() < 2) {
            ToastUtils.showToast("至少填写2个投票选项");
            return "";
        }
        return optionsArray.toString();
    }

    /**
     * Empty means a new vote; a non-empty value is sent with the request and also enables
     * loadVoteDetail.
     */
    String voteId = "";

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    /**
     * Acts only when voteId was set before the view was created; it reads the serialized
     * VoteDetail stored under "voteDetail" in the arguments.
     */
    private void loadVoteDetail() {
        if (!TextUtils.isEmpty(this.voteId)) {
            Bundle args = getArguments();
            VoteDetail detail = (VoteDetail) args.getSerializable("voteDetail");
            if (detail != null) {
                fillVoteDetail(detail);
            }
        }
    }


    /**
     * On success it shows the toast for edit or publish, posts the summary message only for a new
     * vote, posts BackEvent and finishes the host activity. On failure it only shows the server
     * message and keeps the form, so the user can retry.
     */
    private void submitVote(long publishTeamId, int voteType, String title, String remark, String endtime, int showType, int multi,
                            String optionsJson, boolean isEdit) {
        showLoading();
        HttpDataManager.getHttpManager().launchOrModificationVote(publishTeamId + "", voteId, voteType + "", "", title, "",
                remark, endtime, showType + "", multi + "", optionsJson, new HttpDataManager.DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                        if (isEdit) {
                            ToastUtils.showToast(R.string.modify_success);
                        } else {
                            ToastUtils.showToast(R.string.publish_success);
                            postVoteMessage(data.toString());
                        }
                        BusHelper.instance.postEvent(new BackEvent());
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(String msg, long code) {
                        hideLoading();
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Presets the picker to the current time. It formats the time as "yyyy-MM-dd HH:mm" and splits
     * that text into fields. The two constructor arguments differ only by isShowTime.
     */
    private void showDateTimePicker(TextView textView, boolean isShowTime) {
        try {
            DateFormat df = new DateFormat();
            String dateText = df.format("yyyy-MM-dd HH:mm", Calendar.getInstance(Locale.CHINA)).toString();
            String[] date = dateText.split(" ");
            String[] dates = date[0].split("-");
            int year = Integer.parseInt(dates[0]);
            int month = Integer.parseInt(dates[1]);
            int day = Integer.parseInt(dates[2]);
            String[] times = date[1].split(":");
            int hourse = Integer.parseInt(times[0]);
            // The padded text is parsed back before use, so the picker gets the plain number, e.g.
            // 5 → "05" → 5.
            String hours = (hourse <= 9) ? ("0" + hourse) : ("" + hourse);
            int minute = Integer.parseInt(times[1]);
            String minutes = (minute <= 9) ? ("0" + minute) : ("" + minute);

            DateTimePicker picker;
            if (isShowTime) {
                picker = new DateTimePicker(getActivity(), 8);
            } else {
                picker = new DateTimePicker(getActivity(), 6);
            }
            picker.setDateTime(year, month, day, Integer.parseInt(hours), Integer.parseInt(minutes));
            picker.show();
            picker.setOnDateTimeSetListener(new DateTimePicker.OnDateTimeSetListener() {
                @Override public void onDateTimeSet(String year, String month, String day, String hour, String minute) {
                    selectedDate = year + "-" + month + "-" + day;
                    selectedTime = hour + ":" + minute;
                    StringBuilder sb = new StringBuilder();
                    // The deadline view gets only text, which publish reads back. Match rows also
                    // get a tag, "yyyy-MM-dd weekday", whose single space is what fillVoteDetail
                    // and postVoteMessage split on.
                    if (isShowTime) {
                        sb.append(selectedDate).append(" " + selectedTime);
                        textView.setText(sb.toString());
                    } else {
                        sb.append(month + "月" + day + "日");
                        sb.append(" ").append(CommonUtils.getWeekdayOfDate(selectedDate));
                        textView.setText(sb.toString());
                        textView.setTag(selectedDate + " " + CommonUtils.getWeekdayOfDate(selectedDate));
                    }
                }
            });
        } catch (Exception e) {
            // Any parse or picker error is only logged, and no picker appears.
            e.printStackTrace();
        }
    }

    /**
     * Restores an existing vote: the deadline text, the remarks and the multi-select state. It
     * adds rows until there is one per item and then fills the rows in map order. Example: 4 items
     * → 2 added rows → 4 rows, item i goes to row i. Each item's content is JSON whose "date" is
     * "yyyy-MM-dd weekday". The row shows "MM月dd日  weekday", gets the full date back as its tag,
     * and checks the radio button whose tag equals "time".
     */
    private void fillVoteDetail(VoteDetail detail) {
        VoteDetail.DataBean data = detail.data;
        VoteDetail.DataBean.VoteBean voteBean = data.vote;
        tvStopTimeValue.setText(voteBean.endingtime);
        etRemark.setText(voteBean.remarks);
        if (voteBean.selectedmore == 1) {
            tbMultiSelect.turnOn();
        } else {
            // multiSelect is set here directly instead of relying on the toggle listener to fire.
            multiSelect = 0;
            tbMultiSelect.turnOff();
        }
        List<VoteDetail.DataBean.VoteItemsBean> voteItemsBeans = data.voteItems;
        if (voteItemsBeans != null && voteItemsBeans.size() > 0) {
            if (voteItemsBeans.size() > 2) {
                int size = voteItemsBeans.size();
                for (int i = 0; i < size - 2; i++) {
                    addOptionRow();
                }
            }
            int i = 0;
            for (Map.Entry<TextView, RadioGroup> entry : timeGroups.entrySet()) {
                TextView tvTime = entry.getKey();
                RadioGroup radioGroup = entry.getValue();
                VoteDetail.DataBean.VoteItemsBean voteItem = voteItemsBeans.get(i++);
                // Ids are appended in the same order as the rows, which keeps the position pairing
                // that buildOptionsJson and row deletion rely on.
                optionIds.add(voteItem.id);
                String content = voteItem.content;
                if (!TextUtils.isEmpty(content)) {
                    HashMap<String, Object> map = new Gson().fromJson(content, HashMap.class);
                    String date = (String) map.get("date");
                    String time = (String) map.get("time");
                    String week = date.split(" ")[1];
                    String dates = date.split(" ")[0];
                    String[] days = dates.split("-");
                    String dateArg = days[1] + "月" + days[2] + "日" + "  " + week;
                    tvTime.setText(dateArg);
                    tvTime.setTag(date);
                    RadioButton rb = radioGroup.findViewWithTag(time);
                    rb.setChecked(true);
                }
            }
        }
    }

    /**
     * Inflates one option row and wires its date picker and delete button. It registers the row in
     * optionNumbers, timeGroups and dividerLines before showing it. Only the new last divider is
     * hidden, so no line trails the final row.
     */
    private void addOptionRow() {
        View child = View.inflate(getActivity(), R.layout.layout_match_time_vote_option_item, null);
        TextView tv = child.findViewById(R.id.tv_select_match_time);
        View viewLine = child.findViewById(R.id.view_line);
        TextView tvNumber = child.findViewById(R.id.tv_option_number);
        RadioGroup rgTime = child.findViewById(R.id.rg_select_time);
        ImageView ivDeleteItem = child.findViewById(R.id.iv_delete_item);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showDateTimePicker(tv, false);
            }
        });
        ivDeleteItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Removes the view that directly holds the date text, then drops the row from
                // every shared collection.
                llMatchTimeVoteOptions.removeView((View) tv.getParent());
                optionNumbers.remove(tvNumber);
                // The index is taken before timeGroups.remove, so it is the row's position.
                // Example: rows [A, B, C] with ids [x, y, z]; deleting C removes z at index 2.
                int index = new ArrayList<>(timeGroups.keySet()).indexOf(tv);
                if (index >= 0 && index < optionIds.size()) {
                    optionIds.remove(index);
                }
                timeGroups.remove(tv);
                dividerLines.remove(viewLine);
                // The previous-to-last row is now last, so its divider is hidden.
                dividerLines.get(dividerLines.size() - 1).setVisibility(View.GONE);
                refreshOptionNumbers();
            }
        });
        optionNumbers.add(tvNumber);
        // Renumbers every added row; the row just added gets 2 + count of added rows, e.g. the
        // third added row shows "5.".
        refreshOptionNumbers();
        timeGroups.put(tv, rgTime);
        dividerLines.add(viewLine);
        llMatchTimeVoteOptions.addView(child);
        if (dividerLines.size() > 0) {
            for (int i = 0; i < dividerLines.size(); i++) {
                if (i == dividerLines.size() - 1) {
                    dividerLines.get(i).setVisibility(View.GONE);
                } else {
                    dividerLines.get(i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Added rows are numbered after the two fixed options
    private void refreshOptionNumbers() {
        // Example: with two added rows the labels read "3." and "4."; after the first is deleted,
        // the remaining one reads "3.".
        int startNumber = 2;
        for (TextView tv : optionNumbers) {
            tv.setText((++startNumber) + ".");
        }
    }

    /**
     * Called with the team id and the edit flag. Options are checked first, and buildOptionsJson
     * shows its own toast on failure. An empty deadline text stops the submit. The deadline is
     * sent as displayed, either picker text or the server value set by fillVoteDetail.
     */
    public void publish(long publishTeamId, boolean isEdit) {
        String endtime = tvStopTimeValue.getText().toString();
        String remark = etRemark.getText().toString().trim();
        String optionsJson = buildOptionsJson(timeGroups, isEdit);
        if (!TextUtils.isEmpty(optionsJson)) {
            if (!TextUtils.isEmpty(endtime)) {
                submitVote(publishTeamId, voteType, title, remark, endtime, showType, multiSelect, optionsJson, isEdit);
            } else {
                ToastUtils.showToast("请选择截止日期");
            }
        }
    }

    /**
     * The root view is kept because buildOptionsJson finds the checked radio buttons through it.
     */
    @Override protected View createContentView() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_match_time_vote, null);
        return rootView;
    }

    /**
     * Views are bound before any field is used. The fixed rows are put into timeGroups before
     * loadVoteDetail, because fillVoteDetail fills rows by iterating that map. The layout's only
     * divider is hidden because it starts as the last one.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setClickListeners(tvAddOption, tvSelectMatchTime, tvSelectMatchTime2, tvStopTimeValue);
        rl_anonymity_vote.setVisibility(View.GONE);
        timeGroups.put(tvSelectMatchTime, rgSelectTime);
        timeGroups.put(tvSelectMatchTime2, rgSelectTime2);
        dividerLines.add(view_line);
        view_line.setVisibility(View.GONE);
        tbAnonymityVote.setVisibility(View.GONE);
        tbMultiSelect.turnOn();
        tbMultiSelect.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override public void onToggleChanged(boolean ison) {
                multiSelect = ison ? 1 : 0;
            }
        });
        loadVoteDetail();
    }

    /**
     * Handles only the views passed to setClickListeners; added rows use their own listeners set
     * in addOptionRow.
     */
    @Override public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_match_time:
                showDateTimePicker(tvSelectMatchTime, false);
                break;
            case R.id.tv_select_match_time2:
                showDateTimePicker(tvSelectMatchTime2, false);
                break;
            case R.id.tv_add_option:
                addOptionRow();
                break;
            case R.id.tv_stop_time_value:
                showDateTimePicker(tvStopTimeValue, true);
                break;
        }
    }

    /**
     * Parses the publish reply and posts a BundleEvent carrying the vote title, the id and a
     * subtitle with one line per option, "MM月dd日  weekday  time". Lines are joined by "\n" with
     * none after the last. An item whose content fails to parse is skipped silently. Nothing is
     * posted when the reply has no items.
     */
    public void postVoteMessage(String voteinfo) {
        PublishVote voteData = new Gson().fromJson(voteinfo, PublishVote.class);
        if (voteData != null && voteData.data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "vote");
            bundle.putString("voteTitle", getString(R.string.matchtime_vote));
            StringBuilder sb = new StringBuilder();
            if (voteData.data.voteItems != null && voteData.data.voteItems.size() > 0) {
                for (int i = 0; i < voteData.data.voteItems.size(); i++) {
                    PublishVote.DataBean.VoteItemsBean voteItem = voteData.data.voteItems.get(i);
                    // The two branches differ only in the trailing newline.
                    if (i != voteData.data.voteItems.size() - 1) {
                        try {
                            HashMap<String, Object> m = new Gson().fromJson(voteItem.content, HashMap.class);
                            String date = (String) m.get("date");
                            String time = (String) m.get("time");
                            String week = date.split(" ")[1];
                            String dates = date.split(" ")[0];
                            String[] days = dates.split("-");
                            String dateArg = days[1] + "月" + days[2] + "日" + "  " + week + "  " + time;
                            sb.append(dateArg).append("\n");
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            HashMap<String, Object> m = new Gson().fromJson(voteItem.content, HashMap.class);
                            String date = (String) m.get("date");
                            String time = (String) m.get("time");
                            String week = date.split(" ")[1];
                            String dates = date.split(" ")[0];
                            String[] days = dates.split("-");
                            String dateArg = days[1] + "月" + days[2] + "日" + "  " + week + "  " + time;
                            sb.append(dateArg);
                        } catch (Exception e) {
                        }
                    }
                }
                bundle.putString("subTitle", sb.toString());
                bundle.putLong("voteid", voteData.data.vote.id);
                BusHelper.instance.postEvent(new BundleEvent(bundle));
            }
        }
    }
}
