/*
 * Collects a new password twice for the reset step. Watchers on both fields show their clear
 * buttons and enable finish only when each field holds at least 6 characters. The finish click
 * calls the presenter's submit, which reads both fields back through getPassword and
 * getPasswordAgain. Once the password is set and login succeeds, the presenter calls
 * showSuccessAndFinish.
 */
package com.rennorex.footapp.account.resetpwd;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;

public class ResetPasswdFragment extends BaseFragment implements
        ResetPasswdContract.ResetPasswdView {

    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.clear_password)
    LinearLayout clearPassword;
    @BindView(R.id.password_again_edit)
    EditText passwordAgainEdit;
    @BindView(R.id.clear_password_again)
    LinearLayout clearPasswordAgain;
    @BindView(R.id.finish_btn)
    TextView finishBtn;

    /**
     * Set by accept from the presenter's constructor; it must be attached before the finish button
     * is clicked.
     */
    private ResetPasswdContract.ResetPasswdPresenter presenter;

    public static ResetPasswdFragment newInstance() {
        return new ResetPasswdFragment();
    }

    @Override
    protected View createContentView() {
        View root = View.inflate(getContext(), R.layout.fragment_reset_password, null);
        // Binding must come before initListeners, which uses the bound fields.
        ButterKnife.bind(this, root);
        initListeners();
        return root;
    }

    @Override
    public String getPassword() {
        // Raw text, not trimmed; the presenter does every check for equality and length.
        return passwordEdit.getText().toString();
    }

    @Override
    public String getPasswordAgain() {
        return passwordAgainEdit.getText().toString();
    }

    @Override
    public void showSuccessAndFinish(long uid) {
        // Opens home for the logged-in user with no extras, then finishes so Back does not return
        // here.
        ActivityNavigator.getInstance().openHome((Activity) getActivity(), uid, (Bundle) null);
        getActivity().finish();
    }

    /**
     * 完成按钮状态
     */
    public void updateFinishButton(int click) {
        // 0 disables the button in gray; any other value enables it in green. Padding is set again
        // after the background change: 13dp top and bottom.
        if (click == 0) {
            finishBtn.setEnabled(false);
            finishBtn.setBackgroundResource(R.drawable.gray_3round);
            finishBtn.setTextColor(getResources().getColor(R.color.cCCCCCC));
            finishBtn.setPadding(DensityUtil.dp2px(0f),DensityUtil.dp2px(13f),DensityUtil.dp2px(0f),DensityUtil.dp2px(13f));
        } else {
            finishBtn.setEnabled(true);
            finishBtn.setBackgroundResource(R.drawable.green_3round);
            finishBtn.setTextColor(getResources().getColor(R.color.cffffff));
            finishBtn.setPadding(DensityUtil.dp2px(0f),DensityUtil.dp2px(13f),DensityUtil.dp2px(0f),DensityUtil.dp2px(13f));
        }
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_password:
                passwordEdit.getText().clear();
                break;
            case R.id.clear_password_again:
                passwordAgainEdit.getText().clear();
                break;
            case R.id.finish_btn:
                // The button only checks lengths of 6 or more, so the presenter may still reject
                // the entries with a toast.
                presenter.submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void accept(ResetPasswdContract.ResetPasswdPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter, "presenter not null");
    }

    public void initListeners() {
        passwordEdit.setCursorVisible(true);
        passwordAgainEdit.setCursorVisible(true);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    // The clear button is visible only while this field has text.
                    clearPassword.setVisibility(View.VISIBLE);
                } else {
                    clearPassword.setVisibility(View.GONE);
                }
                // Finish needs 6 or more characters in both fields; for example, 6 and 5 keep it
                // off. Equality and the 16-character limit are left to the presenter. The second
                // watcher mirrors this test, so an edit in either field updates the button.
                if (editable.length() >= 6 && (passwordAgainEdit.getText().toString() != null && passwordAgainEdit.getText().toString().length() >= 6)) {
                    updateFinishButton(1);
                } else {
                    updateFinishButton(0);
                }
            }
        });
        passwordAgainEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    clearPasswordAgain.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordAgain.setVisibility(View.GONE);
                }
                if (editable.length() >= 6 && (passwordEdit.getText().toString() != null && passwordEdit.getText().toString().length() >= 6)) {
                    updateFinishButton(1);
                } else {
                    updateFinishButton(0);
                }
            }
        });
        setClickListeners(finishBtn, clearPassword, clearPasswordAgain);
    }
}
