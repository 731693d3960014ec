/*
 * Shows the page at the intent's link in an embedded AgentWeb view, with a bottom bar for comment,
 * praise, favorite and share. onCreate reads id, link and flag from the intent, sets up the title
 * bar and the bar's clicks, builds the web view, and asks TransDetailPresenterImpl for the detail.
 * showDetail hands the data to bindDetail, which sets the icon tags and keeps detailData for
 * sharing. A praise comes back through reload, which sets pendingRefresh. The next bindDetail then
 * posts updated counts on RxBus when flag is 1.
 */
package com.rennorex.footapp.citywide.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.share.ShareHelper;
import com.just.library.AgentWeb;

public class TransDetailActivity extends BaseTitleBarActivity implements TransDetailContract.TransDetailView {
    private TransDetailPresenterImpl presenter;

    @BindView(R.id.detail_comment)
    LinearLayout commentLayout;
    @BindView(R.id.detail_parise)
    RelativeLayout pariseLayout;
    @BindView(R.id.detail_collection)
    RelativeLayout collectionLayout;
    @BindView(R.id.detail_trans)
    RelativeLayout transLayout;
    @BindView(R.id.parise_icon)
    ImageView pariseIcon;
    @BindView(R.id.collection_icon)
    ImageView collectionIcon;
    @BindView(R.id.web_view)
    LinearLayout webViewLayout;
    /**
     * The last bound detail. It stays null until a load returns data, and openTrans does nothing
     * while it is null.
     */
    private CityDetailResponse.DataBean detailData;
    private long id;
    private String link;
    private AgentWeb agentWeb;
    private boolean firstLoad = true;
    /**
     * Set by reload and cleared by bindDetail, so only a load started through reload posts counts.
     */
    private boolean pendingRefresh = false;
    /**
     * An intent extra that is 0 when missing. A value of 1 makes the comment button close this
     * page and turns on the count post in bindDetail.
     */
    private int flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_trans_detail;
    }

    @Override
    protected void onDestroy() {
        // agentWeb is built by initWebView during onCreate, so all three lifecycle hooks expect
        // onCreate to have finished.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    public void updateParise(String action) {
        // Only "1" means praised. Any other string shows the plain icon and tags it "-1".
        // toggleParise reads this tag back.
        if ("1".equals(action)) {
            pariseIcon.setImageResource(R.drawable.city_comment_parised);
            pariseIcon.setTag("1");
        } else {
            pariseIcon.setImageResource(R.drawable.city_comment_parise);
            pariseIcon.setTag("-1");
        }
    }

    public void updateCollectionState(int action) {
        // 0 means not collected and tags "0". Every other value shows the collected icon and tags
        // "1".
        if (action == 0) {
            collectionIcon.setImageResource(R.drawable.city_comment_collection);
            collectionIcon.setTag("0");
        } else {
            collectionIcon.setImageResource(R.drawable.city_comment_collectioned);
            collectionIcon.setTag("1");
        }
    }

    public void bindDetail(CityDetailResponse.DataBean data) {
        // Maps the server flags onto the icons. isthumbsup "1" becomes praised, anything else not
        // praised; isfavorite 1 becomes collected, anything else not collected.
        if (data.isthumbsup.equals("1")) {
            updateParise("1");
        } else {
            updateParise("-1");
        }
        if (data.isfavorite == 1) {
            updateCollectionState(1);
        } else {
            updateCollectionState(0);
        }

        // After a refresh opened from the list, pass the new counts back to it
        if (pendingRefresh && flag == 1) {
            // Copies the num fields into the total fields before posting, so a "trans_detail"
            // listener reads the fresh counts from the totals. For example, comment_num 5 and
            // comment_total 3 are posted as comment_total 5.
            data.comment_total = data.comment_num;
            data.thumbsup_total = data.thumbsup_num;
            RxBus.getInstance().post("trans_detail", data);
        }
        detailData = data;
        // Cleared after every bind, so the first plain load never posts.
        pendingRefresh = false;
    }

    @Override
    public void showDetail(CityDetailResponse response) {
        // A response without data leaves the icons, detailData and pendingRefresh unchanged.
        if (response.data != null) {
            bindDetail(response.data);
        }
    }

    /**
     * The presenter is created directly in onCreate, so the one passed in here is not kept.
     */
    @Override
    public void accept(TransDetailContract.TransDetailPresenter presenter) {
    }

    /**
     * Sends the opposite of the current state. The icon changes only when reload() brings back
     * fresh detail. Does nothing until bindDetail has set the tag.
     */
    public void toggleParise() {
        if (pariseIcon.getTag() == null) {
            return;
        }
        // Tag "-1" (not praised) sends action "1", and tag "1" sends "-1".
        if (pariseIcon.getTag().equals("-1")) {
            presenter.submitAction(id, null, "1");
        } else {
            presenter.submitAction(id, null, "-1");
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showToast(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes first because setupScreen passes the bound layouts to
        // setClickListeners.
        ButterKnife.bind(this);
        // The presenter must exist before initWebView, which calls loadDetail on it.
        presenter = new TransDetailPresenterImpl(this, new CitywideApi());
        link = getIntent().getStringExtra("link");
        // A missing id extra falls back to 0.
        id = getIntent().getLongExtra("id", 0);
        flag = getIntent().getIntExtra("flag", 0);
        // setupScreen runs before initWebView. The web view needs link, and the detail load needs
        // id and the presenter, all of which are set above.
        setupScreen();
        initWebView();
        trackEventWithLabel("公众号详情", "同城推荐");
    }

    /**
     * The icon flips immediately, without waiting for the server reply. Does nothing until the
     * tag has been set.
     */
    public void toggleCollection(String id) {
        if (collectionIcon.getTag() == null) {
            return;
        }
        // Tag "0" adds the item and flips the icon to collected. Any other tag removes it and
        // flips the icon to not collected. No reload follows either way.
        if (collectionIcon.getTag().equals("0")) {
            presenter.addCollection(id);
            updateCollectionState(1);
        } else {
            presenter.removeCollection(id);
            updateCollectionState(0);
        }
    }

    @Override
    public void reload() {
        // Set before loading, so the bindDetail for this load posts refreshed counts when flag is
        // 1.
        pendingRefresh = true;
        presenter.loadDetail(id);
    }

    public void setupScreen() {
        setCenterTitle(R.string.citywide);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The back arrow simply closes this page.
                finish();
            }
        });
        // onNoDoubleClick below switches on the ids of these four layouts.
        setClickListeners(commentLayout, pariseLayout, collectionLayout, transLayout);

    }

    @Override
    public void onNoDoubleClick(View v) {
        // Comment, praise and favorite each require login first; share does not.
        switch (v.getId()) {
            case R.id.detail_comment:
                if (ActivityNavigator.getInstance().requireLogin(this, true)) {
                    // With flag 1, the comment button just closes this page. Otherwise it opens
                    // OtherDetailActivity for the same id.
                    if (flag == 1) {
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("id", id);
                        intent.setClass(TransDetailActivity.this, OtherDetailActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.detail_parise:
                if (ActivityNavigator.getInstance().requireLogin(this, true)) {
                    toggleParise();
                }
                break;
            case R.id.detail_collection:
                if (ActivityNavigator.getInstance().requireLogin(this, true)) {
                    toggleCollection(String.valueOf(id));
                }
                break;
            case R.id.detail_trans:
                openTrans();
                break;
        }
    }

    public void openTrans() {
        // Needs a bound detail with at least one url. The first url becomes the share image; if
        // there is none, the tap does nothing.
        if (detailData != null && detailData.urls != null && detailData.urls.size() > 0) {
            Object img = detailData.urls.get(0);
            shareWithImage(img, detailData);
        }
    }

    public void initWebView() {
        // The web view fills webViewLayout, since -1 is MATCH_PARENT for both sides. It loads
        // link, and its title callback does nothing.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webViewLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(WebViewCallbackHolder.instance())
                .createAgentWeb()
                .ready()
                .go(link);
        // The detail load starts only after the web view is built. Until its reply binds, both
        // icons stay untagged and their toggles do nothing.
        presenter.loadDetail(id);
    }

    public void shareWithImage(Object img, final CityDetailResponse.DataBean data) {
        // Loads the image as a bitmap, skipping the memory cache. The share of title, desc and
        // link starts only in onResourceReady, once the bitmap arrives.
        Glide.with(this).load(img).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ShareHelper.getInstance().shareLinkWithImage(TransDetailActivity.this, data.title, data.desc, data.link, resource);
            }
        });
    }
}
