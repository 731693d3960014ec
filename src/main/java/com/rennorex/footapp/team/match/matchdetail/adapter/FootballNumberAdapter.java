/*
 * Lists team members for picking one, with a final helper row added after the real entries, and
 * reports each pick through NumberSelectListener. A caller passes the tapped row to
 * setSelectedPosition and then has the list rebind. On the first bind of the selected row after
 * that, getView applies the pending choice: it toggles a check mark and calls the listener with
 * the member's player id and name, with "-100" for the helper row, or with "-101" when the check
 * is removed. selectedPosition, selectionChecked and selectionPending carry the state between
 * those two calls.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.player.bean.FootballNumber;
import com.rennorex.footapp.widget.common.CircleCropTransform;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

/** 球员列表 Adapter，列表末尾附加一个助手项 */
public class FootballNumberAdapter extends BaseAdapter {

    /**
     * 选择回调
     */
    public interface NumberSelectListener
    {
        void onNumberSelected(String footNumberId, String footNumberName);
    }

    /**
     * This field is public and is also set by setOnNumberSelectListener. When it is null,
     * selections still toggle the check mark but nothing is reported.
     */
    public NumberSelectListener listener;

    private Context context;
    private List<FootballNumber> numbers;

    public FootballNumberAdapter(Context context) {
        this.context = context;
    }

    private int selectedPosition = -1;

    /** Whether the selected row is currently checked. */
    private boolean selectionChecked = false;

    /** Whether the last setSelectedPosition call still has to be applied by getView. */
    private boolean selectionPending = false;

    public void setSelectedPosition(int selectedPosition) {
        // Choosing a different row starts it unchecked, so the coming toggle checks it; choosing
        // the same row keeps the flag, so the toggle unchecks it. Example: select 2 and bind,
        // checked becomes true and the member is reported; select 2 again and bind, checked
        // becomes false and "-101" is reported.
        if (selectedPosition != this.selectedPosition) {
            selectionChecked = false;
        }
        this.selectedPosition = selectedPosition;
        // Nothing is redrawn here. The screen does not change, and the listener does not fire,
        // until the caller makes the list rebind the selected row.
        selectionPending = true;
    }

    public void setOnNumberSelectListener(NumberSelectListener listener)
    {
        this.listener = listener;
    }

    /** 设置头像 */
    public void loadImage(String url, NumberViewHolder holder) {
        Glide.with(context).load(url).into(new ImageViewTarget<GlideDrawable>(holder.avatar) {
            @Override
            protected void setResource(GlideDrawable resource) {
                setDrawable(resource);
            }

            private void setDrawable(GlideDrawable resource) {
                holder.avatar.setImageDrawable(resource);
            }

            /** 图片加载失败之后兼容 默认图片显示 */
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }
        });
    }

    public void setNumbers(List<FootballNumber> numbers) {
        this.numbers = numbers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 末尾多一个助手项
        return numbers != null && numbers.size() > 0 ? (numbers.size()+1) : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NumberViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_adapter_beout,null);
            holder = new NumberViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.head_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.mumber_name);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.select_img);
            holder.numberText = (TextView) convertView.findViewById(R.id.number_text);
            convertView.setTag(holder);
        } else {
            holder = (NumberViewHolder) convertView.getTag();
        }

        if (numbers != null && numbers.size()>0){
            // 助手项不在列表数据中
            if (position >= 0 && position < numbers.size()){
                final FootballNumber number = numbers.get(position);
                if (number != null)
                {
                    holder.nameText.setText(number.getName());
                    String imageUrl = number.getLogo();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        loadImage(imageUrl + "?imageView2/1/w/180/h/180", holder);
                    } else {
                        Glide.clear(holder.avatar);
                        holder.avatar.setImageResource(R.drawable.default_header_icon);
                    }
                }
            }
            // The number field is hidden on every row of this list.
            holder.numberText.setVisibility(View.GONE);
        }

        // 最后一项是助手
        if (position == getCount() - 1){
            holder.nameText.setText(context.getString(R.string.football_helper));
            Glide.with(context).load(R.drawable.default_header_icon)
                    .transform(new CircleCropTransform(context)).into(holder.avatar);
        }

        // 再次选中则取消勾选（回调 "-101"），选中助手项回调 "-100"
        if (position == selectedPosition && !selectionPending) {
            holder.checkImage.setVisibility(selectionChecked ? View.VISIBLE : View.GONE);
        } else if (position == selectedPosition) {
            // The check state toggles once per setSelectedPosition call. The listener is called
            // from getView on the first bind of the selected row after that call, not from a
            // click handler.
            selectionPending = false;
            selectionChecked = !selectionChecked;
            if (!selectionChecked) {
                holder.checkImage.setVisibility(View.GONE);
                if (listener != null)
                {
                    // "-101" with an empty name signals that the check was removed.
                    listener.onNumberSelected("-101","");
                }
            } else {
                holder.checkImage.setVisibility(View.VISIBLE);
                if (position < numbers.size() ){
                    final FootballNumber number = numbers.get(position);
                    // The numeric player id is converted to text, the same type used for the
                    // "-100" and "-101" markers.
                    String playerId = String.valueOf(number.getPlayerid());
                    if (listener != null)
                    {
                        listener.onNumberSelected(playerId,number.getName());
                    }
                } else {
                    if (listener != null)
                    {
                        // This branch is reached only for the helper row, whose position equals
                        // the member count.
                        listener.onNumberSelected("-100",context.getString(R.string.football_helper));
                    }
                }
            }
        } else {
            // Recycled views may still show a check from another position, so every other row
            // hides it.
            holder.checkImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    /** 定义类似于 ViewHolder */
    class NumberViewHolder {
        CircleImageView avatar;     // 头像
        TextView nameText;          // 名字
        ImageView checkImage;       // 当前状态 勾选 取消勾选
        TextView numberText;        // 球队编号
    }
}
