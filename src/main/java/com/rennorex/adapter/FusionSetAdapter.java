/*
 * Renders a match-event timeline. Each row is inflated fresh and its event string picks an
 * own-team block on the left or an opponent block on the right, then sets that block's icons and
 * text. getView stores the current row's two blocks and two delete icons in fields, and
 * showMyEvent toggles those fields, so showMyEvent must run after they are assigned for that row.
 * A delete icon opens a confirm dialog. Confirming removes the entry from the shared list and
 * sends message 0 to the handler.
 */
package com.rennorex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.MatchCaseInfo;
import com.rennorex.footapp.R;

import java.util.List;

/**
 * 事件列表适配器
 * 
 */
public class FusionSetAdapter extends BaseAdapter {
	
	/**
	 * Set only by the four-argument constructor. showDialog sends it message 0 after a deletion.
	 */
	private Handler mHandler;
	List<MatchCaseInfo> list;
	Context context;
	/**
	 * Overwritten on every getView call with the row being built. showMyEvent reads these fields,
	 * so they only refer to the current row during that call.
	 */
	private ImageView iv_event_delete_left,iv_event_delete_right;
	/**
	 * These follow the same per-call rule. Both blocks are looked up before any showMyEvent call
	 * in getView.
	 */
	private LinearLayout line_left,line_right;
	private boolean isMatchEventSet = false;
	
	public FusionSetAdapter(List<MatchCaseInfo> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}
	
