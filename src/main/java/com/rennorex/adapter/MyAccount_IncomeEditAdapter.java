/*
 * Binds a list of MoneyUser rows to a swipe list. Each row shows a name, an avatar and an editable
 * amount field. Typed amounts are kept in a map keyed by list position, so recycled rows refill
 * with the right value. One MyFoucus instance records which position's field gained focus into one
 * shared MyWatch. MyWatch runs each edit through the activity's stringFilter, stores accepted text
 * under that position and recomputes the total through setAllMoeny. The activity's aazhiButton
 * flag switches rows between an enabled field and a visible check box, and onTouch toggles
 * focusability so touches on the row and on the field don't compete for focus.
 */
package com.rennorex.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.bean.MoneyUser;
import com.rennorex.footapp.MyAccount_IncomeEditActivity;
import com.rennorex.footapp.R;
import com.rennorex.footapp.accountbook.swipemenulistview.BaseSwipListAdapter;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyAccount_IncomeEditAdapter extends BaseSwipListAdapter implements View.OnTouchListener {
	private LayoutInflater inflater;
	private List<MoneyUser> myBookSwipeMenuList;
	private MyAccount_IncomeEditActivity context;
	/**
	 * Keys are list positions. Values are either the filtered String from MyWatch or the Double
	 * 0.00 stored when a field is cleared.
	 */
	private HashMap<Integer, Object> inputContainer;// 用以保存Item中控件中的数据，以免复用控件填入错误数据
	/**
	 * A single instance of each listener serves every row, so MyWatch only knows which row it is
	 * editing through the position last set by a focus event.
	 */
	private MyFoucus myFoucus;
	private MyWatch myWatch;
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions=null;
	
	private  boolean redButtonFlag=false;

	public MyAccount_IncomeEditAdapter(MyAccount_IncomeEditActivity context, List<MoneyUser> list)

	{
		this.context = context;
		this.myBookSwipeMenuList = list;
		this.inflater = LayoutInflater.from(context);

		this.inputContainer = new HashMap<Integer, Object>();
		this.myFoucus = new MyFoucus();
		this.myWatch = new MyWatch();
		
		this.mOptions = new DisplayImageOptions.Builder()
		// 设置图片加载期间显示的图片
		.showImageOnLoading(R.drawable.person_logo_default_max)
		// 设置图片加载/解码过程中错误时候显示的图片
		.showImageOnFail(R.drawable.person_logo_default_max)
		// 设置图片Uri为空或是错误的时候显示的图片
		.showImageForEmptyUri(R.drawable.person_logo_default_max)
		// 设置下载的图片是否缓存在内存中
		.cacheInMemory(true)
		// 设置下载的图片是否缓存在SD卡中
		.cacheOnDisk(true)
		// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.considerExifParams(true)
		.build();
	}

	public HashMap<Integer, Object> getInputContainer() {
		return inputContainer;
	}

	/**
	 * The given map is stored as is and the total is recomputed at once, so the activity's total
	 * matches the new values without waiting for an edit.
	 */
	public void setInputContainer(HashMap<Integer, Object> myInput) {
		this.inputContainer = myInput;
		setAllMoeny();
	}

	/**
	 * Only swaps the list reference and does not refresh the view. Values in inputContainer stay
	 * keyed by their old positions.
	 */
	public void setList(List<MoneyUser> footList) {
		this.myBookSwipeMenuList = footList;
	}
     
	public void setRedButtonFlag(boolean flag){
		redButtonFlag=flag;
	}
	@Override
	public int getCount() {
		return myBookSwipeMenuList.size();
	}
	@Override
	public Object getItem(int position) {
		return myBookSwipeMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Shared field that each getView call reassigns, so it only ever holds the holder of the row
	 * bound most recently.
	 */
	ViewHolder viewHolder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			this.viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_mybookswipemenulistadapter, null);

			this.viewHolder.rel_mybookswipemenulist_allmylayout = (RelativeLayout) convertView
					.findViewById(R.id.rel_mybookswipemenulist_allmylayout);
			this.viewHolder.rel_mybookswipemenulist_redbutton = (CheckBox) convertView
					.findViewById(R.id.rel_mybookswipemenulist_redbutton);
			
			this.viewHolder.imge_mybookswipemenulist_icon = (CircleImageView) convertView
					.findViewById(R.id.imge_mybookswipemenulist_icon);
			
			this.viewHolder.edit_mybookswipemenulist_edittextvalue = (EditText) convertView
					.findViewById(R.id.edit_mybookswipemenulist_edittextvalue);
			this.viewHolder.txt_mybookswipemenulist_textview = (TextView) convertView
					.findViewById(R.id.txt_mybookswipemenulist_textview);


			// The phone input class gives a numeric keypad that still allows symbols such as the
			// decimal point.
			viewHolder.edit_mybookswipemenulist_edittextvalue.setInputType(InputType.TYPE_CLASS_PHONE);
			// The adapter is the touch listener for the row, its field and its check box; onTouch
			// tells them apart by view type.
			convertView.setOnTouchListener(this);
			viewHolder.edit_mybookswipemenulist_edittextvalue.setOnTouchListener(this);
			viewHolder.rel_mybookswipemenulist_redbutton.setOnTouchListener(this);
			viewHolder.edit_mybookswipemenulist_edittextvalue.setOnFocusChangeListener(myFoucus);
			// The holder is stored on the row view under tag_first, while the field carries its
			// current position under tag_second.
			convertView.setTag(R.id.tag_first, viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag(R.id.tag_first);
		}
		// The position this recycled field showed before, read before the tag is overwritten with
		// the new position.
		Object oldPosition = viewHolder.edit_mybookswipemenulist_edittextvalue.getTag(R.id.tag_second);
		viewHolder.edit_mybookswipemenulist_edittextvalue.setTag(R.id.tag_second,position);
		// Focus is dropped when this row's field holds it and is switched to another position, so
		// the shared watcher only follows a field after a fresh focus event at its position.
		View child = context.getCurrentFocus();
		if (child != null && child == viewHolder.edit_mybookswipemenulist_edittextvalue
				&& !Integer.valueOf(position).equals(oldPosition)) {
			child.clearFocus();
		}
		
		final MoneyUser moneyUser = myBookSwipeMenuList.get(position);
		viewHolder.txt_mybookswipemenulist_textview.setText(moneyUser.getName());
		String myShouru = "0.00";// 此处更改hint
		SpannableStringBuilder ssb = new SpannableStringBuilder(myShouru);
		// Shrinks the last two characters to half size. For "0.00" (length 4) the span covers
		// indexes 2 to 4, so the hint shows "0." full size and "00" small.
		ssb.setSpan(new RelativeSizeSpan(0.5f), myShouru.length() - 2, myShouru.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		viewHolder.edit_mybookswipemenulist_edittextvalue.setMovementMethod(LinkMovementMethod.getInstance());
		viewHolder.edit_mybookswipemenulist_edittextvalue.setHint(ssb);

		// In this mode amounts can't be edited and each row shows its check box instead.
		if (context.aazhiButton) {
			viewHolder.edit_mybookswipemenulist_edittextvalue.setEnabled(false);
			viewHolder.rel_mybookswipemenulist_redbutton.setVisibility(View.VISIBLE);
		} else {
			viewHolder.edit_mybookswipemenulist_edittextvalue.setEnabled(true);
			viewHolder.rel_mybookswipemenulist_redbutton.setVisibility(View.GONE);
		}
		 
		 
		if (moneyUser.isCheck()) {

			viewHolder.rel_mybookswipemenulist_redbutton.setChecked(true);
		} else {

			viewHolder.rel_mybookswipemenulist_redbutton.setChecked(false);
		}

		// The watcher is detached while the stored value is written back. Otherwise setText would
		// fire MyWatch, save this text under whatever position last had focus and recompute the
		// total.
		viewHolder.edit_mybookswipemenulist_edittextvalue.removeTextChangedListener(myWatch);

		// A stored Double prints through toString, so a cleared row's 0.00 comes back into the
		// field as "0.0".
		if (inputContainer.containsKey(position)) {

			viewHolder.edit_mybookswipemenulist_edittextvalue
					.setText(inputContainer.get(position).toString());
		} else {
			viewHolder.edit_mybookswipemenulist_edittextvalue.setText("");
		}


       
		viewHolder.edit_mybookswipemenulist_edittextvalue.setSelection(0);
		viewHolder.edit_mybookswipemenulist_edittextvalue.addTextChangedListener(myWatch);

		// Listeners are replaced on every bind so they capture this row's moneyUser and position
		// rather than those of the row the view held before.
		viewHolder.rel_mybookswipemenulist_redbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				context.setMyAdapter(moneyUser, position);
			}
		});
		
		viewHolder.rel_mybookswipemenulist_allmylayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				context.setMyAdapter(moneyUser, position);
			}
		});

		// A null or empty logo skips the loader and sets the small default; the loader options
		// fall back to the large default on loading, failure or empty URI.
		if(moneyUser.getLogo()!=null&&!"".equals(moneyUser.getLogo())){
			mImageLoader.displayImage(moneyUser.getLogo(), viewHolder.imge_mybookswipemenulist_icon , this.mOptions,
					this.mAnimateFirstListener);
		}else{
			viewHolder.imge_mybookswipemenulist_icon.setImageResource(R.drawable.person_logo_default_min);
		}

		return convertView;
	}

	private final class ViewHolder {
		public RelativeLayout rel_mybookswipemenulist_allmylayout;
		public CheckBox rel_mybookswipemenulist_redbutton;
		public CircleImageView imge_mybookswipemenulist_icon;
		public EditText edit_mybookswipemenulist_edittextvalue;
		public TextView txt_mybookswipemenulist_textview;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touched FrameLayout is made focusable and the activity is notified through
		// setSwipeTypeFlag. For other views, the check box is made unfocusable only when the view
		// carries a holder under tag_first, which in getView is only the row view.
		if (v instanceof FrameLayout) {
			FrameLayout btn = (FrameLayout) v;
			btn.setFocusable(true);
			btn.setFocusableInTouchMode(true);

			context.setSwipeTypeFlag();

		} else {
			ViewHolder viewHolder = ((ViewHolder) v.getTag(R.id.tag_first));
			if (viewHolder != null) {
				if (viewHolder.rel_mybookswipemenulist_redbutton != null) {
					viewHolder.rel_mybookswipemenulist_redbutton.setFocusable(false);
					viewHolder.rel_mybookswipemenulist_redbutton.setFocusableInTouchMode(false);
				}

			}
		}

		// A touched field asks for focus, which fires MyFoucus and points MyWatch at this field's
		// position. A touched row makes its field unfocusable so the row touch can't hand focus to
		// it.
		if (v instanceof EditText) {
			EditText edit = (EditText) v;
			edit.requestFocus();
			
			edit.setFocusable(true);
			edit.setFocusableInTouchMode(true);
		} else {

			ViewHolder viewHolder = ((ViewHolder) v.getTag(R.id.tag_first));
			if (viewHolder != null) {
				if (viewHolder.edit_mybookswipemenulist_edittextvalue != null) {
					
					viewHolder.edit_mybookswipemenulist_edittextvalue.setFocusable(false);
					viewHolder.edit_mybookswipemenulist_edittextvalue.setFocusableInTouchMode(false);
				}

			}
		}
		// Returning false leaves the event to the view's own handling, so clicks and cursor
		// placement still work.
		return false;
	}

	/**
	 * 计算合计金额
	 */
	private void setAllMoeny() {

		// Skips null and empty values. A value that is not a number, such as a lone ".", counts
		// as 0. For example, "12.5" and 0.0 sum to 12.5, which goes through getTwoDouble before
		// display.
		double allMoney = 0;
		HashMap<Integer, Object> myMoney = getInputContainer();
		Iterator<Map.Entry<Integer, Object>> iter = myMoney.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Object> entry = (Map.Entry<Integer, Object>) iter.next();
			Object val = entry.getValue();
			if (val != null && !"".equals(val)) {
				double prices = context.parseAmount(String.valueOf(val));
				allMoney = (allMoney + prices);
			}
		}
		allMoney = context.getTwoDouble(allMoney);
		context.setTotalMoney(allMoney);
	}

	/**
	 * 编辑框获取焦点监听器
	 */
	class MyFoucus implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (hasFocus) {
				// Unboxes the position that getView stored under tag_second when it last bound
				// this field.
				int position = (Integer) v.getTag(R.id.tag_second);

				// Every text change after this is saved under this position until another field
				// gains focus.
				myWatch.position = position;
				v.setBackgroundColor(Color.parseColor("#1F3552"));
			} else {

				// An unfocused field keeps the same color with a partial alpha, so the focused row
				// stands out.
				v.setBackgroundColor(Color.parseColor("#801F3552"));
			}

		}
	}

	/**
	 * 编辑框输入监听器
	 */
	class MyWatch implements TextWatcher {
		/**
		 * changeStart and changeCount hold the range of characters inserted by the latest edit, as
		 * recorded in onTextChanged.
		 */
		private int position;
		private int changeStart;
		private int changeCount;

		public void afterTextChanged(Editable s) {
			String myStr = context.stringFilter(s.toString());
			if (!TextUtils.isEmpty(myStr)) {
				// If the filter changes the text, the characters just typed are removed, or the
				// last character if none were typed. That edit re-enters this method with the
				// shorter text. Only text that passes the filter unchanged is stored.
				if (!myStr.equals(s.toString())) {
					// Example: typing "a" after "12" gives start 2 and count 1. If the filter
					// rejects it, characters 2 to 3 are deleted, leaving "12". A deletion has
					// count 0 and falls to the else branch.
					if (changeCount > 0 && changeStart + changeCount <= s.length()) {
						s.delete(changeStart, changeStart + changeCount);
					} else {
						int index = s.length();
						s.delete(index - 1, index);
					}
					
				} else {

					inputContainer.put(this.position, myStr);

	
					setAllMoeny();
				}

			} else {

				// A blank filter result clears the field and records 0.00 as a Double, so the
				// total counts this row as zero instead of keeping its old amount.
				s.clear();
				inputContainer.put(this.position, 0.00);
				setAllMoeny();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		/**
		 * Only the inserted range is kept; before is ignored because afterTextChanged only needs
		 * to know what to remove.
		 */
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			changeStart = start;
			changeCount = count;
		}
	}

}
