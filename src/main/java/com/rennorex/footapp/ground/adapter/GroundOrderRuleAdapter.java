/*
 * Shows a fixed table of seven rows with four columns, built from the comma-separated strings in
 * ruleRows. Row 0 is a header, drawn in a darker colour with its divider lines shown and its first
 * cell left blank, while every other row is drawn in a lighter colour with the lines hidden.
 * onCreateViewHolder always inflates the same row layout, and onBindViewHolder splits the row's
 * string and fills the four cells.
 */
package com.rennorex.footapp.ground.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.R;

public class GroundOrderRuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * Each string must split on commas into at least four fields, one per column; the first string
     * is the header row. Leading spaces in some rows stay in the first cell, since split does not
     * trim.
     */
    public String[] ruleRows = {"\"\",72h之前,48-72h,24-48h", " 普通会员,0.00%,30.00%,30.00%"
            , " 白银会员,0.00%,30.00%,30.00%", "黄金会员,0.00%,0.00%,30.00%", "白金会员,0.00%,0.00%,30.00%"
            , "黑金会员,0.00%,0.00%,30.00%", "钻石会员,0.00%,0.00%,30.00%"};

    public GroundOrderRuleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Fixed at the seven rows of ruleRows; nothing adds or removes rows.
        return ruleRows.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RuleHolder) {
            // Both branches set colour and line visibility, since a recycled holder may last have
            // shown the header or a body row.
            if (position == 0) {
                ((RuleHolder) holder).column1.setTextColor(context.getResources().getColor(R.color.c333333));
                ((RuleHolder) holder).column2.setTextColor(context.getResources().getColor(R.color.c333333));
                ((RuleHolder) holder).column3.setTextColor(context.getResources().getColor(R.color.c333333));
                ((RuleHolder) holder).column4.setTextColor(context.getResources().getColor(R.color.c333333));
                ((RuleHolder) holder).line1.setVisibility(View.VISIBLE);
                ((RuleHolder) holder).line2.setVisibility(View.VISIBLE);
                ((RuleHolder) holder).line3.setVisibility(View.VISIBLE);
                ((RuleHolder) holder).line4.setVisibility(View.VISIBLE);
            } else {
                ((RuleHolder) holder).column1.setTextColor(context.getResources().getColor(R.color.c666666));
                ((RuleHolder) holder).column2.setTextColor(context.getResources().getColor(R.color.c666666));
                ((RuleHolder) holder).column3.setTextColor(context.getResources().getColor(R.color.c666666));
                ((RuleHolder) holder).column4.setTextColor(context.getResources().getColor(R.color.c666666));
                ((RuleHolder) holder).line1.setVisibility(View.GONE);
                ((RuleHolder) holder).line2.setVisibility(View.GONE);
                ((RuleHolder) holder).line3.setVisibility(View.GONE);
                ((RuleHolder) holder).line4.setVisibility(View.GONE);
            }
            String rule = ruleRows[position];
            // Example: a body row "name,0.00%,30.00%,30.00%" splits into four cells, one per
            // column.
            String[] contents = rule.split(",");
            // The header's first field is a quoted empty string, so the cell is set blank instead
            // of showing the quote marks.
            if (0 == position) {
                ((RuleHolder) holder).column1.setText("");
                ((RuleHolder) holder).column2.setText(contents[1]);
                ((RuleHolder) holder).column3.setText(contents[2]);
                ((RuleHolder) holder).column4.setText(contents[3]);
            } else {
                ((RuleHolder) holder).column1.setText(contents[0]);
                ((RuleHolder) holder).column2.setText(contents[1]);
                ((RuleHolder) holder).column3.setText(contents[2]);
                ((RuleHolder) holder).column4.setText(contents[3]);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ground_order_rule_item, parent, false);
        return new RuleHolder(view);
    }

    /**
     * Holds the four text cells and the four divider lines, found once at inflation.
     */
    public static class RuleHolder extends RecyclerView.ViewHolder {

        public TextView column1;
        public TextView column2;
        public TextView column3;
        public TextView column4;
        public View line1;
        public View line2;
        public View line3;
        public View line4;

        public RuleHolder(View itemView) {
            super(itemView);
            column1 = (TextView) itemView.findViewById(R.id.text_1);
            column2 = (TextView) itemView.findViewById(R.id.text_2);
            column3 = (TextView) itemView.findViewById(R.id.text_3);
            column4 = (TextView) itemView.findViewById(R.id.text_4);
            line1 = itemView.findViewById(R.id.line_1);
            line2 = itemView.findViewById(R.id.line_2);
            line3 = itemView.findViewById(R.id.line_3);
            line4 = itemView.findViewById(R.id.line_4);
        }
    }
}
