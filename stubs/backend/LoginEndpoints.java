/*
 * The backend stand-in's login endpoints (the login library's host keys "host_login_otp" and
 * "login_host"): a login status from the data file, OTPs it makes and keeps per mobile number (a run or
 * test reads one through sentOtp, as the SMS the phone gets), and users it keeps in memory by uid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LoginEndpoints {

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    public static LoginEndpoints register(BackendServer server) {
        LoginEndpoints login = new LoginEndpoints();
        server.register("get-data-from-json-data-store", login::requestStatus);
        server.register("get-subcategories-with-map-categories", login::exams);
        server.register("generate-otp-for-login", login::generateOtp);
        server.register("validate-otp-for-login", login::validateOtp);
        server.register("update-profile-for-otp-login", login::updateProfile);
        server.register("save-top-coaching-user-preferences", login::savePreferences);
        server.register("login-signup", login::signup);
        server.register("create-user-by-mobile-number-result-app", login::signup);
        server.register("add-server-uid", login::addServerUid);
        server.register("update-user-profile", login::updateProfile);
        return login;
    }

    /** The last OTP made for this mobile number, or null. */
    public String sentOtp(String mobile) {
        return otps.get(mobile);
    }

    /** The login screen's settings, as a JSON string in "json_data". */
    private Object requestStatus(BackendServer.Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("json_data", request.data.getAsJsonObject("login").get("request_status").toString());
        return reply;
    }

    /** The exams under "parent_id", each with its own children, by ranking. */
    private Object exams(BackendServer.Request request) {
        JsonArray all = request.data.getAsJsonObject("login").getAsJsonArray("exams");
        JsonArray data = new JsonArray();
        for (JsonElement row : children(all, request.param("parent_id"))) {
            JsonObject exam = row.getAsJsonObject().deepCopy();
            exam.add("children", children(all, exam.get("id").getAsString()));
            data.add(exam);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static JsonArray children(JsonArray rows, String parentId) {
        JsonArray found = new JsonArray();
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("parent_id").getAsString().equals(parentId)) found.add(row);
        }
        return found;
    }

    /** Makes a four-digit OTP for the ten-digit mobile number in "otp_data" and keeps it. */
    private Object generateOtp(BackendServer.Request request) {
        String mobile = JsonParser.parseString(request.param("otp_data")).getAsJsonObject().get("mobile_number").getAsString();
        if (!mobile.matches("\\d{10}")) return status(0, "Invalid mobile number");
        otps.put(mobile, String.format("%04d", random.nextInt(10000)));
        return status(1, "OTP has been sent to " + mobile);
    }

    /** Checks the OTP; on a match the number's user (made on first login) is returned. */
    private Object validateOtp(BackendServer.Request request) {
        String mobile = request.param("phone_verified");
        String otp = otps.get(mobile);
        if (otp == null || !otp.equals(request.param("user_submitted_otp"))) return status(0, "Invalid OTP");
        otps.remove(mobile);
        JsonObject user = null;
        for (JsonObject known : users.values()) {
            if (mobile.equals(known.get("phone_verified").getAsString())) user = known;
        }
        if (user == null) {
            String uid = request.params.getOrDefault("firebase_id", UUID.randomUUID().toString());
            user = newUser(uid);
            user.addProperty("phone_verified", Long.parseLong(mobile));
        }
        return userReply(user, "OTP verified");
    }

    /** Updates the fields sent for the user "firebase_id". */
    private Object updateProfile(BackendServer.Request request) {
        JsonObject user = users.get(request.param("firebase_id"));
        if (user == null) return status(0, "User not found");
        for (String field : new String[]{"name", "email", "state", "result_category_id", "address", "postal", "dob", "gender", "about_me"}) {
            String value = request.params.get(field);
            if (value != null && !value.isEmpty() && !value.equals("null")) user.addProperty(field, value);
        }
        if (request.params.containsKey("roll_number")) user.addProperty("student_roll_number", request.params.get("roll_number"));
        return userReply(user, "Profile updated successfully.");
    }

    /** Keeps the user's chosen category ids ("category_ids", comma-separated). */
    private Object savePreferences(BackendServer.Request request) {
        JsonObject user = users.get(request.param("firebase_id"));
        if (user == null) return status(0, "User not found");
        JsonArray preferences = new JsonArray();
        for (String id : request.param("category_ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject preference = new JsonObject();
            preference.addProperty("id", Integer.parseInt(id.trim()));
            preferences.add(preference);
        }
        user.add("user_preferences", preferences);
        return userReply(user, "Preferences saved.");
    }

    /** Signs up or logs in the user "firebase_id" with the details sent. */
    private Object signup(BackendServer.Request request) {
        String uid = request.param("firebase_id");
        JsonObject user = users.containsKey(uid) ? users.get(uid) : newUser(uid);
        for (String field : new String[]{"name", "email", "photo_url", "provider_id"}) {
            String value = request.params.get(field);
            if (value != null && !value.equals("null")) user.addProperty(field, value);
        }
        return userReply(user, "Login successful.");
    }

    /** Records "server_uid" under the name "server" (e.g. top_coaching_login_id) in the server_uids of the user of that id. */
    private Object addServerUid(BackendServer.Request request) {
        for (JsonObject user : users.values()) {
            if (user.get("id").getAsString().equals(request.param("server_uid"))) {
                if (!user.has("server_uids")) user.add("server_uids", new JsonObject());
                user.getAsJsonObject("server_uids").addProperty(request.param("server"), request.param("server_uid"));
                return userReply(user, "Saved.");
            }
        }
        return status(0, "User not found");
    }

    private JsonObject newUser(String uid) {
        JsonObject user = new JsonObject();
        user.addProperty("id", users.size() + 1);
        user.addProperty("uid", uid);
        user.addProperty("phone_verified", 0);
        users.put(uid, user);
        return user;
    }

    private static JsonObject status(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject userReply(JsonObject user, String message) {
        JsonObject reply = status(1, message);
        JsonObject copy = user.deepCopy();
        copy.remove("user_preferences");
        reply.add("user", copy);
        if (user.has("user_preferences")) reply.add("user_preferences", user.get("user_preferences"));
        return reply;
    }
}
