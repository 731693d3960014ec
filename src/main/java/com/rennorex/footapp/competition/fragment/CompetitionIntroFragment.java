/*
 * Fills a competition's introduction page from a CompetitionInfo event received on the BusHelper
 * bus. The fragment registers in onCreate and unregisters in onDestroy. createContentView inflates
 * the layout and wires the views. initData then sets the text fields and inflates one row per
 * undertaker, contact, award and ground into their layouts. The accessory row shows only when an
 * accessory path exists, and its button opens that path through ActivityNavigator.openVideoLive.
 */
package com.rennorex.footapp.competition.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.competition.bean.CompetitionAwards;
import com.rennorex.footapp.competition.bean.CompetitionInfo;
import com.rennorex.footapp.competition.bean.CompetitionLinkman;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;

import java.util.List;

public class CompetitionIntroFragment extends BaseFragment {

    private TextView nameValue;
    private TextView sponsorValue;
    private TextView assistValue;
    private TextView typeValue;
    private TextView addressValue;
    private LinearLayout siteLayout;
    private TextView systemValue;
    private TextView timeValue;
    private TextView joinTeamValue;
    private LinearLayout contentLayout;
    private LinearLayout awardsLayout;
    private TextView awardsValue;
    private LinearLayout assistPartiesLayout;
    public TextView btLookAccessory;
    private TextView ruleValue;
    public TextView introHintText;
    public View divider;
    public RelativeLayout accessoryLayout;
    public CompetitionInfo.CompetitionInfoData competitionInfoData;

    /**
     * One inflated row per ground name, appended after any rows the layout already holds.
     */
    private void addSites(LinearLayout ll, List<String> sites) {
        for (String str : sites) {
            View view = View.inflate(getContext(), R.layout.view_competition_site_item_value, null);
            TextView site = (TextView) view.findViewById(R.id.tv_site);
            site.setText(str);
            ll.addView(view);
        }
    }

    /**
     * Only "L" and "C" set a label; any other type leaves the TextView's existing text untouched.
     */
    private void setTypeText(TextView view, String type) {
        switch (type) {
            case "L":
                view.setText("联赛");
                break;
            case "C":
                view.setText("杯赛");
                break;
        }
    }

