/*
 * Lists messages of one type. Each row shows an optional image, a relative creation time, a title
 * and a subtitle. updateMessages either appends a page or replaces the whole list, then redraws.
 * getMessages hands out the live list, so changes made through it show only after the next
 * notifyDataSetChanged. The constructor's flag picks one of two row layouts for the whole adapter.
 */
package com.rennorex.footapp.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.mine.bean.TypeListMessage;
import com.rennorex.footapp.util.common.DateTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageTypeAdapter extends BaseAdapter {
    private List<TypeListMessage.TypeListMessageData> messages = new ArrayList<>();

    public List<TypeListMessage.TypeListMessageData> getMessages() {
        return messages;
    }

    private Context context;
    /**
     * The flag is read only when a row is first inflated. All rows of one adapter share a layout,
     * so recycled views always match.
     */
    private boolean useSmallLayout;

    /**
     * With isAdd true the new messages are appended, so 10 held plus 10 new gives 20. With false
     * the list is cleared first, so only the new messages remain.
     */
    public void updateMessages(List<TypeListMessage.TypeListMessageData> messages, boolean isAdd) {
        if (isAdd) {
            this.messages.addAll(messages);
        } else {
            this.messages.clear();
            this.messages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public MessageTypeAdapter(Context context, boolean useSmallLayout) {
        this.context = context;
        this.useSmallLayout = useSmallLayout;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        ViewHolder viewHolder;
        TypeListMessage.TypeListMessageData data = messages.get(position);
        if (convertView == null) {
            if (useSmallLayout) {
                view = inflater.inflate(R.layout.item_message_type2, parent, false);
            } else {
                view = inflater.inflate(R.layout.item_message_type, parent, false);
            }
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The image view is hidden when there is no image and shown again when there is one. A
        // reused row therefore never shows another message's picture.
        if (!TextUtils.isEmpty(data.getImg())) {
            Glide.with(context).load(data.getImg() + "?imageMogr2/thumbnail/!20p").into(viewHolder.logoView);
            viewHolder.logoView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.logoView.setVisibility(View.GONE);
        }
        // Creation times must match yyyy-MM-dd HH:mm:ss. A new format object is built on each
        // bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(data.getCreatetime());
            viewHolder.dateText.setText(DateTimeUtils.getShortRelativeTime(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.titleText.setText(data.getTitle());
        viewHolder.contentText.setText(data.getSubtitle());
        return view;
    }

    public class ViewHolder {
        private TextView dateText;
        private TextView titleText;
        private ImageView logoView;
        private TextView contentText;

        public ViewHolder(View view) {
            dateText = (TextView) view.findViewById(R.id.tv_create_date);
            titleText = (TextView) view.findViewById(R.id.tv_message_title);
            logoView = (ImageView) view.findViewById(R.id.iv_message_logo);
            contentText = (TextView) view.findViewById(R.id.tv_message_content);
        }
    }
}
