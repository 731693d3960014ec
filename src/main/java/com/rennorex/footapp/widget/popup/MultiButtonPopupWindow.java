/*
 * Image-source chooser with cancel, gallery, camera and default-cover buttons. Gallery and camera
 * hand off directly to the host Activity through startActivityForResult and
 * ImageUtils.launchCamera, so their results arrive in that Activity. Only the default-cover button
 * goes through OnItemClickListener. The camera path does nothing unless setImageFile() was called
 * before the tap.
 */
package com.rennorex.footapp.widget.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.ImageUtils;

import java.io.File;

/**
 * 选择图片（相册、拍照、默认封面）弹出框
 * 
 */
public class MultiButtonPopupWindow extends BasePopupWindow implements View.OnClickListener {

	private RelativeLayout cancelButton;
	private TextView photoButton, takePictureButton, defaultCoverButton;
	private Activity hostActivity;
	private File imageFile;
	private OnItemClickListener listener;

	public MultiButtonPopupWindow(Activity context) {
		super(context);
		// This runs after the base constructor has already called initViews(), so hostActivity is
		// still null inside initViews(); the click handlers read it only later, when a button is
		// tapped.
		this.hostActivity = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mutilbutton_popwindow;
	}

	public interface OnItemClickListener {
		void onItemClick(int itemResourceId);
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setImageFile(File imageFile) {
		this.imageFile = imageFile;
	}

	@Override
	protected void initViews() {

		cancelButton = (RelativeLayout) contentView.findViewById(R.id.cancel_btn);
		photoButton = (TextView) contentView.findViewById(R.id.photo_btn);
		takePictureButton = (TextView) contentView.findViewById(R.id.takepicture_btn);
		defaultCoverButton = (TextView) contentView.findViewById(R.id.default_cover_btn);

		// 设置按钮监听
		cancelButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		takePictureButton.setOnClickListener(this);
		defaultCoverButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no listener set, the tap neither notifies anyone nor dismisses, so the
				// popup stays open.
				if (listener != null) {
					listener.onItemClick(0);
					dismiss();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.cancel_btn:
			dismiss();
			break;
		case R.id.photo_btn:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			intent.putExtra("data", true);
			// The host Activity's onActivityResult receives the picked image under request code 4.
			hostActivity.startActivityForResult(intent, 4);
			dismiss();
			break;
		case R.id.takepicture_btn:
			String storageState = Environment.getExternalStorageState();
			if (storageState.equals(Environment.MEDIA_MOUNTED)) {
				// With no imageFile set, the tap only dismisses the popup.
				if (imageFile != null) {

					if (ActivityCompat.checkSelfPermission(hostActivity,
							Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						// When permission is missing, only the request (code 0) is made and the
						// camera is not opened; the popup still closes below, so the host must
						// react to the permission result itself.
						ActivityCompat.requestPermissions(hostActivity,new String[]{Manifest.permission.CAMERA},0);

					}else {
						ImageUtils.launchCamera(true, hostActivity, imageFile);
					}

				}
			} else {
				Toast.makeText(hostActivity, "没有找到储存卡!", Toast.LENGTH_SHORT)
						.show();
			}
			dismiss();
			break;
		}

	}

}
