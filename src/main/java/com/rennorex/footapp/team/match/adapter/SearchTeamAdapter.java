/*
 * Lists team search results, showing each team's logo and name from a list the caller passes in.
 * getView reuses rows through a holder kept in the view tag and loads logos with Glide, with
 * rounded corners, or a default logo when there is none. getFilter lazily creates one
 * SearchTeamFilter. That filter returns the current list unchanged whatever the constraint, then
 * tells the list view the data changed when the count is above zero, or that it is invalidated
 * when the count is zero.
 */
package com.rennorex.footapp.team.match.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.SearchTeam;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.util.List;

public class SearchTeamAdapter extends BaseAdapter implements Filterable {

    /**
     * Held by reference, not copied, so the caller's later changes show on the next refresh. A
     * null list gives a count of 0.
     */
    private List<SearchTeam> searchTeams;
    private SearchTeamFilter filter;
    private Context context;

    public SearchTeamAdapter(Context context, List<SearchTeam> mba) {
        this.context = context;
        this.searchTeams = mba;
    }

    @Override
    public int getCount() {
       return searchTeams!=null? searchTeams.size() : 0;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SearchTeamFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int the) {

        // An empty or null list gives null. A position past the end of a non-empty list throws.
        return searchTeams != null && searchTeams.size() > 0 ? searchTeams.get(the) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {

        SearchViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new SearchViewHolder();
            convertView = View.inflate(context, R.layout.item_search_team, null);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.searche_team_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.search_team_name);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (SearchViewHolder) convertView.getTag();
        }
        if (searchTeams != null && searchTeams.size() > 0) {
            SearchTeam item = searchTeams.get(arg0);
            // Only null falls back to the default logo. An empty string still goes to Glide with
            // the size suffix.
            if (item.logo != null) {
                Glide.with(context).load(item.logo + "?imageView2/1/w/180/h/180").transform(new RoundedCornersTransformation(context,5)).into(viewHolder.iconView);
            } else {
                viewHolder.iconView.setImageResource(R.drawable.default_team_logo);
            }
            viewHolder.nameText.setText(item.name);
        }
        return convertView;
    }


    private class SearchTeamFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = searchTeams;
            // Needs a non-null list here, unlike getCount.
            results.count = searchTeams.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<SearchTeam> values = (List<SearchTeam>) results.values;
            // With a count of 0, invalidation tells the list view the data is no longer valid,
            // rather than only changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    class SearchViewHolder {
        ImageView iconView;
        TextView nameText;

    }

}
