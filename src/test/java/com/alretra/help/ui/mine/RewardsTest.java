/*
 * Drives the invite-code and reward screens reached from the dashboard under Robolectric, against
 * the test server that the base classes set up. The commit helper types a code, taps commit and
 * returns the latest toast, so each call both acts and reads the answer. The first test walks
 * invite-code entry from refusals to success, then back to the dashboard and a second try; the
 * second opens the invited-friends list and the active-reward tasks.
 */
package com.alretra.help.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alretra.help.Device;
import com.alretra.help.ServerTest;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.ui.mine.signin.SignInActivity;
import com.alretra.help.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RewardsTest extends DashboardTest {

    /** Enters the code, commits it and returns the toast that answers. */
    private static String commit(Activity screen, String code) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        // The click sends the code; settling before reading the toast lets the answer arrive and
        // show first.
        screen.findViewById(R.id.bt_commit).performClick();
        Device.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void inviteCodeFromTheDashboard() throws Exception {
        ActivityController<MainActivity> main = openDashboard();
        TextView status = main.get().findViewById(R.id.tv_invite_status);
        assertEquals("领取奖励", status.getText().toString());
        InviteCodeActivity screen = tap(main.get(), R.id.ll_input_code, InviteCodeActivity.class);
        // A lone space counts as no code at all.
        assertEquals("请输入邀请码", commit(screen, " "));
        assertEquals("邀请码不存在", commit(screen, "13800000009"));
        // the user's own code (mobile) is no invite
        assertEquals("邀请码不存在", commit(screen, "13800000001"));
        // The refused codes above leave the screen open; only the accepted code on the next line
        // finishes it.
        assertFalse(screen.isFinishing());
        assertEquals("成功", commit(screen, "13800001501"));
        assertTrue(screen.isFinishing());

        back(screen, main);
        // Back on the dashboard, the reward state, the disabled entry and the point balance of 600
        // all reflect the accepted code.
        assertEquals("已获得奖励", status.getText().toString());
        assertFalse(main.get().findViewById(R.id.ll_input_code).isEnabled());
        assertEquals("600", ((TextView) main.get().findViewById(R.id.tv_point_balance)).getText().toString());
        // the reward is given once per account
        screen = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        assertEquals("已经领取过邀请奖励", commit(screen, "13800001501"));
    }

    @Test
    public void invitedFriendsAndActiveRewards() throws Exception {
        ActivityController<MainActivity> main = openDashboard();
        Activity invites = tap(main.get(), R.id.ll_invite_award, InviteRewardActivity.class);
        RecyclerView list = invites.findViewById(R.id.rv_content);
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        Device.visibleTexts(list, texts);
        // The one invited friend's row shows the name, the creation time formatted by
        // StringUtils.formatDateTime and the 100-point reward; the expected time comes from the
        // same formatter applied to the same timestamp.
        assertEquals(Arrays.asList("小白菜", StringUtils.formatDateTime(1765000000000L), "+100积分"), texts);

        invites.finish();
        Activity active = tap(main.get(), R.id.ll_active_award, ActiveRewardActivity.class);
        assertEquals("活跃奖励", ((TextView) active.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView tasks = active.findViewById(R.id.rv_task);
        // The active-reward screen lists 5 tasks.
        assertEquals(5, tasks.getAdapter().getItemCount());
        // Tapping the first task's status icon starts sign-in; the test checks the queued intent
        // rather than building that screen.
        tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_status).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
