/*
 * Screen for reposting a web link with a comment. A pasted URL is matched by regex and sent to a
 * LinkPresenter for parsing, and the returned title, image and content are shown as a preview and
 * stored in params. The activity watches its own URL field, and only text flagged as pasted by
 * PastEditText is processed; typed text is wiped. submit sends params only while a preview is
 * shown, adding desc and iscopy 1. A location from onActivityResult replaces the city and place
 * taken from the intent.
 */
package com.rennorex.footapp.citywide.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.RxBus;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.AnalysisUrl;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.citywide.bean.PoiBean;
import com.rennorex.footapp.citywide.widget.PastEditText;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.urlutils.AutoLinkItem;
import com.rennorex.footapp.util.urlutils.AutoLinkMode;
import com.rennorex.footapp.util.urlutils.LinkRegexUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishTranspondContentActivity extends BaseTitleBarActivity implements TextWatcher, LinkContract.View2 {

    @BindView(R.id.et_url) PastEditText etUrl;
    @BindView(R.id.et_comment) EditText etComment;
    @BindView(R.id.rl_abstract) RelativeLayout rlAbstract;
    @BindView(R.id.iv_abstract_image) ImageView ivAbstractImage;
    @BindView(R.id.tv_abstract_title) TextView tvAbstractTitle;
    @BindView(R.id.tv_abstract_content) TextView tvAbstractContent;
    @BindView(R.id.iv_delete_url)
    RelativeLayout ivDeleteUrl;
    @BindView(R.id.tv_location_city)
    TextView tvLocationCity;

    /**
     * True only while a parsed preview is on screen; submit refuses to send without it.
     */
    private boolean abstractShown;

    private LinkContract.Presenter presenter;
    /**
     * Request fields built up across the screen: city and place from the intent or a picked
     * location, title, image, content and link from parsing, and desc and iscopy on submit.
     */
    private HashMap<String, String> params = new HashMap<>();
    private String city;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_transpond_content;
    }

    @Override
    public void showAnalysisUrl(AnalysisUrl result) {
        hideProgress();
        KeyboardUtil.hideKeyboard(this);

        AnalysisUrl.AnalysisUrlData data = result.data;
        // With no data or no URL, the preview is hidden and the field cleared first. The URL read
        // right after is therefore empty, so link is stored as an empty string and a failure toast
        // follows.
        if (data == null || TextUtils.isEmpty(data.url)) {
            rlAbstract.setVisibility(View.GONE);
            etUrl.getText().clear();
            abstractShown = false;
            String url = etUrl.getText().toString().trim();
            params.put("link", url);
            ToastUtils.showToastWithDuration(R.string.check_fail, 1);
        } else {
            abstractShown = true;
            // A null title, image or content becomes an empty string, so these keys and the
            // preview never hold null. link is the URL returned by the server, not the pasted
            // text.
            params.put("title", data.title == null ? "" : data.title);
            params.put("image", data.image == null ? "" : data.image);
            params.put("content", data.content == null ? "" : data.content);
            params.put("link", data.url);
            loadImage(data.image, ivAbstractImage, R.drawable.city_trans_empty_img);
            tvAbstractContent.setText(data.content == null ? "" : data.content);
            tvAbstractTitle.setText(data.title == null ? "" : data.title);
            rlAbstract.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void accept(LinkContract.Presenter presenter) {

    }

    /**
     * Time of the previous pasted change in milliseconds; 0 means there has been none yet.
     */
    private long lastTime;

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.log("PastEditText", "", "afterTextChanged");
        // only pasted text is analysed; anything else is cleared again
        if (etUrl.pasted) {
            String url = s.toString().trim();
            // On the first paste lastTime is 0, so interval keeps 1001 and passes the 1000 check.
            // A second paste 400 ms later gives an interval of 400, so nothing is fetched or
            // cleared.
            long interval = 1001;
            if (lastTime == 0) {
                lastTime = System.currentTimeMillis();
            } else {
                interval = System.currentTimeMillis() - lastTime;
                lastTime = System.currentTimeMillis();
            }
            // links are only handled when more than a second has passed since the previous change
            long x = 1000;
            // The URL regex is compiled on every pasted change, and only the first match is used,
            // so a link inside a longer pasted message is picked out on its own.
            Pattern pattern = Pattern.compile(LinkRegexUtil.getRegex(AutoLinkMode.MODE_URL, ""));
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                AutoLinkItem autoLinkItem = new AutoLinkItem(matcher.start(), matcher.end(), matcher.group(), AutoLinkMode.MODE_URL);
                LogUtil.log("autoLinkItem", "", ": " + autoLinkItem.getText());
                if (!TextUtils.isEmpty(autoLinkItem.getText()) && interval > x) {
                    showProgress("识别中...");
                    String tempUrl = autoLinkItem.getText().toString();
                    presenter.fetchLink(tempUrl.trim());
                } else if (interval > x) {
                    etUrl.getText().clear();
                    ToastUtils.showToast(R.string.check_url);
                }
            } else if (interval > x) {
                etUrl.getText().clear();
                ToastUtils.showToast(R.string.check_url);
            }

            // Clearing the field above calls this watcher again while pasted is still true. That
            // nested call sees an empty string and an interval near 0, so it does nothing. The
            // flag is reset only afterwards.
            etUrl.pasted = false;
        } else if (s.length() > 0) {
            etUrl.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    public void setupScreen() {
        setLeftTitle(R.string.cancel);
        setCenterTitle(R.string.reprint_content);
        setRightTitleColor(getResources().getColor(R.color.c009F5C));
        setRightTitle(R.string.publish_str);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit();
            }
        });
        // The activity is its own watcher, and only afterTextChanged does any work.
        etUrl.addTextChangedListener(this);
        setClickListeners(ivDeleteUrl, tvLocationCity);
    }


    public void loadCity() {
        Intent intent = getIntent();
        // If the extra is absent, city stays null and params get no city or place until a location
        // is picked.
        city = intent.getStringExtra("city");
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
            params.put("place", city);
        }
    }

    public void submit() {
        String url = etUrl.getText().toString().trim();
        String content = etComment.getText().toString().trim();
        // The URL field must also be non-empty. The delete button clears both the field and
        // abstractShown, so submit then only shows the tip.
        if (!abstractShown || TextUtils.isEmpty(url)) {
            ToastUtils.showToast(R.string.tip_transpond);
        } else {
            params.put("desc", content);
            params.put("iscopy", String.valueOf(1));
            presenter.fetchData(params);
        }
    }

    @Override
    public void showLinkError() {
        RxBus.getInstance().post("switch_fragment", new Integer(1));
        // Posts the same two events as a talk publish, with an item of id -1 (reload only), then closes.
        CityDetailResponse.DataBean reload = new CityDetailResponse.DataBean();
        reload.id = -1;
        RxBus.getInstance().post("talk_list", reload);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result that carries a poiBean updates the
        // location fields and the label.
        if (resultCode == RESULT_OK && data != null) {
            PoiBean bean = (PoiBean) data.getSerializableExtra("poiBean");
            if (bean != null) {
                params.put("latY", String.valueOf(bean.latY));
                params.put("lngX", String.valueOf(bean.lngX));
                params.put("city", String.valueOf(bean.cityName));
                params.put("place", bean.selectLocation);
                tvLocationCity.setText(bean.selectLocation);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The presenter is kept here; accept does nothing.
        presenter = new LinkPresenter(this, new CitywideApi());
        setupScreen();
        loadCity();
    }


    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_url:
                rlAbstract.setVisibility(View.GONE);
                abstractShown = false;
                // setText(null) leaves an empty field, and afterTextChanged then sees length 0 and
                // does nothing. link stays in params from the last parse, but submit now stops on
                // abstractShown.
                etUrl.setText(null);
                break;
            case R.id.tv_location_city:
                ActivityNavigator.getInstance().openPublishLocation(this, city);
                break;
            default:
                break;
        }

    }
}
