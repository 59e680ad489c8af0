/*
 * Shows the user's asset page. Balance, exchange ratio and points come from the user info stored
 * by UserManager, while the record list and withdrawals go through CashViewModel. onCreate binds
 * views, fills the header from the stored info, starts observing the view model and loads records.
 * A more menu opens the withdrawal record screen or a rate page. Withdrawing needs a bound phone
 * number and a balance above 30, plus a confirmation, and a successful result zeroes the displayed
 * balance and points.
 */
package com.alretra.help.ui.mine.cash;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alretra.help.R;
import com.alretra.help.bean.CashReceiveRecords;
import com.alretra.help.bean.UserInfo;
import com.alretra.help.ui.dialog.ConfirmDialog;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.ui.mine.WebBlackActivity;
import com.alretra.help.ui.mine.info.MineInfoActivity;
import com.alretra.help.ui.mine.info.PhoneNumFragment;
import com.alretra.help.ui.mine.point.record.PointRecordActivity;
import com.alretra.help.ui.popup.RightMenu;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.ParseUtils;
import com.alretra.help.utils.UserManager;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.RecyclerDecorate;

import java.util.ArrayList;
import java.util.List;

public class CashActivity extends LightBarAvtivity {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.bt_withdraw)
    Button btWithdraw;
    @BindView(R.id.tv_point)
    TextView tvPoint;

    /**
     * Built only when records arrive, so it stays null until the first emission.
     */
    private BaseRecycleAdapter<CashReceiveRecords.DataBean.LogsListBean, PointRecordViewHolder> mAdapter;
    private RightMenu mMenu;
    /**
     * Loaded once in initView and read again by withDraw for the mobile check.
     */
    private UserInfo.DataBean mUserInfo;
    private CashViewModel mViewModel;
    /**
     * Local copy of the balance checked by withDraw; it is set from user info and reset to 0 by a
     * successful withdrawal.
     */
    private double mMoneyBalance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        ButterKnife.bind(this);
        // initView must run first because it loads mUserInfo, which withDraw reads, and the
        // observers set up afterwards overwrite the header values it writes.
        initView();
        initViewModel();


    }

    private void initView() {
        tvTitle.setText("我的资产");
        mUserInfo = UserManager.getInstance().loadUserInfo();


        Drawable subDrawable = getResources().getDrawable(R.mipmap.more_black);
        // setCompoundDrawables draws only a drawable that already has bounds, so they are set to
        // its own minimum size.
        subDrawable.setBounds(0, 0, subDrawable.getMinimumWidth(), subDrawable.getMinimumHeight());
        tvSubTitle.setCompoundDrawables(subDrawable, null, null, null);

        List<RightMenu.MenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(new RightMenu.MenuItem(R.drawable.money_withdraw_record, "提取记录"));
        menuItemList.add(new RightMenu.MenuItem(R.drawable.about_rate, "关于汇率"));
        // Positions follow the order of menuItemList: 0 is the withdrawal record and 1 is the rate
        // page. The menu closes after any click.
        mMenu = new RightMenu(this, menuItemList, new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                switch (position) {
                    case 0:
                        PointRecordActivity.startActivity(CashActivity.this,2);
                        break;
                    case 1:
                        Intent intent = new Intent(CashActivity.this, WebBlackActivity.class);
                        intent.putExtra("TITLE","关于汇率");
                        intent.putExtra("ID","2");
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                mMenu.dismiss();
            }
        });

        double ratio = ParseUtils.parseDouble(mUserInfo.getRatio(), 0);
        // Shown per mille with two decimals: a ratio of 0.0125 times 1000 gives 12.50‰.
        tvRate.setText(String.format("%.2f‰", ratio * 1000));

        // Two decimals, e.g. a balance of 45.5 shows as 45.50.
        tvBalance.setText(String.format("%.2f", mUserInfo.getMoney()));
        mMoneyBalance = mUserInfo.getMoney();

        tvPoint.setText(String.valueOf(mUserInfo.getSum()));
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this).get(CashViewModel.class);
        // Each emission builds a fresh adapter over the received list, then sets the layout
        // manager and a divider decoration.
        mViewModel.records.observe(this, list -> {
            mAdapter = new BaseRecycleAdapter<>(list, R.layout.item_point_get_record);
            mAdapter.setFactory(PointRecordViewHolder::new);
            rvContent.setAdapter(mAdapter);
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            RecyclerDecorate decorate = new RecyclerDecorate();
            // The divider thickness is half a dp, converted to pixels for the device's density.
            decorate.setDividerSize(0, DensityUtils.dpToPx(this, 0.5f));
            decorate.setColor(getResources().getColor(R.color.divider_line_color));
            rvContent.addItemDecoration(decorate);
        });
        // The result's data is not read: any successful withdrawal is taken as emptying the
        // balance, so the display and mMoneyBalance both go to zero.
        mViewModel.withdrawResult.observe(this, data -> {
            mMoneyBalance = 0;
            tvBalance.setText("￥0");
            tvPoint.setText("0");
        });
        // Observers are attached first; the records arrive asynchronously and reach the list
        // through the records observer.
        mViewModel.loadRecords();
    }


    @OnClick({R.id.iv_back, R.id.tv_sub_title, R.id.bt_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_sub_title:
                mMenu.show(tvSubTitle);

                break;
            case R.id.bt_withdraw:
                withDraw();
                break;
            default:
                break;
        }
    }

    private void withDraw() {
        // A null or empty mobile sends the user to bind a phone instead of withdrawing.
        if (TextUtils.isEmpty(mUserInfo.getMobile())) {
            new ConfirmDialog.Builder(this)
                    .setTips("你还没有验证手机")
                    .setConfirmText("去绑定")
                    .setCancelText("取消")
                    .setOnConfirmClickListener(() -> {
                        Intent intent = new Intent(this, MineInfoActivity.class);
                        // Passes PhoneNumFragment's class name under TAG_MINE to the info screen.
                        intent.putExtra("TAG_MINE", PhoneNumFragment.class.getName());
                        startActivity(intent);
                    })
                    .build()
                    .show(getSupportFragmentManager(), ConfirmDialog.class.getName());
        } else {
            // mMoneyBalance is the stored cash balance, and 0 after a withdrawal here.
            if (mMoneyBalance <= 30) {
                // A balance of exactly 30 is refused too, since the check is <= 30.
                showShortToast("额度不足，无法提取");
            } else {
                // The balance is formatted into the cash_withdraw string resource.
                SpannableString spannableString =
                        new SpannableString(getResources()
                                .getString(R.string.cash_withdraw, mMoneyBalance));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
                // Colours from character 9 to the end, so the first nine characters of the
                // formatted text keep the default colour; changing the resource text moves this
                // split.
                spannableString.setSpan(colorSpan, 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setTips(spannableString);
                // The request runs only on confirm, and its outcome returns through the
                // withdrawResult observer.
                dialog.setOnConfirmClickListener(() -> mViewModel.withdraw());
                dialog.show(getSupportFragmentManager(), ConfirmDialog.class.getName());
            }
        }
    }
}
