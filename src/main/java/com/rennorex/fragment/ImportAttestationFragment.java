/*
 * Lets the user fill in a real name and an ID number and attach two photos, each picked from the
 * gallery or taken with the camera and then cropped square, and submits them to the server.
 * Tapping a photo frame sets imageType and opens a bottom popup. The choice made there starts
 * another activity, and onActivityResult uses imageType to decide which local file and image view
 * to fill. On submit, two uploads and a final save request run nested in one another's success
 * callbacks. An AttestationEvent is posted on the event bus when the server answers "ok".
 * Arguments passed in can prefill the form and both photos for a repeat submission.
 */
package com.rennorex.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.base.BaseFragment;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.AttestationEvent;
import com.rennorex.footapp.R;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.FileUtil;
import com.rennorex.util.ImageUtils;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ShowToastUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ImportAttestationFragment extends BaseFragment implements View.OnClickListener{
	
	private FrameLayout fl_image_idcard,fl_image_attestation;
	private Button bt_commit;
	private ImageView iv_add1,iv_add2,iv_attestation, iv_idcard;
	private View contentView;
	private PopupWindow popupWindow;
	private TextView tv_select_to_ploto,tv_select_to_camera,tv_cancel;
	/**
	 * Local JPEG files for the two photo slots. Gallery copies, camera output and crop results are
	 * all written into these, and the submit step uploads them as they are.
	 */
	private File photoFile,photoFile2;
	private EditText mEt_autonym_attestation_name,mEt_autonym_attestation_id_number;
	private String name,name2;
	/**
	 * Request codes that onActivityResult switches on. TAKE_PICTURE gets back only a thumbnail in
	 * the "data" extra, while TAKE_PICTURE_ORIGINAL means the camera already wrote the full image
	 * into a slot file.
	 */
	final int TAKE_PICTURE = 1;
	final int TAKE_PICTURE_ORIGINAL = 2;

	final int REQUEST_CODE_CHOOSE_PHOTO = 4;
	final int REQUEST_CODE_CHOOSE_PHOTO2 = 5;  
	final int REQUEST_CODE_TAKE_PHOTO = 3;
	final int REQUEST_CODE_Crop=10;
	private Bitmap bitmap;
	private LoadingDialog loadingDialog;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Server URLs returned by the first and second upload, in that order. The final save request
	 * and the posted event both use them.
	 */
	private String imageUrl,imageUrl1;
	
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;	
		  
	private boolean isagainAttestation=false;
	/**
	 * Slot selector: 1 targets photoFile and iv_idcard, 2 targets photoFile2 and iv_attestation.
	 * It stays 0 until a frame is tapped, and with 0 the gallery option starts nothing and
	 * onActivityResult falls back to photoFile2.
	 */
	private int  imageType=0;
	@Override
	public View initView() {
		View view=View.inflate(mActivity,R.layout.fragment_import_attestation,null);
		mEt_autonym_attestation_name = (EditText) view.findViewById(R.id.et_autonym_attestation_name);
		mEt_autonym_attestation_id_number = (EditText) view.findViewById(R.id.et_autonym_attestation_id_number);
		iv_add1 = (ImageView) view.findViewById(R.id.iv_add1);
		iv_add2 = (ImageView) view.findViewById(R.id.iv_add2);
		fl_image_idcard = (FrameLayout) view.findViewById(R.id.fl_image_idcard);
		fl_image_idcard.setOnClickListener(this);
		fl_image_attestation = (FrameLayout) view.findViewById(R.id.fl_image_attestation);
		fl_image_attestation.setOnClickListener(this);
		iv_attestation = (ImageView) view.findViewById(R.id.iv_attestation);
		iv_idcard = (ImageView) view.findViewById(R.id.iv_idcard);
		bt_commit = (Button) view.findViewById(R.id.bt_commit);
		bt_commit.setOnClickListener(this);
		// The popup layout is inflated once here and must exist before initpopupWindow runs,
		// because that method looks up the three popup options inside it.
		contentView=View.inflate(mActivity, R.layout.select_image_pop, null);
		initpopupWindow();
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		// RGB_565 stores 2 bytes per pixel instead of 4. Together with in-sample scaling, this
		// keeps the prefilled images small in memory.
		mOptions=new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		
		// Arguments are present only when earlier submitted data is being edited. Without them,
		// the form starts empty.
		Bundle bundle = getArguments();
		if (bundle!=null) {
			bundle.getInt("iscert");
			String realName=bundle.getString("name");
			String idNumber = bundle.getString("idNumber");
			String imageUrl1 = bundle.getString("imageUrl1");
			String imageUrl2 = bundle.getString("imageUrl2");
			if (!TextUtils.isEmpty(realName)) {
				mEt_autonym_attestation_name.setText(realName);
			}
			if (!TextUtils.isEmpty(idNumber)) {
				mEt_autonym_attestation_id_number.setText(idNumber);
			}
		// Show the existing image and keep a local copy in photoFile for resubmission
		if (!TextUtils.isEmpty(imageUrl1)) {
			mImageLoader.displayImage(imageUrl1 , iv_idcard, mOptions, mAnimateFirstListener);
			iv_add1.setVisibility(View.GONE);
			// loadImageSync blocks until the image is available and returns the cached copy when
			// there is one. The bitmap is re-encoded as JPEG at quality 100 into photoFile, so
			// resubmitting works without picking a new photo. The displayed drawable also
			// satisfies the check at submit time.
			Bitmap loadImageSync =mImageLoader.loadImageSync(imageUrl1, mOptions);
			FileOutputStream fos=null;
			try {
				// A missing directory or file error is only logged; the finally block still closes
				// the stream whenever it was opened.
				fos = new FileOutputStream(photoFile);
				if (loadImageSync != null) {
					loadImageSync.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}finally{
				if(fos != null)
				{
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		}
		// Same as above for the second slot: display the image, hide the add icon, and write a
		// local copy into photoFile2.
		if (!TextUtils.isEmpty(imageUrl2)) {
		    mImageLoader.displayImage(imageUrl2, iv_attestation, mOptions, mAnimateFirstListener);
		    iv_add2.setVisibility(View.GONE);
		    Bitmap loadImageSync =mImageLoader.loadImageSync(imageUrl2, mOptions);
		    FileOutputStream fos=null;
		    try {
		    	fos = new FileOutputStream(photoFile2);
		    	if (loadImageSync != null) {
		    		loadImageSync.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		    	}
		    } catch (FileNotFoundException e) {
		    	e.printStackTrace();
		    }finally{
		    	if(fos != null)
		    	{
		    		try {
		    			fos.close();
		    		} catch (IOException e) {
		    			e.printStackTrace();
		    		}
		    	}
		    	
		    }
		}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// File name comes from the current time. "hh" is the 12-hour clock, so 15:05:09 gives the
		// time part "030509".
		name = DateFormat.format("yyyyMMdd_hhmmss",	Calendar.getInstance(Locale.CHINA)) + ".jpg";
        photoFile = new File(mActivity.getExternalFilesDir("idcardPic"), name);

        name2 = DateFormat.format("yyyyMMdd_hhmmss",	Calendar.getInstance(Locale.CHINA)) + ".jpg";
        // The second slot lives in its own "attestationPic" directory, so both slots can share a
        // file name without clashing.
        photoFile2 = new File(mActivity.getExternalFilesDir("attestationPic"), name);
	}
	
	@Override
	public void onClick(View v) {
		// The two frames, the submit button and the three popup options all register this
		// listener, so one switch handles every click.
		switch (v.getId()) {
		
		case R.id.fl_image_idcard:
			// The popup content slides up from one parent height below its final place over 200
			// ms. setFillAfter keeps it at the end position.
			TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			translateAnimation.setDuration(200);
			translateAnimation.setFillAfter(true);
			// imageType must be set before the popup opens, because the option chosen next and the
			// result handler read it to pick the slot.
			imageType=1;
			contentView.startAnimation(translateAnimation);
			popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			contentView.setBackgroundResource(R.color.popupWindow_backgroud);
			break;
		case R.id.fl_image_attestation:
			TranslateAnimation translateAnimation2=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			translateAnimation2.setDuration(200);
			translateAnimation2.setFillAfter(true);
			imageType=2;
			contentView.startAnimation(translateAnimation2);
			popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_cancel:
			popupWindow.dismiss();
			break;
		case R.id.bt_commit:
			// Values are trimmed and final because the nested network callbacks below use them.
			final String attestation_name = mEt_autonym_attestation_name.getText().toString().trim();
			final String attestation_id_number = mEt_autonym_attestation_id_number.getText().toString().trim();
			if (TextUtils.isEmpty(attestation_name)) {
				ShowToastUtil.ShowMsg(mActivity, "姓名不能为空!");
				return;
			}
			if (TextUtils.isEmpty(attestation_id_number)) {
				ShowToastUtil.ShowMsg(mActivity, "身份证号不能为空!");
				return;
			}
			// Accepts exactly 15 or 18 characters: 14 or 17 digits followed by a digit or X/x.
			// matches() needs the whole string to fit, so 16 digits, or an X anywhere but last,
			// fails.
			Pattern compile=Pattern.compile("(\\d{14}[0-9Xx])|(\\d{17}[0-9Xx])");
			 Matcher matcher = compile.matcher(attestation_id_number);
			 if(matcher.matches()){
				 // Whether a photo exists is judged by the image view having a drawable, not by
				 // the file existing.
				 if (iv_idcard.getDrawable()==null) {
					ShowToastUtil.ShowMsg(mActivity, "请添加身份证正面照!");
					return;
				}
				 if (iv_attestation.getDrawable()==null) {
					ShowToastUtil.ShowMsg(mActivity, "请添加身份证手持照!");
					return;
				}
					// The dialog cannot be dismissed by touching outside it. Every failure branch
					// below dismisses it, and so does the final success handler.
					final ProgressDialog progressDialog=new ProgressDialog(mActivity,R.style.MyPullDialog);
					progressDialog.setMessage("正在上传资料,请稍等");
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					// One HttpUtils instance sends all three requests in the chain.
					final HttpUtils httpUtils=new HttpUtils();
					// Upload both photos one after another, then save the user info
					RequestParams requestParams=new RequestParams();
					requestParams.addBodyParameter("userid", SharedUtil.getString(mActivity, "user_id"));
					requestParams.addBodyParameter("token", SharedUtil.getString(mActivity, "login_token"));
					requestParams.addBodyParameter("file", photoFile);
					// The first request uploads photoFile as a multipart body. On success, the
					// JSON field "message" holds the stored image URL.
					httpUtils.send(HttpMethod.POST, ProtUtil.PATH+ "cup/saveavatar?", requestParams,new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									try {
										JSONObject jo=new JSONObject(responseInfo.result);
										imageUrl = jo.getString("message");
										Log.i("url",imageUrl);
										RequestParams requestParams=new RequestParams();
										requestParams.addBodyParameter("userid", SharedUtil.getString(mActivity, "user_id"));
										requestParams.addBodyParameter("token", SharedUtil.getString(mActivity, "login_token"));
										requestParams.addBodyParameter("file", photoFile2);
									  // The second upload starts only from inside the first one's
									  // success callback. This fixes the order and guarantees
									  // imageUrl is set before the save request is built.
									  httpUtils.send(HttpMethod.POST,ProtUtil.PATH+"cup/saveavatar?",requestParams,new RequestCallBack<String>() {

											@Override
											public void onSuccess(ResponseInfo<String> responseInfo) {
												try {
													JSONObject jo=new JSONObject(responseInfo.result);
													imageUrl1 = jo.getString("message");
											        // The save request is a GET that carries every
											        // field, including both uploaded URLs, in the query
											        // string.
											        String url=ProtUtil.PATH+"saveuserinfo?userid="+SharedUtil.getString(mActivity, "user_id")+"&token="+SharedUtil.getString(mActivity, "login_token")+"&realname="+attestation_name+"&idnum="+attestation_id_number+"&certphoto="+imageUrl+"&certphoto2="+imageUrl1;
											        httpUtils.send(HttpMethod.GET, url,new RequestCallBack<String>() {
														@Override
														public void onFailure(HttpException error,String msg) {
															progressDialog.dismiss();
															ShowToastUtil.ShowMsg(mActivity, "认证申请提交失败");
														}
														@Override
														public void onSuccess(ResponseInfo<String> responseInfo) {
															progressDialog.dismiss();
															// On an empty body the dialog is already closed, and
															// no message is shown.
															if (TextUtils.isEmpty(responseInfo.result)) {
																return;
															}
															try {
																JSONObject jsonObject=new JSONObject(responseInfo.result);
																String result=jsonObject.getString("result");
																// A missing "iscert" or "result" key throws
																// JSONException, which is only logged, so no event
																// is posted.
																int iscert=jsonObject.getInt("iscert");
																// Only a result of "ok" deletes the local photo
																// files and notifies listeners. Any other result
																// ends silently after the dialog closes.
																if (result.equals("ok")) {
																	ShowToastUtil.ShowMsg(mActivity, "认证申请提交成功");
																	photoFile.delete();
																	photoFile2.delete();
																	AttestationEvent attestationEvent=new AttestationEvent();
																	attestationEvent.setName(attestation_name);
																	attestationEvent.setIdNumber(attestation_id_number);
																	attestationEvent.setImageUrl1(imageUrl);
																	attestationEvent.setImageUrl2(imageUrl1);
																	attestationEvent.setIscert(iscert);
																	EventBus.INSTANCE.post(attestationEvent);
																	
																}
															} catch (JSONException e) {
																e.printStackTrace();
															}
														}
													});
													// Runs right after the save request is queued, not
													// after it completes.
													Log.i("url",imageUrl1);
												} catch (JSONException e) {
													e.printStackTrace();
													progressDialog.dismiss();
													ShowToastUtil.ShowMsg(mActivity, "上传第二张图片失败");
												}
											}
											@Override
											public void onFailure(HttpException error,String msg) {
												progressDialog.dismiss();
												ShowToastUtil.ShowMsg(mActivity, "上传第二张图片失败");
											}
										});
									} catch (JSONException e) {
										e.printStackTrace();
										progressDialog.dismiss();
										ShowToastUtil.ShowMsg(mActivity, "上传第一张图片失败");
									}
								}
								@Override
								public void onFailure(HttpException error,String msg) {
									progressDialog.dismiss();
									ShowToastUtil.ShowMsg(mActivity, "上传第一张图片失败");
								}
							});
			 }else{
				 ShowToastUtil.ShowMsg(mActivity, "请填写正确的身份证号");
					return;
			 }
			break;
		case R.id.tv_select_to_ploto: 
			
			// Opens any app that can return an openable image. The request code tells
			// onActivityResult which slot the picture belongs to.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			intent.putExtra("data", true);
			if(imageType==1)
			{
				startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);  
			}
			else if(imageType ==2)
			{
				startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO2);
			}
			popupWindow.dismiss();
			break;
		case R.id.tv_select_to_camera:
			// The photo files live under getExternalFilesDir, so the camera is offered only while
			// external storage is mounted.
			String status=Environment.getExternalStorageState();
			if(status.equals(Environment.MEDIA_MOUNTED)){
				// Always called with true, so the camera writes straight into the slot file and
				// answers with TAKE_PICTURE_ORIGINAL.
				takePhoto(true);
			}else{
				Toast.makeText(mActivity, "没有找到储存卡!", Toast.LENGTH_SHORT).show();
			}
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Crop output and decoding both use this URI. Any imageType other than 1 selects
		// photoFile2.
		Uri imageUri3;
		if (imageType==1) {
			imageUri3 = Uri.fromFile(photoFile);
		}else{
			imageUri3=Uri.fromFile(photoFile2);
		}
if (resultCode== Activity.RESULT_OK) {
	
	// Drops the reference to the previous thumbnail and asks for a garbage collection before new
	// images are decoded.
	if(bitmap!=null && !bitmap.isRecycled()){
	bitmap=null;
	System.gc();
}
			// A gallery pick is copied into the slot file, then cropped in place: the crop reads
			// that file and writes back to the same URI.
			if(requestCode==REQUEST_CODE_CHOOSE_PHOTO){
				saveImage(data,photoFile,100);
				startCrop(imageUri3, 1000,1000);
			}
			
			else if(requestCode== REQUEST_CODE_CHOOSE_PHOTO2){
				  saveImage(data, photoFile2,100);
				  startCrop(imageUri3, 1000,1000);
			}
			// Thumbnail path: the small bitmap from the result extras always goes into iv_idcard,
			// whatever imageType is.
			if(requestCode== TAKE_PICTURE){
				Bundle bundle = data.getExtras();
				bitmap = (Bitmap) bundle.get("data");
				iv_idcard.setImageBitmap(bitmap);
				}
			else if(requestCode== TAKE_PICTURE_ORIGINAL){
				 // The full-size capture is already in the slot file, so it goes straight to
				 // cropping.
				 startCrop(imageUri3, 1000,1000);
			}
			// The crop activity wrote its result to imageUri3 rather than returning data, so the
			// file is decoded and shown, and the slot's add icon is hidden.
			if(requestCode==REQUEST_CODE_Crop){
				  if (imageType==1) {
						Bitmap bmap = ImageUtils.decodeUriAsBitmap(imageUri3, mActivity);
						iv_idcard.setImageBitmap(bmap);
						iv_add1.setVisibility(View.GONE);
						
					}
				  else if (imageType==2) {
					  Bitmap bmap = ImageUtils.decodeUriAsBitmap(imageUri3, mActivity);
					  iv_attestation.setImageBitmap(bmap);
					  iv_add2.setVisibility(View.GONE);
					}
				
				
				}
	}
      // The superclass receives every result, including cancelled ones and unknown request codes.
      super.onActivityResult(requestCode, resultCode, data);	
	}

	/**
	 * Resolves the returned content URI to a file path through FileUtil and re-encodes that image
	 * into photoFile at the given quality. If decoding yields null it returns early, leaving the
	 * slot file unchanged, and the crop that follows runs on whatever the file already holds.
	 */
	private void saveImage(Intent data, File photoFile,int quality) {
		Bitmap bm=BitmapFactory.decodeFile(FileUtil.getPath(mActivity, data.getData()));
		if (bm == null) {
			return;
		}
		if(!photoFile.getParentFile().exists())
		{
			photoFile.getParentFile().mkdirs();
		}
		FileOutputStream fos = null;
		try {
	    fos = new FileOutputStream(photoFile);
			bm.compress(Bitmap.CompressFormat.JPEG, quality, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally{
			if(fos != null)
			{
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	/**
	 * Both the crop input and its output are the current slot file. Aspect 1:1 with 1000×1000
	 * output gives a square image. With return-data false, the result is read back from the file
	 * rather than from the intent.
	 */
	private void startCrop(Uri imageUri,int height,int width)
	{
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    if (imageType==1) {
	    	intent.setDataAndType(Uri.fromFile(photoFile), "image/*");
		}else if (imageType==2) {
			intent.setDataAndType(Uri.fromFile(photoFile2), "image/*");
		}
	    intent.putExtra("crop", "true");
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    intent.putExtra("outputX", width);
	    intent.putExtra("outputY", height);
	    intent.putExtra("output", imageUri);
	    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	    intent.putExtra("noFaceDetection", true);
	    intent.putExtra("return-data", false);
	    startActivityForResult(intent, REQUEST_CODE_Crop);
	}

	private void takePhoto(boolean original) {
		if(!photoFile.getParentFile().exists())
		{
			photoFile.getParentFile().mkdirs();
		}
		
		  if(!photoFile2.getParentFile().exists())
			{
			  photoFile2.getParentFile().mkdirs();
			}
		  
	    if(original){
	    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
	    if (imageType==1) {
	    	intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(mActivity, "com.rennorex.footapp.fileProvider", photoFile) : Uri.fromFile(photoFile));
		}else if(imageType==2){
			 intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(mActivity, "com.rennorex.footapp.fileProvider", photoFile2) : Uri.fromFile(photoFile2));
		}
	    
	    startActivityForResult(intent, TAKE_PICTURE_ORIGINAL);
	    }else{
	    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
	    startActivityForResult(intent, TAKE_PICTURE);
	    }
	}
	
	/**
	 * The popup is built once and reused across clicks. It is focusable, and its transparent
	 * ColorDrawable background lets touches outside it dismiss it.
	 */
	private void initpopupWindow() {
		if (popupWindow==null) {
			popupWindow=new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			tv_select_to_ploto = (TextView)contentView.findViewById(R.id.tv_select_to_ploto);
			tv_select_to_ploto.setOnClickListener(this);
			tv_select_to_camera = (TextView)contentView.findViewById(R.id.tv_select_to_camera);
			tv_select_to_camera.setOnClickListener(this);
			tv_cancel = (TextView)contentView.findViewById(R.id.tv_cancel);
			tv_cancel.setOnClickListener(this);
		}
	}
	
	/**
	 * Two-pass decode. The first pass only fills outWidth and returns no bitmap; the second
	 * decodes with an integer sample size of image width divided by screen width. For example,
	 * 3000 px on a 1080 px screen gives 2, while 800 px gives 0, which is raised to 1.
	 */
	public Bitmap loadBitmap(String imgpath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(imgpath, opts);

		int picWidth = opts.outWidth;

		int screenWidth = mActivity.getWindowManager().getDefaultDisplay()
				.getWidth();

		int samplesize = 1;
		samplesize = picWidth / screenWidth;
		if (samplesize <= 0) {
			samplesize = 1;
		}
		opts.inSampleSize = samplesize;


		opts.inJustDecodeBounds = false;
		bmp = BitmapFactory.decodeFile(imgpath, opts);

		return bmp;
	}

	/**
	 * When asked, rotates the decoded bitmap by the EXIF orientation: 90, 180 or 270 degrees. Flip
	 * values, undefined orientation or an unreadable EXIF leave the degree at 0, so the bitmap is
	 * returned unrotated. The rotated copy is created with filtering on.
	 */
	public Bitmap loadBitmap(String imgpath, boolean adjustOritation) {
		Bitmap bmp = null;
		if (!adjustOritation) {
			bmp = loadBitmap(imgpath);
		} else {
			bmp = loadBitmap(imgpath);
			int digree = 0;
			ExifInterface exif = null;
			try {
				exif = new ExifInterface(imgpath);
			} catch (IOException e) {
				e.printStackTrace();
				exif = null;
			}
			if (exif != null) {
				int ori = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
				switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					digree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					digree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					digree = 270;
					break;
				}
			}
			if (digree != 0) {
				Matrix m = new Matrix();
				m.postRotate(digree);
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
						bmp.getHeight(), m, true);
			}
		}
		return bmp;
	}
}
