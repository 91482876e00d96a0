/*
 * Static helpers used by the screens: the network check, toasts, the keyboard and password-field
 * toggles, and the saved profile stored as Gson JSON in the shared preferences file. It also holds
 * dp-to-pixel conversion, date display, an HTML list handler and a Unicode-to-Zawgyi text
 * converter. The converter in changeFontUni2ZgString runs four stages in a fixed order: it
 * reorders each cluster, applies UNI_RULES as literal replacements, swaps the medial code points
 * character by character, and then applies ZG_RULES as regular expressions. Each stage expects the
 * output of the stage before it.
 */
package com.quatavex.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quatavex.Models.UserObj;
import com.quatavex.R;

import org.xml.sax.XMLReader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {

    /** Key in the "sharepreference" file holding the logged-in user as Gson JSON. */
    public static final String USER_PROFILE = "user_profile";

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and cm is guarded as well,
        // so both cases read as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        // A null context does nothing. A null message shows an empty toast instead of failing.
        if (context != null) {
            Toast.makeText(context, message == null ? "" : message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token for hiding the
            // keyboard.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** false shows the password, true masks it; the eye icon stays as the right drawable. */
    public static void changeEyeIcon(EditText editText, boolean mask) {
        if (mask) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_off, 0);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye, 0);
        }
        Editable text = editText.getText();
        // setInputType can move the cursor, so this puts it back at the end of the text, or at 0
        // when there is no text.
        editText.setSelection(text == null ? 0 : text.length());
    }

    /** Saves the profile; null removes it (logout). */
    public static void Save_UserProfile(Context context, UserObj userObj) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constant.SharePref, Context.MODE_PRIVATE).edit();
        if (userObj == null) {
            editor.remove(USER_PROFILE);
        } else {
            editor.putString(USER_PROFILE, new Gson().toJson(userObj));
        }
        // apply() updates the in-memory preferences at once, so a query_UserProfile call straight
        // after sees the change before it reaches disk.
        editor.apply();
    }

    /** The saved profile, or null when nobody is logged in. */
    public static UserObj query_UserProfile(Context context) {
        String json = context.getSharedPreferences(Constant.SharePref, Context.MODE_PRIVATE).getString(USER_PROFILE, null);
        // Gson matches keys through UserObj's @SerializedName names. Unknown keys are ignored and
        // missing ones stay null.
        return json == null ? null : new Gson().fromJson(json, UserObj.class);
    }

    public static boolean isEmailValid(String email) {
        // null returns false instead of throwing. Otherwise the whole string must match Android's
        // EMAIL_ADDRESS pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void addFontSu(TextView textView, String text) {
        // Sets the text as given and shows null as empty. No conversion is applied here.
        textView.setText(text == null ? "" : text);
    }

    public static void changeFontUni2Zg(TextView textView, String text) {
        textView.setText(changeFontUni2ZgString(text));
    }

    // Unicode -> Zawgyi. Plain Java only (no Android types), so it also runs on a bare JVM.
    private static final String WIDE = "\u1000\u1003\u1006\u100F\u1010\u1011\u1018\u101A\u101C\u101E\u101F\u1021";
    /**
     * Written as the body of a character class, with ranges, so it only works inside [...]. It is
     * pasted into LOWER_ZG and into several ZG_RULES patterns.
     */
    private static final String STACK_ZG = "\u1060-\u1063\u1065-\u107C\u1085\u1091\u1092\u1097";
    /**
     * STACK_ZG plus further code points. ZG_RULES use it in lookaheads to pick another form of a
     * consonant when one of these follows it.
     */
    private static final String LOWER_ZG = "\u102F\u1030\u103C\u103D\u1088-\u108A" + STACK_ZG;
    /**
     * Group 1 is an optional three-character prefix and group 2 is one base character. Group 3 is
     * an optional U+1039 followed by a consonant, group 4 is any run from U+103B to U+103E, and
     * group 5 is an optional U+1031. A lone base character also matches, so every cluster goes
     * through the rebuild loop.
     */
    private static final Pattern CLUSTER = Pattern.compile(
            "(\u1004\u103A\u1039)?([\u1000-\u1021\u103F])((?:\u1039[\u1000-\u1021])?)([\u103B-\u103E]*)(\u1031)?");
    // Applied in order on Unicode text, before the medial code points are swapped.
    private static final String[][] UNI_RULES = {
            {"\u104E\u1004\u103A\u1038", "\u104E"}, {"\u1025\u102E", "\u1026"}, {"\u1009\u103A", "\u1025\u103A"},
            {"\u100D\u1039\u100D", "\u106E"}, {"\u100D\u1039\u100E", "\u106F"}, {"\u100F\u1039\u100D", "\u1091"},
            {"\u100B\u1039\u100C", "\u1092"}, {"\u100B\u1039\u100B", "\u1097"}, {"\u101E\u1039\u101E", "\u1086"},
            {"\u1039\u1000", "\u1060"}, {"\u1039\u1001", "\u1061"}, {"\u1039\u1002", "\u1062"}, {"\u1039\u1003", "\u1063"},
            {"\u1039\u1005", "\u1065"}, {"\u1039\u1006", "\u1066"}, {"\u1039\u1007", "\u1068"}, {"\u1039\u1008", "\u1069"},
            {"\u1039\u100B", "\u106C"}, {"\u1039\u100C", "\u106D"}, {"\u1039\u100F", "\u1070"}, {"\u1039\u1010", "\u1071"},
            {"\u1039\u1011", "\u1073"}, {"\u1039\u1012", "\u1075"}, {"\u1039\u1013", "\u1076"}, {"\u1039\u1014", "\u1077"},
            {"\u1039\u1015", "\u1078"}, {"\u1039\u1016", "\u1079"}, {"\u1039\u1017", "\u107A"}, {"\u1039\u1018", "\u107B"},
            {"\u1039\u1019", "\u107C"}, {"\u1039\u101C", "\u1085"}, {"\u1039", ""},
    };
    // Applied in order on the Zawgyi text: asat 1039, ya 103A, ra 103B, wa 103C, ha 103D.
    private static final String[][] ZG_RULES = {
            {"\u103C\u103D", "\u108A"},
            {"\u103D([\u102D\u102E\u1032]*)\u102F", "\u1088$1"}, {"\u103D([\u102D\u102E\u1032]*)\u1030", "\u1089$1"},
            {"\u1064\u102D", "\u108B"}, {"\u1064\u102E", "\u108C"}, {"\u1064\u1036", "\u108D"}, {"\u102D\u1036", "\u108E"},
            {"\u102B\u1039", "\u105A"},
            {"\u103B(?=[" + WIDE + "])", "\u107E"},
            {"\u107E([\u1000-\u1021][\u103A\u103C\u103D\u1088-\u108A" + STACK_ZG + "]*[\u102D\u102E\u1032\u1036\u1064\u108B-\u108E])", "\u1080$1"},
            {"\u103B([\u1000-\u1021][\u103A\u103C\u103D\u1088-\u108A" + STACK_ZG + "]*[\u102D\u102E\u1032\u1036\u1064\u108B-\u108E])", "\u107F$1"},
            {"([\u103B\u107E-\u1080][\u1000-\u1021][\u103A\u103C\u1064\u102D\u102E\u1032\u1036\u108B-\u108E]*)\u102F", "$1\u1033"},
            {"([\u103B\u107E-\u1080][\u1000-\u1021][\u103A\u103C\u1064\u102D\u102E\u1032\u1036\u108B-\u108E]*)\u1030", "$1\u1034"},
            {"([" + STACK_ZG + "][\u102D\u102E\u1032\u1036]*)\u102F", "$1\u1033"},
            {"([" + STACK_ZG + "][\u102D\u102E\u1032\u1036]*)\u1030", "$1\u1034"},
            {"\u1014(?=[\u102D\u102E\u1032\u1036]*[" + LOWER_ZG + "])", "\u108F"},
            {"\u101B(?=[\u102D\u102E\u1032\u1036]*[\u102F\u1030\u103D\u1088\u1089])", "\u1090"},
            {"\u100A(?=[" + LOWER_ZG + "])", "\u106B"}, {"\u1009(?=[" + LOWER_ZG + "])", "\u106A"},
            {"([\u1014\u108F\u102F\u1030\u1088-\u108A\u103C\u103D][\u102D\u102E\u1032\u1036\u1039\u108E]{0,3})\u1037", "$1\u1094"},
    };

    /**
     * Null gives an empty string. UNI_RULES must run before the swap, because the swap turns other
     * code points into U+1039; run later, the final U+1039 deletion would erase them. ZG_RULES
     * expect the swapped values.
     */
    public static String changeFontUni2ZgString(String text) {
        if (text == null) {
            return "";
        }
        // Visual order: vowel sign E and medial RA go before the consonant, kinzi after it.
        Matcher m = CLUSTER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String medials = m.group(4);
            StringBuilder out = new StringBuilder();
            // Example: with groups (prefix, C, stack, U+103B U+103C, U+1031), the rebuild gives
            // U+1031, U+103C, C, stack, U+103B, U+1064. The prefix is dropped and U+1064 is
            // appended in its place.
            if (m.group(5) != null) out.append('\u1031');
            if (medials.indexOf('\u103C') >= 0) out.append('\u103C');
            out.append(m.group(2)).append(m.group(3)).append(medials.replace("\u103C", ""));
            if (m.group(1) != null) out.append('\u1064');
            // quoteReplacement keeps the rebuilt text literal, so a $ or backslash in it is never
            // read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(out.toString()));
        }
        m.appendTail(sb);
        String s = sb.toString();
        // Literal String.replace, applied in array order: three-character stacks first, then
        // U+1039-plus-consonant pairs, and finally any leftover U+1039 is deleted. For example,
        // U+100D U+1039 U+100D becomes U+106E. If the deletion ran first, the same input would
        // become U+100D U+100D.
        for (String[] r : UNI_RULES) {
            s = s.replace(r[0], r[1]);
        }
        StringBuilder zg = new StringBuilder(s.length());
        // One pass that maps each character once. Chained replace calls would turn U+103B into
        // U+103A and then into U+1039.
        for (char c : s.toCharArray()) {
            switch (c) {
                case '\u103A': zg.append('\u1039'); break;
                case '\u103B': zg.append('\u103A'); break;
                case '\u103C': zg.append('\u103B'); break;
                case '\u103D': zg.append('\u103C'); break;
                case '\u103E': zg.append('\u103D'); break;
                case '\u103F': zg.append('\u1086'); break;
                default: zg.append(c);
            }
        }
        s = zg.toString();
        // replaceAll treats each pattern as a regex, and $1 keeps the captured run. For example,
        // U+103D U+102D U+102F matches the second rule and becomes U+1088 U+102D. Later rules look
        // for what earlier rules produced (U+107E–U+1080, U+1088–U+108A, U+108F), so their order
        // matters.
        for (String[] r : ZG_RULES) {
            s = s.replaceAll(r[0], r[1]);
        }
        return s;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel. At density 2.0, 24 dp gives 48; at density 1.5, 1 dp gives
        // 1.5, which rounds to 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Both the input format and the format setNextDate returns. It is parsed with Locale.ENGLISH,
     * so day and month names are read in English whatever the device locale.
     */
    private static final String DATE_IN = "E, MMM dd yyyy";

    /** date is "E, MMM dd yyyy"; shows "EEE, d MMM yyyy" and tags the view with "yyyy-MM-dd". */
    public static void setDate(TextView textView, String date) {
        try {
            Calendar cal = Calendar.getInstance();
            // Only ParseException is caught. On text that does not parse, the view keeps its old
            // text and tag.
            cal.setTime(new SimpleDateFormat(DATE_IN, Locale.ENGLISH).parse(date));
            showDate(textView, cal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /** Moves to the day after date, shows it as setDate does and returns it as "E, MMM dd yyyy". */
    public static String setNextDate(TextView textView, String date) {
        SimpleDateFormat in = new SimpleDateFormat(DATE_IN, Locale.ENGLISH);
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(in.parse(date));
            // add normalises past the end of the month, so the last day of a month moves to the
            // first of the next month, and into the next year after December.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            showDate(textView, cal);
            // Returned in the input format, so the result can be passed straight back in to get
            // the following day.
            return in.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // On failure the input string comes back unchanged and the view is left as it was.
            return date;
        }
    }

    private static void showDate(TextView textView, Calendar cal) {
        textView.setText(new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH).format(cal.getTime()));
        // The tag holds the same day as yyyy-MM-dd, for code that reads it from the view instead
        // of parsing the display text.
        textView.setTag(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(cal.getTime()));
    }

    /** Html.fromHtml ignores ul/li: each li becomes a bullet line. */
    public static class UlTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // A closing ul ends the list with a newline. Other closing tags and any other tag
            // names are ignored.
            if (tag.equalsIgnoreCase("ul") && !opening) {
                output.append("\n");
            } else if (tag.equalsIgnoreCase("li") && opening) {
                // Adds a newline only when the output does not already end with one, so an item at
                // the very start or after a line break gets no blank line.
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                output.append("\u2022 ");
            }
        }
    }
}
