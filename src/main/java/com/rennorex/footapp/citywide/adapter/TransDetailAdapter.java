/*
 * A RecyclerView adapter for a repost detail that shows a single row holding a web page loaded
 * from the URL given to the constructor. onCreateViewHolder records the parent's context, and
 * bindData later uses it to attach an AgentWeb view into the row's container, so creation must
 * come before binding. bindData also handles holder types for a names row and a comment list.
 */
package com.rennorex.footapp.citywide.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.FlowLayout;
import com.rennorex.footapp.widget.common.ListViewForScrollView;
import com.just.library.AgentWeb;

import java.util.ArrayList;
import java.util.List;

public class TransDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set in onCreateViewHolder from the parent; null before the first holder is created.
     */
    private Context context;

    /**
     * Loaded into the web container by bindData the first time that container is bound.
     */
    private String url;

    public TransDetailAdapter(String url) {
        this.url = url;
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does the binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always exactly one row, of view type 0.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * 局部刷新
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // Partial and full refreshes rebind the same way; bindData itself skips work that is
        // already done.
        if (payloads != null && payloads.size() > 0) {

            bindData(holder, position);

        } else {
            bindData(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        // The context is taken from the parent so that bindData can build views and cast it to an
        // Activity for AgentWeb.
        context = parent.getContext();
        itemHolder= new WebViewHolder(LayoutInflater.from(context).
                    inflate(R.layout.item_city_detail_webview, parent, false));
        return itemHolder;
    }

    /**
     * 数据绑定
     */
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        // The child-count check means the web view is created only once per container. A rebind or
        // payload refresh keeps the loaded page instead of stacking a second web view on top of
        // it.
        if (holder instanceof WebViewHolder && ((WebViewHolder) holder).webViewContainer.getChildCount() == 0) {
            // LayoutParams(-1, -1) means MATCH_PARENT in both directions, and the title callback
            // is one shared no-op instance.
            AgentWeb.with((Activity) context)
                    .setAgentWebParent(((WebViewHolder) holder).webViewContainer, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .defaultProgressBarColor()
                    .setReceivedTitleCallback(WebViewCallbackSingleton.getInstance())
                    .createAgentWeb()
                    .ready()
                    .go(url);
        }else if (holder instanceof ContentHolder){
            List<String> listdat = new ArrayList<>();
            for (int i = 0; i <15 ; i++) {
                listdat.add("name"+i);
            }
            if (listdat!=null&&listdat.size()>0) {
                ((ContentHolder) holder).contentLayout.setVisibility(View.VISIBLE);
                ((ContentHolder) holder).contentLayout.removeAllViews();
                // Each name becomes a blue 13sp TextView, with a separate comma view between
                // neighbours. Three names therefore yield name, comma, name, comma, name: five
                // child views.
                for (int i = 0; i < listdat.size(); i++) {
                    String text = listdat.get(i);
                    TextView textView=new TextView(context);
                    // Only the first name carries the like icon on its left, sized to its minimum
                    // bounds and padded by 5dp.
                    if (i==0){
                        Drawable drawable = context.getResources().getDrawable(R.drawable.parise_blue_icon2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable,null,null,null);
                        textView.setCompoundDrawablePadding(DensityUtil.dp2px(5.0F));
                    }
                    textView.setText(text);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(context.getResources().getColor(R.color.c136EAF));
                    textView.setTextSize(13);
                    ((ContentHolder) holder).contentLayout.addView(textView);
                    if (i!=(listdat.size()-1)){
                        TextView textView1=new TextView(context);
                        textView1.setText("，");
                        textView1.setTextColor(context.getResources().getColor(R.color.c136EAF));
                        ((ContentHolder) holder).contentLayout.addView(textView1);
                    }
                }
            }else {
                ((ContentHolder) holder).contentLayout.setVisibility(View.GONE);
            }
        }else if (holder instanceof CommentHolder){
            ((CommentHolder) holder).commentList.setVisibility(View.VISIBLE);
            // A new CommentListAdapter2 is set with no comments, so the list shows no rows until
            // setComments is called on it.
            CommentListAdapter2 adapter=new CommentListAdapter2(context);
            ((CommentHolder) holder).commentList.setAdapter(adapter);
        }
    }

    public static class WebViewHolder extends RecyclerView.ViewHolder {

        /**
         * The container that the AgentWeb view is added into; it stays empty until the first bind.
         */
        private LinearLayout webViewContainer;

        public WebViewHolder(View itemView) {
            super(itemView);
            webViewContainer = (LinearLayout) itemView.findViewById(R.id.web_view);
        }
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {

        private FlowLayout contentLayout;

        protected ContentHolder(){
            super(null);
        }
    }

    public static class CommentHolder extends RecyclerView.ViewHolder {

        private ListViewForScrollView commentList;
        protected CommentHolder(){
            super(null);
        }
    }
}
