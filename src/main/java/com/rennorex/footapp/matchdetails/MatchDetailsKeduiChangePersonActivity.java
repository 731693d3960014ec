/*
 * Records one substitution, as an "on" event and an "off" event. The caller passes a Match, a
 * fallback time and a flag through the Intent. The time row and the two player rows each open a
 * picker with startActivityForResult; onActivityResult keeps the picked values in public string
 * fields, and setSave reads them. Saving builds a two-element JSON array. If the flag is "true",
 * the array goes back to the caller; otherwise setGoalFoulKeduiTask sends it to the server and
 * closes the screen when the reply's result is "ok".
 */
package com.rennorex.footapp.matchdetails;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.entity.Match;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.net.URLEncoder;

/**
 * 比赛录入界面的，客队的换人编辑页面。  添加换人的页面
 */
public class MatchDetailsKeduiChangePersonActivity extends MatchDetailsBaseActivity implements View.OnClickListener {
    
    //从上一个界面传过来的数据match。和选择的比赛时间
    private Match mMatch;           //比赛对象
    /**
     * Fallback event time, used by setSave when no time was picked.
     */
    private int my_time;
    /**
     * Only the exact string "true" makes setSave return the events instead of uploading them.
     */
    private String my_flag;
    private TextView btn_editchangeperson_header_left;                 //返回的按钮
    private RelativeLayout rel_jinqiushijian;                         //选择时间的布局
    private RelativeLayout rel_huanxiaqiuy;                           //选择换下球员的布局
    private RelativeLayout rel_huanshangqiuy;                         //选择换上球员的布局
    private TextView txt_huanxiaqiuyuan;                                //换下球员的textview
    /**
     * Stays empty until request code 2 returns data; setSave checks it is not empty before saving.
     */
    public  String  huanxiaqiuyuan="";
    private TextView txt_huanshangqiuyuan;                              //换上球员的textview
    public  String huanshangqiuyuan="";
    private TextView txt_huanrenshijian;                                //换人时间的textview
    /**
     * Empty until the time picker returns; setSave then fills it from my_time.
     */
    public String huanrentime="";

