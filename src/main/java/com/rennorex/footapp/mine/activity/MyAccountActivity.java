/*
 * Shows the user's balance, member rank and recharge cards, and starts a recharge. onCreate binds
 * the views and setupScreen wires the title bar, the amount field and the presenter. initData then
 * calls loadBalance, whose parsed result reaches showBalance to fill the views and rebuild the
 * card list. The choice between a card (selectMode 1) and a typed amount (selectMode 2) lives in
 * selectMode, rechargeMoney and selectedCardId, which the list click, the text watcher, the
 * adapter and the confirm button all read or write. submitRecharge sends those three values and
 * opens the cashier, and a UrlEvent on the Otto bus reloads the balance.
 */
package com.rennorex.footapp.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.AccountPresenter;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.UrlEvent;
import com.rennorex.footapp.mine.bean.AccountRecharge;
import com.rennorex.footapp.mine.bean.Balance;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.widget.common.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity extends BaseTitleBarActivity implements AccountPresenter.AccountView {
    @BindView(R.id.account_blance)
    TextView accountBlance;
    @BindView(R.id.level_layout)
    LinearLayout levelLayout;
    @BindView(R.id.account_level_img)
    ImageView accountLevelImg;
    @BindView(R.id.account_level_text)
    TextView accountLevelText;
    @BindView(R.id.recharge_list)
    ListViewForScrollView rechargeList;
    /**
     * Handed to the adapter by reference; showBalance refills it in place, so the adapter always
     * reads this same list object.
     */
    private List<Balance.DataBean.RechargeCardListBean> rechargeCards = new ArrayList<>();
    private RechargeAdapter rechargeAdapter;
    private AccountPresenter presenter;
    @BindView(R.id.ok_btn)
    TextView okBtn;
    /**
     * Amount typed in the other-amount field, capped at 50000; set to 0 when the field is empty.
     */
    private int rechargeMoney;
    private int selectMode=1;// 1表示选择充值卡，2表示输入其他金额
    /**
     * Card id sent with the recharge. The adapter sets it while drawing the highlighted row, and
     * the confirm button sets it to the last card's id when a typed amount is submitted.
     */
    private int selectedCardId;
    @BindView(R.id.level_tip_layout)
    RelativeLayout levelTipLay;
    @BindView(R.id.level_tip_text)
    TextView levelTip;
    private int launchFlag;// 为2时打开收银台后关闭本页
    /**
     * Rank from the last balance response; the level rows use it to choose which level rules to
     * open.
     */
    private int memberRank;
    @BindView(R.id.edit_other_money)
    EditText editTextMoney;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.root_layout_account)
    RelativeLayout rootLayout;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    /**
     * Fills the header views from a balance response. It then builds a fresh adapter over
     * rechargeCards and installs the click handler, even when data or data.data is null.
     */
    public void showBalance(Balance data) {
        if (data != null) {
            if (data.data != null) {
                // The card list is replaced only when the response has at least one card; an empty
                // or missing list leaves the previous cards in place.
                if (data.data.rechargeCardList != null && data.data.rechargeCardList.size() > 0) {
                    rechargeCards.clear();
                    rechargeCards.addAll(data.data.rechargeCardList);

                }
                if (data.data.myAccount != null) {
                    accountBlance.setText(CommonUtils.formatMoney(data.data.myAccount.accountBalance));
                }
                if (data.data.memberRank != null) {
                    // The drawable name is account_level_ followed by rank + 1, so rank 0 uses
                    // account_level_1 and rank 4 uses account_level_5.
                    accountLevelImg.setImageResource(getResourceId("drawable", "account_level_" + (data.data.memberRank.rank + 1)));
                    memberRank = data.data.memberRank.rank;
                    accountLevelText.setText(data.data.memberRank.name);
                }
                // The level row is hidden whenever the response has no description text.
                if (TextUtils.isEmpty(data.data.desc)) {
                    levelLayout.setVisibility(View.GONE);
                } else {
                    levelLayout.setVisibility(View.VISIBLE);
                    levelTip.setText(data.data.desc);
                }

            }
        }
        // A new adapter starts with selectedIndex 0, so the first shown card is highlighted and
        // its id becomes selectedCardId as soon as that row is drawn.
        rechargeAdapter = new RechargeAdapter(this);
        rechargeAdapter.setCards(rechargeCards);
        rechargeList.setAdapter(rechargeAdapter);
        rechargeAdapter.notifyDataSetChanged();
        rechargeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a card returns to card mode and empties the amount field, which also
                // resets rechargeMoney to 0 through the text watcher.
                selectMode=1;
                editTextMoney.setText("");
                KeyboardUtil.hideSoftKeyboard(MyAccountActivity.this);
                editTextMoney.clearFocus();
                rechargeAdapter.setSelectedIndex(position);
                rechargeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onKeyboardStateChanged(boolean visible, int keyboardHeight) {
        if (visible){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0,getWindow().getDecorView().getHeight());
                }
            },200L);

        }

    }

    public void setupScreen() {
        setLeftImageVisibility(View.VISIBLE);
        setCenterTitle(R.string.my_account);
        setRightTitle(R.string.account_order);
        setRightTitleColor(getResources().getColor(R.color.cffffff));
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                trackEventWithLabel(getString(R.string.event_user),getString(R.string.event_user_label_3));
                ActivityNavigator.getInstance().openMyOrderList(MyAccountActivity.this);
            }
        });
        // Touching the amount field switches to typed-amount mode and clears the card highlight by
        // setting the index to -1. Returning false lets the EditText still handle the touch and
        // take input.
        editTextMoney.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editTextMoney.requestFocus();
                selectMode=2;
                rechargeAdapter.setSelectedIndex(-1);
                rechargeAdapter.notifyDataSetChanged();
                return false;
            }
        });
        editTextMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                   //转换成数字类型
                    if (!TextUtils.isEmpty(s.toString())){
                        String s1=s.toString();
                       while (s1.startsWith("0")){
                           s1=s1.substring(1);
                           editTextMoney.setText(s1);
                       }
                       // Anything over 50000 is clamped, so entering 60000 sets rechargeMoney to
                       // 50000 and replaces the text. A parse failure is caught below and leaves
                       // rechargeMoney unchanged.
                       rechargeMoney = Integer.parseInt(s.toString());
                       if (rechargeMoney>50000){
                          rechargeMoney=50000;
                          editTextMoney.setText("50000");
                       }
                        editTextMoney.setSelection(s.length());
                    }else{
                        rechargeMoney=0;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        presenter = new AccountPresenter(this);
        presenter.attachView(this);
        // onNoDoubleClick's switch has a case for each of these five view IDs.
        setClickListeners(findViewById(R.id.blance_layout), findViewById(R.id.level_layout), findViewById(R.id.level_tip_layout), findViewById(R.id.ok_btn), findViewById(R.id.look_terms));
    }

    public void initData() {
        // The "flag" extra defaults to 0; only the value 2 changes behaviour, closing this screen
        // after the cashier opens.
        launchFlag = getIntent().getIntExtra("flag", 0);
        loadBalance();
    }

    /**
     * Sends selectMode, rechargeMoney and selectedCardId together. On success the parsed order
     * opens the cashier with launchFlag; on failure the error message is shown as a toast.
     */
    public void submitRecharge() {
        trackEventWithLabel(getString(R.string.event_user), getString(R.string.event_user_label_5));
        HttpDataManager.getHttpManager().recharge(selectMode,rechargeMoney, selectedCardId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                AccountRecharge recharge = JsonUtils.fromJson(data.toString(), AccountRecharge.class);
                // Nothing happens if the response doesn't parse to an order with an
                // accountRecharge.
                if (recharge != null) {
                    if (recharge.accountRecharge != null) {
                        ActivityNavigator.getInstance().openIkickerCashier(MyAccountActivity.this, recharge.accountRecharge, launchFlag);
                        if (launchFlag == 2) {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error, long msgcode) {
                ToastUtils.showToast(error);
            }
        });
    }

    public void loadBalance() {
        // Parse errors are printed and swallowed, and a response without data never reaches
        // showBalance, so the screen keeps its previous values.
        HttpDataManager.getHttpManager().balance(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    Balance balance = JsonUtils.fromJson(data.toString(), Balance.class);
                    if (balance != null) {
                        if (balance.data != null) {
                            MyAccountActivity.this.showBalance(balance);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error, long msgcode) {
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onRecharge receives UrlEvent posts for
        // as long as the activity exists.
        BusHelper.instance.register(this);
        // Binding must come before setupScreen, which reads the bound fields.
        ButterKnife.bind(this);
        setupScreen();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.level_layout:
                trackEventWithLabel(getString(R.string.event_user), getString(R.string.event_user_label_4));
                ActivityNavigator.getInstance().openLevelRule(this, memberRank,-1);
                break;
            case R.id.blance_layout:
                trackEventWithLabel(getString(R.string.event_user), getString(R.string.event_user_label_4));
                ActivityNavigator.getInstance().openMyOrderList(this);
                break;
            case R.id.ok_btn:
                // A typed amount must be above zero, while card mode always submits. For example,
                // an empty field in mode 2 leaves rechargeMoney at 0 and only shows the prompt
                // toast.
                if (rechargeMoney>0||selectMode!=2){
                    // In typed mode the last card's id is sent; that is the card the adapter
                    // leaves out of the list.
                    if (selectMode==2&&rechargeCards.size()>0){
                        selectedCardId=rechargeCards.get(rechargeCards.size()-1).id;
                    }
                    submitRecharge();
                }else{
                    ToastUtils.showToast("请输入金额");
                }

                break;
            case R.id.look_terms:
                ActivityNavigator.getInstance().openRechargeTerms(this);
                break;
            case R.id.level_tip_layout:
                // Rank 5 or above opens the rules with -1 as the target level, and lower ranks
                // also pass the next rank, so rank 2 asks for level 3.
                if (memberRank>=5){
                    ActivityNavigator.getInstance().openLevelRule(this, memberRank,-1);
                }else{
                    ActivityNavigator.getInstance().openLevelRule(this, memberRank,memberRank+1);
                }

                break;
            default:
                break;
        }

    }

    @Subscribe
    public void onRecharge(UrlEvent event) {
        loadBalance();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Draws each card as a bordered button, green for the selected index and grey otherwise; an
     * index of -1 leaves every card grey.
     */
    public class RechargeAdapter extends BaseAdapter {
        private int selectedIndex;

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public Context context;

        public RechargeAdapter(Context context) {
            this.context = context;
        }

        public List<Balance.DataBean.RechargeCardListBean> cards;

        public void setCards(List<Balance.DataBean.RechargeCardListBean> cards) {
            this.cards = cards;
        }

        @Override
        public int getCount() {
            // Reports one fewer row than the card list holds, so with 4 cards only positions 0 to
            // 2 are shown and the last card never appears as a row.
            return cards == null ? 0 : cards.size()-1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_btn, null);
                holder.button = (TextView) convertView.findViewById(R.id.recharge_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Drawing the selected row also writes its card id into the activity's selectedCardId,
            // so the id that gets sent follows the highlighted card only once that row has been
            // drawn.
            if (cards != null && cards.size() > 0) {
                final Balance.DataBean.RechargeCardListBean bean = cards.get(position);
                holder.button.setText(bean.desc);
                if (selectedIndex == -1) {
                    holder.button.setBackgroundResource(R.drawable.white_black_border_round);
                    holder.button.setTextColor(context.getResources().getColor(R.color.c666666));
                } else {
                    if (selectedIndex == position) {
                        selectedCardId = bean.id;
                        holder.button.setTextColor(context.getResources().getColor(R.color.c009F5C));
                        holder.button.setBackgroundResource(R.drawable.white_green_border_round);
                    } else {
                        holder.button.setBackgroundResource(R.drawable.white_black_border_round);
                        holder.button.setTextColor(context.getResources().getColor(R.color.c666666));
                    }
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView button;
        }
    }
}
