/*
 * Confirms and submits an identity-verification request: shows a photo saved on external storage
 * together with the real name and ID number passed in the intent. Pressing either commit control
 * uploads the photo in a POST to cup/saveavatar and takes the message field of the reply as the
 * stored image URL. That URL is then sent with the name and ID number in a GET to saveuserinfo. A
 * progress dialog covers both requests, and the screen finishes only when the second reply's
 * result is ok.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交资料界面
 */
public class CommitImageActivity extends Activity implements android.view.View.OnClickListener{

    private Button btn_back;
    private Button btn_commit;
    private TextView tv_commit;
    private ImageView iv_commit_image;
    private TextView tv_commit_relname;//真实姓名
    private TextView tv_commit_idnumber;//身份证号
    /**
     * File name relative to the app folder on external storage; the preview and the upload build
     * the same path from it.
     */
    private String image_uri;
    private String realName;//真实姓名
    private String idNumber;//身份证号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_image);
        initView();
    }

    private void initView() {
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_commit = (Button)findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        tv_commit = (TextView)findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        iv_commit_image = (ImageView)findViewById(R.id.iv_commit_image);
        tv_commit_relname = (TextView)findViewById(R.id.tv_commit_relname);
        tv_commit_idnumber = (TextView)findViewById(R.id.tv_commit_idnumber);

        //获取传递过来的值
        Intent intent = this.getIntent();
        // Any of these extras may be null; a null name or ID number shows blank text and later
        // stops the second request at the TextUtils.isEmpty check.
        image_uri = intent.getStringExtra("image_uri");
        realName = intent.getStringExtra("realName");
        idNumber = intent.getStringExtra("idNumber");

        tv_commit_relname.setText(realName);
        tv_commit_idnumber.setText(idNumber);

        //获取本地图片显示
        Bitmap bitmap=getLoacalBitmap(Environment.getExternalStorageDirectory() + "/iKicker/"+image_uri); //从本地取图片
        // A null bitmap, from a missing or undecodable file, just leaves the image view empty.
        iv_commit_image.setImageBitmap(bitmap);

    }

    /**
     * URL-encodes a query value as UTF-8, so a space becomes "+" and "&" becomes "%26"; UTF-8 is
     * always available in Java, so the wrapping RuntimeException is not expected.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    //拍照上传，从本地获取图片
    public Bitmap getLoacalBitmap(String url) {
        // Returns null when the file does not exist, and decodeStream also returns null for data
        // it cannot decode; the finally block closes the stream whether decoding returns or
        // throws.
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The button and the text view submit the same way, sharing one case by falling
            // through.
            case R.id.btn_commit:
            case R.id.tv_commit:

                //权限认证,上传图片
                final ProgressDialog progressDialog = new ProgressDialog(this,R.style.MyPullDialog);
                progressDialog.setMessage("正在上传资料,请稍等");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                HttpUtils httpUtils = new HttpUtils();
                // Same path as the preview, so the photo shown is the photo sent; the File is
                // added as a body part next to the user id and token.
                File file = new File(Environment.getExternalStorageDirectory() + "/iKicker/"+image_uri);
                RequestParams params = new RequestParams();
                params.addBodyParameter("userid", SharedUtil.getString(this, "user_id"));
                params.addBodyParameter("token", SharedUtil.getString(this, "login_token"));
                params.addBodyParameter("file", file);
                httpUtils.send(HttpRequest.HttpMethod.POST,ProtUtil.PATH+"cup/saveavatar?", params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        progressDialog.dismiss();
                        ShowToastUtil.ShowMsg(getApplicationContext(),"提交图片失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {

                        System.out.println(json.result);
                        try {
                            JSONObject obj = new JSONObject(json.result);
                            // The upload reply's message field is taken as the image URL for the
                            // next call; a missing field throws JSONException and goes to the
                            // failure handling at the bottom.
                            String imageUrl = obj.getString("message");
                            // All three values must be non-empty before the profile request is
                            // sent; otherwise the dialog closes with the failure toast and nothing
                            // more is sent.
                            if(!TextUtils.isEmpty(imageUrl)&&!TextUtils.isEmpty(realName)&&!TextUtils.isEmpty(idNumber)){
                                // The name, ID number and image URL are URL-encoded because they
                                // go into a GET query string; the user id and token are appended
                                // as stored.
                                String url = ProtUtil.PATH + "saveuserinfo?userid="
                                        + SharedUtil.getString(getApplicationContext(),"user_id")
                                        + "&token=" + SharedUtil.getString(getApplicationContext(),"login_token")
                                        + "&realname=" + encodeParam(realName) + "&idnum=" + encodeParam(idNumber) +"&certphoto="+encodeParam(imageUrl);


                                // Reuses the same HttpUtils client for the second request; its
                                // failure callback only closes the dialog, without a toast.
                                httpUtils.send(HttpRequest.HttpMethod.GET,url,new RequestCallBack<String>() {
                                    @Override
                                    public void onFailure(HttpException arg0, String arg1) {
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onSuccess(ResponseInfo<String> result) {

                                        if (!TextUtils.isEmpty(result.result)) {
                                            try {
                                                // The dialog is dismissed before parsing, so a
                                                // malformed reply or a missing iscert field, which
                                                // makes getInt throw, still closes it; only a result
                                                // of ok shows the success toast and finishes the
                                                // screen.
                                                progressDialog.dismiss();
                                                JSONObject json = new JSONObject(result.result);
                                                String jsonResult = json
                                                        .getString("result");
                                                int iscert = json.getInt("iscert");

                                                if (jsonResult.equals("ok")) {

                                                    ShowToastUtil.ShowMsg(getApplicationContext(),
                                                            "认证申请提交成功");
                                                    finish();

                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                });

                            } else {
                                progressDialog.dismiss();
                                ShowToastUtil.ShowMsg(getApplicationContext(),"提交图片失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            ShowToastUtil.ShowMsg(getApplicationContext(),"提交图片失败");
                        }
                    }
                });


                break;
        }

    }
}