	public FusionSetAdapter(List<MatchCaseInfo> list, Context context,
			boolean isMatchEventSet,Handler handler) {
		this(list,context);
		this.isMatchEventSet = isMatchEventSet;
		this.mHandler=handler;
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

	/**
	 * A new row is inflated every time and convertView is ignored, so nothing from a previous
	 * event carries over. The event string is compared case-insensitively, and getEvent must not
	 * return null because equalsIgnoreCase is called on it. An event matching no branch keeps the
	 * layout defaults and never calls showMyEvent.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.fusion_list_item, null);
		TextView tv_image=(TextView)view.findViewById(R.id.image);
		RelativeLayout rel_left_2=(RelativeLayout)view.findViewById(R.id.rel_left_2);
		RelativeLayout rel_left_1=(RelativeLayout)view.findViewById(R.id.rel_left_1);
		RelativeLayout rel_right_2=(RelativeLayout)view.findViewById(R.id.rel_right_2);
		RelativeLayout rel_right_1=(RelativeLayout)view.findViewById(R.id.rel_right_1);
		iv_event_delete_left=(ImageView) view.findViewById(R.id.iv_event_delete_left);
		iv_event_delete_right=(ImageView) view.findViewById(R.id.iv_event_delete_right);
		TextView txt_show_time=(TextView)view.findViewById(R.id.image);
		// A time of -1 leaves the view's layout text unchanged. A time of 35 becomes "35".
		if(list.get(position).getTime()!=-1){
			txt_show_time.setText(list.get(position).getTime()+"");
		}
		//左边
		line_left=(LinearLayout)view.findViewById(R.id.line_left);
		ImageView img_left_icon_one=(ImageView)view.findViewById(R.id.img_left_icon_one);
		TextView txt_left_name_one=(TextView)view.findViewById(R.id.txt_left_name_one);
		TextView txt_left_score_one=(TextView)view.findViewById(R.id.txt_left_score_one);
		TextView txt_left_name_two=(TextView)view.findViewById(R.id.txt_left_name_two);
		ImageView img_left_icon_two=(ImageView)view.findViewById(R.id.img_left_icon_two);
		//右边
		line_right=(LinearLayout)view.findViewById(R.id.line_right);
		ImageView img_right_icon_one=(ImageView)view.findViewById(R.id.img_right_icon_one);
		TextView txt_right_name_one=(TextView)view.findViewById(R.id.txt_right_name_one);
		TextView txt_right_score_one=(TextView)view.findViewById(R.id.txt_right_score_one);
		TextView txt_right_name_two=(TextView)view.findViewById(R.id.txt_right_name_two);
		ImageView img_right_icon_two=(ImageView)view.findViewById(R.id.img_right_icon_two);
		
		// For an own-team goal, the first row shows the scorer with a goal-type icon and the score
		// row shows getDesc. A second row appears only when an assist exists.
		if(list.get(position).getEvent().equalsIgnoreCase("goal")){
			showMyEvent(true);
			// An empty mark or "运动进球" goes to the else branch: player name plus the plain goal
			// icon. Other marks are matched below, and a mark matching none of them shows the
			// fixed text "任意球".
			if(!TextUtils.isEmpty(list.get(position).getMark())&&!list.get(position).getMark().equals("运动进球")){
				txt_left_name_one.setText(list.get(position).getPlayername());
				if(list.get(position).getMark().equals("点球")){
					txt_left_name_one.setText(list.get(position).getPlayername());
					img_left_icon_one.setBackgroundResource(R.drawable.fuisondianqiu);
				}else{
					if(list.get(position).getMark().equals("乌龙")){
						// For "乌龙" the player id with the "号" suffix replaces the name, so id 7
						// gives "7号".
						txt_left_name_one.setText(list.get(position).getPlayerid()+"号");
						img_left_icon_one.setBackgroundResource(R.drawable.shiguangzhoushiqiu);
					}else if(list.get(position).getMark().equals("对方乌龙")){
						txt_left_name_one.setText("乌龙");
						img_left_icon_one.setBackgroundResource(R.drawable.shiguangzhoushiqiu);
					}else{
						txt_left_name_one.setText("任意球");
						img_left_icon_one.setBackgroundResource(R.drawable.shiguangzhou_jinqiu);
					}
				}
			}else{
				txt_left_name_one.setText(list.get(position).getPlayername());
				img_left_icon_one.setBackgroundResource(R.drawable.shiguangzhou_jinqiu);
			}
			txt_left_score_one.setText(list.get(position).getDesc());
			// With an assist, the two-row background is used. Otherwise the single-row background
			// is set and the second row is hidden.
			if(list.get(position).getAssist()!=null){
				img_left_icon_two.setBackgroundResource(R.drawable.zhugong);
				txt_left_name_two.setText(list.get(position).getAssist().getPlayername());
				line_left.setBackgroundResource(R.drawable.fusion_left_gole_2);
			}else{
				line_left.setBackgroundResource(R.drawable.fusion_left_gole_1);
				rel_left_2.setVisibility(View.GONE);
			}
			
		}else if(list.get(position).getEvent().equalsIgnoreCase("subup")){
			showMyEvent(true);
			img_left_icon_one.setBackgroundResource(R.drawable.huan_shang);
			txt_left_name_one.setText(list.get(position).getPlayername());
			txt_left_score_one.setVisibility(View.GONE);
			// The incoming player goes in the first row, by the up icon, and the outgoing player in the second.
			if(list.get(position).getSubdown()!=null){
				img_left_icon_two.setBackgroundResource(R.drawable.huang_xia);
				txt_left_name_two.setText(list.get(position).getSubdown().getPlayername());
			}else{
				line_left.setBackgroundResource(R.drawable.fusion_left_1);
				rel_left_2.setVisibility(View.GONE);
			}
		
		}else if(list.get(position).getEvent().equalsIgnoreCase("red")){
			showMyEvent(true);
			img_left_icon_one.setBackgroundResource(R.drawable.red_card);
			txt_left_name_one.setText(list.get(position).getPlayername());
			txt_left_score_one.setVisibility(View.GONE);
			line_left.setBackgroundResource(R.drawable.fusion_left_1);
			rel_left_2.setVisibility(View.GONE);
			
		}else if(list.get(position).getEvent().equalsIgnoreCase("yellow")){
			showMyEvent(true);
			img_left_icon_one.setBackgroundResource(R.drawable.yellow_card);
			txt_left_name_one.setText(list.get(position).getPlayername());
			txt_left_score_one.setVisibility(View.GONE);
			line_left.setBackgroundResource(R.drawable.fusion_left_1);
			rel_left_2.setVisibility(View.GONE);
			
		}else if(list.get(position).getEvent().equalsIgnoreCase("lose")){
			showMyEvent(false);
			img_right_icon_one.setBackgroundResource(R.drawable.shiguangzhoushiqiu);
			if(list.get(position).getPlayerid()>0){
				txt_right_name_one.setText(list.get(position).getPlayerid()+"号");
			}else{
				txt_right_name_one.setText("");
			}
			// The visibility is set explicitly because lose is the only right-side event that
			// shows its getDesc text.
			txt_right_score_one.setVisibility(View.VISIBLE);
			txt_right_score_one.setText(list.get(position).getDesc());
			line_right.setBackgroundResource(R.drawable.fusion_right_1);
			rel_right_2.setVisibility(View.GONE);
		}else if(list.get(position).getEvent().equalsIgnoreCase("rivalred")){
			showMyEvent(false);
			img_right_icon_one.setBackgroundResource(R.drawable.red_card);
			if(list.get(position).getPlayerid()>0){
				txt_right_name_one.setText(list.get(position).getPlayerid()+"号");
			}else{
				txt_right_name_one.setText("");
			}
			txt_right_score_one.setVisibility(View.GONE);
			line_right.setBackgroundResource(R.drawable.fusion_right_1);
			rel_right_2.setVisibility(View.GONE);
		}else if(list.get(position).getEvent().equalsIgnoreCase("rivalyellow")){
			showMyEvent(false);
			img_right_icon_one.setBackgroundResource(R.drawable.yellow_card);
			if(list.get(position).getPlayerid()>0){
				txt_right_name_one.setText(list.get(position).getPlayerid()+"号");
			}else{
				txt_right_name_one.setText("");
			}
			txt_right_score_one.setVisibility(View.GONE);
			line_right.setBackgroundResource(R.drawable.fusion_right_1);
			rel_right_2.setVisibility(View.GONE);
		}
		// Both delete icons share one listener that captures this index. On confirm, whatever
		// entry sits at that index in the list is removed.
		final int myposition=position;
		View.OnClickListener listener = new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				showDialog(myposition);	
			}
		};
		iv_event_delete_left.setOnClickListener(listener);
		iv_event_delete_right.setOnClickListener(listener);

		return view;
	}

	/**
	 * The adapter never calls notifyDataSetChanged here. After the removal, the row refresh is
	 * left to whatever handles message 0. Cancel only dismisses the dialog.
	 */
	private void showDialog(final int position){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("").setMessage(
				"确认删除这个事件？");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						list.remove(position);
						mHandler.sendEmptyMessage(0);
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog1 = builder.create();
		dialog1.show();
	}
	
	/**
	 * 己方事件显示在左边，对方事件显示在右边
	 */
	private void showMyEvent(boolean isMyEvent){
		// For an own event, the left block shows together with the right-hand delete icon. For an
		// opponent event it is the reverse.
		if(isMyEvent){
			line_right.setVisibility(View.GONE);
			iv_event_delete_left.setVisibility(View.GONE);
			line_left.setVisibility(View.VISIBLE);
			iv_event_delete_right.setVisibility(View.VISIBLE);
		}else {
			line_right.setVisibility(View.VISIBLE);
			iv_event_delete_left.setVisibility(View.VISIBLE);
			line_left.setVisibility(View.GONE);
			iv_event_delete_right.setVisibility(View.GONE);
		}
			
	}
}
