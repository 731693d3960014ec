/*
 * Runs the form for creating a match. On start it binds the views, then fires background requests
 * for the team's recent grounds, its home jersey colours, its default format and the full ground
 * list, and fills the form from each reply. Typing a rival name sends a team search whose results
 * feed the autocomplete. The radio groups, a picked suggestion and the jersey picker keep their
 * choices in the fields nature, type, dsTeamId and the clothes adapter. Submitting checks the
 * inputs in a fixed order, then builds the creatematch URL and sends it through CreateMatchTask,
 * which closes the screen on success.
 */
package com.rennorex.footapp.matchdetails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennorex.adapter.IssueMatchInfoListViewAdapter;
import com.rennorex.adapter.NewIssueMatchInfoListItemAdapter;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.SearchEntity;
import com.rennorex.entity.SearchTeam;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.footapp.NewAddClothesActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity;
import com.rennorex.footapp.matchdetails.fragment.adapter.ReleaseMatchClothesAdapter;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.NewIssueMatchDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.URLEncoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发起比赛
 */
public class ReleaseMatchActivity extends MatchDetailsBaseActivity implements View.OnClickListener {
    /**
     * 比赛性质/赛制
     */
    private RadioGroup radiogroup_match,radiogroup_format;
    /**
     * 友谊赛/正式赛
     */
    private RadioButton friendshipmatch, formalmatch;
    /**
     * 11人制,9人制,8人制,7人制,5人制
     */
    private RadioButton shiyirenzhi, jiurenzhi,barenzhi,qirenzhi,wurenzhi;
     
    /**
     * Date field filled by the bottom dialog; its text must match the "yyyy-MM-dd HH:mm" pattern
     * used by strToDateLong.
     */
    private TextView etxt_issue_match_date_value,btn_myaccountbook_header_left;
    private AutoCompleteTextView etxt_issue_match_rival_team_value;
    private EditText etxt_issue_match_address_value;
    /**
     * etxt_bisaixingzhi_value opens the jersey colour picker, and ditudaianxuan shows or hides the
     * ground list.
     */
    private TextView ditudaianxuan,etxt_bisaixingzhi_value,etxt_issue_match_remarks_value,txt_issue_match_main_team_value;
    private ListView myListView;
    private RecyclerView recyclerview_clothes;
    private Button btn_issue_match_ok;
    private RelativeLayout rel_xuanzecolorrelative;
    /**
     * Colour names currently shown in the jersey list, in the order setMyColor built them.
     * onActivityResult replaces it with the picker's returned list.
     */
    private ArrayList<String> myAllList;
    
