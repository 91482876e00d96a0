/*
 * Robolectric tests for four helpers in Utility: saving and reading back a user profile, email
 * validation, conversion of Myanmar text from Unicode to Zawgyi ordering, and switching a password
 * field between shown and masked with a matching eye icon.
 */
package com.quatavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.quatavex.Models.UserObj;
import com.quatavex.Utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void savedProfileReadsBackAndIsNullOnceCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so no profile is saved yet and later
        // reads can only come from this test's save.
        assertNull(Utility.query_UserProfile(context));
        UserObj user = new UserObj();
        user.setPhone("0912345678");
        user.setFirstName("Aye");
        Utility.Save_UserProfile(context, user);
        // query_UserProfile is called afresh for each field, so both phone and first name must
        // survive the save-and-read round trip.
        assertEquals("0912345678", Utility.query_UserProfile(context).getPhone());
        assertEquals("Aye", Utility.query_UserProfile(context).getFirstName());
        // Saving null is how the profile is cleared; the read after it must give null again, as
        // before any save.
        Utility.Save_UserProfile(context, null);
        assertNull(Utility.query_UserProfile(context));
    }

    @Test
    public void emailCheck() {
        assertTrue(Utility.isEmailValid("aye@mail.example"));
        assertFalse(Utility.isEmailValid("aye@"));
        assertFalse(Utility.isEmailValid("aye mail.example"));
        // The empty string must be rejected as well as the malformed addresses.
        assertFalse(Utility.isEmailValid(""));
    }

    @Test
    public void unicodeToZawgyi() {
        // medial ra before the consonant, asat as U+1039
        assertEquals("\u103B\u1019\u1014\u1039\u1019\u102C",
                Utility.changeFontUni2ZgString("\u1019\u103C\u1014\u103A\u1019\u102C"));
        // vowel sign e before the consonant, medial ya as U+103A
        assertEquals("\u1031\u1000\u103A\u1038\u1007\u1030\u1038",
                Utility.changeFontUni2ZgString("\u1000\u103B\u1031\u1038\u1007\u1030\u1038"));
        // Text with no Myanmar characters must pass through unchanged.
        assertEquals("abc 12", Utility.changeFontUni2ZgString("abc 12"));
    }

    @Test
    public void eyeIconShowsAndMasksThePassword() {
        EditText password = new EditText(RuntimeEnvironment.getApplication());
        password.setText("secret");
        // From these assertions, false shows the password (visible variation, ic_eye) and true
        // masks it (password variation, ic_eye_off).
        Utility.changeEyeIcon(password, false);
        // Only the variation bits are compared, cut out with TYPE_MASK_VARIATION, because the
        // class bits of the input type stay set alongside them.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                password.getInputType() & InputType.TYPE_MASK_VARIATION);
        // Index 2 of getCompoundDrawables is the right-hand drawable; the shadow reports the
        // resource it was created from.
        assertEquals(R.drawable.ic_eye, shadowOf(password.getCompoundDrawables()[2]).getCreatedFromResId());
        // The cursor must sit after the last of the six characters of "secret" once the input type
        // has changed.
        assertEquals(6, password.getSelectionStart());
        Utility.changeEyeIcon(password, true);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD,
                password.getInputType() & InputType.TYPE_MASK_VARIATION);
        assertEquals(R.drawable.ic_eye_off, shadowOf(password.getCompoundDrawables()[2]).getCreatedFromResId());
    }
}
