/*
 * Lets the user pick player roles from a list fetched from the server, then passes the picks on to
 * RatifyEnqueueActivity. onCreate reads any roles already chosen from the "role" extra, builds the
 * views and starts GetTeamRole. GetTeamRole fills the shared ProtUtil.role_list and attaches an
 * OptionRoleAdapter. When the header's right text is tapped, onClick reads ProtUtil.map by list
 * index to collect the picks, so the list must be loaded before that tap.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.adapter.OptionRoleAdapter;
import com.rennorex.entity.Role;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionRoleActivity extends Activity implements View.OnClickListener {
	private Button btn_option_role_header_left;
	private TextView txt_option_role_header_right;
	private ListView lv_option_role_list;
	/**
	 * Roles that start out selected, parsed from the "role" extra by ProtUtil.strToList; it stays
	 * null when the extra is missing or empty, and the adapter then gets null.
	 */
	private List<String >sele;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option_role);
		Intent intent =getIntent();
		String role=intent.getStringExtra("role");
		if(!TextUtils.isEmpty(role)){
			 sele=ProtUtil.strToList(role);
		}
		initView();
		GetTeamRole getTeamRole=new GetTeamRole();
		// The request carries the user id and login token from shared preferences; onPostExecute
		// then fills the list on the main thread.
		getTeamRole.execute(ProtUtil.PATH+
				 "getplayerrole.json?userid=" + 
					SharedUtil.getString(getApplicationContext(), "user_id") + 
					"&token=" + SharedUtil.getString(getApplicationContext(), "login_token") );
	}
	private void initView(){
		btn_option_role_header_left=(Button)findViewById(R.id.btn_option_role_header_left);
		if(btn_option_role_header_left!=null)
			btn_option_role_header_left.setOnClickListener(this);
		txt_option_role_header_right=(TextView)findViewById(R.id.txt_option_role_header_right);
		if(txt_option_role_header_right!=null)
			txt_option_role_header_right.setOnClickListener(this);
		lv_option_role_list=(ListView)findViewById(R.id.lv_option_role_list);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.txt_option_role_header_right:
			StringBuffer sb=new StringBuffer();
			String str=null;
			// Indices follow ProtUtil.role_list, so a pick stored under a key at or past its size
			// is skipped; with map holding 0 -> "A" and 2 -> "B" and three roles, sb becomes
			// "A,B,".
			for(int i=0;i<ProtUtil.role_list.size();i++){
				if(ProtUtil.map.get(i)!=null&&!ProtUtil.map.get(i).equalsIgnoreCase("")){
					sb.append(ProtUtil.map.get(i)+",");
					Log.i("str", sb.toString());
				}
			}
			str=sb.toString();
			// The map is cleared before the length check, so the picks are dropped whether or not
			// anything was chosen.
			ProtUtil.map.clear();
			if(str.length()>0){
				// drop the trailing comma
				str = str.substring(0, str.length() - 1);
				Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
				Intent inte=new Intent(OptionRoleActivity.this,RatifyEnqueueActivity.class);
				ProtUtil.en.setRole(str);
				startActivity(inte);
			}else{
				Toast.makeText(getApplicationContext(), "里面没值", Toast.LENGTH_LONG).show();
			}
			
			break;
		}
	}
	public class GetTeamRole extends AsyncTask<String,Void,String>{

		@Override
		protected String doInBackground(String... params) {
			String temp=ProtUtil.getJsonString(params[0]);
			
			return temp;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject jsobj = null;
			try {
				// The shared list is emptied first, so a failed or non-ok reply leaves it empty
				// rather than stale.
				ProtUtil.role_list.clear();
				jsobj = new JSONObject(result);
				if (jsobj.getString("result").equals("ok")) {
					if (!jsobj.isNull("data")) {
						JSONArray ja_name = jsobj.getJSONArray("data");
						JSONArray ja_count = jsobj.getJSONArray("countarray");
						// The "data" names and "countarray" numbers are paired by index, and
						// "countarray" sets the count; a shorter "data" array throws inside the
						// loop.
						for (int i = 0; i < ja_count.length(); i++) {
							Role r=new Role(ja_count.getInt(i),ja_name.getString(i));
							ProtUtil.role_list.add(r);
						}
						lv_option_role_list.setAdapter(new OptionRoleAdapter(ProtUtil.role_list,getApplicationContext(),sele));

					}
				}else{
					Log.i("verify", jsobj.getString("message"));
				}

			} catch (Exception e) {
				// Any parse failure, including a null result, ends here, so the list gets no
				// adapter and the screen shows no roles.
				e.printStackTrace();
			} 
			super.onPostExecute(result);
		}
		
	}
	

}
