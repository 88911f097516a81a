// Stand-in for the app's API server (the real one cannot be had); this is NOT the real server.
// Store: the stand-in's in-memory state (users, sessions, SMS codes, orders, photos, reports,
// withdrawals, feedback, upload tokens and files) and the reference data, loaded from seed.json.
package stubserver;

import com.google.gson.*;
import com.google.gson.annotations.SerializedName;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;

final class Store {
    /** b_details fields, real-name part (POST/PATCH b_details). */
    static final String[] REAL_NAME = {"photo", "name", "real_name", "six", "province", "city", "area",
            "ID_card", "ID_photo", "ID_photo_b", "address"};
    /** b_details fields, qualification part (b_details/qualification), individual and company. */
    static final String[] QUALIFICATION = {"card_photo", "job_status", "job", "experience", "language", "ptype",
            "licence_img", "report_img_1", "report_img_2", "prod_img_1", "prod_img_2", "company", "company_eng",
            "department", "inspection_report", "time", "market", "member"};
    /** Inspection report fields (goods_reports/{order_id}/save), returned in order_detail. */
    static final String[] REPORT = {"box_size", "box_weight", "prod_size", "prod_weight", "prod_name",
            "outer_quantity", "inner_quantity", "bad_level", "issue_desc", "summary", "check_operator_name",
            "check_operator_img", "quantity", "real_quantity", "sample_quantity", "report_start", "report_end"};
    /** String detail fields of an inspection (验货) order. */
    static final String[] INSPECTION = {"contacts", "factory_name", "inspection_time", "address", "entrust_type",
            "inspection_level", "quality_slight", "quality_serious", "order_no", "products_no"};
    /** String detail fields of a loading-supervision (监柜) order (plus container_amount, approval_sample, large_cargo). */
    static final String[] SUPERVISION = {"client_name", "factory_name", "export_country", "supervision_time",
            "report_type_name", "remark"};

    /** Seed users and orders are read by Gson straight into these classes (JSON names as annotated). */
    static final class User {
        String tel, pass, status = "nosubmit";
        @SerializedName("q_status") String qStatus = "unsubmit";
        @SerializedName("type") List<Integer> types = new ArrayList<>();
        BigDecimal money = BigDecimal.ZERO;
        int ub;
        @SerializedName("coupon") String invite;
        @SerializedName("porn_user") String inviter = "";
        Map<String, String> details = new LinkedHashMap<>();
    }

    static final class Order {
        int id;
        @SerializedName("inspector") String tel;
        @SerializedName("order_type_name") String typeName;
        @SerializedName("assignment_state") String state = "await";
        String title = "", price = "0.00", image = "";
        @SerializedName("sub_value_1") String sub1 = "";
        @SerializedName("sub_value_2") String sub2 = "";
        @SerializedName("sub_value_3") String sub3 = "";
        JsonObject detail = new JsonObject();
        @SerializedName("check_in") Map<String, String> checkIn;   // null until clocked in
        @SerializedName("check_out") Map<String, String> checkOut; // null until clocked out
        Map<String, String> report;                                // null until saved
        List<Photo> photos = List.of();                            // seed only

        boolean inspection() {
            return "验货".equals(typeName);
        }
    }

    static final class Photo {
        int id, orderId;
        String kind, img, title; // kind: product | bad
    }

    record Withdraw(String withdraw_date, String name, String card_no, String bank, String amount, String status) {
    }

    record Sms(String code, long sentAt) {
    }

    record StoredFile(byte[] bytes, String type) {
    }

    final String base;
    String version;
    JsonArray countries, languages, members, provinces, cities, areas;
    final List<Map<String, Object>> types = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();          // by tel
    final Map<String, String> sessions = new HashMap<>();           // token -> tel
    final Map<String, Sms> sms = new HashMap<>();                   // tel (no +cc) -> latest unused code
    final Map<Integer, Order> orders = new TreeMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final Map<String, List<Withdraw>> withdraws = new HashMap<>();  // tel -> newest first
    final List<String[]> feedbacks = new ArrayList<>();             // {tel, time, content}
    final Map<String, Long> uploadTokens = new HashMap<>();         // token -> deadline (epoch s)
    final Map<String, StoredFile> files = new HashMap<>();          // key -> bytes
    final SecureRandom random = new SecureRandom();
    int nextPhotoId = 1;

    private Store(String base) {
        this.base = base;
    }

    /** Reads the seed; "${base}" in it becomes this server's own URL (http://127.0.0.1:PORT/). */
    static Store load(String seedPath, String base) throws IOException {
        Store s = new Store(base);
        JsonObject j = JsonParser.parseString(Files.readString(Path.of(seedPath)).replace("${base}", base)).getAsJsonObject();
        s.version = j.get("version").getAsString();
        s.countries = j.getAsJsonArray("countries");
        s.languages = j.getAsJsonArray("languages");
        s.members = j.getAsJsonArray("members");
        s.provinces = j.getAsJsonArray("provinces");
        s.cities = j.getAsJsonArray("cities");
        s.areas = j.getAsJsonArray("areas");
        int id = 1;
        for (JsonElement e : j.getAsJsonArray("types")) s.types.add(Api.obj("id", id++, "type", e.getAsString()));
        for (User u : Server.GSON.fromJson(j.get("users"), User[].class)) {
            s.addUser(u);
            for (String v : u.details.values()) s.placeholder(v, v.length());
        }
        for (Order o : Server.GSON.fromJson(j.get("orders"), Order[].class)) {
            s.orders.put(o.id, o);
            s.placeholder(o.image, o.id);
            for (Photo p : o.photos) {
                p.id = s.nextPhotoId++;
                p.orderId = o.id;
                s.photos.put(p.id, p);
                s.placeholder(p.img, p.id);
            }
        }
        return s;
    }

    /** Adds a user: every b_details field present ("" if unset), and an invite code. */
    void addUser(User u) {
        Map<String, String> details = new LinkedHashMap<>();
        for (String k : REAL_NAME) details.put(k, "");
        for (String k : QUALIFICATION) details.put(k, "");
        details.putAll(u.details);
        u.details = details;
        if (u.invite == null) u.invite = newInvite();
        users.put(u.tel, u);
    }

    /** A seed image URL on this server gets a small solid PNG, so the app has something to load. */
    private void placeholder(String url, int seed) throws IOException {
        if (url == null || !url.startsWith(base) || files.containsKey(url.substring(base.length()))) return;
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((seed * 0.137f) % 1f, 0.45f, 0.85f));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        files.put(url.substring(base.length()), new StoredFile(out.toByteArray(), "image/png"));
    }

    /** "[8]", "[1, 3]", "[]", "1,3" → list of ints (anything else is skipped). */
    static List<Integer> parseTypes(String s) {
        List<Integer> out = new ArrayList<>();
        for (String p : s.replace("[", "").replace("]", "").split(",")) {
            try {
                if (!p.isBlank()) out.add((int) Double.parseDouble(p.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    String newToken(String tel) {
        String t = hex(16);
        sessions.put(t, tel);
        return t;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** Finds the user of an authorization header value (the token as b_login gave it); null if none. */
    User userByToken(String token) {
        String tel = token == null ? null : sessions.get(token);
        return tel == null ? null : users.get(tel);
    }

    String newInvite() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
            String c = sb.toString();
            if (users.values().stream().noneMatch(u -> c.equals(u.invite))) return c;
        }
    }

    /** b_users userName: the b_details name, else the phone number. */
    static String userName(User u) {
        String n = u.details.get("name");
        return n == null || n.isEmpty() ? u.tel : n;
    }
}
