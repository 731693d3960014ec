/*
 * A six-box password entry. It inflates a layout holding six EditText fields and a tip TextView,
 * and getPass joins the boxes' text in order. FocusMoveWatcher moves focus to the next box when a
 * box gets text and back to the previous one when it is emptied. DeleteKeyListener consumes the
 * delete key on a box that is already empty. Clicks on the tip text go to an OnTipListener when
 * one is set.
 */
package com.rennorex.footapp.widget.gridpassview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;

/**
 * @功能说明: gridpassview控件设置,实现六位密码设置
 */

public class GridPassView extends LinearLayout {
    private Context context;
    private View rootView;

    private EditText edit1;
    private EditText edit2;
    private EditText edit3;
    private EditText edit4;
    private EditText edit5;
    private EditText edit6;

    private TextView tipText;

    private OnInputFinishListener inputFinishListener;
    private OnTipListener tipListener;


    public GridPassView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public GridPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public void initViews(Context context) {
        // Inflating with this view as the root attaches the layout's children directly to it, so
        // the lookups below search them.
        rootView = LayoutInflater.from(context).inflate(R.layout.gridpass_view, this);
        edit1 = (EditText) rootView.findViewById(R.id.edit_1);
        edit2 = (EditText) rootView.findViewById(R.id.edit_2);
        edit3 = (EditText) rootView.findViewById(R.id.edit_3);
        edit4 = (EditText) rootView.findViewById(R.id.edit_4);
        edit5 = (EditText) rootView.findViewById(R.id.edit_5);
        edit6 = (EditText) rootView.findViewById(R.id.edit_6);

        tipText = (TextView) rootView.findViewById(R.id.tip_text);

        // Each box gets its 1-based index, which the watcher and key listener use to pick its
        // neighbours.
        edit1.addTextChangedListener(new FocusMoveWatcher(1));
        edit2.addTextChangedListener(new FocusMoveWatcher(2));
        edit3.addTextChangedListener(new FocusMoveWatcher(3));
        edit4.addTextChangedListener(new FocusMoveWatcher(4));
        edit5.addTextChangedListener(new FocusMoveWatcher(5));
        edit6.addTextChangedListener(new FocusMoveWatcher(6));

        edit1.setOnKeyListener(new DeleteKeyListener(1));
        edit2.setOnKeyListener(new DeleteKeyListener(2));
        edit3.setOnKeyListener(new DeleteKeyListener(3));
        edit4.setOnKeyListener(new DeleteKeyListener(4));
        edit5.setOnKeyListener(new DeleteKeyListener(5));
        edit6.setOnKeyListener(new DeleteKeyListener(6));

        tipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no listener set is ignored.
                if (tipListener != null) {
                    tipListener.onTipClick();
                }
            }
        });

    }

    /**
     * 获取密码的值
     *
     * @return 密码，格式234343
     */
    public String getPass() {
        StringBuilder builder = new StringBuilder();
        // Empty boxes add nothing, so the result can be shorter than six. Boxes holding "1", "2"
        // and "3" with the rest empty give "123".
        builder.append(edit1.getText().toString())
                .append(edit2.getText().toString())
                .append(edit3.getText().toString())
                .append(edit4.getText().toString())
                .append(edit5.getText().toString())
                .append(edit6.getText().toString());
        return builder.toString();
    }

    /**
     * 控件的输入监听，输入或删除时移动焦点
     */
    public class FocusMoveWatcher implements TextWatcher {
        /**
         * The 1-based index of the watched box, from 1 to 6.
         */
        private int position;

        public FocusMoveWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // After a change, a box with text sends focus to the next box, and an empty box sends
            // it to the previous one. Typing into box 3 focuses box 4, and clearing box 3 focuses
            // box 2. Box 1 stays put when emptied, and box 6 only moves back.
            switch (position) {
                case 1:
                    if (s.length() >= 1) {
                        edit2.requestFocus();
                    } else {
                        edit1.requestFocus();
                    }
                    break;
                case 2:
                    if (s.length() >= 1) {
                        edit3.requestFocus();
                    } else {
                        edit1.requestFocus();
                    }
                    break;
                case 3:
                    if (s.length() >= 1) {
                        edit4.requestFocus();
                    } else {
                        edit2.requestFocus();
                    }
                    break;
                case 4:
                    if (s.length() >= 1) {
                        edit5.requestFocus();
                    } else {
                        edit3.requestFocus();
                    }
                    break;
                case 5:
                    if (s.length() >= 1) {
                        edit6.requestFocus();
                    } else {
                        edit4.requestFocus();
                    }
                    break;
                case 6:
                    if (s.length() < 1) {
                        edit5.requestFocus();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 控件的删除键监听，输入框为空时消费删除键
     */
    public class DeleteKeyListener implements OnKeyListener {
        private int position;

        public DeleteKeyListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean flag = false;
            // Both the press and the release of the delete key reach here, since the action is not
            // checked. Other keys return false and go on to the EditText.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                switch (position) {
                    case 1:
                        if (edit1.getText().length() == 0) {
                            // Returning true marks the delete key as consumed for an already empty
                            // box.
                            flag = true;
                            edit1.setText("");
                        }
                        break;
                    case 2:
                        if (edit2.getText().length() == 0) {
                            flag = true;
                            edit2.setText("");
                        }
                        break;
                    case 3:
                        if (edit3.getText().length() == 0) {
                            flag = true;
                            edit3.setText("");
                        }
                        break;
                    case 4:
                        if (edit4.getText().length() == 0) {
                            flag = true;
                            edit4.setText("");
                        }
                        break;
                    case 5:
                        if (edit5.getText().length() == 0) {
                            flag = true;
                            edit5.setText("");
                        }
                        break;
                    case 6:
                        if (edit6.getText().length() == 0) {
                            flag = true;
                            edit6.setText("");
                        }
                        break;
                    default:
                        break;
                }
            }
            return flag;
        }
    }

    public void setOnInputFinshListener(OnInputFinishListener listener) {
        this.inputFinishListener = listener;
    }

    public void setOnTipListener(OnTipListener listener) {
        this.tipListener = listener;
    }

    public void setTipText(String tipText) {
        // Replaces the text of the tip view inflated from the layout.
        this.tipText.setText(tipText);
    }

    /**
     * 密码输入完成的接口
     */
    public interface OnInputFinishListener {
    }

    /**
     * 提示点击事件接口
     */
    public interface OnTipListener {
        void onTipClick();
    }
}
