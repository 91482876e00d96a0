package com.quatavex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test helper: starts the backend stand-in once for the test JVM and points the app at it (the
 * quatavex.api setting), and clears what outlives a Robolectric test (EventBus's default instance).
 */
public final class Backend {
    public static BackendServer server;

    public static BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("quatavex.api", "http://127.0.0.1:" + server.port() + "/");
        }
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), for 30 s at most. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