    private void initViews(View parent) {
        divider = parent.findViewById(R.id.view_line);
        introHintText = parent.findViewById(R.id.tv_intro_hint);
        accessoryLayout = parent.findViewById(R.id.rl_accessory);
        nameValue = parent.findViewById(R.id.tv_competition_name_value);
        ruleValue = parent.findViewById(R.id.tv_competition_rule_value);
        sponsorValue = parent.findViewById(R.id.tv_competition_sponsor_value);
        assistValue = parent.findViewById(R.id.tv_assist_value);
        awardsValue = parent.findViewById(R.id.tv_awards_value);
        assistPartiesLayout = parent.findViewById(R.id.ll_assist_parties);
        typeValue = parent.findViewById(R.id.tv_competition_type_value);
        addressValue = parent.findViewById(R.id.tv_competition_address_value);
        siteLayout = parent.findViewById(R.id.ll_site);
        systemValue = parent.findViewById(R.id.tv_competition_system_value);
        timeValue = parent.findViewById(R.id.tv_start_stop_time_value);
        joinTeamValue = parent.findViewById(R.id.tv_join_team_value);
        contentLayout = parent.findViewById(R.id.ll_content);
        awardsLayout = parent.findViewById(R.id.ll_awards);
        btLookAccessory = parent.findViewById(R.id.bt_look_accessory);
        btLookAccessory.setOnClickListener(this);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("赛事管理员可登录www.hq.example赛事管理修改赛事简介");
        // The span end is exclusive, so characters 8 through 21, fourteen in all, get the color.
        ForegroundColorSpan stringColor = new ForegroundColorSpan(Color.parseColor("#136EAF"));
        // highlights the web address in the hint
        stringBuilder.setSpan(stringColor, 8, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        introHintText.setText(stringBuilder);
    }

    /**
     * An empty list hides the row layout and shows awardsValue with the placeholder instead. For
     * each award, the placeholder goes in the name cell only when both name and prize are empty;
     * if just one is empty, both cells are set as they are.
     */
    private void addAwards(LinearLayout ll, List<CompetitionAwards> awards) {
        if (awards.size() > 0) {
            for (CompetitionAwards award : awards) {
                View view = View.inflate(getContext(), R.layout.view_competition_awards_item_value, null);
                TextView awardTv = (TextView) view.findViewById(R.id.tv_award);
                TextView prizeTv = (TextView) view.findViewById(R.id.tv_prize);
                String name = award.getName();
                String prize = award.getPrize();
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(prize)) {
                    awardTv.setText("无");
                } else {
                    awardTv.setText(award.getName());
                    prizeTv.setText(award.getPrize());
                }
                ll.addView(view);
            }
        } else {
            ll.setVisibility(View.GONE);
            awardsValue.setText("无");
            awardsValue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike assists and awards there is no empty-list branch, so an empty list simply leaves the
     * contact layout without rows.
     */
    private void addContacts(LinearLayout ll, List<CompetitionLinkman> linkmen) {
        for (CompetitionLinkman linkman : linkmen) {
            View view = View.inflate(getContext(), R.layout.view_competition_contact_item_value, null);
            TextView contactName = (TextView) view.findViewById(R.id.tv_contact_name);
            TextView contactPhone = (TextView) view.findViewById(R.id.tv_contact_phone);
            contactName.setText(linkman.getName());
            contactPhone.setText(linkman.getPhone());
            ll.addView(view);
        }
    }

    /**
     * An empty list hides the row layout and shows assistValue with the placeholder. An individual
     * empty entry is replaced by the placeholder in its own row.
     */
    private void addAssists(LinearLayout ll, List<String> assistParties) {
        if (assistParties.size() != 0) {
            for (String str : assistParties) {
                View view = View.inflate(getContext(), R.layout.view_competition_assist_item_value, null);
                TextView assistTv = (TextView) view.findViewById(R.id.tv_assists);
                if (TextUtils.isEmpty(str)) {
                    str = "无";
                }
                assistTv.setText(str);
                ll.addView(view);
            }
        } else {
            ll.setVisibility(View.GONE);
            assistValue.setVisibility(View.VISIBLE);
            assistValue.setText("无");
        }
    }


    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.bt_look_accessory:
                // The base comes from the "footapp.liveUrl" system property, or the built-in
                // default when unset. The accessory path is appended directly, with no encoding,
                // and competitionInfoData is set only once initData has run.
                ActivityNavigator.getInstance().openVideoLive(getContext(), System.getProperty("footapp.liveUrl", "http://www.hq.example/view?url=") + competitionInfoData.getAccessorypath());
                break;
        }
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.faragment_competition_intro, null);
        initViews(view);
        return view;
    }

    @Subscribe
    public void initData(CompetitionInfo competitionInfo) {
        competitionInfoData = competitionInfo.data;
        // The accessory row and the divider above it switch together: both show only when the
        // accessory path is non-empty.
        accessoryLayout.setVisibility(TextUtils.isEmpty(competitionInfoData.getAccessorypath()) ? View.GONE : View.VISIBLE);
        divider.setVisibility(!TextUtils.isEmpty(competitionInfoData.getAccessorypath()) ? View.VISIBLE : View.GONE);
        nameValue.setText(competitionInfoData.getName());
        sponsorValue.setText(competitionInfoData.getHost());
        addressValue.setText(competitionInfoData.getAreaname());
        // The numeric match type is shown followed by a fixed suffix.
        systemValue.setText(competitionInfoData.getMatchtype() + "人制");
        // Both dates go through CommonUtils.formatDotDate and are joined by a full-width dash.
        timeValue.setText(CommonUtils.formatDotDate(competitionInfoData.getStarttime()) + "－" + CommonUtils.formatDotDate(competitionInfoData.getEndtime()));
        joinTeamValue.setText(competitionInfoData.getTeamnum() + "");
        setTypeText(typeValue, competitionInfoData.getType());
        addAssists(assistPartiesLayout, competitionInfoData.getUndertaker());
        addContacts(contentLayout, competitionInfoData.getLinkmanlist());
        addAwards(awardsLayout, competitionInfoData.getAwardslist());
        addSites(siteLayout, competitionInfoData.getGroundlist());
        // Asking the parent not to intercept lets the rules text scroll inside a scrolling
        // container. Returning false leaves the event to the TextView, whose
        // ScrollingMovementMethod does the scrolling.
        ruleValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        ruleValue.setMovementMethod(ScrollingMovementMethod.getInstance());
        // An empty or missing rules text shows the placeholder.
        ruleValue.setText(TextUtils.isEmpty(competitionInfoData.getCupinfo()) ? "无" : competitionInfoData.getCupinfo());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists; initData relies on the views from createContentView,
        // so an event has to arrive after that.
        BusHelper.instance.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
