/*
 * Shows the login entry screen and routes each tapped entry. Skip and phone login open screens
 * directly. Weixin and QQ hand off to the presenter, which later calls back through
 * onLoginSuccess, openRegisterProfile or onThirdPartyLogin. The presenter must arrive through
 * accept before a Weixin or QQ tap.
 */
package com.rennorex.footapp.account.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.R;
import com.rennorex.footapp.account.register.Register1Activity;
import com.rennorex.footapp.account.register.RegisterProfileActivity;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;

import taltadex.cn.shareloginlib.OAuthUserInfo;

/**
 * Login entry screen offering skip, phone, Weixin, QQ and register; the Weixin and QQ logins go
 * through the presenter given to accept.
 */
public class LoginFragment  extends BaseFragment implements LoginFragmentContract.LoginFragmentView {

    @BindView(R.id.skip_layout)
    RelativeLayout skipLayout;
    @BindView(R.id.login_phone)
    LinearLayout loginPhone;
    @BindView(R.id.login_weixin)
    LinearLayout loginWeixin;
    @BindView(R.id.login_qq)
    LinearLayout loginQq;

    @BindView(R.id.register_btn)
    TextView registerBtn;

    @BindView(R.id.version_text)
    TextView versionText;

    /**
     * Null until accept runs, and onViewClicked calls it without a check.
     */
    private LoginFragmentContract.LoginFragmentPresenter presenter;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }
    public LoginFragment() {
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getActivity(), R.layout.fagment_login, null);
        // Binding must happen before initViews, which writes to the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }


    public void initViews() {
        versionText.setText("V" + CommonUtils.getAppVersionName());
        // Each view passed here is one that a case in onViewClicked handles.
        setClickListeners(skipLayout, loginPhone, loginWeixin, loginQq, registerBtn);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onLoginSuccess(long memberId) {

        ActivityNavigator.getInstance().openHome(getActivity(), memberId, (Bundle) null);
        // Finishing removes the login screen so that Back from home does not return to it.
        getActivity().finish();
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skip_layout:
                trackEvent(getString(R.string.event_skip));
                // Skipping passes -1 as the member id, where a real login passes the id given to
                // onLoginSuccess.
                ActivityNavigator.getInstance().openHome(getActivity(), -1L, (Bundle) null);
                getActivity().finish();
                break;
            case R.id.login_phone:
                trackEventWithLabel(getString(R.string.event_login_type), getString(R.string.event_login_type_label_1));
                Intent intent = new Intent(getActivity(), LoginPhoneActivity.class);
                // Type 0 opens the phone screen in password mode, and LoginPhoneActivity also
                // reads 0 when the extra is absent.
                intent.putExtra("loginType", 0);
                startActivity(intent);
                break;
            case R.id.login_weixin:
                trackEventWithLabel(getString(R.string.event_login_type), getString(R.string.event_login_type_label_2));
                presenter.loginWithWeixin();
                break;
            case R.id.login_qq:
                trackEventWithLabel(getString(R.string.event_login_type), getString(R.string.event_login_type_label_3));
                presenter.loginWithQq();
                break;
            case R.id.register_btn:
                startActivity(new Intent(getActivity(), Register1Activity.class));
                break;
        }
    }

    @Override
    public void accept(LoginFragmentContract.LoginFragmentPresenter presenter) {
        // A null presenter throws NullPointerException here instead of at the first click.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void openRegisterProfile(String phone) {
        Bundle bd = new Bundle();
        bd.putString("phone", phone);
        // Flag 2 and the phone go to RegisterProfileActivity. The cast requires the host to be
        // LoginActivity, and otherwise it throws ClassCastException.
        bd.putInt("flag", 2);
        ((LoginActivity)getActivity()).openActivity(RegisterProfileActivity.class, bd);
        getActivity().finish();
    }

    @Override
    public void onThirdPartyLogin(String phone, OAuthUserInfo userInfo) {
        // Unlike the other outcomes, this does not finish the host activity.
        ActivityNavigator.getInstance().openBindAccount(getActivity(), phone, userInfo);
    }
}
