/*
 * Screen for withdrawing points, built on the same layout as the gift screen but showing the rate
 * and the already-withdrawn amount. The balance and withdrawn amount are read once from the user
 * info cached by UserManager. The subtitle opens a drop-down menu that leads to the withdrawal
 * record list or a web page, and the main button opens an amount dialog whose amount is withdrawn.
 */
package com.alretra.help.ui.mine.point;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alretra.help.R;
import com.alretra.help.bean.UserInfo;
import com.alretra.help.bean.WithdrawResult;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.dialog.ConfirmDialog;
import com.alretra.help.ui.dialog.InputMoneyDialog;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.ui.mine.WebBlackActivity;
import com.alretra.help.ui.mine.point.record.PointRecordActivity;
import com.alretra.help.ui.popup.RightMenu;
import com.alretra.help.utils.UserManager;
import com.apkfuns.logutils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class PointWithdrawActivity extends LightBarAvtivity {

  public static final String TITLE = "提现积分";
  public static final String SUB_TITLE = "关于汇率";

  @BindView(R.id.tv_balance)
  TextView tvBalance;
  @BindView(R.id.tv_rate)
  TextView tvRate;
  @BindView(R.id.tv_already_change)
  TextView tvAlreadyChange;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_sub_title)
  TextView tvSubTitle;
  @BindView(R.id.bt_withdraw)
  Button btWithdraw;

  Unbinder unbinder;

  private RightMenu mMenu;

  private UserInfo.DataBean mUser;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_point_withdraw);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    tvTitle.setText(TITLE);
    // Must come before the balance and withdrawn-amount texts below, which both read from it.
    mUser = UserManager.getInstance().loadUserInfo();
    Drawable drawable = getResources().getDrawable(R.mipmap.more_black);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
        drawable.getMinimumHeight());
    tvSubTitle.setCompoundDrawables(drawable, null, null, null);
    tvBalance.setText(String.valueOf(mUser.getSum()));
    // point_change is a format string filled with the user's change value.
    tvAlreadyChange.setText(getResources().getString(R.string.point_change,
        mUser.getChange()));

    List<RightMenu.MenuItem> menuItems = new ArrayList<>();
    menuItems.add(new RightMenu.MenuItem(R.drawable.withdraw_record, "提现记录"));
    menuItems.add(new RightMenu.MenuItem(R.drawable.about_rate, "关于汇率"));
    // Menu positions follow the order of menuItems: 0 is the record list and 1 is the web page.
    mMenu = new RightMenu(this, menuItems,
        (view, position) -> {
          // Position 0 opens the record list with 0, where the gift screen passes 1. Position 1
          // opens WebBlackActivity with the ID extra set to "2".
          switch (position) {
            case 0:
              // 提现记录
              PointRecordActivity.startActivity(this, 0);
              break;
            case 1:
              // 关于汇率
              Intent intent = new Intent(PointWithdrawActivity.this,
                  WebBlackActivity.class);
              intent.putExtra("ID", "2");
              startActivity(intent);
              break;
            default:
              break;
          }
          // The menu closes after any selection.
          mMenu.dismiss();
        });
  }

  @OnClick({R.id.iv_back, R.id.tv_sub_title, R.id.bt_withdraw})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.tv_sub_title:
        // Unlike on the gift screen, the menu is anchored as a drop-down below the subtitle.
        showMenu();
        break;
      case R.id.bt_withdraw:
        showInputDialog();
        break;
    }
  }

  /**
   * Shows the amount dialog; its confirm listener withdraws the entered money (yuan) through
   * score/withdraw.
   */
  private void showInputDialog() {
    InputMoneyDialog dialog = new InputMoneyDialog();
    dialog.setOnConfirmListener(money -> {
      ApiManager.getInstance()
          .getApi()
          .withDrawPoint(money)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::handleResult, LogUtils::e);
    });
    dialog.show(getSupportFragmentManager(), InputMoneyDialog.class.getName());
  }

  /**
   * As on the gift screen: success opens the completion screen with the withdrawal as the INFO
   * extra, otherwise the server's word shows in a ConfirmDialog.
   */
  public void handleResult(WithdrawResult result) {
    if (result.getRe() > 0) {
      Intent intent = new Intent(this, PointWithdrawCompleteActivity.class);
      intent.putExtra("INFO", result.getData());
      startActivity(intent);
    } else {
      ConfirmDialog dialog = new ConfirmDialog();
      dialog.setTips(result.getWord());
      dialog.show(getSupportFragmentManager(), ConfirmDialog.class.getName());
    }
  }

  private void showMenu() {
    mMenu.showAsDropDown(tvSubTitle);
  }
}
