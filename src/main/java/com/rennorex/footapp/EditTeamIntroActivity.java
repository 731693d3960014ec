/*
 * Edits an existing team's profile: name, founding date, area, up to three home grounds, team
 * type, up to two jersey colours, whether others may join, and a new logo. Current values come
 * from the shared ProtUtil.tIntro object and the intent extras; the area list is fetched at start
 * for the area dialog. On save, getAllText copies the text fields into tIntro, getColor and
 * getGround collect the rest, and requestKeepTeam validates through judge before posting
 * modifyteam from an AsyncTask. When a cropped logo exists, requestKeepTeam also uploads it at the
 * same time. A successful response posts EventBus events and a broadcast, then closes the screen.
 * checkCount and boxList are shared between the colour grid adapter and the checkbox callback.
 */
package com.rennorex.footapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.Address;
import com.rennorex.entity.AllArea;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamChangedEvent;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.popupwindow.SelectPhotoPopupWindow;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.BitmapUtil;
import com.rennorex.util.BitmapUtils;
import com.rennorex.footapp.util.clipimage.ClipImageActivity;
import com.rennorex.util.DateUtil;
import com.rennorex.util.ImageUtils;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.MaskedImageView;
import com.rennorex.view.MyGridView;
import com.rennorex.view.NewSSQDialog;
import com.rennorex.view.ToggleButton;
import com.rennorex.view.timepicker.TimePickerView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 【编辑球队资料】界面
 *
 */
public class EditTeamIntroActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemClickListener, NewSSQDialog.OnSSQDialogListener, ToggleButton.OnToggleChanged {

    /**
     * The generated ViewBinder called in onCreate assigns all of these fields; they are null
     * before that call.
     */
    @BindView(R.id.btn_team_intro_edit_header_left)
    Button          btn_team_intro_edit_header_left;
    @BindView(R.id.txt_team_intro_edit_header_center)
    TextView        txt_team_intro_edit_header_center;//保存资料标签
    @BindView(R.id.txt_team_intro_edit_header_right)
    TextView        txt_team_intro_edit_header_right;//保存资料按钮
    @BindView(R.id.iv_create_info_team_icon)
    MaskedImageView iv_create_info_team_icon;//球队头像
    @BindView(R.id.tv_click)
    TextView        tv_click;//点击设置头像
    @BindView(R.id.etxt_create_team_info_name_value)
    EditText        etxt_create_team_info_name_value;//球队名称edittext
    @BindView(R.id.etxt_create_team_info_date_value)
    EditText        etxt_create_team_info_date_value;//成立日期edittext
    @BindView(R.id.et_team_area_value)
    EditText        et_team_area_value;//所在地区edittext
    @BindView(R.id.rel_create_team_info_date)
    RelativeLayout  rel_create_team_info_date;//点击选择日期时间
    @BindView(R.id.rel_create_team_arae)
    RelativeLayout  rel_create_team_arae;//点击选择地区
    @BindView(R.id.rl_common_site2)
    RelativeLayout  rl_common_site2;//常用场地第二行
    @BindView(R.id.rl_common_site3)
    RelativeLayout  rl_common_site3;//常用场地第三行
    @BindView(R.id.et_common_site1)
    EditText        et_common_site1;//常用场地1
    @BindView(R.id.et_common_site2)
    EditText        et_common_site2;//常用场地2
    @BindView(R.id.et_common_site3)
    EditText        et_common_site3;//常用场地3
    @BindView(R.id.iv_site_plus1)
    ImageView       iv_site_plus1;//加添常用场地
    @BindView(R.id.iv_site_plus2)
    ImageView       iv_site_plus2;
    @BindView(R.id.iv_site_delect1)
    ImageView       iv_site_delect1;//删减常用场地
    @BindView(R.id.iv_site_delect2)
    ImageView       iv_site_delect2;
    @BindView(R.id.rg_radioGroup)
    RadioGroup      rg_radioGroup;//球队类别选择
    @BindView(R.id.rb_society)
    RadioButton     rb_society;//社会
    @BindView(R.id.rb_company)
    RadioButton     rb_company;//公司
    @BindView(R.id.rb_school)
    RadioButton     rb_school;//学校
    @BindView(R.id.gv_clothes_color)
    MyGridView      gv_clothes_color;//球衣颜色选择框
    @BindView(R.id.et_team_intro)
    EditText        et_team_intro;//球队介绍edittext
    @BindView(R.id.switch_team_intro_edit_switch)
    ToggleButton    switch_team_intro_edit_switch;//允许他人加入队伍开关按钮

