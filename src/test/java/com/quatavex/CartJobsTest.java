/*
 * Drives the app's cart flow end to end under Robolectric against Backend. Each test seeds the
 * cart and addresses through api posts, builds the main screen, cart tab, address screen, review
 * and payment screens, clicks their views, and checks texts, toasts, started intents and the
 * server's own records. setUp fixes the server clock at 10:30 on 5 Mar 2030 so prices, dates and
 * time slots come out the same every run; tearDown settles pending answers and restores the system
 * clock. Answers arrive asynchronously, so tests wait with Backend.until on a condition, and
 * Backend.server.faults maps an API name to an HTTP status, or 0 for a dropped connection, to make
 * requests fail. The static helpers at the end find fragments, rows and texts, follow started
 * intents and walk checkout from the cart tab to the review.
 */
package com.quatavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quatavex.Activity.*;
import com.quatavex.Adapter.CartListAdapter;
import com.quatavex.DialogFragment.*;
import com.quatavex.EventBusModel.EventBusAddressModel;
import com.quatavex.Fragment.CartFragment;
import com.quatavex.Models.GetCart.GetCartDataModel;
import com.quatavex.Utils.InputFilterMinMax;
import com.quatavex.Utils.Utility;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Cart jobs: cart tab, quantities, removal, address and time slot, addresses, order review. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    /**
     * Expected text of the review's address for an address made by address("12 Main Road"): the
     * flat, then town and state joined by " , ", then the contact phone, on three lines.
     * reviewShowsOrderAndContinuesToPayment compares it with addressText.
     */
    static final String ADDRESS = "12 Main Road\nTown , State\n09123456789";
    /**
     * The logged-in user's phone as Backend.loggedIn returns it; every cart and address call below
     * sends it as the user key, under phone or phone_userid.
     */
    String phone;

    @Before
    public void setUp() {
        // clock writes Backend.server.clock, so it runs after Backend.start here.
        Backend.start();
        // At 10:30 three of the day's slots are still open, the 11:00 AM one first;
        // checkoutChoosesAddressDateAndSlot and the slot index given to toFinalOrder rely on that
        // list.
        clock(10, 30);
        // emptyCartAndGuestViews later clears the saved profile to turn this logged-in user into a
        // guest.
        phone = Backend.loggedIn("pw1");
    }

    @After
    public void tearDown() {
        Backend.settle(); // answers still in flight land in this test, not in the next one's set-up
        // Puts back the real clock so the fixed 2030 time does not carry into anything that runs
        // after this class.
        Backend.server.clock = Clock.systemDefaultZone();
    }

    @Test
    public void cartTabShowsLinesAndTotals() {
        // Item 1 twice and item 3 once. The totals below follow from them: 2 × 12000 = 24000 MMK,
        // and a count of 2 + 1 = 3, the survey line adding nothing to the amount.
        cart(1, 2);
        cart(3, 1);
        View cart = cartTab(main().get());
        RecyclerView rows = cart.findViewById(R.id.recyclerview);
        // count returns -1 until an adapter is set, so this waits for the first cart answer to be
        // bound rather than passing on an empty list.
        Backend.until(() -> count(rows) == 2);
        // 12000 is 20% below 15000, which is where Save 20% comes from; addBtnLayout carries the
        // quantity as its text.
        assertEquals("AC Cleaning (1 - 1.5 HP)|15000 MMK|12000 MMK|Save 20%|2",
                texts(row(rows, 0), R.id.name, R.id.mrp, R.id.srp, R.id.save, R.id.addBtnLayout));
        // A survey line shows no price or quantity, only its status and a Cancel control.
        assertEquals("Gas Refill Survey|Survey Requested|Cancel", texts(row(rows, 1), R.id.name, R.id.survey1, R.id.cancel));
        assertEquals("24000 MMK|3", texts(cart, R.id.amountText, R.id.cartCountText));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.conLayoutCardList).getVisibility());
    }

    @Test
    public void emptyCartAndGuestViews() {
        QuataVexActivity main = main().get();
        View cart = cartTab(main);
        // With nothing in the cart, the empty view replaces the card list. Waiting on its
        // visibility covers the delay before the get_cart answer arrives.
        Backend.until(() -> cart.findViewById(R.id.no_service_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.conLayoutCardList).getVisibility());
        // The empty view's button switches the bottom navigation back to the home tab instead of
        // starting a screen.
        cart.findViewById(R.id.go_to_service).performClick();
        assertEquals(R.id.homeTab, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());

        // With no saved profile, a newly built main screen shows no_login_view and hides loginView
        // on its cart tab.
        Utility.Save_UserProfile(ctx(), null);
        QuataVexActivity guest = main().get();
        View guestCart = cartTab(guest);
        assertEquals(View.VISIBLE, guestCart.findViewById(R.id.no_login_view).getVisibility());
        assertEquals(View.GONE, guestCart.findViewById(R.id.loginView).getVisibility());
        guestCart.findViewById(R.id.go_to_login).performClick();
        assertStarted(LoginActivity.class, guest);
    }

    @Test
    public void quantitiesChangeWithButtonsAndCountDialog() {
        cart(1, 2);
        QuataVexActivity main = main().get();
        View cart = cartTab(main);
        RecyclerView rows = cart.findViewById(R.id.recyclerview);
        Backend.until(() -> count(rows) == 1);
        Backend.settle(); // no older cart answer lands after the change's
        // Each button press sends add_to_cart. The row's text changes only after the answer
        // arrives, so each step waits on it.
        click(rows, 0, R.id.increaseBtn);
        Backend.until(() -> "3".equals(text(rows, 0, R.id.addBtnLayout)));
        // 3 × 12000 = 36000 MMK.
        assertEquals("36000 MMK", text(cart, R.id.amountText));
        click(rows, 0, R.id.decreseBtn);
        Backend.until(() -> "2".equals(text(rows, 0, R.id.addBtnLayout)));
        click(rows, 0, R.id.addBtnLayout);
        // Typed "05" is taken as 5, so a leading zero is accepted; 5 × 12000 = 60000 MMK below.
        count(fragment(main, DialogCount.class), "05");
        Backend.until(() -> "5".equals(text(rows, 0, R.id.addBtnLayout)));
        assertEquals("60000 MMK|5", texts(cart, R.id.amountText, R.id.cartCountText));
    }

    /** HTTP errors and dropped connections on the cart tab: a message and no crash; a failed change keeps the quantity. */
    @Test
    public void cartTabErrorsAndFailures() {
        cart(1, 2);
        ActivityController<QuataVexActivity> mainC = main();
        View cart = cartTab(mainC.get());
        RecyclerView rows = cart.findViewById(R.id.recyclerview);
        Backend.until(() -> count(rows) == 1);
        Backend.settle();
        // fails checks the message and the hidden loader, then removes the fault, so each call
        // starts without one.
        fails(cart, "add_to_cart", 500, () -> click(rows, 0, R.id.increaseBtn));
        fails(cart, "add_to_cart", 0, () -> click(rows, 0, R.id.increaseBtn));
        // The two failed increases must leave the quantity at 2. This plain click lands on 3,
        // which could not happen if a failed one had counted.
        click(rows, 0, R.id.increaseBtn);
        Backend.until(() -> "3".equals(text(rows, 0, R.id.addBtnLayout)));
        // 500 gives the server error message and 0 the no internet one, so both failure paths run.
        for (int fault : new int[]{500, 0}) {
            Backend.settle(); // a tab change sends get_cart twice: both answers land before the next round
            fails(cart, "get_cart", fault, () -> mainC.get().findViewById(R.id.cartTab).performClick());
        }
        Backend.settle();
        // While Backend.server's monitor is held, the fragment's GetCart request is sent and the
        // activity destroyed. The settle afterwards delivers the answer to a fragment with no
        // screen, and the test only needs nothing to throw.
        synchronized (Backend.server) { // the cart's answer lands after the screen has gone
            fragment(mainC.get(), CartFragment.class).GetCart();
            mainC.pause().stop().destroy();
        }
        Backend.settle();
    }

    /** A delete dismissed on the cart tab or the review leaves the line counted at checkout. */
    @Test
    public void dismissedDeleteKeepsTheLine() throws Exception {
        // toFinalOrder expects exactly one address on the address screen, so one is made before
        // the review part.
        address("12 Main Road");
        cart(10, 2);  // laundry 3000 MMK
        QuataVexActivity main = main().get();
        View cart = cartTab(main);
        Backend.until(() -> count(cart.findViewById(R.id.recyclerview)) == 1);
        Backend.settle();
        click(cart.findViewById(R.id.recyclerview), 0, R.id.delete_cart);
        // btnno declines the delete, so the line stays in the cart.
        fragment(main, DialogServiceDelete.class).getView().findViewById(R.id.btnno).performClick();
        // Checkout with the 3000 MMK laundry line still present raises the minimum-amount alert
        // and starts no screen. That shows the declined delete kept the line.
        cart.findViewById(R.id.conLayoutCardList).performClick();
        fragment(main, DialogAlert.class);
        assertNull(shadowOf(main).getNextStartedActivity());

        // With item 12 the laundry total is 3000 + 17000 = 20000 MMK, above the minimum, so the
        // review may go on to payment.
        cart(12, 2);  // 17000 MMK more
        // main() builds a new main screen; toFinalOrder walks it through checkout with the first
        // time slot.
        FinalOrderActivity review = Robolectric.buildActivity(FinalOrderActivity.class, toFinalOrder(main(), 0)).setup().get();
        RecyclerView lines = review.findViewById(R.id.receipt_recycle);
        Backend.until(() -> count(lines) == 2);
        Backend.settle();
        // Row 1 is item 12. After its delete is declined, the payment data must still carry its
        // quantity 2.
        click(lines, 1, R.id.delete_cart);
        fragment(review, DialogServiceDelete.class).getView().findViewById(R.id.btnno).performClick();
        review.findViewById(R.id.conLayoutCardListF).performClick();
        // PaymentActivity receives the order as a JSON string extra whose product_detail is itself
        // a JSON array stored as a string, hence the nested parsing.
        JSONObject data = new JSONObject(assertStarted(PaymentActivity.class, review).getStringExtra("data"));
        assertEquals("2", new JSONArray(data.getString("product_detail")).getJSONObject(1).getString("quantity"));
    }

    /** The review: HTTP errors and dropped connections give a message, not a crash; a failed change keeps the quantity. */
    @Test
    public void reviewErrorsAndFailures() throws Exception {
        address("12 Main Road");
        cart(1, 2);
        // The intent is built once and reused, so each failing round and the clean build open the
        // review for the same order.
        Intent next = toFinalOrder(main(), 0);
        Backend.settle();
        for (int fault : new int[]{500, 0}) {
            // The review loads both the cart and the list of services that can be added, so both
            // requests are made to fail together.
            Backend.server.faults.put("get_cart", fault);
            Backend.server.faults.put("get_more_service", fault);
            // toast waits for the message; the settle after it lets any remaining answer land
            // before the next round changes the faults.
            toast(fault == 0 ? R.string.no_internet : R.string.server_error,
                    () -> Robolectric.buildActivity(FinalOrderActivity.class, next).setup());
            Backend.settle();
        }
        // Clears every fault before the clean build, which then shows the one cart line.
        Backend.server.faults.clear();
        FinalOrderActivity review = Robolectric.buildActivity(FinalOrderActivity.class, next).setup().get();
        RecyclerView lines = review.findViewById(R.id.receipt_recycle);
        Backend.until(() -> count(lines) == 1);
        Backend.settle();
        // The review is an activity, not a fragment, so fails looks for materialLoader under its
        // window's decor view.
        fails(review.getWindow().getDecorView(), "add_to_cart", 500, () -> click(lines, 0, R.id.increaseBtn));
        fails(review.getWindow().getDecorView(), "add_to_cart", 0, () -> click(lines, 0, R.id.increaseBtn));
        click(lines, 0, R.id.increaseBtn);
        Backend.until(() -> "3".equals(text(lines, 0, R.id.addBtnLayout)));
    }

    /** The count dialog survives recreation and refuses a count too long for a number; a row drops an old strike-through. */
    @Test
    public void countDialogRecreatedAndRowsRebound() {
        cart(1, 2);
        cart(2, 1);
        ActivityController<QuataVexActivity> mainC = main();
        RecyclerView rows = cartTab(mainC.get()).findViewById(R.id.recyclerview);
        Backend.until(() -> count(rows) == 2);
        // The count dialog is opened on row 0 and the activity recreated. The restored dialog must
        // still show that row's quantity 2.
        click(rows, 0, R.id.addBtnLayout);
        fragment(mainC.get(), DialogCount.class);
        mainC.recreate();
        DialogCount dialog = fragment(mainC.get(), DialogCount.class);
        assertEquals("2", text(dialog.getView(), R.id.et_count));
        // Eleven digits are beyond int's range. The dialog answers with the above-ten message, as
        // it does for any count over 10.
        count(dialog, "99999999999");
        assertEquals(str(R.string.cant_update_more_ten), getTextOfLatestToast());
        count(dialog, "4");
        // rows belongs to the activity from before recreate, so the new quantity is read from the
        // server's cart instead.
        Backend.until(() -> "4".equals(api("get_cart", "phone", phone).getAsJsonArray("result").get(0).getAsJsonObject().get("quantity").getAsString()));

        // An adapter built by hand over the same two lines lets one view holder be bound twice, as
        // RecyclerView does when it recycles a row.
        ArrayList<GetCartDataModel> list = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                api("get_cart", "phone", phone).get("result"), GetCartDataModel[].class)));
        CartListAdapter adapter = new CartListAdapter(mainC.get(), list);
        CartListAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(mainC.get()), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);  // 20000 MMK, no special price
        // Row 0 has a special price, so its list price is struck through. Binding row 1 into the
        // same holder must clear that flag.
        assertEquals(0, ((TextView) holder.itemView.findViewById(R.id.mrp)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // An InputFilter returns null to keep the typed text and an empty string to refuse it. The
        // arguments model replacing all of "5" with "7", giving 7, which is within 1..10, and all
        // of "1" with "0", which is below the minimum.
        InputFilterMinMax filter = new InputFilterMinMax(1, 10);
        assertNull(filter.filter("7", 0, 1, new SpannedString("5"), 0, 1));  // "5" selected, typed over
        assertEquals("", filter.filter("0", 0, 1, new SpannedString("1"), 0, 1));
    }

    /** Does the action and waits for the given message's toast. */
    static void toast(int message, Runnable action) {
        // Reset first, so a toast left from an earlier step cannot satisfy the wait.
        org.robolectric.shadows.ShadowToast.reset();
        action.run();
        // Waits instead of asserting at once, because the message comes from an asynchronous
        // answer.
        Backend.until(() -> str(message).equals(getTextOfLatestToast()));
    }

    /** With the API failing (an HTTP status, or 0: the connection dropped), the step ends in its message, the loader hidden. */
    static void fails(View root, String api, int fault, Runnable step) {
        // Only this API fails; all others answer normally.
        Backend.server.faults.put(api, fault);
        toast(fault == 0 ? R.string.no_internet : R.string.server_error, step);
        // After a failure the loader must be hidden again, or the screen would stay covered.
        assertEquals(View.GONE, root.findViewById(R.id.materialLoader).getVisibility());
        // Removing the fault lets the caller's next step succeed.
        Backend.server.faults.remove(api);
    }

    /** Not below 1, not above 10; the count dialog refuses empty, 0 and more than 10 and stays open. */
    @Test
    public void quantityBounds() {
        cart(2, 1);
        QuataVexActivity main = main().get();
        RecyclerView rows = cartTab(main).findViewById(R.id.recyclerview);
        Backend.until(() -> count(rows) == 1);
        // At quantity 1 the decrease is refused. The toast is checked without waiting, so the
        // refusal happens during the click itself.
        click(rows, 0, R.id.decreseBtn);
        assertEquals(str(R.string.qty_zero), getTextOfLatestToast());
        click(rows, 0, R.id.addBtnLayout);
        DialogCount dialog = fragment(main, DialogCount.class);
        // Pairs of typed text and the name of the string resource it must show; getIdentifier
        // turns each name into its id.
        String[][] refused = {{"", "no_item_cart"}, {"0", "no_item_cart"}, {"11", "cant_update_more_ten"}};
        for (String[] c : refused) {
            count(dialog, c[0]);
            assertEquals(str(ctx().getResources().getIdentifier(c[1], "string", ctx().getPackageName())), getTextOfLatestToast());
        }
        // After three refusals the dialog is still attached.
        assertTrue(dialog.isAdded());
        // 10 is the largest count accepted. The increase after it is refused with the same
        // above-ten message.
        count(dialog, "10");
        Backend.until(() -> "10".equals(text(rows, 0, R.id.addBtnLayout)));
        click(rows, 0, R.id.increaseBtn);
        assertEquals(str(R.string.cant_update_more_ten), getTextOfLatestToast());
    }

    @Test
    public void deleteLineAndCancelSurvey() {
        address("12 Main Road");
        cart(1, 2);
        cart(3, 1);
        ActivityController<QuataVexActivity> mainC = main();
        View cart = cartTab(mainC.get());
        RecyclerView rows = cart.findViewById(R.id.recyclerview);
        Backend.until(() -> count(rows) == 2);
        // Row 0 is item 1; confirm presses btnyes on the delete dialog.
        click(rows, 0, R.id.delete_cart);
        confirm(mainC.get());
        Backend.until(() -> count(rows) == 1 && "Gas Refill Survey".equals(text(rows, 0, R.id.name)));
        // Cancelling the survey goes through the same confirmation dialog as a delete.
        click(rows, 0, R.id.cancel);
        confirm(mainC.get());
        Backend.until(() -> count(rows) == 0);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.no_service_view).getVisibility());

        Backend.settle(); // the earlier empty carts land before the change
        cart(2, 1);
        cart(4, 1);
        // mainC is reused, so toFinalOrder checks out from its cart tab again.
        FinalOrderActivity review = Robolectric.buildActivity(FinalOrderActivity.class, toFinalOrder(mainC, 0)).setup().get();
        RecyclerView lines = review.findViewById(R.id.receipt_recycle);
        Backend.until(() -> count(lines) == 2);
        // Row 1 is item 4. Removing it leaves item 2, AC Cleaning (2 HP), and the server's cart
        // agrees.
        click(lines, 1, R.id.delete_cart);
        confirm(review);
        Backend.until(() -> count(lines) == 1);
        assertEquals("AC Cleaning (2 HP)", text(lines, 0, R.id.name));
        assertEquals(1, api("get_cart", "phone", phone).getAsJsonArray("result").size());
    }

    @Test
    public void checkoutChoosesAddressDateAndSlot() throws Exception {
        address("12 Main Road");
        // The id of the second address, which the order must carry.
        String second = address("34 Lake Street");
        cart(1, 1);
        // checkout returns only once both addresses and the time spinner are loaded.
        AddressListActivity list = checkout(main(), 2);
        // At 10:30 on the fixed day the earliest date offered is today.
        assertEquals("Tue, 5 Mar 2030", text(list.findViewById(R.id.layout_date), R.id.selectDate));
        Spinner times = list.findViewById(R.id.timeArr);
        assertEquals("[11:00 AM - 01:00 PM, 01:00 PM - 03:00 PM, 03:00 PM - 05:00 PM]", items(times).toString());
        RecyclerView addresses = list.findViewById(R.id.recyclerView);
        // Ticking row 1 picks the second address; setSelection(1) picks the 01:00 PM slot.
        row(addresses, 1).performClick();
        times.setSelection(1);
        list.findViewById(R.id.conLayout).performClick();
        // The address screen passes the order on as a JSON string extra named product_detail.
        JSONObject order = new JSONObject(assertStarted(FinalOrderActivity.class, list).getStringExtra("product_detail"));
        // address_text has the same three-line form as ADDRESS, with the second address's flat.
        assertEquals(second + "|2030-03-05|01:00 PM - 03:00 PM|" + phone + "|34 Lake Street\nTown , State\n09123456789",
                order.getString("address_id") + "|" + order.getString("date") + "|" + order.getString("time") + "|"
                        + order.getString("phone_userid") + "|" + order.getString("address_text"));
    }

    /** Slots still open at the server's time today, else the next day with every slot; a later date offers every slot. */
    @Test
    public void dateAndSlotFollowServerTime() {
        address("12 Main Road");
        // Each case holds hour, minute, shown date, date tag and slot count. At 9:00 all four
        // slots still fit today. At 15:00 only the 03:00 PM slot remains. At 15:01 that slot has
        // passed as well, so the date moves to the next day with all four, and late evening does
        // the same.
        Object[][] cases = {{9, 0, "Tue, 5 Mar 2030", "2030-03-05", 4}, {15, 0, "Tue, 5 Mar 2030", "2030-03-05", 1},
                {15, 1, "Wed, 6 Mar 2030", "2030-03-06", 4}, {23, 50, "Wed, 6 Mar 2030", "2030-03-06", 4}};
        for (Object[] c : cases) {
            clock((int) c[0], (int) c[1]);
            // A new screen is built for each case, because the date and slots are worked out when
            // the screen loads.
            AddressListActivity list = addressScreen(new Intent(ctx(), AddressListActivity.class), 1);
            TextView date = list.findViewById(R.id.selectDate);
            assertEquals(c[2] + "|" + c[3], date.getText() + "|" + date.getTag());
            List<String> slots = items(list.findViewById(R.id.timeArr));
            assertEquals(c[4], slots.size());
            // In every case the last slot offered is the afternoon one, whatever the earlier ones
            // are.
            assertEquals("03:00 PM - 05:00 PM", slots.get(slots.size() - 1));
        }
        clock(10, 30);
        AddressListActivity list = addressScreen(new Intent(ctx(), AddressListActivity.class), 1);
        TextView date = list.findViewById(R.id.selectDate);
        // Day 7 is a later date and offers all four slots. Going back to day 5, today, trims the
        // list to the three still open at 10:30.
        for (int day : new int[]{7, 5}) {
            date.performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The picker's minimum is the start of the server's day in the system zone, so no
            // earlier day can be picked.
            assertEquals(LocalDateTime.of(2030, 3, 5, 0, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    picker.getDatePicker().getMinDate());
            // DatePicker months count from 0, so 2 is March.
            picker.updateDate(2030, 2, day);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the positive button's callback and the slot reload run before the checks.
            idleMainLooper();
            // The tag holds the date as yyyy-MM-dd; building it with "2030-03-0" + day only works
            // for single-digit days.
            assertEquals("2030-03-0" + day, date.getTag());
            assertEquals(day == 7 ? 4 : 3, items(list.findViewById(R.id.timeArr)).size());
        }
    }

    /** Empty cart refused; laundry under 10000 MMK held on the cart and on the review; 10000 or more goes on. */
    @Test
    public void checkoutRules() {
        ActivityController<QuataVexActivity> mainC = main();
        QuataVexActivity main = mainC.get();
        View cart = cartTab(main);
        Backend.until(() -> cart.findViewById(R.id.no_service_view).getVisibility() == View.VISIBLE);
        cart.findViewById(R.id.conLayoutCardList).performClick();
        // An empty cart is refused with no_item_cart instead of opening the address screen.
        assertEquals(str(R.string.no_item_cart), getTextOfLatestToast());

        Backend.settle();
        // 3000 MMK is below the 10000 MMK laundry minimum.
        cart(10, 2);  // laundry 3000 MMK
        // Selecting the cart tab again reloads the list shown in the same cart view.
        main.findViewById(R.id.cartTab).performClick();
        Backend.until(() -> count(cart.findViewById(R.id.recyclerview)) == 1);
        cart.findViewById(R.id.conLayoutCardList).performClick();
        String minimum = "Minimum laundry order amount is 10000 MMK";
        // The alert's text names the minimum amount.
        assertEquals(minimum, text(fragment(main, DialogAlert.class).getView(), R.id.dialog_msg));
        assertNull(shadowOf(main).getNextStartedActivity());

        Backend.settle();
        cart(12, 2);  // laundry 17000 MMK: checkout goes on to the address screen and the review
        // toFinalOrder expects one address.
        address("12 Main Road");
        cartTab(main);
        Backend.until(() -> count(cart.findViewById(R.id.recyclerview)) == 2);
        FinalOrderActivity review = Robolectric.buildActivity(FinalOrderActivity.class, toFinalOrder(mainC, 0)).setup().get();
        RecyclerView lines = review.findViewById(R.id.receipt_recycle);
        Backend.until(() -> count(lines) == 2);
        click(lines, 1, R.id.delete_cart);  // laundry 3000 MMK again
        confirm(review);
        Backend.until(() -> count(lines) == 1);
        // The review refuses with a toast rather than the cart tab's DialogAlert, with the same
        // text.
        review.findViewById(R.id.conLayoutCardListF).performClick();
        assertEquals(minimum, getTextOfLatestToast());
        assertNull(shadowOf(review).getNextStartedActivity());
        // Laundry costs 1500 MMK each here (3000 MMK for 2), so typing 7 gives 7 × 1500 = 10500
        // MMK, just over the minimum.
        click(lines, 0, R.id.addBtnLayout);
        count(fragment(review, DialogCount.class), "7");  // laundry 10500 MMK
        Backend.until(() -> "7".equals(text(lines, 0, R.id.addBtnLayout)));
        review.findViewById(R.id.conLayoutCardListF).performClick();
        assertStarted(PaymentActivity.class, review);
    }

    /** The second row ticked, then the first deleted: the list ticks its new first row, and Continue sends that one. */
    @Test
    public void continueSendsTheTickedAddress() throws Exception {
        // The list shows addresses in the order they were added.
        address("12 Main Road");
        address("Flat 3A");
        address("Shop 7");
        AddressListActivity list = addressScreen(new Intent(ctx(), AddressListActivity.class), 3);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Row 1 is ticked first, then row 0 is deleted, leaving Flat 3A and Shop 7.
        row(rows, 1).performClick();
        click(rows, 0, R.id.address_delete);
        Backend.until(() -> count(rows) == 2);
        // After the delete the first row, now Flat 3A, is the one ticked.
        assertTrue(((RadioButton) row(rows, 0).findViewById(R.id.address_radio)).isChecked());
        list.findViewById(R.id.conLayout).performClick();
        JSONObject order = new JSONObject(assertStarted(FinalOrderActivity.class, list).getStringExtra("product_detail"));
        assertTrue(order.getString("address_text").startsWith("Flat 3A\n"));
    }

    @Test
    public void continueWithNoAddressAsksForOne() {
        // No addresses, so Continue has nothing to send.
        AddressListActivity list = addressScreen(new Intent(ctx(), AddressListActivity.class), 0);
        list.findViewById(R.id.conLayout).performClick();
        assertEquals(str(R.string.select_address_first), getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Location granted when asked: the device's last location and its address make the map row open the map there. */
    @Test
    public void mapRowOpensTheDeviceLocation() {
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        // The permission is denied first. The first tap on the map row then shows map_error and
        // asks for the permission, which the check on getLastRequestedPermission below confirms.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(fine);
        AddressListActivity list = addressScreen(new Intent(ctx(), AddressListActivity.class), 0);
        list.findViewById(R.id.map_click).performClick();
        assertEquals(str(R.string.map_error), getTextOfLatestToast());

        // The location is simulated before the grant, so a last known location exists when the map
        // row is tapped again.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.78);
        here.setLongitude(96.16);
        shadowOf((LocationManager) ctx().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Address found = new Address(Locale.ENGLISH);
        found.setAddressLine(0, "1 Strand Road");
        // The screen's own Geocoder is read through its field named geocoder, so its shadow can
        // answer reverse lookups with this address.
        shadowOf((Geocoder) ReflectionHelpers.getField(list, "geocoder")).setFromLocation(Collections.singletonList(found));
        assertEquals(fine, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine);
        // The grant result is delivered by hand, as the framework would deliver it after the user
        // allows the request.
        list.onRequestPermissionsResult(AddressListActivity.MY_PERMISSIONS_REQUEST_LOCATION, new String[]{fine}, new int[]{PackageManager.PERMISSION_GRANTED});

        list.findViewById(R.id.map_click).performClick();
        Intent map = assertStarted(MapActivity.class, list);
        // Latitude and longitude are passed as string extras.
        assertEquals("16.78|96.16", map.getStringExtra("latitude") + "|" + map.getStringExtra("longitude"));
    }

    @Test
    public void addEditDeleteAddress() {
        AddressListActivity list = addressScreen(new Intent(ctx(), AddressListActivity.class), 0);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        list.findViewById(R.id.addNewAddress).performClick();
        DialogAddAddress add = fragment(list, DialogAddAddress.class);
        // Submitting the empty form is refused with fill_all_detail.
        add.getDialog().findViewById(R.id.addLayout).performClick();
        assertEquals(str(R.string.fill_all_detail), getTextOfLatestToast());
        ((EditText) add.getDialog().findViewById(R.id.flat)).setText("7 Hill Lane");
        ((EditText) add.getDialog().findViewById(R.id.phone)).setText("09111222333");
        add.getDialog().findViewById(R.id.addLayout).performClick();
        // Saving closes the dialog once the address appears in the list.
        Backend.until(() -> count(rows) == 1);
        assertEquals("Address added successfully", getTextOfLatestToast());
        assertFalse(add.isAdded());
        // The address text is the flat, a middle line, then the phone.
        assertTrue(text(rows, 0, R.id.address_text).matches("7 Hill Lane\n.*\n09111222333"));

        click(rows, 0, R.id.address_edit);
        // The edit dialog opens with the stored flat filled in.
        DialogEditAddress edit = fragment(list, DialogEditAddress.class);
        EditText flat = edit.getDialog().findViewById(R.id.flat);
        assertEquals("7 Hill Lane", flat.getText().toString());
        flat.setText("9 River Road");
        edit.getDialog().findViewById(R.id.addLayout).performClick();
        // text returns null while the row is not laid out; String.valueOf turns that into "null",
        // which fails startsWith, so the wait goes on.
        Backend.until(() -> String.valueOf(text(rows, 0, R.id.address_text)).startsWith("9 River Road\n"));
        assertEquals(1, count(rows));

        click(rows, 0, R.id.address_delete);
        Backend.until(() -> count(rows) == 0);
        assertEquals(0, api("get_address", "phone", phone).getAsJsonArray("result").size());
    }

    /** An HTTP error on the address screen's list, date-time and delete requests: a message and the loader hidden, no crash. */
    @Test
    public void addressScreenServerErrors() {
        address("12 Main Road");
        // Both requests the screen makes on load fail.
        Backend.server.faults.put("get_address", 500);
        Backend.server.faults.put("get_date_time", 500);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // Settles so both failed answers have landed before the checks.
        Backend.settle();
        assertEquals(str(R.string.server_error), getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.materialLoader).getVisibility());
        Spinner times = list.findViewById(R.id.timeArr);
        // Without a date-time answer the spinner never gets an adapter.
        assertNull(times.getAdapter());
        long t = SystemClock.uptimeMillis();
        // A press at (1,1) reaches the spinner through its touch handling.
        times.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0)); // no slots to show

        Backend.server.faults.clear();
        // Posting an EventBusAddressModel makes the screen load its addresses again, now with no
        // faults.
        EventBus.getDefault().post(new EventBusAddressModel());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Backend.until(() -> count(rows) == 1);
        Backend.server.faults.put("delete_address", 500);
        click(rows, 0, R.id.address_delete);
        Backend.settle();
        assertEquals(str(R.string.server_error), getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.materialLoader).getVisibility());
    }

    /** Adding or editing an address that the server fails or the network drops: a message, the form kept, no crash. */
    @Test
    public void addressFormsServerFaults() {
        // The full-screen add form is set to fail before it is built.
        Backend.server.faults.put("add_address", 500);
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.flat)).setText("7 Hill Lane");
        ((EditText) form.findViewById(R.id.phone)).setText("09111222333");
        form.findViewById(R.id.addLayout).performClick();
        Backend.settle();
        assertEquals(str(R.string.server_error), getTextOfLatestToast());
        // 0 drops the connection instead of returning a status.
        Backend.server.faults.put("add_address", 0);
        form.findViewById(R.id.addLayout).performClick();
        Backend.settle();
        assertEquals(str(R.string.no_internet), getTextOfLatestToast());
        assertEquals(View.GONE, form.findViewById(R.id.materialLoader).getVisibility());

        Backend.server.faults.clear();
        address("12 Main Road");
        ActivityController<AddressListActivity> listC = Robolectric.buildActivity(AddressListActivity.class).setup();
        RecyclerView rows = listC.get().findViewById(R.id.recyclerView);
        Backend.until(() -> count(rows) == 1);
        click(rows, 0, R.id.address_edit);
        // The fault is set after the dialog opens and before the save.
        Backend.server.faults.put("edit_address", 500);
        DialogEditAddress edit = fragment(listC.get(), DialogEditAddress.class);
        edit.getDialog().findViewById(R.id.addLayout).performClick();
        Backend.settle();
        assertEquals(str(R.string.server_error), getTextOfLatestToast());
        // After the failure the dialog stays open with its form.
        assertTrue(edit.isAdded());

        // turned while the form is open: the form comes back with the address and still saves it
        listC.recreate();
        // The restored dialog is a new instance, so it is looked up again; its flat field still
        // holds the address.
        edit = fragment(listC.get(), DialogEditAddress.class);
        EditText flat = edit.getDialog().findViewById(R.id.flat);
        assertEquals("12 Main Road", flat.getText().toString());
        Backend.server.faults.clear();
        flat.setText("9 River Road");
        edit.getDialog().findViewById(R.id.addLayout).performClick();
        // Recreation gives a new list view; the earlier rows reference would no longer change.
        RecyclerView turned = listC.get().findViewById(R.id.recyclerView);
        Backend.until(() -> String.valueOf(text(turned, 0, R.id.address_text)).startsWith("9 River Road\n"));
    }

    @Test
    public void reviewShowsOrderAndContinuesToPayment() throws Exception {
        address("12 Main Road");
        cart(1, 2);
        // Item 7 once at 5000 MMK: 24000 + 5000 = 29000 MMK.
        cart(7, 1);
        // Slot 1 is 01:00 PM - 03:00 PM at 10:30.
        ActivityController<FinalOrderActivity> reviewC = Robolectric.buildActivity(FinalOrderActivity.class, toFinalOrder(main(), 1)).setup();
        FinalOrderActivity review = reviewC.get();
        // The root view holds the address, date, time and amount texts.
        View root = review.findViewById(R.id.conLayoutCardListF).getRootView();
        assertEquals(ADDRESS + "|2030-03-05|01:00 PM - 03:00 PM", texts(root, R.id.addressText, R.id.dateText, R.id.timeText));
        RecyclerView lines = review.findViewById(R.id.receipt_recycle);
        Backend.until(() -> count(lines) == 2);
        assertEquals("29000 MMK", text(root, R.id.amountText));
        // Item 7 goes to 2: 29000 + 5000 = 34000 MMK.
        click(lines, 1, R.id.increaseBtn);
        Backend.until(() -> "2".equals(text(lines, 1, R.id.addBtnLayout)));
        assertEquals("34000 MMK", text(root, R.id.amountText));

        // add more: a service in the dialog, its product, sub-product and a price item, then back here
        review.findViewById(R.id.btn_add_more_service).performClick();
        // The dialog lists services by name.
        ListView services = fragment(review, DialogAddMoreService.class).getView().findViewById(R.id.service_list);
        assertEquals("Air Conditioner", services.getAdapter().getItem(0));
        // performItemClick with a null view still runs the list's item click listener.
        services.performItemClick(null, 0, 0);
        Intent products = assertStarted(ProductActivity.class, review);
        // The review is paused and stopped while the product screens run on top of it, then
        // restarted below, after which its list shows three lines.
        reviewC.pause().stop();
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class, products).setup().get();
        // A card tap opens SubProductActivity.
        row(product.findViewById(R.id.recyclerview), 0).findViewById(R.id.cardView).performClick();
        SubProductActivity sub = Robolectric.buildActivity(SubProductActivity.class, assertStarted(SubProductActivity.class, product)).setup().get();
        RecyclerView subs = sub.findViewById(R.id.recyclerview);
        // The sub-product list reacts through a touch listener, not a click, hence tap.
        tap(subs, row(subs, 0));
        Activity service = Robolectric.buildActivity(ServiceDetailActivity.class, assertStarted(ServiceDetailActivity.class, sub)).setup().get();
        RecyclerView prices = service.findViewById(R.id.recyclerview);
        // The service has two price items; row 1 is added.
        Backend.until(() -> count(prices) == 2);
        click(prices, 1, R.id.addBtnLayout);
        // The server's cart reaches three lines.
        Backend.until(() -> api("get_cart", "phone", phone).getAsJsonArray("result").size() == 3);
        reviewC.restart().resume();
        Backend.until(() -> count(lines) == 3);
        assertEquals("AC Cleaning (2 HP)", text(lines, 2, R.id.name));

        review.findViewById(R.id.conLayoutCardListF).performClick();
        JSONObject data = new JSONObject(assertStarted(PaymentActivity.class, review).getStringExtra("data"));
        assertEquals("2030-03-05", data.getString("date"));
        JSONArray detail = new JSONArray(data.getString("product_detail"));
        // All three cart lines go to payment.
        assertEquals(3, detail.length());
        // price is the list price and discount holds the special price; total_price is the special
        // price times quantity, 12000 × 2, written as a double.
        assertEquals("{\"product_id\":\"1\",\"product_name\":\"AC Cleaning (1 - 1.5 HP)\",\"price\":\"15000\","
                + "\"total_price\":\"24000.0\",\"discount\":\"12000\",\"quantity\":\"2\"}", detail.getString(0));
        // Item 7 at quantity 2: 2 × 5000.
        assertEquals("10000.0", detail.getJSONObject(1).getString("total_price"));
    }

    // ---------------------------------------------------------------- helpers

    static Context ctx() {
        // The application context, used for resources and system services.
        return RuntimeEnvironment.getApplication();
    }

    static String str(int id) {
        return ctx().getString(id);
    }

    /** The stand-in's clock at the given time of 5 Mar 2030. */
    static void clock(int hour, int minute) {
        ZoneId zone = ZoneId.systemDefault();
        // A fixed clock keeps the server's time from moving during a test. It uses the system
        // default zone, the same zone dateAndSlotFollowServerTime uses for the date picker's
        // minimum.
        Backend.server.clock = Clock.fixed(LocalDateTime.of(2030, 3, 5, hour, minute).atZone(zone).toInstant(), zone);
    }

    void cart(int item, int quantity) {
        // api turns item and quantity into strings.
        api("add_to_cart", "phone", phone, "product_id", item, "quantity", quantity);
    }

    /** Adds an address for the user and returns its id. */
    String address(String flat) {
        // flat_no and address both get flat, so address_text starts with it; the phone and town
        // match ADDRESS.
        api("add_address", "phone_userid", phone, "flat_no", flat, "address", flat, "phone", "09123456789",
                "town", "Town", "state", "State", "type", "Home");
        JsonArray all = api("get_address", "phone", phone).getAsJsonArray("result");
        // The last entry is taken as the one just added.
        return all.get(all.size() - 1).getAsJsonObject().get("id").getAsString();
    }

    /** A POST to the stand-in, as the app's requests are. */
    static JsonObject api(String path, Object... kv) {
        JsonObject body = new JsonObject();
        // Pairs are read two at a time. Even positions must be String keys, and every value
        // becomes text through String.valueOf, so numbers arrive as strings. An odd count fails on
        // the missing value.
        for (int i = 0; i < kv.length; i += 2) body.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        return Backend.post(path, body.toString());
    }

    static ActivityController<QuataVexActivity> main() {
        // setup creates, starts, resumes and shows the activity.
        return Robolectric.buildActivity(QuataVexActivity.class).setup();
    }

    static View cartTab(QuataVexActivity main) {
        // fragment idles the main looper after the click, so the cart fragment is attached before
        // it is looked up.
        main.findViewById(R.id.cartTab).performClick();
        return fragment(main, CartFragment.class).getView();
    }

    static Intent assertStarted(Class<?> screen, Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is checked once. If none was started, next is null and getComponent throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The address screen with its list loaded and its time spinner filled. */
    static AddressListActivity addressScreen(Intent intent, int addresses) {
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        Spinner times = list.findViewById(R.id.timeArr);
        // Waits for both the address count and the spinner's adapter, which come from separate
        // requests.
        Backend.until(() -> count(list.findViewById(R.id.recyclerView)) == addresses && times.getAdapter() != null);
        return list;
    }

    /** Checkout on the cart tab: the address screen it opens, loaded; the main screen stops. */
    static AddressListActivity checkout(ActivityController<QuataVexActivity> mainC, int addresses) {
        View cart = cartTab(mainC.get());
        // Waits for at least one line, so the checkout click is not refused as an empty cart.
        Backend.until(() -> count(cart.findViewById(R.id.recyclerview)) > 0);
        cart.findViewById(R.id.conLayoutCardList).performClick();
        Intent next = assertStarted(AddressListActivity.class, mainC.get());
        // The main screen is paused and stopped, as it would be once the address screen covers it.
        mainC.pause().stop();
        return addressScreen(next, addresses);
    }

    /** Checkout, then the address screen's continue with its one address and the slot at index. */
    static Intent toFinalOrder(ActivityController<QuataVexActivity> mainC, int slot) {
        AddressListActivity list = checkout(mainC, 1);
        ((Spinner) list.findViewById(R.id.timeArr)).setSelection(slot);
        list.findViewById(R.id.conLayout).performClick();
        return assertStarted(FinalOrderActivity.class, list);
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Idling first commits pending fragment transactions, such as a dialog just shown by a
        // click.
        idleMainLooper();
        // The first fragment of the type is returned; none found fails the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void confirm(FragmentActivity a) {
        fragment(a, DialogServiceDelete.class).getView().findViewById(R.id.btnyes).performClick();
    }

    static void count(DialogCount dialog, String typed) {
        ((EditText) dialog.getView().findViewById(R.id.et_count)).setText(typed);
        dialog.getView().findViewById(R.id.btn_count).performClick();
    }

    static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        // Each item is turned to text with String.valueOf.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) out.add(String.valueOf(spinner.getAdapter().getItem(i)));
        return out;
    }

    static int count(RecyclerView list) {
        // -1 marks a list with no adapter yet, so waits for 0 rows do not pass too early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The laid-out row at a position, or null. */
    static View row(RecyclerView list, int position) {
        // Scrolling, then idling the main looper for 100 ms, lays the row out so its view holder
        // can be found.
        list.scrollToPosition(position);
        idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        View row = row(list, position);
        return row == null ? null : text(row, id);
    }

    static String text(View root, int id) {
        // Buttons are TextViews too, so the same cast reads their labels.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String texts(View root, int... ids) {
        StringBuilder out = new StringBuilder();
        // Joins the texts with "|", with no separator before the first.
        for (int id : ids) out.append(out.length() == 0 ? "" : "|").append(text(root, id));
        return out.toString();
    }

    static void click(RecyclerView list, int position, int id) {
        // Throws if the row is not laid out.
        row(list, position).findViewById(id).performClick();
    }

    /** A finger tap on a row, as a list's touch listener sees it. */
    static void tap(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the list, so the row's centre is in the list's
        // coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the list sees a tap rather than
        // a scroll or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
