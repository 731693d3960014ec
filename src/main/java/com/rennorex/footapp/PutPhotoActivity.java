/*
 * Publishes a set of local photos, together with a note, to a match's team zone. The photo paths
 * and the Match come in through the intent. MyPhotoAdapter shows the photos in a grid behind a
 * leading add tile that opens a picker popup, and onActivityResult appends the paths chosen there.
 * Upload takes two requests: a POST creates the entry with the note and the file count, then
 * AsyncUpdataImag sends the images to the returned id at the quality set by the toggle. The
 * progress dialog created in onClick is shared by both requests' callbacks, and on success an
 * AlbumNotifyEvent is posted and the screen closes.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.entity.Match;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.AlbumNotifyEvent;
import com.rennorex.footapp.matchdetails.MatchDetailsImageActivity;
import com.rennorex.popupwindow.SelectMatchPhotoPopupWindow;
import com.rennorex.task.AsyncUpdataImag;
import com.rennorex.util.BitmapUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.ToggleButton;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @描述 :发布照片界面
 */
public class PutPhotoActivity extends Activity implements View.OnClickListener,
		ToggleButton.OnToggleChanged {
	/**
	 * The class's simple name, set as the tag on the picker popup opened from the add tile.
	 */
	public static final String TAG = PutPhotoActivity.class.getSimpleName();
	
	private EditText mEt_notes;
	private Button mBtn_header_right;
	private Button mBtn_header_left;
	private TextView mTv_header_center;
	private ToggleButton mTb_switch;
	private GridView mGv_photo;
	
	private MyPhotoAdapter photoAdapter;
	/**
	 * Paths to show and upload. The adapter keeps its own copy, so any change to this list must be
	 * followed by setData.
	 */
	private List<String> photolist;
	private List<String> photoPaths;
	private ProgressDialog dialog;
	private Match match;
	
	//图片质量
	private int mCompressLevel=60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_put_photo);
		// initView must run first, because initData attaches the adapter to the grid that initView
		// finds.
		initView();
		
		initData();

	}
	
	public Match getMatch() {
		return match;
	}

	public void setMatch(Match match) {
		this.match = match;
	}

	private void initData() {
		
		Intent intent = getIntent();
		match = (Match) intent.getSerializableExtra("match");
		photolist = intent.getStringArrayListExtra("photoPaths");
		photoAdapter = new MyPhotoAdapter();
		photoAdapter.setData(photolist);
		mGv_photo.setAdapter(photoAdapter);
		
	}

	// 初始化控件
	private void initView() {
		mBtn_header_left = (Button) findViewById(R.id.btn_header_left);
		mBtn_header_left.setOnClickListener(this);

		mTv_header_center = (TextView) findViewById(R.id.tv_header_center);
		mTv_header_center.setText("照片");

		mBtn_header_right = (Button) findViewById(R.id.btn_header_right);
		mBtn_header_right.setTextSize(17);
		mBtn_header_right.setOnClickListener(this);
		mBtn_header_right.setVisibility(View.VISIBLE);
		mBtn_header_right.setText("上传");
		mBtn_header_right.setTextColor(Color.parseColor("#ffffff"));

		mEt_notes = (EditText) findViewById(R.id.et_notes);

		mTb_switch = (ToggleButton) findViewById(R.id.tb_switch);
		mTb_switch.setOnToggleChanged(this);
		mTb_switch.setToggleOff();

		mGv_photo = (GridView) findViewById(R.id.gv_photo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 左上角btn
		case R.id.btn_header_left:
			finish();
			break;
		// 右上角上传
		case R.id.btn_header_right:
			
			// The dialog is dismissed in the image upload callback, or when the upload cannot go ahead.
			dialog = new ProgressDialog(this);
			dialog.setMessage("正在上传请稍候........");
			dialog.show();
			upDataImage();

			break;
		default:
			break;
		}
	}

	// 上传图片到服务器
	private void upDataImage() {
		// With no match there is nothing to attach the photos to, so the dialog is closed and no
		// request is sent.
		if(match==null){
			dialog.dismiss();
		}
		if(match!=null){
			HttpUtils httpUtils = new HttpUtils();
			// Every field travels in the query string: user id, token and team id from shared
			// preferences, the URL-encoded note, the number of photos, type=match and the match
			// id.
			httpUtils.send(HttpRequest.HttpMethod.POST, ProtUtil.PATH +"teamzone?"+"userid="+SharedUtil.getString(getApplicationContext(),"user_id")+"&token="
					+SharedUtil.getString(getApplicationContext(),"login_token")+
					"&teamid="+SharedUtil.getString(getApplicationContext(), "create_team_id")+"&desc="+Uri.encode(mEt_notes
					.getText().toString())+"&filesnum="+photolist.size()+"&type=match&matchid="+match.getMatchId(), new RequestCallBack<String>() {
	
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					dialog.dismiss();
					Toast.makeText(getApplicationContext(), "发布失败!,请重新上传照片", Toast.LENGTH_SHORT).show();
					
				}
	
				@Override
				public void onSuccess(ResponseInfo<String> result) {
					JSONObject jsobj;
					try {
						jsobj = new JSONObject(result.result);
					
					
						// Images are uploaded only when result is "ok" and data is present. Other
						// responses close the progress dialog.
						if(jsobj.getString("result").equals("ok")&&!jsobj.isNull("data")){
							
							String user_id = SharedUtil.getString(getApplicationContext(), "user_id");
							String login_token = SharedUtil.getString(getApplicationContext(), "login_token");
							JSONObject jo=jsobj.getJSONObject("data");
							if(!jo.isNull("id")){
									// The id of the new entry forms the image endpoint
									// teamzone/<id>/img? for the second request.
									int id=jo.getInt("id");
									new AsyncUpdataImag(mCompressLevel, photolist, ProtUtil.PATH +"teamzone/"+id+"/img?", user_id, login_token, new AsyncUpdataImag.Callback(){
										@Override
										public void imageUpLoadedOk(String result) {
											
											dialog.dismiss();
											// "OK" shows success, refreshes albums and closes the
											// screen. "FAIL" only shows a toast, so the screen
											// stays open for another try. Any other value only
											// closes the dialog.
											if ("OK".equals(result)) {
												Toast.makeText(getApplicationContext(), "发布成功!", Toast.LENGTH_SHORT).show();
												// 发送更新 通知
												EventBus.INSTANCE.post(new AlbumNotifyEvent());
												finish();
												
											} else if ("FAIL".equals(result)) {
												Toast.makeText(getApplicationContext(), "发布失败!,请重新上传照片", Toast.LENGTH_SHORT).show();
												
											}
											
										}
										
									});
							} else {
								dialog.dismiss();
							}
								
						} else {
							dialog.dismiss();
						}
					} catch (Exception e) {
						// JSON that cannot be parsed or a missing key ends here, with the same
						// failure toast as a network error.
						e.printStackTrace();
						dialog.dismiss();
						Toast.makeText(getApplicationContext(), "发布失败!,请重新上传照片", Toast.LENGTH_SHORT).show();
					}
									
					
			}});
		
			
		}
	}

	// 开关状态切换监听回调
	@Override
	public void onToggle(boolean on) {
		//压缩质量
		mCompressLevel=on?100:60;
			
	}


		
	/**
	 * 进入大图预览界面
	 * 
	 * @param position
	 * @param urls2
	 */
	public void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(getApplicationContext(),
				MatchDetailsImageActivity.class);
		ArrayList<String> urlList=new ArrayList<String>();
		for (String url:urls2) {
			url="file://"+url;
			urlList.add(url);
			System.out.println(url);
			
		}
		intent.putExtra("image_urls",
				urlList);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	
	
	
	public class MyPhotoAdapter extends BaseAdapter{
		
		
		List<String> pathList = new ArrayList<String>();
		
	
		@Override
		public int getCount() {
			// One extra cell holds the add tile at position 0, so grid position p shows
			// pathList[p-1]. For example, three paths give four cells.
			return pathList.size()+1;
		}
		
		public void setData(List<String> list){
			
			// Copies the given list into the adapter's own list. addAll throws on a null list.
			pathList.clear();
			pathList.addAll(list);
			notifyDataSetChanged();
		}
		
		@Override
		public Object getItem(int position) {
			return pathList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater
						.from(getApplicationContext())
						.inflate(R.layout.albumgrid_item, null);
				viewHolder.img_gridview = (ImageView) convertView
						.findViewById(R.id.img_gridview);

				final ViewHolder holder = viewHolder;

				// After the first layout, the image height is set to its measured width so that
				// each cell is square. The listener removes itself, so this runs once for each
				// inflated view.
				viewHolder.img_gridview.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new ViewTreeObserver.OnGlobalLayoutListener() {

									@Override
									public void onGlobalLayout() {
										holder.img_gridview
												.getViewTreeObserver()
												.removeGlobalOnLayoutListener(
														this);
										ViewGroup.LayoutParams layoutParams = holder.img_gridview
												.getLayoutParams();
										layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
										layoutParams.height = holder.img_gridview
												.getWidth();
										holder.img_gridview
												.setLayoutParams(layoutParams);
									}

								});
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			 if(position==0){
				 
				// Position 0 always shows the add icon, and tapping it opens the photo picker
				// popup.
				viewHolder.img_gridview.setImageResource(R.drawable.add_photo);
				viewHolder.img_gridview.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						SelectMatchPhotoPopupWindow popupWindow = new SelectMatchPhotoPopupWindow(PutPhotoActivity.this);
						popupWindow.setTag(TAG);
						popupWindow.show();
						
					}
				});
 
			// 具体图片
			} else if (position <= pathList.size()) {
				//本地图片
					final ViewHolder holder = viewHolder;
					// The thread only schedules the work; the file is decoded on the UI thread
					// inside runOnUiThread.
					new Thread(){
						public void run() {
							super.run();
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									String imgeAddress=pathList.get(position-1);
									Bitmap bitmap = BitmapUtil.decodeFile(new File(imgeAddress), 200);
									holder.img_gridview.setImageBitmap(bitmap);
								}
							});
							
						};
					}.start();
					
				
					// A tap opens the full-size viewer at the path's index in pathList, which is
					// position minus one for the add tile.
					viewHolder.img_gridview.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							//进入大图预览界面
							imageBrower(position-1,(ArrayList<String>)pathList);
							
						}
					});
				
			
			}
			return convertView;
	
		}
	}

	
	/**
	 * gridview item
	 */
	public class ViewHolder {
		public ImageView img_gridview;

	}
	
	
	
	
	/**
	 * 页面跳转回来
	 * 统一处理上传图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null result intent is read. Its ChoicePhoto list is appended after the
		// existing paths and then pushed to the adapter.
		if(data!=null){
			List<String> list=(List<String>) data.getSerializableExtra("ChoicePhoto");
			photolist.addAll(list);
			photoAdapter.setData(photolist);
			photoAdapter.notifyDataSetChanged();
		}
	}
}
