package com.alretra.help.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.bean.UserInfo;
import com.alretra.help.utils.UserManager;

/**
 * Active level: the user's level and points as last stored by UserManager, above how levels are
 * earned.
 */
public class LevelInfoActivity extends LightBarAvtivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_info);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvLevel = findViewById(R.id.tv_level);
        TextView tvPoint = findViewById(R.id.tv_point);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        tvTitle.setText("活跃等级");
        UserInfo.DataBean user = UserManager.getInstance().loadUserInfo();
        // Written as on the profile dashboard, e.g. "LV3".
        tvLevel.setText("LV" + user.getScoreLevel());
        tvPoint.setText("积分余额 " + user.getSum());
    }
}
