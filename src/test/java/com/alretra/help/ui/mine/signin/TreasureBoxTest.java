/*
 * Opens the treasure box on the sign-in screen and checks the reward toast, the box disabled with
 * its wait panel, and a countdown starting at 03:59. It then checks that the dashboard balance
 * rose and that a reopened screen has the same disabled box and countdown.
 */
package com.alretra.help.ui.mine.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alretra.help.Device;
import com.alretra.help.ServerTest;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.ui.mine.DashboardTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TreasureBoxTest extends DashboardTest {

    @Test
    public void openTheBoxThenWaitForTheNext() throws Exception {
        ActivityController<MainActivity> main = openDashboard();
        SignInActivity sign = tap(main.get(), R.id.ll_sign, SignInActivity.class);
        View box = sign.findViewById(R.id.ll_open_box);
        TextView time = sign.findViewById(R.id.tv_time);
        assertTrue(box.isEnabled());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.tv_open).getVisibility());

        box.performClick();
        Device.settle();
        assertEquals("恭喜你获得20积分", ShadowToast.getTextOfLatestToast());
        assertFalse(box.isEnabled());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.ll_wait).getVisibility());
        // Only hours and minutes are pinned, since the seconds depend on elapsed time. The shown
        // text is the assertion message.
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("03:59:"));

        // The points are in; on the screen opened again the countdown goes on from the server's
        // times.
        back(sign, main);
        assertEquals("520", ((TextView) main.get().findViewById(R.id.tv_point_balance)).getText().toString());
        sign = tap(main.get(), R.id.ll_sign, SignInActivity.class);
        assertFalse(sign.findViewById(R.id.ll_open_box).isEnabled());
        // On the reopened screen the open label is gone, and tv_time must be looked up again from
        // the new activity.
        assertEquals(View.GONE, sign.findViewById(R.id.tv_open).getVisibility());
        time = sign.findViewById(R.id.tv_time);
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("03:59:"));
    }
}
