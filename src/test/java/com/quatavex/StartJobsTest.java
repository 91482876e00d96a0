/*
 * Drives the start-up, language, notification, push and info screens of the app under Robolectric,
 * with `Backend` started fresh for each test. Screens are chained by taking each started intent
 * with `next` and building the target activity from it. Dialogs and fragments are found in the
 * fragment manager after the main looper has been idled. Time-based behaviour, such as the splash
 * countdown and the double back-press, is driven with `idleMainLooper`. Two pieces of static state
 * are reset by reflection: MDetect's cached Unicode answer in `unicode`, and the WorkManager
 * singletons before the push test.
 */
package com.quatavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.quatavex.Activity.AboutActivity;
import com.quatavex.Activity.ContactUsActivity;
import com.quatavex.Activity.FeedbackActivity;
import com.quatavex.Activity.LoginActivity;
import com.quatavex.Activity.NotificationActivity;
import com.quatavex.Activity.PaymentOptionActivity;
import com.quatavex.Activity.UserGuideActivity;
import com.quatavex.Activity.WhyQuataVexActivity;
import com.quatavex.DialogFragment.DialogCall;
import com.quatavex.DialogFragment.DialogForceUpdate;
import com.quatavex.DialogFragment.DialogLanguage;
import com.quatavex.DialogFragment.DialogSelectLng;
import com.quatavex.Models.ForceUpdate.ForceUpdateObj;
import com.quatavex.Models.UserObj;
import com.quatavex.Services.MyFirebaseMessagingService;
import com.quatavex.Services.MyWorker;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.zalvivan.mdetect.MDetect;

