/*
 * Dialog that takes an album name and asks the server to create a cup album for the id given
 * through setCupId. Views and click handling are wired in onCreate. On success the dialog closes
 * and an OpenEvent is posted on the bus. On error nothing happens, so the dialog stays open with
 * its input.
 */
package com.rennorex.footapp.competition.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.OpenEvent;
import com.rennorex.footapp.net.CompetitionHttpManager;

/**
 * 功能：创建杯赛相册Dialog
 */

public class CreateAlbumDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private EditText nameInput;
	private TextView cancelView;
	private TextView confirmView;
	private String cupId;

	/**
	 * Must be called before the create button is tapped; otherwise createAlbum sends a null id.
	 */
	public void setCupId(String cupId) {
		this.cupId = cupId;
	}

	public CreateAlbumDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private void createAlbum(String cupId, String albumName) {
		CompetitionHttpManager.getHttpManager().createCupAlbum(cupId, albumName, new CompetitionHttpManager.ResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				dismiss();
				BusHelper.instance.postEvent(new OpenEvent());
			}
			@Override
			public void onError(String message, long resultCode) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				dismiss();
				break;
			case R.id.tv_create:
				String albumName = nameInput.getText().toString();
				// An empty name never reaches the server; the user gets a toast asking for a name
				// instead.
				if (!TextUtils.isEmpty(albumName)) {
					createAlbum(cupId, albumName);
				} else {
					ToastUtils.showToast("请输入相册名称");
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_create_cup_album);
		nameInput = (EditText) findViewById(R.id.et_album_name);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		confirmView = (TextView) findViewById(R.id.tv_create);

		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
	}
}
