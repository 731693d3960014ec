/*
 * Binds a list of MatchDetails records to the rows of a match timeline in a ListView, one inflated
 * outstimelist_item layout per row. getView trims each record's isrival value and uses it to
 * choose among a start row (-1), an end row (-2), a home-side event row (0) and an away-side event
 * row (1). It then uses the event string and, for goals, the mark string to pick the timeline
 * icon, texts, card backgrounds and an optional second card for a partner player carried in the
 * record's assist. Row views are recycled through a ViewHolder kept in the view tag, so the
 * branches set the visibility of the sections they use instead of relying on layout defaults.
 * Avatars load asynchronously through the shared ImageLoader singleton, using the one set of
 * display options built in the constructor.
 */
package com.rennorex.footapp.matchdetails.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.entity.MatchDetails;
import com.rennorex.footapp.matchdetails.entity.MatchDetailsAssist;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Extends BaseAdapter, so the ListView asks getCount for the row count and getView for each
 * visible row, passing back a row view it returned earlier as convertView when it can reuse one.
 */
public class OutstimelistAdapter extends BaseAdapter{

	private Context context;
	/**
	 * The records are shown in the order the caller supplied them. The reference from the
	 * constructor or setList is stored as it is, so getCount, getItem and getView always read the
	 * caller's own list object.
	 */
	private List<MatchDetails> list;
	/**
	 * This is the process-wide Universal Image Loader instance. It must have been initialized with
	 * a configuration before getView asks it to display an avatar.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * One listener instance is shared by all rows and passed with every displayImage call in
	 * getView.
	 */
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * It is set once in the constructor and then reused for every avatar load, so all rows load
	 * images the same way.
	 */
	private DisplayImageOptions mOptions = null;
	public OutstimelistAdapter(Context context,List<MatchDetails> list) {
		this.context=context;
		this.list=list;
		// The same default person logo covers three cases: while an image loads, when loading
		// fails and when the URL is empty. Loaded images are cached in memory and on disk, so
		// scrolling back to a row does not fetch again, and EXIF orientation is applied.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.new_person_logo_default_max) // 设置图片下载期间显示的图片
		.showImageOnFail(R.drawable.new_person_logo_default_max) // 设置图片加载出错时显示的图片
		.showImageForEmptyUri(R.drawable.new_person_logo_default_max).cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.build(); // 创建配置过得DisplayImageOption对象
	}
/**
 * This only swaps the reference. The ListView shows the new records after the caller calls
 * notifyDataSetChanged, and from then on getCount returns the new list's size.
 */
public void setList(List<MatchDetails> footList) {
	this.list=footList;
}
	@Override
	public int getCount() {
		// The list must not be null here. An empty list gives zero rows, and getView is then never
		// called.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the MatchDetails record itself. The position must lie in 0..size-1, or List.get
		// throws IndexOutOfBoundsException.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a place in the list and not a record.
		// After setList, the same id can refer to a different record.
		return position;
	}
	/**
	 * Caches the child views of one inflated row, so findViewById runs once per row view rather
	 * than on every bind. The holder travels with the row view through its tag.
	 */
	public class  ViewHolder{
		/**
		 * Shows the record's desc text beside the timeline icon, or is GONE when desc is empty.
		 */
		TextView		txt_bifenling;
		/**
		 * Card used only by start and end rows. It holds txt_startend with the caption.
		 */
		RelativeLayout  rel_bifencaptionstart;
		/**
		 * First away-side card, shown for every away row. Its background switches when a second
		 * away card is shown under it.
		 */
		RelativeLayout  rel_bifencaptiondanyi;
		/**
		 * First home-side card, shown for every home row. It holds the player name, minute,
		 * caption and avatar.
		 */
		RelativeLayout  rel_bifencaptionlose;
		TextView   		txt_matchdetailscaption;
		TextView   		txt_startend;
		ImageView 		img_matchdetailstubiao;
		ImageView			img_budong; 
		/**
		 * The lines above and below the icon. The desc handling decides them: both stay with desc
		 * text, and only the bottom one stays without it.
		 */
		View view_topxian,view_bottomxian;
		ImageView img_lose_middleicon;
		ImageView img_lose_middleicontwo; 
		/**
		 * Second home-side card, for the assist or the partner player of a substitution. Every
		 * home row starts with it hidden.
		 */
		RelativeLayout	rel_bifencaptionlosetwo;
		/**
		 * Home player's avatar. The 乌龙 mark hides it in favour of the opponent image.
		 */
		CircleImageView	img_lose_touxiang;
		TextView		txt_lose_name;
		TextView		matchdetails_lose_fenzhong;
		TextView		txt_zhuduilose_jieshuo;
		TextView		txt_lose_nametwo;
		CircleImageView	img_lose_touxiangtwo;
		TextView		txt_matchdetails_fenzhongtwo;
		TextView		txt_matchdetails_keduifenzhong;
		TextView		txt_matchdetails_kedui_haoma;
		TextView		txt_zhuduilose_jieshuotwo;
		RelativeLayout	rel_bifencaptiondanyi_two;
		/**
		 * The away and home headers. Exactly one of them is visible for event rows, and both are
		 * GONE for start and end rows.
		 */
		RelativeLayout rel_keduizong;
		RelativeLayout rel_zhuduizong;
		TextView 		txt_matchdetails_keduifenzhong_two;
		TextView		txt_matchdetails_kedui_haoma_two;
		TextView 		txt_matchdetailscaption_two;
		ImageView img_keduilose_middleicon;
		ImageView img_keduilose_middleicon_two;
		TextView 		txt_keduigoalname;
		TextView		txt_wulong_duifangshow;
		/**
		 * Circle avatars on the away side, shown in place of the number texts only for the 乌龙
		 * mark.
		 */
		CircleImageView imageView_matchdetails_kedui_haoma;
		CircleImageView imageView_matchdetails_kedui_haomatwo;
		ImageView img_img_lose_touxiangduifang;//乌龙的图片
		ImageView img_img_lose_touxiangduifangtwo;//乌龙的图片
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means the ListView has no view to reuse, so the row is inflated and
		// every child looked up once. Otherwise the holder from the tag is used and the lookups
		// are skipped.
		ViewHolder viewHolder =null;
		if (convertView==null) {
			viewHolder =new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.outstimelist_item, null);
			viewHolder.txt_bifenling=(TextView) convertView.findViewById(R.id.txt_bifenling);
			viewHolder.rel_bifencaptionstart=(RelativeLayout) convertView.findViewById(R.id.rel_bifencaptionstart);
			viewHolder.rel_bifencaptiondanyi=(RelativeLayout) convertView.findViewById(R.id.rel_bifencaptiondanyi);
			viewHolder.rel_bifencaptionlose=(RelativeLayout) convertView.findViewById(R.id.rel_bifencaptionlose);
			viewHolder.txt_matchdetailscaption=(TextView) convertView.findViewById(R.id.txt_matchdetailscaption);
			viewHolder.txt_startend=(TextView) convertView.findViewById(R.id.txt_startend);
			viewHolder.img_matchdetailstubiao=(ImageView) convertView.findViewById(R.id.img_matchdetailstubiao);
			viewHolder.img_budong=(ImageView) convertView.findViewById(R.id.img_budong);
			viewHolder.view_topxian=convertView.findViewById(R.id.view_topxian);
			viewHolder.view_bottomxian=convertView.findViewById(R.id.view_bottomxian);
			viewHolder.img_lose_middleicon=(ImageView) convertView.findViewById(R.id.img_lose_middleicon);
			viewHolder.img_lose_middleicontwo=(ImageView) convertView.findViewById(R.id.img_lose_middleicontwo);
			viewHolder.rel_bifencaptionlosetwo=(RelativeLayout) convertView.findViewById(R.id.rel_bifencaptionlosetwo);
			viewHolder.img_lose_touxiang=(CircleImageView) convertView.findViewById(R.id.img_lose_touxiang);
			viewHolder.txt_lose_name=(TextView) convertView.findViewById(R.id.txt_lose_name);
			viewHolder.matchdetails_lose_fenzhong=(TextView) convertView.findViewById(R.id.matchdetails_lose_fenzhong);
			viewHolder.txt_zhuduilose_jieshuo=(TextView) convertView.findViewById(R.id.txt_zhuduilose_jieshuo);
			viewHolder.txt_lose_nametwo=(TextView) convertView.findViewById(R.id.txt_lose_nametwo);
			viewHolder.img_lose_touxiangtwo=(CircleImageView) convertView.findViewById(R.id.img_lose_touxiangtwo);
			viewHolder.txt_matchdetails_fenzhongtwo=(TextView) convertView.findViewById(R.id.txt_matchdetails_fenzhongtwo);
			viewHolder.txt_matchdetails_keduifenzhong=(TextView) convertView.findViewById(R.id.txt_matchdetails_keduifenzhong);
			viewHolder.txt_matchdetails_kedui_haoma	=(TextView) convertView.findViewById(R.id.txt_matchdetails_kedui_haoma);
			viewHolder.txt_zhuduilose_jieshuotwo=(TextView) convertView.findViewById(R.id.txt_zhuduilose_jieshuotwo);
			viewHolder.rel_bifencaptiondanyi_two=(RelativeLayout) convertView.findViewById(R.id.rel_bifencaptiondanyi_two);
			viewHolder.rel_keduizong=(RelativeLayout) convertView.findViewById(R.id.rel_keduizong);
			viewHolder.rel_zhuduizong=(RelativeLayout) convertView.findViewById(R.id.rel_zhuduizong);
			viewHolder.txt_matchdetails_keduifenzhong_two=(TextView) convertView.findViewById(R.id.txt_matchdetails_keduifenzhong_two);
			viewHolder.txt_matchdetails_kedui_haoma_two	=(TextView) convertView.findViewById(R.id.txt_matchdetails_kedui_haoma_two);
			viewHolder.txt_matchdetailscaption_two=(TextView) convertView.findViewById(R.id.txt_matchdetailscaption_two);
			viewHolder.img_keduilose_middleicon=(ImageView) convertView.findViewById(R.id.img_keduilose_middleicon);
			viewHolder.img_keduilose_middleicon_two=(ImageView) convertView.findViewById(R.id.img_keduilose_middleicon_two);
			viewHolder.txt_keduigoalname=(TextView) convertView.findViewById(R.id.txt_keduigoalname);
			viewHolder.txt_wulong_duifangshow=(TextView) convertView.findViewById(R.id.txt_wulong_duifangshow);
			viewHolder.imageView_matchdetails_kedui_haoma=(CircleImageView) convertView.findViewById(R.id.imageView_matchdetails_kedui_haoma);
			viewHolder.imageView_matchdetails_kedui_haomatwo=(CircleImageView) convertView.findViewById(R.id.imageView_matchdetails_kedui_haomatwo);
			viewHolder.img_img_lose_touxiangduifang=(ImageView) convertView.findViewById(R.id.img_img_lose_touxiangduifang);
			viewHolder.img_img_lose_touxiangduifangtwo=(ImageView) convertView.findViewById(R.id.img_img_lose_touxiangduifangtwo);
			// The tag links the holder to this row view. getTag relies on it when the view comes
			// back as convertView.
			convertView.setTag(viewHolder);
		}else {
			// A reused view still shows what the last record bound to it set. The branches below
			// therefore overwrite visibility and text explicitly.
			viewHolder =(ViewHolder) convertView.getTag();
		}
		MatchDetails matchDetails = list.get(position);
		// getIsrival must not return null, since trim is called on it. The value is trimmed before
		// comparing, so " 1 " selects the away branch.
		String matchIsrival=matchDetails.getIsrival().trim();//0主队,1客队
		// With an empty value, only the second home card is hidden. No branch below runs, so the
		// other views keep what the recycled row last showed.
		if (TextUtils.isEmpty(matchIsrival)) {
			viewHolder.rel_bifencaptionlosetwo.setVisibility(View.GONE);
		}
		// The checks below are separate ifs, but they compare against distinct strings, so at most
		// one branch runs for a record. Any other value, say "2", runs none of them.
		if (!TextUtils.isEmpty(matchIsrival)) {
			// Start row: both team sections are hidden, and the shared start card shows the
			// caption, with the desc text beside the kickoff icon.
			if (matchIsrival.equals("-1")) {//比赛开始
				viewHolder.rel_zhuduizong.setVisibility(View.GONE);
				viewHolder.rel_keduizong.setVisibility(View.GONE);
				viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_kaishi_icon);
				viewHolder.txt_bifenling.setVisibility(View.VISIBLE);
				viewHolder.txt_bifenling.setText(matchDetails.getDesc());
				// INVISIBLE hides img_budong but keeps its space in the layout, unlike the GONE
				// the end row uses.
				viewHolder.img_budong.setVisibility(View.INVISIBLE);
				viewHolder.rel_bifencaptionstart.setVisibility(View.VISIBLE);//显示出开始
				viewHolder.rel_bifencaptiondanyi.setVisibility(View.GONE);
				viewHolder.rel_bifencaptionlosetwo.setVisibility(View.GONE);
				viewHolder.rel_bifencaptionlose.setVisibility(View.GONE);
				viewHolder.view_topxian.setVisibility(View.VISIBLE);
				viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
				viewHolder.img_lose_middleicon.setVisibility(View.GONE);
				viewHolder.txt_startend.setText(""+matchDetails.getCaption());
			}
			// The end row hides both connecting lines. The start row above shows both.
			if (matchIsrival.equals("-2")) {//比赛结束
				// End row: the same layout as the start row, but with the end icon, no desc text
				// and img_budong taken out of the layout.
				viewHolder.rel_zhuduizong.setVisibility(View.GONE);
				viewHolder.rel_keduizong.setVisibility(View.GONE);
				viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_jieshu_icon);
				viewHolder.txt_bifenling.setVisibility(View.GONE);
				viewHolder.rel_bifencaptionstart.setVisibility(View.VISIBLE);//显示出结束
				viewHolder.rel_bifencaptiondanyi.setVisibility(View.GONE);
				viewHolder.rel_bifencaptionlosetwo.setVisibility(View.GONE);
				viewHolder.rel_bifencaptionlose.setVisibility(View.GONE);
				viewHolder.img_budong.setVisibility(View.GONE);
				viewHolder.view_topxian.setVisibility(View.GONE);
				viewHolder.view_bottomxian.setVisibility(View.GONE);
				viewHolder.img_lose_middleicon.setVisibility(View.GONE);
				viewHolder.txt_startend.setText(""+matchDetails.getCaption());
			}
			// Logs the whole record at verbose level under the tag "yuan". This happens for every
			// row whose isrival is non-empty, before the home and away checks.
			Log.v("yuan", "----->>>>>"+matchDetails.toString());
			// Home event row: the home header and the first home card show, and the second card
			// starts hidden. The event and mark blocks below reveal the second card when there is
			// a partner player.
			if (matchIsrival.equals("0")) {//主队事件
				viewHolder.rel_zhuduizong.setVisibility(View.VISIBLE);//设置主队事件的头部
				viewHolder.rel_keduizong.setVisibility(View.GONE);//设置客队事件的头部
				viewHolder.rel_bifencaptionstart.setVisibility(View.GONE);
				viewHolder.rel_bifencaptiondanyi.setVisibility(View.GONE);
				viewHolder.rel_bifencaptionlosetwo.setVisibility(View.GONE);
				viewHolder.rel_bifencaptionlose.setVisibility(View.VISIBLE);
				// The opponent-image views start INVISIBLE and the avatars start VISIBLE. Only the
				// 乌龙 mark swaps them, and because rows are recycled they are reset here for every
				// home row.
				viewHolder.img_img_lose_touxiangduifang.setVisibility(View.INVISIBLE);
				viewHolder.img_img_lose_touxiangduifangtwo.setVisibility(View.INVISIBLE);
				viewHolder.img_lose_touxiang.setVisibility(View.VISIBLE);
				viewHolder.img_lose_touxiangtwo.setVisibility(View.VISIBLE);
				viewHolder.txt_wulong_duifangshow.setVisibility(View.GONE);
				// Set back to VISIBLE because an assist without a caption sets it GONE. A recycled
				// row would otherwise keep the second caption hidden.
				viewHolder.txt_zhuduilose_jieshuotwo.setVisibility(View.VISIBLE);
				// Both cards get the plain background here. When a partner card is shown, the
				// first card is switched to the top background and the second to the transition
				// background.
				viewHolder.rel_bifencaptionlose.setBackgroundResource(R.drawable.matchdetails_cardviewbg);
				viewHolder.rel_bifencaptionlosetwo.setBackgroundResource(R.drawable.matchdetails_cardviewbg);
				viewHolder.txt_lose_name.setText(""+matchDetails.getPlayername());
				// A time of 0 is shown as blank. Any other minute gets an apostrophe, so 67
				// becomes "67'".
				if (matchDetails.getTime()!=0) {
					viewHolder.matchdetails_lose_fenzhong.setText(matchDetails.getTime()+"'");
				}else {
					viewHolder.matchdetails_lose_fenzhong.setText("");
				}
				// When the caption is empty, this view becomes INVISIBLE rather than GONE, so it
				// keeps its space in the card.
				if(!TextUtils.isEmpty(matchDetails.getCaption())){
					viewHolder.txt_zhuduilose_jieshuo.setText(""+matchDetails.getCaption());
					viewHolder.txt_zhuduilose_jieshuo.setVisibility(View.VISIBLE);
				}else {
					viewHolder.txt_zhuduilose_jieshuo.setVisibility(View.INVISIBLE);
				}
				viewHolder.img_lose_middleicon.setVisibility(View.GONE);
				viewHolder.view_topxian.setVisibility(View.VISIBLE);
				// The event string selects which of the red, yellow, goal and subup blocks run. It
				// must be non-null, since equals is called on it. For any other value the icon
				// keeps whatever the recycled row showed.
				String event = matchDetails.getEvent();
				
				// Red and yellow share one pattern. With desc text, the text shows and both lines
				// stay. Without it, the text and img_budong are GONE, and only the bottom line
				// stays.
				if (event.equals("red")) {
					if(!TextUtils.isEmpty(matchDetails.getDesc())){
						viewHolder.txt_bifenling.setVisibility(View.VISIBLE);
						viewHolder.img_budong.setVisibility(View.INVISIBLE);
						viewHolder.txt_bifenling.setText(""+matchDetails.getDesc());
						viewHolder.view_topxian.setVisibility(View.VISIBLE);
						viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
					}else {
						viewHolder.txt_bifenling.setVisibility(View.GONE);
						viewHolder.img_budong.setVisibility(View.GONE);
						viewHolder.view_topxian.setVisibility(View.GONE);
						viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
						viewHolder.txt_bifenling.setText(""+matchDetails.getDesc());
					}
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_hongpai);
				}
				if (event.equals("yellow")) {
					if(!TextUtils.isEmpty(matchDetails.getDesc())){
						viewHolder.txt_bifenling.setVisibility(View.VISIBLE);
						viewHolder.img_budong.setVisibility(View.INVISIBLE);
						viewHolder.txt_bifenling.setText(matchDetails.getDesc());
						viewHolder.view_topxian.setVisibility(View.VISIBLE);
						viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
					}else {
						viewHolder.txt_bifenling.setVisibility(View.GONE);
						viewHolder.img_budong.setVisibility(View.GONE);
						viewHolder.view_topxian.setVisibility(View.GONE);
						viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
						viewHolder.txt_bifenling.setText(""+matchDetails.getDesc());
					}
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_huangpai);
				}
				// For goals, the general goal icon is set first, and the mark then replaces it
				// with a more specific one. A mark other than the four checked below keeps the
				// general icon. getMark must not return null.
				if (event.equals("goal")) {
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_jinqiu);
				
				//加入进球的描述,判断类型
				String mark = matchDetails.getMark();//类型
				if (mark.equals("运动进球")) {
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_jinqiu);
					MatchDetailsAssist assist=matchDetails.getAssist();
					// With an assist, the second card shows the assisting player: name, assist
					// icon, minute, caption and avatar. Without one, the second card is hidden and
					// both backgrounds return to plain.
					if(assist != null){//助攻不为空
						viewHolder.rel_bifencaptionlosetwo.setVisibility(View.VISIBLE);
						viewHolder.rel_bifencaptionlosetwo.setBackgroundResource(R.drawable.matchdetails_cardviewtransatronbg);
						viewHolder.rel_bifencaptionlose.setBackgroundResource(R.drawable.matchdetails_cardviewtopbg);
						// The player id -100 shows the fixed label "外援" instead of the assist's
						// player name.
						if (assist.getPlayerid() == -100) {
							viewHolder.txt_lose_nametwo.setText("外援");
						}else {
							viewHolder.txt_lose_nametwo.setText(""+assist.getPlayername());
						}
						viewHolder.img_lose_middleicontwo.setVisibility(View.VISIBLE);
						viewHolder.img_lose_middleicontwo.setImageResource(R.drawable.matchdetails_zhugong);
						// The assist minute is always suffixed, so 0 shows "0'", unlike the
						// record's own minute above, which blanks 0.
						viewHolder.txt_matchdetails_fenzhongtwo.setText(assist.getTime() +"'");
						if(!TextUtils.isEmpty(assist.getCaption())){
							viewHolder.txt_zhuduilose_jieshuotwo.setText(""+assist.getCaption());
						}else {
							viewHolder.txt_zhuduilose_jieshuotwo.setVisibility(View.GONE);
						}
						String touxLogo = assist.getAvator();
						if (!TextUtils.isEmpty(touxLogo)) {
							mImageLoader.displayImage(touxLogo, viewHolder.img_lose_touxiangtwo, mOptions, mAnimateFirstListener);
						}else {
							// Cancelling any load still pending on this recycled image view stops
							// a late image from the row's previous record from landing on it. The
							// default logo then fills the view.
							mImageLoader.cancelDisplayTask(viewHolder.img_lose_touxiangtwo);
							viewHolder.img_lose_touxiangtwo.setImageResource(R.drawable.new_person_logo_default_max);
						}
						
					}else {
						viewHolder.rel_bifencaptionlosetwo.setVisibility(View.GONE);
						viewHolder.rel_bifencaptionlose.setBackgroundResource(R.drawable.matchdetails_cardviewbg);
						viewHolder.rel_bifencaptionlosetwo.setBackgroundResource(R.drawable.matchdetails_cardviewbg);
					}
				}
				// The same assist handling as the 运动进球 mark, differing only in the dianqiu icon.
				if (mark.equals("点球")) {
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_dianqiu);
					MatchDetailsAssist assist=matchDetails.getAssist();
					if(assist != null){//助攻不为空
						viewHolder.rel_bifencaptionlosetwo.setVisibility(View.VISIBLE);
						viewHolder.rel_bifencaptionlosetwo.setBackgroundResource(R.drawable.matchdetails_cardviewtransatronbg);
						viewHolder.rel_bifencaptionlose.setBackgroundResource(R.drawable.matchdetails_cardviewtopbg);
						if (assist.getPlayerid() == -100) {
							viewHolder.txt_lose_nametwo.setText("外援");
						}else {
							viewHolder.txt_lose_nametwo.setText(""+assist.getPlayername());
						}
						viewHolder.img_lose_middleicontwo.setVisibility(View.VISIBLE);
						viewHolder.img_lose_middleicontwo.setImageResource(R.drawable.matchdetails_zhugong);
						viewHolder.txt_matchdetails_fenzhongtwo.setText(assist.getTime() +"'");
						if(!TextUtils.isEmpty(assist.getCaption())){
							viewHolder.txt_zhuduilose_jieshuotwo.setText(""+assist.getCaption());
						}else {
							viewHolder.txt_zhuduilose_jieshuotwo.setVisibility(View.GONE);
						}
						String touxLogo = assist.getAvator();
						if (!TextUtils.isEmpty(touxLogo)) {
							mImageLoader.displayImage(touxLogo, viewHolder.img_lose_touxiangtwo, mOptions, mAnimateFirstListener);
						}else {
							mImageLoader.cancelDisplayTask(viewHolder.img_lose_touxiangtwo);
							viewHolder.img_lose_touxiangtwo.setImageResource(R.drawable.new_person_logo_default_max);
						}
						
					}else {
						viewHolder.rel_bifencaptionlosetwo.setVisibility(View.GONE);
						viewHolder.rel_bifencaptionlose.setBackgroundResource(R.drawable.matchdetails_cardviewbg);
						viewHolder.rel_bifencaptionlosetwo.setBackgroundResource(R.drawable.matchdetails_cardviewbg);
					}
				}
				// The same assist handling again, this time with the rengyiqiu icon.
				if (mark.equals("任意球")) {
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_rengyiqiu);
					MatchDetailsAssist assist=matchDetails.getAssist();
					if(assist != null){//助攻不为空
						viewHolder.rel_bifencaptionlosetwo.setVisibility(View.VISIBLE);
						viewHolder.rel_bifencaptionlosetwo.setBackgroundResource(R.drawable.matchdetails_cardviewtransatronbg);
						viewHolder.rel_bifencaptionlose.setBackgroundResource(R.drawable.matchdetails_cardviewtopbg);
						if (assist.getPlayerid() == -100) {
							viewHolder.txt_lose_nametwo.setText("外援");
						}else {
							viewHolder.txt_lose_nametwo.setText(""+assist.getPlayername());
						}
						viewHolder.img_lose_middleicontwo.setVisibility(View.VISIBLE);
						viewHolder.img_lose_middleicontwo.setImageResource(R.drawable.matchdetails_zhugong);
						viewHolder.txt_matchdetails_fenzhongtwo.setText(assist.getTime() +"'");
						if(!TextUtils.isEmpty(assist.getCaption())){
							viewHolder.txt_zhuduilose_jieshuotwo.setText(""+assist.getCaption());
						}else {
							viewHolder.txt_zhuduilose_jieshuotwo.setVisibility(View.GONE);
						}
						String touxLogo = assist.getAvator();
						if (!TextUtils.isEmpty(touxLogo)) {
							mImageLoader.displayImage(touxLogo, viewHolder.img_lose_touxiangtwo, mOptions, mAnimateFirstListener);
						}else {
							mImageLoader.cancelDisplayTask(viewHolder.img_lose_touxiangtwo);
							viewHolder.img_lose_touxiangtwo.setImageResource(R.drawable.new_person_logo_default_max);
						}
						
					}else {
						viewHolder.rel_bifencaptionlosetwo.setVisibility(View.GONE);
						viewHolder.rel_bifencaptionlose.setBackgroundResource(R.drawable.matchdetails_cardviewbg);
						viewHolder.rel_bifencaptionlosetwo.setBackgroundResource(R.drawable.matchdetails_cardviewbg);
					}
				}
				// For 乌龙, the scorer's avatar view is hidden behind the opponent image, the name
				// is cleared, and txt_wulong_duifangshow shows a number taken from the player id.
				if (mark.equals("乌龙")) {
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_wulongqiu);
					viewHolder.img_lose_touxiang.setImageResource(R.drawable.matchdetails_saikuangqiuyi);
					viewHolder.img_img_lose_touxiangduifang.setVisibility(View.VISIBLE);
					viewHolder.img_lose_touxiang.setVisibility(View.INVISIBLE);
					viewHolder.txt_wulong_duifangshow.setVisibility(View.VISIBLE);
					viewHolder.txt_lose_name.setText("");
					// A player id other than -101 is shown as a number with every minus sign
					// removed, so -7 becomes "7". With -101 this text is cleared.
					if (matchDetails.getPlayerid() != -101) {
						viewHolder.txt_wulong_duifangshow.setText((""+matchDetails.getPlayerid()).replace("-", ""));
					}else {
						viewHolder.txt_wulong_duifangshow.setText("");
					}
					MatchDetailsAssist assist=matchDetails.getAssist();
					if(assist != null){//助攻不为空
						viewHolder.rel_bifencaptionlosetwo.setVisibility(View.VISIBLE);
						viewHolder.rel_bifencaptionlosetwo.setBackgroundResource(R.drawable.matchdetails_cardviewtransatronbg);
						viewHolder.rel_bifencaptionlose.setBackgroundResource(R.drawable.matchdetails_cardviewtopbg);
						if (assist.getPlayerid() == -100) {
							viewHolder.txt_lose_nametwo.setText("外援");
						}else {
							viewHolder.txt_lose_nametwo.setText(""+assist.getPlayername());
						}
						viewHolder.img_lose_middleicontwo.setVisibility(View.VISIBLE);
						viewHolder.img_lose_middleicontwo.setImageResource(R.drawable.matchdetails_zhugong);
						//把对方的图片也要加入进来
						if (assist.getPlayerid()<0) {
							viewHolder.img_lose_touxiangtwo.setImageResource(R.drawable.matchdetails_saikuangqiuyi);
							viewHolder.img_img_lose_touxiangduifangtwo.setVisibility(View.VISIBLE);
							viewHolder.img_lose_touxiangtwo.setVisibility(View.INVISIBLE);
						}else {
							viewHolder.img_img_lose_touxiangduifangtwo.setVisibility(View.INVISIBLE);
							viewHolder.img_lose_touxiangtwo.setVisibility(View.VISIBLE);
						}
						viewHolder.txt_matchdetails_fenzhongtwo.setText(assist.getTime() +"'");
						if(!TextUtils.isEmpty(assist.getCaption())){
							viewHolder.txt_zhuduilose_jieshuotwo.setText(""+assist.getCaption());
						}else {
							viewHolder.txt_zhuduilose_jieshuotwo.setVisibility(View.GONE);
						}
						String touxLogo = assist.getAvator();
						if (!TextUtils.isEmpty(touxLogo)) {
							mImageLoader.displayImage(touxLogo, viewHolder.img_lose_touxiangtwo, mOptions, mAnimateFirstListener);
						}else {
							mImageLoader.cancelDisplayTask(viewHolder.img_lose_touxiangtwo);
							viewHolder.img_lose_touxiangtwo.setImageResource(R.drawable.new_person_logo_default_max);
						}
					}else {
						viewHolder.rel_bifencaptionlosetwo.setVisibility(View.GONE);
						viewHolder.rel_bifencaptionlose.setBackgroundResource(R.drawable.matchdetails_cardviewbg);
						viewHolder.rel_bifencaptionlosetwo.setBackgroundResource(R.drawable.matchdetails_cardviewbg);
					}
				}
				// Runs for every goal after the mark blocks, so it has the final say on the desc
				// text and the lines. Without desc, only the bottom line stays, and the text view
				// holds the caption but is GONE.
				if(!TextUtils.isEmpty(matchDetails.getDesc())){
					viewHolder.txt_bifenling.setVisibility(View.VISIBLE);
					viewHolder.img_budong.setVisibility(View.INVISIBLE);
					viewHolder.txt_bifenling.setText(matchDetails.getDesc());
					viewHolder.view_topxian.setVisibility(View.VISIBLE);
					viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
				}else {
					viewHolder.txt_bifenling.setVisibility(View.GONE);
					viewHolder.img_budong.setVisibility(View.GONE);
					viewHolder.view_topxian.setVisibility(View.GONE);
					viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
					viewHolder.txt_bifenling.setText(""+matchDetails.getCaption());
				}
			}
				// Substitution: the first card shows the record's player with the huan_shang icon.
				// When the assist carries a non-empty event, the second card shows the assist's
				// player with the huang_xia icon.
				if(event.equals("subup")){
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_huanren);
					viewHolder.img_lose_middleicon.setVisibility(View.VISIBLE);
					viewHolder.img_lose_middleicon.setImageResource(R.drawable.huan_shang);
					viewHolder.txt_lose_name.setText(""+matchDetails.getPlayername());
					MatchDetailsAssist assist=matchDetails.getAssist();
					// An assist whose event is the empty string counts as no assist here. The
					// second card then stays hidden, as the start of the home branch left it.
					if(assist!=null&&!assist.getEvent().equals("")){
						viewHolder.rel_bifencaptionlosetwo.setVisibility(View.VISIBLE);
						viewHolder.rel_bifencaptionlosetwo.setBackgroundResource(R.drawable.matchdetails_cardviewtransatronbg);
						viewHolder.rel_bifencaptionlose.setBackgroundResource(R.drawable.matchdetails_cardviewtopbg);
						// This is the same assist object fetched again. The name and minute set
						// from it are set once more further down, so the later lines give the
						// final text.
						MatchDetailsAssist matchDetailsAssist = matchDetails.getAssist();
						viewHolder.txt_lose_nametwo.setText(""+matchDetailsAssist.getPlayername());
						viewHolder.txt_matchdetails_fenzhongtwo.setText(matchDetailsAssist.getTime()+"'");
						viewHolder.rel_bifencaptionlosetwo.setVisibility(View.VISIBLE);
						viewHolder.img_lose_middleicontwo.setImageResource(R.drawable.huang_xia);
						viewHolder.img_lose_middleicontwo.setVisibility(View.VISIBLE);
						viewHolder.txt_matchdetails_fenzhongtwo.setText(assist.getTime() +"'");
						if(!TextUtils.isEmpty(assist.getCaption())){
							viewHolder.txt_zhuduilose_jieshuotwo.setText(""+assist.getCaption());
						}else {
							viewHolder.txt_zhuduilose_jieshuotwo.setVisibility(View.GONE);
						}
						if (assist.getPlayerid() == -100) {
							viewHolder.txt_lose_nametwo.setText("外援");
						}else {
							viewHolder.txt_lose_nametwo.setText(""+assist.getPlayername());
						}
						//头像
						String touxLogo = assist.getAvator();
						if (!TextUtils.isEmpty(touxLogo)) {
							mImageLoader.displayImage(touxLogo, viewHolder.img_lose_touxiangtwo, mOptions, mAnimateFirstListener);
						}else {
							mImageLoader.cancelDisplayTask(viewHolder.img_lose_touxiangtwo);
							viewHolder.img_lose_touxiangtwo.setImageResource(R.drawable.new_person_logo_default_max);
						}
						
					}
					if(!TextUtils.isEmpty(matchDetails.getDesc())){
						viewHolder.txt_bifenling.setVisibility(View.VISIBLE);
						viewHolder.img_budong.setVisibility(View.INVISIBLE);
						viewHolder.txt_bifenling.setText(matchDetails.getDesc());
						viewHolder.view_topxian.setVisibility(View.VISIBLE);
						viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
					}else {
						viewHolder.txt_bifenling.setVisibility(View.GONE);
						viewHolder.img_budong.setVisibility(View.GONE);
						viewHolder.txt_bifenling.setText(""+matchDetails.getCaption());
						viewHolder.view_topxian.setVisibility(View.GONE);
						viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
					}
				}
				// Runs for every home row, whatever the event, and loads the record's own avatar
				// into the first card. For 乌龙, this replaces the jersey image set earlier, though
				// that view stays INVISIBLE.
				if (!TextUtils.isEmpty(matchDetails.getAvator())) {//运动员图片
					mImageLoader.displayImage(matchDetails.getAvator(), viewHolder.img_lose_touxiang, mOptions, mAnimateFirstListener);
				}else {
					mImageLoader.cancelDisplayTask(viewHolder.img_lose_touxiang);
					viewHolder.img_lose_touxiang.setImageResource(R.drawable.new_person_logo_default_max);
				}
			}
			// Away event row: the away header and the first away card show, the number texts show,
			// and the circle avatars are INVISIBLE. The icon defaults to huanren until an event
			// block sets another.
			if (matchIsrival.equals("1")) {//客队事件
				viewHolder.rel_zhuduizong.setVisibility(View.GONE);
				viewHolder.rel_keduizong.setVisibility(View.VISIBLE);
				viewHolder.rel_bifencaptionstart.setVisibility(View.GONE);
				viewHolder.rel_bifencaptiondanyi.setVisibility(View.VISIBLE);
				viewHolder.rel_bifencaptionlosetwo.setVisibility(View.GONE);
				viewHolder.rel_bifencaptionlose.setVisibility(View.GONE);
				viewHolder.img_lose_middleicontwo.setVisibility(View.GONE);
				viewHolder.view_topxian.setVisibility(View.VISIBLE);
				viewHolder.img_budong.setVisibility(View.INVISIBLE);
				viewHolder.txt_keduigoalname.setVisibility(View.GONE);
				viewHolder.img_keduilose_middleicon.setVisibility(View.GONE);
				viewHolder.img_keduilose_middleicon_two.setVisibility(View.GONE);
				viewHolder.imageView_matchdetails_kedui_haoma.setVisibility(View.INVISIBLE);
				viewHolder.txt_matchdetails_kedui_haoma.setVisibility(View.VISIBLE);
				viewHolder.imageView_matchdetails_kedui_haomatwo.setVisibility(View.INVISIBLE);
				viewHolder.txt_matchdetails_kedui_haoma_two.setVisibility(View.VISIBLE);
				//球员号码
				if (matchDetails.getPlayerid() == 0 || matchDetails.getPlayerid() == -1 || matchDetails.getPlayerid() == -101) {
					viewHolder.txt_matchdetails_kedui_haoma.setText("");
				}else {
					viewHolder.txt_matchdetails_kedui_haoma.setText((""+matchDetails.getPlayerid()).replace("-", ""));
				}
				if (!TextUtils.isEmpty(matchDetails.getPlayername())) {
					String myPlayerName = matchDetails.getPlayername();
					// The names "0号" and "-1号" are not copied, and a blank name leaves the view's
					// previous text. The view itself stays GONE unless the 乌龙 mark shows it.
					if (!myPlayerName.equals("0号") && !myPlayerName.equals("-1号")) {
						viewHolder.txt_keduigoalname.setText(""+matchDetails.getPlayername());
					}
					
				}
				// This is provisional: the desc handling near the end of this branch sets this
				// text again, together with its visibility.
				viewHolder.txt_bifenling.setText(matchDetails.getDesc());
				viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_huanren);
				viewHolder.rel_bifencaptiondanyi.setBackgroundResource(R.drawable.matchdetails_cardviewbg);
				viewHolder.rel_bifencaptiondanyi_two.setBackgroundResource(R.drawable.matchdetails_cardviewbg);
				viewHolder.rel_bifencaptiondanyi.setVisibility(View.VISIBLE);
				viewHolder.rel_bifencaptiondanyi_two.setVisibility(View.GONE);
				String event = matchDetails.getEvent();
				// For "lose", the goal icon is shown and desc decides the text and lines. The
				// later desc handling repeats the same choice.
				if (event.equals("lose")) {
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_jinqiu);
					if(!TextUtils.isEmpty(matchDetails.getDesc())){
						viewHolder.txt_bifenling.setVisibility(View.VISIBLE);
						viewHolder.img_budong.setVisibility(View.INVISIBLE);
						viewHolder.txt_bifenling.setText(matchDetails.getDesc());
						viewHolder.view_topxian.setVisibility(View.VISIBLE);
						viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
					}else {
						viewHolder.txt_bifenling.setVisibility(View.GONE);
						viewHolder.img_budong.setVisibility(View.GONE);
						viewHolder.view_topxian.setVisibility(View.GONE);
						viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
					}
				}
				// Away goals only change the icon by mark. The exception is 乌龙, which also
				// replaces the number with the scorer's avatar and shows a name.
				if (event.equals("goal")) {
					String mark = matchDetails.getMark();//类型
					//加入进球的描述,判断类型
					if (mark.equals("运动进球")) {
						viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_jinqiu);
					}
					if (mark.equals("点球")) {
						viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_dianqiu);
					}
					if (mark.equals("任意球")) {
						viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_rengyiqiu);
					}
					if (mark.equals("乌龙")) {
						viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_wulongqiu);
						viewHolder.imageView_matchdetails_kedui_haoma.setVisibility(View.VISIBLE);
						viewHolder.txt_matchdetails_kedui_haoma.setVisibility(View.INVISIBLE);
						viewHolder.txt_keduigoalname.setVisibility(View.VISIBLE);
						// An empty player name falls back to the fixed label "本方球员".
						if (!TextUtils.isEmpty(matchDetails.getPlayername())) {
							viewHolder.txt_keduigoalname.setText(""+matchDetails.getPlayername());
						}else {
							viewHolder.txt_keduigoalname.setText("本方球员");
						}
						//头像
						if (!TextUtils.isEmpty(matchDetails.getAvator())) {
							mImageLoader.displayImage(matchDetails.getAvator(), viewHolder.imageView_matchdetails_kedui_haoma, mOptions, mAnimateFirstListener);
						}else {
							mImageLoader.cancelDisplayTask(viewHolder.imageView_matchdetails_kedui_haoma);
							viewHolder.imageView_matchdetails_kedui_haoma.setImageResource(R.drawable.new_person_logo_default_max);
						}
						MatchDetailsAssist assist=matchDetails.getAssist();
						// The assisting player's avatar replaces the second number only when the
						// assist exists with a non-empty event. The second away card itself stays
						// GONE unless the subup block shows it.
						if(assist != null && !assist.getEvent().equals("")){//助攻不为空
							viewHolder.imageView_matchdetails_kedui_haomatwo.setVisibility(View.VISIBLE);
							viewHolder.txt_matchdetails_kedui_haoma_two.setVisibility(View.INVISIBLE);
							if (!TextUtils.isEmpty(assist.getAvator())) {
								mImageLoader.displayImage(assist.getAvator(), viewHolder.imageView_matchdetails_kedui_haomatwo, mOptions, mAnimateFirstListener);
							}else {
								mImageLoader.cancelDisplayTask(viewHolder.imageView_matchdetails_kedui_haomatwo);
								viewHolder.imageView_matchdetails_kedui_haomatwo.setImageResource(R.drawable.new_person_logo_default_max);
							}
						}
					}
				}
				// Away substitution: when an assist has a non-empty event, a second card shows the
				// huang_xia icon, the assist minute and a number. An assist id of 0 gives a blank
				// number, while -7 shows "7".
				if(event.equals("subup")){
					viewHolder.rel_bifencaptiondanyi.setVisibility(View.VISIBLE);
					viewHolder.img_keduilose_middleicon.setVisibility(View.VISIBLE);
					viewHolder.img_keduilose_middleicon.setImageResource(R.drawable.huan_shang);
					MatchDetailsAssist assist=matchDetails.getAssist();
					if(assist!=null&&!assist.getEvent().equals("")){
						viewHolder.rel_bifencaptiondanyi_two.setVisibility(View.VISIBLE);
						viewHolder.img_keduilose_middleicon_two.setVisibility(View.VISIBLE);
						viewHolder.img_keduilose_middleicon_two.setImageResource(R.drawable.huang_xia);
						viewHolder.rel_bifencaptiondanyi_two.setBackgroundResource(R.drawable.matchdetails_cardviewtransatronbg);
						viewHolder.rel_bifencaptiondanyi.setBackgroundResource(R.drawable.matchdetails_cardviewtopbg);
						viewHolder.txt_matchdetails_keduifenzhong_two.setText(assist.getTime()+"'");
						if (assist.getPlayerid() != 0) {
							viewHolder.txt_matchdetails_kedui_haoma_two.setText((""+assist.getPlayerid()).replaceAll("-",""));
						}else {
							viewHolder.txt_matchdetails_kedui_haoma_two.setText("");
						}
					}
				}
				// The rival and plain forms of red and yellow get the same two icons, and each
				// sets the desc text.
				if(event.equals("rivalred")){
					viewHolder.txt_bifenling.setText(matchDetails.getDesc());
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_hongpai);
				}
				if(event.equals("rivalyellow")){
					viewHolder.txt_bifenling.setText(matchDetails.getDesc());
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_huangpai);
				}
				if(event.equals("yellow")){
					viewHolder.txt_bifenling.setText(matchDetails.getDesc());
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_huangpai);
				}
				if(event.equals("red")){
					viewHolder.txt_bifenling.setText(matchDetails.getDesc());
					viewHolder.img_matchdetailstubiao.setImageResource(R.drawable.matchdetails_hongpai);
				}
				// This follows the same minute rule as the home side: 0 is blank, and 45 becomes
				// "45'".
				if (matchDetails.getTime()!=0) {
					viewHolder.txt_matchdetails_keduifenzhong.setText(matchDetails.getTime()+"'");
				}else {
					viewHolder.txt_matchdetails_keduifenzhong.setText("");
				}
				// Runs for every away row after all event blocks, so it has the final say on the
				// desc text and the lines.
				if(!TextUtils.isEmpty(matchDetails.getDesc())){
					viewHolder.txt_bifenling.setVisibility(View.VISIBLE);
					viewHolder.img_budong.setVisibility(View.INVISIBLE);
					viewHolder.txt_bifenling.setText(matchDetails.getDesc());
					viewHolder.view_topxian.setVisibility(View.VISIBLE);
					viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
				}else {
					viewHolder.txt_bifenling.setVisibility(View.GONE);
					viewHolder.img_budong.setVisibility(View.GONE);
					viewHolder.view_topxian.setVisibility(View.GONE);
					viewHolder.view_bottomxian.setVisibility(View.VISIBLE);
					viewHolder.txt_bifenling.setText("");
				}
				// getCaption must not return null. The caption is trimmed for the emptiness check,
				// so a caption of only spaces hides the view. A non-blank caption is shown
				// untrimmed.
				if (!TextUtils.isEmpty(matchDetails.getCaption().trim())) {
					viewHolder.txt_matchdetailscaption.setText(""+matchDetails.getCaption());
					viewHolder.txt_matchdetailscaption.setVisibility(View.VISIBLE);
				}else {
					viewHolder.txt_matchdetailscaption.setVisibility(View.GONE);
				}
				// The second caption view is shown whenever an assist exists, whatever its event.
				MatchDetailsAssist matchDetailsAssist = matchDetails.getAssist();
				if(matchDetailsAssist != null){
					viewHolder.txt_matchdetailscaption_two.setText(""+matchDetailsAssist.getCaption());
					viewHolder.txt_matchdetailscaption_two.setVisibility(View.VISIBLE);
				}else {
					viewHolder.txt_matchdetailscaption_two.setVisibility(View.GONE);
				}
		}
		
	}
		// When a view was reused, this is the same object that came in as convertView, now rebound
		// to this position's record.
		return convertView;
	}
}
