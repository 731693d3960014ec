/*
 * Builds a horizontal white row of colored result labels from a list of integer codes, with one
 * label per entry, in list order.
 */
package com.rennorex.footapp.citywide.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.util.common.DensityUtil;

import java.util.List;

/**
 * @Descripton:战绩
 */
public class MatchResultView extends LinearLayout {
	public MatchResultView(Context context, List<Integer> matchResultList) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setOrientation(HORIZONTAL);
		setBackgroundColor(getResources().getColor(R.color.cffffff));
		setGravity(Gravity.LEFT);

		// Allocates at least five cell containers, or one per entry when the list is longer, and a
		// null list gets five. Only the first size() cells are filled and added, so with three
		// results the row holds three cells and the other two are never attached.
		LinearLayout[] resultRecords = new LinearLayout[matchResultList != null ? Math.max(5, matchResultList.size()) : 5];
		for (int i = 0; i < resultRecords.length; i++) {
			LinearLayout resultRecord = new LinearLayout(context);
			resultRecord.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			resultRecord.setGravity(Gravity.CENTER);
			resultRecords[i] = resultRecord;
		}

		if (matchResultList != null && matchResultList.size() > 0){
			for (int i = 0; i < matchResultList.size(); i++) {
				TextView textView = new TextView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(params);
				params.setMargins(0, 0, DensityUtil.dp2px(15.0F), 0);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(14);
				// Code 0 shows the flat text and 1 the win text; any other value, including 2 or a
				// negative, falls through to the lose text and color.
				if(matchResultList.get(i)==0){
					textView.setTextColor(getResources().getColor(R.color.c3CB2EF));
					textView.setText(getResources().getString(R.string.flat));
				}else if(matchResultList.get(i)==1){
					textView.setTextColor(getResources().getColor(R.color.cF14B4B));
					textView.setText(getResources().getString(R.string.win));
				}else {
					textView.setTextColor(getResources().getColor(R.color.c9BD224));
					textView.setText(getResources().getString(R.string.lose));
				}
				resultRecords[i].addView(textView);
				addView(resultRecords[i]);
			}
		}
	}
}
