/*
 * Drives the sign-in screen, opened from the dashboard, against the test server. The first test
 * claims the daily sign and checks the calendar rows, the sign button and the daily-task row
 * before and after. It then checks the dashboard balance, a second sign the server refuses, and
 * the daily task offered again once the server's sign rows are moved to yesterday. The second test
 * folds and unfolds the new-user task list and taps a daily task's status icon. The fields hold
 * the current test's screens: openSignIn sets them, and daily is re-read whenever the screen is
 * opened again.
 */
package com.alretra.help.ui.mine.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alretra.help.Device;
import com.alretra.help.ServerTest;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.ui.mine.DashboardTest;
import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends DashboardTest {
    /**
     * main stays open for the whole test, while sign is replaced each time the dashboard's sign
     * entry is tapped again.
     */
    private ActivityController<MainActivity> main;
    private SignInActivity sign;
    private RecyclerView daily;

    /** The sign-in screen, from the dashboard. */
    private void openSignIn() throws InterruptedException {
        main = openDashboard();
        // tap yields the SignInActivity started from the dashboard, and later steps reach the
        // screen's views through it.
        sign = tap(main.get(), R.id.ll_sign, SignInActivity.class);
        daily = sign.findViewById(R.id.rv_task);
    }

    /** The texts shown in the row at position of the list (scrolled into view or not). */
    private static List<String> row(RecyclerView list, int position) {
        // The holder is read from the list's current layout, so the position must already be
        // bound. Each direct child TextView that is shown and non-empty adds its text in child
        // order, so hidden or blank labels drop out and a row's list length changes with its
        // state.
        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView && child.isShown() && ((TextView) child).length() > 0) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void signInFromTheDashboard() throws Exception {
        openSignIn();
        Button button = sign.findViewById(R.id.bt_sign);
        RecyclerView days = sign.findViewById(R.id.rv_content);
        // header, the days of the month, footer; day 1 is the one to claim
        assertEquals(2 + Calendar.getInstance().getActualMaximum(Calendar.DATE),
                days.getAdapter().getItemCount());
        // Position 0 is the header, so position 1 is day 1, showing its points and the claim label
        // before signing.
        assertEquals(Arrays.asList("20", "可领取"), row(days, 1));
        assertEquals(Arrays.asList("每日签到", "+20积分起", "去签到"), row(daily, 0));

        assertTrue(button.isEnabled());
        button.performClick();
        // The button and rows are read only after settling, once the sign-in's effects are done.
        Device.settle();
        assertFalse(button.isEnabled());
        assertEquals("明日签到\n可得25积分", button.getText().toString());
        // After signing, day 1 shows its points and a one-day streak, while day 2 keeps only its
        // streak label because row drops its empty texts.
        assertEquals(Arrays.asList("20", "1天"), row(days, 1));
        assertEquals(Arrays.asList("2天"), row(days, 2));
        assertEquals(Arrays.asList("每日签到", "+20积分起", "已签到"), row(daily, 0));

        // Back on the dashboard, the points are in; the screen opened again shows today signed,
        // and the server refuses a second sign-in.
        back(sign, main);
        assertEquals("520", ((TextView) main.get().findViewById(R.id.tv_point_balance)).getText().toString());
        sign = tap(main.get(), R.id.ll_sign, SignInActivity.class);
        assertEquals("明日签到\n可得25积分", ((Button) sign.findViewById(R.id.bt_sign)).getText().toString());
        // sign() is called on the screen's view model directly, since the button is now disabled;
        // the server's refusal toast is then checked.
        ViewModelProviders.of(sign).get(SignViewModel.class).sign();
        Device.settle();
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());

        // The next day, with only yesterday's sign row, the refreshed dashboard offers the daily sign again.
        for (JsonElement row : state().getAsJsonArray("signs")) {
            // LocalDate.toString gives the ISO yyyy-MM-dd form, so each stored row now reads as
            // yesterday.
            row.getAsJsonObject().addProperty("day", LocalDate.now().minusDays(1).toString());
        }
        back(sign, main);
        // The reopened screen's task list replaces the field, because the earlier screen was left
        // with back.
        daily = tap(main.get(), R.id.ll_sign, SignInActivity.class).findViewById(R.id.rv_task);
        assertEquals(Arrays.asList("每日签到", "+20积分起", "去签到"), row(daily, 0));
    }

    @Test
    public void newUserAndDailyTasks() throws Exception {
        openSignIn();
        RecyclerView newTasks = sign.findViewById(R.id.rv_new_task);
        // A frame is drawn first so the lists have bound view holders for row to read.
        Device.drawFrame(sign);
        assertEquals(5, newTasks.getAdapter().getItemCount());
        assertEquals(Arrays.asList("填写邀请码", "+100积分"), row(newTasks, 2));
        // The first tap hides the new-task list at once; the main looper is idled before the
        // second tap shows it again.
        sign.findViewById(R.id.new_task).performClick();
        assertEquals(View.GONE, newTasks.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        sign.findViewById(R.id.new_task).performClick();
        assertEquals(View.VISIBLE, newTasks.getVisibility());

        assertEquals(5, daily.getAdapter().getItemCount());
        assertEquals(Arrays.asList("阅读资讯", "+2积分", "去完成"), row(daily, 1));
        // The reading task's status icon starts MainActivity, read from the application's queue of
        // started activities.
        daily.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_status).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
