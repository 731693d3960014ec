/*
 * Edits one team member's role, position, number, group and admin flag, and lets the member be
 * kicked or the team be dissolved. The Player and Enqueue come from Intent extras, and setText
 * fills each field from the Enqueue when its value is non-null, otherwise from the Player. Tapping
 * a row opens a picker with startActivityForResult, and onActivityResult writes the returned text
 * back into that row's TextView. Saving and kicking both send the texts currently shown to
 * TeamController.managePlayer, with operation 1 or -2, and afterManagerPlayer handles the reply.
 */
package com.rennorex.footapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Enqueue;
import com.rennorex.entity.Player;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.LoaderImage;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;

import java.util.List;

public class TeamDataWriteInfoActivity extends BaseActivity implements
		View.OnClickListener {

	

	TextView txt_team_data_write_location1;// 位置

	TextView txt_team_data_write_team1;// 身份

	private TextView txt_team_data_write_role1;// 角色

	private TextView txt_team_data_write_number1;// 号码

	private RelativeLayout layout_team_data_write_location,// 位置布局
			layout_team_data_role,// 角色布局
			layout_team_data_write_team,// 身份布局
			layout_team_data_write_number;// 号码布局

	private Button btn_team_data_wtite_header_left;// 左边返回按钮

	private TextView txt_team_data_write_header_right;// 右边替换按钮

	private Button btn_team_data_write_kick;// 踢出按钮

	private Player mPlayer;

	private TeamController mController;

	private ImageView img_team_data_img;// 图片

	private TextView tv_team_data_name;// 名字
	private CheckBox check_team_data_write_is_ok;// 是否管理员
	private Enqueue mEnqueue;

	/**
	 * Request codes for the four pickers. onActivityResult tells them apart by these values, so
	 * each must stay distinct.
	 */
	private final int Local = 0;
	private final int Role = 1;
	private final int Number = 2;
	private final int Team = 3;
	/**
	 * The team's current players, whose count decides whether the creator may dissolve the team.
	 */
	private List<Player> players;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_data_write_info_activity);
		mController = ControllerFactory.getController(TeamController.class);
		players = mController.getPlayers();
		// Both "player" and "enqueue" extras are required: getExtras() must be non-null, and
		// setText dereferences mEnqueue without a check.
		mPlayer = (Player) getIntent().getExtras().getSerializable("player");
		mEnqueue = (Enqueue) getIntent().getExtras().getSerializable("enqueue");
		// initView must run first because setText writes into the views it finds; initView also
		// ends by calling setText itself.
		initView();
		setText();
	}

	private void setText() {

		// When the shown player is the creator, the button reads "解散球队" only if the creator is the
		// sole player, and is hidden otherwise. For example, a team of three viewed on the creator
		// hides it. For anyone else it reads "踢出球队". afterManagerPlayer later uses this text to
		// choose what to do.
		if (mPlayer.getUserid() == ProtUtil.tIntro.getCteaterid()) {
			if (players.size() == 1) {
				btn_team_data_write_kick.setVisibility(View.VISIBLE);
				btn_team_data_write_kick.setText("解散球队");
			} else {
				btn_team_data_write_kick.setVisibility(View.INVISIBLE);
			}
		} else {
			btn_team_data_write_kick.setVisibility(View.VISIBLE);
			btn_team_data_write_kick.setText("踢出球队");
		}

		tv_team_data_name.setText(mPlayer.getName());

		// A non-null Enqueue value takes precedence over the stored one. Every fallback reads
		// mPlayer.
		txt_team_data_write_role1
				.setText(mEnqueue.getRole() != null ? mEnqueue.getRole()
						: convertString(mPlayer.getRole(), 0));

		// Passing 1 keeps each position type untrimmed, while the role and group conversions pass
		// 0 and trim each entry.
		txt_team_data_write_location1
				.setText(mEnqueue.getPlace() != null ? mEnqueue.getPlace()
						: convertPositionString(mPlayer.getPosition(), 1));

		// The number has no conversion; the player's stored value is shown as it is.
		txt_team_data_write_number1
				.setText(mEnqueue.getNumber() != null ? mEnqueue.getNumber()
						: mPlayer.getNo());

		txt_team_data_write_team1
				.setText(mEnqueue.getGroup() != null ? mEnqueue.getGroup()
						: convertToString(mPlayer.getGroupflag(), 0));

		LoaderImage.getInstance(-1).ImageLoaders(mPlayer.logo,
				img_team_data_img);
	}

	private void initView() {
		img_team_data_img = (ImageView) findViewById(R.id.img_team_data_img);
		btn_team_data_wtite_header_left = (Button) findViewById(R.id.btn_team_data_wtite_header_left);
		btn_team_data_wtite_header_left.setOnClickListener(this);

		txt_team_data_write_header_right = (TextView) findViewById(R.id.txt_team_data_write_header_right);
		if (txt_team_data_write_header_right != null) {
			txt_team_data_write_header_right.setOnClickListener(this);
		}

		btn_team_data_write_kick = (Button) findViewById(R.id.btn_team_data_write_kick);
		btn_team_data_write_kick.setOnClickListener(this);

		layout_team_data_role = (RelativeLayout) findViewById(R.id.layout_team_data_role);
		layout_team_data_role.setOnClickListener(this);

		layout_team_data_write_number = (RelativeLayout) findViewById(R.id.layout_team_data_write_number);
		layout_team_data_write_number.setOnClickListener(this);

		layout_team_data_write_location = (RelativeLayout) findViewById(R.id.layout_team_data_write_location);
		layout_team_data_write_location.setOnClickListener(this);

		layout_team_data_write_team = (RelativeLayout) findViewById(R.id.layout_team_data_write_team);
		layout_team_data_write_team.setOnClickListener(this);

		txt_team_data_write_location1 = (TextView) findViewById(R.id.txt_team_data_write_location1);
		txt_team_data_write_team1 = (TextView) findViewById(R.id.txt_team_data_write_team1);
		txt_team_data_write_number1 = (TextView) findViewById(R.id.txt_team_data_write_number1);
		txt_team_data_write_role1 = (TextView) findViewById(R.id.txt_team_data_write_role1);
		tv_team_data_name = (TextView) findViewById(R.id.tv_team_data_name);

		check_team_data_write_is_ok = (CheckBox) findViewById(R.id.check_team_data_write_is_ok);
		// The checkbox starts from the player's admin flag. Its state at send time becomes admin 1
		// or 0.
		check_team_data_write_is_ok.setChecked(mPlayer.isAdmin());
		setText();
	}

	/**
	 * 角色的string
	 */
	private String convertString(List<Player.pos> roleList, int num) {
		// Joins each entry's value with commas. A null list gives "无位置信息" and an empty list gives
		// "". num 1 keeps spaces, and any other num trims each entry, so [" A", "B "] with 0 gives
		// "A,B".
		String value;
		if (roleList != null) {
			value = "";
			if (roleList.size() != 0) {
				for (int i = 0; i < roleList.size(); i++) {
					if (num == 1) {
						value += roleList.get(i).value + ",";
					} else {
						value += roleList.get(i).value.trim() + ",";
					}
				}
				// Removes the trailing comma. It runs only for a non-empty list, so at least one
				// comma exists.
				value = value.substring(0, value.length() - 1);
			}
		} else {
			value = "无位置信息";
		}
		return value;
	}

	/**
	 * 位置的string
	 */
	private String convertPositionString(List<Player.pos> posi, int num) {
		// Same rules as convertString, but joins each entry's type field instead of its value.
		String value;
		if (posi != null) {
			value = "";
			if (posi.size() != 0) {
				for (int i = 0; i < posi.size(); i++) {
					if (num == 1) {
						value += posi.get(i).type + ",";
					} else {
						value += posi.get(i).type.trim() + ",";
					}
				}
				value = value.substring(0, value.length() - 1);
			}
		} else {
			value = "无位置信息";
		}
		return value;
	}

	/**
	 * 分组的string
	 */
	private String convertToString(List<String> posi, int num) {
		// Same rules again for a plain list of strings, as used for the group flags.
		String value;
		if (posi != null) {
			value = "";
			if (posi.size() != 0) {
				for (int i = 0; i < posi.size(); i++) {
					if (num == 1) {
						value += posi.get(i) + ",";
					} else {
						value += posi.get(i).trim() + ",";
					}
				}
				value = value.substring(0, value.length() - 1);
			}
		} else {
			value = "无位置信息";
		}
		return value;
	}

	@Override
	public void onClick(View v) {
		// Created on every click, but only the picker cases fill and use it.
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.btn_team_data_wtite_header_left:
			finish();
			break;
		// 替换按钮
		case R.id.txt_team_data_write_header_right:
			// The texts are sent exactly as shown, so a placeholder such as "无位置信息" from a null
			// list goes to the server unchanged.
			String juese = txt_team_data_write_role1.getText().toString();
			String posi = txt_team_data_write_location1.getText().toString();
			String nums = txt_team_data_write_number1.getText().toString();
			String group = txt_team_data_write_team1.getText().toString();
			int admin = 0;
			if (check_team_data_write_is_ok.isChecked()) {
				admin = 1;
			}

			// Operation 1 updates the player. The kick dialog sends -2 with the same fields.
			mController.managePlayer((int) mPlayer.playerid, 1, admin, juese,
					posi, nums, group,
					new AsyncTaskCallback<CommonResponse>() {
						@Override
						public void onPostExecute(CommonResponse data) {
							afterManagerPlayer(data);
						}
					});

			break;
		// 选择角色布局
		case R.id.layout_team_data_role:
			intent.setClass(TeamDataWriteInfoActivity.this,
					TeamDataSelectRoleActivity.class);
			// The current value is passed only when it is not blank, so the picker otherwise opens
			// with nothing chosen.
			if (!TextUtils.isEmpty(txt_team_data_write_role1.getText()
					.toString().trim())) {
				intent.putExtra("role", txt_team_data_write_role1.getText()
						.toString().trim());
			}
			startActivityForResult(intent, Role);
			break;
		// 选择号码布局
		case R.id.layout_team_data_write_number:
			intent.setClass(TeamDataWriteInfoActivity.this,
					TeamDataSelectNumberActivity.class);
			if (!TextUtils.isEmpty(txt_team_data_write_number1.getText()
					.toString().trim())) {
				// The shown text must be digits: "10" becomes 10, while any other text makes
				// parseInt throw NumberFormatException.
				intent.putExtra("num",
						Integer.parseInt(txt_team_data_write_number1.getText()
								.toString().trim()));
			}

			startActivityForResult(intent, Number);
			break;
		// 选择位置布局
		case R.id.layout_team_data_write_location:
			intent.setClass(TeamDataWriteInfoActivity.this,
					TeamDataSelectLocationActivity.class);
			// The location picker is sent "location" but returns its choice under "palcevalue", as
			// read in onActivityResult.
			if (!TextUtils.isEmpty(txt_team_data_write_location1.getText()
					.toString().trim())) {
				intent.putExtra("location",
						txt_team_data_write_location1.getText().toString()
								.trim());
			}
			startActivityForResult(intent, Local);
			break;
		// 选择分组布局
		case R.id.layout_team_data_write_team:
			intent.setClass(TeamDataWriteInfoActivity.this,
					TeamDataSelectGroupActivity.class);
			if (!TextUtils.isEmpty(txt_team_data_write_team1.getText()
					.toString().trim())) {
				intent.putExtra("group",
						txt_team_data_write_team1.getText().toString().trim());
			}
			startActivityForResult(intent, Team);
			break;
		// 管理队员按钮
		case R.id.btn_team_data_write_kick:
			// Asks for confirmation before sending the kick or dissolve request.
			AlertDialog();
			break;
		}

	}

	/**
	 * A null reply is ignored and a non-"ok" reply shows the server's message. On "ok", the branch
	 * follows the kick button's text, not the action sent. So a successful save on a non-creator
	 * (text "踢出球队") also just finishes. Any other text clears the stored "create_team_id", posts
	 * TeamDataLoadedEvent and calls App.exitRegister.
	 */
	private void afterManagerPlayer(CommonResponse data) {
		if (data != null) {
			if (data.result.equals("ok")) {
				if (btn_team_data_write_kick.getText().toString().trim()
						.equals("踢出球队")) {
					finish();
				} else {
					SharedUtil.putString(getApplicationContext(),
							"create_team_id", "");
					EventBus.INSTANCE.post(new TeamDataLoadedEvent());
					App.exitRegister();
				}
			} else {
				ToastUtils.show(this, data.message.toString());
			}
		}
	}

	// 确认对话框
	private void AlertDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The title echoes the button, for example "确认踢出球队?" or "确认解散球队?".
		builder.setTitle("确认"+btn_team_data_write_kick.getText().toString()+"?");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Collects the same fields as a save so that the -2 request carries the
						// values currently shown.
						int admin = 0;
						if (check_team_data_write_is_ok.isChecked()) {
							admin = 1;
						}
						String juese = txt_team_data_write_role1.getText().toString();
						String posi = txt_team_data_write_location1.getText().toString();
						String nums = txt_team_data_write_number1.getText().toString();
						String group = txt_team_data_write_team1.getText().toString();

						mController.managePlayer((int) mPlayer.playerid, -2,
								admin, juese, posi, nums, group,
								new AsyncTaskCallback<CommonResponse>() {
									@Override
									public void onPostExecute(CommonResponse data) {
										afterManagerPlayer(data);
									}
								});
						
					}
				});
		// A null listener just dismisses the dialog.
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a picker closed with its back button (result 0) leaves the
		// field unchanged.
		if (resultCode == RESULT_OK) {
			String value = "";
			switch (requestCode) {
			// 位置
			case Local:
				value = data.getStringExtra("palcevalue");
				if (!TextUtils.isEmpty(value)) {
					txt_team_data_write_location1.setText(value);
				}
				break;
			// 角色
			case Role:
				value = data.getStringExtra("role");
				if (!TextUtils.isEmpty(value)) {
					txt_team_data_write_role1.setText(value);
					// The shared ProtUtil.map is cleared again so that these choices do not carry
					// into the next picker that uses it.
					ProtUtil.map.clear();
				}

				break;
			// 号码
			case Number:
				value = data.getStringExtra("number");
				if (!TextUtils.isEmpty(value)) {
					// The number picker returns the number as text, so it is shown directly.
					txt_team_data_write_number1.setText(value);
				}

				break;
			// 分组
			case Team:
				// The group picker returns under "team", although the request sent it "group".
				value = data.getStringExtra("team");
				if (!TextUtils.isEmpty(value)) {
					txt_team_data_write_team1.setText(value);
					ProtUtil.map.clear();
				}
				break;
			}
		}
	}
}
