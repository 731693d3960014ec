/*
 * Lists the players of one team group in a grid and lets the user add players, switch a delete
 * mode on and off, or delete the whole group. The group name comes from the launching intent.
 * Together with the team id from SharedUtil, it drives every TeamController request. Each load
 * replaces the player list, appends the "+" and "-" control cells, sets whether group deletion is
 * allowed and installs a new adapter. Loads happen on create, on every resume and whenever the
 * adapter posts to the handler. Grid taps are routed by the control cells' names, and the delete
 * button goes through a confirmation dialog.
 */
package com.rennorex.footapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.rennorex.adapter.AddDelPalyerAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Player;
import com.rennorex.entity.PlayerInGroup;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.SharedUtil;
import com.rennorex.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组球员添加和删除activity
 */
public class TeamDataAddDelPlayerActivity extends BaseActivity implements View.OnClickListener{
	
	//----------view-------------------
	private Button btn_team_data_add_del_player_header_left;//上一页
	private Button btn_team_data_add_del_player_header_right;
	private TextView txt_team_data_add_del_player_header_center;//标题
	private GridView grid_team_data_add_del_player_list_item;
	private Button btn_del_group;
	///////////////////
	private String group_name = "";//上页传递过来的分组名称
	private AddDelPalyerAdapter mAdapter;//适配器
	/**
	 * Holds the players returned by the server, then a "+" entry and, when at least one real
	 * player exists, a "-" entry; the adapter and the item click handler both index into this same
	 * list.
	 */
	private List<Player> mPlayerList = new ArrayList<Player>();
	private String text = null;
	/**
	 * Flipped by taps on the "-" cell and pushed to the adapter; each reload resets it to false so
	 * a fresh adapter starts out of delete mode.
	 */
	private boolean isShowDelete = false;
	private TeamController mController;

	
	/**
	 * Created on the UI thread during field setup; the adapter is handed this handler, and any
	 * message delivered to it triggers a full reload from the server.
	 */
	Handler hand = new Handler(){
        public void handleMessage(Message msg) {
        	//执行完删除用户操作后回调刷新数据
        	initData();
        	super.handleMessage(msg);
        };
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_data_add_del_player);
		mController = ControllerFactory.getController(TeamController.class);
		// Must be read before initView, which shows it as the title, and before initData, which
		// sends it with the request.
		group_name = getIntent().getStringExtra("group_name");
		initView();
		addListener();
		initData();
	}
	
	/**
	 * 获取网络数据
	 */
	private void initData() {
		// Requests the group's players for the team id stored under "create_team_id"; on a null or
		// non-"ok" response nothing changes, so the grid keeps its previous contents.
		mController.getPlayersListByGroup(SharedUtil.getString(getApplicationContext(), "create_team_id"), group_name,new AsyncTaskCallback<PlayerInGroup>(){
			@Override
			public void onPostExecute(PlayerInGroup data) {
				if(data!=null&&data.getResult().equals("ok")){
					mPlayerList = data.getData();
					Player player  = new Player();
					player.setName("+");
					mPlayerList.add(player);
					
					// The size test counts the "+" entry, so more than one item means at least one
					// real player: two players become 3 items, get a "-" appended, and group
					// deletion is blocked; an empty group is just "+" and may be deleted.
					if(mPlayerList.size() >1){
						Player delPlayer  = new Player();
						delPlayer.setName("-");
						mPlayerList.add(delPlayer);
						btn_del_group.setEnabled(false);
						btn_del_group.setBackgroundResource(R.drawable.btn_next_disabled);
					} else {
						btn_del_group.setEnabled(true);
						btn_del_group.setBackgroundResource(R.drawable.register_next);
						
					}
					isShowDelete = false;
					// A new adapter is built on every load instead of updating the old one, so the
					// grid always shows the list just received.
					mAdapter = new AddDelPalyerAdapter(mPlayerList, getApplicationContext(),group_name,hand);
					grid_team_data_add_del_player_list_item.setSelector(new ColorDrawable(Color.TRANSPARENT));
					grid_team_data_add_del_player_list_item.setAdapter(mAdapter);
				}
				
			}
			
		});
		
		
	}
	
	@Override
	protected void onResume() {
		// Reloading on resume picks up players added in AddPlayerToGroupActivity once the user
		// comes back; on first start this runs after the load in onCreate as well.
		initData();
		super.onResume();
	}

	private void addListener() {
		
		if(btn_del_group != null){
			btn_del_group.setOnClickListener(this);
		}
		if(btn_team_data_add_del_player_header_left != null){
			btn_team_data_add_del_player_header_left.setOnClickListener(this);
		}
		if(btn_team_data_add_del_player_header_right != null){
			btn_team_data_add_del_player_header_right.setOnClickListener(this);
		}
		if(grid_team_data_add_del_player_list_item != null){
			grid_team_data_add_del_player_list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Cells are told apart by the sentinel names set in initData; "+" opens the
					// add-player screen for this group, passing the group name on.
					if(mPlayerList.get(position).getName().equals("+")){
						Intent intent = new Intent(getApplicationContext(),AddPlayerToGroupActivity.class);
						intent.putExtra("group_name", group_name);
						startActivity(intent);
					}else if (mPlayerList.get(position).getName().equals("-")){
						if(isShowDelete){
							isShowDelete = false;
						}else{
							isShowDelete = true;
						}
						// The adapter only learns of delete mode through this call, so the flag
						// and the adapter stay in step.
						mAdapter.setIsShowDelete(isShowDelete);
					}
				}
			});
		}
	}

	private void initView() {
		btn_del_group = (Button) findViewById(R.id.btn_del_group);
		btn_team_data_add_del_player_header_left = (Button)findViewById(R.id.btn_team_data_add_del_player_header_left);
		btn_team_data_add_del_player_header_right = (Button)findViewById(R.id.btn_team_data_add_del_player_header_right);
		// The right header button is hidden, leaving the left one as the visible way to close the
		// screen.
		btn_team_data_add_del_player_header_right.setVisibility(View.GONE);
		txt_team_data_add_del_player_header_center = (TextView)findViewById(R.id.txt_team_data_add_del_player_header_center);
		txt_team_data_add_del_player_header_center.setText(group_name);
		grid_team_data_add_del_player_list_item = (GridView)findViewById(R.id.grid_team_data_add_del_player_list_item);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_team_data_add_del_player_header_left:
			finish();
			break;
		case R.id.btn_team_data_add_del_player_header_right:
			finish();
			break;
		case R.id.btn_del_group:
			delDialog();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Asks for confirmation before calling deleteGroup: a null response is reported as a network
	 * failure, "ok" closes the screen with a success toast, and any other result shows the
	 * server's message; cancel only closes the dialog.
	 */
	private void delDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("删除分组");
		builder.setMessage("确定要删除该分组吗？");
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				mController.deleteGroup(
					SharedUtil.getString(getApplicationContext(), "create_team_id"), 
					group_name,
					new AsyncTaskCallback<CommonResponse>(){
						@Override
						public void onPostExecute(CommonResponse data) {
						if(data == null){
							ToastUtils.show(TeamDataAddDelPlayerActivity.this, "网络故障，请重试");
						} else if(data.result.equals("ok")){
							finish();
							ToastUtils.show(TeamDataAddDelPlayerActivity.this, "删除成功");
						} else {
							ToastUtils.show(TeamDataAddDelPlayerActivity.this, data.message);
						}
					}
				});
			
			}
		});
		builder.setNegativeButton("取消",null);
		builder.create().show();
		
	}

}
