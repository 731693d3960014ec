/*
 * Renders a fixed twelve-key keypad: whatever the list holds at positions 0 to 11, the label text
 * and style come from a position switch in getView. Digits run 1–9 then 0, with two action keys
 * placed between them. The caller supplies the list and toggles the zero key's look through
 * zeroKeyEnabled. Both setters only store the value, so the caller must refresh the adapter to
 * redraw.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.List;

public class GoalTimeKeypadAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    /**
     * Read only when position 11 is bound, to pick the zero key's background. It is public and
     * also has a setter.
     */
    public boolean zeroKeyEnabled = true;

    public GoalTimeKeypadAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Stores the reference only and does not call notifyDataSetChanged, so visible keys change
     * only after the caller triggers a refresh.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * Like setItems, this does not redraw; the zero key changes on the next bind of position 11.
     */
    public void setZeroKeyEnabled(boolean zeroKeyEnabled) {
        this.zeroKeyEnabled = zeroKeyEnabled;
    }

    @Override
    public int getCount() {
        // The list must be non-null before the adapter is attached, because the count is read
        // straight from it.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are only stable while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        KeypadViewHolder viewHolder = null;
        // A recycled view already carries its holder in its tag, so the lookup by id runs only
        // when a new key view is inflated.
        if (null == view) {
            viewHolder = new KeypadViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_goal_time, null);
            viewHolder.label = (TextView) view.findViewById(R.id.txt_goaldate);
            view.setTag(viewHolder);
        } else {
            viewHolder = (KeypadViewHolder) view.getTag();
        }
        // The list string is set first; positions 0 to 11 overwrite it below, so only a position
        // of 12 or more shows the list text.
        String item = items.get(position);
        viewHolder.label.setText(item);

        // Digits shift past the action keys: positions 0–2 show 1–3, 4–6 show 4–6, 8–10 show 7–9,
        // and 11 shows 0. For example, position 9 is two past the action key at 7, so it shows 8.
        if(position == 0){
            viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.label.setText("1");
            viewHolder.label.setTextColor(Color.parseColor("#333333"));
            viewHolder.label.setTextSize(30);
        }else if(position == 1){
            viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.label.setText("2");
            viewHolder.label.setTextColor(Color.parseColor("#333333"));
            viewHolder.label.setTextSize(30);
        }else if(position == 2){
            viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.label.setText("3");
            viewHolder.label.setTextColor(Color.parseColor("#333333"));
            viewHolder.label.setTextSize(30);
        }else if(position == 3){
            // Action keys use white 14-size text on their own background, unlike the 30-size dark
            // digit keys.
            viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_qingkbg);
            viewHolder.label.setTextColor(Color.WHITE);
            viewHolder.label.setText("清空");
            viewHolder.label.setTextSize(14);
        }else if(position == 4){
            viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.label.setTextColor(Color.parseColor("#333333"));
            viewHolder.label.setText("4");
            viewHolder.label.setTextSize(30);
        }else if(position == 5){
            viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.label.setTextColor(Color.parseColor("#333333"));
            viewHolder.label.setText("5");
            viewHolder.label.setTextSize(30);
        }else if(position == 6){
            viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.label.setTextColor(Color.parseColor("#333333"));
            viewHolder.label.setText("6");
            viewHolder.label.setTextSize(30);
        }else if(position == 7){
            viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_chexbg);
            viewHolder.label.setTextColor(Color.WHITE);
            viewHolder.label.setText("撤销");
            viewHolder.label.setTextSize(14);
        }else if(position == 8){
            viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.label.setTextColor(Color.parseColor("#333333"));
            viewHolder.label.setText("7");
            viewHolder.label.setTextSize(30);
        }else if(position == 9){
            viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.label.setTextColor(Color.parseColor("#333333"));
            viewHolder.label.setText("8");
            viewHolder.label.setTextSize(30);
        }else if(position == 10){
            viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.label.setText("9");
            viewHolder.label.setTextColor(Color.parseColor("#333333"));
            viewHolder.label.setTextSize(30);
        }else if(position == 11){
            // The zero key always gets gray text; only its background follows zeroKeyEnabled,
            // which replaces the background set just above.
            viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_yibg);
            viewHolder.label.setText("0");
            viewHolder.label.setTextColor(Color.parseColor("#A7A7A7"));
            viewHolder.label.setTextSize(30);
            if(zeroKeyEnabled){
                viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_ling);
            }else{
                viewHolder.label.setBackgroundResource(R.drawable.matchdetails_jianpan_yibg);
            }
        }
        return view;
    }

    /**
     * Cached in each key view's tag so a recycled view skips findViewById.
     */
    public class KeypadViewHolder {
        public TextView label;
    }

}
