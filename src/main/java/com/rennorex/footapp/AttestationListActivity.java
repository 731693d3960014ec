/*
 * Lists the members of the cup stored under Competition_Cupid, each with a certification status.
 * onCreate builds the image options, binds the views and shows a loading dialog. initData then
 * GETs cup/certlist and fills the list through the inner adapter, closing the dialog in either
 * callback. Each row shows a small avatar, the name and a status label coloured by certstatus.
 * Tapping the header row opens AutonymAttestationActivity with isListPut set to true.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rennorex.base.MyBaseAdapter;
import com.rennorex.entity.CertPerson;
import com.rennorex.entity.MemberAttestation;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.CircleImageView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class AttestationListActivity extends Activity implements View.OnClickListener{

    private ListView mLv_attestation;
    private RelativeLayout mRel_me_attestation;
    private Button btn_back;
    /**
     * The loader, listener and options are shared by every row the adapter draws.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions mOptions = null;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation_list);
        // RGB_565 uses half the memory per pixel of ARGB_8888, IN_SAMPLE_INT downsamples by
        // whole-number factors, and images are cached both in memory and on disk.
        mOptions =  new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        initView();
        initData();
    }

    private void initView(){
        mRel_me_attestation = (RelativeLayout) findViewById(R.id.rel_me_attestation);
        mLv_attestation = (ListView) findViewById(R.id.lv_attestation);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        mRel_me_attestation.setOnClickListener(this);

        // Dismissed when the request succeeds or fails.
        loadingDialog=new LoadingDialog(this,R.style.MyPullDialog);
        loadingDialog.show();
    }

    private void initData(){
        // The user id, cup id and token come from SharedUtil, with the cup id read as an int.
        String url = ProtUtil.PATH+"cup/certlist?userid="+ SharedUtil.getString(this, "user_id")+
                "&cupid="+SharedUtil.getInt(this,"Competition_Cupid")+
                "&token="+SharedUtil.getString(this, "login_token");

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // fastjson maps the body onto MemberAttestation, and its certlist goes to the
                // adapter as returned.
                MemberAttestation attestation = JSON.parseObject(response.result, MemberAttestation.class);
                List<CertPerson> certlist = attestation.getCertlist();

                AttestationListAdapter adapter = new AttestationListAdapter(getApplicationContext(), certlist);
                mLv_attestation.setAdapter(adapter);

                // The dialog closes only after the adapter is set, so it covers the whole load.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                Toast.makeText(AttestationListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.rel_me_attestation:
                Intent intent = new Intent(getApplicationContext(),AutonymAttestationActivity.class);
                intent.putExtra("isListPut", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Row adapter over the CertPerson list; it also keeps its own context and list references
     * besides those given to MyBaseAdapter.
     */
    class AttestationListAdapter extends MyBaseAdapter<CertPerson>{
        private Context context;
        private List<CertPerson> list;
        public AttestationListAdapter(Context context, List<CertPerson> list) {
            super(context, list);
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // Rows are inflated once and reused; the holder kept in the view's tag saves the
            // findViewById lookups on recycled rows.
            if (convertView == null){
                convertView = View.inflate(parent.getContext(), R.layout.item_member_attestation, null);
                holder = new MyHolder();

                holder.iv_member_head = (CircleImageView) convertView.findViewById(R.id.iv_member_head);
                holder.tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
                holder.tv_attestation_status = (TextView) convertView.findViewById(R.id.tv_attestation_status);

                convertView.setTag(holder);
            }else {
                holder = (MyHolder) convertView.getTag();
            }
            CertPerson cp = list.get(position);
            System.out.println(cp.getAvator());
            // The query suffix asks the image URL for a 50 by 50 version of the avatar.
            mImageLoader.displayImage(cp.getAvator() + "?imageView2/0/w/50/h/50",
                    holder.iv_member_head, mOptions, mAnimateFirstListener);
            holder.tv_member_name.setText(cp.getName());
            int certstatus = cp.getCertstatus();
            // Failure and missing data show in red, pending and certified in half-white; a code
            // outside -2 to 1 sets nothing, so a recycled row keeps its earlier label and colour.
            switch (certstatus){
                case -2://审核失败
                    holder.tv_attestation_status.setText("认证未通过");
                    holder.tv_attestation_status.setTextColor(getResources().getColor(R.color.red));
                    break;
                case -1://未提交资料
                    holder.tv_attestation_status.setText("未提交资料");
                    holder.tv_attestation_status.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 0://审核中
                    holder.tv_attestation_status.setText("正在认证中");
                    holder.tv_attestation_status.setTextColor(getResources().getColor(R.color.haif_white));
                    break;
                case 1://审核成功
                    holder.tv_attestation_status.setText("已认证");
                    holder.tv_attestation_status.setTextColor(getResources().getColor(R.color.haif_white));
                    break;
            }
            return convertView;
        }
        /**
         * Holds the three row views and is stored in the row's tag.
         */
        class MyHolder{
            CircleImageView iv_member_head;
            TextView tv_member_name;
            TextView tv_attestation_status;
        }
    }
}
