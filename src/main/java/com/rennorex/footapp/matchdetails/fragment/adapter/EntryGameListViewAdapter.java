/*
 * Binds a list of MatchDetails records to ListView rows, one row per record, and reuses inflated
 * rows through a ViewHolder kept in each row's tag. Each bind sets the row background by position,
 * then uses the record's isrival, event and mark strings to choose an icon and a label. It shows
 * either one name or an upper/lower name pair when the record carries an assist. The "0" and "1"
 * values of isrival follow different naming rules. A delete icon passes the record to the hosting
 * EntryGameActivity or ModifyEntryGameActivity, and the minute label is hidden when the time is 0.
 */
package com.rennorex.footapp.matchdetails.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.EntryGameActivity;
import com.rennorex.footapp.matchdetails.ModifyEntryGameActivity;
import com.rennorex.footapp.matchdetails.entity.MatchDetails;
import com.rennorex.footapp.matchdetails.entity.MatchDetailsAssist;

import java.util.ArrayList;

/*
 * 录入比赛详情适配器
 * */

public class EntryGameListViewAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and load drawables, and it is cast to the hosting activity when a row's
     * delete icon is clicked.
     */
    private Context context;
    /**
     * Held by reference, so getCount, getItem and getView always read whatever list the adapter
     * currently points at.
     */
    private ArrayList<MatchDetails> list;

    public EntryGameListViewAdapter(Context context, ArrayList<MatchDetails> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; the ListView redraws only after the caller calls
     * notifyDataSetChanged.
     */
    public void setList(ArrayList<MatchDetails> footList) {
        list = footList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so the ids change when rows are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up once per inflated row and cached in the holder, so later binds
        // of a recycled row skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_entrygamelistview, null);
            viewHolder.rel_relativelayout_bg = (RelativeLayout) view.findViewById(R.id.rel_relativelayout_bg);
            viewHolder.img_jinqiutupian = (ImageView) view.findViewById(R.id.img_jinqiutupian);
            viewHolder.txt_jinqiufangshi = (TextView) view.findViewById(R.id.txt_jinqiufangshi);
            viewHolder.txt_jinqiuname = (TextView) view.findViewById(R.id.txt_jinqiuname);
            viewHolder.txt_jinqiushijian = (TextView) view.findViewById(R.id.txt_jinqiushijian);
            viewHolder.img_deleteimage = (ImageView) view.findViewById(R.id.img_deleteimage);
            //换人的两个名字
            viewHolder.rel_jinqiunametwo = (RelativeLayout) view.findViewById(R.id.rel_jinqiunametwo);
            viewHolder.txt_nameshang = (TextView) view.findViewById(R.id.txt_nameshang);
            viewHolder.txt_namexia = (TextView) view.findViewById(R.id.txt_namexia);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The colour is set on every bind because a recycled row keeps the colour it had at its
        // old position; for example, positions 0 and 2 are grey and positions 1 and 3 are white.
        if (position % 2 == 0) {        //偶数.
            viewHolder.rel_relativelayout_bg.setBackgroundColor(Color.parseColor("#D8D8D8"));
        } else {
            viewHolder.rel_relativelayout_bg.setBackgroundColor(Color.WHITE);
        }
        final MatchDetails matchDetails = list.get(position);
        // These visibilities are reset before each bind because a recycled row may still show the
        // two-name layout from an assist or substitution record.
        viewHolder.txt_jinqiuname.setVisibility(View.VISIBLE);          //进球名字
        viewHolder.rel_jinqiunametwo.setVisibility(View.GONE);          //替补名字
        String isrivalStr = matchDetails.getIsrival();
        // A null or empty isrival skips all name, icon and label setting; only the background,
        // delete listener and time are updated.
        if (!TextUtils.isEmpty(isrivalStr)) {
            if (isrivalStr.equals("0")) {
                viewHolder.txt_jinqiuname.setText(matchDetails.getPlayername() + "");
                String eventStr = matchDetails.getEvent();
                // The event checks are separate ifs, not else-ifs, and only "red", "yellow",
                // "goal" and "subup" set the icon and label in this branch.
                if (eventStr.equals("red")) {
                    viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_hongpai);
                    viewHolder.txt_jinqiufangshi.setText("红牌");
                }
                if (eventStr.equals("yellow")) {
                    viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_huangpai);
                    viewHolder.txt_jinqiufangshi.setText("黄牌");
                }
                if (eventStr.equals("goal")) {
                    // The mark picks one of four goal kinds, each with its own icon and label
                    // text.
                    String markStr = matchDetails.getMark();
                    if (markStr.equals("运动进球")) {
                        viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_jinqiu);
                        viewHolder.txt_jinqiufangshi.setText("运动进球");
                    }
                    if (markStr.equals("点球")) {
                        viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_dianqiu);
                        viewHolder.txt_jinqiufangshi.setText("点球");
                    }
                    if (markStr.equals("任意球")) {
                        viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_rengyiqiu);
                        viewHolder.txt_jinqiufangshi.setText("任意球");
                    }
                    if (markStr.equals("乌龙")) {
                        viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_wulongqiu);
                        viewHolder.txt_jinqiufangshi.setText("乌龙球");
                        // For an own goal, a player id of -101 or 0 shows the name field, or a
                        // blank if it is empty; any other id shows the name.
                        if (matchDetails.getPlayerid() == -101 || matchDetails.getPlayerid() == 0) {
                            if (!TextUtils.isEmpty(matchDetails.getPlayername())) {
                                viewHolder.txt_jinqiuname.setText(matchDetails.getPlayername() + "");
                            } else {
                                viewHolder.txt_jinqiuname.setText("");
                            }
                        } else {
                            viewHolder.txt_jinqiuname.setText(matchDetails.getPlayername() + "");
                        }
                    }
                    // With an assist, the single name is hidden and the pair is shown: the upper
                    // line holds the scorer and the lower line holds the assisting player.
                    MatchDetailsAssist matchDetailsAssist = matchDetails.getAssist();
                    if (matchDetailsAssist != null) {     //显示两个名字
                        viewHolder.txt_jinqiuname.setVisibility(View.GONE);
                        viewHolder.rel_jinqiunametwo.setVisibility(View.VISIBLE);
                        // An own goal with id -101 or 0 and an empty name shows the fixed text
                        // "对方球员" on the upper line rather than a blank.
                        if (markStr.equals("乌龙")) {
                            if (matchDetails.getPlayerid() == -101 || matchDetails.getPlayerid() == 0) {
                                if (!TextUtils.isEmpty(matchDetails.getPlayername())) {
                                    viewHolder.txt_nameshang.setText(matchDetails.getPlayername() + "");
                                } else {
                                    viewHolder.txt_nameshang.setText("对方球员");
                                }
                            } else {
                                viewHolder.txt_nameshang.setText(matchDetails.getPlayername() + "");
                            }
                        } else {
                            viewHolder.txt_nameshang.setText(matchDetails.getPlayername() + "");
                        }
                        // Assist id -100 writes the fixed name into the assist object itself, so
                        // the stored record is changed, not only the text on screen.
                        if (matchDetailsAssist.getPlayerid() == -100) {
                            matchDetailsAssist.setPlayername("外援");
                        }
                        viewHolder.txt_namexia.setText(matchDetailsAssist.getPlayername() + "");
                        // Left drawables are cleared because a recycled row may still carry the
                        // substitution arrows from a "subup" record.
                        viewHolder.txt_nameshang.setCompoundDrawables(null, null, null, null);
                        viewHolder.txt_namexia.setCompoundDrawables(null, null, null, null);
                    }

                }
                // For a substitution, the upper line shows the record's player and the lower line
                // shows the assist player, each with its own arrow drawable.
                if (eventStr.equals("subup")) {
                    viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_huanren);
                    viewHolder.txt_jinqiufangshi.setText("换人");
                    MatchDetailsAssist matchDetailsAssist = matchDetails.getAssist();
                    if (matchDetailsAssist != null) {     //显示两个名字
                        viewHolder.txt_jinqiuname.setVisibility(View.GONE);
                        viewHolder.rel_jinqiunametwo.setVisibility(View.VISIBLE);

                        viewHolder.txt_nameshang.setText(matchDetails.getPlayername() + "");

                        Drawable drawable = context.getResources().getDrawable(R.drawable.matchdetails_huanshang);
                        // setCompoundDrawables uses the drawable's current bounds, so they are set
                        // here first from the minimum size; without this step the arrow would not
                        // get a drawn size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder.txt_nameshang.setCompoundDrawables(drawable, null, null, null);

                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.matchdetails_huanxia);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        viewHolder.txt_namexia.setCompoundDrawables(drawable1, null, null, null);
                        // Unlike the goal branch, assist id -100 only changes the displayed text
                        // and leaves the assist object's name as it is.
                        if (matchDetailsAssist.getPlayerid() == -100) {//外援
                            viewHolder.txt_namexia.setText("外援");
                        } else {
                            viewHolder.txt_namexia.setText(matchDetailsAssist.getPlayername() + "");
                        }
                    }
                }
            }
            if (isrivalStr.equals("1")) {
                // On the rival side the label shows a shirt number taken from the player id, with
                // the minus sign removed. For example, -7 becomes "7号". Id 0 shows the name field,
                // or a blank when it is empty.
                if (matchDetails.getPlayerid() != 0) {//当球员ID不为0时 ，录入的时客场的的球员的号码。
                    viewHolder.txt_jinqiuname.setText((matchDetails.getPlayerid() + "号").replace("-", ""));
                } else {
                    viewHolder.txt_jinqiuname.setText(TextUtils.isEmpty(matchDetails.getPlayername()) ? "" : matchDetails.getPlayername());
                }

                // All four card events, "rivalred", "rivalyellow", "red" and "yellow", follow the
                // same rule. Ids -101 and 0 show the name field or a blank, and any other id shows
                // the shirt number. For example, id -101 with an empty name shows a blank and not
                // "101号".
                String eventStr = matchDetails.getEvent();
                if (eventStr.equals("rivalred")) {
                    viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_hongpai);
                    viewHolder.txt_jinqiufangshi.setText("红牌");
                    if (matchDetails.getPlayerid() == -101 || matchDetails.getPlayerid() == 0) {
                        if (!TextUtils.isEmpty(matchDetails.getPlayername())) {
                            viewHolder.txt_jinqiuname.setText(matchDetails.getPlayername() + "");
                        } else {
                            viewHolder.txt_jinqiuname.setText("");
                        }
                    } else {
                        viewHolder.txt_jinqiuname.setText((matchDetails.getPlayerid() + "号").replace("-", ""));
                    }

                }
                if (eventStr.equals("rivalyellow")) {
                    viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_huangpai);
                    viewHolder.txt_jinqiufangshi.setText("黄牌");
                    if (matchDetails.getPlayerid() == -101 ||matchDetails.getPlayerid() == 0) {
                        if (!TextUtils.isEmpty(matchDetails.getPlayername())) {
                            viewHolder.txt_jinqiuname.setText(matchDetails.getPlayername() + "");
                        } else {
                            viewHolder.txt_jinqiuname.setText("");
                        }
                    } else {
                        viewHolder.txt_jinqiuname.setText((matchDetails.getPlayerid() + "号").replace("-", ""));
                    }

                }
                if (eventStr.equals("red")) {
                    viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_hongpai);
                    viewHolder.txt_jinqiufangshi.setText("红牌");
                    if (matchDetails.getPlayerid() == -101 || matchDetails.getPlayerid() == 0) {
                        if (!TextUtils.isEmpty(matchDetails.getPlayername())) {
                            viewHolder.txt_jinqiuname.setText(matchDetails.getPlayername() + "");
                        } else {
                            viewHolder.txt_jinqiuname.setText("");
                        }
                    } else {
                        viewHolder.txt_jinqiuname.setText((matchDetails.getPlayerid() + "号").replace("-", ""));
                    }

                }
                if (eventStr.equals("yellow")) {
                    viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_huangpai);
                    viewHolder.txt_jinqiufangshi.setText("黄牌");
                    if (matchDetails.getPlayerid() == -101 || matchDetails.getPlayerid() == 0) {
                        if (!TextUtils.isEmpty(matchDetails.getPlayername())) {
                            viewHolder.txt_jinqiuname.setText(matchDetails.getPlayername() + "");
                        } else {
                            viewHolder.txt_jinqiuname.setText("");
                        }
                    } else {
                        viewHolder.txt_jinqiuname.setText((matchDetails.getPlayerid() + "号").replace("-", ""));
                    }

                }
                // Goal rows keep the label set above the event checks, except an own goal. There,
                // id -101 shows the fixed text "我方球员" and any other id replaces the shirt number
                // with the name field.
                if (eventStr.equals("goal")) {
                    String markStr = matchDetails.getMark();
                    if (markStr.equals("运动进球")) {
                        viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_jinqiu);
                        viewHolder.txt_jinqiufangshi.setText("运动进球");
                    }
                    if (markStr.equals("点球")) {
                        viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_dianqiu);
                        viewHolder.txt_jinqiufangshi.setText("点球");
                    }
                    if (markStr.equals("任意球")) {
                        viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_rengyiqiu);
                        viewHolder.txt_jinqiufangshi.setText("任意球");
                    }
                    if (markStr.equals("乌龙")) {
                        viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_wulongqiu);
                        viewHolder.txt_jinqiufangshi.setText("乌龙球");
                        if (matchDetails.getPlayerid() != -101) {
                            viewHolder.txt_jinqiuname.setText(matchDetails.getPlayername() + "");
                        } else {
                            viewHolder.txt_jinqiuname.setText("我方球员");
                        }
                    }
                }
                // Both lines show shirt numbers taken from the ids; for example, ids -7 and -12
                // give "7号" on the upper line and "12号" on the lower line.
                if (eventStr.equals("subup")) {
                    viewHolder.img_jinqiutupian.setImageResource(R.drawable.matchdetails_huanren);

                    viewHolder.txt_jinqiufangshi.setText("换人");
                    MatchDetailsAssist matchDetailsAssist = matchDetails.getAssist();
                    if (matchDetailsAssist != null) {     //显示两个名字
                        viewHolder.txt_jinqiuname.setVisibility(View.GONE);
                        viewHolder.rel_jinqiunametwo.setVisibility(View.VISIBLE);
                        viewHolder.txt_nameshang.setText((matchDetails.getPlayerid() + "号").replace("-", ""));
                        viewHolder.txt_namexia.setText((matchDetailsAssist.getPlayerid() + "号").replace("-", ""));
                        Drawable drawable = context.getResources().getDrawable(R.drawable.matchdetails_huanshang);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder.txt_nameshang.setCompoundDrawables(drawable, null, null, null);

                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.matchdetails_huanxia);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        viewHolder.txt_namexia.setCompoundDrawables(drawable1, null, null, null);
                    }
                }
                // Logs the full record at verbose level each time a rival-side row is bound.
                Log.v("alex", "----->>>" + matchDetails.toString());

            }
        }

        // The listener is set again on every bind so that it captures the current record and not
        // the one a recycled row held before.
        viewHolder.img_deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof EntryGameActivity) {
                    EntryGameActivity entryGameActivity = (EntryGameActivity) context;
                    // EntryGameActivity receives both the event and the id, while
                    // ModifyEntryGameActivity receives only the id. Any other context makes the
                    // click do nothing.
                    entryGameActivity.setDeleteEvent(matchDetails.getEvent(), matchDetails.getId());
                }
                if (context instanceof ModifyEntryGameActivity) {//修改
                    ModifyEntryGameActivity modifyEntryGameActivity = (ModifyEntryGameActivity) context;
                    modifyEntryGameActivity.setDeleteEvent(matchDetails.getId());
                }
            }
        });
        // A time of 0 hides the minute label; otherwise the minute is shown with an apostrophe,
        // for example 45 becomes "45'".
        int myTime = matchDetails.getTime();
        if (myTime == 0) {
            viewHolder.txt_jinqiushijian.setVisibility(View.GONE);
        } else {
            viewHolder.txt_jinqiushijian.setVisibility(View.VISIBLE);
        }
        viewHolder.txt_jinqiushijian.setText(matchDetails.getTime() + "'");
        return view;
    }

    /**
     * Caches the row's child views so that getView looks them up only once for each inflated row.
     */
    public class ViewHolder {
        RelativeLayout rel_relativelayout_bg;
        ImageView img_deleteimage;
        ImageView img_jinqiutupian;
        TextView txt_jinqiufangshi;
        TextView txt_jinqiuname;
        TextView txt_jinqiushijian;

        RelativeLayout rel_jinqiunametwo;
        TextView txt_nameshang;
        TextView txt_namexia;
    }
}
