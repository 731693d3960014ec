/*
 * Handles the registration step where the user sets a profile picture and a name. Tapping the icon
 * opens GetPhotoActivity for a result. When it returns, onActivityResult loads the saved photo
 * path from shared preferences and shows that bitmap. Tapping next checks that a name was typed,
 * then sends it with the stored user id and token through UserInfoTask. Only an "ok" reply moves
 * on to RegisterWeightHeightActivity.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.entity.RegisterBaseActivity;
import com.rennorex.util.BitmapUtil;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.io.File;

import org.json.JSONObject;

public class RegisterIconNameActivity extends RegisterBaseActivity implements
		View.OnClickListener {
	private Button btn_register_icon_name_header_left;
	private RelativeLayout rel_register_name;
	private Button btn_register_icon_name_next;
	private TextView txt_register_icon_name_header_right;
	private EditText etxt_register_name_value;
	private TextView txt_create_info_team_icon_hint;
	private ImageView img_create_info_team_icon;
	/**
	 * Used as the request code for GetPhotoActivity and matched again in onActivityResult.
	 */
	private final static int SAVE_SUCCESS = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_icon_name);
		initView();
		addListener();
	}

	private void initView() {
		btn_register_icon_name_header_left = (Button) findViewById(R.id.btn_register_icon_name_header_left);
		rel_register_name = (RelativeLayout) findViewById(R.id.rel_register_name);
		btn_register_icon_name_next = (Button) findViewById(R.id.btn_register_icon_name_next);
		txt_register_icon_name_header_right = (TextView) findViewById(R.id.txt_register_icon_name_header_right);
		etxt_register_name_value = (EditText) findViewById(R.id.etxt_register_name_value);
		txt_create_info_team_icon_hint = (TextView) findViewById(R.id.txt_create_info_team_icon_hint);
		img_create_info_team_icon = (ImageView) findViewById(R.id.img_create_info_team_icon);
		img_create_info_team_icon.setImageResource(R.drawable.person_logo_default_max);
	}

	private void addListener() {
		btn_register_icon_name_header_left.setOnClickListener(this);
		rel_register_name.setOnClickListener(this);
		btn_register_icon_name_next.setOnClickListener(this);
		txt_register_icon_name_header_right.setOnClickListener(this);
		txt_create_info_team_icon_hint.setOnClickListener(this);
		img_create_info_team_icon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_icon_name_header_left:
			finish();
			break;
		case R.id.img_create_info_team_icon: {
			Intent intent = new Intent(RegisterIconNameActivity.this,
					GetPhotoActivity.class);
			// GetPhotoActivity's result is handled by the SAVE_SUCCESS case of onActivityResult.
			startActivityForResult(intent, SAVE_SUCCESS);
			break;
		}
		case R.id.rel_register_name:
			// Tapping the whole name row focuses the field and opens the keyboard, so the user
			// need not hit the small field itself.
			etxt_register_name_value.requestFocus();
			ProtUtil.keyShow(getApplicationContext());
			break;
		case R.id.btn_register_icon_name_next:

			// The empty check runs on the untrimmed text, but the trimmed text is what gets sent.
			if (TextUtils.isEmpty(etxt_register_name_value.getText().toString())) {
				Toast.makeText(getApplicationContext(), "请输入您的姓名！", Toast.LENGTH_SHORT).show();
				etxt_register_name_value.requestFocus();
				ProtUtil.keyShow(getApplicationContext());
				return;
			} else {
				UserInfoTask userInfoTask = new UserInfoTask();
				// Uri.encode keeps spaces, "&" and non-ASCII characters in the name from breaking
				// the query string; the user id and token come from shared preferences.
				userInfoTask
						.execute(ProtUtil.PATH
								+ "saveuserinfo?userid="
								+ SharedUtil.getString(getApplicationContext(),
										"user_id")
								+ "&token="
								+ SharedUtil.getString(getApplicationContext(),
										"login_token")
								+ "&name="
								+ Uri.encode(etxt_register_name_value.getText().toString()
										.trim()));
			}

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel keeps the current picture.
		if (resultCode == RESULT_CANCELED)
			return;
		// Any request code other than SAVE_SUCCESS is ignored.
		switch (requestCode) {
		case SAVE_SUCCESS: {
			// the chosen photo's path is stored in shared preferences
			String filepath = SharedUtil.getString(RegisterIconNameActivity.this,
					"person_filepath");
			// An empty path leaves the default or earlier picture in place.
			if (!TextUtils.isEmpty(filepath)) {
				// A file that can't be decoded gives null, and then the image view is left
				// unchanged.
				Bitmap bm = BitmapUtil.decodeFile(new File(filepath));
				if (bm != null)
					img_create_info_team_icon.setImageBitmap(bm);
			}
			break;
		}

		}
	}

	class UserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsobj = new JSONObject(result);
				// Only an "ok" result advances; any other result, or a parse exception, leaves the
				// user here with no message shown.
				if (jsobj.getString("result").equals("ok")) {
					Intent inte = new Intent(RegisterIconNameActivity.this,
							RegisterWeightHeightActivity.class);
					startActivity(inte);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
