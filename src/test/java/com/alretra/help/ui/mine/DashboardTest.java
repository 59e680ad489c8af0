package com.alretra.help.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.alretra.help.Device;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.stubserver.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Tests of the screens the logged-in user's dashboard (tab 我的) opens, against the stub server,
 * reached as the user reaches them.
 */
public abstract class DashboardTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void endProcess() throws Exception {
        // runs what the last click posted: ButterKnife's debouncing re-enables clicks, for every test
        shadowOf(Looper.getMainLooper()).idle();
        Device.newProcess();
    }

    /** The app started by the seeded user 1001 on this device, on tab 我的. */
    protected static ActivityController<MainActivity> openDashboard() throws InterruptedException {
        Device.loggedInDevice();
        Device.grantPermissions();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.tab_main)).getTabAt(3).select();
        Device.waitFor(() -> main.get().findViewById(R.id.ll_sign) != null);
        return main;
    }

    /** Taps the dashboard's entry and opens the screen it starts, once its answers are in. */
    protected static <T extends Activity> T tap(Activity main, int entry, Class<T> screen) throws InterruptedException {
        main.findViewById(entry).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        Device.settle();
        return activity;
    }

    /** The user comes back to the dashboard from the screen, which refreshes it from the server. */
    protected static void back(Activity screen, ActivityController<MainActivity> main) throws InterruptedException {
        screen.finish();
        main.pause().stop().restart().start().resume();
        Device.settle();
    }
}
