/*
 * Shows a team account book's income and expense breakdown on two swipeable pages: page 0 is
 * income and page 1 is expenses, each backed by a fragment in a ViewPager. On start it opens the
 * page named by the "tabFlag" extra and requests the category totals, and every later page
 * selection requests them again. Each request is a GetMyAccountDetails task that fetches the
 * typecount endpoint off the main thread, parses the totals into an IncomePayDetails and passes it
 * to updateData. updateData fills the shared labels and amounts for whichever page is current when
 * the response arrives. Pending tasks are kept in tasks so onDestroy can cancel them and close
 * their loading dialogs.
 */
package com.rennorex.footapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennorex.entity.IncomePayDetails;
import com.rennorex.footapp.accountbook.fragment.MyAccountBookIncomeDetailsFragment;
import com.rennorex.footapp.accountbook.fragment.MyAccountBookPayDetailsFragment;
import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.notification.Effects;
import com.rennorex.view.notification.NiftyNotificationView;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 账本的Activity
 */
public class MyAccountBookBudgetDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

	/**
	 * Fragment集合
	 */
	private List<Fragment> list;
	/**
	 * ViewPager
	 */
	private ViewPager viewpager;
	/**
	 * 自定义viewpageradapter
	 */
	private MyFragmentPagerAdapter myFragmentPagerAdapter;
	/**
	 * 当前页下标
	 */
	private int mCurrentPageIndex;
	/**
	 * FrameLayout
	 */
	private FrameLayout frame_layout1,frame_layout2;
	/**
	 * TextView
	 */
	private TextView tab_text_1,tab_text_2,tab_text1_hiht,tab_text2_hiht,btn_myaccountbookbudge_header_left;
	/**
	 * 收入、支出详情Fragment
	 */
	private MyAccountBookIncomeDetailsFragment myAccountBookIncomeFragment;
	private MyAccountBookPayDetailsFragment myAccountBookPayFragment;
	/**
	 * 收入总金额
	 */
	private TextView txt_shouruzongjine;
	/**
	 * 队费，场地
	 */
	private TextView txt_duifei, txt_duifei_value;
	/**
	 * 奖金，参赛
	 */
	private TextView txt_jiangjin,txt_jiangjin_value;
	/**
	 * 赞助，队服
	 */
	private TextView txt_zanzhu,txt_zanzhu_value;
	/**
	 * 其他
	 */
	private TextView txt_other,txt_other_value;	
	/**
	 * Starts as the caller's "tabFlag" extra, where 0 opens the expense page and 1 opens the
	 * income page. init then flips it so it holds the index of the page actually shown, and that
	 * index is passed to getList.
	 */
	private int tabFlag = 0;
	/**
	 * Totals requests that have not finished yet.
	 */
	private List<GetMyAccountDetails> tasks = new ArrayList<GetMyAccountDetails>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, otherwise the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccountbookbudgedetails);
		// Result code 102 is set up front so it is returned however the screen is left; onDestroy
		// sets it again.
		setResult(102, new Intent());
        // initView must run before init, because init uses the pager and the tab title views that
        // initView looks up.
        initView();
		init();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		tab_text_1 = (TextView) findViewById(R.id.tab_text_1);
		tab_text_2 = (TextView) findViewById(R.id.tab_text_2);
		tab_text1_hiht = (TextView) findViewById(R.id.tab_text1_hiht);
		tab_text2_hiht = (TextView) findViewById(R.id.tab_text2_hiht);
		frame_layout1 = (FrameLayout) findViewById(R.id.frame_layout1);
		frame_layout2 = (FrameLayout) findViewById(R.id.frame_layout2);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		btn_myaccountbookbudge_header_left = (TextView) findViewById(R.id.btn_myaccountbookbudge_header_left);
		/**
		 * * 收入总金额
         */
		txt_shouruzongjine = (TextView) findViewById(R.id.txt_shouruzongjine);
		// The four label/value rows are shared by both pages. updateData relabels them before
		// filling the values: team fee, bonus, sponsorship and other for income; venue, entry, kit
		// and other for expenses.
		txt_duifei = (TextView) findViewById(R.id.txt_duifei);
		txt_jiangjin = (TextView) findViewById(R.id.txt_jiangjin);
		txt_zanzhu = (TextView) findViewById(R.id.txt_zanzhu);
		txt_other = (TextView) findViewById(R.id.txt_other);
		txt_duifei_value = (TextView) findViewById(R.id.txt_duifei_value);
		txt_jiangjin_value = (TextView) findViewById(R.id.txt_jiangjin_value);
		txt_zanzhu_value = (TextView) findViewById(R.id.txt_zanzhu_value);
		txt_other_value = (TextView) findViewById(R.id.txt_other_value);
		// The two tab frames and the header back button all route to this activity's onClick.
		frame_layout1.setOnClickListener(this);
		frame_layout2.setOnClickListener(this);
		btn_myaccountbookbudge_header_left.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// If the extra is missing, it defaults to 0, which opens the expense page.
		tabFlag = getIntent().getIntExtra("tabFlag",0);
		// A fragment's position in this list is its page index: the income fragment is 0 and the
		// pay fragment is 1.
		list = new ArrayList<Fragment>();
		myAccountBookIncomeFragment = new MyAccountBookIncomeDetailsFragment();
		myAccountBookPayFragment = new MyAccountBookPayDetailsFragment();
		list.add(myAccountBookIncomeFragment);
		list.add(myAccountBookPayFragment);
		// Registered before any page change, so every selection, including those made through the
		// tab frames, goes through onPageSelected.
		viewpager.setOnPageChangeListener(this);
		// 设置适配器
		myFragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), list);
		viewpager.setAdapter(myFragmentPagerAdapter);
		// tabFlag 0 hides the income tab title and shows page 1 (expenses), while tabFlag 1 shows
		// page 0 (income). Any other value leaves the pager on page 0 and changes no visibility.
		switch (tabFlag) {
		case 0:
			tab_text_1.setVisibility(View.GONE);
			viewpager.setCurrentItem(1);
			break;
		case 1:
			tab_text_1.setVisibility(View.VISIBLE);
			viewpager.setCurrentItem(0); // 设置当前显示标签页为第一页
			break;
		}
		
		// Turns the extra into the index of the shown page: extra 0 becomes 1 and extra 1 becomes
		// 0. Any other value also becomes 0, which matches the pager staying on page 0.
		if (tabFlag == 0) {
			tabFlag = 1;
		}else {
			tabFlag = 0;
		}
		// Fetches the totals for the shown page, so the header is filled before the user swipes.
		getList(tabFlag);
	}
	/**
	 * 获取总的收入支出
	 */
	private void getList(int myFlag) {
		// Maps the page index to the server's type parameter in reverse: page 0 (income) sends
		// type=1 and page 1 (expenses) sends type=0.
		int i = 1;
		if (myFlag == 0) {
			i = 1;
		}else {
			i = 0;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(ProtUtil.PATH);
		buffer.append("v6/moneybook/typecount");
		buffer.append("?userid=");
		// The user id, login token and team id are read from shared preferences and appended as
		// stored, with no URL encoding.
		buffer.append(SharedUtil.getString(this, "user_id"));
		buffer.append("&token=");
		buffer.append(SharedUtil.getString(this, "login_token"));
		buffer.append("&teamid=");
		buffer.append(SharedUtil.getString(this, "create_team_id"));
		buffer.append("&type=");
		buffer.append(i);
		// The task is added to tasks before it starts so onDestroy can cancel it; the task removes
		// itself at the end of onPostExecute.
		GetMyAccountDetails task = new GetMyAccountDetails();
		tasks.add(task);
		task.execute(buffer.toString());
	}
	
	// 自定义适配器
		class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
			private List<Fragment> listMyFragment;

			public MyFragmentPagerAdapter(FragmentManager fm,
					List<Fragment> listMyFragments) {
				super(fm);
				listMyFragment = listMyFragments;
			}

			@Override
			public Fragment getItem(int position) {
				return listMyFragment.get(position);
			}

			@Override
			public int getCount() {
				return listMyFragment.size();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		/**
		 * 滑动中
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Position 0 means the pager is between page 0 and page 1, and the offset cross-fades
			// the two tab titles. For example, an offset of 0.25 gives tab_text_1 alpha 0.75 and
			// tab_text_2 alpha 0.25.
			if (mCurrentPageIndex == 0 && position == 0) {
				ViewHelper.setAlpha(tab_text_1, 1 - positionOffset);
				ViewHelper.setAlpha(tab_text_2, positionOffset);
			} else if (mCurrentPageIndex == 1 && position == 0) {
				ViewHelper.setAlpha(tab_text_1, 1 - positionOffset);
				ViewHelper.setAlpha(tab_text_2, positionOffset);
			}
		}

		/**
		 * 选中之后
		 * 
		 */
		@Override
		public void onPageSelected(int position) {
			// Stored first, because both getList and the later response's updateData read the
			// current page index.
			mCurrentPageIndex = position;
			switch (position) {
			case 0:
				// Makes the selected tab's title visible; on page 0 this undoes the GONE that init
				// sets when tabFlag is 0.
				tab_text_1.setVisibility(View.VISIBLE);
				break;
			case 1:
				tab_text_2.setVisibility(View.VISIBLE);
				break;
			}
			// Each selection starts a new request, so swiping back and forth can leave several
			// requests in flight. Each response is drawn using the page that is current when it
			// arrives.
			getList(mCurrentPageIndex);
		}

		@Override
		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.btn_myaccountbookbudge_header_left:
				this.finish();
				break;
			case R.id.frame_layout1:
				// Moving the pager here is reported back through onPageSelected, which refreshes
				// the totals.
				viewpager.setCurrentItem(0);
				break;
			case R.id.frame_layout2:
				viewpager.setCurrentItem(1);
				break;
			}
		}
		/**
		 * 通知
		 * 
		 * @param hihtString
		 *            提示语句
		 */
		public void showNotification(String hihtString) {
			NiftyNotificationView.build(MyAccountBookBudgetDetailsActivity.this,
					hihtString, Effects.slideOnTop, R.id.mLyout)
					.show();
		}
			/**
		 * 更新显示数据
		 */
		private void updateData(IncomePayDetails myDetails){
			// Labels and fields are chosen by the page shown now, not by the type that was
			// requested.
			switch (mCurrentPageIndex) {
			case 0:
				txt_duifei.setText("队费");
				txt_jiangjin.setText("奖金");
				txt_zanzhu.setText("赞助");
				txt_other.setText("其他");
				String teamFeeStr = "";
				// getStringTwo comes from BaseActivity. The last two characters of its result are
				// drawn at half size, so the span needs that result to be at least two characters
				// long.
				teamFeeStr = getStringTwo(myDetails.getTeamfee());
				SpannableStringBuilder teamFeessb = new SpannableStringBuilder(teamFeeStr);
				teamFeessb.setSpan(new RelativeSizeSpan(0.5f),
						teamFeeStr.length() - 2, teamFeeStr.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				txt_duifei_value.setMovementMethod(LinkMovementMethod.getInstance());
				txt_duifei_value.setText(teamFeessb);
				String bounsStr = "";
				bounsStr = getStringTwo(myDetails.getBonus());
				SpannableStringBuilder bounsssb = new SpannableStringBuilder(bounsStr);
				bounsssb.setSpan(new RelativeSizeSpan(0.5f),
						bounsStr.length() - 2, bounsStr.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				txt_jiangjin_value.setMovementMethod(LinkMovementMethod.getInstance());
				txt_jiangjin_value.setText(bounsssb);
				
				String sponsorfeeStr = "";
				sponsorfeeStr = getStringTwo(myDetails.getSponsorfee());
				SpannableStringBuilder sponsorfeessb = new SpannableStringBuilder(sponsorfeeStr);
				sponsorfeessb.setSpan(new RelativeSizeSpan(0.5f),
						sponsorfeeStr.length() - 2, sponsorfeeStr.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				txt_zanzhu_value.setMovementMethod(LinkMovementMethod.getInstance());
				txt_zanzhu_value.setText(sponsorfeessb);
				
				String inmyother = "";
				inmyother = getStringTwo(myDetails.getInothers());
				SpannableStringBuilder inmyotherssb = new SpannableStringBuilder(inmyother);
				inmyotherssb.setSpan(new RelativeSizeSpan(0.5f),
						inmyother.length() - 2, inmyother.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				txt_other_value.setMovementMethod(LinkMovementMethod.getInstance());
				txt_other_value.setText(inmyotherssb);
				
				String oneIn = "";
				// The income total gets a leading '+', and the half-size span still covers only
				// its last two characters.
				oneIn = "+" + getStringTwo(myDetails.getIntotal());
				SpannableStringBuilder intotalssb = new SpannableStringBuilder(oneIn);
				intotalssb.setSpan(new RelativeSizeSpan(0.5f),
						oneIn.length() - 2, oneIn.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				txt_shouruzongjine.setMovementMethod(LinkMovementMethod.getInstance());
				txt_shouruzongjine.setText(intotalssb);
				break;
				
			case 1:
				// The same four rows now show expense categories. The fourth row keeps its label,
				// but its value comes from outothers.
				txt_duifei.setText("场地");
				txt_jiangjin.setText("参赛");
				txt_zanzhu.setText("队服");
				txt_other.setText("其他");
				String stadiumStr = "";
				stadiumStr = getStringTwo(myDetails.getStadiumfee());
				SpannableStringBuilder stadiumssb = new SpannableStringBuilder(stadiumStr);
				stadiumssb.setSpan(new RelativeSizeSpan(0.5f),
						stadiumStr.length() - 2, stadiumStr.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				txt_duifei_value.setMovementMethod(LinkMovementMethod.getInstance());
				txt_duifei_value.setText(stadiumssb);
				String entryEnStr = "";
				entryEnStr = getStringTwo(myDetails.getEntryfee());
				SpannableStringBuilder entryssb = new SpannableStringBuilder(entryEnStr);
				entryssb.setSpan(new RelativeSizeSpan(0.5f),
						entryEnStr.length() - 2, entryEnStr.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				txt_jiangjin_value.setMovementMethod(LinkMovementMethod.getInstance());
				txt_jiangjin_value.setText(entryssb);
				
				String clothingStr = "";
				clothingStr = getStringTwo(myDetails.getClothingfee());
				SpannableStringBuilder clothingssb = new SpannableStringBuilder(clothingStr);
				clothingssb.setSpan(new RelativeSizeSpan(0.5f),
						clothingStr.length() - 2, clothingStr.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				txt_zanzhu_value.setMovementMethod(LinkMovementMethod.getInstance());
				txt_zanzhu_value.setText(clothingssb);
				
				String outother = "";
				outother = getStringTwo(myDetails.getOutothers());
				SpannableStringBuilder outossb = new SpannableStringBuilder(outother);
				outossb.setSpan(new RelativeSizeSpan(0.5f),
						outother.length() - 2, outother.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				txt_other_value.setMovementMethod(LinkMovementMethod.getInstance());
				txt_other_value.setText(outossb);
				
				String oneout = "";
				// The expense total gets a leading '-', and its figure comes from outtotal.
				oneout = "-" + getStringTwo(myDetails.getOuttotal());
				SpannableStringBuilder ssb = new SpannableStringBuilder(oneout);
				ssb.setSpan(new RelativeSizeSpan(0.5f),
						oneout.length() - 2, oneout.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				txt_shouruzongjine.setMovementMethod(LinkMovementMethod.getInstance());
				txt_shouruzongjine.setText(ssb);
				break;

			}
			
		}
	public class GetMyAccountDetails extends AsyncTask<String, Void, String>{
		/**
		 * Created when getList constructs the task on the main thread, so it is ready for
		 * onPreExecute; onDestroy reaches it directly to dismiss it.
		 */
		private LoadingDialog loadingDialog = new LoadingDialog(
				MyAccountBookBudgetDetailsActivity.this, R.style.MyDialog);
		
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; onPostExecute treats an empty or null result as a server
			// failure.
			return ProtUtil.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty response only shows the server error notification, and the labels keep
			// their previous values.
			if (TextUtils.isEmpty(result)) {
				String hihtStr = "服务器异常！";
				showNotification(hihtStr);
			}else {
				try {
					JSONObject jsobj = new JSONObject(result);
					// getString throws if "result" is missing, which lands in the catch below;
					// optDouble yields NaN for any missing amount.
					String resultString = jsobj.getString("result");
					if (resultString.equals("ok")) {
						double teamfee = jsobj.optDouble("teamfee"); //队费
						double bonus = jsobj.optDouble("bonus");//奖金
						double sponsorfee = jsobj.optDouble("sponsorfee");//赞助
						double inothers = jsobj.optDouble("inothers");//其他
						double intotal = jsobj.optDouble("intotal");//收入总金额
						double stadiumfee = jsobj.optDouble("stadiumfee");//场地
						double clothingfee = jsobj.optDouble("clothingfee");//队服
						double entryfee = jsobj.optDouble("entryfee");//参赛
						double outothers = jsobj.optDouble("outothers");//其他
						double outtotal = jsobj.optDouble("outtotal");//支出总金额
						double total = jsobj.optDouble("total");//全部总金额
						// All eleven figures are copied in, but updateData reads only the five for
						// the current page and never reads total.
						IncomePayDetails incomePayDetails = new IncomePayDetails();
						incomePayDetails.setTeamfee(teamfee);
						incomePayDetails.setBonus(bonus);
						incomePayDetails.setSponsorfee(sponsorfee);
						incomePayDetails.setInothers(inothers);
						incomePayDetails.setIntotal(intotal);
						incomePayDetails.setStadiumfee(stadiumfee);
						incomePayDetails.setClothingfee(clothingfee);
						incomePayDetails.setEntryfee(entryfee);
						incomePayDetails.setOutothers(outothers);
						incomePayDetails.setOuttotal(outtotal);
						incomePayDetails.setTotal(total);
						//更新UI
						updateData(incomePayDetails);
					}else {
						// Any result other than "ok" shows the server's message, and getString
						// throws if that message is missing.
						String hihtStr = jsobj.getString("message");
						showNotification(hihtStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reached on every completed path, including after a caught exception. A cancelled
			// task never gets here, which is why onDestroy dismisses the dialogs itself.
			loadingDialog.dismiss();
			// This runs on the main thread, the same thread as the loop in onDestroy, so the list
			// does not change while that loop walks it.
			tasks.remove(this);
		}
		
	}
		@Override
		protected void onDestroy() {
			Intent intent = new Intent();
			setResult(102, intent);
			this.finish();
			// cancel(true) may interrupt the background fetch and stops onPostExecute from
			// running. For that reason each pending dialog is dismissed here and the list is
			// cleared by hand.
			for (GetMyAccountDetails task : tasks) {
				task.cancel(true);
				task.loadingDialog.dismiss();
			}
			tasks.clear();
			super.onDestroy();
		}
}
