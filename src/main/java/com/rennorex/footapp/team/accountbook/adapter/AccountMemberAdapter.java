/*
 * Team-fee member list in which each row has a name, an avatar, an optional checkbox and an amount
 * box. Amounts are kept per row position in amounts rather than on the members. Every edit and
 * every setAmounts recomputes the sum with total and passes it to IncomeTeamfeeFragment.setTotal.
 * The fragment's allSelected flag shows the checkboxes and locks the amount boxes, and tapping a
 * row or its checkbox goes to fragment.toggleMember. Holder.bindAmount swaps the TextWatcher on
 * recycled rows, so each edit is stored under the row currently shown.
 */
package com.rennorex.footapp.team.accountbook.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.accountbook.fragment.IncomeTeamfeeFragment;
import com.rennorex.footapp.team.player.bean.FootbarMember;
import com.rennorex.footapp.util.common.MoneyFormatter;

import java.util.HashMap;
import java.util.List;

/**
 * 队费：成员列表，每人一个金额框。金额按行号存在 amounts 里，每次变动把合计交给队费页。
 * 全选时金额由队费页统一填写，点一行选中/取消该成员。
 */
public class AccountMemberAdapter extends BaseAdapter {

    private IncomeTeamfeeFragment fragment;
    private Context context;
    private List<FootbarMember> members;
    /**
     * Keys are list positions, not member ids; total sums every stored value, whether or not that
     * position is still in the list.
     */
    private HashMap<Integer, Object> amounts = new HashMap<Integer, Object>();

    public AccountMemberAdapter(IncomeTeamfeeFragment fragment, List<FootbarMember> members) {
        this.fragment = fragment;
        // The context is taken from the fragment's activity once, at construction.
        this.context = fragment.getActivity();
        this.members = members;
    }

    public void setMembers(List<FootbarMember> members) {
        this.members = members;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<Integer, Object> getAmounts() {
        return amounts;
    }

    public void setAmounts(HashMap<Integer, Object> amounts) {
        this.amounts = amounts;
        // Replacing the map immediately recomputes the total and passes it to the fragment.
        fragment.setTotal(total(amounts));
    }

    static double total(HashMap<Integer, Object> amounts) {
        double total = 0.0;
        for (Object value : amounts.values()) {
            // A null value counts as empty, and empty text or a lone "." adds nothing. For
            // example, {0:"12.5", 1:"", 2:"3"} sums to 15.5 before MoneyFormatter.round.
            String text = value == null ? "" : String.valueOf(value);
            if (!TextUtils.isEmpty(text) && !text.equals(".")) {
                // parseDouble throws NumberFormatException on any other text that is not a number.
                total += Double.parseDouble(text);
            }
        }
        return MoneyFormatter.round(total);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Holder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_mybookswipemenulistadapter, parent, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final FootbarMember member = members.get(position);
        holder.nameText.setText(member.getName());
        // Checkboxes show only in all-selected mode, and in that mode the amount box is disabled
        // because the fragment fills in the amounts.
        holder.checkBox.setVisibility(fragment.allSelected ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(member.isCheck());
        holder.amountEdit.setEnabled(!fragment.allSelected);
        // A position with no stored amount shows an empty box.
        holder.bindAmount(position, amounts.containsKey(position) ? String.valueOf(amounts.get(position)) : "",
                new Holder.AmountListener() {
                    @Override
                    public void onAmount(int row, String amount) {
                        amounts.put(row, amount);
                        fragment.setTotal(total(amounts));
                    }
                });
        // The row and its checkbox share one toggle, which captures this row's member and
        // position.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.toggleMember(member, position);
            }
        };
        holder.itemLayout.setOnClickListener(toggle);
        holder.checkBox.setOnClickListener(toggle);
        // The default avatar shows while the member's logo loads.
        Glide.with(context).load(member.getLogo()).placeholder(R.drawable.person_logo_default_min).into(holder.logoView);
        return view;
    }

    /**
     * 一行成员：选择框、头像、名字、金额框。
     */
    static class Holder {
        interface AmountListener {
            void onAmount(int row, String amount);
        }

        View itemLayout;
        CheckBox checkBox;
        ImageView logoView;
        EditText amountEdit;
        TextView nameText;
        private TextWatcher watcher;

        Holder(View view) {
            itemLayout = view.findViewById(R.id.rel_mybookswipemenulist_allmylayout);
            checkBox = (CheckBox) view.findViewById(R.id.rel_mybookswipemenulist_redbutton);
            logoView = (ImageView) view.findViewById(R.id.imge_mybookswipemenulist_icon);
            amountEdit = (EditText) view.findViewById(R.id.edit_mybookswipemenulist_edittextvalue);
            nameText = (TextView) view.findViewById(R.id.txt_mybookswipemenulist_textview);
            // The phone input type brings up a numeric-style keypad for the amount.
            amountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        void bindAmount(final int row, String amount, final AmountListener listener) {
            // The old watcher must be removed first; otherwise setText below would fire it and
            // store this row's amount under the row it was bound to before.
            if (watcher != null) {
                amountEdit.removeTextChangedListener(watcher);
            }
            // The text is set before the new watcher is attached, so showing a stored amount does
            // not call onAmount or change the total.
            amountEdit.setText(amount);
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // If formatting changes the text, replace writes it back, which fires
                    // afterTextChanged again with the formatted text; only that nested pass
                    // reports it, so each edit is reported once.
                    String text = MoneyFormatter.format(s.toString());
                    if (!text.equals(s.toString())) {
                        s.replace(0, s.length(), text);
                        return;
                    }
                    listener.onAmount(row, text);
                }
            };
            amountEdit.addTextChangedListener(watcher);
        }
    }
}
