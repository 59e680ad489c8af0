package com.alretra.help.ui.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.base.BaseFragment;
import com.alretra.help.customview.SignTaskDecorate;
import com.alretra.help.ui.mine.signin.SignInActivity;
import com.alretra.help.utils.UserManager;
import com.alretra.library.recycle.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily tasks (R.array.daily_task_name / daily_task_point), each with a button that leads to
 * where the task is done. The first task is the daily sign-in: it shows as done while the stored
 * sign flag (UserManager, SIGN_FLAG) is 1, and follows that flag while the list is shown, so
 * signing in on the sign-in screen above it marks it at once. Hosted by SignInActivity under its
 * daily-task header and by ActiveRewardActivity.
 */
public class ActiveRewardFragment extends BaseFragment {

    /**
     * Position of the daily sign-in in the task arrays.
     */
    private static final int SIGN_TASK = 0;

    private List<SignInActivity.SignTask> mTasks;
    private BaseRecycleAdapter<SignInActivity.SignTask, DailyTaskViewHolder> mAdapter;
    private SharedPreferences.OnSharedPreferenceChangeListener mSpListener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_active_reward;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView rvTask = view.findViewById(R.id.rv_task);
        String[] names = getResources().getStringArray(R.array.daily_task_name);
        String[] points = getResources().getStringArray(R.array.daily_task_point);
        mTasks = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            mTasks.add(new SignInActivity.SignTask(names[i], points[i], "去完成"));
        }
        updateSignTask(UserManager.getInstance().loadUserInfo().getSignFlag());

        mAdapter = new BaseRecycleAdapter<>(mTasks, R.layout.item_sign_task);
        mAdapter.setFactory(DailyTaskViewHolder::new);
        // DailyTaskViewHolder reports taps on a row's button only.
        mAdapter.setOnItemClickListener((v, position) -> onTaskClicked(position));
        rvTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTask.setAdapter(mAdapter);
        rvTask.addItemDecoration(new SignTaskDecorate(getActivity(),
                getResources().getColor(R.color.dark_bg), Color.parseColor("#fac41f")));

        mSpListener = (sp, key) -> {
            if ("SIGN_FLAG".equals(key)) {
                updateSignTask(sp.getInt(key, 0));
                mAdapter.notifyItemChanged(SIGN_TASK);
            }
        };
        UserManager.getInstance().getPrefs().registerOnSharedPreferenceChangeListener(mSpListener);
    }

    private void updateSignTask(int signFlag) {
        SignInActivity.SignTask task = mTasks.get(SIGN_TASK);
        task.available = signFlag != 1;
        task.subtitle = task.available ? "去签到" : "已签到";
    }

    private void onTaskClicked(int position) {
        if (position == SIGN_TASK) {
            // On the sign-in screen the sign button is at its top; elsewhere the screen is opened.
            if (getActivity() instanceof SignInActivity) {
                ((SignInActivity) getActivity()).toTop();
            } else {
                startActivity(new Intent(getActivity(), SignInActivity.class));
            }
        } else if (position != RecyclerView.NO_POSITION) {
            // Reading, commenting, liking and sharing are done on the home screen's news.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        UserManager.getInstance().getPrefs().unregisterOnSharedPreferenceChangeListener(mSpListener);
        super.onDestroyView();
    }
}
