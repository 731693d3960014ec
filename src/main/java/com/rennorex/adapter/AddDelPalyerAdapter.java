/*
 * Shows the players of one team group. Two entries named "+" and "-" act as add and delete
 * buttons, and every other entry shows an avatar and a name. setIsShowDelete toggles a delete mark
 * on each player. Tapping the mark asks TeamController to remove that player from the group, using
 * the team id stored in shared preferences under "create_team_id". An "ok" result removes the
 * player locally and refreshes the list. A null response or a server message is shown as a toast
 * instead.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Player;
import com.rennorex.footapp.R;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.SharedUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class AddDelPalyerAdapter extends BaseAdapter {
	List<Player> list;
	/**
	 * Starts false, so delete marks stay hidden until setIsShowDelete(true) is called.
	 */
	private boolean isShowDelete = false;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;
	
	Context context;
	/**
	 * Passed unchanged as the group argument of removePlayerInGroup.
	 */
	String group;
	/**
	 * Receives an empty message with what = 0 when a deletion leaves exactly two entries.
	 */
	Handler hand;

	private final TeamController mController;

	public AddDelPalyerAdapter(List<Player> list, Context context,
			String group, Handler hand) {
		this.hand=hand;
		this.list = list;
		this.context = context;
		this.group = group;
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.person_logo_default_max)
				.showImageOnFail(R.drawable.person_logo_default_max)
				.showImageForEmptyUri(R.drawable.person_logo_default_max)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		// Obtained once from ControllerFactory and reused for every removal request.
		mController = ControllerFactory.getController(TeamController.class);
	}

	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		// Redraws every row so that each mark's visibility follows the new flag.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored and a fresh row is inflated on every call, so no state carries
		// over between rows.
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.player_add_del_list_item, null);
		ImageView img_grid_player_item_icon = (ImageView) itemView
				.findViewById(R.id.img_grid_player_item_icon);
		
		TextView txt_gird_player_item_mark = (TextView) itemView
				.findViewById(R.id.txt_gird_player_item_mark);
		
		TextView txt_grid_player_item_name = (TextView) itemView
				.findViewById(R.id.txt_grid_player_item_name);
		
		// A null or empty name shows as blank text instead of "null".
		if(!TextUtils.isEmpty(list.get(position).getName())){
			txt_grid_player_item_name.setText(list.get(position).getName());
		}else{
			txt_grid_player_item_name.setText("");
		}
		
		
		// Calling equals on the literal keeps a null name from throwing. Sentinel rows hide both
		// the name and the delete mark, so they can never be removed through this adapter.
		if ("+".equals(list.get(position).getName())) {
			img_grid_player_item_icon
					.setBackgroundResource(R.drawable.add_player);//添加按钮
			txt_gird_player_item_mark.setVisibility(View.INVISIBLE);//删除标记，设置不可见
			txt_grid_player_item_name.setVisibility(View.INVISIBLE);//name，设置不可见
		} else if ("-".equals(list.get(position).getName())) {
			txt_gird_player_item_mark.setVisibility(View.INVISIBLE);//删除标记，设置不可见
			img_grid_player_item_icon
					.setBackgroundResource(R.drawable.delete_player);//-按钮
			txt_grid_player_item_name.setVisibility(View.INVISIBLE);//name，设置不可见
		} else {
			// The logo is loaded only when it is non-null and non-empty; otherwise the large
			// default is set as the background.
			if(list.get(position).getLogo()!=null&&list.get(position).getLogo().length()>0){
			mImageLoader.displayImage(list.get(position).getLogo(), img_grid_player_item_icon, mOptions,
					mAnimateFirstListener);
			}else{
				img_grid_player_item_icon
				.setBackgroundResource(R.drawable.person_logo_default_max);
			}
			
			txt_grid_player_item_name.setVisibility(View.VISIBLE);//name设置可见
			// When hidden, the mark is GONE rather than INVISIBLE, so it takes no layout space.
			txt_gird_player_item_mark
					.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);//删除标记，设置可见或者消失

			txt_gird_player_item_mark.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Player player = list.get(position);
					// The request is asynchronous; the list is only changed in onPostExecute once
					// the server replies. The player id is cast to int for the call.
					mController.removePlayerInGroup(
							SharedUtil.getString(context, "create_team_id"),
							group, (int) player.getPlayerid(),
							new AsyncTaskCallback<CommonResponse>() {

								@Override
								public void onPostExecute(CommonResponse data) {
									// A null response is treated as a network failure, and the
									// list is left unchanged.
									if (data == null) {
										Toast.makeText(context,
												"网络故障，请重试！", Toast.LENGTH_SHORT)
												.show();
									} else {
										// The player is removed by reference, so changes to the
										// list since the tap do not shift which entry goes.
										if (data.result.equals("ok")) {
											list.remove(player);
											Toast.makeText(context, "删除成功！",
													Toast.LENGTH_SHORT).show();
											
											//只剩两项时通知并移除第一项
											if (list.size()==2) {
												// Example: with three entries, one successful
												// removal leaves two, so message 0 is sent and index
												// 0 is dropped, leaving a single entry.
												hand.sendEmptyMessage(0);
												list.remove(0);
											}
											
											// Called after the optional second removal, so one
											// refresh covers both changes.
											notifyDataSetChanged();
										} else {
											Toast.makeText(context,
													data.message,
													Toast.LENGTH_SHORT).show();
										}
									}
								}
							});

				}
			});
		}
		return itemView;
	}
}
