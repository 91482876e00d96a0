/*
 * Stand-in for the app's backend, written for this project (the real backend is not available).
 * A small in-memory HTTP server (JDK com.sun.net.httpserver + Gson) answering every apiv2/... path the
 * app calls, routed by path alone (the host is ignored). The catalogue and other fixed data come from one
 * JSON file (default stubs/data/seed.json). Accounts, carts, addresses and orders live in memory.
 * OTPs are printed to System.out as "OTP for <phone>: 123456" since no SMS can be sent.
 * Stand-in-only path: POST /stub/order_status {id, status} moves an order on (e.g. Ongoing, Completed).
 * A test may make an API name fail as a broken server would (the faults map, below).
 * Uploaded profile images are served at GET /uploads/profile/<file>.
 * Run: java -cp <classes>:gson.jar backend.BackendServer [port (8080)] [seed path (stubs/data/seed.json)]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String DEFAULT_SEED = "stubs/data/seed.json";

    private final HttpServer http;
    private final JsonObject seed;
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> subProducts = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> priceItems = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();           // phone -> account
    private final Map<String, Map<Integer, Integer>> carts = new HashMap<>(); // phone -> price item -> qty
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();  // phone -> addresses
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1, nextAddressId = 1, nextOrderId = 1001, nextImage = 1;
    /** The clock get_date_time reads; a test may set a fixed one. */
    public volatile java.time.Clock clock = java.time.Clock.systemDefaultZone();
    /** API name (e.g. get_cart) -> the HTTP status it answers with, empty; 0 drops the connection unanswered. */
    public final Map<String, Integer> faults = new java.util.concurrent.ConcurrentHashMap<>();

    private BackendServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("products")) products.put(id(e), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("sub_products")) subProducts.put(id(e), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("price_items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject sub = subProducts.get(item.get("sub_product_id").getAsInt());
            item.addProperty("service_id", products.get(sub.get("product_id").getAsInt()).get("service_id").getAsInt());
            priceItems.put(id(e), item);
        }
        http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the given port (0 = any free port) with the default seed file. */
    public static BackendServer start(int port) {
        return start(port, DEFAULT_SEED);
    }

    /** Starts the server with a seed file path; if no such file exists, the path is tried on the classpath. */
    public static BackendServer start(int port, String seedPath) {
        try {
            return new BackendServer(port, loadSeed(seedPath));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start backend stand-in: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The OTP last issued for a phone (registration or password reset), or null. */
    public synchronized String otp(String phone) {
        JsonObject u = users.get(phone.trim());
        return u == null ? null : str(u, "otp");
    }

    /** The push token last saved for a phone (saveNotiToken), or null. */
    public synchronized String token(String phone) {
        JsonObject u = users.get(phone.trim());
        return u == null ? null : str(u, "token");
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("Backend stand-in listening on http://localhost:" + server.port() + "/");
    }

    private static JsonObject loadSeed(String path) throws IOException {
        Path file = Paths.get(path);
        if (Files.isRegularFile(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(r).getAsJsonObject();
            }
        }
        String name = path.startsWith("/") ? path : "/" + path;
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) in = BackendServer.class.getResourceAsStream("/" + file.getFileName());
        if (in == null) throw new IOException("seed not found: " + path);
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] raw = readAll(ex.getRequestBody());
        Integer fault = faults.get(path.substring(path.lastIndexOf('/') + 1));
        if (fault != null) {
            if (fault == 0) ex.close();
            else send(ex, fault, "text/plain", new byte[0]);
            return;
        }
        if (path.startsWith("/uploads/profile/")) {
            byte[] img;
            synchronized (this) {
                img = images.get(path.substring("/uploads/profile/".length()));
            }
            if (img == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, img.length > 1 && img[0] == (byte) 0x89 ? "image/png" : "image/jpeg", img);
            }
            return;
        }
        JsonObject out;
        try {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonObject body = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
            String host = ex.getRequestHeaders().getFirst("Host");
            synchronized (this) {
                out = route(path, body, "http://" + (host != null ? host : "localhost:" + port()));
            }
        } catch (RuntimeException e) {
            out = err("Bad request: " + e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private JsonObject route(String path, JsonObject b, String base) {
        String name = path.startsWith("/apiv2/") ? path.substring(7) : path;
        switch (name) {
            case "getAllHome": return home();
            case "get_more_service": return moreService();
            case "notice_messages": return notice();
            case "get_user_guide": return userGuide();
            case "all_search_products": return search(str(b, "search"));
            case "request_otp": return requestOtp(b);
            case "resend_otp": return resendOtp(phone(b), false);
            case "verify_otp": return verifyOtp(phone(b), str(b, "otp"));
            case "customer_login": return login(phone(b), str(b, "password"));
            case "forgot_pass_cust": return forgotPass(phone(b));
            case "forgot_pass_resend_otp": return resendOtp(phone(b), true);
            case "forgot_pass_verify_otp": return forgotVerify(phone(b), str(b, "otp_forgot"));
            case "forgot_pass_change": return forgotChange(b);
            case "change_password": return changePassword(b);
            case "edit_profile": return editProfile(b);
            case "save_profile_image": return saveImage(b, base);
            case "saveNotiToken": return saveToken(b);
            case "force_updateapp": return forceUpdate(b);
            case "get_promotion_noti": return obj("error", false, "message", "", "data", active(phone(b)) == null ? new JsonArray() : text(seed.get("promotions")));
            case "product_step_2": return productStep2(b);
            case "add_to_cart": return addToCart(b);
            case "get_cart": return getCart(phone(b));
            case "get_all_cart": return getAllCart(phone(b));
            case "get_address": return getAddress(phone(b));
            case "add_address": return saveAddress(b, null);
            case "edit_address": return saveAddress(b, str(b, "address_id"));
            case "delete_address": return deleteAddress(b);
            case "get_date_time": return obj("error", false, "message",
                    new SimpleDateFormat("EEE, MMM dd yyyy-hh:mm a", Locale.ENGLISH).format(new Date(clock.millis())));
            case "place_order": return placeOrder(b);
            case "get_my_orders": return myOrders(phone(b), false);
            case "get_my_receipt": return myOrders(phone(b), true);
            case "/stub/order_status": return orderStatus(b);
            default: return err("Unknown path " + path);
        }
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject home() {
        JsonObject data = obj("slider", seed.get("sliders"), "popular", seed.get("popular"),
                "symn", seed.get("symn"), "footer", seed.get("footer"));
        return obj("error", false, "message", "", "data", text(data));
    }

    private JsonObject moreService() {
        JsonArray services = new JsonArray();
        for (JsonElement se : seed.getAsJsonArray("services")) {
            JsonObject service = se.getAsJsonObject().deepCopy();
            JsonArray prods = new JsonArray();
            for (JsonObject p : products.values()) {
                if (p.get("service_id").getAsInt() != id(se)) continue;
                JsonObject product = p.deepCopy();
                JsonArray subs = new JsonArray();
                for (JsonObject s : subProducts.values()) {
                    if (s.get("product_id").getAsInt() == id(p)) subs.add(s.deepCopy());
                }
                product.add("sub_products", subs);
                prods.add(product);
            }
            service.add("products", prods);
            services.add(service);
        }
        return obj("error", false, "message", "", "data", text(services));
    }

    private JsonObject notice() {
        JsonObject n = seed.getAsJsonObject("notice");
        boolean active = n.get("active").getAsBoolean();
        return obj("error", !active, "message", active ? "" : "No notice",
                "result", obj("text_eng", str(n, "text_eng"), "text_mm", str(n, "text_mm")));
    }

    private JsonObject userGuide() {
        return obj("error", false, "message", "", "result", obj("images", seed.get("user_guide")));
    }

    private JsonObject search(String text) {
        String q = text.trim().toLowerCase(Locale.ROOT);
        JsonArray hits = new JsonArray();
        if (!q.isEmpty()) {
            for (JsonObject p : products.values()) {
                if (matches(p, q)) hits.add(obj("id", id(p), "parent_id", p.get("service_id"), "name", p.get("name"),
                        "name_mm", p.get("name_mm"), "image", p.get("image"), "type", "product"));
            }
            for (JsonObject s : subProducts.values()) {
                if (matches(s, q)) hits.add(obj("id", id(s), "parent_id", s.get("product_id"), "name", s.get("name"),
                        "name_mm", s.get("name_mm"), "image", s.get("desc_image1"), "type", "sub_product"));
            }
        }
        return obj("error", hits.size() == 0, "message", hits.size() == 0 ? "Not Found" : hits.size() + " found", "data", text(hits));
    }

    private static boolean matches(JsonObject o, String q) {
        return str(o, "name").toLowerCase(Locale.ROOT).contains(q) || str(o, "name_mm").toLowerCase(Locale.ROOT).contains(q);
    }

    private JsonObject productStep2(JsonObject b) {
        JsonObject sub = subProducts.get(num(b, "product_id"));
        if (sub == null || (b.has("pid") && num(b, "pid") != sub.get("product_id").getAsInt())) {
            return obj("error", true, "message", "Service not found", "data", new JsonArray());
        }
        Map<Integer, Integer> cart = carts.getOrDefault(phone(b), new HashMap<>());
        JsonArray data = new JsonArray();
        for (JsonObject item : priceItems.values()) {
            if (item.get("sub_product_id").getAsInt() != id(sub)) continue;
            JsonArray files = item.getAsJsonArray("desc_image");
            data.add(obj("id", String.valueOf(id(item)), "pid", str(sub, "product_id"), "product_id", String.valueOf(id(sub)),
                    "name", item.get("name"), "name_mm", item.get("name_mm"),
                    "mrp", String.valueOf(mrp(item)), "srp", String.valueOf(srp(item)),
                    "quantity", cart.getOrDefault(id(item), 0),
                    "description", str(item, "description"), "description_mm", str(item, "description_mm"),
                    "desc_image", files == null || files.size() == 0 ? "" : files.toString()));
        }
        return obj("error", false, "message", "", "data", data);
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject requestOtp(JsonObject b) {
        String phone = phone(b);
        if (phone.isEmpty()) return err("Phone number is required");
        JsonObject u = users.get(phone);
        if (u != null && u.get("active").getAsBoolean()) return err("This phone number is already registered");
        u = new JsonObject();
        for (String k : new String[]{"first_name", "email", "address", "town", "state", "type", "fb_subscriber_id", "register_source"}) {
            u.addProperty(k, str(b, k).trim());
        }
        u.addProperty("phone", phone);
        u.addProperty("password", str(b, "password").trim());
        u.addProperty("photos", "");
        u.addProperty("active", false);
        users.put(phone, u);
        newOtp(u);
        return ok("OTP has been sent to " + phone);
    }

    private JsonObject resendOtp(String phone, boolean reset) {
        JsonObject u = users.get(phone);
        if (u == null) return err("Phone number is not registered");
        if (reset ? !u.get("active").getAsBoolean() || !u.has("otp") : u.get("active").getAsBoolean()) {
            return err(reset ? "No password reset was requested for this phone" : "This phone number is already registered");
        }
        newOtp(u);
        return ok("A new OTP has been sent to " + phone);
    }

    private JsonObject verifyOtp(String phone, String otp) {
        JsonObject u = users.get(phone);
        if (u == null || u.get("active").getAsBoolean()) return err("No pending registration for this phone");
        if (!otp.trim().equals(str(u, "otp"))) return err("Wrong OTP");
        u.remove("otp");
        u.addProperty("active", true);
        u.addProperty("id", String.valueOf(nextUserId++));
        return ok("Your account has been registered successfully");
    }

    private JsonObject login(String phone, String password) {
        JsonObject u = users.get(phone);
        if (u == null || !u.get("active").getAsBoolean()) return err("This phone number is not registered");
        if (!password.trim().equals(str(u, "password"))) return err("Wrong password");
        return obj("error", false, "message", "Login successful", "result", profile(u));
    }

    private JsonObject forgotPass(String phone) {
        JsonObject u = active(phone);
        if (u == null) return err("This phone number is not registered");
        newOtp(u);
        return ok("OTP has been sent-" + phone);
    }

    private JsonObject forgotVerify(String phone, String otp) {
        JsonObject u = active(phone);
        if (u == null || !u.has("otp")) return err("No password reset was requested for this phone");
        return otp.trim().equals(str(u, "otp")) ? ok("OTP verified") : err("Wrong OTP");
    }

    private JsonObject forgotChange(JsonObject b) {
        JsonObject u = active(phone(b));
        if (u == null || !u.has("otp")) return err("No password reset was requested for this phone");
        if (!str(b, "otp_forgot").trim().equals(str(u, "otp"))) return err("Wrong OTP");
        String pw = str(b, "new_password").trim();
        if (pw.isEmpty()) return err("Password is required");
        u.addProperty("password", pw);
        u.remove("otp");
        return ok("Password changed-please log in");
    }

    private JsonObject changePassword(JsonObject b) {
        JsonObject u = active(phone(b));
        if (u == null) return err("This phone number is not registered");
        if (!str(b, "current_password").trim().equals(str(u, "password"))) return err("Current password is wrong");
        String pw = str(b, "new_password").trim();
        if (pw.isEmpty()) return err("New password is required");
        u.addProperty("password", pw);
        return ok("Password changed successfully");
    }

    private JsonObject editProfile(JsonObject b) {
        JsonObject u = active(phone(b));
        if (u == null) return err("This phone number is not registered");
        for (String k : new String[]{"first_name", "email", "address", "town", "state", "type"}) {
            if (b.has(k) && !b.get(k).isJsonNull()) u.addProperty(k, str(b, k).trim());
        }
        return obj("error", false, "message", "Profile updated", "result", profile(u));
    }

    private JsonObject saveImage(JsonObject b, String base) {
        JsonObject u = active(phone(b));
        if (u == null) return err("This phone number is not registered");
        String data = str(b, "image");
        if (data.contains(",")) data = data.substring(data.indexOf(',') + 1); // data:image/...;base64,
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return err("The image is not valid base64");
        }
        if (img.length == 0) return err("No image");
        String file = str(u, "phone").replaceAll("[^0-9A-Za-z]", "") + "_" + nextImage++ + (img[0] == (byte) 0x89 ? ".png" : ".jpg");
        images.put(file, img);
        u.addProperty("photos", base + "/uploads/profile/" + file);
        return obj("error", false, "message", "Profile image saved", "photos", str(u, "photos"));
    }

    private JsonObject saveToken(JsonObject b) {
        JsonObject u = users.get(phone(b));
        if (u == null) return err("This phone number is not registered");
        u.addProperty("token", str(b, "token"));
        return ok("Token saved");
    }

    private JsonObject forceUpdate(JsonObject b) {
        boolean old = num(b, "version") < seed.get("app_version").getAsInt();
        return obj("error", old, "message", old ? "A new version is available. Please update the app." : "The app is up to date");
    }

    // ---------------------------------------------------------------- cart

    private JsonObject addToCart(JsonObject b) {
        String phone = phone(b);
        if (active(phone) == null) return err("This phone number is not registered");
        JsonObject item = priceItems.get(num(b, "product_id"));
        if (item == null) return err("Unknown service item");
        int q = num(b, "quantity");
        if (q < 0) return err("Invalid quantity");
        Map<Integer, Integer> cart = carts.computeIfAbsent(phone, k -> new LinkedHashMap<>());
        if (q == 0) cart.remove(id(item));
        else cart.put(id(item), q);
        return ok(q == 0 ? "Removed from cart" : "Cart updated");
    }

    private JsonObject getCart(String phone) {
        if (active(phone) == null) return obj("error", true, "message", "This phone number is not registered", "result", new JsonArray());
        JsonArray lines = new JsonArray();
        int amount = 0, payable = 0, qty = 0;
        for (Map.Entry<Integer, Integer> e : cart(phone).entrySet()) {
            JsonObject item = priceItems.get(e.getKey());
            int q = e.getValue();
            lines.add(obj("id", String.valueOf(e.getKey()), "service_id", item.get("service_id").getAsString(),
                    "product_name", item.get("name"), "product_name_mm", item.get("name_mm"),
                    "mrp", String.valueOf(mrp(item)), "srp", String.valueOf(srp(item)), "quantity", String.valueOf(q)));
            amount += mrp(item) * q;
            payable += price(item) * q;
            qty += q;
        }
        return obj("error", false, "message", lines.size() == 0 ? "Your cart is empty" : "", "result", lines,
                "service_amount", payable, "additional_service_amount", 0, "total_service_amount", payable,
                "advance_amount", 0, "balance_amount", payable, "total_cart_quantity", qty,
                "total_payable_amount", payable, "total_cart_amount", amount);
    }

    private JsonObject getAllCart(String phone) {
        if (active(phone) == null) return obj("error", true, "message", "This phone number is not registered",
                "result", new JsonArray(), "sub_total", 0, "discount_total", 0, "total", 0);
        JsonObject o = lines(cart(phone), true);
        o.addProperty("error", false);
        o.addProperty("message", "");
        return o;
    }

    private Map<Integer, Integer> cart(String phone) {
        return carts.getOrDefault(phone, new LinkedHashMap<>());
    }

    /** Priced lines of a cart with sub_total, discount_total and total (all whole numbers). */
    private JsonObject lines(Map<Integer, Integer> cart, boolean qtyAsText) {
        JsonArray result = new JsonArray();
        int sub = 0, discount = 0;
        for (Map.Entry<Integer, Integer> e : cart.entrySet()) {
            JsonObject item = priceItems.get(e.getKey());
            int q = e.getValue(), diff = srp(item) > 0 ? (mrp(item) - srp(item)) * q : 0;
            result.add(obj("product_id", String.valueOf(e.getKey()), "service_id", item.get("service_id").getAsInt(),
                    "product_name", item.get("name"), "product_name_mm", item.get("name_mm"),
                    "quantity", qtyAsText ? String.valueOf(q) : q, "mrp", mrp(item), "srp", srp(item),
                    "discount_diff", diff, "amount", price(item) * q));
            sub += mrp(item) * q;
            discount += diff;
        }
        return obj("result", result, "sub_total", sub, "discount_total", discount, "total", sub - discount);
    }

    // ---------------------------------------------------------------- addresses

    private JsonObject getAddress(String phone) {
        if (active(phone) == null) return obj("error", true, "message", "This phone number is not registered", "result", new JsonArray());
        JsonArray list = new JsonArray();
        for (JsonObject a : addresses.getOrDefault(phone, new ArrayList<>())) list.add(a);
        return obj("error", false, "message", list.size() == 0 ? "No address yet" : "", "result", list);
    }

    private JsonObject saveAddress(JsonObject b, String addressId) {
        String owner = str(b, "phone_userid").trim();
        if (active(owner) == null) return err("This phone number is not registered");
        List<JsonObject> list = addresses.computeIfAbsent(owner, k -> new ArrayList<>());
        JsonObject a = addressId == null ? new JsonObject() : find(list, addressId);
        if (a == null) return err("Address not found");
        if (str(b, "flat_no").trim().isEmpty() || str(b, "phone").trim().isEmpty()) return err("Please fill all details");
        if (addressId == null) {
            a.addProperty("id", String.valueOf(nextAddressId++));
            list.add(a);
        }
        for (String k : new String[]{"flat_no", "address", "town", "state", "phone", "type"}) a.addProperty(k, str(b, k).trim());
        a.addProperty("phone_userid", owner);
        return ok(addressId == null ? "Address added successfully" : "Address updated successfully");
    }

    private JsonObject deleteAddress(JsonObject b) {
        List<JsonObject> list = addresses.getOrDefault(str(b, "phone_userid").trim(), new ArrayList<>());
        JsonObject a = find(list, str(b, "address_id"));
        if (a == null) return err("Address not found");
        list.remove(a);
        return ok("Address deleted");
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject a : list) if (str(a, "id").equals(id.trim())) return a;
        return null;
    }

    // ---------------------------------------------------------------- orders

    private JsonObject placeOrder(JsonObject b) {
        String phone = str(b, "phone_userid").trim();
        JsonObject u = active(phone);
        if (u == null) return err("This phone number is not registered");
        Map<Integer, Integer> cart = cart(phone);
        if (cart.isEmpty()) return err("Your cart is empty");
        JsonObject address = find(addresses.getOrDefault(phone, new ArrayList<>()), str(b, "address_id"));
        if (address == null) return err("Please choose one of your addresses");
        if (str(b, "date").trim().isEmpty() || str(b, "time").trim().isEmpty()) return err("Please choose a date and time");
        JsonObject order = lines(cart, false);
        order.add("product", order.remove("result"));
        JsonArray vendors = new JsonArray();
        List<Integer> services = new ArrayList<>();
        for (int item : cart.keySet()) {
            int service = priceItems.get(item).get("service_id").getAsInt();
            if (!services.contains(service)) {
                services.add(service);
                vendors.add(vendor(service));
            }
        }
        String text = str(b, "address_text").trim();
        order.addProperty("id", String.valueOf(nextOrderId++));
        order.addProperty("phone_userid", phone);
        order.addProperty("date", str(b, "date").trim());
        order.addProperty("time", str(b, "time").trim());
        order.addProperty("status", "Upcoming");
        order.addProperty("address_id", str(address, "id"));
        order.addProperty("address", text.isEmpty() ? str(address, "flat_no") + "\n" + str(address, "town") + " , "
                + str(address, "state") + "\n" + str(address, "phone") : text);
        order.addProperty("payment_type", str(b, "payment_type"));
        order.addProperty("order_source", str(b, "order_source"));
        order.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        order.add("vendor_data", vendors);
        orders.add(order);
        carts.remove(phone);
        return ok("Your order has been placed. Order no. " + str(order, "id"));
    }

    private JsonObject vendor(int service) {
        JsonObject match = null, serviceEntry = null;
        for (JsonElement s : seed.getAsJsonArray("services")) if (id(s) == service) serviceEntry = s.getAsJsonObject();
        for (JsonElement v : seed.getAsJsonArray("vendors")) {
            JsonObject o = v.getAsJsonObject();
            if (o.get("service_id").getAsInt() == service) match = o;
            else if (match == null && o.get("service_id").getAsInt() == 0) match = o;
        }
        JsonObject v = match.deepCopy();
        v.addProperty("service_name", serviceEntry == null ? "" : str(serviceEntry, "name"));
        v.addProperty("service_name_mm", serviceEntry == null ? "" : str(serviceEntry, "name_mm"));
        return text(v).getAsJsonObject();
    }

    private JsonObject myOrders(String phone, boolean receipts) {
        JsonObject u = users.get(phone);
        JsonArray result = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (!str(o, "phone_userid").equals(phone)) continue;
            if (!receipts) {
                result.add(o);
            } else if ("Completed".equalsIgnoreCase(str(o, "status"))) {
                JsonObject r = o.deepCopy();
                r.addProperty("username", u == null ? "" : str(u, "first_name"));
                r.addProperty("phone", phone);
                r.addProperty("cust_id", u == null ? "" : str(u, "id"));
                result.add(r);
            }
        }
        return obj("error", false, "message", result.size() == 0 ? "No data" : "", "result", result);
    }

    /** Stand-in only: POST /stub/order_status {id, status} moves an order on. */
    private JsonObject orderStatus(JsonObject b) {
        String status = str(b, "status").trim();
        if (status.isEmpty()) return err("status is required");
        for (JsonObject o : orders) {
            if (!str(o, "id").equals(str(b, "id").trim())) continue;
            o.addProperty("status", status);
            if ("Completed".equalsIgnoreCase(status)) {
                o.addProperty("complete_date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date()));
                o.addProperty("rec_no", "R-" + str(o, "id"));
            }
            return obj("error", false, "message", "Order " + str(o, "id") + " is now " + status, "result", o);
        }
        return err("Order not found");
    }

    // ---------------------------------------------------------------- helpers

    private void newOtp(JsonObject u) {
        String otp = String.format("%06d", random.nextInt(1000000));
        u.addProperty("otp", otp);
        System.out.println("OTP for " + str(u, "phone") + ": " + otp);
        System.out.flush();
    }

    private JsonObject active(String phone) {
        JsonObject u = users.get(phone);
        return u != null && u.get("active").getAsBoolean() ? u : null;
    }

    private static JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "first_name", "phone", "email", "address", "town", "state", "type", "photos"}) {
            p.addProperty(k, str(u, k));
        }
        return p;
    }

    private static int mrp(JsonObject item) {
        return item.get("mrp").getAsInt();
    }

    private static int srp(JsonObject item) {
        return item.get("srp").getAsInt();
    }

    private static int price(JsonObject item) {
        return srp(item) > 0 ? srp(item) : mrp(item);
    }

    private static int id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsInt();
    }

    private static String phone(JsonObject b) {
        return str(b, "phone").trim();
    }

    /** A string field, "" when absent or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy with every number turned into numeric text, for model fields declared String. */
    private static JsonElement text(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(text(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), text(x.getValue()));
            return o;
        }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? new JsonPrimitive(e.getAsString()) : e;
    }

    /** A whole number sent as a JSON number or numeric text ("05"), -1 when absent or not a number. */
    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject ok(String message) {
        return obj("error", false, "message", message);
    }

    private static JsonObject err(String message) {
        return obj("error", true, "message", message);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? ((JsonElement) v).deepCopy() : GSON.toJsonTree(v));
        }
        return o;
    }
}
