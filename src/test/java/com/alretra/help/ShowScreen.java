package com.alretra.help;

import com.alretra.help.stubserver.StubServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app for a person: mvn -q test-compile exec:java [-Dexec.args="TAB"].
 * Starts the stub server, points the app at it, launches the app under Robolectric, prints the
 * texts on screen and writes target/screen.png. With no argument the app starts as a fresh
 * install; with a tab index (0..3) it starts as a returning user on that tab.
 */
public class ShowScreen {
    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("screen.tab", args[0]);
        }
        StubServer server = StubServer.startForApp();
        Result result = JUnitCore.runClasses(AppScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // Robolectric leaves non-daemon threads behind: exit, or exec:java waits forever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
