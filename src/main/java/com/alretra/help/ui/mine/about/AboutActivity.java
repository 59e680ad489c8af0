/*
 * Shows the about screen with a fixed title and routes three clicks. Back returns, the advice
 * entry opens AdviceActivity, and the team entry opens the web screen with the extras ID "4" and
 * TITLE. The click routing is wired by the ButterKnife binding, so onViewClicked can only fire
 * after ButterKnife.bind in onCreate.
 */
package com.alretra.help.ui.mine.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alretra.help.R;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.ui.mine.WebBlackActivity;

public class AboutActivity extends LightBarAvtivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // bind must follow setContentView because the binding looks the views up in the inflated
        // layout; tvTitle is null before this call.
        ButterKnife.bind(this);
        tvTitle.setText("关于白菜头条");
    }


    @OnClick({R.id.iv_back, R.id.tv_advice, R.id.tv_team})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_advice:
                startActivity(new Intent(this,AdviceActivity.class));
                break;
            case R.id.tv_team:
                Intent intent = new Intent(this, WebBlackActivity.class);
                // ID is put as the string "4", not an int, so the receiving screen must read it as
                // a string extra.
                intent.putExtra("ID","4");
                intent.putExtra("TITLE","主创团队");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
