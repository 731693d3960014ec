/*
 * Shows a header with both side buttons hidden, two tappable rows that open other screens, and a
 * list of events fetched over HTTP. onCreate builds the shared image options, then initView wires
 * views and listeners, and then initData requests the event list. On success the parsed entries
 * are stored in data and handed to a new EventAdapter on lv_event. Tapping a list row reads that
 * same data list by position, and rows with a non-empty URL open WebViewPlayActivity with the URL
 * passed as the "url" extra.
 */
package com.rennorex.footapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennorex.base.MyBaseAdapter;
import com.rennorex.entity.EventEntity;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class FindActivity extends Activity implements View.OnClickListener {
	private Button btn_next, btn_back;
	private TextView tv_header_center;
	private RelativeLayout mRel_competition,mRel_vedio;
	private ListView lv_event;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built in onCreate before any adapter exists: RGB_565 bitmaps, memory and disk caching and
	 * sampled scaling, shared by every row's image load.
	 */
	private DisplayImageOptions mOptions = null;
	private String eventUrl;
	/**
	 * Assigned in the success callback and read by the item click listener; it is the same list
	 * the adapter shows, so click positions match row positions.
	 */
	private List<EventEntity.EventData> data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_activity);
		mOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		// initView must run first because the HTTP success callback sets the adapter on lv_event,
		// which initView looks up.
		initView();
		initData();
	}

	private void initData() {
		// GET request to ProtUtil.PATH with "activitylist" appended, sent through the shared
		// App.httpUtils.
		String url = ProtUtil.PATH + "activitylist";
		App.httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				EventEntity eventEntity;
				try {
					// Parsing, adapter creation and binding share one try block, so an exception
					// at any step leaves lv_event as it was.
					eventEntity = gson.fromJson(responseInfo.result, EventEntity.class);
					data = eventEntity.getData();
					// Each successful response builds a fresh adapter rather than refilling an
					// existing one.
					EventAdapter eventAdapter = new EventAdapter(getApplicationContext(),data);
					lv_event.setAdapter(eventAdapter);
					eventAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}

	public class EventAdapter extends MyBaseAdapter<EventEntity.EventData> {
		List<EventEntity.EventData> list;

		public EventAdapter(Context context, List<EventEntity.EventData> list) {
			super(context, list);
			this.list = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is; only a null convertView is inflated, with no parent.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.item_event, null);
			}
			ImageView iv_event = (ImageView) convertView.findViewById(R.id.iv_event);
			// An entry with an empty image list gets no image.
			String imgUrl = list.get(position).getImgurl().isEmpty() ? null : list.get(position).getImgurl().get(0).getUrl();
			mImageLoader.displayImage(imgUrl, iv_event, mOptions, mAnimateFirstListener);
			return convertView;
		}
	}

	private void initView() {

		btn_next = (Button) findViewById(R.id.btn_header_right);
		// Both header side buttons are hidden, so the header carries only the title set below.
		btn_next.setVisibility(View.GONE);
		btn_back = (Button) findViewById(R.id.btn_header_left);
		btn_back.setVisibility(View.GONE);
		tv_header_center = (TextView) findViewById(R.id.tv_header_center);
		tv_header_center.setText("发现");
		mRel_competition=(RelativeLayout)findViewById(R.id.rel_competition);
		mRel_competition.setOnClickListener(this);
		mRel_vedio=(RelativeLayout)findViewById(R.id.rel_vedio);
		mRel_vedio.setOnClickListener(this);
		lv_event=(ListView)findViewById(R.id.lv_event);
		lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				eventUrl = data.get(position).getUrl();
				// TextUtils.isEmpty covers both null and empty URLs, so such rows do nothing when
				// tapped.
				if(!TextUtils.isEmpty(eventUrl)){
					Intent intent = new Intent(getApplicationContext(),
							WebViewPlayActivity.class);
					intent.putExtra("url", eventUrl);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Handles the two rows registered in initView: the competition row opens
		// GrassRootsCompetitionActivity and the video row opens FindActivity2; any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.rel_competition:
			Intent intent = new Intent(this, GrassRootsCompetitionActivity.class);
			startActivity(intent);
			break;
		case R.id.rel_vedio:
			Intent intentVedio=new Intent(this,FindActivity2.class);
			startActivity(intentVedio);
			break;

		default:
			break;
		}
	}

}
