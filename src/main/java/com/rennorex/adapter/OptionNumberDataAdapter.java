/*
 * Shows jersey numbers as cells styled as selected, taken or free. Each click toggles one option,
 * and the choice is mirrored in the shared static ProtUtil.mId. The checked flag lives on the
 * caller's NumberOption objects, so clicks change that list in place. After any click at most one
 * option is checked, and clicks on taken numbers are ignored.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.entity.NumberOption;
import com.rennorex.footapp.R;
import com.rennorex.util.ProtUtil;

import java.util.List;

/**
 * 球衣号码选择（0 到 99）：已被队员占用的号码另一种样式，点不了；点一个号码选中它（记在 ProtUtil.mId），
 * 再点一次取消（ProtUtil.mId 回到 -1）
 */
public class OptionNumberDataAdapter extends BaseAdapter {

    private List<NumberOption> list;
    private List<Integer> usedNumbers;
    private Context context;

    /**
     * 已占用的号码取 ProtUtil.number_list
     */
    public OptionNumberDataAdapter(List<NumberOption> list, Context context) {
        // ProtUtil.number_list may be null. isUsed then treats every number as free.
        this(list, ProtUtil.number_list, context);
    }

    public OptionNumberDataAdapter(List<NumberOption> list, List<Integer> usedNumbers, Context context) {
        this.list = list;
        this.usedNumbers = usedNumbers;
        this.context = context;
        // If several options arrive checked, the last one in list order sets ProtUtil.mId. If none
        // is checked, mId keeps whatever value it already had.
        for (NumberOption option : list) {
            if (option.isCheck()) {
                ProtUtil.mId = option.getPosition();
            }
        }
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
        return position;
    }

    private boolean isUsed(NumberOption option) {
        // A checked option never counts as taken, even when its number is in usedNumbers. For
        // example, with used [7, 10] and 7 checked, 7 is drawn as selected and can be clicked to
        // clear it, while 10 is blocked.
        return usedNumbers != null && usedNumbers.contains(option.getPosition()) && !option.isCheck();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_player_number, parent, false);
        }
        TextView txt = (TextView) convertView.findViewById(R.id.tv_player_number);
        final NumberOption option = list.get(position);
        txt.setText(String.valueOf(option.getPosition()));
        // The checked test comes first, so a selected number gets the selected style even if it
        // also appears in usedNumbers.
        if (option.isCheck()) {
            txt.setBackgroundResource(R.drawable.player_number_bg_p);
            txt.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (isUsed(option)) {
            txt.setBackgroundResource(R.drawable.player_number_bg_selected);
            txt.setTextColor(Color.parseColor("#666666"));
        } else {
            txt.setBackgroundResource(R.drawable.player_number_bg);
            txt.setTextColor(Color.parseColor("#009F5C"));
        }
        // A new listener is attached on every bind and captures this position's option. A recycled
        // cell therefore never acts on the option it showed earlier.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUsed(option)) {
                    return;
                }
                // The toggle is read before the loop clears every flag, which would also erase
                // option's own state. For example, clicking a checked 7 gives check = false, every
                // option ends unchecked, and mId becomes -1.
                boolean check = !option.isCheck();
                for (NumberOption o : list) {
                    o.setCheck(false);
                }
                option.setCheck(check);
                ProtUtil.mId = check ? option.getPosition() : -1;
                // All cells are redrawn so the previously selected cell loses its highlight.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
