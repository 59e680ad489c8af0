package com.alretra.help.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alretra.help.R;

/**
 * Active rewards: the daily tasks and the points each brings, in ActiveRewardFragment.
 */
public class ActiveRewardActivity extends LightBarAvtivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("活跃奖励");
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // After a recreation the restored fragment is already in place.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new ActiveRewardFragment())
                    .commit();
        }
    }
}
