package com.quatavex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test helper: starts the backend stand-in once for the test sandbox and points the app at it (the
 * quatavex.api setting), and clears what outlives a Robolectric test (EventBus's default instance).
 */
public final class Backend {
    public static BackendServer server;

    public static BackendServer start() {
        if (server == null) server = BackendServer.start(0);
        // Each Robolectric sandbox has its own copy of this class and so its own server, while the
        // setting is the JVM's: point it at this sandbox's server every time.
        System.setProperty("quatavex.api", "http://127.0.0.1:" + server.port() + "/");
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

    /** Waits until no request is in flight (OkHttp names its thread after the URL while a call runs), then delivers the answers. */
    public static void settle() {
        until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
