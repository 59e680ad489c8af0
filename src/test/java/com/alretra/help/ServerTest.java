package com.alretra.help;

import com.alretra.help.stubserver.StubServer;
import com.google.gson.JsonObject;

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

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startForApp();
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
        Device.newProcess();
    }
}
