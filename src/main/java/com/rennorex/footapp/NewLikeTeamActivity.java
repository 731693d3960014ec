/*
 * Lets the user pick favourite teams from a grouped list fetched from the server, shows the first
 * three picks in three slots, and then either saves them to the server (registration) or hands
 * them back to the calling screen (edit mode). onCreate runs initView, then init, then getList.
 * getList starts LikeTeamTask, which fetches and parses the list and passes it to setAdapter. The
 * adapter's callback stores the current selection in mCheckedChildList and calls setResultView to
 * redraw the slots. Tapping a filled slot unchecks that team and pushes the list back to the
 * adapter. The finish button either calls UserInfoTask with comma-joined ids or returns the names
 * and ids through setResult, depending on is_update.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennorex.adapter.NewLikeTeamAdapter;
import com.rennorex.adapter.PreferenceTeamAdapter;
import com.rennorex.entity.PrefTeamListEntity;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.view.AnimatedExpandableListView;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 喜欢的球队
 */
public class NewLikeTeamActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The finish button does different things depending on is_update. During registration it saves
     * the picks through setFinishButton. In edit mode it returns them to the caller through
     * setFinishButtonBack.
     */
    private Button btn_newliketeam_header_left,//返回
            txt_newliketeam_textviewVale; //完成，跳过按钮
    /**
     * The skip label is hidden when is_update is true. Otherwise, pressing it saves an empty
     * favourite-team value through threadUserInfo.
     */
    private TextView txt_newliketeam_skip;//跳过按钮
    private AnimatedExpandableListView listview_newliketeam_expandable;
    private NewLikeTeamAdapter mAdapter;//列表适配器
    /**
     * Read from the "is_update" intent extra in init. False, the default when the extra is
     * missing, means the registration flow.
     */
    private boolean is_update = false;//是否修改 或者是注册


    /**
     * The shared ImageLoader instance. It must be initialised with configuration in init before
     * setResultView calls displayImage.
     */
    public ImageLoader mImageLoader = ImageLoader.getInstance();
    public ImageLoaderConfiguration configuration;
    public ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Stays null until init builds it, so image loading only works after init has run.
     */
    public DisplayImageOptions mOptions = null;

    /**
     * The three result slots, filled in the order teams appear in mCheckedChildList.
     */
    private ImageView img_newliketeam_one, img_newliketeam_two, img_newliketeam_three;//返回的图片1,2,3
    private TextView img_newliketeam_one_value, img_newliketeam_two_value, txt_newliketeam_three_value;//返回的球队名


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newliketeam);

        // Adds this screen to App.register_activity. UserInfoTask calls App.exitRegister after a
        // successful save.
        App.register_activity.add(this);

        // The order matters. initView must bind the views before init hides the skip label. init
        // must configure the image loader before any selection callback loads logos.
        initView();
        init();
        getList();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        btn_newliketeam_header_left = (Button) findViewById(R.id.btn_newliketeam_header_left);
        txt_newliketeam_textviewVale = (Button) findViewById(R.id.txt_newliketeam_textviewVale);
        listview_newliketeam_expandable = (AnimatedExpandableListView) findViewById(R.id.listview_newliketeam_expandable);
        txt_newliketeam_skip = (TextView) findViewById(R.id.txt_newliketeam_skip);

        img_newliketeam_one = (ImageView) findViewById(R.id.img_newliketeam_one);
        img_newliketeam_one_value = (TextView) findViewById(R.id.img_newliketeam_one_value);
        img_newliketeam_two = (ImageView) findViewById(R.id.img_newliketeam_two);
        img_newliketeam_two_value = (TextView) findViewById(R.id.img_newliketeam_two_value);
        img_newliketeam_three = (ImageView) findViewById(R.id.img_newliketeam_three);
        txt_newliketeam_three_value = (TextView) findViewById(R.id.txt_newliketeam_three_value);


        btn_newliketeam_header_left.setOnClickListener(this);
        txt_newliketeam_textviewVale.setOnClickListener(this);
        txt_newliketeam_skip.setOnClickListener(this);


    }

    /**
     * 初始化数据
     */
    private void init() {
        Intent intent = getIntent();
        // When the extra is absent this defaults to false, which selects the registration
        // behaviour of the finish and skip controls.
        is_update = intent.getBooleanExtra("is_update", false);
        if (is_update) {
            txt_newliketeam_skip.setVisibility(View.GONE);
        }

        //初始化配置图片框架
        configuration = new ImageLoaderConfiguration.Builder(this)
                .writeDebugLogs().threadPoolSize(10).memoryCache(new WeakMemoryCache()).build();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory
        // for the logos. IN_SAMPLE_INT downsamples each image by an integer factor toward the view
        // size. Images are cached both in memory and on disk.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        mImageLoader.init(configuration);

    }


    /**
     * 调用获取（喜欢的球队）接口
     */
    private void getList() {
        // Builds the list URL from the user_id and login_token stored through SharedUtil. The
        // values are concatenated as they are stored.
        new LikeTeamTask().execute(ProtUtil.PATH + "getliketeam.json?userid="
                + SharedUtil.getString(this.getApplicationContext(), "user_id") + "&token="
                + SharedUtil.getString(this.getApplicationContext(), "login_token"));
    }


    //加载（喜欢的球队）数据
    private PrefTeamListEntity prefTeamListEntity;

    /**
     * Shows a loading dialog, downloads the team list off the UI thread, then parses it on the UI
     * thread and fills the list.
     */
    public class LikeTeamTask extends AsyncTask<String, Void, String> {
        /**
         * Created together with the task, so each fetch gets its own dialog. It is dismissed in
         * onPostExecute whatever the result.
         */
        private LoadingDialog loadingDialog = new LoadingDialog(NewLikeTeamActivity.this, R.style.MyDialog);

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the complete URL that getList built.
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty response skips parsing and leaves the list unfilled. The dialog is
            // still dismissed below.
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                prefTeamListEntity = gson.fromJson(result, PrefTeamListEntity.class);
                // Only a result field equal to "ok" fills the list. On the first fetch
                // mCheckedChildList is still null, so the adapter starts with nothing selected.
                if (prefTeamListEntity != null && prefTeamListEntity.result.equals("ok")) {
                    setAdapter(prefTeamListEntity.data, mCheckedChildList);
                }
            }
            loadingDialog.dismiss();
        }
    }


    /**
     * Null until the adapter first calls onComplete. Readers check for null or use the size before
     * indexing. The slot click handlers remove items from it directly.
     */
    private ArrayList<PrefTeamListEntity.PrefTeamItem> mCheckedChildList = null;

    /**
     * 装载列表数据
     */
    private void setAdapter(ArrayList<PrefTeamListEntity.PrefTeamGroup> list, ArrayList<PrefTeamListEntity.PrefTeamItem> checkedChildList) {
        // The first call creates the adapter and wires up the list view. Later calls only pass new
        // data through updateData, so the listeners are attached once.
        if (mAdapter == null) {
            mAdapter = new NewLikeTeamAdapter(this, list, checkedChildList,
                    new NewLikeTeamAdapter.TeamCallback() {

                        @Override
                        public void onComplete(
                                ArrayList<PrefTeamListEntity.PrefTeamItem> checkedChildList) {
                            // Keeps the list the adapter reports, then redraws the slots so they
                            // match the new selection.
                            mCheckedChildList = checkedChildList;
                            setResultView();//选择时，绑定图片和更改文字
                        }


                        @Override
                        public ArrayList<PrefTeamListEntity.PrefTeamItem> getTeamList() {
                            // Gives the adapter likeTeamList, which setResultView rebuilds from
                            // the current selection on every callback.
                            return likeTeamList;
                        }
                    });

            listview_newliketeam_expandable.setAdapter(mAdapter);
            // Passing null removes the default group arrow.
            listview_newliketeam_expandable.setGroupIndicator(null);
            // Opens the first group as soon as the data appears.
            listview_newliketeam_expandable.expandGroup(0, true);
            listview_newliketeam_expandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    // Toggles the group with the custom animation. Returning true below consumes
                    // the click, so the list's default expand or collapse does not also run.
                    if (listview_newliketeam_expandable.isGroupExpanded(groupPosition)) {
                        listview_newliketeam_expandable.collapseGroupWithAnimation(groupPosition);
                    } else {
                        listview_newliketeam_expandable.expandGroupWithAnimation(groupPosition);
                    }
                    return true;
                }
            });
        } else {
            mAdapter.updateData(list, checkedChildList);
        }
    }


    /**
     * Holds the selected items that setResultView placed into slots. It is cleared on each redraw
     * and then refilled for counts 1 to 3.
     */
    private ArrayList<PrefTeamListEntity.PrefTeamItem> likeTeamList = new ArrayList<PrefTeamListEntity.PrefTeamItem>();

    /**
     * 选中场景
     */
    private void setResultView() {
        // The number of selected teams decides which slots show a logo and name and which show the
        // placeholder.
        int number = 0;
        if (mCheckedChildList != null) {
            number = mCheckedChildList.size();
        }
        likeTeamList.clear();
        // With nothing selected, all three slots get the placeholder image and "？？？" text in dark
        // colour at half opacity.
        if (number == 0) {
            img_newliketeam_one.setImageResource(R.drawable.newlike_team);
            img_newliketeam_two.setImageResource(R.drawable.newlike_team);
            img_newliketeam_three.setImageResource(R.drawable.newlike_team);

            img_newliketeam_one_value.setText("？？？");
            img_newliketeam_two_value.setText("？？？");
            txt_newliketeam_three_value.setText("？？？");
            img_newliketeam_one_value.setTextColor(Color.parseColor("#1F3552"));
            img_newliketeam_two_value.setTextColor(Color.parseColor("#1F3552"));
            txt_newliketeam_three_value.setTextColor(Color.parseColor("#1F3552"));
            img_newliketeam_one_value.setAlpha((float) 0.5);
            img_newliketeam_two_value.setAlpha((float) 0.5);
            txt_newliketeam_three_value.setAlpha((float) 0.5);
        } else {
            // For example, with two selections slots one and two show their logos and white names,
            // and slot three is reset to the placeholder. A count above three goes to default:
            // likeTeamList stays empty and the slots keep what they showed before.
            switch (number) {
                case 3://选中第三个位置
                    final PrefTeamListEntity.PrefTeamItem item0 = mCheckedChildList.get(0);
                    final PrefTeamListEntity.PrefTeamItem item1 = mCheckedChildList.get(1);
                    final PrefTeamListEntity.PrefTeamItem item2 = mCheckedChildList.get(2);
                    likeTeamList.add(item0);
                    likeTeamList.add(item1);
                    likeTeamList.add(item2);


                    // Stores the logo URLs under logourl1 to logourl3. The smaller cases write
                    // fewer keys: case 2 writes only logourl1 and logourl2, and case 1 only
                    // logourl1. Keys that are not written keep whatever was stored before.
                    SharedUtil.putString(this.getApplicationContext(), "logourl1", item0.logourl);
                    SharedUtil.putString(this.getApplicationContext(), "logourl2", item1.logourl);
                    SharedUtil.putString(this.getApplicationContext(), "logourl3", item2.logourl);

                    mImageLoader.displayImage(item0.logourl, img_newliketeam_one,
                            mOptions, mAnimateFirstListener);//加载图片
                    mImageLoader.displayImage(item1.logourl, img_newliketeam_two,
                            mOptions, mAnimateFirstListener);//加载图片
                    mImageLoader.displayImage(item2.logourl, img_newliketeam_three,
                            mOptions, mAnimateFirstListener);//加载图片

                    img_newliketeam_one_value.setText(item0.name);
                    img_newliketeam_two_value.setText(item1.name);
                    txt_newliketeam_three_value.setText(item2.name);
                    img_newliketeam_one_value.setTextColor(Color.parseColor("#FFFFFF"));
                    img_newliketeam_two_value.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_newliketeam_three_value.setTextColor(Color.parseColor("#FFFFFF"));
                    img_newliketeam_one_value.setAlpha((float) 1);
                    img_newliketeam_two_value.setAlpha((float) 1);
                    txt_newliketeam_three_value.setAlpha((float) 1);
                    //点击……单独变灰
                    img_newliketeam_one.setOnClickListener(new View.OnClickListener() {
                        // Tapping a filled slot resets it to the placeholder, clears the item's
                        // flag, removes the item from mCheckedChildList and hands the list to the
                        // adapter. setResultView is not called here, so the other slots keep their
                        // current positions.
                        @Override
                        public void onClick(View v) {
                            img_newliketeam_one.setImageResource(R.drawable.newlike_team);
                            img_newliketeam_one_value.setText("？？？");
                            img_newliketeam_one_value.setTextColor(Color.parseColor("#1F3552"));
                            img_newliketeam_one_value.setAlpha((float) 0.5);
                            // The item is captured as a final local when the slot was filled, so
                            // the handler always removes that exact team, even if the list order
                            // has changed since.
                            item0.setFlag(false);
                            mCheckedChildList.remove(item0);
                            mAdapter.updateData(mCheckedChildList);
                        }
                    });
                    img_newliketeam_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            img_newliketeam_two.setImageResource(R.drawable.newlike_team);
                            img_newliketeam_two_value.setText("？？？");
                            img_newliketeam_two_value.setTextColor(Color.parseColor("#1F3552"));
                            img_newliketeam_two_value.setAlpha((float) 0.5);
                            item1.setFlag(false);
                            mCheckedChildList.remove(item1);
                            mAdapter.updateData(mCheckedChildList);
                        }
                    });
                    img_newliketeam_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            img_newliketeam_three.setImageResource(R.drawable.newlike_team);
                            txt_newliketeam_three_value.setText("？？？");
                            txt_newliketeam_three_value.setTextColor(Color.parseColor("#1F3552"));
                            txt_newliketeam_three_value.setAlpha((float) 0.5);
                            item2.setFlag(false);
                            mCheckedChildList.remove(item2);
                            mAdapter.updateData(mCheckedChildList);
                        }
                    });


                    break;
                // Two selections. Only slots one and two get new click handlers.
                case 2://选中第2个位置
                    final PrefTeamListEntity.PrefTeamItem item3 = mCheckedChildList.get(0);
                    final PrefTeamListEntity.PrefTeamItem item4 = mCheckedChildList.get(1);
                    likeTeamList.add(item3);
                    likeTeamList.add(item4);

                    // Passes the current selection to PreferenceTeamAdapter.getList. This happens
                    // only in the two-team case.
                    PreferenceTeamAdapter.getList(mCheckedChildList);

                    SharedUtil.putString(this.getApplicationContext(), "logourl1", item3.logourl);
                    SharedUtil.putString(this.getApplicationContext(), "logourl2", item4.logourl);

                    mImageLoader.displayImage(item3.logourl, img_newliketeam_one,
                            mOptions, mAnimateFirstListener);//加载图片
                    mImageLoader.displayImage(item4.logourl, img_newliketeam_two,
                            mOptions, mAnimateFirstListener);//加载图片
                    // Slot three is reset here because the selection may have shrunk from three.
                    img_newliketeam_three.setImageResource(R.drawable.newlike_team);

                    img_newliketeam_one_value.setText(item3.name);
                    img_newliketeam_two_value.setText(item4.name);
                    txt_newliketeam_three_value.setText("？？？");
                    img_newliketeam_one_value.setTextColor(Color.parseColor("#FFFFFF"));
                    img_newliketeam_two_value.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_newliketeam_three_value.setTextColor(Color.parseColor("#1F3552"));
                    img_newliketeam_one_value.setAlpha((float) 1);
                    img_newliketeam_two_value.setAlpha((float) 1);
                    txt_newliketeam_three_value.setAlpha((float) 0.5);
                    //点击……单独变灰
                    img_newliketeam_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            img_newliketeam_one.setImageResource(R.drawable.newlike_team);
                            img_newliketeam_one_value.setText("？？？");
                            img_newliketeam_one_value.setTextColor(Color.parseColor("#1F3552"));
                            img_newliketeam_one_value.setAlpha((float) 0.5);
                            item3.setFlag(false);
                            mCheckedChildList.remove(item3);
                            mAdapter.updateData(mCheckedChildList);
                        }
                    });
                    img_newliketeam_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            img_newliketeam_two.setImageResource(R.drawable.newlike_team);
                            img_newliketeam_two_value.setText("？？？");
                            img_newliketeam_two_value.setTextColor(Color.parseColor("#1F3552"));
                            img_newliketeam_two_value.setAlpha((float) 0.5);
                            item4.setFlag(false);
                            mCheckedChildList.remove(item4);
                            mAdapter.updateData(mCheckedChildList);
                        }
                    });

                    break;
                // One selection. Slots two and three are reset to the placeholder.
                case 1://选中第一个位置

                    final PrefTeamListEntity.PrefTeamItem item5 = mCheckedChildList.get(0);
                    likeTeamList.add(item5);
                    SharedUtil.putString(this.getApplicationContext(), "logourl1", item5.logourl);

                    mImageLoader.displayImage(item5.logourl, img_newliketeam_one,
                            mOptions, mAnimateFirstListener);//加载图片
                    img_newliketeam_two.setImageResource(R.drawable.newlike_team);
                    img_newliketeam_three.setImageResource(R.drawable.newlike_team);

                    img_newliketeam_one_value.setText(item5.name);
                    img_newliketeam_two_value.setText("？？？");
                    txt_newliketeam_three_value.setText("？？？");
                    img_newliketeam_one_value.setTextColor(Color.parseColor("#FFFFFF"));
                    img_newliketeam_two_value.setTextColor(Color.parseColor("#1F3552"));
                    txt_newliketeam_three_value.setTextColor(Color.parseColor("#1F3552"));
                    img_newliketeam_one_value.setAlpha((float) 1);
                    img_newliketeam_two_value.setAlpha((float) 0.5);
                    txt_newliketeam_three_value.setAlpha((float) 0.5);
                    //点击……单独变灰
                    img_newliketeam_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            img_newliketeam_one.setImageResource(R.drawable.newlike_team);
                            img_newliketeam_one_value.setText("？？？");
                            img_newliketeam_one_value.setTextColor(Color.parseColor("#1F3552"));
                            img_newliketeam_one_value.setAlpha((float) 0.5);
                            item5.setFlag(false);
                            mCheckedChildList.remove(item5);
                            mAdapter.updateData(mCheckedChildList);
                        }
                    });
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Routes clicks from the back button, the skip label and the finish button by view id.
        switch (v.getId()) {
            case R.id.btn_newliketeam_header_left://返回键

                NewLikeTeamActivity.this.finish();

                break;
            case R.id.txt_newliketeam_skip://跳过按钮

                // Skipping saves an empty favourite-team value, so the request URL ends with
                // "&liketeam=".
                String mString = "";
                threadUserInfo(mString);

                break;

            case R.id.txt_newliketeam_textviewVale://注册时（完成按钮）/修改时（跳过按钮）
                // Registration saves to the server. Edit mode returns the selection to the calling
                // screen without a request.
                if (!is_update) {
                    setFinishButton();//注册时，完成按钮，保存接口
                } else {
                    setFinishButtonBack();//修改时，跳过按钮，跳转
                }

                break;
        }

    }


    /**
     * 【完成】按钮，保存接口
     */
    private void setFinishButton() {
        // An unset list counts as zero, so pressing finish before the list ever reported a
        // selection shows the hint instead of failing.
        int size = mCheckedChildList == null ? 0 : mCheckedChildList.size();// 注册按钮点击 提交喜欢的球队
        if (size > 0) {
            String like_team = "";
            for (PrefTeamListEntity.PrefTeamItem item : mCheckedChildList) {
                // Each id is followed by a comma. For ids 5 and 12 this builds "5,12,", and the
                // trim below leaves "5,12".
                like_team += item.id + ",";
            }
            // Removes the trailing comma. This is only reached when size > 0, so the string always
            // has at least one character to drop.
            like_team = like_team.substring(0, like_team.length() - 1);

            threadUserInfo(like_team);
        } else {
            String hihtStr = "请选择您最喜欢的球队！";
            showNotification(hihtStr);
        }
    }


    /**
     * 修改完成返回
     */
    private void setFinishButtonBack() {
        // Edit mode requires at least one team. With none selected, a toast is shown and the
        // screen stays open.
        if (mCheckedChildList == null || mCheckedChildList.size() <= 0) {
            ShowToastUtil.ShowMsg(this, "请选择喜爱的球队");
        } else {
            String team = "";
            String teamID = "";
            // Builds the name and id lists in parallel, in selection order. For teams A (id 3) and
            // B (id 8) this gives "A," and "3,8," before trimming.
            for (int i = 0; i < mCheckedChildList.size(); i++) {
                team += mCheckedChildList.get(i).name + ",";
                teamID += mCheckedChildList.get(i).id + ",";
            }

            Intent intent = new Intent();
            // Both strings lose their trailing comma. The caller reads "team" and "teamID" with
            // RESULT_OK.
            intent.putExtra("team", team.substring(0, team.length() - 1));
            intent.putExtra("teamID", teamID.substring(0, teamID.length() - 1));
            setResult(RESULT_OK, intent);
            finish();
        }

    }


    /**
     * 喜欢的球队，保存提交接口
     *
     * @param like_team 参数信息【喜欢的球队】
     */
    private void threadUserInfo(String like_team) {
        // like_team is appended unchanged after the stored user_id and login_token. It is either a
        // comma-joined id list or an empty string from skip.
        new UserInfoTask().execute(ProtUtil.PATH + "saveuserinfo?userid="
                + SharedUtil.getString(this.getApplicationContext(), "user_id") + "&token="
                + SharedUtil.getString(this.getApplicationContext(), "login_token") + "&liketeam=" + like_team);
    }

    /**
     * 接口数据加载类
     */
    class UserInfoTask extends AsyncTask<String, Void, String> {

        /**
         * Sends the save request off the UI thread. Unlike LikeTeamTask, it shows no loading
         * dialog.
         */
        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty response shows a server-error notification. A response whose result is not
            // "ok" does nothing visible. A JSON parse error is only printed.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getString("result").equals("ok")) {
                        // After a successful save, opens APPMainActivity and then calls
                        // App.exitRegister.
                        Intent intent = new Intent(NewLikeTeamActivity.this, APPMainActivity.class);
                        startActivity(intent);

                        App.exitRegister();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String hihtStr = "服务器异常";
                showNotification(hihtStr);
            }

        }

    }


    public void showNotification(String hihtString) {
        // Shows the message with a slide-from-top effect inside the view whose id is R.id.mLyout.
        NiftyNotificationView.build(this, hihtString, Effects.slideOnTop, R.id.mLyout).show();
    }
}
