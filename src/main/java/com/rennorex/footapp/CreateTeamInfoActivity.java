/*
 * Collects a new team's property, founding date and name, plus an optional logo, and hands the
 * first three on to CreateTeamDataActivity as a serialized TeamInfo under "teaminfo". onCreate
 * builds the views, routes every clickable view to the single onClick switch, then initData
 * restores a saved logo and loads the property list in the background. The property picker opens
 * only after that load has set isFinish. A logo image comes from the gallery (request 4) or the
 * camera (request 2), and both go through the crop screen (request 3). The cropped file's path is
 * stored under "team_filepath" in shared preferences, so the next visit shows the same logo.
 */
package com.rennorex.footapp;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.TeamInfo;
import com.rennorex.entity.TeamProperty;
import com.rennorex.entity.TeamPropertyResponse;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.BitmapUtil;
import com.rennorex.util.BitmapUtils;
import com.rennorex.footapp.util.clipimage.ClipImageActivity;
import com.rennorex.util.FileUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.view.PropertyDialog;
import com.rennorex.view.PropertyDialog.OnCustomDialogListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 创建球队信息
 */
public class CreateTeamInfoActivity extends BaseActivity implements OnClickListener,OnCustomDialogListener {

	private Button btn_create_team_info_header_left,btn_create_team_info_next;
	private RelativeLayout rel_create_team_info_name,rel_create_team_info_date,rel_create_team_info_property,rel_team_create_info_icon;
	private EditText etxt_create_team_info_date_value,etxt_create_team_info_name_value,
	                 etxt_create_team_info_property_value;
	private ImageView btn_create_info_team_icon;
	private TextView tv_from_photo,tv_from_photograph, txt_team_space_cancel,txt_create_info_team_icon_hint;
	/**
	 * Holds the date picker's starting year, month and day; it is created once in onCreate, so it
	 * reflects the moment the screen opened.
	 */
	private Calendar calendar;
	/**
	 * Built lazily on the first logo tap and reused afterwards; its content is contentView, so the
	 * popup's Cancel, gallery and camera views can only be clicked while it exists.
	 */
	private PopupWindow popupWindow;
	private View contentView;
	// 球队属性是否已加载
	private boolean isFinish = false;
	// 定义球队属性集合
	private List<TeamProperty> mPropertyList = new ArrayList<TeamProperty>();
	// 声明一个自定义dialog
	private PropertyDialog mPropertyDialog;
	private TeamController mController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_team_info);
		
		// Must be assigned before initData, which calls getTeamProperty on it.
		mController = ControllerFactory.getController(TeamController.class);
		calendar = Calendar.getInstance(Locale.CHINA);
		
		//初始化页面
		initView();
		//添加事件
		addListener();
		//初始化数据
		initData();
	}
	
	/** 
	 * 功能描述：初始化控件 
	 */
	private void initView() {
		
		// inflate 方法将 XML 文件在没有指定根布局（parent layout）
		// 的情况下变成View 用做弹出窗口内容
		contentView = LayoutInflater.from(this).inflate(R.layout.image_from_type_popup, null);
		btn_create_team_info_header_left = (Button)findViewById(R.id.btn_create_team_info_header_left);						//返回
		// The three image-source choices are looked up in the inflated popup view, not in the
		// activity layout, because they belong to the popup.
		tv_from_photo = (TextView) contentView.findViewById(R.id.tv_from_photo);																							//从相册中选择
		tv_from_photograph = (TextView) contentView.findViewById(R.id.tv_from_photograph);																						//从相机照相
		txt_team_space_cancel = (TextView) contentView.findViewById(R.id.txt_team_space_cancel);																					//取消
		btn_create_team_info_next = (Button)findViewById(R.id.btn_create_team_info_next);						//下一步
		rel_team_create_info_icon = (RelativeLayout)findViewById(R.id.rel_team_create_info_icon);
		
		etxt_create_team_info_property_value = (EditText)findViewById(R.id.etxt_create_team_info_property_value);				//球队属性
		etxt_create_team_info_date_value = (EditText)findViewById(R.id.etxt_create_team_info_date_value);						//时间
		etxt_create_team_info_name_value = (EditText)findViewById(R.id.etxt_create_team_info_name_value);						//球队名称
		rel_create_team_info_name = (RelativeLayout)findViewById(R.id.rel_create_team_info_name);	
		rel_create_team_info_date = (RelativeLayout)findViewById(R.id.rel_create_team_info_date);										
		rel_create_team_info_property = (RelativeLayout)findViewById(R.id.rel_create_team_info_property);
		txt_create_info_team_icon_hint = (TextView)findViewById(R.id.txt_create_info_team_icon_hint);										//球队logo提示
		btn_create_info_team_icon = (ImageView) findViewById(R.id.btn_create_info_team_icon);
		
	}
	
	/** 
	 * 功能描述：添加监听器 
	 */
	private void addListener() {
		
		// The date field itself is clickable as well as its row, so tapping the text opens the
		// date picker instead of starting typing.
		etxt_create_team_info_date_value.setOnClickListener(this);
		btn_create_team_info_header_left.setOnClickListener(this);
		btn_create_team_info_next.setOnClickListener(this);
		rel_create_team_info_name.setOnClickListener(this);
		rel_create_team_info_date.setOnClickListener(this);
		rel_create_team_info_property.setOnClickListener(this);
		txt_create_info_team_icon_hint.setOnClickListener(this);
		tv_from_photo.setOnClickListener(this);
		tv_from_photograph.setOnClickListener(this);
		txt_team_space_cancel.setOnClickListener(this);
		btn_create_info_team_icon.setOnClickListener(this);
		rel_team_create_info_icon.setOnClickListener(this);
		etxt_create_team_info_property_value.setOnClickListener(this);
	}
	
	/**
	 * 功能描述：初始化数据
	 */
	private void initData() {
		
		// Reloads a logo that a previous crop saved; when the key is missing or empty, no file is
		// decoded and the default icon stays.
		String filepath = SharedUtil.getString(getApplicationContext(), "team_filepath");
		if (!TextUtils.isEmpty(filepath)) {
			Bitmap bm = BitmapUtil.decodeFile(new File(filepath));
			btn_create_info_team_icon.setImageBitmap(bm);
		}
		
		// 初始化球队属性数据
		mController.getTeamProperty(new AsyncTaskCallback<TeamPropertyResponse>(){

			@Override
			public void onPostExecute(TeamPropertyResponse data) {
				// Only a non-null response whose result is "ok" replaces mPropertyList. isFinish
				// becomes true only for a non-empty list, so a failed or empty load keeps the
				// picker closed and shows the wait toast instead.
				if (data != null && data.getResult().equals("ok")) {
						mPropertyList = data.getData();
						if (mPropertyList != null && mPropertyList.size() > 0)
							isFinish = true;
				}
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		      case R.id.btn_create_team_info_header_left:			//返回
		    	 
		    	  finish();
		    	  break;
		      case R.id.rel_team_create_info_icon:					//球队logo
		      case R.id.btn_create_info_team_icon:
		      case R.id.txt_create_info_team_icon_hint:
		    	  
				                    // The three logo views share this case, and the popup is
				                    // created only once, so repeated taps reuse the same window.
				                    if (popupWindow == null) {
							
									popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
									// 必须设置一个背景否则不消失
									popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

								}
				                    
				                    // Shown at the bottom of the screen, anchored to the root view
				                    // with id team_info_main.
				                    popupWindow.showAtLocation((View) findViewById(R.id.team_info_main),Gravity.BOTTOM, 0, 0);
								
		    	  break;
		      case R.id.rel_create_team_info_name:				//球队名称
		    	  
		    		 
		    	     // Focus is moved first so that the keyboard shown next types into the name
		    	     // field.
		    	     etxt_create_team_info_name_value.requestFocus();
		    		 ProtUtil.keyShow(getApplicationContext()); //弹出键盘
		    	  break;
		      case R.id.rel_create_team_info_date:				//时间
		      case R.id.etxt_create_team_info_date_value:
		    	 
		    	  // The chosen date is written as year-MM-DD with zero padding; for example, month
		    	  // index 8 and day 7 become "-09-07" after the year.
		    	  DatePickerDialog dialog = new DatePickerDialog(this,
							new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view, int year,
										int month, int day) {
									
									int mYear = year;
									int mMonth = month;
									int mDay = day;

									// 将选择的日期显示到输入框中,month从0开始，所以需要+1。
									etxt_create_team_info_date_value.setText(new StringBuilder()
											.append(mYear).append("-")
											.append((mMonth + 1) < 10 ?"0"+(mMonth + 1) : (mMonth + 1))
											.append("-")
											.append((mDay < 10) ? ("0" + mDay)
													: mDay).toString());
								}
							},
							// 传入年月日当前时间
							calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
		    	  //最大日期设为当前时间
		    	  dialog.getDatePicker().setMaxDate(new Date().getTime());
		    	  // The picker keeps no state between opens; each tap builds a new dialog seeded
		    	  // from calendar.
		    	  dialog.show();
		    	  
		    	  break;
		      case R.id.rel_create_team_info_property:			//球队属性
		      case R.id.etxt_create_team_info_property_value: 
		    	  
		    	    // isFinish is set only by the property callback in initData, so taps before a
		    	    // successful load only show the toast.
		    	    if(isFinish){
						// The dialog is built on first use from the list loaded at that point, and
						// later opens reuse it; a choice comes back through back(name).
						if (mPropertyDialog == null) {
							
							mPropertyDialog = new PropertyDialog(this, mPropertyList);
							mPropertyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							mPropertyDialog.setOnCustomDialogListener(this);
						}
						
						mPropertyDialog.show();
						
				    }else {
				    	
				    	Toast.makeText(getApplicationContext(), "正在获取该球队属性请稍候.....", Toast.LENGTH_SHORT).show();
					}
		    	  
		    	  break;
		      case R.id.btn_create_team_info_next:				//下一步
		    	  
		    	  // The fields are checked in the order property, date, name, and only the first
		    	  // empty one is reported. The logo is not required and is not put into TeamInfo.
		    	  if (TextUtils.isEmpty(etxt_create_team_info_property_value.getText().toString())) {
						
		    		    ShowToastUtil.ShowMsg(this, "球队属性不能为空");
		    		    
					} else if (TextUtils.isEmpty(etxt_create_team_info_date_value.getText().toString())) {
						
						ShowToastUtil.ShowMsg(this, "时间不能为空");
					} else if (TextUtils.isEmpty(etxt_create_team_info_name_value.getText().toString())) {
						
						ShowToastUtil.ShowMsg(this, "球队名称不能为空");
					}else {
						
					// TeamInfo carries only property, date and name from this screen; the next
					// screen receives it under the key "teaminfo".
					Intent inte = new Intent(this,CreateTeamDataActivity.class);
					TeamInfo mTeamInfo = new TeamInfo();
					mTeamInfo.setTeam_property(etxt_create_team_info_property_value.getText().toString().trim());
					mTeamInfo.setTeam_date(etxt_create_team_info_date_value.getText().toString().trim());
					mTeamInfo.setTeam_name(etxt_create_team_info_name_value.getText().toString().trim());
					Bundle bundle = new Bundle();
					bundle.putSerializable("teaminfo", mTeamInfo);
					inte.putExtras(bundle);
					startActivity(inte);
					// Finishing removes this screen from the back stack, so Back on the next
					// screen does not return here.
					finish();
					}
	
		    	  break;
		      case R.id.txt_team_space_cancel:		//取消
		    	  
		    	  // Reachable only from the popup's own view, so popupWindow has already been
		    	  // created by the logo case.
		    	  popupWindow.dismiss();
		    	  break;
		      
		      case R.id.tv_from_photo:		//相册
		    	  
		    	  Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
				  intent1.addCategory(Intent.CATEGORY_OPENABLE);
			      intent1.setType("image/*");
			      intent1.putExtra("data", true);
			      // Request code 4 is handled in onActivityResult, which turns the returned
			      // content Uri into a file path.
			      startActivityForResult(intent1, 4);
			      popupWindow.dismiss();
		    	  break;
		    	  
		      case R.id.tv_from_photograph:		//相机
		    	  //调用拍照Intent
		    	  Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    	  // The camera writes to temp.png at the external storage root. Case 2 in
		    	  // onActivityResult rebuilds the same path, so the two must stay in step.
		    	  intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.png")));
				  startActivityForResult(intent, 2);
		    	  popupWindow.dismiss();
		    	  break;

		      default:break;
		}
		
	}
	
	/**
	 * 拍照或者图片返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// This check runs before any request code is examined, so without mounted storage even a
		// crop result is dropped.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断sd卡是否挂载
			
			ShowToastUtil.ShowMsg(this, "SD卡不可用");
			return;
		}

       // 结果码不等于取消时候
       if(resultCode!= RESULT_CANCELED){
		
		// Codes 2 and 4 both lead into the crop screen, which returns under code 3; a code 3
		// result therefore always follows a 2 or a 4.
		switch (requestCode) {
			
		           case 2: // 直接从相机获取
		        	   
					           File picture = new File(Environment.getExternalStorageDirectory() + "/temp.png");
					           startClipPictureActivity(CreateTeamInfoActivity.this, picture.getPath(), true);
					           break;
					           
		           case 4:	// 直接从相册获取
		        	   
					           // If FileUtil.getPath yields an empty or null path,
					           // startClipPictureActivity skips it and nothing further happens.
					           startClipPictureActivity(CreateTeamInfoActivity.this, FileUtil.getPath(this, data.getData()), true);
					           break;
					           
		           case 3: // 取得裁剪后的图片
		        	   
					           // The cropped bitmap is read from the path the crop screen returns. It is shown,
					           // saved to a file, and its path replaces the old "team_filepath" so
					           // initData can reload it.
					           Bitmap bitmap = BitmapFactory.decodeFile(ClipImageActivity.ClipResult.fromIntent(data).getPath());
					           btn_create_info_team_icon.setImageBitmap(bitmap);
					           String filepath = FileUtil.saveBitmap(bitmap, "iKicker");
					           
					           SharedUtil.remove(getApplicationContext(), "team_filepath");
					           SharedUtil.putString(getApplicationContext(), "team_filepath", filepath);
					           break;
		
		}
		}
	}

	/**
	 * 直接裁剪 方案
	 */
	protected void startClipPictureActivity(Context context, String photoPath, boolean isHexagon) {
		
		// Opens the crop screen with request code 3. Nothing starts for an empty or null path.
		if (!TextUtils.isEmpty(photoPath)) {
			// Requests a square 1:1 crop of the image at photoPath; the result returns to
			// onActivityResult with request code 3.
			ClipImageActivity.prepare().aspectX(1).aspectY(1).sourcePath(photoPath).start(this, 3);
		}
	}

	/**
	 * PropertyDialog calls this with the chosen property name; the text it fills is what the Next
	 * check and TeamInfo read.
	 */
	@Override
	public void back(String name) {
		
		etxt_create_team_info_property_value.setText(name);
	}
	
}
