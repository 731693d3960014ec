package com.rennorex.footapp.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.mine.bean.MessageNotice;
import com.rennorex.footapp.mine.bean.TypeMessage;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fixed list of eight message categories. The row count comes from iconResIds, and titles is
 * indexed by the same position, so both arrays must keep the same length and order.
 */
public class MessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only primaryTypeIndex is read. updateCountBadge and updateContent send this type to the
     * comment row and every other type to the praise row.
     */
    private int primaryTypeIndex = 1;
    private int secondaryTypeIndex = 2;
    /**
     * Holders last bound at positions 0, 1 and 2, kept so that updates can write into those rows
     * directly. Each stays null until getView has bound that position.
     */
    MessageHolder commentHolder;
    MessageHolder praiseHolder;
    MessageHolder privateLetterHolder;
    private List<TypeMessage.TypeMessageData> typeMessageList = new ArrayList<>();
    public int[] iconResIds = {R.drawable.comment_message_icon, R.drawable.praise_message_icon
            , R.drawable.private_letter_message_icon, R.drawable.system_message_icon
            , R.drawable.football_team_message_icon, R.drawable.competition_message_icon
            , R.drawable.ground_message_icon, R.drawable.preferential_message_icon};

    public String[] titles = {"评论", "点赞", "私信", "系统消息"
            , "球队消息", "赛事消息", "球场消息", "优惠活动"};


    public MessageAdapter(Context context){
        this.context = context;
    }

    /**
     * Does nothing until the private-letter row has been bound. getView never rewrites that row's
     * content, time or count, so the text set here survives the following notifyDataSetChanged.
     * lastMessage must be non-null.
     */
    public void updateLastMessage(EMMessage lastMessage, int unreadCount) {
        if (privateLetterHolder != null) {
            privateLetterHolder.contentView.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, context)), TextView.BufferType.SPANNABLE);
            long msgTime = lastMessage.getMsgTime();
            privateLetterHolder.timeView.setText(DateTimeUtils.getRelativeTimeText(new Date(msgTime)));
            if (unreadCount > 0) {
                privateLetterHolder.countView.setText(String.valueOf(unreadCount));
                privateLetterHolder.countView.setVisibility(View.VISIBLE);
            } else {
                privateLetterHolder.countView.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 更新消息条数角标
     *
     * @param count 条数
     * @param type  消息类型
     */
    public void updateCountBadge(String count, int type) {
        // Throws NumberFormatException when count is not an integer string. Zero or a negative
        // value hides the badge.
        int size = Integer.parseInt(count);
        if (type == primaryTypeIndex) {
            if (commentHolder != null) {
                if (size > 0) {
                    commentHolder.countView.setVisibility(View.VISIBLE);
                    commentHolder.countView.setText(String.valueOf(count));
                } else {
                    commentHolder.countView.setVisibility(View.GONE);
                }
            }
        } else {
            if (praiseHolder != null) {
                if (size > 0) {
                    praiseHolder.countView.setVisibility(View.VISIBLE);
                    praiseHolder.countView.setText(String.valueOf(count));
                } else {
                    praiseHolder.countView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Ignored while the target row has not been bound. time is in epoch milliseconds.
     */
    public void updateContent(String content, long time, int type) {
        if (type == primaryTypeIndex) {
            if (commentHolder != null) {
                commentHolder.contentView.setText(content);
                commentHolder.timeView.setText(DateTimeUtils.getRelativeTimeText(new Date(time)));
            }
        } else {
            if (praiseHolder != null) {
                praiseHolder.contentView.setText(content);
                praiseHolder.timeView.setText(DateTimeUtils.getRelativeTimeText(new Date(time)));
            }
        }
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter.
     */
    public void setTypeMessages(List<TypeMessage.TypeMessageData> data){
        typeMessageList.clear();
        typeMessageList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return iconResIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, parent, false);
            holder = new MessageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageHolder)convertView.getTag();
        }
        // Record which holder currently shows each row that the update methods write into.
        if (position == 0) {
            commentHolder = holder;
        } else if (position == 1) {
            praiseHolder = holder;
        } else if (position == 2) {
            privateLetterHolder = holder;
        }
        holder.logoView.setImageResource(iconResIds[position]);
        holder.typeView.setText(titles[position]);
        // Divider hidden on the last row only.
        holder.lineView.setVisibility(position == iconResIds.length - 1 ? View.GONE : View.VISIBLE);


        // Rows 3 to 7 map to list indices 0 to 4, so a non-empty list needs at least five entries.
        // While the list is empty, these rows keep whatever they last showed.
        if(typeMessageList.size()>0 && position >2){
            position = position -3;
            TypeMessage.TypeMessageData data = typeMessageList.get(position);
            MessageNotice lastNotice = data.getNotice();

            if (lastNotice != null) {
                // Indices 0 and 4 (rows 3 and 7) show the notice title and the others show the
                // subtitle. For example, row 5 uses index 2 and shows its subtitle.
                if(position == 0 || position == 4){
                    holder.contentView.setText(TextUtils.isEmpty(lastNotice.getTitle()) ? "": lastNotice.getTitle());
                }else{
                    holder.contentView.setText(TextUtils.isEmpty(lastNotice.getSubtitle()) ? "": lastNotice.getSubtitle());
                }
                // createtime is expected in the form yyyy-MM-dd HH:mm:ss.
                Date date = DateTimeUtils.parseDateWithPattern(lastNotice.createtime, "yyyy-MM-dd HH:mm:ss");
                holder.timeView.setText(DateTimeUtils.getRelativeTimeText(date));
            }
            else{
                // Only the content is cleared; the time view keeps its previous text.
                holder.contentView.setText("");
            }

            // A positive count replaces the red point with the number. A zero count shows the red
            // point only when getShowRedPoint is true. A negative count matches no branch and
            // leaves both views as last set.
            int userNoticeCount = data.getUserNoticeCount();
            if(userNoticeCount > 0){
                holder.redPointView.setVisibility(View.GONE);
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText("" + userNoticeCount);
            }else if(userNoticeCount == 0 && data.getShowRedPoint()){
                holder.redPointView.setVisibility(View.VISIBLE);
                holder.countView.setVisibility(View.GONE);
            }else if(userNoticeCount == 0 && !data.getShowRedPoint()){
                holder.redPointView.setVisibility(View.GONE);
                holder.countView.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    public class MessageHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView countView;
        private TextView typeView;
        private TextView contentView;
        private TextView timeView;
        private TextView redPointView;
        private View lineView;

        public MessageHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_message_logo);
            countView = (TextView) itemView.findViewById(R.id.tv_message_count);
            typeView = (TextView) itemView.findViewById(R.id.tv_message_type);
            contentView = (TextView) itemView.findViewById(R.id.tv_message_content);
            redPointView = (TextView) itemView.findViewById(R.id.tv_message_red_point);
            timeView = (TextView) itemView.findViewById(R.id.tv_message_time);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
