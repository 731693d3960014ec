/*
 * Presents a list of seasons in a bottom popup, highlights the selected row and shows the chosen
 * season in a title. The caller supplies the season list and an item listener. Taps go to that
 * listener first, and the highlight moves afterwards. selectSeason lets the caller set both the
 * highlight and the title from outside. The constructor inflates and wires the views before
 * setupPopup measures them, and the host window is dimmed while the popup is visible.
 */
package com.rennorex.footapp.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennorex.footapp.R;

import java.util.List;

/**
 * 赛季赛季弹出窗口
 */
public class SeasonPopup extends PopupWindow {
    private View contentView;
    private ListView seasonList;
    private SeasonAdapter adapter;
    private Activity activity;
    private LinearLayout closeLayout;
    private TextView titleText;

    /**
     * The seasons list is raw. SeasonAdapter shows every row but the first as its element's string
     * form plus a suffix.
     */
    public SeasonPopup(Activity activity, List seasons, AdapterView.OnItemClickListener itemListener) {
        super(activity);
        this.activity = activity;
        initView(seasons, itemListener);
        setupPopup();
    }

    /**
     * 设置PopupWindow
     */
    private void setupPopup() {
        // An UNSPECIFIED measure gives the content its natural height, which is used as the popup
        // height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (contentView != null)
            contentView.measure(w, h);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(contentView.getMeasuredHeight());
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x50000000));
    }

    /**
     * 关闭弹出窗口
     */
    public void dismissPopup() {
        dismiss();
    }


    /**
     * 选择赛季
     *
     * @param position
     * @param season
     */
    public void selectSeason(int position, String season) {
        // Does nothing until initView has created the adapter. position is a list row, where 0 is
        // the fixed first row.
        if (adapter != null) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            titleText.setText(season);
        }
    }

    /**
     * 初始化赛季弹窗界面
     */
    public void initView(List seasons, final AdapterView.OnItemClickListener itemListener) {
        // Any exception while inflating or wiring views is printed and swallowed, so the
        // constructor goes on to setupPopup.
        try {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popwindow_select_season, null);
            closeLayout = (LinearLayout) contentView.findViewById(R.id.close);
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });
            titleText = (TextView) contentView.findViewById(R.id.season_title_text);
            seasonList = (ListView) contentView.findViewById(R.id.season_list);
            adapter = new SeasonAdapter(this.activity, seasons);
            seasonList.setAdapter(adapter);
            seasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterV, View view, int position, long id) {
                    // The caller's listener is notified before the row highlight moves to the
                    // tapped position.
                    itemListener.onItemClick(adapterV, view, position, id);
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            });
            // Restores full window opacity after showPopup dimmed it to 0.4.
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    params.alpha = 1f;
                    activity.getWindow().setAttributes(params);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示PopupWwindow
     * @param parent
     */
    public void showPopup(View parent) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().setAttributes(params);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public class SeasonAdapter extends BaseAdapter {
        private Context context;
        private List seasons;
        /**
         * Defaults to 0, so the first row is highlighted until another position is set.
         */
        private int selectedPosition;

        private SeasonAdapter(Context context, List seasons) {
            this.context = context;
            this.seasons = seasons;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows.
            return seasons != null && seasons.size() > 0 ? seasons.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null or empty list, and otherwise the raw element.
            return seasons != null && seasons.size() > 0 ? seasons.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parentview) {
            SeasonViewHolder holder = null;
            if (null == convertView) {
                // Holder pattern: a fresh row keeps its TextView in the tag, and a recycled row
                // reads it back instead of searching again.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_season_text, null);
                holder = new SeasonViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.season_text);
                convertView.setTag(holder);
            } else {
                holder = (SeasonViewHolder) convertView.getTag();
            }
            if (seasons != null && seasons.size() > 0) {
                // Row 0 always shows the fixed "all" label, whatever element 0 holds. Other rows
                // show the element followed by the season suffix, so an element X shows as X赛季.
                if (position == 0) {
                    holder.textView.setText("全部");
                }
                if (position != 0) {
                    holder.textView.setText(seasons.get(position) + "赛季");
                }
                // The selected row gets color cF6F6F6 and every other row cffffff, so a recycled
                // view never keeps an old highlight.
                if(selectedPosition == position)
                    holder.textView.setBackgroundColor(context.getResources().getColor(R.color.cF6F6F6));
                else
                    holder.textView.setBackgroundColor(context.getResources().getColor(R.color.cffffff));
            }
            return convertView;
        }

        public class SeasonViewHolder {
            public TextView textView;
        }
    }
}
