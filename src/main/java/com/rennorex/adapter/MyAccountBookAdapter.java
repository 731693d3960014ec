/*
 * Shows account-book entries, each as an income or expense row with an amount, a date, a category,
 * a description and up to five avatars of people who paid. getView reuses row views through
 * ViewHolder. Each holder owns a nested AccountBookListViewItemAdapter for the avatar grid, which
 * is refilled on every bind. The adapter works closely with MyAccountBookActivity. It formats
 * amounts through the activity's getStringTwo and opens entry details through setIntentDetails.
 * When the last row is bound, it writes that row's dateorder into the activity's dateorder and
 * dateorderList fields.
 */
package com.rennorex.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.entity.MyAccountBookDetail;
import com.rennorex.footapp.MyAccountBookActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.accountbook.swiperefresh.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class MyAccountBookAdapter extends BaseAdapter {
	private MyAccountBookActivity context;
	private List<MyAccountBookDetail> list;
	/**
	 * Starts empty and is given to each new row's nested adapter; the real avatars arrive later
	 * through setList.
	 */
	private List<MoneyUser> moneyUsersList;

	public MyAccountBookAdapter(MyAccountBookActivity context,
			List<MyAccountBookDetail> footList) {
		super();
		this.context = context;
		this.list = footList;
		moneyUsersList = new ArrayList<MoneyUser>();
	}

	/**
	 * Does not notify; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setList(List<MyAccountBookDetail> footList) {
		this.list = footList;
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
		ViewHolder viewHolder;
		// Views are looked up and the avatar adapter is created once per inflated row; recycled
		// rows get them back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.activity_myaccountbookadapter, null);
			viewHolder.myTextView = (TextView) convertView.findViewById(R.id.myTextView);
			viewHolder.txt_address_textView = (TextView) convertView.findViewById(R.id.txt_address_textView);
			viewHolder.txt_name_textView = (TextView) convertView.findViewById(R.id.txt_name_textView);
			viewHolder.txt_dataTextView = (TextView) convertView.findViewById(R.id.txt_dataTextView);
			viewHolder.rel_allRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rel_allRelativeLayout);
			viewHolder.jiaonaperson_textView_value = (TextView) convertView.findViewById(R.id.jiaonaperson_textView_value);
			viewHolder.touxianggridview = (NoScrollGridView) convertView.findViewById(R.id.touxianglistview);
			viewHolder.rel_jiaonarelativelayoutall = (RelativeLayout) convertView.findViewById(R.id.rel_jiaonarelativelayoutall);
			viewHolder.accountBookListViewItemAdapter = new AccountBookListViewItemAdapter(context,moneyUsersList);
			viewHolder.touxianggridview.setAdapter(viewHolder.accountBookListViewItemAdapter);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (viewHolder != null) {
			final MyAccountBookDetail myAccountBookDetail=list.get(position);
			int myType = myAccountBookDetail.getType();
			// A type above zero is income, shown with a plus sign and getIntype. Zero or below is
			// expense, shown with a minus sign and getOuttype.
			if (myType > 0) {
				double myIn = myAccountBookDetail.getIn();
				String oneIn = "+" + context.getStringTwo(myIn);
				SpannableStringBuilder ssb = new SpannableStringBuilder(oneIn);
				// Halves the size of the last two characters: for a text such as "+30.00" of
				// length 6, the span covers indexes 4 to 6, which is "00". The text must be at
				// least two characters long.
				ssb.setSpan(new RelativeSizeSpan(0.5f), oneIn.length() - 2, oneIn.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 末两位字号缩小一半
				viewHolder.myTextView.setMovementMethod(LinkMovementMethod.getInstance());
				viewHolder.myTextView.setText(ssb);
				String intDays = myAccountBookDetail.getDays();
				SpannableStringBuilder intDaysssb = new SpannableStringBuilder(intDays);
				// The same rule applies to the date text, which must also be at least two
				// characters long.
				intDaysssb.setSpan(new RelativeSizeSpan(0.5f), intDays.length() - 2, intDays.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 末两位字号缩小一半
				viewHolder.txt_dataTextView.setMovementMethod(LinkMovementMethod.getInstance());
				viewHolder.txt_dataTextView.setText(intDaysssb);
				viewHolder.txt_name_textView.setText(myAccountBookDetail.getIntype());
				viewHolder.txt_address_textView.setText(myAccountBookDetail.getDesc());
			} else {
				double myOut = myAccountBookDetail.getOut();
				String oneOut = "-" + context.getStringTwo(myOut);
				SpannableStringBuilder ssb = new SpannableStringBuilder(oneOut);
				ssb.setSpan(new RelativeSizeSpan(0.5f), oneOut.length() - 2, oneOut.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 末两位字号缩小一半
				viewHolder.myTextView.setMovementMethod(LinkMovementMethod.getInstance());
				viewHolder.myTextView.setText(ssb);
				String outDays = myAccountBookDetail.getDays();
				SpannableStringBuilder outDaysssb = new SpannableStringBuilder(outDays);
				outDaysssb.setSpan(new RelativeSizeSpan(0.5f), outDays.length() - 2, outDays.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 末两位字号缩小一半
				viewHolder.txt_dataTextView.setMovementMethod(LinkMovementMethod.getInstance());
				viewHolder.txt_dataTextView.setText(outDaysssb);
				viewHolder.txt_name_textView.setText(myAccountBookDetail.getOuttype());
				viewHolder.txt_address_textView.setText(myAccountBookDetail.getDesc());
			}
			// Binding the last row hands its dateorder to the activity. The contains check keeps
			// the list free of duplicates when the last row is bound again, e.g. after scrolling
			// back.
			if (position == getCount() - 1) {
				context.dateorder = myAccountBookDetail.getDateorder();
				if(!context.dateorderList.contains(context.dateorder)){
					context.dateorderList.add(context.dateorder);
				}
			}

			viewHolder.rel_allRelativeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.setIntentDetails(myAccountBookDetail.getId());
				}
			});

			//放是否有列表数据
			List<MoneyUser> moneyUserList = myAccountBookDetail.getMoneyUserList();

			// Both branches set visibility because a recycled row may still show another entry's
			// avatars.
			if (moneyUserList != null && moneyUserList.size() > 0) {
				List<MoneyUser> tempList = new ArrayList<>();
				for (int i = 0; i < moneyUserList.size(); i++) {
					// Only the first five payers go to the grid, matching its five columns. The
					// count text still shows the full number, so 8 payers show 5 avatars and "8".
					if (i < 5) {
						tempList.add(moneyUserList.get(i));
					}
				}
				viewHolder.rel_jiaonarelativelayoutall.setVisibility(View.VISIBLE);
				viewHolder.touxianggridview.setVisibility(View.VISIBLE);
				int personSize = moneyUserList.size();
				viewHolder.jiaonaperson_textView_value.setText(personSize + "");
				viewHolder.touxianggridview.setNumColumns(5);
				viewHolder.accountBookListViewItemAdapter.setList(tempList);
				// Redraws the nested grid with this entry's avatars.
				viewHolder.accountBookListViewItemAdapter.notifyDataSetChanged();
			} else {
				viewHolder.rel_jiaonarelativelayoutall.setVisibility(View.GONE);
				viewHolder.touxianggridview.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's views plus that row's own avatar adapter. It is stored in the row's tag, so
	 * a recycled row skips findViewById and adapter creation.
	 */
	public static class ViewHolder {
		public TextView myTextView;//收入或者支出金额
		public TextView txt_address_textView;//归类信息
		public TextView txt_name_textView;//归类
		public TextView txt_dataTextView;//日期
		public RelativeLayout rel_allRelativeLayout;//全部父布局
		public RelativeLayout rel_jiaonarelativelayoutall;//交纳父布局
		public TextView jiaonaperson_textView_value;//交纳人数
		public NoScrollGridView touxianggridview;//头像布局
		public AccountBookListViewItemAdapter accountBookListViewItemAdapter;
	}
}