    private EditText edit_huanrenshikuangjies;                            //事况解说
    public  String shikuangjieshuo="";
    private Button btn_huanrenanniu;                                      //换人的按钮
    private RelativeLayout rel_keduichange_fanhui;                       //点击关闭页面的布局
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keduichangeperson);

        // initView must run first, because setData attaches a listener to the EditText that
        // initView looks up.
        initView();

        setData();
    }

    private void initView() {
        //从上一个界面传过来的数据match。和选择的比赛时间
        mMatch = (Match) getIntent().getSerializableExtra("match");
        // 00 is an octal literal for zero, so a missing "myTime" extra gives a fallback time of 0.
        my_time = getIntent().getIntExtra("myTime", 00);
        my_flag = getIntent().getStringExtra("myflag");

        btn_editchangeperson_header_left= (TextView) findViewById(R.id.btn_editchangeperson_header_left);

        rel_jinqiushijian= (RelativeLayout) findViewById(R.id.rel_jinqiushijian);
        rel_huanxiaqiuy= (RelativeLayout) findViewById(R.id.rel_huanxiaqiuy);
        rel_huanshangqiuy= (RelativeLayout) findViewById(R.id.rel_huanshangqiuy);
        txt_huanxiaqiuyuan= (TextView) findViewById(R.id.txt_huanxiaqiuyuan);
        txt_huanshangqiuyuan= (TextView) findViewById(R.id.txt_huanshangqiuyuan);
        txt_huanrenshijian= (TextView) findViewById(R.id.txt_huanrenshijian);                  //显示换人的时间

        edit_huanrenshikuangjies= (EditText) findViewById(R.id.edit_huanrenshikuangjies);    //事况解说
        btn_huanrenanniu= (Button) findViewById(R.id.btn_huanrenanniu);
        rel_keduichange_fanhui= (RelativeLayout) findViewById(R.id.rel_keduichange_fanhui);   //点击关闭页面的布局

        // All six clickable views send their clicks to the single onClick switch below.
        rel_jinqiushijian.setOnClickListener(this);
        btn_editchangeperson_header_left.setOnClickListener(this);
        rel_huanxiaqiuy.setOnClickListener(this);
        rel_huanshangqiuy.setOnClickListener(this);
        btn_huanrenanniu.setOnClickListener(this);
        rel_keduichange_fanhui.setOnClickListener(this);

    }

    private void setData() {
        //输入字数达到30字时进行提示
        edit_huanrenshikuangjies.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                    String myStr=s.toString();
                    // This only warns and does not cut the text or block input, so each further
                    // change at 30 or more characters shows the toast again.
                    if (!TextUtils.isEmpty(myStr)&&myStr.length()>=30){
                        Toast.makeText(MatchDetailsKeduiChangePersonActivity.this,"字数不能超过30",Toast.LENGTH_SHORT).show();
                    }

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_editchangeperson_header_left:
                finish();
                break;
            case R.id.rel_jinqiushijian:
                //选择时间。跳转到选择时间的页面
                Intent intent=new Intent(MatchDetailsKeduiChangePersonActivity.this,MatchDetailsGoalDateActivity.class);
                // Request codes 1, 2 and 3 mean time, player off and player on in
                // onActivityResult. Both player rows open the same picker, so only the code tells
                // them apart.
                startActivityForResult(intent,1);
                break;
            case R.id.rel_keduichange_fanhui:
                //将添加页面，关闭，返回
                finish();
                break;
            case R.id.rel_huanxiaqiuy:     //选择球队的换下球员
                Intent intent1=new Intent(MatchDetailsKeduiChangePersonActivity.this,MatchDetailsGoalNumberActivity.class);
                startActivityForResult(intent1,2);
                break;
            case R.id.rel_huanshangqiuy:     //选择球队的换上球员
                Intent intent2=new Intent(MatchDetailsKeduiChangePersonActivity.this,MatchDetailsGoalNumberActivity.class);
                startActivityForResult(intent2,3);
                break;
            case R.id.btn_huanrenanniu:     //换人的按钮
                setSave();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any reply with non-null data is taken; a reply with null
        // data leaves the earlier choice as it was.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String shijian = data.getStringExtra("shijian");
                    this.huanrentime = shijian;
                    txt_huanrenshijian.setText(this.huanrentime + "");

                }
                break;
            case 2:
                //选择的换下球员的。
                if (data != null) {
                    String number = data.getStringExtra("number");
                    // The number is stored with a "-" prefix for the server, while the label shows
                    // it bare: a picked "7" is stored as "-7" and shown as "7". Because of the
                    // prefix, the field is non-empty as soon as any data comes back.
                    this.huanxiaqiuyuan = "-" + number;  //用作传服务器的球员的球队编号
                    txt_huanxiaqiuyuan.setText(number + "");

                }
                break;
            case 3:
                //选择的换上球员的。
                if (data != null) {
                    String number = data.getStringExtra("number");
                    this.huanshangqiuyuan =  "-" + number;
                    txt_huanshangqiuyuan.setText(number+ "");


                }
                break;
        }

    }

    /**
     * 处理保存的方法。
     */
    private void setSave(){
        //判断数字号都不能为空，不然进行提示。

        if (TextUtils.isEmpty(this.huanxiaqiuyuan)) {
            // The off player is checked first, so only one missing-choice toast shows at a time.
            Toast.makeText(MatchDetailsKeduiChangePersonActivity.this, "请选择换下球员", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(this.huanshangqiuyuan)){
            Toast.makeText(MatchDetailsKeduiChangePersonActivity.this, "请选择换上球员", Toast.LENGTH_SHORT).show();
        } else{

            if(TextUtils.isEmpty(this.huanrentime)){
                // With no picked time, my_time is used as text; for example, a my_time of 35 sends
                // "35".
                this.huanrentime = my_time+ "";
            }
            //拼接接口并调用。服务器返回成功后关闭当前的页面

            long id=System.currentTimeMillis();
            // The caption is read at save time and may be an empty string.
            this.shikuangjieshuo=edit_huanrenshikuangjies.getText().toString();
            JSONObject jsonObject = null;
            try {
                JSONArray ary = new JSONArray();
                
                // The first element is the incoming player ("subup"). Only this element carries
                // "isrival".
                jsonObject = new JSONObject();
                jsonObject.put("playerid", huanshangqiuyuan);
                jsonObject.put("event", "subup");                           //换上球员
                jsonObject.put("time", huanrentime);
                jsonObject.put("caption", shikuangjieshuo);
                jsonObject.put("id", String.valueOf(id));
                jsonObject.put("isrival", "1");
                
                ary.add(jsonObject);
                
                // The second element is the outgoing player ("subdown"). It has the same time,
                // caption and id as the first.
                jsonObject = new JSONObject();
                jsonObject.put("playerid", huanxiaqiuyuan);
                jsonObject.put("event", "subdown");                           //换下球员
                jsonObject.put("time", huanrentime);
                jsonObject.put("caption", shikuangjieshuo);
                jsonObject.put("id", String.valueOf(id));
                
                ary.add(jsonObject);
                
                StringBuffer sb = new StringBuffer();
                // The user id and token come from shared preferences and the match id from mMatch.
                // Any exception in this block, such as one from mMatch being null, is only
                // printed, so the screen stays open and shows no toast.
                sb.append(ProtUtil.PATH+"addaction?userid=").append(SharedUtil.getString(this, "user_id")).append("&token=").append(SharedUtil.getString(this, "login_token"))
                .append("&matchid=").append(mMatch.getMatchId()).append("&actionarray=");
                Log.v("yuan", ary.toJSONString());
                // The JSON array is URL-encoded as UTF-8 so that its braces, quotes and any
                // Chinese caption survive inside the query string.
                sb.append(URLEncoder.encode(ary.toJSONString(),"UTF-8"));
                
                // On this branch the URL built above goes unused; the caller gets the raw array
                // and nothing is sent.
                if (!TextUtils.isEmpty(this.my_flag)&&"true".equals(my_flag)){
                    //只把事件返回给上一个页面，不上传
                    Intent intent =new Intent();
                    // Under the "result" extra, the caller receives the same JSON text that would
                    // have been URL-encoded for upload.
                    intent.putExtra("result",ary.toJSONString());
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    //调用接口上传换人事件
                    new setGoalFoulKeduiTask().execute(sb.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Sends the prepared URL and handles the server reply on the main thread. Only a "result" of
     * "ok" closes the screen.
     */
    public class setGoalFoulKeduiTask extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Turning the button off stops a second tap from sending the pair again while a
            // request is running. onPostExecute turns it back on in every branch.
            btn_huanrenanniu.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; the string it returns is checked for emptiness in
            // onPostExecute.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            String hihtStr="";
            if(!TextUtils.isEmpty(result)){
                try {
                    // Uses org.json here, unlike the fastjson classes that build the request. A
                    // reply that does not parse, or that has no "result" key, goes to the catch
                    // and shows the server-error toast.
                    org.json.JSONObject jsobj=new org.json.JSONObject(result);
                    if(jsobj.getString("result").equals("ok")) {
                        hihtStr = "添加成功";
                        Toast.makeText(MatchDetailsKeduiChangePersonActivity.this, hihtStr, Toast.LENGTH_SHORT).show();

                        Intent intent  =new Intent();
                        // On success the caller gets RESULT_OK with no extras, while the
                        // local-only branch adds the "result" extra.
                        setResult(RESULT_OK,intent);
                        //关闭此页面
                        finish();
                    }else{
                        // In any reply other than "ok", the server's "message" text is shown as
                        // given; if that key is missing, the catch shows the server-error toast
                        // instead.
                        hihtStr=jsobj.getString("message");
                        Toast.makeText(MatchDetailsKeduiChangePersonActivity.this,hihtStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MatchDetailsKeduiChangePersonActivity.this,"服务器异常！", Toast.LENGTH_SHORT).show();
                }
            }else{
                hihtStr="服务器异常！";
                Toast.makeText(MatchDetailsKeduiChangePersonActivity.this,hihtStr, Toast.LENGTH_SHORT).show();
            }
            // The button is turned back on after every reply, including after finish has been
            // called on success.
            btn_huanrenanniu.setEnabled(true);
        }
    }
}
