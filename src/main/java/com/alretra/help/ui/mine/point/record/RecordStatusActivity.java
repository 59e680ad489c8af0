/*
 * Shows the status of a withdrawal record. startActivity packs a status code and a type into the
 * intent. On create, the activity reads them back, stores the type in the activity-scoped view
 * model, and adds the fragment matching the status to the content frame. The fragments fetch the
 * same view model through the activity, and initView sets the type before adding any fragment.
 */
package com.alretra.help.ui.mine.point.record;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alretra.help.R;
import com.alretra.help.ui.mine.LightBarAvtivity;

public class RecordStatusActivity extends LightBarAvtivity {
    /**
     * Intent key for the type. The status instead uses the literal key "STATUS" in both
     * startActivity and initView, so the two must stay in step.
     */
    public static final String TYPE = "TYPE";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    private int status;
    private int type;
    private PointRecordViewModel mViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);
        initView();
    }

    public static void startActivity(Activity activity, int statusCode, int type) {
        Intent intent = new Intent(activity, RecordStatusActivity.class);
        intent.putExtra("STATUS", statusCode);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    private void initView() {
        Intent intent = getIntent();
        // A missing status falls back to WAITING and a missing type to 0, so an intent with no
        // extras shows the waiting screen with the layout's default tip.
        status = intent.getIntExtra("STATUS", Status.WAITING);
        type = intent.getIntExtra(TYPE, 0);
        mViewModel = ViewModelProviders.of(this).get(PointRecordViewModel.class);
        // Set before any fragment is added, so each fragment's observer receives the value as soon
        // as it starts.
        mViewModel.setType(type);
        tvTitle.setText("零钱提现");
        switch (status) {
            case Status.WAITING:
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new PointRecordWaitFragment()).commit();
                break;
            // ALMOST_COMPLETE and COMPLETE share one screen.
            case Status.ALMOST_COMPLETE:
            case Status.COMPLETE:
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new PointRecordCompleteFragment()).commit();
                break;
            case Status.FAILED:
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new PointRecordFailedFragment()).commit();
                break;
            // Any other status adds no fragment and leaves the content frame empty.
            default:
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
