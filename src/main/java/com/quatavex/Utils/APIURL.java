package com.quatavex.Utils;

/**
 * Holds the server base address and the relative paths of its endpoints. DomainName ends with a
 * slash and no path starts with one, so appending a path to DomainName by plain concatenation
 * yields a full URL. Most paths sit under "apiv2/", a few under "api/".
 */
public class APIURL {
   public final static String DomainName = "https://service-api.example/";

    /**
     * The home endpoint exists under both prefixes; getAllHome and getAllHomeNew differ only in
     * "api/" versus "apiv2/".
     */
    public final static String getAllHome = "api/getAllHome";
    public final static String getAllHomeNew = "apiv2/getAllHome";
    public final static String all_search_products = "apiv2/all_search_products";

    public final static String get_more_service = "apiv2/get_more_service";
    public final static String notice_messages = "apiv2/notice_messages";

    public final static String customer_login = "apiv2/customer_login";
    public final static String acc_forgot_pass = "apiv2/acc_forgot_pass";
    public final static String request_otp = "apiv2/request_otp";
    public final static String verify_otp = "apiv2/verify_otp";
    public final static String resend_otp = "apiv2/resend_otp";
    public final static String saveNotiToken = "apiv2/saveNotiToken";
    public final static String get_user_guide = "apiv2/get_user_guide";
    public final static String get_promotion_noti = "apiv2/get_promotion_noti";
    public final static String get_address = "apiv2/get_address";
    public final static String add_address = "apiv2/add_address";
    public final static String edit_address = "apiv2/edit_address";
    public final static String delete_address = "apiv2/delete_address";
    public final static String add_to_cart = "apiv2/add_to_cart";
    public final static String get_cart = "apiv2/get_cart";

    public final static String get_all_cart = "apiv2/get_all_cart";
    public final static String get_date_time = "apiv2/get_date_time";
    /**
     * Unlike product_step_two, this path uses the "api/" prefix, and both constant names spell out
     * numbers that the paths write as digits.
     */
    public final static String product_step_one = "api/product_step_1";
    public final static String product_step_two = "apiv2/product_step_2";
    public final static String place_order = "apiv2/place_order";
    public final static String get_my_orders = "apiv2/get_my_orders";
    public final static String get_my_receipt = "apiv2/get_my_receipt";
    /**
     * The constant name ends in "customer" but the path ends in "cust"; the path string is what
     * the server receives.
     */
    public final static String forgot_pass_customer = "apiv2/forgot_pass_cust";
    public final static String forgot_pass_verify_otp = "apiv2/forgot_pass_verify_otp";
    public final static String forgot_pass_change = "apiv2/forgot_pass_change";
    public final static String forgot_pass_resend_otp = "apiv2/forgot_pass_resend_otp";
    public final static String change_password = "apiv2/change_password";
    public final static String edit_profile = "apiv2/edit_profile";
    public final static String save_profile_image = "apiv2/save_profile_image";
    public final static String force_updateapp = "apiv2/force_updateapp";
}
