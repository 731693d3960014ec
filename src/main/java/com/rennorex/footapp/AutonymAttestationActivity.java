/*
 * Shows the user's real-name attestation screen, hosting one fragment in the fl_attestation
 * container that is chosen from the certification status. onCreate reads isListPut and the
 * serialized ME from the intent. When isListPut is true, the profile is fetched over HTTP and the
 * parsed reply replaces `me` before selectFragment picks the fragment. The activity registers with
 * the event bus in onCreate and unregisters in onDestroy. While registered, an AttestationEvent
 * swaps in the read-only view and an AgainAttestationEvent swaps in the input form. selectFragment
 * also stores the status in shared preferences under "iscert_status".
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.rennorex.entity.ME;
import com.rennorex.entity.MeSelfcert;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.AgainAttestationEvent;
import com.rennorex.eventbus.event.AttestationEvent;
import com.rennorex.fragment.ImportAttestationFragment;
import com.rennorex.fragment.LookAttestationFragment;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.otto.Subscribe;

import java.io.File;

public class AutonymAttestationActivity extends AppCompatActivity implements View.OnClickListener{
    private Button btn_back;//返回按钮
    private LinearLayout ll_not_commit;//未提交
    private RelativeLayout rel_already_commit;//已提交
    /**
     * When false, the ME from the intent is used as is. When true, it is replaced by the server
     * reply before any fragment is chosen.
     */
    private boolean isListPut;//是否需要从服务器获取数据
    private FragmentManager fragmentManager;
    /**
     * selectFragment dereferences this and its selfcert, so both must be non-null by the time it
     * runs.
     */
    private ME me;//接收上级传的值
    private String name;
    private Bitmap bitmap;
    private String localTempImgDir;
    private File photoFile;
    private  String mPhotoFilePath;
    final int TAKE_PICTURE = 1;
    final int TAKE_PICTURE_ORIGINAL = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any fragment is attached, so events posted from those fragments can
        // reach the two @Subscribe handlers; paired with unregister in onDestroy.
        EventBus.INSTANCE.register(this);
        if (savedInstanceState != null) {
            // Only read back here, under the key "photoFile"; on a fresh start it stays null.
            mPhotoFilePath = savedInstanceState
                    .getString("photoFile");
        }
        setContentView(R.layout.activity_autonym_attestation);
        Intent intent = getIntent();
        // A missing extra counts as false, so the intent's "MeData" is then the only source of
        // `me`.
        isListPut = intent.getBooleanExtra("isListPut", false);
        me = (ME) intent.getSerializableExtra("MeData");
        fragmentManager = getSupportFragmentManager();
        initView();
        initData();
    }
    @Override
    protected void onDestroy() {
        EventBus.INSTANCE.unregister(this);
        super.onDestroy();
    }

    /**
     * Rebuilds the read-only view from the event's own fields rather than from `me`, so `me` is
     * not updated by this event.
     */
    @Subscribe
    public void onIscertChanged(AttestationEvent event) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        LookAttestationFragment lookAttestationFragment = new LookAttestationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("iscert", event.getIscert());
            bundle.putString("name", event.getName());
            bundle.putString("idNumber", event.getIdNumber());
            bundle.putString("imageUrl1",event.getImageUrl1());
            bundle.putString("imageUrl2",event.getImageUrl2());
            lookAttestationFragment.setArguments(bundle);
            beginTransaction.replace(R.id.fl_attestation, lookAttestationFragment);
            beginTransaction.commitAllowingStateLoss();
    }
    @Subscribe
    public void onAgainAttestation(AgainAttestationEvent event) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        ImportAttestationFragment importAttestationFragment = new ImportAttestationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("iscert", event.getIscert());
        bundle.putString("name", event.getName());
        bundle.putString("idNumber", event.getIdNumber());
        bundle.putString("imageUrl1",event.getImageUrl1());
        bundle.putString("imageUrl2",event.getImageUrl2());
        bundle.putBoolean("isagainAttestation",true);
        importAttestationFragment.setArguments(bundle);
        beginTransaction.replace(R.id.fl_attestation, importAttestationFragment);
        // Plain commit() throws IllegalStateException if it runs after the activity's state was
        // saved.
        beginTransaction.commit();
    }
    //请求服务器的数据
    private void initData() {
        if (!isListPut) {
            selectFragment();
        } else {

            // Both userid and targetuserid come from the same "user_id" preference, so the
            // requested profile is the logged-in user's own.
            String furl = ProtUtil.PATH
                    + "userinfo?userid="
                    + SharedUtil.getString(getApplicationContext(),
                    "user_id") + "&token="
                    + SharedUtil.getString(getApplicationContext(),
                    "login_token") + "&targetuserid="
                    + SharedUtil.getString(getApplicationContext(),
                    "user_id");
            HttpUtils httpUtils = App.httpUtils;
            // This sets the cache expiry on the shared App.httpUtils instance, so the 60000 ms
            // value also applies to later requests sent through it.
            httpUtils.configCurrentHttpCacheExpiry(1000 * 60);
            httpUtils.send(HttpRequest.HttpMethod.GET, furl,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // 请求成功
                            Gson g = new Gson();
                            // Replaces `me` wholesale with the parsed reply before the fragment is
                            // chosen from it.
                            me = g.fromJson(responseInfo.result, ME.class);
                            selectFragment();
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            // 请求失败
                            ShowToastUtil.ShowMsg(getApplicationContext(), s);
                        }
                    });
        }
     }
    //选择对应的界面
    private void selectFragment(){
        MeSelfcert selfcert = me.getSelfcert();
        int iscert = selfcert.getIscert();
        // Stored before the switch, so the status is saved even for values that open no fragment.
        SharedUtil.putInt(getApplicationContext(),
                "iscert_status",iscert);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // -1 opens the input form, and -2, 0 and 1 open the read-only view. Any other value
        // commits nothing, so the container stays empty. The profile reply may come after the
        // user left, so the swap is committed even when the state was already saved.
        switch (iscert) {
            case -1://提交
                beginTransaction.replace(R.id.fl_attestation, new ImportAttestationFragment());
                beginTransaction.commitAllowingStateLoss();
                break;
            case -2:
            case 0:
            case 1:
                LookAttestationFragment lookAttestationFragment = new LookAttestationFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("iscert", iscert);
                bundle.putString("name", selfcert.getRealname());
                bundle.putString("idNumber", selfcert.getIdnum());
                bundle.putString("imageUrl1", selfcert.getCertphoto());
                bundle.putString("imageUrl2", selfcert.getCertphoto2());
                bundle.putString("checkdesc",selfcert.getCheckdesc());
                lookAttestationFragment.setArguments(bundle);
                beginTransaction.replace(R.id.fl_attestation, lookAttestationFragment);
                beginTransaction.commitAllowingStateLoss();
                break;
        }

    }
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);//返回
        btn_back.setOnClickListener(this);
        ll_not_commit = (LinearLayout) findViewById(R.id.ll_not_commit);//未提交
        rel_already_commit = (RelativeLayout) findViewById(R.id.rel_already_commit);//已提交

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;

        }
    }

}
