/*
 * Robolectric tests that drive the browsing screens (home, product lists, price lists, cart
 * selection, laundry checkout and search) against the local backend that Backend starts, with
 * settle after each test so late answers stay in the test that caused them. Each test builds an
 * activity, waits with Backend.until while answers are delivered on the main looper, then reads
 * rows through holder and text, which idle the looper and force a fixed 480x800 layout so list
 * rows exist. Navigation is checked by taking the next started intent from the activity's shadow
 * and building the target activity from it. Error paths are reached by putting an HTTP status per
 * API name into the server's faults map, and cart state is read by querying get_cart on the server
 * directly.
 */
package com.quatavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.quatavex.Activity.AddressListActivity;
import com.quatavex.Activity.ImageViewActivity;
import com.quatavex.Activity.ProductActivity;
import com.quatavex.Activity.SearchActivity;
import com.quatavex.Activity.ServiceDetailActivity;
import com.quatavex.Activity.SubProductActivity;
import com.quatavex.Adapter.MoreServiceAdapter;
import com.quatavex.DialogFragment.DialogLaundryAlert;
import com.quatavex.Models.GetMoreService.SubProductModel;
import com.quatavex.Models.ProductStepTwo.PStepDataModel;
import com.quatavex.Models.ProductStepTwo.PStepCarryObj;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import me.zalvivan.mdetect.MDetect;