    /**
     * These three views are taken from the inflated popup layout in init, and initListener gives
     * them their click handlers.
     */
    private TextView txt_team_space_cancel;
    private TextView tv_from_photo;
    private TextView tv_from_photograph;

    private View            contentView;                  //选择图片来源布局
    /**
     * Obtained in init. initData uses it, so init has to run first.
     */
    private TeamController  mController;
    private PopupWindow     popupWindow;
    private NewSSQDialog    ssqDialog;                    //所在地区dialog
    private LoadingDialog   loadingDialog;                // 上传数据和图片时的进度条
    private RadioButton     checkedButton;
    /**
     * The grid adapter writes this field in getView; it holds the CheckBox from the most recently
     * inflated item.
     */
    private CheckBox        cb_team_jersey;               //复用checkbox
    /**
     * Filled by the area callback in initData and handed to NewSSQDialog the first time the dialog
     * is built.
     */
    private List<Address>   mProvinces;
    private File            photoFile;                    //头像源文件
    /**
     * Starts at the number of preselected colours, then rises and falls in onCheckedChanged, which
     * refuses a check once two are counted.
     */
    private int             checkCount;                   //已选择的球服颜色数量
    /**
     * Set only by getID from the area dialog. It stays 0 unless an area is picked on this screen,
     * and it is sent as "areaid".
     */
    private int             areaid;                       //所在地区的id

    /**
     * Request code for the crop screen started from onActivityResult. Its result makes the screen
     * decode photoFile and mark the logo for upload.
     */
    final int			REQUEST_CODE_CROP = 10;
    private String		araeName;                     //所在地区的名字
    private String		teamName;                     //球队名称
    private String		introduction;                 //球队介绍
    private String		buildDate;                    //球队成立时间
    private String              logoUrl;                                              //球队头像的路径
    /**
     * Becomes true only after a crop result is shown; only then does requestKeepTeam upload
     * photoFile.
     */
    private boolean		isUpPhote = false;
    private int		teamId;
    /**
     * Catalog indexes, into jerseyBackground and ProtUtil.teamColor, of the colours stored for the
     * team; built by getXuanZhong.
     */
    private List<Integer>   list;
    private String              filepath;

    /** 球衣颜色背景数组 */
    public int[] jerseyBackground = {
        R.drawable.team_jersey_white_background,
        R.drawable.team_jersey_red_background,
        R.drawable.team_jersey_rosered_background,
        R.drawable.team_jersey_blue_background,
        R.drawable.team_jersey_skyblue_background,
        R.drawable.team_jersey_green_background,
        R.drawable.team_jersey_fluorescencegreen_background,
        R.drawable.team_jersey_yellow_background,
        R.drawable.team_jersey_orange_background,
        R.drawable.team_jersey_purple_background,
        R.drawable.team_jersey_black_background,
        R.drawable.team_jersey_pink_background
    };

