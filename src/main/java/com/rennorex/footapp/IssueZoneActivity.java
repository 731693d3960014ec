/*
 * Composes and publishes a team-zone post made of text and up to nine photos. The photo grid is
 * backed by list, whose first entry "+" is the add tile; the adapter calls onResult to open
 * ZoneGetPhotoActivity, and onActivityResult appends the chosen paths. On publish, one of three
 * POSTs creates the post: for a match passed in through the intent, with no match, or for a match
 * picked in LinkMatchDialog. The server returns a post id, and AsyncUpdataImag then uploads the
 * photos to that post. A shared ProgressDialog stays open from the tap until one of these
 * callbacks closes it.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.ZoneIssueGridAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.SpaceDataController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Match;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.OnDissMissEvent;
import com.rennorex.eventbus.event.SpaceFragmentResultEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncUpdataImag;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.util.ToastUtils;
import com.rennorex.view.LinkMatchDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IssueZoneActivity extends BaseActivity implements
		View.OnClickListener, ZoneIssueGridAdapter.ResultCallBack,LinkMatchDialog.ChooseLinkCallBack {

	public final static String TAG = IssueZoneActivity.class.getSimpleName();
	private final int IMG_CODE = 1;

	private ZoneIssueGridAdapter zoneIssueGridAdapter;
	private GridView gv_issue_icon;
	private TextView txt_issue_vs;
	private EditText etxt_issue_context;
	private Button btn_issue_ok, btn_zone_issue_item_header_left;
	private RelativeLayout rel_relate_match;
	private SpaceDataController mController;
	/**
	 * Index 0 holds the "+" add tile whenever the grid is shown, so the photo count is always
	 * list.size() - 1.
	 */
	private List<String> list = new ArrayList<String>();
	private String path;
	private List<String> paths;
	private LinkMatchDialog linkMatchDialog;

	private Match mMatch; /*****比赛传递过来***********/
    private boolean matchinfo=false;
	/**
	 * Null until onChooseLink stores the match picked in LinkMatchDialog, and that choice decides
	 * which publish branch runs.
	 */
	private Match thismatch;/*****可以选择的比赛*********/
	private HttpUtils httpUtils;
	private ProgressDialog dialog;
	private String userId;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issue_zone);
		mController = ControllerFactory
				.getController(SpaceDataController.class);
		// A single "path" extra takes priority over the "paths" list in initData, and only one of
		// them is used.
		path = getIntent().getStringExtra("path");
		paths = (List<String>) getIntent().getSerializableExtra("paths");
		mMatch = (Match) getIntent().getExtras().get("mMatch");
        // When true, publishing sends mMatch as the linked match.
        matchinfo=getIntent().getBooleanExtra("matchinfo", false);
		httpUtils =  new HttpUtils();
        userId = SharedUtil.getString(getApplicationContext(), "user_id");
        token = SharedUtil.getString(getApplicationContext(), "login_token");
		initView();
		addListener();
		initData();
	}

	private void initView() {
		txt_issue_vs = (TextView) findViewById(R.id.txt_issue_vs);
		btn_zone_issue_item_header_left = (Button) findViewById(R.id.btn_zone_issue_item_header_left);
		etxt_issue_context = (EditText) findViewById(R.id.etxt_issue_context);
		gv_issue_icon = (GridView) findViewById(R.id.gv_issue_icon);
		btn_issue_ok = (Button) findViewById(R.id.btn_issue_ok);
		rel_relate_match = (RelativeLayout) findViewById(R.id.rel_relate_match);
		if(matchinfo){
			rel_relate_match.setVisibility(View.GONE);
		}else{
			rel_relate_match.setVisibility(View.GONE);
		}
	}

	private void addListener() {
		btn_zone_issue_item_header_left.setOnClickListener(this);
		btn_issue_ok.setOnClickListener(this);
		rel_relate_match.setOnClickListener(this);
	}

	/**
	 * Rebuilds the grid data as "+" followed by the incoming photo paths; for example, one path
	 * gives ["+", path].
	 */
	private void initData() {
		list.clear();
		list.add("+");
		if (!TextUtils.isEmpty(path)) {
			list.add(path);
		} else if (paths != null && paths.size() > 0) {
			list.addAll(paths);
		}
		zoneIssueGridAdapter = new ZoneIssueGridAdapter(list, this);
		zoneIssueGridAdapter.setResultCallBack(this);
		gv_issue_icon.setAdapter(zoneIssueGridAdapter);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The storage check comes before the cancel check, so an unmounted card shows its toast
        // even when the picker was cancelled.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ShowToastUtil.ShowMsg(IssueZoneActivity.this, "SD卡不可用");
            return;
        }
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case IMG_CODE:

                List<String> temp = (List<String>) data
                        .getSerializableExtra("ChoicePhoto");

                if (temp != null) {
                    for (String s : temp) {
                        System.out.println(s);
                    }
                }
                
                if (temp == null || temp.size() <= 0)
                    return;
                // Allows at most nine photos in total: with "+" and 4 paths already in list,
                // picking 5 gives 5 + 4 = 9 < 10 and is accepted, while picking 6 gives 10 and the
                // whole pick is rejected.
                if (temp.size() + (list.size() - 1) < 10) {
                    list.addAll(temp);
                    zoneIssueGridAdapter.notifyDataSetChanged();
                } else {
                    ShowToastUtil.ShowMsg(IssueZoneActivity.this, "最多选择9张");
                }
                break;
        }

    }

    @Override
	public void onResult(View v) {
		// The tag tells ZoneGetPhotoActivity which screen asked, and its result returns through
		// onActivityResult under IMG_CODE.
		Intent inte = new Intent(this, ZoneGetPhotoActivity.class);
		inte.putExtra("tag", TAG);
		startActivityForResult(inte, IMG_CODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_zone_issue_item_header_left:
			finish();
			break;
		case R.id.rel_relate_match:
			// The dialog is created once and reused, so a later tap shows the same instance with
			// the same callback.
			if (linkMatchDialog == null) {
				linkMatchDialog = new LinkMatchDialog(this);
				linkMatchDialog.setCallBack(this);
			}
			linkMatchDialog.show();

			break;
		case R.id.btn_issue_ok:/** 上传 **/
			// A new dialog is made on every tap; the upload callback or a failed post dismisses it.
			dialog = new ProgressDialog(IssueZoneActivity.this);
			dialog.setMessage("正在上传请稍候........");
			dialog.show();
			// Each branch first POSTs the post text with filesnum, then uploads the photos
			// separately once the server returns an id.
			if(matchinfo){/*******比赛传递过来****************/
				String time = mMatch.startTime;
				int matchid=mMatch.matchId;
				// filesnum excludes the "+" tile; for example, "+" plus 3 paths sends 3. matchtime
				// is the last five characters of startTime, so startTime must be at least five
				// characters long.
				httpUtils.send(HttpRequest.HttpMethod.POST, ProtUtil.PATH+"teamzone?" +
						"userid="+SharedUtil.getString(getApplicationContext(), "user_id")+
						"&token="+SharedUtil.getString(getApplicationContext(), "login_token")+
						"&teamid="+SharedUtil.getString(getApplicationContext(), "create_team_id")+
						"&desc="+encodeDesc(etxt_issue_context.getText().toString())+
						"&filesnum="+(list.size()-1)+
						"&type=match&matchid="+matchid+"&matchtime="+time.substring(time.length()-5)
						, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissDialog();
						ToastUtils.show(getApplicationContext(), "发布失败!");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						try {
							JSONObject jsobj = new JSONObject(result.result);
						// Photos are uploaded only when result is "ok" and data carries an id.
						if(jsobj.getString("result").equals("ok")&&!jsobj.isNull("data")){
							String user_id = SharedUtil.getString(getApplicationContext(),
									"user_id");
							String login_token = SharedUtil.getString(getApplicationContext(),
									"login_token");
							/******************发布******************/	
							JSONObject jo = jsobj.getJSONObject("data");
							
							if(!jo.isNull("id")){
								int id = jo.getInt("id");
								// Removing "+" leaves only file paths for AsyncUpdataImag and for
								// the "Paths" extra returned on success.
								list.remove("+");
								// The upload goes to this post's id under teamzone/{id}/img, using
								// the saved user id and login token.
								new AsyncUpdataImag(list, ProtUtil.PATH+"teamzone/"+id+"/img?",user_id,login_token, new AsyncUpdataImag.Callback() {
									
									@Override
									public void imageUpLoadedOk(String result) {
										dialog.dismiss();
										if ("OK".equals(result)) {
											Toast.makeText(getApplicationContext(), "发布成功!",
													Toast.LENGTH_SHORT).show();
											Intent intent = new Intent();
											intent.putExtra("Paths",
													(Serializable) list);
											intent.putExtra("Desc",
													etxt_issue_context
															.getText().toString());
											
											// This branch returns the photo paths and text to the
											// caller through the result intent only and posts no
											// EventBus event.
											setResult(Activity.RESULT_OK, intent);
											finish();
											
										} else if ("FAIL".equals(result)) {
											Toast.makeText(getApplicationContext(), "发布失败!,请重新上传照片",
													Toast.LENGTH_SHORT).show();
											// Puts the add tile back at index 0 after a failed
											// upload so the grid works again and the user can
											// retry.
											list.add(0, "+");
											zoneIssueGridAdapter.notifyDataSetChanged();
											}
									}
								});
															
							}
						}					
							} catch (Exception e) {
								e.printStackTrace();
								dismissDialog();
								ToastUtils.show(getApplicationContext(), "发布失败!");
							}
					}
				});
			}else{
				// With no match chosen, the request carries only user, token, team, text and file
				// count, and no type, matchid or matchtime.
				if(thismatch==null){/**************无比赛************************/
					httpUtils= new HttpUtils();
					
					httpUtils.send(HttpRequest.HttpMethod.POST, ProtUtil.PATH+"teamzone?" +
							"userid="+SharedUtil.getString(getApplicationContext(), "user_id")+
							"&token="+SharedUtil.getString(getApplicationContext(), "login_token")+
							"&teamid="+SharedUtil.getString(getApplicationContext(), "create_team_id")+
							"&desc="+encodeDesc(etxt_issue_context.getText().toString())+
							"&filesnum="+(list.size()-1)
							, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							dismissDialog();
							ToastUtils.show(getApplicationContext(), "发布失败!");
						}
	
						@Override
						public void onSuccess(ResponseInfo<String> result) {
							try {
								JSONObject jsobj = new JSONObject(result.result);
							if(jsobj.getString("result").equals("ok")&&!jsobj.isNull("data")){
								String user_id = SharedUtil.getString(getApplicationContext(),
										"user_id");
								String login_token = SharedUtil.getString(getApplicationContext(),
										"login_token");
								/**********无比赛发布******************/	
								JSONObject jo = jsobj.getJSONObject("data");
								
								if(!jo.isNull("id")){
									int id = jo.getInt("id");
									list.remove("+");
									new AsyncUpdataImag(list, ProtUtil.PATH+"teamzone/"+id+"/img?",user_id,login_token, new AsyncUpdataImag.Callback() {
										
										@Override
										public void imageUpLoadedOk(String result) {
											dialog.dismiss();
											if ("OK".equals(result)) {
												Toast.makeText(getApplicationContext(), "发布成功!",
														Toast.LENGTH_SHORT).show();
												Intent intent = new Intent();
												// Success here is reported both as the activity
												// result and through an EventBus
												// SpaceFragmentResultEvent carrying the same intent.
												intent.putExtra("result", "ISSUE_SCCESS");
												setResult(Activity.RESULT_OK, intent);
												EventBus.INSTANCE.post(new SpaceFragmentResultEvent(intent));
												finish();
											} else if ("FAIL".equals(result)) {
												Toast.makeText(getApplicationContext(), "发布失败!,请重新上传照片",
														Toast.LENGTH_SHORT).show();
												list.add(0, "+");
												zoneIssueGridAdapter.notifyDataSetChanged();
												}
										}
									});
								}
							}					
								} catch (Exception e) {
									e.printStackTrace();
									dismissDialog();
									ToastUtils.show(getApplicationContext(), "发布失败!");
								}
						}
					});
				
				}else{/****************有比赛*********************************/
					String time = thismatch.startTime;
					
					// The request is sent only when the chosen match has a start time, because
					// matchtime is cut from it.
					if(!TextUtils.isEmpty(time)){
					httpUtils.send(HttpRequest.HttpMethod.POST, ProtUtil.PATH+"teamzone?" +
							"userid="+SharedUtil.getString(getApplicationContext(), "user_id")+
							"&token="+SharedUtil.getString(getApplicationContext(), "login_token")+
							"&teamid="+SharedUtil.getString(getApplicationContext(), "create_team_id")+
							"&desc="+encodeDesc(etxt_issue_context.getText().toString())+
							"&filesnum="+(list.size()-1)+
							"&type=match&matchid="+thismatch.matchId+"&matchtime="+time.substring(time.length()-5)
							, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							dismissDialog();
							ToastUtils.show(getApplicationContext(), "发布失败!");
						}
	
						@Override
						public void onSuccess(ResponseInfo<String> result) {
							try {
								JSONObject jsobj = new JSONObject(result.result);
							if(jsobj.getString("result").equals("ok")&&!jsobj.isNull("data")){
								String user_id = SharedUtil.getString(getApplicationContext(),
										"user_id");
								String login_token = SharedUtil.getString(getApplicationContext(),
										"login_token");
								/********************发布******************/	
								JSONObject jo = jsobj.getJSONObject("data");
								
								if(!jo.isNull("id")){
									int id = jo.getInt("id");
									list.remove("+");
									new AsyncUpdataImag(list, ProtUtil.PATH+"teamzone/"+id+"/img?",user_id,login_token, new AsyncUpdataImag.Callback() {
										
										@Override
										public void imageUpLoadedOk(String result) {
											dialog.dismiss();
											if ("OK".equals(result)) {
												Toast.makeText(getApplicationContext(), "发布成功!",
														Toast.LENGTH_SHORT).show();
												Intent intent = new Intent();
												intent.putExtra("Paths",
														(Serializable) list);
												intent.putExtra("Desc",
														etxt_issue_context
																.getText().toString());
												
												// This branch combines both success reports: the
												// Paths and Desc extras plus the ISSUE_SCCESS result
												// and the EventBus event.
												intent.putExtra("result", "ISSUE_SCCESS");
												
												setResult(Activity.RESULT_OK, intent);
												EventBus.INSTANCE.post(new SpaceFragmentResultEvent(intent));
												finish();
												
											} else if ("FAIL".equals(result)) {
												Toast.makeText(getApplicationContext(), "发布失败!,请重新上传照片",
														Toast.LENGTH_SHORT).show();
												list.add(0, "+");
												zoneIssueGridAdapter.notifyDataSetChanged();
												}
										}
									});
																
								}
							}					
								} catch (Exception e) {
									e.printStackTrace();
									dismissDialog();
									ToastUtils.show(getApplicationContext(), "发布失败!");
								}
						}
					});
					}
				}
			}
			

			break;
		}
	}
	
	/**
	 * Handles a CommonResponse for a photo submission: "OK" reports success through the result, a
	 * SpaceFragmentResultEvent and an OnDissMissEvent, then closes the screen; anything else, null
	 * included, shows a toast and closes the dialog.
	 */
	private void onSubmitPhotoesResponse(CommonResponse data) {

		if (data != null && data.result.equals("OK")) {
			Toast.makeText(getApplicationContext(), "发布成功!",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("result", "ISSUE_SCCESS");
			setResult(Activity.RESULT_OK, intent);
			EventBus.INSTANCE.post(new SpaceFragmentResultEvent(intent));
			EventBus.INSTANCE.post(new OnDissMissEvent());
			dialog.dismiss();
			
		    finish();
		} else {
			ToastUtils.show(getApplicationContext(), "图片上传失败");
			dismissDialog();
		}
	}
	
	/**
	 * URL-encodes the text so spaces, "&" and non-ASCII characters cannot break the query string;
	 * Java always supports UTF-8, so the raw-text fallback does not run in practice.
	 */
	private String encodeDesc(String desc) {
		try {
			return URLEncoder.encode(desc, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return desc;
		}
	}

	/**
	 * Checks for null and for a showing dialog, so error paths can call this whether or not the
	 * dialog is open.
	 */
	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}
@Override
public void onChooseLink(Match match) {
	txt_issue_vs.setText(match.homeName+" vs "+match.awayName);	
	thismatch=match;
}



@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The back key closes the screen and is reported as handled; every other key goes to the
	// default handling.
	boolean flag = true;
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		IssueZoneActivity.this.finish();
	} else {
		flag = super.onKeyDown(keyCode, event);
	}
	return flag;
}
}
