/*
 * Update prompt whose text and button handling come from a LeaveMyDialogListener. onCreate takes
 * listener.textContent(), splits it on newlines, and either shows the single-line content view or
 * adds one styled TextView per line to the content layout. Both buttons forward their clicks to
 * the listener. Only the three-argument constructor sets context and listener, and onCreate needs
 * both.
 */
package com.rennorex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;

public class SplashUpdateDialog extends Dialog implements View.OnClickListener {

    private TextView mTv_update_dialog_update; //更新弹窗的确定按钮
    private TextView mTv_update_dialog_cancel; //更新弹窗的取消按钮
    private TextView mTv_update_dialog_content; //更新内容,只有一行的内容显示
    private Context context;
    private LeaveMyDialogListener listener;
    private TextView mTv_update_dialog_title; //新版本
    private LinearLayout ll_update_content;

    public SplashUpdateDialog(Context context) {
        super(context);
    }

    public SplashUpdateDialog(Context context, int themeResId, LeaveMyDialogListener listener) {
        super(context, themeResId);
        this.context=context;
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_dialog_update);

        mTv_update_dialog_title=(TextView)findViewById(R.id.tv_update_dialog_title);
        ll_update_content=(LinearLayout)findViewById(R.id.ll_update_content);
        mTv_update_dialog_content=(TextView)findViewById(R.id.tv_tips_update);
        mTv_update_dialog_update=(TextView)findViewById(R.id.tv_update_dialog_update);
        mTv_update_dialog_update.setOnClickListener(this);
        mTv_update_dialog_cancel=(TextView)findViewById(R.id.tv_update_dialog_cancel);
        mTv_update_dialog_cancel.setOnClickListener(this);

        /**
         * 按换行拆分版本更新内容
         * 多于一行时隐藏单行内容控件，从第二行起逐行添加到内容布局中
         * 否则显示单行内容控件
         */
        String[] content=listener.textContent().split("\\n");

        // Example: "A\nB\nC" splits into three parts, hides the single-line view and adds rows for
        // B and C; A is not added by this code.
        if (content!=null&&content.length>1) {
            mTv_update_dialog_content.setVisibility(View.GONE);
            for (int i = 1; i < content.length; i++) {
                TextView t= new TextView(context);
                t.setText(content[i]);
                t.setTextAppearance(context,R.style.updatecontent_line);
                ll_update_content.addView(t);
            }
        } else {
            mTv_update_dialog_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog does not dismiss itself; the listener tells the buttons apart by the view it
        // receives and decides what happens.
        listener.onClick(v);
    }

    /**
     * onClick receives the clicked button view, and textContent supplies the update text split in
     * onCreate.
     */
    public interface LeaveMyDialogListener {
        public void onClick(View v);
        public String textContent();
    }
}
