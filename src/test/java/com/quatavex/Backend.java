package com.quatavex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatavex.Models.UserObj;
import com.quatavex.Utils.Utility;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test helper: starts the backend stand-in once for the test sandbox and points the app at it (the
 * quatavex.api setting), and clears what outlives a Robolectric test (EventBus's default instance).
 */
public final class Backend {
    public static BackendServer server;
    private static final AtomicInteger COUNT = new AtomicInteger();

    public static BackendServer start() {
        if (server == null) server = BackendServer.start(0);
        server.faults.clear();
        // Each Robolectric sandbox has its own copy of this class and so its own server, while the
        // setting is the JVM's: point it at this sandbox's server every time.
        System.setProperty("quatavex.api", "http://127.0.0.1:" + server.port() + "/");
        // Location is allowed, as on a device where the user allowed it before: the address screen
        // asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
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
            pause();
        }
    }

    /**
     * Delivers the answers until, for five looks in a row 20 ms apart, no request is in flight (OkHttp
     * names its thread after the URL while a call runs) and no answer waited on the main looper.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 5; pause()) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            assertTrue("requests still in flight", System.currentTimeMillis() < end);
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** POSTs JSON to the stand-in, at apiv2/ and the API name or at its own absolute path (/stub/...); returns the answer. */
    public static JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("quatavex.api")
                    + (path.startsWith("/") ? path.substring(1) : "apiv2/" + path)).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A phone number no account has yet. */
    public static String phone() {
        return "09" + (System.nanoTime() % 100000000L) + COUNT.incrementAndGet();
    }

    /** An active account named Tester, made through the stand-in's own requests; returns its phone. */
    public static String account(String password) {
        String phone = phone();
        assertFalse(post("request_otp", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\",\"first_name\":\"Tester\"}").get("error").getAsBoolean());
        assertFalse(post("verify_otp", "{\"phone\":\"" + phone + "\",\"otp\":\"" + server.otp(phone) + "\"}").get("error").getAsBoolean());
        return phone;
    }

    /** A new account logged in at the stand-in, its profile stored as the app stores it; returns its phone. */
    public static String loggedIn(String password) {
        String phone = account(password);
        JsonObject login = post("customer_login", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}");
        assertFalse(login.get("error").getAsBoolean());
        Utility.Save_UserProfile(RuntimeEnvironment.getApplication(), new Gson().fromJson(login.get("result"), UserObj.class));
        return phone;
    }
}
