/*
 * Supplies the twelve keys of an on-screen number pad to a grid-style AdapterView. Each key's
 * label, background, text colour and size are fixed by its position. Positions 3 and 7 are the
 * clear and undo action keys, and the digits fill the slots around them. The backing list sets
 * only how many cells exist. Its strings are shown only for positions past 11, which no branch
 * restyles. The isling flag chooses between two backgrounds for the zero key.
 */
package com.rennorex.footapp.matchdetails.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.List;

public class MatchDetailsGoalDateAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount uses this list's size, so a list with fewer than twelve entries shows only the
     * first keys, and one with more adds cells labelled with the list's own strings.
     */
    private List<String> list;

    public MatchDetailsGoalDateAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }

    /**
     * Swaps the reference only; call notifyDataSetChanged afterwards or the grid keeps its old
     * cell count.
     */
    public void setList(List<String> footList) {
        this.list = footList;
    }

    //写方法控制软键盘的样式
    public boolean isling = true;

    /**
     * The flag is read only when position 11 is bound, so a change shows after the grid redraws,
     * for example after notifyDataSetChanged.
     */
    public void setBoolean(boolean myboolean) {
        this.isling = myboolean;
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
        // Ids are plain positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means a new cell: it is inflated and its holder is stored in the tag;
        // otherwise the holder is read back from the tag to skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null root, so layout_* attributes on the XML root are not applied
            // and the grid supplies default layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_goaldate, null);
            viewHolder.txt_goaldate = (TextView) convertView.findViewById(R.id.txt_goaldate);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        String string = list.get(position);

        // The list string is the default label, overwritten below for positions 0 to 11.
        viewHolder.txt_goaldate.setText(string);

        if (position == 0) {

            // Every key branch sets background, text, colour and size because a recycled
            // convertView may carry an action key's style.
            viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.txt_goaldate.setText("1");
            viewHolder.txt_goaldate.setTextColor(Color.parseColor("#333333"));
            // setTextSize without a unit uses scaled pixels (sp), so 30 follows the user's font
            // scale.
            viewHolder.txt_goaldate.setTextSize(30);

        } else if (position == 1) {

            viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.txt_goaldate.setText("2");
            viewHolder.txt_goaldate.setTextColor(Color.parseColor("#333333"));
            viewHolder.txt_goaldate.setTextSize(30);

        } else if (position == 2) {

            viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.txt_goaldate.setText("3");
            viewHolder.txt_goaldate.setTextColor(Color.parseColor("#333333"));
            viewHolder.txt_goaldate.setTextSize(30);

        } else if (position == 3) {

            // Clear key: white text at the smaller size 14 so the two-character label fits.
            viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_qingkbg);
            viewHolder.txt_goaldate.setTextColor(Color.WHITE);
            viewHolder.txt_goaldate.setText("清空");
            viewHolder.txt_goaldate.setTextSize(14);

        } else if (position == 4) {

            viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.txt_goaldate.setTextColor(Color.parseColor("#333333"));
            viewHolder.txt_goaldate.setText("4");
            viewHolder.txt_goaldate.setTextSize(30);

        } else if (position == 5) {

            viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.txt_goaldate.setTextColor(Color.parseColor("#333333"));
            viewHolder.txt_goaldate.setText("5");
            viewHolder.txt_goaldate.setTextSize(30);

        } else if (position == 6) {

            viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.txt_goaldate.setTextColor(Color.parseColor("#333333"));
            viewHolder.txt_goaldate.setText("6");
            viewHolder.txt_goaldate.setTextSize(30);

        } else if (position == 7) {

            // Undo key, styled like the clear key but with its own background.
            viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_chexbg);
            viewHolder.txt_goaldate.setTextColor(Color.WHITE);
            viewHolder.txt_goaldate.setText("撤销");
            viewHolder.txt_goaldate.setTextSize(14);

        } else if (position == 8) {

            viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.txt_goaldate.setTextColor(Color.parseColor("#333333"));
            // The action key at position 7 shifts the digits down one: position 8 shows 7, 9 shows
            // 8 and 10 shows 9, while positions 4 to 6 show their own numbers.
            viewHolder.txt_goaldate.setText("7");
            viewHolder.txt_goaldate.setTextSize(30);

        } else if (position == 9) {

            viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.txt_goaldate.setTextColor(Color.parseColor("#333333"));
            viewHolder.txt_goaldate.setText("8");
            viewHolder.txt_goaldate.setTextSize(30);

        } else if (position == 10) {

            viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_zjbg);
            viewHolder.txt_goaldate.setText("9");
            viewHolder.txt_goaldate.setTextColor(Color.parseColor("#333333"));
            viewHolder.txt_goaldate.setTextSize(30);

        } else if (position == 11) {

            // The zero key gets grey text; the background set here is replaced at once by the
            // isling check below.
            viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_yibg);
            viewHolder.txt_goaldate.setText("0");
            viewHolder.txt_goaldate.setTextColor(Color.parseColor("#A7A7A7"));
            viewHolder.txt_goaldate.setTextSize(30);

            // true gives the "ling" background and false keeps the yibg one, so the zero key's
            // look depends only on the flag.
            if (isling) {
                viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_ling);
            } else {
                viewHolder.txt_goaldate.setBackgroundResource(R.drawable.matchdetails_jianpan_yibg);
            }

        }

        return convertView;
    }

    /**
     * Caches the single label view per cell through the convertView tag.
     */
    public class ViewHolder {

        public TextView txt_goaldate;
    }

}