/** Start, language, notification and info jobs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * The Robolectric application, used for preferences, string lookups and system services in
     * every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
        // A `lng_con` value of 1 marks the language as already chosen, so Splash runs its
        // countdown without the language dialog. `firstRunLanguageChoice` sets it to 0 to get the
        // dialog.
        AppStorePreferences.putInt(app, "lng_con", 1);
    }

    @After
    public void tearDown() throws Exception {
        Backend.settle(); // answers still in flight land in this test, not in the next one's set-up
        // Clears the Unicode value forced by `firstRunLanguageChoice`, so later tests see
        // MDetect's own measurement.
        unicode(null); // MDetect measures again
    }

    @Test
    public void splashCountsDownThenOpensMainOnceOrSkips() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TextView time = splash.findViewById(R.id.splash_timer);
        // The timer's texts are collected from the first value on, through a watcher, so the test
        // can check the whole countdown sequence rather than only its end.
        List<String> seen = new ArrayList<>();
        seen.add(time.getText().toString());
        time.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) { seen.add(s.toString()); }
        });
        idleMainLooper(4500, TimeUnit.MILLISECONDS);
        // After 4.5 s the countdown has not finished, so no activity may have started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Backend.until(() -> "0".equals(time.getText().toString()));
        // Removes one empty string, if present, from the recorded texts, so only the countdown
        // values are compared.
        seen.remove("");
        assertEquals(Arrays.asList("5", "4", "3", "2", "1", "0"), seen);
        // Half a second after the timer shows 0, Splash must have started the main screen and be
        // finishing.
        idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(QuataVexActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Splash skipped = Robolectric.buildActivity(Splash.class).setup().get();
        skipped.findViewById(R.id.skip).performClick();
        assertEquals(QuataVexActivity.class.getName(), next(skipped).getComponent().getClassName());
        assertTrue(skipped.isFinishing());
        // After skipping, 5 more seconds run the countdown's time out. No second start may follow,
        // so the main screen opens once.
        idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(skipped).getNextStartedActivity());
    }

    @Test
    public void backOnSplashOpensNothingLater() {
        ActivityController<Splash> left = Robolectric.buildActivity(Splash.class).setup();
        left.get().onBackPressed(); // back before the countdown ends: nothing opens later
        left.pause().stop().destroy();
        idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void firstRunLanguageChoice() throws Exception {
        // Myanmar on a Unicode device: values-it, *_mm names; on a Zawgyi device: values-fr; English.
        Object[][] cases = {{true, "btn_myanmar", "it"}, {false, "btn_myanmar", "fr"}, {true, "btn_english", "en"}};
        for (Object[] c : cases) {
            // Each case resets `lng_con` to 0 so the dialog shows, and forces MDetect's Unicode
            // answer so the Myanmar button picks the locale for that device type.
            AppStorePreferences.putInt(app, "lng_con", 0);
            unicode((Boolean) c[0]);
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            DialogSelectLng dialog = dialog(splash, DialogSelectLng.class);
            idleMainLooper(5, TimeUnit.SECONDS);
            // While the dialog waits for an answer, the countdown must not open the main screen.
            assertNull(shadowOf(splash).getNextStartedActivity());
            dialog.getView().findViewById(c[1].equals("btn_myanmar") ? R.id.btn_myanmar : R.id.btn_english).performClick();
            Intent next = next(splash);
            assertTrue(splash.isFinishing());
            assertEquals(1, AppStorePreferences.getInt(app, "lng_con"));
            assertEquals(c[2], AppStorePreferences.getString(app, "lang"));
            // The `en` preference is 0 for English and 1 for either Myanmar variant, and `lng_con`
            // becomes 1 so the dialog will not show again.
            assertEquals(c[2].equals("en") ? 0 : 1, AppStorePreferences.getInt(app, "en"));

            QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class, next).setup().get();
            String lang = (String) c[2];
            BottomNavigationView nav = main.findViewById(R.id.navigation);
            // Expected strings are looked up through `in`, so the main screen's menu, header and
            // language row are compared with the chosen locale's resources.
            assertEquals(in(lang, R.string.more), nav.getMenu().findItem(R.id.moreTab).getTitle().toString());
            assertEquals(in(lang, R.string.home), ((TextView) main.findViewById(R.id.headerText)).getText().toString());
            assertEquals(in(lang, R.string.language), text(main.findViewById(R.id.languageLayout)));
            // For the Myanmar locales, the word must differ from the English one, so the checks
            // above cannot pass just by falling back to English.
            if (!lang.equals("en")) assertFalse(in(lang, R.string.more).equals(in("en", R.string.more)));
            RecyclerView services = main.findViewById(R.id.recycle_available);
            Backend.until(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 10);
            String name = text(row(services, 0).findViewById(R.id.available_name));
            // Service names come from the backend in either language. The first of the 10 rows
            // contains a character of the Unicode Myanmar block (U+1000–U+109F) only when the
            // language is not English.
            assertEquals(lang.equals("en"), !name.matches(".*[\u1000-\u109F].*"));
        }
    }

    @Test
    public void moreLanguageRestartsMainInOtherLanguageOnMore() {
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        main.findViewById(R.id.languageLayout).performClick();
        dialog(main, DialogLanguage.class).getView().findViewById(R.id.btn_myanmar).performClick();
        Intent next = next(main);
        assertTrue(main.isFinishing());
        assertEquals(1, AppStorePreferences.getInt(app, "en"));
        // The expected locale follows what MDetect reports on this run: "it" when it reports
        // Unicode, otherwise "fr".
        String lang = MDetect.INSTANCE.isUnicode() ? "it" : "fr";
        assertEquals(lang, AppStorePreferences.getString(app, "lang"));

        QuataVexActivity again = Robolectric.buildActivity(QuataVexActivity.class, next).setup().get();
        // The restarted main screen opens on page 4 with the toolbar hidden, the More page the
        // language was chosen from.
        assertEquals(4, ((ViewPager) again.findViewById(R.id.viewpager_container)).getCurrentItem());
        assertEquals(View.GONE, again.findViewById(R.id.tool_bar).getVisibility());
        assertEquals(in(lang, R.string.language), text(again.findViewById(R.id.languageLayout)));
        // words that a layout fixes follow the language too
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(in(lang, R.string.log_in), text(login.findViewById(R.id.login)));
        // the flag is used once: a later main screen opens on Home
        QuataVexActivity later = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        assertEquals(0, ((ViewPager) later.findViewById(R.id.viewpager_container)).getCurrentItem());
    }

    @Test
    public void forceUpdateOnlyBelowCurrentVersion() {
        // The existing comment below says the start-up `force_updateapp` call carries this build's
        // own version, and that reply must show no dialog.
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        Backend.settle(); // the start's force_updateapp with this build's version has been answered
        assertNull(find(main, DialogForceUpdate.class));
        ForceUpdateObj old = new ForceUpdateObj();
        // A version one below `BuildConfig.VERSION_CODE`, passed to `CallForceUpdate`, is the case
        // that makes the dialog appear.
        old.setVersion(BuildConfig.VERSION_CODE - 1);
        main.CallForceUpdate(old);
        Backend.until(() -> find(main, DialogForceUpdate.class) != null);
        DialogForceUpdate dialog = find(main, DialogForceUpdate.class);
        // The dialog cannot be dismissed. Its OK button starts a view intent for the app's store
        // page.
        assertFalse(dialog.isCancelable());
        assertEquals(app.getString(R.string.update_required), ((TextView) dialog.getView().findViewById(R.id.dialog_msg)).getText().toString());
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.quatavex", next(main).getDataString());
    }

    @Test
    public void errorStatusTellsTheUser_forceUpdateAnsweredAfterLeavingShowsOnReturn() {
        Backend.loggedIn("secret1");
        // Both start-up calls answer with HTTP 500. Each one must end in the server-error toast:
        // first from the main screen, then from the notification list, whose loader must also be
        // hidden.
        Backend.server.faults.put("get_promotion_noti", 500);
        Backend.server.faults.put("force_updateapp", 500);
        Robolectric.buildActivity(QuataVexActivity.class).setup();
        Backend.settle();
        assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        Backend.settle();
        assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.materialLoader).getVisibility());

        Backend.server.faults.clear();
        ActivityController<QuataVexActivity> main = Robolectric.buildActivity(QuataVexActivity.class).setup();
        Backend.settle();
        ForceUpdateObj old = new ForceUpdateObj();
        old.setVersion(BuildConfig.VERSION_CODE - 1);
        // The block holds `Backend.server`'s monitor across the call and the pause/stop. The
        // update reply is therefore expected only after the activity has stopped, and the dialog
        // must still appear once it is restarted and resumed.
        synchronized (Backend.server) { // the stand-in answers once the user has left the app
            main.get().CallForceUpdate(old);
            main.pause().stop();
        }
        Backend.settle();
        main.restart().resume();
        dialog(main.get(), DialogForceUpdate.class);
    }

    @Test
    public void newTokenReachesMainScreenAndStandIn() {
        String phone = Backend.loggedIn("secret1");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The service stores the new token in the `token` preference. Building the main screen
        // afterwards must send it on, so that `Backend.server.token(phone)` returns it for the
        // logged-in phone.
        service.onNewToken("token-" + phone);
        assertEquals("token-" + phone, AppStorePreferences.getString(app, "token"));
        Robolectric.buildActivity(QuataVexActivity.class).setup();
        Backend.until(() -> ("token-" + phone).equals(Backend.server.token(phone)));
    }

    @Test
    public void bellListsPhonesPromotions() {
        QuataVexActivity guest = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        // Without a saved profile, the bell only toasts the login prompt and starts nothing.
        guest.findViewById(R.id.noti_click).performClick();
        assertEquals(app.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guest).getNextStartedActivity());

        Backend.loggedIn("secret1");
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        // The logged-in main screen fetches the phone's promotions into `notilist`. The bell then
        // passes those two entries to `NotificationActivity`, which shows them without fetching.
        Backend.until(() -> main.notilist.size() == 2);
        main.findViewById(R.id.noti_click).performClick();
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, next(main)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_noti);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.no_data).getVisibility());
        View first = row(rows, 0);
        assertEquals("2024-05-01", ((TextView) first.findViewById(R.id.date)).getText().toString());
        assertEquals("10% off AC cleaning", ((TextView) first.findViewById(R.id.title)).getText().toString());

        // the "All" path (no list passed) fetches it; a phone without promotions sees no_data
        NotificationActivity fetched = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView fetchedRows = fetched.findViewById(R.id.recycle_noti);
        Backend.until(() -> fetchedRows.getAdapter() != null && fetchedRows.getAdapter().getItemCount() == 2);
        // A phone number made from `System.nanoTime()` modulo 10,000,000 is unlikely to have
        // promotions on the backend, so the fetched list comes back empty. The screen then shows
        // `no_data` and sets no adapter.
        login("0955" + (System.nanoTime() % 10000000));
        NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        Backend.until(() -> empty.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertNull(((RecyclerView) empty.findViewById(R.id.recycle_noti)).getAdapter());
    }

    @Test
    public void pushShowsNotificationOpensTabOrListAndRunsWorker() throws Exception {
        // Clears WorkManager's static instances so `initialize` can run again in this test.
        // WorkManager refuses a second initialization while an instance is set.
        for (String f : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(f);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Robolectric leaves applicationInfo.processName unset, so WorkManager is told its process
        WorkManager.initialize(app, new androidx.work.Configuration.Builder().setExecutor(Runnable::run)
                .setDefaultProcessName(app.getPackageName()).build());
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each case pairs a `moredata` value with the main-screen page its notification must open:
        // 3 for Completed and 2 for Upcoming. An empty page means the notification list opens
        // instead, with no extras.
        String[][] cases = {{"Completed", "3"}, {"Upcoming", "2"}, {"All", ""}};
        for (String[] c : cases) {
            // The `gcm.n.*` keys give the message a notification part with a title and a body, so
            // the service shows a notification whose content intent carries the condition.
            service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("moredata", c[0])
                    .addData("gcm.n.e", "1").addData("gcm.n.title", "Order " + c[0]).addData("gcm.n.body", "Body").build());
            android.app.Notification shown = shadowOf(manager).getNotification(0);
            assertEquals("Order " + c[0], shadowOf(shown).getContentTitle().toString());
            Intent open = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(c[0], open.getStringExtra("notification_condition"));
            QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class, open).setup().get();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (c[1].isEmpty()) {
                assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());
                assertNull(started.getExtras());
            } else {
                assertEquals(Integer.parseInt(c[1]), ((ViewPager) main.findViewById(R.id.viewpager_container)).getCurrentItem());
            }
        }
        // a data message alone shows nothing but still schedules MyWorker
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("moredata", "All").build());
        assertEquals(0, shadowOf(manager).size());
        Backend.until(() -> {
            try {
                List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get();
                // Four succeeded `MyWorker` entries means one for each of the three shown messages
                // and one for the data-only message.
                return infos.size() == 4 && infos.stream().allMatch(i -> i.getState() == WorkInfo.State.SUCCEEDED);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // in the background the tray opens Splash with the data extras; its timed path forwards them
        Intent tray = new Intent(app, Splash.class).putExtra("moredata", "upcoming").putExtra("from", "sender");
        Splash splash = Robolectric.buildActivity(Splash.class, tray).setup().get();
        idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("Upcoming", next(splash).getStringExtra("notification_condition"));
    }

    @Test
    public void userGuidePagesStandInImages() {
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        main.findViewById(R.id.userGuide).performClick();
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, next(main)).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // The guide pager is filled once its image list arrives from the backend, and it must
        // reach three pages.
        Backend.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(app.getString(R.string.user_guide), ((TextView) guide.findViewById(R.id.toolbar_common)).getText().toString());
    }

    @Test
    public void infoPagesStoreLinkAndDoubleBackExit() {
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        // Each entry is the main-screen view to tap, the activity it must start, and the title
        // string that activity's toolbar must show.
        Object[][] pages = {{R.id.aboutQuatavex, AboutActivity.class, R.string.about_quatavex},
                {R.id.guarantee, WhyQuataVexActivity.class, R.string.why_quatavex},
                {R.id.rateQuatavex, FeedbackActivity.class, R.string.rate_quatavex},
                {R.id.paymentOption, PaymentOptionActivity.class, R.string.payment_option},
                {R.id.contactUs, ContactUsActivity.class, R.string.contact_us}};
        List<Activity> opened = new ArrayList<>();
        for (Object[] p : pages) {
            main.findViewById((Integer) p[0]).performClick();
            Intent intent = next(main);
            assertEquals(((Class<?>) p[1]).getName(), intent.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(((Class<?>) p[1]).asSubclass(Activity.class), intent).setup().get();
            assertEquals(app.getString((Integer) p[2]), ((TextView) page.findViewById(R.id.toolbar_common)).getText().toString());
            opened.add(page);
        }
        // Index 3 is the payment-option page and index 4 the contact page, following the order of
        // `pages`.
        Activity payment = opened.get(3);
        // Each pair is a copy button and the text view whose text it must put on the clipboard,
        // followed by a "Copied" toast.
        int[][] copies = {{R.id.copyText, R.id.acText}, {R.id.ecopyText, R.id.eText}, {R.id.kbz_copyText, R.id.kbz_actext}};
        for (int[] c : copies) {
            payment.findViewById(c[0]).performClick();
            ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(((TextView) payment.findViewById(c[1])).getText().toString(),
                    clip.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        }
        ContactUsActivity contact = (ContactUsActivity) opened.get(4);
        // Each entry names a contact view by its resource name and gives the number that
        // confirming the call dialog must dial.
        String[][] calls = {{"phone_one", "09000000002"}, {"mobile_one", "09000000001"}, {"viber_phone", "09000000003"}};
        for (String[] c : calls) {
            contact.findViewById(app.getResources().getIdentifier(c[0], "id", app.getPackageName())).performClick();
            dialog(contact, DialogCall.class).getView().findViewById(R.id.btnyes).performClick();
            Intent dial = next(contact);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + c[1], dial.getDataString());
        }
        contact.findViewById(R.id.phone_one).performClick();
        // Declining the call dialog must close it and start nothing. `idle` lets the dismissal run
        // before the fragment manager is checked.
        dialog(contact, DialogCall.class).getView().findViewById(R.id.btnno).performClick();
        idle();
        assertNull(find(contact, DialogCall.class));
        assertNull(shadowOf(contact).getNextStartedActivity());
        Object[][] links = {{R.id.intent_web_page, app.getString(R.string.browser)},
                {R.id.intent_facebook_page, "fb://page/000000000000000"},
                {R.id.map_intent, "http://maps.google.com/maps?daddr=0.000000,0.000000"}};
        for (Object[] l : links) {
            contact.findViewById((Integer) l[0]).performClick();
            assertEquals(l[1], next(contact).getDataString());
        }
        main.findViewById(R.id.version).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.quatavex", next(main).getDataString());
        main.findViewById(R.id.facebook_page).performClick();
        assertEquals("fb://page/000000000000000", next(main).getDataString());

        // back: a toast, and after 2 s the next press only toasts again; two presses within 2 s exit
        main.onBackPressed();
        assertEquals(app.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        idleMainLooper(2, TimeUnit.SECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        idleMainLooper(1, TimeUnit.SECONDS);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void callDialogSurvivesRotation() {
        ActivityController<ContactUsActivity> contact = Robolectric.buildActivity(ContactUsActivity.class).setup();
        contact.get().findViewById(R.id.phone_one).performClick();
        dialog(contact.get(), DialogCall.class);
        // After `recreate`, the call dialog must be found again and must still dial the number of
        // the phone view that opened it.
        contact.recreate();
        dialog(contact.get(), DialogCall.class).getView().findViewById(R.id.btnyes).performClick();
        assertEquals("tel:09000000002", next(contact.get()).getDataString());
    }

    // ---------------------------------------------------------------- helpers

    private void login(String phone) {
        // Saving a profile with a phone makes the app treat that phone as logged in.
        // `bellListsPhonesPromotions` uses this to switch to a phone with no promotions.
        UserObj user = new UserObj();
        user.setPhone(phone);
        user.setFirstName("Test");
        Utility.Save_UserProfile(app, user);
    }

    /** Sets what MDetect reports (null: measure again). */
    private static void unicode(Boolean value) throws Exception {
        // Writes MDetect's cached field directly. A Boolean fixes the answer, and null is the
        // state in which MDetect measures again.
        Field field = MDetect.class.getDeclaredField("unicode");
        field.setAccessible(true);
        field.set(MDetect.INSTANCE, value);
    }

    /** A string as the given locale shows it. */
    private String in(String lang, int id) {
        // Copies the app's configuration with only the locale changed, so the string is resolved
        // from that locale's resources without changing the app's own locale.
        Configuration conf = new Configuration(app.getResources().getConfiguration());
        conf.setLocale(new Locale(lang));
        return app.createConfigurationContext(conf).getString(id);
    }

    private static String text(View view) {
        // For a layout, reads the first child, and goes on down through first children until it
        // reaches a `TextView`.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        return text(group.getChildAt(0));
    }

    /** Row n of a list, made and bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int n) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Creates and binds a holder through the adapter itself, so a row can be read without the
        // list being laid out, including rows past the visible ones.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(n));
        adapter.bindViewHolder(holder, n);
        return holder.itemView;
    }

    private static Intent next(Activity activity) {
        // `getNextStartedActivity` takes the intent off the queue, so each started activity is
        // checked once, and a later call sees only what started after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T find(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the given type in the activity's fragment manager, or null
        // when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static <T> T dialog(FragmentActivity activity, Class<T> type) {
        // Showing a dialog fragment commits through a queued transaction, so the looper is idled
        // before searching. The lookup must find the fragment, or the test fails.
        idle();
        T found = find(activity, type);
        assertNotNull(found);
        return found;
    }
}
