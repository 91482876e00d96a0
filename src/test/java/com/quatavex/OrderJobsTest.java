/*
 * Exercises the order side of the app under Robolectric against the in-process `Backend`. It
 * covers building an order from the cart through the payment screen, the order list and its vendor
 * call, and receipts. Each test borrows a `CartJobsTest` instance for its set-up, cart and phone.
 * It reaches screens by running the app's own intents from one activity to the next, and checks
 * the outcome both on screen and through `api` calls to the backend. Waits go through
 * `Backend.until` and `Backend.settle`, so replies to earlier requests are absorbed before the
 * backend's state is changed or read.
 */
package com.quatavex;

import static com.quatavex.CartJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quatavex.Activity.*;
import com.quatavex.Adapter.OrderAdapter;
import com.quatavex.DialogFragment.DialogTLC;
import com.quatavex.DialogFragment.DialogVendorCall;
import com.quatavex.Fragment.OrderFragment;
import com.quatavex.Fragment.ReceiptFragment;
import com.quatavex.Models.MyOrder.MyOrderDataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Clock;
import java.util.ArrayList;

/** Order jobs: payment and order, my orders and the vendor call, receipts. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * A `CartJobsTest` instance used as a helper. Its `setUp`, `cart`, `address` and `phone` give
     * every test here a logged-in user with a saved address and a cart the test can fill.
     */
    final CartJobsTest user = new CartJobsTest();

    @Before
    public void setUp() {
        user.setUp();
        // The saved address is what checkout shows. It is also what `order()` reads back through
        // `get_address` to get the address id that `place_order` needs.
        user.address("12 Main Road");
    }

    @After
    public void tearDown() {
        Backend.settle(); // answers still in flight land in this test, not in the next one's set-up
        // Puts the backend clock back on the system default zone, so a clock fixed during set-up
        // or a test does not carry into the next test.
        Backend.server.clock = Clock.systemDefaultZone();
    }

    @Test
    public void paymentPlacesOrder() {
        // The cart holds item 1 twice and items 3 and 7 once each, so the payment list must reach
        // three rows before it is read.
        user.cart(1, 2);
        user.cart(3, 1);
        user.cart(7, 1);
        PaymentActivity pay = payment();
        RecyclerView rows = pay.findViewById(R.id.recycle_payment);
        Backend.until(() -> count(rows) == 3);
        int[] columns = {R.id.rec_no_f, R.id.rec_dec, R.id.rec_unit, R.id.rec_price, R.id.rec_discount, R.id.rec_amt};
        // Row values worked through: 2 × 15,000 = 30,000, minus the 6,000 discount, gives 24,000.
        // Item 3 is a survey priced at 0 with no discount, shown as "-".
        assertEquals("1|AC Cleaning (1 - 1.5 HP)|2|15,000|6,000|24,000", texts(row(rows, 0), columns));
        assertEquals("2|Gas Refill Survey (Survey)|1|0|-|0", texts(row(rows, 1), columns));
        View root = rows.getRootView();
        // Sub-total 35,000 is 30,000 + 0 plus 5,000 from the unchecked third row. The total is
        // 35,000 − 6,000 = 29,000, and the placed order later stores it unformatted as "29000".
        assertEquals("35,000  MMK|( 6,000 )  MMK|29,000  MMK", texts(root, R.id.sub_total_amount, R.id.discount_total_amount, R.id.total_amount));

        ClipboardManager clip = (ClipboardManager) pay.getSystemService(Context.CLIPBOARD_SERVICE);
        int[][] methods = {{R.id.bankTransfer, R.id.bankView, R.id.copyText, R.id.acText}, {R.id.moblieBank, R.id.eView, R.id.ecopyText, R.id.eText}};
        // For each payment method, tapping its header shows its details panel and tapping copy
        // puts that panel's account text on the clipboard. The check after the loop shows that
        // opening the second method collapses the bank panel.
        for (int[] m : methods) {
            pay.findViewById(m[0]).performClick();
            assertEquals(View.VISIBLE, pay.findViewById(m[1]).getVisibility());
            pay.findViewById(m[2]).performClick();
            assertEquals("Copied", getTextOfLatestToast());
            assertEquals(text(root, m[3]), clip.getPrimaryClip().getItemAt(0).getText().toString());
        }
        assertEquals(View.GONE, pay.findViewById(R.id.bankView).getVisibility());

        terms(pay, R.id.btnyes);
        // `peekNextStartedActivity` leaves the intent queued, so `assertStarted` can still take it
        // off the queue and check it.
        Backend.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent thanks = assertStarted(ThankActivity.class, pay);
        // `lastOrder` reads element 0 of the backend's order list. This test relies on that
        // element being the order just placed, and it then checks the stored payment type, source,
        // slot, address and total.
        JsonObject order = lastOrder();
        assertEquals("e-pay|android|2030-03-05|11:00 AM - 01:00 PM|" + ADDRESS + "|29000", order.get("payment_type").getAsString() + "|"
                + order.get("order_source").getAsString() + "|" + order.get("date").getAsString() + "|"
                + order.get("time").getAsString() + "|" + order.get("address").getAsString() + "|" + order.get("total").getAsString());

        ThankActivity thank = Robolectric.buildActivity(ThankActivity.class, thanks).setup().get();
        thank.findViewById(R.id.conLayout).performClick();
        // Tapping through on the thanks screen must lead back to the main screen, where the new
        // order is the only row in the order tab and the cart tab shows its empty view.
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class, assertStarted(QuataVexActivity.class, thank)).setup().get();
        RecyclerView orders = orderTab(main);
        Backend.until(() -> count(orders) == 1);
        assertEquals(order.get("id").getAsString(), text(orders, 0, R.id.order_id));
        View cart = cartTab(main);
        Backend.until(() -> cart.findViewById(R.id.no_service_view).getVisibility() == View.VISIBLE);
    }

    /** Declining the terms sends nothing; a refused order stays with its message; cash is the default, also for a later order. */
    @Test
    public void placeOrderRules() {
        user.cart(1, 1);
        PaymentActivity pay = payment();
        terms(pay, R.id.btnno);
        // Once pending replies have landed, the backend must still hold no orders for this phone,
        // because declining the terms sends nothing.
        Backend.settle(); // answers in flight land before each change at the stand-in
        assertEquals(0, api("get_my_orders", "phone", user.phone).getAsJsonArray("result").size());
        // Setting item 1's quantity to 0 empties the cart behind the still-open payment screen.
        // Confirming then only toasts and starts no activity.
        user.cart(1, 0);
        terms(pay, R.id.btnyes);
        Backend.until(() -> "Your cart is empty".equals(getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Each pass builds a fresh payment screen and confirms without choosing a method. Both
        // orders must be stored as cash, so the default does not depend on an earlier order, and
        // the backend ends with two orders.
        for (int item : new int[]{2, 4}) {
            Backend.settle();
            user.cart(item, 1);
            PaymentActivity next = payment();
            terms(next, R.id.btnyes);
            Backend.until(() -> shadowOf(next).peekNextStartedActivity() != null);
            assertEquals("cash", lastOrder().get("payment_type").getAsString());
        }
        assertEquals(2, api("get_my_orders", "phone", user.phone).getAsJsonArray("result").size());
    }

    /** The cart or the order answered with an HTTP error, or the order's connection lost: a message, the loader hidden, no order. */
    @Test
    public void paymentServerFaults() {
        user.cart(1, 1);
        // The fault map makes the backend answer `get_all_cart` with HTTP 500, so the payment
        // screen is built directly rather than through `payment()`, which would wait for rows that
        // never come.
        Backend.server.faults.put("get_all_cart", 500);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, paymentIntent()).setup().get();
        Backend.settle();
        assertEquals(str(R.string.server_error), getTextOfLatestToast());
        assertEquals(View.GONE, pay.findViewById(R.id.materialLoader).getVisibility());

        Backend.server.faults.put("place_order", 500);
        terms(pay, R.id.btnyes);
        Backend.settle();
        assertEquals(str(R.string.server_error), getTextOfLatestToast());
        // A fault value of 0 for `place_order` is the case this test pairs with the no-internet
        // message, the lost connection named in the method's comment.
        Backend.server.faults.put("place_order", 0);
        pay.findViewById(R.id.conLayout).performClick(); // after a confirmed try, the first tap resets the terms
        terms(pay, R.id.btnyes);
        Backend.settle();
        assertEquals(str(R.string.no_internet), getTextOfLatestToast());
        assertEquals(View.GONE, pay.findViewById(R.id.materialLoader).getVisibility());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void orderTabAndVendorCall() {
        String id = order(1, 1);
        QuataVexActivity main = main().get();
        RecyclerView orders = orderTab(main);
        Backend.until(() -> count(orders) == 1);
        // The order number and the service name are joined by ". " in the row. The amount is
        // 12,000 for one unit of item 1, and the backend's initial status shows as Confirmed.
        assertEquals(id + "|. AC Cleaning (1 - 1.5 HP)|2030-03-05|11:00 AM - 01:00 PM|12,000|Confirmed", texts(row(orders, 0),
                R.id.order_id, R.id.serviceName, R.id.serviceDate, R.id.serviceTime, R.id.serviceAmt, R.id.serviceStatus));

        Backend.settle(); // the earlier order lists (Confirmed) land before the change
        // A test-only backend route changes the stored status. `orderTab` is clicked again to make
        // the fragment fetch the list anew, and the test waits until the row shows the new status.
        api("/stub/order_status", "id", id, "status", "Ongoing");
        orderTab(main);
        Backend.until(() -> "Ongoing".equals(text(orders, 0, R.id.serviceStatus)));
        assertEquals("Service : Air Conditioner\nPHONE : 09000000011\nNAME : Ko Aung Aung\nCODE : V-008",
                text(orders, 0, R.id.vendorInfo).trim());
        CartJobsTest.click(orders, 0, R.id.callvendor);
        DialogVendorCall call = fragment(main, DialogVendorCall.class);
        // The vendor dialog lists the order's vendors. Tapping row 0 fills in the name, and the
        // call button then starts a dial intent for that vendor's phone.
        row(call.getView().findViewById(R.id.recyclerView), 0).performClick();
        assertEquals("Ko Aung Aung", text(call.getView(), R.id.vendor_name));
        call.getView().findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:09000000011", dial.getAction() + " " + dial.getData());
    }

    /** Badge text and colour by status, the call only while Ongoing, and No Vendor for an order without vendors. */
    @Test
    public void orderStatusDisplay() {
        String id = order(1, 1);
        QuataVexActivity main = main().get();
        RecyclerView orders = orderTab(main);
        // Each case is the status set on the backend, the badge text expected for it, and the
        // badge colour. Note that Upcoming is shown as Confirmed.
        String[][] cases = {{"Upcoming", "Confirmed", "#dd3333"}, {"Ongoing", "Ongoing", "#ffa500"},
                {"Cancelled", "Cancelled", "#b3b3b3"}, {"Completed", "Completed", "#967ddb"}};
        for (String[] c : cases) {
            Backend.settle();
            api("/stub/order_status", "id", id, "status", c[0]);
            orderTab(main);
            Backend.until(() -> c[1].equals(text(orders, 0, R.id.serviceStatus)));
            View card = row(orders, 0);
            assertEquals(Color.parseColor(c[2]), ((CardView) card.findViewById(R.id.card_status)).getCardBackgroundColor().getDefaultColor());
            // The call-vendor button is visible only for Ongoing. Each of the other three statuses
            // hides it.
            assertEquals(c[0].equals("Ongoing") ? View.VISIBLE : View.GONE, card.findViewById(R.id.callvendor).getVisibility());
        }

        ArrayList<MyOrderDataModel> list = new ArrayList<>();
        // The status route's `result` is parsed straight into the app's model. Its vendor list is
        // then replaced with an empty one, so the adapter can be driven directly in a state the
        // backend does not produce.
        list.add(new Gson().fromJson(api("/stub/order_status", "id", id, "status", "Ongoing").get("result"), MyOrderDataModel.class));
        list.get(0).setVendorData(new ArrayList<>());
        OrderAdapter adapter = new OrderAdapter(main, list);
        // The holder is made and bound by hand in a bare `FrameLayout`, with no `RecyclerView`
        // layout pass. Clicking call then takes the adapter's no-vendor branch and shows the "No
        // Vendor" toast.
        OrderAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.callvendor).performClick();
        assertEquals("No Vendor", getTextOfLatestToast());
    }

    @Test
    public void receiptTabOpensReceiptDetail() {
        user.cart(1, 2);
        // `order()` places whatever is already in the cart, so this order holds item 1 twice plus
        // item 3. The next `order(2, 1)` call starts from the cart that placing this order left
        // behind.
        String id = order(3, 1);
        order(2, 1);
        // Only the first order is marked Completed, so the receipt list must settle at exactly one
        // row, naming both of that order's services.
        api("/stub/order_status", "id", id, "status", "Completed");
        QuataVexActivity main = main().get();
        main.findViewById(R.id.receiptTab).performClick();
        RecyclerView receipts = fragment(main, ReceiptFragment.class).getView().findViewById(R.id.receipt_recycle);
        Backend.until(() -> count(receipts) == 1);
        assertEquals("AC Cleaning (1 - 1.5 HP)\nGas Refill Survey|View Receipt", texts(row(receipts, 0), R.id.serviceName, R.id.serviceStatus));
        CartJobsTest.tap(receipts, row(receipts, 0));

        PaymentReceiptDetailActivity receipt = Robolectric.buildActivity(PaymentReceiptDetailActivity.class,
                assertStarted(PaymentReceiptDetailActivity.class, main)).setup().get();
        View root = receipt.findViewById(R.id.order_id).getRootView();
        // Receipt totals worked through: 30,000 for two units of item 1 plus 0 for the survey
        // gives the sub-total. Minus the 6,000 discount, that leaves 24,000. The receipt number is
        // the order id prefixed "R-".
        assertEquals(id + "|R-" + id + "|Tester|" + user.phone + "|" + ADDRESS + "|30,000  MMK|( 6,000 )  MMK|24,000  MMK",
                texts(root, R.id.order_id, R.id.rec_rno, R.id.cust_name, R.id.cust_phone, R.id.cust_add,
                        R.id.sub_total_amount, R.id.discount_total_amount, R.id.total_amount));
        // The completion date comes from the backend's receipt list rather than a fixed value,
        // because it is set when the status changes.
        JsonObject completed = api("get_my_receipt", "phone", user.phone).getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(completed.get("complete_date").getAsString(), text(root, R.id.rec_date));
        RecyclerView items = receipt.findViewById(R.id.reycle_payment);
        assertEquals(2, count(items));
        int[] columns = {R.id.rec_dec, R.id.rec_unit, R.id.rec_price, R.id.rec_discount, R.id.rec_amt};
        assertEquals("AC Cleaning (1 - 1.5 HP)|2|15,000|6,000|24,000", texts(row(items, 0), columns));
        assertEquals("Gas Refill Survey (Survey)|1|0|-|0", texts(row(items, 1), columns));
    }

    /** Orders and receipts answered with an HTTP error: a message, no crash. */
    @Test
    public void orderAndReceiptErrors() {
        QuataVexActivity main = main().get();
        Backend.settle();
        // The first fault is set only after the start-up requests have settled, so it hits the
        // order-tab request rather than an earlier call. It is removed before the receipt fault so
        // the two cases stay apart.
        Backend.server.faults.put("get_my_orders", 500);
        toast(R.string.server_error, () -> orderTab(main));
        Backend.settle();
        Backend.server.faults.remove("get_my_orders");
        Backend.server.faults.put("get_my_receipt", 500);
        toast(R.string.server_error, () -> main.findViewById(R.id.receiptTab).performClick());
    }

    /** The vendor dialog survives recreation; a receipt screen opened without its receipt shows an empty one. */
    @Test
    public void vendorDialogRecreatedAndReceiptWithoutData() {
        String id = order(1, 1);
        api("/stub/order_status", "id", id, "status", "Ongoing");
        ActivityController<QuataVexActivity> mainC = main();
        RecyclerView orders = orderTab(mainC.get());
        Backend.until(() -> count(orders) == 1);
        CartJobsTest.click(orders, 0, R.id.callvendor);
        fragment(mainC.get(), DialogVendorCall.class);
        // `recreate` destroys and rebuilds the main activity. The dialog must come back from the
        // fragment manager still able to show the vendor's name.
        mainC.recreate();
        DialogVendorCall call = fragment(mainC.get(), DialogVendorCall.class);
        row(call.getView().findViewById(R.id.recyclerView), 0).performClick();
        assertEquals("Ko Aung Aung", text(call.getView(), R.id.vendor_name));

        // Built with no intent extras, the receipt screen must still start and show an empty item
        // list.
        PaymentReceiptDetailActivity receipt = Robolectric.buildActivity(PaymentReceiptDetailActivity.class).setup().get();
        assertEquals(0, count(receipt.findViewById(R.id.reycle_payment)));
    }

    // ---------------------------------------------------------------- helpers

    /** Cart, checkout, address and review screens up to the payment screen, as the app joins them. */
    private PaymentActivity payment() {
        // Waits until the payment list has at least one row, so callers read a screen whose cart
        // request has already been answered.
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, paymentIntent()).setup().get();
        Backend.until(() -> count(pay.findViewById(R.id.recycle_payment)) > 0);
        return pay;
    }

    /** Cart, checkout, address and review screens up to the intent that opens the payment screen. */
    private static Intent paymentIntent() {
        // Starts from the cart tab of a fresh main screen through `CartJobsTest.toFinalOrder`. The
        // review screen's list must fill before its continue button is tapped, and the payment
        // intent that results is taken off the queue and returned.
        FinalOrderActivity review = Robolectric.buildActivity(FinalOrderActivity.class, CartJobsTest.toFinalOrder(main(), 0)).setup().get();
        Backend.until(() -> count(review.findViewById(R.id.receipt_recycle)) > 0);
        review.findViewById(R.id.conLayoutCardListF).performClick();
        return assertStarted(PaymentActivity.class, review);
    }

    /** Confirm order, then the given button of the terms dialog. */
    private static void terms(PaymentActivity pay, int button) {
        // Tapping confirm opens the terms dialog fragment, and `fragment` finds it so that
        // `button` can be tapped inside it.
        pay.findViewById(R.id.conLayout).performClick();
        fragment(pay, DialogTLC.class).getView().findViewById(button).performClick();
    }

    /** Places the cart plus one item straight at the stand-in; returns the order's id. */
    private String order(int item, int quantity) {
        // Uses the first saved address's id. `setUp` makes sure there is at least one.
        String address = api("get_address", "phone", user.phone).getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        user.cart(item, quantity);
        // Calls `place_order` directly with a fixed date, the 11:00 AM - 01:00 PM slot and cash
        // payment, which is why the order-tab rows show those values.
        api("place_order", "phone_userid", user.phone, "address_id", address, "address_text", "", "date", "2030-03-05",
                "time", "11:00 AM - 01:00 PM", "payment_type", "cash");
        return lastOrder().get("id").getAsString();
    }

    private JsonObject lastOrder() {
        // Takes element 0 of the phone's order list. Callers here rely on that being the most
        // recently placed order.
        return api("get_my_orders", "phone", user.phone).getAsJsonArray("result").get(0).getAsJsonObject();
    }

    private static RecyclerView orderTab(QuataVexActivity main) {
        // Each click on the tab makes the order fragment fetch again, which is how the status
        // tests reload the list after changing the backend.
        main.findViewById(R.id.orderTab).performClick();
        return fragment(main, OrderFragment.class).getView().findViewById(R.id.order_recycle);
    }
}
