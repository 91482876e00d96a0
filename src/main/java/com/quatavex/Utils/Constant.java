/*
 * Holds a preference file name and keys; Position and Number equal AppENUM.POSITION and
 * AppENUM.NUMBER.
 */
package com.quatavex.Utils;

public class Constant {
    public static final String SharePref = "sharepreference";

    public static final String Changelanguage = "changelanguage";
    public static final String Position = "position";
    public static final String Number = "number";
    public static final String Login_Condition = "login_condition";
}
