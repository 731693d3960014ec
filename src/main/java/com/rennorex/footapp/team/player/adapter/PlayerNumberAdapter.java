/*
 * A grid of numbers 0 to 99 from which the user picks one. Each PlayerNumber carries two flags:
 * selected marks numbers passed to markSelected, and isSelect marks the current pick. bindHolder
 * styles each cell from these flags, checking the current pick first. A tap makes that number the
 * only pick, or clears it if it was already picked, reports the number or -1 to the listener, and
 * redraws the grid.
 */
package com.rennorex.footapp.team.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.team.player.bean.PlayerNumber;

import java.util.ArrayList;
import java.util.List;

public class PlayerNumberAdapter extends RecyclerView.Adapter {

    private List<PlayerNumber> numbers = new ArrayList<>();
    private Context context;
    private OnNumberSelectListener selectListener;



    public PlayerNumberAdapter(Context context) {
        this.context = context;
        // The numbers are built in the constructor, so the list is full before the first layout
        // asks for getItemCount.
        initNumbers();
    }

    private void initNumbers() {
        // Entry i holds number i, which bindHolder relies on when it prints the position.
        for (int i = 0; i < 100; i++) {
            PlayerNumber number = new PlayerNumber();
            number.number = i;
            numbers.add(number);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PlayerNumberHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public PlayerNumberHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_player_number, parent, false);
        return new PlayerNumberHolder(view);
    }

    public void bindHolder(PlayerNumberHolder holder, int position) {
        final PlayerNumber data = numbers.get(position);
        // Shows the position rather than data.number; the two are equal because initNumbers fills
        // the list in order.
        holder.tvPlayerNumber.setText(String.valueOf(position));
        // isSelect is checked before selected, so a number marked through markSelected can still
        // be tapped and then shows the pick style.
        if (data.isSelect) {
            holder.tvPlayerNumber.setBackgroundResource(R.drawable.player_number_bg_p);
            holder.tvPlayerNumber.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (data.selected) {
            holder.tvPlayerNumber.setBackgroundResource(R.drawable.player_number_bg_selected);
            holder.tvPlayerNumber.setTextColor(Color.parseColor("#666666"));
        } else {
            holder.tvPlayerNumber.setBackgroundResource(R.drawable.player_number_bg);
            holder.tvPlayerNumber.setTextColor(Color.parseColor("#009F5C"));
        }
        holder.itemView.setOnClickListener(view -> {
            for (PlayerNumber playerNumber : numbers) {
                // The tapped number takes the opposite of its current state and every other number
                // is cleared. Tapping the current pick clears it; tapping another number moves the
                // pick there.
                if(data.number == playerNumber.number){
                    playerNumber.isSelect = !data.isSelect;
                }else{
                    playerNumber.isSelect = false;
                }
            }

            if (selectListener != null) {
                // This runs after the loop, so it reports the new state: the number when it is now
                // picked, or -1 when the pick was cleared.
                selectListener.onSelect(data.isSelect ? data.number : -1);
            }
            notifyDataSetChanged();
        });
    }

    public void setSelectListener(OnNumberSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * This method only sets marks and never clears them. Values outside 0 to 99 match no entry and
     * are ignored.
     */
    public void markSelected(List<Integer> numbers) {
        for (Integer selected : numbers) {
            for (PlayerNumber number : this.numbers) {
                if(selected.intValue() == number.number){
                    number.selected = true;
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface OnNumberSelectListener {
        /**
         * number is the picked value from 0 to 99, or -1 when the pick has been cleared.
         */
        void onSelect(int number);
    }

    public class PlayerNumberHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_player_number)
        TextView tvPlayerNumber;

        /**
         * ButterKnife.bind fills tvPlayerNumber through the generated binding class, so the field
         * is set before bindHolder uses it.
         */
        public PlayerNumberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
