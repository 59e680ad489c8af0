/*
 * Screen for giving points to another user; it reuses the withdraw layout with the rate and
 * already-withdrawn views hidden. The balance comes from the user info cached by UserManager when
 * the screen is created. The subtitle opens a menu that leads to the gift record list or the level
 * info screen. The main button opens a dialog, and giveOthers sends the confirmed user id and
 * amount to the server. handleResult then either opens the completion screen with the returned
 * data or shows the server's message in a confirm dialog.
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
import com.alretra.help.bean.PointPresenterBack;
import com.alretra.help.bean.UserInfo;
import com.alretra.help.ui.dialog.ConfirmDialog;
import com.alretra.help.ui.dialog.PointPresenterFragment;
import com.alretra.help.ui.mine.LevelInfoActivity;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.ui.mine.point.record.PointRecordActivity;
import com.alretra.help.ui.popup.RightMenu;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.UserManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PointPresentActivity extends LightBarAvtivity {

  /**
   * Title text put into tvTitle by initView.
   */
  public static final String TITLE = "转赠积分";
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
  @BindView(R.id.tv_tips)
  TextView tvTips;
  Unbinder unbinder;

  private RightMenu mMenu;
  /**
   * Cached user read once in initView; tvBalance is set from it only there.
   */
  private UserInfo.DataBean mUser;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_point_withdraw);
    // Must run after setContentView so the ids can be found, and before initView, which uses the
    // bound views.
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    // The layout is shared with the withdraw screen, so the rate and already-withdrawn rows are
    // hidden and the button is relabelled.
    tvRate.setVisibility(View.GONE); // 隐藏汇率
    tvTitle.setText(TITLE);
    btWithdraw.setText("转赠他人");
    mUser = UserManager.getInstance().loadUserInfo();
    tvBalance.setText(String.valueOf(mUser.getSum()));
    tvAlreadyChange.setVisibility(View.GONE); // 隐藏已提现金额
    Drawable drawable = getResources().getDrawable(R.mipmap.more_black);
    // Bounds must be set by hand, because setCompoundDrawables, unlike its WithIntrinsicBounds
    // variant, does not size the drawable.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
        drawable.getMinimumHeight());
    tvSubTitle.setCompoundDrawables(drawable, null, null, null);
    tvTips.setText(getResources().getString(R.string.point_given));
    List<RightMenu.MenuItem> menuItems = new ArrayList<>();
    menuItems.add(new RightMenu.MenuItem(R.drawable.donate_record, "转赠记录"));
    menuItems.add(new RightMenu.MenuItem(R.drawable.active_level, "活跃等级"));
    // Menu positions follow the order of menuItems: 0 is the gift record and 1 is the level info.
    mMenu = new RightMenu(this, menuItems,
        (view, position) -> {
          // Position 0 opens the record list with 1, while the withdraw screen passes 0 for its
          // own record list.
          switch (position) {
            case 0:
              // 转赠记录
              PointRecordActivity.startActivity(this, 1);
              break;
            case 1:
              // 活跃等级
              Intent intent = new Intent(PointPresentActivity.this,
                  LevelInfoActivity.class);
              startActivity(intent);
              break;
            default:
              break;
          }
          // The menu closes after any selection, including a position that matches no case.
          mMenu.dismiss();
        });
  }

  /**
   * One handler for the three clickable views, wired up by the generated binder.
   */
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
        showInputDialog();
        break;
    }
  }

  private void showInputDialog() {
    PointPresenterFragment fragment = new PointPresenterFragment();
    // The dialog reports the target user id and the point count as strings, which are passed
    // unchanged to the request.
    fragment.setOnConfirmListener((userId, pointCount) -> {
      giveOthers(userId, pointCount);
    });
    fragment.show(getSupportFragmentManager(),
        PointPresenterFragment.class.getName());
  }

  /**
   * Sends the gift request. onNext hands the reply to handleResult, and onError tells the user the
   * request failed.
   */
  private void giveOthers(String userId, String number) {
    ApiManager.getInstance()
        .getApi()
        .pointPresenter(userId, number)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<PointPresenterBack>() {
          @Override public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(PointPresenterBack pointPresenterBack) {
            handleResult(pointPresenterBack);
          }

          @Override public void onError(Throwable e) {
            showShortToast(getResources().getString(R.string.net_error_tips));
          }

          @Override public void onComplete() {

          }
        });
  }

  public void handleResult(PointPresenterBack back) {
    // A positive re is success, and the returned data goes to PresenterCompleteActivity as the
    // INFO extra. Otherwise the server's word appears in a ConfirmDialog and the user stays on
    // this screen.
    if (back.getRe() > 0) {
      Intent intent = new Intent(PointPresentActivity.this,
          PresenterCompleteActivity.class);
      intent.putExtra("INFO", back.getData());
      startActivity(intent);
    } else {
      ConfirmDialog dialog = new ConfirmDialog();
      dialog.setTips(back.getWord());
      dialog.show(PointPresentActivity.this.getSupportFragmentManager(),
          ConfirmDialog.class.getName());
    }
  }
}
