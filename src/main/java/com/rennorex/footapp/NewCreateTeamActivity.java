/*
 * Screen for creating a team: the user fills in name, founding date, area, up to three grounds,
 * team type and one or two jersey colours, and can pick a logo photo. onCreate wires the views and
 * starts an area-list load whose result enables the area dialog. The create button gathers colours
 * and grounds, validates every field, then asks TeamController to save the team. On success the
 * new team id is stored in SharedUtil, the logo is uploaded if a cropped photo was set, and
 * finishAndLeave posts a TeamChangedEvent, sends a refresh broadcast and closes the page.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.Address;
import com.rennorex.entity.AllArea;
import com.rennorex.entity.CreateTeamResponse;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamChangedEvent;
import com.rennorex.popupwindow.SelectPhotoPopupWindow;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.BitmapUtil;
import com.rennorex.util.DateUtil;
import com.rennorex.util.ImageUtils;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.MaskedImageView;
import com.rennorex.view.NewSSQDialog;
import com.rennorex.view.timepicker.TimePickerView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class NewCreateTeamActivity extends Activity implements CompoundButton.OnCheckedChangeListener,AdapterView.OnItemClickListener,
    View.OnClickListener,NewSSQDialog.OnSSQDialogListener  {

    /**
     * Target image file for the camera, gallery copy and crop; kept across recreation through
     * onSaveInstanceState so results land in the same file.
     */
    private File photoFile;
    /**
     * Request code for the crop step, distinct from the 4 (gallery) and 6 (camera) codes handled
     * in onActivityResult.
     */
    final int REQUEST_CODE_CROP = 10;
    /**
     * Jersey swatch backgrounds, one per grid cell; the index also picks the colour tag from
     * ProtUtil.teamColor in MyGridViewAdapter.getView.
     */
    public int[] jerseyBackground = {R.drawable.team_jersey_white_background, R.drawable.team_jersey_red_background, R.drawable.team_jersey_rosered_background,
            R.drawable.team_jersey_blue_background, R.drawable.team_jersey_skyblue_background,  R.drawable.team_jersey_green_background
            , R.drawable.team_jersey_fluorescencegreen_background, R.drawable.team_jersey_yellow_background, R.drawable.team_jersey_orange_background
            , R.drawable.team_jersey_purple_background, R.drawable.team_jersey_black_background, R.drawable.team_jersey_pink_background};
    private TeamController mController;
    private EditText et_common_site3;
    private EditText et_common_site1;
    private EditText et_common_site2;
    private RelativeLayout rl_common_site2;
    private RelativeLayout rl_common_site3;
    private NewSSQDialog ssqDialog;
    private EditText  et_team_area_value;

    private EditText et_team_name_value;
    private EditText et_date_value;

    private Calendar calendar;
    private EditText et_team_intro;
    /**
     * Id reported by the area dialog through getID; it stays 0 if no area was picked, and is sent
     * as text to saveTeam.
     */
    private int areaid;
    private RadioGroup rg_radioGroup;
    private LoadingDialog loadingDialog;
    private Button bt_create_team;
    private MaskedImageView iv_team_icon;
    private String[] teamColor;
    /**
     * Set only once the area list has loaded with at least one province; showSSQDialog refuses to
     * open until then.
     */
    private boolean isCityFinish =false;
    private List<Address> mProvinces;
    /**
     * Number of currently checked jersey boxes, kept by onCheckedChanged to cap the choice at two.
     */
    private int checkCount;
    private List<CheckBox> boxList =new ArrayList<CheckBox>();
    /**
     * Becomes true only after a crop result is shown in the icon, so the logo upload runs only
     * when the user actually picked a photo.
     */
    private boolean isUpPhote =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_create_team);
        mController = ControllerFactory.getController(TeamController.class);
        // initPhotoPath runs before the saved path is restored, so after recreation the restored
        // file replaces the fresh timestamped one and a pending camera or crop result is read from
        // the file it was written to.
        calendar =Calendar.getInstance(Locale.CHINA);
        EventBus.INSTANCE.register(this);
        initPhotoPath();
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    /**
     * 初始化照片文件路径
     */
    private void initPhotoPath() {
        // Names the file after the current moment, giving a file such as yyyyMMdd_hhmmss.jpg under
        // the app's teamLogo folder on external storage.
        CharSequence format = DateFormat.format("yyyyMMdd_hhmmss",Calendar.getInstance(Locale.CHINA));
        String fileName = format+".jpg";
        // The folder is created on demand; photoFile is then ready before any picker popup hands
        // it out.
        File dir=new File(Environment.getExternalStorageDirectory()+"/iKicker/teamLogo/");
        if(!dir.exists()){
            dir.mkdirs();
        }
        photoFile = new File(dir, fileName);
    }

    private void initData() {
    	mController.getAllArea(new AsyncTaskCallback<AllArea>(){

            @Override
            public void onPostExecute(AllArea data) {
                // Provinces are stored only for an "ok" result with a non-empty list; on null data
                // or any other result isCityFinish stays false and the area dialog keeps showing
                // the wait toast.
                if(data!=null&&data.getResult().equals("ok")){
                    if(data.getProvinces()!=null&&data.getProvinces().size()>0){
                    mProvinces = data.getProvinces();
                    if(mProvinces!=null&&mProvinces.size()>0){
                        isCityFinish=true;
                    }
                    }
                }
            }
        });
	}

	private void initView() {
		Button btn_header_left = (Button) findViewById(R.id.btn_header_left);
        TextView tv_header_center = (TextView) findViewById(R.id.tv_header_center);
        tv_header_center.setText("创建球队");

        rl_common_site2 = (RelativeLayout) findViewById(R.id.rl_common_site2);
        rl_common_site3 = (RelativeLayout) findViewById(R.id.rl_common_site3);
        et_common_site1 = (EditText) findViewById(R.id.et_common_site1);
        et_common_site2 = (EditText) findViewById(R.id.et_common_site2);
        et_common_site3 = (EditText) findViewById(R.id.et_common_site3);
        et_team_intro = (EditText) findViewById(R.id.et_team_intro);
        ImageView iv_site_plus1 = (ImageView) findViewById(R.id.iv_site_plus1);
        ImageView iv_site_plus2 = (ImageView) findViewById(R.id.iv_site_plus2);
        ImageView iv_site_delect1 = (ImageView) findViewById(R.id.iv_site_delect1);
        ImageView iv_site_delect2 = (ImageView) findViewById(R.id.iv_site_delect2);

        et_team_area_value = (EditText) findViewById(R.id.et_team_area_value);
        et_team_name_value = (EditText) findViewById(R.id.etxt_create_team_info_name_value);
        et_date_value = (EditText) findViewById(R.id.etxt_create_team_info_date_value);
        RelativeLayout rel_create_team_arae = (RelativeLayout) findViewById(R.id.rel_create_team_arae);
        RelativeLayout rel_create_team_info_date = (RelativeLayout) findViewById(R.id.rel_create_team_info_date);
        rg_radioGroup = (RadioGroup) findViewById(R.id.rg_radioGroup);
        bt_create_team = (Button) findViewById(R.id.bt_create_team);
        iv_team_icon = (MaskedImageView) findViewById(R.id.iv_create_info_team_icon);
        TextView tv_click = (TextView) findViewById(R.id.tv_click);

        GridView gv_clothes_color = (GridView) findViewById(R.id.gv_clothes_color);
        gv_clothes_color.setAdapter(new MyGridViewAdapter());
        gv_clothes_color.setOnItemClickListener(this);

        // Both the area and date fields and their enclosing rows open the same pickers, so taps on
        // either the text or the row work.
        addViewListener(et_team_area_value,et_date_value,btn_header_left,iv_team_icon,bt_create_team,
                tv_click,iv_site_plus1,iv_site_plus2,iv_site_delect1,iv_site_delect2,rel_create_team_arae,rel_create_team_info_date);

    }

    // 设置监听
    private void addViewListener(View... v) {
        // One shared onClick handles every view here, dispatching on view id.
        for (View view : v)
            view.setOnClickListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.INSTANCE.unregister(this);
    }

    /**
     * Builds one jersey checkbox per colour and caches it, so getColor can read the checked state
     * of all cells from boxList even when the grid is not scrolled over them.
     */
    class MyGridViewAdapter extends BaseAdapter {

        /**
         * Cache of built rows indexed by position, sized to the number of jersey backgrounds.
         */
        private View[] views = new View[jerseyBackground.length];

        @Override
        public int getCount() {
            return jerseyBackground.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(views[position]!=null){
                return views[position];
            }
            // Each position's row is inflated once and reused; convertView is ignored, so boxList
            // holds one CheckBox per position.
            View view =View.inflate(getApplicationContext(), R.layout.item_team_jersey, null);
            CheckBox cb_team_jersey = (CheckBox)view.findViewById(R.id.cb_team_jersey);
            cb_team_jersey.setBackgroundResource(jerseyBackground[position]);
            // The tag carries the colour value that getColor later collects for the request.
            cb_team_jersey.setTag(ProtUtil.teamColor[position]);
            boxList.add(cb_team_jersey);
            cb_team_jersey.setOnCheckedChangeListener(NewCreateTeamActivity.this);
            views[position]=view;
            return view;
        }

    }


    /* 			创建成功后，通知球队变更并广播刷新，结束该页面		*/
    private void finishAndLeave() {
        // Relies on requestCreateTeam having stored create_team_id before this runs; the stored
        // text is parsed back to an int for the event.
        String create_team_id = SharedUtil.getString(getApplicationContext(), "create_team_id");
        EventBus.INSTANCE.post(new TeamChangedEvent(Integer.parseInt(create_team_id)));
        // The "action.refreshFriend" broadcast lets other registered screens refresh, and finish
        // follows so the user returns to the previous page.
        Intent intent =new Intent("action.refreshFriend");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_left:
                finish();
                break;
            case R.id.etxt_create_team_info_date_value:
            case R.id.rel_create_team_info_date:
                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden first so it does not cover the date picker shown next.
                m.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showTimePicker();
                break;
            case R.id.iv_create_info_team_icon:
            case R.id.tv_click:
                SelectPhotoPopupWindow popupWindow =new SelectPhotoPopupWindow(this);
                // The popup is given photoFile so the camera or gallery result is written to the
                // same file that onActivityResult later crops and decodes.
                popupWindow.setPhotoFile(photoFile);
                popupWindow.show();
                break;
            case R.id.et_team_area_value:
            case R.id.rel_create_team_arae:
                showSSQDialog();
                break;
            case R.id.iv_site_plus1:
                // Site rows two and three are shown or hidden here; getGround includes a row only
                // while it is visible, so hiding it drops its text even if it was filled in.
                rl_common_site2.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_site_delect1:
                rl_common_site2.setVisibility(View.GONE);
                break;
            case R.id.iv_site_plus2:
                rl_common_site3.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_site_delect2:
                rl_common_site3.setVisibility(View.GONE);
                break;
            case R.id.bt_create_team:
                List<String> color = getColor();
                String ground =getGround();
                requestCreateTeam(color, ground);
                break;
        }
    }
    @NonNull
    private String getGround() {
        String ground = et_common_site1.getText().toString().trim();
        if(rl_common_site2.getVisibility()==View.VISIBLE){
            ground += ","+et_common_site2.getText().toString().trim();
        }
        if(rl_common_site3.getVisibility()==View.VISIBLE){
            ground += ","+et_common_site3.getText().toString().trim();
        }
        return ground;
    }

    @NonNull
    private List<String> getColor() {
        List<String> teamColor = new ArrayList<String>();
        for (CheckBox check:boxList) {
            if(check.isChecked()){
                teamColor.add(check.getTag()+"");
            }
        }
        return teamColor;
    }
    //上传球队的logo图像
    private void saveTeamLogo(int teamId,File logo){
        HttpUtils httpUtils =new HttpUtils();
        RequestParams params =new RequestParams();
        params.addBodyParameter("teamid",teamId+"");
        params.addBodyParameter("file",logo);
        params.addBodyParameter("userid", SharedUtil.getString(this,"user_id"));
        params.addBodyParameter("token",SharedUtil.getString(this,"login_token"));
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        // Only an "ok" result stores the logo URL; any other outcome still closes the dialog and
        // leaves the page, since the team already exists.
        httpUtils.send(method, ProtUtil.PATH+ "saveteamlogo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(!TextUtils.isEmpty(responseInfo.result)){
                    try {
                        JSONObject jsobj = new JSONObject(responseInfo.result);
                        String result = jsobj.getString("result");
                        if(result.equals("ok")){
                            String avator = jsobj.getString("message");
                            SharedUtil.putString(getApplicationContext(), "team_logoUrl",avator);
                            loadingDialog.dismiss();
                            finishAndLeave();
                        }else{
                            Log.i("verify",jsobj.getString("message"));
                            loadingDialog.dismiss();
                            finishAndLeave();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        finishAndLeave();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"服务器异常！", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    finishAndLeave();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                finishAndLeave();
            }
        });
    }

    /**
     * Turns the collected fields into the request: the team type comes from the checked radio
     * button's label, and the colour list becomes a single string before validation.
     */
    private void requestCreateTeam(List<String> teamColor, String ground) {
        String homeColor = "";
        // The dialog is created before validation so it exists for saveTeamLogo and the callbacks,
        // but it is shown only when Judge passes.
        loadingDialog = new LoadingDialog(this, R.style.MyPullDialog);
        String teamName = et_team_name_value.getText().toString().trim();
        String buildDate = et_date_value.getText().toString().trim();
        String araeName = et_team_area_value.getText().toString().trim();
        // With no radio button checked the id is -1, findViewById returns null and teamType stays
        // empty, so Judge rejects it.
        RadioButton checkedButton = (RadioButton)findViewById(rg_radioGroup.getCheckedRadioButtonId());
        String teamType="";
        if(checkedButton!=null){
            teamType=checkedButton.getText().toString();
        }
        if(teamColor!=null){
            // One colour is sent as is; two are joined with a full-width comma, e.g. tags X and Y
            // give "X，Y". Any other count leaves homeColor empty, which Judge rejects with the
            // colour toast.
            switch (teamColor.size()) {
                case 1:
                    homeColor = teamColor.get(0);
                    break;
                case 2:
                    homeColor = teamColor.get(0)+"，"+teamColor.get(1);
                    break;
            }
        }
        boolean judge = Judge(homeColor, ground, teamName, buildDate, araeName,teamType);
        if(judge){
            loadingDialog.show();
            mController.saveTeam(teamName, buildDate, homeColor,areaid+"", araeName, ground, "1", et_team_intro.getText().toString(), teamType, new AsyncTaskCallback<CreateTeamResponse>() {
                @Override
                public void onPostExecute(CreateTeamResponse data) {
                    Log.e("PAOPAO", "创建球队成功后==data====" + data);
                    if (data != null) {
                        // The id must be stored before finishAndLeave, which reads it back to post
                        // the TeamChangedEvent.
                        SharedUtil.putString(getApplicationContext(), "create_team_id", String.valueOf(data.getTeamid()));
                        // With a photo the dialog stays up until the logo upload ends; without one
                        // the page closes at once. The success toast is shown in both cases.
                        if(isUpPhote){
                            saveTeamLogo(data.getTeamid(),photoFile);
                        }else{
                            loadingDialog.dismiss();
                            finishAndLeave();
                        }
                        ShowToastUtil.ShowMsg(getApplicationContext(), "创建成功");
                    }else{
                        loadingDialog.dismiss();
                        ShowToastUtil.ShowMsg(getApplicationContext(), "服务器异常！");
                    }
                }
            });
        }
    }

    /**
     * Checks the fields in a fixed order (name, date, area, grounds, type, colour) and toasts only
     * the first one that is empty, returning true only when all six hold text.
     */
    private boolean Judge(String teamColor, String ground, String teamName, String buildDate, String araeName,String teamType) {

        if(!TextUtils.isEmpty(teamName)){
            if(!TextUtils.isEmpty(buildDate)){
                if(!TextUtils.isEmpty(araeName)){
                    if(!TextUtils.isEmpty(ground)){
                        if(!TextUtils.isEmpty(teamType)){
                                if(!TextUtils.isEmpty(teamColor)){
                                    return true;
                                }else{
                                    ShowToastUtil.ShowMsg(getApplicationContext(),"请选择至少一种球队颜色");
                                }
                            }else{
                                ShowToastUtil.ShowMsg(getApplicationContext(),"请选择球队属性");
                            }
                    }else{
                        ShowToastUtil.ShowMsg(getApplicationContext(),"请输入至少一个常用场地");
                    }
                }else{
                    ShowToastUtil.ShowMsg(getApplicationContext(),"请选择所在地区");
                }
            }else{
                ShowToastUtil.ShowMsg(getApplicationContext(),"请选择成立时间");
            }
        }else{
            ShowToastUtil.ShowMsg(getApplicationContext(),"请输入球队名称");
        }
        return false;
    }

    /**
     * The dialog is built once from the loaded provinces and reused on later taps, keeping its
     * earlier selection state.
     */
    private void showSSQDialog() {

        if(isCityFinish){
        if (ssqDialog == null) {
            ssqDialog = new NewSSQDialog(this,mProvinces);
            ssqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ssqDialog.setOnSSQDialogListener(this);
        }
        ssqDialog.show();
        }else{
            Toast.makeText(getApplicationContext(),"正在获取城市列表请稍候.....", Toast.LENGTH_SHORT).show();
        }
    }

    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Allows years from twenty years before the current year up to the current year, opening
        // on today.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is formatted by DateUtil and sent to the server as the build
                // date text.
                et_date_value.setText(DateUtil.getTime(date));
            }
        });
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three steps use the same file URI: the gallery copy is saved into it, the camera
        // writes into it, and the crop output is decoded from it.
        Uri imageUri = Uri.fromFile(photoFile);
        // Only successful results are handled; a cancelled pick or crop leaves the icon and
        // isUpPhote as they were.
        if (resultCode == RESULT_OK) {
            // 4: 从相册选择
            if (requestCode == 4) {
                BitmapUtil.saveImage(data, photoFile, 100, getApplicationContext());
                Intent intent = BitmapUtil.startCrop(imageUri, 400, 400);
                // Both picking paths then go through a 400 by 400 crop, whose result returns under
                // REQUEST_CODE_CROP.
                startActivityForResult(intent, REQUEST_CODE_CROP);
            }
            // 6: 拍照
            if (requestCode == 6) {
                Intent intent = BitmapUtil.startCrop(imageUri, 400, 400);
                startActivityForResult(intent, REQUEST_CODE_CROP);
            }
            if (requestCode == REQUEST_CODE_CROP) {
                Bitmap bitmap = ImageUtils.decodeUriAsBitmap(imageUri, getApplicationContext());
                iv_team_icon.setImageBitmap(bitmap);
                isUpPhote=true;
            }
        }
    }

    @Override
    public void ssqback(String name) {
        et_team_area_value.setText(name);
    }
    @Override
    public void getID(int id) {
        areaid = id;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the clicked cell view's tag as a toast.
        ShowToastUtil.ShowMsg(getApplicationContext(),view.getTag()+"");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if(isChecked){
        if(checkCount<=2){
            if(checkCount==2){
                checkCount++;
                buttonView.setChecked(false);
                Toast.makeText(getApplicationContext(),"最多选择两种队服颜色", Toast.LENGTH_SHORT).show();
            }else{
                checkCount++;
            }
        }else{
            buttonView.setChecked(false);
        }
    }else{
        checkCount--;
    }
    }

}
