/*
 * Shows team members in a swipe-menu list, each row with a name, an avatar, a checkbox and an
 * amount field. Typed amounts are stored in inputContainer, keyed by list position, and each
 * accepted change re-sums the map into the fragment's total. Recycled fields share one TextWatcher
 * and one focus listener: gaining focus tells the watcher which position it writes to, and getView
 * detaches the watcher while refilling text. The touch handler moves focusability between a row's
 * checkbox and its field. The owning fragment supplies the text filter, the rounding, the total
 * display and the aazhiButton mode flag.
 */
package com.rennorex.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.team.player.bean.FootbarMember;
import com.rennorex.footapp.R;
import com.rennorex.footapp.accountbook.fragment.Income_TeamfeeFragment;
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

public class MyAccountBookSwipeMenuListViewAdapter extends BaseSwipListAdapter implements View.OnTouchListener {			

	private List<FootbarMember> myBookSwipeMenuList;

	private LayoutInflater inflater ;
	private Income_TeamfeeFragment context;
	/**
	 * Maps a list position to its amount, held either as the filtered String or as the Double 0.0.
	 * setAllMoeny parses each through String.valueOf, so both forms add up.
	 */
	private HashMap<Integer, Object> inputContainer;
	private MyFoucus myFoucus;
	private MyWatch myWatch;
	/**
	 * Reassigned on every getView call, so it only describes the row being bound at that moment.
	 */
	ViewHolder viewHolder ; 
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions mOptions = null;

	public HashMap<Integer, Object> getInputContainer() {
		return inputContainer;
	}


	/**
	 * The total is recomputed at once, so the fragment's figure matches the new map; the map must
	 * be non-null.
	 */
	public void setInputContainer(HashMap<Integer, Object> myInput) {
		this.inputContainer = myInput;
		setAllMoeny();
	}


