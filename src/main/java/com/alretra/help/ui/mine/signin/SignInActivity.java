/*
 * Shows the monthly sign-in screen: a horizontal strip with one cell per day of the current month,
 * a sign button, a timed reward box and a collapsible list of new-user tasks. The day list is
 * built locally in initView, then SignViewModel results arrive through LiveData observers that
 * mark days signed or claimable, update the button, the box and its countdown, and toggle a
 * loading dialog. Clicks on the sign button and the box go to the view model, which updates the
 * same LiveData, so sign and box state change on screen only through those observers. initView
 * must run before initViewModel because the observers write into mSignInfo and mSignAdapter.
 */
package com.alretra.help.ui.mine.signin;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.customview.SignTaskDecorate;
import com.alretra.help.ui.mine.ActiveRewardFragment;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.UserManager;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.FooterAdapter;
import com.alretra.library.recycle.HeaderAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignInActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;
    @BindView(R.id.rv_new_task)
    RecyclerView rvNewTask;
    @BindView(R.id.bt_sign)
    Button btSign;
    @BindView(R.id.ll_open_box)
    LinearLayout llOpenBox;
    @BindView(R.id.iv_box_status)
    ImageView ivBoxStatus;
    @BindView(R.id.fl_daily_task)
    FrameLayout flDailyTask;
    @BindView(R.id.scroll)
    NestedScrollView scrollView;
    @BindView(R.id.new_task)
    ConstraintLayout newTask;
    @BindView(R.id.iv_task)
    ImageView ivTask;

    /**
     * Adapter over mSignInfo; the observers mutate that same list in place and then call
     * notifyDataSetChanged on this adapter.
     */
    private BaseRecycleAdapter<SignDay, SignViewHolder> mSignAdapter;
    private List<SignDay> mSignInfo;
    private List<SignTask> mNewTask;
    private BaseRecycleAdapter<SignTask, TaskViewHolder> mNewTaskAdapter;
    /**
     * Base points for day one; day i (zero based) is worth firstDayPoints + i * 5, e.g. day 3 gives
     * 20 + 2 * 5 = 30.
     */
    private int firstDayPoints = 20;
    private SignViewModel mViewModel;
    private LoadingDialogHelper mDialog;
    private View footerLine;
    private View footerCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        initView();
        initViewModel();
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this).get(SignViewModel.class);
        mViewModel.signInfo.observe(this, dataBean -> {
            // getToday() == 1 means today is already signed, and getCount() is the number of days
            // signed so far this month. Signed case with count 3: the button says tomorrow gives
            // 20 + 3 * 5 = 35, the same value as the cell at index 3, and the cell at index 2, the
            // last signed day, loses claimable.
            if (dataBean.getToday() == 1) {
                btSign.setEnabled(false);
                UserManager.getInstance().setSignFlag(dataBean.getToday());//刷新本地签到信息
                CharSequence text = TextUtils.concat("明日签到\n",
                        "可得", String.valueOf(firstDayPoints + dataBean.getCount() * 5), "积分");
                btSign.setText(text);
                btSign.setTextSize(14);
                btSign.setTypeface(null, Typeface.NORMAL);
                mSignInfo.get(dataBean.getCount() - 1).claimable = false;
            } else {
                mSignInfo.get(dataBean.getCount()).claimable = true;
                btSign.setEnabled(true);
            }

            // Cells 0 to count - 1 are marked signed; SignViewHolder checks signed before
            // claimable, so such a cell draws as signed.
            for (int i = 0; i < dataBean.getCount(); i++) {
                mSignInfo.get(i).signed = true;
            }
            mSignAdapter.notifyDataSetChanged();
        });
        // 0: loading, 1: finished, 2: failed
        mViewModel.loadState.observe(this, loadState -> {
            // Finished and failed both just close the dialog; only loading opens it, with an empty
            // message.
            switch (loadState) {
                case 2:
                    mDialog.dismissLoading();
                    break;
                case 0:
                    mDialog.showLoading("");
                    break;
                case 1:
                    mDialog.dismissLoading();
                    break;

            }
        });
        mViewModel.countdownSeconds.observe(this, seconds -> {
            // Splits the remaining seconds, e.g. 3725 gives 1 h, 2 min, 5 s and shows 01:02:05;
            // hours are not wrapped at 24.
            int hour = (int) (seconds / 3600);
            int min = (int) (seconds % 3600 / 60);
            int sec = (int) (seconds % 60);
            tvTime.setText(String.format("%02d:%02d:%02d", hour, min, sec));
        });
        mViewModel.boxOpened.observe(this, opened -> {
            // Opened: the box can be tapped and shows its open prompt. Closed: the tap is disabled
            // and the waiting row with the countdown is shown instead.
            if (opened) {
                llOpenBox.setEnabled(true);
                tvOpen.setVisibility(View.VISIBLE);
                llWait.setVisibility(View.GONE);
                ivBoxStatus.setImageResource(R.mipmap.box_open);
            } else {
                ivBoxStatus.setImageResource(R.mipmap.box_unopen);
                tvOpen.setVisibility(View.GONE);
                llWait.setVisibility(View.VISIBLE);
                llOpenBox.setEnabled(false);
            }
        });
        // Called after every observer is registered, so the loading state and both results it
        // produces reach the screen.
        mViewModel.loadData();

    }

    private void initView() {
        tvTitle.setText("签到");
        mDialog = LoadingDialogHelper.create(this);
        mSignInfo = new ArrayList<>();
        // One cell per day of the current month; a 30-day month gives days 1 to 30 worth 20 to 165
        // points (20 + 29 * 5).
        int daysInMonth = Calendar.getInstance().getActualMaximum(Calendar.DATE);
        for (int i = 0; i < daysInMonth; i++) {
            SignDay signDay = new SignDay();
            signDay.points = String.valueOf(firstDayPoints + i * 5);
            signDay.signed = false;
            signDay.claimable = false;
            signDay.dayNumber = i + 1;
            mSignInfo.add(signDay);
        }

        mSignAdapter = new BaseRecycleAdapter<>(mSignInfo, R.layout.item_sign);
        mSignAdapter.setFactory(SignViewHolder::new);

        // Builds the leading header: a 10 dp wide FrameLayout with 7.5 dp top padding holding a 10
        // dp tall circle, placed before the first day cell.
        View view = new View(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (DensityUtils.dpToPx(this, 10f), ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(params);
        frameLayout.setPadding(0, DensityUtils.dpToPx(this, 7.5f), 0, 0);

        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(this, 10f)));
        view.setBackgroundResource(R.drawable.item_sign_circle);

        List<View> headerViews = new ArrayList<>();
        headerViews.add(frameLayout);
        HeaderAdapter headerAdapter = new HeaderAdapter(mSignAdapter, headerViews);
        // Inflated with frameLayout only to get layout params; attachToRoot is false, so the
        // footer becomes a separate item after the last day.
        View footer = LayoutInflater.from(this).inflate(R.layout.item_sign_footer, frameLayout, false);
        footerLine = footer.findViewById(R.id.view_line);
        footerCircle = footer.findViewById(R.id.view_circle);
        List<View> footerViews = new ArrayList<>();
        footerViews.add(footer);
        // Adapters are chained as footer around header around the day adapter, and only the
        // outermost one is set on the RecyclerView.
        FooterAdapter footerAdapter = new FooterAdapter(headerAdapter, footerViews);
        frameLayout.addView(view);

        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvContent.setAdapter(footerAdapter);

        initTask();
    }

    private void initTask() {
        // Added once; after a recreation the restored fragment is already in fl_daily_task.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_daily_task) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_daily_task, new ActiveRewardFragment())
                    .commit();
        }
        // Names and points are paired by index, so the points array must have at least as many
        // entries as the names array.
        String[] names = getResources().getStringArray(R.array.sign_new_task_name);
        String[] points = getResources().getStringArray(R.array.sign_new_task_point);
        mNewTask = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            SignTask signTask = new SignTask(names[i], points[i]);
            mNewTask.add(signTask);
        }
        rvNewTask.setLayoutManager(new LinearLayoutManager(this));
        mNewTaskAdapter = new BaseRecycleAdapter<>(mNewTask, R.layout.item_sign_task);
        mNewTaskAdapter.setFactory(TaskViewHolder::new);
        rvNewTask.setAdapter(mNewTaskAdapter);
        // Item decoration colored with the dark background color and a fixed yellow.
        SignTaskDecorate signTaskDecorate = new SignTaskDecorate(this, getResources().getColor(R.color.dark_bg),
                Color.parseColor("#fac41f"));
        rvNewTask.addItemDecoration(signTaskDecorate);
    }

    @OnClick({R.id.bt_sign, R.id.ll_open_box, R.id.new_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_sign:
                mViewModel.sign();
                break;
            case R.id.ll_open_box:
                mViewModel.openBox();
                break;
            case R.id.new_task:
                // Collapses or expands the task list and flips the arrow icon to match.
                if (rvNewTask.getVisibility() == View.VISIBLE) {
                    rvNewTask.setVisibility(View.GONE);
                    ivTask.setImageResource(R.mipmap.task_arrow_down);
                } else {
                    rvNewTask.setVisibility(View.VISIBLE);
                    ivTask.setImageResource(R.mipmap.arrow_up);
                }
                break;
        }
    }

    /**
     * Smoothly scrolls the whole page back to its top.
     */
    public void toTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }



    /**
     * Per-cell state read by SignViewHolder; points is kept as text, and claimable marks the one
     * cell the user can sign next.
     */
    public static class SignDay {
        public String points;
        public boolean signed;
        public boolean claimable;
        public int dayNumber;

    }

    /**
     * One new-user task row; the two-argument constructor leaves subtitle null, and available
     * starts true.
     */
    public static class SignTask {
        public String name;
        public String point;
        public String subtitle;
        public boolean available = true;

        public SignTask(String name, String point) {
            this.name = name;
            this.point = point;
        }

        public SignTask(String name, String point, String subtitle) {
            this.name = name;
            this.point = point;
            this.subtitle = subtitle;
        }
    }
}
