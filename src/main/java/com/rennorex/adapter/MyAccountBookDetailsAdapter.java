/*
 * Shows a list of account-book entries as rows, each with a signed amount, a date, a type name, a
 * description and the members who paid. getView reuses row views through a ViewHolder kept in the
 * view's tag. Each new holder gets its own nested grid adapter, and every bind hands that adapter
 * a fresh list of at most five members. Binding the last position copies that entry's dateorder
 * into a public field. Tapping a row opens the details activity with the entry's id.
 */
package com.rennorex.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.rennorex.footapp.MyAccountBookDetailsActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.accountbook.swiperefresh.NoScrollGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyAccountBookDetailsAdapter extends BaseAdapter {

	/**
	 * Empty list given as the starting data to each nested grid adapter created in getView.
	 */
	private List<MoneyUser> moneyUsersList;
	
	private FragmentActivity context;
	private List<MyAccountBookDetail> list;
	/**
	 * The list reference is kept as given and must be non-null, since getCount calls size() on it.
	 */
	public MyAccountBookDetailsAdapter(FragmentActivity AccountBookDetails,List<MyAccountBookDetail> list) {
		this.context = AccountBookDetails;
		this.list = list;
		moneyUsersList = new ArrayList<>();
	}

	/**
	 * Only the reference is replaced; the list view redraws after notifyDataSetChanged is called.
	 */
	public void setList(List<MyAccountBookDetail> footList) {
		this.list = footList;
	}


	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Takes the dateorder of the entry at the last position whenever that row is bound, so it
	 * stays "0" until the last row has been drawn once.
	 */
	public String dateorder = "0";
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A nested grid adapter is built once per inflated row and reused whenever the row view is
		// recycled.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(this.context).inflate(R.layout.activity_myaccountbookadapter, null);
			viewHolder.myTextView = (TextView) view.findViewById(R.id.myTextView);
			viewHolder.txt_address_textView = (TextView) view.findViewById(R.id.txt_address_textView);
			viewHolder.txt_name_textView = (TextView) view.findViewById(R.id.txt_name_textView);
			viewHolder.txt_dataTextView = (TextView) view.findViewById(R.id.txt_dataTextView);
			viewHolder.rel_allRelativeLayout = (RelativeLayout) view.findViewById(R.id.rel_allRelativeLayout);
			viewHolder.jiaonaperson_textView_value = (TextView) view.findViewById(R.id.jiaonaperson_textView_value);
			viewHolder.touxianggridview = (NoScrollGridView) view.findViewById(R.id.touxianglistview);
			viewHolder.rel_jiaonarelativelayoutall = (RelativeLayout) view.findViewById(R.id.rel_jiaonarelativelayoutall);
			viewHolder.accountBookListViewItemAdapter = new AccountBookListViewItemDetailsAdapter(context,moneyUsersList);
			viewHolder.touxianggridview.setAdapter(viewHolder.accountBookListViewItemAdapter);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		if (viewHolder != null) {
			final MyAccountBookDetail myAccountBookDetail = this.list.get(position);
			int   myType = myAccountBookDetail.getType();
			// A type above zero takes the income branch ("+", getIn, getIntype); zero or below
			// takes the expense branch ("-", getOut, getOuttype).
			if(myType > 0){
				double myIn = myAccountBookDetail.getIn();
				// Example: getIn 12.5 is formatted as "12.50", giving "+12.50", and the span below
				// draws the last two characters, "50", at half size.
				String oneIn = "+" + getStringTwo(myIn);
				SpannableStringBuilder ssb = new SpannableStringBuilder(oneIn); 
		        ssb.setSpan(new RelativeSizeSpan(0.5f), oneIn.length()-2,oneIn.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
		        viewHolder.myTextView.setMovementMethod(LinkMovementMethod.getInstance()); 
		        viewHolder.myTextView.setText(ssb); 
		        
		        String intDays = myAccountBookDetail.getDays(); 
		        SpannableStringBuilder intDaysssb = new SpannableStringBuilder(intDays); 
		        // The date's last two characters are also drawn at half size. A string shorter
		        // than two characters makes the span start negative, and setSpan rejects that with
		        // an exception.
		        intDaysssb.setSpan(new RelativeSizeSpan(0.5f), intDays.length()-2,intDays.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
		        viewHolder.txt_dataTextView.setMovementMethod(LinkMovementMethod.getInstance()); 
		        viewHolder.txt_dataTextView.setText(intDaysssb); 
		        
				viewHolder.txt_name_textView.setText(myAccountBookDetail.getIntype());
				viewHolder.txt_address_textView.setText(myAccountBookDetail.getDesc());
			}else{
				double myOut = myAccountBookDetail.getOut();
				String oneOut = "-" + getStringTwo(myOut);
				 SpannableStringBuilder ssb = new SpannableStringBuilder(oneOut); 
			        ssb.setSpan(new RelativeSizeSpan(0.5f), oneOut.length()-2,oneOut.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
			        viewHolder.myTextView.setMovementMethod(LinkMovementMethod.getInstance()); 
			        viewHolder.myTextView.setText(ssb); 
			        
			        String outDays = myAccountBookDetail.getDays(); 
			        SpannableStringBuilder outDaysssb = new SpannableStringBuilder(outDays); 
			        outDaysssb.setSpan(new RelativeSizeSpan(0.5f), outDays.length()-2,outDays.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
			        viewHolder.txt_dataTextView.setMovementMethod(LinkMovementMethod.getInstance()); 
			        viewHolder.txt_dataTextView.setText(outDaysssb); 
			        
					viewHolder.txt_name_textView.setText(myAccountBookDetail.getOuttype());
					viewHolder.txt_address_textView.setText(myAccountBookDetail.getDesc());
			}
			
			if(position == (getCount() - 1)){
				dateorder = myAccountBookDetail.getDateorder();
			}
			// The listener is rebuilt on every bind and captures this entry, so a recycled row
			// opens the entry it now shows.
			viewHolder.rel_allRelativeLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setIntentDetails(myAccountBookDetail.getId());
				}
			});
			
			List<MoneyUser> moneyUserList = myAccountBookDetail.getMoneyUserList();
			// A null or empty member list hides both the count row and the avatar grid.
			if(moneyUserList != null && moneyUserList.size() > 0){
				viewHolder.rel_jiaonarelativelayoutall.setVisibility(View.VISIBLE);
				viewHolder.touxianggridview.setVisibility(View.VISIBLE);
				int personSize = moneyUserList.size();
				// The count shows every member, while the grid below gets at most five. For
				// example, with 8 members the text reads 8 and the grid shows indexes 0 to 4.
				viewHolder.jiaonaperson_textView_value.setText(personSize + "");
				
				viewHolder.touxianggridview.setNumColumns(5);
				// A new list on each bind keeps rows from sharing one list object between their
				// grid adapters.
				List<MoneyUser> tempList = new ArrayList<>();
				for (int i = 0; i < moneyUserList.size(); i++) {
					if (i < 5) {
						tempList.add(moneyUserList.get(i));
					}
				}
				viewHolder.accountBookListViewItemAdapter.setList(tempList);
				viewHolder.accountBookListViewItemAdapter.notifyDataSetChanged();
			}else{
				viewHolder.rel_jiaonarelativelayoutall.setVisibility(View.GONE);
				viewHolder.touxianggridview.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Uses the FragmentActivity passed to the constructor both to build the Intent and to start
	 * it, with the id under the "id" key.
	 */
	public void setIntentDetails(int id){
		Intent intent = new Intent(context, MyAccountBookDetailsActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	/**
	 * The pattern gives two decimals and at least one integer digit, without grouping. For
	 * example, 3 becomes "3.00" and 1234.5 becomes "1234.50". The decimal separator follows the
	 * default locale.
	 */
	public String getStringTwo(Double douStr) {
		DecimalFormat formater = new DecimalFormat("######0.00");
		 return formater.format(douStr);
	}
	
	/**
	 * Cached views of one row, plus that row's own grid adapter, stored as the row view's tag.
	 */
	public static class ViewHolder {
		public TextView myTextView;
		public TextView txt_address_textView;
		public TextView txt_name_textView;
		public TextView txt_dataTextView;
		public RelativeLayout rel_allRelativeLayout;
		public TextView jiaonaperson_textView_value;
		public NoScrollGridView touxianggridview;
		public AccountBookListViewItemDetailsAdapter accountBookListViewItemAdapter;
		public RelativeLayout rel_jiaonarelativelayoutall;
	}

}
