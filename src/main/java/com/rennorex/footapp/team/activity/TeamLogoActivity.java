/*
 * Lets the user pick a team logo from a list supplied by the server. onCreate registers on the
 * event bus, binds the RecyclerView through ButterKnife and sets up the title bar, then loadLogos
 * fetches the logo URLs and shows them in a three-column grid. Tapping a cell posts the chosen URL
 * as a SearchEvent when the "from" extra is 0, or as a NoticeTextEvent otherwise, and then closes
 * the screen. The bus registration is undone in onDestroy.
 */
package com.rennorex.footapp.team.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.NoticeTextEvent;
import com.rennorex.footapp.event.SearchEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.bean.TeamLogo;
import com.rennorex.footapp.util.common.JsonUtils;

import java.util.List;

public class TeamLogoActivity extends BaseTitleBarActivity{

    @BindView(R.id.teamlogo_list)
    RecyclerView teamlogoList;

    /**
     * Holds -1 until loadLogos reads the extra. A missing extra reads as 0, so the SearchEvent
     * path is the default.
     */
    private int from = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recomment_teamlogo;
    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.recomment_teamlogo);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    public void loadLogos() {
        from = getIntent().getIntExtra("from", 0);
        // The loading indicator is hidden in both callbacks, so it clears whether the request
        // succeeds or fails.
        showLoading();
        HttpDataManager.getHttpManager().defaultTeamLogo(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // The response is parsed into TeamLogo, whose data field is the list of image URLs
                // handed to the adapter.
                TeamLogo logos = JsonUtils.fromJson(result.toString(), TeamLogo.class);
                TeamLogoAdapter adapter = new TeamLogoAdapter(logos.data);
                teamlogoList.setAdapter(adapter);
                // Three cells per row.
                GridLayoutManager layoutManager = new GridLayoutManager(TeamLogoActivity.this, 3);
                teamlogoList.setLayoutManager(layoutManager);
                teamlogoList.setAdapter(adapter);
            }

            @Override
            public void onFailure(String error, long code) {
                hideLoading();
                ToastUtils.showToast(error);
            }

        });
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.getInstance().register(this);
        // Binding has to happen before loadLogos, because its callback uses teamlogoList.
        ButterKnife.bind(this);
        setupScreen();
        loadLogos();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.getInstance().unregister(this);
    }

    public class TeamLogoAdapter extends RecyclerView.Adapter {

        /**
         * May be null; getItemCount then reports 0 and the grid stays empty.
         */
        private List<String> logos;

        private TeamLogoAdapter(List<String> data) {
            logos = data;
        }

        /**
         * The int this receives is the view type passed on by onCreateViewHolder. There is only
         * one type, so it is ignored.
         */
        public ViewH createLogoHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(TeamLogoActivity.this).inflate(R.layout.item_grid_teamlogo,parent,false);
            return new ViewH(view);
        }

        /**
         * Loads the URL at this position with the same fixed query suffix used for team logos. The
         * click listener captures the position at bind time, so a tap always reports the URL this
         * cell was bound to.
         */
        public void bindViewHolder(ViewH holder, final int position) {
            Glide.with(TeamLogoActivity.this).load(logos.get(position) + "?imageView2/1/w/180/h/180"). into(holder.icon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (from == 0){
                        BusHelper.getInstance().postEvent(new SearchEvent(logos.get(position)));
                    }else {
                        BusHelper.getInstance().postEvent(new NoticeTextEvent(logos.get(position)));
                    }
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return logos == null ? 0 : logos.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ViewH) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createLogoHolder(parent, viewType);
        }

        /**
         * Caches the grid cell's image view, found by the id grid_icon.
         */
        public class ViewH extends RecyclerView.ViewHolder {
            ImageView icon;

            public ViewH(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.grid_icon);
            }
        }

    }

}
