package com.alretra.help.ui.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.utils.UserManager;

/**
 * Login screen for the screens that need a logged-in user. It hosts LoginFragment under a title
 * bar and, once the WeChat login has been saved (the stored user type turns to a logged-in one,
 * above 1), finishes with RESULT_OK. Leaving it without logging in gives RESULT_CANCELED.
 */
public class LoginActivity extends LightBarAvtivity {

    private SharedPreferences.OnSharedPreferenceChangeListener mSPChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, LoginFragment.getInstnce(true))
                    .commit();
        }

        // WXEntryActivity saves the user after the server login, which writes USER_TYPE.
        mSPChangeListener = (sharedPreferences, key) -> {
            if ("USER_TYPE".equals(key) && sharedPreferences.getInt(key, 0) > 1) {
                setResult(RESULT_OK);
                finish();
            }
        };
        UserManager.getInstance().getPrefs().registerOnSharedPreferenceChangeListener(mSPChangeListener);
    }

    @Override
    protected void onDestroy() {
        UserManager.getInstance().getPrefs().unregisterOnSharedPreferenceChangeListener(mSPChangeListener);
        super.onDestroy();
    }
}
