/*
 * Lists footballer numbers in a RecyclerView with one extra helper row after the players, and
 * tracks a single selection that flips on and off. The host calls setSelectedPosition and then has
 * the row rebound. The bind of the selected row decides whether to show or hide the mark and
 * reports the result to OnNumberSelectedListener. Item clicks are passed on separately, as raw
 * positions, to OnPositionClickListener. setSelectedPosition and bindViewHolder share the selected
 * index, whether the mark is shown, and whether a toggle is still pending.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.player.bean.FootballNumber;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class MatchFootNumberAdapter extends RecyclerView.Adapter {

    private List<FootballNumber> numbers;
    private Context context;
    /**
     * -1 means no row is selected; index numbers.size() is the helper row.
     */
    private int selectedPosition = -1;
    /**
     * Whether the selected row currently shows its mark; reset to false whenever a different row
     * is selected.
     */
    private boolean selectionShown;
    /**
     * Set by each setSelectedPosition call and cleared by the first bind of the selected row,
     * which acts on it.
     */
    private boolean togglePending;
    private OnPositionClickListener positionClickListener;
    public OnNumberSelectedListener listener;

    public MatchFootNumberAdapter(Context context) {
        this.context = context;
    }

    class NumberViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;//昵称
        TextView numberText;//球号
        CircleImageView avatar;//头像
        ImageView selectIcon;

        public NumberViewHolder(View view) {
            super(view);
            avatar = (CircleImageView)view.findViewById(R.id.head_icon);
            nameText = (TextView)view.findViewById(R.id.mumber_name);
            selectIcon  = (ImageView)view.findViewById(R.id.select_img);
            numberText  = (TextView)view.findViewById(R.id.number_text);
        }
    }
    /**
     * Refreshes nothing itself; the flip happens on the next bind of that row. Picking a new row
     * starts it hidden so that bind shows it, and picking the same row again lets that bind hide
     * it.
     */
    public   void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != this.selectedPosition) {
            selectionShown = false;
        }
        this.selectedPosition = selectedPosition;
        togglePending = true;
    }

    public void setPositionClickListener(OnPositionClickListener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }

    public void setListener(OnNumberSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per number plus the helper row, and with no numbers there are no rows at all.
        // For example, 3 numbers give 4 rows, with the helper at index 3.
        if (numbers != null && numbers.size() > 0) {
            return numbers.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NumberViewHolder)holder, position);
    }

    public void bindViewHolder(final NumberViewHolder holder, final int position) {

        if (numbers != null && numbers.size() > 0) {
            // Player rows only; the helper row at index numbers.size() skips this and is filled
            // below.
            if(position >= 0 && position < numbers.size()) {
                FootballNumber data = numbers.get(position);
                if (data != null) {
                    holder.nameText.setText(data.getName());

                    String headIcon = data.getLogo();
                    if (!TextUtils.isEmpty(headIcon)) {
                        loadLogo(headIcon + "?imageView2/1/w/180/h/180", holder);
                    } else {
                        Glide.clear(holder.avatar);
                        holder.avatar.setImageResource(R.drawable.default_header_icon);
                    }
                }
            }

            holder.numberText.setVisibility(View.GONE);
            // Every row, the helper included, reports its bound position on click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(positionClickListener != null) {
                        positionClickListener.onPositionClick(position);
                    }

                }
            });
        }

        // The last row is the helper, with a fixed name from resources and the default icon loaded
        // through Glide.
        if(position == getItemCount() - 1) {
            holder.nameText.setText(context.getString(R.string.football_helper));
            Glide.with(context).load(R.drawable.default_header_icon).into(holder.avatar);
        }

        // 这个item被选中
        if(position == selectedPosition) {

            // Selection toggles once per setSelectedPosition call. Other rebinds of the selected
            // row only restore the shown state and do not fire the listener.
            if(!togglePending) {
                // No toggle is pending, so this is a plain rebind, such as a scroll; it redraws
                // the stored state without calling the listener.
                holder.selectIcon.setVisibility(selectionShown ? View.VISIBLE : View.GONE);
            }
            else if(selectionShown) {
                // The same row was selected again while shown: hide the mark and report the fixed
                // id "-101" with an empty name.
                togglePending = false;
                selectionShown = false;
                // 消失选择状态
                holder.selectIcon.setVisibility(View.GONE);

                if(listener != null)
                {
                    listener.onNumberSelected("-101", "");
                }
            }
            else {
                // Show the mark. A player row reports its player id as a string plus its name, and
                // the helper row reports "-100" with the helper's name. For example,
                // setSelectedPosition(2) and a bind of row 2 report player 2's id; a second
                // setSelectedPosition(2) and bind report "-101".
                togglePending = false;
                selectionShown = true;
                // 展现选择状态
                holder.selectIcon.setVisibility(View.VISIBLE);

                if(position < numbers.size())
                {
                    FootballNumber data = numbers.get(position);
                    String id = String.valueOf(data.getPlayerid());
                    String name = data.getName();

                    if(listener != null)
                    {
                        listener.onNumberSelected(id, name);
                    }
                }
                else
                {
                    if(listener != null)
                    {
                        listener.onNumberSelected("-100", context.getString(R.string.football_helper));
                    }
                }
            }
        }
        else {
            // Rows that are not selected always hide the mark, clearing whatever a recycled holder
            // last showed.
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNumberViewHolder(parent,viewType);
    }

    public NumberViewHolder createNumberViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(com.rennorex.footapp.R.layout.item_adapter_beout, parent, false);
        return new NumberViewHolder(v);
    }

    /**
     * A failed load falls back to the default icon through the custom target.
     */
    public void loadLogo(String url, final NumberViewHolder holder) {

        ImageViewTarget<GlideDrawable> imageTarget = new ImageViewTarget<GlideDrawable>(holder.avatar) {

            @Override
            protected void setResource(GlideDrawable resource) {
                holder.avatar.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }
        };

        Glide.with(context).load(url).into(imageTarget);

    }

    /**
     * Keeps the caller's list by reference and refreshes all rows; the selection state is not
     * reset.
     */
    public void setNumbers(List<FootballNumber> numbers) {
        this.numbers = numbers;
        notifyDataSetChanged();
    }

    public interface OnNumberSelectedListener
    {
        public void onNumberSelected(String id, String name);
    }

    public interface OnPositionClickListener
    {
        public void onPositionClick(int position);
    }
}