	public MyAccountBookSwipeMenuListViewAdapter(Income_TeamfeeFragment myAccountBook,List<FootbarMember> myBookSwipeMenuList) {
		this.context = myAccountBook;
		this.myBookSwipeMenuList = myBookSwipeMenuList;
		// The fragment must already be attached here, because the inflater comes from its
		// activity.
		inflater = LayoutInflater.from(myAccountBook.getActivity());
		inputContainer = new HashMap<Integer, Object>();
		myFoucus = new MyFoucus();
		myWatch = new MyWatch();
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.person_logo_default_max)
		.showImageOnFail(R.drawable.person_logo_default_max)
		.showImageForEmptyUri(R.drawable.person_logo_default_max).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true).build();

	}

	public void setList(List<FootbarMember> footList) {
		this.myBookSwipeMenuList = footList;
	}


	@Override
	public int getCount() {
		return this.myBookSwipeMenuList.size();
	}


	@Override
	public Object getItem(int position) {
		return this.myBookSwipeMenuList.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.activity_mybookswipemenulistadapter, null);
			viewHolder.rel_mybookswipemenulist_allmylayout = (RelativeLayout) view.findViewById(R.id.rel_mybookswipemenulist_allmylayout);
			viewHolder.rel_mybookswipemenulist_redbutton = (CheckBox) view.findViewById(R.id.rel_mybookswipemenulist_redbutton);
			viewHolder.imge_mybookswipemenulist_icon = (CircleImageView) view.findViewById(R.id.imge_mybookswipemenulist_icon);
			viewHolder.edit_mybookswipemenulist_edittextvalue = (EditText) view.findViewById(R.id.edit_mybookswipemenulist_edittextvalue);
			viewHolder.txt_mybookswipemenulist_textview = (TextView) view.findViewById(R.id.txt_mybookswipemenulist_textview);
			// Opens the phone keypad; whether a typed character stays is decided later by the
			// fragment's stringFilter.
			viewHolder.edit_mybookswipemenulist_edittextvalue.setInputType(InputType.TYPE_CLASS_PHONE);
			view.setOnTouchListener(this);
			viewHolder.edit_mybookswipemenulist_edittextvalue
					.setOnTouchListener(this);
			viewHolder.rel_mybookswipemenulist_redbutton.setOnTouchListener(this);
			viewHolder.rel_mybookswipemenulist_redbutton.setTag(R.id.tag_first, position);
			viewHolder.edit_mybookswipemenulist_edittextvalue.setOnFocusChangeListener(myFoucus);
			// The holder goes under tag_first on the row view, which is where onTouch looks for it
			// when the row itself is touched.
			view.setTag(R.id.tag_first, viewHolder);
		} else {

			viewHolder = (ViewHolder) view.getTag(R.id.tag_first);

		}
        // The previous position is read before being overwritten. MyFoucus reads tag_second to
        // learn which position the field is now editing.
        Object oldPosition = viewHolder.edit_mybookswipemenulist_edittextvalue.getTag(R.id.tag_second);
        viewHolder.edit_mybookswipemenulist_edittextvalue.setTag(R.id.tag_second, position);
        
		// Focus is dropped when this row's field holds it and is switched to another position, so
		// no field keeps focus while its row shows a different member.
		View currentFocus = context.getActivity().getCurrentFocus();
		if (null != currentFocus && currentFocus == viewHolder.edit_mybookswipemenulist_edittextvalue
				&& !Integer.valueOf(position).equals(oldPosition)) {
			currentFocus.clearFocus();
		}
		
		final FootbarMember footbarMember = myBookSwipeMenuList.get(position);
		viewHolder.txt_mybookswipemenulist_textview.setText(footbarMember.getName());
		// The hint reads "0.00", with the trailing "00" drawn at half size.
		String  myShouru = "0.00";
		 SpannableStringBuilder ssb = new SpannableStringBuilder(myShouru); 
	        ssb.setSpan(new RelativeSizeSpan(0.5f), myShouru.length()-2,myShouru.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
	        viewHolder.edit_mybookswipemenulist_edittextvalue.setMovementMethod(LinkMovementMethod.getInstance()); 
	        viewHolder.edit_mybookswipemenulist_edittextvalue.setHint(ssb); 
		
		// While aazhiButton is set, amounts cannot be typed and the checkbox is shown instead;
		// otherwise the field is editable and the checkbox is hidden.
		if(context.aazhiButton){
			viewHolder.edit_mybookswipemenulist_edittextvalue.setEnabled(false);
			viewHolder.rel_mybookswipemenulist_redbutton.setVisibility(View.VISIBLE);
		}else{
			viewHolder.edit_mybookswipemenulist_edittextvalue.setEnabled(true);
			viewHolder.rel_mybookswipemenulist_redbutton.setVisibility(View.GONE);
		}
		
		if(footbarMember.isCheck()){
			viewHolder.rel_mybookswipemenulist_redbutton.setChecked(true);
		}else{
			viewHolder.rel_mybookswipemenulist_redbutton.setChecked(false);
		}

		// 移除Watcher
		viewHolder.edit_mybookswipemenulist_edittextvalue.removeTextChangedListener(myWatch);
		// With the watcher removed, the setText calls below do not reach afterTextChanged, which
		// would store this text under myWatch.position, the row last focused.
		if (inputContainer.containsKey(position)) {
			viewHolder.edit_mybookswipemenulist_edittextvalue.setText(inputContainer.get(position).toString());
		} else {
			viewHolder.edit_mybookswipemenulist_edittextvalue.setText("");
		}

		// Puts the cursor at the start of the refilled text.
		viewHolder.edit_mybookswipemenulist_edittextvalue.setSelection(0);
		viewHolder.edit_mybookswipemenulist_edittextvalue.addTextChangedListener(myWatch);

		// The checkbox and the whole row both hand this member and position to the fragment,
		// rebuilt on each bind so a recycled row reports what it now shows.
		viewHolder.rel_mybookswipemenulist_redbutton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.setMyAdapter(footbarMember,position);
			}
		});
		viewHolder.rel_mybookswipemenulist_allmylayout.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.setMyAdapter(footbarMember,position);
			}
		});

		// A missing logo falls back to the small default drawable, unlike the large one set in
		// mOptions.
		if(footbarMember.getLogo() !=null && !"".equals(footbarMember.getLogo())){
			mImageLoader.displayImage(footbarMember.getLogo(), viewHolder.imge_mybookswipemenulist_icon, mOptions, mAnimateFirstListener);
		}else{
			viewHolder.imge_mybookswipemenulist_icon.setImageResource(R.drawable.person_logo_default_min);
		}
		return view;
	}


	private final class ViewHolder {

		public RelativeLayout rel_mybookswipemenulist_allmylayout;
		public CheckBox rel_mybookswipemenulist_redbutton;
		public CircleImageView imge_mybookswipemenulist_icon;
		public EditText edit_mybookswipemenulist_edittextvalue;
		public TextView txt_mybookswipemenulist_textview;
	}

	/**
	 * Writes to the position most recently set by MyFoucus. onTextChanged records where new
	 * characters landed so that afterTextChanged can remove just those.
	 */
	class MyWatch implements TextWatcher {  
		private int position;
		private int changeStart;
		private int changeCount;

		@Override  
		public void afterTextChanged(Editable s) {  
			// If the filter would change the text, the characters just typed are dropped, or the
			// last character if none were typed. That deletion fires this method again with the
			// shorter text, which is checked anew.
			String myStr = context.stringFilter(s.toString());
			// When filtering leaves nothing, the field is emptied and 0.0 is stored, so this
			// position adds zero to the total.
			if(!TextUtils.isEmpty(myStr)){
				if(!myStr.equals(s.toString())){
					// Example: the field holds "12" and "a" is typed at the end, so onTextChanged
					// saw start 2 and count 1. If the filter rejects "12a", range 2 to 3 is
					// deleted, leaving "12". After a pure deletion, count is 0, so the last
					// character is removed instead.
					if (changeCount > 0 && changeStart + changeCount <= s.length()) {
						s.delete(changeStart, changeStart + changeCount);
					} else {
						int index = s.length();
						s.delete(index - 1, index);
					}
				}else{
					// Accepted text is stored as a String, and the total is updated right away.
					inputContainer.put(position, myStr);
					setAllMoeny();
				}
			}else{
				s.clear();
				inputContainer.put(position, 0.0);
				setAllMoeny();
			}
		}  

		@Override  
		public void beforeTextChanged(CharSequence s, int start, int count,  
				int after) {  
		}  

		@Override  
		public void onTextChanged(CharSequence s, int start, int before,  
				int count) {  
			// start and count describe the characters just inserted; count is 0 when text was only
			// removed.
			changeStart = start;
			changeCount = count;
		}  

	}

	/**
	 * On focus gain, the watcher is pointed at this field's position. The background switches
	 * between the full colour when focused and the same colour at partial alpha when not.
	 */
	class MyFoucus implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				//获取position
				int position = (Integer) v.getTag(R.id.tag_second);
				//更新watcher的position
				myWatch.position = position;
				v.setBackgroundColor(Color.parseColor("#1F3552"));
			}else{
				v.setBackgroundColor(Color.parseColor("#801F3552"));
			}
		}  

	}

	/**
	 * Touching the checkbox makes it focusable; touching anything else looks up a holder under
	 * tag_first and makes that row's checkbox non-focusable. Likewise, touching the field requests
	 * focus for it, and other views look up a holder under tag_second. Returning false leaves the
	 * event to the view's own handling, such as clicks and cursor placement.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof CheckBox) {
			CheckBox btn = (CheckBox) v;
			btn.setFocusable(true);
			btn.setFocusableInTouchMode(true);
		} else {
			ViewHolder holder = (ViewHolder) v.getTag(R.id.tag_first);
			if (null != holder && null != holder.rel_mybookswipemenulist_redbutton) {
				final CheckBox myedit = holder.rel_mybookswipemenulist_redbutton;
				myedit.setFocusable(false);
				myedit.setFocusableInTouchMode(false);
			}
		}
		if (v instanceof EditText) {
			EditText editText = (EditText) v;
			editText.requestFocus();
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
		} else {
			ViewHolder holder = (ViewHolder) v.getTag(R.id.tag_second);
			if (null != holder && null != holder.edit_mybookswipemenulist_edittextvalue) {
				final EditText myedit = holder.edit_mybookswipemenulist_edittextvalue;
				myedit.setFocusable(false);
				myedit.setFocusableInTouchMode(false);
			}
		}

		return false;
	}

	/**
	 * Example: {0:"12.5", 1:0.0, 3:"3"} adds up to 15.5. The fragment's getTwoDouble rounds the
	 * sum, and setTotalMoney receives it. Each stored String must parse as a double, or
	 * parseDouble throws NumberFormatException.
	 */
	private void setAllMoeny() {
		double allMoney = 0.00;
		HashMap<Integer, Object> myMoney = this.getInputContainer();
		Iterator<Map.Entry<Integer, Object>> iter = myMoney.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Object> entry = iter.next();
			Object val = entry.getValue();
			if(val != null && !"".equals(val)){
				double prices = Double.parseDouble(String.valueOf(val));
				allMoney += prices;
			}
		}
		allMoney = context.getTwoDouble(allMoney);
		context.setTotalMoney(allMoney);

	}

}