    /**
     * type is the players per side (11, 9, 8, 7 or 5), and nature is 0 for a friendly or 1 for a
     * formal match. Both are sent as-is in the create request, so the defaults of 11 and 0 apply
     * until a radio button or the getmatchtype reply changes them.
     */
    private int type=11,nature=0;
    /**
     * Team id of the rival picked from the suggestions, sent as rivalid. It stays 0 when the name
     * was typed rather than picked.
     */
    private int dsTeamId=0;
    /**
     * Created once in initClothes so repeated colour reloads don't stack extra spacing on the
     * list.
     */
    private SpacesItemDecoration clothesDecoration;
    private HttpUtils httpUtils;
    public ReleaseMatchClothesAdapter releaseMatchClothesAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of calls below matters: initView must bind the views before initData attaches
        // listeners. initData must also create myAllList and the clothes adapter before any colour
        // reply reaches setMyColor. httpUtils must exist before the rival watcher can fire.
        setContentView(R.layout.activity_releasematch);
        httpUtils=new HttpUtils();
        initView();
        initData();
        getList();
        initColor();
        getMyColorSaizhi();
        // rows=1000000 asks for every ground in a single page. The results go into the shared
        // ProtUtil.address_list.
        new GetAddressTask().execute(ProtUtil.PATH + "searchground?page=1&rows=1000000");
    }

    private void initView() {
        radiogroup_match=(RadioGroup) findViewById(R.id.radiogroup_match);
        friendshipmatch=(RadioButton) findViewById(R.id.friendshipmatch);
        formalmatch=(RadioButton) findViewById(R.id.formalmatch);
        etxt_issue_match_date_value=(TextView) findViewById(R.id.etxt_issue_match_date_value);
        etxt_issue_match_rival_team_value=(AutoCompleteTextView) findViewById(R.id.etxt_issue_match_rival_team_value);
        etxt_issue_match_address_value=(EditText) findViewById(R.id.etxt_issue_match_address_value);
        ditudaianxuan=(TextView) findViewById(R.id.ditudaianxuan);
        myListView=(ListView) findViewById(R.id.myListView);
        etxt_bisaixingzhi_value=(TextView) findViewById(R.id.etxt_bisaixingzhi_value);
        recyclerview_clothes=(RecyclerView) findViewById(R.id.recyclerview_clothes);
        rel_xuanzecolorrelative=(RelativeLayout) findViewById(R.id.rel_xuanzecolorrelative);
        btn_issue_match_ok=(Button) findViewById(R.id.btn_issue_match_ok);
        etxt_issue_match_remarks_value=(TextView) findViewById(R.id.etxt_issue_match_remarks_value);
        txt_issue_match_main_team_value=(TextView) findViewById(R.id.txt_issue_match_main_team_value);
        btn_myaccountbook_header_left=(TextView) findViewById(R.id.btn_myaccountbook_header_left);
        radiogroup_format=(RadioGroup) findViewById(R.id.radiogroup_format);
        shiyirenzhi=(RadioButton) findViewById(R.id.shiyirenzhi);
        jiurenzhi=(RadioButton) findViewById(R.id.jiurenzhi);
        barenzhi=(RadioButton) findViewById(R.id.barenzhi);
        qirenzhi=(RadioButton) findViewById(R.id.qirenzhi);
        wurenzhi=(RadioButton) findViewById(R.id.wurenzhi);
        etxt_issue_match_date_value.setOnClickListener(this);
        etxt_bisaixingzhi_value.setOnClickListener(this);
        btn_issue_match_ok.setOnClickListener(this);
        btn_myaccountbook_header_left.setOnClickListener(this);
        ditudaianxuan.setOnClickListener(this);
    }
    
    private void initData(){
        myAllList=new ArrayList<String>();
        List<Map<String, Integer>> lists=new ArrayList<Map<String,Integer>>();
        // Starts with an empty list, so the RecyclerView has an adapter at once. setMyColor later
        // swaps in the real jersey list.
        releaseMatchClothesAdapter=new ReleaseMatchClothesAdapter(this, lists);
        recyclerview_clothes.setAdapter(releaseMatchClothesAdapter);
        txt_issue_match_main_team_value.setText(SharedUtil.getString(this,"current_team_name"));
        etxt_issue_match_rival_team_value.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            public void onItemClick(AdapterView<?> parent, View view, int position,  
                    long id) {  
                SearchTeam searchTeam=(SearchTeam) parent.getItemAtPosition(position);
                // Remembers the picked team's id for the rivalid parameter, after the setText
                // whose watcher clears it.
                etxt_issue_match_rival_team_value.setText(searchTeam.getName());
                dsTeamId=searchTeam.getTeamid();
            }  
        });
        
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Tapping a ground copies its name into the address field and puts the cursor at
                // the end. It then hides the list again, the same state a second tap on
                // ditudaianxuan gives.
                ListView listView=(ListView)parent;
                String string=(String) listView.getItemAtPosition(position);
                etxt_issue_match_address_value.setText(string);
                etxt_issue_match_address_value.setSelection(string.length());
                myListView.setVisibility(View.GONE);
            }
            
        });
        radiogroup_match.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids that match no case leave nature unchanged.
                switch (checkedId) {
                case R.id.friendshipmatch:
                    nature=0;
                    break;

                case R.id.formalmatch:
                    nature=1;
                    break;
                }
            }
        });
        radiogroup_format.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each format button to its player count. The GetTeamColor reply checks the
                // matching button, which runs this same mapping.
                switch (checkedId) {
                case R.id.shiyirenzhi:
                    type=11;
                    break;
                case R.id.jiurenzhi:
                    type=9;
                    break;
                case R.id.barenzhi:
                    type=8;
                    break;
                case R.id.qirenzhi:
                    type=7;
                    break;
                case R.id.wurenzhi:
                    type=5;
                    break;
                }
            }
        });
        etxt_issue_match_rival_team_value.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                    int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
               // This runs on every edit, including the setText done when a suggestion is picked,
               // so each change sends a new search with the current text. rows=10000 asks for one
               // large page. A typed name is no picked team, so the id is cleared.
               dsTeamId=0;
               String url = ProtUtil.PATH + "search.json?token="
                       + SharedUtil.getString(getApplicationContext(), "login_token") + "&userid="
                       + SharedUtil.getString(getApplicationContext(), "user_id") + "&page=1&rows=10000" +"&name="+
                       Uri.encode(etxt_issue_match_rival_team_value.getText().toString())+"&type="+1;
               httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    
                }

                @Override
                public void onSuccess(ResponseInfo<String> result) {
                    if (!TextUtils.isEmpty(result.result)) {
                        try {
                            Gson gson=new Gson();
                            // The shared search list is emptied before parsing. A reply with no
                            // teams therefore leaves it empty, while the dropdown keeps its
                            // previous adapter.
                            ProtUtil.search_team_list.clear();
                            SearchEntity searchEntity=gson.fromJson(result.result, SearchEntity.class);
                            if(searchEntity!=null){
                                 if (searchEntity.data.team != null && searchEntity.data.team.size() > 0) {
                                     ProtUtil.search_team_list=searchEntity.data.team;
                                     // The adapter gets its own copy of the teams, separate from
                                     // the shared ProtUtil.search_team_list.
                                     List<SearchTeam> listsSearch=new ArrayList<>();
                                     for(int j=0;j<ProtUtil.search_team_list.size();j++){
                                         listsSearch.add(ProtUtil.search_team_list.get(j));
                                     }
                                     NewIssueMatchInfoListItemAdapter newMatchListView=new NewIssueMatchInfoListItemAdapter(ReleaseMatchActivity.this, R.layout.newissuematchinfo_listitem, listsSearch);
                                     etxt_issue_match_rival_team_value.setAdapter(newMatchListView);
                                     newMatchListView.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All clickable views from initView share this single handler, and each is told apart by
        // its id.
        switch (v.getId()) {
            case R.id.btn_myaccountbook_header_left:
                finish();
                break;
            case R.id.etxt_issue_match_date_value:
                openNewIssueMatchDialog();
                break;
            case R.id.ditudaianxuan:
                if (myListView.getVisibility() == View.VISIBLE) {
                    myListView.setVisibility(View.GONE);
                } else {
                    myListView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.etxt_bisaixingzhi_value:
                // The picker is opened with flag "release" and request code 1. Its chosen colours
                // come back through onActivityResult under the extra "list".
                Intent intent=new Intent(this, NewAddClothesActivity.class);
                intent.putExtra("flag", "release");
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_issue_match_ok:
                setCreateMathch();
                break;
        }
    }
    
    private void openNewIssueMatchDialog() {
        // The dialog's callback writes the chosen time string straight into the date field. No
        // format check happens here; setCreateMathch parses the text later.
        NewIssueMatchDialog brithdayDialog = new NewIssueMatchDialog(this,new CallBackInterface() {
            @Override
            public void callBackFunction(String string) {
                etxt_issue_match_date_value.setText(string);
            }
        });
        Window footWindow = brithdayDialog.getWindow();
        footWindow.setWindowAnimations(R.style.ani_dialog);
        brithdayDialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = footWindow.getAttributes(); // 获取对话框当前的参数值
        // For example, on a screen 1920 px tall the dialog height becomes (int)(1920 × 0.7) = 1344
        // px. It takes the full width and sits at the bottom. These attributes are applied after
        // show().
        p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7f
        p.width = d.getWidth(); // 宽度设置为全屏
        p.gravity=Gravity.BOTTOM;
        footWindow.setAttributes(p); // 设置生效
    }
    

    private void getList() {
        StringBuilder urlBuilder = new StringBuilder();
        // Asks for the team's latest grounds, with rows=2. The reply is handled by
        // GetTeamMainSite.
        urlBuilder.append(ProtUtil.PATH + "/latelyground.json?")
                .append("userid=")
                .append(SharedUtil.getString(getApplicationContext(), "user_id"))
                .append("&token=")
                .append(SharedUtil.getString(getApplicationContext(), "login_token"))
                .append("&teamid="+SharedUtil.getString(getApplicationContext(), "create_team_id"))
                .append("&rows="+2);
        String url = urlBuilder.toString();
        GetTeamMainSite task = new GetTeamMainSite();
        task.execute(url);
    }
    
    private void setListViewHeight(IssueMatchInfoListViewAdapter issueMatchInfoListViewAdapter,ListView listView){
        // Sizes the ListView to the full height of all its rows. Each row view is built and
        // measured with unspecified size, and then the dividers between rows are added. For
        // example, 3 rows of 60 px with a 1 px divider give 180 + 1 × 2 = 182 px. The cast below
        // needs the list's parent to supply MarginLayoutParams.
        int totalHeight = 0;
        for(int i = 0; i <issueMatchInfoListViewAdapter.getCount(); i++) {
            View listItem = issueMatchInfoListViewAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (issueMatchInfoListViewAdapter.getCount() - 1);
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
           listView.setLayoutParams(params);
    }
    
    private void initColor(){
        // The team info reply, read by TeamRequsetTask, supplies the home colours that seed the
        // jersey list.
        String url= ProtUtil.PATH + "teaminfo?userid="+SharedUtil.getString(this, "user_id")+"&token="+SharedUtil. getString(this, "login_token")+"&teamid="+SharedUtil.getString(getApplicationContext(),"create_team_id");
        TeamRequsetTask teamRequsetTask=new TeamRequsetTask();
        teamRequsetTask.execute(url);
    }
    
    private void setMyColor(String homeColor,String guestcolor,String defaultType){
        // Turns a comma-joined colour string into the jersey list. It walks ProtUtil.teamColor in
        // order, and for each known name found among the input strings it adds a one-entry map
        // from that name to ProtUtil.teamJersey at the same index. The two arrays are parallel, so
        // they must stay the same length and order. Names not in teamColor are dropped. The output
        // follows teamColor's order, not the input order, and a name given twice is added twice.
        List<Map<String, Integer>> lists=new ArrayList<Map<String,Integer>>();
        String[] strings=convertStrToArray(homeColor);
        for(int i=0;i<ProtUtil.teamColor.length;i++){
            String string=ProtUtil.teamColor[i];
            for(String str : strings){
                if(str.equals(string)){
                    Map<String, Integer> map=new HashMap<String, Integer>();
                    map.put(string, ProtUtil.teamJersey[i]);
                    lists.add(map);
                }
            }
        }
        
        // If at least one colour matched, the jersey list is shown and the prompt layout is
        // hidden. Otherwise the prompt layout is shown so the user can go and pick colours.
        if(lists.size()>0){
            initClothes(lists);
            myAllList.clear();
            // myAllList is rebuilt from the map keys, so it holds the same names in the same order
            // as the list shown.
            for(int i=0;i<lists.size();i++){
                Map<String, Integer> map=lists.get(i);
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    myAllList.add(entry.getKey());
                }
            }
            recyclerview_clothes.setVisibility(View.VISIBLE);
            rel_xuanzecolorrelative.setVisibility(View.GONE);
        }else{
            rel_xuanzecolorrelative.setVisibility(View.VISIBLE);
            recyclerview_clothes.setVisibility(View.GONE);
        }
    }
    
    private void initClothes(List<Map<String, Integer>> lists){
        // Each reload resets the selection to the first jersey.
        releaseMatchClothesAdapter.setList(lists);
        releaseMatchClothesAdapter.setMyPosition(0);
        releaseMatchClothesAdapter.notifyDataSetChanged();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_clothes.setLayoutManager(linearLayoutManager);
        recyclerview_clothes.setHasFixedSize(true);
        int spacingInPixels = 2;
        // Without this null check, every call would add another 2 px decoration on top of the
        // last.
        if (clothesDecoration == null) {
            clothesDecoration = new SpacesItemDecoration(spacingInPixels);
            recyclerview_clothes.addItemDecoration(clothesDecoration);
        }
        recyclerview_clothes.setItemAnimator(new DefaultItemAnimator());
        releaseMatchClothesAdapter.setOnItemClickLitener(new ReleaseMatchClothesAdapter.OnItemClickLitener() {
            
            @Override
            public void onItemLongClick(View view, int position) {
                
            }
            
            @Override
            public void onItemClick(View view, int position,ImageView imageView) {  
                // Passes the tapped position to the adapter and redraws it. setCreateMathch later
                // reads the adapter's selectList.
                releaseMatchClothesAdapter.setMyPosition(position);
                releaseMatchClothesAdapter.notifyDataSetChanged();
            }
            
        });
    }
    
    /**
     * 主队比赛地点数据
     */
    public class GetTeamMainSite extends AsyncTask<String, Void, String> {
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The ground names shown come from ProtUtil.tIntro's ground string, split on commas.
            // The server reply only gates this: it must have result "ok" and an "array" key.
            // getJSONArray throws when that key is missing, and the catch below then skips filling
            // the list.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        jsobj.getJSONArray("array");
                        List<String> myList=new ArrayList<>();
                        String[] myStringArray=ProtUtil.tIntro.getGround().split(",");
                        for(int i=0;i<myStringArray.length;i++){
                            myList.add(myStringArray[i]);
                        }
                        IssueMatchInfoListViewAdapter issueMatchInfoListViewAdapter = new IssueMatchInfoListViewAdapter(ReleaseMatchActivity.this, myList);
                        myListView.setAdapter(issueMatchInfoListViewAdapter);
                        setListViewHeight(issueMatchInfoListViewAdapter, myListView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the jersey picker, is handled here. Its result is accepted whenever
        // data is non-null, whatever the resultCode.
        switch (requestCode) {
            case 1:
                if(data!=null){
                    myAllList=data.getStringArrayListExtra("list");
                    String str="";
                    // The returned names are joined with commas and the trailing comma is cut off.
                    // For example, ["red","blue"] becomes "red,blue", the same format as the
                    // server's homecolor, so both paths share setMyColor.
                    for(int i=0;i<myAllList.size();i++){
                        str += myAllList.get(i)+",";
                    }
                    if (!TextUtils.isEmpty(str)) {
                        str = str.substring(0, str.length() - 1).trim();
                    }
                    setMyColor(str, null, null);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void setCreateMathch(){
        // 若没有输入对手名称或时间或比赛场地则给出提示信息
        String dsName=etxt_issue_match_rival_team_value.getText().toString().trim();
        try {
            // The name is URL-encoded before the empty check. An empty name stays empty when
            // encoded, so the check still works, and the encoded form is what goes into rivalname.
            dsName=URLEncoder.encode(dsName,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(dsName)) {
            Toast.makeText(this, "对手名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String timeName=etxt_issue_match_date_value.getText().toString().trim();
        if (TextUtils.isEmpty(timeName)) {
            Toast.makeText(this, "时间不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Converts the date text to epoch milliseconds, which are sent as starttimems.
        Long myDateLong=strToDateLong(timeName).getTime();
        String addressName=etxt_issue_match_address_value.getText().toString().trim();
        if (TextUtils.isEmpty(addressName)) {
            Toast.makeText(this, "比赛场地不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // At least one jersey must be selected in the adapter. The selected entries are joined
        // with commas into the color parameter.
        if(releaseMatchClothesAdapter.selectList.size()<=0){
            Toast.makeText(this, "请选择队服", Toast.LENGTH_SHORT).show();
            return;
        }
        String str="";
        for(int i=0;i<releaseMatchClothesAdapter.selectList.size();i++){
            str +=releaseMatchClothesAdapter.selectList.get(i)+",";
        }
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1).trim();
        }
        StringBuilder urlBuilder=new StringBuilder();
        urlBuilder.append(ProtUtil.PATH+"creatematch?userid=")
                  .append(SharedUtil.getString(getApplicationContext(), "user_id"))
                  .append("&token=")
                  .append(SharedUtil.getString(getApplicationContext(), "login_token"))
                  .append("&teamid="+SharedUtil.getString(getApplicationContext(), "create_team_id"))
                  .append("&rivalname="+dsName+"&rivalid="+dsTeamId)
                  .append("&groudname="+Uri.encode(addressName))
                  .append("&starttimems="+myDateLong)
                  .append("&type="+type)
                  .append("&nature="+nature);
         String remarks=etxt_issue_match_remarks_value.getText().toString();         
         try {
            remarks=URLEncoder.encode(remarks, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
         // The remark and color parameters are added only when non-empty, so the server sees them
         // as absent rather than blank.
         if(!TextUtils.isEmpty(remarks)){
             urlBuilder.append("&remark="+remarks);  
         }
         
         if(!TextUtils.isEmpty(str)){
             urlBuilder.append("&color="+str);  
         }
         String url=urlBuilder.toString();
         CreateMatchTask task=new CreateMatchTask();
         task.execute(url);
    }
    
    @Override
    public Date strToDateLong(String strDate) {
        // Uses the pattern the date dialog writes, for example "yyyy-MM-dd HH:mm". The
        // ParsePosition form of parse returns null on a mismatch instead of throwing. It also
        // ignores any text left after the pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strDate, pos);
    }
    
    /**
     * 请求球队颜色和赛制
     */
    private void getMyColorSaizhi() {
        // The reply is handled by GetTeamColor, which sets the default format.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ProtUtil.PATH + "getmatchtype.json?").append("userid=")
                .append(SharedUtil.getString(getApplicationContext(), "user_id")).append("&token=")
                .append(SharedUtil.getString(getApplicationContext(), "login_token"))
                .append("&teamid="+ SharedUtil.getString(getApplicationContext(), "create_team_id"));
        String url = urlBuilder.toString();
        GetTeamColor task = new GetTeamColor();
        task.execute(url);
    }
    /**
     * 请求球队颜色和赛制
     *
     */
    public class GetTeamColor extends AsyncTask<String, Void, String> {
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    if (jsobj.getString("result").equals("ok")) {
                        // defaultType is parsed into type, and the matching format button is
                        // checked. Any listener call this causes writes the same value back. A
                        // value outside 11/9/8/7/5 is kept in type, but no button gets checked. A
                        // missing or non-numeric value throws and is caught, leaving type as it
                        // was.
                        String defaultType=jsobj.optString("defaultType");
                        type=Integer.parseInt(defaultType);
                        switch (type) {
                        case 11:
                            shiyirenzhi.setChecked(true);
                            break;
                        case 9:
                            jiurenzhi.setChecked(true);
                            break;
                        case 8:
                            barenzhi.setChecked(true);
                            break;
                        case 7:
                            qirenzhi.setChecked(true);
                            break;
                        case 5:
                            wurenzhi.setChecked(true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                Toast.makeText(ReleaseMatchActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Handles the teaminfo reply. On "ok" it passes homecolor to setMyColor. Otherwise it shows
     * the server's message, or a server error toast when the reply is empty.
     */
    class TeamRequsetTask extends com.rennorex.task.AsyncTask<String,Void,String>{
        
        public TeamRequsetTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if(!TextUtils.isEmpty(result)){
                try {
                    JSONObject jsobj=new JSONObject(result);
                    if(jsobj.getString("result").equals("ok")){
                        // optString returns "" when homecolor is absent, so setMyColor always gets
                        // a non-null string here.
                        String homeColor=jsobj.optString("homecolor");
                        jsobj.optString("guestcolor");
                        Log.v("yuan", "---homeColor--->"+homeColor);
                        setMyColor(homeColor, null, null);
                    }else{
                        Toast.makeText(ReleaseMatchActivity.this,jsobj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                if(ReleaseMatchActivity.this!=null){
                    Toast.makeText(ReleaseMatchActivity.this,"服务器异常", Toast.LENGTH_SHORT).show(); 
                }
            }
        }
    }
    
    /**
     * Fills the shared ProtUtil.address_list with every ground name from the searchground reply.
     */
    class GetAddressTask extends AsyncTask<String,Void,String>{
        
        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if(!TextUtils.isEmpty(result)){
                try {
                    // The list is cleared before parsing, so a repeat run doesn't duplicate
                    // entries. It is cleared even when the reply is not "ok".
                    ProtUtil.address_list.clear();
                    JSONObject jsobj=new JSONObject(result);
                    if(jsobj.getString("result").equals("ok")){
                            if (!jsobj.isNull("array") && jsobj.getJSONArray("array").length() > 0) {
                                JSONArray ja=jsobj.getJSONArray("array");
                                for(int i=0;i<ja.length();i++){
                                    ProtUtil.address_list.add(ja.getString(i));
                                }
                            }
                    }else{
                        Toast.makeText(getApplicationContext(),jsobj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                Toast.makeText(ReleaseMatchActivity.this,"服务器异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    
    class CreateMatchTask extends AsyncTask<String,Void,String>{
        /**
         * ProtUtil's ProgressDialog.show creates and displays the dialog when the task is
         * constructed, on the UI thread in setCreateMathch. onPreExecute shows it again, and
         * onPostExecute dismisses it on every path.
         */
        private ProgressDialog progressDialog = ProgressDialog.show(ReleaseMatchActivity.this, "", "正在创建比赛");
        public CreateMatchTask() {
        }
        
        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty or non-JSON reply ends up in the catch and shows the server error toast.
            try {
                JSONObject jsobj=new JSONObject(result);
                if(jsobj.getString("result").equals("ok")){
                    String hihtStr="比赛创建成功！";
                    Toast.makeText(ReleaseMatchActivity.this,hihtStr, Toast.LENGTH_SHORT).show();
                    // On success, a TeamDataLoadedEvent is posted on the shared EventBus before
                    // this screen finishes.
                    EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                    ReleaseMatchActivity.this.finish();
                }else{
                    String hihtStr=jsobj.getString("message");
                    Toast.makeText(ReleaseMatchActivity.this,hihtStr, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ReleaseMatchActivity.this,"服务器异常", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }
}