/** Browse jobs: home, drill-down, popular/symn/banner, image zoom, price list, select/survey, search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * Robolectric's application context; used to build intents, to reach the connectivity service
     * and to write the language preference that screens read during setup.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with an empty fault map, a fresh EventBus
        // default instance and quatavex.api pointing at this sandbox's server.
        Backend.start();
    }

    /**
     * Fails the test with "requests still in flight" if calls are still running after 30 s, so a
     * hanging request shows up where it was made.
     */
    @After
    public void tearDown() {
        Backend.settle(); // answers still in flight land in this test, not in the next one's set-up
    }

    // ------------------------------------------------------------------ home

    @Test
    public void homeShowsBannerPopularSymnFooterServicesAndNotice_refreshReloads() {
        // setup() takes the activity through create, start and resume, so the home requests are
        // already sent here; the lists fill only when their answers are run on the main looper
        // inside Backend.until.
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        RecyclerView available = main.findViewById(R.id.recycle_available);
        RecyclerView popular = main.findViewById(R.id.recycle_popular);
        RecyclerView symn = main.findViewById(R.id.recycle_symn);
        TextView alert = main.findViewById(R.id.alert_msg);
        // Waits for all four parts together because each list's adapter comes from its own answer
        // and they can arrive in any order; count gives -1 while a list has no adapter, so an
        // unloaded list is never taken for a loaded one.
        Backend.until(() -> count(available) == 10 && count(popular) == 3 && count(symn) == 2
                && alert.getText().length() > 0);
        // Span counts fix the grid shapes: four columns for the available services and two for
        // symn.
        assertEquals(4, ((GridLayoutManager) available.getLayoutManager()).getSpanCount());
        assertEquals(2, ((GridLayoutManager) symn.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.homeView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.materialLoader).getVisibility());
        assertEquals("Air Conditioner", text(available, 0, R.id.available_name));

        String notice = "Services may be delayed during the holiday week.";
        assertEquals(notice, alert.getText().toString());
        assertTrue(alert.isShown());
        // The notice is shown twice, in alert_msg and in a dialog; getLatestDialog returns the
        // last dialog shown during this test, which the checks below search for both the notice
        // and the warning title.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertTrue(hasText(warning.getWindow().getDecorView(), notice));
        assertTrue(hasText(warning.getWindow().getDecorView(), main.getString(R.string.warning)));

        // Banner: two pages, auto-playing to the next after its interval.
        RecyclerView banner = (RecyclerView) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        // The banner view's first child is taken as the RecyclerView that holds the pages; two
        // pages are expected and the first is the one in view at start.
        assertEquals(2, count(banner));
        assertEquals(0, ((LinearLayoutManager) banner.getLayoutManager()).findFirstVisibleItemPosition());
        // idleFor moves the paused main looper's clock forward 4.5 s and runs each posted task
        // that falls due in that span, so the banner's timed page change happens without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(1, ((LinearLayoutManager) banner.getLayoutManager()).findLastVisibleItemPosition());

        // Pull to refresh reloads the home data (new adapters) and clears the spinner.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_layout);
        // Keeps the current adapter objects so the wait below detects the reload by reference:
        // refresh counts as done only when both lists hold new adapters, since the item count
        // alone would be 10 before and after.
        RecyclerView.Adapter<?> oldAvailable = available.getAdapter(), oldPopular = popular.getAdapter();
        // Calls the listener that a pull gesture would trigger, skipping the drag itself; the
        // listener is read by reflection in refreshListener.
        refreshListener(swipe).onRefresh();
        Backend.until(() -> available.getAdapter() != oldAvailable && popular.getAdapter() != oldPopular);
        assertEquals(10, count(available));
        // After the reload the spinner must be off, otherwise the screen would keep showing a
        // refresh in progress.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void offlineShowsReloadView_reloadButtonLoadsHome() {
        // ShadowConnectivityManager lets the test choose what getActiveNetworkInfo returns; null
        // stands for no network.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the same network can be put back later in the test to go online again.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        // Runs the work posted during startup, so the offline check has shown the reload view and
        // the no_internet toast before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        View reload = main.findViewById(R.id.reload_page);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.homeView).getVisibility());
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.btn_reload_page).performClick(); // still offline: a toast, nothing else
        assertEquals(View.VISIBLE, reload.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Now online, the same button hides the reload view and starts the home requests.
        main.findViewById(R.id.btn_reload_page).performClick();
        RecyclerView available = main.findViewById(R.id.recycle_available);
        TextView alert = main.findViewById(R.id.alert_msg);
        Backend.until(() -> count(available) == 10 && alert.getText().length() > 0);
        // Once home data has arrived the reload view is hidden and the home view shown again.
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.homeView).getVisibility());
    }

    @Test
    public void homeErrorStatusShowsReloadView_answersAfterLeavingAreDropped() {
        // All three home requests answer 500, so none of them can fill the screen and the
        // server_error path is the only one left.
        for (String api : new String[]{"getAllHome", "get_more_service", "notice_messages"}) Backend.server.faults.put(api, 500);
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        // settle is used instead of until because there is no view change to wait for; it waits
        // until the failed calls have ended and their answers have run.
        Backend.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.reload_page).getVisibility());
        assertEquals(main.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());

        Backend.server.faults.clear();
        synchronized (Backend.server) { // the stand-in answers only once the screen is gone
            Robolectric.buildActivity(QuataVexActivity.class).setup().pause().stop().destroy();
        }
        // Delivers the held answers to an activity that is already destroyed; the test has no
        // assert after this, so it passes as long as that delivery throws nothing.
        Backend.settle();
    }

    // ------------------------------------------------------------------ drill-down

    @Test
    public void serviceToProductsToSubProductsToDetail_comingSoonWithoutProducts() {
        QuataVexActivity main = homeLoaded();
        RecyclerView available = main.findViewById(R.id.recycle_available);

        tap(available, 4); // Painting: no products
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so a null here means the Painting
        // tap started nothing, and each later next() sees only what the following tap started.
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(available, 0); // Air Conditioner
        // next checks that the started component is ProductActivity and returns its intent, from
        // which the product screen is built below.
        Intent toProducts = next(main, ProductActivity.class);
        assertEquals("Air Conditioner", toProducts.getStringExtra("product_title"));
        ProductActivity products = Robolectric.buildActivity(ProductActivity.class, toProducts).setup().get();
        RecyclerView productList = products.findViewById(R.id.recyclerview);
        assertEquals(2, count(productList));
        assertEquals("AC Installation", text(productList, 1, R.id.catTextView));

        // Product rows react to a click on their cardView, while the home grid and sub-product
        // lists are driven through tap, which sends touch events to the list.
        holder(productList, 0).itemView.findViewById(R.id.cardView).performClick(); // AC Service
        Intent toSubs = next(products, SubProductActivity.class);
        assertEquals("AC Service", toSubs.getStringExtra("product_title"));
        // The sub-products travel inside the intent as a Serializable ArrayList, so the cast
        // cannot be checked at compile time.
        @SuppressWarnings("unchecked")
        ArrayList<SubProductModel> subs = (ArrayList<SubProductModel>) toSubs.getSerializableExtra("product");
        assertEquals(2, subs.size());
        SubProductActivity subActivity = Robolectric.buildActivity(SubProductActivity.class, toSubs).setup().get();
        RecyclerView subList = subActivity.findViewById(R.id.recyclerview);
        assertEquals("AC Gas Refill", text(subList, 1, R.id.sub_product_name));

        tap(subList, 1);
        Intent toDetail = next(subActivity, ServiceDetailActivity.class);
        assertEquals("AC Gas Refill", toDetail.getStringExtra("product_title"));
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, toDetail).setup().get();
        RecyclerView prices = detail.findViewById(R.id.recyclerview);
        // The price list is fetched by the detail screen itself, so its rows appear only after
        // that answer is run.
        Backend.until(() -> count(prices) == 2);
        assertEquals("Gas Refill Survey", text(prices, 0, R.id.name));
        assertEquals("R32 Gas Refill", text(prices, 1, R.id.name));
    }

    // ------------------------------------------------------------------ popular, symn and banner

    @Test
    public void popularSymnAndClickableBannerOpenServiceDetail() {
        QuataVexActivity main = homeLoaded();
        RecyclerView popular = main.findViewById(R.id.recycle_popular);
        RecyclerView symn = main.findViewById(R.id.recycle_symn);
        Backend.until(() -> count(popular) == 3 && count(symn) == 2);

        tap(popular, 1); // Deep Cleaning
        assertDetailOpens(main, "Deep Cleaning", "Apartment Deep Cleaning");
        tap(symn, 0); // Wiring
        assertDetailOpens(main, "Wiring", "Wiring Inspection");

        RecyclerView banner = (RecyclerView) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        holder(banner, 0).itemView.performClick(); // slider_click 1
        assertDetailOpens(main, "AC Cleaning", "AC Cleaning (1 - 1.5 HP)");
        // Scrolling first lets holder's forced layout create the second page's view, since a page
        // outside the viewport may have no holder.
        banner.scrollToPosition(1);
        holder(banner, 1).itemView.performClick(); // slider_click 0: ignored
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ image zoom

    @Test
    public void longPressSubProductOpensItsImage() {
        // Reaches the sub-product list through the real path: home, Air Conditioner, then the
        // first product row.
        SubProductActivity subs = subProducts("1", "AC Service");
        RecyclerView list = subs.findViewById(R.id.recyclerview);
        // The long press is read from touch timing, unlike the click-based rows, which is why
        // longPress holds the finger down past the long-press timeout.
        longPress(list, 1);
        Intent zoom = next(subs, ImageViewActivity.class);
        assertEquals("https://shop.example/uploads/sub_product/gas_refill.jpg", zoom.getStringExtra("image_url"));
        ImageViewActivity image = Robolectric.buildActivity(ImageViewActivity.class, zoom).setup().get();
        // A non-null drawable shows the zoom view was given an image from the passed URL.
        assertNotNull(((android.widget.ImageView) image.findViewById(R.id.myZoomageView)).getDrawable());
        image.findViewById(R.id.back_button).performClick();
        // The back button finishes the screen instead of starting another one.
        assertTrue(image.isFinishing());
    }

    // ------------------------------------------------------------------ price list

    @Test
    public void priceListShowsPricesSavingAndDetailToggle() {
        ServiceDetailActivity detail = detail("1", "1", "AC Cleaning");
        RecyclerView prices = detail.findViewById(R.id.recyclerview);
        Backend.until(() -> count(prices) == 2);
        View row = holder(prices, 0).itemView;
        TextView mrp = row.findViewById(R.id.mrp);
        assertEquals("AC Cleaning (1 - 1.5 HP)", text(prices, 0, R.id.name));
        assertEquals("15000 MMK", mrp.getText().toString());
        assertTrue((mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("12000 MMK", text(prices, 0, R.id.srp));
        // The saving shown is (15000 - 12000) / 15000 = 20 %, with the struck-through mrp above it
        // and srp as the price charged.
        assertEquals("Save 20%", text(prices, 0, R.id.save));

        TextView toggle = row.findViewById(R.id.hideShowDetail);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.serviceDetail).getVisibility());
        toggle.performClick();
        // The toggle's effect is posted, so the looper is idled before the row is read again.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the row again through holder so the checks see whatever view the list now shows at
        // position 0 after rebinding.
        row = holder(prices, 0).itemView;
        TextView description = row.findViewById(R.id.serviceDetail);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertTrue(description.getText().toString().contains("Filter and coil cleaning"));
        ViewPager pager = row.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The expanded row holds a pager with two pages for this item.
        assertEquals(2, pager.getAdapter().getCount());
        // While the detail is open the toggle's label turns to hide_detail; a second click hides
        // the description again.
        assertEquals(detail.getString(R.string.hide_detail), ((TextView) row.findViewById(R.id.hideShowDetail)).getText().toString());
        row.findViewById(R.id.hideShowDetail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, holder(prices, 0).itemView.findViewById(R.id.serviceDetail).getVisibility());

        // mrp alone when srp is 0, in black and not struck through; no description, no toggle.
        View plain = holder(prices, 1).itemView;
        // The second item has no srp, so only mrp is shown and the row takes the plain form
        // checked below.
        TextView plainMrp = plain.findViewById(R.id.mrp);
        assertEquals("20000 MMK", plainMrp.getText().toString());
        assertEquals(0, plainMrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.GONE, plain.findViewById(R.id.srp).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.save).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.hideShowDetail).getVisibility());
    }

    @Test
    public void priceRules_surveyHasNoPrice_savingTruncated_namesFollowLanguage() {
        ServiceDetailActivity detail = detail("1", "2", "AC Gas Refill");
        RecyclerView prices = detail.findViewById(R.id.recyclerview);
        Backend.until(() -> count(prices) == 2);
        View survey = holder(prices, 0).itemView;
        // A survey row shows no price at all; its button text comes from the survey string
        // instead.
        for (int id : new int[]{R.id.mrp, R.id.srp, R.id.save}) assertEquals(View.GONE, survey.findViewById(id).getVisibility());
        assertEquals(detail.getString(R.string.survey), text(prices, 0, R.id.addBtnLayout));
        assertEquals(detail.getString(R.string.selected), text(prices, 1, R.id.addBtnLayout));
        assertEquals("Save 11%", text(prices, 1, R.id.save)); // (45000 - 40000) / 45000 = 11.1 %

        // Myanmar: "it" (Unicode) and "fr" (Zawgyi) show name_mm, English shows name.
        String mm = "ဂက်စ်ဖြည့်ရန် စစ်ဆေးခြင်း";
        for (String lang : new String[]{"it", "fr"}) {
            // Written before the screen is built, because the list reads the language when it
            // binds its rows.
            AppStorePreferences.putString(app, "lang", lang);
            // The title is left empty since only the row names are checked in this loop.
            ServiceDetailActivity local = detail("1", "2", "");
            RecyclerView list = local.findViewById(R.id.recyclerview);
            Backend.until(() -> count(list) == 2);
            // The expected text depends on the font that MDetect reports: the string as is when
            // Unicode, otherwise converted to Zawgyi with the app's own converter.
            assertEquals(MDetect.INSTANCE.isUnicode() ? mm : Utility.changeFontUni2ZgString(mm), text(list, 0, R.id.name));
        }
    }

    @Test
    public void priceListErrorStatusTellsTheUser() {
        Backend.loggedIn("secret1");
        // Both loading requests fail, so the screen has neither prices nor a cart to show and must
        // report server_error.
        Backend.server.faults.put("product_step_2", 500);
        Backend.server.faults.put("get_cart", 500);
        ServiceDetailActivity failed = detail("1", "1", "AC Cleaning");
        Backend.settle();
        assertEquals(failed.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        // The loader is hidden after the failure, so the screen is not left spinning.
        assertEquals(View.GONE, failed.findViewById(R.id.materialLoader).getVisibility());

        Backend.server.faults.clear();
        ServiceDetailActivity detail = detail("1", "1", "AC Cleaning");
        RecyclerView prices = detail.findViewById(R.id.recyclerview);
        Backend.until(() -> count(prices) == 2);
        // Lets the loading requests, get_cart among them, finish with success before the fault is
        // set, so only the tap's add_to_cart meets the 500.
        Backend.settle();
        Backend.server.faults.put("add_to_cart", 500);
        holder(prices, 0).itemView.findViewById(R.id.addBtnLayout).performClick();
        Backend.settle();
        assertEquals(detail.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.materialLoader).getVisibility());
    }

    @Test
    public void moreServiceRowWithoutPriceOffersTheSurvey() {
        // Built without extras; it serves only as a context and as the parent list for the adapter
        // below.
        ServiceDetailActivity screen = Robolectric.buildActivity(ServiceDetailActivity.class).setup().get();
        PStepDataModel item = new PStepDataModel();
        item.setName("Survey");
        // mrp and srp of "0" make the row a price-less one, which the adapter turns into a survey
        // offer.
        item.setMrp("0");
        item.setSrp("0");
        item.setQuantity(0);
        item.setDescription("");
        item.setDescriptionMm("");
        ArrayList<PStepDataModel> items = new ArrayList<>();
        items.add(item);
        // The adapter is driven by hand, with no server answer involved, to check the binding rule
        // alone.
        MoreServiceAdapter adapter = new MoreServiceAdapter(screen, items);
        // The screen's own list is passed as parent so inflation uses that list's layout params;
        // view type 0 is the only type used here.
        MoreServiceAdapter.MyViewHolder row = adapter.onCreateViewHolder(screen.findViewById(R.id.recyclerview), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(screen.getString(R.string.survey), ((TextView) row.itemView.findViewById(R.id.addBtnLayout)).getText().toString());
    }

    // ------------------------------------------------------------------ select and survey

    @Test
    public void selectUnselectSurveyAndCheckout() {
        // The stored profile makes the screen's cart requests go to this phone's cart, which
        // cartQuantity then reads from the server.
        String phone = Backend.loggedIn("secret1");
        ServiceDetailActivity detail = detail("1", "1", "AC Cleaning");
        RecyclerView prices = detail.findViewById(R.id.recyclerview);
        Backend.until(() -> count(prices) == 2);

        detail.findViewById(R.id.conLayout).performClick(); // empty cart
        assertEquals(detail.getString(R.string.add_service_first), ShadowToast.getTextOfLatestToast());

        holder(prices, 0).itemView.findViewById(R.id.addBtnLayout).performClick();
        // Waits for both sides of the selection: the server's cart holds one of item 1 and the
        // row's button now reads unselected.
        Backend.until(() -> cartQuantity(phone, "1") == 1 && detail.getString(R.string.unselected).equals(text(prices, 0, R.id.addBtnLayout)));
        Backend.settle(); // the tap reads the cart that get_cart's answer fills
        detail.findViewById(R.id.conLayout).performClick();
        // With one item in the cart, checkout moves on to the address list; next fails the test if
        // anything else was started.
        next(detail, AddressListActivity.class);

        // A second tap on the same row takes the item out: the cart quantity drops to 0 and the
        // label returns to selected.
        holder(prices, 0).itemView.findViewById(R.id.addBtnLayout).performClick();
        Backend.until(() -> cartQuantity(phone, "1") == 0 && detail.getString(R.string.selected).equals(text(prices, 0, R.id.addBtnLayout)));

        // Survey: request, then cancel.
        ServiceDetailActivity gas = detail("1", "2", "AC Gas Refill");
        RecyclerView rows = gas.findViewById(R.id.recyclerview);
        Backend.until(() -> count(rows) == 2);
        // Row 0 of this list is the survey item, stored in the cart under id 3.
        holder(rows, 0).itemView.findViewById(R.id.addBtnLayout).performClick();
        // A requested survey replaces the add button with the survey1 text and a cancel control.
        Backend.until(() -> cartQuantity(phone, "3") == 1 && holder(rows, 0).itemView.findViewById(R.id.survey1).getVisibility() == View.VISIBLE);
        View row = holder(rows, 0).itemView;
        assertEquals(gas.getString(R.string.survey_request), ((TextView) row.findViewById(R.id.survey1)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.addBtnLayout).getVisibility());
        // Cancel removes the survey from the cart and hides the survey text again.
        row.findViewById(R.id.cancel).performClick();
        Backend.until(() -> cartQuantity(phone, "3") == 0 && holder(rows, 0).itemView.findViewById(R.id.survey1).getVisibility() == View.GONE);
    }

    @Test
    public void laundryBelowMinimumShowsAlert_atMinimumGoesOn() {
        String phone = Backend.loggedIn("secret1");
        ServiceDetailActivity laundry = detail("6", "7", "Wash and Iron");
        RecyclerView prices = laundry.findViewById(R.id.recyclerview);
        Backend.until(() -> count(prices) == 2);
        holder(prices, 0).itemView.findViewById(R.id.addBtnLayout).performClick(); // 1500 MMK shirt
        Backend.until(() -> cartQuantity(phone, "10") == 1 && laundry.getString(R.string.unselected).equals(text(prices, 0, R.id.addBtnLayout)));
        Backend.settle(); // the tap reads the cart that get_cart's answer fills
        // One shirt at 1500 MMK is below the 10000 MMK minimum, so checkout shows the laundry
        // alert instead of moving on.
        laundry.findViewById(R.id.conLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment alert = null;
        // Looks through the screen's fragments for the alert dialog; if more than one matched, the
        // last would be kept.
        for (Fragment f : laundry.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogLaundryAlert) alert = (DialogFragment) f;
        }
        assertNotNull(alert);
        assertEquals("Minimum laundry order amount is 10000 MMK",
                ((TextView) alert.getView().findViewById(R.id.dialog_msg)).getText().toString());
        // The alert blocks navigation: no activity was started by the checkout tap.
        assertNull(shadowOf(laundry).getNextStartedActivity());
        // OK closes the alert; the screen stays on the price list.
        alert.getView().findViewById(R.id.btn_ok).performClick();

        // Seven shirts (10500 MMK) reach the minimum: checkout goes on to the addresses.
        Backend.post("add_to_cart", "{\"phone\":\"" + phone + "\",\"product_id\":10,\"quantity\":\"7\"}");
        // A new screen reads the cart afresh, so it sees the seven shirts added straight on the
        // server.
        ServiceDetailActivity again = detail("6", "7", "Wash and Iron");
        RecyclerView list = again.findViewById(R.id.recyclerview);
        Backend.until(() -> count(list) == 2);
        // Checkout decides from the loaded cart, so every loading answer must be run before the
        // tap.
        Backend.settle();
        again.findViewById(R.id.conLayout).performClick();
        AddressListActivity address = Robolectric.buildActivity(AddressListActivity.class, next(again, AddressListActivity.class)).setup().get();
        // The address screen stays open after setup, so it did not finish itself on start.
        assertFalse(address.isFinishing());
    }

    // ------------------------------------------------------------------ search

    @Test
    public void searchFromHomeOpensSubProductsOrDetail_notFound() {
        QuataVexActivity main = homeLoaded();
        // The search icon on home opens the search screen, which is built from the started intent.
        main.findViewById(R.id.img_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(main, SearchActivity.class)).setup().get();
        RecyclerView results = search.findViewById(R.id.recycle_search);

        submit(search, "clean");
        // Waits for the four matches and for the list to be visible, since results can arrive
        // before the list is shown.
        Backend.until(() -> count(results) == 4 && results.getVisibility() == View.VISIBLE);
        assertEquals("Home Cleaning", text(results, 0, R.id.search_name));
        assertEquals("AC Cleaning", text(results, 1, R.id.search_name));

        holder(results, 0).itemView.performClick(); // product -> its sub-products
        Intent toSubs = next(search, SubProductActivity.class);
        assertEquals("Home Cleaning", toSubs.getStringExtra("product_title"));
        @SuppressWarnings("unchecked")
        ArrayList<SubProductModel> subs = (ArrayList<SubProductModel>) toSubs.getSerializableExtra("product");
        assertEquals(1, subs.size());
        // A product result opens its sub-products, carried in the intent as with the home
        // drill-down.
        assertEquals("Deep Cleaning", subs.get(0).getName());

        holder(results, 1).itemView.performClick(); // sub-product -> service detail
        assertDetailOpens(search, "AC Cleaning", "AC Cleaning (1 - 1.5 HP)");

        submit(search, "nothing like this");
        // An empty search result is reported by toast; until polls for that exact text.
        Backend.until(() -> "Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, count(results)); // the old results stay
    }

    @Test
    public void searchByMyanmarNameShowsMyanmarNames() {
        // Set before the screen is built so results are shown with Myanmar names.
        AppStorePreferences.putString(app, "lang", "it");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.recycle_search);
        ((EditText) search.findViewById(R.id.txt_search)).setText("ရေပိုက်");
        // The search icon is the second way to submit; submit uses the Enter key on the field.
        search.findViewById(R.id.search_img).performClick();
        Backend.until(() -> count(results) == 1 && results.getVisibility() == View.VISIBLE);
        String mm = "ရေပိုက်ပြုပြင်ခြင်း";
        assertEquals(MDetect.INSTANCE.isUnicode() ? mm : Utility.changeFontUni2ZgString(mm), text(results, 0, R.id.search_name));

        // English words still find the products, and the names shown are the Myanmar ones.
        submit(search, "wiring");
        // The count is 1 before and after this search, so no view change marks the answer's
        // arrival; settle waits for the request itself.
        Backend.settle();
        String wiring = "ဝါယာကြိုးသွယ်ခြင်း";
        assertEquals(1, count(results));
        assertEquals(MDetect.INSTANCE.isUnicode() ? wiring : Utility.changeFontUni2ZgString(wiring), text(results, 0, R.id.search_name));
    }

    @Test
    public void searchErrorStatusOrDroppedConnectionKeepsTheResultsShown() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.recycle_search);
        // The search request and get_more_service both fail, so the screen can only report
        // server_error.
        Backend.server.faults.put("all_search_products", 500);
        Backend.server.faults.put("get_more_service", 500);
        submit(search, "clean");
        Backend.settle();
        assertEquals(search.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        // After a failure the result list stays visible instead of being hidden.
        assertEquals(View.VISIBLE, results.getVisibility());

        // A fault of 0 on get_more_service is the second failure case the test name covers; the
        // list must stay visible after it too.
        Backend.server.faults.put("get_more_service", 0);
        submit(search, "clean");
        Backend.settle();
        assertEquals(View.VISIBLE, results.getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private QuataVexActivity homeLoaded() {
        // Waits only for the available services; popular, symn and notice may still be loading
        // when it returns.
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        RecyclerView available = main.findViewById(R.id.recycle_available);
        Backend.until(() -> count(available) == 10);
        return main;
    }

    private SubProductActivity subProducts(String productId, String title) {
        // Always taps row 0 of the home grid, so it only reaches products under Air Conditioner.
        QuataVexActivity main = homeLoaded();
        tap(main.findViewById(R.id.recycle_available), 0);
        ProductActivity products = Robolectric.buildActivity(ProductActivity.class, next(main, ProductActivity.class)).setup().get();
        RecyclerView list = products.findViewById(R.id.recyclerview);
        // The product id is turned into a row position by subtracting one, e.g. "1" selects row 0;
        // this holds only while the list shows ids in that order from 1.
        holder(list, Integer.parseInt(productId) - 1).itemView.findViewById(R.id.cardView).performClick();
        Intent intent = next(products, SubProductActivity.class);
        assertEquals(title, intent.getStringExtra("product_title"));
        return Robolectric.buildActivity(SubProductActivity.class, intent).setup().get();
    }

    private ServiceDetailActivity detail(String pid, String productId, String title) {
        PStepCarryObj carry = new PStepCarryObj();
        carry.setPid(pid);
        carry.setProductId(productId);
        // Builds the intent the list screens would send, skipping the navigation; the carry object
        // holds pid and productId for the price request.
        Intent intent = new Intent(app, ServiceDetailActivity.class).putExtra("product_title", title).putExtra("product_data", carry);
        return Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
    }

    /** Follows the started ServiceDetailActivity and checks its title and first price item. */
    private void assertDetailOpens(Activity from, String title, String firstItem) {
        Intent intent = next(from, ServiceDetailActivity.class);
        assertEquals(title, intent.getStringExtra("product_title"));
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        RecyclerView prices = detail.findViewById(R.id.recyclerview);
        // Any price row is enough here since only the first one's name is checked.
        Backend.until(() -> count(prices) > 0);
        assertEquals(firstItem, text(prices, 0, R.id.name));
        // A detail screen that did not finish itself during setup accepted the intent it was
        // given.
        assertFalse(detail.isFinishing());
    }

    private static Intent next(Activity from, Class<?> expected) {
        // The intent is removed from the shadow's list as it is read, so each call sees the next
        // start in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Compares class names, so a tap that started a different screen fails with both names
        // shown.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void submit(SearchActivity search, String text) {
        EditText field = search.findViewById(R.id.txt_search);
        field.setText(text);
        // Only the Enter key's down event is sent; the field's key handling starts the search on
        // it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static int count(RecyclerView list) {
        // -1 instead of 0 while no adapter is set, so until conditions such as count == 0 cannot
        // pass before anything was loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        layout(list);
        // Null means the row has no view yet, e.g. it lies outside the laid-out area, and the
        // assert names the missing position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder;
    }

    private static String text(RecyclerView list, int position, int id) {
        // The view is cast to TextView, so this also reads button-like views such as addBtnLayout
        // as long as they are TextViews.
        return ((TextView) holder(list, position).itemView.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        // Runs pending posts first, since an answer delivered there may have changed the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        // RecyclerView creates row views only during layout; after an adapter change the list asks
        // for layout, and this pass lays the whole window out at a fixed 480x800 so rows exist
        // before they are looked up.
        if (view.isLayoutRequested() || root.isLayoutRequested()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
    }

    /** A tap on a row as a finger makes it: down and up over the row, read by the list's touch listener. */
    private static void tap(RecyclerView list, int position) {
        View row = holder(list, position).itemView;
        // Coordinates are the row's centre in the list's own space, which is what the list's touch
        // handling expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, well short of a long press,
        // so the list's touch listener reads it as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longPress(RecyclerView list, int position) {
        View row = holder(list, position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the clock past the long-press timeout lets the delayed long-press check fire
        // while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // The up event uses the current uptime, which idleFor has moved forward, so the gesture is
        // read as a held press.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean hasText(View view, String text) {
        // Depth-first and exact: a TextView must hold the whole string, and hidden views are
        // searched too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) {
        try {
            // Reads the listener from SwipeRefreshLayout's private mListener field, since the
            // class offers only a setter for it.
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) field.get(swipe);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Quantity of a price item in the stand-in's cart for this phone (0 when absent). */
    private static int cartQuantity(String phone, String item) {
        // Asks the server for the cart on every call, so inside until it polls the server once per
        // loop.
        for (com.google.gson.JsonElement line : Backend.post("get_cart", "{\"phone\":\"" + phone + "\"}").getAsJsonArray("result")) {
            // Ids are compared as strings, and the first line with that id gives the quantity.
            if (item.equals(line.getAsJsonObject().get("id").getAsString())) {
                return line.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        return 0;
    }
}
