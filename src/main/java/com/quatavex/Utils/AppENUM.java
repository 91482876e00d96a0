/*
 * Collects string keys and numeric ids shared across the app. Top-level strings name general
 * values such as coordinates, language and titles, and the integers are fixed service ids. KeyName
 * holds parameter and field names, and ValuesForSAVE holds names for stored user values. Several
 * constants share a string (PHONE appears in all three groups), so equal keys reach the same entry
 * whichever constant is used.
 */
package com.quatavex.Utils;

public class AppENUM {

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String LANG = "lang";
    /**
     * Unlike LANG above, this holds a value, the language code "en", not a key.
     */
    public static final String LANG_Txt = "en";
    public static final String FONT_Change = "it";
    public static final String LNG_CON = "lng_con";
    public static final String MODEL = "model";

    public static final String TITLE = "title";
    public static final String TITLE_INSIDE = "title_inside";
    public static final String BUTTON = "button_text";
    public static final String DATA = "data";
    public static final String POSITION = "position";
    public static final String NUMBER = "number";
    public static final String ABOUT_US = "about_us";
    public static final String PHONE = "phone";
    /**
     * Fixed integer ids with gaps (8, 10 to 12, 24, 26, 29 to 32), so they cannot be derived from
     * a list position or a count.
     */
    public static final int AC_ID = 8;
    public static final int CLEANING_ID = 10;
    public static final int ELECTRICIAN_ID = 11;
    public static final int PLUMBER_ID = 12;
    public static final int PAINTING_ID = 24;
    public static final int PETS_CONTROL_ID = 26;
    public static final int CEILING_ID = 29;
    public static final int EVENTS = 30;
    public static final int CCTV = 31;
    public static final int LAUNDRY = 32;

    public static final String VALUE = "value";
    public static final String IS_EDIT = "is_edit";


    /**
     * Being abstract and having a private constructor that throws keeps this class a holder of
     * constants only, never an instance.
     */
    public static abstract class KeyName {

        private KeyName() {
            throw new IllegalStateException("KeyName class");
        }
        public static final String CLAZZ = "clazz";

        public static final String URL = "url";


        public static final String REQUEST = "request";

        public static final String TOKEN = "token";
        public static final String ADDRESS = "address";
        public static final String ADDRESS_ID = "address_id";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        /**
         * PHONE and phone are the same string "phone", which also equals AppENUM.PHONE and
         * ValuesForSAVE.PHONE.
         */
        public static final String PHONE = "phone";
        public static final String phone = "phone";
        public static final String HEADER = "header";
        public static final String EMAIL = "email";
        public static final String PASSWORD = "password";
        public static final String REQUEST_ID = "requestID";
        public static final String STATUS_CODE = "statusCode";
        public static final String ORDER_ID = "order_id";
        public static final String TOWN = "town";
        public static final String FLAT_NO = "flat_no";
        public static final String STATE = "state";
        public static final String IS_BOTTOM_TAB = "is_bottom_tab";
        /**
         * "search" is a different key from SEARCH_TERM's "search_term"; the two are not
         * interchangeable.
         */
        public static final String All_SEARCH = "search";

        public static final String CURRENT_PASSWORD = "current_password";
        public static final String NEW_PASSWORD = "new_password";

        public static final String FB_SUBSCRIBER_ID = "fb_subscriber_id";
        public static final String OTP = "otp";
        public static final String PAYMENT_TYPE = "payment_type";
        public static final String COMMENT = "comment";
        public static final String DATE = "date";
        public static final String TIME = "time";

        public static final String PRODUCT_ID = "product_id";
        public static final String PHONE_USERID = "phone_userid";
        public static final String PRODUCT_AMOUNT = "product_amount";
        public static final String PRODUCT_ITEM = "product_item";
        public static final String QUANTITY = "quantity";
        public static final String PRICE = "price";
        public static final String PRODUCT_NAME = "product_name";
        public static final String PRODUCT_DETAIL = "product_detail";
        public static final String DISCOUNT = "discount";
        /**
         * Unlike the snake-case names around it, this string contains a hyphen and must be matched
         * exactly.
         */
        public static final String EPAY = "e-pay";
        public static final String CASH = "cash";
        public static final String BANK = "bank";
        public static final String TABS = "tabs";

        public static final String PRODUCT_DES = "product_des";
        public static final String RATING_1 = "rating1";
        public static final String RATING_2 = "rating2";
        public static final String RATING_3 = "rating3";
        public static final String RATING_4 = "rating4";
        public static final String RATING_5 = "rating5";
        public static final String TYPE = "type";
        public static final String SEARCH_TERM = "search_term";
        public static final String ADDRESS_TEXT = "address_text";
        public static final String SERVICE_ID = "service_id";

        /**
         * The constant name says version, and the string sent or read is just "version".
         */
        public static final String APP_Version = "version";
        /**
         * The string is spelled "childern" and must match exactly where it is read.
         */
        public static final String CHILDERN = "childern";
        public static final String TOTAL_PRICE = "total_price";
        public static final String register_source = "register_source";
        /**
         * The string drops the "is_" prefix, so it differs from AppENUM.IS_EDIT's "is_edit".
         */
        public static final String IS_ADDRESS_EDIT = "address_edit";


    }

    /**
     * Follows the same pattern as KeyName: abstract with a throwing private constructor, so it
     * only groups constants.
     */
    public static abstract class ValuesForSAVE {

        private ValuesForSAVE() {
            throw new IllegalStateException("ValuesForSAVE class");
        }

        public static final String ID = "id";

        /**
         * Same string as the key under which MyFirebaseMessagingService stores the messaging
         * token.
         */
        public static final String TOKEN = "token";
        public static final String Profile_Url = "profile_url";
        public static final String USER_NAME = "user_name";
        public static final String Order_Status = "order_status";

        public static final String FLAT_TOWN = "flat_town";
        public static final String Payment_Types = "payment_types";

        public static final String ACTIVE = "active";

        public static final String PHONE = "phone";
    }

}
