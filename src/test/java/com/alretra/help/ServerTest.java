package com.alretra.help;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alretra.help.net.ApiManager;
import com.alretra.help.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** A test of the app against the stub server: one server for the class, a new process for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static StubServer server;
    private static String api;
    /** The server's state before the test added rows, or null. */
    private static JsonObject before;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startForApp();
        api = System.getProperty("help.api");
    }

    /** The device's network: down, the app's next requests fail to connect; up, they reach the server. */
    protected static void network(boolean up) throws ReflectiveOperationException {
        System.setProperty("help.api", up ? api : "http://127.0.0.1:1/infoflow/");
        Field field = ApiManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The list of 20-row pages showing the text: a pull-up with the network down fails, the next brings page 2. */
    protected static void failedPageComesNext(Activity activity, String text) throws Exception {
        RecyclerView list = (RecyclerView) Device.row(Device.shown(activity.getWindow().getDecorView(), text)).getParent();
        for (boolean up : new boolean[]{false, true}) {
            network(up);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            Device.drag((View) list.getParent(), -600);
            Device.settle();
        }
        Device.waitFor(() -> list.getAdapter().getItemCount() > 20);
        assertTrue(list.getAdapter().getItemCount() > 20);
    }

    /** Adds n copies of the row (JSON) to the list in the stub server's state; after the test the state is as before. */
    protected static void addRows(String list, int n, String row) {
        if (before == null) {
            before = state().deepCopy();
        }
        for (int i = 0; i < n; i++) {
            state().getAsJsonArray(list).add(JsonParser.parseString(row));
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The stub server's state, which its answers read and change. */
    protected static JsonObject state() {
        try {
            Field field = StubServer.class.getDeclaredField("state");
            field.setAccessible(true);
            return (JsonObject) field.get(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void endProcess() throws Exception {
        System.setProperty("help.api", api);
        if (before != null) {
            before.entrySet().forEach(entry -> state().add(entry.getKey(), entry.getValue()));
            before = null;
        }
        Device.newProcess();
    }
}
