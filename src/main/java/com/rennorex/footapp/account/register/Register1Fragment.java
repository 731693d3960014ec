/*
 * Collects the phone number and real name for the first registration step and hands them to its
 * presenter when Next is pressed. The presenter, injected through accept, answers by calling back
 * into this view: showPhoneError or showCodeError toast a prompt, and showError offers a jump to
 * login. navigateHome or navigateToProfile open Register2Activity with a flag and a nested bundle,
 * which Register2Activity reads back by key. Text watchers on both fields keep Next enabled only
 * while the phone has at least 11 characters and the name is not empty.
 */
package com.rennorex.footapp.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.R;
import com.rennorex.footapp.account.login.LoginPhoneActivity;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;

public class Register1Fragment extends BaseFragment implements RegisterContract.RegisterContractView{

    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.clear_phoneinput)
    LinearLayout clearPhoneinput;
    @BindView(R.id.edit_truename)
    EditText editTruename;
    @BindView(R.id.clear_nametext)
    LinearLayout clearNametext;
    @BindView(R.id.next_btn)
    TextView nextBtn;

    private RegisterContract.RegisterContractPresenter presenter;

    /**
     * Stores the phone, possibly empty, under "phone"; initViews copies it into the phone field
     * only when it is not empty.
     */
    public static Register1Fragment newInstance(String phone) {
        Bundle args=new Bundle();
        args.putString("phone",phone);
        Register1Fragment fragment = new Register1Fragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Opens step two with flag 1 and the trimmed phone and name under "bundle_login", the key
     * Register2Activity reads for any flag other than 2; this activity stays open underneath.
     */
    @Override
    public void navigateHome() {
        Bundle bundle=new Bundle();
        bundle.putString("phone",getPhone());
        bundle.putString("name",getTrueName());

        Bundle args=new Bundle();
        args .putInt("flag",1);
        args.putBundle("bundle_login",bundle);
        ((Register1Activity)getActivity()).openActivity( Register2Activity.class,args);
    }

    /**
     * State 0 greys out and disables the button, and any other value makes it green and enabled.
     * The 13dp vertical padding is set again after each background change because a new background
     * drawable can replace the view's padding.
     */
    public void updateNextButton(int state) {
        if(state==0){
            nextBtn.setBackgroundResource(R.drawable.gray_3round);
            nextBtn.setTextColor(getResources().getColor(R.color.cCCCCCC));
            nextBtn.setPadding(DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F), DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F));
            nextBtn.setEnabled(false);
        }else{
            nextBtn.setBackgroundResource(R.drawable.green_3round);
            nextBtn.setTextColor(getResources().getColor(R.color.cffffff));
            nextBtn.setPadding(DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F), DensityUtil.dp2px(0.0F), DensityUtil.dp2px(13.0F));
            nextBtn.setEnabled(true);
        }
    }

    /**
     * Adds the name to the presenter's bundle and opens step two with flag 2 under "bundle_bind",
     * matching Register2Activity's flag 2 branch, then closes this step.
     */
    @Override
    public void navigateToProfile(Bundle bundle) {

        bundle.putString("name", getTrueName());
        Bundle args = new Bundle();
        args.putInt("flag", 2);
        args.putBundle("bundle_bind", bundle);
        ((Register1Activity)getActivity()).openActivity(Register2Activity.class,args);
        getActivity().finish();
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // The presenter checks both values and picks which of this view's callbacks to
                // call.
                presenter.register(getPhone(),getTrueName());
                break;
            case R.id.clear_phoneinput:
                phoneEdit.getText().clear();
                break;
            case R.id.clear_nametext:
                editTruename.getText().clear();
                break;

        }
    }

    @Override
    public void accept(RegisterContract.RegisterContractPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String msg) {
        // The message is the given text followed by the already-registered string; confirming asks
        // the presenter for a verification code and then leaves for the login screen.
        new ConfirmDialog(getActivity(), getString(R.string.tip), msg+getString(R.string.phone_already_regist), getString(R.string.go_login), new StringCallback() {
            @Override
            public void onResult(String data) {
                presenter.requestVerifyCode();
                goToLogin();
            }
        }).show();
    }

    @Override
    public String getPhone() {
        // Trimmed before it is sent to the presenter or passed on to the next screen.
        return phoneEdit.getText().toString().trim();
    }


    @Override
    protected View createContentView() {

        View contentView = View.inflate(getContext(), R.layout.fragment_register_1, null);
        // Fields must be bound before initViews, which uses every one of them.
        ButterKnife.bind(this, contentView);
        initViews();
        return contentView;
    }

    @Override
    public void showPhoneError() {
        ToastUtils.showToast(R.string.input_right_phone);
    }

    @Override
    public void showCodeError() {
        ToastUtils.showToast(R.string.input_truename);
    }

    public void initViews() {
        updateNextButton(0);
        phoneEdit.setCursorVisible(true);
        editTruename.setCursorVisible(true);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    clearPhoneinput.setVisibility(View.VISIBLE);
                }else{
                    clearPhoneinput.setVisibility(View.GONE);
                }
                // Example: eleven characters in the phone with an empty name keep the button
                // disabled until a name character is typed, and the name watcher then enables it.
                if(s.length()>=11&&editTruename.getText().toString()!=null
                        &&editTruename.getText().toString().length()>0){
                    updateNextButton(1);
                }else{
                    updateNextButton(0);
                }

            }
        });

        editTruename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    clearNametext.setVisibility(View.VISIBLE);
                }else{
                    clearNametext.setVisibility(View.GONE);
                }
                if(s.length()>0&&phoneEdit.getText().toString()!=null
                        &&phoneEdit.getText().toString().length()>=11){
                    updateNextButton(1);
                }else{
                    updateNextButton(0);
                }
            }
        });
        // Routes clicks on these three views to onViewClicked.
        setClickListeners(nextBtn, clearPhoneinput,clearNametext);
        KeyboardUtil.showKeyboard(getActivity(), phoneEdit);
        // Prefills after the watchers are attached, so the phone watcher shows the clear icon and
        // re-evaluates the Next button for the given number.
        if(!TextUtils.isEmpty(getArguments().getString("phone"))){
            phoneEdit.setText(getArguments().getString("phone"));
        }
    }

    public String getTrueName(){
        return editTruename.getText().toString().trim();
    }
    public void goToLogin(){

        // Launches the phone login screen with login type 1, flag 1, a count of 60 and the typed
        // phone, then finishes the registration screen.
        Intent intent = new Intent(getActivity(), LoginPhoneActivity.class);
        intent.putExtra("loginType", 1);
        intent.putExtra("flag", 1);
        intent.putExtra("count", 60);
        intent.putExtra("phone",getPhone());
        startActivity(intent);
        getActivity().finish();

    }


}