    /**
     * Every CheckBox the grid adapter has handed out, possibly more than once. getColor reads the
     * checked state from here.
     */
    private List<CheckBox>            boxList          = new ArrayList<CheckBox>();
    // 加载图片信息
    private DisplayImageOptions       mOptions         = null;
    private ImageLoader               mImageLoader     = ImageLoader.getInstance();
    private ImageLoadingListener      mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Set only when the area request returns "ok" with at least one province; showSSQDialog
     * refuses to open until then.
     */
    private boolean isCityFinish					= false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_team_intro);
        // Binding must come first, because init reads and writes the bound views.
        new EditTeamIntroActivity$$ViewBinder<EditTeamIntroActivity>().bind(Finder.ACTIVITY, this, this);
        init();
        // initPhotoPath always creates a fresh timestamped path. A path saved before recreation
        // replaces it, so onActivityResult still finds an image written to the old file.
        initPhotoPath();
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        // initListener needs the popup views from init and the stored isopenrequest value.
        initListener();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the absolute path is kept; onCreate turns it back into a File.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    /**
     * 初始化城市数据
     */
    private void initData() {
        // Loads the area list asynchronously; the callback only stores the provinces and sets the
        // ready flag.
        mController.getAllArea(new AsyncTaskCallback<AllArea>() {

            @Override
            public void onPostExecute(AllArea data) {
                // Anything other than an "ok" result with a non-empty province list leaves
                // isCityFinish false, so tapping the area row only shows a wait toast.
                if (data != null && data.getResult().equals("ok")) {
                    if (data.getProvinces() != null && data.getProvinces().size() > 0) {
                        mProvinces = data.getProvinces();
                        if (mProvinces != null && mProvinces.size() > 0) {
                            isCityFinish = true;
                        }
                    }
                }
            }
        });
    }
    private void initPhotoPath() {
        DateFormat df = new DateFormat();
        // The file name is the current time in the pattern yyyyMMdd_hhmmss plus ".jpg". In
        // Android's DateFormat, "hh" is the 12-hour clock hour.
        String name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File dir = new File(Environment.getExternalStorageDirectory() + "/iKicker/teamLogo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the path is made here. The file is written later, by the photo popup flow or by
        // BitmapUtil.saveImage.
        photoFile = new File(dir, name);
    }

    /**
     * 初始化
     */
    private void init() {
        // A missing "teamid" extra gives 0, and that 0 would be sent as the team id on save.
        teamId = this.getIntent().getIntExtra("teamid", 0);
        logoUrl = this.getIntent().getStringExtra("logoUrl");
        // getXuanZhong appends to the list field and returns that same object, so the field must
        // hold a list before the call.
        list = new ArrayList<Integer>();
        list = getXuanZhong();

        contentView = LayoutInflater.from(this).inflate(R.layout.image_from_type_popup, null);
        tv_from_photo = (TextView) contentView.findViewById(R.id.tv_from_photo);
        tv_from_photograph = (TextView) contentView.findViewById(R.id.tv_from_photograph);
        txt_team_space_cancel = (TextView) contentView.findViewById(R.id.txt_team_space_cancel);
        // The stored type is matched against the three radio labels. Any other value checks no
        // button, and judge then refuses to save until one is picked.
        String type = ProtUtil.tIntro.getType();
        if (type != null) {
            if (type.equals("社会")) {
                rb_society.setChecked(true);
            } else if (type.equals("公司")) {
                rb_company.setChecked(true);
            } else if (type.equals("学校")) {
                rb_school.setChecked(true);
            }
        }
        // Seeding checkCount with the preselected count makes the two-colour cap in
        // onCheckedChanged include them.
        checkCount = list.size();
        // The adapter's constructor clears boxList, so the list only holds boxes from this
        // adapter.
        gv_clothes_color.setAdapter(new MyGridViewAdapter(list));
        gv_clothes_color.setOnItemClickListener(this);
        mController = ControllerFactory.getController(TeamController.class);
        mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.new_team_logo_default_max) // 预设图片
            .showImageOnFail(R.drawable.new_team_logo_default_max) // 加载失败显示图片
            .showImageForEmptyUri(R.drawable.new_team_logo_default_max)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .build();
        /** 加载球队头像 */
        if (!"垃圾".equals(logoUrl)&&!TextUtils.isEmpty(logoUrl)) {
            // displayImage is called only for a non-empty URL that differs from the literal tested
            // above; otherwise the view keeps its layout image.
            mImageLoader.displayImage(logoUrl, iv_create_info_team_icon, mOptions, mAnimateFirstListener);
        }
        /** 球队名称 */
        etxt_create_team_info_name_value.setText(ProtUtil.tIntro.getName());
        /** 成立时间 */
        etxt_create_team_info_date_value.setText(ProtUtil.tIntro.getBuilddate());
        /** 所在地区 */
        et_team_area_value.setText(ProtUtil.tIntro.getAreaname());
        /** 球队介绍 */
        et_team_intro.setText(ProtUtil.tIntro.getIntroduction());
        // Splits the stored ground string into as many as three site rows.
        initArea();
    }

    /**
     * 获取被选中的球衣颜色的位置
     *
     * @return
     */
    private List<Integer> getXuanZhong()
    {
        // 拿到球队颜色的总长度
        int length = ProtUtil.teamColor.length;
        // 创建一个数组用来装拿到的球队颜色   如：红色，白色   中间以逗号隔开   
        String[] team = new String[] {};
        // Stored colours are names joined by a full-width comma, the same joiner requestKeepTeam
        // uses when saving.
        String homeColor = ProtUtil.tIntro.getHomecolor();
        if (!TextUtils.isEmpty(homeColor))
        {
            // 判断字符串中是否包含中文逗号，如果不包含中文逗号，则球队颜色只有一种；  否则，球队颜色不止一种
            if (homeColor.contains("，"))  // 中间是中文标点符号
            {
                // "A，B" gives team = ["A","B"]. A value without a full-width comma, including one
                // using an ASCII comma, leaves team empty and falls through to the whole-string
                // comparison below.
                team = homeColor.split("，"); 
            }
            // The outer loop walks catalog indexes, so the result is ordered by catalog position,
            // not by stored order. If teamColor[1] is "A" and teamColor[3] is "B", then "B，A"
            // still yields [1, 3].
            for (int x = 0; x < length; x++) {
                if (team.length > 0) {
                    for (int y = 0; y < team.length; y++) {
                        if (team[y].equals(ProtUtil.teamColor[x])) {
                            list.add(x);
                        }
                    }
                } else {
                    if (homeColor.equals(ProtUtil.teamColor[x])) {
                        list.add(x);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 初始化常用场地
     */
    private void initArea() {
        // Grounds are stored comma-separated, and only the first two commas are used to split
        // them.
        if (!TextUtils.isEmpty(ProtUtil.tIntro.getGround())) {
            if (ProtUtil.tIntro != null) {
                /** 处理常用场地 */
                String ground = ProtUtil.tIntro.getGround();
                // With "a,b,c": site1 gets "a" and ground_two is "b,c". Then indexof_two is 1, so
                // row 2 shows "b" and row 3 shows "c".
                int indexof_one = ground.indexOf(",");
                if (indexof_one != -1) {
                    et_common_site1.setText(ground.substring(0, indexof_one));
                    String ground_two = ground.substring(indexof_one + 1);
                    // A value such as "a," leaves ground_two empty, so only site1 is filled.
                    if (ground_two.length() > 0) {
                        int indexof_two = ground_two.indexOf(",");
                        if (indexof_two != -1) {
                            rl_common_site2.setVisibility(View.VISIBLE);
                            et_common_site2.setText(ground_two.substring(0, indexof_two));
                            // A value such as "a,b," shows only row 2. Text after a third comma
                            // stays inside site3, as in "a,b,c,d" giving "c,d".
                            if (ground_two.substring(indexof_two + 1).length() > 0) {
                                rl_common_site3.setVisibility(View.VISIBLE);
                                et_common_site3.setText(ground_two.substring(indexof_two + 1));
                            }
                        } else {
                            rl_common_site2.setVisibility(View.VISIBLE);
                            et_common_site2.setText(ground_two);
                        }
                    }

                } else {
                    // With no comma, the whole stored string goes into site1.
                    et_common_site1.setText(ground);
                }

            }
        }
    }

    @OnClick({ R.id.rel_create_team_info_date, R.id.btn_team_intro_edit_header_left,
        R.id.txt_team_intro_edit_header_right, R.id.iv_create_info_team_icon, R.id.rel_create_team_arae,
        R.id.iv_site_plus1, R.id.iv_site_delect1, R.id.iv_site_plus2, R.id.iv_site_delect2, R.id.tv_click})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /** 点击头像区域设置头像 */
            case R.id.iv_create_info_team_icon:
            case R.id.tv_click:
                // This is a local popup that receives photoFile, separate from the popupWindow
                // field used by the handlers set in initListener.
                SelectPhotoPopupWindow popupWindow = new SelectPhotoPopupWindow(this);
                        popupWindow.setPhotoFile(photoFile);
                        popupWindow.show();
                        break;
                    /** 返回 */
                case R.id.btn_team_intro_edit_header_left:
                    this.finish();
                    break;
                /** 保存资料 */
                case R.id.txt_team_intro_edit_header_right:
                    // getAllText must run first, because it sets teamName, buildDate, araeName and
                    // introduction, which requestKeepTeam passes to judge.
                    getAllText();
                    List<String> teamColor = getColor();
                    String ground = getGround();
                    requestKeepTeam(teamColor, ground);

                    break;

                /** 选择时间 */
                case R.id.rel_create_team_info_date:
                    // Hides the keyboard so it does not cover the date picker.
                    InputMethodManager m = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    showTimePicker();
                    break;
                /** 选择所在地区 */
                case R.id.rel_create_team_arae:
                    showSSQDialog();
                    break;
                /** 添加常用场地2 */
                case R.id.iv_site_plus1:
                    // The plus and delete icons only change visibility. Text in a hidden row is
                    // kept but left out of the saved ground string.
                    rl_common_site2.setVisibility(View.VISIBLE);
                    break;
                /** 去掉常用场地2 */
                case R.id.iv_site_delect1:
                    rl_common_site2.setVisibility(View.GONE);
                    break;
                /** 添加常用场地3 */
                case R.id.iv_site_plus2:
                    rl_common_site3.setVisibility(View.VISIBLE);
                    break;
                /** 去掉常用场地3 */
                case R.id.iv_site_delect2:
                    rl_common_site3.setVisibility(View.GONE);
                    break;
                default:
                    break;
        }
    }

    /**
     * 保存球队资料
     *
     * @param teamColor
     */
    private void requestKeepTeam(List<String> teamColor, String ground) {
        // Both values stay empty unless set below; judge rejects an empty type or colour with a
        // toast.
        String homeColor = "";
        String teamType = "";
        // 初始化dialog
        loadingDialog = new LoadingDialog(this, R.style.MyPullDialog);
        // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById returns
        // null for that id, so teamType stays empty.
        checkedButton = (RadioButton) this.findViewById(rg_radioGroup.getCheckedRadioButtonId());
        if (checkedButton != null) {
            teamType = checkedButton.getText().toString();
            ProtUtil.tIntro.setType(teamType);
        }
        if (teamColor != null) {
            Log.e("PAOPAO", "保存资料的时候teamColor.size()==" + teamColor.size());
            // ["A"] gives "A", and ["A","B"] gives "A，B", which getXuanZhong can split again. Any
            // other size leaves homeColor empty and tIntro's colour unchanged, so judge rejects
            // the save.
            switch (teamColor.size()) {
                case 0:
                    homeColor = "";
                    ProtUtil.tIntro.setHomecolor(homeColor);
                    break;
                case 1:
                    homeColor = teamColor.get(0);
                    ProtUtil.tIntro.setHomecolor(homeColor);
                    break;
                case 2:
                    homeColor = teamColor.get(0) + "，" + teamColor.get(1);
                    ProtUtil.tIntro.setHomecolor(homeColor);
                    break;
                default:
                    break;
            }
        }
        // judge checks the values just gathered, while the request map below reads the copies
        // stored in tIntro.
        boolean judge = judge(homeColor, ground, teamName, buildDate, araeName, teamType);
        if (judge) {
            loadingDialog.show();
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", SharedUtil.getString(getApplicationContext(), "user_id"));
            map.put("token", SharedUtil.getString(getApplicationContext(), "login_token"));
            map.put("teamid", teamId + "");
            map.put("name", ProtUtil.tIntro.getName());
            map.put("ground", ProtUtil.tIntro.getGround());
            map.put("builddate", ProtUtil.tIntro.getBuilddate());
            map.put("homecolor", ProtUtil.tIntro.getHomecolor());
            map.put("areaname", ProtUtil.tIntro.getAreaname());
            // This is 0 unless an area was picked in this session's dialog.
            map.put("areaid", areaid+"");
            // Both keys carry tIntro's stored isopenrequest value.
            map.put("status", ProtUtil.tIntro.getIsopenrequest() + "");
            map.put("isopenrequest", ProtUtil.tIntro.getIsopenrequest() + "");
            map.put("introduction", introduction);
            map.put("type", ProtUtil.tIntro.getType() + "");
            // Posted from the background task to ProtUtil.PATH plus "modifyteam?"; onPostExecute
            // handles the reply on the main thread.
            new TeamIntroEditAsyncTask().execute(ProtUtil.PATH + "modifyteam?", map);
            // The logo upload starts right away, alongside the form request rather than after it.
            // Each one's success path calls finishAndLeave.
            if (isUpPhote == true) {
                saveTeamLogo(teamId, photoFile);
            }
        }
    }

    /**
     * 获取所有的文本框内容
     */
    private void getAllText() {
        // Trimmed values are written into tIntro before validation, so tIntro changes even when
        // judge later rejects the save.
        teamName = etxt_create_team_info_name_value.getText().toString().trim();
        buildDate = etxt_create_team_info_date_value.getText().toString().trim();
        araeName = et_team_area_value.getText().toString().trim();
        introduction = et_team_intro.getText().toString().trim();
        ProtUtil.tIntro.setName(teamName);
        ProtUtil.tIntro.setBuilddate(buildDate);
        ProtUtil.tIntro.setAreaname(araeName);
        ProtUtil.tIntro.setIntroduction(introduction);
        // Appends each included site plus a comma, then drops the last character. With site1 "a"
        // and both rows hidden it stores "a"; with site1 empty it stores "". Rows count unless
        // GONE, so INVISIBLE ones are included.
        StringBuffer sb = new StringBuffer();
        sb.append(et_common_site1.getText().toString().trim() + ",");
        if (rl_common_site2.getVisibility() != View.GONE) {
            sb.append(et_common_site2.getText().toString().trim() + ",");
        }
        if (rl_common_site3.getVisibility() != View.GONE) {
            sb.append(et_common_site3.getText().toString().trim() + ",");
        }
        ProtUtil.tIntro.setGround(sb.substring(0, sb.length() - 1).toString());
    }

    /**
     * 校验输入的球队资料
     *
     * @param teamName
     *            球队名称
     * @param buildDate
     *            球队日期
     * @param araeName
     *            球队所在区域
     * @return
     */
    private boolean judge(String homeColor, String ground, String teamName, String buildDate, String araeName, String type) {
        // Only the first failing check shows a toast; the order is name, date, area, ground, type,
        // then colour.
        boolean flag = false;
        if (TextUtils.isEmpty(teamName)) {
            ShowToastUtil.ShowMsg(getApplicationContext(), "请输入球队名称");
        } else if (TextUtils.isEmpty(buildDate)) {
            ShowToastUtil.ShowMsg(getApplicationContext(), "请选择成立时间");
        } else if (TextUtils.isEmpty(araeName)) {
            ShowToastUtil.ShowMsg(getApplicationContext(), "请选择所在地区");
        } else if (TextUtils.isEmpty(ground)) {
            ShowToastUtil.ShowMsg(getApplicationContext(), "请输入至少一个常用场地");
        } else if (TextUtils.isEmpty(type)) {
            ShowToastUtil.ShowMsg(getApplicationContext(), "请选择球队属性");
        } else if (TextUtils.isEmpty(homeColor)) {
            ShowToastUtil.ShowMsg(getApplicationContext(), "请选择至少一种球队颜色");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The URI always points at photoFile, whichever request returned.
        Uri imageUri = Uri.fromFile(photoFile);
        if (resultCode == RESULT_OK) {
            // Request 4 is the gallery pick. The returned data is saved into photoFile at quality
            // 100, then a 400x400 crop of that file is started.
            if (requestCode == 4)// 更改头像
            {
                BitmapUtil.saveImage(data, photoFile, 100, getApplicationContext());
                Intent intent = BitmapUtil.startCrop(imageUri, 400, 400);
                this.startActivityForResult(intent, REQUEST_CODE_CROP);
            }
            // Request 6 skips the save and crops whatever photoFile already holds.
            if (requestCode == 6) {
                Intent intent = BitmapUtil.startCrop(imageUri, 400, 400);
                this.startActivityForResult(intent, REQUEST_CODE_CROP);
            }
            if (requestCode == REQUEST_CODE_CROP)// Crop Image
            {
                // Decodes the cropped image from photoFile's URI and marks it for upload on the
                // next save.
                Bitmap bitmap = ImageUtils.decodeUriAsBitmap(imageUri, getApplicationContext());
                iv_create_info_team_icon.setImageBitmap(bitmap);
                isUpPhote = true;
            }
        }
    }

    /**
     * Opens the crop screen with request code 3. An empty
     * path starts nothing.
     */
    protected void startClipPictureActivity(Context context, String photoPath, boolean isHexagon) {
        if (!TextUtils.isEmpty(photoPath)) {
            // Fixes the crop aspect at 1:1.
            ClipImageActivity.prepare().aspectX(1).aspectY(1).sourcePath(photoPath).start(this, 3);
        }
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // The year range runs from 20 years ago to the current year, and the wheels start at today
        // and wrap around.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The formatted text becomes the build date saved by getAllText.
                etxt_create_team_info_date_value.setText(DateUtil.getTime(date));
            }
        });
        pvTime.show();
    }

    /**
     * 显示三级联动的Dialog
     */
    private void showSSQDialog() {
        if (isCityFinish) {
            // The dialog is built once with the loaded provinces and reused on later taps.
            if (ssqDialog == null) {
                ssqDialog = new NewSSQDialog(this, mProvinces);
                ssqDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ssqDialog.setOnSSQDialogListener(this);
            }
            ssqDialog.show();
        } else {
            Toast.makeText(getApplicationContext(), "正在获取城市列表请稍候.....",Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * 三级联动中返回选中的地区名称
     */
    @Override
    public void ssqback(String name) {
        // Fills the area field, which getAllText saves as the area name.
        et_team_area_value.setText(name);
    }

    /**
     * 获取选中的城市ID
     */
    @Override
    public void getID(int id) {
        // Stores the id sent as "areaid" on save.
        areaid = id;
    }

    /**
     * 获取场地的内容
     *
     * @return
     */
    @NonNull
    private String getGround() {
        // Unlike getAllText, only VISIBLE rows count here and no trailing comma is stripped. An
        // empty site1 with row 2 showing "x" gives ",x", which passes judge's non-empty check.
        String ground = et_common_site1.getText().toString().trim();
        if (rl_common_site2.getVisibility() == View.VISIBLE) {
            ground = ground + "," + et_common_site2.getText().toString().trim();
        }
        if (rl_common_site3.getVisibility() == View.VISIBLE) {
            ground = ground + "," + et_common_site3.getText().toString().trim();
        }
        return ground;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only shows the clicked item's tag; choosing colours goes through onCheckedChanged on the
        // checkboxes.
        ShowToastUtil.ShowMsg(getApplicationContext(), view.getTag() + "");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With count 0 or 1 a check is accepted and counted. At 2 the check is reverted and a
        // toast shown; above 2 it is reverted silently. The listener is detached during the revert
        // so that it does not reach the decrement branch.
        if (isChecked) {
            if (checkCount <= 2) {
                if (checkCount == 2) {
                    // 取消勾选时不触发回调，避免计数被减少
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                    Toast.makeText(getApplicationContext(), "最多选择两种队服颜色", Toast.LENGTH_SHORT).show();
                } else {
                    ++checkCount;
                }
            } else {
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(false);
                buttonView.setOnCheckedChangeListener(this);
            }
        } else {
            // Calling setChecked(false) on a box that is already unchecked fires no new callback,
            // because CompoundButton only notifies on a real change.
            checkCount--;
            buttonView.setChecked(false);
        }
    }

    /**
     * 查看被选中的checkbox
     *
     * @return
     */
    @NonNull
    private List<String> getColor() {
        // The same CheckBox can sit in boxList more than once, so tags are de-duplicated while
        // keeping first-seen order.
        List<String> teamColorold = new ArrayList<String>();
        List<String> teamColor = new ArrayList<String>();
        for (CheckBox check : boxList) {
            if (check.isChecked())
                teamColorold.add(check.getTag() + "");
        }
        teamColorold.iterator();
        for (int i = 0; i < teamColorold.size(); i++) {
            String string = teamColorold.get(i);
            if (!teamColor.contains(string)) {
                teamColor.add(string);
            }
        }
        return teamColor;
    }

    private void initListener() {
        // Opens a content picker for images under request 4, then closes the popupWindow field.
        tv_from_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                intent1.addCategory(Intent.CATEGORY_OPENABLE);
                intent1.setType("image/*");
                intent1.putExtra("data", true);
                startActivityForResult(intent1, 4);
                popupWindow.dismiss();
            }
        });

        tv_from_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the camera to write temp.png in external storage root, under request 2.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), "temp.png")));
                startActivityForResult(intent, 2);
                popupWindow.dismiss();
            }
        });
        txt_team_space_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        /** 开关处理事件 */
        switch_team_intro_edit_switch.setOnToggleChanged(this);
        // 从服务器拿到的数据
        if (ProtUtil.tIntro.getIsopenrequest() == 1) {
            switch_team_intro_edit_switch.setToggleOn();
        } else {
            switch_team_intro_edit_switch.setToggleOff();
        }
    }

    /** 开关处理事件 */
    @Override
    public void onToggle(boolean isOn) {
    }

    /**
     * Supplies one jersey CheckBox per background drawable, precheckes the stored colours and
     * records every box in boxList for getColor.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private List<Integer> list;
        public MyGridViewAdapter(List<Integer> list) {
            super();
            this.list = list;
            boxList.clear();
        }
        @Override
        public int getCount() {
            // getView indexes ProtUtil.teamColor with the same positions, so that array needs at
            // least this many entries.
            return jerseyBackground.length;
        }
        @Override
        public Object getItem(int position) {
            // Returns the drawable resource id for the position.
            return jerseyBackground[position];
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item is inflated only when none is recycled; cb_team_jersey keeps pointing at
            // the last inflated box.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_team_jersey, null);
                cb_team_jersey = (CheckBox) convertView.findViewById(R.id.cb_team_jersey);
            }
            cb_team_jersey.setBackgroundResource(jerseyBackground[position]);
            // 遍历球队颜色集合
            if (list != null && list.size() > 0) {
                for (Integer key : list) {
                    if (key == position) {
                        cb_team_jersey.setChecked(true);
                    }
                }
            }
            // The tag is the colour name that getColor reads and save sends.
            cb_team_jersey.setTag(ProtUtil.teamColor[position]);
            // Position 0 is added only while boxList is empty, but every other position is added
            // on each call. That is why getColor removes duplicates.
            if ((position == 0 && boxList.size() == 0) || position != 0) {
                boxList.add(cb_team_jersey);
            }
            // On a box's first bind the listener is attached after setChecked, so a preset check
            // is not counted again on top of checkCount.
            cb_team_jersey.setOnCheckedChangeListener(EditTeamIntroActivity.this);
            return convertView;
        }
    }

    /**
     * 上传球队头像
     *
     * @param teamId
     * @param logo
     */
    private void saveTeamLogo(int teamId, File logo) {
        // Sends a multipart POST with the file and the stored user id and token to saveteamlogo.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("teamid", teamId + "");
        params.addBodyParameter("file", logo);
        params.addBodyParameter("userid", SharedUtil.getString(EditTeamIntroActivity.this, "user_id"));
        params.addBodyParameter("token", SharedUtil.getString(EditTeamIntroActivity.this, "login_token"));
        httpUtils.send(HttpRequest.HttpMethod.POST, ProtUtil.PATH + "saveteamlogo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    try {
                        JSONObject jsobj = new JSONObject(responseInfo.result);
                        // On "ok", the server's "message" is stored as the team logo URL before
                        // the screen closes. Other results are only logged.
                        if (jsobj.getString("result").equals("ok")) {
                            String avator = jsobj.getString("message");
                            SharedUtil.putString(getApplicationContext(), "team_logoUrl", avator);
                            loadingDialog.dismiss();
                            finishAndLeave();
                        } else {
                            Log.i("verify", jsobj.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(EditTeamIntroActivity.this.getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 保存成功后颁发广播，并销毁当前Activity
     */
    private void finishAndLeave() {
        // Integer.parseInt throws NumberFormatException when the stored "create_team_id" is null
        // or not a decimal integer.
        EventBus.INSTANCE.post(new TeamDataLoadedEvent());
        String create_team_id = SharedUtil.getString(getApplicationContext(), "create_team_id");
        EventBus.INSTANCE.post(new TeamChangedEvent(Integer.parseInt(create_team_id)));

        // Broadcasts "action.refreshFriend" and then closes this screen.
        Intent intent = new Intent("action.refreshFriend");
        sendBroadcast(intent);
        finish();
    }

    class TeamIntroEditAsyncTask extends AsyncTask<Object, Object, String> {

        @Override
        protected String doInBackground(Object... params) {
            String result = null;
            try {
                // params[0] is the URL and params[1] the field map. Any exception leaves result
                // null, which onPostExecute reports as a server error.
                result = ProtUtil.Post((String) params[0], (Map) params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so it closes on every outcome.
            loadingDialog.dismiss();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    // On "ok", sends the intro broadcast and then the shared leave steps. Other
                    // results show the server's message, and a missing key throws JSONException,
                    // which is caught below.
                    if (jsobj.getString("result").equals("ok")) {
                        Intent intnt = new Intent("com.rennorex.action.intro");
                        sendBroadcast(intnt);
                        finishAndLeave();
                    } else {
                        Log.i("verify", jsobj.getString("message"));
                        Toast.makeText(EditTeamIntroActivity.this.getApplicationContext(),
                            jsobj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(EditTeamIntroActivity.this.getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
