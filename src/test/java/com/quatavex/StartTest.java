/*
 * Robolectric test of the launch path. A preference value is stored first. The splash activity is
 * then built and its posted work is run. The intent it starts must name the main activity, and
 * that same intent is used to build the main activity. The main screen must show five bottom tabs
 * and ten items in its list, against the backend that set-up starts before each test.
 */
package com.quatavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quatavex.Utils.AppStorePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.settle(); // answers still in flight land in this test, not in the next one's set-up
    }

    @Test
    public void splashOpensMainScreenWithHomeFromBackend() {
        // Written before the splash activity is built, so that anything the splash reads from this
        // key during setup already holds 1.
        AppStorePreferences.putInt(RuntimeEnvironment.getApplication(), "lng_con", 1);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances the main looper by five seconds of simulated time, so work the splash posted
        // with a delay of up to five seconds has run before its started intent is checked.
        idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(QuataVexActivity.class.getName(), next.getComponent().getClassName());

        // The main activity is built from the very intent the splash sent, so any extras the
        // splash put on it reach the main screen.
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class, next).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.navigation);
        assertEquals(5, tabs.getMenu().size());
        RecyclerView services = main.findViewById(R.id.recycle_available);
        // The adapter and its item count are handed to Backend.until instead of being asserted at
        // once, since they may be filled only after the backend answer arrives.
        Backend.until(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 10);
        // Checked last: after handing off to the main screen, the splash must have finished
        // itself.
        assertTrue(splash.isFinishing());
    }
}
