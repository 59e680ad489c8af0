/*
 * Hosts either the login screen or the logged-in screen in flContent, choosing by the stored user
 * type. loadData makes the first choice from UserManager's saved UserInfo and records that type in
 * oldType. After that, a SharedPreferences listener watches the USER_TYPE key and swaps the child
 * fragment only when the value actually changes. The listener is registered from onViewCreated and
 * removed in onDestroyView.
 */
package com.alretra.help.ui.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.base.LazyFragment;
import com.alretra.help.bean.UserInfo;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.UserManager;

public class MineFragment extends LazyFragment {

      @BindView(R.id.flContent)
      FrameLayout flContent;
      Unbinder unbinder;
      private SharedPreferences.OnSharedPreferenceChangeListener mSPChangeListener;
      private int oldType;
      private UserInfo.DataBean mUserInfo;
      private LoadingDialogHelper mDialog;

      @Nullable
      @Override
      protected void initView(View view, Bundle savedInstanceState) {
            // This method only binds views; the listener is set up in the private no-argument
            // initView, which onViewCreated calls.
            unbinder = ButterKnife.bind(this, view);
      }

      @Override
      public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView();
      }

      @Override
      protected int getContentView() {
            return R.layout.fragment_mine;
      }


      private void initView() {
            mDialog = LoadingDialogHelper.create(getActivity());
            // Swaps between the login and logged-in screens whenever the stored user type changes
            mSPChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                  @Override
                  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                        // The listener fires for every key written to these prefs, so keys other
                        // than USER_TYPE are ignored.
                        if (key.equals("USER_TYPE")) {
                              int type = sharedPreferences.getInt(key, 0);
                              // Comparing against oldType skips repeated writes of the same value.
                              // For example, if 3 is written twice, the fragment is replaced only
                              // once.
                              if (oldType != type) {
                                    oldType = type;
                                    // Types above 1 count as logged in. A type of 2 shows
                                    // AfterLoginFragment, while 0 or 1 shows the login screen.
                                    if (type > 1) {
                                          mUserInfo = UserManager.getInstance().loadUserInfo();
                                          HelpApplication.USER_ID = mUserInfo.getId();
                                          // commitAllowingStateLoss lets the swap go through even
                                          // when the change arrives after the activity has saved
                                          // its state. The cost is that the transaction can be
                                          // lost when the activity is restored.
                                          getChildFragmentManager().beginTransaction().replace(R.id.flContent, new AfterLoginFragment()).commitAllowingStateLoss();
                                    } else {
                                          getChildFragmentManager().beginTransaction().replace(R.id.flContent, LoginFragment.getInstnce(false)).commitAllowingStateLoss();
                                    }
                              }
                        }
                  }
            };
            UserManager.getInstance().getPrefs().registerOnSharedPreferenceChangeListener(mSPChangeListener);
      }

      @Override
      protected void loadData() {
            mUserInfo = UserManager.getInstance().loadUserInfo();
            // Seeding oldType here makes the listener ignore a later write that repeats the
            // current type.
            oldType = mUserInfo.getType();
            if (mUserInfo.getType() > 1) {
                  getChildFragmentManager().beginTransaction().replace(R.id.flContent, new AfterLoginFragment()).commit();
            } else {
                  getChildFragmentManager().beginTransaction().replace(R.id.flContent, new LoginFragment()).commit();
            }
      }

      @Override
      public void onDestroyView() {
            // Unregistering here stops the listener from replacing fragments after this view is
            // gone.
            UserManager.getInstance().getPrefs().unregisterOnSharedPreferenceChangeListener(mSPChangeListener);
            super.onDestroyView();
            unbinder.unbind();
      }
}
