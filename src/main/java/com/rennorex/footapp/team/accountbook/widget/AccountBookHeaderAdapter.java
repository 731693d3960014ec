/*
 * Wraps another BaseAdapter and places header rows among its rows. Combined positions map back to
 * base positions by counting the headers placed before them. Change events from the wrapped
 * adapter are forwarded, so the combined list refreshes with it. Header rows use view type 0, and
 * the wrapped adapter's types are shifted up by one.
 */
package com.rennorex.footapp.team.accountbook.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * 给列表加分组标题（按年份）：标题行插在每组第一条之前，其余行交给被包装的适配器。
 */
public class AccountBookHeaderAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;

    private final BaseAdapter baseAdapter;
    private final LayoutInflater inflater;
    private final int headerLayoutId;
    private final int headerTextId;
    /**
     * Empty until setItems, so the list shows exactly the wrapped rows.
     */
    private HeaderItem[] items = new HeaderItem[0];

    /**
     * 一个分组标题：firstPosition 是该组第一条在被包装列表中的位置。
     */
    public static class HeaderItem {
        int firstPosition;
        /**
         * The header's own position in the combined list; set by setItems.
         */
        int sectionedPosition;
        CharSequence title;

        public HeaderItem(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    public AccountBookHeaderAdapter(Context context, BaseAdapter baseAdapter, int headerLayoutId, int headerTextId) {
        this.baseAdapter = baseAdapter;
        this.inflater = LayoutInflater.from(context);
        this.headerLayoutId = headerLayoutId;
        this.headerTextId = headerTextId;
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setItems(HeaderItem[] headerItems) {
        // Only the array is cloned, so the caller's HeaderItem objects are shared and get their
        // sectionedPosition written.
        HeaderItem[] sorted = headerItems.clone();
        Arrays.sort(sorted, new Comparator<HeaderItem>() {
            @Override
            public int compare(HeaderItem a, HeaderItem b) {
                return a.firstPosition == b.firstPosition ? 0 : (a.firstPosition < b.firstPosition ? -1 : 1);
            }
        });
        // Each earlier header pushes later ones down by one. Example: firstPositions 0 and 3 give
        // headers at 0 and 4; base rows 0 to 2 sit at 1 to 3, and base row 3 sits at 5.
        int offset = 0;
        for (HeaderItem item : sorted) {
            item.sectionedPosition = item.firstPosition + offset;
            offset++;
        }
        this.items = sorted;
        notifyDataSetChanged();
    }

    private HeaderItem headerAt(int position) {
        for (HeaderItem item : items) {
            if (item.sectionedPosition == position) {
                return item;
            }
        }
        return null;
    }

    /**
     * Subtracts the number of headers at or before the position. Example with headers at 0 and 4:
     * position 5 passes both, so the offset is 2 and the base row is 3. Callers check headerAt
     * first, so a header position is never mapped this way.
     */
    private int toBasePosition(int position) {
        int offset = 0;
        for (HeaderItem item : items) {
            if (item.sectionedPosition > position) {
                break;
            }
            offset++;
        }
        return position - offset;
    }

    @Override
    public int getCount() {
        return baseAdapter.getCount() + items.length;
    }

    @Override
    public Object getItem(int position) {
        HeaderItem header = headerAt(position);
        return header != null ? header : baseAdapter.getItem(toBasePosition(position));
    }

    @Override
    public long getItemId(int position) {
        HeaderItem header = headerAt(position);
        // Example: a header at combined position 4 gets id 2147483643.
        return header != null ? Integer.MAX_VALUE - position : baseAdapter.getItemId(toBasePosition(position));
    }

    @Override
    public int getViewTypeCount() {
        // One extra type for headers, so the base types 0..n-1 become 1..n.
        return baseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return headerAt(position) != null ? TYPE_HEADER : baseAdapter.getItemViewType(toBasePosition(position)) + 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows can never be clicked or selected.
        return headerAt(position) == null && baseAdapter.isEnabled(toBasePosition(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderItem header = headerAt(position);
        if (header != null) {
            // A recycled view is reused as a header because ListView hands back only views of the
            // same type, and type 0 is used only for headers.
            View view = convertView != null ? convertView : inflater.inflate(headerLayoutId, parent, false);
            ((TextView) view.findViewById(headerTextId)).setText(header.title);
            return view;
        }
        return baseAdapter.getView(toBasePosition(position), convertView, parent);
    }
}
