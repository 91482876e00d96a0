/*
 * Robolectric tests that drive the account screens as a user would: registering with a code,
 * logging in, resetting and changing a password, editing the profile and photo, and logging out.
 * They check the screens opened, the toasts shown and the saved profile. Every test calls
 * Backend.start before it runs and Backend.settle after it. Screens are chained with follow, which
 * waits for the next started activity, checks its class and builds it from that Intent. Waits for
 * network answers go through Backend.until with a condition. Failure cases go through
 * CartJobsTest.fails with an endpoint name and a fault code.
 */
package com.quatavex;

import static com.quatavex.CartJobsTest.fails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quatavex.Activity.ChangePassActivity;
import com.quatavex.Activity.ForgetPassOTPActivity;
import com.quatavex.Activity.ImageViewActivity;
import com.quatavex.Activity.LoginActivity;
import com.quatavex.Activity.LoginDetailActivity;
import com.quatavex.Activity.NewPasswordActivity;
import com.quatavex.Activity.OTP_Activity;
import com.quatavex.Activity.ProfileActivity;
import com.quatavex.Activity.RegisterActivity;
import com.quatavex.Activity.ServiceDetailActivity;
import com.quatavex.DialogFragment.DialogLogout;
import com.quatavex.EventBusModel.SuccessModel;
import com.quatavex.Fragment.CartFragment;
import com.quatavex.Fragment.MoreFragment;
import com.quatavex.Fragment.OrderFragment;
import com.quatavex.Fragment.ReceiptFragment;
import com.quatavex.Models.ProductStepTwo.PStepCarryObj;
import com.quatavex.Models.UserObj;
import com.quatavex.Utils.Utility;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The account jobs, each from its start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to tell the uploaded photo from the default image
public class AccountJobsTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.settle(); // answers still in flight land in this test, not in the next one's set-up
    }

    @Test
    public void registerWithOtp() {
        // setup() runs create through resume, so the screen is showing and its views exist before
        // any clicks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        String phone = Backend.phone();
        fillRegister(reg, phone, "a@b.example", "secret1", "secret1");
        click(reg, R.id.register);
        OTP_Activity otp = follow(reg, OTP_Activity.class);
        assertEquals(phone, text(otp, R.id.vphone));
        // The first code issued for this phone, kept to show that resend replaces it.
        String first = Backend.server.otp(phone);
        type(otp, R.id.vcode, first);
        assertFalse(otp.findViewById(R.id.resend_code).isEnabled()); // until the countdown ends
        otp.findViewById(R.id.resend_code).performClick();
        // Resend clears the entered code. Waiting for the field to be empty ensures the resend
        // answer has arrived before the new code is read.
        Backend.until(() -> text(otp, R.id.vcode).isEmpty());
        String code = Backend.server.otp(phone);
        // Confirms that resend issued a new code rather than sending the first one again.
        assertNotEquals(first, code);
        type(otp, R.id.vcode, code);
        click(otp, R.id.btn_continue);
        // The success dialog is the first fragment added once verification succeeds; an empty list
        // means the answer is still pending.
        Backend.until(() -> !otp.getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment success = (DialogFragment) otp.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Your account has been registered successfully", text(success.getView(), R.id.dialog_msg));
        success.getView().findViewById(R.id.btn_ok).performClick();
        // OK on the dialog opens the main screen and also finishes the code screen.
        QuataVexActivity main = follow(otp, QuataVexActivity.class);
        assertTrue(otp.isFinishing());
        // The saved profile's first name is the "Tester" that fillRegister typed into the form.
        assertEquals("Tester", Utility.query_UserProfile(main).getFirstName());
        // With a saved profile, the cart tab hides its please-log-in view.
        assertEquals(View.GONE, fragment(main, CartFragment.class).getView().findViewById(R.id.no_login_view).getVisibility());
    }

    @Test
    public void logInOpensMainScreen() {
        // Phone of an account whose password is pw7, used for the log-in below.
        String phone = Backend.account("pw7");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, phone, "pw7");
        QuataVexActivity main = follow(login, QuataVexActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(phone, Utility.query_UserProfile(main).getPhone());
        // The order tab shows its logged-in view once the profile is saved.
        assertEquals(View.VISIBLE, fragment(main, OrderFragment.class).getView().findViewById(R.id.loginView).getVisibility());
    }

    @Test
    public void logInMidTaskAddsTheItemOnce() {
        String phone = Backend.account("pw8");
        // Product 1 goes to the detail screen under the "product_data" extra, together with a
        // title.
        PStepCarryObj carry = new PStepCarryObj();
        carry.setPid("1");
        carry.setProductId("1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class)
                .putExtra("product_data", carry).putExtra("product_title", "AC");
        ActivityController<ServiceDetailActivity> detail = Robolectric.buildActivity(ServiceDetailActivity.class, start).setup();
        RecyclerView list = detail.get().findViewById(R.id.recyclerview);
        // Rows load asynchronously, so the test waits until the first row is bound before tapping
        // its add button.
        Backend.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addBtnLayout).performClick();
        // For a guest, the add tap opens the detail log-in screen instead of adding to the cart.
        LoginDetailActivity login = follow(detail.get(), LoginDetailActivity.class);
        // The detail screen is paused and stopped, as it would be while the log-in screen covers
        // it. The test expects the add to survive that.
        detail.pause().stop();
        logIn(login, phone, "pw8");
        Backend.until(login::isFinishing);
        // After the return, the test expects the cart total to reach 1 and the row's button to
        // show the unselected text.
        detail.restart().resume();
        Backend.until(() -> cartQuantity(phone).equals("1"));
        String unselect = detail.get().getString(R.string.unselected);
        Backend.until(() -> list.findViewHolderForAdapterPosition(0) != null
                && unselect.equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.addBtnLayout)));

        // Added once: a later price list, shown again after a stop, adds nothing by itself.
        carry.setProductId("2");
        // A second detail screen is built from the same start Intent after product 2 is set on the
        // carry object, and its list is awaited at two rows.
        ActivityController<ServiceDetailActivity> later = Robolectric.buildActivity(ServiceDetailActivity.class, start).setup();
        RecyclerView rows = later.get().findViewById(R.id.recyclerview);
        Backend.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // A full stop and return, which the test expects to trigger no further add.
        later.pause().stop().restart().resume();
        // settle lets any request started by that return finish before the count is read.
        Backend.settle();
        assertEquals("1", cartQuantity(phone));
    }

    @Test
    public void forgotPassword() {
        String phone = Backend.account("old9");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgotPassword);
        View dialog = dialog(login).getView();
        ((TextView) dialog.findViewById(R.id.email)).setText(phone);
        dialog.findViewById(R.id.send).performClick();
        ForgetPassOTPActivity otp = follow(login, ForgetPassOTPActivity.class);
        String first = Backend.server.otp(phone);
        otp.findViewById(R.id.resend_code).performClick();
        // Waits until resend has replaced the stored code, then types the new one.
        Backend.until(() -> !first.equals(Backend.server.otp(phone)));
        type(otp, R.id.otp_view, Backend.server.otp(phone));
        click(otp, R.id.btn_continue);
        NewPasswordActivity pass = follow(otp, NewPasswordActivity.class);
        type(pass, R.id.newPassword, "new9");
        type(pass, R.id.confirmPassword, "new9");
        click(pass, R.id.savePassword);
        LoginActivity again = follow(pass, LoginActivity.class);
        // The old password must now fail with the "Wrong password" toast, and the new password
        // must open the main screen.
        logIn(again, phone, "old9");
        Backend.until(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        logIn(again, phone, "new9");
        follow(again, QuataVexActivity.class);
    }

    @Test
    public void changePasswordFromMore() {
        // The main screen is expected to open logged in for this phone, with password old10.
        String phone = Backend.loggedIn("old10");
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        fragment(main, MoreFragment.class).getView().findViewById(R.id.resetPassword).performClick();
        ChangePassActivity change = follow(main, ChangePassActivity.class);
        type(change, R.id.oldPassword, "old10");
        type(change, R.id.newPassword, "new10");
        type(change, R.id.confirmPassword, "new10");
        click(change, R.id.udpatePassword);
        // A successful change leads to the log-in screen, where only the new password is then
        // used.
        LoginActivity login = follow(change, LoginActivity.class);
        logIn(login, phone, "new10");
        follow(login, QuataVexActivity.class);
    }

    @Test
    public void profileAndPhoto() {
        Backend.loggedIn("pw11");
        ActivityController<QuataVexActivity> mainC = Robolectric.buildActivity(QuataVexActivity.class).setup();
        QuataVexActivity main = mainC.get();
        View more = fragment(main, MoreFragment.class).getView();
        // Tapping the More tab's app bar opens the profile screen.
        more.findViewById(R.id.appbar).performClick();
        ProfileActivity profile = follow(main, ProfileActivity.class);
        // Main is stopped while the profile screen is in front, so the later return tests how main
        // refreshes on resume.
        mainC.pause().stop();
        assertEquals("Tester", text(profile, R.id.firstName));
        click(profile, R.id.change_photo);
        // Change photo starts a GET_CONTENT pick for a result, and the test answers it itself.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/photo/1");
        // The picked URI serves a 30x20 red PNG through the shadow content resolver.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png(30, 20)));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The upload has finished once the saved profile's photo URL contains /uploads/profile/.
        // String.valueOf turns a null photo into "null" instead of throwing.
        Backend.until(() -> String.valueOf(Utility.query_UserProfile(profile).getPhotos()).contains("/uploads/profile/"));
        type(profile, R.id.firstName, "Renamed");
        click(profile, R.id.updateProfile);
        Backend.until(profile::isFinishing);
        // On resuming, main must show the new name and, once the image has loaded, the red photo
        // in the More header.
        mainC.restart().resume();
        assertEquals("Renamed", ((CollapsingToolbarLayout) more.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        ImageView header = more.findViewById(R.id.profile);
        Backend.until(() -> showsRed(header));
    }

    @Test
    public void photoOpensZoomed() {
        // A logged-in account with a red photo saved; url is the address that upload returned.
        String url = redPhoto(Backend.loggedIn("pw12"));
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        fragment(main, MoreFragment.class).getView().findViewById(R.id.profile).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // In this test, item 1 of the photo choice dialog is the one that opens the zoom screen.
        shadowOf(choice).clickOnItem(1);
        ImageViewActivity zoom = follow(main, ImageViewActivity.class);
        // The zoom screen must receive the saved URL under "image_url" and then show the red
        // image.
        assertEquals(url, zoom.getIntent().getStringExtra("image_url"));
        ImageView image = zoom.findViewById(R.id.myZoomageView);
        Backend.until(() -> showsRed(image));
    }

    /** A guest's photo tap, then View Photo, leads to log in as the header does. */
    @Test
    public void guestPhotoTapLeadsToLogIn() {
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        fragment(main, MoreFragment.class).getView().findViewById(R.id.profile).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // follow fails unless the screen started is the log-in screen.
        follow(main, LoginActivity.class);
    }

    @Test
    public void logOut() {
        redPhoto(Backend.loggedIn("pw13"));
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.navigation);
        tabs.setSelectedItemId(R.id.moreTab);
        View more = fragment(main, MoreFragment.class).getView();
        ImageView photo = more.findViewById(R.id.profile);
        // The photo must finish loading before logout, so that the later check for the default
        // image means something.
        Backend.until(() -> showsRed(photo));
        more.findViewById(R.id.logout).performClick();
        DialogLogout logout = (DialogLogout) dialog(main);
        logout.getView().findViewById(R.id.btnyes).performClick();
        // Idles the main looper so the logout and the fragment updates it triggers run before the
        // checks.
        shadowOf(main.getMainLooper()).idle();
        assertNull(Utility.query_UserProfile(main));
        // Each of these tabs must show its please-log-in view again.
        for (Class<? extends Fragment> tab : new Class[]{CartFragment.class, OrderFragment.class, ReceiptFragment.class}) {
            assertEquals(View.VISIBLE, fragment(main, tab).getView().findViewById(R.id.no_login_view).getVisibility());
        }
        assertEquals(View.GONE, more.findViewById(R.id.loginView).getVisibility());
        assertTrue(TextUtils.isEmpty(((CollapsingToolbarLayout) more.findViewById(R.id.collapsing_toolbar)).getTitle()));
        // The header must show the default image resource, not a leftover copy of the red photo.
        assertEquals(R.drawable.profile_default_image, shadowOf(photo.getDrawable()).getCreatedFromResId());
        tabs.setSelectedItemId(R.id.homeTab);
        // A guest tapping notifications must get the please-log-in toast and no new screen.
        click(main, R.id.noti_click);
        assertEquals(main.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void registerRejectsBadFormAndWrongCode() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = Backend.phone();
        // Pairs of field id and expected toast. Each round fills a valid form, blanks one field
        // with a single space and expects that field's message, so a space must count as empty.
        int[][] blanks = {{R.id.phone, R.string.phone_invalid}, {R.id.firstName, R.string.name_should_not_empty},
                {R.id.flatNo, R.string.address_should_not_empty}, {R.id.password, R.string.password_empty},
                {R.id.confirmPassword, R.string.confirm_password_empty}};
        for (int[] blank : blanks) {
            // An empty email passes here; only the non-empty, malformed email below is rejected.
            fillRegister(reg, phone, "", "pw", "pw");
            type(reg, blank[0], " ");
            click(reg, R.id.register);
            assertEquals(reg.getString(blank[1]), ShadowToast.getTextOfLatestToast());
        }
        fillRegister(reg, phone, "not-an-email", "pw", "pw");
        click(reg, R.id.register);
        assertEquals(reg.getString(R.string.email_invalid), ShadowToast.getTextOfLatestToast());
        fillRegister(reg, phone, "", "pw", "px");
        click(reg, R.id.register);
        assertEquals(reg.getString(R.string.password_should_be_same), ShadowToast.getTextOfLatestToast());
        // No code exists for the phone, so none of the rejected forms reached the server.
        assertNull(Backend.server.otp(phone));

        fillRegister(reg, phone, "", "pw", "pw");
        click(reg, R.id.register);
        OTP_Activity otp = follow(reg, OTP_Activity.class);
        // Codes of 5 and 7 digits are rejected on the screen with the enter-code toast.
        for (String code : new String[]{"12345", "1234567"}) {
            type(otp, R.id.vcode, code);
            click(otp, R.id.btn_continue);
            assertEquals(otp.getString(R.string.enter_code), ShadowToast.getTextOfLatestToast());
        }
        String right = Backend.server.otp(phone);
        // Changes only the first digit, to 1 when it is 0 and to 0 otherwise. The wrong code keeps
        // the right length, so it passes the local check and reaches the server.
        type(otp, R.id.vcode, (right.charAt(0) == '0' ? "1" : "0") + right.substring(1));
        click(otp, R.id.btn_continue);
        Backend.until(() -> "Wrong OTP".equals(ShadowToast.getTextOfLatestToast()));
        // No success dialog was added after the wrong code.
        assertTrue(otp.getSupportFragmentManager().getFragments().isEmpty());
        click(otp, R.id.back_button);
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() {
        String phone = Backend.account("right");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A phone of one space counts as empty.
        logIn(login, " ", "right");
        assertEquals(login.getString(R.string.mobikle_empty), ShadowToast.getTextOfLatestToast());
        logIn(login, phone, " ");
        assertEquals(login.getString(R.string.password_empty), ShadowToast.getTextOfLatestToast());
        logIn(login, phone, "wrong");
        Backend.until(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password opens no screen and saves no profile.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Utility.query_UserProfile(login));
    }

    @Test
    public void passwordChangesRejectMismatchWrongPasswordAndWrongCode() {
        String phone = Backend.loggedIn("pw");
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        type(change, R.id.oldPassword, "pw");
        type(change, R.id.newPassword, "new");
        type(change, R.id.confirmPassword, "other");
        click(change, R.id.udpatePassword);
        // The mismatch toast is checked at once, without waiting on Backend.
        assertEquals(change.getString(R.string.new_and_confirm_password_same), ShadowToast.getTextOfLatestToast());
        type(change, R.id.oldPassword, "wrong");
        type(change, R.id.confirmPassword, "new");
        click(change, R.id.udpatePassword);
        Backend.until(() -> "Current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(change).getNextStartedActivity());

        // Requests a reset code directly, so the code screen can be opened without going through
        // the dialog.
        Backend.post("forgot_pass_cust", "{\"phone\":\"" + phone + "\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ForgetPassOTPActivity.class).putExtra("phone", phone);
        ForgetPassOTPActivity otp = Robolectric.buildActivity(ForgetPassOTPActivity.class, start).setup().get();
        String right = Backend.server.otp(phone);
        // Changes one digit, as in the register test, to get a wrong code of the right length.
        type(otp, R.id.otp_view, (right.charAt(0) == '0' ? "1" : "0") + right.substring(1));
        click(otp, R.id.btn_continue);
        Backend.until(() -> "Wrong OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
        click(otp, R.id.back_button);

        // The new-password screen gets the phone and code extras directly and must reject a
        // mismatch there too.
        Intent next = new Intent(RuntimeEnvironment.getApplication(), NewPasswordActivity.class)
                .putExtra("otp_phone", phone).putExtra("otp_code", right);
        NewPasswordActivity pass = Robolectric.buildActivity(NewPasswordActivity.class, next).setup().get();
        type(pass, R.id.newPassword, "new");
        type(pass, R.id.confirmPassword, "other");
        click(pass, R.id.savePassword);
        assertEquals(pass.getString(R.string.new_and_confirm_password_same), ShadowToast.getTextOfLatestToast());
    }

    /** Sign-up: the code request failing as an error status or a dropped connection says so. */
    @Test
    public void registerReportsServerErrorAndLostConnection() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegister(reg, Backend.phone(), "", "pw", "pw");
        // fails is run around the register click once for each fault code on request_otp, and no
        // screen may open after either.
        for (int fault : new int[]{500, 0}) fails(reg.getWindow().getDecorView(), "request_otp", fault, () -> click(reg, R.id.register));
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    /** The sign-up code screen: resend, verify and the log-in after it, failing, say so. */
    @Test
    public void otpScreenReportsServerErrorsAndLostConnections() {
        String phone = Backend.phone();
        // Requests a sign-up code directly so the code screen can start with a registration
        // pending.
        Backend.post("request_otp", "{\"phone\":\"" + phone + "\",\"password\":\"pw\",\"first_name\":\"Tester\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OTP_Activity.class).putExtra("phone", phone).putExtra("password", "pw");
        ActivityController<OTP_Activity> controller = Robolectric.buildActivity(OTP_Activity.class, start).setup();
        OTP_Activity otp = controller.get();
        View root = otp.getWindow().getDecorView();
        for (int fault : new int[]{500, 0}) {
            fails(root, "resend_otp", fault, () -> click(otp, R.id.resend_code));
            // Types the current code so that verify itself is the call that fails.
            type(otp, R.id.vcode, Backend.server.otp(phone));
            fails(root, "verify_otp", fault, () -> click(otp, R.id.btn_continue));
        }
        // Posting SuccessModel starts the log-in that follows verify, checked here with
        // customer_login failing.
        fails(root, "customer_login", 500, () -> EventBus.getDefault().post(new SuccessModel()));
        assertNull(shadowOf(otp).getNextStartedActivity());
        // Left while the code is checked: the success dialog waits for the return.
        click(otp, R.id.btn_continue);
        controller.pause().stop();
        Backend.settle();
        controller.restart().resume();
        assertFalse(otp.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** Log in, from the start and mid-task: an error status says so. */
    @Test
    public void logInScreensReportServerError() {
        String phone = Backend.account("pw");
        // Both log-in screens use the ids email, password and login, so logIn works on either one.
        for (Class<? extends Activity> screen : new Class[]{LoginActivity.class, LoginDetailActivity.class}) {
            Activity login = Robolectric.buildActivity(screen).setup().get();
            fails(login.getWindow().getDecorView(), "customer_login", 500, () -> logIn(login, phone, "pw"));
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    /** The reset code screen: resend and verify, failing, say so. */
    @Test
    public void forgotPasswordOtpReportsServerErrorsAndLostConnections() {
        String phone = Backend.account("pw");
        Backend.post("forgot_pass_cust", "{\"phone\":\"" + phone + "\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ForgetPassOTPActivity.class).putExtra("phone", phone);
        ForgetPassOTPActivity otp = Robolectric.buildActivity(ForgetPassOTPActivity.class, start).setup().get();
        View root = otp.getWindow().getDecorView();
        for (int fault : new int[]{500, 0}) {
            fails(root, "forgot_pass_resend_otp", fault, () -> click(otp, R.id.resend_code));
            type(otp, R.id.otp_view, Backend.server.otp(phone));
            fails(root, "forgot_pass_verify_otp", fault, () -> click(otp, R.id.btn_continue));
        }
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    /**
     * Both forgot-password dialogs: failures say so; cancelled mid-request, the answer opens nothing;
     * with the screen left (for the SMS) mid-request, the answer still opens the code screen.
     */
    @Test
    public void forgotPasswordDialogsReportFailuresAndMayBeCancelled() {
        String phone = Backend.account("pw");
        for (Class<? extends FragmentActivity> screen : new Class[]{LoginActivity.class, LoginDetailActivity.class}) {
            ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(screen).setup();
            FragmentActivity login = controller.get();
            click(login, R.id.forgotPassword);
            View dialog = dialog(login).getView();
            ((TextView) dialog.findViewById(R.id.email)).setText(phone);
            for (int fault : new int[]{500, 0}) fails(dialog, "forgot_pass_cust", fault, () -> dialog.findViewById(R.id.send).performClick());
            // Sent again and then cancelled before the answer arrives. executePendingTransactions
            // removes the dialog, and settle delivers the answer, which must open nothing.
            dialog.findViewById(R.id.send).performClick();
            dialog.findViewById(R.id.cancel).performClick();
            login.getSupportFragmentManager().executePendingTransactions();
            Backend.settle();
            assertNull(shadowOf(login).getNextStartedActivity());
            click(login, R.id.forgotPassword);
            View again = dialog(login).getView();
            ((TextView) again.findViewById(R.id.email)).setText(phone);
            again.findViewById(R.id.send).performClick();
            controller.pause().stop();
            follow(login, ForgetPassOTPActivity.class);
        }
    }

    // ------------------------------------------------------------ helpers

    private static String cartQuantity(String phone) {
        // Extracts the digits after "total_cart_quantity": from the JSON text. Without that key,
        // replaceAll returns the text unchanged, which fails any numeric comparison.
        return Backend.post("get_cart", "{\"phone\":\"" + phone + "\"}").toString().replaceAll(".*\"total_cart_quantity\":(\\d+).*", "$1");
    }

    /** Saves a red photo for the phone at the stand-in and in the stored profile; returns its URL. */
    private static String redPhoto(String phone) {
        // Encodes a 40x30 red PNG as Base64 with NO_WRAP, so the JSON string holds no line breaks,
        // and takes the "photos" value from the answer.
        String url = Backend.post("save_profile_image", "{\"phone\":\"" + phone + "\",\"image\":\""
                + android.util.Base64.encodeToString(png(40, 30), android.util.Base64.NO_WRAP) + "\"}").toString()
                .replaceAll(".*\"photos\":\"([^\"]*)\".*", "$1");
        // A saved profile must already exist, because query_UserProfile returns null otherwise and
        // setPhotos would then throw.
        UserObj user = Utility.query_UserProfile(RuntimeEnvironment.getApplication());
        user.setPhotos(url);
        Utility.Save_UserProfile(RuntimeEnvironment.getApplication(), user);
        return url;
    }

    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An ARGB_8888 bitmap filled with pure red. PNG compression is lossless and ignores the
        // quality value.
        Bitmap red = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The view shows the uploaded photo (all red), not a placeholder or the default image. */
    private static boolean showsRed(ImageView view) {
        // A placeholder, or any drawable that is not a BitmapDrawable, counts as not red.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples only the centre pixel; for a 40x30 bitmap that is (20, 15).
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        return Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16; // JPEG may shade it
    }

    private static void fillRegister(Activity reg, String phone, String email, String pass, String confirm) {
        type(reg, R.id.phone, phone);
        type(reg, R.id.email, email);
        // Fixed name and address, so only the phone, email and passwords change between calls.
        type(reg, R.id.firstName, "Tester");
        type(reg, R.id.flatNo, "No. 5, Main Road");
        type(reg, R.id.password, pass);
        type(reg, R.id.confirmPassword, confirm);
    }

    private static void logIn(Activity login, String phone, String password) {
        type(login, R.id.email, phone);
        type(login, R.id.password, password);
        click(login, R.id.login);
    }

    /** Waits until the activity has started the next screen, checks which, and starts it. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // peek leaves the Intent queued and get then takes it, so each call consumes exactly one
        // started screen.
        Backend.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The new screen is built from the very Intent the app started, extras included.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        // Idles the main looper first so that a dialog whose commit is still pending gets
        // attached. The first DialogFragment found is returned.
        shadowOf(activity.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) return (DialogFragment) f;
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Returns the first attached fragment of the type, without idling the looper.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        // Searches from the window's decor view, the same root the View overload uses.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
