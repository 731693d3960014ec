/*
 * Edit text that records a paste made through the context menu by setting the public pasted flag,
 * while the base class still performs the paste.
 */
package com.rennorex.footapp.citywide.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.rennorex.footapp.util.common.LogUtil;

public class PastEditText extends AppCompatEditText {
	public boolean pasted;

	public PastEditText(Context context) {
		super(context);
	}

	public PastEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PastEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean transFlag = false;
		if (id == android.R.id.paste) {
			int selectionStart = getSelectionStart();
			ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData primary = clip.getPrimaryClip();
			// Takes the first clipboard item's text, or null when there is no clip or it has no
			// items. String.valueOf then logs that null as the text "null".
			CharSequence text = primary != null && primary.getItemCount() > 0 ? primary.getItemAt(0).getText() : null;
			String s = String.valueOf(text);
			LogUtil.log("PastEditText","","onTextContextMenuItem: " + s);
			pasted = true;
			super.onTextContextMenuItem(id);
			// Returns true for paste whatever the base call reported. pasted stays true until
			// outside code resets it.
			transFlag = true;
		} else {
			transFlag = super.onTextContextMenuItem(id);
		}
		return transFlag;
	}

}
